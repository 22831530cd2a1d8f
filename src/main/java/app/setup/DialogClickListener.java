/*
 * Dialog button handler that routes a RouterSetupPresenter by action. Action 0 returns home; any
 * other action navigates to index -3. The presenter attaches action 0 to the warning dialogs for
 * lookup results 101 and 105, and action 1 to the confirmation shown for result 3.
 */
package app.setup;

import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;

import android.view.View;

public final class DialogClickListener
    implements DialogActionListener
{

    public final int action;
    public final RouterSetupPresenter owner;

    public DialogClickListener(RouterSetupPresenter routersetuppresenter, int i)
    {
        action = i;
        owner = routersetuppresenter;
    }

    @Override
    public final void onAction(SingleInstanceDialog singleinstancedialog, View view)
    {
        switch(action)
        {
        case 0:
            owner.navigateToHome();
            return;
        default:
            owner.navigate(-3);
            return;
        }
    }
}
