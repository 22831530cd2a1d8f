/*
 * Counts down once a second and shows the remaining seconds on a HomeFragment label. At the end it
 * reveals a view, hides the label and clears RouterStore.lastPassword. The fragment is reached
 * through the task's target, which must be a DialogClickListener whose owner is a HomeFragment.
 */
package app.router.ui;

import android.os.CountDownTimer;
import android.view.View;

import app.device.session.BackgroundTaskThread;
import app.device.session.RouterStore;

public final class SecondCountdownTimer extends CountDownTimer {
   public final BackgroundTaskThread holder;

   public SecondCountdownTimer(BackgroundTaskThread holder, long millisInFuture) {
      super(millisInFuture, 1000L);
      this.holder = holder;
   }

   @Override
   public final void onFinish() {
      BackgroundTaskThread task = this.holder;
      ((HomeFragment) ((DialogClickListener) task.target).owner).contentView.findViewById(2131296508).setVisibility(View.VISIBLE);
      ((HomeFragment) ((DialogClickListener) task.target).owner).label.setVisibility(View.GONE);
      // This runs only when the full time elapses; cancelling the timer skips it.
      RouterStore.lastPassword = "";
   }

   @Override
   public final void onTick(long millisUntilFinished) {
      HomeFragment home = (HomeFragment) ((DialogClickListener) this.holder.target).owner;
      // Seconds are truncated by integer division: 4500 ms left shows 4.
      home.label.setText(String.format(home.getString(2131689814), Long.toString(millisUntilFinished / 1000L)));
   }
}
