/*
 * Base for pages hosted in Main2Activity. onCreateView inflates a shared shell layout, nests the
 * subclass's getLayoutId() layout inside it, and creates the Handler that every post-based helper
 * uses, so those helpers need onCreateView to have run first. Navigation helpers forward to the
 * host activity and skip silently when the fragment has no activity. Between onResume and onPause
 * the fragment sits on the activity's resultListeners list. onDestroy reports "FragmentDestroy" to
 * any FragmentCallback set with setCallback.
 */
package app.activities;

import app.listeners.ClickRunnable;

import app.presenters.ClickHandler;
import app.presenters.TaskRunnable;

import rpc.messaging.EventInfoData;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.dialog.timeout.TimeoutStore;
import app.dialogs.MainFlowTask;
import tasks.dispatch.DispatchTask;

import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;

import java.util.List;

public abstract class BaseFragment extends Fragment {
    /**
     * When true, onCreateAnimation returns a zero-duration animation in place of any transition.
     */
    public boolean animated = false;
    /**
     * The subclass layout, placed inside container_content by onCreateView.
     */
    public View contentView;
    /**
     * Null until onCreateView; navigateDelayed, postOnUi, scheduleUpdate and postMessage all post
     * through it.
     */
    public Handler handler;
    /**
     * Receives "FragmentDestroy" from onDestroy; detachFragment clears it on the fragment being
     * removed.
     */
    public FragmentCallback listener;
    public EventInfoData toolbarHolder;

    /**
     * Calling getClass on the activity throws NullPointerException if the fragment has no
     * activity, and the cast throws if the host is not a Main2Activity.
     */
    @Override // androidx.fragment.app.Fragment
    public void onDetach() {
        ((Main2Activity) j()).getClass();
        super.onDetach();
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        Main2Activity main2Activity = (Main2Activity) j();
        main2Activity.getClass();
        // Pairs with the add in onResume(), so a fragment is listed as a result listener only
        // between onResume() and onPause().
        main2Activity.unregisterResultListener(this);
        super.onPause();
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        // Same check as onDetach: getClass throws if there is no activity at resume time.
        Main2Activity main2Activity = (Main2Activity) j();
        main2Activity.getClass();
        main2Activity.resultListeners.add(this);
        super.onResume();
    }

    /**
     * Same as getHostActivity; returns null when the fragment is not attached.
     */
    public final FragmentActivity j() {
        return getActivity();
    }

    public final Context l() {
        return getContext();
    }

    public final FragmentActivity getHostActivity() {
        return getActivity();
    }

    public final Context getHostContext() {
        return getContext();
    }

    /**
     * Closes the page's busy dialog, like scheduleUpdate.
     */
    public final void hideLoading() {
        scheduleUpdate();
    }

    public final Resources o() {
        return getResources();
    }

    public final String q(int resId) {
        return getString(resId);
    }

    public final CharSequence r(int resId) {
        return getText(resId);
    }

    public final void U(Intent intent) {
        startActivity(intent);
    }

    /**
     * Shows the fragment at once, passing 0 for all four animation arguments, and does nothing
     * when detached.
     */
    public final void navigateTo(BaseFragment fragment, String tag) {
        Main2Activity main2Activity = (Main2Activity) j();
        if (main2Activity != null) {
            main2Activity.showFragment(fragment, tag, 0, 0, 0, 0);
        }
    }

    /**
     * Unlike navigateTo, queues showFragment on the handler, so it runs after the current message
     * finishes and needs onCreateView to have set handler.
     */
    public void navigateDelayed(Fragment target, String tag, int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
        this.handler.post(new ShowFragmentTask(this, target, tag, enterAnim, exitAnim, popEnterAnim, popExitAnim));
    }

    public final void postOnUi(Runnable action) {
        this.handler.post(action);
    }

    /**
     * Scans back from the entry just below the last one. For example, with [A (BaseFragment), B
     * (plain Fragment), C] it checks B, then A, and returns A. A list of one or zero entries gives
     * null.
     */
    public final Fragment findPreviousBaseFragment() {
        List snapshot = getParentFragmentManager().getFragments();
        if (snapshot.size() > 1) {
            for (int size = snapshot.size() - 2; -1 != size; size--) {
                if (snapshot.get(size) instanceof BaseFragment) {
                    return (Fragment) snapshot.get(size);
                }
            }
            return null;
        }
        return null;
    }

