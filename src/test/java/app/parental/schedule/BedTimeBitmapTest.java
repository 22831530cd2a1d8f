package app.parental.schedule;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.clientlist.ItemAdapter;
import app.clientlist.ListRow;

import com.drarano.router.hnap.data.TimeInfo;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Bedtime bitmaps: 168 hex chars, 24 per day from Monday, 'F' allowed and '0' bedtime; 'C' blocks
 * only the first half of an hour and '3' only the second.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BedTimeBitmapTest {

    private static final String FREE_DAY = "FFFFFFFFFFFFFFFFFFFFFFFF";

    private static TimeInfo time(String hour, String minute) {
        TimeInfo time = new TimeInfo();
        time.TimeHourValue = hour;
        time.TimeMinuteValue = minute;
        return time;
    }

    /** Monday first, as the day rows are listed. */
    private static ItemAdapter days(boolean... checked) {
        ItemAdapter adapter = new ItemAdapter();
        for (int i = 0; i < checked.length; i++) {
            adapter.addItem(new ListRow(null, "", i + 1, 1));
            adapter.setChecked(i, checked[i]);
        }
        return adapter;
    }

    private static String bitmap(TimeInfo start, TimeInfo end, ItemAdapter adapter) {
        ParentalScheduleFragment fragment = new ParentalScheduleFragment();
        fragment.bedTimeSwitch = new SwitchButton(RuntimeEnvironment.getApplication());
        fragment.bedTimeSwitch.setChecked(true);
        return fragment.buildScheduleBitmap(start, end, adapter);
    }

    @Test
    public void aRangeWithinTheDayBlocksItsHoursOnThatDay() {
        // Wednesday 13:30 to 15:00: hour 13 keeps its first half, hour 14 is blocked.
        String week = bitmap(time("13", "30"), time("15", "00"), days(false, false, true, false, false, false, false));
        assertEquals(FREE_DAY + FREE_DAY + "FFFFFFFFFFFFF30FFFFFFFFF" + FREE_DAY + FREE_DAY + FREE_DAY + FREE_DAY, week);
    }

    @Test
    public void aNightRunsIntoTheNextMorning() {
        // Monday 22:00 to 07:00 blocks Monday's last two hours and Tuesday until 07:00.
        String week = bitmap(time("22", "00"), time("07", "00"), days(true, false, false, false, false, false, false));
        assertEquals("FFFFFFFFFFFFFFFFFFFFFF00" + "0000000FFFFFFFFFFFFFFFFF" + FREE_DAY + FREE_DAY + FREE_DAY + FREE_DAY + FREE_DAY, week);
    }

    @Test
    public void sundayNightWrapsToMondayMorning() {
        // Sunday 22:00 to 07:30: Monday is blocked until 07:00 and for the first half of hour 7.
        String week = bitmap(time("22", "00"), time("07", "30"), days(false, false, false, false, false, false, true));
        assertEquals("0000000CFFFFFFFFFFFFFFFF" + FREE_DAY + FREE_DAY + FREE_DAY + FREE_DAY + FREE_DAY + "FFFFFFFFFFFFFFFFFFFFFF00", week);
    }
}
