/*
 * Shows the online LED lamps as pages of a vertical pager, one page per entry of mAllOnLineList,
 * and keeps that list, the pager adapter and shared static state in BaseUntil and LEDMainActivity
 * in step. The launching intent supplies the lamp list as JSON and the selected lamp, and the
 * local database supplies the lamps configured on this phone. Selecting a page reloads the
 * time-slot and channel settings, may start a new BLE connection, and posts message 87 to the
 * static handler, which sends a read command to that lamp. Lamp frames arrive on the same handler:
 * type 1 frames add newly seen configured lamps, 149 removes a lamp, and other frames go to the
 * current page. The header buttons lead to the QR scan and sync screens, whose results are parsed
 * into the shared QR fields and passed to the current page.
 */
package com.dradador.led;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradador.R;
import com.dradador.SqlListHelper.CursorToJSONUtils;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.biz.BaseBluetoothBLEClient;
import com.dradador.entiny.AllDeviceBean;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.http.bean.ALiYunKeyData;
import com.dradador.led.LEDQRCode.LEDQrcodeScanActivity;
import com.dradador.led.LEDQRCode.SyncActivity;
import com.dradador.led.entiny.LEDMainDeviceData;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.tool.QrDataUlits;
import com.dradador.led.tool.SendHttpOrUDPLEDXorByte;
import com.dradador.led.viewpager.VerticalViewPager;
import com.dradador.led.viewpager.fragment_adapter.FragmentPagerAdapter;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 测试版
 * 类：主界面
 */
