/*
 * Maps animation progress t through 1 + (t - 1)^5, the same formula for every kind. Motion starts
 * fast and settles at exactly 1 when t reaches 1.
 */
package app.ui;

import android.view.animation.Interpolator;

// Quintic ease-out: 1 + (t - 1)^5 for every kind.
public final class EaseOutInterpolator implements Interpolator {
  public final int kind;

  public EaseOutInterpolator(int kind) {
    this.kind = kind;
  }

  @Override
  public final float getInterpolation(float t) {
    switch(kind) {
      case 0: {
        // For example, t = 0.5 gives -0.5, whose fifth power is -0.03125, so the result is
        // 0.96875. The odd power keeps the sign, so t = 0 yields 0.
        t = t - 1.0f;
        return 1.0f + t * t * t * t * t;
      }
      case 1: {
        t = t - 1.0f;
        return 1.0f + t * t * t * t * t;
      }
      case 2: {
        t = t - 1.0f;
        return 1.0f + t * t * t * t * t;
      }
      default: {
        t = t - 1.0f;
        return 1.0f + t * t * t * t * t;
      }
    }
  }
}
