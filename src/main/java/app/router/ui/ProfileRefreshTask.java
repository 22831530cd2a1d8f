/*
 * Runnable that refreshes a ParentalControlFragment according to its stored mode. Mode 0 copies
 * the cached profile from RouterStore. Mode 1 also fetches the profile list and client list from
 * the router, records whether internet is fully paused, and posts a mode 3 task that wires the
 * listeners. Mode 2 fills the screen from selectedProfile and selectedItems: the name fields,
 * last-seen text, pause indicator, schedule summary and the list of the profile's devices. Every
 * mode writes straight into the fragment's public fields, so mode 2 expects an earlier mode 0 or 1
 * to have set selectedProfile, and selectedItems as well when the profile lists devices.
 */
package app.router.ui;

import android.text.format.DateUtils;

import app.account.FaqItemClickListener;
import app.api.HnapClient;
import app.clientlist.ItemAdapter;
import app.clientlist.SimpleItem;
import app.device.session.RouterStore;
import app.listeners.ItemListener;

import com.drarano.router.hnap.data.ClientInfov2;
import com.drarano.router.hnap.data.ParentalProfile;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class ProfileRefreshTask implements Runnable {
    public final int mode;
    public final ParentalControlFragment owner;

    /**
     * The mode selects the branch in run. Any value other than 0, 1 and 2 runs the listener
     * wiring.
     */
    public ProfileRefreshTask(ParentalControlFragment parentalControlFragment, int i) {
        this.mode = i;
        this.owner = parentalControlFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                ParentalControlFragment parentalControlFragment = this.owner;
                ParentalProfile parentalProfile = RouterStore.parentalProfile;
                parentalControlFragment.selectedProfile = parentalProfile;
                parentalControlFragment.refreshProfiles();
                parentalControlFragment.scheduleUpdate();
                return;
            case 1:
                ParentalControlFragment parentalControlFragment2 = this.owner;
                try {
                    // Errors from either call are ignored. If the first call succeeds and the
                    // second throws, profileItems is new while selectedItems keeps its earlier
                    // value.
                    parentalControlFragment2.profileItems = HnapClient.getProfileListSettingsV2Lite().ProfileList;
                    parentalControlFragment2.selectedItems = HnapClient.getClientInfoV2().ClientInfoLists;
                } catch (Throwable th) {
                }
                ParentalProfile parentalProfile2 = RouterStore.parentalProfile;
                parentalControlFragment2.selectedProfile = parentalProfile2;
                boolean z = false;
                // A null cached profile leaves loaded false. Mode 2 reads this flag to choose
                // between the paused and normal indicators.
                if (parentalProfile2 != null && parentalProfile2.IsFullPauseInternet) {
                    z = true;
                }
                parentalControlFragment2.loaded = z;
                parentalControlFragment2.refreshProfiles();
                // The listener wiring is posted through the fragment's handler rather than run
                // inline, so it runs on that handler's thread.
                parentalControlFragment2.handler.post(new ProfileRefreshTask(parentalControlFragment2, 3));
                parentalControlFragment2.scheduleUpdate();
                return;
            case 2:
                ParentalControlFragment parentalControlFragment3 = this.owner;
                // Name is dereferenced directly, so selectedProfile must be non-null here.
                parentalControlFragment3.filterItem.setMessage(parentalControlFragment3.selectedProfile.Name);
                parentalControlFragment3.filterItem.inputField.setInputType(524288);
                parentalControlFragment3.summaryView.setText(parentalControlFragment3.selectedProfile.Name);
                parentalControlFragment3.titleView.setText(String.format(parentalControlFragment3.subtitleText, parentalControlFragment3.selectedProfile.Name));
                // The last-seen line is shown only when LastSeen is non-empty; otherwise it is
                // hidden.
                String str = parentalControlFragment3.selectedProfile.LastSeen;
                if (str != null && !str.isEmpty()) {
                    parentalControlFragment3.statusView.setVisibility(0);
                    String lastSeen = parentalControlFragment3.selectedProfile.LastSeen;
                    Date date = null;
                    if (lastSeen != null) {
                        // LastSeen is read as a local date and time with no zone. Text that fails
                        // to parse leaves date null, and the line then ends with an empty suffix
                        // after the label.
                        DateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                        parser.setTimeZone(TimeZone.getDefault());
                        try {
                            date = parser.parse(lastSeen);
                        } catch (ParseException e) {
                        }
                    }
                    String d;
                    if (date == null) {
                        d = "";
                    } else {
                        // today's timestamps show only the time of day
                        DateFormat formatter;
                        if (DateUtils.isToday(date.getTime())) {
                            formatter = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                        } else {
                            formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        }
                        formatter.setTimeZone(TimeZone.getDefault());
                        d = formatter.format(date);
                    }
                    parentalControlFragment3.statusView.setText(parentalControlFragment3.titleText + " " + d);
                } else {
                    parentalControlFragment3.statusView.setVisibility(8);
                }
                // When loaded is true (set in mode 1 from IsFullPauseInternet), the loading view
                // is shown with one icon and label. When it is false, the view is hidden and the
                // other icon and label are used.
                if (parentalControlFragment3.loaded) {
                    parentalControlFragment3.loadingView.setVisibility(0);
                    parentalControlFragment3.iconView.setImageResource(2131230908);
                    parentalControlFragment3.countView.setText(2131690805);
                } else {
                    parentalControlFragment3.loadingView.setVisibility(8);
                    parentalControlFragment3.iconView.setImageResource(2131230907);
                    parentalControlFragment3.countView.setText(2131690789);
                }
                // The schedule summary uses one string when any schedule bitmap is non-empty and
                // the other string when none is. BedTimeScheduleBitmap2 is checked only when
                // GetOriginal() contains that name.
                String str2 = parentalControlFragment3.selectedProfile.BedTimeScheduleBitmap;
                if (str2 != null && !str2.isEmpty()) {
                    parentalControlFragment3.scheduleItem.setMessage(parentalControlFragment3.getString(2131689554));
                } else {
                    String str3 = parentalControlFragment3.selectedProfile.StandardScheduleBitmap;
                    if (str3 != null && !str3.isEmpty()) {
                        parentalControlFragment3.scheduleItem.setMessage(parentalControlFragment3.getString(2131689554));
                    } else if (parentalControlFragment3.selectedProfile.GetOriginal().contains("BedTimeScheduleBitmap2")) {
                        String str4 = parentalControlFragment3.selectedProfile.BedTimeScheduleBitmap2;
                        if (str4 != null && !str4.isEmpty()) {
                            parentalControlFragment3.scheduleItem.setMessage(parentalControlFragment3.getString(2131689554));
                        } else {
                            parentalControlFragment3.scheduleItem.setMessage(parentalControlFragment3.getString(2131689553));
                        }
                    } else {
                        parentalControlFragment3.scheduleItem.setMessage(parentalControlFragment3.getString(2131689553));
                    }
                }
                // The adapter is rebuilt from scratch. When Devices is null the adapter stays
                // empty and notifyDataSetChanged is not called.
                parentalControlFragment3.profileAdapter.clear();
                ArrayList<String> arrayList = parentalControlFragment3.selectedProfile.Devices;
                if (arrayList != null) {
                    int i = 0;
                    for (String next : arrayList) {
                        // Each profile MAC is matched case-insensitively against the client list,
                        // and only the first match adds an item. A MAC with no match adds nothing
                        // but still uses up its index. For example, devices aa, bb and cc with no
                        // client for bb give items with ids 0 and 2.
                        for (ClientInfov2 next2 : (ArrayList<ClientInfov2>) parentalControlFragment3.selectedItems) {
                            if (!next.equalsIgnoreCase(next2.MacAddress)) {
                                continue;
                            }
                            // The label prefers the nickname, then the device name, then a
                            // fallback string, and unknownLabel holds it as scratch storage. Both
                            // NickName and DeviceName must be non-null.
                            if (!next2.NickName.isEmpty()) {
                                parentalControlFragment3.unknownLabel = next2.NickName;
                            } else if (!next2.DeviceName.isEmpty()) {
                                parentalControlFragment3.unknownLabel = next2.DeviceName;
                            } else {
                                parentalControlFragment3.unknownLabel = parentalControlFragment3.getString(2131691073);
                            }
                            ItemAdapter itemAdapter = parentalControlFragment3.profileAdapter;
                            String str5 = parentalControlFragment3.unknownLabel;
                            SimpleItem simpleItem = new SimpleItem();
                            simpleItem.id = i;
                            simpleItem.text = str5;
                            itemAdapter.addItem(simpleItem);
                            break;
                        }
                        // the item id is the device's position in the profile's device list
                        i++;
                    }
                    parentalControlFragment3.profileAdapter.notifyDataSetChanged();
                }
                return;
            default:
                ParentalControlFragment parentalControlFragment4 = this.owner;
                // The add button starts disabled. Five click listeners are set that differ only by
                // mode, along with the filter field's text watcher and the adapter's item click
                // listener.
                parentalControlFragment4.addButton.setEnabled(false);
                parentalControlFragment4.addButton.setOnClickListener(new ProfileActionClickListener(parentalControlFragment4, 0));
                parentalControlFragment4.deleteButton.setOnClickListener(new ProfileActionClickListener(parentalControlFragment4, 1));
                parentalControlFragment4.filterItem.setTextWatcher(new ItemListener(parentalControlFragment4, 2));
                parentalControlFragment4.panelView.setOnClickListener(new ProfileActionClickListener(parentalControlFragment4, 2));
                parentalControlFragment4.scheduleItem.setOnClickListener(new ProfileActionClickListener(parentalControlFragment4, 3));
                parentalControlFragment4.accessItem.setOnClickListener(new ProfileActionClickListener(parentalControlFragment4, 4));
                parentalControlFragment4.profileAdapter.clickListener = new FaqItemClickListener(parentalControlFragment4, 2);
                return;
        }
    }
}
