/*
 * Lets the user view and change an LED device's option switches (auto cloudy, phase, feeding, moon
 * light), its sleep period level and its gradient time, and keeps the shared LEDTarget in step
 * with the device. Each user action stores the wanted values in int fields, sends a command
 * through SendHttpOrUDPLEDXorByte and calls StartTimer with that command number, which shows a
 * progress dialog and arms a 6-second timeout. Device frames arrive as messages on the static
 * OptionHandler, are dropped unless bytes 3 to 6 match the device code, and are dispatched by
 * command number to commit field values into LEDTarget, redraw the views or just stop the timer.
 * onResume asks for the current sleep and gradient state with command 32 when the device supports
 * either, and the back and Hoem paths hand the updated LEDTarget back through setResult.
 */
package com.dradador.led;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dradador.R;
import com.dradador.ZetlightMainActivity;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.tool.SendHttpOrUDPLEDXorByte;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.DialogUtils;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.Popup.Error_Popup;
import com.dradador.view.Popup.view.BaseDialogWindow;
import com.dradador.view.SwitchView.SwitchView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also registered as the network listener of BaseUntil.reciver in onResume; both network callbacks
 * leave the screen unchanged.
 */
public class LEDOptionActivity extends Activity implements View.OnClickListener,
        NetworkToolsBroadCastReciver.MonitoringNetwork {
    /**
     * Device model received as the "Item" extra; its switch states are updated only after the
     * device replies, and the same object is returned to the caller.
     */
    private LEDTarget LedTarget;
    private ImageView Hoem;
    private SwitchView autoCloudySwitchView, phaseModeSwitchView, moonLightSwitchView, feedingModeSwitchView, sexLigh_SwitchView, GradientTimeSwitchView;
    private RadioGroup radio, GradientRadio;
    private RadioButton radio01, radio02, radio03;
    private RadioButton GradientRadio01, GradientRadio02, GradientRadio03;
    private RelativeLayout MoonLight_layout, LunarPhase_layout;
    private TextView Coralalstate, moonLightText, acclimationText;
    private String TAG = "LEDOptionActivity";
    /**
     * Values of 0 or 1 that the next sendOption or sendMoonLight sends; they are copied into
     * LedTarget when reply 20 or 25 arrives.
     */
    private int autoCloudySwitch = 0, phaseModeSwitch = 0, feedingModeSwitch = 0, moonLightSwitch = 0;
    /**
     * Flags that tell setOpened which switch the user just changed; setOpened clears each flag
     * once it has redrawn that switch.
     */
    private boolean isAutoCloudy = false, isPhaseMode = false, isFeedingMode = false, isMoonLightMode = false;
    /**
     * period is the lock time in milliseconds used by setIsEnabled; GradientTime holds 1, 3 or 5
     * as last read from a 0x20 reply and is sent when the gradient switch is turned on.
     */
    private int period = 600, GradientTime = 1;
    private LinearLayout sexLight_layout, Gradient_time_layout;
    /**
     * Built in initView; it unlocks the switches and the Hoem button that setIsEnabled locked.
     */
    private Runnable LimitButtonRun;
    public static final int RESULT_CODE = 1;
    private int WhichDevice = -1;
    /**
     * Three brightness levels for the sleep period, one list per radio button; getBrightEqually
     * matches device bytes against them.
     */
    private List<List<String>> mOldList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ledoption);
        BaseMethods.statusBarTint(getWindow());
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        Intent intent = getIntent();
        LedTarget = (LEDTarget) intent.getSerializableExtra("Item");
        WhichDevice = intent.getIntExtra(BaseUntil.HomeToActivity, 0);
        // Builds mOldList as SEEKBAR_PROGRESS copies of "01" at index 0, "05" at index 1 and "10"
        // at index 2, matching radio01, radio02 and radio03.
        for (int i = 0; i < 3; i++) {
            List<String> list = new ArrayList<>();
            List<String> colorValue = new ArrayList<String>();
            for (int j = 0; j < BaseUntil.SEEKBAR_PROGRESS; j++) {
                if (i == 0) {
                    //固定值（01）
                    list.add("01");
                } else if (i == 1) {
                    //固定值（05）
                    list.add("05");
                } else if (i == 2) {
                    //固定值（10）
                    list.add("10");
                }
            }
            mOldList.add(list);
        }
        // The handler must exist before onResume calls StartTimer; listeners are set after
        // initView because they reference the views it looks up.
        init_handler();
        initView();
        setListenet();

    }

    /**
     * 获取亮灯情况 判断是那种模式
     *
     * @param bytes
     * @return 与之相同的档位下标，没有则返回-1
     */
    private int getBrightEqually(byte[] bytes) {
        LogUtils.i("-------getBrightEqually-------->" + bytes.length);
        LogUtils.i("-------getBrightEqually-------->" + StringUtil.byte2String(bytes));
        // Stays -1 when no stored level matches, which leaves the radio buttons unchanged in the
        // 0x20 reply.
        int index = -1;
        List<String> list = new ArrayList<>();
        // Turns each byte into its hex text, with a byte whose text is "AA" stored as "100", so
        // the list has the same form as the entries of mOldList.
        for (int j = 0; j < bytes.length; j++) {
            LogUtils.i("-------getBrightEqually-----AAA--->" + BCDDecode.Bytes2HexString(bytes[j]));
            if (BCDDecode.Bytes2HexString(bytes[j]).equals("AA")) {
                list.add("100");
            } else {
                list.add("" + BCDDecode.Bytes2HexString(bytes[j]).toString().trim());
            }
        }
        // Compares lists as Gson JSON text, so length and order must both match; for example,
        // SEEKBAR_PROGRESS bytes of 0x05 give a list of "05" entries that equals mOldList entry 1
        // and return 1, while a list of any other length matches nothing.
        String NewColor = new Gson().toJson(list);
        LogUtils.i("-------getBrightEqually-------->" + NewColor);
        for (int i = 0; i < mOldList.size(); i++) {
            String oldColor = new Gson().toJson(mOldList.get(i));
            if (oldColor.equals(NewColor)) {
                LogUtils.i("-------getBrightEqually-------->" + NewColor);
                LogUtils.i("-------getBrightEqually-------->" + oldColor);
                index = i;
                break;
            }
        }
        LogUtils.i("-------getBrightEqually-------->" + index);
        return index;
    }

    /**
     * Runs on the thread that calls onCreate, so the Timer task's messages, sent from the timer
     * thread, are handled there and may touch views.
     */
    @SuppressLint("HandlerLeak")
    private void init_handler() {
        // Static field, so this handler is reachable without a reference to the activity instance.
        OptionHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Timeout messages from StartTimer carry no obj, so they always take the null
                // branch below.
                byte[] bytes = (byte[]) msg.obj;
                // Only code 153, the timeout posted by StartTimer, acts on a frame-less message;
                // it closes the dialog and cancels the timer.
                if (bytes == null) {
                    if (msg.what == 153) {
                        StopTimer();
                    }
                    return;
                }
                // Bytes 3 to 6 of every frame hold the device code; frames for any other device
                // are ignored, and a frame shorter than 7 bytes makes arraycopy throw here.
                byte[] byteCode1 = new byte[4];
                System.arraycopy(bytes, 3, byteCode1, 0, 4);
                if (!BCDDecode.Bytes2HexString(byteCode1).equals(LedTarget.getChanpingCode())) {
                    return;
                }
                // Only the low byte of the command number is used to pick the case.
                switch (msg.what & 0xFF) {
                    // Heartbeat frame; it only updates the Coralalstate number while the feeding
                    // switch is open.
                    case 1:
                        if (bytes != null) {
                            Log.e(TAG, "接收到LED回复心跳的消息=" + BCDDecode.Bytes2HexString(bytes));
                            if (feedingModeSwitchView.isOpened()) {
                                // Byte 15 is read unsigned; only when it is at least 10 is byte 16
                                // decoded as BCD, and a result from 1 to 10 is shown while
                                // anything else hides the label.
                                if ((bytes[15] & 0xff) >= 10) {
                                    Log.e(TAG, "接收到LED回复心跳的消息=" + BCDDecode.BCD2Hex(bytes[16]));
                                    if (BCDDecode.BCD2Hex(bytes[16]) > 0 && BCDDecode.BCD2Hex(bytes[16]) < 11) {
                                        Coralalstate.setVisibility(View.VISIBLE);
                                        Coralalstate.setText("" + BCDDecode.BCD2Hex(bytes[16]));
                                    } else {
                                        Coralalstate.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        break;
                    // Reply to sendMoonLight; the pending moonLightSwitch is committed to
                    // LedTarget only now.
                    case 25:
                        sendTimerUtils.receiveMessage(msg.what);
                        StopTimer();
                        if (bytes != null) {
                            try {
                                Log.e(TAG, "收到月光开关的回复");
                                Log.e(TAG, "moonLightSwitch=" + moonLightSwitch);
                                LedTarget.setMoonLightSwitchStatus(moonLightSwitch);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Reply to sendOption; all three pending option values are committed together,
                    // matching the single command that sent them.
                    case 20:
                        sendTimerUtils.receiveMessage(msg.what);
                        StopTimer();
                        if (bytes != null) {
                            try {
                                Log.e(TAG, "收到选项开关的回复");
                                Log.e(TAG, "autoCloudySwitch=" + autoCloudySwitch);
                                Log.e(TAG, "phaseModeSwitch=" + phaseModeSwitch);
                                Log.e(TAG, "feedingModeSwitch=" + feedingModeSwitch);
                                LedTarget.setAutoCloudSwitchStatus(autoCloudySwitch);
                                LedTarget.setPhaseModeSwitchStatus(phaseModeSwitch);
                                LedTarget.setFeedingModeSwitchStatus(feedingModeSwitch);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Timeout for a frame that still carries bytes; it only closes the dialog and
                    // timer.
                    case 153:
                        StopTimer();
                        break;
                    // Replies to the sleep period commands (33) and, below, the gradient commands
                    // (34) only end the wait; their values are not written into LedTarget.
                    case 33:
                        StopTimer();
                        break;
                    // Reply to the state request sent from onResume; it restores every switch in
                    // LedTarget and redraws the sleep and gradient controls.
                    case 32:
                        LogUtils.i("--0x20-->" + BCDDecode.Bytes2HexString(bytes));
                        // Drops the first 14 and last 2 bytes of the frame; for example, a 30-byte
                        // frame leaves 14 bytes, taken from offsets 14 to 27.
                        try {
                            //去掉帧头帧尾。
                            byte[] brightnessByte = new byte[bytes.length - 16];
                            System.arraycopy(bytes, 14, brightnessByte, 0, brightnessByte.length);
                            LogUtils.i("--0x20-->" + BCDDecode.Bytes2HexString(brightnessByte));
                            // 设置选项开关状态
                            LedTarget.setAutoCloudSwitchStatus(brightnessByte[0]);
                            // Bytes 0 to 3 are the auto cloudy, phase, feeding and moon light
                            // switches, in the order sent by sendOption and sendMoonLight.
                            LedTarget.setPhaseModeSwitchStatus(brightnessByte[1]);
                            LedTarget.setFeedingModeSwitchStatus(brightnessByte[2]);
                            LedTarget.setMoonLightSwitchStatus(brightnessByte[3]);
                            //当前时间段是否打开：休眠开关
                            if (brightnessByte[4] == 1) {
                                LedTarget.setHideTimeSwitch(true);
                            } else {
                                LedTarget.setHideTimeSwitch(false);
                            }
                            LogUtils.i("--0x20-->" + "时间段:brightnessByte[4]：" + brightnessByte[4]);
                            //所有休眠开始时间段
                            byte[] mSexHideTimeByte = new byte[brightnessByte.length - 7];
                            // The sleep levels start at byte 5 and fill all but the last two
                            // bytes; with the 14-byte example they are bytes 5 to 11, seven in
                            // all.
                            System.arraycopy(brightnessByte, 5, mSexHideTimeByte, 0, mSexHideTimeByte.length);
                            LogUtils.i("--0x20-->" + "时间段:" + BCDDecode.Bytes2HexString(mSexHideTimeByte));
                            //休眠模式时间段
                            if (LedTarget.isHideTimeStart()) {
                                sexLight_layout.setVisibility(View.VISIBLE);
                                if (LedTarget.isHideTimeSwitch()) {
                                    //休眠模式开关
                                    sexLigh_SwitchView.setOpened(true);
                                    radio.setVisibility(View.VISIBLE);
                                    // setChecked here fires the radio group listener whenever the
                                    // checked button changes, which starts timer 33 and sends that
                                    // level back to the device.
                                    int color = getBrightEqually(mSexHideTimeByte);
                                    if (color != -1) {
                                        if (color == 0) {
                                            radio01.setChecked(true);
                                        } else if (color == 1) {
                                            radio02.setChecked(true);
                                        } else if (color == 2) {
                                            radio03.setChecked(true);
                                        }
                                    }
                                } else {
                                    sexLigh_SwitchView.setOpened(false);
                                    radio.setVisibility(View.GONE);
                                }
                            } else {
                                sexLight_layout.setVisibility(View.GONE);
                            }
                            LogUtils.i("--0x20-->" + "时间段:mSexHideTimeByte.length：" + mSexHideTimeByte.length);
                            //gradientSwitch
                            LogUtils.i("--0x20-->" + "时间段:brightnessByte[5+mSexHideTimeByte.length]：" + brightnessByte[5 + mSexHideTimeByte.length]);
                            // Index 5 plus the level count is always the second-to-last byte, byte
                            // 12 in the 14-byte example, and holds the gradient switch; the last
                            // byte, 13 there, holds the gradient time.
                            if (brightnessByte[5 + mSexHideTimeByte.length] == 1) {
                                LedTarget.setGradientSwitch(true);
                            } else {
                                LedTarget.setGradientSwitch(false);
                            }
                            //渐变时间
                            GradientTime = brightnessByte[brightnessByte.length - 1];
                            // Only times 1, 3 and 5 select a radio button; any other value leaves
                            // the current choice unchanged.
                            if (LedTarget.isGradient()) {
                                Gradient_time_layout.setVisibility(View.VISIBLE);
                                if (LedTarget.isGradientSwitch()) {
                                    GradientRadio.setVisibility(View.VISIBLE);
                                    GradientTimeSwitchView.setOpened(true);
                                    if (GradientTime == 1) {
                                        GradientRadio01.setChecked(true);
                                    } else if (GradientTime == 3) {
                                        GradientRadio02.setChecked(true);
                                    } else if (GradientTime == 5) {
                                        GradientRadio03.setChecked(true);
                                    }
                                } else {
                                    GradientTimeSwitchView.setOpened(false);
                                }
                            } else {
                                Gradient_time_layout.setVisibility(View.GONE);
                            }
                            // Reached only when parsing succeeds; if an exception is caught below,
                            // the dialog stays until the 6-second timeout message closes it.
                            StopTimer();
                        } catch (Exception e) {
                            LogUtils.i("--0x20-->" + "时间段:异常" + e.getMessage());
                        }
                        break;
                    case 34:
                        StopTimer();
                        break;
                }
            }
        };
    }

    /**
     * Redraws only the switches whose flag is set and keeps them consistent: auto cloudy or phase
     * turns the feeding view off, and feeding turns auto cloudy and phase off. Only views change
     * here; the int fields were already set by the listener before the command was sent.
     */
    private void setOpened() {
        LogUtils.i("-------------------------->设置选项开关");
        if (isAutoCloudy) {
            if (autoCloudySwitch == 1) {
                autoCloudySwitchView.setOpened(true);
                if (feedingModeSwitchView.isOpened()) {
                    feedingModeSwitchView.setOpened(false);
                    Coralalstate.setVisibility(View.GONE);
                }
                // For codes 1029901 and 1029902 at software version 2.5 or higher, auto cloudy
                // also turns the moon light view off, while moonLightSwitch itself keeps its
                // value.
                if (Long.parseLong(LedTarget.getChanpingCode()) == 1029901 || Long.parseLong(LedTarget.getChanpingCode()) == 1029902) {
                    if (Double.valueOf(LedTarget.getSoftwareVersions()) >= 2.5) {
                        moonLightSwitchView.setOpened(false);
                    }
                }
            } else {
                autoCloudySwitchView.setOpened(false);
            }
            // Clearing the flag stops a later call for another switch from redrawing this one
            // again.
            isAutoCloudy = false;
        }
        if (isPhaseMode) {
            if (phaseModeSwitch == 1) {
                phaseModeSwitchView.setOpened(true);
                if (feedingModeSwitchView.isOpened()) {
                    feedingModeSwitchView.setOpened(false);
                    Coralalstate.setVisibility(View.GONE);
                }
            } else {
                phaseModeSwitchView.setOpened(false);
            }
            isPhaseMode = false;
        }
        // Turning feeding on clears the other two views; turning it off also hides the
        // Coralalstate number.
        if (isFeedingMode) {
            if (feedingModeSwitch == 1) {
                feedingModeSwitchView.setOpened(true);
                if (autoCloudySwitchView.isOpened()) {
                    autoCloudySwitchView.setOpened(false);
                }
                if (phaseModeSwitchView.isOpened()) {
                    phaseModeSwitchView.setOpened(false);
                }
                if (Long.parseLong(LedTarget.getChanpingCode()) == 1029901 || Long.parseLong(LedTarget.getChanpingCode()) == 1029902) {
                    if (Double.valueOf(LedTarget.getSoftwareVersions()) >= 2.5) {
                        moonLightSwitchView.setOpened(false);
                    }
                }
            } else {
                Coralalstate.setVisibility(View.GONE);
                feedingModeSwitchView.setOpened(false);
            }
            isFeedingMode = false;
        }

    }

    /**
     * Every option listener runs in the same order: set the pending values, send the command while
     * starting its timeout, redraw through setOpened and lock the switches for period
     * milliseconds.
     */
    private void setListenet() {
        autoCloudySwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

            @Override
            public void toggleToOn(View v) {
                isAutoCloudy = true;
                autoCloudySwitch = 1;
                // Feeding is cleared before sendOption so the command already carries the
                // exclusion that setOpened then shows.
                feedingModeSwitch = 0;
                sendOption();
                setOpened();
                setIsEnabled();
            }

            @Override
            public void toggleToOff(View v) {
                isAutoCloudy = true;
                autoCloudySwitch = 0;
                sendOption();
                setOpened();
                setIsEnabled();
            }

        });
        phaseModeSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

            @Override
            public void toggleToOn(View v) {
                isPhaseMode = true;
                phaseModeSwitch = 1;
                feedingModeSwitch = 0;
                sendOption();
                setOpened();
                setIsEnabled();
            }

            @Override
            public void toggleToOff(View v) {
                isPhaseMode = true;
                phaseModeSwitch = 0;
                sendOption();
                setOpened();
                setIsEnabled();
            }

        });

        feedingModeSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

            @Override
            public void toggleToOn(View v) {
                isFeedingMode = true;
                feedingModeSwitch = 1;
                // Feeding clears both auto cloudy and phase before the send, the reverse of the
                // rule in the auto cloudy and phase listeners.
                autoCloudySwitch = 0;
                phaseModeSwitch = 0;
                sendOption();
                setOpened();
                setIsEnabled();
            }

            @Override
            public void toggleToOff(View v) {
                isFeedingMode = true;
                feedingModeSwitch = 0;
                sendOption();
                setOpened();
                setIsEnabled();
            }

        });
        // Moon light uses its own command and reply (25), so it does not go through setOpened.
        moonLightSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

            @Override
            public void toggleToOn(View v) {
                isMoonLightMode = true;
                moonLightSwitch = 1;
                sendMoonLight();
                // isMoonLightMode was just set, so this branch always runs; it redraws the switch
                // from moonLightSwitch.
                if (isMoonLightMode) {
                    if (moonLightSwitch == 1) {
                        moonLightSwitchView.setOpened(true);
                        // For these two codes at version 2.5 or higher, moonlight and auto cloudy
                        // exclude each other, and moonlight also turns feeding off. The views,
                        // autoCloudySwitch and feedingModeSwitch are all cleared here.
                        if (Long.parseLong(LedTarget.getChanpingCode()) == 1029901 || Long.parseLong(LedTarget.getChanpingCode()) == 1029902) {
                            if (Double.valueOf(LedTarget.getSoftwareVersions()) >= 2.5) {
                                autoCloudySwitchView.setOpened(false);
                                autoCloudySwitch = 0;
                                feedingModeSwitch = 0;
                                if (feedingModeSwitchView.isOpened()) {
                                    feedingModeSwitchView.setOpened(false);
                                    Coralalstate.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        moonLightSwitchView.setOpened(false);
                    }
                }
                setIsEnabled();
            }

            @Override
            public void toggleToOff(View v) {
                isMoonLightMode = true;
                moonLightSwitch = 0;
                // Turning moon light off leaves the other switches unchanged.
                sendMoonLight();
                if (isMoonLightMode) {
                    if (moonLightSwitch == 1) {
                        moonLightSwitchView.setOpened(true);
                    } else {
                        moonLightSwitchView.setOpened(false);
                    }
                }
                setIsEnabled();
            }

        });

        /**
         * 以下两个部分都是关于时间段的开关
         * */
        sexLigh_SwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

            @Override
            public void toggleToOn(View v) {
                // Turning the sleep switch on always starts at the first level in mOldList, and
                // turning it off still sends that level along with false.
                LogUtils.i("-----sexLigh_SwitchView--------->toggleToOn开");
                sexLigh_SwitchView.setOpened(true);
                radio.setVisibility(View.VISIBLE);
                radio01.setChecked(true);
                StartTimer(33);
                SendHttpOrUDPLEDXorByte.sendSetDormancyStartData(LedTarget.getmData(), true, mOldList.get(0),LedTarget.getLed_device_passageway(),LedTarget.getAddress());
            }

            @Override
            public void toggleToOff(View v) {
                LogUtils.i("------sexLigh_SwitchView-------->toggleToOff关");
                sexLigh_SwitchView.setOpened(false);
                radio.setVisibility(View.GONE);
                StartTimer(33);
                SendHttpOrUDPLEDXorByte.sendSetDormancyStartData(LedTarget.getmData(), false, mOldList.get(0),LedTarget.getLed_device_passageway(),LedTarget.getAddress());
            }
        });

        // Every change of the sleep level radio group starts timer 33 and sends the matching list
        // from mOldList with the switch on.
        radio.setOnCheckedChangeListener((radioGroup, i) -> {
            StartTimer(33);
            if (radio01.getId() == i) {
                LogUtils.i("------sexLigh_SwitchView-------->onCheckedChanged====" + radio01.getText().toString());
                SendHttpOrUDPLEDXorByte.sendSetDormancyStartData(LedTarget.getmData(), true, mOldList.get(0),LedTarget.getLed_device_passageway(),LedTarget.getAddress());

            } else if (radio02.getId() == i) {
                LogUtils.i("------sexLigh_SwitchView-------->onCheckedChanged====" + radio02.getText().toString());
                SendHttpOrUDPLEDXorByte.sendSetDormancyStartData(LedTarget.getmData(), true, mOldList.get(1), LedTarget.getLed_device_passageway(),LedTarget.getAddress());
            } else if (radio03.getId() == i) {
                LogUtils.i("------sexLigh_SwitchView-------->onCheckedChanged====" + radio03.getText().toString());
                SendHttpOrUDPLEDXorByte.sendSetDormancyStartData(LedTarget.getmData(), true, mOldList.get(2), LedTarget.getLed_device_passageway(),LedTarget.getAddress());
            }
        });
        /**
         * 以下两个部分都是关于渐变时间开关的
         * */
        GradientTimeSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

            @Override
            public void toggleToOn(View v) {
                GradientTimeSwitchView.setOpened(true);
                GradientRadio.setVisibility(View.VISIBLE);
                // Restores the radio button from the last GradientTime read from the device before
                // sending that time with the switch on.
                if (GradientTime == 1) {
                    GradientRadio01.setChecked(true);
                } else if (GradientTime == 3) {
                    GradientRadio02.setChecked(true);
                } else if (GradientTime == 5) {
                    GradientRadio03.setChecked(true);
                }
                StartTimer(34);
                SendHttpOrUDPLEDXorByte.sendGradientTimeData(LedTarget.getmData(), true, GradientTime, LedTarget.getAddress());
            }

            @Override
            public void toggleToOff(View v) {
                GradientTimeSwitchView.setOpened(false);
                GradientRadio.setVisibility(View.GONE);
                StartTimer(34);
                SendHttpOrUDPLEDXorByte.sendGradientTimeData(LedTarget.getmData(), false, GradientTime, LedTarget.getAddress());
            }
        });

        // Sends 1, 3 or 5 for the three buttons; GradientTime is not updated here and changes only
        // from a 0x20 reply.
        GradientRadio.setOnCheckedChangeListener((radioGroup, i) -> {
            StartTimer(34);
            if (GradientRadio01.getId() == i) {
                LogUtils.i("------sexLigh_SwitchView-------->onCheckedChanged====" + radio01.getText().toString());
                SendHttpOrUDPLEDXorByte.sendGradientTimeData(LedTarget.getmData(), true, 1L, LedTarget.getAddress());

            } else if (GradientRadio02.getId() == i) {
                LogUtils.i("------sexLigh_SwitchView-------->onCheckedChanged====" + radio02.getText().toString());
                SendHttpOrUDPLEDXorByte.sendGradientTimeData(LedTarget.getmData(), true, 3L, LedTarget.getAddress());
            } else if (GradientRadio03.getId() == i) {
                LogUtils.i("------sexLigh_SwitchView-------->onCheckedChanged====" + radio03.getText().toString());
                SendHttpOrUDPLEDXorByte.sendGradientTimeData(LedTarget.getmData(), true, 5L, LedTarget.getAddress());
            }
        });
    }

    /**
     * Locks the four option switches and the Hoem button, then posts LimitButtonRun to undo this
     * after period (600) milliseconds, spacing out commands from fast repeated taps.
     */
    private void setIsEnabled() {
        autoCloudySwitchView.setIsOpened(false);
        phaseModeSwitchView.setIsOpened(false);
        feedingModeSwitchView.setIsOpened(false);
        moonLightSwitchView.setIsOpened(false);
        Hoem.setEnabled(false);
        OptionHandler.postDelayed(LimitButtonRun, period);
    }

    /**
     * Starts the timeout for command 25 before sending, so the reply can stop it; moonLightSwitch
     * must already hold the new value.
     */
    private void sendMoonLight() {
        LogUtils.i("------sendMoonLight----------------------->发送月光模式开关命令");
        StartTimer(25);
        SendHttpOrUDPLEDXorByte.sendMoonLightCmd(LedTarget.getmData(), moonLightSwitch,LedTarget.getAddress());
    }

    /**
     * Sends all three option values in one command under number 20, so each toggle also resends
     * the current values of the other two.
     */
    private void sendOption() {
        LogUtils.i("------sendMoonLight----------------------->发送选项开关命令");
        StartTimer(20);
        SendHttpOrUDPLEDXorByte.sendOptionCmd(LedTarget.getmData(), autoCloudySwitch, phaseModeSwitch, feedingModeSwitch,LedTarget.getAddress());
    }

    private void initView() {
        // Reverses setIsEnabled; it runs through OptionHandler after the delay.
        LimitButtonRun = () -> {
            autoCloudySwitchView.setIsOpened(true);
            phaseModeSwitchView.setIsOpened(true);
            feedingModeSwitchView.setIsOpened(true);
            moonLightSwitchView.setIsOpened(true);
            Hoem.setEnabled(true);
        };

        Hoem = findViewById(R.id.Hoem);
        Hoem.setOnClickListener(this);
        ((TextView) findViewById(R.id.TitleText)).setText(R.string.Options);
        findViewById(R.id.Image).setVisibility(View.GONE);
        MoonLight_layout = findViewById(R.id.MoonLight_layout);
        LunarPhase_layout = findViewById(R.id.LunarPhase_layout);
        Gradient_time_layout = findViewById(R.id.Gradient_time_layout);
        autoCloudySwitchView = findViewById(R.id.autoCloudySwitchView);
        phaseModeSwitchView = findViewById(R.id.phaseModeSwitchView);
        feedingModeSwitchView = findViewById(R.id.feedingModeSwitchView);
        GradientTimeSwitchView = findViewById(R.id.GradientTimeSwitchView);
        Coralalstate = findViewById(R.id.Coralalstate);
        moonLightSwitchView = findViewById(R.id.moonLightSwitchView);
        moonLightText = findViewById(R.id.moonLightText);
        acclimationText = findViewById(R.id.acclimationText);
        sexLigh_SwitchView = findViewById(R.id.sexLigh_SwitchView);
        GradientRadio = findViewById(R.id.GradientRadio);
        GradientRadio01 = findViewById(R.id.GradientRadio01);
        GradientRadio02 = findViewById(R.id.GradientRadio02);
        GradientRadio03 = findViewById(R.id.GradientRadio03);
        sexLight_layout = findViewById(R.id.sexLight_layout);
        radio = findViewById(R.id.radio);

        radio01 = findViewById(R.id.radio01);
        radio02 = findViewById(R.id.radio02);
        radio03 = findViewById(R.id.radio03);
        // Fills the views from LedTarget; it needs every field above to be looked up first.
        initDataLayout();
    }

    /**
     * Chooses which layouts appear from the device code and software version, then shows each
     * switch as on where LedTarget holds 1 and copies that value into the matching int field.
     */
    private void initDataLayout() {
        String code;
        // Adds a leading zero to codes of 7 characters or fewer, such as "1029901" becoming
        // "01029901"; Long.parseLong ignores leading zeros, so both give 1029901.
        if (LedTarget.getChanpingCode().length() <= 7) {
            code = "0" + LedTarget.getChanpingCode();
        } else {
            code = LedTarget.getChanpingCode();
        }
        LogUtils.i("--------LEDOptionActivity00001-------------------------------------------->产品编码：" + Long.parseLong(code));
        LogUtils.i("--------LEDOptionActivity00001-------------------------------------------->产品编码：" + Double.valueOf(LedTarget.getSoftwareVersions()));


        // Codes 1020700 to 1020799 show the moon light row with its layout text unchanged.
        if (Long.parseLong(code) >= 1020700 && Long.parseLong(code) < 1020800) {
            MoonLight_layout.setVisibility(View.VISIBLE);
        } else if (Long.parseLong(code) == 1029901 || Long.parseLong(code) == 1029902 || Long.parseLong(code) == 1024604
                || (Long.parseLong(code) == 1024605) || Long.parseLong(code) == 1024603 || Long.parseLong(code) == 1024613
                || Long.parseLong(code) == 1024606 || Long.parseLong(code) == 1024607 || Long.parseLong(code) == 1024602) {
            // The listed 10246xx codes always show the row with the Moon_Light text; 1029901 and
            // 1029902 show it with another text only from software version 2.5, and hide it below
            // that.
            if (Long.parseLong(code) == 1024604 || (Long.parseLong(code) == 1024605) || Long.parseLong(code) == 1024603 || Long.parseLong(code) == 1024613
                    || Long.parseLong(code) == 1024606 || Long.parseLong(code) == 1024607 || Long.parseLong(code) == 1024602) {
                MoonLight_layout.setVisibility(View.VISIBLE);
                moonLightText.setText(getResources().getString(R.string.Moon_Light));
            } else if (Double.parseDouble(LedTarget.getSoftwareVersions()) >= 2.5) {
                MoonLight_layout.setVisibility(View.VISIBLE);
                moonLightText.setText(getResources().getString(R.string.led_option_shandianmoshi));
            } else {
                MoonLight_layout.setVisibility(View.GONE);
            }
        } else {
            MoonLight_layout.setVisibility(View.GONE);
        }

        //判断该灯是否出现渐变时间
        if (LedTarget.isGradient()) {
            // The gradient switch starts off until the 0x20 reply from onResume sets it.
            Gradient_time_layout.setVisibility(View.VISIBLE);
            GradientTimeSwitchView.setOpened(false);
        } else {
            Gradient_time_layout.setVisibility(View.GONE);
        }
        //判断该时间段是否出现休眠模式
        if (LedTarget.isHideTimeStart()) {
            sexLight_layout.setVisibility(View.VISIBLE);
            sexLigh_SwitchView.setOpened(false);
        } else {
            sexLight_layout.setVisibility(View.GONE);
        }


        // Compares the raw device code, not the padded one, so only a stored code of exactly
        // "01029904" takes this branch, which hides the lunar phase and moon light rows and
        // restores only feeding and auto cloudy.
        if (LedTarget.getChanpingCode().equals("01029904")) {
            LunarPhase_layout.setVisibility(View.GONE);
            acclimationText.setText(getResources().getString(R.string.FangDiaoYan));//防掉眼模式
            MoonLight_layout.setVisibility(View.GONE);
            if (LedTarget.getFeedingModeSwitchStatus() == 1) {
                feedingModeSwitch = 1;
                feedingModeSwitchView.setOpened(true);
            }
            if (LedTarget.getAutoCloudSwitchStatus() == 1) {
                autoCloudySwitch = 1;
                autoCloudySwitchView.setOpened(true);
            }
        } else {
            LunarPhase_layout.setVisibility(View.VISIBLE);
            // Hides the gradient row for every other device even when isGradient is true; a later
            // 0x20 reply can show it again.
            Gradient_time_layout.setVisibility(View.GONE);
            if (LedTarget.getPhaseModeSwitchStatus() == 1) {
                phaseModeSwitch = 1;
                phaseModeSwitchView.setOpened(true);
            }
            if (LedTarget.getFeedingModeSwitchStatus() == 1) {
                feedingModeSwitch = 1;
                feedingModeSwitchView.setOpened(true);
            }
            if (LedTarget.getAutoCloudSwitchStatus() == 1) {
                autoCloudySwitch = 1;
                autoCloudySwitchView.setOpened(true);
            }
            if (LedTarget.getMoonLightSwitchStatus() == 1) {
                moonLightSwitch = 1;
                moonLightSwitchView.setOpened(true);
            }
        }
    }

    /**
     * Returns the updated LedTarget to the caller with RESULT_CODE, the same as the Hoem button.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, LEDListActivity.class);
        intent.putExtra("Item", LedTarget);
        setResult(RESULT_CODE, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the shared receiver and the BaseUntil current-activity fields at this screen each
        // time it comes to the front.
        BaseUntil.reciver.setmListener(this);
        BaseUntil.CURRENT_ACTIVITY = "LEDOptionActivity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;
        // Asks for the sleep and gradient state only when the device supports one of them; the
        // reply is handled as command 32.
        if (LedTarget.isHideTimeStart() || LedTarget.isGradient()) {
            StartTimer(32);
            SendHttpOrUDPLEDXorByte.sendGetDormancyStartData(LedTarget.getmData(), LedTarget.getAddress());
        }
    }

    /**
     * Cancels any pending timeout and closes the progress dialog when the screen leaves the front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StopTimer();
    }

    /**
     * Only the Hoem button is registered with this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Hoem:
                Intent intent = new Intent(this, LEDListActivity.class);
                intent.putExtra("Item", LedTarget);
                setResult(RESULT_CODE, intent);
                finish();
                break;
        }
    }

    /**
     * Shows the connection_failed error popup; its OK button starts ZetlightMainActivity.
     */
    private void toZetligthMainActivityDialog() {
        Error_Popup popup = new Error_Popup(this, R.layout.aq_error_dialog);
        popup.setmShowListener(new BaseDialogWindow.onShowDialogListener() {

            @Override
            public void onShow(View view) {
                ((TextView) view.findViewById(R.id.Aq_error_content)).setText(R.string.connection_failed);
                view.findViewById(R.id.aq_error_ok).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), ZetlightMainActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
        popup.showDialogWindow();
    }

    /**
     * Network changes produce no action on this screen.
     */
    @Override
    public void haveNetwork(int type, String name) {

    }

    @Override
    public void noNetwork() {

    }

    /**
     * 等待设备回复的超时计时器
     */
    private Timer sendtimer = null;
    /**
     * Public and static; created by init_handler and used for device replies, timeouts and the
     * unlock delay.
     */
    public static Handler OptionHandler;

    /**
     * @param what 等待回复的命令号，超时消息中带回
     */
    private void StartTimer(int what) {
        // One Timer is shared by every wait and is created again after StopTimer nulls it.
        if (sendtimer == null) {
            sendtimer = new Timer();
        }
        // Cancelling the progress dialog runs StopTimer, so the timeout is dropped along with the
        // dialog.
        DialogUtils.startProgressDialog(LEDOptionActivity.this, () -> StopTimer());
        // After 6000 ms the task posts code 153 with the waited command in arg1; the handler only
        // checks the 153 code and closes the wait.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 153;
                msg.arg1 = what;
                OptionHandler.sendMessage(msg);
            }
        };
        // Each call adds another task to the same Timer, and one StopTimer cancels all of them.
        sendtimer.schedule(task, 1000 * 6);
    }

    /**
     * Closes the dialog, calls sendTimerUtils.stopSend and cancels every pending timeout; it may
     * run when nothing is waiting.
     */
    private void StopTimer() {
        DialogUtils.stopProgressDialog();
        sendTimerUtils.stopSend();
        // A cancelled Timer cannot schedule tasks, so it is set to null and StartTimer builds a
        // new one.
        if (sendtimer != null) {
            sendtimer.cancel();
            sendtimer = null;
        }

    }

}
