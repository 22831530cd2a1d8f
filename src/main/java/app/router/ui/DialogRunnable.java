package app.router.ui;

import app.parental.schedule.DeviceListFragment;

import com.solsalix.unify.R.anim;

/**
 * Navigates from the main page after the time zone check: mode 0 opens the time zone conflict
 * page, any other mode the parental control schedule list.
 */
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
         ((RouterHomeFragment)this.owner.owner.target).navigateDelayed(new ScheduleSettingsFragment(), "TimeZoneConflict", anim.slide_in_left, anim.slide_out_left, anim.slide_in_right, anim.slide_out_right);
         break;
      default:
         ((RouterHomeFragment)this.owner.owner.target).navigateDelayed(new DeviceListFragment(), "AdvancedParentalControlScheduleList", anim.slide_in_left, anim.slide_out_left, anim.slide_in_right, anim.slide_out_right);
      }

   }
}
