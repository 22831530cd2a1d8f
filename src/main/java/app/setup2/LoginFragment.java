/*
 * Drives the sign-in and sign-up page. onCreateView inflates the layout and wires the provider
 * buttons, the manual option, the mode switch and the legal links. It then creates the sign-in
 * service and a second result listener. onResume and onActivityResult both create the
 * activity-bound sign-in helper on demand. Provider results come back through ItemSelectListener,
 * which fills the login fields and selectedOption before calling startReload; the mode switch sets
 * selectedOption in the same way.
 */
package app.setup2;

import com.solsalix.unify.R;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.auth.AuthFlow;
import app.device.FragmentCallback;
import app.device.session.MessageListener;
import app.device.session.RouterStore;
import app.solbelor.AlertBuilder;
import app.solbelor.AppleSignInManager;
import app.solbelor.GoogleSignInHelper;
import app.nav.StackFragment;
import app.signup.ClickDispatcher;
import app.signup.DebouncedTouchListener;
import com.solsalix.unify.activity.Main2Activity;

public class LoginFragment extends StackFragment implements View.OnClickListener {

    public String loginEmail;
    /**
     * Tells the reload which action to take: 1 or 2 from the mode switch, 3 after a provider
     * sign-in, and 0 before either.
     */
    public int selectedOption = 0;
    public View rootView;
    /**
     * Token from the sign-in service. It is set back to null after a provider result that has no
     * token.
     */
    public String providerToken;
    public TextView titleView;
    public String provider;
    /**
     * Mode 1 result listener, created after setupViews, so it stays null if setupViews throws.
     */
    public ItemSelectListener loginCallback;
    public TextView messageView;
    /**
     * Created on demand because it needs the hosting Main2Activity. onResume and onActivityResult
     * both check for null, since either may run first.
     */
    public GoogleSignInHelper loginManager;
    public String providerUid;
    public TextView termsView;
    public AppleSignInManager serviceLogin;
    /**
     * Its callback is set in setupViews to a mode 0 ItemSelectListener.
     */
    public final AuthFlow authHelper = new AuthFlow();
    /**
     * True shows the login texts in updateLabels; false shows the sign-up texts.
     */
    public boolean isLoginMode = true;
    public TextView footerView;

