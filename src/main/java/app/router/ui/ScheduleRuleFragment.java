/*
 * Edits one schedule rule through a name field and a daily schedule view driven by an AuthFlow
 * presenter. onCreateView wires the views and sets the time unit. Unless the first-run alert is
 * due, it then calls loadSchedule, which fills the presenter from the rule at selectedIndex or
 * starts a fresh rule when that index is -1. The save button stays disabled until the schedule
 * controller calls onClear. The overlay flag set by setOverlayVisible is shared with goBack, so
 * goBack first hides the overlay and only a later call leaves the page.
 */
package app.router.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.x_2;

import com.drarano.router.hnap.data.ScheduleInfo;
import com.drarano.router.hnap.data.ScheduleInfoLists;
import com.drarano.router.hnap.data.ScheduleSettings;
import com.solsalix.Schedule.ScheduleViewGroup;

import android.support.v4.media.session.a_2;

import app.activities.BaseFragment;
import app.common.AuthFlow;
import app.check.CommonUtils;
import app.listeners.DispatchRunnable;
import app.listeners.ItemListener;
import app.parental.schedule.SideMenuTouchListener;
import app.schedule.ClearListener;

import java.util.Iterator;
import java.util.Locale;
import com.solsalix.unify.R;

public class ScheduleRuleFragment extends BaseFragment implements ClearListener {
    public EditText nameEdit;
    public ScheduleInfoLists selectedRule;
    public ImageView overlayImage;
    public LinearLayout overlayLayout;
    public ScheduleSettings settings;
    public boolean saved = false;
    /**
     * Index into settings.ScheduleInfoLists of the rule being edited; -1 means a new rule is being
     * created.
     */
    public int selectedIndex = -1;
    public x_2 resultLauncher;
    public ImageButton saveButton;
    public AuthFlow presenter;
    public final ItemListener nameWatcher = new ItemListener(this, 10);
    public final ViewClickListener2 saveClickListener = new ViewClickListener2(4, this);

    
    /**
     * goBack reads this flag to choose between hiding the overlay and leaving the page.
     */
    public boolean overlayVisible = false;

    @Override
    public final void onClear() {
        // Reached through the controller's clearListener, which onCreateView sets to this
        // fragment; it is the only place here that re-enables the save button disabled at
        // creation.
        this.saveButton.setEnabled(true);
    }


    @Override
    public final int getLayoutId() {
        return R.layout.fragment_schedule_rule;
    }


    @Override
    public final void goBack() {
        // With the overlay hidden it leaves the page, calls N on the launcher made in
        // onCreateView, and marks the page saved; with the overlay showing it only hides it.
        if (!this.overlayVisible) {
            this.exitPage();
            this.resultLauncher.N();
            this.saved = true;
            return;
        }
        this.setOverlayVisible(false);
    }


    public final void setOverlayVisible(boolean visible) {
        this.overlayVisible = visible;
        if (visible) {
            // ARGB string with alpha 0x99 dims the content behind the overlay image.
            this.overlayLayout.setBackgroundColor(Color.parseColor("#99000000"));
            this.overlayImage.setVisibility(View.VISIBLE);
            return;
        }
        // Hiding resets the background to fully transparent and drops focus from the name field.
        this.overlayLayout.setBackgroundColor(0);
        this.overlayImage.setVisibility(View.GONE);
        this.nameEdit.clearFocus();
    }

