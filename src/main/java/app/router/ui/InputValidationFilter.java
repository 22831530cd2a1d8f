/*
 * Validates text typed into fields of the internet settings screen, returning an error message, or
 * null when the value is accepted. Mode 0 checks an MTU number against a range chosen by the id of
 * the owner's current input view. Any other mode checks a MAC address. Messages come from the
 * owning InternetFragment, so owner.target must be one.
 */
package app.router.ui;

import com.solsalix.unify.R;

public final class InputValidationFilter extends app.check.Logger {
    public final int mode;
    public final app.dialogs.ClickHandler owner;

    public InputValidationFilter(app.dialogs.ClickHandler owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final String validate(android.text.Editable editable) {
        String errorMessage;
        switch (mode) {
            case 0: {
                errorMessage = null;
                try {
                    int mtu = Integer.parseInt(editable.toString());
                    // Every range has a floor of 1280 and differs only in its ceiling: 1500 for
                    // the MTU and auth MTU fields, 1460 for PPTP and L2TP, and 1492 for PPPoE. For
                    // example, 1495 passes on the first group and fails on the PPPoE field.
                    if (((InternetFragment) owner.target).inputView.getId() == R.id.mtu_input
                            || ((InternetFragment) owner.target).inputView.getId() == R.id.auth_mtu_input) {
                        if (mtu > 1500 || mtu < 1280) {
                            errorMessage = ((InternetFragment) owner.target).getString(R.string.mtu_range_pppoe_dslite_error);
                        }
                    } else if (((InternetFragment) owner.target).inputView.getId() == R.id.pptp_mtu_input
                            || ((InternetFragment) owner.target).inputView.getId() == R.id.l2tp_mtu_input) {
                        if (mtu > 1460 || mtu < 1280) {
                            errorMessage = ((InternetFragment) owner.target).getString(R.string.mtu_pptp_l2tp_error);
                        }
                    } else if (((InternetFragment) owner.target).inputView.getId() == R.id.pppoe_mtu_input && (mtu > 1492 || mtu < 1280)) {
                        errorMessage = ((InternetFragment) owner.target).getString(R.string.mtu_range_pppoe_error);
                    }
                } catch (Throwable error) {
                    errorMessage = ((InternetFragment) owner.target).getString(R.string.mtu_invalid_error);
                }
                return errorMessage;
            }
            default: {
                errorMessage = null;
                String value = editable.toString();
                String macPattern = "(?i)^\\s*([\\da-f]{2}:){5}[\\da-f]{2}\\s*$";
                // Both the colon and the dash pattern ignore case. Spaces at either end are
                // allowed.
                String dashMacPattern = "(?i)^\\s*([\\da-f]{2}\\-){5}[\\da-f]{2}\\s*$";
                // Accepts six two-digit hex pairs that use one separator kind throughout, so
                // "aa:bb:cc:dd:ee:ff" passes but a mix of colons and dashes fails.
                if (!value.matches(macPattern) && !value.matches(dashMacPattern)) {
                    errorMessage = ((InternetFragment) owner.target).getString(R.string.mac_invalid_error);
                }
                return errorMessage;
            }
        }
    }
}
