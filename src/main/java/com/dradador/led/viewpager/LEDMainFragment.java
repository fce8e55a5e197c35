/*
 * Runs the main control page for one networked LED lamp. It decodes the lamp's reply frames into
 * an LEDTarget, shows the device clock, the five daily light periods and the brightness of each
 * channel, and sends edit, save, flash, cloud, power, time and sleep commands. Set-up runs in this
 * order: onCreate calls initValues, then onCreateView calls BindingID, initHandle and initData.
 * Replies arrive through updateData, which passes the raw bytes to refreshMofifiedPageData; that
 * method switches on the command code held in mMainDeviceData and applies most results through
 * functionCmd. In sync mode, StartTimer shows a progress dialog and, after 6000 ms, posts code 153
 * to mPageHandler, which runs functionCmd for the code that was sent. PagePos, ledList, data,
 * timesrange and timeFirst are shared by the pager, the period icons, the seekbar adapter and the
 * canvas, so each page change refilters data from ledList.
 */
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
import android.graphics.Color;
import android.util.Log;
import com.dradador.led.LEDMainActivity;
import com.dradador.led.tool.QrDataUlits;
import com.dradador.led.tool.classpublic;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.titlePopup.ActionItem;
import java.nio.charset.StandardCharsets;
import android.content.Context;
import android.os.Message;
import com.dradador.led.CustomLinearLayoutManager;
import com.dradador.led.viewpager.adapter.LEDMainFragmentAdapter;
import com.dradador.listener.OnRecyclerViewScrollListener;
import com.dradador.SqlListHelper.CursorToJSONUtils;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.entiny.BMLEDDeviceBean;
import com.dradador.led.tool.CurrentTimePageUtlis;
import android.content.Intent;
import android.view.Gravity;
import com.nordeza.CameraActivity;
import com.dradador.entiny.Search_Device_Modle;
import com.dradador.led.ValidateLightingActivity;
import com.dradador.led.entiny.ILed;
import com.dradador.led.tool.SendHttpOrUDPLEDXorByte;
import com.dradador.led.view.Pupop.FlashAndCloud_popup;
import com.dradador.led.view.Pupop.TimeSlot_Popup;
import com.dradador.view.Popup.DateTime_Popup;
import android.widget.SeekBar;
import com.dradador.led.tool.XmlLEDPullParse;
import com.dradador.view.Popup.Error_Popup;
import com.dradador.view.simpleTooltip.SimpleTooltipUtils;
import com.dradador.view.wheelpicker.WheelPicker;
import java.io.IOException;
import java.io.InputStream;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;
import com.dradador.utlis.DialogUtils;
import java.text.SimpleDateFormat;
import com.dradador.WifiActivity;
import com.dradador.led.LEDA200Activity;
import com.dradador.led.LEDCF800Activity;
import com.dradador.led.LEDListActivity;
import com.dradador.led.LEDMainNewDesignActivity;
import com.dradador.led.LEDOptionActivity;
import com.dradador.led.RecommendListActivity;
import com.dradador.led.view.Pupop.LEDUISwitchPopup;
import com.dradador.led.view.Pupop.SetSleep_Pupop;
import com.dradador.utlis.X9PowerData;
import com.dradador.view.Popup.Reset_dialog;
import java.util.Objects;

/**
 * LED main screen fragment: binds the views, sets the listeners and loads the device data.
 */
public class LEDMainFragment extends Fragment implements View.OnClickListener , ViewPager.OnPageChangeListener,LEDMainAdapter.LEDSeekBarListener,FragmentPagerAdapter.UpdateAble {
    private final String TAG = LEDMainFragment.class.getSimpleName();
    /**
     * Request codes passed to startActivityForResult from the popup menu. REQUEST_OPTION_CODE,
     * REQUEST_A200, REQUEST_RECOMMEND and REQUEST_UCF are the ones this page starts activities
     * with.
     */
    public static final int REQUEST_OPTION_CODE = 0x01;
    public static final int REQUEST_QECODE_CODE = 0x02;
    public static final int REQUEST_SYNC_CODE = 0x03;
    public static final int REQUEST_A200 = 0x04;
    public static final int REQUEST_RECOMMEND = 0x05;
    public static final int REQUEST_UCF = 0x06;
    /**
     * Argument key under which the host passes the device data as a JSON string. initValues reads
     * it through getArguments, so the fragment must be created with an arguments bundle that holds
     * this key.
     */
    public static final String URL = "URL";
    /**
     * Date and time parts picked in DateTime_Popup, kept as text. They are static, so every
     * instance of this fragment shares them, and functionCmd reads them again for replies 3 and 11
     * after the picker has closed.
     */
    private static String day;
    private static String hour;
    /**
     * Whether the sleep period was switched on in the last SetSleep_Pupop callback. The reply to
     * code 27 copies it into the target, together with DormancyStartTime and DormancyEndTime.
     */
    private static boolean isSeelp;
    private static String minute;
    private static String month;
    private static String year;
    /**
     * Host activity, cast in BindingID; hosting this fragment in any other activity makes that
     * cast throw.
     */
    private LEDMainTestActivity activity;
    /**
     * Test row with channel buttons and a power readout. It is shown only when
     * ToolUtli.isApkInDebug reports a debug build.
     */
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
     * Target of every send call. initData and the full-read reply overwrite it with the lamp's
     * address, and an address containing "Bluetooth" turns sync mode off in initData.
     */
    public String ip = "255.255.255.255";
    private final int WhichDevice = 0;
    /**
     * Set when the home button starts a synced exit (code 152); cleared when functionCmd completes
     * that exit or when the progress dialog callback for 152 runs.
     */
    private boolean isFinish;
    /**
     * True while the lamp is switched off. State 0x08/0x18 and reply 31 set it, and reply 30
     * clears it; while it is set, the flash, cloud, demo and options actions only show a toast.
     */
    private boolean isSwitch;
    /**
     * Cloud and flash mode flags. The replies to 23 and 22 toggle them, and each of those replies
     * clears the other flag, so only one mode is shown at a time.
     */
    private boolean isCloud;
    private boolean isFlash;
    /**
     * Set when LEDOptionActivity is started, so that onPause does not end edit mode while that
     * screen is open; onResume clears it.
     */
    private boolean isMoonlight;
    /**
     * True while the user edits brightness. Many replies, onPause and onClickLock send a start
     * command and reset it to leave edit mode.
     */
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

    /**
     * Option slot i shows img[i] from setOpthionImage: 0 phase, 1 feeding, 2 auto cloud, 3
     * moonlight, 4 hidden period. A zero resource hides the view.
     */
    private final ImageView[] mOptionImage = new ImageView[5];//导航控制按钮
    /**
     * Channel values of page PagePos only. The adapter is built from this list, and the code
     * clears and refills it in place before calling notifyDataSetChanged instead of assigning a
     * new list.
     */
    private final List<LEDChannelValues> data = new ArrayList<>();
    /**
     * All TIME_SLOT periods, each with its own channel list. initTimes rebuilds it from the lamp's
     * bytes, and the test buttons may replace it with the list ToolUtli.SettingLighting returns.
     */
    private List<LEDTimeChannelValues> ledList = new ArrayList<>();
    /**
     * Drawables for the five pager pages, one per light period, added in initData.
     */
    private final ArrayList<Integer> frgList = new ArrayList<>();

    private CanvasView led_canvasview;
    /**
     * Channel label set for the lamp model, filled by changeLedType_Main or changeA200Type_Main.
     * getLedTypeA200 reads the label for channel j from it, so one of those two must run first.
     */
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
    /**
     * Period icons in page order (dawn, sunrise, day, dusk, night), so the array index equals
     * PagePos.
     */
    private final ImageView[] TimeImage = new ImageView[5];
    /**
     * Lengths in minutes of six consecutive periods that start at timeFirst. The defaults set in
     * initData add up to 1440, which is a full day.
     */
    private final int[] timesrange = new int[6];
    /**
     * Lengths computed by reflashTimeRange and sent to the lamp. functionCmd copies them into
     * timesrange when reply 17 or its timeout arrives, storing any negative value as 0.
     */
    private final int[] temprangeNew = new int[6];

    private ViewPager ledViewPager;
    private LinearLayout group;
    private ImageView[] diandian;
    /**
     * Full lamp state. initValues replaces it with MyApplication.getHDSQLData, and the reply
     * frames then fill it in.
     */
    private LEDTarget mLEDTarget = new LEDTarget();

    private BaseDialog exitdialog;
    private Demo_Popup demo_Popup;

    /**
     * Unsaved flag for each of the five pages. initData and ChangeSaveStatus are the only writers,
     * and both set all five to the same value, so the flags change together.
     */
    private final Boolean[] needsaveing = new Boolean[5];


    private RelativeLayout loadTimeLayout;
    private RelativeLayout gradientLayout;
    private TextView gradientTimeText;


    /**
     * Icons for each page: setImageChanged uses DownImages for PagePos and UpImages for every
     * other page.
     */
    private final int[] DownImages = {R.drawable.dawndown, R.drawable.sundown, R.drawable.daydown, R.drawable.duskdown, R.drawable.nightdown};
    private final int[] UpImages = {R.drawable.dawn, R.drawable.sun, R.drawable.day, R.drawable.dusk, R.drawable.night};

    private static final int TIMESTRING = 100;
    /**
     * Current page, 0 to 4. It indexes timesrange, needsaveing, TimeImage and diandian, and the
     * filter that fills data.
     */
    private int PagePos;

    private ImageView VideoCameraBT;

    private ImageView clockImage;
    private ImageView ledlock;
    /**
     * Latest device data handed in by updateData. Its command code chooses the branch in
     * refreshMofifiedPageData, and its code, id and name go with a "remove" message.
     */
    private LEDMainDeviceData mMainDeviceData;

    /**
     * Whether the menu holds a Sleep time item. When it does not, every item after it sits one
     * position earlier, and the index arithmetic in ifState and functionCmd allows for that.
     */
    private boolean isShowSleep = true;
    public int TIME_SLOT = 0;//编辑的灯的定时时间点的数量
    public int SEEKBAR_PROGRESS = 4;//编辑的灯的通道数量
    /**
     * Last state code passed to ifState; onClickLock passes it to isSleep_Time again after the
     * mode changes.
     */
    private int isSeelpCmd = 0;
    private ImageView isShowStateIMG;
    private ImageView isShowStartOFF;
    private ImageView led_connection;
    private SimpleTooltip tooltip;
    private TextView softwareVersions;

    private ImageView dormancyView;
    /**
     * Sleep start and end chosen in SetSleep_Pupop, as minutes of the day. Reply 27 splits them
     * with /60 and %60; for example, 1350 becomes hour 22, minute 30.
     */
    private int DormancyStartTime;
    private int DormancyEndTime;

    private TitlePopup titlePopup;
    private Matching_piar_Popup matching_Popup;
    private final boolean showcamera = false;
    /**
     * Set to true only by the full-read reply (16). Until then the lock button shows a no-data
     * toast and does nothing else.
     */
    private boolean isLedLock = false;

    /**
     * Reused by the refresh runnable to split the computed device time into its fields.
     */
    private final Calendar c = Calendar.getInstance();

    private final boolean Switching_WiFi = true;
    private final boolean isVideo = false;

    /**
     * Timeout timer for synced commands. StopTimer cancels it and sets it to null so that
     * StartTimer creates a new one, because a cancelled java.util.Timer cannot schedule again.
     */
    private Timer sendtimer;
    private final int timeChannel = 0;
    private final int lampChannel = 0;
    private Timer timer;
    private Timer longClickDelayTimer = null;//长按事件的定时器
    private boolean isCNOrUS = false;//区分国家代码
    /**
     * Phone time minus device time in milliseconds, set by setCurrentTime. The runnable subtracts
     * it from the phone clock to show the device clock.
     */
    private long spaceTime;
    private long ShowTime;
    /**
     * Hides the current-time panel. Canvas taps and onClickLock post it with a 3000 ms delay, and
     * it is removed when edit mode ends or the page is locked.
     */
    private Runnable TimeRun;
    /**
     * Tick counter for the blinking colon, advanced every 100 ms once the target holds data.
     */
    private int Timei;
    /**
     * Start of the first period in minutes after midnight; getStartTime adds period lengths to it.
     */
    private int timeFirst;
    /**
     * When true, commands go through StartTimer's timeout path, and several direct replies are
     * ignored in refreshMofifiedPageData.
     */
    private boolean syncTag;

    /**
     * Static reference to the same handler object as mPageHandler, so other classes can post to
     * it. Each new instance of this fragment overwrites it in initHandle.
     */
    public static Handler mMainOtherHandler;
    private Handler mPageHandler;
    private boolean switchTimeSyncFlag = true;//是否同步过时区的标签

