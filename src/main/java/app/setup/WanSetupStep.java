/*
 * Builds the pages of a router WAN and wireless setup wizard on top of NavigationStack and decides
 * which one opens first. createFragment turns a page index into a new fragment and attaches the
 * indexProvider that later picks the next page, so the flow between pages is carried by those
 * provider objects. getRootId pushes the first page, chosen by the host model type and the default
 * time zone. detectWanType refreshes the WAN settings, checks VLAN support, then maps the detected
 * connection type to a page index, a DHCP sub-flow or a dialog. pendingActions holds the result
 * that page 22 reads to size its countdown.
 */
package app.setup;

import app.api.HnapClient;
import app.cache.DeviceConfigManager;
import app.device.Dir2680Model;
import app.device.DirX5460Setup;
import app.solbelor.DialogBuilder;
import app.activities.BaseFragment;
import app.nav.NameProvider;
import app.nav.NavigationStack;
import app.nav.StackFragment;
import app.setup2.ChoiceFragment;
import app.setup2.ChoiceFragment2;
import app.setup2.ConnectFragment;
import app.setup2.CountdownFragment3;
import app.setup2.ImageIntroFragment;
import app.setup2.InputFormFragment;
import app.setup2.MessageFragment;
import app.setup2.NetworkSelectFragment;
import app.setup2.PasswordFragment;
import app.setup2.ProgressCountdownFragment;
import app.setup2.SecurityOptionsFragment;
import app.setup2.StatusFragment;
import app.setup2.SummaryFragment;
import app.setup2.WifiInfoFragment;
import app.setup2.WifiListFragment;
import app.setup2.WirelessKeyFragment;
import app.setup2.WirelessSummaryFragment;
import app.presenters.ResultListener;
import app.service.TransportContextLoader;
import app.device.session.RouterStore;
import app.signup.PromoClickHandler;
import app.network.ByteEncodingUtil;

import com.drarano.router.hnap.data.Device;
import com.drarano.router.hnap.data.MultipleActions;
import com.drarano.router.hnap.data.TriggerADIC;

import java.util.TimeZone;

public final class WanSetupStep extends NavigationStack {
   /**
    * Read only by page 22. Null there means no countdown page and an error dialog; a reboot result
    * picks the boot time, and any other result picks getWifiTime.
    */
   public MultipleActions pendingActions;
   /**
    * Set by getRootId from the default time zone; it stays false until then.
    */
   public boolean isEurope;
   /**
    * Supplies the model name and page content. The first constructor casts the parent's
    * NameProvider to SetupFlowHost, which throws ClassCastException for any other type.
    */
   public SetupFlowHost model;

   public WanSetupStep(NavigationStack parent) {
      super(parent);
      this.isEurope = false;
      this.model = (SetupFlowHost)parent.getNameProvider();
   }

