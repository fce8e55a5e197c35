package com.dradador.led.viewpager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradador.R;
import com.dradador.led.LEDMainTestActivity;
import com.dradador.led.adapter.LEDMainAdapter;
import com.dradador.led.entiny.LEDChannelValues;
import com.dradador.led.entiny.LEDMainDeviceData;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.entiny.LEDTimeChannelValues;
import com.dradador.led.entiny.LedTypeA200;
import com.dradador.led.view.Pupop.Demo_Popup;
import com.dradador.led.view.Pupop.Matching_piar_Popup;
import com.dradador.led.viewpager.fragment_adapter.FragmentPagerAdapter;
import com.dradador.utlis.BaseDialog;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.view.LedView.CanvasView;
import com.dradador.view.simpleTooltip.SimpleTooltip;
import com.dradador.view.titlePopup.TitlePopup;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * LED main screen fragment: binds the views, sets the listeners and loads the device data.
 */
public class LEDMainFragment extends Fragment implements View.OnClickListener , ViewPager.OnPageChangeListener,LEDMainAdapter.LEDSeekBarListener,FragmentPagerAdapter.UpdateAble {
    private final String TAG = LEDMainFragment.class.getSimpleName();
    public static final int REQUEST_OPTION_CODE = 0x01;
    public static final int REQUEST_QECODE_CODE = 0x02;
    public static final int REQUEST_SYNC_CODE = 0x03;
    public static final int REQUEST_A200 = 0x04;
    public static final int REQUEST_RECOMMEND = 0x05;
    public static final int REQUEST_UCF = 0x06;
    public static final String URL = "URL";
    private static String day;
    private static String hour;
    private static boolean isSeelp;
    private static String minute;
    private static String month;
    private static String year;
    private LEDMainTestActivity activity;
    private LinearLayout mTestLinear;
    private TextView mTestPower;
    private Button mTestLightA;
    private Button mTestLightB;
    private Button mTestLightC;
    private Button mTestLightD;
    private Button mTestLightE;
    private Button mTestLightF;
    private Button mTestLightG;
    private Button mTestLightRG;
    private Button mTestLightAll;
    private Button mTestLightClear;
    /**
     * Starts as the IPv4 limited broadcast address.
     */
    public String ip = "255.255.255.255";
    private final int WhichDevice = 0;
    private boolean isFinish;
    private boolean isSwitch;
    private boolean isCloud;
    private boolean isFlash;
    private boolean isMoonlight;
    private boolean isEditor;
    private ImageView SwitchBt;
    private RelativeLayout SwitchBtLayout;
    private ImageView FlashBt;
    private RelativeLayout FlashBtLayout;
    private TextView SwitchText;
    private ImageView CloudBt;
    private RelativeLayout CloudBtLayout;
    private TextView CloudText;
    private ImageView SaveBt;
    private RelativeLayout SaveBtLayout;
    private TextView SaveText;
    private TextView FlashText;

    private ImageView OptionImage1;
    private ImageView OptionImage2;
    private ImageView OptionImage3;
    private ImageView OptionImage4;
    private ImageView OptionImage5;

    private RecyclerView ledRecycler;
    private LEDMainAdapter ledAdapter;

    private TextView TimeRangeText;

    private ImageView led_num_image;
    private SharedPreferences sp;
    private SharedPreferences ledsp;

    private final ImageView[] mOptionImage = new ImageView[5];//导航控制按钮
    private final List<LEDChannelValues> data = new ArrayList<>();
    private List<LEDTimeChannelValues> ledList = new ArrayList<>();
    private final ArrayList<Integer> frgList = new ArrayList<>();

    private CanvasView led_canvasview;
    private LedTypeA200 ledTypeA200 = null;

    private TextView CurrentHour;
    private TextView CurrentMinute;
    private TextView DateText;
    private TextView Spot;
    private ImageView dawnImage;
    private ImageView sunImage;
    private ImageView dayImage;
    private ImageView duskImage;
    private ImageView nightImage;
    private RelativeLayout CurrentTimeLayout;
    private LinearLayout optionImageLinear;
    private RelativeLayout indexLayout;
    private final ImageView[] TimeImage = new ImageView[5];
    /**
     * Six entries, and the refresh runnable reads index timesrange.length - 2.
     */
    private final int[] timesrange = new int[6];
    private final int[] temprangeNew = new int[6];

    private ViewPager ledViewPager;
    private LinearLayout group;
    private ImageView[] diandian;
    private LEDTarget mLEDTarget = new LEDTarget();

