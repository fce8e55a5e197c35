/*
 * Broadcasts a device-search command for the device type passed in the starting intent, shows a
 * progress dialog, and lists the replies that other code posts to the static SearchHandler.
 * Tapping a row compares the found device with the rows already stored in the local table for that
 * type. If no stored name matches, the device goes back to the calling screen through setResult
 * and this screen finishes; otherwise an "already added" toast appears. Each search is capped by a
 * 5-second connectHandler message that stops sending and closes the progress dialog. The per-type
 * search lists and current-screen markers are shared through static BaseUntil fields, which
 * onResume resets before every search.
 */
package com.dradador;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradador.SqlListHelper.CursorToJSONUtils;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.adapter.SearchAdapter;
import com.dradador.aquarium.LxAquariumListActivity;
import com.dradador.aquarium.entiny.AqariumClass;
import com.dradador.aquarium.tool.SendAquariumXorByte;
import com.dradador.dcPump.PumpListActivity;
import com.dradador.dcPump.eggs.entiny.Eggs;
import com.dradador.dcPump.entiny.UpWaterBen;
import com.dradador.entiny.AllDeviceBean;
import com.dradador.entiny.Search_Device_Modle;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.http.aliyun.Config;
import com.dradador.http.bean.ALiYunKeyData;
import com.dradador.led.LEDListActivity;
import com.dradador.led.algae.AlgaeListActivity;
import com.dradador.led.algae.entiny.AlgaeTarget;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.tool.SendLEDAndAlgaeXorByte2;
import com.dradador.otherfunction.CalciumReactorListActivity;
import com.dradador.otherfunction.entiny.CalciumReactorClass;
import com.dradador.smartLink.SmartLinkListActivity;
import com.dradador.smartLink.entiny.SmartLinkClass;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseDialog;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolDialog;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.CircularProgressBar.CustomProgressDialog;
import com.dradador.view.Popup.Error_Popup;
import com.dradador.view.Popup.view.BaseDialogWindow;
import com.dradador.view.simpleTooltip.SimpleTooltip;
import com.dradador.view.simpleTooltip.SimpleTooltipUtils;
import com.dradador.wave.WAveListActivity;
import com.dradador.wave.modle.WaveModle;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own click, row-click, network-monitor and request-timeout listener; onResume
 * registers it with BaseUntil.reciver and sendTimerUtils for the last two.
 */
