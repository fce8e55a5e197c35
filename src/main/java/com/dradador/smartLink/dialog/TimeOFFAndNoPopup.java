/*
 * Lets the user pick an hour and minute for a switch-on or switch-off timer and writes the result
 * into a shared list of SwitchTimeClass entries. The constructor fills two wheel pickers with
 * "00"–"23" and "00"–"59". In edit mode (mark 1) it loads the entry at position; otherwise it
 * preselects the current time. It then titles the dialog with the open or close label plus the
 * time. OK converts the selection to minutes since midnight and rejects a time another entry
 * already uses. It then edits or appends, hands the same list to onAddTimeListener and dismisses;
 * Cancel only dismisses.
 */
package com.dradador.smartLink.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import com.dradador.R;
import com.dradador.smartLink.OtherDevice_AI.TimeSwitch_AI.entiny.SwitchTimeClass;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToastUtils;
import com.dradador.view.Popup.view.BasePopupWindow;
import com.dradador.view.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;

public class TimeOFFAndNoPopup extends BasePopupWindow implements View.OnClickListener {
    private WheelPicker picker_hour;
    private WheelPicker picker_minute;


    private TextView led_title;

    private onAddTimeListener mListener;
    /**
     * Owned by the caller and changed in place; both edit and add modes mutate this list before
     * passing it back.
     */
    private ArrayList<SwitchTimeClass> list ;
    private int position;
    /**
     * 1 selects edit mode on list.get(position); any other value adds a new entry.
     */
    private int mMark=0;
    /**
     * True picks the open label and marks new entries as on-timers; false picks the close label.
     */
    private boolean isSwitch=false;
    private Activity context;
    public interface onAddTimeListener{
        void addTime(ArrayList<SwitchTimeClass> list);
    }

    public void setTitleText(String text){
        led_title.setText(text);
    }

    /**
     * @param context
     * 传递启动标记 1:事件修改  其他:事件添加
     * 目前设备位置
     * 开关
     * @param mListener
     */
    public TimeOFFAndNoPopup( Activity context,int mMark,int position,boolean isSwitch, ArrayList<SwitchTimeClass> list,onAddTimeListener mListener) {
        super(context);
        this.context=context;
        this.mListener = mListener;
        this.mMark=mMark;
        this.position=position;
        this.isSwitch=isSwitch;
        this.list=list;
        // These lookups run after super returns and rely on the layout from getPopupView being
        // available by then.
        led_title= (TextView) findViewById(R.id.led_title);

        picker_hour= (WheelPicker) findViewById(R.id.addTime_picker_hour);
        picker_minute= (WheelPicker) findViewById(R.id.addTime_picker_minute);

        ArrayList hourList = new ArrayList();
        ArrayList minuteList = new ArrayList();

        // Picker index equals the numeric value because both lists start at 0 with no gaps, so
        // index 7 is "07"; the selection and read-back calls below depend on this.
        for (int h = 0; h < 24; h++) {
            hourList.add(format2LenStr(h));
        }
        for (int m = 0; m < 60; m++) {
            minuteList.add(format2LenStr(m));
        }
        Calendar c = Calendar.getInstance();
        picker_hour.setData(hourList);
        picker_minute.setData(minuteList);
        if(mMark==1){
            initData();
        }else{
            picker_hour.setSelectedItemPosition(c.get(Calendar.HOUR_OF_DAY));
            picker_minute.setSelectedItemPosition(c.get(Calendar.MINUTE));
            // Built from raw ints without padding, so at 09:05 the title shows "9:5" while the
            // pickers show "09" and "05".
            String time=c.get(Calendar.HOUR_OF_DAY)+":"+c.get(Calendar.MINUTE);
            if (isSwitch){
                led_title.setText(Html.fromHtml(mContext.getResources().getString(R.string.XLD_Switch_Open)+"<br/><font color='#ffffff'><small>"+time+"</small></font>"));
            }else {
                led_title.setText(Html.fromHtml(mContext.getResources().getString(R.string.XLD_Switch_Close)+"<br/><font color='#ffffff'><small>"+time+"</small></font>"));
            }
        }

        bindEvent();

    }
    private void initData(){
        // Requires position to be a valid index into list and the stored hour and minute strings
        // to parse as integers; "07" parses to 7 and selects index 7.
        SwitchTimeClass switchTimeClass=list.get(position);

        picker_hour.setSelectedItemPosition(Integer.parseInt(switchTimeClass.getSwitchHour()));
        picker_minute.setSelectedItemPosition(Integer.parseInt(switchTimeClass.getSwitchMinute()));

        String time=Integer.parseInt(switchTimeClass.getSwitchHour())+":"+Integer.parseInt(switchTimeClass.getSwitchMinute());
        if (isSwitch){
            led_title.setText(Html.fromHtml(mContext.getResources().getString(R.string.XLD_Switch_Open)+"<br/><font color='#ffffff'><small>"+time+"</small></font>"));
        }else {
            led_title.setText(Html.fromHtml(mContext.getResources().getString(R.string.XLD_Switch_Close)+"<br/><font color='#ffffff'><small>"+time+"</small></font>"));
        }

        LogUtils.i("---------------------------------->initData:"+switchTimeClass.toString());
    }

