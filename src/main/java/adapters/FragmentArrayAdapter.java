/*
 * Feeds a view pager its pages from a fixed array, with page i showing fragments[i] and the page
 * count equal to the array length.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager adapter over a fixed array of pages: page i is fragments[i].
 */
public class FragmentArrayAdapter extends FragmentPagerAdapter {
    public final Fragment[] fragments;

    public FragmentArrayAdapter(FragmentManager fm, Fragment[] fragments) {
        // Only the page on screen is resumed; the other pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the array throws ArrayIndexOutOfBoundsException.
        return this.fragments[position];
    }

    @Override
    public int getCount() {
        return this.fragments.length;
    }
}
