/*
 * Shows a bottom-sliding popup where the user picks an hour, a minute and an amount, then writes
 * the result into a list of AqariumManualClass entries and hands that list to an
 * onAddTimeListener. The constructor fills the wheels and restores any existing values.
 * isSDZD(boolean) adds the amount cap, which is checked again on OK. onClick validates the input
 * and, depending on `select`, does one of four things. It edits the entry at `position` (2),
 * appends one or several new entries (4), does nothing (5), or fills the first free slot with
 * on_off 3 (any other value). Entries are changed in place in the shared list, and on success the
 * listener's addTime receives `this.list`.
 */
package com.dradador.aquarium.view.Popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dradador.R;
import com.dradador.aquarium.entiny.AqariumManualClass;
import com.dradador.aquarium.mInterface.mTextWatcher;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.view.LedView.ScrollPickerView.ScrollPickerView;
import com.dradador.view.Popup.view.BasePopupWindow;
import com.dradador.view.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Popup whose behaviour is chosen by `select`: 2 edits one entry, 4 appends entries, 5 leaves the
 * list untouched, and any other value reuses a free slot.
 */
public class AddTime_Popup extends BasePopupWindow implements View.OnClickListener {
    private WheelPicker picker_hour, picker_minute;
    private EditText editText;
    /**
     * Mode code chosen by the caller; onClick and isSDZD branch on it, and 2 also makes the
     * constructor prefill from `list.get(position)`.
     */
    private int select;
    private ArrayList<AqariumManualClass> list;
    /**
     * Index of the entry being edited; initData, isSDZD and onClick read `list.get(position)` with
     * it when `select` is 2, so it must be in range then.
     */
    private int position;
    private onAddTimeListener mListener;
    private Activity context;
    private TextView led_title, mSecond;
    /**
     * Remaining amount passed in by the caller; with isSDZD set, it caps the amount typed in
     * (select 4) or, plus the edited entry's own amount, caps an edit (select 2).
     */
    private int baseAmount = 0;
    /**
     * Stays false until isSDZD(boolean) sets it, and onClick checks amounts against `baseAmount`
     * only when it is true.
     */
    private boolean isSDZD = false;
    private int limitValue = 0;
    /**
     * Picker for how many doses to spread across the day; only the first constructor fills it.
     */
    private ScrollPickerView picker_count;
    /**
     * 切换也是否自动消失，默认消失
     */
    private boolean isAutoDismiss = true;

