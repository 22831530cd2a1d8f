/*
 * Stores a URL and a kind for one link in the sign-up text; onMessage ignores its argument and
 * passes the fragment and URL to a_2.m0.
 */
package app.signup;

import app.device.session.MessageListener;

public final class LinkSpanClickListener implements MessageListener {
    public final String url;
    public final EmailSignUpFragment fragment;
    public final int kind;

    public LinkSpanClickListener(EmailSignUpFragment fragment, String url, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onMessage(String message) {
        // Kind 0 and every other kind, including 1, make the same call.
        switch (kind) {
            case 0: android.support.v4.media.session.a_2.m0(fragment, url); return;
            default: android.support.v4.media.session.a_2.m0(fragment, url); return;
        }
    }
}
