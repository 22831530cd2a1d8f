package app.router.ui;

import static app.router.ui.ScheduleJobsTest.home;
import static app.router.ui.ScheduleJobsTest.tap;
import static app.router.ui.ScheduleJobsTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.StartTest.router;
import static start.StartTest.screen;
import static start.StartTest.settle;
import static start.StartTest.topTag;

import app.api.HnapClient;

import com.drarano.router.hnap.data.ParentalProfile;
import com.drarano.router.hnap.data.TitleValue;
import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The router's clients: the list, a client's page, blocking; run from the start. */
@RunWith(RobolectricTestRunner.class)
public class ClientJobsTest {

    /** The Clients tile lists the phone; its block icon blocks it, the blocked list's icon unblocks it. */
    @Test
    public void blockAndUnblockAClient() throws Exception {
        // The same tile id, 2131296894, is tapped in every client test. Which list class comes up
        // (ClientListFragment2 here, ClientListFragment3 where home gets no arguments) follows the
        // action names handed to home.
        Main2Activity main = home("GetParentalControlv2Settings");
        tap(main.findViewById(2131296894));
        settle(5);
        ClientListFragment2 list = top(main);
        // One online row: the phone.
        assertEquals(1, list.onlineListView.getChildCount());
        tap(list.onlineListView.getChildAt(0).findViewById(R.id.client_icon));
        settle(5);
        // The router's stored State for the client is the proof that the block reached the router,
        // not just the list.
        assertEquals("BLOCKED", router.value("GetClientInfo", null, "State"));
        // Re-reads whichever fragment is on top after settling instead of keeping the earlier
        // reference.
        list = top(main);
        assertEquals(0, list.onlineListView.getChildCount());
        tap(list.offlineListView.getChildAt(0).findViewById(R.id.client_icon));
        settle(5);
        // Unblocking leaves State as the empty string, and the client moves back to the online
        // list.
        assertEquals("", router.value("GetClientInfo", null, "State"));
        assertEquals(1, list.onlineListView.getChildCount());
    }

    /** Without parental schedules a row opens the client's page; a new name is saved on the router. */
    @Test
    public void renameAClient() throws Exception {
        Main2Activity main = home("GetParentalControlv2Settings", "GetScheduleSettings");
        tap(main.findViewById(2131296894));
        settle(5);
        ClientListFragment2 list = top(main);
        tap(list.onlineListView.getChildAt(0));
        settle(5);
        assertEquals("ClientDetail", topTag(main));
        ClientFragment client = top(main);
        // The name field starts with the router's nickname for the client.
        assertEquals("phone", client.nameEdit.getText().toString());
        client.nameEdit.setText("Kid phone");
        tap(client.actionButton);
        settle(5);
        assertEquals("Kid phone", router.value("GetClientInfo", null, "NickName"));
    }

    /** Parental profiles: the client list (v2) opens a client's profile page; its new name is saved on the router. */
    @Test
    public void profilePageOfAClient() throws Exception {
        Main2Activity main = home();
        tap(main.findViewById(2131296894));
        settle(5);
        ClientListFragment3 list = top(main);
        // laptop, phone, tablet; the extender is no client
        assertEquals(3, list.primaryList.getChildCount());
        tap(list.primaryList.getChildAt(2));
        settle(5);
        assertEquals("AdvancedParentalClientDetails", topTag(main));
        ProfileFragment profile = top(main);
        assertEquals("tablet", profile.nameItem.getMessage());
        assertEquals("Kids", profile.profileName);
        profile.nameItem.inputField.setText("Kid tablet");
        assertTrue(profile.backButton.isEnabled());
        // Leaving through the back button is what sends the edited client; it is enabled once the
        // name changes.
        tap(profile.backButton);
        settle(5);
        assertEquals("Kid tablet", router.client("GetClientInfov2", "3C:00:00:00:10:03", "NickName"));
        // Renaming keeps the client's profile UUID unchanged.
        assertEquals("11111111-1111-1111-1111-111111111111", router.client("GetClientInfov2", "3C:00:00:00:10:03", "ProfileUUID"));
        // The router keeps the clients that were not sent.
        assertEquals("laptop", router.client("GetClientInfov2", "3C:00:00:00:10:01", "DeviceName"));
    }

    /** A client without a profile: its internet switch opens the profile picker; the picked profile is saved on the router. */
    @Test
    public void attachAClientToAProfile() throws Exception {
        Main2Activity main = home();
        tap(main.findViewById(2131296894));
        settle(5);
        ClientListFragment3 list = top(main);
        tap(list.primaryList.getChildAt(0));
        settle(5);
        ProfileFragment profile = top(main);
        assertEquals("laptop", profile.nameItem.getMessage());
        // Turning the switch on for a client without a profile opens the picker page rather than
        // changing the client directly.
        profile.internetItem.switchButton.setChecked(true);
        settle(5);
        assertEquals("AdvancedParentalProfileSelect", topTag(main));
        ClientListFragment picker = top(main);
        // Kids, Guests, and the add row
        assertEquals(3, picker.recyclerView.getChildCount());
        // Row 0 of the picker is Kids. Going back then returns to the laptop's profile page, whose
        // back button saves.
        tap(picker.recyclerView.getChildAt(0));
        main.onBackPressed();
        settle(5);
        tap(profile.backButton);
        settle(5);
        assertEquals("11111111-1111-1111-1111-111111111111", router.client("GetClientInfov2", "3C:00:00:00:10:01", "ProfileUUID"));
        // The client with MAC ending 02 still has no profile, so only the picked client changed.
        assertEquals("", router.client("GetClientInfov2", "DA:00:00:00:10:02", "ProfileUUID"));
    }

