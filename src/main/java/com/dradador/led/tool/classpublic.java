/*
 * Stores and reads one integer under the key codenum in the private SharedPreferences file named
 * code.
 */
package com.dradador.led.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class classpublic {
    private static final String TAG = "classpublic";

    /**
     * 从SharedPreferences中读取codenum的值
     **/
    public static int getSettingInt(Context context) {
        // A missing value gives 0, and so does a stored non-int value, whose ClassCastException is
        // swallowed.
        SharedPreferences sp = context.getSharedPreferences("code", Context.MODE_PRIVATE);
        int values = 0;
        try {
            values = sp.getInt("codenum", 0);//读取不到时默认值为0
        } catch (Exception e) {
        }
        ;
        Log.i(TAG, "values=" + values);
        return values;
    }

    public static boolean setSettingInt(Context context, int code) {
        try {
            SharedPreferences sp = context.getSharedPreferences("code", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("codenum", code);
            // commit writes synchronously. The method returns false only if an exception is
            // thrown, not when commit reports failure.
            editor.commit();
        } catch (Exception e) {
            return false;
        }
        ;
        return true;
    }
}
