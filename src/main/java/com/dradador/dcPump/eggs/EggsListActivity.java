/*
 * Lists the user's devices stored under type "DF" and tracks which of them are currently answering
 * on the local network. readLocalData rebuilds the shared BaseUntil.EggsHoemList from the local
 * database and, when allowed, merges the user's cloud copy, then posts 0x57 so the handler ends
 * pull-to-refresh and redraws. onResume broadcasts a search and starts a one-second timer. Search
 * replies (0x02) mark matching devices online with a count of 40, each tick (0x59) counts them
 * down, and at zero they go offline. Results from the search and color screens change the list,
 * the database and the cloud copy. All state is shared through static BaseUntil fields and the
 * static handler, so the order of calls across the lifecycle matters.
 */
package com.dradador.dcPump.eggs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.dradador.dcPump.eggs.adapter.EggsListAdapter;
import com.dradador.dcPump.eggs.entiny.Eggs;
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

/**
 * Implements the network monitor callback so the receiver in BaseUntil can report lost
 * connectivity; the activity registers itself as listener in onResume.
 */
public class EggsListActivity extends BaseActivity implements View.OnClickListener, NetworkToolsBroadCastReciver.MonitoringNetwork {
    private static final String TAG = "EggsListActivity";
    private RecyclerView hoemEggsListView;
    private EggsListAdapter eggsListAdapter;
    /**
     * Public and static so the adapter, which is given it at construction, can post to this
     * screen. It is replaced by a new Handler on every init_handler call. Codes used here: 0x57
     * reload finished, 0x58 reload, 0x02 device reply, 0x59 timer tick.
     */
    public static Handler eggsListHandler;
    /**
     * Device category taken from the starting intent under BaseUntil.HomeToActivity, 0 if absent.
     * It is passed on to the dialog list, adapter, detail and search screens, and to
     * getListToString when uploading.
     */
    private int WhichDevice;
    private SmartRefreshLayout mRefreshLayout;
    private boolean isResume = false;
    private Timer sendtimer;
    private TimerTask sendtask;
    private EggsListAdapter.onEditButtonClickListener editButtonClickListener;
    /**
     * Row index saved when an edit button is tapped, so the color screen's result can be put back
     * at the same place.
     */
    private int position;
    /**
     * Request code for SearchActivity; onActivityResult uses it to tell this result from the color
     * screen's.
     */
    public static final int REQUEST_CODE = 1;
    private static final int COLORREQUEST_CODE = 3;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_list;
    }

    @Override
    public void initBindingID() {

    }

    @Override
    public void initValue() {
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        WhichDevice = getIntent().getIntExtra(BaseUntil.HomeToActivity, 0);
    }

    /**
     * Order matters here. The handler is created first because the adapter built in
     * adapterNotifyDataSetChanged keeps eggsListHandler, and the adapter must exist before
     * setOnItemClickListener at the end. The list is drawn from whatever EggsHoemList already
     * holds, then readLocalData reloads it and redraws through message 0x57.
     */
    @Override
    public void initView() {
        //消息处理句柄
        init_handler();
        //初始化提示框
        ToolUtli.getDialog_List(this, WhichDevice);

        //点击跳转设备颜色
        editButtonClickListener = new EggsListAdapter.onEditButtonClickListener() {
            @Override
            public void EditButtonClick(Eggs items, int pos) {
                // Kept in the field so onActivityResult can swap the returned item back in at this
                // index.
                position = pos;
                //获取当前点击的item里的数据然后跳转页面
                Intent toColorWheelActivity = new Intent(EggsListActivity.this, ColorWheelActivity.class);
                // Tells ColorWheelActivity which list opened it; its answer comes back under
                // COLORREQUEST_CODE.
                toColorWheelActivity.putExtra("activity", "EggsListActivity");
                //序列一个对象传递
                toColorWheelActivity.putExtra("Items", items);
                //带过去当前条目的位置
                toColorWheelActivity.putExtra("position", pos);
                startActivityForResult(toColorWheelActivity, COLORREQUEST_CODE);
            }
        };

        findViewById(R.id.Image).setOnClickListener(this);

        hoemEggsListView = findViewById(R.id.hoemListView);

        mRefreshLayout = findViewById(R.id.refreshLayout);

        // Published through a static BaseUntil field, so the layout stays reachable outside this
        // activity.
        BaseUntil.mRefreshLayout = mRefreshLayout;

        hoemEggsListView.setBackground(getResources().getDrawable(R.drawable.df_listbackground));

        findViewById(R.id.Hoem).setOnClickListener(this);
        TextView titalView = findViewById(R.id.TitleText);
        titalView.setText(R.string.Protein_skimmer);

        //刷新recycleView 进入界面的时候第一个步骤
        adapterNotifyDataSetChanged();

        //读取数据
        readLocalData();

        // Pull-to-refresh is offered only under the same two flags that let readLocalData query
        // the cloud; otherwise a refresh would just reread the database.
        if (BaseUntil.All_DEVICE && MyApplication.getFirstpws()) {
            mRefreshLayout.setEnableRefresh(true);
        } else {
            mRefreshLayout.setEnableRefresh(false);
        }
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                readLocalData();
            }
        });

        eggsListAdapter.setOnItemClickListener(new EggsListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // This position is the clicked row, shadowing the field of the same name, and
                // indexes the shared list the adapter draws.
                Eggs items = BaseUntil.EggsHoemList.get(position);
                boolean update = items.isIsUpdate();
                // isUpdate is true only while the device has answered a search recently, as set by
                // message 0x02 and cleared when its countdown ends, so offline rows get a toast
                // instead of the detail screen.
                if (update) {
                    // A product code for which ToolUtli.isAbroad returns false gets ToolUtli's
                    // dialog and never opens the detail screen.
                    if (!ToolUtli.isAbroad(items.getChanpinCode())) {
                        ToolUtli.isAbroadDialog(EggsListActivity.this);
                    } else {
                        //点击条目跳转到设备详情页面
                        Intent intent = new Intent(EggsListActivity.this, EggsMainActivity.class);
                        intent.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                        intent.putExtra("Itme", items);
                        startActivity(intent);
                        //跳转到详情的页面停止发送
                        sendTimerUtils.stopSend();
                        // Dropping all queued messages keeps pending ticks and replies from
                        // changing this list while the detail screen is in front; onResume
                        // restarts the timer on return.
                        eggsListHandler.removeCallbacksAndMessages(null);
                    }
                } else {
                    //无权限访问数据
                    ToastUtils.showToast(EggsListActivity.this, getResources().getString(R.string.No_access_to_data), Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * Every path ends by posting 0x57, including the no-network branch and a thrown exception, so
     * the refresh spinner always stops. The cloud answer arrives in an Rx callback, so the redraw
     * goes through the handler rather than touching the adapter there.
     */
    private void readLocalData() {
        // Called before each MyOperation call in this class.
        MySqlHelper();
        List<AllDeviceBean> mDcDfBeenlists = CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("DF"));
        Gson gson = new Gson();
        Type type = new TypeToken<Eggs>() {
        }.getType();
        // With no DF rows in the database the shared list is left as it was rather than cleared.
        if (mDcDfBeenlists.size() > 0) {
            BaseUntil.EggsHoemList.clear();
            for (int i = 0; i < mDcDfBeenlists.size(); i++) {
                // Each row holds a whole Eggs object serialized as JSON in its device list string.
                Eggs eggs = gson.fromJson(mDcDfBeenlists.get(i).getDevice_list_String(), type);
                BaseUntil.EggsHoemList.add(eggs);
            }
        }


        try {
            //获取蛋白机数据
            if (BaseUntil.All_DEVICE && MyApplication.getFirstpws() && ToolUtli.isNetworkAvailable(EggsListActivity.this)) {
                // Finds the user record whose username equals MyApplication.getUser_2(); only the
                // first result's df_data field is read.
                LCQuery<LCUser> query = new LCQuery<LCUser>("_User");
                query.whereEqualTo("username", MyApplication.getUser_2());
                query.findInBackground().subscribe(new Observer<List<LCUser>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<LCUser> avObjects) {
                        String df_data = avObjects.get(0).getString("df_data");
                        // A null or empty df_data both become "", which skips the merge but still
                        // posts 0x57 below.
                        if (TextUtils.isEmpty(df_data)) {
                            df_data = "";
                        }
                        if (!df_data.equals("")) {
                            Type type = new TypeToken<List<LEDINTData>>() {
                            }.getType();
                            // df_data is a JSON array of LEDINTData entries, each read here for a
                            // name, a product code and a color through the *_SaveKey getters.
                            List<LEDINTData> beenlist = gson.fromJson(df_data, type);
                            //如果云端有数据 && 系统缓存里面也有数据 就要逐个配对删除加入缓存数据
                            for (int i = beenlist.size() - 1; i >= 0; i--) {
                                // The loop runs backwards so that removing a matched cloud entry
                                // at i does not shift entries still to be visited. A cloud entry
                                // matches a local device when getStringTOSub(name, 1) gives equal
                                // strings for both names. Only the first matching local device is
                                // updated, then the break moves to the next cloud entry.
                                if (BaseUntil.EggsHoemList.size() != 0) {
                                    //点击按键改变的设备名称
                                    String setChangeDeviceName = beenlist.get(i).getYBProductName_SaveKey();
                                    String setChangeDeviceNameSub = ToolUtli.getStringTOSub(setChangeDeviceName, 1);
                                    for (int h = 0; h < BaseUntil.EggsHoemList.size(); h++) {
                                        String usetNameSub = ToolUtli.getStringTOSub(BaseUntil.EggsHoemList.get(h).getFacilityName(), 1);
                                        if (usetNameSub.equals(setChangeDeviceNameSub)) {
                                            //如果云端和用户本地数据相同 则只设置名称和颜色值
                                            BaseUntil.EggsHoemList.get(h).setChangeName(beenlist.get(i).getYBProductName_SaveKey());
                                            // A color of "0" or "" means none and is stored as
                                            // "0". Anything else goes through Color.parseColor and
                                            // is kept as the decimal string of the int, e.g.
                                            // "#FF0000" becomes "-65536".
                                            if (!beenlist.get(i).getYBControlColor_SaveKey().equals("0") && !beenlist.get(i).getYBControlColor_SaveKey().equals("")) {
                                                BaseUntil.EggsHoemList.get(h).setColor("" + Color.parseColor(beenlist.get(i).getYBControlColor_SaveKey()));
                                            } else {
                                                BaseUntil.EggsHoemList.get(h).setColor("0");
                                            }
                                            //循环过的数据对应一个就删除一个
                                            beenlist.remove(i);
                                            break;
                                        }
                                    }
                                }
                            }

                            //将剩余的beenlist里的数据加入到缓存中
                            for (int i = 0; i < beenlist.size(); i++) {
                                // Cloud entries left after matching are devices with no local row.
                                // Each becomes a new Eggs item that starts offline and is written
                                // to the database, so the next read finds it locally.
                                Eggs items = new Eggs();
                                items.setFacilityName(beenlist.get(i).getYBProductName_SaveKey());
                                items.setChangeName(beenlist.get(i).getYBProductName_SaveKey());
                                //产品编码不足8位时前面补0
                                String ledName = beenlist.get(i).getYBProducrType_SaveKey();
                                // Only a 7-character code is padded, e.g. "1234567" becomes
                                // "01234567"; codes of any other length are kept unchanged.
                                if (ledName.length() == 7) {
                                    items.setChanpinCode("0" + beenlist.get(i).getYBProducrType_SaveKey());
                                } else {
                                    items.setChanpinCode(beenlist.get(i).getYBProducrType_SaveKey());
                                }

                                if (!beenlist.get(i).getYBControlColor_SaveKey().equals("0") && !beenlist.get(i).getYBControlColor_SaveKey().equals("")) {
                                    items.setColor("" + Color.parseColor(beenlist.get(i).getYBControlColor_SaveKey()));
                                } else {
                                    items.setColor("0");
                                }


                                items.setCount(-1);
                                items.setIsUpdate(false);
                                // 添加设备数据到设备List
                                BaseUntil.EggsHoemList.add(items);

                                Gson gson = new Gson();
                                String itmes_json = gson.toJson(items);
                                AllDeviceBean deviceModle = new AllDeviceBean();
                                // The database key is the getStringTOSub(name, 1) part of the
                                // facility name, the same value this class uses for matching and
                                // for saving order.
                                deviceModle.setDevice_name_id(ToolUtli.getStringTOSub(items.getFacilityName(), 1));
                                deviceModle.setDevice_list_type("DF");
                                deviceModle.setDevice_list_String(itmes_json);
                                MySqlHelper();
                                MyOperation.add(gson.toJson(deviceModle));
                            }
                            if (beenlist != null) {
                                beenlist.clear();
                            }
                        }
                        // Posted once the merge is done, whether or not df_data held anything.
                        eggsListHandler.sendEmptyMessage(0x57);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed query still posts 0x57, so the spinner closes and the database
                        // copy is shown.
                        eggsListHandler.sendEmptyMessage(0x57);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } else {
                // Cloud access not allowed or no network: only the database copy is shown.
                eggsListHandler.sendEmptyMessage(0x57);
            }
        } catch (Exception e) {
            eggsListHandler.sendEmptyMessage(0x57);
        }
    }


    /**
     * 首次调用时创建适配器并绑定列表，之后只刷新列表
     */
    private void adapterNotifyDataSetChanged() {
        // Does nothing at all while the shared RecycleViewTouchState flag is false; onResume sets
        // it true before its own redraws.
        if (!BaseUntil.RecycleViewTouchState) {
            return;
        }
        if (eggsListAdapter == null) {
            // The adapter keeps the handler passed here, so eggsListHandler must already exist;
            // initView calls init_handler before this.
            eggsListAdapter = new EggsListAdapter(EggsListActivity.this, EggsListActivity.eggsListHandler, WhichDevice);
            LinearLayoutManager manager = new LinearLayoutManager(EggsListActivity.this, LinearLayoutManager.VERTICAL, false);
            hoemEggsListView.setLayoutManager(manager);
            hoemEggsListView.setAdapter(eggsListAdapter);
            eggsListAdapter.setmListener(editButtonClickListener);
            //(启动侧滑方式和点击事件 false = 单击事件 true = 侧滑)
            if (BaseUntil.RecycleViewState) {
                // The touch helper is given the shared list, and onItemMove below saves the order
                // as EggsHoemList holds it when the callback runs.
                NewItemTouchHelper itemTouchHelper = new NewItemTouchHelper(EggsListActivity.this, eggsListAdapter, BaseUntil.EggsHoemList);
                itemTouchHelper.setItemTouchMoveListener(new ItemTouchMoveListener() {
                    @Override
                    public boolean onItemMove(int fromPosition, int toPosition) {
                        // For a real move, every device's current index is written as its stored
                        // order under its getStringTOSub key, then the list is reread. E.g. three
                        // devices are saved with orders 0, 1 and 2 in list order.
                        if (fromPosition != toPosition) {
                            for (int i = 0; i < BaseUntil.EggsHoemList.size(); i++) {
                                MySqlHelper();
                                MyOperation.UpdateDeviceOrder("DF", ToolUtli.getStringTOSub(BaseUntil.EggsHoemList.get(i).getFacilityName(), 1), i);
                            }
                            //重新刷新条目
                            readLocalData();
                        }
                        return false;
                    }
                });

                ItemTouchHelper helper = new ItemTouchHelper(itemTouchHelper);
                helper.attachToRecyclerView(hoemEggsListView);
            }
        } else {
            // Later calls redraw the whole list, since one tick or reply can change any number of
            // rows.
            eggsListAdapter.notifyDataSetChanged();
        }
    }

    //数据处理句柄
    private void init_handler() {
        // Created without an explicit Looper, so it is bound to the thread that calls
        // init_handler. This lets the timer thread and cloud callbacks hand list changes to that
        // thread by posting here.
        eggsListHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only the low byte of what selects the case, so for example 0x159 is handled as
                // 0x59.
                int msg_type = msg.what & 0xFF;

                // Cast for every message; for 0x57, 0x58 and 0x59, which are sent without an obj,
                // it is null.
                byte[] jsonStr = (byte[]) msg.obj;
                switch (msg_type) {
                    case 0x57://数据读取完成后刷新列表
                        mRefreshLayout.finishRefresh();
                        adapterNotifyDataSetChanged();
                        break;
                    case 0x58://读取数据
                        readLocalData();
                        break;
                    case 0x02://获取下位机回应数据
                        LogUtils.i("EggsListActivity----------json-----------获取到数据------------>");
                        // The reply bytes are not parsed here. The device details come from
                        // BaseUntil.SEARCH_DEVICES_LIST, and the payload only has to be non-null.
                        if (jsonStr != null) {
                            // When either list is null or empty the handler returns at once and
                            // the search results are kept.
                            if (BaseUntil.SEARCH_DEVICES_LIST == null || BaseUntil.SEARCH_DEVICES_LIST.size() == 0 || BaseUntil.EggsHoemList == null || BaseUntil.EggsHoemList.size() == 0) {
                                return;
                            }
                            List<Search_Device_Modle> dataList = BaseUntil.SEARCH_DEVICES_LIST;


                            for (int i = 0; i < dataList.size(); i++) {
                                Search_Device_Modle modle = dataList.get(i);
                                for (int a = 0; a < BaseUntil.EggsHoemList.size(); a++) {
                                    Eggs items = BaseUntil.EggsHoemList.get(a);
                                    // A search result and a stored device count as the same unit
                                    // when the getStringTOSub parts of their names are equal. The
                                    // stored item then takes the reply's name, type, IP, version
                                    // and status.
                                    String tempItems = ToolUtli.getStringTOSub(modle.getDevice_name(), 1);
                                    String tempGet = ToolUtli.getStringTOSub(items.getFacilityName(), 1);
                                    if (tempItems.equals(tempGet)) {
                                        //说明是同一台设备需要更新当前信息
                                        items.setFacilityName(modle.getDevice_name());
                                        items.setChanpinCode(modle.getDevice_type());
                                        items.setAddress(modle.getDevice_IP());
                                        items.setSoftwareVersions(modle.getDevice_version());
                                        items.setFacilityWifiState(modle.getDevice_status());
                                        // With the one-second 0x59 tick, 40 keeps the device shown
                                        // as online for about 40 seconds after its last reply
                                        // unless another reply resets it.
                                        items.setCount(40);
                                        items.setIsUpdate(true);
                                    }
                                }
                            }
                            // dataList is the same object as SEARCH_DEVICES_LIST, so this and the
                            // clear below both empty the shared results, and each reply is applied
                            // only once.
                            dataList.clear();
                        }
                        BaseUntil.SEARCH_DEVICES_LIST.clear();
                        break;

                    case 0x59://定时器每秒递减设备在线计数
                        for (int i = 0; i < BaseUntil.EggsHoemList.size(); i++) {
                            Eggs items = BaseUntil.EggsHoemList.get(i);
                            long count = items.getCount();
                            // Worked trace: an online device at 40 reaches 0 after 40 ticks, is
                            // then marked offline and reset to -1.
                            if (count >= -1) {
                                count--;
                                Log.i(TAG, "一直在减名称=" + items.getFacilityName() + "次数=" + items.getCount());
                            }
                            items.setCount(count);
                            //计数减到0就不再显示
                            if (items.getCount() == 0) {
                                items.setIsUpdate(false);
                                //清零处理
                                items.setCount(-1);
                            }
                        }
                        // Redrawn on every tick so online marks disappear as counts run out.
                        adapterNotifyDataSetChanged();
                        break;

                    default:
                        break;
                }
            }
        };
    }


    /**
     * Besides stopping the countdown, marks every device offline. A return to the screen starts
     * with all rows offline until new search replies arrive.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //停止定时器
        if (sendtimer != null) {
            // A cancelled Timer cannot schedule again, so the fields are nulled and onResume
            // builds a new Timer and task each time.
            sendtimer.cancel();
            sendtimer = null;
        }
        if (sendtask != null) {
            sendtask.cancel();
            sendtask = null;
        }
        //当处于后台运行的时候重置设备在线状态
        if (!BaseUntil.EggsHoemList.isEmpty()) {
            for (int i = 0; i < BaseUntil.EggsHoemList.size(); i++) {
                Eggs item = BaseUntil.EggsHoemList.get(i);
                item.setCount(-1);
                item.setIsUpdate(false);
            }
            if (eggsListAdapter != null) {
                adapterNotifyDataSetChanged();
            }
        }
    }

    /**
     * Each resume registers this screen in BaseUntil, sends one search broadcast and starts a
     * fresh countdown timer; onPause, onStop and onDestroy cancel that timer.
     */
    @Override
    protected void onResume() {
        super.onResume();

        isResume = true;

        BaseUntil.CURRENT_ACTIVITY = "EggsListActivity";

        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;

        // Set before the redraws below, since adapterNotifyDataSetChanged returns early while this
        // flag is false.
        BaseUntil.RecycleViewTouchState = true;

        //广播搜索设备
        String DeviceIp = "255.255.255.255";
        String SendCmd = "EE00060103040002CC";

        // Sent once per resume to the broadcast address; replies reach the handler as 0x02
        // messages.
        BaseMethods.sendsocketdata(SendCmd, -1, DeviceIp);
        // The first tick comes 1.5 s after resume, then one every second. TimerTask runs on the
        // Timer's own thread, so it only posts 0x59 and leaves list changes to the handler.
        sendtimer = new Timer();
        //每秒通知一次列表递减在线计数
        sendtask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0x59;
                eggsListHandler.sendMessage(message);
            }
        };

        //定时器启动
        sendtimer.schedule(sendtask, 1500, 1000);


        if (!BaseUntil.EggsHoemList.isEmpty()) {
            if (eggsListAdapter != null) {
                adapterNotifyDataSetChanged();
            }
        }

        if (eggsListAdapter != null) {
            //再次返回这个界面就要刷新一次
            adapterNotifyDataSetChanged();
        }
        // Makes this activity the receiver's listener so noNetwork below is called when
        // connectivity drops.
        BaseUntil.reciver.setmListener(this);
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Closes any open pull-to-refresh so it is not left spinning while the screen is hidden.
        mRefreshLayout.finishRefresh();

        //停止定时器
        if (sendtimer != null) {
            sendtimer.cancel();
            sendtimer = null;
        }
        if (sendtask != null) {
            sendtask.cancel();
            sendtask = null;
        }

        BaseMethods.removetimer();
        sendTimerUtils.stopSend();

        isResume = false;
    }

    /**
     * The list is static in BaseUntil and lives on after this activity, so its online state is
     * cleared here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < BaseUntil.EggsHoemList.size(); i++) {
            BaseUntil.EggsHoemList.get(i).setIsUpdate(false);
            BaseUntil.EggsHoemList.get(i).setCount(-1);
        }

        //清除定时器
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Image:
                //跳转到搜索界面
                Intent toSearchActivity = new Intent(EggsListActivity.this, SearchActivity.class);
                toSearchActivity.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                // The chosen device comes back under REQUEST_CODE and is added in
                // onActivityResult.
                startActivityForResult(toSearchActivity, REQUEST_CODE);
                break;
            case R.id.Hoem:
                //返回首页
                finish();
                break;
            default:
                break;
        }
    }



    /**
     * Handles two results. A device picked in SearchActivity is added, saved locally, uploaded and
     * the list reread. An edited item from ColorWheelActivity replaces the row at position, and
     * the list is uploaded. Other request or result codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (resultCode == SearchActivity.RESULT_CODE) {
                if (data != null) {
                    // Any exception in this path, such as a missing "Items" extra, is only
                    // printed, and the list is not reread.
                    try {
                        Eggs items = (Eggs) data.getSerializableExtra("Items");
                        // New devices start offline (count -1) until a search reply marks them
                        // online.
                        items.setIsUpdate(false);
                        items.setCount(-1);
                        // 添加设备数据到设备List
                        BaseUntil.EggsHoemList.add(items);
                        LogUtils.i("EggsListActivity回调，带来的数据" + items.toString());
                        //搜索完设备之后将设备信息录入数据库
                        Gson gson = new Gson();
                        String itmes_json = gson.toJson(items);
                        AllDeviceBean deviceModle = new AllDeviceBean();
                        deviceModle.setDevice_name_id(ToolUtli.getStringTOSub(items.getFacilityName(), 1));
                        deviceModle.setDevice_list_type("DF");
                        deviceModle.setDevice_list_String(itmes_json);
                        MySqlHelper();
                        MyOperation.add(gson.toJson(deviceModle));
                        //备份到云端
                        LCObject object = LCObject.createWithoutData("_User", MyApplication.getObjectId());
                        object.put("df_data", ToolUtli.getListToString(WhichDevice));
                        object.saveInBackground().subscribe(new Observer<LCObject>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(LCObject avObject) {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                        //读取数据
                        readLocalData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == COLORREQUEST_CODE) {
            if (resultCode == ColorWheelActivity.RESULT_CODE) {
                if (data != null) {
                    Log.i(TAG, "devlog 结果返回");
                    //设置颜色，需要保存一下列表的颜色值
                    Bundle bundle = data.getExtras();
                    // The color screen returns the edited item under "EgsItems". A null item
                    // leaves the list unchanged, but the redraw and upload still run.
                    Eggs tem = (Eggs) bundle.getSerializable("EgsItems");
                    if (tem != null) {
                        // Removing and then inserting at the same index keeps the row in place;
                        // position is the field set by the edit click before the color screen
                        // opened.
                        BaseUntil.EggsHoemList.remove(position);
                        BaseUntil.EggsHoemList.add(position, tem);
                    }
                    adapterNotifyDataSetChanged();
                    LCObject object = LCObject.createWithoutData("_User", MyApplication.getObjectId());
                    object.put("df_data", ToolUtli.getListToString(WhichDevice));
                    object.saveInBackground().subscribe(new Observer<LCObject>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(LCObject avObject) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            }
        }
    }

    @Override
    public void haveNetwork(int r, String wifiName) {
        if (wifiName == null) {
            return;
        }
        if (wifiName.equals("")) {
        } else {
        }
    }

    /**
     * Losing the network marks every device offline at once, without waiting for its count to run
     * out.
     */
    @Override
    public void noNetwork() {
        if (!BaseUntil.EggsHoemList.isEmpty()) {
            for (int i = 0; i < BaseUntil.EggsHoemList.size(); i++) {
                Eggs item = BaseUntil.EggsHoemList.get(i);
                //断网时设备不再显示为在线
                item.setCount(-1);
                item.setIsUpdate(false);
            }
            if (eggsListAdapter != null) {
                adapterNotifyDataSetChanged();
            }
        }
    }

    private void toZetligthMainActivityDialog() {
        Error_Popup popup = new Error_Popup(this, R.layout.aq_error_dialog);
        popup.setmShowListener(new BaseDialogWindow.onShowDialogListener() {
            @Override
            public void onShow(View v) {
                TextView mContent = v.findViewById(R.id.Aq_error_content);
                mContent.setText(R.string.connection_failed);
                //跳转到zetligthmainactivity页面
                v.findViewById(R.id.aq_error_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mToZetlightmainActivity = new Intent(getApplicationContext(), ZetlightMainActivity.class);
                        startActivity(mToZetlightmainActivity);
                    }
                });
            }
        });
        popup.showDialogWindow();
    }

}
