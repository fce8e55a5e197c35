/*
 * Runs the control screen for one device whose data arrives as an Eggs object in the launching
 * intent, and keeps that object in the static BaseUntil.eggs so every part of the screen reads and
 * writes the same record. User actions send commands through SendDcPumpAndEggsXorByte and usually
 * change nothing on screen themselves; replies come back as Messages to the static PumpHandle,
 * with the command code in what and the reply bytes in obj, and the matching switch branch updates
 * eggs and the views. A 100 ms timer posts ticks to the same handler to redraw a device clock that
 * is kept as a millisecond offset from the phone clock. onCreate must build the views and the
 * handler before starting the timer, and onResume sends the read command each time the screen
 * returns.
 */
package com.dradador.dcPump.eggs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dradador.R;
import com.dradador.WifiActivity;
import com.dradador.ZetlightMainActivity;
import com.dradador.dcPump.adapter.FragmentAdapter;
import com.dradador.dcPump.eggs.entiny.Eggs;
import com.dradador.dcPump.tool.SendDcPumpAndEggsXorByte;
import com.dradador.dcPump.view.shaderSeekArc.ShaderSeekArc;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.EggMainDialog;
import com.dradador.view.Popup.DateTime_Popup;
import com.dradador.view.Popup.Error_Popup;
import com.dradador.view.Popup.Reset_dialog;
import com.dradador.view.Popup.view.BaseDialogWindow;
import com.dradador.view.titlePopup.ActionItem;
import com.dradador.view.titlePopup.TitlePopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements MonitoringNetwork so the network receiver can call noNetwork, which closes this
 * screen; onResume registers this instance as the receiver's listener.
 */
public class EggsMainActivity extends FragmentActivity implements View.OnClickListener, NetworkToolsBroadCastReciver.MonitoringNetwork {
    private String TAG = "PumpMainActivity";
    //	定时器
    private Timer timer;
    /**
     * Null until init_Timer runs; stopTime sets both the task and the timer back to null so a
     * later init_Timer builds new ones.
     */
    private TimerTask mTimerTask = null;

    /**
     * The what code for timer ticks; it shares one switch with the device reply codes (1, 0x03,
     * 0x08, 0x10 to 0x13, 0x15, 0x1E, 0x1F, 98), so any new code must not reuse 100.
     */
    private static final int TIMESTRING = 100;
    // 网络是否可用
    private boolean isWiFi = false;
    // 0：开机状态 1：关机状态
    private int isSwitch = 0;
    private int isLock = 1;
    private int isZaoLang = 1;
    // 控件可点击
    private boolean isEdit = true;
    //fragment
    private ArrayList<Fragment> frgList = new ArrayList<>();

    // 图片标示
    private ImageView[] diandian;
    //当前页
    private int pageIndex;
    //    情景
    private FragmentAdapter fragmentAdapter;

    // 控件
    private TextView DayCurrentHour, DaySpot, DayCurrentMinute,
            DayDateText, eggs_version;

    /**
     * Tapping this layout opens the date and time picker; setTimeEnabled disables it while the
     * device is shown as off, so the picker cannot open then.
     */
    private RelativeLayout DayCurrentTimeLayout;

    private TextView positionText;

    /**
     * Intensity control; it stays disabled and dimmed from setView until a 0x10 reply enables it.
     */
    private ShaderSeekArc SeekArc;

    private ImageButton switchBT;
    private Button wifiBt;
    private ImageView pumpBt;

    private LinearLayout bacLayout;

    private int sendgetData, sendWorkPotency, sendSwitch, sendZaoLangTime, sendSetTimePassage, sendSetCurrentTime;

    /**
     * Phone time minus device time in milliseconds, set by setCurrentTime and subtracted on every
     * tick. For example, if the device reports 11:58:00 while the phone reads 12:00:00, this is
     * 120000, and when the phone reads 12:05:00 the screen shows 12:03.
     */
    private long spaceTime;

    /**
     * Tick counter for the blinking colon: ticks 1 to 5 show a space and ticks 6 to 10 show ":",
     * and it returns to 0 at 10, so one blink cycle takes one second.
     */
    private int Timei = 0;
    /**
     * year to minute hold the last picked time and reach eggs only when the 0x03 reply arrives;
     * cleaningTime and cleaningStrength hold the last cleaning dialog choice and reach eggs only
     * when the 0x15 reply arrives.
     */
    private String year, month, day, hour, minute, cleaningTime, cleaningStrength;
    /**
     * Replaced in onCreate by the intent extra, which defaults to 0, and then passed to the send
     * helpers and to WifiActivity.
     */
    private int WhichDevice = 2;

    /**
     * True only when versionSate finds software version "0.1" and a device state other than 4; in
     * that mode switching off sends intensity 0 instead of the off command.
     */
    private boolean versionState = false;

    /**
     * Set when versionSate shows the off state with a stored feed time, or when switching on in
     * version-0.1 mode; while true, the 0x1E reply resends the day intensity, and the 0x12/0x13
     * reply turns the controls back on. No code here sets it back to false.
     */
    private Boolean firstUse = false;

    /**
     * True means a cleaning run is set: pumpBt shows the open image, and a click sends time "1"
     * and strength "0" instead of opening the dialog. The 0x15 reply flips it, and the 0x10 and
     * 0x1E replies derive it from the stored cleaning time and the device state.
     */
    private boolean shutdown;

    // 页面标题
    private TitlePopup titlePopup;
    private EggMainDialog dialog;

