/*
 * Page with two rows, terms of use and privacy policy, that opens the chosen document in an
 * embedded WebView. A row click swaps the row list for the WebView, sets the title and starts a
 * PolicyLoadTask on a new thread. loadUrlToWebView stores the base URL, appends a language
 * parameter, deletes any stored local copy of that document and loads the URL. Back first returns
 * from the WebView to the row list, and only a later back destroys the WebView and leaves the
 * page. Setting pendingType before the view is created opens one document directly.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Locale;

import app.activities.BaseFragment;
import app.dialogs.FaqWebViewClient;
import app.dialogs.PolicyServiceConnection;
import app.signin2.AppHelper;
import com.solsalix.unify.R;

public class TermsFragment2 extends BaseFragment
        implements View.OnClickListener {
    /**
     * Static, so all instances share it; it holds the part up to and including the last slash of
     * the most recent URL passed to loadUrlToWebView.
     */
    public static String baseUrl;
    public ImageButton backButton;
    public RelativeLayout termsRow;
    public RelativeLayout privacyRow;
    public WebView webView;
    public LinearLayout contentLayout;
    /**
     * Type codes used by pendingType and loadUrlToWebView: 1 is terms and 2 is privacy, while
     * pendingType 0 means no document is opened directly.
     */
    public final int termsType = 1;
    public final int privacyType = 2;
    public final String termsFileName = "Terms of use.html";
    public final String privacyFileName = "Privacy Policy.html";
    public final String contentStyleFileName = "content_style.css";
    public final String tosLangFileName = "tos_lang.js";
    public final String loadLangFileName = "loadLang.js";
    public final String privacyLangFileName = "privacy_lang.js";
    public final String termsUrl = "https://content.example/policies/privacy_and_tos/terms_of_use_content.html";
    public final String privacyUrl = "https://content.example/policies/privacy_and_tos/privacy_policy_content.html";

    /**
     * Set before onCreateView to open a document directly. While it is nonzero, goBack skips the
     * WebView steps and exits at once.
     */
    public int pendingType = 0;
    public final PolicyServiceConnection loader = new PolicyServiceConnection(1);

    @Override
    public final int getLayoutId() {
        return R.layout.wrap_terms;
    }

    @Override
    public final void goBack() {
        if (this.webView != null && this.pendingType == 0) {
            // A visibility of 0 is View.VISIBLE. The first back hides the WebView and restores the
            // row list and its title; the next back stops and destroys the WebView before exiting.
            if (this.webView.getVisibility() == 0) {
                this.webView.setVisibility(View.GONE);
                this.contentLayout.setVisibility(View.VISIBLE);
                ((TextView) this.contentView.findViewById(R.id.singleLabel)).setText(R.string.terms_and_policy);
                return;
            }
            this.webView.stopLoading();
            this.webView.destroy();
            this.webView = null;
            exitPage();
            return;
        }
        exitPage();
    }

    public static void loadUrlToWebView(TermsFragment2 fragment, String url, int type) {
        String lang;
        if (!(url == null && url == "")) {
            // For a URL ending in /docs/page.html, baseUrl becomes everything through /docs/.
            baseUrl = url.substring(0, url.lastIndexOf("/") + 1);
            String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        }

        Locale locale = Locale.getDefault();
        String lang2 = locale.getLanguage();
        // Chinese needs a region code: zh_CN for mainland China, zh_TW otherwise
        if (lang2.equals(new Locale("zh").getLanguage())) {
            String country = Locale.getDefault().getCountry();
            if (country.equals("CN")) {
                lang = lang2 + "_" + country;
            } else {
                lang = lang2 + "_TW";
            }
        } else {
            lang = lang2;
        }

        // The language goes in as a query parameter: a Chinese device outside CN gets ?lang=zh_TW,
        // and a French one gets ?lang=fr.
        url = url + "?lang=" + lang;

        try {
            if (fragment.getActivity() != null) {
                File file = null;
                // A stored copy of the chosen document in the app's files folder is deleted each
                // time before the URL loads. Any other type value deletes nothing.
                if (type == fragment.termsType) {
                    file = new File(fragment.getActivity().getFilesDir() + "/" + "Terms of use.html");
                } else if (type == fragment.privacyType) {
                    file = new File(fragment.getActivity().getFilesDir() + "/" + "Privacy Policy.html");
                }
                if (file != null && file.exists()) {
                    file.delete();
                }
                // Nothing loads if the WebView has already been destroyed by back. The whole step
                // is skipped once the fragment has no activity.
                if (fragment.webView != null) {
                    fragment.webView.loadUrl(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.backButton = (ImageButton) this.contentView.findViewById(R.id.backButton0);
        this.termsRow = (RelativeLayout) this.contentView.findViewById(R.id.termsId);
        this.privacyRow = (RelativeLayout) this.contentView.findViewById(R.id.privacyId);
        this.contentLayout = (LinearLayout) this.contentView.findViewById(R.id.contentLayout);
        this.webView = (WebView) this.contentView.findViewById(R.id.webView);
        // File access and JavaScript are enabled and the cache is bypassed. Pages see
        // PolicyJsBridge as the JavaScript object HtmlViewer.
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.addJavascriptInterface(new PolicyJsBridge(this, new AppHelper(this, 24)), "HtmlViewer");
        this.webView.setWebViewClient(new FaqWebViewClient(this, 5));
        this.webView.setWebChromeClient(new WebChromeClient());
        this.termsRow.setOnClickListener(this);
        this.privacyRow.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        // A pending type is opened through callOnClick, so it follows the same onClick path as a
        // user tap on that row.
        int i = this.pendingType;
        if (i == this.termsType) {
            this.contentView.findViewById(R.id.termsId).callOnClick();
        } else if (i == this.privacyType) {
            this.contentView.findViewById(R.id.privacyId).callOnClick();
        }
        return view;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.backButton0) {
            // Unlike goBack, this first press only swaps the WebView back to the row list and
            // leaves the title as it is. The next press destroys the WebView and calls goBack,
            // which then exits because webView is null.
            if (this.webView.getVisibility() == 0) {
                this.webView.setVisibility(View.GONE);
                this.contentLayout.setVisibility(View.VISIBLE);
                return;
            }
            this.webView.stopLoading();
            this.webView.destroy();
            this.webView = null;
            goBack();
        } else if (v.getId() == R.id.termsId) {
            ((TextView) this.contentView.findViewById(R.id.singleLabel)).setText(R.string.terms_and_conditions);
            this.contentLayout.setVisibility(View.GONE);
            this.webView.setVisibility(View.VISIBLE);
            // Terms load with PolicyLoadTask mode 0 and privacy with mode 1, even though the type
            // codes elsewhere are 1 and 2. postMessage with an empty string runs right after the
            // thread starts.
            new Thread(new PolicyLoadTask(this, 0)).start();
            postMessage("");
        } else if (v.getId() == R.id.privacyId) {
            ((TextView) this.contentView.findViewById(R.id.singleLabel)).setText(R.string.privacy_policy);
            this.contentLayout.setVisibility(View.GONE);
            this.webView.setVisibility(View.VISIBLE);
            new Thread(new PolicyLoadTask(this, 1)).start();
            postMessage("");
        }
    }
}
