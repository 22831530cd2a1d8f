/*
 * Fills the about screen with a fixed version string, a comma-joined list of supported device
 * models for the user's region, and a line with the config upload time and session version. The
 * region is found by looking up the default time zone ID in RouterStore.cachedRouters and reading
 * the same index in RouterStore.cachedClients. Models from the Router, COVR and AP families are
 * listed only when their regions contain that region.
 */
package app.router.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsalix.unify.activity.KomfyApplication;

import app.activities.BaseFragment;
import app.analytics2.SessionInfo;
import app.cache.DeviceConfigManager;
import app.cache.DeviceModel;
import app.device.session.RouterStore;

import java.util.ArrayList;
import java.util.TimeZone;

public class AboutFragment extends BaseFragment {
    @Override
    public final int getLayoutId() {
        return 2131492995;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String region;
        // super.onCreateView must run first because it sets contentView, which every findViewById
        // call below reads.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((TextView) this.contentView.findViewById(2131297545)).setText("1.4.11 build 2");
        TextView modelsView = (TextView) this.contentView.findViewById(2131297241);
        StringBuilder builder = new StringBuilder();
        ArrayList routers = DeviceConfigManager.instance.findByFamily("Router");
        ArrayList covrModels = DeviceConfigManager.instance.findByFamily("COVR");
        ArrayList accessPoints = DeviceConfigManager.instance.findByFamily("AP");
        Context context = KomfyApplication.appContext;
        ArrayList timeZoneIds = RouterStore.cachedRouters;
        // Region of the current time zone, or "OTHERS" when it is not listed
        if (timeZoneIds.indexOf(TimeZone.getDefault().getID()) != -1) {
            // The two lists are read as parallel lists: an ID found at index 3 of cachedRouters
            // selects entry 3 of cachedClients.
            region = (String) RouterStore.cachedClients.get(timeZoneIds.indexOf(TimeZone.getDefault().getID()));
        } else {
            region = "OTHERS";
        }
        // The three loops run in family order Router, COVR, AP, so the text follows that order.
        // Each entry is "model hardwareVersion," with a comma after every one, including the last;
        // model M with version A1 gives "M A1,". If no model matches, the view is left blank.
        for (DeviceModel model : (ArrayList<DeviceModel>) routers) {
            if (model.regions.contains(region)) {
                builder.append(model.model + " " + model.hardwareVersion + ",");
            }
        }
        for (DeviceModel model : (ArrayList<DeviceModel>) covrModels) {
            if (model.regions.contains(region)) {
                builder.append(model.model + " " + model.hardwareVersion + ",");
            }
        }
        for (DeviceModel model : (ArrayList<DeviceModel>) accessPoints) {
            if (model.regions.contains(region)) {
                builder.append(model.model + " " + model.hardwareVersion + ",");
            }
        }
        modelsView.setText(builder.toString());
        // The two values are joined with one space and concatenated as they are, so a null value
        // would show as "null".
        String versions = DeviceConfigManager.instance.lastUploadTime + " " + SessionInfo.current.version;
        ((TextView) this.contentView.findViewById(2131297487)).setText(versions);
        return view;
    }
}
