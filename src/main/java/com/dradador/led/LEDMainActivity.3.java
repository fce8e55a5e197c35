package com.dradador.led;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import com.dradador.SqlListHelper.CursorToJSONUtils;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.entiny.BMLEDDeviceBean;
import com.dradador.led.adapter.LEDMainAdapter;
import com.dradador.led.entiny.LEDChannelValues;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.entiny.LEDTimeChannelValues;
import com.dradador.led.entiny.LedTypeA200;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class LEDMainActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, NetworkToolsBroadCastReciver.MonitoringNetwork, sendTimerUtils.RequestTimeout, LEDMainAdapter.LEDSeekBarListener {

    private List<LEDTimeChannelValues> ledList;//时间段列表的通道显示列表
    private List<LEDChannelValues> data;//子时间段的通道显示列表
    private LEDMainAdapter ledAdapter;
    private Timer timer;
    public static Handler ledMainHandler;

    private int[] timesrange;//时间段范围
    private boolean isFlash;
    private boolean isEditor;//是否再编辑，标签
    private boolean isCloud;//是否开启云计算
    private boolean isSwitch;//是否开关机


    private int PagePos;
    private int timeFirst;

    private LedTypeA200 ledTypeA200;
    public static String LEDAPPOINTTYPE = "";//指定的灯的类型是哪一种
    private TextView TimeRangeText;
    private ImageView dormancyView;


    /**
     * 是否处于待机状态
     */
    private void isSleep_Time(int powerValues) {
        // Only the low byte counts. Values 7 and 23 show the dormancy overlay, unless editing,
        // flash, cloud or switch is active.
        switch (powerValues & 0xff) {
            case 7:
            case 23:
                if (isEditor || isFlash || isCloud || isSwitch) {
                    dormancyView.setVisibility(View.GONE);
                } else {
                    dormancyView.setVisibility(View.VISIBLE);
                }
                break;

            default:
                dormancyView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 100毫秒读取一个刷新亮度
     */
    private void init_Timer() {
        LogUtils.i("----TIMESTRING------------执行------->init_Timer");
        // The Timer is reused if it exists. Each call adds one more repeating task, so calling
        // twice doubles the rate of messages.
        if (timer == null) {
            timer = new Timer();
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 100;
                // Message 100 is posted only while the target reports an update. Otherwise ticks
                // do nothing. ledMainHandler must be set before the first tick, 100 ms after
                // scheduling.
                if (BaseUntil.LEDTarget.isIsUpdate()) {
                    ledMainHandler.sendMessage(message);
                }
            }
        };
        timer.schedule(task, 100, 100);
    }

    private void stopTime() {
        if (timer != null) {
            timer.cancel();
            // A cancelled Timer cannot schedule again. Clearing it lets the next init_Timer create
            // a fresh one.
            timer = null;
        }
    }

    /**
     * 时间段的计算
     */
    protected void initTimes(byte[] times) {
        // ledList is cleared up front, but data is cleared only further down. If parsing fails,
        // the adapter still holds the previous page's channels.
        ledList.clear();
        LogUtils.i("----------initTimes时间段的计算--------->" + StringUtil.byte2String(times));
        // The colour set has to be chosen before the channel loop, because getLedTypeA200 reads
        // ledTypeA200.
        if (BCDDecode.mJZZH(BaseUntil.LEDTarget.getChanpingCode()) != 1010101) {
            changeLedType_Main(BaseUntil.LEDTarget.getChanpingCode());
        } else {
            changeA200Type_Main();
        }
        List<BMLEDDeviceBean> mDevic = null;
        // mDevic is loaded under the same test as the branch below that reads it. That branch
        // therefore never sees the null it starts with.
        if (BCDDecode.mJZZH(LEDAPPOINTTYPE) == 1021501 && Float.parseFloat(BaseUntil.LEDTarget.getSoftwareVersions()) <= 2.5) {
            MyOperation mOperation = MyApplication.getOperation();
            mDevic = CursorToJSONUtils.getBMLEDDeviceList(mOperation.selectLEDtoDate(ToolUtli.getStringTOSub(BaseUntil.LEDTarget.getFacilityName(), 1), BaseUntil.LEDTarget.getChanpingCode()));
            LogUtils.i("------------新灯解析---------解析------------->显示进度条值：" + "mBMLEDDdate=" + mDevic.toString());
        }
        LogUtils.i("----------changeLedType_Main------11111---------->" + ledTypeA200.toString());
        LogUtils.i("----------changeLedType_Main------11111---------->" + BaseUntil.TIME_SLOT);
        // Any exception, such as a bad number string or an index past the end of times, is printed
        // and swallowed. ledList may then be left half built, and the adapter is not notified.
        try {
            LogUtils.i("----------BaseUntilTIME_SLOT------11111---------->" + BCDDecode.Bytes2HexString(times));
            for (int i = 0; i < BaseUntil.TIME_SLOT; i++) {
                int timeStart, minuteStart, timeEnd, minuteEnd;
                timeStart = BCDDecode.BCD2Hex(times[0 + i * 4]) & 0xff;
                minuteStart = BCDDecode.BCD2Hex(times[1 + i * 4]) & 0xff;
                timeEnd = BCDDecode.BCD2Hex(times[2 + i * 4]) & 0xff;
                minuteEnd = BCDDecode.BCD2Hex(times[3 + i * 4]) & 0xff;
                // An out-of-range field only clears the time state. Parsing still goes on with the
                // raw numbers.
                if (timeStart >= 24 || minuteStart >= 60 || timeEnd >= 24 || minuteEnd >= 60) {
                    BaseUntil.LEDTarget.setTimeState(false);
                }

                if (i == 0) {//记录初始显示的时间段
                    // Only slot 0's start is kept. Every later slot's start is rebuilt by adding
                    // up the spans before it, so the start bytes of later slots never affect what
                    // is shown.
                    timeFirst = timeStart * 60 + minuteStart;
                }

                int timeend = timeEnd * 60 + minuteEnd;
                int timestare = timeStart * 60 + minuteStart;
                int timer = timeend - timestare;
                if (timer < 0) {
                    // A negative span means the slot runs past midnight, so a day is added. For
                    // 22:00 to 06:00: 360 + 1440 - 1320 = 480 minutes.
                    timesrange[i] = timeend + 1440 - timestare;
                    LogUtils.i("----------BaseUntilTIME_SLOT---数据已经小于0（结束时间大于开始时间）------>" + i + "---" + timeEnd + ":" + minuteEnd + " ---" + timeStart + ":" + minuteStart);
                } else {
                    timesrange[i] = timer;
                    LogUtils.i("----------BaseUntilTIME_SLOT---数据已经大于0（结束时间小于开始时间）------->" + i + "---" + timeEnd + ":" + minuteEnd + " ---" + timeStart + ":" + minuteStart);
                }

                if (i == PagePos) {
                    // This runs when i reaches PagePos. By then every span before PagePos has been
                    // filled in this pass, and getStartTime needs those spans.
                    TimeRangeText.setText(getTimeRangeString(PagePos));
                }

                LEDTimeChannelValues mTimeLED = new LEDTimeChannelValues();
                mTimeLED.setTimeType("" + i);
                mTimeLED.setTimeValues(getTimeRangeString(i));
                ledList.add(mTimeLED);
                List<LEDChannelValues> list = new ArrayList<LEDChannelValues>();
                for (int j = 0; j < BaseUntil.SEEKBAR_PROGRESS; j++) {
                    LEDChannelValues mLED = new LEDChannelValues();
                    mLED.setTimeValues(getTimeRangeString(i));
                    int hex;
                    // Each slot's times block is start hour, start minute, end hour and end
                    // minute, in BCD. The channel bytes follow all of those blocks, one byte per
                    // channel per slot. With TIME_SLOT 6 and SEEKBAR_PROGRESS 5, channel 2 of slot
                    // 1 is at 24 + 2 + 5 = 31. A byte of 0xaa maps straight to 100 and is not
                    // BCD-decoded.
                    if ((times[BaseUntil.TIME_SLOT * 4 + j + BaseUntil.SEEKBAR_PROGRESS * i] & 0xff) == 0xaa) {
                        hex = 100;
                    } else {
                        hex = BCDDecode.BCD2Hex(times[BaseUntil.TIME_SLOT * 4 + j + BaseUntil.SEEKBAR_PROGRESS * i]);
                    }

                    // For these types only the first two channels carry values. The rest show 0
                    // with no colour.
                    if (BCDDecode.mJZZH(LEDAPPOINTTYPE) == 1020401 || BCDDecode.mJZZH(LEDAPPOINTTYPE) == 1021901) {//只显示前两个通道
                        if (j < 2) {
                            mLED.setSeekBerProgress(hex);
                            mLED.setTimeType("" + i);
                            mLED.setChannel(ToolUtli.Letter[j]);
                            mLED.setChannelColor(getLedTypeA200(j));
                        } else {
                            mLED.setSeekBerProgress(0);
                            mLED.setTimeType("" + i);
                            mLED.setChannel(ToolUtli.Letter[j]);
                            mLED.setChannelColor("");
                        }
                    } else if (BCDDecode.mJZZH(LEDAPPOINTTYPE) == 1021501 && Float.parseFloat(BaseUntil.LEDTarget.getSoftwareVersions()) <= 2.5) {
                        //显示进度条百分比
                        mLED.setTimeType("" + i);
                        mLED.setChannel(ToolUtli.Letter[j]);
                        LogUtils.i("------------新灯解析---------解析------------->" + "" + j + "显示进度条值：" + "setSeekBerProgress=" + hex);
                        if (ToolUtli.Letter[j].equals(ToolUtli.Letter[3])) {//第四个通道按保存的记录换算
                            // For the fourth channel, 60 or more shows full scale. Below that, the
                            // stored calculated value is compared with the device value. If they
                            // differ by less than 1.0, the stored view progress is restored.
                            // Otherwise the value is scaled by 1/0.6; for example, 30 becomes 50.
                            // A negative stored value always takes the scaled path.
                            if (hex >= 60) {
                                mLED.setSeekBerProgress(100);
                            } else {
                                if (mDevic.size() != 0) {
                                    // Only slots 0 to 4 have stored records here. For slot 5 or
                                    // later, this channel gets no progress set.
                                    if (i == 0) {
                                        float parseFloat = Float.parseFloat((mDevic.get(0)).getBmled_record_calculation_progress1());
                                        float js = (parseFloat - hex);
                                        LogUtils.i("------------新灯解析---------解析------------->" + "显示进度条值：" + "绝对值= " + parseFloat + "-" + hex + "=" + Math.abs(js));
                                        if (parseFloat < 0) {
                                            mLED.setSeekBerProgress((int) Math.floor(hex / 0.6));
                                        } else {
                                            if (Math.abs(js) < 1.0) {
                                                mLED.setSeekBerProgress(Integer.parseInt((mDevic.get(0)).getBmled_record_send_view_progress1()));
                                            } else {
                                                mLED.setSeekBerProgress((int) Math.floor(hex / 0.6));
                                            }
                                        }

                                    } else if (i == 1) {
                                        float parseFloat = Float.parseFloat((mDevic.get(0)).getBmled_record_calculation_progress2());
                                        float js = (parseFloat - hex);
                                        LogUtils.i("------------新灯解析---------解析------------->" + "显示进度条值：" + "绝对值= " + parseFloat + "-" + hex + "=" + Math.abs(js));
                                        if (parseFloat < 0) {
                                            mLED.setSeekBerProgress((int) Math.floor(hex / 0.6));
                                        } else {
                                            if (Math.abs(js) < 1.0) {
                                                mLED.setSeekBerProgress(Integer.parseInt((mDevic.get(0)).getBmled_record_send_view_progress2()));
                                            } else {
                                                mLED.setSeekBerProgress((int) Math.floor(hex / 0.6));
                                            }
                                        }

                                    } else if (i == 2) {
                                        float parseFloat = Float.parseFloat((mDevic.get(0)).getBmled_record_calculation_progress3());
                                        float js = (parseFloat - hex);
                                        LogUtils.i("------------新灯解析---------解析------------->" + "显示进度条值：" + "绝对值= " + parseFloat + "-" + hex + "=" + Math.abs(js));
                                        if (parseFloat < 0) {
                                            mLED.setSeekBerProgress((int) Math.floor(hex / 0.6));
                                        } else {
                                            if (Math.abs(js) < 1.0) {
                                                mLED.setSeekBerProgress(Integer.parseInt((mDevic.get(0)).getBmled_record_send_view_progress3()));
                                            } else {
                                                mLED.setSeekBerProgress((int) Math.floor(hex / 0.6));
                                            }
                                        }
                                    } else if (i == 3) {
                                        float parseFloat = Float.parseFloat((mDevic.get(0)).getBmled_record_calculation_progress4());
                                        float js = (parseFloat - hex);
                                        LogUtils.i("------------新灯解析---------解析------------->" + "显示进度条值：" + "绝对值= " + parseFloat + "-" + hex + "=" + Math.abs(js));
                                        if (parseFloat < 0) {
                                            mLED.setSeekBerProgress((int) Math.floor(hex / 0.6));
                                        } else {
                                            if (Math.abs(js) < 1.0) {
                                                mLED.setSeekBerProgress(Integer.parseInt((mDevic.get(0)).getBmled_record_send_view_progress4()));
                                            } else {
                                                mLED.setSeekBerProgress((int) Math.floor(hex / 0.6));
                                            }
                                        }
                                    } else if (i == 4) {
                                        float parseFloat = Float.parseFloat((mDevic.get(0)).getBmled_record_calculation_progress5());
                                        float js = (parseFloat - hex);
                                        LogUtils.i("------------新灯解析---------解析------------->" + "显示进度条值：" + "绝对值= " + parseFloat + "-" + hex + "=" + Math.abs(js));

                                        if (parseFloat < 0) {
                                            mLED.setSeekBerProgress((int) Math.floor(hex / 0.6));
                                        } else {
                                            if (Math.abs(js) < 1.0) {
                                                mLED.setSeekBerProgress(Integer.parseInt((mDevic.get(0)).getBmled_record_send_view_progress5()));
                                            } else {
                                                mLED.setSeekBerProgress((int) Math.floor(hex / 0.6));
                                            }
                                        }
                                    }

                                } else {
                                    mLED.setSeekBerProgress((int) Math.floor(hex / 0.6));
                                }
                            }
                        } else {
                            mLED.setSeekBerProgress(hex);
                            mLED.setTimeType("" + i);
                            mLED.setChannel(ToolUtli.Letter[j]);
                        }
                        mLED.setChannelColor(getLedTypeA200(j));
                    } else {
                        mLED.setSeekBerProgress(hex);
                        mLED.setTimeType("" + i);
                        mLED.setChannel(ToolUtli.Letter[j]);
                        mLED.setChannelColor(getLedTypeA200(j));
                    }
                    list.add(mLED);
                }
                ledList.get(i).setList(list);
            }

            if (BCDDecode.mJZZH(LEDAPPOINTTYPE) == 1020401 || BCDDecode.mJZZH(LEDAPPOINTTYPE) == 1021901) {
                ledAdapter.setZP4000Type(false);
            }
            if (BCDDecode.mJZZH(LEDAPPOINTTYPE) == 1020801) {
                ledAdapter.setisLightAndSea(BaseUntil.LEDTarget.isLightAndSea());
            }
            if (ledList.size() == 0) return;
            data.clear();
            // data is rebuilt so it holds only the channels of the slot on the current page.
            for (int k = 0; k < ledList.size(); k++) {
                if (Integer.valueOf(ledList.get(k).getTimeType()) == PagePos) {
                    for (int kk = 0; kk < ledList.get(k).getList().size(); kk++) {
                        if (Integer.valueOf(ledList.get(k).getList().get(kk).getTimeType()) == PagePos) {
                            data.add(ledList.get(k).getList().get(kk));
                        }
                    }
                }
            }
            LogUtils.i("------------------ledAdapter-------------------->" + ledList.size());
            LogUtils.i("------------------ledAdapter-------------------->" + ledList.toString());
            ledAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回类型颜色
     */
    private String getLedTypeA200(int postion) {
        if (postion == 0) {
            return ledTypeA200.getaSeekbarText();
        } else if (postion == 1) {
            return ledTypeA200.getbSeekbarText();
        } else if (postion == 2) {
            return ledTypeA200.getcSeekbarText();
        } else if (postion == 3) {
            return ledTypeA200.getdSeekbarText();
        } else if (postion == 4) {
            return ledTypeA200.geteSeekbarText();
        } else if (postion == 5) {
            return ledTypeA200.getfSeekbarText();
        } else if (postion == 6) {
            return ledTypeA200.getgSeekbarText();
        } else if (postion == 7) {
            return ledTypeA200.gethSeekbarText();
        }
        return "";
    }

    // 格式 HH:mm-HH:mm
    private String getTimeRangeString(int timeend) {
        int StartTime = getStartTime(timeend);
        LogUtils.i("-----------getTimeRangeString------不能超过24小时-----D---->timeend:" + timeend + ">>>>>" + StartTime);
        // This reads six entries, so timesrange must hold at least six spans.
        LogUtils.i("-----------getTimeRangeString-----------------G---------->" + timesrange[0] + ":" + timesrange[1] + ":" + timesrange[2] + ":" + timesrange[3] + ":" + timesrange[4] + ":" + timesrange[5]);

        // Each value is reduced by 1440 only once, so this holds only while a start or end stays
        // under 2880 minutes.
        if (StartTime >= 1440) {
            StartTime -= 1440;
        }
        LogUtils.i("-----------getTimeRangeString------不能超过24小时-----D---->timeend:" + StartTime);
        int endtime = StartTime + timesrange[timeend];
        LogUtils.i("-----------getTimeRangeString------不能超过24小时-----D---->timeend:" + endtime);
        if (endtime >= 1440) {
            endtime -= 1440;
        }
        String result = "";
        // The locale is fixed, so digits are always formatted the same way, as two-digit hours and
        // minutes.
        result += "" + String.format(Locale.CHINESE, "%02d", StartTime / 60);
        result += ":" + String.format(Locale.CHINESE, "%02d", StartTime % 60);
        result += "-" + String.format(Locale.CHINESE, "%02d", endtime / 60);
        result += ":" + String.format(Locale.CHINESE, "%02d", endtime % 60);
        return result;
    }

    /**
     * 返回时间段的开始时间（分钟）
     */
    private int getStartTime(int time) {
        // A slot's start is timeFirst plus the spans of all earlier slots. For timeFirst 480 and
        // spans 120 and 240, slot 2 starts at 840 (14:00). The loop stops at 6 slots.
        int reti = timeFirst;
        LogUtils.i("-----------getStartTime--------------->reti=" + reti);
        for (int i = 0; i < 6; i++) {
            if (i == time) {
                break;
            }
            reti += timesrange[i];
        }
        return reti;
    }
}
