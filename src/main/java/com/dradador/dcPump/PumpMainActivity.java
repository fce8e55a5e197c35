/*
 * Screen that drives one pump device through byte-frame commands and mirrors its replies in the
 * shared BaseUntil.upWaterBen model, two swipeable fragments (page 0 day, page 1 night), a seek
 * arc for working strength, and lock, pumpBt and power buttons. Each resume shows a progress
 * dialog and sends a read command; the 0x10 reply decodes the device's clock, schedule, strengths
 * and name into the model, pushes it to both fragments and dismisses the dialog, while a 5-second
 * timeout on connectHandler finishes the screen if that reply never comes. Taps, arc drags and
 * fragment callbacks send commands through SendDcPumpAndEggsXorByte after setting isResume, and
 * PumpHandle applies most matching replies only while that flag is set, clearing it as it does.
 * The int flags isSwitch, isLock and isZaoLang hold power, lock and pumpBt mode state and decide
 * what each button does. onCreate must run init_handler before setView, because the fragments are
 * built with PumpHandle.
 */
package com.dradador.dcPump;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dradador.R;
import com.dradador.ZetlightMainActivity;
import com.dradador.dcPump.adapter.FragmentAdapter;
import com.dradador.dcPump.entiny.UpWaterBen;
import com.dradador.dcPump.fragment.DcPumpDayFragment;
import com.dradador.dcPump.fragment.DcPumpNightFragment;
import com.dradador.dcPump.tool.DcPumpCommunicate;
import com.dradador.dcPump.tool.MmediaPlayer;
import com.dradador.dcPump.tool.SendDcPumpAndEggsXorByte;
import com.dradador.dcPump.view.shaderSeekArc.ShaderSeekArc;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.CircularProgressBar.CustomProgressDialog;
import com.dradador.view.Popup.Error_Popup;
import com.dradador.view.Popup.view.BaseDialogWindow;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * DcPumpCommunicate supplies the onSetCurrentTime and onSetWorkTime callbacks used by the
 * fragments, and MonitoringNetwork supplies haveNetwork and noNetwork, which start arriving after
 * onResume registers this activity with BaseUntil.reciver.
 */
public class PumpMainActivity extends FragmentActivity implements View.OnClickListener, DcPumpCommunicate, NetworkToolsBroadCastReciver.MonitoringNetwork {
    private String TAG="PumpMainActivityABCD";
    /** 保存显示界面数据的handler */
    public static  Handler PumpHandle;
    //用于管理Fragment
    private FragmentAdapter fragmentAdapter;
    /**
     * Order matters: index 0 is the day fragment and index 1 the night fragment, and pageIndex,
     * the indicator dots and the ViewPager item all use these same indexes.
     */
    private ArrayList<Fragment> frgList;
    /** 白天模式 */
    private DcPumpDayFragment dayFragment;
    /** 夜晚模式 */
    private DcPumpNightFragment nightFragment;
    /** 显示当前圆形位置 */
    private TextView positionText;
    public ViewPager viewPager;
    /** 设置夜晚和白天 锁控按钮 */
    private ImageButton lockBt;
    /** 关机 */
    private ImageButton switchBT;
    /** 造浪 */
    private ImageView pumpBt;
    private ImageView DcpPumpHoem;
    /**
     * Refreshed in haveNetwork and noNetwork; onStopTrackingTouch only sends a strength command
     * while it is true.
     */
    private boolean isWiFi =false; /** 网络是否连接上*/
    /** 圆形控件  */
    private ShaderSeekArc SeekArc;
    /** 夜晚,白天 背景 */
    private LinearLayout bacLayout;
    /**
     * One-shot gate for replies: set to true right before a command is sent, and the reply cases
     * 0x03, 0x11, 0x12/0x13, 0x14 and 0x1E/0x1F apply their reply only while it is true, setting
     * it back to false. A reply that arrives with the flag false is logged at most and otherwise
     * ignored. The 0x10 case clears it too but processes its frame either way.
     */
    private boolean isResume = false;
    /**
     * Page index passed to the last onSetWorkTime call; the 0x11 reply reads it to decide whether
     * the cached start and end belong to the day or the night range.
     */
    private int pos=0;
    /** 是否关机 0开机 1 关机 */
    private int isSwitch = 0;
    /** 是否控制  0开启 1控制*/
    private int isLock=1;
    /** 是否是造浪  1普通模式 0造浪*/
    private int isZaoLang=1;
    public static final int RESULT_MAIN_CODE=1;
    /** 点点表示多少页面 */
    private LinearLayout group;
    /**
     * Two page indicator dots built in setView; the dot whose index equals pageIndex gets the
     * highlighted image in setCurrentItem.
     */
    private ImageView[] diandian;
    private TextView pump_version;
    /** 当前连接的设备代数 */
    private int WhichDevice =3;
    /** 当前页面 0白天 1晚上 */
    private int pageIndex;
    /** 发送当前页面工作力度的任务 */
    private Runnable sendLightRun;
    /** 超时后关闭进度圈并退出界面 */
    private Handler connectHandler = new Handler(){
        // Any message here ends the screen. startProgressDialog posts what=1 with a 5000 ms delay,
        // and stopProgressDialog and onPause remove it, so this runs only when no 0x10 reply stops
        // the dialog within 5 seconds of the read command.
        public void handleMessage(android.os.Message msg) {
            stopProgressDialog();
            finish();
        }
    };
    /**
     *  时间设置
     */
    private String year;
    private String month;
    private String day;
    private String hour;
    private String minute;
    /**
     * The four schedule strings are cached by onSetWorkTime and copied into the model only when
     * the 0x11 reply arrives, so the model keeps the old range if the device never answers.
     */
    private String startHour;
    private String endHour;
    private String startMinute;
    private String endMinute;
    /**
     * Played when a 0x14 reply reports that isZaoLang mode was switched on.
     */
    private MmediaPlayer mediaPlayer;
    /**
     * Null whenever no dialog is shown; stopProgressDialog drops it, so the next
     * startProgressDialog builds a fresh one.
     */
    private CustomProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content, so
        // this call has to stay above the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 取消标题
        setContentView(R.layout.pump_activity_main);

        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        Intent intent = getIntent();
        // Falls back to 0 when the extra is absent, overwriting the field's initial value of 3;
        // this value is passed with every command sent from this screen.
        WhichDevice = intent.getIntExtra(BaseUntil.HomeToActivity,0);
        // The intent must carry the device object under key "Itme": getSerializableExtra returns
        // null when it is missing, and the setters right below dereference the result.
        BaseUntil.upWaterBen = (UpWaterBen) intent.getSerializableExtra("Itme");
        // Seeds numeric clock and day/night schedule defaults so countLocation and ifState have
        // parseable values before the device's 0x10 reply overwrites them; the seeded night range
        // is the day range with start and end swapped.
        BaseUntil.upWaterBen.setYear("2007");
        BaseUntil.upWaterBen.setMonth("01");
        BaseUntil.upWaterBen.setSun("01");
        BaseUntil.upWaterBen.setHour("00");
        BaseUntil.upWaterBen.setMinute("00");
        BaseUntil.upWaterBen.setSec("00");
        BaseUntil.upWaterBen.setFacilityCurrentState(0);
        BaseUntil.upWaterBen.setDayStartHour("9");
        BaseUntil.upWaterBen.setDayStartMinute("30");
        BaseUntil.upWaterBen.setDayEndHour("18");
        BaseUntil.upWaterBen.setDayEndMinute("30");
        BaseUntil.upWaterBen.setNightStartHour("18");
        BaseUntil.upWaterBen.setNightStartMinute("30");
        BaseUntil.upWaterBen.setNightEndHour("9");
        BaseUntil.upWaterBen.setNightEndMinute("30");
        BaseUntil.APPOINTTYPE = BaseUntil.upWaterBen.getChanpingCode();

