/*
 * Runnable that switches the schedule editor reached through owner.owner into its name-entry
 * layout. Mode 0 hides the action area and save button, shows the title and name-save button, then
 * loads or starts a rule. Any other mode calls scheduleUpdate and shows a message dialog with one
 * fixed string.
 */
package app.router.ui;

import android.view.View;

import com.drarano.router.hnap.data.ScheduleInfoLists;

import android.support.v4.media.session.a_2;
import com.solsalix.unify.R;

public final class ScheduleViewSetupTask implements Runnable {

    public final int mode;
    public final ScheduleUpdateRunnable owner;

    public ScheduleViewSetupTask(ScheduleUpdateRunnable scheduleUpdateRunnable, int i) {
        this.mode = i;
        this.owner = scheduleUpdateRunnable;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // A visibility of 8 is View.GONE. The name-save button is wired to the fragment's
                // own clickListener, so that listener must already be set when this runs.
                this.owner.owner.contentView.findViewById(R.id.actionLayout).setVisibility(8);
                this.owner.owner.saveButton.setVisibility(8);
                this.owner.owner.contentView.findViewById(R.id.titleView).setVisibility(View.VISIBLE);
                this.owner.owner.contentView.findViewById(R.id.schedule_name_save_button).setVisibility(View.VISIBLE);
                this.owner.owner.contentView.findViewById(R.id.schedule_name_save_button).setOnClickListener(this.owner.owner.clickListener);
                // An existing rule, given by a ruleIndex other than -1, is shown through showRule.
                // A new rule starts as an empty ScheduleInfoLists with lastName in the name field.
                if (this.owner.owner.ruleIndex != -1) {
                    this.owner.owner.currentRule = (ScheduleInfoLists) this.owner.owner.scheduleSettings.ScheduleInfoLists.get(this.owner.owner.ruleIndex);
                    this.owner.owner.showRule();
                } else {
                    this.owner.owner.currentRule = new ScheduleInfoLists();
                    this.owner.owner.nameEdit.setText(this.owner.owner.lastName);
                }
                this.owner.owner.scheduleUpdate();
                return;
            default:
                // The message dialog appears after scheduleUpdate, and the layout above is not
                // changed.
                this.owner.owner.scheduleUpdate();
                a_2.showMessageDialog(this.owner.owner.getContext(), null, this.owner.owner.getString(R.string.DI93_2520_012));
                return;
        }
    }
}
