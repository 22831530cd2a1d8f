/*
 * Feeds a ViewPager with pages inflated from layoutId, one per entry of items, each filled from a
 * PagerItem with an icon, a title and a subtitle. Pages are added to the container when created
 * and removed when destroyed, and the page view itself serves as the key object. Both layoutId and
 * items must be set before the pager asks for a count or a page.
 */
package app.router.ui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import com.solsalix.unify.R;

public final class ItemPagerAdapter extends PagerAdapter {

    public int layoutId;
    public java.util.ArrayList items;

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final boolean isViewFromObject(android.view.View view, Object object) {
        // This identity test works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public final Object instantiateItem(android.view.ViewGroup container, int position) {
        android.view.LayoutInflater inflater = android.view.LayoutInflater.from(container.getContext());

        // Out-of-range positions get an empty view that is not attached to the container
        if (position < 0 || position >= items.size()) {
            return new android.view.View(container.getContext());
        }
        // Inflated with attachToRoot false so the page is added once, explicitly, further down.
        android.view.View pageView = inflater.inflate(layoutId, container, false);
        PagerItem item = (PagerItem) items.get(position);
        if (item != null) {
            ImageView iconView = pageView.findViewById(R.id.item_icon);
            TextView titleView = pageView.findViewById(R.id.item_title);
            TextView subtitleView = pageView.findViewById(R.id.item_sub_title);
            // Each child view is optional in the layout, and an icon id of 0 leaves the image
            // untouched.
            if (iconView != null && item.iconRes != 0) {
                iconView.setImageResource(item.iconRes);
            }
            if (titleView != null) {
                titleView.setText(item.title);
            }
            if (subtitleView != null) {
                subtitleView.setText(item.subtitle);
            }
        }
        container.addView(pageView);
        return pageView;
    }

    @Override
    public final void destroyItem(android.view.ViewGroup container, int position, Object object) {
        container.removeView((android.view.View) object);
    }
}
