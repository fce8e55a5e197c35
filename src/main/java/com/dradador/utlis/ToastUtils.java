/*
 * Every call ends in showToast(context, msg, duration, center). It cancels the previous toast and
 * any pending timed cancel, builds the new toast on the application context, shows it and keeps it
 * in the static field. For a duration in milliseconds it also schedules its own cancel on the main
 * looper.
 */
package com.dradador.utlis;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts. A duration is Toast.LENGTH_SHORT / LENGTH_LONG or a time in milliseconds; a new toast
 * replaces the one still showing.
 */
public class ToastUtils {
    private static Toast toast;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, String msg, int duration) {
        showToast(context, msg, duration, false);
    }

    /** center: show in the middle of the screen instead of at the bottom. */
    public static void showToast(Context context, String msg, int duration, boolean center) {
        if (toast != null) {
            toast.cancel();
        }
        // Clearing every pending callback drops the previous toast's timed cancel, so that cancel
        // cannot cut short the new toast.
        handler.removeCallbacksAndMessages(null);
        // Android toasts have only two lengths. LENGTH_LONG or any value above 2000 picks long;
        // everything else picks short, so 3000 gives a long toast that is cut off at 3 s.
        final Toast t = Toast.makeText(context.getApplicationContext(), msg,
                duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (center) {
            t.setGravity(Gravity.CENTER, 0, 0);
        }
        t.show();
        toast = t;
        // LENGTH_SHORT is 0 and LENGTH_LONG is 1, so any value above 1 is read as milliseconds.
        // For example, 1500 gives a short toast that is cancelled after 1.5 s.
        if (duration > Toast.LENGTH_LONG) {
            handler.postDelayed(t::cancel, duration);
        }
    }

    public static void showToastLong(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    public static void showToastShort(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToastShortTest(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToastSpecial(Context context, String msg, int duration) {
        showToast(context, msg, duration, true);
    }
}
