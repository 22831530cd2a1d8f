/*
 * Handles a dialog button for a WAN setup step: index 0 resets the device's WAN settings to DHCP
 * and moves on to page 17, and any other index queues a reboot action and moves on to page 22.
 */
package app.setup;

import android.view.View;

import app.device.session.RouterStore;
import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;

import com.drarano.router.hnap.data.MultipleActions;

public final class ModeClickListener
    implements DialogActionListener
{

    public final int index;
    public final WanSetupStep owner;

    public ModeClickListener(WanSetupStep wansetupstep, int index)
    {
        this.index = index;
        owner = wansetupstep;
    }

    @Override
    public final void onAction(SingleInstanceDialog imagebuilder, View view)
    {
        switch(index)
        {
        case 0:
            // DHCP needs no login, so the MTU goes back to 1500 and username and password are
            // cleared before the page is pushed.
            RouterStore.getDevice().wanSettings.Type = "DHCP";
            RouterStore.getDevice().wanSettings.MTU = 1500;
            RouterStore.getDevice().wanSettings.Username = "";
            RouterStore.getDevice().wanSettings.Password = "";
            owner.pushFragment(17, owner.getTopFragment());
            return;

        default:
            owner.pendingActions = new MultipleActions("REBOOT");
            owner.pushFragment(22, owner.getTopFragment());
            return;
        }
    }
}
