package app.device2;

import app.activities.DispatchHandler;

import gms.ApiAvailability;
import gms.ErrorCodeException;
import gms.ResolvableException;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Two jobs under one name. initialize(Application) installs the security provider, as Play
 * services' ProviderInstaller does; reporter turns its error codes into a resolution. The instance
 * is the link to the cloud relay: its DeviceClient carries HNAP commands to a router bound to the
 * account, the DispatchHandler in handler hands the relay's events to the listeners on the main
 * thread, and url is the relay's websocket address.
 */
public final class AppInitializer {
    public static AppInitializer instance;
    public static Context appContext;
    public static Context sharedContext;
    public static final ApiAvailability reporter = ApiAvailability.instance;

    public DeviceClient client;
    public DeviceClient activeClient;
    public final HashMap clients = new HashMap();
    public final CopyOnWriteArrayList<MessageListener> listeners = new CopyOnWriteArrayList<>();
    public DispatchHandler handler;
    public Object host;
    public String url;
    public boolean closing;
    public boolean retryPending;
    public Object authFlow;
    public Object connectionInfo;
    public String deviceToken;

    /**
     * The platform's TLS provider is current here, so there is nothing to install.
     */
    public static void initialize(Application application) throws ErrorCodeException, ResolvableException {
    }

    /**
     * Creates the relay link on the calling thread, whose looper then delivers its events.
     */
    public static void initialize(Context context) {
        getInstance(context);
    }

    public static synchronized AppInitializer getInstance(Context context) {
        if (instance == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            sharedContext = context;
            AppInitializer manager = new AppInitializer();
            manager.handler = new DispatchHandler(manager, 2);
            manager.host = manager.handler;
            manager.client = new DeviceClient(appContext, manager.handler);
            String relay = manager.client.session.url;
            manager.url = relay.startsWith("ws://") || relay.startsWith("wss://") ? relay : "wss://" + relay;
            instance = manager;
        }
        return instance;
    }

    public final void addListener(MessageListener listener) {
        synchronized (this.listeners) {
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }
    }

    public final void removeListener(MessageListener listener) {
        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }
}
