/*
 * Wraps the platform vibrator service: each vibrate call fetches the service into one shared
 * static field, and stop cancels whatever vibrator that field last held.
 */
package com.dradador.view.LxAquariumView;

import android.content.Context;
import android.os.Vibrator;

public class VibrateHelp {

    private static Vibrator vibrator;

    public static void vSimple(Context context, int time) {
        //获取震动器
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(time);
    }


    public static void vComplicated(Context context, long[] pattern, int repeat) {
        //pattern 指的是震动数组。定义了【停止、震动、停止】循环。
        //repeat 指定了第几个数组从哪里重复，-1表示不重复。
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(pattern, repeat);
    }

    /**
     * Does nothing until vSimple or vComplicated has run at least once.
     */
    public static void stop() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

}
