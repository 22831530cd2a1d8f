/*
 * Switches between two scroll views when a radio button is checked: one id shows the first view
 * and hides the second, and another id does the reverse.
 */
package app.router.ui;

import android.widget.RadioGroup;
import android.widget.ScrollView;

public final class RadioViewSwitchListener implements RadioGroup.OnCheckedChangeListener {
   public final ScrollView firstView;
   public final ScrollView secondView;

   public RadioViewSwitchListener(ScrollView firstView, ScrollView secondView) {
      this.firstView = firstView;
      this.secondView = secondView;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      ScrollView second = this.secondView;
      ScrollView first = this.firstView;
      // Any other checked id leaves both views as they are.
      if (checkedId == 2131296913) {
         first.setVisibility(ScrollView.VISIBLE);
         second.setVisibility(ScrollView.GONE);
      } else if (checkedId == 2131296924) {
         first.setVisibility(ScrollView.GONE);
         second.setVisibility(ScrollView.VISIBLE);
      }

   }
}
