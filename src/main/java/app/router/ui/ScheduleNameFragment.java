/*
 * Sets up the schedule-name screen. It binds the name field and save button and shows one of two
 * sections depending on mode. It then wires the save button to ClickHandler mode 4 and starts
 * TaskRunnable 25 on a new thread before posting an empty message. DelayedActionRunnable later
 * calls this fragment's scheduleUpdate.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.drarano.router.hnap.data.ScheduleSettings;

import app.activities.BaseFragment;
import app.presenters.ClickHandler;
import app.presenters.TaskRunnable;

public class ScheduleNameFragment extends BaseFragment {
    public EditText nameInput;
    public ScheduleSettings schedule;
    public String scheduleName = "";
    /**
     * Must be set before onCreateView, the only place shown that reads it. A value of 4 shows the
     * first section and hides the second; any other value does the reverse.
     */
    public int mode = 0;
    public Button saveButton;
    public boolean allowEdit = true;

    @Override
    public final int getLayoutId() {
        return 2131492997;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.saveButton = (Button)this.contentView.findViewById(2131297258);
        this.nameInput = (EditText)this.contentView.findViewById(2131297283);
        // Visibility 0 is View.VISIBLE and 8 is View.GONE.
        if (this.mode == 4) {
            this.contentView.findViewById(2131296560).setVisibility(0);
            this.contentView.findViewById(2131296648).setVisibility(8);
        } else {
            this.contentView.findViewById(2131296560).setVisibility(8);
            this.contentView.findViewById(2131296648).setVisibility(0);
        }

        this.saveButton.setOnClickListener(new ClickHandler(this, 4));
        (new Thread(new TaskRunnable(this, 25))).start();
        this.postMessage("");
        return view;
    }
}
