/*
 * Lists the device models of one family in a SliderBar and lets the user pick one. categoryType,
 * set by CategoryClickListener before the fragment is shown, selects the header and the family (1
 * COVR, 2 Router, 3 AP). A model is kept when its regions include the code mapped from the device
 * time zone and exclude HIDE. A ScrollBarListener enables the next button only while the slider is
 * idle, and RouterListClickListener turns the centered entry into a setup flow.
 */
package app.screens;

import app.activities.BaseFragment;
import app.cache.DeviceConfigManager;
import app.cache.DeviceModel;
import app.device.session.RouterStore;
import app.ui.list.TextItem;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsalix.unify.activity.KomfyApplication;
import com.solsalix.unify.fragment.view.sliderbar.SliderBar;

import util.ConditionChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TimeZone;

public class RouterListFragment extends BaseFragment {
    /**
     * Defaults to 2 (Router) when no caller sets it.
     */
    public int categoryType = 2;
    public Button nextButton;
    /**
     * Model names in slider order; index i here is slider item i, which RouterListClickListener
     * relies on.
     */
    public ArrayList routerNames;
    public SliderBar routerSlider;
    public ScrollBarListener scrollListener;
    public TextView titleText;
    public TextView hintText;

    @Override
    public final void onPause() {
        // The scroll listener is detached while paused and attached again in onResume; the field
        // is null only before onCreateView has run.
        ScrollBarListener scrollBarListener = this.scrollListener;
        if (scrollBarListener != null) {
            this.routerSlider.removeOnScrollListener(scrollBarListener);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ScrollBarListener scrollBarListener = this.scrollListener;
        if (scrollBarListener != null) {
            this.routerSlider.addOnScrollListener(scrollBarListener);
        }
    }

    @Override // app.activities.BaseFragment
    public final int getLayoutId() {
        return 2131493103;
    }

    @Override // app.activities.BaseFragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        int i;
        int i2;
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        TextView textView = (TextView) this.contentView.findViewById(2131296659);
        ImageView imageView = (ImageView) this.contentView.findViewById(2131296394);
        this.routerSlider = (SliderBar) this.contentView.findViewById(2131297404);
        this.nextButton = (Button) this.contentView.findViewById(2131296886);
        this.titleText = (TextView) this.contentView.findViewById(2131296709);
        this.hintText = (TextView) this.contentView.findViewById(2131296710);
        // classify values 0, 1 and 2 pick the same icon and title pairs as the first, second and
        // third rows of CategoryPickerFragment; any other value leaves both at 0.
        int classify = ConditionChecker.ordinal(this.categoryType);
        if (classify == 0) {
            i = 2131231150;
            i2 = 2131690884;
        } else if (classify != 1) {
            if (classify != 2) {
                i = 0;
                i2 = 0;
            } else {
                i = 2131231149;
                i2 = 2131689807;
            }
        } else {
            i = 2131231151;
            i2 = 2131689811;
        }
        imageView.setImageResource(i);
        textView.setText(i2);
        this.routerSlider.setItemWidthRatio(0.2f);
        this.routerNames = new ArrayList();
        int i3 = this.categoryType;
        String str;
        if (i3 == 1) {
            str = "COVR";
        } else if (i3 == 2) {
            str = "Router";
        } else if (i3 == 3) {
            str = "AP";
        } else {
            // Any categoryType outside 1 to 3 stops view creation with a NullPointerException.
            throw new NullPointerException();
        }
        ArrayList findByFamily = DeviceConfigManager.instance.findByFamily(str);
        // Sorting first fixes the order of the names added below, since each model is added at its
        // first occurrence.
        Collections.sort(findByFamily);
        // Region code for the device's time zone, "OTHERS" when the zone is not mapped
        String str2 = "OTHERS";
        Context context = KomfyApplication.appContext;
        // cachedRouters and cachedClients are parallel lists: the index of the time zone ID in the
        // first selects the region code in the second. For example, a zone found at index 4 takes
        // cachedClients entry 4.
        if (RouterStore.cachedRouters.indexOf(TimeZone.getDefault().getID()) != -1) {
            str2 = (String) RouterStore.cachedClients.get(RouterStore.cachedRouters.indexOf(TimeZone.getDefault().getID()));
        }
        for (int i4 = 0; i4 < findByFamily.size(); i4++) {
            DeviceModel deviceModel = (DeviceModel) findByFamily.get(i4);
            // A model with an empty regions list is never shown, and several variants of one model
            // collapse to a single name.
            if (deviceModel.regions.size() != 0 && deviceModel.regions.contains(str2) && !deviceModel.regions.contains("HIDE") && !this.routerNames.contains(deviceModel.model)) {
                this.routerNames.add(deviceModel.model);
            }
        }
        for (int i5 = 0; i5 < this.routerNames.size(); i5++) {
            String str3 = (String) this.routerNames.get(i5);
            TextItem textItem = new TextItem();
            textItem.text = str3;
            // The loop index becomes the slider position, keeping it equal to the routerNames
            // index.
            this.routerSlider.addSliderDecoration(textItem, i5);
        }
        this.hintText.setOnClickListener(new RouterListClickListener(this, 0));
        this.titleText.setOnClickListener(new RouterListClickListener(this, 1));
        ScrollBarListener scrollBarListener = new ScrollBarListener(this, 0);
        this.scrollListener = scrollBarListener;
        this.routerSlider.addOnScrollListener(scrollBarListener);
        this.nextButton.setOnClickListener(new RouterListClickListener(this, 2));
        return onCreateView;
    }
}
