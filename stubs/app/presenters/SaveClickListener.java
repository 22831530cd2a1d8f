package app.presenters;

import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;

import common.AccountInfo;

import network.ApiException;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the Facebook SDK's device-login dialog (not available here): it shows a code that
 * the user confirms on another device, and polls until the login is confirmed. Here no code is
 * requested and no poll runs, so nobody is signed in; a login ends once, with completed set.
 */
public class SaveClickListener extends Fragment {
    public final AtomicBoolean completed = new AtomicBoolean(false);
    /** Set once the user was asked to confirm the account, so that a retry does not ask again. */
    public boolean retried;
    public RequestState currentRequest = new RequestState();

    /** The login code shown to the user. */
    public static final class RequestState {
        public String code;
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
