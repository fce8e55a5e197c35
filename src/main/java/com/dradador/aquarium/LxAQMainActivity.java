/*
 * Controls a multi-pump dosing device: clicks, dialogs and popups send commands through
 * SendAquariumXorByte, and the device replies arrive as Messages on the static LxAQMainHandelr.
 * That handler switches on the low byte of the command code, decodes the reply bytes and updates
 * the shared BaseUntil.aqariumClass and the views. A read of the selected pump
 * (BaseUntil.mMotorState) runs when the screen opens and each time a pump button is clicked. Each
 * read is guarded by a progress dialog and a 10-second timeout handler. The name, total-volume and
 * unit dialogs turn what the user types into a rounded base value before sending it.
 */
package com.dradador.aquarium;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;

import com.dradador.R;
import com.dradador.ZetlightMainActivity;
import com.dradador.aquarium.adapter.ManualDataAdapter;
import com.dradador.aquarium.biz.AquariumHandlerData;
import com.dradador.aquarium.biz.Aquarium_processingData;
import com.dradador.aquarium.entiny.AqariumClass;
import com.dradador.aquarium.entiny.AqariumManualClass;
import com.dradador.aquarium.entiny.Item;
import com.dradador.aquarium.mInterface.mTextWatcher;
import com.dradador.aquarium.tool.ComparatorUtlis;
import com.dradador.aquarium.tool.DigitalClockUtlis;
import com.dradador.aquarium.tool.SendAquariumXorByte;
import com.dradador.aquarium.view.Popup.AddTime_Popup;
import com.dradador.aquarium.view.Popup.DDBPotion_Popup;
import com.dradador.aquarium.view.Popup.DeleteAndOff_Popup;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseDialog;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.DporXp;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolDialog;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.CapacityView;
import com.dradador.view.CircularProgressBar.CustomProgressDialog;
import com.dradador.view.Popup.DateTime_Popup;
import com.dradador.view.Popup.Error_Popup;
import com.dradador.view.Popup.view.BaseDialogWindow;
import com.dradador.view.simpleTooltip.SimpleTooltip;
import com.dradador.view.simpleTooltip.SimpleTooltipUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 滴定泵的页面
 */
public class LxAQMainActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnLongClickListener, NetworkToolsBroadCastReciver.MonitoringNetwork {
    /**
     * Request code shared by the camera permission request and the monthly-calendar activity. The
     * two come back through different callbacks, onRequestPermissionsResult and onActivityResult,
     * so sharing the value does not mix them up.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Result code put on the intent returned to the caller by the home button and by
     * onBackPressed; the intent carries the current device object under "ACItems".
     */
    public static final int LISTRESULT_CODE = 2;
    /**
     * Request code for ProductListActivity. A successful scan result chains straight into
     * LxAqAutoModeEditActivity.
     */
    public static final int REQUEST_SCAN_CODE = 3;
    /**
     * Used both as the request code for LxAqAutoModeEditActivity and as the result code that
     * activity must return for its "AUTOITEM" object to be accepted.
     */
    public static final int REQUEST_AUTO_PAGE_CODE = 4;
    public static String TAG = "LxAQMainActivity";

    private LinearLayout madaLine;
    private Button mada1;
    private Button mada2;
    private Button mada3;
    private Button mada4;
    /**
     * Pump buttons in order mada1 to mada4, so index btPos - 1 is the button relabelled by the
     * 0x19 reply.
     */
    private Button[] mBtmada;//按键数组
    /**
     * Product code of the device, left-padded with one zero when shorter than eight characters.
     * Character index 7 decides how many pump buttons stay visible.
     */
    private String LxAqCode = "";
    /**
     * Public and static, so code outside this activity can post device replies here, with msg.what
     * holding the command code and msg.obj the raw reply bytes. A new handler object is assigned
     * each time initHandler runs.
     */
    public static Handler LxAQMainHandelr;
    private TextView AQMainTitlText;
    private TextView digitaLcockText;
    /**
     * Drives the clock text. It is given LxAQMainHandelr and is reset from the device time after
     * each full read and after a confirmed time set.
     */
    private DigitalClockUtlis ClockUtlis;
    private TextView mAUTOPotionManufactorName;
    private TextView mAUTOPotionName;

    private Button CalendarImage;
    private Button addTimeImage;

    private ListView ManualDataListView;
    private ManualDataAdapter ManualAdapter;//手动的活配器
    private ManualDataAdapter.OnOffListener ManualDataListener;//手动活的监听
    private RadioButton ManualRadioBT;//手动的单选按钮
    private RadioButton AUTORadioBT;//自动的单选按钮

    /**
     * Working list of manual dosing entries. Popups return replacement lists that are stored here,
     * sent to the device and written back into BaseUntil.aqariumClass by updateManualListData.
     */
    private ArrayList<AqariumManualClass> ManualListData;

    private EditText TitrationEditText;//滴定液的数量
    private Button startOrOffBT;

    private Button autoEditBt;
    private Button autoScanningBt;

    /**
     * True only while TitrationEditText holds text. While it is true the start button sends a
     * manual dose; while it is false the button sends a forced stop.
     */
    private boolean isStart = false;//判断什么时候可以点击启动

    private String title_name = "";
    private BaseDialog exitdialog;//添加的弹窗

    Error_Popup errorPopup;//没有网络的时候才弹窗

    private TextView lx_aq_version;//版本号
    /**
     * Name typed in the rename dialog. The 0x18 and 0x19 reply cases read it to decide whether to
     * send or apply a rename, and the 0x19 case resets it to an empty string.
     */
    private String updatename;//修改过的名称
    /**
     * Pump number 1 to 4 of the button that opened the rename dialog. It selects both the field of
     * the comma name list and the button to relabel.
     */
    private int btPos = -1;//修改的按钮

    private float total = 0f;
    /**
     * Pump number that was selected before the last pump click; it is only logged.
     */
    private int mPreviousSign = 0;
    private boolean isResume;//页面的生命周期

    /**
     * year to minute hold the time picked in DateTime_Popup until the 0x03 reply confirms it and
     * copies the values to the clock and the device object; yea is the two-digit year sent in the
     * command.
     */
    private int year;
    private int yea;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * Gate for the monthly-days reply. It is set to 1 just before the read is sent and back to -1
     * after the calendar opens, so a 0x11 reply that arrives at any other time is ignored.
     */
    private int mTimeSign = -1;
    /**
     * Gate for the data-read reply. It is 1 while a read is awaited and -1 after one is handled,
     * so later 0x10 replies are dropped until the next read request.
     */
    private int ismGetData = -1;//是否是第一次读取数据
    /**
     * Becomes true after the first full read is applied. The timeout handler closes the screen
     * only while this is still false.
     */
    private boolean isdata = false;//连接成功了
    private CapacityView percentage_txt;//自定义的百分比控件
    /**
     * Set by the percentage dialog before it sends a total. The next 0x18 reply clears it, stops
     * that dialog's progress indicator and sets the gauge to 100 without entering the rename
     * logic.
     */
    private boolean isAddTotal = false;//是否是远程修改了总量
    private ImageView CalculationBt;//计算的按钮
    /**
     * 连接超时的handler
     */
    private Handler connectHandler = new Handler() {
        // Read timeout: startProgressDialog posts a message here with a 10-second delay, and the
        // 0x10 reply, onPause and onDestroy remove it. When it fires, it closes the progress
        // dialog and stops pending resends; the screen is finished only if no read has ever
        // succeeded.
        @Override
        public void handleMessage(Message msg) {
            LogUtils.i("---------------->开始关机定时器");
            stopProgressDialog();
            sendTimerUtils.stopSend();
            if (!isdata) {
                finish();
            }
        }
    };
    /**
     * Starts as the broadcast address and is replaced by the device address in initView. Read
     * commands are sent to it, and each parsed read gets it written back as its address.
     */
    private String ip = "255.255.255.255";
    /**
     * 总量弹窗上选择的容量单位
     */
    private float devicesize = 1f;
    /**
     * 计算出来的总量
     */
    int grossValue = 0;
    /**
     * 修改名称弹窗上选择的容量单位
     */
    private float mDialogDevicesize = 1f;
    /**
     * Unit-picker popup built by PopupDialog. The unit buttons look up their views in it right
     * after it is built and dismiss it once a unit is chosen.
     */
    private SimpleTooltip tooltip;

