/*
 * Shows a client's parental profile state and offers to add or edit a profile. onCreateView binds
 * the views, disables the back button and starts ClientInfoRunnable kind 0 on a new thread;
 * onResult clears the message and starts kind 1 the same way. hasProfile, isAllowed,
 * updateButtons, updateMessage and loadProfileName all dereference client, so it must be non-null
 * before they run. loadProfileName calls HnapClient synchronously, inside the method.
 */
package app.router.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;
import app.api.HnapClient;
import android.support.v4.media.session.a_2;

import com.drarano.router.hnap.data.ClientInfov2;
import com.drarano.router.hnap.data.ParentalProfile;
import com.solsalix.unify.fragment.view.ConfigItem;

import java.util.ArrayList;
import java.util.Iterator;
import com.solsalix.unify.R;

public class ProfileFragment extends BaseFragment implements FragmentCallback {
    public ClientInfov2 client;
    public ImageButton backButton;
    public String titleText;
    public String profileName;
    public View profileLayout;
    public TextView addButton;
    public ConfigItem nameItem;
    public ConfigItem ruleItem;
    public ConfigItem accessItem;
    public ConfigItem internetItem;
    public ConfigItem messageItem;

    /**
     * Kinds 2 and 3 of ProfileActionListener serve as the edit and add handlers that updateButtons
     * attaches to addButton.
     */
    public final ProfileActionListener editListener = new ProfileActionListener(this, 2);
    public final ProfileActionListener addListener = new ProfileActionListener(this, 3);

    @Override
    public final void goBack() {
        // backButton starts disabled in onCreateView, so until something enables it, back takes
        // the exitPage path.
        if (this.backButton.isEnabled()) {
            a_2.x(this);
        } else {
            exitPage();
        }
    }

    public final void updateButtons() {
        // A real profile with the internet switch on hides the add/edit area and detaches its
        // handler.
        if (hasProfile() && isAllowed()) {
            this.profileLayout.setVisibility(View.GONE);
            this.addButton.setOnClickListener(null);
            return;
        }
        this.profileLayout.setVisibility(View.VISIBLE);
        // The all-zero UUID marks a client that has no profile yet
        if (this.client.ProfileUUID != null && this.client.ProfileUUID.equals("00000000-0000-0000-0000-000000000000")) {
            this.addButton.setBackground(o().getDrawable(2131231755));
            this.addButton.setText(2131690818);
            this.addButton.setTextColor(o().getColor(2131099656));
            this.addButton.setOnClickListener(this.addListener);
            return;
        }
        this.addButton.setOnClickListener(this.editListener);
    }

    @Override
    public final void onResult(Fragment fragment, Object obj) {
        clearMessage();
        new Thread(new ClientInfoRunnable(this, 1)).start();
    }

    @Override
    public final int getLayoutId() {
        return 2131493048;
    }

    public final void updateMessage() {
        // Without a profile, the message keeps its earlier text; it is shown only while isAllowed
        // holds.
        if (hasProfile()) {
            this.messageItem.setMessage(this.profileName);
        }
        this.messageItem.setVisibility(isAllowed() ? View.VISIBLE : View.GONE);
    }

    public final boolean hasProfile() {
        // A null id, an empty id and the all-zero id all count as no profile.
        return (this.client.ProfileUUID == null || this.client.ProfileUUID.isEmpty() || this.client.ProfileUUID.equals("00000000-0000-0000-0000-000000000000")) ? false : true;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.backButton = (ImageButton) this.contentView.findViewById(R.id.backButton);
        this.nameItem = (ConfigItem) this.contentView.findViewById(R.id.profile_name);
        this.nameItem.inputField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        this.ruleItem = (ConfigItem) this.contentView.findViewById(R.id.profile_rules);
        this.accessItem = (ConfigItem) this.contentView.findViewById(R.id.drivers_make);
        this.internetItem = (ConfigItem) this.contentView.findViewById(R.id.profile_internet);
        this.messageItem = (ConfigItem) this.contentView.findViewById(R.id.ssid_lock_title);
        this.profileLayout = this.contentView.findViewById(R.id.profile_layout);
        this.addButton = (TextView) this.contentView.findViewById(R.id.profile_add_btn);
        this.titleText = getString(2131689826);
        this.backButton.setEnabled(false);
        clearMessage();
        new Thread(new ClientInfoRunnable(this, 0)).start();
        return onCreateView;
    }

    public final void loadProfileName() {
        ArrayList<ParentalProfile> arrayList;
        // Reset first, so a missing profile, a null list, no match or a thrown error all leave an
        // empty name.
        this.profileName = "";
        if (hasProfile()) {
            try {
                arrayList = HnapClient.getProfileListSettingsV2Lite().ProfileList;
                if (arrayList != null) {
                    Iterator<ParentalProfile> it = arrayList.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            ParentalProfile parentalProfile = it.next();
                            // Null entries and entries lacking UUID or Name are skipped; the first
                            // entry whose UUID equals the client's, case-sensitively, supplies the
                            // name.
                            if (parentalProfile == null) {
                                continue;
                            } else {
                                String uuid = parentalProfile.UUID;
                                if (!(uuid == null || parentalProfile.Name == null)) {
                                    if (this.client.ProfileUUID.equals(uuid)) {
                                        this.profileName = parentalProfile.Name;
                                        return;
                                    }
                                }
                            }
                        } else {
                            return;
                        }
                    }
                }
            } catch (Throwable th) {
                // Any Throwable, including runtime errors, is printed and swallowed, so the caller
                // only sees the empty name.
                th.printStackTrace();
            }
        }
    }

    public final boolean isAllowed() {
        // For example, a client with a real profile but the internet switch off gives false, which
        // keeps messageItem hidden and the add/edit area visible.
        boolean isSwitchChecked = this.internetItem.isSwitchChecked();
        return hasProfile() && isSwitchChecked;
    }
}
