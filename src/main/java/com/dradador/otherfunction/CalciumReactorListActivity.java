/*
 * Shows the list of calcium reactor devices kept in the shared BaseUntil.CalciumReactorHoemList.
 * The list is filled from local database rows of type "GF" and, when cloud sync is on, merged with
 * names and colors from the user's "gf_data" field in LeanCloud. A static Handler ties the parts
 * together: 0x02 marks items found by a network search as online with a count of 40, and 0x59
 * comes from a one-second Timer started in onResume and counts each item down until it drops
 * offline. 0x58 reloads from the database, and 87 stops the pull-to-refresh spinner and redraws.
 * Results from the search and color screens are written back to the database and the cloud, while
 * onStop, onDestroy and loss of network mark every item offline.
 */
package com.dradador.otherfunction;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.dradador.entiny.AllDeviceBean;
import com.dradador.entiny.Search_Device_Modle;
import com.dradador.led.entiny.LEDINTData;
import com.dradador.otherfunction.adapter.CalciumReactorAdapter;
import com.dradador.otherfunction.entiny.CalciumReactorClass;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.view.ItemTouchMoveListener;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.view.NewItemTouchHelper;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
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

public class CalciumReactorListActivity extends BaseActivity implements View.OnClickListener, NetworkToolsBroadCastReciver.MonitoringNetwork{

    private static String TAG = "CalciumReactorListActivity";
    /**
     * Created in onResume and cancelled and nulled in onPause and onDestroy, so a ticker only runs
     * while the screen is in front.
     */
    private Timer sendtimer; //每隔一秒递减设备在线计数
    private boolean isResume = false;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView HoemAqListview;
    private CalciumReactorAdapter CalciumReactorListAdapter;
    /**
     * Public and static, so it can be reached without an instance. Each initHandler call replaces
     * it with a handler bound to the newest activity.
     */
    public static Handler CalciumReactorListHandler;
    /**
     * The default 6 is always overwritten in initValue by the intent extra, which itself defaults
     * to 0. The value is passed on to the adapter, the search screen, the main screen and
     * ToolUtli.getListToString.
     */
    private int WhichDevice = 6;
    private CalciumReactorAdapter.onEditButtonClickListener editButtonClickListener;
    /**
     * Index of the item sent to the color wheel. It is saved in the edit callback so the color
     * result can replace the same slot in the shared list.
     */
    private int position;
    /**
     * Each request code lets onActivityResult tell which child screen is answering.
     */
    public static final int REQUEST_CODE = 1;
    public static final int REQUEST_MAIN_CODE = 2;
    private static final int COLORREQUEST_CODE = 3;//彩灯调节时返回码


