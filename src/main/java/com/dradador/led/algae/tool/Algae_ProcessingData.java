/*
 * Decodes two kinds of algae-lamp packets into AlgaeTarget entries held in the shared lists on
 * BaseUntil. AddSearchDate parses a search reply into name, model, firmware and device code, and
 * adds it to AlgaeSearchLists once per name_model pair. AddListData allocates fresh static
 * timesrange and lightranges arrays and has initTimes fill them and firstTime from the schedule
 * block at bytes 20–63. It then builds an AlgaeTarget around those arrays plus the pH, clock and
 * version fields and appends it to AlgaeCompareList. initTimes relies on AddListData having
 * allocated the arrays first; parse exceptions are caught and printed rather than passed to the
 * caller.
 */
package com.dradador.led.algae.tool;

import com.dradador.led.algae.entiny.AlgaeTarget;
import com.dradador.led.entiny.classLights;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;

public class Algae_ProcessingData {
    /**
     * Length in minutes of each schedule segment; a new array is made on every AddListData, so
     * targets added earlier keep their own.
     */
    private static int[] timesrange;
    /**
     * Start of the first segment as minutes after midnight, e.g. 08:30 gives 510.
     */
    private static int firstTime;
    /**
     * One classLights per segment holding four channel levels, shared by reference with the
     * AlgaeTarget built from it.
     */
    private static classLights[] lightranges;

    public Algae_ProcessingData() {
        super();
    }

