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

public class LEDMainActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, NetworkToolsBroadCastReciver.MonitoringNetwork, sendTimerUtils.RequestTimeout, LEDMainAdapter.LEDSeekBarListener {

    private final String TAG = "LEDMainActivity";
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
    private final ImageView[] mOptionImage = new ImageView[4];
    private RelativeLayout loadTimeLayout;
    private RelativeLayout CurrentTimeLayout;
    private CanvasView led_canvasview;

    /*---------------------------------界面UI操作控件--------------------------------------*/
    private TextView TimeRangeText, CurrentHour, CurrentMinute, Spot;
    private Timer timer;
    private String year, month, day, hour, minute;
    private LEDMainAdapter ledAdapter;
    private RecyclerView ledRecycler;
    private ImageView[] diandian;    //保存指引圆点
    private ViewPager ledViewPager;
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

    public String ip = "255.255.255.255";
    private boolean syncTag;
    private SharedPreferences sp;    //切换A200ABC
    private SharedPreferences ledsp;    //控制LED同步
    private Calendar c = Calendar.getInstance();
    private int DormancyStartTime, DormancyEndTime, Timei;
    public static final int REQUEST_OPTION_CODE = 1, REQUEST_QECODE_CODE = 2, REQUEST_SYNC_CODE = 3, REQUEST_A200 = 4, REQUEST_RECOMMEND = 5, REQUEST_UCF = 6;
    public static Handler ledMainHandler;
    private final static int TIMESTRING = 100;    // 时间字符串
    private List<LEDChannelValues> data = new ArrayList<>();
    private List<LEDTimeChannelValues> ledList = new ArrayList<>();
    private LedTypeA200 ledTypeA200 = null;
    private TextView softwareVersions;    //软件版本号

    private ImageView[] TimeImage = new ImageView[5];
    private int[] timesrange = new int[6];
    private int[] temprangeNew = new int[6];
    private Boolean[] needsaveing = new Boolean[5];

    private int[] DownImages = {R.drawable.dawndown, R.drawable.sundown, R.drawable.daydown, R.drawable.duskdown, R.drawable.nightdown};
    private int[] UpImages = {R.drawable.dawn, R.drawable.sun, R.drawable.day, R.drawable.dusk, R.drawable.night};
    public static String QRCodeData;
    public static byte[] QRData;
    private boolean isFinish = false, isEditor = false, isSwitch = false, isCloud = false, isFlash = false, isMoonlight = false, isVideo = false;
    private TimerTask sendtask;
    private Timer sendtimer;
    private int PagePos = 0;
    public static final int QR_CODE0 = 0;
    public static final int QR_CODE1 = 1;
    /*分类时间*/
    private int timeFirst;

    private boolean isShowSleep = true;
    private boolean isSeelp;
    private int isSeelpCmd = 0;
    private boolean showcamera = false;
    private ImageView dormancyView, isShowStateIMG, isShowStartOFF;
    private Runnable TimeRun, VideoRun;
    private long ShowTime;
    private boolean isLedLock = false;
    private ImageView ledlock, clockImage;    //自动锁定按钮
    private int WhichDevice = 0;    //判断进入哪个界面

