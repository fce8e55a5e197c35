/*
 * Shows one calcium reactor's state and lets the user switch it on or off, set its day work
 * strength and set its clock. The device object comes from the launching intent and is stored in
 * the shared BaseUntil.CalciumReactor, which every method here reads and writes. Commands go out
 * through SendCalciumReactorXorByte. Replies arrive as messages on the static CRMHandle, whose
 * switch on the message code updates the model and the views; the 0x10 reply loads the full state
 * and sets the update flag that turns on the clock and the seek-arc edits. A 200 ms timer posts
 * message 0x64 to the same handler, and each tick shows a clock computed from the phone time minus
 * the offset saved by setCurrentTime.
 */
package com.dradador.otherfunction;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.base.BaseActivity;
import com.dradador.dcPump.view.shaderSeekArc.ShaderSeekArc;
import com.dradador.otherfunction.entiny.CalciumReactorClass;
import com.dradador.otherfunction.tool.SendCalciumReactorXorByte;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.Popup.DateTime_Popup;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click listener for the power button, the back icon and the clock area, and as
 * the network monitor registered in onResume.
 */
public class CalciumReactorMainActivity extends BaseActivity implements View.OnClickListener, NetworkToolsBroadCastReciver.MonitoringNetwork {
    /**
     * Same value as the literal 0x64 (100) that the timer task posts and the handler matches as a
     * clock tick.
     */
    private static final int TIMESTRING = 0x64;
    private static String TAG = "CalciumReactorMainActivity";
    private ShaderSeekArc SeekArc;
    private ImageView Image;
    private ImageView switchBT;    //开关按钮
    private TextView positionText, DayCurrentHour, DaySpot, DayCurrentMinute, DayDateText;
    private TextView calcumReactor_version, TitleText;
    private ImageView Hoem;
    /**
     * Public and static, and reassigned each time initView runs, so posted replies reach the
     * handler built by the newest activity.
     */
    public static Handler CRMHandle;

    private RelativeLayout DayCurrentTimeLayout;
    /**
     * Phone time minus device time in milliseconds, set by setCurrentTime; each tick subtracts it
     * from the phone clock to show the device clock.
     */
    private long spaceTime;

    /**
     * Date and time text picked in the popup, held until the 0x03 acknowledgement copies them into
     * the model.
     */
    private String year, month, day, hour, minute;

