/*
 * Handles debounced clicks for many unrelated screens, with the kind fixed at construction
 * choosing the branch. Each branch casts owner to one fixed fragment type, so owner must be the
 * fragment that matches kind or the cast throws; any kind outside 0 to 28 is handled as a
 * ConnectFragment. Branches tell buttons apart by view id, check form input and show a message
 * dialog on the first failure, write settings into RouterStore's device, or move to the next page
 * with navigateDelayed. Some branches pass this listener to RouterTaskThread, IspSelectListener,
 * OptionDialogListener or ActionClickListener, which can reach the same owner through it.
 */
package app.router.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.activities.BaseFragment;
import app.cache.DeviceConfigManager;
import app.check.CommonUtils;
import app.click.DebouncedClickListener;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import app.device.session.RouterStore;
import app.device.session.ScreenBinder;
import app.device.session.ActiveSession;
import app.account.DismissListener;
import app.solbelor.AlertBuilder;
import app.solbelor.DialogBuilder;
import app.sparse.ListenerRegistry;
import app.openapi2.OpenApiHelper;
import app.schedule.TimeBlock;
import app.screens.ActionClickListener;
import app.screens.CategoryPickerFragment;
import app.screens.FootnoteFragment;
import app.screens.QrScanFragment;
import app.setup2.ChoiceFragment;
import app.setup2.ConnectFragment;
import app.setup2.DeviceInfoFragment;
import app.setup2.InfoFragment2;
import app.setup2.ImageIntroFragment;
import app.setup2.InputFormFragment;
import app.setup2.InstallCurveFragment;
import app.setup2.MessageWithLinkFragment;
import app.setup2.PasswordFragment;
import app.setup2.SampleAltFragment;
import app.setup2.SampleFragment;
import app.setup2.SummaryFragment;
import app.setup2.VerifyFragment;
import app.setup2.VoiceAssistantFragment;
import app.setup2.WifiConnectThread;
import app.setup2.WifiInfoFragment;
import app.setup2.WirelessSettingsFragment;
import app.signup.ClickDispatcher;

