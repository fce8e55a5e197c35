/*
 * Shows the saved LED lights in a pull-to-refresh list, fills it from the local database, merges
 * in the signed-in user's cloud list from LeanCloud, and sends each tap to a control screen, a
 * choice dialog or a Bluetooth connect. Two handlers run the screen. LEDListHandler takes LAN
 * search replies, device acknowledgements, the 0x58 refresh that closes the progress dialog and
 * asks devices for data, and the 0x59 tick posted every 500 ms from onResume that ages each
 * device's online counter. LEDBLEListHandler takes connect progress messages, including those from
 * bluetoothConnect's one-second timer. State is shared through BaseUntil.LEDHoemList and static
 * fields such as resetBlockDevice, which keeps one device marked offline for a few seconds after
 * some connect outcomes.
 */
package com.dradador.led;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;
import cn.leancloud.LCUser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradador.R;
import com.dradador.SearchActivity;
import com.dradador.SqlListHelper.CursorToJSONUtils;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.aquarium.ColorWheelActivity;
import com.dradador.base.BaseActivity;
import com.dradador.biz.BaseBluetoothBLEClient;
import com.dradador.entiny.AllDeviceBean;
import com.dradador.entiny.Search_Device_Modle;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.http.aliyun.Config;
import com.dradador.http.bean.ALiYunKeyData;
import com.dradador.led.adapter.LEDListAdapter;
import com.dradador.led.entiny.LEDChannelValues;
import com.dradador.led.entiny.LEDINTData;
import com.dradador.led.entiny.LEDMainDeviceData;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.entiny.LEDTimeChannelValues;
import com.dradador.led.tool.SendHttpOrUDPLEDXorByte;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.view.NewItemTouchHelper;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseDialog;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.DialogUtils;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Also registers itself in onResume as the network listener of BaseUntil.reciver, so haveNetwork
 * and noNetwork drive refreshes while the screen is in front.
 */
public class LEDListActivity extends BaseActivity implements View.OnClickListener, NetworkToolsBroadCastReciver.MonitoringNetwork {

    private final static String TAG = "LEDListActivity";
    /**
     * Request code for SearchActivity, started from the title bar image; a matching result appends
     * a new device in onActivityResult.
     */
    public final static int REQUEST_CODE = 1;
    /**
     * Request code for ColorWheelActivity, started from an item's edit button; the returned item
     * replaces the list entry at position.
     */
    private final static int COLORREQUEST_CODE = 2;
    private RecyclerView hoemLEDListView;
    /**
     * Intent extra HomeToActivity, 0 when absent; passed on to every control screen and to
     * ToolUtli.getListToString when the list is uploaded.
     */
    private int WhichDevice;
    private LEDListAdapter.onEditButtonClickListener editButtonClickListener;
    /**
     * Fires the 0x59 tick; created in onResume, cancelled and nulled in onPause, onStop and
     * onDestroy so at most one runs per visible period.
     */
    private Timer sendtimer;
    private boolean isResume;
    /**
     * Static, so it outlives one activity instance; initView nulls it so a new visit rebuilds it
     * against the current RecyclerView.
     */
    private static LEDListAdapter LedListAdapter;
    /**
     * Index of the item whose edit button was tapped; COLORREQUEST_CODE results replace the entry
     * at this index, so the list order must not change while the color screen is open.
     */
    private int position;
    /**
     * Mirrors the LEDsync preference; the sync dialog flips it and writes it back.
     */
    private boolean syncTag;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Static so the load thread, the tick timer and static helpers can post to it; each
     * init_handler call replaces it with a handler for the newest activity.
     */
    public static Handler LEDListHandler;
    public static Handler LEDBLEListHandler;
    /**
     * Shared by every call to resetDeviceBlockSignal; a block both cancels it and replaces it, and
     * the repeat passes are scheduled on it.
     */
    private static Timer resetBlockDeviceTimer = new Timer();
    private SharedPreferences sp;
    private SharedPreferences.Editor ed;
    private ImageView syncIv;
    /**
     * The device held offline; non-null only while a block is running, and its timer task sets it
     * back to null after the chosen delay.
     */
    private static LEDTarget resetBlockDevice;
    /**
     * The one-second poll timer from bluetoothConnect; message 1, message 3 without a retry, and
     * closeBLENotification cancel it.
     */
    private static Timer notificationTimer;
    private final int sum = 0;
    /**
     * Set on every bluetoothConnect call; message 4 compares it with lastConnectLT to tell a
     * repeated tap from a switch to another device.
     */
    public static LEDTarget lastClickLT = null;
    /**
     * The device a connect jump or dialog was last made for; message 2 blocks this one.
     */
    public static LEDTarget lastConnectLT = null;
    /**
     * Intent stored by message 0 and used when message 1 reports a connection; message 1 only logs
     * when it is null.
     */
    private Intent handlerIntent;
    /**
     * Counts poll ticks; after more than 15 (about 15 seconds at the 1000 ms period) the
     * connection is closed and message 4 is sent.
     */
    private int notifyTimerCount;
    /**
     * Device being connected; message 3 reconnects to it, and bluetoothConnect clears it before
     * each new attempt.
     */
    private BaseBluetoothBLEClient.BleDev waitDevice;
    /**
     * One field serves both the sync toggle dialog and the preset dialog, which is why the item
     * click dismisses it before presetDialog builds a new one.
     */
    private BaseDialog syncDialog;
    /**
     * Created on demand by readLocalData and shut down in onStop, which interrupts a running load.
     */
    ExecutorService fixedThreadPool;
    /**
     * The syncTime fields and syncTimeTarget must be set before a 0x0B reply arrives with
     * switchTimeSyncFlag false, since that case parses each of them without a check.
     */
    public static String syncTime_year;
    public static String syncTime_mon;
    public static String syncTime_day;
    public static String syncTime_hour;
    public static String syncTime_min;
    public static String syncTime_sec;
    /**
     * True makes a 0x0B reply only show a success toast; false makes it send the current time and
     * date to syncTimeTarget.
     */
    public static boolean switchTimeSyncFlag = true;
    public static LEDTarget syncTimeTarget = null;
    /**
     * True when BaseMethods.isLanguage returns 1, 2 or 3; it changes which product codes open the
     * preset dialog and which labels that dialog shows.
     */
    private boolean isCNOrUS = false;
    private String sendSelectURL = "";

    /**
     * Overlay shown while a Bluetooth connect is pending; static so the static
     * closeBLENotification can hide it, which needs initView to have run first.
     */
    private static RelativeLayout clickableListener;

    @Override
    public void initBindingID() {

    }

    @Override
    public void initValue() {
        LanguageUtil.isLanguageChanged(LEDListActivity.this, WelcomZetlightMainActivity.class);
        WhichDevice = getIntent().getIntExtra(BaseUntil.HomeToActivity, 0);
        int languageIndex = BaseMethods.isLanguage(LEDListActivity.this);
        if (languageIndex == 1 || languageIndex == 2 || languageIndex == 3) {
            isCNOrUS = true;
        }

        // Both handlers exist after this, which readLocalData and onResume rely on when they post
        // 0x58 and 0x59.
        init_handler();
        ToolUtli.getDialog_List(LEDListActivity.this, WhichDevice);
    }

