/*
 * Runs one small UI or router action chosen by the integer kind, using the owner and argument
 * objects cast to whatever types that kind expects. run() handles kinds 2, 4 and 14 itself and
 * hands kinds 22 to 28 to private helpers. Every other kind takes the default branch, which sends
 * an operation-mode change and acts on the router's reply. Owner and argument must match the types
 * that kind casts them to, or run() throws ClassCastException. Kind 22 sleeps for five seconds and
 * the default branch calls HnapClient; both post their UI work back through runOnUiThread or the
 * fragment's handler.
 */
package tasks.dispatch;

import app.router.ui.UiTask;
import app.router.ui.OperationModeFragment;
import app.router.ui.ApListFragment;
import app.router.ui.PolicyLoadTask;
import app.router.ui.TermsFragment2;
import app.router.ui.SearchListFragment2;
import app.router.ui.MenuClickListener;

import app.activities.BaseFragment;
import app.device.session.HomeNavigationTask;
import app.device.session.RouterStore;
import app.dialogs.SettingsTask;
import app.schedule.ActionRunnable;
import app.comparators.MeasurementTask;
import androidx.core.util.Consumer;
import app.signin2.AppHelper;
import app.api.HnapClient;
import app.clientlist.ApAdapter;
import app.clientlist.ApStatus;
import app.dialog.timeout.DialogTimeoutController;
import app.dialog.timeout.TimeoutDialog;
import app.dialog.timeout.TimeoutCallback;
import rpc.messaging.EventInfoData;
import gmsclient.DialogHelper;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.TextView;

