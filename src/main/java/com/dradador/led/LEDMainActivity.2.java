package com.dradador.led;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import com.dradador.R;
import com.dradador.led.adapter.LEDMainAdapter;
import com.dradador.led.tool.CurrentTimePageUtlis;
import com.dradador.led.tool.QrDataUlits;
import com.dradador.led.tool.classpublic;
import com.dradador.led.view.Pupop.Matching_piar_Popup;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.LedView.CanvasView;
import com.dradador.view.titlePopup.ActionItem;
import com.dradador.view.titlePopup.TitlePopup;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Main screen for one LED device. It shows the schedule pages and clock, and reacts to device
 * replies delivered through ledMainHandler.
 */
public class LEDMainActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, NetworkToolsBroadCastReciver.MonitoringNetwork, sendTimerUtils.RequestTimeout, LEDMainAdapter.LEDSeekBarListener {
    public static Handler ledMainHandler;
    /**
     * Set from the latest read reply; null until one arrives.
     */
    public static byte[] QRData;
    public static String QRCodeData;

    /**
     * Page of the time slot covering the current time, recomputed on each time sync.
     */
    private int PagePos;

    /**
     * 是否编辑状态
     **/
    private boolean isEditor;


    private long spaceTime;

    private TextView FlashText, CloudText, CurrentHour, CurrentMinute, DateText, Spot;
    private TitlePopup titlePopup;
    private RelativeLayout indexLayout, CurrentTimeLayout, loadTimeLayout;
    private ImageView CloudBt, FlashBt, ledlock, isShowStateIMG;
    private ImageView led_num_image;
    /**
     * isSeelp is the sleep choice applied when the sleep-time reply arrives.
     */
    private boolean isCloud, isFlash, isLedLock, isSeelp = false;
    private boolean isShowSleep;
    private Calendar c;
    public String ip;
    private boolean syncTag;

    private TextView softwareVersions;
    private CanvasView led_canvasview;

    private Matching_piar_Popup matching_Popup;
    private int WhichDevice;
    private int[] timesrange;
    private int timeFirst;
    private int Timei;
    /**
     * DormancyStartTime and DormancyEndTime are minutes of the day and are split into hour and
     * minute when the reply arrives.
     */
    private int DormancyStartTime;
    private int DormancyEndTime;

    private ImageView isShowStartOFF;

    /**
     * Product code as a hex string, empty until the first read reply.
     */
    public static String LEDAPPOINTTYPE = "";

