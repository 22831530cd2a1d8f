/*
 * Settings page with notification and share switches saved in the NOTIFICATION_FLAG and SHARE_FLAG
 * preferences, both on by default. Switch changes go to ToggleDispatcher kind 2; the action button
 * starts disabled, and a click disables it again, saves both flags, and either requests an
 * instance id or runs a FlagUpdateTask, with ActionRunner kind 1 as callback. It also handles
 * OpenApiHelper responses as a chain: 1022 stores the access token and fetches region info, 1023
 * stores the app token and fetches site information, and 1211 stores the site info and reports app
 * details. A non-200 status on these three, or any 1082 response, removes this listener.
 */
package app.router.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.num.http.Data.Model;

import com.kyleduo.switchbutton.SwitchButton;
import com.solsalix.unify.activity.KomfyApplication;

import app.activities.BaseFragment;
import app.device.session.RouterStore;
import app.openapi2.ApiResponse;
import app.openapi2.LoginResponse;
import app.openapi2.OpenApiHelper;
import app.openapi2.ResponseListener;
import app.scene.InstallerHelper;
import app.signup.ActionRunner;
import app.signup.ToggleDispatcher;
import app.push.FlagUpdateTask;
import com.solsalix.unify.R;

public class PrivacySettingsFragment extends BaseFragment implements View.OnClickListener, ResponseListener {

    public final ToggleDispatcher switchCheckListener;
    public final ActionRunner shareCallback;
    /**
     * Starts empty and is sent as the site ID in reportAppInfo.
     */
    public String sessionCode;
    public SwitchButton notificationSwitch;
    public SwitchButton shareSwitch;
    public ImageButton actionButton;
    /**
     * Must be set before onResponse runs, since each handled request code dereferences it.
     */
    public OpenApiHelper presenter;

    public PrivacySettingsFragment() {
        this.sessionCode = "";
        this.switchCheckListener = new ToggleDispatcher(this, 2);
        this.shareCallback = new ActionRunner(this, 1);
    }

    // Splits "series:model:hwver:variant" into a Model; null when fewer than four parts.
    public static Model parseModel(PrivacySettingsFragment fragment, String modelStr) {
        if (modelStr == null || modelStr.isEmpty()) {
            return null;
        }
        // split drops trailing empty strings, so "a:b:c:" gives three parts and returns null;
        // parts after the fourth are ignored.
        final String[] res = modelStr.split(":");
        if (res.length < 4) {
            return null;
        }
        final Model mdl = new Model();
        mdl.setSeries(res[0]);
        mdl.setModel(res[1]);
        mdl.setHwver(res[2]);
        mdl.setVariant(res[3]);
        return mdl;
    }

