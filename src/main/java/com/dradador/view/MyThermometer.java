/*
 * Custom view that paints a thermometer as three nested colored layers: an outer outline, a middle
 * wall and an inner column whose height follows the temperature. The constructor reads colors and
 * the starting temperature from the MyThermometer styled attributes. setInitTemperature replaces
 * the value and requests a redraw. onDraw derives every size from the view width, so the drawing
 * scales with it.
 */
package com.dradador.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dradador.R;

public class MyThermometer extends View {
    private float mCrustHeight = 0;
    private float mCrustWidth = 0;
    private int mCrustColor = 0;
    private int mInternalColor = 0;
    private int mLiquidColor = 0;
    /**
     * Temperature at which the column reaches the tube top; onDraw clamps larger values to it.
     */
    private float mMaxTemper = 50;
    private float mInitTemperature = 0;

    float circleX = 0;
    float circleY = 0;
    Paint liquidPaint;
    Paint crustPaint;
    Paint internalPaint;
    Paint linePaint;

    public MyThermometer(Context context) {
        this(context, null);
    }

    public MyThermometer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyThermometer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources.Theme theme = context.getTheme();
        TypedArray attributes = theme.obtainStyledAttributes(attrs, R.styleable.MyThermometer, defStyle, 0);
        // Attribute index 3 is read as text and parsed to a float. Indices 0, 5 and 4 give the
        // crust, liquid and internal colors, defaulting to blue, white and red.
        mInitTemperature = Float.valueOf(attributes.getString(3));
        mCrustColor = attributes.getColor(0, Color.BLUE);
        mLiquidColor = attributes.getColor(5, Color.WHITE);
        mInternalColor = attributes.getColor(4, Color.RED);
        Log.i("MyThermometer", mInitTemperature + "");
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is divided as an int, so a 600 px view gives a tube width of 100 and a tube
        // height of 300.
        mCrustWidth = getWidth() / 6;
        mCrustHeight = mCrustWidth * 3;
        if (mInitTemperature > mMaxTemper) {
            // The clamped value is written back to the field, so it stays at the maximum for later
            // draws.
            mInitTemperature = mMaxTemper;
        }
        liquidPaint = new Paint();
        crustPaint = new Paint();
        internalPaint = new Paint();
        liquidPaint.setStyle(Paint.Style.FILL);
        crustPaint.setStyle(Paint.Style.FILL);
        internalPaint.setStyle(Paint.Style.FILL);
        liquidPaint.setColor(mLiquidColor);
        crustPaint.setColor(mCrustColor);
        internalPaint.setColor(mInternalColor);
        liquidPaint.setAntiAlias(true);
        crustPaint.setAntiAlias(true);
        internalPaint.setAntiAlias(true);
        liquidPaint.setStrokeWidth(5);
        crustPaint.setStrokeWidth(5);
        internalPaint.setStrokeWidth(5);
        circleX = canvas.getWidth() / 2;
        // The bulb center sits three quarters of the way down the canvas.
        circleY = (float) (canvas.getHeight() - canvas.getHeight() / 4);
        //画液面（大圆）
        canvas.drawCircle(circleX, circleY, mCrustWidth, liquidPaint);
        // Layers are painted outermost first, so each smaller shape covers the middle of the
        // previous one. With width 100, the outer bulb has radius 100 and the tube is 100 wide.
        // Its cap has radius 50, centered at the tube top, circleY - 400.
        canvas.drawRect(circleX - mCrustWidth * 0.5f, circleY - mCrustWidth - mCrustHeight,
                circleX + mCrustWidth * 0.5f, circleY - mCrustWidth * 0.5f, liquidPaint);
        canvas.drawCircle(circleX, circleY - mCrustWidth * 1.5f - mCrustHeight
                        + (circleX + mCrustWidth * 0.5f - (circleX - mCrustWidth * 0.5f)) / 2,
                (circleX + mCrustWidth * 0.5f - (circleX - mCrustWidth * 0.5f)) / 2, liquidPaint);
        //画管壁（大圆）
        canvas.drawCircle(circleX, circleY, mCrustWidth - mCrustWidth / 6, crustPaint);
        // The wall bulb radius is five sixths of the width (83.33 for 100). The wall tube and cap
        // extend 0.4 of that to each side (33.33).
        canvas.drawRect(circleX - (mCrustWidth - mCrustWidth / 6) * .4f, circleY - mCrustWidth - mCrustHeight,
                circleX + (mCrustWidth - mCrustWidth / 6) * .4f, circleY - mCrustWidth * 0.5f, crustPaint);
        canvas.drawCircle(circleX, circleY - mCrustWidth - mCrustHeight, (circleX + (mCrustWidth - mCrustWidth / 6) * .4f - (circleX - (mCrustWidth - mCrustWidth / 6) * .4f)) / 2, crustPaint);
        //画内部（大圆）
        float internalX = mCrustWidth - mCrustWidth / 6 - (mCrustWidth - mCrustWidth / 6) / 3;
        // internalX works out to five ninths of the width (55.56 for 100). dPer spreads
        // mCrustHeight + internalX over the range, giving 7.11 px per degree here.
        float dPer = (mCrustHeight + internalX) / mMaxTemper;
        canvas.drawCircle(circleX, circleY, internalX, internalPaint);
        // The column half width and cap radius are internalX * 0.2 (11.11). At the maximum
        // temperature the cap top lands exactly at circleY - mCrustWidth - mCrustHeight, the tube
        // top. At zero it stays inside the bulb.
        canvas.drawRect(circleX - internalX * .2f, circleY - internalX - dPer * mInitTemperature + (circleX + internalX * .2f - (circleX - internalX * .2f)) / 2,
                circleX + internalX * .2f, circleY - mCrustWidth * 0.5f, internalPaint);
        canvas.drawCircle(circleX, circleY - dPer * mInitTemperature - internalX + (circleX + internalX * .2f - (circleX - internalX * .2f)) / 2,
                (circleX + internalX * .2f - (circleX - internalX * .2f)) / 2, internalPaint);

        //高光
        canvas.drawRect(circleX - mCrustWidth * 0.4f, circleY - mCrustWidth - mCrustHeight * 0.44f, circleX, circleY - mCrustWidth - mCrustHeight * 0.36f, liquidPaint);
        // This strip and the previous one cover the left half of the tube at 36–44% and 76–84% of
        // its height above the bulb. They are drawn last so they sit over the column.
        canvas.drawRect(circleX - mCrustWidth * 0.4f, circleY - mCrustWidth - mCrustHeight * 0.84f, circleX, circleY - mCrustWidth - mCrustHeight * 0.76f, liquidPaint);


    }

    //设置温度值（液面高度）
    public void setInitTemperature(String initTemperature) {
        // invalidate schedules onDraw, which clamps the value and repaints the column.
        this.mInitTemperature = Float.valueOf(initTemperature);
        invalidate();
    }
}
