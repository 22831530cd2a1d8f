package app.router.ui;

import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import android.support.v4.media.session.a_2;

import app.analytics2.QrCodeTask;
import app.api.HnapClient;
import app.device.FragmentCallback;
import app.setup2.ConnectFragment;
import app.setup2.CountdownFragment;
import app.setup2.CountdownFragment2;
import app.setup2.KeyboardVisibilityListener;
import app.setup2.PasswordSecurityFragment;
import app.setup2.PasswordTask;
import app.setup2.ProgressCountdownFragment;
import app.setup2.StatusCheckThread;
import app.setup2.WifiInfoFragment;
import app.setup2.WorkerThread;
import app.signup.ClickDispatcher;
import app.solbelor.DialogBuilder;
import cache.ActiveReferences;
import clientapi.RemoteClient;
import details.DetailFragment;
import details.DetailTask;
import drawer.DrawerDragCallback;
import drawer.DrawerParams;
import gms.AvailabilityUtil;
import gms.ConnectionError;
import html.HtmlDocument;
import html.HtmlElement;
import htmlparser.HtmlParser;
import matrix.BitGrid;
import qrcode.QrEncoder;
import refs.TrackedReference;
import scroll.ScrollBarState;
import services.ApiConnection;
import services.AvailabilityNotifier;
import services.ConnectionHandler;
import services.ConnectionState;
import tasks.DeferredTask;
import transport.PendingRequest;
import widget.HoverListView;
import widget.OverflowPresenter;

import com.drarano.router.hnap.data.FirmwareDownloadResult;
import com.drarano.router.hnap.data.FirmwareStatus;
import com.drarano.router.hnap.data.FirmwareValidationResult;
import com.drarano.router.hnap.data.WLanRadioSecurity;
import com.drarano.router.hnap.data.WLanRadioSettings;
import com.solsalix.unify.service.PolicyFileDownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Runs one of many unrelated jobs on behalf of target, chosen by kind. The caller must pass a
 * target whose type matches the cast that the kind expects, or run throws ClassCastException.
 */
public final class TaskRunnable implements Runnable {

    public final int kind;

    public final Object target;

