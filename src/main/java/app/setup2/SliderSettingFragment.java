/*
 * A two-option setting page that pairs a SliderBar of two cards with a radio group. setup stores
 * the title and both items before the view is built. onCreateView turns the items into ActionItems
 * and adds them to the slider. It then links slider and radio group through SliderRadioListener
 * and CheckedChangeHandler. selectedOption holds the current choice, 0 or 1, and picks the initial
 * radio button.
 */
package app.setup2;

import com.solsalix.unify.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.ui.ItemIcon;
import app.nav.StackFragment;
import app.router.ui.CheckedChangeHandler;
import app.router.ui.ViewClickListener;
import app.ui.list.ActionItem;

import com.solsalix.unify.fragment.view.sliderbar.SliderBar;

public class SliderSettingFragment extends StackFragment {
   /**
    * 0 for the first option and 1 for the second; the scroll listener keeps it in step with the
    * slider.
    */
   public int selectedOption;

   public int titleRes;

   public ItemIcon firstItem;

   public ItemIcon secondItem;

   @Override
   final public int getLayoutId() {
      return R.layout.layout_fragment_slider_2items_option;
   }

   /**
    * Must be called before onCreateView, which dereferences both items. It also resets the choice
    * to the first option.
    */
   public final void setup(int titleRes, ItemIcon firstItem, ItemIcon secondItem) {
      this.titleRes = titleRes;
      this.firstItem = firstItem;
      this.secondItem = secondItem;
      this.selectedOption = 0;
   }

   @Override
   final public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = super.onCreateView(inflater, container, savedInstanceState);

      TextView titleText = contentView.findViewById(R.id.title);
      RadioGroup radioGroup = contentView.findViewById(R.id.optionGroup);
      SliderBar slider = contentView.findViewById(R.id.sliderBarMainSidebar);

      titleText.setText(titleRes);

      ActionItem firstItem = new ActionItem(this.firstItem.icon, this.q(this.firstItem.title));
      ActionItem secondItem = new ActionItem(this.secondItem.icon, this.q(this.secondItem.title));

      // Both cards share a single ViewClickListener with code 5 that holds the slider.
      ViewClickListener onClickListener = new ViewClickListener(this, slider, 5);

      firstItem.clickListener = onClickListener;
      secondItem.clickListener = onClickListener;

      // The second argument is the position, matching the positions the scroll listener reads
      // back.
      slider.addSliderDecoration(firstItem, 0);
      slider.addSliderDecoration(secondItem, 1);

      slider.setItemWidthRatio(0.83F);

      slider.addOnScrollListener(new SliderRadioListener(this, slider, radioGroup));
      radioGroup.setOnCheckedChangeListener(new CheckedChangeHandler(slider, 3));

      // The checked-change handler is registered above, so checking a button here also passes
      // through it.
      int selected = this.selectedOption;
      if (selected != 0) {
         if (selected == 1) {
            radioGroup.check(R.id.option2);
         }
      } else {
         radioGroup.check(R.id.option1);
      }

      return rootView;
   }

}
