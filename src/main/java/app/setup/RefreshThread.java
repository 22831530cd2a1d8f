/*
 * Thread that runs RouterSetupPresenter.loadNetworkState off the caller's thread. Kind 0 uses the
 * current router list; any other kind refreshes the list first.
 */
package app.setup;

public final class RefreshThread extends Thread
{

    public final int kind;
    public final RouterSetupPresenter presenter;

    public RefreshThread(RouterSetupPresenter routersetuppresenter, int i)
    {
        kind = i;
        presenter = routersetuppresenter;
    }

    @Override
    public final void run()
    {
        switch(kind)
        {
        case 0:
            presenter.loadNetworkState(false);
            return;
        default:
            presenter.loadNetworkState(true);
            return;
        }
    }
}
