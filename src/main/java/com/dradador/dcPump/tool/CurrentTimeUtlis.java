/*
 * Keeps a pump clock display running from the phone clock shifted by a stored offset, and shows
 * the chosen work period beside it. The constructor stores the views and the bean, then builds the
 * handler before starting a 100 ms daemon timer. The timer task only posts a message, so all view
 * updates run on the handler's thread. setCurrentTime, also reached through setUwb, derives the
 * offset from the bean's time fields; each tick then redraws the clock, blinks the colon,
 * refreshes the work period and writes the shifted time back into the bean, until stopTime ends
 * the ticking.
 */
package com.dradador.dcPump.tool;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradador.dcPump.entiny.UpWaterBen;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

//上水泵当前时间获取工具类
public class CurrentTimeUtlis {
	/**
	 * Message code that the timer task sends every 100 ms and the handler matches.
	 */
	private static final int TIMESTRING = 1;// 定时刷新消息标识
	private TextView HourText;
	private TextView MinuteText;
	private TextView DateText;
	
	private TextView SpotText;
	
	private TextView startHourText;
	private TextView startMinuteText;
	private TextView endHourText;
	private TextView endMinuteText;
	
	private RelativeLayout WorkTimeLayout;
	private RelativeLayout CurrentTimeLayout; 
	
	/**
	 * Milliseconds by which the phone clock leads the pump time held in the bean; it is zero until
	 * setCurrentTime runs, so the clock first shows plain phone time.
	 */
	private long spacetime;
	
	/**
	 * 0 selects the day period and 1 the night period; any other value leaves the period views
	 * unchanged.
	 */
	private int position;
	/**
	 * Tick counter from 0 to 10 that drives the colon blink; at one tick per 100 ms, one full
	 * cycle lasts one second.
	 */
	private int Timei = 0;
	private Handler handler;

	private UpWaterBen uwb;

	private Timer timer;
	
	/**
	 * Reused by setCurrentTime to turn the bean's fields into milliseconds.
	 */
	private Calendar timeNow;
	
