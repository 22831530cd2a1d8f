/*
 * Makes a ViewPager wrap around: an internal page listener waits for the pager to come to rest on
 * the first or last adapter position, jumps to the matching inner position without animation, and
 * passes every event on to the listener set through setMyPageListener. setAdapter starts at
 * position 1, so positions 0 and count-1 serve only as turn-around points.
 */
package ui.custom.view.viewpager.loop;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 无限循环 viewpager
 */

public class LoopViewPager extends ViewPager {

    /* The loop viewpager's adapter */
    private PagerAdapter adapter;

    /* the listener from the user */
    private ViewPager.OnPageChangeListener pageListener;

    /* listen to the internal pager */
    private ViewPager.OnPageChangeListener internalListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int i) {
            // 当用户拖动页面时，ViewPager将首先进入dragging状态，
            // 然后，如果我们松手后ViewPager会向左或向右移动到下一页，则ViewPager会进入settling状态，
            // 如果ViewPager正处于一个中间位置，则ViewPager会进入idle状态。
            int position = LoopViewPager.super.getCurrentItem();
            // State 0 is the idle state, so the jump happens only once a drag or settle has
            // finished; e.g. with 5 pages, resting on 0 jumps to 3 and resting on 4 jumps to 1.
            if (i == 0) { // idle
                if (position == 0) {
                    LoopViewPager.this.setCurrentItem(adapter.getCount() - 2, false);
                } else if (position == adapter.getCount() - 1) {
                    LoopViewPager.this.setCurrentItem(1, false);
                }
            }
            // The user listener receives raw adapter positions, including the two edge positions.
            if (LoopViewPager.this.pageListener != null) {
                LoopViewPager.this.pageListener.onPageScrollStateChanged(i);
            }
        }

        @Override
        public void onPageScrolled(int i, float v, int i2) {
            if (LoopViewPager.this.pageListener != null) {
                LoopViewPager.this.pageListener.onPageScrolled(i, v, i2);
            }
        }

        @Override
        public void onPageSelected(int i) {
            if (LoopViewPager.this.pageListener != null) {
                LoopViewPager.this.pageListener.onPageSelected(i);
            }
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor registers the internal listener, so the wrap-around jumps happen
        // only for pagers created with attributes.
        super.setOnPageChangeListener(internalListener);
    }

    /**
     * 设置 listener
     *
     * @param listener the pager listener
     */
    public void setMyPageListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    /**
     * Improved adapter setter to position to the right slide
     *
     * @param adapter the adapter to set
     */
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
        setCurrentItem(1, false);
    }
}