import com.drarano.router.hnap.data.Device;
import com.drarano.router.hnap.data.FilterRules;
import com.drarano.router.hnap.data.ParentalProfile;
import com.drarano.router.hnap.data.TitleValue;
import com.drarano.router.hnap.data.WanSettings;
import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ViewClickListener2 extends DebouncedClickListener {
    /**
     * Picks the switch branch and so the cast applied to owner; it never changes after
     * construction.
     */
    public final int kind;
    /**
     * The fragment every branch casts and acts on; it is also reachable through this by the
     * threads and dialog listeners created below.
     */
    public final BaseFragment owner;

    public ViewClickListener2(int i, BaseFragment fragment) {
        this.kind = i;
        this.owner = fragment;
    }

    @Override // app.click.DebouncedClickListener
    public final void onDebouncedClick(View view) {
        switch (this.kind) {
            case 0:
                // Kind 0, RouterNameFragment: home_menu_button shows a confirmation dialog,
                // router_name_next opens the drawer, and any other id does nothing.
                if (view.getId() != R.id.home_menu_button) {
                    if (view.getId() == R.id.router_name_next) {
                        RouterNameFragment routerNameFragment = (RouterNameFragment) this.owner;
                        ((DrawerLayout) ((Main2Activity) routerNameFragment.j()).findViewById(R.id.drawer_layout)).open();
                        return;
                    }
                    return;
                }
                RouterNameFragment routerNameFragment2 = (RouterNameFragment) this.owner;
                ClickDispatcher clickDispatcher = new ClickDispatcher(routerNameFragment2, 8);
                // The resource text goes through Html.toHtml so its styling survives
                // String.format, which fills the placeholder with routerName; Html.fromHtml then
                // turns it back into styled text for the dialog.
                String format = String.format(Html.toHtml(new SpannedString(routerNameFragment2.j().getText(2131690270))), routerNameFragment2.routerName);
                AlertBuilder alertBuilder = new AlertBuilder();
                // Html.fromHtml output usually ends with paragraph newlines, and that text goes
                // through RouterStore.trimNewlines before the dialog shows it.
                alertBuilder.text = RouterStore.trimNewlines(new SpannableStringBuilder(Html.fromHtml(format)));
                alertBuilder.height = 2131690916;
                alertBuilder.accountCallback = new ScreenBinder(routerNameFragment2, 6);
                alertBuilder.padding = 2131689550;
                // The positive button runs ClickDispatcher kind 8 on the same fragment, and
                // ScreenBinder kind 6 is set as the dialog's account callback.
                alertBuilder.positiveListener = clickDispatcher;
                alertBuilder.show(routerNameFragment2.l());
                return;
            case 1:
                // Kind 1, LinkTextFragment: button_finish leaves the page, text_setting opens the
                // drawer, other ids are ignored.
                if (view.getId() != R.id.button_finish) {
                    if (view.getId() == R.id.text_setting) {
                        LinkTextFragment linkTextFragment = (LinkTextFragment) this.owner;
                        ((DrawerLayout) ((Main2Activity) linkTextFragment.j()).findViewById(R.id.drawer_layout)).open();
                        return;
                    }
                    return;
                }
                ((LinkTextFragment) this.owner).exitPage();
                return;
            case 2:
                // Kind 2, WanSettingsFragment: text_save is matched first and does nothing here,
                // so a save click never reaches the ISP or VLAN branches.
                if (view.getId() == R.id.text_save) {
                    return;
                }
                if (view.getId() == R.id.button_isp) {
                    WanSettingsFragment wanSettingsFragment = (WanSettingsFragment) this.owner;
                    // No list appears until a WAN type is chosen, and none if getProfileNames
                    // returns null for that type.
                    if (wanSettingsFragment.selectedType != null) {
                        ArrayList<String> profileNames = DeviceConfigManager.instance.getProfileNames(wanSettingsFragment.selectedType);
                        if (profileNames != null) {
                            // The extra entry goes at index 0, so profile names move down one row;
                            // with profiles [A, B] the dialog shows [extra, A, B], and
                            // IspSelectListener gets that same array to map a tapped row back to
                            // its text.
                            profileNames.add(0, wanSettingsFragment.q(2131690732));
                            // toArray fills the array when it is exactly the list's size, so items
                            // holds the strings in the order the dialog lists them.
                            String[] items = new String[profileNames.size()];
                            new AlertDialog.Builder(wanSettingsFragment.j()).setItems((CharSequence[]) profileNames.toArray(items), new IspSelectListener(this, items)).show();
                            return;
                        }
                        return;
                    }
                    return;
                }
                if (view.getId() == R.id.view_vlan_1) {
                    WanSettingsFragment wanSettingsFragment2 = (WanSettingsFragment) this.owner;
                    // Each of the three VLAN rows opens its own entry fragment held by the WAN
                    // page, tagged with its simple class name; the four resource ids are the same
                    // ones used on every navigation in this class.
                    wanSettingsFragment2.navigateDelayed(wanSettingsFragment2.vlanEntry1, wanSettingsFragment2.vlanEntry1.getClass().getSimpleName(), 2130772004, 2130772005, 2130772002, 2130772003);
                    return;
                } else if (view.getId() == R.id.view_layout_2) {
                    WanSettingsFragment wanSettingsFragment3 = (WanSettingsFragment) this.owner;
                    wanSettingsFragment3.navigateDelayed(wanSettingsFragment3.vlanEntry2, wanSettingsFragment3.vlanEntry2.getClass().getSimpleName(), 2130772004, 2130772005, 2130772002, 2130772003);
                    return;
                } else if (view.getId() == R.id.view_vlan_3) {
                    WanSettingsFragment wanSettingsFragment4 = (WanSettingsFragment) this.owner;
                    wanSettingsFragment4.navigateDelayed(wanSettingsFragment4.vlanEntry3, wanSettingsFragment4.vlanEntry3.getClass().getSimpleName(), 2130772004, 2130772005, 2130772002, 2130772003);
                    return;
                } else {
                    return;
                }
            // Kind 3: any click on SetupActionFragment opens the page named MainHome.
            case 3:
                ((SetupActionFragment) this.owner).openPage("MainHome");
                return;
            case 4:
                if (view.getId() != R.id.button_next) {
                    return;
                }
                // Kind 4, ScheduleRuleFragment: checks run in order (length, the word always,
                // allowed characters, duplicate name, at least one time block), and only the first
                // failure shows its dialog.
                ScheduleRuleFragment scheduleRuleFragment = (ScheduleRuleFragment) this.owner;
                String name = scheduleRuleFragment.nameEdit.getText().toString();
                int length = name.length();
                boolean proceed = false;
                // Length is tested first, so a 16-character name gets the length message even
                // though the pattern below would also reject it.
                if (length > 15) {
                    a_2.showMessageDialog(scheduleRuleFragment.l(), null, scheduleRuleFragment.q(2131690951));
                } else if (name.compareToIgnoreCase("always") == 0) {
                    a_2.showMessageDialog(scheduleRuleFragment.l(), null, scheduleRuleFragment.q(2131690948));
                } else if (!name.matches("[a-zA-Z0-9 _-]{0,15}") || (name.length() != 0 && (name.charAt(0) == ' ' || name.charAt(name.length() - 1) == ' '))) {
                    a_2.showMessageDialog(scheduleRuleFragment.l(), null, scheduleRuleFragment.q(2131690950));
                } else {
                    boolean duplicate = false;
                    // A null schedule list means there is no name to clash with, so the check
                    // moves straight to time blocks.
                    if (scheduleRuleFragment.settings.ScheduleInfoLists != null) {
                        for (int i = 0; i < scheduleRuleFragment.settings.ScheduleInfoLists.size(); i++) {
                            // The row at selectedIndex is skipped, so saving an edited schedule
                            // under its own name is not a duplicate; compareTo is case-sensitive,
                            // so Home and home can both exist.
                            if (i != scheduleRuleFragment.selectedIndex && scheduleRuleFragment.settings.ScheduleInfoLists.get(i).ScheduleName.compareTo(name) == 0) {
                                a_2.showMessageDialog(scheduleRuleFragment.l(), null, scheduleRuleFragment.q(2131690949));
                                duplicate = true;
                                break;
                            }
                        }
                    }
                    if (!duplicate) {
                        // Saving needs at least one time block on some day
                        HashMap<Integer, ArrayList<TimeBlock>> blocks = scheduleRuleFragment.presenter.getSlotsByDay();
                        // proceed turns true at the first day whose block list has an entry; an
                        // empty map, or days with empty lists only, leave it false.
                        Iterator<Integer> it = blocks.keySet().iterator();
                        while (it.hasNext()) {
                            Iterator<TimeBlock> it2 = blocks.get(it.next()).iterator();
                            if (it2.hasNext()) {
                                proceed = true;
                                break;
                            }
                        }
                    }
                }
                // Every failed check leaves proceed false, so nothing is posted and no thread
                // starts; the dialog already shown is the only response.
                if (proceed) {
                    // The empty message is posted before RouterTaskThread kind 13 starts with this
                    // listener.
                    scheduleRuleFragment.postMessage("");
                    new RouterTaskThread(this, 13).start();
                    return;
                }
                return;
            case 5:
                int id = view.getId();
                // Kind 5, ScheduleFragment: this id starts RouterTaskThread kind 15 first and
                // posts the empty message after, the reverse of the order in kind 4.
                if (id == 2131296277) {
                    new RouterTaskThread(this, 15).start();
                    ((ScheduleFragment) this.owner).postMessage("");
                    return;
                } else if (id == R.id.button_add) {
                    ScheduleFragment scheduleFragment = (ScheduleFragment) this.owner;
                    // button_add switches selection mode instead of opening the editor; the editor
                    // is reached through the other two ids.
                    scheduleFragment.toggleSelectMode();
                    return;
                } else if (id == 2131296275 || id == R.id.view_add) {
                    ScheduleFragment scheduleFragment2 = (ScheduleFragment) this.owner;
                    // Adding is allowed when the list is null or items.size differs from maxItems:
                    // with maxItems 10, 10 items block the editor and 9 open it.
                    if (scheduleFragment2.settings.ScheduleInfoLists == null || scheduleFragment2.maxItems - scheduleFragment2.items.size() != 0) {
                        ScheduleRuleFragment scheduleRuleFragment2 = new ScheduleRuleFragment();
                        // The new editor gets this page's settings object, so its duplicate-name
                        // check runs against the same list, and this page is set as its listener.
                        scheduleRuleFragment2.settings = scheduleFragment2.settings;
                        scheduleRuleFragment2.listener = scheduleFragment2;
                        scheduleFragment2.navigateDelayed(scheduleRuleFragment2, "Schedule", 2130772004, 2130772005, 2130772002, 2130772003);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            case 6:
                // Kind 6, RuleListFragment: checked rows are copied into the parental profile's
                // blocked list, then the WebsiteFilter page opens.
                RuleListFragment ruleListFragment = (RuleListFragment) this.owner;
                ArrayList checkedStates = ruleListFragment.adapter.getCheckedStates();
                ArrayList arrayList = new ArrayList();
                // Check states line up with entries by index, and indexes past the end of entries
                // are skipped: checks [true, false, true] with two entries add only entry 0.
                for (int i2 = 0; i2 < checkedStates.size(); i2++) {
                    if (((Boolean) checkedStates.get(i2)).booleanValue() && i2 < ruleListFragment.entries.size()) {
                        arrayList.add((TitleValue) ruleListFragment.entries.get(i2));
                    }
                }
                // Nothing is written when the profile or its filter is null, yet the page still
                // opens. The list is created if missing, and entries are appended with no check
                // for ones already there.
                ParentalProfile parentalProfile = RouterStore.parentalProfile;
                if (parentalProfile != null) {
                    FilterRules filterRules = parentalProfile.ProfileFilter;
                    if (filterRules != null) {
                        if (filterRules.BlockedDomains == null) {
                            filterRules.BlockedDomains = new ArrayList();
                        }
                        filterRules.BlockedDomains.addAll(arrayList);
                    }
                }
                ruleListFragment.openPage("WebsiteFilter");
                return;
            case 7:
                int id2 = view.getId();
                // Kind 7, ScheduleListFragment: this id opens the name step with mode 4 under the
                // tag AddParentalControlStepOne.
                if (id2 == 2131296611) {
                    ScheduleListFragment scheduleListFragment = (ScheduleListFragment) this.owner;
                    ScheduleNameFragment scheduleNameFragment = new ScheduleNameFragment();
                    scheduleNameFragment.mode = 4;
                    scheduleListFragment.navigateDelayed(scheduleNameFragment, "AddParentalControlStepOne", 2130772004, 2130772005, 2130772002, 2130772003);
                    return;
                } else if (id2 == 2131296320) {
                    ScheduleListFragment scheduleListFragment2 = (ScheduleListFragment) this.owner;
                    // The adapter's selected row becomes repeatFilter before goBack; selectedIndex
                    // must be a valid index or get throws.
                    scheduleListFragment2.selectMode = true;
                    RadioChoiceAdapter radioChoiceAdapter = scheduleListFragment2.scheduleAdapter;
                    scheduleListFragment2.repeatFilter = (String) radioChoiceAdapter.items.get(radioChoiceAdapter.selectedIndex);
                    scheduleListFragment2.goBack();
                    return;
                } else {
                    return;
                }
            case 8:
                int id3 = view.getId();
                // Kind 8, ModelInfoFragment: builds the same kind of formatted dialog as kind 0,
                // filling the placeholder with caption and using ClickDispatcher 9 and
                // ScreenBinder 7.
                if (id3 == 2131296283) {
                    ModelInfoFragment modelInfoFragment = (ModelInfoFragment) this.owner;
                    ClickDispatcher clickDispatcher2 = new ClickDispatcher(modelInfoFragment, 9);
                    String format2 = String.format(Html.toHtml(new SpannedString(modelInfoFragment.j().getText(2131690271))), modelInfoFragment.caption);
                    AlertBuilder alertBuilder2 = new AlertBuilder();
                    alertBuilder2.text = RouterStore.trimNewlines(new SpannableStringBuilder(Html.fromHtml(format2)));
                    alertBuilder2.height = 2131689557;
                    alertBuilder2.padding = 2131689552;
                    alertBuilder2.positiveListener = clickDispatcher2;
                    alertBuilder2.accountCallback = new ScreenBinder(modelInfoFragment, 7);
                    alertBuilder2.show(modelInfoFragment.l());
                    return;
                } else if (id3 == R.id.left_nav_button) {
                    ModelInfoFragment modelInfoFragment2 = (ModelInfoFragment) this.owner;
                    ((DrawerLayout) ((Main2Activity) modelInfoFragment2.j()).findViewById(R.id.drawer_layout)).open();
                    return;
                } else {
                    return;
                }
            case 9:
                // Kind 9: only save_button reacts, and it leaves the SearchListFragment page.
                if (view.getId() != R.id.save_button) {
                    return;
                }
                ((SearchListFragment) this.owner).exitPage();
                return;
            case 10:
                VlanServiceFragment vlanServiceFragment = (VlanServiceFragment) this.owner;
                // Kind 10: the keyboard is hidden before the id is checked, so every click on this
                // page hides it, whatever the view.
                VlanServiceFragment.hideKeyboard(vlanServiceFragment);
                if (view.getId() == R.id.button_priority) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(vlanServiceFragment.j());
                    String[] options = new String[vlanServiceFragment.priorityOptions.size()];
                    // OptionDialogListener kind 2 gets the same options array, so a tapped row
                    // maps back to its priority label.
                    builder.setItems((CharSequence[]) vlanServiceFragment.priorityOptions.toArray(options), new OptionDialogListener(this, options, 2)).show();
                    return;
                } else if (view.getId() == 2131297574) {
                    // VLAN ids are saved before the rule list opens; the rule fragment is one
                    // instance kept by the page, and its listener is set again on each open.
                    vlanServiceFragment.saveVlanIds();
                    VlanRuleListFragment vlanRuleListFragment = vlanServiceFragment.ruleFragment;
                    vlanRuleListFragment.listener = vlanServiceFragment;
                    vlanServiceFragment.navigateDelayed(vlanRuleListFragment, vlanRuleListFragment.getClass().getSimpleName(), 2130772004, 2130772005, 2130772002, 2130772003);
                    return;
                } else {
                    return;
                }
            case 11:
                int id4 = view.getId();
                if (id4 == R.id.button_action) {
                    // Kind 11, WifiSettingsFragment2: starts RouterTaskThread kind 18, then posts
                    // the empty message.
                    new RouterTaskThread(this, 18).start();
                    ((WifiSettingsFragment2) this.owner).postMessage("");
                    return;
                } else if (id4 == R.id.config_schedule) {
                    WifiSettingsFragment2 wifiSettingsFragment2 = (WifiSettingsFragment2) this.owner;
                    TextView textView = (TextView) view.findViewById(R.id.text_value);
                    ScheduleFragment scheduleFragment3 = new ScheduleFragment();
                    // The tapped row's value view is kept on the settings page, and its current
                    // text is passed to the schedule list as the filter.
                    wifiSettingsFragment2.scheduleText = textView;
                    scheduleFragment3.filter = textView.getText().toString();
                    scheduleFragment3.listener = wifiSettingsFragment2;
                    wifiSettingsFragment2.navigateDelayed(scheduleFragment3, "ScheduleList", 2130772004, 2130772005, 2130772002, 2130772003);
                    // Save is enabled as soon as the schedule list opens, even if the user comes
                    // back without changing anything.
                    wifiSettingsFragment2.saveButton.setEnabled(true);
                    return;
                } else {
                    return;
                }
            case 12:
                int id5 = view.getId();
                if (id5 == R.id.button_help) {
                    QrScanFragment qrScanFragment = (QrScanFragment) this.owner;
                    // Kind 12, QrScanFragment: PermissionChecker returns 0 when granted, and in
                    // that case the scanner starts at once.
                    if (PermissionChecker.checkSelfPermission(qrScanFragment.j(), "android.permission.CAMERA") != 0) {
                        // When Android reports a rationale should be shown, permission is asked
                        // for right away with request code 1 and permissionPending is set;
                        // otherwise a dialog opens whose two buttons run ActionClickListener kinds
                        // 0 and 1.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(qrScanFragment.j(), "android.permission.CAMERA")) {
                            qrScanFragment.permissionPending = true;
                            ActivityCompat.requestPermissions(qrScanFragment.j(), new String[]{"android.permission.CAMERA"}, 1);
                            return;
                        }
                        ActionClickListener actionClickListener = new ActionClickListener(this, 0);
                        ActionClickListener actionClickListener2 = new ActionClickListener(this, 1);
                        AlertBuilder alertBuilder3 = new AlertBuilder();
                        alertBuilder3.width = 2131690008;
                        alertBuilder3.height = 2131689550;
                        alertBuilder3.padding = 2131689994;
                        alertBuilder3.positiveListener = actionClickListener;
                        alertBuilder3.negativeListener = actionClickListener2;
                        alertBuilder3.show(qrScanFragment.l());
                        return;
                    }
                    qrScanFragment.startQrScanner();
                    return;
                } else if (id5 == R.id.button_manual_entry) {
                    ((QrScanFragment) this.owner).navigateDelayed(new CategoryPickerFragment(), "SelectCategory", 2130772004, 2130772005, 2130772002, 2130772003);
                    return;
                } else {
                    // Every id other than button_help and button_manual_entry ends here; the
                    // registry ties one view id to DismissListener kind 5 and goes to a_2.x0
                    // together with a layout id.
                    Main2Activity main2Activity = (Main2Activity) ((QrScanFragment) this.owner).j();
                    // Its Close only closes it, as on the camera page (ClickHandler 0).
                    ListenerRegistry registry = new ListenerRegistry();
                    registry.register(2131296357, new DismissListener(5));
                    a_2.x0(main2Activity, 2131492964, null, registry);
                    return;
                }
            // Kinds 13 to 15, 17, 19 and 23 to 26 never look at the view id, so any click in them
            // moves on.
            case 13:
                ((FootnoteFragment) this.owner).openPage("MainHome");
                return;
            case 14:
                ((VerifyFragment) this.owner).startReload();
                return;
            case 15:
                ((InfoFragment2) this.owner).startReload();
                return;
            case 16:
                int id6 = view.getId();
                // Kind 16, VoiceAssistantFragment: align_interior sets ready to true and checks
                // the access token held by the controller registered as OpenApiCtrl.
                if (id6 == R.id.align_interior) {
                    ((VoiceAssistantFragment) this.owner).ready = true;
                    OpenApiHelper openApiHelper = (OpenApiHelper) ((VoiceAssistantFragment) this.owner).getNavigator().controllers.get("OpenApiCtrl");
                    // An empty token reloads straight away, and so does one that
                    // CommonUtils.isSafeString accepts; a non-empty token it rejects shows a
                    // dialog whose positive button runs ClickDispatcher kind 24, and there is no
                    // reload.
                    if (openApiHelper.accountInfo.accessToken.length() == 0) {
                        ((VoiceAssistantFragment) this.owner).startReload();
                        return;
                    } else if (!CommonUtils.isSafeString(openApiHelper.accountInfo.accessToken)) {
                        DialogBuilder dialogBuilder = new DialogBuilder();
                        dialogBuilder.messageResId = 2131691522;
                        dialogBuilder.iconResId = 2131690624;
                        dialogBuilder.themeResId = 2131689556;
                        dialogBuilder.positiveListener = new ClickDispatcher((VoiceAssistantFragment) this.owner, 24);
                        dialogBuilder.show(((VoiceAssistantFragment) this.owner).l());
                        return;
                    } else {
                        ((VoiceAssistantFragment) this.owner).startReload();
                        return;
                    }
                } else if (id6 == R.id.align_top_parent) {
                    ((VoiceAssistantFragment) this.owner).ready = false;
                    ((VoiceAssistantFragment) this.owner).startReload();
                    return;
                } else {
                    return;
                }
            case 17:
                ((SummaryFragment) this.owner).startReload();
                return;
            case 18:
                // Kind 18: only next_button reacts.
                if (view.getId() != R.id.next_button) {
                    return;
                }
                ((ImageIntroFragment) this.owner).startReload();
                return;
            case 19:
                // Any click opens a new FootnoteFragment under the tag UpgradeRequired.
                FootnoteFragment footnoteFragment = new FootnoteFragment();
                MessageWithLinkFragment messageWithLinkFragment = (MessageWithLinkFragment) this.owner;
                messageWithLinkFragment.navigateDelayed(footnoteFragment, "UpgradeRequired", 2130772004, 2130772005, 2130772002, 2130772003);
                return;
            case 20:
                int id7 = view.getId();
                // Kind 20, WifiInfoFragment: btn_view_link2 reloads, text_link opens a layout
                // through a_2.B0, and other ids do nothing.
                if (id7 == R.id.btn_view_link2) {
                    ((WifiInfoFragment) this.owner).startReload();
                    return;
                } else if (id7 == R.id.text_link) {
                    Main2Activity main2Activity2 = (Main2Activity) ((WifiInfoFragment) this.owner).j();
                    a_2.B0(main2Activity2, 2131492951, null);
                    return;
                } else {
                    return;
                }
            case 21:
                if (view.getId() != R.id.btn_view_link2) {
                    return;
                }
                // Kind 21, PasswordFragment: only btn_view_link2 reacts.
                PasswordFragment passwordFragment = (PasswordFragment) this.owner;
                String newPassword = passwordFragment.passwordEdit.getText().toString();
                // Fails when the text is null or does not match: 8 to 15 printable non-space ASCII
                // characters, with at least one letter and one digit. abcdefg1 passes, abcdefgh
                // fails for lack of a digit, and abc 1234 fails on the space.
                if ((newPassword != null && !newPassword.matches("^(?![^A-Za-z]+$)(?![^0-9]+$)[\\x21-\\x7e]{8,15}$")) || newPassword == null) {
                    a_2.showMessageDialog(passwordFragment.l(), passwordFragment.q(2131690836), passwordFragment.q(2131689821));
                    return;
                }
                // The remember-password step runs before ChangePassword, and the new password is
                // read from the field again, not from newPassword.
                RouterStore.setRememberPassword(passwordFragment.j());
                Device device = RouterStore.getDevice();
                device.ChangePassword(passwordFragment.passwordEdit.getText().toString());
                passwordFragment.startReload();
                return;
            case 22:
                WirelessSettingsFragment wirelessSettingsFragment = (WirelessSettingsFragment) this.owner;
                String key = wirelessSettingsFragment.keyInput.getText().toString();
                // Kind 22, WirelessSettingsFragment: a nonzero result from a_2.P is given to q as
                // the message, and zero lets the SSID checks run. The key is checked first, so a
                // bad key is reported even when the SSID is also bad.
                int keyError = a_2.P(key);
                if (keyError != 0) {
                    a_2.showMessageDialog(wirelessSettingsFragment.l(), wirelessSettingsFragment.q(2131690836), wirelessSettingsFragment.q(keyError));
                    return;
                }
                String ssid = wirelessSettingsFragment.ssidInput.getText().toString();
                int length2 = ssid.length();
                // SSID length must be 1 to 31, checked before the pattern, so charAt(0) below
                // always has a character to read.
                if (length2 < 1 || length2 > 31) {
                    a_2.showMessageDialog(wirelessSettingsFragment.l(), wirelessSettingsFragment.q(2131691044), wirelessSettingsFragment.q(2131691043));
                    return;
                } else if (ssid.matches("[a-zA-Z0-9 _-]{0,31}") && ssid.charAt(0) != ' ' && ssid.charAt(length2 - 1) != ' ') {
                    // The SSID and key are written to the device before startReload.
                    RouterStore.getDevice().Set24GWiFiSSIDandKey(ssid, key);
                    wirelessSettingsFragment.startReload();
                    if (wirelessSettingsFragment.hideCheck.isChecked()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("enabled", "enabled");
                        return;
                    }
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("enabled", "disabled");
                    return;
                } else {
                    a_2.showMessageDialog(wirelessSettingsFragment.l(), wirelessSettingsFragment.q(2131691044), wirelessSettingsFragment.q(2131690362));
                    return;
                }
            case 23:
                ((DeviceInfoFragment) this.owner).startReload();
                return;
            case 24:
                ((SampleFragment) this.owner).startReload();
                return;
            case 25:
                ((SampleAltFragment) this.owner).startReload();
                return;
            case 26:
                ((InstallCurveFragment) this.owner).startReload();
                return;
            case 27:
                // Kind 27, InputFormFragment: only K_SETUP2_BUTTON_NEXT reacts, checking the
                // username, then the password length, then its characters.
                if (view.getId() != R.id.K_SETUP2_BUTTON_NEXT) {
                    return;
                }
                InputFormFragment inputFormFragment = (InputFormFragment) this.owner;
                String username = inputFormFragment.nameField.getText().toString();
                int errorRes;
                // errorRes becomes nonzero only for a non-null username that fails 1 to 128
                // printable ASCII characters with no space at either end: user name passes, while
                // a leading space fails.
                if (username == null ? false : username.matches("^(?! )[\\x20-\\x7e]{1,128}(?<! )$") ? false : true) {
                    errorRes = 2131690864;
                } else {
                    errorRes = 0;
                }
                if (errorRes != 0) {
                    Context context = inputFormFragment.l();
                    // With no context no dialog appears and the click ends without saving.
                    if (context != null) {
                        String string = context.getString(2131689994);
                        DialogBuilder dialogBuilder2 = new DialogBuilder();
                        dialogBuilder2.messageResId = 2131690865;
                        dialogBuilder2.iconResId = errorRes;
                        dialogBuilder2.buttonText = string;
                        dialogBuilder2.show(context);
                        return;
                    }
                    return;
                } else if (inputFormFragment.passwordField.getText().toString().length() > 63) {
                    a_2.showMessageDialog(inputFormFragment.l(), null, inputFormFragment.q(2131691115));
                    return;
                } else {
                    String password = inputFormFragment.passwordField.getText().toString();
                    // Only printable ASCII is accepted for the password
                    boolean printable = false;
                    // printable becomes true only after every character is between space and
                    // tilde, so an empty password counts as printable, and one control character
                    // stops the loop with printable left false.
                    if (password != null) {
                        int i3 = 0;
                        while (true) {
                            if (i3 >= password.length()) {
                                printable = true;
                                break;
                            }
                            char charAt = password.charAt(i3);
                            if (charAt < ' ' || charAt > '~') {
                                break;
                            }
                            i3++;
                        }
                    }
                    if (printable) {
                        // Fills in a PPPoE WAN setup (type, MTU 1492, the two fields, auto
                        // reconnect, zero idle time, empty service name) and then reloads; when a
                        // check fails, nothing is written.
                        Device device2 = RouterStore.getDevice();
                        WanSettings wanSettings = device2.wanSettings;
                        wanSettings.Type = "DHCPPPPoE";
                        wanSettings.MTU = 1492;
                        wanSettings.Username = inputFormFragment.nameField.getText().toString();
                        device2.wanSettings.Password = inputFormFragment.passwordField.getText().toString();
                        WanSettings wanSettings2 = device2.wanSettings;
                        wanSettings2.AutoReconnect = true;
                        wanSettings2.MaxIdleTime = 0;
                        wanSettings2.ServiceName = "";
                        inputFormFragment.startReload();
                        return;
                    }
                    a_2.showMessageDialog(inputFormFragment.l(), null, inputFormFragment.q(2131690836));
                    return;
                }
            case 28:
                // Kind 28, ChoiceFragment: register sets plain DHCP with MTU 1500 and clears both
                // credentials; activation changes only Type, leaving MTU and credentials as they
                // were.
                int id8 = view.getId();
                if (id8 == R.id.K_SETUP2_BUTTON_REGISTER) {
                    RouterStore.getDevice().wanSettings.Type = "DHCP";
                    RouterStore.getDevice().wanSettings.MTU = 1500;
                    RouterStore.getDevice().wanSettings.Username = "";
                    RouterStore.getDevice().wanSettings.Password = "";
                    ((ChoiceFragment) this.owner).confirmed = false;
                } else if (id8 == R.id.K_SETUP2_BUTTON_ACTIVATION) {
                    RouterStore.getDevice().wanSettings.Type = "DHCPPPPoE";
                    ((ChoiceFragment) this.owner).confirmed = true;
                }
                ((ChoiceFragment) this.owner).startReload();
                return;
            default:
                // Default branch, ConnectFragment: K_INFO_DESCRIPTION hands the activity to info,
                // and only K_SETUP2_BUTTON_NEXT goes on to the network check.
                if (view.getId() != R.id.K_SETUP2_BUTTON_NEXT) {
                    if (view.getId() == R.id.K_INFO_DESCRIPTION) {
                        ((ConnectFragment) this.owner).info.setActivity((Main2Activity) ((ConnectFragment) this.owner).j());
                        return;
                    }
                    return;
                }
                ActiveSession sessionState = RouterStore.sessionState;
                // Reloads right away when there is no session, or when the phone's current SSID
                // equals the session SSID, compared case-sensitively; a null current SSID with a
                // session present takes the connect path.
                if (sessionState == null || (((Main2Activity) ((ConnectFragment) this.owner).j()).getCurrentSsid() != null && ((Main2Activity) ((ConnectFragment) this.owner).j()).getCurrentSsid().compareTo(sessionState.ssid) == 0)) {
                    ((ConnectFragment) this.owner).startReload();
                    return;
                }
                ConnectFragment connectFragment = (ConnectFragment) this.owner;
                // The session credentials are copied onto the fragment before the connect thread
                // starts.
                connectFragment.networkSsid = sessionState.ssid;
                connectFragment.networkPassword = sessionState.password;
                try {
                    connectFragment.clearMessage();
                    // WifiConnectThread kind 0 is used on API 29 and above, kind 1 below that.
                    if (Build.VERSION.SDK_INT >= 29) {
                        new WifiConnectThread(connectFragment, 0).start();
                    } else {
                        new WifiConnectThread(connectFragment, 1).start();
                    }
                    return;
                } catch (Exception e) {
                    e.toString();
                    connectFragment.reportFailure();
                    return;
                }
        }
    }
}
