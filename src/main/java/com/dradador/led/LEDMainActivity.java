package com.dradador.led;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dradador.R;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.led.adapter.LEDMainAdapter;
import com.dradador.led.adapter.MainFragmentAdapter;
import com.dradador.led.entiny.LEDChannelValues;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.entiny.LEDTimeChannelValues;
import com.dradador.led.entiny.LedTypeA200;
import com.dradador.led.fragment.DawnFragment;
import com.dradador.led.fragment.DayFragment;
import com.dradador.led.fragment.DuskFragment;
import com.dradador.led.fragment.NightFragment;
import com.dradador.led.fragment.SunFragment;
import com.dradador.led.view.Pupop.Demo_Popup;
import com.dradador.led.view.Pupop.Matching_piar_Popup;
import com.dradador.listener.OnRecyclerViewScrollListener;
import com.dradador.utlis.BaseDialog;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.LedView.CanvasView;
import com.dradador.view.simpleTooltip.SimpleTooltip;
import com.dradador.view.titlePopup.TitlePopup;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import android.graphics.Color;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;
import com.dradador.led.tool.CurrentTimePageUtlis;
import com.dradador.led.tool.QrDataUlits;
import com.dradador.led.tool.classpublic;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToastUtils;
import com.dradador.view.titlePopup.ActionItem;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.dradador.SqlListHelper.CursorToJSONUtils;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.entiny.BMLEDDeviceBean;
import com.dradador.utlis.MyApplication;
import android.content.pm.PackageManager;
import android.Manifest;
import android.content.Intent;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.dradador.WifiActivity;
import com.dradador.entiny.Search_Device_Modle;
import com.dradador.led.tool.SendLEDAndAlgaeXorByte;
import com.dradador.led.view.Pupop.FlashAndCloud_popup;
import com.dradador.led.view.Pupop.SetSleep_Pupop;
import com.dradador.led.view.Pupop.TimeSlot_Popup;
import com.dradador.view.Popup.DateTime_Popup;
import com.dradador.view.Popup.Reset_dialog;
import com.dradador.wave.SendCode;
import android.widget.SeekBar;
import com.google.gson.Gson;
import com.dradador.led.LEDQRCode.LEDQrcodeScanActivity;
import com.dradador.led.entiny.ILed;
import com.dradador.led.tool.XmlLEDPullParse;
import com.dradador.view.simpleTooltip.SimpleTooltipUtils;
import com.dradador.view.wheelpicker.WheelPicker;
import java.io.IOException;
import java.io.InputStream;
import android.view.Gravity;
import com.dradador.led.LEDQRCode.SyncActivity;
import com.dradador.view.Popup.Error_Popup;
import com.dradador.utlis.DialogUtils;

/**
 * The activity is its own listener for view clicks, page changes, network changes, send timeouts
 * and seek bar events from LEDMainAdapter, so the registration calls in initView and onResume all
 * pass this.
 */
public class LEDMainActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, NetworkToolsBroadCastReciver.MonitoringNetwork, sendTimerUtils.RequestTimeout, LEDMainAdapter.LEDSeekBarListener {

    private final String TAG = "LEDMainActivity";
    /**
     * Menu items are found by their visible text when clicked, but several paths replace items at
     * fixed indexes, so the order in which init_handler and the message 16 case add them must stay
     * in step with that index arithmetic.
     */
    private TitlePopup titlePopup;
    /**
     * 设置标题
     */
    private TextView titleTv;
    /*---------------------------------控制Fragment切换相关定义--------------------------------------*/
    private ImageView dawnImage, sunImage, dayImage, duskImage, nightImage;
    private DawnFragment dawnFragment;    //早晨界面
    private SunFragment sunFragment;    //早上界面
    private DayFragment dayFragment;    //下午界面
    private DuskFragment duskFragment;    //傍晚界面
    private NightFragment nightFragment;    //夜晚界面
    /**
     * Four option status icons filled by setOpthionImage in the order phase mode, feeding mode,
     * auto cloud and moon light; a slot whose drawable id stays 0 is made invisible.
     */
    private final ImageView[] mOptionImage = new ImageView[4];
    /**
     * Loading indicator for the clock; hidden by setCurrentTime and by every clock tick once the
     * lamp's time is known.
     */
    private RelativeLayout loadTimeLayout;
    /**
     * Clock area that opens the date and time picker; it stays disabled and half transparent until
     * setEnabled(true) enters edit mode.
     */
    private RelativeLayout CurrentTimeLayout;
    /**
     * Only looked up when BaseUntil.login_led is true and stays null otherwise, so every use is
     * guarded by that flag or a null check.
     */
    private CanvasView led_canvasview;

    /*---------------------------------界面UI操作控件--------------------------------------*/
    private TextView TimeRangeText, CurrentHour, CurrentMinute, Spot;
    /**
     * Timer behind the 100 ms clock tick; created in init_Timer and cancelled and cleared in
     * stopTime.
     */
    private Timer timer;
    /**
     * Date and time parts picked in DateTime_Popup, kept here until the lamp answers (functionCmd
     * 0x03) and only then copied into the target.
     */
    private String year, month, day, hour, minute;
    private LEDMainAdapter ledAdapter;
    private RecyclerView ledRecycler;
    /**
     * One indicator dot per slot page; setCurrentItem gives the dot at PagePos the guide_indicator
     * image and the others mlsw.
     */
    private ImageView[] diandian;    //保存指引圆点
    private ViewPager ledViewPager;
    /**
     * The five page fragments in the same order as TimeImage, so a ViewPager position equals a
     * slot index.
     */
    private ArrayList<Fragment> frgList = new ArrayList<>();    //保存需要切换的Fragment
    private RelativeLayout CloudBtLayout, FlashBtLayout, SwitchBtLayout, SaveBtLayout;
    private ImageView CloudBt, FlashBt, SwitchBt, SaveBt;
    private ImageView led_num_image;
    private TextView CloudText, FlashText, SwitchText, SaveText, DateText;
    private ImageView OptionImage1, OptionImage2, OptionImage3, OptionImage4;
    private RelativeLayout indexLayout;
    private LinearLayout group;
    private LinearLayout optionImageLinear;

    private SimpleTooltip tooltip;
    private BaseDialog exitdialog;    //退出对话框

    /**
     * Destination for every command: the broadcast address when LED sync is on, otherwise the
     * lamp's own address, set in initView and again after each data reply.
     */
    public String ip = "255.255.255.255";
    /**
     * Read from the LEDsync key of the "name" preferences. When true, replies to commands 3, 17,
     * 28 and 31 are ignored and StartTimer's six-second task applies the result instead.
     */
    private boolean syncTag;
    private SharedPreferences sp;    //切换A200ABC
    private SharedPreferences ledsp;    //控制LED同步
    /**
     * Calendar reused by every clock tick; its time is reset from the corrected current time on
     * each tick, so the second added inside the tick never accumulates.
     */
    private Calendar c = Calendar.getInstance();
    /**
     * DormancyStartTime and DormancyEndTime hold the last sleep window sent, in minutes since
     * midnight, until reply 27 splits them into hours and minutes. Timei counts clock ticks to
     * blink the time separator.
     */
    private int DormancyStartTime, DormancyEndTime, Timei;
    /**
     * Request codes matched in onActivityResult to tell which started screen has returned.
     */
    public static final int REQUEST_OPTION_CODE = 1, REQUEST_QECODE_CODE = 2, REQUEST_SYNC_CODE = 3, REQUEST_A200 = 4, REQUEST_RECOMMEND = 5, REQUEST_UCF = 6;
    /**
     * Public and static; created in init_handler, which onCreate runs before initView, so the
     * handler exists before setEnabled, the clock tick or any click uses it.
     */
    public static Handler ledMainHandler;
    /**
     * Same value as the what of clock tick messages; the handler and init_Timer use the literal
     * 100 rather than this constant.
     */
    private final static int TIMESTRING = 100;    // 时间字符串
    /**
     * Channel values of the current page only, refilled in place from ledList by setCurrentItem
     * and initTimes; this is the list handed to LEDMainAdapter in initView.
     */
    private List<LEDChannelValues> data = new ArrayList<>();
    /**
     * Every slot with its channel list, one entry per slot in slot order; rebuilt by initTimes
     * from the lamp's time block and replaced wholesale by the test buttons.
     */
    private List<LEDTimeChannelValues> ledList = new ArrayList<>();
    /**
     * Channel names for the current product, loaded by changeLedType_Main or changeA200Type_Main;
     * getLedTypeA200 reads it, so it must be set before channels are built.
     */
    private LedTypeA200 ledTypeA200 = null;
    private TextView softwareVersions;    //软件版本号

    /**
     * Slot images in page order, filled in initView from the dawn, sun, day, dusk and night views.
     */
    private ImageView[] TimeImage = new ImageView[5];
    /**
     * Length in minutes of each slot; slot i starts at timeFirst plus the lengths of all slots
     * before it. It has six entries while five pages are shown, and reflashTimeRange keeps the
     * running total from passing 1440.
     */
    private int[] timesrange = new int[6];
    /**
     * Proposed slot lengths built by reflashTimeRange and sent to the lamp; they are copied into
     * timesrange only when reply 0x11 arrives, with negative entries turned into 0.
     */
    private int[] temprangeNew = new int[6];
    /**
     * Per-page unsaved flags; ChangeSaveStatus always sets all five to the same value, so they
     * effectively say whether any page has unsaved edits.
     */
    private Boolean[] needsaveing = new Boolean[5];

    /**
     * Pressed and normal images per page, indexed like TimeImage; setImageChanged shows DownImages
     * for PagePos and UpImages for the rest.
     */
    private int[] DownImages = {R.drawable.dawndown, R.drawable.sundown, R.drawable.daydown, R.drawable.duskdown, R.drawable.nightdown};
    private int[] UpImages = {R.drawable.dawn, R.drawable.sun, R.drawable.day, R.drawable.dusk, R.drawable.night};
    /**
     * QRData holds the lamp data merged by QrDataUlits and QRCodeData its string form for the QR
     * screen; slider and time changes rewrite QRCodeData, so the scan screen gets the current
     * values.
     */
    public static String QRCodeData;
    public static byte[] QRData;
    /**
     * isEditor is true while the sliders are unlocked; isFlash, isCloud and isSwitch mirror the
     * lamp's lightning, cloud and off states and block most actions; isFinish marks an exit that
     * waits for the start command in sync mode.
     */
    private boolean isFinish = false, isEditor = false, isSwitch = false, isCloud = false, isFlash = false, isMoonlight = false, isVideo = false;
    /**
     * The single pending task of StartTimer, cancelled and replaced on each call, so only the
     * latest command fires after six seconds.
     */
    private TimerTask sendtask;
    private Timer sendtimer;
    /**
     * Index of the selected slot page, 0 to 4; sending, saving, QR updates, the range label and
     * the page images all read it.
     */
    private int PagePos = 0;
    public static final int QR_CODE0 = 0;
    public static final int QR_CODE1 = 1;
    /*分类时间*/
    private int timeFirst;

    /**
     * False only for product code 01021204, which gets no sleep time menu item; the menu index
     * arithmetic then moves the later items up by one.
     */
    private boolean isShowSleep = true;
    /**
     * Whether the last sleep popup turned sleep on; reply 27 uses it to store either the chosen
     * window or 0xFF markers.
     */
    private boolean isSeelp;
    /**
     * Last state byte passed to ifState, reused when entering or leaving edit mode so the sleep
     * image can be checked again.
     */
    private int isSeelpCmd = 0;
    private boolean showcamera = false;
    private ImageView dormancyView, isShowStateIMG, isShowStartOFF;
    private Runnable TimeRun, VideoRun;
    private long ShowTime;
    /**
     * Set once a data reply (message 16) has arrived; until then the lock button only shows a
     * no-data toast.
     */
    private boolean isLedLock = false;
    private ImageView ledlock, clockImage;    //自动锁定按钮
    /**
     * Value of the BaseUntil.HomeToActivity extra from the starting intent, passed on to every
     * send call and to CurrentTimePageUtlis.
     */
    private int WhichDevice = 0;    //判断进入哪个界面

