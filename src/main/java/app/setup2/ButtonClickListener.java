/*
 * Reacts to debounced taps on a StatusFragment's buttons: mode 0, which StatusFragment gives its
 * back button, passes the hosting Main2Activity, a layout resource id and a ScreenBinder to
 * a_2.B0. Any other mode calls startReload.
 */
package app.setup2;

import android.support.v4.media.session.a_2;
import android.view.View;

import app.click.DebouncedClickListener;
import app.device.session.ScreenBinder;

import com.solsalix.unify.activity.Main2Activity;

public final class ButtonClickListener extends DebouncedClickListener {
   public final StatusFragment owner;
   public ButtonClickListener(StatusFragment owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public void onDebouncedClick(View view) {
      if (mode!=0) {
         this.owner.startReload();
      } else {
         Main2Activity activity = (Main2Activity)this.owner.getActivity();
         a_2.B0(activity, 2131492966, new ScreenBinder(this, 15));
      }
   }

   public final int mode;
}
