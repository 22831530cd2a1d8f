/*
 * Runs a router firmware update on a worker thread and reports progress to a countdown fragment.
 * For kind 0 it first sends GetFirmwareStatus for each matching covr node, then starts the
 * download, polls it once a second, and asks for validation. It then waits out the reboot
 * countdown, rejoins the router's Wi-Fi and records the results. Progress goes through the
 * SetupPage's UI host as posted ProgressUpdater and DelayedStepTask runnables. The holder and
 * extra AtomicBooleans carry the results back, and each return path sets them before calling
 * onUpdateFinished.
 */
package app.setup

import android.os.SystemClock
import android.support.v4.media.session.a_2
import app.api.HNAPDataReader
import app.api.HnapClient
import app.cache.DeviceConfigManager
import app.device.model.DeviceInfo
import app.device.session.RouterStore
import app.wifi.MessageUtils
import app.setup2.ProgressCountdownFragment
import app.wifi.ByteEncodingUtil
import com.drarano.router.hnap.data.FirmwareDownloadResult
import com.drarano.router.hnap.data.FirmwareStatus
import com.drarano.router.hnap.data.FirmwareValidationResult
import com.solsalix.unify.activity.KomfyApplication
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * kind 0 runs the firmware update; other kinds do nothing. The fields are typed per kind and cast
 * inside run, so a mismatched argument throws ClassCastException.
 */
class UpdateRunnable : Runnable {
    val kind: Int
    /**
     * For kind 0 this must be an AtomicBoolean. It is cast only after the update succeeds, and
     * receives whether the phone ended on the router's wlan0 SSID.
     */
    val extra: Serializable?
    val target: Any?
    val payload: Any?
    val holder: Any?

    constructor(type: Int, extra: Serializable?, target: Any?, payload: Any?, holder: Any?) {
        kind = type
        this.extra = extra
        this.target = target
        this.payload = payload
        this.holder = holder
    }

