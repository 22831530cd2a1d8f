/*
 * Builds the setup wizard's pages for one device and decides where the wizard starts.
 * NavigationStack asks createFragment for a screen number, and kind, fixed by whichever
 * constructor ran, picks one of two screen tables. Each page gets an index provider that will
 * choose the next screen. Kind 0 treats flowData as a DapDevice and uses its variant to pick
 * images, texts and steps, while kind 1 works from any SetupStepHost. The pages built here share
 * setupMode, pendingActions and dialogListener, so pendingActions must be set before screen 12 is
 * requested.
 */
package app.setup;

import app.activities.BaseFragment;
import app.cache.DeviceConfigManager;
import app.device.DapDevice;
import app.device.SetupStep;
import app.device.session.RouterStore;
import app.solbelor.DialogBuilder;
import app.nav.IndexProvider;
import app.nav.NameProvider;
import app.nav.NavigationStack;
import app.nav.StackFragment;
import app.router.ui.DashboardFragment;
import app.router.ui.ItemActionHandler;
import app.router.ui.SetupScreenSelector;
import app.service.TransportContextLoader;
import app.signup.ClickDispatcher;
import app.setup2.ChoiceFragment2;
import app.setup2.ConnectFragment;
import app.setup2.CountdownFragment3;
import app.setup2.DeviceInfoFragment;
import app.setup2.ImageIntroFragment;
import app.setup2.MessageFragment;
import app.setup2.PasswordFragment;
import app.setup2.ProgressCountdownFragment;
import app.setup2.SampleFragment;
import app.setup2.SecurityOptionsFragment;
import app.setup2.SliderSettingFragment;
import app.setup2.StatusFragment;
import app.setup2.TileFragment;
import app.setup2.WifiInfoFragment;
import app.setup2.WifiListFragment;
import app.setup2.WifiPasswordFragment;
import app.setup2.WifiScanFragment;
import app.setup2.WirelessKeyFragment;
import app.setup2.WirelessSettingsFragment;
import app.ui.ItemIcon;

import android.os.Handler;
import android.os.Looper;

import com.drarano.router.hnap.data.Device;
import com.drarano.router.hnap.data.MultipleActions;

public final class ConfigFlowStep extends NavigationStack {
   /**
    * Reply to the last multiple-action request. Screen 12 reads its result text and CountDown to
    * size the countdown, and shows an error dialog instead when it is null.
    */
   public MultipleActions pendingActions;
   /**
    * 0 when built from a NameProvider and 1 when built from a SetupStepHost. Every override here
    * switches on it, and any value other than 0 takes the SetupStepHost branch in createFragment.
    */
   public final int kind;

   /**
    * In kind 0 it is copied into the title or warning flags of screens 8, 9, 10 and 103. In kind 1
    * it makes getRootId open screen 103 instead of screen 1.
    */
   public boolean setupMode;
   public boolean resumeMode;
   /** Set from the first page's slider: option 0 chooses the repeater (extend) mode. */
   public boolean repeaterMode;

   /**
    * Index provider shared by the device-info screens 11 and 104. Only the SetupStepHost
    * constructor assigns it.
    */
   public IndexProvider dialogListener;
   /**
    * Data source behind every page. Kind 0 casts it to DapDevice for the title, variant, boot
    * times and page model.
    */
   public SetupStepHost flowData;

   /**
    * The NameProvider must also be a SetupStepHost or this cast throws ClassCastException.
    * createFragment and getTitle later cast the same object to DapDevice as well.
    */
   public ConfigFlowStep(BaseFragment fragment, NameProvider nameProvider) {
      super(fragment, nameProvider);
      this.kind = 0;
      this.flowData = (SetupStepHost) nameProvider;
   }

   /**
    * Starts in kind 1 with both modes off. The selector behind dialogListener receives this stack
    * and code 23.
    */
   public ConfigFlowStep(BaseFragment fragment, SetupStepHost flowData) {
      super(fragment, flowData);
      this.kind = 1;
      this.setupMode = false;
      this.resumeMode = false;
      this.dialogListener = new SetupScreenSelector(this, 23);
      this.flowData = flowData;
   }

