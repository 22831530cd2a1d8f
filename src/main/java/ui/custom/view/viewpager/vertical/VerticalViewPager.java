package ui.custom.view.viewpager.vertical;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose pages follow each other from top to bottom: each page is moved back under the
 * pager and shifted vertically, and touch coordinates are swapped so an upward or downward swipe
 * turns the page. Swiping can be turned off with swipeEnabled.
 */
public class VerticalViewPager extends ViewPager {
    /**
     * Set when the user touches the pager; callers clear it before a page change made in code.
     */
    public boolean userScrolled = false;
    public boolean swipeEnabled = true;

    public VerticalViewPager(Context context) {
        super(context);
        this.init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    private void init() {
        this.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Cancel the horizontal slide and move the page by its height instead.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        });
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Maps a vertical position to the horizontal one ViewPager reads, and back again when called
     * twice.
     */
    private MotionEvent swapXY(MotionEvent event) {
        float width = this.getWidth();
        float height = this.getHeight();
        event.setLocation((event.getY() / height) * width, (event.getX() / width) * height);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!this.swipeEnabled) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(this.swapXY(event));
        this.swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.swipeEnabled) {
            return false;
        }
        this.userScrolled = true;
        return super.onTouchEvent(this.swapXY(event));
    }

    /**
     * Shows page item, scrolling to it when smoothScroll is set. ViewPager's public API takes no
     * velocity and no forced re-selection, so velocity and always are not passed on.
     */
    public final void scrollToItem(int item, int velocity, boolean smoothScroll, boolean always) {
        this.setCurrentItem(item, smoothScroll);
    }
}
