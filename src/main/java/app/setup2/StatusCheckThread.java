/*
 * Background work for CountdownFragment2, chosen by mode. Mode 0 advances the fragment's progress
 * in 100 ms steps over totalSeconds and posts a redraw at each step while the fragment is
 * attached. Any other mode refreshes the router list and counts entries whose model number matches
 * the stack title, ignoring case. It picks the first matching special DCS entry. Without one, it
 * ends in a reload, a network-dependent task or dialog, or a failure dialog.
 */
package app.setup2;

import app.router.ui.TaskRunnable;
import app.device.model.DeviceInfo;
import app.device.session.RouterStore;
import discovery.ProgressHelper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import com.solsalix.unify.activity.KomfyApplication;

public final class StatusCheckThread extends Thread {
    public final int mode;
    public final CountdownFragment2 owner;

    public StatusCheckThread(CountdownFragment2 countdownFragment2, int i) {
        this.mode = i;
        this.owner = countdownFragment2;
    }

    @Override
    public final void run() {
        CountdownFragment2 countdownFragment2 = this.owner;
        switch (this.mode) {
            case 0:
                int totalSeconds = countdownFragment2.totalSeconds;
                double elapsed = 0.0;
                // Each second takes ten 100 ms sleeps. For 30 seconds that is 300 steps, and after
                // step n progress is about n*0.1/30, ending near 1.0. The sum of tenths can land
                // just off 1.0.
                for (int i = 0; i < totalSeconds; i++) {
                    for (int i2 = 0; i2 < 10; i2++) {
                        SystemClock.sleep(100);
                        elapsed += 0.1d;
                        countdownFragment2.progress = elapsed / ((double) totalSeconds);
                        // The attachment check runs at every step, so the loop keeps counting
                        // after the fragment detaches but stops posting redraws.
                        if (countdownFragment2.getActivity() != null) {
                            countdownFragment2.getActivity().runOnUiThread(new TaskRunnable(this, 6));
                        }
                    }
                }
                return;
            default:
                // The scan below reads RouterStore.routerList after this call returns.
                ProgressHelper.refreshRouterList();
                int matchingCount = 0;
                int i3 = 0;
                while (true) {
                    if (i3 < RouterStore.routerList.size()) {
                        // The owning stack's title is the model to look for. For example, "ABC-1"
                        // and "abc-1" count as a match.
                        if (((DeviceInfo) RouterStore.routerList.get(i3)).modelNumber.compareToIgnoreCase(countdownFragment2.owningStack.getTitle()) == 0) {
                            matchingCount++;
                            // The first matching entry that is special DCS wins. Its index is
                            // stored before the reload, so later steps can read selectedIndex.
                            if (((DeviceInfo) RouterStore.routerList.get(i3)).isSpecialDcs()) {
                                Context appContext = KomfyApplication.appContext;
                                Bundle bundle = new Bundle();
                                countdownFragment2.selectedIndex = i3;
                                countdownFragment2.startReload();
                                return;
                            }
                        }
                        i3++;
                    } else if (countdownFragment2.getFragmentManager() == null) {
                        return;
                    } else if (countdownFragment2.getFragmentManager().findFragmentByTag("DeviceConnection") == null) {
                        countdownFragment2.startReload();
                        return;
                    } else if (matchingCount == 0) {
                        Context context = countdownFragment2.getContext();
                        String str = Build.VERSION.RELEASE;
                        "6.0".equals(str);
                        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                        if (connectivityManager != null) {
                            Network activeNetwork = connectivityManager.getActiveNetwork();
                            if (activeNetwork != null) {
                                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                                // Transport 0 is TRANSPORT_CELLULAR. Missing capabilities or a
                                // non-cellular network lead to TaskRunnable code 7; a cellular
                                // network shows dialog 0.
                                if (networkCapabilities == null || !networkCapabilities.hasTransport(0)) {
                                    countdownFragment2.getActivity().runOnUiThread(new TaskRunnable(countdownFragment2, 7));
                                    return;
                                } else {
                                    countdownFragment2.getActivity().runOnUiThread(new DialogRunnable(this, 0));
                                    return;
                                }
                            }
                        }
                        // A missing connectivity service or no active network falls to the same
                        // task as the non-cellular case.
                        countdownFragment2.getActivity().runOnUiThread(new TaskRunnable(countdownFragment2, 7));
                        return;
                    } else {
                        // Some models matched but none was special DCS, so the add-failed dialog
                        // is shown.
                        countdownFragment2.getActivity().runOnUiThread(new DialogRunnable(this, 1));
                        return;
                    }
                }
        }
    }
}
