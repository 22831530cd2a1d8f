/*
 * Reacts to a schedule switch in ScheduleConfigFragment. Any change enables the owner's save
 * button, and switching off hides configItem. Switching on for a band whose extender schedule is
 * not Always only shows configItem. For a band still on Always, it opens ScheduleEditorFragment
 * with a fixed rule name and that rule's index. It then records the row as the owner's
 * scheduleLayout and posts UiTask 11 after 500 ms.
 */
package app.router.ui;

import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.drarano.router.hnap.data.ExtenderWiFiObj;
import com.solsalix.unify.fragment.view.ConfigItem;

import app.device.session.RouterStore;

public final class WifiScheduleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ConfigItem configItem;
    public final ScheduleConfigFragment owner;
    public final LinearLayout scheduleRow;

    public WifiScheduleCheckListener(ScheduleConfigFragment scheduleConfigFragment, LinearLayout linearLayout, ConfigItem configItem) {
        this.owner = scheduleConfigFragment;
        this.scheduleRow = linearLayout;
        this.configItem = configItem;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i;
        ScheduleConfigFragment scheduleConfigFragment = this.owner;
        scheduleConfigFragment.saveButton.setEnabled(true);
        View view = this.configItem;
        if (z) {
            ExtenderWiFiObj extenderWiFiObj = RouterStore.extenderWiFi;
            LinearLayout linearLayout = this.scheduleRow;
            String str = "";
            // One row id selects wLanRadioSettings24G and the other selects wLanRadioSettings5G.
            if (linearLayout.getId() == 2131297584) {
                // Case-sensitive: compareTo returns 0 only for the exact string Always, and only
                // that case reaches the editor.
                if (extenderWiFiObj.wLanRadioSettings24G.ScheduleName.compareTo("Always") != 0) {
                    view.setVisibility(0);
                    return;
                }
                str = "H24-UH1xLTJa7O";
                i = ScheduleConfigFragment.findScheduleIndex(scheduleConfigFragment, extenderWiFiObj, "H24-UH1xLTJa7O");
            } else if (linearLayout.getId() != 2131297585) {
                // A row with neither id still opens the editor, with index -1 and an empty rule
                // name.
                i = -1;
            } else if (extenderWiFiObj.wLanRadioSettings5G.ScheduleName.compareTo("Always") != 0) {
                view.setVisibility(0);
                return;
            } else {
                str = "H5-UH1xLTJa7O";
                i = ScheduleConfigFragment.findScheduleIndex(scheduleConfigFragment, extenderWiFiObj, "H5-UH1xLTJa7O");
            }
            ScheduleEditorFragment scheduleEditorFragment = new ScheduleEditorFragment();
            scheduleEditorFragment.mode = 1;
            scheduleEditorFragment.ruleIndex = i;
            scheduleEditorFragment.ruleName = str;
            scheduleEditorFragment.scheduleSettings = extenderWiFiObj.scheduleSettings;
            scheduleConfigFragment.scheduleName = str;
            // The owner becomes the editor's listener and keeps the same rule name in
            // scheduleName.
            scheduleEditorFragment.listener = scheduleConfigFragment;
            scheduleConfigFragment.navigateDelayed(scheduleEditorFragment, "ParentalControlSchedule", 2130772004, 2130772005, 2130772002, 2130772003);
            scheduleConfigFragment.scheduleLayout = linearLayout;
            // UiTask 11 runs 500 ms later on a Handler created here, after navigation has been
            // requested.
            new Handler().postDelayed(new UiTask(this, 11), 500L);
            return;
        }
        // 8 is View.GONE, so the unchecked row's configItem leaves the layout.
        view.setVisibility(8);
    }
}