    /**
     * Both handlers use the no-argument Handler constructor, which binds to the looper of the
     * calling thread, so their messages run on whichever thread runs this method.
     */
    private void init_handler() {
        LEDListHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // The cast runs before the switch, so every message sent here has to carry a byte
                // array or nothing in obj; 0x58 and 0x59 carry nothing and never read it.
                byte[] mHttpData = ((byte[]) msg.obj);
                // Only the low byte picks the case, so a what of 0x158 is handled like 0x58.
                switch (msg.what & 0xff) {
                    case 0x02: //局域网返回的消息
                        if (mHttpData == null) {
                            break;
                        }
                        try {
                            //取出IP  devceName 和确实是HTTP 还是 UDP   (" ",HTTP,UDP)
                            Bundle bundle = msg.getData();
                            // Index 0 of the result is compared with a device ID below, and index
                            // 1 is checked for "UDP" or "HTTP" to set the matching online flag.
                            String[] mHttpData_Array = Config.getDeviceNameIDAndIsHttp(LEDListActivity.this, mHttpData, bundle);
                            LogUtils.i("-------------mHttpData[0]------------------>" + mHttpData_Array[1]);
                            // A missing or empty search list or device list ends the case with no
                            // change.
                            if (BaseUntil.SEARCH_DEVICES_LIST == null) {
                                break;
                            }
                            if (BaseUntil.SEARCH_DEVICES_LIST.size() == 0) {
                                break;
                            }
                            if (BaseUntil.LEDHoemList == null) {
                                break;
                            }
                            if (BaseUntil.LEDHoemList.size() == 0) {
                                break;
                            }
                            LogUtils.i("-------------mHttpData[0]------------------>" + mHttpData_Array[1]);
                            // list is the same object as BaseUntil.SEARCH_DEVICES_LIST, so both
                            // clear calls below empty one list.
                            List<Search_Device_Modle> list = BaseUntil.SEARCH_DEVICES_LIST;
                            if (BaseUntil.LEDHoemList != null && !BaseUntil.LEDHoemList.isEmpty() && list != null && !list.isEmpty()) {

                                // Every search result is compared with every saved device by the
                                // ID part that getStringTOSub returns for index 1; a match
                                // rebuilds that device's data from the result.
                                for (int i = 0; i < list.size(); i++) {

                                    LogUtils.i("----------当前时间段有几个--------------->" + list.get(i).getDevice_type());
                                    String temporaryFacility = list.get(i).getDevice_name();
                                    Search_Device_Modle mData = list.get(i);
                                    temporaryFacility = ToolUtli.getStringTOSub(temporaryFacility, 1);
                                    for (int j = 0; j < BaseUntil.LEDHoemList.size(); j++) {
                                        // A failure for one saved device is printed and the loop
                                        // moves on, leaving that device as it was.
                                        try {
                                            LEDTarget lt = BaseUntil.LEDHoemList.get(j);

                                            // 说明该设备在线 开始获取此设备完整的数据
                                            String DeviceFacilityName = ToolUtli.getStringTOSub(lt.getFacilityName(), 1);
                                            if (DeviceFacilityName.equals(temporaryFacility)) {
                                                LogUtils.i("LEDListActivity产品编码和名称ID:" + temporaryFacility);
                                                LogUtils.i("LEDListActivity产品编码和名称ID:" + mData.getDevice_type());

                                                /**
                                                 * 生成 最初始的默认数据，所有时间段共用同一个通道列表
                                                 */
                                                final List<LEDTimeChannelValues> mLEDTimeList = new ArrayList<>();
                                                // Created once outside the time-slot loop, so with 3
                                                // slots and 4 channels the one list ends with 12
                                                // entries, timeType "0" for the first four, "1" for
                                                // the next four and "2" for the last.
                                                final List<LEDChannelValues> mLEDList = new ArrayList<>();
                                                for (int d = 0; d < mData.getLed_device_time(); d++) {
                                                    final LEDTimeChannelValues ledTime = new LEDTimeChannelValues();

                                                    for (int k = 0; k < mData.getLed_device_passageway(); k++) {

                                                        final LEDChannelValues ledData = new LEDChannelValues();
                                                        // More channels than ToolUtli.Letter holds throws
                                                        // here, and the catch above skips the device before
                                                        // any setter runs.
                                                        ledData.setChannel(ToolUtli.Letter[k]);
                                                        ledData.setChannelColor("");
                                                        ledData.setSeekBerProgress(0);
                                                        ledData.setTimeType(d + "");
                                                        mLEDList.add(ledData);
                                                    }
                                                    ledTime.setTimeValues("0");
                                                    ledTime.setTimeType(d + "");
                                                    ledTime.setList(mLEDList);
                                                    mLEDTimeList.add(ledTime);
                                                }

                                                /**
                                                 * 设置 设备请求过来的信息  是UDP数据还是HTTP数据
                                                 */
                                                if (mHttpData_Array[0].equals(DeviceFacilityName)) {
                                                    if (mHttpData_Array[1].equals("UDP")) {
                                                        lt.setDeviceUDPOnLine(true);
                                                    } else if (mHttpData_Array[1].equals("HTTP")) {
                                                        LogUtils.i("-------------mHttpData[0]------------------>" + mHttpData_Array[1]);
                                                        lt.setDeviceHttpOnLine(true);
                                                    }
                                                    sendTimerUtils.clearMessageList(LEDListActivity.this, mHttpData, bundle.getString("ip"));
                                                }

                                                // Stored as 1 or 0 from the search result's
                                                // sync-time state.
                                                lt.setFacilityWorkRate(mData.isSyncTimeState() ? 1 : 0);
                                                lt.setSyncTag(mData.isSyncTag());
                                                lt.setLEDTCV(mLEDTimeList);
                                                lt.setLed_device_time(mData.getLed_device_time());
                                                lt.setLed_device_passageway(mData.getLed_device_passageway());
                                                lt.setSoftwareVersions(mData.getDevice_version());
                                                lt.setFacilityName(mData.getDevice_name());
                                                lt.setChanpingCode(mData.getDevice_type());
                                                lt.setAddress(mData.getDevice_IP());
                                                lt.setFacilityWifiState(mData.getDevice_status());
                                                // Each 0x59 tick lowers this by one every 500 ms, so
                                                // a device with no fresh reply stays usable for
                                                // about 40 × 500 ms = 20 seconds.
                                                lt.setCount(40);
                                                lt.setIsUpdate(true);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // Emptying the list after the pass applies each batch of search
                                // results only once.
                                list.clear();
                                BaseUntil.SEARCH_DEVICES_LIST.clear();
                            }
                        } catch (Exception exception) {
                            // 解析失败时忽略本条消息
                        }
                        break;

                    // Acknowledgement codes 0x03, 0x0A and 0x0B are passed to
                    // sendTimerUtils.receiveMessage with the full what; 0x03 also shows a success
                    // toast.
                    case 0x03:
                        LogUtils.i("---测试LED结果-->0x03");
                        sendTimerUtils.receiveMessage(msg.what);
                        ToastUtils.showToast(LEDListActivity.this, LEDListActivity.this.getResources().getString(R.string.seting_success), 500, false);
                        break;

                    case 0x0A:
                        LogUtils.i("---测试LED结果-->0x0A");
                        sendTimerUtils.receiveMessage(msg.what);
                        break;

                    case 0x0B:
                        LogUtils.i("---测试LED结果-->0x0B");
                        sendTimerUtils.receiveMessage(msg.what);
                        if (switchTimeSyncFlag) {
                            ToastUtils.showToast(LEDListActivity.this, LEDListActivity.this.getResources().getString(R.string.seting_success), 500, false);
                        } else {
                            // The year keeps text from index 2, so a four-digit year sends its
                            // last two digits; seconds are always sent as 00, and parseByte throws
                            // on text outside -128 to 127.
                            SendHttpOrUDPLEDXorByte.sendCurrentTimeAndDateCmd(syncTimeTarget.getmData(),
                                    Byte.parseByte(syncTime_year.substring(2, syncTime_year.length())),
                                    Byte.parseByte(syncTime_mon),
                                    Byte.parseByte(syncTime_day),
                                    Byte.parseByte(syncTime_hour),
                                    Byte.parseByte(syncTime_min),
                                    Byte.parseByte("00"), syncTimeTarget.getAddress());
                        }
                        break;

                    case 0x99:
                        LogUtils.i("--------0x9901-------->" + msg.arg1);
                        break;

                    // The refresh closes the progress dialog and pull-to-refresh, then asks
                    // devices for data over HTTP: null when the list is empty, otherwise the cloud
                    // key data of each device that has any.
                    case 0x58:
                        DialogUtils.stopProgressDialog();
                        BaseUntil.mRefreshLayout.finishRefresh();
                        LogUtils.i("-----------刷新一次------0x58------>");

                        if (BaseUntil.LEDHoemList.size() == 0) {
                            SendHttpOrUDPLEDXorByte.sendSelectDateHTTPCmd(null);//获取当前已有的设备
                        } else {
                            List<ALiYunKeyData> SEARCH_DEVICES_LIST_NETWORK = new ArrayList<>();
                            for (int i = 0; i < BaseUntil.LEDHoemList.size(); i++) {
                                LEDTarget mLEDTarget = BaseUntil.LEDHoemList.get(i);
                                if (mLEDTarget.getmData() != null) {
                                    SEARCH_DEVICES_LIST_NETWORK.add(mLEDTarget.getmData());
                                }
                            }
                            SendHttpOrUDPLEDXorByte.sendSelectDateHTTPCmd(SEARCH_DEVICES_LIST_NETWORK);//获取当前已有的设备
                        }

                        // Runs after the request is sent, not after replies arrive; replies come
                        // back later as 0x02 messages.
                        adapterNotifyDataSetChanged();
                        break;
                    // Tick from the onResume timer. Counts age as 40, 39 … 1, 0; at 0 the device
                    // loses isUpdate and is set to -1, the next tick makes it -2, and below -1 it
                    // stays put, so an unheard device settles at -2.
                    case 0x59:
                        if (BaseUntil.LEDHoemList != null && BaseUntil.LEDHoemList.size() > 0) {
                            for (int index = 0; index < BaseUntil.LEDHoemList.size(); index++) {
                                try {
                                    LEDTarget targetitem = BaseUntil.LEDHoemList.get(index);
                                    long count = targetitem.getCount();
                                    if (count >= -1) {
                                        count -= 1;
                                        LogUtils.i("LEDListActivity一直在减名称=" + targetitem.getFacilityName() + "次数=" + targetitem.getCount());
                                    }
                                    targetitem.setCount(count);
                                    if (targetitem.getCount() == 0) {
                                        targetitem.setIsUpdate(false);
                                        targetitem.setCount(-1);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            LogUtils.i("-----------刷新一次------0x58------>");

                            // With a null device this only acts while a block is active, so each
                            // tick keeps the blocked device marked offline.
                            resetDeviceBlockSignal(null, 3000);

                            adapterNotifyDataSetChanged();
                        }
                        break;
                }
            }
        };

        // Messages 0 to 4 drive a pending connect: 0 shows the overlay and stores the intent, 1
        // completes the jump, 2 blocks the last device and brings this screen back, 3 retries or
        // gives up, 4 resolves a failed attempt.
        LEDBLEListHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Every message first hides the overlay; only message 0 shows it again.
                clickableListener.setVisibility(View.GONE);
                if (msg.what == 1) {
                    LogUtils.w("BaseBluetoothBLEClient 蓝牙返回信息");
                    // Once connected, the poll timer is stopped so it sends no more 0 messages.
                    if (notificationTimer != null) {
                        notificationTimer.cancel();
                        notificationTimer.purge();  //取消Timer中的计划任务
                    }
                    if (handlerIntent != null) {
                        // The presetDialog extra picks the choice dialog; otherwise the stored
                        // control-screen intent is started and its "Itme" device becomes
                        // lastConnectLT.
                        if (!handlerIntent.hasExtra("presetDialog")) {
                            LogUtils.w("BaseBluetoothBLEClient 跳转活动");
                            lastConnectLT = (LEDTarget) handlerIntent.getSerializableExtra("Itme");
                            startActivity(handlerIntent);
                            BaseUntil.baseBluetoothBLEClient.isJump = false;
                            BaseUntil.baseBluetoothBLEClient.scanStatus = false;
                        } else {
                            LogUtils.w("BaseBluetoothBLEClient 跳转presetDialog");
                            // This handler's own thread always has a looper, so prepare is
                            // skipped; loop is entered only if that thread is not the main thread.
                            if (Looper.myLooper() == null) {
                                Looper.prepare();
                            }
                            lastConnectLT = (LEDTarget) handlerIntent.getExtras().getSerializable("LEDTarget");
                            presetDialog(lastConnectLT, handlerIntent.getBooleanExtra("switch_new_ui", false));
                            if (Looper.myLooper() != Looper.getMainLooper()) Looper.loop();
                        }
                    } else {
                        LogUtils.w("BaseBluetoothBLEClient 跳转 null");
                    }
                } else if (msg.what == 0) {
                    clickableListener.setVisibility(View.VISIBLE);
                    // Kept for message 1, which starts it or opens the dialog from it.
                    handlerIntent = (Intent) msg.obj;
                    showToastShort(getResources().getString(R.string.connecting));
                } else if (msg.what == 2) {
                    //将发过请求的设备信息清空，可重新连接
                    resetDeviceBlockSignal(lastConnectLT, 3000);
                    // CURRENT_ACTIVITY is set in onResume and haveNetwork; CLEAR_TOP with
                    // SINGLE_TOP brings an existing instance of this screen back to the top
                    // instead of stacking a new one.
                    if (!BaseUntil.CURRENT_ACTIVITY.equals("LEDListActivity")) {
                        Intent intent = new Intent(getBaseContext(), LEDListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                } else if (msg.what == 3) {
                    // A message whose obj is exactly an int array holding 0 means give up; any
                    // other obj, null included, retries with waitDevice.
                    if (waitDevice != null && !Objects.deepEquals(msg.obj, new int[]{0})) {
                        // API 23 and later take a transport argument, here forcing Bluetooth Low
                        // Energy; older versions use the three-argument connectGatt.
                        if (Build.VERSION.SDK_INT >= 23) {
                            BaseUntil.baseBluetoothBLEClient.mBluetoothGatt = waitDevice.dev.connectGatt(LEDListActivity.this, false, BaseUntil.baseBluetoothBLEClient.mBluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
                        } else {
                            BaseUntil.baseBluetoothBLEClient.mBluetoothGatt = waitDevice.dev.connectGatt(LEDListActivity.this, false, BaseUntil.baseBluetoothBLEClient.mBluetoothGattCallback);
                        }
                    } else {
                        // Giving up stops polling and tells the user connects are too frequent.
                        if (notificationTimer != null) {
                            notificationTimer.cancel();
                            notificationTimer.purge();  //取消Timer中的计划任务
                        }
                        showToastLong(getString(R.string.connect_frequently));
                    }
                } else if (msg.what == 4) {
                    // Sent by the poll timer after an unexpected error or after its tick limit;
                    // the flag is cleared so the next attempt starts clean.
                    BaseUntil.baseBluetoothBLEClient.unexpectedError = false;
                    if (lastClickLT != null) {
                        if (lastConnectLT != null) {
                            // Two devices count as the same when product codes and ID parts both
                            // match.
                            if (lastConnectLT.getChanpingCode().equals(lastClickLT.getChanpingCode()) &&
                                    ToolUtli.getStringTOSub(lastConnectLT.getFacilityName(), 1).equals(ToolUtli.getStringTOSub(lastClickLT.getFacilityName(), 1))) {
                                // Same device: stop polling and hold it offline for 3000 ms.
                                closeBLENotification();
                                resetDeviceBlockSignal(lastClickLT, 3000);
                                Log.e(TAG, "BaseBluetoothBLEClient handleMessage: lastClick = lastConnect");
                            } else {
                                // Different device: block the old one, adopt the clicked one, and
                                // re-post its intent as message 0 so the overlay and handlerIntent
                                // follow the new target; an empty 4 from the tick limit carries no
                                // intent, so handlerIntent becomes null.
                                resetDeviceBlockSignal(lastConnectLT, 3000);
                                lastConnectLT = lastClickLT;
                                Intent intent = (Intent) msg.obj;
                                Message postMsg = new Message();
                                postMsg.what = 0;
                                postMsg.obj = intent;
                                LEDBLEListHandler.sendMessage(postMsg);
                                Log.e(TAG, "BaseBluetoothBLEClient handleMessage: lastClick != lastConnect");
                            }
                            adapterNotifyDataSetChanged();
                        } else {
                            closeBLENotification();
                            resetDeviceBlockSignal(lastClickLT, 3000);
                            Log.e(TAG, "BaseBluetoothBLEClient handleMessage: lastConnect = null");
                            adapterNotifyDataSetChanged();
                        }
                    }
                }
            }
        };
    }

    @Override
    public void initView() {
        //处理标题栏跟状态栏的颜色
        BaseMethods.statusBarTint(getWindow());
        // Prefs file "name" holds LEDsync and UCF_600_type, read and written through sp and ed.
        SendHttpOrUDPLEDXorByte.initData();
        sp = getSharedPreferences("name", Context.MODE_PRIVATE);
        ed = sp.edit();
        WhichDevice = getIntent().getIntExtra(BaseUntil.HomeToActivity, 0);
        hoemLEDListView = findViewById(R.id.hoemListView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        clickableListener = findViewById(R.id.clickableListener);
        // Published in BaseUntil so the 0x58 handler and onPause can end the refresh animation.
        BaseUntil.mRefreshLayout = mRefreshLayout;
        ImageView homeExit = findViewById(R.id.Hoem);


        hoemLEDListView.setBackground(getResources().getDrawable(R.drawable.led_listbackground));
        syncIv = findViewById(R.id.sync_iv);
        syncIv.setVisibility(View.VISIBLE);
        syncTag = sp.getBoolean("LEDsync", false);
        if (syncTag) {
            Drawable drawable = ToolUtli.setImageViewColor(getResources().getDrawable(R.drawable.ic_sync_angle_open).mutate(), getResources().getColorStateList(R.color.E8A94F));
            syncIv.setImageDrawable(drawable);
        } else {
            syncIv.setImageResource(R.drawable.ic_sync_angle_close);
        }

        TextView homeTitle = findViewById(R.id.TitleText);
        homeTitle.setText("LED");
        ImageView home_change = findViewById(R.id.Image);
        homeExit.setOnClickListener(this);
        home_change.setOnClickListener(this);
        // Setting even a null listener makes the overlay clickable, so while it is visible it
        // takes the touches meant for the list under it.
        clickableListener.setOnClickListener(null);
        syncIv.setOnClickListener(this);
        // each visit's list is built with its own adapter and drag helper
        LedListAdapter = null;
        adapterNotifyDataSetChanged();

        // Records the tapped index for onActivityResult before opening the color screen.
        editButtonClickListener = (Item, itemIndex) -> {
            position = itemIndex;
            Intent intent = new Intent(LEDListActivity.this, ColorWheelActivity.class);
            intent.putExtra("activity", "LEDListActivity");
            intent.putExtra("Items", Item);
            intent.putExtra("position", itemIndex);
            startActivityForResult(intent, COLORREQUEST_CODE);
        };
        syncTag = sp.getBoolean("LEDsync", false);
        if (syncTag) {
            Drawable drawable = ToolUtli.setImageViewColor(getResources().getDrawable(R.drawable.ic_sync_angle_open).mutate(), getResources().getColorStateList(R.color.E8A94F));
            syncIv.setImageDrawable(drawable);
        }
        if (LedListAdapter == null) {
            LedListAdapter = new LEDListAdapter(this);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(LEDListActivity.this, LinearLayoutManager.VERTICAL, false);
            hoemLEDListView.setLayoutManager(mLayoutManager);
            hoemLEDListView.setAdapter(LedListAdapter);
        }
        // editButtonClickListener was still null when the adapter may have been built above, so
        // the real listener is attached here.
        LedListAdapter.setmListener(editButtonClickListener);

        LogUtils.i("----------readLocalData-------- 读取本地数据------------>");
        // Also opens the progress dialog, which the 0x58 refresh closes.
        readLocalData();
        // Pull-to-refresh is enabled only when both BaseUntil.All_DEVICE and
        // MyApplication.getFirstpws() are true, the same test readLocalData uses before querying
        // the cloud.
        BaseUntil.mRefreshLayout.setEnableRefresh(BaseUntil.All_DEVICE && MyApplication.getFirstpws());
        BaseUntil.mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            readLocalData();
        });
        // selectIndex indexes BaseUntil.LEDHoemList directly, so adapter positions must match list
        // order.
        LedListAdapter.setOnItemClickListener(selectIndex -> {
                    LEDTarget target = BaseUntil.LEDHoemList.get(selectIndex);
                    try {
                        LogUtils.i("--------Abroad_Popup------------>" + ToolUtli.isAbroad(target.getChanpingCode()));
                        // Only devices heard within their counter window (isUpdate true) open
                        // anything; others get the no-data toast.
                        if (target.isIsUpdate()) {
                            if (ToolUtli.isAbroad(target.getChanpingCode())) {
                                String mIdName = ToolUtli.getStringTOSub(target.getFacilityName(), 1);
                                LogUtils.i("LEDCode=========================" + BCDDecode.mJZZH(target.getChanpingCode()));
                                SharedPreferences shared_functions = getSharedPreferences("LED_Functions", MODE_PRIVATE);
                                // Read from the LED_Functions preferences; decides between
                                // LEDMainNewDesignActivity and LEDMainTestActivity for compatible
                                // products.
                                boolean switchNewUi = shared_functions.getBoolean("switch_new_ui", false);
                                // && binds tighter than ||, so 01029901 and 01029902 open the
                                // dialog only while not yet recorded by isDeviceUCF, 01020802 only
                                // when isCNOrUS is false, and 01020402 only when isCNOrUS is false
                                // and the device is not isLightAndSea; the other codes always do.
                                if ((target.getChanpingCode().equals("01029901") || target.getChanpingCode().equals("01029902"))
                                        && !isDeviceUCF(target.getChanpingCode(), mIdName)
                                        || target.getChanpingCode().equals("01029904")
                                        || target.getChanpingCode().equals("01024607")
                                        || target.getChanpingCode().equals("01024601")
                                        || target.getChanpingCode().equals("01024603")
                                        || target.getChanpingCode().equals("01020801")
                                        || target.getChanpingCode().equals("01020811")
                                        || !isCNOrUS && target.getChanpingCode().equals("01020802")
                                        || target.getChanpingCode().equals("01021501")
                                        || target.getChanpingCode().equals("01020202")
                                        || target.getChanpingCode().equals("01021701")
                                        || target.getChanpingCode().equals("01021203")
                                        || target.getChanpingCode().equals("01021204")
                                        || !isCNOrUS && target.getChanpingCode().equals("01020402") && !target.isLightAndSea()
                                        || target.getChanpingCode().equals("01021001")
                                        || target.getChanpingCode().equals("01023001")
                                        || target.getChanpingCode().equals("01023002")
                                ) {
                                    if (syncDialog != null) {
                                        syncDialog.dismiss();
                                        syncDialog = null;
                                    }
                                    // Recording the device means the next tap on it fails the
                                    // isDeviceUCF test and goes straight to the control screen.
                                    if (target.getChanpingCode().equals("01029901") || target.getChanpingCode().equals("01029902")) {
                                        setDeviceUCF(target.getChanpingCode(), mIdName);
                                    }
                                    LogUtils.i("--------------isLightAndSea--------------->" + target.getChanpingCode() + ":" + (target.isLightAndSea() ? "海水" : "淡水"));
                                    // Bluetooth devices are connected first; the presetDialog
                                    // extra makes message 1 open the dialog instead of starting an
                                    // activity.
                                    if (target.getAddress().contains("Bluetooth")) {
                                        Intent intent = new Intent();
                                        intent.putExtra("presetDialog", true);
                                        intent.putExtra("LEDTarget", target);
                                        intent.putExtra("switch_new_ui", switchNewUi);
                                        BaseUntil.baseBluetoothBLEClient.isJump = true;
                                        bluetoothConnect(target, intent);
                                    } else {
                                        presetDialog(target, switchNewUi);
                                    }
                                } else {
                                    Intent intent;
                                    // The new design screen needs both the switch_new_ui
                                    // preference and a compatible product code.
                                    if (switchNewUi && BaseMethods.isCompatibleNewUI(target.getChanpingCode())) {
                                        intent = new Intent(LEDListActivity.this, LEDMainNewDesignActivity.class);
                                    } else {
                                        intent = new Intent(LEDListActivity.this, LEDMainTestActivity.class);
                                    }
                                    intent.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                                    intent.putExtra("Itme", target);
                                    // Carries getViewPagerList as JSON, the tapped device plus
                                    // other online devices.
                                    intent.putExtra("mAllData", new Gson().toJson(getViewPagerList(target)));
                                    // For Bluetooth devices the intent is held until the connect
                                    // succeeds; others open at once.
                                    if (target.getAddress().contains("Bluetooth")) {
                                        BaseUntil.baseBluetoothBLEClient.isJump = true;
                                        bluetoothConnect(target, intent);
                                    } else {
                                        startActivity(intent);
                                    }
                                }
                            } else {
                                ToolUtli.isAbroadDialog(LEDListActivity.this);
                            }
                        } else {
                            ToastUtils.showToastLong(LEDListActivity.this, getResources().getString(R.string.No_access_to_data));
                        }
                    } catch (Exception exception) {
                        ToastUtils.showToastLong(LEDListActivity.this, getResources().getString(R.string.No_access_to_data));
                    }
                }
        );
    }

    /**
     * Builds the control screen's device list: the tapped device first, then every other entry
     * with a positive counter and a different product code. Tapping A (code X, count 30) with B
     * (X, 10), C (Y, 5) and D (Y, -2) gives [A, C]. B is left out because it shares A's code.
     */
    private List<LEDMainDeviceData> getViewPagerList(LEDTarget mLEDTarget) {
        List<LEDMainDeviceData> mViewPagerData = new ArrayList<>();
        LEDMainDeviceData viewPagerData = new LEDMainDeviceData();
        viewPagerData.setmCode(mLEDTarget.getChanpingCode());
        viewPagerData.setmDeviceId(ToolUtli.getStringTOSub(mLEDTarget.getFacilityName(), 1));
        viewPagerData.setmDeviceName(ToolUtli.getStringTOSub(mLEDTarget.getFacilityName(), 0));
        // Every entry gets a fixed device time of 60.
        viewPagerData.setmDeviceTime(60);
        viewPagerData.setmIp(mLEDTarget.getAddress());
        viewPagerData.setTIME_SLOT(mLEDTarget.getLed_device_time());
        viewPagerData.setSEEKBAR_PROGRESS(mLEDTarget.getLed_device_passageway());
        mViewPagerData.add(0, viewPagerData);
        for (int i = 0; i < BaseUntil.LEDHoemList.size(); i++) {
            LEDTarget mLED = BaseUntil.LEDHoemList.get(i);
            if (mLED.getCount() > 0) {
                if (!mLEDTarget.getChanpingCode().equals(mLED.getChanpingCode())) {
                    LEDMainDeviceData viewPagerData1 = new LEDMainDeviceData();
                    viewPagerData1.setmCode(mLED.getChanpingCode());
                    viewPagerData1.setmDeviceId(ToolUtli.getStringTOSub(mLED.getFacilityName(), 1));
                    viewPagerData1.setmDeviceName(ToolUtli.getStringTOSub(mLED.getFacilityName(), 0));
                    viewPagerData1.setmDeviceTime(60);
                    viewPagerData1.setmIp(mLED.getAddress());
                    viewPagerData1.setTIME_SLOT(mLED.getLed_device_time());
                    viewPagerData1.setSEEKBAR_PROGRESS(mLED.getLed_device_passageway());
                    mViewPagerData.add(viewPagerData1);
                }
            }
        }
        LogUtils.i("--------Abroad_Popup------------>" + mViewPagerData);
        return mViewPagerData;
    }

    /*
     * 返回true  该设备已记录
     * 返回false 该设备未记录
     * */
    private boolean isDeviceUCF(String code, String name) {
        // The recorded list is a JSON array of "code_name" strings under UCF_600_type; an empty
        // preference means nothing is recorded.
        String device_alltype = sp.getString("UCF_600_type", "");
        LogUtils.i("---------isDeviceUCF------------->" + device_alltype);
        if (device_alltype.equals("")) {
            return false;
        }
        boolean isDevice = false;
        List<String> ucf_devices = new Gson().fromJson(device_alltype, new TypeToken<List<String>>() {
        }.getType());
        String item = code + "_" + name;
        for (int i = 0; i < ucf_devices.size(); i++) {
            if (ucf_devices.get(i).equals(item)) {
                isDevice = true;
                break;
            }
        }
        return isDevice;
    }

    /**
     * Adds "code_name" once: an existing identical entry is kept and no duplicate is added; apply
     * writes the preference in the background.
     */
    private void setDeviceUCF(String code, String name) {
        String device_alltype = sp.getString("UCF_600_type", "");
        String item = code + "_" + name;
        List<String> list = new ArrayList<>();
        if (!device_alltype.equals("")) {
            list.addAll(new Gson().fromJson(device_alltype, new TypeToken<List<String>>() {
            }.getType()));
            LogUtils.i("---------isDeviceUCF------------->" + list.toString());
            boolean isDevice = false;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(item)) {
                    isDevice = true;
                    break;
                }
            }
            if (!isDevice) {
                list.add(item);
            }
        } else {
            list.add(item);
        }
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("UCF_600_type", new Gson().toJson(list));
        edit.apply();
    }

    /**
     * Runs on a pool of three threads, created when missing or shut down; the local rows replace BaseUntil.LEDHoemList on the main thread.
     * Every path, including failures and no network, ends with 0x58, so the progress dialog opened
     * here is always closed.
     */
    private void readLocalData() {
        // Recreated when onStop has shut the pool down, so a new visit can load again.
        if (fixedThreadPool == null || fixedThreadPool.isShutdown()) fixedThreadPool = Executors.newFixedThreadPool(3);
        DialogUtils.startProgressDialog(LEDListActivity.this, getResources().getString(R.string.please_wait));
        fixedThreadPool.submit(() -> {
            //从本地读取列表数据
            MySqlHelper();
            List<AllDeviceBean> deviceList = CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("LED"));
            Gson gson = new Gson();
            Type type = new TypeToken<LEDTarget>() {
            }.getType();
            LogUtils.i("--readLocalData--->deviceList=" + deviceList.size());
            // With no rows the current list is left untouched rather than emptied.
            if (deviceList.size() > 0) {
                List<LEDTarget> loaded = new ArrayList<>();
                for (int i = 0; i < deviceList.size(); i++) {
                    try {
                        // A row that Gson cannot parse is logged and dropped; the rest still load.
                        LEDTarget mLEDTarget = gson.fromJson(deviceList.get(i).getDevice_list_String(), type);
                        loaded.add(mLEDTarget);
                    } catch (Exception e) {
                        LogUtils.i("--readLocalData-----保存的数据------------->崩溃：" + e.getMessage());
                    }
                }
                // The adapter reads the list on the main thread, so it is replaced there in one
                // step (emptied here, it could be bound while empty); the cloud merge waits for it.
                FutureTask<Void> replace = new FutureTask<>(() -> {
                    BaseUntil.LEDHoemList.clear();
                    BaseUntil.LEDHoemList.addAll(loaded);
                }, null);
                runOnUiThread(replace);
                try {
                    // Blocks this pool thread until the main thread has swapped the list; if
                    // onStop's shutdownNow interrupts the wait, the exception is logged and the
                    // cloud step still runs.
                    replace.get();
                } catch (Exception e) {
                    LogUtils.i("--readLocalData--->stopped: " + e);
                }
            }

            try {
                // The cloud merge needs All_DEVICE, a true getFirstpws and a live network;
                // otherwise only the refresh is sent.
                if (BaseUntil.All_DEVICE && MyApplication.getFirstpws() && ToolUtli.isNetworkAvailable(LEDListActivity.this)) {
                    LogUtils.i("--readLocalData--->请求");
                    LCQuery<LCUser> userQuery = new LCQuery<>("_User");
                    userQuery.whereEqualTo("username", MyApplication.getUser_2());
                    userQuery.findInBackground().subscribe(new Observer<List<LCUser>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<LCUser> data) {
                            // Uses the first user the query returns; a null or empty led_data
                            // skips the merge and only sends the refresh.
                            String controlLED_date = data.get(0).getString("led_data");
                            if (TextUtils.isEmpty(controlLED_date)) controlLED_date = "";
                            if (!controlLED_date.equals("")) {
                                Type type = new TypeToken<List<LEDINTData>>() {
                                }.getType();
                                List<LEDINTData> usr = gson.fromJson(controlLED_date, type);
                                //在此处，里面的数据和LEDHomeList的数据做对比
                                for (int i = usr.size() - 1; i >= 0; i--) {
                                    String mData = ToolUtli.getStringTOSub(usr.get(i).getYBProductName_SaveKey(), 1);
                                    for (int j = 0; j < BaseUntil.LEDHoemList.size(); j++) {
                                        String mBaseUntil = ToolUtli.getStringTOSub(BaseUntil.LEDHoemList.get(j).getFacilityName(), 1);
                                        if (mBaseUntil.equals(mData)) {
                                            LogUtils.i("--------readLocalData-------------->" + usr.get(i).getYBControlColor_SaveKey());
                                            BaseUntil.LEDHoemList.get(j).setChangeName(usr.get(i).getYBProductName_SaveKey());
                                            // "0" or an empty color keeps "0"; any other text is
                                            // parsed and stored as a decimal int, so "#FF0000"
                                            // becomes "-65536".
                                            if (!usr.get(i).getYBControlColor_SaveKey().equals("0") && !usr.get(i).getYBControlColor_SaveKey().equals("")) {
                                                BaseUntil.LEDHoemList.get(j).setColor("" + Color.parseColor(usr.get(i).getYBControlColor_SaveKey()));
                                            } else {
                                                BaseUntil.LEDHoemList.get(j).setColor("0");
                                            }
                                            usr.remove(i);
                                            break;
                                        }
                                    }
                                }
                                //剩下的网络数据添加到本地列表和数据库
                                for (int i = 0; i < usr.size(); i++) {
                                    LEDTarget mLEDTarget = null;
                                    try {
                                        mLEDTarget = new LEDTarget();
                                        mLEDTarget.setFacilityName(usr.get(i).getYBProductName_SaveKey());
                                        mLEDTarget.setChangeName(usr.get(i).getYBProductName_SaveKey());
                                        // A seven-character product type is padded with a leading
                                        // zero, so "1234567" becomes "01234567".
                                        mLEDTarget.setChanpingCode(usr.get(i).getYBProducrType_SaveKey().length() == 7 ? "0" + usr.get(i).getYBProducrType_SaveKey() : usr.get(i).getYBProducrType_SaveKey());

                                        if (!usr.get(i).getYBControlColor_SaveKey().equals("0") && !usr.get(i).getYBControlColor_SaveKey().equals("")) {
                                            mLEDTarget.setColor("" + Color.parseColor(usr.get(i).getYBControlColor_SaveKey()));
                                        } else {
                                            mLEDTarget.setColor("0");
                                        }
                                        mLEDTarget.setmData(usr.get(i).getmALiYunKeyData());
                                        mLEDTarget.setmRunTime(usr.get(i).YBRunTime);
                                        mLEDTarget.setCount(-1);
                                        mLEDTarget.setIsUpdate(false);
                                        BaseUntil.LEDHoemList.add(mLEDTarget);
                                        Gson aGson = new Gson();
                                        String beanString = aGson.toJson(mLEDTarget);
                                        AllDeviceBean alldevice = new AllDeviceBean();
                                        alldevice.setDevice_name_id(ToolUtli.getStringTOSub(mLEDTarget.getFacilityName(), 1));
                                        alldevice.setDevice_list_type("LED");
                                        alldevice.setDevice_list_String(beanString);
                                        MySqlHelper();
                                        MyOperation.add(aGson.toJson(alldevice));
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                }
                                if (usr != null) {
                                    usr.clear();
                                }
                            }
                            // onNext, onError and onComplete each send 0x58, so the progress
                            // dialog closes whatever the query does.
                            LEDListHandler.sendEmptyMessage(0x58);
                        }

                        @Override
                        public void onError(Throwable e) {
                            LEDListHandler.sendEmptyMessage(0x58);
                        }

                        @Override
                        public void onComplete() {

                            LEDListHandler.sendEmptyMessage(0x58);
                        }
                    });
                } else {
                    LogUtils.i("--readLocalData--->请求失败");
                    LEDListHandler.sendEmptyMessage(0x58);
                }
            } catch (Exception e) {
                // An exception while building or starting the query also ends in the refresh.
                LEDListHandler.sendEmptyMessage(0x58);
            }
        });
    }

    /**
     * Returns at once while BaseUntil.RecycleViewTouchState is false. Otherwise it builds the
     * adapter on first use or after initView nulls it; every path that gets past the check ends
     * with the adapter's setmCodeList.
     */
    private void adapterNotifyDataSetChanged() {
        LogUtils.i("------------NewItemTouchHelpeadapterNotifyDataSetChanged---------" + (!BaseUntil.RecycleViewTouchState ? "不通过-->" : "通过-->") + !BaseUntil.RecycleViewTouchState);
        if (!BaseUntil.RecycleViewTouchState) {
            return;
        }
        LogUtils.i("------------NewItemTouchHelper-----------刷新一次---------");
        if (LedListAdapter == null) {
            LogUtils.i("------------NewItemTouchHelper-----------死过一次---------");
            LedListAdapter = new LEDListAdapter(LEDListActivity.this);
            RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(LEDListActivity.this, LinearLayoutManager.VERTICAL, false);
            hoemLEDListView.setLayoutManager(layoutManager);
            hoemLEDListView.setAdapter(LedListAdapter);
            LedListAdapter.setmListener(editButtonClickListener);
            LedListAdapter.setmCodeList();
            //处理长按等效果
            if (BaseUntil.RecycleViewState) {
                NewItemTouchHelper<LEDTarget> newItemTouchHelper = new NewItemTouchHelper<>(LEDListActivity.this, LedListAdapter, BaseUntil.LEDHoemList);
                //设置RecycleView ItemTouch 接口回調
                newItemTouchHelper.setItemTouchMoveListener((fromPosition, toPosition) -> {

                    LogUtils.i("------------NewItemTouchHelper-------------------->完事" + fromPosition);
                    LogUtils.i("------------NewItemTouchHelper-------------------->完事" + toPosition);
                    // After a drop at a new spot, each entry's current index is saved as its order
                    // in the database, then the list is reloaded from there; returning false is
                    // the result of this listener in every case.
                    if (fromPosition != toPosition) {
                        for (int i = 0; i < BaseUntil.LEDHoemList.size(); i++) {
                            MySqlHelper();
                            MyOperation.UpdateDeviceOrder("LED", ToolUtli.getStringTOSub(BaseUntil.LEDHoemList.get(i).getFacilityName(), 1), i);
                        }
                        LogUtils.i("----------readLocalData-------- 读取本地数据------------>");
                        readLocalData();
                    }
                    return false;
                });
                ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(newItemTouchHelper);
                mItemTouchHelper.attachToRecyclerView(hoemLEDListView);
            }
        } else {
            LedListAdapter.setmCodeList();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_led_list;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Hoem closes the screen, Image opens the device search, and sync_iv asks before flipping
        // the LEDsync preference.
        switch (v.getId()) {
            case R.id.Hoem:
                finish();
                break;
            case R.id.Image:
                intent = new Intent(LEDListActivity.this, SearchActivity.class);  //SearchActivity
                intent.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.sync_iv:
                syncDialog = new BaseDialog.Builder(this, R.layout.home_exit_dialog,
                        true, new BaseDialog.Builder.OnShowDialogListener() {
                    @Override
                    public void onShowDialog(View rootView) {
                        Button mDialog_Cancel = rootView.findViewById(R.id.cancel);
                        Button mDialog_sure = rootView.findViewById(R.id.sure);
                        TextView tips = rootView.findViewById(R.id.tips);
                        tips.setText(R.string.sync_control);
                        TextView message = rootView.findViewById(R.id.message);
                        if (syncTag) {
                            message.setText(R.string.sync_control_message_close);
                        } else {
                            message.setText(R.string.sync_control_message_open);
                        }
                        // The lambdas read syncDialog when clicked, after create() below has
                        // assigned it.
                        mDialog_Cancel.setOnClickListener(v -> syncDialog.dismiss());
                        mDialog_sure.setOnClickListener(v -> {
                            syncDialog.dismiss();
                            // The icon is set for the new state before syncTag flips; commit
                            // writes the preference before returning.
                            if (syncTag) {
                                syncIv.setImageResource(R.drawable.ic_sync_angle_close);
                            } else {
                                Drawable drawable = ToolUtli.setImageViewColor(getResources().getDrawable(R.drawable.ic_sync_angle_open).mutate(), getResources().getColorStateList(R.color.E8A94F));
                                syncIv.setImageDrawable(drawable);
                            }
                            syncTag = !syncTag;
                            ed.putBoolean("LEDsync", syncTag).commit();
                            adapterNotifyDataSetChanged();
                        });
                    }
                }).create();
                syncDialog.show();
                break;

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Relies on readLocalData having created the pool in initView; shutdownNow interrupts a
        // load still waiting on the main thread.
        if (!fixedThreadPool.isShutdown()) fixedThreadPool.shutdownNow();
        if (sendtimer != null) {
            sendtimer.cancel();
            sendtimer = null;
        }
        closeBLENotification();
        // Leaving the screen marks every device offline, so devices must answer again after the
        // next onResume before they can be opened.
        if (!BaseUntil.LEDHoemList.isEmpty()) {
            for (int i = 0; i < BaseUntil.LEDHoemList.size(); i++) {
                LEDTarget mLEDTarget = BaseUntil.LEDHoemList.get(i);
                mLEDTarget.setCount(-1);
                mLEDTarget.setDeviceHttpOnLine(false);
                mLEDTarget.setDeviceUDPOnLine(false);
                mLEDTarget.setIsUpdate(false);
            }
            adapterNotifyDataSetChanged();
        }
    }

    /*
     * 跳转搜索回调
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) { //跳转搜索界面
            // Builds an offline entry from the search result, appends it, stores it, and uploads
            // the whole list to the user's led_data field when getFirstpws is true.
            if (resultCode == SearchActivity.RESULT_CODE && data != null) {
                try {
                    Search_Device_Modle mData = (Search_Device_Modle) data.getSerializableExtra("Items");
                    ALiYunKeyData yunKeyData = (ALiYunKeyData) data.getSerializableExtra("aliyun");
                    // Defaults to true when the extra is missing.
                    boolean isLightAndSea = data.getBooleanExtra("isLightAndSea", true);
                    LEDTarget lt = new LEDTarget();
                    lt.setmData(yunKeyData);
                    lt.setAddress(mData.getDevice_IP());
                    lt.setFacilityName(mData.getDevice_name());
                    lt.setSoftwareVersions(mData.getDevice_version());
                    lt.setChanpingCode(mData.getDevice_type());
                    lt.setFacilityWifiState(mData.getDevice_status());
                    lt.setLightAndSea(isLightAndSea);
                    // Marked 1 so presetDialog's 01020402 branch, which asks only when this is 0,
                    // does not ask again for this device.
                    lt.setIsCloudDataSave(1);
                    lt.setIsUpdate(false);
                    lt.setLed_device_time(mData.getLed_device_time());
                    lt.setLed_device_passageway(mData.getLed_device_passageway());
                    lt.setCount(-1);
                    BaseUntil.LEDHoemList.add(lt);
                    adapterNotifyDataSetChanged();
                    LogUtils.i("--------------isLightAndSea--------------->" + lt.getChanpingCode() + ":" + (lt.isLightAndSea() ? "海水" : "淡水"));
                    LogUtils.i("LEDListActivity回调，带来的数据" + mData);
                    Gson gson = new Gson();
                    String beanString = gson.toJson(lt);
                    AllDeviceBean alldevice = new AllDeviceBean();
                    alldevice.setDevice_name_id(ToolUtli.getStringTOSub(lt.getFacilityName(), 1));
                    alldevice.setDevice_list_type("LED");
                    alldevice.setDevice_list_String(beanString);
                    //添加到数据库
                    MySqlHelper();
                    MyOperation.add(gson.toJson(alldevice));
                    LogUtils.i("----------readLocalData-------- 读取本地数据------------>" + BaseUntil.LEDHoemList.toString());
                    if (MyApplication.getFirstpws()) {
                        LogUtils.i("----------userQuery.findInBackground-------- 开始保存网络数据------------>" + MyApplication.getObjectId());
                        LCObject controlMessage = LCObject.createWithoutData("_User", MyApplication.getObjectId());
                        controlMessage.put("led_data", ToolUtli.getListToString(WhichDevice));
                        // 保存到云端
                        controlMessage.saveInBackground().subscribe(new Observer<LCObject>() {
                            public void onSubscribe(Disposable disposable) {
                            }

                            public void onNext(LCObject controlMessage) {
                                LogUtils.i("---------userQuery.findInBackground--------------->保存成功");
                            }

                            public void onError(Throwable e) {
                                LogUtils.i("---------userQuery.findInBackground--------------->保存失败" + e.getMessage());
                            }

                            public void onComplete() {
                            }
                        });
                        // Reloads at once without waiting for the upload, whose result is only
                        // logged.
                        readLocalData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == COLORREQUEST_CODE) {//跳转修改颜色
            // The returned item replaces the entry at position; the list is uploaded even when no
            // item came back, and this path does not test getFirstpws.
            if (resultCode == ColorWheelActivity.RESULT_CODE && data != null) {
                Log.i(TAG, "xiaoming 结果返回");
                LEDTarget Items = (LEDTarget) data.getExtras().getSerializable("LEDItems");
                if (Items != null) {
                    BaseUntil.LEDHoemList.remove(position);
                    BaseUntil.LEDHoemList.add(position, Items);
                }
                adapterNotifyDataSetChanged();
                LCObject controlMessage = LCObject.createWithoutData("_User", MyApplication.getObjectId());
                controlMessage.put("led_data", ToolUtli.getListToString(WhichDevice));
                // 保存到云端
                controlMessage.saveInBackground().subscribe(new Observer<LCObject>() {
                    public void onSubscribe(Disposable disposable) {
                    }

                    public void onNext(LCObject controlMessage) {
                        LogUtils.i("---------userQuery.findInBackground--------------->保存成功");
                    }

                    public void onError(Throwable e) {
                        LogUtils.i("---------userQuery.findInBackground--------------->保存失败" + e.getMessage());
                    }

                    public void onComplete() {
                    }
                });
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the tick, the poll timer and pending sends so nothing posts to the handlers while
        // paused.
        BaseUntil.mRefreshLayout.finishRefresh();
        isResume = false;
        if (sendtimer != null) {
            sendtimer.cancel();
            sendtimer = null;
        }
        closeBLENotification();
        LogUtils.i("----------stopSend----------------------->" + BaseUntil.CURRENT_ACTIVITY);
        sendTimerUtils.stopSend();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any connect overlay left from before, then lets adapterNotifyDataSetChanged run
        // again by setting RecycleViewTouchState.
        BaseMethods.bleCheck(false);
        closeBLENotification();
        clickableListener.setVisibility(View.GONE);
        BaseUntil.RecycleViewTouchState = true;
        LogUtils.i("LEDListActivity-----onResume------1010101");
        BaseUntil.CURRENT_ACTIVITY = "LEDListActivity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;
        LogUtils.i("LEDListActivity-----onResume------" + BaseUntil.LEDHoemList.size());
        // Requests fresh device data as soon as the screen is in front.
        LEDListHandler.sendEmptyMessage(0x58);
        isResume = true;
        sendtimer = new Timer();
        //定义一个任务，每500毫秒发送一次0x59消息
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message Msg = new Message();
                Msg.what = 0X59;
                LEDListHandler.sendMessage(Msg);
            }
        };

        // First tick after 100 ms, then every 500 ms; the task only posts to LEDListHandler, so
        // the counting runs on that handler's thread, not on the timer thread.
        sendtimer.schedule(task, 100, 500);
        adapterNotifyDataSetChanged();
        BaseUntil.reciver.setmListener(this);
    }

    @Override
    protected void onDestroy() {
        // BaseUntil.LEDHoemList outlives the activity, so its online flags are reset here for the
        // next screen that reads it.
        super.onDestroy();
        for (int i = 0; i < BaseUntil.LEDHoemList.size(); i++) {
            BaseUntil.LEDHoemList.get(i).setIsUpdate(false);
            BaseUntil.LEDHoemList.get(i).setCount(-1);
            BaseUntil.LEDHoemList.get(i).setDeviceHttpOnLine(false);
            BaseUntil.LEDHoemList.get(i).setDeviceUDPOnLine(false);
        }
        if (sendtimer != null) {
            sendtimer.cancel();
            sendtimer = null;
        }
        closeBLENotification();

    }

    @Override
    public void haveNetwork(int type, String info) {
        BaseUntil.CURRENT_ACTIVITY = "LEDListActivity";
        // Marks this screen current and re-requests device data when the network comes back.
        LEDListHandler.sendEmptyMessage(0x58);
    }

    @Override
    public void noNetwork() {
        // Losing the network marks every device offline, then still sends the refresh.
        if (!BaseUntil.LEDHoemList.isEmpty()) {
            for (int i = 0; i < BaseUntil.LEDHoemList.size(); i++) {
                LEDTarget mLEDTarget = BaseUntil.LEDHoemList.get(i);
                mLEDTarget.setCount(-1);
                mLEDTarget.setDeviceHttpOnLine(false);
                mLEDTarget.setDeviceUDPOnLine(false);
                mLEDTarget.setIsUpdate(false);
            }
            adapterNotifyDataSetChanged();
        }
        LEDListHandler.sendEmptyMessage(0x58);
    }


    @Override
    public void onBackPressed() {
        // super already finishes the activity; the progress dialog is closed so it does not
        // outlive the screen.
        super.onBackPressed();
        DialogUtils.stopProgressDialog();
        finish();
    }

    /**
     * 通过蓝牙连接目标灯，已连接时直接跳转
     *
     * @param ledTarget 目标灯物件
     * @param intent    目标Intent
     */
    public synchronized void bluetoothConnect(LEDTarget ledTarget, Intent intent) {
        // Set before the worker starts so message 4 can compare it with lastConnectLT.
        lastClickLT = ledTarget;
        waitDevice = null;
        closeBLENotification();
        LogUtils.i("---蓝牙IP---" + ledTarget.getAddress());
        new Thread() {
            @Override
            public void run() {
                synchronized (new Object()) {
                    try {
                        for (BaseBluetoothBLEClient.BleDev dev : BaseUntil.baseBluetoothBLEClient.mDevices) {
                            // Finds the Bluetooth device whose deviceCode equals the target's ID
                            // part; deviceName is only checked for null.
                            if (dev != null && dev.dev != null && dev.deviceName != null && dev.deviceCode.equals(ToolUtli.getStringTOSub(ledTarget.getFacilityName(), 1))) {
                                // Already connected to this device's address: the intent is used
                                // at once and no timer is started.
                                if (BaseUntil.baseBluetoothBLEClient.isConnected && BaseUntil.baseBluetoothBLEClient.mBluetoothGatt != null && BaseUntil.baseBluetoothBLEClient.mBluetoothGatt.getDevice().getAddress().equals(dev.dev.getAddress())) {
                                    if (!intent.hasExtra("presetDialog")) {
                                        startActivity(intent);
                                        BaseUntil.baseBluetoothBLEClient.isJump = false;
                                        BaseUntil.baseBluetoothBLEClient.scanStatus = false;
                                    } else {
                                        if (Looper.myLooper() == null) {
                                            Looper.prepare();
                                        }
                                        LEDTarget lastConnectLT;
                                        lastConnectLT = (LEDTarget) intent.getExtras().getSerializable("LEDTarget");
                                        // The dialog is built on the UI thread because this code
                                        // runs on the worker thread.
                                        runOnUiThread(() -> presetDialog(lastConnectLT, intent.getBooleanExtra("switch_new_ui", false)));
                                    }
                                    return;
                                } else {
                                    // Drops any current connection and starts polling before the
                                    // new connectGatt call.
                                    BaseUntil.baseBluetoothBLEClient.closeConn();
                                    if (notificationTimer != null) {
                                        notificationTimer.cancel();
                                        notificationTimer.purge();  //取消Timer中的计划任务
                                    }
                                    notificationTimer = new Timer();
                                    // Each tick sends message 0 with the intent; after an
                                    // unexpected error it blocks the target for 1000 ms and sends
                                    // 4 instead. The first tick comes after 100 ms and then one
                                    // per second, so tick 16 at about 15.1 seconds closes the
                                    // connection and sends an empty 4.
                                    notificationTimer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            Message handlerMsg = new Message();
                                            handlerMsg.what = 0;
                                            handlerMsg.obj = intent;
                                            notifyTimerCount++;
                                            if (BaseUntil.baseBluetoothBLEClient.unexpectedError) {
                                                resetDeviceBlockSignal(ledTarget, 1000);
                                                BaseUntil.baseBluetoothBLEClient.unexpectedError = false;
                                                handlerMsg.what = 4;
                                                notifyTimerCount = 0;
                                            }
                                            LEDBLEListHandler.sendMessage(handlerMsg);
                                            if (notifyTimerCount > 15) {
                                                notifyTimerCount = 0;
                                                BaseUntil.baseBluetoothBLEClient.closeConn();
                                                LEDBLEListHandler.sendEmptyMessage(4);
                                            }
                                        }
                                    }, 100, 1000);
                                    // Kept so message 3 can retry the same device.
                                    waitDevice = dev;
                                    if (Build.VERSION.SDK_INT >= 23) {
                                        BaseUntil.baseBluetoothBLEClient.mBluetoothGatt = dev.dev.connectGatt(LEDListActivity.this, false, BaseUntil.baseBluetoothBLEClient.mBluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
                                    } else {
                                        BaseUntil.baseBluetoothBLEClient.mBluetoothGatt = dev.dev.connectGatt(LEDListActivity.this, false, BaseUntil.baseBluetoothBLEClient.mBluetoothGattCallback);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failure here only logs, so no handler message follows and the overlay
                        // stays as it was.
                        e.printStackTrace();
                        LogUtils.w("---bluetoothConnect---蓝牙错误" + e.toString());
                    }
                }
            }
        }.start();
    }

    /**
     * Hides the overlay, tells the adapter's connect handler -1, and cancels both poll timers,
     * ending any pending connect UI.
     */
    public static void closeBLENotification() {
        clickableListener.setVisibility(View.GONE);
        if (LEDListAdapter.bleConnectHandler != null) {
            LEDListAdapter.bleConnectHandler.sendEmptyMessage(-1);
        }
        if (notificationTimer != null) {
            notificationTimer.cancel();
            notificationTimer = null;
        }
        if (LEDListAdapter.notificationTimerInLEDListAdapter != null) {
            LEDListAdapter.notificationTimerInLEDListAdapter.cancel();
            LEDListAdapter.notificationTimerInLEDListAdapter = null;
        }
    }

    /**
     * @param uitlTimer 清除限制连接设备信息，放BroadcastReceiver接收的毫秒时间
     */
    public synchronized static void resetDeviceBlockSignal(LEDTarget unConnectDevice, long uitlTimer) {
        // With no block running and a device given, that device becomes blocked until the timer
        // clears it after uitlTimer ms. While a block runs, the given device is ignored: the
        // blocked one is marked offline and checked again a second later. No block and no device
        // does nothing.
        if (resetBlockDevice == null && unConnectDevice != null) {
            resetBlockDevice = unConnectDevice;
            // A cancelled java.util.Timer cannot schedule again, so a new one replaces it.
            resetBlockDeviceTimer.cancel();
            resetBlockDeviceTimer = new Timer();
            resetBlockDeviceTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    resetBlockDevice = null;
                }
            }, uitlTimer);
        } else if (resetBlockDevice != null) {
            try {
                int removePosition = -1;
                LEDTarget leddata = new LEDTarget();
                if (BaseUntil.LEDHoemList.size() > 0) {
                    for (int i = 0; i < BaseUntil.LEDHoemList.size(); i++) {
                        try {
                            // Several matches leave the last one's index in removePosition.
                            if (BaseUntil.LEDHoemList.get(i).getChanpingCode().equals(resetBlockDevice.getChanpingCode()) && ToolUtli.getStringTOSub(BaseUntil.LEDHoemList.get(i).getFacilityName(), 1).equals(ToolUtli.getStringTOSub(resetBlockDevice.getFacilityName(), 1))) {
                                leddata = BaseUntil.LEDHoemList.get(i);
                                leddata.setCount(-1);
                                leddata.setIsUpdate(false);
                                leddata.setDeviceHttpOnLine(false);
                                leddata.setDeviceUDPOnLine(false);
                                removePosition = i;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (removePosition >= 0) {
                        final int index = removePosition;
                        final LEDTarget blocked = leddata;
                        // The swap is posted to the main looper and only done if the same object
                        // still sits at that index, since the list may change before it runs.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (index < BaseUntil.LEDHoemList.size() && BaseUntil.LEDHoemList.get(index) == blocked) {
                                BaseUntil.LEDHoemList.remove(index);
                                BaseUntil.LEDHoemList.add(index, blocked);
                            }
                        });
                    }
                    //吧有延迟的都释放了之后再释放自己
                    if (resetBlockDevice != null) {
                        // Repeats every second until the timer above sets resetBlockDevice to
                        // null; calls from the 0x59 tick add passes of their own.
                        resetBlockDeviceTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                resetDeviceBlockSignal(null, uitlTimer);
                            }
                        }, 1000);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Blocked devices get another resetDeviceBlockSignal call, which does not restart a running
     * block but marks the device offline. The two-button dialog opens only for non-Bluetooth
     * devices or when the Bluetooth client is connected to this exact product code and ID.
     * Otherwise the caller's method name is logged.
     */
    private void presetDialog(LEDTarget lastConnectLT, boolean switchNewUi) {
        if (resetBlockDevice != null && resetBlockDevice.getChanpingCode().equals(lastConnectLT.getChanpingCode()) &&
                ToolUtli.getStringTOSub(resetBlockDevice.getFacilityName(), 1).equals(ToolUtli.getStringTOSub(lastConnectLT.getFacilityName(), 1))) {
            //终端已断开连接，稍后才允许重新连接
            resetDeviceBlockSignal(lastConnectLT, 1500);
        } else if ((!lastConnectLT.getAddress().contains("Bluetooth")) || (BaseUntil.baseBluetoothBLEClient.isConnected && BaseUntil.baseBluetoothBLEClient.currentConnection != null
                && BaseUntil.baseBluetoothBLEClient.currentConnection.productCode.equals(lastConnectLT.getChanpingCode())
                && BaseUntil.baseBluetoothBLEClient.currentConnection.deviceCode.equals(ToolUtli.getStringTOSub(lastConnectLT.getFacilityName(), 1)))) {
            syncDialog = new BaseDialog.Builder(this, R.layout.ledcf800_dialog
                    , true, view -> {
                AllDeviceBean alldevice = new AllDeviceBean();
                Button mDialog_Cancel = view.findViewById(R.id.led_kzb);
                Button mDialog_sure = view.findViewById(R.id.led_zyb);
                String kzb = getResources().getString(R.string.led_list_jrsz);
                String zyb = getResources().getString(R.string.led_list_znxd);
                // When isCNOrUS is true, the listed codes get other button labels; for 01020402
                // when it is false and not yet saved to the cloud, the dialog asks for a choice
                // and prepares the database row to update.
                if (isCNOrUS && (lastConnectLT.getChanpingCode().equals("01020202")
                        || lastConnectLT.getChanpingCode().equals("01021701")
                        || lastConnectLT.getChanpingCode().equals("01024607")
                        || lastConnectLT.getChanpingCode().equals("01021204")
                        || lastConnectLT.getChanpingCode().equals("01023001")
                        || lastConnectLT.getChanpingCode().equals("01023002"))) {
                    zyb = getResources().getString(R.string.led_list_ysgp);
                    kzb = getResources().getString(R.string.led_list_zdygp);
                } else if (!isCNOrUS && lastConnectLT.getChanpingCode().equals("01020402") && lastConnectLT.getIsCloudDataSave() == 0) {
                    alldevice.setDevice_name_id(ToolUtli.getStringTOSub(lastConnectLT.getFacilityName(), 1));
                    alldevice.setDevice_list_type("LED");
                    zyb = getResources().getString(R.string.search_ds);
                    kzb = getResources().getString(R.string.search_hs);
                }
                mDialog_Cancel.setText(kzb);
                mDialog_sure.setText(zyb);
                // For the unsaved 01020402 case this stores lightAndSea false, updates the row and
                // opens LEDMainTestActivity; otherwise it opens the new design or test control
                // screen.
                mDialog_Cancel.setOnClickListener(view1 -> {
                    syncDialog.dismiss();
                    if (!isCNOrUS && lastConnectLT.getChanpingCode().equals("01020402") && lastConnectLT.getIsCloudDataSave() == 0) {
                        lastConnectLT.setIsCloudDataSave(1);
                        lastConnectLT.setLightAndSea(false);
                        Gson gs = new Gson();
                        String strJson = gs.toJson(lastConnectLT);
                        alldevice.setDevice_list_String(strJson);
                        //更新数据库
                        MySqlHelper();
                        MyOperation.UpdateDevice(gs.toJson(alldevice));
                        Intent intentTet = new Intent(LEDListActivity.this, LEDMainTestActivity.class);
                        intentTet.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                        intentTet.putExtra("Itme", lastConnectLT);
                        intentTet.putExtra("mAllData", new Gson().toJson(getViewPagerList(lastConnectLT))); //多个ip传给控制页面
                        startActivity(intentTet);
                    } else {
                        //自定义按钮
                        Intent intent;
                        if (switchNewUi && BaseMethods.isCompatibleNewUI(lastConnectLT.getChanpingCode())) {
                            intent = new Intent(LEDListActivity.this, LEDMainNewDesignActivity.class);
                        } else {
                            intent = new Intent(LEDListActivity.this, LEDMainTestActivity.class);
                        }
                        intent.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                        intent.putExtra("Itme", lastConnectLT);
                        intent.putExtra("mAllData", new Gson().toJson(getViewPagerList(lastConnectLT))); //多个ip传给控制页面
                        startActivity(intent);
                    }
                    // A finished Bluetooth jump clears the client's jump and scan flags.
                    if (lastConnectLT.getAddress().contains("Bluetooth")) {
                        BaseUntil.baseBluetoothBLEClient.isJump = false;
                        BaseUntil.baseBluetoothBLEClient.scanStatus = false;
                    }
                });
                // For the unsaved 01020402 case this stores lightAndSea true and updates the row
                // without opening a screen; otherwise it opens LEDCF800Activity.
                mDialog_sure.setOnClickListener(view12 -> {
                    syncDialog.dismiss();
                    if (!isCNOrUS && lastConnectLT.getChanpingCode().equals("01020402") && lastConnectLT.getIsCloudDataSave() == 0) {
                        lastConnectLT.setIsCloudDataSave(1);
                        lastConnectLT.setLightAndSea(true);
                        Gson gs = new Gson();
                        String strJson = gs.toJson(lastConnectLT);
                        alldevice.setDevice_list_String(strJson);
                        //更新数据库
                        MySqlHelper();
                        MyOperation.UpdateDevice(gs.toJson(alldevice));
                    } else {
                        Intent intentTray = new Intent(LEDListActivity.this, LEDCF800Activity.class);
                        intentTray.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                        intentTray.putExtra("Itme", lastConnectLT);
                        intentTray.putExtra("Activity", "LEDListActivity");
                        intentTray.putExtra("mAllData", new Gson().toJson(getViewPagerList(lastConnectLT))); //多个ip传给控制页面
                        startActivity(intentTray);
                    }
                    if (lastConnectLT.getAddress().contains("Bluetooth")) {
                        BaseUntil.baseBluetoothBLEClient.isJump = false;
                        BaseUntil.baseBluetoothBLEClient.scanStatus = false;
                    }
                });
            }).create();
            // Centers the dialog and clears the window background so only the layout is drawn.
            Window window = syncDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            syncDialog.show();
        } else {
            // Index 4 of the current stack trace is logged to show which caller reached this
            // branch.
            Log.i(TAG, "presetDialog: " + Thread.currentThread().getStackTrace()[4].getMethodName());
        }
    }
}
