/*
 * Steps for the client profile page, all acting on one ProfileFragment and chosen by mode. Modes 0
 * and 1 copy the stored client into the fragment and post mode 3 to fill the rows; mode 0 also
 * runs mode 2 on the UI thread to attach the row listeners. Mode 4 writes the client back to the
 * router and waits out a reboot or restart if the reply asks for one. Mode 5 or any unknown mode
 * leaves the page.
 */
package app.router.ui;

import android.os.SystemClock;
import android.view.View;

import com.drarano.router.hnap.data.ClientInfoV2Settings;
import com.drarano.router.hnap.data.ClientInfov2;

import app.api.HnapClient;
import app.device.session.RouterStore;
import app.listeners.ItemListener;

public final class ClientInfoRunnable implements Runnable {
   public final ProfileFragment owner;
   public final int mode;

   public ClientInfoRunnable(ProfileFragment fragment, int mode) {
      this.mode = mode;
      this.owner = fragment;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0: {
         ProfileFragment fragment = this.owner;
         fragment.client = RouterStore.clientInfo;
         fragment.loadProfileName();
         fragment.handler.post(new ClientInfoRunnable(fragment, 3));
         fragment.getActivity().runOnUiThread(new ClientInfoRunnable(fragment, 2));
         fragment.scheduleUpdate();
         break;
      }
      case 1: {
         ProfileFragment fragment = this.owner;
         fragment.client = RouterStore.clientInfo;
         fragment.loadProfileName();
         fragment.handler.post(new ClientInfoRunnable(fragment, 3));
         fragment.scheduleUpdate();
         break;
      }
      case 2: {
         ProfileFragment fragment = this.owner;
         fragment.nameItem.setTextWatcher(new ItemListener(fragment, 1));
         fragment.internetItem.setCheckedChangeListener(new CheckedChangeListener(fragment, 0));
         fragment.messageItem.setOnClickListener(new ProfileActionListener(fragment, 0));
         fragment.backButton.setOnClickListener(new ProfileActionListener(fragment, 1));
         break;
      }
      case 3: {
         ProfileFragment fragment = this.owner;
         ClientInfov2 client = fragment.client;
         if (client != null) {
            String name = client.NickName;
            // An empty or missing nickname falls back to the device name.
            if (name == null || name.isEmpty()) {
               name = fragment.client.DeviceName;
            }

            // Names over 15 characters are cut to their first 15, so "LivingRoomTelevision" (20)
            // shows as "LivingRoomTelev".
            String shortName = name.length() > 15 ? name.substring(0, 15) : name;
            fragment.nameItem.setMessage(shortName);
            fragment.ruleItem.setMessage(fragment.client.MacAddress);
            fragment.accessItem.setMessage(fragment.client.IPv4Address);
            View internetItem = fragment.internetItem;
            String profileId = fragment.client.ProfileUUID;
            // 8 is View.GONE and 0 is View.VISIBLE. The internet switch is hidden when ProfileUUID
            // equals the same literal that mode 4 writes.
            internetItem.setVisibility(profileId != null && profileId.equals("00000000-0000-0000-0000-000000000000") ? 8 : 0);
            fragment.internetItem.setSwitchButtonNoEvent(fragment.hasProfile());
            fragment.updateMessage();
            fragment.updateButtons();
         }
         break;
      }
      case 4: {
         ProfileFragment fragment = this.owner;
         try {
            ClientInfoV2Settings settings = HnapClient.getClientInfoV2();
            // The request carries only this client: the fetched list is emptied, and the
            // fragment's client, edited in place, becomes its single entry.
            settings.ClientInfoLists.clear();
            ClientInfov2 client = fragment.client;
            client.ProfileUUID = "00000000-0000-0000-0000-000000000000";
            settings.ClientInfoLists.add(client);
            String result = HnapClient.sendAction("SetClientInfov2", settings).getResult();
            // The reply picks the follow-up: "reboot" uses the Boot wait, "restart" uses the WiFi
            // wait, and anything else posts mode 5 to exit. A missing wait entry makes the Integer
            // unboxing throw, and the outer catch absorbs it.
            if (result.equalsIgnoreCase("reboot")) {
               int waitSeconds = (Integer)RouterStore.wanSettings.timeSettings.get("Boot");
               try {
                  HnapClient.reboot();
               } catch (Throwable ignored) {
               }

               fragment.handler.post(new PairedRunnable(fragment, waitSeconds, 0));
               // Wait out most of the expected reboot time
               SystemClock.sleep((waitSeconds >= 10 ? waitSeconds - 10 : waitSeconds) * 1000);
            } else if (result.equalsIgnoreCase("restart")) {
               int waitSeconds = (Integer)RouterStore.wanSettings.timeSettings.get("WiFi");
               fragment.handler.post(new PairedRunnable(fragment, waitSeconds, 1));
               // Sleeps ten seconds less than the wait when the wait is at least 10 (45 becomes 35
               // seconds), and the full wait otherwise. This blocks the calling thread, so mode 4
               // must not run on the UI thread.
               SystemClock.sleep((waitSeconds >= 10 ? waitSeconds - 10 : waitSeconds) * 1000);
            } else {
               fragment.handler.post(new ClientInfoRunnable(fragment, 5));
            }

            // The update is scheduled both here and in the catch, so mode 4 ends with it whether
            // the request succeeds or fails.
            fragment.scheduleUpdate();
         } catch (Throwable e) {
            e.printStackTrace();
            fragment.scheduleUpdate();
         }
         break;
      }
      default:
         this.owner.exitPage();
      }

   }
}
