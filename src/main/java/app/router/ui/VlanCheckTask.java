package app.router.ui;

import android.view.View;

/**
 * Sets the VLAN page's tagged switch and status row from the service's setting (kind 1, a service
 * without an ISP profile): the switch, the tagged or untagged label, and the row shown only when
 * tagged. The views are changed on the UI thread.
 */
public final class VlanCheckTask implements Runnable {
    public final VlanServiceFragment owner;
    public final int kind;
    public final boolean tagged;

    public VlanCheckTask(VlanServiceFragment owner, int kind, boolean tagged) {
        this.owner = owner;
        this.kind = kind;
        this.tagged = tagged;
    }

    @Override
    public final void run() {
        if (this.owner.getActivity() == null) {
            return;
        }
        this.owner.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VlanCheckTask.this.owner.taggedSwitch.setCheckedNoEvent(VlanCheckTask.this.tagged);
                if (VlanCheckTask.this.tagged) {
                    VlanCheckTask.this.owner.statusText.setText(VlanCheckTask.this.owner.q(2131689554));
                    VlanCheckTask.this.owner.statusLayout.setVisibility(View.VISIBLE);
                } else {
                    VlanCheckTask.this.owner.statusText.setText(VlanCheckTask.this.owner.q(2131689553));
                    VlanCheckTask.this.owner.statusLayout.setVisibility(View.GONE);
                }
            }
        });
    }
}
