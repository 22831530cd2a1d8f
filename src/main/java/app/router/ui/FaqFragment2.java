/*
 * Shows a locally stored FAQ page in a WebView. Each time the view is built, it copies every entry
 * of FAQ_FILES out of the assets, sets the notice as the title and works out a language code. It
 * then loads the page from the files directory with that code as a lang query parameter. goBack
 * walks back through the WebView history first and leaves the page only when there is nothing left
 * to go back to.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.Locale;

import app.activities.BaseFragment;
import app.openapi.util.OpenApiUtils;
import com.solsalix.unify.R;

/**
 * One FAQ page ("FAQOnePage") under a notice: noticeText is shown above the page, pagePath names
 * the page under the files directory (e.g. "/FAQ/A08.html"); without it the FAQ index is shown.
 */
public class FaqFragment2 extends BaseFragment {
    /** The FAQ files as FaqFragment copies them: asset name and folder under the files directory. */
    private static final String[][] FAQ_FILES = {
            {"index.html", "FAQ"}, {"01.html", "FAQ"}, {"02.html", "FAQ"}, {"04.html", "FAQ"},
            {"05.html", "FAQ"}, {"06.html", "FAQ"}, {"07.html", "FAQ"}, {"08.html", "FAQ"},
            {"09.html", "FAQ"}, {"A08.html", "FAQ"}, {"A09.html", "FAQ"}, {"basic.css", "FAQ/css"},
            {"icon_arrow_back.svg", "FAQ/img"}, {"icon_arrow_right.svg", "FAQ/img"},
            {"img_faq_01.svg", "FAQ/img"}, {"img_faq_02.svg", "FAQ/img"}, {"img_faq_03.svg", "FAQ/img"},
            {"img_faq_04.svg", "FAQ/img"}, {"img_faq_05.svg", "FAQ/img"}, {"img_faq_06.svg", "FAQ/img"},
            {"img_q8_01.png", "FAQ/img"}, {"img_q8_02.png", "FAQ/img"}, {"img_q9_01.png", "FAQ/img"},
            {"img_q9_02.png", "FAQ/img"}, {"faq.js", "FAQ/lang"}, {"loadLang.js", "FAQ/lang"},
            {"jquery-1.7.2.js", "FAQ/js"}, {"swiper-3.4.1.jquery.min.js", "FAQ/js"}};

    public String noticeText;
    public String pagePath;
    public WebView webView;

    @Override
    public final int getLayoutId() {
        return R.layout.webpage;
    }

    @Override
    public final void goBack() {
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            exitPage();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The copies run before loadUrl below, which reads from the same files directory. Each row
        // passes its asset name twice, along with the "FAQ" group and its target folder.
        for (String[] file : FAQ_FILES) {
            OpenApiUtils.copyAsset(j(), file[0], "FAQ", file[0], file[1]);
        }
        ((TextView) this.contentView.findViewById(R.id.txtWebPageTitle)).setText(this.noticeText);
        // The language the page scripts read, chosen as FaqFragment does.
        String language = Locale.getDefault().getLanguage();
        // Only Chinese gets a region suffix: country "CN" gives "zh_CN", and any other country,
        // including none, gives "zh_TW". Other languages pass through as they are, e.g. "de".
        if (language.equals(new Locale("zh").getLanguage())) {
            language = language + (Locale.getDefault().getCountry().equals("CN") ? "_CN" : "_TW");
        }
        String page = this.pagePath != null ? this.pagePath : "/FAQ/index.html";
        this.webView = (WebView) this.contentView.findViewById(R.id.WebV);
        if (this.webView != null) {
            WebSettings settings = this.webView.getSettings();
            settings.setAllowFileAccess(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setJavaScriptEnabled(true);
            // A plain WebViewClient keeps link clicks inside this WebView, which is what lets
            // goBack step back through them.
            this.webView.setWebViewClient(new WebViewClient());
            this.webView.loadUrl("file://" + j().getFilesDir() + page + "?lang=" + language);
        }
        return view;
    }
}
