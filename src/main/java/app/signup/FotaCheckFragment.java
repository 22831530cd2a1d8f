/*
 * Runs a check screen that, when its view is created, starts a scanner animation, wires the cancel
 * button and, unless the device's timezone maps to the DCN region, logs an ApiClient in with the
 * Android ID. Its ActionRunner of kind 0 stores the user name and site id, logs in again and, when
 * an account exists, requests a session with this fragment as listener. onResponse then follows a
 * chain: a successful 1022 stores the access token and fetches region info, 1023 stores the app
 * token and fetches site information, and 1211 saves the site info and reports app info. A failure
 * at any step, or any 1082 reply, unregisters the fragment.
 */
package app.signup;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;
import app.analytics2.ApiClient;
import app.check.CommonUtils;
import app.dialogs.ClickHandler;
import app.device.session.RouterStore;
import app.openapi2.AccountData;
import app.openapi2.ApiResponse;
import app.openapi2.LoginResponse;
import app.openapi2.OpenApiHelper;
import app.openapi2.ResponseListener;

import com.drarano.router.hnap.data.FOTARegistration;
import com.solsalix.unify.R;
import com.solsalix.unify.activity.KomfyApplication;
import com.solsalix.unify.activity.Main2Activity;

import app.num.http.Data.Model;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.TimeZone;

public class FotaCheckFragment extends BaseFragment implements FragmentCallback, ResponseListener {
    /**
     * ActionRunner of kind 0, the branch that casts its owner back to this class.
     */
    public final ActionRunner listener2 = new ActionRunner(this, 0);
    public OpenApiHelper apiCtrl;
    public String userName;
    public String siteId;
    public ApiClient authClient;
    public FOTARegistration fotaRegistration = null;
    /**
     * Static, so the flag is shared by every instance; onResult changes the message text only
     * while it is already true.
     */
    public static boolean isRunning = false;

    /**
     * Splits a colon-separated slug into series, model, hardware version and variant, in that
     * order. Null, empty, or fewer than four parts gives null; extra parts are ignored, so
     * "a:b:c:d:e" yields variant "d". split drops trailing empty strings, so "a:b:c:" has three
     * parts and also gives null.
     */
    public static Model parseModel(FotaCheckFragment owner, String slug) {
        if ((slug == null) || (slug.isEmpty())) {
            return null;
        }
        String[] tags = slug.split(":");
        if (tags.length < 4) {
            return null;
        }
        Model v = new Model();
        v.setSeries(tags[0]);
        v.setModel(tags[1]);
        v.setHwver(tags[2]);
        v.setVariant(tags[3]);
        return v;
    }

    /**
     * Finds the default timezone ID in RouterStore.cachedRouters and reads the region at the same
     * index in cachedClients, so the two lists must stay aligned. An unknown timezone falls back
     * to "OTHERS"; the match against "DCN" is case-sensitive.
     */
    public static boolean isDcnRegion() {
        String timezone = TimeZone.getDefault().getID();
        String region_name = "OTHERS";
        if (RouterStore.cachedRouters.contains(timezone)) {
            region_name = (String) RouterStore.cachedClients.get(RouterStore.cachedRouters.indexOf(timezone));
        }
        return (region_name.compareTo("DCN") == 0);
    }

    @Override
    public final void onResult(androidx.fragment.app.Fragment param1, Object data) {
        if (isRunning) {
            ((TextView) contentView.findViewById(2131296718)).setText(2131689801);
            isRunning = true;
        }
        ((Animatable) ((ImageView) contentView.findViewById(R.id.scanner_image)).getDrawable()).start();
        RouterStore.resetState();
        // Background init is skipped when j() returns null.
        if (j() != null) {
            ((Main2Activity) j()).startBackgroundInit();
        }
    }

