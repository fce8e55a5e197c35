// Stand-in for the SwitchLayout library's effect presets (library not served): interpolators for the slides.
package com.tandong.swichlayout;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class BaseEffects {
    /** Fast start, slow finish. */
    public static Interpolator getQuickToSlowEffect() {
        return new DecelerateInterpolator();
    }
}
