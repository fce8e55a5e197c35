/*
 * Shows a window of pager pages that preview LED settings decoded from a scanned or read QR code
 * and, once confirmed, sends them to the LED device. onCreate reads the intent extras and the
 * LEDTarget JSON. init decodes the QR text into the newResult bytes, setFragment hands the data to
 * the pages, and Sync_Handler installs the static handler that receives device replies. The sync
 * button checks the bytes and PageProcessing sends them. A command-26 reply, or in LEDsync mode
 * the 6-second timer, then runs functionCmd, which plays the scale animation and returns newResult
 * to the caller as result 3.
 */
package com.dradador.led.LEDQRCode;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradador.R;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.led.LEDMainActivity;
import com.dradador.led.LEDMainTestActivity;
import com.dradador.led.LEDQRCode.adapter.MyPagerAdapter;
import com.dradador.led.LEDQRCode.fragment.MyFragment;
import com.dradador.led.LEDQRCode.view.MyLinearLayout;
import com.dradador.led.entiny.LEDChannelValues;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.tool.QrDataUlits;
import com.dradador.led.tool.SendHttpOrUDPLEDXorByte;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.DialogUtils;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.Popup.Prompt_Popup;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SyncActivity extends FragmentActivity implements View.OnClickListener, sendTimerUtils.RequestTimeout {

    private static final String TAG = "SyncActivity";

    /**
     * Channel values rebuilt by sendEditData, one entry per channel, from two-character slices of
     * the seekbar string.
     */
    private List<LEDChannelValues> data;
    private int QR_CODE = 0; // 0：读取数据 1：为扫描数据

    private Button SyncBt, cancelBt;
    /**
     * QR payload as bytes. The sync button needs at least 40 bytes, reads the device code from
     * bytes 8-11 and the ten time pairs from bytes 20-39, and returns the whole array to the
     * caller.
     */
    private byte[] newResult;

    private String rawResult;

    private Prompt_Popup promptPopup;

    /**
     * Read from the BaseUntil.HomeToActivity extra, with 0 as the default, and passed to
     * MyPagerAdapter.
     */
    private int WhichDevice = -1; //判断是具体哪个设备;

    /**
     * Non-null only while a delayed command is pending or until StopTimer runs; onBackPressed uses
     * this null check to avoid scheduling twice.
     */
    private Timer sendtimer;

    public static SyncActivity instance;

    private SharedPreferences sp;
    /**
     * Loaded from the "LEDsync" preference. When true, command-26 replies are ignored and the
     * timer drives the sync; it also changes how cancel, back and pause behave.
     */
    private boolean syncTag = false;

    /**
     * Static so the timer task can post to it; replaced on every onCreate.
     */
    public static Handler SyncHandler;

    /**
     * Root layouts of the pages next to the current one, set by PageProcessing and hidden when the
     * animation starts.
     */
    MyLinearLayout prevMyLin, nextMyLin;
    private MyPagerAdapter adapter;

    /**
     * 动画
     */
    private Animation scaleAnimation;
    /**
     * Root layout of the current page. It is set by PageProcessing and animated by
     * functionCmd(26), so a 26 reply is only handled safely after PageProcessing has run.
     */
    private MyLinearLayout ly;

    public static final float BIG_SCALE = 0.7f;//放大比例
    public static final float SMALL_SCALE = 0.6f;//缩小比例

    public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;//设置差值，方便随着移动不断改变缩放比例

    public static final int LOOPS = 10;
    public static final int FIRST_PAGE = 0;
    public static final int PAGES = 10;

    public ViewPager SyncViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync);
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);

        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.x = 0;
        // Moves the window down by the full display height with wrap-content height; the params
        // only take effect when passed to onWindowAttributesChanged below.
        params.y = this.getWindowManager().getDefaultDisplay().getHeight();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        sp = getSharedPreferences("name", MODE_PRIVATE);
        syncTag = sp.getBoolean("LEDsync", false);

        this.onWindowAttributesChanged(params);

        WhichDevice = getIntent().getIntExtra(BaseUntil.HomeToActivity, 0);
        instance = this;
        rawResult = getIntent().getStringExtra("rawResult");
        QR_CODE = getIntent().getIntExtra("QR_CODE", 0);

        String jsonLedTargetMsg = getIntent().getStringExtra("LEDTarget");
        Gson gson = new Gson();
        // The LEDTarget extra must hold valid JSON; without it Gson returns null and the next line
        // would throw.
        mLEDTarget = gson.fromJson(jsonLedTargetMsg, new TypeToken<LEDTarget>() {
        }.getType());

        // These replace the defaults of 5 and 4 before sendEditData uses them to slice the seekbar
        // string.
        TIME_SLOT = mLEDTarget.getLed_device_time();
        SEEKBAR_PROGRESS = mLEDTarget.getLed_device_passageway();

        data = new ArrayList<>();
        // Order matters: init finds SyncViewPager and decodes newResult, and setFragment needs
        // both.
        init();
        setFragment();
        Sync_Handler();
    }

    private void Sync_Handler() {
        SyncHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                byte[] ByteArray = (byte[]) msg.obj;// 接收字节数组
                // Only the low byte of what selects the command; for example, what 0x11A gives 26.
                int deviceType = msg.what & 0xff;
                switch (deviceType) {
                    case 26: // 扫码同步数据回复
                        // In LEDsync mode the reply is dropped, so only the 6-second timer started
                        // in PageProcessing can finish the sync.
                        if (syncTag){
                            return;
                        }
                        sendTimerUtils.receiveMessage(msg.what);
                        try {
                            if (ByteArray != null) {
                                byte[] c = new byte[6];
                                // Bytes 8-13 of the reply, read as UTF-8, must equal the string
                                // derived from the facility name, so only the targeted device's
                                // reply counts. A reply shorter than 14 bytes throws and is caught
                                // below.
                                System.arraycopy(ByteArray, 8, c, 0, c.length);
                                String str = new String(c, "UTF-8");
                                String targetStr = ToolUtli.getStringTOSub(mLEDTarget.getFacilityName(), 1);
                                if (targetStr.equals(str)) {
                                    Log.e(TAG, "接收到二维码数据同步的回复");
                                    functionCmd(msg.what);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    // Only acknowledges the reply to sendTimerUtils and logs a match; nothing else
                    // changes.
                    case 19: // LED设置时间亮度回复
                        sendTimerUtils.receiveMessage(msg.what);
                        try {
                            if (ByteArray != null) {
                                byte[] c = new byte[6];
                                System.arraycopy(ByteArray, 8, c, 0, c.length);
                                String str = new String(c, "UTF-8");
                                String targetStr = ToolUtli.getStringTOSub(mLEDTarget.getFacilityName(), 1);
                                if (targetStr.equals(str)) {
                                    Log.e(TAG, "接收到设置时间亮度的回复");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    // Posted by StartTimer after 6 s. arg1 carries the command (26 or 30), which
                    // then runs as if its reply had arrived.
                    case 153: // 超时处理
                        StopTimer();
                        functionCmd(msg.arg1);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void init() {
        BaseUntil.CURRENT_ACTIVITY = "SyncActivity";
        // QR text goes through parseQrData into a hex string, then into raw bytes.
        newResult = BCDDecode.HexString2Bytes(QrDataUlits.parseQrData(rawResult));
        Log.e(TAG, "newResultBYTE=====" + BCDDecode.Bytes2HexString(newResult));
        SyncViewPager = (ViewPager) findViewById(R.id.SyncViewPager);

        SyncBt = (Button) findViewById(R.id.SyncBt);
        cancelBt = (Button) findViewById(R.id.cancelBt);
        SyncBt.setOnClickListener(this);
        cancelBt.setOnClickListener(this);
    }

    private void setFragment() {
        // Static fields let the pages the adapter creates read the QR data, so they must be set
        // before the adapter is built.
        MyFragment.rawResult = rawResult;
        MyFragment.setData(mLEDTarget);
        LogUtils.i("---------------setFragment--------------------->" + rawResult);
        // Stops any resend still pending from an earlier screen before new data is prepared.
        sendTimerUtils.stopSend();
        sendEditData();
        adapter = new MyPagerAdapter(this, getSupportFragmentManager(), WhichDevice);

        SyncViewPager.setAdapter(adapter);
        SyncViewPager.setOnPageChangeListener(adapter);
        SyncViewPager.setCurrentItem(0);
        SyncViewPager.setPageMargin(20);
        // Keeps the neighbouring pages' fragments alive, which PageProcessing needs in order to
        // find their views.
        SyncViewPager.setOffscreenPageLimit(4);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        // A negative margin of half the screen width makes neighbouring pages overlap the current
        // one; on a 1080-px screen it is -540. This call replaces the margin of 20 set above.
        SyncViewPager.setPageMargin(-widthPixels / 2);

    }

    private void sendEditData() {
        // The seekbar string holds two characters per channel, for SEEKBAR_PROGRESS channels.
        BarData = QrDataUlits.getSeekBarData(rawResult, TIME_SLOT, SEEKBAR_PROGRESS);
        LogUtils.i("-----BarData1-------->" + BarData);
        if (data == null) {
            data = new ArrayList<>();
        }
        data.clear();
        // A null or empty string leaves the list empty.
        if (BarData != null && !BarData.equals("")) {
            try {
                for (int i = 0; i < SEEKBAR_PROGRESS; i++) {
                    LEDChannelValues mValue = new LEDChannelValues();
                    // "AA" means 100; other pairs parse as decimal. For example, "AA50" with two
                    // channels gives 100 and 50, while "1F" throws and the list is cleared.
                    mValue.setSeekBerProgress(BarData.substring(i * 2, (i + 1) * 2).equals("AA") ? 100 : Integer.parseInt(BarData.substring(i * 2, (i + 1) * 2)));
                    data.add(mValue);
                }
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                e.printStackTrace();
                data.clear();
            }
            LogUtils.i("-------------sendEditData---------------->" + data.size());
            LogUtils.i("-------------sendEditData---------------->" + data.toString());
            LogUtils.i("LED 同步灯光测试 SyncActivity");
        }
    }

    private String BarData;
    private int SEEKBAR_PROGRESS = 4;
    private int TIME_SLOT = 5;
    private LEDTarget mLEDTarget = new LEDTarget();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.SyncBt:
                // Payloads shorter than 40 bytes fail here; sb then stays zeroed, and the loop
                // below cannot turn the result back to true.
                boolean timerTag = newResult != null && newResult.length >= 40;
                byte[] devcieByte = new byte[4];
                if (timerTag) System.arraycopy(newResult, 8, devcieByte, 0, devcieByte.length);
                byte[] sb = new byte[20];
                if (timerTag) System.arraycopy(newResult, 20, sb, 0, sb.length);
                // Each pair is read as hour then minute. A pair decoding to 24 and 0 fails on the
                // hour, and 12 and 60 fails on the minute.
                for (int i = 0; i < 10; i++) {
                    int number1 = BCDDecode.BCD2Hex(sb[2 * i]) & 0xff;
                    int number2 = BCDDecode.BCD2Hex(sb[2 * i + 1]) & 0xff;
                    if (number1 >= 24 || number2 >= 60) {
                        timerTag = false;
                        break;
                    }
                }
                // For a bad code the device is sent the start command and the screen closes back
                // to the test screen.
                if (!timerTag) {//错误二维码
                    ToastUtils.showToastShort(SyncActivity.this, "二维码错误");
                    BaseUntil.CURRENT_ACTIVITY = "LEDMainTestActivity";
                    SendHttpOrUDPLEDXorByte.sendStart(mLEDTarget.getmData(), mLEDTarget.getAddress());
                    this.finish();
                    return;
                }
                if (QR_CODE == 1) {
                    LogUtils.i("jsonData------------------>" + (QR_CODE == 0 ? "读取数据" : "扫描数据") + "  产品编码：" + LEDMainActivity.LEDAPPOINTTYPE);
                    LogUtils.i("jsonData------------------>" + (QR_CODE != 0 ? "扫描数据" : "读取数据") + "  产品编码：" + BCDDecode.Bytes2HexString(devcieByte));
                    // For scanned data a matching product code syncs at once; a different code
                    // first asks the user, and OK continues the same way.
                    if (LEDMainActivity.LEDAPPOINTTYPE.equals(BCDDecode.Bytes2HexString(devcieByte))) {
                        PageProcessing();
                        return;
                    }
                    promptPopup = new Prompt_Popup(SyncActivity.this, R.string.Prompt, R.string.Product_model_is_not_the_same_whether_to_continue_to_synchronize, new Prompt_Popup.onPromptListener() {
                        @Override
                        public void onOK() {
                            promptPopup.dismiss();
                            PageProcessing();
                        }

                        @Override
                        public void onCancel() {
                            promptPopup.dismiss();
                            promptPopup = null;
                        }
                    });
                    promptPopup.showDialogWindow();
                } else if (QR_CODE == 0) {
                    PageProcessing();
                }
                break;
            case R.id.cancelBt:
                // In LEDsync mode cancel sends start, then schedules command 30, which closes the
                // screen through the handler after 6 s.
                if (syncTag){
                    SendHttpOrUDPLEDXorByte.sendStart(mLEDTarget.getmData(), mLEDTarget.getAddress());
                    StartTimer(30);
                }else{
                    BaseUntil.CURRENT_ACTIVITY = "LEDMainTestActivity";
                    //跳回测试界面
                    SendHttpOrUDPLEDXorByte.sendStart(mLEDTarget.getmData(), mLEDTarget.getAddress());
                    SyncActivity.this.finish();
                }
                break;
        }
    }

    public interface OnSyncListener {
        void SyncListener();
    }

    private void PageProcessing() {
        // The tag follows the way the support FragmentPagerAdapter names its fragments: view id
        // plus item id.
        String tag = "android:switcher:" + SyncViewPager.getId() + ":"
                + adapter.getItemId(SyncViewPager.getCurrentItem());
        MyFragment f = (MyFragment) getSupportFragmentManager().findFragmentByTag(tag);
        ly = (MyLinearLayout) f.getView().findViewById(R.id.root);
        MyFragment.setData(mLEDTarget);
        int currentItem = SyncViewPager.getCurrentItem();
        // Edge pages 0 and 4 have one neighbour and pages in between have two; any index other
        // than 0 and 4 goes through the middle branch.
        if (currentItem == 0) {
            //第一页
            String tagPrev = "android:switcher:" + SyncViewPager.getId() + ":"
                    + adapter.getItemId(currentItem + 1);
            MyFragment f1 = (MyFragment) getSupportFragmentManager().findFragmentByTag(tagPrev);
            MyFragment.setData(mLEDTarget);
            nextMyLin = (MyLinearLayout) f1.getView().findViewById(R.id.root);
        } else if (currentItem > 0 && currentItem != 4) {
            //中间
            String tagPrev = "android:switcher:" + SyncViewPager.getId() + ":"
                    + adapter.getItemId(currentItem - 1);
            MyFragment f1 = (MyFragment) getSupportFragmentManager().findFragmentByTag(tagPrev);
            MyFragment.setData(mLEDTarget);
            prevMyLin = (MyLinearLayout) f1.getView().findViewById(R.id.root);
            String tagPrev1 = "android:switcher:" + SyncViewPager.getId() + ":"
                    + adapter.getItemId(currentItem + 1);
            MyFragment f2 = (MyFragment) getSupportFragmentManager().findFragmentByTag(tagPrev1);
            nextMyLin = (MyLinearLayout) f2.getView().findViewById(R.id.root);
        } else if (currentItem == 4) {
            //第五页
            String tagPrev1 = "android:switcher:" + SyncViewPager.getId() + ":"
                    + adapter.getItemId(currentItem - 1);
            MyFragment f1 = (MyFragment) getSupportFragmentManager().findFragmentByTag(tagPrev1);
            MyFragment.setData(mLEDTarget);
            prevMyLin = (MyLinearLayout) f1.getView().findViewById(R.id.root);
        }
        scaleAnimation = AnimationUtils.loadAnimation(SyncActivity.this, R.anim.scaleanim);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The buttons and neighbouring pages are hidden so that only the current page
                // scales.
                BaseUntil.CURRENT_ACTIVITY = "LEDMainTestActivity";
                SyncBt.setVisibility(View.GONE);
                cancelBt.setVisibility(View.GONE);
                if (nextMyLin != null)
                    nextMyLin.setVisibility(View.GONE);
                if (prevMyLin != null)
                    prevMyLin.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The caller receives newResult as a byte array under "rawResult", with result
                // code 3.
                Intent intent = new Intent(SyncActivity.this, LEDMainTestActivity.class);
                intent.putExtra("rawResult", newResult);//把newResult传递给前一个界面
                SyncActivity.this.setResult(RESULT_SYNC_CODE, intent);
                SyncActivity.this.finish();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        String address = mLEDTarget.getAddress();
        // Sending does not start the animation; functionCmd(26) does, once a reply or the timer
        // arrives.
        SendHttpOrUDPLEDXorByte.sendSyncDataH(newResult, address, mLEDTarget);
        if (syncTag){
            // Without LEDsync only a matching device reply advances the screen.
            StartTimer(26);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseUntil.CURRENT_ACTIVITY = "SyncActivity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;
        // Registers this activity so sendTimerUtils reports timeouts to Timeout.
        sendTimerUtils.setmListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // In LEDsync mode, leaving the screen cancels the pending timer and its dialog, then
        // closes the activity.
        if (syncTag){
            StopTimer();
            this.finish();
        }
    }

    public static final int RESULT_SYNC_CODE = 3;

    @Override
    public void Timeout(int code) {
        // Only command 26 shows a timeout toast; other codes are ignored.
        int cmd = code & 0xff;
        switch (cmd) {
            case 26:
                ToastUtils.showToast(SyncActivity.this,
                        getResources()
                                .getString(
                                        R.string.Sync_data_timeout_please_try_agains),
                        Toast.LENGTH_LONG);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        if (syncTag) {
            // Back is ignored while a timer is pending, so a second command-30 timer is never
            // queued.
            if (sendtimer == null) {
                SendHttpOrUDPLEDXorByte.sendStart(mLEDTarget.getmData(), mLEDTarget.getAddress());
                StartTimer(30);
            }
        } else {
            finish();
        }
    }

    /**
     * 启动定时器
     * */
    private void StartTimer(final int cmd) {

        if (sendtimer == null) {
            // The Timer is reused while one exists; StopTimer nulls it because a cancelled Timer
            // cannot take new tasks.
            sendtimer = new Timer();
        }
        TimerTask task = new TimerTask() {
            public void run() {
                // The task runs on the Timer's thread, so it hands the command to SyncHandler,
                // which was created on the thread that ran onCreate.
                Message message = new Message();
                message.what = 153;
                message.arg1 = cmd;
                SyncHandler.sendMessage(message);
            }
        };
        // The progress dialog stays until StopTimer dismisses it.
        DialogUtils.startProgressDialog(SyncActivity.this, () -> {
        });
        // A one-shot delay of 6000 ms; nothing repeats.
        sendtimer.schedule(task, 6000);
    }

    private void StopTimer() {
        DialogUtils.stopProgressDialog();

        sendTimerUtils.stopSend();
        if (sendtimer != null) {
            // Cancelling and nulling lets a later StartTimer create a fresh Timer and lets
            // onBackPressed schedule again.
            sendtimer.cancel();
            sendtimer = null;
        }
    }
    private void functionCmd(int funcCode) {
        // Acknowledges the command to sendTimerUtils before acting on it.
        sendTimerUtils.receiveMessage(funcCode);
        int cmd = funcCode & 0xff;
        switch (cmd) {
            case 26:
                // ly must already be set by PageProcessing, and the animation's end listener
                // returns the result and closes the screen.
                if (newResult != null && newResult.length > 0) {
                    Log.e("tag", "SyncUlits.newResult="
                            + (newResult != null ? BCDDecode
                            .Bytes2HexString(newResult) : null));
                    ly.startAnimation(scaleAnimation);
                }
                break;
            // Command 30 comes from the start command sent by cancel or back, and it closes the
            // screen.
            case 30:
                finish();
                break;
        }
    }
}
