/*
 * Edits one parental profile's weekly schedules: a free-form standard schedule drawn on a
 * half-hour grid, and one or two bedtime ranges, each a start time, an end time and a set of
 * weekdays. Every schedule is kept on RouterStore.parentalProfile as a 168-character hex string:
 * 24 characters per day from Monday to Sunday, one character per hour and one bit per quarter
 * hour. onCreateView builds the views, fills the grid from the stored strings through
 * pushSchedulesToDevice, and then loads the bedtime pickers, day chips and switches through
 * loadSavedSchedules. On leaving, saveSchedules encodes the grid and both bedtime ranges back into
 * the profile strings. Bedtime strings are read in an inverted form, with F and 0 swapped and C
 * and 3 swapped, so bedtime hours become the non-zero runs the decoder searches for.
 */
package app.parental.schedule;

import app.common.AuthFlow;
import app.common.ConcatHelper;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;
import app.clientlist.ColumnItemDecoration;
import app.clientlist.ItemAdapter;
import app.clientlist.ListRow;
import app.device.session.RouterStore;
import app.solbelor.AlertBuilder;
import app.solbelor.DialogBuilder;
import app.router.ui.BlockedDomainsFragment;
import app.schedule.ScheduleData;
import app.schedule.TimeBlock;
import app.service.TransportContextLoader;
import app.sheet.SettingsDialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.drarano.router.hnap.data.ParentalProfile;
import com.drarano.router.hnap.data.ScheduleBitmapLists;
import com.drarano.router.hnap.data.ScheduleBitmapSettings;
import com.drarano.router.hnap.data.ScheduleInfo;
import com.drarano.router.hnap.data.ScheduleInfoLists;
import com.drarano.router.hnap.data.ScheduleSettings;
import com.drarano.router.hnap.data.TimeInfo;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsalix.Schedule.ScheduleViewGroup;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import strings.ConditionChecker;

/**
 * Implements FragmentCallback so ProfileListFragment can hand back a chosen profile through
 * onResult, and handles its own buttons through onClick.
 */
public class ParentalScheduleFragment extends BaseFragment implements View.OnClickListener, FragmentCallback {
    /**
     * Day chips of the second bedtime range; saveSchedules pairs it with secondBedTimeStart and
     * secondBedTimeEnd. Position 0 is Monday and 6 is Sunday, in the order the rows are added in
     * onCreateView.
     */
    public ItemAdapter bedTimeDayAdapter;
    public RecyclerView bedTimeDayList;
    public SwitchButton bedTimeSwitch;
    /**
     * Day chips used with bedTimeStart and bedTimeEnd, the first bedtime range; positions follow
     * the same Monday-to-Sunday order as the days in the bitmap.
     */
    public ItemAdapter standardDayAdapter;
    public RecyclerView standardDayList;
    /**
     * Wraps the grid view. Its standardData and bedTimeData layers are refilled between beginEdit
     * and commit in pushSchedulesToDevice, and getSlotsByDay feeds buildStandardSchedule and the
     * empty-schedule check in onClick.
     */
    public AuthFlow scheduleGrid;
    public SegmentedGroup modeGroup;
    public SwitchButton standardSwitch;
    /**
     * When true, onCreateView hides the title and the first button handled in onClick, and
     * openWebsiteFilter starts a background ProfileTask instead of saving and navigating.
     */
    public boolean readOnly = false;
    public boolean scheduleDirty = false;
    /**
     * Picker labels; showTimePicker sets each picker's range to 0..length-1, so a picker value is
     * an index into one of these arrays.
     */
    public final String[] amPmList = {"AM", "PM"};
    public final String[] hourList = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
    /**
     * Only whole and half hours, so every bedtime edge falls on a half-hour boundary, which the
     * two-quarter steps in buildScheduleBitmap can express.
     */
    public final String[] minList = {"00", "30"};
    /**
     * Bedtime endpoints in 24-hour form as two-digit strings: hours "00" to "24" and minutes "00"
     * or "30". loadSavedSchedules resets them to 22:00 and 07:00 before decoding.
     */
    public final TimeInfo bedTimeStart = new TimeInfo();
    public final TimeInfo bedTimeEnd = new TimeInfo();
    /**
     * Set by pushSchedulesToDevice when removing bedtime hours changes the standard bitmap; with
     * the standard switch on, it makes that method show a dialog.
     */
    public boolean conflictFound = false;
    /**
     * Read from the device's parental-control settings in onCreateView; gates the second bedtime
     * range in loading, merging and the layout.
     */
    public boolean supportsBedTime2 = false;
    public final TimeInfo secondBedTimeStart = new TimeInfo();
    public final TimeInfo secondBedTimeEnd = new TimeInfo();
    /**
     * The integer argument tells the shared listener class which switch it serves: 0 for bedtime,
     * 1 for the standard schedule.
     */
    public final ScheduleCheckListener bedTimeSwitchListener = new ScheduleCheckListener(this, 0);
    public final ScheduleCheckListener standardSwitchListener = new ScheduleCheckListener(this, 1);
    public boolean updating = false;
    public final ModeCheckListener modeChangeListener = new ModeCheckListener(0, this);

    /**
     * Returns the host activity. getActivity gives null while the fragment is not attached, so the
     * dialogs and preferences built from this need an attached fragment.
     */
    public final Context hostContext() {
        return getActivity();
    }

    /**
     * Turns a TimeInfo into the HHMM string the grid layers take; e.g. hour "7" and minute "30"
     * give "0730". Locale.ENGLISH keeps the digits ASCII. A non-numeric field throws
     * NumberFormatException, which both callers in pushSchedulesToDevice catch for each range.
     */
    public static String formatTime(TimeInfo time) {
        int hour = Integer.parseInt(time.TimeHourValue);
        int minute = Integer.parseInt(time.TimeMinuteValue);
        return String.format(Locale.ENGLISH, "%02d%02d", new Object[]{Integer.valueOf(hour), Integer.valueOf(minute)});
    }

    /**
     * Builds an HHMM string from 12-hour picker values. dayIndex follows showTimePicker's types: 1
     * and 3 are starts, 2 and 4 are ends of the first and second range. E.g. "7","30","AM" gives
     * "0730", and "7","00","PM" gives "1900". 12 AM becomes "00" for a start and "24" for an end,
     * so an end at midnight closes the day instead of opening it.
     */
    public final String convertTo24Hour(String hour, int dayIndex, String minute, String period) {
        StringBuilder stringBuilder = new StringBuilder();
        if (period.compareToIgnoreCase("am") == 0) {
            // Pads single-digit morning hours, so 7 AM gives "07" before the minute.
            if (Integer.valueOf(hour).intValue() < 10) {
                stringBuilder.append("0");
            }
            if (Integer.valueOf(hour).intValue() == 12) {
                // 12 AM: a start time is midnight, an end time is the end of the day unless its start is midnight too
                switch (dayIndex) {
                    case 1:
                    case 3:
                        stringBuilder.append("00");
                        break;
                    case 2:
                        // The end becomes "00" only when the start is at hour 00 with a different
                        // minute. Start 0000 with end 12:30 AM gives "0030"; start 2200, or start
                        // 0000 with end 12:00 AM, gives "2400".
                        if (!this.bedTimeStart.TimeHourValue.equals("00") || this.bedTimeStart.TimeMinuteValue.equals(minute)) {
                            stringBuilder.append("24");
                        } else {
                            stringBuilder.append("00");
                        }
                        break;
                    case 4:
                        // Same rule as above, checked against the second range's start.
                        if (!this.secondBedTimeStart.TimeHourValue.equals("00") || this.secondBedTimeStart.TimeMinuteValue.equals(minute)) {
                            stringBuilder.append("24");
                        } else {
                            stringBuilder.append("00");
                        }
                        break;
                }
            } else {
                stringBuilder.append(hour);
            }
            stringBuilder.append(minute);
        } else {
            if (Integer.valueOf(hour).intValue() == 12) {
                stringBuilder.append("12");
            } else {
                // Adds 12 numerically, so "7" PM becomes 19.
                stringBuilder.append(Integer.valueOf(hour).intValue() + 12);
            }
            stringBuilder.append(minute);
        }
        return stringBuilder.toString();
    }

