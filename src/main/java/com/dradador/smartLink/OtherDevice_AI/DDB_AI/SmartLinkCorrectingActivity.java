/*
 * Runs a step-by-step calibration wizard for one port of a networked device, swapping between
 * normal calibration layouts (steps 1–4) and precision layouts (steps 1–3) inside a single
 * activity. initLayout records the new layout id, then re-runs initView and bindEvent, which both
 * switch on that id to find views, attach listeners and, for some steps, send a start-calibration
 * command as soon as the step is shown. Replies from the device reach the static
 * LxAqCorrectingHandler, which updates the run state flags and can move the wizard forward or
 * close it. The value entered on step 4 is kept in Value and later divides into the precision
 * target to compute a run length, so the precision flow depends on the normal flow having been
 * confirmed first. The intent must carry the serialized port description under "date", because
 * every command reads its product code, port and port type.
 */
package com.dradador.smartLink.OtherDevice_AI.DDB_AI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tandong.swichlayout.BaseEffects;
import com.tandong.swichlayout.SwitchLayout;
import com.dradador.R;
import com.dradador.ZetlightMainActivity;
import com.dradador.aquarium.LxAquariumListActivity;
import com.dradador.aquarium.mInterface.mTextWatcher;
import com.dradador.aquarium.view.Popup.Correcting_Pupop;
import com.dradador.aquarium.view.Popup.HintPopup;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.smartLink.entiny.SmartLinkXLDPortClass;
import com.dradador.smartLink.entiny.XLDProtDDBClass;
import com.dradador.smartLink.tool.SendSmartLinkXorByte;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolDialog;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.Popup.Error_Popup;
import com.dradador.view.Popup.view.BaseDialogWindow;

import java.util.Calendar;

