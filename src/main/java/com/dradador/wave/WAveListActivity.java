/*
 * Shows the user's wavemaker devices in a pull-to-refresh list and keeps that list in step with a
 * local database, a cloud user record and network search results. readLocalData rebuilds the
 * shared BaseUntil.A200HomeList from local rows of type "ZLB", can merge in the "zlb_data" list
 * from the LeanCloud user, then posts message 87 so the handler refreshes the adapter. While the
 * screen is resumed, a Timer posts message 89 every second to count each device's liveness down.
 * Message 2 matches search results to list entries and marks them reachable. Results from the
 * search and colour screens add or replace entries, store them locally and upload the list.
 */
package com.dradador.wave;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import cn.leancloud.LCException;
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
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.wave.adapter.WaveAdapter;
import com.dradador.wave.modle.WaveModle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every list operation here reads and writes the static BaseUntil.A200HomeList, so the adapter,
 * drag helper and handler all act on that one shared list.
 */
public class WAveListActivity extends BaseActivity implements View.OnClickListener {
//声明控件
    private RecyclerView hoemA200ListView;
    /**
     * Also published as BaseUntil.mRefreshLayout in initBindingID, so code outside this activity
     * can reach it.
     */
    private SmartRefreshLayout mRefreshLayout;
    private WaveAdapter adapter;
    /**
     * Device kind passed in under BaseUntil.HomeToActivity (0 when absent), forwarded to the
     * adapter, to the next screens and to ToolUtli.getListToString.
     */
    private int WhichDevice = 0;

    // 定义信息
    public static final int REQUEST_CODE = 1;
    //异步消息处理器
    public static Handler WaveListHandler;

    /**
     * Both timer fields are created in onResume and cancelled and nulled in onPause and onDestroy,
     * so each resume starts a fresh Timer; a cancelled java.util.Timer cannot be scheduled again.
     */
    private Timer sendtimer;
    private TimerTask sendtask;
    /**
     * Preferences file "name"; readLocalData writes the merged list into it through ed.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor ed;


    //初始化启动layout页面
    @Override
    public int getLayoutResId() {
        return R.layout.activity_list;
    }

    //初始化全局变量
    @Override
    public void initBindingID() {
        // Both the "Hoem" view (which finishes the screen) and the "Image" view (which opens the
        // search) route to onClick.
        View Hoem = findViewById(R.id.Hoem);
        Hoem.setOnClickListener(this);
        WhichDevice = getIntent().getIntExtra(BaseUntil.HomeToActivity, 0);

        hoemA200ListView = (RecyclerView) findViewById(R.id.hoemListView);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        BaseUntil.mRefreshLayout = mRefreshLayout;
        hoemA200ListView.setBackground(getResources().getDrawable(R.drawable.list_beijin));
        View Setting = findViewById(R.id.Image);
        Setting.setOnClickListener(this);
        TextView titletext = (TextView) findViewById(R.id.TitleText);
        titletext.setText(getResources().getString(R.string.wavemaker));
    }

    //赋值
    @Override
    public void initValue() {
        sp = getSharedPreferences("name", Context.MODE_PRIVATE);
        ed = sp.edit();
    }

    /**
     * Must be assigned before the first adapterNotifyDataSetChanged call, since that call passes
     * it to the new adapter through setmListener.
     */
    WaveAdapter.onEditButtonClickListener editButtonClickListener;

