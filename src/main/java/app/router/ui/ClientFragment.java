/*
 * Edits one client's name and its schedule choice. onCreateView wires the save button, which
 * starts disabled, the name field with its watcher, and the schedule row, then starts a background
 * settings task. validateName checks the typed name and posts a UiTask2 to show or clear the
 * field's error. onResult maps the label returned from a ScheduleFragment to selectedIndex. goBack
 * leaves directly only while the save button is disabled.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarano.router.hnap.data.ClientInfo;
import com.drarano.router.hnap.data.MACFilters2;

import app.activities.FragmentCallback;
import app.device.session.RouterStore;
import app.dialogs.ClickHandler;
import app.dialogs.SettingsTask;
import app.listeners.ItemListener;
import com.solsalix.unify.R;

public class ClientFragment extends BaseSettingsFragment implements FragmentCallback {
    public ClientInfo clientInfo;
    public EditText nameEdit;
    public MACFilters2 macFilters;
    public TextView statusLabel;
    public ImageButton actionButton;
    public TextView nameLabel;
    public String defaultName;
    public String alternateName;
    public TextView selectedLabel;
    /**
     * Index of the schedule choice, derived by onResult from the returned label.
     */
    public int selectedIndex = 0;
    public final ItemListener nameWatcher = new ItemListener(this, 3);
    public final ClickHandler clickListener = new ClickHandler(this, 10);

    /**
     * Accepts up to 15 letters, digits, spaces, underscores or hyphens; an empty name matches and
     * counts as valid. The error state is applied later on the handler's thread, while the boolean
     * is returned at once.
     */
    public static boolean validateName(ClientFragment page) {
        int errorMsgId = !page.nameEdit.getText().toString().matches("[a-zA-Z0-9 _-]{0,15}")
                ? R.string.txt_client_name_invalid : 0;
        page.handler.post(new UiTask2(page, errorMsgId, 0));
        return errorMsgId == 0;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_client_edit;
    }

    @Override
    public final void goBack() {
        // With save disabled the page exits at once; otherwise the call below is made instead of
        // exiting.
        if (!this.actionButton.isEnabled()) {
            exitPage();
        } else {
            android.support.v4.media.session.a_2.x(this);
        }
    }

    @Override
    public final void onResult(androidx.fragment.app.Fragment fragment, Object args) {
        String str = null;
        // Only a ScheduleFragment result carries a label; any other fragment leaves the selection
        // unchanged.
        if (fragment instanceof ScheduleFragment) {
            str = ((ScheduleFragment) fragment).filter;
        }
        if (str != null) {
            this.selectedLabel.setText(str);
            // e.g. a label equal to defaultName sets index 0, one equal to alternateName sets 1,
            // and a label matching neither stored name sets 2.
            if (str.equals(this.defaultName)) {
                this.selectedIndex = 0;
            } else if (str.equals(this.alternateName)) {
                this.selectedIndex = 1;
            } else {
                this.selectedIndex = 2;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        this.actionButton = (ImageButton) this.contentView.findViewById(R.id.save_button);
        this.actionButton.setOnClickListener(this.clickListener);
        this.actionButton.setEnabled(false);

        setLabelText(R.id.client_name, R.string.txt_client_label_setting_name);
        this.nameEdit = BaseSettingsFragment.findEditText(this.contentView, R.id.client_name);
        this.nameEdit.addTextChangedListener(this.nameWatcher);
        // 524288 is InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, which turns off keyboard suggestions
        // for the name.
        this.nameEdit.setInputType(524288);

        this.nameLabel = (TextView) this.contentView.findViewById(R.id.layout_type_title);
        this.statusLabel = (TextView) this.contentView.findViewById(R.id.in_device_status);
        LinearLayout scheduleRow = (LinearLayout) this.contentView.findViewById(R.id.schedule_layout);
        scheduleRow.setOnClickListener(this.clickListener);
        this.selectedLabel = (TextView) this.contentView.findViewById(R.id.txt_selected_nice);
        String model = RouterStore.currentRouter.modelNumber;
        // The schedule row and its category views are hidden when any of these checks holds; the
        // DIR-2150 test is case-sensitive while the covr-p2500 test ignores case.
        if (android.support.v4.media.session.a_2.g() || android.support.v4.media.session.a_2.i0() || android.support.v4.media.session.a_2.l(RouterStore.currentRouter, false) || android.support.v4.media.session.a_2.m(RouterStore.currentRouter) || model.equalsIgnoreCase("covr-p2500") || model.compareTo("DIR-2150") == 0) {
            // 8 is View.GONE, so the hidden views also take no space.
            scheduleRow.setVisibility(8);
            this.contentView.findViewById(R.id.category_text).setVisibility(8);
            this.contentView.findViewById(R.id.category_position).setVisibility(8);
        }

        // These two strings are what onResult compares the returned label against.
        this.defaultName = q(R.string.txt_nice_allow);
        this.alternateName = q(R.string.txt_nice_block);

        // The settings work runs in the background; the view is returned before it ends.
        new SettingsTask(this, 17).start();
        this.postMessage("");
        return root;
    }
}
