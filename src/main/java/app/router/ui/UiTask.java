/*
 * Runs a single UI step picked by action against target, whose expected type differs per action: a
 * session or worker thread, a click listener, a fragment or another UiTask. Cases 11 and 24 post a
 * new UiTask wrapping this one to the UI thread with actions 10 and 23, so those cases reach the
 * original object through this.target.target. Case 22 loads schedule settings inside run() and
 * then posts ScheduleLoader with mode 0 on success or 1 on failure. Many cases call scheduleUpdate
 * on the page they touch, and several read or write the static state in RouterStore.
 */
package app.router.ui;

import android.support.v4.media.session.a_2;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drarano.router.hnap.data.MACInfo;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.Iterator;

import app.activities.BaseFragment;
import app.api.HnapClient;
import app.device.model.DeviceInfo;
import app.device.session.BackgroundTaskThread;
import app.device.session.RouterStore;
import app.device.session.ScreenBinder;
import app.dialogs.ClickHandler;
import app.signup.ToggleDispatcher;
import app.sparse.ListenerRegistry;
import tasks.dispatch.DispatchTask;
import app.listeners.ItemListener;
import app.signin2.AppHelper;
import ui.custom.view.circle.CircleWaveView;

/**
 * Runs one of several UI actions on {@code target}, chosen by {@code action}.
 */
public final class UiTask implements Runnable {
   /**
    * Selects the branch in run(). Values 0 to 28 each have a case; any other value falls to the
    * default branch, which expects a RouterTaskThread holding a ViewClickListener2.
    */
   public final int action;
   /**
    * Its required type is fixed by action. run() casts it without checks, so a mismatch throws
    * ClassCastException only when the task runs.
    */
   public final Object target;

