/*
 * Handles debounced clicks for the access-point list screen in one of two modes, fixed by which
 * constructor is used. Mode 0 serves list rows. It maps the clicked row to its entry in the
 * owner's apList, then either applies an open network at once or stores the entry in RouterStore
 * and navigates to the owner's dialogHost. Mode 1 repeats the SettingsTask and postMessage pair
 * that ApListFragment.onCreateView starts with.
 */
package app.router.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarano.router.hnap.data.APStatInfo;
import com.drarano.router.hnap.data.ExtenderWiFiObj;

import app.activities.BaseFragment;
import app.click.DebouncedClickListener;
import app.device.session.RouterStore;
import app.dialogs.SettingsTask;

public final class ApClickListener extends DebouncedClickListener {
    /**
     * 0 for row clicks and 1 for the single-argument constructor; only the constructors set it.
     */
    public final int mode;
    public final ApListFragment owner;

    public ApClickListener(ApListFragment apListFragment, RecyclerView recyclerView) {
        this.mode = 0;
        this.owner = apListFragment;
    }

    public ApClickListener(ApListFragment apListFragment) {
        this.mode = 1;
        this.owner = apListFragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        switch (this.mode) {
            case 0: {
                // Assumes the clicked view is a direct child of the RecyclerView. -1 is
                // RecyclerView.NO_POSITION, meaning the row has no adapter position, and the click
                // is ignored.
                int n = ((RecyclerView) view.getParent()).getChildAdapterPosition(view);
                if (n != -1) {
                    ApListFragment apListFragment = this.owner;
                    // Relies on apList holding entries in the same order as the adapter's rows.
                    APStatInfo aPStatInfo = (APStatInfo) apListFragment.apList.get(n);
                    if (aPStatInfo.SupportedSecurity.SecurityType.equals("NONE")) {
                        ExtenderWiFiObj extenderWiFiObj = RouterStore.extenderWiFi;
                        if (extenderWiFiObj != null) {
                            // An open network needs no key, so an empty string is passed and the
                            // selected page opens. If RouterStore.extenderWiFi is null, the click
                            // does nothing.
                            extenderWiFiObj.setApClientSettings(aPStatInfo, "");
                            apListFragment.openPage(apListFragment.selectedSsid);
                        }
                    } else {
                        // Secured networks store the chosen entry in RouterStore.apStatInfo before
                        // navigating, instead of applying settings here.
                        RouterStore.apStatInfo = (APStatInfo) apListFragment.apList.get(n);
                        apListFragment.navigateDelayed(apListFragment.dialogHost, apListFragment.ssidLabel, 2130772004, 2130772005, 2130772002, 2130772003);
                    }
                }
                return;
            }
            default: {
                BaseFragment fragment = this.owner;

                new SettingsTask(fragment, 20).start();
                fragment.postMessage("");
                return;
            }
        }
    }
}
