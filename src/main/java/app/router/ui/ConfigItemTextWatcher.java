/*
 * Reacts to edits of one ConfigItem on WirelessSettingsFragment by posting the item's message,
 * turned into display text, and enabling the save button. Mode 0 converts the message with a_2.N
 * and the context. Any other mode looks up a string resource id with a_2.P and posts null when
 * that id is 0.
 */
package app.router.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import android.support.v4.media.session.a_2;
import com.solsalix.unify.fragment.view.ConfigItem;

public final class ConfigItemTextWatcher implements TextWatcher {
    public final int mode;
    public final WirelessSettingsFragment fragment;
    public final ConfigItem item;

    public ConfigItemTextWatcher(WirelessSettingsFragment wirelessSettingsFragment, ConfigItem configItem, int n) {
        this.mode = n;
        this.fragment = wirelessSettingsFragment;
        this.item = configItem;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int n = this.mode;
        if (n != 0) {
            String message = this.item.getMessage();
            // Nothing happens when getMessage() returns null, so only an edit that leaves a
            // message on the item enables the save button.
            if (message != null) {
                WirelessSettingsFragment wirelessSettingsFragment = this.fragment;
                if (wirelessSettingsFragment.getContext() != null) {
                    Context context = wirelessSettingsFragment.getContext();
                    int stringId;
                    String string;
                    // A 0 from a_2.P means there is no resource to resolve, so null is posted
                    // instead of calling getString.
                    if (context != null && (stringId = a_2.P(message)) != 0) {
                        string = context.getString(stringId);
                    } else {
                        string = null;
                    }
                    wirelessSettingsFragment.postItemMessage(this.item, string);
                }
                // This sits outside the context check, so save is enabled even when the fragment
                // has no context and no message could be posted.
                wirelessSettingsFragment.saveButton.setEnabled(true);
            }
            return;
        }
        String message = this.item.getMessage();
        if (message != null) {
            WirelessSettingsFragment wirelessSettingsFragment = this.fragment;
            if (wirelessSettingsFragment.getContext() != null) {
                wirelessSettingsFragment.postItemMessage(this.item, a_2.N(wirelessSettingsFragment.getContext(), message));
            }
            wirelessSettingsFragment.saveButton.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        // beforeTextChanged and onTextChanged read mode and do nothing else.
        int n4 = this.mode;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        int n4 = this.mode;
    }
}
