package com.dradador.led;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import com.dradador.R;
import com.dradador.led.LEDQRCode.SyncActivity;
import com.dradador.led.adapter.LEDMainAdapter;
import com.dradador.led.entiny.LEDChannelValues;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.entiny.LEDTimeChannelValues;
import com.dradador.led.tool.QrDataUlits;
import com.dradador.led.tool.SendLEDAndAlgaeXorByte;
import com.dradador.led.view.Pupop.Demo_Popup;
import com.dradador.led.view.Pupop.Matching_piar_Popup;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseDialog;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.LedView.CanvasView;
import com.dradador.view.Popup.Error_Popup;
import com.dradador.view.simpleTooltip.SimpleTooltip;
import com.dradador.view.titlePopup.ActionItem;
import com.dradador.view.titlePopup.TitlePopup;
import java.util.List;

public class LEDMainActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, NetworkToolsBroadCastReciver.MonitoringNetwork, sendTimerUtils.RequestTimeout , LEDMainAdapter.LEDSeekBarListener {

    private int timeFirst;
    private boolean Switching_WiFi;

    private boolean isShowSleep;             //是否显示
    private boolean isEditor;
    private boolean isFinish;

    private boolean isSwitch;


    private boolean isCloud;
    private boolean isFlash;
    private boolean isMoonlight;


    private BaseDialog exitdialog;

    /**
     * These are static, so they outlive the activity. Each QR result and each 0x11 reply
     * overwrites them.
     */
    public static String QRCodeData;
    public static byte[] QRData;
    public static byte[] newResult;
    public static String LEDAPPOINTTYPE="";

    /**
     * 当前的页面下标
     */
    private int PagePos;

    private boolean syncTag;

    private int WhichDevice;
    private int[] timesrange;
    private int[] temprangeNew;

    private String day,hour,minute,year,month;

    /**
     * 数据实体
     */
    private List<LEDTimeChannelValues> ledList;

    /**
     * 主页面的顶部标题选项
     */
    private TitlePopup titlePopup;
    private Demo_Popup demo_Popup;

    private Matching_piar_Popup matching_Popup;

    private TextView CloudText,SwitchText,FlashText,TimeRangeText;
    private ImageView CloudBt,SwitchBt,FlashBt,ledlock,isShowStateIMG;

