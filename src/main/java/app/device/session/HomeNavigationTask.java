/*
 * Runnable that reads two objects from a DispatchTask. In mode 0 it treats the task's argument as
 * a BaseFragment, schedules an update on it and opens its "MainHome" page. In any other mode it
 * passes that fragment, together with the task's owner cast to DebouncedClickListener, to a_2.y0.
 */
package app.device.session;

import android.support.v4.media.session.a_2;

import app.activities.BaseFragment;
import app.click.DebouncedClickListener;
import tasks.dispatch.DispatchTask;

public final class HomeNavigationTask implements Runnable {
   public final int mode;
   public final DispatchTask task;

   public HomeNavigationTask(DispatchTask task, int mode) {
      this.mode = mode;
      this.task = task;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         // Both casts throw ClassCastException if argument is not a BaseFragment.
         DispatchTask current = this.task;
         ((BaseFragment)current.argument).scheduleUpdate();
         ((BaseFragment)current.argument).openPage("MainHome");
         return;
      default:
         DispatchTask pending = this.task;
         a_2.y0((BaseFragment)pending.argument, (DebouncedClickListener)pending.owner);
      }
   }
}
