/*
 * Shows the saved devices of type "XLD" as a list, keeps their availability current and lets the
 * user open, recolour, reorder or add devices. Rows from the local store are decoded into the
 * shared BaseUntil.SlHoemLists. When cloud control is enabled, that list is merged with the
 * "xld_data" field of the user's cloud record. The static SmartLinkListHandler is the message hub:
 * 0x02 applies search results, 0x57 ends a refresh and redraws, 0x58 reloads, and 0x59 ticks each
 * device's countdown. onResume starts the once-a-second 0x59 timer and onPause cancels it, so
 * countdowns only run while the screen is in front.
 */
package com.dradador.smartLink;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.dradador.aquarium.ColorWheelActivity;
import com.dradador.base.BaseActivity;
import com.dradador.entiny.AllDeviceBean;
import com.dradador.entiny.Search_Device_Modle;
import com.dradador.led.entiny.LEDINTData;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.view.ItemTouchMoveListener;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.view.NewItemTouchHelper;
import com.dradador.smartLink.adapter.SmartLinkListAdapter;
import com.dradador.smartLink.entiny.SmartLinkClass;
import com.dradador.smartLink.tool.SendSmartLinkXorByte;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.wifieasy.WiFiHomeActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SmartLinkListActivity extends BaseActivity implements View.OnClickListener, NetworkToolsBroadCastReciver.MonitoringNetwork {
    /**
     * Device category read from the intent (0 when absent); passed on to the adapter, the search
     * screen and the cloud serialisation, so every list operation stays within that category.
     */
    private int WhichDevice = 0;
    public SmartRefreshLayout mRefreshLayout;
    private RecyclerView hoemSmartListView;
    private SmartLinkListAdapter slAdapter;
    /**
     * Static so other classes can post messages here. initHandler replaces it each time initView
     * runs, so messages always reach the most recent instance.
     */
    public static Handler SmartLinkListHandler;
    private SmartLinkListAdapter.onEditButtonClickListener editButtonClickListener;
    public static final int REQUEST_CODE = 1;
    private static final int COLORREQUEST_CODE = 2;

    public ImageView Wifi_iv;

    // 定时器，每秒发送一次0x59消息
    private Timer sendtimer;
    // 定时任务，发送0x59消息
    private TimerTask sendtask;
    /**
     * Index of the entry sent to ColorWheelActivity; onActivityResult uses it to put the edited
     * item back in the same slot.
     */
    private int position;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_list;
    }

    @Override
    public void initBindingID() {
        WhichDevice = getIntent().getIntExtra(BaseUntil.HomeToActivity, 0);
        hoemSmartListView = findViewById(R.id.hoemListView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // Published to shared state so code outside this screen can reach the refresh layout.
        BaseUntil.mRefreshLayout = mRefreshLayout;
        hoemSmartListView.setBackground(getResources().getDrawable(R.drawable.list_beijin));
        Wifi_iv = findViewById(R.id.sync_iv);
    }

    @Override
    public void initValue() {
        findViewById(R.id.Hoem).setOnClickListener(this);
        findViewById(R.id.Image).setOnClickListener(this);
        TextView title = findViewById(R.id.TitleText);
        title.setText(getResources().getString(R.string.XLD_ListTitle));

        // The Wi-Fi icon starts hidden even though it gets a click listener below; while hidden it
        // cannot be tapped.
        Wifi_iv.setVisibility(View.INVISIBLE);
        Wifi_iv.setImageDrawable(getResources().getDrawable(R.drawable.smart_link_wifi));
        ToolUtli.getDialog_List(SmartLinkListActivity.this, WhichDevice);

        Wifi_iv.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // Opens the colour editor for the tapped entry and remembers its index; the result comes
        // back through the COLORREQUEST_CODE branch of onActivityResult.
        editButtonClickListener = new SmartLinkListAdapter.onEditButtonClickListener() {
            @Override
            public void EditButtonClick(SmartLinkClass slc, int pos) {
                position = pos;
                Intent intent = new Intent(SmartLinkListActivity.this, ColorWheelActivity.class);
                intent.putExtra("activity", TAG);
                intent.putExtra("Items", slc);
                intent.putExtra("position", pos);
                startActivityForResult(intent, COLORREQUEST_CODE);
            }
        };
        // The handler must exist before readLocalData runs, because every path through
        // readLocalData ends by sending 0x57 to it.
        initHandler();
        LogUtils.i("--数据测试------------->initView");
        // Builds the adapter on its first call; setOnItemClickListener below depends on slAdapter
        // already existing.
        adapterNotifyDataSetChanged();
        readLocalData();

        // 开启服务器的云端控制功能，卡勒才显示
        if (BaseUntil.All_DEVICE && (MyApplication.getFirstpws())) {
            mRefreshLayout.setEnableRefresh(true);//启用刷新
        } else {
            mRefreshLayout.setEnableRefresh(false);//禁用刷新
        }
        // 刷新监听。
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新
                readLocalData();
            }
        });
        // 点击进入之前
        slAdapter.setOnItemClickListener(new SmartLinkListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position1) {
                // Only entries whose update flag is set can be opened. A 0x02 search hit sets that
                // flag, and the countdown or onStop clears it.
                SmartLinkClass slc = BaseUntil.SlHoemLists.get(position1);
                if (slc.isUpdate() != false) {
                    // The product code must pass ToolUtli.isAbroad; otherwise a dialog is shown
                    // instead of opening the device screen.
                    if (ToolUtli.isAbroad(slc.getChanpingCode())) {
                        Intent intent = new Intent(SmartLinkListActivity.this, SmartLinkListMainActivity.class);
                        intent.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                        intent.putExtra("Itme", slc);
                        startActivity(intent);
                        // Stops the periodic sending before the next screen takes over.
                        sendTimerUtils.stopSend();
                    } else {
                        ToolUtli.isAbroadDialog(SmartLinkListActivity.this);
                    }
                } else {
                    ToastUtils.showToast(SmartLinkListActivity.this, getResources().getString(R.string.No_access_to_data), Toast.LENGTH_LONG);
                }

            }
        });
    }

    /**
     * Reloads the shared list from the local store and, when allowed, merges the cloud copy into
     * it. It always finishes by sending 0x57, either directly or from the cloud callback.
     */
    private void readLocalData() {
        MySqlHelper();
        List<AllDeviceBean> strings = CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("XLD"));
        Gson mGson = new Gson();
        // With no stored rows the shared list is not cleared, so whatever it already held stays on
        // screen.
        if (strings.size() > 0) {
            BaseUntil.SlHoemLists.clear();
            for (int i = 0; i < strings.size(); i++) {
                AllDeviceBean allDeviceBean = strings.get(i);
                SmartLinkClass timer = mGson.fromJson(allDeviceBean.getDevice_list_String(), new TypeToken<SmartLinkClass>() {
                }.getType());
                BaseUntil.SlHoemLists.add(timer);
            }
        }
        LogUtils.i("--------readLocalData------------>" + BaseUntil.SlHoemLists.toString());
        // 同步数据
        try {
            // The cloud merge needs both flags and a working network. Otherwise 0x57 is sent at
            // once so a pull-to-refresh still stops.
            if (BaseUntil.All_DEVICE && (MyApplication.getFirstpws()) && ToolUtli.isNetworkAvailable(this)) {
                LCQuery<LCUser> accountQuery = new LCQuery<>("_User");
                accountQuery.whereEqualTo("username", MyApplication.getUser_2());
                accountQuery.findInBackground().subscribe(new Observer<List<LCUser>>() {
                    public void onSubscribe(Disposable disposable) {
                    }

                    public void onNext(List<LCUser> user) {
                        String xldString = user.get(0).getString("xld_data");
                        // A missing or null field becomes "" and skips the merge, but the redraw
                        // and 0x57 below still happen.
                        if (TextUtils.isEmpty(xldString)) xldString = "";
                        if (!xldString.equals("")) {
                            Type sleListType = new TypeToken<List<LEDINTData>>() {
                            }.getType();
                            List<LEDINTData> led_IntData = mGson.fromJson(xldString, sleListType);
                            // Walks the cloud list backwards so that removing index i never shifts
                            // entries not yet visited. For example, with 3 entries, removing index
                            // 2 leaves indices 1 and 0 where they were.
                            for (int i = led_IntData.size() - 1; i >= 0; i--) {
                                if (BaseUntil.SlHoemLists.size() == 0) {
                                } else {
                                    // Cloud and local entries are matched by comparing the
                                    // getStringTOSub(name, 1) results of their names. A matched
                                    // cloud entry updates the local name and colour and is then
                                    // removed, so only cloud-only devices remain for the next
                                    // loop.
                                    String addName = ToolUtli.getStringTOSub(led_IntData.get(i).getYBProductName_SaveKey(), 1);
                                    boolean matched = false;
                                    for (int j = 0; j < BaseUntil.SlHoemLists.size(); j++) {
                                        if (ToolUtli.getStringTOSub(BaseUntil.SlHoemLists.get(j).getFacilityName(), 1).equals(addName)) {
                                            BaseUntil.SlHoemLists.get(j).setChangeName(led_IntData.get(i).getYBProductName_SaveKey());
                                            // A colour of "0" or "" is stored as "0". Anything
                                            // else goes through Color.parseColor and is stored as
                                            // a decimal string, so "#FF0000" becomes "-65536".
                                            if (led_IntData.get(i).getYBControlColor_SaveKey().equals("0") || led_IntData.get(i).getYBControlColor_SaveKey().equals("")) {
                                                BaseUntil.SlHoemLists.get(j).setColor("0");
                                            } else {
                                                BaseUntil.SlHoemLists.get(j).setColor(Color.parseColor(led_IntData.get(i).getYBControlColor_SaveKey()) + "");
                                            }
                                            matched = true;
                                        }
                                    }
                                    if (matched) {
                                        led_IntData.remove(i);
                                    }
                                }
                            }
                            // Each cloud-only device becomes a new local entry that is unavailable
                            // (count -1, update false) until a search sees it. It is also written
                            // to the local store in the same format the readLocalData loop
                            // decodes.
                            for (int i = 0; i < led_IntData.size(); i++) {
                                SmartLinkClass smartLinkClass = new SmartLinkClass();
                                smartLinkClass.setFacilityName(led_IntData.get(i).getYBProductName_SaveKey());
                                smartLinkClass.setChangeName(led_IntData.get(i).getYBProductName_SaveKey());
                                // A 7-character product type gets a leading zero, so "1234567"
                                // becomes "01234567"; other lengths are kept as they are.
                                if (led_IntData.get(i).getYBProducrType_SaveKey().length() == 7) {
                                    smartLinkClass.setChanpingCode("0" + led_IntData.get(i).getYBProducrType_SaveKey());
                                } else {
                                    smartLinkClass.setChanpingCode(led_IntData.get(i).getYBProducrType_SaveKey());
                                }
                                if (led_IntData.get(i).getYBControlColor_SaveKey().equals("0") || led_IntData.get(i).getYBControlColor_SaveKey().equals("")) {
                                    smartLinkClass.setColor("0");
                                } else {
                                    smartLinkClass.setColor(Color.parseColor(led_IntData.get(i).getYBControlColor_SaveKey()) + "");
                                }
                                smartLinkClass.setCount(-1);
                                smartLinkClass.setUpdate(false);
                                BaseUntil.SlHoemLists.add(smartLinkClass);
                                Gson mGson = new Gson();
                                String itemsStr = mGson.toJson(smartLinkClass);
                                AllDeviceBean allDeviceBean = new AllDeviceBean();
                                allDeviceBean.setDevice_name_id(ToolUtli.getStringTOSub(smartLinkClass.getFacilityName(), 1));
                                allDeviceBean.setDevice_list_type("XLD");
                                allDeviceBean.setDevice_list_String(itemsStr);
                                MySqlHelper();
                                MyOperation.add(mGson.toJson(allDeviceBean));
                            }
                            if (led_IntData != null) {
                                led_IntData.clear();
                            }
                        }
                        LogUtils.i("--数据测试------------->readLocalData");
                        adapterNotifyDataSetChanged();
                        SmartLinkListHandler.sendEmptyMessage(0x57);
                    }

                    public void onError(Throwable throwable) {
                        // A failed cloud query still ends the refresh and redraws the local data.
                        SmartLinkListHandler.sendEmptyMessage(0x57);
                    }

                    public void onComplete() {
                    }
                });
            } else {
                SmartLinkListHandler.sendEmptyMessage(0x57);
            }
        } catch (Exception e) {
            // Any exception while starting the sync also sends 0x57, so the refresh indicator
            // never stays spinning.
            SmartLinkListHandler.sendEmptyMessage(0x57);
        }
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        SmartLinkListHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Only 0x02 uses the payload; the timer's 0x59 messages carry no object, so obj is
                // null for them.
                byte[] arrayBytes = (byte[]) msg.obj;
                // Only the low 8 bits of msg.what select the case.
                switch (msg.what & 0xff) {
                    case 0x02:
                        // 0x02 with a payload copies each search hit onto the local entry with the
                        // same getStringTOSub key and marks it available. If either list is empty
                        // it returns with no redraw. A null payload skips the merge but still
                        // redraws and clears the search list.
                        if (arrayBytes != null) {
                            if (BaseUntil.SEARCH_DEVICES_LIST != null && BaseUntil.SEARCH_DEVICES_LIST.size() != 0) {
                                if (BaseUntil.SlHoemLists != null && BaseUntil.SlHoemLists.size() != 0) {
                                    List<Search_Device_Modle> tempList = BaseUntil.SEARCH_DEVICES_LIST;
                                    for (int i = 0; i < tempList.size(); i++) {
                                        Search_Device_Modle sdm = tempList.get(i);
                                        for (int j = 0; j < BaseUntil.SlHoemLists.size(); j++) {
                                            SmartLinkClass slc = BaseUntil.SlHoemLists.get(j);
                                            String housStr = ToolUtli.getStringTOSub(sdm.getDevice_name(), 1);
                                            String slcStr = ToolUtli.getStringTOSub(slc.getFacilityName(), 1);
                                            if (housStr.equals(slcStr)) {
                                                slc.setFacilityName(sdm.getDevice_name());
                                                slc.setChanpingCode(sdm.getDevice_type());
                                                slc.setAddress(sdm.getDevice_IP());
                                                slc.setSoftwareVersions(sdm.getDevice_version());
                                                slc.setFacilityWifiState(sdm.getDevice_status());
                                                slc.setPortNumber(sdm.getLed_device_passageway());
                                                // Gives a found device about 40 seconds of
                                                // availability: each 0x59 tick subtracts 1, and at 0
                                                // the entry is marked unavailable.
                                                slc.setCount(40);
                                                slc.setUpdate(true);
                                            }
                                        }
                                    }
                                    // tempList is the same object as
                                    // BaseUntil.SEARCH_DEVICES_LIST, so clearing it consumes the
                                    // search results.
                                    tempList.clear();
                                } else {
                                    return;
                                }
                            } else {
                                return;
                            }
                        }
                        LogUtils.i("--数据测试------------->0x02");
                        adapterNotifyDataSetChanged();
                        BaseUntil.SEARCH_DEVICES_LIST.clear();
                        break;
                    case 0x57:
                        mRefreshLayout.finishRefresh();
                        LogUtils.i("--数据测试------------->0x57");
                        adapterNotifyDataSetChanged();
                        break;
                    case 0x58:
                        readLocalData();
                        break;
                    case 0x59:
                        // Countdown tick, once a second. Counts of -1 or more drop by one, so 40
                        // reaches 0 after 40 ticks and is then reset to -1 with update false. On
                        // the next tick -1 becomes -2, and -2 no longer changes.
                        for (int i = 0; i < BaseUntil.SlHoemLists.size(); i++) {
                            SmartLinkClass slc = BaseUntil.SlHoemLists.get(i);
                            long num = slc.getCount();
                            if (num >= -1) {
                                num -= 1;
                                LogUtils.i(TAG + "一直在减名称=" + slc.getFacilityName() + "次数=" + slc.getCount());
                            }
                            slc.setCount(num);
                            if (slc.getCount() == 0) {
                                slc.setUpdate(false);
                                slc.setCount(-1);
                            }
                        }
                        LogUtils.i("--数据测试------------->0x59");
                        adapterNotifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        };
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as the current activity and as the network listener, so a lost
        // connection reaches noNetwork.
        BaseUntil.CURRENT_ACTIVITY = "SmartLinkListActivity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;
        // Allows adapterNotifyDataSetChanged to act again; while this flag is false the list is
        // never rebuilt or redrawn.
        BaseUntil.RecycleViewTouchState = true;
        BaseUntil.reciver.setmListener(this);
        // 开启接收数据的线程，
        sendTimerUtils.receiveMesageList();
        SendSmartLinkXorByte.sendSelectDateCmd();
        // 定时发送0x59消息
        sendtimer = new Timer();
        // Posts 0x59 from the timer thread; the handler then runs the countdown on the thread it
        // was created on.
        sendtask = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 0x59;
                SmartLinkListHandler.sendMessage(message);// 发送消息
            }
        };
        // 定时发送消息
        sendtimer.schedule(sendtask, 1500, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends any pending refresh, stops the sending and cancels the timer, so no countdown ticks
        // arrive while paused.
        mRefreshLayout.finishRefresh();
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

    @Override
    protected void onStop() {
        super.onStop();
        // Marks every device unavailable when the screen is hidden, so after returning each one
        // must be found again by a 0x02 search.
        if (!BaseUntil.SlHoemLists.isEmpty()) {
            for (int i = 0; i < BaseUntil.SlHoemLists.size(); i++) {
                SmartLinkClass sLC = BaseUntil.SlHoemLists.get(i);
                sLC.setCount(-1);
                sLC.setUpdate(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the timer cleanup in case onPause left a timer behind.
        if (sendtimer != null) {
            sendtimer.cancel();
            sendtimer = null;
        }
        if (sendtask != null) {
            sendtask.cancel();
            sendtask = null;
        }
    }

    private void adapterNotifyDataSetChanged() {
        // Returns without doing anything while RecycleViewTouchState is false.
        if (!BaseUntil.RecycleViewTouchState) return;
        // 刷新UI
        if (slAdapter == null) {
            slAdapter = new SmartLinkListAdapter(this, WhichDevice);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            hoemSmartListView.setLayoutManager(layoutManager);
            hoemSmartListView.setAdapter(slAdapter);
            slAdapter.setmListener(editButtonClickListener);
            if (BaseUntil.RecycleViewState) {
                // 监听事件  监听长按
                NewItemTouchHelper<SmartLinkClass> yourTouchHelper = new NewItemTouchHelper<>(this, slAdapter, BaseUntil.SlHoemLists);
                yourTouchHelper.setItemTouchMoveListener(new ItemTouchMoveListener() {
                    @Override
                    public boolean onItemMove(int fromPosition, int toPosition) {
                        LogUtils.i("------------NewItemTouchHelper-------------------->" + "完事");
                        // When a drag changes position, each entry's index in the shared list is
                        // written as its stored order for type "XLD". readLocalData then reloads
                        // the list in that order.
                        if (fromPosition != toPosition) {
                            for (int i = 0; i < BaseUntil.SlHoemLists.size(); i++) {
                                MySqlHelper();
                                MyOperation.UpdateDeviceOrder("XLD", ToolUtli.getStringTOSub(BaseUntil.SlHoemLists.get(i).getFacilityName(), 1), i);
                            }
                            readLocalData();
                        }
                        return false;
                    }
                });
                // 绑定拖拽事件
                ItemTouchHelper touchHelper = new ItemTouchHelper(yourTouchHelper);
                touchHelper.attachToRecyclerView(hoemSmartListView);
            }
        } else {
            slAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A device returned from SearchActivity is added as unavailable and saved locally. The
        // whole list is then uploaded to the cloud, and the list is reloaded.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == SearchActivity.RESULT_CODE && data != null) {
                SmartLinkClass slc = (SmartLinkClass) data.getSerializableExtra("Items");
                slc.setUpdate(false);
                slc.setCount(-1);
                BaseUntil.SlHoemLists.add(slc);
                Gson mGson = new Gson();
                String itemsStr = mGson.toJson(slc);
                AllDeviceBean allDeviceBean = new AllDeviceBean();
                allDeviceBean.setDevice_name_id(ToolUtli.getStringTOSub(slc.getFacilityName(), 1));
                allDeviceBean.setDevice_list_type("XLD");
                allDeviceBean.setDevice_list_String(itemsStr);
                MySqlHelper();
                MyOperation.add(mGson.toJson(allDeviceBean));
                // 上传数据至服务器
                LCObject studentObject = LCObject.createWithoutData("_User", MyApplication.getObjectId());
                studentObject.put("xld_data", ToolUtli.getListToString(WhichDevice));
                studentObject.saveInBackground().subscribe(new Observer<LCObject>() {
                    public void onSubscribe(Disposable disposable) {
                    }

                    public void onNext(LCObject student) {
                    }

                    public void onError(Throwable throwable) {
                    }

                    public void onComplete() {
                    }
                });
                readLocalData();
            }
        } else if (requestCode == COLORREQUEST_CODE && resultCode == ColorWheelActivity.RESULT_CODE && data != null) {
            // Puts the edited item back at the remembered index; a null extra leaves the old entry
            // in place. The list is still redrawn and uploaded either way.
            SmartLinkClass items = (SmartLinkClass) data.getSerializableExtra("SlItems");
            if (items != null) {
                BaseUntil.SlHoemLists.remove(position);
                BaseUntil.SlHoemLists.add(position, items);
            }
            LogUtils.i("--数据测试------------->ColorWheelActivity.RESULT_CODE");
            adapterNotifyDataSetChanged();

            // 上传数据
            LCObject studentObject = LCObject.createWithoutData("_User", MyApplication.getObjectId());
            studentObject.put("xld_data", ToolUtli.getListToString(WhichDevice));
            studentObject.saveInBackground().subscribe(new Observer<LCObject>() {
                public void onSubscribe(Disposable disposable) {
                }

                public void onNext(LCObject student) {
                }

                public void onError(Throwable throwable) {
                }

                public void onComplete() {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Hoem closes the screen, Image opens the search screen for a result, and sync_iv opens
        // the Wi-Fi screen.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.Hoem:
                finish();
                break;
            case R.id.Image:
                intent.setClass(SmartLinkListActivity.this, SearchActivity.class);
                intent.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                // The chosen device comes back in the REQUEST_CODE branch of onActivityResult.
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.sync_iv:
                intent.setClass(SmartLinkListActivity.this, WiFiHomeActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /***
     *  以下是广播
     * */
    @Override
    public void haveNetwork(int netWorkState, String WifiName) {

    }

    @Override
    public void noNetwork() {
        // Losing the network closes this screen; haveNetwork leaves it open and does nothing.
        finish();
    }
}
