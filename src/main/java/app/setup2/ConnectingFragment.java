/*
 * Shows a connecting page with a wave animation, a connection view and a percentage label, then
 * starts a RouterTaskThread with code 27 to do the work in the background. Text and image come
 * from textRes and imageRes when they are nonzero. The view fields kept here are reached later by
 * DelayedAction, which updates percentText from statusText, stops the wave, or reloads the page.
 */
package app.setup2;

import com.solsalix.unify.R;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.nav.ProgressListener;
import app.nav.StackFragment;
import app.router.ui.RouterTaskThread;

import ui.custom.view.circle.CircleWaveView;
import ui.custom.view.multiplepointsconnection.MultiPointsConnectionSurfaceView;

public class ConnectingFragment extends StackFragment implements ProgressListener {
    public int maxPercent = 100;
    public int imageRes = 0;
    public TextView percentText;
    public int textRes;
    public CircleWaveView waveView;
    public MultiPointsConnectionSurfaceView connectionView;
    /**
     * DelayedAction kind 0 shows this followed by a percent sign, so it holds the number alone.
     */
    public String statusText;

    @Override
    final public int getLayoutId() {
        return R.layout.layout_fragment_connecting;
    }

    @Override
    final public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        this.waveView = contentView.findViewById(R.id.waveView);
        this.connectionView = contentView.findViewById(R.id.connectionView);
        this.percentText = contentView.findViewById(R.id.percent_text);

        TextView textView = contentView.findViewById(R.id.connecting_text);
        ImageView imageView = contentView.findViewById(R.id.connecting_image);

        int textRes = this.textRes;
        // Zero keeps the layout's own text; imageRes below follows the same rule.
        if (textRes != 0) {
            textView.setText(textRes);
        }

        int imageRes = this.imageRes;
        if (imageRes != 0) {
            imageView.setImageResource(imageRes);
        }

        Handler handler = new Handler();
        // Runs ViewStartRunnable kind 0 half a second after the view is built, on the looper of
        // the thread that created the Handler.
        handler.postDelayed(new ViewStartRunnable(this, 0), 500L);

        // The thread is given this fragment so that its posted runnables can cast owner.target
        // back to ConnectingFragment.
        final RouterTaskThread routerTaskThread = new RouterTaskThread(this, 27);
        routerTaskThread.start();

        return rootView;
    }
}
