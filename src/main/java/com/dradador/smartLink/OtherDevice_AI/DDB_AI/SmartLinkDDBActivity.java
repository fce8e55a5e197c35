/*
 * Configures one port of a multi-port dosing pump: it shows the liquid level, the last calibration
 * date, the dosing times and the calendar of working days, and it sends every change to the device
 * through SendSmartLinkXorByte. initBindingID binds the views. initValue reads the Intent extras,
 * the shared BaseUntil state and a per-port SharedPreferences file. initView renders the cards and
 * sends a read command. Device replies arrive through the static SLKDDBHandle, which rebuilds
 * BaseUntil.xldProtDDBClass, the date list, TimeList and the radio groups. User edits go through
 * smart_ok (calendar) or setTimeList (dose times); both write into BaseUntil.xldProtDDBClass and
 * send it back as a save command.
 */
package com.dradador.smartLink.OtherDevice_AI.DDB_AI;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dradador.R;
import com.dradador.aquarium.LxAquariumListActivity;
import com.dradador.aquarium.entiny.AqariumManualClass;
import com.dradador.aquarium.tool.ComparatorUtlis;
import com.dradador.aquarium.view.Popup.AddTime_Popup;
import com.dradador.aquarium.view.Popup.Correcting_Pupop;
import com.dradador.aquarium.view.Popup.HintPopup;
import com.dradador.aquarium.view.Popup.SafeSettingPopup;
import com.dradador.aquarium.view.Popup.SmartPopup;
import com.dradador.base.BaseActivity;
import com.dradador.smartLink.CalendarView.BaseDateEntity;
import com.dradador.smartLink.CalendarView.CalendarRecycleView;
import com.dradador.smartLink.CalendarView.DateEntity;
import com.dradador.smartLink.CalendarView.OnCalendarDateListener;
import com.dradador.smartLink.CalendarView.SolarUtil;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.adapter.SmartLinkDDBAdapter;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.entiny.XLDDeviceAddBean;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.view.EditTextDialog;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.view.WaveView.WaveView;
import com.dradador.smartLink.biz.SmartLink_ProcessingData;
import com.dradador.smartLink.dialog.UniversalOptionsPopup;
import com.dradador.smartLink.entiny.SmartLinkXLDPortClass;
import com.dradador.smartLink.entiny.SmartLink_DOSING_data;
import com.dradador.smartLink.entiny.XKDProtYMDClass;
import com.dradador.smartLink.entiny.XLDProtDDBClass;
import com.dradador.smartLink.tool.SendSmartLinkXorByte;
import com.dradador.smartLink.tool.XmlXLDPullParse;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseDialog;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToolDialog;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click listener, as the checked-change listener for its three radio groups, and
 * as the network monitor that onResume registers with BaseUntil.reciver.
 */
public class SmartLinkDDBActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, NetworkToolsBroadCastReciver.MonitoringNetwork {

    /**
     * Used as the request code for the device-add screen and also as the success result code
     * checked for request codes 1, 4 and 444.
     */
    public static final int AddDevice_ID = 1;
    /**
     * Request code for the scan screen; its result is only used when the result code equals this
     * same value and data is present.
     */
    public static final int REQUEST_SCAN_CODE = 3;
    /**
     * Static so that code outside this activity can post device replies here. It is created in
     * init_handler and set to null in onDestroy, so a sender must check for null.
     */
    public static Handler SLKDDBHandle;
    public static int isPattern;//日历界面展示模式，0=紧凑、1=宽泛
    public static boolean isEditMode;//是否是编辑模式，用于切换工作周期时使用，true=编辑，false=预览
    public static boolean isAllCalendar; // 所有日期是否滴定
    private ImageView ys_imageRight, ys_imageLeft, Image;
    private LinearLayout LinearALL, LinearName, LinearDate, LinearGZRQ1, LinearGZCS, LinearImage, LinearGZRQ, mAnimationTop, mAnimationBottom, linearPP;
    private TextView titleText, tv_date, smartlink_ddb_today, tv_sh, tv_ygrl, tv_csz, liquidVolume, liquidTotalVolume, last_calibrate_time,
            tv_name, XLD_Smart_Work_Plan, smart_edit, smart_delete, tv_jl, add_singleTime_detail_hour, add_singleTime_detail_min, add_singleTime_detail_volume,
            add_averageTime_detail_hour, add_averageTime_detail_min, add_averageTime_detail_volume, add_averageTime_detail_count, monitorCurrentVolume, addNowButtonText;
    private ScrollView ddb_new_design_scrollView;
    private WaveView waveView;
    private ImageView editDeviceName, monitorCardImage, addWayCardImage, dateSelectCardImage, sync_iv, smartlin_ddb_last, smartlin_ddb_next, home, mImageDate, mImageGZRQ;
    private Button addNow, stopNow, port1, port2, port3, port4, mImageGZCS;
    private RadioButton add_singleTime, add_averageTime, add_customTime, monitorOff, monitorOn;
    private TextView tv_pp, tv_GZCS_show, tv_mbz;
    private  LinearLayout monitorDetail, add_singleTime_details, add_averageTime_details, add_singleTime_click, add_averageTime_click, add_customTime_click, buttonLayout;
    private UniversalOptionsPopup mUniversalOptionsPopup;
    private RadioGroup addWayGroup, dateSelectGroup, monitorGroup;
    private CardView waveViewCard, calibrateCard, safeSettingCard, dateSelectCard, addWayCard, copyCard;
    private CalendarRecycleView recycle_view;
    private AddTime_Popup addTime_popup;
    private XmlXLDPullParse parser;
    private Correcting_Pupop correcting_pupou;
    private SmartPopup smartPopup;
    private HintPopup hintPopup;
    private SafeSettingPopup safeSettingPopup;


    private RecyclerView recycler_time;
    private SmartLinkDDBAdapter adapter;

    /**
     * Gate for the 0x12/0x16 reply. It starts true, the first reply sets it false, and only
     * copyDDBSetting or copyAgain set it true again. Later read replies therefore only stop the
     * progress dialog and change nothing else.
     */
    private boolean isReturnDate = true;
    private boolean isDsoingDevice = false;
    /**
     * Add mode as a two-character string: "00" single, "01" average, "02" custom, matching the
     * index in addWayButtons. tmp_work_add_mode keeps the previous mode while the add-time popup
     * is open, so that cancel can restore it.
     */
    private String work_add_mode, tmp_work_add_mode;
    /**
     * Also set to -1 after a copy request, which means no cycle is chosen until the next reply
     * arrives.
     */
    private int workTimeMethod;//工作周期，0=每日添加，1=工作日添加


    /**
     * Working dates picked on the calendar, or every remaining day of the shown month in everyday
     * mode. It is passed to the calendar view and converted to XKDProtYMDClass entries in
     * smart_ok.
     */
    private ArrayList<BaseDateEntity> list = null;
    /**
     * Dose entries (hour, minute, amount, loss) for the port. notifyAddWayDetails shows only
     * element 0 in the single and average summaries.
     */
    private ArrayList<AqariumManualClass> TimeList = null;
    /**
     * Port index as text, parsed with Integer.parseInt in several places. It indexes mDate,
     * portButtons and the background drawables, so it must be a number from 0 to 3.
     */
    private String Port = "0";// 端口;
    private String ChanPinCode = "";// 产品编号
    private String Ip = "255.255.255.255";// ip;
    private String Device_name = "";// 设备名称
    private String DeviceType = "0";//设备类型
    private String WorkingType = "0";//工作状态
    private boolean isDisplayDate = false, isDisplayGZRQ1 = false;
    public boolean isEditType = false;//判断预览、编辑
    /**
     * Set to 1 before a calendar save and to 3 before a dose-time save.
     */
    private int mRecipient = -1;
    /**
     * Last command kind sent: 0 after an immediate add, 3 after a stop. NotifyCorrecting reads it
     * when a 0x20 reply arrives and resets it to -1.
     */
    private int mStartXLDPort = -1;
    private boolean isOverLimit=false;
    /**
     * Per-port parameter list from the "ItemDate" extra. The entry at the current port supplies
     * currentPort_dosing_data.
     */
    private List<SmartLinkXLDPortClass> mDate;//端口参数
    private SmartLink_DOSING_data currentPort_dosing_data;//当前端口的所有相关数据


    /**
     * View ids in port order, so indexOf(id) on a click gives the port number to copy from.
     */
    private ArrayList<Integer> portButtons;
    private ArrayList<Integer> backgroundImages;
    /**
     * View ids in add-mode order, so addWayButtons.get(Integer.parseInt(work_add_mode)) selects
     * the radio button for modes "00" to "02".
     */
    private ArrayList<Integer> addWayButtons;

    private List<XLDDeviceAddBean> XLDList = null;
    private InputStream in;
    private String url = "";
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    /**
     * Working-day dates last stored in SharedPreferences under "localDateData". They are restored
     * into list when the user switches from everyday back to weekday mode.
     */
    private ArrayList<BaseDateEntity> localDateData = null;

    private SharedPreferences sp;
    private SharedPreferences.Editor spEditor;

    private Gson gson = new Gson();
    /**
     * Gson needs an explicit Type for a generic list, because ArrayList<BaseDateEntity> alone
     * loses its element type at runtime.
     */
    private Type localDateDataType = new TypeToken<ArrayList<BaseDateEntity>>() {
    }.getType();

    /**
     * Set to false by the first dateSelectGroup change, which initView triggers programmatically.
     * That first change therefore sends no save to the device.
     */
    private boolean isFirstInit = true;
    /**
     * Holds exactly two values while a copy is in progress: the work-time method captured when the
     * dialog opened, and the source port. The 0x12 reply uses them to decide whether to request
     * the copy a second time.
     */
    private List<Integer> copySettingDetail = null;

    /**
     * Mirrors the monitor radio group, so a click on the option that is already active can be
     * ignored.
     */
    private int liquidMonitorStatus = 0;//药水液位检测状态，0=关闭，1=打开;

    /**
     * Set true by a successful calibration result (request 444). While true, jumpToCalibrate does
     * nothing.
     */
    private boolean isCalibrated = false;

    private BaseDialog syncDialog;


    @Override
    public int getLayoutResId() {
        return R.layout.ddb_new_design;
    }