   /**
    * Returns a new page for screenType, already wired to the provider that picks the next screen.
    * It returns null when the active table has no such screen, or when screen 12 is asked for with
    * no pending actions. Example: kind 0, screenType 5 and variant 1 give a ConnectFragment
    * holding SetupStep(4, false).
    */
   @Override
   public final StackFragment createFragment(int screenType) {
      switch (this.kind) {
         case 0: {
            // This cast throws unless the host object is a DapDevice.
            DapDevice info = (DapDevice) this.flowData;
            switch (screenType) {
               case 1: {
                  ItemIcon firstIcon = new ItemIcon(2131231738, 2131690136);
                  ItemIcon secondIcon = new ItemIcon(2131231721, 2131690015);
                  SliderSettingFragment sliderSettingFragment = new SliderSettingFragment();
                  sliderSettingFragment.setup(2131690245, firstIcon, secondIcon);
                  // The slider's answer is resolved by UpgradeStepAction code 8, which is given
                  // this stack so it can act on its pages.
                  sliderSettingFragment.indexProvider = new UpgradeStepAction(this, 8);
                  return sliderSettingFragment;
               }
               case 2: {
                  SampleFragment sampleFragment = new SampleFragment();
                  int resId;
                  // The variant picks the sample image: 0 and 1 each have their own, and any other
                  // value shares the default.
                  switch (info.variant) {
                     case 0:
                        resId = 2131230983;
                        break;
                     case 1:
                        resId = 2131231007;
                        break;
                     default:
                        resId = 2131230986;
                        break;
                  }

                  sampleFragment.sampleType = resId;
                  sampleFragment.indexProvider = new TransportContextLoader(13);
                  return sampleFragment;
               }
               case 3: {
                  // The title is null, and the status text and icon are read from the device at
                  // build time, so they follow its current state.
                  MessageFragment messageFragment = MessageFragment.create((String) null, 2131690165, info.getStatusTextRes(), info.getToggleIconRes());
                  messageFragment.indexProvider = new TransportContextLoader(8);
                  return messageFragment;
               }
               case 4: {
                  ProgressCountdownFragment progressCountdownFragment = new ProgressCountdownFragment();
                  progressCountdownFragment.setTextResId(2131690152);
                  // The progress length is the boot time DeviceConfigManager holds for this
                  // device's name.
                  progressCountdownFragment.maxProgress = DeviceConfigManager.getBootTime(info.getName());
                  progressCountdownFragment.showPercentage = true;
                  progressCountdownFragment.indexProvider = new TransportContextLoader(7);
                  return progressCountdownFragment;
               }
               case 5: {
                  ConnectFragment connectFragment = new ConnectFragment();
                  SetupStep step;
                  // Each variant starts the connect page on a different SetupStep, and every
                  // variant above 1 shares step 5.
                  switch (info.variant) {
                     case 0:
                        step = new SetupStep(0, false);
                        break;
                     case 1:
                        step = new SetupStep(4, false);
                        break;
                     default:
                        step = new SetupStep(5, false);
                        break;
                  }

                  connectFragment.info = step;
                  connectFragment.indexProvider = new UpgradeStepAction(this, 7);
                  return connectFragment;
               }
               case 6: {
                  WifiScanFragment wifiScan = new WifiScanFragment();
                  wifiScan.indexProvider = new StatusCodeTask(18);
                  return wifiScan;
               }
               case 7: {
                  WifiPasswordFragment wifiPwd = new WifiPasswordFragment();
                  wifiPwd.indexProvider = new TransportContextLoader(15);
                  return wifiPwd;
               }
               case 8: {
                  WirelessSettingsFragment wirelessSettingsFragment = new WirelessSettingsFragment();
                  // The title shows only in setup mode, and the same flag drives screens 9, 10 and
                  // 103.
                  wirelessSettingsFragment.showTitle = this.setupMode;
                  wirelessSettingsFragment.indexProvider = new TransportContextLoader(6);
                  return wirelessSettingsFragment;
               }
               case 9: {
                  PasswordFragment passwordFragment = new PasswordFragment();
                  passwordFragment.showWarning = this.setupMode;
                  passwordFragment.indexProvider = new UpgradeStepAction(this, 6);
                  return passwordFragment;
               }
               case 10: {
                  SecurityOptionsFragment securityOptionsFragment = new SecurityOptionsFragment();
                  securityOptionsFragment.showTitle = this.setupMode;
                  securityOptionsFragment.indexProvider = new UpgradeStepAction(this, 5);
                  return securityOptionsFragment;
               }
               case 11: {
                  // Screen 11 compares the router's current 2.4 GHz name and password with the
                  // network picked for the repeater.
                  Device device = RouterStore.getDevice();
                  // When both match exactly (String.compareTo is case-sensitive), the device-info
                  // page is flagged as resetting; otherwise a plain page is shown. Both use
                  // dialogListener.
                  if (device.Get24GSSID().compareTo(device.selectWifi.SSID) == 0 && device.Get24GPassword().compareTo(device.apClientSettings.Key) == 0) {
                     DeviceInfoFragment deviceInfoFragment = new DeviceInfoFragment();
                     deviceInfoFragment.isResetting = true;
                     deviceInfoFragment.indexProvider = this.dialogListener;
                     return deviceInfoFragment;
                  }

                  DeviceInfoFragment deviceInfoFragment = new DeviceInfoFragment();
                  deviceInfoFragment.indexProvider = this.dialogListener;
                  return deviceInfoFragment;
               }
               case 12: {
                  CountdownFragment3 countdownFragment3 = new CountdownFragment3();
                  // Without a reply to the multiple-action request there is nothing to count down,
                  // so the code below shows an error dialog and returns null.
                  if (this.pendingActions != null) {
                     // A reboot reply waits for the device's boot time and any other reply waits
                     // for its Wi-Fi time, unless the reply carries its own non-zero CountDown.
                     // Example: result "Reboot" with CountDown 0 uses getBootTime(name), while
                     // result "OK" with CountDown 40 uses 40.
                     if (this.pendingActions.GetResult().compareToIgnoreCase("reboot") == 0) {
                        if (this.pendingActions.CountDown == 0) {
                           countdownFragment3.displayPercent = DeviceConfigManager.getBootTime(info.getName());
                        } else {
                           countdownFragment3.displayPercent = this.pendingActions.CountDown;
                        }
                     } else if (this.pendingActions.CountDown == 0) {
                        countdownFragment3.displayPercent = DeviceConfigManager.getWifiTime(info.getName());
                     } else {
                        countdownFragment3.displayPercent = this.pendingActions.CountDown;
                     }

                     countdownFragment3.indexProvider = new UpgradeStepAction(this, 1);
                     return countdownFragment3;
                  }

                  // The dialog needs a Context, which is taken from the page currently on top of
                  // the stack.
                  androidx.fragment.app.Fragment topFragment = this.getTopFragment();
                  DialogBuilder dialogBuilder = new DialogBuilder();
                  dialogBuilder.title = "ERROR";
                  dialogBuilder.message = "SetMultipleActions has no respond";
                  dialogBuilder.themeResId = 2131689994;
                  // The positive button dispatches code 18 with this stack, where the kind 1
                  // branch uses 20.
                  dialogBuilder.positiveListener = new ClickDispatcher(this, 18);
                  dialogBuilder.show(topFragment.getContext());
                  return null;
               }
               case 13: {
                  TileFragment tileFragment = new TileFragment();
                  // The tile page shows the device's page model and is marked skipPop.
                  tileFragment.info = info.getPageModel();
                  tileFragment.skipPop = true;
                  tileFragment.indexProvider = new StatusCodeTask(16);
                  return tileFragment;
               }
               case 14: {
                  StatusFragment statusFragment = new StatusFragment();
                  statusFragment.indexProvider = new StatusCodeTask(19);
                  return statusFragment;
               }
               case 15: {
                  int resId;
                  // Variants 0 and 1 share one message text, and any other variant gets the other.
                  switch (info.variant) {
                     case 0:
                     case 1:
                        resId = 2131690164;
                        break;
                     default:
                        resId = 2131690241;
                        break;
                  }

                  MessageFragment messageFragment = MessageFragment.create((String) null, 2131690165, resId, info.getToggleIconRes());
                  messageFragment.indexProvider = new TransportContextLoader(9);
                  return messageFragment;
               }
               case 17: {
                  ChoiceFragment2 choiceFragment = new ChoiceFragment2();
                  ItemActionHandler handler;
                  switch (info.variant) {
                     case 0:
                        // The handler code differs by variant: 13, 15, or 16 for any variant above
                        // 1.
                        handler = new ItemActionHandler(info, 13);
                        break;
                     case 1:
                        handler = new ItemActionHandler(info, 15);
                        break;
                     default:
                        handler = new ItemActionHandler(info, 16);
                        break;
                  }

                  choiceFragment.info = handler;
                  choiceFragment.indexProvider = new UpgradeStepAction(this, 3);
                  return choiceFragment;
               }
               case 18: {
                  ImageIntroFragment imageIntroFragment = new ImageIntroFragment();
                  imageIntroFragment.indexProvider = new TransportContextLoader(5);
                  return imageIntroFragment;
               }
               case 29: {
                  WifiInfoFragment wifiInfoFragment = new WifiInfoFragment();
                  wifiInfoFragment.isValid = true;
                  wifiInfoFragment.indexProvider = new TransportContextLoader(5);
                  return wifiInfoFragment;
               }
               case 101: {
                  StatusFragment statusFragment = new StatusFragment();
                  statusFragment.textResId = 2131690240;
                  statusFragment.indexProvider = new StatusCodeTask(9);
                  return statusFragment;
               }
               case 102: {
                  // Builds the same message page as screen 3.
                  MessageFragment messageFragment = MessageFragment.create((String) null, 2131690165, info.getStatusTextRes(), info.getToggleIconRes());
                  messageFragment.indexProvider = new TransportContextLoader(8);
                  return messageFragment;
               }
               case 103: {
                  WirelessKeyFragment wirelessKeyFragment = new WirelessKeyFragment();
                  wirelessKeyFragment.showHint = true;
                  wirelessKeyFragment.showTitle = this.setupMode;
                  wirelessKeyFragment.skipPop = true;
                  wirelessKeyFragment.indexProvider = new TransportContextLoader(6);
                  return wirelessKeyFragment;
               }
               case 104: {
                  DeviceInfoFragment deviceInfoFragment = new DeviceInfoFragment();
                  deviceInfoFragment.hideWifi = true;
                  deviceInfoFragment.indexProvider = this.dialogListener;
                  return deviceInfoFragment;
               }
               case 105: {
                  int resId;
                  switch (info.variant) {
                     case 0:
                     case 1:
                        resId = 2131690243;
                        break;
                     default:
                        resId = 2131690016;
                        break;
                  }

                  // Unlike screens 3 and 15, the last argument here is the device's index rather
                  // than its toggle icon.
                  MessageFragment messageFragment = MessageFragment.create((String) null, 2131690186, resId, info.getIndex());
                  messageFragment.indexProvider = new TransportContextLoader(9);
                  return messageFragment;
               }
               case 120: {
                  WifiListFragment wifiListFragment = new WifiListFragment();
                  wifiListFragment.indexProvider = new UpgradeStepAction(this, 0);
                  return wifiListFragment;
               }
               default:
                  break;
            }
            break;
         }
         // Every kind other than 0 uses this table and reads flowData only through SetupStepHost.
         // Many screen numbers repeat the kind 0 pages but with other next-screen providers.
         // Screens 2 to 5, 9, 15, 17 and 101 have no page here and fall through to null.
         default: {
            SetupStepHost page = this.flowData;
            switch (screenType) {
               case 1: {
                  ItemIcon firstIcon = new ItemIcon(2131231738, 2131690136);
                  ItemIcon secondIcon = new ItemIcon(2131231721, 2131690015);
                  SliderSettingFragment sliderSettingFragment = new SliderSettingFragment();
                  sliderSettingFragment.setup(2131690245, firstIcon, secondIcon);
                  // The slider's choice goes to ConnectionStepResolver code 1 instead of the kind
                  // 0 UpgradeStepAction.
                  sliderSettingFragment.indexProvider = new ConnectionStepResolver(this, 1);
                  return sliderSettingFragment;
               }
               case 6: {
                  WifiScanFragment wifiScan = new WifiScanFragment();
                  wifiScan.indexProvider = new StatusCodeTask(23);
                  return wifiScan;
               }
               case 7: {
                  WifiPasswordFragment wifiPwd = new WifiPasswordFragment();
                  wifiPwd.indexProvider = new TransportContextLoader(15);
                  return wifiPwd;
               }
               case 8: {
                  WirelessSettingsFragment wirelessSettingsFragment = new WirelessSettingsFragment();
                  wirelessSettingsFragment.indexProvider = new StatusCodeTask(24);
                  return wirelessSettingsFragment;
               }
               case 10: {
                  SecurityOptionsFragment securityOptionsFragment = new SecurityOptionsFragment();
                  securityOptionsFragment.indexProvider = new ConnectionStepResolver(this, 2);
                  return securityOptionsFragment;
               }
               case 11: {
                  Device device = RouterStore.getDevice();
                  if (device.Get24GSSID().compareTo(device.selectWifi.SSID) == 0 && device.Get24GPassword().compareTo(device.apClientSettings.Key) == 0) {
                     DeviceInfoFragment deviceInfoFragment = new DeviceInfoFragment();
                     // Both device-info variants in this table hide the device list, which kind 0
                     // does not.
                     deviceInfoFragment.hideDevices = true;
                     deviceInfoFragment.isResetting = true;
                     deviceInfoFragment.indexProvider = this.dialogListener;
                     return deviceInfoFragment;
                  }

                  DeviceInfoFragment deviceInfoFragment = new DeviceInfoFragment();
                  deviceInfoFragment.hideDevices = true;
                  deviceInfoFragment.indexProvider = this.dialogListener;
                  return deviceInfoFragment;
               }
               case 12: {
                  CountdownFragment3 countdownFragment3 = new CountdownFragment3();
                  if (this.pendingActions != null) {
                     // Same countdown rule as kind 0, but names are read through the host and the
                     // next step comes from ConnectionStepResolver code 3.
                     if (this.pendingActions.GetResult().compareToIgnoreCase("reboot") == 0) {
                        if (this.pendingActions.CountDown == 0) {
                           countdownFragment3.displayPercent = DeviceConfigManager.getBootTime(page.getName());
                        } else {
                           countdownFragment3.displayPercent = this.pendingActions.CountDown;
                        }
                     } else if (this.pendingActions.CountDown == 0) {
                        countdownFragment3.displayPercent = DeviceConfigManager.getWifiTime(page.getName());
                     } else {
                        countdownFragment3.displayPercent = this.pendingActions.CountDown;
                     }

                     countdownFragment3.indexProvider = new ConnectionStepResolver(this, 3);
                     return countdownFragment3;
                  }

                  androidx.fragment.app.Fragment topFragment = this.getTopFragment();
                  DialogBuilder dialogBuilder = new DialogBuilder();
                  dialogBuilder.title = "ERROR";
                  dialogBuilder.message = "SetMultipleActions has no respond";
                  dialogBuilder.themeResId = 2131689994;
                  dialogBuilder.positiveListener = new ClickDispatcher(this, 20);
                  dialogBuilder.show(topFragment.getContext());
                  return null;
               }
               case 13: {
                  TileFragment tileFragment = new TileFragment();
                  tileFragment.info = page.getPageModel();
                  tileFragment.skipPop = true;
                  tileFragment.indexProvider = new TransportContextLoader(21);
                  return tileFragment;
               }
               case 14: {
                  // Screen 14 here is a boot-time progress page with ignoreMatches set, where kind
                  // 0 shows a status page.
                  ProgressCountdownFragment progressCountdownFragment = new ProgressCountdownFragment();
                  progressCountdownFragment.setTextResId(2131690152);
                  progressCountdownFragment.maxProgress = DeviceConfigManager.getBootTime(page.getName());
                  progressCountdownFragment.showPercentage = true;
                  progressCountdownFragment.ignoreMatches = true;
                  progressCountdownFragment.indexProvider = new StatusCodeTask(26);
                  return progressCountdownFragment;
               }
               case 18: {
                  ImageIntroFragment imageIntroFragment = new ImageIntroFragment();
                  imageIntroFragment.indexProvider = new TransportContextLoader(5);
                  return imageIntroFragment;
               }
               case 29: {
                  WifiInfoFragment wifiInfoFragment = new WifiInfoFragment();
                  wifiInfoFragment.isValid = true;
                  wifiInfoFragment.indexProvider = new TransportContextLoader(5);
                  return wifiInfoFragment;
               }
               case 102: {
                  // The last argument is the host's step count, where kind 0 passes a toggle icon.
                  MessageFragment messageFragment = MessageFragment.create((String) null, 2131690162, 2131689543, page.getStepCount());
                  messageFragment.indexProvider = new StatusCodeTask(16);
                  return messageFragment;
               }
               case 103: {
                  WirelessKeyFragment wirelessKeyFragment = new WirelessKeyFragment();
                  wirelessKeyFragment.showHint = true;
                  wirelessKeyFragment.indexProvider = new StatusCodeTask(25);
                  return wirelessKeyFragment;
               }
               case 104: {
                  DeviceInfoFragment deviceInfoFragment = new DeviceInfoFragment();
                  deviceInfoFragment.hideWifi = true;
                  deviceInfoFragment.hideDevices = true;
                  deviceInfoFragment.indexProvider = this.dialogListener;
                  return deviceInfoFragment;
               }
               case 105: {
                  // The text depends on the host's class: RouterView and DapDevice hosts get one
                  // text, and any other host gets the other.
                  MessageFragment messageFragment = MessageFragment.create((String) null, 2131690186, !(page instanceof RouterView) && !(page instanceof DapDevice) ? 2131690243 : 2131689540, page.getIndex());
                  messageFragment.indexProvider = new StatusCodeTask(9);
                  return messageFragment;
               }
               case 120: {
                  WifiListFragment wifiListFragment = new WifiListFragment();
                  wifiListFragment.indexProvider = new ConnectionStepResolver(this, 0);
                  return wifiListFragment;
               }
               default:
                  break;
            }
            break;
         }
      }

      // Reached for any screen number without a case in the active table.
      return null;
   }

