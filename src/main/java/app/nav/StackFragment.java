/*
 * A fragment that lives on a NavigationStack and takes itself off that stack when it exits.
 * Reloads are passed on to the owning stack.
 */
package app.nav;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.activities.BaseFragment;
import app.setup2.LoginFragment;

public class StackFragment extends BaseFragment
{
    public Runnable          pendingAction;
    public NavigationStack   owningStack;
    public boolean           skipPop;
    public IndexProvider     indexProvider;

    public StackFragment()
    {
        this.skipPop = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, parent, savedInstanceState);

        if (pendingAction != null)
        {
            // A new thread starts each time the view is created, so the action can run more than
            // once.
            Thread runnable = new Thread(pendingAction);
            runnable.start();
        }

        return view;
    }

    public final void startReload()
    {
        owningStack.reloadStack();
    }

    @Override
    public void goBack()
    {
        // Back is ignored on login screens and while skipPop is set.
        if (!skipPop && !(this instanceof LoginFragment))
            exitPage();
    }

    @Override
    public final void exitPage()
    {
        if (owningStack.getPreviousFragment() instanceof LoginFragment)
        {
            // Drop every login screen sitting directly below this one.
            while (owningStack.getPreviousFragment() instanceof LoginFragment)
            {
                NavigationStack owningStack = this.owningStack;

                BaseFragment fragment = owningStack.getPreviousFragment();

                this.owningStack.getClass();
                fragment.detachFragment(fragment);
                owningStack.stack.remove(fragment);
            }
        }
        else
            super.exitPage();

        // This runs on both paths and removes the top entry. With [A, L1, L2, this], the loop
        // drops L2 and L1 and this pop leaves [A].
        owningStack.stack.pop();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
