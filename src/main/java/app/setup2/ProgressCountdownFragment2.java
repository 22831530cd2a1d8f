/*
 * Shows a countdown ring that lasts timeoutSeconds, then moves on. onCreateView posts a
 * CountdownRunnable to animate the ring and schedules DispatchRunnable code 25 for when the
 * timeout ends. If l() is non-null, it also starts a MeasurementTask on a new thread with the
 * shared MeshSyncManager and networkName. Both fields must be set before the view is built.
 */
package app.setup2;

import com.solsalix.unify.R;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.comparators.MeasurementTask;
import app.listeners.DispatchRunnable;
import app.solbelor.MeshSyncManager;
import app.nav.ProgressListener;
import app.nav.StackFragment;
import app.router.ui.CountdownRunnable;

import ui.custom.view.circle.CircularCountdownView;

public final class ProgressCountdownFragment2 extends StackFragment implements ProgressListener {
   public String networkName;
   /**
    * Example: 90 becomes 90 * 1000 = 90000 ms, used both for the ring and for the delayed
    * dispatch. Zero dispatches almost at once.
    */
   public int timeoutSeconds;

   @Override
   public final int getLayoutId() {
      return R.layout.layout_fragment_countdown;
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = super.onCreateView(inflater, container, savedInstanceState);
      ((TextView)this.contentView.findViewById(R.id.text)).setText(R.string.wizard_countdown_bottom_text);
      // The int product overflows for values above 2147483 seconds.
      int timeoutMillis = timeoutSeconds * 1000;

      CircularCountdownView countdownView = (CircularCountdownView) this.contentView.findViewById(R.id.countdown_view);
      countdownView.setCircleBackgroundColor(Color.parseColor("#f8f8f8"));
      countdownView.setProgressColor(Color.parseColor("#00c3e7"));
      CountdownRunnable countdownRunnable = new CountdownRunnable(this, timeoutMillis, countdownView);
      this.handler.post(countdownRunnable);
      MeshSyncManager syncManager = MeshSyncManager.getInstance();
      Runnable runnable = new DispatchRunnable(this, 25);
      // Posted on the same handler as the ring, after the ring's runnable.
      this.handler.postDelayed(runnable, (long)timeoutMillis);
      Context context = this.l();
      String networkName = this.networkName;
      // When l() returns null, the measurement is skipped, but the countdown and the dispatch
      // still run.
      if (context == null) {
         return rootView;
      } else {
         new Thread(new MeasurementTask(syncManager, networkName, context, 17, false)).start();
         return rootView;
      }
   }

   /**
    * Runs when the countdown posted in onCreateView has run out: the stack moves to the page the
    * index provider picks.
    */
   public final void startCountdown() {
      this.owningStack.navigate(this.indexProvider.getIndex());
   }
}