   @Override
   public final String getTitle() {
      switch (this.kind) {
         case 0:
            return ((DapDevice) this.flowData).getName();
         default:
            return this.flowData.getName();
      }
   }

   @Override
   public void navigate(int targetIndex) {
      switch (this.kind) {
         case 1:
            if (this.getPreviousFragment() == null) {
               androidx.fragment.app.Fragment topFragment = this.getTopFragment();
               // onTopResumed runs before the dashboard check, whether or not the move ends up
               // delayed.
               this.onTopResumed();

               try {
                  // getParentFragment returns null for a fragment that is not nested, and the
                  // resulting exception is caught so the move goes ahead at once below.
                  if (topFragment.getParentFragment().getClass().equals(DashboardFragment.class)) {
                     ((DashboardFragment) topFragment.getParentFragment()).cancelRefreshTimer();
                     // The 5000 ms delay calls the base navigate directly, so the root check is
                     // not repeated when it fires.
                     new Handler(Looper.getMainLooper()).postDelayed(() -> super.navigate(targetIndex), 5000L);
                     return;
                  }
               } catch (Throwable ignored) {
               }
            }

            super.navigate(targetIndex);
            return;
         default:
            super.navigate(targetIndex);
      }
   }

   @Override
   public final int getRootId() {
      switch (this.kind) {
         case 0:
            // Kind 0 pushes slider screen 1 above the current top page.
            this.pushFragment(1, this.getTopFragment());
            return -2;
         default:
            // Kind 1 begins with wireless key screen 103 in setup mode, otherwise with slider
            // screen 1.
            if (!this.setupMode) {
               this.navigate(1);
               return -2;
            } else {
               this.navigate(103);
               return -2;
            }
      }
   }
}
