/*
 * Shows a dialog of wheel pickers for choosing a daily time slot in minutes since midnight, and
 * reports the chosen start and duration to an OnTimeSlotPickListener when OK is pressed. The
 * constructor calls initView, which binds the views and calls initPickerView; that fills the
 * wheels and then bindEvent attaches the wheel listeners. On page 0 both start and end range over
 * the whole day. On pages 1 to 4 the start is fixed and shown as text, and the end wheels only
 * cover the span from the start up to timeFirst: MergeHourArray builds the hours, and
 * ChangMinuteArray rebuilds the minutes for each selected end hour. The fields MergeHourArray,
 * MergeMinutArray and HourPos carry this state between the builders, the index lookups, the
 * listeners and onClick.
 */
package com.dradador.led.view.Pupop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.utlis.LogUtils;
import com.dradador.view.Popup.view.BaseDialogWindow;
import com.dradador.view.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TimeSlot_Popup extends BaseDialogWindow implements View.OnClickListener {
    /**
     * Shows the fixed start as "HH:MM" on pages 1 to 4; the end-hour listener reads the hour back
     * from this text.
     */
    private TextView TimesText;
    /**
     * Parsed from the constructor's version string with Float.valueOf, so a non-numeric string
     * throws NumberFormatException.
     */
    private float version = 0;
    private String LEDType = "";
    /**
     * Contents of the end wheels on pages 1 to 4. The hour list is built once, and the minute list
     * is replaced each time the end hour changes.
     */
    private ArrayList<String> MergeHourArray, MergeMinutArray;
    /**
     * HourPos is the end hour's index in MergeHourArray, set by CalculationHourIndex. For pagePos,
     * 0 is the page with a free start, and 1 to 4 index titleArray.
     */
    private int HourPos = 0, pagePos;
    private List<String> hourArray = new ArrayList<>();
    private List<String> minutArray = new ArrayList<>();
    private Context context;
    private WheelPicker picker_startHour, picker_startMinute;
    private WheelPicker picker_endHour, picker_endMinute;
    /**
     * When true, the listeners in bindEvent keep the end hour from matching the start hour.
     */
    private boolean isUse = false;
    private TextView algae_title;
    private OnTimeSlotPickListener mlistener;
    /**
     * timeFirst is the latest end, in minutes, offered on pages 1 to 4, timeStart is the start in
     * minutes, and timesRange is the current duration in minutes.
     */
    private int timeFirst;
    private int timeStart;
    private int timesRange;

    /**
     * Indexed by pagePos; page 0 sets entry 0's text directly.
     */
    private int[] titleArray = {
            R.string.Set_dawn_working_hours,
            R.string.Set_sunrise_working_hours,
            R.string.Set_daytime_working_hours,
            R.string.Set_dusk_working_hours,
            R.string.Set_working_hours_at_night
    };
    private LinearLayout Start_algae_Layout;

    /**
     * The fields are assigned before initView because initPickerView and the list builders read
     * them.
     */
    public TimeSlot_Popup(Activity context, String version,String LEDType, int timeFirst, int pagePos, int timeStart, int timesRange, OnTimeSlotPickListener listener) {
        super(context);
        this.context = context;
        this.mlistener = listener;
        this.timeFirst = timeFirst;
        this.timeStart = timeStart;
        this.timesRange = timesRange;
        this.pagePos = pagePos;
        this.LEDType = LEDType;
        this.version = Float.valueOf(version);
        // isUse is set for LED and ZGD below 1.8, A200 below 1.0 and ZLB below 0.0; any other type
        // leaves it false.
        if(LEDType.equals("LED") && this.version < 1.8f){
            isUse = true;
        }else if(LEDType.equals("A200") && this.version < 1.0f){
            isUse = true;
        }else if(LEDType.equals("ZLB") && this.version < 0.0f){
            isUse = true;
        }else if(LEDType.equals("ZGD") && this.version < 1.8f){
            isUse = true;
        }
        LogUtils.i("------initPickerView--------------->timeFirst\uff1a" + timeFirst);
        initView();
        setabroadEnable(true);

    }

    private void initView() {
        this.algae_title = (TextView) findViewById(R.id.led_title);
        this.picker_startHour = (WheelPicker) findViewById(R.id.LED_picker_startHour);
        this.picker_startMinute = (WheelPicker) findViewById(R.id.LED_picker_startMinute);
        this.picker_endHour = (WheelPicker) findViewById(R.id.LED_picker_endHour);
        this.picker_endMinute = (WheelPicker) findViewById(R.id.LED_picker_endMinute);
        this.Start_algae_Layout = (LinearLayout) findViewById(R.id.Start_led_Layout);
        this.TimesText = (TextView) findViewById(R.id.led_TimesText);
        Button ledset_cancel = (Button) findViewById(R.id.LEDset_cancel);
        Button ledset_ok = (Button) findViewById(R.id.LEDset_ok);
        ledset_cancel.setOnClickListener(this);
        ledset_ok.setOnClickListener(this);
        initPickerView();
    }

    private void initPickerView() {
        // The end is taken from timeStart before it is reduced below, so a start of 1500 with a
        // range of 60 gives 1560, which wraps to 120 (02:00), while the start becomes 60.
        int startTime = timeStart + timesRange;
        //小时绑定数组
        for (int i = 0; i < 24; i++) {
            hourArray.add(format2LenStr(i));
        }
        //分钟数据绑定
        for (int i = 0; i < 60; i++) {
            minutArray.add(format2LenStr(i));
        }
        //处理超过1440的时间
        if (timeStart >= 1440) {
            timeStart = timeStart - 1440;
        }
        if (startTime >= 1440) {
            startTime = startTime - 1440;
        }
        LogUtils.i("----------initPickerView--------------->pagePos\uff1a" + pagePos);
        LogUtils.i("----------initPickerView--------------->hourArray\uff1a" + hourArray);
        LogUtils.i("----------initPickerView--------------->timeStart\uff1a" + timeStart);
        LogUtils.i("----------initPickerView--------------->startTime\uff1a" + startTime);
        LogUtils.i("----------initPickerView--------------->minutArray\uff1a" + minutArray);
        // Every wheel holds all 24 hours or all 60 minutes here, so a position equals its value;
        // for example, 390 selects hour 6 and minute 30.
        if (pagePos == 0) {
            algae_title.setText(context.getResources().getString(R.string.Set_dawn_working_hours));
            picker_startHour.setData((ArrayList)hourArray);//设置提示值和内容
            picker_startMinute.setData((ArrayList)minutArray);
            picker_endHour.setData((ArrayList)hourArray);
            picker_endMinute.setData((ArrayList)minutArray);
            picker_startHour.setSelectedItemPosition(timeStart / 60);
            picker_startMinute.setSelectedItemPosition(timeStart % 60);
            picker_endHour.setSelectedItemPosition(startTime / 60);
            picker_endMinute.setSelectedItemPosition(startTime % 60);
        } else if (pagePos <= 4 && pagePos != 0) {
            algae_title.setText(context.getResources().getString(titleArray[pagePos]));
            Start_algae_Layout.setVisibility(View.GONE);// 开始时间
            TimesText.setVisibility(View.VISIBLE);//选择时间
            TimesText.setText(String.format(Locale.CHINESE, "%02d", timeStart / 60) + ":" + String.format(Locale.CHINESE, "%02d", timeStart % 60));// 设置选择时间
            picker_startHour.setData((ArrayList)hourArray);//设置提示值和内容
            picker_startMinute.setData((ArrayList)minutArray);
            picker_startHour.setSelectedItemPosition(timeStart / 60);
            picker_startMinute.setSelectedItemPosition(timeStart % 60);
            //结束日期重新装配数组（只包含开始日期到timeFirst中间的时间）
            picker_endHour.setData((ArrayList)MergeHourArray());
            picker_endHour.setSelectedItemPosition(CalculationHourIndex());
            ChangMinuteArray(HourPos);
            picker_endMinute.setSelectedItemPosition(CalculationMinuteIndex(HourPos));
        }
        bindEvent();
    }

    /**
     * Builds the end-hour labels from the start hour up to timeFirst's hour, stores them in the
     * MergeHourArray field and returns them.
     */
    private List<String> MergeHourArray() {
        int startTime = timeStart + timesRange;
        int s = timeStart / 60;
        int eh = timeFirst / 60;
        int em = timeFirst % 60;
        LogUtils.i("----------initPickerView--------------->startTime:" + startTime);
        LogUtils.i("----------initPickerView--------------->timeFirst:" + timeFirst);
        LogUtils.i("----------initPickerView--------------->s:" + s);
        LogUtils.i("----------initPickerView--------------->eh:" + eh);
        LogUtils.i("----------initPickerView--------------->em:" + em);
        MergeHourArray = new ArrayList<>();
        // Start before timeFirst. For start 300 (05:00) and timeFirst 510 (08:30) this gives
        // 05..08; for timeFirst 480 (08:00) it gives 05..07, since no minute of hour 08 is
        // allowed.
        if (timeStart < timeFirst) {// 开始时间早于timeFirst，相等的时候另外处理
            if (em > 0) { //则包括此整小时
                for (; s <= eh; s++) {
                    MergeHourArray.add(format2LenStr(s));
                }
            } else {//max不包括此整小时
                for (; s < eh; s++) {
                    MergeHourArray.add(format2LenStr(s));
                }
            }
            LogUtils.i("----------initPickerView--------------->timeFirst:A");
        } else if (timeStart == timeFirst) {
            if (timeFirst == 0) {
                for (; s < 24; s++) {
                    MergeHourArray.add(format2LenStr(s));
                }
            } else {
                for (; s <= eh; s++) {
                    MergeHourArray.add(format2LenStr(s));
                }
            }
            LogUtils.i("----------initPickerView--------------->timeFirst:B");
        } else {// 跨过零点
            LogUtils.i("----------initPickerView--------------->timeFirst:C");
            for (; s < 24; s++) {
                MergeHourArray.add(format2LenStr(s));
            }
            if(timeFirst != 0){
                for (int i = 0; i <= eh; i++) {
                    MergeHourArray.add(format2LenStr(i));
                }
            }
        }
        LogUtils.i("----------initPickerView--------------->initPickerView()\u96c6\u5408:" + MergeHourArray.toString());
        return MergeHourArray;
    }

    /**
     * Finds where the current end hour sits in MergeHourArray and stores it in HourPos. If the
     * hour is not listed, the last hour is used.
     */
    private int CalculationHourIndex(){
        int shour = 0;
        boolean isContains = false;
        //然后算结束时间
        int startTime = timeStart + timesRange;
        LogUtils.i("----------initPickerView--------------->" + startTime);
        // Exactly 1440 is reduced too, giving hour 00, as at the wrap in initPickerView.
        if (startTime >= 1440) {// 超过一天则减去一天
            startTime -= 1440;
        }
        shour = startTime / 60;//注意这个小时是动态的 如果小时不存在则显示最大值（用户自选时间）
        LogUtils.i("----------initPickerView--------------->" + shour);
        //根据结束时间小时，在小时集合中找到相同小时的索引位置
        for (int j = 0; j < MergeHourArray.size(); j++) {
            if (shour == Integer.parseInt(MergeHourArray.get(j))) {
                HourPos = j;// 整点数
                isContains = true;
                break;
            }
        }
        if (isContains) {
            return HourPos;
        } else {//找不到则取最后一个
            HourPos = MergeHourArray.size() - 1;
            return HourPos;
        }
    }

    /**
     * Returns the end minute's index in MergeMinutArray for the hour at Pos; call it only after
     * ChangMinuteArray(Pos) has built that list.
     */
    private int CalculationMinuteIndex(int Pos) {
        LogUtils.i("----------initPickerView--------------->Pos:" + Pos);
        boolean isContain = false;
        int minperiod = (timeStart + timesRange) % 60;// 总分钟除以60取剩余分钟数
        int minindex = 0;
        // Only the first and last hours can have partial minute lists, so they are searched; for a
        // first hour listing 30..59, minute 45 is at index 15.
        if ((Pos == 0) || (Pos == MergeHourArray.size() - 1)) {
            for (int i = 0; i < MergeMinutArray.size(); i++) {
                if (minperiod == Integer.parseInt(MergeMinutArray.get(i))) {
                    isContain = true;
                    minindex = i;
                    break;
                }
            }
        } else {
            // Middle hours list 00..59, so the minute is its own index.
            isContain = true;
            minindex = minperiod;
        }
        LogUtils.i("----------initPickerView--------------->Pos:" + MergeMinutArray.toString());
        if (isContain) {
            return minindex;
        } else {//找不到
            // A minute outside the list selects its last entry.
            return MergeMinutArray.size() - 1;
        }
    }

    private void bindEvent() {
        // On any end-hour change, the minute list is rebuilt while the user's minute is kept where
        // the new list allows.
        picker_endHour.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                try {
                    // For the LED types and versions that set isUse, the end hour may not equal
                    // the start hour. When it does, the end wheel moves one position on; on the
                    // first page it goes back to 0 after 23.
                    if (isUse) {
                        if (pagePos != 0) {
                            // Takes the fixed start hour from the part of the "HH:MM" text before
                            // the colon.
                            int i = Integer.valueOf(TimesText.getText().toString().trim().split(":")[0]);

                            LogUtils.i("------------------------------------>bindEvent:" + Integer.valueOf(MergeHourArray.get(position)));

                            LogUtils.i("------------------------------------>bindEvent:" + Integer.valueOf(i));
                            // Hours 0 to 23 are inside Integer's guaranteed cache of -128..127, so
                            // == on these boxed values compares them by value.
                            if (Integer.valueOf(MergeHourArray.get(position)) == Integer.valueOf(i)) {
                                if (Integer.valueOf(MergeHourArray.get(position)) != 23) {
                                    picker_endHour.setSelectedItemPosition(position + 1);
                                } else {
                                    picker_endHour.setSelectedItemPosition(position + 1);//23点之后为00，位于下一项
                                }
                            }

                        } else {
                            // The start wheel holds all 24 hours, so its position is the start
                            // hour.
                            int position1 = picker_startHour.getCurrentItemPosition();

                            if (Integer.valueOf(hourArray.get(position)) == Integer.valueOf(position1)) {
                                if (Integer.valueOf(hourArray.get(position)) != 23) {
                                    picker_endHour.setSelectedItemPosition(position + 1);
                                } else {
                                    picker_endHour.setSelectedItemPosition(0);//23点之后回到0
                                }
                            }
                        }
                    }
                    //获取之前选中的分钟数值
                    int position1 = picker_endMinute.getCurrentItemPosition();//当前选择
                    String s = MergeMinutArray.get(position1);// 小时变化 找到上一次的分钟数
                    ChangMinuteArray(position);

                    // The same minute is found in the new list, or position 0 if it is missing.
                    int i = FindMinuteposition(s);
                    picker_endMinute.setSelectedItemPosition(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
            }
        });
        // Only added when isUse is set. It moves the end hour away when the start hour is moved
        // onto it.
        if (isUse) {
            picker_startHour.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolled(int offset) {
                }

                @Override
                public void onWheelSelected(int position) {
                    // This compares the start hour with the end wheel's position. That position
                    // equals the hour only when the end wheel lists all 24 hours, as on page 0.
                    if (Integer.valueOf(hourArray.get(position)) == picker_endHour.getCurrentItemPosition()) {
                        if (Integer.valueOf(hourArray.get(position)) != 23) {
                            picker_endHour.setSelectedItemPosition(position + 1);
                        } else {
                            picker_endHour.setSelectedItemPosition(0);//23点之后回到0
                        }
                    }

                }

                @Override
                public void onWheelScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * A linear search for the label; it returns 0 when none matches.
     */
    private int FindMinuteposition(String s) {
        int eminsoft = 0;
        for (int i = 0; i < MergeMinutArray.size(); i++) {
            if (s.equals(MergeMinutArray.get(i))) {
                eminsoft = i;
                break;
            }
        }
        return eminsoft;
    }

    /**
     * Rebuilds the end-minute list for the hour at index i of MergeHourArray and hands it to the
     * end-minute wheel.
     */
    protected void ChangMinuteArray(int i) {
        if (MergeMinutArray != null && !MergeMinutArray.isEmpty()) {
            MergeMinutArray.clear();
            MergeMinutArray = null;
        }
        MergeMinutArray = new ArrayList<>();
        // i is tested against 0 first, so a span of one hour uses only the first-hour rules.
        if (i == 0) {//开始小时作判断，结束分钟数，与开始小时（存在）与max的分钟数的大小
            int smin = timeStart % 60;
            int emin = timeFirst % 60;
            // Equal times either allow every minute (both 0) or give the single minute smin,
            // because smin equals emin.
            if (timeStart == timeFirst) {
                if(timeFirst == 0){
                    for (int j = 0; j < 60; j++) {
                        MergeMinutArray.add(format2LenStr(j));
                    }
                }else {
                    for (; smin <= emin; smin++) {
                        MergeMinutArray.add(format2LenStr(smin));
                    }
                }
                LogUtils.i("----------initPickerView--------------->ChangMinuteArray:" + timeFirst);
            } else {
                LogUtils.i("----------initPickerView--------------->ChangMinuteArray:" + timeFirst);
                // Several hours means the first hour runs from the start minute to 59.
                if (MergeHourArray.size() > 1) {
                    for (; smin < 60; smin++) {
                        MergeMinutArray.add(format2LenStr(smin));
                    }
                } else {
                    // A lone hour with emin 0 means timeFirst is the top of the next hour, so the
                    // minutes run to 59. Otherwise they stop before emin; for example, 05:10 to
                    // 05:40 gives 10..39.
                    if (emin == 0) {
                        for (int j = smin; j < 60; j++) {
                            MergeMinutArray.add(format2LenStr(j));
                        }
                    } else {
                        for (; smin < emin; smin++) {
                            MergeMinutArray.add(format2LenStr(smin));
                        }
                    }
                }
            }
        } else if (i == MergeHourArray.size() - 1) {//结束小时结束分钟数，并作判断
            int emin = timeFirst % 60;
            if (timeFirst > 0) {
                if (emin > 0) {
                    for (int j = 0; j < emin; j++) {
                        MergeMinutArray.add(format2LenStr(j));
                    }
                } else {
                    for (int j = 0; j < 60; j++) {
                        MergeMinutArray.add(format2LenStr(j));
                    }
                }
            } else {
                for (int j = 0; j < 60; j++) {
                    MergeMinutArray.add(format2LenStr(j));
                }
            }
        } else {
            for (int j = 0; j < 60; j++) {
                MergeMinutArray.add(format2LenStr(j));
            }
        }
        picker_endMinute.setData(MergeMinutArray);
    }

    /**
     * 将一位数时间格式:2变成二位数:02
     */
    public static String format2LenStr(int num) {
        // Used for every wheel label, and Integer.parseInt later reads the labels back; 7 gives
        // "07" and 23 gives "23".
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.led_timeslot_popup);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.led_TimeSlot_anima);
    }

    @Override
    public boolean getCancelable() {
        // Returned to BaseDialogWindow as the cancelable setting.
        return false;
    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    @Override
    protected View getClickToDismissView() {
        return mDialogView;
    }

    @Override
    public void onClick(View view) {
        // Cancel closes the dialog without calling the listener.
        int id = view.getId();
        if (id == R.id.LEDset_cancel) {
            dismiss();
        } else if (id == R.id.LEDset_ok) {
            int startTime = 0;
            int endTime = 0;
            int startTime1, startTime2, endTime1, endTime2;
            // On pages 1 to 4 the start is timeStart itself. The end comes from the selected
            // labels, because the wheel positions index the merged lists rather than the clock.
            if (pagePos != 0) {
                startTime1 = timeStart / 60;
                startTime2 = timeStart % 60;
                startTime = startTime1 * 60 + startTime2;
                int timeHourPos = picker_endHour.getCurrentItemPosition();
                int timeMinutePos = picker_endMinute.getCurrentItemPosition();
                endTime1 = 0;
                // The first label equal to the selected one has the same text, so this parses the
                // selected hour; the minute loop below does the same.
                for (int i = 0; i < MergeHourArray.size(); i++) {
                    if (MergeHourArray.get(timeHourPos).equals(MergeHourArray.get(i))) {
                        endTime1 = Integer.parseInt(MergeHourArray.get(i));
                        break;
                    }
                }
                endTime2 = 0;
                for (int j = 0; j < MergeMinutArray.size(); j++) {
                    if (MergeMinutArray.get(timeMinutePos).equals(MergeMinutArray.get(j))) {
                        endTime2 = Integer.parseInt(MergeMinutArray.get(j));
                        break;
                    }
                }
                endTime = endTime1 * 60 + endTime2;
            } else {
                // On page 0 the positions are the hour and minute values.
                startTime1 = picker_startHour.getCurrentItemPosition();
                startTime2 = picker_startMinute.getCurrentItemPosition();
                startTime = startTime1 * 60 + startTime2;
                endTime1 = picker_endHour.getCurrentItemPosition();
                endTime2 = picker_endMinute.getCurrentItemPosition();
                endTime = endTime1 * 60 + endTime2;
            }
            // An end before the start crosses midnight and gains 1440 minutes; start 1320 with end
            // 90 gives 1530 - 1320 = 210. Equal times give 0.
            int timesRange = (startTime > endTime ? endTime + 1440 : endTime) - startTime;
            // The dialog is dismissed only after the listener returns.
            mlistener.onTimeSlotPickCompleted(timesRange, startTime);
            dismiss();
        }
    }

    /**
     * Receives the duration and the start, both in minutes, when OK is pressed.
     */
    public interface OnTimeSlotPickListener {
        void onTimeSlotPickCompleted(int timesRange, int startTime);
    }
}
