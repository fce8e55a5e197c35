/*
 * Shows a dialog for choosing a sleep period, made of a start time and an end time, each set with
 * an hour wheel and a minute wheel, and turned on or off with a switch. Both times may only fall
 * inside one window, which opens at timeFirst and closes timesRange minutes after timeStart,
 * wrapping past midnight. The hour lists are built from that window first. Each minute list is
 * then built for its chosen hour, so the window's first and last hours offer only the minutes
 * inside it. Changing an hour rebuilds its minute wheel and keeps the previous minute where it
 * still exists, and confirming sends both times as minutes since midnight.
 */
package com.dradador.led.view.Pupop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import com.dradador.R;
import com.dradador.view.Popup.view.BaseDialogWindow;
import com.dradador.view.SwitchView.SwitchView;
import com.dradador.view.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class SetSleep_Pupop extends BaseDialogWindow implements View.OnClickListener {
    private String TAG = "SetSleep_Pupop设置睡眠页面";
    private WheelPicker setSeleep_picker_startHour;
    private WheelPicker setSeleep_picker_startMinute;
    private WheelPicker setSeleep_picker_endHour;
    private WheelPicker setSeleep_picker_endMinute;
    private SwitchView setSeleep_SwitchView;
    /**
     * List positions of the preset start and end hours. InitStartHourIndex and InitEndHourIndex
     * write them, and reflashTimeRange then reads them to choose which minute range to build. They
     * keep their last value when no match is found, which is 0 at first.
     */
    private int startHourPos = 0, EndHourPos = 0;
    /**
     * Preset time from the caller. A value of -1 in any of them means nothing is preselected for
     * that wheel, so its index falls back to a default.
     */
    private int StartHour, StartMinute, EndHour, EndMinute;
    private OnSetSleepPickListener mListener;
    /**
     * Two-digit strings currently shown on each wheel, kept so a wheel position can be turned back
     * into a number. onClick and the wheel listeners index them with the pickers' current
     * positions, so each list must match its picker's data.
     */
    private ArrayList<String> MergeStartHourArray;
    private ArrayList<String> MergeStartMinutArray;
    private ArrayList<String> MergeEndHourArray;
    private ArrayList<String> MergeEndMinutArray;
    private Context mContext;
    private int timeFirst;//传递进来的第一个时间（分钟）
    private int timeStart;//传递进来的第二个时间（分钟）
    /**
     * Length in minutes added to timeStart to get the end of the allowed window.
     */
    private int timesRange;
    private boolean isSeelp;//是否开启

    public interface OnSetSleepPickListener {
        /**
         * startTime and endTime are minutes since midnight, so 23:15 gives 1395. When the switch
         * is off, both are 255 and isOpen is false.
         */
        void onSetSleepPickCompleted(int startTime, int endTime, boolean isOpen);
    }

    /**
     * @param context            上下文
     * @param isSeelp            是否开启
     * @param starthour          开始小时
     * @param startminute        开始分钟
     * @param endhour            结束小时
     * @param endminute          结束分钟
     * @param timeFirstPara      第一个时间
     * @param timeStartPara      第二个时间
     * @param timesRangePara     时间范围
     * @param onSetSleepListener 接口回调
     */
    public SetSleep_Pupop(Activity context, boolean isSeelp, int starthour, int startminute, int endhour, int endminute, int timeFirstPara,
                          int timeStartPara, int timesRangePara, OnSetSleepPickListener onSetSleepListener) {
        super(context);
        mContext = context;
        this.isSeelp = isSeelp;
        timeFirst = timeFirstPara;
        mListener = onSetSleepListener;
        timeStart = timeStartPara;
        timesRange = timesRangePara;

        this.StartHour = starthour;
        this.StartMinute = startminute;
        this.EndHour = endhour;
        this.EndMinute = endminute;
        // Must run after every field above is set, because building the wheel lists reads the
        // window and the preset values.
        initView();
    }

    private void initView() {
        setSeleep_picker_startHour = (WheelPicker) findViewById(R.id.LED_picker_startHour_setSeleep);
        setSeleep_picker_startMinute = (WheelPicker) findViewById(R.id.LED_picker_startMinute_setSeleep);
        setSeleep_picker_endHour = (WheelPicker) findViewById(R.id.LED_picker_endHour_setSeleep);
        setSeleep_picker_endMinute = (WheelPicker) findViewById(R.id.LED_picker_endMinute_setSeleep);
        setSeleep_SwitchView = (SwitchView) findViewById(R.id.setSeleep_SwitchView);
        findViewById(R.id.LEDset_cancel_setSeleep).setOnClickListener(this);
        findViewById(R.id.LEDset_ok_setSeleep).setOnClickListener(this);
        setSeleep_SwitchView.toggleSwitch(isSeelp);
        // The switch state decides whether the wheels get real time lists or a single placeholder
        // entry.
        if (setSeleep_SwitchView.isOpened()) {
            reflashTimeRange();
        } else {
            OffTimeRange();
        }
        bindEvent();
    }

    private void bindEvent() {
        setSeleep_SwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

            @Override
            public void toggleToOn(View v) {
                setSeleep_SwitchView.setOpened(true);
                OnTimeRange();
            }

            @Override
            public void toggleToOff(View v) {
                setSeleep_SwitchView.setOpened(false);
                OffTimeRange();
            }
        });
    }

    @Override
    protected View getClickToDismissView() {
        return mDialogView;
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.led_setsleeptime_popup);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.led_setSeleep_popup_anima);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LEDset_cancel_setSeleep:
                dismiss();
                break;
            case R.id.LEDset_ok_setSeleep:
                if (setSeleep_SwitchView.isOpened()) {
                    // Each picker position is mapped back through its list to the number shown.
                    // These lists exist here because the switch is on, and turning it on, or
                    // opening the dialog with it on, builds them first.
                    int pick_starthour = Integer.parseInt(MergeStartHourArray.get(setSeleep_picker_startHour.getCurrentItemPosition()));
                    int pick_startminutes = Integer.parseInt(MergeStartMinutArray.get(setSeleep_picker_startMinute.getCurrentItemPosition()));
                    int pick_endhour = Integer.parseInt(MergeEndHourArray.get(setSeleep_picker_endHour.getCurrentItemPosition()));
                    int pick_endminutes = Integer.parseInt(MergeEndMinutArray.get(setSeleep_picker_endMinute.getCurrentItemPosition()));
                    // The hour variables are reused to hold minutes since midnight, so 22:30
                    // becomes 22 * 60 + 30 = 1350.
                    pick_starthour = pick_starthour * 60 + pick_startminutes;
                    pick_endhour = pick_endhour * 60 + pick_endminutes;
                    // Equal start and end would give an empty period, so a message is shown and
                    // the return keeps the dialog open for another pick.
                    if (pick_starthour == pick_endhour) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.Select_error_please_select), 1000).show();
                        return;
                    } else {
                        mListener.onSetSleepPickCompleted(pick_starthour, pick_endhour, true);
                    }
                } else {
                    // With the switch off, the wheels hold only the placeholder and are not read;
                    // 255 is passed for both times.
                    mListener.onSetSleepPickCompleted(255, 255, false);
                }
                // Reached after either callback, so every confirm closes the dialog except the
                // equal-times case.
                dismiss();
                break;
        }
    }

    private void OffTimeRange() {
        // One single-entry list is shared by all four wheels, so no time can be selected. The
        // Merge lists keep their old contents, and the wheel listeners return early while the
        // switch is off.
        List<String> list = new ArrayList<>();
        list.add("- -");
        setSeleep_picker_startHour.setIndicatorColor(Color.parseColor("#4d4f65"));
        setSeleep_picker_startMinute.setIndicatorColor(Color.parseColor("#4d4f65"));
        setSeleep_picker_endHour.setIndicatorColor(Color.parseColor("#4d4f65"));
        setSeleep_picker_endMinute.setIndicatorColor(Color.parseColor("#4d4f65"));
        setSeleep_picker_startHour.setData(list);
        setSeleep_picker_startMinute.setData(list);
        setSeleep_picker_endHour.setData(list);
        setSeleep_picker_endMinute.setData(list);
    }

    private void OnTimeRange() {
        setSeleep_picker_startHour.setIndicatorColor(Color.parseColor("#e8a94f"));
        setSeleep_picker_startMinute.setIndicatorColor(Color.parseColor("#e8a94f"));
        setSeleep_picker_endHour.setIndicatorColor(Color.parseColor("#e8a94f"));
        setSeleep_picker_endMinute.setIndicatorColor(Color.parseColor("#e8a94f"));
        reflashTimeRange();
    }

    private void reflashTimeRange() {
        // Order matters here. Each minute list is built from the hour position chosen just before
        // it, and the end minute list also reads MergeStartHourArray's size, so the start hour
        // list must exist first. Example for a 21:30 to 06:30 window with StartHour 22:
        // startHourPos becomes 1, the start minutes are built as a middle hour (00 to 59), and
        // StartMinute is then looked up in that list.
        setSeleep_picker_startHour.setData(MergeStartAndEndHourArray(1));
        setSeleep_picker_startHour.setSelectedItemPosition(InitStartHourIndex());
        MergeStartMinutArray(startHourPos, 1);
        setSeleep_picker_startMinute.setSelectedItemPosition(InitStartMinuteIndex());

        setSeleep_picker_endHour.setData(MergeStartAndEndHourArray(2));
        setSeleep_picker_endHour.setSelectedItemPosition(InitEndHourIndex());
        MergeStartMinutArray(EndHourPos, 2);
        setSeleep_picker_endMinute.setSelectedItemPosition(InitEndMinuteIndex());
        bingListener();
    }

    private void bingListener() {

        setSeleep_picker_startHour.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {

            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
            }

            @Override
            public void onWheelSelected(int position) {
                try {
                    if (!setSeleep_SwitchView.isOpened()) {
                        return;
                    }
                    // The current minute is read as text before the rebuild, which replaces
                    // MergeStartMinutArray and gives the wheel new data. Example: "45" sits at
                    // index 15 of a first-hour list starting at 30, and after moving to a middle
                    // hour it is found again at index 45. If it is absent, as "15" is when moving
                    // to the first hour, index 0 is used.
                    int pick_startminutes = setSeleep_picker_startMinute.getCurrentItemPosition();
                    String nowMinutes = MergeStartMinutArray.get(pick_startminutes);
                    MergeStartMinutArray(position, 1);//1:表示开始
                    // 重新获取刷新后的分钟,修正为原来的分钟,遍历列表,并找出原来的分钟
                    int newIndex = FindMinuteposition(nowMinutes, 1);
                    setSeleep_picker_startMinute.setSelectedItemPosition(newIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        setSeleep_picker_endHour.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {

            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
            }

            @Override
            public void onWheelSelected(int position) {
                try {
                    if (!setSeleep_SwitchView.isOpened()) {
                        return;
                    }
                    // Same steps as the start hour listener, applied to the end lists. The
                    // position is checked against the start hour list's size, and the two hour
                    // lists are built from the same window.
                    int pick_startminutes = setSeleep_picker_endMinute.getCurrentItemPosition();
                    String nowMinutes = MergeEndMinutArray.get(pick_startminutes);
                    MergeStartMinutArray(position, 2);//2:表示结束
                    // 重新获取刷新后的分钟,修正为原来的分钟,遍历列表,并找出原来的分钟
                    int newIndex = FindMinuteposition(nowMinutes, 2);
                    setSeleep_picker_endMinute.setSelectedItemPosition(newIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 在修改选择后分钟会自动替换为00 ，所以要重新刷新分钟，然后把之前的分钟设置回去
     */
    private int FindMinuteposition(String min, int whichTime) {
        // Linear search for the first equal string. Returns 0, the list's first minute, when min
        // is not found or whichTime is neither 1 nor 2.
        int newIndex = 0;
        switch (whichTime) {
            case 1:
                for (int i = 0; i < MergeStartMinutArray.size(); i++) {
                    if (min.equals(MergeStartMinutArray.get(i))) {
                        newIndex = i;
                        break;
                    }
                }
                break;
            case 2:
                for (int i = 0; i < MergeEndMinutArray.size(); i++) {
                    if (min.equals(MergeEndMinutArray.get(i))) {
                        newIndex = i;
                        break;
                    }
                }
                break;
        }


        return newIndex;
    }

    /**
     * @param witchParam 1:表示起始选择，2表示结束选择
     */
    private List<String> MergeStartAndEndHourArray(int witchParam) {
        // The end of the window is timeStart plus timesRange in minutes, wrapped once it reaches
        // midnight. For example, 1320 (22:00) plus 480 gives 1800, which becomes 360 (06:00). The
        // start of the window comes from timeFirst, not timeStart.
        int totalEnd = timeStart + timesRange;
        int timeEnd = totalEnd >= 1440 ? (totalEnd - 1440) : totalEnd;
        int timeHourStart = timeFirst / 60;
        int timeHourEnd = timeEnd / 60;
        int timeMinEnd = timeEnd % 60;
        switch (witchParam) {
            case 1:
                // Only the list for the chosen side is replaced, and the other side keeps its
                // contents.
                MergeStartHourArray = new ArrayList<>();
                break;
            case 2:
                MergeEndHourArray = new ArrayList<>();
                break;
        }
        // Example: timeFirst 1290 (21:30) with a window end of 390 (06:30) takes the wrapping
        // branch and gives "21", "22", "23", then "00" through "06", ten entries in all. timeFirst
        // 60 with an end of 300 gives "01" to "05". When timeFirst equals the end, the wrapping
        // branch also runs, so the list covers every hour and repeats the first hour at its end.
        if (timeFirst < timeEnd) {
            for (int i = timeHourStart; i <= timeHourEnd; i++) {
                switch (witchParam) {
                    case 1:
                        MergeStartHourArray.add(format2LenStr(i));
                        break;
                    case 2:
                        MergeEndHourArray.add(format2LenStr(i));
                        break;
                }
            }
        } else {
            for (int i = timeHourStart; i < 24; i++) {
                switch (witchParam) {
                    case 1:
                        MergeStartHourArray.add(format2LenStr(i));
                        break;
                    case 2:
                        MergeEndHourArray.add(format2LenStr(i));
                        break;
                }
            }
            for (int i = 0; i <= timeHourEnd; i++) {
                switch (witchParam) {
                    case 1:
                        MergeStartHourArray.add(format2LenStr(i));
                        break;
                    case 2:
                        MergeEndHourArray.add(format2LenStr(i));
                        break;
                }
            }
        }
        switch (witchParam) {
            case 1:
                return MergeStartHourArray;
            case 2:
                return MergeEndHourArray;
        }
        // Reached only when witchParam is neither 1 nor 2.
        return null;
    }

    private int InitStartHourIndex() {
        // Finds the preset hour by parsing each entry, and the first match wins, which matters
        // when the list repeats an hour. If StartHour is -1 or not in the list, startHourPos keeps
        // its previous value.
        if (StartHour != -1) {
            for (int i = 0; i < MergeStartHourArray.size(); i++) {
                if (StartHour == Integer.parseInt(MergeStartHourArray.get(i))) {
                    startHourPos = i;
                    break;
                }
            }
        }
        return startHourPos;
    }

    /**
     * Builds the minute list for the hour at position on the given side and hands it to that
     * side's minute wheel. Position 0 is the window's first hour and starts at timeFirst's minute.
     * Positions before the last entry of MergeStartHourArray get all 60 minutes. The last
     * position, or any position past it, stops at the window end's minute. For 21:30 to 06:30,
     * "21" gives 30 to 59, "23" gives 00 to 59 and "06" gives 00 to 30. A window inside a single
     * hour falls into the position 0 branch, so its list runs to 59.
     */
    private void MergeStartMinutArray(int position, int witchTime) {
        int totalEnd = timeStart + timesRange;
        // Gives the same end minute as MergeStartAndEndHourArray, so both lists describe one
        // window.
        int timeEnd = totalEnd > 1440 ? (totalEnd - 1440) : totalEnd;
        int timeMinStart = timeFirst % 60;
        int timeMinEnd = timeEnd % 60;
        switch (witchTime) {
            case 1:
                MergeStartMinutArray = new ArrayList<>();
                break;
            case 2:
                MergeEndMinutArray = new ArrayList<>();
                break;
        }
        //第一个时间点
        if (position == 0) {//表示进来的时候和起始始终一个小时
            for (int i = timeMinStart; i < 60; i++) {
                switch (witchTime) {
                    case 1:
                        MergeStartMinutArray.add(format2LenStr(i));
                        break;
                    case 2:
                        MergeEndMinutArray.add(format2LenStr(i));
                        break;
                }
            }
        } else if (position > 0 && position < (MergeStartHourArray.size() - 1)) {//表示进来的时候小时都是介于两个之间
            for (int i = 0; i < 60; i++) {
                switch (witchTime) {
                    case 1:
                        MergeStartMinutArray.add(format2LenStr(i));
                        break;
                    case 2:
                        MergeEndMinutArray.add(format2LenStr(i));
                        break;
                }
            }
        } else {//表示进来的是最后一个小时
            for (int i = 0; i <= timeMinEnd; i++) {
                switch (witchTime) {
                    case 1:
                        MergeStartMinutArray.add(format2LenStr(i));
                        break;
                    case 2:
                        MergeEndMinutArray.add(format2LenStr(i));
                        break;
                }
            }
        }
        if (witchTime == 1) {
            setSeleep_picker_startMinute.setData(MergeStartMinutArray);
        } else if (witchTime == 2) {
            setSeleep_picker_endMinute.setData(MergeEndMinutArray);
        }
    }

    /**
     * Returns the index of StartMinute in the freshly built start minute list. It returns 0 when
     * StartMinute is -1 or not in the list, for example 10 in a first-hour list that starts at 30.
     */
    private int InitStartMinuteIndex() {
        if (StartMinute != -1) {
            for (int i = 0; i < MergeStartMinutArray.size(); i++) {
                if (StartMinute == Integer.parseInt(MergeStartMinutArray.get(i))) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Same lookup as InitStartHourIndex, done on the end hour list and stored in EndHourPos.
     */
    private int InitEndHourIndex() {
        if (EndHour != -1) {
            for (int i = 0; i < MergeEndHourArray.size(); i++) {
                if (EndHour == Integer.parseInt(MergeEndHourArray.get(i))) {
                    EndHourPos = i;
                    break;
                }
            }
        }
        return EndHourPos;
    }

    private int InitEndMinuteIndex() {
        if (EndMinute != -1) {
            for (int i = 0; i < MergeEndMinutArray.size(); i++) {
                if (EndMinute == Integer.parseInt(MergeEndMinutArray.get(i))) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Pads single digits with a leading zero, so 5 gives "05" and 12 gives "12". The lists then
     * show two-digit times and still parse back with Integer.parseInt.
     */
    public static String format2LenStr(int count) {
        if (count < 10) {
            return "0" + count;
        } else {
            return String.valueOf(count);
        }
    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    @Override
    public boolean getCancelable() {
        // Returns false, so the base window is told the dialog is not cancelable; the cancel and
        // confirm buttons call dismiss themselves.
        return false;
    }


}
