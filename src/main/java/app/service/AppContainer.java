/*
 * Process-wide holder of the event and guard loggers, the transport runtime and the backend
 * registry, built lazily through a builder. initialize must run once with a context before
 * getInstance, which otherwise throws. Building a container also queues a dispatch task on the
 * uploader's executor.
 */
package app.service;

import app.core.Logger;

import android.content.Context;

import app.listeners.DispatchRunnable;
import app.runtime.TransportRuntime;
import app.upload.BackendRegistry;
import app.upload.Uploader;

import app.context.AppContextHolder;

import java.util.Objects;

public final class AppContainer {
    public static volatile ActionClickListener instance;
    public final BackendRegistry backendRegistry;
    public final Logger eventStore;
    public final Logger guardStore;
    public final TransportRuntime transportRuntime;

    public AppContainer(Logger eventStore, Logger guardStore, TransportRuntime transportRuntime, BackendRegistry backendRegistry, Uploader uploader) {
        this.eventStore = eventStore;
        this.guardStore = guardStore;
        this.transportRuntime = transportRuntime;
        this.backendRegistry = backendRegistry;
        // The task is handed to the executor rather than run here.
        uploader.executor.execute(new DispatchRunnable(uploader, 4));
    }

    public static AppContainer getInstance() {
        if (instance != null) {
            // The container comes from the stored instance's provider each call; it is not built
            // in this method.
            return (AppContainer) instance.containerProvider.get();
        }
        throw new IllegalStateException("Not initialized!");
    }

    public static void initialize(Context applicationContext) {
        // Double-checked locking: the volatile field lets the unlocked check see a fully published
        // instance, and the second check inside the lock keeps two racing callers from building
        // twice.
        if (instance == null) {
            synchronized (AppContainer.class) {
                if (instance == null) {
                    AppContextHolder builder = new AppContextHolder(1);
                    // A null context fails with NullPointerException before the builder is used.
                    Objects.requireNonNull(applicationContext);
                    builder.context = applicationContext;
                    instance = builder.build();
                }
            }
        }
    }
}
