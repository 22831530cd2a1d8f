/*
 * Runs one step of the schedule editor, chosen by mode. Modes 0 and 1 copy the current rule's name
 * into the name field. Mode 3 focuses that field, opens the soft keyboard and shows the overlay,
 * and mode 4 posts a ScheduleLoadTask to the UI thread. Mode 2, mode 5 and every value outside 0
 * to 5 fetch schedule settings through HnapClient. They then continue directly, or by posting a
 * success or failure task to the UI thread.
 */
package app.router.ui;

import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import org.xmlpull.v1.XmlPullParserException;

import app.api.HnapClient;

public final class ScheduleUpdateRunnable implements Runnable {
    public final int mode;
    public final ScheduleEditorFragment owner;

    public ScheduleUpdateRunnable(ScheduleEditorFragment scheduleEditorFragment, int n) {
        this.mode = n;
        this.owner = scheduleEditorFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // The default label comes first, but Java still matches the numbered cases. Any mode
            // outside 0 to 5 breaks out to the fetch after the switch.
            default: {
                break;
            }
            case 0: {
                ScheduleEditorFragment scheduleEditorFragment = this.owner;
                scheduleEditorFragment.nameEdit.setText(scheduleEditorFragment.currentRule.ScheduleName);
                return;
            }
            case 1: {
                ScheduleEditorFragment scheduleEditorFragment = this.owner;
                scheduleEditorFragment.nameEdit.setText(scheduleEditorFragment.currentRule.ScheduleName);
                return;
            }
            case 2: {
                ScheduleEditorFragment scheduleEditorFragment = this.owner;
                try {
                    scheduleEditorFragment.scheduleSettings = HnapClient.getScheduleSettings();
                    scheduleEditorFragment.scheduleUpdate();
                    return;
                }
                catch (Throwable throwable) {
                    // On failure scheduleSettings keeps its earlier value, yet scheduleUpdate
                    // still runs below, so the editor is refreshed either way.
                    throwable.printStackTrace();
                    throwable.toString();
                }
                scheduleEditorFragment.scheduleUpdate();
                return;
            }
            case 3: {
                ScheduleEditorFragment scheduleEditorFragment = this.owner;
                scheduleEditorFragment.nameEdit.requestFocus();
                ((InputMethodManager) scheduleEditorFragment.j().getSystemService("input_method")).showSoftInput(scheduleEditorFragment.nameEdit, 1);
                scheduleEditorFragment.setOverlayVisible(true);
                return;
            }
            case 4: {
                Fragment fragment = this.owner;
                try {
                    fragment.getActivity().runOnUiThread(new ScheduleLoadTask(this, 0));
                    return;
                }
                catch (Throwable throwable) {
                    // Only an XmlPullParserException leads to the variant-1 task; any other
                    // throwable is dropped without a message.
                    if (!(throwable instanceof XmlPullParserException)) return;
                    fragment.getActivity().runOnUiThread(new ScheduleLoadTask(this, 1));
                    return;
                }
            }
            case 5: {
                ScheduleEditorFragment scheduleEditorFragment = this.owner;
                try {
                    scheduleEditorFragment.scheduleSettings = HnapClient.getScheduleSettings();
                    // Variant 0 is posted after a successful fetch and variant 1 from the catch
                    // after a failed one.
                    scheduleEditorFragment.j().runOnUiThread(new ScheduleViewSetupTask(this, 0));
                    return;
                }
                catch (Throwable throwable) {
                    throwable.printStackTrace();
                    scheduleEditorFragment.j().runOnUiThread(new ScheduleViewSetupTask(this, 1));
                    return;
                }
            }
        }
        // Reached only from the default branch. It follows the same success and failure pattern as
        // mode 5, but with ScheduleLoadTask2.
        ScheduleEditorFragment scheduleEditorFragment = this.owner;
        try {
            scheduleEditorFragment.scheduleSettings = HnapClient.getScheduleSettings();
            scheduleEditorFragment.j().runOnUiThread(new ScheduleLoadTask2(this, 0));
            return;
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
            scheduleEditorFragment.j().runOnUiThread(new ScheduleLoadTask2(this, 1));
        }
    }
}
