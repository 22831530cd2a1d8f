/*
 * Runs one of two follow-up steps for ScheduleSettingsFragment when refresh2 is called, chosen by
 * actionId. Step 0 checks whether the activity's current SSID equals the fragment's wifiSsid24g.
 * If it does, step 0 clears a_2.settingsChanging and opens the schedule list. If not, it may show
 * the SSID and password, then hands a new step-1 callback to a_2.D. Any other step clears
 * a_2.settingsChanging and opens MainHome.
 */
package app.router.ui;

import android.support.v4.media.session.a_2;
import androidx.fragment.app.FragmentActivity;

import app.activities.BaseFragment;
import app.device.session.Refreshable;
import com.solsalix.unify.activity.Main2Activity;
import app.wifi.MessageUtils;

public final class ActionCallback implements Refreshable {
    /**
     * Selects the branch in refresh2: 0 runs the SSID check, and every other value takes the
     * return to MainHome.
     */
    public final int actionId;
    public final ScheduleSettingsFragment owner;

    public ActionCallback(ScheduleSettingsFragment scheduleSettingsFragment, int i) {
        this.actionId = i;
        this.owner = scheduleSettingsFragment;
    }

    @Override
    public final void refresh2() {
        switch (this.actionId) {
            case 0:
                ScheduleSettingsFragment scheduleSettingsFragment = this.owner;
                FragmentActivity activity = scheduleSettingsFragment.j();
                if (activity instanceof Main2Activity) {
                    String currentSsid = ((Main2Activity) activity).getCurrentSsid();
                    String str = scheduleSettingsFragment.wifiSsid24g;
                    // Matches only when wifiSsid24g is non-empty and equals the current SSID
                    // exactly, case included; a null currentSsid never matches.
                    if (str != null && !str.isEmpty() && scheduleSettingsFragment.wifiSsid24g.equals(currentSsid)) {
                        a_2.settingsChanging = false;
                        scheduleSettingsFragment.openScheduleList();
                        return;
                    }
                }
                // The message needs both SSID and password; if either is missing it is skipped,
                // but the step-1 callback below is still registered.
                if (!(scheduleSettingsFragment.wifiSsid24g == null || scheduleSettingsFragment.wifiPassword24g == null)) {
                    MessageUtils.showMessage(scheduleSettingsFragment.l(), scheduleSettingsFragment.wifiSsid24g, scheduleSettingsFragment.wifiPassword24g);
                }
                // Chains the next step: the new callback has actionId 1, so its refresh2 takes the
                // default branch.
                a_2.D(scheduleSettingsFragment, new ActionCallback(scheduleSettingsFragment, 1));
                return;
            default:
                BaseFragment baseFragment = this.owner;
                a_2.settingsChanging = false;
                baseFragment.openPage("MainHome");
                return;
        }
    }
}
