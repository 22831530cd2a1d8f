package app.setup2;

import app.device.FragmentCallback;
import app.nav.ProgressListener;
import app.nav.StackFragment;
import app.router.ui.SetupScreenSelector;
import app.signup.DebouncedTouchListener;
import app.signup.ToggleDispatcher;
import app.device.session.MessageListener;
import app.check.CommonUtils;

import app.common.Logger;

import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ui.custom.view.edittext.ClearableEditText;

/**
 * <p>Collects the user's first name, email address, and password with real-time
 * validation; {@code onClick(View)} checks the fields again before signing up.</p>
 *
 * <h2>Fields</h2>
 * <ul>
 *   <li>Name — must not be blank.</li>
 *   <li>Email address — must contain "@", pass {@code CommonUtils#isValidEmail}
 *       and be accepted by {@code CommonUtils#isSafeString}.</li>
 *   <li>Password — must be 6–30 characters (enforced by
 *       {@code validatePassword(EmailSignUpFragment, String)}).</li>
 * </ul>
 *
 */
public class EmailSignUpFragment extends StackFragment implements View.OnClickListener, ProgressListener {

    /**
     * Inline error label shown below the password field.
     */
    public TextView errorView;

    /**
     * Text view next to the terms checkbox.
     */
    public TextView termsView;

    /**
     * "Sign Up" submit button; starts disabled.
     */
    public RelativeLayout submitButton;

    /**
     * First-name input.
     */
    public ClearableEditText nameInput;

    /**
     * Email-address input.
     */
    public ClearableEditText emailInput;

    /**
     * Password input.
     */
    public ClearableEditText passwordInput;

    /**
     * Validates the password field against the 6–30 character rule and updates the
     * error label and background colour accordingly.
     *
     * @param fragment the signup fragment (used to access resources)
     * @param password the current password text
     */
    public static void validatePassword(EmailSignUpFragment fragment, String password) {
        // Lengths from 6 to 30 inclusive pass; an empty or null password fails.
        if (!TextUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 30) {
            fragment.errorView.setVisibility(View.INVISIBLE);
            fragment.contentView.findViewById(com.solsalix.unify.R.id.setupwizard_item_psw).setBackgroundColor(fragment.o().getColor(com.solsalix.unify.R.color.b_17_cyan));
        } else {
            fragment.errorView.setVisibility(View.VISIBLE);
            fragment.contentView.findViewById(com.solsalix.unify.R.id.setupwizard_item_psw).setBackgroundColor(fragment.o().getColor(com.solsalix.unify.R.color.d7_red));
        }
    }

    @Override
    public final int getLayoutId() {
        return com.solsalix.unify.R.layout.setupwizard_email;
    }

    /**
     * Locates all required views, wires up listeners, sets initial button state,
     * and sets the clickable URL spans for the Terms of Use / Privacy Policy text.
     */
    public final void bindViews(View view) {
        this.nameInput = view.findViewById(com.solsalix.unify.R.id.upwizard_name_input);
        this.emailInput = view.findViewById(com.solsalix.unify.R.id.upwizard_email_input);
        this.passwordInput = view.findViewById(com.solsalix.unify.R.id.upwizard_psw_input);
        this.passwordInput.setListener(new FragmentCallback(this, 7));
        this.errorView = view.findViewById(com.solsalix.unify.R.id.upwizard_password_error);
        this.termsView = view.findViewById(com.solsalix.unify.R.id.upwizard_eula);
        // The second string is wrapped in a font tag so it appears in a different colour from the
        // checkbox text.
        this.termsView.setText(Html.fromHtml(this.q(com.solsalix.unify.R.string.checkbox_check) + " <font color=\"#18CEF9\">" + this.q(com.solsalix.unify.R.string.d7_model_303_android_106) + "</font>"));
        this.termsView.setOnTouchListener(new DebouncedTouchListener(5, this));
        this.submitButton = view.findViewById(com.solsalix.unify.R.id.signup_email);
        // Submit starts disabled; only the listeners set up here can enable it later.
        this.submitButton.setEnabled(false);
        this.nameInput.addTextChangedListener(new FieldWatcher(this, 0));
        this.emailInput.addTextChangedListener(new FieldWatcher(this, 1));
        this.passwordInput.addTextChangedListener(new FieldWatcher(this, 2));
        CheckBox checkbox = view.findViewById(com.solsalix.unify.R.id.eula_checkbox);
        checkbox.setOnCheckedChangeListener(new ToggleDispatcher(this, 12));
        this.submitButton.setOnClickListener(this);
        // Both URLs append the same language value so the legal pages match the app language.
        String privacyUrl = "https://docs.example/legal/privacy_policy_content.html?lang=" + a_2.d0();
        String termsUrl = "https://docs.example/legal/terms_of_use_content.html?lang=" + a_2.d0();
        LinkClickListener termsListener = new LinkClickListener(this, termsUrl, 0);
        LinkClickListener privacyListener = new LinkClickListener(this, privacyUrl, 1);
        // The listener order matches the spans in the toseula text: terms first, then privacy.
        a_2.I((TextView) view.findViewById(com.solsalix.unify.R.id.toseula), new MessageListener[]{termsListener, privacyListener});
    }

