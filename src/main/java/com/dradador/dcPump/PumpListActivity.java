/*
 * Shows the list of devices stored under type "SSB" and keeps their online state current. initView
 * builds the adapter and calls readLocalData. readLocalData rebuilds the shared
 * BaseUntil.DcPumpHoemList from the local database and may merge in the "ssb_data" field of the
 * signed-in LeanCloud user; it then posts 0x57 to PumpListHandler to redraw. While resumed, a
 * one-second timer posts 0x59, which counts each device down toward offline; a 0x02 message
 * matches BaseUntil.SEARCH_DEVICES_LIST against the list and marks matches online. Results from
 * the search, detail and colour screens update the list, the database and the cloud copy.
 */
package com.dradador.dcPump;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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
import com.dradador.ZetlightMainActivity;
import com.dradador.aquarium.ColorWheelActivity;
import com.dradador.base.BaseActivity;
import com.dradador.dcPump.adapter.PumpListAdapter;
import com.dradador.dcPump.entiny.UpWaterBen;
import com.dradador.entiny.AllDeviceBean;
import com.dradador.entiny.Search_Device_Modle;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.led.entiny.LEDINTData;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.view.ItemTouchMoveListener;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.view.NewItemTouchHelper;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.Popup.Error_Popup;
import com.dradador.view.Popup.view.BaseDialogWindow;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PumpListActivity extends BaseActivity implements View.OnClickListener , NetworkToolsBroadCastReciver.MonitoringNetwork {

    private RecyclerView hoemPumpListView;
    private PumpListAdapter pumpListAdapter;
    /**
     * Request code for ColorWheelActivity, started from the edit button; its result replaces the
     * list entry at the index saved in position.
     */
    private static final int COLORREQUEST_CODE = 3;
    private static final String TAG = "PumpListActivity";
    private SmartRefreshLayout mRefreshLayout;
    /**
     * onActivityResult checks this code; a matching result replaces every list entry whose
     * facility name equals that of the returned item.
     */
    private static final int REQUEST_MAIN_CODE =2;
    private PumpListAdapter.onEditButtonClickListener editbuttonclick;
    private Timer sendtimer;
    private TimerTask sendtask;
    /**
     * Index of the row whose edit button was last tapped, so the colour screen's result can
     * replace that same entry.
     */
    private int position;
    /**
     * Device kind taken from the BaseUntil.HomeToActivity extra (0 if absent), passed on to the
     * adapter, to child screens and to ToolUtli.getListToString when the cloud copy is built.
     */
    private int WhichDevice;
    public static final int REQUEST_CODE = 1;
    /**
     * Static so that timer threads, the LeanCloud callback and other classes can post to it;
     * init_handler replaces it each time the activity initialises.
     */
    public static Handler PumpListHandler;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_list;
    }

    @Override
    public void initValue() {
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        WhichDevice =  getIntent().getIntExtra(BaseUntil.HomeToActivity, 0);
        // readLocalData always ends by posting to PumpListHandler, so the handler has to exist
        // before initView triggers the first load.
        init_handler();
        ToolUtli.getDialog_List(this,WhichDevice);
    }

    @Override
    public void initView() {
        findViewById(R.id.Image).setOnClickListener(this);
        hoemPumpListView = findViewById(R.id.hoemListView);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Shared through a static so that code outside this activity can reach the same refresh
        // layout.
        BaseUntil.mRefreshLayout =mRefreshLayout;
        hoemPumpListView.setBackground(getResources().getDrawable( R.drawable.ssb_listbackground));
        findViewById(R.id.Hoem).setOnClickListener(this);
        ((TextView)findViewById(R.id.TitleText)).setText(R.string.Upper_water_pump);
        // Assigned before the first adapterNotifyDataSetChanged call, because that call hands this
        // listener to the newly built adapter; a null here would leave the edit buttons without a
        // listener.
        editbuttonclick = new PumpListAdapter.onEditButtonClickListener() {
            @Override
            public void EditButtonClick(UpWaterBen upWaterBen, int position) {
                PumpListActivity.this.position = position;
                Intent intent = new Intent(PumpListActivity.this, ColorWheelActivity.class);
                intent.putExtra("activity", "PumpListActivity");
                intent.putExtra("Items", upWaterBen);
                intent.putExtra("position", position);
                startActivityForResult(intent, COLORREQUEST_CODE);
            }
        };
        // On this first call, when BaseUntil.RecycleViewTouchState is set, the adapter is created
        // and attached; the click listener registered below is set on that adapter.
        adapterNotifyDataSetChanged();
        readLocalData();
        //是否可以云端同步
        if (BaseUntil.All_DEVICE&&  MyApplication.getFirstpws()) {
            mRefreshLayout.setEnableRefresh(true);
        } else {
            mRefreshLayout.setEnableRefresh(false);
        }
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // readLocalData ends with a 0x57 message, and its handler calls finishRefresh, so
                // the spinner stops on success, on failure and when no cloud query is made.
                readLocalData();
            }
        });
        pumpListAdapter.setOnItemClickListener(new PumpListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                UpWaterBen upWaterBen = BaseUntil.DcPumpHoemList.get(pos);
                // isIsUpdate is true only after a 0x02 search match and for up to 40 timer ticks
                // afterwards; until then the row only shows a toast.
                if (upWaterBen.isIsUpdate()) {
                    // Even an online device opens PumpMainActivity only when ToolUtli.isAbroad
                    // accepts its product code; otherwise ToolUtli.isAbroadDialog is shown
                    // instead.
                    if (ToolUtli.isAbroad(upWaterBen.getChanpingCode())) {
                        LogUtils.i("PumpListActivity----------onStop-----------获取到数据------------>" + upWaterBen.isIsUpdate());
                        Intent intent = new Intent(PumpListActivity.this, PumpMainActivity.class);
                        intent.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                        intent.putExtra("Itme", upWaterBen);
                        startActivity(intent);
                        BaseMethods.removetimer();
                    } else {
                        ToolUtli.isAbroadDialog(PumpListActivity.this);
                    }
                } else {
                    ToastUtils.showToast(PumpListActivity.this, PumpListActivity.this.getResources().getString(R.string.No_access_to_data), Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * Rebuilds DcPumpHoemList from the database, resets every entry to offline, and optionally
     * merges the cloud copy before posting 0x57. Database rows whose device_list_String holds
     * UpWaterBen JSON are the local source. Cloud entries whose key matches a local name update
     * that entry's display name and colour. Cloud entries with no local match are appended and
     * also written to the database.
     */
    private void readLocalData() {
        MySqlHelper();
        List<AllDeviceBean> deviceList = CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("SSB"));
        Gson gson = new Gson();
        Type itemType = new TypeToken<UpWaterBen>(){}.getType();
        // The list is cleared only when the database returns rows; with an empty table, whatever
        // entries DcPumpHoemList already holds are kept.
        if (deviceList.size() > 0) {
            BaseUntil.DcPumpHoemList.clear();
            for (int i = 0; i < deviceList.size(); i++) {
                AllDeviceBean data = deviceList.get(i);
                UpWaterBen upWaterBen = gson.fromJson(data.getDevice_list_String(), itemType);
                BaseUntil.DcPumpHoemList.add(upWaterBen);
            }
        }

        // After a reload every device shows offline (count -1, isUpdate false) until a new search
        // reply matches it in the 0x02 handler.
        if (!BaseUntil.DcPumpHoemList.isEmpty()) {
            for (int i = 0; i < BaseUntil.DcPumpHoemList.size(); i++) {
                UpWaterBen upWaterBen = BaseUntil.DcPumpHoemList.get(i);
                upWaterBen.setCount(-1);
                upWaterBen.setIsUpdate(false);
            }
        }
        try {
            // The cloud merge runs only when cloud sync is enabled, MyApplication.getFirstpws()
            // holds and a network is available; otherwise the list is redrawn from local data
            // alone.
            if (BaseUntil.All_DEVICE && MyApplication.getFirstpws()&&ToolUtli.isNetworkAvailable(this)) {
                LCQuery<LCUser> leanCloudquery = new LCQuery<>("_User");
                // Looks up the _User record by the stored user name; onNext reads only the first
                // result.
                leanCloudquery.whereEqualTo("username", MyApplication.getUser_2());
                leanCloudquery.findInBackground().subscribe(new Observer<List<LCUser>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<LCUser> user) {
                        //获取数据
                        LCUser local_user = user.get(0);
                        String getdata = local_user.getString("ssb_data");
                        if (TextUtils.isEmpty(getdata))
                            getdata = "";
                        if (!getdata.equals("")) {
                            Type type = new TypeToken<List<LEDINTData>>() {
                            }.getType();
                            List<LEDINTData> getList = gson.fromJson(getdata, type);
                            // Walks the cloud list backwards so that getList.remove(i) after a
                            // match never shifts an entry that has not been visited yet. Only
                            // unmatched cloud entries remain for the loop below.
                            for (int i = getList.size() - 1; i >= 0; i--) {
                                if (BaseUntil.DcPumpHoemList.size() != 0) {
                                    String zet_code = getList.get(i).getYBProductName_SaveKey();
                                    String get_sub_zet_code = ToolUtli.getStringTOSub(zet_code, 1);
                                    for (int j = 0; j < BaseUntil.DcPumpHoemList.size(); j++) {
                                        String devicename = BaseUntil.DcPumpHoemList.get(j).getFacilityName();
                                        String device_sub_name = ToolUtli.getStringTOSub(devicename, 1);
                                        // Both sides are compared through
                                        // ToolUtli.getStringTOSub(name, 1), the same key used for
                                        // the database's device_name_id, so names that differ
                                        // outside that key still pair up.
                                        if (device_sub_name.equals(get_sub_zet_code)) {
                                            BaseUntil.DcPumpHoemList.get(j).setChangeName(getList.get(i).getYBProductName_SaveKey());
                                            // A stored colour of "0" or "" becomes "0". Any other
                                            // value goes through Color.parseColor and is kept as a
                                            // decimal string; for example "#FF0000" parses to
                                            // 0xFFFF0000 and is stored as "-65536".
                                            if (!getList.get(i).getYBControlColor_SaveKey().equals("0") &&
                                                    !getList.get(i).getYBControlColor_SaveKey().equals("")) {
                                                BaseUntil.DcPumpHoemList.get(j).setColor("" + Color.parseColor("" + getList.get(i).getYBControlColor_SaveKey()));
                                            } else {
                                                BaseUntil.DcPumpHoemList.get(j).setColor("0");
                                            }
                                            getList.remove(i);
                                            // Stops at the first local match, so one cloud entry
                                            // updates at most one device.
                                            break;
                                        }
                                    }
                                }
                            }

                            //云端有而本地没有的设备，添加到列表和本地数据库
                            for (int i = 0; i < getList.size(); i++) {
                                UpWaterBen upWaterBen = new UpWaterBen();
                                upWaterBen.setFacilityName((getList.get(i).getYBProductName_SaveKey()));
                                upWaterBen.setChangeName(getList.get(i).getYBProductName_SaveKey());
                                upWaterBen.setChanpingCode(
                                        getList.get(i).getYBProducrType_SaveKey().length() == 7 ? "0" + getList.get(i).getYBProducrType_SaveKey() : getList.get(i).getYBProducrType_SaveKey());
                                if (!getList.get(i).getYBControlColor_SaveKey().equals("0") &&
                                        !getList.get(i).getYBControlColor_SaveKey().equals("")) {
                                    upWaterBen.setColor("" + Color.parseColor("" + getList.get(i).getYBControlColor_SaveKey()));
                                } else {
                                    upWaterBen.setColor("0");
                                }
                                //默认状态
                                upWaterBen.setCount(-1);
                                upWaterBen.setIsUpdate(false);
                                BaseUntil.DcPumpHoemList.add(upWaterBen);
                                Gson gson = new Gson();
                                String upwater = gson.toJson(upWaterBen);
                                AllDeviceBean allxin = new AllDeviceBean();
                                // The row is keyed by the same getStringTOSub(name, 1) key used
                                // for matching, with type "SSB", so the next readLocalData loads
                                // it back from the database.
                                allxin.setDevice_name_id(ToolUtli.getStringTOSub(upWaterBen.getFacilityName(), 1));
                                allxin.setDevice_list_type("SSB");
                                allxin.setDevice_list_String(upwater);
                                MySqlHelper();
                                MyOperation.add(gson.toJson(allxin));
                            }
                            if (getList != null) {
                                getList.clear();
                            }
                        }
                        // Posted on every path (cloud success, cloud error, no cloud query, and an
                        // exception while starting the query), so the list is always redrawn and
                        // the refresh spinner always stops. The callback may run off the main
                        // thread, and the handler moves the UI work onto its own looper.
                        PumpListHandler.sendEmptyMessage(0x57);
                    }
                    @Override
                    public void onError(Throwable t) {
                        PumpListHandler.sendEmptyMessage(0x57);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            } else {
                PumpListHandler.sendEmptyMessage(0x57);
            }
        } catch (Exception e) {
            PumpListHandler.sendEmptyMessage(0x57);
        }
    }

    /**
     * Does nothing while BaseUntil.RecycleViewTouchState is false; onResume sets it to true. The
     * first allowed call creates the adapter, the vertical layout manager and, if
     * BaseUntil.RecycleViewState is set, drag-to-reorder support. Every later call only notifies
     * the adapter that the shared list changed.
     */
    private void adapterNotifyDataSetChanged() {
        if (!BaseUntil.RecycleViewTouchState) {
            return;
        }
        if (pumpListAdapter == null) {
            pumpListAdapter = new PumpListAdapter(PumpListActivity.this, WhichDevice);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            hoemPumpListView.setLayoutManager(layoutManager);
            hoemPumpListView.setAdapter(pumpListAdapter);
            pumpListAdapter.setmListener(editbuttonclick);
            if (BaseUntil.RecycleViewState) {
                // The touch helper receives the same shared DcPumpHoemList that the adapter
                // displays, so a drag acts directly on the list that this class saves from.
                NewItemTouchHelper<UpWaterBen> listener = new NewItemTouchHelper(this, pumpListAdapter, BaseUntil.DcPumpHoemList);
                //设置监听,完成长按拖动功能
                listener.setItemTouchMoveListener(new ItemTouchMoveListener() {
                    @Override
                    public boolean onItemMove(int fromPosition, int toPosition) {
                        // Once an item has moved, each entry's current index in DcPumpHoemList is
                        // saved as its stored order under its name key. readLocalData then reloads
                        // in that order and resets online flags.
                        if (fromPosition != toPosition) {
                            //更换数据源中的数据Item的位置
                            for (int i = 0; i < BaseUntil.DcPumpHoemList.size(); i++) {
                                String sub_name = BaseUntil.DcPumpHoemList.get(i).getFacilityName();
                                String changesub_name = ToolUtli.getStringTOSub(sub_name, 1);
                                MySqlHelper();
                                MyOperation.UpdateDeviceOrder("SSB", changesub_name, i );
                            }
                            readLocalData();
                        }
                        // Always returns false to the touch helper, whatever the positions.
                        return false;
                    }
                });
                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(listener);
                itemTouchHelper.attachToRecyclerView(hoemPumpListView);
            }
        } else {
            pumpListAdapter.notifyDataSetChanged();
        }
    }

    private void init_handler() {
        // Created with the no-argument constructor, so it is bound to the looper of the thread
        // that calls init_handler and runs every handled message there.
        PumpListHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Cast for every message; 0x57, 0x58 and 0x59 are sent without an obj, so byte_msg
                // is null for them and only the 0x02 branch reads it.
                byte[] byte_msg = (byte[]) msg.obj;
                // Only the low byte of what is compared, so for example 0x159 would be treated as
                // 0x59.
                switch (msg.what & 0xff) {
                    case 0x57:
                        mRefreshLayout.finishRefresh();
                        adapterNotifyDataSetChanged();
                        break;
                    case 0x58:
                        readLocalData();
                        break;
                    // Runs once per second from the onResume timer. A matched device starts at 40
                    // and reaches 0 after 40 ticks, about 40 seconds without a new search reply;
                    // it is then marked offline and reset to -1. On the next tick -1 becomes -2
                    // and stays there, because -2 fails the >= -1 test, so an offline entry never
                    // reaches 0 again.
                    case 0x59:
                        //在线状态
                        for (int i = 0; i < BaseUntil.DcPumpHoemList.size(); i++) {
                            UpWaterBen upWaterBen = BaseUntil.DcPumpHoemList.get(i);
                            long count = upWaterBen.getCount();
                            if (count >= -1) {
                                count -= 1;
                                Log.i(TAG, "一直在减名称=" + upWaterBen.getFacilityName() + "次数=" + upWaterBen.getCount());
                            }
                            upWaterBen.setCount(count);
                            if (upWaterBen.getCount() == 0) {
                                upWaterBen.setIsUpdate(false);
                                upWaterBen.setCount(-1);
                            }
                        }
                        adapterNotifyDataSetChanged();
                        break;
                    // Handles a search reply: each entry in BaseUntil.SEARCH_DEVICES_LIST whose
                    // name key matches a list device copies its type, full name, IP, version and
                    // Wi-Fi status into that device and starts its 40-tick online countdown. No
                    // redraw happens here; the next 0x59 tick, at most one second later, notifies
                    // the adapter.
                    case 0x02:
                        LogUtils.i("PumpListActivity----------json-----------获取到数据------------>");
                        if (byte_msg != null) {
                            // The early returns skip the clear at the end of this branch, so
                            // search results stay in the shared list when this list is empty.
                            if (BaseUntil.SEARCH_DEVICES_LIST == null || BaseUntil.SEARCH_DEVICES_LIST.size() == 0) {
                                //空
                                return;
                            } else {
                                if (BaseUntil.DcPumpHoemList == null || BaseUntil.DcPumpHoemList.size() == 0) {
                                    //空
                                    return;
                                } else {
                                    List<Search_Device_Modle> getList = BaseUntil.SEARCH_DEVICES_LIST;

                                    for (int i = 0; i < getList.size(); i++) {
                                        Search_Device_Modle item = getList.get(i);
                                        for (int j = 0; j < BaseUntil.DcPumpHoemList.size(); j++) {
                                            UpWaterBen xuanzhongshu = BaseUntil.DcPumpHoemList.get(j);
                                            String sdm_id = item.getDevice_name();
                                            String sub_sdm_id = ToolUtli.getStringTOSub(sdm_id, 1);
                                            String wme_id = xuanzhongshu.getFacilityName();
                                            String sub_wme_id = ToolUtli.getStringTOSub(wme_id, 1);

                                            if (sub_sdm_id.equals(sub_wme_id)) {
                                                LogUtils.i("--------------WaveListHandler-------->有检索数据存在+sdm_id:" + sub_sdm_id);
                                                LogUtils.i("--------------WaveListHandler-------->有检索数据存在+wme_id:" + sub_wme_id);

                                                xuanzhongshu.setChanpingCode(item.getDevice_type());
                                                LogUtils.i("------------更换的名称---------1------->" + xuanzhongshu.getFacilityName());
                                                xuanzhongshu.setFacilityName(item.getDevice_name());
                                                LogUtils.i("------------更换的名称---------2------->" + xuanzhongshu.getFacilityName());
                                                xuanzhongshu.setChanpingCode(item.getDevice_type());
                                                xuanzhongshu.setAddress(item.getDevice_IP());
                                                xuanzhongshu.setSoftwareVersions(item.getDevice_version());
                                                xuanzhongshu.setFacilityWifiState(item.getDevice_status());
                                                xuanzhongshu.setCount(40);
                                                xuanzhongshu.setIsUpdate(true);
                                            }
                                        }
                                    }
                                    // getList is the same object as BaseUntil.SEARCH_DEVICES_LIST,
                                    // so this empties the shared search results; the clear after
                                    // the switch case then repeats it.
                                    getList.clear();
                                }
                            }
                        }
                        BaseUntil.SEARCH_DEVICES_LIST.clear();
                        break;
                }
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a running pull-to-refresh and cancels the one-second status timer, so no 0x59
        // ticks arrive while the screen is paused; onResume creates a new timer and task.
        mRefreshLayout.finishRefresh();
        BaseMethods.removetimer();
      //发送时间的停止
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
        LogUtils.i("-------onStop-------------->onStop");
        // The same cancellation as in onPause; the null checks make a second call harmless,
        // whichever callback runs first.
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
    protected void onResume() {
        super.onResume();
        BaseUntil.CURRENT_ACTIVITY = "PumpListActivity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;
        // Re-enables adapterNotifyDataSetChanged, which returns early while this flag is false.
        BaseUntil.RecycleViewTouchState = true;
        BaseMethods.removetimer();
        if (pumpListAdapter != null) {
            adapterNotifyDataSetChanged();
        }
        // Registers this activity for haveNetwork and noNetwork callbacks from the shared network
        // receiver.
        BaseUntil.reciver.setmListener(this);
        sendtimer = new Timer();
        sendtask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0x59;
                PumpListHandler.sendMessage(message);
            }
        };
        // The first tick fires after 1000 ms and then repeats every 1000 ms, driving the 0x59
        // countdown.
        sendtimer.schedule(sendtask, 1000, 1000);
        // Sends the fixed command to the broadcast address on a separate thread; any exception is
        // only printed, and the screen simply waits for 0x02 replies.
        new Thread() {
            @Override
            public void run() {
                try {
                    BaseMethods.sendsocketdata("EE00060103030002CC", 0, "255.255.255.255");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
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
    public void initBindingID() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Image:
                Intent intent = new Intent(PumpListActivity.this, SearchActivity.class);
                intent.putExtra(BaseUntil.HomeToActivity,WhichDevice);
                // The search screen's result returns under REQUEST_CODE, where a chosen device is
                // added to the list, the database and the cloud copy.
                PumpListActivity.this.startActivityForResult(intent,REQUEST_CODE);
                break;
            case R.id.Hoem:
                PumpListActivity.this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Handles three request codes. A search result appends a new device, saves it locally and
     * pushes the whole list to the cloud. A detail-screen result replaces entries with the same
     * facility name. A colour result replaces the entry at the saved position. Each branch then
     * overwrites the user's "ssb_data" field with ToolUtli.getListToString(WhichDevice).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (resultCode == SearchActivity.RESULT_CODE) {
                if (data != null) {
                    UpWaterBen getFatherUpWaterBen = (UpWaterBen) data.getSerializableExtra("Items");
                    // A newly added device starts offline (count -1, isUpdate false), like every
                    // device after a reload.
                    getFatherUpWaterBen.setIsUpdate(false);
                    getFatherUpWaterBen.setCount(-1);
                    BaseUntil.DcPumpHoemList.add(getFatherUpWaterBen);
                    LogUtils.i("PumpListActivity回调，带来的数据" + getFatherUpWaterBen.toString());

                    Gson gson = new Gson();
                    String upwater = gson.toJson(getFatherUpWaterBen);
                    AllDeviceBean allxin = new AllDeviceBean();
                    allxin.setDevice_name_id(ToolUtli.getStringTOSub(getFatherUpWaterBen.getFacilityName(),1));
                    allxin.setDevice_list_type("SSB");
                    allxin.setDevice_list_String(upwater);
                    MySqlHelper();
                    MyOperation.add(gson.toJson(allxin));
                    // createWithoutData points at the existing _User record by object id, so the
                    // save overwrites only the "ssb_data" field; the observer ignores both success
                    // and failure.
                    LCObject todo = LCObject.createWithoutData("_User", MyApplication.getObjectId());
                    todo.put("ssb_data", ToolUtli.getListToString(WhichDevice));
                    todo.saveInBackground().subscribe(new Observer<LCObject>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                        @Override
                        public void onNext(LCObject todo) {
                        }
                        @Override
                        public void onError(Throwable e) {
                        }
                        @Override
                        public void onComplete() {
                        }
                    });//保存到服务端
                    // The reload rebuilds the list from the database; the appended entry comes
                    // back from the row just written, and every device is reset to offline.
                    readLocalData();
                }
            }
        }else if (requestCode == REQUEST_MAIN_CODE) {
            if (resultCode == PumpMainActivity.RESULT_MAIN_CODE) {
                UpWaterBen upDataUpWaterBen = (UpWaterBen) data.getSerializableExtra("Items");
                for (int i = 0; i < BaseUntil.DcPumpHoemList.size(); i++) {
                    UpWaterBen upWaterBen = BaseUntil.DcPumpHoemList.get(i);
                    // Every entry with an equal facility name is replaced at the same index, and
                    // the adapter is notified after each replacement.
                    if(upDataUpWaterBen.getFacilityName().equals(upWaterBen.getFacilityName())){
                        BaseUntil.DcPumpHoemList.remove(i);
                        BaseUntil.DcPumpHoemList.add(i,upDataUpWaterBen);
                        adapterNotifyDataSetChanged();
                    }
                }
                LCObject todo = LCObject.createWithoutData("_User", MyApplication.getObjectId());
                todo.put("ssb_data", ToolUtli.getListToString(WhichDevice));
                todo.saveInBackground().subscribe(new Observer<LCObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(LCObject todo) {
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onComplete() {
                    }
                });//保存到服务端
                readLocalData();
            }
        } else if (requestCode == COLORREQUEST_CODE) {
            if (resultCode == ColorWheelActivity.RESULT_CODE) {
                if (data != null) {
                    UpWaterBen upDataUpWaterBen = (UpWaterBen) data.getSerializableExtra("UPItems");
                    // Uses the index saved when the edit button was tapped; a list that has
                    // changed size since then can place the update on a different device.
                    BaseUntil.DcPumpHoemList.remove(position);
                    BaseUntil.DcPumpHoemList.add(position, upDataUpWaterBen);
                    adapterNotifyDataSetChanged();

                }
            }
            // Runs for any result code from the colour screen, so the cloud copy is rewritten even
            // when no data came back.
            LCObject todo = LCObject.createWithoutData("_User", MyApplication.getObjectId());
            todo.put("ssb_data", ToolUtli.getListToString(WhichDevice));
            todo.saveInBackground().subscribe(new Observer<LCObject>() {
                @Override
                public void onSubscribe(Disposable d) {
                }
                @Override
                public void onNext(LCObject todo) {
                }
                @Override
                public void onError(Throwable e) {
                }
                @Override
                public void onComplete() {
                }
            });//保存到服务端
        }
    }

    @Override
    public void haveNetwork(int NetWorkType, String WifiSsid) {
        // Takes no action for either an empty or a non-empty SSID.
        if (WifiSsid != null) {
            if (WifiSsid.equals("")){
            } else {
            }
        }
    }
    /**
     * On losing the network, every device is marked offline (count -1, isUpdate false), the list
     * is redrawn if an adapter exists, and the activity finishes.
     */
    @Override
    public void noNetwork() {
        if (!BaseUntil.DcPumpHoemList.isEmpty()  ) {
            for (int i = 0; i <BaseUntil.DcPumpHoemList.size(); i++) {
                UpWaterBen upWaterBen = BaseUntil.DcPumpHoemList.get(i);
                upWaterBen.setCount(-1);
                upWaterBen.setIsUpdate(false);
            }
            if (pumpListAdapter!=null){
                adapterNotifyDataSetChanged();
            }
        }
        PumpListActivity.this.finish();
    }

    /**
     * Shows an error popup with the connection_failed text; its OK button starts
     * ZetlightMainActivity from the application context.
     */
    private void toZetligthMainActivityDialog() {
        //创建Popup
        Error_Popup popup1 = new Error_Popup(this, R.layout.aq_error_dialog);
        popup1.setmShowListener(new BaseDialogWindow.onShowDialogListener() {
            @Override
            public void onShow(View view) {
                TextView content = (TextView) view.findViewById(R.id.Aq_error_content);
                content.setText(R.string.connection_failed);
                view.findViewById(R.id.aq_error_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), ZetlightMainActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
        popup1.showDialogWindow();
    }
}