    @Override
    public final void onResponse(int param1, ApiResponse param2) {
        // requestCode and statusCode are read with intValue(), so a null in either throws
        // NullPointerException.
        if (param2.requestCode.intValue() == 1022) {
            if (param2.statusCode.intValue() == 200) {
                OpenApiHelper testApiCtrl = this.apiCtrl;
                AccountData testUserInfo = testApiCtrl.accountInfo;
                // Assumes a successful 1022 carries a LoginResponse; its token is written into the
                // shared AccountData before that account's deviceId is used for the region
                // request.
                testUserInfo.accessToken = ((LoginResponse) param2.payload).accessToken;
                testApiCtrl.fetchRegionInfo(testUserInfo.deviceId);
                return;
            }
            // A non-200 reply ends the chain by unregistering this fragment, so later responses
            // from the helper no longer reach it.
            apiCtrl.removeListener(FotaCheckFragment.this);
        } else if (param2.requestCode.intValue() == 1023) {
            if (param2.statusCode.intValue() == 200) {
                OpenApiHelper apiCtrl = this.apiCtrl;
                AccountData userInfo = apiCtrl.accountInfo;
                userInfo.appToken = ((LoginResponse) param2.payload).accessToken;
                apiCtrl.fetchSiteInformation();
                return;
            }
            this.apiCtrl.removeListener(FotaCheckFragment.this);
        } else if (param2.requestCode.intValue() == 1211) {
            if (param2.statusCode.intValue() == 200) {
                // The site info payload is stored on the navigator under the key "id_site_info".
                getNavigator().putObject(param2.payload, "id_site_info");
                OpenApiHelper apiCtrl = this.apiCtrl;
                String androidVersion = String.valueOf(Build.VERSION.SDK_INT);
                String appPackage = KomfyApplication.appContext.getPackageName();
                AccountData userInfo = this.apiCtrl.accountInfo;
                // siteId is the token string ActionRunner stored; it stays null if the runner
                // never ran.
                apiCtrl.reportAppInfo(androidVersion, appPackage, userInfo.accessToken, this.siteId, userInfo.deviceId, "true");
                return;
            }
            this.apiCtrl.removeListener(FotaCheckFragment.this);
        } else if (param2.requestCode.intValue() == 1082) {
            // A 1082 reply unregisters the fragment whatever its status code.
            this.apiCtrl.removeListener(FotaCheckFragment.this);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);

        // Clear the touch listener
        contentView.setOnTouchListener(null);

        try {
            startFotaCheck();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentView;
    }

    public final void startFotaCheck() {
        final FotaCheckFragment foo = FotaCheckFragment.this;

        final ImageView scanImage = contentView.findViewById(R.id.scanner_image);
        ((Animatable) scanImage.getDrawable()).start();

        Button cancelBtn = contentView.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new ClickHandler(FotaCheckFragment.this, 1));

        // Keeps an ApiClient that was set earlier, for example by ActionRunner, and creates one
        // only when none exists.
        authClient = foo.authClient == null ? new ApiClient(foo.j()) : foo.authClient;

        // In the DCN region the check stops after the animation and cancel button are set up, with
        // no login.
        if (isDcnRegion()) {
            return;
        }

        ApiClient fotaAuthClient = authClient;
        Context appCtx = foo.j();
        // The login callback is app.logging's ClickHandler, a different class from the app.dialogs
        // ClickHandler on the cancel button.
        fotaAuthClient.login(CommonUtils.getAndroidId(appCtx), new app.logging.ClickHandler(FotaCheckFragment.this, 21));
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request code 10026 matches the Wi-Fi settings screen started by PromoClickHandler
            // kind 1; on return a_2.t0 is called with this fragment and null, whatever the
            // resultCode.
            case 10026:
                android.support.v4.media.session.a_2.t0(FotaCheckFragment.this, null);
                return;
        }
    }

    @Override
    public final void goBack() {
        // Back on this screen ends the whole app process instead of popping the fragment.
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }

    @Override
    public final int getLayoutId() {
        return 2131493119;
    }

    @Override
    public final void navigateDelayed(androidx.fragment.app.Fragment notifyUserOnNoSite, String person_info, int path,

                                   int silent1, int silent2, int count) {
        // The caller's last four int arguments are replaced with fixed values before calling
        // super, and the message text view is then set to a fixed string.
        super.navigateDelayed(notifyUserOnNoSite, person_info, 2130772004, 2130772005, 2130772002, 2130772003);
        TextView sales_msg = (TextView) contentView.findViewById(2131296718);
        sales_msg.setText(2131689963);
    }


}