    /** Logged in, the parental tile's profile list, the named profile's page. */
    static ParentalControlFragment profilePage(String name) throws Exception {
        // The tile 2131296905 opens the profile list.
        Main2Activity main = home();
        tap(main.findViewById(2131296905));
        settle(5);
        app.parental.schedule.DeviceListFragment profiles = top(main);
        // Clicks every row whose profile Name equals name. With no match nothing is clicked, and
        // top then returns whatever page is on top.
        for (int i = 0; i < profiles.devices.size(); i++) {
            if (((ParentalProfile) profiles.devices.get(i)).Name.equals(name)) {
                profiles.listView.performItemClick(null, i, 0);
            }
        }
        // One settle after the loop lets the clicked row's page open before it is read.
        settle(5);
        return top(main);
    }

    /** A profile's page pauses the profile's internet on the router. */
    @Test
    public void pauseAProfilesInternet() throws Exception {
        TimeZone phone = TimeZone.getDefault();
        // The zone is set before any page opens and restored in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            ParentalControlFragment page = profilePage("Guests");
            tap(page.panelView);
            settle(5);
            for (ParentalProfile p : HnapClient.getProfileListSettingsV2Lite().ProfileList) {
                // Kids is expected paused as well. The check passes only if Guests became paused
                // and every profile other than Guests and Kids stayed unpaused.
                assertEquals(p.Name.equals("Guests") || p.Name.equals("Kids"), p.IsFullPauseInternet);
            }
        } finally {
            TimeZone.setDefault(phone);
        }
    }

    /** A profile's website filter: a ticked domain is removed and the profile saved on the router. */
    @Test
    public void unblockADomain() throws Exception {
        TimeZone phone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            ParentalControlFragment page = profilePage("Kids");
            Main2Activity main = (Main2Activity) page.getActivity();
            tap(page.accessItem);
            settle(5);
            assertEquals("WebsiteFilter", topTag(main));
            BlockedDomainsFragment domains = top(main);
            // Kids starts with games.example as its first blocked domain.
            assertEquals("games.example", ((TitleValue) domains.domains.get(0)).Value);
            tap(domains.saveButton);
            settle(2);
            top(main);
            // saveButton, the first row, cancelView and then addButton is the tap order that, by
            // the final check, leaves Kids with no blocked domains on the router.
            tap(domains.domainList.getChildAt(0));
            tap(domains.cancelView);
            tap(domains.addButton);
            settle(5);
            // Profiles are fetched through HnapClient, so the check sees the router's saved list,
            // not the page's copy.
            for (ParentalProfile p : HnapClient.getProfileListSettingsV2Lite().ProfileList) {
                if (p.Name.equals("Kids")) {
                    assertEquals(0, p.ProfileFilter.BlockedDomains.size());
                }
            }
        } finally {
            TimeZone.setDefault(phone);
        }
    }

    /** A profile's page: typing a new name shows it as the page's name and enables Save, which renames the profile on the router. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void renameAProfile() throws Exception {
        TimeZone phone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            ParentalControlFragment page = profilePage("Guests");
            page.filterItem.inputField.setText("Visitors");
            // The summary follows the name field as it is typed, before anything is saved.
            assertEquals("Visitors", page.summaryView.getText().toString());
            assertTrue(page.addButton.isEnabled());
            screen(page.getActivity(), "profile-renamed");
            tap(page.addButton);
            settle(5);
            List<String> names = new ArrayList<>();
            for (ParentalProfile p : HnapClient.getProfileListSettingsV2Lite().ProfileList) {
                names.add(p.Name);
            }
            // Requires both the new name and the loss of the old one, so a copy added beside
            // Guests would fail.
            assertTrue(names.contains("Visitors") && !names.contains("Guests"));
        } finally {
            TimeZone.setDefault(phone);
        }
    }

    /** A profile's website filter, add, "pick from another profile": another profile's domain is ticked, added and saved on the router. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void blockADomainOfAnotherProfile() throws Exception {
        TimeZone phone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            ParentalControlFragment page = profilePage("Guests");
            Main2Activity main = (Main2Activity) page.getActivity();
            tap(page.accessItem);
            settle(5);
            BlockedDomainsFragment domains = top(main);
            // Row 0 of the Guests filter opens the AddDomain page; its clearView then opens the
            // picker of other profiles' domains.
            tap(domains.domainList.getChildAt(0));
            settle(5);
            assertEquals("AddDomain", topTag(main));
            WifiPasswordFragment add = top(main);
            tap(add.clearView);
            settle(5);
            assertEquals("SelectDomains", topTag(main));
            RuleListFragment pick = top(main);
            screen(main, "domains-of-other-profiles-unticked");
            tap(pick.recyclerView.getChildAt(0));
            // Tapping a picker row ticks it in the adapter; the screenshots before and after show
            // the change.
            assertTrue(pick.adapter.isChecked(0));
            screen(main, "domains-of-other-profiles");
            tap(pick.addButton);
            settle(5);
            // The add returns to the domain list as a new top fragment, so it is fetched again
            // before its addButton saves.
            domains = top(main);
            tap(domains.addButton);
            settle(5);
            for (ParentalProfile p : HnapClient.getProfileListSettingsV2Lite().ProfileList) {
                if (p.Name.equals("Guests")) {
                    // Guests now holds games.example, the domain the Kids filter starts with in
                    // unblockADomain.
                    assertEquals("games.example", ((TitleValue) p.ProfileFilter.BlockedDomains.get(0)).Value);
                }
            }
        } finally {
            TimeZone.setDefault(phone);
        }
    }
}
