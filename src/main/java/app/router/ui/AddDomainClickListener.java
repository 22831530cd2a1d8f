/*
 * Handles debounced clicks on WifiPasswordFragment by mode. Mode 0 validates the two inputs and
 * stops at the first failing one, showing its hint. Otherwise it appends a title/domain pair to
 * the blocked domains of RouterStore.parentalProfile and leaves the page. Mode 1 opens
 * RuleListFragment under the tag SelectDomains, and any other mode shows a dialog built from
 * resource ids.
 */
package app.router.ui;

import android.view.View;

import app.click.DebouncedClickListener;
import app.solbelor.DialogBuilder;

import com.drarano.router.hnap.data.ParentalProfile;
import com.drarano.router.hnap.data.TitleValue;
import app.device.session.RouterStore;

import java.util.ArrayList;

public final class AddDomainClickListener extends DebouncedClickListener {
    public final int mode;
    public final WifiPasswordFragment owner;

    public AddDomainClickListener(WifiPasswordFragment wifiPasswordFragment, int i) {
        super();
        this.mode = i;
        this.owner = wifiPasswordFragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        switch (this.mode) {
            case 0:
                WifiPasswordFragment wifiPasswordFragment = this.owner;
                String obj = wifiPasswordFragment.ssidInput.getText().toString();
                String obj2 = wifiPasswordFragment.passwordInput.getText().toString();
                int i;
                // The title must be 0 to 32 printable ASCII characters, space through tilde, so an
                // empty title passes but one containing é fails; ValidationTextWatcher applies the
                // same rule while typing.
                if (!wifiPasswordFragment.ssidInput.getText().toString().matches("[\\x20-\\x7e]{0,32}")) {
                    i = 2131691089;
                } else {
                    i = 0;
                }
                if (i != 0) {
                    WifiPasswordFragment.setTextOrHide(wifiPasswordFragment.ssidHint, i);
                    return;
                }
                int i2;
                // Accepts a domain-like string of 2 to 253 characters whose labels do not start
                // with a hyphen. It can be dotted labels with an alphabetic ending of 2 to 63
                // letters, or a looser run of labels. For example, example.com passes and
                // -example.com fails.
                if (!wifiPasswordFragment.passwordInput.getText().toString().matches("(?=^.{2,253}$)(((^((?!-)[a-zA-Z0-9-]{1,63}[^-]\\.)+[a-zA-Z]{2,63}$))|(^(\\.?(?!-)[a-zA-Z0-9-]{1,63}[^-]\\.?)+$))")) {
                    i2 = 2131690755;
                } else {
                    i2 = 0;
                }
                if (i2 != 0) {
                    WifiPasswordFragment.setTextOrHide(wifiPasswordFragment.passwordHint, i2);
                    return;
                }
                // An empty title falls back to the domain, cut to 32 characters so it still fits
                // the title limit; a 40-character domain gives its first 32 characters.
                if (obj.isEmpty()) {
                    if (obj2.length() > 32) {
                        obj = obj2.substring(0, 32);
                    } else {
                        obj = obj2;
                    }
                }
                ParentalProfile parentalProfile = RouterStore.parentalProfile;
                // Only the in-memory profile in RouterStore changes here; with no profile or no
                // filter nothing is added, yet the page still exits.
                if (!(parentalProfile == null || parentalProfile.ProfileFilter == null)) {
                    if (parentalProfile.ProfileFilter.BlockedDomains == null) {
                        // Creates the list on first use so the add below never meets a null list.
                        parentalProfile.ProfileFilter.BlockedDomains = new ArrayList();
                    }
                    parentalProfile.ProfileFilter.BlockedDomains.add(new TitleValue(obj, obj2));
                }
                wifiPasswordFragment.exitPage();
                return;
            case 1:
                RuleListFragment ruleListFragment = new RuleListFragment();
                this.owner.navigateDelayed(ruleListFragment, "SelectDomains", 2130772004, 2130772005, 2130772002, 2130772003);
                return;
            default:
                DialogBuilder dialogBuilder = new DialogBuilder();
                dialogBuilder.style = 2131492960;
                dialogBuilder.iconResId = 2131690823;
                dialogBuilder.themeResId = 2131689556;
                dialogBuilder.show(this.owner.l());
                return;
        }
    }
}