    /**
     * Binds each view and registers this activity as the click and checked-change listener. The
     * later methods use these fields without null checks, so this must run before initView.
     */
    @Override
    public void initBindingID() {


        ddb_new_design_scrollView = findViewById(R.id.ddb_new_design_scrollView);

        waveViewCard = findViewById(R.id.waveViewCard);
        calibrateCard = findViewById(R.id.calibrate);
        safeSettingCard = findViewById(R.id.safeSettingCard);
        copyCard = findViewById(R.id.copyCard);
        addWayCard = findViewById(R.id.addWayCard);
        dateSelectCard = findViewById(R.id.dateSelectCard);

        buttonLayout = findViewById(R.id.buttonLayout);

        add_singleTime_details=findViewById(R.id.add_singleTime_details);
        add_averageTime_details=findViewById(R.id.add_averageTime_details);

        monitorCardImage = findViewById(R.id.monitorCardImage);
        addWayCardImage = findViewById(R.id.addWayCardImage);
        dateSelectCardImage = findViewById(R.id.dateSelectCardImage);

        waveView = findViewById(R.id.wave_view);
        liquidVolume = findViewById(R.id.liquid_volume);
        liquidTotalVolume = findViewById(R.id.liquid_total_volume);
        editDeviceName = findViewById(R.id.editDeviceName);
        home = findViewById(R.id.home);

        last_calibrate_time = findViewById(R.id.last_calibrate_time);

        port1 = findViewById(R.id.port1);
        port2 = findViewById(R.id.port2);
        port3 = findViewById(R.id.port3);
        port4 = findViewById(R.id.port4);

        addWayGroup = findViewById(R.id.addWayGroup);
        add_singleTime = findViewById(R.id.add_singleTime);
        add_averageTime = findViewById(R.id.add_averageTime);
        add_customTime = findViewById(R.id.add_customTime);

        add_singleTime_detail_hour = findViewById(R.id.add_singleTime_detail_hour);
        add_singleTime_detail_min = findViewById(R.id.add_singleTime_detail_min);
        add_singleTime_detail_volume = findViewById(R.id.add_singleTime_detail_volume);
        add_averageTime_detail_hour = findViewById(R.id.add_averageTime_detail_hour);
        add_averageTime_detail_min = findViewById(R.id.add_averageTime_detail_min);
        add_averageTime_detail_volume = findViewById(R.id.add_averageTime_detail_volume);
        add_averageTime_detail_count = findViewById(R.id.add_averageTime_detail_count);

        add_singleTime_click = findViewById(R.id.add_singleTime_click);
        add_averageTime_click = findViewById(R.id.add_averageTime_click);
        add_customTime_click = findViewById(R.id.add_customTime_click);

        dateSelectGroup = findViewById(R.id.dateSelectGroup);

        monitorGroup = findViewById(R.id.monitorGroup);
        monitorOff = findViewById(R.id.monitorOff);
        monitorOn = findViewById(R.id.monitorOn);
        monitorDetail = findViewById(R.id.monitor_detail);
        monitorCurrentVolume = findViewById(R.id.monitor_current_volume);

        addNow = findViewById(R.id.addNow);
        stopNow = findViewById(R.id.stopNow);


        tv_date = findViewById(R.id.tv_date);
        recycle_view = findViewById(R.id.recycle_view);
        smartlink_ddb_today = findViewById(R.id.smartlink_ddb_today);

        titleText = findViewById(R.id.deviceName);
        addNowButtonText = findViewById(R.id.addNowButtonText);

        editDeviceName.setOnClickListener(this);
        waveView.setOnClickListener(this);
        smartlin_ddb_last = findViewById(R.id.smartlin_ddb_last);
        smartlin_ddb_next = findViewById(R.id.smartlin_ddb_next);

        home.setOnClickListener(this);

        calibrateCard.setOnClickListener(this);
        safeSettingCard.setOnClickListener(this);

        port1.setOnClickListener(this);
        port2.setOnClickListener(this);
        port3.setOnClickListener(this);
        port4.setOnClickListener(this);

        add_singleTime.setOnClickListener(this);
        add_averageTime.setOnClickListener(this);
        add_customTime.setOnClickListener(this);

        add_singleTime_click.setOnClickListener(this);
        add_averageTime_click.setOnClickListener(this);
        add_customTime_click.setOnClickListener(this);

        addWayGroup.setOnCheckedChangeListener(this);
        dateSelectGroup.setOnCheckedChangeListener(this);

        monitorGroup.setOnCheckedChangeListener(this);
        monitorOff.setOnClickListener(this);
        monitorOn.setOnClickListener(this);
        monitorDetail.setOnClickListener(this);

        addNow.setOnClickListener(this);
        stopNow.setOnClickListener(this);


        smartlin_ddb_last.setOnClickListener(this);
        smartlin_ddb_next.setOnClickListener(this);
        smartlink_ddb_today.setOnClickListener(this);

    }

