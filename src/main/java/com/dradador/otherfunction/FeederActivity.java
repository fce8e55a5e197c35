/*
 * Lists the networked feeders and pumps from the search result passed in the Intent, sorted by
 * product-code range into five groups, and lets the user pause one device or several for a number
 * of minutes. Pause minutes are saved as JSON in SharedPreferences and restored on the next visit.
 * A one-second Timer drives handler, which refreshes the clock and redraws the list. getView
 * checks each device's remaining time and reopens it when that time reaches zero. Close and open
 * commands go out one device at a time through CompareForList, mode set by synzButtonstate, and
 * FdHanlder moves the sequence on with each device reply. Leaving the page first reopens every
 * non-DDB device and then finishes.
 */
package com.dradador.otherfunction;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradador.R;
import com.dradador.SqlListHelper.CursorToJSONUtils;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.aquarium.entiny.AqariumClass;
import com.dradador.aquarium.tool.SendAquariumXorByte;
import com.dradador.base.BaseActivity;
import com.dradador.dcPump.eggs.entiny.Eggs;
import com.dradador.dcPump.entiny.UpWaterBen;
import com.dradador.dcPump.tool.SendDcPumpAndEggsXorByte;
import com.dradador.entiny.AllDeviceBean;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.otherfunction.entiny.CalciumReactorClass;
import com.dradador.otherfunction.entiny.FeederClass;
import com.dradador.otherfunction.entiny.FeederRecordBean;
import com.dradador.otherfunction.tool.SendCalciumReactorXorByte;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseDialog;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.DialogUtils;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.FeederDialog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 喂食器
 **/
public class FeederActivity extends BaseActivity implements sendTimerUtils.RequestTimeout, View.OnClickListener, NetworkToolsBroadCastReciver.MonitoringNetwork {
    /**
     * Holds two dialogs in turn: the prompt built by showTomake on entry and, when a device is
     * still timing, the exit confirmation built in sginOUt.
     */
    private BaseDialog exitdialog;
    /**
     * Static so reply frames can be posted to it from outside this page. msg.obj carries the raw
     * frame bytes and the low byte of msg.what carries the reply kind.
     */
    public static Handler FdHanlder;
    private ImageView Hoem, Image;//主页返回, 批量设置时间
    private TextView titleText, feeder_devicie_tv, time;//标题，全选，时间
    private Button feeder_record_bt;//同步
    private ListView feederList;//设备列表
    private FeederAdapter adapter;//适配器
    private SharedPreferences sp;//本地缓存
    /**
     * Current clock text in yyyy-MM-dd HH:mm:ss form, refreshed every tick. It is stored as a
     * device's record time when a pause starts, so a pause begun before the first tick records
     * "0".
     */
    private String str_time = "0";//屏幕时间
    private List<FeederClass> FeederlistClass;// 喂食器集合
    /**
     * Per-group buckets used only while building FeederlistClass, so the display order is ZLB
     * (including ZSD), DF, SSB, DDB, then GF.
     */
    private List<FeederClass> FeederlistZLB, FeederlistDF, FeederlistSSB, FeederlistDDB, FeederlistGF;
    /**
     * Maps a list position to the checkbox visibility for that row. getView unboxes
     * visiblecheck.get(position), so every position must have an entry; the adapter constructor
     * fills them all.
     */
    public HashMap<Integer, Integer> visiblecheck;
    private boolean isMulChoice = false;//是否多选
    /**
     * Mode for CompareForList: 2 closes queued devices in order, 1 reopens them from the end, 3
     * reopens everything before exit, and 0 is set once the exit sync ends. The starting value 4
     * matches none of these, so replies do nothing until a mode is set.
     */
    private int synzButtonstate = 4;//同步操作状态
    /**
     * Allows exactly one send per CompareForList call. The call sets it true and the first send
     * inside a loop sets it false.
     */
    private boolean isSendCmd = false;//状态控制器
    /**
     * Queues for a batch pause. compareListON is drained by replies in mode 2 and compareListOFF
     * by replies in mode 1. Both receive the same entries and never any DDB code.
     */
    private List<FeederClass> compareListON, compareListOFF;// 将需要执行的设备集合
    /**
     * Tracks whether the batch-time button is shown. It is toggled by long press and cleared
     * wherever selection mode is left.
     */
    private boolean isVIG = true;//控制器
    private Runnable Demorun;
    /**
     * True once the exit sync has started. While it is set, an emptied queue or the MaxTiem limit
     * finishes the page.
     */
    private boolean isSync = false;//是否执行同步操作
    /**
     * Seconds since the last CompareForList call. Every call resets it and every tick adds one, so
     * it counts how long the current step has waited for a reply.
     */
    private int time_count = 0;//计时器
    /**
     * Tick limit for the exit sync. If 10 ticks pass without a reply calling CompareForList, the
     * tick handler closes the progress dialog and finishes the page.
     */
    private int MaxTiem = 10;//对时同步操作时间限制
    private String ip;//ip地址
    /**
     * Select-all state: 0 untouched, 1 all selected (the header offers deselect), 2 not all
     * selected. sginOUt treats any value above 0 as being in selection mode.
     */
    private int OnClick = 0;//全选状态
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Record time given to new devices and to devices resumed without a timer.
     */
    private String defaultTime="2000-01-01 00:00:00";//初始时间
    /**
     * Saved minutes for this user's devices. It starts empty so lookups work when nothing is
     * stored, and it is replaced by the parsed JSON when the key exists.
     */
    private ArrayList<FeederRecordBean> feederRecordList=null;//本次用户设备缓存
    /**
     * Keyed by object identity, so a lookup needs the exact FeederClass instance stored in
     * initValue. Callers pass FeederlistClass entries, which are those same instances, and get the
     * device ID built from the search name.
     */
    private IdentityHashMap<FeederClass, String> feederIDMap = new IdentityHashMap<>();//设备识别ID
    @Override
    public int getLayoutResId() {
        return R.layout.feeder_activity;
    }

    @Override
    public void initBindingID() {
        titleText = (TextView) findViewById(R.id.TitleText);//标题
        time = (TextView) findViewById(R.id.feeder_time);//时间
        Hoem = (ImageView) findViewById(R.id.Hoem);//主页
        Image = (ImageView) findViewById(R.id.Image);//批量设置时间
        feederList = (ListView) findViewById(R.id.feederList);//设备列表
        feeder_devicie_tv = (TextView) findViewById(R.id.feeder_devicie_tv);//全选
        feeder_record_bt = (Button) findViewById(R.id.feeder_record_bt);//同步
    }

