/*
 * Drives one lighting device's screen: five daily time slots, each with a start/length schedule
 * and four brightness channels, plus on/off, edit, cloud and flash state. onCreate stores the
 * device from the intent in the shared static BaseUntil.AlgaeTarget, installs ledMainHandler,
 * finds the views and sends a read command, so init_handler must run before initView, and initView
 * before initDate, which fills views that initView looks up. Device replies arrive on
 * ledMainHandler as Messages whose low byte of what is the command code and whose obj holds the
 * reply bytes; the 0x10 reply loads schedule, brightness and device fields, and the other replies
 * flip the mode flags. User actions send commands through SendLEDAndAlgaeXorByte, and a 100 ms
 * Timer posts clock ticks to the same handler.
 */
package com.dradador.led.algae;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dradador.R;
import com.dradador.WifiActivity;
import com.dradador.ZetlightMainActivity;
import com.dradador.entiny.Search_Device_Modle;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.led.adapter.MainFragmentAdapter;
import com.dradador.led.algae.entiny.AlgaeTarget;
import com.dradador.led.entiny.classLights;
import com.dradador.led.fragment.DawnFragment;
import com.dradador.led.fragment.DayFragment;
import com.dradador.led.fragment.DuskFragment;
import com.dradador.led.fragment.NightFragment;
import com.dradador.led.fragment.SunFragment;
import com.dradador.led.tool.CurrentTimePageUtlis;
import com.dradador.led.tool.SendLEDAndAlgaeXorByte;
import com.dradador.led.view.Pupop.TimeSlot_Popup;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.Popup.DateTime_Popup;
import com.dradador.view.Popup.Error_Popup;
import com.dradador.view.Popup.Reset_dialog;
import com.dradador.view.Popup.view.BaseDialogWindow;
import com.dradador.view.simpleTooltip.SimpleTooltip;
import com.dradador.view.simpleTooltip.SimpleTooltipUtils;
import com.dradador.view.titlePopup.ActionItem;
import com.dradador.view.titlePopup.TitlePopup;
import com.dradador.view.wheelpicker.WheelPicker;
import com.dradador.wave.SendCode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AlgaeMainActivity extends FragmentActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, SeekBar.OnSeekBarChangeListener,
        NetworkToolsBroadCastReciver.MonitoringNetwork, sendTimerUtils.RequestTimeout {
    /**
     * Serves both as the handler message code for a clock tick and as the timer delay and period
     * in milliseconds. At ten ticks per second, one blank-then-colon cycle of Timei takes one
     * second.
     */
    private static final int TIMESTRING = 100;//每隔100毫秒刷新时间
    private String TAG = "AlgaeMainActivity";
    private TitlePopup titlePopup;//弹出框
    private boolean isWiFi = true;
    public static byte[] QRData;
    public static String QRCodeData;
    /**
     * Per-slot brightness, indexed like PagePos (0 dawn to 4 night). Defaults to 50 in initDate,
     * is overwritten by initTimes from the device reply, is updated by setSeekBarProgress, and is
     * read back into the seek bars by onPageSelected.
     */
    private classLights[] lightranges;
    private ArrayList<Fragment> frgList = new ArrayList<>();
    /**
     * Tick counter for the blinking separator: ticks 1 to 5 show a blank and ticks 6 to 10 show a
     * colon, after which it resets to 0.
     */
    private int Timei;//时间冒号闪烁的计数
    private TimerTask mTimerTask = null;
    private Timer timer;
    // 时间
    private RelativeLayout loadTimeLayout, SaveBtLayout, SwitchBtLayout, CurrentTimeLayout;
    private TextView SaveText, SwitchText, CurrentHour, Spot, CurrentMinute, DateText, TimeRangeText;
    private ImageView ledlock, dawnImage, sunImage, dayImage, duskImage, nightImage, SaveBt, SwitchBt;
    private Button ResetBt, WifiBt;
    // 滑动条
    private SeekBar SeekBarA, SeekBarB, SeekBarC, SeekBarD;
    private TextView SeekBarAText, SeekBarBText, SeekBarCText, SeekBarDText;
    private TextView AText, BText, CText, DText, algae_version;
    /**
     * Length of each slot in minutes. initTimes fills only indexes 0 to 4, so index 5 stays 0
     * unless reflashTimeRange writes it; getStartTime adds these lengths to timeFirst to find a
     * slot's start.
     */
    private int timesrange[] = new int[6];//每个时间段的时长
    /**
     * Slot lengths last sent with sendtimerange. The 0x11 (17) reply copies them into timesrange.
     */
    private int temprangeNew[] = new int[6];
    /**
     * Boxed Boolean flags marking unsaved brightness changes. They are null until initDate sets
     * them to false, and ChangeSaveStatus always sets all five to the same value, so in practice
     * they act as one flag.
     */
    private Boolean[] needsaveing = new Boolean[5];
    private LinearLayout group;// 底部小圆点图片的容器
    private ViewPager ledViewPager;
    private ImageView[] diandian;
    // 5个时间段的图标
    private ImageView TimeImage[] = new ImageView[5];
    /**
     * Selected-state icons. Their order must match TimeImage, UpImages and the fragment order,
     * because setImageChanged indexes all three with the same slot number.
     */
    private int DownImages[] = new int[]{R.drawable.dawndown, R.drawable.sundown, R.drawable.daydown, R.drawable.duskdown,
            R.drawable.nightdown};
    private int UpImages[] = new int[]{R.drawable.dawn, R.drawable.sun, R.drawable.day, R.drawable.dusk, R.drawable.night};
    // 5个时间段的页面
    private DawnFragment dawnFragment;
    private SunFragment sunFragment;
    private DayFragment dayFragment;
    private DuskFragment duskFragment;
    private NightFragment nightFragment;
    /**
     * Currently selected slot, 0 to 4. It is shared by the pager, the slot icons, the dots, the
     * seek bars and every brightness, save and time-range command.
     */
    private int PagePos;
    /**
     * Date and time pieces parsed from the date picker's description. They are kept here until the
     * 0x03 reply copies them into the device target.
     */
    private String year, month, day, hour, minute;
    /**
     * timeFirst is the start of slot 0 in minutes after midnight. WhichDevice is replaced in
     * onCreate by the intent extra, which defaults to 0 when it is missing.
     */
    private int timeFirst, WhichDevice = 5;
    /**
     * Phone clock minus device clock in milliseconds, set by setCurrentTime. Clock ticks subtract
     * it from the phone time to show the device's time.
     */
    private long spaceTime;
    /**
     * isEditor means the device accepted brightness editing (reply 0x13). isSwitch true means the
     * device is off. isCloud and isFlash are toggled by replies 0x17 and 0x16.
     */
    private boolean isEditor = false, isSwitch = false, isCloud = false, isFlash = false;

    private SimpleTooltip tooltip;

    /**
     * Sends the current slot's brightness; it is posted with a delay after a pager swipe while
     * editing.
     */
    Runnable sendLightRun;
    /**
     * Static, so that reply code elsewhere can post to this screen. Each init_handler call
     * replaces it with a handler bound to the calling thread's looper.
     */
    public static Handler ledMainHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, which Android requires for window
        // features.
        super.onCreate(savedInstanceState);
        // 去除标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.algae_activity_main);
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        isWiFi = NetworkToolsBroadCastReciver.isNetwork();
        WhichDevice = getIntent().getIntExtra(BaseUntil.HomeToActivity, 0);
        // The intent must carry a serialized AlgaeTarget under the key "Itme", because the next
        // line dereferences it at once.
        BaseUntil.AlgaeTarget = (AlgaeTarget) getIntent().getSerializableExtra("Itme");
        BaseUntil.APPOINTTYPE = BaseUntil.AlgaeTarget.getChanpingCode();
        // The handler has to exist before initView sends the read command, so that the 0x10 reply
        // has somewhere to land.
        init_handler();
        initView();
        initDate();
        bingListener();
        // Keeps the bottom actions disabled until a read reply arrives and calls
        // setProhibit(true).
        setProhibit(false);
    }

    /**
     * Creates the task and the timer only when they are missing, so repeated onResume calls do not
     * stack timers. The daemon Timer thread only posts TIMESTRING messages; the UI work runs in
     * the handler.
     */
    private void init_Timer() {
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {

                @Override
                public void run() {
                    // A TimerTask runs on the timer's own thread, so it hands the tick to
                    // ledMainHandler instead of touching views directly.
                    Message msg = new Message();
                    msg.what = TIMESTRING;
                    ledMainHandler.sendMessage(msg);
                }
            };
        }
        if (timer == null) {
            timer = new Timer(true);
            // 定时刷新当前时间
            timer.schedule(mTimerTask, TIMESTRING, TIMESTRING);
        }
    }

    /**
     * Cancels and nulls both objects. A cancelled TimerTask cannot be scheduled again, so
     * init_Timer has to build fresh ones afterwards.
     */
    private void stopTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private void init_handler() {
        // The no-argument Handler binds to the looper of the thread that calls init_handler, which
        // is the main thread in onCreate, so view updates here run on the UI thread.
        ledMainHandler = new Handler() {
            @Override
            public void handleMessage(Message dhmsg) {
                // obj is null for clock ticks and for any message posted without reply bytes; each
                // device case checks for null before indexing.
                byte[] jsonByte = (byte[]) dhmsg.obj;
                // onDestroy nulls the target, so from then on every message, clock ticks included,
                // is dropped.
                if (BaseUntil.AlgaeTarget == null) {
                    return;
                }
                // Only the low byte of what picks the case. A "return" inside a case leaves
                // handleMessage, which here has the same effect as break.
                switch (dhmsg.what & 0xff) {
                    case 1://设备当前状态
                        // Status push: byte 15 is the device state. It moves the page only outside
                        // edit mode, so a push does not yank the page away from a slot being
                        // edited.
                        if (jsonByte != null) {
                            BaseUntil.AlgaeTarget.getFacilityCurrentState();
                            BaseUntil.AlgaeTarget.setFacilityCurrentState(jsonByte[15]);
                            if (!isEditor) {
                                ifState(jsonByte[15]);
                            }
                        }
                        break;
                    // Full read reply. From the offsets used below: bytes 1 to 2 hold a length, 8
                    // to 13 a serial, 14 to 16 a BCD date, 17 to 19 a BCD time, 20 onward the slot
                    // block, 60 to 66 status bytes, 67 to 70 the dormancy times, 71 a sync flag,
                    // 74 a BCD version and 75 onward "name,password".
                    case 0x10://读取LED灯的数据回复
                        try {
                            LogUtils.i(TAG + "-------------------------->\u63a5\u6536\u5230\u8bfb\u53d6LED\u706f\u7684\u6570\u636e\u56de\u590d" + StringUtil.byte2String(jsonByte));
                            if (jsonByte == null)
                                return;
                            // Reports this reply code to sendTimerUtils, the same call every
                            // command reply below makes.
                            sendTimerUtils.receiveMessage(dhmsg.what);
                            // The first good read unlocks the lock, switch, reset and time-range
                            // controls.
                            setProhibit(true);
                            // Name length is the length field minus 73, since the name starts at
                            // byte 75. For example, a length field of 83 gives a 10-byte name.
                            int Facilitynamelength = BCDDecode.byteToInt(jsonByte[1], jsonByte[2]) - 73;//设备名的长度
                            byte[] datebyte = new byte[3];
                            byte[] timebyte = new byte[3];
                            System.arraycopy(jsonByte, 14, datebyte, 0, 3);
                            System.arraycopy(jsonByte, 17, timebyte, 0, 3);
                            byte[] deviceSN = new byte[6];
                            System.arraycopy(jsonByte, 8, deviceSN, 0, 6);
                            // The 6 serial bytes are decoded as UTF-8 text and later appended to
                            // the device name.
                            String devicesn = new String(deviceSN, "UTF-8");

                            byte[] devicesnstart = new byte[4];
                            System.arraycopy(jsonByte, 20, devicesnstart, 0, 4);

                            System.arraycopy(jsonByte, 24, devicesnstart, 0, 4);

                            System.arraycopy(jsonByte, 28, devicesnstart, 0, 4);

                            System.arraycopy(jsonByte, 32, devicesnstart, 0, 4);

                            System.arraycopy(jsonByte, 36, devicesnstart, 0, 4);

                            byte[] dormancybyte = new byte[4];
                            System.arraycopy(jsonByte, 67, dormancybyte, 0, 4);

                            byte[] Facilityname = new byte[Facilitynamelength];
                            System.arraycopy(jsonByte, 75, Facilityname, 0, Facilitynamelength);
                            String temptextname = new String(Facilityname, "UTF-8");
                            String[] names = temptextname.split(",");//0设备名称，1设备密码

                            //时间格式的验证,如果有一个时间错误，则定为2000年
                            if (datebyte[0] < 0 || datebyte[1] < 0 || datebyte[2] < 0 || timebyte[0] < 0 || timebyte[1] < 0 || timebyte[2] < 0) {
                                LogUtils.i(TAG + "\u6807\u8bb0\u5f53\u524d\u65f6\u95f4\u9519\u8bef");
                                BaseUntil.AlgaeTimeError = true;

                                BaseUntil.AlgaeTarget.setYear("2000");
                                BaseUntil.AlgaeTarget.setMonth("01");
                                BaseUntil.AlgaeTarget.setSun("01");
                                BaseUntil.AlgaeTarget.setHour("00");
                                BaseUntil.AlgaeTarget.setMinute("00");
                                BaseUntil.AlgaeTarget.setSec("00");
                            } else {
                                BaseUntil.AlgaeTimeError = false;

                                // The decoded year is padded to two digits and prefixed with "20",
                                // so a decoded 5 becomes "2005". The month, day and time fields
                                // are stored without padding.
                                byte YearByte = BCDDecode.BCD2Hex(datebyte[0]);
                                String yearSt = "" + (YearByte < 10 ? "0" + YearByte : "" + YearByte);
                                BaseUntil.AlgaeTarget.setYear("20" + yearSt);
                                BaseUntil.AlgaeTarget.setMonth(String.valueOf(BCDDecode.BCD2Hex(datebyte[1])));
                                BaseUntil.AlgaeTarget.setSun(String.valueOf(BCDDecode.BCD2Hex(datebyte[2])));
                                BaseUntil.AlgaeTarget.setHour(String.valueOf(BCDDecode.BCD2Hex(timebyte[0])));
                                BaseUntil.AlgaeTarget.setMinute(String.valueOf(BCDDecode.BCD2Hex(timebyte[1])));
                                BaseUntil.AlgaeTarget.setSec(String.valueOf(BCDDecode.BCD2Hex(timebyte[2])));
                            }
                            // Recomputes spaceTime from the device time just stored, so the
                            // following clock ticks follow the device.
                            setCurrentTime();
                            loadTimeLayout.setVisibility(View.GONE);
                            CurrentTimeLayout.setVisibility(View.VISIBLE);
                            sendFragmentMessage(isEditor, 88);
                            byte[] tempbyte = new byte[44];
                            // 44-byte slot block from byte 20. initTimes reads only its first 40
                            // bytes (reply bytes 20 to 59), while bytes 60 to 63 are also read as
                            // status below.
                            System.arraycopy(jsonByte, 20, tempbyte, 0, 44);
                            // Fills timeFirst, timesrange and lightranges, and updates the seek
                            // bars and range text for the current page.
                            initTimes(tempbyte);
                            BaseUntil.AlgaeTarget.setTimesrange(timesrange);
                            BaseUntil.AlgaeTarget.setFacilityCurrentState(jsonByte[60]);
                            // The work-rate value is compared with 1 when the date popup opens, to
                            // decide the sync-time state.
                            BaseUntil.AlgaeTarget.setFacilityWorkRate(BCDDecode.BCD2Hex(jsonByte[61]));
                            BaseUntil.AlgaeTarget.setAutoCloudSwitchStatus(jsonByte[62]);
                            BaseUntil.AlgaeTarget.setPhaseModeSwitchStatus(jsonByte[63]);
                            BaseUntil.AlgaeTarget.setFeedingModeSwitchStatus(jsonByte[64]);
                            BaseUntil.AlgaeTarget.setMoonLightSwitchStatus(jsonByte[65]);
                            BaseUntil.AlgaeTarget.setFacilityWifiState(jsonByte[66]);
                            // WiFi state 0 enables the WiFi button and 1 disables it; any other
                            // value leaves the button as it was. onResume repeats the same rule.
                            if ((jsonByte[66] & 0xff) == 0) {
                                WifiBt.setEnabled(true);
                            } else if ((jsonByte[66] & 0xff) == 1) {
                                WifiBt.setEnabled(false);

                            }
                            BaseUntil.AlgaeTarget.setDormancyStartHour(BCDDecode.BCD2Hex(dormancybyte[0]));
                            BaseUntil.AlgaeTarget.setDormancyStartMinute(BCDDecode.BCD2Hex(dormancybyte[1]));
                            BaseUntil.AlgaeTarget.setDormancyEndHour(BCDDecode.BCD2Hex(dormancybyte[2]));
                            BaseUntil.AlgaeTarget.setDormancyEndMinute(BCDDecode.BCD2Hex(dormancybyte[3]));
                            // The version byte is decoded and split into tens and units, so a
                            // decoded 35 becomes "3.5". The date popup later parses this text as a
                            // float.
                            int s = Integer.valueOf(BCDDecode.BCD2Hex(jsonByte[74]));
                            String a = (s / 10) + "." + s % 10;
                            BaseUntil.AlgaeTarget.setSoftwareVersions(a);
                            // The sync tag is true only when byte 71 is exactly 1.
                            BaseUntil.AlgaeTarget.setSyncTag(jsonByte[71] == 1);
                            BaseUntil.AlgaeTarget.setFacilityName(names[0].substring(1, names[0].length() - 1) + "_" + devicesn);
                            BaseUntil.AlgaeTarget.setPassword(names[1]);
                            ifState(BaseUntil.AlgaeTarget.getFacilityCurrentState());
                            // From here on isIsUpdate() is true, which the reset, WiFi, switch and
                            // lock actions in onClick require before they send anything.
                            BaseUntil.AlgaeTarget.setIsUpdate(true);
                            TimeRangeText.setText(getTimeRangeString(PagePos));
                            algae_version.setText(String.format(" V %s", BaseUntil.AlgaeTarget.getSoftwareVersions()));
                            ledViewPager.setCurrentItem(PagePos);
                            LogUtils.i("---------\u6fa1\u7f38\u706f-------------->" + BaseUntil.AlgaeTarget.toString());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Reply to a set-time command. The sync tag is cleared even when obj is null;
                    // the stored time comes from the picker fields captured in
                    // onDatePickCompleted, with seconds set to 0.
                    case 0x03://设置设备的当前时间成功
                        sendTimerUtils.receiveMessage(dhmsg.what);
                        BaseUntil.AlgaeTarget.setSyncTag(false);
                        if (jsonByte != null) {
                            try {
                                Log.e(TAG, "\u8bbe\u7f6e\u8bbe\u5907\u7684\u5f53\u524d\u65f6\u95f4\u6210\u529f");
                                BaseUntil.AlgaeTarget.setYear(year);
                                BaseUntil.AlgaeTarget.setMonth(month);
                                BaseUntil.AlgaeTarget.setSun(day);
                                BaseUntil.AlgaeTarget.setHour(hour);
                                BaseUntil.AlgaeTarget.setMinute(minute);
                                BaseUntil.AlgaeTarget.setSec("0");

                                // Works out which slot covers the current time. Passing that index
                                // 0 to 4 to ifState works because state codes 0 to 4 map to the
                                // same page index.
                                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst, WhichDevice);
                                ifState(PagePos);
                                setCurrentTime();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Reply to sendtimerange: the proposed lengths become the live ones. The range
                    // text is greyed for a zero-length slot only while editing, because setEnabled
                    // greys it anyway otherwise.
                    case 17://设置时间段成功回复
                        try {
                            sendTimerUtils.receiveMessage(dhmsg.what);
                            if (jsonByte == null)
                                return;
                            Log.e(TAG, "\u63a5\u6536\u5230\u8bbe\u7f6e\u65f6\u95f4\u6bb5\u7684\u56de\u590d");
                            for (int i = 0; i < 6; i++) {
                                timesrange[i] = temprangeNew[i];
                            }
                            TimeRangeText.setText(getTimeRangeString(PagePos));
                            if (isEditor) {
                                if (timesrange[PagePos] <= 0) {
                                    TimeRangeText.setTextColor(Color.GRAY);
                                } else {
                                    TimeRangeText.setTextColor(Color.WHITE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Save reply: clears the pending-save flags for all slots and dims the save
                    // button.
                    case 18://保存成功回复
                        try {
                            sendTimerUtils.receiveMessage(dhmsg.what);
                            if (jsonByte == null)
                                return;
                            Log.e(TAG, "\u63a5\u6536\u5230\u4fdd\u5b58\u67d0\u4e00\u65f6\u95f4\u6bb5\u4eae\u5ea6\u7684\u56de\u590d");
                            ToastUtils.showToast(AlgaeMainActivity.this, getResources().getString(R.string.Save_success), Toast.LENGTH_LONG);
                            ChangeSaveStatus(PagePos, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // The device accepted a brightness command, which is the only place edit mode
                    // turns on. The lock button itself only sends the light command and waits for
                    // this reply.
                    case 19://调整某一时间段亮度回复
                        try {
                            sendTimerUtils.receiveMessage(dhmsg.what);
                            if (jsonByte == null)
                                return;
                            Log.e(TAG, "\u63a5\u6536\u5230\u8c03\u6574\u67d0\u4e00\u65f6\u95f4\u6bb5\u4eae\u5ea6\u7684\u56de\u590d");
                            isEditor = true;
                            ledlock.setImageResource(R.drawable.lockdown);
                            setEnabled(true);
                            LogUtils.i("0x13-------------\u7f16\u8f91\u547d\u4ee4\u6216\u6ed1\u52a8\u547d\u4ee4------------->" + isEditor);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Reply to the time-sync request: the phone's current time becomes the device
                    // time. The 14-digit yyyyMMddHHmmss string is cut into 4+2+2+2+2+2 characters.
                    case 11://设置成功  同步时间
                        LogUtils.i("--------------->\u8bbe\u7f6e\u6210\u529f  \u540c\u6b65\u65f6\u95f4");
                        sendTimerUtils.receiveMessage(dhmsg.what);
                        BaseUntil.AlgaeTarget.setSyncTag(true);
                        SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMddHHmmss");//设置日期格式
                        String time1 = df1.format(Calendar.getInstance().getTime());//当前系统时间
                        BaseUntil.AlgaeTarget.setYear(time1.substring(0, 4));
                        BaseUntil.AlgaeTarget.setMonth(time1.substring(4, 6));
                        BaseUntil.AlgaeTarget.setSun(time1.substring(6, 8));
                        BaseUntil.AlgaeTarget.setHour(time1.substring(8, 10));
                        BaseUntil.AlgaeTarget.setMinute(time1.substring(10, 12));
                        BaseUntil.AlgaeTarget.setSec(time1.substring(12, 14));
                        PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst, WhichDevice);
                        ifState(PagePos);
                        setCurrentTime();
                        break;
                    // Device time is the phone time minus spaceTime. On ticks 1 to 5 the separator
                    // is blank; on ticks 6 to 10 it shows a colon, the calendar is advanced one
                    // second and the target's fields are rewritten, so the target is refreshed
                    // five times per second.
                    case TIMESTRING://显示当前时间，冒号闪烁
                        Timei++;
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date(System.currentTimeMillis() - spaceTime));
                        if (Timei <= 5) {
                            CurrentHour.setText(String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)));
                            Spot.setText(" ");
                            CurrentMinute.setText(String.format("%02d", calendar.get(Calendar.MINUTE)));
                            DateText.setText((calendar.get(Calendar.YEAR) < 10 ? "0" + calendar.get(Calendar.YEAR) : calendar.get(Calendar.YEAR))
                                    + "/" + (calendar.get(Calendar.MONTH) + 1 < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : calendar.get(Calendar.MONTH) + 1)
                                    + "/" + (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : calendar.get(Calendar.DAY_OF_MONTH)));
                        } else {
                            // Reset at 10, so the next tick counts 1 again and the blink period
                            // stays ten ticks.
                            if (Timei >= 10) {
                                Timei = 0;
                            }
                            CurrentHour.setText(String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)));
                            Spot.setText(":");
                            CurrentMinute.setText(String.format("%02d", calendar.get(Calendar.MINUTE)));
                            calendar.add(Calendar.SECOND, 1);
                            DateText.setText((calendar.get(Calendar.YEAR) < 10 ? "0" + calendar.get(Calendar.YEAR) : calendar.get(Calendar.YEAR))
                                    + "/" + (calendar.get(Calendar.MONTH) + 1 < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : calendar.get(Calendar.MONTH) + 1)
                                    + "/" + (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : calendar.get(Calendar.DAY_OF_MONTH)));
                            // Any failure while storing the tick's time is swallowed, so a tick
                            // never stops the handler.
                            try {
                                BaseUntil.AlgaeTarget.setYear(String.valueOf(calendar.get(Calendar.YEAR)));
                                BaseUntil.AlgaeTarget.setMonth(String.valueOf(calendar.get(Calendar.MONTH) + 1));
                                BaseUntil.AlgaeTarget.setSun(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
                                BaseUntil.AlgaeTarget.setHour(String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)));
                                BaseUntil.AlgaeTarget.setMinute(String.format("%02d", calendar.get(Calendar.MINUTE)));
                                BaseUntil.AlgaeTarget.setSec(String.format("%02d", calendar.get(Calendar.SECOND)));
                            } catch (Exception e) {
                            }
                        }
                        break;
                    // Flash reply: flips isFlash without reading the reply content, always clears
                    // cloud, and leaves edit mode with the controls locked.
                    case 22://闪电模式开启或关闭的回复
                        sendTimerUtils.receiveMessage(dhmsg.what);
                        if (jsonByte != null) {
                            try {
                                Log.e(TAG, "\u63a5\u6536\u5230\u95ea\u7535\u6a21\u5f0f\u5f00\u542f\u6216\u5173\u95ed\u7684\u56de\u590d");
                                if (!isFlash) {
                                    isFlash = true;
                                } else {
                                    isFlash = false;
                                }
                                isCloud = false;
                                ledlock.setImageResource(R.drawable.locktrue);
                                isEditor = false;
                                setEnabled(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Cloud reply: flips isCloud, always clears flash, and leaves edit mode the
                    // same way as the flash reply.
                    case 23://云彩模式开启或者关闭的回复
                        sendTimerUtils.receiveMessage(dhmsg.what);
                        if (jsonByte != null) {
                            try {
                                Log.e(TAG, "\u63a5\u6536\u5230\u4e91\u5f69\u6a21\u5f0f\u7684\u56de\u590d");
                                if (!isCloud) {
                                    isCloud = true;
                                } else {
                                    isCloud = false;
                                }
                                isFlash = false;
                                ledlock.setImageResource(R.drawable.locktrue);
                                isEditor = false;
                                setEnabled(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Start reply: the device runs its normal schedule again. All modes are
                    // cleared, the switch shows "on" and editing is locked; this is how both the
                    // lock button and onPause leave edit mode.
                    case 0x1e://Start命令的回复
                        sendTimerUtils.receiveMessage(dhmsg.what);
                        if (jsonByte != null) {
                            try {
                                LogUtils.i("0x1e-------------------------------->\u5173\u95ed\u7f16\u8f91");
                                Log.e(TAG, "\u63a5\u6536\u5230Start\u547d\u4ee4\u7684\u56de\u590d");
                                isFlash = false;
                                isCloud = false;
                                SwitchBt.setImageResource(R.drawable.switchtrue);
                                SwitchText.setTextColor(Color.parseColor("#e8a94f"));
                                isSwitch = false;
                                isEditor = false;
                                ledlock.setImageResource(R.drawable.locktrue);
                                setEnabled(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 28://保存5个时间段亮度的回复
                        sendTimerUtils.receiveMessage(dhmsg.what);
                        try {
                            if (jsonByte == null)
                                return;
                            Log.e(TAG, "\u63a5\u6536\u5230\u4fdd\u5b58\u4e94\u4e2a\u65f6\u95f4\u6bb5\u4eae\u5ea6\u7684\u56de\u590d");
                            ToastUtils.showToast(AlgaeMainActivity.this, getResources().getString(R.string.Save_success), Toast.LENGTH_LONG);
                            ChangeSaveStatus(PagePos, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Factory-reset reply: finish() only schedules the activity to close, so the
                    // flag and view updates after it still run on this instance.
                    case 15://恢复出厂设置的回复
                        sendTimerUtils.receiveMessage(dhmsg.what);
                        try {
                            if (jsonByte == null)
                                return;
                            finish();
                            Log.e(TAG, "\u63a5\u6536\u5230\u6062\u590d\u51fa\u5382\u8bbe\u7f6e\u7684\u56de\u590d");
                            isFlash = false;
                            isCloud = false;
                            isEditor = false;
                            ledlock.setImageResource(R.drawable.locktrue);
                            setEnabled(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Off reply: the device is now off (isSwitch true), the lock icon shows the
                    // off state and edit mode ends. Unlike most cases, the null check here comes
                    // before the try block.
                    case 31://关闭命令的回复
                        sendTimerUtils.receiveMessage(dhmsg.what);
                        if (jsonByte == null)
                            return;
                        try {
                            Log.e(TAG, "\u63a5\u6536\u5230\u5173\u95ed\u547d\u4ee4\u7684\u56de\u590d");
                            isFlash = false;
                            isCloud = false;
                            ledlock.setImageResource(R.drawable.lockfalse);
                            isSwitch = true;
                            SwitchBt.setImageResource(R.drawable.switchdown);
                            SwitchText.setTextColor(Color.WHITE);
                            isEditor = false;
                            setEnabled(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Prepares placeholder brightness, the pager and its indicator dots, and the popup menu before
     * any device data arrives. It relies on group and ledViewPager already being found by
     * initView.
     */
    private void initDate() {
        LogUtils.i(TAG + "-------------------------->\u65f6\u95f4\u6bb5\u7684\u8fdb\u5ea6\u6761\u4eae\u5ea6\u521d\u59cb\u5316");
        lightranges = new classLights[5];
        // Each channel starts at 50 until initTimes replaces it with the device's values.
        for (int i = 0; i < lightranges.length; i++) {
            lightranges[i] = new classLights();
            lightranges[i].whitevalue = 50;
            lightranges[i].bluevalue = 50;
            lightranges[i].colorvalue = 50;
            lightranges[i].purplevalue = 50;
        }
        for (int i = 0; i < 5; i++) {
            needsaveing[i] = false;
        }
        diandian = new ImageView[5];
        // One indicator dot per slot; only the first starts highlighted, and setCurrentItem moves
        // the highlight later.
        for (int i = 0; i < 5; i++) {
            diandian[i] = new ImageView(AlgaeMainActivity.this);
            if (i == 0) {
                diandian[i].setImageResource(R.drawable.guide_indicator);
                group.addView(diandian[i]);
            } else {
                diandian[i].setImageResource(R.drawable.mlsw);
                group.addView(diandian[i]);
            }
            diandian[i].setPadding(8, 8, 8, 8);
        }

        dawnFragment = new DawnFragment();

        sunFragment = new SunFragment();

        dayFragment = new DayFragment();

        duskFragment = new DuskFragment();

        nightFragment = new NightFragment();


        // The order of the fragment list defines which page index belongs to which slot. It must
        // match TimeImage, the icon arrays and the codes in ifState.
        frgList.add(dawnFragment);
        frgList.add(sunFragment);
        frgList.add(dayFragment);
        frgList.add(duskFragment);
        frgList.add(nightFragment);

        ledViewPager.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), frgList));
        ledViewPager.setOnPageChangeListener(this);
        ledViewPager.setCurrentItem(1);
        // A limit of 5 keeps all five fragments alive, so swiping does not recreate them.
        ledViewPager.setOffscreenPageLimit(5);
        // The brightness controls stay locked until the device confirms edit mode with reply 0x13.
        setEnabled(false);
        titlePopup = new TitlePopup(AlgaeMainActivity.this, -2, -2);
        titlePopup.addAction(new ActionItem(AlgaeMainActivity.this, R.string.Matching, R.drawable.matching, android.R.color.white));
        titlePopup.addAction(new ActionItem(AlgaeMainActivity.this, R.string.DEMO, R.drawable.demo, android.R.color.white));
        titlePopup.addAction(new ActionItem(AlgaeMainActivity.this, R.string.Sleep_time, R.drawable.sleep_time_image, android.R.color.white));
        titlePopup.addAction(new ActionItem(AlgaeMainActivity.this, R.string.WIFI_Settings, R.drawable.wifiset, android.R.color.white));
        titlePopup.addAction(new ActionItem(AlgaeMainActivity.this, R.string.Options, R.drawable.option, android.R.color.white));
        titlePopup.addAction(new ActionItem(AlgaeMainActivity.this, R.string.Default_Settings, R.drawable.default_settings, android.R.color.white));

        // Posted by the pager touch listener. The false flag is passed through to sendlight as
        // ischannge.
        sendLightRun = new Runnable() {
            @Override
            public void run() {
                sendLight(false);
            }
        };
    }

    /**
     * datebyte is the 44-byte slot block. Bytes 0 to 19 hold four BCD bytes per slot (start hour,
     * start minute, end hour, end minute), and bytes 20 to 39 hold the four brightness bytes per
     * slot. Only slot 0's start is kept, as timeFirst; the other starts are rebuilt by
     * getStartTime from timeFirst plus the preceding lengths.
     */
    protected void initTimes(byte[] datebyte) {
        try {
            for (int i = 0; i < 5; i++) {
                // The & 0xff turns the decoded byte into a non-negative int.
                int timestart = BCDDecode.BCD2Hex(datebyte[i * 4]) & 0xff;
                int timestartmin = BCDDecode.BCD2Hex(datebyte[i * 4 + 1]) & 0xff;
                int timeend = BCDDecode.BCD2Hex(datebyte[i * 4 + 2]) & 0xff;
                int timeendmin = BCDDecode.BCD2Hex(datebyte[i * 4 + 3]) & 0xff;
                if (i == 0) {
                    timeFirst = timestart * 60 + timestartmin;
                }
                // A negative difference means the slot crosses midnight. For example, start 22:00
                // (1320) and end 06:00 (360) give 360 + 1440 - 1320 = 480 minutes. Equal start and
                // end give 0.
                if (timeend * 60 + timeendmin - (timestart * 60 + timestartmin) < 0) {
                    timesrange[i] = timeend * 60 + timeendmin + 24 * 60 - (timestart * 60 + timestartmin);
                } else {
                    timesrange[i] = timeend * 60 + timeendmin - (timestart * 60 + timestartmin);
                }
                if (i == PagePos) {
                    TimeRangeText.setText(getTimeRangeString(PagePos));

                }
            }
            //进度条的初始值
            for (int i = 0; i < 5; i++) {
                // 0xaa stands for 100%, since a single BCD byte only reaches 99. Any other byte is
                // decoded as BCD.
                if ((datebyte[i * 4 + 20] & 0xff) == 0xaa) {
                    lightranges[i].whitevalue = 100;
                } else {
                    lightranges[i].whitevalue = BCDDecode.BCD2Hex(datebyte[i * 4 + 20]);
                }
                if ((datebyte[i * 4 + 21] & 0xff) == 0xaa) {
                    lightranges[i].bluevalue = 100;
                } else {
                    lightranges[i].bluevalue = BCDDecode.BCD2Hex(datebyte[i * 4 + 21]);

                }
                if ((datebyte[i * 4 + 22] & 0xff) == 0xaa) {
                    lightranges[i].colorvalue = 100;
                } else {
                    lightranges[i].colorvalue = BCDDecode.BCD2Hex(datebyte[i * 4 + 22]);

                }
                if ((datebyte[i * 4 + 23] & 0xff) == 0xaa) {
                    lightranges[i].purplevalue = 100;
                } else {
                    lightranges[i].purplevalue = BCDDecode.BCD2Hex(datebyte[i * 4 + 23]);
                }

                // Only the current page's values go to the seek bars; the other slots are shown
                // when onPageSelected runs. Programmatic setProgress reaches onProgressChanged
                // with fromUser false, so these updates do not mark the slot unsaved.
                if (PagePos == i) {
                    SeekBarA.setProgress(lightranges[i].whitevalue);
                    SeekBarB.setProgress(lightranges[i].bluevalue);
                    SeekBarC.setProgress(lightranges[i].colorvalue);
                    SeekBarD.setProgress(lightranges[i].purplevalue);
                    SeekBarAText.setText(lightranges[i].whitevalue + "%");
                    SeekBarBText.setText(lightranges[i].bluevalue + "%");
                    SeekBarCText.setText(lightranges[i].colorvalue + "%");
                    SeekBarDText.setText(lightranges[i].purplevalue + "%");
                }
            }
        } catch (Exception e) {
            // An exception leaves whatever slots were already filled in place.
            e.printStackTrace();
        }

    }

    /**
     * Formats a slot as "HH:MM-HH:MM". For example, with timeFirst 360 and lengths 120 and 300,
     * slot 2 starts at 780 and shows "13:00-…". Each end is wrapped past midnight by subtracting
     * 1440 once, so values up to 2879 minutes come out in range.
     */
    private String getTimeRangeString(int chooseint) {
        String tempsst = "";
        int timestart = getStartTime(chooseint);
        Log.i(TAG, "timestart=" + timestart);
        if (timestart >= 24 * 60) {// 24小时
            timestart = timestart - 24 * 60;
        }
        int timeend = timestart + timesrange[chooseint];
        if (timeend >= 24 * 60) {// 24小时
            timeend = timeend - 24 * 60;
        }
        tempsst = "" + String.format("%02d", timestart / 60) + ":" + String.format("%02d", timestart % 60) + "-"
                + String.format("%02d", timeend / 60) + ":" + String.format("%02d", timeend % 60);
        return tempsst;
    }

    /**
     * Start of a slot is timeFirst plus the lengths of all earlier slots. For example, slot 0
     * gives timeFirst, and slot 2 gives timeFirst + timesrange[0] + timesrange[1]. An index of 6
     * or more adds all six lengths.
     */
    private int getStartTime(int chooseint) {
        int startTime = 0;
        startTime = timeFirst;
        for (int i = 0; i < 6; i++) {
            if (i == chooseint) {
                break;
            }
            startTime = timesrange[i] + startTime;
        }
        return startTime;
    }

    /**
     * 判断当前状态
     */
    protected void ifState(int sum) {
        // The high nibble is ignored: 0x0n and 0x1n behave the same. Codes 0 to 4 select that page
        // and 5 also selects page 4. Codes 7, 9, A and E pick the page for the current time, 8
        // shows the device as off, B also sends Start, and any other code changes nothing.
        switch (sum & 0xff) {
            case 0x00:
            case 0x10:
                PagePos = 0;
                setImageChanged();
                setCurrentItem();
                break;
            case 0x01:
            case 0x11:
                PagePos = 1;
                setImageChanged();
                setCurrentItem();
                break;
            case 0x02:
            case 0x12:
                PagePos = 2;
                setImageChanged();
                setCurrentItem();
                break;
            case 0x03:
            case 0x13:
                PagePos = 3;
                setImageChanged();
                setCurrentItem();
                break;
            case 0x04:
            case 0x14:
                PagePos = 4;
                setImageChanged();
                setCurrentItem();
                break;
            case 0x05:
            case 0x15:
                PagePos = 4;
                setImageChanged();
                setCurrentItem();
                break;
            case 0x07:
            case 0x17:
                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst, WhichDevice);
                ledViewPager.setCurrentItem(PagePos);
                break;
            case 0x08:
            case 0x18:
                //设备已关闭
                isSwitch = true;
                ledlock.setImageResource(R.drawable.lockfalse);
                SwitchBt.setImageResource(R.drawable.switchdown);
                SwitchText.setTextColor(Color.WHITE);
                isFlash = false;
                isCloud = false;
                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst, WhichDevice);
                ledViewPager.setCurrentItem(PagePos);
                break;
            case 0x09:
            case 0x19:
                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst, WhichDevice);
                ledViewPager.setCurrentItem(PagePos);
                break;

            case 0x0A:
            case 0x1A:
                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst, WhichDevice);
                ledViewPager.setCurrentItem(PagePos);
                break;
            case 0x0B:
            case 0x1B:
                // State 0x0B sends a Start command from inside state handling, so receiving this
                // state causes a command to the device.
                sendStartCmd();
                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst, WhichDevice);
                ledViewPager.setCurrentItem(PagePos);
                break;
            case 0x0E:
            case 0x1E:
                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst, WhichDevice);
                ledViewPager.setCurrentItem(PagePos);
                break;
            default:
                break;
        }
    }

    /**
     * Binds every view and listener, then sends the read command whose 0x10 reply fills the
     * screen. A user-given name from getChangeName takes precedence over the device name in the
     * title.
     */
    private void initView() {
        TextView mtv = (TextView) findViewById(R.id.LEDTitleText);
        if (BaseUntil.AlgaeTarget.getChangeName() == null) {
            mtv.setText(BaseUntil.AlgaeTarget.getFacilityName());
        } else {
            mtv.setText(BaseUntil.AlgaeTarget.getChangeName());
        }

        algae_version = (TextView) findViewById(R.id.algae_version);
        findViewById(R.id.LEDMainHoem).setOnClickListener(this);
        ledlock = (ImageView) findViewById(R.id.Ledlock);
        ledlock.setOnClickListener(this);

        // 图标
        dawnImage = (ImageView) findViewById(R.id.dawnImage);
        sunImage = (ImageView) findViewById(R.id.sunImage);
        dayImage = (ImageView) findViewById(R.id.dayImage);
        duskImage = (ImageView) findViewById(R.id.duskImage);
        nightImage = (ImageView) findViewById(R.id.nightImage);
        TimeImage[0] = dawnImage;
        TimeImage[1] = sunImage;
        TimeImage[2] = dayImage;
        TimeImage[3] = duskImage;
        TimeImage[4] = nightImage;
        dawnImage.setOnClickListener(this);
        sunImage.setOnClickListener(this);
        dayImage.setOnClickListener(this);
        duskImage.setOnClickListener(this);
        nightImage.setOnClickListener(this);
        //时间布局
        loadTimeLayout = (RelativeLayout) findViewById(R.id.AlgaeLoadTimeLayout);
        CurrentTimeLayout = (RelativeLayout) findViewById(R.id.AlgaeCurrentTimeLayout);
        CurrentTimeLayout.setOnClickListener(this);
        // The clock area only becomes tappable when setEnabled(true) runs, which happens only
        // after the device confirms edit mode.
        CurrentTimeLayout.setEnabled(false);

        // 显示当前的时间
        CurrentHour = (TextView) findViewById(R.id.AlgaeCurrentHour);
        Spot = (TextView) findViewById(R.id.AlgaeSpot);
        CurrentMinute = (TextView) findViewById(R.id.AlgaeCurrentMinute);
        DateText = (TextView) findViewById(R.id.AlgaeDateText);
        // 中间的View切换
        ledViewPager = (ViewPager) findViewById(R.id.LedViewPager);
        // 设置时间项目
        TimeRangeText = (TextView) findViewById(R.id.TimeRangeText);
        TimeRangeText.setOnClickListener(this);

        // 滑动条
        SeekBarA = (SeekBar) findViewById(R.id.SeekBarA);
        SeekBarB = (SeekBar) findViewById(R.id.SeekBarB);
        SeekBarC = (SeekBar) findViewById(R.id.SeekBarC);
        SeekBarD = (SeekBar) findViewById(R.id.SeekBarD);
        SeekBarA.setOnSeekBarChangeListener(AlgaeMainActivity.this);
        SeekBarB.setOnSeekBarChangeListener(AlgaeMainActivity.this);
        SeekBarC.setOnSeekBarChangeListener(AlgaeMainActivity.this);
        SeekBarD.setOnSeekBarChangeListener(AlgaeMainActivity.this);
        SeekBarAText = (TextView) findViewById(R.id.SeekBarAText);
        SeekBarBText = (TextView) findViewById(R.id.SeekBarBText);
        SeekBarCText = (TextView) findViewById(R.id.SeekBarCText);
        SeekBarDText = (TextView) findViewById(R.id.SeekBarDText);
        // 弹窗
        SeekBarAText.setOnClickListener(this);
        SeekBarBText.setOnClickListener(this);
        SeekBarCText.setOnClickListener(this);
        SeekBarDText.setOnClickListener(this);
        AText = (TextView) findViewById(R.id.AText);
        BText = (TextView) findViewById(R.id.BText);
        CText = (TextView) findViewById(R.id.CText);
        DText = (TextView) findViewById(R.id.DText);

        SaveBtLayout = (RelativeLayout) findViewById(R.id.SaveBtLayout);
        SwitchBtLayout = (RelativeLayout) findViewById(R.id.SwitchBtLayout);
        ResetBt = (Button) findViewById(R.id.ResetBt);//恢复出厂设置
        WifiBt = (Button) findViewById(R.id.WifiBt);
        SaveBt = (ImageView) findViewById(R.id.SaveBt);
        SwitchBt = (ImageView) findViewById(R.id.SwitchBt);
        SaveText = (TextView) findViewById(R.id.SaveText);
        SwitchText = (TextView) findViewById(R.id.SwitchText);
        ResetBt.setOnClickListener(this);
        WifiBt.setOnClickListener(this);

        SaveBtLayout.setOnClickListener(this);
        SwitchBtLayout.setOnClickListener(this);
        // 底部小圆点图片的容器
        group = (LinearLayout) findViewById(R.id.ll_viewGroup);

        setEnabled(false);
        // Asks the device for its full state; the reply arrives on ledMainHandler as code 0x10.
        SendLEDAndAlgaeXorByte.sendReadLEDDataCmd(BaseUntil.AlgaeTarget.getAddress(), WhichDevice);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.LEDMainHoem) {
            finish();
        } else if (id == R.id.TimeRangeText) {
            // chooseint here is the slot's start in minutes, not an index. The popup gets the
            // start and length, and its result goes to reflashTimeRange, which sends the new
            // schedule.
            int chooseint = getStartTime(PagePos);
            int range = timesrange[PagePos];
            LogUtils.i("-------------R.id.TimeRangeText---------------->" + BaseUntil.AlgaeTarget.getChanpingCode());
            LogUtils.i("-------------R.id.TimeRangeText---------------->" + BaseUntil.AlgaeTarget.getSoftwareVersions());
            new TimeSlot_Popup(AlgaeMainActivity.this, BaseUntil.AlgaeTarget.getSoftwareVersions(),
                    ToolUtli.getLEDType(BaseUntil.AlgaeTarget.getChanpingCode()),
                    timeFirst, PagePos, chooseint, range,

                    new TimeSlot_Popup.OnTimeSlotPickListener() {
                        @Override
                        public void onTimeSlotPickCompleted(int timesrangechange, int timesstartchange) {
                            reflashTimeRange(timesstartchange, timesrangechange);
                        }
                    }).showDialogWindow();
        } else if (id == R.id.ResetBt) {//恢复设置
            // A stored "sync" preference only switches the confirmation text; the reset command is
            // the same either way.
            boolean isBind = getSharedPreferences("name", MODE_PRIVATE).getBoolean("sync", false);
            int isResultError = R.string.Are_you_sure_you_want_to_reset_the_reset;
            if (isBind) {
                isResultError = R.string.sync_to_reset;
            }
            if (BaseUntil.AlgaeTarget.isIsUpdate()) {
                new Reset_dialog(AlgaeMainActivity.this, R.string.Reset_settings, isResultError,
                        new Reset_dialog.OnResetListener() {
                            @Override
                            public void onOK() {
                                SendLEDAndAlgaeXorByte.sendResetCmd(BaseUntil.AlgaeTarget.getAddress(), WhichDevice);
                            }

                            @Override
                            public void oncancel() {

                            }
                        }
                ).showDialogWindow();
            } else {
                ToastUtils.showToast(AlgaeMainActivity.this, getResources().getString(R.string.No_access_to_data), Toast.LENGTH_LONG);
            }
        } else if (id == R.id.WifiBt) {//进入WiFi重新设置
            // Opening WiFi setup needs a phone network, a device WiFi state of 0 and a completed
            // read; each failed check shows its own toast.
            if (isWiFi) {
                if (BaseUntil.AlgaeTarget.getFacilityWifiState() == 0) {
                    if (BaseUntil.AlgaeTarget.isIsUpdate()) {
                        Intent intent = new Intent(AlgaeMainActivity.this, WifiActivity.class);
                        intent.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                        intent.putExtra("address", BaseUntil.AlgaeTarget.getAddress());
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast(AlgaeMainActivity.this, getResources().getString(R.string.No_access_to_data), Toast.LENGTH_LONG);
                    }
                } else {
                    ToastUtils.showToast(AlgaeMainActivity.this, getResources().getString(R.string.Have_been_added_to_the_router), Toast.LENGTH_LONG);
                }
            } else {
                ToastUtils.showToast(AlgaeMainActivity.this, getResources().getString(R.string.The_Web_is_Disconnected), Toast.LENGTH_LONG);
            }
        } else if (id == R.id.SaveBtLayout) {
            if (isWiFi) {
                // A save is sent only while editing with unsaved changes. It saves the four
                // seek-bar values for the current slot, and reply 0x12 or 0x1C clears the flags.
                // With no network nothing happens and nothing is shown.
                if (isEditor && needsaveing[PagePos]) {
                    SendLEDAndAlgaeXorByte.sendSavelight(PagePos, SeekBarA.getProgress(), SeekBarB.getProgress(),
                            SeekBarC.getProgress(), SeekBarD.getProgress(), BaseUntil.AlgaeTarget.getAddress(), WhichDevice);
                }
            }
        } else if (id == R.id.SwitchBtLayout) {
            if (isWiFi) {
                if (BaseUntil.AlgaeTarget.isIsUpdate()) {
                    // isSwitch false means the device is on, so the button turns it off. Turning
                    // it on sends Start and locks editing locally right away, without waiting for
                    // the reply.
                    if (!isSwitch) {
                        SendLEDAndAlgaeXorByte.sendOff(BaseUntil.AlgaeTarget.getAddress(), WhichDevice);
                    } else {
                        sendStartCmd();
                        isEditor = false;
                        ledlock.setImageResource(R.drawable.locktrue);
                    }
                } else {
                    ToastUtils.showToast(AlgaeMainActivity.this, getResources().getString(R.string.No_access_to_data), Toast.LENGTH_LONG);
                }
            }
        } else if (id == R.id.Ledlock) {//请求进入调节
            if (BaseUntil.AlgaeTarget.isIsUpdate()) {
                // When on and not editing, sends the current brightness to ask for edit mode,
                // which reply 0x13 grants. When already editing, sends Start to leave, which reply
                // 0x1E confirms. When off, it only shows a toast.
                if (!isSwitch && !isEditor) {
                    sendLight(false);
                } else if (isSwitch) {
                    ToastUtils.showToast(AlgaeMainActivity.this, getResources().getString(R.string.Equipment_has_been_shut_down), Toast.LENGTH_LONG);
                } else {
                    sendStartCmd();
                }
            } else {
                ToastUtils.showToast(AlgaeMainActivity.this, getResources().getString(R.string.No_access_to_data), Toast.LENGTH_LONG);
            }
        } else if (id == R.id.SeekBarAText || id == R.id.SeekBarBText || id == R.id.SeekBarCText
                || id == R.id.SeekBarDText) {//进入亮度弹出框调节
            if (view.getId() == R.id.SeekBarAText)
                PopupDialog(view, Gravity.TOP, SeekBarA, SeekBarA.getProgress(), SeekBarAText);
            else if (view.getId() == R.id.SeekBarBText)
                PopupDialog(view, Gravity.TOP, SeekBarB, SeekBarB.getProgress(), SeekBarBText);
            else if (view.getId() == R.id.SeekBarCText)
                PopupDialog(view, Gravity.TOP, SeekBarC, SeekBarC.getProgress(), SeekBarCText);
            else if (view.getId() == R.id.SeekBarDText)
                PopupDialog(view, Gravity.TOP, SeekBarD, SeekBarD.getProgress(), SeekBarDText);
        } else if (id == R.id.AlgaeCurrentTimeLayout) {//定时弹出框
            // The version text must parse as a float, e.g. "3.5". Only devices at version 3.5 or
            // above can enable timing sync in the popup.
            Search_Device_Modle searchDeviceModle = new Search_Device_Modle();
            searchDeviceModle.setDevice_type(BaseUntil.AlgaeTarget.getChanpingCode());
            searchDeviceModle.setDevice_version(BaseUntil.AlgaeTarget.getSoftwareVersions());
            searchDeviceModle.setSyncTimeState(1 == BaseUntil.AlgaeTarget.getFacilityWorkRate());
            LogUtils.i("-------DateTime_Popup-------------------->" + BaseUntil.AlgaeTarget.getFacilityWorkRate());
            LogUtils.i("-------DateTime_Popup-------------------->" + BaseUntil.AlgaeTarget.getFacilityWorkRate());
            LogUtils.i("-------DateTime_Popup-------------------->" + BaseUntil.AlgaeTarget.getSoftwareVersions());
            boolean SetTimingTag = false;
            if (Float.parseFloat(searchDeviceModle.getDevice_version()) >= 3.5) {

                SetTimingTag = BaseMethods.getLedSyncShowTag(searchDeviceModle);
            }

            new DateTime_Popup(AlgaeMainActivity.this, SetTimingTag, BaseUntil.AlgaeTarget.isSyncTag(), new DateTime_Popup.OnDatePickedListener() {
                @Override
                public void onDatePickCompleted(int year, int month, int sun, int hour, int minute, String dateDesc) {
                    {
                        // dateDesc is split as "year-month-day,hour:minute": at the first '-',
                        // then at the last '-', ',' and ':'. Each piece must be decimal text small
                        // enough for Byte.parseByte.
                        String tem = dateDesc;
                        AlgaeMainActivity.this.year = tem.substring(0, tem.indexOf("-"));
                        tem = tem.substring(tem.indexOf("-") + 1, tem.length());
                        AlgaeMainActivity.this.month = tem.substring(0, tem.lastIndexOf("-"));

                        tem = tem.substring(tem.lastIndexOf("-") + 1, tem.length());
                        AlgaeMainActivity.this.day = tem.substring(0, tem.lastIndexOf(","));

                        tem = tem.substring(tem.lastIndexOf(",") + 1, tem.length());
                        AlgaeMainActivity.this.hour = tem.substring(0, tem.lastIndexOf(":"));

                        tem = tem.substring(tem.lastIndexOf(":") + 1, tem.length());
                        AlgaeMainActivity.this.minute = tem;

                    }
                    // Only the last two year digits are sent (substring from index 2), and seconds
                    // are always 0. The picked values are stored only when the 0x03 reply arrives.
                    SendLEDAndAlgaeXorByte.sendCurrentTimeAndDateCmd(Byte.parseByte(AlgaeMainActivity.this.year.substring(2, AlgaeMainActivity.this.year.length())),
                            Byte.parseByte(AlgaeMainActivity.this.month),
                            Byte.parseByte(AlgaeMainActivity.this.day),
                            Byte.parseByte(AlgaeMainActivity.this.hour),
                            Byte.parseByte(AlgaeMainActivity.this.minute),
                            Byte.parseByte("00"),
                            BaseUntil.AlgaeTarget.getAddress(), WhichDevice);
                }

                @Override
                public void onSyncTime() {

                    new SendCode().sendSyncTime(BaseUntil.AlgaeTarget.getChanpingCode() + "");
                }
            }).showDialogWindow();
        } else if (id == R.id.dawnImage) {
            // Selects slot 0. While editing, with the device on and no cloud or flash mode, the
            // slot's brightness is sent at once with the change flag set; the other slot icons
            // follow the same rule.
            PagePos = 0;
            setImageChanged();
            if (!isFlash && !isCloud && !isSwitch && isEditor) {
                sendLight(isEditor);
            }
        } else if (id == R.id.sunImage) {
            PagePos = 1;
            setImageChanged();
            if (!isFlash && !isCloud && !isSwitch && isEditor) {
                sendLight(isEditor);
            }
        } else if (id == R.id.dayImage) {
            PagePos = 2;
            setImageChanged();
            if (!isFlash && !isCloud && !isSwitch && isEditor) {
                sendLight(isEditor);
            }
        } else if (id == R.id.duskImage) {
            PagePos = 3;
            setImageChanged();
            if (!isFlash && !isCloud && !isSwitch && isEditor) {
                sendLight(isEditor);
            }
        } else if (id == R.id.nightImage) {
            PagePos = 4;
            setImageChanged();
            if (!isFlash && !isCloud && !isSwitch && isEditor) {
                sendLight(isEditor);
            }
        }
    }

    /**
     * Shows a modal tooltip with a 0–100 wheel next to a percentage label. The list index equals
     * the percentage, so chooseInt can be used directly as the start position.
     */
    private void PopupDialog(View viewclick, int gravity, SeekBar seekBarChoose, int chooseInt, TextView seekbartextview) {
        tooltip = new SimpleTooltip.Builder(AlgaeMainActivity.this)
                .anchorView(viewclick)
                .gravity(gravity)
                .dismissOnInsideTouch(false)
                .modal(true)
                .animationDuration(2000)
                .animationPadding(SimpleTooltipUtils.pxFromDp(50f))
                .contentView(R.layout.led_tooltip_custom_popup)
                .build();
        WheelPicker wheelPicker = (WheelPicker) tooltip.findViewById(R.id.Tooltip_wheelPicker);
        wheelPicker.setData(getList());
        wheelPicker.setSelectedItemPosition(chooseInt);
        wheelPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {

            @Override
            public void onWheelSelected(int position) {
                // Picking a value updates the bar, its label and the pending-save flag.
                // setSeekBarProgress stores and sends the value with flag false, and then it is
                // sent again with flag true.
                seekBarChoose.setProgress(position);
                seekbartextview.setText(position + "%");
                ChangeSaveStatus(PagePos, true);
                setSeekBarProgress(seekBarChoose, seekBarChoose.getId());
                sendLight(true);
            }

            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
        tooltip.show();

    }

    /**
     * Returns 101 labels, "00" to "100", whose positions match percentages one to one.
     */
    @SuppressWarnings("rawtypes")
    private List getList() {
        List list = new ArrayList();
        int i;
        for (i = 0; i <= 100; i++) {
            list.add(format2LenStr(i));
        }
        return list;
    }

    /**
     * Pads single digits with one leading zero, e.g. 7 gives "07"; 10 and above are unchanged.
     */
    public static String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }


    private void sendStartCmd() {
        SendLEDAndAlgaeXorByte.sendStart(BaseUntil.AlgaeTarget.getAddress(), WhichDevice);
    }

    /**
     * Always sends all four seek-bar values for the current PagePos, with 0 in the fixed argument
     * after the channels.
     */
    private void sendLight(boolean ischannge) {
        SendLEDAndAlgaeXorByte.sendlight(PagePos, SeekBarA.getProgress(), SeekBarB.getProgress(), SeekBarC.getProgress(),
                SeekBarD.getProgress(), 0, BaseUntil.AlgaeTarget.getAddress(), WhichDevice, ischannge);
    }

    /**
     * 编辑状态下滑动页面后延时发送灯光
     */
    private void bingListener() {
        // While editing, each touch-down cancels a pending send and each touch-up schedules one
        // after 800 ms, so a swipe sends the light of whatever slot is selected once things
        // settle. Returning false lets the ViewPager still handle the swipe.
        ledViewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isEditor) {
                        if (sendLightRun != null) {
                            ledMainHandler.removeCallbacks(sendLightRun);
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isEditor) {
                        ledMainHandler.postDelayed(sendLightRun, 800);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Syncs the icons, dots, range text and seek bars to the new page. Save-button state is
     * refreshed only while editing, and the seek-bar updates here do not mark anything unsaved.
     */
    @Override
    public void onPageSelected(int position) {
        PagePos = position;
        setImageChanged();
        setCurrentItem();
        TimeRangeText.setText(getTimeRangeString(PagePos));
        if (isEditor) {
            if (timesrange[PagePos] <= 0) {
                TimeRangeText.setTextColor(Color.GRAY);
            } else {
                TimeRangeText.setTextColor(Color.WHITE);
            }
            if (needsaveing[PagePos]) {
                ChangeSaveStatus(PagePos, true);
            } else {
                ChangeSaveStatus(PagePos, false);
            }
        }
        LogUtils.i(TAG + "---------\u6807\u8bb0\u70b9------>PagePos" + PagePos);
        SeekBarA.setProgress(lightranges[PagePos].whitevalue);
        SeekBarB.setProgress(lightranges[PagePos].bluevalue);
        SeekBarC.setProgress(lightranges[PagePos].colorvalue);
        SeekBarD.setProgress(lightranges[PagePos].purplevalue);
        SeekBarAText.setText(lightranges[PagePos].whitevalue + "%");
        SeekBarBText.setText(lightranges[PagePos].bluevalue + "%");
        SeekBarCText.setText(lightranges[PagePos].colorvalue + "%");
        SeekBarDText.setText(lightranges[PagePos].purplevalue + "%");
    }

    /**
     * Applies a new length to the current slot (and a new start when it is slot 0), then clamps
     * every later slot so the running total does not pass 1440 minutes. For example, lengths 120,
     * 400, 600, 240, 180, 0 with slot 1 edited leave slot 4 at 1440 - 1360 = 80 and slot 5 at 0.
     * The clamped values are written straight into timesrange and are also sent.
     */
    private void reflashTimeRange(int timesstartchange, int timesrangechange) {
        if (PagePos == 0) {
            timeFirst = timesstartchange;
        }
        timesrange[PagePos] = timesrangechange;
        int temprange = 0;
        for (int i = 0; i < 6; i++) {
            if (i > PagePos) {
                if (timesrange[i] + temprange >= 24 * 60) {
                    timesrange[i] = 24 * 60 - temprange;
                }
            }
            temprangeNew[i] = timesrange[i];
            temprange = temprange + timesrange[i];
            Log.i(TAG, "timesrange[" + i + "]" + timesrange[i]);
        }
        SendLEDAndAlgaeXorByte.sendtimerange(timeFirst, temprangeNew, BaseUntil.AlgaeTarget.getAddress(), WhichDevice);
    }

    /**
     * Sets the pending-save flag for all five slots at once and redraws the save button to match.
     */
    private void ChangeSaveStatus(int nmpos, boolean status) {

        if (status) {
            for (int i = 0; i < needsaveing.length; i++) {
                needsaveing[i] = true;
            }
            SaveBt.setImageResource(R.drawable.savetrue);
            SaveText.setTextColor(Color.parseColor("#e8a94f"));
        } else {
            for (int i = 0; i < needsaveing.length; i++) {
                needsaveing[i] = false;
            }
            SaveBt.setImageResource(R.drawable.savefalse);
            SaveText.setTextColor(Color.GRAY);
        }
    }

    //	 进度条变化时状态
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //重置保存
        if (fromUser) {
            // Only user drags mark changes as unsaved; setProgress calls from code pass fromUser
            // false.
            ChangeSaveStatus(PagePos, true);
        }

        int id = seekBar.getId();
        if (id == R.id.SeekBarA) {
            SeekBarAText.setText(String.valueOf(seekBar.getProgress()) + "%");
        } else if (id == R.id.SeekBarB) {
            SeekBarBText.setText(String.valueOf(seekBar.getProgress()) + "%");
        } else if (id == R.id.SeekBarC) {
            SeekBarCText.setText(String.valueOf(seekBar.getProgress()) + "%");
        } else if (id == R.id.SeekBarD) {
            SeekBarDText.setText(String.valueOf(seekBar.getProgress()) + "%");
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Brightness is sent once when the drag ends, not on every progress step. Any pending swipe
     * send is cancelled first so it cannot follow with stale values.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (sendLightRun != null) {
            ledMainHandler.removeCallbacks(sendLightRun);
        }
        setSeekBarProgress(seekBar, seekBar.getId());
    }


    /**
     * pro is the seek bar's view id; it selects which channel of the current slot to store before
     * sending all four values.
     */
    private void setSeekBarProgress(SeekBar seekBar, int pro) {
        if (pro == R.id.SeekBarA) {
            lightranges[PagePos].whitevalue = seekBar.getProgress();
            sendLight(false);
        } else if (pro == R.id.SeekBarB) {
            lightranges[PagePos].bluevalue = seekBar.getProgress();
            sendLight(false);
        } else if (pro == R.id.SeekBarC) {
            lightranges[PagePos].colorvalue = seekBar.getProgress();
            sendLight(false);
        } else if (pro == R.id.SeekBarD) {
            lightranges[PagePos].purplevalue = seekBar.getProgress();
            sendLight(false);
        }

    }


    /**
     * 控制下方操作菜单是否可点击
     */
    public void setProhibit(boolean enabled) {
        TimeRangeText.setEnabled(enabled);
        ledlock.setEnabled(enabled);
        SwitchBtLayout.setEnabled(enabled);
        ResetBt.setEnabled(enabled);
    }

    /**
     * 控制组件是否能进行交互
     */
    public void setEnabled(boolean enabled) {
        SeekBarA.setEnabled(enabled);
        SeekBarB.setEnabled(enabled);
        SeekBarC.setEnabled(enabled);
        SeekBarD.setEnabled(enabled);
        SeekBarAText.setEnabled(enabled);
        SeekBarBText.setEnabled(enabled);
        SeekBarCText.setEnabled(enabled);
        SeekBarDText.setEnabled(enabled);
        TimeRangeText.setEnabled(enabled);
        SaveBtLayout.setEnabled(enabled);
        if (enabled) {
            SeekBarAText.setTextColor(Color.WHITE);
            SeekBarBText.setTextColor(Color.WHITE);
            SeekBarCText.setTextColor(Color.WHITE);
            SeekBarDText.setTextColor(Color.WHITE);
            AText.setTextColor(Color.WHITE);
            BText.setTextColor(Color.WHITE);
            CText.setTextColor(Color.WHITE);
            DText.setTextColor(Color.WHITE);


            CurrentTimeLayout.setEnabled(true);
            CurrentHour.setAlpha(1f);
            Spot.setAlpha(1f);
            CurrentMinute.setAlpha(1f);
            DateText.setAlpha(1f);
            if (timesrange[PagePos] <= 0) {
                TimeRangeText.setTextColor(Color.GRAY);
            } else {
                TimeRangeText.setTextColor(Color.WHITE);
            }

            if (needsaveing[PagePos]) {
                SaveBt.setImageResource(R.drawable.savetrue);
                SaveText.setTextColor(Color.parseColor("#e8a94f"));
            }

        } else {
            SeekBarAText.setTextColor(Color.GRAY);
            SeekBarBText.setTextColor(Color.GRAY);
            SeekBarCText.setTextColor(Color.GRAY);
            SeekBarDText.setTextColor(Color.GRAY);
            AText.setTextColor(Color.GRAY);
            BText.setTextColor(Color.GRAY);
            CText.setTextColor(Color.GRAY);
            DText.setTextColor(Color.GRAY);
            TimeRangeText.setTextColor(Color.GRAY);

            SaveBt.setImageResource(R.drawable.savefalse);
            SaveText.setTextColor(Color.GRAY);
            CurrentTimeLayout.setEnabled(false);
            CurrentHour.setAlpha(0.5f);
            Spot.setAlpha(0.5f);
            CurrentMinute.setAlpha(0.5f);
            DateText.setAlpha(0.5f);
        }
    }


    /**
     * The target's date fields must be decimal strings. The offset is phone time minus device
     * time: a device running 5 minutes behind gives spaceTime 300000, and the ticks then show the
     * phone time minus 5 minutes. BaseUntil.timeNow is a shared calendar that this call
     * overwrites.
     */
    private void setCurrentTime() {
        BaseUntil.timeNow.set(Calendar.YEAR, Integer.parseInt(BaseUntil.AlgaeTarget.getYear()));
        BaseUntil.timeNow.set(Calendar.MONTH, Integer.parseInt(BaseUntil.AlgaeTarget.getMonth()) - 1);
        BaseUntil.timeNow.set(Calendar.DAY_OF_MONTH, Integer.parseInt(BaseUntil.AlgaeTarget.getSun()));
        BaseUntil.timeNow.set(Calendar.HOUR_OF_DAY, Integer.parseInt(BaseUntil.AlgaeTarget.getHour()));
        BaseUntil.timeNow.set(Calendar.MINUTE, Integer.parseInt(BaseUntil.AlgaeTarget.getMinute()));
        BaseUntil.timeNow.set(Calendar.SECOND, Integer.parseInt(BaseUntil.AlgaeTarget.getSec()));
        spaceTime = System.currentTimeMillis() - BaseUntil.timeNow.getTimeInMillis();

        CurrentHour.setText(String.format("%02d", BaseUntil.timeNow.get(Calendar.HOUR_OF_DAY)));
        CurrentMinute.setText(String.format("%02d", BaseUntil.timeNow.get(Calendar.MINUTE)));
        DateText.setText((BaseUntil.timeNow.get(Calendar.YEAR) < 10 ? "0" + BaseUntil.timeNow.get(Calendar.YEAR) : BaseUntil.timeNow.get(Calendar.YEAR))
                + "/" + (BaseUntil.timeNow.get(Calendar.MONTH) + 1 < 10 ? "0" + (BaseUntil.timeNow.get(Calendar.MONTH) + 1) : BaseUntil.timeNow.get(Calendar.MONTH) + 1)
                + "/" + (BaseUntil.timeNow.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + BaseUntil.timeNow.get(Calendar.DAY_OF_MONTH) : BaseUntil.timeNow.get(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Marks the selected slot's icon with its selected image and moves the pager to that slot.
     */
    public void setImageChanged() {
        for (int i = 0; i < TimeImage.length; i++) {
            if (i == PagePos) {
                TimeImage[i].setImageResource(DownImages[i]);
            } else {
                TimeImage[i].setImageResource(UpImages[i]);
            }
        }
        ledViewPager.setCurrentItem(PagePos);
    }

    /**
     * Moves the indicator highlight to the selected page and keeps the pager on it.
     */
    private void setCurrentItem() {

        for (int i = 0; i < diandian.length; i++) {
            if (i == PagePos) {
                diandian[i].setImageResource(R.drawable.guide_indicator);
            } else {
                diandian[i].setImageResource(R.drawable.mlsw);
            }
        }
        ledViewPager.setCurrentItem(PagePos);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onBackPressed() {
        // With a tooltip visible, the first back press only closes it, and the next one finishes
        // the activity.
        if (tooltip != null) {
            if (tooltip.isShowing()) {
                tooltip.dismiss();
            } else {
                finish();
            }
        } else {
            finish();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the screen while editing sends Start so the device returns to its schedule.
        // isEditor stays true until the 0x1E reply arrives.
        if (isEditor) {
            sendStartCmd();
        }


    }

    @Override
    protected void onResume() {
        // Registers this activity as current and as the network and timeout listener, and restarts
        // the clock timer. The clock layout is shown even before the first read reply arrives.
        super.onResume();
        BaseUntil.CURRENT_ACTIVITY = "AlgaeMainActivity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;
        init_Timer();
        loadTimeLayout.setVisibility(View.GONE);
        CurrentTimeLayout.setVisibility(View.VISIBLE);
        if ((BaseUntil.AlgaeTarget.getFacilityWifiState() & 0xff) == 0) {
            WifiBt.setEnabled(true);
        } else if ((BaseUntil.AlgaeTarget.getFacilityWifiState() & 0xff) == 1) {
            WifiBt.setEnabled(false);
        }
        BaseUntil.reciver.setmListener(this);
        sendTimerUtils.setmListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops outstanding sends, the clock timer and any queued swipe send. Clearing the shared
        // target then makes ledMainHandler ignore any later messages.
        super.onDestroy();
        sendTimerUtils.stopSend();
        stopTime();
        if (sendLightRun != null) {
            ledMainHandler.removeCallbacks(sendLightRun);
        }
        BaseUntil.AlgaeTarget = null;
    }

    @Override
    public void Timeout(int msg) {
    }

    /**
     * On reconnect the device state is read again, and the 0x10 reply refreshes the whole screen.
     */
    @Override
    public void haveNetwork(int wifi, String wifiName) {
        isWiFi = NetworkToolsBroadCastReciver.isNetwork();
        SendLEDAndAlgaeXorByte.sendReadLEDDataCmd(BaseUntil.AlgaeTarget.getAddress(), WhichDevice);
    }

    /**
     * Losing the network closes the screen.
     */
    @Override
    public void noNetwork() {
        isWiFi = NetworkToolsBroadCastReciver.isNetwork();
        finish();
    }

    /**
     * 连接失败提示框，确认后回到主页
     */
    private void toZetligthMainActivityDialog() {

        // Shows a connection-failure popup whose OK button opens the home activity; this activity
        // itself is not finished here.
        Error_Popup errorPopup = new Error_Popup(this, R.layout.aq_error_dialog);
        errorPopup.setmShowListener(new BaseDialogWindow.onShowDialogListener() {
            @Override
            public void onShow(View view) {
                ((TextView) view.findViewById(R.id.Aq_error_content)).setText(R.string.connection_failed);
                view.findViewById(R.id.aq_error_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent homeIntent = new Intent(getApplicationContext(), ZetlightMainActivity.class);
                        startActivity(homeIntent);
                    }
                });
            }
        });
        errorPopup.showDialogWindow();
    }


    private void sendFragmentMessage(boolean enabled, int what) {
    }

}
