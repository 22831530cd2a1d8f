/*
 * Applies a time picked in the schedule dialog to one of four TimeInfo fields on
 * ParentalScheduleFragment and updates the matching row. Each branch converts the hour, minute and
 * period picker texts with convertTo24Hour, then asks isTimeChanged whether the result differs. An
 * unchanged time resets the row to its unselected look; a changed time is stored and the row is
 * marked selected. After storing, the two ends of the same pair are compared as numbers to show or
 * hide a warning. saveBedTimeSchedules runs after every branch.
 */
package app.parental.schedule;

import com.solsalix.unify.R;
import app.common.ConcatHelper;

import android.view.View;
import android.widget.TextView;

import app.sheet.SettingsDialog;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.drarano.router.hnap.data.TimeInfo;

/**
 * Click handler for the time picker dialog. columnIndex picks which schedule field is edited: 1
 * and 2 are the first pair (bedTimeStart, bedTimeEnd), 3 and 4 are the second pair
 * (secondBedTimeStart, secondBedTimeEnd). Any other value only closes the dialog and saves.
 */
public final class TimeSelectListener implements View.OnClickListener {
    public final NumberPickerView hourPicker;
    public final NumberPickerView minutePicker;
    public final NumberPickerView periodPicker;
    public final ParentalScheduleFragment fragment;
    public final SettingsDialog dialog;
    public final int columnIndex;

    public TimeSelectListener(ParentalScheduleFragment fragmentRef, SettingsDialog dialogRef, int colIndex,
                              NumberPickerView hourPickerView, NumberPickerView minutePickerView,
                              NumberPickerView periodPickerView) {
        fragment = fragmentRef;
        dialog = dialogRef;
        columnIndex = colIndex;
        hourPicker = hourPickerView;
        minutePicker = minutePickerView;
        periodPicker = periodPickerView;
    }

