/*
 * Builds hex command text from a code string and settings, turns it into bytes with
 * BaseMethods.senddatacode, and sends the bytes to A200IP. Every frame starts with "EE", a
 * two-hex-digit field, the code string and a command byte, and most end with "CC". Most methods
 * set the send period to 100 and hand the bytes to sendTimerUtils.setSendTimer. sendStartWave and
 * sendRockSetting can instead write straight to BaseUntil.baseSocket, and sendStartWave can queue.
 * sendSyncTime reads its offset text from getTimeZone, which formats it through getTimeZoneText.
 */
package com.dradador.wave;

import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.wave.modle.FiveTimeModle;
import com.dradador.wave.modle.WaveModle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 用于发送指令
 */
public class SendCode {
    private String

            readWaveCode = "EE00060101010120CC",//发送读取编码指令
            readWaveRockCode = "EE00060101010123CC",//发送读取摇摆编码指令
            startWaveCode = "EE0006010101012ECC",//发送开始发波指令
            rockSettingCode = "EE00080101010125",//发送开始摇摆设置值
            closeWaveCode = "EE0006010101012FCC"//关闭发波
    ;


    public String A200IP = "255.255.255.255";


    /**
     * 读取选中波浪编码
     */
    public void sendReadWave(String zhipinCode) {
        // Only one "0" is prepended, so a seven-character code becomes eight characters while a
        // six-character one becomes seven; every other method here pads its code the same way.
        if (zhipinCode.length() < 8) {
            zhipinCode = "0" + zhipinCode;
        }
        String SB = "EE0006" + zhipinCode + "20CC";
        byte data[] = BaseMethods.senddatacode(SB);
        LogUtils.i("-------" + "发送造浪泵数据" + "--------编码------------------->" + zhipinCode);
        LogUtils.i("-------" + "发送造浪泵数据" + "--------IP------------------->" + A200IP);
        // The period is set right before each hand-off to sendTimerUtils, and every method here
        // sets it to 100.
        sendTimerUtils.setPeriod(100);
        sendTimerUtils.setSendTimer(data, A200IP, -1);
    }

    /**
     * 读取选中波浪摇摆编码
     */
    public void sendReadWaveRock(String zhipinCode) {
        if (zhipinCode.length() < 8) {
            zhipinCode = "0" + zhipinCode;
        }
        String SB = "EE0006" + zhipinCode + "23CC";
        byte data[] = BaseMethods.senddatacode(SB);
        sendTimerUtils.setPeriod(100);
        sendTimerUtils.setSendTimer(data, A200IP, -1);
    }

    /**
     * 发送开始滚动
     */
    public void sendStartWave(boolean isQueue, String zhipinCode) {
        if (zhipinCode.length() < 8) {
            zhipinCode = "0" + zhipinCode;
        }
        String SB = "EE0006" + zhipinCode + "2ECC";
        byte data[] = BaseMethods.senddatacode(SB);
        sendTimerUtils.setPeriod(100);
        // isQueue chooses between queueing through sendTimerUtils.sendMessageQueue and writing
        // straight to BaseUntil.baseSocket; neither path goes through setSendTimer, though the
        // period is still set above.
        if (isQueue)
            sendTimerUtils.sendMessageQueue(data, A200IP, -1);
        else
            BaseUntil.baseSocket.sendData(data, A200IP);
    }

