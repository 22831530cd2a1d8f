/*
 * Handles the WAN flow's dialog buttons by a fixed index. 0, used by the detection-failure dialog,
 * falls back to DHCP and pushes the wireless key page 17. Any other index, used by the
 * missing-result dialog, stores a REBOOT action and pushes countdown page 22 again.
 */
package app.setup;

import android.view.View;

import app.device.session.RouterStore;
import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;

import com.drarano.router.hnap.data.MultipleActions;

public final class WanDefaultClickListener
    implements DialogActionListener
{

    public final int index;
    public final WanSetupFlow owner;

    public WanDefaultClickListener(WanSetupFlow wansetupflow, int index)
    {
        this.index = index;
        owner = wansetupflow;
    }

    @Override
    public final void onAction(SingleInstanceDialog imagebuilder, View view)
    {
        switch(index)
        {
        case 0:
            RouterStore.getDevice().wanSettings.Type = "DHCP";
            RouterStore.getDevice().wanSettings.MTU = 1500;
            RouterStore.getDevice().wanSettings.Username = "";
            RouterStore.getDevice().wanSettings.Password = "";
            owner.pushFragment(17, owner.getTopFragment());
            return;
        default:
            // With the action set, page 22 builds its countdown instead of showing the error
            // dialog again.
            owner.multipleActions = new MultipleActions("REBOOT");
            owner.pushFragment(22, owner.getTopFragment());
            return;
        }
    }
}
