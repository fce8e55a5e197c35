package com.dradador.utlis;

import android.content.Context;

import com.dradador.ZetlightMainActivity;

/**
 * dp to px, rounded to nearest (same conversion as ZetlightMainActivity.dip2px).
 */
public class DporXp {

    public static int Dp2Px(Context context, float dp) {
        return ZetlightMainActivity.dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return ZetlightMainActivity.dip2px(context, dp);
    }
}
