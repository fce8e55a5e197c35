/*
 * Holds string constants for a log tag, an app key and a channel name.
 */
package com.dradador.utlis;

public class UmengHelper {
    private static final String TAG = "UmengHelper";
    public static final String APP_KEY = "YOUR_UMENG_APP_KEY"; // use your Umeng key.
    public static final String CHANNEL = "Umeng";
}
