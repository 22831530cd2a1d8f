/*
 * Holds a vertical pager whose adapter is given a single FotaCheckFragment. Exit and back requests
 * while the pager shows item 1 scroll it to item 0 instead of leaving; on any other item, or
 * before the pager exists, the base exit runs. A child sending the string "goBack" through
 * onResult triggers the same exit handling.
 */
package app.signup;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;

import adapters.FragmentArrayAdapter;

import com.solsalix.unify.fragment.view.SideMenu;

import ui.custom.view.viewpager.vertical.VerticalViewPager;

public class MainPagerFragment extends BaseFragment implements FragmentCallback {
    public Fragment[] fragments;
    public FotaCheckFragment homeFragment;
    public VerticalViewPager pager;
    public View rootView;

    @Override
    public final void onResult(Fragment source, Object message) {
        try {
            // Only the exact string "goBack" is acted on; other messages and nulls are ignored,
            // and exceptions are swallowed.
            if (message != null && (message instanceof String) && ((String) message).equals("goBack")) {
                exitPage();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131492894;
    }

    @Override
    public final void exitPage() {
        // A null pager, such as when setupPager failed, leaves the page directly.
        if (this.pager == null || this.pager.getCurrentItem() != 1) {
            super.exitPage();
            return;
        }
        VerticalViewPager verticalViewPager = this.pager;
        // userScrolled is cleared so the scroll that follows counts as programmatic, not a user
        // drag.
        verticalViewPager.userScrolled = false;
        verticalViewPager.scrollToItem(0, 1000, false, false);
    }

    @Override
    public final void goBack() {
        if (this.pager == null || this.pager.getCurrentItem() != 1) {
            // Calls super.exitPage rather than the base goBack, so back and exit behave the same.
            super.exitPage();
            return;
        }
        VerticalViewPager verticalViewPager = this.pager;
        verticalViewPager.userScrolled = false;
        verticalViewPager.scrollToItem(0, 1000, false, false);
    }

    public final void setupPager() {
        SideMenu sideMenu = (SideMenu) j().findViewById(2131297166);
        this.pager = (VerticalViewPager) this.rootView.findViewById(2131297549);
        // The adapter is given a one-element array holding the FotaCheckFragment.
        this.fragments = new Fragment[1];
        this.homeFragment = new FotaCheckFragment();
        this.fragments[0] = this.homeFragment;
        this.pager.setAdapter(new FragmentArrayAdapter(j().getSupportFragmentManager(), this.fragments));
        // Swiping is off, so the page changes only through code such as exitPage.
        this.pager.swipeEnabled = false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView has to be set before setupPager, which looks up the pager inside it.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Any setup exception is printed and the inflated view is still returned, leaving pager
        // possibly null.
        try {
            setupPager();
            DisplayMetrics metrics = new DisplayMetrics();
            j().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            j().getSharedPreferences("TUTOR", 0);
            getNavigator();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.rootView;
    }
}