   public UiTask(Object target, int action) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.action) {
      case 0:
         SessionStartThread startThread = (SessionStartThread)this.target;
         startThread.owner.scheduleUpdate();
         // dcs is lowercased before the search, so "MAY4TH" or "May4th" anywhere in it also leads
         // to DeviceSettingsFragment instead of RouterHomeFragment.
         if(RouterStore.currentRouter.dcs.toLowerCase().indexOf("may4th") >= 0) {
            startThread.owner.navigateDelayed(new DeviceSettingsFragment(), "DeviceSettings", 2130772004, 2130772005, 2130772002, 2130772003);
         } else {
            startThread.owner.navigateDelayed(new RouterHomeFragment(), "MainFunctions", 2130772004, 2130772005, 2130772002, 2130772003);
         }

         return;
      case 1:
         // The thread's info is read as a DeviceInfo, and its state is passed to showOptionsDialog
         // on the NetworkMapFragment held as the thread's target.
         BackgroundTaskThread loadThread = (BackgroundTaskThread)this.target;
         ((NetworkMapFragment)loadThread.target).showOptionsDialog(((DeviceInfo)loadThread.info).state);
         return;
      case 2:
         DialogButtonListener buttonListener = (DialogButtonListener)((BackgroundTaskThread)this.target).target;
         buttonListener.owner.scheduleUpdate();
         NetworkMapFragment networkMap = buttonListener.owner;
         // getClass() only forces a NullPointerException if owner is null, before any listener is
         // built.
         networkMap.getClass();
         ListenerRegistry registry = new ListenerRegistry();
         int position = buttonListener.position;
         // Both handlers share the tapped position and differ only by mode, 1 and 2. They are
         // keyed by view id in the registry, which is handed to a_2.x0 together with a
         // ScreenBinder of mode 4.
         registry.register(2131297106, new DialogButtonListener(networkMap, position, 1));
         registry.register(2131296281, new DialogButtonListener(networkMap, position, 2));
         ScreenBinder binder = new ScreenBinder(networkMap, 4);
         a_2.x0(networkMap.l(), 2131492903, binder, registry);
         return;
      case 3:
         startThread = (SessionStartThread)this.target;
         startThread.owner.scheduleUpdate();
         // The owner is refreshed first and only then leaves the page through exitPage.
         startThread.owner.exitPage();
         return;
      case 4:
         // Cases 4 and 5 do the same work, opening the page for pendingKey. Case 4 reaches the
         // WifiKeyFragment through a BackgroundTaskThread's ApKeyClickListener; case 5 reaches it
         // through the listener directly.
         BackgroundTaskThread keyThread = (BackgroundTaskThread)this.target;
         ((WifiKeyFragment)((ApKeyClickListener)keyThread.target).host).scheduleUpdate();
         ((WifiKeyFragment)((ApKeyClickListener)keyThread.target).host).openPage(((WifiKeyFragment)((ApKeyClickListener)keyThread.target).host).pendingKey);
         return;
      case 5:
         ApKeyClickListener keyListener = (ApKeyClickListener)this.target;
         ((WifiKeyFragment)keyListener.host).scheduleUpdate();
         ((WifiKeyFragment)keyListener.host).openPage(((WifiKeyFragment)keyListener.host).pendingKey);
         return;
      case 6:
         DispatchTask dispatchTask = (DispatchTask)this.target;
         // The helper is given this task and the code 28, and is passed with the
         // OperationModeFragment to a_2.B.
         AppHelper modeTask = new AppHelper(this, 28);
         a_2.B((OperationModeFragment)dispatchTask.owner, modeTask);
         return;
      case 7:
         MacFilterEditFragment macFilterEdit = (MacFilterEditFragment)((RouterTaskThread)this.target).target;
         String displayName;
         // The nickname wins when it is non-empty. For example, an empty NickName and DeviceName
         // "Laptop" shows "Laptop".
         if(macFilterEdit.clientInfo.NickName.length() != 0) {
            displayName = macFilterEdit.clientInfo.NickName;
         } else {
            displayName = macFilterEdit.clientInfo.DeviceName;
         }

         macFilterEdit.nameEdit.setText(displayName);
         // The fields named startTimeText and endTimeText receive the client's MAC address and
         // IPv4 address.
         macFilterEdit.startTimeText.setText(macFilterEdit.clientInfo.MacAddress);
         macFilterEdit.endTimeText.setText(macFilterEdit.clientInfo.IPv4Address);
         // The filter state is restored only when all three a_2 checks return false and the loaded
         // MAC filter list is non-empty. Otherwise the switch and the schedule row keep whatever
         // state they already had.
         if(!a_2.g() && !a_2.l(RouterStore.currentRouter, (boolean)false) && !a_2.m(RouterStore.currentRouter) && macFilterEdit.macFilters != null && macFilterEdit.macFilters.MACList.size() != 0) {
            Iterator macIterator = macFilterEdit.macFilters.MACList.iterator();
            boolean found = false;

            while(macIterator.hasNext()) {
               MACInfo macInfo = (MACInfo)macIterator.next();
               // MAC addresses compare case-insensitively, so aa:bb:cc:dd:ee:ff matches
               // AA:BB:CC:DD:EE:FF. Only the first matching entry is used because the loop breaks.
               if(macInfo.MacAddress.compareToIgnoreCase(macFilterEdit.clientInfo.MacAddress) == 0) {
                  // A schedule named "always", in any letter case, shows a fixed string resource
                  // instead of the name. Any other schedule name is shown as stored. Either way
                  // the switch is turned on and the schedule row ends visible (8 is View.GONE, 0
                  // is View.VISIBLE).
                  if(macInfo.ScheduleName.compareToIgnoreCase("always") == 0) {
                     macFilterEdit.enableSwitch.setCheckedImmediately(true);
                     macFilterEdit.scheduleNameText.setText(2131690941);
                     if(macFilterEdit.scheduleRow.getVisibility() == 8) {
                        macFilterEdit.scheduleRow.setVisibility(0);
                     }
                  } else {
                     macFilterEdit.enableSwitch.setCheckedImmediately(true);
                     macFilterEdit.scheduleRow.setVisibility(0);
                     macFilterEdit.scheduleNameText.setText(macInfo.ScheduleName);
                  }
                  found = true;
                  break;
               }
            }

            // the client has no entry in the MAC filter list
            if(!found) {
               // With no match the switch is turned off, a fixed text is shown and the schedule
               // row is hidden.
               macFilterEdit.enableSwitch.setCheckedImmediately(false);
               macFilterEdit.scheduleNameText.setText(2131690940);
               if(macFilterEdit.scheduleRow.getVisibility() == 0) {
                  macFilterEdit.scheduleRow.setVisibility(8);
               }
            }
         }

         // The listener is added after the switch state is restored, so the setCheckedImmediately
         // calls above do not reach this ToggleDispatcher.
         macFilterEdit.enableSwitch.setOnCheckedChangeListener(new ToggleDispatcher(this, (byte)8));
         macFilterEdit.scheduleUpdate();
         return;
      // Reaches the MacFilterEditFragment through a ClickHandler held by a RouterTaskThread, and
      // goes back from that page.
      case 8:
         ((MacFilterEditFragment)((ClickHandler)((RouterTaskThread)this.target).target).target).goBack();
         return;
      case 9:
         MacScheduleFragment macSchedule = (MacScheduleFragment)((DataLoadRunnable)this.target).owner;
         // The name is filled in before the text watcher is added below, so this setText does not
         // reach the ItemListener.
         macSchedule.macEditText.setText(macSchedule.scheduleInfo.ScheduleName);
         macSchedule.deviceListView.setAdapter(macSchedule.deviceAdapter);
         // Runs after setAdapter, so it works on the list with its adapter already attached.
         MacScheduleFragment.fitListViewHeight(macSchedule.deviceListView);
         macSchedule.macEditText.addTextChangedListener(new ItemListener(this, (byte)8));
         // The content layout and the add button share one click listener.
         macSchedule.contentLayout.setOnClickListener(macSchedule.clickListener);
         macSchedule.addButton.setOnClickListener(macSchedule.clickListener);
         macSchedule.scheduleUpdate();
         return;
      // Reached only through the UiTask posted by case 11. this.target is that task, and its
      // target is the WifiScheduleCheckListener whose configItem is shown.
      case 10:
         ((WifiScheduleCheckListener)((UiTask)this.target).target).configItem.setVisibility(0);
         return;
      case 11:
         Fragment ownerFragment = ((WifiScheduleCheckListener)this.target).owner;
         // With no activity the task ends without posting, so case 10 does not run for that
         // listener.
         if(ownerFragment.getActivity() != null) {
            ownerFragment.getActivity().runOnUiThread(new UiTask(this, (byte)10));
            return;
         }

         return;
      case 12:
         // Cases 12 and 14 are identical. Both refresh the ScheduleEditorFragment found through
         // ProgressThread.owner.target.
         ScheduleEditorFragment pendingEditor = (ScheduleEditorFragment)((ProgressThread)this.target).owner.target;
         pendingEditor.scheduleUpdate();
         return;
      case 13:
         ScheduleEditorFragment scheduleEditor = (ScheduleEditorFragment)((ClickHandler)this.target).target;
         // Focus goes to nameEdit first because showSoftInput is asked to open the keyboard for
         // that same view. Flag 1 is InputMethodManager.SHOW_IMPLICIT, and j() must be non-null
         // here.
         scheduleEditor.nameEdit.requestFocus();
         ((InputMethodManager)scheduleEditor.j().getSystemService("input_method")).showSoftInput(scheduleEditor.nameEdit, 1);
         scheduleEditor.setOverlayVisible(true);
         return;
      case 14:
         ScheduleEditorFragment finishedEditor = (ScheduleEditorFragment)((ProgressThread)this.target).owner.target;
         finishedEditor.scheduleUpdate();
         return;
      case 15:
         WirelessFragment wireless = (WirelessFragment)this.target;
         // The page is refreshed first, then a message dialog with no title and a fixed string
         // resource is shown. Case 27 does the same for WifiSettingsFragment2.
         wireless.scheduleUpdate();
         a_2.showMessageDialog(wireless.l(), (String)null, wireless.q(2131689826));
         return;
      case 16:
         // payload is the ScheduleEditorFragment and target is the WirelessFragment. Example:
         // nameEdit holds "Night" and message equals currentRule.ScheduleName "Work", so the
         // chosen radio's ScheduleName becomes "Night". If nameEdit is empty or message differs,
         // the switch beside the schedule text is turned off if it was on. scheduleUpdate runs in
         // every branch.
         BackgroundTaskRunnable scheduleTask = (BackgroundTaskRunnable)this.target;
         // apply the edited schedule name to the radio whose section holds the schedule text
         if(!TextUtils.isEmpty(((ScheduleEditorFragment)((BaseFragment)scheduleTask.payload)).nameEdit.getText().toString()) && ((WirelessFragment)scheduleTask.target).message.equals(((ScheduleEditorFragment)((BaseFragment)scheduleTask.payload)).currentRule.ScheduleName)) {
            // The radio is picked by the id of the LinearLayout four parents above scheduleText:
            // one id means the 5G settings, another means the 5_2G settings, and any other id
            // means the 2.4G settings. A null settings object is left unchanged.
            if(((LinearLayout)((WirelessFragment)scheduleTask.target).scheduleText.getParent().getParent().getParent().getParent()).getId() == 2131296422) {
               if(((WirelessFragment)scheduleTask.target).wifiObj.wLanRadioSettings5G != null) {
                  ((WirelessFragment)scheduleTask.target).wifiObj.wLanRadioSettings5G.ScheduleName = ((ScheduleEditorFragment)((BaseFragment)scheduleTask.payload)).nameEdit.getText().toString();
               }
            } else if(((LinearLayout)((WirelessFragment)scheduleTask.target).scheduleText.getParent().getParent().getParent().getParent()).getId() == 2131296423) {
               if(((WirelessFragment)scheduleTask.target).wifiObj.wLanRadioSettings5_2G != null) {
                  ((WirelessFragment)scheduleTask.target).wifiObj.wLanRadioSettings5_2G.ScheduleName = ((ScheduleEditorFragment)((BaseFragment)scheduleTask.payload)).nameEdit.getText().toString();
               }
            } else if(((WirelessFragment)scheduleTask.target).wifiObj.wLanRadioSettings24G != null) {
               ((WirelessFragment)scheduleTask.target).wifiObj.wLanRadioSettings24G.ScheduleName = ((ScheduleEditorFragment)((BaseFragment)scheduleTask.payload)).nameEdit.getText().toString();
            }
         } else if(((SwitchButton)((LinearLayout)((WirelessFragment)scheduleTask.target).scheduleText.getParent().getParent().getParent()).findViewById(2131296639)).isChecked()) {
            ((SwitchButton)((LinearLayout)((WirelessFragment)scheduleTask.target).scheduleText.getParent().getParent().getParent()).findViewById(2131296639)).setCheckedImmediately(false);
         }

         ((WirelessFragment)scheduleTask.target).scheduleUpdate();
         return;
      case 17:
         // Rebinds each radio row from wifiObj. The third row is bound, shown or hidden only when
         // more than two radios are reported. Case 28 runs the same steps on WifiSettingsFragment2
         // with its own row fields.
         RouterTaskThread wirelessThread = (RouterTaskThread)this.target;
         ((WirelessFragment)wirelessThread.target).bindSettings(((WirelessFragment)wirelessThread.target).wifiRow1, ((WirelessFragment)wirelessThread.target).wifiObj.wLanRadioSettings24G, ((WirelessFragment)wirelessThread.target).wifiObj.wLanRadioSecurity24G);
         ((WirelessFragment)wirelessThread.target).bindSettings(((WirelessFragment)wirelessThread.target).wifiRow2, ((WirelessFragment)wirelessThread.target).wifiObj.wLanRadioSettings5G, ((WirelessFragment)wirelessThread.target).wifiObj.wLanRadioSecurity5G);
         if(((WirelessFragment)wirelessThread.target).wifiObj.wLanRadios.RadioInfos.size() > 2) {
            ((WirelessFragment)wirelessThread.target).bindSettings(((WirelessFragment)wirelessThread.target).wifiRow3, ((WirelessFragment)wirelessThread.target).wifiObj.wLanRadioSettings5_2G, ((WirelessFragment)wirelessThread.target).wifiObj.wLanRadioSecurity5_2G);
         }

         // isCovr is checked before smart connect. When it is set, the header, checkbox and extra
         // rows are hidden and row 1 gets a fixed label.
         if(((WirelessFragment)wirelessThread.target).isCovr) {
            ((WirelessFragment)wirelessThread.target).headerText.setVisibility(8);
            ((WirelessFragment)wirelessThread.target).enableCheck.setVisibility(8);
            ((WirelessFragment)wirelessThread.target).wifiRow2.setVisibility(8);
            if(((WirelessFragment)wirelessThread.target).wifiObj.wLanRadios.RadioInfos.size() > 2) {
               ((WirelessFragment)wirelessThread.target).wifiRow3.setVisibility(8);
            }

            ((TextView)((WirelessFragment)wirelessThread.target).wifiRow1.findViewById(2131296605)).setText(2131691117);
         } else if(RouterStore.getDevice().HasSmartConnect()) {
            ((WirelessFragment)wirelessThread.target).enableCheck.setChecked(((WirelessFragment)wirelessThread.target).wifiObj.smartConnectSettings.Enabled);
            ((WirelessFragment)wirelessThread.target).wifiRow2.setVisibility(((WirelessFragment)wirelessThread.target).enableCheck.isChecked()?8:0);
            // With smart connect ticked, rows 2 and 3 are hidden (8), and unticked they show (0).
            // The checkbox starts from smartConnectSettings.Enabled.
            if(((WirelessFragment)wirelessThread.target).wifiObj.wLanRadios.RadioInfos.size() > 2) {
               ((WirelessFragment)wirelessThread.target).wifiRow3.setVisibility(((WirelessFragment)wirelessThread.target).enableCheck.isChecked()?8:0);
            }

            // The header and row 1 label follow the same checkbox: ticked gives "2.4 GHz / 5GHz",
            // unticked gives "2.4 GHz" with a different label resource.
            if(((WirelessFragment)wirelessThread.target).enableCheck.isChecked()) {
               ((WirelessFragment)wirelessThread.target).headerText.setText("2.4 GHz / 5GHz");
               ((TextView)((WirelessFragment)wirelessThread.target).wifiRow1.findViewById(2131296605)).setText(2131691117);
            } else {
               ((WirelessFragment)wirelessThread.target).headerText.setText("2.4 GHz");
               ((TextView)((WirelessFragment)wirelessThread.target).wifiRow1.findViewById(2131296605)).setText(2131691118);
            }
         } else {
            ((WirelessFragment)wirelessThread.target).enableCheck.setVisibility(8);
            ((WirelessFragment)wirelessThread.target).headerText.setText("2.4 GHz");
            ((WirelessFragment)wirelessThread.target).wifiRow2.setVisibility(0);
            if(((WirelessFragment)wirelessThread.target).wifiObj.wLanRadios.RadioInfos.size() > 2) {
               ((WirelessFragment)wirelessThread.target).wifiRow3.setVisibility(0);
            }
         }

         // When a_2.l reports true for the current router, one view inside each row and up to
         // three views in contentView are hidden. The views tied to the third row are hidden only
         // when that row exists.
         if(a_2.l(RouterStore.currentRouter, (boolean)false)) {
            ((WirelessFragment)wirelessThread.target).wifiRow1.findViewById(2131296602).setVisibility(8);
            ((WirelessFragment)wirelessThread.target).wifiRow2.findViewById(2131296602).setVisibility(8);
            if(((WirelessFragment)wirelessThread.target).wifiObj.wLanRadios.RadioInfos.size() > 2) {
               ((WirelessFragment)wirelessThread.target).wifiRow3.findViewById(2131296602).setVisibility(8);
               ((WirelessFragment)wirelessThread.target).contentView.findViewById(2131296747).setVisibility(8);
            }

            ((WirelessFragment)wirelessThread.target).contentView.findViewById(2131296745).setVisibility(8);
            ((WirelessFragment)wirelessThread.target).contentView.findViewById(2131296746).setVisibility(8);
         }

         ((WirelessFragment)wirelessThread.target).scheduleUpdate();
         ((WirelessFragment)wirelessThread.target).backButton.setEnabled(false);
         return;
      // Shows a view inside the LinearLayout two levels above the CompoundButton held as payload.
      case 18:
         ((LinearLayout)((CompoundButton)((BackgroundTaskRunnable)this.target).payload).getParent().getParent()).findViewById(2131296604).setVisibility(0);
         return;
      // Refreshes the WirelessFragment reached through a ClickHandler held by a RouterTaskThread.
      case 19:
         ((WirelessFragment)((ClickHandler)((RouterTaskThread)this.target).target).target).scheduleUpdate();
         return;
      // Refreshes the ScheduleRuleFragment that owns the ViewClickListener2 held by the thread.
      case 20:
         ((ScheduleRuleFragment)((ViewClickListener2)((RouterTaskThread)this.target).target).owner).scheduleUpdate();
         return;
      case 21:
         // Fills the name field from the selected rule; no refresh follows in this case.
         ScheduleRuleFragment scheduleRule = (ScheduleRuleFragment)this.target;
         scheduleRule.nameEdit.setText(scheduleRule.selectedRule.ScheduleName);
         return;
      case 22:
         ScheduleListFragment scheduleList = (ScheduleListFragment)this.target;

         try {
            // getScheduleSettings runs on whatever thread calls run(); only the ScheduleLoader
            // follow-up is moved to the UI thread. If j() is null after a successful load, the
            // NullPointerException lands in the catch below, which then posts nothing.
            scheduleList.scheduleSettings = HnapClient.getScheduleSettings();
            scheduleList.j().runOnUiThread(new ScheduleLoader(this, (byte)0));
            return;
         } catch (Throwable error) {
            // Any failure, a parse error or a lost connection, is reported through ScheduleLoader
            // mode 1 while the page has its activity; success posts mode 0.
            if(scheduleList.j() != null) {
               scheduleList.j().runOnUiThread(new ScheduleLoader(this, (byte)1));
            }

            return;
         }
      case 23:
         CircleWaveView waveView = ((SpeedTestFragment)((UiTask)this.target).target).waveView;
         // waveScales is allocated once, sized by waveCount, and kept for later starts of the
         // animator.
         if(waveView.waveScales == null) {
            waveView.waveScales = new float[waveView.waveCount];
         }

         waveView.waveAnimator.start();
         return;
      // Posts case 23 to the UI thread wrapping this task, so case 23 reads the SpeedTestFragment
      // through this.target.target.
      case 24:
         ((SpeedTestFragment)this.target).j().runOnUiThread(new UiTask(this, (byte)23));
         return;
      case 25:
         ToggleTask toggleTask = (ToggleTask)this.target;
         // The switch is set to the opposite of enabled and then to enabled. The second call
         // therefore always changes the state, so checked-change listeners fire at least once and
         // the switch ends at enabled.
         if(toggleTask.enabled) {
            ((VlanServiceFragment)toggleTask.target).taggedSwitch.setChecked(false);
            ((VlanServiceFragment)toggleTask.target).taggedSwitch.setChecked(true);
            return;
         }

         ((VlanServiceFragment)toggleTask.target).taggedSwitch.setChecked(true);
         ((VlanServiceFragment)toggleTask.target).taggedSwitch.setChecked(false);
         return;
      case 26:
         // payload must be a String; it is set as an editable buffer so the field can still be
         // typed into.
         BackgroundTaskRunnable vidTask = (BackgroundTaskRunnable)this.target;
         ((VlanServiceFragment)vidTask.target).vidInput.setText((String)vidTask.payload, TextView.BufferType.EDITABLE);
         return;
      case 27:
         WifiSettingsFragment2 wifiSettings = (WifiSettingsFragment2)this.target;
         wifiSettings.scheduleUpdate();
         a_2.showMessageDialog(wifiSettings.l(), (String)null, wifiSettings.q(2131689826));
         return;
      case 28:
         // Same steps as case 17, but this case ends by disabling saveButton instead of
         // backButton. It also sets no row label in the covrEnabled or smart-connect branches.
         RouterTaskThread settingsThread = (RouterTaskThread)this.target;
         ((WifiSettingsFragment2)settingsThread.target).bindSettings(((WifiSettingsFragment2)settingsThread.target).ssidRow, ((WifiSettingsFragment2)settingsThread.target).wifiObj.wLanRadioSettings24G, ((WifiSettingsFragment2)settingsThread.target).wifiObj.wLanRadioSecurity24G);
         ((WifiSettingsFragment2)settingsThread.target).bindSettings(((WifiSettingsFragment2)settingsThread.target).keyRow, ((WifiSettingsFragment2)settingsThread.target).wifiObj.wLanRadioSettings5G, ((WifiSettingsFragment2)settingsThread.target).wifiObj.wLanRadioSecurity5G);
         if(((WifiSettingsFragment2)settingsThread.target).wifiObj.wLanRadios.RadioInfos.size() > 2) {
            ((WifiSettingsFragment2)settingsThread.target).bindSettings(((WifiSettingsFragment2)settingsThread.target).scheduleRow, ((WifiSettingsFragment2)settingsThread.target).wifiObj.wLanRadioSettings5_2G, ((WifiSettingsFragment2)settingsThread.target).wifiObj.wLanRadioSecurity5_2G);
         }

         // covrEnabled is checked before smart connect, and hides the title, checkbox and extra
         // rows.
         if(((WifiSettingsFragment2)settingsThread.target).covrEnabled) {
            ((WifiSettingsFragment2)settingsThread.target).titleText.setVisibility(8);
            ((WifiSettingsFragment2)settingsThread.target).enableCheckBox.setVisibility(8);
            ((WifiSettingsFragment2)settingsThread.target).keyRow.setVisibility(8);
            if(((WifiSettingsFragment2)settingsThread.target).wifiObj.wLanRadios.RadioInfos.size() > 2) {
               ((WifiSettingsFragment2)settingsThread.target).scheduleRow.setVisibility(8);
            }
         } else if(RouterStore.getDevice().HasSmartConnect()) {
            ((WifiSettingsFragment2)settingsThread.target).enableCheckBox.setChecked(((WifiSettingsFragment2)settingsThread.target).wifiObj.smartConnectSettings.Enabled);
            ((WifiSettingsFragment2)settingsThread.target).keyRow.setVisibility(((WifiSettingsFragment2)settingsThread.target).enableCheckBox.isChecked()?8:0);
            if(((WifiSettingsFragment2)settingsThread.target).wifiObj.wLanRadios.RadioInfos.size() > 2) {
               ((WifiSettingsFragment2)settingsThread.target).scheduleRow.setVisibility(((WifiSettingsFragment2)settingsThread.target).enableCheckBox.isChecked()?8:0);
            }

            ((WifiSettingsFragment2)settingsThread.target).titleText.setText(((WifiSettingsFragment2)settingsThread.target).enableCheckBox.isChecked()?"2.4 GHz / 5GHz":"2.4 GHz");
         } else {
            ((WifiSettingsFragment2)settingsThread.target).enableCheckBox.setVisibility(8);
            ((WifiSettingsFragment2)settingsThread.target).titleText.setText("2.4 GHz");
            ((WifiSettingsFragment2)settingsThread.target).keyRow.setVisibility(0);
            if(((WifiSettingsFragment2)settingsThread.target).wifiObj.wLanRadios.RadioInfos.size() > 2) {
               ((WifiSettingsFragment2)settingsThread.target).scheduleRow.setVisibility(0);
            }
         }

         if(a_2.l(RouterStore.currentRouter, (boolean)false)) {
            ((WifiSettingsFragment2)settingsThread.target).ssidRow.findViewById(2131296602).setVisibility(8);
            ((WifiSettingsFragment2)settingsThread.target).keyRow.findViewById(2131296602).setVisibility(8);
            if(((WifiSettingsFragment2)settingsThread.target).wifiObj.wLanRadios.RadioInfos.size() > 2) {
               ((WifiSettingsFragment2)settingsThread.target).scheduleRow.findViewById(2131296602).setVisibility(8);
               ((WifiSettingsFragment2)settingsThread.target).contentView.findViewById(2131296747).setVisibility(8);
            }

            ((WifiSettingsFragment2)settingsThread.target).contentView.findViewById(2131296745).setVisibility(8);
            ((WifiSettingsFragment2)settingsThread.target).contentView.findViewById(2131296746).setVisibility(8);
         }

         ((WifiSettingsFragment2)settingsThread.target).scheduleUpdate();
         ((WifiSettingsFragment2)settingsThread.target).saveButton.setEnabled(false);
         return;
      // Any action without its own case, such as 29, refreshes the WifiSettingsFragment2 that owns
      // the ViewClickListener2 held by a RouterTaskThread.
      default:
         ((WifiSettingsFragment2)((ViewClickListener2)((RouterTaskThread)this.target).target).owner).scheduleUpdate();
         return;
      }

   }
}
