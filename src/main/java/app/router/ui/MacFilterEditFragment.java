/*
 * Edits a MAC filter entry with a name field, an enable switch and a schedule row. onCreateView
 * binds the views, keeps save disabled and attaches the shared click handler and name watcher. It
 * hides the schedule section when any of three a_2 checks holds, then starts a RouterTaskThread of
 * kind 4. onResult reacts when a schedule list, schedule editor or confirm page returns. Back
 * leaves at once while save is disabled, and calls a_2.x otherwise.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.activities.FragmentCallback;
import app.device.session.RouterStore;
import app.listeners.ItemListener;
import app.schedule.ActionRunnable;
import app.dialogs.ClickHandler;
import setup.ConfirmFragment;

import com.drarano.router.hnap.data.ClientInfo;
import com.drarano.router.hnap.data.MACFilters2;
import com.drarano.router.hnap.data.ScheduleSettings;
import com.kyleduo.switchbutton.SwitchButton;

public class MacFilterEditFragment extends BaseSettingsFragment implements FragmentCallback {
   public ClientInfo clientInfo;
   public SwitchButton enableSwitch;
   public ImageButton saveButton;
   public EditText nameEdit;
   public LinearLayout scheduleRow;
   public TextView scheduleNameText;
   public TextView startTimeText;
   public TextView endTimeText;
   public ScheduleSettings scheduleSettings;
   public MACFilters2 macFilters;
   /**
    * A single handler instance serves both the save button and the schedule row.
    */
   public final ClickHandler clickListener = new ClickHandler(this, 25);
   public final ItemListener nameWatcher = new ItemListener(this, 7);

   @Override
   public final void onResult(androidx.fragment.app.Fragment fragment, Object result) {
      if (fragment instanceof ScheduleListFragment) {
         ScheduleListFragment scheduleList = (ScheduleListFragment)fragment;
         // Returning from the schedule list outside select mode turns the switch off without
         // animation.
         if (!scheduleList.selectMode) {
            this.enableSwitch.setCheckedImmediately(false);
            return;
         }

         // repeatFilter is shown as the chosen schedule name. An exact text of "Always" also turns
         // the switch off.
         this.scheduleNameText.setText(scheduleList.repeatFilter);
         if ("Always".equals(this.scheduleNameText.getText().toString())) {
            this.enableSwitch.setCheckedImmediately(false);
            return;
         }
      } else if (fragment instanceof ScheduleEditorFragment) {
         (new RouterTaskThread(this, 4)).start();
         this.postMessage("");
         TextView nameText = this.scheduleNameText;
         ScheduleEditorFragment editor = (ScheduleEditorFragment)fragment;
         nameText.setText(editor.nameEdit.getText().toString());
         return;
      } else if (fragment instanceof ConfirmFragment && ((ConfirmFragment)fragment).confirmed) {
         this.enableSwitch.setCheckedImmediately(false);
      }

   }

   @Override
   public final int getLayoutId() {
      return 2131493049;
   }

   @Override
   public final void goBack() {
      // A disabled save button means nothing is pending, so the page exits directly.
      if (!this.saveButton.isEnabled()) {
         this.exitPage();
      } else {
         android.support.v4.media.session.a_2.x(this);
      }
   }

   // Checks the name against the allowed characters and shows the result on the UI thread.
   public final boolean validateName() {
      int errorId;
      // Allows up to 15 letters, digits, spaces, underscores or hyphens, and empty text passes.
      // Example: "Guest-1" gives 0, while "Tom's PC" fails on the apostrophe and gives the error
      // id.
      if (!this.nameEdit.getText().toString().matches("[a-zA-Z0-9 _-]{0,15}")) {
         errorId = 2131690154;
      } else {
         errorId = 0;
      }

      // The error id, 0 for none, is applied through runOnUiThread, while the return value is
      // computed here from the same id.
      this.getActivity().runOnUiThread(new ActionRunnable(errorId, 5, this));
      return errorId == 0;
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = super.onCreateView(inflater, container, savedInstanceState);
      this.saveButton = (ImageButton)this.contentView.findViewById(2131296359);
      this.saveButton.setOnClickListener(this.clickListener);
      // Save starts disabled and stays so until something enables it; until then goBack exits
      // without calling a_2.x.
      this.saveButton.setEnabled(false);
      this.setLabelText(2131296314, 2131690451);
      // The label is set on the same row id that findEditText then searches for the field.
      this.nameEdit = BaseSettingsFragment.findEditText(this.contentView, 2131296314);
      this.nameEdit.addTextChangedListener(this.nameWatcher);
      this.nameEdit.setInputType(524288);
      this.enableSwitch = (SwitchButton)this.contentView.findViewById(2131296638);
      this.scheduleRow = (LinearLayout)this.contentView.findViewById(2131296547);
      this.scheduleRow.setOnClickListener(this.clickListener);
      this.scheduleNameText = (TextView)this.contentView.findViewById(2131296548);
      this.startTimeText = (TextView)this.contentView.findViewById(2131296721);
      this.endTimeText = (TextView)this.contentView.findViewById(2131296742);
      // If any one of the three checks is true, the schedule row and three related views are
      // hidden.
      if (android.support.v4.media.session.a_2.g() || android.support.v4.media.session.a_2.l(RouterStore.currentRouter, false) || android.support.v4.media.session.a_2.m(RouterStore.currentRouter)) {
         this.contentView.findViewById(2131296486).setVisibility(8);
         this.contentView.findViewById(2131296744).setVisibility(8);
         this.contentView.findViewById(2131296603).setVisibility(8);
         this.scheduleRow.setVisibility(8);
      }

      (new RouterTaskThread(this, 4)).start();
      this.postMessage("");
      return view;
   }
}