	public CurrentTimeUtlis(UpWaterBen reTicBen,TextView HourText,TextView SpotText,TextView MinuteText,TextView DateText,
			TextView startHourText,TextView startMinuteText,TextView endHourText,TextView endMinuteText,
			RelativeLayout WorkTimeLayout,RelativeLayout CurrentTimeLayout,int position){
		this.uwb=reTicBen;
		this.HourText=HourText;
		this.MinuteText=MinuteText;
		this.DateText=DateText;
		
		this.SpotText=SpotText;
		
		this.startHourText=startHourText;
		this.startMinuteText=startMinuteText;
		this.endHourText=endHourText;
		this.endMinuteText=endMinuteText;
		
		
		this.position=position;
		
		this.CurrentTimeLayout=CurrentTimeLayout;
		this.WorkTimeLayout=WorkTimeLayout;
		
		timeNow = Calendar.getInstance();
		// The handler must exist before the timer starts, because the first task run sends to it
		// after 100 ms.
		init_handler();
		init_Timer();
	}
	private void init_handler() {
		// The no-argument Handler binds to the Looper of the thread that builds this object, so
		// construction must happen on a thread with a Looper, normally the UI thread where the
		// views live.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case TIMESTRING:
					setControlValue();
					Calendar tempCalendar = Calendar.getInstance();
					// Example: with spacetime 300000 and the phone at 10:05:00, the shifted time
					// is 10:00:00.
					tempCalendar.setTime(new Date(System.currentTimeMillis()-spacetime));
					// Values 1 to 4 take the blank branch and 5 to 10 take the colon branch, and
					// reaching 10 resets the counter, so the colon is hidden for 400 ms and shown
					// for 600 ms of each second.
					Timei++;
					if (Timei < 5) {//前半周期隐藏冒号，后半周期显示冒号，形成闪烁
						HourText.setText(String.format("%02d", tempCalendar.get(Calendar.HOUR_OF_DAY)));
						SpotText.setText(" ");
						MinuteText.setText(String.format("%02d", tempCalendar.get(Calendar.MINUTE)));
						DateText.setText((tempCalendar.get(Calendar.YEAR) < 10 ? "0"+ tempCalendar.get(Calendar.YEAR) : tempCalendar.get(Calendar.YEAR))+ "/"+ 
								 (tempCalendar.get(Calendar.MONTH) + 1< 10 ? "0"+ (tempCalendar.get(Calendar.MONTH)+ 1) : tempCalendar.get(Calendar.MONTH)+ 1)+ "/"+
								 (tempCalendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0"+ tempCalendar.get(Calendar.DAY_OF_MONTH): tempCalendar.get(Calendar.DAY_OF_MONTH)));
					} else {
						if (Timei >=10) {
							Timei=0;
						}
						HourText.setText(String.format("%02d", tempCalendar.get(Calendar.HOUR_OF_DAY)));
						SpotText.setText(":");
						MinuteText.setText(String.format("%02d", tempCalendar.get(Calendar.MINUTE)));
						DateText.setText((tempCalendar.get(Calendar.YEAR) < 10 ? "0"+ tempCalendar.get(Calendar.YEAR): tempCalendar.get(Calendar.YEAR))+ "/"+
								(tempCalendar.get(Calendar.MONTH)+1 < 10 ? "0"+ (tempCalendar.get(Calendar.MONTH)+1) : tempCalendar.get(Calendar.MONTH)+1)+"/"
								+ (tempCalendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0"+ tempCalendar.get(Calendar.DAY_OF_MONTH): tempCalendar.get(Calendar.DAY_OF_MONTH)));
						// Only the colon branch writes the shifted time back into the bean, so the
						// bean can lag the display by up to 400 ms; month and day are stored
						// unpadded, while hour, minute and second are padded to two digits.
						uwb.setYear(String.valueOf(tempCalendar.get(Calendar.YEAR)));
						uwb.setMonth(String.valueOf(tempCalendar.get(Calendar.MONTH) + 1));
						uwb.setSun(String.valueOf(tempCalendar.get(Calendar.DAY_OF_MONTH)));
						uwb.setHour(String.format("%02d", tempCalendar.get(Calendar.HOUR_OF_DAY)));
						uwb.setMinute(String.format("%02d", tempCalendar.get(Calendar.MINUTE)));
						uwb.setSec(String.format("%02d", tempCalendar.get(Calendar.SECOND)));
					}
					break;
				default:
					break;
				}
			}
		};
	}
	
	public void setCurrentTime(){
		
		// Each bean field must parse as an integer, or NumberFormatException escapes; the month is
		// 1-based in the bean and 0-based in Calendar, hence the minus one.
		timeNow.set(Integer.parseInt(uwb.getYear()),Integer.parseInt(uwb.getMonth())-1,Integer.parseInt(uwb.getSun()),
				Integer.parseInt(uwb.getHour()),Integer.parseInt(uwb.getMinute()),Integer.parseInt(uwb.getSec()));
		// The next tick subtracts this offset from the phone clock, so the display keeps running
		// forward from the bean's time.
		spacetime=System.currentTimeMillis()-timeNow.getTimeInMillis();
		HourText.setText(String.format("%02d", timeNow.get(Calendar.HOUR_OF_DAY)));//补零
		MinuteText.setText(String.format("%02d", timeNow.get(Calendar.MINUTE)));
		DateText.setText((timeNow.get(Calendar.YEAR) < 10 ? "0"+ timeNow.get(Calendar.YEAR)
				: timeNow.get(Calendar.YEAR))
				+ "/"
				+ (timeNow.get(Calendar.MONTH) + 1 < 10 ? "0"+ (timeNow.get(Calendar.MONTH) + 1)
						: timeNow.get(Calendar.MONTH) + 1)
				+ "/"
				+ (timeNow.get(Calendar.DAY_OF_MONTH) < 10 ? "0"+ timeNow.get(Calendar.DAY_OF_MONTH)
						: timeNow.get(Calendar.DAY_OF_MONTH)));
	}
	
	/**
	 * Runs on every tick, so edits to the bean's period fields appear within 100 ms; for example,
	 * start 7:30 and end 18:5 produce "07", ":30", "-18", ":05".
	 */
	public void setControlValue(){
		if(position==0){
			startHourText.setText(""+(Integer.parseInt(uwb.getDayStartHour())<10?"0"+Integer.parseInt(uwb.getDayStartHour()):
				Integer.parseInt(uwb.getDayStartHour())));
			startMinuteText.setText(":"+
					(Integer.parseInt(uwb.getDayStartMinute())<10?"0"+Integer.parseInt(uwb.getDayStartMinute()):
						Integer.parseInt(uwb.getDayStartMinute())));
			endHourText.setText("-"+(Integer.parseInt(uwb.getDayEndHour())<10?"0"+Integer.parseInt(uwb.getDayEndHour()):
				Integer.parseInt(uwb.getDayEndHour())));
			endMinuteText.setText(":"+(Integer.parseInt(uwb.getDayEndMinute())<10?"0"+Integer.parseInt(uwb.getDayEndMinute()):
				Integer.parseInt(uwb.getDayEndMinute())));
		}else if(position==1){
			startHourText.setText(""+(Integer.parseInt(uwb.getNightStartHour())<10?"0"+Integer.parseInt(uwb.getNightStartHour()):
				Integer.parseInt(uwb.getNightStartHour())));
			startMinuteText.setText(":"+(Integer.parseInt(uwb.getNightStartMinute())<10?"0"+Integer.parseInt(uwb.getNightStartMinute()):
				Integer.parseInt(uwb.getNightStartMinute())));
			endHourText.setText("-"+(Integer.parseInt(uwb.getNightEndHour())<10?"0"+Integer.parseInt(uwb.getNightEndHour()):
				Integer.parseInt(uwb.getNightEndHour())));
			endMinuteText.setText(":"+(Integer.parseInt(uwb.getNightEndMinute())<10?"0"+Integer.parseInt(uwb.getNightEndMinute()):
				Integer.parseInt(uwb.getNightEndMinute())));
		}
	}
	
	private TimerTask mTimerTask = null;
	/**
	 * The null checks stop a second call from scheduling a second task, and the daemon flag means
	 * the timer thread does not keep the process alive.
	 */
	private void init_Timer() {
		if (mTimerTask == null)
			mTimerTask =new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = TIMESTRING;
				handler.sendMessage(message);
			}
			};
		if (timer == null) {
			timer = new Timer(true);
			timer.schedule(mTimerTask, 100, 100);
		}
	}
	
	/**
	 * Swapping the bean also recomputes the offset from the new bean's time fields, which must be
	 * numeric.
	 */
	public void setUwb(UpWaterBen uwb) {
		this.uwb = uwb;
		setCurrentTime();
	}
	/**
	 * Takes effect on the next tick, when setControlValue reads it.
	 */
	public void setPosition(int position) {
		this.position = position;
	}
	
	
	/**
	 * Both fields are set to null so that a second call does nothing; a cancelled Timer cannot
	 * schedule again, so this instance stays stopped.
	 */
	public void stopTime(){
		if (timer != null) {
			timer.cancel();// 退出计时器
			timer = null;
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();// 退出mTimerTask
			mTimerTask = null;
		}
	}
	
}
