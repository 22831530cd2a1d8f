/*
 * Shows a page with two check boxes and an OK button. All three share one ClickHandler built with
 * mode 12, so every tap on them goes through that single listener. showTitle, read in
 * onCreateView, decides whether the title is shown.
 */
package app.setup2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import app.nav.StackFragment;
import app.presenters.ClickHandler;

public class SecurityOptionsFragment extends StackFragment {
   public CheckBox firstCheck;
   public CheckBox secondCheck;
   public Button okButton;
   public boolean showTitle = false;
   /**
    * Created with the fragment, before any view exists, and attached to all three controls once
    * onCreateView has bound them.
    */
   public final ClickHandler clickListener = new ClickHandler(this, 12);
   @Override
   public final int getLayoutId() {
      return 2131493094;
   }

   @Override
   public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
      View view = super.onCreateView(layoutInflater, viewGroup, bundle);
      this.firstCheck = (CheckBox)this.contentView.findViewById(2131296301);
      this.secondCheck = (CheckBox)this.contentView.findViewById(2131296298);
      this.okButton = (Button)this.contentView.findViewById(2131296886);
      TextView titleView = (TextView)this.contentView.findViewById(2131297095);
      // 0 is View.VISIBLE and 8 is View.GONE. The flag is read only here, so changing it after the
      // view is built has no effect until the view is recreated.
      if (this.showTitle) {
         titleView.setVisibility(0);
      } else {
         titleView.setVisibility(8);
      }

      this.firstCheck.setOnClickListener(this.clickListener);
      this.secondCheck.setOnClickListener(this.clickListener);
      this.okButton.setOnClickListener(this.clickListener);
      return view;
   }

   /**
    * The OK button, once the choice is on the device object (it is sent with the setup's other
    * settings): the flow moves on to the page the index provider picks.
    */
   public final void applySettings() {
      this.owningStack.navigate(this.indexProvider.getIndex());
   }
}
