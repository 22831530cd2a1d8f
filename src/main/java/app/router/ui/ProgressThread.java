/*
 * Background thread that saves the current rule of a ScheduleEditorFragment, then hands the UI
 * follow-up to a UiTask on the UI thread. Both modes do the same save and differ only in the
 * UiTask mode: 12 for mode 0 and 14 otherwise. owner.target must be a ScheduleEditorFragment that
 * is still attached to an activity.
 */
package app.router.ui;

import app.dialogs.ClickHandler;

public final class ProgressThread extends Thread {
    public final int mode;
    public final ClickHandler owner;

    public ProgressThread(ClickHandler owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    ScheduleEditorFragment fragment = (ScheduleEditorFragment) owner.target;

                    fragment.saveRule();
                    fragment.getActivity().runOnUiThread(new UiTask(this, 12));
                    break;
                }
            default:
                {
                    ScheduleEditorFragment fragment = (ScheduleEditorFragment) owner.target;

                    fragment.saveRule();
                    fragment.getActivity().runOnUiThread(new UiTask(this, 14));
                    break;
                }
        }
    }
}
