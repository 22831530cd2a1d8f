package app.router.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solsalix.unify.fragment.view.sliderbar.NetworkListSliderBar;

import app.ui.list.DeviceItem;
import app.ui.list.ListAdapter;
import app.ui.list.ListItem;

/**
 * Clicks on the network map page. Kind 0 is the map/list toggle: the shown view fades out and
 * ViewAnimationListener swaps in the other. Kinds 1 to 3 are taps on a router in the main, second
 * or third slider, which select it and go on as a tap on the map does.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final NetworkMapFragment owner;
    public final int kind;

    public ProfileClickListener(NetworkMapFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            // The toggle stays off until the fade-in ends (ViewAnimationListener 0 and 3).
            this.owner.toggleButton.setEnabled(false);
            if (this.owner.networkMap.getVisibility() == View.VISIBLE) {
                this.owner.networkMap.startAnimation(this.owner.fadeOutMain);
            } else {
                this.owner.listScrollView.startAnimation(this.owner.fadeOutSecondary);
            }
            return;
        }
        NetworkListSliderBar slider = this.kind == 1 ? this.owner.mainSlider
                : this.kind == 2 ? this.owner.secondSlider : this.owner.thirdSlider;
        int position = slider.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        slider.setSelectedPosition(position);
        ListItem item = ((ListAdapter) slider.getAdapter()).items.get(position);
        if (item instanceof DeviceItem) {
            NetworkMapFragment.onDeviceSelected(this.owner, ((DeviceItem) item).device);
        }
    }
}
