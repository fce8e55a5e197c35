package com.dradador.led;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import com.dradador.R;
import com.dradador.WifiActivity;
import com.dradador.entiny.Search_Device_Modle;
import com.dradador.led.adapter.LEDMainAdapter;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.entiny.LEDTimeChannelValues;
import com.dradador.led.tool.QrDataUlits;
import com.dradador.led.tool.SendLEDAndAlgaeXorByte;
import com.dradador.led.view.Pupop.Demo_Popup;
import com.dradador.led.view.Pupop.FlashAndCloud_popup;
import com.dradador.led.view.Pupop.Matching_piar_Popup;
import com.dradador.led.view.Pupop.SetSleep_Pupop;
import com.dradador.led.view.Pupop.TimeSlot_Popup;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.LedView.CanvasView;
import com.dradador.view.Popup.DateTime_Popup;
import com.dradador.view.Popup.Reset_dialog;
import com.dradador.view.titlePopup.TitlePopup;
import com.dradador.wave.SendCode;
import java.util.List;

/**
 * LED FiveLIght灯 操作界面
 */
public  class LEDMainActivity extends AppCompatActivity  implements View.OnClickListener,ViewPager.OnPageChangeListener,NetworkToolsBroadCastReciver.MonitoringNetwork, sendTimerUtils.RequestTimeout, LEDMainAdapter.LEDSeekBarListener {
    private String year;
    private String month;
    private String day;
    private String hour;
    private String minute;
    private  TitlePopup titlePopup;
    private ImageView ledlock;
    public static  String QRCodeData;
    private  ImageView duskImage,dawnImage,dayImage,nightImage,sunImage;
    private RelativeLayout FlashBtLayout,CloudBtLayout,SwitchBtLayout,SaveBtLayout;
    private  ImageView clockImage;
    private  int PagePos;
    private int[] timesrange;
    public  String ip;
    private ImageView isShowStartOFF;
    private TextView TimeRangeText;
    private CanvasView led_canvasview;
    private  boolean  isMoonlight;
    private RelativeLayout indexLayout;
    private  RelativeLayout CurrentTimeLayout;
    private LinearLayout optionImageLinear;
    private  int DormancyStartTime,DormancyEndTime;
    public  static String LEDAPPOINTTYPE="";
    private int timeFirst;
    private boolean isSeelp;
    private   boolean isCNOrUS;
    private  int isSeelpCmd;
    private boolean  isEditor;
    public static Handler ledMainHandler;
    private boolean  isFinish;
    private boolean  isSwitch;
    private boolean  isCloud;
    private boolean  isFlash;
    private boolean  isLedLock;
    private  boolean  isVideo;
    private boolean  syncTag;
    private  int  WhichDevice;
    private Demo_Popup demo_Popup;
    private Matching_piar_Popup matching_Popup;
    private List<LEDTimeChannelValues> ledList;
    private  Boolean[] needsaveing;
    private  Runnable  TimeRun,VideoRun;


    private Button mTestLightA,mTestLightB,mTestLightC,mTestLightD,mTestLightE,mTestLightF,mTestLightG,mTestLightRG,mTestLightClear;

