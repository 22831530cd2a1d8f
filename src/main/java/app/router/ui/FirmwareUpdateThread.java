/*
 * Runs firmware work off the UI thread for the FirmwareUpdateFragment held in owner.target,
 * posting each visible step back through runOnUiThread. Kind 0 saves the event-notification and
 * auto-update settings, then leaves the page. Any other kind runs the whole upgrade. It starts the
 * download and polls it once per second, validates the image and counts down while the router
 * works. It then checks which Wi-Fi network the phone is on and reports the outcome as numbered
 * DialogActionTask steps. The fragment's downloadPercent and progressBuilder are written from this
 * thread.
 */
package app.router.ui;

import app.api.HnapClient;
import app.dialogs.ClickHandler;
import app.device.session.RouterStore;
import app.tasks.RouterActionTask;
import app.wifi.MessageUtils;

import com.drarano.router.hnap.data.FirmwareDownloadResult;
import com.drarano.router.hnap.data.FirmwareValidationResult;
import com.solsalix.unify.activity.Main2Activity;

public final class FirmwareUpdateThread extends Thread {
    /**
     * 0 saves the settings; any other value runs the upgrade.
     */
    public final int kind;
    /**
     * Its target must be a FirmwareUpdateFragment, because both branches cast it.
     */
    public final ClickHandler owner;

