/*
 * Decides which router setup path follows from the routers the app has discovered. It filters
 * RouterStore.routerList down to one master router, queries that router's status with its stored
 * password, and reads whether mesh is enabled. It then maps the current and the device mesh types
 * to a result code that picks the next page or dialog. getRootId starts loadNetworkState on a
 * RefreshThread, and each run ends in navigate, a dialog or setupState. setupState(false) loops
 * back through another RefreshThread that refreshes the list. The result field is shared with
 * ModeCheckTask and DialogClickListener, which set it before navigating to -3.
 */
package app.setup;

import app.api.HnapClient;
import app.cache.DeviceConfigManager;
import app.check.CommonUtils;
import app.comparators.MeasurementTask;
import app.device.model.DeviceInfo;
import app.device.session.RouterStore;
import app.solbelor.DialogBuilder;
import app.solbelor.MeshSyncManager;
import app.nav.NavigationStack;
import app.nav.StackFragment;
import app.presenters.ResultListener;
import app.setup2.InfoFragment;
import app.setup2.MessageFragment;
import discovery.ProgressHelper;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.drarano.router.hnap.data.DeviceSettings;
import com.drarano.router.hnap.data.MeshSettings;
import com.solsalix.unify.activity.KomfyApplication;

import java.util.ArrayList;
import java.util.HashMap;

public final class RouterSetupPresenter extends NavigationStack
{

    /**
     * Outcome code read after navigate(-3). setupState and ModeCheckTask write 2 or 3, and
     * lookupMode can also produce 1, 101 or 105.
     */
    public int result;
    /**
     * Router picked by loadNetworkState; it is reset to null at the start of each run and shown by
     * page 3.
     */
    public DeviceInfo selectedDevice;
    /**
     * Raw list of candidate DeviceInfo objects, rebuilt from scratch on every load.
     */
    public ArrayList devices;
    public final DeviceView view;

    public RouterSetupPresenter(NavigationStack conductor)
    {
        super(conductor);
        // The parent stack's name provider must be a DeviceView, or construction throws
        // ClassCastException.
        view = (DeviceView)conductor.getNameProvider();
    }

    public static boolean isExtenderMode()
    {
        // Requires a Modes entry in the wizard settings; a missing entry makes contains throw
        // NullPointerException.
        return ((String)RouterStore.wanSettings.wizardSettings.get("Modes")).contains("EXTENDER");
    }

    public static boolean isRouterMode()
    {
        return ((String)RouterStore.wanSettings.wizardSettings.get("Modes")).contains("ROUTER");
    }

    @Override
    public final StackFragment createFragment(int i)
    {
        // Page 1 and page 2 are message pages whose buttons route through ModeCheckTask kinds 1
        // and 0. Page 3 shows selectedDevice. Any other id yields null.
        switch(i)
        {
        default:
            return null;

        case 1: // '\001'
            MessageFragment messagefragment = MessageFragment.create(null, 2131690326, 2131689885, view.getMessageRes());
            messagefragment.moveMessageToTop = true;
            messagefragment.secondaryTextRes = 2131690100;
            // secondaryTextRes covers a button created later; setText updates one that already
            // exists.
            if(messagefragment.secondaryButton != null)
                messagefragment.secondaryButton.setText(2131690100);
            messagefragment.setPrimaryText(2131689865);
            messagefragment.indexProvider = new ModeCheckTask(this, messagefragment, 1);
            return messagefragment;

        case 2: // '\002'
            MessageFragment messagefragment1 = MessageFragment.create(null, 2131689854, 2131689853, 2131231349);
            messagefragment1.moveMessageToTop = true;
            messagefragment1.secondaryTextRes = 2131689859;
            if(messagefragment1.secondaryButton != null)
                messagefragment1.secondaryButton.setText(2131689859);
            messagefragment1.setPrimaryText(2131689857);
            messagefragment1.indexProvider = new ModeCheckTask(this, messagefragment1, 0);
            return messagefragment1;

        case 3: // '\003'
            InfoFragment infofragment = new InfoFragment();
            // loadNetworkState navigates to 3 only after selectedDevice is set, so the info page
            // never gets null from that path.
            infofragment.info = selectedDevice;
            infofragment.indexProvider = new ResultListener(this, 10, infofragment);
            return infofragment;
        }
    }

    @Override
    public final int getRootId()
    {
        // Returns -2 at once, while the background load later chooses the page through navigate or
        // a dialog.
        onTopResumed();
        (new RefreshThread(this, 0)).start();
        return -2;
    }

