/*
 * Navigation flow for the account pages: sign-up, login, consent and voice assistant. getRootId
 * decides from a_2 values, the device region code and internet reachability whether to skip ahead
 * with navigate(-3) or push page 1. createFragment builds each page with a provider that picks its
 * successor. onResult starts setup through presenter only when a stored access token exists.
 */
package app.setup;

import android.support.v4.media.session.a_2;
import androidx.fragment.app.Fragment;
import app.activities.FragmentCallback;
import app.check.CommonUtils;
import app.device.session.RouterStore;
import app.site.LoginTask;
import app.nav.NavigationStack;
import app.nav.StackFragment;
import app.openapi2.OpenApiHelper;
import app.presenters.ResultListener;
import app.service.TransportContextLoader;
import app.setup2.ConsentFragment;
import app.setup2.EmailSignUpFragment;
import app.setup2.LoginFragment;
import app.setup2.LoginFragment2;
import app.setup2.VoiceAssistantFragment;

import com.solsalix.unify.activity.KomfyApplication;

public final class RouterCheckFlow extends NavigationStack implements FragmentCallback {
    public OpenApiHelper view;
    /**
     * onResult calls startSetup on this field, so it must be set before any result arrives.
     */
    public LoginTask presenter;

    public RouterCheckFlow(NavigationStack navigationStack) {
        super(navigationStack);
    }

    @Override
    public final void onResult(Fragment fragment, Object result) {
        // An empty access token leaves the flow where it is; only a non-empty token leads to
        // onTopResumed and startSetup.
        if (CommonUtils.loadUserData(KomfyApplication.appContext, this.getTopFragment().getNavigator()).accessToken.length() != 0) {
            this.onTopResumed();
            this.presenter.startSetup();
        }
    }

    @Override
    public final int getRootId() {
        this.onTopResumed();
        // The account pages are skipped through navigate(-3) when a_2.i("Enable") is false or the
        // code from a_2.a0 equals "CN" exactly, case included.
        if (!a_2.i("Enable") || a_2.a0(RouterStore.getDevice()).compareTo("CN") == 0) {
            this.navigate(-3);
            return -2;
        }
        // a_2.e is set to false before page 1 is pushed and to true before the flow skips ahead.
        if (RouterStore.isInternetReachable()) {
            a_2.e = false;
            this.pushFragment(1, this.getTopFragment());
        } else {
            a_2.e = true;
            this.navigate(-3);
        }
        // Every path returns -2 after this flow has already navigated on its own.
        return -2;
    }

    @Override
    public final StackFragment createFragment(int fragmentId) {
        // Ids 2 and 4 both build a LoginFragment with the same follow-up provider, and id 2
        // differs only by turning isLoginMode off; ids without a case return null.
        switch (fragmentId) {
            default: {
                return null;
            }
            case 6: {
                ConsentFragment consentFragment = new ConsentFragment();
                consentFragment.indexProvider = new TransportContextLoader(5);
                return consentFragment;
            }
            case 5: {
                LoginFragment2 loginFragment2 = new LoginFragment2();
                loginFragment2.indexProvider = new ResultListener(this, 3, loginFragment2);
                return loginFragment2;
            }
            case 4: {
                LoginFragment loginFragment = new LoginFragment();
                loginFragment.indexProvider = new ResultListener(this, 5, loginFragment);
                return loginFragment;
            }
            case 3: {
                EmailSignUpFragment emailSignUpFragment = new EmailSignUpFragment();
                emailSignUpFragment.indexProvider = new ResultListener(this, 4, emailSignUpFragment);
                return emailSignUpFragment;
            }
            case 2: {
                LoginFragment loginFragment = new LoginFragment();
                loginFragment.indexProvider = new ResultListener(this, 5, loginFragment);
                loginFragment.isLoginMode = false;
                return loginFragment;
            }
            // Id 1 falls through to the voice assistant page below.
            case 1: 
        }
        VoiceAssistantFragment voiceAssistantFragment = new VoiceAssistantFragment();
        voiceAssistantFragment.ready = true;
        voiceAssistantFragment.indexProvider = new ResultListener(this, 6, voiceAssistantFragment);
        voiceAssistantFragment.layoutVariant = 1;
        return voiceAssistantFragment;
    }

}
