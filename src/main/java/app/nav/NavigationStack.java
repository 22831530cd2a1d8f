/*
 * Keeps a stack of fragments for screen-to-screen navigation, and the root fragment counts as the
 * top while the stack is empty. Callers pass an index to navigate or handleNavigation. The index
 * -3 goes home, and any other index is turned into a StackFragment by the subclass's
 * createFragment and pushed. A nested stack built from a parent shares the parent's Stack object,
 * so pushes and pops through either are seen by both. Each pushed fragment gets owningStack set to
 * this stack, and its own exit logic uses that to pop itself.
 */
package app.nav;

import app.service.TransportContextLoader;

import app.device.session.RouterStore;
import app.device.session.BackgroundTaskThread;

import app.router.ui.RouterTaskThread;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;

import android.support.v4.media.session.a_2;

import java.util.Stack;

public abstract class NavigationStack
{
    public NameProvider              nameProvider;
    public NavigationStack           parentStack;
    public IndexProvider             defaultIndexProvider;
    public final BaseFragment        rootFragment;
    /**
     * Holds StackFragment entries with the newest on top, and may be the same object as a parent
     * stack's.
     */
    public Stack                     stack;

    public NavigationStack(final BaseFragment rootFragment,
                           final NameProvider nameProvider)
    {
        this.stack                 = new Stack<>();
        this.defaultIndexProvider  = new TransportContextLoader(5);
        this.nameProvider          = nameProvider;
        this.rootFragment          = rootFragment;
    }

    public NavigationStack(final NavigationStack parentStack)
    {
        // The root is the parent's current top, or the entry below that top only when the top is
        // null.
        this(parentStack.getTopFragment() != null ?
             parentStack.getTopFragment() : parentStack.getPreviousFragment(),
             null);

        // A nested stack shares the parent's fragment stack.
        this.stack                  = parentStack.stack;
        this.parentStack            = parentStack;
    }

    public abstract int getRootId();

    public final BaseFragment getTopFragment()
    {
        return this.stack.size() == 0 ? this.rootFragment :
               (BaseFragment) this.stack.peek();
    }

    public final StackFragment getPreviousFragment()
    {
        // Gives the second entry from the top, e.g. index 1 in a stack of three, and null when
        // there are fewer than two entries.
        return this.stack.size() > 1 ?
               (StackFragment) this.stack.elementAt(this.stack.size() - 2) :
               null;
    }

    public void navigate(final int index)
    {
        final BaseFragment topFragment = getTopFragment();

        handleNavigation(index, topFragment);
    }

    public final void navigateToHome()
    {
        BaseFragment topFragment = getTopFragment();

        // The tags are tried in this order, and the first one found in the fragment manager is
        // opened, with MainHome as the fallback.
        if (topFragment.getParentFragmentManager().findFragmentByTag("NoDeviceNoRecord") != null)
            topFragment.openPage("NoDeviceNoRecord");
        else if (topFragment.getParentFragmentManager().findFragmentByTag("ConnectInstruction") != null)
            topFragment.openPage("ConnectInstruction");
        else if (topFragment.getParentFragmentManager().findFragmentByTag("Main") != null)
            topFragment.openPage("Main");
        else
            topFragment.openPage("MainHome");
    }

    public final void handleNavigation(final int index, final BaseFragment topFragment)
    {
        // -3 requests a return to the home screen.
        if (index == -3)
        {
            // A nested stack hands the home request to a background task with its parent instead
            // of resetting state itself.
            if (parentStack != null)
                new BackgroundTaskThread(parentStack, 11, this, false).start();
            else
            {
                a_2.settingsChanging = false;

                onTopHidden();

                RouterStore.resetState();

                getTopFragment().openPage("MainHome");
            }
        }
        else
            pushFragment(index, topFragment);
    }

    public final void pushFragment(final int index, final BaseFragment topFragment)
    {
        final StackFragment nextFragment = createFragment(index);
        // The tag is the size before the push, so the first pushed fragment gets "0" and the next
        // gets "1".
        final String nextFragmentTag = Integer.toString(this.stack.size());

        // A null from createFragment leaves the stack and the screen unchanged.
        if (nextFragment != null)
        {
            // This is set before the push so that the fragment's exitPage pops this stack.
            nextFragment.owningStack = this;

            this.stack.push(nextFragment);

            topFragment.scheduleUpdate();

            if (topFragment instanceof FragmentCallback)
            {
                FragmentCallback callback =
                         (FragmentCallback) topFragment;

                // The listener is set only when the current top implements FragmentCallback.
                nextFragment.listener = callback;
            }

            topFragment.navigateDelayed(nextFragment, nextFragmentTag,
                                        2130772004, 2130772005,
                                        2130772002, 2130772003);
        }
    }

    public abstract StackFragment createFragment(final int index);

    public final void onTopHidden()
    {
        if (getTopFragment() != null)
            getTopFragment().scheduleUpdate();
    }

    public final void reloadStack()
    {
        new RouterTaskThread(this, 24).start();
    }

    public final void onTopResumed()
    {
        if (getTopFragment() != null)
            getTopFragment().clearMessage();
    }

    public final NameProvider getNameProvider()
    {
        // This looks only one level up, unlike getTitle.
        return this.nameProvider != null ?
               this.nameProvider : this.parentStack.nameProvider != null ?
               this.parentStack.nameProvider : null;
    }

    public String getTitle()
    {
        // Walks up the parent stacks until one has a name provider, and returns null when none
        // does.
        return this.nameProvider != null ? this.nameProvider.getName() :
               this.parentStack  != null ? this.parentStack.getTitle() : null;
    }
}
