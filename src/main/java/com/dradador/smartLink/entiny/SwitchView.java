/*
 * Custom toggle drawn as a pill-shaped background with a white circular knob. A tap, or
 * setSwitchState with a new value, goes through onClick: it flips isOpen, switches the background
 * paint between the closed and open colours, tells the listener and redraws. setDefaultSwitchState
 * sets the state and colour without notifying the listener. onDraw recomputes the knob position
 * from isOpen on every pass.
 */
package com.dradador.smartLink.entiny;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SwitchView extends View implements View.OnClickListener {
    private Paint paintPrev;//播块颜色
    private Paint paintBack;//背景颜色
    private int radiusPrev;//播快半径 控件高度的一半
    private boolean isOpen = false;//是否打开开关
    private int colorClose = Color.parseColor("#888888");
    private int colorOpen =  Color.parseColor("#5496F5");
    private int yPrev;//相对Y轴
    private int xPrev = 0;//相对X轴
    private OnSwitchListener listener;

    /**
     * This (Context, AttributeSet) constructor is the only one the class declares.
     */
    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paintPrev = new Paint();
        paintBack = new Paint();
        paintPrev.setAntiAlias(true);
        paintBack.setAntiAlias(true);
        paintPrev.setColor(Color.parseColor("#ffffff"));
        paintBack.setColor(colorClose);
        // The view registers itself as its own click listener; an outside setOnClickListener call
        // would replace it and stop the toggling.
        setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
      //增加播快初始固定位置
        if(isOpen){
            //判断是否是开启状态 播块X轴初始化位置 宽度尺寸 - 播块半径
             xPrev = getMeasuredWidth() - getMeasuredHeight() / 2;
        }else{
              //判断是否是关闭状态 播块X轴初始化位置 为控件高度的一半
            xPrev = getMeasuredHeight() / 2;
        }
        // Example for a 120x40 view: the background corner radius is 20, so the ends are round.
        // When open, the knob centre is x=100; when closed, x=20; y is always 20. The circle is
        // drawn with radius 18, which leaves a 2-pixel rim.
        yPrev = getMeasuredHeight() / 2;//播块Y轴初始化位置 为控件高度的一半
        radiusPrev = getMeasuredHeight() / 2;//播块半径 控件高度的一半
        int height = getMeasuredHeight(); //获取当前控件高度
        RectF rectF = new RectF(0, 0, getMeasuredWidth(), height);//返回RectF对象
        canvas.drawRoundRect(rectF, height / 2, height / 2, paintBack); //根据rectF的范围画一个圆角矩形
        canvas.drawCircle(xPrev, yPrev, radiusPrev - 2, paintPrev); // 画一个小圆
    }
    public void setDefaultSwitchState(boolean isOpen) {
        //判断是否是开启状态
        if (isOpen) {
            //假如开启状态选择开启背景颜色
            paintBack.setColor(colorOpen);
        } else {
            //假如关闭状态选择关闭背景颜色
            paintBack.setColor(colorClose);
        }
        // Unlike onClick, this never calls the listener.
        this.isOpen = isOpen; //保存当前的开关状态
        invalidate();//通知控件绘制
    }

    public void setSwitchState(boolean openState) {
        // Returns early when the view is already in the requested state, so the listener fires
        // only on a real change.
        if ((openState && isOpen) || (!openState && !isOpen)) {
            return;
        }
        onClick(this);
    }

    @Override
    public void onClick(View v) {
        try{
        if (isOpen) {
            //判断开关开启 播块X轴还原初坐值
            xPrev = getMeasuredHeight() / 2;
            //开关背景颜色还原初始颜色
            paintBack.setColor(colorClose);
        } else {
            //判断开关关闭 播块X轴值 获取控件宽度 - 控件播快半径
            xPrev = getMeasuredWidth() - xPrev;
            //开关背景颜色设置为打开背景颜色
            paintBack.setColor(colorOpen);
        }
        //切换开关状态
        isOpen = !isOpen ? true : false;
        if (listener != null) {
            // Casts v to SwitchView; v is this view both as its own click listener and when
            // setSwitchState calls onClick(this).
            listener.onSwitch((SwitchView) v, isOpen);
        }
        invalidate();//通知控件绘画
        }catch(Exception e){
            e.printStackTrace();
            // On any exception the view still redraws, so what is shown matches whatever isOpen
            // and the paint colour hold at that point.
            invalidate();//通知控件绘画
        }
    }
    public boolean isOpen()
    {
        return isOpen;
    }
    public void setOnSwitchListener(OnSwitchListener listener){
        this.listener = listener;
    }
    /**
     * 开关时的监听器
     */
    public interface OnSwitchListener{
        public void onSwitch(SwitchView sw, boolean on);
    }
}
