/*
 * Shows and controls one LED light: it decodes the device's status frame into schedule sections,
 * per-channel brightness, clock, sleep window and mode flags, then draws them on a circular time
 * scroller with four channel bars and a power estimate. Commands go out through
 * SendHttpOrUDPLEDXorByte, and every reply comes back as a Message to the static mLEDMainHandler,
 * whose switch on the low byte of msg.what updates mLEDTarget and the views. initValue depends on
 * the views bound in initBindingID and creates the handler. onResume then posts 0x57 to that
 * handler, which sends the read command whose reply arrives as 0x10. Several decoded results are
 * also kept in static fields (QRData, QRCodeData, deviceAddress, the pending date strings) that
 * other screens read.
 */
package com.dradador.led;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradador.R;
import com.dradador.SqlListHelper.CursorToJSONUtils;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.aquarium.view.Popup.HintPopup;
import com.dradador.base.BaseActivity;
import com.dradador.entiny.AllDeviceBean;
import com.dradador.entiny.Search_Device_Modle;
import com.dradador.http.bean.ALiYunKeyData;
import com.dradador.led.LEDQRCode.LEDQrcodeScanActivity;
import com.dradador.led.LEDQRCode.SyncActivity;
import com.dradador.led.entiny.ILed;
import com.dradador.led.entiny.LEDChannelValues;
import com.dradador.led.entiny.LEDMainDeviceData;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.entiny.LEDTimeChannelValues;
import com.dradador.led.entiny.LedTypeA200;
import com.dradador.led.tool.QrDataUlits;
import com.dradador.led.tool.SendHttpOrUDPLEDXorByte;
import com.dradador.led.tool.XmlLEDPullParse;
import com.dradador.led.view.Pupop.Demo_Popup;
import com.dradador.led.view.Pupop.FlashAndCloud_popup;
import com.dradador.led.view.Pupop.GradientPopup;
import com.dradador.led.view.Pupop.LEDUISwitchPopup;
import com.dradador.led.view.timeScroller.TimeScroller;
import com.dradador.led.view.timeScroller.TimeScrollerIndicatorView;
import com.dradador.led.view.timeScroller.TimeScrollerView.TimeScrollerSection;
import com.dradador.led.viewpager.VerticalViewPager;
import com.dradador.led.viewpager.fragment_adapter.FragmentPagerAdapter;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.DialogUtils;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.X9PowerData;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.Popup.DateTime_Popup;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Besides the UI clicks, the activity receives network callbacks (haveNetwork, noNetwork)
 * registered in onResume and is the sendTimerUtils timeout listener, whose Timeout callback does
 * nothing here.
 */
public class LEDMainNewDesignActivity extends BaseActivity implements NetworkToolsBroadCastReciver.MonitoringNetwork, sendTimerUtils.RequestTimeout, View.OnClickListener {

    private final String TAG = LEDMainNewDesignActivity.class.getSimpleName();
    /**
     * Current device model; replaced in initValue by the "Itme" intent extra and wholesale by a
     * 0x96 message, and filled field by field from each 0x10 frame.
     */
    private LEDTarget mLEDTarget = new LEDTarget();
    private VerticalViewPager mLedMainViewpager;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Static so code outside this activity can post device replies to it; init_Handle replaces it
     * each time the activity initialises, so it always points at the newest instance's handler.
     */
    public static Handler mLEDMainHandler;
    private boolean isCNOrUS = false;
    /**
     * Raw bytes from the last QR or sync result; onActivityResult feeds them to
     * QrDataUlits.DisposeData to rebuild QRData.
     */
    public static byte[] newResult;
    public static byte[] QRData;//调用二维码信息
    public static String QRCodeData;//调用二维码字符串
    public static final int QR_CODE0 = 0;
    public static final int QR_CODE1 = 1;
    private TextView deviceName;
    /**
     * Taken from the HomeToActivity intent extra (0 when absent) and only forwarded to the
     * settings screen, the UI switch target and the popups.
     */
    private int WhichDevice = 0;
    /**
     * Static copy of the target's address, set once in initValue.
     */
    public static String deviceAddress = "";
    /**
     * Request codes for startActivityForResult; onActivityResult only acts when the result code
     * equals the same value, except REQUEST_UCF, which pairs with
     * LEDCF800Activity.RESULT_UCF_CODE.
     */
    public static final int REQUEST_OPTION_CODE = 1;
    public static final int REQUEST_QECODE_CODE = 2;
    public static final int REQUEST_SYNC_CODE = 3;
    public static final int REQUEST_A200 = 4;
    public static final int REQUEST_RECOMMEND = 5;
    public static final int REQUEST_UCF = 6;
    /**
     * Every locally saved LED, parsed from the database rows in initValue; the 0x57 and 0x01
     * handlers search it to find a device's stored command data and slot and channel counts.
     */
    private final ArrayList<LEDTarget> LEDHoemList = new ArrayList<>();
    /**
     * Online devices from the "mAllData" intent JSON; the 0x95 and 0x01 handlers change this list
     * and the pager adapter together so that list index i and fragment i keep referring to the
     * same device.
     */
    private List<LEDMainDeviceData> mAllOnLineList = null;
    /**
     * Number of schedule slots and number of channels from the target; together they fix the frame
     * layout (see BaseUntil.mMark) and the expected QR length.
     */
    public int TIME_SLOT = 0;
    public int SEEKBAR_PROGRESS = 0;
    /**
     * When true, StartTimer shows a progress dialog with a 6 s timeout, and the 0x03, 0x1E and
     * 0x1F replies skip sendTimerUtils handling; forced false for Bluetooth targets.
     */
    private boolean syncTag;
    /**
     * Index into mAllOnLineList whose entry receives the latest raw frame in the handler's default
     * branch and whose page receives setBaseUpdateOnClick calls.
     */
    private int mPosIndex = 0;
    private ImageView settings, settings_switch, home, previewMode, lightingMode, cloudMode, switchButton, connection_img;
    private TextView channel1, channel2, channel3, channel4, time_layout, versionCode, powerText;
    private TextView channel1_text, channel2_text, channel3_text, channel4_text;
    private ProgressBar channel1_bar, channel2_bar, channel3_bar, channel4_bar;
    private SharedPreferences sp;
    /**
     * Static because the ticking runnable and the drag listeners reach it through the class;
     * assigned in initBindingID, so any method using it must run after that.
     */
    private static TimeScroller timeScroller;//圆圈时间刻度尺
    //待设置到设备的日期时间
    private static String year, month, day, hour, minute, sec;
    private Demo_Popup demo_Popup;
    private int lastPagePos = 0;
    /**
     * Drives the once-per-400 ms display refresh; initTimeTask is the self-reposting runnable
     * created in init_time_ticking and removed in notifyTime and onDestroy.
     */
    private final Handler timeHandler = new Handler();
    private Runnable initTimeTask = null;
    private HintPopup hintPopup;
    /**
     * Local mirror of the device state: notifyDeviceStatus sets all three from the state byte, and
     * the start, off, lightning and cloud replies update them; at most one of isCloud and isFlash
     * is left true by each of these paths.
     */
    private boolean ledSwitch = false;
    private boolean isCloud = false;
    private boolean isFlash = false;
    /**
     * True between drag start and drag finish; while true, the ticking runnable shows the
     * indicator's dragged time instead of the device clock.
     */
    private boolean isIndicatorDragging = false;
    private TextView titleTv;
    /**
     * Shared Timer for command timeouts; non-null only between StartTimer (with syncTag) and
     * StopTimer, which the 0x1F reply uses to decide whether to toast.
     */
    private Timer syncTimer = null;
    private LinearLayout gradientLayout;
    private TextView gradientTimeText;
    /**
     * Minutes since midnight of the first schedule boundary, set by initTimeScrollerSections and
     * passed to the settings screen and Demo_Popup.
     */
    private int ledStartTime = 0;
    /**
     * Channel label set used by getLedTypeA200; filled by changeA200Type_Main or
     * changeLedType_Main, and kept across calls when neither finds a new match.
     */
    private LedTypeA200 ledTypeA200 = null;


    /**
     * Empty: timeouts reported through sendTimerUtils cause no change here; command timeouts are
     * handled instead by the 0x99 message from StartTimer.
     */
    @Override
    public void Timeout(int i) {

    }

    /**
     * Binds every view and routes all nine clickable views to onClick; it must run before
     * initValue, because initValue installs listeners on timeScroller.
     */
    @Override
    public void initBindingID() {
        deviceName = (TextView) findViewById(R.id.title);
        settings = (ImageView) findViewById(R.id.settings);
        settings_switch = (ImageView) findViewById(R.id.settings_switch);
        // Writes the static field, so the latest activity instance's scroller replaces any earlier
        // one.
        timeScroller = (TimeScroller) findViewById(R.id.timeScroller);
        time_layout = (TextView) this.findViewById(R.id.time_layout);
        channel1_bar = (ProgressBar) this.findViewById(R.id.channel1_bar);
        channel2_bar = (ProgressBar) this.findViewById(R.id.channel2_bar);
        channel3_bar = (ProgressBar) this.findViewById(R.id.channel3_bar);
        channel4_bar = (ProgressBar) this.findViewById(R.id.channel4_bar);
        channel1_text = (TextView) this.findViewById(R.id.channel1_text);
        channel2_text = (TextView) this.findViewById(R.id.channel2_text);
        channel3_text = (TextView) this.findViewById(R.id.channel3_text);
        channel4_text = (TextView) this.findViewById(R.id.channel4_text);
        channel1 = (TextView) this.findViewById(R.id.channel1);
        channel2 = (TextView) this.findViewById(R.id.channel2);
        channel3 = (TextView) this.findViewById(R.id.channel3);
        channel4 = (TextView) this.findViewById(R.id.channel4);
        home = (ImageView) findViewById(R.id.home);
        versionCode = (TextView) findViewById(R.id.versionCode);
        previewMode = (ImageView) findViewById(R.id.previewMode);
        switchButton = (ImageView) findViewById(R.id.switchButton);
        lightingMode = (ImageView) findViewById(R.id.lightingMode);
        cloudMode = (ImageView) findViewById(R.id.cloudMode);
        gradientLayout = (LinearLayout) findViewById(R.id.gradientLayout);
        gradientTimeText = (TextView) findViewById(R.id.gradientTimeText);
        powerText = (TextView) findViewById(R.id.powerText);
        connection_img = (ImageView) findViewById(R.id.connection_img);
        //点击事件
        time_layout.setOnClickListener(this);
        settings.setOnClickListener(this);
        settings_switch.setOnClickListener(this);
        home.setOnClickListener(this);
        previewMode.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        lightingMode.setOnClickListener(this);
        cloudMode.setOnClickListener(this);
        gradientLayout.setOnClickListener(this);
    }