    public final void loadNetworkState(boolean flag)
    {
        // A true flag refreshes the router list first. After a failed lookup it also sends the
        // flow straight to setupState(true) instead of the message pages.
        if(flag)
        {
            onTopResumed();
            Context context = KomfyApplication.appContext;
            ProgressHelper.refreshRouterList();
        }
        selectedDevice = null;
        devices = new ArrayList();
        // Keeps routers that report a non-empty mesh version and whose model has a regional config
        // with an add-on.
        for(DeviceInfo deviceinfo : (ArrayList<DeviceInfo>)RouterStore.routerList)
        {
            String mve = deviceinfo.mve;
            if(mve != null && !mve.isEmpty() && DeviceConfigManager.instance.findByModelForRegion(deviceinfo.modelNumber).addOn != null)
                devices.add(deviceinfo);
        }

        // This and the later removal loops iterate over a copy, so removing from devices does not
        // throw ConcurrentModificationException.
        for(DeviceInfo deviceinfo1 : new ArrayList<DeviceInfo>(devices))
        {
            if(!deviceinfo1.isMedeleine())
                devices.remove(deviceinfo1);
        }

        boolean flag1 = false;
        for(DeviceInfo deviceinfo2 : (ArrayList<DeviceInfo>)devices)
        {
            // Example: with current mesh DZM00 and candidates DZM00 and DSM00, only DZM00
            // survives; with no match at all, every candidate is kept.
            if(deviceinfo2.mve.compareTo(RouterStore.wanSettings.getMeshVersion()) == 0)
                flag1 = true;
        }

        // when some device shares the current mesh type, keep only those
        if(flag1)
        {
            for(DeviceInfo deviceinfo3 : new ArrayList<DeviceInfo>(devices))
            {
                if(deviceinfo3.mve.compareTo(RouterStore.wanSettings.getMeshVersion()) != 0)
                    devices.remove(deviceinfo3);
            }
        }
        for(DeviceInfo deviceinfo4 : (ArrayList<DeviceInfo>)devices)
        {
            // An empty role counts as Master, so only routers that report some other role are
            // dropped next.
            if(deviceinfo4.role.isEmpty())
                deviceinfo4.role = "Master";
        }

        for(DeviceInfo deviceinfo5 : new ArrayList<DeviceInfo>(devices))
        {
            if(deviceinfo5.role.compareTo("Master") != 0)
                devices.remove(deviceinfo5);
        }

        // Gateway of the current Wi-Fi DHCP lease as dotted IPv4. A candidate at that address is
        // selected, and if several match, the last one wins.
        String s = Formatter.formatIpAddress(((WifiManager)KomfyApplication.appContext.getApplicationContext().getSystemService("wifi")).getDhcpInfo().gateway);
        for(DeviceInfo deviceinfo6 : (ArrayList<DeviceInfo>)devices)
        {
            if(deviceinfo6.ipAddress.compareTo(s) == 0)
                selectedDevice = deviceinfo6;
        }

        // When no candidate sits at the gateway, the first remaining one is used.
        if(selectedDevice == null && !devices.isEmpty())
            selectedDevice = (DeviceInfo)devices.get(0);
        if(selectedDevice != null)
        {
            String s1 = selectedDevice.modelNumber;
            String s2 = selectedDevice.hardware;
            view.showCredentials(s1, s2);
            // A false status result goes to page 3, the info page for the selected router.
            if(CommonUtils.queryDeviceStatus(selectedDevice, RouterStore.getStoredPassword(getTopFragment().l(), selectedDevice.mac)))
            {
                try
                {
                    DeviceSettings devicesettings = HnapClient.getDeviceSettings();
                    // The action name carries the HNAP namespace prefix unless meshChecked is set.
                    // When the device lists GetMeshSettings, MeshEnabled decides; otherwise the
                    // WiFi SON flag does.
                    if(devicesettings.SOAPActions.contains((RouterStore.currentRouter.meshChecked ? "" : "http://purenetworks.com/HNAP1/") + "GetMeshSettings")
                            ? new MeshSettings(HnapClient.sendAction("GetMeshSettings", null)).MeshEnabled
                            : HnapClient.getWiFiSONSettings().WiFiSONEnabled)
                    {
                        // The column key comes from a_2.e applied to the model number and the
                        // reported hardware version.
                        int i = lookupMode(RouterStore.wanSettings.getMeshVersion(), android.support.v4.media.session.a_2.e(selectedDevice.modelNumber, devicesettings.HardwareVersion));
                        result = i;
                        // Results 101 and 105 end in a warning dialog whose button goes home; any
                        // other code continues setup.
                        if(i != 101 && i != 105)
                        {
                            MeshSyncManager meshsyncmanager = MeshSyncManager.getInstance();
                            Context context2 = getTopFragment().l();
                            String s4 = getTitle();
                            // The measurement thread starts only while the top fragment still has
                            // a context; navigation continues either way.
                            if(context2 != null)
                                (new Thread(new MeasurementTask(meshsyncmanager, s4, context2, 17, false))).start();
                            // Result 2 is allowed only when the title matches a_2.chosenModel; otherwise it
                            // becomes 3, which asks for confirmation first.
                            if(getTitle().compareTo(android.support.v4.media.session.a_2.chosenModel) != 0 && result == 2)
                                result = 3;
                            if(result == 3)
                            {
                                DialogBuilder dialogbuilder = new DialogBuilder();
                                dialogbuilder.iconResId = 2131689858;
                                dialogbuilder.themeResId = 2131690103;
                                dialogbuilder.positiveListener = new DialogClickListener(this, 1);
                                dialogbuilder.show(getTopFragment().l());
                                return;
                            }
                            // Codes 1 and 2 navigate straight to -3, where the stored result is
                            // read.
                            navigate(-3);
                            return;
                        }
                        int j;
                        if(i == 101)
                            j = 2131689850;
                        else
                            j = 2131689870;
                        DialogBuilder dialogbuilder1 = new DialogBuilder();
                        dialogbuilder1.iconResId = j;
                        dialogbuilder1.themeResId = 2131690103;
                        dialogbuilder1.positiveListener = new DialogClickListener(this, 0);
                        dialogbuilder1.show(getTopFragment().l());
                        return;
                    }
                    // Mesh is off: a true flag resolves result now, and a false flag reloads with
                    // a refreshed list.
                    setupState(flag);
                    return;
                }
                catch(Throwable throwable)
                {
                    // Any failure here, including an unknown mesh type in lookupMode, falls back
                    // to resolving result directly.
                    setupState(true);
                    return;
                }
            }
            navigate(3);
            return;
        }
        // No candidate router: a refreshed run resolves result directly, while a first run shows a
        // message page chosen by mode.
        if(flag)
        {
            setupState(true);
            return;
        }
        boolean flag2;
        // Page 2 only when the modes include EXTENDER but not ROUTER; every other combination,
        // including neither, goes to page 1.
        if(!isRouterMode() && isExtenderMode())
            flag2 = true;
        else
            flag2 = false;
        if(flag2)
            navigate(2);
        else
            navigate(1);
    }

