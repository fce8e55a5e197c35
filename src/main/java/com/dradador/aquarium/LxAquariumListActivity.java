/*
 * Lists the saved devices of type "DDB" held in the shared list BaseUntil.AQHoemList. It loads
 * them from the local SQL store, merges the user's cloud record into them, and opens a device's
 * control screen over the network or over a Bluetooth LE connection. Two static Handlers bring
 * work onto the main thread: LxAQListHandler takes device replies and timer ticks, and
 * LxAQBLEListHandler takes connection progress. onResume starts a one-second tick and broadcasts a
 * status request. A reply refreshes the matching rows and arms a countdown that the tick drains,
 * so a row that stops answering loses its updatable state. onPause, onStop and onDestroy cancel
 * the timers again.
 */
package com.dradador.aquarium;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dradador.R;
import com.dradador.SearchActivity;
import com.dradador.SqlListHelper.CursorToJSONUtils;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.aquarium.adapter.AQListAdapter;
import com.dradador.aquarium.biz.AquariumHandlerData;
import com.dradador.aquarium.biz.Aquarium_processingData;
import com.dradador.aquarium.entiny.AqariumClass;
import com.dradador.base.BaseActivity;
import com.dradador.biz.BaseBluetoothBLEClient;
import com.dradador.entiny.AllDeviceBean;
import com.dradador.entiny.Search_Device_Modle;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.led.entiny.LEDINTData;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.view.ItemTouchMoveListener;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.view.NewItemTouchHelper;
import com.dradador.smartLink.SmartLinkListMainActivity;
import com.dradador.smartLink.entiny.SmartLinkClass;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

//动力泵列表页面
public class LxAquariumListActivity extends BaseActivity implements View.OnClickListener, NetworkToolsBroadCastReciver.MonitoringNetwork, AQListAdapter.ItemClickListener {

    /**
     * Used as the log prefix and passed as the "activity" extra to ColorWheelActivity, so that
     * screen can tell which list opened it.
     */
    private static String TAG = "LxAquariumListActivity";
    private RecyclerView HoemAqListview;
    private AQListAdapter AqListAdapter;
    private Timer sendtimer;
    private TimerTask sendtask;
    private RelativeLayout clickableListener;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Static so other classes can post device data here; onDestroy swaps it for an empty Handler
     * so that posts arriving after this screen is gone reach no views.
     */
    public static Handler LxAQListHandler;
    /**
     * Receives connection progress: what 0 while waiting, 1 once connected, 2 to reopen this
     * screen, 3 to retry or give up on the GATT connection.
     */
    public static Handler LxAQBLEListHandler;//蓝牙返回的Handler
    /**
     * position is the row being edited in ColorWheelActivity; it is set in EditButtonClick and
     * read back in onActivityResult to replace that row. pos starts at -1 and records the row last
     * opened through onItemClick.
     */
    private int position, pos = -1;
    private String posname = "";
    /**
     * Repeating timer armed by bluetoothConnect that posts what 0 to LxAQBLEListHandler once a
     * second until the connection answers; it is cancelled by messages 1 and 3 and by
     * closeBLENotification.
     */
    private Timer notificationTimer;
    private boolean isResume;
    /**
     * Device chosen by the last bluetoothConnect, kept so that message 3 can call connectGatt on
     * it again.
     */
    private BaseBluetoothBLEClient.BleDev waitDevice;
    /**
     * Screen to open once the BLE handler gets what 1; it is taken from msg.obj of the what 0
     * messages.
     */
    Intent handlerIntent = null;
    /**
     * Comes from the HomeToActivity extra and defaults to 0. It is passed on to the adapter, the
     * search screen, the device screens and the cloud list serializer.
     */
    private int WhichDevice;//首页传递来的值

    @Override
    public int getLayoutResId() {
        return R.layout.activity_list;
    }

    @Override
    public void initBindingID() {

    }

    @Override
    public void initValue() {
        //判断语言版本切换通知
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);

