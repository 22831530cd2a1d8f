/*
 * Runnable that runs one UI step for a RegistrationThread. Mode 0 copies the shared fraction
 * a_2.j, which ProgressThread2 writes, into the ProgressDialogBuilder held in the thread's data
 * field. Any other mode dismisses that dialog.
 */
package app.device.session;

import app.comparators.ProgressDialogBuilder;

import android.support.v4.media.session.a_2;

public final class CompletionTask implements Runnable {
   public final int mode;
   public final RegistrationThread thread;

   public CompletionTask(RegistrationThread thread, int mode) {
      this.mode = mode;
      this.thread = thread;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         ((ProgressDialogBuilder)this.thread.data).setProgress(a_2.j);
         return;
      // The dialog is dismissed before refresh2 is called on the thread's extra object, so the
      // refresh runs after the dialog has closed.
      default:
         RegistrationThread owner = this.thread;
         ((ProgressDialogBuilder)owner.data).dismiss();
         ((Refreshable)owner.extra).refresh2();
      }
   }
}
