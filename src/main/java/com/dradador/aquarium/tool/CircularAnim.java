package com.dradador.aquarium.tool;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Shows or hides a view with a circular reveal from its centre; a view not yet on screen just
 * gets its visibility set.
 */
public class CircularAnim {

    private static final long DURATION = 400;

    public static VisibleBuilder show(View view) {
        return new VisibleBuilder(view, true);
    }

    public static VisibleBuilder hide(View view) {
        return new VisibleBuilder(view, false);
    }

    public static class VisibleBuilder {
        private final View view;
        private final boolean show;

        VisibleBuilder(View view, boolean show) {
            this.view = view;
            this.show = show;
        }

        public void go() {
            if (!view.isAttachedToWindow() || view.getWidth() == 0) {
                view.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                return;
            }
            if (show == (view.getVisibility() == View.VISIBLE)) return;
            int cx = view.getWidth() / 2;
            int cy = view.getHeight() / 2;
            float full = (float) Math.hypot(cx, cy);
            Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, show ? 0 : full, show ? full : 0);
            anim.setDuration(DURATION);
            if (show) {
                view.setVisibility(View.VISIBLE);
            } else {
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.INVISIBLE);
                    }
                });
            }
            anim.start();
        }
    }
}
