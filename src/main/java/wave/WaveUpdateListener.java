package wave;

import android.animation.ValueAnimator;

import ui.custom.view.circle.CircleWaveView;

/**
 * Update listener of a CircleWaveView's animator: spreads the waves evenly over the animator's
 * 0 to 1 cycle, so wave i is i / waveCount of a cycle ahead of wave 0, and redraws the view.
 */
public final class WaveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircleWaveView view;
    public final int kind;

    public WaveUpdateListener(CircleWaveView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float[] scales = this.view.waveScales;
        // The scales are cleared when the wave is stopped; an update still queued then draws
        // nothing.
        if (scales == null) {
            return;
        }
        float fraction = (Float) animation.getAnimatedValue();
        for (int i = 0; i < scales.length; i++) {
            scales[i] = (fraction + (float) i / scales.length) % 1f;
        }
        this.view.invalidate();
    }
}
