package com.google.android.gms.internal.measurement;

import android.content.Context;

import app.analytics2.ApiClient;
import app.device.session.RouterStore;
import app.logging.ResultTask;
import app.num.http.Data.Model;
import app.num.http.Data.SingleValueData;
import app.router.ui.HomeFragment;
import app.router.ui.ItemActionHandler;
import app.router.ui.ModelInfoFragment;
import app.router.ui.PrivacySettingsFragment;
import app.router.ui.SetupScreenSelector;
import app.signup.ActionRunner;
import app.signup.FotaCheckFragment;

import network.Callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

/**
 * The app's own merged callback (it only lives in this package). kind selects the role:
 * <ul>
 * <li>18, 22: the push-server login of ActionRunner kinds 0 (FotaCheckFragment) and 2
 * (HomeFragment) once a push token is known; {@link #d} is the runner and {@link #c} the push
 * token, which is registered with notifications on;</li>
 * <li>20, 23: the login after the push token was deleted, for ActionRunner kinds 1
 * (PrivacySettingsFragment) and 3 (ModelInfoFragment); {@link #c} is the ApiClient, and the
 * registration is sent with notifications off, then the owner's page is left;</li>
 * <li>the one-argument constructor: a holder of the given object in {@link #c}.</li>
 * </ul>
 */
public final class j1_2 implements Callback {
    public final int kind;
    public Object c;
    public Object d;

    public j1_2(Object runner, int kind, Object value, boolean unused) {
        this.d = runner;
        this.kind = kind;
        this.c = value;
    }

    public j1_2(Object value) {
        this.kind = 0;
        this.c = value;
    }

    /**
     * Receives the SingleValueData with the push server's access token and sends the phone's push
     * registration with it.
     */
    @Override
    public void onResult(Object result) {
        String accessToken = ((SingleValueData) result).value;
        ActionRunner runner = (ActionRunner) this.d;
        switch (this.kind) {
            case 18: {
                FotaCheckFragment fragment = (FotaCheckFragment) runner.owner;
                register(fragment.authClient, fragment.requireContext(), accessToken, (String) this.c, true,
                        slug -> FotaCheckFragment.parseModel(fragment, slug), new ResultTask(19));
                return;
            }
            case 22: {
                HomeFragment fragment = (HomeFragment) runner.owner;
                register(fragment.deviceInfo, fragment.requireContext(), accessToken, (String) this.c, true,
                        slug -> HomeFragment.parseModel(fragment, slug), new ResultTask(19));
                return;
            }
            case 20: {
                PrivacySettingsFragment fragment = (PrivacySettingsFragment) runner.owner;
                ItemActionHandler handler = new ItemActionHandler(this, 1);
                register((ApiClient) this.c, fragment.requireContext(), accessToken, fragment.sessionCode, false,
                        slug -> PrivacySettingsFragment.parseModel(fragment, slug), handler::onUpdate);
                return;
            }
            default: {
                ModelInfoFragment fragment = (ModelInfoFragment) runner.owner;
                SetupScreenSelector selector = new SetupScreenSelector(this, this.kind);
                register((ApiClient) this.c, ((ApiClient) this.c).context, accessToken, fragment.footnote, false,
                        slug -> ModelInfoFragment.parseModel(fragment, slug), selector::onEventReceived);
            }
        }
    }

    /**
     * Sends the push registration for the saved devices and their models (the ';'-separated lists
     * of RouterStore.getDidAndModelList), with the language as lowercase language_country.
     */
    public static void register(ApiClient client, Context context, String accessToken, String pushToken, boolean enable,
                                Function<String, Model> parser, Callback callback) {
        List<String> didAndModelList = RouterStore.getDidAndModelList(context);
        ArrayList<String> ids = new ArrayList<>();
        if (!didAndModelList.get(0).isEmpty()) {
            ids.addAll(new LinkedHashSet<>(Arrays.asList(didAndModelList.get(0).split(";"))));
        }
        ArrayList<Model> models = new ArrayList<>();
        if (!didAndModelList.get(1).isEmpty()) {
            for (String slug : didAndModelList.get(1).split(";")) {
                Model model = parser.apply(slug);
                if (model != null) {
                    models.add(model);
                }
            }
        }
        String language = Locale.getDefault().getLanguage().toLowerCase() + "_" + Locale.getDefault().getCountry().toLowerCase();
        client.updateNotification(accessToken, pushToken, ids, models, enable, enable, language, callback);
    }
}