    /**
     * Reads the intent and preferences, loads the saved devices, then creates the handler and the
     * scroller listeners; the handler must exist before onResume posts 0x57 to it.
     */
    @Override
    public void initValue() {
        // Prepares the command sender before any command below or in onResume can be built.
        SendHttpOrUDPLEDXorByte.initData();
        WhichDevice = getIntent().getIntExtra(BaseUntil.HomeToActivity, 0);
        String mAllData = getIntent().getStringExtra("mAllData");
        // The extra key is spelled "Itme" and must match the sender; a missing extra makes the
        // next line throw.
        mLEDTarget = (LEDTarget) getIntent().getSerializableExtra("Itme");
        mLEDTarget.setIsUpdate(false);
        SharedPreferences sharedPreferences = getSharedPreferences("name", MODE_PRIVATE);
        // Sync mode comes from the "LEDsync" flag in the "name" preferences; the next check
        // overrides it for Bluetooth, so Bluetooth commands never show the timeout dialog.
        syncTag = sharedPreferences.getBoolean("LEDsync", false);
        // Any address containing the text "Bluetooth" is treated as a Bluetooth device, here and
        // in notifyConnectionImg and noNetwork.
        if (mLEDTarget.getAddress().contains("Bluetooth")) {//如果是蓝牙
            syncTag = false;
        }
        // Same address string the 0x57 message later sends to onResume's lookup.
        deviceAddress = mLEDTarget.getAddress();
        //获取当前在线的设备
        Type type1 = new TypeToken<List<LEDMainDeviceData>>() {
        }.getType();
        // A null or missing "mAllData" extra gives a null list; the handler loops over it inside
        // try blocks, so their exceptions are caught there.
        mAllOnLineList = new Gson().fromJson(mAllData, type1);
        // Publishes the product code through a static field of LEDMainActivity; the 0x10 handler
        // overwrites it with the code read from the device.
        LEDMainActivity.LEDAPPOINTTYPE = mLEDTarget.getChanpingCode();
        TIME_SLOT = mLEDTarget.getLed_device_time();
        SEEKBAR_PROGRESS = mLEDTarget.getLed_device_passageway();
        BaseUntil.TIME_SLOT = TIME_SLOT;
        BaseUntil.SEEKBAR_PROGRESS = SEEKBAR_PROGRESS;
        // Byte shift of every tail field in the 0x10 frame relative to a layout with 40 bytes of
        // slot data; with 5 slots and 4 channels it is 20+20-40=0, and with 6 slots and 4 channels
        // it is 24+24-40=8, so the state byte moves from offset 60 to 68.
        BaseUntil.mMark = 4 * TIME_SLOT + SEEKBAR_PROGRESS * TIME_SLOT - 40;
        LogUtils.i("-Activity-------BaseUntil.WAVE_READLED   准备发送产品编码--------------->" + LEDMainActivity.LEDAPPOINTTYPE);
        LogUtils.i("-Activity-------BaseUntil.WAVE_READLED   准备发送产品编码--------------->" + mLEDTarget.getAddress());
        LogUtils.i("-Activity-------BaseUntil.WAVE_READLED   准备发送产品编码--------------->" + mLEDTarget.getFacilityName());
        //修改设备别名
        if (mLEDTarget.getChangeName() != null) {
            // Shows the user-set alias when present, otherwise the facility name.
            deviceName.setText(mLEDTarget.getChangeName());
        } else {
            deviceName.setText(mLEDTarget.getFacilityName());
        }

        // Preferences holding the A200 label sets read and written by changeA200Type_Main.
        sp = getSharedPreferences("chooseledtype", Context.MODE_PRIVATE);
        // Loads every stored row of type "LED"; each row's JSON becomes one LEDTarget in
        // LEDHoemList.
        List<AllDeviceBean> deviceList = CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("LED"));
        Gson mGson = new Gson();
        Type type = new TypeToken<LEDTarget>() {
        }.getType();
        LogUtils.i("--readLocalData--->deviceList=" + deviceList.size());
        // An empty table leaves LEDHoemList empty, so 0x57 finds no device and sends no read
        // command.
        if (deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                // Gson returns null for an empty JSON string, and that null goes into the list;
                // later loops call methods on each entry inside try blocks.
                LEDTarget mLED = mGson.fromJson(deviceList.get(i).getDevice_list_String(), type);
                LEDHoemList.add(mLED);
            }
        }

        //初始化Handler机制
        init_Handle();
        //初始化计时器拖拽监听器
        initTimeScrollerIndicatorListener();
    }


    /**
     * Post消息给指定的Handler
     *
     * @param mCmd     命令
     * @param mMessage 内容
     * @param mHandle  接收消息的Handler
     */
    private void sendDataToLEDMainActivity(int mCmd, Bundle mMessage, Handler mHandle) {
        // Takes the Message from the target handler so sendToTarget delivers it there; only the
        // Bundle is set, so msg.obj is null and byte-frame cases ignore it.
        Message myMessage = mHandle.obtainMessage();
        myMessage.what = mCmd;
        myMessage.setData(mMessage);
        myMessage.sendToTarget();
    }

    /**
     * 初始化Handler机制
     */
    private void init_Handle() {
        // Created without an explicit Looper, so it runs on the looper of the thread that calls
        // init_Handle.
        mLEDMainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Bundle payload used by the 0x57, 0x95 and 0x96 commands; the device reply cases
                // read the raw frame from msg.obj instead.
                Bundle myBundle = msg.getData();
                // Raw reply frame; null for messages posted by this class with only a Bundle,
                // which is why reply cases check it first.
                byte[] bytes = (byte[]) msg.obj;

                //修改为获取设备
                byte[] nowChanpingByte = new byte[4];
                // Only the low byte selects the case, so for example what=0x110 is handled as
                // 0x10.
                switch (msg.what & 0xff) {
                    // Full status frame. Bytes 1-2 hold the length, 3-6 the product code, 8-13 the
                    // ID, 14-19 the BCD date and time, 20-39 five four-byte slot times and 40-59
                    // five four-byte brightness blocks. Tail fields sit at mMark plus 60 to 74,
                    // followed by a text field from mMark+75.
                    case 0x10://读取LED数据
                        if (bytes != null) {
                            try {
                                // Product code is the four bytes from offset 3, stored as hex text
                                // and also republished below through LEDAPPOINTTYPE.
                                System.arraycopy(bytes, 3, nowChanpingByte, 0, 4);//获取产品编码
                                mLEDTarget.setChanpingCode(BCDDecode.Bytes2HexString(nowChanpingByte));
                                //命令行后面的数据长度
                                int len = BCDDecode.byteToInt(bytes[1], bytes[2]) - 73 - BaseUntil.mMark;
                                byte[] DatamanInBytes = new byte[4];
                                System.arraycopy(bytes, 3, DatamanInBytes, 0, 4);
                                // Same four bytes as nowChanpingByte, converted again only for
                                // logging.
                                String nowChanpingManin = BCDDecode.Bytes2HexString(DatamanInBytes);
                                LogUtils.i(TAG + "   LED---产品编码->" + nowChanpingManin);
                                //获取设备ID
                                byte[] NowIdbyteData = new byte[6];
                                // Six-byte device ID at offset 8, read as UTF-8 text; the 0x01
                                // branch reads the ID the same way.
                                System.arraycopy(bytes, 8, NowIdbyteData, 0, 6);
                                String deviceId = new String(NowIdbyteData, StandardCharsets.UTF_8);
                                //调用二维码的记录信息
                                QRData = QrDataUlits.mergeByte(bytes, mLEDTarget);
                                LogUtils.i("-----------------0x10工作亮度顺序----------->QRData=" + BCDDecode.Bytes2HexString(QRData));
                                // QRData is built from the whole frame plus the target, and its
                                // string form here is what the QR button checks for null and
                                // goScanActivity sends on.
                                QRCodeData = QrDataUlits.QRCodeChange(QRData);
                                LogUtils.i(TAG + "进入后获取的产品编码" + mLEDTarget.getChanpingCode());
                                LogUtils.i(TAG + "进入后获取的产品编码" + mLEDTarget.getFacilityName());
                                LogUtils.i(TAG + "进入后获取的产品编码" + mLEDTarget.getChangeName());
                                LogUtils.i(TAG + "进入后获取的产品编码" + mLEDTarget.getAddress());
                                // Refreshes the shared product code with the code just read from
                                // the device.
                                LEDMainActivity.LEDAPPOINTTYPE = mLEDTarget.getChanpingCode();
                                /***    时    间    ***/
                                byte[] DateByteData = new byte[3];//获取年月日
                                // Year, month and day come from offsets 14-16 and hour, minute and
                                // second from 17-19; they are validated further down before use.
                                byte[] TimeByteData = new byte[3];//获取时分秒
                                // Copies the date and time bytes whose validity the sign check
                                // further down decides.
                                System.arraycopy(bytes, 14, DateByteData, 0, 3);
                                System.arraycopy(bytes, 17, TimeByteData, 0, 3);
                                // Each slot block is four bytes at 20, 24, 28, 32 and 36;
                                // initTimeScrollerSections splits each decoded string into start
                                // hour, start minute, end hour and end minute, so "06300800" means
                                // 06:30 to 08:00.
                                byte[] dawnTime = new byte[4];
                                System.arraycopy(bytes, 20, dawnTime, 0, 4);
                                // bcd2Str text for the first slot; each of the five strings must
                                // be at least six characters for initTimeScrollerSections'
                                // substring calls.
                                String s1 = BCDDecode.bcd2Str(dawnTime);
                                byte[] sunUpTime = new byte[4];
                                System.arraycopy(bytes, 24, sunUpTime, 0, 4);
                                String s2 = BCDDecode.bcd2Str(sunUpTime);
                                byte[] dayTime = new byte[4];
                                System.arraycopy(bytes, 28, dayTime, 0, 4);
                                String s3 = BCDDecode.bcd2Str(dayTime);
                                byte[] duskTime = new byte[4];
                                System.arraycopy(bytes, 32, duskTime, 0, 4);
                                String s4 = BCDDecode.bcd2Str(duskTime);
                                byte[] nightTime = new byte[4];
                                System.arraycopy(bytes, 36, nightTime, 0, 4);
                                String s5 = BCDDecode.bcd2Str(nightTime);
                                //睡眠模式
                                byte[] dormancyTimeByte = new byte[4];
                                // The sleep window is four bytes starting at mMark+67, copied
                                // before initTimeScrollerSections runs.
                                System.arraycopy(bytes, BaseUntil.mMark + 67, dormancyTimeByte, 0, dormancyTimeByte.length);
                                // Must run before initLEDBrightness, which reads the five
                                // LEDTimeChannelValues entries this call creates.
                                initTimeScrollerSections(s1, s2, s3, s4, s5);
                                // Brightness blocks are four bytes per slot at 40, 44, 48, 52 and
                                // 56, one byte per channel.
                                byte[] dawnBrightness = new byte[4];
                                System.arraycopy(bytes, 40, dawnBrightness, 0, 4);
                                byte[] sunUpBrightness = new byte[4];
                                System.arraycopy(bytes, 44, sunUpBrightness, 0, 4);
                                byte[] dayBrightness = new byte[4];
                                System.arraycopy(bytes, 48, dayBrightness, 0, 4);
                                byte[] duskBrightness = new byte[4];
                                System.arraycopy(bytes, 52, duskBrightness, 0, 4);
                                byte[] nightBrightness = new byte[4];
                                System.arraycopy(bytes, 56, nightBrightness, 0, 4);
                                //LED灯亮度信息
                                initLEDBrightness(dawnBrightness, sunUpBrightness, dayBrightness, duskBrightness, nightBrightness);

                                // Logs byte 60 as the current state; the state actually stored is
                                // read from mMark+60 further down.
                                Log.i(TAG, "0x10 handleMessage: 当前设备状态" + BCDDecode.Bytes2HexString(bytes[60]) + " ledSwitch:" + ledSwitch);

                                // len is the declared frame length minus 73 and minus mMark: a
                                // declared length of 100 with mMark 0 gives 27 bytes copied from
                                // offset 75. A negative len throws, and the catch below then skips
                                // every remaining update in this case.
                                byte[] Ledlock = new byte[len];
                                // The text field begins at mMark+75, after the version byte at
                                // mMark+74.
                                System.arraycopy(bytes, BaseUntil.mMark + 75, Ledlock, 0, Ledlock.length);
                                String ledlock = new String(Ledlock, StandardCharsets.UTF_8);
                                // Only the first comma-separated field is parsed below; the rest
                                // are ignored.
                                String[] splitRule = ledlock.split(",");
                                LogUtils.i("-------------R.id.Ledlock---------------------------->" + ledlock);
                                //校验日期和时间数据是否异常
                                if (DateByteData[0] < 0 || DateByteData[1] < 0 || DateByteData[2] < 0 || TimeByteData[0] < 0 || TimeByteData[1] < 0 || TimeByteData[2] < 0) {
                                    // Java bytes above 0x7F read as negative, so any such byte in
                                    // the date or time marks the clock invalid; it is then
                                    // replaced with 2000-01-01 00:00:00, a value notifyTime can
                                    // still parse.
                                    BaseUntil.LEDTimeError = true;
                                    //日期和时间异常，给定默认值
                                    mLEDTarget.setYear("2000");
                                    mLEDTarget.setMonth("01");
                                    mLEDTarget.setSun("01");
                                    mLEDTarget.setHour("00");
                                    mLEDTarget.setMinute("00");
                                    mLEDTarget.setSec("00");
                                } else {
                                    // Clears the shared error flag so other code can tell the
                                    // clock was valid.
                                    BaseUntil.LEDTimeError = false;
                                    //日期和时间正常
                                    byte str = BCDDecode.BCD2Hex(DateByteData[0]);
                                    // Two-digit year with a zero pad: a decoded 5 gives "2005" and
                                    // 23 gives "2023".
                                    mLEDTarget.setYear("20" + (str < 10 ? "0" + str : str));
                                    // Month through second are stored without padding (for example
                                    // "9"); notifyTime pads hour and minute itself.
                                    mLEDTarget.setMonth(BCDDecode.BCD2Hex(DateByteData[1]) + "");
                                    mLEDTarget.setSun(BCDDecode.BCD2Hex(DateByteData[2]) + "");
                                    mLEDTarget.setHour(BCDDecode.BCD2Hex(TimeByteData[0]) + "");
                                    mLEDTarget.setMinute(BCDDecode.BCD2Hex(TimeByteData[1]) + "");
                                    mLEDTarget.setSec(BCDDecode.BCD2Hex(TimeByteData[2]) + "");
                                }

                                //初始化 TCV
                                int mRange = TIME_SLOT * 4 + SEEKBAR_PROGRESS * TIME_SLOT;
                                byte[] mTCVByte = new byte[mRange];
                                System.arraycopy(bytes, 20, mTCVByte, 0, mTCVByte.length);
                                LogUtils.i("---------时间段有问题-------------->" + mLEDTarget.isTimeState());
                                //自动循环
                                mLEDTarget.setAutoCloudSwitchStatus(bytes[BaseUntil.mMark + 62]);
                                //白天模式--相位模式
                                mLEDTarget.setPhaseModeSwitchStatus(bytes[BaseUntil.mMark + 63]);
                                //喂食模式
                                mLEDTarget.setFeedingModeSwitchStatus(bytes[BaseUntil.mMark + 64]);
                                //月光开关
                                mLEDTarget.setMoonLightSwitchStatus(bytes[BaseUntil.mMark + 65]);
                                // The existing inline comment gives the two values;
                                // notifyConnectionImg compares this with 1 to choose the router
                                // icon.
                                mLEDTarget.setFacilityWifiState(bytes[BaseUntil.mMark + 66]);//模块是否联网 0：未联网 1：已联网
                                // The sleep window counts as set only when none of its four bytes
                                // is 0xFF; otherwise all four fields become -1 and the sleep flag
                                // is false.
                                if ((dormancyTimeByte[0] & 0xFF) != 0xFF && (dormancyTimeByte[1] & 0xFF) != 0xFF && (dormancyTimeByte[2] & 0xFF) != 0xFF && (dormancyTimeByte[3] & 0xFF) != 0xFF) {
                                    Log.e(TAG, "dormancyTimeByte[3]=" + StringUtil.byte2String(dormancyTimeByte));
                                    Log.e(TAG, "dormancyTimeByte[0]=" + (dormancyTimeByte[0] & 0xFF));
                                    Log.e(TAG, "dormancyTimeByte[1]=" + (dormancyTimeByte[1] & 0xFF));
                                    Log.e(TAG, "dormancyTimeByte[2]=" + (dormancyTimeByte[2] & 0xFF));
                                    Log.e(TAG, "dormancyTimeByte[3]=" + (dormancyTimeByte[3] & 0xFF));
                                    // Each byte is converted with BCD2Hex, so the hour and minute
                                    // values are numbers, not text.
                                    mLEDTarget.setDormancyStartHour(BCDDecode.BCD2Hex(dormancyTimeByte[0]));
                                    mLEDTarget.setDormancyStartMinute(BCDDecode.BCD2Hex(dormancyTimeByte[1]));
                                    mLEDTarget.setDormancyEndHour(BCDDecode.BCD2Hex(dormancyTimeByte[2]));
                                    mLEDTarget.setDormancyEndMinute(BCDDecode.BCD2Hex(dormancyTimeByte[3]));
                                    mLEDTarget.setIsWhetherSleep(true);
                                } else {
                                    // -1 in all four fields is the marker this class writes for
                                    // "no sleep window".
                                    mLEDTarget.setDormancyStartHour(-1);
                                    mLEDTarget.setDormancyStartMinute(-1);
                                    mLEDTarget.setDormancyEndHour(-1);
                                    mLEDTarget.setDormancyEndMinute(-1);
                                    mLEDTarget.setIsWhetherSleep(false);
                                }
                                //检测
                                LogUtils.i("--------睡眠模式---------------->" + TIME_SLOT + "---->" + SEEKBAR_PROGRESS);
                                LogUtils.i("--------睡眠模式---------------->" + BaseUntil.mMark);
                                LogUtils.i("--------睡眠模式---------------->" + mLEDTarget.getDormancyStartHour() + ":" + mLEDTarget.getDormancyStartMinute());
                                LogUtils.i("--------睡眠模式---------------->" + mLEDTarget.getDormancyEndHour() + ":" + mLEDTarget.getDormancyEndMinute());
                                LogUtils.i("--------睡眠模式ACD---------------->" + StringUtil.byte2String(bytes));
                                LogUtils.i("--------睡眠模式ACD---------------->" + BCDDecode.Bytes2HexString(bytes[BaseUntil.mMark + 72]));
                                // One-byte manufacturer tag as hex text; the value "00" makes the
                                // version label below omit the manufacturer prefix.
                                mLEDTarget.setmManufactorName(BCDDecode.Bytes2HexString(bytes[BaseUntil.mMark + 72]));
                                // Version digits come from one byte: a decoded 23 gives "2.3" and
                                // 7 gives "0.7".
                                int versions = Integer.valueOf(BCDDecode.BCD2Hex(bytes[BaseUntil.mMark + 74])).intValue();
                                // Integer division and remainder split the two decimal digits of
                                // the version.
                                String finalVersions = versions / 10 + "." + versions % 10;
                                mLEDTarget.setSoftwareVersions(finalVersions);
                                // Only the value 1 enables the sync flag that DateTime_Popup is
                                // opened with.
                                mLEDTarget.setSyncTag(bytes[BaseUntil.mMark + 71] == 1);
                                LogUtils.i("---------mLEDTarget.setSyncTag------------->" + bytes[BaseUntil.mMark + 71]);
                                // String.split returns at least one element, so this check is
                                // always true; an empty or one-character field makes charAt(1)
                                // throw into the outer catch.
                                if (splitRule.length > 0) {
                                    LogUtils.i("---------隐藏时间段状态------->" + splitRule[0].substring(1, splitRule[0].length() - 1));
                                    // Parsing is done only when the second character is '@'; after
                                    // any first character, a field like "@01000000780001010105"
                                    // gives run flag 01, run time 0x78=120, hide-start 00, hide
                                    // switch 01, gradient 01, gradient switch 01 and gradient time
                                    // 05.
                                    if (splitRule[0].charAt(1) == '@') {
                                        // Two decimal digits at 2-3; the value 1 enables the run
                                        // time, and any other number clears it to 0.
                                        if (Integer.valueOf(splitRule[0].substring(2, 4)).intValue() == 1) {
                                            // Eight hex digits at 4-11; values from 80000000 up
                                            // exceed int range and throw NumberFormatException
                                            // into the outer catch.
                                            long mTime = (long) Integer.valueOf(splitRule[0].substring(4, 12), 16).intValue();
                                            mLEDTarget.setRUnTime(true);
                                            mLEDTarget.setmRunTime(mTime);
                                            LogUtils.i("---------隐藏时间段状态---AA---->" + mTime);
                                        } else {
                                            mLEDTarget.setRUnTime(false);
                                            mLEDTarget.setmRunTime(0);
                                        }
                                        //隐藏时间段和渐变设置
                                        mLEDTarget.setHideTimeStart(Integer.valueOf(splitRule[0].substring(12, 14)).intValue() == 1);
                                        // Each flag below is a two-digit decimal pair, and only
                                        // "01" counts as true.
                                        mLEDTarget.setHideTimeSwitch(Integer.valueOf(splitRule[0].substring(14, 16)).intValue() == 1);
                                        // Marks whether the device supports fading;
                                        // notifyGradientTime updates its text only when this is
                                        // true.
                                        mLEDTarget.setGradient(Integer.valueOf(splitRule[0].substring(16, 18)).intValue() == 1);
                                        // Fade switch; the gradient popup opens at the stored time
                                        // when this is true and at 0 otherwise.
                                        mLEDTarget.setGradientSwitch(Integer.valueOf(splitRule[0].substring(18, 20)).intValue() == 1);
                                        //渐变时间
                                        mLEDTarget.setGradientTime(Integer.valueOf(splitRule[0].substring(20, 22)));
                                    }
                                }
                                // State byte at mMark+60; notifyDeviceStatus right after turns it
                                // into the switch and mode flags and icons.
                                mLEDTarget.setFacilityCurrentState(bytes[BaseUntil.mMark + 60]);//当前状态--模块模式
                                // Must follow setFacilityCurrentState so the flags reflect the
                                // byte just read.
                                notifyDeviceStatus();
                                // The time dialog later enables the sync option only when this
                                // rate equals 1.
                                mLEDTarget.setFacilityWorkRate(BCDDecode.BCD2Hex(bytes[BaseUntil.mMark + 61]));//工作速率

                                // Label is "<manufacturer>_V<device version>(<app version>)", or
                                // "V<device version>(<app version>)" when the tag is "00".
                                String mCode = !mLEDTarget.getmManufactorName().equals("00") ? (mLEDTarget.getmManufactorName() + "_V" + mLEDTarget.getSoftwareVersions() + "(" + String.format("%s", ToolUtli.getVersion(getBaseContext())) + ")") : ("V" + mLEDTarget.getSoftwareVersions() + "(" + String.format("%s", ToolUtli.getVersion(getBaseContext())) + ")");
                                versionCode.setText(mCode);
                                mLEDTarget.setLed_device_time(TIME_SLOT);//时间段数量
                                mLEDTarget.setLed_device_passageway(SEEKBAR_PROGRESS);//通道数量
                                // From here the QR, preview, off, lightning and cloud actions are
                                // allowed; onDestroy clears the flag again.
                                mLEDTarget.setIsUpdate(true);
                                LogUtils.i("----------数据更新---------->0x96" + mLEDTarget.toString());
                                LogUtils.i("----------数据更新---------->0x6511:" + mLEDTarget.getFacilityCurrentState());
                                LogUtils.i("----------数据更新---------->0x65:" + mLEDTarget.getChanpingCode());
                                LogUtils.i("----------数据更新---------->0x65:" + mLEDTarget.getFacilityName());
                                // Ends the pending send retry for the read command now that its
                                // reply has been parsed.
                                sendTimerUtils.stopSend();
                                // notifyTime parses the date fields set above, so it must come
                                // after them; it also restarts the per-minute ticking.
                                notifyTime();
                                notifyGradientTime();
                                notifyConnectionImg();
                            } catch (Exception e) {
                                // Any exception aborts the rest of the decode; fields already set
                                // stay set, and isIsUpdate stays false if it had not been reached.
                                e.printStackTrace();
                                LogUtils.i(TAG + "---------R.id.Ledlock-----获取数据有异常-------->" + e.getMessage());
                            }
                        }
                        break;
                    // A Bluetooth link loss closes the screen.
                    case 0x44://蓝牙断开
                        LogUtils.i("蓝牙断开 销毁活动");
                        finish();
                        break;
                    // Finds the saved device whose ID part and product code match the bundle and
                    // sends it a read command. For Bluetooth addresses the live connection must
                    // also match that code and ID. The first match wins.
                    case 0x57: {
                        String mCode = msg.getData().getString("mCode");
                        String mId = msg.getData().getString("mId");
                        String mIP = msg.getData().getString("mIP");
                        boolean sendData = false;
                        ALiYunKeyData mData = null;
                        // The ID is compared with getStringTOSub(name, 1), the same part sent as
                        // "mId" by onResume and sendDataToLEDMainActivity.
                        for (int i = 0; i < LEDHoemList.size(); i++) {
                            // Both the ID and the product code must equal the requested values; a
                            // null code in a saved entry throws outside the inner try and aborts
                            // the handler call.
                            if (ToolUtli.getStringTOSub(LEDHoemList.get(i).getFacilityName(), 1).equals(mId)
                                    && LEDHoemList.get(i).getChanpingCode().equals(mCode)) {
                                try {
                                    //是否连接此产品
                                    if (mIP.contains("Bluetooth")) {
                                        // A missing client, a dropped link or no current
                                        // connection skips this candidate rather than failing the
                                        // whole search.
                                        if (BaseUntil.baseBluetoothBLEClient == null || !BaseUntil.baseBluetoothBLEClient.isConnected ||
                                                BaseUntil.baseBluetoothBLEClient.currentConnection == null)
                                            continue;
                                        // The connected Bluetooth device must carry the same
                                        // product code and device code, otherwise the search moves
                                        // to the next saved entry.
                                        if (!BaseUntil.baseBluetoothBLEClient.currentConnection.productCode.equals(mCode))
                                            continue;
                                        else if (!BaseUntil.baseBluetoothBLEClient.currentConnection.deviceCode.equals(mId))
                                            continue;
                                    }
                                } catch (Exception e) {
                                    // Exceptions while checking the connection skip that entry.
                                    e.printStackTrace();
                                    continue;
                                }
                                // The command data stored with the saved entry, not the one in
                                // mLEDTarget, is used to build the read command.
                                mData = LEDHoemList.get(i).getmData();
                                sendData = true;
                                break;
                            }
                        }
                        // With no match no read is sent, so no 0x10 frame arrives and the screen
                        // keeps isIsUpdate false.
                        if (sendData) {
                            LogUtils.i("--------0x57------------发送命令");
                            SendHttpOrUDPLEDXorByte.sendReadLEDDataCmd(mData, mIP);
                        } else LogUtils.i("--------0x57------------不发送命令");
                        break;
                    }
                    // Drops a device that did not answer from the online list and its pager
                    // fragment; the matching bundle comes from
                    // sendDataToLEDMainActivity("remove").
                    case 0x95: {//设备无响应
                        LogUtils.i("--------0x95---------->当前设备无响应，么有任何消息接收");
                        String mCode_NO_DATA_CALLBACK = msg.getData().getString("mCode");
                        String mId_NO_DATA_CALLBACK = msg.getData().getString("mId");
                        String mName_NO_DATA_CALLBACK = msg.getData().getString("mName");
                        try {
                            // The loop does not stop early, so when several entries match, the
                            // last one is removed.
                            int mNowPosAll = -1;
                            // All three values, product code, ID and name, must match.
                            for (int i = 0; i < mAllOnLineList.size(); i++) {
                                if (mCode_NO_DATA_CALLBACK.equals(mAllOnLineList.get(i).getmCode()) &&
                                        mId_NO_DATA_CALLBACK.equals(mAllOnLineList.get(i).getmDeviceId()) &&
                                        mName_NO_DATA_CALLBACK.equals(mAllOnLineList.get(i).getmDeviceName())) {
                                    mNowPosAll = i;
                                }
                            }
                            // Fragment and list entry are removed at the same index so the two
                            // stay aligned.
                            if (mNowPosAll >= 0) {
                                pagerAdapter.removeFragment(mNowPosAll);
                                mAllOnLineList.remove(mNowPosAll);
                            }
                            LogUtils.i("--------0x95---------->当前设备无响应，么有任何消息接收" + mNowPosAll);
                            LogUtils.i("--------0x95---------->当前设备无响应，么有任何消息接收" + mAllOnLineList.get(mNowPosAll).getmDeviceName());
                            LogUtils.i("--------0x95---------->当前设备无响应，么有任何消息接收" + mAllOnLineList.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    // Replaces the whole model from the JSON in "command"; no view is refreshed
                    // here, so the display stays as it was until the next frame or click.
                    case 0x96: {//更新当前设备数据
                        String command = msg.getData().getString("command");
                        // After this, every later read and write goes to the new object, and the
                        // old reference held by other code is no longer updated.
                        mLEDTarget = new Gson().fromJson(command, new TypeToken<LEDTarget>() {
                        }.getType());
                        break;
                    }
                    // Posted by the StartTimer task 6 s after a command with arg1 holding that
                    // command.
                    case 0x99://超时
                        // Dismisses the progress dialog and cancels the shared timer, which also
                        // drops any other pending timeout.
                        StopTimer();
                        // Only a timed-out read (0x10) leads to removal of this device from the
                        // online list via a 0x95 message.
                        if ((msg.arg1 & 0xff) == 0x10) {
                            sendDataToLEDMainActivity(0x95, "remove");
                            LogUtils.i("--------0x95---------->当前设备无响应，么有任何消息接收");
                        }
                        break;
                    // Reply to the set-clock command; the values shown come from the static date
                    // strings filled by the date picker, not from the reply bytes.
                    case 0x03://设置时间的回复
                        if (bytes != null) {
                            LogUtils.i(TAG + "-------------接收到设置设备的当前时间消息------------->0x03");
                            LogUtils.i(TAG + "----0x03--->" + BCDDecode.Bytes2HexString(bytes));
                            // In sync mode the reply is ignored here, so the progress dialog stays
                            // until the 6 s timer posts 0x99.
                            if (syncTag) {
                                break;
                            } else {
                                // Reports the reply to the send helper so it stops waiting for
                                // command 3.
                                sendTimerUtils.receiveMessage(3);
                                ToastUtils.showToastLong(getBaseContext(), getResources().getString(R.string.Set_success));
                                // Copies the values the user picked; notifyTime then parses them.
                                mLEDTarget.setYear(year);
                                mLEDTarget.setMonth(month);
                                mLEDTarget.setSun(day);
                                mLEDTarget.setHour(hour);
                                mLEDTarget.setMinute(minute);
                                mLEDTarget.setSec(sec);
                                notifyTime();
                            }
                        }
                        break;
                    // Reply to the start command: it closes an open preview popup, switches the
                    // LED on, clears both effects and redraws the icons and channel bars.
                    case 0x1E://开启命令的回复
                        if (bytes != null) {
                            try {
                                // Without sync mode the send helper's retry is stopped here; in
                                // sync mode the 6 s timer is left running.
                                if (!syncTag)
                                    sendTimerUtils.stopSend();
                                Log.e(TAG, "接收到Start命令的回复");
                                // Closing the preview popup also restores CURRENT_ACTIVITY to the
                                // name of the activity stored in CURRENT_ACTIVITY_ACTUAL.
                                if (demo_Popup != null && demo_Popup.isShowing()) {
                                    demo_Popup.dismiss();
                                    BaseUntil.CURRENT_ACTIVITY = BaseUntil.CURRENT_ACTIVITY_ACTUAL.getClass().getSimpleName();
                                }
                                // Starting resets both effects, so their icons show off.
                                isFlash = false;
                                isCloud = false;
                                ledSwitch = true;
                                notifyFunctionImg();
                                notifyLedSwitchImg();
                                notifyChannelBar();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Reply to the off command: it clears the switch and both effects and zeroes
                    // the channel bars through notifyChannelBar.
                    case 0x1F://关闭命令的回复
                        if (bytes != null) {
                            if (!syncTag)
                                sendTimerUtils.stopSend();
                            try {
                                Log.e(TAG, "接收到关闭命令的回复");
                                // The toast appears only when no sync timer is running, meaning
                                // the command was sent without the progress dialog.
                                if (syncTimer == null)
                                    ToastUtils.showToast(getBaseContext(), getResources().getString(R.string.Equipment_has_been_shut_down), Toast.LENGTH_LONG);
                                ledSwitch = false;
                                isFlash = false;
                                isCloud = false;
                                notifyLedSwitchImg();
                                notifyFunctionImg();
                                notifyChannelBar();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Lightning reply: isFlash is flipped from its current value without reading
                    // the reply contents, and cloud is cleared.
                    case 0x16://闪电模式的回复
                        // Called even for a null frame, so the send helper stops waiting for 0x16
                        // either way.
                        sendTimerUtils.receiveMessage(0x16);
                        if (bytes != null) {
                            try {
                                Log.e(TAG, "接收到闪电模式开启或关闭的回复");
                                // Each reply toggles the flag, so one reply that goes missing
                                // leaves the icon inverted until the next status frame.
                                if (!isFlash) isFlash = true;
                                else {
                                    isFlash = false;
                                    LogUtils.i("----OFF图标-------------------> 闪电模式的回复");
                                }
                                // Lightning and cloud are exclusive in this model, so a lightning
                                // reply clears cloud.
                                isCloud = false;
                                notifyFunctionImg();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Cloud reply, handled like 0x16 with the two flags swapped.
                    case 0x17://云彩模式的回复
                        sendTimerUtils.receiveMessage(0x17);
                        if (bytes != null) {
                            try {
                                Log.e(TAG, "接收到云彩模式的回复");
                                // Toggles isCloud on every reply, mirroring the lightning case.
                                if (!isCloud) isCloud = true;
                                else {
                                    isCloud = false;
                                    LogUtils.i("----OFF图标------------------->云彩模式的回复");
                                }
                                isFlash = false;
                                notifyFunctionImg();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Another path that closes the screen on request.
                    case 0x97:
                        finish();
                        break;
                    // Unlisted commands: a 0x01 status broadcast first updates the current state
                    // and can add newly seen saved devices. Every non-null frame is then handed to
                    // the entry at mPosIndex.
                    default:
                        //设备状态广播：更新当前设备状态并补充在线设备
                        if ((msg.what & 0xff) == 0x01) {
                            // Broadcast layout shares offsets 3-6 (product code) and 8-13 (ID)
                            // with the 0x10 frame, but carries the state byte at fixed offset 15.
                            try {
                                // Reads the product code bytes; a null frame throws here and is
                                // caught below.
                                byte[] chanpingByte = new byte[4];
                                System.arraycopy(bytes, 3, chanpingByte, 0, 4);
                                String chanpingCode = BCDDecode.Bytes2HexString(chanpingByte);
                                // Six ID bytes read as UTF-8, matching how the 0x10 branch reads
                                // them.
                                byte[] idByte = new byte[6];
                                System.arraycopy(bytes, 8, idByte, 0, 6);
                                String deviceId = new String(idByte, StandardCharsets.UTF_8);
                                // Only a broadcast from this screen's own device changes
                                // mLEDTarget's state and icons.
                                if (mLEDTarget.getChanpingCode().equals(chanpingCode)
                                        && deviceId.equals(ToolUtli.getStringTOSub(mLEDTarget.getFacilityName(), 1))) {
                                    // Offset 15 here, unlike mMark+60 in the 0x10 frame.
                                    mLEDTarget.setFacilityCurrentState(bytes[15]);
                                    notifyDeviceStatus();
                                }
                                // Filled only when the sender matches a saved device; the loop
                                // keeps the last match.
                                LEDMainDeviceData deviceData = new LEDMainDeviceData();
                                boolean isLocalDevice = false;
                                // Searches the saved devices for the sender to take its name,
                                // address and slot and channel counts.
                                for (int i = 0; i < LEDHoemList.size(); i++) {
                                    String code = LEDHoemList.get(i).getChanpingCode();
                                    String id = ToolUtli.getStringTOSub(LEDHoemList.get(i).getFacilityName(), 1);
                                    String address = LEDHoemList.get(i).getAddress();
                                    if (code.equals(chanpingCode) && id.equals(deviceId)) {
                                        deviceData.setmCode(chanpingCode);
                                        deviceData.setmDeviceId(deviceId);
                                        deviceData.setmDeviceName(ToolUtli.getStringTOSub(LEDHoemList.get(i).getFacilityName(), 0));
                                        deviceData.setmDeviceTime(60L);
                                        if (!address.contains("Bluetooth:")) {
                                            address = "255.255.255.255";
                                        }
                                        deviceData.setmIp(address);
                                        deviceData.setTIME_SLOT(LEDHoemList.get(i).getLed_device_time());
                                        deviceData.setSEEKBAR_PROGRESS(LEDHoemList.get(i).getLed_device_passageway());
                                        isLocalDevice = true;
                                    }
                                }
                                // Devices not saved locally are never added to the online list.
                                if (isLocalDevice) {
                                    boolean isOnLine = false;
                                    // Presence in the online list is checked by product code and
                                    // ID only, ignoring the name.
                                    for (int i = 0; i < mAllOnLineList.size(); i++) {
                                        String code = mAllOnLineList.get(i).getmCode();
                                        String id = mAllOnLineList.get(i).getmDeviceId();
                                        if (code.equals(chanpingCode) && id.equals(deviceId)) {
                                            isOnLine = true;
                                        }
                                    }
                                    // A newly seen device is appended to the list and the pager
                                    // together so their indices stay aligned.
                                    if (!isOnLine) {
                                        mAllOnLineList.add(deviceData);
                                        pagerAdapter.addFragment(deviceData);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Returning ends handling exactly as break would; frames without bytes are
                        // not forwarded.
                        if (bytes == null) {
                            return;
                        }
                        try {
                            LogUtils.i("----------init_Handle---------->收到：" + BCDDecode.Bytes2HexString(bytes));
                            // Only the entry at mPosIndex keeps the command and frame; every other
                            // entry is cleared, so each entry holds at most the latest frame.
                            for (int i = 0; i < mAllOnLineList.size(); i++) {
                                // Also runs for 0x01 broadcasts, so a broadcast replaces the
                                // previous frame for the current page.
                                if (i == mPosIndex) {
                                    mAllOnLineList.get(i).setmCmd(msg.what);
                                    mAllOnLineList.get(i).setmByteData(bytes);
                                } else {
                                    mAllOnLineList.get(i).setmCmd(0);
                                    mAllOnLineList.get(i).setmByteData(null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Each resume re-registers this activity as network and timeout listener, stops any pending
     * send and re-reads the device by posting 0x57.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Registering here means network changes are delivered to whichever instance resumed last.
        BaseUntil.reciver.setmListener(this);
        sendTimerUtils.setmListener(this);
        // Clears any pending send from another screen before the fresh read.
        sendTimerUtils.stopSend();
        // Dialogs such as the preview popup later restore CURRENT_ACTIVITY from
        // CURRENT_ACTIVITY_ACTUAL.
        BaseUntil.CURRENT_ACTIVITY = LEDMainNewDesignActivity.class.getSimpleName();
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = LEDMainNewDesignActivity.this;
        // Bundle keys must match those read in the 0x57 case: mCode, mId and mIP.
        Bundle mBundle = new Bundle();
        mBundle.putString("mCode", mLEDTarget.getChanpingCode());
        mBundle.putString("mId", ToolUtli.getStringTOSub(mLEDTarget.getFacilityName(), 1));
        mBundle.putString("mIP", mLEDTarget.getAddress());
        // The read is posted through the handler rather than sent directly, so it runs after the
        // current message and uses the saved-device lookup.
        sendDataToLEDMainActivity(0x57, mBundle, mLEDMainHandler);
    }

    /**
     * Listeners set in onResume are left registered while paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The ticking runnable reposts itself every 400 ms, so it has to be removed here or it keeps
     * running against the finished activity's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the current ticking runnable.
        timeHandler.removeCallbacks(initTimeTask);
        // Clears the loaded flag on the shared model so the actions it gates are not allowed after
        // destruction.
        mLEDTarget.setIsUpdate(false);
    }

    /**
     * Dispatches the clickable views; most device actions require isIsUpdate, set by a complete
     * 0x10 decode, and lightning, cloud and preview also require the LED to be on.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        // Cases for ids not bound in initBindingID only run if a listener elsewhere routes them
        // here.
        switch (v.getId()) {
            // Home closes the screen without sending any command.
            case R.id.home:
                finish();
                break;
            // Menu action forwarded to the current page.
            case R.id.LEDmenuImage://   图标
                // Forwards the click to the current page's fragment through the adapter.
                pagerAdapter.setBaseUpdateOnClick(mPosIndex, v, "titlePopup");
                break;
            // The QR action needs a decoded frame and QR data, and on Android 6.0 or later it also
            // needs the camera permission.
            case R.id.LED_QR_CodeImage://二维码
                //更新是否已经更新，隐藏按钮
                if (!mLEDTarget.isIsUpdate()) return;
                // QRCodeData is static, so data decoded by an earlier instance can also satisfy
                // this check.
                if (QRCodeData != null) {//判断是否还有数据
                    // SDK 23 and later use runtime permissions; older versions go straight to the
                    // scanner.
                    if (Build.VERSION.SDK_INT > 22) {
                        //判断是否有权限
                        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            // Request code 1 is the one onRequestPermissionsResult handles by
                            // opening the scanner.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                        } else goScanActivity();

                    } else goScanActivity();
                } else
                    ToastUtils.showToastLong(this, getResources().getString(R.string.No_access_to_data));
                break;
            // Opens the detail settings with the current model and the first schedule boundary.
            case R.id.settings://设置
                intent = new Intent(this, LEDDetailSettingActivity.class);
                intent.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                intent.putExtra("item", mLEDTarget);
                // ledStartTime is in minutes since midnight, as computed by
                // initTimeScrollerSections.
                intent.putExtra("ledStartTime", ledStartTime);
                startActivity(intent);
                break;
            // Offers the switch to the other home layout; on confirm it opens LEDMainTestActivity
            // with the same extras this screen received, saves the choice and closes this screen.
            case R.id.settings_switch:
                // The "switch_new_ui" flag in "LED_Functions" preferences stores the layout
                // choice.
                SharedPreferences sharedPreferences = getSharedPreferences("LED_Functions", Context.MODE_PRIVATE);
                LEDUISwitchPopup popup = new LEDUISwitchPopup(this, new LEDUISwitchPopup.onActionListener() {
                    @Override
                    public void confirm(boolean newHomeP) {
                        Intent intent = new Intent(LEDMainNewDesignActivity.this, LEDMainTestActivity.class);
                        intent.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                        intent.putExtra("Itme", mLEDTarget);
                        intent.putExtra("mAllData", getIntent().getStringExtra("mAllData"));
                        startActivity(intent);
                        // The stored flag is the inverse of the confirmed checkbox value, matching
                        // the inverse read used to set the checkbox below.
                        sharedPreferences.edit().putBoolean("switch_new_ui", !newHomeP).apply();
                        finish();
                    }

                    @Override
                    public void cancel() {
                    }
                });
                popup.setPopupTitle(getString(R.string.led_ui_switch_title_new_to_old));
                popup.setHintText(getString(R.string.led_ui_switch_hint_text_new_to_old));
                popup.setCheckBoxText(getString(R.string.led_ui_switch_check_box_text_new_to_old));
                // The checkbox starts as the inverse of the stored flag, so confirming it
                // unchanged writes the stored flag back as it was.
                popup.setCheckBoxStatus(!sharedPreferences.getBoolean("switch_new_ui", false));
                popup.showDialogWindow();
                break;
            // Preview asks for confirmation, then needs the LED on and data loaded; the popup's
            // callback sends start and restores CURRENT_ACTIVITY.
            case R.id.previewMode:
                hintPopup = new HintPopup(this, new HintPopup.onActionListener() {
                    @Override
                    public void cancel() {
                        hintPopup.dismiss();
                    }

                    @Override
                    public void confirm() {
                        hintPopup.dismiss();
                        // With the LED off the user is told to switch it on, and no preview opens.
                        if (!ledSwitch) {
                            ToastUtils.showToast(mContext, getResources().getString(R.string.Equipment_has_been_turned_off_please_boot), Toast.LENGTH_LONG);
                            return;
                        }
                        try {
                            // Without a completed decode the confirm does nothing.
                            if (mLEDTarget.isIsUpdate()) {
                                int hour = timeScroller.timeScrollerIndicatorView.getHour();
                                int min = timeScroller.timeScrollerIndicatorView.getMin();
                                Log.i(TAG, "confirm: demo_popup " + hour + ":" + min);
                                // The indicator's hour and minute are only logged; the popup gets
                                // ledStartTime, the device index and the model.
                                demo_Popup = new Demo_Popup(LEDMainNewDesignActivity.this, ledStartTime, WhichDevice, mLEDTarget, () -> {
                                    sendStartCmd();
                                    BaseUntil.CURRENT_ACTIVITY = BaseUntil.CURRENT_ACTIVITY_ACTUAL.getClass().getSimpleName();
                                    demo_Popup.dismiss();
                                });
                                demo_Popup.showDialogWindow();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                hintPopup.setPopupTitle("温馨提示");
                hintPopup.setHintText("是否要打开预览模式？");
                // The popup is shown only if it is not already showing.
                if (!hintPopup.isShowing()) {
                    hintPopup.showDialogWindow();
                }
                break;
            // When the LED is on, a confirmation precedes the off command; when it is off, the
            // start command is sent at once without a dialog.
            case R.id.switchButton:
                try {
                    hintPopup = new HintPopup(this, new HintPopup.onActionListener() {
                        @Override
                        public void cancel() {
                            hintPopup.dismiss();
                        }

                        @Override
                        public void confirm() {
                            hintPopup.dismiss();
                            // The confirm listener branches on ledSwitch as it is when the user
                            // confirms.
                            if (ledSwitch) {
                                // Off requires decoded command data; otherwise a toast reports
                                // that no data is available.
                                if (mLEDTarget.isIsUpdate()) {
                                    SendHttpOrUDPLEDXorByte.sendOff(mLEDTarget.getmData(), mLEDTarget.getAddress());
                                    // Arms the 0x1F timeout, which in sync mode shows the progress
                                    // dialog until the reply or 6 s.
                                    StartTimer(0x1F, syncTag);
                                } else {
                                    ToastUtils.showToast(LEDMainNewDesignActivity.this, getResources().getString(R.string.No_access_to_data), Toast.LENGTH_LONG);
                                }
                            } else {
                                // Start path inside the dialog, taken only if the LED turned off
                                // while the dialog was open.
                                sendStartCmd();
                                StartTimer(0x1E, syncTag);
                            }
                        }
                    });
                    hintPopup.setPopupTitle("温馨提示");
                    if (ledSwitch)
                        hintPopup.setHintText("是否确定要关闭？");
                    else
                        hintPopup.setHintText("是否确定要开启？");

                    // The dialog is shown only for switching off; switching on skips it.
                    if (ledSwitch) {
                        if (!hintPopup.isShowing()) {
                            hintPopup.showDialogWindow();
                        }
                    } else {
                        // Direct start: the 0x1E reply turns the switch icon on.
                        sendStartCmd();
                        StartTimer(0x1E, syncTag);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Lightning: when inactive, a popup to configure and start it opens; when active, a
            // stop command is sent. The icon changes only when the 0x16 reply arrives.
            case R.id.lightingMode:
                //更新是否已经更新，隐藏按钮
                if (!mLEDTarget.isIsUpdate()) return;
                // Effects are refused while the LED is off.
                if (!ledSwitch) {
                    ToastUtils.showToast(this, getResources().getString(R.string.Equipment_has_been_turned_off_please_boot), Toast.LENGTH_LONG);
                    return;
                }
                // isFlash decides between opening the configuration popup and sending the stop
                // command.
                if (!isFlash) {
                    //闪电模式
                    new FlashAndCloud_popup(LEDMainNewDesignActivity.this, "flash", WhichDevice, mLEDTarget).showDialogWindow();
                } else {
                    LogUtils.i("----------FlashBtLayout----------------->" + mLEDTarget.getAddress());
                    // The false flag with zero arguments is the form used here to stop the effect.
                    SendHttpOrUDPLEDXorByte.sendlightning(mLEDTarget.getmData(), false, 0, 0, mLEDTarget.getAddress());
                }
                break;
            // Cloud effect, handled like lightning with the 0x17 reply.
            case R.id.cloudMode:
                //更新是否已经更新，隐藏按钮
                if (!mLEDTarget.isIsUpdate()) return;
                if (!ledSwitch) {
                    ToastUtils.showToast(this, getResources().getString(R.string.Equipment_has_been_turned_off_please_boot), Toast.LENGTH_LONG);
                    return;
                }
                if (!isCloud) {
                    //云彩模式
                    new FlashAndCloud_popup(LEDMainNewDesignActivity.this, "cloud", WhichDevice, mLEDTarget).showDialogWindow();
                } else {
                    // Stops the cloud effect with the same false, 0, 0 form.
                    SendHttpOrUDPLEDXorByte.sendcloud(mLEDTarget.getmData(), false, 0, 0, mLEDTarget.getAddress());
                }
                break;

            // Fade-time picker; the model is updated immediately after sending, without waiting
            // for a reply.
            case R.id.gradientLayout:
                // The popup starts at the stored time only when the fade switch is on, otherwise
                // at 0.
                GradientPopup gradientPopup = new GradientPopup(this, mLEDTarget.isGradientSwitch() ? mLEDTarget.getGradientTime() : 0, new GradientPopup.onActionListener() {
                    @Override
                    public void onConfirm(String selected) {
                        Log.i(TAG, "onConfirm: selected=" + selected);
                        // "0" turns fading off but resends the previously stored time, which is
                        // kept.
                        if (selected.equals("0")) {
                            SendHttpOrUDPLEDXorByte.sendGradientTimeData(mLEDTarget.getmData(), false, mLEDTarget.getGradientTime(), mLEDTarget.getAddress());
                            mLEDTarget.setGradientSwitch(false);
                        } else {
                            // Any other selection is parsed as an integer, sent with the switch
                            // on, and stored.
                            SendHttpOrUDPLEDXorByte.sendGradientTimeData(mLEDTarget.getmData(), true, Integer.parseInt(selected), mLEDTarget.getAddress());
                            mLEDTarget.setGradientSwitch(true);
                            mLEDTarget.setGradientTime(Integer.parseInt(selected));
                        }
                        // Refreshes the fade label from the updated model.
                        notifyGradientTime();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                gradientPopup.showDialogWindow();

                break;
            // Opens the date and time dialog; picking a value sends the clock command, and the
            // sync option sends a sync command. In sync mode either one arms a 6 s timeout.
            case R.id.time_layout:
                Search_Device_Modle mSearch_Device_Modle = new Search_Device_Modle();
                mSearch_Device_Modle.setDevice_type(mLEDTarget.getChanpingCode());
                mSearch_Device_Modle.setDevice_version(mLEDTarget.getSoftwareVersions());
                // The sync option's visibility is decided by BaseMethods from the product code,
                // device version and whether the work rate equals 1.
                mSearch_Device_Modle.setSyncTimeState(mLEDTarget.getFacilityWorkRate() == 1);
                LogUtils.i("-------DateTime_Popup-------------------->" + mLEDTarget.getChanpingCode());
                LogUtils.i("-------DateTime_Popup-------------------->" + mLEDTarget.getSoftwareVersions());
                LogUtils.i("-------DateTime_Popup-------------------->" + mLEDTarget.getFacilityWorkRate());
                // Decides whether the dialog offers the sync action at all.
                boolean mShow_sync = BaseMethods.getLedSyncShowTag(mSearch_Device_Modle);
                LogUtils.i("-------DateTime_Popup-------------------->" + mShow_sync);
                LogUtils.i("-------DateTime_Popup-------------------->" + mLEDTarget.isSyncTag());
                // Opened with the device's own sync flag decoded from mMark+71.
                new DateTime_Popup(LEDMainNewDesignActivity.this, mShow_sync, mLEDTarget.isSyncTag(), new DateTime_Popup.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, int hour, int minute, String date) {
                        // The picked text is split by position: year before the first "-", month
                        // between the first and last "-", day up to the last ",", hour up to the
                        // last ":", and minute after it.
                        LEDMainNewDesignActivity.year = date.substring(0, date.indexOf("-"));
                        LEDMainNewDesignActivity.month = date.substring(date.indexOf("-") + 1, date.lastIndexOf("-"));
                        LEDMainNewDesignActivity.day = date.substring(date.lastIndexOf("-") + 1, date.lastIndexOf(","));
                        LEDMainNewDesignActivity.hour = date.substring(date.lastIndexOf(",") + 1, date.lastIndexOf(":"));
                        LEDMainNewDesignActivity.minute = date.substring(date.lastIndexOf(":") + 1);
                        // The dialog supplies no seconds, so the phone's current second is used.
                        sec = String.valueOf(Calendar.getInstance().get(Calendar.SECOND));

                        Log.i(TAG, "onDatePickCompleted: 0x03 year=" + year + " mon=" + month + " day=" + day + " hour=" + hour + " min=" + minute + " sec=" + sec);
                        LogUtils.i("SendXorByte  准备发送命令时所用的");
                        // Year.substring(2) keeps the last two digits of a four-digit year, and
                        // each part must fit in a signed byte for Byte.parseByte.
                        SendHttpOrUDPLEDXorByte.sendCurrentTimeAndDateCmd(mLEDTarget.getmData(),
                                Byte.parseByte(LEDMainNewDesignActivity.year.substring(2)),
                                Byte.parseByte(LEDMainNewDesignActivity.month),
                                Byte.parseByte(LEDMainNewDesignActivity.day),
                                Byte.parseByte(LEDMainNewDesignActivity.hour),
                                Byte.parseByte(LEDMainNewDesignActivity.minute),
                                Byte.parseByte(LEDMainNewDesignActivity.sec),
                                mLEDTarget.getAddress());
                        // Command 3 matches the 0x03 reply case that copies these values into the
                        // model.
                        StartTimer(3, syncTag);
                    }

                    @Override
                    public void onSyncTime() {
                        // Asks the device to sync its own time; the true flag is passed unchanged
                        // to the sender.
                        SendHttpOrUDPLEDXorByte.sendSyncTime(mLEDTarget.getmData(), mLEDTarget.getAddress(), true);
                        // Arms the progress dialog and timeout for this command when in sync mode.
                        StartTimer(11, syncTag);
                    }
                }).showDialogWindow();
                break;
        }
    }

    /**
     * 启动二维码场景
     */
    private void goScanActivity() {
        // The scanner gets the current QR string, the time-state flag and the model as JSON, and
        // answers through REQUEST_QECODE_CODE.
        Intent intent = new Intent(this, LEDQrcodeScanActivity.class);
        intent.putExtra("QRCodeData", QRCodeData);
        // Time-state flag from the model, passed for the scanner to use.
        intent.putExtra("time_slot_state", mLEDTarget.isTimeState());
        intent.putExtra("LEDTarget", new Gson().toJson(mLEDTarget));
        Log.e(TAG, "LEDMainTestActivity.QRCodeData=" + QRCodeData);
        // The result arrives in onActivityResult under REQUEST_QECODE_CODE.
        startActivityForResult(intent, REQUEST_QECODE_CODE);
    }

    /**
     * Each branch acts only when the result code matches and, except for A200, when an intent came
     * back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dates) {
        // Runs the base handling before this activity's own branches.
        super.onActivityResult(requestCode, resultCode, dates);
        // Returned settings: only the four mode switches are copied into the current model before
        // the page is told to redraw its option image.
        if (requestCode == REQUEST_OPTION_CODE) {
            //修改之后的数据
            if (resultCode == REQUEST_OPTION_CODE && dates != null) {
                // This local mLEDTarget shadows the field; this.mLEDTarget is the one updated.
                LEDTarget mLEDTarget = (LEDTarget) dates.getSerializableExtra("Item");
                // The other fields of the returned model are not copied.
                this.mLEDTarget.setAutoCloudSwitchStatus(mLEDTarget.getAutoCloudSwitchStatus());//自动循环
                this.mLEDTarget.setPhaseModeSwitchStatus(mLEDTarget.getPhaseModeSwitchStatus());//相位模式
                this.mLEDTarget.setFeedingModeSwitchStatus(mLEDTarget.getFeedingModeSwitchStatus());//喂食模式
                this.mLEDTarget.setMoonLightSwitchStatus(mLEDTarget.getMoonLightSwitchStatus());//月光开关
                // Asks the current page to redraw its option image with the updated switches.
                pagerAdapter.setBaseUpdateOnClick(mPosIndex, null, "setOpthionImage");
            }
            //合并二维码的时间的规则
        } else if (requestCode == REQUEST_RECOMMEND) {
            // Recommended-scheme result: a code of the expected length goes to SyncActivity as
            // QR_CODE0, any other length makes the page show its model dialog.
            if (resultCode == REQUEST_RECOMMEND && dates != null) {
                String code = dates.getStringExtra("rawResult");
                // Expected code length: 8 characters per slot, plus 40, plus 2 per slot and
                // channel, plus 8; with 5 slots and 4 channels that is 40+40+40+8=128.
                int len = TIME_SLOT * 4 * 2 + 40 + 2 * TIME_SLOT * SEEKBAR_PROGRESS + 8;
                // Only the length is checked here; the content is handed on unchanged.
                if (code.length() != len) {//长度不一样，无法统计
                    LogUtils.i("-------------REQUEST_QECODE_CODE---------------------------->length=" + len);
                    pagerAdapter.setBaseUpdateOnClick(mPosIndex, null, "isModelDiolog");
                } else {
                    // SyncActivity returns bytes under REQUEST_SYNC_CODE, handled further down.
                    Intent peizhiIntent = new Intent(this, SyncActivity.class);
                    peizhiIntent.putExtra("rawResult", code);
                    peizhiIntent.putExtra("QR_CODE", QR_CODE0);
                    peizhiIntent.putExtra("LEDTarget", new Gson().toJson(mLEDTarget));
                    startActivityForResult(peizhiIntent, REQUEST_SYNC_CODE);
                }
            }
            //合并二维码
        } else if (requestCode == REQUEST_UCF) {
            // Merged result: the code is parsed, turned into bytes and rebuilt into QRData, and
            // its slot block goes to the current page.
            if (resultCode == LEDCF800Activity.RESULT_UCF_CODE && dates != null) {
                String code = dates.getStringExtra("rawResult");
                // QrDataUlits.parseQrData reshapes the scanned text before the hex-to-bytes step.
                code = QrDataUlits.parseQrData(code);
                newResult = BCDDecode.HexString2Bytes(code);
                QRData = QrDataUlits.DisposeData(newResult);
                QRCodeData = QrDataUlits.QRCodeChange(QRData);
                // Slot-time plus brightness block length: 5 slots and 4 channels give 20+20=40
                // bytes.
                int length = TIME_SLOT * 4 + SEEKBAR_PROGRESS * TIME_SLOT;
                byte[] dataLED = new byte[length];//获取时间数据
                // Starts at offset 20, the same place the slot times start in the 0x10 frame.
                System.arraycopy(QRData, 20, dataLED, 0, dataLED.length);
                // The page applies these times; the static QR fields now hold the scanned data
                // instead of the device frame.
                pagerAdapter.setBaseUpdateOnClick(mPosIndex, "initTimes", dataLED);
            }
            //保存二维码
        } else if (requestCode == REQUEST_QECODE_CODE) {
            // Scanner result: same length rule as REQUEST_RECOMMEND, but the QR_CODE type comes
            // from the scanner's result.
            if (resultCode == REQUEST_QECODE_CODE && dates != null) {
                String code = dates.getStringExtra("rawResult");
                int len = TIME_SLOT * 4 * 2 + 40 + 2 * TIME_SLOT * SEEKBAR_PROGRESS + 8;
                if (code.length() != len) {//长度不一样，无法统计
                    pagerAdapter.setBaseUpdateOnClick(mPosIndex, null, "isModelDiolog");
                } else {
                    Intent peizhiIntent = new Intent(this, SyncActivity.class);
                    peizhiIntent.putExtra("rawResult", code);
                    // Defaults to 0, the value of QR_CODE0, when the scanner sets no type.
                    peizhiIntent.putExtra("QR_CODE", dates.getIntExtra("QR_CODE", 0));
                    peizhiIntent.putExtra("LEDTarget", new Gson().toJson(mLEDTarget));
                    startActivityForResult(peizhiIntent, REQUEST_SYNC_CODE);
                }
            }
            //同步二维码
        } else if (requestCode == REQUEST_SYNC_CODE) {
            // Sync result: the returned bytes replace QRData and QRCodeData, the slot block goes
            // to the current page and success is shown.
            if (resultCode == REQUEST_SYNC_CODE && dates != null) {
                newResult = dates.getByteArrayExtra("rawResult");
                LogUtils.i("-------------REQUEST_QECODE_CODE---------------------------->同步页面数据" + newResult);
                // Rebuilt QR data replaces the static copies used by the next QR action.
                QRData = QrDataUlits.DisposeData(newResult);
                QRCodeData = QrDataUlits.QRCodeChange(QRData);
                int length = TIME_SLOT * 4 + SEEKBAR_PROGRESS * TIME_SLOT;
                byte[] dataLED = new byte[length];//获取时间数据
                System.arraycopy(QRData, 20, dataLED, 0, dataLED.length);
                pagerAdapter.setBaseUpdateOnClick(mPosIndex, "initTimes", dataLED);
                ToastUtils.showToast(this, getResources().getString(R.string.Synchronized_success), Toast.LENGTH_LONG);
            }
        } else if (requestCode == REQUEST_A200 && resultCode == REQUEST_A200) {
            // Tells the page to reload the A200 channel labels.
            pagerAdapter.setBaseUpdateOnClick(mPosIndex, null, "changeA200Type_Main");
        }
    }

    /**
     * Only request code 1, the camera request from the QR button, is handled.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:// 回调
                // Only the first result is checked, since the request asks for the camera alone.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goScanActivity();
                } else {
                    ToastUtils.showToast(this, getString(R.string.nopower), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called when the network returns: it toasts the address when one is given and re-reads the
     * device through the shared BaseUntil.LEDTarget.
     */
    @Override
    public void haveNetwork(int mPos, String ipAddress) {
        // An empty or null address skips the toast but not the read.
        if (ipAddress != null && !ipAddress.equals("")) {
            ToastUtils.showToast(this, getResources().getString(R.string.Connection_successful) + ipAddress, Toast.LENGTH_LONG);
        }
        // Uses the global BaseUntil.LEDTarget, not this screen's mLEDTarget.
        SendHttpOrUDPLEDXorByte.sendReadLEDDataCmd(BaseUntil.LEDTarget.getmData(), BaseUntil.LEDTarget.getAddress());
    }

    /**
     * Only Wi-Fi devices react to losing the network.
     */
    @Override
    public void noNetwork() {
        // Sends message 2 to the list screen's handler for non-Bluetooth targets.
        if (!mLEDTarget.getAddress().contains("Bluetooth"))//如果不是蓝牙
            LEDListActivity.LEDBLEListHandler.sendEmptyMessage(2);
    }

    /**
     * 刷新设备时间显示
     */
    private void notifyTime() {
        // Moves the indicator to the device clock; getHour and getMinute must hold numeric text,
        // which the 0x10 decode and the 0x03 reply ensure.
        timeScroller.timeScrollerIndicatorView.setTime(Integer.parseInt(mLEDTarget.getHour()), Integer.parseInt(mLEDTarget.getMinute()));
        // Zero-pads single-digit values, so "9" becomes "09".
        String hour = mLEDTarget.getHour().length() == 1 ? "0" + mLEDTarget.getHour() : mLEDTarget.getHour();
        String minute = mLEDTarget.getMinute().length() == 1 ? "0" + mLEDTarget.getMinute() : mLEDTarget.getMinute();
        time_layout.setText(hour + ":" + minute);
        // Calendar months are zero-based, hence the -1; the year must be the full four digits set
        // by the decoder.
        BaseUntil.timeNow.set(Integer.parseInt(mLEDTarget.getYear()), Integer.parseInt(mLEDTarget.getMonth()) - 1, Integer.parseInt(mLEDTarget.getSun()), Integer.parseInt(mLEDTarget.getHour()),
                Integer.parseInt(mLEDTarget.getMinute()), Integer.parseInt(mLEDTarget.getSec()));
        // Redraws the channel bars for the section under the new indicator position.
        notifyChannelBar();
        // Removing and nulling the runnable makes init_time_ticking build a new one that waits for
        // the next whole minute from the new seconds value.
        timeHandler.removeCallbacks(initTimeTask);
        initTimeTask = null;
        // Starts the 400 ms refresh loop again.
        init_time_ticking();
    }

    /**
     * Creates the refresh runnable only when none exists, and tells the indicator how long until
     * the next minute. Every call then (re)posts the runnable 400 ms ahead.
     */
    private void init_time_ticking() {

        TimeScrollerIndicatorView timeScrollerIndicatorView = timeScroller.timeScrollerIndicatorView;
        // Non-null means the loop is already set up, so only the repost below runs.
        if (initTimeTask == null) {
            initTimeTask = new Runnable() {
                @Override
                public void run() {
                    String hour = "00";
                    String min = "00";
                    // While dragging or restoring, the text follows the indicator; otherwise it
                    // follows the clock kept by the indicator view.
                    if (isIndicatorDragging | timeScrollerIndicatorView.isRestoring()) {
                        // getIndicatorTime is in minutes since midnight: 545 gives "09" and "05".
                        hour = timeScroller.timeScrollerIndicatorView.getIndicatorTime() / 60 < 10 ? "0" + timeScroller.timeScrollerIndicatorView.getIndicatorTime() / 60 : "" + timeScroller.timeScrollerIndicatorView.getIndicatorTime() / 60;
                        min = timeScroller.timeScrollerIndicatorView.getIndicatorTime() % 60 < 10 ? "0" + timeScroller.timeScrollerIndicatorView.getIndicatorTime() % 60 : "" + timeScroller.timeScrollerIndicatorView.getIndicatorTime() % 60;
                    } else {
                        // Hour and minute come from the indicator's running clock and are padded
                        // to two digits.
                        hour = timeScrollerIndicatorView.getHour() < 10 ? "0" + timeScrollerIndicatorView.getHour() : "" + timeScrollerIndicatorView.getHour();
                        min = timeScrollerIndicatorView.getMin() < 10 ? "0" + timeScrollerIndicatorView.getMin() : "" + timeScrollerIndicatorView.getMin();
                    }
                    time_layout.setText(hour + ":" + min);
                    notifyChannelBar();
                    // Re-arms itself through init_time_ticking, which reposts without rebuilding
                    // because initTimeTask is now non-null.
                    init_time_ticking();
                }
            };
            // Seconds of the device clock; a value like "45" gives 15000 ms to the next minute.
            int sec = Integer.parseInt(mLEDTarget.getSec());
            // (60 - sec) seconds in milliseconds.
            long leftMillisTime = (60 - sec) * 1000L;
            // The indicator uses this to align its own minute steps with the device clock.
            timeScrollerIndicatorView.setRunClockTime(leftMillisTime);
            Log.i(TAG, "init_time_ticking: 0x03 " + leftMillisTime);
        }
        // Removing first prevents two copies of the runnable from being queued.
        timeHandler.removeCallbacks(initTimeTask);
        // Fixed 400 ms refresh period.
        timeHandler.postDelayed(initTimeTask, 400);
    }


    /**
     * Turns the five slot strings into ten boundary points, drawn on the scroller. Each start/end
     * pair also becomes one LEDTimeChannelValues entry with its length in minutes, stored in
     * mLEDTarget for initLEDBrightness to fill.
     */
    private void initTimeScrollerSections(String dawnTime, String sunUpTime, String dayTime, String duskTime, String nightTime) {
        // Even positions (0, 2, ...) in this list are slot starts and odd positions are slot ends.
        ArrayList<TimeScrollerSection> timeScrollerSections = new ArrayList<TimeScrollerSection>() {
            {
                // The first two characters are the hour, the next two the minute; the remaining
                // substrings give the end time.
                add(new TimeScrollerSection(dawnTime.substring(0, 2), dawnTime.substring(2, 4)));
                add(new TimeScrollerSection(dawnTime.substring(4, 6), dawnTime.substring(6)));
                add(new TimeScrollerSection(sunUpTime.substring(0, 2), sunUpTime.substring(2, 4)));
                add(new TimeScrollerSection(sunUpTime.substring(4, 6), sunUpTime.substring(6)));
                add(new TimeScrollerSection(dayTime.substring(0, 2), dayTime.substring(2, 4)));
                add(new TimeScrollerSection(dayTime.substring(4, 6), dayTime.substring(6)));
                add(new TimeScrollerSection(duskTime.substring(0, 2), duskTime.substring(2, 4)));
                add(new TimeScrollerSection(duskTime.substring(4, 6), duskTime.substring(6)));
                add(new TimeScrollerSection(nightTime.substring(0, 2), nightTime.substring(2, 4)));
                add(new TimeScrollerSection(nightTime.substring(4, 6), nightTime.substring(6)));
            }
        };

        // Points equal to the point before them are drawn only once; they are still used for the
        // section values.
        ArrayList<TimeScrollerSection> toRemove = new ArrayList<>();
        // One duration per slot, indexed 0 to 4.
        int[] timesrange = new int[5];
        int type = 0;
        List<LEDTimeChannelValues> ledtcv = new ArrayList<>();
        TimeScrollerSection lastSection = null;
        // lastSection walks the points in order, so each point is compared with the one just
        // before it.
        for (TimeScrollerSection timeScrollerSection : timeScrollerSections) {
            // type runs from 1 to 10; even values mark a slot's end point.
            type++;
            if (lastSection != null) {
                // A slot end equal to the next slot's start, or a zero-length slot, leaves one
                // drawn point.
                if (timeScrollerSection.getHour().equals(lastSection.getHour()) && timeScrollerSection.getMin().equals(lastSection.getMin())) {
                    toRemove.add(timeScrollerSection);
                }
                // At each end point a section is created from the previous point (its start) to
                // this one.
                if (type % 2 == 0) {
                    LEDTimeChannelValues values = new LEDTimeChannelValues();
                    // Duration in minutes from start to end: 06:30 to 08:00 gives 480-390=90.
                    int timeRange = (Integer.parseInt(timeScrollerSection.getHour()) * 60 + Integer.parseInt(timeScrollerSection.getMin())) - (Integer.parseInt(lastSection.getHour()) * 60 + Integer.parseInt(lastSection.getMin()));
                    // A slot crossing midnight wraps: 22:00 to 02:00 gives 120-1320=-1200, plus
                    // 1440 = 240.
                    while (timeRange < 0) {
                        timeRange += 24 * 60;
                    }
                    Log.i(TAG, "initTimeScrollerSections: timeRange=" + timeRange);
                    // type/2-1 maps end points 2, 4, ..., 10 to indices 0-4, and the same index
                    // becomes the section's time type "0" to "4".
                    timesrange[type / 2 - 1] = timeRange;
                    values.setTimeType(type / 2 - 1 + "");
                    values.setTimeValues(lastSection.getHour() + ":" + lastSection.getMin() + "-" + timeScrollerSection.getHour() + ":" + timeScrollerSection.getMin());
                    ledtcv.add(values);
                }
            } else {
                // The first point sets ledStartTime; "06" and "30" give 390.
                ledStartTime = Integer.parseInt(timeScrollerSection.getHour()) * 60 + Integer.parseInt(timeScrollerSection.getMin());
            }
            lastSection = timeScrollerSection;
        }
        // Replaces any earlier section list, so brightness must be rebuilt after this
        // (initLEDBrightness does it).
        mLEDTarget.setTimesrange(timesrange);
        mLEDTarget.setLEDTCV(ledtcv);
        // Only the drawn list loses duplicates; the section list above keeps all five slots.
        timeScrollerSections.removeAll(toRemove);
        Log.i(TAG, "initTimeScrollerSections: " + timeScrollerSections);
        // The indicator's section lookup in notifyChannelBar relies on these drawn points.
        timeScroller.timeScrollerView.setTimeScrollerData(timeScrollerSections);
        timeScroller.timeScrollerView.setColorArr(BaseUntil.LED_SECTION_COLOR_ARR);
    }

    /**
     * Chooses a channel label set, then gives each of the five sections from
     * initTimeScrollerSections one channel entry per brightness byte. Finally it shows the first
     * section's labels in the four channel headers.
     */
    private void initLEDBrightness(byte[] dawn, byte[] sunUP, byte[] day, byte[] dusk, byte[] night) {
        // mJZZH of the product code equal to 1010101 selects the A200 branch, which reads labels
        // from preferences; any other code reads them from the XML table.
        if (BCDDecode.mJZZH(mLEDTarget.getChanpingCode()) != 1010101) {
            //如果不是A200则
            changeLedType_Main(mLEDTarget.getChanpingCode());
        } else {
            //如果是A200则
            changeA200Type_Main();
        }
        // Must already hold five entries; fewer makes get(4) throw.
        List<LEDTimeChannelValues> ledtcv = mLEDTarget.getLEDTCV();
        ArrayList<LEDChannelValues> ledDawnCV = new ArrayList<>();
        for (int i = 0; i < dawn.length; i++) {
            LEDChannelValues led = new LEDChannelValues();
            // A decoded value of 1010 is shown as 100; any other value is used as decoded, and a
            // non-numeric decode throws NumberFormatException.
            int seekberLED = 100;
            // bcd2Str is applied to each single byte and the text parsed as an integer.
            if (Integer.parseInt(BCDDecode.bcd2Str(dawn[i])) != 1010) {
                seekberLED = Integer.parseInt(BCDDecode.bcd2Str(dawn[i]));
            }
            led.setTimeType(ledtcv.get(0).getTimeType());
            led.setTimeValues(ledtcv.get(0).getTimeValues());
            led.setSeekBerProgress(seekberLED);
            // Channel letter and label come from index i, so four bytes give channels 0-3 and
            // labels a-d.
            led.setChannel(ToolUtli.Letter[i]);
            led.setChannelColor(getLedTypeA200(i));
            ledDawnCV.add(led);
        }
        // The five blocks below repeat this loop for sections 1 to 4; a change to one must be made
        // in all five.
        ledtcv.get(0).setList(ledDawnCV);
        // Same decode rules for the second section.
        ArrayList<LEDChannelValues> ledsunUPCV = new ArrayList<>();
        for (int i = 0; i < sunUP.length; i++) {
            LEDChannelValues led = new LEDChannelValues();
            int seekberLED = 100;
            if (Integer.parseInt(BCDDecode.bcd2Str(sunUP[i])) != 1010) {
                seekberLED = Integer.parseInt(BCDDecode.bcd2Str(sunUP[i]));
            }
            led.setTimeType(ledtcv.get(1).getTimeType());
            led.setTimeValues(ledtcv.get(1).getTimeValues());
            led.setSeekBerProgress(seekberLED);
            led.setChannel(ToolUtli.Letter[i]);
            led.setChannelColor(getLedTypeA200(i));
            ledsunUPCV.add(led);
        }
        ledtcv.get(1).setList(ledsunUPCV);
        ArrayList<LEDChannelValues> leddayCV = new ArrayList<>();
        for (int i = 0; i < day.length; i++) {
            LEDChannelValues led = new LEDChannelValues();
            int seekberLED = 100;
            if (Integer.parseInt(BCDDecode.bcd2Str(day[i])) != 1010) {
                seekberLED = Integer.parseInt(BCDDecode.bcd2Str(day[i]));
            }
            led.setTimeType(ledtcv.get(2).getTimeType());
            led.setTimeValues(ledtcv.get(2).getTimeValues());
            led.setSeekBerProgress(seekberLED);
            led.setChannel(ToolUtli.Letter[i]);
            led.setChannelColor(getLedTypeA200(i));
            leddayCV.add(led);
        }
        ledtcv.get(2).setList(leddayCV);
        ArrayList<LEDChannelValues> leddusk = new ArrayList<>();
        for (int i = 0; i < dusk.length; i++) {
            LEDChannelValues led = new LEDChannelValues();
            int seekberLED = 100;
            if (Integer.parseInt(BCDDecode.bcd2Str(dusk[i])) != 1010) {
                seekberLED = Integer.parseInt(BCDDecode.bcd2Str(dusk[i]));
            }
            led.setTimeType(ledtcv.get(3).getTimeType());
            led.setTimeValues(ledtcv.get(3).getTimeValues());
            led.setSeekBerProgress(seekberLED);
            led.setChannel(ToolUtli.Letter[i]);
            led.setChannelColor(getLedTypeA200(i));
            leddusk.add(led);
        }
        ledtcv.get(3).setList(leddusk);
        ArrayList<LEDChannelValues> ledNight = new ArrayList<>();
        for (int i = 0; i < night.length; i++) {
            LEDChannelValues led = new LEDChannelValues();
            int seekberLED = 100;
            if (Integer.parseInt(BCDDecode.bcd2Str(night[i])) != 1010) {
                seekberLED = Integer.parseInt(BCDDecode.bcd2Str(night[i]));
            }
            led.setTimeType(ledtcv.get(4).getTimeType());
            led.setTimeValues(ledtcv.get(4).getTimeValues());
            led.setSeekBerProgress(seekberLED);
            led.setChannel(ToolUtli.Letter[i]);
            led.setChannelColor(getLedTypeA200(i));
            ledNight.add(led);
        }
        ledtcv.get(4).setList(ledNight);
        // Stores the same list object back after filling it.
        mLEDTarget.setLEDTCV(ledtcv);
        // The fallback label set has empty texts, and in that case the layout's own channel
        // headers are kept.
        if (!mLEDTarget.getLEDTCV().get(0).getList().get(0).getChannelColor().equals("")) {
            channel1.setText(mLEDTarget.getLEDTCV().get(0).getList().get(0).getChannelColor());
            channel2.setText(mLEDTarget.getLEDTCV().get(0).getList().get(1).getChannelColor());
            channel3.setText(mLEDTarget.getLEDTCV().get(0).getList().get(2).getChannelColor());
            channel4.setText(mLEDTarget.getLEDTCV().get(0).getList().get(3).getChannelColor());
        }
    }

    /**
     * Loads the A200 label set for this facility from preferences, creating and saving the default
     * from ILed.change() the first time.
     */
    private void changeA200Type_Main() {
        // Returns at once unless mJZZH of the product code equals 1010101, the value the caller
        // also checks.
        if (BCDDecode.mJZZH(mLEDTarget.getChanpingCode()) != 1010101) return;//A200的产品编码
        // One stored set per facility, keyed by the ID returned for the facility name.
        String key = "LEDA200_" + ToolUtli.getFacilityID(mLEDTarget.getFacilityName());
        String json = sp.getString(key, null);
        LogUtils.i("changeA200Type_Main： 获取的数据：" + json);
        Gson mGson = new Gson();
        // First visit: the default set is serialised and saved before being read back.
        if (json == null) {
            LedTypeA200 mLedType = ILed.change();
            json = mGson.toJson(mLedType);
            // commit writes synchronously, so the value is stored before the parse below.
            sp.edit().putString(key, json).commit();
        }
        // Both a first visit and later visits end here, so ledTypeA200 is always the parsed JSON.
        ledTypeA200 = mGson.fromJson(json, LedTypeA200.class);
    }

    /**
     * Looks up the label set for a product code in an XML table, first through readXml1 with
     * "LEDChanpingCodeColor.xml" and otherwise through readXml1 with an empty name. When nothing
     * has ever matched, a set with all-empty texts is used.
     */
    private void changeLedType_Main(String chanpingCode) {
        LogUtils.i(TAG + "changeLedType_Main: -------测试私有目录文件的读取功能--------------->");
        InputStream fis1;
        XmlLEDPullParse mLEDPullParse = new XmlLEDPullParse(this);
        // A null stream means the named file could not be opened, and the other branch is used.
        fis1 = mLEDPullParse.readXml1(this, "LEDChanpingCodeColor.xml");
        List<LedTypeA200> mLedTypeA200List = new ArrayList<>();
        LogUtils.i(TAG + "changeLedType_Main: -------测试私有目录文件的读取功能--------------->");
        try {
            // Either branch parses a stream into the full list of label sets.
            if (fis1 != null) {
                LogUtils.i(TAG + "changeLedType_Main: -------测试私有目录文件的读取功能-------APP私有文件-------->LEDChanpingCodeColor.xml");
                mLedTypeA200List = mLEDPullParse.pullParse(fis1);
            } else {
                LogUtils.i(TAG + "changeLedType_Main: -------测试私有目录文件的读取功能-------APP资源-------->");
                // The second call with an empty name opens the other source.
                fis1 = mLEDPullParse.readXml1(this, "");
                mLedTypeA200List = mLEDPullParse.pullParse(fis1);
            }
            // Closing happens on both paths; only an IOException is caught here.
            fis1.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The loop does not stop on a hit, so the last matching entry wins.
        for (int i = 0; i < mLedTypeA200List.size(); i++) {
            String mLEDName = "";
            // Names of seven characters or fewer get one leading "0" to compare with the
            // eight-character product code: "1234567" becomes "01234567".
            if (mLedTypeA200List.get(i).getLedName().length() > 7) {//如果>=8位
                mLEDName = mLedTypeA200List.get(i).getLedName();
            } else {//如果<8位
                mLEDName = "0" + mLedTypeA200List.get(i).getLedName();
            }
            // Exact string comparison with the hex product code.
            if (mLEDName.equals(chanpingCode)) {
                ledTypeA200 = mLedTypeA200List.get(i);
                Log.i(TAG, "changeLedType_Main: 命中");
            }
        }//遍历找到当前产品编码对应的灯型
        // The fallback is used only if ledTypeA200 is still null, so a label set found for an
        // earlier code is kept when this code has no match.
        if (ledTypeA200 == null) {
            //此处判空操作，防止报错
            LedTypeA200 mLedTypeA200 = new LedTypeA200();
            mLedTypeA200.setaSeekbarColor("");
            mLedTypeA200.setbSeekbarColor("");
            mLedTypeA200.setcSeekbarColor("");
            mLedTypeA200.setdSeekbarColor("");
            mLedTypeA200.seteSeekbarColor("");
            mLedTypeA200.setfSeekbarColor("");
            mLedTypeA200.setgSeekbarColor("");
            mLedTypeA200.sethSeekbarColor("");
            mLedTypeA200.setaSeekbarText("");
            mLedTypeA200.setbSeekbarText("");
            mLedTypeA200.setcSeekbarText("");
            mLedTypeA200.setdSeekbarText("");
            mLedTypeA200.seteSeekbarText("");
            mLedTypeA200.setfSeekbarText("");
            mLedTypeA200.setgSeekbarText("");
            mLedTypeA200.sethSeekbarText("");
            mLedTypeA200.setLedName("");
            ledTypeA200 = mLedTypeA200;
        }
        LogUtils.i("-------------测试私有目录文件的读取功能----------------->" + ledTypeA200);

    }

    /**
     * Maps channel index 0-7 to the a-h label text; any other index gives "". ledTypeA200 must be
     * set first, which initLEDBrightness does before calling this.
     */
    private String getLedTypeA200(int item) {
        return (item == 0) ? ledTypeA200.getaSeekbarText() :
                (item == 1) ? ledTypeA200.getbSeekbarText() :
                        (item == 2) ? ledTypeA200.getcSeekbarText() :
                                (item == 3) ? ledTypeA200.getdSeekbarText() :
                                        (item == 4) ? ledTypeA200.geteSeekbarText() :
                                                (item == 5) ? ledTypeA200.getfSeekbarText() :
                                                        (item == 6) ? ledTypeA200.getgSeekbarText() :
                                                                (item == 7) ? ledTypeA200.gethSeekbarText() :
                                                                        "";
    }

    /**
     * Keeps the time text and channel bars in step with the indicator: during a drag, on each
     * clock tick and when the indicator returns after a drag.
     */
    private void initTimeScrollerIndicatorListener() {
        timeScroller.timeScrollerIndicatorView.setOnIndicatorDragListener(new TimeScrollerIndicatorView.onIndicatorDragListener() {
            @Override
            public void onDragStarted(float x, float y) {
                // Set on drag start so the ticking runnable stops overwriting the text with the
                // clock.
                isIndicatorDragging = true;
            }

            @Override
            public void onDragging(float x, float y) {
                isIndicatorDragging = true;
                // Indicator time is minutes since midnight: 1385 shows "23:05".
                String hour = timeScroller.timeScrollerIndicatorView.getIndicatorTime() / 60 < 10 ? "0" + timeScroller.timeScrollerIndicatorView.getIndicatorTime() / 60 : "" + timeScroller.timeScrollerIndicatorView.getIndicatorTime() / 60;
                String min = timeScroller.timeScrollerIndicatorView.getIndicatorTime() % 60 < 10 ? "0" + timeScroller.timeScrollerIndicatorView.getIndicatorTime() % 60 : "" + timeScroller.timeScrollerIndicatorView.getIndicatorTime() % 60;
                time_layout.setText(hour + ":" + min);
                notifyChannelBar();
            }

            @Override
            public void onDragFinished(float x, float y) {
                // After the drag the ticking runnable shows the clock again, unless the indicator
                // reports it is restoring.
                isIndicatorDragging = false;
            }
        });

        // Each clock tick only redraws the channel bars; the text is updated by the ticking
        // runnable.
        timeScroller.timeScrollerIndicatorView.setOnClockTickingListener(new TimeScrollerIndicatorView.onClockTickingListener() {
            @Override
            public void onClockTicking(float x) {
                notifyChannelBar();
            }
        });
        // When the indicator finishes restoring, the text and bars show its resting time.
        timeScroller.timeScrollerIndicatorView.setOnRestoreListener(new TimeScrollerIndicatorView.onRestoreListener() {
            @Override
            public void onRestored(float x) {
                String hour = timeScroller.timeScrollerIndicatorView.getIndicatorTime() / 60 < 10 ? "0" + timeScroller.timeScrollerIndicatorView.getIndicatorTime() / 60 : "" + timeScroller.timeScrollerIndicatorView.getIndicatorTime() / 60;
                String min = timeScroller.timeScrollerIndicatorView.getIndicatorTime() % 60 < 10 ? "0" + timeScroller.timeScrollerIndicatorView.getIndicatorTime() % 60 : "" + timeScroller.timeScrollerIndicatorView.getIndicatorTime() % 60;
                time_layout.setText(hour + ":" + min);
                notifyChannelBar();
            }
        });
    }

    /**
     * Shows the brightness of the section under the indicator in the four bars and texts, and
     * updates the power figure.
     */
    private void notifyChannelBar() {
        // The drawn section index is 1-based; -1 means the indicator is outside every section.
        int startTimeSectionFromCoordinate = timeScroller.timeScrollerView.getStartTimeSectionFromCoordinate(timeScroller.timeScrollerIndicatorView.getStartPointX());
        try {
            // Outside a section or with the LED off, all four channels show 0.
            if (startTimeSectionFromCoordinate == -1 || !ledSwitch) {
                channel1_bar.setProgress(0);
                channel1_text.setText("0");
                channel2_bar.setProgress(0);
                channel2_text.setText("0");
                channel3_bar.setProgress(0);
                channel3_text.setText("0");
                channel4_bar.setProgress(0);
                channel4_text.setText("0");
            } else {
                // Section index minus one selects the LEDTCV entry; channels 0-3 are read from its
                // list.
                channel1_bar.setProgress(mLEDTarget.getLEDTCV().get(startTimeSectionFromCoordinate - 1).getList().get(0).getSeekBerProgress());
                channel1_text.setText(mLEDTarget.getLEDTCV().get(startTimeSectionFromCoordinate - 1).getList().get(0).getSeekBerProgress() + "");
                channel2_bar.setProgress(mLEDTarget.getLEDTCV().get(startTimeSectionFromCoordinate - 1).getList().get(1).getSeekBerProgress());
                channel2_text.setText(mLEDTarget.getLEDTCV().get(startTimeSectionFromCoordinate - 1).getList().get(1).getSeekBerProgress() + "");
                channel3_bar.setProgress(mLEDTarget.getLEDTCV().get(startTimeSectionFromCoordinate - 1).getList().get(2).getSeekBerProgress());
                channel3_text.setText(mLEDTarget.getLEDTCV().get(startTimeSectionFromCoordinate - 1).getList().get(2).getSeekBerProgress() + "");
                channel4_bar.setProgress(mLEDTarget.getLEDTCV().get(startTimeSectionFromCoordinate - 1).getList().get(3).getSeekBerProgress());
                channel4_text.setText(mLEDTarget.getLEDTCV().get(startTimeSectionFromCoordinate - 1).getList().get(3).getSeekBerProgress() + "");
            }
            // Passes index minus one, so the -1 case becomes -2 and notifyPower shows the
            // switched-off power text.
            notifyPower(startTimeSectionFromCoordinate - 1);
        } catch (Exception e) {
            // Exceptions are swallowed, so a missing section or channel leaves the bars as they
            // were.
            e.printStackTrace();
        }
    }

    /**
     * Sends start with the model's command data to its address; the reply arrives as 0x1E.
     */
    private void sendStartCmd() {
        SendHttpOrUDPLEDXorByte.sendStart(mLEDTarget.getmData(), mLEDTarget.getAddress());
    }

    /**
     * Turns the state byte into the three flags and refreshes the switch and effect icons.
     */
    private void notifyDeviceStatus() {
        // Masked to 0-255 so a byte above 0x7F is not negative.
        int mStatus = (mLEDTarget.getFacilityCurrentState() & 0xff);
        // 8 clears the switch, 9 sets lightning, 10 sets cloud; any other value means on with no
        // effect.
        ledSwitch = (mStatus != 8);
        isCloud = (mStatus == 10);
        isFlash = (mStatus == 9);
        notifyLedSwitchImg();
        notifyFunctionImg();
    }

    /**
     * Each effect icon shows on only while its flag is set.
     */
    private void notifyFunctionImg() {
        if (isFlash) {
            lightingMode.setImageResource(R.drawable.led_function1_on);
        } else {
            lightingMode.setImageResource(R.drawable.led_function1_off);
        }
        if (isCloud) {
            cloudMode.setImageResource(R.drawable.led_function2_on);
        } else {
            cloudMode.setImageResource(R.drawable.led_function2_off);
        }
    }

    /**
     * Switch icon mirrors ledSwitch.
     */
    private void notifyLedSwitchImg() {
        if (ledSwitch) {
            switchButton.setImageResource(R.drawable.led_switch_on);
        } else {
            switchButton.setImageResource(R.drawable.led_switch_off);
        }
    }

    /**
     * Shows the fade time, or "0" when fading is switched off.
     */
    private void notifyGradientTime() {
        // If the device reports no fade support, the text is left unchanged.
        if (mLEDTarget.isGradient()) {
            if (mLEDTarget.isGradientSwitch()) {
                gradientTimeText.setText(mLEDTarget.getGradientTime() + "");
            } else {
                gradientTimeText.setText("0");
            }
        }
    }

    /**
     * Estimates power for section pos from its four channel levels using the X9PowerData tables.
     * With the LED off or pos below 0 it shows X9PowerData.switchOffPower.
     */
    public void notifyPower(int pos) {
        // Negative pos comes from notifyChannelBar when the indicator is outside every section.
        if (pos >= 0 && ledSwitch) {
            // Room for exactly four channels; a section with more entries overflows here, and
            // notifyChannelBar's catch absorbs it.
            int[] seekberarr = new int[4];
            int count = 0;
            // Copies the channel levels in list order, so index 0 is channel A.
            for (LEDChannelValues value : mLEDTarget.getLEDTCV().get(pos).getList()) {
                seekberarr[count] = value.getSeekBerProgress();
                count++;
            }
            float channelX = 0, maxChannel = 0, power = 0;
            int onChannel = 0;
            // Tracks the highest level and how many channels are above 0.
            for (int i = 0; i < 4; i++) {
                if (seekberarr[i] > maxChannel) {
                    maxChannel = seekberarr[i];
                }
                // Level n reads table index n-1, so levels must be 1 to the table length; a level
                // of 0 adds nothing.
                if (seekberarr[i] > 0) {
                    onChannel++;
                    if (i == 0) {
                        // Per-channel tables are text and are parsed to float on every call.
                        channelX += Float.parseFloat(X9PowerData.channelA[seekberarr[i] - 1]);
                    } else if (i == 1) {
                        channelX += Float.parseFloat(X9PowerData.channelB[seekberarr[i] - 1]);
                    } else if (i == 2) {
                        channelX += Float.parseFloat(X9PowerData.channelC[seekberarr[i] - 1]);
                    } else if (i == 3) {
                        channelX += Float.parseFloat(X9PowerData.channelD[seekberarr[i] - 1]);
                    }
                }
            }
            // One channel gives its table value directly; two, three or four channels multiply the
            // sum by a factor from the matching table at index maxChannel-1.
            if (onChannel == 1) {
                power = channelX;
            } else if (onChannel == 2) {
                // Example: levels 50, 0, 80, 0 give onChannel 2, a sum of channelA[49] and
                // channelC[79], and a factor of channel_double[79].
                power = Float.parseFloat(X9PowerData.channel_double[(int) maxChannel - 1]) * channelX;
            } else if (onChannel == 3) {
                power = Float.parseFloat(X9PowerData.channel_triple[(int) maxChannel - 1]) * channelX;
            } else if (onChannel == 4) {
                power = Float.parseFloat(X9PowerData.channel_quadruple[(int) maxChannel - 1]) * channelX;
            }
            // The "#.00" pattern prints 0 as ".00" and 12.345 as "12.35" (half-even rounding).
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            powerText.setText(decimalFormat.format(power));
        } else {
            // Off or outside a section shows the fixed text from X9PowerData.
            powerText.setText(X9PowerData.switchOffPower);
        }
    }


    /**
     * 启动命令超时计时
     *
     * @param cmd      命令
     * @param syncTag1 同步开关是否打开
     */
    private void StartTimer(final int cmd, boolean syncTag1) {
        // Without sync mode, no dialog or timeout is set up.
        if (!syncTag1) return;
        // One Timer is shared; StopTimer cancels and nulls it, so a new one is made after every
        // stop.
        if (syncTimer == null) {
            syncTimer = new Timer();
        }
        // Each call schedules its own task, so two calls before a stop post two 0x99 messages.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0x99;
                message.arg1 = cmd;
                // Posts from the Timer thread to the handler, which runs the timeout in the
                // handler's thread.
                mLEDMainHandler.sendMessage(message);
            }
        };

        // Shows the progress dialog; its cancel callback stops the timer only when cmd is 152.
        DialogUtils.startProgressDialog(LEDMainNewDesignActivity.this, () -> {
            if (cmd == 152) {
                LogUtils.i("-----startProgressDialog------------------>A");
                StopTimer();
            }
        });
        // The 0x99 timeout fires after 6 seconds unless StopTimer cancels the timer first.
        syncTimer.schedule(timerTask, 6000L);
    }

    /**
     * 停止计时
     */
    private void StopTimer() {
        // Closes the dialog opened by StartTimer.
        DialogUtils.stopProgressDialog();
        // Also stops the send helper's retry for the command.
        sendTimerUtils.stopSend();

        // Cancelling discards all pending tasks; the field is nulled because a cancelled Timer
        // cannot schedule again.
        if (syncTimer != null) {
            syncTimer.cancel();
            syncTimer = null;
        }
    }


    /**
     * Post消息给当前页面的Handler
     *
     * @param mCmd     命令
     * @param mMessage 内容
     */
    private void sendDataToLEDMainActivity(int mCmd, String mMessage) {
        // Posts to this screen's own handler; "remove" builds the 0x95 identity bundle from the
        // current model, and any other text is sent as "command" for 0x96.
        LogUtils.i("----------数据更新------sendDataToLEDMainAcitivty---->" + mCmd + ":" + mMessage);
        Bundle myBundle = new Bundle();
        // Part 1 of the facility name is sent as the ID and part 0 as the name, the same parts the
        // 0x95 case compares with the online list.
        if (mMessage.equals("remove")) {
            myBundle.putString("mCode", mLEDTarget.getChanpingCode());
            myBundle.putString("mId", ToolUtli.getStringTOSub(mLEDTarget.getFacilityName(), 1));
            myBundle.putString("mName", ToolUtli.getStringTOSub(mLEDTarget.getFacilityName(), 0));
        } else myBundle.putString("command", mMessage);
        // The Message comes from mLEDMainHandler, so delivery goes to the newest handler even if
        // called from an older instance.
        Message myMessage = mLEDMainHandler.obtainMessage();
        myMessage.what = mCmd;
        myMessage.setData(myBundle);
        myMessage.sendToTarget();
    }

    /**
     * Shows the connection icon: Bluetooth for Bluetooth addresses, the router icon when the Wi-Fi
     * state byte is 1, otherwise the Wi-Fi icon.
     */
    private void notifyConnectionImg() {
        connection_img.setVisibility(View.VISIBLE);
        // The address check comes first, so a Bluetooth device never shows a Wi-Fi icon.
        if (mLEDTarget.getAddress().contains("Bluetooth")) {
            connection_img.setImageResource(R.drawable.bluetooth_ddb);
        } else if (mLEDTarget.getFacilityWifiState()==1) {
            connection_img.setImageResource(R.drawable.router_ddb);
        } else {
            connection_img.setImageResource(R.drawable.wifi_ddb);
        }
    }
    /**
     * Layout used by BaseActivity for this screen.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.led_activity_new_design;
    }

    /**
     * All view setup is done in initBindingID and initValue.
     */
    @Override
    public void initView() {
    }
}
