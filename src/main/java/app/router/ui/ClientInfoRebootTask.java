/*
 * Runs the save step of a ProfileFragment's client and then follows up on what the router answers.
 * Mode 0 fetches the client info list, sends back only the fragment's client with its profile link
 * cleared, and reads the result string. A reboot or restart answer posts a RebootDelayRunnable to
 * the fragment's handler with a wait taken from the stored WAN time settings, then blocks this
 * thread with SystemClock.sleep. Any other answer posts a mode 1 copy of this task, which closes
 * the page. Mode 0 calls scheduleUpdate both after a normal run and after any exception.
 */
package app.router.ui;

import android.os.SystemClock;

import app.api.HnapClient;
import app.device.session.RouterStore;

import com.drarano.router.hnap.data.ClientInfoV2Settings;
import com.drarano.router.hnap.data.ClientInfov2;

public final class ClientInfoRebootTask implements Runnable {
    public final int mode;
    public final ProfileActionListener owner;

    public ClientInfoRebootTask(ProfileActionListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ProfileActionListener listener = this.owner;
                ProfileFragment fragment = listener.host;
                try {
                    ClientInfoV2Settings settings = HnapClient.getClientInfoV2();
                    // The fetched list is emptied so that the fragment's client, with an empty
                    // ProfileUUID, is the only entry sent with SetClientInfov2.
                    settings.ClientInfoLists.clear();
                    ClientInfov2 client = fragment.client;
                    client.ProfileUUID = "";
                    settings.ClientInfoLists.add(client);
                    // The result is compared ignoring case, so "Reboot" and "REBOOT" take the same
                    // branch; a null result would throw and land in the outer catch.
                    String result = HnapClient.sendAction("SetClientInfov2", settings).getResult();
                    if (result.equalsIgnoreCase("reboot")) {
                        // The Boot wait is read and unboxed before the reboot call, so a missing
                        // key throws here and goes to the outer catch; a failing reboot call is
                        // caught and the countdown is still posted.
                        int waitSeconds = (Integer) RouterStore.wanSettings.timeSettings.get("Boot");
                        try {
                            HnapClient.reboot();
                        } catch (Throwable e) {
                        }
                        fragment.handler.post(new RebootDelayRunnable(listener, waitSeconds, 0));
                        // The thread sleeps ten seconds less than the wait, e.g. 90 s sleeps 80 s;
                        // a wait under 10 s is slept in full, e.g. 8 s sleeps 8 s.
                        SystemClock.sleep((waitSeconds >= 10 ? waitSeconds - 10 : waitSeconds) * 1000);
                    } else if (result.equalsIgnoreCase("restart")) {
                        int waitSeconds = (Integer) RouterStore.wanSettings.timeSettings.get("WiFi");
                        fragment.handler.post(new RebootDelayRunnable(listener, waitSeconds, 1));
                        SystemClock.sleep((waitSeconds >= 10 ? waitSeconds - 10 : waitSeconds) * 1000);
                    } else {
                        // Neither reboot nor restart: mode 1 is posted to the handler so the page
                        // exits from there.
                        fragment.handler.post(new ClientInfoRebootTask(listener, 1));
                    }
                    fragment.scheduleUpdate();
                } catch (Throwable e) {
                    e.printStackTrace();
                    fragment.scheduleUpdate();
                }
                return;
            }
            default:
                this.owner.host.exitPage();
                return;
        }
    }
}
