/*
 * Runnable for a BackgroundTaskThread whose target field must hold a ProgressDialogBuilder. Mode 0
 * copies the shared fraction a_2.j into that dialog, and any other mode dismisses it.
 */
package app.device.session;

import android.support.v4.media.session.a_2;

import app.comparators.ProgressDialogBuilder;

public final class ProgressCallbackTask implements Runnable {
   public final int mode;
   public final BackgroundTaskThread thread;

   public ProgressCallbackTask(BackgroundTaskThread thread, int mode) {
      this.mode = mode;
      this.thread = thread;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         ((ProgressDialogBuilder)this.thread.target).setProgress(a_2.j);
         return;
      default:
         ((ProgressDialogBuilder)this.thread.target).dismiss();
      }
   }
}