    private CanvasView led_canvasview;
    private RelativeLayout CurrentTimeLayout;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1){
            if( resultCode == 1) {
                if( data == null ) return ;
                LEDTarget item = (LEDTarget) data.getSerializableExtra("Item");
                // Only the four switch states are copied into the shared LEDTarget.
                // setOpthionImage then redraws the option icons from them.
                BaseUntil.LEDTarget.setAutoCloudSwitchStatus(item.getAutoCloudSwitchStatus());
                BaseUntil.LEDTarget.setPhaseModeSwitchStatus(item.getPhaseModeSwitchStatus());
                BaseUntil.LEDTarget.setFeedingModeSwitchStatus(item.getFeedingModeSwitchStatus());
                BaseUntil.LEDTarget.setMoonLightSwitchStatus(item.getMoonLightSwitchStatus());
                setOpthionImage();
            }
        } else if( requestCode == 5 ){
            if( resultCode == 5 ){
                if (data == null) return;
                final String result = data.getStringExtra("rawResult");
                // The expected length is twice TIME_SLOT*4 + 20 + SEEKBAR_PROGRESS*TIME_SLOT + 4.
                // For example, TIME_SLOT 5 and SEEKBAR_PROGRESS 6 give 40 + 40 + 60 + 8 = 148
                // characters. Any other length shows the model dialog, and SyncActivity is not
                // started.
                int QR_CODE_Length =BaseUntil.TIME_SLOT*4*2 + 40 + (BaseUntil.SEEKBAR_PROGRESS)*BaseUntil.TIME_SLOT*2 +8;
                if( result.length() != QR_CODE_Length ){
                    LogUtils.i("-------------REQUEST_QECODE_CODE---------------------------->length=" + QR_CODE_Length);
                    isModelDiolog();
                    return ;
                }
                Intent intent = new Intent(this, SyncActivity.class);
                intent.putExtra("rawResult", result);
                // Request 5 always passes QR_CODE 0. Request 2 forwards the caller's value, which
                // also defaults to 0. Both results come back as request 3.
                intent.putExtra("QR_CODE", 0);
                startActivityForResult(intent, 3);
            }
        }else if( requestCode == 6 ){
            if( resultCode == 1 ){
                if( data == null ) return ;
                String result = data.getStringExtra("rawResult");
                result = QrDataUlits.parseQrData(result);
                newResult= BCDDecode.HexString2Bytes(result);
                QRData=QrDataUlits.DisposeData(newResult);
                QRCodeData=QrDataUlits.QRCodeChange(QRData);
                // The time-slot block is TIME_SLOT*4 + SEEKBAR_PROGRESS*TIME_SLOT bytes, starting
                // at offset 20 of QRData. With the numbers above that is 20 + 30 = 50 bytes,
                // ending at byte 70.
                int len= BaseUntil.TIME_SLOT*4 + (BaseUntil.SEEKBAR_PROGRESS)* BaseUntil.TIME_SLOT;  //时间段协议的长度
                byte[] times=new byte[len];
                // No length check runs on this path. If QRData holds fewer than 20 + len bytes,
                // arraycopy throws IndexOutOfBoundsException.
                System.arraycopy(QRData,20,times,0,len);
                initTimes(times);
            }
        }
        // This opens a second if-chain, separate from the one above. Each request code still
        // matches only one branch.
        if( requestCode == 2 ){
            if( resultCode == 2 ){
                if( data == null ) return ;
                String result = data.getStringExtra("rawResult");
                int QR_CODE_Length =BaseUntil.TIME_SLOT*4*2 + 40 + (BaseUntil.SEEKBAR_PROGRESS)*BaseUntil.TIME_SLOT*2 +8;
                if( result.length() != QR_CODE_Length ){
                    LogUtils.i("-------------REQUEST_QECODE_CODE---------------------------->length=" + QR_CODE_Length);
                    isModelDiolog();
                    return ;
                }
                Intent intent = new Intent(this, SyncActivity.class);
                intent.putExtra("rawResult",result);
                LogUtils.i("-------------REQUEST_QECODE_CODE---------------------------->" + result.length());
                intent.putExtra("QR_CODE", data.getIntExtra("QR_CODE", 0));
                startActivityForResult(intent, 3);
            }
        }else if( requestCode == 3 ){
            if( resultCode == 3 ){
                if( data == null ) return ;
               newResult=  data.getByteArrayExtra("rawResult");
               QRData=QrDataUlits.DisposeData(newResult);
               QRCodeData=QrDataUlits.QRCodeChange(QRData);
                // This uses the same offset-20 layout as request 6. The bytes arrive already
                // decoded from SyncActivity.
                int len= BaseUntil.TIME_SLOT*4 + (BaseUntil.SEEKBAR_PROGRESS)* BaseUntil.TIME_SLOT;
                byte[] times=new byte[len];
                System.arraycopy(QRData,20,times,0,len);
                initTimes(times);
                ToastUtils.showToast(this,getResources().getString(R.string.Synchronized_success),Toast.LENGTH_LONG);
            }
        }else if( requestCode == 4 ){
            if( resultCode == 4 ){
                changeA200Type_Main();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The tooltip is closed on every back press, whichever branch follows.
        if( tooltip != null && tooltip.isShowing() ){
            tooltip.dismiss();
        }
        // Backing out of edit mode while synced does not close the page at once. It sends the
        // start command and a 0x98 timer. The 0x98 case of functionCmd then clears the edit flags
        // and finishes.
        if( syncTag ) {
            LogUtils.i("---------onKeyDown-----A");
            if( isEditor ){
                LogUtils.i("---------onKeyDown-----C");
                sendStartCmd();
                StartTimer(0x98);
            }else{
                LogUtils.i("---------onKeyDown-----D");
                finish();
            }
        }else{
            finish();
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.i("----SendXorByte---------------onRestart------>");
    }

    @Override
    protected void onResume() {
        super.onResume();
                // Registering in onResume makes this activity the network and timer listener again
                // every time it returns to the foreground.
                BaseUntil.reciver.setmListener(this);
                sendTimerUtils.setmListener(this);
                LogUtils.i("--------SendXorByte------------------>onResume");
                isMoonlight = false;
                init_Timer();
                // While the pairing popup is open, CURRENT_ACTIVITY names the popup and no read
                // command is sent. Otherwise the device data is read again.
                if( matching_Popup!=null&&matching_Popup.isShowing()){
                    BaseUntil.CURRENT_ACTIVITY="Matching_piar_Popup";
                }else{
                    BaseUntil.CURRENT_ACTIVITY="LEDMainActivity";
                    BaseUntil.CURRENT_ACTIVITY_ACTUAL=this;
                    SendLEDAndAlgaeXorByte.sendReadLEDDataCmd(BaseUntil.LEDTarget.getAddress(),WhichDevice);
                }
    }


    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i("--------SendXorByte------------------>onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LEDTarget lives in BaseUntil and outlives this activity, so its update flag is cleared
        // here.
        BaseUntil.LEDTarget.setIsUpdate(false);
        stopTime();
    }

    /**
     * 实现网络监听的接口回调
     */
    @Override
    public void haveNetwork(int type, String name) {
        // A null or empty network name only skips the toast. The read command is still sent.
        if( name != null && !name.equals("") ){
            ToastUtils.showToast(this, getResources().getString(R.string.Connection_successful) + name, Toast.LENGTH_LONG);
        }
        SendLEDAndAlgaeXorByte.sendReadLEDDataCmd(BaseUntil.LEDTarget.getAddress(),WhichDevice);
    }

    /**
     * 监听到没有网络，直接退出页面
     */
    @Override
    public void noNetwork() {
        Switching_WiFi = false;
        finish();
    }
    public void isModelDiolog() {
        Error_Popup ep=new Error_Popup(this, R.layout.aq_error_dialog);
        ep.setmShowListener((v)->{
            TextView title_tv=v.findViewById(R.id.title);
            TextView Aq_error_content=v.findViewById(R.id.Aq_error_content);
            title_tv.setTextSize(20);
            title_tv.setTextColor(Color.RED);
            title_tv.setText(R.string.feeder_Notice);
            Aq_error_content.setText(R.string.title_Model);
            v.findViewById(R.id.aq_error_ok).setOnClickListener((view)->{
                ep.dismiss();
            });
        });
        ep.showDialogWindow();
    }


    /**
     * 调用画图的方法
     */
    private void initDraw() {
        // Nothing is drawn until login_led is set or while the canvas is missing.
        if( BaseUntil.login_led ){
            if( led_canvasview == null ) return ;
            LogUtils.i("----------------->>ledList=" + ledList.size());
            led_canvasview.setData(ledList, 100, 20, BaseUntil.TIME_SLOT, BaseUntil.SEEKBAR_PROGRESS, PagePos);
            led_canvasview.invalidate();
        }
    }

    @Override
    public void StartSeekBar(LEDChannelValues v) {
        setSeekBarProgress(v);
    }

    @Override
    public void UpdateSeekBarDate(LEDChannelValues v) {
        LogUtils.i("-----------UpdateSeekBarDate---------------->"+v.toString());
        // This throws if the first slot or its channel list is empty.
        LogUtils.i("-----------UpdateSeekBarDate---------------->"+((LEDChannelValues) ledList.get(0).getList().get(0)).getSeekBerProgress());
    }

    @Override
    public void onProgressChanged(boolean SeekBarTAG) {
        // Only a true tag marks the current page unsaved. The 0x1c reply clears the mark.
        if( SeekBarTAG ) {
            ChangeSaveStatus(PagePos, true);
            LogUtils.i("------------标记用户数据--------------->"+ledList.toString());
        }
    }
    private SimpleTooltip tooltip;

    @Override
    public void onTextListener(View view, SeekBar seekbar, TextView seekbarText, LEDChannelValues data) {
        PopupDialog(view,Gravity.TOP,seekbar,data,seekbarText);
    }

    /**
     * Shows the time error dialog.
     */
    private void TipsDialog() {
        // Any earlier dialog is closed first, so only one is ever shown.
        if( this.exitdialog!= null ){
            this.exitdialog.dismiss();
            this.exitdialog=null;
        }
        this.exitdialog= new BaseDialog.Builder(this, R.layout.login_dialog, true, (v)->{
                    Button sure = v.findViewById(R.id.sure);
                    TextView tips = v.findViewById(R.id.tips);
                    TextView message = v.findViewById(R.id.message);
                    tips.setText(getResources().getString(R.string.ERROR));
                    message.setText(getResources().getString(R.string.led_time_er));
                    sure.setOnClickListener((View vv)->{
                        this.exitdialog.dismiss();
                    });
                }).create();
        Window mWindow = this.exitdialog.getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setAttributes(mParams);
        // The dialog cannot be cancelled by touch or back. The sure button is the only way to
        // close it.
        this.exitdialog.setCanceledOnTouchOutside(false);
        this.exitdialog.setCancelable(false);
        this.exitdialog.show();
    }


    /**
     * 设置数据实体
     */
    private void setLedList() {
        LogUtils.i("-------------------------setLedList-数据装---->");
        LogUtils.i("-------------------------setLedList-数据装---->");
        LogUtils.i("-------------------------setLedList-数据装---->");
        // Each slot takes its index as type and its range string. Every channel in the slot is
        // given the same values.
        for (int i = 0; i < ledList.size(); i++) {
            LEDTimeChannelValues bean = ledList.get(i);
            bean.setTimeType(i+"");
            bean.setTimeValues(getTimeRangeString(i));
            for (int j = 0; j < ledList.get(i).getList().size(); j++) {
                LEDChannelValues bin = (LEDChannelValues) ledList.get(i).getList().get(j);
                bin.setTimeValues(getTimeRangeString(i));
                // For the two type codes listed here, every channel from the third on is forced to
                // progress 0. Earlier channels keep their values.
                if( (BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE)==1020401L||BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE)==1021901L) && (j >= 2) ) {
                    bin.setSeekBerProgress(0);
                    bin.setTimeType(i + "");
                    // Channel labels come from ToolUtli.Letter by index, so a slot with more
                    // channels than letters throws.
                    bin.setChannel(ToolUtli.Letter[j]);
                    bin.setChannelColor(getLedTypeA200(j));
                }else{
                    bin.setTimeType(i + "");
                    bin.setChannel(ToolUtli.Letter[j]);
                    bin.setChannelColor(getLedTypeA200(j));
                }
            }
        }
        initDraw();
    }

    /**
     * Handles the command replies from the device.
     */
    private void functionCmd(int msg) {
        // Only the low byte selects the reply. Codes with no case are ignored.
        switch (msg & 0xff) {
            case 0x03: //同步灯时间的回复
                try{
                    // The pending year, month, day, hour and minute fields are committed only
                    // after the device replies. Seconds are reset to "0".
                    BaseUntil.LEDTarget.setSyncTag(false);
                    ToastUtils.showToastLong(this, getResources().getString(R.string.Set_success));
                    BaseUntil.LEDTarget.setYear(year);
                    BaseUntil.LEDTarget.setMonth(month);
                    BaseUntil.LEDTarget.setSun(day);
                    BaseUntil.LEDTarget.setHour(hour);
                    BaseUntil.LEDTarget.setMinute(minute);
                    BaseUntil.LEDTarget.setSec("0");
                    setCurrentTime();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 0x11: //设置时间段的回复
                try {
                    Log.e("LEDMainActivity", "接收到设置时间段的回复------>例如(7:00-8:30)");
                    // Only the first six entries are copied, and negatives become 0. Both arrays
                    // must hold at least six values. If either is shorter, the exception is caught
                    // after some entries are already written, and LEDTarget is left unchanged.
                    for (int i = 0; i < 6; i++) {
                        this.timesrange[i] = this.temprangeNew[i] < 0 ? 0 : this.temprangeNew[i];
                    }
                    BaseUntil.LEDTarget.setTimesrange(this.timesrange);
                    BaseUntil.LEDTarget.setTimeState(true);
                    TimeRangeText.setText(getTimeRangeString(PagePos));
                    // The QR string is rebuilt so that a later export carries the time ranges the
                    // device confirmed.
                    QRCodeData= QrDataUlits.ChangeQrTime(timeFirst,timesrange,QRData);
                    // The white colour is applied only in edit mode. Outside it, the current
                    // colour stays.
                    if (isEditor ) {
                        TimeRangeText.setTextColor(Color.WHITE);
                    }
                    setLedList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 0x1c: //保存参数
                try {
                    Log.e("LEDMainActivity", "接收到保存五个时间段亮度的回复");
                    // The device confirmed the save, so the current page is no longer marked as
                    // changed.
                    ChangeSaveStatus(PagePos, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 0x1F: //状态返回 OFF
                try {
                    CurrentTimeLayout.setVisibility(View.VISIBLE);
                    Log.e("LEDMainActivity", "接收到关闭命令的回复");
                    ToastUtils.showToast(this,getResources().getString(R.string.Equipment_has_been_shut_down),Toast.LENGTH_LONG);
                    isFlash = false;
                    FlashBt.setImageResource(R.drawable.flashfalse);
                    FlashText.setTextColor(Color.GRAY);
                    isShowStateIMG.setVisibility(View.GONE);
                    LogUtils.i("----OFF图标------------------->" + " 0x1f");
                    isCloud = false;
                    CloudBt.setImageResource(R.drawable.cloudfalse);
                    CloudText.setTextColor(Color.GRAY);
                    // isSwitch true means the device is off, so the switch now offers ON.
                    isSwitch = true;
                    SwitchBt.setImageResource(R.drawable.switchdown);
                    SwitchText.setText(R.string.ON);
                    SwitchText.setTextColor(Color.WHITE);
                    ledlock.setImageResource(R.drawable.lockfalse);
                    isEditor = false;
                    LogUtils.i("------ABCDEFGHJK----------------------列表被改变---->");
                    int SLEEP_SITE = 0;
                    // SLEEP_SITE is 1 when the sleep entry is hidden, which moves the later items
                    // up one place.
                    if( !isShowSleep )  SLEEP_SITE = 1;
                    int TITLE_SITE = 1;
                    if( (BCDDecode.mJZZH(LEDAPPOINTTYPE)>=1010101L&&BCDDecode.mJZZH(LEDAPPOINTTYPE)<=1019999L) ){
                        titlePopup.cleanAction(5);
                        titlePopup.addAction(new ActionItem(this, R.string.LED_Options, R.drawable.led_dengju_hui, android.R.color.darker_gray), 5);
                        TITLE_SITE=0;
                    }else {
                        titlePopup.cleanAction(4-SLEEP_SITE);
                        titlePopup.addAction(new ActionItem(this, R.string.led_Luminance_value_Recommend, R.drawable.led_recommend_hui, android.R.color.darker_gray), 4-SLEEP_SITE);
                    }
                    titlePopup.cleanAction(1-TITLE_SITE);
                    titlePopup.addAction(new ActionItem(this, R.string.DEMO, R.drawable.demofalse, android.R.color.darker_gray), 1-TITLE_SITE);
                    // SLEEP_SITE and TITLE_SITE shift popup indexes when an item is absent. A
                    // device outside the 1010101..1019999 range with sleep shown gives recommend
                    // at 4, DEMO at 0 and Options at 3. A device in the range with sleep hidden
                    // gives LED options at 5, DEMO at 1 and Options at 3.
                    titlePopup.cleanAction(4-TITLE_SITE-SLEEP_SITE);
                    titlePopup.addAction(new ActionItem(this, R.string.Options, R.drawable.optionfalse, android.R.color.darker_gray),4-TITLE_SITE-SLEEP_SITE);
                    // Controls are disabled while the device is off.
                    setEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 0x1E://start命令
                try {
                    Log.e("LEDMainActivity", "接收到Start命令的回复");
                    // The demo popup may still be open when start returns. CURRENT_ACTIVITY is
                    // reset so that later replies are routed here.
                    if (demo_Popup!=null&&demo_Popup.isShowing()) {
                        demo_Popup.dismiss();
                        BaseUntil.CURRENT_ACTIVITY="LEDMainActivity";
                    }
                    CurrentTimeLayout.setVisibility(View.VISIBLE);
                    isFlash = false;
                    FlashBt.setImageResource(R.drawable.flash);
                    FlashText.setTextColor(Color.WHITE);
                    isShowStateIMG.setVisibility(View.GONE);
                    LogUtils.i("----OFF图标------------------->" + " 0x1e: //start命令");
                    isCloud = false;
                    CloudBt.setImageResource(R.drawable.cloud);
                    CloudText.setTextColor(Color.WHITE);
                    isSwitch = false;
                    SwitchBt.setImageResource(R.drawable.switchtrue);
                    SwitchText.setText(R.string.OFF);
                    SwitchText.setTextColor(Color.parseColor("#e8a94f"));
                    int SLEEP_SITE = 0;
                    if( !isShowSleep )  SLEEP_SITE = 1;
                    LogUtils.i("------ABCDEFGHJK----------------------列表被改变---->");
                    // TITLE_SITE starts at the opposite value from the 0x1F case, but each branch
                    // ends with the same indexes there. The white icons therefore replace exactly
                    // the grey ones.
                    int TITLE_SITE = 0;
                    if( (BCDDecode.mJZZH(LEDAPPOINTTYPE)>=1010101L&&BCDDecode.mJZZH(LEDAPPOINTTYPE)<=1019999L) ){
                        titlePopup.cleanAction(5);
                        titlePopup.addAction(new ActionItem(this, R.string.LED_Options, R.drawable.led_dengju, android.R.color.white), 5);
                    }else {
                        titlePopup.cleanAction(4-SLEEP_SITE);
                        titlePopup.addAction(new ActionItem(this, R.string.led_Luminance_value_Recommend, R.drawable.led_recommend_white, android.R.color.white), 4-SLEEP_SITE);
                        TITLE_SITE=1;
                    }
                    titlePopup.cleanAction(1-TITLE_SITE);
                    titlePopup.addAction(new ActionItem(this, R.string.DEMO, R.drawable.demo, android.R.color.white), 1-TITLE_SITE);
                    titlePopup.cleanAction(4-TITLE_SITE-SLEEP_SITE);
                    titlePopup.addAction(new ActionItem(this, R.string.Options, R.drawable.option, android.R.color.white),4-TITLE_SITE-SLEEP_SITE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 0x98:
                /**
                 * 结束和退出判断逻辑
                 */
                ledlock.setImageResource(R.drawable.locktrue);
                // Unlike the other cases, this one has no try block. It ends edit mode and closes
                // the page.
                isEditor = false;
                isFinish = false;
                BaseUntil.LEDTarget.setIsUpdate(false);
                finish();
                break;
        }
    }
}