    /**
     * Index of the entry last sent to the colour screen; onActivityResult replaces the entry at
     * this index when that screen returns.
     */
    int position = 0;
    @Override
    public void initView() {
        // Opens ColorWheelActivity with the tapped item and its index, and records the index in
        // position for the result handler.
        editButtonClickListener = new WaveAdapter.onEditButtonClickListener() {
            @Override
            public void EditButtonClick(WaveModle itme, int post) {
                position = post;
                Intent intent3 = new Intent(WAveListActivity.this, ColorWheelActivity.class);
                intent3.putExtra("activity", TAG);
                intent3.putExtra("Items", itme);
                intent3.putExtra("position", post);
                startActivityForResult(intent3, COLORREQUEST_CODE);
            }
        };
        // Creates the adapter on this first call (when BaseUntil.RecycleViewTouchState is set);
        // the setOnItemClickListener call below depends on it existing.
        adapterNotifyDataSetChanged();
        // The handler is created before readLocalData, because every path through readLocalData
        // posts message 87 to WaveListHandler.
        init_handler();
        readLocalData();

        /**
         * 通知控件什麽時候可以刷新
         */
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
        adapter.setOnItemClickListener(new WaveAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {   //重写这个方法来获得点击的位置
                // Only an entry whose isUpdate flag is true opens the control screen; that flag is
                // set by search message 2 and cleared when the count-down in message 89 reaches
                // zero.
                WaveModle item = BaseUntil.A200HomeList.get(position);
                if (item.isIsUpdate()) {
                    // The product code decides between opening WaveMainActivity (after removing
                    // the shared timer) and showing ToolUtli's dialog.
                    if (ToolUtli.isAbroad(item.getChanPinCode())) {
                        BaseMethods.removetimer();
                        startActivity(new Intent(WAveListActivity.this, WaveMainActivity.class).putExtra(BaseUntil.HomeToActivity, WhichDevice).putExtra("Itme", item));
                    } else {
                        ToolUtli.isAbroadDialog(WAveListActivity.this);
                    }

                } else {
                    ToastUtils.showToast(WAveListActivity.this, getResources().getString(R.string.No_access_to_data), Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * Loads local rows first, then optionally merges cloud data, and always finishes by posting
     * 87, either directly or from the query's callbacks.
     */
    private void readLocalData() {
        MySqlHelper();
        //查詢所有數據
        List<AllDeviceBean> allDeviceList = CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("ZLB"));

        Gson gson_I = new Gson();
        Type type_i = new TypeToken<WaveModle>() {
        }.getType();
        // With no local rows the shared list is left as it was rather than cleared; otherwise it
        // is rebuilt from each stored JSON string in row order.
        if (allDeviceList.size() > 0) {
            BaseUntil.A200HomeList.clear();
            for (int i = 0; i < allDeviceList.size(); i++) {
                WaveModle waveModle = gson_I.fromJson(allDeviceList.get(i).getDevice_list_String(), type_i);
                BaseUntil.A200HomeList.add(waveModle);
            }
        }
        try {
            // The cloud merge runs only when BaseUntil.All_DEVICE and MyApplication.getFirstpws()
            // hold and a network is available; otherwise 87 is posted at once.
            if (BaseUntil.All_DEVICE && MyApplication.getFirstpws() && ToolUtli.isNetworkAvailable(WAveListActivity.this)) {
                LCQuery<LCUser> query_jc = new LCQuery<>("_User");
                query_jc.whereEqualTo("username", MyApplication.getUser_2());
                query_jc.findInBackground().subscribe(new Observer<List<LCUser>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<LCUser> list) {
                        // An empty or null "zlb_data" skips the merge but still posts 87 below.
                        String a200Data = list.get(0).getString("zlb_data");
                        if (TextUtils.isEmpty(a200Data)) {
                            a200Data = "";
                        }
                        if (!a200Data.equals("")) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<LEDINTData>>() {
                            }.getType();
                            List<LEDINTData> List_jc = gson.fromJson((a200Data), type);

                            // Walks the cloud list backwards so that removing entry j does not
                            // shift the entries still to be visited. A cloud entry whose key (from
                            // ToolUtli.getStringTOSub(name, 1)) matches any local entry updates
                            // that entry's display name and colour and is then dropped. When the
                            // local list is empty, nothing matches and every cloud entry is kept
                            // for the loop that follows.
                            for (int j = List_jc.size() - 1; j >= 0; j--) {
                                if (BaseUntil.A200HomeList.size() != 0) {
                                    String getsub_2 = ToolUtli.getStringTOSub(List_jc.get(j).getYBProductName_SaveKey(), 1);
                                    boolean matched = false;
                                    for (int i = 0; i < BaseUntil.A200HomeList.size(); i++) {
                                        LogUtils.i(TAG + "---------WAveListActivityA200HomeList---------------------->"+BaseUntil.A200HomeList.get(i).toString());

                                        if (ToolUtli.getStringTOSub(BaseUntil.A200HomeList.get(i).getDeviceName(), 1).equals(getsub_2)) {
                                            BaseUntil.A200HomeList.get(i).setChangeName(List_jc.get(j).getYBProductName_SaveKey());
                                            // A colour of "0" or "" is stored as "0"; otherwise
                                            // Color.parseColor's int is stored as decimal text, so
                                            // "#FF0000" becomes "-65536".
                                            if (List_jc.get(j).getYBControlColor_SaveKey().equals("0") || List_jc.get(j).getYBControlColor_SaveKey().equals("")) {
                                                BaseUntil.A200HomeList.get(i).setColor("0");
                                            } else {
                                                BaseUntil.A200HomeList.get(i).setColor("" + Color.parseColor(List_jc.get(j).getYBControlColor_SaveKey()));
                                            }
                                            matched = true;
                                        }
                                    }
                                    if (matched) {
                                        List_jc.remove(j);
                                    }
                                }
                            }

                            // Cloud entries that matched nothing become new list entries that are
                            // not yet reachable (count -1, isUpdate false). Each one is also
                            // written to the local table under type "ZLB", keyed by the same
                            // getStringTOSub value.
                            for (int i = 0; i < List_jc.size(); i++) {
                                WaveModle bean = new WaveModle();
                                bean.setDeviceName(List_jc.get(i).getYBProductName_SaveKey());
                                bean.setChangeName(List_jc.get(i).getYBProductName_SaveKey());
                                // A 7-character product type is padded with a leading zero, so
                                // "1234567" is stored as "01234567"; other lengths are kept as
                                // they are.
                                bean.setChanPinCode(List_jc.get(i).getYBProducrType_SaveKey().length() == 7 ? "0" + List_jc.get(i).getYBProducrType_SaveKey() : List_jc.get(i).getYBProducrType_SaveKey());
                                if (List_jc.get(i).getYBControlColor_SaveKey().equals("0") || List_jc.get(i).getYBControlColor_SaveKey().equals("")) {
                                    bean.setColor("0");
                                } else {
                                    bean.setColor("" + Color.parseColor(List_jc.get(i).getYBControlColor_SaveKey()));
                                }
                                bean.setCount(-1L);
                                bean.setIsUpdate(false);

                                BaseUntil.A200HomeList.add(bean);
                                Gson gson_t1 = new Gson();
                                String json_device_info1 = gson_t1.toJson(bean);
                                AllDeviceBean allDeviceBean = new AllDeviceBean();
                                allDeviceBean.setDevice_name_id(ToolUtli.getStringTOSub(bean.getDeviceName(), 1));
                                allDeviceBean.setDevice_list_type("ZLB");
                                allDeviceBean.setDevice_list_String(json_device_info1);
                                MySqlHelper();
                                MyOperation.add(gson_t1.toJson(allDeviceBean));
                            }
                            // The whole merged list is saved under the current user's device name
                            // plus "A200Search"; commit writes it synchronously.
                            String jsonString_search = gson.toJson(BaseUntil.A200HomeList);
                            LogUtils.i("------------WAveListActivityA200HomeList----------->当前名称是空值："+jsonString_search);
                            ed.putString(MyApplication.getUserDeviceName() + "A200Search", jsonString_search);
                            ed.commit();
                            if (List_jc != null) {
                                List_jc.clear();
                            }
                        }
                        // Message 87 is posted from onNext, onError and onComplete, so the refresh
                        // spinner is finished and the adapter refreshed however the query ends.
                        WaveListHandler.sendEmptyMessage(87);
                    }

                    @Override
                    public void onError(Throwable e) {
                        WaveListHandler.sendEmptyMessage(87);
                    }

                    @Override
                    public void onComplete() {
                        WaveListHandler.sendEmptyMessage(87);
                    }
                });
            } else {
                WaveListHandler.sendEmptyMessage(87);
            }
        } catch (Exception e) {
            // Any exception thrown while the query is set up still posts 87, so the spinner does
            // not stay open.
            WaveListHandler.sendEmptyMessage(87);
        }

    }
    /**
     * Does nothing while BaseUntil.RecycleViewTouchState is false. The first call that gets past
     * that check builds the adapter, a vertical layout manager and, when
     * BaseUntil.RecycleViewState is set, the drag helper; later calls only notify the existing
     * adapter.
     */
    private void adapterNotifyDataSetChanged() {
        if(!BaseUntil.RecycleViewTouchState) return;
        if (adapter == null) {
            adapter = new WaveAdapter(this, WhichDevice);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            hoemA200ListView.setLayoutManager(layoutManager);
            hoemA200ListView.setAdapter(adapter);
            adapter.setmListener(editButtonClickListener);

            if (BaseUntil.RecycleViewState) {
                // 拖动排序后把新顺序写回数据库
                NewItemTouchHelper mHelper = new NewItemTouchHelper(this, adapter, BaseUntil.A200HomeList);
                mHelper.setItemTouchMoveListener(new ItemTouchMoveListener() {
                    @Override
                    public boolean onItemMove(int fromposition, int toposition) {
                        // After a real move, each entry's current index in the shared list is
                        // written as its stored order. readLocalData then reloads the table, which
                        // keeps the list in step with the new order.
                        if (fromposition == toposition) {
                        } else {
                            for (int i = 0; i < BaseUntil.A200HomeList.size(); i++) {
                                MySqlHelper();
                                MyOperation.UpdateDeviceOrder("ZLB", ToolUtli.getStringTOSub(BaseUntil.A200HomeList.get(i).getDeviceName(), 1), i);
                            }
                            readLocalData();
                        }
                        // The listener always returns false whether or not the item moved.
                        return false;
                    }
                });
                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(mHelper);
                itemTouchHelper.attachToRecyclerView(hoemA200ListView);
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化handler
     */
    private void init_handler() {
        // Assigned to a static field, so the timer task and any other code can post to whichever
        // instance was created last. Masking with 0xFF leaves all handled codes (2, 87, 88 and 89)
        // unchanged.
        WaveListHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                byte[] temp = (byte[]) msg.obj;
                switch (msg.what & 0xFF) {
                    case 87:
                        // Message 87 ends any running refresh and redraws the list.
                        mRefreshLayout.finishRefresh();
                        adapterNotifyDataSetChanged();
                        break;
                    case 2:
                        // Message 2 must carry a non-null obj; it is ignored when either the
                        // search list or the home list is empty. Each search result whose
                        // getStringTOSub key matches a list entry copies its IP, name, version,
                        // type and Wi-Fi status into that entry and marks it reachable with a
                        // count of 40.
                        if (temp != null) {
                            if(BaseUntil.SEARCH_DEVICES_LIST ==null ||BaseUntil.SEARCH_DEVICES_LIST.size()==0||BaseUntil.A200HomeList==null ||BaseUntil.A200HomeList.size()==0){
                                break;
                            }
                            List<Search_Device_Modle> SEARCH_LIST = BaseUntil.SEARCH_DEVICES_LIST;
                            for(int i=0;i<SEARCH_LIST.size();i++){
                                Search_Device_Modle ITEM =SEARCH_LIST.get(i);
                                for(int j=0;j< BaseUntil.A200HomeList.size();j++){
                                    WaveModle items = BaseUntil.A200HomeList.get(j);
                                    String sdm_id=  ToolUtli.getStringTOSub(ITEM.getDevice_name(),1);
                                    String wme_id=  ToolUtli.getStringTOSub(items.getDeviceName(),1);
                                    if (sdm_id.equals(wme_id)){
                                        LogUtils.i("--------------WaveListHandler-------->有检索数据存在+sdm_id:"+sdm_id);
                                        LogUtils.i("--------------WaveListHandler-------->有检索数据存在+wme_id:"+wme_id);

                                        items.setIpAddress(ITEM.getDevice_IP());
                                        items.setDeviceName(ITEM.getDevice_name());
                                        items.setVersionnum(ITEM.getDevice_version());
                                        items.setChanPinCode(ITEM.getDevice_type());
                                        items.setWIFI_Status(ITEM.getDevice_status());
                                        items.setCount(40L);
                                        items.setIsUpdate(true);
                                    }
                                }
                            }
                            // The search results are cleared once merged, so a later message 2
                            // only applies new results.
                            SEARCH_LIST.clear();
                        }
                        BaseUntil.SEARCH_DEVICES_LIST.clear();

                        break;
                    case 88:
                        readLocalData();
                        break;
                    //檢測設備存在
                    case 89:
                        LogUtils.i("--------------WaveListHandler-------->检测设备还存不存在");
                        // Runs once a second from the timer. A count of 40 falls by one per tick,
                        // so an entry not seen again in a search drops back to unreachable about
                        // 40 seconds later, when its count hits 0 and is reset to -1. A count of
                        // -1 is decremented once more to -2 and then stays there, because -2 fails
                        // the >= -1 test.
                        for (int j = 0; j < BaseUntil.A200HomeList.size(); j++) {
                            WaveModle items = BaseUntil.A200HomeList.get(j);

                            long device_count = items.getCount();
                            if (device_count >= -1) {
                                device_count--;
                                LogUtils.i(TAG + "一直在减名称=" + items.getDeviceName() + "次数=" + items.getCount());
                            }
                            items.setCount(device_count);
                            if (items.getCount() == 0) {
                                items.setIsUpdate(false);
                                items.setCount(-1);
                            }
                        }
                        adapterNotifyDataSetChanged();
                        break;
                }
            }
        };
    }

    @Override
    protected void onPause() {//必须要执行
        super.onPause();
        // Ends any running refresh animation and stops the shared timer, the periodic sender and
        // this screen's Timer, so no message 89 is posted while the screen is in the background.
        mRefreshLayout.finishRefresh();
        BaseMethods.removetimer();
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
    protected void onResume() {//必须要执行
        super.onResume();
        LogUtils.i(TAG + "-----onResume------1010101");
        // Enables adapter updates again before the timer starts posting message 89, which calls
        // adapterNotifyDataSetChanged.
        BaseUntil.RecycleViewTouchState = true;
        sendtimer = new Timer();
        // The TimerTask runs on the Timer's own thread, so it only posts message 89 and leaves the
        // list work to the handler.
        sendtask = new TimerTask() {
            @Override
            public void run() {
                Message message_1 = new Message();
                message_1.what = 89;
                WaveListHandler.sendMessage(message_1);
            }
        };
        // The first tick comes after 1500 ms and then one every 1000 ms until the timer is
        // cancelled in onPause or onDestroy.
        sendtimer.schedule(sendtask, 1500, 1000);
        BaseMethods.removetimer();
        BaseUntil.CURRENT_ACTIVITY = TAG;
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;
        BaseMethods.sendsocketdata("EE00060000000002CC", 0, "255.255.255.255");

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the cleanup in onPause; the null checks let this run after onPause has already
        // cleared the fields.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Image:
                // The search screen's result comes back in onActivityResult under REQUEST_CODE.
                Intent intent = new Intent(this, SearchActivity.class).
                        putExtra(BaseUntil.HomeToActivity, WhichDevice);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.Hoem:
                finish();
                break;
        }
    }

    /**
     * Request code for the colour screen; it must differ from REQUEST_CODE (1) so that
     * onActivityResult can tell the two results apart.
     */
    private static final int COLORREQUEST_CODE = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  // 這裡的data就是回傳的值
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("-------------yizhiqiang----------------->requestCode:" + requestCode);
        LogUtils.i("-------------yizhiqiang----------------->resultCode:" + resultCode);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == SearchActivity.RESULT_CODE) {
                if (data != null) {
                    try {
                        // A device chosen in the search screen is added as not yet reachable
                        // (count -1, isUpdate false), so it cannot be opened until a search
                        // message 2 matches it. Any exception, including a missing "Items" extra,
                        // is caught and printed.
                        Search_Device_Modle Items = (Search_Device_Modle) data.getSerializableExtra("Items");
                        WaveModle item = new WaveModle();
                        item.setIpAddress(Items.getDevice_IP());
                        item.setDeviceName(Items.getDevice_name());
                        item.setVersionnum(Items.getDevice_version());
                        item.setChanPinCode(Items.getDevice_type());
                        item.setWIFI_Status(Items.getDevice_status());
                        item.setCount(-1L);
                        item.setIsUpdate(false);

                        BaseUntil.A200HomeList.add(item);
                        Gson gson_t1 = new Gson();
                        String json_device_info1 = gson_t1.toJson(item);
                        AllDeviceBean allDeviceBean = new AllDeviceBean();
                        allDeviceBean.setDevice_name_id(ToolUtli.getStringTOSub(item.getDeviceName(), 1));
                        allDeviceBean.setDevice_list_type("ZLB");
                        allDeviceBean.setDevice_list_String(json_device_info1);
                        //MySqlHelper初始化
                        MySqlHelper();
                        //创建数据
                        MyOperation.add(gson_t1.toJson(allDeviceBean));
                        // Uploads the list text from ToolUtli.getListToString(WhichDevice) to the
                        // current user's "zlb_data" field, then reloads from the local table. The
                        // save callbacks ignore the result.
                        LCObject product = LCObject.createWithoutData("_User", MyApplication.getObjectId());
                        product.put("zlb_data", ToolUtli.getListToString(WhichDevice));
                        product.saveInBackground().subscribe(new Observer<LCObject>() {
                            public void onSubscribe(Disposable disposable) {
                            }

                            public void onNext(LCObject LCObject_) {
                            }

                            public void onError(Throwable throwable) {
                            }

                            public void onComplete() {
                            }
                        });
                        readLocalData();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }else if(requestCode==COLORREQUEST_CODE){
            if (resultCode == ColorWheelActivity.RESULT_CODE) {
                if (data != null) {
                    // The edited entry replaces the one at the index saved by the edit click. If
                    // the "WmlItems" extra is null, the list is left as it was, but it is still
                    // redrawn and uploaded.
                    WaveModle items = (WaveModle) data.getExtras().getSerializable("WmlItems");
                    if(items!=null){
                        BaseUntil.A200HomeList.remove(position);
                        BaseUntil.A200HomeList.add(position,items);
                        Log.i(TAG, "yizhiqiang " + "结果返回" + items.getChangeName());
                    }

                    adapterNotifyDataSetChanged();

                    LCObject product = LCObject.createWithoutData("_User", MyApplication.getObjectId());
                    product.put("zlb_data", ToolUtli.getListToString(WhichDevice));
                    // The save result is only logged; on failure the throwable is wrapped in an
                    // LCException to log its code and message.
                    product.saveInBackground().subscribe(new Observer<LCObject>() {
                        public void onSubscribe(Disposable disposable) {
                        }
                        public void onNext(LCObject LCObject_) {
                            LogUtils.i("---------userQuery.findInBackground--------------->保存成功" );
                        }
                        public void onError(Throwable throwable) {
                            LCException e = new LCException(throwable);
                            LogUtils.i("---------userQuery.findInBackground--------------->保存失败"+e.getCode() + ":" + e.getMessage());
                        }
                        public void onComplete() {
                        }
                    });

                }
            }
        }
    }
}
