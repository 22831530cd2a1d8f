package app.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.broadcast.BroadcastManager
import app.broadcast.ReceiverEntry
import app.device2.AppInitializer
import app.device2.ConnectionTask
import app.device2.DeviceMessage
import app.device2.DeviceTask
import app.guard.TaskGuard
import app.logging.Logger
import app.presenters.ResultConnection
import com.google.android.gms.internal.measurement.j1_2
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * Behaviour is chosen by mode, and `object` must match it: 0 a WebFragment, 1 a BroadcastManager,
 * 2 an AppInitializer, 3 a WeakReference to a dialog, any other value a ResultConnection.
 */
class DispatchHandler : Handler {

    var `object`: Any? = null

    val mode : Int

    /**
     * Mode 3 starts with a null `object`, so it must be set before a button message (what -3..-1)
     * arrives or `listener!!` throws.
     */
    constructor() : super() {
        mode = 3
    }

    constructor(param: Any?, mode: Int) : super() {
        this.mode = mode
        this.`object` = param
    }

    /**
     * Running on the given looper makes every pending broadcast reach its receivers on that
     * looper's thread.
     */
    constructor(localBroadcastManager: BroadcastManager, looper: Looper?) : super(looper) {
        mode = 1
        this.`object` = localBroadcastManager
    }

    override fun handleMessage(msg: Message) {
        when (mode) {
            0 -> {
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
            1 -> {
                if (msg.what == 1) {
                    val localBroadcastManager = this.`object` as BroadcastManager
                    // Drains until the queue is empty, so broadcasts queued by receivers during a
                    // pass are delivered in the next pass. The empty-queue return leaves
                    // handleMessage, so the super call below runs only when what is not 1.
                    while (true) {
                        val result: Array<j1_2>?
                        var size = 0
                        // The queue is copied and cleared under the lock, and receivers run after
                        // it is released, so code that enqueues never waits on delivery.
                        synchronized(localBroadcastManager.lock){
                            size = localBroadcastManager.mPendingBroadcasts!!.size
                            if (size <= 0) {
                                return
                            }
                            result = localBroadcastManager.mPendingBroadcasts!!.toTypedArray()
                            localBroadcastManager.mPendingBroadcasts!!.clear()
                        }
                        var i = 0
                        while (i < size) {
                            val broadcastRecord = result!![i]
                            var i2 = 0
                            val receiverList = broadcastRecord.d as ArrayList<*>
                            val receiverCount = receiverList.size
                            while (i2 < receiverCount) {
                                val receiverRecord = receiverList[i2] as ReceiverEntry
                                // Disabled entries are skipped but stay in the list.
                                if (!receiverRecord.disabled) {
                                    receiverRecord.receiver.onReceive(
                                        localBroadcastManager.context,
                                        broadcastRecord.c as Intent
                                    )
                                }
                                i2++
                            }
                            i++
                        }
                    }
                }
                super.handleMessage(msg)
                return
            }
            2 -> {
                // This runs before the switch, so the base Handler always sees the message first.
                super.handleMessage(msg)

                when(msg.what){
                    2600 -> {
                        val deviceMessage = msg.obj as DeviceMessage?
                        if (deviceMessage != null) {
                            when (deviceMessage.messageType) {
                                // The AppInitializer's own client signs in with client name, owner
                                // credentials, role and scopes. Any other client signs in with its
                                // device id as client id. Both schedule a DeviceTask 5000 ms
                                // later, but only when the client has a handler.
                                1 -> {
                                    if (deviceMessage.client === (this.`object` as AppInitializer).client) {
                                        val p = (this.`object` as AppInitializer).authFlow
                                        val an = p.clientName
                                        val oi = p.ownerId
                                        val ot = p.ownerToken

                                        deviceMessage.client!!.useTokenMap  = true
                                        var data = HashMap<String?, Any?>()

                                        data = HashMap()

                                        data["command"] = "sign_in"
                                        data["timestamp"] = 0
                                        data["client_name"] = an
                                        data["role"] = "client_agent"
                                        data["owner_id"] = oi
                                        data["owner_token"] = ot
                                        // Seconds since the epoch, e.g. 1700000000123 ms becomes
                                        // 1700000000.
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
                                // Only the AppInitializer's own client schedules a ConnectionTask,
                                // 3000 ms later; its handler must be non-null.
                                3 -> if (deviceMessage.client === (this.`object` as AppInitializer).client) {
                                    (this.`object` as AppInitializer).handler!!.postDelayed(
                                        ConnectionTask(
                                            this.`object`as AppInitializer,
                                            1
                                        ), 3000
                                    )
                                }
                            }

                            // Every listener gets every message after the type-specific work. The
                            // loop holds the list's monitor, so code that changes the list must
                            // lock the same object.
                            run {
                                val x = (this.`object` as AppInitializer).listeners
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
            else -> {
                // A suppressed handler drops every message, and any throwable goes to TaskGuard
                // rather than escaping into the looper.
                if (TaskGuard.isCrashing(this)) {
                    return
                }

                try {

                    val requesterConnection = this.`object` as ResultConnection

                    // Other messages are ignored, and the service stays bound.
                    if (msg.what == requesterConnection.resultWhat) {
                        val data = msg.data

                        // An error-type entry in the bundle turns the result into null.
                        if (data.getString("com.facebook.platform.status.ERROR_TYPE") != null) {
                            requesterConnection.handleResult(null)
                        } else {
                            requesterConnection.handleResult(data)
                        }

                        try {
                            // Unbinding after a result ends the connection;
                            // IllegalArgumentException from an unbound connection is ignored, so a
                            // repeat reply does not throw.
                            requesterConnection.context.unbindService(requesterConnection)
                        } catch (ignored: IllegalArgumentException) {
                        }

                    }
                } catch (e: Throwable) {
                    TaskGuard.handleThrowable(e, this)
                }
                return
            }
        }

    }
}
