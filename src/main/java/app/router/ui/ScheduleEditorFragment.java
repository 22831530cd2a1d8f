/*
 * Edits one named weekly schedule rule. Time ranges are loaded into the AuthFlow grid model, the
 * name and selected slots are validated, and the grid's per-day TimeBlocks are turned into
 * ScheduleInfo entries stored in scheduleSettings. The whole settings object is then sent with
 * HnapClient.setScheduleSettings. The mode and ruleIndex values present when onCreateView runs
 * choose the starting path: modes 1, 2 and 4 start a ScheduleUpdateRunnable thread, an existing
 * index loads that rule into the grid, and otherwise a new rule is created. After sending, the
 * result text decides whether to reboot, wait for a restart, detach parent fragments or go back.
 */
package app.router.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.support.v4.media.session.a_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.x_2;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;
import app.activities.TouchClickListener;
import app.api.HnapClient;
import app.check.CommonUtils;
import app.device.session.RouterStore;
import app.dialogs.ClickHandler;
import app.common.AuthFlow;
import app.listeners.ItemListener;
import app.schedule.ClearListener;
import app.schedule.ScheduleData;
import app.schedule.TimeBlock;
import app.signin2.AppHelper;

import com.drarano.router.hnap.data.ScheduleInfo;
import com.drarano.router.hnap.data.ScheduleInfoLists;
import com.drarano.router.hnap.data.ScheduleSettings;
import com.drarano.router.hnap.data.TimeInfo;
import com.solsalix.Schedule.ScheduleViewGroup;
import com.solsalix.StaticSchedule.StaticScheduleViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ScheduleEditorFragment extends BaseFragment implements ClearListener, FragmentCallback {
    /**
     * Holds the full rule list, which saveRule changes in place and then sends whole.
     */
    public ScheduleSettings scheduleSettings;
    /**
     * The rule being edited; saveRule puts it at ruleIndex, or appends it when ruleIndex is -1.
     */
    public ScheduleInfoLists currentRule;
    /**
     * Entries that showRule replays into the grid; built from the current rule in onCreateView
     * when editing an existing index.
     */
    public ArrayList savedSchedules;
    public AuthFlow gridPresenter;
    public EditText nameEdit;
    public LinearLayout overlayLayout;
    public ImageView progressView;
    /**
     * Created in onCreateView; goBack calls N() on it when it leaves the page.
     */
    public x_2 completeListener;
    public ImageButton saveButton;
    public MacFilterEditFragment detailFragment;
    public String lastName = "";
    public String ruleName = "";
    public boolean saving = false;

    /**
     * Selects behaviour across the class. 1 uses ruleName and locks the name field; 3 makes
     * saveRule go back without sending; 4 detaches a parent step after sending; 1, 2 and 4 hide
     * the overlay and load through a background runnable.
     */
    public int mode = 0;
    /**
     * -1 means a new rule. Otherwise it is a position in ScheduleInfoLists that the duplicate-name
     * check skips and saveRule overwrites.
     */
    public int ruleIndex = -1;

    /**
     * When true, goBack only hides the overlay instead of leaving the page.
     */
    public boolean overlayVisible = false;

    @Override
    public final void onResult(Fragment fragment, Object value) {
        // Only a result from the "AddParentalControlStepThree" fragment is acted on, by running
        // runnable code 2 on a new thread.
        if (fragment.getTag().equals("AddParentalControlStepThree")) {
            Thread thread = new Thread(new ScheduleUpdateRunnable(this, 2));
            thread.start();
            postMessage("");
        }
    }

    @Override
    public final void onClear() {
        // The grid controller calls this because onCreateView registers the fragment as its
        // clearListener; it undoes the disabled state set there.
        this.saveButton.setEnabled(true);
    }

    @Override
    public final int getLayoutId() {
        return 2131493064;
    }

    /**
     * Each prebuilt thread wraps the same runnable code that onCreateView uses for modes 1, 2 and
     * 4. A Thread object can be started only once.
     */
    public final Thread initThread = new Thread(new ScheduleUpdateRunnable(this, 4));
    public final Thread updateThread = new Thread(new ScheduleUpdateRunnable(this, 5));
    public final Thread removeThread = new Thread(new ScheduleUpdateRunnable(this, 6));

    @Override
    public final void goBack() {
        if (!this.overlayVisible) {
            exitPage();
            this.completeListener.N();
            return;
        }
        setOverlayVisible(false);
    }

    /**
     * Checks run in a fixed order, and the first failure shows its own message dialog and returns
     * false: length over 15, the reserved word "always" in any case, characters outside letters,
     * digits, space, underscore and hyphen, a name used by another rule, and then a grid with no
     * blocks. For example, "Kids-Night" passes, while "ALWAYS" and "tv.time" fail.
     */
    public final boolean validateRuleName() {
        String name;

        // Mode 1 checks the fixed ruleName, not the text field.
        if (this.mode == 1) {
            name = this.ruleName;
        } else {
            name = this.nameEdit.getText().toString();
        }
        if (name.length() > 15) {
            a_2.showMessageDialog(l(), null, q(2131690951));
            return false;
        } else if (name.compareToIgnoreCase("always") == 0) {
            a_2.showMessageDialog(l(), null, q(2131690948));
            return false;
        } else if (!name.matches("[a-zA-Z0-9 _-]{0,15}")) {
            a_2.showMessageDialog(l(), null, q(2131690950));
            return false;
        } else {
            if (this.scheduleSettings.ScheduleInfoLists != null) {
                for (int i = 0; i < this.scheduleSettings.ScheduleInfoLists.size(); i++) {
                    // The comparison is case-sensitive, so "home" does not clash with "Home". The
                    // rule's own slot is skipped so that saving an unchanged name is allowed.
                    if (i != this.ruleIndex && this.scheduleSettings.ScheduleInfoLists.get(i).ScheduleName.compareTo(name) == 0) {
                        a_2.showMessageDialog(l(), null, q(2131690949));
                        return false;
                    }
                }
            }
            // Any single block on any day is enough to pass. Only when every day's list is empty
            // does the "no time" dialog appear.
            HashMap ranges = this.gridPresenter.getSlotsByDay();
            Iterator it = ranges.keySet().iterator();
            while (it.hasNext()) {
                Iterator it2 = ((ArrayList) ranges.get((Integer) it.next())).iterator();
                if (it2.hasNext()) {
                    return true;
                }
            }
            a_2.showMessageDialog(l(), null, q(2131690955));
            return false;
        }
    }

    /**
     * Works in two phases. The first phase builds currentRule and places it in scheduleSettings,
     * and any Throwable there returns before anything is sent. The second phase sends the settings
     * and reacts to the reply, and its failures are swallowed. UI changes are posted through
     * runOnUiThread or handler.
     */
    public final void saveRule() {
        ArrayList oldList;
        try {
            this.saving = true;
            HashMap ranges = this.gridPresenter.getSlotsByDay();
            Iterator it = ranges.keySet().iterator();
            // An empty name field outside mode 1 gets the first free "NewRule_" name, and runnable
            // code 0 is posted to the UI thread.
            if (this.mode == 1) {
                this.currentRule.ScheduleName = this.ruleName;
            } else if (this.nameEdit.getText().length() == 0) {
                this.currentRule.ScheduleName = defaultRuleName();
                j().runOnUiThread(new ScheduleUpdateRunnable(this, 0));
            } else {
                this.currentRule.ScheduleName = this.nameEdit.getText().toString();
            }
            // An existing rule's list is cleared in place, so the same object already in
            // ScheduleInfoLists is refilled. A new rule gets a fresh list.
            if (this.ruleIndex == -1 || (oldList = this.currentRule.ScheduleInfo) == null) {
                this.currentRule.ScheduleInfo = new ArrayList();
            } else {
                oldList.clear();
            }
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                int day = ((Integer) it.next()).intValue();
                Iterator it2 = ((ArrayList) ranges.get(Integer.valueOf(day))).iterator();
                while (it2.hasNext()) {
                    TimeBlock timeBlock = (TimeBlock) it2.next();
                    ScheduleInfo scheduleInfo = new ScheduleInfo();
                    scheduleInfo.ScheduleDate = day;
                    scheduleInfo.ScheduleStartTimeInfo = new TimeInfo();
                    String start = timeBlock.start;
                    String end = timeBlock.end;
                    // TimeBlock times are "HHMM" strings: "0730" becomes hour "07" and minute
                    // "30".
                    scheduleInfo.ScheduleStartTimeInfo.TimeHourValue = start.substring(0, 2);
                    scheduleInfo.ScheduleStartTimeInfo.TimeMinuteValue = start.substring(2);
                    scheduleInfo.ScheduleEndTimeInfo = new TimeInfo();
                    scheduleInfo.ScheduleEndTimeInfo.TimeHourValue = end.substring(0, 2);
                    scheduleInfo.ScheduleEndTimeInfo.TimeMinuteValue = end.substring(2);
                    this.currentRule.ScheduleInfo.add(scheduleInfo);
                }
            }
            int i = this.mode;
            // Mode 1 keeps the entries exactly as read from the grid.
            if (i == 1) {
                int index = this.ruleIndex;
                if (index != -1) {
                    this.scheduleSettings.ScheduleInfoLists.set(index, this.currentRule);
                } else {
                    if (this.scheduleSettings.ScheduleInfoLists == null) {
                        this.scheduleSettings.ScheduleInfoLists = new ArrayList();
                    }
                    this.scheduleSettings.ScheduleInfoLists.add(this.currentRule);
                }
            } else {
                // Feed the ranges back into the grid model and read them out again as merged rule entries.
                for (ScheduleInfo info : this.currentRule.ScheduleInfo) {
                    this.gridPresenter.standardData.addRange(info.ScheduleDate, formatTime(info.ScheduleStartTimeInfo), formatTime(info.ScheduleEndTimeInfo));
                }
                // toScheduleInfoList keeps only the half-hour runs not covered by the blocks that
                // getSlotsByDay returns. That result replaces the entries built above.
                ArrayList merged = toScheduleInfoList(this.gridPresenter.getSlotsByDay());
                this.gridPresenter.beginEdit();
                this.currentRule.ScheduleInfo = merged;
                int index = this.ruleIndex;
                if (index != -1) {
                    this.scheduleSettings.ScheduleInfoLists.set(index, this.currentRule);
                } else {
                    if (this.scheduleSettings.ScheduleInfoLists == null) {
                        this.scheduleSettings.ScheduleInfoLists = new ArrayList();
                    }
                    this.scheduleSettings.ScheduleInfoLists.add(this.currentRule);
                }
            }
        } catch (Throwable ignored) {
            return;
        }
        try {
            // Mode 3 leaves with the change held only in scheduleSettings; nothing is sent.
            if (this.mode == 3) {
                goBack();
                return;
            }
            String result = HnapClient.setScheduleSettings(this.scheduleSettings);
            // Recording a new rule's position makes a second save overwrite it instead of
            // appending a copy.
            if (this.ruleIndex == -1) {
                this.ruleIndex = this.scheduleSettings.ScheduleInfoLists.indexOf(this.currentRule);
            }
            // The reply is matched case-insensitively, and "reboot" is checked before "restart".
            // The wait passed to SessionActionRunnable comes from the "Boot" or "WiFi" entry of
            // RouterStore.wanSettings.timeSettings.
            if (result.toLowerCase().contains("reboot")) {
                int bootWait = ((Integer) RouterStore.wanSettings.timeSettings.get("Boot")).intValue();
                HnapClient.reboot();
                j().runOnUiThread(new SessionActionRunnable(this, bootWait, 0));
            } else if (result.toLowerCase().contains("restart")) {
                handler.post(new SessionActionRunnable(this, ((Integer) RouterStore.wanSettings.timeSettings.get("WiFi")).intValue(), 1));
            } else if (this.mode == 4) {
                // Mode 4 keeps a reference to the client detail fragment and detaches
                // "SelectProfile" if it exists, otherwise "AddParentalControlStepOne".
                this.detailFragment = (MacFilterEditFragment) getParentFragmentManager().findFragmentByTag("ParentalControlClientDetail");
                if (getParentFragmentManager().findFragmentByTag("SelectProfile") != null) {
                    detachFragment(getParentFragmentManager().findFragmentByTag("SelectProfile"));
                } else {
                    detachFragment(getParentFragmentManager().findFragmentByTag("AddParentalControlStepOne"));
                }
            } else {
                goBack();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * When shown, it dims the page with a translucent black background and shows the progress
     * image. When hidden, it restores a transparent background, hides progress and drops focus
     * from the name field.
     */
    public final void setOverlayVisible(boolean visible) {
        this.overlayVisible = visible;
        if (visible) {
            this.overlayLayout.setBackgroundColor(Color.parseColor("#99000000"));
            this.progressView.setVisibility(View.VISIBLE);
            return;
        }
        this.overlayLayout.setBackgroundColor(0);
        this.progressView.setVisibility(View.GONE);
        this.nameEdit.clearFocus();
    }

    /**
     * Normalises both parts to a zero-padded "HHMM". Hour "7" and minute "0" give "0700". A
     * non-numeric part throws NumberFormatException.
     */
    public static String formatTime(TimeInfo timeInfo) {
        return String.format("%02d%02d", new Object[]{Integer.valueOf(Integer.parseInt(timeInfo.TimeHourValue)), Integer.valueOf(Integer.parseInt(timeInfo.TimeMinuteValue))});
    }

    /**
     * Splits each day into 48 half-hour slots, clears the slots covered by the given ranges
     * and returns the remaining runs of free slots as schedule entries.
     */
    public static ArrayList toScheduleInfoList(HashMap ranges) {
        // Row 0 is left unset, so day numbers 1 to 7 index the rows directly.
        boolean[][] freeSlots = new boolean[8][];
        for (int i = 1; i < 8; i++) {
            freeSlots[i] = new boolean[48];
            int slot = 0;
            while (true) {
                boolean[] daySlots = freeSlots[i];
                if (slot >= daySlots.length) {
                    break;
                }
                daySlots[slot] = true;
                slot++;
            }
        }
        for (Integer day : (Set<Integer>) ranges.keySet()) {
            Iterator it = ((ArrayList) ranges.get(day)).iterator();
            while (it.hasNext()) {
                TimeBlock timeBlock = (TimeBlock) it.next();
                int startHour = Integer.parseInt(timeBlock.start.substring(0, 2));
                // slot = hour × 2, plus 1 only when the minutes are exactly 30; any other minutes
                // round down to the hour. "0930" gives 19, and "0945" gives 18.
                int startSlot = (Integer.parseInt(timeBlock.start.substring(2, 4)) == 30 ? 1 : 0) + (startHour * 2);
                int endHour = Integer.parseInt(timeBlock.end.substring(0, 2));
                // The end slot is exclusive: "0930" to "1100" clears slots 19, 20 and 21. An end
                // of "2400" gives 48 and clears to the end of the day.
                int endSlot = (Integer.parseInt(timeBlock.end.substring(2, 4)) == 30 ? 1 : 0) + (endHour * 2);
                while (startSlot < endSlot) {
                    freeSlots[day.intValue()][startSlot] = false;
                    startSlot++;
                }
            }
        }
        ArrayList result = new ArrayList();
        result.clear();
        for (int day = 1; day < 8; day++) {
            int runStart = -1;
            for (int slot = 0; slot < 48; slot++) {
                boolean free = freeSlots[day][slot];
                // runStart marks the first free slot of the current run. The next covered slot
                // closes the run, with that covered slot as its end.
                if (free) {
                    if (runStart == -1) {
                        runStart = slot;
                    }
                } else if (runStart != -1) {
                    ScheduleInfo scheduleInfo = new ScheduleInfo();
                    scheduleInfo.ScheduleDate = day;
                    scheduleInfo.ScheduleStartTimeInfo = new TimeInfo();
                    // Converting a slot back to a time: hour = slot / 2 and minute "30" for an odd
                    // slot. For example, 19 gives "09" and "30".
                    scheduleInfo.ScheduleStartTimeInfo.TimeHourValue = String.format("%02d", new Object[]{Integer.valueOf(runStart % 2 == 1 ? (runStart - 1) / 2 : runStart / 2)});
                    scheduleInfo.ScheduleStartTimeInfo.TimeMinuteValue = runStart % 2 == 1 ? "30" : "00";
                    scheduleInfo.ScheduleEndTimeInfo = new TimeInfo();
                    scheduleInfo.ScheduleEndTimeInfo.TimeHourValue = String.format("%02d", new Object[]{Integer.valueOf(slot % 2 == 1 ? (slot - 1) / 2 : slot / 2)});
                    scheduleInfo.ScheduleEndTimeInfo.TimeMinuteValue = slot % 2 == 1 ? "30" : "00";
                    result.add(scheduleInfo);
                    runStart = -1;
                }
            }
            // A run still open after slot 47 ends at "2400", so a day with no blocks yields one
            // entry from 0000 to 2400.
            if (runStart != -1) {
                ScheduleInfo tailInfo = new ScheduleInfo();
                tailInfo.ScheduleDate = day;
                tailInfo.ScheduleStartTimeInfo = new TimeInfo();
                tailInfo.ScheduleStartTimeInfo.TimeHourValue = String.format("%02d", new Object[]{Integer.valueOf(runStart % 2 == 1 ? (runStart - 1) / 2 : runStart / 2)});
                tailInfo.ScheduleStartTimeInfo.TimeMinuteValue = runStart % 2 == 1 ? "30" : "00";
                tailInfo.ScheduleEndTimeInfo = new TimeInfo();
                tailInfo.ScheduleEndTimeInfo.TimeHourValue = "24";
                tailInfo.ScheduleEndTimeInfo.TimeMinuteValue = "00";
                result.add(tailInfo);
            }
        }
        return result;
    }

    /**
     * Returns the lowest "NewRule_i" not already used, trying i from 1 up to the list size; if all
     * of those are taken, it returns size + 1. With names NewRule_1 and NewRule_3 in a list of
     * two, i = 2 is free, giving "NewRule_2". Matching is case-sensitive.
     */
    public final String defaultRuleName() {
        if (this.scheduleSettings.ScheduleInfoLists != null) {
            int i = 1;
            while (i <= this.scheduleSettings.ScheduleInfoLists.size()) {
                Iterator it = this.scheduleSettings.ScheduleInfoLists.iterator();
                boolean matched = false;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (((ScheduleInfoLists) it.next()).ScheduleName.compareTo("NewRule_" + i) == 0) {
                        matched = true;
                        break;
                    }
                }
                if (matched) {
                    i++;
                } else {
                    return "NewRule_" + i;
                }

            }
            return "NewRule_" + (this.scheduleSettings.ScheduleInfoLists.size() + 1);
        }
        return "NewRule_1";
    }

    /**
     * The name field is always set. The grid is refilled and committed only when savedSchedules is
     * non-null.
     */
    public final void showRule() {
        this.nameEdit.setText(this.currentRule.ScheduleName);
        if (this.savedSchedules != null) {
            for (ScheduleInfo info : (ArrayList<ScheduleInfo>) this.savedSchedules) {
                this.gridPresenter.standardData.addRange(info.ScheduleDate, formatTime(info.ScheduleStartTimeInfo), formatTime(info.ScheduleEndTimeInfo));
            }
            this.gridPresenter.commit();
        }
    }

    public final ItemListener nameWatcher = new ItemListener(this, 9);
    /**
     * One handler instance serves the save button and, on first run, the intro's dismiss view.
     */
    public final ClickHandler clickListener = new ClickHandler(this, 27);

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.nameEdit = (EditText) this.contentView.findViewById(2131296339);
        this.nameEdit.addTextChangedListener(this.nameWatcher);
        this.saveButton = (ImageButton) this.contentView.findViewById(2131296359);
        this.gridPresenter = new AuthFlow((ScheduleViewGroup) this.contentView.findViewById(2131296606));
        this.gridPresenter.setup();
        this.gridPresenter.scheduleView.controller.clearListener = this;
        // Both the editable grid and the static view use 30-minute or 60-minute units, depending
        // on a_2.q().
        if (a_2.q()) {
            this.gridPresenter.scheduleView.setUnitMinutes(30);
        } else {
            this.gridPresenter.scheduleView.setUnitMinutes(60);
        }
        StaticScheduleViewGroup staticScheduleViewGroup = (StaticScheduleViewGroup) this.contentView.findViewById(2131297435);
        ScheduleData scheduleData = new ScheduleData();
        HashMap dayLists = new HashMap();
        ArrayList day1 = new ArrayList();
        ArrayList day2 = new ArrayList();
        ArrayList day3 = new ArrayList();
        ArrayList day4 = new ArrayList();
        ArrayList day5 = new ArrayList();
        ArrayList day6 = new ArrayList();
        ArrayList day7 = new ArrayList();
        dayLists.put(1, day1);
        dayLists.put(2, day2);
        dayLists.put(3, day3);
        dayLists.put(4, day4);
        dayLists.put(5, day5);
        dayLists.put(6, day6);
        dayLists.put(7, day7);
        if (staticScheduleViewGroup != null) {
            staticScheduleViewGroup.setScheduleData(scheduleData);
        }
        if (a_2.q()) {
            staticScheduleViewGroup.setUnitMinutes(30);
        } else {
            staticScheduleViewGroup.setUnitMinutes(60);
        }

        this.progressView = (ImageView) this.contentView.findViewById(2131296399);
        this.overlayLayout = (LinearLayout) this.contentView.findViewById(2131296487);
        // Every mode except 0 hides this view and the overlay layout.
        if (this.mode == 3 || this.mode == 1 || this.mode == 2 || this.mode == 4) {
            this.contentView.findViewById(2131296501).setVisibility(View.GONE);
            this.overlayLayout.setVisibility(View.GONE);
        }
        this.saveButton.setOnClickListener(this.clickListener);
        this.completeListener = CommonUtils.observeLayout(j(), new AppHelper(this, 29));
        // Save stays disabled until the grid reports a clear through onClear.
        this.saveButton.setEnabled(false);
        // While the "isFirst" flag in the "SCHEDULE" preferences is unset or true, only the intro
        // is shown and none of the loading branches below run.
        if (j().getSharedPreferences("SCHEDULE", 0).getBoolean("isFirst", true)) {
            this.contentView.findViewById(2131297130).setVisibility(View.VISIBLE);
            this.contentView.findViewById(2131297130).setOnTouchListener(new TouchClickListener(1));
            this.contentView.findViewById(2131297131).setOnClickListener(this.clickListener);
        } else if (this.mode == 1) {
            postMessage("");
            new Thread(new ScheduleUpdateRunnable(this, 4)).start();
            this.nameEdit.setEnabled(false);
            this.nameEdit.setFocusable(false);
        } else if (this.mode == 2) {
            postMessage("");
            new Thread(new ScheduleUpdateRunnable(this, 5)).start();
        } else if (this.mode == 4) {
            postMessage("");
            new Thread(new ScheduleUpdateRunnable(this, 6)).start();
        } else if (this.ruleIndex != -1) {
            // An existing rule is replayed into the grid, reduced through toScheduleInfoList into
            // savedSchedules, and then shown again by showRule.
            this.currentRule = this.scheduleSettings.ScheduleInfoLists.get(this.ruleIndex);
            Iterator it = this.currentRule.ScheduleInfo.iterator();
            while (it.hasNext()) {
                ScheduleInfo info = (ScheduleInfo) it.next();
                this.gridPresenter.standardData.addRange(info.ScheduleDate, formatTime(info.ScheduleStartTimeInfo), formatTime(info.ScheduleEndTimeInfo));
            }
            this.savedSchedules = toScheduleInfoList(this.gridPresenter.getSlotsByDay());
            this.gridPresenter.beginEdit();
            showRule();
        } else {
            this.currentRule = new ScheduleInfoLists();
            // Runnable code 3 is posted to the name field 100 ms later.
            this.nameEdit.postDelayed(new ScheduleUpdateRunnable(this, 3), 100);
        }
        return view;
    }

}
