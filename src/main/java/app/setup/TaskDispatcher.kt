/*
 * Turns a kind fixed at construction into an integer index for IndexProvider.getIndex. The result
 * is not cached: each call reads RouterStore's current device, the phone's current Wi-Fi SSID
 * through ByteEncodingUtil, and values on a_2, so one instance can return different indexes over
 * time. Several kinds share the same logic: 1 and 10, 5 and 8, 6 and 9, and 4 with any unlisted
 * kind.
 */
package app.setup

import android.content.Context
import android.support.v4.media.session.a_2
import app.check.CommonUtils
import app.device.session.RouterStore
import app.guard.TaskGuard
import app.nav.IndexProvider
import app.wifi.ByteEncodingUtil
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.ArrayList
import java.util.Collections

class TaskDispatcher : IndexProvider {
    /**
     * Chooses the branch in getIndex. Any value outside 0..10, negative ones included, takes the
     * same SSID check as kind 4.
     */
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    override fun getIndex(): Int {
        when (kind) {
            0 -> {
                return 28
            }
            1 -> {
                return if (a_2.v()) 20 else 21
            }
            2 -> {
                return 25
            }
            3 -> {
                // Returns 19 only when the device supports GetFirmwareAutoUpdate and FOTA is not
                // already set. Otherwise it takes the same 20/21 choice as kind 1. Kind 7 makes
                // this check without IsFOTAAlreadySet.
                if (!RouterStore.getDevice().HasCommand("GetFirmwareAutoUpdate") || RouterStore.getDevice().IsFOTAAlreadySet()) {
                    return if (a_2.v()) {
                        20
                    } else {
                        21
                    }
                } else {
                    return 19
                }
            }
            4 -> {
                var result: Boolean
                // Returns -3 while the phone is on the device's 2.4 GHz SSID, and 31 otherwise.
                if (ByteEncodingUtil.isConnectedTo(RouterStore.getDevice().Get24GSSID())) {
                    result = true
                } else {
                    result = false
                }

                if (result) {
                    return -3
                } else {
                    return 31
                }
            }
            5 -> {
                var result: Boolean

                result = a_2.i

                if (result) {
                    return 29
                } else {
                    return 24
                }
            }
            6 -> {
                // Returns -3 when a_2.e is false and 30 when it is true. Kind 9 repeats this.
                if (!a_2.e) {
                    return -3
                } else {
                    return 30
                }
            }
            7 -> {
                // Returns 19 whenever the device lists GetFirmwareAutoUpdate, even if FOTA is
                // already set.
                if (!RouterStore.getDevice().HasCommand("GetFirmwareAutoUpdate")) {
                    if (!a_2.v()) {
                        return 21
                    } else {
                        return 20
                    }
                } else {
                    return 19
                }
            }
            8 -> {
                var result: Boolean

                result = a_2.i

                if (result) {
                    return 29
                } else {
                    return 24
                }
            }
            9 -> {
                if (!a_2.e) {
                    return -3
                } else {
                    return 30
                }
            }
            10 -> {
                if (a_2.v()) {
                    return 20
                } else {
                    return 21
                }
            }
            else -> {

                var result: Boolean
                if (ByteEncodingUtil.isConnectedTo(RouterStore.getDevice().Get24GSSID())) {
                    result = true
                } else {
                    result = false
                }

                if (result) {
                    return -3
                } else {
                    return 31
                }
            }
        }
    }
}
