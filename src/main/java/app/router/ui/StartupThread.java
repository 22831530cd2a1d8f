/*
 * Background thread that runs one startup job picked by mode. Mode 0 starts the device flow on its
 * own message loop. Mode 1 compares the router's time zone with the phone's and posts the matching
 * page switch. Other modes refresh the stored feature settings and then hand a UI update to the
 * activity's UI thread.
 */
package app.router.ui;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.TimeZone;

import app.api.HnapClient;
import app.device.session.RouterStore;
import app.dialogs.ClickHandler;
import app.openapi.util.OpenApiUtils;

/**
 * Runs one of three background jobs picked by mode; owner.target is cast to RouterHomeFragment
 * in every branch, so the handler must wrap that fragment.
 */
public final class StartupThread extends Thread {
   public final ClickHandler owner;
   public final int mode;

   public StartupThread(ClickHandler handler, int mode) {
      this.mode = mode;
      this.owner = handler;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         // Looper.prepare must come first so any Handler created on this thread during the flow
         // has a message queue. Looper.loop then blocks until the loop quits, which keeps the
         // thread alive.
         Looper.prepare();
         OpenApiUtils.createDeviceFlow((RouterHomeFragment)this.owner.target, RouterStore.getDevice()).getRootId();
         Looper.loop();
         break;
      case 1: {
         RouterHomeFragment fragment = (RouterHomeFragment)this.owner.target;
         String zoneId = TimeZone.getDefault().getID();
         zoneCheck: {
            try {
               String routerZone = HnapClient.getDeviceSettings().TZLocation;
               // A missing router zone, a matching zone or a failed query all jump past the block
               // and open the device list.
               if (routerZone == null || routerZone.equals(zoneId)) {
                  break zoneCheck;
               }
            } catch (Throwable e) {
               break zoneCheck;
            }

            // The router's time zone differs from the phone's: offer the conflict page for known zones
            String currentZone = TimeZone.getDefault().getID();
            boolean known = false;
            if (currentZone != null) {
               ArrayList zones = RouterStore.cachedRouters;
               if (zones != null) {
                  known = (new HashSet(zones)).contains(currentZone);
               }
            }

            // Returns right after posting the conflict page, so the device-list post below is
            // skipped.
            if (known && !RouterStore.ratingShown) {
               fragment.handler.post(new DialogRunnable(this, 0));
               fragment.scheduleUpdate();
               return;
            }
         }

         fragment.handler.post(new DialogRunnable(this, 1));
         fragment.scheduleUpdate();
         break;
      }
      default:
         try {
            // If the first query throws, the second is skipped; the UI task is posted either way.
            RouterStore.getDevice().solsaLixSettings = HnapClient.getSolsaLixSettings();
            RouterStore.getDevice().solsaLixAbilitiesStatus = HnapClient.getSolsaLixAbilitiesStatus();
         } catch (Throwable e) {
         }

         ((RouterHomeFragment)this.owner.target).getActivity().runOnUiThread(new UiUpdateTask(this, 25));
      }

   }
}
