package com.dradador.led.viewpager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.dradador.R;
import com.dradador.WifiActivity;
import com.dradador.led.LEDA200Activity;
import com.dradador.led.LEDCF800Activity;
import com.dradador.led.LEDListActivity;
import com.dradador.led.LEDMainActivity;
import com.dradador.led.LEDMainNewDesignActivity;
import com.dradador.led.LEDMainTestActivity;
import com.dradador.led.LEDOptionActivity;
import com.dradador.led.RecommendListActivity;
import com.dradador.led.adapter.LEDMainAdapter;
import com.dradador.led.entiny.LEDChannelValues;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.entiny.LEDTimeChannelValues;
import com.dradador.led.tool.SendHttpOrUDPLEDXorByte;
import com.dradador.led.view.Pupop.Demo_Popup;
import com.dradador.led.view.Pupop.LEDUISwitchPopup;
import com.dradador.led.view.Pupop.Matching_piar_Popup;
import com.dradador.led.view.Pupop.SetSleep_Pupop;
import com.dradador.led.viewpager.fragment_adapter.FragmentPagerAdapter;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.X9PowerData;
import com.dradador.view.LedView.CanvasView;
import com.dradador.view.Popup.Reset_dialog;
import com.dradador.view.titlePopup.TitlePopup;
import java.util.List;
import java.util.Objects;

/**
 * Main LED screen. The host calls it through UpdateAble, choosing the action by string id; unknown
 * ids are ignored.
 */
public class LEDMainFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener, LEDMainAdapter.LEDSeekBarListener, FragmentPagerAdapter.UpdateAble {

    private RelativeLayout CurrentTimeLayout;
    private TextView mTestPower;
    private TitlePopup titlePopup;//popu title
    /**
     * The handler is static, so TimeRun posts and removals affect every instance.
     */
    public static Handler mMainOtherHandler;
    private SharedPreferences sp;
    private Matching_piar_Popup matching_Popup;
    public int TIME_SLOT;
    public int SEEKBAR_PROGRESS;
    private CanvasView led_canvasview;
    private final int[] timesrange;
    private Demo_Popup demo_Popup;
    private List<LEDTimeChannelValues> ledList;
    private final List<LEDChannelValues> data;

    private RelativeLayout indexLayout;
    private LinearLayout optionImageLinear;

    private int timeFirst;

    private int DormancyStartTime;//混灯休眠模式 开始时间

    private int DormancyEndTime;//休眠模式结束时间
    private static boolean isSeelp;//休眠模式 是否开启

    private int isSeelpCmd;//当前灯具发送过来的 休眠模式控制状态
    private LEDTarget mLEDTarget;
    public String ip;
    private ImageView led_connection;//led连接状态
    private ImageView ledlock;//锁图片

    private LinearLayout mTestLinear;
    private LEDMainTestActivity activity;

