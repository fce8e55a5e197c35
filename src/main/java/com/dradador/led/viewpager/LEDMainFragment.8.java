package com.dradador.led.viewpager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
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

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.dradador.R;
import com.dradador.led.LEDMainActivity;
import com.dradador.led.LEDMainTestActivity;
import com.dradador.led.adapter.LEDMainAdapter;
import com.dradador.led.entiny.LEDChannelValues;
import com.dradador.led.entiny.LEDMainDeviceData;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.entiny.LEDTimeChannelValues;
import com.dradador.led.tool.CurrentTimePageUtlis;
import com.dradador.led.tool.QrDataUlits;
import com.dradador.led.tool.SendHttpOrUDPLEDXorByte;
import com.dradador.led.view.Pupop.Demo_Popup;
import com.dradador.led.viewpager.fragment_adapter.FragmentPagerAdapter;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseDialog;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.DialogUtils;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.titlePopup.ActionItem;
import com.dradador.view.titlePopup.TitlePopup;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * LED模块
 */

public class LEDMainFragment extends Fragment
        implements View.OnClickListener, ViewPager.OnPageChangeListener,
        LEDMainAdapter.LEDSeekBarListener, FragmentPagerAdapter.UpdateAble {
    /**
     * Static handler that receives the code 153 timeout messages posted from the Timer thread.
     */
    public static Handler mMainOtherHandler;
    private ImageView ledlock;
    private ImageView SwitchBt, CloudBt, FlashBt;
    private TextView SwitchText, CloudText, FlashText;
    private RelativeLayout CurrentTimeLayout;
    private ImageView isShowStateIMG;
    private TitlePopup titlePopup;
    private Demo_Popup demo_Popup;

    private BaseDialog exitdialog;

    /**
     * These fields are static and shared by every instance. The time command and the code 3 reply
     * both read them.
     */
    private static String year;
    private static String month;
    private static String day;
    private static String hour;
    private static String minute;
    private TextView TimeRangeText;

    private int timeFirst;

    private boolean isEditor;
    private boolean isSwitch;
    private boolean isCloud;
    private boolean isFlash;
    private boolean isShowSleep;
    private boolean switchTimeSyncFlag;
    private boolean syncTag;
    private int PagePos;


    private List<LEDTimeChannelValues> ledList;

    private boolean isFinish;


    public  String ip;
    private LEDTarget mLEDTarget;
    private final int[] timesrange;
    private final int[] temprangeNew;

    private LEDMainDeviceData mMainDeviceData;

    private Timer sendtimer;


    private long lastClickTime;

    @Override
    public void updateData(LEDMainDeviceData ledMainDeviceData) {
        this.mMainDeviceData = ledMainDeviceData;
        // Stores the device data before refreshing the page from its bytes.
        refreshMofifiedPageData(ledMainDeviceData.getmByteData());
    }


    @Override
    public void UpdateSeekBarDate(LEDChannelValues values) {
        LogUtils.i("-----------UpdateSeekBarDate---------------->" + values.toString());
        // Assumes ledList has at least one page with at least one channel.
        LogUtils.i("-----------UpdateSeekBarDate---------------->"
                + ledList.get(0).getList().get(0).getSeekBerProgress());
    }


    @Override
    public void onProgressChanged(boolean isChange) {
        // Marks the current page as unsaved. The save reply (code 28) clears the mark.
        if (isChange) {
            ChangeSaveStatus(PagePos, true);
            LogUtils.i("------------标记用户数据--------------->" + ledList.toString());
        }
    }

    @Override
    public void onTextListener(View v, SeekBar seekBer, TextView ledcontent,
                               LEDChannelValues ledChannelValues) {
        PopupDialog(v, Gravity.TOP, seekBer, ledChannelValues, ledcontent);
    }


    /**
     * LED时间设置错误提示
     */
    private void TipsDialog() {
        // Dismisses any earlier dialog so only one is shown.
        if (exitdialog != null) {
            exitdialog.dismiss();
            exitdialog = null;
        }

        exitdialog = new BaseDialog.Builder(getActivity(), R.layout.
                login_dialog, true, dialog -> {
            Button yes = (Button) dialog.findViewById(R.id.sure);
            TextView Tips = (TextView) dialog.findViewById(R.id.tips);
            TextView Message = (TextView) dialog.findViewById(R.id.message);
            Tips.setText(getResources().getString(R.string.ERROR));
            Message.setText(getResources().getString(R.string.led_time_er));
            yes.setOnClickListener(view -> {
                exitdialog.dismiss();
            });
        }).create();
        Window window = exitdialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wl);
        // The dialog cannot be cancelled from outside, so only the sure button closes it.
        exitdialog.setCanceledOnTouchOutside(false);
        exitdialog.setCancelable(false);

        exitdialog.show();
    }


    /**
     * 标记A-L的所有配置
     */
    private void setLedList() {
        LogUtils.i("-------------------------setLedList-数据装---->");
        LogUtils.i("-------------------------setLedList-数据装---->");
        LogUtils.i("-------------------------setLedList-数据装---->");
        // Each page index becomes its time type, and every channel gets the page's time range
        // text, letter and color. ToolUtli.Letter needs an entry for every channel index.
        for (int i = 0; i < ledList.size(); i++) {
            ledList.get(i).setTimeType("" + i);
            ledList.get(i).setTimeValues(getTimeRangeString(i));
            for (int j = 0; j < ledList.get(i).getList().size(); j++) {
                ledList.get(i).getList().get(j).setTimeValues(getTimeRangeString(i));
                // For models that use only two channels, every channel from index 2 on is forced
                // to progress 0.
                if (getIncompleteChannel()) {
                    if (j < 2) {
                        ledList.get(i).getList().get(j).setTimeType("" + i);
                        ledList.get(i).getList().get(j).setChannel(ToolUtli.Letter[j]);
                        ledList.get(i).getList().get(j).setChannelColor(getLedTypeA200(j));
                    } else {
                        ledList.get(i).getList().get(j).setSeekBerProgress(0);
                        ledList.get(i).getList().get(j).setTimeType("" + i);
                        ledList.get(i).getList().get(j).setChannel(ToolUtli.Letter[j]);
                        ledList.get(i).getList().get(j).setChannelColor(getLedTypeA200(j));
                    }
                } else {
                    ledList.get(i).getList().get(j).setTimeType("" + i);
                    ledList.get(i).getList().get(j).setChannel(ToolUtli.Letter[j]);
                    ledList.get(i).getList().get(j).setChannelColor(getLedTypeA200(j));
                }
            }
        }
        initDraw();
    }

    /**
     * 仅使用前两个通道的灯具型号
     *
     * @return
     */
    private boolean getIncompleteChannel() {
        // Only these three model codes return true.
        if (BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) == 1020401L
                || BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) == 1021901L
                || BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) == 1020601L) {
            return true;
        }
        return false;
    }

    /**
     * 做出相应操作
     *
     * @param msg
     */
    private void functionCmd(int msg) {
        // Reply codes arrive as signed bytes, so only the low 8 bits are compared; a reply byte of
        // 0x98 reads as -104 but matches case 152 after masking.
        switch (msg & 0xff) {
            case 17:
                //设置时间段的回复
                try {
                    Log.e("LEDMainFragment", "接收到设置时间段的回复------>例如(7:00-8:30)");

                    //过滤掉负数
                    for (int i = 0; i < 6; i++) {
                        // Negative durations are stored as 0. Both arrays must hold at least 6
                        // entries, and only the first 6 are copied.
                        timesrange[i] = temprangeNew[i] < 0 ? 0 : temprangeNew[i];
                    }
                    mLEDTarget.setTimesrange(timesrange);
                    mLEDTarget.setTimeState(true);
                    TimeRangeText.setText(getTimeRangeString(PagePos));

                    // The QR payload is rebuilt from the clamped ranges, so it matches what was
                    // just stored in mLEDTarget.
                    LEDMainTestActivity.QRCodeData = QrDataUlits.ChangeQrTime(
                            timeFirst, timesrange, LEDMainTestActivity.QRData);

                    if (isEditor) {
                        TimeRangeText.setTextColor(Color.WHITE);
                    }
                    // Reapplies the new time ranges to every page and channel, then redraws.
                    setLedList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 28:
                try {
                    //功能:保存阶段参数
                    Log.e("LEDMainFragment", "接收到保存五个时间段亮度的回复");
                    ChangeSaveStatus(PagePos, false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 11:
                //同步当前时间
                if (switchTimeSyncFlag) {
                  try {
                      mLEDTarget.setSyncTag(true);
                      // Fixed-width pattern: characters 0-3 are the year, then two characters each
                      // for month, day, hour, minute and second. The substrings below rely on
                      // these offsets.
                      SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                      String date = format.format(Calendar.getInstance().getTime());
                      mLEDTarget.setYear(date.substring(0, 4));
                      mLEDTarget.setMonth(date.substring(4, 6));
                      mLEDTarget.setSun(date.substring(6, 8));
                      mLEDTarget.setHour(date.substring(8, 10));
                      mLEDTarget.setMinute(date.substring(10, 12));
                      mLEDTarget.setSec(date.substring(12, 14));
                      // Jumps to the page whose time range contains the current time.
                      PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst, 0);
                      LogUtils.i("LEDMainFragment-------------当前时间的位置------------->" +
                              "BaseUntil.SYNC_TIME=" + PagePos);
                      ifState(PagePos);
                      setCurrentTime();
                  }catch (Exception e){
                      e.printStackTrace();
                  }

                } else {
                    try {
                        // Each field must be a decimal that fits a byte (-128..127). Only the last
                        // two year digits are sent. A null or unparsable field throws, is caught,
                        // and no timeout is started.
                        SendHttpOrUDPLEDXorByte.sendCurrentTimeAndDateCmd(mLEDTarget.getmData(),
                                Byte.parseByte(year.substring(2)),
                                Byte.parseByte(month),
                                Byte.parseByte(day),
                                Byte.parseByte(hour),
                                Byte.parseByte(minute),
                                Byte.parseByte("00"),
                                ip
                        );
                        // Starts the 6 s timeout for code 3, but only when syncTag is true.
                        StartTimer(3, syncTag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case 3:
                //设置时间成功
                try {
                    mLEDTarget.setSyncTag(false);
                    ToastUtils.showToastLong(getContext(), getResources().getString(R.string.Set_success));
                    mLEDTarget.setYear(year);
                    mLEDTarget.setMonth(month);
                    mLEDTarget.setSun(day);
                    mLEDTarget.setHour(hour);
                    mLEDTarget.setMinute(minute);
                    // Seconds are set to "0" because the time command above always sends "00".
                    mLEDTarget.setSec("0");
                    setCurrentTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Leaves edit mode and tells the activity with code 151.
            case 152:
                //功能:进入保存页
                ledlock.setImageResource(R.drawable.locktrue);
                isEditor = false;
                isFinish = false;
                mLEDTarget.setIsUpdate(false);
                sendDataToLEDMainAcitivty(151, "finish");
                break;
            case 30:
                //Start命令的回复
                try {
                    Log.e("LEDMainFragment", "接收到Start命令的回复");
                    if (demo_Popup != null && demo_Popup.isShowing()) {
                        demo_Popup.dismiss();
                        BaseUntil.CURRENT_ACTIVITY = BaseUntil.CURRENT_ACTIVITY_ACTUAL.getClass().getSimpleName();

                    }
                    CurrentTimeLayout.setVisibility(View.VISIBLE);
                    isFlash = false;
                    FlashBt.setImageResource(R.drawable.flash);
                    FlashText.setTextColor(Color.WHITE);
                    isShowStateIMG.setVisibility(View.GONE);
                    LogUtils.i("----OFF图标-------------------> 0x1e: //start命令");
                    isCloud = false;
                    CloudBt.setImageResource(R.drawable.cloud);
                    CloudText.setTextColor(Color.WHITE);
                    isSwitch = false;
                    SwitchBt.setImageResource(R.drawable.switchtrue);
                    SwitchText.setText(R.string.OFF);
                    SwitchText.setTextColor(Color.parseColor("#e8a94f"));

                    // POINT shifts the later popup slots down by one when the sleep entry is
                    // hidden.
                    int POINT = 0;//第一个
                    if (!isShowSleep) {
                        POINT = 1;//第二个
                    }
                    LogUtils.i("------ABCDEFGHJK----------------------列表被改变---->");
                    int first = 0;
                    // Model codes 1010101..1019999 inclusive use slot 5 for LED options and keep
                    // DEMO at slot 1. Other models put the recommend entry at 4-POINT and DEMO at
                    // slot 0. Example with POINT=1 for other models: recommend 3, DEMO 0, Options
                    // 2.
                    if ((BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) >= 1010101L
                            && BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) <= 1019999L)) {
                        //将底部Options改变
                        titlePopup.cleanAction(5);
                        titlePopup.addAction(new ActionItem(getContext(), R.string.LED_Options,
                                R.drawable.led_dengju, android.R.color.white), 5);

                    } else {
                        titlePopup.cleanAction(4 - POINT);
                        titlePopup.addAction(new ActionItem(getContext(), R.string.led_Luminance_value_Recommend,
                                R.drawable.led_recommend_white, android.R.color.white), 4 - POINT);
                        first = 1;
                    }

                    // Each cleanAction is paired with an addAction at the same index, so the entry
                    // is replaced rather than duplicated.
                    titlePopup.cleanAction(1 - first);
                    titlePopup.addAction(new ActionItem(getContext(), R.string.DEMO,
                            R.drawable.demo, android.R.color.white), 1 - first);

                    titlePopup.cleanAction(4 - first - POINT);
                    titlePopup.addAction(new ActionItem(getContext(), R.string.Options,
                            R.drawable.option, android.R.color.white), 4 - first - POINT);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 31:
                //关闭命令的回复
                try {
                    CurrentTimeLayout.setVisibility(View.VISIBLE);
                    Log.e("LEDMainFragment", "接收到关闭命令的回复");
                    ToastUtils.showToast(getContext(), getResources().
                            getString(R.string.Equipment_has_been_shut_down), Toast.LENGTH_LONG);
                    isFlash = false;
                    FlashBt.setImageResource(R.drawable.flashfalse);
                    FlashText.setTextColor(Color.GRAY);
                    isShowStateIMG.setVisibility(View.GONE);
                    LogUtils.i("----OFF图标-------------------> 0x1f");
                    isCloud = false;
                    CloudBt.setImageResource(R.drawable.cloudfalse);
                    CloudText.setTextColor(Color.GRAY);
                    isSwitch = true;
                    SwitchBt.setImageResource(R.drawable.switchdown);
                    SwitchText.setText(R.string.ON);
                    SwitchText.setTextColor(Color.WHITE);
                    ledlock.setImageResource(R.drawable.lockfalse);
                    isEditor = false;

                    LogUtils.i("------ABCDEFGHJK----------------------列表被改变---->");
                    int POINT = 0;//第一个
                    if (!isShowSleep) {
                        POINT = 1;//第二个
                    }
                    // The slot indexes match the Start reply branch, so this greys out the same
                    // entries that it re-enables.
                    int first = 1;
                    if ((BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) >= 1010101L
                            && BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) <= 1019999L)) {
                        //将底部Options改变
                        titlePopup.cleanAction(5);
                        titlePopup.addAction(new ActionItem(getContext(), R.string.LED_Options,
                                R.drawable.led_dengju_hui, android.R.color.darker_gray), 5);
                        first = 0;

                    } else {
                        titlePopup.cleanAction(4 - POINT);
                        titlePopup.addAction(new ActionItem(getContext(), R.string.led_Luminance_value_Recommend,
                                R.drawable.led_recommend_hui, android.R.color.darker_gray), 4 - POINT);
                    }

                    titlePopup.cleanAction(1 - first);
                    titlePopup.addAction(new ActionItem(getContext(), R.string.DEMO,
                            R.drawable.demofalse, android.R.color.darker_gray), 1 - first);

                    titlePopup.cleanAction(4 - first - POINT);
                    titlePopup.addAction(new ActionItem(getContext(), R.string.Options,
                            R.drawable.optionfalse, android.R.color.darker_gray), 4 - first - POINT);

                    // Disables the controls while the device is shut down.
                    setEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化定时器
     *
     * @param msg 命令码
     */
    private void StartTimer(int msg, boolean iscmd) {
        LogUtils.i("-------------保存进度条按钮------------------->" + iscmd);
        // When iscmd is false, no progress dialog is shown and no timeout is scheduled.
        if (iscmd == false) {
            return;
        }
        LogUtils.i("-------------保存进度条按钮------------------->" + iscmd);
        // StopTimer nulls the field after cancel, so a fresh Timer is built here. A cancelled
        // Timer cannot schedule again.
        if (sendtimer == null) {
            sendtimer = new Timer();
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so the timeout is handed to the static handler as code
                // 153 with the original code in arg1. mMainOtherHandler must be set by then.
                Message message = new Message();
                message.what = 153;
                message.arg1 = msg;
                mMainOtherHandler.sendMessage(message);
            }
        };

        // Only a dialog callback for code 152 stops the timer. Other codes leave the timeout
        // running.
        DialogUtils.startProgressDialog(getActivity(), () -> {
            switch (msg) {
                case 152:
                    LogUtils.i("-----startProgressDialog------------------>A");
                    isFinish = false;
                    StopTimer();
                    break;
                default:
                    break;
            }
        });
        sendtimer.schedule(task, 6000);
    }

    /**
     * 取消定时器
     */
    private void StopTimer() {
        DialogUtils.stopProgressDialog();
        sendTimerUtils.stopSend();//取消相关的定时器
        if (sendtimer != null) {
            sendtimer.cancel();
            sendtimer = null;
        }
    }


    /**
     * Returns true when at least 3000 ms have passed since the last accepted click. Only accepted
     * clicks move lastClickTime. Clicks at t, t+1000 and t+3500 give true, false, true.
     */
    public boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean flag = true;
        if (currentTime - lastClickTime >= 3000) {
            lastClickTime = currentTime;
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }


    /**
     * 获取某个时间段的开始或结束时间（分钟）
     *
     * @param posTion 时间段
     * @param WhICh   0 开始时间，其他 结束时间
     * @return
     */
    private float getFirstAndLastTime(int posTion, int WhICh) {
        float value;
        String[] timer = new String[2];
        int first = getStartTime(posTion);
        // Start times are minutes of the day and wrap once past midnight. Only one 1440 is
        // subtracted, so values must stay below 2880.
        if (first >= 1440) {
            int temp = first - 1440;
            first = temp;
        }
        // Example: start 1380 (23:00) plus a range of 120 gives 1500, which wraps to 60, so the
        // end is 01:00 and 60 is returned.
        int last = first + timesrange[posTion];
        if (last >= 1440) {
            int temp = last - 1440;
            last = temp;
        }


        if (WhICh == 0) {
            //开始时间
            timer[0] = String.format(Locale.CHINESE, "%02d", first / 60);
            timer[1] = String.format(Locale.CHINESE, "%02d", first % 60);
        } else {
            // 结束时间
            timer[0] = String.format(Locale.CHINESE, "%02d", last / 60);
            timer[1] = String.format(Locale.CHINESE, "%02d", last % 60);
        }
        LogUtils.i("--------------getFirstAndLastTime-------------->" + timer[0] + ":" + timer[1]);

        // Formatting and parsing back gives hours*60+minutes, the same minute count as first or
        // last. The strings serve the log line.
        value = Float.parseFloat(timer[0]) * 60 + Float.parseFloat(timer[1]);
        return value;
    }
}
