/*
 * Handles dialog button presses for a WanSetupFlow2: action 0 resets the stored WAN settings to
 * DHCP and pushes page 17, and any other action queues a reboot and pushes page 22.
 */
package app.setup;

import android.view.View;

import com.drarano.router.hnap.data.MultipleActions;

import app.solbelor.SingleInstanceDialog;
import app.solbelor.DialogActionListener;
import app.nav.NavigationStack;
import app.device.session.RouterStore;

public final class ClickHandler implements DialogActionListener {
   public final int actionId;
   public final WanSetupFlow2 host;

   public ClickHandler(WanSetupFlow2 host, int actionId) {
      this.actionId = actionId;
      this.host = host;
   }

   @Override
   public final void onAction(SingleInstanceDialog dialog, View view) {
      switch(this.actionId) {
      case 0:
         NavigationStack stack = this.host;
         RouterStore.getDevice().wanSettings.Type = "DHCP";
         RouterStore.getDevice().wanSettings.MTU = 1500;
         RouterStore.getDevice().wanSettings.Username = "";
         RouterStore.getDevice().wanSettings.Password = "";
         stack.pushFragment(17, stack.getTopFragment());
         break;
      default:
         WanSetupFlow2 flow = this.host;
         // This is set before pushFragment, so the reboot action is already in place when page 22
         // is pushed.
         flow.pendingActions = new MultipleActions("REBOOT");
         flow.pushFragment(22, flow.getTopFragment());
      }

   }
}