    /**
     * Passed as the last argument of the set-time command.
     */
    private int WhichDevice = 0x06;
    /**
     * Tick counter running from 1 to 10 and then reset, so the colon blinks over 10 ticks of 200
     * ms, a 2 second cycle.
     */
    private int Timei = 0;
    private boolean isWiFi = false;
    private Timer timer;
    private TimerTask mTimerTask = null;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mm;
    }

    @Override
    public void initBindingID() {
        switchBT = (ImageButton) findViewById(R.id.switchBT);
        SeekArc = (ShaderSeekArc) findViewById(R.id.ShaderSeekArc);
        positionText = (TextView) findViewById(R.id.positionText);
        calcumReactor_version = (TextView) findViewById(R.id.calcumReactor_version);
        TitleText = (TextView) findViewById(R.id.TitleText);
        Hoem = (ImageView) findViewById(R.id.Hoem);

        Image = (ImageView) findViewById(R.id.Image);
        Image.setVisibility(View.GONE);
        DayCurrentHour = (TextView) findViewById(R.id.DayCurrentHour);
        DaySpot = (TextView) findViewById(R.id.DaySpot);
        DayCurrentMinute = (TextView) findViewById(R.id.DayCurrentMinute);
        DayDateText = (TextView) findViewById(R.id.DayDateText);
        DayCurrentTimeLayout = (RelativeLayout) findViewById(R.id.DayCurrentTimeLayout);
        DayCurrentTimeLayout.setOnClickListener(this);
    }

    @Override
    public void initValue() {
        // Reads the device from the "Itme" extra into the shared model; every later method assumes
        // this is non-null.
        BaseUntil.CalciumReactor = (CalciumReactorClass) getIntent().getSerializableExtra("Itme");
        BaseUntil.APPOINTTYPE = BaseUntil.CalciumReactor.getChanpinCode();
        isWiFi = NetworkToolsBroadCastReciver.isNetwork();
        if (BaseUntil.CalciumReactor.getChangeName() != null) {
            TitleText.setText(BaseUntil.CalciumReactor.getChangeName());
        } else {
            TitleText.setText(BaseUntil.CalciumReactor.getFacilityName());
        }
        // Starts in the "off" look (arc disabled, half alpha, clock grayed and not clickable)
        // until a 30 or 0x10 reply says the device is on.
        switchBT.setImageResource(R.drawable.off_selector);
        SeekArc.setEnabled(false);
        switchBT.setAlpha(0.5f);
        SeekArc.setAlpha(0.5f);
        positionText.setAlpha(0.5f);
        SeekArc.setProgress(BaseUntil.CalciumReactor.getDayPotency());
        positionText = (TextView) findViewById(R.id.positionText);
        // "%.0f" rounds the float progress to a whole number, so 42.6 shows as "43".
        positionText.setText(String.format("%.0f", Float.valueOf(SeekArc.getProgress())));
        positionText.setAlpha(0.5f);
        switchBT.setOnClickListener(this);
        Hoem.setOnClickListener(this);
        setTimeEnabled(false);
    }

    /**
     * Mirrors the device's power state; only the handler changes it, and onClick reads it to
     * choose whether to send on or off.
     */
    public boolean OFF_NO = false;  //false = OFF ; true = ON

    @Override
    public void initView() {
        // Drag events only touch the model after the device has answered a read, because
        // isIsUpdate gates both the model write and the send.
        SeekArc.setOnSeekArcChangeListener(new ShaderSeekArc.OnSeekArcChangeListener() {
            @Override
            public void onProgressChanged(ShaderSeekArc seekArc, float progress) {
                // 拖动滑竿时进度改变时
                positionText.setText(String.format("%.0f", Float.valueOf(progress)));
                if (BaseUntil.CalciumReactor.isIsUpdate()) {
                    // Rounds the progress the same way as the label and stores it as a byte, so
                    // 42.6 is stored as 43.
                    BaseUntil.CalciumReactor.setDayPotency((byte) (Integer.parseInt(String.format("%.0f", Float.valueOf(progress)))));
                }

            }

            @Override
            public void onStartTrackingTouch(ShaderSeekArc seekArc) {
                // 拖动滑竿开始时
            }

            @Override
            public void onStopTrackingTouch(ShaderSeekArc seekArc) {
                // 拖动滑竿结束时
                if (BaseUntil.CalciumReactor.isIsUpdate()) {
                    LogUtils.i(TAG + "发送设置白天工作力度命令");
                    SendCalciumReactorXorByte.sendDayOrNightCmd(BaseUntil.CalciumReactor.getDayPotency(), BaseUntil.CalciumReactor.getAddress());
                }
            }
        });

        // Central dispatcher: the timer's ticks and the device replies all come through here,
        // keyed by the low byte of msg.what.
        CRMHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Clock ticks carry no payload, so Data is null for 0x64; the reply branches check
                // it before use.
                byte[] Data = (byte[]) msg.obj;
                switch (msg.what & 0xff) {
                    case 0x64:
                        // The clock stays frozen until the first 0x10 reply sets isIsUpdate and
                        // setCurrentTime has computed spaceTime.
                        if (BaseUntil.CalciumReactor.isIsUpdate()) {
                            Timei += 1;
                            Calendar c = Calendar.getInstance();
                            // Device time = phone time − spaceTime; if the device reported
                            // 10:00:00 while the phone read 10:05:00, spaceTime is 5 minutes and
                            // each tick shows the phone time minus 5 minutes.
                            c.setTime(new Date(System.currentTimeMillis() - spaceTime));
                            // Ticks 1 to 5 show a blank separator; ticks 6 to 10 show the colon,
                            // which gives the blink.
                            if (Timei <= 5) {
                                DayCurrentHour.setText(String.format("%02d", c.get(Calendar.HOUR_OF_DAY)));
                                DaySpot.setText(" ");
                                DayCurrentMinute.setText(String.format("%02d", c.get(Calendar.MINUTE)));
                                DayDateText.setText(new StringBuilder()
                                        .append(c.get(Calendar.YEAR) < 10 ? "0"
                                                + c.get(Calendar.YEAR) : c.get(Calendar.YEAR))
                                        .append("/")
                                        .append(c.get(Calendar.MONTH) + 1 < 10 ? "0"
                                                + (c.get(Calendar.MONTH) + 1) : c.get(Calendar.MONTH) + 1).append("/")
                                        .append(c.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
                                                + c.get(Calendar.DAY_OF_MONTH) : c.get(Calendar.DAY_OF_MONTH)).toString());

                            } else {
                                // Resets at 10 but still draws the colon this tick, so the next
                                // tick starts again at 1.
                                if (Timei >= 10) {
                                    Timei = 0;
                                }
                                DayCurrentHour.setText(String.format("%02d", c.get(Calendar.HOUR_OF_DAY)));
                                DaySpot.setText(":");
                                DayCurrentMinute.setText(String.format("%02d", c.get(Calendar.MINUTE)));
                                // Moves the copy one second ahead before the date text and the
                                // stored fields are taken from it, so the saved seconds run one
                                // second past the computed device time.
                                c.add(Calendar.SECOND, 1);
                                DayDateText.setText(new StringBuilder()
                                        .append(c.get(Calendar.YEAR) < 10 ? "0"
                                                + c.get(Calendar.YEAR) : c.get(Calendar.YEAR))
                                        .append("/")
                                        .append(c.get(Calendar.MONTH) + 1 < 10 ? "0"
                                                + (c.get(Calendar.MONTH) + 1) : c.get(Calendar.MONTH) + 1).append("/")
                                        .append(c.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
                                                + c.get(Calendar.DAY_OF_MONTH) : c.get(Calendar.DAY_OF_MONTH)).toString());
                                // Keeps the model's time following the running clock, so a later
                                // set-time command reads an up-to-date seconds value.
                                BaseUntil.CalciumReactor.setYear(String.valueOf(c.get(Calendar.YEAR)));
                                BaseUntil.CalciumReactor.setMonth(String.valueOf((c.get(Calendar.MONTH) + 1)));
                                BaseUntil.CalciumReactor.setSun(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
                                BaseUntil.CalciumReactor.setHour(String.format("%02d", c.get(Calendar.HOUR_OF_DAY)));
                                BaseUntil.CalciumReactor.setMinute(String.format("%02d", c.get(Calendar.MINUTE)));
                                BaseUntil.CalciumReactor.setSec(String.format("%02d", c.get(Calendar.SECOND)));
                            }
                        }


                        break;
                    // Power-on acknowledged: enable the arc and the clock and switch to the "on"
                    // look.
                    case 30:
                        LogUtils.i(TAG + "开机成功");
                        // Only this branch and the 0x10 reply set OFF_NO to true; onClick does not
                        // change it.
                        OFF_NO = true;
                        sendTimerUtils.receiveMessage(msg.what);
                        SeekArc.setEnabled(true);
                        switchBT.setImageResource(R.drawable.on_selector);
                        switchBT.setAlpha(1f);
                        SeekArc.setAlpha(1f);
                        positionText.setAlpha(1f);
                        setTimeEnabled(true);
                        break;
                    // Power-off acknowledged: the reverse of case 30, back to the disabled,
                    // half-alpha look.
                    case 31:
                        LogUtils.i(TAG + "关机成功");
                        sendTimerUtils.receiveMessage(msg.what);
                        OFF_NO = false;
                        SeekArc.setEnabled(false);
                        switchBT.setImageResource(R.drawable.off_selector);
                        switchBT.setAlpha(0.5f);
                        SeekArc.setAlpha(0.5f);
                        positionText.setAlpha(0.5f);
                        setTimeEnabled(false);
                        break;
                    // Time-set acknowledged; the fields picked in the popup are only committed to
                    // the model here, after the device confirms.
                    case 0x03:      // 设备设置当前时间
                        sendTimerUtils.receiveMessage(msg.what);
                        if (Data != null) {
                            try {
                                Log.e(TAG, "设置设备的当前时间成功");
                                // Seconds are stored as "0" because the popup picks only whole
                                // minutes.
                                BaseUntil.CalciumReactor.setYear(year);
                                BaseUntil.CalciumReactor.setMonth(month);
                                BaseUntil.CalciumReactor.setSun(day);
                                BaseUntil.CalciumReactor.setHour(hour);
                                BaseUntil.CalciumReactor.setMinute(minute);
                                BaseUntil.CalciumReactor.setSec("0");
                                // Recomputes spaceTime from the newly stored time, so the ticking
                                // clock jumps to the set value.
                                setCurrentTime();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Full state reply: decodes the frame into the model and redraws every
                    // control.
                    case 0x10:  // 读取数据数据
                        sendTimerUtils.receiveMessage(msg.what);
                        if (Data != null) {
                            LogUtils.i(TAG + "接收到应答数据" + StringUtil.byte2String(Data));
                            try {
                                // Takes the length field from bytes 1 and 2; the text tail at the
                                // end of the frame is this length minus 0x20.
                                int len = BCDDecode.byteToInt(Data[1], Data[2]);
                                String hold = null;
                                // With len 40, secondlength is 8, and the check below then needs
                                // at least 8 + 26 + 8 = 42 bytes.
                                int secondlength = len - 0x20;
                                // Rejects a frame whose tail would be negative or would run past
                                // the array, before any fixed-offset read.
                                if (secondlength < 0 || 8 + 26 + secondlength > Data.length) {
                                    LogUtils.i(TAG + "数据长度错误");
                                    break;
                                }
                                int offset = 0;
                                byte[] buffer = new byte[6];
                                // Bytes 8 to 13 hold a 6-byte label, decoded as UTF-8 and later
                                // appended to the device name.
                                System.arraycopy(Data, 8, buffer, 0, 6);// 取出位号：WiFi 编辑名字
                                hold = new String(buffer, "UTF-8");// 位号

                                buffer = new byte[3];
                                // From offset 14: 3 date bytes (14–16), 3 time bytes (17–19), then
                                // 4 day start/end bytes at 22–25.
                                offset = 14;

                                System.arraycopy(Data, offset, buffer, 0, 3);// 系统日期
                                byte[] timeData = new byte[3];
                                System.arraycopy(Data, offset + 3, timeData, 0, 3);// 系统时间
                                byte[] startData = new byte[4];
                                System.arraycopy(Data, offset + 8, startData, 0, 4);// 白天开始结束时间
                                //  取出用户名和密码
                                byte[] temp = new byte[secondlength];
                                // The comma-separated text tail starts at byte 34 and is
                                // secondlength bytes long.
                                System.arraycopy(Data, 8 + 26, temp, 0, secondlength);// 取出用户名和密码
                                String Pattern = new String(temp, "UTF-8");// 过滤名称和密码
                                String[] name = Pattern.split(",");// 命令分割
                                // Accepts the time only if all six bytes are 0x00–0x7F; Java bytes
                                // are signed, so any byte of 0x80 or more is negative and selects
                                // the fallback.
                                if (buffer[0] >= 0 && buffer[1] >= 0 && buffer[2] >= 0 && timeData[0] >= 0 && timeData[1] >= 0 && timeData[2] >= 0) {  //判断时间
                                    BaseUntil.CalciumReactorTimeError = false;
                                    // Prefixes "20" to the two-digit year, so a decoded 7 becomes
                                    // "07" and the year reads as "20" + "07".
                                    BaseUntil.CalciumReactor.setYear("20" + format2LenStr(BCDDecode.BCD2Hex(buffer[0])));
                                    BaseUntil.CalciumReactor.setMonth(String.valueOf(BCDDecode.BCD2Hex(buffer[1])));
                                    BaseUntil.CalciumReactor.setSun(String.valueOf(BCDDecode.BCD2Hex(buffer[2])));
                                    BaseUntil.CalciumReactor.setHour(String.valueOf(BCDDecode.BCD2Hex(timeData[0])));
                                    BaseUntil.CalciumReactor.setMinute(String.valueOf(BCDDecode.BCD2Hex(timeData[1])));
                                    BaseUntil.CalciumReactor.setSec(String.valueOf(BCDDecode.BCD2Hex(timeData[2])));
                                } else {
                                    // On a bad time the model gets midnight of the first of
                                    // January 2000, and CalciumReactorTimeError is set so other
                                    // code can tell.
                                    BaseUntil.CalciumReactor.setYear("2000");
                                    BaseUntil.CalciumReactorTimeError = true;
                                    BaseUntil.CalciumReactor.setYear("2000");
                                    BaseUntil.CalciumReactor.setMonth("01");
                                    BaseUntil.CalciumReactor.setSun("01");
                                    BaseUntil.CalciumReactor.setHour("00");
                                    BaseUntil.CalciumReactor.setMinute("00");
                                    BaseUntil.CalciumReactor.setSec("00");
                                }
                                // 时间转换
                                BaseUntil.CalciumReactor.setFacilityCurrentState(Data[20]);
                                // Bytes 20 and 21 are stored as-is; byte 20 also decides the
                                // on/off look below.
                                BaseUntil.CalciumReactor.setFacilityWifiState(Data[21]);
                                // Only one pair of times is sent: day start (22–23) and day end
                                // (24–25); night start is set to the day end and night end to the
                                // day start.
                                BaseUntil.CalciumReactor.setDayStartHour(String.valueOf(BCDDecode.BCD2Hex(startData[0])));
                                BaseUntil.CalciumReactor.setDayStartMinute(String.valueOf(BCDDecode.BCD2Hex(startData[1])));
                                BaseUntil.CalciumReactor.setDayEndHour(String.valueOf(BCDDecode.BCD2Hex(startData[2])));
                                BaseUntil.CalciumReactor.setDayEndMinute(String.valueOf(BCDDecode.BCD2Hex(startData[3])));
                                BaseUntil.CalciumReactor.setNightStartHour(String.valueOf(BCDDecode.BCD2Hex(startData[2])));
                                BaseUntil.CalciumReactor.setNightStartMinute(String.valueOf(BCDDecode.BCD2Hex(startData[3])));
                                BaseUntil.CalciumReactor.setNightEndHour(String.valueOf(BCDDecode.BCD2Hex(startData[0])));
                                BaseUntil.CalciumReactor.setNightEndMinute(String.valueOf(BCDDecode.BCD2Hex(startData[1])));
                                // Bytes 26 to 29 are day strength, night strength, feed time and
                                // feed strength, in that order.
                                BaseUntil.CalciumReactor.setDayPotency(BCDDecode.BCD2Hex(Data[26]));
                                BaseUntil.CalciumReactor.setNightPotency(BCDDecode.BCD2Hex(Data[27]));
                                BaseUntil.CalciumReactor.setFeedTime(BCDDecode.BCD2Hex(Data[28]));
                                BaseUntil.CalciumReactor.setFeedPotency(BCDDecode.BCD2Hex(Data[29]));
                                // The version byte sits 21 bytes before len; a decoded 12 becomes
                                // 12 / 10 = 1 and 12 % 10 = 2, giving "1.2".
                                int softWear = Integer.valueOf(BCDDecode.BCD2Hex(Data[len - 21])); // 软件号
                                int me = softWear / 10;
                                String soWear = me + "." + softWear % 10;
                                BaseUntil.CalciumReactor.setSoftwareVersions(soWear);
                                // Drops the first and last character of the first comma field and
                                // appends "_" plus the 6-byte label; a field "xaby" gives "ab_"
                                // followed by the label.
                                BaseUntil.CalciumReactor.setFacilityName(name[0].substring(1, name[0].length() - 1) + "_" + hold);// 设备名称
                                // The second comma field is the password, or "" when the tail has
                                // no comma.
                                BaseUntil.CalciumReactor.setPassword(name.length > 1 ? name[1] : "");              //  设置密码
                                // 时间
                                setCurrentTime();
                                // The only place in this class that sets the update flag, which
                                // turns on the clock ticks and the arc's model writes and sends.
                                BaseUntil.CalciumReactor.setIsUpdate(true);

                                switchBT.setEnabled(true);

                                // State byte 0x04 means off; any other value is shown as on.
                                switch (BaseUntil.CalciumReactor.getFacilityCurrentState() & 0xff) {
                                    case 0x04:
                                        OFF_NO = false;
                                        SeekArc.setEnabled(false);
                                        switchBT.setImageResource(R.drawable.off_selector);
                                        switchBT.setAlpha(0.5f);
                                        SeekArc.setAlpha(0.5f);
                                        positionText.setAlpha(0.5f);
                                        setTimeEnabled(false);
                                        break;
                                    default:
                                        OFF_NO = true;
                                        SeekArc.setEnabled(true);
                                        switchBT.setImageResource(R.drawable.on_selector);
                                        switchBT.setAlpha(1f);
                                        SeekArc.setAlpha(1f);
                                        positionText.setAlpha(1f);
                                        setTimeEnabled(true);
                                        break;
                                }
                                positionText.setAlpha(OFF_NO ? 1f : 0.5f);
                                // Label, arc and version text are redrawn from the model after
                                // decoding, so they match what the device reported.
                                positionText.setText(BaseUntil.CalciumReactor.getDayPotency() + "");
                                calcumReactor_version.setText(String.format(" V %s", BaseUntil.CalciumReactor.getSoftwareVersions()));
                                SeekArc.setProgress(BaseUntil.CalciumReactor.getDayPotency());
                                LogUtils.i(TAG + "打印数据" + BaseUntil.CalciumReactor.toString());

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }

                        break;
                    // Strength-set acknowledgement; the arc already shows the new value, so only
                    // the acknowledgement is forwarded and logged.
                    case 0x12: // 设置力度值  sendDayOrNightCmd   日间\夜间  工作  力度
                        sendTimerUtils.receiveMessage(msg.what);
                        LogUtils.i(TAG + "设置力度成功");
                        break;
                }
            }
        };

        // Started after CRMHandle is assigned, because the timer task posts to it.
        init_Timer();
    }


    /**
     * The null checks make repeat calls harmless: a task and a timer are created at most once
     * until stopTime clears them.
     */
    private void init_Timer() {
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 0x64;
                    CRMHandle.sendMessage(msg);
                }
            };
        }
        if (timer == null) {
            // Daemon timer, so its thread does not keep the process alive; first tick after 200
            // ms, then every 200 ms.
            timer = new Timer(true);
            timer.schedule(mTimerTask, 200, 200);
        }
    }

    /**
     * Cancels both and nulls them, so no more ticks are posted and init_Timer could create them
     * again.
     */
    private void stopTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /*设置时间是否可点击*/
    private void setTimeEnabled(boolean is) {
        // The clock area is clickable only while the device is on; setting the time while off is
        // not offered.
        if (is) {
            DayCurrentHour.setTextColor(Color.WHITE);
            DayCurrentMinute.setTextColor(Color.WHITE);
            DayDateText.setTextColor(Color.WHITE);
            DaySpot.setTextColor(Color.WHITE);
            DayCurrentTimeLayout.setEnabled(true);
        } else {
            DayCurrentHour.setTextColor(Color.GRAY);
            DayCurrentMinute.setTextColor(Color.GRAY);
            DayDateText.setTextColor(Color.GRAY);
            DaySpot.setTextColor(Color.GRAY);
            DayCurrentTimeLayout.setEnabled(false);
        }
    }

    /*设备当前时间*/
    private void setCurrentTime() {
        // Parses the model's time strings into the shared BaseUntil.timeNow; the month is stored
        // 1-based, while Calendar expects 0-based, hence the −1.
        BaseUntil.timeNow.set(Calendar.YEAR, Integer.parseInt(BaseUntil.CalciumReactor.getYear()));
        BaseUntil.timeNow.set(Calendar.MONTH, Integer.parseInt(BaseUntil.CalciumReactor.getMonth()) - 1);
        BaseUntil.timeNow.set(Calendar.DAY_OF_MONTH, Integer.parseInt(BaseUntil.CalciumReactor.getSun()));
        BaseUntil.timeNow.set(Calendar.HOUR_OF_DAY, Integer.parseInt(BaseUntil.CalciumReactor.getHour()));
        BaseUntil.timeNow.set(Calendar.MINUTE, Integer.parseInt(BaseUntil.CalciumReactor.getMinute()));
        BaseUntil.timeNow.set(Calendar.SECOND, Integer.parseInt(BaseUntil.CalciumReactor.getSec()));
        // Offset used by every tick; it must be recomputed whenever the model's time changes, as
        // the 0x03 and 0x10 branches do.
        spaceTime = System.currentTimeMillis() - BaseUntil.timeNow.getTimeInMillis();

        DayCurrentHour.setText(String.format("%02d", BaseUntil.timeNow.get(Calendar.HOUR_OF_DAY)));
        DayCurrentMinute.setText(String.format("%02d", BaseUntil.timeNow.get(Calendar.MINUTE)));
        // Pads month and day below 10 with a leading zero, so month 4 and day 9 show as "04/09".
        DayDateText.setText(new StringBuilder()
                .append(BaseUntil.timeNow.get(Calendar.YEAR) < 10 ? "0"
                        + BaseUntil.timeNow.get(Calendar.YEAR) : BaseUntil.timeNow
                        .get(Calendar.YEAR))
                .append("/")
                .append(BaseUntil.timeNow.get(Calendar.MONTH) + 1 < 10 ? "0"
                        + (BaseUntil.timeNow.get(Calendar.MONTH) + 1)
                        : BaseUntil.timeNow
                        .get(Calendar.MONTH) + 1)
                .append("/")
                .append(BaseUntil.timeNow.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
                        + BaseUntil.timeNow.get(Calendar.DAY_OF_MONTH)
                        : BaseUntil.timeNow
                        .get(Calendar.DAY_OF_MONTH)).toString());
        boolean isTime = BaseUntil.CalciumReactorTimeError;
    }

    /**
     * Pads 0–9 to two digits: 5 gives "05", 12 gives "12".
     */
    public static String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity for network events; noNetwork then closes the screen.
        BaseUntil.reciver.setmListener(this);
        LogUtils.i(TAG + "IP" + BaseUntil.CalciumReactor.getAddress());
        BaseUntil.CURRENT_ACTIVITY = "CalciumReactorMainActivity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;
        // Calls sendTimerUtils.stopSend before issuing the new read.
        sendTimerUtils.stopSend();
        // Waits 800 ms off the UI thread, then asks the device for its state; until the 0x10
        // reply, isIsUpdate blocks clock ticks and strength sends.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(800);
                    SendCalciumReactorXorByte.sendReadCalciumReactorCmd(BaseUntil.CalciumReactor.getAddress());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no ticks are posted to the handler after the activity is gone.
        stopTime();
    }

    @Override
    public void haveNetwork(int WichNetwork, String Name) {
    }

    @Override
    public void noNetwork() {
        // Losing the network closes this screen.
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switchBT:       //  开关按钮
                LogUtils.i(TAG + "----》" + (OFF_NO ? "开机" : "关机"));
                // Sends 0x01 to switch on when the device is off and 0x00 when it is on; the
                // button's look changes only when the 30 or 31 reply arrives.
                if (!OFF_NO) {
                    SendCalciumReactorXorByte.sendONorOFFCmd(0x01, BaseUntil.CalciumReactor.getAddress());
                } else  //关机
                {
                    SendCalciumReactorXorByte.sendONorOFFCmd(0x00, BaseUntil.CalciumReactor.getAddress());
                }
                break;
            case R.id.Hoem:    //  返回
                finish();
                break;

            case R.id.DayCurrentTimeLayout:
                // Opens a date-time picker; the picked values are sent now but stored in the model
                // only after the 0x03 acknowledgement.
                new DateTime_Popup(this, false, false, new DateTime_Popup.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, int hour, int minute, String dateDesc) {
                        // Splits dateDesc at its first "-", last "-", last "," and last ":",
                        // expecting the form Y-M-D,h:m; the five strings are held for the 0x03
                        // branch.
                        CalciumReactorMainActivity.this.year = dateDesc.substring(0, dateDesc.indexOf("-"));
                        CalciumReactorMainActivity.this.month = dateDesc.substring(dateDesc.indexOf("-") + 1, dateDesc.lastIndexOf("-"));
                        CalciumReactorMainActivity.this.day = dateDesc.substring(dateDesc.lastIndexOf("-") + 1, dateDesc.lastIndexOf(","));
                        CalciumReactorMainActivity.this.hour = dateDesc.substring(dateDesc.lastIndexOf(",") + 1, dateDesc.lastIndexOf(":"));
                        CalciumReactorMainActivity.this.minute = dateDesc.substring(dateDesc.lastIndexOf(":") + 1, dateDesc.length());
                        // The command uses the int arguments, not the strings: the year keeps the
                        // digits after its first two (a four-digit year sends its last two), and
                        // the seconds come from the model as kept by the clock ticks.
                        SendCalciumReactorXorByte.sendCurrentTimeAndDateCmd(
                                Byte.parseByte(String.valueOf(year).substring(2, String.valueOf(year).length())), //年
                                Byte.parseByte(String.valueOf(month)), //月
                                Byte.parseByte(String.valueOf(day)),
                                Byte.parseByte(String.valueOf(hour)),
                                Byte.parseByte(String.valueOf(minute)),
                                Byte.parseByte(BaseUntil.CalciumReactor.getSec()),
                                BaseUntil.CalciumReactor.getAddress(),
                                WhichDevice);

                    }

                    @Override
                    public void onSyncTime() {
                    }
                }).showDialogWindow();
                break;
        }

    }


}
