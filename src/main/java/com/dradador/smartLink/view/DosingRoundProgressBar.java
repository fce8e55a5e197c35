/*
 * Draws a row of ring gauges, one per dosing port, each ring carrying an arc that shows the actual
 * amount as a share of the planned amount, with a title above and optional amount and port labels.
 * setListSmartLinkDOSINGData saves the previous contents into lastData and copies the new list
 * into mData. It then starts one background thread per port that steps that port's actual value
 * and calls postInvalidate after each step, so onDraw repaints a growing or shrinking arc. The
 * threads write into the same data objects that onDraw reads from mData. onSizeChanged captures
 * the width and height once after each measure, and onDraw splits them into quarters, so four
 * ports fill the width.
 */
package com.dradador.smartLink.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.dradador.R;
import com.dradador.smartLink.entiny.SmartLinkXLDPortClass;
import com.dradador.smartLink.entiny.SmartLink_DOSING_data;
import com.dradador.utlis.BaseUntil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 圆饼显示
 *
 */
public class DosingRoundProgressBar extends View {
    /**
     * Drawn centred at the top; replaced by the title attribute when that is set.
     */
    private String mTitle = "标题";
    private int mBackColor;
    /**
     * Colour of the arc; mFontColorWarn replaces it when the planned amount exceeds a positive
     * daily maximum.
     */
    private int mFontColor;
    private int mFontColorWarn;
    private int mTextColor;
    private float mTextSize;
    /**
     * Set only in onSizeChanged while isMeasure is true, so both stay 0 until the first size
     * change and onDraw lays everything out at zero size before then.
     */
    private int mHeight;
    private int mWidth;
    /**
     * Set by every onMeasure and cleared after one size capture, so a size change with no measure
     * before it keeps the old dimensions.
     */
    private boolean isMeasure = true;
    private Paint mPaint;
    /**
     * Arc start angle passed to drawArc; 0 is the three o'clock position and the sweep runs
     * clockwise.
     */
    private int startPos = 0;
    /**
     * Baseline of the title, recomputed on every draw and exposed through getTextTitleHeight.
     */
    private int textTitleHeight;
    /**
     * Forty percent of the text size, added to text baselines to move the text down by about half
     * its height.
     */
    private int textHalfSize;
    private boolean isFill;
    /**
     * Ring stroke width; the constructor multiplies it by 1.25 after mHalfBorder is taken, so for
     * an 8px attribute mHalfBorder is 4 and the stroke is 10.
     */
    private float mBorderWidth;
    private float mHalfBorder;

    private Paint.Style style;
    /**
     * STROKE draws bare rings, STROKE_TEXT adds the amount and port labels, and STROKE_FILL makes
     * isFill true, so circles are filled and arcs are drawn as wedges from the centre.
     */
    private int mMode;
    private final static int STROKE = 0;
    private final static int STROKE_TEXT = 1;
    private final static int STROKE_FILL = 2;
    /**
     * Owned by the view: setmData copies elements into this list, while the element objects
     * themselves are shared with the caller and are changed by the animation threads.
     */
    private List<SmartLinkXLDPortClass> mData = new ArrayList<>();
    /**
     * Previous contents of mData, compared with the new data on each update.
     */
    private List<SmartLinkXLDPortClass> lastData = new ArrayList<>();
    /**
     * Two-decimal format used to round the arc angle before parsing.
     */
    private DecimalFormat df0 = null;

    /**
     * Per-port actual and planned values recorded when an animation starts or finishes; each
     * reinitialisation puts fresh lists in these fields.
     */
    private ArrayList<Integer> tmpRwork_val = new ArrayList<>();
    private ArrayList<Integer> tmpAwork_val = new ArrayList<>();

    /**
     * Sleep in ms between animation steps when the step is larger than 1 or the plan is 100 or
     * more.
     */
    private int defaultAnimationTime = 12; //动画步伐

    /**
     * Used for single-unit steps with a plan from 50 to 99; the next field covers plans below 50,
     * so smaller plans move more slowly per unit.
     */
    private int defaultAnimationTimeAbove50 = 18;
    private int defaultAnimationTimeBelow50 = 22; //动画步伐

