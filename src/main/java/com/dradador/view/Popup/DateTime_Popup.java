/*
 * Shows a dialog with year, month, day, hour and minute wheels that starts at the current time and
 * reports the choice through OnDatePickedListener when OK is pressed. Each wheel's listener
 * records its selected index, and changing year or month rebuilds the day wheel so it holds the
 * right number of days. An optional sync switch, confirmed through a second dialog, replaces every
 * wheel with a single placeholder and makes OK report onSyncTime instead of a date. The shared
 * calendar is both the source of the initial selections and scratch space for computing month
 * lengths.
 */
package com.dradador.view.Popup;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.utlis.BaseDialog;
import com.dradador.utlis.LogUtils;
import com.dradador.view.Popup.view.BaseDialogWindow;
import com.dradador.view.SwitchView.SwitchView;
import com.dradador.view.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期时间选择器
 */
public class DateTime_Popup extends BaseDialogWindow implements View.OnClickListener {
    /**
     * When true the wheels show placeholders, year and month changes skip rebuilding days, and OK
     * calls onSyncTime.
     */
    private boolean syncTag = false;
    /**
     * Controls whether the sync row is shown at all; when false, syncTag is forced to false.
     */
    private boolean syncShow = false;
    private com.dradador.view.wheelpicker.WheelPicker yearLoopView;//年
    private com.dradador.view.wheelpicker.WheelPicker monthLoopView;//月
    private com.dradador.view.wheelpicker.WheelPicker dayLoopView;//日
    private com.dradador.view.wheelpicker.WheelPicker hourLoopView;//时
    private com.dradador.view.wheelpicker.WheelPicker minuteLoopView;//分
    private int minYear = 2000;
    private int maxYear = 2100;
    /**
     * Selection indexes: the wheel listeners store zero-based positions, but initPickerViews
     * stores monthPos as a one-based month. Only yearPos is read on OK; the other values are taken
     * from the wheels directly.
     */
    private int yearPos, monthPos, dayPos, hourPos, minutePos;
    private RelativeLayout syncLayout;
    private SwitchView syncSwitch;
    private Activity context;
    /**
     * Shared by both init methods; initDayPickerView overwrites its year, month and day, so a
     * later initPickerViews starts from the last computed date rather than the current time.
     */
    private Calendar calendar;
    List<String> dayList = new ArrayList<>();
    private OnDatePickedListener mListener;

    /**
     * Only one confirm dialog exists per popup; any old one is dismissed before a new one is
     * built.
     */
    private BaseDialog Datedialog;

    public DateTime_Popup(Activity cxt, boolean syncShow, boolean syncTag, OnDatePickedListener listener) {
        super(cxt);
        this.context = cxt;
        this.mListener = listener;
        this.syncShow = syncShow;
        // The sync state passed in only counts when the sync row is shown.
        if (syncShow) {
            this.syncTag = syncTag;
        } else {
            this.syncTag = false;
        }
        navigationTint(true);
        initDateTiem();
        setabroadEnable(false);
    }


