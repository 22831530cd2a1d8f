/*
 * Reacts to NetworkMapFragment animations, switching between its list and map views by kind. At
 * animation end, kind 1 shows the empty state, hides moreButton and fades the list scroll view in;
 * kind 2 shows the map state, shows moreButton and fades the map in; kinds other than 0, 1 and 2
 * re-enable toggleButton. At animation start, kind 0 shows the list and enables the toggle, and
 * those other kinds show the map.
 */
package app.router.ui;

import android.view.animation.Animation;

public final class ViewAnimationListener implements Animation.AnimationListener {
    public final int kind;
    public final NetworkMapFragment owner;

    public ViewAnimationListener(final NetworkMapFragment owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.kind) {
            default:
                this.owner.toggleButton.setEnabled(true);
                return;
            case 1: {
                this.owner.showEmptyState();
                // 8 is View.GONE, so moreButton takes no space; case 2 restores it with 0,
                // View.VISIBLE.
                this.owner.moreButton.setVisibility(8);
                if (this.owner.listScrollView.getAnimation() != null) {
                    this.owner.listScrollView.clearAnimation();
                }
                this.owner.listScrollView.startAnimation(this.owner.fadeInMain);
                return;
            }
            case 2: {
                this.owner.showMapState();
                this.owner.moreButton.setVisibility(0);
                if (this.owner.networkMap.getAnimation() != null) {
                    this.owner.networkMap.clearAnimation();
                }
                this.owner.networkMap.startAnimation(this.owner.fadeInSecondary);
            }
            case 0:
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch (this.kind) {
            default:
            case 2:
            case 1:
            case 0:
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (this.kind) {
            case 0: {
                this.owner.listScrollView.setVisibility(0);
                this.owner.toggleButton.setEnabled(true);
                return;
            }
            case 1:
            case 2:
                break;
            default:
                this.owner.networkMap.setVisibility(0);
                break;
        }
    }
}
