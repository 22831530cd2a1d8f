/*
 * Page-change listener that keeps a radio group in step with a ViewPager. Mode 0 treats the target
 * as the dashboard fragment and checks one of its four network buttons, while any other mode
 * treats the target as a plain two-option RadioGroup.
 */
package app.router.ui;

import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.solsalix.unify.R;

public final class RadioCheckListener2 extends ViewPager.SimpleOnPageChangeListener {

    public final int mode;
    public final Object target;

    public RadioCheckListener2(Object target, int mode){
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onPageSelected(int index) {
        switch(mode){
            case 0:{
                DashboardFragment fragment = (DashboardFragment) target;
                // Pages 0 to 3 map to network buttons 1 to 4. Any other index leaves the current
                // check unchanged.
                switch (index) {
                    case 0:
                        fragment.radioGroup.check(R.id.networkRadioButton1);
                        break;
                    case 1:
                        fragment.radioGroup.check(R.id.networkRadioButton2);
                        break;
                    case 2:
                        fragment.radioGroup.check(R.id.networkRadioButton3);
                        break;
                    case 3:
                        fragment.radioGroup.check(R.id.networkRadioButton4);
                        break;
                }
                break;
            }

            default:{
                // A target that is not a RadioGroup throws ClassCastException here. Only pages 0
                // and 1 change the checked option.
                RadioGroup group = (RadioGroup) target;
                switch (index) {
                    case 0:
                        group.check(R.id.option1);
                        break;
                    case 1:
                        group.check(R.id.option2);
                        break;
                }
                break;
            }
        }
    }
}
