/*
 * Shows a titled page in a WebView: the title goes into the header, and the URL given at
 * construction loads through a FaqWebViewClient of kind 3, with JavaScript on, file access
 * allowed, a wide viewport and no cache.
 */
package app.signup;

import app.activities.BaseFragment;
import app.dialogs.FaqWebViewClient;

import com.solsalix.unify.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

public final class WebPageFragment extends BaseFragment {

    public final String title;
    public final String url;
    public View rootView;

    public WebPageFragment(String title, String url) {
        this.title = title;
        this.url = url;
    }

    @Override //app.activities.BaseFragment
    public final int getLayoutId() {
        return R.layout.webpage;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = super.onCreateView(layoutInflater, container, savedInstanceState);
        postMessage("");
        WebView webView;
        TextView txtHeader = rootView.findViewById(R.id.txtWebPageTitle);
        txtHeader.setText(title);

        webView = rootView.findViewById(R.id.WebV);
        // If the layout has no WebView, the title is still shown but nothing is loaded.
        if (webView != null) {
            WebSettings viewSettings = webView.getSettings();
            viewSettings.setAllowFileAccess(true);
            viewSettings.setUseWideViewPort(true);
            viewSettings.setLoadWithOverviewMode(true);
            // LOAD_NO_CACHE makes each load come from the network instead of from cached content.
            viewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            viewSettings.setJavaScriptEnabled(true);
            viewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            viewSettings.setLoadWithOverviewMode(true);

            webView.setWebViewClient(new FaqWebViewClient(this, 3));
            webView.loadUrl(url);
        }
        return rootView;
    }


}