    //每100毫秒刷新一次设备时间显示和关灯提示图标
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The debug power line is refreshed on every tick, before the update check.
            notifyTestPower();
            // Reposts itself every 100 ms until stopTime removes it; init_Timer starts the loop
            // after a full read.
            mPageHandler.postDelayed(this, 100L);
            // Nothing is drawn until the full-read reply sets the update flag; the loading panel
            // is hidden from then on.
            if (mLEDTarget.isIsUpdate()) {
                loadTimeLayout.setVisibility(View.GONE);
                Timei++;
                // Device clock = phone clock minus spaceTime. For example, if the device was
                // 120000 ms behind at the last read, the page shows a time two minutes earlier
                // than the phone.
                Date date = new Date(System.currentTimeMillis() - spaceTime);
                c.setTime(date);
                CurrentHour.setText(String.format(Locale.CHINESE, "%02d", c.get(Calendar.HOUR_OF_DAY)));
                CurrentMinute.setText(String.format(Locale.CHINESE, "%02d", c.get(Calendar.MINUTE)));
                // Date shown as year/month/day. The month is Calendar's zero-based field plus one,
                // and each part is padded to two digits.
                DateText.setText((c.get(Calendar.YEAR) < 10 ? "0" + c.get(Calendar.YEAR) : String.valueOf(c.get(Calendar.YEAR)))
                        + "/" + (c.get(Calendar.MONTH) + 1 < 10 ? "0" + (c.get(Calendar.MONTH) + 1) : String.valueOf(c.get(Calendar.MONTH) + 1))
                        + "/" + (c.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + c.get(Calendar.DAY_OF_MONTH) : String.valueOf(c.get(Calendar.DAY_OF_MONTH))));
                // Ticks 1 to 5 blank the colon and ticks 6 to 10 show it, with the counter reset
                // at 10, so the colon blinks once per second. The target's time fields are
                // refreshed only in the half when the colon is visible.
                if (Timei <= 5) {
                    Spot.setText(" ");
                } else {
                    if (Timei >= 10) {
                        Timei = 0;
                    }
                    Spot.setText(":");
                    mLEDTarget.setYear(String.valueOf(c.get(Calendar.YEAR)));
                    mLEDTarget.setMonth(String.valueOf(c.get(Calendar.MONTH) + 1));
                    mLEDTarget.setSun(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
                    mLEDTarget.setHour(String.format(Locale.CHINESE, "%02d", c.get(Calendar.HOUR_OF_DAY)));
                    mLEDTarget.setMinute(String.format(Locale.CHINESE, "%02d", c.get(Calendar.MINUTE)));
                    mLEDTarget.setSec(String.format(Locale.CHINESE, "%02d", c.get(Calendar.SECOND)));
                    // The off hint is worked out only in normal mode; in edit, cloud or flash mode
                    // it is hidden.
                    if (!isEditor && !isCloud && !isFlash) {
                        int hourValue = Integer.parseInt(mLEDTarget.getHour());
                        int minuteValue = Integer.parseInt(mLEDTarget.getMinute());
                        // Start of period 0 and end of period 4 (index timesrange.length − 2),
                        // both in minutes of the day.
                        float firstTime = getFirstAndLastTime(0, 0);
                        float lastTime = getFirstAndLastTime(timesrange.length - 2, 1);
                        float nowTime = Float.parseFloat("" + (hourValue * 60 + minuteValue));
                        int offImage;
                        // Lamps with both hidden-period flags set get a 24-hour icon instead of
                        // the plain off icon.
                        if (mLEDTarget.isHideTimeStart() && mLEDTarget.isHideTimeSwitch()) {
                            offImage = R.mipmap.led_24hours;
                        } else {
                            offImage = R.mipmap.is_show_state_img_off;
                        }
                        // If the lit span crosses midnight (first ≥ last), the dark span is from
                        // last up to first. Otherwise the dark span is everything outside first up
                        // to last. With the defaults, first = 330 and last = 1380, so the icon
                        // shows from 23:00 until 05:30.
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
     * Wait before the long-press run-time toast. lastClickTime keeps the time of the last canvas
     * tap that isFastClick accepted.
     */
    private final int MIN_CLICK_DELAY_TIME = 3000;
    private long lastClickTime = 0L;
    
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The arguments are parsed before any view exists, so the target is ready when
        // onCreateView runs.
        initValues();
    }

    /**
     * Builds the starting state from the URL argument: parses the device data, loads the stored
     * target and fills every period with zeroed channels. Later code can then index TIME_SLOT ×
     * SEEKBAR_PROGRESS entries before the lamp answers.
     */
    private void initValues() {
        String urlData = getArguments().getString(URL);
        mMainDeviceData = new Gson().fromJson(urlData, new TypeToken<LEDMainDeviceData>() {
        }.getType());
        // Both counts come from the device data and set the size of every later buffer. Channel j
        // takes its name from ToolUtli.Letter[j], so SEEKBAR_PROGRESS must not exceed that array's
        // length.
        TIME_SLOT = mMainDeviceData.getTIME_SLOT();
        SEEKBAR_PROGRESS = mMainDeviceData.getSEEKBAR_PROGRESS();
        mLEDTarget = MyApplication.getHDSQLData(mMainDeviceData);
        LogUtils.e("------------mMainFmtHandler-----进入fragment界面：----->" + mMainDeviceData.getmIp());
        mLEDTarget.setAddress(mMainDeviceData.getmIp());
        // The facility name is the device name, an underscore, then the device id. Heartbeat
        // checks and database calls later take a part of it with ToolUtli.getStringTOSub.
        mLEDTarget.setFacilityName(mMainDeviceData.getmDeviceName() + "_" + mMainDeviceData.getmDeviceId());
        mLEDTarget.setChanpingCode(mMainDeviceData.getmCode());
        mLEDTarget.setLed_device_time(TIME_SLOT);
        mLEDTarget.setLed_device_passageway(SEEKBAR_PROGRESS);
        LogUtils.i("------------mMainFmtHandler-----进入fragment界面：----->" + mMainDeviceData.getmCode() + "--->" + mMainDeviceData.getmDeviceName());
        List<LEDTimeChannelValues> ledTimeChannelValuelist = new ArrayList<>();
        List<LEDChannelValues> ledChannelValuelist;
        // Each period i and each of its channels get the time type i as text; setCurrentItem and
        // initTimes later compare that text with PagePos.
        for (int i = 0; i < TIME_SLOT; i++) {
            LEDTimeChannelValues timeChannelValue = new LEDTimeChannelValues();
            ledChannelValuelist = new ArrayList<>();
            for (int j = 0; j < SEEKBAR_PROGRESS; j++) {
                LEDChannelValues channelValues = new LEDChannelValues();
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
        mLEDTarget.setLEDTCV(ledTimeChannelValuelist);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates without attaching; BindingID wires every view and runs the rest of set-up
        // before the view is returned.
        View rootView = layoutInflater.inflate(R.layout.led_main_fragment_view, viewGroup, false);
        BindingID(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void BindingID(View rootView) {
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
        // The loading panel stays until setCurrentTime or the refresh runnable hides it after the
        // first full read.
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
        // The time panel opens the date picker, so it starts disabled; setEnabled(true) turns it
        // on in edit mode.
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
        // The test buttons appear only in debug builds.
        if (ToolUtli.isApkInDebug(getActivity())) {
            mTestLinear.setVisibility(View.VISIBLE);
        }else {
            mTestLinear.setVisibility(View.GONE);
        }

        // A long press shows the run time only for lamps that report it. The text splits the hours
        // into years, days and hours; for example, 9000 hours gives 9000/24 = 375 days, so 1 year,
        // 10 days and 0 hours.
        clockImage.setOnLongClickListener(v -> {
            if (mLEDTarget.isRUnTime()) {
                String string = getString(R.string.led_runtime_hint);
                String startString;
                if ((mLEDTarget.getmRunTime() / 24L / 365L) > 0L) {
                    startString = string + ((mLEDTarget.getmRunTime() / 24L) / 365L)
                        + getResources().getString(R.string.YEAR)
                        + ((mLEDTarget.getmRunTime() / 24L) % 365L) +getResources().getString(R.string.right_fragment_day) + (mLEDTarget.getmRunTime() % 24L) + getResources().getString(R.string.HOUR);
                } else {
                    startString = string + (mLEDTarget.getmRunTime() / 24L) +getResources().getString(R.string.right_fragment_day) + (mLEDTarget.getmRunTime() % 24L) + getResources().getString(R.string.HOUR);
                }
                final String finalContent = startString;
                // A pending delay from an earlier press is cancelled, so only the latest press can
                // show a toast.
                if (longClickDelayTimer != null){
                    longClickDelayTimer.purge();
                    longClickDelayTimer.cancel();
                }
                longClickDelayTimer = new Timer();

                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the timer's background thread, so the check and the
                        // toast are posted to the main thread.
                        clockImage.post(() -> {
                            if (clockImage.isPressed()) {
                                ToastUtils.showToastShort(getActivity(), finalContent);
                            }
                        });
                    }
                };
                // The toast appears only if the icon is still pressed after MIN_CLICK_DELAY_TIME
                // (3000 ms). Returning true consumes the long click, so Android does not also
                // deliver a normal click.
                longClickDelayTimer.schedule(timerTask, MIN_CLICK_DELAY_TIME);
                return true;
            } else {
                // Without a run-time value the long click is not consumed.
                return false;
            }
        });


        // The refresh runnable reposts through mPageHandler, so the handler is set up before
        // the data and listeners.
        initHandle();
        initData();
        bingListener();
    }





    /**
     * Handles one reply frame. Bytes 3 to 6 carry the product code as hex and must equal
     * LEDMainActivity.LEDAPPOINTTYPE, or the frame is dropped. The branch is chosen by the command
     * code stored in mMainDeviceData, not by a byte of buf.
     */
    private void refreshMofifiedPageData(byte[] buf) {

        //找到数据
        if (buf == null) return;
        byte[] date = new byte[4];
        System.arraycopy(buf, 3, date, 0, date.length);
        String buf_appointtype = BCDDecode.Bytes2HexString(date);//接收到的型号
        LogUtils.i("mMainFmtHandler----setButtonClickedListener------>首次接收" + buf_appointtype);
        LogUtils.i("mMainFmtHandler----setButtonClickedListener------>首次接收：LEDMainActivity.LEDAPPOINTTYPE:" + LEDMainActivity.LEDAPPOINTTYPE);

        if (!LEDMainActivity.LEDAPPOINTTYPE.equals(buf_appointtype)) return;
        LogUtils.i("----------mMainFmtHandler----setButtonClickedListener------>产品编码没问题：" + buf_appointtype);
        LogUtils.i("----------mMainFmtHandler----setButtonClickedListener------>产品编码没问题：" + mMainDeviceData.getmCmd());
        // Codes handled here, as the log text names them: 1 heartbeat, 3 set time, 11 sync time,
        // 14, 15 factory reset, 16 full read, 17 time periods, 18 and 28 save, 19 brightness, 22
        // flash, 23 cloud, 27 sleep, 30 start, 31 off.
        switch (mMainDeviceData.getmCmd() & 0xff) {
            case 14:
                if (buf != null) {
                    sendTimerUtils.receiveMessage(mMainDeviceData.getmCmd());
                }
                break;
            case 15:
                // The reset reply returns the page to locked normal mode, with flash, cloud and
                // the state icon cleared.
                sendTimerUtils.receiveMessage(mMainDeviceData.getmCmd());
                if (buf != null) {
                    try {
                        Log.e("LEDMainFragment", "接收到恢复出厂设置的回复");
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
            case 11:
                //同步时间的指令
                Log.e("LEDMainFragment", "接收到同步时间的指令");
                sendTimerUtils.receiveMessage(mMainDeviceData.getmCmd());
                if (buf != null) {
                    functionCmd(mMainDeviceData.getmCmd());
                }

                break;
            case 3:
                //设置设备的当前时间
                LogUtils.i("LEDMainFragment-------------接收到设置设备的当前时间消息------------->0x03");
                // In sync mode the direct reply is ignored, because the StartTimer timeout applies
                // the result through functionCmd. Otherwise the resend helper is told a reply
                // came, and the result is applied.
                if (syncTag) {
                    //说明不满足条件
                    return;
                }
                sendTimerUtils.receiveMessage(mMainDeviceData.getmCmd());
                if (buf != null) {
                    functionCmd(mMainDeviceData.getmCmd());
                }
                break;
            case 17:
            case 31:
                if (buf != null) {
                    // Period and off replies are also left to the timeout path in sync mode.
                    // Otherwise the resend timer in sendTimerUtils is stopped before the result is
                    // applied.
                    if (syncTag) {
                        return;
                    }
                    sendTimerUtils.stopSend();
                    functionCmd(mMainDeviceData.getmCmd());
                }
                break;
            case 30:
                // A start reply is always applied; only stopping the resend timer depends on sync
                // mode.
                if (buf != null) {
                    if (!syncTag)
                        sendTimerUtils.stopSend();
                    functionCmd(mMainDeviceData.getmCmd());
                }
                break;
            case 28:
                // For a save reply the result is applied first, and the resend timer is stopped
                // only outside sync mode.
                if (buf != null) {
                    functionCmd(mMainDeviceData.getmCmd());
                    if (syncTag) {
                        return;
                    }
                    sendTimerUtils.stopSend();
                }
                break;
            case 1:
                //心跳回复
                if (buf != null) {
                    try {
                        // Heartbeat: bytes 8 to 13 hold the device name as UTF-8 and must match
                        // the part of the facility name that getStringTOSub(…, 1) returns; byte 15
                        // holds the current state.
                        byte[] typeData = new byte[6];
                        System.arraycopy(buf, 8, typeData, 0, typeData.length);//得到的心跳型号数据
                        String statustypeData = new String(typeData, StandardCharsets.UTF_8);
                        LogUtils.i("LEDMainFragment接收到LED回复心跳的消息" + "FacilityID：" + statustypeData + "数据：" + BCDDecode.Bytes2HexString(buf));
                        LogUtils.i("LEDMainFragment接收到LED回复心跳的消息" + "FacilityID：" + mLEDTarget.getFacilityName());
                        LogUtils.i("LEDMainFragment接收到LED回复心跳的消息" + "FacilityID：" + "isEditor-" + isEditor);
                        if (!ToolUtli.getStringTOSub(mLEDTarget.getFacilityName(), 1).equals(statustypeData)) {
                            return;
                        }
                        byte currentState = buf[15];//得到当前状态
                        mLEDTarget.setFacilityCurrentState(currentState);

                        // While the user is editing, the state is stored but the page is not
                        // moved, so the user's selection stays.
                        if (!isEditor) {
                            //当前状态不是在编辑的状态
                            LogUtils.e("LEDMainFragment" + "当前是睡眠时间" + currentState);
                            ifState(currentState);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 16:
                sendTimerUtils.receiveMessage(mMainDeviceData.getmCmd());
                sendTimerUtils.stopSend();


                // Full read: stops the resend and timeout timers, enables the lock button,
                // rebuilds the menu and decodes the whole frame into mLEDTarget.
                isLedLock = true;
                StopTimer();
                LogUtils.i("LEDMainFragment--------BaseUntil.WAVE_READLED-------------->接收到读取LED灯的数据回复---" + StringUtil.byte2String(buf));
                if (buf != null) {

                    try {

                        titlePopup.cleanAction();

                        // LightCount1 counts how many items before WIFI Settings are missing
                        // compared with the longest menu. It is 0 when Matching is added (mJZZH of
                        // the type in 1010101 to 1019999) and 1 otherwise, plus 1 if Sleep is left
                        // out. WIFI Settings then sits at index 3 − LightCount1; for example, a
                        // lamp outside that range with Sleep shown has DEMO, Sleep, WIFI, so WIFI
                        // is at index 2.
                        int LightCount1 = 1;
                        if ((BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) >= 1010101) && (BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) <= 1019999)) {
                            LightCount1 = 0;
                            titlePopup.addAction(new ActionItem(LEDMainFragment.this.getActivity(), R.string.Matching, R.drawable.matching, android.R.color.white));
                        }

                        titlePopup.addAction(new ActionItem(LEDMainFragment.this.getActivity(), R.string.DEMO, R.drawable.demo, android.R.color.white));

                        if (!BaseMethods.isBlockLEDSleepTime(LEDMainActivity.LEDAPPOINTTYPE)) {
                            isShowSleep = true;
                            titlePopup.addAction(new ActionItem(LEDMainFragment.this.getActivity(), R.string.Sleep_time, R.drawable.sleep_time_image, android.R.color.white));
                        } else {
                            isShowSleep = false;
                            LightCount1 += 1;
                        }

                        titlePopup.addAction(new ActionItem(LEDMainFragment.this.getActivity(), R.string.WIFI_Settings, R.drawable.wifiset, android.R.color.white));

                        titlePopup.addAction(new ActionItem(LEDMainFragment.this.getActivity(), R.string.Options, R.drawable.option, android.R.color.white));
                        LogUtils.i("------ABCDEFGHJK----------------------列表被改变---->");
                        if ((BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) >= 1010101) && (BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) <= 1019999)) {
                            //1_01_01_XX
                            titlePopup.addAction(new ActionItem(LEDMainFragment.this.getActivity(), R.string.LED_Options, R.drawable.led_dengju, android.R.color.white));//灯具设置

                        } else {
                            titlePopup.addAction(new ActionItem(LEDMainFragment.this.getActivity(), R.string.led_Luminance_value_Recommend, R.drawable.led_recommend_white, android.R.color.white));//推荐亮度值

                        }


                        titlePopup.addAction(new ActionItem(LEDMainFragment.this.getActivity(), R.string.Default_Settings, R.drawable.default_settings, android.R.color.white));//恢复出厂设置


                        //准备接收全部数据的内容
                        byte date1[] = new byte[4];
                        System.arraycopy(buf, 3, date1, 0, date1.length);
                        mLEDTarget.setChanpingCode(BCDDecode.Bytes2HexString(date1));//获取产品编码


                        // The item that switches from the old UI to the new one is offered only on
                        // debug versions, for lamps that BaseMethods.isCompatibleNewUI accepts.
                        if (BaseMethods.isCompatibleNewUI(mLEDTarget.getChanpingCode()) && MyApplication.isDebugVersion()) {
                            titlePopup.addAction(new ActionItem(LEDMainFragment.this.getActivity(), getString(R.string.led_ui_switch_title_old_to_new), R.drawable.led_settings_switch, android.R.color.white));//新旧切换
                        }

                        // Length of the comma-separated tail: the value BCDDecode.byteToInt builds
                        // from bytes 1 and 2, minus 73 and BaseUntil.mMark. The tail itself starts
                        // at byte 75 + mMark.
                        int PI_lngth = (BCDDecode.byteToInt(buf[1], buf[2]) - 73 - BaseUntil.mMark);
                        byte date2[] = new byte[4];//型号(4个字节)
                        //获取型号
                        System.arraycopy(buf, 3, date2, 0, date2.length);
                        LogUtils.i("LEDMainFragment" + "   LED---产品编码->" + BCDDecode.Bytes2HexString(date2));

                        date2 = new byte[6];//设备名称(6个字节)
                        //获取设备名称
                        System.arraycopy(buf, 8, date2, 0, date2.length);
                        String date_Selction = new String(date2, StandardCharsets.UTF_8);
                        String[] ChannelID = null;


                        // The QR payload is rebuilt from the whole frame, so that later seekbar
                        // and period edits can patch it with QrDataUlits.
                        LEDMainTestActivity.QRData = QrDataUlits.mergeByte(buf, mLEDTarget);//添加二维码需要的内容


                        LogUtils.i("-----------------0x10工作亮度顺序----------->QRData=" + BCDDecode.Bytes2HexString(LEDMainTestActivity.QRData));
                        LEDMainTestActivity.QRCodeData = QrDataUlits.QRCodeChange(LEDMainTestActivity.QRData);

                        ip = mLEDTarget.getAddress();
                        LogUtils.i("LEDMainFragment进入后获取的产品编码" + mLEDTarget.getChanpingCode());
                        LogUtils.i("LEDMainFragment进入后获取的产品编码" + mLEDTarget.getFacilityName());
                        LogUtils.i("LEDMainFragment进入后获取的产品编码" + mLEDTarget.getChangeName());
                        LogUtils.i("LEDMainFragment进入后获取的产品编码" + mLEDTarget.getAddress());


                        // The shared type code is replaced by the one in this frame, and every
                        // later mJZZH check reads it.
                        LEDMainActivity.LEDAPPOINTTYPE = mLEDTarget.getChanpingCode();

                        byte date3[] = new byte[3];//年月日(3个字节)
                        byte date4[] = new byte[3];//时分秒(3个字节)
                        //获取年月日
                        System.arraycopy(buf, 14, date3, 0, date3.length);
                        //获取时分秒
                        System.arraycopy(buf, 17, date4, 0, date4.length);

                        date2 = new byte[4];

                        System.arraycopy(buf, 20, date2, 0, date2.length);
                        System.arraycopy(buf, 24, date2, 0, date2.length);
                        System.arraycopy(buf, 28, date2, 0, date2.length);
                        System.arraycopy(buf, 32, date2, 0, date2.length);
                        System.arraycopy(buf, 36, date2, 0, date2.length);
                        byte sleep_time_byte[] = new byte[4];
                        System.arraycopy(buf, BaseUntil.mMark + 67, sleep_time_byte, 0, sleep_time_byte.length);//获取睡眠模式的

                        byte date7[] = new byte[PI_lngth];
                        //获取逗号分隔的附加信息
                        System.arraycopy(buf, 75 + BaseUntil.mMark, date7, 0, date7.length);
                        String date_Selction1 = new String(date7, StandardCharsets.UTF_8);
                        ChannelID = date_Selction1.split(",");

                        LogUtils.i("-------------R.id.Ledlock---------------------------->" + date_Selction1);


                        // Bytes 14 to 16 (date) and 17 to 19 (time) are decoded only when all six
                        // are non-negative as Java bytes. Otherwise LEDTimeError is set and the
                        // clock takes the fixed defaults below.
                        if (date3[0] >= 0 && date3[1] >= 0 && date3[2] >= 0 && date4[0] >= 0 && date4[1] >= 0 && date4[2] >= 0) {
                            BaseUntil.LEDTimeError = false;
                            byte showtime = BCDDecode.BCD2Hex(date3[0]);
                            // The year byte gives the last two digits, padded to two; for example,
                            // a decoded 7 gives "20" + "07".
                            mLEDTarget.setYear("20" + (showtime < 10 ? ("0" + showtime) : String.valueOf(showtime)));
                            mLEDTarget.setMonth((BCDDecode.BCD2Hex(date3[1]) + ""));
                            mLEDTarget.setSun(BCDDecode.BCD2Hex(date3[2]) + "");

                            mLEDTarget.setHour(BCDDecode.BCD2Hex(date4[0]) + "");
                            mLEDTarget.setMinute(BCDDecode.BCD2Hex(date4[1]) + "");
                            mLEDTarget.setSec(BCDDecode.BCD2Hex(date4[2]) + "");
                        } else {
                            BaseUntil.LEDTimeError = true;//时间不正确
                            mLEDTarget.setYear("2000");
                            mLEDTarget.setMonth("01");
                            mLEDTarget.setSun("01");

                            mLEDTarget.setHour("00");
                            mLEDTarget.setMinute("00");
                            mLEDTarget.setSec("00");

                        }


                        // setCurrentTime computes spaceTime from these fields, so it must come
                        // after them.
                        setCurrentTime();
                        CurrentTimeLayout.setVisibility(View.VISIBLE);
                        //得到当前时间

                        byte[] timebyte = new byte[TIME_SLOT * SEEKBAR_PROGRESS + TIME_SLOT * 4];//时间长度TIME_SLOT*(SEEKBAR_PROGRESS+4)

                        System.arraycopy(buf, 20, timebyte, 0, timebyte.length);

                        // The firmware version byte is decoded and split into two digits; for
                        // example, a decoded 25 becomes "2.5".
                        String Version = BCDDecode.BCD2Hex(buf[74 + BaseUntil.mMark]) + "";
                        int x = Integer.valueOf(Version);
                        String Version_result = x / 10 + "." + x % 10;
                        mLEDTarget.setSoftwareVersions(Version_result);//软件版本

                        //初始化时间段

                        initTimes(timebyte);
                        // initTimes has now filled timesrange and timeFirst, so the periods are
                        // copied into the target. initTimes sets the time-state flag to false when
                        // a time field is out of range, and that is what brings up TipsDialog
                        // below.
                        mLEDTarget.setTimesrange(timesrange);

                        //判断此用户的此灯是否有时间段有效
                        if (!mLEDTarget.isTimeState()) {
                            //增加提示
                            TipsDialog();
                        }
                        LogUtils.i("---------时间段有问题-------------->" + mLEDTarget.isTimeState());

                        // Bytes 61 to 66 after mMark hold the work rate, the four switch states
                        // and the WiFi state; the work-rate byte is also stored through
                        // classpublic.setSettingInt.
                        classpublic.setSettingInt(getActivity(), BCDDecode.BCD2Hex(buf[61 + BaseUntil.mMark]));
                        mLEDTarget.setAutoCloudSwitchStatus(buf[62 + BaseUntil.mMark]);//自动云彩开关
                        mLEDTarget.setPhaseModeSwitchStatus(buf[63 + BaseUntil.mMark]);//定相开关
                        mLEDTarget.setFeedingModeSwitchStatus(buf[64 + BaseUntil.mMark]);//喂食开关
                        mLEDTarget.setMoonLightSwitchStatus(buf[65 + BaseUntil.mMark]);//月光开关
                        mLEDTarget.setFacilityWifiState(buf[66 + BaseUntil.mMark]);//Wifi状态
                        LogUtils.i("----------路由器排列位置---------------->" + LightCount1);

                        // WIFI Settings is replaced at its index: a white icon when the lamp has
                        // no router (state 0), a grey one when it already has one (state 1).
                        if (mLEDTarget.getFacilityWifiState() == 0) {
                            titlePopup.cleanAction(3 - LightCount1);
                            titlePopup.addAction(new ActionItem(LEDMainFragment.this.getActivity(), R.string.WIFI_Settings, R.drawable.wifiset, android.R.color.white), 3 - LightCount1);
                        } else if (mLEDTarget.getFacilityWifiState() == 1) {
                            titlePopup.cleanAction(3 - LightCount1);
                            titlePopup.addAction(new ActionItem(LEDMainFragment.this.getActivity(), R.string.WIFI_Settings, R.drawable.xiaowifisetdown, android.R.color.darker_gray), 3 - LightCount1);
                        }


                        // The sleep time is set only when none of the four bytes (start hour,
                        // start minute, end hour, end minute) is 0xFF; otherwise −1 in every field
                        // marks it as unset.
                        if ((sleep_time_byte[0] & 0xff) != 0XFF && (sleep_time_byte[1] & 0xff) != 0XFF && (sleep_time_byte[2] & 0xff) != 0XFF && (sleep_time_byte[3] & 0xff) != 0XFF) {
                            Log.e("LEDMainFragment", "dormancyTimeByte[3]=" + StringUtil.byte2String(sleep_time_byte));
                            Log.e("LEDMainFragment", "dormancyTimeByte[0]=" + (sleep_time_byte[0] & 0xff));
                            Log.e("LEDMainFragment", "dormancyTimeByte[1]=" + (sleep_time_byte[1] & 0xff));
                            Log.e("LEDMainFragment", "dormancyTimeByte[2]=" + (sleep_time_byte[2] & 0xff));
                            Log.e("LEDMainFragment", "dormancyTimeByte[3]=" + (sleep_time_byte[3] & 0xff));
                            mLEDTarget.setDormancyStartHour(BCDDecode.BCD2Hex(sleep_time_byte[0]));
                            mLEDTarget.setDormancyStartMinute(BCDDecode.BCD2Hex(sleep_time_byte[1]));
                            mLEDTarget.setDormancyEndHour(BCDDecode.BCD2Hex(sleep_time_byte[2]));
                            mLEDTarget.setDormancyEndMinute(BCDDecode.BCD2Hex(sleep_time_byte[3]));
                            mLEDTarget.setIsWhetherSleep(true);
                        } else {
                            mLEDTarget.setDormancyStartHour(-1);
                            mLEDTarget.setDormancyStartMinute(-1);
                            mLEDTarget.setDormancyEndHour(-1);
                            mLEDTarget.setDormancyEndMinute(-1);
                            mLEDTarget.setIsWhetherSleep(false);
                        }

                        LogUtils.i("--------睡眠模式---------------->" + TIME_SLOT + "---->" + SEEKBAR_PROGRESS);
                        LogUtils.i("--------睡眠模式---------------->" + BaseUntil.mMark);
                        LogUtils.i("--------睡眠模式---------------->" + mLEDTarget.getDormancyStartHour() + ":" + mLEDTarget.getDormancyStartMinute());
                        LogUtils.i("--------睡眠模式---------------->" + mLEDTarget.getDormancyEndHour() + ":" + mLEDTarget.getDormancyEndMinute());
                        LogUtils.i("--------睡眠模式ACD---------------->" + StringUtil.byte2String(buf));
                        LogUtils.i("--------睡眠模式ACD---------------->" + BCDDecode.Bytes2HexString(buf[72 + BaseUntil.mMark]));
                        mLEDTarget.setmManufactorName(BCDDecode.Bytes2HexString(buf[72 + BaseUntil.mMark]));//品牌

                        // A value of 1 in byte 71 + mMark sets the sync tag; any other value
                        // clears it.
                        byte synctag = buf[71 + BaseUntil.mMark];
                        mLEDTarget.setSyncTag(synctag == 1);//同步tag

                        LogUtils.i("---------mLEDTarget.setSyncTag------------->" + synctag);

                        // When the second character of the tail's first field is '@', that field
                        // is a fixed-position flag string. Characters [2,4) hold the run-time
                        // flag, [4,12) the run time in hex, [12,14) the hidden-period start,
                        // [14,16) the hidden-period switch and [16,18) the gradient flag. Only
                        // when the field is longer than 22 characters do [18,20) hold the gradient
                        // switch and [20,22) the gradient time. Each two-character flag counts as
                        // on only when it parses to 1.
                        if (ChannelID.length > 0) {
                            //判断是否有隐藏时间段

                            LogUtils.i("---------隐藏时间段状态------->" + ChannelID[0].substring(1, ChannelID[0].length() - 1));

                            if (ChannelID[0].charAt(1) == '@') {

                                if (Integer.valueOf(ChannelID[0].substring(2, 4)) == 1) {
                                    //运行时间段计时
                                    long runtime = Integer.valueOf(ChannelID[0].substring(4, 12), 16);
                                    mLEDTarget.setRUnTime(true);
                                    mLEDTarget.setmRunTime(runtime);
                                    LogUtils.i("---------隐藏时间段状态---AA---->" + runtime);
                                } else {
                                    mLEDTarget.setRUnTime(false);
                                    mLEDTarget.setmRunTime(0);
                                }

                                //设置隐藏时间段开启状态
                                if (Integer.valueOf(ChannelID[0].substring(12, 14)) == 1) {
                                    mLEDTarget.setHideTimeStart(true);
                                } else {
                                    mLEDTarget.setHideTimeStart(false);
                                }


                                //设置隐藏时间段开关状态
                                if (Integer.valueOf(ChannelID[0].substring(14, 16)) == 1) {
                                    mLEDTarget.setHideTimeSwitch(true);
                                } else {
                                    mLEDTarget.setHideTimeSwitch(false);
                                }


                                //设置梯度
                                if (Integer.valueOf(ChannelID[0].substring(16, 18)) == 1) {
                                    mLEDTarget.setGradient(true);
                                } else {
                                    mLEDTarget.setGradient(false);
                                }


                                if (ChannelID[0].length() > 22) {
                                    //设置梯度开关状态
                                    if (Integer.valueOf(ChannelID[0].substring(18, 20)) == 1) {
                                        mLEDTarget.setGradientSwitch(true);
                                    } else {
                                        mLEDTarget.setGradientSwitch(false);
                                    }


                                    //设置梯度时间
                                    int gradientTime = Integer.valueOf(ChannelID[0].substring(20, 22));
                                    mLEDTarget.setGradientTime(gradientTime);
                                }
                            }

                        }
                        // State byte at 60 + mMark; the ifState call at the end of this branch
                        // moves the page to it.
                        mLEDTarget.setFacilityCurrentState((byte) (buf[BaseUntil.mMark + 60] & 0xff));
                        mLEDTarget.setFacilityWorkRate(BCDDecode.BCD2Hex(buf[61 + BaseUntil.mMark]));


                        String ManuFactor;
                        // Brand "00" shows only the versions; any other brand goes in front, so
                        // "AB" gives " AB_V " followed by the firmware version and the app version
                        // in brackets.
                        if (mLEDTarget.getmManufactorName().equals("00")) {
                            ManuFactor = " V " + mLEDTarget.getSoftwareVersions()
                                    + "(" + String.format("%s", ToolUtli.getVersion(getContext())) + ")";
                        } else {
                            ManuFactor = " " + mLEDTarget.getmManufactorName() + "_"
                                    + "V " + mLEDTarget.getSoftwareVersions()
                                    + "(" + String.format("%s", ToolUtli.getVersion(getContext())) + ")";
                        }
                        softwareVersions.setText(ManuFactor);

                        mLEDTarget.setLed_device_time(TIME_SLOT);

                        //通道数
                        mLEDTarget.setLed_device_passageway(SEEKBAR_PROGRESS);


                        setOpthionImage();
                        //更新一下数据
                        mLEDTarget.setIsUpdate(true);//更新一下界面

                        // The more-channels hint shows only on phones with more than four
                        // channels; the recycler's scroll listener hides it at the bottom of the
                        // list.
                        if (!ToolUtli.isPad(getActivity())) {

                            if (SEEKBAR_PROGRESS > 4) {

                                led_num_image.setVisibility(View.VISIBLE);

                            } else {

                                led_num_image.setVisibility(View.GONE);

                            }
                        } else {
                            led_num_image.setVisibility(View.GONE);
                        }

                        LogUtils.i("----------数据更新---------->0x96" + mLEDTarget.toString());

                        //把数据发给主界面
                        sendDataToLEDMainAcitivty(150, new Gson().toJson(mLEDTarget));
                        init_Timer();
                        ifState(mLEDTarget.getFacilityCurrentState());
                        LogUtils.i("----------数据更新---------->0x6511:" + mLEDTarget.getFacilityCurrentState());
                        LogUtils.i("----------数据更新---------->0x65:" + mLEDTarget.getChanpingCode());
                        LogUtils.i("----------数据更新---------->0x65:" + mLEDTarget.getFacilityName());
                        notifyConnectionImg();
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i("LEDMainFragment---------R.id.Ledlock-----获取数据有异常------->" + e.getMessage());
                    }
                }
                break;
            case 22:
                sendTimerUtils.receiveMessage(mMainDeviceData.getmCmd());
                if (buf != null) {
                    try {
                        Log.e("LEDMainFragment", "接收到闪电模式开启或关闭的回复");

                        // The reply toggles isFlash instead of reading a state from buf. In both
                        // cases cloud mode is cleared, the page is locked and the index view
                        // replaces the canvas.
                        if (!isFlash) {
                            isFlash = true;
                            FlashBt.setImageResource(R.drawable.flashtrue);
                            FlashText.setTextColor(Color.parseColor("#e8a94f"));
                            //显示主界面图标
                            isShowStateIMG.setVisibility(View.VISIBLE);
                            isShowStateIMG.setImageResource(R.drawable.is_show_state_img_flash);

                        } else {
                            isFlash = false;
                            FlashBt.setImageResource(R.drawable.flash);
                            FlashText.setTextColor(Color.WHITE);
                            //隐藏主界面图标
                            isShowStateIMG.setVisibility(View.GONE);
                            LogUtils.i("----OFF图标-------------------> 闪电模式的回复");
                            isShowStateIMG.setImageResource(R.drawable.flash);

                        }

                        //加锁
                        isCloud = false;
                        CloudBt.setImageResource(R.drawable.cloud);
                        CloudText.setTextColor(Color.WHITE);
                        ledlock.setImageResource(R.drawable.locktrue);

                        isEditor = false;


                        setEnabled(false);
                        led_canvasview.setVisibility(View.GONE);//隐藏分时
                        indexLayout.setVisibility(View.VISIBLE);//显示索引图
                        CurrentTimeLayout.setVisibility(View.VISIBLE);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
                break;
            case 23:
                sendTimerUtils.receiveMessage(mMainDeviceData.getmCmd());
                if (buf != null) {
                    try {
                        Log.e("LEDMainFragment", "接收到云彩模式的回复");
                        // Like the flash reply, this toggles isCloud, then clears flash, locks the
                        // page and shows the index view.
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
                        led_canvasview.setVisibility(View.GONE);//隐藏分时
                        indexLayout.setVisibility(View.VISIBLE);//显示索引图
                        CurrentTimeLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 27:
                sendTimerUtils.receiveMessage(mMainDeviceData.getmCmd());
                if (buf != null) {
                    try {
                        Log.e("LEDMainFragment", "接收到了设置睡眠时间的回复");
                        // Sleep reply: the chosen period is stored as hours and minutes when sleep
                        // is on, or as 0xFF in all four fields when it is off.
                        if (isSeelp) {
                            mLEDTarget.setDormancyStartHour(DormancyStartTime / 60);
                            mLEDTarget.setDormancyStartMinute(DormancyStartTime % 60);
                            mLEDTarget.setDormancyEndHour(DormancyEndTime / 60);
                            mLEDTarget.setDormancyEndMinute(DormancyEndTime % 60);
                            //睡眠模式功能checkbox勾选
                        } else {
                            mLEDTarget.setDormancyStartHour(0xff);
                            mLEDTarget.setDormancyStartMinute(0xff);
                            mLEDTarget.setDormancyEndHour(0xff);
                            mLEDTarget.setDormancyEndMinute(0xff);
                            //睡眠模式功能checkbox未勾选
                        }
                        mLEDTarget.setIsWhetherSleep(isSeelp);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
                break;
            case 18:
                sendTimerUtils.receiveMessage(mMainDeviceData.getmCmd());
                if (buf != null) {
                    try {
                        Log.e("LEDMainFragment", "接收到保存某一时间段亮度的回复");

                        // The save reply for one period clears every unsaved mark and greys the
                        // Save button.
                        ToastUtils.showToast(getActivity(), getResources().getString(R.string.Save_success), Toast.LENGTH_LONG);
                        //刷新一下时间段
                        ChangeSaveStatus(PagePos, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 19:
                //修改时间段的亮度
                if (syncTag) {
                    LogUtils.i("0x13---------------------> 调整和编辑按钮某一时间段亮度回复");
                    return;
                }
                sendTimerUtils.receiveMessage(mMainDeviceData.getmCmd());
                if (buf != null) {
                    Log.e("LEDMainFragment", "接收到调整某一时间段亮度的回复");
                }
                break;
            default:
                break;

        }
    }


    /**
     * Must run before init_Timer or stopTime, which both use mPageHandler.
     */
    private void initHandle() {
        //初始化弹出框
        titlePopup = new TitlePopup(getActivity(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The menu starts with grey items; the full-read reply clears it and rebuilds it in white.
        titlePopup.addAction(new ActionItem(getActivity(), R.string.Matching,
                R.drawable.menu_matching_false, android.R.color.darker_gray));
        titlePopup.addAction(new ActionItem(getActivity(), R.string.DEMO, R.drawable.demofalse,
                android.R.color.darker_gray));
        LogUtils.e("-------refreshMofifiedPageData---------------->" + LEDMainActivity.LEDAPPOINTTYPE);
        // For these two type codes no Sleep time item is added; for every other type the item
        // sits third, so the items after it move down one position.
        if (LEDMainActivity.LEDAPPOINTTYPE.equals("01021204") || LEDMainActivity.LEDAPPOINTTYPE.equals("01029904")) {
            isShowSleep = false;
        } else {
            isShowSleep = true;
            titlePopup.addAction(new ActionItem(getActivity(), R.string.Sleep_time,
                    R.drawable.menu_sleep_time_image_false, android.R.color.darker_gray));
        }
        titlePopup.addAction(new ActionItem(getActivity(), R.string.WIFI_Settings,
                R.drawable.menu_wifisetfalse, android.R.color.darker_gray));
        titlePopup.addAction(new ActionItem(getActivity(), R.string.Options, R.drawable.optionfalse,
                android.R.color.darker_gray));
        titlePopup.addAction(new ActionItem(getActivity(), R.string.Default_Settings,
                R.drawable.menu_default_settings_false, android.R.color.darker_gray));

        // Handler() binds to the calling thread's looper, which is the main thread here because
        // BindingID runs from onCreateView. It handles 0x66 (pairing done: close the popup and
        // finish), the StartTimer timeout code and 0x74 (reload the A200 labels).
        mMainOtherHandler = mPageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what & 0xff) {
                    case 0x66:         //0x66=102
                        matching_Popup.dismissWithOutAnima();
                        sendDataToLEDMainAcitivty(151, "finish");
                        break;
                    case 0x99:         //0x99=153
                        // Timeout: the command is treated as answered and applied by functionCmd.
                        // For the full read (0x10) the host is also asked to remove the device,
                        // with its code, id and name.
                        StopTimer();
                        functionCmd(msg.arg1);
                        if ((msg.arg1 & 0xff) == 0x10) {
                            sendDataToLEDMainAcitivty(149, "remove");
                            LogUtils.i("--------0x95---------->当前设备无响应，么有任何消息接收");
                        }
                        break;
                    case 0x74:
                        changeA200Type_Main();
                        break;

                    default:
                        break;

                }
            }

        };

    }


    /**
     * Sets up preferences, the layout manager, the adapter, the default periods, the page dots and
     * the pager. It must follow initHandle because setEnabled(false) below uses mPageHandler, and
     * setEnabled also needs ledAdapter, which is built further up.
     */
    private void initData() {

        int language = BaseMethods.isLanguage(getActivity());
        // Language codes 1, 2 and 3 from BaseMethods.isLanguage set isCNOrUS, which changes the
        // screen the recommend item opens for two product codes.
        if (language == 1 || language == 2 || language == 3) {
            isCNOrUS = true;
        }
        ledsp = getActivity().getSharedPreferences("name", Context.MODE_PRIVATE);
        sp = getActivity().getSharedPreferences("chooseledtype", Context.MODE_PRIVATE);

        // Sync mode comes from the "LEDsync" preference, but it is forced off for Bluetooth
        // addresses.
        syncTag = ledsp.getBoolean("LEDsync", false);
        ip = mLEDTarget.getAddress();
        if (ip.contains("Bluetooth")) {//如果时蓝牙设备不用进行同步
            syncTag = false;
        }

        LogUtils.i("--------10进制数据------------------->" + mLEDTarget.getChanpingCode());

        // Canvas taps are handled only while logged in.
        if (BaseUntil.login_led) {//登录状态下允许点击画布
            led_canvasview.setOnClickListener(this);
        }

        TimeImage[0] = dawnImage;
        TimeImage[1] = sunImage;
        TimeImage[2] = dayImage;
        TimeImage[3] = duskImage;
        TimeImage[4] = nightImage;

        final CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getActivity());
        // Scrolling is turned off with four or fewer channels, and on tablets.
        if (SEEKBAR_PROGRESS <= 4) {//seekbar不超过4个时禁止滑动
            linearLayoutManager.setScrollEnabled(false);
        } else {
            if (ToolUtli.isPad(getActivity())) {//平板禁止滑动
                linearLayoutManager.setScrollEnabled(false);
            }
        }
        ledRecycler.setLayoutManager(linearLayoutManager);

        ledList.addAll(mLEDTarget.getLEDTCV());

        // Takes the channels of the current page: only entries whose period time type and channel
        // time type both equal PagePos are kept.
        for (int i = 0; i < ledList.size(); i++) {
            if (Integer.valueOf(ledList.get(i).getTimeType()) == PagePos) {
                for (int j = 0; j < ledList.get(i).getList().size(); j++) {
                    if (Integer.valueOf(ledList.get(i).getList().get(j).getTimeType()) == PagePos) {
                        data.add(ledList.get(i).getList().get(j));
                    }
                }
            }
        }


        LogUtils.i("----------控件的高度大小--------------------->" + ToolUtli.getScreenSize(getActivity())[1]);
        //测量时间段图标的高度
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        dawnImage.measure(w, h);
        int dayHeight = dawnImage.getMeasuredHeight();
        // Height of the seekbar area = screen height − 50 dp − height of a period icon, measured
        // unconstrained before layout.
        int height = ToolUtli.getScreenSize(getActivity())[1] - ToolUtli.dip2px(getActivity(), 50.0F) - dayHeight;

        LogUtils.i("----------控件的高度大小--------------------->" + SEEKBAR_PROGRESS);
        LogUtils.i("----------控件的高度大小--------------------->" + data.size());

        ledAdapter = new LEDMainAdapter(getActivity(), data, ToolUtli.getScreenSize(getActivity())[0],
                height, SEEKBAR_PROGRESS);
        ledAdapter.setLEDSeekBarListener(this);
        ledRecycler.setAdapter(ledAdapter);

        mOptionImage[0] = OptionImage1;
        mOptionImage[1] = OptionImage2;
        mOptionImage[2] = OptionImage3;
        mOptionImage[3] = OptionImage4;
        mOptionImage[4] = OptionImage5;

        // Default periods until the lamp reports its own: start 330 (05:30) and lengths 120, 90,
        // 300, 270, 270 and 390, which add up to 1440 minutes, so page 0 reads 05:30-07:30.
        timeFirst = 330;
        timesrange[0] = 120;
        timesrange[1] = 90;
        timesrange[2] = 300;
        timesrange[3] = 270;
        timesrange[4] = 270;
        timesrange[5] = 390;

        //设置时间段的初始化值
        TimeRangeText.setText(getTimeRangeString(PagePos));

        for (int o = 0; o < 5; o++) {//编辑保存点击事件初始化
            needsaveing[o] = false;
        }

        // Five page dots, the first one highlighted; setCurrentItem moves the highlight.
        diandian = new ImageView[5];
        // 动态添加指示小圆点
        for (int i = 0; i < 5; i++) {
            diandian[i] = new ImageView(getActivity());
            if (i == 0) {
                diandian[i].setImageResource(R.drawable.guide_indicator);
                group.addView(diandian[i]);
            } else {
                diandian[i].setImageResource(R.drawable.mlsw);
                group.addView(diandian[i]);
            }
            diandian[i].setPadding(8, 8, 8, 8);
        }

        frgList.add(R.drawable.horizon_gif01);
        frgList.add(R.drawable.horizon_gif02);
        frgList.add(R.drawable.horizon_gif03);
        frgList.add(R.drawable.horizon_gif04);
        frgList.add(R.drawable.horizon_gif05);

        ledViewPager.setAdapter(new LEDMainFragmentAdapter(frgList, getContext()));
        ledViewPager.setOnPageChangeListener(this);
        ledViewPager.setOffscreenPageLimit(5);
        ledViewPager.setCurrentItem(PagePos);

        setEnabled(false);

        // On phones with more than four channels the hint image is shown when the list reaches the
        // top and hidden at the bottom; tablets and smaller lamps ignore both events.
        ledRecycler.addOnScrollListener(new OnRecyclerViewScrollListener() {

            @Override
            public void onTop() {
                super.onTop();
                if (ToolUtli.isPad(getActivity())) {//平板禁止滑动事件监听
                    return;
                } else {
                    if (SEEKBAR_PROGRESS <= 4) {
                        return;
                    } else {
                        led_num_image.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onBottom() {
                super.onBottom();
                if (ToolUtli.isPad(getActivity())) {//平板禁止滑动事件监听
                    return;
                } else {
                    if (SEEKBAR_PROGRESS <= 4) {
                        return;
                    } else {
                        led_num_image.setVisibility(View.GONE);
                    }
                }

            }
        });

        TimeRun = () -> {
            LogUtils.i("----------TimeRun--------------------->isFastClick= 3秒时间以过");
            CurrentTimeLayout.setVisibility(View.GONE);
        };

    }


    //******************根据不通模式，来判断是否显示休眠灯模式**************************
    private void isSleep_Time(int cmdType) {

        // The sleep icon shows only for states 0x07 and 0x17 in plain mode; editing, flash, cloud
        // or power-off hide it, and so does every other state.
        switch (cmdType & 0xff) {
            case 0x07:
            case 0x17:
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


    //********************初始化定时器*************************
    private void init_Timer() {
        // Removing the runnable first keeps a single copy of the loop when init_Timer runs again
        // on a later full read.
        mPageHandler.removeCallbacks(runnable);
        mPageHandler.post(runnable);
    }


    //***********************发送数据更新当前页*****************
    private void sendDataToLEDMainAcitivty(int mCode, String state) {
        LogUtils.i("----------数据更新------sendDataToLEDMainAcitivty---->" + mCode + ":" + state);
        // Posts to the host's static mLEDMainHandler. The text "remove" attaches the device code,
        // id and name; any other text is sent under the key "command".
        Bundle bundle = new Bundle();
        if (state.equals("remove")) {                    //移除设备时附带设备信息
            bundle.putString("mCode", mMainDeviceData.getmCode());
            bundle.putString("mId", mMainDeviceData.getmDeviceId());
            bundle.putString("mName", mMainDeviceData.getmDeviceName());
        } else {
            bundle.putString("command", state);
        }

        Message msg = LEDMainTestActivity.mLEDMainHandler.obtainMessage();
        msg.what = mCode;
        msg.setData(bundle);
        msg.sendToTarget();

    }


    //*********************** 移除定时任务 *****************
    private void stopTime() {
        // Stops the refresh loop; onPause, onDestroyView and onDestroy call it.
        mPageHandler.removeCallbacks(runnable);
    }



    //解析时间段获取通道值
    protected void initTimes(byte[] data) {
        // Decodes the period block: 4 BCD bytes per period (start hour, start minute, end hour,
        // end minute), then SEEKBAR_PROGRESS brightness bytes per period starting at TIME_SLOT ×
        // 4. It also loads the channel labels and rebuilds ledList and data.
        ledList.clear();
        LogUtils.i("----------initTimes时间段的计算--------->" + StringUtil.byte2String(data));
        // Lamps whose mJZZH is 1010101 take their labels from preferences; all others take them
        // from the XML list.
        if (BCDDecode.mJZZH(mLEDTarget.getChanpingCode()) != 1010101) {
            changeLedType_Main(mLEDTarget.getChanpingCode());
        } else {
            changeA200Type_Main();
        }
        List<BMLEDDeviceBean> mBMLEDDdate = null;
        //如果是新灯 读取之前存储的值
        if (BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) == 1021501 && Float.parseFloat(mLEDTarget.getSoftwareVersions()) <= 2.50) {
            mBMLEDDdate = CursorToJSONUtils.getBMLEDDeviceList(MyOperation.selectLEDtoDate(ToolUtli.getStringTOSub(mLEDTarget.getFacilityName(), 1), mLEDTarget.getChanpingCode()));
            LogUtils.i("------------新灯解析---------解析------------->显示进度条值：mBMLEDDdate=" + mBMLEDDdate);
        }
        LogUtils.i("----------changeLedType_Main------11111---------->" + ledTypeA200.toString());
        LogUtils.i("----------changeLedType_Main------11111---------->" + TIME_SLOT);
        try {
            LogUtils.i("----------BaseUntilTIME_SLOT------11111---------->" + BCDDecode.Bytes2HexString(data));
            for (int i = 0; i < TIME_SLOT; i++) {
                //时间值
                int timestartH = BCDDecode.BCD2Hex(data[i * 4]) & 0xff;
                int timestartM = BCDDecode.BCD2Hex(data[i * 4 + 1]) & 0xff;
                int timeendH = BCDDecode.BCD2Hex(data[i * 4 + 2]) & 0xff;
                int timeendM = BCDDecode.BCD2Hex(data[i * 4 + 3]) & 0xff;
                // Any hour of 24 or more, or minute of 60 or more, marks the periods invalid; the
                // full-read branch reports that with TipsDialog.
                if (timestartH >= 24 || timestartM >= 60 || timeendH >= 24 || timeendM >= 60) {
                    mLEDTarget.setTimeState(false);
                }
                if (i == 0) {
                    timeFirst = (timestartH * 60 + timestartM);
                }
                // Length = end − start, plus 1440 when the period crosses midnight; for example,
                // 22:00 to 06:00 gives 360 − 1320 = −960, which becomes 480.
                int timeend = (timeendH * 60 + timeendM) - (timestartH * 60 + timestartM);
                if (timeend < 0) {
                    timesrange[i] = timeend + 60 * 24;
                    LogUtils.i("----------BaseUntilTIME_SLOT---数据已经小于0（结束时间大于开始时间）------>" + i + "---" + timeendH + ":" + timeendM + " ---" + timestartH + ":" + timestartM);
                } else {
                    timesrange[i] = timeend;
                    LogUtils.i("----------BaseUntilTIME_SLOT---数据已经大于0（结束时间小于开始时间）------->" + i + "---" + timeendH + ":" + timeendM + " ---" + timestartH + ":" + timestartM);
                }
                if (i == PagePos) {
                    TimeRangeText.setText(getTimeRangeString(PagePos));
                }
                LEDTimeChannelValues values = new LEDTimeChannelValues();
                values.setTimeType(i + "");
                values.setTimeValues(getTimeRangeString(i));
                ledList.add(values);
                //Seekbar显示值
                List<LEDChannelValues> LEDChannelList = new ArrayList<>();
                for (int j = 0; j < SEEKBAR_PROGRESS; j++) {
                    LEDChannelValues values1 = new LEDChannelValues();
                    values1.setTimeValues(getTimeRangeString(i));
                    int seekbarData = 0;
                    // 0xAA means full brightness, 100; every other byte is BCD-decoded.
                    if ((data[i * SEEKBAR_PROGRESS + j + TIME_SLOT * 4] & 0xff) == 0xAA) {
                        seekbarData = 100;
                    } else {
                        seekbarData = BCDDecode.BCD2Hex(data[i * SEEKBAR_PROGRESS + j + TIME_SLOT * 4]);
                    }
                    // Incomplete-channel lamps get 0 for channel index 2 and up, with no colour
                    // label.
                    if (getIncompleteChannel() && j >= 2) {
                        values1.setSeekBerProgress(0);
                        values1.setTimeType(i + "");
                        values1.setChannel(ToolUtli.Letter[j]);
                        values1.setChannelColor("");
                    } else {
                        if (BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) == 1021501 && Float.parseFloat(mLEDTarget.getSoftwareVersions()) <= 2.50) {
                            values1.setTimeType(i + "");
                            values1.setChannel(ToolUtli.Letter[j]);
                            LogUtils.i("------------新灯解析---------解析------------->" + j + "显示进度条值：setSeekBerProgress=" + seekbarData);
                            // For channel D on these lamps, a raw value of 60 or more shows as
                            // 100, and lower values are scaled by 1/0.6 and floored; for example,
                            // 30 becomes 50 and 59 becomes 98. If the database holds a
                            // non-negative calculated value for this period within 1 of the raw
                            // value, the stored view value is shown instead.
                            if (ToolUtli.Letter[j].equals(ToolUtli.Letter[3])) {
                                if (seekbarData >= 60) {//如果seekbarData大于等于60（直接转百分之百）
                                    values1.setSeekBerProgress(100);
                                } else {//小于60 判断数据库有没有值
                                    if (mBMLEDDdate.size() == 0) {//如果没有值直接计算
                                        values1.setSeekBerProgress((int) Math.floor(seekbarData / 0.6));
                                    } else {//如果有值 判断时间段取值
                                        if (i == 0) {
                                            float aFloat = Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress1());
                                            float f1 = aFloat - seekbarData;
                                            LogUtils.i("------------新灯解析---------解析------------->显示进度条值：绝对值= " + aFloat + "-" + seekbarData + "=" + Math.abs(f1));
                                            // A negative calculated value in the database means
                                            // none was saved for this period, so the scaled value
                                            // is used.
                                            if (aFloat < 0) {//小于0的值不从数据库取，直接计算
                                                values1.setSeekBerProgress((int) Math.floor(seekbarData / 0.6));
                                            } else {
                                                if (Math.abs(f1) < 1) {
                                                    values1.setSeekBerProgress(Integer.parseInt(mBMLEDDdate.get(0).getBmled_record_send_view_progress1()));
                                                } else {
                                                    values1.setSeekBerProgress((int) Math.floor(seekbarData / 0.6));
                                                }
                                            }
                                        } else if (i == 1) {
                                            float aFloat = Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress2());
                                            float f1 = aFloat - seekbarData;
                                            LogUtils.i("------------新灯解析---------解析------------->显示进度条值：绝对值= " + aFloat + "-" + seekbarData + "=" + Math.abs(f1));
                                            if (aFloat < 0) {//小于0的值不从数据库取，直接计算
                                                values1.setSeekBerProgress((int) Math.floor(seekbarData / 0.6));
                                            } else {
                                                if (Math.abs(f1) < 1) {
                                                    values1.setSeekBerProgress(Integer.parseInt(mBMLEDDdate.get(0).getBmled_record_send_view_progress2()));
                                                } else {
                                                    values1.setSeekBerProgress((int) Math.floor(seekbarData / 0.6));
                                                }
                                            }
                                        } else if (i == 2) {
                                            float aFloat = Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress3());
                                            float f1 = aFloat - seekbarData;
                                            LogUtils.i("------------新灯解析---------解析------------->显示进度条值：绝对值= " + aFloat + "-" + seekbarData + "=" + Math.abs(f1));
                                            if (aFloat < 0) {//小于0的值不从数据库取，直接计算
                                                values1.setSeekBerProgress((int) Math.floor(seekbarData / 0.6));
                                            } else {
                                                if (Math.abs(f1) < 1) {
                                                    values1.setSeekBerProgress(Integer.parseInt(mBMLEDDdate.get(0).getBmled_record_send_view_progress3()));
                                                } else {
                                                    values1.setSeekBerProgress((int) Math.floor(seekbarData / 0.6));
                                                }
                                            }
                                        } else if (i == 3) {
                                            float aFloat = Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress4());
                                            float f1 = aFloat - seekbarData;
                                            LogUtils.i("------------新灯解析---------解析------------->显示进度条值：绝对值= " + aFloat + "-" + seekbarData + "=" + Math.abs(f1));
                                            if (aFloat < 0) {//小于0的值不从数据库取，直接计算
                                                values1.setSeekBerProgress((int) Math.floor(seekbarData / 0.6));
                                            } else {
                                                if (Math.abs(f1) < 1) {
                                                    values1.setSeekBerProgress(Integer.parseInt(mBMLEDDdate.get(0).getBmled_record_send_view_progress4()));
                                                } else {
                                                    values1.setSeekBerProgress((int) Math.floor(seekbarData / 0.6));
                                                }
                                            }
                                        } else if (i == 4) {
                                            float aFloat = Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress5());
                                            float f1 = aFloat - seekbarData;
                                            LogUtils.i("------------新灯解析---------解析------------->显示进度条值：绝对值= " + aFloat + "-" + seekbarData + "=" + Math.abs(f1));
                                            if (aFloat < 0) {//小于0的值不从数据库取，直接计算
                                                values1.setSeekBerProgress((int) Math.floor(seekbarData / 0.6));
                                            } else {
                                                if (Math.abs(f1) < 1) {
                                                    values1.setSeekBerProgress(Integer.parseInt(mBMLEDDdate.get(0).getBmled_record_send_view_progress5()));
                                                } else {
                                                    values1.setSeekBerProgress((int) Math.floor(seekbarData / 0.6));
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                values1.setSeekBerProgress(seekbarData);
                                values1.setTimeType(i + "");
                                values1.setChannel(ToolUtli.Letter[j]);
                            }
                        } else {
                            values1.setSeekBerProgress(seekbarData);
                            values1.setTimeType(i + "");
                            values1.setChannel(ToolUtli.Letter[j]);
                        }
                        String ledTypeA200 = getLedTypeA200(j);
                        values1.setChannelColor(ledTypeA200);
                    }
                    LEDChannelList.add(values1);
                }
                ledList.get(i).setList(LEDChannelList);
            }
            // After the loop, the adapter is told about incomplete-channel lamps and about the
            // light-and-sea setting for type 1020801, then data is refilled for the current page.
            if (getIncompleteChannel()) {
                ledAdapter.setZP4000Type(false);
            }
            if (BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) == 1020801) {
                ledAdapter.setisLightAndSea(mLEDTarget.isLightAndSea());
            }
            // With TIME_SLOT at zero, the page list keeps its old contents.
            if (ledList.size() == 0) {
                return;
            }
            this.data.clear();
            for (int i1 = 0; i1 < ledList.size(); i1++) {
                if (Integer.valueOf(ledList.get(i1).getTimeType()) == PagePos) {
                    for (int i2 = 0; i2 < ledList.get(i1).getList().size(); i2++) {
                        if (Integer.valueOf(ledList.get(i1).getList().get(i2).getTimeType()) == PagePos) {
                            this.data.add(ledList.get(i1).getList().get(i2));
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
     * Maps channel index 0 to 7 to the label texts a to h; any other index gets an empty label.
     */
    private String getLedTypeA200(int j) {
        String ledTypeA200;
        if (j == 0) {
            ledTypeA200 = this.ledTypeA200.getaSeekbarText();
        } else if (j == 1) {
            ledTypeA200 = this.ledTypeA200.getbSeekbarText();
        } else if (j == 2) {
            ledTypeA200 = this.ledTypeA200.getcSeekbarText();
        } else if (j == 3) {
            ledTypeA200 = this.ledTypeA200.getdSeekbarText();
        } else if (j == 4) {
            ledTypeA200 = this.ledTypeA200.geteSeekbarText();
        } else if (j == 5) {
            ledTypeA200 = this.ledTypeA200.getfSeekbarText();
        } else if (j == 6) {
            ledTypeA200 = this.ledTypeA200.getgSeekbarText();
        } else if (j == 7) {
            ledTypeA200 = this.ledTypeA200.gethSeekbarText();
        } else {
            ledTypeA200 = "";
        }
        return ledTypeA200;
    }



    /**
     * Builds "HH:MM-HH:MM" for the period at index timeend (the parameter is a position, not a
     * time). Start and end each wrap once past 1440; with the defaults, position 5 starts at 1380
     * and ends at 1770 − 1440 = 330, giving "23:00-05:30".
     */
    private String getTimeRangeString(int timeend) {
        int timestart = getStartTime(timeend);
        LogUtils.i("-----------getTimeRangeString------不能超过24小时-----D---->timeend:" + timeend + ">>>>>" + timestart);
        LogUtils.i("-----------getTimeRangeString-----------------G---------->" + timesrange[0] + ":" + timesrange[1] + ":" + timesrange[2] + ":" + timesrange[3] + ":" + timesrange[4] + ":" + timesrange[5]);
        //如果开始时间大于24小时改回0开始
        if (timestart >= 24 * 60) {
            timestart -= 24 * 60;
        }
        LogUtils.i("-----------getTimeRangeString------不能超过24小时-----D---->timeend:" + timestart);
        timeend = timestart + timesrange[timeend];
        LogUtils.i("-----------getTimeRangeString------不能超过24小时-----D---->timeend:" + timeend);
        if (timeend >= 24 * 60) {
            timeend -= 24 * 60;
        }

        String start = "";//开始时间
        String stop = "";//结束时间

        start += String.format(Locale.CHINESE, "%02d", timestart / 60);
        start += ":";
        start += String.format(Locale.CHINESE, "%02d", timestart % 60);
        stop = start + "-";
        stop += String.format(Locale.CHINESE, "%02d", timeend / 60);
        stop += ":";
        stop += String.format(Locale.CHINESE, "%02d", timeend % 60);
        return stop;
    }


    /**
     * Start minute of the period at position: timeFirst plus the lengths of all earlier periods,
     * without wrapping. With the defaults, position 2 gives 330 + 120 + 90 = 540 (09:00); position
     * 6 or higher adds all six lengths.
     */
    private int getStartTime(int position) {
        int reti = timeFirst;//读取第一个数值
        LogUtils.i("-----------getStartTime--------------->reti=" + reti);
        for (int i = 0; i < 6; i++) {
            if (i == position) {
                break;
            }
            reti += timesrange[i];
        }
        return reti;
    }


    //判断什么状态
    protected void ifState(int cmd) {
        // Maps a lamp state code to the page and the mode icons. Codes 0x00 to 0x04 and 0x10 to
        // 0x14 select pages 0 to 4 directly, and 0x05/0x15 select page 4. Sleep, off, flash,
        // cloud, edit and pairing take the page from the current time through
        // CurrentTimePageUtlis.
        isSeelpCmd = cmd;
        LogUtils.i("LEDMainFragment--------判断当前在那个时间段----------------->编辑黎明 " + isSeelpCmd);
        switch (cmd & 0xff) {
            case 0x00:
            case 0x10: // 编辑黎明---编辑黎明
                LogUtils.i("LEDMainFragment--------LEDMainActivity----------------->编辑黎明 ");
                PagePos = 0;
                isSleep_Time(cmd);
                // Each normal period case also ends flash or cloud mode in the UI through
                // setFlashAndCloudShow.
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                break;

            case 0x01:
            case 0x11: // 编辑日出---编辑日出
                LogUtils.i("LEDMainFragment--------LEDMainActivity----------------->编辑日出 ");
                PagePos = 1;
                isSleep_Time(cmd);
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                break;

            case 0x02:
            case 0x12: // 编辑白天---编辑白天
                LogUtils.i("LEDMainFragment--------LEDMainActivity----------------->编辑白天 ");
                PagePos = 2;
                isSleep_Time(cmd);
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                break;

            case 0x03:
            case 0x13: // 编辑黄昏---编辑黄昏
                LogUtils.i("LEDMainFragment--------LEDMainActivity----------------->编辑黄昏 ");
                PagePos = 3;
                isSleep_Time(cmd);
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                break;

            case 0x04:
            case 0x14: // 编辑晚上---编辑晚上
                LogUtils.i("LEDMainFragment--------LEDMainActivity----------------->编辑晚上 ");
                PagePos = 4;
                isSleep_Time(cmd);
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                break;
            case (byte) 0x15:
            case 0x05:
                LogUtils.i("LEDMainFragment--------LEDMainActivity判断当前状态----------------->休眠 ");

                PagePos = 4;
                isSleep_Time(cmd);
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                break;
            case (byte) 0x17:
            case 0x07:
                LogUtils.i("LEDMainFragment--------LEDMainActivity----------------->睡眠时间 ");

                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst, 0);

                LogUtils.i("LEDMainFragment-------------当前时间的位置------------->BaseUntil.SYNC_TIME=" + PagePos);
                isSleep_Time(cmd);
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                break;

            case (byte) 0x18:
            case 0x08://关机
                LogUtils.i("LEDMainFragment--------LEDMainActivity----------------->关机 ");
                // Off: the lock icon greys out, the switch button offers ON, and DEMO, Options and
                // the recommend or LED options item are replaced with grey versions at their
                // current indexes.
                isSwitch = true;
                ledlock.setImageResource(R.drawable.lockfalse);
                SwitchBt.setImageResource(R.drawable.switchdown);
                SwitchText.setTextColor(Color.WHITE);
                SwitchText.setText(R.string.ON);

                LogUtils.i("------ABCDEFGHJK----------------------列表被改变---->");
                // endNum is 1 when the menu has no Matching item, so DEMO sits at 1 − endNum and
                // Options at 4 − endNum, one index earlier again when Sleep is missing. For
                // example, a lamp outside the A200 range with Sleep shown has DEMO at 0, Options
                // at 3 and recommend at 4.
                int endNum = 0;
                boolean judgment = false;
                judgment = !isShowSleep;
                if (BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) >= 1010101 && BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) <= 1019999) {

                    endNum = 0;
                    titlePopup.cleanAction(5);
                    titlePopup.addAction(new ActionItem(getContext(), R.string.LED_Options, R.drawable.led_dengju_hui, android.R.color.darker_gray),5);

                } else {
                    endNum = 1;
                    titlePopup.cleanAction(4 - (judgment ? 1 : 0));
                    titlePopup.addAction(new ActionItem(getContext(), R.string.led_Luminance_value_Recommend, R.drawable.led_recommend_hui, android.R.color.darker_gray),4 - (judgment ? 1 : 0));
                }

                titlePopup.cleanAction(1 - endNum);
                titlePopup.addAction(new ActionItem(getContext(), R.string.DEMO, R.drawable.demofalse, android.R.color.darker_gray),1 - endNum);
                titlePopup.cleanAction(4 - endNum - (judgment ? 1 : 0));
                titlePopup.addAction(new ActionItem(getContext(), R.string.Options, R.drawable.optionfalse, android.R.color.darker_gray),4 - endNum - (judgment ? 1 : 0));

                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst, 0);

                LogUtils.i("LEDMainFragment-------------当前时间的位置------------->BaseUntil.SYNC_TIME=" + PagePos);
                isSleep_Time(cmd);
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();

                break;
            case 0x09://闪电
            case (byte) 0x19:
                LogUtils.i("LEDMainFragment--------LEDMainActivity----------------->闪电  ");
                isFlash = true;
                isSleep_Time(cmd);
                FlashBt.setImageResource(R.drawable.flashtrue);
                isShowStateIMG.setVisibility(View.VISIBLE);
                isShowStateIMG.setImageResource(R.drawable.is_show_state_img_flash);
                FlashText.setTextColor(Color.parseColor("#e8a94f"));
                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst, 0);

                LogUtils.i("LEDMainFragment-------------当前时间的位置------------->BaseUntil.SYNC_TIME=" + PagePos);
                setImageChanged();
                setCurrentItem();

                break;
            case (byte) 0x1a:
            case 0x0a: //云彩
                LogUtils.i("LEDMainFragment--------LEDMainActivity-----------------> 云彩  ");
                isCloud = true;
                isSleep_Time(cmd);
                CloudBt.setImageResource(R.drawable.cloudtrue);
                isShowStateIMG.setVisibility(View.VISIBLE);
                isShowStateIMG.setImageResource(R.drawable.is_show_state_img_cloud);
                CloudText.setTextColor(Color.parseColor("#e8a94f"));
                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst, 0);

                LogUtils.i("LEDMainFragment-------------当前时间的位置------------->BaseUntil.SYNC_TIME=" + PagePos);

                setImageChanged();
                setCurrentItem();
                break;
            case 0x0b:
            case 0x1b://编辑
                LogUtils.i("LEDMainFragment--------LEDMainActivity----------------->编辑  ");
                // The edit state is answered with a start command before the page is moved.
                if((cmd&0x00ff) != 0x10) {
                    sendStartCmd();//控制回复
                }
                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst, 0);

                LogUtils.i("LEDMainFragment-------------当前时间的位置------------->BaseUntil.SYNC_TIME=" + PagePos);
                isSleep_Time(cmd);
                setImageChanged();
                setCurrentItem();

                break;
            case 0x0e:
            case 0x1e://对码
                LogUtils.i("LEDMainFragment--------LEDMainActivity-----------------> 对码 ");
                // The pairing popup is created once and shown only if it is not already visible.
                if (matching_Popup == null) {
                    matching_Popup = new Matching_piar_Popup(getActivity(), true, 0, mLEDTarget.getAddress());
                }
                if (!matching_Popup.isShowing()) {
                    matching_Popup.showDialogWindow();
                }
                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst, 0);

                LogUtils.i("LEDMainFragment-------------当前时间的位置------------->BaseUntil.SYNC_TIME=" + PagePos);
                isSleep_Time(cmd);
                setImageChanged();
                setCurrentItem();
                break;

            default:
                break;
        }

    }


    /**
     * Ends flash or cloud mode in the UI only, without sending a command. If both flags are set,
     * this call clears only flash.
     */
    private void setFlashAndCloudShow(){

        isShowStateIMG.setVisibility(View.GONE);
        LogUtils.i("----OFF图标------------------->设置闪电和云彩的显示");

        if (isFlash) {
            isFlash = false;
            FlashBt.setImageResource(R.drawable.flash);
            isShowStateIMG.setImageResource(R.drawable.flash);
            FlashText.setTextColor(Color.WHITE);

        } else if (isCloud) {
            isCloud = false;
            CloudBt.setImageResource(R.drawable.cloud);
            isShowStateIMG.setImageResource(R.drawable.cloud);
            CloudText.setTextColor(Color.WHITE);
        }
    }
//setFlashAndCloudShow

    private void setOpthionImage() {
        // img[i] holds the icon for option slot i, and 0 means hide; the loop near the end applies
        // them.
        int[] img = new int[5];
        // "01029904" 单独判断

        if (mLEDTarget.getChanpingCode().equals("01029904")) {
            img[0] = 0;
            if (mLEDTarget.getFeedingModeSwitchStatus() == 1) {
                img[1] = R.mipmap.zhuangtaiyun2;
            } else {
                img[1] = R.mipmap.zhuangtaiyun_noram2;
            }
        } else {
            // 相位模式
            if (mLEDTarget.getPhaseModeSwitchStatus() == 1) {
                img[0] = R.mipmap.phase_mode_true;
            } else {
                img[0] = R.mipmap.phase_mode_false;
            }
            // 喂食模式
            if (mLEDTarget.getFeedingModeSwitchStatus() == 1) {
                img[1] = R.mipmap.feeding_mode_true;
            } else {
                img[1] = R.mipmap.feeding_mode_false;
            }
        }
        // 云彩控制
        if (mLEDTarget.getAutoCloudSwitchStatus() == 1) {
            img[2] = R.mipmap.auto_cloud_true;
        } else {
            img[2] = R.mipmap.auto_cloud_false;
        }
        if (mLEDTarget.isHideTimeStart()) {
            if (mLEDTarget.isHideTimeSwitch()) {
                img[4] = R.mipmap.zhuangtaiyun5;
            } else {
                img[4] = R.mipmap.zhuangtaiyun_noram5;
            }
        } else {
            img[4] = 0;
        }
        // 逐月序列控制   没有就隐藏
      String chanpingCode;
        // Codes of seven characters or fewer get a leading zero. parseLong then drops leading
        // zeros, so the comparisons below use seven-digit numbers such as 1020700.
        if (mLEDTarget.getChanpingCode().length() <=7) {
            chanpingCode = "0"+mLEDTarget.getChanpingCode();

        }else{
            chanpingCode = mLEDTarget.getChanpingCode();
        }

        // The moonlight slot is filled only for codes 1020700 to 1020799 and for the listed codes;
        // for all others slot 3 stays hidden.
        if (Long.parseLong(chanpingCode) >= 1020700
                && Long.parseLong(chanpingCode) < 1020800) {
            if (mLEDTarget.getMoonLightSwitchStatus() == 1) {
                img[3] = R.mipmap.moon_light_true;
            } else {
                img[3] = R.mipmap.moon_light_false;
            }
        } else if (Long.parseLong(chanpingCode) == 1029901
                || Long.parseLong(chanpingCode) == 1029902
                || Long.parseLong(chanpingCode) == 1024604
                || Long.parseLong(chanpingCode) == 1024605
                || Long.parseLong(chanpingCode) == 1024603
                || Long.parseLong(chanpingCode) == 1024613
                || Long.parseLong(chanpingCode) == 1024606
                || Long.parseLong(chanpingCode) == 1024607
                || Long.parseLong(chanpingCode) == 1024602
                ) {
            if (Long.parseLong(chanpingCode) == 1024604
                    || Long.parseLong(chanpingCode) == 1024605
                    || Long.parseLong(chanpingCode) == 1024603
                    || Long.parseLong(chanpingCode) == 1024613
                    || Long.parseLong(chanpingCode) == 1024606
                    || Long.parseLong(chanpingCode) == 1024607
                    || Long.parseLong(chanpingCode) == 1024602) {
                if (mLEDTarget.getMoonLightSwitchStatus() == 1) {
                    img[3] = R.mipmap.moon_light_true;
                } else {
                    img[3] = R.mipmap.moon_light_false;
                }
            } else {
                if (Double.parseDouble(mLEDTarget.getSoftwareVersions()) >= 2.5) {
                    if (mLEDTarget.getMoonLightSwitchStatus() == 1) {
                        img[3] = R.mipmap.moon_light_true;
                    } else {
                        img[3] = R.mipmap.moon_light_false;
                    }
                } else {
                    if (mLEDTarget.getMoonLightSwitchStatus() == 1) {
                        img[3] = R.mipmap.moon_light_true;
                    } else {
                        img[3] = R.mipmap.moon_light_false;
                    }
                }

            }
        }

        for (int i = 0; i < img.length; i++) {
            if (img[i] != 0) {
                mOptionImage[i].setVisibility(View.VISIBLE);
                mOptionImage[i].setImageDrawable(getResources()
                        .getDrawable(img[i]));
            } else {
                mOptionImage[i].setVisibility(View.GONE);
            }
        }
        //渐变编辑
        if (mLEDTarget.isGradient()&&mLEDTarget.isGradientSwitch()) {
            gradientLayout.setVisibility(View.VISIBLE);

            gradientTimeText.setText("" + mLEDTarget.getGradientTime());

        }else {
            gradientLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the view id; the checks below use the target's update flag and the mode
        // flags.
        LogUtils.i("-------\u8F93\u51FA\uFF1A\u5904\u7406\u63A5\u6536\u5230\u7684\u6D88\u606F------------->" + mLEDTarget.isIsUpdate());
        int id = v.getId();
        if (id == R.id.LEDMainHoem) {
            // Leaving while editing in sync mode sends start and waits for the 152 timeout, which
            // locks the page and finishes; otherwise the host is told to finish at once.
            if (syncTag && isEditor) {
                sendStartCmd();
                isFinish = true;
                StartTimer(152, syncTag);
            } else {
                mLEDTarget.setIsUpdate(false);
                sendDataToLEDMainAcitivty(151, "finish");// 当点击返回按钮时传送到主页面
            }
        } else if (id == R.id.LED_QR_CodeImage || id == R.id.LEDmenuImage) {
            // no action for these views
        } else if (id == R.id.FlashBtLayout) {
            // Flash and cloud need a completed full read and a powered lamp. While the mode is off
            // a popup sets it up; while it is on, a command with false is sent, and reply 22 or 23
            // toggles the flag.
            if (!mLEDTarget.isIsUpdate()) {
                return;
            }
            if (isSwitch) {
                ToastUtils.showToast(getActivity(), getResources().getString(R.string.Equipment_has_been_turned_off_please_boot), Toast.LENGTH_LONG);
                return;
            }
            if (!isFlash) {
                new FlashAndCloud_popup(getActivity(), "flash", 0, mLEDTarget).showDialogWindow();
            } else {
                LogUtils.i("----------FlashBtLayout----------------->" + ip);
                SendHttpOrUDPLEDXorByte.sendlightning(mLEDTarget.getmData(), false, 0, 0, ip);
            }
        } else if (id == R.id.CloudBtLayout) {
            if (!mLEDTarget.isIsUpdate()) {
                return;
            }
            if (isSwitch) {
                ToastUtils.showToast(getActivity(), getResources().getString(R.string.Equipment_has_been_turned_off_please_boot), Toast.LENGTH_LONG);
                return;
            }
            if (!isCloud) {
                new FlashAndCloud_popup(getActivity(), "cloud", 0, mLEDTarget).showDialogWindow();
            } else {
                SendHttpOrUDPLEDXorByte.sendcloud(mLEDTarget.getmData(), false, 0, 0, ip);
            }
        } else if (id == R.id.TimeRangeText) {//文本区域范围调整
            try {
                LogUtils.i("----------R.id.TimeRangeText------调整时间---------------------》PagePos：" + PagePos);
                int range = getStartTime(PagePos);
                int play = timesrange[PagePos];
                // The popup gets the start and length of the current period. Its callback reverses
                // the order, passing the second value as the new start and the first as the
                // length.
                new TimeSlot_Popup(getActivity(), mLEDTarget.getSoftwareVersions(), ToolUtli.getLEDType(mLEDTarget.getChanpingCode()), timeFirst, PagePos, range, play, (first, second) -> reflashTimeRange(second, first)).showDialogWindow();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.SaveBtLayout) {
            try {
                // Save sends every period when editing with unsaved changes. When the page is
                // locked, lamps with the camera option open CameraActivity, which matches the
                // camera icon that setEnabled(false) shows.
                if (isEditor && needsaveing[PagePos]) {
                    LogUtils.i("-------------保存进度条按钮------------------->" + ledList.size());
                    SendHttpOrUDPLEDXorByte.sendSaveFivelightLED(PagePos, ledList, ip, TIME_SLOT, SEEKBAR_PROGRESS, mLEDTarget); // 发送保存进度条按钮命令
                    StartTimer(28, syncTag);
                } else {
                    if (!isEditor) {
                        if (BaseMethods.isShowCamWhenLock(mLEDTarget.getChanpingCode())) {
                            startActivity(new Intent(getContext(), CameraActivity.class));
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.SwitchBtLayout) {
            try {
                // Off is sent only after a full read. Turning the lamp on sends start and locks
                // editing.
                if (!isSwitch) {
                    if (mLEDTarget.isIsUpdate()) {
                        SendHttpOrUDPLEDXorByte.sendOff(mLEDTarget.getmData(), ip); // 发送进入关机模式命令
                        StartTimer(31, syncTag);
                    } else {
                        ToastUtils.showToast(getActivity(), getResources().getString(R.string.No_access_to_data), Toast.LENGTH_LONG);
                    }
                } else {
                    sendStartCmd();
                    StartTimer(30, syncTag);
                    ledlock.setImageResource(R.drawable.locktrue);
                    isEditor = false;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.led_canvasview) {//画布开关当前进度
            LogUtils.i("------------------------------->isFastClick=");
            // Taps less than 3000 ms apart are ignored.
            if (isFastClick()) {
                LogUtils.i("------------------------------->isFastClick=");
                CurrentTimeLayout.setVisibility(View.VISIBLE);
                // The current-time panel is shown, and TimeRun runs 3000 ms later.
                // mPageHandler must be set before the canvas is tapped.
                mPageHandler.postDelayed(TimeRun, 3000);
            }
        } else if (id == R.id.clockImage) {//进度条页面点击进行自动检测
            // The self-check screen opens only in debug builds, for products
            // BaseMethods.isValidateLightingProduct accepts, with the current page, code and
            // address.
            if (mLEDTarget.isIsUpdate() && BaseMethods.isValidateLightingProduct(mLEDTarget.getChanpingCode())) {
                if (!ToolUtli.isApkInDebug(getActivity())) {
                    return;
                }
                Intent intent = new Intent(getContext(), ValidateLightingActivity.class);
                intent.putExtra("PagePos", PagePos);
                intent.putExtra("code", mLEDTarget.getChanpingCode());
                intent.putExtra("ip", mLEDTarget.getAddress());
                startActivity(intent);
            }
        } else if (id == R.id.mTestLightA) {
            // Each test button sets one channel to level 10 through ToolUtli.SettingLighting and
            // applies the list it returns through TestChannel.
            ToolUtli.SettingLighting("A", PagePos, 10, ledList, ledList -> {
                TestChannel(ledList, "A");
            });
        } else if (id == R.id.mTestLightB) {
            ToolUtli.SettingLighting("B", PagePos, 10, ledList, ledList -> {
                TestChannel(ledList, "B");
            });
        } else if (id == R.id.mTestLightC) {
            ToolUtli.SettingLighting("C", PagePos, 10, ledList, ledList ->
                    TestChannel(ledList, "C"));
        } else if (id == R.id.mTestLightD) {
            ToolUtli.SettingLighting("D", PagePos, 10, ledList, ledList -> {
                TestChannel(ledList, "D");
            });
        } else if (id == R.id.mTestLightE) {
            // E, F and G need a lamp with seven or more channels.
            if (SEEKBAR_PROGRESS < 7) {
                return;
            }
            ToolUtli.SettingLighting("E", PagePos, 10, ledList, ledList -> {
                TestChannel(ledList, "E");
            });
        } else if (id == R.id.mTestLightF) {
            if (SEEKBAR_PROGRESS < 7) {
                return;
            }
            ToolUtli.SettingLighting("F", PagePos, 10, ledList, ledList -> {
                TestChannel(ledList, "F");
            });
        } else if (id == R.id.mTestLightG) {
            if (SEEKBAR_PROGRESS < 7) {
                return;
            }
            ToolUtli.SettingLighting("G", PagePos, 10, ledList, ledList -> {
                TestChannel(ledList, "G");
            });
        } else if (id == R.id.mTestLightRG) {
            ToolUtli.SettingLighting("RG", PagePos, 10, ledList, ledList -> {
                TestChannel(ledList, "RG");
            });
        } else if (id == R.id.mTestLightALL) {
            // ALL sets level 100, refreshes the page, then sends a fixed data block chosen by
            // whether the lamp has fewer than seven channels.
            ToolUtli.SettingLighting("ALL", PagePos, 100, ledList, ledList -> {
                this.ledList = ledList;
                setCurrentItem();
                SendHttpOrUDPLEDXorByte.sendSyncDataH(BCDDecode.HexString2Bytes(SEEKBAR_PROGRESS < 7
                        ? QrDataUlits.parseQrData("FKEFFEEMEJEHEIFEABACBHABAAAAAAAAAAAAAAAAAIDFAJDAAJDABBAABBAABCAABCAABGDABGDAAIDEKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKAAAAAAAB")
                        : QrDataUlits.parseQrData("FKEFFEEMEJEHEIFEABACEGABAAAAAAAAAAAAAAAAAIDAAJDAAJDABBDABBDABFDABFDABHDABHDAAICJKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKAAAAAAAB")),
                        ip, 0, TIME_SLOT, SEEKBAR_PROGRESS, mLEDTarget);
            });
        } else if (id == R.id.mTestLightClear) {
            // Clears the run-time counter only on lamps that report one.
            if (mLEDTarget.isRUnTime()) {
                SendHttpOrUDPLEDXorByte.sendClearRunTime(mLEDTarget.getmData(), mLEDTarget.getAddress(), 9999L);
            } else {
                ToastUtils.showToastShort(getActivity(), "该设备没有该功能");
            }
        } else if (id == R.id.Ledlock) {//当点击编辑时的功能按钮
            LogUtils.i("---------------R.id.Ledlock---------->点击编辑按钮" + mLEDTarget.getFacilityName());
            LogUtils.i("---------------R.id.Ledlock---------->点击编辑按钮" + mLEDTarget.getChanpingCode());
            LogUtils.i("---------------R.id.Ledlock---------->点击编辑按钮" + mLEDTarget.getAddress());
            // Editing is refused until the first full read has arrived.
            if (!isLedLock) {
                ToastUtils.showToastShort(getActivity(), getString(R.string.No_access_to_data));
                LogUtils.i("---------------R.id.Ledlock---------->点击编辑按钮" + !isLedLock);
                return;
            }
            LogUtils.i("---------------R.id.Ledlock---------->点击编辑按钮" + "----->isWiFi:" + isSwitch);
            LogUtils.i("---------------R.id.Ledlock---------->点击编辑按钮" + "----->isWiFi:" + isEditor);
            onClickLock();
        } else if (id == R.id.frg_CurrentTimeLayout) {//time的界面
            Search_Device_Modle Mode = new Search_Device_Modle();
            Mode.setDevice_type(mLEDTarget.getChanpingCode());
            Mode.setDevice_version(mLEDTarget.getSoftwareVersions());
            // A work rate of 1 marks the lamp as able to sync time in the model that decides
            // whether the picker offers sync.
            Mode.setSyncTimeState(mLEDTarget.getFacilityWorkRate() == 1);
            LogUtils.i("-------DateTime_Popup-------------------->" + mLEDTarget.getChanpingCode());
            LogUtils.i("-------DateTime_Popup-------------------->" + mLEDTarget.getSoftwareVersions());
            LogUtils.i("-------DateTime_Popup-------------------->" + mLEDTarget.getFacilityWorkRate());
            boolean syncTime = BaseMethods.getLedSyncShowTag(Mode);
            LogUtils.i("-------DateTime_Popup-------------------->" + syncTime);
            LogUtils.i("-------DateTime_Popup-------------------->" + mLEDTarget.isSyncTag());
            new DateTime_Popup(getActivity(), syncTime, mLEDTarget.isSyncTag(), new DateTime_Popup.OnDatePickedListener() {//这里是对时间进行改变时的操作
                @Override
                public void onSyncTime() {
                    // Sync button: sets the flag, so reply 11 copies the phone time into the
                    // target.
                    switchTimeSyncFlag = true;
                    SendHttpOrUDPLEDXorByte.sendSyncTime(mLEDTarget.getmData(), mLEDTarget.getAddress(), switchTimeSyncFlag);
                    StartTimer(11, syncTag);
                }

                @Override
                public void onDatePickCompleted(int year, int month, int day, int hour, int minute, String time) {
                    // The picked text is split as year-month-day,hour:minute using the first and
                    // last '-' and the last ',' and ':'; only the last two digits of the year are
                    // sent. The parts are kept in static fields because reply 3 and reply 11 read
                    // them later.
                    LEDMainFragment.year = time.substring(0, time.indexOf("-"));
                    LEDMainFragment.month = time.substring(time.indexOf("-") + 1, time.lastIndexOf("-"));
                    LEDMainFragment.day = time.substring(time.lastIndexOf("-") + 1, time.lastIndexOf(","));
                    LEDMainFragment.hour = time.substring(time.lastIndexOf(",") + 1, time.lastIndexOf((":")));
                    LEDMainFragment.minute = time.substring(time.lastIndexOf(":") + 1);
                    LogUtils.i("SendXorByte  准备发送命令时所用的");
                    switchTimeSyncFlag = false; // 同步时间标志
                    // Lamps without sync support get a direct set-time command, answered with code
                    // 3. The others get a sync command with the flag off, and its reply 11 then
                    // sends the set-time command.
                    if (!syncTime) {
                        SendHttpOrUDPLEDXorByte.sendCurrentTimeAndDateCmd(mLEDTarget.getmData(), Byte.parseByte(LEDMainFragment.year.substring(2)), Byte.parseByte(LEDMainFragment.month), Byte.parseByte(LEDMainFragment.day), Byte.parseByte(LEDMainFragment.hour), Byte.parseByte(LEDMainFragment.minute), Byte.parseByte("00"), ip);
                        StartTimer(3, syncTag);
                    } else {
                        SendHttpOrUDPLEDXorByte.sendSyncTime(mLEDTarget.getmData(), mLEDTarget.getAddress(), switchTimeSyncFlag, Byte.parseByte(LEDMainFragment.year.substring(2)), Byte.parseByte(LEDMainFragment.month), Byte.parseByte(LEDMainFragment.day), Byte.parseByte(LEDMainFragment.hour), Byte.parseByte(LEDMainFragment.minute), Byte.parseByte("00"));
                        StartTimer(11, syncTag);
                    }
                }
            }).showDialogWindow();
        } else if (id == R.id.videoImageView) {//发起视频邀约
            PopupVideoDialog(v, Gravity.BOTTOM);
        } else if (id == R.id.dawnImage) {
            // Each period icon selects a page; while editing in plain mode, that page's channel
            // values are sent at once.
            PagePos = 0;
            setImageChanged();
            if (!isFlash && !isCloud && !isSwitch) {
                if (isEditor) {
                    sendLight(isEditor);
                }
            }
        } else if (id == R.id.sunImage) {
            PagePos = 1;
            setImageChanged();
            if (!isFlash && !isCloud && !isSwitch) {
                if (isEditor) {
                    sendLight(isEditor);
                }
            }
        } else if (id == R.id.dayImage) {
            PagePos = 2;
            setImageChanged();
            if (!isFlash && !isCloud && !isSwitch) {
                if (isEditor) {
                    sendLight(isEditor);
                }
            }
        } else if (id == R.id.duskImage) {
            PagePos = 3;
            setImageChanged();
            if (!isFlash && !isCloud && !isSwitch) {
                if (isEditor) {
                    sendLight(isEditor);
                }
            }
        } else if (id == R.id.nightImage) {
            PagePos = 4;
            setImageChanged();
            if (!isFlash && !isCloud && !isSwitch) {
                if (isEditor) {
                    sendLight(isEditor);
                }
            }
        }
    }


    /**
     * Applies a test list: takes the channel named name on the current page (C and D for "RG") and
     * updates the QR data for it. For type 1021501 with version 2.5 or lower, a channel D value is
     * stored in the database. Then the page is refreshed and sent.
     */
    private void TestChannel(List<LEDTimeChannelValues> list, String name) {
        ledList = list;
        List<LEDChannelValues> values = ledList.get(PagePos).getList();
        LEDChannelValues lc = null;
        for (int i = 0; i < ToolUtli.Letter.length; i++) {
            if (name.equals("RG")) {
                if (ToolUtli.Letter[i].equals("C") || ToolUtli.Letter[i].equals("D")) {
                    lc = values.get(i);
                    setSeekBarQrcode(lc);
                }
            } else {
                if (ToolUtli.Letter[i].equals(name)) {
                    lc = values.get(i);
                    setSeekBarQrcode(lc);
                }
            }
        }
        if (BCDDecode.mJZZH(mLEDTarget.getChanpingCode()) == 1021501L
                && Float.parseFloat(mLEDTarget.getSoftwareVersions()) <= 2.5
                && lc.getChannel().equals(ToolUtli.Letter[3])) {
            MyOperation.UpdateBMLEDDevice(ToolUtli.getStringTOSub(mLEDTarget.getFacilityName(), 1), mLEDTarget.getChanpingCode(), lc);
        } else {
            LogUtils.i("-----------------setSeekBarProgress---------------->不符合条件");
        }
        setCurrentItem();
        sendLight(false);
    }


    /**
     * Only lamps whose mJZZH is 1010101 use stored labels. The first time, ILed.change() is saved
     * as JSON under "LEDA200_" + facility id with a blocking commit, then parsed.
     */
    private void changeA200Type_Main() {
        if (BCDDecode.mJZZH(mLEDTarget.getChanpingCode()) != 1010101L) {
            return;
        }
        String ledTypeStr = sp.getString("LEDA200_" + ToolUtli.getFacilityID(mLEDTarget.getFacilityName()), null);
        LogUtils.i("获取的数据：" + ledTypeStr);
        Gson gson = new Gson();
        if (ledTypeStr == null) {
            ledTypeStr = gson.toJson(ILed.change());
            sp.edit().putString("LEDA200_" + ToolUtli.getFacilityID(mLEDTarget.getFacilityName()), ledTypeStr).commit();
        }
        ledTypeA200 = gson.fromJson(ledTypeStr, LedTypeA200.class);
    }


    /**
     * Finds the label set whose name, padded to eight characters with a leading zero, equals
     * ledModel. It reads the XML file from private storage first, and calls readXml1 with an empty
     * name when that file is not there.
     */
    private void changeLedType_Main(String ledModel){
		LogUtils.i("LEDMainFragment-------测试私有目录文件的读取功能--------------->");
		//解析保存到名称字体颜色的xml文件里面
		XmlLEDPullParse xmlLedpullParse_Action = new XmlLEDPullParse(getActivity());
		InputStream inStream_LEDInUse = xmlLedpullParse_Action.readXml1(getActivity(),"LEDChanpingCodeColor.xml");
		List<LedTypeA200> Object = new ArrayList<LedTypeA200>();
		LogUtils.i("LEDMainFragment-------测试私有目录文件的读取功能--------------->");
		try {
			if(inStream_LEDInUse!=null){
				LogUtils.i("LEDMainFragment-------测试私有目录文件的读取功能-------APP私有文件-------->LEDChanpingCodeColor.xml");
				Object = xmlLedpullParse_Action.pullParse(inStream_LEDInUse);
			}
			else {
				LogUtils.i("LEDMainFragment-------测试私有目录文件的读取功能-------APP资源-------->");
				inStream_LEDInUse = xmlLedpullParse_Action.readXml1(getActivity(),"");
				Object = xmlLedpullParse_Action.pullParse(inStream_LEDInUse);
			}
			inStream_LEDInUse.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A later match replaces an earlier one, so the last matching entry wins.
		for (int i=0;i<Object.size();i++){
			String LedModelNew = Object.get(i).getLedName().length()>7?Object.get(i).getLedName():"0"+Object.get(i).getLedName();
			//ledModel为全称
			if (LedModelNew.equals(ledModel)){
				ledTypeA200 = Object.get(i);
			}

		}
		// Empty labels and colours are used when nothing has set the field, so getLedTypeA200
		// always has a set to read.
		if (ledTypeA200 == null){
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
		LogUtils.i("-------------测试私有目录文件的读取功能----------------->"+ledTypeA200);
	}


    public void PopupDialog(View v, int po, SeekBar seekBar, LEDChannelValues values,TextView SeekBarText) {
        // Wheel picker over 00 to 100, anchored to v and modal. Picking a value sets the channel,
        // the seekbar and its label, marks the pages unsaved and sends the page at once.
        tooltip = new SimpleTooltip.Builder(getActivity())
                .anchorView(v)
                .gravity(po)
                .dismissOnInsideTouch(false)
                .modal(true)
                                    .animationDuration(2000)
                .animationPadding(SimpleTooltipUtils.pxFromDp(50))
                .contentView(R.layout.led_tooltip_custom_popup)
                .build();
        WheelPicker picker = (WheelPicker) tooltip.findViewById(R.id.Tooltip_wheelPicker);
        picker.setData(getList());
        picker.setSelectedItemPosition(values.getSeekBerProgress());
        picker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                values.setSeekBerProgress(position);
                seekBar.setProgress(position);
                SeekBarText.setText(position + "%");
                //切换界面显示的需求
                ChangeSaveStatus(PagePos, true);
                setSeekBarProgress(values);

            }
        });
        tooltip.show();
    }


    /**
     * 101 two-digit labels whose index equals their value, so the picker position is the
     * brightness.
     */
    private List getList() {
        List list = new ArrayList();
        for (int i=0;i<=100; i++){
            list.add(format2LenStr(i));

        }
        return list;
    }

    public static String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }


    private void sendStartCmd(){
        SendHttpOrUDPLEDXorByte.sendStart(mLEDTarget.getmData(), ip);
    }

    
	/**
	 * [Summary] 调整某一时间段
	 * 
	 */
	private void sendLight(boolean isAllSave) {	
		LogUtils.i("---------------sendLight----------发送调整某一时间段------->"+data.size());
        // Redraws the canvas first, then sends the current page's channel values for PagePos.
        initDraw();
		SendHttpOrUDPLEDXorByte.sendlightH(mLEDTarget.getmData(), PagePos, data, 0, ip,mLEDTarget.getSoftwareVersions());

	}

	
	@Override
	public void onPageSelected(int page) {
		// 把当前的PagePos选中
		    PagePos = page;
			// In edit mode the Save button takes on the new page's unsaved state; then the icons,
			// dots, channel list and range text follow the new page.
			if(isEditor){
				TimeRangeText.setTextColor(Color.WHITE);
				ChangeSaveStatus(PagePos, needsaveing[PagePos]);
			}
        setImageChanged();
        setCurrentItem();
		TimeRangeText.setText(getTimeRangeString(PagePos));
	}


	private void reflashTimeRange(int time,int range){
			// Only page 0 moves the start of the day; other pages change only their own length.
			if(PagePos==0){
				timeFirst = time;
			}
			timesrange[PagePos] = range;
			LogUtils.i("--------------reflashTimeRange-------------->timeFirst:"+timeFirst);
			int total = 0;
			// Later periods are cut so the six lengths end at 1440 in total. For example, from the
			// defaults with page 2 set to 600: 120 + 90 + 600 + 270 + 270 = 1350, so period 5
			// becomes 90.
			for(int i=0;i<6;i++){
				//第几个+重新选择的range大于1440，那就直接限定
				if(i>PagePos&&total+timesrange[i]>=1440){
					timesrange[i] = 1440-total;
				}
				total+=timesrange[i];
				temprangeNew[i] = timesrange[i];
			}

			//假如timerange前面的时间有过的情况，后面的time会回到未知的情况
			total = timeFirst;
			//约定好是5个时间段，假如你选择的是第二个今天所处的时间段，前两个时间都已经过去了
			for(int i=0;i<5;i++){
				// The second pass walks the ends of the first five periods modulo 1440. A period
				// after PagePos that ends in the same hour as timeFirst, at or after its minute,
				// is shortened so it ends one minute before the start; for example, with a start
				// of 05:30 an end at 05:40 loses 11 minutes and ends at 05:29.
				total+=temprangeNew[i];
				if(total>=1440){
					total=total-1440;
				}
				//不定点选择了23时50~  ，不能直接等于0，需要给后几个赋值
				if(i>PagePos&&timeFirst/60==total/60&&timeFirst%60==total%60){
					temprangeNew[i]-=1;
				}
				//这个值大于上一个范围，那就直接免了
				else if (i>PagePos&&timeFirst/60==total/60&&timeFirst%60<total%60){
					temprangeNew[i] = temprangeNew[i]-(Math.abs(timeFirst%60-total%60)+1);
				}
				LogUtils.i("--------------reflashTimeRange-------------->"+"第四个时间段:total:"
						+total/60+":"+total%60);
			}
			
			LogUtils.i("--------------reflashTimeRange-------------->"
					+temprangeNew[0]
					+"->"+temprangeNew[1]
					+"->"+temprangeNew[2]
					+"->"+temprangeNew[3]
					+"->"+temprangeNew[4]
					+"->"+temprangeNew[5]+"->");

		 // The lamp gets the new lengths; timesrange itself is updated only when reply 17 or its
		 // timeout reaches functionCmd.
		 SendHttpOrUDPLEDXorByte.sendtimerange(mLEDTarget.getmData(), timeFirst, temprangeNew, ip);
		StartTimer(17,syncTag);
	}


	/**
	 * All five flags end up equal to isSaveTrue; the Save button turns orange when true and grey
	 * when false.
	 */
	private void  ChangeSaveStatus(int i,boolean isSaveTrue){
		if(isSaveTrue){
			//每个都需要保存
			for(int j = 0;j<needsaveing.length;j++){
				needsaveing[j] = true;
			}
			SaveBt.setImageResource(R.drawable.savetrue);
			SaveText.setTextColor(Color.parseColor("#e8a94f"));
		}else {
			//每个都不需要保存
			for(int j = 0;j<needsaveing.length;j++){
				needsaveing[j] = false;
			}
			SaveBt.setImageResource(R.drawable.savefalse);
			SaveText.setTextColor(Color.GRAY);
		}
		if(isSaveTrue){
			needsaveing[i] = true;
			SaveBt.setImageResource(R.drawable.savetrue);
			SaveText.setTextColor(Color.parseColor("#e8a94f"));
		}else {
			needsaveing[i] = false;
			SaveBt.setImageResource(R.drawable.savefalse);
			SaveText.setTextColor(Color.GRAY);
		}

	}


    /**
     * Patches the QR data and, for type 1021501 with version 2.5 or lower, stores a channel D
     * value in the database; then sends the page.
     */
    private void setSeekBarProgress(LEDChannelValues values) {
    	setSeekBarQrcode(values);
        LogUtils.i("-----------------setSeekBarProgress---------------->"+values.toString());

        if (BCDDecode.mJZZH(mLEDTarget.getChanpingCode())==(long)1021501&&Float.parseFloat(mLEDTarget.getSoftwareVersions())<=2.5&&values.getChannel().equals(ToolUtli.Letter[3])){
            String codeName = ToolUtli.getStringTOSub(mLEDTarget.getFacilityName(),1);
            MyOperation.UpdateBMLEDDevice(codeName,mLEDTarget.getChanpingCode(),values);
        }else {
            LogUtils.i("-----------------setSeekBarProgress---------------->不符合条件");
        }
		sendLight(false);
    }

    /***********************************************************
     * 方法名称：setSeekBarQrcode
     * 功能描述：生成当前通道的二维码参照TimeType,Channel 这个控件所在页面
     *
     * 参    数：values 当前通道的数值
     * 返 回 值：
     ***********************************************************/
    private void setSeekBarQrcode(LEDChannelValues values) {
        // Only pages 0 to 4 patch the QR data; any other PagePos leaves it unchanged.
        if (PagePos==0){
            LEDMainTestActivity.QRCodeData = QrDataUlits.ChangeData(PagePos, LEDMainTestActivity.QRData,values);

        }else if (PagePos==1){
            LEDMainTestActivity.QRCodeData = QrDataUlits.ChangeData(PagePos, LEDMainTestActivity.QRData, values);

        }else if (PagePos==2){
            LEDMainTestActivity.QRCodeData = QrDataUlits.ChangeData(PagePos, LEDMainTestActivity.QRData, values);

        }else if (PagePos==3){
            LEDMainTestActivity.QRCodeData = QrDataUlits.ChangeData(PagePos, LEDMainTestActivity.QRData, values);

        }else if (PagePos==4){
            LEDMainTestActivity.QRCodeData = QrDataUlits.ChangeData(PagePos, LEDMainTestActivity.QRData, values);

        }
        LogUtils.i("-------------LEDMainTestActivity.QRCodeData--------------->"+LEDMainTestActivity.QRCodeData);
    }




	/**
	 * Switches between edit mode (true) and locked mode (false); the period text, the Save button,
	 * seekbar editing and the time panel follow it. ledAdapter and mPageHandler must exist before
	 * the first call.
	 */
	public void setEnabled(boolean Enabled){//false不能点击
		TimeRangeText.setEnabled(Enabled);
		SaveBtLayout.setEnabled(Enabled);
        initViewSeekBar(false);
		ledAdapter.setEditType(Enabled);
		ledAdapter.notifyDataSetChanged();

		if (Enabled){
			//可以点击调节的部位==============================
            CurrentTimeLayout.setEnabled(true);
			CurrentHour.setAlpha(1f);
			Spot.setAlpha(1f);
			CurrentMinute.setAlpha(1f);
			DateText.setAlpha(1f);
			if(BaseUntil.login_led){
				led_canvasview.setVisibility(View.VISIBLE);
			}

			CurrentTimeLayout.setVisibility(View.VISIBLE);

			TimeRangeText.setTextColor(Color.WHITE);
			//需要保存的设置
			if(needsaveing[PagePos]){
				SaveBt.setImageResource(R.drawable.savetrue);
				SaveText.setTextColor(Color.parseColor("#e8a94f"));
			}else {
				SaveBt.setImageResource(R.drawable.savefalse);
				SaveText.setTextColor(Color.GRAY);
			}
			SaveText.setText(R.string.Save);




		}
		else{
			if(BaseUntil.login_led){
				led_canvasview.setVisibility(View.GONE);
			}
            // Cancels any pending TimeRun on this page's handler while locked.
            mPageHandler.removeCallbacks(TimeRun);
			TimeRangeText.setTextColor(Color.GRAY);
			// On a locked page, lamps with the camera option turn Save into an enabled camera
			// button.
			if(BaseMethods.isShowCamWhenLock(mLEDTarget.getChanpingCode())){
				SaveBt.setImageResource(R.drawable.cam_show_when_lock);
				SaveText.setTextColor(Color.WHITE);
				SaveText.setText(R.string.camera_filter);
				SaveBtLayout.setEnabled(true);
			}else {
				SaveBt.setImageResource(R.drawable.savefalse);
				SaveText.setTextColor(Color.GRAY);
				SaveText.setText(R.string.Save);
			}
			
			CurrentTimeLayout.setEnabled(false);
			CurrentHour.setAlpha(0.5f);
			Spot.setAlpha(0.5f);
			CurrentMinute.setAlpha(0.5f);
			DateText.setAlpha(0.5f);

		}
 
	}

	
	/**
	 * Sets the shared BaseUntil.timeNow to the target's time, with the month minus one for
	 * Calendar, and stores spaceTime = phone time − device time. For example, phone 12:00:00 and
	 * device 11:58:00 give 120000 ms. All six fields must parse as integers.
	 */
	private void setCurrentTime(){
		loadTimeLayout.setVisibility(View.GONE);
		BaseUntil.timeNow.set(Integer.parseInt(mLEDTarget.getYear())
				, Integer.parseInt(mLEDTarget.getMonth())-1
				, Integer.parseInt(mLEDTarget.getSun())
				, Integer.parseInt(mLEDTarget.getHour())
				, Integer.parseInt(mLEDTarget.getMinute())
				, Integer.parseInt(mLEDTarget.getSec()));
        spaceTime = System.currentTimeMillis()-BaseUntil.timeNow.getTimeInMillis();
		CurrentHour.setText(String.format(Locale.CHINESE,"%02d",BaseUntil.timeNow.get(Calendar.HOUR_OF_DAY)));
        Spot.setText(" ");
        CurrentMinute.setText(String.format(Locale.CHINESE,"%02d",BaseUntil.timeNow.get(Calendar.MINUTE)));

        DateText.setText(new StringBuilder()
                .append(BaseUntil.timeNow.get(Calendar.YEAR)<10?"0"+BaseUntil.timeNow.get(Calendar.YEAR):String.valueOf(BaseUntil.timeNow.get(Calendar.YEAR)))
                .append("/")
                .append((BaseUntil.timeNow.get(Calendar.MONTH)+1)<10?
						"0"+(BaseUntil.timeNow.get(Calendar.MONTH) + 1):String.valueOf(BaseUntil.timeNow.get(Calendar.MONTH) + 1))
                .append("/")
                .append(BaseUntil.timeNow.get(Calendar.DATE)<10?
                        "0"+BaseUntil.timeNow.get(Calendar.DATE):String.valueOf(BaseUntil.timeNow.get(Calendar.DATE)))
                .toString());

        // On a bad device time the target's fields are reset to the defaults after the display has
        // been set.
        if(BaseUntil.LEDTimeError){
        	mLEDTarget.setYear("2000");
        	mLEDTarget.setMonth("01");
        	mLEDTarget.setSun("01");
        	mLEDTarget.setHour("00");
        	mLEDTarget.setMinute("00");
        	mLEDTarget.setSec("00");
        }

	}

	
	/**
	 * 更新时间段图标并切换到当前页
	 */
	public void setImageChanged(){
		// The selected icon goes to PagePos and the normal icon to every other page; the pager
		// then moves to that page.
		for(int i = 0;i<TimeImage.length;i++){
			if(i==PagePos)
				TimeImage[i].setImageResource(DownImages[i]);
			else TimeImage[i].setImageResource(UpImages[i]);
		}
		ledViewPager.setCurrentItem(PagePos);
 	}

	//设置当前的点
    private void setCurrentItem()
    {
        // Moves the dot highlight, then refills data with the page's channels, unless ledList is
        // empty.
        for (int i = 0; i < diandian.length; i++)
        {
            if (i == PagePos)
            	diandian[i].setImageResource(R.drawable.guide_indicator);
            else diandian[i].setImageResource(R.drawable.mlsw);
        }

        if(ledList.size() == 0)
        	return;

        data.clear();

        for (int i = 0;i<ledList.size();i++) {
            if (Integer.parseInt(ledList.get(i).getTimeType()) == PagePos) {
            	for (int j = 0;j<ledList.get(i).getList().size();j++){
			    	if (Integer.parseInt(ledList.get(i).getList().get(j).getTimeType()) == PagePos)
			    	    data.add(ledList.get(i).getList().get(j));
				}
        	}
		}
        LogUtils.i("------------------ledAdapter-------------------->"+ledList.size());
        ledAdapter.notifyDataSetChanged();
    }

    
	@Override
	public void onPause() {//离开当前界面执行停止功能
		LogUtils.i("----SendXorByte---------------onPause------>");
		super.onPause();
		// Leaving the page closes the tooltip and stops the refresh loop. Unless LEDOptionActivity
		// was opened, it ends editing or an open demo with a start-one command and locks the page.
		// In sync mode it also drops pending timeouts and the dialog.
		if (tooltip!=null&&tooltip.isShowing())
			tooltip.dismiss();
		stopTime();
        if(!isMoonlight){
    		if(isEditor||demo_Popup!=null&&demo_Popup.isShowing()){
	            LogUtils.i("----SendXorByte---------------onPause------>1");
    			SendHttpOrUDPLEDXorByte.sendStartOne(mLEDTarget.getmData(), ip);
    			ledlock.setImageResource(R.drawable.locktrue);
				isEditor = false;
    			setEnabled(false);
    		}

        }
        if (syncTag){
            StopTimer();
        }

	}

	
	@Override
	public void onResume() {//进入当前界面执行启动功能,实时跟新变化的需求
		super.onResume();
		LogUtils.i("--------LEDMainFragment------第一次进入测试界面------------>onResume"+mLEDTarget.getFacilityName());
        isMoonlight = false;
		// While the pairing popup is visible, the current-activity marker names it.
		if (matching_Popup!=null&&matching_Popup.isShowing()){
			BaseUntil.CURRENT_ACTIVITY = "Matching_piar_Popup";
			return;
		}

	}

	
	@Override
	public void onStop() {
		super.onStop();
		LogUtils.i("--------SendXorByte------------------>onStop");
		
	}

	
	@Override  
	public void onDestroy() {  
		super.onDestroy();  
		LogUtils.i("--------SendXorByte------------------>onDestroy");
		// Marks the target as not loaded and stops the refresh loop; an open demo is closed, the
		// activity marker is restored and resends stop.
		mLEDTarget.setIsUpdate(false);
		stopTime();
		if (demo_Popup!=null&&demo_Popup.isShowing()){
			demo_Popup.dismiss();
			BaseUntil.CURRENT_ACTIVITY = BaseUntil.CURRENT_ACTIVITY_ACTUAL.getClass().getSimpleName();
			sendTimerUtils.stopSend();
		}
		

	}

	public void isModelDiolog(){
		// Shows a notice popup with a red title; its OK button closes it. The host reaches it
		// through updateOnClick with "isModelDiolog".
		final  Error_Popup Aq_ErrorModel = new Error_Popup(getActivity(), R.layout.aq_error_dialog);
		Aq_ErrorModel.setmShowListener(v -> {
			TextView Aq_Model = (TextView) v.findViewById(R.id.title);
			TextView Aq_ModelContent = (TextView) v.findViewById(R.id.Aq_error_content);
			Aq_Model.setTextSize(20.0f);
			Aq_Model.setTextColor(Color.RED);
			Aq_Model.setText(R.string.feeder_Notice);
			Aq_ModelContent.setText(R.string.title_Model);
			v.findViewById(R.id.aq_error_ok).setOnClickListener(v1 -> Aq_ErrorModel.dismiss());
		});
		Aq_ErrorModel.showDialogWindow();
	}


    
    /************************************************************************
     * 方法名称：initDraw()
     * 功能描述：初始化绘制
     *
     ************************************************************************/
    private void initDraw(){
		// The canvas is drawn only while logged in and only when it exists; it gets the full
		// ledList and the current page.
		if(!BaseUntil.login_led){
			return;
		}
    	if (led_canvasview == null) {
			return;
		}
    	LogUtils.i("----------------->>ledList="+ledList.size());
        led_canvasview.setData(ledList,100,20,TIME_SLOT,SEEKBAR_PROGRESS,PagePos);
    	led_canvasview.invalidate();
        
    	
    }

    
	@Override
	public void StartSeekBar(LEDChannelValues ledChannelValues) {
		// Adapter callback for a changed channel value; it is handled like a wheel pick.
		setSeekBarProgress(ledChannelValues);
	}


    @Override
    public void updateData(LEDMainDeviceData ledMainDeviceData) {
        // mMainDeviceData must be set before the call below, because refreshMofifiedPageData
        // switches on its command code.
        this.mMainDeviceData = ledMainDeviceData;
        // The shown page's lamp is the one the shared helpers (CurrentTimePageUtlis, QrDataUlits) read.
        BaseUntil.LEDTarget = mLEDTarget;
        refreshMofifiedPageData(ledMainDeviceData.getmByteData());
    }



    @Override
    public void UpdateSeekBarDate(LEDChannelValues values) {
        // Only logs the value and the first channel of the first period.
        LogUtils.i("-----------UpdateSeekBarDate---------------->" + values.toString());
        LogUtils.i("-----------UpdateSeekBarDate---------------->"
                + ledList.get(0).getList().get(0).getSeekBerProgress());
    }



    @Override
    public void onProgressChanged(boolean isChange) {
        // Any change marks every page unsaved.
        if (isChange) {
            ChangeSaveStatus(PagePos, true);
            LogUtils.i("------------标记用户数据--------------->" + ledList.toString());
        }
    }


    @Override
    public void onTextListener(View v, SeekBar seekBer, TextView ledcontent,
                               LEDChannelValues ledChannelValues) {
        // Tapping the value text opens the wheel picker above the view.
        PopupDialog(v, Gravity.TOP, seekBer, ledChannelValues, ledcontent);
    }



    /**
     * LED时间设置错误提示
     */
    private void TipsDialog() {
        // Replaces any open error dialog with a new one that only its button can close.
        if (exitdialog != null) {
            exitdialog.dismiss();
            exitdialog = null;
        }

        exitdialog = new BaseDialog.Builder(getActivity(), R.layout.
                login_dialog, true, dialog -> {
            Button yes = (Button) dialog.findViewById(R.id.sure);
            TextView Tips = (TextView) dialog.findViewById(R.id.tips);
            TextView Message = (TextView) dialog.findViewById(R.id.message);
            Tips.setText(getResources().getString(R.string.ERROR));
            Message.setText(getResources().getString(R.string.led_time_er));
            yes.setOnClickListener(view -> {
                exitdialog.dismiss();
            });
        }).create();
        Window window = exitdialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wl);
        exitdialog.setCanceledOnTouchOutside(false);
        exitdialog.setCancelable(false);

        exitdialog.show();
    }



    /**
     * 标记A-L的所有配置
     */
    private void setLedList() {
        // After the lamp accepts new periods, every period and channel gets its index and new
        // range text. Incomplete-channel lamps keep two channels and zero the rest; then the
        // canvas redraws.
        LogUtils.i("-------------------------setLedList-数据装---->");
        LogUtils.i("-------------------------setLedList-数据装---->");
        LogUtils.i("-------------------------setLedList-数据装---->");
        for (int i = 0; i < ledList.size(); i++) {
            ledList.get(i).setTimeType("" + i);
            ledList.get(i).setTimeValues(getTimeRangeString(i));
            for (int j = 0; j < ledList.get(i).getList().size(); j++) {
                ledList.get(i).getList().get(j).setTimeValues(getTimeRangeString(i));
                if (getIncompleteChannel()) {
                    if (j < 2) {
                        ledList.get(i).getList().get(j).setTimeType("" + i);
                        ledList.get(i).getList().get(j).setChannel(ToolUtli.Letter[j]);
                        ledList.get(i).getList().get(j).setChannelColor(getLedTypeA200(j));
                    } else {
                        ledList.get(i).getList().get(j).setSeekBerProgress(0);
                        ledList.get(i).getList().get(j).setTimeType("" + i);
                        ledList.get(i).getList().get(j).setChannel(ToolUtli.Letter[j]);
                        ledList.get(i).getList().get(j).setChannelColor(getLedTypeA200(j));
                    }
                } else {
                    ledList.get(i).getList().get(j).setTimeType("" + i);
                    ledList.get(i).getList().get(j).setChannel(ToolUtli.Letter[j]);
                    ledList.get(i).getList().get(j).setChannelColor(getLedTypeA200(j));
                }
            }
        }
        initDraw();
    }


    /**
     * 仅使用前两个通道的灯具型号
     *
     * @return
     */
    private boolean getIncompleteChannel() {
        // Types 1020401, 1021901 and 1020601, by mJZZH of LEDAPPOINTTYPE, use only the first two
        // channels.
        if (BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) == 1020401L
                || BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) == 1021901L
                || BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) == 1020601L) {
            return true;
        }
        return false;
    }


    /**
     * 做出相应操作
     *
     * @param msg
     */
    private void functionCmd(int msg) {
        // Applies the result of a command; it is called from a reply or from a StartTimer timeout
        // with the same code.
        switch (msg & 0xff) {
            case 17:
                //设置时间段的回复
                try {
                    Log.e("LEDMainFragment", "接收到设置时间段的回复------>例如(7:00-8:30)");

                    //过滤掉负数
                    for (int i = 0; i < 6; i++) {
                        // Negative lengths from reflashTimeRange are stored as 0.
                        timesrange[i] = temprangeNew[i] < 0 ? 0 : temprangeNew[i];
                    }
                    mLEDTarget.setTimesrange(timesrange);
                    mLEDTarget.setTimeState(true);
                    TimeRangeText.setText(getTimeRangeString(PagePos));

                    // The QR data gets the new periods too.
                    LEDMainTestActivity.QRCodeData = QrDataUlits.ChangeQrTime(
                            timeFirst, timesrange, LEDMainTestActivity.QRData);

                    if (isEditor) {
                        TimeRangeText.setTextColor(Color.WHITE);
                    }
                    setLedList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 28:
                try {
                    //功能:保存阶段参数
                    Log.e("LEDMainFragment", "接收到保存五个时间段亮度的回复");
                    ChangeSaveStatus(PagePos, false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 11:
                //同步当前时间
                if (switchTimeSyncFlag) {
                  try {
                      // With the sync flag set, the target takes the phone's local time and the
                      // page moves to the current period. Without it, the picked date is sent as a
                      // set-time command, answered with code 3.
                      mLEDTarget.setSyncTag(true);
                      SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                      String date = format.format(Calendar.getInstance().getTime());
                      mLEDTarget.setYear(date.substring(0, 4));
                      mLEDTarget.setMonth(date.substring(4, 6));
                      mLEDTarget.setSun(date.substring(6, 8));
                      mLEDTarget.setHour(date.substring(8, 10));
                      mLEDTarget.setMinute(date.substring(10, 12));
                      mLEDTarget.setSec(date.substring(12, 14));
                      // The page number 0 to 4 is passed to ifState as a state code, and codes
                      // 0x00 to 0x04 map back to the same page.
                      PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst, 0);
                      LogUtils.i("LEDMainFragment-------------当前时间的位置------------->" +
                              "BaseUntil.SYNC_TIME=" + PagePos);
                      ifState(PagePos);
                      setCurrentTime();
                  }catch (Exception e){
                      e.printStackTrace();
                  }

                } else {
                    try {
                        SendHttpOrUDPLEDXorByte.sendCurrentTimeAndDateCmd(mLEDTarget.getmData(),
                                Byte.parseByte(year.substring(2)),
                                Byte.parseByte(month),
                                Byte.parseByte(day),
                                Byte.parseByte(hour),
                                Byte.parseByte(minute),
                                Byte.parseByte("00"),
                                ip
                        );
                        StartTimer(3, syncTag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case 3:
                //设置时间成功
                try {
                    // Manual time: the sync tag is cleared and the target takes the picked values,
                    // with seconds set to 0.
                    mLEDTarget.setSyncTag(false);
                    ToastUtils.showToastLong(getContext(), getResources().getString(R.string.Set_success));
                    mLEDTarget.setYear(year);
                    mLEDTarget.setMonth(month);
                    mLEDTarget.setSun(day);
                    mLEDTarget.setHour(hour);
                    mLEDTarget.setMinute(minute);
                    mLEDTarget.setSec("0");
                    setCurrentTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 152:
                //功能:进入保存页
                ledlock.setImageResource(R.drawable.locktrue);
                isEditor = false;
                isFinish = false;
                mLEDTarget.setIsUpdate(false);
                sendDataToLEDMainAcitivty(151, "finish");
                break;
            case 30:
                //Start命令的回复
                try {
                    Log.e("LEDMainFragment", "接收到Start命令的回复");
                    // Start reply: closes the demo, clears flash and cloud, marks the lamp as on
                    // and restores the white menu items.
                    if (demo_Popup != null && demo_Popup.isShowing()) {
                        demo_Popup.dismiss();
                        BaseUntil.CURRENT_ACTIVITY = BaseUntil.CURRENT_ACTIVITY_ACTUAL.getClass().getSimpleName();

                    }
                    CurrentTimeLayout.setVisibility(View.VISIBLE);
                    isFlash = false;
                    FlashBt.setImageResource(R.drawable.flash);
                    FlashText.setTextColor(Color.WHITE);
                    isShowStateIMG.setVisibility(View.GONE);
                    LogUtils.i("----OFF图标-------------------> 0x1e: //start命令");
                    isCloud = false;
                    CloudBt.setImageResource(R.drawable.cloud);
                    CloudText.setTextColor(Color.WHITE);
                    isSwitch = false;
                    SwitchBt.setImageResource(R.drawable.switchtrue);
                    SwitchText.setText(R.string.OFF);
                    SwitchText.setTextColor(Color.parseColor("#e8a94f"));

                    // POINT is 1 when Sleep is missing, and first is 1 when Matching is missing.
                    // DEMO goes to 1 − first and Options to 4 − first − POINT; for example, a lamp
                    // outside the A200 range with Sleep shown gets DEMO at 0, Options at 3 and
                    // recommend at 4.
                    int POINT = 0;//第一个
                    if (!isShowSleep) {
                        POINT = 1;//第二个
                    }
                    LogUtils.i("------ABCDEFGHJK----------------------列表被改变---->");
                    int first = 0;
                    if ((BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) >= 1010101L
                            && BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) <= 1019999L)) {
                        //将底部Options改变
                        titlePopup.cleanAction(5);
                        titlePopup.addAction(new ActionItem(getContext(), R.string.LED_Options,
                                R.drawable.led_dengju, android.R.color.white), 5);

                    } else {
                        titlePopup.cleanAction(4 - POINT);
                        titlePopup.addAction(new ActionItem(getContext(), R.string.led_Luminance_value_Recommend,
                                R.drawable.led_recommend_white, android.R.color.white), 4 - POINT);
                        first = 1;
                    }

                    titlePopup.cleanAction(1 - first);
                    titlePopup.addAction(new ActionItem(getContext(), R.string.DEMO,
                            R.drawable.demo, android.R.color.white), 1 - first);

                    titlePopup.cleanAction(4 - first - POINT);
                    titlePopup.addAction(new ActionItem(getContext(), R.string.Options,
                            R.drawable.option, android.R.color.white), 4 - first - POINT);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 31:
                //关闭命令的回复
                try {
                    // Off reply: greys flash, cloud, the lock and the menu items, shows ON on the
                    // switch and locks editing.
                    CurrentTimeLayout.setVisibility(View.VISIBLE);
                    Log.e("LEDMainFragment", "接收到关闭命令的回复");
                    ToastUtils.showToast(getContext(), getResources().
                            getString(R.string.Equipment_has_been_shut_down), Toast.LENGTH_LONG);
                    isFlash = false;
                    FlashBt.setImageResource(R.drawable.flashfalse);
                    FlashText.setTextColor(Color.GRAY);
                    isShowStateIMG.setVisibility(View.GONE);
                    LogUtils.i("----OFF图标-------------------> 0x1f");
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
                    int POINT = 0;//第一个
                    if (!isShowSleep) {
                        POINT = 1;//第二个
                    }
                    // Same index rules as the start reply, with first starting at 1 and set to 0
                    // for the A200 range.
                    int first = 1;
                    if ((BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) >= 1010101L
                            && BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) <= 1019999L)) {
                        //将底部Options改变
                        titlePopup.cleanAction(5);
                        titlePopup.addAction(new ActionItem(getContext(), R.string.LED_Options,
                                R.drawable.led_dengju_hui, android.R.color.darker_gray), 5);
                        first = 0;

                    } else {
                        titlePopup.cleanAction(4 - POINT);
                        titlePopup.addAction(new ActionItem(getContext(), R.string.led_Luminance_value_Recommend,
                                R.drawable.led_recommend_hui, android.R.color.darker_gray), 4 - POINT);
                    }

                    titlePopup.cleanAction(1 - first);
                    titlePopup.addAction(new ActionItem(getContext(), R.string.DEMO,
                            R.drawable.demofalse, android.R.color.darker_gray), 1 - first);

                    titlePopup.cleanAction(4 - first - POINT);
                    titlePopup.addAction(new ActionItem(getContext(), R.string.Options,
                            R.drawable.optionfalse, android.R.color.darker_gray), 4 - first - POINT);

                    setEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 初始化定时器
     *
     * @param msg 命令码
     */
    private void StartTimer(int msg, boolean iscmd) {
        // Runs only when iscmd is true. It shows a progress dialog and, after 6000 ms, posts code
        // 153 with msg in arg1, so the command is applied as if it had been answered.
        LogUtils.i("-------------保存进度条按钮------------------->" + iscmd);
        if (iscmd == false) {
            return;
        }
        LogUtils.i("-------------保存进度条按钮------------------->" + iscmd);
        if (sendtimer == null) {
            sendtimer = new Timer();
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so the timeout is handed to this page's handler as code
                // 153 with the original code in arg1. mPageHandler must be set by then.
                Message message = new Message();
                message.what = 153;
                message.arg1 = msg;
                mPageHandler.sendMessage(message);
            }
        };

        // The dialog callback for code 152 clears isFinish and stops the timer; for every other
        // code it does nothing.
        DialogUtils.startProgressDialog(getActivity(), () -> {
            switch (msg) {
                case 152:
                    LogUtils.i("-----startProgressDialog------------------>A");
                    isFinish = false;
                    StopTimer();
                    break;
                default:
                    break;
            }
        });
        sendtimer.schedule(task, 6000);
    }


    /**
     * 取消定时器
     */
    private void StopTimer() {
        // Closes the progress dialog, stops resends and cancels any pending timeout.
        DialogUtils.stopProgressDialog();
        sendTimerUtils.stopSend();//取消相关的定时器
        if (sendtimer != null) {
            sendtimer.cancel();
            sendtimer = null;
        }
    }



    /**
     * True when at least 3000 ms have passed since the last accepted tap, and that tap then
     * becomes the new reference. For example, taps at t, t+1000 and t+3500 ms give true, false,
     * true.
     */
    public boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean flag = true;
        if (currentTime - lastClickTime >= 3000) {
            lastClickTime = currentTime;
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }



    /**
     * 获取某个时间段的开始或结束时间（分钟）
     *
     * @param posTion 时间段
     * @param WhICh   0 开始时间，其他 结束时间
     * @return
     */
    private float getFirstAndLastTime(int posTion, int WhICh) {
        // Returns the start (WhICh 0) or the end of a period as minutes of the day, each wrapped
        // once past 1440. The two-digit text round trip keeps the value; with the defaults, the
        // end of period 4 gives 1380.
        float value;
        String[] timer = new String[2];
        int first = getStartTime(posTion);
        if (first >= 1440) {
            int temp = first - 1440;
            first = temp;
        }
        int last = first + timesrange[posTion];
        if (last >= 1440) {
            int temp = last - 1440;
            last = temp;
        }


        if (WhICh == 0) {
            //开始时间
            timer[0] = String.format(Locale.CHINESE, "%02d", first / 60);
            timer[1] = String.format(Locale.CHINESE, "%02d", first % 60);
        } else {
            // 结束时间
            timer[0] = String.format(Locale.CHINESE, "%02d", last / 60);
            timer[1] = String.format(Locale.CHINESE, "%02d", last % 60);
        }
        LogUtils.i("--------------getFirstAndLastTime-------------->" + timer[0] + ":" + timer[1]);

        value = Float.parseFloat(timer[0]) * 60 + Float.parseFloat(timer[1]);
        return value;
    }


    @Override
    public void updateOnClick(View view, String amId) {
        // Commands from the host by name: "titlePopup" opens the menu, and the other names run
        // setOpthionImage, isModelDiolog or changeA200Type_Main.
        if (amId.equals("titlePopup"))//popu title
        {
            // The menu needs a full read; any open editing is ended first.
            if (!mLEDTarget.isIsUpdate()) {
                return;
            }
            if (isEditor) {
                onClickLock();
            }
            titlePopup.show(view);
            titlePopup.setItemOnClickListener((item, position) -> {
                // mLEDTarget 此Led目标
                TextView view1 = (TextView) item.getChildAt(position);
                String contentstr = view1.getText().toString();
                if (contentstr.equals(getString(R.string.Matching)))//配周围的灯
                {
                    try {
                        if (mLEDTarget.isIsUpdate()) {
                            // Matching is offered only in the A200 range and locks editing.
                            if (BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) >= 1010101 &&
                                    BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) <= 1019999) {
                                matching_Popup = new Matching_piar_Popup(getActivity(), false, 0, mLEDTarget.getAddress());
                                matching_Popup.showDialogWindow();
                                ledlock.setImageResource(R.drawable.locktrue);
                                isEditor = false;
                                setEnabled(false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (contentstr.equals(getString(R.string.DEMO)))//DEMO
                {
                    if (isSwitch) {
                        ToastUtils.showToast(getContext(), getResources().getString(R.string.Equipment_has_been_turned_off_please_boot), Toast.LENGTH_LONG);
                        return;
                    }
                    try {
                        if (mLEDTarget.isIsUpdate()) {
                            demo_Popup = new Demo_Popup(getActivity(), ledList,
                                    timeFirst, timesrange, 0, mLEDTarget, () -> {
                                sendStartCmd();
                                BaseUntil.CURRENT_ACTIVITY = BaseUntil.CURRENT_ACTIVITY_ACTUAL.getClass().getSimpleName();
                                demo_Popup.dismiss();
                                ledlock.setImageResource(R.drawable.locktrue);
                                isEditor = false;
                                setEnabled(false);
                            });
                            demo_Popup.showDialogWindow();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (contentstr.equals(getString(R.string.Sleep_time)))//休眠时间模式
                {
                    try {
                        if (mLEDTarget.isIsUpdate()) {
                            // The sleep popup gets the current sleep settings plus the start and
                            // length of period 4. Its callback stores the choice for reply 27 and
                            // sends it.
                            int currentTime = getStartTime(4);
                            int mEndTime =
                                    timesrange[4];//得到结束时间
                            Log.e("LEDMainFragment", "------------" + (mLEDTarget.getDormancyStartHour() & 0xff));
                            Log.e("LEDMainFragment", "------------" + (mLEDTarget.getDormancyStartMinute() & 0xff));
                            Log.e("LEDMainFragment", "------------" + (mLEDTarget.getDormancyEndHour() & 0xff));
                            Log.e("LEDMainFragment", "------------" + (mLEDTarget.getDormancyEndMinute() & 0xff));
                            SetSleep_Pupop pupop = new SetSleep_Pupop(getActivity(),
                                    mLEDTarget.isIsWhetherSleep(),
                                    mLEDTarget.getDormancyStartHour(),
                                    mLEDTarget.getDormancyStartMinute(),
                                    mLEDTarget.getDormancyEndHour(),
                                    mLEDTarget.getDormancyEndMinute(),
                                    timeFirst,
                                    currentTime,
                                    mEndTime, (firstSleepTime, endSleepTime, isOpen) -> {
                                DormancyStartTime = firstSleepTime;
                                DormancyEndTime = endSleepTime;
                                isSeelp = isOpen;
                                SendHttpOrUDPLEDXorByte.sendDormancyData(mLEDTarget.getmData(), firstSleepTime,
                                        endSleepTime, isOpen, ip);
                            });
                            pupop.showDialogWindow();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (contentstr.equals(getString(R.string.WIFI_Settings)))//添加wifi周围的路由器
                {
                    try {
                        // Router set-up opens only when the lamp has no router; masking with 0xFF
                        // reads the state as unsigned.
                        if (((mLEDTarget.getFacilityWifiState() & 0xFF) == 0)) {//未添加
                            if (mLEDTarget.isIsUpdate()) {
                                Intent intent = new Intent(getContext(), WifiActivity.class);
                                intent.putExtra("address", mLEDTarget.getAddress());
                                intent.putExtra(BaseUntil.HomeToActivity, 0);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtils.showToast(getContext(), getResources().getString(R.string.Have_been_added_to_the_router), Toast.LENGTH_LONG);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (contentstr.equals(getString(R.string.Options)))//LED期权
                {
                    if (isSwitch) {
                        ToastUtils.showToast(getContext(), getResources().getString(R.string.Equipment_has_been_turned_off_please_boot), Toast.LENGTH_LONG);
                        return;
                    }
                    try {
                        if (mLEDTarget.isIsUpdate()) {
                            // Marks the options visit, so onPause does not end editing.
                            isMoonlight = true;
                            Intent intent = new Intent(getContext(), LEDOptionActivity.class);
                            intent.putExtra("Item", mLEDTarget);
                            intent.putExtra(BaseUntil.HomeToActivity, 0);
                            getActivity().startActivityForResult(intent, REQUEST_OPTION_CODE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (contentstr.equals(getString(R.string.led_Luminance_value_Recommend)))//亮度推荐
                {
                    if (isSwitch) {
                        ToastUtils.showToast(getContext(), getResources().getString(R.string.Equipment_has_been_turned_off_please_boot), Toast.LENGTH_LONG);
                        return;
                    }
                    if (mLEDTarget.isIsUpdate()) {
                        String chanpin_code;
                        // The listed codes open LEDCF800Activity. 01020802, and 01020402 when it
                        // is not light-and-sea, do so only when isCNOrUS is false. All other codes
                        // open RecommendListActivity.
                        if (mLEDTarget.getChanpingCode().length() <= 7) {
                            chanpin_code = "0" + mLEDTarget.getChanpingCode();
                        } else {
                            chanpin_code = mLEDTarget.getChanpingCode();
                        }
                        if (chanpin_code.equals("01029901") || chanpin_code.equals("01029902") ||
                                chanpin_code.equals("01029904") ||
                                chanpin_code.equals("01024607") ||
                                chanpin_code.equals("01024601") ||
                                chanpin_code.equals("01024603") ||
                                chanpin_code.equals("01020801") ||
                                chanpin_code.equals("01020811") ||
                                (!isCNOrUS && chanpin_code.equals("01020802")) ||
                                chanpin_code.equals("01021501") ||
                                chanpin_code.equals("01020202") ||
                                chanpin_code.equals("01021701") ||
                                chanpin_code.equals("01021203") ||
                                chanpin_code.equals("01021204") ||
                                chanpin_code.equals("01021001") ||
                                (!isCNOrUS && chanpin_code.equals("01020402") && !mLEDTarget.isLightAndSea()) ||
                                chanpin_code.equals("01023001") ||
                                chanpin_code.equals("01023002")) {
                            Intent intent = new Intent(getContext(), LEDCF800Activity.class);
                            intent.putExtra(BaseUntil.HomeToActivity, 0);
                            intent.putExtra("Itme", mLEDTarget);
                            intent.putExtra("Activity", "LEDMainFragment");
                            getActivity().startActivityForResult(intent, REQUEST_UCF);
                        } else {
                            Intent intent = new Intent(getContext(), RecommendListActivity.class);
                            intent.putExtra(BaseUntil.HomeToActivity, 0);
                            intent.putExtra("code", mLEDTarget.getChanpingCode());
                            intent.putExtra("Itme", mLEDTarget);
                            getActivity().startActivityForResult(intent, REQUEST_RECOMMEND);
                        }
                    }
                } else if (contentstr.equals(getString(R.string.Default_Settings)))//恢复默认设置
                {
                    try {
                        if (mLEDTarget.isIsUpdate()) {
                            Reset_dialog dialog = new Reset_dialog(getActivity(),
                                    R.string.Reset_settings,
                                    R.string.Are_you_sure_you_want_to_reset_the_reset,
                                    new Reset_dialog.OnResetListener() {
                                        @Override
                                        public void onOK() {
                                            // Reset sends the command and blocks this device's
                                            // signal for 5000 ms through LEDListActivity. A
                                            // Bluetooth client is told to disconnect after
                                            // writing, and then the activity closes.
                                            SendHttpOrUDPLEDXorByte.sendResetCmd(mLEDTarget.getmData(), ip);
                                            ToastUtils.showToast(getContext(), getResources().getString(R.string.Is_reset_please_later), Toast.LENGTH_LONG);
                                            LEDListActivity.resetDeviceBlockSignal(mLEDTarget, 5000L);
                                            if (ip.contains("Bluetooth") && BaseUntil.baseBluetoothBLEClient != null) {
                                                BaseUntil.baseBluetoothBLEClient.disconnectAfterWrite = true;
                                            }
                                            Objects.requireNonNull(getActivity()).finish();
                                        }

                                        @Override
                                        public void oncancel() {

                                        }
                                    });
                            dialog.showDialogWindow();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (contentstr.equals(getString(R.string.LED_Options)))//LED选项
                {
                    if (isSwitch) {
                        ToastUtils.showToast(getContext(), getResources().getString(R.string.Equipment_has_been_turned_off_please_boot), Toast.LENGTH_LONG);
                        return;
                    }
                    long mCode = BCDDecode.mJZZH(mLEDTarget.getChanpingCode());
                    // LED options exist only for the A200 range, and the screen gets the
                    // preference key of the stored labels.
                    if (mCode >= 1010101 && mCode <= 1019999) {
                        // Led A200
                        Intent intent = new Intent(getContext(), LEDA200Activity.class);
                        intent.putExtra("nameID", "LEDA200_" + ToolUtli.getFacilityID(mLEDTarget.getFacilityName()));
                        intent.putExtra("Itme", new Gson().toJson(mLEDTarget));
                        getActivity().startActivityForResult(intent, REQUEST_A200);
                    }
                } else if (contentstr.equals(getString(R.string.led_ui_switch_title_old_to_new))) {
                    SharedPreferences sp = getContext().getSharedPreferences("LED_Functions", Context.MODE_PRIVATE);
                    // Confirming opens the new design screen with the same target and host data,
                    // stores the check box as switch_new_ui and closes this activity.
                    LEDUISwitchPopup mPopup = new LEDUISwitchPopup(getActivity(), new LEDUISwitchPopup.onActionListener() {
                        @Override
                        public void confirm(boolean isCheck) {
                            Intent newIntent = new Intent(getContext(), LEDMainNewDesignActivity.class);
                            newIntent.putExtra(BaseUntil.HomeToActivity, 0);
                            newIntent.putExtra("Itme", mLEDTarget);
                            newIntent.putExtra("mAllData", getActivity().getIntent().getStringExtra("mAllData"));
                            startActivity(newIntent);
                            sp.edit().putBoolean("switch_new_ui", isCheck).apply();
                            getActivity().finish();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    mPopup.setPopupTitle(getString(R.string.led_ui_switch_title_old_to_new));
                    mPopup.setHintText(getString(R.string.led_ui_switch_hint_text_old_to_new));
                    mPopup.setCheckBoxText(getString(R.string.led_ui_switch_check_box_text_old_to_new));
                    mPopup.setCheckBoxStatus(sp.getBoolean("switch_new_ui", false));
                    mPopup.showDialogWindow();
                }
            });
        } else if (amId.equals("setOpthionImage")) {
            setOpthionImage();
        } else if (amId.equals("isModelDiolog")) {
            isModelDiolog();
        } else if (amId.equals("changeA200Type_Main")) {
            changeA200Type_Main();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the update flag and stops the refresh loop, since that loop writes to views of
        // this layout.
        mLEDTarget.setIsUpdate(false);
        stopTime();
    }


    @Override
    public void updataData(String amId, byte[] data) {
        // Only "initTimes" is handled; other names are ignored.
        if (amId.equals("initTimes")) {
            initTimes(data);
        }
    }


    @Override
    public void startTimer(String amId) {
        if (amId.equals("StartTimer")) {
            // Starts the full-read timeout whatever the sync mode. If no reply stops it within
            // 6000 ms, the handler asks the host to remove the device.
            StartTimer(16, true);
        }
    }
// 编辑状态的定时任务

    private void initViewSeekBar(boolean b) {

    }
//是否中国或美国

    //测试
    public void notifyTestPower() {
        // Debug power estimate shown for types 01021101, 01023001 and 01023002. Each non-zero
        // channel adds its table value at index progress − 1, and the sum is scaled by a factor
        // chosen by how many channels are on, looked up at the highest progress. For example, A =
        // 50 and B = 80 gives channel_double[79] × (channelA[49] + channelB[79]).
        mTestPower.setVisibility(View.GONE);
        String chanpin_code;
        if (mLEDTarget.getChanpingCode().length() <= 7) {
            chanpin_code = "0" + mLEDTarget.getChanpingCode();
        } else {
            chanpin_code = mLEDTarget.getChanpingCode();
        }
        if (chanpin_code.equals("01021101") ||
                chanpin_code.equals("01023001") ||
                chanpin_code.equals("01023002")) {
            try {
                int[] progress = new int[4];
                int index = 0;
                // Copies up to four channel values from the current page.
                for (LEDChannelValues data : data) {
                    progress[index] = data.getSeekBerProgress();
                    index++;
                }
                //开始计算功率
                int numberOfChan = 0;
                int maxProgress = 0;//最大通道的值
                float channelA_B_C = 0;
                for (int i = 0; i < 4; i++) {
                    if (progress[i] > maxProgress)
                        maxProgress = progress[i];//因为双通道 三通道的数据是根据最大通道亮度查询表的，所以需要计算最大通的值，也就是亮度值
                    if (progress[i] > 0) {
                        numberOfChan++;
                        if (i == 0) {
                            channelA_B_C = channelA_B_C + Float.parseFloat(X9PowerData.channelA[progress[i] - 1]);
                        } else if (i == 1) {
                            channelA_B_C = channelA_B_C + Float.parseFloat(X9PowerData.channelB[progress[i] - 1]);
                        } else if (i == 2) {
                            channelA_B_C = channelA_B_C + Float.parseFloat(X9PowerData.channelC[progress[i] - 1]);
                        } else if (i == 3) {
                            channelA_B_C = channelA_B_C + Float.parseFloat(X9PowerData.channelD[progress[i] - 1]);
                        }
                    }
                }
                float natureTotalPower = 0;
                if (numberOfChan == 1) {
                    natureTotalPower = channelA_B_C;
                } else if (numberOfChan == 2) {
                    natureTotalPower = Float.parseFloat(X9PowerData.channel_double[maxProgress - 1]) * channelA_B_C;
                } else if (numberOfChan == 3) {
                    natureTotalPower = Float.parseFloat(X9PowerData.channel_triple[maxProgress - 1]) * channelA_B_C;
                } else if (numberOfChan == 4) {
                    natureTotalPower = Float.parseFloat(X9PowerData.channel_quadruple[maxProgress - 1]) * channelA_B_C;
                }
                mTestPower.setText("X9功率： " + natureTotalPower + "W");
                mTestPower.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void notifyConnectionImg() {
        // Bluetooth addresses get the Bluetooth icon; otherwise WiFi state 1 gets the router icon
        // and any other state the WiFi icon.
        led_connection.setVisibility(View.VISIBLE);
        if (mLEDTarget.getAddress().contains("Bluetooth")) {
            led_connection.setImageResource(R.drawable.bluetooth_ddb);
        } else {
            if (mLEDTarget.getFacilityWifiState() == 1) {
                led_connection.setImageResource(R.drawable.router_ddb);
            } else {
                led_connection.setImageResource(R.drawable.wifi_ddb);
            }
        }
    }



    private void PopupVideoDialog(View v, int pos) {
    }


    private void bingListener() {
    }


    private void onClickLock() {
        try {
            // Toggles edit mode after a full read. When the lamp is off it only warns. When
            // editing, it sends start, hides the canvas and locks. Otherwise it unlocks, shows the
            // canvas for 3 s when logged in, sends the current page and ends flash or cloud mode.
            if (mLEDTarget.isIsUpdate()) {
                if (isSwitch || isEditor) {//灯具在关闭 或者在编辑
                    LogUtils.i("---------------R.id.Ledlock---------->点击状态2");
                    if (isSwitch)//灯具开关状态
                    {
                        ToastUtils.showToast(getActivity(), getResources().getString(R.string.Equipment_has_been_shut_down), Toast.LENGTH_LONG);
                    } else {
                        if (ToolUtli.isApkInDebug(getActivity())) {
                            mTestLinear.setVisibility(View.VISIBLE);
                        } else {
                            mTestLinear.setVisibility(View.GONE);
                        }
                        mPageHandler.removeCallbacks(TimeRun);//停止在编辑进来的定时器
                        if (BaseUntil.login_led) {
                            led_canvasview.setVisibility(View.GONE);
                        }
                        optionImageLinear.setVisibility(View.VISIBLE);
                        CurrentTimeLayout.setVisibility(View.VISIBLE);
                        indexLayout.setVisibility(View.VISIBLE);
                        sendStartCmd();
                        ledlock.setImageResource(R.drawable.locktrue);
                        isEditor = false;
                        setEnabled(false);
                    }
                } else {
                    LogUtils.i("---------------R.id.Ledlock---------->点击状态1");
                    if (BaseUntil.login_led) {
                        mPageHandler.postDelayed(TimeRun, 3000);//定时3秒执行
                        led_canvasview.setVisibility(View.VISIBLE);
                        indexLayout.setVisibility(View.GONE);
                        led_canvasview.setData(ledList, 100, 20,
                                TIME_SLOT, SEEKBAR_PROGRESS, PagePos);
                    }
                    optionImageLinear.setVisibility(View.INVISIBLE);
                    isShowStartOFF.setVisibility(View.GONE);
                    sendLight(false);
                    setFlashAndCloudShow();
                    ledlock.setImageResource(R.drawable.lockdown);
                    isEditor = true;
                    setEnabled(true);//编辑状态打开
                    isSleep_Time(isSeelpCmd);
                    if (ToolUtli.isApkInDebug(getActivity())) {
                        mTestLinear.setVisibility(View.VISIBLE);
                    } else {
                        mTestLinear.setVisibility(View.GONE);
                    }
                }
                // Refreshes the sleep icon for the new mode.
                isSleep_Time(isSeelpCmd);//设置休眠模式
            } else {
                ToastUtils.showToast(getActivity(), getResources().getString(R.string.No_access_to_data), Toast.LENGTH_LONG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
