/*
 * Handles clicks for RouterListFragment. Kinds 0 and 1 pass a layout resource to a_2.B0 when the
 * host is a Main2Activity. Any other kind, used by the next button, turns the slider's centered
 * model into a setup flow, which relies on routerNames and slider positions sharing one order.
 */
package app.screens;

import android.view.View;

import android.support.v4.media.session.a_2;
import androidx.fragment.app.Fragment;
import app.cache.DeviceConfigManager;
import app.cache.DeviceModel;
import app.click.DebouncedClickListener;
import app.openapi.util.OpenApiUtils;
import com.solsalix.unify.activity.Main2Activity;

import java.util.ArrayList;
import java.util.Objects;
import java.util.TimeZone;

public final class RouterListClickListener extends DebouncedClickListener {
    public final int kind;
    public final RouterListFragment owner;

    public RouterListClickListener(RouterListFragment routerListFragment, int i) {
        this.kind = i;
        this.owner = routerListFragment;
    }

    @Override // app.click.DebouncedClickListener
    public final void onDebouncedClick(View view) {
        switch (this.kind) {
            case 0:
                Fragment fragment = this.owner;
                // Does nothing when the fragment is not attached to a Main2Activity.
                if (fragment.getActivity() instanceof Main2Activity) {
                    a_2.B0((Main2Activity) fragment.getActivity(), 2131492958, null);
                }
                return;
            case 1:
                Fragment fragment2 = this.owner;
                if (fragment2.getActivity() instanceof Main2Activity) {
                    a_2.B0((Main2Activity) fragment2.getActivity(), 2131492956, null);
                }
                return;
            default:
                RouterListFragment routerListFragment = this.owner;
                int centerPosition = routerListFragment.routerSlider.getCenterPosition();
                // Guards against there being no centered item (a negative position) or a position
                // past the end of the list; with an empty list every position is out of range.
                if (centerPosition >= 0 && centerPosition < routerListFragment.routerNames.size()) {
                    String noSelection = null;
                    String model = routerListFragment.routerSlider.getCenterPosition() < 0 ? null : (String) routerListFragment.routerNames.get(routerListFragment.routerSlider.getCenterPosition());
                    // chosenModel is set before the variants are filtered, so it holds the
                    // selection even when the click is later ignored.
                    a_2.chosenModel = model;
                    Objects.toString(DeviceConfigManager.getContainedDevices(model));
                    if (model != null) {
                        // First visible variant wins; in European time zones only DEU variants qualify
                        DeviceModel chosen = null;
                        for (DeviceModel candidate : (ArrayList<DeviceModel>) DeviceConfigManager.instance.findByModel(model)) {
                            if ((TimeZone.getDefault().getID().toLowerCase().contains("europe") && !candidate.regions.contains("DEU")) || candidate.regions.contains("HIDE") || chosen != null) {
                                continue;
                            }
                            chosen = candidate;
                        }
                        // The click is ignored when every variant is hidden or, in Europe, none
                        // carries DEU.
                        if (chosen == null) {
                            return;
                        }
                        // A bundle variant is set up through its first contained device, so that
                        // device's model replaces the selected name.
                        ArrayList containedDevices = chosen.containedDevices;
                        if (containedDevices != null) {
                            model = ((DeviceModel) containedDevices.get(0)).model;
                        }
                        // a_2.i is true only when no replacement happened or the contained model
                        // has the same name. For example, selecting A whose first contained device
                        // is B gives false.
                        a_2.i = model.equals(routerListFragment.routerSlider.getCenterPosition() >= 0 ? (String) routerListFragment.routerNames.get(routerListFragment.routerSlider.getCenterPosition()) : noSelection);
                        // The hardware version comes from the chosen variant even when the model
                        // came from its contained device.
                        OpenApiUtils.createRadioFlow(routerListFragment, model, chosen.hardwareVersion).getRootId();
                    }
                }
                return;
        }
    }
}
