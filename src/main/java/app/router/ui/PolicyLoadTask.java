/*
 * Runnable that opens the terms of use (mode 0) or the privacy policy (any other mode) for the
 * terms fragment. When the internet is reachable it only posts UI update 8 or 9 to the fragment's
 * handler. Otherwise it makes sure the local HTML, CSS and language scripts exist in the app's
 * files directory and passes a local path with a language query to a DispatchTask (24 or 25) on
 * the UI thread.
 */
package app.router.ui;

import android.util.Log;

import app.openapi.util.OpenApiUtils;
import app.device.session.RouterStore;
import tasks.dispatch.DispatchTask;

import java.io.File;
import java.util.Locale;

public final class PolicyLoadTask implements Runnable {

    public final TermsFragment2 owner;
    public final int mode;

    public PolicyLoadTask(TermsFragment2 selfSetupAssistantActivity, int i) {
        this.mode = i;
        this.owner = selfSetupAssistantActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The online path returns here without touching local files.
                if (RouterStore.isInternetReachable()) {
                    this.owner.handler.post(new UiUpdateTask(this, 8));
                    return;
                } else if (this.owner.getActivity() == null) {
                    Log.d("Robin", "Error, failed to open web-view \"acme account term of use\", getActivity == null.");
                    this.owner.scheduleUpdate();
                    return;
                } else {
                    String htmlPath = this.owner.getActivity().getFilesDir() + "/";
                    // Each asset is written only when its file is missing, so a copy left by an
                    // earlier run, from either policy page, is reused as is.
                    if (!new File(htmlPath + "Terms of use.html").exists()) {
                        OpenApiUtils.rewriteHtmlAssets(this.owner.getActivity(), this.owner.termsFileName);
                    }
                    if (!new File(htmlPath + "content_style.css").exists()) {
                        OpenApiUtils.copyAsset(this.owner.getActivity(), this.owner.contentStyleFileName, (String) null, this.owner.contentStyleFileName, (String) null);
                    }
                    if (!new File(htmlPath + "tos_lang.js").exists()) {
                        OpenApiUtils.copyAsset(this.owner.getActivity(), this.owner.tosLangFileName, (String) null, this.owner.tosLangFileName, (String) null);
                    }
                    if (!new File(htmlPath + "loadLang.js").exists()) {
                        OpenApiUtils.copyAsset(this.owner.getActivity(), this.owner.loadLangFileName, (String) null, this.owner.loadLangFileName, (String) null);
                    }
                    // Chinese locales get a region suffix: zh with country CN gives "zh_CN", and
                    // zh with any other country, or none, gives "zh_TW". Other languages pass
                    // through unchanged, for example "fr".
                    String lang = Locale.getDefault().getLanguage();
                    if (lang.equals(new Locale("zh").getLanguage())) {
                        String country = Locale.getDefault().getCountry();
                        if (country.equals("CN")) {
                            lang = lang + "_" + country;
                        } else {
                            lang = lang + "_TW";
                        }
                    }
                    // For example, this gives "<filesDir>/" + termsFileName + "?lang=zh_TW". The
                    // query string is part of the path handed to the DispatchTask.
                    String path = htmlPath + this.owner.termsFileName + "?lang=" + lang;
                    this.owner.getActivity().runOnUiThread(new DispatchTask(this, 24, path, false));
                    return;
                }
            default:
                // This branch mirrors the one above for the privacy policy, with UI update 9, the
                // privacy file names and DispatchTask code 25.
                if (RouterStore.isInternetReachable()) {
                    this.owner.handler.post(new UiUpdateTask(this, 9));
                    return;
                } else if (this.owner.getActivity() == null) {
                    Log.d("Robin", "Error, failed to open web-view \"acme account privacy policy\", getActivity == null.");
                    this.owner.scheduleUpdate();
                    return;
                } else {
                    String htmlPath2 = this.owner.getActivity().getFilesDir() + "/";
                    if (!new File(htmlPath2 + "Privacy Policy.html").exists()) {
                        OpenApiUtils.rewriteHtmlAssets(this.owner.getActivity(), this.owner.privacyFileName);
                    }
                    if (!new File(htmlPath2 + "content_style.css").exists()) {
                        OpenApiUtils.copyAsset(this.owner.getActivity(), this.owner.contentStyleFileName, (String) null, this.owner.contentStyleFileName, (String) null);
                    }
                    if (!new File(htmlPath2 + "privacy_lang.js").exists()) {
                        OpenApiUtils.copyAsset(this.owner.getActivity(), this.owner.privacyLangFileName, (String) null, this.owner.privacyLangFileName, (String) null);
                    }
                    if (!new File(htmlPath2 + "loadLang.js").exists()) {
                        OpenApiUtils.copyAsset(this.owner.getActivity(), this.owner.loadLangFileName, (String) null, this.owner.loadLangFileName, (String) null);
                    }
                    // The language suffix follows the same rule as for the terms page.
                    String lang2 = Locale.getDefault().getLanguage();
                    if (lang2.equals(new Locale("zh").getLanguage())) {
                        String country2 = Locale.getDefault().getCountry();
                        if (country2.equals("CN")) {
                            lang2 = lang2 + "_" + country2;
                        } else {
                            lang2 = lang2 + "_TW";
                        }
                    }
                    String path2 = htmlPath2 + this.owner.privacyFileName + "?lang=" + lang2;
                    this.owner.getActivity().runOnUiThread(new DispatchTask(this, 25, path2, false));
                    return;
                }
        }
    }
}
