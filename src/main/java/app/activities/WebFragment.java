/*
 * Page that shows url in a WebView inside BaseFragment's shell. onCreateView lets the base inflate
 * the shell, keeps the root, and calls setupWebView. setupWebView configures the WebView, shows a
 * loading dialog and loads url. goBack walks the WebView history unless blockBack is set. exitPage
 * tears down the WebView and releases cleanupHandle.
 */
package app.activities;

import app.common.Logger;

import app.device.session.LinkClickAction;
import app.device.session.UnderlineLinkStyler;

import rpc.messaging.EventInfoData;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.dialog.timeout.TimeoutCallback;
import app.dialog.timeout.TimeoutDialog;
import app.dialogs.FaqWebViewClient;
import com.solsalix.unify.R;

import java.util.Timer;

public class WebFragment extends BaseFragment implements TimeoutCallback {
    public app.dialogs.ClickHandler cleanupHandle;
    /**
     * When true, goBack ignores the WebView history and exits the page.
     */
    public boolean blockBack;
    public EventInfoData loadingDialog;
    public View rootView;
    public Timer timer;
    public final long timeoutMillis = 60000;
    public final int retryLimit = 1;
    /**
     * Must be set before the view is created, because setupWebView loads it during onCreateView.
     */
    public String url;
    public WebView webView;

    public WebFragment() {
        url = "";
        cleanupHandle = null;
        blockBack = false;
    }

    @Override // app.activities.BaseFragment
    public final int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override // app.dialog.timeout.TimeoutCallback
    public final void onTimeout() {
    }

    /**
     * After this, webView is null until onCreateView runs setupWebView again.
     */
    @Override // app.activities.BaseFragment
    public final void exitPage() {
        super.exitPage();
        this.webView.stopLoading();
        this.webView.destroy();
        this.webView = null;
        app.dialogs.ClickHandler clickHandler = this.cleanupHandle;
        if (clickHandler != null) {
            // Passes the owner reached through the handle's LinkClickAction and
            // UnderlineLinkStyler to a_2.F, then clears the handle so this runs once.
            android.support.v4.media.session.a_2.F(((UnderlineLinkStyler) ((LinkClickAction) clickHandler.target).payload).owner);
            this.cleanupHandle = null;
        }
    }

    @Override // app.activities.BaseFragment
    public final void goBack() {
        if (this.webView.canGoBack() && !blockBack) {
            // Step back to the oldest entry still in the history
            int i = -1;
            while (this.webView.canGoBackOrForward(i)) {
                i--;
            }
            // Example: with three pages and the newest showing, steps -1 and -2 are possible and
            // -3 is not, so the loop stops at -3 and goBackOrForward(-2) returns to the first
            // page.
            this.webView.goBackOrForward(i + 1);
            return;
        }
        exitPage();
    }

    /**
     * Needs rootView to be set, which onCreateView does before calling this.
     */
    public void setupWebView() {
        WebView wv = (WebView) this.rootView.findViewById(R.id.web_sign_in_web_view);
        this.webView = wv;
        WebSettings settings = wv.getSettings();
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        // 1 is WebSettings.LOAD_CACHE_ELSE_NETWORK, so cached pages are used even when stale.
        settings.setCacheMode(1);
        // 0 is View.SCROLLBARS_INSIDE_OVERLAY.
        this.webView.setScrollBarStyle(0);
        // This fragment is passed as the dialog's TimeoutCallback, along with 120000.
        EventInfoData showLoadingDialog = android.support.v4.media.session.a_2.T(l(), q(R.string.loading), 120000, this);
        this.loadingDialog = showLoadingDialog;
        // The dialog is shown only when both the holder and its TimeoutDialog are non-null.
        if (showLoadingDialog != null) {
            TimeoutDialog timeoutDialog = (TimeoutDialog) showLoadingDialog.dialog;
            if (timeoutDialog != null) {
                timeoutDialog.show();
            }
        }
        FaqWebViewClient webViewClient = new FaqWebViewClient(this, 4);
        this.webView.setWebViewClient(webViewClient);
        String path = "file:///android_asset/page404/404.htm";
        Logger.log("WebBase", "initViews", "WebView loadUrl,path=" + path);
        this.webView.loadUrl(this.url);
    }

    @Override // app.activities.BaseFragment, androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View superRootView = super.onCreateView(inflater, container, savedInstanceState);
        this.rootView = superRootView;
        setupWebView();
        return this.rootView;
    }
}
