/*
 * Relays connectivity callbacks for a WifiConnectThread to that thread's owning fragment. Both
 * onAvailable and onUnavailable end in the fragment's reportFailure; onUnavailable first
 * unregisters the fragment's stored wifiCallback through the ConnectivityManager held as handler.
 * onLost only defers to the base class.
 */
package app.setup2

import android.net.ConnectivityManager
import android.net.Network

// kind 0 serves the Wi-Fi connect thread. (Kind 1, a copied image-library connectivity monitor that
// nothing built, is left out.)
class NetworkCallbackAdapter private constructor(
    val kind: Int,
    val owner: Any,
    val handler: Any
) : ConnectivityManager.NetworkCallback() {

    constructor(owner: WifiConnectThread, handler: ConnectivityManager) : this(kind = 0, owner = owner, handler = handler)

    override fun onAvailable(network: Network) {
        when (kind) {
            0 -> {
                super.onAvailable(network)
                (owner as WifiConnectThread).owner.reportFailure()
            }
            else -> super.onAvailable(network)
        }
    }

    override fun onLost(network: Network) {
        // kind 0 ignores losses.
        super.onLost(network)
    }

    override fun onUnavailable() {
        when (kind) {
            0 -> {
                super.onUnavailable()
                val fragment = (owner as WifiConnectThread).owner
                val manager = handler as ConnectivityManager
                val callback = fragment.wifiCallback
                // Nulling wifiCallback after unregistering makes a repeated onUnavailable skip the
                // unregister call; with no stored callback only the failure is reported.
                if (callback != null) {
                    manager.unregisterNetworkCallback(callback)
                    fragment.wifiCallback = null
                }
                fragment.reportFailure()
            }
            else -> super.onUnavailable()
        }
    }

}
