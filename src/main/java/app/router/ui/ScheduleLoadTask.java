/*
 * Runnable that fills the schedule editor reached through owner.owner. Mode 0 loads the selected
 * schedule rule into the name field and the time grid, or starts a fresh rule, then calls
 * scheduleUpdate. Any other mode calls scheduleUpdate and shows a message dialog with one fixed
 * string.
 */
package app.router.ui;

import com.solsalix.unify.R;
import app.schedule.ScheduleData;

import com.drarano.router.hnap.data.ScheduleInfo;
import com.drarano.router.hnap.data.ScheduleInfoLists;

import android.support.v4.media.session.a_2;

import java.util.Iterator;

public final class ScheduleLoadTask implements Runnable {

    public final int mode;
    public final ScheduleUpdateRunnable owner;

    public ScheduleLoadTask(ScheduleUpdateRunnable scheduleUpdateRunnable, int i) {
        this.mode = i;
        this.owner = scheduleUpdateRunnable;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // A ruleIndex of -1 marks a new rule, which starts empty and takes its name from
                // ruleName. Any other value indexes the loaded ScheduleInfoLists.
                if (this.owner.owner.ruleIndex != -1) {
                    this.owner.owner.currentRule = (ScheduleInfoLists) this.owner.owner.scheduleSettings.ScheduleInfoLists.get(this.owner.owner.ruleIndex);
                    this.owner.owner.nameEdit.setText(this.owner.owner.currentRule.ScheduleName);
                    // When the rule has no time entries, the grid is left untouched and no commit
                    // happens.
                    if (this.owner.owner.currentRule.ScheduleInfo != null) {
                        Iterator it = this.owner.owner.currentRule.ScheduleInfo.iterator();
                        while (it.hasNext()) {
                            // Each entry adds one day's range to the grid's standard data, with
                            // start and end times passed through formatTime. The grid is committed
                            // once, after all ranges are added.
                            ScheduleInfo info = (ScheduleInfo) it.next();
                            ((ScheduleData) this.owner.owner.gridPresenter.standardData).addRange(info.ScheduleDate, ScheduleEditorFragment.formatTime(info.ScheduleStartTimeInfo), ScheduleEditorFragment.formatTime(info.ScheduleEndTimeInfo));
                        }
                        this.owner.owner.gridPresenter.commit();
                    }
                } else {
                    this.owner.owner.currentRule = new ScheduleInfoLists();
                    this.owner.owner.nameEdit.setText(this.owner.owner.ruleName);
                }
                this.owner.owner.scheduleUpdate();
                return;
            default:
                // This branch shows no rule data, only the dialog.
                this.owner.owner.scheduleUpdate();
                a_2.showMessageDialog(this.owner.owner.getContext(), null, this.owner.owner.getString(R.string.DI93_2520_012));
                return;
        }
    }
}
