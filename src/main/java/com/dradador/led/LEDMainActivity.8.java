package com.dradador.led;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import com.dradador.led.adapter.LEDMainAdapter;
import com.dradador.utlis.DialogUtils;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class LEDMainActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        NetworkToolsBroadCastReciver.MonitoringNetwork, sendTimerUtils.RequestTimeout, LEDMainAdapter.LEDSeekBarListener {

    private boolean syncTag;

    private Timer sendtimer;
    private TimerTask sendtask;

    public static Handler ledMainHandler;

    private boolean isFinish;
    private int[] timesrange;

    private long lastClickTime;

    /**
     * 发送定时器
     */
    private void StartTimer(int cmd) {
        LogUtils.i("-------------保存进度条按钮------------------->" + syncTag);
        if (!syncTag) return;
        LogUtils.i("-------------保存进度条按钮------------------->" + syncTag);

        if (sendtimer == null) {
            sendtimer = new Timer();
        }
        if (sendtimer != null && sendtask == null) {
            sendtask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 153;
                    msg.arg1 = cmd;
                    ledMainHandler.sendMessage(msg);
                }
            };
            // The progress dialog opens only when a new task is built. If it is dismissed while
            // cmd is 152, isFinish is cleared and the send is stopped.
            DialogUtils.startProgressDialog(this, () -> {
                if (cmd == 152) {
                    LogUtils.i("-----startProgressDialog------------------>A");
                    isFinish = false;
                    StopTimer();
                }
            });
        }
        // After 6 seconds the task posts message 153 with cmd in arg1 to ledMainHandler, so that
        // handler must be set before this runs.
        sendtimer.schedule(sendtask, 6000);
    }

    /**
     * 停止发送定时器
     */
    private void StopTimer() {
        DialogUtils.stopProgressDialog();
        sendTimerUtils.stopSend();
        if (sendtimer != null) {
            sendtimer.cancel();
            // A cancelled Timer cannot schedule again, so both fields are nulled and the next
            // StartTimer builds fresh ones.
            sendtimer = null;
        }
        if (sendtask != null) {
            sendtask.cancel();
            sendtask = null;
        }
    }

    public boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // Returns true only if at least 3000 ms passed since the last accepted click. Rejected
        // clicks do not move lastClickTime.
        if ((curClickTime - lastClickTime) >= 3000) {
            flag = true;
            lastClickTime = curClickTime;
        }
        return flag;
    }

    /**
     * 获取开始或结束时间点（以分钟计）
     */
    private float getFirstAndLastTime(int position, int optType) {
        String[] timesTpoints = new String[2];
        int startTime = getStartTime(position);
        if (startTime >= 24 * 60) {
            startTime = startTime - 24 * 60;
        }
        int totalTime = startTime + timesrange[position];
        // Wraps past midnight, for example start 1380 (23:00) plus range 120 gives 1500, which
        // becomes 60 (01:00). Only one day is taken off.
        if (totalTime >= 24 * 60) {
            totalTime = totalTime - 24 * 60;
        }
        // optType 0 gives the start time; any other value gives the end time.
        if (optType == 0) {
            timesTpoints[0] = String.format(Locale.CHINESE, "%02d", startTime / 60);
            timesTpoints[1] = String.format(Locale.CHINESE, "%02d", startTime % 60);
        } else {
            timesTpoints[0] = String.format(Locale.CHINESE, "%02d", totalTime / 60);
            timesTpoints[1] = String.format(Locale.CHINESE, "%02d", totalTime % 60);
        }
        LogUtils.i("--------------getFirstAndLastTime-------------->" + timesTpoints[0] + ":" + timesTpoints[1]);
        return Float.parseFloat(timesTpoints[0]) * 60 + Float.parseFloat(timesTpoints[1]);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void Timeout(int position) {

    }

    private void PopupVideoDialog(View viewBtn, int position) {

    }

    /**
     * 初始化View的seekBar
     */
    private void initViewSeekBar(boolean isPower) {

    }
}
