package com.dradador.led;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradador.R;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.led.adapter.MyViewPagerAdapter;
import com.dradador.led.entiny.LEDChannelValues;
import com.dradador.led.entiny.LEDMainDeviceData;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.tool.QrDataUlits;
import com.dradador.led.tool.SendHttpOrUDPLEDXorByte;
import com.dradador.led.utils.GallyPageTransformer;
import com.dradador.led.utils.LEDCFUtils;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.DialogUtils;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens to its two buttons through onClick and to network changes through MonitoringNetwork, so
 * losing the network closes the screen.
 */
public class LEDCF800Activity extends FragmentActivity implements View.OnClickListener,
        NetworkToolsBroadCastReciver.MonitoringNetwork {
    /**
     * One ImageView per preset, built by initData in the same order as AllPresetsByte and given to
     * the pager adapter.
     */
    private List<ImageView> imageViews;
    private ViewPager mViewPager;
    /**
     * Root layout; initData sets its background per product code, and initView forwards its
     * touches to the narrower pager.
     */
    private LinearLayout ll_main;
    private Button led_ok, led_no;
    /**
     * Preferences file "name"; base reads the "LEDsync" flag from it.
     */
    private SharedPreferences sp;
    /**
     * Target address of every send from this screen. Because it is static it keeps the last value
     * any instance set; initView sets it to the lamp's address, or to the limited broadcast
     * address when sync mode is on.
     */
    public static String sendIp = "255.255.255.255";
    /**
     * One-shot timer used only in sync mode. StopTimer sets it back to null after cancel, because
     * a cancelled java.util.Timer cannot schedule again, so the next StartTimer builds a fresh
     * one.
     */
    private Timer sendtimer;
    /**
     * Static so that code outside this activity can post reply commands to it; each onCreate
     * replaces it. msg.what carries a command byte, or 0x99 with the command in arg1 when the
     * message comes from StartTimer's task.
     */
    public static Handler LEDCF800Handler;
    /**
     * Pager width in pixels, two thirds of the screen width (see initView).
     */
    private int pagerWidth;
    /**
     * Decoded brightness per preset: list.get(i) holds SEEKBAR_PROGRESS channel entries for preset
     * i, so its size equals AllPresetsByte.length.
     */
    private final List<List<LEDChannelValues>> list = new ArrayList<>();
    /**
     * Gallery images used when isCNOrUS is true, and in the branches that define no second set.
     */
    private int[] AllPresetsImage = null;
    /**
     * Alternate gallery images used when isCNOrUS is false; they are indexed within
     * AllPresetsImage's length, so this array must be at least as long.
     */
    private int[] AllPresetsImageES = null;
    /**
     * Encoded presets, paired with the gallery images; in every branch of initData the two arrays
     * have the same count. QrDataUlits.parseQrData turns each one into hex text, used both for
     * channel values and for the bytes sent on OK.
     */
    private String[] AllPresetsByte = null;
    /**
     * Starts true and turns false once the user presses NO, or back in sync mode; functionCmd
     * reads it to decide whether a 0x1E closes the screen when the caller was LEDMainFragment.
     */
    private boolean isLED_NO = true;
    /**
     * Index of the preset on screen, shared by imageViews, AllPresetsByte and list; starts at 0
     * and only page selection changes it.
     */
    private int pos = 0;
    /**
     * Int extra read under BaseUntil.HomeToActivity and passed on unchanged when the next screen
     * is started for LEDListActivity.
     */
    private int WhichDevice = 0;
    /**
     * Name of the calling screen from the "Activity" extra; in functionCmd it decides between
     * returning a result and starting a new activity.
     */
    private String TAGActivity = "";
    // 上一个页面传入的灯具
    public LEDTarget LEDTarget = new LEDTarget();
    //是否同步灯具数据
    private boolean syncTag = false;
    /**
     * Result code handed to the caller when a preset is accepted and the caller was
     * LEDMainFragment.
     */
    public static final int RESULT_UCF_CODE = 1;
    /**
     * Device list decoded from the "mAllData" JSON extra and serialized back into each outgoing
     * intent.
     */
    private List<LEDMainDeviceData> mAllOnLineList = null;
    /**
     * True when BaseMethods.isLanguage returns 1, 2 or 3. It selects between the two image sets
     * and decides whether product code 01020402 gets its own preset branch.
     */
    private boolean isCNOrUS = false;

    /**
     * Reads the lamp and caller data from the intent, copies lamp settings into BaseUntil and
     * builds the screen. Order matters: ll_main must be found before initData sets its background,
     * SEEKBAR_PROGRESS must be set before initData decodes presets with it, and initData must fill
     * imageViews and list before initView hands them to the adapter and page listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; the framework rejects it
        // afterwards.
        this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ledcf800);
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        int language = BaseMethods.isLanguage(this);
        if (language == 1 || language == 2 ||
        language == 3) {
            isCNOrUS = true;
        }
        // Precondition: the caller supplies the lamp under "Itme"; every later step of this screen
        // reads it.
        LEDTarget = (LEDTarget) getIntent().getSerializableExtra("Itme");
        WhichDevice = getIntent().getIntExtra(BaseUntil.HomeToActivity, 0);
        TAGActivity = getIntent().getStringExtra("Activity");
        String stringExtra = getIntent().getStringExtra("mAllData");

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // LEDMainDeviceData objects instead of generic maps.
        mAllOnLineList = new Gson().fromJson(stringExtra,
                new TypeToken<List<LEDMainDeviceData>>() {
                }.getType());

        LEDTarget.setIsUpdate(true);
        // Publishes the product code through a static field of LEDMainActivity for other screens
        // to read.
        LEDMainActivity.LEDAPPOINTTYPE = LEDTarget.getChanpingCode();
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        ll_main = (LinearLayout) findViewById(R.id.activity_main);
        led_ok = (Button) findViewById(R.id.led_ok);
        led_no = (Button) findViewById(R.id.led_no);
        led_ok.setOnClickListener(this);
        led_no.setOnClickListener(this);
        //控制灯具高级设置部分的代码
        BaseUntil.TIME_SLOT = LEDTarget.getLed_device_time();
        // SEEKBAR_PROGRESS is used here as the lamp's channel count: initData loops over it and
        // derives its substring offsets from it.
        BaseUntil.SEEKBAR_PROGRESS = LEDTarget.getLed_device_passageway();
        LogUtils.i("设置一个通道：" + LEDTarget.getLed_device_passageway());
        LogUtils.i("设置一个通道：" + LEDTarget.getLed_device_time());
        initData();
        init_handler();
        initView();
    }

    /**
     * Loads the sync flag, chooses the send address and lays out the gallery. base needs sp, so
     * the preferences are loaded first.
     */
    private void initView() {
        sp = this.getSharedPreferences("name", Context.MODE_PRIVATE);
        base();
        sendIp = LEDTarget.getAddress();
        if (syncTag) {
            sendIp = "255.255.255.255";
        }
        // 为了让左右两边的页面也显示出来，把预加载的页数定义大一些
        mViewPager.setOffscreenPageLimit(3);
        // Screen width times 3 divided by 4.5, that is two thirds: a 1080-pixel-wide screen gives
        // a 720-pixel pager, leaving side space where neighbouring pages show.
        pagerWidth = (int) (getResources().getDisplayMetrics().widthPixels * 3.0f / 4.5f);
        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        // A view inflated from the layout normally already has params; the fallback builds new
        // ones with full height.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(pagerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams.width = pagerWidth;
        }
        mViewPager.setLayoutParams(layoutParams);
        //负的页边距让相邻页面互相重叠
        mViewPager.setPageMargin(-50);
        // Touches anywhere on the root layout, including the strips outside the narrower pager,
        // are passed to the pager so swiping there still turns pages.
        ll_main.setOnTouchListener((v, event) -> mViewPager.dispatchTouchEvent(event));
        mViewPager.setPageTransformer(true, new GallyPageTransformer());
        // The adapter receives the views from initData, in the same order as list and
        // AllPresetsByte.
        mViewPager.setAdapter(new MyViewPagerAdapter(imageViews));
        // pos is 0 on a fresh screen, so the gallery starts at the first preset.
        mViewPager.setCurrentItem(pos);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection sends that preset's channel values at once so the lamp previews
                // it; the full preset is sent through sendSyncDataH only on OK.
                pos = position;
                SendHttpOrUDPLEDXorByte.sendlightH(LEDTarget.getmData(), 0,
                        list.get(position), 1, sendIp, LEDTarget.getSoftwareVersions());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The handler is created on the main thread, and the no-argument Handler binds to the creating
     * thread's looper. So messages posted from the timer thread are handled on the UI thread,
     * where finishing and dialogs are allowed.
     */
    private void init_handler() {
        LEDCF800Handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                // Only the low byte selects the case, so a what of 0x11A also lands on 0x1A (0x11A
                // & 0xff = 0x1A), while functionCmd still receives the unmasked value.
                int value = 0xff & msg.what;
                switch (value) {
                    case 0x13:
                        // In sync mode a real reply is dropped; only the timer's 0x99 message
                        // drives the outcome, so the wait always lasts the full six seconds.
                        if (syncTag) {
                            return;
                        }
                        LogUtils.i("----------ABCDEFGHJK--------------->" + BaseUntil.CURRENT_ACTIVITY);
                        functionCmd(msg.what);
                        break;
                    case 0x1e:
                        // Dropped in sync mode for the same reason as 0x13.
                        if (syncTag) {
                            return;
                        }
                        LogUtils.i("----------ABCDEFGHJK--------------->" + BaseUntil.CURRENT_ACTIVITY);
                        functionCmd(msg.what);
                        break;
                    case 0x1a:
                        // Dropped in sync mode; otherwise this is the reply that can close the
                        // screen after OK.
                        if (syncTag) {
                            return;
                        }
                        LogUtils.i("----------ABCDEFGHJK--------------->" + BaseUntil.CURRENT_ACTIVITY);
                        functionCmd(msg.what);
                        break;
                    // Posted by StartTimer's task. It closes the dialog and the timer first, then
                    // handles the event stored in arg1 (0x1A or 0x1E) exactly as if that command
                    // had arrived.
                    case 0x99:
                        StopTimer();
                        LogUtils.i("----------ABCDEFGHJK--------------->"
                                + BaseUntil.CURRENT_ACTIVITY);
                        functionCmd(msg.arg1);
                        break;
                }
            }
        };
    }


    /**
     * In sync mode, pausing cancels any pending timer task and closes the progress dialog, so the
     * delayed command does not act on a paused screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (syncTag) {
            StopTimer();
        }
    }

    // 命令处理
    private void functionCmd(int cmd) {
        // Gets the reply command. The full value goes to sendTimerUtils.receiveMessage first; only
        // its low byte then selects the action, and values other than 0x1A, 0x13 and 0x1E do
        // nothing further.
        sendTimerUtils.receiveMessage(cmd);
        switch (0x000000ff & cmd) {
            // 0x1A, 0x13 and 0x1E are all below 0x80, so the byte casts keep them positive and
            // they equal the masked value.
            case ((byte) 0x1A):
                String chanpingCode = LEDTarget.getChanpingCode();
                LogUtils.i("----------ABCDEFGHJK-----CF800ABC---------->" + chanpingCode);
                // Only the listed product codes leave this screen on 0x1A, with 01020402 counted
                // only when isCNOrUS is false. For any other code the command is ignored and the
                // screen stays open.
                if (!chanpingCode.equals("01029901") && !chanpingCode.equals("01029902")
                        && !chanpingCode.equals("01029904")
                        && !chanpingCode.equals("01024607")
                        && !chanpingCode.equals("01024601")
                        && !chanpingCode.equals("01024603")
                        && !chanpingCode.equals("01020801")
                        && !chanpingCode.equals("01020811")
                        && !chanpingCode.equals("01020802")
                        && !chanpingCode.equals("01021501")
                        && !(!isCNOrUS && chanpingCode.equals("01020402"))
                        && !chanpingCode.equals("01020202")    //1201单色
                        && !chanpingCode.equals("01021701")    //Q616
                        && !chanpingCode.equals("01021203")    //O8
                        && !chanpingCode.equals("01021204")    //PRO 86F
                        && !chanpingCode.equals("01021001")    //Luna_App
                        && !chanpingCode.equals("01023001")    //LED X9 60W
                        && !chanpingCode.equals("01023002")    //LED X9 90W
                ) {
                    return;
                }
                // The next screen is the new design only when "switch_new_ui" in the
                // "LED_Functions" preferences is true and BaseMethods.isCompatibleNewUI accepts
                // the product code; otherwise it is LEDMainTestActivity.
                Intent intent;
                //判断是否是新的ui
                if (getSharedPreferences("LED_Functions",Context.MODE_PRIVATE)
                        .getBoolean("switch_new_ui", false)&&
                        BaseMethods.isCompatibleNewUI(chanpingCode)){
                   intent= new Intent(this, LEDMainNewDesignActivity.class);
                }else {
                   intent = new Intent(this, LEDMainTestActivity.class);
                }
                // For LEDMainFragment the intent only carries the result: the raw preset string at
                // pos and the device list go back to the caller, and no activity is started here.
                if (TAGActivity.equals("LEDMainFragment")) {
                    //返回给主页面的数值
                    intent.putExtra("rawResult", AllPresetsByte[pos]);
                    intent.putExtra("mAllData", new Gson().toJson(mAllOnLineList));
                    setResult(RESULT_UCF_CODE, intent);
                } else if (TAGActivity.equals("LEDListActivity")) {
                    // 携带参数发送到下一个界面
                    intent.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                    // For LEDListActivity the lamp is passed on with its update flag set, together
                    // with the device index and the device list, and the next screen is started
                    // before this one finishes.
                    LEDTarget.setIsUpdate(true);
                    intent.putExtra("Itme", LEDTarget);
                    intent.putExtra("mAllData", new Gson().toJson(mAllOnLineList));
                    LogUtils.i("----------ABCDEFGHJK--------------->" + BaseUntil.CURRENT_ACTIVITY);
                    startActivity(intent);
                }
                // The toast and finish run whatever the caller name is, so an accepted preset
                // always closes this screen.
                ToastUtils.showToast(LEDCF800Activity.this, getResources().getString(R.string.led_drcg), Toast.LENGTH_SHORT);
                finish();
                break;
            case ((byte) 0x13):
                // 0x13 only stops the repeated sending and leaves the screen open.
                sendTimerUtils.stopSend();
                break;
            case ((byte) 0x1E):
                // When the caller was LEDMainFragment and isLED_NO is still true (neither NO nor a
                // sync-mode back press has happened), 0x1E only stops sending. In every other case
                // it also closes the screen.
                if (TAGActivity.equals("LEDMainFragment") && isLED_NO) {
                    LogUtils.i("--------ABCDEFGHJK-CF800ABC----结束----------->" + TAGActivity);
                    sendTimerUtils.stopSend();
                } else {
                    sendTimerUtils.stopSend();
                    finish();
                }
                break;
        }
    }

    /**
     * Stops sending left over from elsewhere, registers this screen as the network listener and
     * current activity, and resends the preset at pos so the lamp matches the gallery after
     * returning. list.get(pos) needs at least one preset, and every initData branch yields two or
     * more.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sendTimerUtils.stopSend();
        BaseUntil.reciver.setmListener(this);
        BaseUntil.CURRENT_ACTIVITY = "LEDCF800Activity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;
        SendHttpOrUDPLEDXorByte.sendlightH(LEDTarget.getmData(), 0,
                list.get(pos), 1, sendIp, LEDTarget.getSoftwareVersions());
    }

    /**
     * Back never finishes the activity directly. It sends the start command and returns false
     * without calling super, so any closing is left to functionCmd; other keys get the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.i("-------------startProgressDialog----------->back拦截事件");
            // In sync mode the start command is broadcast, isLED_NO is cleared and the timer is
            // armed, so six seconds later 0x1E closes the screen.
            if (syncTag) {
                isLED_NO = false;
                SendHttpOrUDPLEDXorByte.sendStart(LEDTarget.getmData(), sendIp);
                if (syncTag) {
                    StartTimer(0x1E);
                }
            } else {
                // Outside sync mode the start command goes to the lamp's own address and isLED_NO
                // is left as it is, so whether 0x1E later closes the screen still depends on the
                // caller.
                SendHttpOrUDPLEDXorByte.sendStart(LEDTarget.getmData(), LEDTarget.getAddress());
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Chooses the background, gallery images and encoded presets by product code, then decodes the
     * channel values of every preset into list. Each branch gives equal numbers of images and
     * presets. Codes no branch matches, including 01020402 when isCNOrUS is true, fall to the last
     * branch's six presets.
     */
    private void initData() {
        // Cleared so list holds only this lamp's presets, in the same order as AllPresetsByte.
        list.clear();
        imageViews = new ArrayList<>();
        if (LEDTarget.getChanpingCode().equals("01029901")
                || LEDTarget.getChanpingCode().equals("01029902")) {
            ll_main.setBackground(getResources().getDrawable(R.drawable.led_cf_800));
            AllPresetsImage = new int[]{R.drawable.led_one, R.drawable.led_two,
                    R.drawable.led_three, R.drawable.led_four, R.drawable.led_five,
                    R.drawable.led_six, R.drawable.led_seven, R.drawable.led_eight,
                    R.drawable.led_nine};
            for (int i = 0; i < AllPresetsImage.length; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(AllPresetsImage[i]);
                imageViews.add(imageView);
            }
            AllPresetsByte = new String[]{LEDCFUtils.LEDLightOne, LEDCFUtils.LEDLightTwo, LEDCFUtils.LEDLightThree,
                    LEDCFUtils.LEDLightFour, LEDCFUtils.LEDLightFive, LEDCFUtils.LEDLightSix, LEDCFUtils.LEDLightSeven,
                    LEDCFUtils.LEDLightEight, LEDCFUtils.LEDLightNine};

        } else if (LEDTarget.getChanpingCode().equals("01029904")) {
            LogUtils.i("--------新预设值---------->01029904");
            ll_main.setBackground(getResources().getDrawable(R.drawable.led_cf_xfd_bg));
            AllPresetsImage = new int[]{R.mipmap.arowana_lamp_1_1, R.mipmap.arowana_lamp_1_2,
                    R.mipmap.arowana_lamp_1_3, R.mipmap.arowana_lamp_1_4,
                    R.mipmap.arowana_lamp_1_5, R.mipmap.arowana_lamp_2_1,
                    R.mipmap.arowana_lamp_2_2, R.mipmap.arowana_lamp_2_3,
                    R.mipmap.arowana_lamp_2_4, R.mipmap.arowana_lamp_3_1,
                    R.mipmap.arowana_lamp_3_2, R.mipmap.arowana_lamp_3_3,
                    R.mipmap.arowana_lamp_3_4, R.mipmap.arowana_lamp_3_5,
                    R.mipmap.arowana_lamp_4_1, R.mipmap.arowana_lamp_4_2,
                    R.mipmap.arowana_lamp_4_3, R.mipmap.arowana_lamp_4_4,
                    R.mipmap.arowana_lamp_4_5, R.mipmap.arowana_lamp_4_6,
                    R.mipmap.arowana_lamp_4_7};
            for (int i = 0; i < AllPresetsImage.length; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(AllPresetsImage[i]);
                imageViews.add(imageView);
            }
            AllPresetsByte = new String[]{LEDCFUtils.Arowana_1_1, LEDCFUtils.Arowana_1_2, LEDCFUtils.Arowana_1_3,
                    LEDCFUtils.Arowana_1_4, LEDCFUtils.Arowana_1_5, LEDCFUtils.Arowana_2_1, LEDCFUtils.Arowana_2_2,
                    LEDCFUtils.Arowana_2_3, LEDCFUtils.Arowana_2_4, LEDCFUtils.Arowana_3_1, LEDCFUtils.Arowana_3_2,
                    LEDCFUtils.Arowana_3_3, LEDCFUtils.Arowana_3_4, LEDCFUtils.Arowana_3_5, LEDCFUtils.Arowana_4_1,
                    LEDCFUtils.Arowana_4_2, LEDCFUtils.Arowana_4_3, LEDCFUtils.Arowana_4_4, LEDCFUtils.Arowana_4_5,
                    LEDCFUtils.Arowana_4_6, LEDCFUtils.Arowana_4_7};
        } else if (!isCNOrUS && LEDTarget.getChanpingCode().equals("01020402")) {
            ll_main.setBackground(getResources().getDrawable(R.drawable.led_cf_xfd_bg));
            AllPresetsImage = new int[]{R.drawable.lancia_freshwater5, R.drawable.lancia_freshwater1,
                    R.drawable.lancia_freshwater2, R.drawable.lancia_freshwater3,
                    R.drawable.lancia_freshwater4};
            for (int i = 0; i < AllPresetsImage.length; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(AllPresetsImage[i]);
                imageViews.add(imageView);
            }
            AllPresetsByte = new String[]{LEDCFUtils.DS_GFDT5, LEDCFUtils.DS_GFDT1,
                    LEDCFUtils.DS_GFDT2, LEDCFUtils.DS_GFDT3,
                    LEDCFUtils.DS_GFDT4};
        } else if (LEDTarget.getChanpingCode().equals("01024601")
                || LEDTarget.getChanpingCode().equals("01024603")) {
            ll_main.setBackground(getResources().getDrawable(R.drawable.led_cf_xfd_bg));
            AllPresetsImage = new int[]{R.drawable.led_cf_xfd_1, R.drawable.led_cf_xfd_2,
                    R.drawable.led_cf_xfd_3, R.drawable.led_cf_xfd_4,
                    R.drawable.led_cf_xfd_5, R.drawable.led_cf_xfd_6,
                    R.drawable.led_cf_xfd_7, R.drawable.led_cf_xfd_8,
                    R.drawable.led_cf_xfd_9, R.drawable.led_cf_xfd_10,
                    R.drawable.led_cf_xfd_11, R.drawable.led_cf_xfd_12,
                    R.drawable.led_cf_xfd_13, R.drawable.led_cf_xfd_14};
            for (int i = 0; i < AllPresetsImage.length; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(AllPresetsImage[i]);
                imageViews.add(imageView);
            }
            AllPresetsByte = new String[]{LEDCFUtils.PRO_LED_1, LEDCFUtils.PRO_LED_2, LEDCFUtils.PRO_LED_3,
                    LEDCFUtils.PRO_LED_4, LEDCFUtils.PRO_LED_5, LEDCFUtils.PRO_LED_6, LEDCFUtils.PRO_LED_7,
                    LEDCFUtils.PRO_LED_8, LEDCFUtils.PRO_LED_9, LEDCFUtils.PRO_LED_10, LEDCFUtils.PRO_LED_11,
                    LEDCFUtils.PRO_LED_12, LEDCFUtils.PRO_LED_13, LEDCFUtils.PRO_LED_14};
        } else if (LEDTarget.getChanpingCode().equals("01024607")) {
            ll_main.setBackground(getResources().getDrawable(R.drawable.led_cf_800_a8));
            AllPresetsImage = new int[]{R.drawable.led_cf_800_a8_1, R.drawable.led_cf_800_a8_2,
                    R.drawable.led_cf_800_a8_3, R.drawable.led_cf_800_a8_4,
                    R.drawable.led_cf_800_a8_5, R.drawable.led_cf_800_a8_6,
                    R.drawable.led_cf_800_a8_7, R.drawable.led_cf_800_a8_8,
                    R.drawable.led_cf_800_a8_9, R.drawable.led_cf_800_a8_10,
                    R.drawable.led_cf_800_a8_11, R.drawable.led_cf_800_a8_12,
                    R.drawable.led_cf_800_a8_13, R.drawable.led_cf_800_a8_14};
            AllPresetsImageES = new int[]{R.drawable.led_cf_xfd_1, R.drawable.led_cf_xfd_2,
                    R.drawable.led_cf_xfd_3, R.drawable.led_cf_xfd_4,
                    R.drawable.led_cf_xfd_5, R.drawable.led_cf_xfd_6,
                    R.drawable.led_cf_xfd_7, R.drawable.led_cf_xfd_8,
                    R.drawable.led_cf_xfd_9, R.drawable.led_cf_xfd_10,
                    R.drawable.led_cf_xfd_11, R.drawable.led_cf_xfd_12,
                    R.drawable.led_cf_xfd_13, R.drawable.led_cf_xfd_14};
            for (int i = 0; i < AllPresetsImage.length; i++) {
                ImageView imageView = new ImageView(this);
                // Both image arrays have fourteen entries here, so indexing AllPresetsImageES
                // within AllPresetsImage's length stays in range.
                imageView.setImageResource(isCNOrUS ? AllPresetsImage[i] : AllPresetsImageES[i]);
                imageViews.add(imageView);
            }
            AllPresetsByte = new String[]{LEDCFUtils.LEDA8_1, LEDCFUtils.LEDA8_2, LEDCFUtils.LEDA8_3,
                    LEDCFUtils.LEDA8_4, LEDCFUtils.LEDA8_5, LEDCFUtils.LEDA8_6, LEDCFUtils.LEDA8_7,
                    LEDCFUtils.LEDA8_8, LEDCFUtils.LEDA8_9, LEDCFUtils.LEDA8_10,
                    LEDCFUtils.LEDA8_11, LEDCFUtils.LEDA8_12, LEDCFUtils.LEDA8_13, LEDCFUtils.LEDA8_14};
        } else if (LEDTarget.getChanpingCode().equals("01021501")) {
            ll_main.setBackground(getResources().getDrawable(R.drawable.led_cf_xfd_bg));
            AllPresetsImage = new int[]{R.drawable.maxled_lps, R.drawable.maxled_sps};
            for (int i = 0; i < AllPresetsImage.length; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(AllPresetsImage[i]);
                imageViews.add(imageView);
            }
            AllPresetsByte = new String[]{LEDCFUtils.maxled_lps, LEDCFUtils.maxled_sps};
        } else if (LEDTarget.getChanpingCode().equals("01020801")) {
            ll_main.setBackground(getResources().getDrawable(R.drawable.led_cf_xfd_bg));
            // For 01020801 the preset set depends on the software version: a version string that
            // parses above 3.5, or isLightAndSea, gives nine presets, otherwise two. For example,
            // "3.6" picks nine and "3.5" picks two; a version string that is not a number makes
            // parseFloat throw.
            if ((Float.parseFloat(LEDTarget.getSoftwareVersions()) > 3.5)
                    || LEDTarget.isLightAndSea()) {
                AllPresetsImage = new int[]{R.drawable.qmaven2_led_7, R.drawable.qmaven2_led_8,
                        R.drawable.qmaven2_led_9, R.drawable.qmaven2_led_1, R.drawable.qmaven2_led_2,
                        R.drawable.qmaven2_led_3, R.drawable.qmaven2_led_4, R.drawable.qmaven2_led_5,
                        R.drawable.qmaven2_led_6};
                for (int i = 0; i < AllPresetsImage.length; i++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setImageResource(AllPresetsImage[i]);
                    imageViews.add(imageView);
                }
                AllPresetsByte = new String[]{LEDCFUtils.QMAVEN2_LED_7, LEDCFUtils.QMAVEN2_LED_8,
                        LEDCFUtils.QMAVEN2_LED_9, LEDCFUtils.QMAVEN2_LED_1, LEDCFUtils.QMAVEN2_LED_2,
                        LEDCFUtils.QMAVEN2_LED_3, LEDCFUtils.QMAVEN2_LED_4,
                        LEDCFUtils.QMAVEN2_LED_5, LEDCFUtils.QMAVEN2_LED_6};
            }else {
                AllPresetsImage = new int[]{R.drawable.qmaven2_led_1,
                        R.drawable.qmaven2_led_2};
                for (int i = 0; i < AllPresetsImage.length; i++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setImageResource(AllPresetsImage[i]);
                    imageViews.add(imageView);
                }
                AllPresetsByte = new String[]{LEDCFUtils.QMAVEN2F_WW1, LEDCFUtils.QMAVEN2F_WW2};
            }
        } else if (LEDTarget.getChanpingCode().equals("01020811")) {
            ll_main.setBackground(getResources().getDrawable(R.drawable.led_cf_xfd_bg));
            AllPresetsImage = new int[]{R.drawable.qmaven2_led_7, R.drawable.qmaven2_led_8,
                    R.drawable.qmaven2_led_9, R.drawable.qmaven2_led_1, R.drawable.qmaven2_led_2,
                    R.drawable.qmaven2_led_3, R.drawable.qmaven2_led_4, R.drawable.qmaven2_led_5,
                    R.drawable.qmaven2_led_6};
            for (int i = 0; i < AllPresetsImage.length; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(AllPresetsImage[i]);
                imageViews.add(imageView);
            }
            AllPresetsByte = new String[]{LEDCFUtils.QMAVEN2_LED_7, LEDCFUtils.QMAVEN2_LED_8,
                    LEDCFUtils.QMAVEN2_LED_9, LEDCFUtils.QMAVEN2_LED_1, LEDCFUtils.QMAVEN2_LED_2,
                    LEDCFUtils.QMAVEN2_LED_3, LEDCFUtils.QMAVEN2_LED_4,
                    LEDCFUtils.QMAVEN2_LED_5, LEDCFUtils.QMAVEN2_LED_6};
        } else if (LEDTarget.getChanpingCode().equals("01020802")) {
            ll_main.setBackground(getResources().getDrawable(R.drawable.led_cf_xfd_bg));
            AllPresetsImage = new int[]{R.drawable.qmaven2f_ww3, R.drawable.qmaven2f_ww4,
                    R.drawable.qmaven2f_ww5, R.drawable.qmaven2f_ww1,
                    R.drawable.qmaven2f_ww2};
            for (int i = 0; i < AllPresetsImage.length; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(AllPresetsImage[i]);
                imageViews.add(imageView);
            }
            AllPresetsByte = new String[]{LEDCFUtils.QMAVEN2F_WW3, LEDCFUtils.QMAVEN2F_WW4,
                    LEDCFUtils.QMAVEN2F_WW5, LEDCFUtils.QMAVEN2F_WW1, LEDCFUtils.QMAVEN2F_WW2};
        } else if (LEDTarget.getChanpingCode().equals("01020202")) {
            ll_main.setBackground(getResources().getDrawable(R.drawable.led_cf_xfd_bg));
            AllPresetsImage = new int[]{R.drawable.led_cf_800_a8_2, R.drawable.led_cf_800_a8_3,
                    R.drawable.led_cf_800_a8_4,
                    R.drawable.led_cf_800_a8_5, R.drawable.led_cf_800_a8_6,
                    R.drawable.led_cf_800_a8_7,
                    R.drawable.led_cf_800_a8_11,
                    R.drawable.led_cf_800_a8_12,
                    R.drawable.led_cf_800_a8_13,
                    R.drawable.led_cf_800_a8_14};
            AllPresetsImageES = new int[]{
                    R.drawable.led_cf_xfd_2, R.drawable.led_cf_xfd_3,
                    R.drawable.led_cf_xfd_4,
                    R.drawable.led_cf_xfd_5, R.drawable.led_cf_xfd_6,
                    R.drawable.led_cf_xfd_7,
                    R.drawable.led_cf_xfd_11,
                    R.drawable.led_cf_xfd_12,
                    R.drawable.led_cf_xfd_13,
                    R.drawable.led_cf_xfd_14};
            for (int i = 0; i < AllPresetsImage.length; i++) {
                ImageView imageView = new ImageView(this);
                // Ten images in each set, matching the ten presets below.
                imageView.setImageResource(isCNOrUS ? AllPresetsImage[i] : AllPresetsImageES[i]);
                imageViews.add(imageView);
            }
            AllPresetsByte = new String[]{LEDCFUtils.LED1201_1, LEDCFUtils.LED1201_2,
                    LEDCFUtils.LED1201_3, LEDCFUtils.LED1201_4, LEDCFUtils.LED1201_5,
                    LEDCFUtils.LED1201_6, LEDCFUtils.LED1201_7,
                    LEDCFUtils.LED1201_8, LEDCFUtils.LED1201_9, LEDCFUtils.LED1201_10};
        } else if (LEDTarget.getChanpingCode().equals("01021701")) {
            ll_main.setBackground(getResources().getDrawable(R.drawable.led_cf_xfd_bg));
            AllPresetsImage = new int[]{};
            for (int i = 0; i < AllPresetsImage.length; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(AllPresetsImage[i]);
                imageViews.add(imageView);
            }
            AllPresetsByte = new String[]{};
            // The arrays that take effect for this code are the fourteen images set here, chosen
            // per isCNOrUS, and the fourteen presets assigned after them.
            AllPresetsImage = new int[]{R.drawable.led_cf_800_a8_1, R.drawable.led_cf_800_a8_2,
                    R.drawable.led_cf_800_a8_3, R.drawable.led_cf_800_a8_4,
                    R.drawable.led_cf_800_a8_5, R.drawable.led_cf_800_a8_6,
                    R.drawable.led_cf_800_a8_7, R.drawable.led_cf_800_a8_8,
                    R.drawable.led_cf_800_a8_9, R.drawable.led_cf_800_a8_10,
                    R.drawable.led_cf_800_a8_11, R.drawable.led_cf_800_a8_12,
                    R.drawable.led_cf_800_a8_13, R.drawable.led_cf_800_a8_14};
            AllPresetsImageES = new int[]{
                    R.drawable.led_cf_xfd_1, R.drawable.led_cf_xfd_2,
                    R.drawable.led_cf_xfd_3,R.drawable.led_cf_xfd_4,
                    R.drawable.led_cf_xfd_5,R.drawable.led_cf_xfd_6,
                    R.drawable.led_cf_xfd_7,R.drawable.led_cf_xfd_8,
                    R.drawable.led_cf_xfd_9,R.drawable.led_cf_xfd_10,
                    R.drawable.led_cf_xfd_11,R.drawable.led_cf_xfd_12,
                    R.drawable.led_cf_xfd_13,R.drawable.led_cf_xfd_14};
            for (int i = 0; i < AllPresetsImage.length; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(isCNOrUS ? AllPresetsImage[i] : AllPresetsImageES[i]);
                imageViews.add(imageView);
            }
            AllPresetsByte = new String[]{LEDCFUtils.Q616_1, LEDCFUtils.Q616_2, LEDCFUtils.Q616_3,
                    LEDCFUtils.Q616_4, LEDCFUtils.Q616_5, LEDCFUtils.Q616_6, LEDCFUtils.Q616_7,
                    LEDCFUtils.Q616_8, LEDCFUtils.Q616_9, LEDCFUtils.Q616_10, LEDCFUtils.Q616_11,
                    LEDCFUtils.Q616_12, LEDCFUtils.Q616_13, LEDCFUtils.Q616_14};
        }else if (LEDTarget.getChanpingCode().equals("01021203")) {
            ll_main.setBackground(getResources().getDrawable(R.drawable.led_cf_xfd_bg));
            AllPresetsImage = new int[]{
                    R.drawable.o8_1, R.drawable.o8_2};
            for (int i = 0; i < AllPresetsImage.length; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(AllPresetsImage[i]);
                imageViews.add(imageView);
            }
            AllPresetsByte = new String[]{
                    LEDCFUtils.O8_1, LEDCFUtils.O8_2};
        }else if (LEDTarget.getChanpingCode().equals("01021204")) {
            ll_main.setBackground(getResources().getDrawable(R.drawable.led_cf_xfd_bg));
            AllPresetsImage = new int[]{
                    R.drawable.pro_86f_cn1,R.drawable.pro_86f_cn2,R.drawable.pro_86f_cn3,
                    R.drawable.pro_86f_cn4,R.drawable.pro_86f_cn5,R.drawable.pro_86f_cn6,
                    R.drawable.pro_86f_cn7,R.drawable.pro_86f_cn8,R.drawable.pro_86f_cn9,
                    R.drawable.pro_86f_cn10,R.drawable.pro_86f_cn11,R.drawable.pro_86f_cn12,
                    R.drawable.pro_86f_cn13,R.drawable.pro_86f_cn14
            };
            AllPresetsImageES = new int[]{
                    R.drawable.pro_86f_es1,R.drawable.pro_86f_es2,R.drawable.pro_86f_es3,
                    R.drawable.pro_86f_es4,R.drawable.pro_86f_es5,R.drawable.pro_86f_es6,
                    R.drawable.pro_86f_es7,R.drawable.pro_86f_es8,R.drawable.pro_86f_es9,
                    R.drawable.pro_86f_es10,R.drawable.pro_86f_es11,R.drawable.pro_86f_es12,
                    R.drawable.pro_86f_es13,R.drawable.pro_86f_es14
            };

            for (int i = 0; i < AllPresetsImage.length; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(isCNOrUS? AllPresetsImage[i]:AllPresetsImageES[i]);
                imageViews.add(imageView);
            }
            AllPresetsByte = new String[]{
                    LEDCFUtils.PRO_86F1,LEDCFUtils.PRO_86F2,LEDCFUtils.PRO_86F3,LEDCFUtils.PRO_86F4,
                    LEDCFUtils.PRO_86F5,LEDCFUtils.PRO_86F6,LEDCFUtils.PRO_86F7,LEDCFUtils.PRO_86F8,
                    LEDCFUtils.PRO_86F9,LEDCFUtils.PRO_86F10,LEDCFUtils.PRO_86F11,LEDCFUtils.PRO_86F12,
                    LEDCFUtils.PRO_86F13,LEDCFUtils.PRO_86F14};
        }else if (LEDTarget.getChanpingCode().equals("01021001")) {
            ll_main.setBackground(getResources().getDrawable(R.drawable.led_cf_xfd_bg));
            AllPresetsImage = new int[]{
                    R.drawable.luna_app_charm,R.drawable.luna_app_eco,R.drawable.luna_app_fresh,
                    R.drawable.luna_app_max,R.drawable.luna_app_nature,R.drawable.luna_app_normal
            };
            for (int i = 0; i < AllPresetsImage.length; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(AllPresetsImage[i]);
                imageViews.add(imageView);
            }
            AllPresetsByte = new String[]{LEDCFUtils.Luna_App_Charm,LEDCFUtils.Luna_App_Eco,
                    LEDCFUtils.Luna_App_Fresh,LEDCFUtils.Luna_App_Max,LEDCFUtils.Luna_App_Nature,
                    LEDCFUtils.Luna_App_Normal};
        }else if (LEDTarget.getChanpingCode().equals("01023001")) {
            ll_main.setBackground(getResources().getDrawable(R.drawable.led_cf_xfd_bg));
            AllPresetsImage = new int[]{
                    R.drawable.led_x9_01,R.drawable.led_x9_02,R.drawable.led_x9_03,
                    R.drawable.led_x9_04,R.drawable.led_x9_05,R.drawable.led_x9_06,
                    R.drawable.led_x9_07,R.drawable.led_x9_08,R.drawable.led_x9_09,
                    R.drawable.led_x9_10,R.drawable.led_x9_11,R.drawable.led_x9_12,
                    R.drawable.led_x9_13,R.drawable.led_x9_14
            };
            AllPresetsImageES = new int[]{
                    R.drawable.led_x9_01_en,R.drawable.led_x9_02_en,R.drawable.led_x9_03_en,
                    R.drawable.led_x9_04_en,R.drawable.led_x9_05_en,R.drawable.led_x9_06_en,
                    R.drawable.led_x9_07_en,R.drawable.led_x9_08_en,R.drawable.led_x9_09_en,
                    R.drawable.led_x9_10_en,R.drawable.led_x9_11_en,R.drawable.led_x9_12_en,
                    R.drawable.led_x9_13_en,R.drawable.led_x9_14_en
            };
            for (int i = 0; i < AllPresetsImage.length; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(isCNOrUS?AllPresetsImage[i] : AllPresetsImageES[i]);
                imageViews.add(imageView);
            }
            AllPresetsByte = new String[]{LEDCFUtils.X9_60W_01,LEDCFUtils.X9_60W_02,LEDCFUtils.X9_60W_03,
                    LEDCFUtils.X9_60W_04,LEDCFUtils.X9_60W_05,LEDCFUtils.X9_60W_06,LEDCFUtils.X9_60W_07,
                    LEDCFUtils.X9_60W_08,LEDCFUtils.X9_60W_09,LEDCFUtils.X9_60W_10,LEDCFUtils.X9_60W_11,
                    LEDCFUtils.X9_60W_12,LEDCFUtils.X9_60W_13,LEDCFUtils.X9_60W_14
            };
        }else if (LEDTarget.getChanpingCode().equals("01023002")) {
            ll_main.setBackground(getResources().getDrawable(R.drawable.led_cf_xfd_bg));
            AllPresetsImage = new int[]{
                    R.drawable.led_x9_01,R.drawable.led_x9_02,R.drawable.led_x9_03,
                    R.drawable.led_x9_04,R.drawable.led_x9_05,R.drawable.led_x9_06,
                    R.drawable.led_x9_07,R.drawable.led_x9_08,R.drawable.led_x9_09,
                    R.drawable.led_x9_10,R.drawable.led_x9_11,R.drawable.led_x9_12,
                    R.drawable.led_x9_13,R.drawable.led_x9_14
            };
            AllPresetsImageES = new int[]{
                    R.drawable.led_x9_01_en,R.drawable.led_x9_02_en,R.drawable.led_x9_03_en,
                    R.drawable.led_x9_04_en,R.drawable.led_x9_05_en,R.drawable.led_x9_06_en,
                    R.drawable.led_x9_07_en,R.drawable.led_x9_08_en,R.drawable.led_x9_09_en,
                    R.drawable.led_x9_10_en,R.drawable.led_x9_11_en,R.drawable.led_x9_12_en,
                    R.drawable.led_x9_13_en,R.drawable.led_x9_14_en
            };
            for (int i = 0; i < AllPresetsImage.length; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(isCNOrUS? AllPresetsImage[i]: AllPresetsImageES[i]);
                imageViews.add(imageView);
            }
            AllPresetsByte = new String[]{LEDCFUtils.X9_90W_01,LEDCFUtils.X9_90W_02,LEDCFUtils.X9_90W_03,
                    LEDCFUtils.X9_90W_04,LEDCFUtils.X9_90W_05,LEDCFUtils.X9_90W_06,LEDCFUtils.X9_90W_07,
                    LEDCFUtils.X9_90W_08,LEDCFUtils.X9_90W_09,LEDCFUtils.X9_90W_10,LEDCFUtils.X9_90W_11,
                    LEDCFUtils.X9_90W_12,LEDCFUtils.X9_90W_13,LEDCFUtils.X9_90W_14
            };
        }else {
            ll_main.setBackground(getResources().getDrawable(R.drawable.led_cf_xfd_bg));
            AllPresetsImage = new int[]{R.drawable.qmaven2_led_1, R.drawable.qmaven2_led_2,
                    R.drawable.qmaven2_led_3, R.drawable.qmaven2_led_4,
                    R.drawable.qmaven2_led_5, R.drawable.qmaven2_led_6
            };
            for (int i = 0; i < AllPresetsImage.length; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(AllPresetsImage[i]);
                imageViews.add(imageView);
            }
            AllPresetsByte = new String[]{LEDCFUtils.QMAVEN2_LED_1, LEDCFUtils.QMAVEN2_LED_2,
                    LEDCFUtils.QMAVEN2_LED_3, LEDCFUtils.QMAVEN2_LED_4,
                    LEDCFUtils.QMAVEN2_LED_5, LEDCFUtils.QMAVEN2_LED_6};
        }

        // Each preset's parsed hex text is cut after an 80-character header and two blocks of
        // SEEKBAR_PROGRESS two-character pairs; the third block holds one pair per channel. With
        // SEEKBAR_PROGRESS = 6 that is substring(6*4+80, 6*6+80), characters 104 to 116, twelve
        // characters, and channel j reads characters j*2 to j*2+2.
        for (int i = 0; i < AllPresetsByte.length; i++) {
            List<LEDChannelValues> channelValues = new ArrayList<>();
            for (int j = 0; j < BaseUntil.SEEKBAR_PROGRESS; j++) {
                LEDChannelValues channelValue = new LEDChannelValues();
                // Letter is indexed by the channel number j. It needs at least as many entries as
                // the lamp has channels.
                channelValue.setChannel(ToolUtli.Letter[j]); //A  B...
                String qrData = QrDataUlits.parseQrData(AllPresetsByte[i]).
                        substring(BaseUntil.SEEKBAR_PROGRESS * 2 * 2 + 80, BaseUntil.SEEKBAR_PROGRESS * 2 * 3 + 80);

                String s = qrData.substring(j * 2, (j + 1) * 2);
                // "AA" maps to 100. Any other pair is read by Integer.valueOf as a decimal number,
                // so "45" gives 45, while a pair with letters other than "AA" throws
                // NumberFormatException.
                if (s.equals("AA")) {
                    channelValue.setSeekBerProgress(100);
                } else {
                    channelValue.setSeekBerProgress(Integer.valueOf(s));
                }
                channelValues.add(channelValue);
            }
            // One entry per preset, added in AllPresetsByte order, so pos picks the same preset in
            // list as in the images and strings.
            list.add(channelValues);
        }
    }

    /**
     * NO sends the start command and clears isLED_NO, so the following 0x1E closes the screen. In
     * sync mode the timer supplies that 0x1E; otherwise StartTimer returns at once and only a real
     * reply ends the wait.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.led_no:  //没有效果
                isLED_NO = false;
                SendHttpOrUDPLEDXorByte.sendStart(LEDTarget.getmData(), sendIp);
                StartTimer(0x1E);
                break;
            case R.id.led_ok:  //有效果
                // OK turns the preset at pos from hex text into bytes and sends it with the lamp's
                // time slot and channel count. The 0x1A that follows, from the lamp or from the
                // timer, then leaves the screen through functionCmd.
                byte[] bytes = BCDDecode.HexString2Bytes(QrDataUlits.parseQrData(AllPresetsByte[pos]));
                SendHttpOrUDPLEDXorByte.sendSyncDataH(bytes, sendIp, 0x00,
                        LEDTarget.getLed_device_time(), LEDTarget.getLed_device_passageway(), LEDTarget);
                StartTimer(0x1A);
                break;
        }
    }

    /**
     * Acts only in sync mode and does nothing otherwise. It shows a progress dialog and, six
     * seconds later, posts 0x99 with event in arg1 to the handler, which then handles event as a
     * received command. The dialog's back callback only logs, so pressing back does not shorten
     * the wait.
     */
    private void StartTimer(int event) {
        if (!syncTag) return;
        if (sendtimer == null) {
            sendtimer = new Timer();
        }
        TimerTask sendtask = new TimerTask() {
            @Override
            public void run() {
                // Built on the Timer's background thread and passed to the handler, so the command
                // is handled on the UI thread.
                Message message = new Message();
                message.what = 0x99;
                message.arg1 = event;
                LEDCF800Handler.sendMessage(message);
            }
        };
        DialogUtils.startProgressDialog(LEDCF800Activity.this, () -> {
            LogUtils.i("------startProgressDialog-------------->点击了返回键");
        });
        // The task runs once, 6000 ms after scheduling; StopTimer cancels it if the screen pauses
        // first in sync mode.
        sendtimer.schedule(sendtask, 6000);
    }

    /**
     * Closes the dialog and stops repeated sending even when no timer exists; the null check only
     * skips the cancel.
     */
    private void StopTimer() {
        DialogUtils.stopProgressDialog(); //关闭进度条
        sendTimerUtils.stopSend();
        if (sendtimer != null) {
            sendtimer.cancel();
            sendtimer = null;
        }
    }

    /**
     * Reads "LEDsync", false by default, from the preferences loaded in initView; it must run
     * after sp is assigned.
     */
    private void base() {
        syncTag = sp.getBoolean("LEDsync", false);
    }


    /**
     * Losing the network closes the screen; onResume registers this listener.
     */
    @Override
    public void noNetwork() {
        finish();
    }

    /**
     * Regaining the network needs no action on this screen.
     */
    @Override
    public void haveNetwork(int nettype, String name) {

    }
}
