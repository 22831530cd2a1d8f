/*
 * Checks the Wi-Fi password as it is typed on WifiPasswordFragment. After every edit it reads the
 * whole field. Under 8 characters it shows the short-password message and disables the next
 * button; otherwise it hides the message and enables the button. The other two TextWatcher
 * callbacks do nothing.
 */
package app.setup2;

import com.solsalix.unify.R;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public final class PasswordWatcher implements TextWatcher
{

    public final WifiPasswordFragment owner;
	public final EditText passwordField;
	public final Button nextButton;

	public PasswordWatcher(WifiPasswordFragment fragment, EditText editText, Button button)
	{
        this.owner = fragment;
        this.passwordField = editText;
        this.nextButton = button;
	}

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // Length counts UTF-16 chars. Example: 7 chars keeps next disabled, and the 8th char
        // enables it.
        int pwdLength = this.passwordField.getText().toString().length();
        View btnNext = this.nextButton;
        WifiPasswordFragment fragment = this.owner;
        if(pwdLength < 8) {
            ((TextView)fragment.contentView.findViewById(R.id.wps_msg)).setText(R.string.aps_required_short_password);
            fragment.contentView.findViewById(R.id.wps_msg).setVisibility(View.VISIBLE);
            btnNext.setEnabled(false);
        }
        else {
            // GONE removes the message's space as well, so the layout closes up once the password
            // is long enough.
            fragment.contentView.findViewById(R.id.wps_msg).setVisibility(View.GONE);
            btnNext.setEnabled(true);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count)
    {
    }
}
