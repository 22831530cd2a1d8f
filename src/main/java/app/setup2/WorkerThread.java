/*
 * Runs setup work off the UI thread, choosing the job by mode and casting target to the type that
 * job expects. Countdown modes sleep in 100 ms ticks, store a fraction in the fragment and post a
 * runnable to the activity's UI thread. Settings modes call the fragment's apply step, then
 * scheduleUpdate and exitPage, and report failures through a_2.showUnknownError. Mode 3 also joins
 * the device's 2.4G network and matches rescanned routers to the one being set up by MAC address.
 */
package app.setup2;

import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.util.Log;

import androidx.fragment.app.x_2;
import android.support.v4.media.session.a_2;

import app.api.HnapClient;
import app.device.model.DeviceInfo;
import app.device.session.RouterStore;
import app.router.ui.TaskRunnable;
import app.scene.InstallerHelper;
import app.signup.ResultCallback;

import discovery.ProgressHelper;
import app.wifi.MessageUtils;

import com.solsalix.unify.activity.KomfyApplication;

import java.util.ArrayList;

/**
 * Runs one of several background jobs chosen by mode; any other mode falls through to the default
 * branch.
 */
public final class WorkerThread extends Thread {
   /**
    * Its type depends on mode and each case casts it, so a target that does not match its mode
    * throws ClassCastException.
    */
   public final Object target;
   public WorkerThread(Object target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public void run() {
      switch(this.mode) {
      case 0: {
         CountdownFragment countdown = (CountdownFragment)this.target;
         int maxProgress = countdown.maxProgress;
         double elapsed = 0.0D;

         // Each step is one second made of ten 100 ms sleeps, and enabled is checked only between
         // steps. A set flag ends the count early, but startReload still runs on this worker
         // thread. Example: maxProgress 60 gives progress of about 1/60 after one second and 1.0
         // after sixty.
         for(int step = 0; step < maxProgress; ++step) {
            if(countdown.enabled) {
               break;
            }

            for(int tick = 0; tick < 10; ++tick) {
               SystemClock.sleep(100L);
               elapsed += 0.1D;
               countdown.progress = elapsed / (double)maxProgress;
               if(countdown.getActivity() != null) {
                  countdown.getActivity().runOnUiThread(new TaskRunnable(this, 10));
               }
            }
         }

         countdown.startReload();
         return;
      }
      case 1: {
         OpenDnsFragment openDnsFragment = (OpenDnsFragment)this.target;

         try {
            openDnsFragment.applyOpenDnsSettings();
            openDnsFragment.scheduleUpdate();
            openDnsFragment.exitPage();
         } catch(Throwable failure) {
            // Not applied, or only in part: the page stays, its loading ends and the user is told.
            openDnsFragment.scheduleUpdate();
            a_2.showUnknownError(openDnsFragment);
         }

         return;
      }
      case 2: {
         Ipv6AutoDetectFragment ipv6Fragment = (Ipv6AutoDetectFragment)this.target;

         // Same shape as mode 1, with disableCustomDns as the work.
         try {
            ipv6Fragment.disableCustomDns();
            ipv6Fragment.scheduleUpdate();
            ipv6Fragment.exitPage();
         } catch(Throwable failure) {
            ipv6Fragment.scheduleUpdate();
            a_2.showUnknownError(ipv6Fragment);
         }

         return;
      }
      case 3: {
         CountdownFragment3 countdown3 = (CountdownFragment3)this.target;
         double elapsed3 = 0.0D;

         // Counts displayPercent - 10 seconds before joining the network and 10 seconds after, so
         // progressValue ends near 1.0. Example: displayPercent 90 gives 80 seconds, then the
         // join, then 10 more, so elapsed ends at 90 over 90. With displayPercent 10 or less, this
         // first loop is skipped.
         for(int step = 0; step < countdown3.displayPercent - 10; ++step) {
            for(int tick = 0; tick < 10; ++tick) {
               SystemClock.sleep(100L);
               elapsed3 += 0.1D;
               countdown3.progressValue = elapsed3 / (double)countdown3.displayPercent;
               if(countdown3.getActivity() != null) {
                  countdown3.getActivity().runOnUiThread(new ProgressUpdateRunnable(this, 0));
               }
            }
         }

         MessageUtils.connectWifi(KomfyApplication.appContext, RouterStore.getDevice().Get24GSSID(), RouterStore.getDevice().Get24GPassword());
         ((WifiManager)KomfyApplication.appContext.getSystemService("wifi")).startScan();

         for(int step = 0; step < 10; ++step) {
            for(int tick = 0; tick < 10; ++tick) {
               SystemClock.sleep(100L);
               elapsed3 += 0.1D;
               countdown3.progressValue = elapsed3 / (double)countdown3.displayPercent;
               if(countdown3.getActivity() != null) {
                  countdown3.getActivity().runOnUiThread(new ProgressUpdateRunnable(this, 1));
               }
            }
         }

         // The list is replaced with an empty one just before refreshRouterList runs, and the loop
         // below reads RouterStore.routerList afterwards.
         RouterStore.routerList = new ArrayList();
         ProgressHelper.refreshRouterList();

         for(int index = 0; index < RouterStore.routerList.size(); ++index) {
            long foundMac;
            if(((DeviceInfo)RouterStore.routerList.get(index)).mac != null) {
               if(!((DeviceInfo)RouterStore.routerList.get(index)).mac.isEmpty()) {
                  // Colons are stripped and the rest is parsed as hex: "00:11:22:33:44:55" becomes
                  // 0x001122334455. A null or empty MAC gives 0, which never matches.
                  foundMac = Long.parseLong(((DeviceInfo)RouterStore.routerList.get(index)).mac.replace(":", ""), 16);
               } else {
                  String ipAddress = ((DeviceInfo)RouterStore.routerList.get(index)).ipAddress;
                  String modelNumber = ((DeviceInfo)RouterStore.routerList.get(index)).modelNumber;
                  foundMac = 0L;
               }
            } else {
               foundMac = 0L;
            }

            String currentMac = RouterStore.currentRouter.mac;
            long setupMac;
            if(currentMac != null) {
               if(!currentMac.isEmpty()) {
                  setupMac = Long.parseLong(RouterStore.currentRouter.mac.replace(":", ""), 16);
               } else {
                  String currentIp = RouterStore.currentRouter.ipAddress;
                  setupMac = 0L;
               }
            } else {
               setupMac = 0L;
            }

            // adjacent MAC addresses count as the same router
            if(foundMac != 0L && setupMac != 0L && (foundMac == setupMac || foundMac + 1L == setupMac || foundMac - 1L == setupMac)) {
               if(!RouterStore.getDevice().GetDevicePassword().isEmpty()) {
                  RouterStore.storePassword(KomfyApplication.appContext, ((DeviceInfo)RouterStore.routerList.get(index)).mac, RouterStore.getDevice().GetDevicePassword());
               }

               RouterStore.saveRouter(KomfyApplication.appContext, ((DeviceInfo)RouterStore.routerList.get(index)).mac, RouterStore.currentRouter.modelNumber, RouterStore.getDevice().Get24GSSID(), RouterStore.getDevice().Get24GPassword(), RouterStore.getDevice().deviceSettings.DeviceName);
               RouterStore.selectRouter(index);
               int retries = 3;

               // Makes up to four attempts: the first, then one more per retry while retries drops
               // from 3 to 0, sleeping one second after each failed attempt except the last.
               while(!HnapClient.authenticate(((DeviceInfo)RouterStore.routerList.get(index)).ipAddress, true, RouterStore.getStoredPassword(KomfyApplication.appContext, ((DeviceInfo)RouterStore.routerList.get(index)).mac), true, ((DeviceInfo)RouterStore.routerList.get(index)).meshChecked) && retries != 0) {
                  --retries;
                  SystemClock.sleep(1000L);
               }

               // Set after the attempts whether or not authentication succeeded.
               countdown3.finished = true;
            }
         }

         countdown3.startReload();
         return;
      }
      case 4: {
         ClickDispatcher dispatcher = (ClickDispatcher)this.target;

         try {
            // If the VLAN settings cannot be read, the job ends with nothing applied and nothing
            // shown.
            RouterStore.getDevice().vlanSettings = HnapClient.getVLANSettings();
         } catch (Throwable ignored) {
            return;
         }

         NetworkSelectFragment networkFragment = (NetworkSelectFragment)dispatcher.fragment;
         try {
            // Failures here are swallowed, and the UI update is posted only while the fragment
            // still has an activity.
            RouterStore.applyIspVlan(networkFragment.selectedNetwork, RouterStore.getDevice().vlanSettings);
            if(networkFragment.getActivity() != null) {
               networkFragment.getActivity().runOnUiThread(new TaskRunnable(this, 13));
            }
         } catch (Throwable ignored) {
         }

         return;
      }
      case 5: {
         x_2 holder = (x_2)this.target;
         ResultCallback callback = (ResultCallback)holder.c;
         if(callback != null) {
            String token = InstallerHelper.token;
            // token is read before fetchToken is called, so the callback gets the value held
            // beforehand together with fetchToken's result.
            callback.onResult(token, InstallerHelper.fetchToken());
         }

         return;
      }
      default: {
         // Level 9 is a lowered background priority.
         android.os.Process.setThreadPriority(9);

         try {
            super.run();
         } catch (Throwable error) {
            // 6 is Log.ERROR. The throwable from super.run is caught here, so it never reaches the
            // thread's uncaught-exception handler, and it is logged only when that tag allows
            // errors.
            if (Log.isLoggable("GlideExecutor", 6)) {
               Log.e("GlideExecutor", "Request threw uncaught throwable", error);
            }
         }

         return;
      }
      }
   }

   public final int mode;
}