    @Override
    public void onClick(View v) {
        LogUtils.i("-------输出：处理接收到的消息------------->" + BaseUntil.LEDTarget.isIsUpdate());
        switch (v.getId()) {
            case R.id.LEDMainHoem :
                // Leaving while a sync is active and editing is on does not close at once. The
                // start command goes out first and timer 152 is armed; isFinish marks that this
                // exit is pending.
                if (syncTag && isEditor) {
                    sendStartCmd();
                    isFinish = true;
                    StartTimer(152);
                }else {
                    // The shared target's update flag is cleared before closing. Almost every
                    // action here returns early while that flag is false.
                    BaseUntil.LEDTarget.setIsUpdate(false);
                    finish();
                }
                break;
            case R.id.LED_QR_CodeImage :
                // The scanner needs fresh device data and QR data; without QR data only a toast is
                // shown.
                if(!BaseUntil.LEDTarget.isIsUpdate()) return;
                if (QRCodeData != null) {
                    // Runtime camera permission exists only from API 23, so older versions go
                    // straight to the scanner. The request uses code 1.
                    if (Build.VERSION.SDK_INT > 22) {
                        int v1 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                        if (v1 != PackageManager.PERMISSION_GRANTED) { //  判断是否有相机权限
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                        } else {
                            goScanActivity();
                        }
                    } else {
                        goScanActivity();
                    }
                } else {
                    ToastUtils.showToastLong(LEDMainActivity.this, getResources().getString(R.string.No_access_to_data));
                }
                break;
            case R.id.LEDmenuImage :  // 整个菜单
                if(!BaseUntil.LEDTarget.isIsUpdate()) return;
                titlePopup.show(v);
                // The listener is replaced every time the menu opens. Items are matched by their
                // displayed text against string resources, so a title must equal its resource
                // exactly.
                titlePopup.setItemOnClickListener((view, position) -> {
                    String titleString = ((TextView) view.getChildAt(position)).getText().toString();
                    if (titleString.equals(getString(R.string.Matching))) {
                        //    配对
                        try {
                            if(BaseUntil.LEDTarget.isIsUpdate()){
                                long code=BCDDecode.mJZZH(LEDAPPOINTTYPE);
                                // The pairing check decodes LEDAPPOINTTYPE, while the LED options
                                // check decodes the product code. Both accept only
                                // 1010101–1019999. A failing decode is caught and only printed.
                                if (code>=1010101&&code<=1019999) {
                                    matching_Popup = new Matching_piar_Popup(LEDMainActivity.this, false, 0);
                                    matching_Popup.showDialogWindow();
                                    ledlock.setImageResource(R.drawable.locktrue);
                                    isEditor = false;
                                    setEnabled(false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else if (titleString.equals(getString(R.string.DEMO))) {
                        if (isSwitch) {
                            ToastUtils.showToast(LEDMainActivity.this, getResources().getString(R.string.Equipment_has_been_turned_off_please_boot), Toast.LENGTH_LONG);
                            return;
                        }
                        try {
                            if (BaseUntil.LEDTarget.isIsUpdate()) {
                                demo_Popup = new Demo_Popup(LEDMainActivity.this,  ledList,  timeFirst,   timesrange,WhichDevice,
                                        ()-> {
                                         sendStartCmd();
                                         BaseUntil.CURRENT_ACTIVITY="LEDMainActivity";
                                          demo_Popup.dismiss();
                                          ledlock.setImageResource(R.drawable.locktrue);
                                          isEditor = false;
                                          setEnabled(false); });
                                demo_Popup.showDialogWindow();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (titleString.equals(getString(R.string.Sleep_time))) {
                        try {
                            if(BaseUntil.LEDTarget.isIsUpdate()){
                                // The sleep popup always uses slot 4 (the night page) for its
                                // start time and range, whatever page is shown. timesrange must
                                // hold at least five entries.
                                int StartTime=getStartTime(4);
                                int EndTimeRang=timesrange[4];
                                // Masking with 0xFF logs the low byte as 0–255, so a stored -1
                                // prints as 255.
                                Log.e("LEDMainActivity","------------"+(BaseUntil.LEDTarget.getDormancyStartHour()& 0xFF));
                                Log.e("LEDMainActivity","------------"+(BaseUntil.LEDTarget.getDormancyStartMinute()& 0xFF));
                                Log.e("LEDMainActivity","------------"+(BaseUntil.LEDTarget.getDormancyEndHour()& 0xFF));
                                Log.e("LEDMainActivity","------------"+(BaseUntil.LEDTarget.getDormancyEndMinute()& 0xFF));
                                SetSleep_Pupop sleep_pupop = new SetSleep_Pupop(LEDMainActivity.this, BaseUntil.LEDTarget.isIsWhetherSleep(),
                                        BaseUntil.LEDTarget.getDormancyStartHour(), BaseUntil.LEDTarget.getDormancyStartMinute(), BaseUntil.LEDTarget.getDormancyEndHour(), BaseUntil.LEDTarget.getDormancyEndMinute(), timeFirst,StartTime,EndTimeRang,(start_time, end_time, isSeelp) -> {
                                    DormancyStartTime = start_time;
                                    DormancyEndTime = end_time;
                                    // The lambda parameter shadows the field of the same name, so
                                    // the field is set through this.
                                    this.isSeelp = isSeelp;
                                    SendLEDAndAlgaeXorByte.sendDormancyData(start_time, end_time, isSeelp, ip, WhichDevice);
                                });
                                sleep_pupop.showDialogWindow();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (titleString.equals(getString(R.string.WIFI_Settings))) {
                        try {
                            // The state is compared as an unsigned byte. WiFi setup opens only
                            // when it is 0; any other value shows the already-added message.
                            if ((BaseUntil.LEDTarget.getFacilityWifiState()& 0xFF)==0) {   //没有连接到路由器的状态下
                                if(BaseUntil.LEDTarget.isIsUpdate()){
                                    Intent intent = new Intent(LEDMainActivity.this, WifiActivity.class);
                                    intent.putExtra("address", BaseUntil.LEDTarget.getAddress());
                                    intent.putExtra(BaseUntil.HomeToActivity, 0);
                                    startActivity(intent);
                                }
                            } else {
                                ToastUtils.showToast(LEDMainActivity.this, getResources().getString(R.string.Have_been_added_to_the_router), Toast.LENGTH_LONG);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (titleString.equals(getString(R.string.Options))) {
                        if (isSwitch) {
                            ToastUtils.showToast(LEDMainActivity.this, getResources().getString(R.string.Equipment_has_been_turned_off_please_boot), Toast.LENGTH_LONG);
                            return;
                        }
                        try {
                            if(BaseUntil.LEDTarget.isIsUpdate()){
                                //选项
                                isMoonlight = true;
                                Intent intent = new Intent(LEDMainActivity.this, LEDOptionActivity.class);
                                intent.putExtra("Item", BaseUntil.LEDTarget);
                                intent.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                                startActivityForResult(intent, 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (titleString.equals(getString(R.string.led_Luminance_value_Recommend))) {
                        // 推荐光量
                        if (isSwitch) {
                            ToastUtils.showToast(LEDMainActivity.this, getResources().getString(R.string.Equipment_has_been_turned_off_please_boot), Toast.LENGTH_LONG);
                            return;
                        }
                        if(BaseUntil.LEDTarget.isIsUpdate()){
                            String code="";
                            // Codes of seven characters or fewer get one leading "0" so they
                            // compare against the eight-digit literals below, e.g. "1029901"
                            // becomes "01029901". Only one zero is ever added.
                            if (BaseUntil.LEDTarget.getChanpingCode().length()<=7){
                                 code="0"+BaseUntil.LEDTarget.getChanpingCode();
                            }else {
                                 code=BaseUntil.LEDTarget.getChanpingCode();
                            }
                            // Because && binds tighter than ||, the isCNOrUS check covers only
                            // "01020802", while "01021501" matches in either region. "01020402"
                            // matches only when isCNOrUS is false and the target is not
                            // isLightAndSea. Codes in this list open LEDCF800Activity (request 6);
                            // any other code opens RecommendListActivity (request 5).
                            if (code.equals("01029901") || code.equals("01029902") || code.equals("01024607") || code.equals("01024601") || code.equals("01024603")
                                    ||code.equals("01020801") ||code.equals("01020811")|| (!isCNOrUS && code.equals("01020802")||code.equals("01021501"))
                                    ||code.equals("01020202")||code.equals("01021701")
                                    ||code.equals("01021203")||code.equals("01021204")|| (!isCNOrUS && code.equals("01020402") && !BaseUntil.LEDTarget.isLightAndSea())) {
                                Intent intent = new Intent(LEDMainActivity.this, LEDCF800Activity.class);
                                intent.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                                // The extra key is spelled "Itme" here and "Item" for the options
                                // screen, so each receiving screen must read its own spelling.
                                intent.putExtra("Itme",BaseUntil.LEDTarget);
                                intent.putExtra("Activity","LEDMainActivity");
                                startActivityForResult(intent, 6);
                            } else {
                                Intent intent = new Intent(LEDMainActivity.this, RecommendListActivity.class);
                                intent.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                                // This screen receives the code as the device reports it, not the
                                // zero-padded form used for the comparison above.
                                intent.putExtra("code", BaseUntil.LEDTarget.getChanpingCode());
                                startActivityForResult(intent, 5);
                            }
                        }
                    } else if (titleString.equals(getString(R.string.Default_Settings))) {
                        //        恢复默认设置
                        try {
                            if(BaseUntil.LEDTarget.isIsUpdate()){
                                new Reset_dialog(
                                        LEDMainActivity.this,
                                        R.string.Reset_settings,
                                        R.string.Are_you_sure_you_want_to_reset_the_reset, new Reset_dialog.OnResetListener() {
                                    @Override
                                    public void onOK() {
                                        SendLEDAndAlgaeXorByte.sendResetCmd(ip, WhichDevice);
                                        ToastUtils.showToast(LEDMainActivity.this, getResources().getString(R.string.Is_reset_please_later), Toast.LENGTH_LONG);
                                    }
                                    @Override
                                    public void oncancel() {
                                    }
                                }).showDialogWindow();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (titleString.equals(getString(R.string.LED_Options))) {
                        if (isSwitch) {
                            ToastUtils.showToast(LEDMainActivity.this, getResources().getString(R.string.Equipment_has_been_turned_off_please_boot), Toast.LENGTH_LONG);
                            return;
                        }
                        long code=BCDDecode.mJZZH(BaseUntil.LEDTarget.getChanpingCode());
                        if (code>=1010101&&code<=1019999){
                            Intent intent=new Intent(LEDMainActivity.this, LEDA200Activity.class);
                            // The name ID is "LEDA200_" followed by the facility ID taken from the
                            // facility name.
                            intent.putExtra("nameID","LEDA200_"+ ToolUtli.getFacilityID(BaseUntil.LEDTarget.getFacilityName()));
                            startActivityForResult(intent,4);
                        }
                    }
                });
                break;
            case R.id.FlashBtLayout   :
                if(!BaseUntil.LEDTarget.isIsUpdate()) return;
                if (isSwitch) {
                    ToastUtils.showToast(LEDMainActivity.this, getResources().getString(R.string.Equipment_has_been_turned_off_please_boot), Toast.LENGTH_LONG);
                    return;
                }
                // When flash is off, the popup configures it. When flash is on, the tap sends it
                // disabled with zero parameters.
                if (isFlash == false) {
                    new FlashAndCloud_popup(LEDMainActivity.this, "flash",WhichDevice).showDialogWindow();
                } else {
                    LogUtils.i("----------FlashBtLayout----------------->"+ip);
                    SendLEDAndAlgaeXorByte.sendlightning(false, 0, 0, ip,WhichDevice);
                }
                break;
            case R.id.CloudBtLayout   :
                if(!BaseUntil.LEDTarget.isIsUpdate()) return;
                if (isSwitch) {
                    ToastUtils.showToast(LEDMainActivity.this, getResources().getString(R.string.Equipment_has_been_turned_off_please_boot), Toast.LENGTH_LONG);
                    return;
                }
                // The cloud toggle mirrors the flash toggle: the popup when off, a disabling
                // command when on.
                if (isCloud == false) {
                    new FlashAndCloud_popup(LEDMainActivity.this, "cloud",WhichDevice).showDialogWindow();
                } else {
                    SendLEDAndAlgaeXorByte.sendcloud(false, 0, 0, ip,WhichDevice);
                }
                break;
            case R.id.TimeRangeText :
                try {
                    LogUtils.i("----------R.id.TimeRangeText------调整时间---------------------》PagePos："+PagePos);
                    // PagePos indexes timesrange directly and runs 0–4, as set by the five page
                    // images below.
                    int StartTime=getStartTime(PagePos);
                    int EndTimeRang=timesrange[PagePos];
                    TimeSlot_Popup timeSlot_popup = new TimeSlot_Popup(LEDMainActivity.this, BaseUntil.LEDTarget.getSoftwareVersions(), ToolUtli.getLEDType(BaseUntil.LEDTarget.getChanpingCode()), timeFirst, PagePos, StartTime,EndTimeRang,(hour_min, position) -> {
                        //  返回 时间调整
                        reflashTimeRange(position,hour_min);
                    });
                    timeSlot_popup.showDialogWindow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.SaveBtLayout  :
                try {
                    // needsaveing holds Boolean objects, so a null entry throws on unboxing; the
                    // catch below swallows it and nothing is sent. A save goes out only in edit
                    // mode and only for the page shown.
                    if (isEditor && needsaveing[PagePos]) {
                        LogUtils.i("-------------保存进度条按钮------------------->"+ledList.size());
                        SendLEDAndAlgaeXorByte.sendSaveFivelightLED(PagePos, ledList, ip);
                        StartTimer(28);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.SwitchBtLayout  :
                try {
                    // isSwitch true means the device is off. Turning off requires fresh device
                    // data; turning on does not, and it also locks editing.
                    if (!isSwitch) {
                        if(BaseUntil.LEDTarget.isIsUpdate()){
                            SendLEDAndAlgaeXorByte.sendOff(ip,WhichDevice);            // 执行关灯操作
                            // Each command arms StartTimer with its own code (3, 28, 30, 31, 152),
                            // so the timeout callback can tell which request is outstanding.
                            StartTimer(31);
                        }else {
                            ToastUtils.showToast(this, getResources().getString(R.string.No_access_to_data), Toast.LENGTH_LONG);
                        }
                    } else {
                        sendStartCmd();         // 执行开灯操作
                        StartTimer(30);
                        ledlock.setImageResource(R.drawable.locktrue);
                        isEditor = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.led_canvasview  :
                LogUtils.i("------------------------------->isFastClick=");
                // The current-time layout appears only when isFastClick allows it, and TimeRun
                // follows three seconds later.
                if (isFastClick()) {
                    LogUtils.i("------------------------------->isFastClick=");
                    CurrentTimeLayout.setVisibility(View.VISIBLE);
                    ledMainHandler.postDelayed(TimeRun, 3000);
                }
                break;
            case R.id.clockImage :
                if(!BaseUntil.LEDTarget.isIsUpdate()) return;
                // The validation screen opens only for products that pass the validation check,
                // and only in debug builds.
                if (!BaseMethods.isValidateLightingProduct(LEDAPPOINTTYPE)) return;
                if (!ToolUtli.isApkInDebug(LEDMainActivity.this)) return;
                Intent intent = new Intent(LEDMainActivity.this, ValidateLightingActivity.class);
                intent.putExtra("PagePos", PagePos);
                intent.putExtra("code", BaseUntil.LEDTarget.getChanpingCode());
                intent.putExtra("ip", BaseUntil.LEDTarget.getAddress());
                startActivity(intent);
                break;
            case R.id.mTestLightA :
                // Single-channel tests use level 10; the ALL test uses 100.
                ToolUtli.SettingLighting("A", PagePos, 10, ledList, new ToolUtli.LEDlisenter() {
                    @Override
                    public void getLEDList(List<LEDTimeChannelValues> ledList) {
                        TestChannel(ledList,"A");
                    }
                });
                break;
            case R.id.mTestLightB :
                ToolUtli.SettingLighting("B", PagePos, 10, ledList, new ToolUtli.LEDlisenter() {
                    @Override
                    public void getLEDList(List<LEDTimeChannelValues> ledList) {
                        TestChannel(ledList,"B");
                    }
                });
                break;
            case R.id.mTestLightC :
                ToolUtli.SettingLighting("C", PagePos, 10, ledList, new ToolUtli.LEDlisenter() {
                    @Override
                    public void getLEDList(List<LEDTimeChannelValues> ledList) {
                        TestChannel(ledList,"C");
                    }
                });
                break;
            case R.id.mTestLightD :
                ToolUtli.SettingLighting("D", PagePos, 10, ledList, new ToolUtli.LEDlisenter() {
                    @Override
                    public void getLEDList(List<LEDTimeChannelValues> ledList) {
                        TestChannel(ledList,"D");
                    }
                });
                break;
            case R.id.mTestLightE :
                // The E, F and G tests do nothing unless SEEKBAR_PROGRESS is at least 7.
                if (BaseUntil.SEEKBAR_PROGRESS<7){
                    return;
                }
                ToolUtli.SettingLighting("E", PagePos, 10, ledList, new ToolUtli.LEDlisenter() {
                    @Override
                    public void getLEDList(List<LEDTimeChannelValues> ledList) {
                        TestChannel(ledList,"E");
                    }
                });
                break;
            case R.id.mTestLightF :
                if (BaseUntil.SEEKBAR_PROGRESS<7){
                    return;
                }
                ToolUtli.SettingLighting("F", PagePos, 10, ledList, new ToolUtli.LEDlisenter() {
                    @Override
                    public void getLEDList(List<LEDTimeChannelValues> ledList) {
                        TestChannel(ledList,"F");
                    }
                });
                break;
            case R.id.mTestLightG :
                if (BaseUntil.SEEKBAR_PROGRESS<7){
                    return;
                }
                ToolUtli.SettingLighting("G", PagePos, 10, ledList, new ToolUtli.LEDlisenter() {
                    @Override
                    public void getLEDList(List<LEDTimeChannelValues> ledList) {
                        TestChannel(ledList,"G");
                    }
                });

                break;
            case R.id.mTestLightRG :
                ToolUtli.SettingLighting("RG", PagePos, 10, ledList, new ToolUtli.LEDlisenter() {
                    @Override
                    public void getLEDList(List<LEDTimeChannelValues> ledList) {
                        TestChannel(ledList,"RG");
                    }
                });
                break;
            case R.id.mTestLightALL :
                ToolUtli.SettingLighting("ALL", PagePos, 100, ledList, new ToolUtli.LEDlisenter() {
                    @Override
                    public void getLEDList(List<LEDTimeChannelValues> ledList) {
                        // The list returned by the callback replaces the activity's list and the
                        // page is refreshed before the fixed data is sent. Which data block is
                        // sent depends on SEEKBAR_PROGRESS being below 7.
                        LEDMainActivity.this.ledList=ledList;
                        setCurrentItem();
                        String data = BaseUntil.SEEKBAR_PROGRESS < 7 ? QrDataUlits.parseQrData("FKEFFEEMEJEHEIFEABACBHABAAAAAAAAAAAAAAAAAIDFAJDAAJDABBAABBAABCAABCAABGDABGDAAIDEKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKAAAAAAAB")
                                : QrDataUlits.parseQrData("FKEFFEEMEJEHEIFEABACEGABAAAAAAAAAAAAAAAAAIDAAJDAAJDABBDABBDABFDABFDABHDABHDAAICJKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKAAAAAAAB");
                        // This call passes 0 as the last argument, where the other commands pass
                        // WhichDevice.
                        SendLEDAndAlgaeXorByte.sendSyncDataH(BCDDecode.HexString2Bytes(data), ip, 0);
                    }
                });

                break;
            case  R.id.Ledlock:
                LogUtils.i("---------------R.id.Ledlock---------->点击编辑按钮");
                // Without isLedLock, the edit toggle is refused before any other check.
                if (!isLedLock){
                    ToastUtils.showToastShort(getApplicationContext(),getString(R.string.No_access_to_data));
                    LogUtils.i("---------------R.id.Ledlock---------->点击编辑按钮"+!isLedLock);
                    return;
                }
                LogUtils.i("---------------R.id.Ledlock---------->点击编辑按钮----->isWiFi:"+isSwitch);
                LogUtils.i("---------------R.id.Ledlock---------->点击编辑按钮----->isWiFi:"+isEditor);
                try {
                    if(BaseUntil.LEDTarget.isIsUpdate()){
                        // The lock toggles edit mode. While editing, a tap restores normal running
                        // and locks. While idle and switched on, a tap enters edit mode and
                        // previews the current page. While switched off, only a toast is shown.
                        if (isSwitch || isEditor) {
                            LogUtils.i("---------------R.id.Ledlock---------->点击状态2");
                            if (isSwitch) {
                                ToastUtils.showToast(this, getResources().getString(R.string.Equipment_has_been_shut_down), Toast.LENGTH_LONG);
                            } else {
                                // The pending TimeRun is dropped so it cannot fire after edit mode
                                // has been left.
                                ledMainHandler.removeCallbacks(TimeRun);
                                if (BaseUntil.login_led) led_canvasview.setVisibility(View.GONE);
                                optionImageLinear.setVisibility(View.VISIBLE);
                                CurrentTimeLayout.setVisibility(View.VISIBLE);
                                if (isVideo) {
                                    indexLayout.setVisibility(View.GONE);
                                } else {
                                    indexLayout.setVisibility(View.VISIBLE);
                                }
                                sendStartCmd();
                                ledlock.setImageResource(R.drawable.locktrue);
                                isEditor = false;
                                setEnabled(false);
                            }
                        } else {
                            LogUtils.i("---------------R.id.Ledlock---------->点击状态1");
                            if (BaseUntil.login_led) {
                                // In edit mode with login_led set, the canvas replaces the index
                                // layout and TimeRun runs three seconds later.
                                ledMainHandler.postDelayed(TimeRun, 3000);
                                led_canvasview.setVisibility(View.VISIBLE);
                                indexLayout.setVisibility(View.GONE);
                                led_canvasview.setData(ledList, 100, 20, BaseUntil.TIME_SLOT, BaseUntil.SEEKBAR_PROGRESS, PagePos);
                            }
                            optionImageLinear.setVisibility(View.INVISIBLE);
                            isShowStartOFF.setVisibility(View.GONE);
                            // Entering edit mode sends the light preview with false and then shows
                            // the flash and cloud state.
                            sendLight(false);
                            setFlashAndCloudShow();
                            ledlock.setImageResource(R.drawable.lockdown);
                            isEditor = true;
                            setEnabled(true);
                            isSleep_Time(isSeelpCmd);
                        }
                        isSleep_Time(isSeelpCmd);
                    }else {
                        ToastUtils.showToast(this, getResources().getString(R.string.No_access_to_data), Toast.LENGTH_LONG);
                    }
                } catch (Exception e) {
                        e.printStackTrace();
                }
                break;
            case R.id.CurrentTimeLayout:
                 Search_Device_Modle search_device_modle=new Search_Device_Modle();
                 search_device_modle.setDevice_type(BaseUntil.LEDTarget.getChanpingCode());
                 search_device_modle.setDevice_version(BaseUntil.LEDTarget.getSoftwareVersions());
                 // Sync state counts as on only when the work rate equals 1.
                 search_device_modle.setSyncTimeState(BaseUntil.LEDTarget.getFacilityWorkRate()==1?true:false);
                 LogUtils.i("-------DateTime_Popup-------------------->"+BaseUntil.LEDTarget.getFacilityWorkRate());
                LogUtils.i("-------DateTime_Popup-------------------->"+BaseUntil.LEDTarget.getFacilityWorkRate());
                boolean ledSyncShowTag = BaseMethods.getLedSyncShowTag(
                        search_device_modle);
                LogUtils.i("-------DateTime_Popup-------------------->"+ledSyncShowTag);

                DateTime_Popup Popup=new DateTime_Popup(this,ledSyncShowTag,BaseUntil.LEDTarget.isSyncTag(),new DateTime_Popup.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int y, int month, int d, int w, int h, String time) {
                        // The picked time is cut at its delimiters as year-month-day,hour:minute.
                        // The hour is the text between the last comma and the last colon, so the
                        // string must hold exactly that shape or substring throws.
                        year = time.substring(0, time.indexOf("-"));
                        LEDMainActivity.this.month = time.substring(time.indexOf("-")+1, time.lastIndexOf("-"));
                        day = time.substring(time.lastIndexOf("-")+1, time.lastIndexOf(","));
                        hour = time.substring(time.lastIndexOf(",")+1, time.lastIndexOf(":"));
                        minute = time.substring(time.lastIndexOf(":")+1, time.length());
                        //    发送时间同步到设备中
                        LogUtils.i("SendXorByte  准备发送命令时所用的");
                        // Only the last two digits of the year are sent, so a four-digit year fits
                        // in one byte. Byte.parseByte throws NumberFormatException for text
                        // outside -128..127. Seconds are always sent as zero.
                        SendLEDAndAlgaeXorByte.sendCurrentTimeAndDateCmd((byte) Byte.parseByte(year.substring(2, year.length())),
                                (byte) Byte.parseByte(LEDMainActivity.this.month), (byte) Byte.parseByte(day),
                                (byte) Byte.parseByte(hour), (byte) Byte.parseByte(minute),
                                (byte) Byte.parseByte("00"),ip,WhichDevice);
                        StartTimer(3);
                    }

                    @Override
                    public void onSyncTime() {
                        // Time sync is addressed by the device type taken from the product code.
                        new SendCode().sendSyncTime(search_device_modle.getDevice_type());
                    }
                });
                Popup.showDialogWindow();
                break;
            case  R.id.dawnImage:      //       凌晨光
                // The page images map dawn to 0, sun to 1, day to 2, dusk to 3 and night to 4. A
                // preview goes out only while editing with flash, cloud and off all inactive.
                PagePos=0;
                setImageChanged();
                if (!isFlash && !isCloud && !isSwitch) {
                    if (isEditor) {
                        sendLight(isEditor);
                    }
                }
                // VideoRun is posted on every page tap without removing earlier posts, so quick
                // taps queue several runs.
                ledMainHandler.postDelayed(VideoRun,3000);
                break;
            case  R.id.sunImage:      //       日光
                PagePos=1;
                setImageChanged();
                if (!isFlash && !isCloud && !isSwitch) {
                    if (isEditor) {
                        sendLight(isEditor);
                    }
                }
                ledMainHandler.postDelayed(VideoRun,3000);
                break;
            case R.id.dayImage:         //       白光
                PagePos=2;
                setImageChanged();
                if (!isFlash && !isCloud && !isSwitch) {
                    if (isEditor) {
                        sendLight(isEditor);
                    }
                }
                ledMainHandler.postDelayed(VideoRun,3000);
                break;
            case  R.id.duskImage:         //   彩光
                PagePos=3;
                setImageChanged();
                if (!isFlash && !isCloud && !isSwitch) {
                    if (isEditor) {
                        sendLight(isEditor);
                    }
                }
                ledMainHandler.postDelayed(VideoRun,3000);
                break;
            case R.id.nightImage:        // 夜光
                PagePos=4;
                setImageChanged();
                if (!isFlash && !isCloud && !isSwitch) {
                    if (isEditor) {
                        sendLight(isEditor);
                    }
                }
                ledMainHandler.postDelayed(VideoRun,3000);
                break;


        }
    }

}
