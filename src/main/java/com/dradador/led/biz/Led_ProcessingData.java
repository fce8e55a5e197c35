/*
 * Parses byte replies from LED devices into the shared lists held by BaseUntil. AddSearchDate
 * turns a discovery reply into a LEDTarget in LEDSearchLists and skips names already present.
 * AddListData turns a full status reply into a LEDTarget in LEDCompareList. AddListData first
 * resets the three static fields, then calls initTimes, which fills them with per-slot durations,
 * per-slot channel values and five-slot light levels before they go into the new LEDTarget. Every
 * parse writes the same static fields, so two parses running at once would mix their results, and
 * getTimesrange and getLightranges return whatever the latest parse left.
 */
package com.dradador.led.biz;

import com.dradador.led.entiny.LEDChannelValues;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.entiny.LEDTimeChannelValues;
import com.dradador.led.entiny.classLights;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToolUtli;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:每个Led数据解析相关
 */

public class Led_ProcessingData {
    private static String TAG = "Led_ProcessingData";
    private static int[] timesrange; //表示各时间段的时长差值（分钟）
    private static classLights lightranges[]; //表示5个时间段内 白、蓝、色、紫
    /**
     * One entry per time slot, each holding its duration in minutes and its list of channel
     * values, built by initTimes.
     */
    private static List<LEDTimeChannelValues> ledList;

