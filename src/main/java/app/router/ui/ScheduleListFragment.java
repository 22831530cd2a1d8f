/*
 * Binds a schedule list screen, with its action button and footer row both routed to one
 * ViewClickListener2 mode 7. It then starts UiTask mode 22 on a new thread and posts an empty
 * message.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.activities.BaseFragment;

import com.drarano.router.hnap.data.ScheduleSettings;

import java.util.ArrayList;
import com.solsalix.unify.R;

public class ScheduleListFragment extends BaseFragment {
    public boolean selectMode = false;
    /**
     * Defaults: no selection mode, a repeat filter of "Always" and an empty selected schedule
     * name.
     */
    public String repeatFilter = "Always";
    public String selectedSchedule = "";
    public RecyclerView scheduleList;
    public ArrayList scheduleItems;
    public RadioChoiceAdapter scheduleAdapter;
    public Button actionButton;
    public ScheduleSettings scheduleSettings;
    public LinearLayout footerLayout;
    public TextView countText;
    public final ViewClickListener2 clickListener = new ViewClickListener2(7, this);

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_schedule_list;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        actionButton = (Button) this.contentView.findViewById(R.id.confirm_view);
        scheduleList = (RecyclerView) this.contentView.findViewById(R.id.list);
        footerLayout = (LinearLayout) this.contentView.findViewById(R.id.schedule_name_row);
        countText = (TextView) this.contentView.findViewById(R.id.client_number);
        actionButton.setOnClickListener(this.clickListener);
        footerLayout.setOnClickListener(this.clickListener);
        // A fresh thread is started on each onCreateView, so recreating the view starts UiTask
        // again.
        new Thread(new UiTask(this, 22)).start();
        postMessage("");
        return view;
    }
}
