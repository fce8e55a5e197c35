/*
 * Shows the user's algae-tank lamps as a reorderable list that lives in the shared static
 * BaseUntil.AlgaeHoemList. The list is filled from local database rows of type "ZGD" and merged
 * with a "zgd_data" list stored on the LeanCloud user record. A Handler is the hub for updates: a
 * one-second timer posts 0x59 ticks that count each device's liveness down, search results arrive
 * as 0x02 and give matching devices a fresh count of 40, and 0x57 ends a pull refresh and redraws
 * the list. onResume starts the timer and broadcasts a fixed command; onPause and onStop cancel
 * the timer, and onStop and loss of network mark every device offline. Devices added from the
 * search screen are saved to the database and the cloud, while devices edited on the color wheel
 * replace their list entry and are saved to the cloud.
 */
package com.dradador.led.algae;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.dradador.ZetlightMainActivity;
import com.dradador.aquarium.ColorWheelActivity;
import com.dradador.base.BaseActivity;
import com.dradador.entiny.AllDeviceBean;
import com.dradador.entiny.Search_Device_Modle;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.led.algae.adapter.AlgaeListAdapter;
import com.dradador.led.algae.entiny.AlgaeTarget;
import com.dradador.led.entiny.LEDINTData;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.view.ItemTouchMoveListener;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.view.NewItemTouchHelper;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseDialog;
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

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements MonitoringNetwork so that haveNetwork and noNetwork are called once onResume
 * registers this screen with BaseUntil.reciver.
 */
public class AlgaeListActivity extends BaseActivity implements View.OnClickListener, NetworkToolsBroadCastReciver.MonitoringNetwork {
    /**
     * Used as the log prefix and also sent as the "activity" extra when ColorWheelActivity is
     * opened.
     */
    private static String TAG = "AlgaeListActivity";
    private RecyclerView hoemLEDListView;
    /**
     * Passed on to the adapter, the search screen, the control screen and ToolUtli.getListToString
     * when the list is uploaded.
     */
    private int WhichDevice;//设备所在部份
    private boolean isResume;
    /**
     * Created in onResume and cancelled and nulled in onPause and onStop, so only one tick source
     * runs while the screen is shown.
     */
    private Timer sendtimer;
    private TimerTask sendtask;
    /**
     * Request codes that tell the search result apart from the color-wheel result in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Static, so the adapter (which receives it at construction), the timer task and the LeanCloud
     * callbacks all post to the same handler; it is replaced each time init_handler runs.
     */
    public static Handler LEDListHandler;
    private AlgaeListAdapter LedListAdapter;

    private SmartRefreshLayout mRefreshLayout;
    private SharedPreferences sp;
    private SharedPreferences.Editor ed;
    private ImageView syncIv;
    /**
     * Mirrors the boolean "sync" in the "name" preferences, and the 0x59 tick forces it to false
     * whenever the listed lamps cannot be synced.
     */
    private boolean syncTag;
    private BaseDialog syncDialog;

    private static final int COLORREQUEST_CODE = 3;
    private AlgaeListAdapter.onEditButtonClickListener editbuttonclick;
    /**
     * Index of the item opened in ColorWheelActivity, set by the edit lambda and used in
     * onActivityResult to replace that entry.
     */
    private int position;

