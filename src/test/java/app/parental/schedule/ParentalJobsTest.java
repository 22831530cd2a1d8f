package app.parental.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static start.StartTest.launch;
import static start.StartTest.logIn;
import static start.StartTest.router;
import static start.StartTest.screen;
import static start.StartTest.settle;
import static start.StartTest.shownDialogs;
import static start.StartTest.startStandIns;
import static start.StartTest.topTag;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.api.HnapClient;
import app.router.ui.BlockedDomainsFragment;
import app.router.ui.ParentalControlFragment;
import app.schedule.ScheduleLayout;
import app.schedule.ScheduleView2;

import com.drarano.router.hnap.data.ParentalProfile;

import com.solsalix.Schedule.ScheduleViewGroup;
import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Advanced parental control jobs, each from the start: router home, parental tile, time-zone check
 * (the phone is in the router's zone, Europe/Berlin), the profile list, against the router stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParentalJobsTest {
    private Main2Activity main;

    /** Logs in, opens the router home and its parental tile: the profile list. */
    private DeviceListFragment openProfileList(String... seeds) throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        startStandIns();
        for (String seed : seeds) {
            router.seed(seed);
        }
        main = launch();
        logIn(main, "password");
        main.findViewById(2131296361).performClick();
        settle(10);
        assertEquals("MainFunctions", topTag(main));
        main.findViewById(2131296905).performClick();
        settle(15);
        assertEquals("AdvancedParentalControlScheduleList", topTag(main));
        return (DeviceListFragment) top();
    }

    private Fragment top() {
        return main.getSupportFragmentManager().findFragmentByTag(topTag(main));
    }

    /** Lays the whole screen out, as scrolling shows it, and taps row position of a list. */
    private void tapRow(RecyclerView list, int position) {
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        (holder instanceof DeviceViewHolder2 ? ((DeviceViewHolder2) holder).root : holder instanceof DeviceViewHolder ? ((DeviceViewHolder) holder).container : holder.itemView).performClick();
    }

    /** Lays a day row out (it lies below the screen) as scrolling to it does, and taps the day at position. */
    private static void tapDay(RecyclerView days, int position) {
        days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 1080, 200);
        days.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Back from the schedule to the profile's page, which saves the profile on the router. */
    private static void save(ParentalScheduleFragment schedule, ParentalControlFragment page) throws Exception {
        schedule.goBack();
        settle(10);
        page.addButton.performClick();
        settle(10);
    }

    /** The router's profile named name, as its next GetProfileListSettingsv2Lite gives it. */
    private static ParentalProfile onRouter(String name) throws Exception {
        for (ParentalProfile profile : HnapClient.getProfileListSettingsV2Lite().ProfileList) {
            if (profile.Name.equals(name)) {
                return profile;
            }
        }
        return null;
    }

    /** Opens the profile at position from the list: its page "AdvancedParentalProfile". */
    private ParentalControlFragment openProfile(int position, String... seeds) throws Exception {
        DeviceListFragment list = openProfileList(seeds);
        list.listView.performItemClick(null, position, 0);
        settle(10);
        assertEquals("AdvancedParentalProfile", topTag(main));
        return (ParentalControlFragment) top();
    }

    private String row(DeviceListFragment list, int position, int id) {
        return ((TextView) list.adapter.getView(position, null, list.listView).findViewById(id)).getText().toString();
    }

    @Test
    public void profileListShowsTheRoutersProfiles() throws Exception {
        DeviceListFragment list = openProfileList();
        // The all-zero profile is dropped; rows "Name (devices)" with the paused / blocked badge.
        assertEquals(2, list.adapter.getCount());
        assertEquals("Kids (1)", row(list, 0, R.id.profile_name));
        assertEquals(main.getString(R.string.advanced_control_profile_paused_all_list), row(list, 0, R.id.profile_state));
        assertEquals("Guests (0)", row(list, 1, R.id.profile_name));
        assertEquals(main.getString(R.string.advanced_control_profile_blocked_list), row(list, 1, R.id.profile_state));
        // MaxNumOfProfile 5, two profiles: three slots left.
        assertEquals(main.getString(2131690953) + " 3", list.countText.getText().toString());
        assertEquals(View.VISIBLE, list.bottomLayout.getVisibility());
    }

    /** The middle pixel of the tick image that row position of the profile list shows. */
    private static int tick(DeviceListFragment list, int position) {
        ImageView check = list.adapter.getView(position, null, list.listView).findViewById(R.id.device_check);
        return ((BitmapDrawable) check.getDrawable().getCurrent()).getBitmap().getPixel(24, 24);
    }

    @Test
    public void deleteProfilesInEditMode() throws Exception {
        DeviceListFragment list = openProfileList();
        list.editButton.performClick();
        settle(1);
        list.listView.performItemClick(null, 1, 0);
        assertEquals(View.VISIBLE, list.deleteButton.getVisibility());
        // The ticked row's tick looks other than the unticked row's.
        assertNotEquals(tick(list, 0), tick(list, 1));
        settle(5);
        list.deleteButton.performClick();
        settle(15);
        // SetProfileSettingsv2Lite Delete: the router's next list has no "Guests"; the page shows it, out of edit mode.
        assertEquals(null, onRouter("Guests"));
        assertEquals(1, list.adapter.getCount());
        assertEquals("Kids (1)", row(list, 0, R.id.profile_name));
        assertFalse(list.editButton.isSelected());
        assertEquals(main.getString(2131690953) + " 4", list.countText.getText().toString());
    }

    @Test
    public void newProfileIsSavedOnTheRouter() throws Exception {
        DeviceListFragment list = openProfileList();
        list.addButton.performClick();
        settle(10);
        assertEquals("AdvancedAddParentalControlProfileName", topTag(main));
        NameInputFragment name = (NameInputFragment) top();
        // An empty name stays; a name a profile has is refused with a dialog.
        name.submitButton.performClick();
        settle(2);
        assertEquals("AdvancedAddParentalControlProfileName", topTag(main));
        name.nameInput.setText("Kids");
        name.submitButton.performClick();
        settle(2);
        assertEquals(main.getString(R.string.same_name_profile), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("AdvancedAddParentalControlProfileName", topTag(main));
        name.nameInput.setText("Teens");
        name.submitButton.performClick();
        settle(10);
        // Devices: not the extender, not the tablet that is in "Kids".
        assertEquals("AdvancedAddParentalControlDevices", topTag(main));
        DeviceListFragment2 devices = (DeviceListFragment2) top();
        assertEquals(2, devices.adapter.getItemCount());
        tapRow(devices.recyclerView, 0);
        tapRow(devices.recyclerView, 1);
        devices.contentView.findViewById(R.id.btnLeft).performClick();
        settle(10);
        // The phone's MAC is randomized: the warning lists it.
        assertEquals("AdvancedAddParentalControlDevicesVirtualMAC", topTag(main));
        ConnectedDevicesFragment warning = (ConnectedDevicesFragment) top();
        assertEquals(" \u22c5 phone", ((TextView) warning.container.getChildAt(0)).getText().toString());
        warning.contentView.findViewById(R.id.btnLeft).performClick();
        settle(10);
        assertEquals("AdvancedAddParentalControlScheduleOption", topTag(main));
        top().getView().findViewById(2131296291).performClick();
        settle(10);
        assertEquals("WebsiteFilter", topTag(main));
        ((BlockedDomainsFragment) top()).saveButton.performClick();
        settle(3);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        settle(15);
        ParentalProfile saved = onRouter("Teens");
        assertEquals(java.util.List.of("3C:00:00:00:10:01", "DA:00:00:00:10:02"), saved.Devices);
        assertEquals("AdvancedParentalControlScheduleList", topTag(main));
    }

    @Test
    public void profilePagePausesInternet() throws Exception {
        ParentalControlFragment page = openProfile(0);
        // Kids: its name, its device, paused.
        assertEquals("Kids", page.summaryView.getText().toString());
        assertEquals(1, page.profileAdapter.getItemCount());
        assertEquals(main.getString(2131690805), page.countView.getText().toString());
        page.panelView.performClick();
        settle(10);
        assertFalse(onRouter("Kids").IsFullPauseInternet);
        assertEquals(main.getString(2131690789), page.countView.getText().toString());
    }

    @Test
    public void profilePageAddsDevices() throws Exception {
        ParentalControlFragment page = openProfile(0);
        page.deleteButton.performClick();
        settle(10);
        assertEquals("AdvancedParentalProfileAddDevices", topTag(main));
        RecyclerListFragment add = (RecyclerListFragment) top();
        // The laptop and the phone: the tablet is in the profile, the extender is left out.
        assertEquals(2, add.adapter.getItemCount());
        tapRow(add.recyclerView, 0);
        add.contentView.findViewById(R.id.button_back).performClick();
        settle(10);
        assertEquals("AdvancedParentalProfile", topTag(main));
        assertEquals(2, page.profileAdapter.getItemCount());
        page.addButton.performClick();
        settle(10);
        assertEquals(java.util.List.of("3C:00:00:00:10:03", "3C:00:00:00:10:01"), onRouter("Kids").Devices);
    }

    /** Opens the schedule editor of the profile at position from its page. */
    private ParentalScheduleFragment openSchedule(ParentalControlFragment page) throws Exception {
        page.scheduleItem.performClick();
        settle(10);
        assertEquals("AdvancedAddParentalControlScheduleOption", topTag(main));
        return (ParentalScheduleFragment) top();
    }

    @Test
    public void bedtimeIsWrittenAsTheWeekBitmap() throws Exception {
        ParentalControlFragment page = openProfile(1);
        ParentalScheduleFragment schedule = openSchedule(page);
        // Bedtime on, Monday, 10:00 PM to 7:00 AM (the pickers' start values).
        schedule.bedTimeSwitch.setChecked(true);
        // Tap Monday in the day row.
        tapDay(schedule.standardDayList, 0);
        save(schedule, page);
        // One char per hour (bits per quarter, 1 allowed): Monday 22-24 and Tuesday 0-7 are bedtime.
        String free = "FFFFFFFFFFFFFFFFFFFFFFFF";
        String monday = "FFFFFFFFFFFFFFFFFFFFFF00";
        String tuesday = "0000000FFFFFFFFFFFFFFFFF";
        assertEquals(monday + tuesday + free + free + free + free + free, onRouter("Guests").BedTimeScheduleBitmap);
    }

    /** A bedtime from midnight, as the router holds it, shows from 12:00 AM and is saved back unchanged. */
    @Test
    public void bedtimeFromMidnightIsKeptOnSave() throws Exception {
        String free = "FFFFFFFFFFFFFFFFFFFFFFFF";
        String bedtime = "0000000FFFFFFFFFFFFFFFFF" + free + free + free + free + free + free;
        ParentalControlFragment page = openProfile(0, "<GetProfileListSettingsv2Lite><ProfileList><ParentalProfile><UUID>22222222-2222-2222-2222-222222222222</UUID>"
                + "<Name>Guests</Name><Devices></Devices><State>BLOCKED</State><IsFullPauseInternet>false</IsFullPauseInternet><StandardScheduleBitmap></StandardScheduleBitmap>"
                + "<BedTimeScheduleBitmap>" + bedtime + "</BedTimeScheduleBitmap><BedTimeScheduleBitmap2></BedTimeScheduleBitmap2></ParentalProfile></ProfileList></GetProfileListSettingsv2Lite>");
        ParentalScheduleFragment schedule = openSchedule(page);
        assertEquals("12:00 AM", ((TextView) schedule.getView().findViewById(2131296554).findViewById(2131296771)).getText().toString());
        save(schedule, page);
        assertEquals(bedtime, onRouter("Guests").BedTimeScheduleBitmap);
    }

    @Test
    public void scheduleIsCopiedFromAnotherProfile() throws Exception {
        ParentalControlFragment page = openProfile(1);
        ParentalScheduleFragment schedule = openSchedule(page);
        View button = schedule.getView().findViewById(2131296305);
        assertTrue(onScreen(button));
        button.performClick();
        settle(10);
        assertEquals("AdvancedCopySchedule", topTag(main));
        ProfileListFragment copy = (ProfileListFragment) top();
        // Other profiles only: "Kids".
        assertEquals(1, copy.adapter.getItemCount());
        tapRow(copy.recyclerView, 0);
        settle(10);
        assertTrue(schedule.standardSwitch.isChecked());
        save(schedule, page);
        assertEquals(onRouter("Kids").StandardScheduleBitmap, onRouter("Guests").StandardScheduleBitmap);
    }

    /** The copy page of a router whose profile list can't be read: its progress ends and the unknown-error message shows. */
    @Test
    public void copyPageThatCannotReadTheProfilesSaysSo() throws Exception {
        ParentalControlFragment page = openProfile(1);
        ParentalScheduleFragment schedule = openSchedule(page);
        router.drop("GetProfileListSettingsv2Lite");
        View copy = schedule.getView().findViewById(2131296305);
        assertTrue(onScreen(copy));
        copy.performClick();
        settle(10);
        assertEquals("AdvancedCopySchedule", topTag(main));
        assertEquals(null, ((ProfileListFragment) top()).toolbarHolder);
        assertEquals(1, shownDialogs(main.getString(R.string.txt_unknown_err)));
    }

    @Test
    public void deleteThatAsksForARebootRebootsTheRouterAndCountsDown() throws Exception {
        DeviceListFragment list = openProfileList();
        router.setResult("GetProfileListSettingsv2Lite", "REBOOT");
        list.editButton.performClick();
        settle(1);
        list.listView.performItemClick(null, 1, 0);
        settle(5);
        list.deleteButton.performClick();
        settle(15);
        // The router took the delete and asked for a reboot: the app reboots it, counts the boot time down, then leaves the list.
        assertEquals(1, router.reboots());
        Dialog countdown = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.applying_settings), ((TextView) countdown.findViewById(R.id.specular)).getText().toString());
        assertFalse(countdown.isShowing());
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("AdvancedParentalControlScheduleList"));
    }

    @Test
    public void secondBedtimeIsWrittenWhenTheRouterSupportsIt() throws Exception {
        ParentalControlFragment page = openProfile(1, "<GetParentalControlv2Settings><Enabled>true</Enabled><MaxNumOfProfile>5</MaxNumOfProfile>"
                + "<MaxNumOfDevicePerProfile>2</MaxNumOfDevicePerProfile><MaxNumOfDomainFilter>10</MaxNumOfDomainFilter>"
                + "<SupportBedTimeBitmap2>true</SupportBedTimeBitmap2></GetParentalControlv2Settings>");
        ParentalScheduleFragment schedule = openSchedule(page);
        schedule.bedTimeSwitch.setChecked(true);
        // The router supports a second bedtime: add it, 10:00 PM to 7:00 AM, on Wednesday.
        schedule.getView().findViewById(2131296273).performClick();
        tapDay(schedule.bedTimeDayList, 2);
        save(schedule, page);
        String free = "FFFFFFFFFFFFFFFFFFFFFFFF";
        String wednesday = "FFFFFFFFFFFFFFFFFFFFFF00";
        String thursday = "0000000FFFFFFFFFFFFFFFFF";
        assertEquals(free + free + wednesday + thursday + free + free + free, onRouter("Guests").BedTimeScheduleBitmap2);
    }

    /** A finger on the weekly grid: action at (x, y) at the given time. */
    private static void touch(View view, int action, float x, float y, long time) {
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    @Test
    public void hoursDrawnOnTheWeeklyGridAreSavedAsTheStandardSchedule() throws Exception {
        ParentalControlFragment page = openProfile(1);
        ParentalScheduleFragment schedule = openSchedule(page);
        schedule.standardSwitch.setChecked(true);
        // The grid lies below the screen: lay it out as scrolling to it does.
        ScheduleViewGroup week = (ScheduleViewGroup) schedule.scheduleGrid.scheduleView;
        week.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        week.layout(0, 0, 1080, 1200);
        ScheduleView2 grid = week.controls;
        ScheduleLayout at = grid.layout;
        float wednesday = at.getDayX(3);
        long t = SystemClock.uptimeMillis();
        // A tap on Wednesday 10:10 marks the half hour from 10:00; its end handle is dragged down to 12:00.
        touch(grid, MotionEvent.ACTION_DOWN, wednesday, at.getTimeY("1010"), t);
        touch(grid, MotionEvent.ACTION_UP, wednesday, at.getTimeY("1010"), t + 50);
        touch(grid, MotionEvent.ACTION_DOWN, wednesday, at.getTimeY("1030"), t + 1000);
        touch(grid, MotionEvent.ACTION_MOVE, wednesday, at.getTimeY("1100"), t + 1100);
        touch(grid, MotionEvent.ACTION_MOVE, wednesday, at.getTimeY("1200"), t + 1200);
        touch(grid, MotionEvent.ACTION_UP, wednesday, at.getTimeY("1200"), t + 1300);
        save(schedule, page);
        // One char per hour, a bit per quarter: Wednesday 10:00-12:00 and nothing else.
        String none = "000000000000000000000000";
        assertEquals(none + none + "0000000000FF000000000000" + none + none + none + none, onRouter("Guests").StandardScheduleBitmap);
    }

    @Test
    public void pausedProfileStaysPausedAfterSave() throws Exception {
        ParentalControlFragment page = openProfile(1);
        page.panelView.performClick();
        settle(10);
        assertTrue(onRouter("Guests").IsFullPauseInternet);
        // Save after another edit sends the profile as the page holds it: still paused.
        save(openSchedule(page), page);
        assertTrue(onRouter("Guests").IsFullPauseInternet);
    }

    /** Lays the screen out at 1080x1920 and says whether view shows there, uncut by its parents, with a size a finger can tap. */
    private boolean onScreen(View view) {
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        android.graphics.Rect seen = new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight());
        for (View v = view; v != root; v = (View) v.getParent()) {
            View parent = (View) v.getParent();
            seen.offset(v.getLeft() - parent.getScrollX(), v.getTop() - parent.getScrollY());
            if (!seen.intersect(0, 0, parent.getWidth(), parent.getHeight())) {
                return false;
            }
        }
        return view.isShown() && seen.width() > 20 && seen.height() > 20;
    }

    /** Taps the time row of the bedtime row rowId, taps the picker columns given, then Save. */
    private void pickTime(ParentalScheduleFragment schedule, int rowId, int... columns) throws Exception {
        View tap = schedule.getView().findViewById(rowId).findViewById(2131296608);
        assertTrue(onScreen(tap));
        tap.performClick();
        settle(2);
        Dialog picker = ShadowDialog.getLatestDialog();
        for (int column : columns) {
            picker.findViewById(column).performClick();
        }
        View ok = picker.findViewById(2131296320);
        assertTrue(ok.isShown() && ok.getWidth() > 20 && ok.getHeight() > 20);
        ok.performClick();
        settle(2);
    }

    @Test
    public void bedtimeDaysAndTimesShowWhereTapped() throws Exception {
        ParentalControlFragment page = openProfile(1);
        ParentalScheduleFragment schedule = openSchedule(page);
        schedule.bedTimeSwitch.setChecked(true);
        // The start row's hour goes from 10 to 11 PM, the end row's minutes from 7:00 to 7:30 AM.
        pickTime(schedule, 2131296554, 2131297099);
        pickTime(schedule, 2131296584, 2131297239);
        TextView start = schedule.getView().findViewById(2131296554).findViewById(2131296771);
        TextView end = schedule.getView().findViewById(2131296584).findViewById(2131296771);
        assertEquals("11:00 PM", start.getText().toString());
        assertEquals("7:30 AM", end.getText().toString());
        assertTrue(onScreen(start) && onScreen(end));
        // Monday, tapped where it shows, turns to the checked colour at once.
        View monday = schedule.standardDayList.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(onScreen(monday));
        monday.performClick();
        settle(2);
        monday = schedule.standardDayList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(main.getColor(2131099954), ((TextView) monday.findViewById(2131296729)).getCurrentTextColor());
        screen(main, "parental_bedtime_picked");
        save(schedule, page);
        // Monday 23:00 to Tuesday 7:30 is bedtime (the first half of 7 o'clock: 'C').
        String free = "FFFFFFFFFFFFFFFFFFFFFFFF";
        assertEquals("FFFFFFFFFFFFFFFFFFFFFFF0" + "0000000CFFFFFFFFFFFFFFFF" + free + free + free + free + free, onRouter("Guests").BedTimeScheduleBitmap);
    }

    @Test
    public void filterDeleteRemovesTheTickedDomainAndCancelKeepsIt() throws Exception {
        ParentalControlFragment page = openProfile(0);
        page.accessItem.performClick();
        settle(10);
        assertEquals("WebsiteFilter", topTag(main));
        BlockedDomainsFragment filter = (BlockedDomainsFragment) top();
        // Edit mode, "games" ticked, Cancel: the domain stays.
        filter.saveButton.performClick();
        settle(2);
        tapRow(filter.domainList, 0);
        assertTrue(onScreen(filter.cancelView));
        filter.cancelView.performClick();
        settle(2);
        assertEquals(1, filter.domains.size());
        // Edit mode again, "games" ticked, Delete: it goes, and Save sends the profile without it.
        // (The button's listener ignores a tap within half a second of the last.)
        Thread.sleep(600);
        filter.saveButton.performClick();
        settle(2);
        tapRow(filter.domainList, 0);
        assertEquals(main.getString(R.string.DI336_2045_024), filter.saveButton.getText().toString());
        assertTrue(onScreen(filter.saveButton));
        screen(main, "parental_filter_edit");
        Thread.sleep(600);
        filter.saveButton.performClick();
        settle(2);
        assertEquals(0, filter.domains.size());
        filter.goBack();
        settle(10);
        page.addButton.performClick();
        settle(10);
        assertTrue(onRouter("Kids").ProfileFilter.BlockedDomains.isEmpty());
    }
}