public class LEDMainTestActivity extends FragmentActivity implements NetworkToolsBroadCastReciver.MonitoringNetwork,
        sendTimerUtils.RequestTimeout, View.OnClickListener {
    private final String TAG = LEDMainTestActivity.class.getSimpleName();
    public static final int REQUEST_OPTION_CODE = 1;
    public static final int REQUEST_QECODE_CODE = 2;
    public static final int REQUEST_SYNC_CODE = 3;
    public static final int REQUEST_A200 = 4;
    public static final int REQUEST_RECOMMEND = 5;
    public static final int REQUEST_UCF = 6;
    /**
     * Static, so other classes can read it; it is true from the moment a drag or settle starts
     * until the pager is idle again.
     */
    public static boolean isScrollingView = false;//页面是否正在滑动

    private SharedPreferences sp;
    private VerticalViewPager mLedMainViewpager;
    private FragmentPagerAdapter pagerAdapter;

    /**
     * Raw QR payload bytes from the last UCF or sync result, kept static so other screens can read
     * them when sharing the code.
     */
    public static byte[] newResult = null;
    private boolean syncTag = false;

    /**
     * QR bytes after QrDataUlits.DisposeData; the time data is read from offset 20 of this array.
     */
    public static byte[] QRData = null;

    public static final int QR_CODE0 = 0;//二维码0,1
    public static final int QR_CODE1 = 1;

    /**
     * Replaced wholesale by the parsed LEDTarget in initValue and by message 150, so its isUpdate
     * flag gates the QR button.
     */
    private LEDTarget mLEDTarget = new LEDTarget();//获取单个灯的各种状态

    private boolean isCNOrUS = false;
    /**
     * Must be non-null before the QR button opens the scanner; it is set from the UCF and sync
     * results.
     */
    public static String QRCodeData = null;//解析QRCode数据
    private TextView titleTv;
    /**
     * Static and created in onCreate, so code outside this activity can post lamp frames and the
     * 87, 149, 150, 151 and 68 messages to it.
     */
    public static Handler mLEDMainHandler;
    private int WhichDevice = 0;//当前点击进入灯
    /**
     * Filled once in initValue from the database; the handler matches incoming product codes and
     * device ids against it.
     */
    private final ArrayList<LEDTarget> LEDHoemList = new ArrayList<LEDTarget>();//本地配置好用的设备
    /**
     * Static address of the lamp being talked to, updated from the intent and on each page
     * selection.
     */
    public static String deviceAddress = "";//正在与之交互的地址
    //获取所有上线设备集合
    private List<LEDMainDeviceData> mAllOnLineList = null;

    /**
     * Time-slot count of the current lamp, mirrored into BaseUntil.TIME_SLOT and used to size QR
     * data.
     */
    public int TIME_SLOT = 0;
    /**
     * Channel count of the current lamp, mirrored into BaseUntil.SEEKBAR_PROGRESS.
     */
    public int SEEKBAR_PROGRESS = 0;
    /**
     * Index of the selected page; it also indexes mAllOnLineList, so both must stay aligned.
     */
    private int mPosIndex = 0;
    private int lastPagePos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ledmain_view_pager);
        BaseMethods.statusBarTint(getWindow());
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        int Language = BaseMethods.isLanguage(this);
        // Language values 1, 2 and 3 set isCNOrUS; every other value leaves it false.
        if (Language == 1||Language==2||Language==3) isCNOrUS = true;
        // Views are bound first because initValue writes the title; the handler is created before
        // initView so page selection can post to it.
        initBindingID();
        initValue();
        init_Handle();
        initView();
    }

    private void initBindingID() {
        ImageView mMyLEDHome = (ImageView) findViewById(R.id.LEDMainHoem);
        ImageView mLEDmenuImage = (ImageView) findViewById(R.id.LEDmenuImage);

        ImageView mLEDQR_Code = (ImageView) findViewById(R.id.LED_QR_CodeImage);
        mLEDQR_Code.setVisibility(View.VISIBLE);
        mLedMainViewpager = (VerticalViewPager) findViewById(R.id.mLedMainViewpager);
        titleTv = (TextView) findViewById(R.id.LEDTitleText);

        mLEDQR_Code.setOnClickListener(this);
        mMyLEDHome.setOnClickListener(this);
        mLEDmenuImage.setOnClickListener(this);

    }

    private void initValue() {
        SendHttpOrUDPLEDXorByte.initData();
        Intent ketIntent = getIntent();
        // Index of the lamp chosen on the home screen, defaulting to 0 when the extra is absent.
        WhichDevice = ketIntent.getIntExtra(BaseUntil.HomeToActivity, 0);

        String mAllData = getIntent().getStringExtra("mAllData");
        // The selected lamp arrives as a Serializable under "Itme"; its address becomes the shared
        // deviceAddress.
        mLEDTarget = (LEDTarget) getIntent().getSerializableExtra("Itme");
        deviceAddress = mLEDTarget.getAddress();
        // Clearing isUpdate keeps the QR button inactive until a fresh LEDTarget arrives through
        // message 150.
        mLEDTarget.setIsUpdate(false);
        // Parses the JSON list of online lamps; its order defines the page order of the adapter.
        mAllOnLineList = new Gson().fromJson(mAllData, new TypeToken<List<LEDMainDeviceData>>() {

        }.getType());

        LEDMainActivity.LEDAPPOINTTYPE = mLEDTarget.getChanpingCode();
        TIME_SLOT = mLEDTarget.getLed_device_time();
        SEEKBAR_PROGRESS = mLEDTarget.getLed_device_passageway();
        BaseUntil.TIME_SLOT = TIME_SLOT;
        BaseUntil.SEEKBAR_PROGRESS = SEEKBAR_PROGRESS;
        // Derived size value: with TIME_SLOT 6 and SEEKBAR_PROGRESS 5 it is 6*4 + 6*5 - 40 = 14;
        // onPageSelected recomputes it the same way.
        BaseUntil.mMark = TIME_SLOT * 4 + TIME_SLOT * SEEKBAR_PROGRESS - 40;
        LogUtils.i("-Activity-------BaseUntil.WAVE_READLED   准备发送产品编码--------------->" + LEDMainActivity.LEDAPPOINTTYPE);
        LogUtils.i("-Activity-------BaseUntil.WAVE_READLED   准备发送产品编码--------------->" + mLEDTarget.getAddress());
        LogUtils.i("-Activity-------BaseUntil.WAVE_READLED   准备发送产品编码--------------->" + mLEDTarget.getFacilityName());
        // A user-set name takes priority over the factory name for the title.
        if (mLEDTarget.getChangeName() != null) {
            titleTv.setText(mLEDTarget.getChangeName());
        } else
            titleTv.setText(mLEDTarget.getFacilityName());

        sp = getSharedPreferences("chooseledtype", Context.MODE_PRIVATE);
        String ClickName = "LED";

        // Reads the stored "LED" device records; each record holds an LEDTarget as a JSON string,
        // parsed in the loop below.
        List<AllDeviceBean> alldeviceList = CursorToJSONUtils
                .getAllDeviceList(MyOperation.selectTypeToData(ClickName));//首页二级菜单设备数据
        Gson gson = new Gson();
        Type empsSet = new TypeToken<LEDTarget>() {
        }.getType();
        LogUtils.i("--readLocalData--->deviceList=" + alldeviceList.size());
        if (alldeviceList.size() > 0) {
            for (int i = 0; i < alldeviceList.size(); i++) {
                LEDTarget ledTarget = gson.fromJson(alldeviceList.get(i).getDevice_list_String(), empsSet);
                LEDHoemList.add(ledTarget);
            }

        }

    }


    private void initView() {
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), mAllOnLineList);
        // Keeps up to five pages on each side of the current one alive, so nearby fragments are
        // not rebuilt on each swipe.
        mLedMainViewpager.setOffscreenPageLimit(5);
        mLedMainViewpager.setAdapter(pagerAdapter);
        mLedMainViewpager.setPageMarginDrawable(new ColorDrawable(getResources().getColor(android.R.color.holo_green_dark)));
        mLedMainViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                final boolean mBleFlag;
                // Lamps reached over BLE have an address containing "Bluetooth"; others are
                // network lamps and skip the connection logic.
                if (mAllOnLineList.get(position).getmIp().contains("Bluetooth")) {//说明是蓝牙
                    LogUtils.w("----------独有滑动数据---------> 滑动至蓝牙灯");
                    boolean flag = false;
                    try {
                        // A live connection whose deviceName equals name + "_" + id already
                        // belongs to this lamp, so no reconnect happens.
                        if (BaseUntil.baseBluetoothBLEClient.isConnected && BaseUntil.baseBluetoothBLEClient.currentConnection != null
                                && BaseUntil.baseBluetoothBLEClient.currentConnection.deviceName.equals(mAllOnLineList.get(position).getmDeviceName() + "_" + mAllOnLineList.get(position).getmDeviceId())){
                            flag = false;
                        }else {
                            //蓝牙二次连接
                            try {
                                // Looks through the known BLE devices for one whose deviceCode
                                // equals the page's device id, closes the current connection and
                                // opens a GATT connection to it with the shared callback.
                                for (BaseBluetoothBLEClient.BleDev bleDev : BaseUntil.baseBluetoothBLEClient.mDevices) {
                                    LogUtils.i("---蓝牙适配--->尝试连接" + mAllOnLineList.get(position).getmDeviceName() + "_" + mAllOnLineList.get(position).getmDeviceId());
                                    if (bleDev != null && bleDev.deviceName != null && bleDev.deviceCode.equals(mAllOnLineList.get(position).getmDeviceId())) {
                                        //重新连接
                                        BaseUntil.baseBluetoothBLEClient.closeConn();
                                        // From API 23 the LE transport is requested explicitly;
                                        // older versions use the overload without it.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            BaseUntil.baseBluetoothBLEClient.mBluetoothGatt = bleDev.dev.connectGatt(LEDMainTestActivity.this, false, BaseUntil.baseBluetoothBLEClient.mBluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
                                        } else {
                                            BaseUntil.baseBluetoothBLEClient.mBluetoothGatt = bleDev.dev.connectGatt(LEDMainTestActivity.this, false, BaseUntil.baseBluetoothBLEClient.mBluetoothGattCallback);
                                        }
                                        // Marks that a reconnect was started, so the read request
                                        // below is delayed.
                                        flag = true;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mBleFlag = flag;
                } else mBleFlag = false;
                mPosIndex = position;
                //获取当前选中灯的配置信息
                TIME_SLOT = mAllOnLineList.get(position).getTIME_SLOT();
                SEEKBAR_PROGRESS = mAllOnLineList.get(position).getSEEKBAR_PROGRESS();
                BaseUntil.TIME_SLOT = TIME_SLOT;
                BaseUntil.SEEKBAR_PROGRESS = SEEKBAR_PROGRESS;
                LEDMainActivity.LEDAPPOINTTYPE = mAllOnLineList.get(position).getmCode();
                BaseUntil.mMark = TIME_SLOT * 4 + SEEKBAR_PROGRESS * TIME_SLOT - 40;
                mLEDTarget.setIsUpdate(false);
                mLEDTarget.setAddress(mAllOnLineList.get(position).getmIp());
                deviceAddress = mLEDTarget.getAddress();
                titleTv.setText(mAllOnLineList.get(position).getmDeviceName() + "_" + mAllOnLineList.get(position).getmDeviceId());
                // Passes the "StartTimer" action to the page at the new index through the adapter.
                pagerAdapter.setBaseStartTimer(mPosIndex, "StartTimer");
                LogUtils.i("----------独有滑动数据--------->" + BaseUntil.TIME_SLOT);
                LogUtils.i("----------独有滑动数据--------->" + BaseUntil.SEEKBAR_PROGRESS);
                LogUtils.i("----------独有滑动数据--------->" + LEDMainActivity.LEDAPPOINTTYPE);
                LogUtils.i("----------独有滑动数据--------->" + BaseUntil.mMark);
                LogUtils.i("----------独有滑动数据--------->" + titleTv.getText());
                // The bundle carries product code, device id and address so the 87 handler can
                // find the matching configured lamp.
                final Bundle bundle = new Bundle();
                bundle.putString("mCode", mAllOnLineList.get(mPosIndex).getmCode());
                bundle.putString("mId", mAllOnLineList.get(mPosIndex).getmDeviceId());
                bundle.putString("mIP", mAllOnLineList.get(mPosIndex).getmIp());

                // After a reconnect the read request waits 1500 ms on a Timer thread; posting
                // through the handler still runs the handling on the handler's own thread.
                if (mBleFlag) {//如果重新连接了蓝牙那么延迟1.5s
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            sendDataToLEDMainActivity(87, bundle, mLEDMainHandler);
                        }

                    }, 1500);
                } else
                    sendDataToLEDMainActivity(87, bundle, mLEDMainHandler);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only SCROLL_STATE_IDLE clears the flag; dragging and settling both set it.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    lastPagePos = mLedMainViewpager.getCurrentItem();
                    isScrollingView = false;
                } else isScrollingView = true;
            }
        });

    }

    /**
     * Takes the message from the given handler, so sendToTarget delivers it to that same handler
     * with the bundle as data.
     */
    private void sendDataToLEDMainActivity(int WAVE_READLEDD, Bundle bundle, Handler handle) {
        Message msg = handle.obtainMessage();
        msg.what = WAVE_READLEDD;
        msg.setData(bundle);
        msg.sendToTarget();//发送消息
    }

    private void init_Handle() {
        // The no-argument Handler binds to the looper of the thread running onCreate, so all cases
        // here run on that thread.
        mLEDMainHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                Bundle data = msg.getData();
                // Only the low byte selects the case, so 0x157 is handled as 87 (0x57); the full
                // msg.what is still stored for the page below.
                switch (msg.what & 0xff) {
                    case 87: {
                        String code = data.getString("mCode");
                        String id = data.getString("mId");
                        String ip = data.getString("mIP");
                        ALiYunKeyData aLiYunKeyData = null;
                        boolean isFlag = false;
                        // Finds the configured lamp whose id part of the facility name
                        // (ToolUtli.getStringTOSub index 1) and product code match the request.
                        for (int i = 0; i < LEDHoemList.size(); i++) {
                            if (ToolUtli.getStringTOSub(LEDHoemList.get(i).getFacilityName(), 1).equals(id)
                                    && LEDHoemList.get(i).getChanpingCode().equals(code)) {
                                // A BLE lamp is accepted only if the client is connected to
                                // exactly this product code and device code; otherwise, or if the
                                // check throws, the entry is skipped.
                                if (ip.contains("Bluetooth")) {
                                    try {
                                        if (!BaseUntil.baseBluetoothBLEClient.isConnected || BaseUntil.baseBluetoothBLEClient.currentConnection == null
                                                || !BaseUntil.baseBluetoothBLEClient.currentConnection.productCode.equals(code)
                                                || !BaseUntil.baseBluetoothBLEClient.currentConnection.deviceCode.equals(id)) {
                                            continue;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        continue;
                                    }
                                }
                                aLiYunKeyData = LEDHoemList.get(i).getmData();
                                isFlag = true;
                                break;
                            }

                        }
                        // Without a matching configured lamp no command is sent and the message is
                        // dropped.
                        if (isFlag) {
                            LogUtils.i("--------0x57------------发送命令");
                            SendHttpOrUDPLEDXorByte.sendReadLEDDataCmd(aLiYunKeyData, ip);
                        }
                        break;
                    }
                    case 149://查询LED灯是否还在局域网中信息
                        LogUtils.i("--------0x95---------->当前设备无响应，么有任何消息接收");
                        String code0 = data.getString("mCode");
                        String id0 = data.getString("mId");
                        String mName = data.getString("mName");
                        int getPos = -1;
                        try {
                            // No break, so the last lamp matching code, id and name is the one
                            // removed.
                            for (int i = 0; i < mAllOnLineList.size(); i++) {
                                if (code0.equals(mAllOnLineList.get(i).getmCode())
                                        && id0.equals(mAllOnLineList.get(i).getmDeviceId())
                                        && mName.equals(mAllOnLineList.get(i).getmDeviceName())) {
                                    getPos = i;
                                }
                            }
                            if (getPos >= 0) {
                                // The fragment is removed before the list entry so page indexes
                                // and list indexes stay aligned.
                                pagerAdapter.removeFragment(getPos);//刷新fragment中的数据
                                mAllOnLineList.remove(getPos);
                            }
                            LogUtils.i("--------0x95---------->当前设备无响应，么有任何消息接收" + getPos);
                            // After removal getPos points at the lamp that moved into the freed
                            // slot, if any.
                            if (getPos >= 0 && getPos < mAllOnLineList.size())
                                LogUtils.i("--------0x95---------->当前设备无响应，么有任何消息接收" + mAllOnLineList.get(getPos).getmDeviceName());
                            LogUtils.i("--------0x95---------->当前设备无响应，么有任何消息接收" + mAllOnLineList.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case 150://更新时间数据
                        String command = msg.getData().getString("command");
                        // Replaces the whole mLEDTarget with the JSON in "command", including its
                        // isUpdate flag.
                        mLEDTarget = new Gson().fromJson(command, new TypeToken<LEDTarget>() {
                        }.getType());
                        break;

                    case 151:
                        finish();
                        break;

                    case 68://蓝牙连接断开销毁
                        LogUtils.i("蓝牙断开 销毁活动");
                        finish();
                        break;

                    default:
                        // Frames not handled above carry their raw bytes in msg.obj.
                        byte[] alldata = (byte[]) msg.obj;
                        // Type 1 frames announce an online lamp: bytes 3..6 are the product code
                        // (as hex text) and bytes 8..13 the device id (as UTF-8 text).
                        if ((msg.what & 0xff) == 1) {//在线设备
                            try {
                                byte[] mcodeByte = new byte[4];
                                byte[] mIdByte = new byte[6];
                                System.arraycopy(alldata, 3, mcodeByte, 0, mcodeByte.length);
                                String mcode = BCDDecode.Bytes2HexString(mcodeByte);
                                System.arraycopy(alldata, 8, mIdByte, 0, mIdByte.length);
                                String mId = new String(mIdByte, StandardCharsets.UTF_8);
                                LEDMainDeviceData mDeviceInfo = new LEDMainDeviceData();
                                boolean isConfigure = false;
                                // Builds page data from the configured lamp that matches code and
                                // id; with several matches the last one wins, and the time is
                                // fixed at 60.
                                for (int i = 0; i < LEDHoemList.size(); i++) {
                                    String code = LEDHoemList.get(i).getChanpingCode();
                                    String id = ToolUtli.getStringTOSub(LEDHoemList.get(i).getFacilityName(), 1);
                                    String ipString = LEDHoemList.get(i).getAddress();
                                    if (code.equals(mcode) && id.equals(mId)) {
                                        mDeviceInfo.setmCode(mcode);
                                        mDeviceInfo.setmDeviceId(mId);
                                        mDeviceInfo.setmDeviceName(ToolUtli.getStringTOSub(LEDHoemList.get(i).getFacilityName(), 0));
                                        mDeviceInfo.setmDeviceTime(60);
                                        // BLE lamps keep their "Bluetooth:" address; network lamps
                                        // are addressed by broadcast to 255.255.255.255.
                                        if (ipString.contains("Bluetooth:"))
                                            mDeviceInfo.setmIp(ipString);
                                        else mDeviceInfo.setmIp("255.255.255.255");
                                        mDeviceInfo.setTIME_SLOT(LEDHoemList.get(i).getLed_device_time());
                                        mDeviceInfo.setSEEKBAR_PROGRESS(LEDHoemList.get(i).getLed_device_passageway());
                                        isConfigure = true;
                                    }
                                }
                                //在本地存在的正确设备方可使用此功能
                                boolean contains = false;
                                if (isConfigure) {
                                    // A lamp already in the list with the same code and id is not
                                    // added again, so repeated announcements create no duplicate
                                    // pages.
                                    for (int i = 0; i < mAllOnLineList.size(); i++) {
                                        String comparMcode = mAllOnLineList.get(i).getmCode();
                                        String comparMid = mAllOnLineList.get(i).getmDeviceId();
                                        if (comparMcode.equals(mcode) && comparMid.equals(mId))
                                            contains = true;
                                    }
                                    if (!contains) {//在线id、产品编码是否一样
                                        // List and adapter are extended together so the new page's
                                        // index equals its list index.
                                        mAllOnLineList.add(mDeviceInfo);
                                        pagerAdapter.addFragment(mDeviceInfo);
                                    }

                                }
                            } catch (Exception e) {

                            }
                        }

                        // Messages with no byte payload end here.
                        if (alldata == null) return;
                        try {
                            LogUtils.i("----------init_Handle---------->收到：" + BCDDecode.Bytes2HexString(alldata));
                            // Only the selected lamp keeps the command and bytes; every other
                            // entry is cleared to 0 and null before the page at mPosIndex is
                            // refreshed.
                            for (int i = 0; i < mAllOnLineList.size(); i++) {
                                if (i == mPosIndex) {
                                    mAllOnLineList.get(i).setmCmd(msg.what);
                                    mAllOnLineList.get(i).setmByteData(alldata);
                                } else {
                                    mAllOnLineList.get(i).setmCmd(0);
                                    mAllOnLineList.get(i).setmByteData(null);
                                }

                            }
                            pagerAdapter.setBaseUpdateData(mPosIndex, mAllOnLineList.get(mPosIndex));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        //网络判断
        BaseUntil.reciver.setmListener(this);
        sendTimerUtils.setmListener(this);

        // Stops any pending send and re-registers this screen as the listener. It then asks for
        // fresh data for the lamp of the page shown each time the screen comes back, including
        // after the scan and sync screens.
        sendTimerUtils.stopSend();
        // Records this screen as the current one in the shared BaseUntil fields.
        BaseUntil.CURRENT_ACTIVITY = "LEDMainTestActivity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = LEDMainTestActivity.this;
        Bundle bundle = new Bundle();
        // Needs an entry at mPosIndex in mAllOnLineList; the message is the same 87 read request a
        // page selection sends.
        bundle.putString("mCode", mAllOnLineList.get(mPosIndex).getmCode());
        bundle.putString("mId", mAllOnLineList.get(mPosIndex).getmDeviceId());
        bundle.putString("mIP", mAllOnLineList.get(mPosIndex).getmIp());
        sendDataToLEDMainActivity(87, bundle, mLEDMainHandler);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //面板阻塞取消
        mLEDTarget.setIsUpdate(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LEDMainHoem:
                finish();
                break;

            case R.id.LEDmenuImage://弹出三点菜单
                // The menu is shown by the current page, which receives the tapped view for
                // positioning.
                pagerAdapter.setBaseUpdateOnClick(mPosIndex, v, "titlePopup");
                break;

            case R.id.LED_QR_CodeImage:
                //在线更新从新数据,面板阻塞
                if (!mLEDTarget.isIsUpdate()) return;
                if (QRCodeData != null) {
                    // From API 23 the camera permission is requested at runtime; its result comes
                    // back with request code 1 in onRequestPermissionsResult.
                    if (Build.VERSION.SDK_INT > 22) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                        } else goScanActivity();
                    } else goScanActivity();
                } else
                    ToastUtils.showToastLong(this, getResources().getString(R.string.No_access_to_data));
                break;
            default:
        }
    }

    private void goScanActivity() {
        Intent intent;
        intent = new Intent(LEDMainTestActivity.this, LEDQrcodeScanActivity.class);
        // The scanner gets the current QR data, the time state and the lamp as JSON; its result
        // returns under REQUEST_QECODE_CODE.
        intent.putExtra("QRCodeData", QRCodeData);
        intent.putExtra("time_slot_state", mLEDTarget.isTimeState());
        intent.putExtra("LEDTarget", new Gson().toJson(mLEDTarget));
        Log.e(TAG, "LEDMainTestActivity.QRCodeData=" + QRCodeData);
        startActivityForResult(intent, REQUEST_QECODE_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String tempResult = null;
        int length = 0;

        // Each child screen answers with a result code equal to its request code, apart from UCF,
        // which uses LEDCF800Activity.RESULT_UCF_CODE.
        if (requestCode == REQUEST_OPTION_CODE) {
            if (resultCode == REQUEST_OPTION_CODE && data != null) {
                LEDTarget item = (LEDTarget) data.getSerializableExtra("Item");
                // Only the four switch states are copied from the returned lamp; the page then
                // redraws its option icon.
                mLEDTarget.setAutoCloudSwitchStatus(item.getAutoCloudSwitchStatus());
                mLEDTarget.setPhaseModeSwitchStatus(item.getPhaseModeSwitchStatus());
                mLEDTarget.setFeedingModeSwitchStatus(item.getFeedingModeSwitchStatus());
                mLEDTarget.setMoonLightSwitchStatus(item.getMoonLightSwitchStatus());
                pagerAdapter.setBaseUpdateOnClick(mPosIndex, null, "setOpthionImage");
            }

        } else if (requestCode == REQUEST_RECOMMEND) {
            if (resultCode == REQUEST_RECOMMEND && data != null) {
                tempResult = data.getStringExtra("rawResult");
                // Expected string length is 2*(4*T + T*S) + 48; with T = 6 and S = 5 that is 48 +
                // 60 + 48 = 156, and any other length opens the model dialog.
                length = TIME_SLOT * 4 * 2 + 40 + TIME_SLOT * SEEKBAR_PROGRESS * 2 + 8;
                if (tempResult.length() != length) {
                    LogUtils.i("-------------REQUEST_QECODE_CODE---------------------------->length=" + length);
                    pagerAdapter.setBaseUpdateOnClick(mPosIndex, null, "isModelDiolog");
                } else {
                    Intent intent = new Intent(LEDMainTestActivity.this, SyncActivity.class);
                    intent.putExtra("rawResult", tempResult);
                    // Recommended data is always synced as QR_CODE0.
                    intent.putExtra("QR_CODE", QR_CODE0);
                    intent.putExtra("LEDTarget", new Gson().toJson(mLEDTarget));
                    startActivityForResult(intent, REQUEST_SYNC_CODE);
                }
            }

        } else if (requestCode == REQUEST_UCF) {
            if (resultCode == LEDCF800Activity.RESULT_UCF_CODE && data != null) {
                tempResult = data.getStringExtra("rawResult");
                // The scanned text is parsed, turned from hex into bytes, processed by DisposeData
                // and stored in all three static QR fields before the length check.
                byte[] QR_byte = BCDDecode.HexString2Bytes(QrDataUlits.parseQrData(tempResult));
                newResult = QR_byte;//我们要用newResult作为分享二维码传送信息
                byte[] QR1_byte = QrDataUlits.DisposeData(QR_byte);
                QRData = QR1_byte;
                QRCodeData = QrDataUlits.QRCodeChange(QR1_byte);

                // Time data is T*4 + T*S bytes after a 20-byte header; with T = 6 and S = 5 that
                // is 54 bytes, so QRData needs at least 74 bytes.
                length = TIME_SLOT * 4 + TIME_SLOT * SEEKBAR_PROGRESS;
                if (QRData.length < 20 + length) {
                    pagerAdapter.setBaseUpdateOnClick(mPosIndex, null, "isModelDiolog");
                    return;
                }
                byte[] timebyte = new byte[length];
                System.arraycopy(QRData, 20, timebyte, 0, timebyte.length);
                // The page receives only the time bytes, copied from offset 20.
                pagerAdapter.setBaseUpdateOnClick(mPosIndex, "initTimes", timebyte);
            }

        } else if (requestCode == REQUEST_QECODE_CODE) {
            if (resultCode == REQUEST_QECODE_CODE && data != null) {
                tempResult = data.getStringExtra("rawResult");
                length = TIME_SLOT * 4 * 2 + 40 + TIME_SLOT * SEEKBAR_PROGRESS * 2 + 8;
                if (tempResult.length() != length) {
                    pagerAdapter.setBaseUpdateOnClick(mPosIndex, null, "isModelDiolog");
                } else {
                    // The scanner reports which QR format was read; QR_CODE0 is used if it says
                    // nothing.
                    int qrCode = data.getIntExtra("QR_CODE", QR_CODE0);
                    Intent intent = new Intent(LEDMainTestActivity.this, SyncActivity.class);
                    intent.putExtra("rawResult", tempResult);
                    intent.putExtra("QR_CODE", qrCode);
                    intent.putExtra("LEDTarget", new Gson().toJson(mLEDTarget));
                    startActivityForResult(intent, REQUEST_SYNC_CODE);
                }
            }

        } else if (requestCode == REQUEST_SYNC_CODE) {
            if (resultCode == REQUEST_SYNC_CODE && data != null) {
                // The sync screen returns bytes; they are processed and stored in the same way as
                // UCF data.
                newResult = data.getByteArrayExtra("rawResult");
                LogUtils.i("-------------REQUEST_QECODE_CODE---------------------------->同步页面数据" + newResult);
                byte[] QR1_byte = QrDataUlits.DisposeData(newResult);
                QRData = QR1_byte;
                QRCodeData = QrDataUlits.QRCodeChange(QR1_byte);

                // Same byte count as the UCF case, copied from offset 20 of the processed data.
                length = TIME_SLOT * 4 + TIME_SLOT * SEEKBAR_PROGRESS;
                byte[] timebyte = new byte[length];
                System.arraycopy(QRData, 20, timebyte, 0, timebyte.length);
                pagerAdapter.setBaseUpdateOnClick(mPosIndex, "initTimes", timebyte);
                ToastUtils.showToast(this, getResources().getString(R.string.Synchronized_success), Toast.LENGTH_LONG);
            }

        } else if (requestCode == REQUEST_A200 && resultCode == REQUEST_A200) {
            // Tells the current page to apply the A200 type change.
            pagerAdapter.setBaseUpdateOnClick(mPosIndex, null, "changeA200Type_Main");

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the camera request from onClick; the scanner opens only if the first
        // result is granted.
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                goScanActivity();
            } else {
                ToastUtils.showToast(this, getString(R.string.nopower), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void haveNetwork(int workType, String netWorkName) {
        // The toast names the network only when a non-empty name is given.
        if (netWorkName != null && !netWorkName.equals(""))
            ToastUtils.showToast(LEDMainTestActivity.this, getResources().getString(R.string.Connection_successful) + netWorkName, Toast.LENGTH_LONG);
        //当前网络请求查询灯光数据
        SendHttpOrUDPLEDXorByte.sendReadLEDDataCmd(BaseUntil.LEDTarget.getmData(), BaseUntil.LEDTarget.getAddress());
    }

    @Override
    public void noNetwork() {
        //无网络
        if (!mLEDTarget.getAddress().contains("Bluetooth")) {
            finish();
            Log.i(TAG, "noNetwork: 非蓝牙断开网络则关掉");
        }
    }

    @Override
    public void Timeout(int timeout) {

    }
}