   /**
    * Returns a new fragment for the page index with its indexProvider set. It returns null for
    * indexes 8 to 11, 23 and any unlisted value, for 22 without pendingActions, and for 32 unless
    * the host is a DirX5460Setup.
    */
   @Override
   public final StackFragment createFragment(int index) {
      SetupFlowHost host = this.model;
      // Serves as page 24's title when firmware has already run and the contained-device list has
      // exactly two entries, and as page 25's message when no branch below replaces it.
      int messageResId = 2131689877;
      StackFragment result = null;
      switch(index) {
      case 1: {
         StackFragment page = MessageFragment.create(null, 2131690255, 2131690254, 2131231385);
         // Root page outside Europe; its next page comes from TransportContextLoader 23.
         page.indexProvider = new TransportContextLoader(23);
         result = page;
         break;
      }
      case 2: {
         // Root page inside Europe, with the rest of its content taken from the host model.
         StackFragment page = MessageFragment.create(null, 2131690052, host.getImageRes(), host.onCompressedFailure());
         page.indexProvider = new ModeSetupResolver(this, 7);
         result = page;
         break;
      }
      case 3: {
         StackFragment page = MessageFragment.create(null, 2131690257, 2131690256, 2131231386);
         page.indexProvider = new TransportContextLoader(8);
         result = page;
         break;
      }
      case 4: {
         MessageFragment page = MessageFragment.create(null, host.getSecurityLevel(), host.getTitleResId(), host.getRouterType());
         page.footerTextRes = host.getNoticeResId();
         page.indexProvider = new ModeSetupResolver(this, 9);
         result = page;
         break;
      }
      case 5: {
         ((Dir2680Model)host).getClass();
         StackFragment page = MessageFragment.create(null, 2131690319, 2131690320, 2131231430);
         page.indexProvider = new TransportContextLoader(20);
         result = page;
         break;
      }
      case 6:
         result = this.createInfoPage();
         break;
      case 7: {
         ConnectFragment page = new ConnectFragment();
         page.info = host.getCategoryId();
         page.indexProvider = new ModeSetupResolver(this, 10);
         result = page;
         break;
      }
      case 12: {
         ProgressCountdownFragment page = new ProgressCountdownFragment();
         page.setTextResId(2131690308);
         // The progress bar runs to the model's boot time from DeviceConfigManager, keyed by the
         // host name.
         page.maxProgress = DeviceConfigManager.getBootTime(host.getName());
         String ssid = RouterStore.getDevice().Get24GSSID();
         page.dismissed = true;
         page.deviceModelName = ssid;
         page.secondaryText = "";
         page.showPercentage = true;
         page.ignoreMatches = true;
         page.indexProvider = new ModeSetupResolver(this, 1);
         result = page;
         break;
      }
      case 13: {
         StackFragment page = new WifiInfoFragment();
         page.indexProvider = new ModeSetupResolver(this, 8);
         result = page;
         break;
      }
      case 14: {
         StackFragment page = new NetworkSelectFragment();
         // Pages 14 and 15 hand their own fragment to the ResultListener, while most pages use
         // providers built from a fixed id alone.
         page.indexProvider = new ResultListener(this, 18, page);
         result = page;
         break;
      }
      case 15: {
         StackFragment page = new ChoiceFragment();
         page.indexProvider = new ResultListener(this, 17, page);
         result = page;
         break;
      }
      case 16: {
         StackFragment page = new InputFormFragment();
         page.indexProvider = new TransportContextLoader(9);
         result = page;
         break;
      }
      case 17: {
         StackFragment page = new WirelessKeyFragment();
         page.indexProvider = new TransportContextLoader(21);
         result = page;
         break;
      }
      case 18: {
         StackFragment page = new PasswordFragment();
         page.indexProvider = new TaskDispatcher(3);
         result = page;
         break;
      }
      case 19: {
         StackFragment page = new SecurityOptionsFragment();
         page.indexProvider = new TransportContextLoader(10);
         result = page;
         break;
      }
      case 20: {
         StackFragment page = new WifiListFragment();
         page.indexProvider = new TransportContextLoader(19);
         result = page;
         break;
      }
      case 21: {
         StackFragment page = new WirelessSummaryFragment();
         page.indexProvider = new ModeSetupResolver(this, 6);
         result = page;
         break;
      }
      case 22: {
         CountdownFragment3 countdown = new CountdownFragment3();
         CountdownFragment3 page = null;
         MultipleActions actions = this.pendingActions;
         // Without pendingActions no countdown is built, and the error dialog below is shown
         // instead.
         if (actions != null) {
            if (actions.GetResult().compareToIgnoreCase("reboot") == 0) {
               int seconds = this.pendingActions.CountDown;
               // A CountDown of 0 falls back to the model timing. For example, result REBOOT with
               // CountDown 0 uses getBootTime, result Reboot with CountDown 90 shows 90, and a
               // non-reboot result with 0 uses getWifiTime.
               countdown.displayPercent = seconds == 0 ? DeviceConfigManager.getBootTime(host.getName()) : seconds;
            } else {
               int seconds = this.pendingActions.CountDown;
               countdown.displayPercent = seconds == 0 ? DeviceConfigManager.getWifiTime(host.getName()) : seconds;
            }

            countdown.indexProvider = new ResultListener(this, 19, countdown);
            page = countdown;
         }

         if (page == null) {
            androidx.fragment.app.Fragment activity = this.getTopFragment();
            DialogBuilder dialog = new DialogBuilder();
            dialog.title = "ERROR";
            dialog.message = "SetMultipleActions has no respond";
            dialog.themeResId = 2131689994;
            // Page 22 then returns null, so the caller gets no fragment; the dialog's positive
            // button goes to ModeClickListener 1.
            dialog.positiveListener = new ModeClickListener(this, 1);
            dialog.show(activity.getContext());
         }

         result = page;
         break;
      }
      case 24: {
         int titleResId;
         int textResId;
         int iconResId;
         // size() - 1 != 1 is true for every list size except 2; for example three contained
         // devices take this branch, and two take the else branch.
         if (DeviceConfigManager.getContainedDevices(android.support.v4.media.session.a_2.chosenModel).size() - 1 != 1) {
            titleResId = RouterStore.getDevice().IsFWAlreadyRan() ? 2131689876 : 2131690841;
            textResId = 2131690146;
            iconResId = 2131231520;
         } else {
            titleResId = !RouterStore.getDevice().IsFWAlreadyRan() ? 2131690842 : messageResId;
            textResId = 2131690144;
            iconResId = 2131231375;
         }

         StatusFragment page = new StatusFragment();
         page.iconResId = iconResId;
         page.textResId = textResId;
         page.titleResId = titleResId;
         page.indexProvider = new TaskDispatcher(2);
         result = page;
         break;
      }
      case 25: {
         int titleResId;
         // Same device-count test as page 24. The title is fixed per branch, and the message
         // depends on the model name and IsFWAlreadyRan.
         if (DeviceConfigManager.getContainedDevices(android.support.v4.media.session.a_2.chosenModel).size() - 1 != 1) {
            int modelCompare = host.getName().compareTo("COVR-X1860");
            titleResId = 2131690148;
            if (modelCompare == 0) {
               messageResId = RouterStore.getDevice().IsFWAlreadyRan() ? 2131690013 : 2131690268;
            } else {
               messageResId = RouterStore.getDevice().IsFWAlreadyRan() ? 2131690088 : 2131690150;
            }
         } else {
            // In the two-device branch, a non-X1860 model whose firmware has already run gets no
            // assignment and keeps messageResId's initial value.
            if (host.getName().compareTo("COVR-X1860") == 0) {
               if (RouterStore.getDevice().IsFWAlreadyRan()) {
                  messageResId = 2131690014;
               } else {
                  messageResId = 2131690269;
               }
            } else if (!RouterStore.getDevice().IsFWAlreadyRan()) {
               messageResId = 2131690079;
            }

            titleResId = 2131690165;
         }

         StackFragment page = MessageFragment.create(null, titleResId, messageResId, host.getImageResId2());
         page.indexProvider = new ModeSetupResolver(this, 2);
         result = page;
         break;
      }
      case 26: {
         MessageFragment page;
         // A null device list takes the else branch, as does a list of exactly two; only the
         // message differs between branches.
         if (DeviceConfigManager.getContainedDevices(android.support.v4.media.session.a_2.chosenModel) != null && DeviceConfigManager.getContainedDevices(android.support.v4.media.session.a_2.chosenModel).size() - 1 != 1) {
            page = MessageFragment.create(null, 2131689747, 2131689748, 2131231171);
         } else {
            page = MessageFragment.create(null, 2131689747, 2131689746, 2131231171);
         }

         page.moveMessageToTop = true;
         page.indexProvider = new TaskDispatcher(0);
         result = page;
         break;
      }
      case 27: {
         // This is the same progress page as case 6, but its next step comes from
         // TaskDispatcher(0) instead of TransportContextLoader(14).
         StackFragment page = this.createInfoPage();
         page.indexProvider = new TaskDispatcher(0);
         result = page;
         break;
      }
      case 28: {
         ChoiceFragment2 page = new ChoiceFragment2();
         page.info = host.getNetworkModel();
         page.indexProvider = new StatusCodeTask(27);
         result = page;
         break;
      }
      case 29: {
         StackFragment page = new ImageIntroFragment();
         page.indexProvider = new TaskDispatcher(6);
         result = page;
         break;
      }
      case 30: {
         StackFragment page = new SummaryFragment();
         page.indexProvider = new TaskDispatcher(4);
         result = page;
         break;
      }
      case 31: {
         WifiInfoFragment page = new WifiInfoFragment();
         // Same fragment class as page 13, but marked valid and continuing through
         // TransportContextLoader 5 instead of ModeSetupResolver 8.
         page.isValid = true;
         page.indexProvider = new TransportContextLoader(5);
         result = page;
         break;
      }
      case 32:
         // Only a DirX5460Setup host gets this page; getRootId pushes it first for such hosts.
         if (host instanceof DirX5460Setup) {
            StackFragment page = MessageFragment.create(null, 2131690173, 2131690172, 2131231451);
            page.indexProvider = new ModeSetupResolver(this, 0);
            result = page;
         }
         break;
      default:
         break;
      }

      return result;
   }