        // Read before initHandler and the dialog call, because both the loading dialog and the
        // adapter built later depend on it, and the handlers must exist before any data arrives.
        WhichDevice=getIntent().getIntExtra(BaseUntil.HomeToActivity,0);
        // 创建Handler消息处理方式
        initHandler();
        //加载数据
        ToolUtli.getDialog_List(this,WhichDevice);

    }

    /**
     * Builds both handlers on the calling thread, so every message is handled on the main thread
     * that runs initValue.
     */
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        LxAQListHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                LogUtils.i(TAG + "json+LxAquariumListActivity" + "-------------------有数据进来");
                // Only messages 2 and 15 carry a byte array; 87, 88 and 89 arrive with no obj, so
                // bytes is null for them and their cases do not read it.
                byte[] bytes = (byte[]) msg.obj;
                // Only the low byte picks the case, so for example a what of 0x10F is handled as
                // 15.
                switch (msg.what & 0xff) {
                    case 15:
                        // the device took the reset: it is not sent again
                        sendTimerUtils.receiveMessage(msg.what);
                        // Bytes 8 to 13 of the reply are read as a six-character product code. The
                        // reply must be at least 14 bytes long.
                        byte[] chanpingcodebyte = new byte[6];
                        System.arraycopy(bytes, 8, chanpingcodebyte, 0, 6);
                        String code = new String(chanpingcodebyte, StandardCharsets.UTF_8);
                        LogUtils.i("蓝牙复位 判断产品编码" + code);
                        // The open BLE link is closed only when it is connected, has a current
                        // connection, and that connection's deviceCode equals the code in the
                        // reply.
                        if (BaseUntil.baseBluetoothBLEClient.isConnected) {
                            if (BaseUntil.baseBluetoothBLEClient.currentConnection != null) {
                                if (BaseUntil.baseBluetoothBLEClient.currentConnection.deviceCode.equals(code)) {
                                    BaseUntil.baseBluetoothBLEClient.closeConn();
                                }
                            }
                        }
                        break;

                    //获得设备状态（2）
                    case 2:
                        // Nothing is done unless there is a reply, at least one search result and
                        // at least one row to match it against.
                        if (bytes != null && BaseUntil.SEARCH_DEVICES_LIST != null && BaseUntil.SEARCH_DEVICES_LIST.size() != 0 && BaseUntil.AQHoemList != null && BaseUntil.AQHoemList.size() != 0) {
                            List<Search_Device_Modle> DEVODELLIST = BaseUntil.SEARCH_DEVICES_LIST;
                            if (!BaseUntil.AQHoemList.isEmpty() && !DEVODELLIST.isEmpty()) {
                                LogUtils.i(TAG + "----0x02------------------------------>" + "开始执行");
                                // Every search result is compared with every row. A row takes over
                                // the data of each result whose key matches it.
                                for (int j = 0; j < DEVODELLIST.size(); j++) {
                                    Search_Device_Modle sdm = DEVODELLIST.get(j);
                                    for (int i = 0; i < BaseUntil.AQHoemList.size(); i++) {
                                        AqariumClass a = BaseUntil.AQHoemList.get(i);
                                        LogUtils.i(TAG + "----0x02------------------------------>" + "address " + a.getAddress());
                                        // A key is built for both names. For a name with a comma
                                        // it is the first comma part, "_", and
                                        // ToolUtli.getStringTOSub(part at index keyTime, 1);
                                        // otherwise it is sub 0 and sub 1 of the name joined by
                                        // "_".
                                        String Name_key1 = "",Name_key2="";
                                        try {
                                            if (sdm.getDevice_name().contains(",")) {
                                                int keyTime = ToolUtli.getKeyTime(sdm.getDevice_name(), ",");
                                                Name_key1 = sdm.getDevice_name().split(",")[0] + "_" + ToolUtli.getStringTOSub(sdm.getDevice_name().split(",")[keyTime], 1);
                                            } else {
                                                Name_key1 = ToolUtli.getStringTOSub(sdm.getDevice_name(), 0) + "_" + ToolUtli.getStringTOSub(sdm.getDevice_name(), 1);
                                            }
                                            if (a.getFacilityName().contains(",")) {
                                                int keyTime = ToolUtli.getKeyTime(a.getFacilityName(), ",");
                                                Name_key2 = a.getFacilityName().split(",")[0] + "_" + ToolUtli.getStringTOSub(a.getFacilityName().split(",")[keyTime], 1);
                                            } else {
                                                Name_key2 = ToolUtli.getStringTOSub(a.getFacilityName(), 0) + "_" + ToolUtli.getStringTOSub(a.getFacilityName(), 1);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Name_key2 = "";
                                            continue;
                                        }
                                        // Only the sub 1 piece of the two keys is compared, so
                                        // names that differ in other pieces still match.
                                        if (ToolUtli.getStringTOSub(Name_key1, 1).equals(ToolUtli.getStringTOSub(Name_key2, 1))) {
                                            a.setProductCode(BCDDecode.HexString2Bytes(sdm.getDevice_type()));
                                            LogUtils.i("------------更换的名称---------1------->" + a.getFacilityName());
                                            // The row's name is replaced by the name the device
                                            // reported. ChangeName is overwritten with it only
                                            // when it was already set, so rows without a custom
                                            // name stay without one.
                                            a.setFacilityName(sdm.getDevice_name());
                                            if (a.getChangeName() != null) {
                                                a.setChangeName(a.getFacilityName());
                                            }
                                            LogUtils.i("------------更换的名称---------2------->" + a.getFacilityName());
                                            a.setChanpingCode(sdm.getDevice_type());
                                            a.setAddress(sdm.getDevice_IP());
                                            a.setSoftwareVersions(sdm.getDevice_version());
                                            a.setFacilityWifiState(sdm.getDevice_status());
                                            // Arms the countdown that case 89 lowers once a
                                            // second. Without a new reply, the row stays updatable
                                            // for about 40 ticks, which is about 40 seconds.
                                            a.setCount(40);
                                            a.setIsUpdate(true);
                                        }
                                    }
                                }
                                // The shared search list is emptied, so the same results are not
                                // applied again by the next message.
                                DEVODELLIST.clear();
                            }
                            if (AqListAdapter != null) {
                                adapterNotifyDataSetChanged();
                            }
                        }
                        break;

                    //结束刷新并更新列表
                    case 87:
                        // Sent at the end of every readLocalData path, so the pull-to-refresh
                        // spinner always stops and the list redraws once loading is done.
                        mRefreshLayout.finishRefresh();
                        adapterNotifyDataSetChanged();
                        break;
                    case 88:
                        readLocalData();
                        break;
                    case 89:
                        // Runs once a second from the onResume timer. Trace: 40 goes down to 1,
                        // then reaches 0 and the row is marked not updatable and set to -1. On the
                        // next tick -1 passes the test and becomes -2, and from -2 it no longer
                        // changes, so the reset happens only once.
                        for (int i = 0; i < BaseUntil.AQHoemList.size(); i++) {
                            AqariumClass a = BaseUntil.AQHoemList.get(i);
                            if (a.getCount() >= -1) {
                                LogUtils.i(TAG + "一直在减名称=" + a.getFacilityName() + "次数=" + a.getCount());
                                a.setCount(a.getCount() - 1);
                            }
                            if (a.getCount() == 0) {
                                a.setIsUpdate(false);
                                a.setCount(-1);
                                LogUtils.i(TAG + "一直在减名称-------------->" + "停止重新发送");
                            }
                        }
                        // Redraws on every tick, so the rows that turn not updatable show it
                        // within a second.
                        adapterNotifyDataSetChanged();
                        break;
                }
            }
        };
        //加载蓝牙设备连接的handler
        LxAQBLEListHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // From here on this handler is the BLE one, fed by the connect timer and the BLE
                // client.
                super.handleMessage(msg);
                // Hides the blocking overlay on every message; only what 0 shows it again, so it
                // is visible only while a connection is being waited on.
                clickableListener.setVisibility(View.GONE);
                // Connected: the waiting timer is stopped and the screen saved from the what 0
                // messages is opened.
                if (msg.what == 1) {

                    LogUtils.i("蓝牙返回信息");
                    if (notificationTimer != null) {
                        notificationTimer.cancel();
                        notificationTimer.purge();
                    }
                    if (handlerIntent != null) {
                        // Periodic sends are stopped before leaving, so they do not go on behind
                        // the next screen.
                        sendTimerUtils.stopSend();
                        startActivity(handlerIntent);
                        // Clears the jump flag that onItemClick set before connecting, and the
                        // scan flag, now that the jump has happened.
                        BaseUntil.baseBluetoothBLEClient.isJump = false;
                        BaseUntil.baseBluetoothBLEClient.scanStatus = false;
                    }
                } else if (msg.what == 0) {
                    // Posted about once a second while waiting, so the overlay and the
                    // "connecting" toast repeat, and the target screen is stored for what 1.
                    clickableListener.setVisibility(View.VISIBLE);
                    handlerIntent = (Intent) msg.obj;
                    showToastShort(getResources().getString(R.string.connecting));
                } else if (msg.what == 2) {
                    // what 2 cancels the waiting timers and brings this screen back. CLEAR_TOP
                    // with SINGLE_TOP reuses the running instance and finishes any activities
                    // above it, instead of creating a new one.
                    Message msg2 = new Message();
                    msg2.what = 0x44;
                    msg2.obj = new byte[]{};
                    closeBLENotification();
                    Intent intent = new Intent(getBaseContext(), LxAquariumListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else if (msg.what == 3) {
                    // Retries the connection to waitDevice unless msg.obj is an int array holding
                    // just 0. deepEquals compares contents, so any other obj, null included,
                    // counts as a retry.
                    if (waitDevice != null && !Objects.deepEquals(msg.obj, new int[]{0})) {
                        // The overload with a transport argument exists from API 23 on and forces
                        // an LE connection; older versions use the overload without it.
                        if (Build.VERSION.SDK_INT >= 23) {
                            BaseUntil.baseBluetoothBLEClient.mBluetoothGatt = waitDevice.dev.connectGatt(LxAquariumListActivity.this, false, BaseUntil.baseBluetoothBLEClient.mBluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
                        } else {
                            BaseUntil.baseBluetoothBLEClient.mBluetoothGatt = waitDevice.dev.connectGatt(LxAquariumListActivity.this, false, BaseUntil.baseBluetoothBLEClient.mBluetoothGattCallback);
                        }
                    } else {
                        // Without a device, or when told to stop, the waiting timer ends and the
                        // user is told connections are too frequent.
                        if (notificationTimer != null) {
                            notificationTimer.cancel();
                            notificationTimer.purge();
                        }
                        showToastLong(getString(R.string.connect_frequently));
                    }
                }
            }
        };
    }

    @Override
    public void initView() {
        //状态栏渲染
        BaseMethods.statusBarTint(this.getWindow());
        BaseMethods.bleCheck(false);
        // Must be created before the adapter is first built at the adapterNotifyDataSetChanged
        // call below, because the adapter receives it at creation. The row and its index go to
        // ColorWheelActivity, and the result comes back under COLORREQUEST_CODE.
        editButtonClickListener = new AQListAdapter.onEditButtonClickListener() {
            @Override
            public void EditButtonClick(AqariumClass aqariumList, int pos) {
                position = pos;
                Intent intent = new Intent(LxAquariumListActivity.this, ColorWheelActivity.class);
                intent.putExtra("activity", TAG);
                intent.putExtra("Items", aqariumList);
                intent.putExtra("position", pos);
                startActivityForResult(intent, COLORREQUEST_CODE);
            }
        };
        ImageView add = (ImageView)findViewById(R.id.Image);//添加设备
        add.setOnClickListener(LxAquariumListActivity.this);
        ImageView home = (ImageView)findViewById(R.id.Hoem);
        home.setOnClickListener(LxAquariumListActivity.this);
        TextView titleText = (TextView)findViewById(R.id.TitleText);
        titleText.setText(R.string.TitrationPump);
        // Overlay shown while a BLE connection is pending. Setting a click listener, even null,
        // makes a view clickable, so while visible it takes the taps meant for the list.
        clickableListener = (RelativeLayout)findViewById(R.id.clickableListener);
        clickableListener.setOnClickListener(null);
        HoemAqListview = (RecyclerView)findViewById(R.id.hoemListView);
        mRefreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);
        // Shared so that other code can reach this refresh view; onDestroy clears it only if it
        // still points at this instance's view.
        BaseUntil.mRefreshLayout = mRefreshLayout;
        View layout = findViewById(R.id.layout);
        layout.setBackgroundColor(Color.parseColor("#1e1F27"));
        HoemAqListview.setBackground(getDrawable(R.drawable.ddb_listbackground_new));
        // Builds the adapter before any data is loaded, so the list exists even when the store is
        // empty.
        adapterNotifyDataSetChanged();
        readLocalData();
        // Pull-to-refresh uses the same condition as the cloud fetch in readLocalData, so it is
        // offered only when a cloud merge can happen.
        if (BaseUntil.All_DEVICE && MyApplication.getFirstpws()) {
            //开启刷新功能
            mRefreshLayout.setEnableRefresh(true);
        } else {
            //关闭刷新功能
            mRefreshLayout.setEnableRefresh(false);
        }
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refreshing reloads everything; readLocalData always ends by posting 87, which
                // stops the spinner.
                readLocalData();
            }
        });
    }

    //从网络获得数据
    private void readLocalData() {
        // Loads in two steps. First the locally stored rows replace the list; then, if allowed and
        // online, the cloud record of the user is merged in and new entries are saved locally.
        MySqlHelper();
        // Each stored row of type "DDB" holds one AqariumClass serialized as JSON.
        List<AllDeviceBean> dates = CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("DDB"));
        Gson gson = new Gson();
        //查询本地已经存在的数据，进行数据显示
        if (dates.size() > 0) {
            // The list is cleared only when the store has rows, so with an empty store the rows
            // already in memory are kept.
            BaseUntil.AQHoemList.clear();
            for (int j = 0; j < dates.size(); j++) {
                // The TypeToken gives Gson the concrete type to build from each row's JSON text.
                AqariumClass UserDatajson = gson.fromJson(dates.get(j).getDevice_list_String(), new TypeToken<AqariumClass>() {
                }.getType());
                String nameKey2 = "";
                String nameKey1 = "";
                //处理一个设备有两个输出口的ID
                if (UserDatajson.getFacilityName().contains(",")) {
                    int keyTime = ToolUtli.getKeyTime(UserDatajson.getFacilityName(), ",");
                    nameKey1 = UserDatajson.getFacilityName().split(",")[0];
                    nameKey2 = ToolUtli.getStringTOSub(UserDatajson.getFacilityName().split(",")[keyTime], 1);

                } else {
                    nameKey1 = ToolUtli.getStringTOSub(UserDatajson.getFacilityName(), 0);
                    nameKey2 = ToolUtli.getStringTOSub(UserDatajson.getFacilityName(), 1);
                }
                // Rows are added in the order the store returns them; onItemMove rewrites that
                // order.
                BaseUntil.AQHoemList.add(UserDatajson);
            }
        }

        try {
            // The cloud is asked only when All_DEVICE is set, getFirstpws holds and the network is
            // up; otherwise 87 is posted at once.
            if (BaseUntil.All_DEVICE && MyApplication.getFirstpws() && ToolUtli.isNetworkAvailable(this)) {
                // Looks up the user record whose username equals the stored user name; the merge
                // reads its "ddb_data" field.
                LCQuery<LCUser> query = new LCQuery<>("_User");
                query.whereEqualTo("username", MyApplication.getUser_2());
                query.findInBackground().subscribe(new Observer<List<LCUser>>() {
                    public void onSubscribe(Disposable disposable) {

                    }

                    public void onNext(List<LCUser> texts) {
                        // Reads "ddb_data" from the first user returned; that field holds the
                        // cloud list as JSON.
                        String HoemList = texts.get(0).getString("ddb_data");
                        // A null or empty field becomes "", which skips the merge but still posts
                        // 87.
                        if (TextUtils.isEmpty(HoemList)) {
                            HoemList = "";
                        }
                        //初始化设备
                        if (!HoemList.equals("")) {
                            Gson gson = new Gson();
                            List<LEDINTData> UserDatajson = gson.fromJson(HoemList, new TypeToken<List<LEDINTData>>() {
                            }.getType());
                            int length = UserDatajson.size();
                            // Goes backwards so that remove(i) only shifts entries that have
                            // already been visited.
                            for (int i = length - 1; i >= 0; i--) {
                                // With no local rows nothing is matched, and every cloud entry is
                                // added as new below.
                                if (BaseUntil.AQHoemList.size() != 0) {
                                    String Name_key1 = ToolUtli.getStringTOSub(UserDatajson.get(i).getYBProductName_SaveKey(), 1);
                                    LogUtils.i("-------------去除重复数据----------------->0001----:" + Name_key1);
                                    boolean matched = false;
                                    for (int j = 0; j < BaseUntil.AQHoemList.size(); j++) {
                                        String Name_key2 = ToolUtli.getStringTOSub(BaseUntil.AQHoemList.get(j).getFacilityName(), 1);
                                        LogUtils.i("-------------去除重复数据----------------->0002----:" + Name_key2);
                                        // A cloud entry that matches a local row on the sub 1 key
                                        // gives that row its name as ChangeName and its color. The
                                        // entry is then dropped so it is not added again.
                                        if (Name_key2.equals(Name_key1)) {
                                            BaseUntil.AQHoemList.get(j).setChangeName(UserDatajson.get(i).getYBProductName_SaveKey());
                                            // A color of "0" or "" means none and is stored as
                                            // "0". Any other value goes through Color.parseColor
                                            // and is stored as the int's text, e.g. "#FF0000"
                                            // becomes "-65536".
                                            if (!UserDatajson.get(i).getYBControlColor_SaveKey().equals("0") && !UserDatajson.get(i).getYBControlColor_SaveKey().equals("")) {
                                                BaseUntil.AQHoemList.get(j).setColor(Color.parseColor(UserDatajson.get(i).getYBControlColor_SaveKey()) + "");
                                            } else {
                                                BaseUntil.AQHoemList.get(j).setColor("0");
                                            }
                                            matched = true;
                                        }
                                    }
                                    if (matched) {
                                        UserDatajson.remove(i);
                                    }
                                }
                            }

                            // Entries still left exist only in the cloud. Each one becomes a new
                            // row and is also written to the local store.
                            for (int i = 0; i < UserDatajson.size(); i++) {
                                try {
                                    AqariumClass aLed = new AqariumClass();
                                    aLed.setFacilityName(UserDatajson.get(i).getYBProductName_SaveKey());
                                    aLed.setChangeName(UserDatajson.get(i).getYBProductName_SaveKey());
                                    // A seven-character type code gets a leading "0", e.g.
                                    // "1030204" becomes "01030204", the form that onItemClick
                                    // compares against.
                                    aLed.setChanpingCode(UserDatajson.get(i).getYBProducrType_SaveKey().length() == 7 ? "0" + UserDatajson.get(i).getYBProducrType_SaveKey() : UserDatajson.get(i).getYBProducrType_SaveKey());
                                    if (!UserDatajson.get(i).getYBControlColor_SaveKey().equals("0") && !UserDatajson.get(i).getYBControlColor_SaveKey().equals("")) {
                                        aLed.setColor(Color.parseColor(UserDatajson.get(i).getYBControlColor_SaveKey()) + "");
                                    } else {
                                        aLed.setColor("0");
                                    }
                                    // New rows start not updatable with count -1, until a status
                                    // reply matches them in case 2.
                                    aLed.setCount(-1);
                                    aLed.setIsUpdate(false);
                                    aLed.setSoftwareVersions("0");
                                    BaseUntil.AQHoemList.add(aLed);
                                    String info = gson.toJson(aLed);
                                    AllDeviceBean db = new AllDeviceBean();
                                    // The store key is the sub 1 piece of the name, the same key
                                    // UpdateDeviceOrder uses.
                                    db.setDevice_name_id(ToolUtli.getStringTOSub(aLed.getFacilityName(), 1));
                                    db.setDevice_list_type("DDB");
                                    db.setDevice_list_String(info);
                                    MySqlHelper();
                                    MyOperation.add(gson.toJson(db));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (UserDatajson != null) {
                                UserDatajson.clear();
                            }

                        }
                        // Whatever thread runs onNext, the Handler runs case 87 on its own thread,
                        // where the spinner stops and the list redraws.
                        LxAQListHandler.sendEmptyMessage(87);
                    }

                    // A failed query still ends the refresh, with only the local rows shown.
                    public void onError(Throwable throwable) {
                        LxAQListHandler.sendEmptyMessage(87);
                    }

                    public void onComplete() {
                    }
                });
            } else {
                LxAQListHandler.sendEmptyMessage(87);
            }
        } catch (Exception ignored) {
            // Any exception while starting the query also ends the refresh.
            LxAQListHandler.sendEmptyMessage(87);
        }

    }

//    region --------------------------------------------ADAPTER manager--------------------------------------------//

    //更新或初始化列表
    private void adapterNotifyDataSetChanged() {
        // While BaseUntil.RecycleViewTouchState is false, no adapter is created or notified;
        // onResume sets it to true.
        if (!BaseUntil.RecycleViewTouchState) {
            return;
        }
        // On the first call the adapter, layout manager and listeners are wired up; later calls
        // only notify.
        if (AqListAdapter == null) {
            AqListAdapter = new AQListAdapter(LxAquariumListActivity.this, WhichDevice);
            LinearLayoutManager layoutManager = new LinearLayoutManager(LxAquariumListActivity.this, LinearLayoutManager.VERTICAL, false);
            HoemAqListview.setLayoutManager(layoutManager);
            HoemAqListview.setAdapter(AqListAdapter);
            AqListAdapter.setmListener(editButtonClickListener);
            AqListAdapter.setOnItemClickListener(this);
            // Drag to reorder is attached only when BaseUntil.RecycleViewState is set; the helper
            // works directly on the shared list.
            if (BaseUntil.RecycleViewState) {
                NewItemTouchHelper newItemTouchHelper = new NewItemTouchHelper(LxAquariumListActivity.this, AqListAdapter, BaseUntil.AQHoemList);
                newItemTouchHelper.setItemTouchMoveListener(new ItemTouchMoveListener() {
                    @Override
                    public boolean onItemMove(int form, int to) {
                        // After a real move, each row's current index is saved as its order in the
                        // store, and the list is reloaded from the store.
                        if (form != to) {
                            for (int i = 0; i < BaseUntil.AQHoemList.size(); i++) {
                                MySqlHelper();
                                MyOperation.UpdateDeviceOrder("DDB", ToolUtli.getStringTOSub(BaseUntil.AQHoemList.get(i).getFacilityName(), 1), i);
                            }
                            readLocalData();
                        }
                        // Returns false whatever happened; ordering is handled by the store update
                        // and reload above.
                        return false;
                    }
                });
                ItemTouchHelper helper = new ItemTouchHelper(newItemTouchHelper);
                helper.attachToRecyclerView(HoemAqListview);
            }

        } else {
            AqListAdapter.notifyDataSetChanged();
        }
    }

    // ListView 中某项被选中后的逻辑
    @Override
    public void onItemClick(final int pos) {
        // The row is read from the shared list that the adapter shows, so pos indexes it directly.
        final AqariumClass aqariumClass = BaseUntil.AQHoemList.get(pos);
        LogUtils.w("测试单点误触 new");
        LogUtils.w("测试单点误触 1");
        // isIsUpdate is true only while a recent status reply keeps the row's countdown running,
        // so rows that have not answered only get a toast.
        if (aqariumClass.isIsUpdate()) {
            LogUtils.w("测试单点误触 2");
            // This product code opens SmartLinkListMainActivity with a four-port SmartLinkClass
            // built from the row; every other code opens LxAQMainActivity.
            if (aqariumClass.getChanpingCode().equals("01030204")) {
                LogUtils.w("测试单点误触 3");
                SmartLinkClass slc = new SmartLinkClass();
                slc.setAddress(aqariumClass.getAddress());
                slc.setChanpingCode(aqariumClass.getChanpingCode());
                slc.setFacilityName(aqariumClass.getFacilityName());
                slc.setChangeName(aqariumClass.getChangeName());
                slc.setSoftwareVersions(aqariumClass.getSoftwareVersions());
                slc.setPortNumber(4);
                slc.setUpdate(true);

                slc.setSyncTag(aqariumClass.isSyncTag());
                slc.setSyncTimeState(aqariumClass.isSyncTimeState());
                slc.setFacilityWifiState(aqariumClass.getFacilityWifiState());

                String preCode = aqariumClass.getFacilityName();
                // The product code is the text after the last "_", e.g. "Pump_123456" gives
                // "123456". A name with no "_" gives lastIndexOf -1, so the whole name is used.
                slc.setFacilityProductCode(preCode.substring(preCode.lastIndexOf("_") + 1));
                Intent intent = new Intent(LxAquariumListActivity.this, SmartLinkListMainActivity.class);
                intent.putExtra(BaseUntil.HomeToActivity,WhichDevice);
                intent.putExtra("Itme", slc);
                LogUtils.w("测试单点误触 5");
                // Addresses containing "Bluetooth" must connect first and jump when the link is
                // up; other devices stop the periodic sends and open the screen at once.
                if (aqariumClass.getAddress().contains("Bluetooth")) {
                    LogUtils.w("测试单点误触 6");
                    // Marks that a jump is pending; it is cleared once the screen actually opens.
                    BaseUntil.baseBluetoothBLEClient.isJump = true;
                    bluetoothConnect(aqariumClass, intent);
                    LogUtils.w("测试单点误触 9");
                } else {
                    sendTimerUtils.stopSend();
                    LogUtils.w("测试单点误触 7");
                    startActivity(intent);
                }

            } else {
                LogUtils.w("测试单点误触 4");
                if (BaseUntil.AQCompareList != null) {
                    BaseUntil.AQCompareList.clear();
                }
                //判断国际化版本
                if (ToolUtli.isAbroad(aqariumClass.getChanpingCode())) {
                    this.pos = pos;
                    posname = aqariumClass.getFacilityName();
                    BaseUntil.mMotorState = 1;
                    // The hex product code is kept as bytes for later screens.
                    BaseUntil.AQCodeByte=BCDDecode.HexString2Bytes(aqariumClass.getChanpingCode());
                    AqariumClass Sd1;
                    try {
                        byte[] datas;
                        // parseLong drops leading zeros, so a code such as "01030201" matches
                        // here. Such a device with version 2.0 or higher sets DDB_DEVICE and uses
                        // the longer built-in frame.
                        if (Long.parseLong(aqariumClass.getChanpingCode())==1030201) {
                            if (Float.valueOf(aqariumClass.getSoftwareVersions())>= 2.0f){
                                LogUtils.i("-----getChanpingCode------------------------->"+"成功");
                                BaseUntil.DDB_DEVICE = true;
                                datas = BCDDecode.HexString2Bytes("DD00820103020110333233443439070101024550000E0000000000000000000000000000000000000000000000000003000000000300000000030000000003000000000300000000030000000003000000000300000000030000000003000000000300000000030000000000000020225A2D444F53494E47222C22303030303030303022F1CC");
                            }else {
                                LogUtils.i("-----getChanpingCode------------------------->"+"失败");
                                BaseUntil.DDB_DEVICE = false;
                                datas = BCDDecode.HexString2Bytes("DD005001030204103333333433450701010245500000000000000000000000000103000000000300000000030000000003000000000300000000030000000000000010224361222C2230303030303030302235CC");
                            }
                        } else {
                            LogUtils.i("-----getChanpingCode------------------------->"+"失败");
                            BaseUntil.DDB_DEVICE = false;
                            datas = BCDDecode.HexString2Bytes("DD005001030204103333333433450701010245500000000000000000000000000103000000000300000000030000000003000000000300000000030000000000000010224361222C2230303030303030302235CC");
                        }
                        // Frames for DDB_DEVICE are 30 bytes longer in the middle, so m moves
                        // every later offset by 30.
                        int m = 0;
                        if (BaseUntil.DDB_DEVICE) {
                            m = 30;
                        }
                        int b, ADDorSTPState;
                        float CO2, PH;
                        int CollectionSize;
                        String SearchSize, Device_Product;

                        // The frame length is built from bytes 1 and 2; it bounds the tail read
                        // further down.
                        b = BCDDecode.byteToInt(datas[1], datas[2]);
                        byte[] Device_ProductByte = new byte[6];
                        // Fixed layout: product code at 8 to 13, address at 3 to 6, the two line
                        // types at 14 to 16 and 17 to 19, the barcode length at 21, and the
                        // barcode from 22. Later fields are offset by that length.
                        System.arraycopy(datas, 8, Device_ProductByte, 0, 6);
                        Device_Product = new String(Device_ProductByte, "UTF-8");
                        byte[] AddressData = new byte[4];
                        System.arraycopy(datas, 3, AddressData, 0, 4);
                        byte[] LiquidLineTypeA = new byte[3];
                        byte[] LiquidLineTypeB = new byte[3];
                        System.arraycopy(datas, 14, LiquidLineTypeA, 0, 3);
                        System.arraycopy(datas, 17, LiquidLineTypeB, 0, 3);
                        CollectionSize = (datas[21] & 0xFF);
                        byte[] CollectionSizeData = new byte[CollectionSize];
                        System.arraycopy(datas, 22, CollectionSizeData, 0, CollectionSize);
                        // The state byte sits at CollectionSize + 66 + m and is read as BCD.
                        ADDorSTPState = Integer.valueOf(BCDDecode.BCD2Hex(datas[CollectionSize + 66 + m]));
                        boolean b1 = false;
                        // A barcode of only zero bytes is treated as absent and becomes "".
                        for (byte data : CollectionSizeData) {
                            if ((data & 0xFF) != 0) {
                                b1 = true;
                                break;
                            }
                        }
                        if (b1) {
                            SearchSize = new String(CollectionSizeData, "UTF-8");
                        } else {
                            SearchSize = "";
                        }
                        Log.e(TAG, "接收到的条形码的数据=" + SearchSize);

                        // Each value comes from three BCD bytes: the first forms the whole part,
                        // format2LenStr of the second is appended to it, and the third follows the
                        // decimal point.
                        CO2 = Float.parseFloat(new StringBuffer().append("" + (int) BCDDecode.BCD2Hex(datas[CollectionSize + 25])).
                                append(AquariumHandlerData.format2LenStr(BCDDecode.BCD2Hex(datas[CollectionSize + 26]))).append(".").
                                append("" + (int) BCDDecode.BCD2Hex(datas[CollectionSize + 27])).toString());

                        PH = Float.parseFloat(new StringBuffer().append("" + (int) BCDDecode.BCD2Hex(datas[CollectionSize + 28])).
                                append(AquariumHandlerData.format2LenStr(BCDDecode.BCD2Hex(datas[CollectionSize + 29]))).append(".").
                                append("" + (int) BCDDecode.BCD2Hex(datas[CollectionSize + 30])).toString());

                        // Takes 30 + m bytes starting right after the PH bytes at 33 +
                        // CollectionSize.
                        byte[] BLankData = new byte[30 + m];
                        System.arraycopy(datas, 33 + CollectionSize, BLankData, 0, 30 + m);

                        // The tail runs from 67 + CollectionSize + m up to the frame length b. It
                        // is decoded as UTF-8 and split on commas below.
                        byte[] ORPCalibrationValueData = new byte[b - (67 + CollectionSize + m)];

                        System.arraycopy(datas, 67 + CollectionSize + m, ORPCalibrationValueData, 0, ORPCalibrationValueData.length);
                        // AddOneData puts the parsed fields together into the row object handed to
                        // the main screen.
                        AqariumClass Data = Aquarium_processingData.AddOneData(datas, Device_Product, LiquidLineTypeA, LiquidLineTypeB, AddressData, SearchSize, CO2, PH, BLankData, new String(ORPCalibrationValueData, "UTF-8").split(","), b, CollectionSize, "", aqariumClass.getSoftwareVersions());

                        Sd1 = Data;
                    } catch (UnsupportedEncodingException e) {
                        Sd1 = null;
                        e.printStackTrace();
                    }
                    // The list row's address, code and names override the parsed ones, so the main
                    // screen shows the device the user tapped.
                    posname = aqariumClass.getFacilityName();
                    BaseUntil.mMotorState = 1;
                    BaseUntil.AQCodeByte=BCDDecode.HexString2Bytes(aqariumClass.getChanpingCode());
                    Sd1.setAddress(aqariumClass.getAddress());
                    Sd1.setChanpingCode(aqariumClass.getChanpingCode());
                    Sd1.setFacilityName(aqariumClass.getFacilityName());
                    Sd1.setChangeName(aqariumClass.getChangeName());
                    LogUtils.i("---------0x69--------------->" + Sd1.getFacilityName() + "---->" + Sd1.getChangeName());
                    LogUtils.i("---------0x69--------------->" + aqariumClass.getFacilityName() + "---->" + aqariumClass.getChangeName());
                    LogUtils.i("---------0x69--------------->" + Sd1.getFacilityName() + "---->" + Sd1.getSoftwareVersions());
                    // The main screen receives the built object under "Itme" and the list name
                    // under "posName".
                    Intent intent_to_main = new Intent(LxAquariumListActivity.this, LxAQMainActivity.class);
                    //put方法传值
                    intent_to_main.putExtra("Itme", Sd1);
                    intent_to_main.putExtra("posName", posname);
                    startActivity(intent_to_main);
                    BaseUntil.AQCompareList.clear();
                } else {
                    ToolUtli.isAbroadDialog(LxAquariumListActivity.this);
                }
            }
        } else {
            // Shown for rows that have not answered a status request recently.
            ToastUtils.showToastLong(LxAquariumListActivity.this, getResources().getString(R.string.No_access_to_data));
        }
    }

//    endregion --------------------------------------------ADAPTER manager--------------------------------------------//
// region --------------------------------------------数组列表 monitor change--------------------------------------------//

    public static final int LISTREQUEST_CODE = 2;
    /**
     * Keys that tell onActivityResult which screen returned: 1 is the color editor and 3 is the
     * device search.
     */
    private static final int COLORREQUEST_CODE = 1, SEARCHREQUEST_CODE = 3;
    private AQListAdapter.onEditButtonClickListener editButtonClickListener;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //这个才是主动添加设备
        if (requestCode == SEARCHREQUEST_CODE) {
            if (resultCode == SearchActivity.RESULT_CODE) {
                // data must be present here, because SearchActivity returned its success code. The
                // new row starts not updatable with count -1, like rows from the cloud.
                Search_Device_Modle aqdevice = (Search_Device_Modle) data.getSerializableExtra("Items");
                AqariumClass a = new AqariumClass();
                a.setAddress(aqdevice.getDevice_IP());
                a.setFacilityName(aqdevice.getDevice_name());
                a.setSoftwareVersions(aqdevice.getDevice_version());
                a.setChanpingCode(aqdevice.getDevice_type());
                a.setFacilityWifiState(aqdevice.getDevice_status());
                //是否更新
                a.setIsUpdate(false);
                a.setCount(-1);
                a.setSyncTag(aqdevice.isSyncTag());
                a.setSyncTimeState(aqdevice.isSyncTimeState());
                BaseUntil.AQHoemList.add(a);
                //添加记录
                Gson gson = new Gson();
                String info = gson.toJson(a);
                AllDeviceBean db = new AllDeviceBean();
                // Saved under the same sub 1 key that is used for ordering and matching.
                db.setDevice_name_id(ToolUtli.getStringTOSub(a.getFacilityName(), 1));
                db.setDevice_list_type("DDB");
                db.setDevice_list_String(info);
                MySqlHelper();
                MyOperation.add(gson.toJson(db));
                // The cloud copy of the list is replaced by ToolUtli.getListToString(WhichDevice);
                // the result of the save is not acted on.
                LCObject user = LCObject.createWithoutData("_User", MyApplication.getObjectId());
                user.put("ddb_data", ToolUtli.getListToString(WhichDevice));
                // 保存到服务端
                user.saveInBackground().subscribe(new Observer<LCObject>() {
                    public void onSubscribe(Disposable disposable) {
                    }
                    public void onNext(LCObject camera) {
                    }
                    public void onError(Throwable throwable) {
                    }
                    public void onComplete() {
                    }
                });

                // Reloading rebuilds the list from the store and merges the cloud again.
                readLocalData();
            }
        } else if (requestCode == COLORREQUEST_CODE) {
            if (resultCode == ColorWheelActivity.RESULT_CODE && data != null) {
                try {
                    AqariumClass Item = (AqariumClass) data.getExtras().getSerializable("ACItems");
                    if (Item != null) {
                        // Removing and then inserting at the same index keeps the edited row in
                        // its place.
                        BaseUntil.AQHoemList.remove(position);
                        BaseUntil.AQHoemList.add(position, Item);
                    }
                    BaseMethods.bleCheck(true);
                    adapterNotifyDataSetChanged();
                    LCObject user = LCObject.createWithoutData("_User", MyApplication.getObjectId());
                    // The edited list is pushed to the cloud the same way as after adding a
                    // device.
                    user.put("ddb_data", ToolUtli.getListToString(WhichDevice));
                    user.saveInBackground().subscribe(new Observer<LCObject>() {
                        public void onSubscribe(Disposable disposable) {
                        }

                        public void onNext(LCObject camera) {
                            // 关联保存成功
                        }

                        public void onError(Throwable throwable) {
                        }

                        public void onComplete() {
                        }
                    });

                } catch (Exception e) {
                    // A missing or wrong extra is only logged; the list stays as it was.
                    LogUtils.i(TAG + "json--------------->" + e.getMessage());
                }
            }

        }
    }

