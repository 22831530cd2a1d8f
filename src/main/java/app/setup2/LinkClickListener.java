package app.setup2;

import app.device.session.MessageListener;

import android.support.v4.media.session.a_2;

/**
 * {@code LinkClickListener} implements {@link MessageListener} to respond to
 * a tap on a span within a legal-text {@link android.widget.TextView} in
 * {@link EmailSignUpFragment}.
 *
 * <p>When triggered it passes the fragment and the given {@code url} to
 * {@link a_2#m0}.
 *
 * <p>Two instances are created in
 * {@link EmailSignUpFragment#bindViews(android.view.View)}: index 0 for the terms-of-use
 * URL and index 1 for the privacy-policy URL.
 *
 * @see EmailSignUpFragment#bindViews(android.view.View)
 */
public final class LinkClickListener implements MessageListener {

    public final int type;

    public final EmailSignUpFragment fragment;
    public final String url;

    /**
     * Creates a {@code LinkClickListener} for the given URL span.
     *
     * @param fragment the parent {@link EmailSignUpFragment}
     * @param url      the URL to open, including the dynamic language query param
     * @param type     0 = terms-of-use, 1 = privacy-policy
     */
    public LinkClickListener(EmailSignUpFragment fragment, String url, int type) {
        this.type = type;
        this.fragment = fragment;
        this.url = url;
    }

    /**
     * Called when the legal-text span is tapped.
     * Opens {@link #url}.
     *
     * @param input unused message from the span
     */
    @Override
    public final void onMessage(String input) {
        switch (type) {
            case 0:
                // Both branches open the same URL; type only tells the terms link (0) from the
                // privacy link (1).
                a_2.m0(this.fragment, this.url);
                return;
            default:
                a_2.m0(this.fragment, this.url);
                return;
        }
    }
}
