/*
 * Login options screen that wires four option rows, the terms and privacy links and two social
 * sign-in handlers, then forwards collected credentials into a LoginTask. onCreateView looks up
 * the OpenApiCtrl controller and builds helpers before setupViews runs; onResume and
 * onActivityResult create socialLoginHelper when it is missing. startLogin either queues
 * registration and a request on the OpenApiHelper or calls LoginTask.startLogin directly. onResult
 * finishes the flow once stored user data holds an access token. email, password and referralCode
 * are shared fields filled before startLogin and cleared in onStop.
 */
package app.signup;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;
import app.auth.AuthFlow;
import app.check.CommonUtils;
import app.device.session.MessageListener;
import app.device.session.RouterStore;
import app.dialogs.SettingsTask;
import app.site.LoginTask;
import app.solbelor.AlertBuilder;
import app.solbelor.AppleSignInManager;
import app.solbelor.GoogleSignInHelper;
import app.openapi2.OpenApiHelper;
import app.openapi2.OpenApiRequest;
import app.presenters.ActionCallback;
import app.signin2.AppHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solsalix.unify.activity.Main2Activity;

import android.support.v4.media.session.a_2;

public class LoginOptionsFragment extends BaseFragment
  implements View.OnClickListener, FragmentCallback
{
  public AppleSignInManager loginSession;
  public LoginCallback loginCallback;
  public OpenApiHelper openApiController;
  public String email = "";
  public String password = "";
  public String referralCode = "";
  public View rootView;
  public boolean bypassCloud = false;
  public String token;
  public TextView termsText;
  public GoogleSignInHelper socialLoginHelper;
  public final AuthFlow socialLoginHandler = new AuthFlow();
  public LoginTask loginTask;

  /**
   * Needs rootView from onCreateView; if any row is absent from the layout, setOnClickListener
   * throws and onCreateView catches it.
   */
  public final void setupViews()
  {
    RelativeLayout localRelativeLayout1 = (RelativeLayout)this.rootView.findViewById(2131297210);
    RelativeLayout localRelativeLayout2 = (RelativeLayout)this.rootView.findViewById(2131297211);
    RelativeLayout localRelativeLayout3 = (RelativeLayout)this.rootView.findViewById(2131297209);
    RelativeLayout localRelativeLayout4 = (RelativeLayout)this.rootView.findViewById(2131297207);
    localRelativeLayout1.setOnClickListener(this);
    localRelativeLayout2.setOnClickListener(this);
    localRelativeLayout3.setOnClickListener(this);
    localRelativeLayout4.setOnClickListener(this);
    // Both links end in lang= followed by a_2.d0(); the terms link gets listener mode 0 and the
    // privacy link mode 1.
    String privacyUrl = "https://cdn.example/new%20app/privacy_and_tos/privacy_policy_content.html?lang=" + a_2.d0();
    String termsUrl = "https://cdn.example/new%20app/privacy_and_tos/terms_of_use_content.html?lang=" + a_2.d0();
    LoginResultHandler termsLink = new LoginResultHandler(this, termsUrl, 0);
    LoginResultHandler privacyLink = new LoginResultHandler(this, privacyUrl, 1);
    a_2.I((TextView)this.rootView.findViewById(2131297518), new MessageListener[] { termsLink, privacyLink });
    this.termsText = ((TextView)this.rootView.findViewById(2131297214));
    // The second string is wrapped in a font tag, so it renders in #18CEF9 right after the first.
    this.termsText.setText(Html.fromHtml(q(2131689487) + " <font color=\"#18CEF9\">" + q(2131689479) + "</font>"));
    this.termsText.setOnTouchListener(new DebouncedTouchListener(2, this));
    this.socialLoginHandler.callback = new LoginCallback(this, 0);
    // When pendingText contains .cn, the first two rows are hidden with 8 (View.GONE); their
    // onClick cases remain but can no longer be reached by tapping.
    if (RouterStore.pendingText.contains(".cn"))
    {
      localRelativeLayout1.setVisibility(8);
      localRelativeLayout2.setVisibility(8);
    }
  }

  public final void showErrorDialog(String paramString1, String paramString2)
  {
    scheduleUpdate();
    a_2.showMessageDialog(l(), paramString1, paramString2);
  }

  /**
   * Always replaces loginTask, so a later startSetup in onResult acts on the task from the latest
   * call.
   */
  public final void startLogin()
  {
    this.loginTask = new LoginTask(new ActionCallback(this, 2), this, this.openApiController);
    // With neither CloudService nor KeepUpdated in the parent manager and bypassCloud false, the
    // task is marked for registration with token as username, email as pendingToken and password
    // as pendingId, and is enqueued ahead of the OpenApiRequest so processQueue takes it first;
    // otherwise the four values go straight to startLogin.
    if ((getParentFragmentManager().findFragmentByTag("CloudService") == null) && (getParentFragmentManager().findFragmentByTag("KeepUpdated") == null) && (!this.bypassCloud))
    {
      LoginTask localLoginTask = this.loginTask;
      localLoginTask.needsRegistration = true;
      localLoginTask.pending = true;
      localLoginTask.username = this.token;
      localLoginTask.pendingToken = this.email;
      localLoginTask.pendingId = this.password;
      OpenApiHelper localOpenApiHelper = localLoginTask.session;
      localOpenApiHelper.enqueue(localLoginTask);
      localOpenApiHelper.enqueue(new OpenApiRequest(localOpenApiHelper, this.email, this.password, this.referralCode));
      localOpenApiHelper.processQueue();
      return;
    }
    this.loginTask.startLogin(this.email, this.token, this.password, this.referralCode);
  }

  @Override
  public final int getLayoutId()
  {
    return 2131492992;
  }

  @Override
  public final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // Both sign-in handlers receive every result with the request and result codes unchanged.
    this.socialLoginHandler.onActivityResult(paramInt1, paramInt2, paramIntent);
    // socialLoginHelper is normally created in E(); a result arriving before E() has run builds it
    // here first.
    if (this.socialLoginHelper == null)
    {
      this.socialLoginHelper = new GoogleSignInHelper((Main2Activity)j());
      this.socialLoginHelper.listener = new AppHelper(this, 15);
    }
    this.socialLoginHelper.handleSignInResult(paramInt1, paramInt2, paramIntent);
  }

  @Override
  public final void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case 2131297207:
    {
      AlertBuilder localAlertBuilder = new AlertBuilder();
      localAlertBuilder.style = 2131492950;
      localAlertBuilder.height = 2131689550;
      localAlertBuilder.padding = 2131689923;
      localAlertBuilder.negativeListener = new ClickDispatcher(this, 0);
      localAlertBuilder.show(l());
      return;
    }
    case 2131297209:
    {
      // The listener is read before detachFragment and set on the new fragment after navigateTo,
      // so RegisterFragment reports to this screen's callback; skipNav carries bypassCloud.
      FragmentCallback localFragmentCallback = this.listener;
      detachFragment(this);
      RegisterFragment localRegisterFragment = new RegisterFragment();
      localRegisterFragment.skipNav = this.bypassCloud;
      navigateTo(localRegisterFragment, "EmailLogin");
      localRegisterFragment.listener = localFragmentCallback;
      return;
    }
    case 2131297210:
      this.socialLoginHandler.signIn(this);
      return;
    case 2131297211:
      // Relies on onResume or onActivityResult having created socialLoginHelper.
      this.socialLoginHelper.startSignIn(this);
      return;
    default:
      return;
    }
  }

  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    try
    {
      // Any exception here is only printed and the root view is still returned, so fields assigned
      // after the failing step stay null.
      this.openApiController = ((OpenApiHelper)getNavigator().controllers.get("OpenApiCtrl"));
      this.loginSession = new AppleSignInManager(j().getApplicationContext());
      this.loginCallback = new LoginCallback(this, 1);
      setupViews();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return this.rootView;
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    if (this.socialLoginHelper == null)
    {
      this.socialLoginHelper = new GoogleSignInHelper((Main2Activity)j());
      this.socialLoginHelper.listener = new AppHelper(this, 15);
    }
  }

  @Override
  public final void onResult(Fragment params2, Object paramObject)
  {
    // Does nothing while the stored access token is empty.
    if (CommonUtils.loadUserData(j(), getNavigator()).accessToken.length() != 0)
    {
      postMessage("");
      if ((getParentFragmentManager().findFragmentByTag("CloudService") == null) && (getParentFragmentManager().findFragmentByTag("KeepUpdated") == null) && (!this.bypassCloud))
      {
        // A previous base fragment tagged MainFunctions means this page just closes; any other
        // predecessor starts SettingsTask with mode 4.
        if (findPreviousBaseFragment().getTag().compareTo("MainFunctions") == 0)
        {
          scheduleUpdate();
          exitPage();
          return;
        }
        new SettingsTask(this, 4).start();
        return;
      }
      // Uses the loginTask set by startLogin, so this branch needs startLogin to have run first.
      this.loginTask.startSetup();
    }
  }

  @Override
  public final void onStop()
  {
    // Clears the typed and social credentials when the screen stops; token and bypassCloud are
    // kept.
    super.onStop();
    this.email = "";
    this.referralCode = "";
    this.password = "";
  }
}
