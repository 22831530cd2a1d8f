/*
 * Runs one screen-update job for the router app, chosen by the integer taskId given at
 * construction. The target field holds the object that job needs, and its runtime type differs per
 * id, so each branch casts target to the type it expects. Most branches read settings already
 * loaded into fragment fields or the static RouterStore, copy them into views, and then call
 * scheduleUpdate on the fragment. Several branches show a message dialog through
 * a_2.showMessageDialog instead. Id 12 instead calls HnapClient.reboot() and passes the outcome to
 * DeviceActionRunnable through runOnUiThread. Whoever creates the task must pair id and target
 * correctly, because a mismatch only appears as a ClassCastException once run() executes.
 */
package app.router.ui;

import android.support.v4.media.session.a_2;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import adapters.FragmentArrayAdapter;
import app.activities.BaseFragment;
import app.api.HnapClient;
import app.cache.DeviceConfigManager;
import app.cache.VlanProfile;
import app.comparators.ProgressDialogBuilder;
import app.device.session.ProgressThread;
import app.device.session.RouterStore;
import app.device.session.UiActionThread;
import app.dialogs.ClickHandler;
import app.dialogs.SettingsTask;
import app.mcafee.ui.SecurityFragment;
import app.openapi.util.OpenApiUtils;
import app.signin2.AppHelper;
import ui.setup.ServiceLinkFragment;

import com.drarano.router.hnap.data.APClientSettings;
import com.drarano.router.hnap.data.ExtenderWiFiObj;
import com.drarano.router.hnap.data.GuestObj;
import com.drarano.router.hnap.data.MACInfo;
import com.solsalix.unify.fragment.view.ConfigItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Keeps no state besides the selector and its argument, so each run() call performs the branch for
 * taskId against the same target.
 */
public final class UiUpdateTask implements Runnable {
     /**
      * Selects the branch in run(). Ids 0 to 28, except 21, have their own case; any other value
      * goes to the default branch.
      */
     public final int taskId;
     /**
      * Runtime type depends on taskId: a SettingsTask for ids 1, 2, 7, 11, 15, 16, 18 and 19, a
      * UiActionThread for 3 and 4, and the fragment itself for 5, 6, 20 and 26. No branch checks
      * the type before casting.
      */
     public final Object target;

     /**
      * Handles id 25. The target is a StartupThread whose owner.target is a RouterHomeFragment.
      * After scheduleUpdate on that fragment, it opens FunctionsFragment under the
      * "CloudServiceRegistered" tag or ServiceLinkFragment under "CloudService", passing the same
      * four int arguments in both cases. The new fragment's listener is set to the home fragment
      * after the navigateDelayed call.
      */
     private  void openCloudService() {
         StartupThread st = ((StartupThread) this.target);

         ((RouterHomeFragment) st.owner.target).scheduleUpdate();
         // A true AccountStatus takes the FunctionsFragment path, and the return that follows
         // keeps the ServiceLinkFragment path from also running.
         if (RouterStore.getDevice().solsaLixSettings.AccountStatus) {
             FunctionsFragment fsf = new FunctionsFragment();
             ((RouterHomeFragment) st.owner.target).navigateDelayed(fsf, "CloudServiceRegistered", 2130772004, 2130772005, 2130772002, 2130772003);
             fsf.listener = (RouterHomeFragment) st.owner.target;
             return;
         }

         ServiceLinkFragment slf = new ServiceLinkFragment();
         ((RouterHomeFragment) st.owner.target).navigateDelayed(slf, "CloudService", 2130772004, 2130772005, 2130772002, 2130772003);
         slf.listener = (RouterHomeFragment) st.owner.target;

     }

     /**
      * Handles id 27. The target is a RouterTaskThread whose target is a LanSettingsFragment with
      * networkObj already filled. It copies values from networkSettings, routerLanSettings and
      * advNetworkSettings into the inputs and switches, leaves the DHCP switch unclickable and the
      * save button disabled, and ends with scheduleUpdate.
      */
     private  void bindNetworkSettings() {
         RouterTaskThread fcrt = (RouterTaskThread) this.target;
         ((LanSettingsFragment) fcrt.target).ipAddressInput.setText(((LanSettingsFragment) fcrt.target).networkObj.networkSettings.IPAddress);
         ((LanSettingsFragment) fcrt.target).subnetMaskInput.setText(((LanSettingsFragment) fcrt.target).networkObj.networkSettings.SubnetMask);
         ((LanSettingsFragment) fcrt.target).deviceNameInput.setText(((LanSettingsFragment) fcrt.target).networkObj.networkSettings.DeviceName);
         ((LanSettingsFragment) fcrt.target).localDomainInput.setText(((LanSettingsFragment) fcrt.target).networkObj.networkSettings.LocalDomainName);
         ((LanSettingsFragment) fcrt.target).dnsRelaySwitch.setChecked(((LanSettingsFragment) fcrt.target).networkObj.networkSettings.DNSRelay);
         ((LanSettingsFragment) fcrt.target).dhcpServerSwitch.setChecked(((LanSettingsFragment) fcrt.target).networkObj.routerLanSettings.DHCPServerEnabled);
         ((LanSettingsFragment) fcrt.target).dhcpServerSwitch.setClickable(false);
         // String.split takes a regular expression, so the dot must be escaped. An unescaped "."
         // matches every character, and the result would be an empty array.
         String[] ip = ((LanSettingsFragment) fcrt.target).networkObj.networkSettings.IPAddress.split("\\.");
         String patt = ip[0] + "." + ip[1] + "." + ip[2] + ".";
         ((LanSettingsFragment) fcrt.target).titleView.setText(patt);
         ((LanSettingsFragment) fcrt.target).subtitleView.setText(patt);
         ((LanSettingsFragment) fcrt.target).ipRangeStartInput.setText(((LanSettingsFragment) fcrt.target).networkObj.networkSettings.IPRangeStart);
         ((LanSettingsFragment) fcrt.target).ipRangeEndInput.setText(((LanSettingsFragment) fcrt.target).networkObj.networkSettings.IPRangeEnd);
         ((LanSettingsFragment) fcrt.target).leaseTimeInput.setText(((LanSettingsFragment) fcrt.target).networkObj.networkSettings.LeaseTime);
         ((LanSettingsFragment) fcrt.target).broadcastSwitch.setChecked(((LanSettingsFragment) fcrt.target).networkObj.networkSettings.Broadcast);
         ((LanSettingsFragment) fcrt.target).wanPortSpeedText.setText(((LanSettingsFragment) fcrt.target).networkObj.advNetworkSettings.WANPortSpeed);
         ((LanSettingsFragment) fcrt.target).upnpSwitch.setChecked(((LanSettingsFragment) fcrt.target).networkObj.advNetworkSettings.UPNP);
         ((LanSettingsFragment) fcrt.target).multicastIPv4Switch.setChecked(((LanSettingsFragment) fcrt.target).networkObj.advNetworkSettings.MulticastIPv4);
         ((LanSettingsFragment) fcrt.target).multicastIPv6Switch.setChecked(((LanSettingsFragment) fcrt.target).networkObj.advNetworkSettings.MulticastIPv6);
         ((LanSettingsFragment) fcrt.target).saveButton.setEnabled(false);
         ((LanSettingsFragment) fcrt.target).scheduleUpdate();
     }