//    endregion --------------------------------------------数组列表 monitor change--------------------------------------------//


    //region-------------------------------------------点击事件------------------------------------------------------------------
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Home closes this screen; the add button opens the device search for a result.
            case R.id.Hoem:
                finish();
                break;
            case R.id.Image:
                intent = new Intent(LxAquariumListActivity.this, SearchActivity.class);
                intent.putExtra(BaseUntil.HomeToActivity,WhichDevice);
                startActivityForResult(intent,SEARCHREQUEST_CODE);
                break;
        }

    }
    //endregion----------------------------------------------点击事件---------------------------------------------------------------

    @Override
    protected void onStop() {
        super.onStop();
        // Waiting timers and the tick timer are stopped so nothing posts into this screen while it
        // is hidden.
        closeBLENotification();
        if (sendtimer != null) {
            sendtimer.cancel();
            sendtimer = null;
        }
        if (sendtask != null) {
            sendtask.cancel();
            sendtask = null;
        }
        // Every row is reset to not updatable, so on return the rows count as unreachable until a
        // new status reply arrives.
        if (!BaseUntil.AQHoemList.isEmpty()) {
            for (int i = 0; i < BaseUntil.AQHoemList.size(); i++) {
                AqariumClass a = BaseUntil.AQHoemList.get(i);
                a.setCount(-1);
                a.setIsUpdate(false);

            }
            if (AqListAdapter != null) {
                adapterNotifyDataSetChanged();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        closeBLENotification();
        // Stops a spinner left running when the screen leaves during a refresh.
        mRefreshLayout.finishRefresh();
        if (sendtimer != null) {
            sendtimer.cancel();
            sendtimer = null;
        }
        if (sendtask != null) {
            sendtask.cancel();
            sendtask = null;
        }
        BaseMethods.removetimer();
        // The network receiver stops calling this screen while it is paused; onResume sets the
        // listener again.
        BaseUntil.reciver.setmListener(null);
        isResume = false;

    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseMethods.bleCheck(false);
        closeBLENotification();
        // Hides an overlay left visible by a connection that was interrupted.
        clickableListener.setVisibility(View.GONE);
        BaseUntil.RecycleViewTouchState = true;
        // Tells other code which list screen is in front.
        BaseUntil.SEARCHACTIVITY = 4;
        isResume = true;
        sendtimer = new Timer();
        sendtask = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 89;
                LxAQListHandler.sendMessage(message);
            }
        };
        // First tick after 1.5 s, then one a second, each posting 89 to run the countdown in
        // initHandler.
        sendtimer.schedule(sendtask, 1500, 1000);
        BaseUntil.reciver.setmListener(LxAquariumListActivity.this);
        if (!BaseUntil.AQHoemList.isEmpty()) {
            if (AqListAdapter != null) {
                adapterNotifyDataSetChanged();
            }
        }
        // The socket send runs on its own thread because Android does not allow network I/O on the
        // main thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    int time = 0;
                    // Records this screen as the current one; onDestroy clears it only if it still
                    // points here.
                    BaseUntil.CURRENT_ACTIVITY = "LxAquariumListActivity";
                    BaseUntil.CURRENT_ACTIVITY_ACTUAL = LxAquariumListActivity.this;
                    BaseMethods.sendsocketdata("EE00060103020002CC", time, "255.255.255.255");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeBLENotification();
        // Tears down the static handlers only while the shared refresh view is still this
        // instance's. The empty Handlers then take any later posts without touching views.
        if (BaseUntil.mRefreshLayout == mRefreshLayout) {
            BaseUntil.mRefreshLayout = null;
            LxAQListHandler.removeCallbacksAndMessages(null);
            LxAQBLEListHandler.removeCallbacksAndMessages(null);
            LxAQListHandler = new Handler();
            LxAQBLEListHandler = new Handler();
        }
        if (BaseUntil.CURRENT_ACTIVITY_ACTUAL == this) {
            BaseUntil.CURRENT_ACTIVITY_ACTUAL = null;
        }
        if (sendtimer != null) {
            sendtimer.cancel();
            sendtimer = null;
        }
        if (sendtask != null) {
            sendtask.cancel();
            sendtask = null;
        }
    }

    @Override
    public void haveNetwork(int state, String networkstate) {
        if (networkstate != null && !networkstate.equals("")) {

        }
    }


    @Override
    public void noNetwork() {
    }

    /**
     * Only logs the value; no socket setting is changed here.
     */
    public void setSoTimeout(int milSeconds) throws SocketException {
        LogUtils.i("--------超时------->" + milSeconds);
    }


    //    region --------------------------------------------蓝牙链接--------------------------------------------//

    /**
     * 连接蓝牙设备，已连接时直接跳转
     */
    public synchronized void bluetoothConnect(AqariumClass item, Intent intent) {
        // Clears the previous target and waiting timers first, so an earlier attempt cannot retry
        // or jump to the wrong screen.
        waitDevice = null;
        closeBLENotification();
        LogUtils.i("---蓝牙IP---" + item.getAddress());

        new Thread() {
            @Override
            public void run() {
                try {
                    // The device list is scanned on a worker thread; any exception, e.g. a name
                    // with no "_", is caught and only logged.
                    for (BaseBluetoothBLEClient.BleDev dev : BaseUntil.baseBluetoothBLEClient.mDevices) {
                        if (dev != null && dev.deviceName != null) {
                            // The device code must equal the second "_" part of the row name, e.g.
                            // "Pump_123456" gives "123456".
                            if (dev.deviceCode.equals(item.getFacilityName().split("_")[1])) {
                                // When the link is already up to the same hardware address, the
                                // screen opens at once and no reconnect happens.
                                if (BaseUntil.baseBluetoothBLEClient.isConnected && BaseUntil.baseBluetoothBLEClient.mBluetoothGatt != null) {
                                    if (BaseUntil.baseBluetoothBLEClient.mBluetoothGatt.getDevice().getAddress().equals(dev.dev.getAddress())) {
                                        sendTimerUtils.stopSend();
                                        startActivity(intent);
                                        BaseUntil.baseBluetoothBLEClient.scanStatus = false;
                                        BaseUntil.baseBluetoothBLEClient.isJump = false;
                                        return;
                                    }
                                }
                                // Otherwise the old link is closed, and a timer posts what 0 with
                                // the target screen, first after 100 ms and then every second.
                                BaseUntil.baseBluetoothBLEClient.closeConn();
                                if (notificationTimer != null) {
                                    notificationTimer.cancel();
                                    notificationTimer.purge();
                                }
                                notificationTimer = new Timer();
                                notificationTimer.schedule(new TimerTask() {
                                    public void run() {
                                        Message msg = new Message();
                                        msg.what = 0;
                                        msg.obj = intent;
                                        // After an unexpected error the waiting stops and the flag
                                        // is cleared, so no more what 0 messages are sent.
                                        if (BaseUntil.baseBluetoothBLEClient.unexpectedError) {
                                            closeBLENotification();
                                            BaseUntil.baseBluetoothBLEClient.unexpectedError = false;
                                        } else {
                                            LxAQBLEListHandler.sendMessage(msg);
                                        }
                                    }
                                }, 100, 1000);
                                // Kept so that message 3 can retry this device.
                                LxAquariumListActivity.this.waitDevice = dev;
                                if (Build.VERSION.SDK_INT >= 23) {
                                    BaseUntil.baseBluetoothBLEClient.mBluetoothGatt = dev.dev.connectGatt(LxAquariumListActivity.this, false, BaseUntil.baseBluetoothBLEClient.mBluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
                                } else {
                                    BaseUntil.baseBluetoothBLEClient.mBluetoothGatt = dev.dev.connectGatt(LxAquariumListActivity.this, false, BaseUntil.baseBluetoothBLEClient.mBluetoothGattCallback);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.w("蓝牙错误" + e.getMessage());
                }
            }

        }.start();


    }

    //取消蓝牙等待计时
    private void closeBLENotification() {
        // Cancels both this screen's waiting timer and the adapter's static one, so neither posts
        // into this screen afterwards.
        if (notificationTimer != null) {
            notificationTimer.cancel();
            notificationTimer = null;
        }
        if (AQListAdapter.notificationTimerInAQListAdapter != null) {
            AQListAdapter.notificationTimerInAQListAdapter.cancel();
            AQListAdapter.notificationTimerInAQListAdapter = null;
        }
    }
//    endregion --------------------------------------------蓝牙链接--------------------------------------------//
}