   @Override
   public final String getTitle() {
      return this.model.getName();
   }

   // The first page depends on the device model and on whether the default time zone is European.
   @Override
   public final int getRootId() {
      // For example, an ID of Europe/Berlin lowercases to contain europe and sets isEurope, while
      // America/Chicago does not. The flag is stored even when the DirX5460Setup branch wins.
      boolean inEurope = this.isEurope = TimeZone.getDefault().getID().toLowerCase().contains("europe");
      if (this.model instanceof DirX5460Setup) {
         this.pushFragment(32, this.getTopFragment());
      } else if (inEurope) {
         this.pushFragment(2, this.getTopFragment());
      } else {
         this.pushFragment(1, this.getTopFragment());
      }

      // Returns -2 after pushing the first page itself.
      return -2;
   }

   /**
    * Returns 14 for a VLAN-capable profile, 16 for PPPoE and 15 for DHCP and PPPoE. It returns -2
    * after starting the DHCP sub-flow, and -1 whenever a dialog is shown instead of a page.
    */
   public final int detectWanType() {
      try {
         Device device = RouterStore.getDevice();
         String modelKey = android.support.v4.media.session.a_2.a0(device);
         // The stored WAN settings are replaced from the router first, so every branch below sees
         // fresh values.
         RouterStore.getDevice().wanSettings = HnapClient.getWanSettings();
         // All three must hold: the device reports VLAN, the modelKey's profile has VLAN enabled,
         // and a regional profile exists for it. Then the settings are fetched again and page 14
         // follows.
         if (device.HasVLAN() && DeviceConfigManager.instance.getVlanEnabled(modelKey) && DeviceConfigManager.instance.regionalProfiles.containsKey(modelKey)) {
            RouterStore.getDevice().wanSettings = HnapClient.getWanSettings();
            return 14;
         }

         // The detected type is tested in a fixed order, so the first match wins: DHCP, then
         // PPPoE, then both, then undetectable.
         String connectionType = ByteEncodingUtil.triggerAdic();
         if (TriggerADIC.IsDHCP(connectionType)) {
            // applyDhcp starts its own sub-flow, so no page index is returned.
            this.applyDhcp();
            return -2;
         }

         if (TriggerADIC.IsPPPoE(connectionType)) {
            return 16;
         }

         if (TriggerADIC.IsDHCPandPPPoE(connectionType)) {
            return 15;
         }

         if (TriggerADIC.IsUnableToDetect(connectionType)) {
            androidx.fragment.app.Fragment activity = this.getTopFragment();
            DialogBuilder dialog = new DialogBuilder();
            dialog.messageResId = 2131690307;
            dialog.iconResId = 2131690305;
            dialog.themeResId = 2131689994;
            dialog.positiveListener = new ModeClickListener(this, 0);
            dialog.show(activity.getContext());
            return -1;
         }

         // Any other detection result reaches this fallback dialog, whose button hands the current
         // top fragment to PromoClickHandler 4, and the method falls through to -1.
         androidx.fragment.app.Fragment activity = this.getTopFragment();
         DialogBuilder dialog = new DialogBuilder();
         dialog.messageResId = 2131690010;
         dialog.iconResId = 2131690009;
         dialog.themeResId = 2131690930;
         dialog.positiveListener = new PromoClickHandler(this, 4, activity);
         dialog.show(activity.getContext());
      } catch (Throwable ignored) {
         // any failure during detection shows the unknown-error dialog and ends in -1
         android.support.v4.media.session.a_2.showUnknownError(this.getTopFragment());
      }

      return -1;
   }

