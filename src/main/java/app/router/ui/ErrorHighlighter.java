/*
 * Styles the Wi-Fi settings row that holds the focused field, or reports a result code. Kind 0 is
 * posted through runOnUiThread by NameTextWatcher. For kind 0, a nonzero messageId marks the row
 * as in error and shows that string, while 0 restores normal colors and hides the help text. Kinds
 * 1 and above both call scheduleUpdate and then pass the code to a_2.A.
 */
package app.router.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.activities.BaseFragment;
import com.solsalix.unify.R;

public final class ErrorHighlighter implements Runnable {
    public final int kind;
    public final WifiSettingsFragment owner;
    public final int messageId;

    public ErrorHighlighter(WifiSettingsFragment fragment, int messageId, int kind) {
        this.kind = kind;
        this.owner = fragment;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                WifiSettingsFragment fragment = owner;
                int errorId = messageId;
                if (errorId != 0) {
                    // passwordField is whatever EditText last gained focus (FocusListener kind 0),
                    // so the row may be the SSID row as well as the password row; the field's
                    // grandparent must be that LinearLayout.
                    LinearLayout row = (LinearLayout) fragment.passwordField.getParent().getParent();
                    TextView prefix = null;
                    // The label is picked by the row's id; a row with neither id keeps its label
                    // color but still gets the divider and help text changes.
                    if (row.getId() == R.id.row_password) {
                        prefix = (TextView) row.findViewById(R.id.label_wifi_pw);
                    } else if (row.getId() == R.id.row_ssid) {
                        prefix = (TextView) row.findViewById(R.id.label_wifi_name);
                    }
                    if (prefix != null) {
                        prefix.setTextColor(fragment.o().getColor(R.color.bg_thin_line_error));
                    }
                    View divider = row.findViewById(R.id.ssid_view);
                    divider.findViewById(R.id.view_divider).setBackgroundColor(fragment.o().getColor(R.color.bg_thin_line_error));
                    View helpRow = row.findViewById(R.id.pwd_help_text);
                    helpRow = helpRow.findViewById(R.id.layout_help_desc);
                    TextView errLabel = (TextView) helpRow;
                    // messageId is used as a string resource id.
                    errLabel.setText(errorId);
                    // 0 is View.VISIBLE.
                    errLabel.setVisibility(0);
                } else {
                    // Same lookup as the error branch, here restoring the plain line color and the
                    // white label.
                    LinearLayout row = (LinearLayout) fragment.passwordField.getParent().getParent();
                    TextView prefix = null;
                    if (row.getId() == R.id.row_password) {
                        prefix = (TextView) row.findViewById(R.id.label_wifi_pw);
                    } else if (row.getId() == R.id.row_ssid) {
                        prefix = (TextView) row.findViewById(R.id.label_wifi_name);
                    }
                    if (prefix != null) {
                        prefix.setTextColor(fragment.o().getColor(R.color.txt_color_white));
                    }
                    View divider = row.findViewById(R.id.ssid_view);
                    divider.findViewById(R.id.view_divider).setBackgroundColor(fragment.o().getColor(R.color.bg_thin_line));
                    View helpRow = row.findViewById(R.id.pwd_help_text);
                    helpRow = helpRow.findViewById(R.id.layout_help_desc);
                    TextView errLabel = (TextView) helpRow;
                    // 8 is View.GONE, which hides the message and frees its space.
                    errLabel.setVisibility(8);
                }
                break;
            }

            case 1: {
                BaseFragment fragment = owner;
                int code = messageId;
                fragment.scheduleUpdate();
                android.support.v4.media.session.a_2.A(code, fragment);
                break;
            }

            default: {
                BaseFragment fragment = owner;
                int code = messageId;
                fragment.scheduleUpdate();
                android.support.v4.media.session.a_2.A(code, fragment);
            }
        }
    }
}
