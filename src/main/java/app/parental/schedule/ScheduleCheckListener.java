/*
 * Keeps the schedule screen's layout in step with its two switches. Every change first relabels
 * tvAccepted from the current states of bedTimeSwitch and standardSwitch. Then action 0 shows or
 * hides llInstallationType, while any other action swaps llBedTime and llComplex and relabels
 * tvComplex.
 */
package app.parental.schedule;

import com.solsalix.unify.R;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Checked state listener for the parental schedule screen.
 * The action type determines the switch behavior.
 */
public final class ScheduleCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final ParentalScheduleFragment target;
    public final int action;

    /**
     * @param target parental schedule fragment
     * @param action action type
     */
    public ScheduleCheckListener(ParentalScheduleFragment target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (this.action) {
            case 0:
                // Reads both switches instead of isChecked, so the label shows fw_button_next only
                // when both are off and wfo_schedule_48 when either one is on.
                if (!target.bedTimeSwitch.isChecked() && !target.standardSwitch.isChecked()) {
                    ((TextView) target.contentView.findViewById(R.id.tvAccepted)).setText(R.string.fw_button_next);
                } else {
                    ((TextView) target.contentView.findViewById(R.id.tvAccepted)).setText(R.string.wfo_schedule_48);
                }
                if (isChecked) {
                    target.contentView.findViewById(R.id.llInstallationType).setVisibility(View.VISIBLE);
                } else {
                    target.contentView.findViewById(R.id.llInstallationType).setVisibility(View.GONE);
                }
                break;
            default:
                if (!target.bedTimeSwitch.isChecked() && !target.standardSwitch.isChecked()) {
                    ((TextView) target.contentView.findViewById(R.id.tvAccepted)).setText(R.string.fw_button_next);
                } else {
                    ((TextView) target.contentView.findViewById(R.id.tvAccepted)).setText(R.string.wfo_schedule_48);
                }
                // When checked, llBedTime is shown, llComplex hidden and switch_to_simple offered;
                // when unchecked, the reverse happens with switch_to_pro. Either way, exactly one
                // of the two panels is visible after each change.
                if (isChecked) {
                    target.contentView.findViewById(R.id.llBedTime).setVisibility(View.VISIBLE);
                    target.contentView.findViewById(R.id.llComplex).setVisibility(View.GONE);
                    ((TextView) target.contentView.findViewById(R.id.tvComplex)).setText(R.string.switch_to_simple);

                    SegmentedGroup installationType = target.contentView.findViewById(R.id.sgMode);
                    // The switch-mode card is shown only when rbCustom is selected and the
                    // SCHEDULE preference isFirst is still true or missing. Turning the switch off
                    // never hides it here.
                    if (installationType.getCheckedRadioButtonId() == R.id.rbCustom
                            && target.j().getSharedPreferences("SCHEDULE", Context.MODE_PRIVATE).getBoolean("isFirst", true)) {
                        target.contentView.findViewById(R.id.cardSwitchMode).setVisibility(View.VISIBLE);
                        target.contentView.findViewById(R.id.llSwitchMode).setVisibility(View.VISIBLE);
                    }
                } else {
                    target.contentView.findViewById(R.id.llBedTime).setVisibility(View.GONE);
                    target.contentView.findViewById(R.id.llComplex).setVisibility(View.VISIBLE);
                    ((TextView) target.contentView.findViewById(R.id.tvComplex)).setText(R.string.switch_to_pro);
                }
                break;
        }
    }

}
