/*
 * Work posted for a ConnectingFragment, reached through a RouterTaskThread's target and chosen by
 * kind. Kind 0 writes statusText plus a percent sign into the percentage label. Kind 1 stops the
 * wave animation and clears its scales. Any other kind reloads the page.
 */
package app.setup2;

import app.router.ui.RouterTaskThread;

import ui.custom.view.circle.CircleWaveView;

public final class DelayedAction implements Runnable {
   public final int kind;

   public final RouterTaskThread owner;

   public DelayedAction(RouterTaskThread owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      boolean hasScales = true;
      ConnectingFragment fragment;
      if (kind != 0) {
         if (kind != 1) {
            fragment = (ConnectingFragment) this.owner.target;
            fragment.startReload();
         } else {
            CircleWaveView waveView = ((ConnectingFragment) this.owner.target).waveView;

            waveView.waveAnimator.cancel();
            // The animator is cancelled either way; waveScales is only set to null when it holds a
            // value.
            if (waveView.waveScales == null) {
               hasScales = false;
            }

            if (hasScales) {
               waveView.waveScales = null;
            }
         }
      } else {
         fragment = (ConnectingFragment) this.owner.target;
         fragment.percentText.setText(fragment.statusText + "%");
      }

   }
}
