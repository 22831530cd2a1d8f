/*
 * Runs one of several jobs chosen by kind, casting target to whatever type that job needs. Most
 * kinds update fragment views reached directly or through a thread object's target field:
 * refreshing, hiding loading, copying progress or adjusting margins. Kind 0 encodes Wi-Fi
 * credentials as a QR bitmap and posts it with runOnUiThread; kind 24 saves a downloaded policy
 * page and redirects its stylesheets and scripts through PolicyFileDownloadService; kind 25 checks
 * and downloads router firmware over HNAP. Apart from that one post, each job runs on whichever
 * thread calls run, and an unmatched kind does nothing.
 */
package app.router.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import android.support.v4.media.session.a_2;

import app.analytics2.QrCodeTask;
import app.api.HnapClient;
import app.mcafee.ui.ActionClickListener;
import app.mcafee.ui.SecurityFragment;
import app.setup2.ConnectFragment;
import app.setup2.CountdownFragment;
import app.setup2.CountdownFragment2;
import app.setup2.KeyboardVisibilityListener;
import app.setup2.NetworkSelectFragment;
import app.setup2.ProgressCountdownFragment;
import app.setup2.StatusCheckThread;
import app.setup2.WifiInfoFragment;
import app.setup2.WorkerThread;
import app.signup.ClickDispatcher;
import app.solbelor.DialogBuilder;

