/*
 * Forwards a row click from ProfileListAdapter to the ItemActionListener held in its checkedStates
 * field. It calls onRemove for mode 0 and onEdit for any other mode, with the position captured at
 * construction.
 */
package app.router.ui;

import android.view.View;

import app.parental.schedule.ProfileListAdapter;

public final class ItemClickListener2 implements View.OnClickListener {
    public final int listenerMode;
    public final ProfileListAdapter owner;
    public final int position;

    /**
     * Argument order is adapter, position, mode; checkedStates must hold an ItemActionListener, or
     * the cast in onClick fails.
     */
    public ItemClickListener2(ProfileListAdapter profileListAdapter, int i, int i2) {
        this.listenerMode = i2;
        this.owner = profileListAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.listenerMode) {
            case 0:
                ((ItemActionListener) this.owner.checkedStates).onRemove(this.position);
                return;
            default:
                ((ItemActionListener) this.owner.checkedStates).onEdit(this.position);
                return;
        }
    }
}