    /**
     * Product code of the current lamp, kept static. It is compared both as text, such as
     * "01021204", and as the number BCDDecode.mJZZH makes of it, where 1010101 to 1019999 selects
     * the menu layout with Matching and LED options.
     */
    public static String LEDAPPOINTTYPE = "";
    /**
     * Raw bytes of the last QR or sync result, kept static after onActivityResult decodes them.
     */
    public static byte[] newResult;
    private ImageView VideoCameraBT;    /*监控传送门*/
    /**
     * Phone clock minus lamp clock in milliseconds, set by setCurrentTime; each clock tick shows
     * System.currentTimeMillis() minus this, so the display follows the lamp's time without
     * reading it again.
     */
    private long spaceTime;
    private Button mTestLightA, mTestLightB, mTestLightC, mTestLightD, mTestLightE, mTestLightF, mTestLightG, mTestLightRG;
    private Button mTestLightAll;
    private Button mTestLightClear;
    private Demo_Popup demo_Popup;
    private Matching_piar_Popup matching_Popup;
    private boolean Switching_WiFi = true;
    private int timeChannel = 0;
    private int lampChannel = 0;
    /**
     * True when BaseMethods.isLanguage returns 1, 2 or 3; it changes which screen the recommend
     * menu item opens for codes 01020802 and 01020402.
     */
    private boolean isCNOrUS = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);    // 隐藏标题
        setContentView(R.layout.led_activity_main_xhdipi);
        LanguageUtil.isLanguageChanged(LEDMainActivity.this, WelcomZetlightMainActivity.class);
        int language = BaseMethods.isLanguage(LEDMainActivity.this);
        // isCNOrUS stays false for any other language value.
        if (language == 1 || language == 2 || language == 3) {
            isCNOrUS = true;
        }
        // "chooseledtype" holds the per-lamp channel names of the 1010101 product, read and seeded
        // by changeA200Type_Main.
        sp = getSharedPreferences("chooseledtype", Context.MODE_PRIVATE);
        // Falls back to 0 when the starting intent has no such extra.
        WhichDevice = getIntent().getIntExtra(BaseUntil.HomeToActivity, 0);
        // The "Itme" extra must hold an LEDTarget; clearing its update flag keeps the clock tick
        // and every update-gated button idle until the data reply sets it again.
        BaseUntil.LEDTarget = (LEDTarget) getIntent().getSerializableExtra("Itme");
        BaseUntil.LEDTarget.setIsUpdate(false);
        init_handler();
        initView();
        bingListener();

    }

    private long lastClickTime = 0;
    private final int MIN_CLICK_DELAY_TIME = 3000;

    /**
     * Fills views and lists from the stored target, sizes the channel list and pages, and leaves
     * the screen locked through setEnabled(false); ledAdapter must be created before that call
     * because setEnabled uses it.
     */
    private void initView() {
        ledsp = getSharedPreferences("name", Context.MODE_PRIVATE);
        // Same preference the sync feature writes; it decides both the address used below and
        // whether replies are ignored later.
        syncTag = ledsp.getBoolean("LEDsync", false);
        ip = syncTag ? "255.255.255.255" : BaseUntil.LEDTarget.getAddress();
        // Set here from the target and again from the data reply, so later code sees the code the
        // lamp itself reports.
        LEDAPPOINTTYPE = BaseUntil.LEDTarget.getChanpingCode();    //全局变量
        LogUtils.i("--------10进制数据------------------->" + BaseUntil.LEDTarget.getChanpingCode());
        LogUtils.i("--------10进制数据------------------->" + LEDAPPOINTTYPE);
        titleTv = findViewById(R.id.LEDTitleText);
        // A name the user changed takes priority over the facility name.
        if (BaseUntil.LEDTarget.getChangeName() != null) {
            titleTv.setText(BaseUntil.LEDTarget.getChangeName());
        } else {
            titleTv.setText(BaseUntil.LEDTarget.getFacilityName());
        }
        // The lamp canvas is only wired when login_led is set; all later canvas calls check the
        // same flag.
        if (BaseUntil.login_led) {
            led_canvasview = findViewById(R.id.led_canvasview);
            led_canvasview.setOnClickListener(this);
        }
        optionImageLinear = findViewById(R.id.optionImageLinear);
        softwareVersions = findViewById(R.id.softwareVersions);
        dormancyView = findViewById(R.id.dormancyImageView);
        isShowStateIMG = findViewById(R.id.isShowState);
        isShowStartOFF = findViewById(R.id.isShowStartOFF);
        findViewById(R.id.LEDMainHoem).setOnClickListener(this);
        findViewById(R.id.LEDmenuImage).setOnClickListener(this);
        //自动锁屏按钮
        ledlock = findViewById(R.id.Ledlock);
        clockImage = findViewById(R.id.clockImage);
        ledlock.setOnClickListener(this);
        clockImage.setOnClickListener(this);
        ImageView codeImage = findViewById(R.id.LED_QR_CodeImage);
        codeImage.setVisibility(View.VISIBLE);
        codeImage.setOnClickListener(this);

        loadTimeLayout = findViewById(R.id.LoadTimeLayout);
        loadTimeLayout.setVisibility(View.VISIBLE);
        CurrentTimeLayout = findViewById(R.id.CurrentTimeLayout);
        CurrentTimeLayout.setOnClickListener(this);
        // Disabled until edit mode; setEnabled(true) turns it on again.
        CurrentTimeLayout.setEnabled(false);
        mTestLightA = findViewById(R.id.mTestLightA);
        mTestLightB = findViewById(R.id.mTestLightB);
        mTestLightC = findViewById(R.id.mTestLightC);
        mTestLightD = findViewById(R.id.mTestLightD);
        mTestLightE = findViewById(R.id.mTestLightE);
        mTestLightF = findViewById(R.id.mTestLightF);
        mTestLightG = findViewById(R.id.mTestLightG);
        mTestLightRG = findViewById(R.id.mTestLightRG);
        mTestLightAll = findViewById(R.id.mTestLightALL);
        mTestLightClear = findViewById(R.id.mTestLightClear);
        CurrentHour = findViewById(R.id.CurrentHour);    //得到当前时间
        mTestLightA.setOnClickListener(this);
        mTestLightB.setOnClickListener(this);
        mTestLightC.setOnClickListener(this);
        mTestLightD.setOnClickListener(this);
        mTestLightE.setOnClickListener(this);
        mTestLightF.setOnClickListener(this);
        mTestLightG.setOnClickListener(this);
        mTestLightRG.setOnClickListener(this);
        mTestLightAll.setOnClickListener(this);
        mTestLightClear.setOnClickListener(this);
        Spot = findViewById(R.id.Spot);
        CurrentMinute = findViewById(R.id.CurrentMinute);
        DateText = findViewById(R.id.DateText);
        dawnImage = findViewById(R.id.dawnImage);
        sunImage = findViewById(R.id.sunImage);
        dayImage = findViewById(R.id.dayImage);
        duskImage = findViewById(R.id.duskImage);
        nightImage = findViewById(R.id.nightImage);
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
        ledViewPager = findViewById(R.id.LedViewPager);
        TimeRangeText = findViewById(R.id.TimeRangeText);
        TimeRangeText.setOnClickListener(this);
        ledRecycler = findViewById(R.id.ledRecycler);
        led_num_image = findViewById(R.id.led_num_image);
        // TIME_SLOT is the number of slots and SEEKBAR_PROGRESS the number of channels per slot;
        // both size the byte layouts parsed in the data reply and in initTimes.
        BaseUntil.TIME_SLOT = BaseUntil.LEDTarget.getLed_device_time();
        BaseUntil.SEEKBAR_PROGRESS = BaseUntil.LEDTarget.getLed_device_passageway();
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        // Four channels or fewer fit without scrolling and tablets never scroll, so scrolling is
        // enabled only on a phone with more than four channels.
        if (BaseUntil.SEEKBAR_PROGRESS <= 4) {
            layoutManager.setScrollEnabled(false);
        }
        //pad处理
        else if (ToolUtli.isPad(this)) {
            layoutManager.setScrollEnabled(false);
        }
        ledRecycler.setLayoutManager(layoutManager);

        // Shift applied to every field after the time block in the data reply. With 5 slots and 4
        // channels it is 5 * 4 + 4 * 5 - 40 = 0; with 5 slots and 7 channels it is 20 + 35 - 40 =
        // 15, moving those fields 15 bytes later.
        BaseUntil.mMark = BaseUntil.TIME_SLOT * 4 + BaseUntil.SEEKBAR_PROGRESS * BaseUntil.TIME_SLOT - 40;
        LogUtils.i("LEDMainActivity进入主界面-------->LEDMainActivity------>BaseUntil.TIME_SLOT=" + BaseUntil.TIME_SLOT);
        LogUtils.i("LEDMainActivity进入主界面-------->LEDMainActivity------>BaseUntil.SEEKBAR_PROGRESS=" + BaseUntil.SEEKBAR_PROGRESS);
        LogUtils.i("LEDMainActivity进入主界面-------->LEDMainActivity------>BaseUntil.mMark=" + BaseUntil.mMark);

        // Seeds ledList with the slots stored in the target so the page shows values before the
        // lamp replies; only entries of slot PagePos, which is 0 here, go into data.
        ledList.addAll(BaseUntil.LEDTarget.getLEDTCV());
        for (int i = 0; i < ledList.size(); i++) {

            // Both the slot and each channel carry their slot index as a string, so both are
            // parsed and compared with PagePos.
            if (Integer.parseInt(ledList.get(i).getTimeType()) == PagePos) {
                for (int j = 0; j < ledList.get(i).getList().size(); j++) {
                    if (Integer.parseInt(ledList.get(i).getList().get(j).getTimeType()) == PagePos) {
                        data.add(ledList.get(i).getList().get(j));
                    }
                }
            }
        }
        LogUtils.i("----------控件的高度大小--------------------->" + ToolUtli.getScreenSize(this)[1]);
        //确定控件的宽、高模式(UNSPECIFIED)和大小(0)
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED gives the icon's natural height before any layout pass, while
        // getHeight() is still 0; the adapter gets the screen height minus 50 dp and minus that
        // icon height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        dawnImage.measure(widthSpec, heightSpec);
        int measuredHeight = dawnImage.getMeasuredHeight();
        LogUtils.i("----------控件的高度大小--------------------->" + measuredHeight + "---->" + dawnImage.getHeight());
        measuredHeight = ToolUtli.getScreenSize(this)[1] - ToolUtli.dip2px(this, 50) - measuredHeight;
        // The adapter receives the screen width and the height left for the channel rows.
        ledAdapter = new LEDMainAdapter(this, data, ToolUtli.getScreenSize(this)[0], measuredHeight);
        ledAdapter.setLEDSeekBarListener(this);
        ledRecycler.setAdapter(ledAdapter);
        //控制底部按钮组件控制
        FlashBtLayout = findViewById(R.id.FlashBtLayout);
        CloudBtLayout = findViewById(R.id.CloudBtLayout);
        SaveBtLayout = findViewById(R.id.SaveBtLayout);
        SwitchBtLayout = findViewById(R.id.SwitchBtLayout);
        OptionImage1 = findViewById(R.id.option1);
        OptionImage2 = findViewById(R.id.option2);
        OptionImage3 = findViewById(R.id.option3);
        OptionImage4 = findViewById(R.id.option4);
        mOptionImage[0] = OptionImage1;
        mOptionImage[1] = OptionImage2;
        mOptionImage[2] = OptionImage3;
        mOptionImage[3] = OptionImage4;
        FlashBt = findViewById(R.id.FlashBt);
        CloudBt = findViewById(R.id.CloudBt);
        SaveBt = findViewById(R.id.SaveBt);
        SwitchBt = findViewById(R.id.SwitchBt);
        FlashText = findViewById(R.id.FlashText);
        CloudText = findViewById(R.id.CloudText);
        SaveText = findViewById(R.id.SaveText);
        SwitchText = findViewById(R.id.SwitchText);
        FlashBtLayout.setOnClickListener(this);
        CloudBtLayout.setOnClickListener(this);
        SaveBtLayout.setOnClickListener(this);
        SwitchBtLayout.setOnClickListener(this);
        // Defaults used until the lamp replies: slot 0 runs 05:30-07:30, slot 1 07:30-09:00, slot
        // 2 09:00-14:00, slot 3 14:00-18:30 and slot 4 18:30-23:00, each end being the start plus
        // the length in minutes.
        timeFirst = 5 * 60 + 30;
        timesrange[0] = 120;
        timesrange[1] = 90;
        timesrange[2] = 300;
        timesrange[3] = 270;
        timesrange[4] = 270;
        timesrange[5] = 390;

        TimeRangeText.setText(getTimeRangeString(PagePos));
        // The array holds Boolean objects that start as null, so every entry must be set before
        // onPageSelected or setEnabled unboxes it.
        for (int i = 0; i < needsaveing.length; i++) {
            needsaveing[i] = false;
        }

        indexLayout = findViewById(R.id.indexLayout);
        group = findViewById(R.id.ll_viewGroup);
        // One dot per slot image, added to the indicator group in page order; only the first
        // starts highlighted, matching PagePos 0.
        diandian = new ImageView[TimeImage.length];
        //循环将指引圆点添加到界面
        for (int i = 0; i < TimeImage.length; i++) {
            diandian[i] = new ImageView(this);
            if (i == 0) {
                diandian[i].setImageResource(R.drawable.guide_indicator);
                group.addView(diandian[i]);
            } else {
                diandian[i].setImageResource(R.drawable.mlsw);
                group.addView(diandian[i]);
            }

            diandian[i].setPadding(8, 8, 8, 8);
        }
        /*把五个碎片加载到集合里面去*/
        dawnFragment = new DawnFragment();
        sunFragment = new SunFragment();
        dayFragment = new DayFragment();
        duskFragment = new DuskFragment();
        nightFragment = new NightFragment();
        frgList.add(dawnFragment);
        frgList.add(sunFragment);
        frgList.add(dayFragment);
        frgList.add(duskFragment);
        frgList.add(nightFragment);
        ledViewPager.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), frgList));
        ledViewPager.setOnPageChangeListener(this);
        // A limit of 5 keeps all five fragments alive, so switching pages never recreates them.
        ledViewPager.setOffscreenPageLimit(5);
        // Starts locked: the range label and save button are disabled and the clock dimmed until
        // the lock button enters edit mode.
        setEnabled(false);
        /*
         * RecyclerView滑动监听
         * */
        ledRecycler.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onTop() {
                super.onTop();
                if (ToolUtli.isPad(LEDMainActivity.this)) {
                    return;
                }
                if (BaseUntil.SEEKBAR_PROGRESS <= 4) {
                    return;
                }
                led_num_image.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBottom() {
                super.onBottom();
                if (ToolUtli.isPad(LEDMainActivity.this)) {
                    return;
                }
                if (BaseUntil.SEEKBAR_PROGRESS <= 4) {
                    return;
                }
                led_num_image.setVisibility(View.GONE);
            }
        });
        // Posted three seconds after the canvas is shown or tapped, and removed when edit mode
        // ends, so the clock area hides only while the canvas is in view.
        TimeRun = () -> {
            LogUtils.i("----------TimeRun--------------------->isFastClick= 3秒时间以过");
            CurrentTimeLayout.setVisibility(View.GONE);    //隐藏时间传送门
        };
    }

    private void bingListener() {
        // Returning false leaves the touch to the ViewPager, so swiping between pages still works.
        ledViewPager.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (showcamera) {    //显示监控传送门
                    if (!VideoCameraBT.isShown()) {
                        VideoCameraBT.setVisibility(View.VISIBLE);
                    }
                    ledMainHandler.removeCallbacks(VideoRun);
                }
                LogUtils.i("ActivityABCD-----");
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                LogUtils.i("ActivityABCDEFG-----");
                ledMainHandler.postDelayed(VideoRun, 3000);
            }
            return false;
        });
    }


    // 初始化菜单并创建处理设备回复消息的 Handler
    private void init_handler() {

        // The first menu shows every item grayed with darker_gray until the data reply rebuilds it
        // in white; its order is Matching, DEMO, optional Sleep time, WIFI, Options and Default
        // settings.
        this.titlePopup = new TitlePopup(LEDMainActivity.this, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.Matching, R.drawable.menu_matching_false, android.R.color.darker_gray));
        titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.DEMO, R.drawable.demofalse, android.R.color.darker_gray));
        // LEDAPPOINTTYPE is static, so here it still holds the value left from before initView
        // runs.
        if (!LEDAPPOINTTYPE.equals("01021204")) {
            isShowSleep = true;
            titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.Sleep_time, R.drawable.menu_sleep_time_image_false, android.R.color.darker_gray));
        } else {
            isShowSleep = false;
        }
        titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.WIFI_Settings, R.drawable.menu_wifisetfalse, android.R.color.darker_gray));
        titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.Options, R.drawable.optionfalse, android.R.color.darker_gray));
        titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.Default_Settings, R.drawable.menu_default_settings_false, android.R.color.darker_gray));


        // Created with the no-argument constructor on the main thread in onCreate, so every case
        // runs on the main thread and may touch views. Cases that return early only end the
        // handling of that one message.
        ledMainHandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                //得到消息中的所带的数据
                byte[] obj = (byte[]) msg.obj;
                // Only the low byte counts. Case labels are decimal while functionCmd uses hex: 17
                // is 0x11, 28 is 0x1c, 30 is 0x1e, 31 is 0x1f and 3 is 0x03.
                switch (msg.what & 0XFF) {
                    case 1://收到LED回复心跳的通知
                        if (obj != null) {
                            try {
                                // Bytes 8 to 13 of the heartbeat carry a 6-character ID, read as
                                // UTF-8.
                                byte[] facilityID = new byte[6];
                                System.arraycopy(obj, 8, facilityID, 0, 6);
                                String IdString = new String(facilityID, "UTF-8");

                                LogUtils.i("LEDMainActivity接收到LED回复心跳的消息FacilityID：" + IdString + "数据：" + BCDDecode.Bytes2HexString(obj));

                                // The ID is compared with the value ToolUtli.getStringTOSub
                                // derives from the facility name, so heartbeats from other lamps
                                // on the network are ignored.
                                if (!ToolUtli.getStringTOSub(BaseUntil.LEDTarget.getFacilityName(), 1).equals(IdString)) {
                                    return;
                                }

                                // The state byte at index 15 is always stored, but the page only
                                // moves while not editing, so a heartbeat never pulls the user
                                // away from the page being edited.
                                BaseUntil.LEDTarget.setFacilityCurrentState(obj[15]);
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
                        // Dismisses the pairing popup without animation before closing the screen.
                        matching_Popup.dismissWithOutAnima();
                        finish();
                        break;

                    case 116:
                        // Reloads the channel names of the 1010101 product after they change.
                        changeA200Type_Main();
                        break;

                    case 153:
                        // Posted by StartTimer's task six seconds after a command in sync mode.
                        // The timer and progress dialog are stopped first, then functionCmd
                        // applies the result held in arg1 as if the reply had come.
                        StopTimer();
                        functionCmd(msg.arg1);
                        break;

                    case 17:
                        if (obj != null) {
                            // In sync mode the broadcast reply to the time range command is
                            // ignored and the result arrives later through case 153; otherwise
                            // retries stop and the new ranges are applied.
                            if (syncTag) return;
                            else {
                                sendTimerUtils.stopSend();
                                functionCmd(msg.what);
                            }
                        }
                        break;

                    case 30:
                        if (obj != null) {
                            // Unlike 17, 28 and 31, the start reply is applied even in sync mode;
                            // only the retry stop is skipped there.
                            if (!syncTag) sendTimerUtils.stopSend();
                            functionCmd(msg.what);
                        }
                        break;

                    case 28:
                        // Save-all reply: ignored in sync mode, otherwise it clears the unsaved
                        // marks through functionCmd 0x1c.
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
                        // receiveMessage is told about the reply before the payload is checked, so
                        // even an empty reply counts for the send timer.
                        sendTimerUtils.receiveMessage(msg.what);
                        if (obj != null) {
                            try {
                                Log.e("LEDMainActivity", "接收到保存某一时间段亮度的回复");
                                ToastUtils.showToast(LEDMainActivity.this, getResources().getString(R.string.Save_success), Toast.LENGTH_LONG);
                                // Saving one slot clears the unsaved mark, which ChangeSaveStatus
                                // clears for every page at once.
                                ChangeSaveStatus(PagePos, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 11: //收到同步时间的指令
                        Log.e("LEDMainActivity", "接收到同步时间的指令");
                        // The lamp asked for a time sync, so the phone's current time becomes the
                        // target's time.
                        BaseUntil.LEDTarget.setSyncTag(true);
                        sendTimerUtils.receiveMessage(msg.what);
                        //同步时间
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                        Calendar calendar = Calendar.getInstance();
                        // "yyyyMMddHHmmss" gives fixed positions: year 0-4, month 4-6, day 6-8,
                        // hour 8-10, minute 10-12 and second 12-14, which the substrings below
                        // use.
                        String data = dateFormat.format(calendar.getTime());
                        BaseUntil.LEDTarget.setYear(data.substring(0, 4));
                        BaseUntil.LEDTarget.setMonth(data.substring(4, 6));
                        BaseUntil.LEDTarget.setSun(data.substring(6, 8));
                        BaseUntil.LEDTarget.setHour(data.substring(8, 10));
                        BaseUntil.LEDTarget.setMinute(data.substring(10, 12));
                        BaseUntil.LEDTarget.setSec(data.substring(12, 14));
                        // The page follows the slot that holds the current time, and ifState with
                        // a value 0 to 4 selects that same page.
                        PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst, WhichDevice);
                        LogUtils.i("LEDMainActivity-------------当前时间的位置------------->BaseUntil.SYNC_TIME=" + PagePos);
                        ifState(PagePos);
                        setCurrentTime();
                        break;


                    case 3: //收到设置设备的当前时间的回复
                        LogUtils.i("LEDMainActivity-------------接收到设置设备的当前时间消息------------->0x03");
                        // Ignored in sync mode, where StartTimer(3) applies the picked time after
                        // six seconds.
                        if (syncTag) return;
                        sendTimerUtils.receiveMessage(msg.what);
                        if (obj != null) {
                            functionCmd(msg.what);
                        }
                        break;

                    case 16: //读取LED灯的数据回复
                        sendTimerUtils.receiveMessage(msg.what);
                        // Any data reply unlocks the edit button, even one whose parsing later
                        // fails.
                        isLedLock = true;
                        if (obj != null) {
                            try {
                                LogUtils.i("LEDMainActivity--------BaseUntil.WAVE_READLED-------------->接收到读取LED灯的数据回复---" + StringUtil.byte2String(obj));
                                // The menu is rebuilt from scratch in white, because the lamp's
                                // product code is only known now.
                                titlePopup.cleanAction();
                                // number counts the items missing before WIFI: 0 when Matching is
                                // present and Sleep time too, 1 without Matching, and one more
                                // when the 01021204 product drops Sleep time.
                                int number;
                                if (BCDDecode.mJZZH(LEDAPPOINTTYPE) >= 1010101 && BCDDecode.mJZZH(LEDAPPOINTTYPE) <= 1019999) {
                                    number = 0;
                                    titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.Matching, R.drawable.matching, android.R.color.white));
                                } else {
                                    number = 1;
                                }
                                titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.DEMO, R.drawable.demo, android.R.color.white));
                                if (!LEDAPPOINTTYPE.equals("01021204")) {
                                    isShowSleep = true;
                                    titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.Sleep_time, R.drawable.sleep_time_image, android.R.color.white));
                                } else {
                                    isShowSleep = false;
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

                                // Merged lamp data and its QR string are refreshed from every data
                                // reply, so the QR screen always shows the latest read.
                                QRData = QrDataUlits.mergeByte(obj);
                                LogUtils.i("-----------------0x10工作亮度顺序----------->QRData=" + BCDDecode.Bytes2HexString(QRData));
                                QRCodeData = QrDataUlits.QRCodeChange(QRData);
                                byte[] hoursBuffer;
                                byte[] minuteBuffer;
                                byte[] FacilityBuffer;
                                byte[] FacilityNamePasswordByte;
                                byte[] sleepTime;
                                byte[] facilityIdByte;

                                // Bytes 1 and 2, read by BCDDecode.byteToInt, give a total length;
                                // minus 73 and mMark it is the length of the name and password
                                // text that starts at 75 + mMark. A total of 90 with mMark 0 reads
                                // 17 bytes from offset 75.
                                int pwLength = (BCDDecode.byteToInt(obj[1], obj[2])) - 73 - BaseUntil.mMark;

                                byte[] wenzi1 = new byte[4];
                                // Bytes 3 to 6 give the product code as a hex string, which
                                // replaces the one from the intent.
                                System.arraycopy(obj, 3, wenzi1, 0, 4);
                                BaseUntil.LEDTarget.setChanpingCode(BCDDecode.Bytes2HexString(wenzi1));
                                // Recomputed because the sync preference may have changed since
                                // initView.
                                ip = syncTag ? "255.255.255.255" : BaseUntil.LEDTarget.getAddress();
                                LogUtils.i("LEDMainActivity进入后获取的产品编码" + BaseUntil.LEDTarget.getChanpingCode());
                                LEDAPPOINTTYPE = BaseUntil.LEDTarget.getChanpingCode();
                                hoursBuffer = new byte[3];
                                minuteBuffer = new byte[3];
                                FacilityBuffer = new byte[4];

                                // Bytes 14 to 16 are used as year, month and day and bytes 17 to
                                // 19 as hour, minute and second.
                                System.arraycopy(obj, 14, hoursBuffer, 0, 3);
                                System.arraycopy(obj, 17, minuteBuffer, 0, 3);
                                System.arraycopy(obj, 20, FacilityBuffer, 0, 4);


                                System.arraycopy(obj, 24, FacilityBuffer, 0, 4);
                                System.arraycopy(obj, 28, FacilityBuffer, 0, 4);
                                System.arraycopy(obj, 32, FacilityBuffer, 0, 4);
                                System.arraycopy(obj, 36, FacilityBuffer, 0, 4);


                                // Four bytes at 67 + mMark are used as sleep start hour, start
                                // minute, end hour and end minute.
                                sleepTime = new byte[4];
                                System.arraycopy(obj, 67 + BaseUntil.mMark, sleepTime, 0, 4);

                                facilityIdByte = new byte[6];
                                System.arraycopy(obj, 8, facilityIdByte, 0, 6);
                                String FacilityId = new String(facilityIdByte, "UTF-8");

                                FacilityNamePasswordByte = new byte[pwLength];
                                System.arraycopy(obj, 75 + BaseUntil.mMark, FacilityNamePasswordByte, 0, pwLength);
                                String FacilityNamePassword = new String(FacilityNamePasswordByte, "UTF-8");

                                // The text is split on commas into name and optional password.
                                String[] anOldMrr = FacilityNamePassword.split(",");
                                LogUtils.i("-------------R.id.Ledlock---------------------------->" + FacilityNamePassword);

                                // A byte with its high bit set reads as negative and marks the
                                // lamp's clock invalid: LEDTimeError is set and the target gets a
                                // fixed fallback time, which setCurrentTime also falls back to.
                                if (hoursBuffer[0] >= 0 && hoursBuffer[1] >= 0 && hoursBuffer[2] >= 0 && minuteBuffer[0] >= 0 && minuteBuffer[1] >= 0 && minuteBuffer[2] >= 0) {
                                    BaseUntil.LEDTimeError = false;
                                    byte year = BCDDecode.BCD2Hex(hoursBuffer[0]);
                                    // The decoded year gets the prefix "20" and is zero-padded to
                                    // two digits when below 10.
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

                                // Shows the lamp's clock and records the phone-to-lamp offset the
                                // clock tick relies on.
                                setCurrentTime();
                                CurrentTimeLayout.setVisibility(View.VISIBLE);

                                // Time block size: 4 bytes per slot plus one byte per channel per
                                // slot, so 5 slots and 4 channels give 20 + 20 = 40 bytes copied
                                // from offset 20.
                                byte[] timeBuffer = new byte[BaseUntil.TIME_SLOT * 4 + BaseUntil.SEEKBAR_PROGRESS * BaseUntil.TIME_SLOT];
                                System.arraycopy(obj, 20, timeBuffer, 0, timeBuffer.length);
                                initTimes(timeBuffer);

                                BaseUntil.LEDTarget.setTimesrange(timesrange);

                                // initTimes marks the state false when a slot holds an hour of 24
                                // or more or a minute of 60 or more, which brings up the error
                                // dialog.
                                if (!BaseUntil.LEDTarget.isTimeState()) {
                                    TipsDialog();
                                }
                                LogUtils.i("---------时间段有问题-------------->" + BaseUntil.LEDTarget.isTimeState());
                                classpublic.setSettingInt(LEDMainActivity.this, BCDDecode.BCD2Hex(obj[BaseUntil.mMark + 61]));
                                // Auto cloud, phase mode, feeding mode and moon light statuses sit
                                // at mMark + 62 to mMark + 65; setOpthionImage shows them below.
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

                                // WIFI sits at index 3 - number: with Matching and Sleep time the
                                // list is Matching, DEMO, Sleep time, WIFI, so index 3; without
                                // both it is DEMO, WIFI, so index 1. It is replaced in white for
                                // state 0 and gray for state 1.
                                if (BaseUntil.LEDTarget.getFacilityWifiState() == 0) {
                                    titlePopup.cleanAction(3 - number);
                                    titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.WIFI_Settings, R.drawable.wifiset, android.R.color.white), (3 - number));
                                } else if (BaseUntil.LEDTarget.getFacilityWifiState() == 1) {
                                    titlePopup.cleanAction(3 - number);
                                    titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.WIFI_Settings, R.drawable.xiaowifisetdown, android.R.color.darker_gray), (3 - number));
                                }

                                // Any 0xFF byte means no sleep window: all four parts become -1
                                // and sleep is marked off.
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

                                // The version byte passes through BCD2Hex and is split into tens
                                // and units, so 25 becomes "2.5".
                                int version = Integer.valueOf(BCDDecode.BCD2Hex(obj[BaseUntil.mMark + 74]));
                                String versionString = version / 10 + "." + version % 10;
                                BaseUntil.LEDTarget.setSoftwareVersions(versionString);

                                // The sync state byte counts as on only when it equals exactly 1.
                                BaseUntil.LEDTarget.setSyncTag(obj[BaseUntil.mMark + 71] == 1);
                                LogUtils.i("---------BaseUntil.LEDTarget.setSyncTag------------->" + obj[BaseUntil.mMark + 71]);
                                // The text before the first comma loses its first and last
                                // characters and gets "_" plus the 6-byte ID appended; a second
                                // part becomes the password. With three or more parts name and
                                // password stay unchanged.
                                if (anOldMrr.length == 1) {
                                    BaseUntil.LEDTarget.setFacilityName(anOldMrr[0].substring(1, anOldMrr[0].length() - 1) + "_" + FacilityId);
                                } else if (anOldMrr.length == 2) {
                                    BaseUntil.LEDTarget.setFacilityName(anOldMrr[0].substring(1, anOldMrr[0].length() - 1) + "_" + FacilityId);
                                    BaseUntil.LEDTarget.setPassword(anOldMrr[1]);
                                }

                                // State byte at mMark + 60; the same byte at mMark + 61 that gave
                                // the setting above is also stored as the work rate.
                                BaseUntil.LEDTarget.setFacilityCurrentState(obj[BaseUntil.mMark + 60]);
                                BaseUntil.LEDTarget.setFacilityWorkRate(BCDDecode.BCD2Hex(obj[BaseUntil.mMark + 61]));

                                softwareVersions.setText("V " + BaseUntil.LEDTarget.getSoftwareVersions());

                                setOpthionImage();
                                // From now on the clock tick runs and the update-gated buttons
                                // respond.
                                BaseUntil.LEDTarget.setIsUpdate(true);

                                // The channel count hint shows only on phones with more than four
                                // channels, the same rule as the scroll listener.
                                if (!ToolUtli.isPad(LEDMainActivity.this)) {
                                    if (BaseUntil.SEEKBAR_PROGRESS > 4) led_num_image.setVisibility(View.VISIBLE);
                                    else led_num_image.setVisibility(View.GONE);
                                } else {
                                    led_num_image.setVisibility(View.GONE);
                                }

                                // Runs last because the off state rewrites menu items at fixed
                                // indexes of the list just rebuilt.
                                ifState(BaseUntil.LEDTarget.getFacilityCurrentState());
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.i("LEDMainActivity---------R.id.Ledlock-----获取数据有异常------->" + e.getMessage());
                            }

                        }
                        break;

                    case 23: //收到云彩模式的回复
                        // The reply is handled the same way for on and off, so the local isCloud
                        // is flipped; flash is cleared and edit mode ends either way.
                        sendTimerUtils.receiveMessage(msg.what);
                        if (obj != null) {
                            try {
                                Log.e("LEDMainActivity", "接收到云彩模式的回复");
                                if (!isCloud) {
                                    isCloud = true;
                                    CloudBt.setImageResource(R.drawable.cloudtrue);
                                    CloudText.setTextColor(Color.parseColor("#e8a94f"));
                                    isShowStateIMG.setVisibility(View.VISIBLE);
                                    isShowStateIMG.setImageResource(R.drawable.is_show_state_img_cloud);
                                } else {
                                    isCloud = false;
                                    CloudBt.setImageResource(R.drawable.cloud);
                                    CloudText.setTextColor(Color.WHITE);
                                    isShowStateIMG.setVisibility(View.GONE);
                                    LogUtils.i("----OFF图标------------------->云彩模式的回复");
                                }
                                isFlash = false;
                                FlashBt.setImageResource(R.drawable.flash);
                                FlashText.setTextColor(Color.WHITE);
                                ledlock.setImageResource(R.drawable.locktrue);

                                isEditor = false;
                                setEnabled(false);
                                // Leaving edit mode hides the lamp canvas and brings back the page
                                // dots and clock.
                                if (BaseUntil.login_led) led_canvasview.setVisibility(View.GONE);

                                indexLayout.setVisibility(View.VISIBLE);
                                CurrentTimeLayout.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 22: //收到闪电模式的回复
                        // Flipped in the same way as the cloud reply; cloud is cleared and edit
                        // mode ends.
                        sendTimerUtils.receiveMessage(msg.what);
                        if (obj != null) {
                            try {
                                Log.e("LEDMainActivity", "接收到闪电模式开启或关闭的回复");
                                if (!isFlash) {
                                    isFlash = true;
                                    FlashBt.setImageResource(R.drawable.flashtrue);
                                    FlashText.setTextColor(Color.parseColor("#e8a94f"));
                                    isShowStateIMG.setVisibility(View.VISIBLE);
                                    isShowStateIMG.setImageResource(R.drawable.is_show_state_img_flash);
                                } else {
                                    isFlash = false;
                                    FlashBt.setImageResource(R.drawable.flash);
                                    FlashText.setTextColor(Color.WHITE);
                                    isShowStateIMG.setVisibility(View.GONE);
                                    LogUtils.i("----OFF图标-------------------> 闪电模式的回复");
                                    // The hidden state icon is given the flash image, which only
                                    // shows once another path makes it visible.
                                    isShowStateIMG.setImageResource(R.drawable.flash);
                                }
                                isCloud = false;
                                CloudBt.setImageResource(R.drawable.cloud);
                                CloudText.setTextColor(Color.WHITE);
                                ledlock.setImageResource(R.drawable.locktrue);

                                isEditor = false;
                                setEnabled(false);
                                if (BaseUntil.login_led) led_canvasview.setVisibility(View.GONE);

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
                                // The window is stored from the minutes sent: 1350 gives hour 1350
                                // / 60 = 22 and minute 1350 % 60 = 30. With sleep off all four
                                // parts become 0xFF.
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
                        // A reset clears flash and cloud, ends edit mode and locks the sliders.
                        sendTimerUtils.receiveMessage(msg.what);
                        if (obj != null) {
                            try {
                                Log.e("LEDMainActivity", "接收到恢复出厂设置的回复");
                                isFlash = false;
                                FlashBt.setImageResource(R.drawable.flash);
                                FlashText.setTextColor(Color.WHITE);
                                isCloud = false;
                                CloudBt.setImageResource(R.drawable.cloud);
                                CloudText.setTextColor(Color.WHITE);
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
                        // In sync mode the reply to a brightness adjustment is ignored entirely.
                        if (syncTag) {
                            LogUtils.i("0x13---------------------> 调整和编辑按钮某一时间段亮度回复");
                            return;
                        }
                        sendTimerUtils.receiveMessage(msg.what);
                        if (obj != null) {
                            Log.e("LEDMainActivity", "接收到调整某一时间段亮度的回复");
                        }
                        break;

                    // Clock tick from init_Timer, sent every 100 ms once the target is marked
                    // updated.
                    case 100: //无限执行的时间
                        LogUtils.i("----TIMESTRING---------无限执行时间---------->执行成功");
                        loadTimeLayout.setVisibility(View.GONE);
                        // Timei 1 to 5 shows a blank separator and 6 to 10 a colon, and 10 resets
                        // it to 0, so the colon blinks once per second at 100 ms ticks.
                        Timei++;
                        // Phone time minus the offset from setCurrentTime gives the lamp's current
                        // time.
                        Date date = new Date((System.currentTimeMillis() - spaceTime));

                        c.setTime(date);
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
                            // One second is added after the hour and minute are shown, so the date
                            // and target fields are one second ahead of the shown time.
                            c.add(Calendar.SECOND, 1);
                            DateText.setText((c.get(Calendar.YEAR) < 10 ? "0" + c.get(Calendar.YEAR) : c.get(Calendar.YEAR))
                                    + "/" + (c.get(Calendar.MONTH) + 1 < 10 ? "0" + (c.get(Calendar.MONTH) + 1) : c.get(Calendar.MONTH) + 1)
                                    + "/" + (c.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + c.get(Calendar.DAY_OF_MONTH) : c.get(Calendar.DAY_OF_MONTH)));
                            BaseUntil.LEDTarget.setYear(String.valueOf(c.get(Calendar.YEAR)));
                            BaseUntil.LEDTarget.setMonth(String.valueOf(c.get(Calendar.MONTH) + 1));
                            BaseUntil.LEDTarget.setSun(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
                            BaseUntil.LEDTarget.setHour(String.format(Locale.CHINESE, "%02d", c.get(Calendar.HOUR_OF_DAY)));
                            BaseUntil.LEDTarget.setMinute(String.format(Locale.CHINESE, "%02d", c.get(Calendar.MINUTE)));
                            BaseUntil.LEDTarget.setSec(String.format(Locale.CHINESE, "%02d", c.get(Calendar.SECOND)));

                            // The OFF icon never shows while editing or in flash or cloud mode.
                            if (isEditor || isCloud || isFlash) {
                                isShowStartOFF.setVisibility(View.GONE);
                            } else {
                                int Hour = Integer.parseInt(BaseUntil.LEDTarget.getHour());
                                int minute = Integer.parseInt(BaseUntil.LEDTarget.getMinute());
                                // Minute of day when slot 0 starts and when slot 4 ends, found by
                                // getFirstAndLastTime.
                                float timeFist = getFirstAndLastTime(0, 0);
                                float timeLast = getFirstAndLastTime(timesrange.length - 2, 1);
                                float timeMinute = Float.parseFloat("" + (Hour * 60 + minute));
                                LogUtils.i("----TIMESTRING---------第一段---------->" + timeMinute);
                                LogUtils.i("----TIMESTRING---------第一段---------->" + timeFist);
                                LogUtils.i("----TIMESTRING---------第一段---------->" + timeLast);

                                // When the last slot ends after midnight, for example start 330
                                // and end 120, OFF shows from 120 up to 330. Otherwise, for
                                // example start 330 and end 1380, OFF shows outside 330 to 1380.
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
                        // Off reply: ignored in sync mode, otherwise it sets the off state through
                        // functionCmd 0x1f.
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



    /**
     * 是否处于待机状态
     */
    private void isSleep_Time(int powerValues) {
        // Only the low byte counts; 7 and 23 are the sleep state values ifState also handles, and
        // the image stays hidden while editing or in flash, cloud or off mode.
        switch (powerValues & 0xff) {
            case 7:
            case 23:
                if (isEditor || isFlash || isCloud || isSwitch) {
                    dormancyView.setVisibility(View.GONE);
                } else {
                    dormancyView.setVisibility(View.VISIBLE);
                }
                break;

            default:
                dormancyView.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 100毫秒读取一个刷新亮度
     */
    private void init_Timer() {
        // Schedules a 100 ms repeating task on the shared Timer. The task runs on the timer's
        // thread and only posts message 100, leaving view work to ledMainHandler; nothing is
        // posted until the data reply marks the target updated.
        LogUtils.i("----TIMESTRING------------执行------->init_Timer");
        if (timer == null) {
            timer = new Timer();
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 100;
                if (BaseUntil.LEDTarget.isIsUpdate()) {
                    ledMainHandler.sendMessage(message);
                }
            }
        };
        timer.schedule(task, 100, 100);
    }


    /**
     * A cancelled Timer cannot schedule again, so clearing the reference lets init_Timer create a
     * new one.
     */
    private void stopTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * 时间段的计算
     */
    protected void initTimes(byte[] times) {
        // Rebuilds ledList and timesrange from a time block: the first TIME_SLOT * 4 bytes give
        // start hour, start minute, end hour and end minute per slot, and the next
        // SEEKBAR_PROGRESS bytes per slot give the channel levels.
        ledList.clear();
        LogUtils.i("----------initTimes时间段的计算--------->" + StringUtil.byte2String(times));
        // Channel names are loaded first because getLedTypeA200 reads them while the channels are
        // built.
        if (BCDDecode.mJZZH(BaseUntil.LEDTarget.getChanpingCode()) != 1010101) {
            changeLedType_Main(BaseUntil.LEDTarget.getChanpingCode());
        } else {
            changeA200Type_Main();
        }
        List<BMLEDDeviceBean> mDevic = null;
        // For product 1021501 with software 2.5 or lower, stored records are fetched to restore
        // the fourth channel's slider values.
        if (BCDDecode.mJZZH(LEDAPPOINTTYPE) == 1021501 && Float.parseFloat(BaseUntil.LEDTarget.getSoftwareVersions()) <= 2.5) {
            MyOperation mOperation = MyApplication.getOperation();
            mDevic = CursorToJSONUtils.getBMLEDDeviceList(mOperation.selectLEDtoDate(ToolUtli.getStringTOSub(BaseUntil.LEDTarget.getFacilityName(), 1), BaseUntil.LEDTarget.getChanpingCode()));
            LogUtils.i("------------新灯解析---------解析------------->显示进度条值：" + "mBMLEDDdate=" + mDevic.toString());
        }
        LogUtils.i("----------changeLedType_Main------11111---------->" + ledTypeA200.toString());
        LogUtils.i("----------changeLedType_Main------11111---------->" + BaseUntil.TIME_SLOT);
        try {
            LogUtils.i("----------BaseUntilTIME_SLOT------11111---------->" + BCDDecode.Bytes2HexString(times));
            for (int i = 0; i < BaseUntil.TIME_SLOT; i++) {
                int timeStart, minuteStart, timeEnd, minuteEnd;
                // Masking with 0xff makes each decoded value 0 to 255, so an invalid byte fails
                // the range check below instead of turning negative.
                timeStart = BCDDecode.BCD2Hex(times[0 + i * 4]) & 0xff;
                minuteStart = BCDDecode.BCD2Hex(times[1 + i * 4]) & 0xff;
                timeEnd = BCDDecode.BCD2Hex(times[2 + i * 4]) & 0xff;
                minuteEnd = BCDDecode.BCD2Hex(times[3 + i * 4]) & 0xff;
                // An invalid time only marks the state false; the slot is still built, and the
                // data reply then shows the error dialog.
                if (timeStart >= 24 || minuteStart >= 60 || timeEnd >= 24 || minuteEnd >= 60) {
                    BaseUntil.LEDTarget.setTimeState(false);
                }

                // Slot 0's start becomes timeFirst, from which getStartTime derives every other
                // start.
                if (i == 0) {//记录初始显示的时间段
                    timeFirst = timeStart * 60 + minuteStart;
                }

                int timeend = timeEnd * 60 + minuteEnd;
                int timestare = timeStart * 60 + minuteStart;
                // A slot that ends before it starts wraps past midnight: start 22:00 (1320) and
                // end 05:30 (330) give 330 - 1320 = -990, so the length is 330 + 1440 - 1320 =
                // 450.
                int timer = timeend - timestare;
                if (timer < 0) {
                    timesrange[i] = timeend + 1440 - timestare;
                    LogUtils.i("----------BaseUntilTIME_SLOT---数据已经小于0（结束时间大于开始时间）------>" + i + "---" + timeEnd + ":" + minuteEnd + " ---" + timeStart + ":" + minuteStart);
                } else {
                    timesrange[i] = timer;
                    LogUtils.i("----------BaseUntilTIME_SLOT---数据已经大于0（结束时间小于开始时间）------->" + i + "---" + timeEnd + ":" + minuteEnd + " ---" + timeStart + ":" + minuteStart);
                }

                // The range label is refreshed as soon as the current page's slot is computed.
                if (i == PagePos) {
                    TimeRangeText.setText(getTimeRangeString(PagePos));
                }

                LEDTimeChannelValues mTimeLED = new LEDTimeChannelValues();
                mTimeLED.setTimeType("" + i);
                mTimeLED.setTimeValues(getTimeRangeString(i));
                ledList.add(mTimeLED);
                List<LEDChannelValues> list = new ArrayList<LEDChannelValues>();
                for (int j = 0; j < BaseUntil.SEEKBAR_PROGRESS; j++) {
                    LEDChannelValues mLED = new LEDChannelValues();
                    mLED.setTimeValues(getTimeRangeString(i));
                    int hex;
                    // Level byte index: with 5 slots and 4 channels, slot 2 channel 1 reads byte 5
                    // * 4 + 1 + 4 * 2 = 29. The byte 0xaa is shown as 100 and other bytes pass
                    // through BCD2Hex.
                    if ((times[BaseUntil.TIME_SLOT * 4 + j + BaseUntil.SEEKBAR_PROGRESS * i] & 0xff) == 0xaa) {
                        hex = 100;
                    } else {
                        hex = BCDDecode.BCD2Hex(times[BaseUntil.TIME_SLOT * 4 + j + BaseUntil.SEEKBAR_PROGRESS * i]);
                    }

                    // Products 1020401 and 1021901 show only the first two channels; the others
                    // are kept at 0 with no name.
                    if (BCDDecode.mJZZH(LEDAPPOINTTYPE) == 1020401 || BCDDecode.mJZZH(LEDAPPOINTTYPE) == 1021901) {//只显示前两个通道
                        if (j < 2) {
                            mLED.setSeekBerProgress(hex);
                            mLED.setTimeType("" + i);
                            mLED.setChannel(ToolUtli.Letter[j]);
                            mLED.setChannelColor(getLedTypeA200(j));
                        } else {
                            mLED.setSeekBerProgress(0);
                            mLED.setTimeType("" + i);
                            mLED.setChannel(ToolUtli.Letter[j]);
                            mLED.setChannelColor("");
                        }
                    } else if (BCDDecode.mJZZH(LEDAPPOINTTYPE) == 1021501 && Float.parseFloat(BaseUntil.LEDTarget.getSoftwareVersions()) <= 2.5) {
                        //显示进度条百分比
                        mLED.setTimeType("" + i);
                        mLED.setChannel(ToolUtli.Letter[j]);
                        LogUtils.i("------------新灯解析---------解析------------->" + "" + j + "显示进度条值：" + "setSeekBerProgress=" + hex);
                        if (ToolUtli.Letter[j].equals(ToolUtli.Letter[3])) {//第四个通道按保存的记录换算
                            // A raw value of 60 or more shows as 100; lower values are scaled by 1
                            // / 0.6, so 30 becomes 30 / 0.6 = 50.
                            if (hex >= 60) {
                                mLED.setSeekBerProgress(100);
                            } else {
                                if (mDevic.size() != 0) {
                                    if (i == 0) {
                                        // Slot 0 reads the first stored record pair; slots 1 to 4
                                        // use pairs 2 to 5 in the same way.
                                        float parseFloat = Float.parseFloat((mDevic.get(0)).getBmled_record_calculation_progress1());
                                        float js = (parseFloat - hex);
                                        LogUtils.i("------------新灯解析---------解析------------->" + "显示进度条值：" + "绝对值= " + parseFloat + "-" + hex + "=" + Math.abs(js));
                                        // A negative stored value means no usable record, so the
                                        // scaled value is used.
                                        if (parseFloat < 0) {
                                            mLED.setSeekBerProgress((int) Math.floor(hex / 0.6));
                                        } else {
                                            // When the stored value is within 1 of the raw value,
                                            // the slider value the user set earlier is restored
                                            // instead of the rounded scaling.
                                            if (Math.abs(js) < 1.0) {
                                                mLED.setSeekBerProgress(Integer.parseInt((mDevic.get(0)).getBmled_record_send_view_progress1()));
                                            } else {
                                                mLED.setSeekBerProgress((int) Math.floor(hex / 0.6));
                                            }
                                        }

                                    } else if (i == 1) {
                                        float parseFloat = Float.parseFloat((mDevic.get(0)).getBmled_record_calculation_progress2());
                                        float js = (parseFloat - hex);
                                        LogUtils.i("------------新灯解析---------解析------------->" + "显示进度条值：" + "绝对值= " + parseFloat + "-" + hex + "=" + Math.abs(js));
                                        if (parseFloat < 0) {
                                            mLED.setSeekBerProgress((int) Math.floor(hex / 0.6));
                                        } else {
                                            if (Math.abs(js) < 1.0) {
                                                mLED.setSeekBerProgress(Integer.parseInt((mDevic.get(0)).getBmled_record_send_view_progress2()));
                                            } else {
                                                mLED.setSeekBerProgress((int) Math.floor(hex / 0.6));
                                            }
                                        }

                                    } else if (i == 2) {
                                        float parseFloat = Float.parseFloat((mDevic.get(0)).getBmled_record_calculation_progress3());
                                        float js = (parseFloat - hex);
                                        LogUtils.i("------------新灯解析---------解析------------->" + "显示进度条值：" + "绝对值= " + parseFloat + "-" + hex + "=" + Math.abs(js));
                                        if (parseFloat < 0) {
                                            mLED.setSeekBerProgress((int) Math.floor(hex / 0.6));
                                        } else {
                                            if (Math.abs(js) < 1.0) {
                                                mLED.setSeekBerProgress(Integer.parseInt((mDevic.get(0)).getBmled_record_send_view_progress3()));
                                            } else {
                                                mLED.setSeekBerProgress((int) Math.floor(hex / 0.6));
                                            }
                                        }
                                    } else if (i == 3) {
                                        float parseFloat = Float.parseFloat((mDevic.get(0)).getBmled_record_calculation_progress4());
                                        float js = (parseFloat - hex);
                                        LogUtils.i("------------新灯解析---------解析------------->" + "显示进度条值：" + "绝对值= " + parseFloat + "-" + hex + "=" + Math.abs(js));
                                        if (parseFloat < 0) {
                                            mLED.setSeekBerProgress((int) Math.floor(hex / 0.6));
                                        } else {
                                            if (Math.abs(js) < 1.0) {
                                                mLED.setSeekBerProgress(Integer.parseInt((mDevic.get(0)).getBmled_record_send_view_progress4()));
                                            } else {
                                                mLED.setSeekBerProgress((int) Math.floor(hex / 0.6));
                                            }
                                        }
                                    } else if (i == 4) {
                                        float parseFloat = Float.parseFloat((mDevic.get(0)).getBmled_record_calculation_progress5());
                                        float js = (parseFloat - hex);
                                        LogUtils.i("------------新灯解析---------解析------------->" + "显示进度条值：" + "绝对值= " + parseFloat + "-" + hex + "=" + Math.abs(js));

                                        if (parseFloat < 0) {
                                            mLED.setSeekBerProgress((int) Math.floor(hex / 0.6));
                                        } else {
                                            if (Math.abs(js) < 1.0) {
                                                mLED.setSeekBerProgress(Integer.parseInt((mDevic.get(0)).getBmled_record_send_view_progress5()));
                                            } else {
                                                mLED.setSeekBerProgress((int) Math.floor(hex / 0.6));
                                            }
                                        }
                                    }

                                } else {
                                    // With no stored records the scaled value is always used.
                                    mLED.setSeekBerProgress((int) Math.floor(hex / 0.6));
                                }
                            }
                        } else {
                            mLED.setSeekBerProgress(hex);
                            mLED.setTimeType("" + i);
                            mLED.setChannel(ToolUtli.Letter[j]);
                        }
                        mLED.setChannelColor(getLedTypeA200(j));
                    } else {
                        mLED.setSeekBerProgress(hex);
                        mLED.setTimeType("" + i);
                        mLED.setChannel(ToolUtli.Letter[j]);
                        mLED.setChannelColor(getLedTypeA200(j));
                    }
                    list.add(mLED);
                }
                ledList.get(i).setList(list);
            }

            // The adapter gets product-specific flags before the data it displays is refreshed.
            if (BCDDecode.mJZZH(LEDAPPOINTTYPE) == 1020401 || BCDDecode.mJZZH(LEDAPPOINTTYPE) == 1021901) {
                ledAdapter.setZP4000Type(false);
            }
            if (BCDDecode.mJZZH(LEDAPPOINTTYPE) == 1020801) {
                ledAdapter.setisLightAndSea(BaseUntil.LEDTarget.isLightAndSea());
            }
            // An empty ledList leaves data and the adapter untouched.
            if (ledList.size() == 0) return;
            // data is refilled in place from the slot matching PagePos so the adapter shows the
            // new values.
            data.clear();
            for (int k = 0; k < ledList.size(); k++) {
                if (Integer.valueOf(ledList.get(k).getTimeType()) == PagePos) {
                    for (int kk = 0; kk < ledList.get(k).getList().size(); kk++) {
                        if (Integer.valueOf(ledList.get(k).getList().get(kk).getTimeType()) == PagePos) {
                            data.add(ledList.get(k).getList().get(kk));
                        }
                    }
                }
            }
            LogUtils.i("------------------ledAdapter-------------------->" + ledList.size());
            LogUtils.i("------------------ledAdapter-------------------->" + ledList.toString());
            ledAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 返回类型颜色
     */
    private String getLedTypeA200(int postion) {
        // Returns the channel's display text, not its colour, for positions 0 to 7 and an empty
        // string otherwise; ledTypeA200 must already be set, as initTimes ensures.
        if (postion == 0) {
            return ledTypeA200.getaSeekbarText();
        } else if (postion == 1) {
            return ledTypeA200.getbSeekbarText();
        } else if (postion == 2) {
            return ledTypeA200.getcSeekbarText();
        } else if (postion == 3) {
            return ledTypeA200.getdSeekbarText();
        } else if (postion == 4) {
            return ledTypeA200.geteSeekbarText();
        } else if (postion == 5) {
            return ledTypeA200.getfSeekbarText();
        } else if (postion == 6) {
            return ledTypeA200.getgSeekbarText();
        } else if (postion == 7) {
            return ledTypeA200.gethSeekbarText();
        }
        return "";
    }


    // 格式 HH:mm-HH:mm
    private String getTimeRangeString(int timeend) {
        // The argument is a slot index. With the defaults, slot 4 starts at 330 + 120 + 90 + 300 +
        // 270 = 1110 and ends at 1380, giving "18:30-23:00"; a start or end of 1440 or more is
        // wrapped once by subtracting 1440.
        int StartTime = getStartTime(timeend);
        LogUtils.i("-----------getTimeRangeString------不能超过24小时-----D---->timeend:" + timeend + ">>>>>" + StartTime);
        LogUtils.i("-----------getTimeRangeString-----------------G---------->" + timesrange[0] + ":" + timesrange[1] + ":" + timesrange[2] + ":" + timesrange[3] + ":" + timesrange[4] + ":" + timesrange[5]);

        if (StartTime >= 1440) {
            StartTime -= 1440;
        }
        LogUtils.i("-----------getTimeRangeString------不能超过24小时-----D---->timeend:" + StartTime);
        int endtime = StartTime + timesrange[timeend];
        LogUtils.i("-----------getTimeRangeString------不能超过24小时-----D---->timeend:" + endtime);
        if (endtime >= 1440) {
            endtime -= 1440;
        }
        String result = "";
        result += "" + String.format(Locale.CHINESE, "%02d", StartTime / 60);
        result += ":" + String.format(Locale.CHINESE, "%02d", StartTime % 60);
        result += "-" + String.format(Locale.CHINESE, "%02d", endtime / 60);
        result += ":" + String.format(Locale.CHINESE, "%02d", endtime % 60);
        return result;
    }


    /**
     * 返回时间段的开始时间（分钟）
     */
    private int getStartTime(int time) {
        // Sums the lengths of the slots before the given one onto timeFirst, without wrapping:
        // slot 2 with the defaults gives 330 + 120 + 90 = 540, which is 09:00.
        int reti = timeFirst;
        LogUtils.i("-----------getStartTime--------------->reti=" + reti);
        for (int i = 0; i < 6; i++) {
            if (i == time) {
                break;
            }
            reti += timesrange[i];
        }
        return reti;
    }


    /**
     * Maps a lamp state byte to a page and the mode buttons; values 0x00 to 0x04 select that
     * slot's page, 0x05 selects the last page, and the sleep, off, flash, cloud, edit and pairing
     * states pick the page of the current time.
     */
    protected void ifState(int cmd) {
        isSeelpCmd = cmd;
        LogUtils.i("LEDMainActivity--------判断当前在那个时间段----------------->编辑黎明 " + isSeelpCmd);
        // 只看低字节，0x00-0x0F 与 0x10-0x1F 两组命令处理相同
        switch (cmd & 0xff) {
            case 0x00:// 编辑黎明
            case 0x10:// 编辑黎明

                LogUtils.i("LEDMainActivity--------LEDMainActivity----------------->编辑黎明 ");
                PagePos = 0;
                setImageChanged();
                setCurrentItem();
                // A plain slot state means neither flash nor cloud is active, so either is cleared
                // here.
                setFlashAndCloudShow();
                isSleep_Time(cmd);
                break;
            case 0x01:// 编辑日出
            case 0x11:// 编辑日出
                LogUtils.i("LEDMainActivity--------LEDMainActivity----------------->编辑日出 ");
                PagePos = 1;
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                isSleep_Time(cmd);
                break;
            case 0x02:// 编辑白天
            case 0x12:// 编辑 白天

                LogUtils.i("LEDMainActivity--------LEDMainActivity----------------->编辑白天 ");
                PagePos = 2;
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                isSleep_Time(cmd);
                break;
            case 0x03:// 编辑黄昏
            case 0x13:// 编辑黄昏
                LogUtils.i("LEDMainActivity--------LEDMainActivity----------------->编辑黄昏 ");
                PagePos = 3;
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                isSleep_Time(cmd);
                break;
            case 0x04:// 编辑晚上
            case 0x14:// 编辑晚上
                LogUtils.i("LEDMainActivity--------LEDMainActivity----------------->编辑晚上 ");
                PagePos = 4;
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                isSleep_Time(cmd);
                break;
            case 0x05:// 休眠的时间点
            case 0x15:// 休眠的时间点
                LogUtils.i("LEDMainActivity--------LEDMainActivity判断当前状态----------------->休眠 ");
                PagePos = 4;
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                isSleep_Time(cmd);
                break;
            case 0x07:
            case 0x17:
                LogUtils.i("LEDMainActivity--------LEDMainActivity----------------->睡眠时间 ");
                // The sleep state names no slot, so the page follows the slot holding the current
                // time, computed by CurrentTimePageUtlis from timeFirst.
                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst,WhichDevice);
                LogUtils.i("LEDMainActivity-------------当前时间的位置------------->BaseUntil.SYNC_TIME=" + PagePos);
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                isSleep_Time(cmd);
                break;
            case 0x08:// 关机
            case 0x18:// 关机
                LogUtils.i("LEDMainActivity--------LEDMainActivity----------------->关机 ");
                // The off state grays the menu items that would change lighting and turns the
                // switch button to ON.
                isSwitch = true;
                // 设置为关机的状态
                //----------------------切换为手动-----------------------------------------------------------------------------------------------------
                ledlock.setImageResource(R.drawable.lockfalse);
                SwitchBt.setImageResource(R.drawable.switchdown);
                SwitchText.setTextColor(Color.WHITE);
                SwitchText.setText(R.string.ON);
//--------------------切换图标------------------------------------------------------
                int olf = 0;// 是否显示睡眠
                int olf2 = 0;
                if (!isShowSleep) {// 如果显示正常，就显示二级
                    olf = 1;
                }
                LogUtils.i("------ABCDEFGHJK----------------------列表被改变---->");
                //----------------------------灯具类型判断-----------------------------
                if (BCDDecode.mJZZH(LEDAPPOINTTYPE) >= 1010101 && BCDDecode.mJZZH(LEDAPPOINTTYPE) <= 1019999) {
                    titlePopup.cleanAction(5);
                    titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.LED_Options, R.drawable.led_dengju_hui,
                            android.R.color.darker_gray), 5);
                } else {
                    //----------------推荐值---------------------------------------------------------
                    titlePopup.cleanAction(4 - olf2 - olf);
                    titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.led_Luminance_value_Recommend, R.drawable.led_recommend_hui,
                            android.R.color.darker_gray), 4 - olf2 - olf);
                    olf2 = 1;
                }


                //----------------Demo---------------------------------------------------------
                titlePopup.cleanAction(1 - olf2);
                titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.DEMO, R.drawable.demofalse,
                        android.R.color.darker_gray), 1 - olf2);
                //--------------option---------------------------------------------------------------

                titlePopup.cleanAction(4 - olf2 - olf);
                titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.Options, R.drawable.optionfalse,
                        android.R.color.darker_gray), 4 - olf2 - olf);


                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst,WhichDevice);
                LogUtils.i("LEDMainActivity-------------当前时间的位置------------->BaseUntil.SYNC_TIME=" + PagePos);
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                isSleep_Time(cmd);
                break;
            case 0x09:// 闪电
            case 0x19:// 闪电
                LogUtils.i("LEDMainActivity--------LEDMainActivity----------------->闪电  ");
                // Only sets the flash state; the page moves to the current time but
                // setFlashAndCloudShow is not called, so the flash indicator stays.
                isFlash = true;
                // 闪电状态置为true
//----------------切换------------------------------------------------
                FlashBt.setImageResource(R.drawable.flashtrue);
                isShowStateIMG.setVisibility(View.VISIBLE);
                isShowStateIMG.setImageResource(R.drawable.is_show_state_img_flash);
                FlashText.setTextColor(Color.parseColor("#e8a94f"));

                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst,WhichDevice);
                LogUtils.i("LEDMainActivity-------------当前时间的位置------------->BaseUntil.SYNC_TIME=" + PagePos);
                setImageChanged();
                setCurrentItem();
                isSleep_Time(cmd);
                break;
            case 0x0A:// 云彩
            case 0x1A:// 云彩
                LogUtils.i("LEDMainActivity--------LEDMainActivity-----------------> 云彩  ");
                isCloud = true;
//--------------切换-----------

                CloudBt.setImageResource(R.drawable.cloudtrue);
                isShowStateIMG.setVisibility(View.VISIBLE);
                isShowStateIMG.setImageResource(R.drawable.is_show_state_img_cloud);
                CloudText.setTextColor(Color.parseColor("#e8a94f"));
                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst,WhichDevice);
                LogUtils.i("LEDMainActivity-------------当前时间的位置------------->BaseUntil.SYNC_TIME=" + PagePos);
                setImageChanged();
                setCurrentItem();
                isSleep_Time(cmd);
                break;
            case 0x0B:// 编辑
            case 0x1B:// 编辑
                LogUtils.i("LEDMainActivity--------LEDMainActivity----------------->编辑  ");
                // An edit state reported by the lamp is answered with a start command.
                sendStartCmd();
                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst,WhichDevice);
                LogUtils.i("LEDMainActivity-------------当前时间的位置------------->BaseUntil.SYNC_TIME=" + PagePos);
                setImageChanged();
                setCurrentItem();
                isSleep_Time(cmd);
                break;
            case 0x0E:// 对码
            case 0x1E:// 对码
                LogUtils.i("LEDMainActivity--------LEDMainActivity-----------------> 对码 ");

                // One pairing popup is created and reused; it is shown only if not already
                // showing.
                if (matching_Popup == null) {
                    matching_Popup = new Matching_piar_Popup(LEDMainActivity.this, true, 0);
                }
                if (!matching_Popup.isShowing()) {
                    matching_Popup.showDialogWindow();
                }
                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst,WhichDevice);
                LogUtils.i("LEDMainActivity-------------当前时间的位置------------->BaseUntil.SYNC_TIME=" + PagePos);
                setImageChanged();
                setCurrentItem();
                isSleep_Time(cmd);
                break;
            default:
                break;
        }
    }


    /**
     * Hides the state icon and clears at most one mode per call, flash before cloud; used for
     * plain slot states and when edit mode starts.
     */
    private void setFlashAndCloudShow() {
        isShowStateIMG.setVisibility(View.GONE);
        LogUtils.i("----OFF图标------------------->设置闪电和云彩的显示");

        if (isFlash) {
            isFlash = false;
            FlashBt.setImageResource(R.drawable.flash);
            isShowStateIMG.setImageResource(R.drawable.flash);
            FlashText.setTextColor(Color.WHITE);
        } else if (isCloud) {
            // 关闭云彩
            isCloud = false;
            CloudBt.setImageResource(R.drawable.cloud);
            isShowStateIMG.setImageResource(R.drawable.cloud);
            CloudText.setTextColor(Color.WHITE);
        }
    }


    private void setOpthionImage() {

        // Entries left at 0 mean no icon, which the loop at the end turns into an invisible slot.
        int SwitchOpthionImage[] = new int[4];

        //-------------------------------------A 相位工模式---------------------------------
        if (BaseUntil.LEDTarget.getPhaseModeSwitchStatus() == 1) {
            SwitchOpthionImage[0] = R.mipmap.phase_mode_true;
        } else {//等于0

            SwitchOpthionImage[0] = R.mipmap.phase_mode_false;

        }
        //----------------------B 喂鱼模式---------------------------------------
        if (BaseUntil.LEDTarget.getFeedingModeSwitchStatus() == 1) {
            SwitchOpthionImage[1] = R.mipmap.feeding_mode_true;
        } else {
            SwitchOpthionImage[1] = R.mipmap.feeding_mode_false;

        }
        //-------------------C 智能云增值模式---------------------------------------
        if (BaseUntil.LEDTarget.getAutoCloudSwitchStatus() == 1) {
            SwitchOpthionImage[2] = R.mipmap.auto_cloud_true;
        } else {
            SwitchOpthionImage[2] = R.mipmap.auto_cloud_false;
        }
        //------------对月光的显示 进行了版本功能的重新筛选
        String TypeLed = BaseUntil.LEDTarget.getChanpingCode();
        // 产品码不足 8 位时补前导 0
        if (TypeLed.length() <= 7) {
            // Codes of seven digits or fewer get a leading zero; Long.parseLong reads both forms
            // as the same number anyway.
            TypeLed = "0" + BaseUntil.LEDTarget.getChanpingCode();
        } else {
            TypeLed = BaseUntil.LEDTarget.getChanpingCode();
        }
        // Moon light status is shown for codes 1020700 to 1020799 and for the listed codes; for
        // any other code slot 3 stays 0 and its icon is hidden.
        if (Long.parseLong(TypeLed) >= 1020700 && Long.parseLong(TypeLed) < 1020800) {
            if (BaseUntil.LEDTarget.getMoonLightSwitchStatus() == 1) {
                SwitchOpthionImage[3] = R.mipmap.moon_light_true;
            } else {
                SwitchOpthionImage[3] = R.mipmap.moon_light_false;
            }
        } else if (Long.parseLong(TypeLed) == 1029901) {
            if (Double.parseDouble(BaseUntil.LEDTarget.getSoftwareVersions()) >= 2.5) {
                if (BaseUntil.LEDTarget.getMoonLightSwitchStatus() == 1) {
                    SwitchOpthionImage[3] = R.mipmap.moon_light_true;
                } else {
                    SwitchOpthionImage[3] = R.mipmap.moon_light_false;
                }
            } else {
                if (BaseUntil.LEDTarget.getMoonLightSwitchStatus() == 1) {
                    SwitchOpthionImage[3] = R.mipmap.moon_light_true;
                } else {
                    SwitchOpthionImage[3] = R.mipmap.moon_light_false;
                }
            }
        } else if (Long.parseLong(TypeLed) == 1029902) {
            if (Double.parseDouble(BaseUntil.LEDTarget.getSoftwareVersions()) >= 2.5) {
                if (BaseUntil.LEDTarget.getMoonLightSwitchStatus() == 1) {
                    SwitchOpthionImage[3] = R.mipmap.moon_light_true;
                } else {
                    SwitchOpthionImage[3] = R.mipmap.moon_light_false;
                }
            } else {
                if (BaseUntil.LEDTarget.getMoonLightSwitchStatus() == 1) {
                    SwitchOpthionImage[3] = R.mipmap.moon_light_true;
                } else {
                    SwitchOpthionImage[3] = R.mipmap.moon_light_false;
                }
            }
        } else if (Long.parseLong(TypeLed) == 1024604) {
            if (BaseUntil.LEDTarget.getMoonLightSwitchStatus() == 1) {
                SwitchOpthionImage[3] = R.mipmap.moon_light_true;
            } else {
                SwitchOpthionImage[3] = R.mipmap.moon_light_false;
            }
        } else if (Long.parseLong(TypeLed) == 1024605) {
            if (BaseUntil.LEDTarget.getMoonLightSwitchStatus() == 1) {
                SwitchOpthionImage[3] = R.mipmap.moon_light_true;
            } else {
                SwitchOpthionImage[3] = R.mipmap.moon_light_false;
            }
        } else if (Long.parseLong(TypeLed) == 1024603) {
            if (BaseUntil.LEDTarget.getMoonLightSwitchStatus() == 1) {
                SwitchOpthionImage[3] = R.mipmap.moon_light_true;
            } else {
                SwitchOpthionImage[3] = R.mipmap.moon_light_false;
            }
        } else if (Long.parseLong(TypeLed) == 1024613) {
            if (BaseUntil.LEDTarget.getMoonLightSwitchStatus() == 1) {
                SwitchOpthionImage[3] = R.mipmap.moon_light_true;
            } else {
                SwitchOpthionImage[3] = R.mipmap.moon_light_false;
            }
        } else if (Long.parseLong(TypeLed) == 1024606) {
            if (BaseUntil.LEDTarget.getMoonLightSwitchStatus() == 1) {
                SwitchOpthionImage[3] = R.mipmap.moon_light_true;
            } else {
                SwitchOpthionImage[3] = R.mipmap.moon_light_false;
            }
        } else if (Long.parseLong(TypeLed) == 1024607) {
            if (BaseUntil.LEDTarget.getMoonLightSwitchStatus() == 1) {
                SwitchOpthionImage[3] = R.mipmap.moon_light_true;
            } else {
                SwitchOpthionImage[3] = R.mipmap.moon_light_false;
            }
        } else if (Long.parseLong(TypeLed) == 1024602) {
            if (BaseUntil.LEDTarget.getMoonLightSwitchStatus() == 1) {
                SwitchOpthionImage[3] = R.mipmap.moon_light_true;
            } else {
                SwitchOpthionImage[3] = R.mipmap.moon_light_false;
            }
        }
        // Each of the four icon views is shown with its drawable or made invisible, keeping the
        // row's spacing.
        for (int i = 0; i < SwitchOpthionImage.length; i++) {
            if (SwitchOpthionImage[i] != 0) {
                mOptionImage[i].setVisibility(View.VISIBLE);
                mOptionImage[i].setImageDrawable(getResources().getDrawable(SwitchOpthionImage[i]));
            } else {
                mOptionImage[i].setVisibility(View.INVISIBLE);
            }


        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the camera request made by the QR button; only a granted camera
        // permission opens the scanner.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goScanActivity();
                } else {
                    ToastUtils.showToast(LEDMainActivity.this, getString(R.string.nopower), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        LogUtils.i("-------输出：处理接收到的消息------------->" + BaseUntil.LEDTarget.isIsUpdate());
        switch (v.getId()) {
            case R.id.LEDMainHoem :
                // In sync mode while editing, the screen only closes after the start command's
                // six-second timer delivers 0x98 to functionCmd.
                if (syncTag && isEditor) {
                    sendStartCmd();
                    isFinish = true;
                    StartTimer(152);
                }else {
                    BaseUntil.LEDTarget.setIsUpdate(false);
                    finish();
                }
                break;
            case R.id.LED_QR_CodeImage :
                // The QR screen needs both a completed data read and the QR string made from it.
                if(!BaseUntil.LEDTarget.isIsUpdate()) return;
                if (QRCodeData != null) {
                    // API levels above 22 grant the camera at runtime, so the permission is
                    // checked and requested first.
                    if (Build.VERSION.SDK_INT > 22) {
                        int v1 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                        if (v1 != PackageManager.PERMISSION_GRANTED) { //  判断是否有相机权限
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                        } else {
                            goScanActivity();
                        }
                    } else {
                        goScanActivity();
                    }
                } else {
                    ToastUtils.showToastLong(LEDMainActivity.this, getResources().getString(R.string.No_access_to_data));
                }
                break;
            case R.id.LEDmenuImage :  // 整个菜单
                if(!BaseUntil.LEDTarget.isIsUpdate()) return;
                // The click listener is set each time the menu opens.
                titlePopup.show(v);
                titlePopup.setItemOnClickListener((view, position) -> {
                    // Items are identified by their visible text, so each branch compares with the
                    // same string resource the item was created with.
                    String titleString = ((TextView) view.getChildAt(position)).getText().toString();
                    if (titleString.equals(getString(R.string.Matching))) {
                        //    配对
                        try {
                            if(BaseUntil.LEDTarget.isIsUpdate()){
                                long code=BCDDecode.mJZZH(LEDAPPOINTTYPE);
                                // Pairing is offered only for codes 1010101 to 1019999, and
                                // opening it ends edit mode.
                                if (code>=1010101&&code<=1019999) {
                                    matching_Popup = new Matching_piar_Popup(LEDMainActivity.this, false, 0);
                                    matching_Popup.showDialogWindow();
                                    ledlock.setImageResource(R.drawable.locktrue);
                                    isEditor = false;
                                    setEnabled(false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else if (titleString.equals(getString(R.string.DEMO))) {
                        // The demo needs the lamp on.
                        if (isSwitch) {
                            ToastUtils.showToast(LEDMainActivity.this, getResources().getString(R.string.Equipment_has_been_turned_off_please_boot), Toast.LENGTH_LONG);
                            return;
                        }
                        try {
                            if (BaseUntil.LEDTarget.isIsUpdate()) {
                                // Demo_Popup gets the full schedule; when it finishes, a start
                                // command is sent and edit mode ends.
                                demo_Popup = new Demo_Popup(LEDMainActivity.this,  ledList,  timeFirst,   timesrange,WhichDevice,
                                        ()-> {
                                         sendStartCmd();
                                         BaseUntil.CURRENT_ACTIVITY="LEDMainActivity";
                                          demo_Popup.dismiss();
                                          ledlock.setImageResource(R.drawable.locktrue);
                                          isEditor = false;
                                          setEnabled(false); });
                                demo_Popup.showDialogWindow();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (titleString.equals(getString(R.string.Sleep_time))) {
                        try {
                            if(BaseUntil.LEDTarget.isIsUpdate()){
                                // Slot 4's start and length are passed along with timeFirst and
                                // the current sleep window.
                                int StartTime=getStartTime(4);
                                int EndTimeRang=timesrange[4];
                                Log.e("LEDMainActivity","------------"+(BaseUntil.LEDTarget.getDormancyStartHour()& 0xFF));
                                Log.e("LEDMainActivity","------------"+(BaseUntil.LEDTarget.getDormancyStartMinute()& 0xFF));
                                Log.e("LEDMainActivity","------------"+(BaseUntil.LEDTarget.getDormancyEndHour()& 0xFF));
                                Log.e("LEDMainActivity","------------"+(BaseUntil.LEDTarget.getDormancyEndMinute()& 0xFF));
                                SetSleep_Pupop sleep_pupop = new SetSleep_Pupop(LEDMainActivity.this, BaseUntil.LEDTarget.isIsWhetherSleep(),
                                        BaseUntil.LEDTarget.getDormancyStartHour(), BaseUntil.LEDTarget.getDormancyStartMinute(), BaseUntil.LEDTarget.getDormancyEndHour(), BaseUntil.LEDTarget.getDormancyEndMinute(), timeFirst,StartTime,EndTimeRang,(start_time, end_time, isSeelp) -> {
                                    // The chosen window is kept so reply 27 can store it once the
                                    // lamp confirms.
                                    DormancyStartTime = start_time;
                                    DormancyEndTime = end_time;
                                    this.isSeelp = isSeelp;
                                    SendLEDAndAlgaeXorByte.sendDormancyData(start_time, end_time, isSeelp, ip, WhichDevice);
                                });
                                sleep_pupop.showDialogWindow();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (titleString.equals(getString(R.string.WIFI_Settings))) {
                        try {
                            // WIFI setup opens only in state 0; any other state shows an
                            // already-added toast.
                            if ((BaseUntil.LEDTarget.getFacilityWifiState()& 0xFF)==0) {   //没有连接到路由器的状态下
                                if(BaseUntil.LEDTarget.isIsUpdate()){
                                    Intent intent = new Intent(LEDMainActivity.this, WifiActivity.class);
                                    intent.putExtra("address", BaseUntil.LEDTarget.getAddress());
                                    intent.putExtra(BaseUntil.HomeToActivity, 0);
                                    startActivity(intent);
                                }
                            } else {
                                ToastUtils.showToast(LEDMainActivity.this, getResources().getString(R.string.Have_been_added_to_the_router), Toast.LENGTH_LONG);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (titleString.equals(getString(R.string.Options))) {
                        if (isSwitch) {
                            ToastUtils.showToast(LEDMainActivity.this, getResources().getString(R.string.Equipment_has_been_turned_off_please_boot), Toast.LENGTH_LONG);
                            return;
                        }
                        try {
                            if(BaseUntil.LEDTarget.isIsUpdate()){
                                //选项
                                isMoonlight = true;
                                Intent intent = new Intent(LEDMainActivity.this, LEDOptionActivity.class);
                                intent.putExtra("Item", BaseUntil.LEDTarget);
                                intent.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                                startActivityForResult(intent, REQUEST_OPTION_CODE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (titleString.equals(getString(R.string.led_Luminance_value_Recommend))) {
                        // 推荐光量
                        if (isSwitch) {
                            ToastUtils.showToast(LEDMainActivity.this, getResources().getString(R.string.Equipment_has_been_turned_off_please_boot), Toast.LENGTH_LONG);
                            return;
                        }
                        if(BaseUntil.LEDTarget.isIsUpdate()){
                            // The code is padded to eight digits so it matches the string list
                            // below.
                            String code="";
                            if (BaseUntil.LEDTarget.getChanpingCode().length()<=7){
                                 code="0"+BaseUntil.LEDTarget.getChanpingCode();
                            }else {
                                 code=BaseUntil.LEDTarget.getChanpingCode();
                            }
                            // Because && binds tighter than ||, 01021501 matches in any language,
                            // while 01020802 matches only when isCNOrUS is false and 01020402 only
                            // then and when isLightAndSea is false. Matching codes open
                            // LEDCF800Activity; all others open RecommendListActivity.
                            if (code.equals("01029901") || code.equals("01029902") || code.equals("01024607") || code.equals("01024601") || code.equals("01024603")
                                    ||code.equals("01020801") ||code.equals("01020811")|| (!isCNOrUS && code.equals("01020802")||code.equals("01021501"))
                                    ||code.equals("01020202")||code.equals("01021701")
                                    ||code.equals("01021203")||code.equals("01021204")|| (!isCNOrUS && code.equals("01020402") && !BaseUntil.LEDTarget.isLightAndSea())) {
                                Intent intent = new Intent(LEDMainActivity.this, LEDCF800Activity.class);
                                intent.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                                intent.putExtra("Itme",BaseUntil.LEDTarget);
                                intent.putExtra("Activity","LEDMainActivity");
                                startActivityForResult(intent, REQUEST_UCF);
                            } else {
                                Intent intent = new Intent(LEDMainActivity.this, RecommendListActivity.class);
                                intent.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                                intent.putExtra("code", BaseUntil.LEDTarget.getChanpingCode());
                                startActivityForResult(intent, REQUEST_RECOMMEND);
                            }
                        }
                    } else if (titleString.equals(getString(R.string.Default_Settings))) {
                        //        恢复默认设置
                        try {
                            if(BaseUntil.LEDTarget.isIsUpdate()){
                                // The reset command is sent only after the user confirms; reply 15
                                // then updates the screen.
                                new Reset_dialog(
                                        LEDMainActivity.this,
                                        R.string.Reset_settings,
                                        R.string.Are_you_sure_you_want_to_reset_the_reset, new Reset_dialog.OnResetListener() {
                                    @Override
                                    public void onOK() {
                                        SendLEDAndAlgaeXorByte.sendResetCmd(ip, WhichDevice);
                                        ToastUtils.showToast(LEDMainActivity.this, getResources().getString(R.string.Is_reset_please_later), Toast.LENGTH_LONG);
                                    }
                                    @Override
                                    public void oncancel() {
                                    }
                                }).showDialogWindow();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (titleString.equals(getString(R.string.LED_Options))) {
                        if (isSwitch) {
                            ToastUtils.showToast(LEDMainActivity.this, getResources().getString(R.string.Equipment_has_been_turned_off_please_boot), Toast.LENGTH_LONG);
                            return;
                        }
                        long code=BCDDecode.mJZZH(BaseUntil.LEDTarget.getChanpingCode());
                        // LED options open only for codes 1010101 to 1019999, and the returning
                        // result reloads the channel names.
                        if (code>=1010101&&code<=1019999){
                            Intent intent=new Intent(LEDMainActivity.this, LEDA200Activity.class);
                            intent.putExtra("nameID","LEDA200_"+ ToolUtli.getFacilityID(BaseUntil.LEDTarget.getFacilityName()));
                            startActivityForResult(intent,REQUEST_A200);
                        }
                    }
                });
                break;
            case R.id.FlashBtLayout   :
                if(!BaseUntil.LEDTarget.isIsUpdate()) return;
                if (isSwitch) {
                    ToastUtils.showToast(LEDMainActivity.this, getResources().getString(R.string.Equipment_has_been_turned_off_please_boot), Toast.LENGTH_LONG);
                    return;
                }
                // When flash is off a popup sets it up; when on, the flash-off command is sent and
                // reply 22 flips the state.
                if (isFlash == false) {
                    new FlashAndCloud_popup(LEDMainActivity.this, "flash",WhichDevice).showDialogWindow();
                } else {
                    LogUtils.i("----------FlashBtLayout----------------->"+ip);
                    SendLEDAndAlgaeXorByte.sendlightning(false, 0, 0, ip,WhichDevice);
                }
                break;
            case R.id.CloudBtLayout   :
                if(!BaseUntil.LEDTarget.isIsUpdate()) return;
                if (isSwitch) {
                    ToastUtils.showToast(LEDMainActivity.this, getResources().getString(R.string.Equipment_has_been_turned_off_please_boot), Toast.LENGTH_LONG);
                    return;
                }
                // Cloud works like flash: a popup turns it on, a direct command turns it off, and
                // reply 23 flips the state.
                if (isCloud == false) {
                    new FlashAndCloud_popup(LEDMainActivity.this, "cloud",WhichDevice).showDialogWindow();
                } else {
                    SendLEDAndAlgaeXorByte.sendcloud(false, 0, 0, ip,WhichDevice);
                }
                break;
            case R.id.TimeRangeText :
                try {
                    LogUtils.i("----------R.id.TimeRangeText------调整时间---------------------》PagePos："+PagePos);
                    // The picker gets the current slot's start and length along with timeFirst.
                    int StartTime=getStartTime(PagePos);
                    int EndTimeRang=timesrange[PagePos];
                    // The callback's second value becomes the new slot 0 start when page 0 is
                    // shown, and its first value the new length of the current slot.
                    TimeSlot_Popup timeSlot_popup = new TimeSlot_Popup(LEDMainActivity.this, BaseUntil.LEDTarget.getSoftwareVersions(), ToolUtli.getLEDType(BaseUntil.LEDTarget.getChanpingCode()), timeFirst, PagePos, StartTime,EndTimeRang,(hour_min, position) -> {
                        //  返回 时间调整
                        reflashTimeRange(position,hour_min);
                    });
                    timeSlot_popup.showDialogWindow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.SaveBtLayout  :
                try {
                    // Saving sends every slot but only while editing with unsaved changes;
                    // StartTimer(28) covers the missing reply in sync mode.
                    if (isEditor && needsaveing[PagePos]) {
                        LogUtils.i("-------------保存进度条按钮------------------->"+ledList.size());
                        SendLEDAndAlgaeXorByte.sendSaveFivelightLED(PagePos, ledList, ip);
                        StartTimer(28);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.SwitchBtLayout  :
                try {
                    // Turning off needs a completed data read; turning on sends start, locks the
                    // sliders and ends edit mode.
                    if (!isSwitch) {
                        if(BaseUntil.LEDTarget.isIsUpdate()){
                            SendLEDAndAlgaeXorByte.sendOff(ip,WhichDevice);            // 执行关灯操作
                            StartTimer(31);
                        }else {
                            ToastUtils.showToast(this, getResources().getString(R.string.No_access_to_data), Toast.LENGTH_LONG);
                        }
                    } else {
                        sendStartCmd();         // 执行开灯操作
                        StartTimer(30);
                        ledlock.setImageResource(R.drawable.locktrue);
                        isEditor = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.led_canvasview  :
                LogUtils.i("------------------------------->isFastClick=");
                // Taps on the canvas are accepted at most once every three seconds; each shows the
                // clock area, which TimeRun hides again.
                if (isFastClick()) {
                    LogUtils.i("------------------------------->isFastClick=");
                    CurrentTimeLayout.setVisibility(View.VISIBLE);
                    ledMainHandler.postDelayed(TimeRun, 3000);
                }
                break;
            case R.id.clockImage :
                // ValidateLightingActivity opens only for a product BaseMethods accepts, and only
                // in a debug build.
                if(!BaseUntil.LEDTarget.isIsUpdate()) return;
                if (!BaseMethods.isValidateLightingProduct(LEDAPPOINTTYPE)) return;
                if (!ToolUtli.isApkInDebug(LEDMainActivity.this)) return;
                Intent intent = new Intent(LEDMainActivity.this, ValidateLightingActivity.class);
                intent.putExtra("PagePos", PagePos);
                intent.putExtra("code", BaseUntil.LEDTarget.getChanpingCode());
                intent.putExtra("ip", BaseUntil.LEDTarget.getAddress());
                startActivity(intent);
                break;
            case R.id.mTestLightA :
                // Each test button passes its channel letter, the current page and a level of 10
                // to ToolUtli.SettingLighting and then applies the returned list through
                // TestChannel.
                ToolUtli.SettingLighting("A", PagePos, 10, ledList, new ToolUtli.LEDlisenter() {
                    @Override
                    public void getLEDList(List<LEDTimeChannelValues> ledList) {
                        TestChannel(ledList,"A");
                    }
                });
                break;
            case R.id.mTestLightB :
                ToolUtli.SettingLighting("B", PagePos, 10, ledList, new ToolUtli.LEDlisenter() {
                    @Override
                    public void getLEDList(List<LEDTimeChannelValues> ledList) {
                        TestChannel(ledList,"B");
                    }
                });
                break;
            case R.id.mTestLightC :
                ToolUtli.SettingLighting("C", PagePos, 10, ledList, new ToolUtli.LEDlisenter() {
                    @Override
                    public void getLEDList(List<LEDTimeChannelValues> ledList) {
                        TestChannel(ledList,"C");
                    }
                });
                break;
            case R.id.mTestLightD :
                ToolUtli.SettingLighting("D", PagePos, 10, ledList, new ToolUtli.LEDlisenter() {
                    @Override
                    public void getLEDList(List<LEDTimeChannelValues> ledList) {
                        TestChannel(ledList,"D");
                    }
                });
                break;
            case R.id.mTestLightE :
                // Channels E, F and G exist only on lamps with at least seven channels.
                if (BaseUntil.SEEKBAR_PROGRESS<7){
                    return;
                }
                ToolUtli.SettingLighting("E", PagePos, 10, ledList, new ToolUtli.LEDlisenter() {
                    @Override
                    public void getLEDList(List<LEDTimeChannelValues> ledList) {
                        TestChannel(ledList,"E");
                    }
                });
                break;
            case R.id.mTestLightF :
                if (BaseUntil.SEEKBAR_PROGRESS<7){
                    return;
                }
                ToolUtli.SettingLighting("F", PagePos, 10, ledList, new ToolUtli.LEDlisenter() {
                    @Override
                    public void getLEDList(List<LEDTimeChannelValues> ledList) {
                        TestChannel(ledList,"F");
                    }
                });
                break;
            case R.id.mTestLightG :
                if (BaseUntil.SEEKBAR_PROGRESS<7){
                    return;
                }
                ToolUtli.SettingLighting("G", PagePos, 10, ledList, new ToolUtli.LEDlisenter() {
                    @Override
                    public void getLEDList(List<LEDTimeChannelValues> ledList) {
                        TestChannel(ledList,"G");
                    }
                });

                break;
            case R.id.mTestLightRG :
                ToolUtli.SettingLighting("RG", PagePos, 10, ledList, new ToolUtli.LEDlisenter() {
                    @Override
                    public void getLEDList(List<LEDTimeChannelValues> ledList) {
                        TestChannel(ledList,"RG");
                    }
                });
                break;
            case R.id.mTestLightALL :
                // Replaces ledList with the list SettingLighting returns, refreshes the page, and
                // sends one of two fixed data strings, chosen by whether the lamp has fewer than
                // seven channels.
                ToolUtli.SettingLighting("ALL", PagePos, 100, ledList, new ToolUtli.LEDlisenter() {
                    @Override
                    public void getLEDList(List<LEDTimeChannelValues> ledList) {
                        LEDMainActivity.this.ledList=ledList;
                        setCurrentItem();
                        String data = BaseUntil.SEEKBAR_PROGRESS < 7 ? QrDataUlits.parseQrData("FKEFFEEMEJEHEIFEABACBHABAAAAAAAAAAAAAAAAAIDFAJDAAJDABBAABBAABCAABCAABGDABGDAAIDEKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKAAAAAAAB")
                                : QrDataUlits.parseQrData("FKEFFEEMEJEHEIFEABACEGABAAAAAAAAAAAAAAAAAIDAAJDAAJDABBDABBDABFDABFDABHDABHDAAICJKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKAAAAAAAB");
                        SendLEDAndAlgaeXorByte.sendSyncDataH(BCDDecode.HexString2Bytes(data), ip, 0);
                    }
                });

                break;
            case  R.id.Ledlock:
                LogUtils.i("---------------R.id.Ledlock---------->点击编辑按钮");
                // Edit mode can only be toggled after a data reply has arrived.
                if (!isLedLock){
                    ToastUtils.showToastShort(getApplicationContext(),getString(R.string.No_access_to_data));
                    LogUtils.i("---------------R.id.Ledlock---------->点击编辑按钮"+!isLedLock);
                    return;
                }
                LogUtils.i("---------------R.id.Ledlock---------->点击编辑按钮----->isWiFi:"+isSwitch);
                LogUtils.i("---------------R.id.Ledlock---------->点击编辑按钮----->isWiFi:"+isEditor);
                try {
                    if(BaseUntil.LEDTarget.isIsUpdate()){
                        if (isSwitch || isEditor) {
                            LogUtils.i("---------------R.id.Ledlock---------->点击状态2");
                            // While off, the lock only reports the shutdown; while editing, it
                            // leaves edit mode by restoring the clock and page views and sending
                            // start.
                            if (isSwitch) {
                                ToastUtils.showToast(this, getResources().getString(R.string.Equipment_has_been_shut_down), Toast.LENGTH_LONG);
                            } else {
                                ledMainHandler.removeCallbacks(TimeRun);
                                if (BaseUntil.login_led) led_canvasview.setVisibility(View.GONE);
                                optionImageLinear.setVisibility(View.VISIBLE);
                                CurrentTimeLayout.setVisibility(View.VISIBLE);
                                if (isVideo) {
                                    indexLayout.setVisibility(View.GONE);
                                } else {
                                    indexLayout.setVisibility(View.VISIBLE);
                                }
                                sendStartCmd();
                                ledlock.setImageResource(R.drawable.locktrue);
                                isEditor = false;
                                setEnabled(false);
                            }
                        } else {
                            LogUtils.i("---------------R.id.Ledlock---------->点击状态1");
                            // Entering edit mode shows the canvas for three seconds and hides the
                            // page dots.
                            if (BaseUntil.login_led) {
                                ledMainHandler.postDelayed(TimeRun, 3000);
                                led_canvasview.setVisibility(View.VISIBLE);
                                indexLayout.setVisibility(View.GONE);
                                led_canvasview.setData(ledList, 100, 20, BaseUntil.TIME_SLOT, BaseUntil.SEEKBAR_PROGRESS, PagePos);
                            }
                            optionImageLinear.setVisibility(View.INVISIBLE);
                            isShowStartOFF.setVisibility(View.GONE);
                            // Sends the current page, clears flash or cloud, then unlocks the
                            // sliders.
                            sendLight(false);
                            setFlashAndCloudShow();
                            ledlock.setImageResource(R.drawable.lockdown);
                            isEditor = true;
                            setEnabled(true);
                            isSleep_Time(isSeelpCmd);
                        }
                        isSleep_Time(isSeelpCmd);
                    }else {
                        ToastUtils.showToast(this, getResources().getString(R.string.No_access_to_data), Toast.LENGTH_LONG);
                    }
                } catch (Exception e) {
                        e.printStackTrace();
                }
                break;
            case R.id.CurrentTimeLayout:
                 // Device type, version and work rate decide through BaseMethods.getLedSyncShowTag
                 // whether the picker offers a time sync option.
                 Search_Device_Modle search_device_modle=new Search_Device_Modle();
                 search_device_modle.setDevice_type(BaseUntil.LEDTarget.getChanpingCode());
                 search_device_modle.setDevice_version(BaseUntil.LEDTarget.getSoftwareVersions());
                 search_device_modle.setSyncTimeState(BaseUntil.LEDTarget.getFacilityWorkRate()==1?true:false);
                 LogUtils.i("-------DateTime_Popup-------------------->"+BaseUntil.LEDTarget.getFacilityWorkRate());
                LogUtils.i("-------DateTime_Popup-------------------->"+BaseUntil.LEDTarget.getFacilityWorkRate());
                boolean ledSyncShowTag = BaseMethods.getLedSyncShowTag(
                        search_device_modle);
                LogUtils.i("-------DateTime_Popup-------------------->"+ledSyncShowTag);

                DateTime_Popup Popup=new DateTime_Popup(this,ledSyncShowTag,BaseUntil.LEDTarget.isSyncTag(),new DateTime_Popup.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int y, int month, int d, int w, int h, String time) {
                        // The picked time string has the shape year-month-day,hour:minute; each
                        // part is cut between those separators.
                        year = time.substring(0, time.indexOf("-"));
                        LEDMainActivity.this.month = time.substring(time.indexOf("-")+1, time.lastIndexOf("-"));
                        day = time.substring(time.lastIndexOf("-")+1, time.lastIndexOf(","));
                        hour = time.substring(time.lastIndexOf(",")+1, time.lastIndexOf(":"));
                        minute = time.substring(time.lastIndexOf(":")+1, time.length());
                        //    发送时间同步到设备中
                        LogUtils.i("SendXorByte  准备发送命令时所用的");
                        // The year goes out as its last two digits, and seconds are always 0.
                        SendLEDAndAlgaeXorByte.sendCurrentTimeAndDateCmd(Byte.parseByte(year.substring(2, year.length())),
                                Byte.parseByte(LEDMainActivity.this.month), Byte.parseByte(day),
                                Byte.parseByte(hour), Byte.parseByte(minute),
                                Byte.parseByte("00"),ip,WhichDevice);
                        StartTimer(3);
                    }

                    @Override
                    public void onSyncTime() {
                        // The sync option sends a time sync for the device type instead of a
                        // picked time.
                        new SendCode().sendSyncTime(search_device_modle.getDevice_type());
                    }
                });
                Popup.showDialogWindow();
                break;
            case  R.id.dawnImage:      //       凌晨光
                // Each slot image selects its page; while editing, with no mode active, the page's
                // levels are sent at once.
                PagePos=0;
                setImageChanged();
                if (!isFlash && !isCloud && !isSwitch) {
                    if (isEditor) {
                        sendLight(isEditor);
                    }
                }
                ledMainHandler.postDelayed(VideoRun,3000);
                break;
            case  R.id.sunImage:      //       日光
                PagePos=1;
                setImageChanged();
                if (!isFlash && !isCloud && !isSwitch) {
                    if (isEditor) {
                        sendLight(isEditor);
                    }
                }
                ledMainHandler.postDelayed(VideoRun,3000);
                break;
            case R.id.dayImage:         //       白光
                PagePos=2;
                setImageChanged();
                if (!isFlash && !isCloud && !isSwitch) {
                    if (isEditor) {
                        sendLight(isEditor);
                    }
                }
                ledMainHandler.postDelayed(VideoRun,3000);
                break;
            case  R.id.duskImage:         //   彩光
                PagePos=3;
                setImageChanged();
                if (!isFlash && !isCloud && !isSwitch) {
                    if (isEditor) {
                        sendLight(isEditor);
                    }
                }
                ledMainHandler.postDelayed(VideoRun,3000);
                break;
            case R.id.nightImage:        // 夜光
                PagePos=4;
                setImageChanged();
                if (!isFlash && !isCloud && !isSwitch) {
                    if (isEditor) {
                        sendLight(isEditor);
                    }
                }
                ledMainHandler.postDelayed(VideoRun,3000);
                break;


        }
    }


	/**
	 * Applies a test list: stores it as ledList, updates the QR string for the tested channel of
	 * the current page (C and D for "RG"), and then refreshes the page and sends it.
	 */
	private void TestChannel(List<LEDTimeChannelValues> ledList,String Channel) {
		this.ledList = ledList;
		List<LEDChannelValues> values = ledList.get(PagePos)
				.getList();
		LEDChannelValues values1 = null;
		for(int i=0;i<ToolUtli.Letter.length;i++){
			if (Channel.equals("RG")) {
				if (ToolUtli.Letter[i].equals("C") || ToolUtli.Letter[i].equals("D")) {
					values1 = values.get(i);
					setSeekBarQrcode(values1);
				}
			} else {
				if (ToolUtli.Letter[i].equals(Channel)) {
					values1 = values.get(i);
					setSeekBarQrcode(values1);
				}
			}
		}
		// 产品码1021501、软件版本2.5及以下且为第四通道时更新本地记录
		if (BCDDecode.mJZZH(BaseUntil.LEDTarget.getChanpingCode()) == 1021501 && Float.parseFloat(BaseUntil.LEDTarget.getSoftwareVersions())<=2.5 && values1.getChannel().equals(ToolUtli.Letter[3])) {
			MyApplication.getOperation().UpdateBMLEDDevice(ToolUtli.getStringTOSub(BaseUntil.LEDTarget.getFacilityName(),1), BaseUntil.LEDTarget.getChanpingCode(), values1);
		}else{
			LogUtils.i("-----------------setSeekBarProgress---------------->\u4e0d\u7b26\u5408\u6761\u4ef6");
		}
		// The page is refreshed before sending so data holds the new levels.
		setCurrentItem();
		sendLight(false);
	}


	//1010101产品读取或初始化保存的通道颜色配置
	private void changeA200Type_Main() {
		// Only the 1010101 product keeps its channel names in preferences, one JSON entry per lamp
		// ID.
		if (BCDDecode.mJZZH(BaseUntil.LEDTarget.getChanpingCode()) == 1010101L) {
			String S = sp.getString("LEDA200_" + ToolUtli.getFacilityID(BaseUntil.LEDTarget.getFacilityName()), null);
			LogUtils.i("\u83b7\u53d6\u7684\u6570\u636e\uff1a" + S);
			Gson gson = new Gson();
			// On first use the defaults from ILed.change() are saved with commit, which writes at
			// once, so later reads find them.
			if(S ==null){
				S = gson.toJson(ILed.change());
				sp.edit().putString("LEDA200_" + ToolUtli.getFacilityID(BaseUntil.LEDTarget.getFacilityName()), S).commit();
			}
			ledTypeA200 = gson.fromJson(S, LedTypeA200.class);
		}
	}


	//通道颜色修改
	private void changeLedType_Main(String name) {
		//读取存放在APP私有目录下的xml文件
		LogUtils.i("LEDMainActivity-------\u6d4b\u8bd5\u79c1\u6709\u76ee\u5f55\u6587\u4ef6\u7684\u8bfb\u53d6\u529f\u80fd--------------->");
		// The product table is read from LEDChanpingCodeColor.xml in private storage; when that
		// file cannot be opened, readXml1 is called with an empty name.
		XmlLEDPullParse xmlLEDPullParse = new XmlLEDPullParse(this);
		InputStream Data = xmlLEDPullParse.readXml1(this, "LEDChanpingCodeColor.xml");
		List ledTypeA200List = new ArrayList<>();
		LogUtils.i("LEDMainActivity-------\u6d4b\u8bd5\u79c1\u6709\u76ee\u5f55\u6587\u4ef6\u7684\u8bfb\u53d6\u529f\u80fd--------------->");
		try {
			if (Data != null) {
				LogUtils.i("LEDMainActivity-------\u6d4b\u8bd5\u79c1\u6709\u76ee\u5f55\u6587\u4ef6\u7684\u8bfb\u53d6\u529f\u80fd-------APP\u79c1\u6709\u6587\u4ef6-------->LEDChanpingCodeColor.xml");
				ledTypeA200List = xmlLEDPullParse.pullParse(Data);
			} else {
				LogUtils.i("LEDMainActivity-------\u6d4b\u8bd5\u79c1\u6709\u76ee\u5f55\u6587\u4ef6\u7684\u8bfb\u53d6\u529f\u80fd-------APP\u8d44\u6e90-------->");
				Data = xmlLEDPullParse.readXml1(this, "");
				ledTypeA200List = xmlLEDPullParse.pullParse(Data);
			}
			Data.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The loop's local variable hides the field, so this.ledTypeA200 is needed to store a
		// match; the last match wins, and after the loop the name refers to the field again.
		for (int index = 0; index < ledTypeA200List.size(); index++) {
			LedTypeA200 ledTypeA200 = (LedTypeA200) ledTypeA200List.get(index);
			// Names are padded to eight characters to match the padded code passed in.
			String s = (ledTypeA200.getLedName().length() > 7) ? ledTypeA200.getLedName() : "0" + ledTypeA200.getLedName();
			if (s.equals(name)) {
				this.ledTypeA200 = ledTypeA200;
			}
		}
		// When nothing matched, every channel gets empty colour and text so getLedTypeA200 never
		// meets a null object.
		if (ledTypeA200 == null) {
			ledTypeA200 = new LedTypeA200();
			ledTypeA200.setaSeekbarColor("");
			ledTypeA200.setbSeekbarColor("");
			ledTypeA200.setcSeekbarColor("");
			ledTypeA200.setdSeekbarColor("");
			ledTypeA200.seteSeekbarColor("");
			ledTypeA200.setfSeekbarColor("");
			ledTypeA200.setgSeekbarColor("");
			ledTypeA200.sethSeekbarColor("");
			ledTypeA200.setaSeekbarText("");
			ledTypeA200.setbSeekbarText("");
			ledTypeA200.setcSeekbarText("");
			ledTypeA200.setdSeekbarText("");
			ledTypeA200.seteSeekbarText("");
			ledTypeA200.setfSeekbarText("");
			ledTypeA200.setgSeekbarText("");
			ledTypeA200.sethSeekbarText("");
			ledTypeA200.setLedName("");
		}
		LogUtils.i("-------------\u6d4b\u8bd5\u79c1\u6709\u76ee\u5f55\u6587\u4ef6\u7684\u8bfb\u53d6\u529f\u80fd----------------->" + ledTypeA200.toString());
	}


	private void goScanActivity() {
		Intent intent = new Intent(this, LEDQrcodeScanActivity.class);
		// The scanner gets the current QR string and whether the slot times are valid.
		intent.putExtra("QRCodeData", QRCodeData);
		intent.putExtra("time_slot_state", BaseUntil.LEDTarget.isTimeState());
		Log.e("LEDMainActivity","QRCodeData="+QRCodeData);
		startActivityForResult(intent, REQUEST_QECODE_CODE);
	}


	/**
	 * Opens a modal tooltip with a 0 to 100 wheel for one channel; a selection updates the value,
	 * the seek bar and its label, marks the pages unsaved and sends the change.
	 */
	public void PopupDialog(View v ,final int gravity,final SeekBar seekBar,final LEDChannelValues values,final TextView seeekBarText) {
		int tooltipLayout = R.layout.led_tooltip_custom_popup;
		SimpleTooltip.Builder builder = new SimpleTooltip.Builder(this)
				.anchorView(v)
				.gravity(gravity)
				.dismissOnInsideTouch(false)
				.modal(true)
				.animationDuration(2000)
				.animationPadding(SimpleTooltipUtils.pxFromDp(50))
				.contentView(tooltipLayout);

		tooltip = builder.build();
		WheelPicker wheelPicker = (WheelPicker) tooltip.findViewById(R.id.Tooltip_wheelPicker);
		wheelPicker.setData(getList());
		// List position equals the percentage, because the list holds 0 to 100 in order.
		wheelPicker.setSelectedItemPosition(values.getSeekBerProgress());
		wheelPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
			@Override public void onWheelScrolled(int offset) {

			}

			@Override
			public void onWheelSelected(int position) {
				values.setSeekBerProgress(position);
				seekBar.setProgress(position);
				seeekBarText.setText(position+"%");
				ChangeSaveStatus(PagePos,true);
				setSeekBarProgress(values);
			}

			@Override public void onWheelScrollStateChanged(int state) {

			}
		});
		tooltip.show();
	}

	/**
	 * Builds the 101 wheel labels "00" to "100".
	 */
	private List getList(){
		List list = new ArrayList();
		for(int i =0;i<=100;i++){
			list.add(format2LenStr(i));
		}
		return list;
	}


	/**
	 * Pads values below 10 to two digits: 5 gives "05" and 100 stays "100".
	 */
	public static String format2LenStr(int num) {
		return (num < 10) ? "0" + num : String.valueOf(num);
	}


	/**
	 * Start command to the current address; the lamp's reply arrives as message 30.
	 */
	private void sendStartCmd(){
		SendLEDAndAlgaeXorByte.sendStart(ip,WhichDevice);
	}


	/**
	 * Redraws the canvas, then sends the current page's channel values; isSetType is passed
	 * through unchanged.
	 */
	private void sendLight(boolean isSetType) {
		LogUtils.i("---------------sendLight----------\u53d1\u9001\u8c03\u6574\u67d0\u4e00\u65f6\u95f4\u6bb5------->" + data.size());
		initDraw();
		SendLEDAndAlgaeXorByte.sendlightH(PagePos, data, 0, ip,WhichDevice,isSetType);
	}


	@Override
	public void onPageSelected(int position) {
		// A swipe and a tap on a slot image both end up here.
		PagePos = position;
		// While editing, the save button reflects whether the new page has unsaved changes.
		if(isEditor == true){
			TimeRangeText.setTextColor(Color.WHITE);
			if(needsaveing[PagePos]){
				ChangeSaveStatus(PagePos,true);
			}else{
				ChangeSaveStatus(PagePos,false);
			}
		}
		setImageChanged();
		setCurrentItem();
		TimeRangeText.setText(getTimeRangeString(PagePos));
	}


	/**
	 * First parameter is the new slot 0 start, used only on page 0; second is the new length of
	 * the current slot. Lengths after the current slot are clamped so the running total stays
	 * within 1440 minutes.
	 */
	private void reflashTimeRange(int timeFirst,int timerange) {
		if(PagePos == 0)
			this.timeFirst = timeFirst;
		timesrange[PagePos] = timerange;
		LogUtils.i("--------------reflashTimeRange-------------->timeFirst:"+this.timeFirst);
		for(int count = 0,temp = 0;count<6;count++){
			if(count > PagePos){
				// Example: with page 2 set to 600 and the other defaults, totals run 120, 210,
				// 810, 1080 and 1350, so slot 5's 390 is cut to 1440 - 1350 = 90.
				if(temp + timesrange[count]>=1440){
					timesrange[count] = 1440 - temp;
				}
			}
			temp +=timesrange[count];
			temprangeNew[count] = timesrange[count];
		}
		int temp = this.timeFirst;
		// Later slots that end in the same hour as the first start, at or after its minute, are
		// cut to end one minute before it: an end at 05:30 against a 05:30 start loses 1, and
		// 05:45 loses 15 + 1 = 16.
		for(int count =0 ;count<5;count++){
			temp+=temprangeNew[count];
			if(temp >= 1440){
				temp -= 1440;
			}
			if(count > PagePos){
				if(this.timeFirst/60 == temp/60){
					if(this.timeFirst%60 == temp%60){
						temprangeNew[count] -= 1;
					}else if(this.timeFirst % 60 <temp%60){
						temprangeNew[count] -= Math.abs(this.timeFirst % 60 -temp%60)+1;
					}
				}
			}
			
			LogUtils.i("--------------reflashTimeRange-------------->\u7b2c\u56db\u4e2a\u65f6\u95f4\u6bb5:" + "total:" + temp/60+":"+temp%60);
		}

		LogUtils.i("--------------reflashTimeRange-------------->"+temprangeNew[0]+"->"+temprangeNew[1]+"->"+temprangeNew[2]+"->"+temprangeNew[3]+"->"+temprangeNew[4]+"->"+temprangeNew[5]+"->");
		// The new lengths go out now but become timesrange only when reply 0x11 arrives or
		// StartTimer(17) fires.
		SendLEDAndAlgaeXorByte.sendtimerange(this.timeFirst,temprangeNew,ip,WhichDevice);
		StartTimer(17);
	}


	/**
	 * Sets every page's unsaved flag to IsMore, so posi ends with the same value, and updates the
	 * save button to match.
	 */
	private void ChangeSaveStatus(int posi,boolean IsMore){
		if(IsMore){
			for(int  i =0 ;i<needsaveing.length;i++){
				needsaveing[i] = true;
			}
			SaveBt.setImageResource(R.drawable.savetrue);

			SaveText.setTextColor(Color.parseColor("#e8a94f"));
		}else{
			for(int i =0;i<needsaveing.length;i++){
				needsaveing[i]   =false;
			}
			SaveBt.setImageResource(R.drawable.savefalse);
			SaveText.setTextColor(Color.GRAY);
		}
		if(IsMore){
			needsaveing[posi] = true;
			SaveBt.setImageResource(R.drawable.savetrue);

			SaveText.setTextColor(Color.parseColor("#e8a94f"));
		}else{
			needsaveing[posi] = false;
			SaveBt.setImageResource(R.drawable.savefalse);
			SaveText.setTextColor(Color.GRAY);
		}

	}


	/**
	 * Updates the QR string for the changed channel, records the fourth channel of product 1021501
	 * at software 2.5 or lower, and sends the page.
	 */
	private void setSeekBarProgress(LEDChannelValues values) {
		setSeekBarQrcode(values);
		LogUtils.i("-----------------setSeekBarProgress---------------->"+values.toString());
		// 产品码1021501、软件版本2.5及以下且为第四通道时更新本地记录
		if (BCDDecode.mJZZH(BaseUntil.LEDTarget.getChanpingCode()) == 1021501
				&& Float.parseFloat(BaseUntil.LEDTarget.getSoftwareVersions())<=2.5
				&& values.getChannel().equals(ToolUtli.Letter[3])) {
			MyApplication.getOperation().UpdateBMLEDDevice(ToolUtli.getStringTOSub(BaseUntil.LEDTarget.getFacilityName(),1), BaseUntil.LEDTarget.getChanpingCode(), values);
		}else{
			LogUtils.i("-----------------setSeekBarProgress---------------->\u4e0d\u7b26\u5408\u6761\u4ef6");
		}
		sendLight(false);
	}


	/**
	 * Only pages 0 to 4 are applied; any other PagePos leaves QRCodeData unchanged.
	 */
	private void setSeekBarQrcode(LEDChannelValues values) {
		if(PagePos ==0)
			QRCodeData = QrDataUlits.ChangeData(PagePos,QRData,values);
		else if(PagePos ==1)
			QRCodeData = QrDataUlits.ChangeData(PagePos,QRData,values);
		else if(PagePos ==2)
			QRCodeData = QrDataUlits.ChangeData(PagePos,QRData,values);
		else if(PagePos ==3)
			QRCodeData = QrDataUlits.ChangeData(PagePos,QRData,values);
		else if (PagePos == 4)
			QRCodeData = QrDataUlits.ChangeData(PagePos,QRData,values);
		LogUtils.i("-------------QRCodeData--------------->" + QRCodeData);
	}


	/**
	 * Switches between edit and locked mode; it relies on ledAdapter and ledMainHandler existing,
	 * so it must follow their creation.
	 */
	public void setEnabled(boolean Enable) {
		TimeRangeText.setEnabled(Enable);
		SaveBtLayout.setEnabled(Enable);
		initViewSeekBar(false);
		ledAdapter.setEditType(Enable);
		ledAdapter.notifyDataSetChanged();

		if(Enable){
			CurrentTimeLayout.setEnabled(true);
			CurrentHour.setAlpha(1.0f);
			Spot.setAlpha(1.0f);
			CurrentMinute.setAlpha(1.0f);
			DateText.setAlpha(1.0f);
			if (BaseUntil.login_led) {
				led_canvasview.setVisibility(View.VISIBLE);//灯圈
			}
			CurrentTimeLayout.setVisibility(View.VISIBLE);
			TimeRangeText.setTextColor(Color.WHITE);
			// Re-entering edit mode restores the save highlight only when the page still has
			// unsaved changes.
			if(needsaveing[PagePos]){
				SaveBt.setImageResource(R.drawable.savetrue);

				SaveText.setTextColor(Color.parseColor("#e8a94f"));
			}
		}else{
			if (BaseUntil.login_led) {
				led_canvasview.setVisibility(View.GONE);//灯圈
			}
			// Locking cancels the pending clock hide.
			ledMainHandler.removeCallbacks(TimeRun);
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


	private void setCurrentTime() {
		loadTimeLayout.setVisibility(View.GONE);
		// The target stores a 1-based month while Calendar months are 0-based, hence the minus
		// one.
		BaseUntil.timeNow.set(Integer.parseInt(BaseUntil.LEDTarget.getYear()),Integer.parseInt(BaseUntil.LEDTarget.getMonth())-1,
				Integer.parseInt(BaseUntil.LEDTarget.getSun()),
				Integer.parseInt(BaseUntil.LEDTarget.getHour()),
				Integer.parseInt(BaseUntil.LEDTarget.getMinute()),
				Integer.parseInt(BaseUntil.LEDTarget.getSec()));
		// Offset between the phone and lamp clocks: phone 10:00:00 against lamp 09:58:00 gives
		// 120000 ms, which each tick subtracts from the phone's time.
		spaceTime = System.currentTimeMillis() - BaseUntil.timeNow.getTimeInMillis();

		CurrentHour.setText(String.format(Locale.CHINESE,"%02d",BaseUntil.timeNow.get(Calendar.HOUR_OF_DAY)));
		Spot.setText("");
		CurrentMinute.setText(String.format(Locale.CHINESE,"%02d",BaseUntil.timeNow.get(Calendar.MINUTE)));
		DateText.setText((BaseUntil.timeNow.get(Calendar.YEAR) < 10 ? "0" + BaseUntil.timeNow.get(Calendar.YEAR) : BaseUntil.timeNow.get(Calendar.YEAR)) +
				"/" + ((BaseUntil.timeNow.get(Calendar.MONTH) + 1) < 10 ? "0" + (BaseUntil.timeNow.get(Calendar.MONTH) + 1) : BaseUntil.timeNow.get(Calendar.MONTH) + 1) +
				"/" + (BaseUntil.timeNow.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + BaseUntil.timeNow.get(Calendar.DAY_OF_MONTH) : BaseUntil.timeNow.get(Calendar.DAY_OF_MONTH)));

		// After an invalid lamp time the target keeps the fixed fallback time.
		if(BaseUntil.LEDTimeError){
			//时间出错时，默认2000年01月01日。00:00:00
			BaseUntil.LEDTarget.setYear("2000");
			BaseUntil.LEDTarget.setMonth("01");
			BaseUntil.LEDTarget.setSun("01");
			BaseUntil.LEDTarget.setHour("00");
			BaseUntil.LEDTarget.setMinute("00");
			BaseUntil.LEDTarget.setSec("00");
		}

	}


	/**
	 * Highlights the current slot image and moves the ViewPager to PagePos; ViewPager calls
	 * onPageSelected when the page actually changes.
	 */
	public void setImageChanged() {
		for(int i=0 ;i<TimeImage.length;i++){
			if(i == PagePos){
				TimeImage[i].setImageResource(DownImages[i]);
			}else{
				TimeImage[i].setImageResource(UpImages[i]);
			}
		}
		ledViewPager.setCurrentItem(PagePos);
	}

	private void setCurrentItem(){

		for(int i=0;i<diandian.length;i++){
			if(i ==PagePos){
				diandian[i].setImageResource(R.drawable.guide_indicator);
			}else{
				diandian[i].setImageResource(R.drawable.mlsw);
			}
		}
		// Dots are updated even when ledList is still empty.
		if (ledList.size() == 0) {
			return;
		}
		data.clear();
		for (int i = 0; i < ledList.size(); i++) {
			if (Integer.valueOf(ledList.get(i).getTimeType()) == PagePos) {
				for (int j = 0; j < ledList.get(i).getList().size(); j++) {
					if (Integer.valueOf(ledList.get(i).getList().get(j).getTimeType()) == PagePos) {
						data.add(ledList.get(i).getList().get(j));
					}
				}
			}
		}
		LogUtils.i("------------------ledAdapter-------------------->"+ledList.size());
		ledAdapter.notifyDataSetChanged();
	}


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Option results copy the four switch statuses back and refresh their icons.
        if(requestCode == REQUEST_OPTION_CODE){
            if( resultCode == LEDOptionActivity.RESULT_CODE) {
                if( data == null ) return ;
                LEDTarget item = (LEDTarget) data.getSerializableExtra("Item");
                BaseUntil.LEDTarget.setAutoCloudSwitchStatus(item.getAutoCloudSwitchStatus());
                BaseUntil.LEDTarget.setPhaseModeSwitchStatus(item.getPhaseModeSwitchStatus());
                BaseUntil.LEDTarget.setFeedingModeSwitchStatus(item.getFeedingModeSwitchStatus());
                BaseUntil.LEDTarget.setMoonLightSwitchStatus(item.getMoonLightSwitchStatus());
                setOpthionImage();
            }
        } else if( requestCode == REQUEST_RECOMMEND ){
            // A recommended result must have TIME_SLOT * 8 + 40 + SEEKBAR_PROGRESS * TIME_SLOT * 2
            // + 8 characters: 40 + 40 + 40 + 8 = 128 for 5 slots and 4 channels. Otherwise the
            // model error dialog shows; a valid one goes to SyncActivity.
            if( resultCode == RecommendListActivity.RESULT_RECOMMEND_CODE ){
                if (data == null) return;
                final String result = data.getStringExtra("rawResult");
                int QR_CODE_Length =BaseUntil.TIME_SLOT*4*2 + 40 + (BaseUntil.SEEKBAR_PROGRESS)*BaseUntil.TIME_SLOT*2 +8;
                if( result.length() != QR_CODE_Length ){
                    LogUtils.i("-------------REQUEST_QECODE_CODE---------------------------->length=" + QR_CODE_Length);
                    isModelDiolog();
                    return ;
                }
                Intent intent = new Intent(this, SyncActivity.class);
                intent.putExtra("rawResult", result);
                intent.putExtra("QR_CODE", 0);
                startActivityForResult(intent, REQUEST_SYNC_CODE);
            }
        }else if( requestCode == REQUEST_UCF ){
            if( resultCode == LEDCF800Activity.RESULT_UCF_CODE ){
                if( data == null ) return ;
                // The UCF result is decoded the same way as a sync result, and its time block,
                // starting at offset 20, rebuilds the lists.
                String result = data.getStringExtra("rawResult");
                result = QrDataUlits.parseQrData(result);
                newResult= BCDDecode.HexString2Bytes(result);
                QRData=QrDataUlits.DisposeData(newResult);
                QRCodeData=QrDataUlits.QRCodeChange(QRData);
                int len= BaseUntil.TIME_SLOT*4 + (BaseUntil.SEEKBAR_PROGRESS)* BaseUntil.TIME_SLOT;  //时间段协议的长度
                byte[] times=new byte[len];
                System.arraycopy(QRData,20,times,0,len);
                initTimes(times);
            }
        }
        // A separate if chain, so QR and sync results are checked independently of the option,
        // recommend and UCF branches above.
        if( requestCode == REQUEST_QECODE_CODE ){
            if( resultCode == LEDQrcodeScanActivity.RESULT_QECODE_CODE ){
                if( data == null ) return ;
                String result = data.getStringExtra("rawResult");
                int QR_CODE_Length =BaseUntil.TIME_SLOT*4*2 + 40 + (BaseUntil.SEEKBAR_PROGRESS)*BaseUntil.TIME_SLOT*2 +8;
                if( result.length() != QR_CODE_Length ){
                    LogUtils.i("-------------REQUEST_QECODE_CODE---------------------------->length=" + QR_CODE_Length);
                    isModelDiolog();
                    return ;
                }
                Intent intent = new Intent(this, SyncActivity.class);
                intent.putExtra("rawResult",result);
                LogUtils.i("-------------REQUEST_QECODE_CODE---------------------------->" + result.length());
                // The scanner's QR_CODE value is passed through to SyncActivity, defaulting to 0.
                intent.putExtra("QR_CODE", data.getIntExtra("QR_CODE", 0));
                startActivityForResult(intent, REQUEST_SYNC_CODE);
            }
        }else if( requestCode == REQUEST_SYNC_CODE ){
            if( resultCode == SyncActivity.RESULT_SYNC_CODE ){
                if( data == null ) return ;
               // Bytes from SyncActivity replace QRData and the QR string; initTimes then rebuilds
               // the schedule from offset 20.
               newResult=  data.getByteArrayExtra("rawResult");
               QRData=QrDataUlits.DisposeData(newResult);
               QRCodeData=QrDataUlits.QRCodeChange(QRData);
                int len= BaseUntil.TIME_SLOT*4 + (BaseUntil.SEEKBAR_PROGRESS)* BaseUntil.TIME_SLOT;
                byte[] times=new byte[len];
                System.arraycopy(QRData,20,times,0,len);
                initTimes(times);
                ToastUtils.showToast(this,getResources().getString(R.string.Synchronized_success),Toast.LENGTH_LONG);
            }
        }else if( requestCode == REQUEST_A200 ){
            if( resultCode == LEDA200Activity.RESULT_A200 ){
                changeA200Type_Main();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // An open value tooltip is closed before leaving.
        if( tooltip != null && tooltip.isShowing() ){
            tooltip.dismiss();
        }
        // In sync mode while editing, the screen waits for start before finishing, as the home
        // button does.
        if( syncTag ) {
            LogUtils.i("---------onKeyDown-----A");
            if( isEditor ){
                LogUtils.i("---------onKeyDown-----C");
                sendStartCmd();
                StartTimer(0x98);
            }else{
                LogUtils.i("---------onKeyDown-----D");
                finish();
            }
        }else{
            finish();
        }
    }



    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.i("----SendXorByte---------------onRestart------>");
    }


    @Override
    protected void onResume() {
        super.onResume();
                // Registers this activity with the shared network receiver and send timer,
                // restarts the clock tick, and requests fresh lamp data unless the pairing popup
                // is open, in which case CURRENT_ACTIVITY names the popup instead.
                BaseUntil.reciver.setmListener(this);
                sendTimerUtils.setmListener(this);
                LogUtils.i("--------SendXorByte------------------>onResume");
                isMoonlight = false;
                init_Timer();
                if( matching_Popup!=null&&matching_Popup.isShowing()){
                    BaseUntil.CURRENT_ACTIVITY="Matching_piar_Popup";
                }else{
                    BaseUntil.CURRENT_ACTIVITY="LEDMainActivity";
                    BaseUntil.CURRENT_ACTIVITY_ACTUAL=this;
                    SendLEDAndAlgaeXorByte.sendReadLEDDataCmd(BaseUntil.LEDTarget.getAddress(),WhichDevice);
                }
    }



    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i("--------SendXorByte------------------>onStop");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the update flag stops the tick task from posting before the timer itself is
        // cancelled.
        BaseUntil.LEDTarget.setIsUpdate(false);
        stopTime();
    }


    /**
     * 实现网络监听的接口回调
     */
    @Override
    public void haveNetwork(int type, String name) {
        // A network change requests the lamp data again; the name is only shown when it is present
        // and not empty.
        if( name != null && !name.equals("") ){
            ToastUtils.showToast(this, getResources().getString(R.string.Connection_successful) + name, Toast.LENGTH_LONG);
        }
        SendLEDAndAlgaeXorByte.sendReadLEDDataCmd(BaseUntil.LEDTarget.getAddress(),WhichDevice);
    }


    /**
     * 监听到没有网络，直接退出页面
     */
    @Override
    public void noNetwork() {
        // Without a network the screen closes.
        Switching_WiFi = false;
        finish();
    }

    /**
     * Error dialog shown when a QR or recommended result has the wrong length for this lamp.
     */
    public void isModelDiolog() {
        Error_Popup ep=new Error_Popup(this, R.layout.aq_error_dialog);
        ep.setmShowListener((v)->{
            TextView title_tv=v.findViewById(R.id.title);
            TextView Aq_error_content=v.findViewById(R.id.Aq_error_content);
            title_tv.setTextSize(20);
            title_tv.setTextColor(Color.RED);
            title_tv.setText(R.string.feeder_Notice);
            Aq_error_content.setText(R.string.title_Model);
            v.findViewById(R.id.aq_error_ok).setOnClickListener((view)->{
                ep.dismiss();
            });
        });
        ep.showDialogWindow();
    }



    /**
     * 调用画图的方法
     */
    private void initDraw() {
        // Draws only when the canvas exists; the drawing is given all slots and the current page.
        if( BaseUntil.login_led ){
            if( led_canvasview == null ) return ;
            LogUtils.i("----------------->>ledList=" + ledList.size());
            led_canvasview.setData(ledList, 100, 20, BaseUntil.TIME_SLOT, BaseUntil.SEEKBAR_PROGRESS, PagePos);
            led_canvasview.invalidate();
        }
    }


    @Override
    public void StartSeekBar(LEDChannelValues v) {
        // A finished slider move from the adapter goes through the same path as a wheel selection.
        setSeekBarProgress(v);
    }


    @Override
    public void UpdateSeekBarDate(LEDChannelValues v) {
        // Only logs the change; the value is applied elsewhere.
        LogUtils.i("-----------UpdateSeekBarDate---------------->"+v.toString());
        LogUtils.i("-----------UpdateSeekBarDate---------------->"+ledList.get(0).getList().get(0).getSeekBerProgress());
    }


    @Override
    public void onProgressChanged(boolean SeekBarTAG) {
        // Only a change reported as true marks the pages unsaved.
        if( SeekBarTAG ) {
            ChangeSaveStatus(PagePos, true);
            LogUtils.i("------------标记用户数据--------------->"+ledList.toString());
        }
    }


    @Override
    public void onTextListener(View view, SeekBar seekbar, TextView seekbarText, LEDChannelValues data) {
        // Tapping a channel's value text opens the wheel tooltip above it.
        PopupDialog(view,Gravity.TOP,seekbar,data,seekbarText);
    }


    /**
     * Shows the time error dialog.
     */
    private void TipsDialog() {
        // An open dialog is dismissed first, so only one error dialog shows at a time; it cannot
        // be cancelled by touch or back.
        if( this.exitdialog!= null ){
            this.exitdialog.dismiss();
            this.exitdialog=null;
        }
        this.exitdialog= new BaseDialog.Builder(this, R.layout.login_dialog, true, (v)->{
                    Button sure = v.findViewById(R.id.sure);
                    TextView tips = v.findViewById(R.id.tips);
                    TextView message = v.findViewById(R.id.message);
                    tips.setText(getResources().getString(R.string.ERROR));
                    message.setText(getResources().getString(R.string.led_time_er));
                    sure.setOnClickListener((View vv)->{
                        this.exitdialog.dismiss();
                    });
                }).create();
        Window mWindow = this.exitdialog.getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setAttributes(mParams);
        this.exitdialog.setCanceledOnTouchOutside(false);
        this.exitdialog.setCancelable(false);
        this.exitdialog.show();
    }



    /**
     * 设置数据实体
     */
    private void setLedList() {
        LogUtils.i("-------------------------setLedList-数据装---->");
        LogUtils.i("-------------------------setLedList-数据装---->");
        LogUtils.i("-------------------------setLedList-数据装---->");
        // After the slot times change, every slot and channel gets the new range text and its
        // index and name again, and the two-channel products keep channels from C onward at 0.
        for (int i = 0; i < ledList.size(); i++) {
            LEDTimeChannelValues bean = ledList.get(i);
            bean.setTimeType(i+"");
            bean.setTimeValues(getTimeRangeString(i));
            for (int j = 0; j < ledList.get(i).getList().size(); j++) {
                LEDChannelValues bin = ledList.get(i).getList().get(j);
                bin.setTimeValues(getTimeRangeString(i));
                if( (BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE)==1020401L||BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE)==1021901L) && (j >= 2) ) {
                    bin.setSeekBerProgress(0);
                    bin.setTimeType(i + "");
                    bin.setChannel(ToolUtli.Letter[j]);
                    bin.setChannelColor(getLedTypeA200(j));
                }else{
                    bin.setTimeType(i + "");
                    bin.setChannel(ToolUtli.Letter[j]);
                    bin.setChannelColor(getLedTypeA200(j));
                }
            }
        }
        initDraw();
    }


    /**
     * Handles the command replies from the device.
     */
    private void functionCmd(int msg) {
        // Applies a command's result, either from a reply or from StartTimer's timeout; the cases
        // are hex values of the decimal handler cases.
        switch (msg & 0xff) {
            case 0x03: //同步灯时间的回复
                try{
                    BaseUntil.LEDTarget.setSyncTag(false);
                    ToastUtils.showToastLong(this, getResources().getString(R.string.Set_success));
                    // Copies the time the user picked, kept since the picker closed, into the
                    // target with seconds set to 0.
                    BaseUntil.LEDTarget.setYear(year);
                    BaseUntil.LEDTarget.setMonth(month);
                    BaseUntil.LEDTarget.setSun(day);
                    BaseUntil.LEDTarget.setHour(hour);
                    BaseUntil.LEDTarget.setMinute(minute);
                    BaseUntil.LEDTarget.setSec("0");
                    setCurrentTime();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 0x11: //设置时间段的回复
                try {
                    Log.e("LEDMainActivity", "接收到设置时间段的回复------>例如(7:00-8:30)");
                    for (int i = 0; i < 6; i++) {
                        // The proposed lengths become the real ones now that the lamp has
                        // confirmed, with negatives turned into 0.
                        this.timesrange[i] = this.temprangeNew[i] < 0 ? 0 : this.temprangeNew[i];
                    }
                    BaseUntil.LEDTarget.setTimesrange(this.timesrange);
                    BaseUntil.LEDTarget.setTimeState(true);
                    TimeRangeText.setText(getTimeRangeString(PagePos));
                    // The QR string gets the new times so the scanner sees them.
                    QRCodeData= QrDataUlits.ChangeQrTime(timeFirst,timesrange,QRData);
                    if (isEditor ) {
                        TimeRangeText.setTextColor(Color.WHITE);
                    }
                    setLedList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 0x1c: //保存参数
                try {
                    Log.e("LEDMainActivity", "接收到保存五个时间段亮度的回复");
                    ChangeSaveStatus(PagePos, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 0x1F: //状态返回 OFF
                try {
                    // The off reply grays flash and cloud, sets the switch to ON and ends edit
                    // mode.
                    CurrentTimeLayout.setVisibility(View.VISIBLE);
                    Log.e("LEDMainActivity", "接收到关闭命令的回复");
                    ToastUtils.showToast(this,getResources().getString(R.string.Equipment_has_been_shut_down),Toast.LENGTH_LONG);
                    isFlash = false;
                    FlashBt.setImageResource(R.drawable.flashfalse);
                    FlashText.setTextColor(Color.GRAY);
                    isShowStateIMG.setVisibility(View.GONE);
                    LogUtils.i("----OFF图标------------------->" + " 0x1f");
                    isCloud = false;
                    CloudBt.setImageResource(R.drawable.cloudfalse);
                    CloudText.setTextColor(Color.GRAY);
                    isSwitch = true;
                    SwitchBt.setImageResource(R.drawable.switchdown);
                    SwitchText.setText(R.string.ON);
                    SwitchText.setTextColor(Color.WHITE);
                    ledlock.setImageResource(R.drawable.lockfalse);
                    isEditor = false;
                    LogUtils.i("------ABCDEFGHJK----------------------列表被改变---->");
                    // TITLE_SITE is 1 without Matching and 0 with it: without Matching and with
                    // Sleep time Recommend is at 4, DEMO at 0 and Options at 3; with Matching LED
                    // options is at 5, DEMO at 1 and Options at 4.
                    int SLEEP_SITE = 0;
                    if( !isShowSleep )  SLEEP_SITE = 1;
                    int TITLE_SITE = 1;
                    if( (BCDDecode.mJZZH(LEDAPPOINTTYPE)>=1010101L&&BCDDecode.mJZZH(LEDAPPOINTTYPE)<=1019999L) ){
                        titlePopup.cleanAction(5);
                        titlePopup.addAction(new ActionItem(this, R.string.LED_Options, R.drawable.led_dengju_hui, android.R.color.darker_gray), 5);
                        TITLE_SITE=0;
                    }else {
                        titlePopup.cleanAction(4-SLEEP_SITE);
                        titlePopup.addAction(new ActionItem(this, R.string.led_Luminance_value_Recommend, R.drawable.led_recommend_hui, android.R.color.darker_gray), 4-SLEEP_SITE);
                    }
                    titlePopup.cleanAction(1-TITLE_SITE);
                    titlePopup.addAction(new ActionItem(this, R.string.DEMO, R.drawable.demofalse, android.R.color.darker_gray), 1-TITLE_SITE);
                    titlePopup.cleanAction(4-TITLE_SITE-SLEEP_SITE);
                    titlePopup.addAction(new ActionItem(this, R.string.Options, R.drawable.optionfalse, android.R.color.darker_gray),4-TITLE_SITE-SLEEP_SITE);
                    setEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 0x1E://start命令
                try {
                    Log.e("LEDMainActivity", "接收到Start命令的回复");
                    // A running demo closes when the lamp confirms start.
                    if (demo_Popup!=null&&demo_Popup.isShowing()) {
                        demo_Popup.dismiss();
                        BaseUntil.CURRENT_ACTIVITY="LEDMainActivity";
                    }
                    CurrentTimeLayout.setVisibility(View.VISIBLE);
                    isFlash = false;
                    FlashBt.setImageResource(R.drawable.flash);
                    FlashText.setTextColor(Color.WHITE);
                    isShowStateIMG.setVisibility(View.GONE);
                    LogUtils.i("----OFF图标------------------->" + " 0x1e: //start命令");
                    isCloud = false;
                    CloudBt.setImageResource(R.drawable.cloud);
                    CloudText.setTextColor(Color.WHITE);
                    isSwitch = false;
                    SwitchBt.setImageResource(R.drawable.switchtrue);
                    SwitchText.setText(R.string.OFF);
                    SwitchText.setTextColor(Color.parseColor("#e8a94f"));
                    // Same index rules as the off case, but TITLE_SITE starts at 0 and becomes 1
                    // without Matching; the items come back in white.
                    int SLEEP_SITE = 0;
                    if( !isShowSleep )  SLEEP_SITE = 1;
                    LogUtils.i("------ABCDEFGHJK----------------------列表被改变---->");
                    int TITLE_SITE = 0;
                    if( (BCDDecode.mJZZH(LEDAPPOINTTYPE)>=1010101L&&BCDDecode.mJZZH(LEDAPPOINTTYPE)<=1019999L) ){
                        titlePopup.cleanAction(5);
                        titlePopup.addAction(new ActionItem(this, R.string.LED_Options, R.drawable.led_dengju, android.R.color.white), 5);
                    }else {
                        titlePopup.cleanAction(4-SLEEP_SITE);
                        titlePopup.addAction(new ActionItem(this, R.string.led_Luminance_value_Recommend, R.drawable.led_recommend_white, android.R.color.white), 4-SLEEP_SITE);
                        TITLE_SITE=1;
                    }
                    titlePopup.cleanAction(1-TITLE_SITE);
                    titlePopup.addAction(new ActionItem(this, R.string.DEMO, R.drawable.demo, android.R.color.white), 1-TITLE_SITE);
                    titlePopup.cleanAction(4-TITLE_SITE-SLEEP_SITE);
                    titlePopup.addAction(new ActionItem(this, R.string.Options, R.drawable.option, android.R.color.white),4-TITLE_SITE-SLEEP_SITE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 0x98:
                /**
                 * 结束和退出判断逻辑
                 */
                ledlock.setImageResource(R.drawable.locktrue);
                isEditor = false;
                isFinish = false;
                BaseUntil.LEDTarget.setIsUpdate(false);
                finish();
                break;
        }
    }


    /**
     * 发送定时器
     */
    private void StartTimer(int cmd) {
        // Does nothing unless syncTag is on, so outside sync mode only the lamp's replies apply
        // results.
        LogUtils.i("-------------保存进度条按钮------------------->" + syncTag);
        if (!syncTag) return;
        LogUtils.i("-------------保存进度条按钮------------------->" + syncTag);

        if (sendtimer == null) {
            sendtimer = new Timer();
        }
        boolean taskPending = sendtask != null;
        // Only the latest command fires: a pending task is cancelled before the new one is
        // created.
        if (sendtask != null) {
            sendtask.cancel();
            sendtask = null;
        }
        if (sendtimer != null && sendtask == null) {
            sendtask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 153;
                    msg.arg1 = cmd;
                    ledMainHandler.sendMessage(msg);
                }
            };
            // The progress dialog opens only when no task was pending. If it is dismissed while
            // cmd is 152, isFinish is cleared and the send is stopped.
            if (!taskPending) DialogUtils.startProgressDialog(this, () -> {
                if (cmd == 152) {
                    LogUtils.i("-----startProgressDialog------------------>A");
                    isFinish = false;
                    StopTimer();
                }
            });
        }
        // The task fires once, six seconds later, and posts message 153 with the command.
        sendtimer.schedule(sendtask, 6000);
    }


    /**
     * 停止发送定时器
     */
    private void StopTimer() {
        // Also run by the 153 case before functionCmd, so results apply with the timer already
        // gone; the next StartTimer creates a new Timer because a cancelled one cannot schedule.
        DialogUtils.stopProgressDialog();
        sendTimerUtils.stopSend();
        if (sendtimer != null) {
            sendtimer.cancel();
            sendtimer = null;
        }
        if (sendtask != null) {
            sendtask.cancel();
            sendtask = null;
        }
    }


    /**
     * Returns true at most once every 3000 ms and then records the time; lastClickTime starts at
     * 0, so the first tap passes.
     */
    public boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= 3000) {
            flag = true;
            lastClickTime = curClickTime;
        }
        return flag;
    }


    /**
     * 获取开始或结束时间点（以分钟计）
     */
    private float getFirstAndLastTime(int position, int optType) {
        // Goes through two-digit strings and back to a float, so the result is the minute of day
        // itself: with the defaults slot 0's start is 330 and slot 4's end is 1380.
        String[] timesTpoints = new String[2];
        int startTime = getStartTime(position);
        if (startTime >= 24 * 60) {
            startTime = startTime - 24 * 60;
        }
        int totalTime = startTime + timesrange[position];
        if (totalTime >= 24 * 60) {
            totalTime = totalTime - 24 * 60;
        }
        if (optType == 0) {
            timesTpoints[0] = String.format(Locale.CHINESE, "%02d", startTime / 60);
            timesTpoints[1] = String.format(Locale.CHINESE, "%02d", startTime % 60);
        } else {
            timesTpoints[0] = String.format(Locale.CHINESE, "%02d", totalTime / 60);
            timesTpoints[1] = String.format(Locale.CHINESE, "%02d", totalTime % 60);
        }
        LogUtils.i("--------------getFirstAndLastTime-------------->" + timesTpoints[0] + ":" + timesTpoints[1]);
        return Float.parseFloat(timesTpoints[0]) * 60 + Float.parseFloat(timesTpoints[1]);
    }


    /**
     * Only the selected page matters; scroll progress is not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void Timeout(int position) {

    }


    private void PopupVideoDialog(View viewBtn, int position) {

    }


    /**
     * 初始化View的seekBar
     */
    private void initViewSeekBar(boolean isPower) {

    }
}