    /**
     * 发送时间调整
     */
    public void sendTiaoZhengWave(int whichTime, WaveModle toModle) {
        StringBuilder SB = new StringBuilder();
        SB.append("EE0019" + (toModle.getChanPinCode().length() < 8 ? "0" + toModle.getChanPinCode() : toModle.getChanPinCode()) + "21");
        // The entry index follows "010" as plain decimal text, so whichTime 2 yields "0102" before
        // the mode field.
        SB.append("010");
        for (int i = 0; i < toModle.getFiveTimeModles().length; i++) {
            // Only the entry whose index equals whichTime is written; if whichTime matches no
            // index, the frame is just the header and "010", with no closing "CC".
            if (i != whichTime) {
                continue;
            }
            FiveTimeModle modle = toModle.getFiveTimeModles()[i];
            // Each value of 100 or more is sent as "AA" and smaller ones go through
            // BaseMethods.showZero, so powerA 100 gives "AA" and powerA 40 gives showZero(40).
            // Fields follow in a fixed order: mode, four powers, pinLv, five custom powers, five
            // custom f values, rocknum, then "CC".
            SB.append(i + BaseMethods.showZero(modle.getWorkMode()) + (modle.getPowerA() >= 100 ? "AA" : BaseMethods.showZero(modle.getPowerA())) + (modle.getPowerB() >= 100 ? "AA" : BaseMethods.showZero(modle.getPowerB())) + (modle.getPowerC() >= 100 ? "AA" : BaseMethods.showZero(modle.getPowerC())) + (modle.getPowerD() >= 100 ? "AA" : BaseMethods.showZero(modle.getPowerD())));
            SB.append((modle.getPinLv() >= 100 ? "AA" : BaseMethods.showZero(modle.getPinLv())) + (modle.getCustomPower1() >= 100 ? "AA" : BaseMethods.showZero(modle.getCustomPower1())) + (modle.getCustomPower2() >= 100 ? "AA" : BaseMethods.showZero(modle.getCustomPower2())) + (modle.getCustomPower3() >= 100 ? "AA" : BaseMethods.showZero(modle.getCustomPower3())));
            SB.append((modle.getCustomPower4() >= 100 ? "AA" : BaseMethods.showZero(modle.getCustomPower4())) + (modle.getCustomPower5() >= 100 ? "AA" : BaseMethods.showZero(modle.getCustomPower5())) + (modle.getCustomf1() >= 100 ? "AA" : BaseMethods.showZero(modle.getCustomf1())) + (modle.getCustomf2() >= 100 ? "AA" : BaseMethods.showZero(modle.getCustomf2())));
            SB.append((modle.getCustomf3() >= 100 ? "AA" : BaseMethods.showZero(modle.getCustomf3())) + (modle.getCustomf4() >= 100 ? "AA" : BaseMethods.showZero(modle.getCustomf4())) + (modle.getCustomf5() >= 100 ? "AA" : BaseMethods.showZero(modle.getCustomf5())) + BaseMethods.showZero(modle.getRocknum()) + "CC");
        }
        byte data[] = BaseMethods.senddatacode(SB.toString());
        sendTimerUtils.setPeriod(100);
        sendTimerUtils.setSendTimer(data, A200IP, -1);
    }

    /**
     * 发送摇摆设置
     */
    public void sendRockSetting(int whichMode, String whichTime, WaveModle modle, boolean isFirst, boolean isQueue) {
        StringBuffer SB = new StringBuffer();
        // After the command byte, isFirst adds "01" or "00", and whichTime is appended unchanged,
        // so it must already be hex text of the right width.
        SB.append("EE0008" + (modle.getChanPinCode().length() < 8 ? "0" + modle.getChanPinCode() : modle.getChanPinCode()) + "25");
        if (isFirst)
            SB.append("01");
        else
            SB.append("00");
        SB.append(whichTime);
        SB.append("CC");
        byte data[] = BaseMethods.senddatacode(SB.toString());
        sendTimerUtils.setPeriod(100);
        // Here isQueue true uses the timed sender and false sends directly on
        // BaseUntil.baseSocket.
        if (isQueue)
            sendTimerUtils.setSendTimer(data, A200IP, -1);
        else
            BaseUntil.baseSocket.sendData(data, A200IP);
    }

    /**
     * 发送关波指令
     */
    public void sendCloseWave(String zhipinCode) {
        if (zhipinCode.length() < 8) {
            zhipinCode = "0" + zhipinCode;
        }
        String SB = "EE0006" + zhipinCode + "2FCC";
        byte data[] = BaseMethods.senddatacode(SB);
        sendTimerUtils.setPeriod(100);
        sendTimerUtils.setSendTimer(data, A200IP, -1);
    }

    /**
     * 发送保存所有的五时段参数数据
     */
    public void sendSaveAllTimeData(WaveModle toModle) {
        StringBuilder SB = new StringBuilder();
        // Every entry of getFiveTimeModles is written in array order without its index, using the
        // same "AA" rule as sendTiaoZhengWave, and a single "CC" closes the frame after the loop.
        SB.append("EE005B" + (toModle.getChanPinCode().length() < 8 ? "0" + toModle.getChanPinCode() : toModle.getChanPinCode()) + "26");
        for (int i = 0; i < toModle.getFiveTimeModles().length; i++) {
            FiveTimeModle modle = toModle.getFiveTimeModles()[i];
            SB.append(BaseMethods.showZero(modle.getWorkMode()) + (modle.getPowerA() >= 100 ? "AA" : BaseMethods.showZero(modle.getPowerA())) + (modle.getPowerB() >= 100 ? "AA" : BaseMethods.showZero(modle.getPowerB())) + (modle.getPowerC() >= 100 ? "AA" : BaseMethods.showZero(modle.getPowerC())) + (modle.getPowerD() >= 100 ? "AA" : BaseMethods.showZero(modle.getPowerD())));
            SB.append((modle.getPinLv() >= 100 ? "AA" : BaseMethods.showZero(modle.getPinLv())) + (modle.getCustomPower1() >= 100 ? "AA" : BaseMethods.showZero(modle.getCustomPower1())) + (modle.getCustomPower2() >= 100 ? "AA" : BaseMethods.showZero(modle.getCustomPower2())) + (modle.getCustomPower3() >= 100 ? "AA" : BaseMethods.showZero(modle.getCustomPower3())));
            SB.append((modle.getCustomPower4() >= 100 ? "AA" : BaseMethods.showZero(modle.getCustomPower4())) + (modle.getCustomPower5() >= 100 ? "AA" : BaseMethods.showZero(modle.getCustomPower5())) + (modle.getCustomf1() >= 100 ? "AA" : BaseMethods.showZero(modle.getCustomf1())) + (modle.getCustomf2() >= 100 ? "AA" : BaseMethods.showZero(modle.getCustomf2()))
                    + (modle.getCustomf3() >= 100 ? "AA" : BaseMethods.showZero(modle.getCustomf3())) + (modle.getCustomf4() >= 100 ? "AA" : BaseMethods.showZero(modle.getCustomf4())) + (modle.getCustomf5() >= 100 ? "AA" : BaseMethods.showZero(modle.getCustomf5())) + BaseMethods.showZero(modle.getRocknum()));
        }
        SB.append("CC");
        Log.e("TAG", "SB=====" + SB.toString());
        byte data[] = BaseMethods.senddatacode(SB.toString());
        sendTimerUtils.setPeriod(100);
        sendTimerUtils.setSendTimer(data, A200IP, -1);
    }

