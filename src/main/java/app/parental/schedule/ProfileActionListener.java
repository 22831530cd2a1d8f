/*
 * Applies a dialog button's effect to ParentalScheduleFragment according to action: clearing
 * conflictFound, refreshing schedule visibility, opening the website filter, forcing custom mode,
 * or rebuilding the profile's bed-time bitmap from one of two start/end pairs. ModeCheckListener
 * uses actions 3 and 4 as the positive and negative buttons of its empty-schedule warning.
 */
package app.parental.schedule;

import com.solsalix.unify.R;
import android.view.View;

import com.drarano.router.hnap.data.ParentalProfile;

import info.hoang8f.android.segmented.SegmentedGroup;

import app.device.session.RouterStore;
import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;

/**
 * Generic dialog action handler for the parental schedule screen.
 * The action type determines the behavior.
 */
public final class ProfileActionListener implements DialogActionListener {

    public final int action;
    public final ParentalScheduleFragment target;

    /**
     * @param target parental schedule fragment
     * @param action action type
     */
    public ProfileActionListener(ParentalScheduleFragment target, int action){
        this.action = action;
        this.target = target;
    }

    @Override
    public void onAction(SingleInstanceDialog dialog, View clickedButton) {
        switch(this.action){
            case 0:
                target.conflictFound = false;
                break;
            case 1:
                target.updateScheduleVisibility();
                target.conflictFound = false;
                break;

            case 2:
                target.openWebsiteFilter();
                break;
            case 3:
                // updating is raised around the check() call so that ModeCheckListener skips
                // its handling for this programmatic change, then lowered again at once.
                target.updating = true;
                ((SegmentedGroup)target.contentView.findViewById(R.id.sgMode)).check(R.id.rbCustom);
                target.updating = false;
                break;
            case 4:
                // Same visibility update as case 1, but conflictFound is left as it is.
                target.updateScheduleVisibility();
                break;
            case 5: {
                // Action 5 encodes secondBedTimeStart/End with bedTimeDayAdapter. The default
                // branch, taken for any action outside 0 to 5, encodes bedTimeStart/End with
                // standardDayAdapter. Both write BedTimeScheduleBitmap and blank
                // BedTimeScheduleBitmap2 before loadSavedSchedules runs.
                ParentalProfile profile = RouterStore.parentalProfile;
                profile.BedTimeScheduleBitmap = target.buildScheduleBitmap(
                        target.secondBedTimeStart,
                        target.secondBedTimeEnd,
                        target.bedTimeDayAdapter
                );
                RouterStore.parentalProfile.BedTimeScheduleBitmap2 = "";
                target.loadSavedSchedules();
                break;
            }
            default: {
                ParentalProfile profile = RouterStore.parentalProfile;
                profile.BedTimeScheduleBitmap = target.buildScheduleBitmap(
                        target.bedTimeStart,
                        target.bedTimeEnd,
                        target.standardDayAdapter
                );
                RouterStore.parentalProfile.BedTimeScheduleBitmap2 = "";
                target.loadSavedSchedules();
                break;
            }
        }
    }

}
