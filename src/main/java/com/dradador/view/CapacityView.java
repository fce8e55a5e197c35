/*
 * CapacityView draws a gray bulb-shaped outline with a coloured level bar inside it and a
 * percentage label, all sized from the canvas. onDraw divides the width and height into Part (6)
 * units, and every position is derived from these units and from Radius. The bar's height and
 * colour follow mCapacity, which setPower updates before calling invalidate() to redraw.
 */
package com.dradador.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CapacityView extends View {

    private Paint mPaint;
    /**
     * These are recomputed from the canvas on every draw, so the shape scales with the view size.
     */
    private float width=0f,hight=0f,Part_width=0f,Part_hight=0f;
    private int Part=6;
    private int mCapacity=100;


    public CapacityView(Context context) {
        this(context,null);
    }

    public CapacityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CapacityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width=canvas.getWidth();
        hight=canvas.getHeight();
        Part_width=width/Part;
        Part_hight=hight/Part;

        // A new Paint is built on every draw and then restyled step by step, so the later colour
        // and style changes depend on this order.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(2f);
        //开始画一个灯泡
        //灯泡底部圆的半径
        float Radius=Part_width/1.5f;
        //灯泡底部圆的圆心
        float save_circle_y=hight-Part_hight;
        float save_circle_half=Part_width/2f;
        float save_circle_x=Part_width*2f;
        canvas.drawCircle(save_circle_x, save_circle_y, Radius, mPaint);//底部圆圈
        float rect_x=save_circle_x-Radius;
        float rect_y=Part_hight;
        canvas.drawRect(new RectF(rect_x,rect_y,save_circle_x+Radius,save_circle_y), mPaint);
        float circle_y=Part_hight/2;
        canvas.drawOval(new RectF(save_circle_x-(Radius*1.5f),circle_y,save_circle_x+(Radius*1.5f),Part_hight+Radius/10), mPaint);
        mPaint.setStyle(Paint.Style.FILL);

        mPaint.setColor(Color.WHITE);
        float rec2_y=save_circle_y-(save_circle_half-Radius);
        // rec2_hight is the scale used for the bar; the percentage step below is 5% of it.
        float rec2_hight=rec2_y-(rect_x+(save_circle_half-Radius));
        float rec2_x=save_circle_x-save_circle_half+2;

        mPaint.setStyle(Paint.Style.STROKE);

        canvas.drawLine(rec2_x,rect_y-Radius/15f,rec2_x,rec2_y,mPaint);
        canvas.drawLine(save_circle_x+save_circle_half-2,rect_y-Radius/15f,save_circle_x+save_circle_half-2,rec2_y,mPaint);

        float oval_y=Part_hight;
        canvas.drawOval( new RectF(save_circle_x-(Radius*1.5f)+(Radius/5f),oval_y/2+(Radius/5f)
                ,save_circle_x+(Radius*1.5f)-(Radius/4f)
                ,Part_hight+Radius/10-(Radius/10)), mPaint);
        //设置进度单位
        float prointHight=(rec2_hight/100)*5;
        float cuotom_y=rec2_y-prointHight;
        float cuotom_y2=rec2_y+prointHight;

        // At 0 the bar is drawn as an outline, and above 0 it is filled. Values above 20 are
        // green, 1 to 20 red, and 0 white.
        if(mCapacity>0){
            mPaint.setStyle(Paint.Style.FILL);
        }else{
            mPaint.setStyle(Paint.Style.STROKE);
        }
        if(mCapacity>20){
            mPaint.setColor(Color.GREEN);
        }else if(mCapacity<=20&&mCapacity!=0){
            mPaint.setColor(Color.RED);
        }
        else if(mCapacity==0){
            mPaint.setColor(Color.WHITE);
        }

        // pro_h is the height of one percent of the bar.
        float pro_h=(rec2_hight+(cuotom_y2-cuotom_y)/2)/100;
        //画里面的进度条
        canvas.drawRect(new RectF(rec2_x,rec2_y-(mCapacity>5?mCapacity-5:0)*pro_h,save_circle_x+save_circle_half-2,rec2_y)
                , mPaint);
        //画进度条底部半圆
        canvas.drawArc(new RectF(rec2_x,cuotom_y,save_circle_x+save_circle_half-2,cuotom_y2),0,180,false,mPaint);
        // The text size scales with the width: a 320 px wide canvas gives 320/320*8*7 = 56.
        mPaint.setTextSize(this.width/320*8*7);//电量数值字体大小
        canvas.drawText(mCapacity+"%", save_circle_x+Radius+Radius, rec2_y-(pro_h*50), mPaint);
        // The same half-arc is drawn again as a thin white outline over the coloured one.
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        canvas.drawArc(new RectF(rec2_x,cuotom_y,save_circle_x+save_circle_half-2,cuotom_y2),0,180,false,mPaint);
    }

    /**
     * A negative value is shown as 100; other values are stored as given.
     */
    public void setPower(int power){
        mCapacity =power;
        if(mCapacity<0){
            mCapacity =100;
        }
        invalidate();
    }

    public int getPower(){
        return mCapacity;
    }
}