    override fun run() {
        when (kind) {
            0 -> {
                val progressCB = payload as ProgressCountdownFragment
                val doneFlag = holder as AtomicBoolean
                val fragmentListener = target as SetupPage
                var outcome: FirmwareValidationResult? = null
                var ssid: String? = null
                try {
                    val enumerator = RouterStore.routerList.iterator()
                    while (enumerator.hasNext()) {
                        val device = enumerator.next() as DeviceInfo
                        // Only queries devices whose model contains covr in any case, that are not
                        // isMedeleine, and whose mve equals the current router's. The request goes
                        // to the current router's IP with the node's mac as the last argument.
                        if (device.modelNumber.lowercase().contains("covr") && !device.isMedeleine && device.mve.compareTo(RouterStore.currentRouter.mve) == 0) {
                            val response = HnapClient.doRequest(RouterStore.currentRouter.ipAddress, "GetFirmwareStatus", 80, null, true, device.mac)
                            val reader = HNAPDataReader()
                            reader.parse("GetFirmwareStatus", response)
                            FirmwareStatus(reader)
                        }
                    }
                    // Any result that does not contain "ok" in any case stops here with doneFlag
                    // false, before any polling.
                    if (!HnapClient.sendAction("StartFirmwareDownload", null).getResult().lowercase().contains("ok")) {
                        doneFlag.set(false)
                        fragmentListener.onUpdateFinished()
                        return
                    } else {
                        // Waits 5 s before the first poll. The start time is taken after this
                        // pause, so the 480 s limit does not count it.
                        SystemClock.sleep(5000L)
                        val time = System.currentTimeMillis()
                        a_2.settingsChanging = true
                        var percent: Int
                        var elapsedSeconds: Int
                        // Poll the download progress for at most 480 seconds
                        do {
                            val reader = HnapClient.sendAction("PollingFirmwareDownload", null)
                            percent = FirmwareDownloadResult(reader).DownloadPercentage
                            fragmentListener.getUiHost().post(ProgressUpdater(progressCB, percent, 1))
                            SystemClock.sleep(1000L)
                            val elapsedStaring = System.currentTimeMillis() - time
                            // Converts elapsed milliseconds to whole seconds. For example, 12345
                            // ms gives 12.
                            elapsedSeconds = elapsedStaring.toInt().div(1000)
                        } while (percent < 100 && elapsedSeconds < 480)
                        // The timeout is checked before the percentage. A download that reaches
                        // 100 in the same poll that passes 480 s is still treated as failed.
                        if (elapsedSeconds >= 480) {
                            doneFlag.set(false)
                            fragmentListener.onUpdateFinished()
                            return
                        } else {
                            a_2.settingsChanging = true
                            val reader = HnapClient.sendAction("GetFirmwareValidation", null)
                            outcome = FirmwareValidationResult(reader)
                            // Sets the wait in seconds. A valid image uses the router's CountDown
                            // plus 30. An invalid one forces a reboot and uses 30 plus the boot
                            // time for this page's title.
                            val secondsReboot = if (outcome.IsValid) {
                                outcome.CountDown + 30
                            } else {
                                val bootTime = DeviceConfigManager.getBootTime(fragmentListener.getTitle())
                                HnapClient.reboot()
                                30 + bootTime
                            }
                            fragmentListener.getUiHost().post(DelayedStepTask(progressCB, 2))
                            // Makes secondsReboot*10 steps of 100 ms. For example, 90 seconds
                            // gives 900 posts with progress sec*100/900, rising from 0 to 99.
                            for (sec in 0..(secondsReboot * 10) - 1) {
                                fragmentListener.getUiHost().post(ProgressUpdater(progressCB, sec * 100 / (secondsReboot * 10), 1))
                                SystemClock.sleep(100L)
                            }
                            // Rejoins the device's 2.4 GHz SSID with its key when no Wi-Fi is
                            // current, or when the current network is not the router's wlan0 SSID.
                            if (ByteEncodingUtil.currentSsid() == null) {
                                MessageUtils.connectWifi(KomfyApplication.appContext, RouterStore.getDevice().wLanRadioSettings24G.SSID, RouterStore.getDevice().wLanRadioSecurity24G.Key)
                            } else if (!ByteEncodingUtil.isConnectedTo(RouterStore.currentRouter.wlan0Ssid)) {
                                MessageUtils.connectWifi(KomfyApplication.appContext, RouterStore.getDevice().wLanRadioSettings24G.SSID, RouterStore.getDevice().wLanRadioSecurity24G.Key)
                            }
                            fragmentListener.getUiHost().post(DelayedStepTask(progressCB, 1))
                            // Runs a fixed 10 s ramp from 0 to 99 in 100 ms steps, with the last
                            // ProgressUpdater argument 0 instead of 1.
                            for (sec in 0..((100 - 1))) {
                                fragmentListener.getUiHost().post(ProgressUpdater(progressCB, sec, 0))
                                SystemClock.sleep(100L)
                            }
                            ssid = ByteEncodingUtil.currentSsid()
                        }
                    }
                } catch (t: Throwable) {
                    // Any failure before this point sets doneFlag false and leaves extra
                    // untouched, whether it comes from the network, a cast or a null current
                    // router.
                    doneFlag.set(false)
                    fragmentListener.onUpdateFinished()
                    return
                }

                val result = extra as AtomicBoolean

                try {
                    // A null SSID after the wait counts as not connected, without checking wlan0.
                    if (ssid == null) {
                        result.set(false)
                    } else {
                        result.set(ByteEncodingUtil.isConnectedTo(RouterStore.currentRouter.wlan0Ssid) && ByteEncodingUtil.isConnected())
                    }
                    // doneFlag reports firmware validity apart from the Wi-Fi result. outcome is
                    // set on every path that reaches this line.
                    doneFlag.set(outcome!!.IsValid)
                    fragmentListener.onUpdateFinished()
                    return
                } catch (ex: Throwable) {
                    doneFlag.set(false)
                    fragmentListener.onUpdateFinished()
                    return
                }

            }
        }
    }
}
