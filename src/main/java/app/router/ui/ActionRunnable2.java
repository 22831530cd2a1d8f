/*
 * Runnable that shows an error message for a schedule-list fragment. The constructor stores the
 * fragment, a value and a mode. run switches on the mode, but every branch, default included,
 * calls FeatureSupport.showErrorMessage with the same value and fragment, so the mode never
 * changes the outcome.
 */
package app.router.ui;

import android.support.v4.media.session.FeatureSupport;

public final class ActionRunnable2 implements Runnable {
   /**
    * Picks the switch branch in run. Since each branch is identical, any int, including ones
    * outside 0 to 6, yields the same call.
    */
   public final int mode;
   public final ScheduleListFragment2 target;
   /**
    * Passed unchanged as the first argument to showErrorMessage.
    */
   public final int value;

   public ActionRunnable2(ScheduleListFragment2 fragment, int value, int mode) {
      this.mode = mode;
      this.target = fragment;
      this.value = value;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0: {
         ScheduleListFragment2 fragment = this.target;
         FeatureSupport.showErrorMessage(this.value, fragment);
         break;
      }
      case 1: {
         ScheduleListFragment2 fragment = this.target;
         FeatureSupport.showErrorMessage(this.value, fragment);
         break;
      }
      case 2: {
         ScheduleListFragment2 fragment = this.target;
         FeatureSupport.showErrorMessage(this.value, fragment);
         break;
      }
      case 3: {
         ScheduleListFragment2 fragment = this.target;
         FeatureSupport.showErrorMessage(this.value, fragment);
         break;
      }
      case 4: {
         ScheduleListFragment2 fragment = this.target;
         FeatureSupport.showErrorMessage(this.value, fragment);
         break;
      }
      case 5: {
         ScheduleListFragment2 fragment = this.target;
         FeatureSupport.showErrorMessage(this.value, fragment);
         break;
      }
      case 6: {
         ScheduleListFragment2 fragment = this.target;
         FeatureSupport.showErrorMessage(this.value, fragment);
         break;
      }
      default: {
         ScheduleListFragment2 fragment = this.target;
         FeatureSupport.showErrorMessage(this.value, fragment);
      }
      }

   }
}
