/*
 * Login page in the setup flow. onCreateView has the base class inflate the layout, builds the
 * toolbar, takes the navigator as the ApiHolder controller, loads saved account data and then
 * wires the views in initViews. The account and password fields are pre-filled from the saved data
 * when it holds an email. A WebView inside the page shows help content; goBack hides it first, and
 * onDestroyView tears it down. Clicks on the login container and the register text share one
 * ClickHandler.
 */
package app.setup2;

import com.solsalix.unify.R;
import app.nav.ProgressListener;
import app.nav.StackFragment;
import app.openapi2.AccountData;
import app.presenters.ClickHandler;
import app.router.ui.SetupScreenSelector;
import app.signup.ApiHolder;
import app.dialog.timeout.TimeoutStore;
import app.check.CommonUtils;
import app.dialogs.FaqWebViewClient;
import app.device.FragmentCallback;
import app.openapi2.OpenApiHelper;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ui.custom.view.edittext.ClearableEditText;
import app.signup.DebouncedTouchListener;

public class LoginFragment2 extends StackFragment implements ProgressListener {
    
    /**
     * Set from getNavigator by a cast; if the navigator is not an ApiHolder, the
     * ClassCastException is caught in onCreateView and initViews never runs.
     */
    public ApiHolder controller;
    public RelativeLayout buttonContainer; //登录布局
    public ClearableEditText accountEdit; //账号
    public TextView agreementText;  //免责声明 隐私等等
    public ClearableEditText passwordEdit; //密码
    public TextView registerText; //注册
    public View rootView;
    /**
     * Saved account data from CommonUtils.loadUserData; when it is null or has an empty email, the
     * fields stay blank.
     */
    public AccountData userInfo;
    public WebView webView;

    /**
     * Shared by buttonContainer and registerText, which initViews attaches it to.
     */
    public final ClickHandler clickHandler = new ClickHandler(this, 11);

    @Override
    public final void onDestroyView() {
        // Blanks, stops and destroys the WebView with its view, before dropping the reference so
        // its resources are released; the null check keeps a second call harmless.
        if (this.webView != null) {
            this.webView.loadUrl("");
            this.webView.stopLoading();
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.page_login;
    }

    @Override
    public final void goBack() {
        // While the help WebView is visible, Back blanks and hides it and stays on this page; only
        // a later Back, or one with no visible WebView, goes through the stack.
        if (this.webView != null && this.webView.getVisibility() == View.VISIBLE) {
            this.webView.loadUrl("");
            this.webView.setVisibility(View.GONE);
            return;
        }
        super.goBack();
    }

    public final void initViews() {
        // Needs rootView already set by onCreateView; if an ID is missing from page_login, the
        // later dereference throws and onCreateView catches it.
        RelativeLayout layout = rootView.findViewById(R.id.button_container);  //登录布局

        this.buttonContainer = layout;


        this.agreementText = (TextView) rootView.findViewById(R.id.agreement_text);  //隐私/免责声明
        this.registerText = (TextView) rootView.findViewById(R.id.register_text);  //注册
        this.webView = (WebView) rootView.findViewById(R.id.faq_content_view);
        WebSettings settings = this.webView.getSettings();
        // File access and JavaScript are enabled for the help pages, and a cached copy is used
        // when present, even a stale one, before the network.
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDefaultTextEncodingName("utf-8");
        this.webView.setWebViewClient(new FaqWebViewClient(this, 8));

        // The second tip sits in a colored font tag, so Html.fromHtml is needed to show it as
        // colored text instead of raw markup.
        String str = "" + q(R.string.txt_term_tip)
                + " " + "<font color=\"#18CEF9\">" + q(R.string.txt_term_tip2) + "</font>";
        this.agreementText.setText(Html.fromHtml(str));
        this.agreementText.setOnTouchListener(new DebouncedTouchListener(4, this));

        this.accountEdit = (ClearableEditText) rootView.findViewById(R.id.login_account_edit);  //账号

        this.passwordEdit = (ClearableEditText) rootView.findViewById(R.id.login_password_edit); //密码
        this.passwordEdit.setListener(new FragmentCallback(this, 6));
        // Pre-fills only when the saved email is non-empty; the password is copied as stored, and
        // a null one shows as empty text.
        if (this.userInfo != null && !TextUtils.isEmpty(this.userInfo.email)) {
            String account = this.userInfo.email;
            String password = this.userInfo.password;
            this.accountEdit.setText(account);
            this.passwordEdit.setText(password);
        }

        this.buttonContainer.setOnClickListener(this.clickHandler);  //登录
        this.registerText.setOnClickListener(this.clickHandler);   //注册
    }

    /**
     * Login button, once the fields passed their checks: the index provider (the check flow's
     * sign-in step) starts the cloud login with the typed account and password, and the flow moves
     * on when its answer comes.
     */
    public final void signIn() {
        // Navigates the owning stack to whatever index the index provider returns; the edit fields
        // are not read here.
        this.owningStack.navigate(this.indexProvider.getIndex());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set before initViews, which finds every view inside it.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Any failure below is only printed; the page still returns its view, possibly without
        // listeners or pre-filled fields.
        try {
             //登录界面
            this.toolbarHolder = android.support.v4.media.session.a_2.T(this.l(), q(R.string.txt_page_setup_title), 0, new SetupScreenSelector(this, 24));
            TimeoutStore navigator = this.getNavigator();
            this.controller = (ApiHolder) navigator;
            OpenApiHelper openApi = ((OpenApiHelper) navigator.controllers.get("OpenApiCtrl"));

            // Uses the controller cast just above, so that cast must succeed before the user data
            // can load.
            this.userInfo = CommonUtils.loadUserData(j(), this.controller);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.rootView;
    }
}
