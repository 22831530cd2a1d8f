/*
 * Runnable posted for a ProgressThread. Mode 0 pushes the shared fraction a_2.j into the thread's
 * callback dialog. Any other mode calls scheduleUpdate on the thread's owner, clears
 * a_2.settingsChanging and then opens that owner's "MainHome" page.
 */
package app.device.session;

import android.support.v4.media.session.a_2;

import app.comparators.ProgressDialogBuilder;

public final class DismissTask implements Runnable {
   public final int mode;
   public final ProgressThread thread;

   public DismissTask(ProgressThread thread, int mode) {
      this.mode = mode;
      this.thread = thread;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         ProgressDialogBuilder dialog = this.thread.callback;
         double progress = a_2.j;
         dialog.setProgress(progress);
         return;
      default:
         ProgressThread owner = this.thread;
         owner.owner.scheduleUpdate();
         a_2.settingsChanging = false;
         owner.owner.openPage("MainHome");
      }
   }
}
