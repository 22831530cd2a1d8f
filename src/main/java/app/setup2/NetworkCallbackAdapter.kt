package app.setup2

import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import connection.AuthFlowRunnable
import core.AuthFlow

// kind 0 serves the Wi-Fi connect thread, kind 1 reports network changes to an AuthFlow on the main thread.
class NetworkCallbackAdapter private constructor(
    val kind: Int,
    val owner: Any,
    val handler: Any
) : ConnectivityManager.NetworkCallback() {

    /**
     * Callbacks arrive on a binder thread, so AuthFlow updates are posted to the main looper.
     */
    constructor(owner: AuthFlow) : this(kind = 1, owner = owner, handler = Handler(Looper.getMainLooper()))

    constructor(owner: WifiConnectThread, handler: ConnectivityManager) : this(kind = 0, owner = owner, handler = handler)

    override fun onAvailable(network: Network) {
        when (kind) {
            0 -> {
                super.onAvailable(network)
                (owner as WifiConnectThread).owner.updateConnectionState()
            }
            else -> (handler as Handler).post(AuthFlowRunnable(owner as AuthFlow, 0))
        }
    }

    override fun onLost(network: Network) {
        when (kind) {
            // Code 1 tells the AuthFlow that the network was lost; kind 0 ignores losses.
            1 -> (handler as Handler).post(AuthFlowRunnable(owner as AuthFlow, 1))
            else -> super.onLost(network)
        }
    }

    override fun onUnavailable() {
        when (kind) {
            0 -> {
                super.onUnavailable()
                val fragment = (owner as WifiConnectThread).owner
                val manager = handler as ConnectivityManager
                // Unregisters only once and clears the field, so a second onUnavailable does not
                // unregister a callback that is no longer registered.
                val callback = fragment.networkCallback
                if (callback != null) {
                    manager.unregisterNetworkCallback(callback)
                    fragment.networkCallback = null
                }
                // Runs even when no callback was registered, so the connection state is refreshed
                // either way.
                fragment.updateConnectionState()
            }
            else -> super.onUnavailable()
        }
    }

}