    public static String LEDAPPOINTTYPE = "";
    public static byte[] newResult;
    private ImageView VideoCameraBT;    /*监控传送门*/
    private long spaceTime;
    private Button mTestLightA, mTestLightB, mTestLightC, mTestLightD, mTestLightE, mTestLightF, mTestLightG, mTestLightRG;
    private Button mTestLightAll;
    private Button mTestLightClear;
    private Demo_Popup demo_Popup;
    private Matching_piar_Popup matching_Popup;
    private boolean Switching_WiFi = true;
    private int timeChannel = 0;
    private int lampChannel = 0;
    private boolean isCNOrUS = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; requesting a window feature after content is added
        // throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);    // 隐藏标题
        setContentView(R.layout.led_activity_main_xhdipi);
        LanguageUtil.isLanguageChanged(LEDMainActivity.this, WelcomZetlightMainActivity.class);
        int language = BaseMethods.isLanguage(LEDMainActivity.this);
        // Only language codes 1, 2 and 3 set isCNOrUS; any other value leaves it false.
        if (language == 1 || language == 2 || language == 3) {
            isCNOrUS = true;
        }
        sp = getSharedPreferences("chooseledtype", Context.MODE_PRIVATE);
        WhichDevice = getIntent().getIntExtra(BaseUntil.HomeToActivity, 0);
        // The launching intent must carry a LEDTarget under "Itme"; without it the next line
        // throws a NullPointerException.
        BaseUntil.LEDTarget = (LEDTarget) getIntent().getSerializableExtra("Itme");
        BaseUntil.LEDTarget.setIsUpdate(false);
        // Order matters: bingListener posts to ledMainHandler, so the handler has to be set up
        // before the listeners are bound.
        init_handler();
        initView();
        bingListener();

    }

    private long lastClickTime = 0;
    private final int MIN_CLICK_DELAY_TIME = 3000;

    private void initView() {
        ledsp = getSharedPreferences("name", Context.MODE_PRIVATE);
        syncTag = ledsp.getBoolean("LEDsync", false);
        // With sync on, commands go to the broadcast address so every light receives them;
        // otherwise only this device's address is used.
        ip = syncTag ? "255.255.255.255" : BaseUntil.LEDTarget.getAddress();
        LEDAPPOINTTYPE = BaseUntil.LEDTarget.getChanpingCode();    //全局变量
        LogUtils.i("--------10进制数据------------------->" + BaseUntil.LEDTarget.getChanpingCode());
        LogUtils.i("--------10进制数据------------------->" + LEDAPPOINTTYPE);
        titleTv = findViewById(R.id.LEDTitleText);
        // A user-given name takes precedence over the facility name.
        if (BaseUntil.LEDTarget.getChangeName() != null) {
            titleTv.setText(BaseUntil.LEDTarget.getChangeName());
        } else {
            titleTv.setText(BaseUntil.LEDTarget.getFacilityName());
        }
        // led_canvasview is only looked up when login_led is set, so it stays null otherwise.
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
        BaseUntil.TIME_SLOT = BaseUntil.LEDTarget.getLed_device_time();
        BaseUntil.SEEKBAR_PROGRESS = BaseUntil.LEDTarget.getLed_device_passageway();
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        // Four or fewer channels, or any tablet, get a fixed list with scrolling switched off.
        if (BaseUntil.SEEKBAR_PROGRESS <= 4) {
            layoutManager.setScrollEnabled(false);
        }
        //pad处理
        else if (ToolUtli.isPad(this)) {
            layoutManager.setScrollEnabled(false);
        }
        ledRecycler.setLayoutManager(layoutManager);

        // Equals TIME_SLOT * (4 + SEEKBAR_PROGRESS) - 40; e.g. TIME_SLOT 6 and SEEKBAR_PROGRESS 5
        // give 24 + 30 - 40 = 14.
        BaseUntil.mMark = BaseUntil.TIME_SLOT * 4 + BaseUntil.SEEKBAR_PROGRESS * BaseUntil.TIME_SLOT - 40;
        LogUtils.i("LEDMainActivity进入主界面-------->LEDMainActivity------>BaseUntil.TIME_SLOT=" + BaseUntil.TIME_SLOT);
        LogUtils.i("LEDMainActivity进入主界面-------->LEDMainActivity------>BaseUntil.SEEKBAR_PROGRESS=" + BaseUntil.SEEKBAR_PROGRESS);
        LogUtils.i("LEDMainActivity进入主界面-------->LEDMainActivity------>BaseUntil.mMark=" + BaseUntil.mMark);

        ledList.addAll(BaseUntil.LEDTarget.getLEDTCV());
        // Collects the channel values for the first page (PagePos 0); both the time group and each
        // channel entry must match. A non-numeric time type makes parseInt throw
        // NumberFormatException.
        for (int i = 0; i < ledList.size(); i++) {

            if (Integer.parseInt(ledList.get(i).getTimeType()) == PagePos) {
                for (int j = 0; j < ledList.get(i).getList().size(); j++) {
                    if (Integer.parseInt(((LEDChannelValues) ledList.get(i).getList().get(j)).getTimeType()) == PagePos) {
                        data.add((LEDChannelValues) ledList.get(i).getList().get(j));
                    }
                }
            }
        }
        LogUtils.i("----------控件的高度大小--------------------->" + ToolUtli.getScreenSize(this)[1]);
        //确定控件的宽、高模式(UNSPECIFIED)和大小(0)
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        dawnImage.measure(widthSpec, heightSpec);
        int measuredHeight = dawnImage.getMeasuredHeight();
        LogUtils.i("----------控件的高度大小--------------------->" + measuredHeight + "---->" + dawnImage.getHeight());
        // Height left for the channel bars is screen height minus 50dp minus the icon; e.g. 1920
        // px screen, 150 px for 50dp at density 3, and a 200 px icon leave 1570 px.
        measuredHeight = ToolUtli.getScreenSize(this)[1] - ToolUtli.dip2px(this, 50) - measuredHeight;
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
        // First period start in minutes after midnight: 5 * 60 + 30 = 330, i.e. 05:30.
        timeFirst = 5 * 60 + 30;
        // These six durations add up to 1440, the minutes in a day (120 + 90 + 300 + 270 + 270 +
        // 390).
        timesrange[0] = 120;
        timesrange[1] = 90;
        timesrange[2] = 300;
        timesrange[3] = 270;
        timesrange[4] = 270;
        timesrange[5] = 390;

        // Needs timesrange filled first, so this call must stay after the assignments above.
        TimeRangeText.setText(getTimeRangeString(PagePos));
        // Boolean array slots start as null; they are set to false here so later unboxing does not
        // throw.
        for (int i = 0; i < needsaveing.length; i++) {
            needsaveing[i] = false;
        }

        indexLayout = findViewById(R.id.indexLayout);
        group = findViewById(R.id.ll_viewGroup);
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
        // Fragment order must match TimeImage, UpImages and DownImages (dawn, sun, day, dusk,
        // night), since all four are indexed by the same page position.
        frgList.add(dawnFragment);
        frgList.add(sunFragment);
        frgList.add(dayFragment);
        frgList.add(duskFragment);
        frgList.add(nightFragment);
        ledViewPager.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), frgList));
        ledViewPager.setOnPageChangeListener(this);
        // A limit of 5 covers every page, so no period fragment is destroyed while the user swipes
        // between them.
        ledViewPager.setOffscreenPageLimit(5);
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
        // Hides the current time panel when run after its delay.
        TimeRun = () -> {
            LogUtils.i("----------TimeRun--------------------->isFastClick= 3秒时间以过");
            CurrentTimeLayout.setVisibility(View.GONE);    //隐藏时间传送门
        };
    }

    private void bingListener() {
        // Returning false leaves the touch to the ViewPager, so swiping still works.
        ledViewPager.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // VideoCameraBT is only touched when showcamera is set. A press cancels any
                // pending hide so the button stays visible while the finger is down.
                if (showcamera) {    //显示监控传送门
                    if (!VideoCameraBT.isShown()) {
                        VideoCameraBT.setVisibility(View.VISIBLE);
                    }
                    ledMainHandler.removeCallbacks(VideoRun);
                }
                LogUtils.i("ActivityABCD-----");
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                LogUtils.i("ActivityABCDEFG-----");
                // Each release restarts the 3000 ms countdown for VideoRun.
                ledMainHandler.postDelayed(VideoRun, 3000);
            }
            return false;
        });
    }}
