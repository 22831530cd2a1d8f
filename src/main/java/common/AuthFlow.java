package common;

import app.analytics2.ApiClient;
import app.num.http.Data.SingleValueData;
import app.router.ui.ItemActionHandler;
import app.router.ui.ModelInfoFragment;
import app.router.ui.PrivacySettingsFragment;
import app.signin2.AppHelper;
import app.signup.ActionRunner;

import com.google.android.gms.internal.measurement.j1_2;

import network.Callback;

/**
 * The push-server login of ActionRunner kinds 1 (PrivacySettingsFragment, kind 17) and 3
 * (ModelInfoFragment, kind 18) once a push token is known: with the access token, the phone's push
 * registration is sent with notifications on. Afterwards the privacy page reloads its settings
 * and the model page is left.
 */
public final class AuthFlow implements Callback {
    public final ActionRunner runner;
    public final ApiClient client;
    public final String pushToken;
    public final int kind;

    public AuthFlow(ActionRunner runner, ApiClient client, String pushToken, int kind, boolean unused) {
        this.runner = runner;
        this.client = client;
        this.pushToken = pushToken;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        String accessToken = ((SingleValueData) result).value;
        switch (this.kind) {
            case 17: {
                PrivacySettingsFragment fragment = (PrivacySettingsFragment) this.runner.owner;
                AppHelper helper = new AppHelper(this, this.kind);
                // Both outcomes reload the settings; a failure arrives as the Throwable.
                j1_2.register(this.client, this.client.context, accessToken, this.pushToken, true,
                        slug -> PrivacySettingsFragment.parseModel(fragment, slug), reply -> {
                            if (reply instanceof Throwable) {
                                helper.onFailure((Throwable) reply);
                            } else {
                                helper.checkAppVersion(0);
                            }
                        });
                return;
            }
            default: {
                ModelInfoFragment fragment = (ModelInfoFragment) this.runner.owner;
                ItemActionHandler handler = new ItemActionHandler(this, this.kind);
                j1_2.register(this.client, this.client.context, accessToken, this.pushToken, true,
                        slug -> ModelInfoFragment.parseModel(fragment, slug), handler::onUpdate);
            }
        }
    }
}
