/*
 * Debounced click handler for ChoiceFragment2's two buttons. Kind 0 reloads the page. Any other
 * kind, when j() is non-null, casts it to Main2Activity and runs the fragment's ScreenConfig
 * action. With no config, it instead calls a_2.B0 with the top bar layout and a ModelImageBinder
 * with code 25.
 */
package app.setup2;

import com.solsalix.unify.R;
import android.support.v4.media.session.a_2;
import android.view.View;

import app.click.DebouncedClickListener;
import app.device.ModelImageBinder;

import com.solsalix.unify.activity.Main2Activity;

public final class NavClickListener extends DebouncedClickListener {
   public final int kind;

   public final ChoiceFragment2 owner;

   public NavClickListener(ChoiceFragment2 owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onDebouncedClick(View view) {
      int kind = this.kind;
      if (kind != 0) {
         ChoiceFragment2 owner = this.owner;
         // Nothing happens when j() returns null.
         if (owner.j() != null) {
            if (owner.info != null) {
               owner.info.onAction((Main2Activity)owner.j());
            } else {
               a_2.B0((Main2Activity)owner.j(), R.layout.default_fragment_topbar, new ModelImageBinder(25));
            }
         }
      } else {
         this.owner.startReload();
      }

   }
}