    public FirmwareUpdateThread(ClickHandler clickHandler, int i) {
        this.kind = i;
        this.owner = clickHandler;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FirmwareUpdateThread firmwareUpdateThread2 = this;
                ClickHandler clickHandler2 = firmwareUpdateThread2.owner;
                FirmwareUpdateFragment param2 = (FirmwareUpdateFragment) clickHandler2.target;
                try {
                    // Notification settings are sent before auto-update settings. A failure in
                    // either call skips the UI task and exitPage, and nothing is reported.
                    HnapClient.sendAction("SetEventNotification", param2.eventNotification).getResult();
                    HnapClient.sendAction("SetFirmwareAutoUpdate", param2.autoUpdateSettings).getResult();
                    param2.getHostActivity().runOnUiThread(new UiUpdateTask(firmwareUpdateThread2, 17));
                    param2.exitPage();
                    return;
                } catch (Throwable th4) {
                    return;
                }
            default:
                FirmwareUpdateThread firmwareUpdateThread = this;
                try {
                    // getClientInfo runs first. If it throws, the outer catch only prints the
                    // trace and no dialog step is posted.
                    HnapClient.getClientInfo();
                    ClickHandler clickHandler = firmwareUpdateThread.owner;
                    FirmwareUpdateFragment param = (FirmwareUpdateFragment) clickHandler.target;
                    try {
                        param.getHostActivity().runOnUiThread(new DialogActionTask(firmwareUpdateThread, 5));
                        String result = HnapClient.sendAction("StartFirmwareDownload", null).getResult();
                        // Any reply containing ok, in any letter case, counts as started. Any
                        // other reply dismisses progressBuilder, which must be set at that point,
                        // and posts step 4.
                        if (result.toLowerCase().contains("ok")) {
                            // A fixed 5-second wait comes before the first poll.
                            android.os.SystemClock.sleep(5000);
                            long startTime = System.currentTimeMillis();
                            int timeInSeconds = 0;
                            // The flag is set before polling begins, and this thread never clears
                            // it.
                            android.support.v4.media.session.a_2.settingsChanging = true;
                            while (true) {
                                try {
                                    // Each poll stores the percentage, posts step 6 and sleeps one
                                    // second. Elapsed seconds come from wall-clock time, so
                                    // 480,500 ms elapsed gives 480.
                                    param.downloadPercent = new FirmwareDownloadResult(HnapClient.sendAction("PollingFirmwareDownload", null)).DownloadPercentage;
                                    param.getHostActivity().runOnUiThread(new DialogActionTask(firmwareUpdateThread, 6));
                                    android.os.SystemClock.sleep(1000);
                                    timeInSeconds = (int) (System.currentTimeMillis() - startTime) / 1000;
                                } catch (Exception ex) {
                                    // A failed poll dismisses any open progress dialog, posts step
                                    // 7 and ends the thread.
                                    if (param.progressBuilder != null) {
                                        param.progressBuilder.dismiss();
                                        param.progressBuilder = null;
                                    }
                                    param.getHostActivity().runOnUiThread(new DialogActionTask(firmwareUpdateThread, 7));
                                    return;
                                }
                                // The loop stops once the download reports 100 or more, or once
                                // 480 seconds have passed. For example, 99% at 481 s stops the
                                // loop and counts as a timeout.
                                if (!(param.downloadPercent < 100 && timeInSeconds < 480)) {
                                    break;
                                }
                            }
                            // The download is given up after 480 seconds
                            if (timeInSeconds < 480) {
                                FirmwareValidationResult firmwareValidationResult = new FirmwareValidationResult(HnapClient.sendAction("GetFirmwareValidation", null));
                                // A valid image posts step 9, then runs CountDown + 30 one-second
                                // progress updates. For example, CountDown 120 gives 150 updates
                                // with i running from 0 to 149.
                                if (firmwareValidationResult.IsValid) {
                                    param.getHostActivity().runOnUiThread(new DialogActionTask(firmwareUpdateThread, 9));
                                    int i2 = firmwareValidationResult.CountDown + 30;
                                    for (int i = 0; i < i2; i++) {
                                        param.getHostActivity().runOnUiThread(new ProgressUpdateTask(firmwareUpdateThread, i, i2, 1));
                                        android.os.SystemClock.sleep(1000);
                                    }
                                    // When the phone has no current SSID, or is on a network other
                                    // than the router's wlan0Ssid, a notification shows the 24G
                                    // radio's SSID and key.
                                    if (((Main2Activity) param.getHostActivity()).getCurrentSsid() == null) {
                                        MessageUtils.showNotification(param.getHostActivity(), RouterStore.getDevice().wLanRadioSettings24G.SSID, RouterStore.getDevice().wLanRadioSecurity24G.Key);
                                        String ssid = RouterStore.getDevice().wLanRadioSettings24G.SSID;
                                        String key = RouterStore.getDevice().wLanRadioSecurity24G.Key;
                                    } else if (!((Main2Activity) param.getHostActivity()).getCurrentSsid().equals(RouterStore.currentRouter.wlan0Ssid)) {
                                        MessageUtils.showNotification(param.getHostActivity(), RouterStore.getDevice().wLanRadioSettings24G.SSID, RouterStore.getDevice().wLanRadioSecurity24G.Key);
                                        String ssid = RouterStore.getDevice().wLanRadioSettings24G.SSID;
                                        String key = RouterStore.getDevice().wLanRadioSecurity24G.Key;
                                    }
                                    // After step 10 and a 10-second wait, the SSID is checked
                                    // again. No SSID gives step 11, the router's wlan0Ssid gives
                                    // step 12, and any other network gives step 0.
                                    param.getHostActivity().runOnUiThread(new DialogActionTask(firmwareUpdateThread, 10));
                                    android.os.SystemClock.sleep(10000);
                                    if (((Main2Activity) param.getHostActivity()).getCurrentSsid() == null) {
                                        param.getHostActivity().runOnUiThread(new DialogActionTask(firmwareUpdateThread, 11));
                                        return;
                                    }
                                    if (((Main2Activity) param.getHostActivity()).getCurrentSsid().equals(RouterStore.currentRouter.wlan0Ssid)) {
                                        param.getHostActivity().runOnUiThread(new DialogActionTask(firmwareUpdateThread, 12));
                                        return;
                                    } else {
                                        param.getHostActivity().runOnUiThread(new DialogActionTask(firmwareUpdateThread, 0));
                                        return;
                                    }
                                }
                                // This is the path for an image that is not valid. It posts step 1
                                // and starts RouterActionTask(2) on its own thread. It then counts
                                // down the stored Boot time plus 30 seconds; timeSettings must
                                // hold an Integer under Boot.
                                param.getHostActivity().runOnUiThread(new DialogActionTask(firmwareUpdateThread, 1));
                                new Thread(new RouterActionTask(2)).start();
                                int i2 = ((Integer) RouterStore.wanSettings.timeSettings.get("Boot")).intValue() + 30;
                                for (int i = 0; i < i2; i++) {
                                    param.getHostActivity().runOnUiThread(new ProgressUpdateTask(firmwareUpdateThread, i, i2, 0));
                                    android.os.SystemClock.sleep(1000);
                                }
                                // The same network check as above, merged into one condition, is
                                // followed by steps 2 and 3 ten seconds apart.
                                String currentSsid = ((Main2Activity) param.getHostActivity()).getCurrentSsid();
                                if (currentSsid == null || !currentSsid.equals(RouterStore.currentRouter.wlan0Ssid)) {
                                    MessageUtils.showNotification(param.getHostActivity(), RouterStore.getDevice().wLanRadioSettings24G.SSID, RouterStore.getDevice().wLanRadioSecurity24G.Key);
                                    String ssid = RouterStore.getDevice().wLanRadioSettings24G.SSID;
                                    String key = RouterStore.getDevice().wLanRadioSecurity24G.Key;
                                }
                                param.getHostActivity().runOnUiThread(new DialogActionTask(firmwareUpdateThread, 2));
                                android.os.SystemClock.sleep(10000);
                                param.getHostActivity().runOnUiThread(new DialogActionTask(firmwareUpdateThread, 3));
                                return;
                            }
                            // Reached only when polling hit the 480-second limit.
                            param.getHostActivity().runOnUiThread(new DialogActionTask(firmwareUpdateThread, 8));
                            return;
                        }
                        // Reached when the start reply lacks ok.
                        param.progressBuilder.dismiss();
                        param.progressBuilder = null;
                        param.getHostActivity().runOnUiThread(new DialogActionTask(firmwareUpdateThread, 4));
                    } catch (Throwable th) {
                        // Any other failure in the upgrade path prints the trace, dismisses an
                        // open progress dialog and posts step 7, the same as a failed poll.
                        th.printStackTrace();
                        if (param.progressBuilder != null) {
                            param.progressBuilder.dismiss();
                            param.progressBuilder = null;
                        }
                        param.getHostActivity().runOnUiThread(new DialogActionTask(firmwareUpdateThread, 7));
                    }
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
                return;
        }
    }
}