    @Override
    public void initValue() {
        titleText.setText(R.string.auto_feeder);//标题
        sp = getSharedPreferences("name", MODE_PRIVATE);//本地缓存
        Hoem.setOnClickListener(this);//主页返回
        Image.setOnClickListener(this);//批量设置时间
        feeder_devicie_tv.setOnClickListener(this);//全选
        feeder_record_bt.setOnClickListener(this);//同步
        Image.setImageDrawable(getResources().getDrawable(R.drawable.fastsettingclock));
        //获取搜索总数确定设备数量
        BaseUntil.SEARCH_DEVICES_LIST = (List) getIntent().getExtras().getSerializable("SEARCH_DEVICES_LIST");

        //判断批量设置时间按钮是否显示
        if (isVIG == false) {
            isVIG = false;
            Image.setVisibility(View.INVISIBLE);
        } else {
            isVIG = true;
            // isVIG starts true, so this branch runs. The adapter constructor below hides the
            // button again whenever the list has entries and multi-choice is off.
            Image.setVisibility(View.VISIBLE);
        }

        // Shows the entry prompt before the lists are built. Its cancel button and back-key cancel
        // both finish the page.
        showTomake();
        FeederlistClass = new ArrayList<>();// 喂食器集合
        compareListON = new ArrayList<>();//待执行集合
        compareListOFF = new ArrayList<>();//待执行集合
        //各个品牌的喂食器集合
        FeederlistZLB = new ArrayList<>();
        FeederlistDF = new ArrayList<>();
        FeederlistSSB = new ArrayList<>();
        FeederlistDDB = new ArrayList<>();
        FeederlistGF = new ArrayList<>();

        feederRecordList=new ArrayList<>();//本次用户设备缓存

        //读取用户设置过的喂食时间
        Gson gson=new Gson();
        Type type = new TypeToken<List<FeederRecordBean>>() {}.getType();
        // The key joins the current user device name with a fixed suffix. setFeederRecord_Time
        // writes under the same key.
        String json = sp.getString(MyApplication.getUserDeviceName()+"FeederRecordBean", null);// 读取喂食器记录时间
        if (json!=null){
            feederRecordList=  gson.fromJson(json, type);//用户本地缓存的喂食器数据
        }

        LogUtils.i("----------FeederActivity数量-------------->" + BaseUntil.SEARCH_DEVICES_LIST.size());
        // Builds one FeederClass per search entry, derives its ID and saved minutes, and files it
        // in its code group. Entries whose code fits no group are built but never listed.
        for (int i = 0; i < BaseUntil.SEARCH_DEVICES_LIST.size(); i++) {
            FeederClass fc = new FeederClass();//喂食器实体类
            /**配置喂食器型号编码**/
            String strCode = BaseUntil.SEARCH_DEVICES_LIST.get(i).getDevice_type();
            BCDDecode.HexString2Bytes(strCode);
            LogUtils.i("----------------BCDDecode.StringToLong(strCode)---------->" + (BCDDecode.StringToLong(strCode)));
            //根据临时编码判断设备，
            long nCode = BCDDecode.StringToLong(strCode);
            // The ID is the device name as is. For a comma-separated multi-channel name it is the
            // first comma part joined by "_" to the text after "_" in part t. For example, with t
            // equal to 1, "225543,x_D1" gives "225543_D1".
            String deviceID = "";
            if (BaseUntil.SEARCH_DEVICES_LIST.get(i).getDevice_name().contains(",")) {//多通道，
                int t = ToolUtli.getKeyTime(BaseUntil.SEARCH_DEVICES_LIST.get(i).getDevice_name(), ",");
                deviceID = BaseUntil.SEARCH_DEVICES_LIST.get(i).getDevice_name().split(",")[0] + "_" + BaseUntil.SEARCH_DEVICES_LIST.get(i).getDevice_name().split(",")[t].split("_")[1];
            } else {
                deviceID= BaseUntil.SEARCH_DEVICES_LIST.get(i).getDevice_name();
            }

            // A non-empty name from getName, which is the user's renamed label, wins over the
            // derived ID. getName runs a database query on each of its two calls here.
            fc.setDevice_name( getName(nCode,i).equals("") ? deviceID: getName(nCode,i));//优先显示用户设置的名字
            fc.setDevice_IP(BaseUntil.SEARCH_DEVICES_LIST.get(i).getDevice_IP());
            fc.setDevice_version(BaseUntil.SEARCH_DEVICES_LIST.get(i).getDevice_version());//软件版本号
            fc.setDevice_state(false);//是否选中
            // Restores the minutes last saved for this code and ID, or 0 when none match.
            fc.setDevice_User_time(getFeederRecord_Time(nCode,deviceID));//用户设置的时间，
            // Kept apart from the display name, which may be a user label, so saved minutes are
            // matched by the device ID.
            feederIDMap.put(fc, deviceID);

            // A new entry starts on, with no pause (time state 0) and the default record time. So
            // getView sends nothing for it until the user sets a time.
            fc.setDevice_Record_time(defaultTime);//记录用户设置时间
            fc.setDevice_switchgear(true);//开关状态
            fc.setDevice_time_state(0);//是否设置过时间，

            // In every range the lower bound is inclusive and the upper bound exclusive, except GF,
            // which takes 1030500 to 1030599. ZSD codes 1030101 to 1030199 join the ZLB group. DF
            // needs a version of at least 0.2, and that version is parsed only for DF codes.
            // 1030204 is left out of DDB. Codes in no range are not listed.
            if (nCode >= 1010101l && nCode < 1020101l) {//ZLB
                fc.setDevice_type(nCode);//设置产品编码
                FeederlistZLB.add(fc);
            } else if (Float.valueOf(nCode) >= 1030101 && Float.valueOf(nCode)  < 1030200) {//喂食器ZSD1电脑板
                fc.setDevice_type(nCode);//设置产品编码
                FeederlistZLB.add(fc);
            } else if (nCode >= 1030400l && nCode < 1030500l && Float.valueOf(BaseUntil.SEARCH_DEVICES_LIST.get(i).getDevice_version()) >= 0.2) {//DF数据
                fc.setDevice_type(nCode);
                FeederlistDF.add(fc);
            } else if (nCode >= 1030300l && nCode < 1030400l) {//SSB仔稚鱼机
                fc.setDevice_type(nCode);
                FeederlistSSB.add(fc);
            } else if (nCode >= 1030200l&&nCode !=1030204&& nCode < 1030300l) {//DDB电动泵
                fc.setDevice_type(nCode);
                FeederlistDDB.add(fc);
            } else if (nCode >= 1030500l && nCode <= 1030599l) {//GF底泵
                fc.setDevice_type(nCode);
                FeederlistGF.add(fc);
            }
        }

        //保证显示顺序
        FeederlistClass.addAll(FeederlistZLB);
        FeederlistClass.addAll(FeederlistDF);
        FeederlistClass.addAll(FeederlistSSB);
        FeederlistClass.addAll(FeederlistDDB);
        FeederlistClass.addAll(FeederlistGF);
        //设置适配器
        adapter = new FeederAdapter(getApplicationContext());
        feederList.setAdapter(adapter);
    }


