package handlers;

import app.setup2.VoiceAssistantFragment;
import app.solbelor.SignInResultListener;

/**
 * Ends the Google sign-out of the voice-assistant page: whether Google answers with an account or
 * the user cancels, the Google session is closed and the page refreshes, as the other providers'
 * sign-out does.
 */
public final class FragmentActionHandler implements SignInResultListener {
    public final VoiceAssistantFragment fragment;
    public final int kind;

    public FragmentActionHandler(VoiceAssistantFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onSignedIn(String idToken, String email) {
        onCancel();
    }

    @Override
    public void onCancel() {
        this.fragment.deviceStatus.signOut();
        this.fragment.scheduleUpdate();
        this.fragment.setReadyAndRefresh();
    }
}
