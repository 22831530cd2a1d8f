/*
 * Runs for a RouterTaskThread whose target is a CountdownFragment4. Kind 0 redraws the countdown
 * ring. Any other kind ends the countdown: it checks the stored device's SON setting, then either
 * confirms and reloads directly or shows a dialog so the user can decide.
 */
package app.setup2;

import app.device.session.RouterStore;
import app.solbelor.AlertBuilder;
import app.router.ui.RouterTaskThread;

public final class CountdownRunnable implements Runnable {
   public final int kind;

   public final RouterTaskThread owner;

   public CountdownRunnable(RouterTaskThread owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      // A nonzero kind means the countdown has finished.
      if (kind != 0) {
         boolean sonEnabled = RouterStore.getDevice().wiFiSONSettings.WiFiSONStatus;
         CountdownFragment4 fragment = (CountdownFragment4)this.owner.target;
         // With SON off, a dialog decides: DialogClickListener kind 0 reloads unconfirmed, and
         // kind 1 leaves the page.
         if (!sonEnabled) {
            AlertBuilder builder = new AlertBuilder();
            builder.gravity = 2131690091;
            builder.width = 2131690083;
            builder.height = 2131689552;
            builder.padding = 2131689559;
            builder.positiveListener = new DialogClickListener(this, 0);
            builder.negativeListener = new DialogClickListener(this, 1);
            builder.show(fragment.l());
         } else {
            fragment.confirmed = true;
            fragment.startReload();
         }
      } else {
         CountdownFragment4 fragment = (CountdownFragment4)this.owner.target;
         // progress over a 120 second window
         double progress = (120.0 - fragment.remainingSeconds) / 120.0;
         fragment.countdownView.setProgress(progress);
      }

   }
}
