/*
 * Runs the control screen for one wave pump, reached through a socket link. The device comes from
 * the "Itme" intent extra. setContentView() sends a read request, and WAVEMAINACTIVITY_HANDLER
 * takes each reply by its low command byte, fills wavemodle and redraws the controls. The day is
 * split into five time slots, indexed by timestatus. Each edit is written into that slot's
 * FiveTimeModle and then sent to the pump through sendCode, and the static lock flag decides
 * whether an edit may be sent. A timer ticking every 500 ms shows the pump's clock and moves the
 * slot selection with the time. A separate recording flow uses the accelerometer to time 20 swings
 * and turns them into rock timing values.
 */
package com.dradador.wave;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dradador.R;
import com.dradador.ZetlightMainActivity;
import com.dradador.biz.BaseSocket;
import com.dradador.entiny.Search_Device_Modle;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.led.LEDMainActivity;
import com.dradador.led.view.Pupop.Matching_piar_Popup;
import com.dradador.led.view.Pupop.TimeSlot_Popup;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.Popup.DateTime_Popup;
import com.dradador.view.Popup.Error_Popup;
import com.dradador.view.Popup.view.BaseDialogWindow;
import com.dradador.view.simpleTooltip.SimpleTooltip;
import com.dradador.view.simpleTooltip.SimpleTooltipUtils;
import com.dradador.view.titlePopup.ActionItem;
import com.dradador.view.titlePopup.TitlePopup;
import com.dradador.view.wheelpicker.WheelPicker;
import com.dradador.wave.modle.FiveTimeModle;
import com.dradador.wave.modle.RockModle;
import com.dradador.wave.modle.WaveModle;
import com.dradador.wave.view.BaseSeekbarView;
import com.dradador.wave.view.BaseTextMoveLayout;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class WaveMainActivity extends Activity implements View.OnClickListener, SensorEventListener, DialogInterface.OnClickListener, NetworkToolsBroadCastReciver.MonitoringNetwork {

    private String TAG = "WaveMainActivity";
    /**
     * 定时刷新当前时间
     */
    private Timer nowtimeTimer = new Timer();
    /**
     * Device handed in through the intent. Its name, IP address and product code are read
     * throughout, and it is never replaced after setContentView() assigns it.
     */
    private WaveModle wme;
    /**
     * Index of the selected time slot, 0 to 4. It selects getFiveTimeModles()[timestatus], and
     * slot i runs from getWorkTime()[i] to getWorkTime()[i + 1]. The slot radio group is the only
     * place that changes it.
     */
    private int timestatus = 0;
    /**
     * Shared by every label seekbar set up in getSeekBarWidth. Each posted setup overwrites width,
     * and moveStep is the pixels per percent used to slide a label along its bar.
     */
    private int width = 0;
    private float moveStep = 0;
    /**
     * Becomes true only when rock data arrives (command 35). Until then, taps on the lock button
     * return at once.
     */
    private boolean readrock = false;
    /**
     * Live model of the pump. Command 32 fills it and command 35 adds the rock slots; every editor
     * writes into it before its state is sent back.
     */
    private WaveModle wavemodle = new WaveModle();
    private ImageView backib;
    /**
     * 设置中心
     */
    private ImageView setting;
    private ImageView showchooseImagemode;
    private TextView nowhours;

    private TextView wave_version;
    private TextView nowminutes;
    private TextView nowpoints;
    private TextView datatext;
    private TextView showchoosemode;
    private Button groupone;
    private Button grouptwo;
    private Button groupthree;
    private Button groupfour;
    private TextView timebt;
    private RadioGroup rockgroup;
    private RadioButton rock1;
    private RadioButton rock2;
    private RadioButton rock3;
    private RadioButton rock4;
    private RadioButton rock5;

    private ImageButton lockib;

    private Button mode;
    private Button savebutton;
    private Button closebt;

    private Button rockgo1;
    private Button rockgo2;
    private Button rockgo3;
    private Button rockgo4;
    private Button rockgo5;
    private Button btstart;


    private RadioButton mode1;
    private RadioButton mode2;
    private RadioButton mode3;
    private RadioButton mode4;
    private RadioButton mode5;
    private RadioGroup rgmodegroup;
    private LinearLayout timelayout;


    private TextView textf1;
    private TextView textf2;
    private TextView textf3;
    private TextView textf4;
    private TextView textf5;

    private TextView textp1;
    private TextView textp2;
    private TextView textp3;
    private TextView textp4;
    private TextView textp5;

    private SeekBar seekf;
    private SeekBar seeka;
    private SeekBar seekb;
    private SeekBar seekc;
    private SeekBar seekd;

    private BaseSeekbarView seekp1;
    private BaseSeekbarView seekp2;
    private BaseSeekbarView seekp3;
    private BaseSeekbarView seekp4;
    private BaseSeekbarView seekp5;
    private BaseSeekbarView seekf1;
    private BaseSeekbarView seekf2;
    private BaseSeekbarView seekf3;
    private BaseSeekbarView seekf4;
    private BaseSeekbarView seekf5;
    private LinearLayout waveorflowlayout;
    private LinearLayout wavestormlayout;
    private LinearLayout wavecustomlayout;
    private LinearLayout wavesmartlayout;
    private LinearLayout waverocksettinglayout;


    private RadioButton stormrb1;
    private RadioButton stormrb2;
    private RadioButton stormrb3;
    private RadioButton stormrb4;
    private RadioButton stormrb5;
    private RadioButton stormrb6;
    private RadioButton stormrb7;
    private RadioButton stormrb8;
    private RadioButton stormrb9;
    private RadioGroup stormrbrg;

    private ProgressBar timebar;
    /**
     * Static flag, set by command 33 and cleared by commands 46 and 47 and by onDestroy. Most
     * edits are sent only while it is true, and the wheel popups open only while it is true.
     */
    static public boolean lock;
    private RelativeLayout nowtime;
    private TextView text1;
    /**
     * Panels that BaseMethods.hiddlenorshowview switches between. Command 32 builds this list, so
     * it stays null until the first read reply.
     */
    private List<View> hiddlenview;
    private RelativeLayout waverockinglayout;
    private RelativeLayout wavaseekflayout;
    private RelativeLayout waverockfinishlayout;

    /**
     * Tracks onResume/onPause so that the handler re-arms the connectHandler delay only while the
     * screen is in front.
     */
    private boolean isResume;
    /**
     * 模式选择
     */
    private SimpleTooltip tooltip;
    private Button flowbt;
    private Button wavabt;
    private Button stormbt;
    private Button custombt;
    private Button smartbt;
    /**
     * 头部设置弹框
     */
    private TitlePopup titlePopup;
    private TextView times;
    /**
     * Wall-clock time at which Start was tapped. onSensorChanged aborts if no swing has been
     * counted within 5000 ms of it.
     */
    private long rockstarttime;
    /**
     * 传感器计数器
     */
    private int rockcount = 0;
    /**
     * Each array has 40 slots, a start and an end time for each of 20 swings. Swing n (1-based)
     * uses index 2(n-1) for the tilted phase and 2(n-1)+1 for the level phase. worktime gates
     * counting and is cleared on each start. noworktime keeps the latest time seen in each phase,
     * and the averages are computed from it.
     */
    private long worktime[] = new long[40];
    private long noworktime[] = new long[40];
    private SeekBar seekgo;
    /**
     * Timing strings built at the end of a recording: a whole-seconds part with a leading "0", and
     * a hundredths part. For example, 1234 ms gives "01" and "23". saverockdata parses them back
     * into integers.
     */
    private String rockworktime1 = "";
    private String rockworktime2 = "";
    private String rockstopworktime1 = "";
    private String rockstopworktime2 = "";
    /**
     * Phone time formatted as MMddHHmmss at the moment a recording finished. saverockdata splits
     * it into month, day, hour, minute and second.
     */
    private String savetime = "";
    /**
     * Rock power as sent: "AA" for 100, otherwise the BaseMethods.showZero text of the percent.
     * saverockdata maps "AA" back to 100.
     */
    private String rockpower = "";
    /**
     * Date-picker parts kept as text until the pump confirms the new time (command 3). The handler
     * then parses them to compute space.
     */
    private String allyears = "";
    private String months = "";
    private String days = "";
    private String hours = "";
    private String minutes = "";
    private ViewGroup.LayoutParams layoutParams;
    private Sensor jiasudu;
    private SensorManager sensorManager;
    /**
     * Rock slot (0 to 4) picked with the go buttons. The recording, saverockdata and the finish
     * command all use it.
     */
    private int rocknum;
    private ImageView pica;
    private ImageView picb;
    private ImageView picc;
    private ImageView picd;
    private ImageView picf1;
    private ImageView timeiv;
    private BaseTextMoveLayout textMoveLayoutf;
    private BaseTextMoveLayout textMoveLayouta;
    private BaseTextMoveLayout textMoveLayoutb;
    private BaseTextMoveLayout textMoveLayoutc;
    private BaseTextMoveLayout textMoveLayoutd;
    private BaseTextMoveLayout textMoveLayoutwavago;
    private ViewGroup.LayoutParams layoutParamsgo;
    private float movego = 0;
    private TimerTask nowtimeTask;
    static public Handler WAVEMAINACTIVITY_HANDLER;
    /**
     * Rock slot picked on the rock radio group. The rock-power wheel popup (code 40) writes into
     * this slot, not into rocknum.
     */
    private int temprocknum;
    private SendCode sendCode = new SendCode();
    /**
     * 月份
     */
    private String[] month = {"Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};
    /**
     * 1 means there are edits that the pump has not stored, and the save button is tinted orange.
     * Commands 38 and 46 reset it to 0. Command 33 repaints the save button as clean only while it
     * is 0.
     */
    private int savealltime = 0;
    /**
     * Milliseconds to add to the phone clock to get the pump clock. Command 32 sets it from the
     * pump time, command 3 from the picked time, and command 11 sets it to 0.
     */
    private long space;
    /**
     * True after command 33. Back, home and destroy then call sendStartWave(false) three times
     * before leaving.
     */
    private boolean tiaozhengstatue = false;
    /**
     * Set when the user leaves with the home key. The next command 46 clears it and drops the
     * keep-screen-on flag.
     */
    private boolean homeback = false;
    private int widthgo;
    private Matching_piar_Popup match_popup;
    /**
     * Cleared in setContentView() when A200TYPE is in [1030101, 1030200). It must be settled
     * before initview() runs. When it is false, the last two digits of the product code (1, 2 or
     * 3) grey out and disable the channels beyond that count.
     */
    private boolean ZLBTYPE = true;
    private String ip = "";

    /**
     * One latch per slot. They stop turnmode from re-checking a slot radio on every 500 ms tick.
     * Setting all of them true, as command 33 does, halts automatic switching entirely.
     */
    private boolean automode1;
    private boolean automode2;
    private boolean automode3;
    private boolean automode4;
    private boolean automode5;

    /**
     * Slot boundaries sent from the time-slot popup. They are copied into wavemodle only when the
     * pump confirms with command 17 or 39.
     */
    private int[] newalltime;
    /**
     * Set by noNetwork. The next haveNetwork call re-reads the pump only if this was true, then
     * clears it.
     */
    private boolean lostNetwork;

    private Handler connectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * All setup lives in the no-argument setContentView() defined further down, not in the
     * framework overload.
     */
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView();
    }

    /**
     * Wires the slot, storm and rock radios and the settings icon. The modle passed in is the
     * field wavemodle, so the listeners read the live model as later replies update it.
     */
    private void setlistener(final WaveModle modle) {


        // The storm and rock radios all route to onClick(View), which writes the choice into the
        // current slot.
        stormrb1.setOnClickListener(this);
        stormrb2.setOnClickListener(this);
        stormrb3.setOnClickListener(this);
        stormrb4.setOnClickListener(this);
        stormrb5.setOnClickListener(this);
        stormrb6.setOnClickListener(this);
        stormrb7.setOnClickListener(this);
        stormrb8.setOnClickListener(this);
        stormrb9.setOnClickListener(this);
        rock1.setOnClickListener(this);
        rock2.setOnClickListener(this);
        rock3.setOnClickListener(this);
        rock4.setOnClickListener(this);
        rock5.setOnClickListener(this);


        // Status 5 is the value that command 47 sets, so while the pump is in that state the menu
        // is replaced by a toast.
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击设置


                if (wavemodle.getWorkStatus() == 5) {
                    ToastUtils.showToast(WaveMainActivity.this, getString(R.string.wavesetting), Toast.LENGTH_SHORT);
                } else {


                    // The menu is built in initview() with two items: position 0 is matching and
                    // position 1 is settings. Both are always present, so the positions never
                    // shift.
                    titlePopup.show(v);
                    titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, int position) {
                            switch (position) {
                                case 0:
                                    //匹配

                                    if (ZLBTYPE) {
                                        // Matching runs only for ZLBTYPE devices. Other devices
                                        // still show the item, greyed out, but tapping it does
                                        // nothing.
                                        LogUtils.i(TAG + "---json----->" + BaseUntil.wavemole.getIpAddress());
                                        LEDMainActivity.LEDAPPOINTTYPE = wavemodle.getChanPinCode() + "";

                                        BaseUntil.LEDTarget.setAddress(BaseUntil.wavemole.getIpAddress());
                                        match_popup = new Matching_piar_Popup(WaveMainActivity.this, false, 1, BaseUntil.wavemole.getIpAddress());
                                        match_popup.showDialogWindow();
                                        if (connectHandler != null) {
                                            connectHandler.removeCallbacksAndMessages(null);

                                        }
                                    }

                                    break;
                                // Settings opens WaveSettingActivity with the current model. Its
                                // result comes back through command 34, which reads
                                // WaveSettingActivity.tempdata and finishes that activity.
                                case 1:
                                    Intent intent = new Intent(WaveMainActivity.this, WaveSettingActivity.class);
                                    intent.putExtra("modle", wavemodle);
                                    LogUtils.i("--------R.id.ok-------------->" + wavemodle.getIpAddress());
                                    startActivity(new Intent(intent));
                                    break;
                            }
                        }
                    });
                }
            }
        });
        // Stores which rock slot is picked as 0 to 4. Only the rock-power wheel popup reads this
        // value.
        rockgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.rb1) {
                    temprocknum = 0;
                } else if (checkedId == R.id.rb2) {
                    temprocknum = 1;
                } else if (checkedId == R.id.rb3) {
                    temprocknum = 2;
                } else if (checkedId == R.id.rb4) {
                    temprocknum = 3;
                } else if (checkedId == R.id.rb5) {
                    temprocknum = 4;
                }

            }
        });
        // Selecting a slot reloads every editor from that slot and shows its range. Work times are
        // minutes since midnight, and a value of 1440 or more is shifted back one day for display.
        // Only the hour part is shifted; the minute part is unaffected because 1440 is a multiple
        // of 60.
        rgmodegroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.mode1) {
                    // The resource id given to setImageLoder is shown while the drawable URI loads
                    // or if it fails.
                    MyApplication.imageLoader.displayImage("drawable://2131231771", timeiv, setImageLoder(R.drawable.waveliming));
                    timestatus = 0;
                    initdata(0, modle);
                    // For example, workTime[1] = 1500 becomes 60, which shows as hour "01". The
                    // start of slot 0 is shown without this shift.
                    int a = modle.getWorkTime()[0 + 1] >= 24 * 60 ? modle.getWorkTime()[0 + 1] - 24 * 60 : modle.getWorkTime()[0 + 1];
                    timebt.setText(BaseMethods.showZero((modle.getWorkTime()[0] / 60)) + ":" + BaseMethods.showZero(modle.getWorkTime()[0] % 60) + "-" + BaseMethods.showZero(a / 60) + ":" + BaseMethods.showZero(modle.getWorkTime()[1] % 60));
                    // While adjusting, the pump is sent the newly selected slot's values at once
                    // so that it follows the selection.
                    if (lock) {
                        sendCode.sendTiaoZhengWave(timestatus, modle);

                    }
                } else if (checkedId == R.id.mode2) {
                    MyApplication.imageLoader.displayImage("drawable://2131231803", timeiv, setImageLoder(R.drawable.wavesunup));
                    timestatus = 1;
                    initdata(1, modle);
                    // Slot 1 spans workTime[1] to workTime[2]. For example, 420 and 1500 show as
                    // 07:00 to 01:00. The last slot reads workTime[5], so the array must hold at
                    // least six entries.
                    int a = modle.getWorkTime()[1] >= 24 * 60 ? modle.getWorkTime()[1] - 24 * 60 : modle.getWorkTime()[1];
                    int b = modle.getWorkTime()[1 + 1] >= 24 * 60 ? modle.getWorkTime()[1 + 1] - 24 * 60 : modle.getWorkTime()[1 + 1];
                    timebt.setText(BaseMethods.showZero(a / 60) + ":" + BaseMethods.showZero(modle.getWorkTime()[1] % 60) + "-" + BaseMethods.showZero(b / 60) + ":" + BaseMethods.showZero(modle.getWorkTime()[2] % 60));
                    if (lock) {
                        sendCode.sendTiaoZhengWave(timestatus, modle);

                    }
                } else if (checkedId == R.id.mode3) {
                    MyApplication.imageLoader.displayImage("drawable://2131231757", timeiv, setImageLoder(R.drawable.waveday));
                    timestatus = 2;
                    initdata(2, modle);
                    int a = modle.getWorkTime()[2] >= 24 * 60 ? modle.getWorkTime()[2] - 24 * 60 : modle.getWorkTime()[2];
                    int b = modle.getWorkTime()[2 + 1] >= 24 * 60 ? modle.getWorkTime()[2 + 1] - 24 * 60 : modle.getWorkTime()[2 + 1];
                    timebt.setText(BaseMethods.showZero(a / 60) + ":" + BaseMethods.showZero(modle.getWorkTime()[2] % 60) + "-" + BaseMethods.showZero(b / 60) + ":" + BaseMethods.showZero(modle.getWorkTime()[3] % 60));
                    if (lock) {
                        sendCode.sendTiaoZhengWave(timestatus, modle);

                    }

                } else if (checkedId == R.id.mode4) {
                    MyApplication.imageLoader.displayImage("drawable://2131231800", timeiv, setImageLoder(R.drawable.wavesundown));
                    timestatus = 3;
                    initdata(3, modle);
                    int a = modle.getWorkTime()[3] >= 24 * 60 ? modle.getWorkTime()[3] - 24 * 60 : modle.getWorkTime()[3];
                    int b = modle.getWorkTime()[3 + 1] >= 24 * 60 ? modle.getWorkTime()[3 + 1] - 24 * 60 : modle.getWorkTime()[3 + 1];
                    timebt.setText(BaseMethods.showZero(a / 60) + ":" + BaseMethods.showZero(modle.getWorkTime()[3] % 60) + "-" + BaseMethods.showZero(b / 60) + ":" + BaseMethods.showZero(modle.getWorkTime()[4] % 60));
                    if (lock) {
                        sendCode.sendTiaoZhengWave(timestatus, modle);

                    }
                } else if (checkedId == R.id.mode5) {
                    timestatus = 4;
                    MyApplication.imageLoader.displayImage("drawable://2131231776", timeiv, setImageLoder(R.drawable.wavenight));

                    initdata(4, modle);
                    int a = modle.getWorkTime()[4] >= 24 * 60 ? modle.getWorkTime()[4] - 24 * 60 : modle.getWorkTime()[4];
                    int b = modle.getWorkTime()[4 + 1] >= 24 * 60 ? modle.getWorkTime()[4 + 1] - 24 * 60 : modle.getWorkTime()[4 + 1];
                    timebt.setText(BaseMethods.showZero(a / 60) + ":" + BaseMethods.showZero(modle.getWorkTime()[4] % 60) + "-" + BaseMethods.showZero(b / 60) + ":" + BaseMethods.showZero(modle.getWorkTime()[5] % 60));
                    if (lock) {
                        sendCode.sendTiaoZhengWave(timestatus, modle);

                    }
                }
            }
        });


    }

    /**
     * Binds all widgets and builds the header menu. It must run after ZLBTYPE is decided, because
     * both the channel hiding and the look of the matching item depend on it.
     */
    private void initview() {
        backib = (ImageView) findViewById(R.id.leftfragment);
        backib.setImageResource(R.drawable.hoem);
        setting = (ImageView) findViewById(R.id.pay);
        setting.setVisibility(View.VISIBLE);
        setting.setImageResource(R.drawable.homesetting);
        ((TextView) findViewById(R.id.title)).setText(wme.getDeviceName());
        showchooseImagemode = (ImageView) findViewById(R.id.showchooseImagemode);
        wave_version = (TextView) findViewById(R.id.wave_version);
        nowhours = (TextView) findViewById(R.id.hour);
        nowminutes = (TextView) findViewById(R.id.minute);
        nowpoints = (TextView) findViewById(R.id.point);
        timebar = (ProgressBar) findViewById(R.id.timebar);
        seekf = (SeekBar) findViewById(R.id.seekbarf);
        seeka = (SeekBar) findViewById(R.id.seeka);
        seekb = (SeekBar) findViewById(R.id.seekb);
        seekc = (SeekBar) findViewById(R.id.seekc);
        seekd = (SeekBar) findViewById(R.id.seekd);
        seekp1 = (BaseSeekbarView) findViewById(R.id.seekp1);
        seekp2 = (BaseSeekbarView) findViewById(R.id.seekp2);
        seekp3 = (BaseSeekbarView) findViewById(R.id.seekp3);
        seekp4 = (BaseSeekbarView) findViewById(R.id.seekp4);
        seekp5 = (BaseSeekbarView) findViewById(R.id.seekp5);
        seekf1 = (BaseSeekbarView) findViewById(R.id.seekf1);
        seekf2 = (BaseSeekbarView) findViewById(R.id.seekf2);
        seekf3 = (BaseSeekbarView) findViewById(R.id.seekf3);
        seekf4 = (BaseSeekbarView) findViewById(R.id.seekf4);
        seekf5 = (BaseSeekbarView) findViewById(R.id.seekf5);
        waveorflowlayout = (LinearLayout) findViewById(R.id.waveorflowlayout);
        wavestormlayout = (LinearLayout) findViewById(R.id.wavestormlayout);
        wavecustomlayout = (LinearLayout) findViewById(R.id.wavecustomlayout);
        wavesmartlayout = (LinearLayout) findViewById(R.id.wavesmartlayout);
        waverocksettinglayout = (LinearLayout) findViewById(R.id.waverocksetting);
        stormrbrg = (RadioGroup) findViewById(R.id.stormrbrg);
        stormrb1 = (RadioButton) findViewById(R.id.stormrb1);
        stormrb2 = (RadioButton) findViewById(R.id.stormrb2);
        stormrb3 = (RadioButton) findViewById(R.id.stormrb3);
        stormrb4 = (RadioButton) findViewById(R.id.stormrb4);
        stormrb5 = (RadioButton) findViewById(R.id.stormrb5);
        stormrb6 = (RadioButton) findViewById(R.id.stormrb6);
        stormrb7 = (RadioButton) findViewById(R.id.stormrb7);
        stormrb8 = (RadioButton) findViewById(R.id.stormrb8);
        stormrb9 = (RadioButton) findViewById(R.id.stormrb9);

        mode1 = (RadioButton) findViewById(R.id.mode1);
        mode2 = (RadioButton) findViewById(R.id.mode2);
        mode3 = (RadioButton) findViewById(R.id.mode3);
        mode4 = (RadioButton) findViewById(R.id.mode4);
        mode5 = (RadioButton) findViewById(R.id.mode5);
        rgmodegroup = (RadioGroup) findViewById(R.id.rgmode);

        datatext = (TextView) findViewById(R.id.date);
        showchoosemode = (TextView) findViewById(R.id.showchoosemode);

        groupone = (Button) findViewById(R.id.one);
        grouptwo = (Button) findViewById(R.id.two);
        groupthree = (Button) findViewById(R.id.three);
        groupfour = (Button) findViewById(R.id.four);

        if (!ZLBTYPE) {
            // Parses the last two characters of the product code as a channel count. For example,
            // a code ending "02" gives 2, which hides groups three and four. A count of 1 also
            // hides the settings icon.
            int a = Integer.valueOf((String) wme.getChanPinCode().subSequence(wme.getChanPinCode().length() - 2, wme.getChanPinCode().length()));
            LogUtils.i("-------截取字符的结果---------------->结果" + a);
            if (a == 1) {
                groupone.setVisibility(View.GONE);
                grouptwo.setVisibility(View.GONE);
                groupthree.setVisibility(View.GONE);
                groupfour.setVisibility(View.GONE);
                setting.setVisibility(View.INVISIBLE);

            } else if (a == 2) {
                groupthree.setVisibility(View.GONE);
                groupfour.setVisibility(View.GONE);
                setting.setVisibility(View.VISIBLE);
            } else if (a == 3) {
                groupfour.setVisibility(View.GONE);
                setting.setVisibility(View.VISIBLE);
            }

        }
        timebt = (TextView) findViewById(R.id.timebt);
        rockgroup = (RadioGroup) findViewById(R.id.rg1);
        rock1 = (RadioButton) findViewById(R.id.rb1);
        rock2 = (RadioButton) findViewById(R.id.rb2);
        rock3 = (RadioButton) findViewById(R.id.rb3);
        rock4 = (RadioButton) findViewById(R.id.rb4);
        rock5 = (RadioButton) findViewById(R.id.rb5);
        lockib = (ImageButton) findViewById(R.id.lock);
        mode = (Button) findViewById(R.id.choosemode);
        savebutton = (Button) findViewById(R.id.save);
        closebt = (Button) findViewById(R.id.close);
        rockgo1 = (Button) findViewById(R.id.go1);
        rockgo2 = (Button) findViewById(R.id.go2);
        rockgo3 = (Button) findViewById(R.id.go3);
        rockgo4 = (Button) findViewById(R.id.go4);
        rockgo5 = (Button) findViewById(R.id.go5);
        timelayout = (LinearLayout) findViewById(R.id.time);

        picf1 = (ImageView) findViewById(R.id.picf1);
        pica = (ImageView) findViewById(R.id.texta);
        picb = (ImageView) findViewById(R.id.textb);
        picc = (ImageView) findViewById(R.id.textc);
        picd = (ImageView) findViewById(R.id.textd);

        this.textf1 = (TextView) findViewById(R.id.textf1);
        this.textf2 = (TextView) findViewById(R.id.textf2);
        this.textf3 = (TextView) findViewById(R.id.textf3);
        this.textf4 = (TextView) findViewById(R.id.textf4);
        this.textf5 = (TextView) findViewById(R.id.textf5);

        this.textp1 = (TextView) findViewById(R.id.textp1);
        this.textp2 = (TextView) findViewById(R.id.textp2);
        this.textp3 = (TextView) findViewById(R.id.textp3);
        this.textp4 = (TextView) findViewById(R.id.textp4);
        this.textp5 = (TextView) findViewById(R.id.textp5);

        textMoveLayoutf = (BaseTextMoveLayout) findViewById(R.id.textf);
        textMoveLayouta = (BaseTextMoveLayout) findViewById(R.id.progressa);
        textMoveLayoutb = (BaseTextMoveLayout) findViewById(R.id.progressb);
        textMoveLayoutc = (BaseTextMoveLayout) findViewById(R.id.progressc);
        textMoveLayoutd = (BaseTextMoveLayout) findViewById(R.id.progressd);
        timeiv = (ImageView) findViewById(R.id.timeiv);
        waverockfinishlayout = (RelativeLayout) findViewById(R.id.waverockfinishlayout);
        waverockinglayout = (RelativeLayout) findViewById(R.id.waverockinglayout);
        wavaseekflayout = (RelativeLayout) findViewById(R.id.wavaseekflayout);
        btstart = (Button) findViewById(R.id.btstart);


        times = (TextView) findViewById(R.id.times);
        seekgo = (SeekBar) findViewById(R.id.seekgo);
        textMoveLayoutwavago = (BaseTextMoveLayout) findViewById(R.id.textgo);
        nowtime = (android.widget.RelativeLayout) findViewById(R.id.nowtime);

        /**
         * 头部弹框
         */
        titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // When ZLBTYPE is false, the matching entry is added with a grey icon, and its click
        // branch skips such devices.
        if (!ZLBTYPE) {
            titlePopup.addAction(new ActionItem(this, R.string.wavematch, R.drawable.menu_matching_false, android.R.color.darker_gray));
        } else {
            titlePopup.addAction(new ActionItem(this, R.string.wavematch, R.drawable.matching, android.R.color.white));

        }
        titlePopup.addAction(new ActionItem(this, R.string.setting, R.drawable.wavesetting, android.R.color.white));


    }

    /**
     * Dispatches taps by view id. Most branches change wavemodle's current slot, switch the
     * visible panel, or send a command through sendCode.
     */
    public void doclick(View view) {
        switch (view.getId()) {
            // Opens a modal list of the five modes. Each entry marks the slot unsaved, stores its
            // work-mode code with chooselayout, shows the matching panel and sends the slot.
            // Unlike the slider edits, this send does not check lock.
            case R.id.choosemode:
                tooltip = new SimpleTooltip.Builder(this)
                        .anchorView(view)
                        .gravity(Gravity.TOP)
                        .dismissOnInsideTouch(false)
                        .modal(true)
                        .animationDuration(0)
                        .animationPadding(SimpleTooltipUtils.pxFromDp(50))
                        .contentView(R.layout.mode_lsit)
                        .build();
                tooltip.show();

                wavabt = (Button) tooltip.findViewById(R.id.wavabt);
                flowbt = (Button) tooltip.findViewById(R.id.flowbt);
                stormbt = (Button) tooltip.findViewById(R.id.stormbt);
                custombt = (Button) tooltip.findViewById(R.id.custombt);
                smartbt = (Button) tooltip.findViewById(R.id.smartbt);


                wavabt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same unsaved tint that setseekbarlistener and PopupDialog apply. Command
                        // 38 or 46 restores the plain look.
                        Drawable drawable = getResources().getDrawable(R.drawable.wavesaavechecked);
                        savebutton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        savebutton.setTextColor(Color.parseColor("#e8a94f"));
                        // Work-mode codes: 0 is flow, 1 is wave, 5 is custom, 6 is smart, and 2–4,
                        // 12–14 and 22–24 are the nine storm variants. initdata maps the same
                        // codes back to panels.
                        chooselayout(1);

                        savealltime = 1;

                        showchoosemode.setText(getString(R.string.wave));
                        // Wave uses the flow panel plus the extra frequency panel; flow shows the
                        // flow panel alone.
                        BaseMethods.hiddlenorshowview(hiddlenview, waveorflowlayout, wavaseekflayout);
                        /**
                         * 调整
                         */
                        sendCode.sendTiaoZhengWave(timestatus, wavemodle);
                        tooltip.dismiss();
                    }
                });
                flowbt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Drawable drawable = getResources().getDrawable(R.drawable.wavesaavechecked);
                        savebutton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        savebutton.setTextColor(Color.parseColor("#e8a94f"));
                        savealltime = 1;


                        chooselayout(0);
                        showchoosemode.setText(getString(R.string.flow));
                        BaseMethods.hiddlenorshowview(hiddlenview, waveorflowlayout);
                        /**
                         * 调整
                         */
                        sendCode.sendTiaoZhengWave(timestatus, wavemodle);
                        tooltip.dismiss();
                    }
                });
                stormbt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        savealltime = 1;
                        Drawable drawable = getResources().getDrawable(R.drawable.wavesaavechecked);
                        savebutton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        savebutton.setTextColor(Color.parseColor("#e8a94f"));
                        showchoosemode.setText(getString(R.string.storm));


                        // Storm takes its code from the storm radio that is already checked. If
                        // none is checked, a stays 0, the same code flow uses.
                        int id = stormrbrg.getCheckedRadioButtonId();
                        int a = 0;
                        if (id == R.id.stormrb1) {
                            a = 2;
                        } else if (id == R.id.stormrb2) {
                            a = 3;
                        } else if (id == R.id.stormrb3) {
                            a = 4;
                        } else if (id == R.id.stormrb4) {

                            a = 12;
                        } else if (id == R.id.stormrb5) {
                            a = 13;
                        } else if (id == R.id.stormrb6) {

                            a = 14;
                        } else if (id == R.id.stormrb7) {

                            a = 22;
                        } else if (id == R.id.stormrb8) {

                            a = 23;
                        } else if (id == R.id.stormrb9) {
                            a = 24;

                        }
                        chooselayout(a);

                        BaseMethods.hiddlenorshowview(hiddlenview, wavestormlayout);
                        /**
                         * 调整
                         */
                        sendCode.sendTiaoZhengWave(timestatus, wavemodle);

                        tooltip.dismiss();
                    }
                });
                custombt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        savealltime = 1;
                        Drawable drawable = getResources().getDrawable(R.drawable.wavesaavechecked);
                        savebutton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        savebutton.setTextColor(Color.parseColor("#e8a94f"));
                        showchoosemode.setText(getString(R.string.custom));


                        chooselayout(5);
                        BaseMethods.hiddlenorshowview(hiddlenview, wavecustomlayout);
                        /**
                         * 调整
                         */
                        sendCode.sendTiaoZhengWave(timestatus, wavemodle);

                        tooltip.dismiss();
                    }
                });
                smartbt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        savealltime = 1;
                        Drawable drawable = getResources().getDrawable(R.drawable.wavesaavechecked);
                        savebutton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        savebutton.setTextColor(Color.parseColor("#e8a94f"));
                        showchoosemode.setText(getString(R.string.smart));
                        chooselayout(6);
                        BaseMethods.hiddlenorshowview(hiddlenview, wavesmartlayout);

                        /**
                         * 调整
                         */
                        sendCode.sendTiaoZhengWave(timestatus, wavemodle);

                        tooltip.dismiss();


                    }
                });
                break;
            // Opens the date-time picker. The Search_Device_Modle is built from "0" plus the
            // product code and the firmware version, and only serves to ask whether sync is
            // offered.
            case R.id.time:
                Search_Device_Modle search_device_modle = new Search_Device_Modle();
                search_device_modle.setDevice_type("0" + wavemodle.getChanPinCode());
                search_device_modle.setDevice_version(wavemodle.getVersionnum());
                boolean isNewled = BaseMethods.getLedSyncShowTag(search_device_modle);


                new DateTime_Popup(this, isNewled, wavemodle.isSyncTag(), new DateTime_Popup.OnDatePickedListener() {

                    @Override
                    public void onDatePickCompleted(int year, int month, int dayOfMonth, int hourOfDay,
                                                    int minute, String dateDesc) {


                        // dateDesc is cut at fixed offsets: characters 0–3 give the year, 2–3 its
                        // last two digits, 5–6 the month, 8–9 the day, 11–12 the hour and 14–15
                        // the minute. The text must therefore be at least 16 characters long.
                        String a = dateDesc.substring(2, 4);
                        allyears = dateDesc.substring(0, 4);
                        months = dateDesc.substring(5, 7);
                        days = dateDesc.substring(8, 10);
                        hours = dateDesc.substring(11, 13);
                        minutes = dateDesc.substring(14, 16);

                        // Only the two-digit year goes to the pump. The full parts stay in fields
                        // until command 3 confirms, and the handler then rebuilds space from them.
                        sendCode.sendNowTime(a, months + "", days + "", hours + "", minutes + "", wme.getChanPinCode());
                    }

                    @Override
                    public void onSyncTime() {
                        sendCode.sendSyncTime(wme.getChanPinCode());
                    }
                }).showDialogWindow();


                break;
            // The popup gets the slot's start minute and its length. For example, workTime[2] =
            // 480 and workTime[3] = 720 give a start of 480 and a length of 240.
            case R.id.timebt:
                int modetime = wavemodle.getWorkTime()[timestatus];
                int modetime2 = wavemodle.getWorkTime()[timestatus + 1] - wavemodle.getWorkTime()[timestatus];

                LogUtils.i("-------------R.id.timebt---------------->"+wavemodle.getVersionnum());
                LogUtils.i("-------------R.id.timebt---------------->"+wavemodle.getChanPinCode());

                TimeSlot_Popup mTimeSlotDialog = new TimeSlot_Popup(this, wavemodle.getVersionnum(), ToolUtli.getLEDType(wavemodle.getChanPinCode()), wavemodle.getWorkTime()[0], timestatus, modetime, modetime2, new TimeSlot_Popup.OnTimeSlotPickListener() {
                    @Override
                    public void onTimeSlotPickCompleted(int timerange, int timestart) {


                        Log.e(TAG, "timerange==" + timerange + "/n timestart===" + timestart);
                        // The popup's range and start are merged into a full boundary array by
                        // BaseMethods.getAllTime. It is held in newalltime and applied only when
                        // command 17 or 39 arrives.
                        newalltime = BaseMethods.getAllTime(wavemodle.getWorkTime(), timestatus, timerange, timestart);

                        sendCode.sendAllTime(newalltime, wavemodle.getVersionnum(), wme.getChanPinCode());
                    }
                });
                mTimeSlotDialog.showDialogWindow();
                break;

            // Finishes first, then sends one sendStartWave(false) if adjusting; onBackPressed
            // sends it three times.
            case R.id.leftfragment:
                this.finish();
                if (tiaozhengstatue) {
                    sendCode.sendStartWave(false, wme.getChanPinCode());
                }
                break;
            // Runs after a recording has finished. It restores the controls, stops keeping the
            // screen on, copies the recorded values into rock slot rocknum and labels its radio.
            // It then sends the finish command with savetime and a true flag.
            case R.id.savebt:

                allenable(true);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // rocknum chooses which radio is relabelled and re-enabled. Values outside 0 to 4
                // skip this step but still send.
                switch (rocknum) {

                    case 0:
                        saverockdata(rock1);

                        rock1.setChecked(true);
                        rock1.setEnabled(true);
                        break;
                    case 1:
                        saverockdata(rock2);

                        rock2.setChecked(true);
                        rock2.setEnabled(true);
                        break;
                    case 2:
                        saverockdata(rock3);

                        rock3.setChecked(true);
                        rock3.setEnabled(true);
                        break;
                    case 3:
                        saverockdata(rock4);
                        rock4.setChecked(true);
                        rock4.setEnabled(true);
                        break;
                    case 4:
                        saverockdata(rock5);
                        rock5.setChecked(true);
                        rock5.setEnabled(true);
                        break;
                }


                sendCode.sendFinishRockCode(timestatus, rocknum, rockpower, savetime, rockworktime1, rockworktime2, rockstopworktime1, rockstopworktime2, true, wme.getChanPinCode());
                break;


            // Returns from the finish panel to the rock setting panel and re-sends the rock
            // setting, so that another recording can be made for the same slot.
            case R.id.restart:
                BaseMethods.hiddlenorshowview(hiddlenview, waverocksettinglayout);
                sendTimerUtils.stopSend();
                sendCode.sendRockSetting(timestatus, rockpower, wavemodle, false, true);
                allenable(false);
                if (connectHandler != null) {
                    connectHandler.removeCallbacksAndMessages(null);

                }
                break;
            case R.id.save:
                // Stores all five slots on the pump; its reply (38) clears the unsaved mark.
                sendCode.sendSaveAllTimeData(wavemodle);
                break;
            // Acts as a toggle. In status 5 it sends sendStartWave(true); otherwise it sends
            // sendCloseWave. Commands 46 and 47 then repaint the button.
            case R.id.close:
                if (wavemodle.getWorkStatus() == 5) {
                    sendCode.sendStartWave(true, wme.getChanPinCode());
                } else {
                    sendCode.sendCloseWave(wme.getChanPinCode());
                }

                break;
            // Each go button picks rock slot 0 to 4, checks its radio, opens the rock setting
            // panel for it and locks the rest of the screen until the user leaves that panel.
            case R.id.go1:

                rocknum = 0;
                rock1.setChecked(true);

                rock_StopOrStart(0);
                allenable(false);

                break;
            case R.id.go2:

                rocknum = 1;
                rock2.setChecked(true);

                rock_StopOrStart(1);
                allenable(false);

                break;
            case R.id.go3:

                rocknum = 2;
                rock3.setChecked(true);

                rock_StopOrStart(2);
                allenable(false);

                break;
            case R.id.go4:

                rocknum = 3;
                rock4.setChecked(true);

                rock_StopOrStart(3);
                allenable(false);

                break;
            case R.id.go5:
                rocknum = 4;
                rock5.setChecked(true);
                rock_StopOrStart(4);
                allenable(false);

                break;
            // The lock button does nothing until rock data has been read (readrock). When unlocked
            // it sends sendTiaoZhengWave; when locked it sends sendStartWave(true). lock itself
            // only changes in the handler, on commands 33, 46 and 47.
            case R.id.lock:
                if (wavemodle.getWorkStatus() == 5) {
                    ToastUtils.showToast(this, getString(R.string.close_zaolang), Toast.LENGTH_SHORT);


                } else {
                    if (readrock) {

                        if (!lock) {
                            /**
                             * 调整参数的命令
                             */
                            LogUtils.i("----------WaveMainActivity----------------->>发送调整命令");
                            sendCode.sendTiaoZhengWave(timestatus, wavemodle);

                        } else {
                            LogUtils.i("----------WaveMainActivity----------------->>发送开启命令");
                            sendCode.sendStartWave(true, wme.getChanPinCode());
                        }
                    } else {
                        return;
                    }


                }
                break;

            // Each value label opens a 0–100 wheel for its bar. The last argument is the code that
            // PopupDialog uses to pick which field to write: 40 is rock power, 41–45 the main
            // bars, 46–50 the custom powers and 51–55 the custom frequencies.
            case R.id.picf1:
                PopupDialog(view, Gravity.TOP, seekf, seekf.getProgress(), null, getlistdata(), 45);
                break;
            case R.id.texta:
                PopupDialog(view, Gravity.TOP, seeka, seeka.getProgress(), null, getlistdata(), 41);

                break;
            case R.id.textb:
                PopupDialog(view, Gravity.TOP, seekb, seekb.getProgress(), null, getlistdata(), 42);
                break;
            case R.id.textc:

                PopupDialog(view, Gravity.TOP, seekc, seekc.getProgress(), null, getlistdata(), 43);
                break;
            case R.id.textd:
                PopupDialog(view, Gravity.TOP, seekd, seekd.getProgress(), null, getlistdata(), 44);

                break;
            case R.id.seekgop:
                PopupDialog(view, Gravity.TOP, seekgo, seekgo.getProgress(), null, getlistdata(), 40);

                break;
            // Custom bars also pass their text label, so that the wheel choice updates the label
            // as well as the bar.
            case R.id.textf1:
                PopupDialog(view, Gravity.TOP, seekf1, seekf1.getProgress(), textf1, getlistdata(), 51);
                break;
            case R.id.textf2:
                PopupDialog(view, Gravity.TOP, seekf2, seekf2.getProgress(), textf2, getlistdata(), 52);

                break;
            case R.id.textf3:
                PopupDialog(view, Gravity.TOP, seekf3, seekf3.getProgress(), textf3, getlistdata(), 53);

                break;
            case R.id.textf4:
                PopupDialog(view, Gravity.TOP, seekf4, seekf4.getProgress(), textf4, getlistdata(), 54);

                break;
            case R.id.textf5:
                PopupDialog(view, Gravity.TOP, seekf5, seekf5.getProgress(), textf5, getlistdata(), 55);

                break;
            case R.id.textp1:
                PopupDialog(view, Gravity.TOP, seekp1, seekp1.getProgress(), textp1, getlistdata(), 46);

                break;
            case R.id.textp2:
                PopupDialog(view, Gravity.TOP, seekp2, seekp2.getProgress(), textp2, getlistdata(), 47);

                break;
            case R.id.textp3:
                PopupDialog(view, Gravity.TOP, seekp3, seekp3.getProgress(), textp3, getlistdata(), 48);

                break;
            case R.id.textp4:
                PopupDialog(view, Gravity.TOP, seekp4, seekp4.getProgress(), textp4, getlistdata(), 49);

                break;
            case R.id.textp5:
                PopupDialog(view, Gravity.TOP, seekp5, seekp5.getProgress(), textp5, getlistdata(), 50);

                break;
            // Leaves the rock flow back to the smart panel. It re-checks the rock radio the slot
            // already stored, stops the accelerometer, resets the count and re-sends the current
            // slot.
            case R.id.goback:
                BaseMethods.hiddlenorshowview(hiddlenview, wavesmartlayout);
                text1.setText("");
                switch (wavemodle.getFiveTimeModles()[timestatus].getRocknum()) {

                    case 0:
                        rock1.setChecked(true);
                        break;
                    case 1:
                        rock2.setChecked(true);
                        break;
                    case 2:
                        rock3.setChecked(true);
                        break;
                    case 3:
                        rock4.setChecked(true);
                        break;
                    case 4:
                        rock5.setChecked(true);
                        break;
                }
                if (sensorManager != null) {
                    sensorManager.unregisterListener(this);
                }
                rockcount = 0;

                allenable(true);
                sendTimerUtils.stopSend();
                sendCode.sendTiaoZhengWave(timestatus, wavemodle);


                break;
            // Leaves the swing-recording panel for the rock setting panel. It stops the sensor,
            // zeroes the count and re-sends the rock setting, while the main controls stay
            // disabled.
            case R.id.goback1:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                BaseMethods.hiddlenorshowview(hiddlenview, waverocksettinglayout);
                allenable(false);
                if (sensorManager != null) {
                    sensorManager.unregisterListener(this);
                }
                rockcount = 0;
                sendTimerUtils.stopSend();
                sendCode.sendRockSetting(timestatus, rockpower, wavemodle, false, true);


                break;

        }
    }

    /**
     * minute is actually seconds since the pump's day start, so each work-time bound is multiplied
     * by 60. The slot that contains it is checked once per entry. The neighbouring radio is
     * checked first so that the target's check is always a change, which makes the group listener
     * reload the slot even if its radio was already checked.
     */
    private void turnmode(long minute, WaveModle modle) {
        // For example, with workTime[0] = 480 and workTime[1] = 600, slot 0 covers 28800 to 35999
        // s, that is 08:00:00 to 09:59:59.
        if (modle.getWorkTime()[0] * 60 <= minute && minute < modle.getWorkTime()[1] * 60) {

            // All latches are cleared and then only this slot's latch is set. Later ticks inside
            // the same slot do nothing, and entering another slot acts once.
            if (!automode1) {
                mode2.setChecked(true);
                mode1.setChecked(true);
                automodeauto(false);

                automode1 = true;
            }


        } else if (modle.getWorkTime()[1] * 60 <= minute && minute < modle.getWorkTime()[2] * 60) {
            if (!automode2) {
                mode1.setChecked(true);
                mode2.setChecked(true);
                automodeauto(false);

                automode2 = true;

            }

        } else if (modle.getWorkTime()[2] * 60 <= minute && minute < modle.getWorkTime()[3] * 60) {
            if (!automode3) {

                mode2.setChecked(true);
                mode3.setChecked(true);
                automodeauto(false);

                automode3 = true;

            }

        } else if (modle.getWorkTime()[3] * 60 <= minute && minute < modle.getWorkTime()[4] * 60) {
            if (!automode4) {

                mode3.setChecked(true);
                mode4.setChecked(true);
                automodeauto(false);

                automode4 = true;
            }

        } else if (modle.getWorkTime()[4] * 60 <= minute && minute < modle.getWorkTime()[5] * 60) {
            if (!automode5) {
                mode4.setChecked(true);
                mode5.setChecked(true);
                automodeauto(false);

                automode5 = true;
            }
        } else {
            // Any time that fits no range, including one past workTime[5], is treated as the last
            // slot.
            if (!automode5) {

                mode4.setChecked(true);
                mode5.setChecked(true);
                automodeauto(false);

                automode5 = true;

            }


        }


    }

    /**
     * false arms automatic switching for every slot; true, which command 33 sets, stops turnmode
     * from changing the slot while the user is adjusting.
     */
    private void automodeauto(boolean a) {
        automode1 = a;
        automode2 = a;
        automode3 = a;
        automode4 = a;
        automode5 = a;
    }

    /**
     * Loads slot temp into every editor, the rock radio and the mode panel. Bar changes made here
     * fire onProgressChanged to move the labels, but not onStopTrackingTouch, so the model is not
     * written back.
     */
    private void initdata(int temp, WaveModle modle) {
        seekf.setProgress(modle.getFiveTimeModles()[temp].getPinLv());
        seeka.setProgress(modle.getFiveTimeModles()[temp].getPowerA());
        seekb.setProgress(modle.getFiveTimeModles()[temp].getPowerB());
        seekc.setProgress(modle.getFiveTimeModles()[temp].getPowerC());
        seekd.setProgress(modle.getFiveTimeModles()[temp].getPowerD());

        // For devices with fewer channels, the unused B, C and D bars are forced to 0 whatever the
        // slot holds.
        if (!ZLBTYPE) {
            int a = Integer.valueOf((String) wme.getChanPinCode().subSequence(wme.getChanPinCode().length() - 2, wme.getChanPinCode().length()));
            LogUtils.i("-------截取字符的结果---------------->结果" + a);
            if (a == 1) {
                seekb.setProgress(0);
                seekc.setProgress(0);
                seekd.setProgress(0);


            } else if (a == 2) {
                seekc.setProgress(0);
                seekd.setProgress(0);


            } else if (a == 3) {
                seekd.setProgress(0);
            }
        }


        seekp1.setProgress(modle.getFiveTimeModles()[temp].getCustomPower1());

        seekp2.setProgress(modle.getFiveTimeModles()[temp].getCustomPower2());

        seekp3.setProgress(modle.getFiveTimeModles()[temp].getCustomPower3());

        seekp4.setProgress(modle.getFiveTimeModles()[temp].getCustomPower4());

        seekp5.setProgress(modle.getFiveTimeModles()[temp].getCustomPower5());

        seekf1.setProgress(modle.getFiveTimeModles()[temp].getCustomf1());

        seekf2.setProgress(modle.getFiveTimeModles()[temp].getCustomf2());
        seekf3.setProgress(modle.getFiveTimeModles()[temp].getCustomf3());
        seekf4.setProgress(modle.getFiveTimeModles()[temp].getCustomf4());
        seekf5.setProgress(modle.getFiveTimeModles()[temp].getCustomf5());
        textp1.setText(modle.getFiveTimeModles()[temp].getCustomPower1() + "%");

        textp2.setText(modle.getFiveTimeModles()[temp].getCustomPower2() + "%");

        textp3.setText(modle.getFiveTimeModles()[temp].getCustomPower3() + "%");

        textp4.setText(modle.getFiveTimeModles()[temp].getCustomPower4() + "%");

        textp5.setText(modle.getFiveTimeModles()[temp].getCustomPower5() + "%");

        textf1.setText(modle.getFiveTimeModles()[temp].getCustomf1() + "%");

        textf2.setText(modle.getFiveTimeModles()[temp].getCustomf2() + "%");
        textf3.setText(modle.getFiveTimeModles()[temp].getCustomf3() + "%");
        textf4.setText(modle.getFiveTimeModles()[temp].getCustomf4() + "%");
        textf5.setText(modle.getFiveTimeModles()[temp].getCustomf5() + "%");


        // rocknum 0 to 4 maps to rock1 to rock5; any other value leaves the rock radios unchanged.
        switch (modle.getFiveTimeModles()[temp].getRocknum()) {

            case 0:
                rock1.setChecked(true);
                break;
            case 1:
                rock2.setChecked(true);
                break;
            case 2:
                rock3.setChecked(true);
                break;
            case 3:
                rock4.setChecked(true);
                break;
            case 4:
                rock5.setChecked(true);
                break;
        }
        // Codes 0, 1, 5 and 6 have their own panels. Every other code is treated as storm, and
        // codes outside the nine storm values show the storm panel with no radio changed.
        if (modle.getFiveTimeModles()[temp].getWorkMode() == 0) {
            BaseMethods.hiddlenorshowview(hiddlenview, waveorflowlayout);
            showchoosemode.setText(getString(R.string.flow));

        } else if (modle.getFiveTimeModles()[temp].getWorkMode() == 1) {
            BaseMethods.hiddlenorshowview(hiddlenview, waveorflowlayout, wavaseekflayout);
            showchoosemode.setText(getString(R.string.wave));


        } else if (modle.getFiveTimeModles()[temp].getWorkMode() == 5) {
            BaseMethods.hiddlenorshowview(hiddlenview, wavecustomlayout);
            showchoosemode.setText(getString(R.string.custom));

        } else if (modle.getFiveTimeModles()[temp].getWorkMode() == 6) {
            BaseMethods.hiddlenorshowview(hiddlenview, wavesmartlayout);
            showchoosemode.setText(getString(R.string.smart));

        } else {
            BaseMethods.hiddlenorshowview(hiddlenview, wavestormlayout);
            showchoosemode.setText(getString(R.string.storm));
            switch (modle.getFiveTimeModles()[temp].getWorkMode()) {
                case 2:
                    stormrb1.setChecked(true);
                    break;
                case 3:
                    stormrb2.setChecked(true);
                    break;
                case 4:
                    stormrb3.setChecked(true);
                    break;

                case 12:
                    stormrb4.setChecked(true);
                    break;
                case 13:
                    stormrb5.setChecked(true);
                    break;
                case 14:
                    stormrb6.setChecked(true);
                    break;

                case 22:
                    stormrb7.setChecked(true);
                    break;
                case 23:
                    stormrb8.setChecked(true);
                    break;
                case 24:
                    stormrb9.setChecked(true);
                    break;

            }

        }


    }

    /**
     * The work is posted so that it runs after layout, when getWidth() is no longer 0. It adds a
     * "%" label inside textMoveLayout and attaches the bar listener. The shared width and moveStep
     * end up holding the values from the last bar processed.
     */
    private void getSeekBarWidth(final SeekBar seekbar, final BaseTextMoveLayout textMoveLayout) {
        seekbar.post(new Runnable() {
            @Override
            public void run() {
                width = textMoveLayout.getWidth();
                final TextView text = new TextView(WaveMainActivity.this);
                text.setTextSize(12);
                text.setText(seekbar.getProgress() + "%");
                text.setTextColor(Color.WHITE);
                layoutParams = new ViewGroup.LayoutParams(width, 100);
                textMoveLayout.addView(text, layoutParams);


                // The label's left edge is moveStep times the percent. With width 500, moveStep is
                // 4.0, so 50% places it at x = 200.
                text.layout((int) (moveStep * seekbar.getProgress()), 0, width, 100);
                setseekbarlistener(seekbar, textMoveLayout, text);
                seekbar.setProgress(seekbar.getProgress());

                // 0.8 of the width divided by 100 gives pixels per percent. For example, 600 px
                // gives 4.8.
                moveStep = (float) (width / 100f * 0.8);
            }
        });
    }

    /**
     * Drives the five main bars. Dragging only moves the label. On release, all five bar values
     * are copied into the current slot, not just the one that was dragged, and the slot is marked
     * unsaved.
     */
    private void setseekbarlistener(final SeekBar bar, final BaseTextMoveLayout textMoveLayout, final TextView text) {
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                text.layout((int) (moveStep * progress), 0, width, 100);
                text.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The loop only finds index timestatus; values outside the array leave the model
                // unchanged.
                for (int i = 0; i < wavemodle.getFiveTimeModles().length; i++) {

                    if (timestatus == i) {

                        wavemodle.getFiveTimeModles()[i].setPowerA(seeka.getProgress());
                        wavemodle.getFiveTimeModles()[i].setPowerB(seekb.getProgress());
                        wavemodle.getFiveTimeModles()[i].setPowerC(seekc.getProgress());
                        wavemodle.getFiveTimeModles()[i].setPowerD(seekd.getProgress());
                        wavemodle.getFiveTimeModles()[i].setPinLv(seekf.getProgress());
                        break;
                    }


                }
                // Sends are made only while lock is set, so edits made while unlocked stay local
                // until the next send.
                if (lock) {
                    sendCode.sendTiaoZhengWave(timestatus, wavemodle);

                }

                savealltime = 1;
                Drawable drawable = getResources().getDrawable(R.drawable.wavesaavechecked);
                savebutton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                savebutton.setTextColor(Color.parseColor("#e8a94f"));

            }
        });
    }

    /**
     * Attaches the ten custom bars. On release it copies all ten values into the current slot and
     * always sends, with no lock check.
     */
    public void seekbarlistener(final SeekBar bar, TextView textView) {
        textView.setText(bar.getProgress() + "%");
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                textView.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Both the custom power and custom frequency values are written together, so the
                // slot stays consistent with what all ten bars show.
                for (int i = 0; i < wavemodle.getFiveTimeModles().length; i++) {
                    if (i == timestatus) {
                        FiveTimeModle modle = wavemodle.getFiveTimeModles()[i];
                        modle.setCustomPower1(seekp1.getProgress());
                        modle.setCustomPower2(seekp2.getProgress());
                        modle.setCustomPower3(seekp3.getProgress());
                        modle.setCustomPower4(seekp4.getProgress());
                        modle.setCustomPower5(seekp5.getProgress());
                        modle.setCustomf1(seekf1.getProgress());
                        modle.setCustomf2(seekf2.getProgress());
                        modle.setCustomf3(seekf3.getProgress());
                        modle.setCustomf4(seekf4.getProgress());
                        modle.setCustomf5(seekf5.getProgress());


                        break;
                    }

                }

                savealltime = 1;
                Drawable drawable = getResources().getDrawable(R.drawable.wavesaavechecked);
                savebutton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                savebutton.setTextColor(Color.parseColor("#e8a94f"));


                sendCode.sendTiaoZhengWave(timestatus, wavemodle);


            }
        });
    }


    /**
     * Each group button is enabled only when its Waveopen flag equals 1; any other value disables
     * it.
     */
    private void showgroup(WaveModle modle) {

        if (modle.getWaveopen_A() == 1) {
            groupone.setEnabled(true);
        } else {
            groupone.setEnabled(false);

        }
        if (modle.getWaveopen_B() == 1) {
            grouptwo.setEnabled(true);
        } else {
            grouptwo.setEnabled(false);
        }


        if (modle.getWaveopen_C() == 1) {
            groupthree.setEnabled(true);
        } else {
            groupthree.setEnabled(false);

        }
        if (modle.getWaveopen_D() == 1) {
            groupfour.setEnabled(true);
        } else {
            groupfour.setEnabled(false);

        }
    }


    /**
     * Labels the five rock radios with their save timestamp. A saveDay of 0 marks an empty slot,
     * whose radio is greyed, disabled and given the wavesave text.
     */
    private void RockDataNumShow() {
        //国际化
        if (BaseMethods.isLanguage(this) != 4) {

            // Non-English layout: month and day numbers with their unit strings. For example,
            // month 3 and day 7 show as "03", then the month unit, then "07", then the day unit,
            // then the time.
            if (wavemodle.getRockModle()[0].getSaveDay() != 0) {

                rock1.setText(BaseMethods.showZero(wavemodle.getRockModle()[0].getSaveMonth()) + getString(R.string.wavemonth) + "\t" + BaseMethods.showZero(wavemodle.getRockModle()[0].getSaveDay()) + getString(R.string.waveday) + "\t" + BaseMethods.showZero(wavemodle.getRockModle()[0].getSaveHour()) + ":" + BaseMethods.showZero(wavemodle.getRockModle()[0].getSaveMinute()) + ":" + BaseMethods.showZero(wavemodle.getRockModle()[0].getSaveSecond()));
                rock1.setTextColor(Color.WHITE);
            } else {
                rock1.setEnabled(false);
                rock1.setText(getString(R.string.wavesave));
                rock1.setTextColor(Color.GRAY);
            }

            if (wavemodle.getRockModle()[1].getSaveDay() != 0) {

                rock2.setText(BaseMethods.showZero(wavemodle.getRockModle()[1].getSaveMonth()) + getString(R.string.wavemonth) + "\t" + BaseMethods.showZero(wavemodle.getRockModle()[1].getSaveDay()) + getString(R.string.waveday) + "\t" + BaseMethods.showZero(wavemodle.getRockModle()[1].getSaveHour()) + ":" + BaseMethods.showZero(wavemodle.getRockModle()[1].getSaveMinute()) + ":" + BaseMethods.showZero(wavemodle.getRockModle()[1].getSaveSecond()));
                rock2.setTextColor(Color.WHITE);

            } else {
                rock2.setEnabled(false);
                rock2.setText(getString(R.string.wavesave));
                rock2.setTextColor(Color.GRAY);
            }

            if (wavemodle.getRockModle()[2].getSaveDay() != 0) {

                rock3.setText(BaseMethods.showZero(wavemodle.getRockModle()[2].getSaveMonth()) + getString(R.string.wavemonth) + "\t" + BaseMethods.showZero(wavemodle.getRockModle()[2].getSaveDay()) + getString(R.string.waveday) + "\t" + BaseMethods.showZero(wavemodle.getRockModle()[2].getSaveHour()) + ":" + BaseMethods.showZero(wavemodle.getRockModle()[2].getSaveMinute()) + ":" + BaseMethods.showZero(wavemodle.getRockModle()[2].getSaveSecond()));
                rock3.setTextColor(Color.WHITE);
            } else {
                rock3.setEnabled(false);
                rock3.setText(getString(R.string.wavesave));
                rock3.setTextColor(Color.GRAY);

            }

            if (wavemodle.getRockModle()[3].getSaveDay() != 0) {

                rock4.setText(BaseMethods.showZero(wavemodle.getRockModle()[3].getSaveMonth()) + getString(R.string.wavemonth) + "\t" + BaseMethods.showZero(wavemodle.getRockModle()[3].getSaveDay()) + getString(R.string.waveday) + "\t" + BaseMethods.showZero(wavemodle.getRockModle()[3].getSaveHour()) + ":" + BaseMethods.showZero(wavemodle.getRockModle()[3].getSaveMinute()) + ":" + BaseMethods.showZero(wavemodle.getRockModle()[3].getSaveSecond()));
                rock4.setTextColor(Color.WHITE);
            } else {
                rock4.setEnabled(false);
                rock4.setText(getString(R.string.wavesave));
                rock4.setTextColor(Color.GRAY);

            }

            if (wavemodle.getRockModle()[4].getSaveDay() != 0) {

                rock5.setText(BaseMethods.showZero(wavemodle.getRockModle()[4].getSaveMonth()) + getString(R.string.wavemonth) + "\t" + BaseMethods.showZero(wavemodle.getRockModle()[4].getSaveDay()) + getString(R.string.waveday) + "\t" + BaseMethods.showZero(wavemodle.getRockModle()[4].getSaveHour()) + ":" + BaseMethods.showZero(wavemodle.getRockModle()[4].getSaveMinute()) + ":" + BaseMethods.showZero(wavemodle.getRockModle()[4].getSaveSecond()));
                rock5.setTextColor(Color.WHITE);
            } else {
                rock5.setEnabled(false);
                rock5.setText(getString(R.string.wavesave));
                rock5.setTextColor(Color.GRAY);

            }
        } else {
            // Language code 4 layout: day first, then the English month abbreviation. This needs
            // saveMonth to be between 1 and 12, because month[saveMonth - 1] is read.
            if (wavemodle.getRockModle()[0].getSaveDay() != 0) {

                rock1.setText(BaseMethods.showZero(wavemodle.getRockModle()[0].getSaveDay()) + "\t" + month[wavemodle.getRockModle()[0].getSaveMonth() - 1] + "\t" + BaseMethods.showZero(wavemodle.getRockModle()[0].getSaveHour()) + ":" + BaseMethods.showZero(wavemodle.getRockModle()[0].getSaveMinute()) + ":" + BaseMethods.showZero(wavemodle.getRockModle()[0].getSaveSecond()));
                rock1.setTextColor(Color.WHITE);
            } else {
                rock1.setEnabled(false);
                rock1.setText(getString(R.string.wavesave));
                rock1.setTextColor(Color.GRAY);
            }

            if (wavemodle.getRockModle()[1].getSaveDay() != 0) {

                rock2.setText(BaseMethods.showZero(wavemodle.getRockModle()[1].getSaveDay()) + "\t" + month[wavemodle.getRockModle()[1].getSaveMonth() - 1] + "\t" + BaseMethods.showZero(wavemodle.getRockModle()[1].getSaveHour()) + ":" + BaseMethods.showZero(wavemodle.getRockModle()[1].getSaveMinute()) + ":" + BaseMethods.showZero(wavemodle.getRockModle()[1].getSaveSecond()));
                rock2.setTextColor(Color.WHITE);

            } else {
                rock2.setEnabled(false);
                rock2.setText(getString(R.string.wavesave));
                rock2.setTextColor(Color.GRAY);
            }

            if (wavemodle.getRockModle()[2].getSaveDay() != 0) {

                rock3.setText(BaseMethods.showZero(wavemodle.getRockModle()[2].getSaveDay()) + "\t" + month[wavemodle.getRockModle()[2].getSaveMonth() - 1] + "\t" + BaseMethods.showZero(wavemodle.getRockModle()[2].getSaveHour()) + ":" + BaseMethods.showZero(wavemodle.getRockModle()[2].getSaveMinute()) + ":" + BaseMethods.showZero(wavemodle.getRockModle()[2].getSaveSecond()));
                rock3.setTextColor(Color.WHITE);
            } else {
                rock3.setEnabled(false);
                rock3.setText(getString(R.string.wavesave));
                rock3.setTextColor(Color.GRAY);

            }

            if (wavemodle.getRockModle()[3].getSaveDay() != 0) {

                rock4.setText(BaseMethods.showZero(wavemodle.getRockModle()[3].getSaveDay()) + "\t" + month[wavemodle.getRockModle()[3].getSaveMonth() - 1] + "\t" + BaseMethods.showZero(wavemodle.getRockModle()[3].getSaveHour()) + ":" + BaseMethods.showZero(wavemodle.getRockModle()[3].getSaveMinute()) + ":" + BaseMethods.showZero(wavemodle.getRockModle()[3].getSaveSecond()));
                rock4.setTextColor(Color.WHITE);
            } else {
                rock4.setEnabled(false);
                rock4.setText(getString(R.string.wavesave));
                rock4.setTextColor(Color.GRAY);

            }

            if (wavemodle.getRockModle()[4].getSaveDay() != 0) {

                rock5.setText(BaseMethods.showZero(wavemodle.getRockModle()[4].getSaveDay()) + "\t" + month[wavemodle.getRockModle()[4].getSaveMonth() - 1] + "\t" + BaseMethods.showZero(wavemodle.getRockModle()[4].getSaveHour()) + ":" + BaseMethods.showZero(wavemodle.getRockModle()[4].getSaveMinute()) + ":" + BaseMethods.showZero(wavemodle.getRockModle()[4].getSaveSecond()));
                rock5.setTextColor(Color.WHITE);
            } else {
                rock5.setEnabled(false);
                rock5.setText(getString(R.string.wavesave));
                rock5.setTextColor(Color.GRAY);

            }

        }


    }


    /**
     * Applies one alpha to every editor. For fewer-channel devices, the unused channels are set
     * back to 0.2 after the general value, so they stay dim even when the rest goes to full.
     */
    private void viewAlpha(double a) {
        picf1.setAlpha((float) a);
        pica.setAlpha((float) a);
        picb.setAlpha((float) a);
        picc.setAlpha((float) a);
        picd.setAlpha((float) a);
        if (!ZLBTYPE) {
            int a1 = Integer.valueOf((String) wme.getChanPinCode().subSequence(wme.getChanPinCode().length() - 2, wme.getChanPinCode().length()));
            if (a1 == 1) {
                picb.setAlpha(0.2f);
                picc.setAlpha(0.2f);
                picd.setAlpha(0.2f);

            } else if (a1 == 2) {
                picc.setAlpha(0.2f);
                picd.setAlpha(0.2f);

            } else if (a1 == 3) {

                picd.setAlpha(0.2f);
            }
        }


        textp1.setAlpha((float) a);
        textp2.setAlpha((float) a);
        textp3.setAlpha((float) a);
        textp4.setAlpha((float) a);
        textp5.setAlpha((float) a);
        textf1.setAlpha((float) a);
        textf2.setAlpha((float) a);
        textf3.setAlpha((float) a);
        textf4.setAlpha((float) a);
        textf5.setAlpha((float) a);
        savebutton.setAlpha((float) a);
        mode.setAlpha((float) a);
        timebt.setAlpha((float) a);
        seekp1.setAlpha((float) a);

        seekp2.setAlpha((float) a);

        seekp3.setAlpha((float) a);

        seekp4.setAlpha((float) a);

        seekp5.setAlpha((float) a);

        seekf1.setAlpha((float) a);

        seekf2.setAlpha((float) a);
        seekf3.setAlpha((float) a);
        seekf4.setAlpha((float) a);
        seekf5.setAlpha((float) a);

        seekf.setAlpha((float) a);
        seeka.setAlpha((float) a);
        seekb.setAlpha((float) a);
        seekc.setAlpha((float) a);
        seekd.setAlpha((float) a);


        if (!ZLBTYPE) {
            int a1 = Integer.valueOf((String) wme.getChanPinCode().subSequence(wme.getChanPinCode().length() - 2, wme.getChanPinCode().length()));
            if (a1 == 1) {
                seekb.setAlpha(0.2f);
                seekc.setAlpha(0.2f);
                seekd.setAlpha(0.2f);


            } else if (a1 == 2) {
                seekc.setAlpha(0.2f);
                seekd.setAlpha(0.2f);

            } else if (a1 == 3) {

                seekd.setAlpha(0.2f);
            }
        }

        textMoveLayoutf.setAlpha((float) a);
        textMoveLayouta.setAlpha((float) a);
        textMoveLayoutb.setAlpha((float) a);
        textMoveLayoutc.setAlpha((float) a);
        textMoveLayoutd.setAlpha((float) a);
        if (!ZLBTYPE) {

            int a1 = Integer.valueOf((String) wme.getChanPinCode().subSequence(wme.getChanPinCode().length() - 2, wme.getChanPinCode().length()));
            if (a1 == 1) {


                textMoveLayoutb.setAlpha(0.2f);
                textMoveLayoutc.setAlpha(0.2f);
                textMoveLayoutd.setAlpha(0.2f);

            } else if (a1 == 2) {

                textMoveLayoutc.setAlpha(0.2f);
                textMoveLayoutd.setAlpha(0.2f);
            } else if (a1 == 3) {

                textMoveLayoutd.setAlpha(0.2f);
            }
        }

        stormrb1.setAlpha((float) a);
        stormrb2.setAlpha((float) a);
        stormrb3.setAlpha((float) a);
        stormrb4.setAlpha((float) a);
        stormrb5.setAlpha((float) a);
        stormrb6.setAlpha((float) a);
        stormrb7.setAlpha((float) a);
        stormrb8.setAlpha((float) a);
        stormrb9.setAlpha((float) a);

        rockgo1.setAlpha((float) a);
        rockgo2.setAlpha((float) a);
        rockgo3.setAlpha((float) a);
        rockgo4.setAlpha((float) a);
        rockgo5.setAlpha((float) a);

        rock1.setAlpha((float) a);
        rock2.setAlpha((float) a);
        rock3.setAlpha((float) a);
        rock4.setAlpha((float) a);
        rock5.setAlpha((float) a);
    }

    /**
     * Enables or disables every slot editor. Channels the device lacks stay disabled, and a rock
     * radio follows a only when its slot exists and has a non-zero saveDay.
     */
    private void clickenable(boolean a) {
        seekf.setEnabled(a);

        seeka.setEnabled(a);
        seekb.setEnabled(a);
        seekc.setEnabled(a);
        seekd.setEnabled(a);

        if (!ZLBTYPE) {

            int a1 = Integer.valueOf((String) wme.getChanPinCode().subSequence(wme.getChanPinCode().length() - 2, wme.getChanPinCode().length()));
            if (a1 == 1) {
                seekb.setEnabled(false);
                seekc.setEnabled(false);
                seekd.setEnabled(false);

            } else if (a1 == 2) {

                seekc.setEnabled(false);
                seekd.setEnabled(false);
            } else if (a1 == 3) {
                seekd.setEnabled(false);
            }
        }


        seekp1.setEnabled(a);

        seekp2.setEnabled(a);

        seekp3.setEnabled(a);

        seekp4.setEnabled(a);

        seekp5.setEnabled(a);

        seekf1.setEnabled(a);

        seekf2.setEnabled(a);
        seekf3.setEnabled(a);
        seekf4.setEnabled(a);
        seekf5.setEnabled(a);

        stormrb1.setEnabled(a);
        stormrb2.setEnabled(a);
        stormrb3.setEnabled(a);
        stormrb4.setEnabled(a);
        stormrb5.setEnabled(a);
        stormrb6.setEnabled(a);
        stormrb7.setEnabled(a);
        stormrb8.setEnabled(a);
        stormrb9.setEnabled(a);
        timebt.setEnabled(a);
        // A missing or never-saved rock slot keeps its radio disabled even when enabling.
        if (wavemodle.getRockModle()[0] != null) {
            if (wavemodle.getRockModle()[0].getSaveDay() != 0) {
                rock1.setEnabled(a);
            } else {
                rock1.setEnabled(false);

            }
        } else {
            rock1.setEnabled(false);

        }
        if (wavemodle.getRockModle()[1] != null) {
            if (wavemodle.getRockModle()[1].getSaveDay() != 0) {
                rock2.setEnabled(a);
            } else {
                rock2.setEnabled(false);

            }

        } else {
            rock2.setEnabled(false);

        }

        if (wavemodle.getRockModle()[2] != null) {
            if (wavemodle.getRockModle()[2].getSaveDay() != 0) {
                rock3.setEnabled(a);
            } else {
                rock3.setEnabled(false);

            }

        } else {
            rock3.setEnabled(false);
        }


        if (wavemodle.getRockModle()[3] != null) {
            if (wavemodle.getRockModle()[3].getSaveDay() != 0) {
                rock4.setEnabled(a);
            } else {
                rock4.setEnabled(false);

            }

        } else {
            rock4.setEnabled(false);
        }

        if (wavemodle.getRockModle()[4] != null) {
            if (wavemodle.getRockModle()[4].getSaveDay() != 0) {
                rock5.setEnabled(a);
            } else {
                rock5.setEnabled(false);

            }

        } else {
            rock5.setEnabled(false);
        }


        rockgo1.setEnabled(a);
        rockgo2.setEnabled(a);
        rockgo3.setEnabled(a);
        rockgo4.setEnabled(a);
        rockgo5.setEnabled(a);

        timelayout.setEnabled(a);
        savebutton.setEnabled(a);
        mode1.setEnabled(a);
        mode2.setEnabled(a);
        mode3.setEnabled(a);
        mode4.setEnabled(a);
        mode5.setEnabled(a);

        mode.setEnabled(a);


    }

    /**
     * Covers the parts that clickenable leaves out: the slot radios and the settings icon.
     */
    private void rockclickenable(boolean a) {

        mode1.setEnabled(a);
        mode2.setEnabled(a);
        mode3.setEnabled(a);
        mode4.setEnabled(a);
        mode5.setEnabled(a);
        setting.setEnabled(a);
    }


    /**
     * Handles taps on the rock and storm radios. The choice is written into the current slot's
     * rocknum or workMode, the slot is marked unsaved, and it is sent only while lock is set.
     */
    @Override
    public void onClick(View v) {
        savealltime = 1;
        Drawable drawable = getResources().getDrawable(R.drawable.wavesaavechecked);
        savebutton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        savebutton.setTextColor(Color.parseColor("#e8a94f"));
        for (int i = 0; i < wavemodle.getFiveTimeModles().length; i++) {
            if (i == timestatus) {
                FiveTimeModle modle = wavemodle.getFiveTimeModles()[i];
                switch (v.getId()) {

                    case R.id.rb1:
                        modle.setRocknum(0);

                        break;
                    case R.id.rb2:
                        modle.setRocknum(1);
                        break;
                    case R.id.rb3:
                        modle.setRocknum(2);
                        break;
                    case R.id.rb4:
                        modle.setRocknum(3);
                        break;
                    case R.id.rb5:
                        modle.setRocknum(4);
                        break;


                    case R.id.stormrb1:
                        modle.setWorkMode(2);
                        break;
                    case R.id.stormrb2:
                        modle.setWorkMode(3);
                        break;
                    case R.id.stormrb3:
                        modle.setWorkMode(4);
                        break;
                    case R.id.stormrb4:
                        modle.setWorkMode(12);
                        break;
                    case R.id.stormrb5:
                        modle.setWorkMode(13);
                        break;
                    case R.id.stormrb6:
                        modle.setWorkMode(14);
                        break;
                    case R.id.stormrb7:
                        modle.setWorkMode(22);
                        break;
                    case R.id.stormrb8:
                        modle.setWorkMode(23);
                        break;
                    case R.id.stormrb9:
                        modle.setWorkMode(24);
                        break;

                }
                break;
            }
        }


        if (lock) {
            sendCode.sendTiaoZhengWave(timestatus, wavemodle);

        }

    }

    /**
     * Full lockout used around the rock flow. It also covers close, back, mode and lock, which
     * clickenable leaves alone.
     */
    private void allenable(boolean a) {
        LogUtils.i("--json-----是否禁止点击-------->" + a);
        clickenable(a);
        rockclickenable(a);
        closebt.setEnabled(a);
        backib.setEnabled(a);
        mode.setEnabled(a);
        lockib.setEnabled(a);
    }

    /**
     * Opens the rock setting panel for slot temp and makes Start begin a recording. The layout
     * work is posted so that seekgo has its width. Each call replaces both listeners, so they
     * always point at the latest slot.
     */
    private void rock_StopOrStart(final int temp) {
        BaseMethods.hiddlenorshowview(hiddlenview, waverocksettinglayout);


        seekgo.post(new Runnable() {
            @Override
            public void run() {
                widthgo = seekgo.getWidth();

                text1.setTextSize(12);
                for (int i = 0; i < wavemodle.getRockModle().length; i++) {
                    if (temp == i) {
                        RockModle modle = wavemodle.getRockModle()[i];
                        // A stored power of 0 is shown and sent as 1, so that the bar never starts
                        // at 0.
                        seekgo.setProgress(modle.getRockPower() == 0 ? 1 : modle.getRockPower());

                        text1.setText((modle.getRockPower() == 0 ? 1 : seekgo.getProgress()) + "%");
                        // For example, 100 becomes "AA", while 45 is sent as
                        // BaseMethods.showZero(45).
                        rockpower = seekgo.getProgress() >= 100 ? "AA" : BaseMethods.showZero(seekgo.getProgress());

                        break;
                    }
                }

                sendTimerUtils.stopSend();
                sendCode.sendRockSetting(timestatus, rockpower, wavemodle, false, true);


                text1.setTextColor(Color.WHITE);
                layoutParamsgo = new ViewGroup.LayoutParams(widthgo, 100);
                seekgo.setMax(100);

                movego = (float) (widthgo / 100f * 0.8);
                // Removing old views first keeps the shared text1 from being added twice when the
                // panel is opened again.
                textMoveLayoutwavago.removeAllViews();
                textMoveLayoutwavago.addView(text1, layoutParamsgo);

                text1.layout((int) (seekgo.getProgress() * movego), 0, widthgo, 100);
                seekgo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        text1.layout((int) (progress * movego), 0, widthgo, 100);

                        // A drag to 0 is pushed back to 1, so the rock power stays within 1 to
                        // 100.
                        if (seekBar.getProgress() == 0) {
                            seekBar.setProgress(1);
                        }


                        text1.setText(seekBar.getProgress() + "%");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (seekBar.getProgress() == 0) {
                            seekBar.setProgress(1);
                        }


                        for (int i = 0; i < wavemodle.getRockModle().length; i++) {
                            if (i == temp) {
                                wavemodle.getRockModle()[i].setRockPower(seekBar.getProgress());
                                break;
                            }
                        }

                        // Only the rock slot that was opened is updated, and rockpower is rebuilt
                        // from the bar that the sensor flow will send.
                        rockpower = seekgo.getProgress() >= 100 ? "AA" : BaseMethods.showZero(seekgo.getProgress());
                    }
                });


            }
        });

        // Start switches to the recording panel, plays the swing animation and resets the
        // countdown to 20. It clears worktime but not noworktime, and registers the accelerometer
        // at game rate.
        btstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTimerUtils.stopSend();


                BaseMethods.hiddlenorshowview(hiddlenview, waverockinglayout);
                ImageView imageView = (ImageView) findViewById(R.id.yaoyiyao);
                imageView.setBackgroundResource(R.drawable.waverock);
                AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
                animationDrawable.start();


                times.setText("20");
                rockcount = 0;


                for (int i = 0; i < worktime.length; i++) {
                    Log.e("tag", worktime[i] + "=====" + noworktime[i]);

                    worktime[i] = 0;

                }

                // This start time arms the 5000 ms no-swing timeout in onSensorChanged.
                rockstarttime = System.currentTimeMillis();
                if (connectHandler != null) {
                    connectHandler.removeCallbacksAndMessages(null);

                }

                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                jiasudu = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                sensorManager.registerListener(WaveMainActivity.this, jiasudu, SensorManager.SENSOR_DELAY_GAME);
            }
        });
    }


    /**
     * Aborts with a timeout dialog if nothing has been counted 5000 ms after Start. Accelerometer
     * events go to jsdchuanganqi, where 5.0 is the tilt threshold in m/s².
     */
    @Override
    public void onSensorChanged(SensorEvent event) {

        if (rockcount == 0) {
            if (System.currentTimeMillis() - rockstarttime >= 5000) {

                sensorManager.unregisterListener(this);
                for (int i = 0; i < worktime.length; i++) {
                    worktime[i] = 0;
                }
                rockcount = 0;
                new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.rocktips)).setMessage(getResources().getString(R.string.timeout)).setPositiveButton(getResources().getString(R.string.sure), this).setCancelable(false).create().show();
            }
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            jsdchuanganqi(event, 5.0, 5.5);
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    /**
     * Detects swings from the y-axis acceleration. Above min counts as the tilted phase and below
     * as the level phase, and each phase sends a rock-setting command with a different first flag.
     * After 20 counted swings it averages the timings, sends them and shows the finish panel.
     */
    private void jsdchuanganqi(SensorEvent event, double min, double max) {
        // The screen is kept on for the whole recording. It is released only by the save button,
        // goback1 or a home-then-46 sequence.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (Math.abs(event.values[1]) > min) {
            if (Math.abs(event.values[1]) > min || Math.abs(event.values[1]) <= max) {
                sendCode.sendRockSetting(timestatus, rockpower, wavemodle, false, false);

                // A new swing is counted only once the previous swing's level slot is non-zero.
                // For example, with rockcount 1, worktime[1] must have been set by a level reading
                // before the next tilt writes worktime[2] and moves the count to 2.
                if (rockcount == 0) {
                    worktime[0] = System.currentTimeMillis();
                    noworktime[0] = System.currentTimeMillis();
                    rockcount++;
                } else {

                    if (worktime[rockcount * 2 - 1] != 0) {
                        worktime[rockcount * 2] = System.currentTimeMillis();
                        rockcount++;


                    }

                }
                Log.e("tag", "=========" + rockcount + "摇摆次数");

            }

            // While tilted, the tilted slot of the current swing keeps being overwritten with the
            // latest time, so it ends up holding the end of that phase.
            if (rockcount <= 20 && rockcount > 0) {
                noworktime[(rockcount - 1) * 2] = System.currentTimeMillis();

            }
            // Any swing longer than 5000 ms from its own start ends the recording with the timeout
            // dialog.
            if (rockcount == 1) {
                if (System.currentTimeMillis() - worktime[0] >= 5000) {
                    sensorManager.unregisterListener(this);
                    for (int j = 0; j < worktime.length; j++) {
                        worktime[j] = 0;
                    }
                    rockcount = 0;
                    new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.rocktips)).setMessage(getResources().getString(R.string.timeout)).setPositiveButton(getResources().getString(R.string.sure), this).setCancelable(false).create().show();
                    return;
                }
            } else {
                if (System.currentTimeMillis() - worktime[rockcount * 2 - 2] >= 5000) {
                    sensorManager.unregisterListener(this);
                    for (int j = 0; j < worktime.length; j++) {
                        worktime[j] = 0;
                    }
                    rockcount = 0;
                    new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.rocktips)).setMessage(getResources().getString(R.string.timeout)).setPositiveButton(getResources().getString(R.string.sure), this).setCancelable(false).create().show();
                    return;
                }
            }

        } else {
            // Level phase. Before the first swing, only index 1 is stamped; after it, the current
            // swing's level slot is stamped, but in worktime only once its tilted start exists.
            sendCode.sendRockSetting(timestatus, rockpower, wavemodle, true, false);
            if (rockcount == 0) {
                worktime[1] = System.currentTimeMillis();
                noworktime[1] = System.currentTimeMillis();

            } else {

                if (worktime[(rockcount - 1) * 2] != 0) {
                    worktime[(rockcount - 1) * 2 + 1] = System.currentTimeMillis();


                }


            }

            if (rockcount != 0) {
                noworktime[(rockcount - 1) * 2 + 1] = System.currentTimeMillis();
            }
            if (rockcount != 0) {
                // The whole cycle is timed from the swing's start, so it is the tilted and level
                // phases together that must finish within 5000 ms.
                if (System.currentTimeMillis() - worktime[(rockcount - 1) * 2] >= 5000) {
                    sensorManager.unregisterListener(this);
                    Log.e("tag", "System.currentTimeMillis()" + System.currentTimeMillis());
                    Log.e("tag", "rockcont =" + rockcount);
                    for (int k = 0; k < worktime.length; k++) {
                        Log.e("tag", worktime[k] + "");
                        worktime[k] = 0;
                    }
                    rockcount = 0;
                    new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.rocktips)).setMessage(getResources().getString(R.string.timeout)).setPositiveButton(getResources().getString(R.string.sure), this).setCancelable(false).create().show();
                }
            }

            times.setText(20 - rockcount + "");
            // After the 20th swing, time1 comes from the saved timestamp of the checked rock
            // radio. It is sent now with a false flag, while the save button later sends the new
            // savetime with true.
            if (rockcount == 20) {
                //发送保存摇摆模式下的参数

                sensorManager.unregisterListener(this);
                for (int k = 0; k < worktime.length; k++) {
                    Log.e("tag", worktime[k] + "=====" + noworktime[k]);
                    worktime[k] = 0;
                }
                String time1 = null;
                switch (rockgroup.getCheckedRadioButtonId()) {
                    case R.id.rb1:
                        RockModle modle = wavemodle.getRockModle()[0];
                        time1 = BaseMethods.showZero(modle.getSaveMonth()) + BaseMethods.showZero(modle.getSaveDay()) + BaseMethods.showZero(modle.getSaveHour()) + BaseMethods.showZero(modle.getSaveMinute()) + BaseMethods.showZero(modle.getSaveSecond());
                        break;
                    case R.id.rb2:
                        RockModle modle1 = wavemodle.getRockModle()[1];
                        time1 = BaseMethods.showZero(modle1.getSaveMonth()) + BaseMethods.showZero(modle1.getSaveDay()) + BaseMethods.showZero(modle1.getSaveHour()) + BaseMethods.showZero(modle1.getSaveMinute()) + BaseMethods.showZero(modle1.getSaveSecond());
                        break;
                    case R.id.rb3:
                        RockModle modle2 = wavemodle.getRockModle()[2];
                        time1 = BaseMethods.showZero(modle2.getSaveMonth()) + BaseMethods.showZero(modle2.getSaveDay()) + BaseMethods.showZero(modle2.getSaveHour()) + BaseMethods.showZero(modle2.getSaveMinute()) + BaseMethods.showZero(modle2.getSaveSecond());
                        break;
                    case R.id.rb4:
                        RockModle modle3 = wavemodle.getRockModle()[3];
                        time1 = BaseMethods.showZero(modle3.getSaveMonth()) + BaseMethods.showZero(modle3.getSaveDay()) + BaseMethods.showZero(modle3.getSaveHour()) + BaseMethods.showZero(modle3.getSaveMinute()) + BaseMethods.showZero(modle3.getSaveSecond());
                        break;
                    case R.id.rb5:
                        RockModle modle4 = wavemodle.getRockModle()[4];
                        time1 = BaseMethods.showZero(modle4.getSaveMonth()) + BaseMethods.showZero(modle4.getSaveDay()) + BaseMethods.showZero(modle4.getSaveHour()) + BaseMethods.showZero(modle4.getSaveMinute()) + BaseMethods.showZero(modle4.getSaveSecond());
                        break;
                }


                rockcount = 0;
                times.setText("20");
                //计算workTime
                long workTime = 0;
                long stopworktime = 0;
                // Even j from 10 to 38 covers swings 6 to 20, which is 15 swings, and adds each
                // tilted duration from noworktime[j] to noworktime[j + 1]. The first five swings
                // are left out.
                for (int j = 10; j < noworktime.length; j++) {
                    if (j % 2 == 0) {
                        workTime += noworktime[j + 1] - noworktime[j];
                    }
                }

                // Average tilted time in ms. The next step takes the span from the level end of
                // swing 5 to the level end of swing 20, divides it by 15 and subtracts this
                // average, leaving the average level time.
                workTime = workTime / 15;
                //计算停止时间

                stopworktime = (noworktime[noworktime.length - 1] - noworktime[9]) / 15 - workTime;

                // Split into seconds with a leading "0" and hundredths, padded to two digits. For
                // example, 1234 ms gives "01" and "23", and 560 ms gives "00" and "56".
                rockworktime1 = "0" + (workTime / 1000);
                rockworktime2 = ((workTime % 1000 / 10) < 10 ? "0" + (workTime % 1000 / 10) : (workTime % 1000 / 10) + "");
                rockstopworktime1 = "0" + (stopworktime / 1000);
                rockstopworktime2 = ((stopworktime % 1000 / 10) < 10 ? "0" + (stopworktime % 1000 / 10) : (stopworktime % 1000 / 10) + "");
                //存贮时间
                savetime = new SimpleDateFormat("MMddHHmmss", Locale.US).format(new Date(System.currentTimeMillis()));
                // Rock power is re-read from the bar here, so that the finish command and
                // saverockdata use the value shown at the end.
                rockpower = seekgo.getProgress() >= 100 ? "AA" : BaseMethods.showZero(seekgo.getProgress());
                //发送存贮命令
                sendTimerUtils.stopSend();
                sendCode.sendFinishRockCode(timestatus, rocknum, rockpower, time1, rockworktime1, rockworktime2, rockstopworktime1, rockstopworktime2, false, wme.getChanPinCode());
                Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                // 震动的模式：偶数下标为等待时间，奇数下标为振动时间，不重复
                vibrator.vibrate(new long[]{100, 400, 100, 400}, -1);
                // The finish panel offers save (savebt) or restart, and nothing is written to the
                // model until save is pressed.
                BaseMethods.hiddlenorshowview(hiddlenview, waverockfinishlayout);


            }
        }
    }

    /**
     * OK on the timeout dialog. It returns to the rock setting panel, re-enables the controls and
     * stops the sensor. rocknum is kept, so the user can start the same slot again.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        BaseMethods.hiddlenorshowview(hiddlenview, waverocksettinglayout);

        clickenable(true);
        rockclickenable(true);

        rockcount = 0;
        sensorManager.unregisterListener(this);
    }


    /**
     * Commits a finished recording. The current slot's rocknum is set to rocknum, and the power,
     * timing parts and save time are parsed into that rock slot. rb is then labelled in the same
     * style RockDataNumShow uses.
     */
    private void saverockdata(RadioButton rb) {
        for (int i = 0; i < wavemodle.getFiveTimeModles().length; i++) {
            if (i == timestatus) {
                wavemodle.getFiveTimeModles()[i].setRocknum(rocknum);

                break;
            }
        }

        RockModle modle = null;
        for (int i = 0; i < wavemodle.getRockModle().length; i++) {
            if (i == rocknum) {
                modle = wavemodle.getRockModle()[i];

                // "AA" is the 100% marker; any other text is parsed as the percent.
                if (rockpower.equals("AA")) {
                    modle.setRockPower(100);
                } else {

                    modle.setRockPower(Integer.parseInt(rockpower));
                }

                // Each timing string is parsed back to an int, for example "01" to 1 and "23" to
                // 23.
                modle.setStopWorkBaiTime(Integer.parseInt(rockstopworktime1));
                modle.setStopWorkTenTime(Integer.parseInt(rockstopworktime2));

                modle.setWorkBaiTime(Integer.parseInt(rockworktime1));
                modle.setWorkTenTime(Integer.parseInt(rockworktime2));

                // savetime "MMddHHmmss" is split by position. For example, the first two
                // characters give the month.
                modle.setSaveMonth(Integer.parseInt(savetime.substring(0, 2)));
                modle.setSaveDay(Integer.parseInt(savetime.substring(2, 4)));
                modle.setSaveHour(Integer.parseInt(savetime.substring(4, 6)));

                modle.setSaveMinute(Integer.parseInt(savetime.substring(6, 8)));
                modle.setSaveSecond(Integer.parseInt(savetime.substring(8, 10)));


                break;
            }


        }

        // If rocknum is outside the rock array, modle stays null at this point.
        if (BaseMethods.isLanguage(this) != 4) {

            rb.setText(BaseMethods.showZero(modle.getSaveMonth()) + getString(R.string.wavemonth) + "\t" + BaseMethods.showZero(modle.getSaveDay()) + getString(R.string.waveday) + "\t" + BaseMethods.showZero(modle.getSaveHour()) + ":" + BaseMethods.showZero(modle.getSaveMinute()) + ":" + BaseMethods.showZero(modle.getSaveSecond()));
            rb.setTextColor(Color.WHITE);
        } else {
            rb.setText(BaseMethods.showZero(modle.getSaveDay()) + "\t" + month[modle.getSaveMonth() - 1] + "\t" + BaseMethods.showZero(modle.getSaveHour()) + ":" + BaseMethods.showZero(modle.getSaveMinute()) + ":" + BaseMethods.showZero(modle.getSaveSecond()));
            rb.setTextColor(Color.WHITE);
        }


    }

    /**
     * Back first closes an open tooltip. Otherwise it finishes and, while adjusting, sends
     * sendStartWave(false) three times with 50 ms sleeps, which blocks the UI thread for about 100
     * ms.
     */
    @Override
    public void onBackPressed() {
        if (tooltip != null && tooltip.isShowing()) {
            tooltip.dismiss();
            tooltip = null;
        } else {
            super.onBackPressed();

            if (tiaozhengstatue) {
                sendCode.sendStartWave(false, wme.getChanPinCode());

                try {
                    Thread.sleep(50);
                    sendCode.sendStartWave(false, wme.getChanPinCode());
                    Thread.sleep(50);
                    sendCode.sendStartWave(false, wme.getChanPinCode());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Writes a work-mode code into the current slot only; the caller sends it.
     */
    private void chooselayout(int temp) {
        for (int i = 0; i < wavemodle.getFiveTimeModles().length; i++) {
            if (timestatus == i) {
                wavemodle.getFiveTimeModles()[i].setWorkMode(temp);

                break;
            }
        }
    }

    /**
     * Home key: the flag is remembered so that the next command 46 clears the keep-screen-on flag.
     * While adjusting, the sensor is stopped and the triple sendStartWave(false) is sent, as on
     * back.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        homeback = true;
        if (tiaozhengstatue) {
            if (sensorManager != null) {
                sensorManager.unregisterListener(WaveMainActivity.this);

            }
            sendCode.sendStartWave(false, wme.getChanPinCode());
            try {
                Thread.sleep(50);
                sendCode.sendStartWave(false, wme.getChanPinCode());
                Thread.sleep(50);

                sendCode.sendStartWave(false, wme.getChanPinCode());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Marks this screen as the current one in BaseUntil, so that replies are routed here, and
     * starts a BaseSocket thread if none exists yet.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        BaseUntil.CURRENT_ACTIVITY = "WaveMainActivity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;
        if (BaseUntil.baseSocket == null) {
            BaseUntil.baseSocket = new BaseSocket();
            new Thread(BaseUntil.baseSocket).start();
        }

    }

    /**
     * lock is static, so it is cleared here; otherwise the next screen would start locked. The
     * clock timer, sensor and handler are released after the final sends.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        lock = false;
        if (tiaozhengstatue) {
            sendCode.sendStartWave(false, wme.getChanPinCode());
            try {
                Thread.sleep(50);
                sendCode.sendStartWave(false, wme.getChanPinCode());
                Thread.sleep(50);
                sendCode.sendStartWave(false, wme.getChanPinCode());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        /**
         * 关闭定时器
         */
        if (nowtimeTask != null) {
            // Both the task and the timer are cancelled and cleared, so the 500 ms clock updates
            // stop posting to WAVEMAINACTIVITY_HANDLER.
            nowtimeTask.cancel();

            nowtimeTask = null;
        }
        if (nowtimeTimer != null) {
            nowtimeTimer.cancel();
            nowtimeTimer = null;
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }

        if (connectHandler != null) {
            connectHandler.removeCallbacksAndMessages(null);
            connectHandler = null;

        }
        System.gc();
    }

    /**
     * 滚轮选择数值的弹框
     */
    private void PopupDialog(View view, int gravity, final SeekBar seekBar, int progress, final TextView showtext, List<String> list, final int chanpintype) {


        // Wheel popups open only while lock is set; otherwise the tap is ignored. The wheel lists
        // "00" to "100", so the selected position equals the percent.
        if (lock) {
            tooltip = new SimpleTooltip.Builder(this)
                    .anchorView(view)
                    .gravity(gravity)
                    .dismissOnInsideTouch(false)
                    .modal(true)
                    .animationDuration(2000)
                    .animationPadding(SimpleTooltipUtils.pxFromDp(50))
                    .contentView(R.layout.led_tooltip_custom_popup)
                    .build();
            WheelPicker wheelPicker = (WheelPicker) tooltip.findViewById(R.id.Tooltip_wheelPicker);

            wheelPicker.setData(list);
            // The current bar value is used as the start position. This works because list index i
            // holds the value i.
            wheelPicker.setSelectedItemPosition(progress);
            wheelPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolled(int offset) {

                }

                @Override
                public void onWheelSelected(int position) {

                    // A selection sets the bar, which moves any attached label, and updates the
                    // optional text view. The code chanpintype then picks which model field gets
                    // the value.
                    seekBar.setProgress(position);
                    if (showtext != null) {
                        showtext.setText(position + "%");


                    }
                    Drawable drawable = getResources().getDrawable(R.drawable.wavesaavechecked);
                    savebutton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    savebutton.setTextColor(Color.parseColor("#e8a94f"));
                    savealltime = 1;

                    switch (chanpintype) {

                        // Code 40 writes rock power into the slot picked on the rock radios
                        // (temprocknum); every other code writes into time slot timestatus.
                        case 40:
                            for (int i = 0; i < wavemodle.getRockModle().length; i++) {
                                if (i == temprocknum) {
                                    wavemodle.getRockModle()[i].setRockPower(seekBar.getProgress());
                                    break;
                                }
                            }
                            break;
                        case 41:
                            for (int i = 0; i < wavemodle.getFiveTimeModles().length; i++) {
                                if (i == timestatus) {
                                    wavemodle.getFiveTimeModles()[i].setPowerA(seekBar.getProgress());
                                    break;
                                }
                            }
                            break;
                        case 42:
                            for (int i = 0; i < wavemodle.getFiveTimeModles().length; i++) {
                                if (i == timestatus) {
                                    wavemodle.getFiveTimeModles()[i].setPowerB(seekBar.getProgress());
                                    break;
                                }
                            }
                            break;
                        case 43:
                            for (int i = 0; i < wavemodle.getFiveTimeModles().length; i++) {
                                if (i == timestatus) {
                                    wavemodle.getFiveTimeModles()[i].setPowerC(seekBar.getProgress());
                                    break;
                                }
                            }
                            break;
                        case 44:
                            for (int i = 0; i < wavemodle.getFiveTimeModles().length; i++) {
                                if (i == timestatus) {
                                    wavemodle.getFiveTimeModles()[i].setPowerD(seekBar.getProgress());
                                    break;
                                }
                            }

                            break;
                        case 45:
                            for (int i = 0; i < wavemodle.getFiveTimeModles().length; i++) {
                                if (i == timestatus) {
                                    wavemodle.getFiveTimeModles()[i].setPinLv(seekBar.getProgress());

                                    break;
                                }
                            }
                            break;
                        case 46:
                            for (int i = 0; i < wavemodle.getFiveTimeModles().length; i++) {
                                if (i == timestatus) {
                                    wavemodle.getFiveTimeModles()[i].setCustomPower1(seekBar.getProgress());
                                    break;
                                }
                            }
                            break;
                        case 47:
                            for (int i = 0; i < wavemodle.getFiveTimeModles().length; i++) {
                                if (i == timestatus) {
                                    wavemodle.getFiveTimeModles()[i].setCustomPower2(seekBar.getProgress());
                                    break;
                                }
                            }
                            break;
                        case 48:
                            for (int i = 0; i < wavemodle.getFiveTimeModles().length; i++) {
                                if (i == timestatus) {
                                    wavemodle.getFiveTimeModles()[i].setCustomPower3(seekBar.getProgress());
                                    break;
                                }
                            }
                            break;
                        case 49:
                            for (int i = 0; i < wavemodle.getFiveTimeModles().length; i++) {
                                if (i == timestatus) {
                                    wavemodle.getFiveTimeModles()[i].setCustomPower4(seekBar.getProgress());
                                    break;
                                }
                            }
                            break;
                        case 50:
                            for (int i = 0; i < wavemodle.getFiveTimeModles().length; i++) {
                                if (i == timestatus) {
                                    wavemodle.getFiveTimeModles()[i].setCustomPower5(seekBar.getProgress());
                                    break;
                                }
                            }
                            break;

                        case 51:
                            for (int i = 0; i < wavemodle.getFiveTimeModles().length; i++) {
                                if (i == timestatus) {
                                    wavemodle.getFiveTimeModles()[i].setCustomf1(seekBar.getProgress());
                                    break;
                                }
                            }

                            break;
                        case 52:
                            for (int i = 0; i < wavemodle.getFiveTimeModles().length; i++) {
                                if (i == timestatus) {
                                    wavemodle.getFiveTimeModles()[i].setCustomf2(seekBar.getProgress());
                                    break;
                                }
                            }
                            break;
                        case 53:
                            for (int i = 0; i < wavemodle.getFiveTimeModles().length; i++) {
                                if (i == timestatus) {
                                    wavemodle.getFiveTimeModles()[i].setCustomf3(seekBar.getProgress());
                                    break;
                                }
                            }
                            break;
                        case 54:
                            for (int i = 0; i < wavemodle.getFiveTimeModles().length; i++) {
                                if (i == timestatus) {
                                    wavemodle.getFiveTimeModles()[i].setCustomf4(seekBar.getProgress());
                                    break;
                                }
                            }
                            break;
                        case 55:
                            for (int i = 0; i < wavemodle.getFiveTimeModles().length; i++) {
                                if (i == timestatus) {
                                    wavemodle.getFiveTimeModles()[i].setCustomf5(seekBar.getProgress());
                                    break;
                                }
                            }
                            break;
                    }
                    // Every wheel selection is sent at once; unlike the main bars, the send does
                    // not wait for a release.
                    sendCode.sendTiaoZhengWave(timestatus, wavemodle);


                }

                @Override
                public void onWheelScrollStateChanged(int state) {
                }
            });
            tooltip.show();


        }


    }


    /**
     * Builds 101 entries for 0 to 100, so that a wheel position maps directly to a percent.
     */
    private List<String> getlistdata() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 101; i++) {
            list.add(BaseMethods.showZero(i));

        }
        return list;

    }

    /**
     * Pending connectHandler messages are dropped while paused, and isResume stops the handler
     * from re-arming them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (connectHandler != null) {
            connectHandler.removeCallbacksAndMessages(null);

        }
        isResume = false;
    }

    /**
     * Restarts the socket thread if it is gone. If the link had been lost, it asks the pump for a
     * full read, which reaches command 32 and restores the controls.
     */
    @Override
    public void haveNetwork(int code, String info) {
        Log.e("tag", "havenetwork");
        if (BaseUntil.baseSocket == null) {
            BaseUntil.baseSocket = new BaseSocket();
            new Thread(BaseUntil.baseSocket).start();
        }
        if (sendCode != null) {
            if (lostNetwork) {
                sendCode.sendReadWave(wme.getChanPinCode());
            }
        }


        lostNetwork = false;
        Log.e("tag", "havenetwork======");
    }

    /**
     * While offline, all editors and the lock button are disabled and the unlocked icon is shown,
     * until the next read reply changes them.
     */
    @Override
    public void noNetwork() {
        lostNetwork = true;
        clickenable(false);
        lockib.setEnabled(false);
        lockib.setImageResource(R.drawable.lockfalse);
    }

    /**
     * The same drawable is used for the empty, failed and loading states, so the chosen picture
     * shows even if the URI load fails. It is also cached in memory.
     */
    private DisplayImageOptions setImageLoder(int temp) {

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(temp)  //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(temp)  //设置图片加载/解码过程中错误时候显示的图片
                .showImageOnLoading(temp)//设置图片在加载期间显示的图片
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)//设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.ARGB_8888)//设置图片的解码类型
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .delayBeforeLoading(0)  //下载前的延迟时间
                .build();
        return options;
    }

    /**
     * Shows a connection-failed popup. Its OK button clears connectHandler and opens the app's
     * main screen.
     */
    private void toZetligthMainActivityDialog() {
        Error_Popup popup = new Error_Popup(WaveMainActivity.this, R.layout.aq_error_dialog);
        BaseDialogWindow.onShowDialogListener listener = new BaseDialogWindow.onShowDialogListener() {
            @Override
            public void onShow(View view) {
                TextView contentText = (TextView) view.findViewById(R.id.Aq_error_content);
                contentText.setText(R.string.connection_failed);
                view.findViewById(R.id.aq_error_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (connectHandler != null) {
                            connectHandler.removeCallbacksAndMessages(null);
                            connectHandler = null;
                        }
                        Intent intent = new Intent(getApplicationContext(),
                                ZetlightMainActivity.class);
                        startActivity(intent);
                    }
                });
            }
        };
        popup.setmShowListener(listener);
        popup.showDialogWindow();
    }

    /**
     * Startup order matters. The title feature is requested before any content view, as Android
     * requires. The device and product type are read before initview(), editors start disabled,
     * and the read request is sent before the reply handler is installed.
     */
    public void setContentView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wave_main);
        LanguageUtil.isLanguageChanged(WaveMainActivity.this, WelcomZetlightMainActivity.class);
        // The device extra is required; everything below reads wme without a null check.
        wme = (WaveModle) getIntent().getSerializableExtra("Itme");
        LogUtils.i("------------WaveMainActivity------------------>" + wme.toString());
        if (BaseUntil.reciver != null) {
            BaseUntil.reciver.setmListener(this);
        }

        sendCode.A200IP = wme.getIpAddress();
        // BCDDecode turns the product code into a number. The range test below marks some devices
        // as non-ZLBTYPE.
        BaseUntil.A200TYPE = BCDDecode.mJZZH(wme.getChanPinCode());
        if (BaseUntil.A200TYPE >= 1030101 && BaseUntil.A200TYPE < 1030200) {
            ZLBTYPE = false;
        }
        initview();
        timeiv.setScaleType(ImageView.ScaleType.FIT_XY);

        MyApplication.imageLoader.displayImage("drawable://2131231776", timeiv, setImageLoder(R.drawable.wavenight));

        // text1 is created once and re-parented by rock_StopOrStart each time the rock panel
        // opens.
        text1 = new TextView(WaveMainActivity.this);

        // Editing stays off until command 33 enables it, and the settings icon until command 35
        // does.
        clickenable(false);
        setting.setEnabled(false);
        getSeekBarWidth(seekf, textMoveLayoutf);
        getSeekBarWidth(seeka, textMoveLayouta);
        getSeekBarWidth(seekb, textMoveLayoutb);
        getSeekBarWidth(seekc, textMoveLayoutc);
        getSeekBarWidth(seekd, textMoveLayoutd);
        // Fewer-channel devices start with the unused bars at 0 and dimmed. viewAlpha and
        // clickenable keep them that way later.
        if (!ZLBTYPE) {
            int a = Integer.valueOf((String) wme.getChanPinCode().subSequence(wme.getChanPinCode().length() - 2, wme.getChanPinCode().length()));
            if (a == 1) {
                seekb.setProgress(0);
                seekc.setProgress(0);
                seekd.setProgress(0);

                seekb.setAlpha(0.2f);
                seekc.setAlpha(0.2f);
                seekd.setAlpha(0.2f);
                picb.setAlpha(0.2f);
                picc.setAlpha(0.2f);
                picd.setAlpha(0.2f);
                textMoveLayoutb.setAlpha(0.2f);
                textMoveLayoutc.setAlpha(0.2f);
                textMoveLayoutd.setAlpha(0.2f);


            } else if (a == 2) {
                seekc.setProgress(0);
                seekd.setProgress(0);

                seekc.setAlpha(0.2f);
                seekd.setAlpha(0.2f);
                picc.setAlpha(0.2f);
                picd.setAlpha(0.2f);
                textMoveLayoutc.setAlpha(0.2f);
                textMoveLayoutd.setAlpha(0.2f);


            } else if (a == 3) {
                seekd.setProgress(0);
                seekd.setAlpha(0.2f);
                picd.setAlpha(0.2f);
                textMoveLayoutd.setAlpha(0.2f);

            }
        }
        seekbarlistener(seekp1, textp1);

        seekbarlistener(seekp2, textp2);

        seekbarlistener(seekp3, textp3);

        seekbarlistener(seekp4, textp4);

        seekbarlistener(seekp5, textp5);

        seekbarlistener(seekf1, textf1);

        seekbarlistener(seekf2, textf2);
        seekbarlistener(seekf3, textf3);
        seekbarlistener(seekf4, textf4);
        seekbarlistener(seekf5, textf5);

        // Starts the exchange. The reply to command 32 fills the model and asks for rock data, and
        // command 35 enables the rest.
        sendCode.sendReadWave(wme.getChanPinCode());

        setlistener(wavemodle);


        // Shared reply entry point. cmd is the low byte of msg.what, and msg.obj carries the raw
        // packet. Each case updates wavemodle and the controls for one command.
        WAVEMAINACTIVITY_HANDLER = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int cmd = msg.what & 0xff; //确定指令数据

                byte[] bufBytes = (byte[]) msg.obj;//得到具体的数组
                // Any non-null packet restarts a 30000 ms delayed message on connectHandler, but
                // only while this screen is resumed.
                if (isResume) {

                    if (bufBytes != null) {
                        connectHandler.removeCallbacksAndMessages(null);
                        connectHandler.sendEmptyMessageDelayed(1, 30000);
                    }

                }

                String device_mac = null;
                switch (msg.what & 0xff) {
                    case 1://心跳回应
                        if (bufBytes != null) {
                            try {
                                // Bytes 8 to 13 are read as the device id and compared with the id
                                // stored from command 32. Heartbeats that arrive before that read
                                // are ignored.
                                String tempID = new String((byte[]) msg.obj, 8, 6, "UTF-8");
                                LogUtils.i(TAG + "收到心跳应答" + tempID);
                                LogUtils.i(TAG + "收到心跳应答" + wavemodle.getdeviceID());
                                if (wavemodle.getdeviceID() == null) {
                                    return;
                                }
                                if (wavemodle.getdeviceID().equals(tempID)) {
                                    byte[] revIfByte = (byte[]) msg.obj;
                                    // Byte 17 is the work status. It is stored so that status 5
                                    // checks elsewhere see it, and ifState redraws the mode label
                                    // or image.
                                    wavemodle.setWorkStatus(revIfByte[17]);
                                    ifState(revIfByte[17]);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }

                        break;
                    case 24:
                        if (bufBytes != null) {
                            try {

                                sendTimerUtils.stopSend();
                                if (match_popup != null) {
                                    match_popup.dismiss();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        break;
                    // This path dismisses the pairing popup without animation and closes the
                    // screen.
                    case 102:
                        match_popup.dismissWithOutAnima();
                        finish();
                        break;
                    // The reply logged as pump opened: unlocked view. lock is cleared, editors are
                    // disabled and dimmed to 0.7, the save mark is reset and the close button is
                    // shown active. Automatic slot switching is re-armed.
                    case 46: {
                        Log.e(TAG, "收到开启造浪泵命令");
                        sendTimerUtils.receiveMessage(cmd);
                        nowtime.setAlpha(0.7f);
                        setting.setAlpha(1f);
                        tiaozhengstatue = false;
                        automodeauto(false);
                        if (homeback) {
                            homeback = false;
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        viewAlpha(0.7);
                        lock = false;
                        lockib.setEnabled(true);
                        wavemodle.setWorkStatus(0);
                        clickenable(false);
                        backib.setEnabled(true);
                        rockclickenable(true);
                        closebt.setEnabled(true);
                        savealltime = 0;
                        Drawable modeDrawable = getResources().getDrawable(R.drawable.choosemodeenable);
                        mode.setCompoundDrawablesWithIntrinsicBounds(null, modeDrawable, null, null);
                        mode.setTextColor(Color.parseColor("#808080"));
                        Drawable saveDrawable = getResources().getDrawable(R.drawable.wavesaveenable);
                        savebutton.setCompoundDrawablesWithIntrinsicBounds(null, saveDrawable, null, null);
                        savebutton.setTextColor(Color.parseColor("#808080"));
                        Drawable closeDrawable = getResources().getDrawable(R.drawable.waveclosechecked);
                        closebt.setCompoundDrawablesWithIntrinsicBounds(null, closeDrawable, null, null);
                        closebt.setTextColor(Color.parseColor("#e8a94f"));
                        lockib.setImageResource(R.drawable.locktrue);
                        break;
                    }
                    // The reply logged as pump closed: status becomes 5, lock is cleared and the
                    // editors are disabled. Settings and close taps check status 5 to change their
                    // behaviour.
                    case 47: {
                        Log.e(TAG, "收到关闭造浪泵命令");
                        sendTimerUtils.stopSend();
                        tiaozhengstatue = false;
                        wavemodle.setWorkStatus(5);
                        clickenable(false);
                        Drawable saveDrawable = getResources().getDrawable(R.drawable.wavesaveenable);
                        savebutton.setCompoundDrawablesWithIntrinsicBounds(null, saveDrawable, null, null);
                        savebutton.setTextColor(Color.parseColor("#808080"));
                        lockib.setImageResource(R.drawable.lockfalse);
                        lock = false;
                        Drawable closeDrawable = getResources().getDrawable(R.drawable.wavecloseenchecked);
                        closebt.setCompoundDrawablesWithIntrinsicBounds(null, closeDrawable, null, null);
                        closebt.setTextColor(Color.parseColor("#ffffff"));
                        viewAlpha(0.7);
                        setting.setAlpha(0.5f);
                        break;
                    }
                    // Full parameter read. The model is parsed, the IP address and the device id
                    // from bytes 8 to 13 are kept, editors are disabled and latches reset. Rock
                    // data is requested next, which yields command 35.
                    case 32:
                        /**
                         * 收到读取造浪泵参数的命令
                         */
                        Log.e(TAG, "收到读取造浪泵参数命令");
                        sendTimerUtils.stopSend();
                        wavemodle.readWavedata((byte[]) msg.obj);
                        wavemodle.setIpAddress(wme.getIpAddress());
                        try {
                            device_mac = new String((byte[]) msg.obj, 8, 6, "UTF-8");
                            wavemodle.setdeviceID(device_mac);
                            LogUtils.i("-----收到读取造浪泵参数命令------------------>" + device_mac);

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        clickenable(false);
                        automodeauto(false);
                        sendCode.sendReadWaveRock(wme.getChanPinCode());

                        showgroup(wavemodle);

                        Calendar calendar = Calendar.getInstance();
                        calendar.set(wavemodle.getNow_year(), wavemodle.getNow_month() - 1, wavemodle.getNow_day(), wavemodle.getNow_hour(), wavemodle.getNow_minute(), wavemodle.getNow_second());
                        // Pump clock minus phone clock. For example, a pump at 10:00:30 and a
                        // phone at 10:00:00 give a space of 30000 ms.
                        space = calendar.getTimeInMillis() - System.currentTimeMillis();
                        if (wavemodle.getWorkStatus() == 5) {
                            Drawable drawable = getResources().getDrawable(R.drawable.wavecloseenchecked);
                            closebt.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                            closebt.setTextColor(Color.parseColor("#ffffff"));
                            lockib.setImageResource(R.drawable.lockfalse);
                            setting.setAlpha(0.7f);
                            savebutton.setAlpha(0.7f);
                            mode.setAlpha(0.7f);

                        } else {
                            lockib.setEnabled(true);
                            lockib.setImageResource(R.drawable.locktrue);

                            Drawable drawable = getResources().getDrawable(R.drawable.waveclosechecked);
                            closebt.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                            closebt.setTextColor(Color.parseColor("#e8a94f"));
                            savebutton.setAlpha(1f);
                            mode.setAlpha(1f);

                        }

                        // The list of switchable panels is built here, so panel switches before
                        // the first read reply have no list to work with.
                        hiddlenview = BaseMethods.addViewList(waverockfinishlayout, waverockinglayout, waverocksettinglayout, wavesmartlayout, wavecustomlayout, wavestormlayout, waveorflowlayout, timebar, wavaseekflayout);
                        /**
                         * 在返回数据进行获取当前的时间
                         */
                        if (nowtimeTask != null) {
                            nowtimeTask.cancel();
                            nowtimeTask = null;

                        }
                        // Any previous tick task is cancelled, so repeated reads never run two
                        // clocks. The timer thread only posts to this handler, so that the views
                        // are updated on the UI thread.
                        nowtimeTask = new TimerTask() {
                            @Override
                            public void run() {
                                WAVEMAINACTIVITY_HANDLER.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Date mdata = new Date(System.currentTimeMillis() + space);
                                        //格式化时间
                                        nowhours.setText(BaseMethods.showZero(mdata.getHours()));
                                        nowminutes.setText(BaseMethods.showZero(mdata.getMinutes()));
                                        nowpoints.setText(" : ");

                                        datatext.setText((mdata).getYear() + 1900 + "/" + BaseMethods.showZero((mdata).getMonth() + 1) + "/" + BaseMethods.showZero((mdata).getDate()));


                                        // Times before the first slot's start get 24 added to the
                                        // hour, so that after-midnight times line up with slot
                                        // bounds above 1440. For example, with workTime[0] = 480,
                                        // 02:15 becomes 26 h, which is 94500 s.
                                        long temphours = Integer.parseInt(nowhours.getText().toString()) >= wavemodle.getWorkTime()[0] / 60 && !(Integer.parseInt(nowhours.getText().toString()) == wavemodle.getWorkTime()[0] / 60 && Integer.parseInt(nowminutes.getText().toString()) < wavemodle.getWorkTime()[0] % 60) ? Integer.parseInt(nowhours.getText().toString()) :
                                                24 + Integer.parseInt(nowhours.getText().toString());


                                        long minutes = temphours * 60 * 60 + (Integer.parseInt(nowminutes.getText().toString()) * 60) + mdata.getSeconds();
                                        // Flipping visibility on each 500 ms tick makes the colon
                                        // blink once per second.
                                        if (nowpoints.isShown()) {
                                            nowpoints.setVisibility(View.INVISIBLE);
                                        } else {
                                            nowpoints.setVisibility(View.VISIBLE);
                                        }
                                        turnmode(minutes, wavemodle);
                                    }
                                });

                            }
                        };
                        // Starts immediately and repeats every 500 ms on nowtimeTimer.
                        nowtimeTimer.schedule(nowtimeTask, 0, 500);

                        BaseMethods.hiddlenorshowview(BaseMethods.addViewList(timebar), timelayout, nowhours, nowpoints, nowminutes, datatext, showchoosemode);


                        LogUtils.i(TAG + "版本号：" + wavemodle.getVersionnum());
                        LogUtils.i(TAG + "工作 状态：" + wavemodle.getWorkStatus());
                        LogUtils.i(TAG + "设备ID：" + wavemodle.getdeviceID());
                        // Statuses 6 and 7 swap the mode text for an image. Other statuses leave
                        // the text as it is here; ifState restores it on heartbeat.
                        if (wavemodle.getWorkStatus() == 6) {
                            /**
                             * 画面显示：闪电
                             */
                            LogUtils.i(TAG + "闪电状态");
                            showchoosemode.setVisibility(View.GONE);
                            showchooseImagemode.setVisibility(View.VISIBLE);
                            showchooseImagemode.setBackground(getResources().getDrawable(R.drawable.flash));
                        } else if (wavemodle.getWorkStatus() == 7) {
                            /**
                             * 画面显示：云彩
                             */
                            LogUtils.i(TAG + "云彩状态");
                            showchoosemode.setVisibility(View.GONE);
                            showchooseImagemode.setVisibility(View.VISIBLE);
                            showchooseImagemode.setBackground(getResources().getDrawable(R.drawable.cloud));
                        }


                        wave_version.setText(" V " + wavemodle.getVersionnum());


                        mode1.setEnabled(true);
                        mode2.setEnabled(true);
                        mode3.setEnabled(true);
                        mode4.setEnabled(true);
                        mode5.setEnabled(true);

                        break;
                    // Adjust mode confirmed: lock is set and editors enabled at full opacity. All
                    // automode latches are set so that the clock stops moving the slot while the
                    // user edits. The save button is repainted as clean only if nothing is
                    // unsaved.
                    case 33: {
                        Log.e(TAG, "收到调整/保存某一时间段造浪泵参数命令");
                        tiaozhengstatue = true;
                        sendTimerUtils.receiveMessage(cmd);
                        automodeauto(true);
                        nowtime.setAlpha(1f);
                        viewAlpha(1.0);
                        lockib.setImageResource(R.drawable.lockdown);
                        lock = true;
                        mode.setEnabled(true);
                        savebutton.setEnabled(true);
                        Drawable modeDrawable = getResources().getDrawable(R.drawable.choosemodeunchecked);
                        mode.setCompoundDrawablesWithIntrinsicBounds(null, modeDrawable, null, null);
                        mode.setTextColor(Color.parseColor("#ffffff"));
                        clickenable(true);
                        if (savealltime == 0) {
                            Drawable saveDrawable = getResources().getDrawable(R.drawable.wavesaveunchecked);
                            savebutton.setCompoundDrawablesWithIntrinsicBounds(null, saveDrawable, null, null);
                            savebutton.setTextColor(Color.parseColor("#ffffff"));
                        }
                        break;
                    }
                    // Settings confirmed: the six values staged in WaveSettingActivity.tempdata
                    // are copied into the model, the group buttons are refreshed and that screen
                    // is closed.
                    case 34:
                        Log.e(TAG, "收到设置造浪泵选项命令");
                        sendTimerUtils.receiveMessage(cmd);
                        wavemodle.setWaveopen_A(WaveSettingActivity.tempdata[0]);
                        wavemodle.setWaveopen_B(WaveSettingActivity.tempdata[1]);
                        wavemodle.setWaveopen_C(WaveSettingActivity.tempdata[2]);
                        wavemodle.setWaveopen_D(WaveSettingActivity.tempdata[3]);
                        wavemodle.setWave_Link(WaveSettingActivity.tempdata[4]);
                        wavemodle.setTurn_Time(WaveSettingActivity.tempdata[5]);
                        showgroup(wavemodle);
                        WaveSettingActivity.activity.finish();
                        break;
                    // Time slots confirmed: the boundaries staged in newalltime become the
                    // model's. The range label is rebuilt with a % 1440 wrap. For example, 1500
                    // shows as 01:00.
                    case 17:
                    case 39:
                        LogUtils.i(TAG + "发送的数据----------------------->" + "收到设置时间段命令" + StringUtil.byte2String((byte[]) msg.obj));

                        LogUtils.i(TAG + "收到设置时间段命令");
                        ToastUtils.showToastShort(getApplicationContext(), getResources().getString(R.string.Set_success));

                        sendTimerUtils.receiveMessage(cmd);


                        wavemodle.setWorkTime(newalltime);


                        for (int i = 0; i < wavemodle.getWorkTime().length; i++) {
                            if (timestatus == i) {
                                timebt.setText(BaseMethods.showZero(wavemodle.getWorkTime()[i] % (24 * 60) / 60) + ":" + BaseMethods.showZero(wavemodle.getWorkTime()[i] % 60) + "-" + BaseMethods.showZero(wavemodle.getWorkTime()[i + 1] % (24 * 60) / 60) + ":" + BaseMethods.showZero(wavemodle.getWorkTime()[i + 1] % 60));
                                break;
                            }
                        }

                        break;
                    // Sync confirmed: the pump now follows the phone clock, so the offset becomes
                    // 0.
                    case 11:
                        LogUtils.e(TAG + "收到同步时间的指令");
                        sendTimerUtils.receiveMessage(cmd);
                        wavemodle.setSyncTag(true);
                        space = 0;
                        break;
                    // Manual time confirmed: the offset is rebuilt from the stored picker text, in
                    // which Calendar months count from 0, so "05" becomes 4. Seconds keep the
                    // phone's current value.
                    case 3:
                        Log.e(TAG, "收到设置当前时间命令");
                        wavemodle.setSyncTag(false);

                        sendTimerUtils.receiveMessage(cmd);

                        Calendar calendar2 = Calendar.getInstance();
                        calendar2.set(Integer.parseInt(allyears), Integer.parseInt(months) - 1, Integer.parseInt(days), Integer.parseInt(hours), Integer.parseInt(minutes));
                        space = calendar2.getTimeInMillis() - System.currentTimeMillis();

                        break;
                    // Byte 14 of the reply decides the next step. Only 0 leads back to the smart
                    // panel with editing re-enabled and the slot marked unsaved.
                    case 36: {
                        Log.e(TAG, "收到跳转、保存造浪泵摇摆模式下某个序号参数命令");
                        sendTimerUtils.receiveMessage(cmd);
                        if (((byte[]) msg.obj)[14] == 0) {
                            BaseMethods.hiddlenorshowview(hiddlenview, wavesmartlayout);
                            clickenable(true);
                            rockclickenable(true);
                            Drawable saveDrawable = getResources().getDrawable(R.drawable.wavesaavechecked);
                            savebutton.setCompoundDrawablesWithIntrinsicBounds(null, saveDrawable, null, null);
                            savebutton.setTextColor(Color.parseColor("#e8a94f"));
                            savealltime = 1;
                        }

                        break;
                    }

                    case 37:
                        Log.e(TAG, "收到造浪泵进入摇摆设置模式命令");
                        sendTimerUtils.receiveMessage(cmd);


                        break;
                    // Rock data read: this unlocks the lock button's handling through readrock,
                    // enables close and settings, and labels the rock radios. Status 2 or 3 also
                    // sends sendStartWave(true).
                    case 35:
                        LogUtils.i(TAG + "收到读取造浪泵摇摆模式下保存的参数命令");
                        readrock = true;
                        sendTimerUtils.stopSend();
                        wavemodle.readRockData((byte[]) msg.obj);


                        if (wavemodle.getWorkStatus() == 2 || wavemodle.getWorkStatus() == 3) {
                            sendCode.sendStartWave(true, wme.getChanPinCode());
                        }


                        closebt.setEnabled(true);
                        setting.setEnabled(true);


                        RockDataNumShow();

                        break;
                    // All slots stored: the unsaved mark is cleared and the save button returns to
                    // its plain look.
                    case 38: {
                        Log.e(TAG, "收到保存所有时间段造浪泵参数命令");
                        sendTimerUtils.receiveMessage(cmd);
                        savealltime = 0;
                        Drawable drawable = getResources().getDrawable(R.drawable.wavesaveunchecked);
                        savebutton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        savebutton.setTextColor(Color.parseColor("#ffffff"));

                        ToastUtils.showToast(WaveMainActivity.this, getString(R.string.Save_success), Toast.LENGTH_SHORT);

                        break;
                    }
                    default:
                        break;
                }


            }
        };


    }

    private String getAddress() {
        if (wavemodle.getIpAddress().length() > 0) {
        }
        String tempip = "";

        return tempip;

    }

    /**
     * Called for each heartbeat that matches the stored device id. Unlike the read reply, any
     * status other than 6 or 7 brings the text label back and hides the image.
     */
    private void ifState(int deviceState) {
        /**
         * 设备状态：6 显示闪电，7 显示云彩，其他显示模式文字
         */
        LogUtils.i(TAG + "心跳数据之状态：" + deviceState);


        if (deviceState == 6) {
            /**
             * 画面显示：闪电
             */
            showchoosemode.setVisibility(View.GONE);
            showchooseImagemode.setVisibility(View.VISIBLE);
            showchooseImagemode.setBackground(getResources().getDrawable(R.drawable.flash));
        } else if (deviceState == 7) {
            /**
             * 画面显示：云彩
             */
            showchoosemode.setVisibility(View.GONE);
            showchooseImagemode.setVisibility(View.VISIBLE);
            showchooseImagemode.setBackground(getResources().getDrawable(R.drawable.cloud));
        } else {
            showchoosemode.setVisibility(View.VISIBLE);
            showchooseImagemode.setVisibility(View.GONE);
        }

    }


}