    private BaseDialog exitdialog;
    private Demo_Popup demo_Popup;

    /**
     * Boolean array elements start as null, so unboxing one before it is assigned throws.
     */
    private final Boolean[] needsaveing = new Boolean[5];


    private RelativeLayout loadTimeLayout;
    private RelativeLayout gradientLayout;
    private TextView gradientTimeText;


    /**
     * Both image arrays follow the order dawn, sun, day, dusk, night, matching the five TimeImage
     * slots.
     */
    private final int[] DownImages = {R.drawable.dawndown, R.drawable.sundown, R.drawable.daydown, R.drawable.duskdown, R.drawable.nightdown};
    private final int[] UpImages = {R.drawable.dawn, R.drawable.sun, R.drawable.day, R.drawable.dusk, R.drawable.night};

    private static final int TIMESTRING = 100;
    private int PagePos;

    private ImageView VideoCameraBT;

    private ImageView clockImage;
    private ImageView ledlock;
    private LEDMainDeviceData mMainDeviceData;

    private boolean isShowSleep = true;
    public int TIME_SLOT = 0;//编辑的灯的定时时间点的数量
    public int SEEKBAR_PROGRESS = 4;//编辑的灯的通道数量
    private int isSeelpCmd = 0;
    private ImageView isShowStateIMG;
    private ImageView isShowStartOFF;
    private ImageView led_connection;
    private SimpleTooltip tooltip;
    private TextView softwareVersions;

    private ImageView dormancyView;
    private int DormancyStartTime;
    private int DormancyEndTime;

    private TitlePopup titlePopup;
    private Matching_piar_Popup matching_Popup;
    private final boolean showcamera = false;
    private boolean isLedLock = false;

    /**
     * One shared Calendar is reset on every 100 ms tick instead of creating a new one.
     */
    private final Calendar c = Calendar.getInstance();

    private final boolean Switching_WiFi = true;
    private final boolean isVideo = false;

    private Timer sendtimer;
    private final int timeChannel = 0;
    private final int lampChannel = 0;
    private Timer timer;
    private Timer longClickDelayTimer = null;//长按事件的定时器
    private boolean isCNOrUS = false;//区分国家代码
    private long spaceTime;
    private long ShowTime;
    private Runnable TimeRun;
    private int Timei;
    private int timeFirst;
    private boolean syncTag;

    public static Handler mMainOtherHandler;
    private boolean switchTimeSyncFlag = true;//是否同步过时区的标签

