/*
 * Uses StartTest to start the router and cloud servers, reads the phone's push token from
 * FirebaseInstanceId, and seeds the account's "mpn" list with one disabled entry for that token.
 * It saves the account's credentials as stored user data and then calls onNewToken. It waits until
 * the service has settings and its gcmRequest is no longer among their listeners, and checks that
 * the one entry is still there and now enabled.
 */
package com.solsalix.unify.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.check.CommonUtils;
import app.openapi2.AccountData;
import app.openapi2.OpenApiHelper;
import app.signup.ApiHolder;

import cloud.CloudStandIn;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import start.StartTest;

/**
 * A new push token with a stored account signs in (1019), finds the phone's "mpn" registrations
 * (1204), closes them (1016) and enables them again (1015) in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class GcmTokenRefreshTest {

    @After
    public void tearDown() {
        StartTest.cloud.stop();
        StartTest.router.stop();
    }

    @Test
    public void newTokenReRegistersThePhonesPushService() throws Exception {
        StartTest.startStandIns();
        String[] token = new String[1];
        // The lambda cannot assign a local variable, so the token goes into a one-element array;
        // the listener runs when the main looper is idled next.
        FirebaseInstanceId.getInstance().getInstanceId().addSuccessListener(result -> token[0] = ((InstanceIdResult) result).getToken());
        ShadowLooper.idleMainLooper();
        String pushToken = token[0];
        CloudStandIn.Account account = StartTest.cloud.addAccount("user@mail.example", "secret12", "A", "B");
        // The entry starts with enabled 0, so the final enabled value of 1 shows that the service
        // turned it on.
        account.services.put("mpn", new java.util.ArrayList<>(List.of(new JSONObject().put("solsalix_id", "7")
                .put("type", "android").put("enabled", 0).put("token", pushToken))));
        ApiHolder global = new ApiHolder();
        global.putObject(new OpenApiHelper(RuntimeEnvironment.getApplication(), 11), "OpenApiCtrl");
        AccountData stored = new AccountData();
        stored.userId = "user@mail.example";
        stored.password = "secret12";
        CommonUtils.saveUserData(RuntimeEnvironment.getApplication(), global, stored);

        GcmInstanceIDListenerService service = Robolectric.buildService(GcmInstanceIDListenerService.class).create().get();
        service.onNewToken(pushToken);
        List<JSONObject> mpn = account.services.get("mpn");
        // The loop continues while settings are still null or the request is still listening, for
        // at most 50 rounds of StartTest.settle(1), which is 100 ms of sleep plus 200 ms of looper
        // time each.
        for (int i = 0; i < 50 && (service.settings == null || service.settings.listeners.contains(service.gcmRequest)); i++) {
            StartTest.settle(1);
        }

        // A size of one means the entry was closed and enabled again, not added a second time.
        assertEquals(1, mpn.size());
        assertEquals(pushToken, mpn.get(0).getString("token"));
        assertEquals(1, mpn.get(0).getInt("enabled"));
        // The request's listener has to be gone from the settings once the work is done.
        assertTrue(!service.settings.listeners.contains(service.gcmRequest));
    }
}
