// Stand-in for the MLwifi library, written for this project.
package com.airlinemates.mlwifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import anywheresoftware.b4a.BA;

/** Wi-Fi state through WifiManager and ConnectivityManager. */
@SuppressWarnings("deprecation")
public class MLwifi {
    static WifiManager wifi() {
        return (WifiManager) BA.applicationContext.getSystemService(Context.WIFI_SERVICE);
    }

    static WifiInfo info() {
        return wifi().getConnectionInfo();
    }

    public static boolean isWifiEnabled() {
        return wifi().isWifiEnabled();
    }

    public static void EnableWifi(boolean on) {
        wifi().setWifiEnabled(on);
    }

    /** True when the active network goes over Wi-Fi. */
    public static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) BA.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities c = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return c != null && c.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /** "" when the adapter is on no network. */
    public static String WifiSSID() {
        String s = info() == null || info().getNetworkId() == WifiConfiguration.INVALID_NETWORK_ID ? null : info().getSSID();
        return s == null ? "" : s.replace("\"", "");
    }

    /** The dotted IPv4 address of the Wi-Fi connection, "" when it has none. */
    public static String WifiIpAddress() {
        int ip = info() == null ? 0 : info().getIpAddress();
        return ip == 0 ? "" : (ip & 255) + "." + (ip >> 8 & 255) + "." + (ip >> 16 & 255) + "." + (ip >>> 24);
    }

    public static String WifiMACAddress() {
        String m = info() == null ? null : info().getMacAddress();
        return m == null ? "" : m;
    }

    /** Signal strength from 0 to 100. */
    public static int WifiSignalPct() {
        return info() == null ? 0 : WifiManager.calculateSignalLevel(info().getRssi(), 101);
    }
}