    /**
     * The callback is cleared first so the removed fragment's onDestroy no longer reports to its
     * old listener. A null argument throws NullPointerException, and a non-BaseFragment throws
     * ClassCastException.
     */
    public final void detachFragment(Fragment fragment) {
        fragment.getClass();
        ((BaseFragment) fragment).setCallback(null);
        Main2Activity main2Activity = (Main2Activity) j();
        if (main2Activity != null) {
            main2Activity.runOnUiThread(new ClickRunnable(main2Activity, 2, fragment));
        }
    }

    /**
     * Opens "Main" only when that tag is already in the parent manager and a_2.g_2 is false;
     * otherwise opens "MainHome" and resets g_2 to false. Any exception is swallowed, so a failed
     * navigation leaves the page as it is.
     */
    public final void goToMainPage() {
        try {
            if (getParentFragmentManager().findFragmentByTag("Main") != null && !android.support.v4.media.session.a_2.g_2) {
                openPage("Main");
            } else {
                openPage("MainHome");
                android.support.v4.media.session.a_2.g_2 = false;
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Looks up the newest back-stack entry's name as a fragment tag, so it only finds fragments
     * whose back-stack name equals their tag. Returns null when detached or when the stack is
     * empty.
     */
    public final Fragment getTopFragment() {
        FragmentManager supportFragmentManager;
        FragmentActivity j = j();
        if (j == null || (supportFragmentManager = ((Main2Activity) j).getSupportFragmentManager()) == null || supportFragmentManager.getBackStackEntryCount() == 0) {
            return null;
        }
        return supportFragmentManager.findFragmentByTag(supportFragmentManager.getBackStackEntryAt(supportFragmentManager.getBackStackEntryCount() - 1).getName());
    }

    /**
     * Returns the activity's dataHolder, or null when detached.
     */
    public final TimeoutStore getNavigator() {
        Main2Activity main2Activity = (Main2Activity) j();
        if (main2Activity != null) {
            return main2Activity.dataHolder;
        }
        return null;
    }

    public abstract int getLayoutId();

    /**
     * Runs MainFlowTask on the activity's UI thread; goBack calls this by default.
     */
    public void exitPage() {
        Main2Activity main2Activity = (Main2Activity) j();
        if (main2Activity != null) {
            main2Activity.runOnUiThread(new MainFlowTask(main2Activity, 0));
        }
    }

    public final void scheduleUpdate() {
        this.handler.post(new TaskRunnable(this, 18));
    }

    public final void openPage(String pageKey) {
        Main2Activity main2Activity = (Main2Activity) j();
        if (main2Activity != null) {
            main2Activity.navigateTo(pageKey);
        }
    }

    public void goBack() {
        exitPage();
    }

    public void setCallback(FragmentCallback callback) {
        this.listener = callback;
    }

    public final void clearMessage() {
        postMessage("");
    }

    /**
     * Queued on the handler, so it runs after the current message rather than inline.
     */
    public final void postMessage(String message) {
        this.handler.post(new DispatchTask(this, 14, message, false));
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        // Only reports if a callback is set; a fragment passed through detachFragment has none.
        FragmentCallback callback = this.listener;
        if (callback != null) {
            callback.onResult(this, "FragmentDestroy");
        }
        super.onDestroy();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ((Main2Activity) j()).getClass();
    }

    @Override // androidx.fragment.app.Fragment
    public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The framework uses a non-null return in place of the transition, so a zero-duration
        // animation skips it; null keeps the default behaviour.
        if (this.animated) {
            NoOpAnimation noOpAnimation = new NoOpAnimation();
            noOpAnimation.setDuration(0L);
            return noOpAnimation;
        }
        return null;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Handler() binds to the looper of the calling thread, here the one creating the view.
        this.handler = new Handler();
        View root = inflater.inflate(R.layout.fragment_home_general, container, false);
        FrameLayout content = (FrameLayout) root.findViewById(R.id.container_content);
        // Inflated with attachToRoot false, then added explicitly, so the content's layout params
        // come from the FrameLayout.
        this.contentView = LayoutInflater.from(j()).inflate(getLayoutId(), content, false);
        content.addView(this.contentView);
        try {
            // The listener returns true for every event, so the root consumes touches and they do
            // not reach views behind this page.
            root.setOnTouchListener(new TouchClickListener(0));
        } catch (Exception unused) {
        }
        View popSizeLimit = root.findViewById(R.id.start_alert_page_mask);
        // The mask is optional; its click handler is wired only when the layout contains it.
        if (popSizeLimit != null) {
            popSizeLimit.setOnClickListener(new ClickHandler(this, 3));
        }
        return root;
    }
}
