/*
 * Index provider for the presenter's two message pages. RouterSetupPresenter attaches kind 1 to
 * page 1 and kind 0 to page 2, the page chosen when the wizard modes include EXTENDER but not
 * ROUTER. Both kinds read the fragment's hideFooter flag to pick a route, and may write the
 * presenter's shared result before returning an index.
 */
package app.setup;

import app.nav.IndexProvider;
import app.setup2.MessageFragment;

public final class ModeCheckTask
    implements IndexProvider
{

    public final int kind;
    public final RouterSetupPresenter presenter;
    public final MessageFragment dialog;

    public ModeCheckTask(RouterSetupPresenter routersetuppresenter, MessageFragment messagefragment, int i)
    {
        kind = i;
        presenter = routersetuppresenter;
        dialog = messagefragment;
    }

    @Override
    public final int getIndex()
    {
        switch(kind)
        {
        case 0:
        {
            RouterSetupPresenter routersetuppresenter1 = presenter;
            routersetuppresenter1.onTopResumed();
            int i;
            // With hideFooter set, the result is adjusted and -3 returned. Otherwise the router
            // list is reloaded and -1 returned.
            if(dialog.hideFooter)
            {
                // A title that differs from a_2.chosenModel forces result 3; the extender check runs only
                // when the titles match.
                if(routersetuppresenter1.getTitle().compareTo(android.support.v4.media.session.a_2.chosenModel) != 0)
                    routersetuppresenter1.result = 3;
                else
                if(RouterSetupPresenter.isExtenderMode())
                    routersetuppresenter1.result = 2;
                // -3 is returned in every hideFooter case; when the titles match and extender mode
                // is off, result keeps whatever value it already had.
                i = -3;
            } else
            {
                // The reload, including its router list refresh and any navigation it triggers,
                // runs on the thread that called getIndex, not on a RefreshThread.
                routersetuppresenter1.loadNetworkState(true);
                i = -1;
            }
            return i;
        }
        default:
            // Result becomes 3 regardless of the footer flag; only the returned index depends on
            // it, 2 when hidden and -3 otherwise.
            presenter.result = 3;
            if(dialog.hideFooter)
                return 2;
            else
                return -3;
        }
    }
}
