/*
 * Worker thread that paces a progress display by time alone. It runs count rounds of ten 100 ms
 * sleeps, about count seconds in all, and after each step writes the fraction done into the shared
 * a_2.j and posts a task through owner.j().runOnUiThread. When the rounds end it calls
 * callback.dismiss() on this thread and then posts one final task. Kinds 0 and 1 post ValueTask
 * updates followed by a NavigateTask. Any other kind posts DismissTask 0 for each step and
 * DismissTask 1 at the end.
 */
package app.device.session;

import android.os.SystemClock;

import app.activities.BaseFragment;
import app.comparators.ProgressDialogBuilder;

public final class ProgressThread extends Thread {
   public final ProgressDialogBuilder callback;
   /**
    * Number of rounds; each round is ten steps and about one second. At zero no step runs, so no
    * division happens, and dismiss and the final post run at once.
    */
   public final int count;
   public final BaseFragment owner;
   public final int kind;

   public ProgressThread(int count, BaseFragment owner, ProgressDialogBuilder callback, int kind) {
      this.kind = kind;
      this.count = count;
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0: {
         double progress = 0.0D;

         for(int round = 0; round < this.count; ++round) {
            for(int step = 0; step < 10; ++step) {
               SystemClock.sleep(100L);
               // With count 3 the fraction rises by about 0.033 per step and ends near 1.0 after
               // 30 steps. The repeated 0.1 additions make the last value approximate rather than
               // exact.
               progress += 0.1D;
               // shared progress fraction, read by the UI task
               android.support.v4.media.session.a_2.j = progress / (double)this.count;
               // j() is null once the fragment is detached; every kind checks this before
               // posting.
               if (this.owner.j() != null) {
                  this.owner.j().runOnUiThread(new ValueTask(this.callback, 0));
               }
            }
         }

         this.callback.dismiss();
         if (this.owner.j() != null) {
            this.owner.j().runOnUiThread(new NavigateTask(0, this.owner));
         }
         break;
      }
      case 1: {
         double progress = 0.0D;

         for(int round = 0; round < this.count; ++round) {
            for(int step = 0; step < 10; ++step) {
               SystemClock.sleep(100L);
               progress += 0.1D;
               android.support.v4.media.session.a_2.j = progress / (double)this.count;
               if (this.owner.j() != null) {
                  this.owner.j().runOnUiThread(new ValueTask(this.callback, 2));
               }
            }
         }

         this.callback.dismiss();
         if (this.owner.j() != null) {
            this.owner.j().runOnUiThread(new NavigateTask(1, this.owner));
         }
         break;
      }
      default: {
         double progress = 0.0D;

         for(int round = 0; round < this.count; ++round) {
            for(int step = 0; step < 10; ++step) {
               SystemClock.sleep(100L);
               progress += 0.1D;
               android.support.v4.media.session.a_2.j = progress / (double)this.count;
               if (this.owner.j() != null) {
                  this.owner.j().runOnUiThread(new DismissTask(this, 0));
               }
            }
         }

         this.callback.dismiss();
         if (this.owner.j() != null) {
            this.owner.j().runOnUiThread(new DismissTask(this, 1));
         }
      }
      }

   }
}
