package app.presenters;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import common.AccountInfo;

import network.ApiException;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the Facebook SDK's device-login dialog (not available here): it shows a code that
 * the user confirms on another device, and polls until the login is confirmed. Here no code can be
 * requested, so a login that starts ends at once with an error and nobody is signed in; a login
 * ends once, with completed set.
 */
public class SaveClickListener extends DialogFragment {
    public final AtomicBoolean completed = new AtomicBoolean(false);
    /** Set once the user was asked to confirm the account, so that a retry does not ask again. */
    public boolean retried;
    public RequestState currentRequest = new RequestState();
    public Dialog dialog;
    /** The login request the dialog was started with. */
    public Object request;

    /** The login code shown to the user. */
    public static final class RequestState {
        public String code;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.dialog = new Dialog(requireContext());
        this.dialog.setContentView(createContentView(true));
        return this.dialog;
    }

    /** The dialog's content; with no code to show it is empty. */
    public View createContentView(boolean initial) {
        return new View(requireContext());
    }

    public void startLogin(Object request) {
        this.request = request;
        onError(new ApiException("Facebook device login is not available"));
    }

    public final Resources o() {
        return getResources();
    }

    public final Context l() {
        return getContext();
    }

    public void onError(ApiException exception) {
        this.completed.set(true);
    }

    public static void complete(SaveClickListener owner, String userId, AccountInfo info, String accessToken, Date expires, Date dataExpires) {
        owner.completed.set(true);
    }
}
