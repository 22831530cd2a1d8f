/*
 * Follow-up steps for the schedule list fragment, chosen by mode. Mode 0 reports a lost
 * connection, and mode 1 resets the Wi-Fi data and starts a RouterTaskThread. Other modes rebuild
 * the list and decide whether the empty state is shown.
 */
package app.router.ui;

import com.drarano.router.hnap.data.ScheduleInfoLists;
import com.drarano.router.hnap.data.WiFiObj;
import com.solsalix.unify.R.string;

import android.support.v4.media.session.FeatureSupport;

import java.util.ArrayList;

public final class WifiRefreshRunnable implements Runnable {
   public final int mode;
   public final ScheduleListFragment2 owner;

   public WifiRefreshRunnable(ScheduleListFragment2 fragment, int mode) {
      this.mode = mode;
      this.owner = fragment;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0: {
         ScheduleListFragment2 fragment = this.owner;
         fragment.scheduleUpdate();
         // The update is scheduled before the alert, which has no title and only the no-internet
         // text.
         FeatureSupport.showAlertDialog(fragment.getContext(), (String)null, fragment.getString(string.err_no_internet));
         break;
      }
      case 1: {
         ScheduleListFragment2 fragment = this.owner;
         fragment.wifiSettings = new WiFiObj();
         (new RouterTaskThread(fragment, 8)).start();
         fragment.postMessage("");
         break;
      }
      default: {
         ScheduleListFragment2 fragment = this.owner;
         fragment.loadSchedules();
         // A reload leaves the delete mode; the first load stays in the normal mode.
         if (fragment.editButton.isSelected()) {
            fragment.toggleEditMode();
         }
         ArrayList<ScheduleInfoLists> schedules = fragment.scheduleSettings.ScheduleInfoLists;
         // The empty state shows when the schedule list is null or empty, or when it has entries
         // but scheduleNames is empty. Only when both are non-empty is it hidden.
         if (schedules != null && !schedules.isEmpty()) {
            if (fragment.scheduleNames.size() > 0) {
               fragment.setEmptyState(false);
            } else {
               fragment.setEmptyState(true);
            }
         } else {
            fragment.setEmptyState(true);
         }
      }
      }

   }
}