    /**
     * Only the low byte of msg.what selects the case, because it is masked with 0xff.
     */
    private void init_handler() {
        LEDListHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only the 0x02 case reads the payload, and only as a null check; the other
                // messages are sent without one.
                byte[] b = (byte[]) msg.obj;
                LogUtils.i(TAG + "------获取数据-------------->" + (msg.what & 0xff));
                switch (msg.what & 0xff) {
                    case 0x57://手动刷新本地数据
                        mRefreshLayout.finishRefresh();
                        adapterNotifyDataSetChanged();
                        break;
                    case 0x58://读取本地数据
                        readLocalData();
                        break;
                    case 0x02:
                        // A 0x02 message with no payload is dropped.
                        if (b == null) {
                            return;
                        }
                        //更新搜索到的设备数据
                        LogUtils.i(TAG + "----校验澡缸灯----" + BaseUntil.SEARCH_DEVICES_LIST.size());
                        // The merge runs only when both the search results and the device list are
                        // non-empty; otherwise the search results are left in place and are not
                        // cleared.
                        if (BaseUntil.SEARCH_DEVICES_LIST != null && BaseUntil.SEARCH_DEVICES_LIST.size() != 0 && BaseUntil.AlgaeHoemList != null && BaseUntil.AlgaeHoemList.size() != 0) {
                            List<Search_Device_Modle> searchDeviceList = BaseUntil.SEARCH_DEVICES_LIST;
                            if (!BaseUntil.AlgaeHoemList.isEmpty() && !searchDeviceList.isEmpty()) {
                                for (int i = 0; i < searchDeviceList.size(); i++) {
                                    //第三步 让搜索的数据 转换
                                    Search_Device_Modle search_device_modle = searchDeviceList.get(i);
                                    // Devices are matched on the key returned by
                                    // getStringTOSub(name, 1) on both sides, not on the full name,
                                    // so a match also takes over the search result's full name,
                                    // IP, type, version and Wi-Fi state.
                                    String name_substring = ToolUtli.getStringTOSub(search_device_modle.getDevice_name(), 1);
                                    //第四步 与列表中的数据进行对比,对比之后更新数据列表
                                    for (int j = 0; j < BaseUntil.AlgaeHoemList.size(); j++) {
                                        AlgaeTarget localAlarmItems = BaseUntil.AlgaeHoemList.get(j);
                                        if (ToolUtli.getStringTOSub(localAlarmItems.getFacilityName(), 1).equals(name_substring)) {
                                            localAlarmItems.setSoftwareVersions(search_device_modle.getDevice_version());
                                            localAlarmItems.setFacilityName(search_device_modle.getDevice_name());
                                            localAlarmItems.setChanpingCode(search_device_modle.getDevice_type());
                                            localAlarmItems.setAddress(search_device_modle.getDevice_IP());
                                            localAlarmItems.setFacilityWifiState(search_device_modle.getDevice_status());
                                            //设备可以被搜索到，就是在线状态，设置为40次没数据，隐藏设备
                                            //second step 设置此设备的状态
                                            localAlarmItems.setCount(40);
                                            localAlarmItems.setIsUpdate(true);
                                        }
                                    }
                                }
                            }
                            //搜索完毕后清空此次的列表
                            BaseUntil.SEARCH_DEVICES_LIST.clear();
                        }
                        break;
                    case 0x59://更新倒数计时
                        if (BaseUntil.AlgaeHoemList != null && BaseUntil.AlgaeHoemList.size() > 0) {
                            // Reads every device's product code through BCDDecode.StringToLong and
                            // counts how many equal the first device's code.
                            long one_id = BCDDecode.StringToLong(BaseUntil.AlgaeHoemList.get(0).getChanpingCode());
                            int ids = 0;
                            for (int i = 0; i < BaseUntil.AlgaeHoemList.size(); i++) {
                                long id = BCDDecode.StringToLong(BaseUntil.AlgaeHoemList.get(i).getChanpingCode());
                                if (one_id == id) {
                                    ids++;
                                }
                            }
                            // With three lamps that share a code, ids = 3 = size and the icon is
                            // shown. A single lamp, or two lamps with different codes, hides the
                            // icon and saves sync = false, so sync can only stay on while at least
                            // two matching lamps are listed.
                            if (ids == BaseUntil.AlgaeHoemList.size() && BaseUntil.AlgaeHoemList.size() >= 2) {
                                LogUtils.i(TAG + "---------结果------> 同步");
                                syncIv.setVisibility(View.VISIBLE);
                                syncTag = sp.getBoolean("sync", false);
                                if (syncTag) {
                                    // mutate() gives this drawable its own state, so the tint does
                                    // not spread to other uses of the same resource.
                                    Drawable drawable = ToolUtli.setImageViewColor(getResources().getDrawable(R.drawable.ic_sync_angle_open).mutate(),
                                            getResources().getColorStateList(R.color.E8A94F));
                                    syncIv.setImageDrawable(drawable);
                                } else {
                                    syncIv.setImageResource(R.drawable.ic_sync_angle_close);
                                }
                            } else {
                                LogUtils.i(TAG + "---------结果------> 不同步");
                                syncIv.setVisibility(View.INVISIBLE);
                                syncTag = false;
                                ed.putBoolean("sync", syncTag).commit();
                            }
                            for (int i = 0; i < BaseUntil.AlgaeHoemList.size(); i++) {
                                AlgaeTarget alarmItems = BaseUntil.AlgaeHoemList.get(i);
                                LogUtils.i("------------校验澡缸灯----------------->" + alarmItems.getFacilityName() + "---count->" + alarmItems.getCount());
                                // Trace of the countdown: 40 → 39 … → 0, at which point the device
                                // is marked offline and set to -1. On the next tick -1 becomes -2,
                                // and from then on the count < -1 check skips it, so an offline
                                // device stays unchanged until a search hit sets it back to 40.
                                long count = alarmItems.getCount();
                                if (count < -1) {
                                    continue;
                                }
                                //倒数时间，次数递减，当减到0的时候，将列表中的数据隐藏
                                count = count - 1;
                                //处理之后的次数重新赋值
                                LogUtils.i(TAG + "校验澡缸灯    一直在减名称=" + alarmItems.getFacilityName() + "次数=" + alarmItems.getCount());
                                alarmItems.setCount(count);
                                // Checks the value just stored, and on reaching zero moves the
                                // device to the offline, non-counting state.
                                if (alarmItems.getCount() == 0) {
                                    alarmItems.setIsUpdate(false);
                                    alarmItems.setCount(-1);//再次赋值为不倒计时状态
                                }
                            }
                            //列表更新
                            adapterNotifyDataSetChanged();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Reads WhichDevice (default 0) and opens the "name" preferences and their editor, which the
     * handler and the sync dialog both use. It also loads syncTag and builds the handler before
     * anything can post to it.
     */
    @Override
    public void initValue() {
        //语言变化刷新界面
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        //第一步 获取从上级传过来的数据
        WhichDevice = getIntent().getIntExtra(BaseUntil.HomeToActivity, 0);//默认为零的
        sp = getSharedPreferences("name", MODE_PRIVATE);
        ed = sp.edit();
        syncTag = sp.getBoolean("sync", false);
        init_handler();
        ToolUtli.getDialog_List(AlgaeListActivity.this, WhichDevice);
    }

    @Override
    public void initView() {
        WhichDevice = getIntent().getIntExtra(BaseUntil.HomeToActivity, 5);
        hoemLEDListView = findViewById(R.id.hoemListView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // The same refresh layout is also published in the static BaseUntil.mRefreshLayout.
        BaseUntil.mRefreshLayout = findViewById(R.id.refreshLayout);
        hoemLEDListView.setBackground(getResources().getDrawable(R.drawable.zgd_listbackground));

        ImageView home = findViewById(R.id.Hoem);
        TextView title = findViewById(R.id.TitleText);
        title.setText(getString(R.string.Alage_Cylinder_lamp));
        ImageView img = findViewById(R.id.Image);
        syncIv = findViewById(R.id.sync_iv);
        // Stays hidden until the first 0x59 tick decides whether the lamps can sync; only its
        // image is chosen from syncTag here.
        syncIv.setVisibility(View.INVISIBLE);
        if (syncTag) {
            Drawable drawable = ToolUtli.setImageViewColor(getResources().getDrawable(R.drawable.ic_sync_angle_open).mutate(), getResources().getColorStateList(R.color.E8A94F));
            syncIv.setImageDrawable(drawable);
        } else {
            syncIv.setImageResource(R.drawable.ic_sync_angle_close);
        }

        home.setOnClickListener(this);
        syncIv.setOnClickListener(this);
        img.setOnClickListener(this);
        // Must be assigned before the adapter is built, because adapterNotifyDataSetChanged hands
        // it to the adapter only when it creates the adapter.
        editbuttonclick = (alarmItems, position) -> {
            this.position = position;
            Intent intent = new Intent(this, ColorWheelActivity.class);
            intent.putExtra("activity", TAG);
            intent.putExtra("Items", alarmItems);
            intent.putExtra("position", position);
            startActivityForResult(intent, COLORREQUEST_CODE);
        };
        // Builds the adapter on its first call. setOnItemClickListener below needs LedListAdapter
        // to be non-null, which holds only if BaseUntil.RecycleViewTouchState is already true at
        // this point.
        adapterNotifyDataSetChanged();

        readLocalData();

        // Pull-to-refresh is enabled under the same condition that makes readLocalData query the
        // cloud. A refresh simply reruns readLocalData, which always posts 0x57 to stop the
        // spinner.
        if (BaseUntil.All_DEVICE && MyApplication.getFirstpws()) {
            mRefreshLayout.setEnableRefresh(true);
        } else {
            mRefreshLayout.setEnableRefresh(false);
        }
        mRefreshLayout.setOnRefreshListener(refreshLayout -> readLocalData());

        // Only devices flagged as updated, meaning seen by search within the current countdown,
        // open AlgaeMainActivity; any other device gets a toast. When ToolUtli.isAbroad is false
        // for the device's code, a dialog is shown and nothing opens. The item carries the current
        // syncTag into the next screen.
        LedListAdapter.setOnItemClickListener(position -> {
            AlgaeTarget alarmItems = BaseUntil.AlgaeHoemList.get(position);
            if (alarmItems.isIsUpdate()) {
                // 判断国内外版本区分跳转页面
                if (!ToolUtli.isAbroad(alarmItems.getChanpingCode())) {
                    ToolUtli.isAbroadDialog(this);
                    return;
                }
                LogUtils.i("-------isIsUpdate-----------判断：" + !ToolUtli.isAbroad(alarmItems.getChanpingCode()));
                Intent intent_main = new Intent(this, AlgaeMainActivity.class);
                alarmItems.setSyncTag(syncTag);
                intent_main.putExtra("Itme", alarmItems);
                intent_main.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                startActivity(intent_main);
            } else {
                ToastUtils.showToastLong(this, getResources().getString(R.string.No_access_to_data));
            }
        });
    }

    /**
     * Rebuilds the list from the database, then, when cloud access is enabled, merges the user's
     * "zgd_data" list into it. Every path ends by posting 0x57.
     */
    private void readLocalData() {
        // MySqlHelper() is called before each MyOperation call in this class.
        MySqlHelper();
        List<AllDeviceBean> zgdList = CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("ZGD"));
        Gson gson = new Gson();
        // The list is replaced only when at least one ZGD row exists; with zero rows the in-memory
        // list is kept as it is. A replacement also overwrites the counts and online flags set by
        // search with whatever the stored JSON holds.
        if (zgdList.size() > 0) {
            BaseUntil.AlgaeHoemList.clear();
            for (int i = 0; i < zgdList.size(); i++) {
                AllDeviceBean allDeviceBean = zgdList.get(i);
                String zgddata = allDeviceBean.getDevice_list_String();
                java.lang.reflect.Type type = new TypeToken<AlgaeTarget>() {
                }.getType();
                AlgaeTarget zgdString = gson.fromJson(zgddata, type);
                BaseUntil.AlgaeHoemList.add(zgdString);
            }
        }
        try {
            // The cloud merge runs only when BaseUntil.All_DEVICE and MyApplication.getFirstpws()
            // are both true; otherwise 0x57 is posted at once.
            if (BaseUntil.All_DEVICE && MyApplication.getFirstpws()) {
                LCQuery<LCUser> query = new LCQuery<>("_User");
                query.whereEqualTo("username", MyApplication.getUser_2());
                query.findInBackground().subscribe(new Observer<List<LCUser>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<LCUser> todoFolder) {
                        // Takes the first user returned for the username. A null or empty zgd_data
                        // becomes "" and skips the merge.
                        String data = todoFolder.get(0).getString("zgd_data");
                        if (TextUtils.isEmpty(data)) {
                            data = "";
                        }
                        if (!data.equals("")) {
                            java.lang.reflect.Type type = new TypeToken<List<LEDINTData>>() {
                            }.getType();
                            List<LEDINTData> LC_LedListAll = gson.fromJson(data, type);
                            // Iterates backwards so that remove(i) does not shift entries that
                            // have not been visited yet.
                            for (int i = LC_LedListAll.size() - 1; i >= 0; i--) {
                                // With an empty local list nothing can match, so every cloud entry
                                // falls through to the add loop below.
                                if (BaseUntil.AlgaeHoemList.size() == 0) {
                                    continue;
                                }
                                // Uses the same getStringTOSub key as the search merge. Every
                                // local entry with that key takes the cloud name and color, and
                                // the cloud entry is then dropped from LC_LedListAll.
                                String name = ToolUtli.getStringTOSub(LC_LedListAll.get(i).getYBProductName_SaveKey(), 1);
                                boolean matched = false;
                                for (int j = 0; j < BaseUntil.AlgaeHoemList.size(); j++) {
                                    if (ToolUtli.getStringTOSub(BaseUntil.AlgaeHoemList.get(j).getFacilityName(), 1).equals(name)) {
                                        BaseUntil.AlgaeHoemList.get(j).setChangeName(LC_LedListAll.get(i).getYBProductName_SaveKey());
                                        // A color of "0" or "" means no color and is stored as
                                        // "0". Any other value is parsed into an ARGB int and
                                        // stored as a decimal string, for example "#FF0000" →
                                        // -65536 → "-65536".
                                        if (!LC_LedListAll.get(i).getYBControlColor_SaveKey().equals("0") && !LC_LedListAll.get(i).getYBControlColor_SaveKey().equals("")) {
                                            BaseUntil.AlgaeHoemList.get(j).setColor(Color.parseColor(LC_LedListAll.get(i).getYBControlColor_SaveKey()) + "");
                                        } else {
                                            BaseUntil.AlgaeHoemList.get(j).setColor("0");
                                        }
                                        matched = true;
                                    }
                                }
                                if (matched) {
                                    LC_LedListAll.remove(i);
                                }
                            }
                            // Cloud entries that remain have no local match, so they are added as
                            // offline devices and inserted into the database under the same key.
                            for (int i = 0; i < LC_LedListAll.size(); i++) {
                                AlgaeTarget localAlarmItems = new AlgaeTarget();
                                localAlarmItems.setFacilityName(LC_LedListAll.get(i).getYBProductName_SaveKey());
                                localAlarmItems.setChangeName(LC_LedListAll.get(i).getYBProductName_SaveKey());
                                // A 7-character product type gets a leading "0", for example
                                // "1234567" → "01234567"; types of other lengths are kept as they
                                // are.
                                localAlarmItems.setChanpingCode(LC_LedListAll.get(i).getYBProducrType_SaveKey().length() == 7 ? "0" + LC_LedListAll.get(i).getYBProducrType_SaveKey() : LC_LedListAll.get(i).getYBProducrType_SaveKey());
                                if (!LC_LedListAll.get(i).getYBControlColor_SaveKey().equals("0") && !LC_LedListAll.get(i).getYBControlColor_SaveKey().equals("")) {
                                    localAlarmItems.setColor(Color.parseColor(LC_LedListAll.get(i).getYBControlColor_SaveKey()) + "");
                                } else {
                                    localAlarmItems.setColor("0");
                                }
                                localAlarmItems.setCount(-1);//便倒计时（40秒）为-1 说明此时也未锁定此设备
                                localAlarmItems.setIsUpdate(false);
                                BaseUntil.AlgaeHoemList.add(localAlarmItems);
                                String c_led_data = gson.toJson(localAlarmItems);
                                //放进数据库
                                AllDeviceBean allDeviceBean = new AllDeviceBean();
                                allDeviceBean.setDevice_name_id(ToolUtli.getStringTOSub(localAlarmItems.getFacilityName(), 1));
                                allDeviceBean.setDevice_list_type("ZGD");
                                allDeviceBean.setDevice_list_String(c_led_data);
                                MySqlHelper();
                                MyOperation.add(gson.toJson(allDeviceBean));
                            }
                            if (LC_LedListAll != null) {
                                LC_LedListAll.clear();
                            }
                        }
                        // onNext, onError, onComplete and the catch below all post 0x57, so the
                        // refresh spinner stops and the list redraws on each terminal path.
                        LEDListHandler.sendEmptyMessage(0x57);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LEDListHandler.sendEmptyMessage(0x57);
                    }

                    @Override
                    public void onComplete() {
                        LEDListHandler.sendEmptyMessage(0x57);
                    }
                });
            } else {
                LEDListHandler.sendEmptyMessage(0x57);
            }
        } catch (Exception e) {
            LEDListHandler.sendEmptyMessage(0x57);
            LogUtils.e("----Exception---------->" + e.getMessage());
        }
    }

    /**
     * Does nothing while BaseUntil.RecycleViewTouchState is false. The first call builds the
     * adapter, the layout manager, the edit listener and the optional drag helper; later calls
     * only notify the existing adapter.
     */
    private void adapterNotifyDataSetChanged() {
        if (!BaseUntil.RecycleViewTouchState) {
            return;
        }
        if (LedListAdapter == null) {
            LedListAdapter = new AlgaeListAdapter(this, LEDListHandler, WhichDevice);
            LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            hoemLEDListView.setLayoutManager(manager);
            hoemLEDListView.setAdapter(LedListAdapter);
            LedListAdapter.setmListener(editbuttonclick);
            // Drag-reordering is attached only when BaseUntil.RecycleViewState is true, and the
            // helper works directly on the shared device list.
            if (BaseUntil.RecycleViewState) {
                //创建ItemTouchHelper
                NewItemTouchHelper helper = new NewItemTouchHelper<>(this, LedListAdapter, BaseUntil.AlgaeHoemList);
                ItemTouchHelper touchHelper = new ItemTouchHelper(helper);
                helper.setItemTouchMoveListener(new ItemTouchMoveListener() {
                    @Override
                    public boolean onItemMove(int prepositions, int targetpositions) {
                        // After a real move, each device's current index is written as its order
                        // in the database, and readLocalData then reloads the list from those
                        // rows.
                        if (prepositions != targetpositions) {
                            for (int i = 0; i < BaseUntil.AlgaeHoemList.size(); i++) {
                                AlgaeTarget items = BaseUntil.AlgaeHoemList.get(i);
                                MySqlHelper();
                                MyOperation.UpdateDeviceOrder("ZGD", ToolUtli.getStringTOSub(items.getFacilityName(), 1), i);
                            }
                            readLocalData();
                        }
                        return false;
                    }
                });
                touchHelper.attachToRecyclerView(hoemLEDListView);
            }
        } else {
            LedListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hoem closes the screen, Image opens the search screen for a result, and sync_iv asks for
     * confirmation before toggling sync.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Hoem:
                finish();
                break;
            case R.id.Image:
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.sync_iv:
                syncDialog = new BaseDialog.Builder(this, R.layout.home_exit_dialog, true, new BaseDialog.Builder.OnShowDialogListener() {
                    @Override
                    public void onShowDialog(View layoutView) {
                        Button bt_no = layoutView.findViewById(R.id.cancel);
                        Button bt_yes = layoutView.findViewById(R.id.sure);
                        TextView tips = layoutView.findViewById(R.id.tips);
                        tips.setText(R.string.sync_control);
                        TextView message = layoutView.findViewById(R.id.message);
                        // The dialog text describes the action the confirm button will take:
                        // turning sync off when it is on, and on when it is off.
                        if (syncTag) {
                            message.setText(R.string.sync_control_message_close);
                        } else {
                            message.setText(R.string.sync_control_message_open);
                        }
                        bt_no.setOnClickListener(v -> syncDialog.dismiss());
                        bt_yes.setOnClickListener(v -> {
                            syncDialog.dismiss();
                            // The icon is switched to the opposite state before syncTag flips.
                            // commit() then writes the new value synchronously.
                            if (syncTag) {
                                syncIv.setImageResource(R.drawable.ic_sync_angle_close);
                            } else {
                                Drawable drawable = ToolUtli.setImageViewColor(getResources().getDrawable(R.drawable.ic_sync_angle_open).mutate(),
                                        getResources().getColorStateList(R.color.E8A94F));
                                syncIv.setImageDrawable(drawable);
                            }
                            syncTag = !syncTag;
                            ed.putBoolean("sync", syncTag).commit();
                        });
                    }
                }).create();
                syncDialog.show();
                break;
        }
    }

    /**
     * Cancels the tick timer and marks every device offline with count -1, so the list shows no
     * stale online devices until new search hits arrive.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (sendtimer != null) {
            sendtimer.cancel();
            sendtimer = null;
        }
        if (sendtask != null) {
            sendtask.cancel();
            sendtask = null;
        }
        //重置此页面的所有状态数据
        if (!BaseUntil.AlgaeHoemList.isEmpty()) {
            for (int i = 0; i < BaseUntil.AlgaeHoemList.size(); i++) {
                AlgaeTarget alarmItems = BaseUntil.AlgaeHoemList.get(i);
                alarmItems.setCount(-1);
                alarmItems.setIsUpdate(false);
            }
            adapterNotifyDataSetChanged();
        }
    }

    /**
     * Stops the refresh spinner and the tick timer, and also calls BaseMethods.removetimer and
     * sendTimerUtils.stopSend.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mRefreshLayout.finishRefresh();
        isResume = false;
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapterNotifyDataSetChanged returns early while this flag is false.
        BaseUntil.RecycleViewTouchState = true;//防止拿不到 adapter时，用来做一个锁
        isResume = true;
        BaseUntil.AlgaeCompareList.clear();

        BaseUntil.CURRENT_ACTIVITY = "AlgaeListActivity";//标记正在操作的键控值
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;//标记正在操作的界面
        //处理设备状态问题
        sendtimer = new Timer();
        sendtask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 0x59;
                LEDListHandler.sendMessage(msg);
            }
        };
        sendtimer.schedule(sendtask, 1500, 1000);
        // Registers for network callbacks, then broadcasts the fixed command string to
        // 255.255.255.255.
        BaseUntil.reciver.setmListener(this);
        //发送数据
        BaseMethods.sendsocketdata("EE00060104010002CC", 0, "255.255.255.255");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A search result adds a new offline device, saves it locally and to the cloud, then reloads.
     * A color-wheel result replaces the entry at the saved position and uploads the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            //回调添加的新设备
            if (resultCode == SearchActivity.RESULT_CODE) {
                if (data == null) {
                    return;
                }
                try {
                    // If the "Items" extra is missing, mItems is null; the resulting exception is
                    // caught below and printed before anything is added.
                    AlgaeTarget mItems = (AlgaeTarget) data.getSerializableExtra("Items");
                    mItems.setIsUpdate(false);
                    mItems.setCount(-1);//便倒计时（40秒）为-1 说明此时也未锁定此设备
                    BaseUntil.AlgaeHoemList.add(mItems);
                    LogUtils.i(TAG + "回调，带来的数据" + mItems.toString());
                    Gson gson = new Gson();
                    String c_led_data = gson.toJson(mItems);
                    //放进数据库
                    AllDeviceBean allDeviceBean = new AllDeviceBean();
                    allDeviceBean.setDevice_name_id(ToolUtli.getStringTOSub(mItems.getFacilityName(), 1));
                    allDeviceBean.setDevice_list_type("ZGD");
                    allDeviceBean.setDevice_list_String(c_led_data);
                    MySqlHelper();
                    MyOperation.add(gson.toJson(allDeviceBean));
                    // Uploads the whole list, built by ToolUtli.getListToString(WhichDevice), into
                    // "zgd_data" on the current user. The save result is ignored by the empty
                    // observer.
                    LCObject todo_2 = LCObject.createWithoutData("_User", MyApplication.getObjectId());
                    todo_2.put("zgd_data", ToolUtli.getListToString(WhichDevice));
                    todo_2.saveInBackground().subscribe(new Observer<LCObject>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(LCObject LCObject) {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

                    // Reloads from the database so the list matches the stored rows, including the
                    // new one.
                    readLocalData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (requestCode == COLORREQUEST_CODE) {
            if (resultCode == ColorWheelActivity.RESULT_CODE) {
                if (data != null) {
                    // The entry is replaced only when a result item came back, but the list is
                    // redrawn and uploaded in either case.
                    AlgaeTarget mItems = (AlgaeTarget) data.getSerializableExtra("LTItems");
                    if (mItems != null) {
                        BaseUntil.AlgaeHoemList.remove(position);
                        BaseUntil.AlgaeHoemList.add(position, mItems);
                    }
                    adapterNotifyDataSetChanged();
                    LCObject todo_2 = LCObject.createWithoutData("_User", MyApplication.getObjectId());
                    todo_2.put("zgd_data", ToolUtli.getListToString(WhichDevice));
                    todo_2.saveInBackground().subscribe(new Observer<LCObject>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(LCObject LCObject) {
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

    /**
     * Each time the network becomes available again, the same fixed command is broadcast again.
     */
    @Override
    public void haveNetwork(int netType, String netMode) {
        //当网络可用是，发送数据
        BaseMethods.sendsocketdata("EE00060104010002CC", 0, "255.255.255.255");
    }

    /**
     * On loss of network, every device is reset to offline with count -1, the same reset that
     * onStop does.
     */
    @Override
    public void noNetwork() {
        //重置此页面的所有状态数据
        if (!BaseUntil.AlgaeHoemList.isEmpty()) {
            for (int i = 0; i < BaseUntil.AlgaeHoemList.size(); i++) {
                AlgaeTarget alarmItems = BaseUntil.AlgaeHoemList.get(i);
                alarmItems.setCount(-1);
                alarmItems.setIsUpdate(false);
            }

            adapterNotifyDataSetChanged();
        }
    }
    /**
     * Shows an error popup with the connection_failed text; its OK button opens
     * ZetlightMainActivity.
     */
    private void toZetligthMainActivityDialog() {
        Error_Popup  toZetligthMain_Dialog = new Error_Popup(this,R.layout.aq_error_dialog);
        toZetligthMain_Dialog.setmShowListener(new BaseDialogWindow.onShowDialogListener() {
            @Override
            public void onShow(View view) {
                TextView mAqErrorContent = view.findViewById(R.id.Aq_error_content);
                mAqErrorContent.setText(R.string.connection_failed);
                view.findViewById(R.id.aq_error_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), ZetlightMainActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
        toZetligthMain_Dialog.showDialogWindow();
    }
    @Override
    public int getLayoutResId() {
        return R.layout.algae_list_activity;
    }

    /**
     * Left empty; the views are looked up in initView.
     */
    @Override
    public void initBindingID() {

    }



}
