/*
 * Runs a small UI update chosen by kind, using value as the number it needs. Kind 0 opens a dialog
 * through a_2.x0 for a HomeFragment, with two buttons wired to DialogClickListener kinds 1 and 2
 * for position value. Kind 1 checks row value in a VlanRuleListFragment adapter and unchecks row
 * 0. Other kinds show value as a percentage on an ImageCardFragment subtitle. source must be of
 * the type each kind casts it to.
 */
package app.router.ui;

import app.device.session.BackgroundTaskThread;
import app.device.session.ScreenBinder;
import app.device.session.UiActionThread;
import app.presenters.ClickHandler;
import app.setup2.ImageCardFragment;
import app.sparse.ListenerRegistry;

import java.util.Locale;

public final class UiUpdateRunnable implements Runnable {
   public final int kind;
   public final Object source;
   public final int value;

   public UiUpdateRunnable(int value, int kind, Object source) {
      this.kind = kind;
      this.source = source;
      this.value = value;
   }

   @Override
   public final void run() {
      switch(kind) {
         case 0: {
            HomeFragment home = (HomeFragment)((DialogClickListener) ((BackgroundTaskThread) this.source).target).owner;
            ListenerRegistry listeners = new ListenerRegistry();
            int position = this.value;
            listeners.register(2131297106, new DialogClickListener(home, position, 1));
            listeners.register(2131296281, new DialogClickListener(home, position, 2));
            ScreenBinder binder = new ScreenBinder(home, 3);
            android.support.v4.media.session.a_2.x0(home.getContext(), 2131492903, binder, listeners);
            break;
         }
         case 1: {
            VlanRuleListFragment ruleList = (VlanRuleListFragment)((ClickHandler) ((UiActionThread) this.source).payload).target;
            // Row value is checked before row 0 is unchecked, so a value of 0 leaves that row
            // unchecked.
            ruleList.adapter.setChecked(this.value, true);
            ruleList.adapter.notifyItemChanged(this.value);
            ruleList.adapter.setChecked(0, false);
            ruleList.adapter.notifyItemChanged(0);
            break;
         }
         default:
            ((ImageCardFragment) this.source).subtitleView.setText(String.format(Locale.ENGLISH, "%d%%", this.value));
      }

   }
}
