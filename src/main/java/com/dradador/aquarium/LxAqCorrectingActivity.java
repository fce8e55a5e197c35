/*
 * Drives an aquarium device's calibration screen: it starts and cancels calibration runs and
 * pulses a manual pump command while a button is held. onCreate must copy the intent's
 * AqariumClass into the shared BaseUntil.aqariumClass first, because initView, getSplit, the
 * command senders and the reply handler all read that field. The Calibrate button sends mode 1
 * (start) and locks the fill button. Replies posted to the static LxAqCorrectingHandler then move
 * the screen on: state 2 opens a Correcting_Pupop whose callbacks send mode 2 or 0, and states 3
 * and 4 unlock again. The isCorrecting flag ties these paths together, and onPause always sends
 * mode 0 and resets the buttons.
 */
package com.dradador.aquarium;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.ZetlightMainActivity;
import com.dradador.aquarium.entiny.AqariumClass;
import com.dradador.aquarium.tool.SendAquariumXorByte;
import com.dradador.aquarium.view.Popup.Correcting_Pupop;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.Popup.Error_Popup;
import com.dradador.view.Popup.view.BaseDialogWindow;

/**
 * Acts as the click listener for the home and motor buttons and as the network monitor that
 * BaseUntil.reciver reports to once onResume has run.
 */
public class LxAqCorrectingActivity extends Activity implements View.OnClickListener, NetworkToolsBroadCastReciver.MonitoringNetwork {

    /**
     * Static so that code outside this instance can post device replies here, with the reply code
     * in what and the frame bytes in obj. Each onCreate replaces it, which is why
     * ownCorrectingHandler exists.
     */
    public static Handler LxAqCorrectingHandler;
    private final static String TAG = "LxAqCorrectingActivity";

