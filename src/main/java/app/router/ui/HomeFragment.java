/*
 * Home screen fragment that wires button clicks, titles the page with the model number of the
 * selected router, and drives a chain of OpenApiHelper requests through onResponse. A 200 reply to
 * 1022 stores the access token and requests region info. A 200 reply to 1023 stores the app token
 * and requests site information. A 200 reply to 1211 stores the site info and reports app info. A
 * reply to 1082, or a non-200 reply to any of the first three, detaches this listener and ends the
 * chain.
 */
package app.router.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.num.http.Data.Model;

import com.drarano.router.hnap.data.FOTARegistration;
import com.solsalix.unify.activity.KomfyApplication;

import app.activities.BaseFragment;
import app.analytics2.ApiClient;
import app.device.model.DeviceInfo;
import app.device.session.DismissAction;
import app.device.session.RouterStore;
import app.dialogs.ClickHandler;
import app.openapi2.AccountData;
import app.openapi2.ApiResponse;
import app.openapi2.LoginResponse;
import app.openapi2.OpenApiHelper;
import app.openapi2.ResponseListener;
import app.signup.ActionRunner;
import app.sparse.ListenerRegistry;

public class HomeFragment extends BaseFragment implements ResponseListener {
    public OpenApiHelper presenter;
    public DrawerLayout drawerLayout;
    public TextView label;

    public FOTARegistration fotaInfo = null;

    /**
     * Index into RouterStore.routerList. It must hold a valid position before onCreateView runs,
     * because the default -1 makes get throw IndexOutOfBoundsException.
     */
    public int modelIndex = -1;

    /**
     * A single ClickHandler is shared by the three buttons bound in onCreateView.
     */
    public final ClickHandler clickListener = new ClickHandler(this, 12);

    public final ActionRunner checkListener = new ActionRunner(this, 2);
    /**
     * Read in the 1211 step and passed to reportAppInfo.
     */
    public String token;
    public ApiClient deviceInfo;

    /**
     * Splits on ":" and maps the first four fields, in order, to series, model, hardware version
     * and variant. "A:B:C:D:E" gives A, B, C, D, and the fifth field is dropped. Null, empty, or
     * fewer than four fields return null. Because split drops trailing empty strings, "A:B:C:"
     * also has only three parts and returns null.
     */
    public static Model parseModel(HomeFragment homeFragment, String str) {
        if (str == null || str.isEmpty()) {
            return null;
        }
        String[] parts = str.split(":");
        if (parts.length < 4) {
            return null;
        }
        Model model = new Model();
        model.setSeries(parts[0]);
        model.setModel(parts[1]);
        model.setHwver(parts[2]);
        model.setVariant(parts[3]);
        return model;
    }

    @Override
    public final void onResponse(int requestCode, ApiResponse apiResponse) {
        // Each request code has its own branch that returns, so one response triggers at most one
        // follow-up request.
        if (apiResponse.requestCode.intValue() == 1022) {
            if (apiResponse.statusCode.intValue() == 200) {
                OpenApiHelper openApiHelper = this.presenter;
                AccountData accountData = openApiHelper.accountInfo;
                // The payload is cast to LoginResponse. The token is written into the shared
                // accountInfo so that later requests in the chain can read it.
                accountData.accessToken = ((LoginResponse) apiResponse.payload).accessToken;
                openApiHelper.fetchRegionInfo(accountData.deviceId);
                return;
            } else {
                this.presenter.removeListener(this);
                return;
            }
        }
        if (apiResponse.requestCode.intValue() == 1023) {
            if (apiResponse.statusCode.intValue() == 200) {
                OpenApiHelper openApiHelper = this.presenter;
                openApiHelper.accountInfo.appToken = ((LoginResponse) apiResponse.payload).accessToken;
                openApiHelper.fetchSiteInformation();
                return;
            }
            this.presenter.removeListener(this);
            return;
        }
        if (apiResponse.requestCode.intValue() == 1211) {
            if (apiResponse.statusCode.intValue() == 200) {
                // The site info is stored on the navigator under "id_site_info" before the app
                // report is sent.
                getNavigator().putObject(apiResponse.payload, "id_site_info");
                OpenApiHelper openApiHelper2 = this.presenter;
                String string = Integer.toString(Build.VERSION.SDK_INT);
                String packageName = KomfyApplication.appContext.getPackageName();
                AccountData accountData = this.presenter.accountInfo;
                // The arguments are the SDK level as a decimal string, the package name, the
                // access token from the 1022 step, token, the device ID and the literal "true".
                openApiHelper2.reportAppInfo(string, packageName, accountData.accessToken, this.token, accountData.deviceId, "true");
                return;
            }
            this.presenter.removeListener(this);
            return;
        }
        if (apiResponse.requestCode.intValue() == 1082) {
            this.presenter.removeListener(this);
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131493020;
    }

    @Override
    public final void goBack() {
        // If the drawer is open, back only closes it. Otherwise back kills the whole app process,
        // not just this screen.
        if (this.drawerLayout.isOpen()) {
            DrawerLayout drawerLayout = this.drawerLayout;
            if (drawerLayout != null) {
                drawerLayout.closeDrawer(8388611);
            }
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Builds a registry that maps one view ID to a dismiss action and another to a
     * DialogClickListener carrying titleRes. The registry and a PagerDialog are then passed to a
     * helper together with a layout ID.
     */
    public final void showChoiceDialog(int titleRes) {
        ListenerRegistry listenerRegistry = new ListenerRegistry();
        listenerRegistry.register(2131297106, new DismissAction(1));
        listenerRegistry.register(2131296281, new DialogClickListener(this, titleRes, 0));
        PagerDialog pagerDialog = new PagerDialog(this, titleRes, 0);
        android.support.v4.media.session.a_2.x0(l(), 2131492902, pagerDialog, listenerRegistry);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10026 gets handling here; every result is still passed to the
        // superclass first.
        if (requestCode == 10026) {
            android.support.v4.media.session.a_2.t0(this, null);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.drawerLayout = (DrawerLayout) j().findViewById(2131297161);
        this.contentView.findViewById(2131296362).setOnClickListener(this.clickListener);
        this.contentView.findViewById(2131296463).setOnClickListener(this.clickListener);
        this.contentView.findViewById(2131296508).setOnClickListener(this.clickListener);
        ((TextView) this.contentView.findViewById(2131296706)).setText(String.format(j().getString(2131689968), ((DeviceInfo) RouterStore.routerList.get(this.modelIndex)).modelNumber));
        this.label = (TextView) this.contentView.findViewById(2131296507);
        return view;
    }
}