import com.drarano.router.hnap.data.FirmwareDownloadResult;
import com.drarano.router.hnap.data.FirmwareStatus;
import com.drarano.router.hnap.data.FirmwareValidationResult;
import com.drarano.router.hnap.data.WLanRadioSecurity;
import com.drarano.router.hnap.data.WLanRadioSettings;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solsalix.unify.service.PolicyFileDownloadService;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch in run; each value requires target to be of the type that branch casts
     * to.
     */
    public final int kind;

    /**
     * RouterTaskThread for kinds 2, 3, 4 and 8, QrCodeTask for 0, StatusCheckThread for 6,
     * CountdownFragment2 for 7, WifiInfoFragment for 9, WorkerThread for 10 and 13,
     * KeyboardVisibilityListener for 11, ConnectFragment for 12, PolicyFileDownloadService for 24;
     * kind 25 never reads it.
     */
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Puts a backslash before each character that the WIFI: payload treats as special.
    private static String escapeWifiField(String value) {
        // String.valueOf turns a null value into the text "null", so a null SSID or key is encoded
        // as those four letters rather than throwing.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Example: a;b:c becomes a\;b\:c, and a single backslash becomes two.
            if (c == '\\' || c == ';' || c == ',' || c == ':' || c == '"') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    // Saves the downloaded policy page, fetches the stylesheets and scripts it links to and writes the updated page back.
    private void rewritePolicyHtml() {
        // The cast sits outside the try, so a target of another type throws ClassCastException to
        // the caller instead of being logged.
        PolicyFileDownloadService service = (PolicyFileDownloadService) this.target;

        try {
            // An unmatched category writes nothing. A null category throws here, and the outer
            // catch only logs it.
            if (service.category.equals("TOU")) {
                // The stale copy is deleted, then openFileOutput with mode 0 (private, overwrite)
                // writes the raw page text from service.data.
                File tmpFile = new File(service.getFilesDir() + "/" + service.termsPage);
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }

                FileOutputStream fOut = service.openFileOutput (service.termsPage, 0);
                fOut.write (service.data.getBytes());
                fOut.close();

                File webFile = new File(service.getFilesDir() + "/" + service.termsPage);
                // getBytes used the platform charset, and a null charset lets Jsoup detect the
                // encoding from the file itself.
                Document doc = Jsoup.parse(webFile, null);

                Iterable<Element> linkElements = doc.getElementsByTag("link");
                // Each link whose href contains one of four stylesheet names goes to
                // savePolicyPage with the absolute URL (prefix plus href), a fixed name, the
                // element and the original href; other links stay untouched.
                for (Element element : linkElements) {
                    String path = element.attr("href");
                    // indexOf matches anywhere in the href, so css/bootstrap.css?v=2 matches too;
                    // when several names occur, the first test wins.
                    if (path.indexOf("bootstrap.css") >= 0) {
                        PolicyFileDownloadService.savePolicyPage((PolicyFileDownloadService) this.target, service.prefix + path, "bootstrap.css", element, path, service.hrefTagType);
                    } else if (path.indexOf("mobile_web_basic.css") >= 0) {
                        PolicyFileDownloadService.savePolicyPage((PolicyFileDownloadService) this.target, service.prefix + path, "mobile_web_basic.css", element, path, service.hrefTagType);
                    } else if (path.indexOf("cloud_recording_mobile.css") >= 0) {
                        PolicyFileDownloadService.savePolicyPage((PolicyFileDownloadService) this.target, service.prefix + path, "cloud_recording_mobile.css", element, path, service.hrefTagType);
                    } else if (path.indexOf("content_style.css") >= 0) {
                        PolicyFileDownloadService.savePolicyPage((PolicyFileDownloadService) this.target, service.prefix + path, "content_style.css", element, path, service.hrefTagType);
                    }
                }

                Iterable<Element> scriptElements = doc.getElementsByTag("script");
                for (Element element : scriptElements) {
                    String path = element.attr("src");
                    if (path.indexOf("tos_lang.js") >= 0) {
                        PolicyFileDownloadService.savePolicyPage((PolicyFileDownloadService) this.target, service.prefix + path, "tos_lang.js", element, path, service.srcTagType);
                    } else if (path.indexOf("loadLang.js") >= 0) {
                        // The src is set to the bare name before downloading, so the saved page
                        // points at loadLang.js even if the download throws; the inner catch keeps
                        // that failure from abandoning the rest of the page.
                        element.attr("src", "loadLang.js");
                        try {
                            PolicyFileDownloadService.downloadLoadLang(service, service.prefix + path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Writing outerHtml overwrites the raw copy, keeping any attribute changes made to
                // the parsed elements above.
                fOut = service.openFileOutput (service.termsPage, 0);
                fOut.write (doc.outerHtml().getBytes());
                fOut.close();

            } else if (service.category.equals("PP")) {
                File tmpFile = new File(service.getFilesDir() + "/" + service.privacyPage);
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }

                FileOutputStream fOut = service.openFileOutput (service.privacyPage, 0);
                fOut.write (service.data.getBytes());
                fOut.close();

                File webFile = new File(service.getFilesDir() + "/" + service.privacyPage);
                Document doc = Jsoup.parse(webFile, null);

                Iterable<Element> linkElements = doc.getElementsByTag("link");
                for (Element element : linkElements) {
                    String path = element.attr("href");
                    if (path.indexOf("bootstrap.css") >= 0) {
                        PolicyFileDownloadService.savePolicyPage((PolicyFileDownloadService) this.target, service.prefix + path, "bootstrap.css", element, path, service.hrefTagType);
                    } else if (path.indexOf("mobile_web_basic.css") >= 0) {
                        PolicyFileDownloadService.savePolicyPage((PolicyFileDownloadService) this.target, service.prefix + path, "mobile_web_basic.css", element, path, service.hrefTagType);
                    } else if (path.indexOf("cloud_recording_mobile.css") >= 0) {
                        PolicyFileDownloadService.savePolicyPage((PolicyFileDownloadService) this.target, service.prefix + path, "cloud_recording_mobile.css", element, path, service.hrefTagType);
                    } else if (path.indexOf("content_style.css") >= 0) {
                        PolicyFileDownloadService.savePolicyPage((PolicyFileDownloadService) this.target, service.prefix + path, "content_style.css", element, path, service.hrefTagType);
                    }
                }

                Iterable<Element> scriptElements = doc.getElementsByTag("script");
                for (Element element : scriptElements) {
                    String path = element.attr("src");
                    if (path.indexOf("privacy_lang.js") >= 0) {
                        PolicyFileDownloadService.savePolicyPage((PolicyFileDownloadService) this.target, service.prefix + path, "privacy_lang.js", element, path, service.srcTagType);
                    } else if (path.indexOf("loadLang.js") >= 0) {
                        element.attr("src", "loadLang.js");
                        try {
                            PolicyFileDownloadService.downloadLoadLang(service, service.prefix + path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                fOut = service.openFileOutput (service.privacyPage, 0);
                fOut.write (doc.outerHtml().getBytes());
                fOut.close();

            } else if (service.category.equals("TOUWITHPP")) {
                File tmpFile = new File(service.getFilesDir() + "/" + service.touPpPage);
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }

                FileOutputStream fOut = service.openFileOutput (service.touPpPage, 0);
                fOut.write (service.data.getBytes());
                fOut.close();

                File webFile = new File(service.getFilesDir() + "/" + service.touPpPage);
                Document doc = Jsoup.parse(webFile, null);

                Iterable<Element> linkElements = doc.getElementsByTag("link");
                for (Element element : linkElements) {
                    String path = element.attr("href");
                    if (path.indexOf("bootstrap.css") >= 0) {
                        PolicyFileDownloadService.savePolicyPage((PolicyFileDownloadService) this.target, service.prefix + path, "bootstrap.css", element, path, service.hrefTagType);
                    } else if (path.indexOf("mobile_web_basic.css") >= 0) {
                        PolicyFileDownloadService.savePolicyPage((PolicyFileDownloadService) this.target, service.prefix + path, "mobile_web_basic.css", element, path, service.hrefTagType);
                    } else if (path.indexOf("cloud_recording_mobile.css") >= 0) {
                        PolicyFileDownloadService.savePolicyPage((PolicyFileDownloadService) this.target, service.prefix + path, "cloud_recording_mobile.css", element, path, service.hrefTagType);
                    } else if (path.indexOf("content_style2.css") >= 0) {
                        PolicyFileDownloadService.savePolicyPage((PolicyFileDownloadService) this.target, service.prefix + path, "content_style2.css", element, path, service.hrefTagType);
                    }
                }

                Iterable<Element> scriptElements = doc.getElementsByTag("script");
                for (Element element : scriptElements) {
                    String path = element.attr("src");
                    // tos_privacy_lang.js must be tested first: it also contains privacy_lang.js,
                    // so the reverse order would save it under the wrong name.
                    if (path.indexOf("tos_privacy_lang.js") >= 0) {
                        PolicyFileDownloadService.savePolicyPage((PolicyFileDownloadService) this.target, service.prefix + path, "tos_privacy_lang.js", element, path, service.srcTagType);
                    } else if (path.indexOf("privacy_lang.js") >= 0) {
                        PolicyFileDownloadService.savePolicyPage((PolicyFileDownloadService) this.target, service.prefix + path, "privacy_lang.js", element, path, service.srcTagType);
                    } else if (path.indexOf("tos_lang.js") >= 0) {
                        PolicyFileDownloadService.savePolicyPage((PolicyFileDownloadService) this.target, service.prefix + path, "tos_lang.js", element, path, service.srcTagType);
                    } else if (path.indexOf("loadLang.js") >= 0) {
                        element.attr("src", "loadLang.js");
                        try {
                            PolicyFileDownloadService.downloadLoadLang(service, service.prefix + path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                fOut = service.openFileOutput (service.touPpPage, 0);
                fOut.write (doc.outerHtml().getBytes());
                fOut.close();
            }
        } catch (Exception e) {
            // An IO or parse failure skips every later step for that page, including the final
            // rewrite, and is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            // Refreshes the fragment held by the ActionClickListener in the thread's target, then
            // hides its loading indicator.
            case 3:
                ((ActionClickListener) ((RouterTaskThread) target).target).fragment.refreshView();
                ((ActionClickListener) ((RouterTaskThread) target).target).fragment.hideLoading();
                return;
            // Same refresh-then-hide pair, with the SecurityFragment stored directly as the
            // thread's target.
            case 2:
                ((SecurityFragment) ((RouterTaskThread) target).target).refreshView();
                ((SecurityFragment) ((RouterTaskThread) target).target).hideLoading();
                return;
            case 0:
                QrCodeTask qrcodeWifiTmp = (QrCodeTask) target;
                WLanRadioSettings radioSettings = (WLanRadioSettings) qrcodeWifiTmp.radioSettings;
                WLanRadioSecurity radioSecurity = (WLanRadioSecurity) qrcodeWifiTmp.radioSecurity;
                WLanSettingsFragment cTmp = (WLanSettingsFragment) qrcodeWifiTmp.fragment;
                cTmp.getClass();
                QRCodeWriter writer = new QRCodeWriter();
                Bitmap bitmap = null;
                try {
                    // An empty key gives T:nopass and any other key T:WPA; a null key throws here,
                    // is caught below and leaves bitmap null.
                    String str = radioSecurity.Key.isEmpty() ? "nopass" : "WPA";
                    // The code is square, sized to the image view's current width; a width of 0
                    // makes createBitmap throw, which is also caught below.
                    int width = cTmp.qrImage.getWidth();
                    // The payload uses the WIFI:S:...;T:...;P:...;; layout. Characters such as ';'
                    // in the SSID or key are escaped with a backslash.
                    BitMatrix byteMatrix = writer.encode("WIFI:S:" + escapeWifiField(radioSettings.SSID) + ";T:" + str + ";P:" + escapeWifiField(radioSecurity.Key) + ";;", BarcodeFormat.QR_CODE, width, width, null);
                    // Each pixel is set one by one, black where the matrix bit is set and white
                    // otherwise; a width of 300 means 90,000 setPixel calls.
                    Bitmap qrBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
                    for (int x = 0; x < width; x++) {
                        for (int y = 0; y < width; y++) {
                            qrBitmap.setPixel(x, y, byteMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                        }
                    }
                    if (qrBitmap != null) {
                        bitmap = qrBitmap;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Nothing is posted when j() returns null or encoding failed; otherwise the bitmap
                // travels with this runnable in a BackgroundTaskRunnable of kind 7 through
                // runOnUiThread.
                if (cTmp.j() != null && bitmap != null) {
                    cTmp.j().runOnUiThread(new BackgroundTaskRunnable(this, 7, bitmap));
                }
                break;
            case 4:
                // Passes the listener fragment's l() result to a_2.z0.
                a_2.z0(((ActionClickListener) ((RouterTaskThread) target).target).fragment.l());
                return;
            case 6:
                // Only mirrors the fragment's stored progress into its countdown view; nothing is
                // computed here.
                CountdownFragment2 countdownView = ((StatusCheckThread) target).owner;
                countdownView.countdownView.setProgress(countdownView.progress);
                return;
            case 7:
                // Builds a warning dialog from fixed resource ids, with its positive button routed
                // through ClickDispatcher kind 23 and this runnable, then shows it with the
                // CountdownFragment2's l().
                DialogBuilder showinfoWarningDialogTmp = new DialogBuilder();
                showinfoWarningDialogTmp.messageResId = 2131690244;
                showinfoWarningDialogTmp.iconResId = 2131691039;
                showinfoWarningDialogTmp.themeResId = 2131689994;
                showinfoWarningDialogTmp.positiveListener = new ClickDispatcher(this, 23);
                showinfoWarningDialogTmp.show(((CountdownFragment2) target).l());
                return;
            case 8:
                // progressFraction is shown twice: raw as the bar position, and scaled to a whole
                // percent by truncation, so 0.456 shows 45 and 0.999 shows 99.
                ProgressCountdownFragment progressView = (ProgressCountdownFragment) ((RouterTaskThread) target).target;
                progressView.progressView.setProgress(progressView.progressFraction);
                progressView = (ProgressCountdownFragment) ((RouterTaskThread) target).target;
                progressView.progressView.setNumberPercent((int) (progressView.progressFraction * 100.0));
                return;
            case 9:
                // Throws NullPointerException if the icon view has no drawable.
                WifiInfoFragment showQrtextEwlanResultTmp = (WifiInfoFragment) target;
                int iconWidth = showQrtextEwlanResultTmp.mIconView.getWidth();
                int iconHeight = showQrtextEwlanResultTmp.mIconView.getHeight();
                int intrinsicWidth = showQrtextEwlanResultTmp.mIconView.getDrawable().getIntrinsicWidth();
                int intrinsicHeight = showQrtextEwlanResultTmp.mIconView.getDrawable().getIntrinsicHeight();
                // Float division of view size by the drawable's natural size; a 300-pixel-wide
                // view holding a 150-pixel drawable gives scaleX 2.0, so the left margin becomes
                // dp2px of 184.
                float scaleX = (float) iconWidth / intrinsicWidth;
                float scaleY = (float) iconHeight / intrinsicHeight;
                RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams) showQrtextEwlanResultTmp.mSsidText.getLayoutParams();
                // Each scaled value is truncated to int before dp2px, so 92 × 1.5 = 138.0 passes
                // 138 and 133 × 1.5 = 199.5 passes 199.
                marginParams.leftMargin = WifiInfoFragment.dp2px(showQrtextEwlanResultTmp.j(), (int) (92.0F * scaleX));
                marginParams.topMargin = WifiInfoFragment.dp2px(showQrtextEwlanResultTmp.j(), (int) (scaleX * 133.0F));
                marginParams.rightMargin = WifiInfoFragment.dp2px(showQrtextEwlanResultTmp.j(), (int) (110.0F * scaleY));
                marginParams.bottomMargin = WifiInfoFragment.dp2px(showQrtextEwlanResultTmp.j(), (int) (scaleY * 50.0F));
                showQrtextEwlanResultTmp.mSsidText.setLayoutParams(marginParams);
                return;
            case 10:
                // Same bar-and-percent update as kind 8, reading CountdownFragment.progress
                // through a WorkerThread; progress 0.75 shows 75.
                CountdownFragment countdownFragment = (CountdownFragment) ((WorkerThread) target).target;
                countdownFragment.countdownView.setProgress(countdownFragment.progress);
                countdownFragment = (CountdownFragment) ((WorkerThread) target).target;
                countdownFragment.countdownView.setNumberPercent((int) (countdownFragment.progress * 100.0));
                return;
            // Reveals the optional view of the fragment held by the keyboard listener.
            case 11:
                ((KeyboardVisibilityListener) target).owner.optionalView.setVisibility(View.VISIBLE);
                return;
            case 12:
                // Only hides the loading indicator of the ConnectFragment target.
                ConnectFragment updatePasswordFragment = (ConnectFragment) target;
                updatePasswordFragment.hideLoading();
                return;
            case 13:
                // filterText is cleared first so that a selected network without a connectionTypes
                // map leaves it null rather than an older value; a map without an Internet entry
                // also yields null.
                NetworkSelectFragment mediaMetadata = (NetworkSelectFragment) ((app.setup2.ClickDispatcher) ((WorkerThread) target).target).fragment;
                mediaMetadata.filterText = null;
                HashMap bundleForHashmap = mediaMetadata.selectedNetwork.connectionTypes;
                if (bundleForHashmap != null) {
                    mediaMetadata.filterText = (String) bundleForHashmap.get("Internet");
                }
                mediaMetadata = (NetworkSelectFragment) ((app.setup2.ClickDispatcher) ((WorkerThread) target).target).fragment;
                // The reload starts before loading is hidden, both on the same
                // NetworkSelectFragment.
                mediaMetadata.startReload();
                mediaMetadata = (NetworkSelectFragment) ((app.setup2.ClickDispatcher) ((WorkerThread) target).target).fragment;
                mediaMetadata.hideLoading();
                return;
            case 24:
                // Target must be the PolicyFileDownloadService, whose category, data and page
                // names drive the rewrite.
                this.rewritePolicyHtml();
                return;
            case 25:
                // check if newer software is available
                try {
                    // A network failure, a null version or a null result ends this task in the
                    // catch below with nothing reported to the caller.
                    FirmwareStatus currentFirmwareStatus = HnapClient.getFirmwareStatus();
                    // Versions are compared as exact strings, so any difference, including a lower
                    // latest version, starts a download.
                    if (!currentFirmwareStatus.CurrentFWVersion.equals(currentFirmwareStatus.LatestFWVersion)) {
                        // download latest version
                        String result = HnapClient.sendAction("StartFirmwareDownload", null).getResult();
                        // Case-insensitive substring test: OK, ok or any text containing those two
                        // letters passes.
                        if (result.toLowerCase().contains("ok")) {
                            // poll download
                            int percentage = 0;
                            // The loop has no delay and no attempt limit; it exits only when
                            // DownloadPercentage reaches 100 or more, or when a call throws.
                            do {
                                FirmwareDownloadResult downloadResult = new FirmwareDownloadResult(HnapClient.sendAction("PollingFirmwareDownload", null));
                                percentage = downloadResult.DownloadPercentage;
                            } while (percentage < 100);

                            // Sends GetFirmwareValidation once the download has reported at least
                            // 100 percent.
                            new FirmwareValidationResult(HnapClient.sendAction("GetFirmwareValidation", null));
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                return;
        }
    }
}