    private Button mada1, mada2, mada3, mada4, fillButton, changeCheckTimeBtn;
    private LinearLayout la_linear;
    private Button CalibrateBT;
    /**
     * Calibration value sent with every correcting command. It starts as "00" and is replaced by
     * the string the Correcting_Pupop returns on complete or cancel.
     */
    private String Value = "00";
    private boolean isResume;
    private Correcting_Pupop correcting_pupou;
    //是否校验
    private boolean isCorrecting = true;
    /**
     * First argument of every sendCorrectingCmd call, toggled between 10 and 50 by changetime.
     */
    private byte time = (byte) 10;
    private boolean clickChangeCheckBtn;
    /**
     * Remembers which handler this instance installed, so onDestroy only tears down the static
     * handler if a newer instance has not replaced it.
     */
    private Handler ownCorrectingHandler;
    /**
     * Its handleMessage does nothing. A message is queued 30000 ms after each non-null reply while
     * resumed, and onPause and onDestroy drop it.
     */
    private  Handler connectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_lx_aq_correcting);
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        // A missing "Item" extra leaves the shared field null, and the log on the next line would
        // then throw.
        BaseUntil.aqariumClass = (AqariumClass) getIntent().getSerializableExtra("Item");
        LogUtils.i("---------SendAquariumXorByte--------->" + BaseUntil.aqariumClass.getChanpingCode());
        // Order matters: initView assigns fillButton and CalibrateBT and builds myRun before
        // bindEvent attaches listeners to them, and myRun posts to the handler that initHanlder
        // creates.
        initView();
        bindEvent();
        initHanlder();
    }

    private void initHanlder() {
        LxAqCorrectingHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // obj can be null, so each case checks bytes before indexing and wraps the access
                // in try/catch.
                byte[] bytes = (byte[]) msg.obj;
                // Each non-null reply received while the screen is resumed pushes the 30 s
                // connectHandler message back by clearing and requeueing it.
                if (bytes != null && isResume) {
                    connectHandler.removeCallbacksAndMessages(null);
                    connectHandler.sendEmptyMessageDelayed(1, 30000);
                }
                LogUtils.i("------------SendAquariumXorByte---------->接收的数据" + StringUtil.byte2String(bytes));
                // Masking to 0..255 keeps the switch on the low byte of what. Codes not listed,
                // such as 0x02, fall through with no action.
                switch (msg.what & 0xff) {
                    case 0x01: //心跳
                        LogUtils.i("-------LxAqCorrectingHandler------------>0x01  心跳");
                        if (bytes != null) {
                            try {
                                // Byte 15 of the heartbeat frame gates the Calibrate button: 0x00
                                // enables it, 0x01 disables it, and any other value leaves it
                                // unchanged.
                                switch (bytes[15] & 0xFF) {
                                    case 0x00:
                                        CalibrateBT.setEnabled(true);
                                        break;
                                    case 0x01:
                                        CalibrateBT.setEnabled(false);
                                        break;

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // The four codes 0x15, 0x25, 0x45 and 0x85 share one path that only logs.
                    case 0x15:
                    case 0x25:
                    case 0x45:
                    case 0x85: //手动工作命令回复
                        LogUtils.i("-------SendAquariumXorByte------------>0x15  手动工作命令的回复");
                        if (bytes != null) {
                            try {
                                Log.e(TAG, "接收到手动工作命令的回复");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 0x17: //强制停止工作命令的回复
                        // Reports the reply code back to sendTimerUtils before the payload is
                        // inspected.
                        sendTimerUtils.receiveMessage(msg.what);
                        if (bytes != null) {
                            try {
                                Log.e(TAG, "接收到强制停止工作命令的回复");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 0x16:
                    case 0x26:
                    case 0x46:
                    case 0x86://校验工作回复
                        sendTimerUtils.receiveMessage(msg.what);
                        if (bytes != null) {
                            try {
                                LogUtils.i("----------BaseUntil.AQUARIUM_CORRECTING2------------------------->" + StringUtil.byte2String(bytes));
                                LogUtils.i("----------BaseUntil.AQUARIUM_CORRECTING2------------------------->" + BCDDecode.BCD2Hex(bytes[13]));
                                LogUtils.i("----------BaseUntil.AQUARIUM_CORRECTING2------------------------->" + BCDDecode.BCD2Hex(bytes[14]));
                                LogUtils.i("----------BaseUntil.AQUARIUM_CORRECTING2------------------------->" + BCDDecode.BCD2Hex(bytes[15]));
                                // Byte 14 carries the run state. Going by the log strings, 0 means
                                // cancel, 1 start, 2 calibration time over, 3 failure and 4
                                // success.
                                int currentState = bytes[14] & 0xFF;
                                switch (currentState) {
                                    case 0x00:
                                        LogUtils.e(TAG+"接收到取消命令");
                                        LogUtils.i("-------BaseUntil.AQUARIUM_CORRECTING------------>返回命令：0x00  取消");
                                        if (correcting_pupou != null)
                                            correcting_pupou.dismiss();
                                        break;
                                    case 0x01:
                                        LogUtils.e(TAG+"接收到开始命令");
                                        LogUtils.i("-------BaseUntil.AQUARIUM_CORRECTING------------>返回命令：0x01  开始");
                                        break;
                                    case 0x02:
                                        LogUtils.e(TAG+"接收到校验时间结束命令");
                                        // The popup is built lazily on the first state-2 reply and
                                        // then kept in the field. Later state-2 replies only
                                        // reshow it if it is hidden, so repeated replies never
                                        // stack windows.
                                        if (correcting_pupou == null) {
                                            LogUtils.i("-------BaseUntil.AQUARIUM_CORRECTING------------>返回命令：0x02  校验时间结束");
                                            correcting_pupou = new Correcting_Pupop(LxAqCorrectingActivity.this, new Correcting_Pupop.onCorrectingValueListener() {
                                                @Override
                                                public void completeCorrecting(String data) {
                                                    Value = data;
                                                    // Completion sends mode 2 with the entered value and
                                                    // restores the idle UI, the same reset that cancel,
                                                    // failure and success perform.
                                                    SendAquariumXorByte.sendCorrectingCmd(time, BaseUntil.aqariumClass.getAddress(), data, 2, -1);
                                                    fillButton.setEnabled(true);
                                                    CalibrateBT.setBackgroundResource(R.drawable.calibratebt_selector);
                                                    isCorrecting = true;
                                                }

                                                @Override
                                                public void cancelCorrecting(String data) {
                                                    Value = data;
                                                    // Cancel sends mode 0 with whatever string the popup
                                                    // returned.
                                                    SendAquariumXorByte.sendCorrectingCmd(time, BaseUntil.aqariumClass.getAddress(), data, 0, -1);
                                                    fillButton.setEnabled(true);
                                                    CalibrateBT.setBackgroundResource(R.drawable.calibratebt_selector);
                                                    isCorrecting = true;
                                                }
                                            });
                                        }
                                        if (!correcting_pupou.isShowing())
                                            correcting_pupou.showDialogWindow();
                                        break;
                                    case 0x03:
                                        LogUtils.e(TAG+"接收到失败命令");
                                        LogUtils.i("-------BaseUntil.AQUARIUM_CORRECTING2------------>返回命令：0x03  失败");
                                        if (correcting_pupou != null)
                                            correcting_pupou.dismiss();
                                        // Failure and success unlock fillButton, restore the
                                        // normal Calibrate background and set isCorrecting back to
                                        // true, so the motor buttons respond again.
                                        fillButton.setEnabled(true);
                                        CalibrateBT.setBackgroundResource(R.drawable.calibratebt_selector);
                                        isCorrecting = true;
                                        break;
                                    case 0x04:
                                        LogUtils.i("-------BaseUntil.AQUARIUM_CORRECTING2------------>返回命令：0x04  成功");
                                        LogUtils.e(TAG+"接收到成功命令");
                                        if (correcting_pupou != null)
                                            correcting_pupou.dismiss();
                                        fillButton.setEnabled(true);
                                        CalibrateBT.setBackgroundResource(R.drawable.calibratebt_selector);
                                        isCorrecting = true;
                                        break;

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }
        };
        // The handler is saved right after it is created so onDestroy can compare identities.
        ownCorrectingHandler = LxAqCorrectingHandler;
    }

    /**
     * myRun repeats the manual work command once per second while the fill button is held. isMyRun
     * is the off switch that onPause clears.
     */
    private Runnable myRun;
    private boolean isMyRun = true;

    private void initView() {
        // Motor 1 is the default, matching the setRaduioButtonSelect(1) call below.
        BaseUntil.mMotorState = 1;
        findViewById(R.id.Hoem).setOnClickListener(this);
        findViewById(R.id.Image).setVisibility(View.GONE);
        changeCheckTimeBtn = (Button) findViewById(R.id.check_btn);
        TextView titleView = (TextView) findViewById(R.id.TitleText);

        // The title comes from the change name when one is set, otherwise from the facility name.
        // A name containing "," is joined as its first comma part, "_", and a ToolUtli-selected
        // part.
        String TitleStr = "";
        if (BaseUntil.aqariumClass.getChangeName() != null) {
            if (BaseUntil.aqariumClass.getChangeName().contains(",")) {
                int KeyTime = ToolUtli.getKeyTime(BaseUntil.aqariumClass.getChangeName(), ",");
                TitleStr = BaseUntil.aqariumClass.getChangeName().split(",")[0] + "_" + ToolUtli.getStringTOSub(BaseUntil.aqariumClass.getChangeName().split(",")[KeyTime], 1);
            } else
                TitleStr = ToolUtli.getStringTOSub(BaseUntil.aqariumClass.getChangeName(), 0) + "_" + ToolUtli.getStringTOSub(BaseUntil.aqariumClass.getChangeName(), 1);


        } else if (BaseUntil.aqariumClass.getFacilityName().contains(",")) {
            int KeyTime = ToolUtli.getKeyTime(BaseUntil.aqariumClass.getFacilityName(), ",");
            TitleStr = BaseUntil.aqariumClass.getFacilityName().split(",")[0] + "_" + ToolUtli.getStringTOSub(BaseUntil.aqariumClass.getFacilityName().split(",")[KeyTime], 1);
        } else
            TitleStr = ToolUtli.getStringTOSub(BaseUntil.aqariumClass.getFacilityName(), 0) + "_" + ToolUtli.getStringTOSub(BaseUntil.aqariumClass.getFacilityName(), 1);
        titleView.setText(TitleStr);
        la_linear = (LinearLayout) findViewById(R.id.la_linear);
        mada1 = (Button) findViewById(R.id.la_mada1);
        mada2 = (Button) findViewById(R.id.la_mada2);
        mada3 = (Button) findViewById(R.id.la_mada3);
        mada4 = (Button) findViewById(R.id.la_mada4);
        // Each motor button is labelled from the comma part of the facility name at indexes 1 to 4
        // (see getSplit).
        mada1.setText(getSplit(1));
        mada2.setText(getSplit(2));
        mada3.setText(getSplit(3));
        mada4.setText(getSplit(4));
        mada1.setOnClickListener(this);
        mada2.setOnClickListener(this);
        mada3.setOnClickListener(this);
        mada4.setOnClickListener(this);
        setRaduioButtonSelect(1);

        String str = BaseUntil.aqariumClass.getChanpingCode();
        // The last character of the product code must be a digit. For example, "...2" hides
        // buttons 3 and 4, "...1" hides the whole motor row, "...3" hides button 4, and any other
        // digit shows all four.
        if (Integer.valueOf(str.substring(str.length() - 1, str.length())) == 1) {
            la_linear.setVisibility(View.GONE);
        } else if (Integer.valueOf(str.substring(str.length() - 1, str.length())) == 2) {
            mada3.setVisibility(View.GONE);
            mada4.setVisibility(View.GONE);
        } else if (Integer.valueOf(str.substring(str.length() - 1, str.length())) == 3) {
            mada4.setVisibility(View.GONE);
        }
        fillButton = (Button) findViewById(R.id.FillButton);
        CalibrateBT = (Button) findViewById(R.id.CALIBRATEButton);
        // A device already reporting state 1 starts with Calibrate disabled, the same as a
        // heartbeat whose byte 15 is 0x01.
        if (BaseUntil.aqariumClass.getFacilityCurrentState() == 1) {
            CalibrateBT.setEnabled(false);
        }

        myRun = new Runnable() {
            @Override
            public void run() {
                // The run reposts itself before it checks the flag, so the loop keeps ticking.
                // When isMyRun is false, removeCallbacks below cancels that just-posted repeat,
                // sends the forced stop and clears the animation.
                LxAqCorrectingHandler.postDelayed(this, 1000);
                if (isMyRun) {
                    // The version string is parsed as a float. For example, "0.5" is above 0.4 and
                    // sends "0xFFFF", while "0.4" sends "5".
                    if (Float.valueOf(BaseUntil.aqariumClass.getSoftwareVersions()) > 0.4f) {
                        SendAquariumXorByte.sendManualWorkCmd(BaseUntil.aqariumClass.getAddress(), "0xFFFF", true, -1);
                    } else
                        SendAquariumXorByte.sendManualWorkCmd(BaseUntil.aqariumClass.getAddress(), "5", true, -1);
                } else {
                    LxAqCorrectingHandler.removeCallbacks(myRun);
                    SendAquariumXorByte.sendForcedStopWorkCmd(BaseUntil.aqariumClass.getAddress());
                    fillButton.clearAnimation();
                }

            }
        };
    }

    private void bindEvent() {
        fillButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press starts a linear rotate animation and posts myRun at once, so the
                // first manual command goes out immediately and then about every second.
                Animation anim = AnimationUtils.loadAnimation(LxAqCorrectingActivity.this, R.anim.rotate);
                LinearInterpolator lir = new LinearInterpolator();
                anim.setInterpolator(lir);
                fillButton.startAnimation(anim);
                LxAqCorrectingHandler.postDelayed(myRun, 0);
                return false;
            }
        });

        // Releasing the finger ends the fill loop. Returning false leaves the button's own touch
        // handling, including long-press detection, in place.
        fillButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 当松开按钮时，停止工作
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    LxAqCorrectingHandler.removeCallbacks(myRun);
                    SendAquariumXorByte.sendForcedStopWorkCmd(BaseUntil.aqariumClass.getAddress());
                    fillButton.clearAnimation();
                }
                return false;
            }
        });

        // Each press goes to getStartCMD, which starts or cancels depending on isCorrecting.
        CalibrateBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("----------BaseUntil.AQUARIUM_CORRECTING2------------------->isCorrecting：" + isCorrecting);
                getStartCMD();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Setting isMyRun again allows a new fill loop after onPause stopped the old one. The
        // activity also registers itself as the current activity and as the network listener.
        isResume = true;
        isMyRun = true;
        BaseUntil.CURRENT_ACTIVITY = "LxAqCorrectingActivity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;
        BaseUntil.reciver.setmListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the instance that installed the static handler clears it and sets it to null. A
        // running fill animation means myRun may still be queued.
        if (LxAqCorrectingHandler != null && LxAqCorrectingHandler == ownCorrectingHandler) {
            if (fillButton.getAnimation() != null) {
                // The fill loop's stop tick is dropped below, so its forced stop goes out now.
                SendAquariumXorByte.sendForcedStopWorkCmd(BaseUntil.aqariumClass.getAddress());
            }
            LxAqCorrectingHandler.removeCallbacksAndMessages(null);
            LxAqCorrectingHandler = null;
        }
        if (connectHandler != null) {
            connectHandler.removeCallbacksAndMessages(null);
            connectHandler=null;
        }
    }

    /**
     * Gives the chosen motor button the lxaq_bg_two background and the other three lxaq_bg. It
     * also sets isCorrecting to true, so any selection marks the screen as idle.
     */
    private void setRaduioButtonSelect(int index) {
        isCorrecting = true;
        if (index == 1) {
            mada1.setBackgroundResource(R.color.lxaq_bg_two);
        } else {
            mada1.setBackgroundResource(R.color.lxaq_bg);
        }

        if (index == 2) {
            mada2.setBackgroundResource(R.color.lxaq_bg_two);
        } else {
            mada2.setBackgroundResource(R.color.lxaq_bg);
        }
        if (index == 3)
            mada3.setBackgroundResource(R.color.lxaq_bg_two);
        else
            mada3.setBackgroundResource(R.color.lxaq_bg);
        if (index == 4)
            mada4.setBackgroundResource(R.color.lxaq_bg_two);
        else
            mada4.setBackgroundResource(R.color.lxaq_bg);
    }

    /**
     * Picks a "_"-separated segment of the facility name: the one at getKeyTime - 1 when
     * getKeyTime returns more than 1, otherwise the first. If that segment holds commas, the part
     * at index is returned. For example, "A,B,C,D,E" with index 2 gives "C". The segment needs at
     * least index+1 comma parts. Without a comma, every button gets the whole segment.
     */
    private String getSplit(int index) {
        LogUtils.i("-------------getSplit----------->" + BaseUntil.aqariumClass.getFacilityName());
        LogUtils.i("-------------getSplit----------->" + ToolUtli.getKeyTime(BaseUntil.aqariumClass.getFacilityName(), "_"));
        String texthhh = "";
        if (ToolUtli.getKeyTime(BaseUntil.aqariumClass.getFacilityName(), "_") > 1)
            texthhh = BaseUntil.aqariumClass.getFacilityName().split("_")[ToolUtli.getKeyTime(BaseUntil.aqariumClass.getFacilityName(), "_") - 1];
        else
            texthhh = BaseUntil.aqariumClass.getFacilityName().split("_")[0];
        LogUtils.i("-------------getSplit----------->" + texthhh);
        if (texthhh.contains(",")) {
            ToolUtli.getKeyTime(texthhh, ",");
            texthhh = texthhh.split(",")[index];
        }
        return texthhh;
    }

    @Override
    public void onClick(View v) {
        // Motor buttons are ignored while a run is active (isCorrecting false). Otherwise they
        // store 1 to 4 in the shared BaseUntil.mMotorState and move the highlight.
        int id = v.getId();
        if (id == R.id.Hoem) {
            finish();
        } else if (id == R.id.la_mada1) {
            if (!isCorrecting) return;
            BaseUntil.mMotorState = 1;
            setRaduioButtonSelect(1);
        } else if (id == R.id.la_mada2) {
            if (!isCorrecting) return;
            BaseUntil.mMotorState = 2;
            setRaduioButtonSelect(2);
        } else if (id == R.id.la_mada3) {
            if (!isCorrecting) return;
            BaseUntil.mMotorState = 3;
            setRaduioButtonSelect(3);
        } else if (id == R.id.la_mada4) {
            if (!isCorrecting) return;
            BaseUntil.mMotorState = 4;
            setRaduioButtonSelect(4);
        }
    }

    /**
     * Each call flips between time 10 with white text and time 50 with orange text. The value is
     * used by the next correcting command sent.
     */
    public void changetime(View view) {
        if(clickChangeCheckBtn){//点击了
            time = 10;
            clickChangeCheckBtn = false;
            changeCheckTimeBtn.setTextColor(Color.parseColor("#ffffff"));
        }else{
            time = 50;
            clickChangeCheckBtn = true;
            changeCheckTimeBtn.setTextColor(Color.parseColor("#e8a94f"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
        // Clearing isMyRun makes a running fill loop send its forced stop on the next tick.
        // Pending timers and the 30 s message are also dropped.
        isMyRun = false;
        sendTimerUtils.stopSend();
        BaseMethods.removetimer();
        if (connectHandler != null) {
            connectHandler.removeCallbacksAndMessages(null);
        }

        // Leaving the screen always sends mode 0 with the current time and Value, even if no run
        // was started, then restores the idle buttons.
        SendAquariumXorByte.sendCorrectingCmd(time, BaseUntil.aqariumClass.getAddress(), Value, 0, -1);
        fillButton.setEnabled(true);
        CalibrateBT.setBackgroundResource(R.drawable.calibratebt_selector);
        isCorrecting = true;
    }

    /**
     * Toggles on isCorrecting. When idle, it sends mode 1, disables fillButton and shows the
     * pressed background. During a run, it sends mode 0 and restores the idle state, so a second
     * press cancels.
     */
    private void getStartCMD() {
        if (isCorrecting) {
            SendAquariumXorByte.sendCorrectingCmd(time, BaseUntil.aqariumClass.getAddress(), Value, 1, -1);
            isCorrecting = false;
            fillButton.setEnabled(false);
            CalibrateBT.setBackgroundResource(R.drawable.calibratebt_down_selector);
        } else {
            SendAquariumXorByte.sendCorrectingCmd(time, BaseUntil.aqariumClass.getAddress(), Value, 0, -1);
            fillButton.setEnabled(true);
            CalibrateBT.setBackgroundResource(R.drawable.calibratebt_selector);
            isCorrecting = true;
        }
    }

    @Override
    public void onBackPressed() {
        // The popup is dismissed after the activity finishes so its window does not outlive it.
        super.onBackPressed();
        if (correcting_pupou != null)
            correcting_pupou.dismiss();
    }

    /**
     * Shows the connection_failed error window. Its OK button drops the 30 s message and opens
     * ZetlightMainActivity.
     */
    private void toZetligthMainActivityDialog() {
        final Error_Popup dialog = new Error_Popup(this, R.layout.aq_error_dialog);
        dialog.setmShowListener(new BaseDialogWindow.onShowDialogListener() {
            @Override
            public void onShow(View view) {
                ((TextView) view.findViewById(R.id.Aq_error_content)).setText(R.string.connection_failed);
                view.findViewById(R.id.aq_error_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (connectHandler != null) {
                            connectHandler.removeCallbacksAndMessages(null);
                            connectHandler=null;
                        }
                        Intent intent = new Intent(getApplicationContext(), ZetlightMainActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });

        dialog.showDialogWindow();

    }

    @Override
    public void noNetwork() {
        finish();
    }

    @Override
    public void haveNetwork(int inttype, String ResultMd5) {
    }

}
