package com.dradador.led.viewpager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.dradador.SqlListHelper.CursorToJSONUtils;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.entiny.BMLEDDeviceBean;
import com.dradador.led.LEDMainActivity;
import com.dradador.led.adapter.LEDMainAdapter;
import com.dradador.led.entiny.LEDChannelValues;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.entiny.LEDTimeChannelValues;
import com.dradador.led.entiny.LedTypeA200;
import com.dradador.led.viewpager.fragment_adapter.FragmentPagerAdapter;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToolUtli;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LEDMainFragment extends Fragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener,
        LEDMainAdapter.LEDSeekBarListener, FragmentPagerAdapter.UpdateAble {

    private int PagePos;
    public int TIME_SLOT;//最多6个时间段
    public int SEEKBAR_PROGRESS;//8个发光进度条
    private LEDMainAdapter ledAdapter;
    private final int[] timesrange;//存放值转换出来
    private List<LEDTimeChannelValues> ledList;
    private LedTypeA200 ledTypeA200;
    private TextView TimeRangeText;
    private LEDTarget mLEDTarget;
    private final List<LEDChannelValues> data;
    private int timeFirst;


    //解析时间段获取通道值
    protected void initTimes(byte[] data) {
        // Rebuilds the slot and channel lists from a raw device buffer. It sets timesrange,
        // timeFirst and the page's channel data, then refreshes the adapter.
        ledList.clear();
        LogUtils.i("----------initTimes时间段的计算--------->" + StringUtil.byte2String(data));
        if (BCDDecode.mJZZH(mLEDTarget.getChanpingCode()) != 1010101) {
            // The lamp type set-up runs before parsing, because getLedTypeA200 reads ledTypeA200
            // for every channel colour.
            changeLedType_Main(mLEDTarget.getChanpingCode());
        } else {
            changeA200Type_Main();
        }
        // This stays null unless the lamp is type 1021501 with software version 2.50 or lower. The
        // version string is parsed outside the try, so a non-numeric version throws out of this
        // method.
        List<BMLEDDeviceBean> mBMLEDDdate = null;
        //如果是新灯 读取之前存储的值
        if (BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) == 1021501 && Float.parseFloat(mLEDTarget.getSoftwareVersions()) <= 2.50) {
            mBMLEDDdate = CursorToJSONUtils.getBMLEDDeviceList(MyOperation.selectLEDtoDate(ToolUtli.getStringTOSub(mLEDTarget.getFacilityName(), 1), mLEDTarget.getChanpingCode()));
            LogUtils.i("------------新灯解析---------解析------------->显示进度条值：mBMLEDDdate=" + mBMLEDDdate);
        }
        LogUtils.i("----------changeLedType_Main------11111---------->" + ledTypeA200.toString());
        LogUtils.i("----------changeLedType_Main------11111---------->" + TIME_SLOT);
        try {
            LogUtils.i("----------BaseUntilTIME_SLOT------11111---------->" + BCDDecode.Bytes2HexString(data));
            // The buffer holds TIME_SLOT groups of four BCD time bytes (start hour, start minute,
            // end hour, end minute), then TIME_SLOT × SEEKBAR_PROGRESS BCD channel bytes, slot by
            // slot. A buffer shorter than TIME_SLOT * (4 + SEEKBAR_PROGRESS) throws inside this
            // try, leaving ledList partly built and the adapter not notified.
            for (int i = 0; i < TIME_SLOT; i++) {
                //时间值
                int timestartH = BCDDecode.BCD2Hex(data[i * 4]) & 0xff;
                int timestartM = BCDDecode.BCD2Hex(data[i * 4 + 1]) & 0xff;
                int timeendH = BCDDecode.BCD2Hex(data[i * 4 + 2]) & 0xff;
                int timeendM = BCDDecode.BCD2Hex(data[i * 4 + 3]) & 0xff;
                // An out-of-range time only clears the target's time state; parsing still goes on
                // with the bad value.
                if (timestartH >= 24 || timestartM >= 60 || timeendH >= 24 || timeendM >= 60) {
                    mLEDTarget.setTimeState(false);
                }
                // Only slot 0's start time is kept. Later slots' start times are rebuilt from
                // timeFirst plus the earlier durations, not from their own bytes.
                if (i == 0) {
                    timeFirst = (timestartH * 60 + timestartM);
                }
                int timeend = (timeendH * 60 + timeendM) - (timestartH * 60 + timestartM);
                // An end before the start means the slot runs past midnight, so one day is added.
                // For example, 22:00 to 06:00 gives 360 - 1320 = -960, which becomes 480 minutes.
                if (timeend < 0) {
                    timesrange[i] = timeend + 60 * 24;
                    LogUtils.i("----------BaseUntilTIME_SLOT---数据已经小于0（结束时间大于开始时间）------>" + i + "---" + timeendH + ":" + timeendM + " ---" + timestartH + ":" + timestartM);
                } else {
                    timesrange[i] = timeend;
                    LogUtils.i("----------BaseUntilTIME_SLOT---数据已经大于0（结束时间小于开始时间）------->" + i + "---" + timeendH + ":" + timeendM + " ---" + timestartH + ":" + timestartM);
                }
                // Only the slot shown on the current page updates the header text. This runs after
                // timesrange[i] is set, because getTimeRangeString reads it.
                if (i == PagePos) {
                    TimeRangeText.setText(getTimeRangeString(PagePos));
                }
                LEDTimeChannelValues values = new LEDTimeChannelValues();
                values.setTimeType(i + "");
                values.setTimeValues(getTimeRangeString(i));
                ledList.add(values);
                //Seekbar显示值
                List<LEDChannelValues> LEDChannelList = new ArrayList<>();
                for (int j = 0; j < SEEKBAR_PROGRESS; j++) {
                    LEDChannelValues values1 = new LEDChannelValues();
                    values1.setTimeValues(getTimeRangeString(i));
                    int seekbarData = 0;
                    // A raw 0xAA channel byte stands for full output and becomes 100 without BCD
                    // decoding.
                    if ((data[i * SEEKBAR_PROGRESS + j + TIME_SLOT * 4] & 0xff) == 0xAA) {
                        seekbarData = 100;
                    } else {
                        seekbarData = BCDDecode.BCD2Hex(data[i * SEEKBAR_PROGRESS + j + TIME_SLOT * 4]);
                    }
                    // With an incomplete channel set, every channel from index 2 on is shown at 0
                    // with no colour, whatever the byte says.
                    if (getIncompleteChannel() && j >= 2) {
                        values1.setSeekBerProgress(0);
                        values1.setTimeType(i + "");
                        values1.setChannel(ToolUtli.Letter[j]);
                        values1.setChannelColor("");
                    } else {
                        if (BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) == 1021501 && Float.parseFloat(mLEDTarget.getSoftwareVersions()) <= 2.50) {
                            values1.setTimeType(i + "");
                            values1.setChannel(ToolUtli.Letter[j]);
                            LogUtils.i("------------新灯解析---------解析------------->" + j + "显示进度条值：setSeekBerProgress=" + seekbarData);
                            // Only channel D gets this conversion. A raw value of 60 or more shows
                            // as 100. Below that it is scaled by 1/0.6, e.g. 30 gives floor(50.0)
                            // = 50, unless a stored record matches.
                            if (ToolUtli.Letter[j].equals(ToolUtli.Letter[3])) {
                                if (seekbarData >= 60) {//如果seekbarData大于等于60（直接转百分之百）
                                    values1.setSeekBerProgress(100);
                                } else {//小于60 判断数据库有没有值
                                    // mBMLEDDdate is non-null here because this branch uses the
                                    // same type and version test that filled it.
                                    if (mBMLEDDdate.size() == 0) {//如果没有值直接计算
                                        values1.setSeekBerProgress((int) Math.floor(seekbarData / 0.6));
                                    } else {//如果有值 判断时间段取值
                                        // Stored records have columns for slots 0 to 4 only, one
                                        // pair per slot.
                                        if (i == 0) {
                                            float aFloat = Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress1());
                                            float f1 = aFloat - seekbarData;
                                            LogUtils.i("------------新灯解析---------解析------------->显示进度条值：绝对值= " + aFloat + "-" + seekbarData + "=" + Math.abs(f1));
                                            if (aFloat < 0) {//小于0的值不从数据库取，直接计算
                                                values1.setSeekBerProgress((int) Math.floor(seekbarData / 0.6));
                                            } else {
                                                // The stored view progress is reused only when the
                                                // stored calculated value is within 1 of the raw
                                                // byte. Otherwise the freshly scaled value wins.
                                                if (Math.abs(f1) < 1) {
                                                    values1.setSeekBerProgress(Integer.parseInt(mBMLEDDdate.get(0).getBmled_record_send_view_progress1()));
                                                } else {
                                                    values1.setSeekBerProgress((int) Math.floor(seekbarData / 0.6));
                                                }
                                            }
                                        } else if (i == 1) {
                                            float aFloat = Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress2());
                                            float f1 = aFloat - seekbarData;
                                            LogUtils.i("------------新灯解析---------解析------------->显示进度条值：绝对值= " + aFloat + "-" + seekbarData + "=" + Math.abs(f1));
                                            if (aFloat < 0) {//小于0的值不从数据库取，直接计算
                                                values1.setSeekBerProgress((int) Math.floor(seekbarData / 0.6));
                                            } else {
                                                if (Math.abs(f1) < 1) {
                                                    values1.setSeekBerProgress(Integer.parseInt(mBMLEDDdate.get(0).getBmled_record_send_view_progress2()));
                                                } else {
                                                    values1.setSeekBerProgress((int) Math.floor(seekbarData / 0.6));
                                                }
                                            }
                                        } else if (i == 2) {
                                            float aFloat = Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress3());
                                            float f1 = aFloat - seekbarData;
                                            LogUtils.i("------------新灯解析---------解析------------->显示进度条值：绝对值= " + aFloat + "-" + seekbarData + "=" + Math.abs(f1));
                                            if (aFloat < 0) {//小于0的值不从数据库取，直接计算
                                                values1.setSeekBerProgress((int) Math.floor(seekbarData / 0.6));
                                            } else {
                                                if (Math.abs(f1) < 1) {
                                                    values1.setSeekBerProgress(Integer.parseInt(mBMLEDDdate.get(0).getBmled_record_send_view_progress3()));
                                                } else {
                                                    values1.setSeekBerProgress((int) Math.floor(seekbarData / 0.6));
                                                }
                                            }
                                        } else if (i == 3) {
                                            float aFloat = Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress4());
                                            float f1 = aFloat - seekbarData;
                                            LogUtils.i("------------新灯解析---------解析------------->显示进度条值：绝对值= " + aFloat + "-" + seekbarData + "=" + Math.abs(f1));
                                            if (aFloat < 0) {//小于0的值不从数据库取，直接计算
                                                values1.setSeekBerProgress((int) Math.floor(seekbarData / 0.6));
                                            } else {
                                                if (Math.abs(f1) < 1) {
                                                    values1.setSeekBerProgress(Integer.parseInt(mBMLEDDdate.get(0).getBmled_record_send_view_progress4()));
                                                } else {
                                                    values1.setSeekBerProgress((int) Math.floor(seekbarData / 0.6));
                                                }
                                            }
                                        } else if (i == 4) {
                                            float aFloat = Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress5());
                                            float f1 = aFloat - seekbarData;
                                            LogUtils.i("------------新灯解析---------解析------------->显示进度条值：绝对值= " + aFloat + "-" + seekbarData + "=" + Math.abs(f1));
                                            if (aFloat < 0) {//小于0的值不从数据库取，直接计算
                                                values1.setSeekBerProgress((int) Math.floor(seekbarData / 0.6));
                                            } else {
                                                if (Math.abs(f1) < 1) {
                                                    values1.setSeekBerProgress(Integer.parseInt(mBMLEDDdate.get(0).getBmled_record_send_view_progress5()));
                                                } else {
                                                    values1.setSeekBerProgress((int) Math.floor(seekbarData / 0.6));
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                values1.setSeekBerProgress(seekbarData);
                                values1.setTimeType(i + "");
                                values1.setChannel(ToolUtli.Letter[j]);
                            }
                        } else {
                            values1.setSeekBerProgress(seekbarData);
                            values1.setTimeType(i + "");
                            values1.setChannel(ToolUtli.Letter[j]);
                        }
                        String ledTypeA200 = getLedTypeA200(j);
                        values1.setChannelColor(ledTypeA200);
                    }
                    LEDChannelList.add(values1);
                }
                // ledList.get(i) is the entry added earlier in this pass, since ledList is cleared
                // first and gets one entry per slot in order.
                ledList.get(i).setList(LEDChannelList);
            }
            if (getIncompleteChannel()) {
                ledAdapter.setZP4000Type(false);
            }
            if (BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) == 1020801) {
                ledAdapter.setisLightAndSea(mLEDTarget.isLightAndSea());
            }
            if (ledList.size() == 0) {
                return;
            }
            // The final data list is emptied and refilled in place with only the channels of the
            // slot on the current page.
            this.data.clear();
            for (int i1 = 0; i1 < ledList.size(); i1++) {
                if (Integer.valueOf(ledList.get(i1).getTimeType()) == PagePos) {
                    for (int i2 = 0; i2 < ledList.get(i1).getList().size(); i2++) {
                        if (Integer.valueOf(((LEDChannelValues) ledList.get(i1).getList().get(i2)).getTimeType()) == PagePos) {
                            this.data.add((LEDChannelValues) ledList.get(i1).getList().get(i2));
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
     * Maps channel index 0 to 7 onto the a to h seekbar texts of ledTypeA200. Any other index gets
     * an empty string.
     */
    private String getLedTypeA200(int j) {
        String ledTypeA200;
        if (j == 0) {
            ledTypeA200 = this.ledTypeA200.getaSeekbarText();
        } else if (j == 1) {
            ledTypeA200 = this.ledTypeA200.getbSeekbarText();
        } else if (j == 2) {
            ledTypeA200 = this.ledTypeA200.getcSeekbarText();
        } else if (j == 3) {
            ledTypeA200 = this.ledTypeA200.getdSeekbarText();
        } else if (j == 4) {
            ledTypeA200 = this.ledTypeA200.geteSeekbarText();
        } else if (j == 5) {
            ledTypeA200 = this.ledTypeA200.getfSeekbarText();
        } else if (j == 6) {
            ledTypeA200 = this.ledTypeA200.getgSeekbarText();
        } else if (j == 7) {
            ledTypeA200 = this.ledTypeA200.gethSeekbarText();
        } else {
            ledTypeA200 = "";
        }
        return ledTypeA200;
    }


    /**
     * Builds "HH:MM-HH:MM" for a slot from timeFirst and the durations. The parameter is a slot
     * index before it is reused as the end minute. For example, timeFirst 480 and timesrange[0]
     * 240 give "08:00-12:00" for slot 0.
     */
    private String getTimeRangeString(int timeend) {
        int timestart = getStartTime(timeend);
        LogUtils.i("-----------getTimeRangeString------不能超过24小时-----D---->timeend:" + timeend + ">>>>>" + timestart);
        // This log reads indexes 0 to 5, so timesrange must hold at least six entries.
        LogUtils.i("-----------getTimeRangeString-----------------G---------->" + timesrange[0] + ":" + timesrange[1] + ":" + timesrange[2] + ":" + timesrange[3] + ":" + timesrange[4] + ":" + timesrange[5]);
        //如果开始时间大于24小时改回0开始
        if (timestart >= 24 * 60) {
            // Only one day is subtracted. This assumes the running start stays under 2880 minutes.
            timestart -= 24 * 60;
        }
        LogUtils.i("-----------getTimeRangeString------不能超过24小时-----D---->timeend:" + timestart);
        // An end past midnight wraps the same way, e.g. start 1320 plus 180 gives 1500, which
        // becomes 60, shown as "22:00-01:00".
        timeend = timestart + timesrange[timeend];
        LogUtils.i("-----------getTimeRangeString------不能超过24小时-----D---->timeend:" + timeend);
        if (timeend >= 24 * 60) {
            timeend -= 24 * 60;
        }

        String start = "";//开始时间
        String stop = "";//结束时间

        // A fixed locale keeps the digits and padding the same on every device language.
        start += String.format(Locale.CHINESE, "%02d", timestart / 60);
        start += ":";
        start += String.format(Locale.CHINESE, "%02d", timestart % 60);
        stop = start + "-";
        stop += String.format(Locale.CHINESE, "%02d", timeend / 60);
        stop += ":";
        stop += String.format(Locale.CHINESE, "%02d", timeend % 60);
        return stop;
    }

    /**
     * Returns timeFirst plus the durations of all slots before position. For example, timeFirst
     * 480 and durations 240 and 120 give 840 for position 2. Positions of 6 or more add all six
     * durations.
     */
    private int getStartTime(int position) {
        int reti = timeFirst;//读取第一个数值
        LogUtils.i("-----------getStartTime--------------->reti=" + reti);
        for (int i = 0; i < 6; i++) {
            if (i == position) {
                break;
            }
            reti += timesrange[i];
        }
        return reti;
    }

}
