/*
 * Runnable that, for either kind, calls scheduleUpdate on the MacScheduleFragment and disables its
 * save button, then passes value and the fragment to a helper. Kind 0 goes to A and any other kind
 * goes to E.
 */
package app.router.ui;

public final class FragmentEnableTask implements Runnable {
    public final int kind;
    public final MacScheduleFragment fragment;
    public final int value;

    /**
     * The parameters put value before kind, the reverse of the field order, so callers pass
     * (fragment, value, kind).
     */
    public FragmentEnableTask(MacScheduleFragment fragment, int i, int i6) {
        this.kind = i6;
        this.fragment = fragment;
        this.value = i;
    }

    @Override
    public final void run() {
        MacScheduleFragment macScheduleFragment = this.fragment;
        switch (this.kind) {
            case 0:
                macScheduleFragment.scheduleUpdate();
                macScheduleFragment.saveButton.setEnabled(false);
                android.support.v4.media.session.a_2.A(this.value, macScheduleFragment);
                break;
            default:
                macScheduleFragment.scheduleUpdate();
                macScheduleFragment.saveButton.setEnabled(false);
                android.support.v4.media.session.a_2.E(this.value, macScheduleFragment);
                break;
        }
    }
}
