/*
 * Runs one of two follow-up actions for a LoginTask on its own thread, chosen by mode. Mode 0,
 * started once the site info arrives, reports the SDK level, package name, access token, an
 * installer token and the device id through the session, without changing step or notifying. Any
 * other mode sets the abilities status on the router, re-reads it into the device cache, then sets
 * step 7 and notifies the owner's listener.
 */
package app.site;

import android.os.Build;

import app.api.HnapClient;
import app.device.session.RouterStore;
import app.openapi2.OpenApiHelper;
import app.scene.InstallerHelper;

import com.drarano.router.hnap.data.SolsaLixAbilitiesStatus;
import com.solsalix.unify.activity.KomfyApplication;

public final class SetupTask
extends Thread {
    public final int mode;
    public final LoginTask owner;

    public SetupTask(LoginTask loginTask, int mode) {
        this.mode = mode;
        this.owner = loginTask;
    }

    @Override
    public final void run() {
        // mode 0 reports the app details; any other mode enables the McAfee ability on the router
        switch (this.mode) {
            // Router call failures are swallowed, so step 7 and the notification happen whether or
            // not the calls succeeded.
            default: {
                try {
                    SolsaLixAbilitiesStatus solsaLixAbilitiesStatus = new SolsaLixAbilitiesStatus();
                    solsaLixAbilitiesStatus.McAfee = true;
                    HnapClient.setSolsaLixAbilitiesStatus(solsaLixAbilitiesStatus);
                    RouterStore.getDevice().solsaLixAbilitiesStatus = HnapClient.getSolsaLixAbilitiesStatus();
                }
                catch (Throwable throwable) {}
                this.owner.step = 7;
                this.owner.listener.handleNavigation();
                return;
            }
            // case 0 has no body, so it leaves the switch and reaches the reporting code below.
            case 0: 
        }
        LoginTask loginTask = this.owner;
        OpenApiHelper openApiHelper = loginTask.session;
        String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        String packageName = KomfyApplication.appContext.getPackageName();
        // Despite the variable name, the third argument passed to reportAppInfo is the account's
        // access token.
        String email = loginTask.session.accountInfo.accessToken;
        InstallerHelper.getInstance();
        openApiHelper.reportAppInfo(sdkVersion, packageName, email, InstallerHelper.fetchToken(), this.owner.session.accountInfo.deviceId, "true");
    }
}