import com.drarano.router.hnap.data.APStatInfo;
import com.drarano.router.hnap.data.OperationModeInfo;
import com.solsalix.unify.fragment.view.ConfigItem;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class DispatchTask implements Runnable {

    // --- Fields ---
    public final Object owner;
    /**
     * Chooses the branch in run(); any value without its own case falls to the operation-mode
     * branch.
     */
    public final int kind;
    public final Object argument;

    // --- Constructors ---

    public DispatchTask(Object owner, int kind, Object argument, boolean pooled) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    // Here the first parameter is the argument and the last one the owner.
    public DispatchTask(Object argument, int kind, Object owner) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    // --- Private helpers ---

    private final void refreshAfterDelay() {
        // The sleep blocks the calling thread for five seconds, so on the main thread the UI would
        // freeze for that long.
        SystemClock.sleep(5000L);

        androidx.fragment.app.Fragment fragment = (BaseFragment) this.argument;
        // The result of this check decides whether HomeNavigationTask gets variant 0 or variant 1;
        // both run on the UI thread.
        if (android.support.v4.media.session.a_2.g0(fragment.getContext())) {
            // getActivity() returns null once the fragment is detached, which can happen during
            // the sleep, so nothing is posted then.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new HomeNavigationTask(this, 0));
            }

        } else {
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new HomeNavigationTask(this, 1));
            }

        }
    }

    /**
     * Moves the first access point whose SSID equals the argument to index 0, then rebuilds the
     * adapter from the whole list. For example, [A, B, C] with argument "B" becomes [B, A, C],
     * with row 0 selected.
     */
    private final void moveApToTop() {
        ApListFragment fragment = (ApListFragment) ((SettingsTask) this.owner).target;
        Iterator iterator = fragment.apList.iterator();
        int moved = 0;

        while (iterator.hasNext()) {
            APStatInfo info = (APStatInfo) iterator.next();
            if (info != null) {
                String ssid = info.SSID;
                String selected = (String) this.argument;
                // A null argument never matches, so the order stays the same and no row is
                // selected.
                if (selected != null && ssid.equals(selected)) {
                    fragment.apList.remove(info);
                    fragment.apList.add(0, info);
                    moved = 1;
                    // The loop stops right after the list changes, so the iterator never advances
                    // over the modified list.
                    break;
                }
            }
        }

        ApAdapter adapter = fragment.apAdapter;
        // A fresh item list replaces the old rows, and the selection is cleared to -1 before the
        // rebuild.
        adapter.items = new ArrayList<>();
        adapter.selectedPosition = -1;
        Iterator infoIterator = fragment.apList.iterator();

        while (infoIterator.hasNext()) {
            APStatInfo info = (APStatInfo) infoIterator.next();
            // Null entries stay in apList but get no adapter row, so row positions can differ from
            // list indexes.
            if (info != null) {
                ApAdapter listAdapter = fragment.apAdapter;
                listAdapter.items.add(new ApStatus(info));
            }
        }

        fragment.apAdapter.notifyDataSetChanged();
        // Row 0 is selected only when a match was moved; otherwise the selection stays at -1.
        if (moved != 0) {
            fragment.apAdapter.selectedPosition = 0;
        }

    }

    private final void loadFileUrl() {
        TermsFragment2 fragment = ((PolicyLoadTask) this.owner).owner;
        fragment.webView.loadUrl("file://" + (String) this.argument);
        fragment.hideLoading();
    }

    private final void reloadFileUrl() {
        TermsFragment2 fragment = ((PolicyLoadTask) this.owner).owner;
        fragment.webView.loadUrl("file://" + (String) this.argument);
        fragment.hideLoading();
    }

    private final void setErrorText() {
        ConfigItem item = (ConfigItem) this.owner;
        String message = (String) this.argument;
        // A null message hides the error line; any other message is set and then shown.
        if (message != null) {
            item.setErrorMessage(message);
            item.setErrorMessageVisible(true);
        } else {
            item.setErrorMessageVisible(false);
        }
    }

    private final void observeSource() {
        // Passes the fragment of the MenuClickListener held by the SettingsTask owner to a_2.B,
        // together with an AppHelper of kind 25 that wraps this task.
        android.support.v4.media.session.a_2.B(((MenuClickListener) ((SettingsTask) this.owner).target).fragment, new AppHelper(this, 25));
    }

    private final void setStatusText() {
        SearchListFragment2 fragment = (SearchListFragment2) this.owner;
        String message = (String) this.argument;
        if (message != null) {
            // 0 is View.VISIBLE and 8 is View.GONE, so a null message removes the view from the
            // layout.
            fragment.messageView.setVisibility(0);
            fragment.messageView.setText(message);
        } else {
            fragment.messageView.setVisibility(8);
        }
    }

    @Override
    public void run() {
        switch (this.kind) {
            // Starts the argument's animator before the owner's, within the same call.
            case 2:
                ((ValueAnimator) this.argument).start();
                ((ValueAnimator) this.owner).start();
                break;
            // Passes the owner to the Consumer held in the argument.
            case 4:
                ((Consumer) this.argument).accept(this.owner);
                break;
            case 14: {
                BaseFragment fragment = (BaseFragment) this.owner;
                EventInfoData holder = fragment.toolbarHolder;
                String message = (String) this.argument;
                // The holder is created only on the first run for this fragment; later runs reuse
                // it and only update its text and listeners.
                if (holder == null) {
                    fragment.toolbarHolder = android.support.v4.media.session.a_2.T(fragment.l(), message, 0, new AppHelper(this, 21));
                }

                EventInfoData current = fragment.toolbarHolder;
                // Creation can leave the holder null, and in that case nothing is shown.
                if (current != null) {
                    ((TextView) current.messageView).setText(message);
                    TimeoutDialog dialog = (TimeoutDialog) current.dialog;
                    if (dialog != null) {
                        TextView messageView = (TextView) current.messageView;
                        if (messageView != null) {
                            int timeout = current.timeout;
                            TimeoutCallback callback = (TimeoutCallback) current.callback;
                            // One controller is rebuilt on every run with the current message,
                            // timeout and callback, and it is registered as the dialog's show,
                            // dismiss and cancel listener.
                            DialogTimeoutController controller = new DialogTimeoutController(dialog, timeout, message, callback, messageView);
                            dialog.setOnShowListener(controller);
                            dialog.setOnDismissListener(controller);
                            dialog.setOnCancelListener(controller);
                        }
                    }

                    TimeoutDialog shown = (TimeoutDialog) fragment.toolbarHolder.dialog;
                    if (shown != null) {
                        shown.show();
                    }
                }
                break;
            }
            case 22:
                this.refreshAfterDelay();
                break;
            case 23:
                this.moveApToTop();
                break;
            case 24:
                this.loadFileUrl();
                break;
            case 25:
                this.reloadFileUrl();
                break;
            case 26:
                this.setErrorText();
                break;
            case 27:
                this.observeSource();
                break;
            case 28:
                this.setStatusText();
                break;
            default: {
                OperationModeFragment fragment = (OperationModeFragment) this.owner;
                try {
                    // The flag is written synchronously under the current router's MAC before the
                    // request is sent, so it stays set even if the request fails.
                    fragment.j().getSharedPreferences("OP_CHANGE", 0).edit().putBoolean(RouterStore.currentRouter.mac, true).commit();
                    String result = HnapClient.setOperationMode((OperationModeInfo) this.argument);
                    // The reply is matched ignoring case; reboot drops the session, restart waits
                    // for the configured WiFi delay, and any other reply disables the change
                    // button (on the main thread, as its animator needs), so that goBack leaves
                    // the page without asking.
                    if (result.compareToIgnoreCase("reboot") == 0) {
                        // UiTask kind 6 is posted to the UI thread before the reboot request is
                        // sent.
                        fragment.j().runOnUiThread(new UiTask(this, 6));
                        HnapClient.reboot();
                    } else if (result.compareToIgnoreCase("restart") == 0) {
                        // The delay is the "WiFi" entry of the time settings; if that entry is
                        // missing, unboxing throws and the catch below handles it.
                        int delay = (Integer) RouterStore.wanSettings.timeSettings.get("WiFi");
                        fragment.handler.post(new ActionRunnable(delay, 4, this));
                    } else {
                        fragment.j().runOnUiThread(() -> {
                            fragment.changeModeButton.setEnabled(false);
                            fragment.hideLoading();
                            fragment.goBack();
                        });
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    fragment.handler.post(fragment::hideLoading);
                }
                break;
            }
        }

    }
}
