/*
 * Shows a generic status page whose title, text, icon and button label come from resource ids set
 * on the fragment before its view is built. The back button gets a ButtonClickListener in mode 0,
 * and the main button gets one in mode 1, which calls startReload.
 */
package app.setup2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.nav.StackFragment;

public class StatusFragment extends StackFragment {
   public Button actionButton;
   public ImageButton backButton;
   public int iconResId;
   public int textResId;
   public int titleResId;
   public int descriptionResId;
   /**
    * descriptionResId, subtitleResId and secondaryButtonResId are never read by onCreateView.
    */
   public int subtitleResId;
   public int buttonTextResId;
   public int secondaryButtonResId;
   @Override
   public final int getLayoutId() {
      return 2131493092;
   }

   @Override
   public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
      View view = super.onCreateView(layoutInflater, viewGroup, bundle);
      TextView titleView = (TextView)this.contentView.findViewById(2131297521);
      TextView textView = (TextView)this.contentView.findViewById(2131296763);
      ImageView iconView = (ImageView)this.contentView.findViewById(2131296409);
      this.backButton = (ImageButton)this.contentView.findViewById(2131296923);
      this.actionButton = (Button)this.contentView.findViewById(2131296886);
      // A zero id means not set and leaves whatever the layout already shows. The same rule
      // applies to the icon, text and button label below.
      if (this.titleResId != 0) {
         titleView.setText(this.titleResId);
      }

      if (this.iconResId != 0) {
         iconView.setImageResource(this.iconResId);
      }

      if (this.textResId != 0) {
         textView.setText(this.textResId);
      }

      if (this.buttonTextResId != 0) {
         this.actionButton.setText(this.buttonTextResId);
      }

      // The listeners are attached only after the views are bound, so the buttons respond only
      // once onCreateView has run.
      this.backButton.setOnClickListener(new ButtonClickListener(this, 0));
      this.actionButton.setOnClickListener(new ButtonClickListener(this, 1));
      return view;
   }
}
