/*
 * Lets the user enter a new password twice and submit it. onCreateView wires both fields to
 * PasswordTextWatcher instances, keeps the submit button disabled and starts SettingsSaveTask mode
 * 0 on a worker thread. A click runs mode 1 on another thread when the fields match, or posts mode
 * 2 to the handler when they differ. applyLengthState and applyMatchState show or hide each
 * field's error text and color its divider.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drarano.router.hnap.data.DeviceSettings;

import app.activities.BaseFragment;
import com.solsalix.unify.R;

public class PasswordSetupFragment extends BaseFragment implements View.OnClickListener {
    /**
     * When true before the view is built, the description text and its divider are hidden.
     */
    public boolean busy = false;
    public DeviceSettings deviceSettings;
    public EditText newPasswordField;
    public EditText confirmPasswordField;
    public TextView lengthLabel;
    public TextView matchLabel;
    public Button submitButton;
    public View lengthDivider;
    public View matchDivider;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_password_setup;
    }

    /**
     * Exact, case-sensitive comparison; two empty fields count as matching.
     */
    public final boolean passwordsMatch() {
        String password = this.newPasswordField.getText().toString();
        return this.confirmPasswordField.getText().toString().equals(password);
    }

    @Override
    public final void onClick(View btn) {
        if (btn.getId() == R.id.btn_submit) {
            if (passwordsMatch()) {
                Thread submitter = new Thread(new SettingsSaveTask(this, 1));
                submitter.start();
                postMessage("");
                // Disabling submit after starting the save keeps a second tap from starting
                // another save thread.
                this.submitButton.setEnabled(false);
                return;
            }
            this.handler.post(new SettingsSaveTask(this, 2));
        }
    }

    /**
     * A save the router takes without a reboot or restart: the busy dialog closes and the page is
     * left.
     */
    public final void finishSave() {
        hideLoading();
        exitPage();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        if (this.busy) {
            this.contentView.findViewById(R.id.desc_text).setVisibility(8);
            this.contentView.findViewById(R.id.divider).setVisibility(8);
        }

        this.newPasswordField = (EditText) this.contentView.findViewById(R.id.new_password);
        this.confirmPasswordField = (EditText) this.contentView.findViewById(R.id.confirm_password);
        this.lengthLabel = (TextView) this.contentView.findViewById(R.id.label_reg_res_err);
        this.matchLabel = (TextView) this.contentView.findViewById(R.id.label_pw_match_err);
        // The length state uses pw_input2's divider and the match state uses pw_input1's.
        this.lengthDivider = this.contentView.findViewById(R.id.pw_input2).findViewById(R.id.view_divider);
        this.matchDivider = this.contentView.findViewById(R.id.pw_input1).findViewById(R.id.view_divider);
        this.submitButton = (Button) this.contentView.findViewById(R.id.btn_submit);
        this.submitButton.setOnClickListener(this);
        this.submitButton.setEnabled(false);

        this.newPasswordField.addTextChangedListener(new PasswordTextWatcher(this, 0));
        this.confirmPasswordField.addTextChangedListener(new PasswordTextWatcher(this, 1));

        Thread loader = new Thread(new SettingsSaveTask(this, 0));
        loader.start();
        this.postMessage("");
        return root;
    }

    /**
     * With valid true the error is hidden and the divider is plain; otherwise the message depends
     * on the current length of the new password.
     */
    public static void applyLengthState(PasswordSetupFragment page, boolean valid) {
        if (valid) {
            page.lengthLabel.setVisibility(8);
            page.lengthDivider.setBackgroundColor(page.o().getColor(R.color.bg_thin_line));
            return;
        }
        page.lengthLabel.setVisibility(0);
        int len = page.newPasswordField.getText().length();
        // e.g. 5 or 16 characters gives the range message, while 10 characters gives the other
        // message.
        if (len > 15 || len < 8) {
            page.lengthLabel.setText(R.string.txt_reg_pw_res_err);
        } else {
            page.lengthLabel.setText(R.string.txt_reg_pw_pid_err);
        }
        page.lengthDivider.setBackgroundColor(page.o().getColor(R.color.bg_thin_line_error));
    }

    public static void applyMatchState(PasswordSetupFragment page, boolean matched) {
        if (matched) {
            page.matchLabel.setVisibility(8);
            page.matchDivider.setBackgroundColor(page.o().getColor(R.color.bg_thin_line));
            return;
        }
        // Unlike the length label, the text here is always the same mismatch message.
        page.matchLabel.setText(R.string.txt_reg_pw_match_err);
        page.matchLabel.setVisibility(0);
        page.matchDivider.setBackgroundColor(page.o().getColor(R.color.bg_thin_line_error));
    }
}