    private void bindEvent() {
        findViewById(R.id.addTime_led_cancel).setOnClickListener(this);
        findViewById(R.id.addTime_led_ok).setOnClickListener(this);
    }

    /**
     * Pads only values below 10: 5 becomes "05" and 23 stays "23", so only 0 to 99 yield exactly
     * two characters.
     */
    public static String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    @Override
    protected View getClickToDismissView() {
        return mPopupView;
    }

    @Override
    public View getPopupView() {
        return getPopupViewById(R.layout.time_off_and_no_dialog);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.App_time_popup_anima);
    }

    @Override
    public Animator getExitAnimator() {
        // Stays null below Honeycomb, and the set holds no animators if getAnimaView finds no
        // view.
        AnimatorSet animatorSet = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            animatorSet = new AnimatorSet();
            if (getAnimaView() != null) {
                // Slides the panel down 250 px over 400 ms while fading it to 40 percent opacity
                // over 375 ms.
                animatorSet.playTogether(ObjectAnimator.ofFloat(getAnimaView(), "translationY", 0, 250).setDuration(400),
                        ObjectAnimator.ofFloat(getAnimaView(), "alpha", 1f, 0.4f).setDuration(375));
            }
        }
        return animatorSet;

    }
    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.addTime_led_cancel) {
                dismiss();
        } else if (id == R.id.addTime_led_ok) {

                int hour_position=picker_hour.getCurrentItemPosition();
                int minute_position=picker_minute.getCurrentItemPosition();

                // Minutes since midnight, compared against every other entry's stored hour and
                // minute; 7:30 gives 7*60+30 = 450.
                int time=(hour_position*60)+minute_position;
                SwitchTimeClass switchTimeClass;
                if (mMark==1){
                    switchTimeClass=list.get(position);
                    LogUtils.i("addTime_led_ok---------------------------->"+switchTimeClass.toString());

                    // In edit mode the entry's own index is skipped, so saving it with an
                    // unchanged time does not clash with itself.
                    for (int i=0;i<list.size();i++){
                        if (i!=position){
                            SwitchTimeClass switchTimeClassData=list.get(i);
                            if (time==Integer.parseInt(switchTimeClassData.getSwitchHour())*60+Integer.parseInt(switchTimeClassData.getSwitchMinute())){
                                ToastUtils.showToast(context,context.getResources().getString(R.string.The_time_already_exists),Toast.LENGTH_LONG);
                                // On a clash the toast shows and the method returns without
                                // dismissing, leaving the dialog open for another choice.
                                return;
                            }
                        }
                    }
                    switchTimeClass.setSwitchHour(TimeOFFAndNoPopup.format2LenStr(hour_position));
                    switchTimeClass.setSwitchMinute(TimeOFFAndNoPopup.format2LenStr(minute_position));

                    switchTimeClass.setSwitchMs("0");

                }else {
                    switchTimeClass=new SwitchTimeClass();

                    // In add mode every existing entry is checked, so a new time must differ from
                    // all of them.
                    for (int i=0;i<list.size();i++){
                        SwitchTimeClass switchTimeClassData=list.get(i);
                        if (time==Integer.parseInt(switchTimeClassData.getSwitchHour())*60+Integer.parseInt(switchTimeClassData.getSwitchMinute())){
                            ToastUtils.showToast(context,context.getResources().getString(R.string.The_time_already_exists),Toast.LENGTH_LONG);
                            return;
                        }
                    }
                    switchTimeClass.setSwitchHour(TimeOFFAndNoPopup.format2LenStr(hour_position));
                    switchTimeClass.setSwitchMinute(TimeOFFAndNoPopup.format2LenStr(minute_position));

                    switchTimeClass.setSwitchMs("0");

                    // Only new entries get the on/off kind and the two true flags; an edited entry
                    // keeps its earlier flags and changes only hour, minute and the Ms value.
                    switchTimeClass.setTimeSwitch(isSwitch);
                    switchTimeClass.setThereTime(true);
                    switchTimeClass.setDeviceOpen(true);
                    list.add(switchTimeClass);
                }

                // The listener receives the same list object, now holding the edited or appended
                // entry.
                mListener.addTime(list);
                dismiss();

        }
    }
}
