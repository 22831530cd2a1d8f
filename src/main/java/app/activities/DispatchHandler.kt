/*
 * Routes Handler messages to one of three behaviours fixed at construction: a page-load timeout
 * check for a web fragment, device-message processing for an initializer, or dialog button and
 * dismiss dispatch. In device mode, a type 1 message makes the message's client send a sign_in
 * request and schedule a follow-up DeviceTask. A type 3 message on the initializer's own client
 * schedules a ConnectionTask. After that, every registered listener receives the message. Any mode
 * other than 0, 2 or 3 makes handleMessage do nothing.
 */
package app.activities

import android.content.DialogInterface
import android.os.Handler
import android.os.Message
import app.device2.AppInitializer
import app.device2.ConnectionTask
import app.device2.DeviceMessage
import app.device2.DeviceTask
import app.device2.RelayCredentials
import app.logging.Logger
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * Behaviour is chosen by mode, and `object` must match it: 0 a WebFragment, 2 an AppInitializer,
 * 3 a WeakReference to a dialog.
 */
class DispatchHandler : Handler {

    /**
     * The value is cast on each use, so a value of the wrong type for mode fails with
     * ClassCastException only when a message arrives.
     */
    var `object`: Any? = null

    val mode : Int

    /**
     * Dialog mode with object left null; it must be set to a WeakReference before a button message
     * arrives, or the !! in handleMessage throws.
     */
    constructor() : super() {
        mode = 3
    }

    constructor(param: Any?, mode: Int) : super() {
        this.mode = mode
        this.`object` = param
    }

    override fun handleMessage(msg: Message) {
        when (mode) {
            0 -> {
                // The page counts as timed out only when msg.what equals retryLimit and progress
                // is still below 100, so a late message after a finished load does nothing.
                val web = this.`object` as WebFragment?
                if (msg.what == web!!.retryLimit) {
                    if (web.webView != null && web.webView!!.progress < 100) {
                        if (web.loadingDialog != null)
                            web.loadingDialog!!.dismiss()
                        Logger.logDebug("WebBase", "handleMessage", "msg=MSG_PAGE_TIMEOUT")
                        web.webView!!.loadUrl("file:///android_asset/page404/404.htm")
                    }
                }
                return
            }
            2 -> {
                // Unlike modes 0 and 3, the base Handler implementation runs first here.
                super.handleMessage(msg)

                when(msg.what){
                    2600 -> {
                        // A 2600 message with no DeviceMessage in obj is ignored, including the
                        // listener loop below.
                        val deviceMessage = msg.obj as DeviceMessage?
                        if (deviceMessage != null) {
                            when (deviceMessage.messageType) {
                                1 -> {
                                    // Identity comparison: only the initializer's own client signs
                                    // in with owner credentials; any other client signs in with
                                    // its device id. The authFlow cast throws if it is not
                                    // RelayCredentials.
                                    if (deviceMessage.client === (this.`object` as AppInitializer).client) {
                                        val p = (this.`object` as AppInitializer).authFlow as RelayCredentials
                                        val an = p.model
                                        val oi = p.name
                                        val ot = p.token

                                        deviceMessage.client!!.useTokenMap  = true
                                        var data = HashMap<String?, Any?>()

                                        data = HashMap()

                                        data["command"] = "sign_in"
                                        data["timestamp"] = 0
                                        data["client_name"] = an
                                        data["role"] = "client_agent"
                                        data["owner_id"] = oi
                                        data["owner_token"] = ot
                                        // Replaces the earlier 0 with Unix time in whole seconds,
                                        // e.g. Date().time of 12_345_678 ms gives 12_345.
                                        data["timestamp"] = (Date().time / 1000).toInt()

                                        val scope = ArrayList<String?>()

                                        scope.add("user")

                                        scope.add("device:status")
                                        scope.add("device:control")
                                        scope.add("viewing")

                                        scope.add("photo")
                                        scope.add("policy")
                                        scope.add("client")

                                        scope.add("event")

                                        data["scope"] = scope

                                        deviceMessage.client!!.sendRequest(data)

                                        // The DeviceTask runs 5000 ms later only if the client has
                                        // a handler; otherwise nothing is scheduled.
                                        if (deviceMessage.client!!.handler != null) {
                                            deviceMessage.client!!.handler!!.postDelayed(
                                                DeviceTask(
                                                    deviceMessage.client!!,
                                                    1
                                                ), 5000
                                            )
                                        }
                                    } else {

                                        val id = deviceMessage.deviceId

                                        // Stored even when null, but client_id goes into the
                                        // request only when non-null.
                                        deviceMessage.client!!.clientId = id
                                        val data = HashMap<String, Any>()

                                        data["command"] = "sign_in"
                                        if (id != null) {
                                            data["client_id"] = id
                                        }
                                        data["timestamp"] = 0

                                        deviceMessage.client!!.sendRequest(data)

                                        if (deviceMessage.client!!.handler != null) {
                                            deviceMessage.client!!.handler!!.postDelayed(
                                                DeviceTask(
                                                    deviceMessage.client!!,
                                                    1
                                                ), 5000
                                            )
                                        }
                                    }
                                }
                                // Only the initializer's own client schedules a ConnectionTask
                                // after 3000 ms, and the initializer's handler must be non-null or
                                // !! throws.
                                3 -> if (deviceMessage.client === (this.`object` as AppInitializer).client) {
                                    (this.`object` as AppInitializer).handler!!.postDelayed(
                                        ConnectionTask(
                                            this.`object`as AppInitializer,
                                            1
                                        ), 3000
                                    )
                                }
                            }

                            run {
                                val x = (this.`object` as AppInitializer).listeners
                                // Locking the listeners collection keeps code that synchronizes on
                                // it from changing it mid-loop; every listener gets every message.
                                synchronized(x) {

                                    for (i in (this.`object` as AppInitializer).listeners) {
                                        if (deviceMessage.client === (this.`object` as AppInitializer).client) {
                                            i.onMessage(deviceMessage.deviceId, deviceMessage.messageType, deviceMessage.payload)
                                        } else {
                                            i.onMessage(deviceMessage.deviceId, deviceMessage.messageType, deviceMessage.payload)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return
            }
            3 -> {
                // -3, -2 and -1 are DialogInterface.BUTTON_NEUTRAL, BUTTON_NEGATIVE and
                // BUTTON_POSITIVE. For these, msg.obj must be an OnClickListener, and it receives
                // the referenced dialog (null once collected) and the button code. A what of 1
                // dismisses the dialog in msg.obj, and other values do nothing.
                when (msg.what) {
                    -3, -2, -1 -> {
                        val listener = `object` as WeakReference<DialogInterface?>?
                        (msg.obj as DialogInterface.OnClickListener).onClick(
                            listener!!.get(),
                            msg.what
                        )
                    }
                    else -> if (msg.what == 1) {
                        (msg.obj as DialogInterface).dismiss()
                    }
                }
                return
            }
        }

    }
}
