package app.setup2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.check.CommonUtils;

import com.solsalix.unify.R;

/**
 * {@code FieldWatcher} listens for text changes on a form field in
 * {@link EmailSignUpFragment} and updates the corresponding UI state
 * (e.g. error labels, field backgrounds) as the user types.
 *
 * <p>Instances are created inside {@link EmailSignUpFragment#bindViews(View)}.
 * Each instance is bound to one of the three input fields via {@code type}:
 * <ul>
 *   <li>{@link #TYPE_NAME} — first-name field</li>
 *   <li>{@link #TYPE_EMAIL} — email field</li>
 *   <li>{@link #TYPE_PASSWORD} — password field</li>
 * </ul>
 *
 * @see EmailSignUpFragment#bindViews(View)
 */
public final class FieldWatcher implements TextWatcher {

    private static final int TYPE_NAME = 0;
    private static final int TYPE_EMAIL = 1;
    private static final int TYPE_PASSWORD = 2;

    public final int type;
    public final EmailSignUpFragment signUpFragment;

    /**
     * Creates a {@code FieldWatcher} bound to a specific input field.
     *
     * @param fragment the parent {@link EmailSignUpFragment}
     * @param type     one of {@link #TYPE_NAME}, {@link #TYPE_EMAIL}, or
     *                 {@link #TYPE_PASSWORD}
     */
    public FieldWatcher(EmailSignUpFragment fragment, int type) {
        this.type = type;
        this.signUpFragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No field needs work before a change; this switch has only a default that does nothing.
        switch (type) {
            default:
                break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (type) {
            case TYPE_NAME:
                EmailSignUpFragment fragment = this.signUpFragment;
                // This reads the field itself rather than s, so the result matches the current
                // contents of nameInput.
                String name = fragment.nameInput.getText().toString();
                if (name.length() == 0) {
                    fragment.contentView.findViewById(R.id.setupwizard_item_name)
                            .setBackgroundColor(fragment.o().getColor(R.color.d7_red));
                    fragment.contentView.findViewById(R.id.upwizard_name_error).setVisibility(View.VISIBLE);
                    return;
                }
                fragment.contentView.findViewById(R.id.setupwizard_item_name)
                        .setBackgroundColor(fragment.o().getColor(R.color.b_17_cyan));
                fragment.contentView.findViewById(R.id.upwizard_name_error).setVisibility(View.INVISIBLE);
                return;
            case TYPE_EMAIL:
                EmailSignUpFragment emailFragment = this.signUpFragment;
                String email = emailFragment.emailInput.getText().toString();
                // The explicit empty and "@" checks come first, so CommonUtils is only consulted
                // for non-empty text containing "@".
                if (email.length() == 0 || !email.contains("@")
                        || !CommonUtils.isValidEmail(email)
                        || !CommonUtils.isSafeString(email)) {
                    emailFragment.contentView
                            .findViewById(R.id.setupwizard_item_email)
                            .setBackgroundColor(emailFragment.o().getColor(R.color.d7_red));
                    emailFragment.contentView.findViewById(R.id.upwizard_email_error).setVisibility(View.VISIBLE);
                    return;
                }
                emailFragment.contentView
                        .findViewById(R.id.setupwizard_item_email)
                        .setBackgroundColor(emailFragment.o().getColor(R.color.b_17_cyan));
                emailFragment.contentView.findViewById(R.id.upwizard_email_error).setVisibility(View.INVISIBLE);
                return;
            default:
                // The password is checked on both onTextChanged and afterTextChanged; both calls
                // see the same text and produce the same UI state.
                EmailSignUpFragment.validatePassword(this.signUpFragment, s.toString());
                return;
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The name and email fields are validated in onTextChanged only; here only the password is
        // rechecked.
        switch (type) {
            case TYPE_NAME:
                break;
            case TYPE_EMAIL:
                break;
            default:
                EmailSignUpFragment.validatePassword(this.signUpFragment, s.toString());
                return;
        }
    }
}
