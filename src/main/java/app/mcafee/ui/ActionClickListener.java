/*
 * Handles clicks on the security page, with one listener class serving every button and the action
 * code fixed at construction choosing the branch. Action 0 opens a web page, and action 1 posts a
 * message and starts router task 22. Any other code reads the fragment's current securityState.
 * Depending on that state, the click starts router task 23, opens the login options page, opens an
 * app's store listing, or starts a session request on the shared OpenApiHelper, whose reply comes
 * back to SecurityFragment.onResponse.
 */
package app.mcafee.ui;

import app.router.ui.RouterTaskThread;

import app.openapi2.OpenApiHelper;
import app.openapi2.AccountData;
import app.signup.LoginOptionsFragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.check.CommonUtils;

import util.ConditionChecker;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the onClick branch: 0 and 1 are fixed actions, and every other value takes the
     * state-driven default path (SecurityFragment passes 2).
     */
    public final int action;
    public final SecurityFragment fragment;

    public ActionClickListener(SecurityFragment securityFragment, int action) {
        this.action = action;
        this.fragment = securityFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://www.mcafee.com/consumer/en-us/policy/global/legal.html"));
                this.fragment.U(intent);
                return;
            case 1:
                this.fragment.postMessage("");
                new RouterTaskThread(this, 22).start();
                return;
            default:
                SecurityFragment securityFragment = this.fragment;
                // securityState values 1..4 map to indices 0..3
                int stateIndex = ConditionChecker.ordinal(securityFragment.securityState);
                // Index 1 (securityState 2) opens the store listing and index 2 (securityState 3)
                // requests a session. Index 3 (securityState 4) does nothing, and index 0 is
                // handled in the else below.
                if (stateIndex != 0) {
                    if (stateIndex == 1) {
                        try {
                            // Tries the market URI first; if no activity can handle it, the catch
                            // falls back to the web listing.
                            securityFragment.U(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.shieldapp")));
                        } catch (ActivityNotFoundException e) {
                            securityFragment.U(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.shieldapp")));
                        }
                        new Bundle();
                    } else if (stateIndex == 2) {
                        // When the stored email fails CommonUtils.isSafeString, a_2.z0 runs
                        // instead and no request is sent.
                        if (!CommonUtils.isSafeString(securityFragment.openApiController.accountInfo.email)) {
                            android.support.v4.media.session.a_2.z0(securityFragment.l());
                        } else {
                            securityFragment.postMessage("");
                            // The listener is added before requestSession so it is in place when
                            // the reply arrives; onResponse removes it on any failure.
                            securityFragment.openApiController.addListener(securityFragment);
                            OpenApiHelper openApiHelper = securityFragment.openApiController;
                            AccountData accountData = openApiHelper.accountInfo;
                            openApiHelper.requestSession(accountData.refreshToken, accountData.deviceId);
                        }
                        new Bundle();
                    }
                } else if ((securityFragment.openApiController = (OpenApiHelper) securityFragment.getNavigator().controllers.get("OpenApiCtrl")).accountInfo.email.length() != 0 || securityFragment.findPreviousBaseFragment().getTag().compareTo("CloudServiceRegistered") == 0) {
                    new RouterTaskThread(this, 23).start();
                    securityFragment.postMessage("");
                } else {
                    LoginOptionsFragment loginOptionsFragment = new LoginOptionsFragment();
                    // Hands the fragment's loginRequested flag to the login page as bypassCloud,
                    // and the fragment itself becomes the page's listener once navigation is
                    // scheduled.
                    loginOptionsFragment.bypassCloud = securityFragment.loginRequested;
                    securityFragment.navigateDelayed(loginOptionsFragment, "MainLogin", 2130772004, 2130772005, 2130772002, 2130772003);
                    loginOptionsFragment.listener = securityFragment;
                }
                return;
        }
    }
}