    private void initHandler() {
        CalciumReactorListHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages sent with sendEmptyMessage, such as 87 and 0x59, carry no object, so
                // data is null for them. Only the 0x02 and 0x0f branches look at it.
                byte[] data = (byte[]) msg.obj;
                // Masking keeps only the low byte, so a what of 0x158 would be handled the same as
                // 0x58.
                switch (msg.what & 0xff){

                    // Merges the latest search results into the shared list. If either list is
                    // empty the early return also skips the clear below, so the search results
                    // stay until a later 0x02 finds both lists filled.
                    case 0x02:
                        LogUtils.i(TAG+"----------json-----------获取到数据------------>");
                        if(data!=null) {
                            if(BaseUntil.SEARCH_DEVICES_LIST==null||BaseUntil.SEARCH_DEVICES_LIST.size()==0) return;
                            if(BaseUntil.CalciumReactorHoemList==null||BaseUntil.CalciumReactorHoemList.size()==0) return;
                            List<Search_Device_Modle> mSEARCH_DEVICES_LIST = BaseUntil.SEARCH_DEVICES_LIST;
                            for (int i = 0; i < mSEARCH_DEVICES_LIST.size(); i++) {
                                Search_Device_Modle s_d_m =  mSEARCH_DEVICES_LIST.get(i);
                                for (int j = 0; j < BaseUntil.CalciumReactorHoemList.size(); j++) {
                                    CalciumReactorClass item = BaseUntil.CalciumReactorHoemList.get(j);
                                    //通过模糊查询名称是否一致，一致时更新设备信息
                                    if(ToolUtli.getStringTOSub(s_d_m.getDevice_name(),1).equals(ToolUtli.getStringTOSub(item.getFacilityName(),1))){
                                        item.setFacilityName(s_d_m.getDevice_name());
                                        item.setChanpinCode(s_d_m.getDevice_type());
                                        item.setAddress(s_d_m.getDevice_IP());
                                        item.setSoftwareVersions(s_d_m.getDevice_version());
                                        item.setFacilityWifiState(s_d_m.getDevice_status());
                                        // Starts the online countdown. The 0x59 tick takes one off
                                        // each second, so an item that is not seen again goes
                                        // offline about 40 seconds after this line.
                                        item.setCount(40);
                                        item.setIsUpdate(true);
                                        }
                                    }
                            }
                            // This is the same list object as BaseUntil.SEARCH_DEVICES_LIST, so
                            // the clear after the if empties it again. When data is null, only
                            // that outer clear runs.
                            mSEARCH_DEVICES_LIST.clear();
                        }
                        BaseUntil.SEARCH_DEVICES_LIST.clear();
                        break;
                    // Reloads the list from the database and, if sync is on, from the cloud.
                    case 0x58:
                        readLocalData();
                        break;
                    // Sent on every exit path of readLocalData, so the spinner stops whether the
                    // cloud query succeeded, failed or was skipped.
                    case 87:
                        mRefreshLayout.finishRefresh();
                        adapterNotifyDataSetChanged();
                        break;
                    // Redraws only when a payload came with the message and the adapter already
                    // exists.
                    case 0x0f:
                        if(data==null) return;
                        if(CalciumReactorListAdapter ==null) return;
                        LogUtils.i(TAG+" 0x0f   在更新");
                        adapterNotifyDataSetChanged();
                        break;
                    // Countdown tick. Any count of -1 or more is decremented. For example, 40
                    // reaches 0 after 40 ticks, and the item is then set offline and reset to -1.
                    // On the next tick -1 becomes -2, and from then on the count is below -1 and
                    // no longer changes.
                    case 0x59:
                        for (int i = 0; i < BaseUntil.CalciumReactorHoemList.size(); i++) {
                            CalciumReactorClass item = BaseUntil.CalciumReactorHoemList.get(i);
                            long count = item.getCount();
                            if (count >= -1) {
                                count--;
                                LogUtils.i(TAG + "一直在减名称=" + item.getFacilityName() + "次数=" + item.getCount());
                            }
                            item.setCount(count);
                            // Reaching exactly 0 is the only way this tick turns an item offline.
                            if (item.getCount()==0) {
                                item.setIsUpdate(false);
                                item.setCount(-1);
                            }
                            }
                        // Redraws on every tick, whether or not any count changed.
                        adapterNotifyDataSetChanged();
                        break;
                }
            }
        };
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_list;
    }

    @Override
    public void initBindingID() {

    }

    @Override
    public void initValue() {
        //接收传过来的值
        WhichDevice =getIntent().getIntExtra(BaseUntil.HomeToActivity,0);
        // The handler has to exist before readLocalData runs, because each of its exit paths sends
        // 87 through CalciumReactorListHandler.
        initHandler();
        ToolUtli.getDialog_List(this,WhichDevice);
    }

    @Override
    public void initView() {
        //编辑按钮回调
        editButtonClickListener  = (CalciumReactorClass item, int pos) -> {
            // Saves the index for the COLORREQUEST_CODE branch of onActivityResult.
            position = pos;
            // The color wheel gets this class's TAG, the item and its index, and returns the
            // edited item under "CCItems".
            Intent intent = new Intent(CalciumReactorListActivity.this,ColorWheelActivity.class);
            intent.putExtra("activity",TAG);
            intent.putExtra("Items",item);
            intent.putExtra("position",pos);
            startActivityForResult(intent,COLORREQUEST_CODE);
        };
        ((ImageView)findViewById(R.id.Image)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.Hoem)).setOnClickListener(this);
        ((TextView)findViewById(R.id.TitleText)).setText(R.string.calcium_reactor_title);
        HoemAqListview = findViewById(R.id.hoemListView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // Also stored in BaseUntil, which makes the spinner reachable from outside this activity.
        BaseUntil.mRefreshLayout = mRefreshLayout;
        HoemAqListview.setBackground(getResources().getDrawable(R.drawable.list_beijin));
        //初始化列表适配器
        adapterNotifyDataSetChanged();
        // Fills the shared list right after the adapter is built, so the first draw is followed by
        // database and cloud data.
        readLocalData();
        // Pull-to-refresh is offered under the same two flags that make readLocalData query the
        // cloud. Otherwise a refresh would only reread the database.
        if(BaseUntil.All_DEVICE&& MyApplication.getFirstpws()){
            //设置true  可以开启下拉刷新  设置false  关闭下拉刷新
            mRefreshLayout.setEnableRefresh(true);
        }else {
            mRefreshLayout.setEnableRefresh(false);
        }
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //从云端拿到数据，然后再刷新列表
                readLocalData();
            }
        });
        // Depends on the adapter built above by adapterNotifyDataSetChanged, which builds it only
        // when BaseUntil.RecycleViewTouchState is true.
        CalciumReactorListAdapter.setOnItemClickListener(new CalciumReactorAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click position indexes the shared list directly, so the adapter's rows must
                // follow the list's order.
                CalciumReactorClass item = BaseUntil.CalciumReactorHoemList.get(position);
                    // Only items marked online by a recent search result (isUpdate) can be opened.
                    // Any other item shows the No_access_to_data toast.
                    if(item.isIsUpdate()){
                        //目前只跳转到是否在线
                        if(!ToolUtli.isAbroad(item.getChanpinCode())){
                            ToolUtli.isAbroadDialog(CalciumReactorListActivity.this);
                        }else {
                            Intent intent = new Intent(CalciumReactorListActivity.this,CalciumReactorMainActivity.class);
                            intent.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                            intent.putExtra("Itme",item);
                            startActivityForResult(intent, REQUEST_MAIN_CODE);
                            // Sending is stopped before this screen is left for the device's main
                            // screen.
                            sendTimerUtils.stopSend();
                        }
                    }else {
                        ToastUtils.showToast(CalciumReactorListActivity.this,getResources().getString(R.string.No_access_to_data), Toast.LENGTH_LONG);
                     }
                }
        });
    }

    /**
     * 获取本地数据库数据
     */
    private void readLocalData() {
        // Called before every MyOperation use in this class.
        MySqlHelper();
        // Each "GF" row stores one CalciumReactorClass as JSON in Device_list_String, and Gson
        // turns it back into an object below.
        List<AllDeviceBean> mlist = CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("GF"));
        Gson gson = new Gson();
        Type CalciumReactorClassType = new TypeToken<CalciumReactorClass>(){}.getType();
        // The shared list is replaced only when the database returns rows. An empty result leaves
        // the current list in place.
        if(mlist.size()>0) {
            BaseUntil.CalciumReactorHoemList.clear();
            for (int i = 0; i < mlist.size(); i++) {
                CalciumReactorClass CalciumReactorBean = gson.fromJson(mlist.get(i).getDevice_list_String(), CalciumReactorClassType);
                BaseUntil.CalciumReactorHoemList.add(CalciumReactorBean);
            }
        }
        try{
            // With either flag off, no cloud query is made and only the spinner is stopped.
            if(!BaseUntil.All_DEVICE|| !MyApplication.getFirstpws()){
                //通知结束刷新
                CalciumReactorListHandler.sendEmptyMessage(87);
            }else {
                // Without a network the cloud step is skipped. The message is still sent so the
                // spinner stops.
                if(!ToolUtli.isNetworkAvailable(this)){
                    CalciumReactorListHandler.sendEmptyMessage(87);
                    return;
                }
                // Looks up the _User row whose username is MyApplication.getUser_2(). The results
                // arrive asynchronously in onNext.
                LCQuery<LCUser> query = new LCQuery<>("_User");
                query.whereEqualTo("username", MyApplication.getUser_2());
                query.findInBackground().subscribe(new io.reactivex.Observer<List<LCUser>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(List<LCUser> lcUsers) {
                        //获取云端数据
                        String led_data = lcUsers.get(0).getString("gf_data");
                        // A missing or empty gf_data is turned into "", which skips the merge but
                        // still reaches the adapter update and the stop message.
                        if (TextUtils.isEmpty(led_data)) {
                            led_data = "";
                        }
                        if (!led_data.equals("")) {
                            // gf_data holds a JSON array of LEDINTData entries.
                            Type listType = new TypeToken<List<LEDINTData>>() {}.getType();
                            List<LEDINTData> mList = gson.fromJson(led_data, listType);
                            //对数据进行处理
                            for (int i = mList.size() - 1; i >= 0; i--) {
                                // The outer loop runs from the end of mList, so removing entry i
                                // below does not shift the entries still to be visited. While the
                                // shared list is empty, nothing matches and every entry is kept.
                                if(BaseUntil.CalciumReactorHoemList.size()==0) continue;
                                String Key_name = ToolUtli.getStringTOSub(( mList.get(i)).getYBProductName_SaveKey(),1);
                                for (int j = 0; j < BaseUntil.CalciumReactorHoemList.size(); j++) {
                                    // Matches on the same getStringTOSub key as the search merge.
                                    // A matched local item takes the cloud name as its ChangeName
                                    // and takes the cloud color.
                                    if(ToolUtli.getStringTOSub(BaseUntil.CalciumReactorHoemList.get(j).getFacilityName(),1).equals(Key_name)){
                                        BaseUntil.CalciumReactorHoemList.get(j).setChangeName(mList.get(i).getYBProductName_SaveKey());
                                        // A color of "0" or "" is stored as "0". Any other value
                                        // goes through Color.parseColor and is kept as a decimal
                                        // string, so "#FF0000" becomes "-65536".
                                        if((( mList.get(i)).getYBControlColor_SaveKey().equals("0"))||( mList.get(i)).getYBControlColor_SaveKey().equals("")){
                                            BaseUntil.CalciumReactorHoemList.get(j).setColor(("0"));
                                        }else {
                                           int color = Color.parseColor(( mList.get(i)).getYBControlColor_SaveKey());
                                            BaseUntil.CalciumReactorHoemList.get(j).setColor((""+color));
                                        }
                                        // Matched entries are removed, so what remains are cloud
                                        // devices with no local item.
                                        mList.remove(i);
                                        break;
                                    }
                                }
                            }
                            // Each leftover cloud entry becomes a new offline item (count -1,
                            // isUpdate false). It is appended to the shared list and saved as a
                            // "GF" row keyed by its trimmed name, so the next database read
                            // includes it.
                            for (int i = 0; i < mList.size(); i++) {
                                CalciumReactorClass item = new CalciumReactorClass();
                                item.setFacilityName(mList.get(i).getYBProductName_SaveKey());
                                item.setChangeName(mList.get(i).getYBProductName_SaveKey());
                                // A product type of 7 characters gets a leading zero, so "1234567"
                                // becomes "01234567". Other lengths are kept as they are.
                                item.setChanpinCode( mList.get(i).getYBProducrType_SaveKey().length()==7?"0"+mList.get(i).getYBProducrType_SaveKey():mList.get(i).getYBProducrType_SaveKey());
                                if(( mList.get(i)).getYBControlColor_SaveKey().equals("0")||( mList.get(i)).getYBControlColor_SaveKey().equals("")){
                                    item.setColor(("0"));
                                }else {
                                    int color = Color.parseColor(( mList.get(i)).getYBControlColor_SaveKey());
                                    item.setColor((""+color));
                                }
                                item.setCount(-1);
                                item.setIsUpdate(false);
                                BaseUntil.CalciumReactorHoemList.add(item);
                                Gson gs = new Gson();
                                String json = gs.toJson(item);
                                AllDeviceBean mAllDeviceBean = new AllDeviceBean();
                                mAllDeviceBean.setDevice_name_id(ToolUtli.getStringTOSub(item.getFacilityName(),1));
                                mAllDeviceBean.setDevice_list_type("GF");
                                mAllDeviceBean.setDevice_list_String(json);
                                MySqlHelper();
                                MyOperation.add(gs.toJson(mAllDeviceBean));
                            }
                            if(mList!=null){
                                mList.clear();
                            }
                        }
                        //判断适配器是否已创建
                        if (CalciumReactorListAdapter ==null){
                            CalciumReactorListAdapter = new CalciumReactorAdapter(CalciumReactorListActivity.this,WhichDevice);
                            HoemAqListview.setAdapter(CalciumReactorListAdapter);
                            CalciumReactorListAdapter.setmListener(editButtonClickListener);
                        }else {
                            //调用刷新
                            adapterNotifyDataSetChanged();
                        }
                        //通知结束刷新
                        CalciumReactorListHandler.sendEmptyMessage(87);
                    }
                    // A failed query still stops the spinner. The list keeps whatever the database
                    // read produced.
                    @Override
                    public void onError(Throwable error) {
                        //通知结束刷新
                        CalciumReactorListHandler.sendEmptyMessage(87);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
            }
        }catch (Exception E){
            //通知结束刷新
            CalciumReactorListHandler.sendEmptyMessage(87);
        }
    }

    /**
     * 刷新列表适配器，
     */
    private void adapterNotifyDataSetChanged(){
        // Nothing is redrawn or built while BaseUntil.RecycleViewTouchState is false. onResume
        // sets it back to true.
        if (!BaseUntil.RecycleViewTouchState) {
            return;
        }
        //判断适配器
        if (CalciumReactorListAdapter ==null){
            // The first successful call builds the adapter, a vertical layout manager, the edit
            // listener and, optionally, drag reordering. Later calls only notify the adapter.
            CalciumReactorListAdapter = new CalciumReactorAdapter(CalciumReactorListActivity.this,WhichDevice);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,false);
            HoemAqListview.setLayoutManager(linearLayoutManager);
            HoemAqListview.setAdapter(CalciumReactorListAdapter);
            //自定义监听
            CalciumReactorListAdapter.setmListener(editButtonClickListener);
            // Drag reordering is attached only when BaseUntil.RecycleViewState is true. It is
            // wired once, together with the adapter.
            if (BaseUntil.RecycleViewState) {
                NewItemTouchHelper<CalciumReactorClass> newItemTouchHelper = new NewItemTouchHelper<>(this, CalciumReactorListAdapter, BaseUntil.CalciumReactorHoemList);
                newItemTouchHelper.setItemTouchMoveListener(new ItemTouchMoveListener() {
                    @Override
                    public boolean onItemMove(int fromPosition, int toPosition) {
                        // After a real move, each item's database order is rewritten to its
                        // current index in the shared list, keyed by trimmed name. readLocalData
                        // then reloads the list in that order.
                        if (fromPosition != toPosition) {
                            //更新数据库中的排序
                            for (int i = 0; i < BaseUntil.CalciumReactorHoemList.size(); i++) {
                                MySqlHelper();
                                MyOperation.UpdateDeviceOrder("GF", ToolUtli.getStringTOSub(BaseUntil.CalciumReactorHoemList.get(i).getFacilityName(),1),i);
                            }
                            //数据库处理完毕后  更新列表页数据
                            readLocalData();
                        }
                        return false;
                    }
                });
                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(newItemTouchHelper);
                itemTouchHelper.attachToRecyclerView(HoemAqListview);
            }

        }else {
            //调用刷新
            CalciumReactorListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        // Registers this screen as the current activity in BaseUntil.
        BaseUntil.CURRENT_ACTIVITY = "CalciumReactorListActivity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;
        // Turns redraws back on for adapterNotifyDataSetChanged.
        BaseUntil.RecycleViewTouchState = true;
        BaseMethods.sendsocketdata("EE00060103050002CC",-1,"255.255.255.255");
        sendtimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0x59;
                CalciumReactorListHandler.sendMessage(message);
            }
        };
        // The first tick comes after 1500 ms and then one every 1000 ms. The task runs on the
        // Timer's own thread, so it posts 0x59 to let the countdown and redraw run on the
        // handler's thread.
        sendtimer.schedule(timerTask, 1500,1000 );
        if (!BaseUntil.CalciumReactorHoemList.isEmpty()) {
            if(CalciumReactorListAdapter!=null){
                //刷新适配器
                adapterNotifyDataSetChanged();
            }
        }
        //刷新数据
        if (CalciumReactorListAdapter != null) {
            adapterNotifyDataSetChanged();
        }
        //监听网络
        BaseUntil.reciver.setmListener(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the spinner, the sending helpers and the countdown ticker while the screen is
        // hidden. The timer is nulled so onResume starts a fresh one.
        mRefreshLayout.finishRefresh();
        BaseMethods.removetimer();
        sendTimerUtils.stopSend();
        if (sendtimer != null) {
            sendtimer.cancel();
            sendtimer = null;
        }
        isResume = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks every item offline with count -1, so after returning, an item needs a new search
        // result before it can be opened.
        if (!BaseUntil.CalciumReactorHoemList.isEmpty()) {
            for (int i = 0; i < BaseUntil.CalciumReactorHoemList.size(); i++) {
                CalciumReactorClass item = BaseUntil.CalciumReactorHoemList.get(i);
                item.setCount(-1);
                item.setIsUpdate(false);
            }
            if (CalciumReactorListAdapter != null) {
                adapterNotifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same offline reset as onStop, plus the ticker is cancelled in case onPause did not
        // already clear it.
        for (int i = 0; i < BaseUntil.CalciumReactorHoemList.size(); i++) {
            BaseUntil.CalciumReactorHoemList.get(i).setIsUpdate(false);
            BaseUntil.CalciumReactorHoemList.get(i).setCount(-1);
        }
        if (sendtimer != null) {
            sendtimer.cancel();
            sendtimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The Image button opens the search screen for this device kind, and the Hoem button
        // closes this screen.
        if (i == R.id.Image) {
            LogUtils.i("测试记录：WhichDevice==="+WhichDevice);
            Intent intent = new Intent(CalciumReactorListActivity.this, SearchActivity.class);
            intent.putExtra(BaseUntil.HomeToActivity, WhichDevice);
            startActivityForResult(intent, REQUEST_CODE);
        } else if (i == R.id.Hoem) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A device added from search is appended as offline, saved as a "GF" row and uploaded as
        // the whole list to gf_data. The list is then reloaded from the database.
        if (requestCode == REQUEST_CODE && resultCode == SearchActivity.RESULT_CODE && data != null) {
            //获取搜索添加返回的数据 然后添加进列表
            CalciumReactorClass item = (CalciumReactorClass) data.getSerializableExtra("Items");
            // A new entry starts offline and waits for a search result to set it online.
            item.setIsUpdate(false);
            item.setCount(-1);
            BaseUntil.CalciumReactorHoemList.add(item);
            LogUtils.i(TAG+"回调，带来的数据"+item.toString());
            Gson gson = new Gson();
            String json = gson.toJson(item);
            AllDeviceBean mAllDeviceBean = new AllDeviceBean();
            mAllDeviceBean.setDevice_name_id(ToolUtli.getStringTOSub(item.getFacilityName(),1));
            mAllDeviceBean.setDevice_list_type("GF");
            mAllDeviceBean.setDevice_list_String(json);
            MySqlHelper();
            MyOperation.add(gson.toJson(mAllDeviceBean));
            //上传云端
            LCObject gf_data = LCObject.createWithoutData("_User",MyApplication.getObjectId());
            //修改数据列
            gf_data.put("gf_data", ToolUtli.getListToString(WhichDevice));
            //保存
            gf_data.saveInBackground().subscribe(new Observer<LCObject>() {
                // The upload's outcome is not acted on. Every callback is empty.
                @Override
                public void onSubscribe(Disposable d) {}
                @Override
                public void onNext(LCObject todo) {}
                @Override
                public void onError(Throwable e) {}
                @Override
                public void onComplete() {}
            });
           // Rebuilds the shared list from the database, which now includes the new row.
           readLocalData();
        }else if(requestCode==COLORREQUEST_CODE&&resultCode==ColorWheelActivity.RESULT_CODE&&data!=null){
            // The edited item comes back under "CCItems". If it is null the list is left as it
            // was, but the list is still redrawn and uploaded.
            CalciumReactorClass oneCH = (CalciumReactorClass) data.getSerializableExtra("CCItems");
            if(oneCH!=null){
                // Removing and then inserting at the saved position keeps the list size and the
                // order of the other items.
                BaseUntil.CalciumReactorHoemList.remove(position);
                BaseUntil.CalciumReactorHoemList.add(position,oneCH);
            }
            adapterNotifyDataSetChanged();
            //上传云端
            LCObject gf_data = LCObject.createWithoutData("_User", MyApplication.getObjectId());
            //修改数据列
            gf_data.put("gf_data", ToolUtli.getListToString(WhichDevice));
            //保存
            gf_data.saveInBackground().subscribe(new Observer<LCObject>() {
                @Override
                public void onSubscribe(Disposable d) {}
                @Override
                public void onNext(LCObject todo) { }
                @Override
                public void onError(Throwable e) { }
                @Override
                public void onComplete() {}
            });
        }
    }

    @Override
    public void haveNetwork(int NetWorkType, String NetWorkName) {
        // A null or empty network name returns at once. Nothing else is done either way.
        if(NetWorkName==null||NetWorkName.equals("")){
            return;
        }

    }

    @Override
    public void noNetwork() {
        // Losing the network marks every item offline, redraws, and then closes this screen.
        if (!BaseUntil.CalciumReactorHoemList.isEmpty()) {
            for (int i = 0; i < BaseUntil.CalciumReactorHoemList.size(); i++) {
                CalciumReactorClass item = BaseUntil.CalciumReactorHoemList.get(i);
                item.setCount(-1);
                item.setIsUpdate(false);
            }
            if (CalciumReactorListAdapter != null) {
                adapterNotifyDataSetChanged();
            }
        }
        finish();
    }

    private void toZetligthMainActivityDialog() {
        // Builds an error popup showing the connection_failed text. Its OK button starts
        // ZetlightMainActivity.
        Error_Popup error_popup = new Error_Popup(CalciumReactorListActivity.this, R.layout.aq_error_dialog);
        error_popup.setmShowListener(new BaseDialogWindow.onShowDialogListener() {
            @Override
            public void onShow(View view) {
                ((TextView) view.findViewById(R.id.Aq_error_content)).setText(R.string.connection_failed);
                view.findViewById(R.id.aq_error_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intet = new Intent(getApplicationContext(), ZetlightMainActivity.class);
                        startActivity(intet);
                    }
                });
            }
        });
        error_popup.showDialogWindow();
    }
}
