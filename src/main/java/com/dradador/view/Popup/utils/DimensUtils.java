package com.dradador.view.Popup.utils;

import android.content.Context;

/**
 * Converts dp to pixels with the display density of the given context.
 */
public class DimensUtils {

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
