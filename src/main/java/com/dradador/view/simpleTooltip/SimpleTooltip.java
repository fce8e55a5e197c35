/*
 * Wraps an inflated layout in a PopupWindow set up from a Builder. show measures the content,
 * places it beside the anchor's screen position, clamps it onto the display, can dim the screen
 * behind it and can start a looping float animation. A touch interceptor closes the tooltip on an
 * inside press or an outside touch, as configured, and every dismissal cancels the animation. The
 * constructor inflates contentLayout, and show reads anchorView, so both need to be set on the
 * Builder.
 */
package com.dradador.view.simpleTooltip;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A tooltip: the content layout shown beside an anchor view, on the side the gravity names
 * (TOP, BOTTOM, START/LEFT, END/RIGHT; anything else centres it on the anchor).
 */
public class SimpleTooltip {
    private final Builder mBuilder;
    private final PopupWindow mPopupWindow;
    private final View mContentView;
    private ObjectAnimator mAnimator;

    private SimpleTooltip(Builder builder) {
        mBuilder = builder;
        mContentView = LayoutInflater.from(builder.context).inflate(builder.contentLayout, null);
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A modal tooltip takes the input focus, so the screen under it gets no touches.
        mPopupWindow.setFocusable(builder.modal);
        mPopupWindow.setOutsideTouchable(builder.dismissOnOutsideTouch);
        mPopupWindow.setTouchInterceptor((v, event) -> {
            // ACTION_OUTSIDE arrives only when the window is outside touchable, which here follows
            // dismissOnOutsideTouch.
            boolean outside = event.getAction() == MotionEvent.ACTION_OUTSIDE;
            boolean inside = !outside && event.getAction() == MotionEvent.ACTION_DOWN;
            // For example, with dismissOnInsideTouch true, a press on the tooltip closes it; with
            // it false, the press goes on to the content.
            if ((inside && builder.dismissOnInsideTouch) || (outside && builder.dismissOnOutsideTouch)) {
                dismiss();
                // Returning true consumes the event, so the content does not also handle the press
                // that closed it.
                return true;
            }
            return false;
        });
        mPopupWindow.setOnDismissListener(() -> {
            // The animation repeats forever, so it has to be cancelled here or it would keep
            // running after the window closes.
            if (mAnimator != null) {
                mAnimator.cancel();
            }
        });
    }

    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void show() {
        View anchor = mBuilder.anchorView;
        DisplayMetrics dm = anchor.getResources().getDisplayMetrics();
        // Measuring against the screen size at most gives the wrap-content layout real dimensions
        // before it is placed.
        mContentView.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
        int w = mContentView.getMeasuredWidth();
        int h = mContentView.getMeasuredHeight();
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        // The default centres the tooltip on the anchor: an anchor at x = 100 that is 200 wide,
        // with content 120 wide, gives x = 100 + 40 = 140.
        int x = loc[0] + (anchor.getWidth() - w) / 2;
        int y = loc[1] + (anchor.getHeight() - h) / 2;
        // getAbsoluteGravity turns START and END into LEFT or RIGHT for the layout direction. The
        // checks below compare exactly, so a combination such as TOP|LEFT stays centred.
        int gravity = Gravity.getAbsoluteGravity(mBuilder.gravity, anchor.getLayoutDirection());
        boolean vertical = true;
        if (gravity == Gravity.TOP) {
            // The content's bottom edge meets the anchor's top edge.
            y = loc[1] - h;
        } else if (gravity == Gravity.BOTTOM) {
            y = loc[1] + anchor.getHeight();
        } else if (gravity == Gravity.LEFT) {
            x = loc[0] - w;
            vertical = false;
        } else if (gravity == Gravity.RIGHT) {
            x = loc[0] + anchor.getWidth();
            vertical = false;
        }
        // Clamps the tooltip onto the screen: on a 1080 px wide screen with w = 300, x = 900
        // becomes 780, and a negative x becomes 0.
        x = Math.max(0, Math.min(x, dm.widthPixels - w));
        y = Math.max(0, Math.min(y, dm.heightPixels - h));
        mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        // After showing, the content's root view holds the popup window's layout parameters.
        View root = mContentView.getRootView();
        // Dimming happens only when the overlay is not transparent and the root really carries
        // window parameters.
        if (!mBuilder.transparentOverlay && root.getLayoutParams() instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // Darkens the screen behind the tooltip by 40%.
            lp.dimAmount = 0.4f;
            ((WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(root, lp);
        }
        // A zero or negative duration turns the float animation off even when animated is set.
        if (mBuilder.animated && mBuilder.animationDuration > 0) {
            // Floats back and forth along the side it sits on.
            mAnimator = ObjectAnimator.ofFloat(mContentView, vertical ? "translationY" : "translationX",
                    -mBuilder.animationPadding / 2, mBuilder.animationPadding / 2);
            mAnimator.setDuration(mBuilder.animationDuration);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setRepeatMode(ValueAnimator.REVERSE);
            mAnimator.start();
        }
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        /**
         * By default the tooltip shows below the anchor.
         */
        private int gravity = Gravity.BOTTOM;
        private int contentLayout;
        private boolean dismissOnInsideTouch = true;
        private boolean dismissOnOutsideTouch = true;
        /**
         * Off by default, so the screen under the tooltip still receives touches.
         */
        private boolean modal = false;
        private boolean transparentOverlay = true;
        private boolean animated = false;
        private long animationDuration = 800;
        /**
         * Stays 0 unless set, and then the float animation does not move.
         */
        private float animationPadding;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder contentView(int layoutId) {
            this.contentLayout = layoutId;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismiss) {
            this.dismissOnInsideTouch = dismiss;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismiss) {
            this.dismissOnOutsideTouch = dismiss;
            return this;
        }

        /** Without a transparent overlay the screen behind is dimmed while the tooltip shows. */
        public Builder transparentOverlay(boolean transparent) {
            this.transparentOverlay = transparent;
            return this;
        }

        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder animationDuration(long duration) {
            this.animationDuration = duration;
            return this;
        }

        public Builder animationPadding(float padding) {
            this.animationPadding = padding;
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
