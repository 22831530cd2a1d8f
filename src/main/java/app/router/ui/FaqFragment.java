/*
 * Builds a help page that shows bundled FAQ files in a WebView. When the view is created, each FAQ
 * file is copied first, then a language tag is picked from the device locale and the page is
 * loaded from local storage with that tag in its query string. The back key walks the WebView
 * history until none is left or ignoreBack is set, and only then leaves the page.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Locale;

import app.activities.BaseFragment;
import app.dialogs.FaqWebViewClient;
import app.openapi.util.OpenApiUtils;
import com.solsalix.unify.R;

public class FaqFragment
        extends BaseFragment
{
    public WebView webView;
    public String language;
    /**
     * When true, the next back press leaves the page even if the WebView has history; goBack
     * clears it after one use.
     */
    public boolean ignoreBack;
    
    public FaqFragment()
    {
        ignoreBack = false;
    }
    
    @Override
    public final int getLayoutId()
    {
        return R.layout.webview;
    }
    
    @Override
    public final void goBack()
    {
        if (webView.canGoBack() && !ignoreBack)
            webView.goBack();
        else
            exitPage();
        // Reset after every back press, so setting the flag skips in-page history for one press
        // only.
        ignoreBack = false;
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The last argument of each call names the FAQ, FAQ/css, FAQ/img, FAQ/lang or FAQ/js
        // folder, and the page loaded below is FAQ/index.html under the files directory, so these
        // copies must run before loadUrl.
        OpenApiUtils.copyAsset(j(), "index.html", "FAQ", "index.html", "FAQ");
        OpenApiUtils.copyAsset(j(), "01.html", "FAQ", "01.html", "FAQ");
        OpenApiUtils.copyAsset(j(), "02.html", "FAQ", "02.html", "FAQ");
        OpenApiUtils.copyAsset(j(), "04.html", "FAQ", "04.html", "FAQ");
        OpenApiUtils.copyAsset(j(), "05.html", "FAQ", "05.html", "FAQ");
        OpenApiUtils.copyAsset(j(), "06.html", "FAQ", "06.html", "FAQ");
        OpenApiUtils.copyAsset(j(), "07.html", "FAQ", "07.html", "FAQ");
        OpenApiUtils.copyAsset(j(), "08.html", "FAQ", "08.html", "FAQ");
        OpenApiUtils.copyAsset(j(), "09.html", "FAQ", "09.html", "FAQ");
        OpenApiUtils.copyAsset(j(), "A08.html", "FAQ", "A08.html", "FAQ");
        OpenApiUtils.copyAsset(j(), "A09.html", "FAQ", "A09.html", "FAQ");
        OpenApiUtils.copyAsset(j(), "basic.css", "FAQ", "basic.css", "FAQ/css");
        OpenApiUtils.copyAsset(j(), "icon_arrow_back.svg", "FAQ", "icon_arrow_back.svg", "FAQ/img");
        OpenApiUtils.copyAsset(j(), "icon_arrow_right.svg", "FAQ", "icon_arrow_right.svg", "FAQ/img");
        OpenApiUtils.copyAsset(j(), "img_faq_01.svg", "FAQ", "img_faq_01.svg", "FAQ/img");
        OpenApiUtils.copyAsset(j(), "img_faq_02.svg", "FAQ", "img_faq_02.svg", "FAQ/img");
        OpenApiUtils.copyAsset(j(), "img_faq_03.svg", "FAQ", "img_faq_03.svg", "FAQ/img");
        OpenApiUtils.copyAsset(j(), "img_faq_04.svg", "FAQ", "img_faq_04.svg", "FAQ/img");
        OpenApiUtils.copyAsset(j(), "img_faq_05.svg", "FAQ", "img_faq_05.svg", "FAQ/img");
        OpenApiUtils.copyAsset(j(), "img_faq_06.svg", "FAQ", "img_faq_06.svg", "FAQ/img");
        OpenApiUtils.copyAsset(j(), "img_q8_01.png", "FAQ", "img_q8_01.png", "FAQ/img");
        OpenApiUtils.copyAsset(j(), "img_q8_02.png", "FAQ", "img_q8_02.png", "FAQ/img");
        OpenApiUtils.copyAsset(j(), "img_q9_01.png", "FAQ", "img_q9_01.png", "FAQ/img");
        OpenApiUtils.copyAsset(j(), "img_q9_02.png", "FAQ", "img_q9_02.png", "FAQ/img");
        OpenApiUtils.copyAsset(j(), "img_faq.ai", "FAQ", "img_faq.ai", "FAQ/img");
        OpenApiUtils.copyAsset(j(), "faq.js", "FAQ", "faq.js", "FAQ/lang");
        OpenApiUtils.copyAsset(j(), "loadLang.js", "FAQ", "loadLang.js", "FAQ/lang");
        OpenApiUtils.copyAsset(j(), "jquery-1.7.2.js", "FAQ", "jquery-1.7.2.js", "FAQ/js");
        OpenApiUtils.copyAsset(j(), "swiper-3.4.1.jquery.min.js", "FAQ", "swiper-3.4.1.jquery.min.js",
                "FAQ/js");
        webView = (WebView) contentView.findViewById(R.id.web);
        language = Locale.getDefault().getLanguage();
        // Chinese needs a region: country CN gives "zh_CN" and any other country, including none,
        // gives "zh_TW"; other languages pass through as is, e.g. English gives "en".
        if (language.equals(new Locale("zh").getLanguage())) {
            String country = Locale.getDefault().getCountry();
            if (country.equals("CN"))
                language = language + "_" + country;
            else
                language = language + "_TW";
        }
        String url = j().getFilesDir() + "/FAQ/index.html?lang=" + language;
        // Settings and loading are skipped when the layout has no web view with this id.
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setAllowFileAccess(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setCacheMode(2);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setLoadWithOverviewMode(true);
            webView.setWebViewClient(new FaqWebViewClient(this, 6));
            webView.loadUrl((new StringBuilder()).append("file://").append(url).toString());
        }
        return view;
    }
}
