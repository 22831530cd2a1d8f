/*
 * Runnable that drives the parental-control blocked-domain screen, with the mode choosing the job.
 * Modes 0 and 2 load the fragment's domain rules and redraw the list, and mode 0 first reads the
 * router's domain limit into pageSize. Mode 1 rebuilds the adapter rows and the button states from
 * the fragment's domains, editing flag and isNew flag. Mode 3 saves the profile to the router in
 * the background, then queues mode 4 on the UI thread, which navigates back to whichever page it
 * finds.
 */
package app.router.ui;

import com.solsalix.unify.R;
import app.account.FaqItemClickListener;
import app.api.HnapClient;
import app.clientlist.IconTextItem;
import app.clientlist.ListRow;
import app.clientlist.SimpleItem;
import app.clientlist.TextItem;
import app.device.session.RouterStore;

import com.drarano.router.hnap.data.ParentalProfile;
import com.drarano.router.hnap.data.ProfileSettingsV2Lite;
import com.drarano.router.hnap.data.TitleValue;

import java.util.ArrayList;
import java.util.Iterator;

public final class ParentalUpdateTask implements Runnable {

    public final BlockedDomainsFragment owner;
    public final int mode;

    public ParentalUpdateTask(BlockedDomainsFragment parentalClientBlockedDomainChildFragment, int i) {
        this.mode = i;
        this.owner = parentalClientBlockedDomainChildFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // If reading the limit fails, pageSize keeps its previous value and the rules are
            // still loaded and shown.
            case 0:
                try {
                    this.owner.pageSize = HnapClient.getParentalControlV2Settings().MaxNumOfDomainFilter;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                this.owner.loadRules();
                this.owner.refreshList();
                this.owner.scheduleUpdate();
                return;
            case 1:
                // In edit mode every domain becomes a ListRow with ids counting from 0. The
                // fragment's item click listener is installed, and there is no add row and no
                // footer.
                if (this.owner.editing) {
                    this.owner.titleView.setVisibility(8);
                    this.owner.saveButton.setText(R.string.DI336_2045_024);
                    this.owner.saveButton.setVisibility(0);
                    this.owner.cancelView.setVisibility(0);
                    this.owner.domainAdapter.clickListener = new FaqItemClickListener(this.owner, 5);
                    this.owner.domainAdapter.clear();
                    int rule_id = 0;
                    Iterator it = this.owner.domains.iterator();
                    while (it.hasNext()) {
                        TitleValue titlevalue = (TitleValue) it.next();
                        String name = titlevalue.Title;
                        String url = titlevalue.Value;
                        this.owner.domainAdapter.addItem(new ListRow(url, name, rule_id, 0));
                        rule_id++;
                    }
                    this.owner.domainAdapter.notifyDataSetChanged();
                    return;
                }
                int rule_id2 = 0;
                // A visibility of 0 means VISIBLE and 8 means GONE. For an existing profile, an
                // empty list shows the save button and hides the add button, and a non-empty list
                // does the reverse.
                if (this.owner.domains.size() == 0) {
                    this.owner.titleView.setVisibility(0);
                    if (!this.owner.isNew) {
                        this.owner.saveButton.setVisibility(0);
                        this.owner.addButton.setVisibility(8);
                    }
                } else {
                    this.owner.titleView.setVisibility(8);
                    if (!this.owner.isNew) {
                        this.owner.saveButton.setVisibility(8);
                        this.owner.addButton.setVisibility(0);
                    }
                }
                // A new profile relabels the save button, shows it only when at least one domain
                // exists and always hides the cancel view.
                if (this.owner.isNew) {
                    this.owner.saveButton.setText(R.string.Eula_DI422_2092_010);
                    if (this.owner.domains.size() == 0) {
                        this.owner.saveButton.setVisibility(8);
                    } else {
                        this.owner.saveButton.setVisibility(0);
                    }
                    this.owner.cancelView.setVisibility(8);
                }
                // The count is the number of free slots. With pageSize 10 and 3 domains, count is
                // 7: the add row takes id 0, the domains take ids 1 to 3, and the footer takes id
                // 4 with the label followed by " 7". When the list is full, count is 0, so there
                // is no add row and the domains start at id 0.
                int count = this.owner.pageSize - this.owner.domains.size();
                this.owner.domainAdapter.clickListener = new RecyclerClickListener(this.owner, count, 1);
                this.owner.domainAdapter.clear();
                if (count > 0) {
                    this.owner.domainAdapter.addItem(new IconTextItem(0, R.string.DI233_2354_004));
                    rule_id2 = 1;
                }
                Iterator it2 = this.owner.domains.iterator();
                while (it2.hasNext()) {
                    TitleValue titlevalue2 = (TitleValue) it2.next();
                    String domain = titlevalue2.Title;
                    String url2 = titlevalue2.Value;
                    TextItem item = new TextItem();
                    item.id = rule_id2;
                    item.title = domain;
                    item.subtitle = url2;
                    this.owner.domainAdapter.addItem(item);
                    rule_id2++;
                }
                if (this.owner.domains.size() > 0) {
                    String info = this.owner.getString(R.string.DI338_2045_029) + " " + count;
                    this.owner.domainAdapter.addItem(new SimpleItem(rule_id2, info));
                }
                this.owner.domainAdapter.notifyDataSetChanged();
                return;
            // Mode 2 does the same as mode 0 but keeps the current pageSize.
            case 2:
                this.owner.loadRules();
                this.owner.refreshList();
                this.owner.scheduleUpdate();
                return;
            // saveRules runs before the profile is added to the request, so the router receives
            // the fragment's current domains. Only this one profile is sent as modified.
            case 3:
                try {
                    ParentalProfile profile = RouterStore.parentalProfile;
                    ArrayList<ParentalProfile> ModifiedProfiles = new ArrayList<>();
                    this.owner.saveRules();
                    ModifiedProfiles.add(profile);
                    ProfileSettingsV2Lite lite = new ProfileSettingsV2Lite();
                    lite.ModifiedProfiles = ModifiedProfiles;
                    String result = HnapClient.sendAction("SetProfileSettingsv2Lite", lite).getResult();
                    // The result is checked case-insensitively, first for "reboot" and then for
                    // "restart", so a result containing both triggers both paths. A missing "Boot"
                    // or "WiFi" entry fails on unboxing and ends in the catch below.
                    if (result.toLowerCase().contains("reboot")) {
                        int string = ((Integer) RouterStore.wanSettings.timeSettings.get("Boot")).intValue();
                        HnapClient.reboot();
                        this.owner.getActivity().runOnUiThread(new ActivityCallTask(this.owner, string, 0));
                    }
                    this.owner.scheduleUpdate();
                    this.owner.listener = null;
                    // After a restart the task returns here, which skips the UUID refresh and the
                    // navigation of mode 4.
                    if (result.toLowerCase().contains("restart")) {
                        int string2 = ((Integer) RouterStore.wanSettings.timeSettings.get("WiFi")).intValue();
                        this.owner.handler.post(new ActivityCallTask(this.owner, string2, 1));
                        this.owner.scheduleUpdate();
                        return;
                    }
                    // The client's ProfileUUID is taken from the freshly read profile list by
                    // exact name match. If several profiles share the name, the last one in the
                    // list wins.
                    if (RouterStore.clientInfo != null) {
                        Iterator it3 = HnapClient.getProfileListSettingsV2Lite().ProfileList.iterator();
                        while (it3.hasNext()) {
                            ParentalProfile p = (ParentalProfile) it3.next();
                            if (p.Name.compareTo(profile.Name) == 0) {
                                RouterStore.clientInfo.ProfileUUID = p.UUID;
                            }
                        }
                    }
                    this.owner.getActivity().runOnUiThread(new ParentalUpdateTask(this.owner, 4));
                    return;
                } catch (Throwable e) {
                    e.printStackTrace();
                    this.owner.scheduleUpdate();
                    return;
                }
            // The task returns to the schedule list when the parent fragment manager still holds
            // that fragment, and otherwise goes to the client details page.
            default:
                this.owner.scheduleUpdate();
                if (this.owner.getParentFragmentManager().findFragmentByTag("AdvancedParentalControlScheduleList") != null) {
                    this.owner.openPage("AdvancedParentalControlScheduleList");
                    return;
                } else {
                    this.owner.openPage("AdvancedParentalClientDetails");
                    return;
                }
        }
    }
}
