/*
 * Routes a tap on the schedule screen by action. Four actions open the fragment's time picker with
 * codes 3, 4, 1 and 2, and two toggle a day in the standard or bed-time day list and save right
 * away.
 */
package app.parental.schedule;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Click handler for the time pickers and day lists of the schedule screen
public final class ProfileClickListener implements View.OnClickListener {

    public final int action;
    public final ParentalScheduleFragment target;

    public ProfileClickListener(ParentalScheduleFragment fragment, int action) {
        this.action = action;
        this.target = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                this.target.showTimePicker(3);
                break;
            case 1:
                this.target.showTimePicker(4);
                break;
            case 2:
                // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view that is
                // not an item of standardDayList, so this listener must be set on that list's item
                // views. For example, tapping the third unchecked day gives 2: it becomes checked,
                // only that row is redrawn, and the schedules are saved.
                int standardDay = this.target.standardDayList.getChildAdapterPosition(view);
                boolean isStandardDaySelected = this.target.standardDayAdapter.isChecked(standardDay);
                this.target.standardDayAdapter.setChecked(standardDay, !isStandardDaySelected);
                this.target.standardDayAdapter.notifyItemChanged(standardDay);
                this.target.saveBedTimeSchedules();
                break;
            case 3:
                // Same toggle as action 2, applied to bedTimeDayList and its adapter.
                int bedTimeDay = this.target.bedTimeDayList.getChildAdapterPosition(view);
                boolean isBedTimeDaySelected = this.target.bedTimeDayAdapter.isChecked(bedTimeDay);
                this.target.bedTimeDayAdapter.setChecked(bedTimeDay, !isBedTimeDaySelected);
                this.target.bedTimeDayAdapter.notifyItemChanged(bedTimeDay);
                this.target.saveBedTimeSchedules();
                break;
            case 4:
                this.target.showTimePicker(1);
                break;
            default:
                this.target.showTimePicker(2);
                break;
        }
    }
}