    /**
     * 发送设置全部时序
     */
    public void sendAllTime(int times[], String version, String chanPinCode) {
        StringBuilder SB = new StringBuilder();
        if (chanPinCode.length() < 8) {
            chanPinCode = "0" + chanPinCode;
        }
        LogUtils.i("WaveMainActivity" + "当前版本是：" + version);
        LogUtils.i("WaveMainActivity" + "当前产品编码是：" + chanPinCode);
        // Float.valueOf and Long.parseLong throw NumberFormatException on text that is not a
        // number. Command "27" is chosen when version is at least 0.4 or the padded code lies in
        // [1010101, 1020000). For example, version "0.3" with code "1010105" pads to "01010105",
        // parses to 1010105 and picks "27", while code "2010101" picks "11".
        if (Float.valueOf(version) >= 0.4 || (Long.parseLong(chanPinCode) >= 1010101 && Long.parseLong(chanPinCode) < 1020000)) {
            SB.append("EE001A" + chanPinCode + "27");
        } else {
            SB.append("EE001A" + chanPinCode + "11");
        }
        // Each entry is split by /60 and %60, so 450 becomes showZero(7) and showZero(30). Entries
        // 0 and 5 are written once and each other entry twice, so six entries give ten pairs.
        for (int i = 0; i < times.length; i++) {
            if (i == 0) {
                SB.append(BaseMethods.showZero(times[0] / 60) + BaseMethods.showZero(times[0] % 60));
            } else if (i == 5) {
                SB.append(BaseMethods.showZero(times[i] / 60) + BaseMethods.showZero(times[i] % 60));
            } else {
                SB.append(BaseMethods.showZero(times[i] / 60) + BaseMethods.showZero(times[i] % 60));
                SB.append(BaseMethods.showZero(times[i] / 60) + BaseMethods.showZero(times[i] % 60));
            }
        }
        SB.append("CC");
        byte data[] = BaseMethods.senddatacode(SB.toString());
        LogUtils.i("-------------sendAllTime--------------->" + SB.toString());
        sendTimerUtils.setPeriod(100);
        sendTimerUtils.setSendTimer(data, A200IP, -1);
    }

    /**
     * 发送设置当前时间
     */
    public void sendNowTime(String nowtime, String semijoin, String weekNum, String noticetime, String longitude, String chanPinCode) {
        if (chanPinCode.length() < 8) {
            chanPinCode = "0" + chanPinCode;
        }
        // The arguments are joined in this order without padding or checks, so each must already
        // be hex text of the right width.
        String SB = "EE000C" + chanPinCode + "03" + nowtime + semijoin + weekNum + noticetime + longitude + "00CC";
        byte data[] = BaseMethods.senddatacode(SB);
        sendTimerUtils.setPeriod(100);
        sendTimerUtils.setSendTimer(data, A200IP, -1);
    }

    /**
     * 自定义参数
     */
    public void sendFinishRockCode(int whichMode, int startTime, String whichTime, String powerA, String powerB, String powerC, String powerD, String num, boolean isQueue, String chanPinCode) {
        if (chanPinCode.length() < 8) {
            chanPinCode = "0" + chanPinCode;
        }
        String SB;
        // startTime and whichMode are appended as decimal text, so startTime 3 gives "2403" and
        // whichMode 1 gives "0001" or "0101". powerA goes after num rather than beside the other
        // powers. isQueue changes only "000" versus "010"; both frames go through setSendTimer.
        if (isQueue)
            SB = "EE0013" + chanPinCode + "240" + startTime + whichTime + powerB + powerC + powerD + num + powerA + "000" + whichMode + "CC";
        else
            SB = "EE0013" + chanPinCode + "240" + startTime + whichTime + powerB + powerC + powerD + num + powerA + "010" + whichMode + "CC";
        Log.e("zaolangbeng", "发送的指令======" + SB);
        byte data[] = BaseMethods.senddatacode(SB);
        LogUtils.i("-----------" + "sendTimerUtils.setSendTimer" + "--------------------->" + "数据：" + StringUtil.byte2String(data));
        sendTimerUtils.setPeriod(100);
        sendTimerUtils.setSendTimer(data, A200IP, -1);
    }