    private void initDateTiem() {
        calendar = Calendar.getInstance();
        Button cancel = (Button) findViewById(R.id.led_cancel);
        Button ok = (Button) findViewById(R.id.led_ok);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        yearLoopView = (com.dradador.view.wheelpicker.WheelPicker) findViewById(R.id.picker_year);
        monthLoopView = (com.dradador.view.wheelpicker.WheelPicker) findViewById(R.id.picker_month);
        dayLoopView = (com.dradador.view.wheelpicker.WheelPicker) findViewById(R.id.picker_day);
        hourLoopView = (com.dradador.view.wheelpicker.WheelPicker) findViewById(R.id.picker_hour);
        minuteLoopView = (com.dradador.view.wheelpicker.WheelPicker) findViewById(R.id.picker_minute);
        syncLayout = (RelativeLayout) findViewById(R.id.syncLayout);
        if (syncShow) {
            syncLayout.setVisibility(View.VISIBLE);
        }
        syncSwitch = ((SwitchView) findViewById(R.id.syncSwitch));
        // The year and month listeners skip the day rebuild while syncing, because the wheels then
        // hold only the placeholder.
        yearLoopView.setOnWheelChangeListener(new com.dradador.view.wheelpicker.WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                yearPos = position;
                if (!syncTag) {
                    initDayPickerView();
                }
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
        monthLoopView.setOnWheelChangeListener(new com.dradador.view.wheelpicker.WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                monthPos = position;
                if (!syncTag) {
                    initDayPickerView();
                }
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
        dayLoopView.setOnWheelChangeListener(new com.dradador.view.wheelpicker.WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                dayPos = position;

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
        hourLoopView.setOnWheelChangeListener(new com.dradador.view.wheelpicker.WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                hourPos = position;

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
        minuteLoopView.setOnWheelChangeListener(new com.dradador.view.wheelpicker.WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                minutePos = position;

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
        // Real lists are built before the switch state is applied, so the wheels have data even
        // when the sync branch then swaps in placeholders.
        initPickerViews();
        initDayPickerView();
        syncSwitch.setOpened(syncTag);
        if (syncSwitch.isOpened()) {
            autoSyncData();
        } else {
            // Rebuilt again from the calendar, which initDayPickerView has just set to the current
            // year and month.
            initPickerViews();
            initDayPickerView();
        }
        syncSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View v) {
                if (Datedialog != null) {
                    Datedialog.dismiss();
                    Datedialog = null;
                }
                // This handler only opens a confirm dialog; it sets the switch opened and shows
                // the placeholders only from that dialog's sure button.
                Datedialog = new BaseDialog.Builder(context, R.layout.login_dialog, true, new BaseDialog.Builder.OnShowDialogListener() {
                    @Override
                    public void onShowDialog(View v) {
                        Button sure = (Button) v.findViewById(R.id.sure);
                        TextView tv = (TextView) v.findViewById(R.id.tips);
                        TextView messgage = (TextView) v.findViewById(R.id.message);
                        tv.setText(context.getResources().getString(R.string.ERROR));
                        messgage.setText(context.getResources().getString(R.string.led_datatime_popup_message));
                        sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                syncSwitch.setOpened(true);
                                autoSyncData();
                                Datedialog.dismiss();
                                Datedialog = null;
                            }
                        });
                    }
                }).create();
                // Touches outside the confirm dialog do not cancel it.
                Datedialog.setCanceledOnTouchOutside(false);
                Window dialogWindow = Datedialog.getWindow();
                WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.CENTER);
                dialogWindow.setAttributes(layoutParams);
                Datedialog.show();
            }

            @Override
            public void toggleToOff(View v) {
                // Leaving sync mode restores the real year, month, hour, minute and day lists and
                // their selections.
                syncSwitch.setOpened(false);
                syncTag = false;
                initPickerViews();
                initDayPickerView();

            }
        });
    }

    /**
     * Every wheel gets the same one-item placeholder list and a fixed indicator colour, and
     * syncTag is set last so OK will call onSyncTime.
     */
    private void autoSyncData() {
        List<String> list = new ArrayList<>();
        list.add("- -");
        yearLoopView.setIndicatorColor(Color.parseColor("#4d4f65"));
        monthLoopView.setIndicatorColor(Color.parseColor("#4d4f65"));
        dayLoopView.setIndicatorColor(Color.parseColor("#4d4f65"));
        hourLoopView.setIndicatorColor(Color.parseColor("#4d4f65"));
        minuteLoopView.setIndicatorColor(Color.parseColor("#4d4f65"));
        yearLoopView.setData(list);
        monthLoopView.setData(list);
        dayLoopView.setData(list);
        hourLoopView.setData(list);
        minuteLoopView.setData(list);
        syncTag = true;
    }


    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.current_time_popup);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.led_popup_anima);
    }

    /**
     * Hands the base window the root dialog view as its click-to-dismiss view.
     */
    @Override
    protected View getClickToDismissView() {
        return mDialogView;
    }

    /**
     * onDatePickCompleted receives a one-based month and day plus text in the form
     * year-MM-dd,HH:mm; onSyncTime is called instead while syncing.
     */
    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int dayOfMonth, int hour, int minute, String dateDesc);

        void onSyncTime();
    }


    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }


    /**
     * 初始化显示年、月、时、分的滚动控件
     */
    private void initPickerViews() {
        ArrayList<String> yearList = new ArrayList<String>();
        ArrayList<String> monList = new ArrayList<String>();
        ArrayList<String> hourList = new ArrayList<String>();
        ArrayList<String> minList = new ArrayList<String>();
        // With minYear 2000 and maxYear 2100 this adds 100 entries, 2000 through 2099; index 0 is
        // minYear, which is why yearPos is the year minus minYear.
        for (int i = 0; i < maxYear - minYear; i++) {
            yearList.add(format2LenStr(minYear + i));
        }
        for (int i = 0; i < 12; i++) {
            monList.add(format2LenStr(i + 1));
        }
        for (int i = 0; i < 24; i++) {
            hourList.add(format2LenStr(i));
        }
        for (int i = 0; i < 60; i++) {
            minList.add(format2LenStr(i));
        }
        yearPos = calendar.get(Calendar.YEAR) - minYear;
        // Calendar.MONTH is zero-based, so monthPos becomes the one-based month and the wheel is
        // set to monthPos - 1: the third month gives MONTH 2, monthPos 3, index 2.
        monthPos = calendar.get(Calendar.MONTH) + 1;
        // Days are listed from 01, so the day index is the day of month minus one; the day wheel
        // itself is filled by initDayPickerView.
        dayPos = calendar.get(Calendar.DAY_OF_MONTH) - 1;
        // Hour and minute lists start at 00, so the calendar values are the indexes directly.
        hourPos = calendar.get(Calendar.HOUR_OF_DAY);
        minutePos = calendar.get(Calendar.MINUTE);
        LogUtils.i("--------获取小时：------------->" + hourPos);
        yearLoopView.setData(yearList);
        yearLoopView.setSelectedItemPosition(yearPos);
        monthLoopView.setData(monList);
        monthLoopView.setSelectedItemPosition(monthPos - 1);
        hourLoopView.setData(hourList);
        hourLoopView.setSelectedItemPosition(hourPos);
        minuteLoopView.setData(minList);
        minuteLoopView.setSelectedItemPosition(minutePos);
    }


    /**
     * 初始化显示天数的滚动控件
     */
    private void initDayPickerView() {
        dayList = new ArrayList<>();
        // Day 1 is set before the year and month so an old day such as the 31st cannot spill into
        // the next month while the fields change; the old day is put back afterwards, clamped to
        // the new month's length.
        int oldDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, minYear + yearPos);
        // The month comes from the wheel's current position, which is zero-based like
        // Calendar.MONTH, not from monthPos.
        calendar.set(Calendar.MONTH, monthLoopView.getCurrentItemPosition());
        // For example, a February in a leap year gives 29, so the wheel lists 01 to 29.
        int dayMaxNum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(oldDay, dayMaxNum));
        for (int i = 0; i < dayMaxNum; i++) {
            dayList.add(format2LenStr(i + 1));
        }
        dayLoopView.setData(dayList);
        // Keeps the previously selected day index across rebuilds.
        dayLoopView.setSelectedItemPosition(dayPos);

    }

    /**
     * Pads values below 10 with one leading zero: 7 becomes 07 while 12 stays 12.
     */
    public static String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.led_cancel:
                // Cancel closes the popup without calling the listener.
                dismissWithOutAnima();
                break;
            case R.id.led_ok:
                if (mListener != null) {
                    // The year comes from the stored yearPos while the other fields are read from
                    // the wheels, with month and day shifted to one-based values.
                    int year = minYear + yearPos;
                    int month = monthLoopView.getCurrentItemPosition() + 1;
                    int day = dayLoopView.getCurrentItemPosition() + 1;
                    int hour = hourLoopView.getCurrentItemPosition();
                    int minute = minuteLoopView.getCurrentItemPosition();
                    // Builds the text form year-MM-dd,HH:mm, zero-padding every field but the
                    // year.
                    StringBuffer sb = new StringBuffer();
                    sb.append(String.valueOf(year));
                    sb.append("-");
                    sb.append(format2LenStr(month));
                    sb.append("-");
                    sb.append(format2LenStr(day));
                    sb.append(",");
                    sb.append(format2LenStr(hour));
                    sb.append(":");
                    sb.append(format2LenStr(minute));
                    LogUtils.i("------mListener.onDatePickCompleted------------->" + sb.toString());
                    LogUtils.i("------mListener.onDatePickCompleted------------->" + year + "-" + month + "-" + day + "   " + hour + ":" + minute);
                    LogUtils.i("------mListener.onDatePickCompleted------------->" + syncTag);
                    // While syncing, the wheels hold only the placeholder, so no date is reported.
                    if (syncTag) {
                        mListener.onSyncTime();
                    } else {
                        mListener.onDatePickCompleted(year, month, day, hour, minute, sb.toString());
                    }

                }
                // The popup closes after OK whether or not a listener is set.
                dismissWithOutAnima();
                break;
        }
    }

}