    @Override
    public final void onResponse(int requestCode, final ApiResponse response) {
        // The code is read from the response, not from the requestCode parameter.
        if (response.requestCode == 1022) {
            if (response.statusCode == 200) {
                String guestToken = ((LoginResponse) response.payload).accessToken;
                OpenApiHelper presenter = this.presenter;
                // The guest token goes into accountInfo before fetchRegionInfo is called with the
                // same account's deviceId.
                presenter.accountInfo.accessToken = guestToken;
                presenter.fetchRegionInfo(presenter.accountInfo.deviceId);
                return;
            }
            this.presenter.removeListener(this);
        } else if (response.requestCode == 1023) {
            if (response.statusCode == 200) {
                this.presenter.accountInfo.appToken = ((LoginResponse) response.payload).accessToken;
                this.presenter.fetchSiteInformation();
                return;
            }
            this.presenter.removeListener(this);
        } else if (response.requestCode == 1211) {
            if (response.statusCode == 200) {
                getNavigator().putObject(response.payload, "id_site_info");
                OpenApiHelper presenter12 = this.presenter;
                String version = String.valueOf(Build.VERSION.SDK_INT);
                String packageName = KomfyApplication.appContext.getPackageName();
                String str = this.presenter.accountInfo.accessToken;
                String siteID = this.sessionCode;
                String str2 = this.presenter.accountInfo.deviceId;
                // Arguments in order: SDK level as text, package name, access token, sessionCode
                // as site ID, device ID and the string "true".
                presenter12.reportAppInfo(version, packageName, str, siteID, str2, "true");
                return;
            }
            this.presenter.removeListener(this);
        } else if (response.requestCode == 1082) {
            this.presenter.removeListener(this);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_advanced_mode_video;
    }

    @Override
    public final void exitPage() {
        this.hideLoading();
        super.exitPage();
    }

    @Override
    public final void goBack() {
        // While the button is disabled, back leaves at once; otherwise control passes to a_2.x.
        if (!this.actionButton.isEnabled()) {
            this.exitPage();
        } else {
            android.support.v4.media.session.a_2.x(this);
        }
    }

    @Override
    public final void onClick(View v) {
        this.postMessage("");
        // Disabled first so a second tap cannot start another save while this one is running.
        this.actionButton.setEnabled(false);
        Context context = this.j();
        boolean wifiDefaultGateway = this.shareSwitch.isChecked();
        int storeIndex = RouterStore.selectedIndex;
        // apply writes to disk asynchronously, but later reads in this process see the new value
        // at once.
        context.getSharedPreferences("SHARE_FLAG", 0).edit().putBoolean("SHARE_FLAG", wifiDefaultGateway).apply();
        boolean notifictionFalg = this.notificationSwitch.isChecked();
        // The instance-id path runs only when notifications are on now but were stored as off; the
        // stored value is read here before it is overwritten below, so the order of these writes
        // matters.
        if (notifictionFalg && !this.j().getSharedPreferences("NOTIFICATION_FLAG", 0).getBoolean("NOTIFICATION_FLAG", true)) {
            InstallerHelper.getInstance().requestInstanceId(this.shareCallback);
        } else {
            InstallerHelper installerHelper = InstallerHelper.getInstance();
            Object[] taskArgs = new Object[]{this.j(), this.shareCallback};
            installerHelper.getClass();
            // The task is always built with succeeded = true, whatever the notification switch
            // shows.
            FlagUpdateTask flagUpdateTask = new FlagUpdateTask();
            flagUpdateTask.succeeded = true;
            flagUpdateTask.execute(taskArgs);
        }

        Context context1 = this.j();
        boolean notificationChecked = this.notificationSwitch.isChecked();
        // Written last, after the check above has read the old value.
        context1.getSharedPreferences("NOTIFICATION_FLAG", 0).edit().putBoolean("NOTIFICATION_FLAG", notificationChecked).apply();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        this.actionButton = contentView.findViewById(R.id.btn_signup);
        this.notificationSwitch = contentView.findViewById(R.id.btn_notification);
        this.shareSwitch = contentView.findViewById(R.id.btn_share);
        SwitchButton notification = this.notificationSwitch;
        Context context = this.j();
        int mode = RouterStore.selectedIndex;
        // Both switches default to on when no value has been saved.
        notification.setChecked(context.getSharedPreferences("NOTIFICATION_FLAG", 0).getBoolean("NOTIFICATION_FLAG", true));
        SwitchButton notificationButton = this.notificationSwitch;
        ToggleDispatcher switcher = this.switchCheckListener;
        // The same listener instance serves both switches.
        notificationButton.setOnCheckedChangeListener(switcher);
        this.shareSwitch.setChecked(this.j().getSharedPreferences("SHARE_FLAG", 0).getBoolean("SHARE_FLAG", true));
        this.shareSwitch.setOnCheckedChangeListener(switcher);
        // Starts disabled, so goBack exits directly until something enables it.
        this.actionButton.setEnabled(false);
        this.actionButton.setOnClickListener(this);
        return view;
    }
}