public class SmartLinkCorrectingActivity extends Activity implements View.OnClickListener,
        NetworkToolsBroadCastReciver.MonitoringNetwork {

    /**
     * Id of the layout currently shown; initView, bindEvent, onClick and the reply handler all
     * branch on it, so it must be updated before the new views are built.
     */
    private int resID;
    private Context currentContext;
    private TextView deviceNameLabel;
    private Button calibrateButton, fillButton, changeCheckTimeBtn;
    private EditText adjustInput, precisionAdjustInput;
    private String deviceName;
    /**
     * Last confirmed calibration value as text, stored by confirmCalibration and read by precision
     * step 2 as the amount produced over `time`.
     */
    private String Value = "00";
    /**
     * Target entered on precision step 1; onClick only stores it after checking that it parses to
     * a positive integer.
     */
    private String precisionInput = "";
    /**
     * Toggle state for changetime: true while the long run length (50) is selected.
     */
    private boolean clickChangeCheckBtn;
    /**
     * Starts as the broadcast address and is replaced by the "ip" intent extra in onCreate.
     */
    private String ip = "255.255.255.255";
    private boolean isResume;
    private LinearLayout contentLayout;
    private LinearLayout operationLayout;
    private Correcting_Pupop correcting_pupou;
    /**
     * True when no calibration run is active; the step-3 calibrate button sends start when true
     * and stop when false.
     */
    private boolean isCorrecting = true;
    /**
     * Static so other components can post device replies to this screen; it is created in
     * initHandler and cleared in onDestroy.
     */
    public static Handler LxAqCorrectingHandler;
    /**
     * Its handleMessage does nothing; only its queue is cleared in onPause, onDestroy and the
     * connection-error dialog.
     */
    private Handler connectHandler;
    /**
     * Fill tracking: -1 idle, 0 after a long press sent the fill start, 1 after release sent stop;
     * while it is 0 or 1, the next 0x20 reply is taken as the fill answer and resets it to -1.
     */
    private int isFill = -1;
    private HintPopup hintPopup;
    /**
     * Run length sent with the start-calibration command as a string; starts at 4 and changetime
     * switches it to 5 or 50.
     */
    private int time = 4;

    /**
     * Receives device type and working state for this port from the 0x01 status reply.
     */
    private SmartLinkXLDPortClass xldPortClass;
    /**
     * Port description from the intent; supplies product code, port number and port type to every
     * command sent.
     */
    private XLDProtDDBClass xldProtDDBClass;

    private static final String TAG = "SmartLinkCorrectingActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xldPortClass = new SmartLinkXLDPortClass();

        connectHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

            }
        };

        // Must be requested before setContentView, otherwise the window feature cannot be applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The id is set before setContentView and initView because initView picks its branch from
        // it.
        setResID(R.layout.ddb_correcting_step_1);
        BaseMethods.statusBarTint(getWindow());
        setContentView(getResID());
        currentContext = getBaseContext();
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        // Dereferenced on the next line, so the "date" extra must be present when the activity
        // starts.
        xldProtDDBClass = (XLDProtDDBClass) getIntent().getSerializableExtra("date");
        LogUtils.i("LxAqCorrectingHandler------------->设备类型：" + xldProtDDBClass.getDevicePortType());
        ip = getIntent().getStringExtra("ip");
        deviceName = getIntent().getStringExtra("deviceName");
        // When asked to jump, step 1 is still built first and then replaced by step 4 after the
        // handler exists.
        boolean isJump = getIntent().getBooleanExtra("jumpToStep4", false);
        initView();
        bindEvent();
        initHandler();
        if (isJump) initLayout(R.layout.ddb_correcting_step_4, true);
    }


    /**
     * Slides left when moving forward and right when moving back, then rebuilds views and
     * listeners for the new layout; entry side effects in initView (such as starting a calibration
     * on step 3) run again on every entry.
     */
    private void initLayout(int srcID, boolean isAnimationLeft) {
        setResID(srcID);
        if (isAnimationLeft) {
            SwitchLayout.getSlideToLeft(this, false, BaseEffects.getQuickToSlowEffect());
        } else {
            SwitchLayout.getSlideToRight(this, false, BaseEffects.getQuickToSlowEffect());
        }
        setContentView(getResID());
        initView();
        bindEvent();
    }

    private void initHandler() {
        // msg.obj carries the raw reply bytes and msg.what the reply code; masking with 255 keeps
        // only the low byte, so 1, 32 and 68 are matched.
        LxAqCorrectingHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                byte[] data = (byte[]) msg.obj;
                switch (msg.what & 255)
                {
                    case 1:
                        //根据端口号返回对应端口数据
                        for (int i = 0; i < data[14]; i++) {
                            if (i == Integer.valueOf(xldProtDDBClass.getPort())) {
                                if (data[15 + (19 * i)] != 0) {
                                    xldPortClass.setXLDDeviceType("" + data[15 + (19 * i)]);//设备类型
                                    xldPortClass.setXLDWorkingType("" + data[15 + 1 + (19 * i)]);//工作状态
                                }
                            }
                        }

                        // A working state of "4" moves the UI on to result entry: normal steps 1–3
                        // jump to step 4, and precision step 2 jumps to precision step 3; each
                        // compound condition reduces to those cases.
                        if (xldPortClass.getXLDWorkingType().equals("0")) {
                            LogUtils.i("SmartLinkCorrectingActivity--------LxAqCorrectingHandler------->0x01:当前工作状态：关机");
                        } else if (xldPortClass.getXLDWorkingType().equals("1")) {
                            LogUtils.i("SmartLinkCorrectingActivity--------LxAqCorrectingHandler----->0x01:当前工作状态：待机状态");
                        } else if (xldPortClass.getXLDWorkingType().equals("2")) {
                            LogUtils.i("SmartLinkCorrectingActivity--------LxAqCorrectingHandler------->0x01:当前工作状态：工作中");
                        } else if (xldPortClass.getXLDWorkingType().equals("3")) {
                            LogUtils.i("SmartLinkCorrectingActivity--------LxAqCorrectingHandler------->0x01:当前工作状态：校正");
                        } else if (xldPortClass.getXLDWorkingType().equals("4")) {
                            LogUtils.i("SmartLinkCorrectingActivity--------LxAqCorrectingHandler------->0x01:当前工作状态：校正结束");
                            if (getResID() != R.layout.ddb_correcting_step_4 &&
                                    (getResID() == R.layout.ddb_correcting_step_1 ||
                                            getResID() == R.layout.ddb_correcting_step_2 ||
                                            getResID() == R.layout.ddb_correcting_step_3)) {
                                initLayout(R.layout.ddb_correcting_step_4, true);
                            }
                            if (getResID() != R.layout.ddb_precision_correcting_step_3 &&
                                    getResID() != R.layout.ddb_precision_correcting_step_1 &&
                                    getResID() == R.layout.ddb_precision_correcting_step_2) {
                                initLayout(R.layout.ddb_precision_correcting_step_3, true);
                            }
                        }
                        break;
                    case 32:
                        // The reply code is passed to sendTimerUtils, whose sending is stopped in
                        // onPause.
                        sendTimerUtils.receiveMessage(msg.what);
                        // A pending fill operation consumes this reply; otherwise data[15] holds
                        // the port state.
                        if (isFill >= 0) {
                            isFill = -1;
                        } else {
                            if (data[15] == 0) {
                                LogUtils.i("SmartLinkCorrectingActivity--------LxAqCorrectingHandler----->0x20:当前工作状态：关机");
                            } else if (data[15] == 1) {
                                LogUtils.i("SmartLinkCorrectingActivity--------LxAqCorrectingHandler----->0x20:当前工作状态：待机状态");
                            } else if (data[15] == 2) {
                                LogUtils.i("SmartLinkCorrectingActivity--------LxAqCorrectingHandler----->0x20:当前工作状态：工作中");
                                // State 2 means a run is active: fill is blocked and the calibrate
                                // button becomes a stop action. fillButton is only assigned while
                                // step 1 is shown, so these calls act on that step's button
                                // instance.
                                isCorrecting = false;
                                fillButton.setEnabled(false);
                                if (getResID() == R.layout.ddb_correcting_step_3) {
                                    calibrateButton.setBackgroundResource(R.drawable.fillbt_selector);
                                }
                            } else if (data[15] == 3) {
                                // States 3 and 4 both end the run, close the calibration popup and
                                // re-enable fill; only state 3 also stops the progress dialog.
                                LogUtils.i("SmartLinkCorrectingActivity--------LxAqCorrectingHandler----->0x20:当前工作状态：校正完成");
                                ToolDialog.stopProgressDialog();
                                if (correcting_pupou != null) {
                                    correcting_pupou.dismiss();
                                }
                                isCorrecting = true;
                                fillButton.setEnabled(true);
                                if (getResID() == R.layout.ddb_correcting_step_3 ||
                                        getResID() == R.layout.ddb_precision_correcting_step_2)
                                    calibrateButton.setBackgroundResource(R.drawable.fillbt_selector);
                            } else if (data[15] == 4) {
                                LogUtils.i("SmartLinkCorrectingActivity--------LxAqCorrectingHandler----->0x20:当前工作状态：校正结束");
                                if (correcting_pupou != null) {
                                    correcting_pupou.dismiss();
                                }
                                isCorrecting = true;
                                fillButton.setEnabled(true);
                                if (getResID() == R.layout.ddb_correcting_step_3 ||
                                        getResID() == R.layout.ddb_precision_correcting_step_2)
                                    calibrateButton.setBackgroundResource(R.drawable.fillbt_selector);
                            }
                        }
                        break;
                    case 68:
                        // Code 0x44 reports the link as lost, so the progress dialog is closed and
                        // the activity ends.
                        LogUtils.i("链接断开 销毁活动");
                        ToolDialog.stopProgressDialog();
                        finish();
                        break;
                }
            }
        };
    }

    private void initView() {
        // The home button and device-name label are looked up unconditionally, so every wizard
        // layout has to contain them.
        findViewById(R.id.home).setOnClickListener(this);
        deviceNameLabel = (TextView) findViewById(R.id.deviceName);//设备名字
        deviceNameLabel.setText(deviceName);

        switch (getResID()) {
            case R.layout.ddb_correcting_step_1:
                fillButton = (Button) findViewById(R.id.fillButton);
                findViewById(R.id.forward).setOnClickListener(this);
                break;
            case R.layout.ddb_correcting_step_2:
                findViewById(R.id.forward).setOnClickListener(this);
                findViewById(R.id.backward).setOnClickListener(this);
                break;
            case R.layout.ddb_correcting_step_3:
                findViewById(R.id.backward).setOnClickListener(this);//后退到上一个设置界面
                calibrateButton = (Button) findViewById(R.id.calibrateButton);
                calibrateButton.clearAnimation();
                calibrateButton.setEnabled(false);
                calibrateButtonAnimation();
                // Entering step 3 starts a calibration at once with the current run length, before
                // the user presses anything.
                SendSmartLinkXorByte.sendStartCorrectingXLDPort(ip, xldProtDDBClass.getChanpinCode(),
                        xldProtDDBClass.getPort(), xldProtDDBClass.getDevicePortType(), "" + time, -1);
                isCorrecting = false;
                // Step 3 has no fill button of its own; this uses the one kept from step 1.
                fillButton.setEnabled(false);
                break;
            case R.layout.ddb_correcting_step_4:
                findViewById(R.id.confirm).setOnClickListener(this);//确定
                findViewById(R.id.backward).setOnClickListener(this);
                adjustInput = (EditText) findViewById(R.id.adjustInput);
                break;
            case R.layout.ddb_precision_correcting_step_1:

                precisionAdjustInput = (EditText) findViewById(R.id.precisionAdjustInput);
                findViewById(R.id.precisionCalibrateBtn).setOnClickListener(this);
                break;
            case R.layout.ddb_precision_correcting_step_2:
                // value stays 0 if precisionInput does not parse, which sends the user back to
                // precision step 1 below.
                int value = 0;
                precisionAdjustInput = (EditText) findViewById(R.id.precisionAdjustInput);
                if (precisionInput != null) {
                    precisionAdjustInput.setText(precisionInput + "");
                    try {
                        value = Integer.parseInt(precisionInput);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (precisionInput == null || value == 0) {
                    // initLayout has already rebuilt the screen here, so break prevents the rest
                    // of this branch from running against the replaced views.
                    initLayout(R.layout.ddb_precision_correcting_step_1, false);
                    break;
                }
                calibrateButton = (Button) findViewById(R.id.calibrateButton);
                calibrateButton.clearAnimation();
                calibrateButton.setEnabled(false);
                calibrateButtonAnimation();
                // Value divided by time gives the amount per unit of run length, and the target
                // divided by that gives the run length to send; e.g. Value "4.0", time 4, target
                // 12 gives 12, and Value "5.0", time 50, target 12 gives 120 after rounding.
                float checkTimes = (float) value / (Float.parseFloat(Value) / time);

                SendSmartLinkXorByte.sendStartCorrectingXLDPort(ip, xldProtDDBClass.getChanpinCode(),
                        xldProtDDBClass.getPort(), xldProtDDBClass.getDevicePortType(), Math.round(checkTimes) + "", -1);
                // Unlike step 3, fillButton is not touched here because the precision flow has no
                // fill step.
                isCorrecting = false;
                break;
            case R.layout.ddb_precision_correcting_step_3:
                adjustInput = (EditText) findViewById(R.id.adjustInput);
                findViewById(R.id.confirm).setOnClickListener(this);//确定
                break;
        }
    }

    /**
     * 校正按钮动画效果
     */
    private void calibrateButtonAnimation() {
        // A linear interpolator keeps the rotation speed constant; the animation runs until
        // clearAnimation is called when the step is left or rebuilt.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        calibrateButton.startAnimation(operatingAnim);
    }

    private void bindEvent() {
        if (getResID() == R.layout.ddb_correcting_step_1) {
            // Holding the fill button starts filling and spins it; returning false leaves the
            // event to the button's default handling.
            fillButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Animation operatingAnim = AnimationUtils.loadAnimation(SmartLinkCorrectingActivity.this, R.anim.rotate);
                    LinearInterpolator lin = new LinearInterpolator();
                    operatingAnim.setInterpolator(lin);
                    fillButton.startAnimation(operatingAnim);
                    isFill = 0;
                    LogUtils.i("---------startAnimation---------------------->长按");
                    SendSmartLinkXorByte.sendStartFillingXLDPort(ip, xldProtDDBClass.getChanpinCode(),
                            xldProtDDBClass.getPort(), xldProtDDBClass.getDevicePortType(), -1);
                    return false;
                }
            });
            // Any release sends the stop command and sets isFill to 1, even if the press was too
            // short to trigger the long-click start.
            fillButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        LogUtils.i("----------startAnimation--------------------->放开");
                        isFill = 1;
                        fillButton.clearAnimation();
                        SendSmartLinkXorByte.sendStartXLDPortStop(ip, xldProtDDBClass.getChanpinCode(),
                                xldProtDDBClass.getPort(), xldProtDDBClass.getDevicePortType(), -1);
                    }
                    return false;
                }
            });
        }
        if (getResID() == R.layout.ddb_correcting_step_3) {
            // One button serves as both start and stop, chosen by isCorrecting; stopping also
            // re-enables fill.
            calibrateButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (isCorrecting) {
                        SendSmartLinkXorByte.sendStartCorrectingXLDPort(ip, xldProtDDBClass.getChanpinCode(),
                                xldProtDDBClass.getPort(), xldProtDDBClass.getDevicePortType(), time + "", -1);
                        isCorrecting = false;
                        fillButton.setEnabled(false);
                    } else {
                        cancelCalibration();
                        fillButton.setEnabled(true);
                        isCorrecting = true;
                    }
                }
            });
        }
        if (getResID() == R.layout.ddb_correcting_step_4) {
            // The same watcher settings are attached to the result field on step 4 and precision
            // step 3 and to the target field on precision step 1; the after-change callbacks do
            // nothing.
            mTextWatcher watcher = new mTextWatcher(9999, false, 4, adjustInput, new mTextWatcher.onafterTextChangedListener() {
                @Override
                public void onafterTextChanged(EditText editText) {

                }
            });
            adjustInput.addTextChangedListener(watcher);
        }
        if (getResID() == R.layout.ddb_precision_correcting_step_1) {
            mTextWatcher watcher = new mTextWatcher(9999, false, 4, precisionAdjustInput, new mTextWatcher.onafterTextChangedListener() {
                @Override
                public void onafterTextChanged(EditText editText) {

                }
            });
            precisionAdjustInput.addTextChangedListener(watcher);
        }
        if (getResID() == R.layout.ddb_precision_correcting_step_3) {
            mTextWatcher watcher = new mTextWatcher(9999, false, 4, adjustInput, new mTextWatcher.onafterTextChangedListener() {
                @Override
                public void onafterTextChanged(EditText editText) {

                }
            });
            adjustInput.addTextChangedListener(watcher);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registers this activity for the noNetwork and haveNetwork callbacks and records it in
        // BaseUntil's current-activity fields.
        BaseUntil.reciver.setmListener(this);
        isResume = true;
        BaseUntil.CURRENT_ACTIVITY = "SmartLinkCorrectingActivity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending messages and drops the static reference so the handler no longer points
        // at this finished activity.
        if (LxAqCorrectingHandler != null) {
            LxAqCorrectingHandler.removeCallbacksAndMessages(null);
            LxAqCorrectingHandler = null;
        }
        if (connectHandler != null) {
            connectHandler.removeCallbacksAndMessages(null);
            connectHandler = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Forward steps through the normal flow one layout at a time.
            case R.id.forward:
                switch (getResID()) {
                    case R.layout.ddb_correcting_step_1:
                        initLayout(R.layout.ddb_correcting_step_2, true);
                        break;
                    case R.layout.ddb_correcting_step_2:
                        initLayout(R.layout.ddb_correcting_step_3, true);
                        break;
                    case R.layout.ddb_correcting_step_3:
                        calibrateButton.clearAnimation();
                        initLayout(R.layout.ddb_correcting_step_4, true);
                        break;
                }
                break;
            case R.id.confirm:
                // Step 4 confirms with the 2–6 range check and the precision offer; precision step
                // 3 confirms directly and finishes.
                if (getResID() == R.layout.ddb_correcting_step_4) {
                    confirmCalibration(true);
                } else if (getResID() == R.layout.ddb_precision_correcting_step_3) {
                    confirmCalibration(false);
                }
                break;
            case R.id.backward:
                switch (getResID()) {
                    case R.layout.ddb_correcting_step_2:
                        initLayout(R.layout.ddb_correcting_step_1, false);
                        break;
                    case R.layout.ddb_correcting_step_3:
                        // Leaving step 3 stops the port, restores fill and the idle state, and
                        // stops the spinning button before rebuilding step 2.
                        SendSmartLinkXorByte.sendStartXLDPortStop(ip, xldProtDDBClass.getChanpinCode(),
                                xldProtDDBClass.getPort(), xldProtDDBClass.getDevicePortType(), -1);
                        fillButton.setEnabled(true);
                        isCorrecting = true;
                        calibrateButton.clearAnimation();
                        initLayout(R.layout.ddb_correcting_step_2, false);
                        break;
                    case R.layout.ddb_correcting_step_4:
                        LogUtils.i("LxAqCorrectingHandler------------->设备端口号：" + xldProtDDBClass.getPort());
                        LogUtils.i("LxAqCorrectingHandler------------->设备类型：" + xldProtDDBClass.getDevicePortType());
                        // Going back from step 4 stops the port and restarts at step 1 rather than
                        // step 3, so no new calibration starts automatically.
                        SendSmartLinkXorByte.sendStartXLDPortStop(ip, xldProtDDBClass.getChanpinCode(),
                                xldProtDDBClass.getPort(), xldProtDDBClass.getDevicePortType(), -1);
                        initLayout(R.layout.ddb_correcting_step_1, false);
                        break;
                }
                break;
            case R.id.home:
                // Stops the port before leaving so a run is not left active on the device.
                cancelCalibration();
                finish();
                break;
            case R.id.precisionCalibrateBtn:
                // The trimmed text is saved before validation, so precision step 2 reads this
                // value; blank, zero, negative or non-integer text shows a format error and keeps
                // the user on this step.
                precisionInput = precisionAdjustInput.getText().toString().trim();
                boolean invalidInput;
                try {
                    invalidInput = precisionInput.equals("") || Integer.parseInt(precisionInput) <= 0;
                } catch (NumberFormatException e) {
                    invalidInput = true;
                }
                if (invalidInput) {

                    ToastUtils.showToast(currentContext, currentContext.getResources().getString(R.string.Input_format_error), Toast.LENGTH_LONG);
                    return;
                }
                initLayout(R.layout.ddb_precision_correcting_step_2, true);
                break;
        }
    }

    /**
     * Returns today's date to the caller with result code 1 and finishes; Calendar.MONTH is
     * zero-based, so March (2) is sent as "3".
     */
    private void calibrationDone() {
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);
        int month = ca.get(Calendar.MONTH) + 1;
        int day = ca.get(Calendar.DAY_OF_MONTH);

        Intent intent = new Intent();
        intent.putExtra("year", year + "");
        intent.putExtra("month", month + "");
        intent.putExtra("day", day + "");
        setResult(1, intent);
        finish();
    }


    /**
     * Both result layouts use the adjustInput field, so this serves step 4 and precision step 3,
     * with showPopup telling which one called.
     */
    private void confirmCalibration(boolean showPopup) {
        Value = adjustInput.getText().toString().trim();
        int index = Value.indexOf(".");
        // The length check rejects text ending in a dot: "3." has length 2 and index 1, giving 0,
        // while "3" gives 1 - (-1) - 1 = 1 and passes.
        if (Value.equals("") || Value == null || Value.length() - index - 1 == 0 || Float.parseFloat(Value) <= 0) {

            ToastUtils.showToast(currentContext, currentContext.getResources().getString(R.string.Input_format_error), Toast.LENGTH_LONG);
            return;
        }
        // On step 4 only values from 2 to 6 inclusive are accepted; "1.5" shows the below-range
        // message and "6.5" the out-of-range one, and nothing is sent.
        if (showPopup && (Float.parseFloat(Value) < 2 || Float.parseFloat(Value) > 6)) {
            if (Float.parseFloat(Value) > 6) {
                ToastUtils.showToast(currentContext, getString(R.string.calibration_input_outOfRange), Toast.LENGTH_LONG);
            }
            if (Float.parseFloat(Value) < 2) {
                ToastUtils.showToast(currentContext, getString(R.string.calibration_input_belowRange), Toast.LENGTH_LONG);
            }

            return;
        } else {
            // The accepted value is sent to the port and also stays in Value for the precision
            // step-2 calculation.
            SendSmartLinkXorByte.sendStartXLDPortEdit(ip, xldProtDDBClass.getChanpinCode(),
                    xldProtDDBClass.getPort(), xldProtDDBClass.getDevicePortType(), Value, -1);
            if (showPopup) {
                // After a normal calibration the user can finish now (cancel) or continue into
                // precision calibration (confirm).
                hintPopup = new HintPopup(this, new HintPopup.onActionListener() {
                    @Override
                    public void cancel() {
                        hintPopup.dismiss();
                        calibrationDone();
                    }

                    @Override
                    public void confirm() {
                        hintPopup.dismiss();
                        initLayout(R.layout.ddb_precision_correcting_step_1, true);
                    }
                });
                hintPopup.setPopupTitle(getString(R.string.precision_popup_title));
                hintPopup.setHintText(getString(R.string.precision_popup_hint));
                if (!hintPopup.isShowing()) {
                    hintPopup.showDialogWindow();
                }
            } else {
                calibrationDone();
            }
        }
    }

    /**
     * Toggles the run length between 50 (highlighted text) and 5 (white text); the first press
     * selects 50, and once pressed the starting value 4 is not returned to.
     */
    public void changetime(View v) {
        changeCheckTimeBtn = (Button) v;
        if (clickChangeCheckBtn) {
            time = 5;
            clickChangeCheckBtn = false;
            changeCheckTimeBtn.setTextColor(Color.parseColor("#ffffff"));
        } else {
            time = 50;
            clickChangeCheckBtn = true;
            changeCheckTimeBtn.setTextColor(Color.parseColor("#e8a94f"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops sendTimerUtils and clears queued connectHandler messages while the screen is
        // hidden.
        sendTimerUtils.stopSend();
        isResume = false;
        if (connectHandler != null) {
            connectHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Shows a connection-failed dialog whose OK button clears connectHandler and opens
     * ZetlightMainActivity.
     */
    private void toZetligthMainActivityDialog() {
        Error_Popup loadFailedDailog = null;
        loadFailedDailog = new Error_Popup(SmartLinkCorrectingActivity.this, R.layout.aq_error_dialog);
        loadFailedDailog.setmShowListener(new BaseDialogWindow.onShowDialogListener() {
            @Override
            public void onShow(View rootView) {
                TextView errortxt = (TextView) rootView.findViewById(R.id.Aq_error_content);
                errortxt.setText(R.string.connection_failed);
                View okbtn = rootView.findViewById(R.id.aq_error_ok);
                okbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (connectHandler != null) {
                            connectHandler.removeCallbacksAndMessages(null);
                            connectHandler = null;
                        }
                        Intent intent = new Intent(getApplicationContext(), ZetlightMainActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
        loadFailedDailog.showDialogWindow();
    }

    @Override
    public void noNetwork() {
        // Unless the current link address contains "Bluetooth", message 2 is posted to
        // LxAquariumListActivity's static handler.
        if (!BaseUntil.smartLinkClass.getAddress().contains("Bluetooth")) {
            LxAquariumListActivity.LxAQBLEListHandler.sendEmptyMessage(2);
        }
    }


    private void setResID(int resID) {
        this.resID = resID;
    }

    private int getResID() {
        return resID;
    }


    /**
     * Sends the port stop command; home, the back key and the calibrate-button toggle all use it.
     */
    private void cancelCalibration() {
        SendSmartLinkXorByte.sendStartXLDPortStop(ip, xldProtDDBClass.getChanpinCode(),
                xldProtDDBClass.getPort(), xldProtDDBClass.getDevicePortType(), -1);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtils.i("---onKey事件5---" + event);
        // The back key stops the port before closing, the same as the home button; false is
        // returned so the event is not marked as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelCalibration();
            finish();
        }
        return false;
    }

    @Override
    public void haveNetwork(int netWorkType, String name) {

    }
}
