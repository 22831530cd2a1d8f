/*
 * Runs on its own thread to turn on router registration for the signed-in account and site through
 * HNAP actions, then tells the owning LoginTask's listener to move on. It sends
 * SetSolsaLixRegistration with the session's access token and lower-cased email, waits, and polls
 * GetSolsaLixRegistration until it finishes or reports an error. It then refreshes the device's
 * cached settings and sets the owner's step to 4.
 */
package app.site;

import android.os.SystemClock;

import app.activities.BaseFragment;
import app.api.HnapClient;
import app.device.session.RouterStore;
import app.openapi2.OpenApiHelper;

import com.drarano.router.hnap.data.SolsaLixRegistration;

import android.support.v4.media.session.a_2;

public final class RegistrationTask
extends Thread {
    public final BaseFragment callback;
    public final LoginTask owner;
    public final OpenApiHelper session;
    public final String siteName;

    public RegistrationTask(LoginTask loginTask, OpenApiHelper openApiHelper, String siteName, BaseFragment baseFragment) {
        this.owner = loginTask;
        this.session = openApiHelper;
        this.siteName = siteName;
        this.callback = baseFragment;
    }

    @Override
    public final void run() {
        try {
            SolsaLixRegistration solsaLixRegistration = new SolsaLixRegistration();
            solsaLixRegistration.Registration = true;
            solsaLixRegistration.AccessToken = this.session.accountInfo.accessToken;
            // email must be non-null because toLowerCase is called on it directly; a null ends in
            // the catch block.
            solsaLixRegistration.Account = this.session.accountInfo.email.toLowerCase();
            solsaLixRegistration.Site = this.siteName;
            HnapClient.sendAction("SetSolsaLixRegistration", solsaLixRegistration).getResult();
            // Waits 2 seconds before the first poll, then 0.5 seconds between polls. The loop has
            // no limit and exits only on status "11", on an error code other than "0", or through
            // an exception.
            SystemClock.sleep(2000L);
            // poll until the registration completes or reports an error
            while (true) {
                solsaLixRegistration = new SolsaLixRegistration(HnapClient.sendAction("GetSolsaLixRegistration", null));
                if (solsaLixRegistration.RegistrationStatus.compareTo("11") == 0 || solsaLixRegistration.RegistrationErrorCode.compareTo("0") != 0) {
                    break;
                }
                SystemClock.sleep(500L);
            }
            // A non-"0" error code shows a dialog, but the code still goes on to refresh settings
            // and set step 4.
            if (solsaLixRegistration.RegistrationErrorCode.compareTo("0") != 0) {
                a_2.showMessageDialog(this.callback.l(), null, "the RegistrationStatus is " + solsaLixRegistration.RegistrationStatus + " and RegistrationErrorCode is " + solsaLixRegistration.RegistrationErrorCode);
            }
            RouterStore.getDevice().solsaLixSettings = HnapClient.getSolsaLixSettings();
            this.owner.step = 4;
            this.owner.listener.handleNavigation();
            return;
        }
        catch (Throwable throwable) {
            // The busy dialog is closed and the unknown-error dialog shown, so the user can try
            // again.
            this.callback.scheduleUpdate();
            // On this path the owner's step is left unchanged and handleNavigation is not called.
            a_2.showUnknownError(this.callback);
        }
    }
}
