/*
 * Animation subclass with no transformation, used for zero-duration transitions.
 */
package app.activities;

import android.view.animation.Animation;

public final class NoOpAnimation extends Animation {
}