    @Override
    public void updateOnClick(View view, String amId) {
        // Nothing happens until the target has been updated from the fixture.
        if (amId.equals("titlePopup"))//popu title
        {
            if (!mLEDTarget.isIsUpdate()) {
                return;
            }
            // An open edit session is closed first; in edit mode onClickLock sends the start
            // command and locks the controls before the menu appears.
            if (isEditor) {
                onClickLock();
            }
            titlePopup.show(view);
            titlePopup.setItemOnClickListener((item, position) -> {
                // mLEDTarget 此Led目标
                TextView view1 = (TextView) item.getChildAt(position);
                String contentstr = view1.getText().toString();
                if (contentstr.equals(getString(R.string.Matching)))//配周围的灯
                {
                    try {
                        if (mLEDTarget.isIsUpdate()) {
                            // Pairing is offered only when the decoded type lies in
                            // 1010101..1019999. The LED Options branch uses the same range.
                            if (BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) >= 1010101 &&
                                    BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) <= 1019999) {
                                matching_Popup = new Matching_piar_Popup(getActivity(), false, 0, mLEDTarget.getAddress());
                                matching_Popup.showDialogWindow();
                                ledlock.setImageResource(R.drawable.locktrue);
                                isEditor = false;
                                setEnabled(false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (contentstr.equals(getString(R.string.DEMO)))//DEMO
                {
                    // isSwitch true means the fixture is off, so this action only shows a toast.
                    if (isSwitch) {
                        ToastUtils.showToast(getContext(), getResources().getString(R.string.Equipment_has_been_turned_off_please_boot), 1);
                        return;
                    }
                    try {
                        if (mLEDTarget.isIsUpdate()) {
                            demo_Popup = new Demo_Popup(getActivity(), ledList,
                                    timeFirst, timesrange, 0, mLEDTarget, () -> {
                                // When the demo ends, the start command is resent,
                                // CURRENT_ACTIVITY is reset to the actual activity's simple name,
                                // and editing is locked again.
                                sendStartCmd();
                                BaseUntil.CURRENT_ACTIVITY = BaseUntil.CURRENT_ACTIVITY_ACTUAL.getClass().getSimpleName();
                                demo_Popup.dismiss();
                                ledlock.setImageResource(R.drawable.locktrue);
                                isEditor = false;
                                setEnabled(false);
                            });
                            demo_Popup.showDialogWindow();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (contentstr.equals(getString(R.string.Sleep_time)))//休眠时间模式
                {
                    try {
                        if (mLEDTarget.isIsUpdate()) {
                            // Slot 4 is read from timesrange, so it needs at least five entries. A
                            // shorter array throws inside the try and the sleep popup is simply
                            // not shown.
                            int currentTime = getStartTime(4);
                            int mEndTime =
                                    timesrange[4];//得到结束时间
                            // Masking with 0xff logs each value as unsigned, 0 to 255.
                            Log.e("LEDMainFragment", "------------" + (mLEDTarget.getDormancyStartHour() & 0xff));
                            Log.e("LEDMainFragment", "------------" + (mLEDTarget.getDormancyStartMinute() & 0xff));
                            Log.e("LEDMainFragment", "------------" + (mLEDTarget.getDormancyEndHour() & 0xff));
                            Log.e("LEDMainFragment", "------------" + (mLEDTarget.getDormancyEndMinute() & 0xff));
                            SetSleep_Pupop pupop = new SetSleep_Pupop(getActivity(),
                                    mLEDTarget.isIsWhetherSleep(),
                                    mLEDTarget.getDormancyStartHour(),
                                    mLEDTarget.getDormancyStartMinute(),
                                    mLEDTarget.getDormancyEndHour(),
                                    mLEDTarget.getDormancyEndMinute(),
                                    timeFirst,
                                    currentTime,
                                    mEndTime, (firstSleepTime, endSleepTime, isOpen) -> {
                                // The chosen window and on/off state are kept here before being
                                // sent. isSeelp is static, so every instance of this fragment
                                // shares it.
                                DormancyStartTime = firstSleepTime;
                                DormancyEndTime = endSleepTime;
                                isSeelp = isOpen;
                                SendHttpOrUDPLEDXorByte.sendDormancyData(mLEDTarget.getmData(), firstSleepTime,
                                        endSleepTime, isOpen, ip);
                            });
                            pupop.showDialogWindow();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (contentstr.equals(getString(R.string.WIFI_Settings)))//添加wifi周围的路由器
                {
                    try {
                        // 0 means the fixture has not been added to a router; only then is
                        // WifiActivity opened.
                        if (((mLEDTarget.getFacilityWifiState() & 0xFF) == 0)) {//未添加
                            if (mLEDTarget.isIsUpdate()) {
                                Intent intent = new Intent(getContext(), WifiActivity.class);
                                intent.putExtra("address", mLEDTarget.getAddress());
                                intent.putExtra(BaseUntil.HomeToActivity, 0);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtils.showToast(getContext(), getResources().getString(R.string.Have_been_added_to_the_router), 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (contentstr.equals(getString(R.string.Options)))//LED期权
                {
                    if (isSwitch) {
                        ToastUtils.showToast(getContext(), getResources().getString(R.string.Equipment_has_been_turned_off_please_boot), 1);
                        return;
                    }
                    try {
                        if (mLEDTarget.isIsUpdate()) {
                            // isMoonlight is set before LEDOptionActivity starts with request code
                            // 1.
                            isMoonlight = true;
                            Intent intent = new Intent(getContext(), LEDOptionActivity.class);
                            intent.putExtra("Item", mLEDTarget);
                            intent.putExtra(BaseUntil.HomeToActivity, 0);
                            startActivityForResult(intent, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (contentstr.equals(getString(R.string.led_Luminance_value_Recommend)))//亮度推荐
                {
                    if (isSwitch) {
                        ToastUtils.showToast(getContext(), getResources().getString(R.string.Equipment_has_been_turned_off_please_boot), 1);
                        return;
                    }
                    if (mLEDTarget.isIsUpdate()) {
                        String chanpin_code;
                        // Only one leading zero is added. A 7-digit code such as 1029901 becomes
                        // 01029901, but a shorter code stays under 8 digits and matches none of
                        // the codes below.
                        if (mLEDTarget.getChanpingCode().length() <= 7) {
                            chanpin_code = "0" + mLEDTarget.getChanpingCode();
                        } else {
                            chanpin_code = mLEDTarget.getChanpingCode();
                        }
                        // The listed codes open LEDCF800Activity with request code 6. 01020802
                        // counts only when isCNOrUS is false, and 01020402 also needs
                        // isLightAndSea to be false. Every other code goes to
                        // RecommendListActivity with request code 5.
                        if (chanpin_code.equals("01029901") || chanpin_code.equals("01029902") ||
                                chanpin_code.equals("01029904") ||
                                chanpin_code.equals("01024607") ||
                                chanpin_code.equals("01024601") ||
                                chanpin_code.equals("01024603") ||
                                chanpin_code.equals("01020801") ||
                                chanpin_code.equals("01020811") ||
                                (!isCNOrUS && chanpin_code.equals("01020802")) ||
                                chanpin_code.equals("01021501") ||
                                chanpin_code.equals("01020202") ||
                                chanpin_code.equals("01021701") ||
                                chanpin_code.equals("01021203") ||
                                chanpin_code.equals("01021204") ||
                                chanpin_code.equals("01021001") ||
                                (!isCNOrUS && chanpin_code.equals("01020402") && !mLEDTarget.isLightAndSea()) ||
                                chanpin_code.equals("01023001") ||
                                chanpin_code.equals("01023002")) {
                            Intent intent = new Intent(getContext(), LEDCF800Activity.class);
                            intent.putExtra(BaseUntil.HomeToActivity, 0);
                            intent.putExtra("Itme", mLEDTarget);
                            intent.putExtra("Activity", "LEDMainFragment");
                            startActivityForResult(intent, 6);
                        } else {
                            Intent intent = new Intent(getContext(), RecommendListActivity.class);
                            intent.putExtra(BaseUntil.HomeToActivity, 0);
                            // This passes the unpadded product code, not chanpin_code.
                            intent.putExtra("code", mLEDTarget.getChanpingCode());
                            intent.putExtra("Itme", mLEDTarget);
                            startActivityForResult(intent, 5);
                        }
                    }
                } else if (contentstr.equals(getString(R.string.Default_Settings)))//恢复默认设置
                {
                    try {
                        if (mLEDTarget.isIsUpdate()) {
                            Reset_dialog dialog = new Reset_dialog(getActivity(),
                                    R.string.Reset_settings,
                                    R.string.Are_you_sure_you_want_to_reset_the_reset,
                                    new Reset_dialog.OnResetListener() {
                                        @Override
                                        public void onOK() {
                                            // After the reset command, the device signal is
                                            // blocked for 5000 ms. On Bluetooth,
                                            // disconnectAfterWrite makes the link drop once the
                                            // write completes. The host activity then finishes.
                                            SendHttpOrUDPLEDXorByte.sendResetCmd(mLEDTarget.getmData(), ip);
                                            ToastUtils.showToast(getContext(), getResources().getString(R.string.Is_reset_please_later), 1);
                                            LEDListActivity.resetDeviceBlockSignal(mLEDTarget, 5000L);
                                            if (ip.contains("Bluetooth") && BaseUntil.baseBluetoothBLEClient != null) {
                                                BaseUntil.baseBluetoothBLEClient.disconnectAfterWrite = true;
                                            }
                                            // onOK runs after the surrounding try has ended, so a
                                            // detached fragment throws here uncaught.
                                            Objects.requireNonNull(getActivity()).finish();
                                        }

                                        @Override
                                        public void oncancel() {

                                        }
                                    });
                            dialog.showDialogWindow();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (contentstr.equals(getString(R.string.LED_Options)))//LED选项
                {
                    if (isSwitch) {
                        ToastUtils.showToast(getContext(), getResources().getString(R.string.Equipment_has_been_turned_off_please_boot), 1);
                        return;
                    }
                    // Only codes in 1010101..1019999 open the A200 screen; any other code makes
                    // this entry do nothing.
                    long mCode = BCDDecode.mJZZH(mLEDTarget.getChanpingCode());
                    if (mCode >= 1010101 && mCode <= 1019999) {
                        // Led A200
                        Intent intent = new Intent(getContext(), LEDA200Activity.class);
                        intent.putExtra("nameID", "LEDA200_" + ToolUtli.getFacilityID(mLEDTarget.getFacilityName()));
                        // The target is passed as a Gson JSON string under "Itme", unlike the
                        // other branches, which put the object itself.
                        intent.putExtra("Itme", new Gson().toJson(mLEDTarget));
                        startActivityForResult(intent, 4);
                    }
                } else if (contentstr.equals(getString(R.string.led_ui_switch_title_old_to_new))) {
                    // This local sp shadows the field and reads the "LED_Functions" preferences
                    // file.
                    SharedPreferences sp = getContext().getSharedPreferences("LED_Functions", Context.MODE_PRIVATE);
                    LEDUISwitchPopup mPopup = new LEDUISwitchPopup(getActivity(), new LEDUISwitchPopup.onActionListener() {
                        @Override
                        public void confirm(boolean isCheck) {
                            Intent newIntent = new Intent(getContext(), LEDMainNewDesignActivity.class);
                            newIntent.putExtra(BaseUntil.HomeToActivity, 0);
                            newIntent.putExtra("Itme", mLEDTarget);
                            // "mAllData" is forwarded from the host activity's intent so the new
                            // screen gets the same data.
                            newIntent.putExtra("mAllData", getActivity().getIntent().getStringExtra("mAllData"));
                            startActivity(newIntent);
                            // The choice is saved after the new activity is started; apply writes
                            // asynchronously, and then this activity finishes.
                            sp.edit().putBoolean("switch_new_ui", isCheck).apply();
                            getActivity().finish();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    mPopup.setPopupTitle(getString(R.string.led_ui_switch_title_old_to_new));
                    mPopup.setHintText(getString(R.string.led_ui_switch_hint_text_old_to_new));
                    mPopup.setCheckBoxText(getString(R.string.led_ui_switch_check_box_text_old_to_new));
                    mPopup.setCheckBoxStatus(sp.getBoolean("switch_new_ui", false));
                    mPopup.showDialogWindow();
                }
            });
        } else if (amId.equals("setOpthionImage")) {
            setOpthionImage();
        } else if (amId.equals("isModelDiolog")) {
            isModelDiolog();
        } else if (amId.equals("changeA200Type_Main")) {
            changeA200Type_Main();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing isIsUpdate makes the menu and lock actions refuse to work once the view is
        // gone.
        mLEDTarget.setIsUpdate(false);
        stopTime();
    }

    @Override
    public void updataData(String amId, byte[] data) {
        if (amId.equals("initTimes")) {
            initTimes(data);
        }
    }

    @Override
    public void startTimer(String amId) {
        if (amId.equals("StartTimer")) {
            StartTimer(16, true);
        }
    }

    private boolean isMoonlight;

    private ImageView isShowStartOFF;

    private Runnable TimeRun;// 编辑状态的定时任务

    private void initViewSeekBar(boolean b) {

    }

    private boolean isEditor;//编辑状态
    private boolean isCNOrUS;//是否中国或美国

    //测试
    public void notifyTestPower() {
        // The power readout is hidden first and shown again only for the three codes below when
        // the calculation succeeds.
        mTestPower.setVisibility(View.GONE);
        String chanpin_code;
        if (mLEDTarget.getChanpingCode().length() <= 7) {
            chanpin_code = "0" + mLEDTarget.getChanpingCode();
        } else {
            chanpin_code = mLEDTarget.getChanpingCode();
        }
        if (chanpin_code.equals("01021101") ||
                chanpin_code.equals("01023001") ||
                chanpin_code.equals("01023002")) {
            try {
                // Only four channels fit. A fifth entry in data throws and nothing is shown; fewer
                // than four leaves the rest at 0, so they count as off.
                int[] progress = new int[4];
                int index = 0;
                for (LEDChannelValues data : data) {
                    progress[index] = data.getSeekBerProgress();
                    index++;
                }
                //开始计算功率
                int numberOfChan = 0;
                int maxProgress = 0;//最大通道的值
                float channelA_B_C = 0;
                for (int i = 0; i < 4; i++) {
                    if (progress[i] > maxProgress)
                        maxProgress = progress[i];//因为双通道 三通道的数据是根据最大通道亮度查询表的，所以需要计算最大通的值，也就是亮度值
                    if (progress[i] > 0) {
                        numberOfChan++;
                        if (i == 0) {
                            // The tables are indexed by progress - 1, so progress 1 reads index 0.
                            // A progress larger than a table's length throws, the catch swallows
                            // it, and mTestPower stays GONE.
                            channelA_B_C = channelA_B_C + Float.parseFloat(X9PowerData.channelA[progress[i] - 1]);
                        } else if (i == 1) {
                            channelA_B_C = channelA_B_C + Float.parseFloat(X9PowerData.channelB[progress[i] - 1]);
                        } else if (i == 2) {
                            channelA_B_C = channelA_B_C + Float.parseFloat(X9PowerData.channelC[progress[i] - 1]);
                        } else if (i == 3) {
                            channelA_B_C = channelA_B_C + Float.parseFloat(X9PowerData.channelD[progress[i] - 1]);
                        }
                    }
                }
                float natureTotalPower = 0;
                // Power per active channel is summed, then scaled by a multi-channel factor looked
                // up at the brightest channel. For progress {50, 30, 0, 0}: numberOfChan is 2,
                // maxProgress is 50, so power = channel_double[49] * (channelA[49] +
                // channelB[29]). With all channels at 0 the result is 0W.
                if (numberOfChan == 1) {
                    natureTotalPower = channelA_B_C;
                } else if (numberOfChan == 2) {
                    natureTotalPower = Float.parseFloat(X9PowerData.channel_double[maxProgress - 1]) * channelA_B_C;
                } else if (numberOfChan == 3) {
                    natureTotalPower = Float.parseFloat(X9PowerData.channel_triple[maxProgress - 1]) * channelA_B_C;
                } else if (numberOfChan == 4) {
                    natureTotalPower = Float.parseFloat(X9PowerData.channel_quadruple[maxProgress - 1]) * channelA_B_C;
                }
                mTestPower.setText("X9功率： " + natureTotalPower + "W");
                mTestPower.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyConnectionImg() {
        led_connection.setVisibility(View.VISIBLE);
        // An address containing "Bluetooth" marks a Bluetooth link. Otherwise wifi state 1 shows
        // the router icon and any other value shows the direct Wi-Fi icon.
        if (mLEDTarget.getAddress().contains("Bluetooth")) {
            led_connection.setImageResource(R.drawable.bluetooth_ddb);
        } else {
            if (mLEDTarget.getFacilityWifiState() == 1) {
                led_connection.setImageResource(R.drawable.router_ddb);
            } else {
                led_connection.setImageResource(R.drawable.wifi_ddb);
            }
        }
    }


    private void PopupVideoDialog(View v, int pos) {
    }

    private void bingListener() {
    }

    private boolean isSwitch;
    private int PagePos;

    /**
     * Toggles edit mode, but only after the target has been updated; otherwise a "No access to
     * data" toast is shown. While the fixture is off, the toast is all that happens and edit mode
     * is not left.
     */
    private void onClickLock() {
        try {
            if (mLEDTarget.isIsUpdate()) {
                if (isSwitch || isEditor) {//灯具在关闭 或者在编辑
                    LogUtils.i("---------------R.id.Ledlock---------->点击状态2");
                    if (isSwitch)//灯具开关状态
                    {
                        ToastUtils.showToast(getActivity(), getResources().getString(R.string.Equipment_has_been_shut_down), 1);
                    } else {
                        if (ToolUtli.isApkInDebug(getActivity())) {
                            mTestLinear.setVisibility(View.VISIBLE);
                        } else {
                            mTestLinear.setVisibility(View.GONE);
                        }
                        // The edit-mode timer is removed before leaving edit mode so it cannot
                        // fire afterwards.
                        mMainOtherHandler.removeCallbacks(TimeRun);//停止在编辑进来的定时器
                        if (BaseUntil.login_led) {
                            led_canvasview.setVisibility(View.GONE);
                        }
                        optionImageLinear.setVisibility(View.VISIBLE);
                        CurrentTimeLayout.setVisibility(View.VISIBLE);
                        indexLayout.setVisibility(View.VISIBLE);
                        sendStartCmd();
                        ledlock.setImageResource(R.drawable.locktrue);
                        isEditor = false;
                        setEnabled(false);
                    }
                } else {
                    LogUtils.i("---------------R.id.Ledlock---------->点击状态1");
                    if (BaseUntil.login_led) {
                        // TimeRun is posted only when login_led is set. It runs 3 seconds after
                        // edit mode starts and is removed on exit.
                        mMainOtherHandler.postDelayed(TimeRun, 3000);//定时3秒执行
                        led_canvasview.setVisibility(View.VISIBLE);
                        indexLayout.setVisibility(View.GONE);
                        led_canvasview.setData(ledList, 100, 20,
                                TIME_SLOT, SEEKBAR_PROGRESS, PagePos);
                    }
                    optionImageLinear.setVisibility(View.INVISIBLE);
                    isShowStartOFF.setVisibility(View.GONE);
                    sendLight(false);
                    setFlashAndCloudShow();
                    ledlock.setImageResource(R.drawable.lockdown);
                    isEditor = true;
                    setEnabled(true);//编辑状态打开
                    isSleep_Time(isSeelpCmd);
                    if (ToolUtli.isApkInDebug(getActivity())) {
                        mTestLinear.setVisibility(View.VISIBLE);
                    } else {
                        mTestLinear.setVisibility(View.GONE);
                    }
                }
                // This runs on every path where the target is updated, including the fixture-off
                // toast path and right after entering edit mode.
                isSleep_Time(isSeelpCmd);//设置休眠模式
            } else {
                ToastUtils.showToast(getActivity(), getResources().getString(R.string.No_access_to_data), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

}
