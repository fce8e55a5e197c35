/*
 * Draws a tree-like icon: a rounded square at the top center, joined by lines to three rounded
 * squares along the bottom, in a color read from a resource id. onMeasure keeps the view square
 * when only its width is fixed. draw lays out every shape from the width alone and uses the width
 * for vertical positions too.
 */
package com.dradador.view.LedView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dradador.R;
import com.dradador.utlis.LogUtils;

public class SyncIconView extends View {

    private Paint mPaint;
    /**
     * Holds a color resource id rather than a color value; it is resolved on every draw.
     */
    private int mColorId;

    public SyncIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mColorId = R.color.led_imageBack01;
        //初始化
        initView();
    }

    private void initView() {

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(0);
        setBackgroundColor(getResources().getColor(R.color.transparent));


    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        LogUtils.i("tag" + "onMeasure: widthMode=" + widthSpecMode + " heightMode=" + heightSpecMode);


        // When the width is exact and the height is not, the view is made square. Under AT_MOST
        // the side is capped by the offered height, and under UNSPECIFIED it equals the width.
        // Every other pair of modes uses the default measuring.
        if (widthSpecMode == MeasureSpec.EXACTLY &&
                heightSpecMode != MeasureSpec.EXACTLY) {

            int specWidth = MeasureSpec.getSize(widthMeasureSpec);

            if (heightSpecMode == MeasureSpec.AT_MOST) {
                int specHeight = MeasureSpec.getSize(heightMeasureSpec);
                int setHeight = Math.min(specWidth, specHeight);
                setMeasuredDimension(specWidth, setHeight);
            } else { //MeasureSpec.UNSPECIFIED
                setMeasuredDimension(specWidth, specWidth);
            }


        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        mPaint.setColor(getResources().getColor(mColorId));

        int rw = getWidth() / 10;
        int padding = getWidth() / 50;//边距

        // Squares are 35% of the width. At width 500, rw is 50, padding is 10 and rh is 175, so
        // the top square spans x 163 to 337 and y 10 to 185, and the bottom row spans y 315 to
        // 490.
        int rh = (int) (rw * 3.5);//方块边长

        canvas.drawRoundRect(new RectF(getWidth() / 2 - rh / 2, padding, getWidth() / 2 + rh / 2, padding + rh), 2, 2, mPaint);

        canvas.drawRoundRect(new RectF(padding, getWidth() - rh - padding, padding + rh, getWidth() - padding), 2, 2, mPaint);

        canvas.drawRoundRect(new RectF(getWidth() / 2 - rh / 2, getWidth() - rh - padding, getWidth() / 2 + rh / 2, getWidth() - padding), 2, 2, mPaint);

        canvas.drawRoundRect(new RectF(getWidth() - padding - rh, getWidth() - rh - padding, getWidth() - padding, getWidth() - padding), 2, 2, mPaint);

        mPaint.setStrokeWidth(2);
        // The two side lines run down from mid-height to the bottom squares at their centers, and
        // the middle line runs from the top square down. The last line joins them at mid-height,
        // extended by one pixel at each end.
        canvas.drawLine(padding + rh / 2, getWidth() / 2, padding + rh / 2, getWidth() - rh - padding, mPaint);//线条

        canvas.drawLine(getWidth() / 2, padding + rh, getWidth() / 2, getWidth() - rh - padding, mPaint);

        canvas.drawLine(getWidth() - padding - rh / 2, getWidth() / 2, getWidth() - padding - rh / 2, getWidth() - rh - padding, mPaint);

        canvas.drawLine(padding + rh / 2 - 1, getWidth() / 2, getWidth() - padding - rh / 2 + 1, getWidth() / 2, mPaint);
    }


    /**
     * Takes a color resource id, not a color value, and redraws the view with it.
     */
    public void setPaintBackgroundColor(int colorId) {
        mColorId = colorId;
        invalidate();
    }
}