    /**
     * Handles the "Sign Up" button tap.
     *
     * <p>Checks the name, password and email fields; when all are valid, logs the
     * sign-up attempt, calls postOperation("") and then startReload().</p>
     *
     */
    @Override
    public final void onClick(View view) {
        if (view.getId() == com.solsalix.unify.R.id.signup_email) {
            try {
                // Fields are checked in the order name, password, email, and the first failure
                // stops the flow; only the name failure moves focus.
                if (this.nameInput.getText().length() == 0) {
                    this.contentView.findViewById(com.solsalix.unify.R.id.setupwizard_item_name).setBackgroundColor(this.o().getColor(com.solsalix.unify.R.color.d7_red));
                    this.contentView.findViewById(com.solsalix.unify.R.id.upwizard_name_error).setVisibility(View.VISIBLE);
                    this.nameInput.requestFocus();
                    return;
                }

                if (!TextUtils.isEmpty(this.passwordInput.getText().toString()) && this.passwordInput.getText().length() >= 6 && this.passwordInput.getText().length() <= 30) {
                    String name = this.nameInput.getText().toString();
                    String email = this.emailInput.getText().toString();
                    if (email.length() != 0 && email.contains("@") && CommonUtils.isValidEmail(email)) {
                        // An email that passes the format check but fails isSafeString gets the
                        // same error display as an invalid one.
                        if (!CommonUtils.isSafeString(email)) {
                            this.contentView.findViewById(com.solsalix.unify.R.id.setupwizard_item_email).setBackgroundColor(this.o().getColor(com.solsalix.unify.R.color.d7_red));
                            this.contentView.findViewById(com.solsalix.unify.R.id.upwizard_email_error).setVisibility(View.VISIBLE);
                            return;
                        }

                        Logger.info("EmailSignUp", "onClick", "Trace: <------ sign up --------->");
                        Logger.debug("EmailSignUp", "onClick", "Trace: first name = " + name);
                        Logger.debug("EmailSignUp", "onClick", "Trace: userId = " + email);
                        Logger.debug("EmailSignUp", "onClick", "Trace: <------ sign up --------->");
                        // The operation is posted before startReload so the reload follows the
                        // sign-up request.
                        this.postMessage("");
                        this.startReload();
                    } else {
                        this.contentView.findViewById(com.solsalix.unify.R.id.setupwizard_item_email).setBackgroundColor(this.o().getColor(com.solsalix.unify.R.color.d7_red));
                        this.contentView.findViewById(com.solsalix.unify.R.id.upwizard_email_error).setVisibility(View.VISIBLE);
                    }
                } else {
                    this.errorView.setVisibility(View.VISIBLE);
                    this.contentView.findViewById(com.solsalix.unify.R.id.setupwizard_item_psw).setBackgroundColor(this.o().getColor(com.solsalix.unify.R.color.d7_red));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("EmailSignUp", "onClick", e.getMessage());
            }
        }
    }


    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);

        try {
            // If toolbar setup throws, bindViews is skipped and the inputs stay unbound.
            this.toolbarHolder = a_2.T(this.l(), this.q(com.solsalix.unify.R.string.sign_up_email_login_view), 0, new SetupScreenSelector(this, 25));
            this.bindViews(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
}