    private Handler connectHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

        }
    };

    /**
     * Static, and reassigned by init_handler in every onCreate. It is created with the no-argument
     * Handler constructor on the main thread, so handleMessage runs on the UI thread and may touch
     * views even though ticks are posted from the Timer thread.
     */
    static public Handler PumpHandle;
    /**
     * Set when the user switches off in version-0.1 mode; the next 0x12/0x13 reply consumes it and
     * sends the feeder command instead of turning the controls on.
     */
    private boolean sendState = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; Android throws if a feature is
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.eggs_activity_main);
        // 判断是否在设置界面改变过语言
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        // Falls back to 0 when the launching intent has no such extra.
        WhichDevice = getIntent().getIntExtra(BaseUntil.HomeToActivity, 0);

        // The "Itme" extra must be present: the next line dereferences it, and nearly every method
        // here reads BaseUntil.eggs.
        BaseUntil.eggs = (Eggs) getIntent().getSerializableExtra("Itme");
        BaseUntil.APPOINTTYPE = BaseUntil.eggs.getChanpinCode();

        isWiFi = NetworkToolsBroadCastReciver.isNetwork();
        // 组件初始化设置
        setView();

        // handler 初始化
        init_handler();
        // 布局加载后事件监听
        setListener();

        // Started last because each tick posts to PumpHandle, which init_handler has just
        // assigned.
        init_Timer();
    }


    /**
     * The null checks make repeated calls do nothing. Timer(true) runs on a daemon thread, and
     * schedule fires first after 100 ms and then with a 100 ms delay after each run, handing the
     * work to the handler on the UI thread.
     */
    private void init_Timer() {
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {

                @Override
                public void run() {
                    // obj stays null, so the handler sees data == null for ticks.
                    Message msg = new Message();
                    msg.what = TIMESTRING;
                    PumpHandle.sendMessage(msg);
                }
            };
        }

        if (timer == null) {
            timer = new Timer(true);
            timer.schedule(mTimerTask, 100, 100);
        }
    }

    /**
     * Both objects are dropped after cancel because a cancelled Timer cannot schedule again;
     * init_Timer then creates a new timer and task.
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

    /**
     * handler 初始化
     */
    private void init_handler() {
        // The menu starts with two greyed items; the 0x10 reply replaces them with active ones
        // once the device has answered.
        titlePopup = new TitlePopup(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 上方标题
        titlePopup.addAction(new ActionItem(this, R.string.WIFI_Settings, R.drawable.menu_wifisetfalse, android.R.color.darker_gray));
        titlePopup.addAction(new ActionItem(this, R.string.Default_Settings, R.drawable.menu_default_settings_false, android.R.color.darker_gray));

        PumpHandle = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                // Ticks and code 98 carry no obj, so data is null there; the branches that read
                // reply bytes check for null first.
                byte data[] = (byte[]) msg.obj;
                // Only the low byte of what selects the branch, so for example 0x110 is handled as
                // 0x10, while the raw msg.what is still passed to sendTimerUtils.receiveMessage.
                int What = msg.what & 0xFF;

                switch (What) {
                    case TIMESTRING:// 100ms一次的定时刷新
                        // Ticks redraw nothing until isUpdate is true, which the 0x10 and 0x15
                        // replies set and leaving the screen clears.
                        if (BaseUntil.eggs.isIsUpdate()) {
                            Timei++;
                            Calendar timeIsCT = Calendar.getInstance();
                            // Subtracting spaceTime turns the phone clock into the device clock
                            // that the last time read or time set established.
                            Date date = new Date(System.currentTimeMillis() - spaceTime);
                            timeIsCT.setTime(date);

//                            更新界面—————————————————————————————————————
                            if (Timei <= 5) {
                                DayCurrentHour.setText(String.format("%02d", timeIsCT.get(Calendar.HOUR_OF_DAY)));
                                DaySpot.setText(" ");
                                DayCurrentMinute.setText(String.format("%02d", timeIsCT.get(Calendar.MINUTE)));
                                // Pads month and day below 10 with a leading zero, so month index
                                // 2 shows as "03".
                                DayDateText.setText((timeIsCT.get(Calendar.YEAR) < 10 ? ("0" + timeIsCT.get(Calendar.YEAR)) : timeIsCT.get(Calendar.YEAR))
                                        + "/" + ((timeIsCT.get(Calendar.MONTH) + 1) < 10 ? ("0" + (timeIsCT.get(Calendar.MONTH) + 1)) : (timeIsCT.get(Calendar.MONTH) + 1))
                                        + "/" + (timeIsCT.get(Calendar.DAY_OF_MONTH) < 10 ? ("0" + timeIsCT.get(Calendar.DAY_OF_MONTH)) : timeIsCT.get(Calendar.DAY_OF_MONTH)));

                            } else {
                                if (Timei >= 10) {
                                    Timei = 0;
                                }
                                DayCurrentHour.setText(String.format("%02d", timeIsCT.get(Calendar.HOUR_OF_DAY)));
                                DaySpot.setText(":");
                                DayCurrentMinute.setText(String.format("%02d", timeIsCT.get(Calendar.MINUTE)));
                                // From here timeIsCT is one second later than the hour and minute
                                // already shown, so the date text and the fields saved below use
                                // that later instant.
                                timeIsCT.add(Calendar.SECOND, 1);
                                DayDateText.setText((timeIsCT.get(Calendar.YEAR) < 10 ? ("0" + timeIsCT.get(Calendar.YEAR)) : timeIsCT.get(Calendar.YEAR))
                                        + "/" + ((timeIsCT.get(Calendar.MONTH) + 1) < 10 ? ("0" + (timeIsCT.get(Calendar.MONTH) + 1)) : (timeIsCT.get(Calendar.MONTH) + 1))
                                        + "/" + (timeIsCT.get(Calendar.DAY_OF_MONTH) < 10 ? ("0" + timeIsCT.get(Calendar.DAY_OF_MONTH)) : timeIsCT.get(Calendar.DAY_OF_MONTH)));
                                // Writing the running time back into eggs keeps its seconds
                                // current; the date picker sends eggs.getSec() with the picked
                                // time.
                                BaseUntil.eggs.setYear(timeIsCT.get(Calendar.YEAR) + "");
                                BaseUntil.eggs.setMonth((timeIsCT.get(Calendar.MONTH) + 1) + "");
                                BaseUntil.eggs.setSun(timeIsCT.get(Calendar.DAY_OF_MONTH) + "");
                                BaseUntil.eggs.setHour(String.format("%02d", timeIsCT.get(Calendar.HOUR_OF_DAY)));
                                BaseUntil.eggs.setMinute(String.format("%02d", timeIsCT.get(Calendar.MINUTE)));
                                BaseUntil.eggs.setSec(String.format("%02d", timeIsCT.get(Calendar.SECOND)));
                            }

                        }
                        break;

                    case 98:// 标记需要重新设置当前时间
                        sendSetCurrentTime = 20;
                        break;

                    case 1:// 心跳回复
                        if (null != data) {
                            try {
                                Log.e(TAG, "接收到上水泵回复心跳的消息=" + BCDDecode.Bytes2HexString(data));
                                // Byte 15 of the heartbeat reply is handled as the device state by
                                // ifState, and only after the full state has been read (isUpdate
                                // true).
                                if (isEdit && BaseUntil.eggs.isIsUpdate()) {

                                    ifState(data[15]);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;


                    case 0x03:// 0X03	设置设备的当前时间
                        // Called before the null check, so it runs for every reply with this code,
                        // including one without bytes.
                        sendTimerUtils.receiveMessage(msg.what);
                        if (null != data) {
                            try {
                                Log.e(TAG, "设置设备的当前时间成功");

                                // These fields come from the last date pick; if none was made they
                                // are null, setCurrentTime fails to parse them, and the catch
                                // leaves the clock unchanged.
                                BaseUntil.eggs.setYear(year);
                                BaseUntil.eggs.setMonth(month);
                                BaseUntil.eggs.setSun(day);
                                BaseUntil.eggs.setHour(hour);
                                BaseUntil.eggs.setMinute(minute);
                                BaseUntil.eggs.setSec("0");

                                // Recomputes spaceTime so the next tick shows the newly set time.
                                setCurrentTime();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 0x08:// 0x08	回复后显示关机状态
                        sendTimerUtils.receiveMessage(msg.what);
                        if (null != data) {
                            isSwitch = 1;
                            // Shows the off state; the switch button then sends the on command on
                            // its next press, because onClick reads isSwitch.
                            switchBT.setImageResource(R.drawable.off_selector);

                            SeekArc.setEnabled(false);
                            SeekArc.setAlpha(0.5f);
                            positionText.setAlpha(0.5f);
                            // 时间控件修改
                            setTimeEnabled(false);
                            BaseUntil.eggs.setDayPotency(BaseUntil.eggs.getDayPotency());

                        }
                        break;

                    case 0x15:// 清洗设置回复
                        sendTimerUtils.receiveMessage(msg.what);

                        LogUtils.i("-------------0x15--------------->");

                            LogUtils.i("--------------0x15-------------------->" + cleaningTime);
                            LogUtils.i("--------------0x15--------------------->" + cleaningStrength);

                        if (null != data) {

                            // shutdown true means this reply answers a stop request, so the stored
                            // cleaning values are cleared and shutdown flips to false; otherwise
                            // the values chosen in the dialog are stored, with null read as "0",
                            // and shutdown flips to true.
                            if (shutdown) {
                                BaseUntil.eggs.setCleaningTime("0");
                                BaseUntil.eggs.setCleaningStrength("0");
                                BaseUntil.eggs.setIsUpdate(true);
                                shutdown = false;
                                ToastUtils.showToastShort(EggsMainActivity.this, getString(R.string.eggs_Close_off_success));
                            } else {
                                BaseUntil.eggs.setCleaningStrength(cleaningStrength == null ? "0" : cleaningStrength);
                                BaseUntil.eggs.setCleaningTime(cleaningTime == null ? "0" : cleaningTime);
                                BaseUntil.eggs.setIsUpdate(true);

                                shutdown = true;
                            }

                            // Redraws pumpBt to match the new shutdown value in both branches.
                            setButtonImage();
                        }


                        break;

                    // Both reply codes share this block; the What checks inside tell on from off.
                    case 0x1E:// 0x1E	开机命令回复
                    case 0x1F:// 0x1F	关机命令回复

                        sendTimerUtils.receiveMessage(msg.what);
                        if (null != data) {
                            try {
                                Log.e(TAG, "Y接收开启或关机命令成功");

                                if (What == 0x1F) {

                                    Log.i(TAG, "Y接收关机命令成功");

                                    isSwitch = 1;
                                    isLock = 0;

                                    switchBT.setImageResource(R.drawable.off_selector);

                                    isLock = 1;

                                    SeekArc.setEnabled(false);
                                    SeekArc.setAlpha(0.5f);
                                    positionText.setAlpha(0.5f);
                                    // 时间控件修改
                                    setTimeEnabled(false);

                                    // After an off reply the cleaning button always shows its shut
                                    // image.
                                    shutdown = false;
                                    setButtonImage();
                                } else if (What == 0x1E) {

                                    Log.e(TAG, "接收开启命令成功");

                                    // The software version text is parsed as a float, so "0.3" and
                                    // above show the cleaning button; a null or non-numeric
                                    // version throws and the catch skips the rest of this reply.
                                    if (Float.valueOf(BaseUntil.eggs.getSoftwareVersions()) >= 0.3) {
                                        pumpBt.setVisibility(View.VISIBLE);
                                        // Cleaning time 0 with device state 4 shows the shut
                                        // image, a non-zero time with any other state shows the
                                        // open image, and the two remaining combinations leave
                                        // shutdown as it was.
                                        if (Integer.valueOf(BaseUntil.eggs.getCleaningTime()) == 0 && BaseUntil.eggs.getFacilityCurrentState() == 4) {
                                            LogUtils.i(TAG + "清洗时间" + BaseUntil.eggs.getCleaningTime());
                                            shutdown = false;
                                            setButtonImage();
                                        } else if (Integer.valueOf(BaseUntil.eggs.getCleaningTime()) != 0 && BaseUntil.eggs.getFacilityCurrentState() != 4) {
                                            LogUtils.i(TAG + "清洗时间" + BaseUntil.eggs.getCleaningTime());
                                            shutdown = true;
                                            setButtonImage();
                                        }
                                    } else {
                                        pumpBt.setVisibility(View.GONE);
                                    }
                                    // In version-0.1 mode the on reply only resends the day
                                    // intensity; the controls are turned on later by the 0x12/0x13
                                    // reply that follows.
                                    if (firstUse) {
                                        SendDcPumpAndEggsXorByte.sendDayOrNightCmd(pageIndex, BaseUntil.eggs.getDayPotency(), BaseUntil.eggs.getAddress(), WhichDevice);
                                    } else {
                                        isSwitch = 0;
                                        switchBT.setImageResource(R.drawable.on_selector);
                                        SeekArc.setEnabled(true);
                                        SeekArc.setAlpha(1.0f);
                                        positionText.setAlpha(1.0f);
                                        // 时间控件修改
                                        setTimeEnabled(true);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        break;

                    case 0x10://	0x10	读取当前的当前状态所有数据命令
                        sendTimerUtils.receiveMessage(msg.what);
                        if (null != data) {
                            try {
                                Log.e(TAG, TAG + "接收到蛋分数据的回复");
                                // 数据中含有设备密码，只记录长度
                                LogUtils.i(TAG + "-----------接收到蛋分数据的回复----------->" + data.length);

                                // Drops the greyed items added by init_handler and adds the same
                                // two items as active.
                                titlePopup.cleanAction();
                                titlePopup.addAction(new ActionItem(EggsMainActivity.this, R.string.WIFI_Settings, R.drawable.wifiset, android.R.color.white));
                                titlePopup.addAction(new ActionItem(EggsMainActivity.this, R.string.Default_Settings, R.drawable.default_settings, android.R.color.white));
                                //byte[]--->int
                                String secondPumpName = "";

                                // Layout of the 0x10 reply as read below: bytes 1–2 length, 3–6
                                // product code, 8–13 name suffix, 14–16 BCD date, 17–19 BCD time,
                                // 20 device state, 21 Wi-Fi state, 26 BCD intensity, 28 BCD feed time, 31 cleaning
                                // strength, 32 cleaning time, 33 BCD version, 34 onward a
                                // comma-separated name/password text. A shorter packet throws, and
                                // the catch leaves the state only partly updated.
                                byte[] count = new byte[2];//长度
                                count[0] = data[1];
                                count[1] = data[2];
                                // The two-byte value minus 32 is the byte count of the text that
                                // starts at offset 34; for example, 50 copies 18 bytes at offsets
                                // 34 to 51. A value below 32 gives a negative array size, which
                                // throws NegativeArraySizeException before any state is changed.
                                int cou = BCDDecode.byteToInt(count[0], count[1]) - 32;

                                byte[] MAC = new byte[6];//mac
                                System.arraycopy(data, 8, MAC, 0, 6);
                                // These 6 bytes become the part after "_" in the facility name
                                // built below.
                                secondPumpName = new String(MAC, "UTF-8");

                                byte[] appointId = new byte[4];//型号
                                System.arraycopy(data, 3, appointId, 0, 4);
                                // The 4 product-code bytes are kept as hex text and later stored
                                // both in eggs and in BaseUntil.APPOINTTYPE.
                                String chanpinCode = BCDDecode.Bytes2HexString(appointId);

                                byte[] dateTime = new byte[3];//时间
                                byte[] hourtime = new byte[3];
                                System.arraycopy(data, 14, dateTime, 0, 3);
                                System.arraycopy(data, 17, hourtime, 0, 3);

                                byte[] NightLength = new byte[4];
                                System.arraycopy(data, 22, NightLength, 0, 4);

                                byte[] Name_PSW = new byte[cou];
                                System.arraycopy(data, 34, Name_PSW, 0, cou);
                                String Name_PSW_String = new String(Name_PSW, "UTF-8");

                                // The first field is trimmed into the name and the second becomes
                                // the password; text with no comma makes cccw[1] throw after the
                                // name has already been stored.
                                String[] cccw = Name_PSW_String.split(",");

                                // Java bytes are signed, so any date or time byte of 0x80 or more
                                // reads as negative and marks the device time invalid, which sets
                                // BaseUntil.EggsTimeError and stores fixed fallback values
                                // instead.
                                if(dateTime[0] >= 0 && dateTime[1] >= 0 && dateTime[2] >= 0 && hourtime[0] >= 0 && hourtime[1] >= 0 && hourtime[2] >= 0) {
                                    BaseUntil.EggsTimeError = false;

                                    // format2LenStr zero-pads a single digit, so the year text
                                    // always has four characters after the "20" prefix.
                                    BaseUntil.eggs.setYear("20" + format2LenStr(BCDDecode.BCD2Hex(dateTime[0])));
                                    BaseUntil.eggs.setMonth(BCDDecode.BCD2Hex(dateTime[1]) + "");
                                    BaseUntil.eggs.setSun(BCDDecode.BCD2Hex(dateTime[2]) + "");
                                    BaseUntil.eggs.setHour(BCDDecode.BCD2Hex(hourtime[0]) + "");
                                    BaseUntil.eggs.setMinute(BCDDecode.BCD2Hex(hourtime[1]) + "");
                                    BaseUntil.eggs.setSec(BCDDecode.BCD2Hex(hourtime[2]) + "");

                                }else{
                                    BaseUntil.EggsTimeError = true;
                                    BaseUntil.eggs.setYear("2000");
                                    BaseUntil.eggs.setMonth("01");
                                    BaseUntil.eggs.setSun("01");
                                    BaseUntil.eggs.setHour("00");
                                    BaseUntil.eggs.setMinute("00");
                                    BaseUntil.eggs.setSec("00");
                                }

                                // State 4 is handled as switched off throughout this class:
                                // ifState, the clock enable below, and the cleaning-button rules.
                                BaseUntil.eggs.setFacilityCurrentState(data[20]);
                                BaseUntil.eggs.setFacilityWifiState(data[21]);

                                // Wi-Fi state 0 keeps an active first menu item, 1 replaces it
                                // with a greyed one, and any other value keeps the active item
                                // added above.
                                if (BaseUntil.eggs.getFacilityWifiState() == 0) {
                                    // cleanAction(0) together with addAction at position 0
                                    // replaces only the Wi-Fi item and leaves the reset item in
                                    // place.
                                    titlePopup.cleanAction(0);
                                    titlePopup.addAction(new ActionItem(EggsMainActivity.this, R.string.WIFI_Settings, R.drawable.wifiset, android.R.color.white), 0);
                                } else if (BaseUntil.eggs.getFacilityWifiState() == 1) {
                                    titlePopup.cleanAction(0);
                                    titlePopup.addAction(new ActionItem(EggsMainActivity.this, R.string.WIFI_Settings, R.drawable.xiaowifisetdown, android.R.color.darker_gray), 0);
                                }

                                byte intensity = BCDDecode.BCD2Hex(data[26]);

                                BaseUntil.eggs.setDayPotency(intensity);
                                BaseUntil.eggs.setFeedTime(BCDDecode.BCD2Hex(data[28]));

                                // substring(1, length - 1) drops the first and last character of
                                // the first field, so "xabcx" becomes "abc", and the name is
                                // stored as "abc_" plus the 6-byte suffix; a first field shorter
                                // than 2 characters throws.
                                BaseUntil.eggs.setFacilityName(cccw[0].substring(1, cccw[0].length() - 1) + "_" + secondPumpName);

                                BaseUntil.eggs.setPassword(cccw[1]);

                                // setCurrentTime writes into BaseUntil.timeNow, so it must hold a
                                // Calendar first; the 0x03 reply relies on this having run once
                                // before.
                                BaseUntil.timeNow = Calendar.getInstance();
                                setCurrentTime();

                                // Turning isUpdate on lets ticks redraw the clock, lets intensity
                                // changes reach eggs, and lets heartbeat replies update the switch
                                // state.
                                BaseUntil.eggs.setIsUpdate(true);

                                SeekArc.setEnabled(true);
                                SeekArc.setProgress(BaseUntil.eggs.getDayPotency());
                                SeekArc.setAlpha(1.0f);
                                positionText.setAlpha(1.0f);
                                switchBT.setEnabled(true);
                                switchBT.setAlpha(1.0f);

                                // versionSate runs before byte 33 is stored at the
                                // software-version line below, so it sees the version from the
                                // intent or from the previous 0x10 reply.
                                versionSate();
                                if (BaseUntil.eggs.getFacilityCurrentState() == 4) {
                                    setTimeEnabled(false);
                                } else {
                                    setTimeEnabled(true);
                                }
                                //软件版本
                                int i = Integer.valueOf(BCDDecode.BCD2Hex(data[33]));
                                // The decoded value i becomes "i/10.i%10", so 3 gives "0.3" and 12
                                // gives "1.2"; later Float.valueOf comparisons read this text.
                                String versionName = (i / 10) + "." + (i % 10) + "";
                                BaseUntil.eggs.setSoftwareVersions(versionName);
                                // 固件编号
                                BaseUntil.eggs.setChanpinCode(chanpinCode);
                                BaseUntil.APPOINTTYPE = chanpinCode;

//                                固件版本号显示
                                eggs_version.setText(String.format(" V %s", BaseUntil.eggs.getSoftwareVersions()));

                                if (Float.valueOf(versionName) >= 0.3) {
                                    //                                版本号不低于0.3 才显示
                                    pumpBt.setVisibility(View.VISIBLE);
//                                时间
                                    BaseUntil.eggs.setCleaningTime(BCDDecode.BCD2Hex(data[32]) + "");
                                    //                                    强度
                                    BaseUntil.eggs.setCleaningStrength(((data[31] & 0xFF) == 0xAA) ? 100 + "" : (BCDDecode.BCD2Hex(data[31]) + ""));

                                    LogUtils.i("--------------setVisibility-------------------------->" + BCDDecode.BCD2Hex(data[31]));
                                    LogUtils.i("--------------setVisibility-------------------------->" + BCDDecode.BCD2Hex(data[32]));
                                    LogUtils.i("--------------setVisibility-------------------------->" + BaseUntil.eggs.getFacilityName());
                                    LogUtils.i("--------------setVisibility-------------------------->" + BaseUntil.eggs.getSoftwareVersions());

                                    // Same rule as in the 0x1E reply: time 0 with state 4 shows
                                    // shut, a non-zero time with another state shows open, and the
                                    // other cases leave shutdown alone.
                                    if (Integer.valueOf(BaseUntil.eggs.getCleaningTime()) == 0 && BaseUntil.eggs.getFacilityCurrentState() == 4) {
                                        LogUtils.i(TAG + "清洗时间" + BaseUntil.eggs.getCleaningTime());
                                        LogUtils.i(TAG + "清洗时间" + BaseUntil.eggs.getCleaningStrength());
                                        LogUtils.i(TAG + "清洗时间" + BaseUntil.eggs.getFacilityCurrentState());
                                        shutdown = false;
                                        setButtonImage();
                                    } else if (Integer.valueOf(BaseUntil.eggs.getCleaningTime()) != 0 && BaseUntil.eggs.getFacilityCurrentState() != 4) {
                                        LogUtils.i(TAG + "清洗时间" + BaseUntil.eggs.getCleaningTime());
                                        LogUtils.i(TAG + "清洗时间" + BaseUntil.eggs.getCleaningStrength());
                                        LogUtils.i(TAG + "清洗时间" + BaseUntil.eggs.getFacilityCurrentState());
                                        shutdown = true;
                                        setButtonImage();
                                    }
                                } else {

                                    LogUtils.i("读取数据添加到临时集合 View.GONE   版本号：" + versionName);
                                    pumpBt.setVisibility(View.GONE);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        break;

                    // This reply is only acknowledged to sendTimerUtils and logged; nothing on
                    // screen changes.
                    case 0x11://	0x11	定时打开设备的工作时间段命令

                        sendTimerUtils.receiveMessage(msg.what);
                        if (null != data) {
                            try {
                                Log.e(TAG, "设置白天的工作时间段成功");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        break;

                    case 0x12:
                    case 0x13:// 0x12/0x13 日夜模式
                        sendTimerUtils.receiveMessage(msg.what);
                        if (null != data) {
                            try {
                                // sendState marks an off request made by sending intensity 0; in
                                // that case the follow-up feeder command is sent instead of
                                // turning the controls on.
                                if (sendState) {
                                    sendState = false;

                                    if (versionState) {
                                        SendDcPumpAndEggsXorByte.sendFeederCmd(BaseUntil.eggs.getDayPotency(), BaseUntil.eggs.getAddress(), WhichDevice);
                                    }
                                } else {
                                    if (firstUse) {
                                        isSwitch = 0;
                                        switchBT.setImageResource(R.drawable.on_selector);
                                        SeekArc.setEnabled(true);
                                        SeekArc.setAlpha(1.0f);
                                        positionText.setAlpha(1.0f);
                                        // 时间控件修改
                                        setTimeEnabled(true);

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        break;
                }
            }
        };
    }


    /**
     * A disabled DayCurrentTimeLayout ignores taps, so greying the clock also blocks the date
     * picker.
     */
    private void setTimeEnabled(boolean b) {
        if (b) {
            DayCurrentHour.setTextColor(Color.WHITE);
            DayCurrentMinute.setTextColor(Color.WHITE);
            DayDateText.setTextColor(Color.WHITE);
            DaySpot.setTextColor(Color.WHITE);
            DayCurrentTimeLayout.setEnabled(true);
        } else {
            DayCurrentHour.setTextColor(Color.GRAY);
            DayCurrentMinute.setTextColor(Color.GRAY);
            DayDateText.setTextColor(Color.GRAY);
            DaySpot.setTextColor(Color.GRAY);
            DayCurrentTimeLayout.setEnabled(false);
        }
    }

    /**
     * Acts only for software version exactly "0.1" with a state other than 4, and only when the
     * day intensity is 0: a feed time of 0 shows the device as on at intensity 0, and a non-zero
     * feed time shows it as off, copies the feed time into the day intensity and sets firstUse. A
     * non-zero day intensity changes nothing, and every other version goes through ifState.
     */
    private void versionSate() {
        LogUtils.e(TAG + "Y当前版本：" + BaseUntil.eggs.getSoftwareVersions());
        LogUtils.e(TAG + "Y当前开关机状态：" + BaseUntil.eggs.getFacilityCurrentState());
        LogUtils.e(TAG + "Y白天工作力度：" + BaseUntil.eggs.getDayPotency() + "=====喂养时间：" + BaseUntil.eggs.getFeedTime());

        if (BaseUntil.eggs.getSoftwareVersions().equals("0.1") && BaseUntil.eggs.getFacilityCurrentState() != 4) {
            versionState = true;
            if (BaseUntil.eggs.getDayPotency() == 0) {
                if (BaseUntil.eggs.getFeedTime() == 0) {
                    BaseUntil.eggs.setDayPotency(Byte.parseByte("0"));

                    pageIndex = 0;
                    SeekArc.setProgress(BaseUntil.eggs.getDayPotency());
                    positionText.setText(BaseUntil.eggs.getDayPotency() + "");


                    isSwitch = 0;
                    switchBT.setImageResource(R.drawable.on_selector);

                    SeekArc.setEnabled(true);
                    SeekArc.setAlpha(0.5f);
                    positionText.setAlpha(0.5f);
                    // 时间控件修改
                    setTimeEnabled(true);

                } else {
                    isSwitch = 1;
                    switchBT.setImageResource(R.drawable.off_selector);
                    SeekArc.setEnabled(false);
                    SeekArc.setAlpha(0.5f);
                    positionText.setAlpha(0.5f);
                    // 时间控件修改
                    setTimeEnabled(false);
                    // The feed time is cast to byte so it can sit in the day-intensity field that
                    // the on reply resends.
                    BaseUntil.eggs.setDayPotency((byte) BaseUntil.eggs.getFeedTime());
                    firstUse = true;

                    pageIndex = 0;
                    SeekArc.setProgress(BaseUntil.eggs.getDayPotency());
                    positionText.setText(BaseUntil.eggs.getDayPotency() + "");
                }
            }

        } else {
            ifState(BaseUntil.eggs.getFacilityCurrentState());
        }
    }

    //设置界面开关按钮显示
    protected void ifState(int param) {
        int pp = param & 0xFF;
        switch (pp) {
            case 0:
                // 开机

                pageIndex = 0;
                SeekArc.setProgress(BaseUntil.eggs.getDayPotency());
                positionText.setText(BaseUntil.eggs.getDayPotency() + "");
                break;
            case 4:
                // 关机状态
                isSwitch = 1;
                switchBT.setImageResource(R.drawable.off_selector);
                switchBT.setEnabled(true);
                switchBT.setAlpha(1.0f);


                DayCurrentHour.setTextColor(Color.GRAY);
                DayCurrentMinute.setTextColor(Color.GRAY);
                DaySpot.setTextColor(Color.GRAY);
                DayDateText.setTextColor(Color.GRAY);

                DayCurrentTimeLayout.setEnabled(false);

                isLock = 1;
                SeekArc.setEnabled(false);
                SeekArc.setAlpha(0.5f);
                positionText.setAlpha(0.5f);
                break;
            default:
                break;
        }
    }


    /**
     * 设置监听事件
     */
    private void setListener() {
        // 强度调节listener
        SeekArc.setOnSeekArcChangeListener(new ShaderSeekArc.OnSeekArcChangeListener() {

            // The intensity is sent only when the finger lifts, so dragging sends one command
            // rather than one per step; nothing is sent before the full state has been read.
            @Override
            public void onStopTrackingTouch(ShaderSeekArc seekArc) {
                if (BaseUntil.eggs.isIsUpdate()) {
                    if (pageIndex == 0) {
                        SendDcPumpAndEggsXorByte.sendDayOrNightCmd(pageIndex, BaseUntil.eggs.getDayPotency(), BaseUntil.eggs.getAddress(), WhichDevice);
                        sendWorkPotency = 20;
                    } else if (pageIndex == 1) {
                        SendDcPumpAndEggsXorByte.sendDayOrNightCmd(pageIndex, BaseUntil.eggs.getNightPotency(), BaseUntil.eggs.getAddress(), WhichDevice);
                        sendWorkPotency = 20;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(ShaderSeekArc seekArc) {

            }

            @Override
            public void onProgressChanged(ShaderSeekArc seekArc, float progress) {
                positionText.setText(String.format("%.0f", progress));
                if(BaseUntil.eggs.isIsUpdate()){
                    if (pageIndex == 0) {
                        BaseUntil.eggs.setDayPotency((byte)Integer.parseInt(String.format("%.0f", progress)));
                    } else if (pageIndex == 1){
                        BaseUntil.eggs.setNightPotency((byte)Integer.parseInt(String.format("%.0f", progress)));
                    }
                }
            }
        });
    }

    /**
     * 组件初始化
     */
    private void setView() {
        ImageView TitleImage = findViewById(R.id.EggsImageView);
        MyApplication.imageLoader.displayImage("drawable://2131231036", TitleImage);

        eggs_version = findViewById(R.id.eggs_version);

        SeekArc = (ShaderSeekArc) findViewById(R.id.ShaderSeekArc);
        // Disabled and dimmed until the 0x10 reply enables the arc and sets its progress.
        SeekArc.setEnabled(false);
        SeekArc.setAlpha(0.5f);
        pumpBt = findViewById(R.id.pumpBt);
        pumpBt.setVisibility(View.GONE);
        bacLayout = findViewById(R.id.bacLayout);
        // 返回上一层
        ImageView Expand = (ImageView) findViewById(R.id.Hoem);
        Expand.setOnClickListener(this);
        // 扩展按钮
        ImageView Image = (ImageView) findViewById(R.id.Image);
        Image.setOnClickListener(this);
        Image.setImageResource(R.drawable.eggs_set);
        Image.setVisibility(View.GONE);

        TextView titleText = (TextView) findViewById(R.id.TitleText);
        titleText.setText(BaseUntil.eggs.getFacilityName());

        // A non-null changed name replaces the facility name set just above.
        if (BaseUntil.eggs.getChangeName() != null) {
            titleText.setText(BaseUntil.eggs.getChangeName());
        } else {
            titleText.setText(BaseUntil.eggs.getFacilityName());
        }
        // 开关机
        switchBT = (ImageButton) findViewById(R.id.switchBT);
        switchBT.setOnClickListener(this);
        // The switch stays disabled and dimmed until the 0x10 reply has filled eggs.
        switchBT.setEnabled(false);
        switchBT.setAlpha(0.5f);
        // 强度设置
        positionText = (TextView) findViewById(R.id.positionText);
        positionText.setText(String.format("%.0f", SeekArc.getProgress()));
        positionText.setAlpha(0.5f);

        // 当前时间
        DayCurrentHour = (TextView) findViewById(R.id.DayCurrentHour);

        DaySpot = (TextView) findViewById(R.id.DaySpot);
        DayCurrentMinute = (TextView) findViewById(R.id.DayCurrentMinute);
        DayDateText = (TextView) findViewById(R.id.DayDateText);
        DayCurrentTimeLayout = (RelativeLayout) findViewById(R.id.DayCurrentTimeLayout);
        DayCurrentTimeLayout.setOnClickListener(this);

        // The clock starts greyed and untappable until a reply sets the device state.
        setTimeEnabled(false);

        // Cleaning requests are refused while the device is shown as off; otherwise the dialog
        // values are saved to cleaningTime and cleaningStrength, sent at once, and written into
        // eggs only when the 0x15 reply arrives.
        pumpBt.setOnClickListener(v -> {
            //关机状态下不能操作
            if (isSwitch == 1) {

                ToastUtils.showToastShort(getApplicationContext(), getString(R.string.eggs_shutdown_state_no));

            } else {

                if (!shutdown) {
                    dialog = new EggMainDialog(EggsMainActivity.this, (time, strength) -> {
                        cleaningStrength = strength + "";
                        cleaningTime = time + "";
                        SendDcPumpAndEggsXorByte.sendSetAndIntoClean(BaseUntil.eggs.getAddress(), cleaningTime, cleaningStrength);
                    });
                    // Needs a numeric cleaning strength in eggs, which the 0x10 and 0x15 replies
                    // store as text.
                    dialog.setListItme(Integer.valueOf(BaseUntil.eggs.getCleaningStrength()));
                    dialog.showDialogWindow();
                } else {
                    SendDcPumpAndEggsXorByte.sendSetAndIntoClean(BaseUntil.eggs.getAddress(), "1", "0");
                }
            }
        });

        pumpBt.setOnLongClickListener(v -> {
            if (!shutdown) {
                ToastUtils.showToast(this, getResources().getString(R.string.eggs_long_button), 20000);
            } else {
                // The time and strength popup appears only while a cleaning run is set and the
                // stored time is a non-empty value other than "0".
                if (!BaseUntil.eggs.getCleaningTime().equals("0") && BaseUntil.eggs.getCleaningTime().length() > 0) {
                    TextDialog(getString(R.string.eggs_time) + "：   " + BaseUntil.eggs.getCleaningTime() + "h     " + getString(R.string.eggs_intensity) + "：   " + BaseUntil.eggs.getCleaningStrength() + "%     ");
                }
            }
            // Returning true consumes the long press, so no normal click follows when the
            // finger lifts.
            return true;
        });
    }

    /**
     * Requires BaseUntil.timeNow to be non-null and every eggs time field to parse as an int; the
     * 0x10 reply guarantees both, while a failure elsewhere throws to the caller's catch.
     */
    private void setCurrentTime() {

        BaseUntil.timeNow.set(Calendar.YEAR, Integer.parseInt(BaseUntil.eggs.getYear()));
        // Calendar months start at 0, so a stored month of "3" becomes index 2.
        BaseUntil.timeNow.set(Calendar.MONTH, Integer.parseInt(BaseUntil.eggs.getMonth()) - 1);
        BaseUntil.timeNow.set(Calendar.DAY_OF_MONTH, Integer.parseInt(BaseUntil.eggs.getSun()));
        BaseUntil.timeNow.set(Calendar.HOUR_OF_DAY, Integer.parseInt(BaseUntil.eggs.getHour()));
        BaseUntil.timeNow.set(Calendar.MINUTE, Integer.parseInt(BaseUntil.eggs.getMinute()));
        BaseUntil.timeNow.set(Calendar.SECOND, Integer.parseInt(BaseUntil.eggs.getSec()));

        // For example, if the phone reads 12:00:00 and the device time is 11:59:30, spaceTime is
        // 30000, and each later tick shows the phone time minus 30 seconds.
        spaceTime = System.currentTimeMillis() - BaseUntil.timeNow.getTimeInMillis();

        DayCurrentHour.setText(String.format("%02d", BaseUntil.timeNow.get(Calendar.HOUR_OF_DAY)));
        DayCurrentMinute.setText(String.format("%02d", BaseUntil.timeNow.get(Calendar.MINUTE)));
        DayDateText.setText((BaseUntil.timeNow.get(Calendar.YEAR) < 10 ? ("0" + BaseUntil.timeNow.get(Calendar.YEAR)) : BaseUntil.timeNow.get(Calendar.YEAR))
                + "/" + ((BaseUntil.timeNow.get(Calendar.MONTH) + 1) < 10 ? ("0" + (BaseUntil.timeNow.get(Calendar.MONTH) + 1)) : (BaseUntil.timeNow.get(Calendar.MONTH) + 1))
                + "/" + (BaseUntil.timeNow.get(Calendar.DAY_OF_MONTH) < 10 ? ("0" + BaseUntil.timeNow.get(Calendar.DAY_OF_MONTH)) : BaseUntil.timeNow.get(Calendar.DAY_OF_MONTH)));

        if(BaseUntil.EggsTimeError){

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 界面切换需要
        // 设置广播监听对象
        BaseUntil.reciver.setmListener(this);
        BaseUntil.CURRENT_ACTIVITY = "EggsMainActivity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = EggsMainActivity.this;

        // Sends the read command on every resume, so returning from the Wi-Fi or reset screens
        // reloads the device state through the 0x10 reply.
        SendDcPumpAndEggsXorByte.sendReadUPWaterPumpCmd(BaseUntil.eggs.getAddress(), BaseUntil.eggs.getChanpinCode(), WhichDevice);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Hoem:
                // 返回上层
                BaseUntil.eggs.setIsUpdate(false);
                finish();
                break;

            case R.id.switchBT:
                // The current isSwitch value is sent as the command argument, so 0 asks for off
                // and 1 asks for on; isSwitch itself changes only when the reply arrives.
                if (isSwitch == 0) { // 关机

                    // In version-0.1 mode switching off sends day intensity 0, and sendState makes
                    // the 0x12/0x13 reply follow up with the feeder command.
                    if (versionState) {
                        sendState = true;
                        SendDcPumpAndEggsXorByte.sendDayOrNightCmd(0, (byte) 0, BaseUntil.eggs.getAddress(), WhichDevice);
                        sendWorkPotency = 20;
                    } else {
                        SendDcPumpAndEggsXorByte.sendONorOFFCmd(isSwitch, BaseUntil.eggs.getAddress(), WhichDevice);
                        sendSwitch = 20;
                    }

                } else if (isSwitch == 1) { // 开机
                    if (versionState) {
                        // Makes the 0x1E reply resend the stored day intensity instead of only
                        // turning the controls on.
                        firstUse = true;
                    }
                    SendDcPumpAndEggsXorByte.sendONorOFFCmd(isSwitch, BaseUntil.eggs.getAddress(), WhichDevice);
                    sendSwitch = 20;
                }
                break;

            case R.id.DayCurrentTimeLayout:// 时间设置

                DateTime_Popup popup = new DateTime_Popup(EggsMainActivity.this, false, false, new DateTime_Popup.OnDatePickedListener() {

                    @Override
                    public void onSyncTime() {
                    }

                    @Override
                    public void onDatePickCompleted(int year, int month, int day, int hour, int minute, String weekDay) {

                        // The fields are cut from a text of the form a-b-c,d:e by the positions of
                        // the dashes, the comma and the colon; they are applied to eggs only when
                        // the 0x03 reply arrives.
                        EggsMainActivity.this.year = weekDay.substring(0, weekDay.indexOf("-"));
                        EggsMainActivity.this.month = weekDay.substring(weekDay.indexOf("-") + 1, weekDay.lastIndexOf("-"));
                        EggsMainActivity.this.day = weekDay.substring(weekDay.lastIndexOf("-") + 1, weekDay.lastIndexOf(","));
                        EggsMainActivity.this.hour = weekDay.substring(weekDay.lastIndexOf(",") + 1, weekDay.lastIndexOf(":"));
                        EggsMainActivity.this.minute = weekDay.substring(weekDay.lastIndexOf(":") + 1, weekDay.length());

                        // Keeps the year digits from the third on, so a four-digit year sends its
                        // last two digits; seconds come from eggs, which the clock ticks keep
                        // current.
                        SendDcPumpAndEggsXorByte.sendCurrentTimeAndDateCmd(Byte.parseByte(String.valueOf(year).substring(2, String.valueOf(year).length())), Byte.parseByte(String.valueOf(month)),
                                Byte.parseByte(String.valueOf(day)), Byte.parseByte(String.valueOf(hour)), Byte.parseByte(String.valueOf(minute)),
                                Byte.parseByte(BaseUntil.eggs.getSec()), BaseUntil.eggs.getAddress(), WhichDevice);

                    }

                });

                popup.showDialogWindow();

                break;

            case R.id.Image:// 扩展按钮
                // The item listener is set again on every press, so each showing uses a fresh
                // listener.
                titlePopup.show(v);
                titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, int position) {

                        switch (position) {
                            case 0:

                                // Wi-Fi settings open only after the state has been read and only
                                // when the device reports Wi-Fi state 0, the same case in which
                                // the 0x10 reply shows this item as active.
                                if (BaseUntil.eggs.isIsUpdate()) {
                                    if (BaseUntil.eggs.getFacilityWifiState() == 0) {
                                        Intent wifi = new Intent(EggsMainActivity.this, WifiActivity.class);
                                        wifi.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                                        wifi.putExtra("address", BaseUntil.eggs.getAddress());
                                        startActivity(wifi);
                                    }
                                }

                                break;

                            case 1:
                                Reset_dialog dialog = new Reset_dialog(EggsMainActivity.this, R.string.Reset_settings, R.string.Are_you_sure_you_want_to_reset_the_reset, new Reset_dialog.OnResetListener() {

                                    @Override
                                    public void onOK() {
                                        // 恢复出厂设置
                                        SendDcPumpAndEggsXorByte.sendResetCmd(BaseUntil.eggs.getAddress(), BaseUntil.eggs.getChanpinCode(), WhichDevice);

                                        ToastUtils.showToast(EggsMainActivity.this, getResources().getString(R.string.Is_reset_please_later), Toast.LENGTH_LONG);
                                    }

                                    @Override
                                    public void oncancel() {
                                    }
                                });

                                dialog.showDialogWindow();
                                break;
                        }
                    }
                });

                break;

            default:
                break;
        }
    }

    /**
     * Zero-pads 0 to 9 to two characters, so 7 gives "07" and 12 gives "12"; a negative number
     * also gets the prefix, so -3 gives "0-3".
     */
    public static String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    @Override
    public void onBackPressed() {
        // Clears isUpdate and finishes directly without calling the default back handling,
        // matching the Hoem button.
        BaseUntil.eggs.setIsUpdate(false);
        this.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops any pending messages and callbacks queued on connectHandler when the screen leaves
        // the foreground.
        if (null != connectHandler)
            connectHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isUpdate lives on the shared static eggs object, so it is cleared here as well as on
        // back; stopTime then ends the ticks that post to PumpHandle.
        BaseUntil.eggs.setIsUpdate(false);
        stopTime();

        if (connectHandler != null) {
            connectHandler.removeCallbacksAndMessages(null);
            connectHandler = null;
        }
    }

    @Override
    public void haveNetwork(int NetWorkType, String info) {
    }

    @Override
    public void noNetwork() {
        // Closes the screen as soon as the network receiver reports that no network is available.
        finish();
    }

    private void setButtonImage() {
        // The image follows shutdown: open while a cleaning run is set, shut otherwise.
        if (shutdown) {
//            开启状态
            pumpBt.setImageDrawable(getResources().getDrawable(R.drawable.eggs_intensity_open));
        } else {
//           关闭状态
            pumpBt.setImageDrawable(getResources().getDrawable(R.drawable.eggs_intensity_shut));
        }
    }

    /**
     * Shows the text in the error popup's content view; its OK button only dismisses the popup.
     */
    private void TextDialog(String content) {
        Error_Popup error_Popup = new Error_Popup(EggsMainActivity.this, R.layout.aq_error_dialog);
        error_Popup.setmShowListener(new BaseDialogWindow.onShowDialogListener() {
            @Override
            public void onShow(View view) {
                ((TextView) view.findViewById(R.id.Aq_error_content)).setText(content);
                view.findViewById(R.id.aq_error_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        error_Popup.dismiss();
                    }
                });
            }
        });
        error_Popup.showDialogWindow();
    }

    /**
     * Shows the connection-failed text; its OK button clears connectHandler's queue and starts
     * ZetlightMainActivity without finishing this screen.
     */
    private void toZetligthMainActivityDialog() {
        Error_Popup error_Popup = new Error_Popup(EggsMainActivity.this, R.layout.aq_error_dialog);
        error_Popup.setmShowListener(new BaseDialogWindow.onShowDialogListener() {
            @Override
            public void onShow(View view) {
                ((TextView) view.findViewById(R.id.Aq_error_content)).setText(R.string.connection_failed);
                view.findViewById(R.id.aq_error_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (connectHandler != null)
                            connectHandler.removeCallbacksAndMessages(null);
                        Intent toZetlightMainActivity = new Intent(getApplicationContext(), ZetlightMainActivity.class);
                        startActivity(toZetlightMainActivity);
                    }
                });
            }
        });
        error_Popup.showDialogWindow();
    }
}
