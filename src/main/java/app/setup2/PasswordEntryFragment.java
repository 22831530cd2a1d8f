/*
 * Shows a password field with a Next button and a show-or-hide toggle. Both are handled by
 * ConfirmClickListener instances, told apart by index 0 and 1. The field and toggle are stored in
 * public fields after lookup. selectedIndex and selectedName start unset, as -1 and null.
 */
package app.setup2;

import com.solsalix.unify.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import app.nav.StackFragment;

public class PasswordEntryFragment extends StackFragment {
    public int selectedIndex = -1;
    public String selectedName = null;
    public EditText passwordField;
    public ImageButton visibilityToggle;

    @Override
    public final int getLayoutId() {
        return R.layout.k_setup2_fragment_loging;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        passwordField = (EditText) contentView.findViewById(R.id.K_SETUP2_EDITTEXT_LOGIN_PASSWORD_ACTIVATION);
        visibilityToggle = (ImageButton) contentView.findViewById(R.id.K_SETUP2_IBTN_PASSWORD_SHOW_OR_NOT);
        ((Button) contentView.findViewById(R.id.K_SETUP2_BUTTON_NEXT)).setOnClickListener(new ConfirmClickListener(this, 0));
        visibilityToggle.setOnClickListener(new ConfirmClickListener(this, 1));
        return rootView;
    }
}
