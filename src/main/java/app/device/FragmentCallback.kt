/*
 * Adapts one object to several screen, index, sign-in, clear and message callback interfaces: each
 * method casts the constructor's payload to the type that callback serves, and kind picks between
 * two variants where one interface covers two screens. Socket text is parsed as JSON into a map,
 * which marks the Session signed in and derives its auth key before going to the Session's
 * dispatch. DeviceClient events update the client's flags before reaching its listener. getIndex
 * pushes the router's edited settings through HnapClient and saves the router locally, while the
 * resource getters pick ids from a payload's selected flag or its model's LED color.
 */
package app.device

import android.content.Context
import android.support.v4.media.session.a_2
import app.cache.DeviceConfigManager
import app.api.HnapClient
import app.device.session.RouterStore
import app.device2.DeviceClient
import app.device2.DeviceTask
import app.nav.IndexProvider
import app.device.model.DeviceInfo
import app.openapi.util.OpenApiUtils
import app.setup.ConfigFlowStep
import app.setup.RepeaterSetupFlow
import app.setup2.EmailSignUpFragment
import app.setup2.LoginFragment
import app.setup2.LoginFragment2
import app.setup2.PageDescriptor
import app.setup2.ScreenConfig
import app.setup2.VoiceAssistantFragment
import app.solbelor.SignInResultListener
import app.sync.SettingsSync
import clearable.ClearListener
import com.drarano.router.hnap.data.SetupWizardStatus
import com.solsalix.unify.activity.KomfyApplication
import com.solsalix.unify.activity.Main2Activity
import messaging.MessageUtils
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import socket.Session
import java.io.Serializable
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.HashMap
import java.util.Locale