    /**
     * Loads everything initView and the handler depend on: the shared protocol object, Intent
     * extras, preferences, the stored calendar dates and the current port's dosing data.
     */
    @Override
    public void initValue() {
        copySettingDetail = new ArrayList<>();

        portButtons = new ArrayList<>();
        portButtons.add(R.id.port1);
        portButtons.add(R.id.port2);
        portButtons.add(R.id.port3);
        portButtons.add(R.id.port4);

        backgroundImages = new ArrayList<>();
        backgroundImages.add(R.id.monitorCardImage);
        backgroundImages.add(R.id.addWayCardImage);
        backgroundImages.add(R.id.dateSelectCardImage);

        addWayButtons = new ArrayList<>();
        addWayButtons.add(R.id.add_singleTime);
        addWayButtons.add(R.id.add_averageTime);
        addWayButtons.add(R.id.add_customTime);


        // Any exception in this block is only logged. The statements after the failing one are
        // skipped, and their fields keep their initial values.
        try {
            // A fresh shared protocol object replaces any earlier one. DeviceType still holds its
            // initial "0" here, because the extras are read below; the handler sets the real type
            // again on each reply.
            BaseUntil.xldProtDDBClass = new XLDProtDDBClass();
            BaseUntil.xldProtDDBClass.setDevicePortType(DeviceType);


            XLDList = new ArrayList<XLDDeviceAddBean>();
            parser = new XmlXLDPullParse(this);
            in = parser.readXml2(url);

            // XLDList is only looped over in the barcode branches of the 0x12 reply and of
            // onActivityResult.
            XLDList =parser.pullParse(in);
            LogUtils.e("----------滴定泵------------->"+XLDList.toString());



            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            options = builder.cacheInMemory(true).cacheOnDisk(true).showImageForEmptyUri(R.drawable.watermark_image).showImageOnFail(R.drawable.watermark_image).showImageOnLoading(R.drawable.watermark_image).build();


            Port = getIntent().getStringExtra("Port");
            ChanPinCode = getIntent().getStringExtra("Code");
            Ip = getIntent().getStringExtra("IP");
            Device_name = getIntent().getStringExtra("name");
            DeviceType = getIntent().getStringExtra("DeviceType");
            WorkingType = getIntent().getStringExtra("WorkingType");


            list = new ArrayList<BaseDateEntity>();
            TimeList = new ArrayList<AqariumManualClass>();
            TimeList.addAll(BaseUntil.xldProtDDBClass.getTimeList());

            //起始日期处理
            LogUtils.i("---日历相关------开启日历---SharedPreferences--->" + BaseUntil.smartLinkClass.getFacilityProductCode() + "_" + Port + "_detailData");
            // The preferences file name joins the product code and the port, so each port of each
            // device keeps its own workTimeMethod, localDateData and safety limits.
            sp = getSharedPreferences(BaseUntil.smartLinkClass.getFacilityProductCode() + "_" + Port + "_detailData", Context.MODE_PRIVATE);
            spEditor = sp.edit();

            workTimeMethod = sp.getInt("workTimeMethod", -1);//0=每日添加，1=工作日添加
            isAllCalendar = BaseUntil.xldProtDDBClass.isCalendarAll();
            // With no stored choice (-1), the cycle follows the device: everyday (0) when the
            // whole calendar is selected, otherwise working days (1).
            if (workTimeMethod == -1) {
                workTimeMethod = isAllCalendar ? 0 : 1;
            }


            localDateData = new ArrayList<>();
            // Gson returns null when nothing is stored, so the next line replaces null with an
            // empty list.
            localDateData = gson.fromJson(sp.getString("localDateData", null), localDateDataType);
            localDateData = localDateData == null ? new ArrayList<>() : localDateData;
            LogUtils.d("-------日历相关------本地日历数据--->" + localDateData);


            mDate = (List<SmartLinkXLDPortClass>) getIntent().getSerializableExtra("ItemDate");
            // Port is parsed here to index mDate. A missing "ItemDate" extra or an index past the
            // list's end throws, and the catch below skips the remaining setup.
            currentPort_dosing_data=mDate.get(Integer.parseInt(Port)).getmDosing_data();


            // Must run after currentPort_dosing_data is set, because it reads the three limits
            // from it.
            initSafeSetting();

            notifyTitleName();


            // The calendar header and BaseUntil.year/month start at the current month. initAllList
            // reads BaseUntil.year/month to decide which days to fill in.
            tv_date.setText(MyApplication.getYear() + "-" + MyApplication.getMonth());
            BaseUntil.year = MyApplication.getYear();
            BaseUntil.month = MyApplication.getMonth();
            BaseUntil.CalendarMode = 0;

            LogUtils.w("---初始化设备数据--- 结束");

        } catch (Exception e) {
            LogUtils.w("---初始化设备数据--- 遇到错误" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Copies the port's three safety limits into BaseUntil statics. The limit checks in onClick
     * and the safety popup read them from there.
     */
    private void initSafeSetting(){
        BaseUntil.DDB_MaxWorkVolumeOnce = currentPort_dosing_data.getMaxWorkVolumeOnce();
        BaseUntil.DDB_MaxWorkVolumeDay = currentPort_dosing_data.getMaxWorkVolumeDay();
        BaseUntil.DDB_MaxLiquidVolume = currentPort_dosing_data.getMaxLiquidVolume();

    }

    private void notifyTitleName() {
        LogUtils.d("---标题栏设置开始---");

        titleText.setText(Device_name);
        LogUtils.d("---标题栏设置--- 设置为" + Device_name);

    }

    /**
     * Draws the cards from the data loaded in initValue, picks the working cycle, then sends the
     * first read command. The calendar listener is attached after that command is sent.
     */
    @Override
    public void initView() {
        BaseMethods.statusBarTint(getWindow());

        notifyCalibrateCard();//校准卡片
        notifyWaveView();
        notifyBackgroundImage();
        notifyButtonTextLayout("");
        notifyPortButtons();


        LogUtils.w("---初始化视图--->准备初始化 选择工作周期->workTimeMethod->" + workTimeMethod + " isCalendarAll->" + isAllCalendar);
        // A device that reports the whole calendar selected overrides the stored choice and forces
        // everyday mode.
        if (BaseUntil.xldProtDDBClass.isCalendarAll()) {
            workTimeMethod = 0;
        }
        // Checking a button fires onCheckedChanged. isFirstInit absorbs this first change, so
        // startup sends nothing to the device.
        if (workTimeMethod == 0) {//每日添加
            dateSelectGroup.check(R.id.add_everyday);
        } else {
            dateSelectGroup.check(R.id.add_weekday);
        }
        BaseUntil.CURRENT_ACTIVITY = "SmartLinkDDBActivity";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // View.setOnScrollChangeListener exists only from API 23. The status bar turns
            // translucent once the page is scrolled away from the top, and turns solid again at
            // the top.
            ddb_new_design_scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY != 0) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    } else {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                    }
                }
            });
        }


        // The handler is created before the read command is sent, so the reply can be dispatched.
        // The progress dialog started here is stopped by the 0x12/0x16 case.
        init_handler();
        ToolDialog.startProgressDialog(this);
        SendSmartLinkXorByte.sendReadXLDProtDDBCmd(Ip, ChanPinCode, Integer.valueOf(Port));


        recycle_view.setOnCalendarDateListener(new OnCalendarDateListener() {       // 外层布局滑动日历监听
            @Override
            public void onDateChange(Point point, int mPointMax, int mPointMin, boolean updateUI, boolean isOnDraw) {
                BaseUntil.year = point.x;
                BaseUntil.month = point.y;
                tv_date.setText(point.x + "-" + point.y);

                if (isEditMode) {// 日历为编辑模式
                    if (isAllCalendar) {
                        LogUtils.i(TAG + "---日历相关--------------initAllList----------->全选");
                        recycle_view.initRecordList(initAllList());
                    }
                } else {

                    // 默认为每日添加
                    if (BaseUntil.xldProtDDBClass.isCalendarAll()) {
                        LogUtils.i(TAG + "---日历相关--------------initAllList----------->全选");
                        recycle_view.initRecordList(initAllList());
                    }
                }
            }

            @Override
            public void onDateItemClick(DateEntity date) {
                boolean isAdd = true;
                // Walks backward so that removing an element does not shift the indexes still to
                // be visited.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).getYear() == date.getYear() && list.get(i).getMonth() == date.getMonth() && list.get(i).getDay() == date.getDay()) {
                        list.remove(i);
                        LogUtils.d("---日历相关------日历数据重复---" + list);
                        isAdd = false;
                    }
                }

                if (isAdd) {
                    // At most 31 dates can be picked. When 31 are already set, a new date is
                    // refused with a toast, but the unchanged list is still sent.
                    if (list.size() < 31) {
                        list.add(new BaseDateEntity(date.getYear(), date.getMonth(), date.getDay()));
                    } else {
                        Toast.makeText(SmartLinkDDBActivity.this, getResources().getString(R.string.smartlink_ddb_add_gzts), Toast.LENGTH_SHORT).show();
                    }
                }
                recycle_view.initRecordList(list);
                LogUtils.d("---日历相关------日历数据更新---" + "数据量：" + list.size());
                LogUtils.d("---日历相关------日历数据更新---" + list);

                smart_ok(list);
            }

            @Override
            public void OnDateItemChokeBox(boolean isAllCalendar) {
                SmartLinkDDBActivity.isAllCalendar = isAllCalendar;
                workTimeMethod = isAllCalendar ? 0 : 1;

                if (isAllCalendar) {
                    LogUtils.i(TAG + "---日历相关--------------initAllList----------->全选");
                } else {
                    localDateData.clear();
                }

                smart_ok(list);
            }
        });

    }

    /**
     * Sets the same port-specific drawable on all three card backgrounds. A port outside 0 to 3
     * leaves the images unchanged.
     */
    private void notifyBackgroundImage() {
        int currentPort = Integer.parseInt(Port);
        LogUtils.d("---底纹图片初始化--- 当前端口:" + currentPort);
        for (int i = 0; i < backgroundImages.size(); i++) {
            ImageView imageView = findViewById(backgroundImages.get(i));
            switch (currentPort) {
                case 0:
                    imageView.setImageResource(R.drawable.ddb_1_180);
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.ddb_2_180);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.ddb_3_180);
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.ddb_4_180);
                    break;
            }
        }
    }

    /**
     * Shows the last calibration date and dims the calibration card while the port is off
     * (WorkingType 0).
     */
    private void notifyCalibrateCard() {

        // A stored month of "0" means no calibration is recorded. Otherwise the date is shown as
        // year/month/day joined with slashes.
        if (currentPort_dosing_data.getLast_calibrate_month().equals("0")) {
            last_calibrate_time.setText(getString(R.string.last_calibration_none));
        } else {
            last_calibrate_time.setText(currentPort_dosing_data.getLast_calibrate_year() + "/" + currentPort_dosing_data.getLast_calibrate_month() + "/" + currentPort_dosing_data.getLast_calibrate_day());
        }
        TextView calibrateText = findViewById(R.id.calibrateText);
        ImageView calibrateImage = findViewById(R.id.calibrateImage);
        TextView calibratePreHint = findViewById(R.id.calibratePreHint);
        if (Integer.valueOf(WorkingType) == 0) {
            calibrateCard.setClickable(false);
            // 0x7f and 0x3f are the alpha bytes of these ARGB colours, giving about half and about
            // a quarter opacity of the grey. Unclickable plus faded marks the card as unavailable.
            calibrateText.setTextColor(0x7f_707070);
            calibrateImage.setColorFilter(0x7f_707070, PorterDuff.Mode.MULTIPLY);
            calibratePreHint.setTextColor(0x3f_707070);
            last_calibrate_time.setTextColor(0x3f_707070);
        } else {
            calibrateCard.setClickable(true);
            calibrateText.setTextColor(0xFFFFFFFF);
            calibrateImage.setColorFilter(null);
            calibratePreHint.setTextColor(0xFF707070);
            last_calibrate_time.setTextColor(0xFF707070);
        }
    }

    /**
     * Redraws the liquid card from currentPort_dosing_data. A total of 0 means monitoring is off;
     * any other total shows the remaining liquid as a percentage.
     */
    private void notifyWaveView() {
        notifyWaveViewColor();
        LogUtils.i("---药水量---" + currentPort_dosing_data.getRemain_liquid_val() + "/" + currentPort_dosing_data.getTotal_liquid_val());
        // Checking monitorOff here also fires onCheckedChanged, which hides the monitor detail
        // row. The whole wave card is hidden too.
        if (Integer.parseInt(currentPort_dosing_data.getTotal_liquid_val()) == 0) {
            waveView.setProgress(0);
            liquidVolume.setText("0");
            liquidTotalVolume.setText("0");
            monitorGroup.check(R.id.monitorOff);
            liquidMonitorStatus = 0;
            waveViewCard.setVisibility(View.GONE);
        } else {
            // Example: 150 remaining of a 500 total gives 150/500*100 = 30.0, shown as 30. Both
            // values must parse as numbers.
            float percentage = (Float.parseFloat(currentPort_dosing_data.getRemain_liquid_val()) / Float.parseFloat(currentPort_dosing_data.getTotal_liquid_val())) * 100;
            LogUtils.i("---药水量---" + percentage + "%");
            // The floor keeps a nearly full tank below 100 until it is full: 499/500 gives 99.8,
            // shown as 99.
            int value = (int) Math.floor(percentage);
            waveView.setProgress(value);
            liquidVolume.setText("" + value);
            liquidTotalVolume.setText(currentPort_dosing_data.getTotal_liquid_val());
            monitorGroup.check(R.id.monitorOn);
            liquidMonitorStatus = 1;
            monitorCurrentVolume = findViewById(R.id.monitor_current_volume);
            monitorCurrentVolume.setText(currentPort_dosing_data.getTotal_liquid_val());
            waveViewCard.setVisibility(View.VISIBLE);
        }
    }

    private void notifyWaveViewColor() {
        if (Integer.valueOf(WorkingType) == 0) {
            waveView.setGreyWave();
        } else {
            waveView.setBlueWave();
        }
    }

    /**
     * The current port's button is disabled and grey, so a port cannot copy its own settings.
     * Every other port button is white and enabled.
     */
    public void notifyPortButtons() {
        for (int i = 0; i < portButtons.size(); i++) {
            Button portBtn = findViewById(portButtons.get(i));
            LogUtils.d("---端口按钮初始化--- 这个端口:" + i + " 当前端口:" + Integer.parseInt(Port));
            if (i == Integer.parseInt(Port)) {
                portBtn.setEnabled(false);
                portBtn.setTextColor(Color.parseColor("#707070"));
            } else {
                portBtn.setEnabled(true);
                portBtn.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    /**
     * Asks for confirmation, then copies another port's settings onto this port by requesting that
     * port's data. The reply arrives in the 0x12/0x16 case of the handler.
     */
    public void copyDDBSetting(int port) {
        // Captured before the dialog opens, because confirming resets the field to -1. The 0x12
        // reply needs the earlier value to decide on a second request.
        int tmpWorkTimeMethod = this.workTimeMethod;
        copySettingDetail.clear();
        syncDialog = new BaseDialog
                .Builder(this, R.layout.smart_dialog_wihout_input, true, new BaseDialog.Builder.OnShowDialogListener() {

            @Override
            public void onShowDialog(View mDialog) {
                TextView title = (TextView) mDialog.findViewById(R.id.title);
                TextView message = (TextView) mDialog.findViewById(R.id.message);

                Button cancel = (Button) mDialog.findViewById(R.id.cancel);
                Button sure = (Button) mDialog.findViewById(R.id.sure);
                title.setText(getString(R.string.XLD_Smart_Copy_Parameters));
                // The port index is shown one-based: index 1 appears as "#2".
                message.setText(getString(R.string.copying_settings_phase1) + "#" + (port + 1) + getString(R.string.copying_settings_phase2));
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        syncDialog.dismiss();
                    }
                });
                // Confirming reopens the isReturnDate gate, records the cycle and source port, and
                // clears both the in-memory and the stored dates. The next reply therefore fills
                // the calendar from the copied data alone.
                sure.setOnClickListener(view -> {
                    isReturnDate = true;
                    copySettingDetail.clear();
                    copySettingDetail.add(tmpWorkTimeMethod);
                    copySettingDetail.add(port);
                    ToolDialog.startProgressDialog(SmartLinkDDBActivity.this);
                    list.clear();
                    localDateData.clear();

                    SmartLinkDDBActivity.this.workTimeMethod = -1;//-1=无，0=每日添加，1=工作日添加
                    spEditor.putInt("workTimeMethod", SmartLinkDDBActivity.this.workTimeMethod);
                    spEditor.putString("localDateData", gson.toJson(localDateData, localDateDataType));
                    spEditor.apply();
                    // Asks the device for the source port's options on behalf of the current port.
                    SendSmartLinkXorByte.sendReadXLDProtUniversalOptionsCmd(Ip, ChanPinCode, port, Integer.valueOf(Port)); //获取从端口
                    syncDialog.dismiss();
                });
            }
        }).create();
        syncDialog.setCanceledOnTouchOutside(false);
        // Cancelling the dialog (for example with the back key) closes it and also finishes this
        // screen, while the cancel button only dismisses it.
        syncDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                syncDialog.dismiss();
                finish();
            }
        });

        syncDialog.show();
        // The window is read after show(). The dialog is then centred and its decor padding
        // removed.
        Window window = syncDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setAttributes(wlp);
    }

    /**
     * Second copy request, made when the first copy was in everyday mode. Clearing
     * copySettingDetail at the end stops the next reply from requesting a third copy.
     */
    private void copyAgain(int port) {
        LogUtils.i("---再次复制---");
        isReturnDate = true;
        list.clear();
        localDateData.clear();

        workTimeMethod = -1;//-1=无，0=每日添加，1=工作日添加
        spEditor.putInt("workTimeMethod", workTimeMethod);
        spEditor.putString("localDateData", gson.toJson(localDateData, localDateDataType));
        spEditor.apply();
        SendSmartLinkXorByte.sendReadXLDProtUniversalOptionsCmd(Ip, ChanPinCode, port, Integer.valueOf(Port)); //获取从端口
        copySettingDetail.clear();
    }

    /**
     * Sends the new name together with the port, type and working state. The title changes right
     * away, without waiting for the device to confirm.
     */
    public void editDeviceName() {
        EditTextDialog dialog = new EditTextDialog(this,
                getResources().getString(R.string.XLD_ListHomePopModifyName), "", "", Device_name,//数据源带出来
                new EditTextDialog.EditTextOnClickListener() {
                    @Override
                    public void EditSure(String name) {

                        SmartLinkXLDPortClass slxldpc = new SmartLinkXLDPortClass();
                        slxldpc.setXLDPort(Port);
                        name = name + "";
                        slxldpc.setXLDDeviceName(name);

                        slxldpc.setXLDDeviceType(DeviceType);
                        slxldpc.setXLDWorkingType(WorkingType);
                        ToolDialog.startProgressDialog(SmartLinkDDBActivity.this);


                        SendSmartLinkXorByte.sendReadSmartLinkPutPortCmd(Ip, ChanPinCode, slxldpc);
                        Device_name = name;
                        notifyTitleName();
                    }

                    @Override
                    public void EditCancel() {

                    }
                });
        dialog.setAutoShowInputMethod(true);
        dialog.showDialogWindow();

    }

    /**
     * Switches the sections between the two display variants and sets isPattern (1 or 0).
     * isPattern 1 turns on the remaining-dose check in onClick and the loss split in setTimeList.
     */
    public void setDisplay(boolean isBidirectional) {
        isAllCalendar = BaseUntil.xldProtDDBClass.isCalendarAll();
        //true  精准加液
        if (isBidirectional) {

            isDisplayDate = false;
            isDisplayGZRQ1 = false;
            LinearImage.setVisibility(View.VISIBLE);
            linearPP.setVisibility(View.VISIBLE);
            LinearName.setVisibility(View.VISIBLE);
            LinearDate.setVisibility(View.GONE);
            LinearGZRQ.setVisibility(View.VISIBLE);
            LinearGZRQ1.setVisibility(View.GONE);
            LinearGZCS.setVisibility(View.VISIBLE);
            isPattern = 1;
            mImageGZRQ.setImageDrawable(getResources().getDrawable(R.drawable.smartlink_ddb_off));//向下
            mImageDate.setImageDrawable(getResources().getDrawable(R.drawable.smartlink_ddb_off));//向下
            tv_GZCS_show.setVisibility(View.VISIBLE);

        }
        //false  普通加液
        else {
            LinearImage.setVisibility(View.GONE);
            linearPP.setVisibility(View.GONE);
            LinearName.setVisibility(View.GONE);
            LinearDate.setVisibility(View.GONE);
            LinearGZRQ.setVisibility(View.VISIBLE);
            LinearGZRQ1.setVisibility(View.VISIBLE);
            LinearGZCS.setVisibility(View.VISIBLE);

            isPattern = 0;
            mImageGZRQ.setImageDrawable(getResources().getDrawable(R.drawable.edit));
            tv_GZCS_show.setVisibility(View.INVISIBLE);
        }


    }

    //根据每天消耗量 计算输出量
    public int getSYJL() {
        double SYrl = 0;
        SYrl = ((ToolUtli.getStringToDouble(BaseUntil.xldProtDDBClass.getVolume()) / 5 / 10) * (ToolUtli.getStringToDouble(BaseUntil.xldProtDDBClass.getExpectPotionvalue()) - (ToolUtli.getStringToDouble(BaseUntil.xldProtDDBClass.getRealPotionvalue()))));
        if (SYrl != 0)
            return Integer.valueOf(ToolUtli.setStringToInt("" + SYrl));
        else
            return 0;
    }

    /**
     * 根据设备工作模式获取最大额度
     */
    public int getSRMax() {
        int SRMaxvalue = 0;
        // BCDDecode.mJZZH is called twice on the same code; both calls must fall in the range for
        // the fixed 1000.
        if (BCDDecode.mJZZH(BaseUntil.xldProtDDBClass.getChanpinCode()) >= 1030200 && BCDDecode.mJZZH(BaseUntil.xldProtDDBClass.getChanpinCode()) < 1030300) {
            SRMaxvalue = 1000;
        } else {
            //精准加液
            int city = list.size();//设置的天数


            int workAmount = 0;//工作量
            int SYRL = 0;//剩余水量SYRL
            if (getSYJL() != 0) {
                for (int i = 0; i < TimeList.size(); i++) {
                    workAmount = workAmount + Integer.valueOf(TimeList.get(i).getManualAddAmount());
                }
                // With no days picked, the whole dose counts as one day. Example: dose 20, 2 days,
                // entries adding 4 gives 20/2 - 4 = 6.
                if (city == 0) {//如果没有设置工作日，添加时应默认当天启动，即city=1
                    SYRL = getSYJL() - workAmount;
                } else {
                    SYRL = getSYJL() / city - workAmount;
                }
                LogUtils.i("------------getSRMax---------------->总剂量：" + getSYJL());
                LogUtils.i("------------getSRMax---------------->日期：" + city);
                LogUtils.i("------------getSRMax---------------->日期：" + list.toString());
                LogUtils.i("------------getSRMax---------------->计算结果：" + (city == 0 ? getSYJL() : getSYJL() / city));
                LogUtils.i("------------getSRMax---------------->工作量：" + workAmount);

                // A zero or negative remainder leaves the result at 0, which blocks adding in
                // onClick while isPattern is 1.
                if (Integer.valueOf(ToolUtli.setStringToInt("" + (SYRL))) > 0)
                    SRMaxvalue = Integer.valueOf(ToolUtli.setStringToInt("" + (SYRL)));
            }
        }
        return SRMaxvalue;
    }


    /**
     * Builds the static handler for device replies. msg.obj carries the raw reply bytes, and the
     * low byte of msg.what selects the reply kind.
     */
    private void init_handler() {
        SLKDDBHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                byte[] mData_hander = (byte[]) msg.obj;
                // Masking with 0xff ignores any higher bits of what, so only the low byte decides
                // the case.
                switch (msg.what & 0xff) {
                    case 0x12:
                    case 0x16:
                        sendTimerUtils.receiveMessage(msg.what);
                        ToolDialog.stopProgressDialog();
                        // Replies after the first one are dropped here once the timer and the
                        // progress dialog have been stopped.
                        if (!isReturnDate)
                            return;
                        isReturnDate = false;
                        // Replaces the shared protocol object with the decoded reply. All later
                        // reads of BaseUntil.xldProtDDBClass in this screen see the device's data.
                        BaseUntil.xldProtDDBClass = SmartLink_ProcessingData.ReadXLDProtDDBDate(mData_hander);


                        LogUtils.i("0x12 添加方式0000：" + BaseUntil.xldProtDDBClass.getWork_add_mode());
                        LogUtils.i("-------------0x12------------------端口>" + BaseUntil.xldProtDDBClass.getPort());
                        BaseUntil.xldProtDDBClass.setDevicePortType(DeviceType);
                        BaseUntil.xldProtDDBClass.getDeviceWorkingType().equals("4");
                        // The add mode is taken from every reply, so a port with nothing set yet saves with its mode too.
                        work_add_mode = BaseUntil.xldProtDDBClass.getWork_add_mode();
                        LogUtils.i("LxAqCorrectingHandler------------->设备类型：" + BaseUntil.xldProtDDBClass.getDevicePortType());
                        // The schedule is rebuilt only when the reply has a non-blank barcode, any
                        // dates or any dose times. Otherwise only the copy check at the end runs.
                        if (!BaseUntil.xldProtDDBClass.getDDBbarcode().trim().equals("") || BaseUntil.xldProtDDBClass.getYMDList().size() != 0 || BaseUntil.xldProtDDBClass.getTimeList().size() != 0) {

                            if (!BaseUntil.xldProtDDBClass.getDDBbarcode().equals("0") && !BaseUntil.xldProtDDBClass.getDDBbarcode().equals("")) {

                                for (int m = 0; m < XLDList.size(); m++) {
                                    for (int n = 0; n < XLDList.get(m).getDate().size(); n++) {
                                        if (ToolUtli.isNnmber(XLDList.get(m).getDate().get(n).getYB_barCode())) {
                                            LogUtils.e("-------滴定泵----------------->"+XLDList.get(m).getDate().get(n).toString());
                                            LogUtils.e("-------滴定泵----------------->"+BaseUntil.xldProtDDBClass.toString());
                                            ToolUtli.setStringToInt(XLDList.get(m).getDate().get(n).getYB_barCode()).equals(ToolUtli.setStringToInt(BaseUntil.xldProtDDBClass.getDDBbarcode()));
                                        }
                                    }
                                }
                            }


                            LogUtils.i("0x12 添加方式：" + BaseUntil.xldProtDDBClass.getWork_add_mode());
                            LogUtils.i("0x12 添加方式：" + work_add_mode);


                            //将设备返回的日期数据加入list日历记录里
                            TimeList.clear();
                            // Whole-calendar replies switch to everyday mode and fill the current
                            // month through initAllList.
                            if (BaseUntil.xldProtDDBClass.isCalendarAll()) {//数据请求时会得到得数据
                                LogUtils.i(TAG + "0x12---日历相关--------------工作周期----------->每日添加");
                                LogUtils.i(TAG + "0x12---日历相关--------------initAllList----------->全选");
                                workTimeMethod = 0;
                                recycle_view.initRecordList(initAllList());
                                dateSelectGroup.check(R.id.add_everyday);

                            } else {
                                isAllCalendar = false;
                                // Only an empty list is filled from the reply, and only with dates
                                // from today onward, compared through ToolUtli.getYearMonthDay. A
                                // list the user has already built is kept.
                                if (list.isEmpty()) {//还未设定日历
                                    for (int i = 0; i < BaseUntil.xldProtDDBClass.getYMDList().size(); i++) {
                                        XKDProtYMDClass xkdpymdc = BaseUntil.xldProtDDBClass.getYMDList().get(i);
                                        if (ToolUtli.getYearMonthDay(xkdpymdc.getYear(), xkdpymdc.getMonth(), xkdpymdc.getDay())
                                                >= ToolUtli.getYearMonthDay(MyApplication.getYear() + "", MyApplication.getMonth() + "", MyApplication.getDay() + "")) {
                                            list.add(new BaseDateEntity(Integer.valueOf(xkdpymdc.getYear()), Integer.valueOf(xkdpymdc.getMonth()), Integer.valueOf(xkdpymdc.getDay())));
                                        }
                                    }

                                    // A reply holding a single date of 32/32/32 is treated as the
                                    // whole calendar: everyday is checked and the shared object is
                                    // marked calendar-all.
                                    if (list.size() == 1
                                            && list.get(0).getYear() == 32
                                            && list.get(0).getMonth() == 32
                                            && list.get(0).getDay() == 32) {
                                        dateSelectGroup.check(R.id.add_everyday);
                                        BaseUntil.xldProtDDBClass.setCalendarAll(true);
                                        recycle_view.initRecordList(initAllList());
                                        workTimeMethod = 0;
                                        LogUtils.i(TAG + "0x12---日历相关--------------工作周期----------->每日添加");
                                        LogUtils.i(TAG + "0x12---日历相关--------------initAllList----------->全选");
                                    } else {
                                        workTimeMethod = 1;
                                        recycle_view.initRecordList(list);
                                        dateSelectGroup.check(R.id.add_weekday);
                                    }
                                } else {
                                    recycle_view.initRecordList(list);
                                    workTimeMethod = 1;
                                    dateSelectGroup.check(R.id.add_weekday);
                                }

                                // Past dates are pruned before the list is stored, so the stored
                                // copy and localDateData match the list shown.
                                checkDateList();
                                spEditor.putString("localDateData", gson.toJson(list, localDateDataType));
                                spEditor.apply();
                                localDateData.clear();
                                localDateData.addAll(list);//更新本地
                                LogUtils.i(TAG + "0x12---日历相关--------------工作周期----------->工作日添加->list:" + list);
                                LogUtils.i(TAG + "0x12---日历相关--------------工作周期----------->工作日添加->" + localDateData);
                                LogUtils.i("0x12 添加方式0005：" + BaseUntil.xldProtDDBClass.getWork_add_mode());


                            }
                            // Re-read after the branches above, which may have changed the shared
                            // flag or fired onCheckedChanged, so the field follows the device's
                            // final state.
                            isAllCalendar = BaseUntil.xldProtDDBClass.isCalendarAll(); //数据请求时会得到得数据

                            TimeList.addAll(BaseUntil.xldProtDDBClass.getTimeList());
                            LogUtils.i("0x12 TimeList：" + TimeList);
                            // Only "00", "01" and "02" index addWayButtons. A null or other mode
                            // becomes custom ("02") in both the field and the shared object.
                            if (work_add_mode != null
                                    && (work_add_mode.equals("00") || work_add_mode.equals("01") || work_add_mode.equals("02"))) {
                                addWayGroup.check(addWayButtons.get(Integer.parseInt(work_add_mode)));
                            } else {
                                work_add_mode = "02";
                                BaseUntil.xldProtDDBClass.setWork_add_mode(work_add_mode);
                                addWayGroup.check(addWayButtons.get(2));
                            }
                            notifyAddWayDetails();

                        }

                        LogUtils.i("---------0x12----------------------->" + BaseUntil.xldProtDDBClass.toString());
                        // When the copy was taken in everyday mode (0), the source port is
                        // requested once more through copyAgain.
                        if (copySettingDetail.size() == 2) {
                            if (copySettingDetail.get(0)==0) {
                                copyAgain(copySettingDetail.get(1));
                            }
                        }
                        break;
                    // Status reply for all ports. It reads the current port's record to refresh
                    // the working state and, on newer firmware, the liquid amounts.
                    case 0x01:
                        LogUtils.i(TAG + "--------LxAqCorrectingHandler------->0x01:当前工作端口：" + BaseUntil.xldProtDDBClass.getPort());
                        LogUtils.i(TAG + "--------LxAqCorrectingHandler------->0x01:当前设备开启状态：" + BaseUntil.xldProtDDBClass.getDevicePortType());
                        LogUtils.i(TAG + "--------LxAqCorrectingHandler------->0x01:当前设备工作状态：" + BaseUntil.xldProtDDBClass.getDeviceWorkingType());
                        LogUtils.i(TAG + "--------LxAqCorrectingHandler------->0x01:当前工作数据：" + StringUtil.byte2String(mData_hander));

                        double mSyncVersion;
                        byte mPortLength;
                        int mPortDataLength;
                        // Firmware above 0.6 uses 19-byte port records, older firmware 15-byte
                        // records. Byte 14 holds the number of records; records start at byte 15.
                        mSyncVersion = Float.parseFloat(BaseUntil.smartLinkClass.getSoftwareVersions());
                        if (mSyncVersion > 0.6) {
                            mPortLength = mData_hander[14];
                            mPortDataLength = 19;
                        } else {
                            mPortLength = mData_hander[14];
                            mPortDataLength = 15;
                        }

                        //通过index变动修改对应数据
                        SmartLinkXLDPortClass slxldpc = new SmartLinkXLDPortClass();//单个参数


                        // Only the record at the current port's index is used, and only when its
                        // type byte is non-zero and equals DeviceType.
                        for (int i = 0; i < mPortLength; i++) {
                            if (i == Integer.parseInt(Port)) {
                                if (mData_hander[i * mPortDataLength + 15] != 0 && Integer.parseInt(DeviceType) == mData_hander[i * mPortDataLength + 15]) {//端口设备类型不为0
                                    //设备类型、工作状态
                                    slxldpc.setXLDDeviceType(mData_hander[i * mPortDataLength + 15] + "");
                                    slxldpc.setXLDWorkingType(mData_hander[i * mPortDataLength + 16] + "");

                                    //软件版本大于0.6时读取总液量和液量余量
                                    if (mSyncVersion > 0.6) {
                                        //总液量
                                        byte[] bytesTotal = new byte[2];
                                        // On newer firmware the total sits at record offset +30
                                        // and the remainder at +32, two bytes each. For port 1
                                        // with 19-byte records the total starts at 1*19+30 = 49.
                                        System.arraycopy(mData_hander, i * mPortDataLength + 30, bytesTotal, 0, 2);//第30位为总液量
                                        // The two bytes' text from StringUtil.byte2String is
                                        // parsed as base 16; if that text is "01F4", the total
                                        // becomes 500.
                                        currentPort_dosing_data.setTotal_liquid_val(Integer.valueOf(StringUtil.byte2String(bytesTotal), 16) + "");
                                        LogUtils.i("心跳药水总量:" + currentPort_dosing_data.getTotal_liquid_val());

                                        //液量余量
                                        byte[] bytesRest = new byte[2];
                                        System.arraycopy(mData_hander, i * mPortDataLength + 32, bytesRest, 0, 2);//第32位为液量余量
                                        currentPort_dosing_data.setRemain_liquid_val(Integer.valueOf(StringUtil.byte2String(bytesRest), 16) + "");
                                        LogUtils.i("心跳药水余量:" + currentPort_dosing_data.getRemain_liquid_val());

                                        notifyWaveView();
                                    }
                                }
                            }
                        }

                        // When the record did not match, slxldpc keeps its default working type,
                        // and none of these branches may apply.
                        if (slxldpc.getXLDWorkingType().equals("0")) {//关机
                            LogUtils.i(TAG + "--------LxAqCorrectingHandler------->0x01:当前工作状态：关机 0x00");
                            WorkingType = slxldpc.getXLDWorkingType();
                            notifyTitleName();
                            notifyWaveViewColor();
                            notifyCalibrateCard();
                        } else if (slxldpc.getXLDWorkingType().equals("1")) {//待机状态
                            LogUtils.i(TAG + "--------LxAqCorrectingHandler----->0x01:当前工作状态：待机状态0x01");
                            WorkingType = slxldpc.getXLDWorkingType();
                            notifyTitleName();
                            notifyWaveViewColor();
                            notifyCalibrateCard();
                            notifyButtonTextLayout("");
                            //发送数据回来，如果校准窗口开启了也关闭了
                            if (correcting_pupou != null && correcting_pupou.isShowing()) {
                                correcting_pupou.dismiss();
                            }

                        } else if (slxldpc.getXLDWorkingType().equals("2")) {//工作中
                            WorkingType = slxldpc.getXLDWorkingType();
                            LogUtils.i(TAG + "--------LxAqCorrectingHandler------->0x01:当前工作状态：工作中0x02");
                        } else if (slxldpc.getXLDWorkingType().equals("3")) {//校正
                            LogUtils.i(TAG + "--------LxAqCorrectingHandler------->0x01:当前工作状态：校正0x03");
                        } else if (slxldpc.getXLDWorkingType().equals("4")) {//校正结束

                            LogUtils.i(TAG + "--------LxAqCorrectingHandler------->0x01:当前工作状态：校正结束0x04");
                            //停止校准
                            mStartXLDPort = 3;
                            SendSmartLinkXorByte.sendStartXLDPortStop(
                                    Ip, BaseUntil.xldProtDDBClass.getChanpinCode(),
                                    BaseUntil.xldProtDDBClass.getPort(),
                                    BaseUntil.xldProtDDBClass.getDevicePortType(),
                                    -1);

                        }

                        break;
                    // Acknowledgement only: stops the resend timer and the progress dialog.
                    case 0x13:
                        sendTimerUtils.receiveMessage(msg.what);
                        ToolDialog.stopProgressDialog();
                        break;
                    // Reply to a start or stop command. NotifyCorrecting acts on the command kind
                    // stored in mStartXLDPort.
                    case 0x20:
                        sendTimerUtils.receiveMessage(msg.what);
                        ToolDialog.stopProgressDialog();
                        NotifyCorrecting();
                        break;
                    // A fresh Message is built for each handler, because a Message that has been
                    // sent cannot be queued again. Both open child screens receive the same what
                    // and obj before this screen finishes.
                    case 0x44:
                        //连接断开，转发给校准页和自定义时间页后关闭界面
                        if (SmartLinkCorrectingActivity.LxAqCorrectingHandler != null) {
                            Message message = new Message();
                            message.what = msg.what;
                            message.obj = msg.obj;
                            SmartLinkCorrectingActivity.LxAqCorrectingHandler.sendMessage(message);
                        }
                        if (DDBAddCustomTimeActivity.handler != null) {
                            Message message = new Message();
                            message.what = msg.what;
                            message.obj = msg.obj;
                            DDBAddCustomTimeActivity.handler.sendMessage(message);
                        }
                        LogUtils.i("链接断开 销毁活动");
                        ToolDialog.stopProgressDialog();
                        SmartLinkDDBActivity.this.finish();
                        break;
                }
            }
        };
    }

    /**
     * Opens the calibration screen at its fourth step, unless a calibration has already succeeded
     * in this session.
     */
    private void jumpToCalibrate() {
        if (isCalibrated) return;
        Intent intent = new Intent(this, SmartLinkCorrectingActivity.class);
        intent.putExtra("deviceName", Device_name);
        intent.putExtra("date", BaseUntil.xldProtDDBClass);
        intent.putExtra("ip", Ip);
        intent.putExtra("jumpToStep4",true);
        startActivity(intent);
    }

    //剔除日历中早于当前日期的数据

    private void checkDateList() {
        try {
            // With zero or one dates nothing is pruned, so a single remaining date is kept even if
            // it is past.
            if (list == null || list.size() <= 1) {
                return;
            }
            ArrayList<BaseDateEntity> arrayList = new ArrayList<>();

            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);//获取年份
            // Prefixing "20" and then dropping two characters gives the year back unchanged: for
            // year 2024 the string "202024" becomes "2024".
            String s = ("20" + year);
            String s1 = s.substring(2);
            int month = calendar.get(Calendar.MONTH)+1;//获取月份
            int day = calendar.get(Calendar.DATE);//日
            String text = (s1 + "-" + month + "-" + day);

            // Parsing ignores the letter count for numeric fields, so unpadded text such as
            // "2024-3-5" still parses with this pattern.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(text);

            LogUtils.i("Calendar获取当前日期" + year + "年" + month + "月" + day + "日");
            for (BaseDateEntity temp : list) {
                Date nowData = new Date();//当前日期


                // Two-digit years are read as 20xx, and single-digit months and days are
                // zero-padded before parsing.
                String temp_Y = String.valueOf(temp.getYear()).length() == 2 ? ("20" + temp.getYear()) : String.valueOf(temp.getYear());
                String temp_M = String.valueOf(temp.getMonth()).length() == 1 ? ("0" + temp.getMonth()) : String.valueOf(temp.getMonth());
                String temp_D = String.valueOf(temp.getDay()).length() == 1 ? ("0" + temp.getDay()) : String.valueOf(temp.getDay());
                String tempDate = (temp_Y + "-" + temp_M + "-" + temp_D);

                Date tempDate1 = sdf.parse(tempDate);

                int i = 0;
                if (date != null && tempDate1 != null) {
                    // Integer division by the milliseconds in a day. A date three days back gives
                    // 3 and is removed; today gives 0 and stays.
                    i = (int) ((date.getTime() - tempDate1.getTime()) / (1000 * 3600 * 24));
                }
                if (i > 0) {
                    arrayList.add(temp);
                }

            }
            // Removal happens after the loop, because removing inside a for-each over the same
            // list would throw ConcurrentModificationException.
            list.removeAll(arrayList);
        } catch (ParseException e) {
            // Date strings built here always have the pattern's shape, and any ParseException is
            // rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * Appends one date to the shared list and returns that same list, not a copy.
     */
    private ArrayList initRecordList(int year, int month, int day) {
        list.add(new BaseDateEntity(year, month, day));
        return list;
    }

    /**
     * Adds every day from today onward in the month held in BaseUntil.year/month, skipping days
     * already in list. Earlier months and years add nothing. Example: when today is day 10 of the
     * shown month, days 10 to the month's end are added; for a later month, all of its days are
     * added.
     */
    private ArrayList initAllList() {
        LogUtils.i(TAG + "---日历相关---initAllList----------------------->全选");

        // The list is cleared only when the shared object says whole calendar. Otherwise the new
        // days are appended to the dates already picked.
        if (BaseUntil.xldProtDDBClass.isCalendarAll()) {
            list.clear();
        }

        for (int i = 0; i < SolarUtil.getMonthDays(BaseUntil.year, BaseUntil.month); i++) {
            if ((BaseUntil.year >= MyApplication.getYear())) {
                // In the current month only today and later days are added. A later month, of this
                // year or a later one, gets all its days; both skip days already present.
                if (BaseUntil.year > MyApplication.getYear() || BaseUntil.month >= MyApplication.getMonth()) {//当前月
                    if (BaseUntil.year == MyApplication.getYear() && BaseUntil.month == MyApplication.getMonth()) {
                        if ((i + 1) >= MyApplication.getDay()) {
                            boolean isAdd = true;
                            for (int j = 0; j < list.size(); j++) {
                                if (list.get(j).getYear() == MyApplication.getYear()
                                        && list.get(j).getMonth() == MyApplication.getMonth()
                                        && list.get(j).getDay() == (i + 1)) {
                                    isAdd = false;
                                }
                            }
                            if (isAdd)
                                list.add(new BaseDateEntity(MyApplication.getYear(), MyApplication.getMonth(), (i + 1)));
                        }
                    } else {
                        boolean isAdd = true;
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).getYear() == BaseUntil.year
                                    && list.get(j).getMonth() == BaseUntil.month
                                    && list.get(j).getDay() == (i + 1)) {
                                isAdd = false;
                            }
                        }


                        if (isAdd) {
                            list.add(new BaseDateEntity(BaseUntil.year, BaseUntil.month, (i + 1)));
                        }
                    }
                }
            }
        }
        LogUtils.i("------------------initAllList---------------------->" + list.toString());
        LogUtils.i("------------------initAllList---------------------->" + list.size());
        return list;
    }


    /**
     * Sends the calendar to the device. The given dates become XKDProtYMDClass entries on the
     * shared object, together with the all-days flag and the add mode. The save command is sent at
     * once. In working-day mode (1) the same dates are also stored as localDateData.
     */
    public void smart_ok(ArrayList<BaseDateEntity> list) {
        LogUtils.i("---日历相关---------------smart_ok----------------------> 提交前list" + this.list);
        LogUtils.i("---日历相关---------------smart_ok----------------------> 提交前local" + localDateData);

        // The conversion reads the parameter. Every call shown passes the field list, so the field
        // and the sent dates are the same.
        List<XKDProtYMDClass> datelist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            XKDProtYMDClass xkdpymdc = new XKDProtYMDClass();
            xkdpymdc.setYear(list.get(i).getYear() + "");
            xkdpymdc.setMonth(list.get(i).getMonth() + "");
            xkdpymdc.setDay(list.get(i).getDay() + "");
            datelist.add(xkdpymdc);
        }

        LogUtils.i("---日历相关---------------smart_ok---------------------->" + list);
        LogUtils.i("---日历相关---------------smart_ok---------------------->" + datelist);


        BaseUntil.xldProtDDBClass.setYMDList(datelist);
        // The device receives isAllCalendar both inside the object and as a separate argument of
        // the save command.
        BaseUntil.xldProtDDBClass.setCalendarAll(isAllCalendar);
        LogUtils.i("---日历相关---------------smart_ok----------------------> 提交时isCalendarAll->" + isAllCalendar);


        LogUtils.i("---日历相关---------------smart_ok----------------------> 提交前work_add_mode->" + work_add_mode);
        BaseUntil.xldProtDDBClass.setWork_add_mode(work_add_mode);

        mRecipient = 1;
        SendSmartLinkXorByte.sendSaveXLDProtWorkingData(Ip, ChanPinCode, BaseUntil.xldProtDDBClass, isAllCalendar);
        //工作日添加，保存当前日历记录至本地
        if (workTimeMethod == 1) {
            LogUtils.i("---日历相关---------------smart_ok----------------------> 工作日添加 写入本地" + list);
            spEditor.putString("localDateData", gson.toJson(list, localDateDataType));
            spEditor.apply();
            localDateData.clear();
            localDateData.addAll(list);
        } else {
            LogUtils.i("---日历相关---------------smart_ok----------------------> 每日添加 不写入本地" + list);
        }
        LogUtils.i("---日历相关---------------smart_ok----------------------> 当前list" + this.list);
        LogUtils.i("---日历相关---------------smart_ok----------------------> 当前local" + localDateData);

    }

    /**
     * Resets mStartXLDPort to -1 for kinds 0 to 3. Kinds 2 and 3 also dismiss the calibration
     * popup when one exists; any other value is left unchanged.
     */
    private void NotifyCorrecting() {
        switch (mStartXLDPort) {
            case 0:
                mStartXLDPort = -1;
                break;
            case 1:
                mStartXLDPort = -1;
                break;
            case 2:
                mStartXLDPort = -1;
                if (correcting_pupou != null) {
                    correcting_pupou.dismiss();
                }
                break;
            case 3:
                mStartXLDPort = -1;
                if (correcting_pupou != null) {
                    correcting_pupou.dismiss();
                }

        }
    }

    /**
     * Re-registers this screen as the network listener and as the current activity each time it
     * comes to the front, since other screens may have replaced them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BaseUntil.reciver.setmListener(this);
        BaseUntil.CURRENT_ACTIVITY = "SmartLinkDDBActivity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;
        BaseUntil.CalendarMode = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Dispatches every click. Port buttons start a copy; the other ids open popups or child
     * screens, or send commands.
     */
    @Override
    public void onClick(View v) {
        // Every click makes the status bar solid again, whatever the scroll listener set.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int id = v.getId();
        if (portButtons.contains(id)) {
            int portIndex = portButtons.indexOf(id);
            copyDDBSetting(portIndex);
            return;
        }
        switch (id) {
            case R.id.editDeviceName:
                editDeviceName();
                break;
            case R.id.calibrate:
                // Calibration is refused while the port is off. A successful result comes back as
                // request 444 with the new date.
                if (Integer.valueOf(WorkingType) == 0) {
                    showToastShort(getString(R.string.device_port_close));
                    return;
                }
                isCalibrated = false;
                Intent intent = new Intent(this, SmartLinkCorrectingActivity.class);
                intent.putExtra("deviceName", Device_name);
                intent.putExtra("date", BaseUntil.xldProtDDBClass);
                intent.putExtra("ip", Ip);

                startActivityForResult(intent, 444);
                break;
            case R.id.safeSettingCard:
                // Confirming stores the three limits both in the BaseUntil statics used by the
                // checks and in this port's preferences file.
                safeSettingPopup = new SafeSettingPopup(this, new SafeSettingPopup.onActionListener() {
                    @Override
                    public void cancel(String text) {
                        safeSettingPopup.dismiss();
                    }

                    @Override
                    public void confirm(String[] inputTexts) {
                        BaseUntil.DDB_MaxWorkVolumeOnce = Integer.parseInt(inputTexts[0]);
                        BaseUntil.DDB_MaxWorkVolumeDay = Integer.parseInt(inputTexts[1]);
                        BaseUntil.DDB_MaxLiquidVolume = Integer.parseInt(inputTexts[2]);
                        spEditor.putInt("MaxWorkVolumeOnce", BaseUntil.DDB_MaxWorkVolumeOnce);
                        spEditor.putInt("MaxWorkVolumeDay", BaseUntil.DDB_MaxWorkVolumeDay);
                        spEditor.putInt("MaxLiquidVolume", BaseUntil.DDB_MaxLiquidVolume);
                        spEditor.apply();
                        safeSettingPopup.dismiss();
                    }
                });
                safeSettingPopup.setMaxWorkVolumeOnceHint(BaseUntil.DDB_MaxWorkVolumeOnce + "");
                safeSettingPopup.setMaxWorkVolumeDayHint(BaseUntil.DDB_MaxWorkVolumeDay + "");
                safeSettingPopup.setMaxLiquidVolumeHint(BaseUntil.DDB_MaxLiquidVolume + "");
                safeSettingPopup.setMaxWorkVolumeOnceText(BaseUntil.DDB_MaxWorkVolumeOnce + "");
                safeSettingPopup.setMaxWorkVolumeDayText(BaseUntil.DDB_MaxWorkVolumeDay + "");
                safeSettingPopup.setMaxLiquidVolumeText(BaseUntil.DDB_MaxLiquidVolume + "");
                if (!safeSettingPopup.isShowing()) safeSettingPopup.showDialogWindow();
                break;
            case R.id.add_singleTime:
            case R.id.add_averageTime:
            case R.id.add_singleTime_click:
            case R.id.add_averageTime_click:
                // Single or average dosing needs at least one working date first.
                if (list.size() <= 0) {
                    // 请选择工作日期
                    showToastLong(getResources().getString(R.string.smartlink_ddb_qxzgzrq));
                    return;
                }
                LogUtils.i("--------linear_add_image---------------->" + getSRMax());
				LogUtils.i("--------linear_add_image---------------->"+TimeList.size());
                // Only in the isPattern 1 variant does a zero remaining dose block adding.
                if (getSRMax() == 0 && isPattern == 1) {
                    //药水剩余量不足
                    showToastLong(getResources().getString(R.string.XLD_YaoShuiShengYuLiangBuZu));
                    return;
                }
                // The new mode is applied before the popup opens. cancel restores
                // tmp_work_add_mode if the user backs out.
                tmp_work_add_mode = work_add_mode;
                if (id == R.id.add_singleTime || id == R.id.add_singleTime_click) {
                    work_add_mode = "00";
                } else {
                    work_add_mode = "01";
                }
                BaseUntil.xldProtDDBClass.setWork_add_mode(work_add_mode);

                // When the mode is unchanged, the popup edits the existing TimeList (second
                // argument -1). A mode switch starts it empty (0).
                addTime_popup = new AddTime_Popup(SmartLinkDDBActivity.this, 4,
                        tmp_work_add_mode.equals(work_add_mode) ? -1 : 0,
                        tmp_work_add_mode.equals(work_add_mode) ? TimeList : new ArrayList<AqariumManualClass>(),
                        BaseUntil.DDB_MaxWorkVolumeOnce>0?BaseUntil.DDB_MaxWorkVolumeOnce:getSRMax(), new AddTime_Popup.onAddTimeListener() {
                    @Override
                    public void addTime(ArrayList<AqariumManualClass> abc) {
                        LogUtils.i("---添加工作参数时间--->数据" + abc);
                        int volumeCount = 0;
                        for (AqariumManualClass temp : abc) {
                            volumeCount += Integer.parseInt(temp.getManualAddAmount());
                        }
                        // Example: three doses of 20 ml add up to 60. With a daily limit of 50 the
                        // hint popup asks for confirmation before saving; under the limit the
                        // entries are saved directly.
                        if (volumeCount > BaseUntil.DDB_MaxWorkVolumeDay) {
                            hintPopup = new HintPopup(SmartLinkDDBActivity.this, new HintPopup.onActionListener() {
                                @Override
                                public void cancel() {
                                    // Declining clears the entries and leaves the add-time popup
                                    // open, because auto-dismiss is off.
                                    abc.clear();
                                    hintPopup.dismiss();
                                }

                                @Override
                                public void confirm() {
                                    hintPopup.dismiss();
                                    setTimeList(abc);
                                    addTime_popup.dismiss();
                                }
                            });
                            hintPopup.showConfirm(false);
                            hintPopup.setSafeSettingHint();
                            if (!hintPopup.isShowing()) hintPopup.showDialogWindow();
                        } else {
                            setTimeList(abc);
                            addTime_popup.dismiss();
                        }
                        // Runs at once after either branch, even while the hint is still open, so
                        // the summary may still show the previous TimeList.
                        notifyAddWayDetails();


                    }

                    @Override
                    public void cancel() {
                        work_add_mode = tmp_work_add_mode;
                        BaseUntil.xldProtDDBClass.setWork_add_mode(tmp_work_add_mode);
                        notifyAddWayDetails();
                    }
                });
                addTime_popup.isAverageAdd(id == R.id.add_averageTime || id == R.id.add_averageTime_click);
                addTime_popup.setTitleText(getResources().getString(R.string.smartlink_ddb_add_device_szgzcs));
                addTime_popup.isSDZD(true);
                addTime_popup.setAutoDismiss(false);
                if (!addTime_popup.isShowing()) addTime_popup.showPopupWindow();
                break;
            case R.id.add_customTime:
            case R.id.add_customTime_click:
                // Custom times are edited on a separate screen. Request code 4 refreshes TimeList
                // and the mode from the shared object when it returns with AddDevice_ID.
                Intent customTimeIntent = new Intent(this, DDBAddCustomTimeActivity.class);
                customTimeIntent.putExtra("ip", Ip);
                customTimeIntent.putExtra("port", Port);
                customTimeIntent.putExtra("productCode", ChanPinCode);
                customTimeIntent.putExtra("isAllCalendar", isAllCalendar);
                customTimeIntent.putExtra("maxVolume", getSRMax());
                customTimeIntent.putExtra("work_add_mode", work_add_mode);
                startActivityForResult(customTimeIntent, 4);
                break;
            case R.id.home:
                this.finish();
                break;
            case R.id.addNow:
                // Immediate dosing is refused while the port is off (0) or already working (2).
                if (Integer.valueOf(WorkingType) == 0) {
                    showToastShort(getString(R.string.device_port_close));
                    return;
                } else if (Integer.valueOf(WorkingType) == 2) {
                    showToastShort(getString(R.string.device_port_working));
                    return;
                }
                // With monitoring on (total above 0) and an empty tank, the page scrolls down by
                // the wave view's height instead of opening the input.
                if (Integer.parseInt(currentPort_dosing_data.getTotal_liquid_val()) > 0) {
                    if (Integer.parseInt(currentPort_dosing_data.getRemain_liquid_val()) == 0) {
                        showToastShort(getString(R.string.device_liquid_empty));
                        ddb_new_design_scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                ddb_new_design_scrollView.smoothScrollTo(0, waveView.getMeasuredHeight());
                            }
                        });
                        return;
                    }
                }
                EditTextDialog dialog = new EditTextDialog(this,
                        getString(R.string.smartlink_ddb_sdtj), getString(R.string.smartlink_ddb_sdtj_msg), "", 1, new EditTextDialog.EditTextOnClickListener() {
                    @Override
                    public void EditSure(String value) {
                        LogUtils.i("---即时添加---" + value);
                        // An empty value or 0 is rejected. Non-numeric text would make parseInt
                        // throw.
                        if (value == null || value.isEmpty() || Integer.parseInt(value) == 0) {
                            showToastShort(getString(R.string.device_add_now_hint));
                            return;
                        }
                        mStartXLDPort = 0;
                        // mStartXLDPort 0 marks an immediate add for NotifyCorrecting when the
                        // 0x20 reply arrives.
                        SendSmartLinkXorByte.sendStartWorkXLDPort(
                                Ip, ChanPinCode, BaseUntil.xldProtDDBClass.getPort(),
                                BaseUntil.xldProtDDBClass.getDevicePortType(), value.trim(), 5);

                        notifyButtonTextLayout(value);
                        // WorkingType is set to working right away, so a second tap is refused
                        // before the next status reply.
                        WorkingType = "2";
                    }

                    @Override
                    public void EditCancel() {

                    }
                });
                // With monitoring on, the input is capped by both the per-dose limit and the
                // remaining liquid. Example: a limit of 50 and 30 left gives 30.
                if (Integer.parseInt(currentPort_dosing_data.getTotal_liquid_val()) > 0) {
                    dialog.setLimitValue(Math.min(BaseUntil.DDB_MaxWorkVolumeOnce, Integer.parseInt(currentPort_dosing_data.getRemain_liquid_val())));
                } else dialog.setLimitValue(BaseUntil.DDB_MaxWorkVolumeOnce);
                dialog.setAutoShowInputMethod(true);
                dialog.setAdjustInputMethod(true);
                if (!dialog.isShowing()) dialog.showDialogWindow();

                break;
            case R.id.stopNow:
                if (Integer.valueOf(WorkingType) == 0) {
                    showToastShort(getString(R.string.device_port_close));
                    return;
                }
                // WorkingType becomes standby at once, so Add Now can be used again before the
                // next status reply.
                mStartXLDPort = 3;//3 急停
                SendSmartLinkXorByte.sendStartXLDPortStop(
                        Ip, BaseUntil.xldProtDDBClass.getChanpinCode(),
                        BaseUntil.xldProtDDBClass.getPort(),
                        BaseUntil.xldProtDDBClass.getDevicePortType(),
                        -1);
                notifyButtonTextLayout("");
                WorkingType = "1";

                break;
            case R.id.wave_view:
            case R.id.monitorOn:
            case R.id.monitor_detail:
                // A click on the monitor option that is already active does nothing. The wave view
                // and the detail row always open the popup.
                if(id == R.id.monitorOn && liquidMonitorStatus == 1){
                    return;
                }
                smartPopup = new SmartPopup(this, new SmartPopup.onActionListener() {
                    @Override
                    public void cancel(String Text) {
                        notifyWaveView();
                        smartPopup.dismiss();
                    }

                    @Override
                    public void confirm(String valueMl) {
                        // The input is either "total" or "remain/total". Example: "120/500" gives
                        // remain 120 and total 500; "500" uses 500 for both.
                        String[] array = valueMl.split("/");
                        String total = array.length == 1 ? String.valueOf(Integer.parseInt(array[0])) : String.valueOf(Integer.parseInt(array[1]));
                        String remain = array.length == 1 ? total : String.valueOf(Integer.parseInt(array[0]));
                        LogUtils.i("药水设置：长度-" + array.length + " " + remain + "/" + total);
                        SendSmartLinkXorByte.sendStartXLDPortSetLiquidVolume(Ip, ChanPinCode, Port, DeviceType, total, remain);
                        // The device receives both numbers, but the local remaining value is set
                        // to the total, so the wave shows a full tank until the next status reply.
                        monitorCurrentVolume.setText(total);
                        currentPort_dosing_data.setTotal_liquid_val(total);
                        currentPort_dosing_data.setRemain_liquid_val(total);
                        notifyWaveView();
                        smartPopup.dismiss();
                    }
                });
                smartPopup.setLimitValue(BaseUntil.DDB_MaxLiquidVolume);
                smartPopup.setInputLength(4);
                // The same popup serves both entry points; only its title and hint text change.
                if (id == R.id.monitorOn || id == R.id.monitor_detail) {
                    smartPopup.setPopupTitle(getString(R.string.doseMonitoring_set_title));
                    smartPopup.setHintText(getString(R.string.doseMonitoring_set_hint));
                } else {
                    smartPopup.setPopupTitle(getString(R.string.add_volume_popup_title));
                    smartPopup.setHintText(getString(R.string.add_volume_popup_hint));
                }
                // The hint shows the accepted range, from 1 to the liquid limit, in ml.
                smartPopup.setInputHint("1~" + BaseUntil.DDB_MaxLiquidVolume + " ml");
                smartPopup.isNum(true);
                if (!smartPopup.isShowing()) smartPopup.showDialogWindow();
                break;
            // Turning monitoring off needs confirmation. Confirming sends 0/0, which
            // notifyWaveView shows as monitoring off.
            case R.id.monitorOff: {
                if (liquidMonitorStatus == 0) {
                    return;
                }
                hintPopup = new HintPopup(this, new HintPopup.onActionListener() {
                    @Override
                    public void cancel() {
                        // The radio button is already checked by the click, so cancel redraws from
                        // the unchanged data, which checks monitorOn again.
                        notifyWaveView();
                        hintPopup.dismiss();
                    }

                    @Override
                    public void confirm() {
                        SendSmartLinkXorByte.sendStartXLDPortSetLiquidVolume(Ip, ChanPinCode, Port, DeviceType, "0", "0");
                        currentPort_dosing_data.setTotal_liquid_val("0");
                        currentPort_dosing_data.setRemain_liquid_val("0");
                        notifyWaveView();
                        hintPopup.dismiss();
                    }
                });
                hintPopup.setPopupTitle(getString(R.string.doseMonitoring_disable_title));
                hintPopup.setHintText(getString(R.string.doseMonitoring_disable_hint));
                if (!hintPopup.isShowing()) hintPopup.showDialogWindow();
                break;
            }
            case R.id.smartlin_ddb_last:
                recycle_view.setLeft();
                break;
            case R.id.smartlin_ddb_next:
                recycle_view.setRight();
                break;
            case R.id.smartlink_ddb_today:
                recycle_view.setToday();
                break;
            default:
                break;

        }
    }


    /**
     * Handles four request codes: 1 (device add), 3 (scan), 4 (custom times) and 444
     * (calibration). Each checks the result code before applying data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The device-add screen returns a full protocol object, which replaces the shared one and
        // rebuilds the calendar, mode and dose times.
        if (requestCode == AddDevice_ID) {//剂量保存
            LogUtils.i("------------onActivityResult----------------------->接收到数据，进行更新" + resultCode);
            if (resultCode == AddDevice_ID) {

                BaseUntil.CalendarMode = 0;
                BaseUntil.xldProtDDBClass = (XLDProtDDBClass) data.getSerializableExtra("date");
                list.clear();
                LogUtils.i("------------onActivityResult----------------------->接收到数据，进行更新" + BaseUntil.xldProtDDBClass.toString());


                // A barcode other than "0" or empty selects the isPattern 1 variant, any other
                // value the isPattern 0 variant.
                if (!BaseUntil.xldProtDDBClass.getDDBbarcode().equals("0") && !BaseUntil.xldProtDDBClass.getDDBbarcode().equals("")) {

                    setDisplay(true);
                    for (int m = 0; m < XLDList.size(); m++) {
                        for (int n = 0; n < XLDList.get(m).getDate().size(); n++) {
                            if (ToolUtli.isNnmber(XLDList.get(m).getDate().get(n).getYB_barCode())) {
                                ToolUtli.setStringToInt(XLDList.get(m).getDate().get(n).getYB_barCode()).equals(ToolUtli.setStringToInt(BaseUntil.xldProtDDBClass.getDDBbarcode()));
                            }
                        }
                    }

                } else {
                    setDisplay(false);
                }

                // Whole-calendar data fills the current month; otherwise only dates from today
                // onward are taken from the returned object.
                if (BaseUntil.xldProtDDBClass.isCalendarAll()) {
                    LogUtils.i(TAG + "---日历相关---返回数据-----------initAllList----------->全选");
                    recycle_view.initRecordList(initAllList());
                } else {
                    LogUtils.i(TAG + "---日历相关---返回数据---");
                    list.clear();
                    for (int i = 0; i < BaseUntil.xldProtDDBClass.getYMDList().size(); i++) {
                        XKDProtYMDClass xkdpymdc = BaseUntil.xldProtDDBClass.getYMDList().get(i);
                        if (ToolUtli.getYearMonthDay(xkdpymdc.getYear(), xkdpymdc.getMonth(), xkdpymdc.getDay())
                                >= ToolUtli.getYearMonthDay(MyApplication.getYear() + "", MyApplication.getMonth() + "", MyApplication.getDay() + "")) {
                            list.add(new BaseDateEntity(Integer.valueOf(xkdpymdc.getYear()),
                                    Integer.valueOf(xkdpymdc.getMonth()),
                                    Integer.valueOf(xkdpymdc.getDay())));
                        }
                    }


                    recycle_view.initRecordList(list);
                }
                // These are read after the calendar is rebuilt, then the calendar jumps back to
                // today.
                isAllCalendar = BaseUntil.xldProtDDBClass.isCalendarAll();         //数据请求时会得到得数据
                work_add_mode = BaseUntil.xldProtDDBClass.getWork_add_mode();
                TimeList.clear();
                TimeList.addAll(BaseUntil.xldProtDDBClass.getTimeList());
                recycle_view.setToday();
            }
        } else if (requestCode == REQUEST_SCAN_CODE) {
            // A scanned code is passed on to the device-add screen. Its result then returns here
            // as request code 1.
            if (resultCode == REQUEST_SCAN_CODE && data != null) {
                BaseUntil.CalendarMode = 2;
                String bar_code = data.getStringExtra("bar_code");
                LogUtils.i("----------bar_code------------------>" + bar_code);

                Intent intent = new Intent(this, SmartLinkDDBDeviceAddActivity.class);
                intent.putExtra("Port", BaseUntil.xldProtDDBClass.getPort());
                intent.putExtra("ChanPinCode", BaseUntil.xldProtDDBClass.getChanpinCode());
                intent.putExtra("Ip", Ip);
                intent.putExtra("bar_code", bar_code);
                intent.putExtra("Pattern", 1);
                intent.putExtra("date", BaseUntil.xldProtDDBClass);

                LogUtils.i("----------bar_code------------------>" + BaseUntil.xldProtDDBClass.toString());
                startActivityForResult(intent, AddDevice_ID);
            }
        } else if (requestCode == 4) {
            // The custom-time screen reports success with AddDevice_ID. The summary is redrawn
            // whatever the result code.
            if (resultCode == AddDevice_ID) {
                    TimeList.clear();
                    TimeList.addAll(BaseUntil.xldProtDDBClass.getTimeList());
                    work_add_mode = BaseUntil.xldProtDDBClass.getWork_add_mode();
            }
            notifyAddWayDetails();
        } else if (requestCode == 444) {
            // A successful calibration returns the new year, month and day, which update the card
            // at once.
            if (resultCode == AddDevice_ID) {
                isCalibrated = true;
                currentPort_dosing_data.setLast_calibrate_year(data.getStringExtra("year"));
                currentPort_dosing_data.setLast_calibrate_month(data.getStringExtra("month"));
                currentPort_dosing_data.setLast_calibrate_day(data.getStringExtra("day"));
                notifyCalibrateCard();
            } else {
                isCalibrated = false;
            }


        }
    }

    /**
     * Back clears the static edit flag so the next open starts in preview mode, then closes the
     * screen. Returning false leaves the key available to other handlers.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((isEditType || isEditMode)) {
                if (isEditMode)
                    isEditMode = false;
            }
            finish();
        }
        return false;
    }

    @Override
    public void haveNetwork(int type, String typeName) {

    }

    /**
     * Unless the device address contains "Bluetooth", message 2 is sent to the list screen's
     * handler when the network drops.
     */
    @Override
    public void noNetwork() {
        if (!BaseUntil.smartLinkClass.getAddress().contains("Bluetooth"))
            LxAquariumListActivity.LxAQBLEListHandler.sendEmptyMessage(2);
    }


    /**
     * Pending messages are dropped and the static handler is cleared, so replies arriving later
     * are not delivered to this closed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (SLKDDBHandle != null) {
            SLKDDBHandle.removeCallbacksAndMessages(null);
            SLKDDBHandle = null;
        }
    }

    /**
     * Reacts to the three radio groups. Add-mode changes hide or show the summaries, cycle changes
     * switch calendar mode and save, and monitor changes show or hide the detail row.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (radioGroup.getId() == R.id.addWayGroup) {
            LogUtils.i("onCheckedChanged TimeList:" + TimeList);
            // Custom mode hides both summaries. The single and average summaries are shown by
            // notifyAddWayDetails.
            if (i == R.id.add_customTime) {
                add_singleTime_details.setVisibility(View.GONE);
                add_averageTime_details.setVisibility(View.GONE);
            }
        } else if (radioGroup.getId() == R.id.dateSelectGroup) {
            ImageView arrow = findViewById(R.id.add_weekday_arrow);
            if (i == R.id.add_weekday) {
                LogUtils.w("---日历相关------选择工作周期--->工作日添加");
                workTimeMethod = 1;
                arrow.setImageDrawable(getDrawable(R.drawable.down_arrow));
                findViewById(R.id.calendarView).setVisibility(View.VISIBLE);
                isEditMode = true;

                // Working-day mode reloads the stored dates. When leaving everyday mode, list is
                // replaced by them, so the auto-filled days are dropped.
                localDateData = gson.fromJson(sp.getString("localDateData", null), localDateDataType);
                localDateData = localDateData == null ? new ArrayList<>() : localDateData;
                LogUtils.w("---本地数据--->" + localDateData);

                if (isAllCalendar) {
                    list.clear();
                    list.addAll(localDateData);
                    isAllCalendar = false;
                }
                // Both branches skip the save on the first programmatic change from initView;
                // later changes send the calendar through smart_ok.
                if (isFirstInit) {
                    isFirstInit = false;
                } else {
                    smart_ok(list);
                }
                recycle_view.initRecordList(list);
                LogUtils.w("---日历相关------选择工作周期--->工作日添加 list:" + list);
                LogUtils.w("---日历相关------选择工作周期--->工作日添加 localDateData:" + localDateData);
            } else if (i == R.id.add_everyday) {
                LogUtils.w("---日历相关------选择工作周期--->每日添加");
                // Everyday mode hides the calendar and sends the current list before initAllList
                // refills it for the shown month.
                workTimeMethod = 0;
                arrow.setImageDrawable(getDrawable(R.drawable.forward));
                findViewById(R.id.calendarView).setVisibility(View.GONE);
                isAllCalendar = true;
                isEditMode = false;

                if (isFirstInit) {
                    isFirstInit = false;
                } else {
                    smart_ok(list);
                }
                recycle_view.initRecordList(initAllList());
                LogUtils.w("---日历相关------选择工作周期--->每日添加 list:" + list);
                LogUtils.w("---日历相关------选择工作周期--->每日添加 localDateData:" + localDateData);
            }
            // The chosen cycle is stored for the next visit and read back in initValue.
            spEditor.putInt("workTimeMethod", workTimeMethod);
            spEditor.apply();
        } else if (radioGroup.getId() == R.id.monitorGroup) {
            ImageView arrow = findViewById(R.id.monitor_on_arrow);
            if (i == R.id.monitorOff) {
                arrow.setImageDrawable(getDrawable(R.drawable.forward));
                findViewById(R.id.monitor_detail).setVisibility(View.GONE);
            } else if (i == R.id.monitorOn) {
                arrow.setImageDrawable(getDrawable(R.drawable.down_arrow));
                findViewById(R.id.monitor_detail).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Brings the add-way radio group in line with work_add_mode, then fills the summaries from
     * TimeList. Checking a button also fires onCheckedChanged.
     */
    private void notifyAddWayDetails() {
        if (work_add_mode == null)
            return;
        if (work_add_mode.equals("00") && !add_singleTime.isChecked())
            addWayGroup.check(R.id.add_singleTime);
        if (work_add_mode.equals("01") && !add_averageTime.isChecked())
            addWayGroup.check(R.id.add_averageTime);
        if (work_add_mode.equals("02") && !add_customTime.isChecked())
            addWayGroup.check(R.id.add_customTime);
        if (add_singleTime.isChecked()) {
            if (TimeList.size() > 0) {
                add_singleTime_details.setVisibility(View.VISIBLE);
                // Hour and minute are zero-padded to two digits: "7" shows as "07".
                add_singleTime_detail_hour.setText(TimeList.get(0).getManualHour().length() > 1 ? TimeList.get(0).getManualHour() : ("0" + TimeList.get(0).getManualHour()));
                add_singleTime_detail_min.setText(TimeList.get(0).getManualMinute().length() > 1 ? TimeList.get(0).getManualMinute() : ("0" + TimeList.get(0).getManualMinute()));
                add_singleTime_detail_volume.setText(TimeList.get(0).getManualAddAmount());
            }
        } else {
            add_singleTime_details.setVisibility(View.GONE);
        }
        if (add_averageTime.isChecked()) {
            if (TimeList.size() > 0) {
                add_averageTime_details.setVisibility(View.VISIBLE);
                add_averageTime_detail_hour.setText(TimeList.get(0).getManualHour());
                add_averageTime_detail_min.setText(TimeList.get(0).getManualMinute());
                // The average summary shows the first entry's amount times the entry count.
                // Example: 5 ml across 4 times shows 20 and count 4.
                int volume = Integer.parseInt(TimeList.get(0).getManualAddAmount()) * TimeList.size();
                add_averageTime_detail_volume.setText(volume + "");
                add_averageTime_detail_count.setText(TimeList.size() + "");
            }
        } else {
            add_averageTime_details.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces TimeList with the given entries, sorts them through ComparatorUtlis, and in the
     * isPattern 1 variant splits the daily loss across them. It then sends the whole schedule.
     */
    private void setTimeList(ArrayList<AqariumManualClass> timeList) {

        TimeList = timeList;
        TimeList = ComparatorUtlis.Comparator(TimeList);
        ToolDialog.startProgressDialog(this);
        // The loss is split so the parts add up exactly to the daily loss, and the last entry
        // takes the remainder. Example: loss 10 over 3 times gives 3, 3 and 4. With an empty list
        // nothing is set.
        if (isPattern == 1) {
            //重新计算平均损耗值，通过差值法确保损耗值总和等于每日损耗量
            LogUtils.i("---计算损耗值---");

            int timesCount = TimeList.size();
            int dailyLoss = Integer.valueOf(BaseUntil.xldProtDDBClass.getDailyWastage() + "");
            int loss = 0;
            for (int i = 0; i < TimeList.size(); i++) {
                if (timesCount > 0) {
                    if (dailyLoss % timesCount == 0) {
                        loss = dailyLoss / timesCount;
                    } else {
                        loss = dailyLoss / timesCount;
                    }
                }
                if (i == TimeList.size() - 1) {
                    TimeList.get(i).setManualLoss(dailyLoss - ((TimeList.size() - 1) * loss) + "");
                } else {
                    TimeList.get(i).setManualLoss(loss + "");
                }
            }
        }
        BaseUntil.xldProtDDBClass.setTimeList(TimeList);

        mRecipient = 3;
        // The progress dialog started above is left for a reply case of the handler to stop.
        SendSmartLinkXorByte.sendSaveXLDProtWorkingData(Ip, ChanPinCode, BaseUntil.xldProtDDBClass, isAllCalendar);

        notifyAddWayDetails();
    }

    /**
     * An empty or null value hides the running-add text; any other value shows it followed by "
     * ml".
     */
    private void notifyButtonTextLayout(String value) {
        if (value == null || value.equals("")) {
            addNowButtonText.setVisibility(View.GONE);
        } else {
            addNowButtonText.setVisibility(View.VISIBLE);
            addNowButtonText.setText(getString(R.string.now_adding_volume) + " " + value + " ml");
        }
    }
}
