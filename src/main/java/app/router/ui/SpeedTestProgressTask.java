/*
 * A Runnable for the speed test, where the mode picks one step. Mode 0 shows an error dialog,
 * modes 1 to 4 write a percentage into the fragment's percent view, and any other mode finishes
 * the test. Finishing sets 100%, stops the wave animation, detaches the progress fragment and
 * navigates to the result fragment. owner.target must be the SpeedTestFragment.
 */
package app.router.ui;

import android.os.Bundle;

import com.solsalix.unify.activity.Main2Activity;

import app.dialogs.LocationPermissionClickHandler;
import app.solbelor.DialogBuilder;
import ui.custom.view.circle.CircleWaveView;
import com.solsalix.unify.R;

public final class SpeedTestProgressTask implements Runnable {
    public final int mode;
    public final RouterTaskThread owner;

    public SpeedTestProgressTask(RouterTaskThread owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // The fragment's activity must be a Main2Activity, or this cast fails.
                Main2Activity activity = (Main2Activity) ((SpeedTestFragment) owner.target).getActivity();
                DialogBuilder builder = new DialogBuilder();
                // Both ids are string resources
                builder.iconResId = 2131689978;
                builder.themeResId = 2131689994;
                builder.positiveListener = new LocationPermissionClickHandler(activity, 1);
                builder.show(activity);
                Bundle metrics = new Bundle();
                metrics.putString("result", "error");
            }
            break;
            case 1:
                ((SpeedTestFragment) owner.target).percentView.setText("90%");
                break;
            case 2:
                ((SpeedTestFragment) owner.target).percentView.setText(((SpeedTestFragment) owner.target).speedText + "%");
                break;
            case 3:
                ((SpeedTestFragment) owner.target).percentView.setText("99%");
                break;
            case 4:
                ((SpeedTestFragment) owner.target).percentView.setText(String.valueOf(90 + ((SpeedTestFragment) owner.target).progressOffset) + "%");
                break;
            default:
                SpeedTestFragment fragment = (SpeedTestFragment) owner.target;
                fragment.percentView.setText("100%");
                CircleWaveView waveView = fragment.waveView;
                // The animator is cancelled and the scales cleared before the fragment is detached
                // and the next page opened.
                waveView.waveAnimator.cancel();
                if (waveView.waveScales != null) {
                    waveView.waveScales = null;
                }
                fragment.detachFragment(fragment);
                // The result page is opened with enter and exit animations for both directions of
                // travel.
                fragment.navigateDelayed(new BandwidthResultFragment(), "SpeedTestResult", R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                break;
        }
    }
}
