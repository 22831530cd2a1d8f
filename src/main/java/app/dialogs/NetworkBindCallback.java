/*
 * Network callback that ties the whole app process to Wi-Fi. On API 29 or later, a newly available
 * network with Wi-Fi transport becomes the process's network for all sockets. When the network the
 * process is bound to is lost, the binding is cleared so traffic goes back to the system default.
 */
package app.dialogs;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

public final class NetworkBindCallback extends ConnectivityManager.NetworkCallback {
        public final ConnectivityManager connectivityManager;

        public NetworkBindCallback(ConnectivityManager connectivityManager) {
            this.connectivityManager = connectivityManager;
        }

        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);

            // On API 29+, bind the process to a newly available Wi-Fi network
            if (Build.VERSION.SDK_INT >= 29) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                // getNetworkCapabilities returns null for a network the system no longer knows, so
                // the null check avoids a crash when the network goes away at once.
                if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    connectivityManager.bindProcessToNetwork(network);
                }
            }
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);

            // Check if we bailed on a network we were bound to
            if (network.equals(connectivityManager.getBoundNetworkForProcess())) {
                // Binding to null removes the process binding.
                connectivityManager.bindProcessToNetwork(null);
            }
        }
    }
