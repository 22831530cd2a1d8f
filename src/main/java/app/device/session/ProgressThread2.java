/*
 * Worker thread that drives a progress dialog on a fixed timer rather than from real work. It runs
 * repeatCount rounds of ten 100 ms sleeps. After each sleep it writes the completed fraction to
 * the static a_2.j and posts a UI-thread task that shows that value. When the loops end it posts a
 * dismissal. Mode 1 posts ProgressUpdateTask instances, so refreshable.refresh2 also runs after
 * the dialog closes; the other modes use inline Runnables.
 */
package app.device.session;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.media.session.a_2;

import app.activities.BaseFragment;
import app.comparators.ProgressDialogBuilder;

public final class ProgressThread2 extends Thread {
   public final int mode;
   public final int repeatCount;
   public final BaseFragment fragment;
   public final ProgressDialogBuilder progressDialog;
   public final Refreshable refreshable;

   public ProgressThread2(int repeatCount, BaseFragment fragment, ProgressDialogBuilder progressDialog, Refreshable refreshable, int mode) {
      this.mode = mode;
      this.repeatCount = repeatCount;
      this.fragment = fragment;
      this.progressDialog = progressDialog;
      this.refreshable = refreshable;
   }

   @Override
   public final void run() {
      ProgressThread2 thread;
      Activity activity;
      Runnable task;
      // Progress accumulated over the whole run, reported as a fraction of repeatCount
      double progress = 0.0D;
      switch(this.mode) {
      case 0:
         // With repeatCount 3, each round takes about one second and adds 1.0 to progress, so
         // a_2.j is near 0.33 after the first round and near 1.0 at the end; sums of 0.1 are not
         // exact. If repeatCount is 0 or less, neither loop runs, a_2.j is left untouched and the
         // dialog is dismissed at once, so no division by zero occurs.
         for(int round = 0; round < this.repeatCount; ++round) {
            for(int step = 0; step < 10; ++step) {
               SystemClock.sleep(100L);
               progress += 0.1D;
               // The posted task reads a_2.j when it runs, not when it is posted, so a task that
               // runs late shows the latest value.
               a_2.j = progress / (double)this.repeatCount;
               thread = this;
               activity = thread.fragment.j();
               task = new Runnable() {
                  public void run() {
                     ProgressThread2.this.progressDialog.setProgress(a_2.j);
                  }
               };
               // When j() returns null this step's update is dropped, but the loop keeps sleeping
               // and counting, so later steps can still post.
               if(activity != null) activity.runOnUiThread(task);
            }
         }

         // Because runOnUiThread from a worker thread queues tasks in order, this dismissal runs
         // after every progress update already posted.
         thread = this;
         activity = thread.fragment.j();
         task = new Runnable() {
            public void run() {
               ProgressThread2.this.progressDialog.dismiss();
            }
         };
         if(activity != null) activity.runOnUiThread(task);
         return;
      // Mode 1 keeps the same timing and fractions, but hands the UI work to ProgressUpdateTask.
      case 1:
         for(int round = 0; round < this.repeatCount; ++round) {
            for(int step = 0; step < 10; ++step) {
               SystemClock.sleep(100L);
               progress += 0.1D;
               a_2.j = progress / (double)this.repeatCount;
               BaseFragment owner = this.fragment;
               Activity host = owner.j();
               ProgressUpdateTask update = new ProgressUpdateTask(this, 0);
               if(host != null) host.runOnUiThread(update);
            }
         }

         BaseFragment finishedOwner = this.fragment;
         Activity finishedHost = finishedOwner.j();
         // ProgressUpdateTask mode 1 dismisses the dialog and then calls refresh2.
         ProgressUpdateTask finish = new ProgressUpdateTask(this, 1);
         if(finishedHost != null) finishedHost.runOnUiThread(finish);
         return;
      // Other modes follow the same sleep-and-count loop as mode 0.
      default:
         for(int round = 0; round < this.repeatCount; ++round) {
            for(int step = 0; step < 10; ++step) {
               SystemClock.sleep(100L);
               progress += 0.1D;
               a_2.j = progress / (double)this.repeatCount;
               thread = this;
               activity = thread.fragment.j();
               task = new Runnable() {
                  public final void run() {
                     ProgressThread2.this.progressDialog.setProgress(a_2.j);
                  }
               };
               if(activity != null) activity.runOnUiThread(task);
            }
         }

         this.progressDialog.dismiss();
         thread = this;
         activity = thread.fragment.j();
         task = new Runnable() {
            public final void run() {
               ProgressThread2.this.progressDialog.dismiss();
            }
         };
         if(activity != null) activity.runOnUiThread(task);
      }
   }
}
