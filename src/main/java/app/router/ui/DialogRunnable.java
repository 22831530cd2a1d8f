/*
 * Page switch posted by StartupThread's time zone check. Mode 0 opens the schedule settings page
 * for a time zone conflict, and any other mode opens the schedule device list. Both reach the home
 * fragment through owner.owner.target, so that chain must end in a RouterHomeFragment.
 */
package app.router.ui;

import app.parental.schedule.DeviceListFragment;

import com.solsalix.unify.R.anim;

public final class DialogRunnable implements Runnable {
   public final int mode;
   public final StartupThread owner;

   public DialogRunnable(StartupThread thread, int mode) {
      this.mode = mode;
      this.owner = thread;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         ((RouterHomeFragment)this.owner.owner.target).navigateDelayed(new ScheduleSettingsFragment(), "TimeZoneConflict", anim.push_left_in, anim.push_left_out, anim.pop_right_in, anim.pop_right_out);
         break;
      default:
         ((RouterHomeFragment)this.owner.owner.target).navigateDelayed(new DeviceListFragment(), "AdvancedParentalControlScheduleList", anim.push_left_in, anim.push_left_out, anim.pop_right_in, anim.pop_right_out);
      }

   }
}
