/*
 * Builds a list of devices from RouterStore.routerList and keeps the session on the router that
 * was current when the screen opened. buildDeviceList makes two passes: qualifying routers with
 * their matching entries nested under them, then any unlisted device with a high enough version.
 * Listed indices go in a map so the second pass skips them. onCreateView snapshots the current
 * router, device and WAN settings, and onDestroy reconnects and restores them when the current
 * router changed.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import app.activities.BaseFragment;
import app.device.model.DeviceInfo;
import app.device.session.DismissAction;
import app.device.session.RouterStore;
import app.api.HnapClient;
import app.dialogs.ClickHandler;
import android.support.v4.media.session.a_2;
import app.sparse.ListenerRegistry;

public class SettingsFragment extends BaseFragment {

    public LinearLayout container;
    public DeviceInfo currentDevice;
    public boolean ready = false;

    /**
     * Shared by every clickable router row; nested rows get no listener.
     */
    public final ClickHandler itemClickListener = new ClickHandler(this, 15);

    /**
     * One id dismisses the dialog and the other forwards the device index to a DialogClickListener
     * in mode 3; the binder writes that device's model number into the dialog.
     */
    public static void showUpgradeDialog(SettingsFragment ctx, int deviceIndex) {
        ListenerRegistry registry = new ListenerRegistry();
        registry.register(2131297106, new DismissAction(2));
        registry.register(2131296281, new DialogClickListener(ctx, deviceIndex, 3));

        DeviceNameBinder binder = new DeviceNameBinder(deviceIndex, 0);
        a_2.x0(ctx.l(), 2131492902, binder, registry);
    }

    @Override
    public final int getLayoutId() {
        return 2131493145;
    }

    public final void buildDeviceList() {
        LinearLayout itemContainer;
        // Holds indices already shown; only its keys are read, by the second pass.
        HashMap<Integer, Boolean> excluded = new HashMap<>();
        LinearLayout deviceListContainer = this.container = this.contentView.findViewById(2131296451);

        // Routers first, each with its matching extenders listed beneath it.
        for (int i = 0; i < RouterStore.routerList.size(); i++) {
            String imgCode = RouterStore.routerList.get(i).mve;
            boolean validImgCode = imgCode != null && !imgCode.isEmpty();
            boolean advancedModel = !RouterStore.routerList.get(i).isBasicModel();
            boolean medeleine = RouterStore.routerList.get(i).isMedeleine();
            // A router qualifies only if its mve is non-empty, it is not a basic model and
            // isMedeleine is true.
            if (!validImgCode || !advancedModel || !medeleine) continue;

            excluded.put(i, true);

            LayoutInflater inflater = LayoutInflater.from(j());
            View deviceRow = inflater.inflate(2131493152, null);
            DeviceInfo device = RouterStore.routerList.get(i);

            TextView modelNumberTitle = deviceRow.findViewById(2131296693);
            // Router titles get an extra string after the model number; second-pass rows show the
            // model number alone.
            modelNumberTitle.setText(device.modelNumber + " " + this.getString(2131690472));
            TextView modelNumberSubtitle = deviceRow.findViewById(2131296725);
            modelNumberSubtitle.setText(device.modelNumber);
            TextView macAddress = deviceRow.findViewById(2131296721);
            macAddress.setText(device.mac);

            LinearLayout deviceItem = deviceRow.findViewById(2131296454);
            deviceItem.setOnClickListener(this.itemClickListener);
            // The row is tagged with its DeviceInfo along with the shared listener.
            deviceItem.setTag(device);

            itemContainer = deviceRow.findViewById(2131296489);
            for (int j = 0; j < RouterStore.routerList.size(); j++) {
                LayoutInflater rowInflater;
                // Entry j is nested under router i when its dcs equals May4th, hnf is true and its
                // mve equals router i's; entries sharing one mve are nested under every router
                // with that mve.
                if (RouterStore.routerList.get(j).dcs.compareTo("May4th") != 0) continue;
                if (!RouterStore.routerList.get(j).hnf) continue;
                if (RouterStore.routerList.get(j).mve.compareTo(RouterStore.routerList.get(i).mve) != 0) continue;

                rowInflater = LayoutInflater.from(j());
                View extenderRow = rowInflater.inflate(2131493151, null);

                modelNumberTitle = extenderRow.findViewById(2131296693);
                modelNumberTitle.setText(RouterStore.routerList.get(j).modelNumber);
                modelNumberSubtitle = extenderRow.findViewById(2131296725);
                modelNumberSubtitle.setText(RouterStore.routerList.get(j).modelNumber);
                macAddress = extenderRow.findViewById(2131296721);
                macAddress.setText(RouterStore.routerList.get(j).mac);

                itemContainer.addView(extenderRow);

                // Marking j keeps the second pass from listing the nested entry again as a row of
                // its own.
                excluded.put(j, true);
            }

            deviceListContainer.addView(deviceRow);
        }

        // Then every device not listed yet whose version is 202 or higher.
        for (int k = 0; k < RouterStore.routerList.size(); k++) {
            if (excluded.containsKey(k)) continue;
            if (!RouterStore.routerList.get(k).hnf) continue;
            // version must be a decimal string, and a non-numeric one throws NumberFormatException
            // out of this method, keeping the rows added so far. For example, 202 is listed and
            // 201 is not.
            int version = Integer.parseInt(RouterStore.routerList.get(k).version);
            if (version >= 202) {
                LayoutInflater inflater = LayoutInflater.from(j());
                View deviceRow = inflater.inflate(2131493152, null);
                DeviceInfo device = RouterStore.routerList.get(k);

                TextView modelNumberTitle = deviceRow.findViewById(2131296693);
                modelNumberTitle.setText(device.modelNumber);
                TextView modelNumberSubtitle = deviceRow.findViewById(2131296725);
                modelNumberSubtitle.setText(device.modelNumber);
                TextView macAddress = deviceRow.findViewById(2131296721);
                macAddress.setText(device.mac);

                LinearLayout deviceItem = deviceRow.findViewById(2131296454);
                deviceItem.setOnClickListener(this.itemClickListener);
                deviceItem.setTag(device);

                deviceListContainer.addView(deviceRow);
                excluded.put(k, true);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        try {
            this.buildDeviceList();
            // These snapshots are taken only if buildDeviceList did not throw; onDestroy restores
            // from them.
            this.currentDevice = RouterStore.currentRouter;
            RouterStore.tempDevice = RouterStore.device;
            RouterStore.cachedWanSettings = RouterStore.wanSettings;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    // Reconnects to the original device if another one was chosen here.
    @Override
    public final void onDestroy() {
        DeviceInfo storedDeviceInfo = RouterStore.currentRouter;
        // A different state means another device was connected here. Skipped when currentDevice
        // was never set because onCreateView threw first.
        if (storedDeviceInfo != null && this.currentDevice != null && this.currentDevice.state != storedDeviceInfo.state) {
            // Reconnects with the password stored for the original device's MAC before putting
            // back the saved device and WAN settings.
            HnapClient.connectDevice(this.currentDevice.state, RouterStore.getStoredPassword(this.j(), this.currentDevice.mac));
            RouterStore.device = RouterStore.tempDevice;
            RouterStore.wanSettings = RouterStore.cachedWanSettings;
        }

        super.onDestroy();
    }
}
