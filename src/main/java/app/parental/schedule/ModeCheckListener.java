/*
 * Handles radio changes for two screens, chosen by action. Action 0 drives the auto/custom mode of
 * ParentalScheduleFragment, and any other action sets ClientListFragment3's filter flag and posts
 * a refresh. In action 0, changes are skipped while the fragment's updating flag is raised, which
 * ProfileActionListener case 3 does when it checks rbCustom itself.
 */
package app.parental.schedule;

import com.solsalix.unify.R;
import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.HashMap;

import app.activities.BaseFragment;
import app.check.CommonUtils;
import app.solbelor.AlertBuilder;
import app.router.ui.ClientListFragment3;
import app.router.ui.RefreshTask2;

/**
 * Checked change listener for radio groups, including:
 * <ul>
 *     <li>Schedule mode selection radios</li>
 *     <li>Client list filter radios</li>
 * </ul>
 * An action field determines the behavior.
 */
public final class ModeCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final int action;
    /**
     * Cast to ParentalScheduleFragment when action is 0 and to ClientListFragment3 otherwise, so a
     * mismatched fragment throws ClassCastException on the first change.
     */
    public final BaseFragment target;

    /**
     * @param action action type (0 = schedule mode radios, otherwise client list filter radios)
     * @param target fragment that owns the radio group
     */
    public ModeCheckListener(int action, BaseFragment target){
        this.action = action;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch(action){
            case 0:
                ParentalScheduleFragment fr1 = (ParentalScheduleFragment) target;
                if(!fr1.updating) {
                    boolean isEmpty = false;
                    if(checkedId == R.id.rbAuto){
                        if(fr1.standardSwitch.isChecked()){
                            // isEmpty starts true and is ANDed with each day's emptiness, so it
                            // stays true only if every day's list is empty or the map has no keys.
                            // For example, one day holding one slot makes it false, and the switch
                            // goes ahead.
                            HashMap map = fr1.scheduleGrid.getSlotsByDay();
                            isEmpty = true;
                            for (Object key : map.keySet()) {
                               isEmpty &= (((ArrayList) map.get(key)).size() == 0 ? true : false);
                            }
                            // warn before switching when no schedule entries are set
                            if(isEmpty){
                                CommonUtils.logStackTrace();
                                AlertBuilder message = new AlertBuilder();
                                message.width = R.string.bt_alert_profile;
                                message.height = R.string.bt_alert_profile_message;
                                // The positive button maps to ProfileActionListener case 3, which
                                // re-checks rbCustom with updating raised. The negative button
                                // maps to case 4, which runs updateScheduleVisibility.
                                message.positiveListener = new ProfileActionListener(fr1, 3);
                                message.negativeListener = new ProfileActionListener(fr1, 4);
                                message.padding = 2131691143;
                                message.show(fr1.j());
                            }
                        }
                        // Also reached when standardSwitch is off, because isEmpty then stays
                        // false.
                        if(!isEmpty) fr1.updateScheduleVisibility();
                    }else if (checkedId == R.id.rbCustom) {
                        fr1.saveBedTimeSchedules();
                        fr1.contentView.findViewById(R.id.llProfiles).setVisibility(View.GONE);
                        fr1.contentView.findViewById(R.id.llProfileDetails).setVisibility(View.VISIBLE);
                        // isFirst defaults to true when the key is absent, so the switch-mode card
                        // keeps appearing until that key is stored as false.
                        if(fr1.standardSwitch.isChecked() && fr1.j().getSharedPreferences("SCHEDULE", Context.MODE_PRIVATE).getBoolean("isFirst", true)){
                            fr1.contentView.findViewById(R.id.cardSwitchMode).setVisibility(View.VISIBLE);
                            fr1.contentView.findViewById(R.id.llSwitchMode).setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            default:
                ClientListFragment3 fr2=(ClientListFragment3)target;
                // True only when rbFilterEnabled is the checked id; any other radio turns the
                // filter off.
                fr2.filterEnabled=R.id.rbFilterEnabled==checkedId;
                fr2.handler.post(new RefreshTask2(fr2,2));
                break;
        }
    }
}
