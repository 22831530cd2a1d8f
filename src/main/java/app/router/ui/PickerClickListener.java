/*
 * Confirms a number-picker dialog for one of two fragment types, chosen by kind. Both paths close
 * the dialog, show the picker's current text in the smart-connect row inside the container, and
 * store the matching entry of values as a view tag. Kind 0 then enables the
 * WirelessSettingsFragment's save button; any other kind enables the WirelessFragment's back
 * button first.
 */
package app.router.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import app.activities.BaseFragment;
import app.sheet.SettingsDialog;

import com.solsalix.unify.fragment.view.ConfigItem;

import java.util.ArrayList;
import com.solsalix.unify.R;

public final class PickerClickListener implements View.OnClickListener {

    public final int kind;

    public final NumberPickerView picker;

    /**
     * Read with the picker's raw-relative picked index, so it needs an entry for every picker
     * position or get throws.
     */
    public final ArrayList values;

    public final BaseFragment owner;

    public final LinearLayout container;
    public final SettingsDialog dialog;

    public PickerClickListener(BaseFragment owner, SettingsDialog dialog, LinearLayout container, NumberPickerView picker, ArrayList values, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.dialog = dialog;
        this.container = container;
        this.picker = picker;
        this.values = values;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // A kind-0 listener built with another owner type fails here with
                // ClassCastException.
                WirelessSettingsFragment wirelessSettingsFragmentTmp = (WirelessSettingsFragment) owner;
                wirelessSettingsFragmentTmp.getClass();

                dialog.dismiss();

                ((ConfigItem) container.findViewById(R.id.mesh_opt_smart_connect_list)).setMessage(picker.getContentByCurrValue());

                // The tag holds the list value rather than the display text, so the row keeps
                // both.
                container.findViewById(R.id.mesh_opt_smart_connect_list).setTag(values.get(picker.getPickedIndexRelativeToRaw()));

                wirelessSettingsFragmentTmp.saveButton.setEnabled(true);
                return;
            default:
                // Unlike kind 0, text and tag go to a TextView inside the row rather than to the
                // row itself.
                WirelessFragment wirelessFragmentPickerTmp = (WirelessFragment) owner;
                wirelessFragmentPickerTmp.backButton.setEnabled(true);

                dialog.dismiss();

                ((TextView) container.findViewById(R.id.mesh_opt_smart_connect_list).findViewById(2131296666)).setText(picker.getContentByCurrValue());

                container.findViewById(R.id.mesh_opt_smart_connect_list).findViewById(2131296666).setTag(values.get(picker.getPickedIndexRelativeToRaw()));
                return;
        }
    }
}
