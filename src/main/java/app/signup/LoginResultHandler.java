/*
 * On any message, calls a_2.m0 with the owning fragment and the URL stored at construction; both
 * modes make the same call and the message text is not used.
 */
package app.signup;

import app.device.session.MessageListener;

public final class LoginResultHandler implements MessageListener {
    public final int mode;
    /**
     * Captured once in the constructor and passed on unchanged.
     */
    public final String inviteUrl;
    public final LoginOptionsFragment owner;

    public LoginResultHandler(LoginOptionsFragment loginOptionsFragment, String url, int mode) {
        this.mode = mode;
        this.owner = loginOptionsFragment;
        this.inviteUrl = url;
    }

    @Override
    public final void onMessage(String message) {
        switch (mode) {
            case 0:
                LoginOptionsFragment loginFrag = this.owner;
                android.support.v4.media.session.a_2.m0(loginFrag, this.inviteUrl);
                break;
            default:
                LoginOptionsFragment signUpFrag = this.owner;
                android.support.v4.media.session.a_2.m0(signUpFrag, this.inviteUrl);
                break;
        }
    }
}