    // Returns the first "NewRule_<n>" name not yet used by an existing rule.
    public final String generateRuleName() {
        String ruleName = "NewRule";
        // A null list yields NewRule_1, and an empty list skips the loop and also reaches
        // NewRule_1 through size + 1.
        if (this.settings.ScheduleInfoLists != null) {
            // Tries suffixes 1..size in turn, scanning every rule name for each one. With names
            // NewRule_1 and NewRule_3 (size 2), i = 1 is taken and i = 2 is free, so NewRule_2 is
            // returned.
            for (int i = 1; i <= this.settings.ScheduleInfoLists.size(); ++i) {
                boolean nameExists = false;
                Iterator<ScheduleInfoLists> iterator = this.settings.ScheduleInfoLists.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().ScheduleName.compareTo(String.valueOf(ruleName) + "_" + i) == 0) {
                        nameExists = true;
                        continue;
                    }
                }
                if (!nameExists) {
                    return "NewRule_" + i;
                }
            }
            // Reached only when every suffix from 1 to size is taken by the size entries, so no
            // entry can already hold size + 1.
            ruleName = String.valueOf(ruleName) + "_" + (this.settings.ScheduleInfoLists.size() + 1);
        }
        else {
            ruleName = String.valueOf(ruleName) + "_1";
        }
        return ruleName;
    }

    public final void loadSchedule() {
        if (this.selectedIndex != -1) {
            // selectedRule refers to the same object held in settings.ScheduleInfoLists, not to a
            // copy.
            this.selectedRule = this.settings.ScheduleInfoLists.get(this.selectedIndex);
            this.nameEdit.setText(this.selectedRule.ScheduleName);
            if (this.selectedRule.ScheduleInfo != null) {
                for (final ScheduleInfo si : this.selectedRule.ScheduleInfo) {
                    try {
                        // Start and end times are built as zero-padded HHMM with Locale.ENGLISH
                        // digits; hour "7" and minute "5" give "0705".
                        this.presenter.standardData.addRange(si.ScheduleDate, 
                        		String.format(Locale.ENGLISH, "%02d%02d", 
                        				Integer.parseInt(si.ScheduleStartTimeInfo.TimeHourValue), 
                        				Integer.parseInt(si.ScheduleStartTimeInfo.TimeMinuteValue)), 
                        				String.format(Locale.ENGLISH, "%02d%02d", 
                        						Integer.parseInt(si.ScheduleEndTimeInfo.TimeHourValue), 
                        						Integer.parseInt(si.ScheduleEndTimeInfo.TimeMinuteValue)));
                    }
                    catch (NumberFormatException e) {
                        // A non-numeric hour or minute skips that range, and GetOriginal is called
                        // on the entry instead.
                        si.GetOriginal();
                    }
                }
                // commit runs once, after every range of the rule has been added.
                this.presenter.commit();
            }
        }
        else {
            this.selectedRule = new ScheduleInfoLists();
            // For a new rule, selectedRule starts empty and a DispatchRunnable is posted on the
            // name field after 100 ms.
            nameEdit.postDelayed(new DispatchRunnable(this, 15), 100L);
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // This call comes before every contentView lookup below.
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        (this.nameEdit = (EditText)this.contentView.findViewById(R.id.edit_text)).addTextChangedListener(this.nameWatcher);
        this.nameEdit.setInputType(524288);
        this.saveButton = (ImageButton)this.contentView.findViewById(R.id.button_next);
        (this.presenter = new AuthFlow((ScheduleViewGroup)this.contentView.findViewById(R.id.Schedule_Daily))).setup();
        this.presenter.scheduleView.controller.clearListener = this;
        // The time unit is 30 minutes when a_2.q() is true and 60 otherwise.
        if (a_2.q()) {
            this.presenter.scheduleView.setUnitMinutes(30);
        }
        else {
            this.presenter.scheduleView.setUnitMinutes(60);
        }
        this.overlayImage = (ImageView)this.contentView.findViewById(R.id.image);
        this.overlayLayout = (LinearLayout)this.contentView.findViewById(R.id.overlay_layout);
        this.saveButton.setOnClickListener(this.saveClickListener);
        this.resultLauncher = CommonUtils.observeLayout(this.j(), new OfflineClickHandler(this, 8));
        // The button starts disabled; only onClear enables it again.
        this.saveButton.setEnabled(false);
        // On first use, show the introduction overlay instead of loading the rule.
        if (this.j() != null && this.j().getSharedPreferences("SCHEDULE", 0).getBoolean("isFirst", true)) {
            View layoutAlert;
            View textTitle;
            Button buttonOk;
            // a_2.g() picks between the default alert views and the _en set, whose title and OK
            // button are looked up inside the alert layout.
            if (a_2.g()) {
                layoutAlert = this.contentView.findViewById(R.id.layout_alert);
                textTitle = this.contentView.findViewById(R.id.text_title);
                buttonOk = (Button)this.contentView.findViewById(R.id.button_ok);
            }
            else {
                layoutAlert = this.contentView.findViewById(R.id.layout_alert_en);
                textTitle = layoutAlert.findViewById(R.id.text_title_en);
                buttonOk = (Button)layoutAlert.findViewById(R.id.button_ok_en);
            }
            layoutAlert.setVisibility(View.VISIBLE);
            textTitle.setVisibility(View.VISIBLE);
            layoutAlert.setOnTouchListener(new SideMenuTouchListener(0));
            final View layoutSch = this.contentView.findViewById(R.id.layout_sch);
            // The OK handler receives both the alert and layout_sch views, while the
            // add-info/reset-all button's handler receives only layout_sch.
            buttonOk.setOnClickListener(new ApKeyClickListener(this, layoutAlert, layoutSch, 1));
            final Button addInfoResetAllButton = (Button)this.contentView.findViewById(R.id.button_addinfo_resetall);
            addInfoResetAllButton.setOnClickListener(new ViewClickListener(this, layoutSch, 3));
            return view;
        }
        this.loadSchedule();
        return view;
    }
}
