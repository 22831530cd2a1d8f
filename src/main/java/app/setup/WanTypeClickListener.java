/*
 * Handles the positive button of dialogs raised for a RouterSetupStep: kind 0 falls back to DHCP
 * and opens page 17, and any other kind sets the payload to "REBOOT" and pushes page 22 on the
 * owning step.
 */
package app.setup;

import android.view.View;
import app.device.session.RouterStore;
import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;

public final class WanTypeClickListener implements DialogActionListener {
    public final int kind;
    public final RouterSetupStep owner;

    public WanTypeClickListener(RouterSetupStep routerSetupStep, int kind) {
        this.kind = kind;
        this.owner = routerSetupStep;
    }

    @Override
    public final void onAction(SingleInstanceDialog dialog, View view) {
        switch (this.kind) {
            case 0: {
                RouterSetupStep routerSetupStep = this.owner;
                // These are the same DHCP defaults as in the detection path of ActionTask, MTU
                // 1500 and empty credentials, followed by the page 17 that path would return.
                RouterStore.getDevice().wanSettings.Type = "DHCP";
                RouterStore.getDevice().wanSettings.MTU = 1500;
                RouterStore.getDevice().wanSettings.Username = "";
                RouterStore.getDevice().wanSettings.Password = "";
                routerSetupStep.pushFragment(17, routerSetupStep.getTopFragment());
                return;
            }
            default: {
                RouterSetupStep routerSetupStep = this.owner;
                // The payload is written before the push, so it is already in place when page 22
                // is built.
                routerSetupStep.payload = "REBOOT";
                routerSetupStep.pushFragment(22, routerSetupStep.getTopFragment());
                return;
            }
        }
    }
}
