/*
 * Runnable that finishes a schedule load on the ScheduleEditorFragment held by its owner. Mode 0
 * swaps the save button for a single delete-rule button wired to the fragment's click listener,
 * then shows the rule to edit and ends the loading state. Any other mode ends loading and shows a
 * communication error. Because it touches views, it is meant to run on the UI thread.
 */
package app.router.ui;

import android.view.View;
import android.widget.Button;

import android.support.v4.media.session.a_2;

import com.drarano.router.hnap.data.ScheduleInfoLists;
import com.solsalix.unify.R;

public final class ScheduleLoadTask2 implements Runnable {
    public final int mode;
    public final ScheduleUpdateRunnable owner;

    public ScheduleLoadTask2(ScheduleUpdateRunnable owner, int target) {
        this.mode = target;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    ScheduleEditorFragment fragment = this.owner.owner;
                    fragment.saveButton.setVisibility(View.GONE);
                    fragment.contentView.findViewById(R.id.singleAction)
                            .setVisibility(View.VISIBLE);
                    ((Button) fragment.contentView.findViewById(R.id.singleAction)).setText(R.string.schedule_delete_rule_button_ac);
                    fragment.contentView.findViewById(R.id.singleAction)
                            .setOnClickListener(fragment.clickListener);
                    // A ruleIndex of -1 means a new rule: a fresh ScheduleInfoLists is used and
                    // the name field is filled from lastName. Any other index must be valid in the
                    // settings' ScheduleInfoLists.
                    if (fragment.ruleIndex != -1) {
                        fragment.currentRule = fragment.scheduleSettings.ScheduleInfoLists.get(fragment.ruleIndex);
                        fragment.showRule();
                    } else {
                        fragment.currentRule = new ScheduleInfoLists();
                        fragment.nameEdit.setText(fragment.lastName);
                    }
                    fragment.hideLoading();
                    break;
                }
            default:
                {
                    ScheduleEditorFragment fragment = this.owner.owner;
                    fragment.hideLoading();
                    a_2.showMessageDialog(fragment.getContext(), null, fragment.getString(R.string.communication_error_try_again));
                    break;
                }
        }
    }
}