    @Override
    public void onClick(View view) {
        ParentalScheduleFragment fragment1 = fragment;
        // The dialog closes first and closes even when the time is unchanged.
        dialog.dismiss();
        int columnIndex1 = columnIndex;
        NumberPickerView hourView = hourPicker;
        NumberPickerView minuteView = minutePicker;
        NumberPickerView periodView = periodPicker;
        // The first pair is read up front. Branch 1 writes bedTimeStart and branch 2 writes
        // bedTimeEnd without a null check, so the field being written must exist.
        TimeInfo bedTimeEnd = fragment1.bedTimeEnd;
        TimeInfo bedTimeStart = fragment1.bedTimeStart;
        // In each branch the row label ends up showing the picker texts joined as hour, colon,
        // minute, space, period, not the converted value.
        if (columnIndex1 == 1) {
            // The column number goes to convertTo24Hour with the picker texts. The result is split
            // into its first two characters as the hour and the rest as the minute, so a result of
            // "0730" gives "07" and "30".
            String time24 = fragment1.convertTo24Hour(hourView.getContentByCurrValue(), 1, minuteView.getContentByCurrValue(), periodView.getContentByCurrValue());
            // An unchanged time shows the second row again and gives the icon the unselected
            // colour, and a visible warning is hidden. The literals 0 and 8 passed to
            // setChildVisibility match View.VISIBLE and View.GONE.
            if (!fragment1.isTimeChanged(1, time24)) {
                ConcatHelper.setChildVisibility(fragment1.contentView, R.id.device_schedule_from, R.id.device_schedule_from_secondrow, 0);
                fragment1.contentView.findViewById(R.id.device_schedule_from).findViewById(R.id.device_schedule_viewgroup_from).findViewById(R.id.device_schedule_icon_from).setBackgroundColor(fragment1.o().getColor(R.color.unselected_color));
                if (fragment1.contentView.findViewById(R.id.device_schedule_from).findViewById(R.id.device_schedule_warning_message).getVisibility() == View.VISIBLE) {
                    ConcatHelper.setChildVisibility(fragment1.contentView, R.id.device_schedule_from, R.id.device_schedule_warning_message, 8);
                }
            } else {
                // TimeMidDateValue is cleared every time a new time is stored.
                bedTimeStart.TimeHourValue = time24.substring(0, 2);
                bedTimeStart.TimeMinuteValue = time24.substring(2);
                bedTimeStart.TimeMidDateValue = false;
                // The warning is updated only when the other end of the pair exists. Otherwise it
                // keeps its current state.
                if (bedTimeEnd != null) {
                    // Hour and minute are joined and parsed as one number, so a start of "2230"
                    // against an end of "0600" compares 2230 with 600 and shows the warning.
                    String startValue = bedTimeStart.TimeHourValue + bedTimeStart.TimeMinuteValue;
                    String endValue = bedTimeEnd.TimeHourValue + bedTimeEnd.TimeMinuteValue;
                    if (Integer.valueOf(startValue).intValue() > Integer.valueOf(endValue).intValue()) {
                        ConcatHelper.setChildVisibility(fragment1.contentView, R.id.device_schedule_from, R.id.device_schedule_warning_message, 0);
                    } else {
                        ConcatHelper.setChildVisibility(fragment1.contentView, R.id.device_schedule_from, R.id.device_schedule_warning_message, 8);
                    }
                }
                // A stored change hides the second row and gives the icon the selected colour.
                ConcatHelper.setChildVisibility(fragment1.contentView, R.id.device_schedule_from, R.id.device_schedule_from_secondrow, 8);
                fragment1.contentView.findViewById(R.id.device_schedule_from).findViewById(R.id.device_schedule_viewgroup_from).findViewById(R.id.device_schedule_icon_from).setBackgroundColor(fragment1.o().getColor(R.color.selected_color));
            }
            ((TextView) fragment1.contentView.findViewById(R.id.device_schedule_time_from).findViewById(R.id.tv_from)).setText(hourView.getContentByCurrValue() + ":" + minuteView.getContentByCurrValue() + " " + periodView.getContentByCurrValue());
        } else if (columnIndex1 == 2) {
            // Branch 2 follows the same steps as branch 1, with column 2 and the end field.
            String time24 = fragment1.convertTo24Hour(hourView.getContentByCurrValue(), 2, minuteView.getContentByCurrValue(), periodView.getContentByCurrValue());
            if (!fragment1.isTimeChanged(2, time24)) {
                ConcatHelper.setChildVisibility(fragment1.contentView, R.id.device_schedule_from, R.id.device_schedule_from_secondrow, 0);
                fragment1.contentView.findViewById(R.id.device_schedule_from).findViewById(R.id.device_schedule_viewgroup_from).findViewById(R.id.device_schedule_icon_from).setBackgroundColor(fragment1.o().getColor(R.color.unselected_color));
                if (fragment1.contentView.findViewById(R.id.device_schedule_from).findViewById(R.id.device_schedule_warning_message).getVisibility() == View.VISIBLE) {
                    ConcatHelper.setChildVisibility(fragment1.contentView, R.id.device_schedule_from, R.id.device_schedule_warning_message, 8);
                }
            } else {
                // bedTimeEnd is written here with no null check.
                bedTimeEnd.TimeHourValue = time24.substring(0, 2);
                bedTimeEnd.TimeMinuteValue = time24.substring(2);
                bedTimeEnd.TimeMidDateValue = false;
                if (bedTimeStart != null) {
                    String startValue = bedTimeStart.TimeHourValue + bedTimeStart.TimeMinuteValue;
                    String endValue = bedTimeEnd.TimeHourValue + bedTimeEnd.TimeMinuteValue;
                    if (Integer.valueOf(startValue).intValue() > Integer.valueOf(endValue).intValue()) {
                        ConcatHelper.setChildVisibility(fragment1.contentView, R.id.device_schedule_from, R.id.device_schedule_warning_message, 0);
                    } else {
                        ConcatHelper.setChildVisibility(fragment1.contentView, R.id.device_schedule_from, R.id.device_schedule_warning_message, 8);
                    }
                }
                ConcatHelper.setChildVisibility(fragment1.contentView, R.id.device_schedule_from, R.id.device_schedule_from_secondrow, 8);
                fragment1.contentView.findViewById(R.id.device_schedule_from).findViewById(R.id.device_schedule_viewgroup_from).findViewById(R.id.device_schedule_icon_from).setBackgroundColor(fragment1.o().getColor(R.color.selected_color));
            }
            ((TextView) fragment1.contentView.findViewById(R.id.device_schedule_from).findViewById(R.id.tv_from)).setText(hourView.getContentByCurrValue() + ":" + minuteView.getContentByCurrValue() + " " + periodView.getContentByCurrValue());
        } else if (columnIndex1 == 3) {
            // The second pair is read inside its own branches. Its row views are found under
            // device_schedule_to instead of device_schedule_from.
            TimeInfo secondStart = fragment1.secondBedTimeStart;
            TimeInfo secondEnd = fragment1.secondBedTimeEnd;
            String time24 = fragment1.convertTo24Hour(hourView.getContentByCurrValue(), 3, minuteView.getContentByCurrValue(), periodView.getContentByCurrValue());
            // Same unchanged-time handling as the first pair, applied to the device_schedule_to
            // row.
            if (!fragment1.isTimeChanged(3, time24)) {
                ConcatHelper.setChildVisibility(fragment1.contentView, R.id.device_schedule_to, R.id.device_schedule_from_secondrow, 0);
                fragment1.contentView.findViewById(R.id.device_schedule_to).findViewById(R.id.device_schedule_viewgroup_from).findViewById(R.id.device_schedule_icon_from).setBackgroundColor(fragment1.o().getColor(R.color.unselected_color));
                if (fragment1.contentView.findViewById(R.id.device_schedule_to).findViewById(R.id.device_schedule_warning_message).getVisibility() == View.VISIBLE) {
                    ConcatHelper.setChildVisibility(fragment1.contentView, R.id.device_schedule_to, R.id.device_schedule_warning_message, 8);
                }
            } else {
                // secondStart is written here with no null check.
                secondStart.TimeHourValue = time24.substring(0, 2);
                secondStart.TimeMinuteValue = time24.substring(2);
                secondStart.TimeMidDateValue = false;
                if (secondEnd != null) {
                    String startValue = secondStart.TimeHourValue + secondStart.TimeMinuteValue;
                    // secondEnd is only read once the check above has confirmed that it exists.
                    String endValue = secondEnd.TimeHourValue + secondEnd.TimeMinuteValue;
                    // Only a start strictly greater than the end shows the warning, so equal times
                    // such as "0600" and "0600" hide it.
                    if (Integer.valueOf(startValue).intValue() > Integer.valueOf(endValue).intValue()) {
                        ConcatHelper.setChildVisibility(fragment1.contentView, R.id.device_schedule_to, R.id.device_schedule_warning_message, 0);
                    } else {
                        ConcatHelper.setChildVisibility(fragment1.contentView, R.id.device_schedule_to, R.id.device_schedule_warning_message, 8);
                    }
                }
                ConcatHelper.setChildVisibility(fragment1.contentView, R.id.device_schedule_to, R.id.device_schedule_from_secondrow, 8);
                fragment1.contentView.findViewById(R.id.device_schedule_to).findViewById(R.id.device_schedule_viewgroup_from).findViewById(R.id.device_schedule_icon_from).setBackgroundColor(fragment1.o().getColor(R.color.selected_color));
            }
            ((TextView) fragment1.contentView.findViewById(R.id.device_schedule_time_to).findViewById(R.id.tv_from)).setText(hourView.getContentByCurrValue() + ":" + minuteView.getContentByCurrValue() + " " + periodView.getContentByCurrValue());
        } else if (columnIndex1 == 4) {
            TimeInfo secondStart = fragment1.secondBedTimeStart;
            TimeInfo secondEnd = fragment1.secondBedTimeEnd;
            String time24 = fragment1.convertTo24Hour(hourView.getContentByCurrValue(), 4, minuteView.getContentByCurrValue(), periodView.getContentByCurrValue());
            if (!fragment1.isTimeChanged(4, time24)) {
                ConcatHelper.setChildVisibility(fragment1.contentView, R.id.device_schedule_to, R.id.device_schedule_from_secondrow, 0);
                fragment1.contentView.findViewById(R.id.device_schedule_to).findViewById(R.id.device_schedule_viewgroup_from).findViewById(R.id.device_schedule_icon_from).setBackgroundColor(fragment1.o().getColor(R.color.unselected_color));
                if (fragment1.contentView.findViewById(R.id.device_schedule_to).findViewById(R.id.device_schedule_warning_message).getVisibility() == View.VISIBLE) {
                    ConcatHelper.setChildVisibility(fragment1.contentView, R.id.device_schedule_to, R.id.device_schedule_warning_message, 8);
                }
            } else {
                // secondEnd is written here with no null check.
                secondEnd.TimeHourValue = time24.substring(0, 2);
                secondEnd.TimeMinuteValue = time24.substring(2);
                secondEnd.TimeMidDateValue = false;
                if (secondStart != null) {
                    // secondStart is only read once the check above has confirmed that it exists.
                    String startValue = secondStart.TimeHourValue + secondStart.TimeMinuteValue;
                    String endValue = secondEnd.TimeHourValue + secondEnd.TimeMinuteValue;
                    // Parsing drops leading zeros, so an end of "0030" becomes 30. A start of
                    // "2300" is greater and shows the warning.
                    if (Integer.valueOf(startValue).intValue() > Integer.valueOf(endValue).intValue()) {
                        ConcatHelper.setChildVisibility(fragment1.contentView, R.id.device_schedule_to, R.id.device_schedule_warning_message, 0);
                    } else {
                        ConcatHelper.setChildVisibility(fragment1.contentView, R.id.device_schedule_to, R.id.device_schedule_warning_message, 8);
                    }
                }
                ConcatHelper.setChildVisibility(fragment1.contentView, R.id.device_schedule_to, R.id.device_schedule_from_secondrow, 8);
                fragment1.contentView.findViewById(R.id.device_schedule_to).findViewById(R.id.device_schedule_viewgroup_from).findViewById(R.id.device_schedule_icon_from).setBackgroundColor(fragment1.o().getColor(R.color.selected_color));
            }
            ((TextView) fragment1.contentView.findViewById(R.id.device_schedule_to).findViewById(R.id.tv_from)).setText(hourView.getContentByCurrValue() + ":" + minuteView.getContentByCurrValue() + " " + periodView.getContentByCurrValue());
        }
        // Runs for every columnIndex. For values outside 1 to 4, dismissing the dialog is the only
        // other step taken.
        fragment1.saveBedTimeSchedules();
    }
}
