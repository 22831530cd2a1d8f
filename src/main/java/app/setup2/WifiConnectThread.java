/*
 * Joins the Wi-Fi network named by ConnectFragment's networkSsid and networkPassword, on a
 * background thread. Mode 0 makes a ConnectivityManager network request with a WPA2 specifier,
 * first replacing any earlier callback held in wifiCallback. Any other mode edits the saved
 * WifiManager configuration and enables it, trying up to three times. Mode 0 leaves later results
 * to NetworkCallbackAdapter, while the other mode ends by calling reportFailure.
 */
package app.setup2;

import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;

import app.common.ConcatHelper;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;
import java.util.List;

public final class WifiConnectThread extends Thread {
    public final int mode;
    public final ConnectFragment owner;

    public WifiConnectThread(ConnectFragment connectFragment, int i) {
        this.mode = i;
        this.owner = connectFragment;
    }

    @Override
    public final void run() {
        ConnectFragment connectFragment = this.owner;
        switch (this.mode) {
            case 0:
                ConnectivityManager connectivityManager = (ConnectivityManager) connectFragment.getActivity().getApplicationContext().getSystemService("connectivity");
                NetworkCallbackAdapter networkCallbackAdapter = connectFragment.wifiCallback;
                // The earlier request is released first, so a repeated attempt does not leave the
                // old callback registered.
                if (!(networkCallbackAdapter == null || connectivityManager == null)) {
                    connectivityManager.unregisterNetworkCallback(networkCallbackAdapter);
                    connectFragment.wifiCallback = null;
                }
                if (connectivityManager != null) {
                    // The adapter is stored before the request, so a later attempt can find and
                    // unregister it.
                    connectFragment.wifiCallback = new NetworkCallbackAdapter(this, connectivityManager);
                    WifiNetworkSpecifier networkSpecifier = new WifiNetworkSpecifier.Builder().setSsid(connectFragment.networkSsid).setWpa2Passphrase(connectFragment.networkPassword).build();
                    // Transport 1 is TRANSPORT_WIFI, and capability 12 is NET_CAPABILITY_INTERNET.
                    // Removing it lets a network with no internet access satisfy the request.
                    NetworkRequest networkRequest = (NetworkRequest) new NetworkRequest.Builder().addTransportType(1).removeCapability(12).setNetworkSpecifier(networkSpecifier).build();
                    // With the 30000 ms timeout, the callback's unavailable path fires if no
                    // matching network appears within 30 seconds.
                    connectivityManager.requestNetwork(networkRequest, connectFragment.wifiCallback, 30000);
                    return;
                }
                // Without a connectivity service, the attempt ends at once through reportFailure.
                connectFragment.reportFailure();
                return;
            default:
                // A null WifiManager skips all attempts and goes straight to reportFailure.
                WifiManager wifiManager = (WifiManager) connectFragment.getActivity().getApplicationContext().getSystemService("wifi");
                if (wifiManager != null) {
                    // Tries up to three times, without waiting between attempts.
                    for (int i = 3; i > 0; i--) {
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        String ssid = wifiInfo.getSSID();
                        int ipAddress = wifiInfo.getIpAddress();
                        if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
                            ipAddress = Integer.reverseBytes(ipAddress);
                        }
                        // toByteArray gives the minimal two's-complement bytes, so the array is
                        // shorter than 4 when the leading octet is 0. For example, no address (0)
                        // gives one byte, and getByAddress then throws UnknownHostException, which
                        // is caught below.
                        byte[] addressBytes = BigInteger.valueOf((long) ipAddress).toByteArray();
                        try {
                            InetAddress.getByAddress(addressBytes).getHostAddress();
                        } catch (UnknownHostException e) {
                            e.toString();
                        }
                        WifiInfo wifiInfo2 = wifiManager.getConnectionInfo();
                        int networkId = wifiInfo2.getNetworkId();
                        int linkSpeed = wifiInfo2.getLinkSpeed();
                        if (networkId != -1 && linkSpeed != -1) {
                            ssid.compareTo(connectFragment.networkSsid);
                        }
                        String str = connectFragment.networkSsid;
                        String str2 = connectFragment.networkPassword;
                        WifiConfiguration wifiConfiguration = new WifiConfiguration();
                        // WifiConfiguration expects a plain SSID and passphrase wrapped in double
                        // quotes, so MyNet becomes "MyNet".
                        wifiConfiguration.SSID = ConcatHelper.concat("\"", str, "\"");
                        wifiConfiguration.preSharedKey = ConcatHelper.concat("\"", str2, "\"");
                        // The saved list is searched only after disconnect reports success. If
                        // disconnect fails, this attempt changes nothing and the loop moves on.
                        if (wifiManager.disconnect()) {
                            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
                            int i2 = -1;
                            int i3 = 0;
                            while (true) {
                                if (i3 < configuredNetworks.size()) {
                                    WifiConfiguration wifiConfiguration2 = (WifiConfiguration) configuredNetworks.get(i3);
                                    // Saved entries are matched by the quoted SSID, and the first
                                    // saved network with the same name has its id reused.
                                    if (wifiConfiguration.SSID.equals(wifiConfiguration2.SSID)) {
                                        i2 = wifiConfiguration2.networkId;
                                        wifiConfiguration.networkId = i2;
                                        break;
                                    } else {
                                        i3++;
                                    }
                                } else {
                                    break;
                                }
                            }
                            // A found entry is updated in place with the new passphrase. Otherwise
                            // a new one is added and its returned id is used, which is -1 if
                            // adding fails.
                            if (i2 != -1) {
                                wifiManager.updateNetwork(wifiConfiguration);
                            } else {
                                i2 = wifiManager.addNetwork(wifiConfiguration);
                            }
                            // Passing true to enableNetwork asks the system to use this network in
                            // place of others. Success ends the loop before the remaining
                            // attempts.
                            if (wifiManager.enableNetwork(i2, true)) {
                                break;
                            }
                        }
                    }
                }
                // Ends the loading state whether or not an attempt succeeded; any success must be
                // noticed elsewhere.
                connectFragment.reportFailure();
                return;
        }
    }
}
