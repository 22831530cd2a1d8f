/*
 * Opens a legal page for LoginFragment when a link in its text is tapped. Both modes pass the
 * owner and the stored address to a_2.m0 and ignore the incoming message. Mode 0 carries the terms
 * address and mode 1 the privacy address.
 */
package app.setup2;

import android.support.v4.media.session.a_2;
import app.device.session.MessageListener;

public final class NavigationListener implements MessageListener {

    public final int mode;
    public final LoginFragment owner;
    public final String url;

    public NavigationListener (LoginFragment fragment, String url, int mode)
    {
        this.mode = mode;
        this.owner = fragment;
        this.url = url;
    }

    @Override
    public final void onMessage(String param1String)
    {
        switch (mode) {
            case 0:
                a_2.m0(owner,url);
                return;
            default:
                a_2.m0(owner,url);
                return;
        }
    }
}