    private Error_Popup error_Popup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_lx_aqmain);
        BaseMethods.statusBarTint(getWindow());
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        Intent intent = getIntent();
        // The device object arrives in the "Itme" extra and is stored in the shared
        // BaseUntil.aqariumClass, which the rest of the screen reads and later replaces.
        BaseUntil.aqariumClass = (AqariumClass) intent.getSerializableExtra("Itme");
        // posName is a comma list followed by an "_" suffix. getSplit reads field 0 for the title
        // and fields 1 to 4 for the pump buttons.
        title_name = intent.getStringExtra("posName");
        // Only one zero is added, so a seven-character code becomes eight. The hex-to-bytes
        // conversion below and the pump-count check in initView both work on this eight-character
        // form.
        if (BaseUntil.aqariumClass.getChanpingCode().length() < 8) {
            LxAqCode = "0" + BaseUntil.aqariumClass.getChanpingCode();
        } else {
            LxAqCode = BaseUntil.aqariumClass.getChanpingCode();
        }
        BaseUntil.AQCodeByte = BCDDecode.HexString2Bytes(LxAqCode);

        LogUtils.i("---------LxAQMainActivityABCD------------->" + LxAqCode);
        // initHandler must run before initView, because initView hands LxAQMainHandelr to the
        // clock and sends the first read, whose reply is delivered to that handler.
        initHandler();
        initView();


    }


    private void initHandler() {


        LxAQMainHandelr = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                byte[] data = (byte[]) msg.obj;
                //只取命令字的低8位
                switch (msg.what & 0xFF) {
                    // Each reply type has four codes that share the low nibble and differ only in
                    // the high nibble (1, 2, 4 or 8), and all four are handled alike. Every case
                    // except the heartbeat passes the unmasked msg.what to
                    // sendTimerUtils.receiveMessage.
                    case 0x14:
                    case 0x24:
                    case 0x44:
                    case 0x84://设定每天工作时间参数的回复
                        sendTimerUtils.receiveMessage(msg.what);
                        if (data != null) {
                            try {
                                Log.e(TAG, "接收到设定每天工作时间参数的回复");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        break;
                    // Reply to sending the auto-mode parameters; apart from informing
                    // sendTimerUtils, it is only logged.
                    case 0x13:
                    case 0x23:
                    case 0x43:
                    case 0x83://设置自动的下发命令的回复
                        sendTimerUtils.receiveMessage(msg.what);
                        if (data != null) {
                            try {
                                LogUtils.e(TAG + "接收到自动添加参数的回复");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        break;
                    // Confirms the time picked in DateTime_Popup. Only now is the time shown on
                    // the clock and copied into the device object, so an unanswered command leaves
                    // the old time in place; seconds are set to zero to match what was sent.
                    case 0x03://设置系统时间
                        sendTimerUtils.receiveMessage(msg.what);
                        try {
                            if (data != null) {
                                Log.e(TAG, "接收到设置当前时间的回复");
                                // month is kept 1-based, and setTimes is given month - 1, the same
                                // as every other setTimes call in this class.
                                ClockUtlis.setTimes(year, month - 1, day, hour, minute, 0);
                                BaseUntil.aqariumClass.setYear(String.valueOf(year));
                                BaseUntil.aqariumClass.setMonth(String.valueOf(month));
                                BaseUntil.aqariumClass.setSun(String.valueOf(day));
                                BaseUntil.aqariumClass.setHour(String.valueOf(hour));
                                BaseUntil.aqariumClass.setMinute(String.valueOf(minute));
                                BaseUntil.aqariumClass.setSec("0");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case 0x11:
                    case 0x21:
                    case 0x41:
                    case 0x81://读取每月工作日期
                        sendTimerUtils.receiveMessage(msg.what);
                        try {
                            // Returning here ends handleMessage before any byte is read, so no
                            // calendar opens for an unrequested reply.
                            if (mTimeSign < 0) {
                                return;
                            }
                            if (data != null) {
                                Log.e(TAG, "接收到读取每月工作日期的回复");
                                /**
                                 * 读取每月工作日期命令的回复, 数组从第十四个下标起为31天的数据内容
                                 */
                                LogUtils.i("-------AQUARIUM_MONTHLY_WORKING_DATE----------->每月工作日期的处理");
                                // Bytes 14 to 44 hold one byte per day, and a value of 1 marks the
                                // day as selected. Day 5, for example, comes from data[18] and
                                // gets id 5 and text "5"; every one of the 31 days gets an Item
                                // either way.
                                byte[] temp = new byte[31];
                                //把这个拷贝给temp
                                System.arraycopy(data, 14, temp, 0, 31);
                                ArrayList<Item> saveData = new ArrayList<Item>();
                                for (int i = 0; i < 31; i++) {
                                    if (temp[i] == 1) {
                                        Item mItem = new Item();
                                        mItem.setId(i + 1);
                                        mItem.setItemText(String.valueOf(i + 1));
                                        mItem.setSelect(true);
                                        saveData.add(mItem);
                                    } else {
                                        Item mItem = new Item();
                                        mItem.setId(i + 1);
                                        mItem.setItemText(String.valueOf(i + 1));
                                        mItem.setSelect(false);
                                        saveData.add(mItem);
                                    }
                                }
                                // The 31 items replace the device's calendar, and the device
                                // object is passed to LxAqCalendarActivity. Its result comes back
                                // in onActivityResult under REQUEST_CODE.
                                BaseUntil.aqariumClass.setItem(saveData);
                                stopProgressDialog();
                                Intent intent = new Intent(LxAQMainActivity.this, LxAqCalendarActivity.class);
                                intent.putExtra("FullName", BaseUntil.aqariumClass);
                                startActivityForResult(intent, REQUEST_CODE);
                                mTimeSign = -1;//判断什么时候有读取
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        break;
                    // Reply to setting the monthly working days; apart from informing
                    // sendTimerUtils, it is only logged.
                    case 0x12:
                    case 0x22:
                    case 0x42:
                    case 0x82://设定每月工作日期的回复
                        sendTimerUtils.receiveMessage(msg.what);
                        if (data != null) {
                            try {
                                Log.e(TAG, "接收到设定每月工作日期的回复");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 0x17:
                    case 0x27:
                    case 0x47:
                    // After a forced stop is confirmed, the amount field is cleared and the start
                    // button shows the STOP label.
                    case 0x87://强制停止工作
                        sendTimerUtils.receiveMessage(msg.what);
                        if (data != null) {
                            LogUtils.e(TAG + "接收到强制停止工作的回复");
                            TitrationEditText.setText("");
                            startOrOffBT.setText(R.string.STOP);
                        }

                        break;
                    case 0x15:
                    case 0x25:
                    case 0x45:
                    // A confirmed manual dose switches the stored operation mode to manual (0) and
                    // clears the amount field.
                    case 0x85://手动工作
                        sendTimerUtils.receiveMessage(msg.what);
                        if (data != null) {
                            try {


                                LogUtils.e(TAG + "接收到手动工作的回复");
                                BaseUntil.aqariumClass.setOperationMode(0);
                                TitrationEditText.setText("");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        break;
                    case 0x10:
                    case 0x20:
                    case 0x40:
                    // Full state of the selected pump; this is the reply to the read sent on start
                    // and on each pump click.
                    case 0x80://读取数据
                        LogUtils.i("------------读取数据------------>" + StringUtil.byte2String(data));
                        sendTimerUtils.receiveMessage(msg.what);
                        //读取数据的话，关掉定时器
                        if (connectHandler != null) {
                            connectHandler.removeCallbacksAndMessages(null);
                        }
                        //如果标记是<0的话就是暂时不允许传递数据
                        if (ismGetData < 0) {
                            return;
                        }
                        //如果是第一次读取数据的话，默认显示的是第几个滴定泵
                        if (data != null) {
                            // The dialog and the pump highlight are updated before any length
                            // check. A reply that fails those checks still closes the dialog, but
                            // it returns with ismGetData left at 1.
                            stopProgressDialog();
                            //设置默认显示
                            setRaduioButtonSelect(BaseUntil.mMotorState);
                            try {
                                int edbug = 0;
                                // On a DDB_DEVICE the cycle table is 30 bytes longer, so every
                                // offset after it shifts by edbug = 30.
                                if (BaseUntil.DDB_DEVICE) {
                                    edbug = 30;
                                } else {
                                    edbug = 0;
                                }
                                LogUtils.i("------------读取数据------------>" + edbug);
                                // Bytes 0 to 21 are read unconditionally below, so shorter replies
                                // are dropped.
                                if (data.length < 22) {
                                    return;
                                }
                                // Layout with n = nameByteLen (data[21]) and e = edbug: length in
                                // bytes 1-2, start time 3-6, facility code 8-13, two three-byte
                                // fields 14-16 and 17-19, bar code 22 to 21+n, total 25+n to 27+n,
                                // remaining 28+n to 30+n, cycle table from 33+n for 30+e bytes,
                                // version at 66+n+e, then comma-separated product text from 67+n+e
                                // up to the declared length.
                                int startLen = BCDDecode.byteToInt(data[1], data[2]);//获取长度
                                byte[] facilityCodeBytes = new byte[6];
                                System.arraycopy(data, 8, facilityCodeBytes, 0, 6);
                                String facilityCode = new String(facilityCodeBytes, "UTF-8");//设备编码
                                byte[] startTimeBytes = new byte[4];
                                System.arraycopy(data, 3, startTimeBytes, 0, 4);//开始时间
                                byte[] factBLreDataOnBytes = new byte[3];
                                byte[] factBLreDataPlannedBytes = new byte[3];
                                System.arraycopy(data, 14, factBLreDataOnBytes, 0, 3);
                                System.arraycopy(data, 17, factBLreDataPlannedBytes, 0, 3);
                                int nameByteLen = data[21] & 0xFF;
                                // The declared length must cover the fixed part plus the bar code
                                // and the cycle table, and must not exceed the bytes received. For
                                // n = 13 and e = 0, for example, it must be at least 80.
                                if (startLen < 67 + nameByteLen + edbug || startLen > data.length) {
                                    return;
                                }
                                byte[] BarCode = new byte[nameByteLen];
                                System.arraycopy(data, 22, BarCode, 0, nameByteLen);
                                // The version byte is decoded and split into tenths: a decoded 12
                                // gives "1.2", and 3 gives "0.3".
                                int byteToHexString = Integer.valueOf(BCDDecode.BCD2Hex(data[66 + nameByteLen + edbug]));
                                String verSN = "";
                                if (byteToHexString >= 10) {
                                    verSN = (byteToHexString / 10) + "." + (byteToHexString % 10);
                                    LogUtils.i(TAG + "---滴定泵获取版本号---->" + verSN);
                                } else {
                                    verSN = "0." + (byteToHexString);
                                    LogUtils.i(TAG + "---滴定泵获取版本号---->" + verSN);
                                }
                                String barCode = "";
                                boolean isHaveBarCode = false;
                                // A bar-code field of only zero bytes means no bar code, so
                                // barCode stays empty. The auto-mode checks treat an empty bar
                                // code as not scanned.
                                for (int i = 0; i < nameByteLen; i++) {
                                    if ((BarCode[i] & 0xff) != 0x00) {
                                        isHaveBarCode = true;
                                        break;
                                    }
                                }
                                if (isHaveBarCode) {
                                    barCode = new String(BarCode, "UTF-8");//条形码
                                }
                                Log.e(TAG, "接收到的条形码的数据=" + barCode);
                                //总量
                                StringBuffer stb_total = new StringBuffer();
                                // Total and remaining volume are each rebuilt as decimal text from
                                // three decoded bytes: the first, then the second through
                                // format2LenStr, a dot, then the third. That text is parsed as a
                                // float.
                                stb_total.append("" + BCDDecode.BCD2Hex(data[25 + nameByteLen]));
                                stb_total.append(AquariumHandlerData.format2LenStr(BCDDecode.BCD2Hex(data[26 + nameByteLen])));
                                stb_total.append(".");
                                stb_total.append("" + BCDDecode.BCD2Hex(data[27 + nameByteLen]));
                                float anfloat = Float.parseFloat(stb_total.toString());
                                //剩余容量
                                StringBuffer stb_left = new StringBuffer();
                                stb_left.append("" + BCDDecode.BCD2Hex(data[28 + nameByteLen]));
                                stb_left.append(AquariumHandlerData.format2LenStr(BCDDecode.BCD2Hex(data[29 + nameByteLen])));
                                stb_left.append(".");
                                stb_left.append("" + BCDDecode.BCD2Hex(data[30 + nameByteLen]));
                                float afloat = Float.parseFloat(stb_left.toString());
                                byte[] everyDayCycleBytes = new byte[30 + edbug];//周期
                                System.arraycopy(data, 33 + nameByteLen, everyDayCycleBytes, 0, 30 + edbug);
                                //条形码支持的数据
                                byte[] addPotionData = new byte[startLen - 67 - nameByteLen - edbug];
                                // Everything after the version byte up to startLen is product
                                // text. Its comma-separated fields go to AddOneData together with
                                // the other parsed pieces.
                                System.arraycopy(data, 67 + nameByteLen + edbug, addPotionData, 0, startLen - 67 - nameByteLen - edbug);
                                String AddPotionName = new String(addPotionData, "UTF-8");//条形码数据
                                String[] temp = AddPotionName.split(",");
                                // The parsed object replaces BaseUntil.aqariumClass for the whole
                                // screen, and the address is written back into it just after.
                                AqariumClass addOneData = Aquarium_processingData.AddOneData(data, facilityCode, factBLreDataOnBytes, factBLreDataPlannedBytes, startTimeBytes, barCode, anfloat, afloat, everyDayCycleBytes, temp, startLen, nameByteLen, "", verSN);//封装实体类
                                BaseUntil.aqariumClass = addOneData;
                                lx_aq_version.setText(String.format(" V %s", verSN));

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            //补全ip
                            BaseUntil.aqariumClass.setAddress(ip);

                            //软件版本0.3及以上才显示剩余百分比
                            if (Float.valueOf(BaseUntil.aqariumClass.getSoftwareVersions()) >= 0.3) {
                                // The remaining-percentage gauge is shown only for software
                                // version 0.3 or higher; the heartbeat case and initView use the
                                // same test.
                                percentage_txt.setVisibility(View.VISIBLE);
                                percentage_txt.setPower(BaseUntil.aqariumClass.getSurplusPercentage());
                            }


                            // Entries from the newly parsed object are copied into the existing
                            // list and handed to the adapter. The setRadioBTSelect call that
                            // follows may check a radio button, and a checked-state change runs
                            // that button's listener, which sends a command to the device.
                            ManualListData.clear();
                            ManualListData.addAll(BaseUntil.aqariumClass.getAqariumManual());
                            LogUtils.i("------ManualAdapter获取数据------>" + ManualListData.size());
                            LogUtils.i("------ManualAdapter获取数据------>" + ManualListData.toString());
                            //设置手动和自动的radio按钮 默认手动
                            setRadioBTSelect();
                            ManualAdapter.setManualDataList(ManualListData);
                            ManualAdapter.notifyDataSetChanged();
                            //显示时间
                            ClockUtlis.setTimes(Integer.parseInt(BaseUntil.aqariumClass.getYear()),
                                    Integer.parseInt(BaseUntil.aqariumClass.getMonth()) - 1,
                                    Integer.parseInt(BaseUntil.aqariumClass.getSun()),
                                    Integer.parseInt(BaseUntil.aqariumClass.getHour()),
                                    Integer.parseInt(BaseUntil.aqariumClass.getMinute()),
                                    Integer.parseInt(BaseUntil.aqariumClass.getSec()));
                            BaseUntil.aqariumClass.setIsUpdate(true);


                            // Looks up the potion names for the bar code in the cloud; the two
                            // labels change only if a match is found.
                            NetworkToMedicineInfo(BaseUntil.aqariumClass.getBarCode());

                            // Closing the gate means any repeated read reply is ignored until the
                            // next pump click. Setting isdata stops the timeout from closing the
                            // screen later.
                            ismGetData = -1;
                            isdata = true;
                            LogUtils.i("------ManualAdapter获取数据------>" + BaseUntil.aqariumClass.getFacilityName());
                            LogUtils.i("------ManualAdapter获取数据------>" + BaseUntil.aqariumClass.getChanpingCode());
                            LogUtils.i("------ManualAdapter获取数据------>" + BaseUntil.aqariumClass.getFacilityCurrentState());
                            LogUtils.i("------ManualAdapter获取数据------>" + BaseUntil.aqariumClass.getYear() + ":" + BaseUntil.aqariumClass.getMonth() + ":" + BaseUntil.aqariumClass.getSun());
                            LogUtils.i("------ManualAdapter获取数据------>" + BaseUntil.aqariumClass.getHour() + ":" + BaseUntil.aqariumClass.getMinute() + ":" + BaseUntil.aqariumClass.getSec());
                        }

                        break;
                    case 0x18:
                    case 0x28:
                    case 0x48:
                    // Reply to a total-volume command. Two senders share it: the percentage
                    // dialog, which sets isAddTotal, and the rename dialog, which stores
                    // updatename before sending.
                    case 0x88://添加命令的回复
                        LogUtils.i("-------------ADD_TOTAL_POTION------------------>添加成功");
                        sendTimerUtils.receiveMessage(msg.what);
                        if (data != null) {
                            if (isAddTotal) {
                                ToolDialog.stopProgressDialog();
                                isAddTotal = false;
                                percentage_txt.setPower(100);
                                return;
                            }
                            // Without a pending name from the rename dialog there is nothing more
                            // to do.
                            if (updatename == null || updatename.equals("")) {
                                return;
                            }
                            //这个条件的话是在设置总量的时候执行的指令
                            if (BaseUntil.aqariumClass.getFacilityName().split("_")[0].equals(updatename)) {
                                // Reached when the text before the first "_" of the facility name
                                // equals updatename, and then only the gauge value is reset to
                                // 100. Otherwise the block below sends the rename now, so a rename
                                // paired with a total goes out only after the total is confirmed.
                                BaseUntil.aqariumClass.setSurplusPercentage(100);
                            }
                            //名称也改变了的话，总量修改成功后再发送修改名称的命令
                            try {
                                if (!BaseUntil.aqariumClass.getFacilityName().split("_")[0].equals(updatename)) {
                                    byte[] name = updatename.getBytes("UTF8");
                                    SendAquariumXorByte.sendModifyName(name, BaseUntil.aqariumClass.getAddress(), btPos);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 0x19:
                    case 0x29:
                    case 0x49:
                    // Confirms the rename of pump btPos.
                    case 0x89://修改名称的回复
                        sendTimerUtils.receiveMessage(msg.what);
                        LogUtils.i("--------ADD_TOTAL_POTION---------------->修改成功");
                        if (data != null) {
                            // The pump's field (btPos) of the comma list before the last "_" is
                            // replaced. The other fields and the suffix are kept.
                            String[] pumpNames = ToolUtli.getStringTOSub(BaseUntil.aqariumClass.getFacilityName(), 0).split(",", -1);
                            // The guard keeps btPos inside the list, so a facility name with fewer
                            // fields is left unchanged. For example, "Tank,A,B,C,D_x" with btPos 2
                            // and the new name "Z" becomes "Tank,A,Z,C,D_x".
                            if (btPos > 0 && btPos < pumpNames.length && !pumpNames[btPos].equals(updatename)) {
                                pumpNames[btPos] = updatename;
                                BaseUntil.aqariumClass.setFacilityName(TextUtils.join(",", pumpNames) + "_" + ToolUtli.getStringTOSub(BaseUntil.aqariumClass.getFacilityName(), 1));
                            }
                            // The button is relabelled whatever the guard decided; btPos 1 to 4
                            // maps to mBtmada[0] to mBtmada[3].
                            mBtmada[btPos - 1].setText(updatename);
                        }
                        // Cleared even when the reply has no data, so a late 0x18 reply returns
                        // early instead of sending the same rename again.
                        updatename = "";
                        break;
                    // Heartbeat. It is the only case that does not inform sendTimerUtils, and for
                    // version 0.3 or higher it refreshes the gauge of the selected pump.
                    case 0x01://心跳
                        if (data != null) {

                            try {
                                LogUtils.i("--------------0x01------------>" + StringUtil.byte2String(data));
                                if (Float.valueOf(BaseUntil.aqariumClass.getSoftwareVersions()) >= 0.3) {
                                    // Each pump has two bytes, starting at index 16. Pump 1 reads
                                    // data[16], and pump 3 reads data[20].
                                    int startIndex = 16 + ((BaseUntil.mMotorState - 1) * 2);
                                    int code = data[startIndex];
                                    byte aoutAddPercentage = 100;
                                    // 0xAA stands for a full reservoir (100). Any other byte is
                                    // decoded with BCD2Hex.
                                    if ((code & 0xFF) != 0xaa) {
                                        aoutAddPercentage = BCDDecode.BCD2Hex(data[startIndex]);
                                    }

                                    LogUtils.i(TAG + "------滴定泵的心跳---" + BaseUntil.mMotorState + "------->aoutAddPercentage=" + aoutAddPercentage);
                                    BaseUntil.aqariumClass.setSurplusPercentage(aoutAddPercentage);
                                    percentage_txt.setVisibility(View.VISIBLE);
                                    percentage_txt.setPower(BaseUntil.aqariumClass.getSurplusPercentage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        break;
                }
            }

        };
    }

    /**
     * pos 需要获取哪一个数据
     */
    private String getSplit(int pos) {

        // With a comma list, returns field pos of the part before the "_" suffix; for
        // "Tank,A,B,C,D_x", pos 2 gives "B". Without a comma, every pos gets the same whole
        // prefix.
        if (title_name.contains(",")) {
            ToolUtli.getKeyTime(title_name, ",");
            return ToolUtli.getStringTOSub(title_name, 0).split(",")[pos];
        } else {
            return ToolUtli.getStringTOSub(title_name, 0);
        }
    }

    /**
     * Binds the views, sets the pump labels and their visibility from the product code, and wires
     * every listener. Last, it starts the first read of pump 1 with the progress dialog and the
     * timeout.
     */
    private void initView() {

        lx_aq_version = (TextView) findViewById(R.id.lx_aq_version);
        madaLine = (LinearLayout) findViewById(R.id.madaLine);
        mada1 = (Button) findViewById(R.id.mada1);
        mada2 = (Button) findViewById(R.id.mada2);
        mada3 = (Button) findViewById(R.id.mada3);
        mada4 = (Button) findViewById(R.id.mada4);
        CalculationBt = (ImageView) findViewById(R.id.CalculationBt);//计算的按钮
        mAUTOPotionManufactorName = (TextView) findViewById(R.id.mAUTOPotionManufactorName);
        mAUTOPotionName = (TextView) findViewById(R.id.mAUTOPotionName);
        mBtmada = new Button[]{mada1, mada2, mada3, mada4};
        mada1.setText(getSplit(1));
        mada2.setText(getSplit(2));
        mada3.setText(getSplit(3));
        mada4.setText(getSplit(4));
        mada1.setOnClickListener(this);
        mada2.setOnClickListener(this);
        mada3.setOnClickListener(this);
        mada4.setOnClickListener(this);
        CalculationBt.setOnClickListener(this);//添加点击事件
        mada1.setOnLongClickListener(this);
        mada2.setOnLongClickListener(this);
        mada3.setOnLongClickListener(this);
        mada4.setOnLongClickListener(this);
        // Character index 7 of the code sets the pump count: 1 hides the whole button row, 2 hides
        // pumps 3 and 4, 3 hides pump 4, and any other digit keeps all four. For a code ending in
        // "2", only mada1 and mada2 stay visible.
        if (Integer.parseInt(LxAqCode.substring(6, 8).substring(1, 2)) == 1) {
            madaLine.setVisibility(View.GONE);
        } else if (Integer.parseInt(LxAqCode.substring(6, 8).substring(1, 2)) == 2) {
            mada3.setVisibility(View.GONE);
            mada4.setVisibility(View.GONE);
        } else if (Integer.parseInt(LxAqCode.substring(6, 8).substring(1, 2)) == 3) {
            mada4.setVisibility(View.GONE);
        }
        errorPopup = new Error_Popup(this, R.layout.aq_error_dialog);
        errorPopup.setmShowListener(new BaseDialogWindow.onShowDialogListener() {
            @Override
            public void onShow(View view) {
                TextView content = (TextView) view.findViewById(R.id.Aq_error_content);
                content.setText(R.string.No_network);
                view.findViewById(R.id.aq_error_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        errorPopup.dismiss();


                    }
                });

            }
        });
        ip = BaseUntil.aqariumClass.getAddress();
        findViewById(R.id.Hoem).setOnClickListener(this);
        AQMainTitlText = (TextView) findViewById(R.id.TitleText);
        percentage_txt = (CapacityView) findViewById(R.id.lx_percentage_txt);//百分比控件
        if (Float.valueOf(BaseUntil.aqariumClass.getSoftwareVersions()) >= 0.3) {
            percentage_txt.setVisibility(View.VISIBLE);
            percentage_txt.setOnClickListener(this);
            percentage_txt.setPower(BaseUntil.aqariumClass.getSurplusPercentage());
        }
        //拿到滴定泵剩余的百分比
        LogUtils.i("当前得到的百分比的值：" + BaseUntil.aqariumClass.getSurplusPercentage() + "%.....................");
        // The title is field 0 of the name list, followed by "_" and the suffix.
        AQMainTitlText.setText(getSplit(0) + "_" + ToolUtli.getStringTOSub(title_name, 1));
        LogUtils.i("---------LxAQMainActivityABCD-------------->" + title_name);
        LogUtils.i("---------LxAQMainActivityABCD-------------->" + getSplit(0) + "-----------------" + title_name.split("_")[1]);

        digitaLcockText = (TextView) findViewById(R.id.digitalClock);
        digitaLcockText.setOnClickListener(this);
        ClockUtlis = new DigitalClockUtlis(digitaLcockText, LxAQMainHandelr);
        // The month from the device object is 1-based, so setTimes gets it minus one.
        ClockUtlis.setTimes(Integer.parseInt(BaseUntil.aqariumClass.getYear()),
                Integer.parseInt(BaseUntil.aqariumClass.getMonth()) - 1,
                Integer.parseInt(BaseUntil.aqariumClass.getSun()),
                Integer.parseInt(BaseUntil.aqariumClass.getHour()),
                Integer.parseInt(BaseUntil.aqariumClass.getMinute()),
                Integer.parseInt(BaseUntil.aqariumClass.getSec()));


        LogUtils.i("---------LxAQMainActivityABCD-------------->" + BaseUntil.aqariumClass.getYear());
        LogUtils.i("---------LxAQMainActivityABCD-------------->" + BaseUntil.aqariumClass.getMonth());
        LogUtils.i("---------LxAQMainActivityABCD-------------->" + BaseUntil.aqariumClass.getSun());
        LogUtils.i("---------LxAQMainActivityABCD-------------->" + BaseUntil.aqariumClass.getHour());
        LogUtils.i("---------LxAQMainActivityABCD-------------->" + BaseUntil.aqariumClass.getMinute());
        LogUtils.i("---------LxAQMainActivityABCD-------------->" + BaseUntil.aqariumClass.getSec());
        CalendarImage = (Button) findViewById(R.id.setCalendarImage);
        CalendarImage.setOnClickListener(this);

        ManualDataListView = (ListView) findViewById(R.id.ManualDataListView);
        ManualDataListView.setOnItemClickListener(this);
        //这个指令要留着
        ManualListData = BaseUntil.aqariumClass.getAqariumManual();
        // Called by the adapter when an entry's on/off state changes. The list is sorted with
        // ComparatorUtlis before it is sent, and updateManualListData then stores it and marks the
        // mode as manual.
        ManualDataListener = new ManualDataAdapter.OnOffListener() {
            @Override
            public void onOff(ArrayList<AqariumManualClass> manualClasList) {
                ManualListData = manualClasList;

                ManualListData = ComparatorUtlis.Comparator(ManualListData);
                SendAquariumXorByte.sendWorkingParametersCmd(BaseUntil.aqariumClass.getAddress(), ManualListData);
                updateManualListData();
            }
        };
        ManualAdapter = new ManualDataAdapter(BaseUntil.aqariumClass, this, ManualDataListener);
        ManualDataListView.setAdapter(ManualAdapter);
        ManualDataListView.setOnItemClickListener(this);
        ManualDataListView.setOnItemLongClickListener(this);
        addTimeImage = (Button) findViewById(R.id.AddTimeImage);
        addTimeImage.setOnClickListener(this);

        ManualRadioBT = (RadioButton) findViewById(R.id.ManualRadioBT);
        AUTORadioBT = (RadioButton) findViewById(R.id.AUTORadioBT);

        autoEditBt = (Button) findViewById(R.id.AutoEditBt);
        autoScanningBt = (Button) findViewById(R.id.AutoScanningBt);
        autoEditBt.setOnClickListener(this);
        autoScanningBt.setOnClickListener(this);
        // Runs before the radio listeners are attached, so the initial checked states send
        // nothing. Later calls can send, because setEnabled checks the radio buttons.
        setRadioBTSelect();//默认显示的radio
        // Checking manual re-sends the current manual list, which is how a switch back from auto
        // mode reaches the device.
        ManualRadioBT.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setEnabled(true);
                SendAquariumXorByte.sendWorkingParametersCmd(BaseUntil.aqariumClass.getAddress(), ManualListData);
                updateManualListData();
            }
        });

        // Auto mode needs a scanned bar code. With one, the auto parameters are sent and mode 1 is
        // stored. Without one, the radio buttons snap back to manual, which fires the manual
        // listener above and re-sends the manual list.
        AUTORadioBT.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {

                setEnabled(false);
                if (!BaseUntil.aqariumClass.getBarCode().equals("")) {
                    SendAquariumXorByte.sendAutoAddParameterCmd(BaseUntil.aqariumClass, BaseUntil.aqariumClass.getAddress());
                    BaseUntil.aqariumClass.setOperationMode(1);
                    ManualAdapter.setAc(BaseUntil.aqariumClass);
                    ManualAdapter.notifyDataSetChanged();
                } else {
                    AUTORadioBT.setChecked(false);
                    ManualRadioBT.setChecked(true);
                    addTimeImage.setEnabled(true);
                    CalendarImage.setEnabled(true);
                    ToastUtils.showToast(LxAQMainActivity.this, getResources().getString(R.string.Please_scan_the_potion), Toast.LENGTH_LONG);
                }


            }
        });


        TitrationEditText = (EditText) findViewById(R.id.TitrationEditText);
        TitrationEditText.clearFocus();

        startOrOffBT = (Button) findViewById(R.id.StartBt);
        startOrOffBT.setOnClickListener(this);

        // Once the amount field has text, isStart becomes true and the button shows the start
        // label; clearing the field switches both back.
        mTextWatcher mTextWatcher = new mTextWatcher(1000.f, true, 4, TitrationEditText, new mTextWatcher.onafterTextChangedListener() {
            @Override
            public void onafterTextChanged(EditText editText) {
                String etString = TitrationEditText.getText().toString().trim();
                if (!etString.equals("")) {
                    isStart = true;
                    startOrOffBT.setEnabled(true);
                    startOrOffBT.setText(R.string.STARTUP);

                } else if (etString.equals("")) {
                    isStart = false;
                    startOrOffBT.setText(R.string.STOP);

                }

            }
        });

        TitrationEditText.addTextChangedListener(mTextWatcher);

        // First read: resend timers are stopped, the compare list is cleared and pump 1 is
        // selected before the read goes to ip. Setting ismGetData to 1 lets the reply through.
        BaseUntil.aqariumClass.setIsUpdate(true);
        sendTimerUtils.stopSend();
        BaseUntil.AQCompareList.clear();
        BaseUntil.mMotorState = 1;
        startProgressDialog();
        ismGetData = 1;
        SendAquariumXorByte.sendReadUPWaterPumpCmd(ip);

    }

    /**
     * 设置默认的是哪一个按钮
     *
     * @param motorState
     */
    private void setRaduioButtonSelect(int motorState) {
        // Highlights the button of pump motorState with lxaq_bg_one and gives the other three
        // lxaq_bg. A value outside 1 to 4 leaves all four plain.
        if (motorState == 1) {
            mada1.setBackgroundResource(R.color.lxaq_bg_one);
        } else {
            mada1.setBackgroundResource(R.color.lxaq_bg);
        }
        if (motorState == 2) {
            mada2.setBackgroundResource(R.color.lxaq_bg_one);
        } else {
            mada2.setBackgroundResource(R.color.lxaq_bg);
        }
        if (motorState == 3) {
            mada3.setBackgroundResource(R.color.lxaq_bg_one);
        } else {
            mada3.setBackgroundResource(R.color.lxaq_bg);
        }
        if (motorState == 4) {
            mada4.setBackgroundResource(R.color.lxaq_bg_one);
        } else {
            mada4.setBackgroundResource(R.color.lxaq_bg);
        }
    }

    /**
     * 设置自动手动的按钮
     */
    private void setRadioBTSelect() {
        // Mode 0 selects manual mode, and mode 1 selects auto mode only when a bar code is
        // present. Any other combination leaves the radio buttons as they are.
        if (BaseUntil.aqariumClass.getOperationMode() == 0) {
            setEnabled(true);
        } else if (BaseUntil.aqariumClass.getOperationMode() == 1 && !BaseUntil.aqariumClass.getBarCode().equals("")) {
            setEnabled(false);
        }
    }

    /**
     * true puts the screen in manual mode: time, calendar and list editing are enabled and the
     * manual radio is checked. false puts it in auto mode. The auto-settings edit button is
     * enabled only when auto ends up checked and a bar code exists. Checking a radio here fires
     * its change listener whenever its state actually changes.
     */
    private void setEnabled(boolean bool) {
        addTimeImage.setEnabled(bool);
        CalendarImage.setEnabled(bool);
        ManualDataListView.setEnabled(bool);
        ManualRadioBT.setChecked(bool);
        AUTORadioBT.setChecked(!bool);
        if (AUTORadioBT.isChecked() && !BaseUntil.aqariumClass.getBarCode().equals("")) {
            autoEditBt.setEnabled(true);
        } else if (!AUTORadioBT.isChecked()) {
            autoEditBt.setEnabled(false);
        } else {
            autoEditBt.setEnabled(false);
        }

    }

    /**
     * Opens the rename dialog for the pressed pump with its current label. Returning false leaves
     * the long press unconsumed, so Android also delivers a click on release and the pump is
     * selected and read as well.
     */
    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        if (id == R.id.mada1) {
            String mada1txt = mada1.getText().toString().trim();
            showDialog(mada1txt, 1);
        } else if (id == R.id.mada2) {
            String mada2txt = mada2.getText().toString().trim();
            showDialog(mada2txt, 2);
        } else if (id == R.id.mada3) {
            String mada3txt = mada3.getText().toString().trim();
            showDialog(mada3txt, 3);
        } else if (id == R.id.mada4) {
            String mada4txt = mada4.getText().toString().trim();
            showDialog(mada4txt, 4);
        }
        return false;
    }

    /**
     * Dispatches on the view id. The pump buttons and the calendar button start device reads whose
     * replies are handled in LxAQMainHandelr; the other buttons open popups, dialogs or
     * activities.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Home returns the current device object to the caller under "ACItems", the same as the
        // back key.
        if (id == R.id.Hoem) {
            Intent intent = new Intent();
            intent.putExtra("ACItems", BaseUntil.aqariumClass);

            setResult(LISTRESULT_CODE, intent);
            finish();
        } else if (id == R.id.digitalClock) {//设置当前时间

            DateTime_Popup dateTime_Popup = new DateTime_Popup(this, false, false, new DateTime_Popup.OnDatePickedListener() {
                @Override
                public void onDatePickCompleted(int year, int month, int day, int hour, int minute, String dateDesc) {
                    LxAQMainActivity.this.year = year;
                    LxAQMainActivity.this.month = month;
                    LxAQMainActivity.this.day = day;
                    LxAQMainActivity.this.hour = hour;
                    LxAQMainActivity.this.minute = minute;
                    // dateDesc starts with a four-digit year before the first "-". Dropping its
                    // first two characters leaves the two-digit year sent to the device, while the
                    // full year stays in the year field for the clock.
                    String dateYear = dateDesc.substring(0, dateDesc.indexOf("-"));
                    yea = Integer.parseInt(dateYear.substring(2, dateYear.length()));
                    // Only the command is sent here; the clock changes when the 0x03 reply
                    // arrives.
                    SendAquariumXorByte.sendCurrentTimeAndDateCmd(yea, month, day,
                            hour, minute, 0, BaseUntil.aqariumClass.getAddress());

                }

                @Override
                public void onSyncTime() {

                }
            });
            dateTime_Popup.showDialogWindow();
        } else if (id == R.id.setCalendarImage) {
            // The calendar button first reads the monthly days. The calendar activity starts from
            // the 0x11 reply, not from this click.
            mTimeSign = 1;//判断什么时候再读取月数据
            startProgressDialog();
            SendAquariumXorByte.sendReadMonthlyWorkingDays(BaseUntil.aqariumClass.getAddress());
        } else if (id == R.id.AddTimeImage) {
            //获取开启的数量
            int NumOfOpen = 0;
            // Entries with on_off 0 or 1 count as used slots. The limit is 12 on a DDB_DEVICE and
            // 6 otherwise, and a full list shows a toast instead of the add popup.
            for (int i = 0; i < ManualListData.size(); i++) {
                AqariumManualClass aqcm = ManualListData.get(i);
                if (aqcm.getOn_off() == 0x01 || aqcm.getOn_off() == 0) {
                    NumOfOpen++;
                }
            }
            LogUtils.i("--------AqariumManualClass-------------------------->" + BaseUntil.DDB_DEVICE);
            LogUtils.i("--------AqariumManualClass-------------------------->" + NumOfOpen);
            if (BaseUntil.DDB_DEVICE) {
                //就是意味着只能存12个
                if (NumOfOpen == 12) {
                    ToastUtils.showToastShort(LxAQMainActivity.this, getResources().getString(R.string.Time_has_been_filled_please_delete_in_addition));
                    return;
                }
            } else {
                //就是意味着只能存6个
                if (NumOfOpen == 6) {
                    ToastUtils.showToastShort(LxAQMainActivity.this, getResources().getString(R.string.Time_has_been_filled_please_delete_in_addition));
                    return;
                }
            }


            // The popup is given 1 and 0 here, while item clicks give 2 and the row position. The
            // list it returns is sorted, sent and stored.
            AddTime_Popup addTime_popup = new AddTime_Popup(this, 1, 0, ManualListData, new AddTime_Popup.onAddTimeListener() {
                @Override
                public void addTime(ArrayList<AqariumManualClass> manualClasList) {
                    ManualListData = manualClasList;
                    ManualListData = ComparatorUtlis.Comparator(ManualListData);
                    SendAquariumXorByte.sendWorkingParametersCmd(BaseUntil.aqariumClass.getAddress(), ManualListData);
                    updateManualListData();


                }

                @Override
                public void cancel() {

                }
            });
            addTime_popup.showPopupWindow();
        } else if (id == R.id.AutoEditBt) {
            // Auto settings can be edited only after a bar code is stored; the editor returns
            // under REQUEST_AUTO_PAGE_CODE.
            if (!BaseUntil.aqariumClass.getBarCode().equals("") && BaseUntil.aqariumClass.getBarCode() != null) {
                LogUtils.i("------LxAqAutoModeEditActivity----------------->H:" + BaseUntil.aqariumClass.getAoutAddHour());
                LogUtils.i("------LxAqAutoModeEditActivity----------------->M:" + BaseUntil.aqariumClass.getAoutAddMinute());
                Intent mintent = new Intent(this, LxAqAutoModeEditActivity.class);
                mintent.putExtra("AUTODATA", BaseUntil.aqariumClass);
                startActivityForResult(mintent, REQUEST_AUTO_PAGE_CODE);
            } else {
                ToastUtils.showToast(LxAQMainActivity.this, getResources().getString(R.string.Please_scan_the_potion), Toast.LENGTH_LONG);
            }


        } else if (id == R.id.AutoScanningBt) {
            //扫描
            if (Build.VERSION.SDK_INT > 22) {
                // The runtime camera check applies above API 22. When permission is missing, the
                // request goes out, and goScanActivity runs from onRequestPermissionsResult if the
                // permission is granted.
                if (ContextCompat.checkSelfPermission(LxAQMainActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA},
                            REQUEST_CODE);

                } else {
                    goScanActivity();//已有权限直接进入
                }
            } else {
                goScanActivity();
            }
        } else if (id == R.id.StartBt) {
            // Pending resends are stopped before either command is sent. With an amount entered, a
            // manual dose of that amount is sent and the field is reset; otherwise a forced stop
            // is sent, confirmed by the 0x17 reply.
            sendTimerUtils.stopSend();
            if (isStart) {

                SendAquariumXorByte.sendManualWorkCmd(BaseUntil.aqariumClass.getAddress(), TitrationEditText.getText().toString().trim(), true, 0);

                startOrOffBT.setText(R.string.STOP);
                TitrationEditText.setText("");
                isStart = false;
            } else {

                SendAquariumXorByte.sendForcedStopWorkCmd(BaseUntil.aqariumClass.getAddress());
            }
        } else if (id == R.id.mada1) {
            // Each pump button records the previous pump, selects its own pump, clears
            // AQCompareList, stops resends and reads that pump with the progress dialog and
            // 10-second timeout. The reply highlights the button and reloads the screen.
            mPreviousSign = BaseUntil.mMotorState;
            BaseUntil.AQCompareList.clear();
            BaseUntil.mMotorState = 1;
            LogUtils.i("------------R.id.mada1------------->上一次的点：" + mPreviousSign + "记录点击的点：" + BaseUntil.mMotorState);
            sendTimerUtils.stopSend();
            startProgressDialog();
            ismGetData = 1;
            SendAquariumXorByte.sendReadUPWaterPumpCmd(ip);


        } else if (id == R.id.mada2) {

            mPreviousSign = BaseUntil.mMotorState;
            BaseUntil.AQCompareList.clear();
            BaseUntil.mMotorState = 2;
            LogUtils.i("------------R.id.mada2------------->上一次的点：" + mPreviousSign + "记录点击的点：" + BaseUntil.mMotorState);
            sendTimerUtils.stopSend();
            startProgressDialog();
            ismGetData = 1;
            SendAquariumXorByte.sendReadUPWaterPumpCmd(ip);


        } else if (id == R.id.mada3) {
            mPreviousSign = BaseUntil.mMotorState;
            BaseUntil.AQCompareList.clear();
            BaseUntil.mMotorState = 3;
            LogUtils.i("------------R.id.mada3------------->上一次的点：" + mPreviousSign + "记录点击的点：" + BaseUntil.mMotorState);
            sendTimerUtils.stopSend();

            startProgressDialog();
            ismGetData = 1;
            SendAquariumXorByte.sendReadUPWaterPumpCmd(ip);


        } else if (id == R.id.mada4) {
            mPreviousSign = BaseUntil.mMotorState;
            BaseUntil.AQCompareList.clear();
            BaseUntil.mMotorState = 4;
            LogUtils.i("------------R.id.mada4------------->上一次的点：" + mPreviousSign + "记录点击的点：" + BaseUntil.mMotorState);
            sendTimerUtils.stopSend();

            startProgressDialog();
            ismGetData = 1;
            SendAquariumXorByte.sendReadUPWaterPumpCmd(ip);

        } else if (id == R.id.CalculationBt) {
            //计算的按钮
            DDBPotion_Popup popup = new DDBPotion_Popup(this, new DDBPotion_Popup.OnObtainCalculationResult() {
                @Override
                public void getObtainCalculationResult(String parameter, String product, String ctt_of_stm, String measured_value, String targetted_value, String dosage_in_ml) {
                    // The dosage calculator returns its inputs and the resulting dose, which are
                    // shown in a confirmation dialog; confirming sends that dose as a manual work
                    // command, like the start button. Any older dialog held in exitdialog is
                    // dismissed first, because the field holds one dialog at a time.
                    if (exitdialog != null) {
                        exitdialog.dismiss();
                        exitdialog = null;
                    }
                    exitdialog = new BaseDialog.Builder(LxAQMainActivity.this, R.layout.ddb_show_dialog, true, new BaseDialog.Builder.OnShowDialogListener() {
                        @Override
                        public void onShowDialog(View contentView) {
                            TextView ddbParameter = (TextView) contentView.findViewById(R.id.parameter_ddb);
                            TextView ddbProduct = (TextView) contentView.findViewById(R.id.product_ddb);
                            TextView ddbCtt = (TextView) contentView.findViewById(R.id.ctt_of_stm_ddb);
                            TextView ddbMeasured = (TextView) contentView.findViewById(R.id.measured_value_ddb);
                            TextView ddbTarget = (TextView) contentView.findViewById(R.id.targetted_value_ddb);
                            TextView ddbDosage = (TextView) contentView.findViewById(R.id.dosage_in_ml_ddb);
                            Button ddbCancel = (Button) contentView.findViewById(R.id.cancel);
                            Button ddbSure = (Button) contentView.findViewById(R.id.sure);
                            ddbParameter.setText(parameter);
                            ddbProduct.setText(product);
                            ddbCtt.setText(ctt_of_stm + " L");
                            ddbMeasured.setText(measured_value);
                            ddbTarget.setText(targetted_value);
                            ddbDosage.setText(dosage_in_ml + "mL");
                            ddbCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    exitdialog.dismiss();
                                }
                            });
                            ddbSure.setOnClickListener(v -> {
                                //这个地方要发手动下发命令
                                SendAquariumXorByte.sendManualWorkCmd(BaseUntil.aqariumClass.getAddress(), dosage_in_ml, true, 0);
                                startOrOffBT.setText(R.string.STOP);
                                TitrationEditText.setText("");
                                isStart = false;
                                exitdialog.dismiss();
                            });
                        }
                    }).create();
                    exitdialog.show();
                }
            });
            // Only the calculator is shown here; nothing is sent until the confirmation dialog's
            // sure button is pressed.
            popup.show();
        } else if (id == R.id.lx_percentage_txt) {//弹窗操作
            // Tapping the gauge opens the total-volume dialog.
            lxAquariumDialog(BaseUntil.aqariumClass);
        }
    }

    /**
     * Gross to total amount new open dialog
     */
    private void lxAquariumDialog(final AqariumClass ac) {
        // Opens the total-volume dialog, converts the entry to a rounded base integer and sends it
        // with sendAddTotalPotionCmd, setting isAddTotal so the 0x18 reply sets the gauge to 100.
        // AQCodeByte is first recomputed from the device's code, padded to eight characters as in
        // onCreate.
        BaseUntil.AQCodeByte = BCDDecode.HexString2Bytes(ac.getChanpingCode().length() < 8 ? "0" + ac.getChanpingCode() : ac.getChanpingCode());
        error_Popup = new Error_Popup(this, R.layout.lx_aqquarium_dialog);
        error_Popup.setmShowListener(view -> {
            EditText ed_txt = (EditText) view.findViewById(R.id.duration_edit);
            Button lad_flashAndCloud_ok = (Button) view.findViewById(R.id.lad_flashAndCloud_ok);
            Button lad_flashAndCloud_Cancel = (Button) view.findViewById(R.id.lad_flashAndCloud_Cancel);
            Button duration_button = (Button) view.findViewById(R.id.duration_button);

            ed_txt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String timesText = ed_txt.getText().toString();
                    // devicesize is the factor of the chosen unit: it is 1 after the litre button,
                    // and the constants from the UK and US buttons otherwise. In unit 1 only
                    // digits are kept, and anything over 10000 becomes 9999. Calling setText
                    // inside onTextChanged runs this listener again; the second pass finds nothing
                    // to change, so it stops.
                    if (devicesize == 1.0f) {
                        if (!timesText.equals("") && timesText.length() != 0) {
                            Pattern p = Pattern.compile("[^0-9]");
                            Matcher m = p.matcher(timesText);
                            String filteredText = m.replaceAll("").trim();
                            if (!timesText.equals(filteredText)) {
                                ed_txt.setText(filteredText);
                                ed_txt.setSelection(filteredText.length());
                            }

                            if (!filteredText.equals("") && Float.valueOf(filteredText) > 10000) {
                                ed_txt.setText("9999");
                                ed_txt.setSelection(4);
                                return;
                            }
                        }
                    } else if (devicesize == 0.000219969f || devicesize == 0.00026417920f) {

                        // For the two other factors one dot is allowed. A second dot removes the
                        // last character; otherwise every character except digits and dots is
                        // stripped. Text without a dot is left as typed.
                        if (!timesText.equals("") && timesText.length() != 0) {
                            if (ed_txt.getText().toString().indexOf(".") >= 0) {

                                if (ed_txt.getText().toString().indexOf(".", ed_txt.getText().toString().indexOf(".") + 1) > 0) {
                                    ed_txt.setText(ed_txt.getText().toString().substring(0, ed_txt.getText().toString().length() - 1));
                                    ed_txt.setSelection(ed_txt.getText().toString().length());

                                } else {
                                    LogUtils.i(TAG + "-----json--------------------------没有或者有小数点------->");
                                    Pattern p = Pattern.compile("[^0-9.]");
                                    Matcher m = p.matcher(timesText);
                                    String filteredText = m.replaceAll("").trim();
                                    if (!timesText.equals(filteredText)) {
                                        ed_txt.setText(filteredText);
                                        ed_txt.setSelection(filteredText.length());

                                    }
                                }
                            } else {

                                LogUtils.i(TAG + "-----json--------------------------------->小数点的个数" + ed_txt.getText().toString().indexOf("."));

                            }

                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });


            lad_flashAndCloud_ok.setOnClickListener(v -> {
                String timesText = ed_txt.getText().toString().trim();
                grossValue = 0;
                if (timesText.length() == 0 || timesText.equals("")) {
                    ToastUtils.showToastShortTest(getApplicationContext(), getString(R.string.total_amount_of_water_no_null));
                    return;
                } else {
                    // The typed value is divided by the unit factor and rounded. In unit 1, "2500"
                    // gives 2500; with 0.000219969, "0.5" gives about 2273.05, which rounds to
                    // 2273. A result over 10000 shows a unit-specific toast and keeps the dialog
                    // open.
                    float total = (float) Math.rint(Float.valueOf(Float.valueOf(timesText) / devicesize));
                    grossValue = (int) total;
                    if (grossValue > 10000) {
                        if (devicesize == 0.000219969f) {
                            ToastUtils.showToast(getApplicationContext(), getString(R.string.input_value_range_max) + getString(R.string.input_value_range_yjl), 2000);
                        } else if (devicesize == 0.00026417920f) {
                            ToastUtils.showToast(getApplicationContext(), getString(R.string.input_value_range_max) + getString(R.string.input_value_range_mjl), 2000);
                        } else {
                            ToastUtils.showToast(getApplicationContext(), getString(R.string.input_value_range_max) + getString(R.string.input_value_range_ml), 2000);
                        }
                        return;
                    } else {
                        error_Popup.dismiss();
                    }
                    // A result of 0 closes the dialog without sending anything.
                    if (grossValue != 0) {
                        ToolDialog.startProgressDialog(this);

                        isAddTotal = true;
                        SendAquariumXorByte.sendAddTotalPotionCmd(ac.getAddress(), "" + grossValue, 5);
                    }
                }

            });
            duration_button.setOnClickListener(popView -> {
                // The 80 is passed to gravity() of the tooltip builder; it is not used as a
                // height.
                int l_displayHeight = 80;
                int l_layoutRes = R.layout.lx_aqquarium_company_dialog;
                PopupDialog(popView, l_displayHeight, l_layoutRes);
                View lx_company_linearLayout_one1 = tooltip.findViewById(R.id.LBt);
                lx_company_linearLayout_one1.setOnClickListener(tipView -> {
                    // Each unit button converts the current text by dividing by the old factor to
                    // get the base value, then multiplying by the new factor. Switching from unit
                    // 1 to the UK factor, for example, turns "2273" into about 0.49999, shown as
                    // "0.5000".
                    float total = 0f;
                    //L
                    ed_txt.setHint(getString(R.string.input_value_range_ml));
                    if (!ed_txt.getText().toString().trim().equals("")) {
                        total = Float.valueOf(ed_txt.getText().toString().trim()) / devicesize;
                    } else {
                        ed_txt.setHint(getString(R.string.input_value_range_ml));
                    }
                    devicesize = 1f;
                    if (!ed_txt.getText().toString().trim().equals("")) {
                        float formula = total * devicesize;
                        // Unit 1 shows no decimals. String.format follows the default locale,
                        // which may use a comma as the decimal mark, so commas are turned into
                        // dots for Float.valueOf to read later.
                        String f = String.format("%.0f", formula);

                        if (f.contains(",")) {
                            f = f.replaceAll(",", ".");
                        }
                        ed_txt.setText(f);
                    }
                    duration_button.setText(getString(R.string.vsize4));
                    tooltip.dismiss();
                });
                View lx_company_linearLayout_one2 = tooltip.findViewById(R.id.UKBt);
                lx_company_linearLayout_one2.setOnClickListener(tipView -> {
                    float total = 0f;
                    //UK
                    ed_txt.setHint(getString(R.string.input_value_range_yjl));
                    if (!ed_txt.getText().toString().trim().equals("")) {
                        total = Float.valueOf(ed_txt.getText().toString().trim()) / devicesize;
                    } else {
                        ed_txt.setHint(getString(R.string.input_value_range_yjl));
                    }
                    devicesize = 0.000219969f;
                    if (!ed_txt.getText().toString().trim().equals("")) {
                        float formula = total * devicesize;
                        // The UK and US factors are shown with four decimals, so small values are
                        // not rounded to zero.
                        String f = String.format("%.4f", formula);

                        if (f.contains(",")) {
                            f = f.replaceAll(",", ".");
                        }
                        ed_txt.setText(f);
                    }
                    duration_button.setText(getString(R.string.UK));
                    tooltip.dismiss();
                });
                View lx_company_linearLayout_one3 = tooltip.findViewById(R.id.USBt);
                lx_company_linearLayout_one3.setOnClickListener(tipView -> {
                    float total = 0f;
                    //US
                    ed_txt.setHint(getString(R.string.input_value_range_mjl));
                    if (!ed_txt.getText().toString().trim().equals("")) {
                        total = Float.valueOf(ed_txt.getText().toString().trim()) / devicesize;
                    } else {
                        ed_txt.setHint(getString(R.string.input_value_range_mjl));
                    }
                    // Same conversion as the other two buttons, using the US factor.
                    devicesize = 0.00026417920f;
                    if (!ed_txt.getText().toString().trim().equals("")) {
                        float formula = total * devicesize;
                        String f = String.format("%.4f", formula);

                        if (f.contains(",")) {
                            f = f.replaceAll(",", ".");
                        }
                        ed_txt.setText(f);
                    }
                    duration_button.setText(getString(R.string.US));
                    tooltip.dismiss();
                });
            });
            lad_flashAndCloud_Cancel.setOnClickListener(v -> {
                error_Popup.dismiss();
            });
        });
        error_Popup.showDialogWindow();

    }

    /**
     * PopWindow方法
     *
     * @param anchor
     * @param displayHeight
     * @param layoutRes
     */
    private void PopupDialog(View anchor, int displayHeight, int layoutRes) {
        // Builds and shows a modal tooltip anchored at anchor with layoutRes as its content. It is
        // stored in tooltip so callers can find its views right after this returns, and touches
        // inside it do not dismiss it.
        tooltip = new SimpleTooltip.Builder(this)
                .anchorView(anchor)
                .gravity(displayHeight)
                .dismissOnInsideTouch(false)
                .modal(true)
                .animationDuration(2000)
                .animationPadding(SimpleTooltipUtils.pxFromDp(50))
                .contentView(layoutRes)
                .build();

        tooltip.show();
    }

    /**
     * Maps positions 0 to 5 to the labels of the dosage calculator fields; any other position
     * gives an empty string.
     */
    public String getReString(int pos) {

        if (pos == 0) {
            return getResources().getString(R.string.parameter);
        } else if (pos == 1) {
            return getResources().getString(R.string.product);
        } else if (pos == 2) {
            return getResources().getString(R.string.ctt_of_stm);
        } else if (pos == 3) {
            return getResources().getString(R.string.measured_value);
        } else if (pos == 4) {
            return getResources().getString(R.string.targetted_value);
        } else if (pos == 5) {

            return getResources().getString(R.string.dosage_in_ml);
        }
        return "";
    }

    /**
     * Only the camera request uses REQUEST_CODE here. A grant opens the scan list, while a denial
     * or an empty result shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                goScanActivity();
            } else {
                ToastUtils.showToast(this, getString(R.string.nopower), Toast.LENGTH_SHORT);

            }
        }
    }

    /**
     * Opens the product list, whose bar-code result is handled under REQUEST_SCAN_CODE.
     */
    private void goScanActivity() {
        Intent intent = new Intent(this, ProductListActivity.class);
        startActivityForResult(intent, REQUEST_SCAN_CODE);
    }

    /**
     * Edits the tapped entry: the popup gets 2 and the row position together with the device's
     * manual list. The list it returns is sent and stored without being re-sorted.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AddTime_Popup addTime_popup = new AddTime_Popup(this, 2, position, BaseUntil.aqariumClass.getAqariumManual(), new AddTime_Popup.onAddTimeListener() {
            @Override
            public void addTime(ArrayList<AqariumManualClass> manualClasList) {
                ManualListData = manualClasList;
                SendAquariumXorByte.sendWorkingParametersCmd(BaseUntil.aqariumClass.getAddress(), ManualListData);
                updateManualListData();
            }

            @Override
            public void cancel() {

            }
        });
        addTime_popup.showPopupWindow();
    }

    /**
     * Opens the delete or switch-off popup for the row, and the returned list is sorted, sent and
     * stored. Returning true consumes the long press, so no item click follows.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        DeleteAndOff_Popup deleteAndOff_popup = new DeleteAndOff_Popup(this, position, ManualListData, new DeleteAndOff_Popup.OnDeleteAndOffListener() {
            @Override
            public void onDeleteAndOff(ArrayList<AqariumManualClass> manualClasList) {
                ManualListData = manualClasList;
                ManualListData = ComparatorUtlis.Comparator(ManualListData);
                SendAquariumXorByte.sendWorkingParametersCmd(BaseUntil.aqariumClass.getAddress(), ManualListData);
                updateManualListData();
            }
        });
        deleteAndOff_popup.showPopupWindow();
        return true;
    }

    /**
     * 切换为手动模式并刷新手动列表
     */
    private void updateManualListData() {
        // Every path that sends a new manual list calls this afterwards, so the stored list and
        // the device object match what was sent.
        BaseUntil.aqariumClass.setOperationMode(0);
        BaseUntil.aqariumClass.setAqariumManual(ManualListData);
        ManualAdapter.setAc(BaseUntil.aqariumClass);
        ManualAdapter.setManualDataList(ManualListData);
        ManualAdapter.notifyDataSetChanged();
    }

    /**
     * Calendar results replace the device's day items. A scan result opens the auto-mode editor
     * with the bar code and the current device object. A saved auto page replaces
     * BaseUntil.aqariumClass, refreshes the potion labels and the adapter, and re-applies the
     * radio state, which may send a command.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CODE) {
            if (resultCode == LxAqCalendarActivity.RESULT_CODE && data != null) {
                Bundle bundle = data.getExtras();
                BaseUntil.aqariumClass.setItem((ArrayList<Item>) bundle.getSerializable("Items"));
            }
        } else if (requestCode == REQUEST_SCAN_CODE) {
            if (resultCode == ProductListActivity.RESULT_SCAN_CODE && data != null) {
                String bar_code = data.getStringExtra("bar_code");
                Intent autoIntent = new Intent(this, LxAqAutoModeEditActivity.class);
                LogUtils.i("--------------REQUEST_SCAN_CODE---------------->" + bar_code);
                autoIntent.putExtra("bar_code", bar_code);
                autoIntent.putExtra("ScanItme", BaseUntil.aqariumClass);
                startActivityForResult(autoIntent, REQUEST_AUTO_PAGE_CODE);
            }
        } else if (requestCode == REQUEST_AUTO_PAGE_CODE && resultCode == REQUEST_AUTO_PAGE_CODE) {//条形码保存成功
            // The auto page must return REQUEST_AUTO_PAGE_CODE as its result code; any other
            // result leaves the device object unchanged.
            BaseUntil.aqariumClass = (AqariumClass) data.getSerializableExtra("AUTOITEM");
            LogUtils.i("---------------ManualAdapter.notifyDataSetChanged()--------------->" + BaseUntil.aqariumClass.toString());
            NetworkToMedicineInfo(BaseUntil.aqariumClass.getBarCode());
            ManualAdapter.setAc(BaseUntil.aqariumClass);
            ManualAdapter.notifyDataSetChanged();
            setRadioBTSelect();
        }

    }

    /**
     * Marks this screen as current in BaseUntil and registers it with the shared network receiver,
     * so noNetwork can close it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i("onResume----------------------------->hithUIMenu");
        isResume = true;
        BaseUntil.CURRENT_ACTIVITY = "LxAQMainActivity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;
        BaseUntil.reciver.setmListener(this);
    }

    /**
     * Back behaves like the home button, returning the device object under "ACItems" with
     * LISTRESULT_CODE.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("ACItems", BaseUntil.aqariumClass);

        setResult(LISTRESULT_CODE, intent);
        finish();
    }

    /**
     * Stops the clock timer and drops the timeout handler, so its delayed message cannot fire
     * after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ClockUtlis.sotpTimer();

        if (connectHandler != null) {
            connectHandler.removeCallbacksAndMessages(null);
            connectHandler = null;
        }

    }

    /**
     * The read timeout is cancelled while paused, so a read sent before pausing can no longer
     * close the screen. The next startProgressDialog call posts a new timeout.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.i("onPause----------------------------->hithUIMenu");
        isResume = false;
        if (connectHandler != null) {
            connectHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Shows a connection-failed popup. Its OK button drops the timeout handler and starts
     * ZetlightMainActivity.
     */
    private void toZetligthMainActivityDialog() {
        Error_Popup toZetligthMainActivityPopup = new Error_Popup(this, R.layout.aq_error_dialog);
        toZetligthMainActivityPopup.setmShowListener(new BaseDialogWindow.onShowDialogListener() {
            @Override
            public void onShow(View view) {
                TextView content = (TextView) view.findViewById(R.id.Aq_error_content);
                content.setText(R.string.connection_failed);
                view.findViewById(R.id.aq_error_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        if (connectHandler != null) {
                            connectHandler.removeCallbacksAndMessages(null);
                            connectHandler = null;
                        }
                        Intent intent = new Intent(getApplicationContext(), ZetlightMainActivity.class);
                        startActivity(intent);


                    }
                });

            }
        });
        toZetligthMainActivityPopup.showDialogWindow();
    }

    /**
     * Opens the pump dialog for renaming and setting the total. btPos is stored first so the 0x18
     * and 0x19 reply cases know which pump the rename targets. The sure button sends a total, a
     * rename, or a total whose 0x18 reply then sends the rename.
     */
    public void showDialog(String name, int pos) {
        btPos = pos;

        exitdialog = new BaseDialog.Builder(this, R.layout.laxqmain_ddb_exit_dialog, true, new BaseDialog.Builder.OnShowDialogListener() {
            @Override
            public void onShowDialog(View contentView) {
                ImageView devicesizeiv = (ImageView) contentView.findViewById(R.id.devicesizeiv);
                TextView laxq_tips = (TextView) contentView.findViewById(R.id.laxq_tips);
                EditText laxq_NameEditText = (EditText) contentView.findViewById(R.id.laxq_NameEditText);
                EditText laxq_total_water_txt = (EditText) contentView.findViewById(R.id.laxq_total_water_txt);
                Button lxaq_cancel = (Button) contentView.findViewById(R.id.lxaq_cancel);
                Button lxaq_sure = (Button) contentView.findViewById(R.id.lxaq_sure);
                RadioButton laxq_sheng = (RadioButton) contentView.findViewById(R.id.laxq_sheng);
                RadioButton laxq_yingjialun = (RadioButton) contentView.findViewById(R.id.laxq_yingjialun);
                RadioButton laxq_meijialun = (RadioButton) contentView.findViewById(R.id.laxq_meijialun);
                laxq_tips.setText(name);
                laxq_NameEditText.setText(name);
                laxq_NameEditText.setSelection(name.length());
                laxq_NameEditText.addTextChangedListener(new TextWatcher() {
                    // onTextChanged records where the latest edit started and how many characters
                    // it inserted, so afterTextChanged can remove exactly that insertion.
                    int editStart = 0;
                    int editCount = 0;
                    int delStart = 0;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        editStart = start;
                        editCount = count;
                        delStart = before;
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        try {

                            // The limit counts UTF-8 bytes, not characters. With seven one-byte
                            // characters present, typing a three-byte character makes ten bytes,
                            // so the just-inserted character is deleted; that deletion runs the
                            // watcher again, which then finds eight bytes or fewer and stops.
                            String etString = editable + "";
                            if (etString.equals("")) {
                                return;
                            }
                            int editable_length = editable.length();
                            //名称超过8个字节时撤销本次输入
                            if (etString.getBytes("UTF-8").length > 8) {
                                editable.delete(editStart, editStart + editCount);
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    }
                });
                // Each unit radio converts the total field the same way as the unit buttons in
                // lxAquariumDialog, but with mDialogDevicesize, the rename dialog's own factor. It
                // then slides devicesizeiv under the chosen radio over 500 ms.
                laxq_sheng.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            float total = 0f;
                            //L
                            String totalText_txt = laxq_total_water_txt.getText().toString().trim();
                            if (totalText_txt.length() == 0 && totalText_txt.equals("")) {
                                totalText_txt = "";
                            }

                            laxq_total_water_txt.setHint(getString(R.string.input_value_range_ml));
                            if (!totalText_txt.equals("")) {
                                total = Float.valueOf(totalText_txt) / mDialogDevicesize;
                            } else {
                                laxq_total_water_txt.setHint(getString(R.string.input_value_range_ml));
                            }
                            mDialogDevicesize = 1f;

                            // The animation runs from 5 dp left of the indicator's current x to
                            // the radio's x.
                            ObjectAnimator right = ObjectAnimator.ofFloat(devicesizeiv, "translationX", devicesizeiv.getX() - DporXp.Dp2Px(LxAQMainActivity.this, 5f), laxq_sheng.getX());
                            right.setDuration(500);
                            right.start();

                            if (!totalText_txt.equals("")) {
                                float formula = total * mDialogDevicesize;
                                String f = String.format("%.0f", formula);
                                if (f.contains(",")) {
                                    f = f.replaceAll(",", ".");
                                }
                                laxq_total_water_txt.setText(f);
                            }


                        }
                    }
                });

                // UK radio: the same steps with its factor, showing four decimals where the litre
                // radio shows none.
                laxq_yingjialun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            float total = 0f;
                            //UK
                            String totalText_txt = laxq_total_water_txt.getText().toString().trim();
                            if (totalText_txt.length() == 0 && totalText_txt.equals("")) {
                                totalText_txt = "";
                            }

                            laxq_total_water_txt.setHint(getString(R.string.input_value_range_yjl));
                            if (!totalText_txt.equals("")) {
                                total = Float.valueOf(totalText_txt) / mDialogDevicesize;
                            } else {
                                laxq_total_water_txt.setHint(getString(R.string.input_value_range_yjl));
                            }
                            mDialogDevicesize = 0.000219969f;

                            ObjectAnimator right = ObjectAnimator.ofFloat(devicesizeiv, "translationX", devicesizeiv.getX() - DporXp.Dp2Px(LxAQMainActivity.this, 5f), laxq_yingjialun.getX());
                            right.setDuration(500);
                            right.start();

                            if (!totalText_txt.equals("")) {
                                float formula = total * mDialogDevicesize;
                                String f = String.format("%.4f", formula);
                                if (f.contains(",")) {
                                    f = f.replaceAll(",", ".");
                                }
                                laxq_total_water_txt.setText(f);
                            }


                        }
                    }
                });
                // US radio: the same steps as the other two, with its own factor.
                laxq_meijialun.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        float total = 0f;
                        //US
                        String totalText_txt = laxq_total_water_txt.getText().toString().trim();
                        if (totalText_txt.length() == 0 && totalText_txt.equals("")) {
                            totalText_txt = "";
                        }

                        laxq_total_water_txt.setHint(getString(R.string.input_value_range_mjl));
                        if (!totalText_txt.equals("")) {
                            total = Float.valueOf(totalText_txt) / mDialogDevicesize;
                        } else {
                            laxq_total_water_txt.setHint(getString(R.string.input_value_range_mjl));
                        }
                        mDialogDevicesize = 0.00026417920f;

                        ObjectAnimator right = ObjectAnimator.ofFloat(devicesizeiv, "translationX", devicesizeiv.getX() - DporXp.Dp2Px(LxAQMainActivity.this, 5f), laxq_meijialun.getX());
                        right.setDuration(500);
                        right.start();

                        if (!totalText_txt.equals("")) {
                            float formula = total * mDialogDevicesize;
                            String f = String.format("%.4f", formula);
                            if (f.contains(",")) {
                                f = f.replaceAll(",", ".");
                            }
                            laxq_total_water_txt.setText(f);
                        }


                    }
                });

                lxaq_cancel.setOnClickListener(v -> {
                    exitdialog.dismiss();
                });
                // Three outcomes: an unchanged name sends only the total; a changed name with a
                // total sends the total and leaves the rename to the 0x18 reply; a changed name
                // without a total sends the rename now.
                lxaq_sure.setOnClickListener(v -> {
                    //筛选两种情况
                    if (name.equals(laxq_NameEditText.getText().toString().trim())) {
                        /**
                         * 名称没有改变，只发送修改总量的命令
                         */


                        String total_String = laxq_total_water_txt.getText().toString().trim();

                        if (!total_String.equals("")) {
                            float temp = Float.valueOf(total_String) / mDialogDevicesize;
                            //四舍五入取整
                            int total = (int) Math.rint(Float.valueOf(temp));

                            // Rounded base value: "2500" in unit 1 gives 2500. Totals of 10000 or
                            // more are refused, with a toast for the two other factors and without
                            // one in unit 1, and the dialog stays open.
                            if (total >= 10000) {
                                if (mDialogDevicesize == 0.000219969f) {
                                    ToastUtils.showToastLong(getApplicationContext(), getResources().getString(R.string.input_value_range_max) + getString(R.string.input_value_range_yjl));
                                } else if (mDialogDevicesize == 0.00026417920f) {
                                    ToastUtils.showToastLong(getApplicationContext(), getResources().getString(R.string.input_value_range_max) + getString(R.string.input_value_range_mjl));
                                }
                                return;
                            }
                            // updatename gets the unchanged name. The 0x18 reply then either
                            // resets the gauge to 100, when the part of the facility name before
                            // "_" equals it, or sends it as a rename.
                            updatename = laxq_NameEditText.getText().toString().trim();
                            LxAQMainActivity.this.total = total;
                            // 0 is passed as the last argument here, where the percentage dialog
                            // passes 5.
                            SendAquariumXorByte.sendAddTotalPotionCmd(BaseUntil.aqariumClass.getAddress(), "" + total, 0);
                        }


                    } else {
                        updatename = laxq_NameEditText.getText().toString().trim();
                        String total_String = laxq_total_water_txt.getText().toString().trim();
                        //如果不等于空的话就是修改总量和修改名字，但是不执行add修改命名的命令，在修改总量的add命令回复下在去执行修改命名命令
                        if (!total_String.equals("")) {
                            float temp = Float.valueOf(total_String) / mDialogDevicesize;
                            //四舍五入取整
                            int total = (int) Math.rint(Float.valueOf(temp));

                            if (total >= 10000) {
                                if (mDialogDevicesize == 0.000219969f) {
                                    ToastUtils.showToastLong(getApplicationContext(), getResources().getString(R.string.input_value_range_max) + getString(R.string.input_value_range_yjl));
                                } else if (mDialogDevicesize == 0.00026417920f) {
                                    ToastUtils.showToastLong(getApplicationContext(), getResources().getString(R.string.input_value_range_max) + getString(R.string.input_value_range_mjl));
                                }
                                return;
                            }
                            updatename = laxq_NameEditText.getText().toString().trim();
                            LxAQMainActivity.this.total = total;
                            SendAquariumXorByte.sendAddTotalPotionCmd(BaseUntil.aqariumClass.getAddress(), "" + total, 0);
                        } else {
                            //没有修改总量只有名字的时候发送修改名字的指令
                            if (updatename.equals("")) {
                                // An emptied name field with no total sends nothing.
                                return;
                            }
                            try {
                                byte[] name = updatename.getBytes("UTF8");
                                LogUtils.i(TAG + "json----------------->" + updatename);
                                SendAquariumXorByte.sendModifyName(name, BaseUntil.aqariumClass.getAddress(), btPos);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Reached only when no check returned early, so a refused total keeps the
                    // dialog open.
                    exitdialog.dismiss();
                });
            }
        }).create();
        // Outside taps do not close the dialog; the back key cancels it through the listener
        // below.
        exitdialog.setCanceledOnTouchOutside(false);
        exitdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                exitdialog.dismiss();
            }
        });
        exitdialog.show();
    }

    /**
     * Reused while it exists and set to null by stopProgressDialog, so the next start creates a
     * new one.
     */
    private CustomProgressDialog progress;

    /**
     * 打开进度条
     */
    private void startProgressDialog() {
        // Every call restarts the 10-second timeout, so the timer always covers the latest
        // request. The back key on the dialog closes it and finishes the screen.
        if (connectHandler != null) {
            connectHandler.removeCallbacksAndMessages(null);
        }
        connectHandler.sendEmptyMessageDelayed(1, 10 * 1000);
        try {
            if (progress == null) {
                progress = CustomProgressDialog.createDialog(this, R.layout.customprogress_text_dialog);
                progress.setCancelable(true);
                progress.setCanceledOnTouchOutside(false);
                progress.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            stopProgressDialog();
                            finish();
                        }
                        // Returning false lets the dialog handle the key as well.
                        return false;
                    }
                });
                progress.setMessage(getResources().getString(R.string.please_wait));
            }
            progress.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no dialog exists. It is called from the timeout, from the read and
     * monthly-days replies, and from the dialog's back key.
     */
    private void stopProgressDialog() {
        if (progress != null) {
            progress.dismiss();
            progress = null;

        }
    }

    /**
     * 没有网络的回调
     */
    @Override
    public void noNetwork() {
        // The screen closes as soon as the shared receiver reports that there is no network.
        finish();
    }

    @Override
    public void haveNetwork(int type, String extraBooleanType) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.i("onRestart----------------------------->hithUIMenu");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i("onStop----------------------------->onStop");
    }

    /**
     * Queries the LeanCloud class "Product" for rows whose YB_barCode equals barCode. For the
     * first row found, it shows YB_expert and YB_name in the auto-mode labels; an empty result or
     * an error leaves the labels as they were.
     */
    private void NetworkToMedicineInfo(String barCode) {
        LCQuery<LCObject> query = new LCQuery<>("Product");
        query.whereEqualTo("YB_barCode", barCode);

        query.findInBackground().subscribe(new Observer<List<LCObject>>() {
            public void onSubscribe(Disposable disposable) {
            }

            public void onNext(List<LCObject> todos) {
                if (todos != null && !todos.isEmpty()) {
                    LCObject productObject = todos.get(0);
                    String manufactorName = productObject.getString("YB_expert");
                    String potionName = productObject.getString("YB_name");
                    mAUTOPotionManufactorName.setText(manufactorName);
                    mAUTOPotionName.setText(potionName);

                }
            }

            public void onError(Throwable throwable) {

            }

            public void onComplete() {
            }
        });
    }
}