    /**
     * 发送同步时区时间
     */
    public void sendSyncTime(String chanPinCode) {
        // Any exception while building the frame, such as a null code or a substring index out of
        // range, is caught and logged, and then nothing is sent.
        try {
            String SB;
            if (chanPinCode.length() < 8) {
                chanPinCode = "0" + chanPinCode;
            }
            LogUtils.i("----" + "sendSyncTime" + "---->获取时区:" + getTimeZone());
            String toSend = getTimeZone();
            if (toSend.indexOf(":") == -1) {
                toSend = "GMT+00:00";
            }
            LogUtils.i("----" + "sendSyncTime" + "---->获取时区:" + toSend);
            // The offset is read around the first colon: two characters before it are the hours
            // and two after it are the minutes, so "GMT+08:00" gives 08 and 00. Text without a
            // colon, as for a zero offset, is taken as "GMT+00:00".
            String mouther = toSend.substring(toSend.indexOf(":") - 2, toSend.indexOf(":"));
            String day = toSend.substring(toSend.indexOf(":") + 1, toSend.indexOf(":") + 3);
            LogUtils.i("----" + "sendSyncTime" + "---->获取时区:" + mouther);
            LogUtils.i("----" + "sendSyncTime" + "---->获取时区:" + day);
            SB = "EE0012" + chanPinCode + "0B01";
            // A "+" anywhere in the offset text adds "00" and anything else adds "01", so
            // "GMT-05:00" is sent as "01" followed by "05" and "00".
            if (toSend.indexOf("+") != -1) {
                SB += ("00");
            } else {
                SB += ("01");
            }
            String nowDate;
            Calendar c = Calendar.getInstance();
            // Locale.US keeps the formatted digits ASCII, so each substring below holds only
            // digits.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            nowDate = formatter.format(c.getTime());
            // Starting at index 2 drops the century, giving two digits each for year, month, day,
            // hour, minute and second in the default zone, followed by "0000" and "CC".
            SB += (mouther + day + nowDate.substring(2, 4) + nowDate.substring(4, 6) + nowDate.substring(6, 8) + nowDate.substring(8, 10) + nowDate.substring(10, 12) + nowDate.substring(12, 14) + "0000" + "CC");
            sendTimerUtils.setPeriod(100);
            byte data[] = BaseMethods.senddatacode(SB);
            LogUtils.i("----" + "sendSyncTime" + "----->获取年月日:" + nowDate);
            LogUtils.i("------------------------------>发送指令:" + StringUtil.byte2String(data));
            sendTimerUtils.setSendTimer(data, A200IP, -1);
        } catch (Exception e) {
            LogUtils.i("----------" + "sendSyncTime" + "-------------------->发送失败：" + e.getMessage());
        }
    }


    /**
     * 同步时区时间
     *
     * @return "GMT+08:00"东八区    "GMT-08:00"西八区
     */
    public static String getTimeZone() {
        Calendar nowTime = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        nowTime.setTimeZone(now.getTimeZone());
        nowTime.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE), now.get(Calendar.HOUR), now.get(Calendar.MINUTE), 0);

        // The returned text is the "ZZZZ" form of the default zone taken from
        // Calendar.getInstance, produced by getTimeZoneText.
        return getTimeZoneText(now.getTimeZone(), true);
    }

    /**
     * Formats the current instant in tz with pattern "ZZZZ" under Locale.US, which gives
     * GMT-offset text such as "GMT+08:00", then wraps it for the text direction of the default
     * locale.
     */
    public static String getTimeZoneText(TimeZone tz, boolean daylight) {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("ZZZZ", Locale.US);

        dateFormat.setTimeZone(tz);

        String gmtText = dateFormat.format(date);
        // Apply the correct locale
        gmtText = BidiFormatter.getInstance().unicodeWrap(gmtText,
                (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                        == View.LAYOUT_DIRECTION_RTL) ? TextDirectionHeuristics.RTL
                        : TextDirectionHeuristics.LTR);

        // The wrap can add Unicode direction marks at the ends of the text. sendSyncTime finds the
        // hours and minutes next to the colon and the sign by "+", so such marks do not shift
        // them.
        return gmtText;
    }
}
