/*
 * Lets the user edit an LED light's daily schedule and view its light levels per section. One
 * activity swaps between two layouts: a time page (start time, total on-time, section count and
 * minutes per section) and a detail page (channel sliders, spectrum presets, gradient and function
 * switches). The light's LEDTarget and its start minute arrive in the intent. Each schedule edit
 * rewrites timeRange through calLEDTimeSection or checkTimeSectionAvailable, sends it with
 * sendTimeRangeCmd, then refreshes the section list and the TimeLineView. The detail page reads
 * the TimeLineView's boundaries by 1-based section number. The device reply arrives on the static
 * LEDDetailHandler, which stores timeRange in the target; checkTimeSectionAvailable falls back to
 * those stored ranges when the count of used sections doesn't match the chosen count.
 */
package com.dradador.led;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.litao.slider.NiftySlider;
import com.tandong.swichlayout.BaseEffects;
import com.tandong.swichlayout.SwitchLayout;
import com.dradador.R;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.led.adapter.LEDSectionAdapter;
import com.dradador.led.entiny.LEDChannelValues;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.entiny.LEDTimeChannelValues;
import com.dradador.led.tool.QrDataUlits;
import com.dradador.led.tool.SendHttpOrUDPLEDXorByte;
import com.dradador.led.utils.LEDCFUtils;
import com.dradador.led.view.ListViewForScrollView;
import com.dradador.led.view.RecordRecyclerView.RecordAdapter;
import com.dradador.led.view.RecordRecyclerView.RecordAdapterEntity;
import com.dradador.led.view.RecordRecyclerView.RecyclerCoverFlow;
import com.dradador.led.view.TimeLineView;
import com.dradador.smartLink.entiny.SwitchView;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.LedView.ScrollPickerView.StringScrollPicker;
import com.dradador.view.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for clicks, radio groups, wheel pickers, compound buttons and
 * sliders, so each callback tells its sources apart by view id. initBindingID rebinds the view
 * fields whenever the layout changes; fields that belong to the page not shown keep their
 * references to views of the earlier layout.
 */
public class LEDDetailSettingActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        WheelPicker.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, NiftySlider.OnIntValueChangeListener {
    private String TAG = getClass().getSimpleName();
    private ImageView home;
    private ImageView setting;
    private MaterialCardView title1Card;
    private MaterialCardView title2Card;
    /**
     * Being public and static, it can be reached from other classes without a reference to the
     * activity. initHandler replaces it with a new instance on every layout load, so only the
     * newest one receives messages.
     */
    public static Handler LEDDetailHandler;
    /**
     * Built by notifyLEDSectionAdapter on the first refresh after a time-page load; initView
     * resets it to null, so each newly set layout gets an adapter bound to its own list view.
     */
    private LEDSectionAdapter ledSectionAdapter = null;
    private TimeLineView timeLine;

    //----------------页面变化----------------//
    private int resID;

    public void setResID(int resID) {
        this.resID = resID;
    }

    public int getResID() {
        return resID;
    }

    //----------------时间设置相关----------------//
    private ListViewForScrollView timeSectionListView;
    /**
     * Number of sections the user asked for. initValue derives it from the stored ranges and the
     * count picker sets it; its values are 1 to 5, and it starts at 5.
     */
    private int timeSectionCount = 5;
    /**
     * Minutes per section, taken in order after ledStartTime. Entries of 0 or less add no timeline
     * boundary and count as unused in checkTimeSectionAvailable, so {240, 240, 0, 0, 0} means two
     * four-hour sections.
     */
    private int[] timeRange;
    private WheelPicker startTime_picker_hour;
    private WheelPicker startTime_picker_min;
    /**
     * Start of the first section in minutes after midnight. The pickers and the timeline split it
     * with /60 and %60, so 485 shows as 08:05.
     */
    private int ledStartTime;
    private TextView led_open_time_customize_hour;
    private TextView led_open_time_customize_min;
    private TextView led_open_time_customize_index;
    private RadioGroup led_open_time_group;
    private RadioButton led_open_time_8;
    private RadioButton led_open_time_10;
    private RadioButton led_open_time_12;
    private RadioButton led_open_time_24;
    private RadioButton led_open_time_customize;
    private StringScrollPicker openTime_section_picker_count;
    private LinearLayout led_open_time_customize_layout;
    private ImageView led_open_time_customize_arrow;
    /**
     * True when BaseMethods.isLanguage returns 1, 2 or 3; initPresetSpectrum uses it to choose the
     * preset images without the _en suffix.
     */
    private boolean isCN = true;

    //----------------灯光设置相关----------------//
    private List<RecordAdapterEntity> mergePresetList = new ArrayList<>();
    private LinearLayout presetSpectrumLayout;
    private RecyclerCoverFlow presetSpectrumRecycler;
    private RadioButton presetSpectrum;
    private RadioButton customSpectrum;
    /**
     * onCheckedChanged uses membership in this list to find which group of buttons to make
     * exclusive.
     */
    private List<Integer> spectrumRadioButtons;
    private RadioButton gradient1;
    private RadioButton gradient3;
    private RadioButton gradient5;
    private RadioButton gradientClose;
    /**
     * Ids of the four gradient-time buttons, kept exclusive by onCheckedChanged in the same way as
     * the spectrum buttons.
     */
    private List<Integer> gradientRadioButtons;

    private SwitchView switch_moon_phase;
    private SwitchView switch_adaptive;
    private SwitchView switch_auto_cloud;

    private CardView gradientCardView;
    private TextView sectionTime;
    private TextView sectionTitleNum;

    private NiftySlider nifty_slider1;
    private NiftySlider nifty_slider2;
    private NiftySlider nifty_slider3;
    private NiftySlider nifty_slider4;
    private TextView slider1_text;
    private TextView slider2_text;
    private TextView slider3_text;
    private TextView slider4_text;

    private SwitchView.OnSwitchListener onSwitchListenerForLEDFunction = new SwitchView.OnSwitchListener() {
        @Override
        public void onSwitch(SwitchView switchView, boolean isChecked) {
            // Only switching something on triggers exclusion. Adaptive clears moon phase and auto
            // cloud, and either of those clears adaptive, so moon phase and auto cloud can be on
            // together while adaptive stays alone. Switching off changes nothing else.
            if (isChecked) {
                if (switchView.getId() == R.id.switch_adaptive) {
                    switch_moon_phase.setSwitchState(false);
                    switch_auto_cloud.setSwitchState(false);
                } else {
                    switch_adaptive.setSwitchState(false);
                }
            }
        }
    };

