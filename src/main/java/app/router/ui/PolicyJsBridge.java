/*
 * Object exposed to a WebView's JavaScript. It forwards a policy page's HTML and category to
 * PolicyFileDownloadService by binding to that service from the terms fragment's activity.
 */
package app.router.ui;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import app.signin2.AppHelper;

import com.solsalix.unify.service.PolicyFileDownloadService;

public final class PolicyJsBridge {
    public final AppHelper host;

    public PolicyJsBridge(TermsFragment2 selfSetupAssistantActivity, AppHelper viewSwitcher) {
        this.host = viewSwitcher;
    }

    /**
     * The bundle carries the HTML as "Data", the category as "Category" and the fragment's static
     * baseUrl as "Prefix". The bind flag 1 is Context.BIND_AUTO_CREATE, and owner.loader receives
     * the connection.
     */
    @JavascriptInterface
    public void showHTML(String html, String category) {
        TermsFragment2 owner = (TermsFragment2) this.host.target;
        Intent service = new Intent(owner.getActivity(), PolicyFileDownloadService.class);
        Bundle bundle = new Bundle();
        bundle.putString("Data", html);
        bundle.putString("Category", category);
        bundle.putString("Prefix", TermsFragment2.baseUrl);
        service.putExtras(bundle);
        owner.getActivity().bindService(service, owner.loader, 1);
    }
}
