/*
 * Draws twelve radial strokes around the centre, and a repeating ValueAnimator steps which stroke
 * is brightest; each step stores mStep and redraws. The animator runs only while the view is shown
 * and attached: it is started or cancelled on each visibility change and cancelled on detach.
 */
package com.dradador.view.SmarLinkView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A waiting spinner: twelve petals around a centre, their brightness turning round while the
 * view is shown.
 */
public class ChrysanthemumLoadingView extends View {
    private static final int PETALS = 12;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Counts from 0 to 12 once a second; the value 12 draws the same as 0 because onDraw works
     * modulo PETALS.
     */
    private final ValueAnimator mAnimator = ValueAnimator.ofInt(0, PETALS);
    private int mStep;

    public ChrysanthemumLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(a -> {
            mStep = (int) a.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown also checks that every ancestor is visible, so a spinner inside a hidden parent
        // stops too.
        if (isShown() && isAttachedToWindow()) {
            mAnimator.start();
        } else {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 32 dp square; resolveSize uses a different size only when the parent's spec is
        // exact or smaller.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        // The stroke is a sixth of the radius; for example, a 96 px view has r = 48 and 8 px
        // strokes.
        mPaint.setStrokeWidth(r / 6);
        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        for (int i = 0; i < PETALS; i++) {
            // With offset k = (i - mStep + 12) % 12, alpha is 255 - k*255/14, so k = 0 is fully
            // opaque and k = 11 gets 255 - 200 = 55; adding PETALS keeps the left side
            // non-negative.
            mPaint.setAlpha(255 - ((i - mStep + PETALS) % PETALS) * 255 / (PETALS + 2));
            // Each petal runs from 45% to 90% of the radius, pointing up from the centre before
            // the rotation is applied.
            canvas.drawLine(0, -r * 0.45f, 0, -r * 0.9f, mPaint);
            // 30 degrees per petal, so twelve turns bring the canvas back round before restore.
            canvas.rotate(360f / PETALS);
        }
        canvas.restore();
    }
}
