/*
 * Runs a pairing dialog: the user picks a value from 1 to 10 on a scroll picker, and OK sends a
 * pairing command with ten times that value to mIP through SendLEDAndAlgaeXorByte. While pairing
 * runs, a 100 ms Timer posts 0x64 to the static handler, which moves a highlight across six dots.
 * Exit saves the value, sends pairing off and starts a second Timer posting 0x65. The popup then
 * closes when the device replies (what 30, or 24 with data) or when sendTimerUtils.Count reaches
 * 10. Device 0 and 1 screens are told with message 102 instead. Opening with isSendOff true skips
 * the picker and sends pairing at once with the stored value.
 */
package com.dradador.led.view.Pupop;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dradador.R;
import com.dradador.led.LEDMainActivity;
import com.dradador.led.tool.SendLEDAndAlgaeXorByte;
import com.dradador.led.tool.classpublic;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.LedView.ScrollPickerView.StringScrollPicker;
import com.dradador.view.Popup.view.BaseDialogWindow;
import com.dradador.wave.WaveMainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Matching_piar_Popup extends BaseDialogWindow implements View.OnClickListener {

    private String TAG = "Matching_piar_Popup";

    private RelativeLayout Inpu_matchingLayout;
    private RelativeLayout matchingBTLayout;

    private RelativeLayout matching_demoLayout, ExitBTLayout;
    private StringScrollPicker matching_hsMain;

    private List<String> strings = new ArrayList<>();

    private Context context;
    /**
     * Broadcast address used by the three-argument constructor; the four-argument one replaces it,
     * and every sendpairing call passes it.
     */
    public String mIP = "255.255.255.255";

    private boolean isMatching = false;//是否正在对码
    /**
     * Has two meanings: on entry, true opens straight in progress mode and initView clears it
     * after that send; after an Exit tap it is true again, so device replies and the exit timer
     * close the popup.
     */
    private boolean isSendOff = false;//是否正在结束对码

    /**
     * Period in milliseconds of the dot animation, so each of the six dots stays lit for two ticks
     * (200 ms) and a full lap takes 1.2 s.
     */
    private static final int TIMESTRING = 100;
    private TimerTask mTimerTask = null;
    private Timer timer;

    private TimerTask mExitTimerTask = null;
    private Timer ExitTimer;

    /**
     * Static and replaced by each new popup, so the timer tasks and outside senders always reach
     * the most recently built instance.
     */
    public static Handler ledMatchingHandler;
    /**
     * Pairing value sent to the device: 10 to 90, or 99 for the top picker entry. It is loaded
     * from settings and saved only on Exit.
     */
    private int freq = 0;


    private View vpoint1, vpoint2, vpoint3, vpoint4, vpoint5, vpoint6;

    /**
     * Counts 0x64 ticks from 0 to 12; initdata and the handler reset nothing else, so it keeps its
     * phase across Exit.
     */
    private int pointtime = 0;

    private int WhichDevice = -1;//答应搜索灯具设备   0  代表LED  1代表WAVE


    public Matching_piar_Popup(Activity context, boolean isSendOff, int WhichDevice) {
        super(context);
        this.context = context;
        this.isSendOff = isSendOff;
        this.WhichDevice = WhichDevice;

        // The handler must exist before init_Timer, because the timer task dereferences
        // ledMatchingHandler on its first tick 100 ms later.
        init_handler();
        initView();

        init_Timer();
        // This reads the constructor parameter, not the field, which initView has already reset to
        // false. The picker's input method is therefore suppressed only in send-off mode.
        setAutoShowInputMethod(!isSendOff);
        setabroadEnable(false);
    }


    public Matching_piar_Popup(Activity context, boolean isSendOff, int WhichDevice, String mIP) {
        super(context);
        this.mIP = mIP;
        this.context = context;
        this.isSendOff = isSendOff;
        this.WhichDevice = WhichDevice;

        init_handler();
        initView();
        init_Timer();
        setAutoShowInputMethod(!isSendOff);
        setabroadEnable(false);
    }

    private void init_handler() {

        // Created without a Looper, so it binds to the looper of the thread that builds the popup;
        // the Timer threads only post here, and all view changes run on that thread.
        ledMatchingHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                byte[] data = (byte[]) msg.obj;
                // Only the low byte of what is compared, so device codes 30 and 24 and the timer
                // codes 0x64 and 0x65 share one switch.
                switch (msg.what & 0xFF) {  //收到底层返回数据
                    case 30:
                        try {
                            // A reply always stops repeated sending. The popup closes only after
                            // Exit has set isSendOff; a reply to the initial pairing-on keeps it
                            // open.
                            sendTimerUtils.stopSend();//结束发送任务
                            if (isSendOff) {

                                 if (WhichDevice == 0) {
                                    BaseUntil.CURRENT_ACTIVITY = "LEDMainActivity";
                                } else if (WhichDevice == -1) {
                                    BaseUntil.CURRENT_ACTIVITY = "Zetlight_Setting_Activity";
                                }else if(WhichDevice == 1) {
                                    BaseUntil.CURRENT_ACTIVITY = "WaveMainActivity";
                                }

                                // For device 0, dismiss then overwrites the name set just above
                                // with the actual current activity.
                                dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 24:

                        // Code 24 is acted on only when the message carries a payload; an empty 24
                        // is ignored.
                        if (data != null) {
                            try {
                                sendTimerUtils.stopSend();
                                if (isSendOff) {
                                     if (WhichDevice == 0) {
                                        BaseUntil.CURRENT_ACTIVITY = "LEDMainActivity";
                                    } else if (WhichDevice == -1) {
                                        BaseUntil.CURRENT_ACTIVITY = "Zetlight_Setting_Activity";
                                    }else if(WhichDevice == 1) {
                                        BaseUntil.CURRENT_ACTIVITY = "WaveMainActivity";
                                    }
                                    dismiss();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                        break;
                    case 0x64:

                        // Trace: ticks 2, 4, 6, 8, 10 and 12 each grey the previous dot and light
                        // the next, with tick 2 greying dot 6. At 12 the counter returns to 0, so
                        // the cycle repeats from dot 1.
                        if (isMatching) {
                            int white = Color.parseColor("#c2c2c2");
                            int yellowColor = Color.parseColor("#e8a94f");
                            pointtime++;
                            if (pointtime == 2) {
                                vpoint6.setBackgroundColor(white);
                                vpoint1.setBackgroundColor(yellowColor);

                            } else if (pointtime == 4) {
                                vpoint1.setBackgroundColor(white);
                                vpoint2.setBackgroundColor(yellowColor);


                            } else if (pointtime == 6) {
                                vpoint2.setBackgroundColor(white);
                                vpoint3.setBackgroundColor(yellowColor);

                            } else if (pointtime == 8) {
                                vpoint3.setBackgroundColor(white);
                                vpoint4.setBackgroundColor(yellowColor);

                            } else if (pointtime == 10) {

                                vpoint4.setBackgroundColor(white);
                                vpoint5.setBackgroundColor(yellowColor);

                            } else if (pointtime == 12) {

                                vpoint5.setBackgroundColor(white);
                                vpoint6.setBackgroundColor(yellowColor);
                                pointtime = 0;

                            }

                        }

                        break;

                    case 0x65:

                        LogUtils.i("----------0x65---------------->" + sendTimerUtils.Count);
                        // Each exit tick checks the sender's counter; until it reaches 10, nothing
                        // happens and the tick repeats every second.
                        if (sendTimerUtils.Count >= 10) {
                            LogUtils.i("----------0x65---------------->结束当前界面");
                            if (isSendOff) {


                                if (WhichDevice == 0) {
                                    BaseUntil.CURRENT_ACTIVITY = "LEDMainActivity";
                                    //关闭对码结束倒计时
                                    stopTime();
                                    stopExitTime();
                                    //通知主界面关闭对码
                                    if (LEDMainActivity.ledMainHandler != null) {
                                        // Device 0 and 1 screens are sent message 102 and the
                                        // timers are stopped here, but the popup itself is not
                                        // dismissed in this branch.
                                        Message msg1 = new Message();
                                        msg1.what = 102;
                                        LEDMainActivity.ledMainHandler.sendMessage(msg1);
                                    }


                                } else if (WhichDevice == -1) {
                                    // With no device screen (-1), the popup closes itself and the
                                    // settings screen is named current.
                                    dismiss();
                                    BaseUntil.CURRENT_ACTIVITY = "Zetlight_Setting_Activity";

                                }else if(WhichDevice == 1) {
                                    BaseUntil.CURRENT_ACTIVITY = "WaveMainActivity";
                                    //关闭对码结束倒计时
                                    stopTime();
                                    stopExitTime();
                                    //通知主界面关闭对码
                                    if (WaveMainActivity.WAVEMAINACTIVITY_HANDLER != null) {
                                        Message msg1 = new Message();
                                        msg1.what = 102;
                                        WaveMainActivity.WAVEMAINACTIVITY_HANDLER.sendMessage(msg1);
                                    }
                                }

                            }
                        }
                        break;
                }
            }
        };
    }

    private void init_Timer() {


        // The null guards make repeated calls from the constructor and showDialogWindow schedule
        // only one task; stopTime nulls both fields so a later call builds fresh ones.
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {

                    Message msg = new Message();
                    msg.what = 0x64;
                    ledMatchingHandler.sendMessage(msg);

                }
            };
        }
        if (timer == null) {
            // A daemon timer, first firing after 100 ms and then every 100 ms.
            timer = new Timer(true);
            timer.schedule(mTimerTask, TIMESTRING, TIMESTRING);
        }

    }

    private void init_TimerExit() {


        if (mExitTimerTask == null) {
            mExitTimerTask = new TimerTask() {
                @Override
                public void run() {

                    Message msg = new Message();
                    msg.what = 0x65;
                    ledMatchingHandler.sendMessage(msg);

                }
            };
        }
        if (ExitTimer == null) {
            ExitTimer = new Timer(true);
            // The first check comes 500 ms after Exit, then every second.
            ExitTimer.schedule(mExitTimerTask, 500, 1000);
        }

    }

    private void stopTime() {

        if (timer != null) {
            // A cancelled java.util.Timer cannot schedule again, so the field is nulled to let
            // init_Timer create a new one.
            timer.cancel();
            timer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

    }

    private void stopExitTime() {

        if (ExitTimer != null) {
            ExitTimer.cancel();
            ExitTimer = null;
        }
        if (mExitTimerTask != null) {
            mExitTimerTask.cancel();
            mExitTimerTask = null;
        }

    }

    /**
     * 布局设置
     */

    private void initView() {


        //申明当前界面
        BaseUntil.CURRENT_ACTIVITY = "Matching_piar_Popup";

        Inpu_matchingLayout = (RelativeLayout) findViewById(R.id.Inpu_matchingLayout);
        matchingBTLayout = (RelativeLayout) findViewById(R.id.matchingLayout);
        matching_hsMain = (StringScrollPicker) findViewById(R.id.matching_edit);

        Button led_matching_ok = (Button) findViewById(R.id.led_matching_ok);
        Button led_matching_Cancel = (Button) findViewById(R.id.led_matching_Cancel);
        led_matching_ok.setOnClickListener(this);
        led_matching_Cancel.setOnClickListener(this);


        //初始化本地对码值
        freq = classpublic.getSettingInt(context);
        LogUtils.i("---------initdata--------------------获取本地的对码频率-------->freq:" + freq);
        // This selects the picker entry matching the stored value before any view is shown.
        initdata(freq);


        matching_demoLayout = (RelativeLayout) findViewById(R.id.matching_demoLayout);
        ExitBTLayout = (RelativeLayout) findViewById(R.id.ExitLayout);
        Button led_Exit_ok = (Button) findViewById(R.id.led_Exit_ok);
        led_Exit_ok.setOnClickListener(this);


        vpoint1 = findViewById(R.id.vpoint1);
        vpoint2 = findViewById(R.id.vpoint2);
        vpoint3 = findViewById(R.id.vpoint3);
        vpoint4 = findViewById(R.id.vpoint4);
        vpoint5 = findViewById(R.id.vpoint5);
        vpoint6 = findViewById(R.id.vpoint6);


        // Send-off mode hides the picker and its buttons, shows the dots and Exit, and starts
        // pairing with the stored value without user input.
        if (isSendOff) {
            isMatching = true;
            Inpu_matchingLayout.setVisibility(View.GONE);
            matchingBTLayout.setVisibility(View.GONE);

            matching_demoLayout.setVisibility(View.VISIBLE);
            ExitBTLayout.setVisibility(View.VISIBLE);

            SendLEDAndAlgaeXorByte.sendpairing(true, freq,mIP);
            // This is cleared so that device replies to this pairing-on do not close the popup
            // before Exit is pressed.
            isSendOff = false;

        }
    }


    /**
     * 填充配置
     */
    private void initdata(int count) {
        //设置滚轮内容
        strings.clear();
        // The picker entries are the strings "1" to "10"; entry k stands for the value k*10.
        for (int i = 1; i < 11; i++) {
            strings.add(i + "");
        }
        int p = 10;
        // Mapping traced: 0 to 10 give p=1 (entry "1"), 40 gives 4 (entry "4"), 99 gives 10 (entry
        // "10"), and 15 gives 15/10=1.
        if (count <= 10) {
            p = 1;
        } else if (count == 99) {

            p = 10;
        } else {
            p = count / 10;
        }

        LogUtils.i("---------matching_hsMain.setData---------->" + strings.size());
        LogUtils.i("---------matching_hsMain.setData---------->" + p);
        // setData takes a zero-based index, so entry p sits at p-1, for example 99 maps to index
        // 9.
        matching_hsMain.setData(strings, p - 1);
    }


    @Override
    public View getInputView() {
        return matching_hsMain;
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.led_matching_popup);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.led_matching_popup_anima);
    }

    @Override
    public Animator getShowAnimator() {
        return getDefaultSlideFromBottomAnimationSet();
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
    public void dismiss() {
        // Both timers stop on every close path, including Cancel and the device-reply branches.
        super.dismiss();
        stopTime();
        stopExitTime();
        // The lamp screen that opened the popup (LEDMainTestActivity on the list's path) gets the replies again.
        if (WhichDevice == 0) {
            BaseUntil.CURRENT_ACTIVITY = BaseUntil.CURRENT_ACTIVITY_ACTUAL.getClass().getSimpleName();
        }
    }

    @Override
    public void showDialogWindow() {
        // dismiss stopped the dot timer, so reopening restarts it and re-selects the picker from
        // the current freq.
        super.showDialogWindow();
        init_Timer();
        initdata(freq);

    }

    @Override
    public Animator getExitAnimator() {
        return getDefaultSlideToBottomAnimationSet();
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.led_matching_ok:

                // The selected entry is parsed back to its number; "3" gives 30.
                String mhz = String.valueOf(matching_hsMain.getSelectedItem());
                freq = Integer.parseInt("" + mhz);
                freq = freq * 10;


                // The top entry "10" would give 100 and is sent as 99 instead. initdata maps 99
                // back to that same entry.
                if (freq == 100) freq = 99;

                SendLEDAndAlgaeXorByte.sendpairing(true, freq,mIP);

                isMatching = true;


                Inpu_matchingLayout.setVisibility(View.GONE);
                matchingBTLayout.setVisibility(View.GONE);

                matching_demoLayout.setVisibility(View.VISIBLE);
                ExitBTLayout.setVisibility(View.VISIBLE);

                break;
            case R.id.led_matching_Cancel:
                dismiss();

                break;
            case R.id.led_Exit_ok:


                //保存对码值到本地
                classpublic.setSettingInt(context, freq);
                // Only Exit persists the value, so Cancel or a device-driven close before Exit
                // leaves the stored setting unchanged.
                LogUtils.i("---------initdata--------------------保存对码值到本地-------->freq:" + freq);


                sendTimerUtils.stopSend();
                // Stopping first nulls the exit timer fields, so a repeated Exit tap restarts the
                // 500 ms countdown instead of being skipped by the null guards.
                stopExitTime();
                init_TimerExit();

                SendLEDAndAlgaeXorByte.sendpairing(false, freq,mIP);
                // From here on, replies 30/24 and the exit timer's count check may close the
                // popup.
                isSendOff = true;

                break;

        }

    }


}
