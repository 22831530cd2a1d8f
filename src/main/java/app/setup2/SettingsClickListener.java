/*
 * Handles taps on a TileFragment after DebouncedClickListener has filtered them. Index 0, used for
 * the description, opens a layout dialog bound by a ScreenBinder. Any other index, used for the
 * action button, reloads the stack.
 */
package app.setup2;

import com.solsalix.unify.R;
import android.view.View;

import com.solsalix.unify.activity.Main2Activity;

import android.support.v4.media.session.FeatureSupport;
import app.click.DebouncedClickListener;
import app.device.session.ScreenBinder;

public final class SettingsClickListener extends DebouncedClickListener {
    public final int index;
    public final TileFragment owner;

    public SettingsClickListener(TileFragment tileFragment, int i) {
        this.index = i;
        this.owner = tileFragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        switch (this.index) {
            case 0:
                TileFragment tileFragment = this.owner;
                ScreenBinder screenBinder = new ScreenBinder(tileFragment, 14);
                // Skipped while the fragment is detached, because the dialog needs its activity,
                // which is cast to Main2Activity.
                if (tileFragment.getActivity() != null) {
                    FeatureSupport.showLayoutDialog((Main2Activity) tileFragment.getActivity(), R.layout.fragment_wen, screenBinder);
                    return;
                }
                return;
            default:
                // Any index other than 0 lands here.
                this.owner.startReload();
                return;
        }
    }
}
