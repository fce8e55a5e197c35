/*
 * Converts density-independent pixels to pixels using the system display density, with no
 * rounding.
 */
package com.dradador.view.simpleTooltip;

import android.content.res.Resources;

public final class SimpleTooltipUtils {

    private SimpleTooltipUtils() {
    }

    public static float pxFromDp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
