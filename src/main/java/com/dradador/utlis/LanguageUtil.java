package com.dradador.utlis;

import android.app.Activity;
import android.content.Intent;

import java.util.Locale;

/**
 * Restarts the app at its first screen when the system language changed while it was running,
 * so every screen is built again with the new strings.
 */
public class LanguageUtil {
    private static String sLocale;

    public static boolean isLanguageChanged(Activity activity, Class<?> restartTarget) {
        Locale locale = activity.getResources().getConfiguration().locale;
        String current = locale.toString();
        if (sLocale == null) {
            sLocale = current;
            return false;
        }
        if (sLocale.equals(current)) {
            return false;
        }
        LogUtils.i("LanguageUtil: language changed " + sLocale + " -> " + current);
        sLocale = current;
        Intent intent = new Intent(activity, restartTarget);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        return true;
    }
}