    /**
     * @param context           内容
     * @param select            选择标记
     * @param position          在集合中的位置 -1为新增 0为修改列表
     * @param list              列表
     * @param mListener         监听器
     * @param baseSupplementary 剩余水量
     */
    public AddTime_Popup(Activity context, int select, int position, ArrayList<AqariumManualClass> list, int baseSupplementary, onAddTimeListener mListener) {
        // Pickers show 24 hours and 60 minutes as zero-padded strings from index 0, so a selected
        // index equals the hour or minute value and parseInt of a stored string gives back that
        // index.
        super(context);
        this.context = context;
        this.mListener = mListener;
        this.position = position;
        this.list = list;
        this.baseAmount = baseSupplementary;
        this.select = select;
        this.isAutoDismiss = true;
        picker_hour = (WheelPicker) findViewById(R.id.addTime_picker_hour);
        picker_minute = (WheelPicker) findViewById(R.id.addTime_picker_minute);
        picker_count = (ScrollPickerView) findViewById(R.id.addTime_picker_count);
        editText = (EditText) findViewById(R.id.AmountEditText);
        led_title = (TextView) findViewById(R.id.led_title);
        mSecond = (TextView) findViewById(R.id.add_time_second);

        ArrayList<String> listHour = new ArrayList<>();
        ArrayList<String> listMin = new ArrayList<>();

        for (int i = 0; i < 24; i++) {
            listHour.add(format2LenStr(i));
        }
        for (int i = 0; i < 60; i++) {
            listMin.add(format2LenStr(i));
        }
        // Keeps each count from 1 to 24 that divides 24 evenly, giving 1, 2, 3, 4, 6, 8, 12, 24,
        // so the doses can later be spaced a whole number of hours apart.
        int emptyCount = 0;
        ArrayList<String> arrayCount = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            emptyCount++;
            if (24 % emptyCount == 0) {
                arrayCount.add(String.valueOf(emptyCount));
            }
        }
        Calendar now = Calendar.getInstance();
        picker_hour.setData(listHour);
        picker_minute.setData(listMin);
        // When entries exist and no edit position was given, the first entry's amount prefills the
        // field. The popup then switches to a new empty list, so the entries built on OK form a
        // fresh list for the listener and the caller's list is not modified.
        if (list != null && !list.isEmpty() && list.size() != 0 && position == -1) {
            this.position = 0;
            // The count picker starts at the current number of entries, e.g. 4 entries selects
            // index 3 ("4"); a single entry selects index 2, which is "3".
            int poop = arrayCount.indexOf(String.valueOf(list.size()));
            if (list.size() == 1) {
                poop = 2;
            }
            picker_count.setData(arrayCount, poop);
            // A single existing entry supplies the starting time; with several, the wheels start
            // at the current clock time.
            if (list.size() == 1) {
                picker_hour.setSelectedItemPosition(Integer.parseInt(list.get(0).getManualHour()));
                picker_minute.setSelectedItemPosition(Integer.parseInt(list.get(0).getManualMinute()));
            } else {
                picker_hour.setSelectedItemPosition(now.get(Calendar.HOUR_OF_DAY));
                picker_minute.setSelectedItemPosition(now.get(Calendar.MINUTE));
            }
            // Parsing then reformatting drops leading zeros, e.g. a stored "050" shows as "50".
            editText.setText(String.valueOf(Integer.parseInt(list.get(0).getManualAddAmount())));
            list = new ArrayList<>();
            this.list = list;
            position = 0;
        } else {
            // With no entries to restore, the count defaults to index 2 ("3") and the time wheels
            // to now.
            picker_count.setData(arrayCount, 2);
            picker_hour.setSelectedItemPosition(now.get(Calendar.HOUR_OF_DAY));
            picker_minute.setSelectedItemPosition(now.get(Calendar.MINUTE));

        }

        findViewById(R.id.addTime_led_cancel).setOnClickListener(this);
        findViewById(R.id.addTime_led_ok).setOnClickListener(this);

        if (select == 2) {
            LogUtils.i("---------字节长度------------>" + String.valueOf(baseAmount).length());
            LogUtils.i("---------字节长度------------>" + BaseUntil.xldProtDDBClass.isUPdate());
            LogUtils.i("---------字节长度------------>" + BaseUntil.xldProtDDBClass.getChanpinCode());
            if (isSDZD) {
                int limit;
                // When the update flag is set and the decoded product code falls in this range,
                // the cap is fixed at 1000. Otherwise the edited entry's own amount is added back
                // to what remains, e.g. 200 remaining plus an entry of 50 gives 250.
                if (BaseUntil.xldProtDDBClass.isUPdate() && BCDDecode.mJZZH(BaseUntil.xldProtDDBClass.getChanpinCode()) >= 1030200 && BCDDecode.mJZZH(BaseUntil.xldProtDDBClass.getChanpinCode()) < 1030300) {
                    limit = 1000;
                } else {
                    limit = baseAmount + Integer.valueOf(list.get(position).getManualAddAmount());
                }
                // The watcher gets the cap and its digit count, e.g. 250 gives a length of 3.
                mTextWatcher mtextWatcher = new mTextWatcher(limit, false, String.valueOf(limit).length(), editText, new mTextWatcher.onafterTextChangedListener() {
                    @Override
                    public void onafterTextChanged(EditText editText) {

                    }
                });
                editText.addTextChangedListener(mtextWatcher);
                editText.setHint("0~" + limit + " ml");
                LogUtils.i("-----------mTextWatcher----------------" + ">" + baseAmount);
            }
            initData();
        } else if (isSDZD) {
            LogUtils.i("---------字节长度------------>" + String.valueOf(baseAmount).length());
            mTextWatcher mtextWatcher = new mTextWatcher(baseAmount, false, String.valueOf(baseAmount).length(), editText, new mTextWatcher.onafterTextChangedListener() {
                @Override
                public void onafterTextChanged(EditText editText) {

                }
            });
            editText.addTextChangedListener(mtextWatcher);
            editText.setHint("0~" + baseAmount + " ml");
        }