    //每100毫秒刷新一次设备时间显示和关灯提示图标
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            notifyTestPower();
            // The runnable reposts itself before doing any work, so the 100 ms cycle continues
            // whichever branch runs below.
            mMainOtherHandler.postDelayed(this, 100L);
            // Nothing is drawn until the target reports an update, so the loading layout stays
            // visible until then.
            if (mLEDTarget.isIsUpdate()) {
                loadTimeLayout.setVisibility(View.GONE);
                Timei++;
                // Device time is the phone clock shifted back by spaceTime milliseconds.
                Date date = new Date(System.currentTimeMillis() - spaceTime);
                c.setTime(date);
                CurrentHour.setText(String.format(Locale.CHINESE, "%02d", c.get(Calendar.HOUR_OF_DAY)));
                CurrentMinute.setText(String.format(Locale.CHINESE, "%02d", c.get(Calendar.MINUTE)));
                DateText.setText((c.get(Calendar.YEAR) < 10 ? "0" + c.get(Calendar.YEAR) : String.valueOf(c.get(Calendar.YEAR)))
                        + "/" + (c.get(Calendar.MONTH) + 1 < 10 ? "0" + (c.get(Calendar.MONTH) + 1) : String.valueOf(c.get(Calendar.MONTH) + 1))
                        + "/" + (c.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + c.get(Calendar.DAY_OF_MONTH) : String.valueOf(c.get(Calendar.DAY_OF_MONTH))));
                // At 100 ms per tick, ticks 1 to 5 blank the separator and ticks 6 to 10 show it,
                // so the colon blinks once a second. The target's date fields are only refreshed
                // on the colon half.
                if (Timei <= 5) {
                    Spot.setText(" ");
                } else {
                    if (Timei >= 10) {
                        Timei = 0;
                    }
                    Spot.setText(":");
                    mLEDTarget.setYear(String.valueOf(c.get(Calendar.YEAR)));
                    mLEDTarget.setMonth(String.valueOf(c.get(Calendar.MONTH)));
                    mLEDTarget.setSun(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
                    mLEDTarget.setHour(String.format(Locale.CHINESE, "%02d", c.get(Calendar.HOUR_OF_DAY)));
                    mLEDTarget.setMinute(String.format(Locale.CHINESE, "%02d", c.get(Calendar.MINUTE)));
                    mLEDTarget.setSec(String.format(Locale.CHINESE, "%02d", c.get(Calendar.SECOND)));
                    // In editor, cloud or flash mode the off icon is always hidden.
                    if (!isEditor && !isCloud && !isFlash) {
                        int hourValue = Integer.parseInt(mLEDTarget.getHour());
                        int minuteValue = Integer.parseInt(mLEDTarget.getMinute());
                        // Both bounds are compared with nowTime, so getFirstAndLastTime must
                        // return minutes since midnight. The second call reads index 4 of the
                        // six-entry timesrange.
                        float firstTime = getFirstAndLastTime(0, 0);
                        float lastTime = getFirstAndLastTime(timesrange.length - 2, 1);
                        // Minutes since midnight, e.g. 13:30 gives 13 * 60 + 30 = 810.
                        float nowTime = Float.parseFloat("" + (hourValue * 60 + minuteValue));
                        int offImage;
                        // When both hide flags are set, the 24-hour icon replaces the plain off
                        // icon.
                        if (mLEDTarget.isHideTimeStart() && mLEDTarget.isHideTimeSwitch()) {
                            offImage = R.mipmap.led_24hours;
                        } else {
                            offImage = R.mipmap.is_show_state_img_off;
                        }
                        // When firstTime >= lastTime, the lit period wraps past midnight, so the
                        // off icon shows only for lastTime <= now < firstTime. For example, first
                        // 1200 (20:00) and last 360 (06:00) show it from 06:00 to 19:59. When the
                        // two are equal the icon never shows.
                        if (firstTime >= lastTime) {
                            if (nowTime >= lastTime && nowTime < firstTime) {
                                isShowStartOFF.setImageResource(offImage);
                                isShowStartOFF.setVisibility(View.VISIBLE);
                            } else {
                                isShowStartOFF.setVisibility(View.GONE);
                            }
                        } else if (!(nowTime < firstTime) && !(nowTime >= lastTime)) {
                            isShowStartOFF.setVisibility(View.GONE);
                        } else {
                            isShowStartOFF.setImageResource(offImage);
                            isShowStartOFF.setVisibility(View.VISIBLE);
                        }
                    } else {
                        isShowStartOFF.setVisibility(View.GONE);
                    }
                }
            }
        }
    };
    /**
     * Also used as the delay in milliseconds before the runtime toast on a long press.
     */
    private final int MIN_CLICK_DELAY_TIME = 3000;
    private long lastClickTime = 0L;
    
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initValues();
    }

    private void initValues() {
        // The URL argument is required. Missing arguments throw here, and a null JSON string makes
        // Gson return null, which then fails at the next line.
        String urlData = getArguments().getString(URL);
        mMainDeviceData = new Gson().fromJson(urlData, new TypeToken<LEDMainDeviceData>() {
        }.getType());
        TIME_SLOT = mMainDeviceData.getTIME_SLOT();
        SEEKBAR_PROGRESS = mMainDeviceData.getSEEKBAR_PROGRESS();
        // The stored target replaces the default one, and the fields below overwrite its address,
        // name, code and grid size.
        mLEDTarget = MyApplication.getHDSQLData(mMainDeviceData);
        LogUtils.e("------------mMainFmtHandler-----进入fragment界面：----->" + mMainDeviceData.getmIp());
        mLEDTarget.setAddress(mMainDeviceData.getmIp());
        mLEDTarget.setFacilityName(mMainDeviceData.getmDeviceName() + "_" + mMainDeviceData.getmDeviceId());
        mLEDTarget.setChanpingCode(mMainDeviceData.getmCode());
        mLEDTarget.setLed_device_time(TIME_SLOT);
        mLEDTarget.setLed_device_passageway(SEEKBAR_PROGRESS);
        LogUtils.i("------------mMainFmtHandler-----进入fragment界面：----->" + mMainDeviceData.getmCode() + "--->" + mMainDeviceData.getmDeviceName());
        List<LEDTimeChannelValues> ledTimeChannelValuelist = new ArrayList<>();
        List<LEDChannelValues> ledChannelValuelist;
        // Builds a TIME_SLOT by SEEKBAR_PROGRESS grid with every value at zero. For example, 4
        // slots and 5 channels give 20 entries with time types "0" to "3". A TIME_SLOT of zero
        // leaves the list empty.
        for (int i = 0; i < TIME_SLOT; i++) {
            LEDTimeChannelValues timeChannelValue = new LEDTimeChannelValues();
            ledChannelValuelist = new ArrayList<>();
            for (int j = 0; j < SEEKBAR_PROGRESS; j++) {
                LEDChannelValues channelValues = new LEDChannelValues();
                // ToolUtli.Letter must hold at least SEEKBAR_PROGRESS entries, or this indexing
                // throws.
                channelValues.setChannel(ToolUtli.Letter[j]);
                channelValues.setChannelColor("");
                channelValues.setSeekBerProgress(0);
                channelValues.setTimeType(String.valueOf(i));
                ledChannelValuelist.add(channelValues);
            }
            timeChannelValue.setTimeValues("0");
            timeChannelValue.setTimeType(String.valueOf(i));
            timeChannelValue.setList(ledChannelValuelist);
            ledTimeChannelValuelist.add(timeChannelValue);
        }
        // Replaces whatever time list the loaded target held with the zeroed grid.
        mLEDTarget.setLEDTCV(ledTimeChannelValuelist);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = layoutInflater.inflate(R.layout.led_main_fragment_view, viewGroup, false);
        BindingID(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void BindingID(View rootView) {
        // The host activity must be LEDMainTestActivity, or this cast throws.
        activity = (LEDMainTestActivity) getActivity();
        led_canvasview = rootView.findViewById(R.id.led_canvasview);
        optionImageLinear = rootView.findViewById(R.id.optionImageLinear);
        softwareVersions = rootView.findViewById(R.id.softwareVersions);
        dormancyView = rootView.findViewById(R.id.dormancyImageView);
        isShowStateIMG = rootView.findViewById(R.id.isShowState);
        isShowStartOFF = rootView.findViewById(R.id.isShowStartOFF);
        ledlock = rootView.findViewById(R.id.Ledlock);
        clockImage = rootView.findViewById(R.id.clockImage);
        loadTimeLayout = rootView.findViewById(R.id.LoadTimeLayout);
        // Stays visible until the refresh runnable sees the first device update.
        loadTimeLayout.setVisibility(View.VISIBLE);
        CurrentTimeLayout = rootView.findViewById(R.id.frg_CurrentTimeLayout);

        mTestLinear = rootView.findViewById(R.id.mTestLinear);
        mTestPower = rootView.findViewById(R.id.mTestPower);
        mTestLightA = rootView.findViewById(R.id.mTestLightA);
        mTestLightB = rootView.findViewById(R.id.mTestLightB);
        mTestLightC = rootView.findViewById(R.id.mTestLightC);
        mTestLightD = rootView.findViewById(R.id.mTestLightD);
        mTestLightE = rootView.findViewById(R.id.mTestLightE);
        mTestLightF = rootView.findViewById(R.id.mTestLightF);
        mTestLightG = rootView.findViewById(R.id.mTestLightG);
        mTestLightRG = rootView.findViewById(R.id.mTestLightRG);
        mTestLightAll = rootView.findViewById(R.id.mTestLightALL);
        mTestLightClear = rootView.findViewById(R.id.mTestLightClear);

        CurrentHour = rootView.findViewById(R.id.frg_CurrentHour);
        Spot = rootView.findViewById(R.id.frg_Spot);
        CurrentMinute = rootView.findViewById(R.id.frg_CurrentMinute);
        DateText = rootView.findViewById(R.id.frg_DateText);
        dawnImage = rootView.findViewById(R.id.dawnImage);
        sunImage = rootView.findViewById(R.id.sunImage);
        dayImage = rootView.findViewById(R.id.dayImage);
        duskImage = rootView.findViewById(R.id.duskImage);
        nightImage = rootView.findViewById(R.id.nightImage);
        ledViewPager = rootView.findViewById(R.id.LedViewPager);
        TimeRangeText = rootView.findViewById(R.id.TimeRangeText);
        TimeRangeText.setOnClickListener(this);
        ledRecycler = rootView.findViewById(R.id.ledRecycler);
        led_num_image = rootView.findViewById(R.id.led_num_image);

        FlashBtLayout = rootView.findViewById(R.id.FlashBtLayout);
        CloudBtLayout = rootView.findViewById(R.id.CloudBtLayout);
        SaveBtLayout = rootView.findViewById(R.id.SaveBtLayout);
        SwitchBtLayout = rootView.findViewById(R.id.SwitchBtLayout);
        OptionImage1 = rootView.findViewById(R.id.option1);
        OptionImage2 = rootView.findViewById(R.id.option2);
        OptionImage3 = rootView.findViewById(R.id.option3);
        OptionImage4 = rootView.findViewById(R.id.option4);
        OptionImage5 = rootView.findViewById(R.id.option5);
        led_connection = rootView.findViewById(R.id.led_connection);
        gradientTimeText = rootView.findViewById(R.id.gradientTimeText);
        gradientLayout = rootView.findViewById(R.id.gradientLayout);
        FlashBt = rootView.findViewById(R.id.FlashBt);
        CloudBt = rootView.findViewById(R.id.CloudBt);
        SaveBt = rootView.findViewById(R.id.SaveBt);
        SwitchBt = rootView.findViewById(R.id.SwitchBt);
        FlashText = rootView.findViewById(R.id.FlashText);
        CloudText = rootView.findViewById(R.id.CloudText);
        SaveText = rootView.findViewById(R.id.SaveText);
        SwitchText = rootView.findViewById(R.id.SwitchText);

        indexLayout = rootView.findViewById(R.id.indexLayout);
        group = rootView.findViewById(R.id.ll_viewGroup);//ViewPager对应的底下的数字点点控制区域
        CurrentTimeLayout.setOnClickListener(this);
        // The time layout starts disabled, so taps on it are ignored until it is enabled.
        CurrentTimeLayout.setEnabled(false);
        ledlock.setOnClickListener(this);
        clockImage.setOnClickListener(this);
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
        dawnImage.setOnClickListener(this);
        sunImage.setOnClickListener(this);
        dayImage.setOnClickListener(this);
        duskImage.setOnClickListener(this);
        nightImage.setOnClickListener(this);

        FlashBtLayout.setOnClickListener(this);
        CloudBtLayout.setOnClickListener(this);
        SaveBtLayout.setOnClickListener(this);
        SwitchBtLayout.setOnClickListener(this);
        // The test buttons are only shown in debug builds.
        if (ToolUtli.isApkInDebug(getActivity())) {
            mTestLinear.setVisibility(View.VISIBLE);
        }else {
            mTestLinear.setVisibility(View.GONE);
        }

        clockImage.setOnLongClickListener(v -> {
            if (mLEDTarget.isRUnTime()) {
                String string = getString(R.string.led_runtime_hint);
                String startString;
                // mRunTime is counted in hours. For example, 9000 hours gives 1 year (9000 / 24 /
                // 365), 10 days (375 % 365) and 0 hours (9000 % 24).
                if ((mLEDTarget.getmRunTime() / 24L / 365L) > 0L) {
                    startString = string + ((mLEDTarget.getmRunTime() / 24L) / 365L)
                        + getResources().getString(R.string.YEAR)
                        + ((mLEDTarget.getmRunTime() / 24L) % 365L) +getResources().getString(R.string.right_fragment_day) + (mLEDTarget.getmRunTime() % 24L) + getResources().getString(R.string.HOUR);
                } else {
                    startString = string + (mLEDTarget.getmRunTime() / 24L) +getResources().getString(R.string.right_fragment_day) + (mLEDTarget.getmRunTime() % 24L) + getResources().getString(R.string.HOUR);
                }
                final String finalContent = startString;
                // Any pending runtime toast is cancelled, so repeated long presses leave only one
                // scheduled.
                if (longClickDelayTimer != null){
                    longClickDelayTimer.purge();
                    longClickDelayTimer.cancel();
                }
                longClickDelayTimer = new Timer();

                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the timer's background thread, which has no Looper.
                        // One is prepared so a toast can be shown from here.
                        if (Looper.myLooper() == null) {
                            Looper.prepare();
                        }
                        // The toast appears only if the clock icon is still pressed when the 3000
                        // ms delay ends.
                        if (clockImage.isPressed()) {
                            ToastUtils.showToastShort(getActivity(), finalContent);
                        }
                        // Looper.loop does not return until the looper quits, so this timer thread
                        // stays in it.
                        Looper.loop();
                    }
                };
                longClickDelayTimer.schedule(timerTask, MIN_CLICK_DELAY_TIME);
                // Returning true consumes the long press. When runtime display is off, false lets
                // normal handling continue.
                return true;
            } else {
                return false;
            }
        });


        // The refresh runnable reposts through mMainOtherHandler, so the handler is set up before
        // the data and listeners.
        initHandle();
        initData();
        bingListener();
    }

}
