/*
 * Shows a countdown ring with fixed colours and starts a RouterTaskThread with code 28 to drive
 * it. CountdownRunnable reads remainingSeconds to advance the ring. When the countdown ends, it
 * either sets confirmed and reloads, or asks the user through a dialog whose buttons
 * DialogClickListener handles.
 */
package app.setup2;

import com.solsalix.unify.R;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.nav.ProgressListener;
import app.nav.StackFragment;
import app.router.ui.RouterTaskThread;

import ui.custom.view.circle.CircularCountdownView;
import ui.custom.view.curve.CurveView;

public class CountdownFragment4 extends StackFragment implements ProgressListener {
   /**
    * Seconds left in the 120-second window used by CountdownRunnable: at 120 the ring is empty and
    * at 0 it is full.
    */
   public int remainingSeconds;
   public CircularCountdownView countdownView;
   public boolean confirmed = false;

   @Override
   final public int getLayoutId() {
      return R.layout.layout_fragment_countdown;
   }

   /**
    * Overridden as empty, so the back action does nothing on this page.
    */
   @Override
   public final void goBack() {
   }

   @Override
   final public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = super.onCreateView(inflater, container, savedInstanceState);
      CurveView curveView = (CurveView)this.contentView.findViewById(R.id.curveView);

      CircularCountdownView countdownView = (CircularCountdownView)this.contentView.findViewById(R.id.countdown_view);
      this.countdownView = countdownView;
      this.countdownView.setCircleBackgroundColor(Color.parseColor("#f8f8f8"));
      this.countdownView.setProgressColor(Color.parseColor("#00c3e7"));
      // The ring starts empty until the first progress update arrives.
      this.countdownView.setProgress(0.0);

      ((TextView) this.contentView.findViewById(R.id.text)).setText(R.string.wizard_countdown_bottom_text_wince);

      new RouterTaskThread(this, 28).start();
      return rootView;
   }
}