     /**
      * Only stores the arguments; nothing about the id or the target's type is checked until
      * run().
      */
     public UiUpdateTask(Object obj, int i) {
         this.taskId = i;
         this.target = obj;
     }

     @Override
     public final void run() {
         // Used only as the "some guest radio is enabled" value in the guestRow test of id 19.
         int i = 1;
         // Cases ending in break behave the same as those ending in return, since nothing follows
         // the switch.
         switch (this.taskId) {
             case 0 :
                    // Handles id 0. The PasswordSetupFragment comes from the SettingsSaveTask's
                    // owner. It gets scheduleUpdate and then a dialog with a null title and string
                    // 2131689826, the same pair used by ids 3, 4, 14, 16, 20 and 28.
                    final PasswordSetupFragment psf = ( (SettingsSaveTask) this.target).owner;
                    psf.scheduleUpdate();
                    a_2.showMessageDialog(psf.l(), null, psf.q(2131689826));

                    break;
                 case 1 :
                     // Handles id 1 by filling the client detail view from the fragment's
                     // clientInfo and macFilters.
                     final ClientFragment ccf = (ClientFragment)((SettingsTask) this.target).target;
                     // The name falls back in order: NickName, then DeviceName, then resource text
                     // 2131691073 when both are empty. Because length() is called directly, a null
                     // NickName or DeviceName throws NullPointerException.
                     if (ccf.clientInfo.NickName.length() == 0) {
                         if (ccf.clientInfo.DeviceName.length() == 0) {
                             ccf.nameEdit.setText(ccf.q(2131691073));
                         } else {
                             ccf.nameEdit.setText(ccf.clientInfo.DeviceName);
                         }
                     } else {
                         ccf.nameEdit.setText(ccf.clientInfo.NickName);
                     }

                     ccf.nameLabel.setText(ccf.clientInfo.MacAddress);
                     ccf.statusLabel.setText(ccf.clientInfo.IPv4Address);
                     // Every MAC filter entry is visited and the loop never stops early, so when
                     // several entries match the client's MAC, the last one decides the label and
                     // selectedIndex. With no match, both stay as they were.
                     if (ccf.macFilters != null && ccf.macFilters.MACList != null) {
                         Iterator iterator = ccf.macFilters.MACList.iterator();
                         while (iterator.hasNext()) {
                             MACInfo info = (MACInfo) iterator.next();
                             // The double negation reads as: the entry's MacAddress is non-null
                             // and equals the client's MAC, ignoring case.
                             if (!(info.MacAddress == null || !info.MacAddress.equalsIgnoreCase(ccf.clientInfo.MacAddress))) {
                                 // A schedule of "always" in any letter case gives selectedIndex 1
                                 // with fixed text 2131690941. Any other name, including null,
                                 // gives index 2 with the name itself as the text.
                                 if (info.ScheduleName == null || !info.ScheduleName.equalsIgnoreCase("always")) {
                                     ccf.selectedLabel.setText(info.ScheduleName);
                                     ccf.selectedIndex = 2;

                                 } else {
                                     ccf.selectedLabel.setText(2131690941);
                                     ccf.selectedIndex = 1;
                                 }
                             }
                         }
                     }

                     ((ClientFragment) ((SettingsTask) this.target).target).scheduleUpdate();
                     return;
                 // Handles id 2, which calls goBack on the ClientFragment reached through the
                 // SettingsTask and then the ClickHandler.
                 case 2 :
                     ((ClientFragment) ((ClickHandler) ((SettingsTask) this.target).target).target).goBack();
                     return;
                 case 3 :
                     // Ids 3 and 4 differ only in the payload type, AppHelper or
                     // ItemActionHandler. Both reach a ClientListFragment2 through payload.target.
                     AppHelper ah = (AppHelper) ((UiActionThread) this.target).payload;
                     ((ClientListFragment2) ah.target).scheduleUpdate();
                     a_2.showMessageDialog( ((ClientListFragment2) ah.target).l(), null, ((ClientListFragment2) ah.target).q(2131689826));
                     break;
                 case 4 :
                     ItemActionHandler iah1 = (ItemActionHandler) ((UiActionThread) this.target).payload;
                     ((ClientListFragment2) iah1.target).scheduleUpdate();
                     a_2.showMessageDialog( ((ClientListFragment2) iah1.target).l(), null, ((ClientListFragment2) iah1.target).q(2131689826));
                     break;
                 // Handles id 5. Here the target is the ClientListFragment2 itself.
                 case 5 :
                     ((ClientListFragment2) this.target).reloadClients();
                     return;
                 case 6 :
                     /* Switch fragments, dependent on the (d)cs of the device */
                     BaseFragment f;
                     // compareToIgnoreCase returns 0 only for an equal string ignoring case. So
                     // "MAY4TH" opens DeviceSettingsFragment, while "may4th-x" opens
                     // DashboardFragment. A null dcs throws NullPointerException.
                     if (RouterStore.currentRouter.dcs.compareToIgnoreCase("may4th") != 0) {
                         f = new DashboardFragment();
                     } else {
                         f = new DeviceSettingsFragment();
                     }
                     // The navigation tag is the simple class name, either "DashboardFragment" or
                     // "DeviceSettingsFragment".
                     String simpleName = f.getClass().getSimpleName();
                     ((HomeFragment) this.target).navigateTo(f, simpleName);
                     return;
                 // Handles id 7: only scheduleUpdate on the ApListFragment.
                 case 7 :
                     ((ApListFragment) ((SettingsTask) this.target).target).scheduleUpdate();
                     return;
                 case 8 :
                     // Ids 8 and 9 share a TermsFragment2 from the PolicyLoadTask. They differ
                     // only in whether the terms URL and type or the privacy URL and type are
                     // loaded.
                     TermsFragment2 tf2 = ((PolicyLoadTask) this.target).owner;
                     tf2.loadUrlToWebView(tf2, tf2.termsUrl, tf2.termsType);
                     tf2.scheduleUpdate();
                     return;
                 case 9 :
                     TermsFragment2 tf2_1 = ((PolicyLoadTask) this.target).owner;
                     tf2_1.loadUrlToWebView(tf2_1, tf2_1.privacyUrl, tf2_1.privacyType);
                     tf2_1.scheduleUpdate();
                     return;
                 case 10 :
                     /* Fill in the device settings views */
                     DeviceSettingsFragment dsf = ((SettingsThread) this.target).owner;
                     // DeviceName goes to ledStatusItem with switchListener as its text watcher.
                     // HardwareVersion and FirmwareVersion go to ledSummaryText and ledStatusText.
                     dsf.ledStatusItem.setMessage(dsf.deviceSettings.DeviceName);
                     String tmp = dsf.deviceSettings.DeviceName;
                     dsf.ledStatusItem.setTextWatcher(dsf.switchListener);
                     dsf.ledSummaryText.setText(dsf.deviceSettings.HardwareVersion);
                     dsf.ledStatusText.setText(dsf.deviceSettings.FirmwareVersion);
                     // statusIcon is shown only while currentRouter.hnf is true; otherwise it is
                     // GONE, not INVISIBLE, so it takes no space.
                     dsf.statusIcon.setVisibility(RouterStore.currentRouter.hnf ? View.VISIBLE : View.GONE);
                     // timezoneText is written only when the string from GetOriginal() contains
                     // "TZLocation"; otherwise it keeps its previous text.
                     if (dsf.deviceSettings.GetOriginal().contains("TZLocation")) {
                         dsf.timezoneText.setText(dsf.title);
                     }
                     // The LED switch is updated only when the device reports the SetLEDStatus
                     // command; otherwise its checked state is left unchanged.
                     if (RouterStore.getDevice().HasCommand("SetLEDStatus")) {
                         dsf.ledStatusSwitch.setChecked(dsf.ledStatus.Enabled);
                     }

                     dsf.backButton.setEnabled(false);
                     // Both tests use contains on lowercased strings, which is looser than the
                     // equality test of id 6; a dcs such as "may4th_2" matches here. The row
                     // hidden is the switch's grandparent, so this relies on the switch being
                     // nested exactly two levels inside that row.
                     if(RouterStore.currentRouter.modelNumber.toLowerCase().contains("covr") && RouterStore.currentRouter.dcs.toLowerCase().contains("may4th")) {
                        ViewGroup led = (ViewGroup) dsf.ledStatusSwitch.getParent().getParent();
                         led.setVisibility(View.GONE);
                     }
                     dsf.scheduleUpdate();
                     return;
                 // Handles id 11. The fragment comes through SettingsTask, then ResultCallback,
                 // then owner.
                 case 11 :
                     /* Show a progress dialog for the boot duration */
                     DeviceSettingsFragment psf3 = ((ResultCallback) ((SettingsTask) this.target).target).owner;
                     // Reads the "Boot" entry of RouterStore.wanSettings.timeSettings. A missing
                     // entry fails on unboxing with NullPointerException, and a non-Integer value
                     // throws ClassCastException.
                     int duration = ((Integer) RouterStore.wanSettings.timeSettings.get("Boot")).intValue();
                     // Sets the static a_2.settingsChanging flag before the dialog appears.
                     a_2.settingsChanging = true;
                     psf3.scheduleUpdate();
                     ProgressDialogBuilder pb = new ProgressDialogBuilder(psf3.j());
                     pb.setMessage(psf3.q(2131689496));
                     pb.show();
                     // ProgressThread receives the duration, the fragment, the builder and 2. It
                     // is started after pb.show(), so the dialog already exists when the thread
                     // begins.
                     ProgressThread pt = new ProgressThread(duration, psf3, pb, 2);
                     pt.start();
                     return;
                 case 12 :
                     /* reboot the device */
                     final ResultCallback fcb = (ResultCallback) this.target;
                     try {
                         HnapClient.reboot();
                         fcb.owner.j().runOnUiThread(new DeviceActionRunnable(this, 0));
                     } catch (Throwable ex) {
                         ex.printStackTrace();
                         // Only an XmlPullParserException posts DeviceActionRunnable with id 1.
                         // Any other Throwable, Errors included, is printed and nothing is posted.
                         if (ex instanceof XmlPullParserException) {
                             fcb.owner.j().runOnUiThread(new DeviceActionRunnable(this, 1));
                         }
                     }
                     return;
                 case 13 :
                     /* Go to firmware update fragment */
                     ((DeviceSettingsFragment) ((ClickHandler) this.target).target).scheduleUpdate();
                     FirmwareUpdateFragment fuf = new FirmwareUpdateFragment();
                     // Unlike id 25, the listener is set here before navigateDelayed is called.
                     fuf.listener = ((DeviceSettingsFragment) ((ClickHandler) this.target).target);
                     ((DeviceSettingsFragment) ((ClickHandler) this.target).target).navigateDelayed(fuf, "FirmwareUpgrade", 2130772004, 2130772005, 2130772002, 2130772003);
                     return;
                 case 14 :
                     final DeviceSettingsFragment fca = ((SettingsThread) this.target).owner;
                     fca.scheduleUpdate();
                     a_2.showMessageDialog( fca.l(), null, fca.q(2131689826));
                     break;
                case 15:
                    // Handles id 15, which binds the extender's Wi-Fi settings from
                    // RouterStore.extenderWiFi into a WirelessSettingsFragment.
                    final ExtenderWiFiObj wfl = RouterStore.extenderWiFi;
                    final boolean isCovr = RouterStore.getDevice().IsCovr();
                    final WirelessSettingsFragment wsf = (WirelessSettingsFragment)((SettingsTask) this.target).target;
                    // smartConnectCheck is updated only on non-IsCovr devices that report
                    // HasSmartConnect. Otherwise it keeps its current state, which still drives
                    // setLayoutEnabled below.
                    if (!isCovr && RouterStore.getDevice().HasSmartConnect()) {
                        wsf.smartConnectCheck.setChecked(wfl.smartConnectSettings.Enabled);
                    }

                    String smartSsid, smartKey, smartSchedule, smartSecType;
                    // The WIFI branch differs from the code after it only by first writing the AP
                    // client SSID into ssidItem when apClientSettings is non-null. The per-band
                    // binding that follows is identical in both paths.
                    if (wsf.selectedType == NetworkType.WIFI) {
                        final APClientSettings rs = wfl.apClientSettings;
                        if (rs != null) {
                            wsf.setItemValue(wsf.ssidItem, rs.SSID);
                        }
                        smartSsid = wfl.wLanRadioSettings24G.SSID;

                        smartKey = wfl.wLanRadioSecurity24G.Key;

                        smartSchedule = wfl.wLanRadioSettings24G.ScheduleName;

                        smartSecType = wfl.wLanRadioSecurity24G.Type;
                        WirelessSettingsFragment.setCredentials(wsf.wifi24Layout, smartSsid, smartKey);
                        wsf.setScheduleText(wsf.wifi24Layout, smartSchedule);
                        // View id 2131296609 is looked up inside each band layout, so the same id
                        // yields a separate item per band. Its message comes from
                        // OpenApiUtils.getSecurityStringRes, and its tag holds the raw Type
                        // string.
                        ConfigItem ci = (ConfigItem) wsf.wifi24Layout.findViewById(2131296609);
                        ci.setMessage(wsf.q(OpenApiUtils.getSecurityStringRes(smartSecType)));
                        ci.setTag(smartSecType);


                        smartSsid = wfl.wLanRadioSettings5G.SSID;
                        smartKey = wfl.wLanRadioSecurity5G.Key;
                        smartSchedule = wfl.wLanRadioSettings5G.ScheduleName;
                        smartSecType = wfl.wLanRadioSecurity5G.Type;
                        WirelessSettingsFragment.setCredentials(wsf.wifi5Layout, smartSsid, smartKey);
                        wsf.setScheduleText(wsf.wifi5Layout, smartSchedule);
                        ci = (ConfigItem) wsf.wifi5Layout.findViewById(2131296609);
                        ci.setMessage(wsf.q(OpenApiUtils.getSecurityStringRes(smartSecType)));
                        ci.setTag(smartSecType);
                        // applyVisibility with 2 is applied to a disabled 2.4 GHz layout. The 5
                        // GHz layout gets it only when the device is neither IsCovr nor
                        // HasSmartConnect and 5G is disabled, so a smart-connect device with 5G
                        // off keeps its 5 GHz layout as it is.
                        if (!wfl.wLanRadioSettings24G.Enabled) {
                            wsf.applyVisibility(wsf.wifi24Layout, 2);
                        }
                        if (!(RouterStore.getDevice().IsCovr() || RouterStore.getDevice().HasSmartConnect()) && !wfl.wLanRadioSettings5G.Enabled) {
                            wsf.applyVisibility(wsf.wifi5Layout,2);
                        }
                        // Both band layouts take their enabled state from smartConnectCheck,
                        // whether that check was just set above or left as before.
                        wsf.setLayoutEnabled(wsf.wifi24Layout, wsf.smartConnectCheck.isChecked());
                        wsf.setLayoutEnabled(wsf.wifi5Layout, wsf.smartConnectCheck.isChecked());
                        wsf.saveButton.setEnabled(false);
                        wsf.scheduleUpdate();
                        return;
                    }
                    // Non-WIFI path: the same binding of both bands without the AP client SSID.
                    smartSsid = wfl.wLanRadioSettings24G.SSID;
                    smartKey = wfl.wLanRadioSecurity24G.Key;
                    smartSchedule = wfl.wLanRadioSettings24G.ScheduleName;
                    smartSecType = wfl.wLanRadioSecurity24G.Type;
                    WirelessSettingsFragment.setCredentials(wsf.wifi24Layout, smartSsid, smartKey);
                    wsf.setScheduleText(wsf.wifi24Layout, smartSchedule);
                    ConfigItem smartSsid1 = (ConfigItem) wsf.wifi24Layout.findViewById(2131296609);
                    smartSsid1.setMessage(wsf.q(OpenApiUtils.getSecurityStringRes(smartSecType)));
                    smartSsid1.setTag(smartSecType);


                    smartSsid = wfl.wLanRadioSettings5G.SSID;
                    smartKey = wfl.wLanRadioSecurity5G.Key;
                    smartSchedule = wfl.wLanRadioSettings5G.ScheduleName;
                    smartSecType = wfl.wLanRadioSecurity5G.Type;
                    WirelessSettingsFragment.setCredentials(wsf.wifi5Layout, smartSsid, smartKey);
                    wsf.setScheduleText(wsf.wifi5Layout, smartSchedule);
                    smartSsid1 = (ConfigItem) wsf.wifi5Layout.findViewById(2131296609);
                    smartSsid1.setMessage(wsf.q(OpenApiUtils.getSecurityStringRes(smartSecType)));
                    smartSsid1.setTag(smartSecType);
                    if (!wfl.wLanRadioSettings24G.Enabled) {
                        wsf.applyVisibility(wsf.wifi24Layout, 2);
                    }
                    if (!(RouterStore.getDevice().IsCovr() || RouterStore.getDevice().HasSmartConnect()) && !wfl.wLanRadioSettings5G.Enabled) {
                        wsf.applyVisibility(wsf.wifi5Layout, 2);
                    }
                    wsf.setLayoutEnabled(wsf.wifi24Layout, wsf.smartConnectCheck.isChecked());
                    wsf.setLayoutEnabled(wsf.wifi5Layout, wsf.smartConnectCheck.isChecked());
                    wsf.saveButton.setEnabled(false);
                    wsf.scheduleUpdate();
                    return;

                 // Handles id 16, which shows the dialog through the MenuClickListener's fragment
                 // without calling scheduleUpdate.
                 case 16 :
                     final MenuClickListener mc = (MenuClickListener) ((SettingsTask) this.target).target;
                     a_2.showMessageDialog( mc.fragment.l(), null, mc.fragment.q(2131689826));
                     break;
                 // Handles id 17: scheduleUpdate on the FirmwareUpdateFragment reached through the
                 // FirmwareUpdateThread's owner.
                 case 17 :
                     ((FirmwareUpdateFragment) ((FirmwareUpdateThread) this.target).owner.target).scheduleUpdate();
                     return;
                 // Handles id 18, which works like id 13 but starts from a SettingsFragment
                 // through SettingsTask and ClickHandler, and assigns no listener to the new
                 // fragment.
                 case 18 :

                     ((SettingsFragment) ((ClickHandler) ((SettingsTask) this.target).target).target).scheduleUpdate();
                     FirmwareUpdateFragment fuf_2 = new FirmwareUpdateFragment();
                     ((SettingsFragment) ((ClickHandler) ((SettingsTask) this.target).target).target).navigateDelayed(fuf_2, "FirmwareUpgrade", 2130772004, 2130772005, 2130772002, 2130772003);
                     return;
                 case 19 :
                     /* Bind the guest radio settings to the views */
                     WifiSettingsFragment wif = (WifiSettingsFragment) ((SettingsTask) this.target).target;
                     // In this case, loading or covrEnabled selects a reduced layout throughout;
                     // statusText is shown only when neither flag is set.
                     if (!wif.loading && !wif.covrEnabled) {
                         wif.statusText.setVisibility(View.VISIBLE);
                     }
                     // "5G_2" is bound only when there are more than two radio infos, and every
                     // 5_2G access in this case sits behind that same size check.
                     wif.bindRadioViews(wif.box5, "5G");
                     if (wif.guestInfo.wLanRadios.RadioInfos.size() > 2) {
                         wif.bindRadioViews(wif.box52, "5G_2");
                         wif.switch52.setCheckedImmediately(wif.guestInfo.wLanRadioSettings5_2G.Enabled);
                     }
                     wif.switch5.setCheckedImmediately(wif.guestInfo.wLanRadioSettings5G.Enabled);
                     // In reduced mode the 5 GHz boxes are hidden and their text fields are
                     // neither filled nor given listeners. Otherwise each band's focus and
                     // visibility follow its Enabled flag.
                     if (wif.loading || wif.covrEnabled) {
                         wif.box5.setVisibility(View.GONE);
                         if (wif.guestInfo.wLanRadios.RadioInfos.size() > 2) {
                             wif.box52.setVisibility(View.GONE);
                             wif.label52.setVisibility(View.GONE);
                         }
                         wif.label24.setVisibility(View.GONE);
                     } else {
                         if (!wif.guestInfo.wLanRadioSettings5G.Enabled) {
                             wif.ssid5.setFocusable(false);
                             wif.ssid5.setFocusableInTouchMode(false);
                             wif.key5.setFocusable(false);
                             wif.key5.setFocusableInTouchMode(false);
                             wif.row5.setVisibility(View.GONE);
                             wif.block5.setVisibility(View.GONE);
                         } else {
                             wif.box5.setVisibility(View.VISIBLE);
                             wif.label24.setVisibility(View.VISIBLE);
                             wif.ssid5.setFocusable(true);
                             wif.ssid5.setFocusableInTouchMode(true);
                             wif.key5.setFocusable(true);
                             wif.key5.setFocusableInTouchMode(true);
                             wif.row5.setVisibility(View.VISIBLE);
                             wif.block5.setVisibility(View.VISIBLE);
                         }
                         if (wif.guestInfo.wLanRadios.RadioInfos.size() > 2) {
                             if (!wif.guestInfo.wLanRadioSettings5_2G.Enabled) {
                                 wif.ssid52.setFocusable(false);
                                 wif.ssid52.setFocusableInTouchMode(false);
                                 wif.key52.setFocusable(false);
                                 wif.key52.setFocusableInTouchMode(false);
                                 wif.row52.setVisibility(View.GONE);
                                 wif.block52.setVisibility(View.GONE);
                             } else {
                                 wif.box52.setVisibility(View.VISIBLE);
                                 wif.label52.setVisibility(View.VISIBLE);
                                 wif.ssid52.setFocusable(true);
                                 wif.ssid52.setFocusableInTouchMode(true);
                                 wif.key52.setFocusable(true);
                                 wif.key52.setFocusableInTouchMode(true);
                                 wif.row52.setVisibility(View.VISIBLE);
                                 wif.block52.setVisibility(View.VISIBLE);
                             }
                         }
                         // The SSID fields get checkListener and the key fields get guestListener,
                         // while both share switchListener and radioListener.
                         wif.ssid5.setText(wif.guestInfo.wLanRadioSettings5G.SSID);
                         wif.key5.setText(wif.guestInfo.wLanRadioSecurity5G.Key);
                         wif.ssid5.addTextChangedListener(wif.checkListener);
                         wif.ssid5.setOnTouchListener(wif.switchListener);
                         wif.ssid5.setOnFocusChangeListener(wif.radioListener);
                         wif.key5.addTextChangedListener(wif.guestListener);
                         wif.key5.setOnTouchListener(wif.switchListener);
                         wif.key5.setOnFocusChangeListener(wif.radioListener);
                         if (wif.guestInfo.wLanRadios.RadioInfos.size() > 2) {

                             wif.ssid52.setText(wif.guestInfo.wLanRadioSettings5_2G.SSID);
                             wif.key52.setText(wif.guestInfo.wLanRadioSecurity5_2G.Key);
                             wif.ssid52.addTextChangedListener(wif.checkListener);
                             wif.ssid52.setOnTouchListener(wif.switchListener);
                             wif.ssid52.setOnFocusChangeListener(wif.radioListener);
                             wif.key52.addTextChangedListener(wif.guestListener);
                             wif.key52.setOnTouchListener(wif.switchListener);
                             wif.key52.setOnFocusChangeListener(wif.radioListener);
                         }
                     }
                     // The 2.4 GHz radio is bound last with "NORMAL", after the 5 GHz views are
                     // settled.
                     wif.bindRadioViews(wif.box24, "NORMAL");
                     wif.switch24.setCheckedImmediately(wif.guestInfo.wLanRadioSettings24G.Enabled);
                     // With 2.4 GHz enabled, its fields become editable and visible. In reduced
                     // mode only guestRow is shown; otherwise checkBox is shown and its state is
                     // derived next.
                     if (wif.guestInfo.wLanRadioSettings24G.Enabled) {
                         if (wif.loading || wif.covrEnabled) {
                             wif.guestRow.setVisibility(View.VISIBLE);
                         } else {
                             wif.checkBox.setVisibility(View.VISIBLE);
                             boolean equals;
                             // Comparing the String.valueOf forms of two booleans gives the same
                             // result as comparing the booleans. For example, both bands enabled
                             // with SSID "Guest" and the same key gives equals true, while
                             // different keys give false.
                             if (String.valueOf(wif.guestInfo.wLanRadioSettings24G.Enabled).equals(String.valueOf(wif.guestInfo.wLanRadioSettings5G.Enabled)) && wif.guestInfo.wLanRadioSettings24G.SSID.equals(wif.guestInfo.wLanRadioSettings5G.SSID) && wif.guestInfo.wLanRadioSecurity24G.Key.equals(wif.guestInfo.wLanRadioSecurity5G.Key)) {
                                 equals = true;
                             } else {
                                 equals = false;
                             }
                             // With a third radio, 5_2G must also match Enabled, SSID and Key; any
                             // mismatch clears equals.
                             if (wif.guestInfo.wLanRadios.RadioInfos.size() > 2) {
                                 if (!(!equals || !String.valueOf(wif.guestInfo.wLanRadioSettings24G.Enabled).equals(String.valueOf(wif.guestInfo.wLanRadioSettings5_2G.Enabled)) || !wif.guestInfo.wLanRadioSettings24G.SSID.equals(wif.guestInfo.wLanRadioSettings5_2G.SSID))) {
                                     if (wif.guestInfo.wLanRadioSecurity24G.Key.equals(wif.guestInfo.wLanRadioSecurity5_2G.Key)) {
                                        equals = true;
                                    } else {
                                        equals = false;
                                    }
                                 } else {
                                     equals = false;
                                 }
                             }
                             // When all bands match, checkBox is checked, the 5 GHz switches are
                             // turned off and their views hidden. A mismatch unchecks checkBox and
                             // shows the separate 5 GHz boxes.
                             if (equals) {
                                 wif.checkBox.setChecked(true);
                                 wif.switch5.setChecked(false);
                                 wif.box5.setVisibility(View.GONE);
                                 wif.label24.setVisibility(View.GONE);
                                 wif.row5.setVisibility(View.GONE);
                                 wif.block5.setVisibility(View.GONE);
                                 if (wif.guestInfo.wLanRadios.RadioInfos.size() > 2) {
                                     wif.switch52.setChecked(false);
                                     wif.box52.setVisibility(View.GONE);
                                     wif.label52.setVisibility(View.GONE);
                                     wif.row52.setVisibility(View.GONE);
                                     wif.block52.setVisibility(View.GONE);
                                 }
                             } else {
                                 wif.checkBox.setChecked(false);
                                 wif.box5.setVisibility(View.VISIBLE);
                                 wif.label24.setVisibility(View.VISIBLE);
                                 if (wif.guestInfo.wLanRadios.RadioInfos.size() > 2) {
                                     wif.box52.setVisibility(View.VISIBLE);
                                     wif.label52.setVisibility(View.VISIBLE);
                                 }
                             }
                         }
                         wif.ssid24.setFocusable(true);
                         wif.ssid24.setFocusableInTouchMode(true);
                         wif.key24.setFocusable(true);
                         wif.key24.setFocusableInTouchMode(true);
                         wif.row24.setVisibility(View.VISIBLE);
                         wif.block24.setVisibility(View.VISIBLE);
                     } else {
                         // With 2.4 GHz disabled, its fields are locked and hidden and checkBox is
                         // hidden too. Outside reduced mode, checkBox is checked only when every
                         // band is disabled alike.
                         wif.ssid24.setFocusable(false);
                         wif.ssid24.setFocusableInTouchMode(false);
                         wif.key24.setFocusable(false);
                         wif.key24.setFocusableInTouchMode(false);
                         wif.row24.setVisibility(View.GONE);
                         wif.block24.setVisibility(View.GONE);
                         wif.checkBox.setVisibility(View.GONE);
                         if (wif.loading || wif.covrEnabled) {
                             wif.guestRow.setVisibility(View.GONE);
                         } else {
                             boolean equals2 = String.valueOf(wif.guestInfo.wLanRadioSettings24G.Enabled).equals(String.valueOf(wif.guestInfo.wLanRadioSettings5G.Enabled));
                             if (wif.guestInfo.wLanRadios.RadioInfos.size() > 2) {
                                 if (!equals2 || !String.valueOf(wif.guestInfo.wLanRadioSettings24G.Enabled).equals(String.valueOf(wif.guestInfo.wLanRadioSettings5_2G.Enabled))) {
                                    equals2 = false;
                                 }
                             }
                             // Example: 2.4 GHz off and 5 GHz on gives equals2 false, so checkBox
                             // is unchecked and the 5 GHz boxes are shown.
                             if (equals2) {
                                 wif.checkBox.setChecked(true);
                             } else {
                                 wif.checkBox.setChecked(false);
                             }
                             if (!equals2) {
                                 wif.box5.setVisibility(View.VISIBLE);
                                 wif.label24.setVisibility(View.VISIBLE);
                                 if (wif.guestInfo.wLanRadios.RadioInfos.size() > 2) {
                                     wif.box52.setVisibility(View.VISIBLE);
                                     wif.label52.setVisibility(View.VISIBLE);
                                 }
                             }
                         }
                     }
                     // The 2.4 GHz text and listeners are set in every mode, unlike the 5 GHz
                     // fields.
                     wif.ssid24.setText(wif.guestInfo.wLanRadioSettings24G.SSID);
                     wif.key24.setText(wif.guestInfo.wLanRadioSecurity24G.Key);
                     wif.ssid24.addTextChangedListener(wif.checkListener);
                     wif.ssid24.setOnTouchListener(wif.switchListener);
                     wif.ssid24.setOnFocusChangeListener(wif.radioListener);
                     wif.key24.addTextChangedListener(wif.guestListener);
                     wif.key24.setOnTouchListener(wif.switchListener);
                     wif.key24.setOnFocusChangeListener(wif.radioListener);
                     if (!wif.loading && !wif.covrEnabled) {
                         // The status text reads "2.4 GHz / 5 GHz" when checkBox is checked and
                         // "2.4 GHz" otherwise.
                         wif.statusText.setText(wif.checkBox.isChecked() ? "2.4 GHz / 5 GHz" : "2.4 GHz");
                         GuestObj guest = wif.guestInfo;
                         int anyEnabled;
                         // guestRow becomes visible only when at least one band is enabled and
                         // a_2.r() returns true. For example, with three radios, 2.4 and 5 GHz off
                         // but 5_2G on, anyEnabled is 0, the conditional yields i, which is 1, and
                         // the row is shown.
                         if (!guest.wLanRadioSettings24G.Enabled && !guest.wLanRadioSettings5G.Enabled) {
                             anyEnabled = 0;
                         } else {
                             anyEnabled = 1;
                         }
                         // With a third radio the second 5 GHz band counts as well
                         if ((guest.wLanRadios.RadioInfos.size() > 2
                                 ? anyEnabled == 0 && !wif.guestInfo.wLanRadioSettings5_2G.Enabled ? 0 : i : anyEnabled) != 0
                                 && a_2.r()) {
                             wif.guestRow.setVisibility(View.VISIBLE);
                         } else {
                             wif.guestRow.setVisibility(View.GONE);
                         }
                     }
                     // toggleListener is attached only after the initial switch and checkbox
                     // states are set, so on a first run those settings are not delivered to it.
                     wif.mainSwitch.setCheckedImmediately(wif.guestInfo.guestZoneRouterSettings.InternetAccessOnly);
                     wif.mainSwitch.setOnCheckedChangeListener(wif.toggleListener);
                     wif.checkBox.setOnCheckedChangeListener(wif.toggleListener);
                     wif.switch24.setOnCheckedChangeListener(wif.toggleListener);
                     wif.switch5.setOnCheckedChangeListener(wif.toggleListener);
                     if (wif.guestInfo.wLanRadios.RadioInfos.size() > 2) {
                         wif.switch52.setOnCheckedChangeListener(wif.toggleListener);
                     }
                     wif.scheduleUpdate();
                     return;
                 case 20 :
                     // Handles id 20, where the target is the InternetFragment itself.
                     final InternetFragment daf_inf = (InternetFragment) this.target;
                     daf_inf.scheduleUpdate();
                     a_2.showMessageDialog( daf_inf.l(), null, daf_inf.q(2131689826));
                     break;
                 case 22 :
                     /* Update the view states from the WAN config */
                     InternetFragment inf = (InternetFragment) ((RouterTaskThread) this.target).target;
                     // Maps the WAN Type to a label index: DHCP 0, Static 1, both PPPoE types 2,
                     // both PPTP types 3, both L2TP types 4, DsLite 5. An unknown type leaves
                     // typeText and the selection unchanged, and a null Type throws
                     // NullPointerException from the string switch.
                     String type = inf.wanSettings.Type;
                     switch (type) {
                         case "DHCP" :
                             inf.typeText.setMessage((String) inf.typeLabels.get(0));
                             inf.selectType(0);
                             break;
                         case "DsLite" :
                             inf.typeText.setMessage((String) inf.typeLabels.get(5));
                             inf.selectType(5);
                             break;
                         case "Static" :
                             inf.typeText.setMessage((String) inf.typeLabels.get(1));
                             inf.selectType(1);
                             break;
                         case "StaticPPPoE" :
                         case "DHCPPPPoE" :
                             inf.typeText.setMessage((String) inf.typeLabels.get(2));
                             inf.selectType(2);
                             break;
                         case "DynamicPPTP" :
                         case "StaticPPTP" :
                             inf.typeText.setMessage((String) inf.typeLabels.get(3));
                             inf.selectType(3);
                             break;
                         case "DynamicL2TP" :
                         case "StaticL2TP" :
                             inf.typeText.setMessage((String) inf.typeLabels.get(4));
                             inf.selectType(4);
                             break;
                     }

                     // If the type was just changed, the type row is disabled; the flag is then
                     // cleared so this happens once per change.
                     if (inf.typeChanged) {
                         inf.typeText.setEnabled(false);
                     }
                     inf.typeChanged = false;
                     // HasVLAN() != false is the same test as HasVLAN() being true.
                     if (RouterStore.getDevice().HasVLAN() != false) {
                         final String vlan = RouterStore.vlanSettings.ISPName;
                         final HashSet<String> supported = new HashSet<>();
                         // The names of the region's VLAN profiles are collected into a set. A
                         // null list leaves the set empty, so any ISPName then falls back to the
                         // default text.
                         final List<VlanProfile> profiles = (List<VlanProfile>) DeviceConfigManager.instance.getRegionalProfiles(inf.vlanRegion);
                         if (profiles != null) {
                             for (final VlanProfile pr : profiles) {
                                 supported.add(pr.name);
                             }
                         }
                         // Example: ISPName "ISP-A" with a region profile named "ISP-A" is shown
                         // as is. A null, empty or unlisted name shows resource text 2131690732
                         // instead.
                         if (vlan == null || vlan.isEmpty()  || !supported.contains(vlan) ) {
                             inf.vlanItem.setMessage(inf.q(2131690732));
                         } else {
                             inf.vlanItem.setMessage(vlan);
                         }
                         // The item is hidden first and shown again only when regionalProfiles has
                         // an entry for vlanRegion.
                         inf.vlanItem.setVisibility(View.GONE);
                         if (DeviceConfigManager.instance.regionalProfiles.containsKey(inf.vlanRegion)) {
                             inf.vlanItem.setVisibility(View.VISIBLE);
                         }
                         // vlanPending is cleared only inside the VLAN branch; on devices without
                         // VLAN it stays as it was.
                         inf.vlanPending = false;

                     }
                     inf.scheduleUpdate();
                     return;

                 case 23 :
                     // Handles id 23. The name view acts as a first-run marker: the setup block
                     // runs only while name is VISIBLE and then hides it, so later runs skip
                     // straight to the refresh steps.
                     final DashboardFragment dashboardFragment_devicepoll = ((DevicePollTask) this.target).owner;
                     if (dashboardFragment_devicepoll.name.getVisibility() == View.VISIBLE) {
                         dashboardFragment_devicepoll.name.setVisibility(View.GONE);
                         dashboardFragment_devicepoll.animatedIcon.setVisibility(View.GONE);
                         dashboardFragment_devicepoll.devicesImage.setVisibility(View.GONE);
                         dashboardFragment_devicepoll.btnLeft.setOnClickListener(dashboardFragment_devicepoll.click);
                         dashboardFragment_devicepoll.btnRight.setOnClickListener(dashboardFragment_devicepoll.click);
                         // Saves the router with the current router's 2.4 GHz SSID and key and the
                         // device name. It then stores wlan0Ssid in preferences whose file and key
                         // are both RouterStore.wifiSsidKey, opened with mode 0; apply() writes
                         // asynchronously.
                         RouterStore.saveRouter(dashboardFragment_devicepoll.j(), RouterStore.currentRouter.mac, RouterStore.currentRouter.modelNumber, dashboardFragment_devicepoll.currentRouter.wLanRadioSettings24G.SSID, dashboardFragment_devicepoll.currentRouter.wLanRadioSecurity24G.Key, RouterStore.getDevice().deviceSettings.DeviceName);
                         dashboardFragment_devicepoll.j().getSharedPreferences(RouterStore.wifiSsidKey, 0).edit().putString(RouterStore.wifiSsidKey, RouterStore.currentRouter.wlan0Ssid).apply();
                         // A null operationModeInfo counts as not WirelessBridge here and gives
                         // two pages. WirelessBridge gives one page, hides view 2131297331 and
                         // attaches no drag listener.
                         if (RouterStore.getDevice().operationModeInfo == null || !RouterStore.getDevice().operationModeInfo.CurrentOPMode.equals("WirelessBridge")) {

                             dashboardFragment_devicepoll.fragments = new Fragment[2];
                             dashboardFragment_devicepoll.fragments[0] = new InternetStatusFragment();
                             dashboardFragment_devicepoll.fragments[1] = new WLanSettingsFragment();
                             dashboardFragment_devicepoll.radioGroup.setOnCheckedChangeListener(dashboardFragment_devicepoll.drag);
                         } else {
                             dashboardFragment_devicepoll.fragments = new Fragment[1];
                             dashboardFragment_devicepoll.fragments[0] = new InternetStatusFragment();
                             dashboardFragment_devicepoll.contentView.findViewById(2131297331).setVisibility(View.GONE);
                         }
                         // Here the first radio button is checked before the adapter is set, which
                         // is the opposite order from id 24.
                         dashboardFragment_devicepoll.radioGroup.check(2131297330);
                         dashboardFragment_devicepoll.viewPager.setAdapter(new FragmentArrayAdapter(dashboardFragment_devicepoll.getChildFragmentManager(), dashboardFragment_devicepoll.fragments));
                         dashboardFragment_devicepoll.viewPager.addOnPageChangeListener(dashboardFragment_devicepoll.first);
                         dashboardFragment_devicepoll.scheduleUpdate();
                         dashboardFragment_devicepoll.showOpChangeDialog();
                     }
                     // Runs on every call, first run or not.
                     dashboardFragment_devicepoll.sidMenu.closeDrawer();
                     ((InternetStatusFragment) dashboardFragment_devicepoll.fragments[0]).refreshSsid();
                     // refreshRadioInfo runs only when operationModeInfo is non-null and not
                     // WirelessBridge. With a null operationModeInfo, fragments[1] exists but is
                     // not refreshed.
                     if (!(RouterStore.getDevice().operationModeInfo == null || RouterStore.getDevice().operationModeInfo.CurrentOPMode.equals("WirelessBridge"))) {
                         ((WLanSettingsFragment) dashboardFragment_devicepoll.fragments[1]).refreshRadioInfo();
                     }
                     dashboardFragment_devicepoll.showRatingDialog();
                     return;
                 case 24 :
                    // Handles id 24, which uses the same first-run marker but builds a page list
                    // of one to four fragments.
                    final DashboardFragment dashboardFragmentdev2 = ((DevicePollTask) this.target).owner;
                    if (dashboardFragmentdev2.name.getVisibility() == View.VISIBLE) {
                        dashboardFragmentdev2.name.setVisibility(View.GONE);
                        dashboardFragmentdev2.animatedIcon.setVisibility(View.GONE);
                        dashboardFragmentdev2.devicesImage.setVisibility(View.GONE);
                        dashboardFragmentdev2.btnLeft.setOnClickListener(dashboardFragmentdev2.click);
                        dashboardFragmentdev2.btnRight.setOnClickListener(dashboardFragmentdev2.click);
                        RouterStore.saveRouter(dashboardFragmentdev2.j(), RouterStore.currentRouter.mac, RouterStore.currentRouter.modelNumber, dashboardFragmentdev2.currentRouter.wLanRadioSettings24G.SSID, dashboardFragmentdev2.currentRouter.wLanRadioSecurity24G.Key, RouterStore.getDevice().deviceSettings.DeviceName);
                        dashboardFragmentdev2.j().getSharedPreferences(RouterStore.wifiSsidKey, 0).edit().putString(RouterStore.wifiSsidKey, RouterStore.currentRouter.wlan0Ssid).apply();
                        final List<Fragment> globalFragments = new ArrayList<>();
                        globalFragments.add(new InternetStatusFragment());

                        // Unlike id 23, a null operationModeInfo here leaves WLanSettingsFragment
                        // out.
                        if(RouterStore.getDevice().operationModeInfo != null && !RouterStore.getDevice().operationModeInfo.CurrentOPMode.equals("WirelessBridge")){
                            globalFragments.add(new WLanSettingsFragment());
                        }
                        // The security page is added only when a_2.g() is true and
                        // DeviceConfigManager's disable flag is false; loginRequested is set
                        // before the page reaches the adapter.
                        if (a_2.g() && !DeviceConfigManager.instance.disableMcAfee ) {
                            SecurityFragment sf = new SecurityFragment();
                            sf.loginRequested = true;
                            globalFragments.add(sf);
                        }
                        if (a_2.i0()) {
                            globalFragments.add(new PauseInternetFragment());
                        }
                        // Views 2131297331, 2131297332 and 2131297333 are made visible for page
                        // counts above 1, 2 and 3. For example, three pages show 2131297331 and
                        // 2131297332, and a single page shows none of them.
                        dashboardFragmentdev2.fragments = globalFragments.toArray(new Fragment[0]);
                        if (dashboardFragmentdev2.fragments.length > 3) {
                            dashboardFragmentdev2.contentView.findViewById(2131297333).setVisibility(View.VISIBLE);
                        }
                        if (dashboardFragmentdev2.fragments.length > 2) {
                            dashboardFragmentdev2.contentView.findViewById(2131297332).setVisibility(View.VISIBLE);
                        }
                        if (dashboardFragmentdev2.fragments.length > 1) {
                            dashboardFragmentdev2.contentView.findViewById(2131297331).setVisibility(View.VISIBLE);
                        }
                        dashboardFragmentdev2.radioGroup.setOnCheckedChangeListener(dashboardFragmentdev2.drag);
                        dashboardFragmentdev2.viewPager.setAdapter(new FragmentArrayAdapter(dashboardFragmentdev2.getChildFragmentManager(), dashboardFragmentdev2.fragments));
                        dashboardFragmentdev2.viewPager.addOnPageChangeListener(dashboardFragmentdev2.first);
                        dashboardFragmentdev2.radioGroup.check(2131297330);
                        dashboardFragmentdev2.showRatingDialog();
                        dashboardFragmentdev2.showOpChangeDialog();
                    }

                    // Runs on every call: closes the drawer, sets the title from ModelName and
                    // calls notifyFragmentsRefresh.
                    dashboardFragmentdev2.sidMenu.closeDrawer();
                    dashboardFragmentdev2.txtTitle.setText(dashboardFragmentdev2.currentRouter.deviceSettings.ModelName);
                    dashboardFragmentdev2.notifyFragmentsRefresh();
                    return;
                 case 25 :
                    openCloudService();
                    return;
                 case 26 :
                     // Handles id 26, which shows a dialog whose title and message both come from
                     // q() calls and does not call scheduleUpdate.
                     final ChangePasswordFragment cpf = (ChangePasswordFragment) this.target;
                     a_2.showMessageDialog(cpf.l(), cpf.q(2131690836), cpf.q(2131690831));
                     break;
                 case 27 :
                     /* bind the network settings to the views */
                     bindNetworkSettings();
                     return;
                 case 28 :
                     // Handles id 28. The LanSettingsFragment is reached through RouterTaskThread
                     // and then ClickHandler.
                     final ClickHandler svhc  = (ClickHandler) ((RouterTaskThread) this.target).target;
                     ((LanSettingsFragment) svhc.target).scheduleUpdate();
                     a_2.showMessageDialog( ((LanSettingsFragment) svhc.target).l(), null, ((LanSettingsFragment) svhc.target).q(2131689826));
                     break;
                 default:
                     // Any id not listed, including negative ones, treats target as an
                     // ActionRunnable and fills the network map and its lists, so an unexpected id
                     // throws ClassCastException here.
                     NetworkMapFragment.populateDeviceLists(((ActionRunnable) this.target).fragment.owner);
                     return;
        }
    }
}