    public DosingRoundProgressBar(Context context) {
        this(context, null);
    }

    public DosingRoundProgressBar(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // NumberFormat.getInstance is cast to DecimalFormat so that applyPattern can fix the
        // number of decimals.
        df0 = (DecimalFormat) NumberFormat.getInstance(Locale.CHINESE);//获取指定CHINESE两位小数点位数的格式
        df0.applyPattern("0.00");

        //Paint的初确认
        mPaint = new Paint();
        // Attributes are read from the layout; the TypedArray must be recycled only after the last
        // read below.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DosingRoundProgressBar);
        String title = array.getString(R.styleable.DosingRoundProgressBar_title);
        if (title != null) {
            mTitle = title;
        }

        mBackColor = array.getColor(R.styleable.DosingRoundProgressBar_first_color, Color.WHITE);
        mFontColor = Color.parseColor("#6594ee");
        mFontColorWarn = Color.parseColor("#fe2c1f");
        mTextColor = array.getColor(R.styleable.DosingRoundProgressBar_text_colors, Color.GRAY);
        mTextSize = array.getDimension(R.styleable.DosingRoundProgressBar_text_size,
                getResources().getDimensionPixelSize(R.dimen.content_font));
        textHalfSize = (int) (mTextSize * 0.4f);
        mBorderWidth = array.getDimension(R.styleable.DosingRoundProgressBar_edge_width,
                getResources().getDimensionPixelSize(R.dimen.padding_5dp));
        mHalfBorder = mBorderWidth * 0.5f;

        // Without the attribute, the mode defaults to STROKE_TEXT.
        mMode = array.getInteger(R.styleable.DosingRoundProgressBar_M_mode, STROKE_TEXT);

        isFill = mMode == STROKE_FILL;
        style = isFill ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE;
        array.recycle();
        // Scaled after mHalfBorder is computed, so the radius adjustment in onDraw uses half of
        // the unscaled width.
        mBorderWidth *= 1.25f;
    }