    /**自定义提示框**/
    public void showTomake() {
        // Inflates the shared two-button layout. Cancel dismisses the dialog and leaves the page;
        // confirm only dismisses it.
        exitdialog = new BaseDialog.Builder(this, R.layout.home_exit_dialog, true, new BaseDialog.Builder.OnShowDialogListener() {
            @Override
            public void onShowDialog(View view) {
                TextView tips = (TextView) view.findViewById(R.id.tips);
                TextView tipsmessage = (TextView) view.findViewById(R.id.message);
                Button canel = (Button) view.findViewById(R.id.cancel);
                Button sure = (Button) view.findViewById(R.id.sure);

                tips.setText(getResources().getString(R.string.Prompt));
                tips.setTextColor(Color.RED);
                tips.setTextSize(18);
                tipsmessage.setText(getResources().getString(R.string.WY_showSyanTimedetail));
                canel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitdialog.dismiss();
                        finish();
                    }
                });

                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitdialog.dismiss();
                    }
                });
            }
        }).create();

        // An outside touch does not dismiss this prompt. The back key still cancels it, and the
        // cancel listener then finishes the page.
        exitdialog.setCanceledOnTouchOutside(false);
        exitdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                exitdialog.dismiss();
                finish();
            }
        });
        // The dialog is shown before its window is adjusted. It is centred and its decor padding
        // removed so it fills the layout width.
        exitdialog.show();

        Window dialogWindow = exitdialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER | Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
    }

    /**
     * 获取用户手动设置的分钟数
     * @param OnDeviceType 产品编码
     * @param OnDeviceName 设备名称
     */
     private long getFeederRecord_Time(long OnDeviceType,String OnDeviceName){
         // Scans every saved record and keeps the last one whose code matches and whose ID equals
         // the reduced form of OnDeviceName, the same form setFeederRecord_Time stores. It returns
         // 0 when none match.
         long OnFeederUserTime=0;//用户设置过的时间
         for (int t=0;t<feederRecordList.size();t++){
           if (OnDeviceType==feederRecordList.get(t).getCode()&&ToolUtli.getStringTOSub(OnDeviceName,1).equals(feederRecordList.get(t).getFeeder_ID())){
               OnFeederUserTime= feederRecordList.get(t).getFeeder_Time();
           }
         }
         LogUtils.i("--------getFeederRecord_Time------------------------------->产品编码："+OnDeviceType);
         LogUtils.i("--------getFeederRecord_Time------------------------------->产品ID："+OnDeviceName);
         LogUtils.i("--------getFeederRecord_Time------------------------------->设置的时间："+OnFeederUserTime);
         return OnFeederUserTime;
     }

    /**
     * 保存用户设置过的分钟数
     * @param OnDeviceType
     * @param OnDeviceName
     * @param OnFeederUserTime
     */
     private void setFeederRecord_Time(long OnDeviceType,String OnDeviceName,long OnFeederUserTime){
         // Updates the minutes on every record with the same code and reduced ID, or appends a new
         // record when none match. It then writes the whole list back as JSON.
         boolean isSave=false;//判断是否缓存过
         for (int t=0;t<feederRecordList.size();t++){
             if (OnDeviceType ==feederRecordList.get(t).getCode()&&ToolUtli.getStringTOSub(OnDeviceName,1).equals(feederRecordList.get(t).getFeeder_ID())){
                 feederRecordList.get(t).setFeeder_Time(OnFeederUserTime);
                 isSave=true;
             }
         }
         if (isSave==false){
             FeederRecordBean bean=new FeederRecordBean();
             bean.setCode(OnDeviceType);
             bean.setFeeder_ID(ToolUtli.getStringTOSub(OnDeviceName,1));
             bean.setFeeder_Time(OnFeederUserTime);
             feederRecordList.add(bean);
         }
         //存入缓存列表
         Gson gson = new Gson();
         String json = gson.toJson(feederRecordList);
         // commit() writes synchronously on the calling thread, so the saved minutes are on disk
         // before the command for the device is sent.
         sp.edit().putString(MyApplication.getUserDeviceName() + "FeederRecordBean", json).commit();
     }


    /**
     * 获取用户为设备设置的名字
     * @param nCode 产品编码
     * @param i 搜索列表中的位置
     * @return
     */
    private String getName(Long nCode,int i) {
        // Looks up a user-given name for search entry i. It opens the database, loads the stored
        // devices of the type that matches the code range, parses each as that group's class and
        // compares reduced facility names. The last match with a non-null ChangeName wins, and ""
        // means no name was found.
        Gson gson = new Gson();
        String FacilityName="";
        // The ZLB range is looked up in the "LED" table. Codes from 1030101 to 1030199 match no
        // branch here, so those devices always show their derived ID.
        if (nCode >= 1010101l && nCode < 1020101l) {
            MySqlHelper();
            List<AllDeviceBean> mAllDeviceBeans = CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("LED"));
            for (int t = 0; t < mAllDeviceBeans.size(); t++) {
                LEDTarget mLEDTarget = gson.fromJson(mAllDeviceBeans.get(t).getDevice_list_String(), new TypeToken<LEDTarget>() {
                }.getType());
                if (ToolUtli.getStringTOSub(mLEDTarget.getFacilityName(), 1).equals(ToolUtli.getStringTOSub(BaseUntil.SEARCH_DEVICES_LIST.get(i).getDevice_name(),1))) {
                    if (mLEDTarget.getChangeName() != null) {
                        FacilityName= mLEDTarget.getChangeName();
                    }
                }
            }
        } else if (nCode >= 1030400l && nCode < 1030500l && Float.valueOf(BaseUntil.SEARCH_DEVICES_LIST.get(i).getDevice_version()) >= 0.2) {//DF数据
        /*****
         * 获取DF数据
         * ******/
        MySqlHelper();//开启数据库
        List<AllDeviceBean> mAllDeviceBeans = CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("DF"));//获取对应品牌的设备连接数据
        for (int t = 0; t < mAllDeviceBeans.size(); t++) {
            Eggs mEggs = gson.fromJson(mAllDeviceBeans.get(t).getDevice_list_String(), new TypeToken<Eggs>() {
            }.getType());//获取本地缓存中的对应识别ID的设备
            if (ToolUtli.getStringTOSub(mEggs.getFacilityName(), 1).equals(ToolUtli.getStringTOSub(BaseUntil.SEARCH_DEVICES_LIST.get(i).getDevice_name(),1))) {
                if (mEggs.getChangeName() != null) {
                    FacilityName= mEggs.getChangeName();
                }
            }
        }

    } else if (nCode >= 1030300l && nCode < 1030400l) {//SSB
        /*****
         * 获取SSB数据
         * ******/
        MySqlHelper();//开启数据库
        List<AllDeviceBean> mAllDeviceBeans = CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("SSB"));//获取对应品牌的设备连接数据
        for (int t = 0; t < mAllDeviceBeans.size(); t++) {
            UpWaterBen mUpWaterBen = gson.fromJson(mAllDeviceBeans.get(t).getDevice_list_String(), new TypeToken<UpWaterBen>() {
            }.getType());//获取本地缓存中的对应识别ID的设备
            if (ToolUtli.getStringTOSub(mUpWaterBen.getFacilityName(), 1).equals(ToolUtli.getStringTOSub(BaseUntil.SEARCH_DEVICES_LIST.get(i).getDevice_name(),1))) {
                if (mUpWaterBen.getChangeName() != null) {
                    FacilityName= mUpWaterBen.getChangeName();
                }
            }
        }

    } else if (nCode >= 1030500l && nCode <= 1030599l) {//GF
        /*****
         * 获取GF数据
         * ******/
        MySqlHelper();
        List<AllDeviceBean> mAllDeviceBeans = CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("GF"));//获取对应品牌的设备连接数据
        for (int t = 0; t < mAllDeviceBeans.size(); t++) {
            CalciumReactorClass mCalciumReactorClass = gson.fromJson(mAllDeviceBeans.get(t).getDevice_list_String(), new TypeToken<CalciumReactorClass>() {
            }.getType());//获取本地缓存中的对应识别ID的设备
            if (ToolUtli.getStringTOSub(mCalciumReactorClass.getFacilityName(), 1).equals(ToolUtli.getStringTOSub(BaseUntil.SEARCH_DEVICES_LIST.get(i).getDevice_name(),1))) {
                if (mCalciumReactorClass.getChangeName() != null) {
                    FacilityName= mCalciumReactorClass.getChangeName();
                }
            }
        }
    } else if (nCode >= 1030200l && nCode < 1030300l) {//DDB
        /*****
         * 获取DDB数据
         * ******/
        MySqlHelper();
        List<AllDeviceBean> mAllDeviceBeans = CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("DDB"));//获取对应品牌的设备连接数据
        for (int t = 0; t < mAllDeviceBeans.size(); t++) {
            LogUtils.i("-------List<AllDeviceBean>----------->" + mAllDeviceBeans.toString());
            AqariumClass mAqariumClass = gson.fromJson(mAllDeviceBeans.get(t).getDevice_list_String(), new TypeToken<AqariumClass>() {
            }.getType());//获取本地缓存中的对应识别ID的设备
            LogUtils.i("-------List<AllDeviceBean>----------->" + mAqariumClass.toString());
            if (ToolUtli.getStringTOSub(mAqariumClass.getFacilityName(), 1).equals(ToolUtli.getStringTOSub(BaseUntil.SEARCH_DEVICES_LIST.get(i).getDevice_name(),1)) ) {
                if (mAqariumClass.getChangeName() != null) {
                    FacilityName= mAqariumClass.getChangeName();
                }
            }

        }
    }
        return FacilityName;
}
    @Override
    public void initView() {
        /***手机适配**/
        BaseMethods.statusBarTint(getWindow());
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);

        //接收设备返回值，并做出回应
        FdHanlder = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                byte[] DeviceID = (byte[]) msg.obj;
                if (DeviceID == null) return;//null跳出方法
                // Bytes 3 to 6 of the frame hold the product code. BCDDecode turns them into a
                // digit string, and the parsed number is compared with getDevice_type values.
                byte[] deviceidbyte = new byte[4];//查询ID时次字符固定
                try {
                    System.arraycopy(DeviceID, 3, deviceidbyte, 0, 4);//截取设备编码
                    long nDeviceID = Long.parseLong((BCDDecode.BytetoString(deviceidbyte)));
                    // Only the low byte of what selects the case. 0x17, 0x1F and 0x2f mark devices
                    // closed; 0x1E and 0x2e mark them open.
                    byte start = (byte) (msg.what & 0xFF);
                    switch (start) {
                        case (byte) 0x17://滴定泵应答
                            LogUtils.i(TAG + "应答------sendStartCmd------------>>滴定泵");
                            // Tells sendTimerUtils that a reply arrived for this command before
                            // the state update and queue advance.
                            sendTimerUtils.receiveMessage(msg.what);
                            updateDate(nDeviceID,"",false);
                            CompareForList(nDeviceID);
                            break;
                        case (byte) 0x1E://开泵
                            sendTimerUtils.receiveMessage(msg.what);
                            updateDate(nDeviceID,"",true);
                            CompareForList(nDeviceID);
                            break;
                        case (byte) 0x1F://关泵
                            sendTimerUtils.receiveMessage(msg.what);
                             updateDate(nDeviceID,"",false);
                             CompareForList(nDeviceID);
                            break;
                        case (byte) 0x2e://钙反
                            sendTimerUtils.receiveMessage(msg.what);
                            try {
                                // Six bytes from offset 8 are decoded as the channel text.
                                // updateDate uses it only for ZLB-range codes, matching it against
                                // the suffix of each row name.
                                String subID = new String(DeviceID, 8,6,"UTF-8");//获取led灯的通道号
                                updateDate(nDeviceID,subID,true);
                                CompareForList(nDeviceID);
                                } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            break;
                        case (byte) 0x2f://钙反关
                            sendTimerUtils.receiveMessage(msg.what);
                            try {
                                String subID = new String(DeviceID, 8,6,"UTF-8");//获取led灯的通道号
                                updateDate(nDeviceID,subID,false);
                                CompareForList(nDeviceID);
                            } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * 提示设备的开关状态
     *
     * @Param nDeviceType 产品编码
     * @param bl  true为开，false为关
     */
    private void isState(long nDeviceType, boolean bl) {
        //根据产品编码显示不同品牌的设备
        if (nDeviceType >= 1010101l && nDeviceType < 1020101l) {
            if (bl) {
                showToastShort(getString(R.string.feeder_zlb_device_Y));
            } else {
                showToastShort(getString(R.string.feeder_zlb_device_N));

            }
        } else if (nDeviceType >= 1030400l && nDeviceType < 1030500l) {
            if (bl) {
                showToastShort(getString(R.string.feeder_df_device_Y));
            } else {
                showToastShort(getString(R.string.feeder_df_device_N));
            }
        } else if (nDeviceType >= 1030300l && nDeviceType < 1030400l) {
            if (bl) {
                showToastShort(getString(R.string.feeder_ssb_device_Y));
            } else {
                showToastShort(getString(R.string.feeder_ssb_device_N));
            }
        } else if (nDeviceType >= 1030200l && nDeviceType < 1030300l) {
            if (bl) {
                showToastShort(getString(R.string.feeder_ddb_device_Y));
            } else {
                showToastShort(getString(R.string.feeder_ddb_device_N));
            }
        } else if (nDeviceType >= 1030500l && nDeviceType <= 1030599l) {
            if (bl) {
                showToastShort(getString(R.string.feeder_gf_device_Y));
            } else {
                showToastShort(getString(R.string.feeder_gf_device_N));
            }
        }
    }

    /**
     * 每秒刷新时间和剩余时间
     **/
    final Handler handler = new Handler() {
        // Runs on the main thread, posted from the Timer thread in init_time, so the views can be
        // touched here.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is posted, once per second by init_time.
            if (msg.what == 1) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                str_time = simpleDateFormat.format(new Date());
                time.setText(str_time);//主页显示时间
                // Redrawing the list is what drives the automatic reopening: getView recomputes
                // each device's remaining time and may send commands.
                adapter.notifyDataSetChanged();
                time_count++;
                int synz = 0;
                // Counts devices whose remaining time is above zero. The button state is rewritten
                // on each pass, so the last pass decides it. An empty list leaves the button as it
                // was.
                for (int t = 0; t < FeederlistClass.size(); t++) {
                    // CompareTime returns the remaining time as text, and it must be an integer
                    // string for Integer.valueOf.
                    int t_size=Integer.valueOf(ToolUtli.CompareTime(FeederlistClass.get(t).getDevice_Record_time(), str_time, FeederlistClass.get(t).getDevice_User_time() + ""));
                    if (t_size>0) {
                        synz++;
                    }
                    //若全部设备都在计时，则按钮灭灯
                    if (FeederlistClass.size() == synz) {
                        // Greyed out and disabled only when every listed device is still timing.
                        feeder_record_bt.setAlpha(0.2f);
                        feeder_record_bt.setEnabled(false);
                    } else {
                        feeder_record_bt.setAlpha(1f);
                        feeder_record_bt.setEnabled(true);
                    }
                }

                // The exit-sync limit. Once isSync is set, 10 ticks without a reply close the
                // progress dialog and finish the page even if some devices never answered.
                if (isSync == true && time_count >= MaxTiem && DialogUtils.progress != null) {
                    DialogUtils.stopProgressDialog();
                    finish();
                }
            }
        }
    };

    /**
     * Called from each onResume. onPause and onDestroy cancel the Timer, so ticks run only while
     * the page is resumed. The first tick fires at once and then every 1000 ms.
     */
    private void init_time() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    public void Timeout(int state) {

    }

    /**
     * Home and back both go through sginOUt. The batch clock opens the time dialog for the
     * selected devices, the header toggles select-all, and the sync button pauses every device.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Hoem://返回
                sginOUt();
                break;
            case R.id.Image://批量设置时间
                LogUtils.i(TAG + "------------------>已修改的数据：" + FeederlistClass.toString());
                // Counts selected devices; with none selected a toast is shown and no dialog
                // opens.
                int temp = 0;//为了判断设备是否选中了，若没有返回
                for (int t = 0; t < FeederlistClass.size(); t++) {
                    if (FeederlistClass.get(t).isDevice_state() == true) {
                        temp++;
                    }
                }
                if (temp == 0) {
                    showToastShort("没有选中设备");
                    return;
                }


                //时间选择器,获取时间
                FeederDialog dialog = new FeederDialog(FeederActivity.this, 0, new FeederDialog.SettingTimeOnClickListener() {
                    // Starts a batch pause: every selected device gets the chosen minutes and the
                    // current clock as record time and is marked closed. The selection UI is
                    // reset, but each device keeps isDevice_state true, so the second branch in
                    // getView reopens them through the queue when their time runs out.
                    @Override
                    public void TimeToGet(int time) {
                        OnClick = 0;
                        feeder_devicie_tv.setText(getString(R.string.feeder_Select_Y));
                        isMulChoice = false;
                        // Resetting the marker stops CompareForList from removing an entry based
                        // on an earlier sequence.
                        on_p = -1;
                        //依次关闭选中的设备
                        synzButtonstate = 2;
                        compareListON.clear();
                        compareListOFF.clear();
                        for (int t = 0; t < FeederlistClass.size(); t++) {
                            visiblecheck.put(t, View.INVISIBLE);
                            isVIG = false;
                            Image.setVisibility(View.INVISIBLE);
                            if (FeederlistClass.get(t).isDevice_state()) {
                                // A separate object goes into both queues, so removing queue
                                // entries never changes the displayed rows.
                                FeederClass fc = new FeederClass();
                                FeederlistClass.get(t).setDevice_state(true);
                                FeederlistClass.get(t).setDevice_time_state(1);
                                FeederlistClass.get(t).setDevice_User_time(time);
                                FeederlistClass.get(t).setDevice_Record_time(str_time);

                                FeederlistClass.get(t).setDevice_switchgear(false);//关喂食器

                                fc.setDevice_state(true);
                                fc.setDevice_time_state(1);
                                fc.setDevice_User_time(time);
                                fc.setDevice_Record_time(str_time);
                                fc.setDevice_switchgear(false);

                                fc.setDevice_IP(FeederlistClass.get(t).getDevice_IP());
                                fc.setDevice_type(FeederlistClass.get(t).getDevice_type());
                                fc.setDevice_name(FeederlistClass.get(t).getDevice_name());
                                /**排除DDB**/
                                if (FeederlistClass.get(t).getDevice_type() < 1030200l || FeederlistClass.get(t).getDevice_type() >= 1030300l) {
                                    compareListON.add(fc);
                                    compareListOFF.add(fc);
                                }
                                //设置持久化
                                setFeederRecord_Time(FeederlistClass.get(t).getDevice_type(),feederIDMap.get(FeederlistClass.get(t)),time);
                            }
                        }
                        //开始依次发送指令
                        CompareForList(0);
                        adapter.notifyDataSetChanged();
                    }

                    // Leaves selection mode and clears every device's selection without changing
                    // any pause.
                    @Override
                    public void Cancel() {
                        isMulChoice = false;//取消长按状态
                        for (int t = 0; t < FeederlistClass.size(); t++) {
                            FeederlistClass.get(t).setDevice_state(false);
                            isVIG = false;
                            visiblecheck.put(t, View.INVISIBLE);
                            Image.setVisibility(View.INVISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void InTheExecution() {
                    }
                });
                dialog.showDialogWindow();
                break;
            case R.id.feeder_devicie_tv://全选反选
                Image.setVisibility(View.VISIBLE);
                LogUtils.i("json----------------------->" + OnClick);
                // From 0 or 2 it selects all and moves to 1; from 1 it deselects all and moves to
                // 2. Both branches store 0, which is the value of View.VISIBLE, so checkboxes show
                // either way.
                if (OnClick == 0||OnClick==2) {//设置全选
                    feeder_devicie_tv.setText(getString(R.string.feeder_Select_N));
                    OnClick = 1;
                    for (int t = 0; t < FeederlistClass.size(); t++) {
                        FeederlistClass.get(t).setDevice_state(true);
                        visiblecheck.put(t, 0);
                    }
                } else if (OnClick == 1) {//设置反选
                    OnClick = 2;
                    feeder_devicie_tv.setText(getString(R.string.feeder_Select_Y));
                    for (int t = 0; t < FeederlistClass.size(); t++) {
                        FeederlistClass.get(t).setDevice_state(false);
                        visiblecheck.put(t, 0);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            //同步
            case R.id.feeder_record_bt:
                // Pauses every listed device for its own saved minutes, starting now. Unlike the
                // batch path, the queues hold the list's own objects, and isDevice_state is left
                // as it was, so each device reopens through whichever getView branch matches its
                // selection.
                compareListON.clear();
                compareListOFF.clear();
                for (int t = 0; t < FeederlistClass.size(); t++) {
                    // Sets the same minutes back unchanged. Only the record time, time state and
                    // closed flag change below.
                    FeederlistClass.get(t).setDevice_User_time(FeederlistClass.get(t).getDevice_User_time());
                    FeederlistClass.get(t).setDevice_Record_time(str_time + "");
                    FeederlistClass.get(t).setDevice_time_state(1);
                    FeederlistClass.get(t).setDevice_switchgear(false);
                    /**排除DDB**/
                    if (FeederlistClass.get(t).getDevice_type() < 1030200l || FeederlistClass.get(t).getDevice_type() >= 1030300l) {
                        compareListON.add(FeederlistClass.get(t));
                        compareListOFF.add(FeederlistClass.get(t));
                    }

                }
                LogUtils.i("----------R.id.feeder_record_bt----------------------------->" + FeederlistClass.toString());
                adapter.notifyDataSetChanged();

                // Same close sequence as the batch pause, starting with the first non-DDB device.
                // on_p is not reset on this path.
                synzButtonstate = 2;
                CompareForList(0);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this page for the network callbacks, so losing the network calls noNetwork,
        // which finishes the page.
        BaseUntil.reciver.setmListener(this);
        // A new Timer is made on each resume, since onPause cancels the old one and sets it to
        // null.
        init_time();//获取时间
        // Records this page in the shared current-activity fields of BaseUntil.
        BaseUntil.CURRENT_ACTIVITY = "FeederActivity";//判断当前是否为该页面
        BaseUntil.CURRENT_ACTIVITY_ACTUAL=this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops sendTimerUtils and the ticks, so no countdown reopening or exit timeout runs while
        // the page is not in front.
        sendTimerUtils.stopSend();
        //停止计时器
        FdHanlder.removeCallbacks(Demorun);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止计时器
        FdHanlder.removeCallbacks(Demorun);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void haveNetwork(int netType, String netName) {

    }
    @Override
    public void noNetwork() {
      // Losing the network leaves the page at once, without the reopen sync that sginOUt runs.
      finish();
    }


    /**
     * 根据异步操作执行控制操作
     */

    private int on_p = -1;//当前执行的位置

    /**
     * Advances whichever sequence synzButtonstate selects. xx is 0 for the first call of a
     * sequence or the replying product code. Each call sends at most one command and relies on the
     * next reply to call it again. Any exception is only logged.
     */
    private void CompareForList(long xx) {
        try {
            // Each call restarts the exit-sync wait that the tick handler measures against
            // MaxTiem.
            time_count = 0;
            isSendCmd = true;
            /**** 根据synzButtonstate状态来保持异步的开关操作****/
            if (synzButtonstate == 2) {//依次关闭
                // An empty close queue ends the sequence, and during an exit sync it also finishes
                // the page.
                if (compareListON.size() == 0) {
                    on_p = -1;
                    LogUtils.i("----------------CompareForList-------------------------->执行个数：" + compareListON.size());
                    LogUtils.i("----------------CompareForList-------------------------->B:" + on_p);

                    if (isSync == true) {
                        DialogUtils.stopProgressDialog();
                        finish();
                    }
                    return;
                }

                // Removes the entry the previous reply marked. on_p goes back to -1 only when it
                // was 0; otherwise the old index stays set.
                if (on_p >= 0) {
                    compareListON.remove(on_p);
                    if (on_p == 0) {
                        on_p = -1;
                    }
                    LogUtils.i("----------------CompareForList-------------------------->准备执行（on_p）：" + on_p);

                }

                // On the first call nothing is marked yet, so the head of the queue is closed.
                if (xx == 0) {
                    LogUtils.i("----------------CompareForList-------------------------->准备执行：" + compareListON.size());
                    //关喂食器
                    sendStartCmd(compareListON.get(0), false);
                } else {
                    LogUtils.i("----------------CompareForList-------------------------->准备执行：" + compareListON.size());
                    // Trace for a queue of A (code 1030301) and B (1030401) with on_p at -1: A's
                    // reply marks index 0 and closes B. B's reply removes A, marks B at index 0
                    // and sends nothing more.
                    int t = 0;
                    // On a reply, the first entry with the replying code is marked for removal on
                    // the next call. The first entry other than that one gets the close command.
                    // Entries are told apart by product code only.
                    for (int temp = 0; temp < compareListON.size(); temp++) {
                        if (xx == compareListON.get(temp).getDevice_type() && t == 0) {
                            on_p = temp;
                            t = 1;
                        } else if (isSendCmd == true) {
                            isSendCmd = false;
                            sendStartCmd(compareListON.get(temp), false);
                        }
                    }
                }
            } else if (synzButtonstate == 1) {//依次开启
                // Mode 1 reopens from the end of compareListOFF and drops each entry once its
                // command is sent. For a queue of A, B and C, the first call opens C and each
                // later reply opens B, then A. A call on the emptied queue ends the sequence.
                on_p = -1;
                if (compareListOFF.size() == 0) {
                    on_p = -1;
                    if (isSync == true) {
                        DialogUtils.stopProgressDialog();
                        finish();
                    }
                    return;
                }
                //倒序执行
                for (int t = compareListOFF.size() - 1; t >= 0; t--) {

                    // Only the highest remaining index is sent and removed per call. The rest of
                    // the loop passes over the others once isSendCmd is false.
                    if (isSendCmd == true) {
                        isSendCmd = false;
                        sendStartCmd(compareListOFF.get(t), true);
                        compareListOFF.remove(t);//执行完后删掉就行了
                    }
                }
            } else if (synzButtonstate == 3) {//同步
                // Mode 3 reopens before exit and consumes FeederlistClass itself, so rows vanish
                // from the screen as devices are handled. Once the list is empty, the sync ends,
                // the mode drops to 0 and the page finishes.
                if (FeederlistClass.size() == 0) {
                    on_p = -1;
                    if (isSync == true) {
                        DialogUtils.stopProgressDialog();
                        synzButtonstate = 0;
                        finish();
                    }
                    return;
                }
                //将DDB剔除
                for (int t = FeederlistClass.size() - 1; t >= 0; t--) {
                    // DDB rows are removed from the displayed list first, because they are never
                    // reopened here.
                    if (FeederlistClass.get(t).getDevice_type() >= 1030200l && FeederlistClass.get(t).getDevice_type() < 1030300l) {
                        FeederlistClass.remove(t);
                    }
                }
                // The first call opens the head without removing it. With only DDB rows listed,
                // the list is now empty, get(0) throws into the catch below, and the tick
                // handler's MaxTiem limit ends the page.
                if (xx == 0) {
                    on_p = 0;
                    sendStartCmd(FeederlistClass.get(0), true);
                } else {
                    //倒序执行
                    for (int t = FeederlistClass.size() - 1; t >= 0; t--) {
                        if (FeederlistClass.get(t).getDevice_type() >= 1030200l && FeederlistClass.get(t).getDevice_type() < 1030300l) {
                            FeederlistClass.remove(t);
                            break;
                        }
                        // Each reply opens the last remaining row and removes it. For a list of A
                        // and B: the start opens A, a reply opens B and removes it, the next opens
                        // A again and removes it, and the following reply finds the list empty.
                        if (isSendCmd == true) {
                            isSendCmd = false;
                            sendStartCmd(FeederlistClass.get(t), true);
                            FeederlistClass.remove(t);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.i(TAG + "-----------报错" + e.getMessage());
        }
    }

    //修改数据
    private void updateDate(long deviceType,String subName,boolean bl) {
        // Applies a reply's on/off state to the rows. Any exception, such as a row with a null
        // name, is only logged.
        try {
            LogUtils.i(TAG + "--------------->" + subName);
            // ZLB rows match on the text after the last "_" in the row name, so "225543_D1" gives
            // "D1". With the empty subName sent for 0x17, 0x1E and 0x1F, a ZLB row changes only if
            // its name ends in "_".
            if (deviceType >= 1010101l && deviceType < 1020101l) {
                for (int t = 0; t < FeederlistClass.size(); t++) {
                    String str = FeederlistClass.get(t).getDevice_name();//获取名字【225543_D1】
                    String subID = str.substring(str.lastIndexOf("_") + 1, str.length());//获取名字【D1】
                    if (subID.equals(subName)) {
                        FeederlistClass.get(t).setDevice_switchgear( bl);//设置开关状态
                    }
                }
            } else {
                // Other groups match on product code alone, so every row sharing that code takes
                // the same state.
                for (int t = 0; t < FeederlistClass.size(); t++) {
                    if ((FeederlistClass.get(t).getDevice_type()==deviceType)) {
                        FeederlistClass.get(t).setDevice_switchgear( bl);//设置开关状态
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.i(TAG + "----------------->" + e.getMessage());
        }
    }


    /**
     * Sends one open (on_off true) or close command to a device, chosen by its code range. It
     * first writes the device's details into BaseUntil's shared objects, which hold one device at
     * a time. A code in no range only sets APPOINTTYPE.
     */
    private void sendStartCmd(FeederClass fc, boolean on_off) {
        long mDeviceType=fc.getDevice_type();//获取产品编码

        // A seven-digit code is padded to eight digits, so 1030301 becomes "01030301".
        if (("" + fc.getDevice_type()).length() == 7) {
            BaseUntil.APPOINTTYPE = "0" + fc.getDevice_type();
        } else {
            BaseUntil.APPOINTTYPE = fc.getDevice_type() + "";
        }

        LogUtils.i("-----------sendStartCmd--------------------------->" + mDeviceType);
        LogUtils.i("-----------sendStartCmd--------------------------->" + fc.getDevice_IP());

        // ZLB and ZSD codes both use the wave start and close calls with the device IP and code.
        if (mDeviceType>= 1010101&& mDeviceType< 1020101) {
            if (on_off) {
                SendCalciumReactorXorByte.sendStartWave(true, fc.getDevice_IP(), mDeviceType + "");
            } else {
                SendCalciumReactorXorByte.sendCloseWave(fc.getDevice_IP(), mDeviceType + "");
            }
        } else if (Float.valueOf(mDeviceType)>= 1030101 && Float.valueOf(mDeviceType)  < 1030200) {//喂食器ZSD电脑板
            /****ZSD1,ZSD2****/
            if (on_off) {
                SendCalciumReactorXorByte.sendStartWave(true, fc.getDevice_IP(), mDeviceType + "");
            } else {
                SendCalciumReactorXorByte.sendCloseWave(fc.getDevice_IP(), mDeviceType + "");
            }
        } else if (mDeviceType>= 1030400&& mDeviceType< 1030500) {//DF
            // DF and SSB use on/off commands with 0x01 for on and 0x00 for off. The last argument,
            // 0x02 for DF and 0x03 for SSB, is passed as each branch gives it.
            BaseUntil.eggs.setAddress(fc.getDevice_IP());//设置设备ip地址
            BaseUntil.eggs.setFacilityName(fc.getDevice_name());//设备名称
            BaseUntil.eggs.setSoftwareVersions(fc.getDevice_version());//设置软件版本
            BaseUntil.eggs.setIsUpdate(true);
            if (on_off) {
                SendCalciumReactorXorByte.sendONorOFFCmd(0x01, BaseUntil.eggs.getAddress(), 0x02);
            } else {
                SendCalciumReactorXorByte.sendONorOFFCmd(0x00, BaseUntil.eggs.getAddress(), 0x02);
            }
        } else if (mDeviceType>= 1030300&& mDeviceType< 1030400) {//SSB
            BaseUntil.upWaterBen.setAddress(fc.getDevice_IP());
            BaseUntil.upWaterBen.setFacilityName(fc.getDevice_name());//设备名称
            BaseUntil.upWaterBen.setSoftwareVersions(fc.getDevice_version());//设置软件版本
            BaseUntil.upWaterBen.setIsUpdate(true);
            if (on_off) {
                SendDcPumpAndEggsXorByte.sendONorOFFCmd(0x01, BaseUntil.upWaterBen.getAddress(), 0x03);
            } else {
                SendDcPumpAndEggsXorByte.sendONorOFFCmd(0x00, BaseUntil.upWaterBen.getAddress(), 0x03);
            }
        } else if (mDeviceType>= 1030200&& mDeviceType< 1030300) {//DDB

            // DDB stores its address, padded code bytes and motor type globally before sending.
            BaseUntil.aqariumClass.setAddress(fc.getDevice_IP());
            BaseUntil.aqariumClass.setFacilityName(fc.getDevice_name());//设备名称
            BaseUntil.aqariumClass.setSoftwareVersions(fc.getDevice_version());//设置软件版本
            BaseUntil.aqariumClass.setIsUpdate(true);
            //根据产品编码的最后一位设置马达类型
            if (("" + fc.getDevice_type()).length() == 7) {
                BaseUntil.AQCodeByte = BCDDecode.HexString2Bytes("0" + fc.getDevice_type());
            } else {
                BaseUntil.AQCodeByte = BCDDecode.HexString2Bytes("" + fc.getDevice_type());
            }

            String strCode = "";
            if (("" + fc.getDevice_type()).length() == 7) {
                strCode = "0" + fc.getDevice_type();
            } else {
                strCode = fc.getDevice_type() + "";
            }

            // The motor type comes from the last digit of the padded code: 2 gives 0x02, 3 gives
            // 0x03 and 4 gives 0x04. For example, 1030203 becomes "01030203", whose last digit
            // selects 0x03. Other digits leave mMotorState as it was.
            if (Integer.valueOf((String) strCode.subSequence(strCode.length() - 1, strCode.length())) == 2) {
                BaseUntil.mMotorState = 0x02;//钙马达泵
            } else if (Integer.valueOf((String) strCode.subSequence(strCode.length() - 1, strCode.length())) == 3) {
                BaseUntil.mMotorState = 0x03;//滴定泵
            } else if (Integer.valueOf((String) strCode.subSequence(strCode.length() - 1, strCode.length())) == 4) {
                BaseUntil.mMotorState = 0x04;//有线蠕动泵
            }

            // Only the close direction sends a command for DDB; an open request stops after
            // storing the device details.
            if (on_off == false) {//暂停为关闭
                SendAquariumXorByte.sendForcedStopWorkCmd(fc.getDevice_IP());
            }
        } else if (mDeviceType>= 1030500&& mDeviceType<= 1030599) {//GF
            // GF uses the two-argument on/off command, with 0x01 for on and 0x00 for off.
            BaseUntil.CalciumReactor.setAddress(fc.getDevice_IP());
            BaseUntil.CalciumReactor.setFacilityName(fc.getDevice_name());//设备名称
            BaseUntil.CalciumReactor.setSoftwareVersions(fc.getDevice_version());//设置软件版本
            BaseUntil.CalciumReactor.setIsUpdate(true);
            if (on_off) {
                SendCalciumReactorXorByte.sendONorOFFCmd(0x01, BaseUntil.CalciumReactor.getAddress());
            } else {
                SendCalciumReactorXorByte.sendONorOFFCmd(0x00, BaseUntil.CalciumReactor.getAddress());
            }
        }
    }

    /**
     * Back never finishes directly; it goes through the same exit checks as the home icon.
     */
    @Override
    public void onBackPressed() {
        sginOUt();
    }

    /**
     * 点击全选按钮显示按钮，此时退出按钮作为取消操作
     */
    private void sginOUt() {
        // In selection mode, or after any select-all click, back only leaves selection mode and
        // hides the checkboxes. Leaving the page takes a second press.
        if (isMulChoice == true && isVIG == true || OnClick > 0) {
            OnClick = 0;
            feeder_devicie_tv.setText(getResources().getString(R.string.feeder_Select_Y));
            isMulChoice = false;
            isVIG = false;
            Image.setVisibility(View.INVISIBLE);
            //隐藏所有的数据
            for (int t = 0; t < FeederlistClass.size(); t++) {
                visiblecheck.put(t, View.INVISIBLE);
            }
            adapter.notifyDataSetChanged();
            return;
        }
        // Set when at least one device still has time left, which decides whether the user is
        // asked to confirm before the exit sync.
        int synz = 0;
        //判断是否有设备仍在计时
        for (int t = 0; t < FeederlistClass.size(); t++) {
            // Parses CompareTime's remaining time as a float; anything above zero counts as still
            // timing.
            float t_size=Float.valueOf(ToolUtli.CompareTime(FeederlistClass.get(t).getDevice_Record_time(), str_time, FeederlistClass.get(t).getDevice_User_time() + ""));
            if (t_size > 0) {
                synz=1;
            }
        }
        // With nothing timing, the non-cancellable progress dialog opens and mode 3 starts
        // reopening devices. The page finishes when the list is used up or after MaxTiem ticks
        // without a reply.
        if (synz==0) {//没有设备在计时，直接同步
            DialogUtils.startProgressDialog(FeederActivity.this, getResources().getString(R.string.feeder_synchronizing_equipment));
            DialogUtils.progress.setCancelable(false);
            isSync = true;
            synzButtonstate = 3;
            CompareForList(0);
        } else {
            exitdialog = new BaseDialog.Builder(this, R.layout.home_exit_dialog, true, new BaseDialog.Builder.OnShowDialogListener() {
                @Override
                public void onShowDialog(View view) {
                    TextView tips = (TextView) view.findViewById(R.id.tips);
                    TextView tipsmessage = (TextView) view.findViewById(R.id.message);
                    Button canel = (Button) view.findViewById(R.id.cancel);
                    Button sure = (Button) view.findViewById(R.id.sure);

                    tips.setText(getResources().getString(R.string.feeder_Notice));
                    tips.setTextColor(Color.RED);
                    tips.setTextSize(18);
                    tipsmessage.setText(getResources().getString(R.string.feeder_Prompt_message));
                    // Cancel only closes the warning and stays on the page, leaving the running
                    // pauses untouched.
                    canel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            exitdialog.dismiss();
                        }
                    });

                    // Confirm starts the same exit sync as the no-timer case, reopening devices
                    // even though their pauses have not run out.
                    sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isSync = true;
                            DialogUtils.startProgressDialog(FeederActivity.this, getResources().getString(R.string.feeder_synchronizing_equipment));
                            DialogUtils.progress.setCancelable(false);
                            synzButtonstate = 3;
                            CompareForList(0);
                            exitdialog.dismiss();
                        }
                    });
                }
            }).create();

            // This dialog has no cancel listener, so touching outside only dismisses it and the
            // user stays on the page.
            exitdialog.setCanceledOnTouchOutside(true);
            exitdialog.show();

            Window dialogWindow = exitdialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER | Gravity.CENTER);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setAttributes(lp);
        }
    }


    /**
     * Draws one row per FeederlistClass entry. Each redraw also works out the remaining time, may
     * reopen a device whose pause has ended, and binds click, long-press and checkbox handlers
     * that share the selection fields.
     */
    class FeederAdapter extends BaseAdapter {
        private Context context;// 上下文
        private LayoutInflater inflater;// 布局对象
        /**
         * One holder field reused across calls, set at the top of each getView before any view is
         * used.
         */
        private ViewHolder vh;//适配器优化类

        /**
         * 初始化多选框的显示状态
         */
        public FeederAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            visiblecheck = new HashMap<Integer, Integer>();

            // isMulChoice is false when initValue builds the adapter, so every checkbox starts
            // hidden. The batch button is hidden whenever the list has at least one entry.
            if (isMulChoice == true) {
                for (int t = 0; t < FeederlistClass.size(); t++) {
                    visiblecheck.put(t, View.VISIBLE);
                }
            } else {
                for (int t = 0; t < FeederlistClass.size(); t++) {
                    visiblecheck.put(t, View.INVISIBLE);
                    isVIG = false;
                    Image.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public int getCount() {
            return FeederlistClass.size();
        }

        @Override
        public Object getItem(int position) {
            return FeederlistClass.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.feeder_list_item, null);
                // 将布局中的组件声明在ViewHolder中
                vh = new ViewHolder();
                //按钮事件
                vh.feeder_liner_button=(LinearLayout) convertView.findViewById(R.id.feeder_liner_button);//按钮监听
                vh.linea_view=(TextView) convertView.findViewById(R.id.linea_view);//长按图标背景
                vh.item_devicie_image = (ImageView) convertView.findViewById(R.id.item_devicie_image);//设备图片
                vh.item_devicie_name = (TextView) convertView.findViewById(R.id.item_devicie_name);//设备名字
                vh.item_devicie_tiem = (TextView) convertView.findViewById(R.id.item_devicie_tiem);//设置的时间
                vh.item_devicie_tiem_ms = (TextView) convertView.findViewById(R.id.item_devicie_tiem_ms);//剩余时间
                vh.item_devicie_check = (CheckBox) convertView.findViewById(R.id.item_devicie_check);//长按，全选后弹出CheckBox
                convertView.setTag(vh);
            } else
                vh = (ViewHolder) convertView.getTag();

            vh.item_devicie_name.setText(FeederlistClass.get(position).getDevice_name());
            // Remaining time as text, worked out by CompareTime from the record time, the current
            // clock and the saved minutes. Later lines parse it with both Float.valueOf and
            // Long.valueOf, so it must be an integer string.
            String jis_time = ToolUtli.CompareTime(FeederlistClass.get(position).getDevice_Record_time(), str_time, FeederlistClass.get(position).getDevice_User_time() + "");
            vh.item_devicie_tiem.setText(getString(R.string.feeder_device_user_time) + FeederlistClass.get(position).getDevice_User_time()+getString(R.string.feeder_device_user_time_min));
            vh.item_devicie_tiem_ms.setText(getString(R.string.feeder_remaining_time) + jis_time+ getString(R.string.feeder_remaining_time_ms));

            /**
             * 判断不同的产品编码更换对应的图标
             * **/
            if (FeederlistClass.get(position).getDevice_type() >= 1010101l && FeederlistClass.get(position).getDevice_type() < 1020101l) {//ZLB电脑板
                // Each group has its own icon pair: grey when no time is left and yellow while a
                // pause is running.
                if (Float.valueOf(jis_time) == 0) {
                    vh.item_devicie_image.setImageDrawable(context.getResources().getDrawable(R.drawable.homegray2));
                } else {
                    vh.item_devicie_image.setImageDrawable(context.getResources().getDrawable(R.drawable.homeyellow2));
                }
            } else if (FeederlistClass.get(position).getDevice_type() >= 1030101l && FeederlistClass.get(position).getDevice_type() < 1030200l) {//ZSD电脑板
                if (Float.valueOf(jis_time) == 0) {
                    vh.item_devicie_image.setImageDrawable(context.getResources().getDrawable(R.drawable.homegray2));
                } else {
                    vh.item_devicie_image.setImageDrawable(context.getResources().getDrawable(R.drawable.homeyellow2));
                }
            } else if (FeederlistClass.get(position).getDevice_type() >= 1030400l && FeederlistClass.get(position).getDevice_type() < 1030500l) {//DF
                if (Float.valueOf(jis_time) == 0) {
                    vh.item_devicie_image.setImageDrawable(context.getResources().getDrawable(R.drawable.homegray3));
                } else {
                    vh.item_devicie_image.setImageDrawable(context.getResources().getDrawable(R.drawable.homeyellow3));
                }
            } else if (FeederlistClass.get(position).getDevice_type() >= 1030300l && FeederlistClass.get(position).getDevice_type() < 1030400l) {//SSB鱼机
                if (Float.valueOf(jis_time) == 0) {
                    vh.item_devicie_image.setImageDrawable(context.getResources().getDrawable(R.drawable.homegray4));
                } else {
                    vh.item_devicie_image.setImageDrawable(context.getResources().getDrawable(R.drawable.homeyellow4));
                }
            } else if (FeederlistClass.get(position).getDevice_type() >= 1030200l && FeederlistClass.get(position).getDevice_type() < 1030300l) {//DDB
                if (Float.valueOf(jis_time) == 0) {
                    vh.item_devicie_image.setImageDrawable(context.getResources().getDrawable(R.drawable.homegray5));
                } else {
                    vh.item_devicie_image.setImageDrawable(context.getResources().getDrawable(R.drawable.homeyellow5));
                }
            } else if (FeederlistClass.get(position).getDevice_type() >= 1030500l && FeederlistClass.get(position).getDevice_type() <= 1030599l) {//GF底泵
                if (Float.valueOf(jis_time) == 0) {
                    vh.item_devicie_image.setImageDrawable(context.getResources().getDrawable(R.drawable.homegray9));
                } else {
                    vh.item_devicie_image.setImageDrawable(context.getResources().getDrawable(R.drawable.homeyellow9));
                }
            }


            /**
             *  根据FeederClass的Device_time_State状态来间接的改变时间状态
             *
             *  0为未设置时间，即无时间
             *  1为设置过时间，在同步时间期间设置值
             *  2为时间已减少完，可以进行下次操作
             */




            if (Float.valueOf(jis_time) != 0) {//剩余时间 JIS_TIME，0为同步，其他值设置值出现
                // Timing rows get the highlight colours; idle rows get the muted set.
                vh.item_devicie_name.setTextColor(getResources().getColor(R.color.C_EEC87C));
                vh.item_devicie_tiem.setTextColor(getResources().getColor(R.color.C_A4A4AE));
                vh.item_devicie_tiem_ms.setTextColor(getResources().getColor(R.color.C_ECECF2));
            } else {
                vh.item_devicie_name.setTextColor(getResources().getColor(R.color.C_A7A8AF));
                vh.item_devicie_tiem.setTextColor(getResources().getColor(R.color.C_5D5D68));
                vh.item_devicie_tiem_ms.setTextColor(getResources().getColor(R.color.C_A7A8AF));
            }

            LogUtils.i(TAG + "-->用户手动设置时间=" + FeederlistClass.get(position).getDevice_User_time() + "-->jis_time=" + Long.valueOf(jis_time) + "-->开关机状态=" + FeederlistClass.get(position).isDevice_switchgear() + "-->是否设置过时间=" + FeederlistClass.get(position).getDevice_time_state() + "-->当前是否是同步控制=" + FeederlistClass.get(position).isDevice_state());


            // Reopens a device paused on its own (not selected) once its time reaches zero.
            // Setting the time state to 2 stops this from firing again on later ticks. The row
            // stays marked closed until an open reply updates it. ListView builds only rows on
            // screen, so an off-screen row waits until it is drawn.
            if (Long.valueOf(jis_time) == 0 && FeederlistClass.get(position).isDevice_switchgear() == false && FeederlistClass.get(position).getDevice_time_state() == 1 && FeederlistClass.get(position).isDevice_state() == false) {// 单个设备计时结束，开启设备
                LogUtils.i(TAG + "-----sendStartCmd------>可以执行l");
                synzButtonstate = 2;
                FeederlistClass.get(position).setDevice_time_state(2);
                sendStartCmd(FeederlistClass.get(position), true);
            } else if (Long.valueOf(jis_time) == 0 && FeederlistClass.get(position).isDevice_switchgear() == false && FeederlistClass.get(position).getDevice_time_state() == 1 && FeederlistClass.get(position).isDevice_state() == true && (synzButtonstate == 0 || synzButtonstate == 2)) {// 同步控制的设备计时结束
                synzButtonstate = 1;//依次开启
                FeederlistClass.get(position).setDevice_time_state(2);
                CompareForList(FeederlistClass.get(position).getDevice_type());
            }

            // Reads the visibility from visiblecheck; a position with no entry would fail on
            // unboxing.
            vh.item_devicie_check.setVisibility(visiblecheck.get(position));//根据状态判断是否有该按钮
            vh.item_devicie_check.setChecked(FeederlistClass.get(position).isDevice_state());//判断选中状态

            /**
             * 判断当前长按按钮，若长按则显示点击按钮，若短按则点击，则保存状态
             */
            if (FeederlistClass.get(position).isDevice_state()==true&&isMulChoice == true && isVIG == true) {
                // White only for a selected row while both multi-choice and the batch button are
                // active.
                vh.linea_view.setBackgroundResource(R.color.withe);//选中后背景变为白色
            } else {
                vh.linea_view.setBackgroundResource(R.color.C_0F101B);
            }

            /**
             * 根据长按状态来进行选择按钮操作
             */
            vh.feeder_liner_button.setOnLongClickListener(new Onlongclick(position));
            // New listeners are bound on each redraw, so each one carries the row's current
            // position.
            vh.feeder_liner_button.setOnClickListener(new OnItemclick(position));
            // Flips the row's selection and then updates the select-all header text and OnClick.
            vh.item_devicie_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (FeederlistClass.get(position).isDevice_state() == true) {
                        FeederlistClass.get(position).setDevice_state(false);
                    } else {
                        FeederlistClass.get(position).setDevice_state(true);
                    }
                    // Adds one per selected row and subtracts one otherwise, so the total equals
                    // the list size only when all rows are selected. With 3 rows and 2 selected it
                    // is 1, giving OnClick 2.
                    int temp = 0;//判断是否是全选
                    for (int tt = 0; tt < FeederlistClass.size(); tt++) {
                        if (FeederlistClass.get(tt).isDevice_state() == true) {
                            temp++;
                        } else {
                            temp--;
                        }
                    }
                    if (temp == FeederlistClass.size()) {
                        feeder_devicie_tv.setText(getResources().getString(R.string.feeder_Select_N));
                        OnClick = 1;
                    } else {
                        feeder_devicie_tv.setText(getResources().getString(R.string.feeder_Select_Y));
                        OnClick = 2;
                    }
                    LogUtils.i(TAG + "适配器中的多选按钮状态,是否同步：" + FeederlistClass.get(position).isDevice_state());

                    adapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        //设置点击事件
        class OnItemclick implements View.OnClickListener {
            /**
             * Row position captured when getView bound this listener.
             */
            int p = 0;

            OnItemclick(int temp) {
                p = temp;
            }

            @Override
            public void onClick(View view) {
                // In selection mode a tap only toggles that row's selection. Otherwise selection
                // mode is cleared and the time dialog opens for this row, preset with its saved
                // minutes.
                if (isMulChoice == true && isVIG == true) {
                    if (FeederlistClass.get(p).isDevice_state() == true) {
                        FeederlistClass.get(p).setDevice_state(false);
                    } else {
                        FeederlistClass.get(p).setDevice_state(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    //1.取消多选删除
                    //2.重置外观显示
                    //3.更新适配器
                    isMulChoice = false;
                    for (int t = 0; t < FeederlistClass.size(); t++) {
                        visiblecheck.put(t, View.INVISIBLE);
                        isVIG = false;
                        Image.setVisibility(View.INVISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    LogUtils.i("---------notifyDataSetChanged------------------------>执行Dialog");
                    FeederDialog dialog = new FeederDialog(FeederActivity.this, FeederlistClass.get(p).getDevice_User_time(), new FeederDialog.SettingTimeOnClickListener() {
                        @Override
                        public void TimeToGet(int time) {
                            //需要时间
                            for (int t = 0; t < FeederlistClass.size(); t++) {
                                // The name comparison is true at least when t equals p, and every
                                // change is made to row p, so only this row is affected. A
                                // duplicate name just repeats the same writes.
                                if (FeederlistClass.get(p).getDevice_name().equals(FeederlistClass.get(t).getDevice_name())) {
                                    FeederlistClass.get(p).setDevice_state(false);
                                    FeederlistClass.get(p).setDevice_User_time(time);
                                    FeederlistClass.get(p).setDevice_Record_time(str_time);
                                    FeederlistClass.get(p).setDevice_time_state(1);
                                    FeederlistClass.get(p).setDevice_switchgear(false);
                                }
                            }
                            // Saves the new minutes under the row's device ID before sending the
                            // close command.
                            setFeederRecord_Time(FeederlistClass.get(p).getDevice_type(),feederIDMap.get(FeederlistClass.get(p)),time);
                            //调用方法
                            sendStartCmd(FeederlistClass.get(p), false);
                        }

                        @Override
                        public void Cancel() {
                            isMulChoice = false;//取消长按状态
                            for (int tt = 0; tt < FeederlistClass.size(); tt++) {
                                visiblecheck.put(tt, View.INVISIBLE);
                                isVIG = false;
                                Image.setVisibility(View.INVISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void InTheExecution() {
                            //不需要时间，点亮
                            for (int t = 0; t < FeederlistClass.size(); t++) {
                                // Ends the pause at once without a timer: time state 0 and the
                                // default record time stop getView from reopening it later. The
                                // open command is sent directly, and the row stays marked closed
                                // until the reply arrives.
                                if (FeederlistClass.get(p).getDevice_name().equals(FeederlistClass.get(t).getDevice_name())) {
                                    FeederlistClass.get(p).setDevice_state(false);
                                    FeederlistClass.get(p).setDevice_User_time(FeederlistClass.get(t).getDevice_User_time());
                                    FeederlistClass.get(p).setDevice_Record_time(defaultTime);
                                    FeederlistClass.get(p).setDevice_time_state(0);
                                    FeederlistClass.get(p).setDevice_switchgear(false);
                                }
                            }
                            //调用方法
                            sendStartCmd(FeederlistClass.get(p), true);
                        }
                    });
                    //判断是否允许执行
                    if (FeederlistClass.get(p).getDevice_time_state() == 1 && FeederlistClass.get(p).isDevice_switchgear() == false) {
                        // Passed true only for a row in a timed pause that has not been reported
                        // open again.
                        dialog.InTheExecution(true);
                    }
                    dialog.showDialogWindow();
                }
            }
        }

        //设置长按事件
        class Onlongclick implements View.OnLongClickListener {
            /**
             * Row position captured when getView bound this listener.
             */
            int p = 0;

            Onlongclick(int temp) {
                p = temp;
            }

            @Override
            public boolean onLongClick(View view) {
                LogUtils.i("json------长按的结果-------->" +OnClick);
                    // Same tally as the checkbox handler: the header shows deselect only when
                    // every row is selected.
                    int temp = 0;//判断是否是全选
                    for (int tt = 0; tt < FeederlistClass.size(); tt++) {
                        if (FeederlistClass.get(tt).isDevice_state() == true) {
                            temp++;
                        } else {
                            temp--;
                        }
                    }
                    if (temp == FeederlistClass.size()) {
                        OnClick = 1;
                        feeder_devicie_tv.setText(getString(R.string.feeder_Select_N));
                    } else {
                        OnClick = 2;
                        feeder_devicie_tv.setText(getString(R.string.feeder_Select_Y));
                    }

                // Long press toggles the batch button. Turning it off also forces OnClick to 2.
                if (isVIG == false) {
                    isVIG = true;
                    Image.setVisibility(View.VISIBLE);
                } else {
                    isVIG = false;
                    Image.setVisibility(View.INVISIBLE);
                    LogUtils.i("json------------------>" +OnClick);

                        OnClick = 2;
                        feeder_devicie_tv.setText(getString(R.string.feeder_Select_Y));

                }
                // Toggles multi-choice. Leaving it hides every checkbox and clears isVIG; entering
                // shows every checkbox. Starting from the normal view, one long press turns on
                // both the button and the checkboxes, and a second turns both off.
                if (isMulChoice == true) {
                    isMulChoice = false;
                    //隐藏所有的数据
                    for (int t = 0; t < FeederlistClass.size(); t++) {
                        visiblecheck.put(t, View.INVISIBLE);
                        isVIG = false;
                        Image.setVisibility(View.INVISIBLE);
                    }
                } else {
                    isMulChoice = true;
                    //将所有的CheckBox变为可视
                    for (int t = 0; t < FeederlistClass.size(); t++) {
                        visiblecheck.put(t, View.VISIBLE);
                    }
                }
                adapter.notifyDataSetChanged();
                // Returning true consumes the long press, so the row's click handler does not also
                // run.
                return true;
            }
        }


        // ViewHolder的作用是用来存放Item中组件的引用，使每个组件只需查找一次，提高了效率
        class ViewHolder {
            /**
             * Row views found once when the row is inflated and reused through the view's tag.
             */
            LinearLayout feeder_liner_button;//按钮
            TextView linea_view;//选中背景
            ImageView item_devicie_image;//设备图片
            TextView item_devicie_name;//设备名字
            TextView item_devicie_tiem;//设置的时间
            TextView item_devicie_tiem_ms;//剩余时间
            CheckBox item_devicie_check;//多选框
        }
    }

}
