/*
 * Runs a sped-up replay of a day's lighting schedule inside a dialog, and sends each period's
 * channel levels to the device as the simulated clock reaches that period. A daemon Timer posts
 * message 100 every 100 ms to the static DemoHandler, and each such message moves a minute-of-day
 * counter on by one, so 1440 ticks (144 seconds) cover a whole day. Every 20 ticks the handler
 * finds which of five periods holds the current minute; the periods are laid end to end from
 * timeStart using the lengths in timesrange. On a change of period it sends that period's values
 * through SendLEDAndAlgaeXorByte, swaps the icon and arms a resend countdown; when the minute is
 * outside every period it sends all-zero values as status 5. The same handler passes device
 * replies 19, 30 and 31 to sendTimerUtils, and dismiss stops the timer.
 */
package com.dradador.led.view.Pupop;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.led.entiny.LEDChannelValues;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.entiny.LEDTimeChannelValues;
import com.dradador.led.tool.SendLEDAndAlgaeXorByte;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.Popup.view.BaseDialogWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Demo_Popup extends BaseDialogWindow implements View.OnClickListener {
    /**
     * Public and static; each new popup replaces it when building its handler, so messages go to
     * the most recently created popup.
     */
    public static Handler DemoHandler;
    /**
     * Simulated minute of the day, 0 to 1439; seeded from BaseUntil.timeNow and moved on by one
     * per tick.
     */
    private int CurrentTimeDemoi = 0;
    /**
     * Serves both as the tick message code and as the timer's delay and period in milliseconds.
     */
    private static final int TIMESTRING = 100;
    /**
     * -1 before the first period match, 0 to 4 for the matching period, and 5 when the minute lies
     * outside all periods and zeros are sent.
     */
    public int CurrentStatus=-1;
    /**
     * Blink countdown in ticks: at 5 both indicators hide, and at 0 the one matching CurrentStatus
     * shows and the count restarts at 10, giving a one-second blink.
     */
    private int imageshowtimei=10;
    /**
     * Minute of day at which period 0 begins; later periods follow by summing timesrange.
     */
    private int timeStart=0;
    /**
     * Cleared by the exit button; while false the clock and icon keep running but no light
     * commands are sent.
     */
    private boolean isStart=true;
    /**
     * Reused buffer filled by getValues; each call overwrites what the previous call returned.
     */
    private List<LEDChannelValues> data;
    private int WhichDevice = -1;
    /**
     * Per-period channel settings for periods 0 to 4; a send for period i uses
     * ledList.get(i).getList().
     */
    private List<LEDTimeChannelValues> ledList;
    public LEDTarget mLEDTarget = new LEDTarget();
    private TextView demo_TimesText, demo_oFF;
    private ImageView demo_TimesImage;
    private OnDemoListener mListener;
    private String TAG = "Demo_Popup";

    /**
     * Takes the schedule explicitly; the given target supplies the address used by every send.
     */
    public Demo_Popup(Activity activity, List<LEDTimeChannelValues> ledList, int timestart, int[] timesrange, int whichDevice, LEDTarget LT, OnDemoListener mListener) {
        super(activity);
        BaseUntil.CURRENT_ACTIVITY = "Demo_Popup";
        this.mLEDTarget = LT;
        this.WhichDevice = whichDevice;
        this.mListener = mListener;
        this.ledList = ledList;
        this.timeStart=timestart;
        this.timesrange=timesrange;
        initView();
    }
    /**
     * Reads both the per-period values and the period lengths from the target itself.
     */
    public Demo_Popup(Activity activity,int timeStart, int whichDevice, LEDTarget LT, OnDemoListener mListener) {
        super(activity);
        BaseUntil.CURRENT_ACTIVITY = "Demo_Popup";
        this.mLEDTarget = LT;
        this.WhichDevice = whichDevice;
        this.mListener = mListener;
        this.ledList = LT.getLEDTCV();
        this.timeStart=timeStart;
        this.timesrange = LT.getTimesrange();
        Log.i(TAG, "Demo_Popup:  timeStart="+this.timeStart);
        initView();
    }
    /**
     * Leaves mLEDTarget at its default new LEDTarget(), whose address is then used for the sends.
     */
    public Demo_Popup(Activity activity, List<LEDTimeChannelValues> ledList, int timestart, int[] timesrange, int whichDevice,  OnDemoListener mListener) {
        super(activity);
        BaseUntil.CURRENT_ACTIVITY = "Demo_Popup";
        this.WhichDevice = whichDevice;
        this.mListener = mListener;
        this.ledList = ledList;
        this.timeStart=timestart;
        this.timesrange=timesrange;
        initView();
    }



    /**
     * Ticks left before the current period's values are sent again; 0 means no resend is pending.
     */
    private int count = 0;

    /**
     * The handler is created before the timer starts, so the first run of the task finds
     * DemoHandler already set.
     */
    private void initView() {
        demo_TimesText = (TextView) findViewById(R.id.demo_TimesText);
        findViewById(R.id.led_demo_Exit).setOnClickListener(this);
        demo_oFF=(TextView)findViewById(R.id.demo_OFF);
        demo_TimesImage=(ImageView)findViewById(R.id.demo_TimesImage);
        // Example: 09:05 gives 9 * 60 + 5 = 545, which the next line shows as 09:05.
        CurrentTimeDemoi = BaseUntil.timeNow.get(Calendar.HOUR_OF_DAY) * 60 + BaseUntil.timeNow.get(Calendar.MINUTE);
        demo_TimesText.setText(String.format("%02d", CurrentTimeDemoi / 60)+":"+ String.format("%02d", (CurrentTimeDemoi%60)));
        data = new ArrayList<LEDChannelValues>();
        Demo_Handler();
        init_Timer();
    }

    /**
     * 演示模式
     */
    private void Demo_Handler() {
        // new Handler() binds to the Looper of the constructing thread, so ticks posted from the
        // timer thread are handled there, where the views are updated.
        DemoHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                // Only the low byte of the message code is matched.
                switch (msg.what & 0xFF) {
                    case 100:
                        // Resend countdown: for periods 0 to 4 the values go out again every 5
                        // ticks (half a second) while isStart holds. For status 5 the zeros are
                        // resent only once, because count is not rearmed in that branch.
                        if (count>0){
                            count--;
                            if (count<=0 && isStart){

                                if(CurrentStatus == 5){
                                    LogUtils.i(TAG + "演示模式下重复发送亮度调整A" + CurrentStatus);
                                    SendLEDAndAlgaeXorByte.sendlightH(5,getValues(5), 0, mLEDTarget.getAddress(), WhichDevice, false);
                                }else{
                                    if(CurrentStatus!=-1){
                                        LogUtils.i(TAG + "演示模式下重复发送亮度调整" + CurrentStatus);
                                        SendLEDAndAlgaeXorByte.sendlightH(CurrentStatus,ledList.get(CurrentStatus).getList(), 0, mLEDTarget.getAddress(), WhichDevice, false);
                                    }
                                    count = 5;
                                }
                            }
                        }
                        // One tick is one simulated minute; the counter wraps from 1439 back to 0.
                        CurrentTimeDemoi++;
                        if(CurrentTimeDemoi>=1440){
                            CurrentTimeDemoi =0;
                        }
                        // The clock text refreshes every 10 simulated minutes, that is, once a
                        // second.
                        if(CurrentTimeDemoi%10==0){
                            demo_TimesText.setText(String.format("%02d", CurrentTimeDemoi / 60)+":"+ String.format("%02d", (CurrentTimeDemoi%60)));
                        }
                        // The period check runs every 20 minutes, so a change of period is only
                        // seen at the first multiple of 20 at or after its start.
                        if (CurrentTimeDemoi%20==0) {
                            demo_TimesText.setText(String.format("%02d", CurrentTimeDemoi / 60)+":"+ String.format("%02d", (CurrentTimeDemoi%60)));
                            int start1,start2;
                            // Period i spans from getStartTime(i) to getStartTime(i+1). Both
                            // values are folded back into one day by subtracting 1440 once when
                            // they are above it.
                            for (int i = 0; i < 5; i++) {
                               start1=getStartTime(i);
                               start2=getStartTime(i+1);
                                if(start1>1440){
                                     start1 -=1440;
                                }
                                if(start2>1440){
                                    start2 -=1440;
                                }
                                    LogUtils.i(TAG+"演示模式下重复发送亮度调整A" + CurrentStatus+"-------->i="+i+"---->CurrentTimeDemoi="+CurrentTimeDemoi+"---->start1="+start1+"---->start2="+start2);
                                // A start after the end means the period crosses midnight. With
                                // timeStart 1380 and timesrange[0] 120, period 0 runs from 1380 to
                                // 1500, which folds to 60, so it matches minutes from 1380 upward
                                // and minutes below 60.
                                if(start1>start2){
                                    if(CurrentTimeDemoi >= start1){
                                        // Sending and the icon change happen only when the period
                                        // changes; the break ends the search at the first match.
                                        if(CurrentStatus != i){
                                            CurrentStatus = i;
                                            LogUtils.i(TAG+"演示模式下重复发送亮度调整A" + CurrentStatus+"-------->i="+i+"---->CurrentTimeDemoi="+CurrentTimeDemoi+"---->start1="+start1+"---->start2="+start2);
                                            if(isStart){
                                                if(i == 5) {
                                                    LogUtils.i(TAG + "演示模式下重复发送亮度调整A" + CurrentStatus + "-------->i=" + i + "---->CurrentTimeDemoi=" + CurrentTimeDemoi + "---->start1=" + start1 + "---->start2=" + start2);
                                                    SendLEDAndAlgaeXorByte.sendlightH(i, getValues(i), 0, mLEDTarget.getAddress(), WhichDevice, false);
                                                }else{
                                                    LogUtils.i(TAG+"演示模式下重复发送亮度调整A" + CurrentStatus+"-------->i="+i+"---->CurrentTimeDemoi="+CurrentTimeDemoi+"---->start1="+start1+"---->start2="+start2);
                                                    SendLEDAndAlgaeXorByte.sendlightH(i, ledList.get(i).getList(), 0, mLEDTarget.getAddress(), WhichDevice, false);
                                                }
                                                count = 5;
                                                LogUtils.i(TAG + "演示模式下q重复发送亮度调整=" + i);
                                            }
                                            LogUtils.i( "-----------演示操作------------------>");
                                            changeStatus(i);//设置切换图标
                                        }
                                        break;
                                    }
									    else if(CurrentTimeDemoi < start2){
                                        if(CurrentStatus != i){
                                            CurrentStatus = i;
                                            if(isStart){
                                                if(i == 5) {
                                                    LogUtils.i(TAG + "演示模式下重复发送亮度调整" + CurrentStatus);
                                                    SendLEDAndAlgaeXorByte.sendlightH(i, getValues(i), 0, mLEDTarget.getAddress(), WhichDevice, false);
                                                }else{
                                                    LogUtils.i(TAG + "演示模式下重复发送亮度调整" + CurrentStatus);
                                                    SendLEDAndAlgaeXorByte.sendlightH(i, ledList.get(i).getList(), 0, mLEDTarget.getAddress(), WhichDevice, false);
                                                }
                                                count = 5;
                                                LogUtils.i(TAG + "发送编辑时间段位置B=" + i);
                                            }
                                            LogUtils.i( "-----------演示操作------------------>");
                                            changeStatus(i);//设置切换图标
                                        }
                                        break;
                                    }
                                }else{
                                    // A period that does not cross midnight matches start1 <=
                                    // minute < start2; for example 480 to 720 holds 600.
                                    if(CurrentTimeDemoi >= start1 && CurrentTimeDemoi < start2){
                                        if(CurrentStatus != i){
                                            CurrentStatus = i;
                                            if(isStart){
                                                if(i == 5) {
                                                    LogUtils.i(TAG + "演示模式下重复发送亮度调整" + CurrentStatus);
                                                    SendLEDAndAlgaeXorByte.sendlightH(i, getValues(i), 0, mLEDTarget.getAddress(), WhichDevice, false);
                                                }else{
                                                    LogUtils.i(TAG + "演示模式下重复发送亮度调整" + CurrentStatus);
                                                    SendLEDAndAlgaeXorByte.sendlightH(i, ledList.get(i).getList(), 0, mLEDTarget.getAddress(), WhichDevice, false);
                                                }
                                                count = 5;
                                                LogUtils.i(TAG + "发送编辑时间段位置C=" + i);
                                            }
                                            LogUtils.i( "-----------演示操作------------------>");
                                            changeStatus(i);//设置切换图标
                                        }
                                        break;
                                    }
                                }

                                // Reached only when period 4 also failed to match, meaning the
                                // minute lies in none of the five periods; status 5 is then set
                                // and all-zero values are sent.
                                if(i == 4){
                                    if(CurrentStatus != 5){
                                        CurrentStatus = 5;
                                        if(isStart){
                                            LogUtils.i(TAG + "演示模式下重复发送亮度调整A" + CurrentStatus+"-------->i="+i+"---->CurrentTimeDemoi="+CurrentTimeDemoi+"---->start1="+start1);
                                            SendLEDAndAlgaeXorByte.sendlightH(5, getValues(5), 0, mLEDTarget.getAddress(), WhichDevice, false);
                                            LogUtils.i(TAG + "发送编辑时间段位置C=5");
                                            count = 5;
                                            LogUtils.i( "-----------Demo_Popupdemo_oFF------------------>demo_oFF----5");
                                            LogUtils.i( "-----------演示操作------------------>"+getValues(5).toString());
                                        }
                                        LogUtils.i( "-----------演示操作------------------>");
                                        changeStatus(5);//设置切换图标
                                    }
                                    break;
                                }
                            }
                        }
                        // Blink cycle: both indicators hide at 5, and at 0 the one for the current
                        // status shows.
                        if(imageshowtimei>0){
                            imageshowtimei--;
                            if(imageshowtimei==0){
                                imageshowtimei =10;
                                // Periods 0 to 4 show the period icon, status 5 shows the off
                                // text, and status -1 shows neither.
                                if(CurrentStatus >= 0 && CurrentStatus < 5){
                                    demo_TimesImage.setVisibility(View.VISIBLE);
                                    demo_oFF.setVisibility(View.INVISIBLE);
                                }else if(CurrentStatus < 0) {
                                    demo_TimesImage.setVisibility(View.INVISIBLE);
                                    demo_oFF.setVisibility(View.INVISIBLE);
                                }else{
                                    demo_TimesImage.setVisibility(View.INVISIBLE);
                                    demo_oFF.setVisibility(View.VISIBLE);
                                }
                            }else if(imageshowtimei==5){
                                demo_TimesImage.setVisibility(View.INVISIBLE);
                                demo_oFF.setVisibility(View.INVISIBLE);
                            }
                        }


                        break;
                    // Replies 31, 30 and 19 are passed on to sendTimerUtils with the full message
                    // code.
                    case 31:
                        Log.e(TAG, "接收到关机命令的回复");
                        sendTimerUtils.receiveMessage(msg.what);
                        break;
                    case 30:
                        sendTimerUtils.receiveMessage(msg.what);
                        Log.e(TAG, "演示页面接收到start命令的回复");

                        break;
                    case 19:
                        Log.e(TAG, "接收到调整某一工作时间段的回复");
                        sendTimerUtils.receiveMessage(msg.what);

                        break;

                    default:
                        break;
                }
            }
        };

    }
    /**
     * Sets the icon for periods 0 to 4. Status 5 only logs, because its off text is shown by the
     * blink logic in the handler.
     */
    private void changeStatus(int i){
        switch (i){
            case 0:
                demo_TimesImage.setImageResource(R.drawable.demodawn);
                break;
            case 1:
                demo_TimesImage.setImageResource(R.drawable.demosun);
                break;
            case 2:
                demo_TimesImage.setImageResource(R.drawable.demoday);
                break;
            case 3:
                demo_TimesImage.setImageResource(R.drawable.demodusk);
                break;
            case 4:
                demo_TimesImage.setImageResource(R.drawable.demonight);
                break;
            case 5:
                LogUtils.i( "-----------Demo_Popupdemo_oFF------------------>demo_oFF----true--->i="+i);
                break;
        }
    }
    /**
     * Length in minutes of each period. Each constructor overwrites this array before initView
     * runs.
     */
    public int[] timesrange =new int[6];
    /**
     * Adds the lengths of the periods before i onto timeStart. Example: timeStart 360 with lengths
     * 60 and 120 gives getStartTime(2) = 360 + 60 + 120 = 540, and getStartTime(0) is timeStart.
     * The result may go past 1440; the caller folds it back into the day.
     */
    private int getStartTime(int i){
        int startTime=timeStart;
        for(int j=0;j<6;j++){
            if(j==i){
                break;
            }
            startTime+=timesrange[j];
        }

        return startTime;
    }

    private Timer timer;
    private TimerTask mTimerTask = null;

    /**
     * Creates the task and the timer only when they are absent, so a repeated call does not start
     * a second stream of ticks. Timer(true) runs on a daemon thread.
     */
    private void init_Timer() {
        try {
            if (mTimerTask == null) {
                mTimerTask = new TimerTask() {
                    public void run() {
                        Message message = Message.obtain();
                        message.what = TIMESTRING;
                        // Runs on the timer thread; handing the message to DemoHandler moves the
                        // work onto the handler's thread.
                        DemoHandler.sendMessage(message);
                    }
                };
            }
            if (timer == null) {
                timer = new Timer(true);
                timer.schedule(mTimerTask, TIMESTRING, TIMESTRING);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止Timer
     */
    private void stopTime() {
        // Both references are nulled so a later init_Timer call builds new ones, since a cancelled
        // Timer cannot be scheduled again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.led_demo_popup);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.led_demo_anima);
    }

    @Override
    protected View getClickToDismissView() {
        return mDialogView;
    }

    @Override
    public void dismiss() {
        // Stopping the timer here ends new tick messages once the dialog closes.
        super.dismiss();
        stopTime();
    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    /**
     * Fills one entry per channel, BaseUntil.SEEKBAR_PROGRESS entries in all, named from
     * ToolUtli.Letter, each with progress 0 and time type t. Used for status 5, and returns the
     * shared data list itself.
     */
    public List<LEDChannelValues> getValues(int t) {
        data.clear();
        for (int i = 0; i < BaseUntil.SEEKBAR_PROGRESS; i++) {
            LEDChannelValues values = new LEDChannelValues();
            values.setChannel(ToolUtli.Letter[i]);
            values.setChannelColor("null");
            values.setSeekBerProgress(0);
            values.setTimeType(""+t);
            data.add(values);
        }
        LogUtils.i("-----getValues------>" + data.toString());
        return data;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.led_demo_Exit:
                // The listener is told first. Clearing isStart then stops further sends, while the
                // clock keeps running until the dialog is dismissed.
                mListener.onCompletedDemo();
                isStart=false;
                break;
        }

    }

    /**
     * Implemented by the caller to learn that the user ended the demo with the exit button.
     */
    public interface OnDemoListener {
        void onCompletedDemo();
    }

}
