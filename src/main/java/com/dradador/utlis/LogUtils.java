/*
 * Thin wrappers over android.util.Log, one per log level, that put every message under the one
 * fixed TAG; they take only a message, with no throwable.
 */
package com.dradador.utlis;

import android.util.Log;

/**
 * App-wide log calls, all under one tag.
 */
public class LogUtils {
    private static final String TAG = "dradador";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void wtf(String msg) {
        Log.wtf(TAG, msg);
    }
}
