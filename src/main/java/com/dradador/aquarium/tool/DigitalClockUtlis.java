/*
 * Shows a running clock in a TextView that starts from a chosen moment and not from the real time.
 * The constructors store an offset, the current time minus the chosen moment. A Timer then posts
 * to the handler once a second, and the handler writes the current time minus that offset as text.
 * As a result, the displayed clock advances in real time from the chosen moment. setTimes replaces
 * the offset while the clock runs, and sotpTimer stops it. Nothing restarts the clock after it is
 * stopped.
 */
package com.dradador.aquarium.tool;

import android.os.Handler;
import android.widget.TextView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

//系统时间同步时钟，
public class DigitalClockUtlis {

    private String TAG = DigitalClockUtlis.class.getSimpleName();

    private TextView ClockText;

    private Handler handler;

    private Calendar mCalender; //日历类
    private SimpleDateFormat format;  //设置日期格式
    private TimerTask timerTask;
    private Timer timer;
    private long time;
    private Date date;//时间类

    public DigitalClockUtlis(int year , int month ,int day , int hour , int minute ,int second , TextView ClockText , Handler handler){
        this.ClockText = ClockText;
        this.handler = handler;
        mCalender = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 is January. Milliseconds are kept from
        // getInstance, not cleared.
        mCalender.set(year, month, day, hour, minute, second);
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // For example, if the chosen moment is one hour before now, time is 3,600,000 and the
        // clock shows real time minus an hour.
        time = System.currentTimeMillis()-mCalender.getTimeInMillis();
        date = new Date(time);
        //启动计时器
        setTime();
    }

    public DigitalClockUtlis(TextView ClockText , Handler handler){
        this.ClockText = ClockText;
        this.handler = handler;
        mCalender = Calendar.getInstance();
        // Default starting moment: 1 January 2007 at 02:45:50.
        mCalender.set(2007, 0, 1, 2, 45, 50);
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = System.currentTimeMillis()-mCalender.getTimeInMillis();
        date = new Date(time);
        //启动计时器
        setTime();
    }

    //设置时间进来时间线程
    private void setTime(){
        if(timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, so the TextView is updated through
                    // the handler's thread instead.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            date = new Date(System.currentTimeMillis() - time);
                            ClockText.setText(format.format(date));
                        }
                    });
                }
            };
        }
        if(timer == null) {
            timer = new Timer();
            // The first update comes after one second, so the TextView keeps its previous text
            // until then.
            timer.schedule(timerTask, 1000, 1000);
        }
    }

    //设置想变的时间
    public void setTimes(int year , int month ,int day , int hour , int minute ,int second){
        mCalender.set(year, month, day, hour, minute, second);
        // Only the offset changes; the next tick shows the new time without restarting the timer.
        time = System.currentTimeMillis()-mCalender.getTimeInMillis();
    }

    //停止定时器线程
    public void sotpTimer(){
        // Both fields are set to null after cancelling; setTime is called only from the
        // constructors, so the clock cannot be started again.
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
        if(timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

}
