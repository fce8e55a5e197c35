// Stand-in for the esptouch library's network helper (library not served): the device's Wi-Fi IPv4 address.
package com.espressif.iot.esptouch.util;

import android.content.Context;
import android.net.wifi.WifiManager;

public class TouchNetUtil {
    /** The Wi-Fi interface's IPv4 address as "a.b.c.d" ("0.0.0.0" when not connected). */
    public static String getStringAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi == null || wifi.getConnectionInfo() == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }
}
