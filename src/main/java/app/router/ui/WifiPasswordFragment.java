/*
 * Form for a Wi-Fi SSID and password. When the view is created it attaches a ValidationTextWatcher
 * to each input (code 0 for SSID, 1 for password), routes the confirm, clear and toggle controls
 * to AddDomainClickListener codes 0, 1 and 2, and starts ConfirmTask code 0 on a background
 * thread. onStop hides the soft keyboard, and setTextOrHide shows or hides a hint text view by
 * resource id.
 */
package app.router.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import com.solsalix.unify.R;

public class WifiPasswordFragment extends app.activities.BaseFragment {

    public ImageButton toggleButton;

    public TextView ssidHint;
    public EditText ssidInput;

    public TextView passwordHint;
    public EditText passwordInput;

    public View clearView;
    public Button confirmButton;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_wifi_password;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        confirmButton = contentView.findViewById(R.id.confirm_btn);
        clearView = contentView.findViewById(R.id.clear_view);
        toggleButton = contentView.findViewById(R.id.toggle_btn);

        ssidInput = contentView.findViewById(R.id.ssid_input);
        passwordInput = contentView.findViewById(R.id.password_input);

        ssidHint = contentView.findViewById(R.id.ssid_hint);
        passwordHint = contentView.findViewById(R.id.password_hint);

        ssidInput.addTextChangedListener(new ValidationTextWatcher(this, 0));
        passwordInput.addTextChangedListener(new ValidationTextWatcher(this, 1));

        confirmButton.setOnClickListener(new AddDomainClickListener(this, 0));
        clearView.setOnClickListener(new AddDomainClickListener(this, 1));
        toggleButton.setOnClickListener(new AddDomainClickListener(this, 2));

        clearMessage();
        new Thread(new ConfirmTask(this, 0)).start();

        return v;
    }

    @Override
    public final void onStop() {
        super.onStop();
        Activity activity = getActivity();
        if (activity != null) {
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE; a null activity or
            // manager skips hiding.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
            if (imm != null) {
                View currentFocus = activity.getCurrentFocus();
                // With no focused view a new, unattached View is used, whose window token is null.
                imm.hideSoftInputFromWindow((currentFocus == null ? new View(activity) : currentFocus).getWindowToken(), 0);
            }
        }
    }

    /**
     * A null view is ignored; resource id 0, which Android never assigns to a resource, hides the
     * view as GONE; any other id sets the text and makes the view visible.
     */
    public static void setTextOrHide(TextView textView, int resId) {
        if (textView == null) {
            return;
        }

        if (resId == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(resId);
            textView.setVisibility(View.VISIBLE);
        }
    }

}