    /**
     * Receives the profile picked in ProfileListFragment and copies only its standard schedule
     * into the current profile.
     */
    @Override
    public final void onResult(Fragment sourceFragment, Object result) {
        if (sourceFragment instanceof ProfileListFragment) {
            ProfileListFragment fragment = (ProfileListFragment) sourceFragment;
            if (fragment.getSelectedProfile() != null) {
                // A source with no standard schedule clears ours and turns the standard switch
                // off; the bedtime strings are left as they are.
                if (fragment.getSelectedProfile().StandardScheduleBitmap == null || fragment.getSelectedProfile().StandardScheduleBitmap.isEmpty()) {
                    if (!RouterStore.parentalProfile.StandardScheduleBitmap.isEmpty()) {
                        RouterStore.parentalProfile.StandardScheduleBitmap = "";
                    }
                    this.standardSwitch.setChecked(false);
                } else {
                    // Copies the source's standard string, then rebuilds the bedtime strings; that
                    // save also refills the grid from the copied value.
                    RouterStore.parentalProfile.StandardScheduleBitmap = fragment.getSelectedProfile().StandardScheduleBitmap;
                    this.standardSwitch.setChecked(true);
                    saveBedTimeSchedules();
                }
            } else {
                // Nothing was selected, so the standard switch goes off and the profile strings
                // stay untouched.
                this.standardSwitch.setChecked(false);
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131493007;
    }

    /**
     * Encodes the current edits into the profile before the page exits, so they are kept after
     * leaving.
     */
    @Override
    public final void goBack() {
        saveSchedules();
        exitPage();
    }

    /**
     * In read-only mode nothing is saved: a ProfileTask runs on a new thread and an empty message
     * is posted. Otherwise the schedules are saved first, so the next page sees the current
     * strings.
     */
    public final void openWebsiteFilter() {
        if (this.readOnly) {
            new Thread(new ProfileTask(this, 0)).start();
            postMessage("");
            return;
        }
        saveSchedules();
        BlockedDomainsFragment fragment = new BlockedDomainsFragment();
        fragment.isNew = false;
        navigateDelayed(fragment, "WebsiteFilter", 2130772004, 2130772005, 2130772002, 2130772003);
    }

    /**
     * Encodes one bedtime range and its day chips into the 168-character hex string. Each day has
     * 96 quarter-hour bits, 1 for free and 0 for inside bedtime, packed four to a hex digit, so a
     * free hour is F and a full bedtime hour is 0. Returns an empty string when the bedtime switch
     * is off or either time is null; both ranges depend on that one switch.
     */
    public final String buildScheduleBitmap(TimeInfo startTime, TimeInfo endTime, ItemAdapter adapter) {
        int i;
        if (this.bedTimeSwitch.isChecked() && startTime != null && endTime != null) {
            ScheduleSettings schedSettings = new ScheduleSettings();
            schedSettings.ScheduleInfoLists = new ArrayList<>();
            ScheduleInfoLists scheduleInfoLists = new ScheduleInfoLists();
            scheduleInfoLists.ScheduleInfo = new ArrayList<>();
            // One Boolean per day chip, from position 0 (Monday) to 6 (Sunday). The day loop below
            // walks adapter.items with the same indexes.
            ArrayList<Boolean> daySelection = adapter.getCheckedStates();
            int[] todayBits          = new int[96];
            int[] overnightBits      = new int[96];
            boolean overnightSchedule = false;
            int rangeBlocks          = 0;
            // Every quarter starts free; only the bedtime range is cleared to 0.
            Arrays.fill(todayBits, 1);
            Arrays.fill(overnightBits, 1);
            TimeInfo overnightEnd      = null;
            TimeInfo overnightStart    = null;
            // A copy, so moving the end to 24:00 for an overnight range leaves the caller's
            // endTime unchanged.
            TimeInfo todayEnd          = new TimeInfo();
            todayEnd.TimeHourValue     = endTime.TimeHourValue;
            todayEnd.TimeMinuteValue   = endTime.TimeMinuteValue;
            todayEnd.TimeMidDateValue  = endTime.TimeMidDateValue;

            // Overnight schedule (e.g. 22:00 -> 07:00): split into today + overnight portions
            if (Integer.parseInt(startTime.TimeHourValue) > Integer.parseInt(endTime.TimeHourValue)
                    || (Integer.parseInt(startTime.TimeHourValue) == Integer.parseInt(endTime.TimeHourValue)
                    && Integer.parseInt(startTime.TimeMinuteValue) >= Integer.parseInt(endTime.TimeMinuteValue))) {
                // Equal start and end also count as overnight. For example, 22:00 to 22:00 blocks
                // 22:00 to midnight today and midnight to 22:00 the next day, a full 24 hours.
                overnightSchedule = true;

                // The next-day part runs from midnight to the original end time.
                overnightStart = new TimeInfo();
                overnightStart.TimeHourValue    = "00";
                overnightStart.TimeMinuteValue  = "00";
                overnightStart.TimeMidDateValue = false;

                overnightEnd = new TimeInfo();
                overnightEnd.TimeHourValue      = endTime.TimeHourValue;
                overnightEnd.TimeMinuteValue    = endTime.TimeMinuteValue;
                overnightEnd.TimeMidDateValue   = endTime.TimeMidDateValue;

                // Today's part ends at 24:00, which is index 96, the length of the bit array.
                todayEnd.TimeHourValue   = "24";
                todayEnd.TimeMinuteValue = "00";
            }

            // Calculate bit indices: 4 bits per hour, one per quarter hour
            rangeBlocks += (Integer.parseInt(startTime.TimeMinuteValue) == 30 ? 2 : 0)
                    + Integer.parseInt(startTime.TimeHourValue) * 4;
            // The index is hour*4 plus 2 for :30. E.g. 22:00 gives 88 and 24:00 gives 96, so
            // quarters 88 to 95 are cleared.
            int endBlocks = (Integer.parseInt(todayEnd.TimeMinuteValue) == 30 ? 2 : 0)
                    + Integer.parseInt(todayEnd.TimeHourValue) * 4;

            // The range is half-open: the quarter at the end index itself stays free.
            for (i = rangeBlocks; i < endBlocks; i++) {
                todayBits[i] = 0;
            }

            if (overnightSchedule) {
                // For 22:00 to 07:00, the next-day part clears quarters 0 to 27, midnight up to
                // 07:00.
                rangeBlocks = (Integer.parseInt(overnightStart.TimeMinuteValue) == 30 ? 2 : 0)
                        + Integer.parseInt(overnightStart.TimeHourValue) * 4;
                endBlocks = (Integer.parseInt(overnightEnd.TimeMinuteValue) == 30 ? 2 : 0)
                        + Integer.parseInt(overnightEnd.TimeHourValue) * 4;

                for (i = rangeBlocks; i < endBlocks; i++) {
                    overnightBits[i] = 0;
                }
            }

            // Convert bit arrays to hex strings: 4 bits -> 1 hex char => 24 hex chars per day
            String hexBitmap = "";
            int bit0, bit1, bit2;

            // Bit order inside a hex digit is the first quarter as value 1 up to the last quarter
            // as value 8. Blocking only the first half of an hour therefore gives 0+0+4+8 = 'C',
            // the second half allowed, and blocking only the second half gives 1+2+0+0 = '3'. Later
            // code relies on 'C' and '3' meaning exactly these half hours.
            for (i = 0; i < 96; i = i + 4) {
                bit0    = todayBits[i] + todayBits[i + 1] * 2;
                bit1    = bit0 + todayBits[i + 2] * 4;
                bit2    = bit1 + todayBits[i + 3] * 8;
                // Integer.toHexString of 0..15 is a single digit, so each day is exactly 24
                // characters. The result is upper-cased below so later comparisons with F, C and 3
                // match.
                hexBitmap += Integer.toHexString(bit2);
            }

            // For 22:00 to 07:00 this is 22 F followed by 00.
            String todayBitmap = hexBitmap.toUpperCase();
            hexBitmap = "";

            for (i = 0; i < 96; i = i + 4) {
                bit0 = overnightBits[i] + overnightBits[i + 1] * 2;
                bit1 = bit0 + overnightBits[i + 2] * 4;
                bit2 = bit1 + overnightBits[i + 3] * 8;
                hexBitmap += Integer.toHexString(bit2);
            }

            // For 22:00 to 07:00 this is seven 0 followed by 17 F.
            String overnightBitmap = hexBitmap.toUpperCase();
            hexBitmap = "";

            // Day that both ends the previous night and starts a new one: overnight part overlaid with today's part
            String mergedBitmap = "";
            if (overnightSchedule) {
                // Keeps the next-day part and overwrites each hour that today's part touches. For
                // the example this gives seven 0, fifteen F and two 0.
                char[] carryOver = overnightBitmap.toCharArray();
                for (i = 0; i < todayBitmap.length(); i++) {
                    if (todayBitmap.charAt(i) != 'F') {
                        carryOver[i] = todayBitmap.charAt(i);
                    }
                }
                mergedBitmap = new String(carryOver);
            }

            // Build 7-day bitmap (7 days * 24 hex chars each = 168 chars total, "F" = no bedtime)
            for (i = 0; i < adapter.items.size(); i++) {
                // For an overnight range, a selected day appends two days, its own evening and the
                // next morning, so the string can reach 192 characters before the wrap below.
                if (!daySelection.get(i)) {
                    // An unselected day right after a selected overnight day adds nothing, because
                    // the previous day's next-day part already fills its slot.
                    if (!overnightSchedule || i == 0 || !daySelection.get(i - 1)) {
                        hexBitmap = hexBitmap + "FFFFFFFFFFFFFFFFFFFFFFFF";
                    }
                } else if (overnightSchedule) {
                    // If the previous day also had a schedule, replace its trailing overnight part with the merged day
                    hexBitmap = ((i != 0 && daySelection.get(i - 1))
                                    ? hexBitmap.substring(0, hexBitmap.lastIndexOf(overnightBitmap)) + mergedBitmap
                                    : hexBitmap + todayBitmap)
                            + overnightBitmap;
                } else {
                    hexBitmap = hexBitmap + todayBitmap;
                }
            }

            // Sunday night wraps around: move the trailing overnight part onto the start of the week
            if (daySelection.get(6) && overnightSchedule) {
                // Cutting at the last occurrence of the next-day part leaves exactly seven days;
                // that part's non-F hours are then laid over Monday's first 24 characters. E.g.
                // with only Sunday selected at 22:00 to 07:00, Monday starts with seven 0 and
                // Sunday ends with two 0.
                char[] sundayCarryOver = hexBitmap.substring(0, hexBitmap.lastIndexOf(overnightBitmap)).toCharArray();
                for (i = 0; i < overnightBitmap.length(); i++) {
                    if (overnightBitmap.charAt(i) != 'F') {
                        sundayCarryOver[i] = overnightBitmap.charAt(i);
                    }
                }
                hexBitmap = new String(sundayCarryOver);
            }

            return hexBitmap;
        }
        // Bedtime off or a missing time gives an empty string, which loadSavedSchedules treats as
        // no bedtime.
        return "";
    }

    /**
     * Decodes an inverted bedtime string, where bedtime hours are non-zero, back into day chips,
     * the two TimeInfo values and the start and end labels. The first run of non-zero hours is
     * taken as the range, every day holding the same run is checked, and the times come from where
     * the run sits. day is the view showing the end time and second_day the one showing the start
     * time, as their use below shows.
     */
    public final void showTimeRangeFromBitmap(String bitmap, ItemAdapter adapter, TimeInfo startTime, TimeInfo endTime, int day, int second_day) {
        boolean overnightSchedule;
        // -1 means no run has started yet.
        int startIndex = -1;
        String scheduleSubstr = "";
        boolean overnightSchedule2 = false;
        // Find the first run of non-zero hours; a run starting at hour 0 is joined to the run at the end of the week
        for (int i = 0; i < bitmap.length(); i++) {
            if (startIndex == -1 && bitmap.charAt(i) != '0') {
                // A run beginning on the very last hour is taken as that single character.
                if (i == bitmap.length() - 1) {
                    scheduleSubstr = "" + bitmap.charAt(i);
                }
                startIndex = i;
            } else if ((startIndex != -1 && bitmap.charAt(i) == '0') || i == bitmap.length() - 1) {
                // At the last character, an open run wraps around: its tail is joined with the
                // non-zero hours at the start of the week, giving a string that does not occur
                // contiguously.
                if (i == bitmap.length() - 1) {
                    if (scheduleSubstr.isEmpty()) {
                        scheduleSubstr = bitmap.substring(startIndex);
                        for (int j = 0; j < i && bitmap.charAt(j) != '0'; j++) {
                            scheduleSubstr = ConditionChecker.newStringBuilder(scheduleSubstr).append(bitmap.charAt(j)).toString();
                        }
                    }
                }
                else if (startIndex >= 24 || i >= 24) {
                    // A run that starts or ends past Monday cannot be the tail of Sunday's night,
                    // so it is taken at once.
                    scheduleSubstr = bitmap.substring(startIndex, i);
                    break;
                }
                else if (startIndex != 0 || bitmap.charAt(bitmap.length() - 1) == '0') {
                    // Within Monday, a run that does not start at hour 0, or any run when Sunday's
                    // last hour is free, is a range of its own.
                    scheduleSubstr = bitmap.substring(startIndex, i);
                    break;
                }
                else {
                    // A run at Monday hour 0 while Sunday ends in bedtime is the wrapped tail of
                    // Sunday's night. It is skipped and remembered, so Sunday gets checked later.
                    overnightSchedule2 = true;
                    startIndex = -1;
                }
            }
        }
        if (!scheduleSubstr.isEmpty()) {
            // Mark every day that contains the same run
            int substrIndex = -1;
            while (true) {
                if (substrIndex == -1) {
                    // The next search starts after the current match, so no match is counted
                    // twice.
                    substrIndex = bitmap.indexOf(scheduleSubstr);
                } else {
                    substrIndex = bitmap.indexOf(scheduleSubstr, scheduleSubstr.length() + substrIndex);
                }
                if (substrIndex != -1) {
                    // index*7/168 equals index/24, the day position; e.g. index 112 gives day 4,
                    // Friday.
                    adapter.setChecked(substrIndex * 7 / 168, true);
                } else {
                    // A run that exists only as a wrap is never found, so it is given to Sunday,
                    // where it begins.
                    adapter.setChecked(6, true);
                }
                if (substrIndex == -1 || bitmap.indexOf(scheduleSubstr, scheduleSubstr.length() + substrIndex) == -1) {
                    break;
                }
            }

            if (overnightSchedule2) {
                adapter.setChecked(6, true);
            }
            if (bitmap.indexOf(scheduleSubstr) != -1) {
                // The offset of the first match inside its day. The range is overnight if the run
                // passes the end of that day.
                int i_indexOf = bitmap.indexOf(scheduleSubstr) % 24;
                overnightSchedule = (scheduleSubstr.length() + i_indexOf) > 24;

                int substrDayIndex = (bitmap.indexOf(scheduleSubstr) * 7) / 168;
                // Takes that day, or that day and the next for an overnight run, so indexOf below
                // yields the start hour within the day.
                String sleepTime = bitmap.substring(substrDayIndex * 24, (substrDayIndex + 1) * 24);
                if (overnightSchedule) {
                    sleepTime = bitmap.substring(substrDayIndex * 24, (substrDayIndex + 2) * 24);
                }

                int sleepHour = sleepTime.indexOf(scheduleSubstr);
                // Hour 0 is stored as "00", which setPickerValues reads as 12 AM.

                startTime.TimeHourValue   = String.format("%02d", sleepHour);
                // In the inverted form, C means only the second half of the hour is bedtime, so
                // the start is at :30.
                startTime.TimeMinuteValue = scheduleSubstr.charAt(0) == 'C' ? "30" : "00";

                boolean isEnd30Minutes = scheduleSubstr.charAt(scheduleSubstr.length() - 1) == '3';
                // A final 3 means only the first half of the last hour is bedtime, so the end hour
                // is that hour itself rather than the one after it. E.g. 22:30 to 07:30 is the run
                // CFFFFFFFF3, ten characters from hour 22: (22 + 10 - 1) % 24 = 7, with minute 30.
                int hour2 = ((sleepTime.indexOf(scheduleSubstr) + scheduleSubstr.length()) - (isEnd30Minutes ? 1 : 0)) % 24;

                endTime.TimeHourValue   = String.format("%02d", hour2);
                endTime.TimeMinuteValue = scheduleSubstr.charAt(scheduleSubstr.length() - 1) == '3' ? "30" : "00";

            } else {
                // For a wrapped run, the start comes from where the run was found and the end from
                // how many hours at the start of the week are non-zero. The range is marked
                // overnight.
                startTime.TimeHourValue   = String.format("%02d", startIndex == 0 ? 12 : startIndex % 24);
                startTime.TimeMinuteValue = scheduleSubstr.charAt(0) == 'C' ? "30" : "00";

                boolean isEnd30Minutes2 = scheduleSubstr.charAt(scheduleSubstr.length() - 1) == '3';
                int hour3 = 0;
                for (char c_element : bitmap.toCharArray()) {
                    if (c_element == '0') {
                        break;
                    }
                    hour3++;
                }

                endTime.TimeHourValue   = String.format("%02d", hour3 - (isEnd30Minutes2 ? 1 : 0));
                endTime.TimeMinuteValue = scheduleSubstr.charAt(scheduleSubstr.length() - 1) == '3' ? "30" : "00";
                overnightSchedule       = true;
            }

            // The 24h to 12h conversion for display. A start hour of 0 is shown as 12 AM.
            String startTimeStr = String.format(
                    "%d:%02d %s",
                    Integer.parseInt(startTime.TimeHourValue) > 12
                            ? Integer.parseInt(startTime.TimeHourValue) - 12
                            : (Integer.parseInt(startTime.TimeHourValue) == 0 ? 12 : Integer.parseInt(startTime.TimeHourValue)),
                    Integer.parseInt(startTime.TimeMinuteValue),
                    Integer.parseInt(startTime.TimeHourValue) >= 12 ? "PM" : "AM"
            );
            // Both labels use the 12-hour form; e.g. hour 19 shows as 7:00 PM and hour 07 as 7:00
            // AM.
            String endTimeStr = String.format(
                    "%d:%02d %s",
                    Integer.parseInt(endTime.TimeHourValue) > 12
                            ? Integer.parseInt(endTime.TimeHourValue) - 12
                            : Integer.parseInt(endTime.TimeHourValue),
                    Integer.parseInt(endTime.TimeMinuteValue),
                    Integer.parseInt(endTime.TimeHourValue) >= 12 ? "PM" : "AM"
            );

            ((TextView) this.contentView.findViewById(second_day).findViewById(2131296771)).setText(startTimeStr);
            ((TextView) this.contentView.findViewById(day).findViewById(2131296771)).setText(endTimeStr);

            if (overnightSchedule) {
                // 0 and 8 are View.VISIBLE and View.GONE: the marker child of the end-time view is
                // shown only for a range that ends on the next day.
                ConcatHelper.setChildVisibility(this.contentView, day, 2131296355, 0);
            } else {
                ConcatHelper.setChildVisibility(this.contentView, day, 2131296355, 8);
            }
        }
    }

    /**
     * Routes clicks by view id; each branch returns, so at most one action runs per click.
     */
    @Override
    public final void onClick(View v) {
        if (v.getId() == 2131296291) {
            if (this.standardSwitch.isChecked()) {
                // Starts at 1 and is ANDed with 1 for each empty day, so it stays 1 only when no
                // day of the grid has a slot, and also when the map is empty.
                HashMap<Integer, ArrayList<TimeBlock>> E_bitmap = this.scheduleGrid.getSlotsByDay();
                int count = 1;
                for (Integer num : E_bitmap.keySet()) {
                    count &= E_bitmap.get(num).size() != 0 ? 0 : 1;
                }
                if (count != 0) {
                    // An enabled but empty standard schedule shows a warning instead of leaving
                    // the page; ProfileActionListener with code 2 handles the dialog's negative
                    // button.
                    AlertBuilder warningDialog = new AlertBuilder();
                    warningDialog.width = 2131690777;
                    warningDialog.height = 2131689550;
                    warningDialog.negativeListener = new ProfileActionListener(this, 2);
                    warningDialog.padding = 2131691143;
                    warningDialog.show(hostContext());
                    return;
                }
                // With slots present, or with the standard schedule off, the website filter opens
                // directly.
                openWebsiteFilter();
                return;
            }
            openWebsiteFilter();
            return;
        }
        if (v.getId() == 2131297131) {
            // Hides two views and records isFirst as false in the SCHEDULE preferences; commit
            // writes synchronously.
            this.contentView.findViewById(2131296380).setVisibility(8);
            this.contentView.findViewById(2131296379).setVisibility(8);
            hostContext().getSharedPreferences("SCHEDULE", 0).edit().putBoolean("isFirst", false).commit();
            return;
        }
        if (v.getId() == 2131296273) {
            showSecondBedTimeEditor();
            return;
        }
        if (v.getId() == 2131296284) {
            // Both buttons open the same dialog layout and differ only in the listener code, 5 or
            // 6.
            AlertBuilder al = new AlertBuilder();
            al.width = 2131690802;
            al.height = 2131689550;
            al.negativeListener = new ProfileActionListener(this, 5);
            al.padding = 2131690916;
            al.show(hostContext());
            return;
        }
        if (v.getId() == 2131296285) {
            AlertBuilder al2 = new AlertBuilder();
            al2.width = 2131690802;
            al2.height = 2131689550;
            al2.negativeListener = new ProfileActionListener(this, 6);
            al2.padding = 2131690916;
            al2.show(hostContext());
            return;
        }
        if (v.getId() == 2131296305) {
            // The result comes back through onResult because this fragment is set as the listener.
            BaseFragment fm1 = new ProfileListFragment();
            fm1.listener = this;
            navigateDelayed(fm1, "AdvancedCopySchedule", 2130772004, 2130772005, 2130772002, 2130772003);
        }
    }

    /**
     * Writes all three profile strings from the current UI. Both bedtime builds depend on
     * bedTimeSwitch, and the standard one depends on standardSwitch.
     */
    public final void saveSchedules() {
        buildStandardSchedule();
        RouterStore.parentalProfile.BedTimeScheduleBitmap = buildScheduleBitmap(this.bedTimeStart, this.bedTimeEnd, this.standardDayAdapter);
        RouterStore.parentalProfile.BedTimeScheduleBitmap2 = buildScheduleBitmap(this.secondBedTimeStart, this.secondBedTimeEnd, this.bedTimeDayAdapter);
    }

    /**
     * Converts the grid's slots into ScheduleInfo entries and lets ScheduleSettings encode them
     * into the standard string. With the switch off, the string is emptied.
     */
    public final void buildStandardSchedule() {
        if (!this.standardSwitch.isChecked()) {
            RouterStore.parentalProfile.StandardScheduleBitmap = "";
            return;
        }
        HashMap<Integer, ArrayList<TimeBlock>> E_bitmap = this.scheduleGrid.getSlotsByDay();
        Iterator<Integer> it = E_bitmap.keySet().iterator();
        ScheduleInfoLists standardScheduleInfoLists = new ScheduleInfoLists();
        standardScheduleInfoLists.ScheduleInfo = new ArrayList<>();
        while (it.hasNext()) {
            // The map key is used unchanged as the ScheduleDate of every block on that day.
            int scheduleDateValue = it.next().intValue();
            ArrayList<TimeBlock> blocksForDay = E_bitmap.get(Integer.valueOf(scheduleDateValue));
            Iterator<TimeBlock> day_it = blocksForDay.iterator();
            while (day_it.hasNext()) {
                TimeBlock block_it = day_it.next();
                ScheduleInfo scheduleInfo = new ScheduleInfo();
                scheduleInfo.ScheduleDate = scheduleDateValue;
                scheduleInfo.ScheduleStartTimeInfo = new TimeInfo();
                String startTimeStr = block_it.start;
                // Block start and end are HHMM strings: the first two characters are the hour and
                // the rest the minute, so "2230" gives 22 and 30.
                scheduleInfo.ScheduleStartTimeInfo.TimeHourValue = startTimeStr.substring(0, 2);
                TimeInfo timeInfo = scheduleInfo.ScheduleStartTimeInfo;
                String startTimeStr2 = startTimeStr.substring(2);
                timeInfo.TimeMinuteValue = startTimeStr2;
                scheduleInfo.ScheduleEndTimeInfo = new TimeInfo();
                String endTimeStr = block_it.end;
                scheduleInfo.ScheduleEndTimeInfo.TimeHourValue = endTimeStr.substring(0, 2);
                TimeInfo timeInfo2 = scheduleInfo.ScheduleEndTimeInfo;
                String endTimeStr2 = endTimeStr.substring(2);
                timeInfo2.TimeMinuteValue = endTimeStr2;
                standardScheduleInfoLists.ScheduleInfo.add(scheduleInfo);
            }
        }
        ScheduleSettings scheduleSettings = new ScheduleSettings();
        // Creates the list only when the fresh settings object has none.
        if (scheduleSettings.ScheduleInfoLists == null) {
            scheduleSettings.ScheduleInfoLists = new ArrayList<>();
        }
        scheduleSettings.ScheduleInfoLists.add(standardScheduleInfoLists);
        // Only the first bitmap list is read, matching the single list added above.
        RouterStore.parentalProfile.StandardScheduleBitmap = scheduleSettings.ToScheduleBitmapSettings().ScheduleBitmapLists.get(0).Bitmap;
    }

    /**
     * Rebuilds both grid layers from the profile strings between beginEdit and commit. bedTimeData
     * gets the bedtime ranges; standardData gets the standard string with the bedtime hours
     * cleared out. A dialog is shown afterwards when that clearing changed the standard schedule.
     */
    public final void pushSchedulesToDevice() {
        String bitmap;
        ParentalProfile profile = RouterStore.parentalProfile;

        // When a second range is stored, both bedtime strings are merged hour by hour, so a half
        // hour counts as bedtime if either range blocks it.
        if (this.supportsBedTime2 && profile.BedTimeScheduleBitmap2 != null && !profile.BedTimeScheduleBitmap2.isEmpty()) {
            bitmap = "";

            // Combine both bedtime bitmaps character by character
            for (int i = 0; i < profile.BedTimeScheduleBitmap.length(); i++){
                // Relies on both strings holding only F, C, 3 and 0, and on the second being at
                // least as long as the first. A 0 in either string wins.
                if ((profile.BedTimeScheduleBitmap.charAt(i) != '0') && (profile.BedTimeScheduleBitmap2.charAt(i) != '0')) {
                    if (profile.BedTimeScheduleBitmap.charAt(i) == 'C') {
                        // C blocks the first half and 3 the second, so the pair covers the whole
                        // hour and becomes 0; C paired with F or C stays C.
                        if (profile.BedTimeScheduleBitmap2.charAt(i) == '3') {
                            bitmap = bitmap + "0";
                        } else {
                            bitmap = bitmap + "C";
                        }
                    } else if (profile.BedTimeScheduleBitmap2.charAt(i) == 'C') {
                        if (profile.BedTimeScheduleBitmap.charAt(i) == '3') {
                            bitmap = bitmap + "0";
                        } else {
                            bitmap = bitmap + "C";
                        }
                    } else if (profile.BedTimeScheduleBitmap.charAt(i) == '3' || profile.BedTimeScheduleBitmap2.charAt(i) == '3') {
                        // Only second halves are blocked here, so the result is 3.
                        bitmap = bitmap + "3";
                    } else {
                        bitmap = bitmap + "F";
                    }
                } else {
                    bitmap = bitmap + "0";
                }
            }
        } else {
            bitmap = profile.BedTimeScheduleBitmap;
        }

        ScheduleBitmapSettings bedTimeScheduleBitmapSettings = new ScheduleBitmapSettings();
        bedTimeScheduleBitmapSettings.ScheduleBitmapLists = new ArrayList<>();
        ScheduleBitmapLists bedTimeSchedule = new ScheduleBitmapLists();
        // Holds the standard string, which is what ends up in standardData below.
        bedTimeSchedule.Bitmap = profile.StandardScheduleBitmap;
        bedTimeScheduleBitmapSettings.ScheduleBitmapLists.add(bedTimeSchedule);

        // Grid changes are grouped until commit. The bedtime layer is cleared first so ranges are
        // not added twice.
        this.scheduleGrid.beginEdit();
        ((ScheduleData) this.scheduleGrid.bedTimeData).clearAll();

        if (this.bedTimeSwitch.isChecked()) {
            ScheduleBitmapSettings standardSettings = new ScheduleBitmapSettings();

            standardSettings.ScheduleBitmapLists = new ArrayList<>();
            ScheduleBitmapLists standardSchedule = new ScheduleBitmapLists();

            // Invert the bitmap (F <-> 0, C <-> 3)
            String tempStandardBitmap = bitmap.replace("F", "I");
            tempStandardBitmap = tempStandardBitmap.replace("0", "F");
            tempStandardBitmap = tempStandardBitmap.replace("I", "0");
            tempStandardBitmap = tempStandardBitmap.replace("C", "I");
            standardSchedule.Bitmap = tempStandardBitmap.replace("3", "C");
            standardSchedule.Bitmap = standardSchedule.Bitmap.replace("I", "3");

            standardSettings.ScheduleBitmapLists.add(standardSchedule);

            // Each run of set bits becomes one ScheduleInfo range, added to the bedtime layer as
            // HHMM strings; a range with unparseable times is skipped.
            Iterator<ScheduleInfo> standardIt = standardSettings.ToScheduleSettings().ScheduleInfoLists.get(0).ScheduleInfo.iterator();
            while (standardIt.hasNext()) {
                ScheduleInfo scheduleInfoTemp = standardIt.next();
                try {
                    ((ScheduleData) this.scheduleGrid.bedTimeData).addRange(
                            scheduleInfoTemp.ScheduleDate,
                            formatTime(scheduleInfoTemp.ScheduleStartTimeInfo),
                            formatTime(scheduleInfoTemp.ScheduleEndTimeInfo));
                } catch (NumberFormatException ignored) {
                }
            }

            // The standard string is trimmed by the bedtime hours only when both schedules exist.
            if (this.standardSwitch.isChecked() && !bedTimeScheduleBitmapSettings.ScheduleBitmapLists.get(0).Bitmap.isEmpty()) {
                // Clear bedtime slots out of the standard schedule and note whether anything changed
                String tempBitmap = standardSettings.ScheduleBitmapLists.get(0).Bitmap;
                char[] bedTimeTempChar = bedTimeScheduleBitmapSettings.ScheduleBitmapLists.get(0).Bitmap.toCharArray();
                for (int counter = 0; counter < tempBitmap.length(); counter++) {
                    char standardBitmapChar = tempBitmap.charAt(counter);

                    // Reading the inverted bedtime char: F, a full bedtime hour, empties the
                    // standard hour. 3, first half bedtime, keeps only the second half, so F
                    // becomes C and 3 becomes 0. C, second half bedtime, keeps only the first
                    // half, so F becomes 3 and C becomes 0.
                    if (standardBitmapChar != '3') {
                        if (standardBitmapChar != 'C') {
                            if (standardBitmapChar == 'F') {
                                bedTimeTempChar[counter] = '0';
                            }
                        } else if (bedTimeTempChar[counter] == 'F') {
                            bedTimeTempChar[counter] = '3';
                        } else if (bedTimeTempChar[counter] == 'C') {
                            bedTimeTempChar[counter] = '0';
                        }
                    } else if (bedTimeTempChar[counter] == 'F') {
                        bedTimeTempChar[counter] = 'C';
                    } else if (bedTimeTempChar[counter] == '3') {
                        bedTimeTempChar[counter] = '0';
                    }

                    String tempBitmap2 = new String(bedTimeTempChar);
                    // The two strings have the same length, so indexOf returns 0 only when they
                    // are equal; any changed hour therefore sets conflictFound.
                    if (tempBitmap2.indexOf(bedTimeScheduleBitmapSettings.ScheduleBitmapLists.get(0).Bitmap) != 0) {
                        this.conflictFound = true;
                    }
                    bedTimeScheduleBitmapSettings.ScheduleBitmapLists.get(0).Bitmap = tempBitmap2;
                }
            }
        }


        // Adds the possibly trimmed standard string to the standard layer, one range per run, and
        // skips unparseable ranges.
        Iterator<ScheduleInfo> bedTimeIt = bedTimeScheduleBitmapSettings.ToScheduleSettings().ScheduleInfoLists.get(0).ScheduleInfo.iterator();
        while (bedTimeIt.hasNext()) {
            ScheduleInfo scheduleInfoTemp2 = bedTimeIt.next();
            try {
                ((ScheduleData) this.scheduleGrid.standardData).addRange(
                        scheduleInfoTemp2.ScheduleDate,
                        formatTime(scheduleInfoTemp2.ScheduleStartTimeInfo),
                        formatTime(scheduleInfoTemp2.ScheduleEndTimeInfo));
            } catch (NumberFormatException ignored) {
            }
        }

        this.scheduleGrid.commit();
        if (this.standardSwitch.isChecked() && this.conflictFound) {
            // The selected mode segment decides which conflict dialog appears; its positive button
            // goes to ProfileActionListener code 0 or 1.
            if (this.modeGroup.getCheckedRadioButtonId() == 2131296571) {
                DialogBuilder dialog = new DialogBuilder();
                dialog.themeResId = 2131691860;
                dialog.iconResId = 2131690793;
                dialog.positiveListener = new ProfileActionListener(this, 0);
                dialog.show(hostContext());
                return;
            }
            DialogBuilder dialog2 = new DialogBuilder();
            dialog2.themeResId = 2131691860;
            dialog2.iconResId = 2131690763;
            dialog2.positiveListener = new ProfileActionListener(this, 1);
            dialog2.show(hostContext());
        }
    }

    /**
     * Rebuilds only the bedtime strings, then refills the grid using the standard string already
     * stored; onResult relies on this after copying that string.
     */
    public final void saveBedTimeSchedules() {
        RouterStore.parentalProfile.BedTimeScheduleBitmap = buildScheduleBitmap(this.bedTimeStart, this.bedTimeEnd, this.standardDayAdapter);
        RouterStore.parentalProfile.BedTimeScheduleBitmap2 = buildScheduleBitmap(this.secondBedTimeStart, this.secondBedTimeEnd, this.bedTimeDayAdapter);
        pushSchedulesToDevice();
    }

    public final void loadSavedSchedules() {
        // Resets both chip rows and both ranges to the 22:00 to 07:00 default with matching
        // labels, so a profile without bedtime shows that default.
        this.standardDayAdapter.setAllUnchecked();
        this.standardDayAdapter.notifyDataSetChanged();
        this.bedTimeDayAdapter.setAllUnchecked();
        this.bedTimeDayAdapter.notifyDataSetChanged();
        this.bedTimeStart.TimeHourValue = "22";
        this.bedTimeStart.TimeMinuteValue = "00";
        this.bedTimeStart.TimeMidDateValue = false;
        this.bedTimeEnd.TimeHourValue = "07";
        this.bedTimeEnd.TimeMinuteValue = "00";
        this.bedTimeEnd.TimeMidDateValue = false;
        ((TextView) this.contentView.findViewById(2131296554).findViewById(2131296771)).setText("10:00 PM");
        ((TextView) this.contentView.findViewById(2131296584).findViewById(2131296771)).setText("7:00 AM");
        ConcatHelper.setChildVisibility(this.contentView, 2131296584, 2131296355, 0);
        this.secondBedTimeStart.TimeHourValue = "22";
        this.secondBedTimeStart.TimeMinuteValue = "00";
        this.secondBedTimeStart.TimeMidDateValue = false;
        this.secondBedTimeEnd.TimeHourValue = "07";
        this.secondBedTimeEnd.TimeMinuteValue = "00";
        this.secondBedTimeEnd.TimeMidDateValue = false;
        ((TextView) this.contentView.findViewById(2131296555).findViewById(2131296771)).setText("10:00 PM");
        ((TextView) this.contentView.findViewById(2131296585).findViewById(2131296771)).setText("7:00 AM");
        ConcatHelper.setChildVisibility(this.contentView, 2131296585, 2131296355, 0);
        ParentalProfile profile = RouterStore.parentalProfile;
        // Null becomes an empty string. The chain swaps F with 0 and C with 3 through the
        // placeholder I, giving the inverted form that showTimeRangeFromBitmap expects.
        String tempBitmap = profile.BedTimeScheduleBitmap == null ? "" : profile.BedTimeScheduleBitmap.replace("F", "I");
        String tempBitmap2 = tempBitmap.replace("0", "F").replace("I", "0").replace("C", "I").replace("3", "C").replace("I", "3");
        // 168 F is a week with no bedtime quarter, as buildScheduleBitmap writes for unselected
        // days.
        String E_bitmap
                = "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";
        // A missing, empty or all-free string turns bedtime off and keeps the defaults. Otherwise
        // the first range is decoded into the first chip row and its labels.
        if (RouterStore.parentalProfile.BedTimeScheduleBitmap == null || RouterStore.parentalProfile.BedTimeScheduleBitmap.isEmpty() || RouterStore.parentalProfile.BedTimeScheduleBitmap.equalsIgnoreCase(E_bitmap)) {
            this.bedTimeSwitch.setChecked(false);
        } else {
            this.bedTimeSwitch.setChecked(true);
            showTimeRangeFromBitmap(tempBitmap2, this.standardDayAdapter, this.bedTimeStart, this.bedTimeEnd, 2131296584, 2131296554);
        }
        if (this.supportsBedTime2) {
            // With no second range stored, the add control is shown and the second editor's
            // controls are hidden.
            if (RouterStore.parentalProfile.BedTimeScheduleBitmap2 == null || RouterStore.parentalProfile.BedTimeScheduleBitmap2.isEmpty() || RouterStore.parentalProfile.BedTimeScheduleBitmap2.equalsIgnoreCase(E_bitmap)) {
                this.contentView.findViewById(2131296273).setVisibility(0);
                this.contentView.findViewById(2131296285).setVisibility(8);
                ((TextView) this.contentView.findViewById(2131296650)).setText(2131690757);
                this.contentView.findViewById(2131296269).setVisibility(8);
                this.contentView.findViewById(2131296284).setVisibility(8);
            } else {
                String tempBitmap3 = profile.BedTimeScheduleBitmap2.replace("F", "I");
                String tempBitmap4 = tempBitmap3.replace("0", "F").replace("I", "0").replace("C", "I").replace("3", "C").replace("I", "3");
                // Shows the editor before decoding, so its views are visible with the loaded
                // values.
                showSecondBedTimeEditor();
                showTimeRangeFromBitmap(tempBitmap4, this.bedTimeDayAdapter, this.secondBedTimeStart, this.secondBedTimeEnd, 2131296585, 2131296555);
            }
        }
        // The standard switch only reflects whether a standard string exists;
        // pushSchedulesToDevice has already filled the grid itself.
        if (RouterStore.parentalProfile.StandardScheduleBitmap == null || RouterStore.parentalProfile.StandardScheduleBitmap.isEmpty()) {
            this.standardSwitch.setChecked(false);
        } else {
            this.standardSwitch.setChecked(true);
        }
    }

    /**
     * Opens a dialog with hour, minute and AM/PM pickers, preset from the TimeInfo chosen by type:
     * 1 and 2 are the start and end of the first range, 3 and 4 of the second. Any other type
     * leaves the pickers at their defaults. Save hands the pickers and the type to
     * TimeSelectListener.
     */
    public final void showTimePicker(int type) {
        SettingsDialog d = new SettingsDialog(hostContext());
        d.setContentView(2131493140);
        TextView cancel = (TextView) d.findViewById(2131296295);
        TextView save = (TextView) d.findViewById(2131296320);
        NumberPickerView hourPicker = (NumberPickerView) d.findViewById(2131297099);
        NumberPickerView minutePicker = (NumberPickerView) d.findViewById(2131297239);
        NumberPickerView amPmPicker = (NumberPickerView) d.findViewById(2131296853);
        hourPicker.setDisplayedValues(this.hourList);
        hourPicker.setMaxValue(this.hourList.length - 1);
        hourPicker.setMinValue(0);
        minutePicker.setDisplayedValues(this.minList);
        minutePicker.setMaxValue(this.minList.length - 1);
        minutePicker.setMinValue(0);
        amPmPicker.setDisplayedValues(this.amPmList);
        amPmPicker.setMaxValue(this.amPmList.length - 1);
        amPmPicker.setMinValue(0);
        switch (type) {
            case 1:
                setPickerValues(hourPicker, minutePicker, amPmPicker, this.bedTimeStart);
                break;
            case 2:
                setPickerValues(hourPicker, minutePicker, amPmPicker, this.bedTimeEnd);
                break;
            case 3:
                setPickerValues(hourPicker, minutePicker, amPmPicker, this.secondBedTimeStart);
                break;
            case 4:
                setPickerValues(hourPicker, minutePicker, amPmPicker, this.secondBedTimeEnd);
                break;
        }
        // Cancel only dismisses the dialog; no TimeInfo changes.
        cancel.setOnClickListener(new DialogDismissListener(d, 0));
        save.setOnClickListener(new TimeSelectListener(this, d, type, hourPicker, minutePicker, amPmPicker));
        d.show();
    }

    /**
     * Reports whether an HHMM time differs from the other end of the same range. Period 1 is
     * compared with bedTimeEnd, 2 with bedTimeStart, 3 with secondBedTimeEnd and 4 with
     * secondBedTimeStart. E.g. period 1 with "0700" against an end of 07:00 returns false. Any
     * other period returns true.
     */
    public final boolean isTimeChanged(int timePeriod, String userTime) {
        if (timePeriod == 1) {
            if (!userTime.substring(0, 2).equals(this.bedTimeEnd.TimeHourValue) || !userTime.substring(2).equals(this.bedTimeEnd.TimeMinuteValue)) {
                return true;
            }
        } else if (timePeriod == 2) {
            if (!userTime.substring(0, 2).equals(this.bedTimeStart.TimeHourValue) || !userTime.substring(2).equals(this.bedTimeStart.TimeMinuteValue)) {
                return true;
            }
        } else if (timePeriod == 3) {
            if (!userTime.substring(0, 2).equals(this.secondBedTimeEnd.TimeHourValue) || !userTime.substring(2).equals(this.secondBedTimeEnd.TimeMinuteValue)) {
                return true;
            }
        } else {
            if (timePeriod != 4) {
                return true;
            }
            if (!userTime.substring(0, 2).equals(this.secondBedTimeStart.TimeHourValue) || !userTime.substring(2).equals(this.secondBedTimeStart.TimeMinuteValue)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the page: title, day-chip rows, grid and listeners. It then fills the grid and loads
     * the stored schedules last, after all views, adapters and labels they touch exist.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Looks for the SupportBedTimeBitmap2 token in the device's original settings text.
        this.supportsBedTime2 = RouterStore.getDevice().parentalControlV2Settings.GetOriginal().contains("SupportBedTimeBitmap2");
        TextView titleText = (TextView) this.contentView.findViewById(2131296724);
        // Expects the layout title to be a SpannedString with at least one StyleSpan. The first
        // span's start is reused as the start of the profile name in the formatted text.
        SpannedString tempSpEd = (SpannedString) titleText.getText();
        StyleSpan[] spHelper = (StyleSpan[]) tempSpEd.getSpans(0, titleText.getText().length(), StyleSpan.class);
        int start = tempSpEd.getSpanStart(spHelper[0]);
        tempSpEd.getSpanEnd(spHelper[0]);
        SpannableStringBuilder ssb = new SpannableStringBuilder(hostContext().getString(2131690807, RouterStore.parentalProfile.Name));
        // Styles exactly the name's length from that start. 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so
        // text inserted at either edge does not take the style.
        ssb.setSpan(spHelper[0], start, RouterStore.parentalProfile.Name.length() + start, 33);
        titleText.setText(ssb);
        ((TextView) this.contentView.findViewById(2131296270).findViewById(2131296763)).setText(2131690764);
        ((TextView) this.contentView.findViewById(2131296260).findViewById(2131296763)).setText(2131690775);
        this.standardDayList = (RecyclerView) this.contentView.findViewById(2131296597).findViewById(2131296599);
        // Orientation 0 is horizontal and not reversed, so the seven chips sit in one row.
        this.standardDayList.setLayoutManager(new LinearLayoutManager(hostContext(), 0, false));
        this.standardDayList.addItemDecoration(new ColumnItemDecoration());
        this.standardDayAdapter = new ItemAdapter();
        this.standardDayList.setAdapter(this.standardDayAdapter);
        this.bedTimeDayList = (RecyclerView) this.contentView.findViewById(2131296598).findViewById(2131296599);
        this.bedTimeDayList.setLayoutManager(new LinearLayoutManager(hostContext(), 0, false));
        this.bedTimeDayList.addItemDecoration(new ColumnItemDecoration());
        this.bedTimeDayAdapter = new ItemAdapter();
        this.bedTimeDayList.setAdapter(this.bedTimeDayAdapter);
        ((TextView) this.contentView.findViewById(2131296554).findViewById(2131296646)).setText(2131690790);
        ((TextView) this.contentView.findViewById(2131296584).findViewById(2131296646)).setText(2131690806);
        ((TextView) this.contentView.findViewById(2131296584).findViewById(2131296355)).setText(2131690683);
        ((TextView) this.contentView.findViewById(2131296555).findViewById(2131296646)).setText(2131690790);
        ((TextView) this.contentView.findViewById(2131296585).findViewById(2131296646)).setText(2131690806);
        ((TextView) this.contentView.findViewById(2131296585).findViewById(2131296355)).setText(2131690683);
        // The second range's end row shows its next-day marker from the start, matching the 22:00
        // to 07:00 default.
        this.contentView.findViewById(2131296585).findViewById(2131296355).setVisibility(0);
        this.scheduleGrid = new AuthFlow((ScheduleViewGroup) this.contentView.findViewById(2131296259).findViewById(2131296606));
        // The grid is set up, then its cells are set to 30 minutes, matching the half-hour steps
        // of the pickers and bitmaps.
        this.scheduleGrid.setup();
        ((ScheduleViewGroup) this.scheduleGrid.scheduleView).setUnitMinutes(30);
        ((ScheduleViewGroup) this.scheduleGrid.scheduleView).controller.clearListener = new TransportContextLoader(4);
        this.modeGroup = (SegmentedGroup) this.contentView.findViewById(2131296618);
        this.modeGroup.setOnCheckedChangeListener(this.modeChangeListener);
        this.standardSwitch = (SwitchButton) this.contentView.findViewById(2131296260).findViewById(2131296639);
        this.bedTimeSwitch = (SwitchButton) this.contentView.findViewById(2131296270).findViewById(2131296639);
        this.bedTimeSwitch.setOnCheckedChangeListener(this.bedTimeSwitchListener);
        this.standardSwitch.setOnCheckedChangeListener(this.standardSwitchListener);
        this.contentView.findViewById(2131296379).setOnTouchListener(new SideMenuTouchListener(0));
        this.contentView.findViewById(2131296381).setOnTouchListener(new SideMenuTouchListener(0));
        this.contentView.findViewById(2131296291).setOnClickListener(this);
        this.contentView.findViewById(2131297131).setOnClickListener(this);
        this.contentView.findViewById(2131296284).setOnClickListener(this);
        this.contentView.findViewById(2131296273).setOnClickListener(this);
        this.contentView.findViewById(2131296285).setOnClickListener(this);
        this.contentView.findViewById(2131296305).setOnClickListener(this);
        // Codes 4 and 5 serve the first range's start and end rows, and 0 and 1 those of the
        // second range.
        this.contentView.findViewById(2131296554).findViewById(2131296608).setOnClickListener(new ProfileClickListener(this, 4));
        this.contentView.findViewById(2131296584).findViewById(2131296608).setOnClickListener(new ProfileClickListener(this, 5));
        this.contentView.findViewById(2131296555).findViewById(2131296608).setOnClickListener(new ProfileClickListener(this, 0));
        this.contentView.findViewById(2131296585).findViewById(2131296608).setOnClickListener(new ProfileClickListener(this, 1));
        // Read-only mode hides the title and the first onClick button and removes that button's
        // listener, so that branch cannot run.
        if (this.readOnly) {
            this.contentView.findViewById(2131296724).setVisibility(8);
            this.contentView.findViewById(2131296291).setVisibility(8);
            this.contentView.findViewById(2131296291).setOnClickListener(null);
        } else {
            ((TextView) this.contentView.findViewById(2131296291)).setText(2131691014);
        }
        // Without support for a second range, the whole container of its add control is hidden.
        if (!this.supportsBedTime2) {
            ((LinearLayout) this.contentView.findViewById(2131296273).getParent()).setVisibility(8);
        }
        // Rows are added Monday to Sunday; a row's position is the day index used by
        // buildScheduleBitmap and showTimeRangeFromBitmap.
        ListRow row1 = new ListRow(hostContext(), "M", 1, 1);
        ListRow row2 = new ListRow(hostContext(), "T", 2, 1);
        ListRow row3 = new ListRow(hostContext(), "W", 3, 1);
        ListRow row4 = new ListRow(hostContext(), "T", 4, 1);
        ListRow row5 = new ListRow(hostContext(), "F", 5, 1);
        ListRow row6 = new ListRow(hostContext(), "Sa", 6, 1);
        ListRow row7 = new ListRow(hostContext(), "Su", 7, 1);
        // Only the first chip row is cleared before it is filled.
        this.standardDayAdapter.clear();
        this.standardDayAdapter.addItem(row1);
        this.standardDayAdapter.addItem(row2);
        this.standardDayAdapter.addItem(row3);
        this.standardDayAdapter.addItem(row4);
        this.standardDayAdapter.addItem(row5);
        this.standardDayAdapter.addItem(row6);
        this.standardDayAdapter.addItem(row7);
        this.standardDayAdapter.notifyDataSetChanged();
        // Chip taps in the two rows go to ProfileClickListener codes 2 and 3.
        this.standardDayAdapter.clickListener = new ProfileClickListener(this, 2);
        ListRow row12 = new ListRow(hostContext(), "M", 1, 1);
        ListRow row22 = new ListRow(hostContext(), "T", 2, 1);
        ListRow row32 = new ListRow(hostContext(), "W", 3, 1);
        ListRow row42 = new ListRow(hostContext(), "T", 4, 1);
        ListRow row52 = new ListRow(hostContext(), "F", 5, 1);
        ListRow row62 = new ListRow(hostContext(), "Sa", 6, 1);
        ListRow row72 = new ListRow(hostContext(), "Su", 7, 1);
        this.bedTimeDayAdapter.addItem(row12);
        this.bedTimeDayAdapter.addItem(row22);
        this.bedTimeDayAdapter.addItem(row32);
        this.bedTimeDayAdapter.addItem(row42);
        this.bedTimeDayAdapter.addItem(row52);
        this.bedTimeDayAdapter.addItem(row62);
        this.bedTimeDayAdapter.addItem(row72);
        this.bedTimeDayAdapter.notifyDataSetChanged();
        this.bedTimeDayAdapter.clickListener = new ProfileClickListener(this, 3);
        // Fills the grid from the stored strings first, then the pickers, chips and switches.
        pushSchedulesToDevice();
        loadSavedSchedules();
        return view;
    }

    /**
     * Maps a 24-hour TimeInfo onto picker indexes: 00 and 24 become 12 AM, 12 stays 12 PM, 13 to
     * 23 lose 12 and become PM, and 01 to 11 drop the leading zero and are AM. E.g. 19:30 sets
     * hour index 6, minute index 1 and PM.
     */
    public final void setPickerValues(NumberPickerView hourPicker, NumberPickerView minutePicker, NumberPickerView amPmPicker, TimeInfo pickerTime) {
        String startHour;
        String startHour2;
        String startMin;
        String startMin2;
        if (pickerTime.TimeHourValue.equals("00") || pickerTime.TimeHourValue.equals("24")) {
            startHour2 = "12";
            startMin = pickerTime.TimeMinuteValue;
            startMin2 = "AM";
        } else if (Integer.valueOf(pickerTime.TimeHourValue).intValue() >= 12) {
            int pHour = Integer.valueOf(pickerTime.TimeHourValue).intValue();
            String startMin3 = "PM";
            if (pHour == 12) {
                startHour = pickerTime.TimeHourValue;
            } else {
                startHour = String.valueOf(Integer.valueOf(pickerTime.TimeHourValue).intValue() - 12);
            }
            String startHour22 = startHour;
            startMin = pickerTime.TimeMinuteValue;
            startHour2 = startHour22;
            startMin2 = startMin3;
        } else {
            String str = String.valueOf(Integer.valueOf(pickerTime.TimeHourValue).intValue());
            String startMin4 = pickerTime.TimeMinuteValue;
            String startHour23 = str;
            startMin2 = "AM";
            String startMin5 = startMin4;
            startMin = startMin5;
            startHour2 = startHour23;
        }
        // Values are matched as strings, so a minute other than 00 or 30 leaves the minute picker
        // where it was.
        for (int i = 0; i < this.hourList.length; i++) {
            if (this.hourList[i].equals(startHour2)) {
                hourPicker.setValue(i);
            }
        }
        for (int i2 = 0; i2 < this.minList.length; i2++) {
            if (this.minList[i2].equals(startMin)) {
                minutePicker.setValue(i2);
            }
        }
        for (int i3 = 0; i3 < this.amPmList.length; i3++) {
            if (this.amPmList[i3].equals(startMin2)) {
                amPmPicker.setValue(i3);
            }
        }
    }

    /**
     * Syncs the standard string with the grid, then shows the grid's container only while the
     * standard switch is on.
     */
    public final void updateScheduleVisibility() {
        buildStandardSchedule();
        this.contentView.findViewById(2131296271).setVisibility(0);
        this.contentView.findViewById(2131296262).setVisibility(8);
        this.contentView.findViewById(2131296259).setVisibility(8);
        if (this.standardSwitch.isChecked()) {
            this.contentView.findViewById(2131296259).setVisibility(0);
        } else {
            this.contentView.findViewById(2131296259).setVisibility(8);
        }
    }

    /**
     * Replaces the add control with the second range's controls and sets the label that goes with
     * them.
     */
    public final void showSecondBedTimeEditor() {
        this.contentView.findViewById(2131296273).setVisibility(8);
        this.contentView.findViewById(2131296285).setVisibility(0);
        ((TextView) this.contentView.findViewById(2131296650)).setText(2131690810);
        this.contentView.findViewById(2131296269).setVisibility(0);
        this.contentView.findViewById(2131296284).setVisibility(0);
    }
}
