/*
 * Handles a refreshed Firebase messaging token. It reads the token saved under "gcm_token" in the
 * "solsalix_gcm" preferences into the token field, which is empty when nothing is saved. It then
 * asks the InstallerHelper singleton to request an instance id, passing an ActionRunner built from
 * this service with code 4.
 */
package com.solsalix.unify.service;

import app.signup.ActionRunner;

import app.openapi2.OpenApiHelper;

import app.scene.InstallerHelper;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.push.PushResponseHandler;

import java.util.ArrayList;

public class GcmInstanceIDListenerService extends FirebaseMessagingService {

    public String senderId      = "";

    public PushResponseHandler gcmRequest;
    public OpenApiHelper settings;
    public ArrayList pendingRequests;
    public String token = "";


    @Override
    public final void onNewToken(String token2) {

        super.onNewToken(token2);
        Log.d("GcmComm", "RefreshToken");

        SharedPreferences prfs = getSharedPreferences("solsalix_gcm", 0);
        String refreshedToken = prfs.getString("gcm_token", "");
        token = refreshedToken;
        InstallerHelper.getInstance().requestInstanceId(new ActionRunner(this, 4));
    }

}
