/*
 * Dialog action that opens this app's store listing from a FotaCheckFragment, which it reaches
 * through the AppHelper's ClickHandler target. It tries a market: URI first and falls back to the
 * web store page when no activity can handle it. Kind 0 and any other kind run the same steps.
 */
package app.signup;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;
import app.signin2.AppHelper;

import app.logging.ClickHandler;

import com.solsalix.unify.activity.KomfyApplication;

public final class AppStoreOpener implements DialogActionListener {
    public final int kind;

    public final AppHelper holder;

    public AppStoreOpener(AppHelper owner, int kind) {
        this.kind = kind;
        this.holder = owner;
    }

    @Override
    public final void onAction(SingleInstanceDialog dialog, View position) {

        // Kind 0 returns after its own copy of the store launch; every other kind reaches the
        // identical code below.
        switch (kind) {
            case 0:
                ClickHandler target_foo = (ClickHandler) holder.target;
                try {
                    // The package name comes from the application context, so the listing opened
                    // is always this app's own.
                    String play_url = "market://details?id=" + KomfyApplication.appContext.getPackageName();
                    ((FotaCheckFragment) target_foo.target).U(new Intent("android.intent.action.VIEW", Uri.parse(play_url)));
                } catch (ActivityNotFoundException e) {
                    // ActivityNotFoundException means nothing handles market: URIs, for example
                    // when no store app is installed, so the HTTPS page is opened instead.
                    String browser_url = "https://play.google.com/store/apps/details?id=" + KomfyApplication.appContext.getPackageName();
                    ((FotaCheckFragment) target_foo.target).U(new Intent("android.intent.action.VIEW", Uri.parse(browser_url)));
                }
                return;
        }

        // The holder's target must be a ClickHandler whose target is a FotaCheckFragment,
        // otherwise the cast fails.
        ClickHandler target_holder = (ClickHandler) holder.target;
        try {
            String target_foo = "market://details?id=" + KomfyApplication.appContext.getPackageName();
            ((FotaCheckFragment) target_holder.target).U(new Intent("android.intent.action.VIEW", Uri.parse(target_foo)));
        } catch (ActivityNotFoundException e) {
            String storeUrl = "https://play.google.com/store/apps/details?id=" + KomfyApplication.appContext.getPackageName();
            ((FotaCheckFragment) target_holder.target).U(new Intent("android.intent.action.VIEW", Uri.parse(storeUrl)));
        }
    }
}
