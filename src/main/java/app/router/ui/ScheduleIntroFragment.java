/*
 * Sets up the schedule intro page. After the base class builds the view, it captures the header
 * layout and puts the schedule page title into its title text. It then starts a SettingsTask with
 * code 16 and posts an empty message before returning the view.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.activities.BaseFragment;
import app.dialogs.SettingsTask;
import com.solsalix.unify.R;

public class ScheduleIntroFragment extends BaseFragment {
    public LinearLayout headerLayout;
    public String statusText;
    
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_schedule_intro;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The base call runs first because the header lookup below reads contentView.
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        ((TextView) (this.headerLayout = (LinearLayout)this.contentView.findViewById(R.id.layout_header)).findViewById(R.id.text_title)).setText(R.string.schedule_page_title);
        new SettingsTask(this, 16).start();
        this.postMessage("");
        return view;
    }
}