    /**
     * The target is stored as given. Nothing is checked until run casts it for the chosen kind.
     */
    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Saves the downloaded policy page, fetches the stylesheets and scripts it links to and writes the updated page back.
    private void rewritePolicyHtml() {
        // Only called for kind 24, so the target must be the policy download service.
        PolicyFileDownloadService service = (PolicyFileDownloadService) this.target;

        try {
            // An unmatched policyType writes nothing. A null policyType throws here, and the outer
            // catch only logs it.
            if (service.policyType.equals("TOU")) {
                // Any earlier copy is deleted first so the raw page is written fresh before it is
                // parsed.
                File tmpFile = new File(service.getFilesDir() + "/" + service.touFileName);
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }

                // Mode 0 opens the app-private file and truncates it. The stream is not closed if
                // write throws, and the outer catch then skips the rest of the branch.
                FileOutputStream fOut = service.openFileOutput (service.touFileName, 0);
                fOut.write (service.policyHtml.getBytes());
                fOut.close();

                File webFile = new File(service.getFilesDir() + "/" + service.touFileName);
                // The page is parsed from the file just written, not from the string in memory, so
                // both the write and the close must finish first.
                HtmlDocument doc = HtmlParser.parse(webFile, "");

                Iterable<HtmlElement> linkElements = (Iterable<HtmlElement>) doc.elementsByTag("link");
                for (HtmlElement element : linkElements) {
                    String path = element.attr("href");
                    // Matching is by substring, so any href that contains the name matches. Links
                    // that match none of the names are left untouched.
                    if (path.indexOf("bootstrap.css") >= 0) {
                        PolicyFileDownloadService.downloadResource((PolicyFileDownloadService) this.target, service.baseUrl + path, "bootstrap.css", element, path, service.cssDir);
                    } else if (path.indexOf("mobile_web_basic.css") >= 0) {
                        PolicyFileDownloadService.downloadResource((PolicyFileDownloadService) this.target, service.baseUrl + path, "mobile_web_basic.css", element, path, service.cssDir);
                    } else if (path.indexOf("cloud_recording_mobile.css") >= 0) {
                        PolicyFileDownloadService.downloadResource((PolicyFileDownloadService) this.target, service.baseUrl + path, "cloud_recording_mobile.css", element, path, service.cssDir);
                    } else if (path.indexOf("content_style.css") >= 0) {
                        PolicyFileDownloadService.downloadResource((PolicyFileDownloadService) this.target, service.baseUrl + path, "content_style.css", element, path, service.cssDir);
                    }
                }

                Iterable<HtmlElement> scriptElements = (Iterable<HtmlElement>) doc.elementsByTag("script");
                for (HtmlElement element : scriptElements) {
                    String path = element.attr("src");
                    if (path.indexOf("tos_lang.js") >= 0) {
                        PolicyFileDownloadService.downloadResource((PolicyFileDownloadService) this.target, service.baseUrl + path, "tos_lang.js", element, path, service.jsDir);
                    } else if (path.indexOf("loadLang.js") >= 0) {
                        // The src is pointed at the local name before the download. If the
                        // download fails, the page still refers to the local file, and the failure
                        // is logged without stopping the rest of the page.
                        element.setAttr("src", "loadLang.js");
                        try {
                            PolicyFileDownloadService.downloadLanguageLoader(service, service.baseUrl + path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The page is written a second time over the raw copy, this time with the
                // attribute changes that came out of the loops.
                fOut = service.openFileOutput (service.touFileName, 0);
                fOut.write (doc.toHtml().getBytes());
                fOut.close();

            } else if (service.policyType.equals("PP")) {
                File tmpFile = new File(service.getFilesDir() + "/" + service.ppFileName);
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }

                FileOutputStream fOut = service.openFileOutput (service.ppFileName, 0);
                fOut.write (service.policyHtml.getBytes());
                fOut.close();

                File webFile = new File(service.getFilesDir() + "/" + service.ppFileName);
                HtmlDocument doc = HtmlParser.parse(webFile, "");

                Iterable<HtmlElement> linkElements = (Iterable<HtmlElement>) doc.elementsByTag("link");
                for (HtmlElement element : linkElements) {
                    String path = element.attr("href");
                    if (path.indexOf("bootstrap.css") >= 0) {
                        PolicyFileDownloadService.downloadResource((PolicyFileDownloadService) this.target, service.baseUrl + path, "bootstrap.css", element, path, service.cssDir);
                    } else if (path.indexOf("mobile_web_basic.css") >= 0) {
                        PolicyFileDownloadService.downloadResource((PolicyFileDownloadService) this.target, service.baseUrl + path, "mobile_web_basic.css", element, path, service.cssDir);
                    } else if (path.indexOf("cloud_recording_mobile.css") >= 0) {
                        PolicyFileDownloadService.downloadResource((PolicyFileDownloadService) this.target, service.baseUrl + path, "cloud_recording_mobile.css", element, path, service.cssDir);
                    } else if (path.indexOf("content_style.css") >= 0) {
                        PolicyFileDownloadService.downloadResource((PolicyFileDownloadService) this.target, service.baseUrl + path, "content_style.css", element, path, service.cssDir);
                    }
                }

                Iterable<HtmlElement> scriptElements = (Iterable<HtmlElement>) doc.elementsByTag("script");
                for (HtmlElement element : scriptElements) {
                    String path = element.attr("src");
                    if (path.indexOf("privacy_lang.js") >= 0) {
                        PolicyFileDownloadService.downloadResource((PolicyFileDownloadService) this.target, service.baseUrl + path, "privacy_lang.js", element, path, service.jsDir);
                    } else if (path.indexOf("loadLang.js") >= 0) {
                        element.setAttr("src", "loadLang.js");
                        try {
                            PolicyFileDownloadService.downloadLanguageLoader(service, service.baseUrl + path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                fOut = service.openFileOutput (service.ppFileName, 0);
                fOut.write (doc.toHtml().getBytes());
                fOut.close();

            } else if (service.policyType.equals("TOUWITHPP")) {
                File tmpFile = new File(service.getFilesDir() + "/" + service.touWithPpFileName);
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }

                FileOutputStream fOut = service.openFileOutput (service.touWithPpFileName, 0);
                fOut.write (service.policyHtml.getBytes());
                fOut.close();

                File webFile = new File(service.getFilesDir() + "/" + service.touWithPpFileName);
                HtmlDocument doc = HtmlParser.parse(webFile, "");

                Iterable<HtmlElement> linkElements = (Iterable<HtmlElement>) doc.elementsByTag("link");
                for (HtmlElement element : linkElements) {
                    String path = element.attr("href");
                    if (path.indexOf("bootstrap.css") >= 0) {
                        PolicyFileDownloadService.downloadResource((PolicyFileDownloadService) this.target, service.baseUrl + path, "bootstrap.css", element, path, service.cssDir);
                    } else if (path.indexOf("mobile_web_basic.css") >= 0) {
                        PolicyFileDownloadService.downloadResource((PolicyFileDownloadService) this.target, service.baseUrl + path, "mobile_web_basic.css", element, path, service.cssDir);
                    } else if (path.indexOf("cloud_recording_mobile.css") >= 0) {
                        PolicyFileDownloadService.downloadResource((PolicyFileDownloadService) this.target, service.baseUrl + path, "cloud_recording_mobile.css", element, path, service.cssDir);
                    } else if (path.indexOf("content_style2.css") >= 0) {
                        PolicyFileDownloadService.downloadResource((PolicyFileDownloadService) this.target, service.baseUrl + path, "content_style2.css", element, path, service.cssDir);
                    }
                }

                Iterable<HtmlElement> scriptElements = (Iterable<HtmlElement>) doc.elementsByTag("script");
                for (HtmlElement element : scriptElements) {
                    String path = element.attr("src");
                    // The longer name must be tested first. "tos_privacy_lang.js" also contains
                    // "privacy_lang.js", so the other order would route it to the wrong branch.
                    if (path.indexOf("tos_privacy_lang.js") >= 0) {
                        PolicyFileDownloadService.downloadResource((PolicyFileDownloadService) this.target, service.baseUrl + path, "tos_privacy_lang.js", element, path, service.jsDir);
                    } else if (path.indexOf("privacy_lang.js") >= 0) {
                        PolicyFileDownloadService.downloadResource((PolicyFileDownloadService) this.target, service.baseUrl + path, "privacy_lang.js", element, path, service.jsDir);
                    } else if (path.indexOf("tos_lang.js") >= 0) {
                        PolicyFileDownloadService.downloadResource((PolicyFileDownloadService) this.target, service.baseUrl + path, "tos_lang.js", element, path, service.jsDir);
                    } else if (path.indexOf("loadLang.js") >= 0) {
                        element.setAttr("src", "loadLang.js");
                        try {
                            PolicyFileDownloadService.downloadLanguageLoader(service, service.baseUrl + path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                fOut = service.openFileOutput (service.touWithPpFileName, 0);
                fOut.write (doc.toHtml().getBytes());
                fOut.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kinds 2, 3, 4 and 8 expect a RouterTaskThread that holds the real target, and each
            // kind expects a different type inside it.
            case 3:
                ((DetailTask) ((RouterTaskThread) target).target).fragment.refreshView();
                ((DetailTask) ((RouterTaskThread) target).target).fragment.hideProgress();
                return;
            case 2:
                ((DetailFragment) ((RouterTaskThread) target).target).refreshView();
                ((DetailFragment) ((RouterTaskThread) target).target).hideProgress();
                return;
            case 1:
                // peek the drawer at the touched edge and close the opposite one
                DrawerDragCallback drawerlayoutGetdrawerView = (DrawerDragCallback) target;
                int edgeSize = drawerlayoutGetdrawerView.dragHelper.edgeSize;
                int gravity = drawerlayoutGetdrawerView.absGravity;
                // Gravity 3 is the left edge and 5 is the right, as in Android's Gravity
                // constants.
                boolean leftEdge = gravity == 3;
                DrawerLayout d2 = drawerlayoutGetdrawerView.drawerLayout;
                View getdrawerlayoutgetdrawerviewd;
                int childLeft;
                if (leftEdge) {
                    getdrawerlayoutgetdrawerviewd = d2.e(3);
                    // On the left edge the drawer peeks edgeSize pixels into view. With a
                    // 300-pixel drawer and an edge of 20, its left lands at -280.
                    childLeft = (getdrawerlayoutgetdrawerviewd != null ? -getdrawerlayoutgetdrawerviewd.getWidth() : 0) + edgeSize;
                } else {
                    getdrawerlayoutgetdrawerviewd = d2.e(5);
                    childLeft = d2.getWidth() - edgeSize;
                }
                // The drawer slides only when it is still hidden further than the peek point and
                // d2.h returns 0 for it.
                if (getdrawerlayoutgetdrawerviewd != null && (leftEdge && getdrawerlayoutgetdrawerviewd.getLeft() < childLeft || !leftEdge && getdrawerlayoutgetdrawerviewd.getLeft() > childLeft) && d2.h(getdrawerlayoutgetdrawerviewd) == 0) {
                    DrawerParams layoutParams = (DrawerParams) getdrawerlayoutgetdrawerviewd.getLayoutParams();
                    drawerlayoutGetdrawerView.dragHelper.smoothSlideViewTo(getdrawerlayoutgetdrawerviewd, childLeft, getdrawerlayoutgetdrawerviewd.getTop());
                    layoutParams.isPeeking = true;
                    d2.invalidate();
                    View otherDrawer = d2.e(gravity == 3 ? 5 : 3);
                    if (otherDrawer != null) {
                        d2.c(otherDrawer);
                    }
                    // The cancel event goes out once, with d2.B marking that it was sent. The
                    // event is recycled only after every child has received it.
                    if (!d2.B) {
                        long now = SystemClock.uptimeMillis();
                        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                        int childCount = d2.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            d2.getChildAt(i).dispatchTouchEvent(event);
                        }
                        event.recycle();
                        d2.B = true;
                    }
                }
                return;
            case 0:
                QrCodeTask qrcodeWifiTmp = (QrCodeTask) target;
                WLanRadioSettings radioSettings = (WLanRadioSettings) qrcodeWifiTmp.radioSettings;
                WLanRadioSecurity radioSecurity = (WLanRadioSecurity) qrcodeWifiTmp.radioSecurity;
                WLanSettingsFragment cTmp = (WLanSettingsFragment) qrcodeWifiTmp.fragment;
                cTmp.getClass();
                // The encoder value 28 and format code 12 are passed through as they stand.
                QrEncoder writer = new QrEncoder(28);
                Bitmap bitmap = null;
                try {
                    // An empty key is encoded as "nopass". Any other key is labeled "WPA".
                    String str = radioSecurity.Key.isEmpty() ? "nopass" : "WPA";
                    int width = cTmp.qrImage.getWidth();
                    // The payload uses the WIFI:S:...;T:...;P:...;; layout. Characters such as ';'
                    // in the SSID or key are not escaped here.
                    BitGrid byteMatrix = writer.encode("WIFI:S:" + radioSettings.SSID + ";T:" + str + ";P:" + radioSecurity.Key + ";;", 12, width, width, null);
                    Bitmap qrBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
                    for (int x = 0; x < width; x++) {
                        for (int y = 0; y < width; y++) {
                            // Each cell is drawn one pixel at a time across a square that is as
                            // wide as the image view. A width of 0 makes createBitmap throw, which
                            // the catch below logs.
                            qrBitmap.setPixel(x, y, byteMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                        }
                    }
                    if (qrBitmap != null) {
                        bitmap = qrBitmap;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // The bitmap is handed back through the activity's UI thread, and only if encoding
                // worked and the fragment is still attached.
                if (cTmp.j() != null && bitmap != null) {
                    cTmp.j().runOnUiThread(new BackgroundTaskRunnable(this, 7, bitmap));
                }
                break;
            case 4:
                a_2.z0(((DetailTask) ((RouterTaskThread) target).target).fragment.l());
                return;
            case 5:
                ((PendingRequest) target).fail(new IOException("TIMEOUT"));
                return;
            case 6:
                CountdownFragment2 countdownView = ((StatusCheckThread) target).owner;
                countdownView.countdownView.setProgress(countdownView.progress);
                return;
            case 7:
                DialogBuilder showinfoWarningDialogTmp = new DialogBuilder();
                showinfoWarningDialogTmp.messageResId = 2131690244;
                showinfoWarningDialogTmp.iconResId = 2131691039;
                showinfoWarningDialogTmp.themeResId = 2131689994;
                showinfoWarningDialogTmp.positiveListener = new ClickDispatcher(this, 23);
                showinfoWarningDialogTmp.show(((CountdownFragment2) target).l());
                return;
            case 8:
                ProgressCountdownFragment progressView = (ProgressCountdownFragment) ((RouterTaskThread) target).target;
                progressView.progressView.setProgress(progressView.progressFraction);
                progressView = (ProgressCountdownFragment) ((RouterTaskThread) target).target;
                // A fraction of 0.425 becomes 42, because the cast truncates toward zero.
                progressView.progressView.setNumberPercent((int) (progressView.progressFraction * 100.0));
                return;
            case 9:
                WifiInfoFragment showQrtextEwlanResultTmp = (WifiInfoFragment) target;
                showQrtextEwlanResultTmp.step = showQrtextEwlanResultTmp.iconView.getWidth();
                showQrtextEwlanResultTmp.retryCount = showQrtextEwlanResultTmp.iconView.getHeight();
                showQrtextEwlanResultTmp.lastCode = showQrtextEwlanResultTmp.iconView.getDrawable().getIntrinsicWidth();
                int intrinsicHeight = showQrtextEwlanResultTmp.iconView.getDrawable().getIntrinsicHeight();
                // The scales compare the view size with the drawable's own size. An intrinsic size
                // of 0 or less gives infinite or negative margins.
                float scaleX = (float) showQrtextEwlanResultTmp.step / showQrtextEwlanResultTmp.lastCode;
                float scaleY = (float) showQrtextEwlanResultTmp.retryCount / intrinsicHeight;
                RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams) showQrtextEwlanResultTmp.ssidText.getLayoutParams();
                // The base offsets are scaled and then turned into pixels. Left and top use the X
                // scale, while right and bottom use the Y scale.
                marginParams.leftMargin = WifiInfoFragment.dpToPx(showQrtextEwlanResultTmp.j(), (int) (92.0F * scaleX));
                marginParams.topMargin = WifiInfoFragment.dpToPx(showQrtextEwlanResultTmp.j(), (int) (scaleX * 133.0F));
                marginParams.rightMargin = WifiInfoFragment.dpToPx(showQrtextEwlanResultTmp.j(), (int) (110.0F * scaleY));
                marginParams.bottomMargin = WifiInfoFragment.dpToPx(showQrtextEwlanResultTmp.j(), (int) (scaleY * 50.0F));
                showQrtextEwlanResultTmp.ssidText.setLayoutParams(marginParams);
                return;
            case 10:
                CountdownFragment countdownFragment = (CountdownFragment) ((WorkerThread) target).target;
                countdownFragment.countdownView.setProgress(countdownFragment.progress);
                countdownFragment = (CountdownFragment) ((WorkerThread) target).target;
                countdownFragment.countdownView.setNumberPercent((int) (countdownFragment.progress * 100.0));
                return;
            case 11:
                ((KeyboardVisibilityListener) target).owner.hintView.setVisibility(View.VISIBLE);
                return;
            case 12:
                ConnectFragment updatePasswordFragment = (ConnectFragment) target;
                updatePasswordFragment.hideProgress();
                updatePasswordFragment.updateView();
                return;
            case 13:
                PasswordSecurityFragment mediaMetadata = (PasswordSecurityFragment) ((PasswordTask) ((WorkerThread) target).target).fragment;
                // filterText is cleared first, so it stays null when the network has no property
                // map.
                mediaMetadata.filterText = null;
                HashMap bundleForHashmap = mediaMetadata.selectedNetwork.properties;
                if (bundleForHashmap != null) {
                    mediaMetadata.filterText = (String) bundleForHashmap.get("Internet");
                }
                mediaMetadata = (PasswordSecurityFragment) ((PasswordTask) ((WorkerThread) target).target).fragment;
                mediaMetadata.updateView();
                mediaMetadata = (PasswordSecurityFragment) ((PasswordTask) ((WorkerThread) target).target).fragment;
                mediaMetadata.hideProgress();
                return;
            case 14:
                try {
                    androidx.activity.g.access$001((androidx.fragment.app.FragmentActivity) target);
                } catch (IllegalStateException _e) {
                    // Only the exception raised after the state has been saved is swallowed. Any
                    // other IllegalStateException is rethrown.
                    if (!TextUtils.equals(_e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw _e;
                    }
                }
                return;
            case 15:
                AvailabilityNotifier triggerKeyView = (AvailabilityNotifier) target;
                Context eventDetailFragment = triggerKeyView.context;
                // getAndSet makes the cancel happen at most once per process, however many times
                // this kind runs.
                if (AvailabilityUtil.notificationCanceled.getAndSet(true)) {
                    return;
                }
                try {
                    NotificationManager logout = (NotificationManager) eventDetailFragment.getSystemService("notification");
                    if (logout != null) {
                        logout.cancel(10436);
                    }
                } catch (SecurityException securityException) {
                    Log.d("GooglePlayServicesUtil", "Suppressing Security Exception %s in cancelAvailabilityErrorNotifications.", securityException);
                }
                return;
            case 16:
                ((ApiConnection) target).resume();
                return;
            case 17:
                RemoteClient client = ((ApiConnection) ((FragmentCallback) target).target).client;
                client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            case 18:
                ((ConnectionHandler) target).listener.report(new ConnectionError(4));
                return;
            case 19:
                ConnectionState reason = (ConnectionState) target;
                // The state is updated under its own lock, and the lock is released even when the
                // update throws.
                ReentrantLock setZoom = reason.lock;
                setZoom.lock();
                try {
                    ConnectionState.update(reason);
                    return;
                } finally {
                    setZoom.unlock();
                }
            case 20:
                ((DeferredTask) ((FragmentCallback) target).target).execute();
                return;
            case 21:
                com.bumptech.glide.i_2 button = (com.bumptech.glide.i_2) target;
                button.d.b(button);
                return;
            case 22:
                // fade the scrollbar out
                ScrollBarState snackbarCallback = (ScrollBarState) target;
                int pausePoint = snackbarCallback.animationState;
                ValueAnimator pauseOverride = snackbarCallback.showHideAnimator;
                // Only states 1 and 2 fade. State 1 first cancels the animation that is running,
                // and every other state returns with no change.
                if (pausePoint != 1) {
                    if (pausePoint != 2) {
                        return;
                    }
                } else {
                    pauseOverride.cancel();
                }
                snackbarCallback.animationState = 3;
                // The fade starts from the value currently shown, so a reveal that is cut short
                // does not jump.
                pauseOverride.setFloatValues((Float) pauseOverride.getAnimatedValue(), 0.F);
                pauseOverride.setDuration(500);
                pauseOverride.start();
                return;
            case 23:
                ((StaggeredGridLayoutManager) target).v0();
                return;
            case 24:
                this.rewritePolicyHtml();
                return;
            case 25:
                // check if newer software is available
                try {
                    FirmwareStatus currentFirmwareStatus = HnapClient.getFirmwareStatus();
                    // The versions are compared by reference with !=, not by equals.
                    if (currentFirmwareStatus.CurrentFWVersion != currentFirmwareStatus.LatestFWVersion) {
                        // download latest version
                        String result = HnapClient.sendAction("StartFirmwareDownload", null).getResult();
                        if (result.toLowerCase().contains("ok")) {
                            // poll download
                            int percentage = 0;
                            // This polls with no delay and no retry limit, and returns only once
                            // the reported percentage reaches 100. A download that stalls keeps
                            // this thread busy.
                            do {
                                FirmwareDownloadResult downloadResult = new FirmwareDownloadResult(HnapClient.sendAction("PollingFirmwareDownload", null));
                                percentage = downloadResult.DownloadPercentage;
                            } while (percentage < 100);

                            // The validation result is built but never read.
                            new FirmwareValidationResult(HnapClient.sendAction("GetFirmwareValidation", null));
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                return;
            case 26:
                HoverListView searchMenuItem = (HoverListView) target;
                // The pending hover runnable is cleared before the drawable state is refreshed, so
                // it is seen as done.
                searchMenuItem.resolveHoverRunnable = null;
                searchMenuItem.drawableStateChanged();
                return;
            case 27:
                Toolbar lengthBeforeCursor_1 = ((Toolbar) target);
                ActionMenuView floatToString = lengthBeforeCursor_1.b;
                if (floatToString != null) {
                    OverflowPresenter hideDialogHandler = floatToString.E;
                    if (hideDialogHandler != null) {
                        hideDialogHandler.showOverflow();
                    }
                }
                return;
            case 28:
                ViewPager latestProgressBar = ((ViewPager) target);
                latestProgressBar.setScrollState(0);
                latestProgressBar.q();
                return;
            default:
                ActiveReferences reference = (ActiveReferences) target;
                reference.getClass();
                // Blocks on the reference queue forever and releases each entry as it is enqueued.
                // An interrupt is recorded again and the loop goes on, so this kind never returns.
                while (true) {
                    try {
                        reference.release((TrackedReference) ((ReferenceQueue) reference.referenceQueue).remove());
                    } catch (InterruptedException interruptedException) {
                        Thread.currentThread().interrupt();
                    }
                }
        }
    }
}