   /**
    * Builds the boot-time progress page used by page 6 and, with a replaced indexProvider, by page
    * 27.
    */
   public final ProgressCountdownFragment createInfoPage() {
      ProgressCountdownFragment page = new ProgressCountdownFragment();
      page.setTextResId(2131690152);
      page.maxProgress = DeviceConfigManager.getBootTime(this.model.getName());
      page.showPercentage = true;
      page.indexProvider = new TransportContextLoader(14);
      return page;
   }

   /**
    * Resets the WAN settings to plain DHCP with a 1500 MTU and empty credentials before starting
    * the sub-flow that goes on through TransportContextLoader 9.
    */
   public final void applyDhcp() {
      RouterStore.getDevice().wanSettings.Type = "DHCP";
      RouterStore.getDevice().wanSettings.MTU = 1500;
      RouterStore.getDevice().wanSettings.Username = "";
      RouterStore.getDevice().wanSettings.Password = "";
      StepPageFlow task = new StepPageFlow(this, 1);
      task.defaultIndexProvider = new TransportContextLoader(9);
      task.getRootId();
   }

   /**
    * Unlike the other constructor, this one leaves model null and isEurope false.
    */
   public WanSetupStep(BaseFragment host, NameProvider nameProvider) {
      super(host, nameProvider);
   }
}