    /**
     * 描述：解析搜索到的设备并加入搜索列表
     */
    public static void AddSearchDate(byte[] bytedata, String ip) {
        try {
            boolean isAdd = true;
            int _len = BCDDecode.byteToInt(bytedata[1], bytedata[2]) - 17;
            byte[] facilityname = new byte[_len];
            System.arraycopy(bytedata, 19, facilityname, 0, _len);
            String FacilityName = new String(facilityname, "UTF-8");
            String FacilityName1 = FacilityName.substring(1, FacilityName.length() - 1);
            byte[] MACByte = new byte[6];
            System.arraycopy(bytedata, 8, MACByte, 0, 6);
            String MACFacilityName = new String(MACByte, "ISO-8859-1");
            String VersionName = "";
            // The version byte at offset 15 is decoded, then split into tens and units: a decoded
            // 12 gives "1.2" and a decoded 5 gives "0.5".
            int A1 = Integer.valueOf(BCDDecode.BCD2Hex((bytedata[15])));
            VersionName = (A1 / 10) + "." + (A1 % 10);
            // Both branches add the same entry, and a match on the name_MAC key anywhere in the
            // list suppresses the add, so each device appears once; the address stored is always
            // the broadcast string rather than the ip argument.
            if (BaseUntil.LEDSearchLists.isEmpty() == false) {
                for (int n = 0; n < BaseUntil.LEDSearchLists.size(); n++) {
                    if (BaseUntil.LEDSearchLists.get(n).getFacilityName().equals(FacilityName1 + "_" + MACFacilityName) == true) {
                        isAdd = false;
                    }
                }
                if (isAdd) {
                    BaseUntil.LEDSearchLists.add(new LEDTarget(VersionName, FacilityName1 + "_" + MACFacilityName, "255.255.255.255"));
                }
            } else {
                BaseUntil.LEDSearchLists.add(new LEDTarget(VersionName, FacilityName1 + "_" + MACFacilityName, "255.255.255.255"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 描述：解析设备数据并加入对比列表
     */
    public static void AddListData(byte[] bytedata, String ip, byte[] Date, byte[] Time, byte[] lightStation, String[] typeDate, String Version) {
        try {
            // Fresh arrays and a fresh list are allocated on every call before initTimes writes
            // into them, so a later parse never alters the objects handed to an earlier LEDTarget.
            // Each light level starts at 50, and that value remains if initTimes throws before its
            // second pass.
            timesrange = new int[6];
            lightranges = new classLights[5];
            ledList = new ArrayList<>();
            for (int i = 0; i < lightranges.length; i++) {
                lightranges[i] = new classLights();
                lightranges[i].whitevalue = 50;
                lightranges[i].bluevalue = 50;
                lightranges[i].colorvalue = 50;
                lightranges[i].purplevalue = 50;
            }
            // The block is four time bytes per slot followed by SEEKBAR_PROGRESS channel bytes per
            // slot; for example, 5 slots and 4 channels need 20 + 20 = 40 bytes.
            byte by_times[] = new byte[BaseUntil.TIME_SLOT * 4 + BaseUntil.SEEKBAR_PROGRESS * BaseUntil.TIME_SLOT];//数据
            System.arraycopy(bytedata, 20, by_times, 0, (BaseUntil.TIME_SLOT * 4 + BaseUntil.SEEKBAR_PROGRESS * BaseUntil.TIME_SLOT));
            initTimes(by_times);
            byte on1 = -1;
            byte off1 = -1;
            byte on2 = -1;
            byte off2 = -1;
            boolean onoffsflg = false;
            // The on/off times are decoded only when none of the four bytes is 0xff; otherwise all
            // four stay -1 and onoffsflg stays false.
            if ((lightStation[0] & 0xff) != 0xff && (lightStation[1] & 0xff) != 0xff && (lightStation[2] & 0xff) != 0xff && (lightStation[3] & 0xff) != 0xff) {
                on1 = (BCDDecode.BCD2Hex(lightStation[0]));
                off1 = (BCDDecode.BCD2Hex(lightStation[1]));
                on2 = (BCDDecode.BCD2Hex(lightStation[2]));
                off2 = (BCDDecode.BCD2Hex(lightStation[3]));
                onoffsflg = true;
            }
            int A1 = 0;
            // Uses the same tens-and-units version split as discovery, read from offset mMark +
            // 74.
            A1 = Integer.valueOf(BCDDecode.BCD2Hex(bytedata[BaseUntil.mMark + 74]));
            String VersionName = (A1 / 10) + "." + (A1 % 10);
            LogUtils.i(TAG + "版本号：" + VersionName);
            // A byte is non-negative only when its high bit is clear, so any date or time byte at
            // 0x80 or above marks the clock as wrong, and the entry gets the fixed 2000-01-01
            // 00:00:00 instead. The year is "20" plus the decoded value padded to two digits, so 5
            // gives "2005". The device name is typeDate[0] without its first and last character,
            // joined to ip.
            if (Date[0] >= 0 && Date[1] >= 0 && Date[2] >= 0 && Time[0] >= 0 && Time[1] >= 0 && Time[2] >= 0) {
                BaseUntil.LEDTimeError = false;//时间设置正确
                BaseUntil.LEDCompareList.add(new LEDTarget("20" + format2LenStr(BCDDecode.BCD2Hex(Date[0])), BCDDecode.BCD2Hex(Date[1]) + "", BCDDecode.BCD2Hex(Date[2]) + "", BCDDecode.BCD2Hex(Time[0]) + "", BCDDecode.BCD2Hex(Time[1]) + "", BCDDecode.BCD2Hex(Time[2]) + "", timesrange, lightranges, bytedata[BaseUntil.mMark + 60], BCDDecode.BCD2Hex(bytedata[BaseUntil.mMark + 61]), bytedata[BaseUntil.mMark + 62], bytedata[BaseUntil.mMark + 63], bytedata[BaseUntil.mMark + 64], bytedata[BaseUntil.mMark + 65], bytedata[BaseUntil.mMark + 66], on1, off1, on2, off2, VersionName, typeDate[0].substring(1, typeDate[0].length() - 1) + "_" + ip, typeDate[1], onoffsflg, Version, ledList));
            } else {
                BaseUntil.LEDTimeError = true;//日期出错
                BaseUntil.LEDCompareList.add(new LEDTarget("2000", "01", "01", "00", "00", "00", timesrange, lightranges, bytedata[BaseUntil.mMark + 60], BCDDecode.BCD2Hex(bytedata[BaseUntil.mMark + 61]), bytedata[BaseUntil.mMark + 62], bytedata[BaseUntil.mMark + 63], bytedata[BaseUntil.mMark + 64], bytedata[BaseUntil.mMark + 65], bytedata[BaseUntil.mMark + 66], on1, off1, on2, off2, VersionName, typeDate[0].substring(1, typeDate[0].length() - 1) + "_" + ip, typeDate[1], onoffsflg, Version, ledList));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requires timesrange, lightranges and ledList to be allocated and ledList to be empty, as
     * AddListData leaves them. Otherwise ledList.get(i) returns an older entry, or the call fails
     * on null and only the stack trace is printed.
     */
    public static void initTimes(byte[] by_times) {
        try {
            //BaseUntil.SEEKBAR_PROGRESS 表示每个时间段的通道个数
            LogUtils.i("----------initTimes--------------->这个5是指五个时间段 " + StringUtil.byte2String(by_times));
            LogUtils.i("------这个5是指五个时间段--" + BaseUntil.SEEKBAR_PROGRESS);
            // Each slot's four bytes are start hour, start minute, end hour and end minute, which
            // are converted below to minutes since midnight.
            for (int i = 0; i < BaseUntil.TIME_SLOT; i++) {
                int starth = (BCDDecode.BCD2Hex(by_times[0 + 4 * i]) & 0xff);
                int startl = (BCDDecode.BCD2Hex(by_times[1 + 4 * i]) & 0xff);
                int endh = (BCDDecode.BCD2Hex(by_times[2 + 4 * i])) & 0xff;
                int endl = (BCDDecode.BCD2Hex(by_times[3 + 4 * i]) & 0xff);
                int endtime = endh * 60 + endl;
                int starttime = starth * 60 + startl;
                // A slot that ends before it starts wraps past midnight: 22:00 to 06:00 gives 360
                // - 1320 = -960, plus 1440 = 480 minutes. Equal start and end times give 0, not a
                // full day.
                if ((endtime - starttime) < 0) {
                    //跨天的时间段
                    int restime = 1440 + (endtime - starttime);
                    timesrange[i] = restime;
                } else {
                    timesrange[i] = endtime - starttime;
                }

                LEDTimeChannelValues bean = new LEDTimeChannelValues();
                bean.setTimeType(i + "");
                bean.setTimeValues(timesrange[i] + "");
                ledList.add(bean);
                List<LEDChannelValues> LEDChannelValuesesList = new ArrayList<>();

                for (int j = 0; j < BaseUntil.SEEKBAR_PROGRESS; j++) {
                    byte tem = 0;
                    // Channel bytes start after all the time bytes, with SEEKBAR_PROGRESS bytes
                    // per slot; with 5 slots and 4 channels, slot 1 channel 2 sits at 2 + 20 + 4 =
                    // 26.
                    int temzheng = by_times[j + 4 * BaseUntil.TIME_SLOT + (i * BaseUntil.SEEKBAR_PROGRESS)] & 0xff;
                    LogUtils.i("------解析模式数据--" + (j + 4 * BaseUntil.TIME_SLOT) + "------------->tem=" + BCDDecode.Bytes2HexString(by_times[j + 4 * BaseUntil.TIME_SLOT + (i * BaseUntil.SEEKBAR_PROGRESS)]));
                    // A raw 170 is mapped to 100, and any other byte goes through BCD decoding.
                    if (temzheng == 170) {
                        tem = 100;
                    } else {
                        tem = (BCDDecode.BCD2Hex(by_times[j + 4 * BaseUntil.TIME_SLOT + (i * BaseUntil.SEEKBAR_PROGRESS)]));
                    }

                    LEDChannelValues LEDChannel = new LEDChannelValues();
                    LEDChannel.setSeekBerProgress(tem);
                    LEDChannel.setTimeType(i + "");
                    LEDChannel.setChannel(ToolUtli.Letter[j]);
                    LEDChannel.setChannelColor("当前模式" + i + "----Greed--->当前通道" + ToolUtli.Letter[j]);
                    LEDChannelValuesesList.add(LEDChannel);
                }

                // Index i points at the bean added above only because ledList was empty when the
                // loop began.
                ledList.get(i).setList(LEDChannelValuesesList);
            }
            LogUtils.i("-------------解析模式数据------------------------>" + ledList.toString());
            // This second pass always reads five slots of four bytes from offset 20, whatever
            // TIME_SLOT and SEEKBAR_PROGRESS are. It applies the same 170-to-100 rule and stores
            // the values as white, blue, color and purple.
            for (int i = 0; i < 5; i++) {
                if ((by_times[20 + 4 * i] & 0xff) == 170) {
                    lightranges[i].whitevalue = 100;
                } else {
                    lightranges[i].whitevalue = (BCDDecode.BCD2Hex(by_times[20 + 4 * i]));
                }

                if ((by_times[21 + 4 * i] & 0xff) == 170) {
                    lightranges[i].bluevalue = 100;
                } else {
                    lightranges[i].bluevalue = (BCDDecode.BCD2Hex(by_times[21 + 4 * i]));
                }

                if ((by_times[22 + 4 * i] & 0xff) == 170) {
                    lightranges[i].colorvalue = 100;
                } else {
                    lightranges[i].colorvalue = (BCDDecode.BCD2Hex(by_times[22 + 4 * i]));
                }

                if ((by_times[23 + 4 * i] & 0xff) == 170) {
                    lightranges[i].purplevalue = 100;
                } else {
                    lightranges[i].purplevalue = (BCDDecode.BCD2Hex(by_times[23 + 4 * i]));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both getters return the live static arrays, not copies, so they reflect the latest
     * AddListData call and are replaced by the next one.
     */
    public static int[] getTimesrange() {
        return timesrange;
    }

    public static classLights[] getLightranges() {
        return lightranges;
    }

    /**
     * Pads values below 10 with a leading zero: 7 gives "07" and 12 gives "12".
     */
    public static String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

}
