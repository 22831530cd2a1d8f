/*
 * Keeps a SliderSettingFragment's radio group and selectedOption in step with a SliderBar. When
 * scrolling stops, the slider's selected position picks the matching radio button. This works
 * alongside the CheckedChangeHandler that the fragment sets on the radio group.
 */
package app.setup2;

import com.solsalix.unify.R;
import android.widget.RadioGroup;

import com.solsalix.unify.fragment.view.sliderbar.SliderBar;

import androidx.recyclerview.widget.RecyclerView;

public final class SliderRadioListener extends RecyclerView.OnScrollListener {
   public final SliderSettingFragment owner;

   public final SliderBar slider;

   public final RadioGroup radioGroup;

   public SliderRadioListener(SliderSettingFragment owner, SliderBar slider, RadioGroup radioGroup) {
      this.owner = owner;
      this.slider = slider;
      this.radioGroup = radioGroup;
   }

   // on state 0, sync the radio buttons with the slider's selected position
   @Override
   public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
      // State 0 is RecyclerView.SCROLL_STATE_IDLE, so this runs once the slider has settled.
      if (state == 0) {
         int position = this.slider.getSelectedPosition();
         SliderSettingFragment owner = this.owner;
         RadioGroup radioGroup = this.radioGroup;
         // Only positions 0 and 1 are handled; any other position leaves the selection unchanged.
         if (position != 0) {
            if (position == 1) {
               owner.selectedOption = 1;
               radioGroup.check(R.id.option2);
            }
         } else {
            owner.selectedOption = 0;
            radioGroup.check(R.id.option1);
         }
      }

   }
}
