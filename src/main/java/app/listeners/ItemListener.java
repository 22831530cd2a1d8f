package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.router.ui.ClientFragment;
import app.router.ui.DeviceSettingsFragment;
import app.router.ui.DataLoadRunnable;
import app.router.ui.LanSettingsFragment;
import app.router.ui.MacFilterEditFragment;
import app.router.ui.MacScheduleFragment;
import app.router.ui.ParentalControlFragment;
import app.router.ui.ProfileFragment;
import app.router.ui.ScheduleEditorFragment;
import app.router.ui.ScheduleRuleFragment;
import app.router.ui.UiTask;
import app.router.ui.VlanServiceFragment;
import app.setup2.PasswordFragment;

/**
 * Text watcher of the router edit pages; the kind names the page. An edit marks the page as
 * changed (its save button comes on) and, where the page has one, runs its field check.
 */
public final class ItemListener implements TextWatcher {
    public final Object target;
    public final int kind;

    public ItemListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.kind) {
            case 1:
                // The client's profile page: its back button saves the new name.
                ((ProfileFragment) this.target).backButton.setEnabled(true);
                return;
            case 2: {
                // A profile's page: the name goes to the page's name, which its save reads.
                ParentalControlFragment page = (ParentalControlFragment) this.target;
                page.summaryView.setText(s.toString());
                page.selectedProfile.Name = s.toString();
                page.addButton.setEnabled(true);
                return;
            }
            case 3: {
                ClientFragment page = (ClientFragment) this.target;
                page.actionButton.setEnabled(true);
                ClientFragment.validateName(page);
                return;
            }
            case 4:
                ((DeviceSettingsFragment) this.target).changed = true;
                return;
            case 6:
                ((LanSettingsFragment) this.target).saveButton.setEnabled(true);
                return;
            case 7: {
                MacFilterEditFragment page = (MacFilterEditFragment) this.target;
                page.saveButton.setEnabled(true);
                page.validateName();
                return;
            }
            case 8:
                ((MacScheduleFragment) ((DataLoadRunnable) ((UiTask) this.target).target).owner).saveButton.setEnabled(true);
                return;
            case 9:
                ((ScheduleEditorFragment) this.target).saveButton.setEnabled(true);
                return;
            case 10:
                ((ScheduleRuleFragment) this.target).saveButton.setEnabled(true);
                return;
            case 11: {
                VlanServiceFragment page = (VlanServiceFragment) this.target;
                page.validateLayout(page.vidLayout);
                return;
            }
            case 12:
                // The setup password page: an empty password cannot be submitted; the rules are
                // checked on submit.
                ((PasswordFragment) this.target).nextButton.setEnabled(s.length() > 0);
                return;
            default:
                return;
        }
    }
}
