package app.setup2;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

/**
 * Watches the animation of the card an ImageCardFragment shows: once it has played, the next card
 * is shown. The step is posted on the page's handler, so a detached page rotates no further.
 */
public final class ItemTextWatcher extends Animatable2.AnimationCallback {
    public final ImageCardFragment fragment;

    public ItemTextWatcher(ImageCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        ((Animatable2) drawable).unregisterAnimationCallback(this);
        final ImageCardFragment page = this.fragment;
        page.cardDuration++;
        page.handler.post(new Runnable() {
            @Override
            public void run() {
                page.loadCurrentImage();
            }
        });
    }
}
