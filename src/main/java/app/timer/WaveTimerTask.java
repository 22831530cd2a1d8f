package app.timer;

import android.app.Activity;

import app.activities.WebFragment;
import app.dialogs.FaqWebViewClient;

import java.util.TimerTask;

/**
 * Page-load timeout of a web page: started by the page's FaqWebViewClient when a page starts
 * loading (kind 1 for the sign-in page, kind 2 for the other web pages) and cancelled when it
 * finishes. When it fires, the load is taken as failed: loading stops, the loading dialog closes
 * and the bundled 404 page is shown, as for a load error.
 */
public final class WaveTimerTask extends TimerTask {
    public final Object target;
    public final int kind;

    public WaveTimerTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final WebFragment fragment = (WebFragment) ((FaqWebViewClient) this.target).getOwner();
        Activity activity = fragment.getActivity();
        // The page may be gone by the time the timer fires; then nothing is left to update.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fragment.webView == null) {
                    return;
                }
                fragment.webView.stopLoading();
                if (fragment.loadingDialog != null) {
                    fragment.loadingDialog.dismiss();
                }
                fragment.webView.loadUrl("file:///android_asset/page404/404.htm");
                fragment.blockBack = true;
            }
        });
    }
}
