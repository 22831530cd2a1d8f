/*
 * Sets up the sign-in WebView from fragment arguments: "WebKey" gives the URL and "EMAIL" the
 * address, and the OpenApiHelper is taken from the navigator. A loading dialog with a 120000 ms
 * timeout is shown before the page loads through a FaqWebViewClient of kind 2.
 */
package app.signup;

import app.activities.WebFragment;
import app.dialog.timeout.TimeoutDialog;
import app.dialogs.FaqWebViewClient;
import app.openapi2.OpenApiHelper;

import app.common.Logger;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebSignInFragment extends WebFragment {

    public String email;
    public OpenApiHelper apiCtrl;
    public Bundle arguments;

    @Override
    public final void setupWebView() {
        // The fragment must have arguments set, or the next line throws NullPointerException.
        arguments = getArguments();
        url =  arguments.getString("WebKey");
        apiCtrl = (OpenApiHelper) getNavigator().controllers.get("OpenApiCtrl");
        webView = (WebView) rootView.findViewById(2131297582);
        email = arguments.getString("EMAIL");

        WebSettings viewSettings = webView.getSettings();
        viewSettings.setAllowFileAccess(true);
        viewSettings.setJavaScriptEnabled(true);

        viewSettings.setAllowFileAccess(true);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        loadingDialog = android.support.v4.media.session.a_2.T(l(), q(2131691944), 120000, this);

        // The dialog is shown only when the helper returns a holder with a non-null TimeoutDialog;
        // otherwise the page loads without one.
        if (loadingDialog != null) {
            TimeoutDialog loading = (TimeoutDialog)loadingDialog.dialog;
            if (loading != null)
                loading.show();
        }

        webView.setWebViewClient(new FaqWebViewClient(this, 2));
        Logger.info("RedirectSignIn", "initViews", "WebView loadUrl,path=file:///android_asset/page404/404.htm");
        webView.loadUrl(url);
    }




}
