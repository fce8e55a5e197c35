/*
 * A bottom popup with three wheel pickers for hour, minute and brightness that either appends a
 * new time point to a shared list or edits the entry at a given position. The constructor fills
 * the pickers and then preselects values: the current time and zero brightness for a new entry, or
 * the stored values of the entry being edited. Pressing OK converts the choice to minutes since
 * midnight and refuses, with a toast, any time already used by another entry. Otherwise it changes
 * the list in place, passes that same list to onAddTimeListener and dismisses. Cancel only
 * dismisses.
 */
package com.dradador.smartLink.OtherDevice_AI.LED_AI.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import com.dradador.R;
import com.dradador.smartLink.OtherDevice_AI.LED_AI.entiny.SmartLinkLEDDataTimeClass;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.view.Popup.view.BasePopupWindow;
import com.dradador.view.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddXLDLEDTime_Popup extends BasePopupWindow implements View.OnClickListener {
    /**
     *  备注
     *  mMark---0  新增一行数据
     *  mMark---1  修改列表中 position 行的数据
     *
     *  position  为0 或 list.size()-1 时（首行/末行）时间不可修改
     */
    private WheelPicker picker_hour, picker_minute, picker_pro;
    private TextView led_title, led_hour, led_min;
    /**
     * The caller's list, which is modified directly on OK; the listener receives this same
     * instance.
     */
    private ArrayList<SmartLinkLEDDataTimeClass> list;
    private onAddTimeListener mListener;
    /**
     * mMark 1 means edit the entry at position; any other value adds a new entry.
     */
    private int mMark = 0, position;
    private Activity context;

    public AddXLDLEDTime_Popup(Activity context, int mMark, int position, ArrayList<SmartLinkLEDDataTimeClass> list, onAddTimeListener mListener) {
        super(context);
        this.context=context;
        this.mListener = mListener;
        this.mMark = mMark;
        this.position = position;
        this.list = list;
        picker_hour = findViewById(R.id.addTime_picker_hour);
        picker_minute = findViewById(R.id.addTime_picker_minute);
        picker_pro = findViewById(R.id.addTime_picker_propress);
        led_title = findViewById(R.id.led_title);
        led_hour = findViewById(R.id.addTime_led_Hour);
        led_min = findViewById(R.id.addTime_led_Min);

        List<String> hours = new ArrayList<>();
        List<String> mins = new ArrayList<>();
        List<String> Prop = new ArrayList<>();
        //添加数字 小时
        for (int i = 0; i < 24; i++) {
            hours.add(format2LenStr(i));
        }
        //分钟
        for (int i = 0; i < 60; i++) {
            mins.add(format2LenStr(i));
        }
        //亮度 0-100
        for (int i = 0; i <= 100; i++) {
            Prop.add(format2LenStr(i));
        }
        Calendar calendar=Calendar.getInstance();
        picker_hour.setData(hours);
        picker_minute.setData(mins);
        picker_pro.setData(Prop);
        if (mMark==1){
            initData();
        }else {
            // Hour of day is 0 to 23 and minute is 0 to 59, which matches the index ranges of the
            // two pickers.
            picker_hour.setSelectedItemPosition(calendar.get(Calendar.HOUR_OF_DAY));
            picker_minute.setSelectedItemPosition(calendar.get(Calendar.MINUTE));
            picker_pro.setSelectedItemPosition(0);
        }
        bindEvent();
    }
    private void initData() {
        // For these rows, disables touch on the hour and minute pickers and recolours them and
        // their labels, leaving only the brightness picker adjustable.
        if (position == 0||position == list.size()-1){
            int color = mContext.getResources().getColor(R.color.CCe8a94f);
            picker_hour.isTouchEvent(false);
            picker_hour.setIndicatorColor(color);
            picker_hour.setSelectedItemTextColor(color);
            picker_minute.isTouchEvent(false);
            picker_minute.setIndicatorColor(color);
            picker_minute.setSelectedItemTextColor(color);
            led_hour.setTextColor(color);
            led_min.setTextColor(color);
        }
        SmartLinkLEDDataTimeClass smartLinkLEDDataTimeClass = list.get(position);
        // The stored strings must parse as integers within the picker ranges; for example, hour
        // "7" selects index 7, which displays as "07".
        picker_hour.setSelectedItemPosition(Integer.parseInt(smartLinkLEDDataTimeClass.getmLEDHour()));
        picker_minute.setSelectedItemPosition(Integer.parseInt(smartLinkLEDDataTimeClass.getmLEDMin()));
        picker_pro.setSelectedItemPosition(Integer.parseInt(smartLinkLEDDataTimeClass.getmLEDProgress()));
        LogUtils.i("---------------------------------->initData:"+smartLinkLEDDataTimeClass.toString());
    }

    public void setTitleText(String text) {
        led_title.setText(text);
    }

    private void bindEvent() {
        findViewById(R.id.addTime_led_cancel).setOnClickListener(this);
        findViewById(R.id.addTime_led_ok).setOnClickListener(this);
    }

    @Override
    protected View getClickToDismissView() {
        return mPopupView;
    }

    @Override
    public View getPopupView() {
        return getPopupViewById(R.layout.add_xld_led_time_popup);
    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    @Override
    public Animator getShowAnimator() {
        return getDefaultSlideFromBottomAnimationSet();
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.App_time_popup_anima);
    }

    @Override
    public Animator getExitAnimator() {
        // Slides the view 250 px down over 400 ms while fading it to 0.4 alpha over 375 ms; if
        // there is no animation view, the set is returned empty.
        AnimatorSet set = null;
        if (Build.VERSION.SDK_INT >= 11) {
            set = new AnimatorSet();
            if (getAnimaView() != null) {
                set.playTogether(ObjectAnimator.ofFloat(getAnimaView(), "translationY", 0f, 250f)
                        .setDuration(400)
                        , ObjectAnimator.ofFloat(getAnimaView(), "alpha", 1.0f, 0.4f)
                        .setDuration(375));
            }
        }
        return set;
    }

    /**
     * 格式化字符串【如果小于10，则前面加有个0】
     */
    public static String format2LenStr(int in) {
        // For example, 5 becomes "05", 42 stays "42", and 100 becomes "100".
        String tempStr = "";
        if (in < 10) {
            tempStr = "0" + in;
        } else {
            tempStr = String.valueOf(in);
        }
        return tempStr;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        ToolUtli.hideBottomUIMenu(context,v);
        if (id == R.id.addTime_led_cancel) {
            dismiss();
        } else if (id == R.id.addTime_led_ok) {
            int hours = picker_hour.getCurrentItemPosition();
            int mins = picker_minute.getCurrentItemPosition();
            int pro = picker_pro.getCurrentItemPosition();
            SmartLinkLEDDataTimeClass smartLinkLEDDataTimeClass;
            // Minutes since midnight, used only to compare times; for example, 07:30 gives 7*60+30
            // = 450.
            int sumTime=hours*60+mins;
            if (mMark == 1) {
                smartLinkLEDDataTimeClass = list.get(position);
                for (int i=0;i<list.size();i++){
                    // Skips the entry being edited, so saving it with its own unchanged time is
                    // accepted.
                    if (i!=position) {
                        SmartLinkLEDDataTimeClass time = list.get(i);
                        int tmTime = Integer.parseInt(time.getmLEDHour()) * 60 + Integer.parseInt(time.getmLEDMin());
                        if (sumTime==tmTime){
                            ToastUtils.showToast(context,context.getResources().getString(R.string.The_time_already_exists),Toast.LENGTH_LONG);
                            return;
                        }
                    }
                }
                // Values are written unpadded, for example "7", and seconds are always reset to
                // "0".
                smartLinkLEDDataTimeClass.setmLEDHour(hours + "");
                smartLinkLEDDataTimeClass.setmLEDMin(mins + "");
                smartLinkLEDDataTimeClass.setmLEDMs("0" + "");
                smartLinkLEDDataTimeClass.setmLEDProgress(pro + "");
            } else {
                for (int i=0;i<list.size();i++){
                    int tmTime=Integer.parseInt(list.get(i).getmLEDHour())*60+Integer.parseInt(list.get(i).getmLEDMin());
                    if (sumTime==tmTime){
                        ToastUtils.showToast(context,context.getResources().getString(R.string.The_time_already_exists),Toast.LENGTH_LONG);
                        return;
                    }
                }
                // The new entry goes at the end of the list; this class does not sort entries by
                // time.
                smartLinkLEDDataTimeClass = new SmartLinkLEDDataTimeClass();
                smartLinkLEDDataTimeClass.setmLEDHour(hours + "");
                smartLinkLEDDataTimeClass.setmLEDMin(mins + "");
                smartLinkLEDDataTimeClass.setmLEDMs("0" + "");
                smartLinkLEDDataTimeClass.setmLEDProgress(pro + "");
                list.add(smartLinkLEDDataTimeClass);
            }
            // Reached only after a successful save; a duplicate time returns earlier and leaves
            // the popup open.
            mListener.addTime(list);
            dismiss();
        }
    }

    public interface onAddTimeListener {
        void addTime(ArrayList<SmartLinkLEDDataTimeClass> list);
    }

}
