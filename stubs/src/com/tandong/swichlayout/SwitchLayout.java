// Stand-in for the SwitchLayout library (library not served): slides an activity's content view in
// (isEnd false) or out (isEnd true) sideways with a translate animation. Called before setContentView,
// it animates the window's content frame, so the layout set next slides in.
package com.tandong.swichlayout;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

public class SwitchLayout {
    private static final long DURATION = 400;

    /** Content moves towards the left: enters from the right edge. */
    public static void getSlideToLeft(Activity activity, boolean isEnd, Interpolator interpolator) {
        slide(activity, isEnd ? 0f : 1f, isEnd ? -1f : 0f, interpolator);
    }

    /** Content moves towards the right: enters from the left edge. */
    public static void getSlideToRight(Activity activity, boolean isEnd, Interpolator interpolator) {
        slide(activity, isEnd ? 0f : -1f, isEnd ? 1f : 0f, interpolator);
    }

    private static void slide(Activity activity, float fromX, float toX, Interpolator interpolator) {
        View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
                Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        animation.setFillAfter(toX != 0f);
        if (interpolator != null) {
            animation.setInterpolator(interpolator);
        }
        content.startAnimation(animation);
    }
}