public class SearchActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
        NetworkToolsBroadCastReciver.MonitoringNetwork, sendTimerUtils.RequestTimeout {
    private ListView LedSearchList;
    /**
     * Static so code outside this class can post search replies to it; init_handler replaces it on
     * every onCreate, so the newest instance of this screen receives the replies.
     */
    public static Handler SearchHandler;
    private CustomProgressDialog progress;
    private SearchAdapter adapter;
    private SharedPreferences sp;
    /**
     * Set to true only when BaseMethods.isLanguage returns 1, 2 or 3. In this class it only
     * decides whether the LED two-button choice dialog in onItemClick can appear; the dialog
     * appears only while this stays false.
     */
    private boolean isCNOrUS = false;
    private final String TAG = "SearchActivity";
    /**
     * Stays -1 until onCreate reads the intent extra, which defaults to 0. It picks the search
     * command, the list that row positions index, the stored table used for duplicate checks and
     * the list screen named in the result.
     */
    private int WhichDevice = -1; //设备类型
    /**
     * Divisor that turns the typed total into the base unit sent to the device. It only ever holds
     * 1 or one of the two gallon constants, which lets the dialog code compare it with ==.
     * Example: 1 in the first gallon unit gives 1 / 0.000219969 ≈ 4546.
     */
    private float devicesize = 1; //单位换算系数
    /**
     * Set by the dialog's OK button just before the total is sent, and read by SearchHandler when
     * the device replies. In onItemClick, case 4 declares a local variable with the same name that
     * hides this field.
     */
    private Search_Device_Modle ACdate; //待添加的滴定泵设备
    /**
     * Reset to 0 on every OK press, then filled with the rounded total in the base unit.
     */
    int grossValue = 0; //总水量
    private SimpleTooltip tooltip;
    public static int mm = 1000;
    public TimerTask mTimerTask;
    public Timer mTimer;
    /**
     * Kept in a field so the choice dialog's button lambdas can dismiss the dialog they belong to.
     */
    private BaseDialog mDialog;
    private boolean isResume;
    /**
     * Every result this screen returns through setResult uses this code.
     */
    public static final int RESULT_CODE = 1;

    // 搜索超时后停止发送并关闭进度条
    private Handler connectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.i("---------------->开始关机定时器");
            // Types 0 and 4 clear the BaseMethods timer; every other type stops the sendTimerUtils
            // send queue.
            if (WhichDevice != 0 && WhichDevice != 4) {
                sendTimerUtils.stopSend();
            } else {
                BaseMethods.removetimer();
            }
            stopProgressDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView; Android rejects it once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        setContentView(R.layout.activity_search);
        BaseMethods.statusBarTint(getWindow());
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        // Any tag other than 1, 2 or 3 leaves isCNOrUS false.
        int tag = BaseMethods.isLanguage(this);
        switch (tag) {
            case 1:
                isCNOrUS = true;
                break;
            case 2:
                isCNOrUS = true;
                break;
            case 3:
                isCNOrUS = true;
                break;
        }
        // A missing extra gives 0, which selects the LED branches throughout this class.
        WhichDevice = getIntent().getIntExtra(BaseUntil.HomeToActivity, 0);
        LogUtils.i("--------WhichDevice------------------------->" + WhichDevice);
        // initView builds the adapter before the handler exists, so the first search reply
        // refreshes that adapter instead of creating a new one.
        initView();
        init_handler();
        ToolUtli.getDialog_Main(this, WhichDevice); //加载对话框
    }

    private void init_handler() {
        // The no-argument Handler binds to the looper of the thread that creates it. That thread
        // is the main thread here, so handleMessage may touch views.
        SearchHandler = new Handler() { //更新界面
            @Override
            public void handleMessage(final Message msg) {
                // Every sender is expected to put a byte array or null in obj. Any other type
                // would throw ClassCastException here, before the switch runs.
                byte[] byds = (byte[]) msg.obj;
                // Only the low byte picks the branch. For example, what 0x102 gives 2 and takes
                // the search-reply branch. The full value is still passed to
                // sendTimerUtils.receiveMessage.
                switch (msg.what & 0xff) {
                    case 2:
                        //队列取出
                        sendTimerUtils.receiveMessage(msg.what);
                        BaseMethods.removetimer();
                        //LED集合
                        if (byds != null) {
                            try {
                                Log.e(TAG, "接受到搜索设备命令的回复" + StringUtil.byte2String(byds));
                                // Dropping the pending timeout keeps connectHandler from stopping
                                // the send for this search once a reply has arrived.
                                connectHandler.removeCallbacksAndMessages(null);
                                stopProgressDialog();
                                // initView always creates the adapter, so the else branch is the
                                // usual one. Both branches call setLEDDate before the rows are
                                // shown or refreshed.
                                if (adapter == null) {
                                    adapter = new SearchAdapter(SearchActivity.this, WhichDevice);
                                    adapter.setLEDDate();
                                    LedSearchList.setAdapter(adapter);
                                } else {
                                    adapter.setLEDDate();
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // These four codes finish the total-water step started in lxAquariumDialog.
                    // They close the ToolDialog progress that was opened there, dismiss
                    // error_Popup and return ACdate. Both of those fields are filled by that
                    // dialog and its OK button.
                    case 24:
                    case 40:
                    case 72:
                    case 136:
                        if (byds != null) {
                            ToolDialog.stopProgressDialog();//关闭进度条
                            sendTimerUtils.receiveMessage(msg.what);
                            LogUtils.i("SearchActivity--json------在搜索界面显示滴定泵的数据--->" + ACdate.toString());
                            ToastUtils.showToastShort(SearchActivity.this, getResources().getString(R.string.Set_success));
                            error_Popup.dismiss();
                            // setResult only hands this intent back to the caller; the component
                            // named in it is not started from here.
                            Intent intent = new Intent(SearchActivity.this, LxAquariumListActivity.class);
                            // The screen finishes only when a device is available to return;
                            // otherwise the user stays here with the popup dismissed.
                            if (ACdate != null) {
                                intent.putExtra("Items", ACdate);
                                setResult(RESULT_CODE, intent);
                                finish();
                            }
                        } else {
                            LogUtils.i("SearchActivity设置失败");
                        }
                    // The total-water cases fall through to here, and this case only breaks.
                    default:
                        break;
                }
            }

        };
    }

    /**
     * *********** 初始化控件 *************
     */
    private void initView() {
        //检测蓝牙状态
        BaseMethods.bleCheck(false);
        sp = getSharedPreferences("name", MODE_PRIVATE);
        LogUtils.i("SearchActivitySEARCH_DEVICES_LIST的个数：" + BaseUntil.SEARCH_DEVICES_LIST.size());
        // Reads the same extra as onCreate with the same default, so WhichDevice does not change.
        WhichDevice = getIntent().getIntExtra(BaseUntil.HomeToActivity, 0);
        LedSearchList = (ListView) findViewById(R.id.LEDSearchlistView);
        Button LEDSearchBT = (Button) findViewById(R.id.LEDSearchBT);
        ImageView Hoem = (ImageView) findViewById(R.id.Hoem);
        TextView TitleText = ((TextView) findViewById(R.id.TitleText));
        TitleText.setText(R.string.Search_device);

        LedSearchList.setOnItemClickListener(this);
        //搜索监听
        LEDSearchBT.setOnClickListener(this);
        Hoem.setOnClickListener(this); //回首界面
        // The adapter is built for the current type, and the search-reply branch refreshes this
        // same instance.
        adapter = new SearchAdapter(this, WhichDevice);
        LedSearchList.setAdapter(adapter);
    }

    /**
     * ****************** 点击搜索设备的条目----建立本地保存列表 *********************
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes a different list per type. Type 0 uses the adapter's filtered copy of
        // SEARCH_DEVICES_LIST, 1 and 4 use SEARCH_DEVICES_LIST, 2 uses EggsSearchLists, 3 uses DcpumpsearchLists, 5 uses
        // AlgaeSearchLists, 6 uses CalciumReactorSearchList and 7 uses SlSearchLists. The adapter
        // rows must line up with the list used for that type.
        switch (WhichDevice) {
            // LED rows stored under "LED" are parsed from JSON into LEDTarget. The tapped device
            // counts as already added when getStringTOSub(name, 1) of any stored name equals that
            // of its own name.
            case 0:
                // Starts true, so an empty stored table lets any device through.
                boolean ishave = true;
                List<AllDeviceBean> adb = CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("LED"));
                List<LEDTarget> lt = new ArrayList<>();
                for (int size = 0; size < adb.size(); size++) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<LEDTarget>() {
                    }.getType();
                    LEDTarget let1 = gson.fromJson(adb.get(size).getDevice_list_String(), type);
                    lt.add(let1);
                }
                try {
                    // Any exception from here to the end of this block, such as a bad position or
                    // a missing field, lands in the catch below, which prints it and shows it as a
                    // toast.
                    Search_Device_Modle Items = (Search_Device_Modle) adapter.getItem(position); // 条目
                    for (int i = 0; i < lt.size(); i++) {
                        // The loop breaks on the first match. The else assignment only keeps the
                        // flag true, so the final value means "no stored name matched".
                        if (ToolUtli.getStringTOSub(lt.get(i).getFacilityName(), 1).
                                equals(ToolUtli.getStringTOSub(Items.getDevice_name(), 1))) {
                            ishave = false;
                            break;
                        } else {
                            ishave = true;
                        }
                    }
                    if (ishave) {
                        Intent intent = new Intent(SearchActivity.this, LEDListActivity.class);
                        intent.putExtra("Items", Items);
                        // Key data is attached only when Config.isCodeCondition accepts the device
                        // type and the build is a debug build. A release build leaves aliData null
                        // and adds no "aliyun" extra.
                        if (Config.isCodeCondition(Items.getDevice_type())) {
                            // The same short code used for the duplicate check selects the key
                            // set. Three fixed codes map to their own sets, and any other code
                            // maps to "test0".
                            String code = ToolUtli.getStringTOSub(Items.getDevice_name(), 1);
                            ALiYunKeyData aliData = null;
                            if (ToolUtli.isApkInDebug(this)) { //是否为调试apk文件
                                if (code.equals("C82847")) {
                                    aliData = Config.getALiYunKeyData("test1", code);
                                } else if (code.equals("2439DA")) {
                                    aliData = Config.getALiYunKeyData("test2", code);
                                } else if (code.equals("78297C")) {
                                    aliData = Config.getALiYunKeyData("test3", code);
                                } else {
                                    aliData = Config.getALiYunKeyData("test0", code);
                                }
                            }
                            if (aliData != null) {
                                LogUtils.i("--------onItemClick------------>" + aliData);
                                LogUtils.i("--------onItemClick------------>" + Items);
                                intent.putExtra("aliyun", aliData);
                            }
                        }
                        intent.putExtra("Items", Items);
                        // The choice dialog appears only when isCNOrUS is false. Because && binds
                        // tighter than ||, the version limit of 3.5 applies only to type
                        // "01020801"; type "01020402" always gets the dialog. A version string
                        // that is not numeric counts as above the limit, so no dialog appears.
                        if (!isCNOrUS) {
                            if (Items.getDevice_type().equals("01020801")
                                    && isVersionAtMost(Items.getDevice_version(), 3.5)
                                    ||
                                    Items.getDevice_type().equals("01020402")) {
                                // The activity finishes only after one of the two buttons is
                                // tapped. Each button returns the same intent, with isLightAndSea
                                // set to true or false.
                                mDialog = new BaseDialog.Builder(this, R.layout.ledcf800_dialog, true, dialogView -> {
                                    Button zyb = (Button) dialogView.findViewById(R.id.led_zyb);
                                    Button kzb = (Button) dialogView.findViewById(R.id.led_kzb);
                                    zyb.setText(getResources().getString(R.string.search_hs));
                                    kzb.setText(getResources().getString(R.string.search_ds));
                                    zyb.setOnClickListener(v -> {
                                        mDialog.dismiss();
                                        intent.putExtra("isLightAndSea", true);
                                        setResult(RESULT_CODE, intent);
                                        finish();
                                    });
                                    kzb.setOnClickListener(v -> {
                                        mDialog.dismiss();
                                        intent.putExtra("isLightAndSea", false);
                                        setResult(RESULT_CODE, intent);
                                        finish();
                                    });
                                }).create();
                                // The window is centred, and its attributes are written back
                                // unchanged. The transparent background lets the layout's own
                                // shape show.
                                Window window = mDialog.getWindow();
                                //设置对话框布局
                                WindowManager.LayoutParams wl = window.getAttributes();
                                // 设置重力
                                window.setGravity(Gravity.CENTER);
                                // 设置显示window的值
                                window.setAttributes(wl);
                                window.setBackgroundDrawableResource(android.R.color.transparent);
                                mDialog.show();
                            } else {
                                setResult(RESULT_CODE, intent);
                                finish();
                            }
                        } else {
                            setResult(RESULT_CODE, intent);
                            finish();
                        }
                    } else {
                        // A duplicate leaves the screen open, so another row can be picked.
                        ToastUtils.showToast(this, getResources().getString(R.string.Already_added), Toast.LENGTH_LONG); //提示已添加
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(this, e.toString(), Toast.LENGTH_LONG);
                }
                break;
            // Type 1 compares stored "ZLB" rows parsed as WaveModle, using getDeviceName instead
            // of getFacilityName. The same getStringTOSub(…, 1) key is used.
            case 1:
                boolean ishavelight = true;
                List<AllDeviceBean> adblight = CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("ZLB"));
                List<WaveModle> WaveModles = new ArrayList<>();
                for (int size = 0; size < adblight.size(); size++) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<WaveModle>() {
                    }.getType();
                    WaveModle let1 = gson.fromJson(adblight.get(size).getDevice_list_String(), type);
                    WaveModles.add(let1);
                }
                // A position outside SEARCH_DEVICES_LIST throws IndexOutOfBoundsException, and
                // nothing in this case catches it.
                Search_Device_Modle Items1 = BaseUntil.SEARCH_DEVICES_LIST.get(position); // 条目
                LogUtils.i("---------SearchActivity-------------->" + Items1.getDevice_name());
                LogUtils.i("---------SearchActivity-------------->" + BaseUntil.SEARCH_DEVICES_LIST.get(position).getDevice_name());
                for (int i = 0; i < WaveModles.size(); i++) {
                    if (ToolUtli.getStringTOSub(WaveModles.get(i).getDeviceName(), 1).
                            equals(ToolUtli.getStringTOSub(Items1.getDevice_name(), 1))) {
                        ishavelight = false;
                        break;
                    } else {
                        ishavelight = true;
                    }
                }
                // A new device is returned with WAveListActivity named in the intent, and the
                // screen then finishes.
                if (ishavelight) {
                    Intent intent1 = new Intent(SearchActivity.this, WAveListActivity.class);
                    intent1.putExtra("Items", Items1);
                    setResult(RESULT_CODE, intent1);
                    finish();
                } else {
                    ToastUtils.showToast(this, getResources().getString(R.string.Already_added), Toast.LENGTH_LONG); //提示已添加
                }
                break;
            // Type 2 checks stored "DF" rows parsed as Eggs against the tapped entry from
            // EggsSearchLists. The returned intent names LEDListActivity.
            case 2:
                List<AllDeviceBean> adblight1 = CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("DF"));
                List<Eggs> eggsList = new ArrayList<>();
                for (int size = 0; size < adblight1.size(); size++) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<Eggs>() {
                    }.getType();
                    Eggs let1 = gson.fromJson(adblight1.get(size).getDevice_list_String(), type);
                    eggsList.add(let1);
                }
                // The tapped entry comes from EggsSearchLists, so that list's order must match the
                // adapter rows for type 2.
                Eggs eggs = BaseUntil.EggsSearchLists.get(position);
                boolean isEggsNew = true;
                for (int i = 0; i < eggsList.size(); i++) {
                    if (ToolUtli.getStringTOSub(eggsList.get(i).getFacilityName(), 1).
                            equals(ToolUtli.getStringTOSub(eggs.getFacilityName(), 1))) {
                        isEggsNew = false;
                        break;
                    } else {
                        isEggsNew = true;
                    }
                }
                if (isEggsNew) {
                    Intent intent2 = new Intent(this, LEDListActivity.class);
                    intent2.putExtra("Items", eggs);
                    setResult(RESULT_CODE, intent2);
                    finish();
                } else {
                    ToastUtils.showToast(this, getResources().getString(R.string.Already_added), Toast.LENGTH_LONG); //提示已添加
                }
                break;
            // Type 3 checks stored "SSB" rows parsed as UpWaterBen against the tapped entry from
            // DcpumpsearchLists.
            case 3:
                boolean ishavePumo = true;
                List<AllDeviceBean> adbDcPumo = CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("SSB"));
                List<UpWaterBen> upwater = new ArrayList<>();
                for (int size = 0; size < adbDcPumo.size(); size++) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<UpWaterBen>() {
                    }.getType();
                    UpWaterBen let1 = gson.fromJson(adbDcPumo.get(size).getDevice_list_String(), type);
                    upwater.add(let1);
                }
                UpWaterBen upWaterBen = BaseUntil.DcpumpsearchLists.get(position);
                for (int i = 0; i < upwater.size(); i++) {
                    if (ToolUtli.getStringTOSub(upwater.get(i).getFacilityName(), 1).
                            equals(ToolUtli.getStringTOSub(upWaterBen.getFacilityName(), 1))) {
                        ishavePumo = false;
                        break;
                    } else {
                        ishavePumo = true;
                    }
                }
                if (ishavePumo) {
                    // A new pump is returned with PumpListActivity named in the intent.
                    Intent intent2 = new Intent(this, PumpListActivity.class);
                    intent2.putExtra("Items", upWaterBen);
                    setResult(RESULT_CODE, intent2);
                    finish();
                } else {
                    ToastUtils.showToast(this, getResources().getString(R.string.Already_added), Toast.LENGTH_LONG); //提示已添加
                }
                break;
            // Type 4 checks stored "DDB" rows parsed as AqariumClass against the tapped entry from
            // SEARCH_DEVICES_LIST. The local ACdate used here hides the field of the same name, so
            // the field is left as it was.
            case 4:
                Search_Device_Modle ACdate = BaseUntil.SEARCH_DEVICES_LIST.get(position);
                List<AllDeviceBean> adballaquan = CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("DDB"));
                List<AqariumClass> aqariumClass = new ArrayList<>();
                for (int size = 0; size < adballaquan.size(); size++) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AqariumClass>() {
                    }.getType();
                    AqariumClass let1 = gson.fromJson(adballaquan.get(size).getDevice_list_String(), type);
                    aqariumClass.add(let1);
                }
                boolean ispump = true;
                for (int i = 0; i < aqariumClass.size(); i++) {
                    if (ToolUtli.getStringTOSub(aqariumClass.get(i).getFacilityName(), 1).
                            equals(ToolUtli.getStringTOSub(ACdate.getDevice_name(), 1))) {
                        ispump = false;
                        break;
                    } else {
                        ispump = true;
                    }
                }
                if (ispump) {
                    // A new device also sets the global BaseUntil.AQCodeByte from its type string
                    // before the result is returned, so code that runs after this screen sees the
                    // bytes for the last device added.
                    BaseUntil.AQCodeByte = BCDDecode.HexString2Bytes(ACdate.getDevice_type());
                    String string_Version = ACdate.getDevice_version();
                    // getKeyTime is called only for device names that contain a comma.
                    if (ACdate.getDevice_name().contains(",")) {
                        ToolUtli.getKeyTime(ACdate.getDevice_name(), ",");
                    }
                    LogUtils.i("当前版本" + string_Version);
                    Intent intent3 = new Intent(SearchActivity.this, LxAquariumListActivity.class);
                    intent3.putExtra("Items", ACdate);
                    intent3.putExtra("total", "0"); //水容量为0
                    setResult(RESULT_CODE, intent3);
                    finish();
                } else {
                    ToastUtils.showToast(this, getResources().getString(R.string.Already_added), Toast.LENGTH_LONG); //提示已添加
                }
                break;
            // Type 5 checks stored "ZGD" rows parsed as AlgaeTarget against the tapped entry from
            // AlgaeSearchLists.
            case 5:
                AlgaeTarget algToarget = BaseUntil.AlgaeSearchLists.get(position);
                List<AllDeviceBean> adballalgae = CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("ZGD"));
                List<AlgaeTarget> algaeTargets = new ArrayList<>();
                for (int size = 0; size < adballalgae.size(); size++) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AlgaeTarget>() {
                    }.getType();
                    AlgaeTarget let1 = gson.fromJson(adballalgae.get(size).getDevice_list_String(), type);
                    algaeTargets.add(let1);
                }
                boolean isAlToAdd = true;
                // With an empty table the loop would not run anyway, so this guard does not change
                // the result: the flag stays true.
                if (!algaeTargets.isEmpty()) {
                    for (int i = 0; i < algaeTargets.size(); i++) {
                        if (ToolUtli.getStringTOSub(algaeTargets.get(i).getFacilityName(), 1).
                                equals(ToolUtli.getStringTOSub(algToarget.getFacilityName(), 1))) {
                            isAlToAdd = false;
                            break;
                        } else {
                            isAlToAdd = true;
                        }
                    }
                }
                if (isAlToAdd) {
                    Intent intent4 = new Intent(this, AlgaeListActivity.class);
                    intent4.putExtra("Items", algToarget);
                    setResult(RESULT_CODE, intent4);
                    finish();
                } else {
                    ToastUtils.showToast(this, getResources().getString(R.string.Already_added), Toast.LENGTH_LONG); //提示已添加
                }
                break;
            // Type 6 checks stored "GF" rows parsed as CalciumReactorClass against the tapped
            // entry from CalciumReactorSearchList.
            case 6: //钙反应器
                CalciumReactorClass calciumReactorClass = BaseUntil.CalciumReactorSearchList.get(position);
                List<AllDeviceBean> adballCarg = CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("GF"));
                List<CalciumReactorClass> CalciumReactorClassList = new ArrayList<>();
                for (int size = 0; size < adballCarg.size(); size++) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<CalciumReactorClass>() {
                    }.getType();
                    CalciumReactorClass let1 = gson.fromJson(adballCarg.get(size).getDevice_list_String(), type);
                    CalciumReactorClassList.add(let1);
                }
                boolean isCrT = true;
                for (int i = 0; i < CalciumReactorClassList.size(); i++) {
                    if (ToolUtli.getStringTOSub(CalciumReactorClassList.get(i).getFacilityName(), 1).
                            equals(ToolUtli.getStringTOSub(calciumReactorClass.getFacilityName(), 1))) {
                        isCrT = false;
                        break;
                    } else {
                        isCrT = true;
                    }
                }
                if (isCrT) {
                    Intent intent5 = new Intent(this, CalciumReactorListActivity.class);
                    intent5.putExtra("Items", calciumReactorClass);
                    setResult(RESULT_CODE, intent5);
                    finish();
                } else {
                    ToastUtils.showToast(this, getResources().getString(R.string.Already_added), Toast.LENGTH_LONG); //提示已添加
                }
                break;
            // Type 7 checks stored "XLD" rows parsed as SmartLinkClass against the tapped entry
            // from SlSearchLists.
            case 7:
                SmartLinkClass linkClass = BaseUntil.SlSearchLists.get(position);
                List<AllDeviceBean> adballFirter = CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("XLD"));
                List<SmartLinkClass> smartLinkClasses = new ArrayList<>();
                for (int size = 0; size < adballFirter.size(); size++) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<SmartLinkClass>() {
                    }.getType();
                    SmartLinkClass let1 = gson.fromJson(adballFirter.get(size).getDevice_list_String(), type);
                    smartLinkClasses.add(let1);
                }
                boolean isFirter = true;
                for (int i = 0; i < smartLinkClasses.size(); i++) {
                    if (ToolUtli.getStringTOSub(smartLinkClasses.get(i).getFacilityName(), 1).
                            equals(ToolUtli.getStringTOSub(linkClass.getFacilityName(), 1))) {
                        isFirter = false;
                        break;
                    } else {
                        isFirter = true;
                    }
                }
                if (isFirter) {
                    Intent intent6 = new Intent(this, SmartLinkListActivity.class);
                    intent6.putExtra("Items", linkClass);
                    setResult(RESULT_CODE, intent6);
                    finish();
                } else {
                    ToastUtils.showToast(this, getResources().getString(R.string.Already_added), Toast.LENGTH_LONG); //提示已添加
                }
                break;
        }
    }

    /**
     * ***** 点击后续的操作--------搜索按钮 || 回首界面
     */
    @Override
    public void onClick(View arg0) {
        // Handles the home icon and the search button; other views do nothing.
        switch (arg0.getId()) {
            case R.id.Hoem: // 回首界面
                // No setResult is called, so the caller receives Android's default
                // RESULT_CANCELED.
                finish();
                break;
            case R.id.LEDSearchBT:
                // A manual search restarts the 5-second window before the dialog is shown and the
                // command is sent.
                connectHandler.removeCallbacksAndMessages(null);
                connectHandler.sendEmptyMessageDelayed(1, 5000);
                startProgressDialog(); //等待进度条
                // Types 0 and 1 send the same raw broadcast with mode 3, type 4 sends its own raw
                // string, and every other type goes through sendSearchFacilitySmd with the type
                // number. onResume uses mode 0 for types 0 and 1 and sends type 4 through
                // sendSearchFacilitySmd.
                switch (WhichDevice) {
                    case 0:
                    case 1:
                        BaseMethods.sendsocketdata("EE00060000000002CC", 3, "255.255.255.255");
                        break;
                    case 4:
                        LogUtils.i("-----------WhichDevice------------->执行滴定泵命令");
                        LogUtils.i("-----------WhichDevice------------->执行滴定泵命令" + BaseUntil.CURRENT_ACTIVITY);
                        String datastr = "EE00060103020002CC";
                        BaseMethods.sendsocketdata(datastr, 3, "255.255.255.255");
                        break;
                    default:
                        SendLEDAndAlgaeXorByte2.sendSearchFacilitySmd("255.255.255.255",
                                WhichDevice);
                }
                break;
        }
    }

    /**
     * Parses the version as a float and compares it after widening to double. "3.5" gives 3.5 ≤
     * 3.5, true; "3.6" gives false; a non-numeric string such as "V3" gives false. A null version
     * makes Float.parseFloat throw NullPointerException, which this catch does not handle; in
     * onItemClick the outer catch receives it.
     */
    private static boolean isVersionAtMost(String version, double limit) {
        try {
            return Float.parseFloat(version) <= limit;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /* 开启等待进度 */
    private void startProgressDialog() {
        // The dialog is built only when none is held, so repeated starts reuse one dialog until
        // stopProgressDialog clears it. Any exception is only printed, and the search goes on
        // without a dialog.
        try {
            if (progress == null) {
                progress = CustomProgressDialog.createDialog(SearchActivity.this, R.layout.customprogress_text_dialog);
                progress.setCancelable(true);
                progress.setCanceledOnTouchOutside(false);
                progress.setMessage(getResources().getString(R.string.please_wait));
            }
            progress.show(); // 对话框显示
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 关闭等待进度 */
    private void stopProgressDialog() {
        // Clearing the reference makes the next start build a new dialog. A second stop in a row
        // does nothing.
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    @Override
    protected void onResume() {
        // Runs a full new search on every resume. It marks this screen as current in BaseUntil,
        // restarts the timeout, publishes the type, registers the listeners, resets the lists,
        // shows the progress dialog and broadcasts the command.
        super.onResume();
        isResume = true;
        //------赋值当前界面------
        BaseUntil.CURRENT_ACTIVITY = "SearchActivity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = SearchActivity.this;
        connectHandler.removeCallbacksAndMessages(null);
        connectHandler.sendEmptyMessageDelayed(1, 5000);
        // Other code can read the type being searched from BaseUntil.SEARCHACTIVITY.
        BaseUntil.SEARCHACTIVITY = this.WhichDevice;
        LogUtils.i("--------------搜索的界面------------->WhichDevice:" + WhichDevice);
        //-------设置监听---网络监听广播--超时-----
        if (BaseUntil.reciver != null) {
            BaseUntil.reciver.setmListener(this); //网络监听广播
        }
        sendTimerUtils.setmListener(this); //超时
        try {
            // Because this is an else-if chain, at most one per-type list is cleared per resume.
            // It is the first non-empty one in the order LED, pump, aquarium, algae, eggs, calcium
            // reactor, smart link.
            if (BaseUntil.LEDSearchLists != null && !BaseUntil.LEDSearchLists.isEmpty()) {
                BaseUntil.LEDSearchLists.clear();
            } else if (BaseUntil.DcpumpsearchLists != null && !BaseUntil.DcpumpsearchLists.isEmpty()) {
                BaseUntil.DcpumpsearchLists.clear();
            } else if (BaseUntil.AQSearchLists != null && !BaseUntil.AQSearchLists.isEmpty()) {
                BaseUntil.AQSearchLists.clear();
            } else if (BaseUntil.AlgaeSearchLists != null && !BaseUntil.AlgaeSearchLists.isEmpty()) {
                BaseUntil.AlgaeSearchLists.clear();
            } else if (BaseUntil.EggsSearchLists != null && !BaseUntil.EggsSearchLists.isEmpty()) {
                BaseUntil.EggsSearchLists.clear();
            } else if (BaseUntil.CalciumReactorSearchList != null && !BaseUntil.CalciumReactorSearchList.isEmpty()) {
                LogUtils.i("SearchActivity清空集合");
                BaseUntil.CalciumReactorSearchList.clear();
            } else if (BaseUntil.SlSearchLists != null && !BaseUntil.SlSearchLists.isEmpty()) {
                LogUtils.i("SearchActivity清空集合");
                BaseUntil.SlSearchLists.clear();
            }
            // SEARCH_DEVICES_LIST is cleared on every resume, whatever the type.
            BaseUntil.SEARCH_DEVICES_LIST.clear();
            startProgressDialog(); //等待进度条
            // LEDDATATYPE is set to 1 for type 0, 2 for type 1 and 0 for every other type, before
            // the matching command is sent.
            if (WhichDevice == 0) {
                String datastring = "EE00060000000002CC";
                BaseUntil.LEDDATATYPE = 1;
                BaseMethods.sendsocketdata(datastring, 0, "255.255.255.255");
            } else if (WhichDevice == 1) {
                BaseUntil.LEDDATATYPE = 2;
                String datastring = "EE00060000000002CC";
                BaseMethods.sendsocketdata(datastring, 0, "255.255.255.255");
            } else {
                BaseUntil.LEDDATATYPE = 0;
                SendLEDAndAlgaeXorByte2.sendSearchFacilitySmd("255.255.255.255", WhichDevice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Clears the BaseMethods timer and any pending timeout, so no timeout fires while the
        // screen is paused; onResume posts a new one.
        super.onPause();
        BaseMethods.removetimer();
        isResume = true;
        if (connectHandler != null) {
            connectHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages so none arrives after destruction, then releases the handler.
        super.onDestroy();
        if (connectHandler != null) {
            connectHandler.removeCallbacksAndMessages(null);
            connectHandler = null;
        }
    }


    @Override
    public void haveNetwork(int type, String name) {
        startProgressDialog(); //等待进度条
        connectHandler.removeCallbacksAndMessages(null);
        connectHandler.sendEmptyMessageDelayed(1, 5000);
        switch (WhichDevice) {
            case 0:
                String datastring1 = "EE00060000000002CC";
                BaseMethods.sendsocketdata(datastring1, 3, "255.255.255.255");
                break;
            case 4:
                String datastring4 = "EE00060103020002CC";
                BaseMethods.sendsocketdata(datastring4, 3, "255.255.255.255");
                break;
            default:
                SendLEDAndAlgaeXorByte2.sendSearchFacilitySmd("255.255.255.255", WhichDevice);
                break;
        }
    }

    @Override
    public void noNetwork() {
        stopProgressDialog();
    }


    @Override
    public void Timeout(int what) {
        stopProgressDialog();
    }


    /**
     * Assigned in lxAquariumDialog and dismissed by SearchHandler when the total-water reply
     * arrives.
     */
    Error_Popup error_Popup;

    /**
     * Builds a popup for entering the aquarium's total water and wires its controls once it is
     * shown. OK sends the total or returns at once, Cancel returns with total "0", and the unit
     * button switches devicesize and converts the typed value.
     */
    private void lxAquariumDialog(Search_Device_Modle items) {
        error_Popup = new Error_Popup(this, R.layout.lx_aqquarium_dialog);
        error_Popup.setmShowListener(new BaseDialogWindow.onShowDialogListener() {
            @Override
            public void onShow(View view) {
                final EditText ed_txt = (EditText) view.findViewById(R.id.duration_edit);
                Button lad_flashAndCloud_ok = (Button) view.findViewById(R.id.lad_flashAndCloud_ok);
                Button lad_flashAndCloud_Cancel = (Button) view.findViewById(R.id.lad_flashAndCloud_Cancel);
                final Button duration_button = (Button) view.findViewById(R.id.duration_button);
                // One intent is shared by the OK and Cancel paths, so both return the same target
                // with their own extras.
                final Intent intent = new Intent(SearchActivity.this, LxAquariumListActivity.class);
                //输入框的监听变化
                ed_txt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                        // Calling setText inside onTextChanged runs this watcher again with the
                        // new text. The second pass finds nothing left to change and stops.
                        String editable = ed_txt.getText().toString();
                        // Exact float equality works because devicesize is only ever set to these
                        // three constants.
                        if (devicesize == (float) 1) { // 升
                            if (editable.equals("") || editable.length() == 0) {
                                return;
                            }
                            // The base unit takes whole numbers only. "12a3" becomes "123", and
                            // the cursor moves to the end.
                            String str = Pattern.compile("[^0-9]")
                                    .matcher(editable).replaceAll("").trim();
                            if (!editable.equals(str)) {
                                ed_txt.setText(str);
                                ed_txt.setSelection(str.length());
                            }
                            // A value above 10000 becomes 9999. For example, 10001 becomes 9999,
                            // while 10000 itself stays.
                            if (Float.valueOf(str) > 10000) {
                                ed_txt.setText("9999");
                                //移动光标到末尾
                                ed_txt.setSelection(4);
                            }
                        } else if (devicesize == (float) 0.000219969 || //英加仑
                                devicesize == (float) 0.0002641792 //美加仑
                        ) { // 英加仑和美加仑
                            if (!editable.equals("") && editable.length() != 0) {
                                String s = "";
                                // A second point is found by searching again just after the first
                                // one. "1.2." loses its last character and becomes "1.2".
                                if (ed_txt.getText().toString().indexOf(".") >= 0) {
                                    // 出现第二个小数点时删除最后输入的字符
                                    if (ed_txt
                                            .getText()
                                            .toString()
                                            .indexOf(
                                                    ".",
                                                    ed_txt.getText()
                                                            .toString()
                                                            .indexOf(".") + 1) > 0) {
                                        ed_txt.setText(ed_txt.getText()
                                                .toString()
                                                .substring(0, ed_txt
                                                        .getText().toString()
                                                        .length() - 1));
                                        ed_txt.setSelection(ed_txt.getText()
                                                .toString().length());
                                    } else {
                                        LogUtils.i("SearchActivity-----json--------------------------没有或者有小数点------->");
                                        // 正则表达式规则
                                        String regEx = "[^0-9.]";
                                        // 编译正则表达式
                                        Pattern p = Pattern.compile(regEx);
                                        // 把符合条件的内容替换成""
                                        Matcher m = p.matcher(editable);
                                        // With one point, every character other than digits and
                                        // the point is removed. "1.5x" becomes "1.5".
                                        s = m.replaceAll("").trim();
                                        if (!editable.equals(s)) {
                                            ed_txt.setText(s);
                                            ed_txt.setSelection(s.length());
                                        }
                                    }
                                } else {
                                    // With no point present, nothing is filtered here; the text is
                                    // only logged.
                                    LogUtils.i("SearchActivity-----json--------------------------------->小数点的个数" + ed_txt.getText().toString()
                                            .indexOf("."));
                                }
                            }
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {
                    }

                    @Override
                    public void afterTextChanged(Editable arg0) {

                    }
                });
                //确定更新到远程硬件装置
                lad_flashAndCloud_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The typed value is divided by devicesize and rounded with Math.rint,
                        // which rounds halves to even. For example, 2 in the second gallon unit
                        // gives 2 / 0.0002641792 ≈ 7570.6, which becomes 7571.
                        String str = ed_txt.getText().toString().trim();
                        grossValue = 0;
                        if (str.length() == 0 || str.equals("")) {
                            ToastUtils.showToastShortTest(getApplicationContext(), getString(R.string.total_amount_of_water_no_null));
                        } else {
                            Float total_amount_of_water = Float.valueOf(str);
                            float temp_superficial_area = total_amount_of_water / devicesize;
                            grossValue = (int) Math.rint(temp_superficial_area);
                            // The limit is checked after conversion. The toast names the unit that
                            // is selected when the value is too large.
                            if (grossValue > 10000) { //不能大于10000
                                if (devicesize == (float) 0.000219969) {
                                    ToastUtils.showToast(getApplicationContext(), getString(R.string.input_value_range_max) + getString(R.string.input_value_range_yjl), 2000);
                                } else if (devicesize == (float) 0.0002641792) { //美制加仑
                                    ToastUtils.showToast(getApplicationContext(), getString(R.string.input_value_range_max) + getString(R.string.input_value_range_mjl), 2000);
                                } else {
                                    ToastUtils.showToast(getApplicationContext(), getString(R.string.input_value_range_max) + getString(R.string.input_value_range_ml), 2000);
                                }
                            } else {
                                // The field is filled so SearchHandler can return this device once
                                // the device replies.
                                ACdate = items;
                                // A non-zero total is sent to the device's IP, and the screen
                                // waits for the reply in SearchHandler. A zero total returns the
                                // device at once, without a "total" extra.
                                if (grossValue != 0) {
                                    ToolDialog.startProgressDialog(SearchActivity.this);
                                    // 向设备发送总水量
                                    SendAquariumXorByte.sendAddTotalPotionCmd(ACdate.getDevice_IP(), grossValue + "", 5);
                                } else {
                                    // 返回到lIST
                                    intent.putExtra("Items", ACdate);
                                    setResult(RESULT_CODE, intent);
                                    finish();
                                }
                            }
                        }
                    }
                });
                //单位选择
                duration_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View vTarget) {
                        // A new tooltip is built on every tap. Its buttons are found through the
                        // tooltip field right after it is shown.
                        PopupDialog(vTarget, Gravity.BOTTOM, R.layout.lx_aqquarium_company_dialog);
                        tooltip.findViewById(R.id.LBt).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Converts through the base unit: the old value is divided by the
                                // old factor, then multiplied by the new factor. For example,
                                // 0.2200 in the first gallon unit gives 0.2200 / 0.000219969 ≈
                                // 1000.1, which "%.0f" shows as "1000".
                                float float_edit_input;
                                ed_txt.setHint(getString(R.string.input_value_range_ml));
                                // An empty field converts as 0 and stays empty; only the hint and
                                // the unit change.
                                if (!ed_txt.getText().toString().trim().equals("")) {
                                    float_edit_input = Float.valueOf(ed_txt.getText().toString().trim()) / devicesize;
                                } else {
                                    float_edit_input = Float.valueOf(0);
                                    ed_txt.setHint(getString(R.string.input_value_range_ml));

                                }
                                devicesize = (float) 1;
                                if (!ed_txt.getText().toString().trim().equals("")) {
                                    float float_edit_output = float_edit_input * devicesize;
                                    String txt = String.format("%.0f", float_edit_output);
                                    // String.format follows the default locale, which may use a
                                    // comma as the decimal mark. Turning it into a point keeps the
                                    // text parseable by Float.valueOf later.
                                    if (txt.contains(",")) {
                                        txt = txt.replaceAll(",", ".");
                                    }
                                    ed_txt.setText(txt);
                                }
                                duration_button.setText(getString(R.string.vsize4));
                                tooltip.dismiss();
                            }
                        });
                        // Switches to the first gallon unit. For example, 1000 in the base unit
                        // becomes 1000 × 0.000219969 = 0.2200 at four decimals.
                        tooltip.findViewById(R.id.UKBt).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                float float_edit_input;
                                ed_txt.setHint(getString(R.string.input_value_range_yjl));
                                if (!ed_txt.getText().toString().trim().equals("")) {
                                    float_edit_input = Float.valueOf(ed_txt.getText().toString().trim()) / devicesize;
                                } else {
                                    float_edit_input = Float.valueOf(0);
                                    ed_txt.setHint(getString(R.string.input_value_range_yjl));

                                }
                                devicesize = (float) 0.000219969;
                                if (!ed_txt.getText().toString().trim().equals("")) {
                                    float float_edit_output = float_edit_input * devicesize;
                                    String txt = String.format("%.4f", float_edit_output);
                                    if (txt.contains(",")) {
                                        txt = txt.replaceAll(",", ".");
                                    }
                                    ed_txt.setText(txt);
                                }

                                duration_button.setText(getString(R.string.UK));
                                tooltip.dismiss();
                            }
                        });
                        // Switches to the second gallon unit. For example, 1000 in the base unit
                        // becomes 0.2642 at four decimals.
                        tooltip.findViewById(R.id.USBt).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                float float_edit_input;
                                ed_txt.setHint(getString(R.string.input_value_range_mjl));
                                if (!ed_txt.getText().toString().trim().equals("")) {
                                    float_edit_input = Float.valueOf(ed_txt.getText().toString().trim()) / devicesize;
                                } else {
                                    float_edit_input = Float.valueOf(0);
                                    ed_txt.setHint(getString(R.string.input_value_range_mjl));
                                }
                                devicesize = (float) 0.0002641792;
                                if (!ed_txt.getText().toString().trim().equals("")) {
                                    float float_edit_output = float_edit_input * devicesize;
                                    String txt = String.format("%.4f", float_edit_output);
                                    if (txt.contains(",")) {
                                        txt = txt.replaceAll(",", ".");
                                    }
                                    ed_txt.setText(txt);
                                }

                                duration_button.setText(getString(R.string.US));
                                tooltip.dismiss();
                            }
                        });

                    }
                });
                //取消直接返回到List
                lad_flashAndCloud_Cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 返回到lIST
                        intent.putExtra("Items", items);
                        intent.putExtra("total", "0"); //水容量为0
                        setResult(RESULT_CODE, intent);
                        finish();
                    }
                });

            }
        });
        // The controls are wired in onShow, so they exist only after this call shows the popup.
        error_Popup.showDialogWindow();
    }

    /**
     * Shows a modal tooltip anchored below the tapped view that an inside touch does not close. It
     * is stored in the tooltip field so the caller can find its buttons and dismiss it after a
     * choice.
     */
    private void PopupDialog(View vTarget, int gravit, int layoutId) {
        tooltip = new SimpleTooltip.Builder(SearchActivity.this)
                .anchorView(vTarget)
                .gravity(gravit)
                .dismissOnInsideTouch(false)
                .modal(true)
                .animationDuration(2000)
                .animationPadding(SimpleTooltipUtils.pxFromDp(50))
                .contentView(layoutId)
                .build();
        tooltip.show();
    }


}