        initPopupListener(0x8F000000);
        setAutoShowInputMethod(true);

    }

    /**
     * Lighter variant with no remaining amount and no count picker: the amount hint is 0~100, the
     * wheels start at the current time, and when `select` is 2 they are then overwritten from the
     * edited entry.
     */
    public AddTime_Popup(Activity context, int select, int position, ArrayList<AqariumManualClass> list, onAddTimeListener mListener) {
        super(context);
        this.context = context;
        this.mListener = mListener;
        this.position = position;
        this.list = list;
        this.select = select;
        picker_hour = (WheelPicker) findViewById(R.id.addTime_picker_hour);
        picker_minute = (WheelPicker) findViewById(R.id.addTime_picker_minute);
        editText = (EditText) findViewById(R.id.AmountEditText);
        editText.setHint("0~100");
        led_title = (TextView) findViewById(R.id.led_title);
        mSecond = (TextView) findViewById(R.id.add_time_second);

        ArrayList<String> listHour = new ArrayList<>();
        ArrayList<String> listMin = new ArrayList<>();

        for (int i = 0; i < 24; i++) {
            listHour.add(format2LenStr(i));
        }
        for (int i = 0; i < 60; i++) {
            listMin.add(format2LenStr(i));
        }
        Calendar now = Calendar.getInstance();
        picker_hour.setData(listHour);
        picker_minute.setData(listMin);
        picker_hour.setSelectedItemPosition(now.get(Calendar.HOUR_OF_DAY));
        picker_minute.setSelectedItemPosition(now.get(Calendar.MINUTE));
        if (select == 2) {
            initData();
        }
        initPopupListener(0x8F000000);
        setAutoShowInputMethod(true);
        // bindEvent runs last, after the edit values are loaded, and adds the 0~100 amount
        // watcher.
        bindEvent();
    }

    public void setTitleText(String text) {
        led_title.setText(text);
    }

    public void setmSecond(String text) {
        mSecond.setText(text);
    }

    /**
     * Sets the flag that onClick uses for its amount check and attaches a capped watcher with a
     * matching hint. For an edit in the product-code range above, the cap is the remaining amount
     * alone. For other edits, the entry's current amount is added to it. In every other mode, the
     * cap is the remaining amount.
     */
    public void isSDZD(boolean isSDZD) {
        this.isSDZD = isSDZD;
        int limit;
        if (select == 2) {
            if (isSDZD) {
                if (BaseUntil.xldProtDDBClass.isUPdate() && BCDDecode.mJZZH(BaseUntil.xldProtDDBClass.getChanpinCode()) >= 1030200 && BCDDecode.mJZZH(BaseUntil.xldProtDDBClass.getChanpinCode()) < 1030300) {
                    limit = baseAmount;
                } else {
                    limit = baseAmount + Integer.valueOf(list.get(position).getManualAddAmount());
                }
                mTextWatcher mtextWatcher = new mTextWatcher(limit, false, String.valueOf(limit).length(), editText, new mTextWatcher.onafterTextChangedListener() {
                    @Override
                    public void onafterTextChanged(EditText editText) {
                    }
                });
                // addTextChangedListener adds a watcher rather than replacing one, so watchers
                // attached earlier stay active alongside this one.
                editText.addTextChangedListener(mtextWatcher);
                editText.setHint("0~" + limit + " ml");
                LogUtils.i("-----------mTextWatcher----------------" + ">" + baseAmount);
            }
        } else {
            if (isSDZD) {
                limit = baseAmount;
                mTextWatcher mtextWatcher = new mTextWatcher(limit, false, String.valueOf(limit).length(), editText, new mTextWatcher.onafterTextChangedListener() {
                    @Override
                    public void onafterTextChanged(EditText editText) {
                    }
                });
                editText.addTextChangedListener(mtextWatcher);
                editText.setHint("0~" + limit + " ml");
            }

        }
    }

    /**
     * Loads the entry at `position` into the wheels and the field; the stored hour and minute
     * strings must parse to indexes within 0–23 and 0–59.
     */
    private void initData() {
        AqariumManualClass manualClass = this.list.get(position);
        picker_hour.setSelectedItemPosition(Integer.parseInt(manualClass.getManualHour()));
        picker_minute.setSelectedItemPosition(Integer.parseInt(manualClass.getManualMinute()));
        editText.setText(manualClass.getManualAddAmount());
    }

    private void bindEvent() {
        findViewById(R.id.addTime_led_cancel).setOnClickListener(this);
        findViewById(R.id.addTime_led_ok).setOnClickListener(this);
        // Watcher built with 100 and a length of 3, matching the 0~100 hint set in this
        // constructor.
        mTextWatcher mtextWatcher = new mTextWatcher(100F, true, 3, editText, new mTextWatcher.onafterTextChangedListener() {
            @Override
            public void onafterTextChanged(EditText editText) {

            }
        });
        editText.addTextChangedListener(mtextWatcher);
    }

    //初始化EditText的值
    public void setEditTextValues() {
        editText.setHint("1-10");
        mTextWatcher mtextWatcher = new mTextWatcher(10F, true, 3, editText, new mTextWatcher.onafterTextChangedListener() {
            @Override
            public void onafterTextChanged(EditText editText) {

            }
        });
        editText.addTextChangedListener(mtextWatcher);

    }

    @Override
    public View getInputView() {
        return editText;
    }

    @Override
    public View getPopupView() {
        return getPopupViewById(R.layout.add_time_popup);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.App_time_popup_anima);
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
    protected View getClickToDismissView() {
        return mPopupView;
    }


    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    /**
     * Slides the animated view down 250 pixels over 400 ms while fading it to 0.4 alpha over 375
     * ms. An empty set is returned if that view is missing, and null on platforms below Honeycomb.
     */
    @Override
    public Animator getExitAnimator() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            AnimatorSet set = new AnimatorSet();
            if (getAnimaView() != null) {
                set.playTogether(
                        ObjectAnimator.ofFloat(getAnimaView(), "translationY", 0, 250).setDuration(400),
                        ObjectAnimator.ofFloat(getAnimaView(), "alpha", 1f, 0.4f).setDuration(375)
                );
            }

            return set;
        }
        return null;
    }

    /**
     * Pads single digits with a leading zero, e.g. 7 gives "07" and 15 stays "15", so stored times
     * match the picker labels.
     */
    public static String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    /**
     * Cancel always notifies the listener and dismisses. OK returns early, leaving the popup open
     * and the list unchanged, whenever a toast reports a problem.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        ToolUtli.hideBottomUIMenu(context, view);
        if (id == R.id.addTime_led_cancel) {
            mListener.cancel();
            dismiss();
        } else if (id == R.id.addTime_led_ok) {
            String text = editText.getText().toString().trim();
            // An empty amount stops here, before any list entry is touched.
            if (text.equals("")) {
                ToastUtils.showToast(context, context.getResources().getString(R.string.Input_format_error), Toast.LENGTH_LONG);
                return;
            }
            int hour = picker_hour.getCurrentItemPosition();
            int minute = picker_minute.getCurrentItemPosition();
            // Times are compared as minutes since midnight, e.g. 07:30 gives 7 × 60 + 30 = 450.
            int stateTime = hour * 60 + minute;
            if (select == 2) {
                LogUtils.i("addTime_led_ok---------------------------->" + select);
                LogUtils.i("addTime_led_ok---------------------------->" + stateTime);
                AqariumManualClass manualClass = list.get(position);
                LogUtils.i("addTime_led_ok---------------------------->" + manualClass.toString());
                // Clashes are checked only when the edited entry is not off (on_off 0), and only
                // against other active entries (on_off 1); the entry's own slot is skipped.
                if (manualClass.getOn_off() != 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (i != position) {
                            AqariumManualClass mClass = list.get(i);
                            int mTime = Integer.parseInt(mClass.getManualHour()) * 60 + Integer.parseInt(mClass.getManualMinute());
                            if (stateTime == mTime) {
                                if (mClass.getOn_off() == 1) {
                                    ToastUtils.showToast(context, context.getResources().getString(R.string.The_time_already_exists), Toast.LENGTH_LONG);
                                    return;
                                }
                            }
                        }
                    }
                }

                // The edit may use what remains plus the amount this entry already holds, e.g. 200
                // + 50 allows up to 250.
                if (Integer.valueOf(text) > baseAmount + Integer.valueOf(manualClass.getManualAddAmount()) && isSDZD) {
                    ToastUtils.showToast(context, context.getResources().getString(R.string.ddb_dropspotion) + context.getResources().getString(R.string.XLD_YaoShuiShengYuLiangBuZu), Toast.LENGTH_LONG);
                    return;
                }
                // The edited entry is changed in place in the shared list, and its on_off state is
                // kept as it was.
                manualClass.setOn_off(manualClass.getOn_off());
                manualClass.setManualHour(format2LenStr(hour));
                manualClass.setManualMinute(format2LenStr(minute));
                manualClass.setManualAddAmount(text);
                LogUtils.i("------------AddTime_Popup-- " + "Amount--------------->" + text);
            } else if (select == 4) {
                LogUtils.i("------------AddTime_Popup----------------->" + list);
                // Any entry at the same minute blocks the add, whatever its on_off state.
                for (int i = 0; i < list.size(); i++) {
                    AqariumManualClass aqariumManualClass = list.get(i);
                    int mTime = Integer.parseInt(aqariumManualClass.getManualHour()) * 60 + Integer.parseInt(aqariumManualClass.getManualMinute());
                    if (stateTime == mTime) {
                        ToastUtils.showToast(context, context.getResources().getString(R.string.The_time_already_exists), Toast.LENGTH_LONG);
                        return;
                    }
                }
                LogUtils.i("------------AddTime_Popup----------------->" + text);
                LogUtils.i("------------AddTime_Popup----------------->" + Integer.valueOf(text));
                LogUtils.i("------------AddTime_Popup----------------->" + baseAmount);
                if (Integer.valueOf(text) > baseAmount && isSDZD) {
                    ToastUtils.showToast(context, context.getResources().getString(R.string.ddb_dropspotion) + context.getResources().getString(R.string.XLD_YaoShuiShengYuLiangBuZu), Toast.LENGTH_LONG);
                    return;
                }
                // The chosen count is one of the divisors of 24 listed in the constructor.
                int work_times = Integer.parseInt(picker_count.getSelectedItem().toString());
                LogUtils.i("------------AddTime_Popup----------------当前添加模式->" + BaseUntil.xldProtDDBClass.getWork_add_mode());
                // In add mode 1, when the host activity's class is DDBAddCustomTimeActivity,
                // exactly one entry is added; otherwise the count picker decides.
                if (Integer.parseInt(BaseUntil.xldProtDDBClass.getWork_add_mode()) == 1) {
                    if (context.getClass().getSimpleName().equals("DDBAddCustomTimeActivity")) {
                        AqariumManualClass manualClass = new AqariumManualClass();
                        manualClass.setOn_off(1);
                        manualClass.setManualHour(format2LenStr(hour));
                        manualClass.setManualMinute(format2LenStr(minute));
                        manualClass.setManualAddAmount(text);
                        LogUtils.i("------------AddTime_Popup----------------->" + manualClass);
                        list.add(manualClass);
                    } else {
                        LogUtils.i("------------AddTime_Popup----------------工作次数->" + work_times);
                        if (work_times == 1) {
                            AqariumManualClass manualClass = new AqariumManualClass();
                            manualClass.setOn_off(1);
                            manualClass.setManualHour(format2LenStr(hour));
                            manualClass.setManualMinute(format2LenStr(minute));
                            manualClass.setManualAddAmount(text);
                            list.add(manualClass);
                        } else {
                            // Doses are spaced 24 / count hours apart, all at the chosen minute.
                            // For example, count 3 from 20:15 gives 20:15, 04:15 (28 − 24) and
                            // 12:15. Because each offset is below 24, one subtraction is enough to
                            // wrap.
                            int jg = 24 / work_times;
                            for (int i = 0; i < work_times; i++) {
                                int hou = jg * i + hour;
                                if (hou >= 24) {
                                    hou -= 24;
                                }
                                AqariumManualClass manualClass = new AqariumManualClass();
                                manualClass.setOn_off(1);
                                manualClass.setManualHour(format2LenStr(hou));
                                manualClass.setManualMinute(format2LenStr(minute));
                                manualClass.setManualAddAmount(text);
                                list.add(manualClass);
                            }
                        }
                    }
                } else {
                    // In other add modes, one active entry is appended at the chosen time.
                    AqariumManualClass manualClass = new AqariumManualClass();
                    manualClass.setOn_off(1);
                    manualClass.setManualHour(format2LenStr(hour));
                    manualClass.setManualMinute(format2LenStr(minute));
                    manualClass.setManualAddAmount(text);
                    LogUtils.i("------------AddTime_Popup----------------->" + manualClass);
                    list.add(manualClass);
                }
                LogUtils.i("------------AddTime_Popup----------------->" + list);
            } else if (select == 5) {
            } else {
                LogUtils.i("------------AddTime_Popup----------------->01");
                AqariumManualClass manualClass = null;

                boolean flag = false;
                // Default mode reuses the first entry with on_off 3 as a free slot; every entry
                // is checked for a clashing active time. An empty list, or one with no
                // free slot, ends in the "filled" message.
                for (int i = 0; i < list.size(); i++) {
                    AqariumManualClass mClass = list.get(i);
                    int mTime = Integer.parseInt(mClass.getManualHour()) * 60 + Integer.parseInt(mClass.getManualMinute());
                    if (stateTime == mTime) {
                        if (mClass.getOn_off() == 1) {
                            ToastUtils.showToast(context, context.getResources().getString(R.string.The_time_already_exists), Toast.LENGTH_LONG);
                            return;
                        }
                    }
                    if (mClass.getOn_off() == 3 && !flag) {
                        manualClass = mClass;
                        flag = true;
                    }
                }
                if (!flag) {
                    ToastUtils.showToast(context, context.getResources().getString(R.string.Time_has_been_filled_please_delete_in_addition), Toast.LENGTH_LONG);
                    return;
                }
                // The reused slot becomes active in place inside the shared list, so the listener
                // sees it without any new element being added.
                manualClass.setOn_off(1);
                manualClass.setManualHour(format2LenStr(hour));
                manualClass.setManualMinute(format2LenStr(minute));
                manualClass.setManualAddAmount(text);
            }
            // The listener always receives `this.list`, which is the caller's own list unless the
            // constructor replaced it with a fresh one.
            mListener.addTime(this.list);
            if (isAutoDismiss)
                dismiss();
        }
    }


    //平均投加是否显示
    public void isAverageAdd(boolean isVisible) {
        if (isVisible) {
            findViewById(R.id.add_averageTime_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.add_average_hint).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.add_averageTime_layout).setVisibility(View.GONE);
            findViewById(R.id.add_average_hint).setVisibility(View.GONE);
        }
    }


    /**
     * With false, a successful OK leaves the popup open after notifying the listener; cancel still
     * dismisses.
     */
    public void setAutoDismiss(boolean autoDismiss) {
        isAutoDismiss = autoDismiss;
    }


    /**
     * Callback for the popup's result: cancel fires on the cancel button just before the popup
     * closes, and addTime fires only after every OK check has passed.
     */
    public interface onAddTimeListener {
        /**
         * 取消添加时间
         */
        void cancel();

        /**
         * 添加时间
         *
         * @param list 时间集合
         */
        void addTime(ArrayList<AqariumManualClass> list);
    }
}