class FragmentCallback(var payload: Any?, val kind: Int) : ScreenConfig, PageDescriptor, IndexProvider, SignInResultListener,
    ClearListener, app.device.session.MessageListener, app.device2.MessageListener {

    /**
     * Parses s as JSON; an empty string, a non-object value or a parse error leaves serializable
     * null, and then nothing is dispatched. Every parsed message with a command other than
     * keep_alive ends in dispatch(4, map), and a successful sign_in dispatches 5 with its message
     * text first.
     */
    override fun onMessage(s: String) {
        val session = payload as Session
        var hashedPassword: String? = null
        var serializable: Serializable? = null
        if (s.length != 0) {
            try {
                val jSONTokener = JSONTokener(s)
                val obj = jSONTokener.nextValue()
                if (obj is JSONObject) serializable = MessageUtils.toMap(obj)
            } catch (e: JSONException) {
                e.printStackTrace()
                serializable = null
            }
        }

        val map = serializable as HashMap<*, *>?
        if (map != null) {
            // Messages without a string command are dropped.
            val command = map["command"] as String?
            if (command != null) {
                if (command == "sign_in") {
                    // A nonzero code skips all sign-in handling but still reaches dispatch(4, map)
                    // below.
                    if ((map["code"] as Int) == 0) {
                        session.signedIn = true
                        val clientId = map["client_id"] as String?
                        if (clientId != null && clientId.isNotEmpty()) session.clientId = clientId
                        // When authKeyPreset is true the existing key and device id are kept and
                        // only the flags above change.
                        if (!session.authKeyPreset) {
                            val init = map["init"] as Int?
                            val device = map["device_id"] as String?
                            val salt = map["salt"] as String?
                            var plainPassword: String? = "123456"
                            // An init of 0 selects the first literal, and any other or missing
                            // init selects the second, so the default assigned above is
                            // overwritten in both cases.
                            if (init != null && init == 0) {
                                plainPassword = "123456"
                            } else {
                                plainPassword = "null"
                            }
                            // The salt goes after the password before hashing; a null salt becomes
                            // the text "null" through Kotlin string concatenation.
                            val hash = plainPassword + salt
                            // A missing local_cid is stored as -1.
                            session.localCid = if (map["local_cid"] == null) -1 else (map["local_cid"] as Int)
                            val builder = StringBuilder().append(device).append("-")
                            try {
                                val messageDigest = MessageDigest.getInstance("SHA-1")
                                messageDigest.reset()
                                val digest = messageDigest.digest(hash.toByteArray(Charset.forName("UTF-8")))
                                val stringBuffer = StringBuffer()
                                var index = 0
                                // Each digest byte becomes two lowercase hex digits, so the
                                // 20-byte SHA-1 result gives 40 characters.
                                while (index < digest.size) {
                                    stringBuffer.append(String.format("%02x", digest[index]))
                                    index++
                                }
                                hashedPassword = stringBuffer.toString()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // The key has the form deviceId-hexdigest, e.g. device "abc" gives
                            // "abc-" followed by the 40 hex digits.
                            session.authKey = builder.append(hashedPassword).toString()
                            session.deviceId = device
                        }
                        // This runs before the general dispatch(4, map) below, so listeners see
                        // the sign-in event first.
                        session.dispatch(5, map["message"] as String?)
                    }
                } else if (command == "keep_alive") {
                    // keep_alive ends here with no dispatch at all.
                    return
                }
                session.dispatch(4, map)
            }
        }
    }

    // Kind 9: the session's events update the DeviceClient's state (1 connected, 3 disconnected,
    // 5 signed in), then go on to its handler.
    override fun onMessage(deviceId: String?, messageType: Int, payload: Serializable?) {
        // Flags change under the client's monitor so code locking the client sees them change
        // together; notifyListener runs after the lock is released, for every messageType
        // including ones not matched here.
        val client = this.payload as DeviceClient
        synchronized(client) {
            when (messageType) {
                1 -> {
                    client.connected = true
                    client.connecting = false
                }
                3 -> {
                    client.connected = false
                    client.connecting = false
                    // A disconnect also clears closed, which type 5 sets.
                    client.closed = false
                }
                5 -> {
                    client.closed = true
                    // Copies the localCid that sign-in handling stored on the session.
                    client.localCid = client.session.localCid
                    // Posts a DeviceTask with argument 0 to run after 30000 ms (30 s); with a null
                    // handler nothing is scheduled.
                    client.handler?.postDelayed(DeviceTask(client, 0), 30000L)
                }
            }
        }
        client.notifyListener(messageType, payload)
    }

    /**
     * The title id follows the ExtenderDevice payload's selected flag; getButtonTextRes,
     * getImageRes and onAction split on the same flag.
     */
    override fun getTitleRes(): Int {
        if ((payload as ExtenderDevice).selected) {
            return 2131690331
        }
        return 2131690027
    }

    /**
     * The LED color of the DeviceModel2 payload's name maps to an index and the index to a
     * resource id; Green and unrecognized colors both land on the else id, e.g. "White" gives 1
     * and then the second id.
     */
    override fun getImageResId(): Int {
        val c = payload as DeviceModel2
        val model = c.getName()
        val key: String = DeviceConfigManager.getLedColor(model)
        val colorIndex = when (key) {
            "Blue" -> 0
            "White" -> 1
            "Green" -> 2
            else -> -1
        }
        return when (colorIndex) {
            0 -> 2131231438
            1 -> 2131231440
            else -> 2131231439
        }
    }

    override fun getButtonTextRes(): Int {
        if ((payload as ExtenderDevice).selected) {
            return 2131690333
        }
        return 2131690047
    }

    /**
     * Kind 2 drives a ConfigFlowStep and returns 12, any other kind drives a RepeaterSetupFlow and
     * returns 16; both call onTopResumed first, then edit the router device from RouterStore and
     * push it.
     */
    override fun getIndex(): Int = when (kind) {
        2 -> {
            val c = payload as ConfigFlowStep
            c.onTopResumed()
            val device = RouterStore.getDevice()
            // Security is raised only when a_2.t() is true and the 2.4 GHz key is non-empty:
            // WPA2-PSK is preferred, WPA2ORWPA3-PSK is used if only that is supported, and
            // otherwise the type stays as it is.
            if (!a_2.t() || device.wLanRadioSecurity24G.Key.isEmpty()) {
                // no key set, keep the current security type
            } else if (OpenApiUtils.supportsSecurity(device.wLanRadios, "WPA2-PSK")) {
                device.wLanRadioSecurity24G.Type = "WPA2-PSK"
                device.wLanRadioSecurity24G.Encryption = "AES"
            } else if (OpenApiUtils.supportsSecurity(device.wLanRadios, "WPA2ORWPA3-PSK")) {
                device.wLanRadioSecurity24G.Type = "WPA2ORWPA3-PSK"
                device.wLanRadioSecurity24G.Encryption = "AES"
            }
            // CreateXMLBody runs before the wizard status and operating mode below are set.
            device.CreateXMLBody()
            try {
                if (device.HasCommand("SetSetupWizardStatus")) {
                    val status = SetupWizardStatus()
                    device.setupWizardStatus = status
                    status.Enabled = false
                    status.Duration = 0
                }
                // repeaterMode selects WirelessRepeaterExtender, otherwise WirelessAp.
                if (c.repeaterMode) device.operationModeInfo.CurrentOPMode = "WirelessRepeaterExtender" else device.operationModeInfo.CurrentOPMode = "WirelessAp"
                // settingsChanging is raised before the request is sent.
                a_2.settingsChanging = true
                // The result is kept on the step; if GetResult equals "reboot" ignoring case, a
                // reboot is requested after the local save and sync.
                c.pendingActions = HnapClient.setMultipleActions(device)
                RouterStore.savePassword(KomfyApplication.appContext, device.GetDevicePassword())
                val context: Context = KomfyApplication.appContext
                val router: DeviceInfo = RouterStore.currentRouter
                RouterStore.saveRouter(context, router.mac, router.modelNumber, device.Get24GSSID(), device.Get24GPassword(), device.deviceSettings.DeviceName)
                SettingsSync.sync()
                if (c.pendingActions.GetResult().lowercase(Locale.getDefault()) == "reboot") HnapClient.reboot()
            } catch (th: Throwable) {}
            12
        }
        else -> {
            val c = payload as RepeaterSetupFlow
            c.onTopResumed()
            val device = RouterStore.getDevice()
            if (!a_2.t() || device.wLanRadioSecurity24G.Key.isEmpty()) {
                // no key set, keep the current security type
            } else if (OpenApiUtils.supportsSecurity(device.wLanRadios, "WPA2-PSK")) {
                device.wLanRadioSecurity24G.Type = "WPA2-PSK"
                device.wLanRadioSecurity24G.Encryption = "AES"
            } else if (OpenApiUtils.supportsSecurity(device.wLanRadios, "WPA2ORWPA3-PSK")) {
                device.wLanRadioSecurity24G.Type = "WPA2ORWPA3-PSK"
                device.wLanRadioSecurity24G.Encryption = "AES"
            }
            device.CreateXMLBody()
            // Unlike kind 2, the wizard status and mode assignments here sit outside the try, so
            // an exception from them reaches the caller.
            if (device.HasCommand("SetSetupWizardStatus")) {
                val status = SetupWizardStatus()
                device.setupWizardStatus = status
                status.Enabled = false
                status.Duration = 0
            }
            if (c.extendEnabled) device.operationModeInfo.CurrentOPMode = "WirelessRepeaterExtender" else device.operationModeInfo.CurrentOPMode = "WirelessAp"
            try {
                a_2.settingsChanging = true
                c.multipleActions = HnapClient.setMultipleActions(device)
                // The password is read from a fresh RouterStore.getDevice() call rather than the
                // local device variable.
                RouterStore.savePassword(KomfyApplication.appContext, RouterStore.getDevice().GetDevicePassword())
                val context: Context = KomfyApplication.appContext
                val router: DeviceInfo = RouterStore.currentRouter
                RouterStore.saveRouter(context, router.mac, router.modelNumber, device.Get24GSSID(), device.Get24GPassword(), device.deviceSettings.DeviceName)
                SettingsSync.sync()
                if (c.multipleActions.GetResult().lowercase(Locale.getDefault()) == "reboot") HnapClient.reboot()
            } catch (th: Throwable) {}
            16
        }
    }

    /**
     * Kind 6 toggles LoginFragment2's passwordEdit and any other kind EmailSignUpFragment's
     * passwordInput; a field at 4080 is set to 129 and any other input type to 4080, so repeated
     * calls flip between the two.
     */
    override fun onClear() {
        if (kind != 6) {
            val c = payload as EmailSignUpFragment
            if (c.passwordInput.getInputType() == 4080) c.passwordInput.setInputType(129) else c.passwordInput.setInputType(4080)
        } else {
            val c = payload as LoginFragment2
            if (c.passwordEdit.getInputType() == 4080) c.passwordEdit.setInputType(129) else c.passwordEdit.setInputType(4080)
        }
    }

    /**
     * For kind 5 the VoiceAssistantFragment is refreshed whatever the token; other kinds treat a
     * null or empty idToken as failure, showing an alert and calling scheduleUpdate without a
     * reload.
     */
    override fun onSignedIn(idToken: String?, accountName: String?) {
        if (kind == 5) {
            val c = payload as VoiceAssistantFragment
            c.scheduleUpdate()
            c.startReload()
            return
        }
        val valid = !idToken.isNullOrEmpty()
        val c = payload as LoginFragment
        if (!valid) {
            c.showAlert(c.getString(2131691522), c.getString(2131690624))
            c.scheduleUpdate()
        } else {
            c.postMessage("")
            // On success the token and account name are stored as google provider credentials,
            // providerUid is cleared and selectedOption becomes 3 before startReload.
            c.providerToken = idToken
            c.provider = "google"
            c.loginEmail = accountName
            c.providerUid = null
            c.selectedOption = 3
            c.startReload()
        }
    }

    /**
     * Same color mapping as getImageResId, returning text ids, e.g. "Blue" gives 0 and the first
     * id.
     */
    override fun getTitleResId(): Int {
        val c = payload as DeviceModel2
        val model = c.getName()
        val key: String = DeviceConfigManager.getLedColor(model)
        val colorIndex = when (key) {
            "Blue" -> 0
            "White" -> 1
            "Green" -> 2
            else -> -1
        }
        return when (colorIndex) {
            0 -> 2131690312
            1 -> 2131690314
            else -> 2131690190
        }
    }

    /**
     * Both branches pass the same layout id; only the ModelImageBinder argument differs, 18 when
     * selected and 19 otherwise.
     */
    override fun onAction(activity: Main2Activity) {
        if ((payload as ExtenderDevice).selected) {
            a_2.B0(activity, 2131492965, ModelImageBinder(18))
            return
        }
        a_2.B0(activity, 2131492965, ModelImageBinder(19))
    }

    override fun getImageRes(): Int {
        if ((payload as ExtenderDevice).selected) {
            return 2131231497
        }
        return 2131231734
    }

    /**
     * Same color mapping again; "Green" falls through to the else id.
     */
    override fun getDescriptionResId(): Int {
        val c = payload as DeviceModel2
        val model = c.getName()
        val key: String = DeviceConfigManager.getLedColor(model)
        val colorIndex = when (key) {
            "Blue" -> 0
            "White" -> 1
            "Green" -> 2
            else -> -1
        }
        return when (colorIndex) {
            0 -> 2131690221
            1 -> 2131690360
            else -> 2131690097
        }
    }

    override fun setActivity(activity: Main2Activity) {
        a_2.B0(activity, 2131492965, ModelImageBinder(12))
    }

    /**
     * Kind 5 behaves as in onSignedIn; other kinds show an alert whose message id differs from the
     * failed sign-in one, with no scheduleUpdate.
     */
    override fun onCancel() {
        if (kind == 5) {
            val c = payload as VoiceAssistantFragment
            c.scheduleUpdate()
            c.startReload()
            return
        }
        val c = payload as LoginFragment
        c.showAlert(c.getString(2131691522), c.getString(2131691540))
    }

    companion object {
        // Counts how many rows of rowSize are needed for itemCount items.
        @JvmStatic
        fun rowCount(itemCount: Int, rowSize: Int): Int {
            // inRow counts items in the current row, and rows counts completed rows.
            var inRow = 0
            var rows = 0
            for (i in 0 until itemCount) {
                inRow++
                if (inRow == rowSize) {
                    // A full row is closed and the next item starts a new one.
                    rows++
                    inRow = 0
                } else if (inRow > rowSize) {
                    rows++
                    inRow = 1
                }
            }
            // A partial last row counts as one more, e.g. 7 items with rowSize 3 close rows at
            // items 3 and 6, leave inRow at 1 and return 3; 0 items return 0.
            return if (inRow > 0) rows + 1 else rows
        }
    }
}
