/*
 * Runs the FCM token deletion off the main thread, then on the main thread starts a login chosen
 * by the caller's ActionRunner. doInBackground takes a Context and an ActionRunner, asks
 * FirebaseInstanceId to delete the token for InstallerHelper.senderId, and clears the stored token
 * only when succeeded is true. onPostExecute reads the same runner and succeeded flag and, by
 * runner.kind, logs in with the Android id through an ApiClient built from the owning fragment or
 * from the application context.
 */
package app.push;

import android.content.Context;
import android.os.AsyncTask;

import app.analytics2.ApiClient;
import app.check.CommonUtils;
import app.logging.ClickHandler;
import app.router.ui.PrivacySettingsFragment;
import app.scene.InstallerHelper;
import app.signup.ActionRunner;
import app.signup.FotaCheckFragment;

import com.google.firebase.iid.FirebaseInstanceId;
import com.solsalix.unify.activity.KomfyApplication;

import java.io.IOException;

public final class FlagUpdateTask extends AsyncTask {

  public ActionRunner result;
  /**
   * Starts false and is set false again when deletion throws; the follow-up login in onPostExecute
   * runs only when it is true.
   */
  public boolean succeeded;

  @Override
  public final Object doInBackground(Object[] params) {
    Context context = (Context) params[0];
    // params must hold a Context at index 0 and an ActionRunner, or null, at index 1; a null
    // runner makes onPostExecute do nothing.
    this.result = (ActionRunner) params[1];
    try {
      FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
      // deleteToken blocks on network I/O, which is why it runs in doInBackground.
      instanceId.deleteToken(InstallerHelper.senderId, "FCM");
    } catch (IOException e) {
      e.getMessage();
      this.succeeded = false;
    }
    if (succeeded) {
      // An empty string marks that no token is held.
      InstallerHelper.token = "";
    }
    return null;
  }

  @Override
  public final void onPostExecute(Object resultValue) {
    // Runs on the main thread after doInBackground returns, so fragment access below is on the UI
    // thread.
    super.onPostExecute(resultValue);
    ActionRunner runner = this.result;
    if (runner != null) {
      boolean success = this.succeeded;
      // Kinds 0, 1 and 3 start a login; any other kind, including 2, does nothing.
      switch (runner.kind) {
        case 0:
          if (success) {
            FotaCheckFragment fragment = (FotaCheckFragment) runner.owner;
            // The fragment's client is created once and reused on later calls.
            if (fragment.authClient == null) {
              fragment.authClient = new ApiClient(fragment.j());
            }
            fragment.authClient.login(CommonUtils.getAndroidId(fragment.j()), new ClickHandler(runner, 20));
          }
          break;
        case 1:
          if (success) {
            PrivacySettingsFragment fragment = (PrivacySettingsFragment) runner.owner;
            // This branch builds a new ApiClient on every call instead of keeping one on the
            // fragment.
            ApiClient client = new ApiClient(fragment.j());
            client.login(CommonUtils.getAndroidId(fragment.j()),
                new com.google.android.gms.internal.measurement.j1_2(runner, 20, client, false));
          }
          break;
        case 3:
          if (success) {
            // Kind 3 has no fragment owner, so it uses the application context and passes tag 23
            // instead of 20.
            Context appContext = KomfyApplication.appContext;
            ApiClient client = new ApiClient(appContext);
            client.login(CommonUtils.getAndroidId(appContext),
                new com.google.android.gms.internal.measurement.j1_2(runner, 23, client, false));
          }
          break;
        default:
          break;
      }
    }
  }
}