    /**
     * 设置数据
     *
     * @param lst 数据
     */
    public synchronized void setListSmartLinkDOSINGData(final List<SmartLinkXLDPortClass> lst) {
        // The current contents must be saved before setmData overwrites them, or the comparison
        // below would compare the new data with itself.
        setLastData(getmData());
        setmData(lst);
        int showSize;

        // Both branches give the list size; an empty list gives 0, and no threads are started.
        if (getmData().size() == 0) {
            showSize = 0;
        } else {
            showSize = getmData().size();
        }

        // Counts differences. A changed port count, or, with exactly four ports, any changed plan,
        // actual or daily maximum, sends control to the branch that restarts every animation from
        // zero.
        int _count = 0;
        //判断 历史数据和最新数据是否一致
        if (lastData.size() != getmData().size()) {
            _count++;
        } else if (!lastData.isEmpty()) {
            for (int i = 0; i < showSize; i++) { //每个泵都判断
                // Pumps are compared only when exactly four are present.
                if (getmData().size() == 4) {
                    SmartLink_DOSING_data tmpDosingData = getmData().get(i).getmDosing_data();
                    SmartLink_DOSING_data lastDosingData = lastData.get(i).getmDosing_data();
                    //判断 更具数据发生变化来判断 刷新动画
                    if (Integer.parseInt(tmpDosingData.getmAwork_val()) != Integer.parseInt(lastDosingData.getmAwork_val()) ||
                            Integer.parseInt(tmpDosingData.getmRwork_val()) != Integer.parseInt(lastDosingData.getmRwork_val()) ||
                            tmpDosingData.getMaxWorkVolumeDay() != lastDosingData.getMaxWorkVolumeDay()) {
                        _count++;
                    }
                }
            }
        }

        // With unchanged data, each port is compared with its recorded history instead, and only
        // differing ports animate.
        if (!lastData.isEmpty() && (_count <= 0)) {
            for (int i = 0; i < showSize; i++) {
                final SmartLink_DOSING_data mDOSING_data = getmData().get(i).getmDosing_data();
                final int finalI = i;// 多线程中需要定义一个final类型的变量
                // Each thread keeps the history lists of its own call, as a later call puts new
                // lists in the fields.
                final ArrayList<Integer> tmpRwork_val = this.tmpRwork_val, tmpAwork_val = this.tmpAwork_val;
                new Thread() {
                    public void run() {

                        int _getIntRwork_val = Integer.parseInt(mDOSING_data.getmRwork_val()); //绿色值
                        int _getIntAwork_val = Integer.parseInt(mDOSING_data.getmAwork_val()); //灰色值

                        // Unboxing makes these value comparisons; when both match, the thread ends
                        // without drawing or updating history.
                        if ((tmpAwork_val.get(finalI) != Integer.parseInt(mDOSING_data.getmAwork_val()))
                                || (tmpRwork_val.get(finalI) != Integer.parseInt(mDOSING_data.getmRwork_val()))) {

                            int btnStep = 0;
                            //设置动画细化值
                            if (Math.round((tmpAwork_val.get(finalI)) * 0.01) == 0) {
                                btnStep = 1;
                            } else {
                                btnStep = (int) Math.round(tmpAwork_val.get(finalI) * 0.01);
                            }

                            int minusValue = _getIntRwork_val - tmpRwork_val.get(finalI);
                            int resultWorkVolumeDay = _getIntAwork_val - tmpAwork_val.get(finalI);

                            // && binds tighter than ||, so this branch runs when the actual amount
                            // rose, or when the plan changed to a non-zero value; the count starts
                            // at 0, not at the old value.
                            if (minusValue > 0 || resultWorkVolumeDay != 0 && _getIntAwork_val != 0) {   // 增加
                                // 设置一个for循环 从 0 到 Rwork_val
                                for (int i = 0; i < _getIntRwork_val; i += btnStep) {
                                    if (i > _getIntRwork_val) {
                                        i = _getIntRwork_val;
                                    }
                                    // Snaps the last step onto the target. For target 10 and step
                                    // 3 the values drawn are 0, 3, 6 and then 10, because at 9 the
                                    // next step would pass 10.
                                    if (i < _getIntRwork_val && i + btnStep >= _getIntRwork_val) {
                                        i = _getIntRwork_val;
                                    }

                                    // Writes the stepped value into the shared data object so that
                                    // the next onDraw shows it.
                                    SmartLinkXLDPortClass dosingValue = getmData().get(finalI);
                                    mDOSING_data.setmRwork_val("" + i); //实际量i
                                    dosingValue.setmDosing_data(mDOSING_data);
                                    getmData().set(finalI, dosingValue);
                                    // postInvalidate is used because this runs off the UI thread.
                                    postInvalidate();

                                    try {
                                        if (btnStep == 1) {
                                            if (_getIntAwork_val < 100 && _getIntAwork_val >= 50) {
                                                Thread.sleep(defaultAnimationTimeAbove50);
                                            } else if (_getIntAwork_val < 50) {
                                                Thread.sleep(defaultAnimationTimeBelow50);
                                            } else {
                                                Thread.sleep(defaultAnimationTime);
                                            }
                                        } else {
                                            Thread.sleep(defaultAnimationTime);
                                        }
                                    } catch (InterruptedException e) {
                                        // An interrupt becomes a RuntimeException, which ends this
                                        // thread's animation.
                                        throw new RuntimeException(e);
                                    }
                                }
                            } else if (minusValue < 0 || resultWorkVolumeDay != 0 && _getIntAwork_val == 0) {
                                //反向DOSING动画特效 _getIntRwork_val
                                for (int i = tmpRwork_val.get(finalI); i > _getIntRwork_val; i -= btnStep) {
                                    if (i < _getIntRwork_val) {
                                        i = _getIntRwork_val;
                                    }
                                    // Snaps onto the target going down. For old value 10, target 0
                                    // and step 3 the values drawn are 10, 7, 4 and 0.
                                    if (i > _getIntRwork_val && (i - btnStep <= _getIntRwork_val)) {
                                        i = _getIntRwork_val;
                                    }

                                    SmartLinkXLDPortClass dosingValue = getmData().get(finalI);
                                    mDOSING_data.setmRwork_val("" + i); //实际量i
                                    //计划量为零时,实际量到零后计划量也置零
                                    if (_getIntAwork_val == 0) {
                                        // The old plan stays on screen until the actual amount
                                        // reaches 0, then the plan is shown as 0 too.
                                        mDOSING_data.setmAwork_val(String.valueOf(i == 0 ? 0 : tmpAwork_val.get(finalI)));
                                    }
                                    dosingValue.setmDosing_data(mDOSING_data);
                                    getmData().set(finalI, dosingValue);
                                    postInvalidate();

                                    try {
                                        if (btnStep == 1) {
                                            if (_getIntAwork_val < 100 && _getIntAwork_val >= 50) {
                                                Thread.sleep(defaultAnimationTimeAbove50);
                                            } else if (_getIntAwork_val < 50) {
                                                Thread.sleep(defaultAnimationTimeBelow50);
                                            } else {
                                                Thread.sleep(defaultAnimationTime);
                                            }
                                        } else {
                                            Thread.sleep(defaultAnimationTime);
                                        }
                                    } catch (InterruptedException e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                            }

                            //更新历史记录
                            tmpAwork_val.set(finalI, _getIntAwork_val);
                            tmpRwork_val.set(finalI, _getIntRwork_val);
                        }
                    }
                }.start();
            }
            // One repaint right away, before any thread has posted a step.
            postInvalidate();
        } else {
            //历史数据为空或数据有变化时    初始化动画
            tmpRwork_val = new ArrayList<>();
            tmpAwork_val = new ArrayList<>();
            for (int i = 0; i < showSize; i++) {
                final SmartLink_DOSING_data mDOSING_data = getmData().get(i).getmDosing_data();

                tmpRwork_val.add(Integer.parseInt(mDOSING_data.getmRwork_val()));
                tmpAwork_val.add(Integer.parseInt(mDOSING_data.getmAwork_val()));

                final int finalI = i;// 多线程中需要定义一个final类型的变量
                // Each thread keeps the history lists of its own call, as a later call puts new
                // lists in the fields.
                final ArrayList<Integer> tmpRwork_val = this.tmpRwork_val, tmpAwork_val = this.tmpAwork_val;
                new Thread() {
                    public void run() {
                        int btnStep = 0;

                        //设置动画细化值
                        if (Math.round((tmpAwork_val.get(finalI)) * 0.01) == 0) {
                            btnStep = 1;
                        } else {
                            btnStep = (int) Math.round(tmpAwork_val.get(finalI) * 0.01);
                        }

                        // 设置一个for循环 从 0 到 Rwork_val
                        for (int i = 0; i < tmpRwork_val.get(finalI); i += btnStep) {
                            if (i > tmpRwork_val.get(finalI)) {
                                i = tmpRwork_val.get(finalI);
                            }
                            if ((i < tmpRwork_val.get(finalI)) && (i + btnStep >= tmpRwork_val.get(finalI))) {
                                i = tmpRwork_val.get(finalI);
                            }

                            SmartLinkXLDPortClass dosingValue = getmData().get(finalI);
                            mDOSING_data.setmRwork_val("" + i); //设置实际量(绿色值) getIntRwork_val
                            dosingValue.setmDosing_data(mDOSING_data);
                            getmData().set(finalI, dosingValue);
                            postInvalidate();
                            try {

                                if (btnStep == 1) {
                                    if (tmpAwork_val.get(finalI) < 100 && tmpAwork_val.get(finalI) >= 50) {
                                        Thread.sleep(defaultAnimationTimeAbove50);
                                    } else if (tmpAwork_val.get(finalI) < 50) {
                                        Thread.sleep(defaultAnimationTimeBelow50);
                                    } else {
                                        Thread.sleep(defaultAnimationTime);
                                    }
                                } else {
                                    Thread.sleep(defaultAnimationTime);
                                }
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }.start();
            }
            postInvalidate();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-arms the one-time size capture in onSizeChanged.
        isMeasure = true;
    }

    /**
     * 测量后记录一次宽和高
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isMeasure) {
            mHeight = getHeight();
            mWidth = getWidth();
            isMeasure = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 标题
        int mWQarter = (int) (0.25f * mWidth);
        int mHQarter = (int) (0.25f * mHeight);
        //标题的宽/高/字体大小/居中/抗锯齿
        mPaint.setStrokeWidth(0.8f);
        // The same Paint is reused for rings, arcs and labels, so the title settings are set again
        // on every frame.
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize * 1.5f);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        float TitleLength = mPaint.measureText(mTitle) * 0.5f;
        // Centred horizontally; the baseline is at 3/16 of the height.
        canvas.drawText(mTitle, mWQarter * 2 - TitleLength, 0.75f * (mHQarter), mPaint);
        textTitleHeight = Math.round(0.75f * mHQarter);


        // With no data, four rings are still drawn without arcs.
        int showSize = 4;
        if (getmData().size() == 0) {
            showSize = 4;
        } else {
            showSize = getmData().size();
        }

        int getIntAwork_val = 0; //默认现灰色值
        int getIntRwork_val = 0; //默认现绿色值
        int getIntMaxWorkVolumeDay = BaseUntil.DDB_MaxWorkVolumeDay_DEFAULT;

        //标准部分
        for (int i = 0; i < showSize; i++) {
            // Values are read only when exactly four ports exist; otherwise the zero defaults keep
            // the labels at 0/0 and draw no arc.
            if (getmData().size() == 4) {
                SmartLink_DOSING_data mDOSING_data = getmData().get(i).getmDosing_data();
                getIntAwork_val = Integer.parseInt(mDOSING_data.getmAwork_val()); //默认设置灰色值
                getIntRwork_val = Integer.parseInt(mDOSING_data.getmRwork_val()); //默认设置绿色值
                getIntMaxWorkVolumeDay = mDOSING_data.getMaxWorkVolumeDay(); //每日最大工作量
            }

            //	- edgeSize*0.5  抵消掉一半的矩形边界多余位置
            int radius = (int) (mWQarter * 0.5 - (mBorderWidth * 0.5));
            radius = (int) (radius - mHalfBorder);
            //抗锯齿/圆样式/颜色/粗细
            mPaint.setColor(mBackColor);
            mPaint.setStyle(style);
            mPaint.setStrokeWidth(mBorderWidth);
            mPaint.setAntiAlias(true);
            // The background ring uses mBackColor at each port's centre.
            canvas.drawCircle(mWQarter * i + mBorderWidth * 0.5f + (int) (mWQarter * 0.5 - (mBorderWidth * 0.5)), 1 * mHQarter * 2, radius, mPaint);

            //文字
            if (mMode == STROKE_TEXT) {
                //字体
                mPaint.setStrokeWidth(0.0f);
                mPaint.setColor(mTextColor);
                mPaint.setTextSize(mTextSize);
                mPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

                //文字中心对齐
                float textwidth1 = mPaint.measureText(getIntRwork_val + "/" + getIntAwork_val) * 0.5f;
                float textwidth2 = mPaint.measureText("ml") * 0.5f;
                canvas.drawText(getIntRwork_val + "/" + getIntAwork_val, mWQarter * i + mBorderWidth * 0.5f + (int) (mWQarter * 0.5 - (mBorderWidth * 0.5)) - textwidth1, 1.925f * mHQarter + (textHalfSize), mPaint);
                canvas.drawText("ml", mWQarter * i + mBorderWidth * 0.5f + (int) (mWQarter * 0.5 - (mBorderWidth * 0.5)) - textwidth2, 2.125f * mHQarter + (textHalfSize), mPaint);

                //字体
                mPaint.setTextSize(mTextSize * 1.25f);
                //文字中心对齐
                float textPort = mPaint.measureText("Port: #" + (i + 1)) * 0.5f;
                canvas.drawText("Port: #" + (i + 1), mWQarter * i + mBorderWidth * 0.5f + (int) (mWQarter * 0.5 - (mBorderWidth * 0.5)) - textPort, 3.5f * mHQarter + (textHalfSize), mPaint);
            }

            //内容部分
            if ((getIntRwork_val > 0)) { //getIntRwork_val
                mPaint.setStrokeWidth(mBorderWidth);

                // A daily maximum of 0 or less turns the warning colour off.
                if (getIntMaxWorkVolumeDay > 0 && getIntAwork_val > getIntMaxWorkVolumeDay) {
                    mPaint.setColor(mFontColorWarn);
                } else {
                    mPaint.setColor(mFontColor);
                }

                // Bounds share the ring's centre and radius, so the arc lies on top of the ring.
                RectF form = new RectF(mBorderWidth * 0.5f + (int) (mWQarter * 0.5 - (mBorderWidth * 0.5)) - radius + mWQarter * i,
                        1 * mHQarter * 2 - radius,
                        mBorderWidth * 0.5f + (int) (mWQarter * 0.5 - (mBorderWidth * 0.5)) + radius + mWQarter * i,
                        1 * mHQarter * 2 + radius);
                float startPoint; //单位量对应的度数
                float sweepAngle; //变化度数

                // Equal amounts, or a zero plan, draw a full circle directly, without the division.
                if (getIntAwork_val == getIntRwork_val || getIntAwork_val == 0) { //设置 破圆 值(计划值=实际值)
                    sweepAngle = 360;
                } else { //设置 破圆 值(计划值!=实际值)
                    // Degrees per unit = 360 / plan, to 10 decimals. With plan 200 and actual 50
                    // this gives 1.8, and 1.8 * 50 formats to 90.00, so the sweep is 90.
                    startPoint = replacNum(String.valueOf(div(360.0, getIntAwork_val, 10))); //匹配标准值(根据每次设置产生差异)
                    sweepAngle = replacNum(df0.format(startPoint * getIntRwork_val));
                }
                //最小显示1度
                if (getIntRwork_val != 0) {
                    // Tiny shares stay visible: plan 1000 with actual 1 gives 0.36 degrees, raised
                    // to 1.
                    if (sweepAngle < 1) {
                        sweepAngle = 1;
                    }
                }

                //变化度数
                mPaint.setStyle(style);
                // useCenter follows isFill, so fill mode draws a wedge from the centre.
                canvas.drawArc(form, startPos, sweepAngle, isFill, mPaint);

            }

        }
    }

    /**
     * 提供精确的除法运算 当发生除不尽的情况时,由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    private double div(double v1, double v2, int scale) {
        // Only a negative scale is rejected; a zero divisor makes divide throw
        // ArithmeticException, and onDraw avoids that by handling a zero plan first.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Building from Double.toString uses the short decimal form of the double, not its exact
        // binary expansion.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 若存在逗号,替换为"."
     *
     * @param decimalValue 小数值
     * @return float 数值
     */
    private float replacNum(String decimalValue) {
        String sValue = "";
        // Replaces every comma, for formats that use a comma as decimal separator; a string that
        // still cannot be parsed makes Float.valueOf throw NumberFormatException.
        if (String.valueOf(decimalValue).contains(",")) {
            sValue = String.valueOf(decimalValue).replaceAll(",", ".");
        } else {
            sValue = decimalValue;
        }

        return Float.valueOf(sValue);
    }

    /**
     * 获取标题的Y位置
     *
     * @return Y
     */
    public int getTextTitleHeight() {
        // Returns 0 until the first onDraw.
        return textTitleHeight;
    }


    public List<SmartLinkXLDPortClass> getmData() {
        return mData;
    }

    public List<SmartLinkXLDPortClass> getLastData() {
        return lastData;
    }

    public void setmData(List<SmartLinkXLDPortClass> mData) {
        // Copies into the owned list, so later changes to the caller's list do not change what the
        // view holds.
        this.mData.clear();
        this.mData.addAll(mData);
    }

    public void setLastData(List<SmartLinkXLDPortClass> lastData) {
        this.lastData.clear();
        this.lastData.addAll(lastData);
    }

}