    /**
     * 当处于搜索界面时，判断一下搜索列表列表是否已经存在搜索的设备，显示设备信息
     * 型号，产品型号， 固件版本号
     *
     * @param buffcec 字节数组
     */
    public static void AddSearchDate(byte[] buffcec, String fromIp) {
        try {

            byte[] macbyte = new byte[4];   //mac地址字节数组
            byte[] lightnamebyte;   //产品型号字节数组

            // Bytes 3–6 form the device code, shown as a hex string.
            System.arraycopy(buffcec, 3, macbyte, 0, 4);
            String macStr = BCDDecode.Bytes2HexString(macbyte);//把字节数组转换成mac字符串

            LogUtils.i("澡缸灯----------已经可以得到产品编码--->" + macStr);
            // Bytes 1–2 give a length that counts 17 bytes besides the name, which starts at byte
            // 19; a length under 17 makes the array size negative and the packet is dropped in the
            // catch.
            int lightLength = BCDDecode.byteToInt(buffcec[1], buffcec[2]) - 17;//灯名长度
            lightnamebyte = new byte[lightLength];
            System.arraycopy(buffcec, 19, lightnamebyte, 0, lightLength);
            String fullName = new String(lightnamebyte, "UTF-8");
            String lightname = fullName.substring(1, fullName.length() - 1);//去掉首尾字符


            byte[] modelbyte = new byte[6];
            // Bytes 8–13 hold the model as UTF-8 text.
            System.arraycopy(buffcec, 8, modelbyte, 0, 6);
            String modelnum = new String(modelbyte, "UTF-8");

            // The decoded byte 15 is split into its tens and units digits, e.g. 23 gives "2.3".
            int firmware_version = Integer.valueOf(BCDDecode.BCD2Hex(buffcec[15]));
            String fw = firmware_version / 10 + "." + firmware_version % 10;

            boolean isAdd = true;
            // Entries are keyed by name_model, so repeated search replies from one device leave a
            // single entry; a match anywhere in the list suppresses the add.
            if (!BaseUntil.AlgaeSearchLists.isEmpty()) {
                for (int i = 0; i < BaseUntil.AlgaeSearchLists.size(); i++) {
                    if (BaseUntil.AlgaeSearchLists.get(i).getFacilityName().equals(lightname + "_" + modelnum)) {
                        isAdd = false;
                    }
                }
                if (isAdd) {
                    BaseUntil.AlgaeSearchLists.add(new AlgaeTarget(fw, lightname + "_" + modelnum, macStr, fromIp, buffcec[18]));
                }

            } else {
                BaseUntil.AlgaeSearchLists.add(new AlgaeTarget(fw, lightname + "_" + modelnum, macStr, fromIp, buffcec[18]));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public static void AddListData(byte[] buffs, String fromip, byte[] dateByte, byte[] timeByte, byte[] header, String[] types, String open) {
        try {
            // Six slots are allocated but initTimes writes only indices 0–4, so index 5 stays 0.
            timesrange = new int[6];
            lightranges = new classLights[5];
            // Each segment starts at 50 on all four channels; initTimes overwrites them, so these
            // defaults survive only if it throws before reaching them.
            for (int i = 0; i < lightranges.length; i++) { //灯光

                lightranges[i] = new classLights();
                lightranges[i].whitevalue = 50;
                lightranges[i].bluevalue = 50;
                lightranges[i].colorvalue = 50;
                lightranges[i].purplevalue = 50;

            }

            byte[] Ti = new byte[44];   //时间的结构体，20-63
            // Bytes 20–63 are the schedule block; initTimes must run before the targets below read
            // firstTime and the arrays.
            System.arraycopy(buffs, 20, Ti, 0, 44);
            initTimes(Ti);

            boolean hasPH = true; //判断PH值是否有效
            byte ph1;
            byte ph2;
            byte ph3;
            byte ph4;
            // Any header byte equal to 0xFF marks the pH reading as absent, so all four parts
            // become -1 and hasPH is false.
            if ((header[0] & 0xff) == 0xff || (header[1] & 0xff) == 0xff || (header[2] & 0xff) == 0xff || (header[3] & 0xff) == 0xff) {
                hasPH = false;
                ph1 = -1;
                ph2 = -1;
                ph3 = -1;
                ph4 = -1;
            } else {
                ph1 = BCDDecode.BCD2Hex(header[0]);
                ph2 = BCDDecode.BCD2Hex(header[1]);
                ph3 = BCDDecode.BCD2Hex(header[2]);
                ph4 = BCDDecode.BCD2Hex(header[3]);
            }

            // A negative date or time byte (0x80 or above) means an unset clock: the target gets
            // the placeholder 2000-01-01 00:00:00 and AlgaeTimeError is raised.
            if (dateByte[0] < 0 || dateByte[1] < 0 || dateByte[2] < 0 || timeByte[0] < 0 || timeByte[1] < 0 || timeByte[2] < 0) {//时间错误的情况
                BaseUntil.AlgaeTimeError = true;
                // Bytes 60 and 62–66 pass raw and byte 61 is decoded; 60–63 are also the last
                // bytes of the schedule block. Version is "V" plus bytes 73 and 74, e.g. 1 and 2
                // give "V1.2"; the name is types[0] without its first and last characters, "_" and
                // the sender IP.
                BaseUntil.AlgaeCompareList.add(new AlgaeTarget(20 + "00", "01", "01", "00", "00", "00",

                        firstTime, timesrange, lightranges,

                        buffs[60], BCDDecode.BCD2Hex(buffs[61]), buffs[61 + 1], buffs[61 + 2], buffs[61 + 3], buffs[61 + 4], buffs[61 + 5],

                        ph1, ph2, ph3, ph4,
                        "V" + buffs[73] + "." + buffs[73 + 1],
                        types[0].substring(1, types[0].length() - 1) + "_" + fromip, types[1], hasPH, open
                ));
            } else {
                BaseUntil.AlgaeTimeError = false;

                // Year is "20" plus the zero-padded decoded byte, e.g. 5 gives "2005"; month, day
                // and time are not padded.
                BaseUntil.AlgaeCompareList.add(new AlgaeTarget("20" + format2LenStr(BCDDecode.BCD2Hex(dateByte[0])), String.valueOf(BCDDecode.BCD2Hex(dateByte[1])), String.valueOf(BCDDecode.BCD2Hex(dateByte[2])),

                        String.valueOf(BCDDecode.BCD2Hex(timeByte[0])), String.valueOf(BCDDecode.BCD2Hex(timeByte[1])), String.valueOf(BCDDecode.BCD2Hex(timeByte[2])),

                        firstTime, timesrange, lightranges,

                        buffs[60], BCDDecode.BCD2Hex(buffs[61]), buffs[61 + 1], buffs[61 + 2], buffs[61 + 3], buffs[61 + 4], buffs[61 + 5],

                        ph1, ph2, ph3, ph4,
                        "V" + buffs[73] + "." + buffs[73 + 1],
                        types[0].substring(1, types[0].length() - 1) + "_" + fromip, types[1], hasPH, open
                ));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void initTimes(byte[] Ti) {
        try {
            int i;
            // Ti[0] and Ti[1] are the first segment's start hour and minute; & 0xFF keeps the
            // decoded byte non-negative.
            firstTime = (BCDDecode.BCD2Hex(Ti[0]) & 0xFF) * 60 + (BCDDecode.BCD2Hex(Ti[1]) & 0xFF);

            // Segment i uses the four bytes at 4i: start hour, start minute, end hour, end minute.
            for (i = 0; i < 5; i++) {
                int h1, h2, m1, m2;
                h1 = BCDDecode.BCD2Hex(Ti[i * 4]) & 0xFF;
                m1 = BCDDecode.BCD2Hex(Ti[i * 4 + 1]) & 0xFF;
                h2 = BCDDecode.BCD2Hex(Ti[i * 4 + 2]) & 0xFF;
                m2 = BCDDecode.BCD2Hex(Ti[i * 4 + 3]) & 0xFF;
                m2 = h2 * 60 + m2;
                m1 = h1 * 60 + m1;
                int k = m2 - m1;

                // An end earlier than the start crosses midnight: 22:00 to 06:00 gives 360 + 1440
                // - 1320 = 480.
                if (k < 0) timesrange[i] = m2 + 24 * 60 - m1;
                else timesrange[i] = k;
            }
            // Segment i's levels sit at 4i+20 to 4i+23 (white, blue, color, purple), covering
            // block bytes 20–39; 0xAA means 100, any other byte is decoded.
            for (i = 0; i < 5; i++) {
                // 0xAA 表示 100%
                if ((Ti[i * 4 + 4 + 16] & 0xFF) == 0xAA) lightranges[i].whitevalue = 100;
                else lightranges[i].whitevalue = BCDDecode.BCD2Hex(Ti[i * 4 + 4 + 16]);
                if ((Ti[i * 4 + 4 + 17] & 0xFF) == 0xAA) lightranges[i].bluevalue = 100;
                else lightranges[i].bluevalue = BCDDecode.BCD2Hex(Ti[i * 4 + 4 + 17]);
                if ((Ti[i * 4 + 4 + 18] & 0xFF) == 0xAA) lightranges[i].colorvalue = 100;
                else lightranges[i].colorvalue = BCDDecode.BCD2Hex(Ti[i * 4 + 4 + 18]);
                if ((Ti[i * 4 + 4 + 19] & 0xFF) == 0xAA) lightranges[i].purplevalue = 100;
                else lightranges[i].purplevalue = BCDDecode.BCD2Hex(Ti[i * 4 + 4 + 19]);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the array from the latest AddListData call, or null before the first one.
     */
    public static int[] getTimesrange() {
        return timesrange;
    }


    public static classLights[] getLightranges() {

        return lightranges;


    }


    /**
     * Pads values below ten with a zero, e.g. 7 gives "07" while 12 stays "12".
     */
    public static String format2LenStr(int num) {
        return (num < 10) ? ("0" + num) : (num + "");
    }
}