    @Override
    public final void onResume() {
        super.onResume();
        if (this.loginManager == null) {
            // The cast requires the host to be a Main2Activity.
            this.loginManager = new GoogleSignInHelper((Main2Activity) this.j());
            this.loginManager.listener = new FragmentCallback(this, 8);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_main_login;
    }

    public final void updateLabels() {
        if (this.isLoginMode) {
            this.titleView.setText(R.string.login_title);
            this.messageView.setText(R.string.login_message);
            this.footerView.setText(R.string.login_footer);
            // The two string resources are joined with a space, and Html.fromHtml renders the
            // second part in the given font color.
            this.termsView.setText(Html.fromHtml(this.q(R.string.agree_terms_footer) + " <font color=\"#18CEF9\">" + this.q(R.string.agree_terms_footer_link_2) + "</font>"));
        } else {
            this.titleView.setText(R.string.signup_title);
            this.messageView.setText(R.string.signup_message);
            this.footerView.setText(R.string.signup_footer);
            this.termsView.setText(Html.fromHtml(this.q(R.string.agree_terms_footer_2) + " <font color=\"#18CEF9\">" + this.q(R.string.login_title) + "</font>"));
        }
    }

    public final void setupViews() {
        this.titleView = this.rootView.findViewById(R.id.title);
        this.messageView = this.rootView.findViewById(R.id.message);
        this.footerView = this.rootView.findViewById(R.id.footer);
        RelativeLayout fbLayout = this.rootView.findViewById(R.id.fb_login);
        RelativeLayout gLayout = this.rootView.findViewById(R.id.google_login);
        RelativeLayout manualLayout = this.rootView.findViewById(R.id.login_manually);
        RelativeLayout toggleLayout = this.rootView.findViewById(R.id.switch_login_mode);
        fbLayout.setOnClickListener(this);
        gLayout.setOnClickListener(this);
        manualLayout.setOnClickListener(this);
        toggleLayout.setOnClickListener(this);
        // Each legal address takes its lang value from a_2.d0(). footerText holds the privacy
        // policy address and url2 the terms address; listener mode 0 gets the terms address and
        // mode 1 the privacy address.
        String footerText = "https://cdn.example/legal/privacy_policy_content.html?lang=" + a_2.d0();
        String url2 = "https://cdn.example/legal/terms_of_use_content.html?lang=" + a_2.d0();
        NavigationListener listener1 = new NavigationListener(this,url2,0);
        NavigationListener listener2 = new NavigationListener(this,footerText,1);
        TextView term_of_use = this.rootView.findViewById(R.id.term_of_use);
        // The array order pairs listener1 and listener2 with what a_2.I does for the term_of_use
        // text.
        MessageListener[] listeners = new MessageListener[2];
        listeners[0] = listener1;
        listeners[1] = listener2;
        a_2.I(term_of_use, listeners);
        this.termsView = this.rootView.findViewById(R.id.agree_terms);
        // This is the same text as the login branch of updateLabels, which runs a few lines later
        // and sets it again.
        this.termsView.setText(Html.fromHtml(q(R.string.agree_terms_footer) + " <font color=\"#18CEF9\">" + q(R.string.agree_terms_footer_link_2) + "</font>"));
        this.termsView.setOnTouchListener(new DebouncedTouchListener(6,this));
        ItemSelectListener listener = new ItemSelectListener(this, 0);
        this.authHelper.callback=listener;
        this.updateLabels();
        // When pendingText contains .cn, both social provider buttons are hidden, leaving the
        // manual option and the mode switch.
        if (RouterStore.pendingText.contains(".cn")) {
            fbLayout.setVisibility(View.GONE);
            gLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View v) {
        // This fragment is the single click listener for all four option rows, so it branches on
        // view id; an id that matches none does nothing.
        int viewId = v.getId();
        if (viewId == R.id.google_login) {
            this.loginManager.startSignIn(this);
        } else if (viewId == R.id.fb_login) {
            this.authHelper.signIn(this);
        } else if (viewId == R.id.login_manually) {
            // The alert stores its layout in style and string ids in height and padding, and its
            // negative button goes to ClickDispatcher mode 25.
            AlertBuilder demoBuilder = new AlertBuilder();
            demoBuilder.style = R.layout.common_alert_with_handling_device;
            demoBuilder.height = R.string.demodevice_msg;
            demoBuilder.padding = R.string.common_later;
            demoBuilder.negativeListener = new ClickDispatcher(this,25);
            demoBuilder.show(this.l());
        } else if (viewId == R.id.switch_login_mode) {
            // isLoginMode is not flipped here. The click records 2 when in login mode or 1
            // otherwise, and the reload acts on that value.
            if (this.isLoginMode) {
                this.selectedOption = 2;
            } else {
                this.selectedOption = 1;
            }
            this.startReload();
        }
    }

    public final void showAlert(String title, String message) {
        // The update is scheduled before the dialog opens, so callers need not do it themselves.
        this.scheduleUpdate();
        a_2.showMessageDialog(this.l(), title, message);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to both the authHelper flow and the sign-in helper.
        this.authHelper.onActivityResult(requestCode, resultCode, data);
        // A result can arrive before onResume has created the helper, so it is built here the same
        // way.
        if (this.loginManager == null) {
            this.loginManager = new GoogleSignInHelper((Main2Activity) this.j());
            this.loginManager.listener = new FragmentCallback(this, 8);
        }
        this.loginManager.handleSignInResult(requestCode, resultCode, data);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // A setup failure is only printed, so the page still returns its view, but fields assigned
        // after the failing step stay null.
        try {
            setupViews();
            serviceLogin = new AppleSignInManager(j().getApplicationContext());
            loginCallback = new ItemSelectListener(this,1);
        }catch (Exception e){
            e.printStackTrace();
        }
        return rootView;
    }
}