        isWiFi = NetworkToolsBroadCastReciver.isNetwork();
        // init_handler must run first because setView hands PumpHandle to both fragments, and
        // setListener must run after setView because it attaches listeners to the views setView
        // looks up.
        init_handler();
        setView();
        setListener();
    }
    /**
     * 初始化 handler
     */
    private void init_handler(){
        // A new handler is created on every onCreate and stored in the static field; each
        // message's obj is cast to byte[], so anything else posted here throws ClassCastException
        // before the switch is reached.
        PumpHandle = new Handler(){
            public void handleMessage(Message msg) {
                final byte[] data = (byte[]) msg.obj;
                // Masking keeps only the low 8 bits of the command code, so a sign-extended byte
                // such as -1 is matched as 255 and 0x1F stays 31.
                int what = msg.what & 0xff;// 与0xff，变成正整数
                switch (what) {

                    case 0x01:// 心跳
                        LogUtils.i( TAG +"---------0x01:// 心跳--------------->");
                        try {
                            if (data != null) {
                                Log.e(TAG + "", "接收到上水泵回复心跳的消息="+ BCDDecode.Bytes2HexString(data));
                                // The state byte at offset 15 moves the page and arc only while
                                // the screen is locked, so a 0x01 frame cannot pull the page away
                                // while the user is editing; a frame shorter than 16 bytes throws,
                                // and the catch below prints it.
                                if (isLock == 1 && BaseUntil.upWaterBen!=null) {
                                    ifState(data[15] );
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 0x03:// 设置设备当前时间的回复
                        // Only a reply to a time command sent from this screen (isResume true) is
                        // applied; anything else is dropped.
                        if (isResume) {
                            isResume = false;
                            LogUtils.i( TAG +"---------0x03:// 设置设备当前时间的回复------------->");
                            LogUtils.i("-------------------PumpMainActivity---------------->设置设备当前时间的回复" + StringUtil.byte2String(data));
                            sendTimerUtils.receiveMessage(msg.what);
                            try {
                                // 处理逻辑
                                if (data!=null){
                                    Log.e(TAG, "设置设备的当前时间成功");
                                    //更改显示

                                    BaseUntil.upWaterBen.setYear(year);
                                    // Copies the strings cached by onSetCurrentTime into the
                                    // model; seconds are always stored as "0" because the command
                                    // was sent with a zero seconds byte.
                                    BaseUntil.upWaterBen.setMonth(month);
                                    BaseUntil.upWaterBen.setSun(day);
                                    BaseUntil.upWaterBen.setHour(hour);
                                    BaseUntil.upWaterBen.setMinute(minute);
                                    BaseUntil.upWaterBen.setSec("0");

                                    // Both fragments are handed the same shared model so their
                                    // time displays match what was just confirmed.
                                    dayFragment.TimeUtlis.setUwb(BaseUntil.upWaterBen);
                                    nightFragment.TimeUtlis.setUwb(BaseUntil.upWaterBen);
                                }else{
                                    LogUtils.i("-------------------PumpMainActivity---------------->设置设备当前时间的回复----------------->data=null" );
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 0x10:// 读取上水泵参数命令
                        // 关闭进度圈
                        LogUtils.i( TAG +"---------0x10:// 读取上水泵参数命令--------------->");
                        sendTimerUtils.receiveMessage(msg.what);
                        // Runs before any frame check, so even a malformed 0x10 reply closes the
                        // dialog and cancels the 5-second finish timeout.
                        stopProgressDialog();
                        if (isResume) {
                            isResume = false;
                        }
                        // 处理逻辑
                        try {
                            // Frame layout used below: type at 3..6, name suffix at 8..13, date at
                            // 14..16, time at 17..19, power and wifi state at 20 and 21, schedule
                            // at 22..25, strengths and feed values at 26..29, version at 33, and a
                            // variable text part from 34 on.
                            if (data!=null && data.length >= 34) {
                                // The length field at bytes 1..2 minus 32 gives the size of the
                                // text part after offset 34; for example a field of 50 means 18
                                // text bytes at 34..51, so the frame must be at least 52 bytes
                                // long or the next check rejects it.
                                int EnclosureNum = BCDDecode.byteToInt(data[1], data[2]) -32;
                                if (EnclosureNum < 0 || EnclosureNum > data.length - 34) {
                                    // This break leaves the whole switch case, so a frame failing
                                    // a check changes nothing in the model or the UI.
                                    break;
                                }
                                //蓝牙发过来的
                                byte[] bt_name = new byte[6];
                                // Six bytes at offsets 8..13 decoded as UTF-8 become the suffix
                                // appended after an underscore to the displayed device name.
                                System.arraycopy( data, 8, bt_name, 0, 6);
                                String Bt_name = new String(bt_name,"UTF-8");
                                //当前系统时间
                                byte[] SystemData = new byte[3];
                                byte[] SystemTime= new byte[3];
                                // Three BCD bytes of date (year, month, day) followed by three of
                                // time (hour, minute, second).
                                System.arraycopy( data, 14, SystemData, 0, 3);
                                System.arraycopy(data, 17, SystemTime, 0, 3);
                                //分时时间段
                                byte[] FinalData = new byte[4];
                                // Four BCD bytes: day start hour, day start minute, day end hour,
                                // day end minute.
                                System.arraycopy(data, 22, FinalData, 0, 4);
                                //获取后面数据
                                byte[] Data = new byte[EnclosureNum];
                                System.arraycopy( data, 34, Data, 0, EnclosureNum);
                                // The text part is comma separated: field 0 is the name with its
                                // first and last characters stripped later, field 1 is the
                                // password.
                                String[] DataStr = new String(Data,"UTF-8").split(",");
                                // At least two fields are needed, and field 0 must have two
                                // characters so substring(1, length-1) on it cannot throw.
                                if (DataStr.length < 2 || DataStr[0].length() < 2) {
                                    break;
                                }
                                //type类型
                                byte[] Types = new byte[4];
                                // The four type bytes are kept as a hex string and become both the
                                // product code and BaseUntil.APPOINTTYPE.
                                System.arraycopy(data, 3, Types, 0, 4);
                                String type = BCDDecode.Bytes2HexString(Types);
                                //软件版本
                                int Edition = Integer.valueOf(BCDDecode.BCD2Hex(data[33]));
                                String verSION = Edition/10+"."+Edition%10;
                                //保存时间日期
                                if (SystemData[0]>=0&&SystemData[1]>=0&&SystemData[2]>=0&&SystemTime[0]>=0&&SystemTime[1]>=0&&SystemTime[2]>=0){
                                     // Java bytes are signed, so the check above rejects any date
                                     // or time byte of 0x80 or more and falls back to fixed
                                     // defaults; the two-digit year is padded by format2LenStr so
                                     // a single-digit year keeps its leading zero after the "20"
                                     // prefix.
                                     BaseUntil.upWaterBen.setYear("20"+format2LenStr(BCDDecode.BCD2Hex(SystemData[0])));
                                     BaseUntil.upWaterBen.setMonth(String.valueOf(BCDDecode.BCD2Hex(SystemData[1])));
                                     BaseUntil.upWaterBen.setSun(String.valueOf(BCDDecode.BCD2Hex(SystemData[2])));
                                     BaseUntil.upWaterBen.setHour(String.valueOf(BCDDecode.BCD2Hex(SystemTime[0])));
                                     BaseUntil.upWaterBen.setMinute(String.valueOf(BCDDecode.BCD2Hex(SystemTime[1])));
                                     BaseUntil.upWaterBen.setSec(String.valueOf(BCDDecode.BCD2Hex(SystemTime[2])));
                                }else {
                                    // Fallback used when any date or time byte is negative.
                                    BaseUntil.upWaterBen.setYear("2000");
                                    BaseUntil.upWaterBen.setMonth("01");
                                    BaseUntil.upWaterBen.setSun("01");
                                    BaseUntil.upWaterBen.setHour("00");
                                    BaseUntil.upWaterBen.setMinute("00");
                                    BaseUntil.upWaterBen.setSec("00");
                                }
                                //保存type类型
                                BaseUntil.upWaterBen.setChanpingCode(type);
                                // The static copy is refreshed together with the model so later
                                // reads of APPOINTTYPE see this device's type.
                                BaseUntil.APPOINTTYPE=type;
                                //保存设备开关的状态
                                BaseUntil.upWaterBen.setFacilityCurrentState(data[20]);
                                //保存wifi的状态
                                BaseUntil.upWaterBen.setFacilityWifiState(data[21]);

                                //保存分时时间段
                                BaseUntil.upWaterBen.setDayStartHour(String.valueOf(BCDDecode.BCD2Hex(FinalData[0])));
                                BaseUntil.upWaterBen.setDayStartMinute(String.valueOf(BCDDecode.BCD2Hex(FinalData[1])));
                                BaseUntil.upWaterBen.setDayEndHour(String.valueOf(BCDDecode.BCD2Hex(FinalData[2])));
                                BaseUntil.upWaterBen.setDayEndMinute(String.valueOf(BCDDecode.BCD2Hex(FinalData[3])));

                                // The device stores only the day range; the night range is that
                                // range reversed, so a day of 9:30 to 18:30 yields a night of
                                // 18:30 to 9:30.
                                BaseUntil.upWaterBen.setNightStartHour(String.valueOf(BCDDecode.BCD2Hex(FinalData[2]))) ;
                                BaseUntil.upWaterBen.setNightStartMinute(String.valueOf(BCDDecode.BCD2Hex(FinalData[3])));
                                BaseUntil.upWaterBen.setNightEndHour(String.valueOf(BCDDecode.BCD2Hex(FinalData[0])));
                                BaseUntil.upWaterBen.setNightEndMinute(String.valueOf(BCDDecode.BCD2Hex(FinalData[1])));
                                //保存功率和强度
                                BaseUntil.upWaterBen.setDayPotency(BCDDecode.BCD2Hex(data[26]));
                                // The day strength (offset 26) is set on the line above; these are
                                // the night strength, feed time and feed strength from offsets
                                // 27..29, each decoded from BCD.
                                BaseUntil.upWaterBen.setNightPotency(BCDDecode.BCD2Hex(data[27]));
                                BaseUntil.upWaterBen.setFeedTime(BCDDecode.BCD2Hex(data[28]));
                                BaseUntil.upWaterBen.setFeedPotency(BCDDecode.BCD2Hex(data[29]));
                                //软件版本
                                BaseUntil.upWaterBen.setSoftwareVersions(verSION);
                                //显示版本号
                                pump_version.setText(String.format(" V %s", verSION));
                                //蓝牙的名称
                                BaseUntil.upWaterBen.setChangeName(DataStr[0].substring(1,DataStr[0].length()-1)+"_"+ Bt_name);
                                //保存普通模式密码
                                BaseUntil.upWaterBen.setPassword(DataStr[1]);
                                //更改fragment的值
                                BaseUntil.upWaterBen.setIsUpdate(true);
                                LogUtils.i("-------------------PumpMainActivity------------0x10---->"+BaseUntil.upWaterBen.toString());
                                LogUtils.i("-------------------PumpMainActivity------------0x10---->"+ StringUtil.byte2String(data));
                                dayFragment.TimeUtlis.setUwb(BaseUntil.upWaterBen);
                                nightFragment.TimeUtlis.setUwb(BaseUntil.upWaterBen);
                                // Applies the power/mode byte from offset 20 to the UI; if it is
                                // 0x05 this also sends a command and sets isResume.
                                ifState(BaseUntil.upWaterBen.getFacilityCurrentState());
                            }

                        } catch (UnsupportedEncodingException e) {
                            // Only the checked encoding exception is caught in this case; runtime
                            // exceptions thrown inside the block, for example from parsing in
                            // ifState, are not caught here.
                            e.printStackTrace();
                        }
                        break;
                    // Reply to a schedule command sent by onSetWorkTime; the cached strings are
                    // applied according to the page they were entered on.
                    case 0x11:// 设置白天时间
                        LogUtils.i( TAG +"---------0x11:// 设置白天时间段回复的处理------------->");
                        LogUtils.i( TAG +"----------------------------------->设置白天时间段回复的处理"+ StringUtil.byte2String(data));
                        sendTimerUtils.receiveMessage(msg.what);
                        if (isResume) {
                            isResume = false;

                            // 处理逻辑
                            try {
                                if (data!=null){
                                    Log.e(TAG, "设置白天的工作时间段成功");
                                    //修该分时时间段
                                    if (pos == 0) {
                                        // Day page: the entered range is the day range and the
                                        // night range is its reverse, e.g. entered 8:00 to 20:00
                                        // gives a night of 20:00 to 8:00.
                                        BaseUntil.upWaterBen.setDayStartHour(startHour);
                                        BaseUntil.upWaterBen.setDayStartMinute(startMinute);
                                        BaseUntil.upWaterBen.setDayEndHour(endHour);
                                        BaseUntil.upWaterBen.setDayEndMinute(endMinute);

                                        BaseUntil.upWaterBen.setNightStartHour( endHour) ;
                                        BaseUntil.upWaterBen.setNightStartMinute( endMinute);
                                        BaseUntil.upWaterBen.setNightEndHour( startHour);
                                        BaseUntil.upWaterBen.setNightEndMinute( startMinute);
                                    } else {
                                        // Night page: the entered range is the night range, so the
                                        // day range is its reverse, e.g. entered 20:00 to 8:00
                                        // gives a day of 8:00 to 20:00; onSetWorkTime sent the
                                        // same swapped order to the device.
                                        BaseUntil.upWaterBen.setDayStartHour(endHour);
                                        BaseUntil.upWaterBen.setDayStartMinute(endMinute);
                                        BaseUntil.upWaterBen.setDayEndHour(startHour);
                                        BaseUntil.upWaterBen.setDayEndMinute(startMinute);

                                        BaseUntil.upWaterBen.setNightStartHour( startHour) ;
                                        BaseUntil.upWaterBen.setNightStartMinute( startMinute);
                                        BaseUntil.upWaterBen.setNightEndHour( endHour);
                                        BaseUntil.upWaterBen.setNightEndMinute( endMinute);
                                    }
                                   //更改fragment的值
                                    dayFragment.TimeUtlis.setUwb(BaseUntil.upWaterBen);
                                    nightFragment.TimeUtlis.setUwb(BaseUntil.upWaterBen);
                                    LogUtils.i("-----PumpMainActivity----------------->白天时间"+BaseUntil.upWaterBen.getDayStartHour()+":"+BaseUntil.upWaterBen.getDayStartMinute()+"-"+BaseUntil.upWaterBen.getDayEndHour()+":"+BaseUntil.upWaterBen.getDayEndMinute());
                                    LogUtils.i("-----PumpMainActivity----------------->晚上时间"+BaseUntil.upWaterBen.getNightStartHour()+":"+BaseUntil.upWaterBen.getNightStartMinute()+"-"+BaseUntil.upWaterBen.getNightEndHour()+":"+BaseUntil.upWaterBen.getNightEndMinute());

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Strength replies only clear isResume; the model already holds the new
                    // strength because onProgressChanged writes it while the arc moves.
                    case 0x12:// 白天的工作力度设置
                    case 0x13:// 晚上的工作力度设置
                        LogUtils.i( TAG +"---------0x12:// 白天的工作力度设置------------->");
                        LogUtils.i( TAG +"---------0x13:// 晚上的工作力度设置------------->");
                        sendTimerUtils.receiveMessage(msg.what);
                        if (isResume) {
                            isResume = false;
                            // 处理逻辑
                            try {
                                if (data!=null){
                                    Log.e(TAG, "设置晚上或白天的工作力度成功");


                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // The mode byte at offset 14 says whether isZaoLang mode is now off (0) or on
                    // (1); any other value leaves the UI unchanged.
                    case 0x14:// 造浪命令
                        LogUtils.i( TAG +"---------0x14:// 造浪命令------------>");
                        sendTimerUtils.receiveMessage(msg.what);
                        if (isResume) {
                            isResume = false;
                            // 处理逻辑
                            try {
                                if (data!=null){
                                    // Masking compares the byte as unsigned, so only a real 0 or 1
                                    // matches.
                                    if ((data[14]&0XFF)==0){
                                        Log.e(TAG, "退出了造浪模式");
                                        // Turning the mode off restores the normal icons but does
                                        // not unlock: the arc and time editing stay disabled until
                                        // the lock button is pressed again.
                                        isZaoLang=1;
                                        pumpBt.setImageDrawable(getResources().getDrawable(R.drawable.pump_selector));
                                        lockBt.setImageDrawable(getResources().getDrawable(R.drawable.lock_selector));
                                    }else if ((data[14]&0XFF)==1){
                                        // Turning the mode on plays the sound, locks editing and
                                        // forces isLock to 1, so lock button taps show a toast
                                        // while isZaoLang is 0.
                                        mediaPlayer.play();
                                        isZaoLang=0;
                                        Log.e(TAG, "进入了造浪模式");
                                        //禁止时间变动
                                        dayFragment.setTimeEnabled(false);
                                        nightFragment.setTimeEnabled(false);
                                        //禁止强度改变
                                        pumpBt.setImageDrawable(getResources().getDrawable(R.drawable.kaipump_selector));
                                        lockBt.setImageDrawable(getResources().getDrawable(R.drawable.lock_selector_false));
                                        isLock=1;
                                        SeekArc.setEnabled(false);
                                        //设置透明度
                                        SeekArc.setAlpha(0.5f);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Both power replies reset isLock and isZaoLang to 1 and leave the arc and
                    // time editing disabled; they differ only in isSwitch and the icons, so even
                    // after power-on the user must unlock before editing.
                    case 0x1E:// 开启命令
                    case 0x1F:// 关机命令设置
                        LogUtils.i( TAG +"---------0x1F:// 关机命令设置------------->");
                        LogUtils.i( TAG +"---------0x1E:// 开机命令设置------------->");
                        sendTimerUtils.receiveMessage(msg.what);
                        if (isResume) {
                            isResume = false;
                            // 处理逻辑
                            try {
                                if (data!=null){
                                    if (what==0x1F){
                                        Log.e(TAG, "接收关机命令成功");
                                        isSwitch=1;
                                        isLock=1;
                                        isZaoLang=1;
                                        //禁止时间变动
                                        dayFragment.setTimeEnabled(false);
                                        nightFragment.setTimeEnabled(false);
                                        switchBT.setImageResource(R.drawable.off_selector);
                                        pumpBt.setImageDrawable(getResources().getDrawable(R.drawable.pump_selector_false));
                                        lockBt.setImageDrawable(getResources().getDrawable(R.drawable.lock_selector_false));
                                        SeekArc.setEnabled(false);
                                        //设置透明度
                                        SeekArc.setAlpha(0.5f);
                                        positionText.setAlpha(0.5f);
                                    }else if (what==0x1E){
                                        // Power-on sets isSwitch to 0, which the lock and pumpBt
                                        // buttons require before they act.
                                        Log.e(TAG, "接收开启命令成功");
                                        isSwitch=0;
                                        isLock=1;
                                        isZaoLang=1;
                                        switchBT.setImageResource(R.drawable.on_selector);
                                        pumpBt.setImageDrawable(getResources().getDrawable(R.drawable.pump_selector));
                                        lockBt.setImageDrawable(getResources().getDrawable(R.drawable.lock_selector));
                                        //禁止时间变动
                                        dayFragment.setTimeEnabled(false);
                                        nightFragment.setTimeEnabled(false);
                                        SeekArc.setEnabled(false);
                                        SeekArc.setAlpha(0.5f);
                                        positionText.setAlpha(0.5f);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Maps a device state byte to the UI: 0x00 and 0x01 force the day or night page, 0x02 to 0x04
     * pick the page from the clock via countLocation and then apply that state's extra changes,
     * and 0x05 sends a command; other values do nothing.
     */
    protected void ifState(int state) {
        switch (state & 0XFF) {
            case 0x00:// 白天
                LogUtils.i( TAG +"-------------0x00:// 白天");
                pageIndex=0;
                SeekArc.setProgress(BaseUntil.upWaterBen.getDayPotency());
                positionText.setText(""+(int) BaseUntil.upWaterBen.getDayPotency());
                // setCurrentItem is called explicitly because ViewPager only fires onPageSelected
                // when the page really changes, and during setView the page listener is not
                // attached yet.
                viewPager.setCurrentItem(0);
                setCurrentItem();
                break;
            case 0x01:// 晚上
                LogUtils.i( TAG +"----------------0x01:// 晚上");
                pageIndex=1;
                SeekArc.setProgress(BaseUntil.upWaterBen.getNightPotency());
                positionText.setText(""+(int) BaseUntil.upWaterBen.getNightPotency());
                viewPager.setCurrentItem(1);
                setCurrentItem();
                break;
            case 0x02:// 造浪
                LogUtils.i( TAG +"------------------0x02:// 造浪");
                // countLocation runs first so the page and strength follow the schedule before the
                // state-specific button changes are applied.
                countLocation();
                isZaoLang=0;
                pumpBt.setImageDrawable(getResources().getDrawable(R.drawable.kaipump_selector));
                lockBt.setImageDrawable(getResources().getDrawable(R.drawable.lock_selector_false));
                isLock=1;
                SeekArc.setEnabled(false);
                break;
            case 0x03:// 喂养
                LogUtils.i( TAG +"----------------------0x03:// 喂养");
                countLocation();
                break;
            case 0x04:// 关机
                LogUtils.i( TAG +"----------------------0x04:// 关机");
                countLocation();
                isSwitch=1;
                switchBT.setImageResource(R.drawable.off_selector);
                // The power button stays enabled and fully opaque so the device can be switched
                // back on from this state.
                switchBT.setEnabled(true);
                switchBT.setAlpha(1.0f);
                pumpBt.setImageDrawable(getResources().getDrawable(R.drawable.pump_selector_false));
                lockBt.setImageDrawable(getResources().getDrawable(R.drawable.lock_selector_false));
                isLock=1;
                SeekArc.setEnabled(false);
                SeekArc.setAlpha(0.5f);
                break;
            case 0x05:// 编辑状态
                LogUtils.i( TAG +"----------------------0x05:// 编辑状态");
                //发送编辑命令
                isResume=true;
                // Sends sendONorOFFCmd with 1, the same command the lock button sends when
                // re-locking and onPause sends while unlocked; isResume is set first so the
                // 0x1E/0x1F reply is applied.
                SendDcPumpAndEggsXorByte.sendONorOFFCmd(1,BaseUntil.upWaterBen.getAddress(),WhichDevice);
                break;

            default:
                break;
        }
    }

    /**
     * 判断时间
     */
    private void countLocation() {
        //获取当前时间
        int hour = Integer.parseInt(BaseUntil.upWaterBen.getHour());
        // Every field read here must parse as an int or Integer.parseInt throws
        // NumberFormatException; onCreate seeds numeric strings so calls made before the first
        // 0x10 reply have values to parse.
        int minute = Integer.parseInt(BaseUntil.upWaterBen.getMinute());

        //获取分时时间段
        int StarttimeHour = Integer.parseInt( BaseUntil.upWaterBen.getDayStartHour());
        int StarttimeMinute= Integer.parseInt( BaseUntil.upWaterBen.getDayStartMinute());
        int EndtimeHour = Integer.parseInt( BaseUntil.upWaterBen.getDayEndHour());
        int EndtimeMinute= Integer.parseInt( BaseUntil.upWaterBen.getDayEndMinute());
        // Times are converted to minutes since midnight, e.g. 9:30 becomes 570 and 18:30 becomes
        // 1110.
        int StartTime = StarttimeHour*60+StarttimeMinute;
        int EndTime = EndtimeHour*60+EndtimeMinute;
        int StarttimeHour2 = Integer.parseInt( BaseUntil.upWaterBen.getNightStartHour());
        int StarttimeMinute2 = Integer.parseInt( BaseUntil.upWaterBen.getNightStartMinute());
        int EndTime1Hour2 = Integer.parseInt( BaseUntil.upWaterBen.getNightEndHour());
        int EndTime1Minute2= Integer.parseInt( BaseUntil.upWaterBen.getNightEndMinute());
        int StartTime2 = StarttimeHour2*60+StarttimeMinute2;
        int EndTime2 = EndTime1Hour2*60+EndTime1Minute2;
        /** 判断是否 是晚上的时间段 或 白天时间段*/
        if (StartTime>EndTime){
            // A range that ends past midnight gets its end moved into the next day, e.g. night
            // 18:30 to 9:30 becomes 1110 to 2010.
            EndTime+=1440;
        }
        if (StartTime2>EndTime2){
            EndTime2+=1440;
        }
        // One minute is subtracted, so a time equal to a range's start counts as the other range.
        // With day 570..1110 and night 1110..2010 at 9:30: current is 569, below 570, so it wraps
        // to 2009, which is not before the day end 1110; nightTime wraps the same way to 2009,
        // which lies inside 1110..2010, so the night page is chosen.
        int currentTime = hour*60+minute-1;
        int nightTime = currentTime;
        // The clock is wrapped relative to each period's start. If it falls in neither range, the
        // page and arc stay as they are.
        if (StartTime>currentTime){
            currentTime+=1440;
        }
        if (StartTime2>nightTime){
            nightTime+=1440;
        }
        // A day range that also matches wins, because the night test is reached only through the
        // else.
        if (StartTime<=currentTime && EndTime>currentTime) { //白天时间
            pageIndex = 0;
            viewPager.setCurrentItem(0);
            SeekArc.setProgress(BaseUntil.upWaterBen.getDayPotency());
            positionText.setText(""+(int) BaseUntil.upWaterBen.getDayPotency());
            setCurrentItem();
        } else if (StartTime2<=nightTime && EndTime2>nightTime){ //晚上时间
            pageIndex = 1;
            viewPager.setCurrentItem(1);
            SeekArc.setProgress(BaseUntil.upWaterBen.getNightPotency());
            positionText.setText(""+(int) BaseUntil.upWaterBen.getNightPotency());
            setCurrentItem();
        }
    }

    /**
     * Highlights the dot for pageIndex and resets the other, then updates the background and arc
     * for that page.
     */
    private void setCurrentItem() {
        for (int i = 0; i < diandian.length; i++) {
            if (i == pageIndex) {
                diandian[i].setImageResource(R.drawable.guide_indicator);
            } else {
                diandian[i].setImageResource(R.drawable.mlsw);
            }
        }
        setPagerIndex();
    }

    private void setPagerIndex() {
        if (pageIndex == 0) {
            bacLayout.setBackgroundResource(R.drawable.dcpump_daybac);
            // Both pages use the day start hour as the guard before refreshing the arc and number
            // from the stored strength.
            if (BaseUntil.upWaterBen.getDayStartHour()!=null){
                SeekArc.setProgress(BaseUntil.upWaterBen.getDayPotency());
                positionText.setText(""+(int) BaseUntil.upWaterBen.getDayPotency());
            }

        } else if (pageIndex == 1) {
            bacLayout.setBackgroundResource(R.drawable.dcpump_wanshangbac);
            if (BaseUntil.upWaterBen.getDayStartHour()!=null){
                SeekArc.setProgress(BaseUntil.upWaterBen.getNightPotency());
                positionText.setText(""+(int) BaseUntil.upWaterBen.getNightPotency());
            }

        }
    }
    /**
     * 设置监听事件
     */
    private void setListener() {
        lockBt.setOnClickListener(this);
        pumpBt.setOnClickListener(this);
        switchBT.setOnClickListener(this);
        DcpPumpHoem.setOnClickListener(this);
            // Swiping pages keeps pageIndex, the dots, the background and the arc in step with the
            // visible page.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int pos) {
                    pageIndex = pos;
                    setCurrentItem();
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            // While unlocked, touching the pager cancels any pending strength send and lifting the
            // finger schedules sendLightRun 230 ms later, so after a swipe the strength of the
            // newly selected page is sent; while locked nothing is queued.
            viewPager.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    if (isLock==0){
                        if (sendLightRun!=null)
                            PumpHandle.removeCallbacks(sendLightRun);
                    }

                } else if (event.getAction() == MotionEvent.ACTION_UP){
                    if (isLock==0){
                        if (isLock==0)
                            PumpHandle.postDelayed(sendLightRun,230);
                    }

                }
                // Returning false leaves the touch for ViewPager, so swiping keeps working.
                return false;
            });
        //设置进度条监听事件
        SeekArc.setOnSeekArcChangeListener(new ShaderSeekArc.OnSeekArcChangeListener() {
            // On release the pending send is cancelled and, if unlocked, the current page's
            // strength is sent at once; with isWiFi false nothing is sent, though
            // onProgressChanged has already changed the model.
            @Override
            public void onStopTrackingTouch(ShaderSeekArc seekArc) {
                if (isWiFi){
                        if (sendLightRun != null)
                            PumpHandle.removeCallbacks(sendLightRun);
                        if (isLock==0)
                            PumpHandle.post(sendLightRun);
                }
            }

            @Override
            public void onStartTrackingTouch(ShaderSeekArc seekArc) {
            }

            @Override
            public void onProgressChanged(ShaderSeekArc seekArc, float progress) {
                // "%.0f" rounds to the nearest whole number, e.g. 42.6 shows and stores 43; the
                // cast to byte keeps only the low 8 bits of the parsed value.
                positionText.setText(String.format("%.0f", progress));
                if (pageIndex == 0){
                    BaseUntil.upWaterBen.setDayPotency((byte)Integer.parseInt(String.format("%.0f", progress)));
                }else if (pageIndex == 1){
                    BaseUntil.upWaterBen.setNightPotency((byte)Integer.parseInt(String.format("%.0f", progress)));
                }

            }
        });
    }
    /**
     * 初始化界面
     */
    private void setView() {
        // The player is created once per onCreate with the raw sound resource played on the 0x14
        // reply.
        mediaPlayer = new MmediaPlayer(PumpMainActivity.this,R.raw.hailang);
        SeekArc = (ShaderSeekArc) findViewById(R.id.ShaderSeekArc);
        TextView titleTextView = (TextView) findViewById(R.id.TitleText);
        // The name built from the 0x10 reply wins; before one is set the device's facility name is
        // shown.
        if (BaseUntil.upWaterBen.getChangeName() == null) {
            titleTextView.setText(BaseUntil.upWaterBen.getFacilityName());
        } else {
            titleTextView.setText(BaseUntil.upWaterBen.getChangeName());
        }
        // The arc starts disabled and half transparent; only unlocking with the lock button
        // enables it.
        SeekArc.setEnabled(false);
        //设置透明度
        SeekArc.setAlpha(0.5f);
        positionText = (TextView) findViewById(R.id.positionText);
        //设置透明度
        positionText.setAlpha(0.5f);
        viewPager = (ViewPager) findViewById(R.id.ViewPager);
        lockBt = (ImageButton) findViewById(R.id.LockBt);
        pumpBt = (ImageView) findViewById(R.id.pumpBt);
        bacLayout = (LinearLayout) findViewById(R.id.bacLayout);
        DcpPumpHoem = (ImageView) findViewById(R.id.Hoem);
        pump_version = (TextView)findViewById(R.id.pump_version);
        findViewById(R.id.Image).setVisibility(View.GONE);
        switchBT = (ImageButton) findViewById(R.id.switchBT);
        positionText.setText(String.format("%.0f", SeekArc.getProgress()));

        //根据点点图片的个数加入ImageView
        group = (LinearLayout) findViewById(R.id.ll_viewGroup);
        // Two dots, one per fragment; dot 0 starts highlighted to match the day page shown first.
        diandian = new ImageView[2];
        for (int i = 0; i < diandian.length; i++) {
            diandian[i] = new ImageView(PumpMainActivity.this);
            if (i == 0) {
                diandian[i].setImageResource(R.drawable.guide_indicator);
                group.addView(diandian[i]);
            } else if (i != diandian.length) {
                diandian[i].setImageResource(R.drawable.mlsw);
                group.addView(diandian[i]);
            }
            diandian[i].setPadding(8, 8, 8, 8);
        }
        // Both fragments get the handler created in init_handler, which is why init_handler must
        // run before this method.
        dayFragment = new DcPumpDayFragment(PumpHandle);
        nightFragment = new DcPumpNightFragment(PumpHandle);
        frgList = new ArrayList<>();
        frgList.add(dayFragment);
        frgList.add(nightFragment);
        // The adapter's page order comes from frgList, so page 0 is the day fragment and page 1
        // the night fragment.
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), frgList);
        viewPager.setAdapter(fragmentAdapter);

        // Shared send task used by the pager touch listener and the arc listener: it sets
        // isResume, sends the strength of the page in pageIndex and tells that page's TimeUtlis
        // the position.
        sendLightRun=new Runnable() {
                @Override
                public void run() {
                    isResume=true;
                    if (pageIndex==0){
                        SendDcPumpAndEggsXorByte.sendDayOrNightCmd(pageIndex, BaseUntil.upWaterBen.getDayPotency(), BaseUntil.upWaterBen.getAddress(),WhichDevice);
                        dayFragment.TimeUtlis.setPosition(pageIndex);
                    }else if (pageIndex==1){
                        SendDcPumpAndEggsXorByte.sendDayOrNightCmd(pageIndex, BaseUntil.upWaterBen.getNightPotency(), BaseUntil.upWaterBen.getAddress(),WhichDevice);
                        nightFragment.TimeUtlis.setPosition(pageIndex);
                    }
                }
            };
        // Starts on the day page with the seeded day strength; the real page is chosen once the
        // 0x10 reply arrives and calls ifState with the device state.
        ifState(0);
    }
    /**
     * 暂停的时候
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (connectHandler != null) {
            // Cancels the pending 5-second finish so the screen is not closed while it is in the
            // background.
            connectHandler.removeCallbacksAndMessages(null);
        }
        // While unlocked, pausing sends the same command the lock button sends when re-locking;
        // isLock itself and the UI are left unchanged here.
        if (isLock==0){
            isResume = true;
            SendDcPumpAndEggsXorByte.sendONorOFFCmd(1,BaseUntil.upWaterBen.getAddress(), WhichDevice);
        }
    }

    /**
     * 当Activity可以显示
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Every resume clears the comparison list, registers this activity as current and as the
        // network listener, then re-reads the device.
        BaseUntil.DcPumpCompareList.clear();
        BaseUntil.CURRENT_ACTIVITY = "PumpMainActivity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL=this;
        BaseUntil.reciver.setmListener(this);
        /**
         * 进度圈显示
         */
        startProgressDialog();
        // The read command is sent after the dialog is shown, so the 5-second timeout posted by
        // startProgressDialog also covers this request; the 0x10 reply cancels it.
        SendDcPumpAndEggsXorByte.sendReadUPWaterPumpCmd(BaseUntil.upWaterBen.getAddress(),BaseUntil.upWaterBen.getChanpingCode(),WhichDevice);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.Hoem) {// 返回主界面
            finish();
        } else if (id == R.id.LockBt) {// 控制时裢按钮
                // The lock button acts only when powered on (isSwitch 0) and with isZaoLang at 1;
                // otherwise a toast explains why editing is blocked.
                if (isSwitch==0){
                    if (isZaoLang==1) {
                        // Re-locking sends the command and updates the UI immediately, without
                        // waiting for the reply; the reply to this command is the 0x1E/0x1F case.
                        if (isLock == 0) {// 已解锁 重新锁定
                            isResume = true;
                            SendDcPumpAndEggsXorByte.sendONorOFFCmd(1, BaseUntil.upWaterBen.getAddress(), WhichDevice);
                            //禁止时间变动
                            dayFragment.setTimeEnabled(false);
                            nightFragment.setTimeEnabled(false);
                            lockBt.setImageDrawable(getResources().getDrawable(R.drawable.lock_selector));
                            isLock = 1;
                            SeekArc.setEnabled(false);
                            //设置透明度
                            SeekArc.setAlpha(0.5f);
                            positionText.setAlpha(0.5f);

                        } else if (isLock == 1) {// 锁定状态 解锁
                            // Unlocking sends the current page's strength and enables the arc and
                            // time editing right away; isLock flips to 0 locally, not on the
                            // reply.
                            if (pageIndex == 0) {
                                isResume = true;
                                SendDcPumpAndEggsXorByte.sendDayOrNightCmd(pageIndex, BaseUntil.upWaterBen.getDayPotency(), BaseUntil.upWaterBen.getAddress(), WhichDevice);
                            } else if (pageIndex == 1) {
                                isResume = true;
                                SendDcPumpAndEggsXorByte.sendDayOrNightCmd(pageIndex, BaseUntil.upWaterBen.getNightPotency(), BaseUntil.upWaterBen.getAddress(), WhichDevice);
                            }
                            //允许时间变动
                            dayFragment.setTimeEnabled(true);
                            nightFragment.setTimeEnabled(true);
                            lockBt.setImageDrawable(getResources().getDrawable(R.drawable.kailock_selector));
                            isLock = 0;
                            SeekArc.setEnabled(true);
                            //设置透明度
                            SeekArc.setAlpha(1.0f);
                            positionText.setAlpha(1.0f);
                        }
                    }else {
                        ToastUtils.showToast(this,getResources().getString(R.string.Wave_mode_is_currently_being_built_can_not_be_edited), Toast.LENGTH_LONG);
                    }
                }else {
                    ToastUtils.showToast(this,getResources().getString(R.string.Equipment_has_been_shut_down), Toast.LENGTH_LONG);
                }

        } else if (id == R.id.pumpBt) {// 控造浪命令
                    // Both branches send the current isZaoLang value; the flag changes only when
                    // the 0x14 reply arrives, so repeated taps before that reply resend the same
                    // value.
                    if (isSwitch==0){
                        if (isZaoLang==0){
                            isResume=true;
                            SendDcPumpAndEggsXorByte.sendZaoLangCmd(isZaoLang, BaseUntil.upWaterBen.getAddress(), WhichDevice);

                        }else if (isZaoLang == 1) {
                            isResume=true;
                            SendDcPumpAndEggsXorByte.sendZaoLangCmd(isZaoLang, BaseUntil.upWaterBen.getAddress(), WhichDevice);
                        }
                    }else {
                        ToastUtils.showToastLong(this,getResources().getString(R.string.Equipment_has_been_shut_down));
                    }

        } else if (id == R.id.switchBT) { //开关按钮
                    // The current isSwitch is sent and the flag is changed only by the 0x1E/0x1F
                    // reply.
                    if (isSwitch == 0) {
                        isResume = true;
                        SendDcPumpAndEggsXorByte.sendONorOFFCmd(isSwitch, BaseUntil.upWaterBen.getAddress(), WhichDevice);
                    } else if (isSwitch == 1) {
                        // When isSwitch is 1 the UI is also re-locked immediately, before any
                        // reply arrives.
                        isResume = true;
                        SendDcPumpAndEggsXorByte.sendONorOFFCmd(isSwitch, BaseUntil.upWaterBen.getAddress(), WhichDevice);
                        //禁止时间变动
                        dayFragment.setTimeEnabled(false);
                        nightFragment.setTimeEnabled(false);
                        lockBt.setImageDrawable(getResources().getDrawable(R.drawable.lock_selector));
                        isLock = 1;
                        SeekArc.setEnabled(false);
                        //设置透明度
                        SeekArc.setAlpha(0.5f);
                        positionText.setAlpha(0.5f);
                    }
        }
    }
    /**
     * 时间的设置
     *
     * @param year
     * @param month
     * @param day
     * @param hour
     * @param min
     * @param msg
     */
    @Override
    public void onSetCurrentTime(int year, int month,
                                 int day, int hour, int min, String msg) {
        //设置时间
        this.year = msg.substring(0, msg.indexOf("-"));
        // The display strings are cut from msg in the form year-month-day,hour:minute using the
        // first '-', last '-', last ',' and last ':'; a message without those separators throws
        // from substring.
        this.month = msg.substring(msg.indexOf("-") + 1, msg.lastIndexOf("-"));
        this.day = msg.substring(msg.lastIndexOf("-") + 1, msg.lastIndexOf(","));
        this.hour = msg.substring(msg.lastIndexOf(",") + 1, msg.lastIndexOf(":"));
        this.minute = msg.substring(msg.lastIndexOf(":") + 1, msg.length());
        isResume = true;
        // The command uses the int parameters, not the parsed strings: a four-digit year keeps
        // only its last two digits, every value goes through Byte.parseByte (NumberFormatException
        // above 127), and seconds are always 0.
        SendDcPumpAndEggsXorByte.sendCurrentTimeAndDateCmd(Byte.parseByte(String
                        .valueOf(year).substring(2, String.valueOf(year).length())),
                Byte.parseByte(String.valueOf(month)),
                Byte.parseByte(String.valueOf(day)),
                Byte.parseByte(String.valueOf(hour)),
                Byte.parseByte(String.valueOf(min)),
                Byte.parseByte("0"), BaseUntil.upWaterBen.getAddress(), WhichDevice);
    }

    /**
     * Caches the range and page for the 0x11 reply, then sends it; the device always receives the
     * day range, so a range from the night page is sent with start and end swapped, e.g. night
     * 20:00 to 8:00 is sent as 8:00 to 20:00. Each string must parse as a byte.
     */
    @Override
    public void onSetWorkTime(String startHour, String startMinute, String endHour, String endMinute, int pos) {
        this.startHour=startHour;
        this.startMinute=startMinute;
        this.endHour=endHour;
        this.endMinute=endMinute;
        this.pos = pos;
        LogUtils.i( "----------PumpMainActivity------------->startHour="+startHour+":"+startMinute+"---->endHour="+endHour+":"+endMinute);
        if (pos == 0){
            isResume = true;
            SendDcPumpAndEggsXorByte.sendSetTimeDuanCmd(Byte.parseByte(startHour),
                    Byte.parseByte(startMinute), Byte.parseByte(endHour),
                    Byte.parseByte(endMinute),BaseUntil.upWaterBen.getAddress(), WhichDevice);
        }else {
            isResume = true;
            SendDcPumpAndEggsXorByte.sendSetTimeDuanCmd(Byte.parseByte(endHour),
                    Byte.parseByte(endMinute), Byte.parseByte(startHour),
                    Byte.parseByte(startMinute),BaseUntil.upWaterBen.getAddress(), WhichDevice);
        }
    }

    @Override
    public void haveNetwork(int i, String typeId) {
        // Only refreshes isWiFi, which gates arc sends.
        isWiFi=NetworkToolsBroadCastReciver.isNetwork();
        if (typeId!=null){
            if (typeId.equals("")){

            }
        }

    }

    @Override
    public void noNetwork() {
        // Losing the network closes this screen.
        isWiFi=NetworkToolsBroadCastReciver.isNetwork();
        finish();
    }
    /**
     * 连接失败提示框
     */
    private void toZetligthMainActivityDialog(){
        /** 处于连接状态 弹出提示框*/
        Error_Popup exitPopu = new Error_Popup(this, R.layout.aq_error_dialog);
        // The dialog shows the connection-failed text, and its OK button opens
        // ZetlightMainActivity.
        exitPopu.setmShowListener(new BaseDialogWindow.onShowDialogListener() {
            @Override
            public void onShow(View view) {
                /** 设置文字显示 */
                TextView textView= (TextView) view.findViewById(R.id.Aq_error_content);
                textView.setText(R.string.connection_failed);
                /** 确定按钮处理事件 */
                view.findViewById(R.id.aq_error_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(getApplicationContext(), ZetlightMainActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
        exitPopu.showDialogWindow();
    }

    /**
     * 字符串位数补足
     *
     * @param  value：需要转化的值
     * @return 长度不够两位补0，够两位则不变
     */
    public static String format2LenStr(int value) {
        // Pads a single digit with a leading zero, e.g. 7 becomes "07" and 12 stays "12".
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * 当Adapter中Item变化的时候需要重新设置Adapter
     * @param limit
     */
    private void notifyRefreshAdapter(int limit) {
        //重新设置adapter
        if(fragmentAdapter!=null){
            fragmentAdapter = null;
        }
        // A new adapter over the same frgList replaces the old one, and limit sets how many
        // neighbouring pages ViewPager keeps alive.
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), frgList);
        viewPager.setAdapter(fragmentAdapter);
        //设置viewpager预加载页面数量
        viewPager.setOffscreenPageLimit(limit);
    }
    /**
     * 进度圈显示
     */
    private void startProgressDialog() {
        try {
            // Any earlier timeout is removed first so only one 5000 ms finish is ever pending; it
            // is posted before the dialog is shown, so it stays armed even if showing throws and
            // the catch below prints the error.
            if (connectHandler != null) {
                connectHandler.removeCallbacksAndMessages(null);
            }
            connectHandler.sendEmptyMessageDelayed(1, 5000L);
            // The dialog is built once and reused until stopProgressDialog drops it; it cannot be
            // cancelled by back or by touching outside, so only the 0x10 reply or the timeout
            // closes it.
            if (progress == null) {
                progress = CustomProgressDialog.createDialog(this,R.layout.customprogress_text_dialog);
                progress.setCancelable(false);
                //点击对话框外部时不关闭对话框
                progress.setCanceledOnTouchOutside(false);
                progress.setMessage(getResources().getString(R.string.please_wait));
            }
            progress.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进度圈关闭
     */
    private void stopProgressDialog() {
        // Called both from the 0x10 reply and from the timeout handler; it reports code 0x10 to
        // sendTimerUtils, cancels the pending finish and dismisses the dialog.
        sendTimerUtils.receiveMessage(0x10);
        if (connectHandler != null) {
            connectHandler.removeCallbacksAndMessages(null);
        }
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

}