    // rows: current mesh type, columns: mesh type of the selected device
    public final int lookupMode(String s, String s1)
    {
        // Outer keys are the current mesh type and inner keys the device mesh type, both limited
        // to the listed codes.
        HashMap hashmap = new HashMap();
        HashMap hashmap1 = new HashMap();
        Integer integer = Integer.valueOf(2);
        hashmap1.put("DSM00", integer);
        Integer integer1 = Integer.valueOf(1);
        hashmap1.put("DZM00", integer1);
        Integer integer2 = Integer.valueOf(101);
        hashmap1.put("DZM01", integer2);
        Integer integer3 = Integer.valueOf(105);
        hashmap1.put("SON10", integer3);
        Integer integer4 = Integer.valueOf(101);
        hashmap1.put("SON01", integer4);
        hashmap.put("DZM00", hashmap1);
        HashMap hashmap2 = new HashMap();
        Integer integer5 = Integer.valueOf(2);
        hashmap2.put("DSM00", integer5);
        Integer integer6 = Integer.valueOf(105);
        hashmap2.put("DZM00", integer6);
        Integer integer7 = Integer.valueOf(1);
        hashmap2.put("DZM01", integer7);
        Integer integer8 = Integer.valueOf(105);
        hashmap2.put("SON10", integer8);
        Integer integer9 = Integer.valueOf(101);
        hashmap2.put("SON01", integer9);
        hashmap.put("DZM01", hashmap2);
        HashMap hashmap3 = new HashMap();
        Integer integer10 = Integer.valueOf(1);
        hashmap3.put("DSM00", integer10);
        Integer integer11 = Integer.valueOf(2);
        hashmap3.put("DZM00", integer11);
        Integer integer12 = Integer.valueOf(2);
        hashmap3.put("DZM01", integer12);
        Integer integer13 = Integer.valueOf(2);
        hashmap3.put("SON10", integer13);
        Integer integer14 = Integer.valueOf(2);
        hashmap3.put("SON01", integer14);
        hashmap.put("DSM00", hashmap3);
        // An unknown current mesh type gives a null row and a NullPointerException; an unknown
        // device type fails the same way on intValue.
        HashMap hashmap4 = (HashMap)hashmap.get(s);
        int i = ((Integer)hashmap4.get(s1)).intValue();
        // Adjustments apply in order. Example: DZM00 with device DSM00 gives 2. Without EXTENDER
        // it becomes 3, and if ROUTER is also absent, 105. With ROUTER alone it stays 3. DZM00
        // with device DZM01 gives 101, which ROUTER mode turns into 3.
        if(!isExtenderMode() && i == 2)
            i = 3;
        if(!isRouterMode() && i == 3)
            i = 105;
        if(isRouterMode() && i > 10)
            i = 3;
        if(getTitle().compareTo(android.support.v4.media.session.a_2.chosenModel) != 0 && i == 2)
            i = 3;
        return i;
    }

    public final void setupState(boolean flag)
    {
        if(flag)
        {
            int i;
            // Result 2 requires extender mode and a title equal to a_2.chosenModel.
            if(isExtenderMode() && getTitle().compareTo(android.support.v4.media.session.a_2.chosenModel) == 0)
                i = 2;
            else
                i = 3;
            result = i;
            navigate(-3);
            return;
        } else
        {
            // A false flag starts another load that refreshes the router list first, so the whole
            // check runs again.
            onTopResumed();
            (new RefreshThread(this, 1)).start();
            return;
        }
    }
}
