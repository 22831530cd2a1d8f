/*
 * Handles a pick in one of several single-choice dialogs on the internet settings screen; the mode
 * fixed at construction selects which dialog it serves. Each branch writes the chosen label into
 * the owner's matching view and dismisses the dialog. Mode 0 also resets the owner's WAN settings
 * before calling selectType. Modes 1 and 2 set the dynamicMode flag and toggle a dependent layout,
 * and any other mode handles the reconnect choice.
 */
package app.router.ui;

import com.drarano.router.hnap.data.DNSSettings;

public final class DialogChoiceListener implements android.content.DialogInterface.OnClickListener {
    public final int mode;
    public final InternetFragment owner;
    public final String[] choices;

    public DialogChoiceListener(InternetFragment owner, String[] choices, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.choices = choices;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                // choices is indexed by which, so the array must match the items shown in the
                // dialog.
                owner.typeText.setMessage(choices[which]);
                // Clear the previous connection settings before switching type
                DNSSettings dns = owner.wanSettings.ConfigDNS;
                dns.Primary = "";
                dns.Secondary = "";
                owner.wanSettings.MacCloneEnable = false;
                owner.wanSettings.MacAddress = "";
                owner.wanSettings.IPAddress = "";
                owner.wanSettings.SubnetMask = "";
                owner.wanSettings.Gateway = "";
                owner.wanSettings.Username = "";
                owner.wanSettings.Password = "";
                owner.wanSettings.HostName = "";
                owner.wanSettings.ServiceName = "";
                owner.wanSettings.DsLite_Configuration = "";
                owner.wanSettings.DsLite_B4IPv4Address = "";
                owner.wanSettings.DsLite_AFTR_IPv6Address = "";
                // Not every reset value is empty: auto reconnect goes back to true and the idle
                // time to zero, so a new connection type starts from those defaults.
                owner.wanSettings.AutoReconnect = true;
                owner.wanSettings.MaxIdleTime = 0;
                // selectType is called only after every field above has been reset.
                owner.selectType(which);
                dialog.dismiss();
            }
            break;
            case 1: {
                owner.connectionTypeText.setText(choices[which]);
                // Index 0 counts as the automatic choice: it hides the auth layout, and any other
                // index shows it. Modes 1 and 2 both write the same dynamicMode flag.
                boolean autoVisible = which == 0;
                owner.dynamicMode = autoVisible;
                owner.authLayout.setVisibility(autoVisible ? android.view.View.GONE : android.view.View.VISIBLE);
                dialog.dismiss();
            }
            break;
            case 2: {
                owner.dsLiteConfigText.setText(choices[which]);
                boolean autoVisible = which == 0;
                owner.dynamicMode = autoVisible;
                owner.secondaryLayout.setVisibility(autoVisible ? android.view.View.GONE : android.view.View.VISIBLE);
                dialog.dismiss();
            }
            break;
            default:
                owner.reconnectModeText.setText(choices[which]);
                // Only index 0 turns auto reconnect on. Index 2 also fills in an idle time of 5
                // and shows its field, while every other index writes 0 and hides it.
                owner.wanSettings.AutoReconnect = (which == 0);
                if (which == 2) {
                    owner.maxIdleTimeEdit.setText("5");
                    owner.idleTimeLayout.setVisibility(android.view.View.VISIBLE);
                } else {
                    owner.maxIdleTimeEdit.setText("0");
                    owner.idleTimeLayout.setVisibility(android.view.View.GONE);
                }
                // Hides the keyboard that may be open for the idle time field, using that field's
                // window token.
                android.view.inputmethod.InputMethodManager inputMethodManager =
                        (android.view.inputmethod.InputMethodManager) owner.getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(owner.maxIdleTimeEdit.getWindowToken(), 0);
                dialog.dismiss();
                break;
        }
    }
}
