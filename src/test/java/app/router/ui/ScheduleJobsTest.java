package app.router.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.StartTest.launch;
import static start.StartTest.logIn;
import static start.StartTest.router;
import static start.StartTest.screen;
import static start.StartTest.settle;
import static start.StartTest.shownDialogs;
import static start.StartTest.startStandIns;
import static start.StartTest.topTag;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.api.HnapClient;

import com.drarano.router.hnap.data.ScheduleInfoLists;
import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Schedules of the basic parental control (MAC filter) routers, run from the start. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobsTest {

    /** Logged in to a router without the given actions, the home grid open (the dashboard's right button). */
    static Main2Activity home(String... without) throws Exception {
        startStandIns();
        for (String action : without) {
            router.drop(action);
        }
        return grid();
    }

    /** Logged in to the router the stand-in plays as it is now, the home grid open. */
    static Main2Activity grid() throws Exception {
        Main2Activity main = launch();
        logIn(main, "password");
        tap(main.findViewById(2131296361));
        for (int i = 0; i < 50 && !"MainFunctions".equals(topTag(main)); i++) {
            settle(1);
        }
        assertEquals("MainFunctions", topTag(main));
        return main;
    }

    /** On a router without parental profiles, the clients tile and the first online client: its page on top. */
    private static Main2Activity firstOnlineClientsPage() throws Exception {
        Main2Activity main = home("GetParentalControlv2Settings");
        tap(main.findViewById(2131296894));
        settle(5);
        ClientListFragment2 clients = top(main);
        tap(clients.onlineListView.getChildAt(0));
        settle(5);
        return main;
    }

    /** The schedule editor on top, first used: its hint layers dismissed, 18:00-20:00 drawn on day 3. */
    static ScheduleEditorFragment drawEveningOnFirstUse(Main2Activity main) throws Exception {
        ScheduleEditorFragment editor = top(main);
        tap(editor.contentView.findViewById(2131297131));
        tap(ScheduleJobsTest.<ScheduleEditorFragment>top(main).contentView.findViewById(2131297135));
        settle(5);
        editor.gridPresenter.standardData.addRange(3, "1800", "2000");
        editor.gridPresenter.commit();
        return top(main);
    }

    /** The names of the schedules the router holds. */
    static List<String> savedScheduleNames() throws Exception {
        List<String> names = new ArrayList<>();
        for (ScheduleInfoLists rule : HnapClient.getScheduleSettings().ScheduleInfoLists) {
            names.add(rule.ScheduleName);
        }
        return names;
    }

    /** A user's tap: the app's click listeners drop a second tap within 500 ms. */
    static void tap(View view) throws Exception {
        Thread.sleep(600);
        view.performClick();
    }

    /** The fragment of the top page, laid out as on a phone screen. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T top(Main2Activity main) throws Exception {
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return (T) main.getSupportFragmentManager().findFragmentByTag(topTag(main));
    }

    /** The phone's zone differs from the router's: the conflict page comes first and sends the phone's zone. */
    @Test
    public void timeZoneConflictSetsTheRoutersZone() throws Exception {
        Main2Activity main = home();
        TimeZone phone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            tap(main.findViewById(2131296905));
            settle(5);
            assertEquals("TimeZoneConflict", topTag(main));
            ScheduleSettingsFragment conflict = top(main);
            assertEquals("America/New_York", conflict.firstLabel.getText().toString());
            assertEquals("Europe/Berlin", conflict.secondLabel.getText().toString());
            tap(conflict.firstButton);
            settle(5);
            assertEquals("America/New_York", router.value("GetDeviceSettings", null, "TZLocation"));
            assertEquals("AdvancedParentalControlScheduleList", topTag(main));
        } finally {
            TimeZone.setDefault(phone);
        }
    }

    /** The zones differ, and the router stops answering as the conflict page opens: the page, with nothing to show, is left and the unknown error is shown. */
    @Test
    public void timeZoneConflictPageThatCannotLoadSaysSo() throws Exception {
        Main2Activity main = home();
        TimeZone phone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            View tile = main.findViewById(2131296905);
            assertTrue(tile.isShown() && tile.getHeight() > 0);
            tap(tile);
            // The zones are compared on a thread of their own; the router stops once they are, before the page opens.
            for (int i = 0; i < 100 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof StartupThread && ((StartupThread) t).mode == 1); i++) {
                Thread.sleep(100);
            }
            router.stop();
            settle(10);
            assertEquals("MainFunctions", topTag(main));
            assertEquals(1, shownDialogs(main.getString(R.string.txt_unknown_err)));
        } finally {
            TimeZone.setDefault(phone);
        }
    }

    /** A client's parental page: renamed, its filter switched on and a schedule picked; saved on the router. */
    @Test
    public void blockAClientOnASchedule() throws Exception {
        Main2Activity main = firstOnlineClientsPage();
        MacFilterEditFragment edit = top(main);
        assertEquals("phone", edit.nameEdit.getText().toString());
        edit.nameEdit.setText("Kid phone");
        edit.enableSwitch.setChecked(true);
        settle(5);
        ScheduleListFragment picker = top(main);
        assertEquals(List.of("School"), picker.scheduleItems);
        tap(picker.actionButton);
        settle(5);
        assertEquals("School", edit.scheduleNameText.getText().toString());
        tap(edit.saveButton);
        settle(5);
        assertEquals("Kid phone", router.value("GetClientInfo", null, "NickName"));
        assertEquals("02:00:00:00:10:01", router.value("GetMACFilters2", null, "MacAddress"));
        assertEquals("School", router.value("GetMACFilters2", null, "ScheduleName"));
    }

    /** A client's page, the schedule picker: a schedule other than the first is tapped, taken and saved on the router. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickTheSecondSchedule() throws Exception {
        Main2Activity main = firstOnlineClientsPage();
        String day = "<ScheduleInfo><ScheduleDate>1</ScheduleDate><ScheduleAllDay>true</ScheduleAllDay><ScheduleTimeFormat>true</ScheduleTimeFormat></ScheduleInfo>";
        router.seed("<GetScheduleSettings><ScheduleInfoLists><ScheduleName>School</ScheduleName>" + day + "</ScheduleInfoLists>"
                + "<ScheduleInfoLists><ScheduleName>Evening</ScheduleName>" + day + "</ScheduleInfoLists></GetScheduleSettings>");
        MacFilterEditFragment edit = top(main);
        edit.enableSwitch.setChecked(true);
        settle(5);
        ScheduleListFragment picker = top(main);
        screen(main, "schedule-picker");
        View row = picker.scheduleList.getChildAt(1).findViewById(R.id.radio_choice_container);
        assertTrue(row.isShown() && row.getHeight() > 0);
        tap(row);
        tap(picker.actionButton);
        settle(5);
        assertEquals("Evening", edit.scheduleNameText.getText().toString());
        tap(edit.saveButton);
        settle(5);
        assertEquals("Evening", router.value("GetMACFilters2", null, "ScheduleName"));
    }

    /** A client's page, the router stops answering, the filter switched on: the picker's loading ends and the unknown error is shown. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void schedulePickerThatCannotLoadSaysSo() throws Exception {
        Main2Activity main = firstOnlineClientsPage();
        MacFilterEditFragment edit = top(main);
        router.stop();
        edit.enableSwitch.setChecked(true);
        settle(10);
        ScheduleListFragment picker = top(main);
        screen(main, "schedule-picker-load-failed");
        assertEquals(1, shownDialogs(main.getString(R.string.txt_unknown_err)));
        // The loading dialog is gone.
        assertEquals(null, picker.toolbarHolder);
    }

    /** A client's page, the schedule picker's "add schedule": named, drawn and saved on the router by the editor's button. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addAScheduleFromThePicker() throws Exception {
        Main2Activity main = firstOnlineClientsPage();
        MacFilterEditFragment edit = top(main);
        edit.enableSwitch.setChecked(true);
        settle(5);
        ScheduleListFragment picker = top(main);
        tap(picker.footerLayout);
        settle(5);
        ScheduleNameFragment name = top(main);
        name.nameInput.setText("Evening");
        tap(name.saveButton);
        settle(5);
        ScheduleEditorFragment editor = top(main);
        // First use: the hint layers' buttons are shown and dismiss them.
        View ok = editor.contentView.findViewById(2131297131);
        assertTrue(ok.isShown() && ok.getHeight() > 0);
        tap(ok);
        editor = top(main);
        screen(main, "schedule-editor-hint");
        View clear = editor.contentView.findViewById(2131297135);
        assertTrue(clear.isShown() && clear.getHeight() > 0);
        tap(clear);
        settle(5);
        editor.gridPresenter.standardData.addRange(3, "1800", "2000");
        editor.gridPresenter.commit();
        editor = top(main);
        screen(main, "schedule-editor-from-picker");
        View save = editor.contentView.findViewById(R.id.singleAction);
        assertTrue(save.isShown() && save.getHeight() > 0);
        assertTrue(editor.contentView.findViewById(2131297435).getHeight() > 0);
        tap(save);
        settle(10);
        assertTrue(savedScheduleNames().contains("Evening"));
    }

    /** A schedule's page renames it on the router. */
    @Test
    public void renameASchedule() throws Exception {
        Main2Activity main = home("GetParentalControlv2Settings");
        renameSchoolToStudy(main);
        assertEquals("Study", router.value("GetScheduleSettings", null, "ScheduleName"));
    }

    /** Parental tile → the schedule list → the first schedule's page: "School" renamed "Study" and saved. */
    private static void renameSchoolToStudy(Main2Activity main) throws Exception {
        tap(main.findViewById(2131296905));
        settle(5);
        ScheduleListFragment2 list = top(main);
        list.scheduleListView.performItemClick(null, 0, 0);
        settle(5);
        assertEquals("ParentalControlDetail", topTag(main));
        MacScheduleFragment detail = top(main);
        assertEquals("School", detail.macEditText.getText().toString());
        detail.macEditText.setText("Study");
        assertTrue(detail.saveButton.isEnabled());
        tap(detail.saveButton);
        settle(5);
    }

    /** A schedule the router keeps in 12-hour form is written back at its afternoon hours. */
    @Test
    public void renameKeepsTheHoursOfA12HourSchedule() throws Exception {
        Main2Activity main = home("GetParentalControlv2Settings");
        router.seed("<GetScheduleSettings><ScheduleInfoLists><ScheduleName>School</ScheduleName><ScheduleInfo><ScheduleDate>1</ScheduleDate>"
                + "<ScheduleAllDay>false</ScheduleAllDay><ScheduleTimeFormat>false</ScheduleTimeFormat>"
                + "<ScheduleStartTimeInfo><TimeHourValue>01</TimeHourValue><TimeMinuteValue>00</TimeMinuteValue><TimeMidDateValue>true</TimeMidDateValue></ScheduleStartTimeInfo>"
                + "<ScheduleEndTimeInfo><TimeHourValue>05</TimeHourValue><TimeMinuteValue>00</TimeMinuteValue><TimeMidDateValue>true</TimeMidDateValue></ScheduleEndTimeInfo>"
                + "</ScheduleInfo></ScheduleInfoLists></GetScheduleSettings>");
        renameSchoolToStudy(main);
        // 1 PM is hour 13.
        assertEquals("13", router.value("GetScheduleSettings", null, "TimeHourValue"));
    }

    /** In the list's edit mode a ticked schedule is deleted on the router, with the MAC filter rules that use it. */
    @Test
    public void deleteASchedule() throws Exception {
        Main2Activity main = home("GetParentalControlv2Settings");
        router.seed("<GetMACFilters2 SetResult=\"OK\"><Enabled>true</Enabled><IsAllowList>false</IsAllowList><MACList>"
                + "<MACInfo><MacAddress>02:00:00:00:10:01</MacAddress><DeviceName>phone</DeviceName><ScheduleName>School</ScheduleName><Status>true</Status></MACInfo>"
                + "<MACInfo><MacAddress>02:00:00:00:10:02</MacAddress><DeviceName>tablet</DeviceName><ScheduleName>School</ScheduleName><Status>true</Status></MACInfo>"
                + "</MACList></GetMACFilters2>");
        tap(main.findViewById(2131296905));
        settle(5);
        ScheduleListFragment2 list = top(main);
        tap(list.editButton);
        list.scheduleListView.performItemClick(null, 0, 0);
        tap(list.deleteButton);
        settle(5);
        // Only the reserved Wi-Fi schedule is left.
        assertEquals("H24-UH1xLTJa7O", router.value("GetScheduleSettings", null, "ScheduleName"));
        assertEquals(List.of(), list.scheduleNames);
        assertEquals(null, router.value("GetMACFilters2", null, "ScheduleName"));
    }

    /** The parental tile opens the schedule list; add, name, draw, pick a client and save. */
    @Test
    public void addScheduleSavesItOnTheRouter() throws Exception {
        Main2Activity main = home("GetParentalControlv2Settings");
        tap(main.findViewById(2131296905));
        settle(5);
        ScheduleListFragment2 list = top(main);
        for (int i = 0; i < 50 && list.scheduleNames == null; i++) {
            settle(1);
        }
        // The reserved per-band Wi-Fi schedule stays hidden; 10 minus 1 left.
        assertEquals(List.of("School"), list.scheduleNames);
        assertTrue(list.countText.getText().toString().endsWith(" 9"));
        tap(list.addButton);
        settle(5);
        ScheduleNameFragment name = top(main);
        name.nameInput.setText("Homework");
        tap(name.saveButton);
        settle(5);
        ScheduleEditorFragment editor = drawEveningOnFirstUse(main);
        tap(editor.contentView.findViewById(R.id.schedule_name_save_button));
        settle(5);
        assertEquals("AddParentalControlStepThree", topTag(main));
        BlockedClientFragment clients = top(main);
        tap(clients.clientList.getChildAt(0).findViewById(R.id.cl_item_root));
        tap(clients.actionButton);
        settle(10);
        // Saved: the router holds the schedule and the client's filter names it; the list reloads.
        assertEquals("Homework", router.value("GetMACFilters2", null, "ScheduleName"));
        list = top(main);
        assertEquals(List.of("School", "Homework"), list.scheduleNames);
    }

    /** A router that keeps schedules as week bitmaps (it has GetScheduleBitmapSettings): a rename is read and written in that form. */
    @Test
    public void renameAScheduleOnARouterWithBitmapSchedules() throws Exception {
        startStandIns();
        router.drop("GetParentalControlv2Settings");
        // School: Monday 08:00-14:00; the reserved Wi-Fi schedule: all Sunday (one hex char per hour).
        String none = "000000000000000000000000";
        String school = "00000000FFFFFF0000000000" + none + none + none + none + none + none;
        router.seed("<GetScheduleBitmapSettings><Interval>15</Interval>"
                + "<ScheduleBitmapLists><ScheduleName>School</ScheduleName><Bitmap>" + school + "</Bitmap></ScheduleBitmapLists>"
                + "<ScheduleBitmapLists><ScheduleName>H24-UH1xLTJa7O</ScheduleName><Bitmap>" + none + none + none + none + none + none
                + "FFFFFFFFFFFFFFFFFFFFFFFF</Bitmap></ScheduleBitmapLists></GetScheduleBitmapSettings>");
        Main2Activity main = launch();
        logIn(main, "password");
        tap(main.findViewById(2131296361));
        settle(5);
        renameSchoolToStudy(main);
        // Written back as a bitmap with the same hours; the list form is left as it was.
        assertEquals("Study", router.value("GetScheduleBitmapSettings", null, "ScheduleName"));
        assertEquals(school, router.value("GetScheduleBitmapSettings", null, "Bitmap"));
        assertEquals("School", router.value("GetScheduleSettings", null, "ScheduleName"));
    }

    /** A bitmap router's quarter hours (Monday 08:15-14:45) are written back where they were. */
    @Test
    public void renameKeepsTheQuarterHoursOfABitmapSchedule() throws Exception {
        startStandIns();
        router.drop("GetParentalControlv2Settings");
        String school = "00000000EFFFFF7000000000" + "0".repeat(144);
        router.seed("<GetScheduleBitmapSettings><Interval>15</Interval><ScheduleBitmapLists><ScheduleName>School</ScheduleName><Bitmap>"
                + school + "</Bitmap></ScheduleBitmapLists></GetScheduleBitmapSettings>");
        renameSchoolToStudy(grid());
        assertEquals(school, router.value("GetScheduleBitmapSettings", null, "Bitmap"));
    }
}
