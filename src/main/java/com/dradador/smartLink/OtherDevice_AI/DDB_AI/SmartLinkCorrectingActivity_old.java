/*
 * Runs calibration and manual filling for one port of a networked device, sending each command
 * through SendSmartLinkXorByte to the address passed in the intent. Device replies arrive as
 * Messages on the handler built in initHanlder and published in the static LxAqCorrectingHandler
 * field. A code 1 reply carries a per-port status table; when this port reports state 4, it opens
 * a popup that asks for the measured value and sends it back as a port edit. A code 0x20 reply
 * reports the working state, which switches the fill and calibrate buttons. The isCorrecting and
 * isFill flags are shared between the button listeners and the handler.
 */
package com.dradador.smartLink.OtherDevice_AI.DDB_AI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.ZetlightMainActivity;
import com.dradador.aquarium.view.Popup.Correcting_Pupop;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.smartLink.entiny.SmartLinkXLDPortClass;
import com.dradador.smartLink.entiny.XLDProtDDBClass;
import com.dradador.smartLink.tool.SendSmartLinkXorByte;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToolDialog;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.Popup.Error_Popup;
import com.dradador.view.Popup.view.BaseDialogWindow;

public class SmartLinkCorrectingActivity_old extends Activity implements View.OnClickListener, NetworkToolsBroadCastReciver.MonitoringNetwork {
    private static final String TAG = "SmartLinkCorrectingActivity";
    //DDB控件
    private Button CalibrateBT, fillButton;
    private Button changeCheckTimeBtn;
    private String Value = "00";
    private boolean isResume;
    /**
     * Records which of the two durations changetime last chose: false means time is 5, true means
     * time is 50.
     */
    private boolean clickChangeCheckBtn;
    private Correcting_Pupop correcting_pupou;
    /**
     * Replaced in onCreate by the "ip" intent extra, so this default applies only before onCreate
     * runs.
     */
    private String ip = "255.255.255.255";
    /**
     * When true, the next calibrate click starts calibration; when false, it stops it. The 0x20
     * reply handler also sets this flag.
     */
    private boolean isCorrecting = true;
    /**
     * Holds -1 when no fill gesture is pending, 0 after a long press starts filling, and 1 after
     * the finger lifts. Any value of 0 or more makes the next 0x20 reply reset it to -1 without
     * checking the reported state.
     */
    private int isFill = -1;
    /**
     * Calibration duration, sent as decimal text when calibration starts; changetime switches it
     * between 5 and 50.
     */
    private int time = 5;
    private XLDProtDDBClass xldProtDDBClass;
    /**
     * Public and static so replies can be posted here without an activity reference; onDestroy
     * clears it only if it still points to this instance's handler.
     */
    public static Handler LxAqCorrectingHandler;
    private Handler correctingHandler;
    /**
     * Stores, as decimal text, the device type and working state read from this port's entry in
     * code 1 replies.
     */
    private SmartLinkXLDPortClass xldPortClass = new SmartLinkXLDPortClass();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_smart_link_correcting);
        LanguageUtil.isLanguageChanged(SmartLinkCorrectingActivity_old.this, WelcomZetlightMainActivity.class);
        // The "date" extra must hold an XLDProtDDBClass; the log line below dereferences it at
        // once, so a missing extra fails here.
        xldProtDDBClass = (XLDProtDDBClass) getIntent().getSerializableExtra("date");
        LogUtils.i("LxAqCorrectingHandler------------->设备类型：" + xldProtDDBClass.getDevicePortType());
        ip = getIntent().getStringExtra("ip");

        // initView must run before bindEvent, because bindEvent attaches listeners to fillButton
        // and CalibrateBT, which initView looks up.
        initView();
        bindEvent();
        initHanlder();
    }

    private void initHanlder() {
        LxAqCorrectingHandler = correctingHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                byte[] receiveData = (byte[]) msg.obj;
                // Masking with 0xff turns the reply code into 0..255, so a code stored as a
                // negative byte still matches its case.
                int GetCodes = (msg.what) & 0xff;
                switch (GetCodes) {
                    case 1:
                        // Byte 14 gives the number of port entries, each 15 bytes long starting at
                        // byte 15: device type at offset 0, working state at offset 1. For port 2
                        // these are bytes 45 and 46. Only this activity's port is read, and only
                        // when its device type is nonzero, so otherwise the previous values stay.
                        for (int i = 0; i < receiveData[14]; i++) {
                            if (i == Integer.valueOf(xldProtDDBClass.getPort())) {
                                if (receiveData[15 * i + 15] != 0) {
                                    xldPortClass.setXLDDeviceType("" + receiveData[15 * i + 15]);
                                    xldPortClass.setXLDWorkingType("" + receiveData[15 * i + 16]);
                                }
                            }
                        }
                        // The comparisons are against strings because the setters stored the byte
                        // values as decimal text.
                        if (xldPortClass.getXLDWorkingType().equals("0")) {
                            LogUtils.i(TAG + "--------LxAqCorrectingHandler------->0x01:当前工作状态：关机");
                        } else if (xldPortClass.getXLDWorkingType().equals("1")) {
                            LogUtils.i(TAG + "--------LxAqCorrectingHandler----->0x01:当前工作状态：待机状态");
                        } else if (xldPortClass.getXLDWorkingType().equals("2")) {
                            LogUtils.i(TAG + "--------LxAqCorrectingHandler------->0x01:当前工作状态：工作中");
                        } else if (xldPortClass.getXLDWorkingType().equals("3")) {
                            LogUtils.i(TAG + "--------LxAqCorrectingHandler------->0x01:当前工作状态：校正");
                        } else if (xldPortClass.getXLDWorkingType().equals("4")) {
                            LogUtils.i(TAG + "--------LxAqCorrectingHandler------->0x01:当前工作状态：校正结束");
                            // The popup is created once and reused, and isShowing prevents showing
                            // it again while it is open, so repeated state-4 replies do not stack
                            // dialogs.
                            if (correcting_pupou == null) {
                                correcting_pupou = new Correcting_Pupop(SmartLinkCorrectingActivity_old.this, new Correcting_Pupop.onCorrectingValueListener() {
                                    @Override
                                    public void completeCorrecting(String correctingValue) {
                                        // The progress dialog stays up until a 0x20 reply with
                                        // state 3 stops it.
                                        ToolDialog.startProgressDialog(SmartLinkCorrectingActivity_old.this);
                                        // Sends the value the user entered as a port edit for this
                                        // port.
                                        SendSmartLinkXorByte.sendStartXLDPortEdit(ip, xldProtDDBClass.getChanpinCode(), xldProtDDBClass.getPort(), xldProtDDBClass.getDevicePortType(), correctingValue, -1);
                                    }

                                    @Override
                                    public void cancelCorrecting(String correctingValue) {
                                        LogUtils.i("LxAqCorrectingHandler------------->设备端口号：" + xldProtDDBClass.getPort());
                                        LogUtils.i("LxAqCorrectingHandler------------->设备类型：" + xldProtDDBClass.getDevicePortType());
                                        // Cancelling stops the port instead of saving a value.
                                        SendSmartLinkXorByte.sendStartXLDPortStop(ip, xldProtDDBClass.getChanpinCode(), xldProtDDBClass.getPort(), xldProtDDBClass.getDevicePortType(), -1);
                                    }
                                });
                            }
                            if (correcting_pupou.isShowing() == false) {
                                correcting_pupou.showDialogWindow();
                            }
                        }
                        break;
                    case 0x20:
                        // Hands the reply code to sendTimerUtils.receiveMessage before the state
                        // is examined; onPause calls stopSend on the same utility.
                        sendTimerUtils.receiveMessage(msg.what);
                        // A reply that follows a fill press or release is consumed here, so fill
                        // commands never change the calibrate button state.
                        if (isFill >= 0) {
                            isFill = -1;
                        } else if (receiveData[15] == 0) {
                            LogUtils.i(TAG + "--------LxAqCorrectingHandler----->0x20:当前工作状态：关机");
                        } else if (receiveData[15] == 1) {
                            LogUtils.i(TAG + "--------LxAqCorrectingHandler----->0x20:当前工作状态：待机状态");
                        } else if (receiveData[15] == 2) {
                            LogUtils.i(TAG + "--------LxAqCorrectingHandler----->0x20:当前工作状态：工作中");
                            // A working report puts the screen in the same state as after starting
                            // calibration: fill disabled, and the next calibrate click sends stop.
                            isCorrecting = false;
                            fillButton.setEnabled(false);
                            CalibrateBT.setBackgroundResource(R.drawable.calibratebt_down_selector);
                        } else if (receiveData[15] == 3) {
                            LogUtils.i(TAG + "--------LxAqCorrectingHandler----->0x20:当前工作状态：校正完成");
                            // State 3 ends the wait begun in completeCorrecting, closes the popup
                            // and re-enables filling.
                            ToolDialog.stopProgressDialog();
                            if (correcting_pupou != null) {
                                correcting_pupou.dismiss();
                            }
                            isCorrecting = true;
                            fillButton.setEnabled(true);
                            CalibrateBT.setBackgroundResource(R.drawable.calibratebt_selector);
                        } else if (receiveData[15] == 4) {
                            LogUtils.i(TAG + "--------LxAqCorrectingHandler----->0x20:当前工作状态：校正结束");
                            if (correcting_pupou != null) {
                                correcting_pupou.dismiss();
                            }
                            isCorrecting = true;
                            fillButton.setEnabled(true);
                            CalibrateBT.setBackgroundResource(R.drawable.calibratebt_selector);
                        }
                        break;
                }
            }
        };
    }

    private void initView() {
        findViewById(R.id.Hoem).setOnClickListener(this);
        findViewById(R.id.Image).setVisibility(View.GONE);
        changeCheckTimeBtn = findViewById(R.id.check_btn);
        ((TextView) findViewById(R.id.TitleText)).setText(getResources().getString(R.string.Correcting));
        fillButton = findViewById(R.id.FillButton);
        CalibrateBT = findViewById(R.id.CALIBRATEButton);
    }

    //DDB事件绑定
    private void bindEvent() {
        // A long press starts the port with the value "255" and spins the button until release.
        fillButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Animation operatingAnim = AnimationUtils.loadAnimation(SmartLinkCorrectingActivity_old.this, R.anim.rotate);
                operatingAnim.setInterpolator(new LinearInterpolator());
                fillButton.startAnimation(operatingAnim);
                isFill = 0;
                LogUtils.i("---------startAnimation---------------------->长按");
                SendSmartLinkXorByte.sendStartWorkXLDPort(ip, xldProtDDBClass.getChanpinCode(), xldProtDDBClass.getPort(), xldProtDDBClass.getDevicePortType(), "255", -1);
                return false;
            }
        });
        // Returning false leaves the event to the button's default handling, which is what detects
        // the long press above.
        fillButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any release, even a short tap that never started filling, sends stop and sets
                // isFill to 1, so the next 0x20 reply is consumed.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    LogUtils.i("----------startAnimation--------------------->放开");
                    isFill = 1;
                    fillButton.clearAnimation();
                    SendSmartLinkXorByte.sendStartXLDPortStop(ip, xldProtDDBClass.getChanpinCode(), xldProtDDBClass.getPort(), xldProtDDBClass.getDevicePortType(), -1);
                }
                return false;
            }
        });
        CalibrateBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button toggles between start and stop, and the screen switches at once
                // without waiting for the device's 0x20 reply.
                if (isCorrecting) {
                    SendSmartLinkXorByte.sendStartCorrectingXLDPort(ip, xldProtDDBClass.getChanpinCode(), xldProtDDBClass.getPort(), xldProtDDBClass.getDevicePortType(), time + "", -1);
                    isCorrecting = false;
                    fillButton.setEnabled(false);
                    CalibrateBT.setBackgroundResource(R.drawable.calibratebt_down_selector);
                } else {
                    SendSmartLinkXorByte.sendStartXLDPortStop(ip, xldProtDDBClass.getChanpinCode(), xldProtDDBClass.getPort(), xldProtDDBClass.getDevicePortType(), -1);
                    fillButton.setEnabled(true);
                    CalibrateBT.setBackgroundResource(R.drawable.calibratebt_selector);
                    isCorrecting = true;
                }
            }
        });
    }

    /**
     * Has no message handling; it is only cleared in onPause, onDestroy and the connection-failed
     * dialog.
     */
    private Handler connectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registers with the shared network receiver so that noNetwork closes this screen.
        BaseUntil.reciver.setmListener(SmartLinkCorrectingActivity_old.this);
        isResume = true;
        BaseUntil.CURRENT_ACTIVITY = "SmartLinkCorrectingActivity_old";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (correctingHandler != null) {
            // Dropping queued messages and clearing the static reference keeps late replies from
            // reaching a destroyed activity's views. The identity check avoids clearing a handler
            // that a newer instance has published.
            correctingHandler.removeCallbacksAndMessages(null);
            if (LxAqCorrectingHandler == correctingHandler) {
                LxAqCorrectingHandler = null;
            }
            correctingHandler = null;
        }
        if (connectHandler != null) {
            connectHandler.removeCallbacksAndMessages(null);
            connectHandler = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Hoem:
                finish();
                break;
        }
    }
    /**
     * Each call switches the duration: the first sets 50 and colors the text amber, the next sets
     * 5 and white again.
     */
    public void changetime(View view) {
        if (clickChangeCheckBtn == true) {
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
        // Stops sendTimerUtils while the screen is not in the foreground.
        sendTimerUtils.stopSend();
        isResume = false;
        if (connectHandler != null) {
            connectHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The popup is dismissed after super.onBackPressed has begun finishing the activity, so it
        // does not outlive the screen.
        if (correcting_pupou != null) {
            correcting_pupou.dismiss();
        }
    }

    /**
     * Shows a connection-failed popup whose OK button clears connectHandler and opens
     * ZetlightMainActivity.
     */
    private void toZetligthMainActivityDialog() {
        Error_Popup errorPopup = new Error_Popup(SmartLinkCorrectingActivity_old.this, R.layout.aq_error_dialog);
        errorPopup.setmShowListener(new BaseDialogWindow.onShowDialogListener() {
            @Override
            public void onShow(View view) {
                ((TextView) view.findViewById(R.id.Aq_error_content)).setText(R.string.connection_failed);
                view.findViewById(R.id.aq_error_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
        errorPopup.showDialogWindow();
    }

    @Override
    public void noNetwork() {
        // Losing the network closes the screen.
        finish();
    }

    @Override
    public void haveNetwork(int type, String name) {

    }
}