    // 初始化菜单并创建处理设备回复消息的 Handler
    private void init_handler() {

        // The menu starts grey until a read reply rebuilds it in white. The Sleep entry is left
        // out for one product code.
        this.titlePopup = new TitlePopup(LEDMainActivity.this, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.Matching, R.drawable.menu_matching_false, android.R.color.darker_gray));
        titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.DEMO, R.drawable.demofalse, android.R.color.darker_gray));
        if (!LEDAPPOINTTYPE.equals("01021204")) {
            isShowSleep = false;
            titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.Sleep_time, R.drawable.menu_sleep_time_image_false, android.R.color.darker_gray));
        }
        titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.WIFI_Settings, R.drawable.menu_wifisetfalse, android.R.color.darker_gray));
        titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.Options, R.drawable.optionfalse, android.R.color.darker_gray));
        titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.Default_Settings, R.drawable.menu_default_settings_false, android.R.color.darker_gray));


        // A no-argument Handler binds to the Looper of the calling thread. The static field is
        // replaced on each call, so other classes always post to the latest instance.
        ledMainHandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                //得到消息中的所带的数据
                byte[] obj = (byte[]) msg.obj;
                // Only the low byte of `what` selects the command, so codes are matched as 0..255
                // and any higher bits are ignored.
                switch (msg.what & 0XFF) {
                    case 1://收到LED回复心跳的通知
                        if (obj != null) {
                            try {
                                byte[] facilityID = new byte[6];
                                // Bytes 8–13 hold the device ID. A reply shorter than 14 bytes
                                // throws and is caught below.
                                System.arraycopy(obj, 8, facilityID, 0, 6);
                                String IdString = new String(facilityID, "UTF-8");

                                LogUtils.i("LEDMainActivity接收到LED回复心跳的消息FacilityID：" + IdString + "数据：" + BCDDecode.Bytes2HexString(obj));

                                // Heartbeats whose ID does not match the value derived from the
                                // connected facility's name are dropped before any state changes.
                                if (!ToolUtli.getStringTOSub(BaseUntil.LEDTarget.getFacilityName(), 1).equals(IdString)) {
                                    return;
                                }

                                BaseUntil.LEDTarget.setFacilityCurrentState(obj[15]);
                                // The state byte is always stored, but the screen is refreshed
                                // only outside edit mode so edits in progress are not overwritten.
                                if (!isEditor) {
                                    LogUtils.e("LEDMainActivity当前是睡眠时间" + obj[15]);
                                    ifState(obj[15]);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 102:
                        // matching_Popup must already exist here, or this throws before the
                        // activity closes.
                        matching_Popup.dismissWithOutAnima();
                        finish();
                        break;

                    case 116:
                        changeA200Type_Main();
                        break;

                    case 153:
                        StopTimer();
                        // The command to run comes in arg1, not in `what`.
                        functionCmd(msg.arg1);
                        break;

                    case 17:
                        if (obj != null) {
                            // In sync mode this reply is dropped without stopping the resend
                            // timer. Otherwise resending stops before the command runs.
                            if (syncTag) return;
                            else {
                                sendTimerUtils.stopSend();
                                functionCmd(msg.what);
                            }
                        }
                        break;

                    case 30:
                        if (obj != null) {
                            // Unlike 17, 28 and 31, the command runs in both modes; only stopping
                            // the timer depends on syncTag.
                            if (!syncTag) sendTimerUtils.stopSend();
                            functionCmd(msg.what);
                        }
                        break;

                    case 28:
                        if (obj != null) {
                            if (syncTag) {
                                return;
                            } else {
                                sendTimerUtils.stopSend();
                                functionCmd(msg.what);
                            }
                        }
                        break;

                    case 18: //收到保存某一时间段亮度的回复
                        // The send is acknowledged even when the reply carries no payload.
                        sendTimerUtils.receiveMessage(msg.what);
                        if (obj != null) {
                            try {
                                Log.e("LEDMainActivity", "接收到保存某一时间段亮度的回复");
                                ToastUtils.showToast(LEDMainActivity.this, getResources().getString(R.string.Save_success), Toast.LENGTH_LONG);
                                ChangeSaveStatus(PagePos, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 11: //收到同步时间的指令
                        Log.e("LEDMainActivity", "接收到同步时间的指令");
                        BaseUntil.LEDTarget.setSyncTag(true);
                        sendTimerUtils.receiveMessage(msg.what);
                        //同步时间
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                        Calendar calendar = Calendar.getInstance();
                        String data = dateFormat.format(calendar.getTime());
                        BaseUntil.LEDTarget.setYear(data.substring(0, 4));
                        BaseUntil.LEDTarget.setMonth(data.substring(4, 6));
                        BaseUntil.LEDTarget.setSun(data.substring(6, 8));
                        BaseUntil.LEDTarget.setHour(data.substring(8, 10));
                        BaseUntil.LEDTarget.setMinute(data.substring(10, 12));
                        BaseUntil.LEDTarget.setSec(data.substring(12, 14));
                        // The page for the current time is recomputed from timeFirst and the
                        // device kind, then shown before the clock text.
                        PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst, WhichDevice);
                        LogUtils.i("LEDMainActivity-------------当前时间的位置------------->BaseUntil.SYNC_TIME=" + PagePos);
                        ifState(PagePos);
                        setCurrentTime();
                        break;


                    case 3: //收到设置设备的当前时间的回复
                        LogUtils.i("LEDMainActivity-------------接收到设置设备的当前时间消息------------->0x03");
                        // In sync mode this returns before receiveMessage, so the reply does not
                        // acknowledge the pending send.
                        if (syncTag) return;
                        sendTimerUtils.receiveMessage(msg.what);
                        if (obj != null) {
                            functionCmd(msg.what);
                        }
                        break;

                    case 16: //读取LED灯的数据回复
                        sendTimerUtils.receiveMessage(msg.what);
                        // The lock flag is set even when the reply has no payload.
                        isLedLock = true;
                        if (obj != null) {
                            try {
                                LogUtils.i("LEDMainActivity--------BaseUntil.WAVE_READLED-------------->接收到读取LED灯的数据回复---" + StringUtil.byte2String(obj));
                                // The menu is rebuilt in white (enabled) form from the read data.
                                // Matching and LED_Options appear only when the product code falls
                                // in the mJZZH range checked here.
                                titlePopup.cleanAction();
                                int number;
                                if (BCDDecode.mJZZH(LEDAPPOINTTYPE) >= 1010101 && BCDDecode.mJZZH(LEDAPPOINTTYPE) <= 1019999) {
                                    number = 0;
                                    titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.Matching, R.drawable.matching, android.R.color.white));
                                } else {
                                    number = 1;
                                }
                                titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.DEMO, R.drawable.demo, android.R.color.white));
                                // This check and the mJZZH range checks use LEDAPPOINTTYPE as it
                                // was before this reply. It is overwritten from bytes 3–6 further
                                // down.
                                if (!LEDAPPOINTTYPE.equals("01021204")) {
                                    isShowSleep = true;
                                    titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.Sleep_time, R.drawable.sleep_time_image, android.R.color.white));
                                } else {
                                    isShowSleep = false;
                                    // number counts the menu entries missing before WiFi: Matching
                                    // (set above) and Sleep (added here). The WiFi index is
                                    // derived from it below.
                                    number += 1;
                                }
                                titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.WIFI_Settings, R.drawable.wifiset, android.R.color.white));
                                titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.Options, R.drawable.option, android.R.color.white));
                                LogUtils.i("------ABCDEFGHJK----------------------列表被改变---->");
                                if (BCDDecode.mJZZH(LEDAPPOINTTYPE) >= 1010101 && BCDDecode.mJZZH(LEDAPPOINTTYPE) <= 1019999) {
                                    titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.LED_Options, R.drawable.led_dengju, android.R.color.white));
                                } else {
                                    titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.led_Luminance_value_Recommend, R.drawable.led_recommend_white, android.R.color.white));
                                }
                                titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.Default_Settings, R.drawable.default_settings, android.R.color.white));

                                // QRData is merged from the whole reply, and QRCodeData is derived
                                // from it for later use.
                                QRData = QrDataUlits.mergeByte(obj);
                                LogUtils.i("-----------------0x10工作亮度顺序----------->QRData=" + BCDDecode.Bytes2HexString(QRData));
                                QRCodeData = QrDataUlits.QRCodeChange(QRData);
                                byte[] hoursBuffer;
                                byte[] minuteBuffer;
                                byte[] FacilityBuffer;
                                byte[] FacilityNamePasswordByte;
                                byte[] sleepTime;
                                byte[] facilityIdByte;

                                // The frame length in bytes 1–2, minus 73 and minus mMark, gives
                                // the length of the name/password text. For example, a length of
                                // 100 with mMark 0 gives 27 bytes, read from offset 75. A negative
                                // result throws, and the catch below ends parsing with part of the
                                // state already updated.
                                int pwLength = (BCDDecode.byteToInt(obj[1], obj[2])) - 73 - BaseUntil.mMark;

                                byte[] wenzi1 = new byte[4];
                                System.arraycopy(obj, 3, wenzi1, 0, 4);
                                BaseUntil.LEDTarget.setChanpingCode(BCDDecode.Bytes2HexString(wenzi1));
                                // In sync mode commands go to the broadcast address instead of the
                                // device address.
                                ip = syncTag ? "255.255.255.255" : BaseUntil.LEDTarget.getAddress();
                                LogUtils.i("LEDMainActivity进入后获取的产品编码" + BaseUntil.LEDTarget.getChanpingCode());
                                LEDAPPOINTTYPE = BaseUntil.LEDTarget.getChanpingCode();
                                hoursBuffer = new byte[3];
                                minuteBuffer = new byte[3];
                                FacilityBuffer = new byte[4];

                                // Bytes 14–16 hold year, month and day, and bytes 17–19 hold hour,
                                // minute and second, all in BCD.
                                System.arraycopy(obj, 14, hoursBuffer, 0, 3);
                                System.arraycopy(obj, 17, minuteBuffer, 0, 3);
                                System.arraycopy(obj, 20, FacilityBuffer, 0, 4);


                                System.arraycopy(obj, 24, FacilityBuffer, 0, 4);
                                System.arraycopy(obj, 28, FacilityBuffer, 0, 4);
                                System.arraycopy(obj, 32, FacilityBuffer, 0, 4);
                                System.arraycopy(obj, 36, FacilityBuffer, 0, 4);


                                sleepTime = new byte[4];
                                // The sleep window sits at 67 + mMark, so every field after the
                                // time table moves with mMark.
                                System.arraycopy(obj, 67 + BaseUntil.mMark, sleepTime, 0, 4);

                                facilityIdByte = new byte[6];
                                System.arraycopy(obj, 8, facilityIdByte, 0, 6);
                                String FacilityId = new String(facilityIdByte, "UTF-8");

                                FacilityNamePasswordByte = new byte[pwLength];
                                System.arraycopy(obj, 75 + BaseUntil.mMark, FacilityNamePasswordByte, 0, pwLength);
                                String FacilityNamePassword = new String(FacilityNamePasswordByte, "UTF-8");

                                String[] anOldMrr = FacilityNamePassword.split(",");
                                LogUtils.i("-------------R.id.Ledlock---------------------------->" + FacilityNamePassword);

                                // A BCD byte of 0x80 or more is negative as a signed byte. Any
                                // such byte in the date or time marks the device clock invalid,
                                // and a fixed fallback time is stored instead.
                                if (hoursBuffer[0] >= 0 && hoursBuffer[1] >= 0 && hoursBuffer[2] >= 0 && minuteBuffer[0] >= 0 && minuteBuffer[1] >= 0 && minuteBuffer[2] >= 0) {
                                    BaseUntil.LEDTimeError = false;
                                    byte year = BCDDecode.BCD2Hex(hoursBuffer[0]);
                                    // A single-digit year is zero-padded so the stored year always
                                    // has four characters.
                                    BaseUntil.LEDTarget.setYear("20" + (year < 10 ? "0" + year : year));
                                    byte month = BCDDecode.BCD2Hex(hoursBuffer[1]);
                                    BaseUntil.LEDTarget.setMonth(String.valueOf(month));
                                    byte sun = BCDDecode.BCD2Hex(hoursBuffer[2]);
                                    BaseUntil.LEDTarget.setSun(String.valueOf(sun));
                                    byte hour = BCDDecode.BCD2Hex(minuteBuffer[0]);
                                    BaseUntil.LEDTarget.setHour(String.valueOf(hour));
                                    byte min = BCDDecode.BCD2Hex(minuteBuffer[1]);
                                    BaseUntil.LEDTarget.setMinute(String.valueOf(min));
                                    byte sec = BCDDecode.BCD2Hex(minuteBuffer[2]);
                                    BaseUntil.LEDTarget.setSec(String.valueOf(sec));

                                } else {
                                    BaseUntil.LEDTimeError = true;
                                    BaseUntil.LEDTarget.setYear("2000");
                                    BaseUntil.LEDTarget.setMonth("01");
                                    BaseUntil.LEDTarget.setSun("01");
                                    BaseUntil.LEDTarget.setHour("00");
                                    BaseUntil.LEDTarget.setMinute("00");
                                    BaseUntil.LEDTarget.setSec("00");
                                }

                                setCurrentTime();
                                CurrentTimeLayout.setVisibility(View.VISIBLE);

                                // Each slot takes four bytes plus SEEKBAR_PROGRESS bytes, starting
                                // at offset 20. With 6 slots and 4 bars this is 24 + 24 = 48
                                // bytes, offsets 20..67.
                                byte[] timeBuffer = new byte[BaseUntil.TIME_SLOT * 4 + BaseUntil.SEEKBAR_PROGRESS * BaseUntil.TIME_SLOT];
                                System.arraycopy(obj, 20, timeBuffer, 0, timeBuffer.length);
                                initTimes(timeBuffer);

                                BaseUntil.LEDTarget.setTimesrange(timesrange);

                                if (!BaseUntil.LEDTarget.isTimeState()) {
                                    TipsDialog();
                                }
                                LogUtils.i("---------时间段有问题-------------->" + BaseUntil.LEDTarget.isTimeState());
                                // The same byte at mMark + 61 is also stored as the work rate
                                // below.
                                classpublic.setSettingInt(LEDMainActivity.this, BCDDecode.BCD2Hex(obj[BaseUntil.mMark + 61]));
                                BaseUntil.LEDTarget.setAutoCloudSwitchStatus(obj[BaseUntil.mMark + 62]);
                                BaseUntil.LEDTarget.setPhaseModeSwitchStatus(obj[BaseUntil.mMark + 63]);
                                BaseUntil.LEDTarget.setFeedingModeSwitchStatus(obj[BaseUntil.mMark + 64]);
                                BaseUntil.LEDTarget.setMoonLightSwitchStatus(obj[BaseUntil.mMark + 65]);
                                /**
                                 * -------------------------------------
                                 * 设置Options菜单 wifi 设置逻辑处理
                                 * 0：显示正常wifi设置 可以点击
                                 * 1：灰色显示
                                 * -------------------------------------
                                 */
                                BaseUntil.LEDTarget.setFacilityWifiState(obj[BaseUntil.mMark + 66]);
                                LogUtils.i("----------路由器排列位置--------------->" + number);

                                if (BaseUntil.LEDTarget.getFacilityWifiState() == 0) {
                                    // The WiFi entry sits at index 3 - number. With Matching and
                                    // Sleep shown, number is 0 and the index is 3. Without
                                    // Matching it is 2. Without both it is 1. Only states 0 and 1
                                    // replace the entry; any other value keeps the white one added
                                    // above.
                                    titlePopup.cleanAction(3 - number);
                                    titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.WIFI_Settings, R.drawable.wifiset, android.R.color.white), (3 - number));
                                } else if (BaseUntil.LEDTarget.getFacilityWifiState() == 1) {
                                    titlePopup.cleanAction(3 - number);
                                    titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.WIFI_Settings, R.drawable.xiaowifisetdown, android.R.color.darker_gray), (3 - number));
                                }

                                // Any 0xFF byte in the four sleep bytes means no sleep window. All
                                // four fields are then set to -1 and sleep is off.
                                if ((sleepTime[0] & 0XFF) == 255 || (sleepTime[1] & 0XFF) == 255 || ((sleepTime[2] & 0XFF) == 255) || ((sleepTime[3] & 0XFF) == 255)) {
                                    BaseUntil.LEDTarget.setDormancyStartHour(-1);
                                    BaseUntil.LEDTarget.setDormancyStartMinute(-1);
                                    BaseUntil.LEDTarget.setDormancyEndHour(-1);
                                    BaseUntil.LEDTarget.setDormancyEndMinute(-1);
                                    BaseUntil.LEDTarget.setIsWhetherSleep(false);
                                } else {
                                    Log.e("LEDMainActivity", "dormancyTimeByte[3]=" + StringUtil.byte2String(sleepTime));
                                    Log.e("LEDMainActivity", "dormancyTimeByte[0]=" + (sleepTime[0] & 0XFF));
                                    Log.e("LEDMainActivity", "dormancyTimeByte[1]=" + (sleepTime[1] & 0XFF));
                                    Log.e("LEDMainActivity", "dormancyTimeByte[2]=" + (sleepTime[2] & 0XFF));
                                    Log.e("LEDMainActivity", "dormancyTimeByte[3]=" + (sleepTime[3] & 0XFF));

                                    // The order is start hour, start minute, end hour, end minute,
                                    // each in BCD.
                                    BaseUntil.LEDTarget.setDormancyStartHour(BCDDecode.BCD2Hex(sleepTime[0]));
                                    BaseUntil.LEDTarget.setDormancyStartMinute(BCDDecode.BCD2Hex(sleepTime[1]));
                                    BaseUntil.LEDTarget.setDormancyEndHour(BCDDecode.BCD2Hex(sleepTime[2]));
                                    BaseUntil.LEDTarget.setDormancyEndMinute(BCDDecode.BCD2Hex(sleepTime[3]));
                                    BaseUntil.LEDTarget.setIsWhetherSleep(true);
                                }
                                LogUtils.i("--------睡眠模式---------------->" + BaseUntil.TIME_SLOT + "---->" + BaseUntil.SEEKBAR_PROGRESS);
                                LogUtils.i("--------睡眠模式---------------->" + BaseUntil.mMark);
                                LogUtils.i("--------睡眠模式---------------->" + BaseUntil.LEDTarget.getDormancyStartHour() + ":" + BaseUntil.LEDTarget.getDormancyStartMinute());
                                LogUtils.i("--------睡眠模式---------------->" + BaseUntil.LEDTarget.getDormancyEndHour() + ":" + BaseUntil.LEDTarget.getDormancyEndMinute());

                                // The version byte is BCD; 0x23 decodes to 23 and shows as "2.3".
                                int version = Integer.valueOf(BCDDecode.BCD2Hex(obj[BaseUntil.mMark + 74]));
                                String versionString = version / 10 + "." + version % 10;
                                BaseUntil.LEDTarget.setSoftwareVersions(versionString);

                                // Sync mode is on only when this byte is exactly 1.
                                BaseUntil.LEDTarget.setSyncTag(obj[BaseUntil.mMark + 71] == 1);
                                LogUtils.i("---------BaseUntil.LEDTarget.setSyncTag------------->" + obj[BaseUntil.mMark + 71]);
                                // The first comma part loses its first and last character before
                                // "_" and the device ID are appended. For example, "[ab]" becomes
                                // "ab_" + ID. A first part shorter than two characters throws and
                                // is caught below. Three or more parts leave the name unchanged.
                                if (anOldMrr.length == 1) {
                                    BaseUntil.LEDTarget.setFacilityName(anOldMrr[0].substring(1, anOldMrr[0].length() - 1) + "_" + FacilityId);
                                } else if (anOldMrr.length == 2) {
                                    BaseUntil.LEDTarget.setFacilityName(anOldMrr[0].substring(1, anOldMrr[0].length() - 1) + "_" + FacilityId);
                                    BaseUntil.LEDTarget.setPassword(anOldMrr[1]);
                                }

                                BaseUntil.LEDTarget.setFacilityCurrentState(obj[BaseUntil.mMark + 60]);
                                BaseUntil.LEDTarget.setFacilityWorkRate(BCDDecode.BCD2Hex(obj[BaseUntil.mMark + 61]));

                                softwareVersions.setText("V " + BaseUntil.LEDTarget.getSoftwareVersions());

                                setOpthionImage();
                                BaseUntil.LEDTarget.setIsUpdate(true);

                                if (!ToolUtli.isPad(LEDMainActivity.this)) {
                                    // The extra channel image appears only on phones with more
                                    // than four brightness bars.
                                    if (BaseUntil.SEEKBAR_PROGRESS > 4) led_num_image.setVisibility(View.VISIBLE);
                                    else led_num_image.setVisibility(View.GONE);
                                } else {
                                    led_num_image.setVisibility(View.GONE);
                                }

                                // This runs last so the screen reflects the state byte stored from
                                // offset mMark + 60.
                                ifState(BaseUntil.LEDTarget.getFacilityCurrentState());
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.i("LEDMainActivity---------R.id.Ledlock-----获取数据有异常------->" + e.getMessage());
                            }

                        }
                        break;

                    case 23: //收到云彩模式的回复
                        sendTimerUtils.receiveMessage(msg.what);
                        if (obj != null) {
                            try {
                                Log.e("LEDMainActivity", "接收到云彩模式的回复");
                                // The reply carries no state; each reply toggles cloud mode. Flash
                                // is always cleared and edit mode is left.
                                if (!isCloud) {
                                    isCloud = true;
                                    CloudBt.setImageResource(R.drawable.cloudtrue);
                                    CloudText.setTextColor(Color.parseColor("#e8a94f"));
                                    isShowStateIMG.setVisibility(View.VISIBLE);
                                    isShowStateIMG.setImageResource(R.drawable.is_show_state_img_cloud);
                                } else {
                                    isCloud = false;
                                    CloudBt.setImageResource(R.drawable.cloud);
                                    CloudText.setTextColor(-1);
                                    isShowStateIMG.setVisibility(View.GONE);
                                    LogUtils.i("----OFF图标------------------->云彩模式的回复");
                                }
                                isFlash = false;
                                FlashBt.setImageResource(R.drawable.flash);
                                FlashText.setTextColor(-1);
                                ledlock.setImageResource(R.drawable.locktrue);

                                isEditor = false;
                                setEnabled(false);
                                led_canvasview.setVisibility(View.GONE);

                                indexLayout.setVisibility(View.VISIBLE);
                                CurrentTimeLayout.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 22: //收到闪电模式的回复
                        sendTimerUtils.receiveMessage(msg.what);
                        if (obj != null) {
                            try {
                                Log.e("LEDMainActivity", "接收到闪电模式开启或关闭的回复");
                                // Each reply toggles flash mode; cloud is always cleared and edit
                                // mode is left.
                                if (!isFlash) {
                                    isFlash = true;
                                    FlashBt.setImageResource(R.drawable.flashtrue);
                                    FlashText.setTextColor(Color.parseColor("#e8a94f"));
                                    isShowStateIMG.setVisibility(View.VISIBLE);
                                    isShowStateIMG.setImageResource(R.drawable.is_show_state_img_flash);
                                } else {
                                    isFlash = false;
                                    FlashBt.setImageResource(R.drawable.flash);
                                    FlashText.setTextColor(-1);
                                    isShowStateIMG.setVisibility(View.GONE);
                                    LogUtils.i("----OFF图标-------------------> 闪电模式的回复");
                                    isShowStateIMG.setImageResource(R.drawable.flash);
                                }
                                isCloud = false;
                                CloudBt.setImageResource(R.drawable.cloud);
                                CloudText.setTextColor(-1);
                                ledlock.setImageResource(R.drawable.locktrue);

                                isEditor = false;
                                setEnabled(false);
                                led_canvasview.setVisibility(View.GONE);

                                indexLayout.setVisibility(View.VISIBLE);
                                CurrentTimeLayout.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;


                    case 27: //收到设置睡眠时间的回复
                        sendTimerUtils.receiveMessage(msg.what);
                        if (obj != null) {
                            try {
                                Log.e("LEDMainActivity", "接收到了设置睡眠时间的回复");
                                // The times are minutes of the day, so 1350 is stored as 22:30.
                                // Turning sleep off writes 0xFF to all four fields.
                                if (isSeelp) {
                                    BaseUntil.LEDTarget.setDormancyStartHour(DormancyStartTime / 60);
                                    BaseUntil.LEDTarget.setDormancyStartMinute(DormancyStartTime % 60);
                                    BaseUntil.LEDTarget.setDormancyEndHour(DormancyEndTime / 60);
                                    BaseUntil.LEDTarget.setDormancyEndMinute(DormancyEndTime % 60);
                                } else {
                                    BaseUntil.LEDTarget.setDormancyStartHour(0xFF);
                                    BaseUntil.LEDTarget.setDormancyStartMinute(0xFF);
                                    BaseUntil.LEDTarget.setDormancyEndHour(0xFF);
                                    BaseUntil.LEDTarget.setDormancyEndMinute(0xFF);
                                }
                                BaseUntil.LEDTarget.setIsWhetherSleep(isSeelp);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 15: //收到恢复出厂设置的回复
                        sendTimerUtils.receiveMessage(msg.what);
                        if (obj != null) {
                            try {
                                Log.e("LEDMainActivity", "接收到恢复出厂设置的回复");
                                // A factory reset clears cloud, flash and edit mode locally;
                                // schedule data is not reloaded here.
                                isFlash = false;
                                FlashBt.setImageResource(R.drawable.flash);
                                FlashText.setTextColor(-1);
                                isCloud = false;
                                CloudBt.setImageResource(R.drawable.cloud);
                                CloudText.setTextColor(-1);
                                isShowStateIMG.setVisibility(View.GONE);
                                LogUtils.i("----OFF图标-------------------> 恢复出厂设置");

                                isEditor = false;
                                ledlock.setImageResource(R.drawable.locktrue);
                                setEnabled(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 19: //收到调整某一时间段亮度的回复
                        // In sync mode this returns before receiveMessage, so the pending send is
                        // not acknowledged here.
                        if (syncTag) {
                            LogUtils.i("0x13---------------------> 调整和编辑按钮某一时间段亮度回复");
                            return;
                        }
                        sendTimerUtils.receiveMessage(msg.what);
                        if (obj != null) {
                            Log.e("LEDMainActivity", "接收到调整某一时间段亮度的回复");
                        }
                        break;

                    case 100: //无限执行的时间
                        LogUtils.i("----TIMESTRING---------无限执行时间---------->执行成功");
                        loadTimeLayout.setVisibility(View.GONE);
                        Timei++;
                        // spaceTime is subtracted from the phone clock to get the displayed device
                        // time. c is reset from it on every tick.
                        Date date = new Date((System.currentTimeMillis() - spaceTime));

                        c.setTime(date);
                        // Ticks 1–5 show a blank separator and ticks 6–10 show a colon, and Timei
                        // wraps at 10, so the colon blinks on a ten-tick cycle. The device time
                        // fields are refreshed only during the colon phase.
                        if (Timei <= 5) {
                            CurrentHour.setText(String.format(Locale.CHINESE, "%02d", c.get(Calendar.HOUR_OF_DAY)));
                            Spot.setText(" ");
                            CurrentMinute.setText(String.format(Locale.CHINESE, "%02d", c.get(Calendar.MINUTE)));
                            DateText.setText((c.get(Calendar.YEAR) < 10 ? "0" + c.get(Calendar.YEAR) : c.get(Calendar.YEAR))
                                    + "/" + (c.get(Calendar.MONTH) + 1 < 10 ? "0" + (c.get(Calendar.MONTH) + 1) : c.get(Calendar.MONTH) + 1)
                                    + "/" + (c.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + c.get(Calendar.DAY_OF_MONTH) : c.get(Calendar.DAY_OF_MONTH)));
                        } else {
                            if (Timei >= 10) Timei = 0;
                            CurrentHour.setText(String.format(Locale.CHINESE, "%02d", c.get(Calendar.HOUR_OF_DAY)));
                            Spot.setText(":");
                            CurrentMinute.setText(String.format(Locale.CHINESE, "%02d", c.get(Calendar.MINUTE)));
                            // c is rebuilt from the clock on the next tick, so this extra second
                            // only reaches the stored time fields below.
                            c.add(Calendar.SECOND, 1);
                            DateText.setText((c.get(Calendar.YEAR) < 10 ? "0" + c.get(Calendar.YEAR) : c.get(Calendar.YEAR))
                                    + "/" + (c.get(Calendar.MONTH) + 1 < 10 ? "0" + (c.get(Calendar.MONTH) + 1) : c.get(Calendar.MONTH) + 1)
                                    + "/" + (c.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + c.get(Calendar.DAY_OF_MONTH) : c.get(Calendar.DAY_OF_MONTH)));
                            BaseUntil.LEDTarget.setYear(String.valueOf(c.get(Calendar.YEAR)));
                            BaseUntil.LEDTarget.setMonth(String.valueOf(c.get(Calendar.MONTH)));
                            BaseUntil.LEDTarget.setSun(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
                            BaseUntil.LEDTarget.setHour(String.format(Locale.CHINESE, "%02d", c.get(Calendar.HOUR_OF_DAY)));
                            BaseUntil.LEDTarget.setMinute(String.format(Locale.CHINESE, "%02d", c.get(Calendar.MINUTE)));
                            BaseUntil.LEDTarget.setSec(String.format(Locale.CHINESE, "%02d", c.get(Calendar.SECOND)));

                            if (isEditor || isCloud || isFlash) {
                                isShowStartOFF.setVisibility(View.GONE);
                            } else {
                                // The hour and minute were written with "%02d" just above, so
                                // parsing them cannot fail.
                                int Hour = Integer.parseInt(BaseUntil.LEDTarget.getHour());
                                int minute = Integer.parseInt(BaseUntil.LEDTarget.getMinute());
                                float timeFist = getFirstAndLastTime(0, 0);
                                // Index length - 2 is the last start/end pair. This needs
                                // timesrange to be set with at least two entries, so it relies on
                                // a prior read reply.
                                float timeLast = getFirstAndLastTime(timesrange.length - 2, 1);
                                float timeMinute = Float.parseFloat("" + (Hour * 60 + minute));
                                LogUtils.i("----TIMESTRING---------第一段---------->" + timeMinute);
                                LogUtils.i("----TIMESTRING---------第一段---------->" + timeFist);
                                LogUtils.i("----TIMESTRING---------第一段---------->" + timeLast);

                                // When the first start is not before the last end, the schedule
                                // crosses midnight, so the off icon shows between the last end and
                                // the first start. For example, 1200 and 360 show it from minute
                                // 360 up to 1199. Otherwise it shows outside the first..last
                                // range: 480 and 1320 show it at minute 1380.
                                if (timeFist >= timeLast) {
                                    if ((timeMinute >= timeLast) && (timeMinute < timeFist)) {
                                        isShowStartOFF.setImageResource(R.mipmap.is_show_state_img_off);
                                        isShowStartOFF.setVisibility(View.VISIBLE);
                                        LogUtils.i("----TIMESTRING---------第一段---------->成功");
                                    } else {
                                        isShowStartOFF.setVisibility(View.GONE);
                                        LogUtils.i("----TIMESTRING---------第一段---------->失败");
                                    }
                                } else {
                                    if ((timeMinute >= timeFist) && (timeMinute < timeLast)) {
                                        LogUtils.i("----TIMESTRING------------------->失败");
                                        isShowStartOFF.setVisibility(View.GONE);
                                    } else {
                                        LogUtils.i("----TIMESTRING------------------->成功");
                                        isShowStartOFF.setImageResource(R.mipmap.is_show_state_img_off);
                                        isShowStartOFF.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                        }
                        break;

                    case 31:
                        if (obj != null) {
                            if (syncTag) {
                                return;
                            } else {
                                sendTimerUtils.stopSend();
                                functionCmd(msg.what);
                            }
                        }
                        break;
                }
            }
        };
    }
}