    private TimeLineView.onSectionClickListener onSectionClickListenerInDetailSetting = new TimeLineView.onSectionClickListener() {
        @Override
        public void onClick(boolean isClick, int index) {
            // Installed only on the detail page. A tap with a valid index refreshes the section
            // label, the four sliders and the preset match in that order, and all three read the
            // timeline's current section.
            if (isClick && index >= 0) {
                notifySectionDetailText();
                notifyLightData();
                distinguishPresetSpectrum();
            }
        }
    };
    /**
     * Light taken from the intent extra "item" in initValue. It supplies the stored ranges, the
     * channel levels per section, the gradient state, the product code, mData and the send
     * address. It receives timeRange when the device replies.
     */
    private LEDTarget mLEDTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so the title bar is removed
        // before any layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setResID(R.layout.led_time_setting);
        BaseMethods.statusBarTint(getWindow());
        setContentView(getResID());

        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        int language = BaseMethods.isLanguage(this);
        isCN = language == 1 || language == 2 || language == 3;
        // The activity always opens on the time page, and that page's binding branch doesn't read
        // mLEDTarget, so binding can run before initValue. initView must come after initValue
        // because it reads timeRange, ledStartTime, timeSectionCount and mLEDTarget.
        initBindingID();
        initValue();
        initView();
        initHandler();
    }

    /**
     * 通过ID, 切换到另一个页面
     */
    private void initLayout(int ID, boolean isRight) {
        // Reruns binding, view setup and handler creation for the new layout, but not initValue,
        // so timeRange, ledStartTime and timeSectionCount carry over between pages. isRight is
        // true for the time page, which slides left; the detail page slides right.
        setResID(ID);
        if (isRight) {
            SwitchLayout.getSlideToLeft(LEDDetailSettingActivity.this, false, BaseEffects.getQuickToSlowEffect());
        } else {
            SwitchLayout.getSlideToRight(LEDDetailSettingActivity.this, false, BaseEffects.getQuickToSlowEffect());
        }
        setContentView(getResID());
        initBindingID();
        initView();
        initHandler();
    }

    /**
     * Binds the views both layouts share, then only those of the current layout. Only the current
     * page's fields point at live views.
     */
    private void initBindingID() {
        home = findViewById(R.id.home);
        title1Card = findViewById(R.id.title1Card);
        title2Card = findViewById(R.id.title2Card);
        setting = findViewById(R.id.settings);
        timeLine = findViewById(R.id.timeLine);
        home.setOnClickListener(this);
        setting.setOnClickListener(this);
        title1Card.setOnClickListener(this);
        title2Card.setOnClickListener(this);

        //---------------------------------时间设置相关-------------------------------//
        if (getResID() == R.layout.led_time_setting) {
            // Clearing the listener stops taps on the time page's timeline from running the
            // detail-page refreshers.
            timeLine.setSectionClickListener(null);
            startTime_picker_hour = findViewById(R.id.startTime_picker_hour);
            startTime_picker_min = findViewById(R.id.startTime_picker_minute);
            led_open_time_group = findViewById(R.id.led_open_time_group);
            led_open_time_8 = findViewById(R.id.led_open_hour_8);
            led_open_time_10 = findViewById(R.id.led_open_hour_10);
            led_open_time_12 = findViewById(R.id.led_open_hour_12);
            led_open_time_24 = findViewById(R.id.led_open_hour_24);
            led_open_time_customize = findViewById(R.id.led_open_hour_customize);
            led_open_time_customize_layout = findViewById(R.id.led_open_time_customize_layout);
            led_open_time_customize_arrow = findViewById(R.id.led_open_time_customize_arrow);
            led_open_time_customize_hour = findViewById(R.id.led_open_time_customize_hour);
            led_open_time_customize_index = findViewById(R.id.led_open_time_customize_index);
            led_open_time_customize_min = findViewById(R.id.led_open_time_customize_min);
            timeSectionListView = findViewById(R.id.timeSectionListView);
            openTime_section_picker_count = findViewById(R.id.openTime_section_picker_count);

            startTime_picker_hour.setOnItemSelectedListener(this);
            startTime_picker_min.setOnItemSelectedListener(this);
            led_open_time_8.setOnClickListener(this);
            led_open_time_10.setOnClickListener(this);
            led_open_time_12.setOnClickListener(this);
            led_open_time_24.setOnClickListener(this);
            led_open_time_customize.setOnClickListener(this);
            led_open_time_group.setOnCheckedChangeListener(this);
            openTime_section_picker_count.setOnSelectedListener((view, position) -> {
                // With the custom on-time selected, a count larger than the custom total in
                // minutes is refused and the picker steps back one place. For example, a custom
                // 00:03 with 5 chosen moves the picker to index 3, the item "4".
                if (led_open_time_group.getCheckedRadioButtonId() == R.id.led_open_hour_customize) {
                    int open_time_min = Integer.parseInt((String) led_open_time_customize_hour.getText()) * 60 + Integer.parseInt((String) led_open_time_customize_min.getText());
                    if (open_time_min < Integer.parseInt((String) view.getData().get(position))) {
                        view.setSelectedPosition(position - 1);
                        return;
                    }
                }
                timeSectionCount = Integer.parseInt((String) view.getData().get(position));
                Log.i(TAG, "onSelected: " + view.getData().get(position));
                // The new count is spread over the sum of the current ranges, not over the on-time
                // button; ranges summing to 600 with a count of 3 become 200 each.
                int open_time = 0;
                for (int i : timeRange) {
                    open_time += i;
                }
                calLEDTimeSection(open_time, timeSectionCount);
            });
            led_open_time_customize_layout.setOnClickListener(view -> {
                // The popup is anchored above the index text inside the custom row; its wheels
                // edit the custom hour and minute fields.
                showPopWindows(led_open_time_customize_index);
            });
        } else if (getResID() == R.layout.led_detail_setting) {
            //---------------------------------色谱设置-------------------------------//
            timeLine.setSectionClickListener(onSectionClickListenerInDetailSetting);
            presetSpectrumRecycler = findViewById(R.id.presetSpectrumRecycler);
            presetSpectrumLayout = findViewById(R.id.presetSpectrumLayout);
            spectrumRadioButtons = new ArrayList<Integer>() {{
                add(R.id.presetSpectrum);
                add(R.id.customSpectrum);
            }};
            presetSpectrum = findViewById(spectrumRadioButtons.get(0));
            customSpectrum = findViewById(spectrumRadioButtons.get(1));
            // Each spectrum button reports to onCheckedChanged(CompoundButton, boolean), which
            // unchecks the other ids of its list.
            presetSpectrum.setOnCheckedChangeListener(this);
            customSpectrum.setOnCheckedChangeListener(this);

            gradientRadioButtons = new ArrayList<Integer>() {{
                add(R.id.gradient1);
                add(R.id.gradient3);
                add(R.id.gradient5);
                add(R.id.gradientClose);
            }};
            gradient1 = findViewById(gradientRadioButtons.get(0));
            gradient3 = findViewById(gradientRadioButtons.get(1));
            gradient5 = findViewById(gradientRadioButtons.get(2));
            gradientClose = findViewById(gradientRadioButtons.get(3));
            gradient1.setOnCheckedChangeListener(this);
            gradient3.setOnCheckedChangeListener(this);
            gradient5.setOnCheckedChangeListener(this);
            gradientClose.setOnCheckedChangeListener(this);

            switch_moon_phase = findViewById(R.id.switch_moon_phase);
            switch_adaptive = findViewById(R.id.switch_adaptive);
            switch_auto_cloud = findViewById(R.id.switch_auto_cloud);
            switch_moon_phase.setOnSwitchListener(onSwitchListenerForLEDFunction);
            switch_adaptive.setOnSwitchListener(onSwitchListenerForLEDFunction);
            // All three switches share one listener, which applies the adaptive exclusion rule.
            switch_auto_cloud.setOnSwitchListener(onSwitchListenerForLEDFunction);

            sectionTime = findViewById(R.id.sectionTime);
            sectionTitleNum = findViewById(R.id.sectionTitleNum);

            gradientCardView = findViewById(R.id.gradientCardView);

            nifty_slider1 = findViewById(R.id.nifty_slider1);
            nifty_slider2 = findViewById(R.id.nifty_slider2);
            nifty_slider3 = findViewById(R.id.nifty_slider3);
            nifty_slider4 = findViewById(R.id.nifty_slider4);
            slider1_text = findViewById(R.id.slider1_text);
            slider2_text = findViewById(R.id.slider2_text);
            slider3_text = findViewById(R.id.slider3_text);
            slider4_text = findViewById(R.id.slider4_text);

            // Each slider reports to onValueChange, which keeps its percent label in step.
            nifty_slider1.setOnIntValueChangeListener(this);
            nifty_slider2.setOnIntValueChangeListener(this);
            nifty_slider3.setOnIntValueChangeListener(this);
            nifty_slider4.setOnIntValueChangeListener(this);

            // initPresetSpectrum ends with distinguishPresetSpectrum, which checks presetSpectrum
            // or customSpectrum, so the spectrum buttons must be bound and mLEDTarget loaded
            // before this call.
            initPresetSpectrum();

            // Sets the gradient card's visibility and its checked button from the target.
            notifyGradientTime();
        }
    }

    /**
     * 数据初始化
     */
    private void initValue() {
        getIntent().getExtras();
        mLEDTarget = (LEDTarget) getIntent().getSerializableExtra("item");
        ledStartTime = getIntent().getIntExtra("ledStartTime", 0);
        // timeRange starts as the target's stored ranges; the target hears of edits only through
        // the reply handler.
        timeRange = mLEDTarget.getTimesrange();
        int sectionCount = 0;
        try {
            // Counts the positive entries, skipping index 6; if reading the array throws, the
            // count stays 0. A count of 0 or 6 falls back to 5, the picker's largest value, and
            // {120, 120, 120, 0, 0} gives 3.
            for (int i = 0; i < timeRange.length; i++) {
                if (i == 6) continue;
                if (timeRange[i] > 0) {
                    sectionCount++;
                }
            }
        } catch (Exception e) {
        }
        timeSectionCount = sectionCount == 0 || sectionCount == 6 ? 5 : sectionCount;
    }

    private void initView() {
        // Reset so that notifyLEDSectionAdapter builds a new adapter for the list view of the
        // layout just set, rather than refreshing one attached to a view no longer shown.
        ledSectionAdapter = null;
        notifyTitleCard();
        if (getResID() == R.layout.led_time_setting) {
            List<String> hourList = new ArrayList<>();
            // Hour labels 00–23 are zero-padded and parse back with Integer.parseInt in
            // onItemSelected. The index equals the hour, which is why ledStartTime / 60 serves as
            // the position.
            for (int i = 0; i < 24; i++) {
                hourList.add((i < 10 ? "0" : "") + i);
            }
            startTime_picker_hour.setData(hourList);
            startTime_picker_hour.setSelectedItemPosition(ledStartTime / 60);

            List<String> minList = new ArrayList<>();
            // The minute index equals the minute, so a start of 485 selects position 5.
            for (int i = 0; i < 60; i++) {
                minList.add((i < 10 ? "0" : "") + i);
            }
            startTime_picker_min.setData(minList);
            startTime_picker_min.setSelectedItemPosition(ledStartTime % 60);

            List<String> sectionCountList = new ArrayList<>();
            for (int i = 1; i <= 5; i++) {
                sectionCountList.add("" + i);
            }
            // Items run from "1" to "5", so index timeSectionCount − 1 selects the current count.
            openTime_section_picker_count.setData(sectionCountList, timeSectionCount - 1);

            notifyLEDSectionAdapter();
            initLEDOpenTime();
            // initLEDOpenTime checks the matching on-time button before the 24-hour button is made
            // unclickable, so a stored 24-hour total still shows as checked, but the user can't
            // choose it.
            led_open_time_24.setClickable(false);
            led_open_time_24.setActivated(true);
            led_open_time_24.setTextColor(Color.GRAY);
        }
        // Both pages show the timeline, so it is rebuilt for either layout.
        initTimeLineSections();
        if (getResID() == R.layout.led_detail_setting) {
            // the section's text and levels once the timeline has its sections
            notifySectionDetailText();
            notifyLightData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home:
                finish();
                break;
            // The preset buttons spread 480, 600, 720 or 1440 minutes (8, 10, 12 or 24 hours) over
            // timeSectionCount sections, replacing all current ranges.
            case R.id.led_open_hour_8:
                calLEDTimeSection(480, timeSectionCount);
                break;
            case R.id.led_open_hour_10:
                calLEDTimeSection(600, timeSectionCount);
                break;
            case R.id.led_open_hour_12:
                calLEDTimeSection(720, timeSectionCount);
                break;
            case R.id.led_open_hour_24:
                calLEDTimeSection(1440, timeSectionCount);
                break;
            case R.id.led_open_hour_customize:
                // The custom button keeps its typed time; passing −1 makes
                // checkTimeSectionAvailable spread that total over the sections currently in use.
                checkTimeSectionAvailable(-1, timeRange);
                break;
            case R.id.title1Card:
                // A tab reloads only when a different page is requested, so tapping the active tab
                // keeps the current views and state.
                if (getResID() != R.layout.led_time_setting) {
                    initLayout(R.layout.led_time_setting, true);
                }
                break;
            case R.id.title2Card:
                if (getResID() != R.layout.led_detail_setting) {
                    initLayout(R.layout.led_detail_setting, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // This class also listens to compound buttons, so the group id is what limits this
        // callback to the on-time group.
        if (group.getId() == R.id.led_open_time_group) {
            notifyLedOpenTimeGroup(checkedId);
        }
    }

    private void notifyLedOpenTimeGroup(int checkedId) {
        //隐藏自定义layout、设置箭头样式
        led_open_time_customize_layout.setVisibility(View.GONE);
        led_open_time_customize_arrow.setImageResource(R.drawable.forward);
        // Only the custom choice reopens the row with the down arrow; every other id keeps the
        // collapsed state set above.
        switch (checkedId) {
            case R.id.led_open_hour_customize:
                led_open_time_customize_layout.setVisibility(View.VISIBLE);
                led_open_time_customize_arrow.setImageResource(R.drawable.down_arrow);
                break;
            case R.id.led_open_hour_8:
            case R.id.led_open_hour_10:
            case R.id.led_open_hour_12:
            case R.id.led_open_hour_24:
            default:
                break;
        }
    }

    /**
     * 渲染led开启时间
     */
    private void initLEDOpenTime() {
        // The on-time is the sum of all ranges. An exact 480, 600, 720 or 1440 checks that button,
        // and any other total checks custom. The custom fields always receive the total, so 500
        // shows as 08 and 20.
        int openTime = 0;
        for (int i : timeRange) {
            openTime += i;
        }

        switch (openTime) {
            case 480:
                led_open_time_group.check(R.id.led_open_hour_8);
                break;
            case 600:
                led_open_time_group.check(R.id.led_open_hour_10);
                break;
            case 720:
                led_open_time_group.check(R.id.led_open_hour_12);
                break;
            case 1440:
                led_open_time_group.check(R.id.led_open_hour_24);
                break;
            default:
                led_open_time_group.check(R.id.led_open_hour_customize);
                break;
        }

        led_open_time_customize_hour.setText((openTime / 60 < 10 ? "0" : "") + openTime / 60);
        led_open_time_customize_min.setText((openTime % 60 < 10 ? "0" : "") + openTime % 60);
    }

    private void initTimeLineSections() {
        List<TimeLineView.TimeLineSection> sectionList = new ArrayList<>();
        //开始时间
        int startTime = ledStartTime;
        String startHour = ((startTime) / 60 < 10 ? "0" : "") + (startTime) / 60;
        String startMin = ((startTime) % 60 < 10 ? "0" : "") + (startTime) % 60;
        sectionList.add(new TimeLineView.TimeLineSection(startHour, startMin));
        // Each positive range adds one boundary at the running end time, so n used sections give n
        // + 1 boundaries. Times past 1440 wrap back by a day, but exactly 1440 stays and shows as
        // 24:00. For example, start 1200 with ranges 180 and 120 gives 20:00, 23:00, 01:00.
        for (int i = 0; i < timeRange.length; i++) {
            if (timeRange[i] <= 0) continue;
            startTime = startTime + timeRange[i];
            while (startTime > 24 * 60) {
                startTime -= 24 * 60;
            }

            String hour = ((startTime) / 60 < 10 ? "0" : "") + (startTime) / 60;
            String min = ((startTime) % 60 < 10 ? "0" : "") + (startTime) % 60;
            sectionList.add(new TimeLineView.TimeLineSection(hour, min));
        }

        Log.i(TAG, "initTimeLineSections: sections=" + sectionList);
        timeLine.setTimeLineData(sectionList);
        // The same colour array is given to LEDSectionAdapter in notifyLEDSectionAdapter.
        timeLine.setColorArr(BaseUntil.LED_SECTION_COLOR_ARR);
    }

    private void notifyLEDSectionAdapter() {
        if (ledSectionAdapter == null) {
            // The adapter starts from timeRange, the same ranges that later refreshes pass.
            ledSectionAdapter = new LEDSectionAdapter(this, timeRange, BaseUntil.LED_SECTION_COLOR_ARR);
            // The adapter reports a wheel edit with the section index as tag and its range array.
            // checkTimeSectionAvailable then either keeps and rebalances the edit or redraws from
            // timeRange.
            ledSectionAdapter.setOnWheelItemChange(new LEDSectionAdapter.onWheelItemChange() {
                @Override
                public void onChange(int tag, int[] range) {
                    checkTimeSectionAvailable(tag, range);
                }
            });
            timeSectionListView.setAdapter(ledSectionAdapter);
        } else {
            // Later refreshes hand over the current timeRange, which may be a new array after a
            // respread.
            ledSectionAdapter.setTimeRange(timeRange);
            ledSectionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 传入开机时长、时段数，做 灯光时段 的初分
     */
    private void calLEDTimeSection(int openTime, int openSectionCount) {
        Log.i(TAG, "calLEDTimeSection:  开始计算 openHour=" + openTime + " openSectionCount=" + openSectionCount);
        // Only counts up to 5 fit the five-slot result. Each section gets openTime / count, and
        // the first openTime % count sections get one extra minute, so 500 over 3 gives 167, 167,
        // 166; unused slots stay 0.
        if (openSectionCount > 5) return;
        int[] tmpTime = new int[5];
        int div = openTime % openSectionCount;
        for (int i = 0; i < openSectionCount; i++) {
            tmpTime[i] = openTime / openSectionCount;
            if (div > 0) {
                tmpTime[i] += 1;
                div -= 1;
            }
        }
        // The new split replaces timeRange before sending, so the command, the list and the
        // timeline all use the same values.
        timeRange = tmpTime;
        sendTimeRangeCmd();
        notifyLEDSectionAdapter();
        initTimeLineSections();
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // Both start pickers share this callback, so it reads both current positions rather than
        // the position reported. Hour 08 and minute 05 give 485. Only the start moves: the ranges
        // are resent unchanged and the timeline shifts.
        int startHour = Integer.parseInt((String) startTime_picker_hour.getData().get(startTime_picker_hour.getCurrentItemPosition()));
        int startMin = Integer.parseInt((String) startTime_picker_min.getData().get(startTime_picker_min.getCurrentItemPosition()));
        ledStartTime = startHour * 60 + startMin;
        Log.i(TAG, "onItemSelected: 开机时间->" + startHour + ":" + startMin);
        sendTimeRangeCmd();
        initTimeLineSections();
    }

    private void showPopWindows(View view) {
        View popupWindowsView = LayoutInflater.from(this).inflate(R.layout.led_time_section_click_wheel, null);
        final PopupWindow popupWindows = new PopupWindow(popupWindowsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindows.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Measuring with zero specs, which are unspecified bounds, gives the popup's natural size
        // before it is shown. The popup is then centred horizontally on the anchor, with its
        // bottom at the anchor's top.
        popupWindowsView.measure(0, 0);
        int w = popupWindowsView.getMeasuredWidth();
        int h = popupWindowsView.getMeasuredHeight();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindows.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - w / 2, location[1] - h);
        popupWindows.update();

        WheelPicker timePicker_hour = popupWindowsView.findViewById(R.id.timePicker_hour);
        WheelPicker timePicker_min = popupWindowsView.findViewById(R.id.timePicker_minute);

        List<String> hourList = new ArrayList<>();
        List<String> minList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add((i < 10 ? "0" : "") + i);
        }
        for (int i = 0; i < 60; i++) {
            minList.add((i < 10 ? "0" : "") + i);
        }
        timePicker_hour.setData(hourList);
        timePicker_min.setData(minList);
        // The custom text can serve as the index because the wheel lists are zero-padded 00–23 and
        // 00–59, so positions equal values.
        timePicker_hour.setSelectedItemPosition(Integer.parseInt((String) led_open_time_customize_hour.getText()));
        timePicker_min.setSelectedItemPosition(Integer.parseInt((String) led_open_time_customize_min.getText()));

        WheelPicker.OnItemSelectedListener onItemSelectedListener = new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // A custom time of 00:00 is pushed to 00:01, so the on-time is not zero when it is
                // spread over sections.
                if (timePicker_hour.getData().get(timePicker_hour.getCurrentItemPosition()).equals("00")
                        && timePicker_min.getData().get(timePicker_min.getCurrentItemPosition()).equals("00")) {
                    timePicker_min.setSelectedItemPosition(1);
                }
                int startHour = Integer.parseInt((String) timePicker_hour.getData().get(timePicker_hour.getCurrentItemPosition()));
                int startMin = Integer.parseInt((String) timePicker_min.getData().get(timePicker_min.getCurrentItemPosition()));
                led_open_time_customize_hour.setText((startHour < 10 ? "0" : "") + startHour);
                led_open_time_customize_min.setText((startMin < 10 ? "0" : "") + startMin);
                // Every change in the popup respreads the new custom total over the sections in
                // use at once.
                checkTimeSectionAvailable(-1, timeRange);
            }
        };

        timePicker_hour.setOnItemSelectedListener(onItemSelectedListener);
        timePicker_min.setOnItemSelectedListener(onItemSelectedListener);
    }

    /**
     * 检测时段是否有效
     * 如果有效则保留，如果无效则重做相关时段
     * <p>
     * 时间区间由0到1440变化，如果出现时间交叉，则进行回溯改动到第一个时段
     *
     * @param section 更改的时段，范围在@timeRange之内，或-1表示经过自定义时间改动，全时段发生改动
     * @param range   由于后续需要对@timeRange发生改动，@range的赋值只是为了传参方便
     */
    private void checkTimeSectionAvailable(int section, int[] range) {
        //检测时段和是否符合当前led开启时间，不符合则平均分配
        int led_open_time = 0;
        // The target total comes from the checked on-time button, or from the custom hour and
        // minute text; with no button checked it stays 0.
        switch (led_open_time_group.getCheckedRadioButtonId()) {
            case R.id.led_open_hour_8:
                led_open_time = 480;
                break;
            case R.id.led_open_hour_10:
                led_open_time = 600;
                break;
            case R.id.led_open_hour_12:
                led_open_time = 720;
                break;
            case R.id.led_open_hour_24:
                led_open_time = 1440;
                break;
            case R.id.led_open_hour_customize:
                led_open_time = Integer.parseInt((String) led_open_time_customize_hour.getText()) * 60
                        + Integer.parseInt((String) led_open_time_customize_min.getText());
                break;
        }
        Log.i(TAG, "checkTimeSectionAvailable: led_open_time=" + led_open_time);

        //有效时段数量
        int sectionValidNum = 0;
        //有效时段列表
        List<Integer> sectionValidList = new ArrayList<>();
        //将有效时段保存下来
        for (int i = 0; i < Math.min(5, range.length); i++) {
            // Only the first five slots are scanned. The list collects their indices in ascending
            // order.
            if (range[i] > 0) {
                sectionValidNum++;
                sectionValidList.add(i);
            }
        }
        if (section >= 0) {
            // An edited section that was 0 is added to the index list but not to sectionValidNum,
            // so the count still describes the ranges before the edit.
            if (!sectionValidList.contains(section)) sectionValidList.add(section);
            int tmpVal = range[section];
            //1个有效时段且该时段时长超过总输入时长（非自定义），则放弃改动
            if ((sectionValidNum == 1 && tmpVal > led_open_time
                    && led_open_time_group.getCheckedRadioButtonId() != R.id.led_open_hour_customize)
                    //多个有效时段且该时段时长不小于总输入时长，则放弃改动
                    || (sectionValidNum > 1 && tmpVal >= led_open_time)
            ) {
                // A refused edit redraws from timeRange, which this path hasn't reassigned, so the
                // list and the timeline go back to the ranges in effect before the edit.
                notifyLEDSectionAdapter();
                initTimeLineSections();
                return;
            }
        }

        if (sectionValidNum > 1) {
            // For a middle edit, leftTime is the total minus the edited section and every section
            // before it, and leftSectionNum is the number of sections after it. With a total of
            // 600, five ranges of 120 and section 1 set to 200, leftTime is 600 − 200 − 120 = 280,
            // split over three sections as 94, 93, 93.
            if (section >= 0) {
                //按照时段多少，算剩余时段数
                int leftSectionNum = sectionValidNum - section - 1;
                //初始化剩余时长
                int leftTime = led_open_time - range[section];
                if (section > 0) {
                    for (int j = 0; j < section; j++) {
                        leftTime -= range[j];
                    }
                    Log.i(TAG, "checkTimeSectionAvailable: tmpDataLeft ---- " + leftTime);
                }
                // A negative remainder means the edited section and those before it already exceed
                // the total, so the edit is refused in the same way as above.
                if (leftTime < 0) {
                    notifyLEDSectionAdapter();
                    initTimeLineSections();
                    return;
                }
                if (section + 1 <= range.length) {
                    int div = 0;
                    // When section equals sectionValidNum − 1, which is the last used slot when
                    // used slots start at 0, the slack goes to section 0. With a total of 600,
                    // four sections of 120 and section 4 set to 100, 600 − 100 − 480 = 20 is left,
                    // so section 0 becomes 140.
                    if (section == sectionValidNum - 1) {//修改的是最后一个有效时段，则将时长补充到第一个时段
                        range[0] += leftTime;
                    } else {//修改的是中间时段，余下的部分往尾部时段中依次增加
                        div = leftTime % leftSectionNum;
                        for (int k = section + 1; k < range.length; k++) {
                            // Unused slots after the edit keep their value; only indices in the
                            // list get a share.
                            if (!sectionValidList.contains(k)) continue;
                            range[k] = leftTime / leftSectionNum;
                            if (div > 0) {
                                div -= 1;
                                range[k] += 1;
                            }
                        }
                    }
                }
            } else {//经过自定义输入时段时长，则将总时长平均分到每个时段
                // With section −1 the divisor is sectionValidNum, so a custom 500 over three used
                // sections gives 167, 167, 166 in index order.
                int leftTime = led_open_time;
                int div = leftTime % (sectionValidNum - (section >= 0 ? 1 : 0));
                for (Integer i : sectionValidList) {
                    if (i != section) {//已经修改的当前时段就不变更了
                        range[i] = leftTime / (sectionValidNum - (section >= 0 ? 1 : 0));
                        if (div > 0) {
                            range[i] += 1;
                            div -= 1;
                        }
                    }
                }
            }
            // The result goes into a fresh five-slot array, so timeRange no longer refers to the
            // array passed in.
            int[] t = new int[5];
            System.arraycopy(range, 0, t, 0, range.length);
            timeRange = t;
        } else if (sectionValidNum == 1) {//只有一个有效时段 则修改时段
            // With one used section, only the custom choice is handled; with a preset on-time the
            // ranges are left as they are and only resent.
            if (led_open_time_group.getCheckedRadioButtonId() == R.id.led_open_hour_customize) {
                int tmpVal = led_open_time;
                // The custom total shown becomes the edited section's minutes when a wheel changed
                // it, so the on-time follows that single section; otherwise it stays the typed
                // total.
                if (section >= 0) {
                    tmpVal = range[sectionValidList.get(0)];
                }
                // For a custom-time change, the single used slot is rebuilt as total /
                // timeSectionCount, plus one if there is a remainder. The loop runs once because
                // sectionValidNum is 1, which leaves slots 1–4 at 0.
                if (section == -1) {
                    range = new int[5];
                    int div = led_open_time % timeSectionCount;
                    for (int k = 0; k < sectionValidNum; k++) {
                        range[k] = led_open_time / timeSectionCount;
                        if (div > 0) {
                            range[k] += 1;
                            div -= 1;
                        }
                    }
                }
                Log.i(TAG, "checkTimeSectionAvailable: section=1 currentOpenTime=" + tmpVal);
                led_open_time_customize_hour.setText((tmpVal / 60 < 10 ? "0" : "") + tmpVal / 60);
                led_open_time_customize_min.setText((tmpVal % 60 < 10 ? "0" : "") + tmpVal % 60);
                int[] t = new int[5];
                System.arraycopy(range, 0, t, 0, range.length);
                timeRange = t;
            }
        } else if (sectionValidNum == 0) {//时段全部无效 则按自定义时长重新平均分配
            // With no used section, only custom is handled. A custom-time change fills all five
            // slots with total / timeSectionCount, giving remainder minutes to the first ones; a
            // wheel edit leaves all five at 0.
            if (led_open_time_group.getCheckedRadioButtonId() == R.id.led_open_hour_customize) {
                range = new int[5];
                if (section == -1) {
                    int div = led_open_time % timeSectionCount;
                    for (int k = 0; k < 5; k++) {
                        range[k] = led_open_time / timeSectionCount;
                        if (div > 0) {
                            range[k] += 1;
                            div -= 1;
                        }
                    }
                }
                timeRange = range;
            }
        }
        //如果时段与原来时段数不一致 则恢复到之前的时段设置 并重新渲染
        if (sectionValidNum != timeSectionCount) {
            timeRange = mLEDTarget.getTimesrange();
        }
        sendTimeRangeCmd();
        notifyLEDSectionAdapter();
        initTimeLineSections();
    }

    /**
     * 发送时段时长
     */
    private void sendTimeRangeCmd() {
        // Sends the target's mData, the start minute and the current ranges to the target's
        // address. The acknowledgement is handled in LEDDetailHandler.
        SendHttpOrUDPLEDXorByte.sendtimerange(mLEDTarget.getmData(), ledStartTime, timeRange, mLEDTarget.getAddress());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the activity comes to the front, it records itself as the current one in
        // BaseUntil's static fields.
        BaseUntil.CURRENT_ACTIVITY = getClass().getSimpleName();
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;
    }

    /**
     * 接收回复
     */
    private void initHandler() {
        // A new handler is created on every layout load and replaces the static one. It is created
        // on the main thread, so handleMessage runs there.
        LEDDetailHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                byte[] dataContent = (byte[]) msg.obj;
                // Only the low byte of what selects the reply type, and codes other than 0x11 are
                // ignored. On 0x11 the current timeRange, which may have been edited again since
                // the send, is stored in the target with its time state set, and it becomes the
                // fallback that checkTimeSectionAvailable restores.
                switch (msg.what & 0xFF) {
                    case 0x11:
                        try {
                            if (dataContent != null) {
                                // sendTimerUtils is told of the reply only when the message
                                // carries a byte payload.
                                sendTimerUtils.receiveMessage(msg.what);
                            }
                            Log.e(TAG, "接收到设置时间段的回复------>");
                            mLEDTarget.setTimesrange(timeRange);
                            mLEDTarget.setTimeState(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
    }

    /**
     * 刷新标题栏选项
     */
    private void notifyTitleCard() {
        // The card of the page shown gets colour 0xFF0100F2, and the other card gets 0xFF171A2E.
        if (getResID() == R.layout.led_time_setting) {
            title1Card.setCardBackgroundColor(0xFF0100F2);
            title2Card.setCardBackgroundColor(0xFF171A2E);
        } else {
            title1Card.setCardBackgroundColor(0xFF171A2E);
            title2Card.setCardBackgroundColor(0xFF0100F2);
        }
    }

    /**
     * 保证 调色谱button 组内、渐变button 组内各自互斥
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking every button and then rechecking the pressed one gives radio behaviour within
        // one list. Unchecking the others calls back here with isChecked false, which does
        // nothing, and the final setChecked(true) leaves only the pressed button checked.
        if (spectrumRadioButtons.contains(buttonView.getId())) {
            if (isChecked) {
                for (Integer ids : spectrumRadioButtons) {
                    ((RadioButton) findViewById(ids)).setChecked(false);
                }
                buttonView.setChecked(true);
            }
        } else if (gradientRadioButtons.contains(buttonView.getId())) {
            if (isChecked) {
                for (Integer ids : gradientRadioButtons) {
                    ((RadioButton) findViewById(ids)).setChecked(false);
                }
                buttonView.setChecked(true);
            }
        }
    }

    private void notifySectionDetailText() {
        // Timeline sections are numbered from 1: section s spans boundaries s − 1 and s built by
        // initTimeLineSections, so section 2 shows the second and third boundaries joined by a
        // dash.
        int section = timeLine.getCurrentTimeSection();
        if (section >= 0) {
            sectionTitleNum.setText("" + section);
            sectionTime.setText((timeLine.getTimeLineData().getData().get(section - 1)).toString()
                    + "-" + (timeLine.getTimeLineData().getData().get(section)).toString());
        }
    }

    private void notifyGradientTime() {
        // Nothing gradient-related shows unless the target supports gradient. When it is supported
        // and switched on, a stored time of 1, 3, 5 or 0 checks its button, and any other value
        // checks none. When it is switched off, close is checked and the card's visibility is left
        // as it was.
        if (mLEDTarget.isGradient()) {
            if (mLEDTarget.isGradientSwitch()) {
                gradientCardView.setVisibility(View.VISIBLE);
                if (mLEDTarget.getGradientTime() == 1) {
                    gradient1.setChecked(true);
                } else if (mLEDTarget.getGradientTime() == 3) {
                    gradient3.setChecked(true);
                } else if (mLEDTarget.getGradientTime() == 5) {
                    gradient5.setChecked(true);
                } else if (mLEDTarget.getGradientTime() == 0) {
                    gradientClose.setChecked(true);
                }
            } else {
                gradientClose.setChecked(true);
            }
        } else {
            gradientCardView.setVisibility(View.GONE);
        }
    }

    private void notifyLightData() {
        // Section s reads LEDTCV entry s − 1, whose channels 0 to 3 feed sliders 1 to 4 and their
        // percent labels; −1 sets all four to 0. A missing entry throws and the exception is only
        // printed, leaving the sliders before it already updated.
        int currentSection = timeLine.getCurrentTimeSection();
        try {
            if (currentSection != -1) {
                nifty_slider1.setValue(mLEDTarget.getLEDTCV().get(currentSection - 1).getList().get(0).getSeekBerProgress(), true);
                slider1_text.setText(mLEDTarget.getLEDTCV().get(currentSection - 1).getList().get(0).getSeekBerProgress() + "%");
                nifty_slider2.setValue(mLEDTarget.getLEDTCV().get(currentSection - 1).getList().get(1).getSeekBerProgress(), true);
                slider2_text.setText(mLEDTarget.getLEDTCV().get(currentSection - 1).getList().get(1).getSeekBerProgress() + "%");
                nifty_slider3.setValue(mLEDTarget.getLEDTCV().get(currentSection - 1).getList().get(2).getSeekBerProgress(), true);
                slider3_text.setText(mLEDTarget.getLEDTCV().get(currentSection - 1).getList().get(2).getSeekBerProgress() + "%");
                nifty_slider4.setValue(mLEDTarget.getLEDTCV().get(currentSection - 1).getList().get(3).getSeekBerProgress(), true);
                slider4_text.setText(mLEDTarget.getLEDTCV().get(currentSection - 1).getList().get(3).getSeekBerProgress() + "%");
            } else {
                nifty_slider1.setValue(0, true);
                slider1_text.setText("0%");
                nifty_slider2.setValue(0, true);
                slider2_text.setText("0%");
                nifty_slider3.setValue(0, true);
                slider3_text.setText("0%");
                nifty_slider4.setValue(0, true);
                slider4_text.setText("0%");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onValueChange(NiftySlider slider, int value, boolean isChanging) {
        // isChanging is ignored, so each label follows its slider both while dragging and on
        // release.
        if (slider.getId() == R.id.nifty_slider1) {
            slider1_text.setText(value + "%");
        } else if (slider.getId() == R.id.nifty_slider2) {
            slider2_text.setText(value + "%");
        } else if (slider.getId() == R.id.nifty_slider3) {
            slider3_text.setText(value + "%");
        } else if (slider.getId() == R.id.nifty_slider4) {
            slider4_text.setText(value + "%");
        }
    }

    /**
     * 初始化 预设色谱的列表
     */
    private void initPresetSpectrum() {
        // The preset row is visible by default and hidden only for product codes that have no
        // branch below.
        presetSpectrumLayout.setVisibility(View.VISIBLE);
        RecordAdapter.onItemClickListener listener = new RecordAdapter.onItemClickListener() {
            @Override
            public void clickItem(int pos) {
                presetSpectrumRecycler.setPosition(pos);
            }
        };
        List<RecordAdapterEntity> loadPresetList = new ArrayList<>();
        // User-saved presets are read from the "LEDPresetList" preferences, keyed by the target's
        // product code, as a Gson JSON list; with nothing stored the list stays empty.
        String presetLedData = getSharedPreferences("LEDPresetList", MODE_PRIVATE)
                .getString(mLEDTarget.getChanpingCode(), "");
        if (!"".equals(presetLedData)) {
            loadPresetList = new Gson().fromJson(presetLedData, new TypeToken<List<RecordAdapterEntity>>() {
            }.getType());
        }

        // Built-in presets come first and saved ones after them, so for the two codes with a
        // table, positions 0–13 are built-ins. Indices in mergePresetList match the positions that
        // distinguishPresetSpectrum scrolls to.
        mergePresetList = new ArrayList<>();
        if (mLEDTarget.getChanpingCode().equals("01023001")) {
            int[] presetSpectrumPics = new int[]{
                    R.drawable.led_x9_01,
                    R.drawable.led_x9_02,
                    R.drawable.led_x9_03,
                    R.drawable.led_x9_04,
                    R.drawable.led_x9_05,
                    R.drawable.led_x9_06,
                    R.drawable.led_x9_07,
                    R.drawable.led_x9_08,
                    R.drawable.led_x9_09,
                    R.drawable.led_x9_10,
                    R.drawable.led_x9_11,
                    R.drawable.led_x9_12,
                    R.drawable.led_x9_13,
                    R.drawable.led_x9_14,
            };
            int[] presetSpectrumPicsEN = new int[]{
                    R.drawable.led_x9_01_en,
                    R.drawable.led_x9_02_en,
                    R.drawable.led_x9_03_en,
                    R.drawable.led_x9_04_en,
                    R.drawable.led_x9_05_en,
                    R.drawable.led_x9_06_en,
                    R.drawable.led_x9_07_en,
                    R.drawable.led_x9_08_en,
                    R.drawable.led_x9_09_en,
                    R.drawable.led_x9_10_en,
                    R.drawable.led_x9_11_en,
                    R.drawable.led_x9_12_en,
                    R.drawable.led_x9_13_en,
                    R.drawable.led_x9_14_en,
            };
            String[] presetSpectrumPicsTitle = new String[]{
                    LEDCFUtils.X9_60W_01,
                    LEDCFUtils.X9_60W_02,
                    LEDCFUtils.X9_60W_03,
                    LEDCFUtils.X9_60W_04,
                    LEDCFUtils.X9_60W_05,
                    LEDCFUtils.X9_60W_06,
                    LEDCFUtils.X9_60W_07,
                    LEDCFUtils.X9_60W_08,
                    LEDCFUtils.X9_60W_09,
                    LEDCFUtils.X9_60W_10,
                    LEDCFUtils.X9_60W_11,
                    LEDCFUtils.X9_60W_12,
                    LEDCFUtils.X9_60W_13,
                    LEDCFUtils.X9_60W_14,
            };
            // Built-ins pass null data, so each built-in entry gets only a picture and a title
            // with empty data. The images follow isCN; the titles are the same in both languages.
            List<RecordAdapterEntity> presetSpectrumList = combinePresetSpectrumDataList(isCN ? presetSpectrumPics : presetSpectrumPicsEN, null, presetSpectrumPicsTitle);
            mergePresetList.addAll(presetSpectrumList);
            mergePresetList.addAll(loadPresetList);
        } else if (mLEDTarget.getChanpingCode().equals("01023002")) {
            int[] presetSpectrumPics = new int[]{
                    R.drawable.led_x9_01,
                    R.drawable.led_x9_02,
                    R.drawable.led_x9_03,
                    R.drawable.led_x9_04,
                    R.drawable.led_x9_05,
                    R.drawable.led_x9_06,
                    R.drawable.led_x9_07,
                    R.drawable.led_x9_08,
                    R.drawable.led_x9_09,
                    R.drawable.led_x9_10,
                    R.drawable.led_x9_11,
                    R.drawable.led_x9_12,
                    R.drawable.led_x9_13,
                    R.drawable.led_x9_14,
            };
            int[] presetSpectrumPicsEN = new int[]{
                    R.drawable.led_x9_01_en,
                    R.drawable.led_x9_02_en,
                    R.drawable.led_x9_03_en,
                    R.drawable.led_x9_04_en,
                    R.drawable.led_x9_05_en,
                    R.drawable.led_x9_06_en,
                    R.drawable.led_x9_07_en,
                    R.drawable.led_x9_08_en,
                    R.drawable.led_x9_09_en,
                    R.drawable.led_x9_10_en,
                    R.drawable.led_x9_11_en,
                    R.drawable.led_x9_12_en,
                    R.drawable.led_x9_13_en,
                    R.drawable.led_x9_14_en,
            };
            String[] presetSpectrumPicsTitle = new String[]{
                    LEDCFUtils.X9_90W_01,
                    LEDCFUtils.X9_90W_02,
                    LEDCFUtils.X9_90W_03,
                    LEDCFUtils.X9_90W_04,
                    LEDCFUtils.X9_90W_05,
                    LEDCFUtils.X9_90W_06,
                    LEDCFUtils.X9_90W_07,
                    LEDCFUtils.X9_90W_08,
                    LEDCFUtils.X9_90W_09,
                    LEDCFUtils.X9_90W_10,
                    LEDCFUtils.X9_90W_11,
                    LEDCFUtils.X9_90W_12,
                    LEDCFUtils.X9_90W_13,
                    LEDCFUtils.X9_90W_14,
            };
            List<RecordAdapterEntity> presetSpectrumList = combinePresetSpectrumDataList(isCN ? presetSpectrumPics : presetSpectrumPicsEN, null, presetSpectrumPicsTitle);
            mergePresetList.addAll(presetSpectrumList);
            mergePresetList.addAll(loadPresetList);
        } else if (mLEDTarget.getChanpingCode().equals("01021204")) {
        } else {
            // The third listed code keeps the row visible with an empty list; any other code hides
            // the row and leaves out the saved presets as well.
            presetSpectrumLayout.setVisibility(View.GONE);
        }
        RecordAdapter adapter = new RecordAdapter(this, listener, false, mergePresetList);
        presetSpectrumRecycler.setAdapter(adapter);
        // Selecting an item in the cover flow only logs it; the light data is not changed.
        presetSpectrumRecycler.setOnItemSelectedListener(pos -> {
            Log.e(TAG, "你选择了position:" + pos + "---->" + new Gson().toJson(mergePresetList.get(pos)));
        });
        // Matching the current section against the list decides which spectrum button ends up
        // checked.
        distinguishPresetSpectrum();
    }

    /**
     * 将预设读入的色谱列表进行 数据整合
     */
    private List<RecordAdapterEntity> combinePresetSpectrumDataList(int[] presetSpectrumPics, String[] presetSpectrumData, String[] presetSpectrumPicsTitle) {
        // Data and title are looked up by index in parallel arrays. A null array, or one shorter
        // than the picture array, throws; the exception is caught and that field stays empty.
        List<RecordAdapterEntity> list = new ArrayList<>();
        for (int i = 0; i < presetSpectrumPics.length; i++) {
            String data = "";
            try {
                data = presetSpectrumData[i];
            } catch (Exception e) {
            }
            String title = "";
            try {
                title = presetSpectrumPicsTitle[i];
            } catch (Exception e) {
            }
            list.add(new RecordAdapterEntity(presetSpectrumPics[i], data, title));
        }
        return list;
    }

    /**
     * 根据当前列表匹配当前灯光数据 判断 坐标 和 button样式
     */
    private void distinguishPresetSpectrum() {
        boolean isYES = false;
        // Searches the presets in list order for the first one whose four channel levels in the
        // current section equal the target's. A match scrolls the cover flow to it and checks
        // presetSpectrum; no match checks customSpectrum.
        for (int i = 0; i < mergePresetList.size(); i++) {
            String oldData = mergePresetList.get(i).getData();
            // Each entry's data goes through QrDataUlits.parseQrData into a hex string, which is
            // then turned into bytes.
            String currentData = QrDataUlits.parseQrData(oldData);
            byte[] currentByte8 = BCDDecode.HexString2Bytes(currentData);
            // Brightness comes from bytes 40 to 59 of the decoded data: 5 sections × 4 channels,
            // one BCD byte each. Entries that decode to fewer than 60 bytes are skipped.
            if (currentByte8.length < 60) continue;
            byte[] sourceBytes = new byte[20];
            System.arraycopy(currentByte8, 40, sourceBytes, 0, sourceBytes.length);
            List<LEDTimeChannelValues> list = new ArrayList<>();
            for (int j = 0; j < 5; j++) {
                LEDTimeChannelValues values = new LEDTimeChannelValues();
                values.setTimeType("" + j);
                // Time text is cut from the hex string itself, eight characters per section
                // starting at character 40, as two-digit from-hour, from-minute, to-hour and
                // to-minute. It is stored but never compared.
                int start = 40 + j * 8;
                int hour_from = Integer.parseInt(currentData.substring(start, start + 2));
                int min_from = Integer.parseInt(currentData.substring(start + 2, start + 4));
                int hour_to = Integer.parseInt(currentData.substring(start + 4, start + 6));
                int min_to = Integer.parseInt(currentData.substring(start + 6, start + 8));
                values.setTimeValues(hour_from + ":" + min_from + "-" + hour_to + ":" + min_to);

                List<LEDChannelValues> channelValuesList = new ArrayList<>();
                for (int k = 0; k < 4; k++) {
                    LEDChannelValues values1 = new LEDChannelValues();
                    values1.setTimeType(values.getTimeType());
                    values1.setTimeValues(values.getTimeValues());
                    // Each level is one BCD byte, read in order section × 4 + channel. A decoded
                    // value of 1010 is stored as 100, and any other value as decoded.
                    values1.setSeekBerProgress(
                            Integer.parseInt(BCDDecode.bcd2Str(sourceBytes[j * 4 + k])) == 1010 ? 100 :
                                    Integer.parseInt(BCDDecode.bcd2Str(sourceBytes[j * 4 + k])));
                    channelValuesList.add(values1);
                }
                values.setList(channelValuesList);
                list.add(values);
            }
            LogUtils.e("----distinguishPresetSpectrum----  currentData:" + currentData);
            LogUtils.e("----distinguishPresetSpectrum---- List->" + list.toString());
            int section = timeLine.getCurrentTimeSection();
            // With no section selected (0 or −1), the search stops at the first full entry and
            // customSpectrum is checked.
            if (section <= 0) break;

            LogUtils.w("----distinguishPresetSpectrum----  --->>>> " + (section - 1));
            LogUtils.w("----distinguishPresetSpectrum----  --->>>>" + list.get(section - 1).getList().get(0).getSeekBerProgress()
                    + "==" + mLEDTarget.getLEDTCV().get(section - 1).getList().get(0).getSeekBerProgress());
            LogUtils.w("----distinguishPresetSpectrum----  --->>>>" + list.get(section - 1).getList().get(1).getSeekBerProgress()
                    + "==" + mLEDTarget.getLEDTCV().get(section - 1).getList().get(1).getSeekBerProgress());
            LogUtils.w("----distinguishPresetSpectrum----  --->>>>" + list.get(section - 1).getList().get(2).getSeekBerProgress()
                    + "==" + mLEDTarget.getLEDTCV().get(section - 1).getList().get(2).getSeekBerProgress());
            LogUtils.w("----distinguishPresetSpectrum----  --->>>>" + list.get(section - 1).getList().get(3).getSeekBerProgress()
                    + "==" + mLEDTarget.getLEDTCV().get(section - 1).getList().get(3).getSeekBerProgress());
            // Only the current section's four levels are compared; times and the other sections
            // play no part in the match.
            if (section >= 0 &&
                    list.get(section - 1).getList().get(0).getSeekBerProgress()
                            == mLEDTarget.getLEDTCV().get(section - 1).getList().get(0).getSeekBerProgress()
                            && list.get(section - 1).getList().get(1).getSeekBerProgress()
                            == mLEDTarget.getLEDTCV().get(section - 1).getList().get(1).getSeekBerProgress()
                            && list.get(section - 1).getList().get(2).getSeekBerProgress()
                            == mLEDTarget.getLEDTCV().get(section - 1).getList().get(2).getSeekBerProgress()
                            && list.get(section - 1).getList().get(3).getSeekBerProgress()
                            == mLEDTarget.getLEDTCV().get(section - 1).getList().get(3).getSeekBerProgress()) {
                presetSpectrumRecycler.setPosition(i);
                isYES = true;
                break;
            }
        }
        if (isYES) {
            presetSpectrum.setChecked(true);
        } else {
            customSpectrum.setChecked(true);
        }
    }

    private void notifyOpenTimeCustomizeLayout() {
    }
}
