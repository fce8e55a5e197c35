/*
 * Builds the binary command frames the app sends to LED lights and related devices, and queues
 * them through sendTimerUtils. Most builders fill a byte array with the same layout: 0xEE at index
 * 0, two length bytes whose low byte equals the frame size minus four, a four-byte product code at
 * 3..6, a command byte at 7, the payload from 8, an XOR checksum in the next-to-last byte, and -52
 * last. The product code comes from a passed hex string, from the static
 * LEDMainActivity.LEDAPPOINTTYPE, from BaseUntil arrays or strings, or from ToolUtli.getAPPCode(),
 * chosen by the jiqi selector where there is one. VerXOR supplies the checksum after the payload
 * is complete. The usual sequence is setPeriod(100) followed by sendMessageQueue, with a trailing
 * argument that varies by command.
 */
package com.dradador.led.tool;

import android.util.Log;

import com.dradador.SqlListHelper.MyOperation;
import com.dradador.entiny.BMLEDDeviceBean;
import com.dradador.http.bean.ALiYunKeyData;
import com.dradador.led.LEDMainActivity;
import com.dradador.led.entiny.LEDChannelValues;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.entiny.LEDTimeChannelValues;
import com.dradador.led.entiny.StandardValues;
import com.dradador.led.entiny.classLights;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.sendTimerUtils;

import java.util.List;

/**
 * 发送命令的新方法
 */
public class SendLEDAndAlgaeXorByte2 {

    /**
     * Prefix for most log lines written here. It is public and not final, so other code can
     * reassign it and change these messages.
     */
    public static String TAG = "SendXorByte";

    //1、LED发送读取灯光命令
    public static void sendReadDeviceLighting(String chanpingcode, String ipAddress) {
        // Builds a ten-byte read frame with command 12 and no payload, for the product code given
        // as a hex string, and queues it for ipAddress. Any exception is caught and logged, and
        // nothing is sent; one example is a code string that decodes to fewer than four bytes.
        try {
            // With a count of 6 the array is 10 bytes. The count covers the four code bytes, the
            // command and the checksum. The four extra slots hold the start byte, the two length
            // bytes and the end byte, so the checksum lands at index 8 and the end byte at 9.
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 6);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            // Byte 1 is written as zero in each builder here, so the length a frame can announce
            // is limited to what byte 2 alone can hold.
            buffer[2] = (byte) 6;
            //产品编码
            byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(chanpingcode);
            // Only the first four decoded bytes are read. A longer decoded array is cut to four
            // bytes. A shorter one throws ArrayIndexOutOfBoundsException, which the catch below
            // turns into a dropped frame.
            buffer[3] = chanpingcodebyte[0];
            buffer[4] = chanpingcodebyte[1];
            buffer[5] = chanpingcodebyte[2];
            buffer[6] = chanpingcodebyte[3];
            //1字节命令码
            buffer[7] = 12;
            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            // mXOR takes buffer.length - 3 bytes starting at index 1: the length bytes, the code,
            // the command and any payload. The start byte, the checksum slot and the end byte are
            // left out. For this 10-byte frame that is indices 1..7.
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            // The checksum has to be written after every payload byte is in place. A byte changed
            // afterwards in the range 1..length-3 would not be covered by it.
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;
            //----------------------将命令加入适配器中------------------------------------
            sendTimerUtils.setPeriod(100);
            LogUtils.i(TAG + "---------sendReadDeviceLighting 发送的命令-------------->" + StringUtil.byte2String(buffer));
            // Hands the finished frame to sendTimerUtils after setPeriod(100) above, with -1 as
            // the last argument. Other builders pass different values in that position, for
            // example 3 for the device search and 20 for lightning and clouds.
            sendTimerUtils.sendMessageQueue(buffer, ipAddress, -1);
        } catch (Exception e) {
            // Only the message is logged before the stack trace. The frame is dropped, and the
            // caller gets no return value or exception to show that sending failed.
            LogUtils.i(TAG + "发送 命令时，出现异常" + e.getMessage());
            e.printStackTrace();
        }

    }

    //1、LED发送设置灯光命令
    public static void sendSettingDeviceLighting(String chanpingcode, String ipAddress, String totlaBright, String hour, String minu, String second, String mProgressNum, StandardValues values11, StandardValues values12, StandardValues values18) {
        // Length 14 = 4 code bytes + command + 8 data bytes + checksum. Integer.parseInt throws on
        // any argument that is not a decimal number, and the catch then logs it and drops the
        // frame.
        try {
            // With a count of 14 the array is 18 bytes. The payload fills indices 8..15, the
            // checksum is at 16 and the end byte at 17.
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 14);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            buffer[2] = (byte) 14;
            //产品编码
            byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(chanpingcode);
            buffer[3] = chanpingcodebyte[0];
            buffer[4] = chanpingcodebyte[1];
            buffer[5] = chanpingcodebyte[2];
            buffer[6] = chanpingcodebyte[3];
            //1字节命令码
            buffer[7] = 13;

            //数据内容4个字节
            String hourH = BCDDecode.algorismToHEXString(Integer.parseInt(hour));
            String minH = BCDDecode.algorismToHEXString(Integer.parseInt(minu));
            String secondH = BCDDecode.algorismToHEXString(Integer.parseInt(second));
            String totalH = BCDDecode.algorismToHEXString(Integer.parseInt(totlaBright));
            // The four hex strings are joined and decoded together, and indices 8..11 take the
            // first four resulting bytes. Each algorismToHEXString result must therefore stand for
            // exactly one byte, or the fields shift. The wire order is total brightness, hour,
            // minute, second, which differs from the parameter order.
            byte[] valueByte = BCDDecode.hex2byte(totalH + hourH + minH + secondH);
            buffer[8] = valueByte[0];
            buffer[9] = valueByte[1];
            buffer[10] = valueByte[2];
            buffer[11] = valueByte[3];
            // Same scheme for the second block: mProgressNum, then the values of values11,
            // values12 and values18, go to indices 12..15 in that order. A null StandardValues or
            // a non-numeric getValues() string ends in the catch.
            byte[] valueByteA = BCDDecode.hex2byte(BCDDecode.algorismToHEXString(Integer.parseInt(mProgressNum)) + BCDDecode.algorismToHEXString(Integer.parseInt(values11.getValues())) + BCDDecode.algorismToHEXString(Integer.parseInt(values12.getValues())) + BCDDecode.algorismToHEXString(Integer.parseInt(values18.getValues())));
            buffer[12] = valueByteA[0];
            buffer[13] = valueByteA[1];
            buffer[14] = valueByteA[2];
            buffer[15] = valueByteA[3];
            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            // The checksum covers indices 1..15 of this 18-byte frame, which includes both
            // four-byte data blocks.
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;
            //----------------------将命令加入适配器中------------------------------------
            LogUtils.i(TAG + "---------sendReadDeviceLighting 发送的命令-------------->" + StringUtil.byte2String(buffer));
            LogUtils.i(TAG + "---------sendReadDeviceLighting 发送的命令-------------->" + StringUtil.byte2String(valueByteA));
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(buffer, ipAddress, -1);
        } catch (Exception e) {
            LogUtils.i(TAG + "发送 命令时，出现异常" + e.getMessage());
            e.printStackTrace();
        }

    }

    //7、LED选择日期
    public static void sendSelectDateCmd() {
        try {
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 6);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            buffer[2] = (byte) 6;
            //产品编码
            byte[] chanpingcodebyte = BCDDecode.HexString2Bytes("00000000");
            buffer[3] = chanpingcodebyte[0];
            buffer[4] = chanpingcodebyte[1];
            buffer[5] = chanpingcodebyte[2];
            buffer[6] = chanpingcodebyte[3];
            //1字节命令码
            buffer[7] = (byte) 0x02;
            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            // As in every ten-byte frame here, the checksum is the XOR of indices 1..7 and is
            // stored at index 8.
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;
            //----------------------将命令加入适配器中------------------------------------
            sendTimerUtils.setPeriod(100);
            LogUtils.i(TAG + "---------BaseUntil.WAVE_READLED 发送的命令-------------->" + StringUtil.byte2String(buffer));
            // Broadcast target with -1 as the last argument, the same value the single-device read
            // commands use.
            sendTimerUtils.sendMessageQueue(buffer, "255.255.255.255", -1);
        } catch (Exception e) {
            LogUtils.i(TAG + "发送 命令时，出现异常" + e.getMessage());
            e.printStackTrace();
        }
    }

    //7、LED选择日期 HTTP广播使用
    public static void sendSelectDateHTTPCmd(List<ALiYunKeyData> list) {
        // Builds exactly the same frame as sendSelectDateCmd(). It then passes the frame, together
        // with the caller's list of ALiYunKeyData and the broadcast address, to
        // sendMessageUDPAndHTTPQueue, which decides how the list is used.
        try {
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 6);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            buffer[2] = (byte) 6;
            //产品编码
            byte[] chanpingcodebyte = BCDDecode.HexString2Bytes("00000000");
            buffer[3] = chanpingcodebyte[0];
            buffer[4] = chanpingcodebyte[1];
            buffer[5] = chanpingcodebyte[2];
            buffer[6] = chanpingcodebyte[3];
            //1字节命令码
            buffer[7] = (byte) 0x02;
            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            // The frame bytes are identical to the other select-date builders, so the checksum
            // byte is identical too.
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;
            //----------------------将命令加入适配器中------------------------------------
            LogUtils.i(TAG + "---------sendReadDeviceLighting 发送的命令-------------->" + StringUtil.byte2String(buffer));
            sendTimerUtils.setPeriod(100);
            // The list is forwarded as given. This method never reads it, so an empty or null list
            // reaches sendTimerUtils unchanged.
            sendTimerUtils.sendMessageUDPAndHTTPQueue(buffer, list, "255.255.255.255", -1);
        } catch (Exception e) {
            LogUtils.i(TAG + "发送 命令时，出现异常" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 构建选择日期命令
     *
     * @param same true时只返回命令字符串，否则直接广播发送并返回空字符串
     */
    public static String sendSelectDateCmd(boolean same) {
        // Starts as the empty string, so the method returns "" both when the frame is broadcast
        // and when building it throws. Only same == true yields the hex text.
        String textaa = "";
        try {
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 6);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            // Same fixed count of 6, ten bytes in all, as the other select-date builders.
            buffer[2] = (byte) 6;
            //产品编码
            byte[] chanpingcodebyte = BCDDecode.HexString2Bytes("00000000");
            buffer[3] = chanpingcodebyte[0];
            buffer[4] = chanpingcodebyte[1];
            buffer[5] = chanpingcodebyte[2];
            buffer[6] = chanpingcodebyte[3];
            //1字节命令码
            buffer[7] = (byte) 0x02;
            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;
            //----------------------将命令加入适配器中------------------------------------
            LogUtils.i(TAG + "---------sendReadDeviceLighting 发送的命令-------------->" + StringUtil.byte2String(buffer));
            // With same true the frame is only rendered by StringUtil.byte2String and returned;
            // setPeriod is not called and nothing is queued. With false it is broadcast exactly
            // like sendSelectDateCmd().
            if (same) {
                textaa = StringUtil.byte2String(buffer);
            } else {
                sendTimerUtils.setPeriod(100);
                sendTimerUtils.sendMessageQueue(buffer, "255.255.255.255", -1);

            }
        } catch (Exception e) {
            LogUtils.i(TAG + "发送 命令时，出现异常" + e.getMessage());
            e.printStackTrace();
        }
        // The returned text is whatever byte2String produced for the finished frame, including the
        // checksum and end byte.
        return textaa;
    }

    /**
     * 9、LED发送发送读取LED数据
     */
    public static void sendReadLEDDataCmd(String ipAddress, int jiqi) {
        // Builds a ten-byte frame with command 0x10 and no payload. jiqi 0 decodes
        // LEDMainActivity.LEDAPPOINTTYPE and jiqi 5 uses ToolUtli.getAPPCode(). Any other value
        // leaves bytes 3..6 at zero, because a new Java byte array starts zeroed.
        LogUtils.i(TAG + " BaseUntil.WAVE_READLED   准备发送命令时所用的IP" + ipAddress + "    " + LEDMainActivity.LEDAPPOINTTYPE);
        LogUtils.i(TAG + " BaseUntil.WAVE_READLED   准备发送命令时所用的IP" + ipAddress + "    " + jiqi);
        try {
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 6);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            buffer[2] = (byte) 6;
            // The jiqi branches only change bytes 3..6. The length bytes above and the command
            // below are the same for every branch.
            if (jiqi == 0) {
                LogUtils.i(TAG + " 发 送 的 " + LEDMainActivity.LEDAPPOINTTYPE);
                //产品编码
                byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
                LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));
            } else if (jiqi == 5) {
                // getAPPCode() is called once per byte, so the four code bytes come from four
                // separate calls, and each result must have at least four elements.
                buffer[3] = ToolUtli.getAPPCode()[0];
                buffer[4] = ToolUtli.getAPPCode()[1];
                buffer[5] = ToolUtli.getAPPCode()[2];
                buffer[6] = ToolUtli.getAPPCode()[3];
            }
            //1字节命令码
            buffer[7] = (byte) 0x10;
            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            // The checksum is computed after the code branch, so it reflects whichever code jiqi
            // selected, including the zero code for unmatched values.
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;
            //----------------------将命令加入适配器中------------------------------------
            sendTimerUtils.setPeriod(100);
            LogUtils.i(TAG + "---------BaseUntil.WAVE_READLED 发送的命令-------------->" + StringUtil.byte2String(buffer));
            sendTimerUtils.sendMessageQueue(buffer, ipAddress, -1);

        } catch (Exception e) {
            LogUtils.i(TAG + "发送 命令时，出现异常" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 发送读取设备命令
     */
    public static void sendReadDeviceCommand(String ipAddress, int type) {
        // This builder has no try/catch, so any exception reaches the caller. It writes zeros into
        // bytes 1..4, puts command 0x02 at index 5 instead of 7, and leaves the remaining payload
        // bytes zero before the checksum.
        Log.i("ThermometerActivity", "ThermometerActivity放深红这APP");
        LogUtils.i(TAG + "准备发送命令时所用的IP" + ipAddress);
        // With a count of 12 the array is 16 bytes. Indices 6..13 stay zero, the checksum lands at
        // 14 and the end byte at 15.
        int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 12);
        byte[] buffer = new byte[TOTAL_LENGTH + 4];
        buffer[0] = (byte) 0xEE;
        //发送命令的长度
        buffer[1] = (byte) 0x00;
        buffer[2] = (byte) 0x00;
        buffer[3] = (byte) 0x00;
        buffer[4] = (byte) 0x00;
        //1字节命令码
        buffer[5] = (byte) 0x02;
        //异或校验值
        byte[] mXOR = new byte[buffer.length - 3];
        // Same checksum span as the other 16-byte frames, indices 1..13, even though bytes 1..4
        // and 6..13 are all zero here.
        System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
        buffer[buffer.length - 2] = VerXOR(mXOR);
        //结束码
        buffer[buffer.length - 1] = -52;
        //----------------------将命令加入适配器中------------------------------------
        LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));
        Log.e(TAG, "发送修改名称的参数命令2");
        sendTimerUtils.setPeriod(100);
        // ipAddress is used exactly as passed. This method has no sync-mode redirect to the
        // broadcast address.
        sendTimerUtils.sendMessageQueue(buffer, ipAddress, -1);

    }

    /**
     * 2、LED发送修改LED当前时间和日期命令
     */
    public static void sendCurrentTimeAndDateCmd(byte year, byte month, byte date, byte hour, byte minute, byte second, String ipAddress, int jiqi) {
        // Builds a 16-byte frame with command 0x03 whose payload is year, month, day, hour, minute
        // and second, each passed through BCDDecode.Hex2BCD. On failure the catch prints only the
        // stack trace and writes no log line.
        LogUtils.i(TAG + "准备发送命令时所用的IP" + ipAddress);
        LogUtils.i(TAG + "准备发送命令时所用的IP" + year);
        LogUtils.i(TAG + "准备发送命令时所用的IP" + month);
        LogUtils.i(TAG + "准备发送命令时所用的IP" + date);
        LogUtils.i(TAG + "准备发送命令时所用的IP" + hour);
        LogUtils.i(TAG + "准备发送命令时所用的IP" + second);
        try {
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 12);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            // Count 12 gives six payload bytes at 8..13, exactly one per date and time field.
            buffer[2] = (byte) 12;
            //产品编码
            if (jiqi == 0) {
                // Code selection by jiqi: 0 decodes LEDAPPOINTTYPE; 1 and 4 take the ZLBCodeByte
                // and AQCodeByte arrays; 5 calls getAPPCode(); 2, 3, 6 and 7 decode
                // BaseUntil.APPOINTTYPE. Any other value leaves the code zero.
                byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            } else if (jiqi == 1) {
                buffer[3] = BaseUntil.ZLBCodeByte[0];
                buffer[4] = BaseUntil.ZLBCodeByte[1];
                buffer[5] = BaseUntil.ZLBCodeByte[2];
                buffer[6] = BaseUntil.ZLBCodeByte[3];
            } else if (jiqi == 2) {
                // BaseUntil.APPOINTTYPE is decoded afresh for each of the four bytes, so the
                // string is read and converted four times per frame.
                buffer[3] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[0];
                buffer[4] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[1];
                buffer[5] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[2];
                buffer[6] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[3];
            } else if (jiqi == 3) {
                buffer[3] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[0];
                buffer[4] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[1];
                buffer[5] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[2];
                buffer[6] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[3];
            } else if (jiqi == 4) {
                buffer[3] = BaseUntil.AQCodeByte[0];
                buffer[4] = BaseUntil.AQCodeByte[1];
                buffer[5] = BaseUntil.AQCodeByte[2];
                buffer[6] = BaseUntil.AQCodeByte[3];
            } else if (jiqi == 5) {
                buffer[3] = ToolUtli.getAPPCode()[0];
                buffer[4] = ToolUtli.getAPPCode()[1];
                buffer[5] = ToolUtli.getAPPCode()[2];
                buffer[6] = ToolUtli.getAPPCode()[3];
            } else if (jiqi == 6) {
                buffer[3] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[0];
                buffer[4] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[1];
                buffer[5] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[2];
                buffer[6] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[3];
            } else if (jiqi == 7) {
                buffer[3] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[0];
                buffer[4] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[1];
                buffer[5] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[2];
                buffer[6] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[3];
            }
            //1字节命令码
            buffer[7] = 0x03;
            //年月日时分秒
            buffer[8] = BCDDecode.Hex2BCD(year);
            // After the year at byte 8 come month, day, hour, minute and second at bytes 9..13.
            buffer[9] = BCDDecode.Hex2BCD(month);
            buffer[10] = BCDDecode.Hex2BCD(date);
            buffer[11] = BCDDecode.Hex2BCD(hour);
            buffer[12] = BCDDecode.Hex2BCD(minute);
            // Index 13 is the last payload slot of this 16-byte frame; the checksum follows at 14.
            buffer[13] = BCDDecode.Hex2BCD(second);
            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            // The checksum covers indices 1..13, so it includes all six converted date and time
            // bytes.
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;
            //----------------------将命令加入适配器中------------------------------------
            Log.e(TAG, "发送设定LED当前时间命令3");
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));
            sendTimerUtils.setPeriod(100);
            // Queued with -1 after setPeriod(100), like most single-device commands.
            sendTimerUtils.sendMessageQueue(buffer, ipAddress, -1);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /***
     * 使用固定产品编码发送搜索设备命令
     */
    public static void sendSearchZGDSmd(String ipAddress, int jiqi) {
        // Builds a ten-byte command-0x02 frame addressed with the fixed code string "01040100",
        // not with a code taken from the selected device, and queues it for ipAddress.
        try {
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 6);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            buffer[2] = (byte) 0x06;
            //产品编码
            byte[] chanpingcodebyte = BCDDecode.HexString2Bytes("01040100");
            // The constant string is decoded at runtime on every call, and only its first four
            // decoded bytes go into the frame.
            buffer[3] = chanpingcodebyte[0];
            buffer[4] = chanpingcodebyte[1];
            buffer[5] = chanpingcodebyte[2];
            buffer[6] = chanpingcodebyte[3];
            //1字节命令码
            buffer[7] = 0x02;
            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            // Checksum over indices 1..7, stored at index 8 of the ten-byte frame.
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;
            //----------------------将命令加入适配器中------------------------------------
            Log.e(TAG, "发送搜索设备命令2");
            LogUtils.i("澡缸灯---------------发送数据---》：" + StringUtil.byte2String(buffer));
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(buffer, ipAddress, -1);
        } catch (Exception e) {

        }
    }

    /**
     * 2、LED发送搜索外设命令(周围设备列表)
     */
    public static void sendSearchFacilitySmd(String ipAddress, int jiqi) {
        // Builds a ten-byte command-0x02 search frame whose code depends on jiqi. It queues the
        // frame with 3 as the last argument, where most other sends pass -1.
        LogUtils.i(TAG + "准备发送命令时所用的IP:" + ipAddress);
        LogUtils.i(TAG + "准备发送命令时所用的IP:" + jiqi);
        try {
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 6);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            buffer[2] = (byte) 0x06;
            //产品编码
            if (jiqi == 1) {
                // jiqi 1 and 13 both use A200CodeByte, 2 uses EggsCodeByte, 3 DcPumpCodeByte, 4
                // AQCodeByte and 6 CalciumReactorCodeByte, while 5 and 7 decode fixed strings.
                // jiqi 0 and any other value leave the code bytes zero. The BaseUntil array is
                // referenced, not copied, and only its first four elements are read.
                byte[] chanpingcodebyte = BaseUntil.A200CodeByte;
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            } else if (jiqi == 2) {
                byte[] chanpingcodebyte = BaseUntil.EggsCodeByte;
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            } else if (jiqi == 3) {
                byte[] chanpingcodebyte = BaseUntil.DcPumpCodeByte;
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            } else if (jiqi == 4) {
                byte[] chanpingcodebyte = BaseUntil.AQCodeByte;
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            } else if (jiqi == 5) {
                byte[] chanpingcodebyte = BCDDecode.HexString2Bytes("01040100");
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            } else if (jiqi == 6) {
                byte[] chanpingcodebyte = BaseUntil.CalciumReactorCodeByte;
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            } else if (jiqi == 13) {
                byte[] chanpingcodebyte = BaseUntil.A200CodeByte;
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            } else if (jiqi == 7) {
                LogUtils.i(TAG + "准备发送命令时所用的IP:   可执行新设备" + jiqi);
                byte[] chanpingcodebyte = BCDDecode.HexString2Bytes("01050100");
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            }
            //1字节命令码
            buffer[7] = 0x02;
            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            // Checksum over indices 1..7 of the ten-byte frame, computed after the jiqi branch so
            // it matches the chosen code.
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;
            //----------------------将命令加入适配器中------------------------------------
            Log.e(TAG, "发送搜索设备命令2");
            LogUtils.i("接收到消息之前所发送的命令：" + StringUtil.byte2String(buffer));
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));
            sendTimerUtils.setPeriod(100);
            // The last argument 3 is specific to this search; its handling lives in
            // sendTimerUtils.
            sendTimerUtils.sendMessageQueue(buffer, ipAddress, 3);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 3、LED发送调节亮度命令
     */
    public static void sendlight(int totlaBright, int cool, int royalblue, int blue, int  green, int moonLight, String ipAddress, int jiqi, boolean PfourSimple) {
        // Builds a 16-byte brightness frame with command 0x13. Total brightness goes at 8, then
        // cool, royal blue, blue and green at 9..12, and moonLight at 13. Bytes 8 and 13 are cast
        // straight from int; the four colour channels go through the 100 check below.
        LogUtils.i(TAG + "准备发送命令时所用的IP" + ipAddress);
        try {
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 12);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            // Count 12 gives six payload bytes at 8..13, matching the six values written below.
            buffer[2] = (byte) 12;
            //产品编码
            if (jiqi == 0) {
                if (MyApplication.isSyncTag()) {
                    // When sync mode is on, ipAddress must not be null: contains() would throw and
                    // the catch would drop the frame.
                    if (!ipAddress.contains("Bluetooth")) {
                        ipAddress = "255.255.255.255";
                    }
                }
                LogUtils.i(TAG + "发送LED亮度：亮度调整，未保存" + LEDMainActivity.LEDAPPOINTTYPE);
                byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            } else if (jiqi == 5) {
                buffer[3] = ToolUtli.getAPPCode()[0];
                buffer[4] = ToolUtli.getAPPCode()[1];
                buffer[5] = ToolUtli.getAPPCode()[2];
                buffer[6] = ToolUtli.getAPPCode()[3];
            }
            //1字节命令码
            buffer[7] = 0x13;
            //亮度调整
            buffer[8] = (byte) totlaBright;

            // A value of exactly 100 is sent as -86 (0xAA) instead of going through Hex2BCD.
            // sendSyncDataH reads a byte of 170 back as 100, so this sentinel is how full scale is
            // written. Any other value, for example 45, is sent as Hex2BCD((byte) 45).
            if (cool == 100) {
                buffer[9] = -86;
            } else {
                // The (byte) cast keeps only the low eight bits before Hex2BCD sees the value. For
                // example, 200 becomes -56.
                buffer[9] = BCDDecode.Hex2BCD((byte) cool);
            }
            if (royalblue == 100) {
                buffer[10] = -86;
            } else {
                buffer[10] = BCDDecode.Hex2BCD((byte) royalblue);
            }

            if (blue == 100) {
                buffer[11] = -86;
            } else {
                buffer[11] = BCDDecode.Hex2BCD((byte) blue);
            }
            if (green == 100) {
                buffer[12] = -86;
            } else {
                buffer[12] = BCDDecode.Hex2BCD((byte) green);
            }
            // moonLight is written raw, without the 100 sentinel and without Hex2BCD.
            buffer[13] = (byte) moonLight;
            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            // Checksum over indices 1..13, so it covers the total brightness, the four channels
            // and moonLight.
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;
            //----------------------将命令加入适配器中------------------------------------
            LogUtils.i(TAG + "发送LED亮度------->" + LEDMainActivity.LEDAPPOINTTYPE);
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));
            // PfourSimple true routes the frame to setSendTimer instead of sendMessageQueue. Both
            // paths pass the same address and -1.
            if (PfourSimple) {
                LogUtils.i("发送消息-----上------>isLock:" + PfourSimple);
                sendTimerUtils.setPeriod(100);
                sendTimerUtils.setSendTimer(buffer, ipAddress, -1);
            } else {
                LogUtils.i("发送消息-----下------>isLock:" + PfourSimple);
                sendTimerUtils.setPeriod(100);
                sendTimerUtils.sendMessageQueue(buffer, ipAddress, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a variable-length brightness frame, command 0x13, for lights with any number of
     * channels. moonLight goes at 8, one byte per entry of channelValues follows from 9, then
     * headLight, the checksum and the end byte. The frame grows by one byte per channel. The code
     * always comes from LEDAPPOINTTYPE, and the sync-mode broadcast redirect applies to every
     * call.
     */
    public static void sendlightH(int moonLight, List<LEDChannelValues> channelValues, int headLight, String ipAddress, int jiqi, boolean PfourSimple, String SoftwareVersion) {
        // An empty list sends nothing, not even a frame holding only moonLight and headLight. A
        // null list throws here, outside the try, so the NullPointerException reaches the caller.
        if (channelValues.size() == 0) {
            return;
        }
        try {
            if (MyApplication.isSyncTag()) {
                if (!ipAddress.contains("Bluetooth")) {
                    ipAddress = "255.255.255.255";
                }
            }
            LogUtils.i(TAG + "准备发送命令时所用的IP" + ipAddress);
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 12);
            LogUtils.i(TAG + "buffer的长度" + TOTAL_LENGTH);
            // The array is TOTAL_LENGTH plus one byte per channel. With a count of 12 and four
            // channels it is 16 bytes: 0..7 header, 8 moonLight, 9..12 channels, 13 headLight, 14
            // checksum, 15 end.
            int buffer_length = TOTAL_LENGTH + channelValues.size();//buff的长度
            byte[] buffer = new byte[buffer_length];
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            // The length byte is the array size minus four, for example 16 - 4 = 12 for four
            // channels. The cast keeps only the low eight bits, so very long channel lists wrap.
            buffer[2] = (byte) (TOTAL_LENGTH + channelValues.size() - 4);

            LogUtils.i(TAG + "发送LED亮度：亮度调整，未保存" + LEDMainActivity.LEDAPPOINTTYPE);
            LogUtils.i(TAG + "TOTAL_LENGTH的长度" + TOTAL_LENGTH);
            LogUtils.i(TAG + "buffer的长度" + buffer_length);
            // LEDAPPOINTTYPE must decode to at least four bytes; otherwise the index below throws
            // and the catch drops the frame.
            byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            buffer[3] = chanpingcodebyte[0];
            buffer[4] = chanpingcodebyte[1];
            buffer[5] = chanpingcodebyte[2];
            buffer[6] = chanpingcodebyte[3];
            //1字节命令码
            buffer[7] = 0x13;
            buffer[8] = (byte) moonLight;
            // i runs from 1 so that channel i - 1 lands at index i + 8. The first channel
            // therefore sits at 9, right after moonLight.
            for (int i = 1; i <= channelValues.size(); i++) {
                LogUtils.i(TAG + "发送LED亮度------->通道：" + channelValues.get(i - 1).getChannel() + "----->" + channelValues.get(i - 1).getSeekBerProgress());
                // 100 becomes the -86 sentinel for every channel, including the last one, so the
                // 0.6 scaling below never applies to a full-scale value.
                if (channelValues.get(i - 1).getSeekBerProgress() == 100) {
                    buffer[i + 8] = -86;
                } else {
                    LogUtils.i(TAG + "新灯解析------->通道：" + i);
                    // Only the last channel can be rescaled. It is rescaled only when mJZZH of
                    // LEDAPPOINTTYPE equals 1021501 and SoftwareVersion parses to 2.5 or less;
                    // every other channel takes the plain Hex2BCD path.
                    if (i == channelValues.size()) {

                        if (BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) == 1021501) {
                            // Float.parseFloat throws on a null or non-numeric version string, and
                            // the catch then drops the whole frame.
                            if (Float.parseFloat(SoftwareVersion) <= 2.5) {
                                // Example: progress 75 gives 75 * 0.6 = 45.0, which floors to 45,
                                // so Hex2BCD((byte) 45) is written. Progress 99 gives about 59.4,
                                // which floors to 59.
                                float mProgressNum = (float) (channelValues.get(i - 1).getSeekBerProgress() * 0.6);
                                LogUtils.i("------------新灯解析---------发送------------->显示进度条值：" + channelValues.get(i - 1).getSeekBerProgress());
                                LogUtils.i("------------新灯解析---------发送------------->显示进度条值：" + mProgressNum);
                                LogUtils.i("------------新灯解析---------发送------------->发送进度条值：" + Math.floor(mProgressNum));
                                buffer[i + 8] = BCDDecode.Hex2BCD((byte) Math.floor(mProgressNum));
                            } else {
                                LogUtils.i("------------新灯解析---------发送------------->显示进度条值(不满足条件)：" + channelValues.get(i - 1).getSeekBerProgress());
                                buffer[i + 8] = BCDDecode.Hex2BCD((byte) channelValues.get(i - 1).getSeekBerProgress());
                            }
                        } else {
                            LogUtils.i("------------新灯解析---------发送------------->显示进度条值(不满足条件)：" + channelValues.get(i - 1).getSeekBerProgress());
                            buffer[i + 8] = BCDDecode.Hex2BCD((byte) channelValues.get(i - 1).getSeekBerProgress());
                        }
                    } else {
                        LogUtils.i("------------新灯解析---------发送------------->显示进度条值(不满足条件)：" + channelValues.get(i - 1).getSeekBerProgress());
                        buffer[i + 8] = BCDDecode.Hex2BCD((byte) channelValues.get(i - 1).getSeekBerProgress());
                    }

                }
            }
            // headLight goes right after the last channel, at size + 9. For four channels that is
            // index 13, which leaves the checksum slot at 14 free.
            buffer[channelValues.size() + 9] = (byte) headLight;
            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            // Checksum over indices 1..length-3, so it includes moonLight, every channel byte and
            // headLight.
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;
            //----------------------将命令加入适配器中------------------------------------
            LogUtils.i(TAG + "---------发送的命令byte-------------->" + StringUtil.byte2String(buffer));
            // Both values of PfourSimple queue the frame with sendMessageQueue and -1; only the
            // log text differs. In sendlight, true selects setSendTimer instead.
            if (PfourSimple) {
                LogUtils.i("发送消息-----上------>isLock:" + PfourSimple);
                sendTimerUtils.setPeriod(100);
                sendTimerUtils.sendMessageQueue(buffer, ipAddress, -1);
            } else {
                LogUtils.i("发送消息-----下------>isLock:" + PfourSimple);
                sendTimerUtils.setPeriod(100);
                sendTimerUtils.sendMessageQueue(buffer, ipAddress, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG + "发送消息异常------>" + e.getMessage());
        }
    }

    /**
     * 4、LED发送启动命令
     */
    public static void sendStartOne(String ipAddress, int jiqi) {
        // Builds the ten-byte start frame, command 30. It always uses LEDAPPOINTTYPE as the code,
        // is subject to the sync-mode broadcast redirect, and is queued with 1 as the last
        // argument, where sendStart uses -1.
        LogUtils.i(TAG + "准备发送命令时所用的IP" + ipAddress);
        LogUtils.e(TAG + "发送START命令     " + ipAddress);
        try {
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 6);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            buffer[2] = (byte) 0x06;

            // The redirect runs before the code bytes are filled. It changes only the target
            // address, never the frame contents.
            if (MyApplication.isSyncTag()) {
                if (!ipAddress.contains("Bluetooth")) {
                    ipAddress = "255.255.255.255";
                }
            }
            LogUtils.i(TAG + "发送LED亮度：发送START命令:" + LEDMainActivity.LEDAPPOINTTYPE);
            //产品编码
            byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            buffer[3] = chanpingcodebyte[0];
            buffer[4] = chanpingcodebyte[1];
            buffer[5] = chanpingcodebyte[2];
            buffer[6] = chanpingcodebyte[3];
            //1字节命令码
            buffer[7] = 30;

            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;
            //----------------------将命令加入适配器中------------------------------------
            Log.e(TAG, "发送START命令30");
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));
            sendTimerUtils.setPeriod(100);
            // The last argument 1 is what sets this variant apart from sendStart at the queue
            // level.
            sendTimerUtils.sendMessageQueue(buffer, ipAddress, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 4、LED发送启动命令
     */
    public static void sendStart(String ipAddress, int jiqi) {
        // Builds the same start frame as sendStartOne, but the code follows jiqi: 0 uses
        // LEDAPPOINTTYPE with the sync-mode redirect, 5 uses getAPPCode(), and any other value
        // leaves the code zero. The frame is queued with -1.
        LogUtils.i(TAG + "准备发送命令时所用的IP" + ipAddress);
        LogUtils.e(TAG + "发送START命令     " + ipAddress);
        try {
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 6);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            buffer[2] = (byte) 0x06;
            // The sync redirect sits inside the jiqi 0 branch, so a jiqi 5 start always goes to
            // the address as passed.
            if (jiqi == 0) {
                if (MyApplication.isSyncTag()) {
                    if (!ipAddress.contains("Bluetooth")) {
                        ipAddress = "255.255.255.255";
                    }
                }
                LogUtils.i(TAG + "发送LED亮度：发送START命令:   " + LEDMainActivity.LEDAPPOINTTYPE);
                //产品编码
                byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            } else if (jiqi == 5) {
                //产品编码
                buffer[3] = ToolUtli.getAPPCode()[0];
                buffer[4] = ToolUtli.getAPPCode()[1];
                buffer[5] = ToolUtli.getAPPCode()[2];
                buffer[6] = ToolUtli.getAPPCode()[3];
            }
            //1字节命令码
            buffer[7] = 30;

            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            // Checksum over indices 1..7; the command byte 30 is part of it.
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;
            //----------------------将命令加入适配器中------------------------------------
            Log.e(TAG, "发送START命令30");
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));
            sendTimerUtils.setPeriod(100);
            // Queued with -1, unlike sendStartOne, which passes 1.
            sendTimerUtils.sendMessageQueue(buffer, ipAddress, -1);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 5、LED发送保存的亮度命令
     */
    public static void sendSavelight(int totlaBright, int cool, int blue, int royalblue, int green, String ipAddress, int jiqi) {
        // Builds a 15-byte save-brightness frame, command 18. The payload is total brightness at
        // 8, then cool, blue, royal blue and green at 9..12. Blue and royal blue are in the
        // opposite positions from sendlight, where royal blue sits at 10 and blue at 11, so values
        // moved between the two need that mapping.
        LogUtils.i(TAG + "准备发送命令时所用的IP" + ipAddress);

        try {
            // A count of 11 gives a 15-byte array: payload at 8..12, checksum at 13, end byte at
            // 14.
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 11);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            //发送命令的长度
            buffer[0] = (byte) 0xEE;
            buffer[1] = (byte) 0x00;
            buffer[2] = (byte) 11;
            //产品编码
            if (jiqi == 0) {
                byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            } else if (jiqi == 5) {
                buffer[3] = ToolUtli.getAPPCode()[0];
                buffer[4] = ToolUtli.getAPPCode()[1];
                buffer[5] = ToolUtli.getAPPCode()[2];
                buffer[6] = ToolUtli.getAPPCode()[3];
            }
            //1字节命令码
            buffer[7] = 18;
            //亮度调整
            buffer[8] = (byte) totlaBright;

            // Same 100 to -86 rule as sendlight. This command has no moonlight byte.
            if (cool == 100) {
                buffer[9] = -86;
            } else {
                buffer[9] = BCDDecode.Hex2BCD((byte) cool);
            }

            if (blue == 100) {
                buffer[10] = -86;
            } else {
                buffer[10] = BCDDecode.Hex2BCD((byte) blue);
            }
            if (royalblue == 100) {
                buffer[11] = -86;
            } else {
                buffer[11] = BCDDecode.Hex2BCD((byte) royalblue);
            }

            if (green == 100) {
                buffer[12] = -86;
            } else {
                buffer[12] = BCDDecode.Hex2BCD((byte) green);
            }
            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            // Checksum over indices 1..12, which covers all five brightness bytes.
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;

            //----------------------将命令加入适配器中------------------------------------
            Log.e(TAG, "发送保存亮度命令18");
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));

            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(buffer, ipAddress, -1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 5、LED发送保存五个时间段的亮度
     */
    public static void sendSaveFivelight(int mJZZH, classLights[] lights, String ipAddress, int jiqi) {
        // Builds a 30-byte frame, command 28, holding four channel bytes for each entry of lights:
        // white, blue, color and purple at 8 + 4i through 11 + 4i. The code follows the jiqi 0 or
        // 5 rule; any other value leaves it zero.
        LogUtils.i(TAG + "准备发送命令时所用的IP" + ipAddress);
        try {
            // A count of 26 leaves room for exactly five lights, at indices 8..27, before the
            // checksum at 28. Fewer lights leave trailing zeros. A sixth light would write index
            // 30, past the array, and the catch would drop the frame.
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 26);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            //发送命令的长度
            buffer[0] = (byte) 0xEE;
            buffer[1] = (byte) 0x00;
            buffer[2] = (byte) 26;
            //产品编码
            if (jiqi == 0) {
                byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            } else if (jiqi == 5) {
                buffer[3] = ToolUtli.getAPPCode()[0];
                buffer[4] = ToolUtli.getAPPCode()[1];
                buffer[5] = ToolUtli.getAPPCode()[2];
                buffer[6] = ToolUtli.getAPPCode()[3];
            }
            //1字节命令码
            buffer[7] = 28;
            // i counts lights, and each light owns four consecutive bytes; for example, light 2
            // writes indices 16..19. A null entry in lights throws here and the frame is dropped.
            for (int i = 0; i < lights.length; i++) {
                classLights entity = lights[i];
                // Each of the four colour values follows the single-light rule: 100 becomes -86,
                // and anything else goes through Hex2BCD after a byte cast.
                if (entity.getWhitevalue() == 100) {
                    buffer[8 + (i) * 4] = -86;
                } else {
                    buffer[8 + (i) * 4] = BCDDecode.Hex2BCD((byte) entity.getWhitevalue());
                }
                if (entity.getBluevalue() == 100) {
                    buffer[9 + (i) * 4] = -86;
                } else {
                    buffer[9 + (i) * 4] = BCDDecode.Hex2BCD((byte) entity.getBluevalue());
                }
                if (entity.getColorvalue() == 100) {
                    buffer[10 + (i) * 4] = -86;
                } else {
                    buffer[10 + (i) * 4] = BCDDecode.Hex2BCD((byte) entity.getColorvalue());
                }
                if (entity.getPurplevalue() == 100) {
                    buffer[11 + (i) * 4] = -86;
                } else {
                    buffer[11 + (i) * 4] = BCDDecode.Hex2BCD((byte) entity.getPurplevalue());
                }
            }
            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            // Checksum over indices 1..27 of the 30-byte frame.
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;

            //----------------------将命令加入适配器中------------------------------------
            Log.e(TAG, "发送保存五个时间段亮度命令28");
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));

            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(buffer, ipAddress, -1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 5、LED发送保存五个时间段的亮度
     */
    public static void sendSaveFivelightLED(int mJZZH, List<LEDTimeChannelValues> list, String ipAddress, LEDTarget lightltarget) {
        // Builds a command-28 frame sized from BaseUntil.TIME_SLOT and BaseUntil.SEEKBAR_PROGRESS
        // instead of a fixed five slots of four channels. Each LEDTimeChannelValues in list is one
        // time slot, and each LEDChannelValues inside it is one channel byte, written at 8 + j + i
        // * SEEKBAR_PROGRESS. The code always comes from LEDAPPOINTTYPE, and the rescaling test
        // also uses LEDAPPOINTTYPE.
        LogUtils.i(TAG + "准备发送命令时所用的IP" + ipAddress);
        try {
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 26);
            // Length = 26 + 4 + slots * channels - 20, that is, ten header and trailer bytes plus
            // one byte per channel value. For example, 5 slots of 4 channels gives 30 bytes, like
            // sendSaveFivelight, and 6 slots of 5 channels gives 40 bytes with the length byte 36.
            int buffer_length = TOTAL_LENGTH + 4 + BaseUntil.TIME_SLOT * BaseUntil.SEEKBAR_PROGRESS - 20;
            byte[] buffer = new byte[buffer_length];
            LogUtils.i(TAG + "-------------TOTAL_LENGTH长度------>" + TOTAL_LENGTH);
            LogUtils.i(TAG + "-------------buffer长度------>" + buffer_length);
            //发送命令的长度
            buffer[0] = (byte) 0xEE;
            buffer[1] = (byte) 0x00;
            // The length byte is computed from the array size, so it follows TIME_SLOT and
            // SEEKBAR_PROGRESS automatically; the cast keeps only the low eight bits.
            buffer[2] = (byte) (buffer_length - 4);
            //产品编码
            byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            buffer[3] = chanpingcodebyte[0];
            buffer[4] = chanpingcodebyte[1];
            buffer[5] = chanpingcodebyte[2];
            buffer[6] = chanpingcodebyte[3];
            //1字节命令码
            buffer[7] = 28;
            // Inner lists longer than SEEKBAR_PROGRESS spill into the next slot's bytes. Indices
            // past the payload either land in the checksum or end slots, which are overwritten
            // afterwards, or throw and drop the frame.
            for (int i = 0; i < list.size(); i++) {
                List<LEDChannelValues> chanelList = list.get(i).getList();
                for (int j = 0; j < chanelList.size(); j++) {
                    int mProgressValue = chanelList.get(j).getSeekBerProgress();

                    // mJZZH(LEDAPPOINTTYPE) is recomputed for every channel value. Its result
                    // matters only for the last channel of each slot, where a match with 1021501
                    // and a software version of 2.5 or less switches to the 0.6 scaling.
                    if (BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) == 1021501) {
                        if (j == chanelList.size() - 1) {
                            // On this path a progress of 100 is scaled as well: 100 * 0.6 = 60.0,
                            // so Hex2BCD((byte) 60) is written instead of the -86 sentinel.
                            if (Float.parseFloat(lightltarget.getSoftwareVersions()) <= 2.5) {
                                float mProgressNum = (float) (chanelList.get(j).getSeekBerProgress() * 0.6);
                                buffer[8 + j + (i) * BaseUntil.SEEKBAR_PROGRESS] = BCDDecode.Hex2BCD((byte) Math.floor(mProgressNum));
                            } else {
                                if (mProgressValue == 100) {
                                    buffer[8 + j + (i) * BaseUntil.SEEKBAR_PROGRESS] = -86;
                                } else {
                                    buffer[8 + j + (i) * BaseUntil.SEEKBAR_PROGRESS] = BCDDecode.Hex2BCD((byte) mProgressValue);
                                }
                            }
                        } else {
                            if (mProgressValue == 100) {
                                buffer[8 + j + (i) * BaseUntil.SEEKBAR_PROGRESS] = -86;
                            } else {
                                buffer[8 + j + (i) * BaseUntil.SEEKBAR_PROGRESS] = BCDDecode.Hex2BCD((byte) mProgressValue);
                            }
                        }
                    } else {
                        if (mProgressValue == 100) {
                            buffer[8 + j + (i) * BaseUntil.SEEKBAR_PROGRESS] = -86;
                        } else {
                            buffer[8 + j + (i) * BaseUntil.SEEKBAR_PROGRESS] = BCDDecode.Hex2BCD((byte) mProgressValue);
                        }
                    }
                }
            }
            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            // Checksum over indices 1..length-3, so it covers every slot's channel bytes whatever
            // the slot and channel counts are.
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;

            //----------------------将命令加入适配器中------------------------------------
            Log.e(TAG, "发送保存五个时间段亮度命令28");
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));

            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(buffer, ipAddress, -1);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG + "---------异常-------------->" + e.getMessage());
        }
    }

    /**
     * 5、LED发送保存五个时间段的亮度
     */
    public static void sendSaveFivelightLED(int mJZZH, List<LEDTimeChannelValues> list, String ipAddress,int TIME_SLOT,int SEEKBAR_PROGRESS,LEDTarget lightltarget) {
        // Identical to the overload above, except that the slot and channel counts come from the
        // TIME_SLOT and SEEKBAR_PROGRESS parameters. These size the frame and set the stride of
        // each slot in the payload.
        LogUtils.i(TAG + "准备发送命令时所用的IP" + ipAddress);
        try {
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 26);
            // Example with TIME_SLOT 6 and SEEKBAR_PROGRESS 4: 26 + 4 + 24 - 20 = 34 bytes, with
            // the payload at 8..31, the checksum at 32, the end byte at 33 and the length byte 30.
            int buffer_length = TOTAL_LENGTH + 4 + TIME_SLOT * SEEKBAR_PROGRESS - 20;
            byte[] buffer = new byte[buffer_length];
            LogUtils.i(TAG + "-------------TOTAL_LENGTH长度------>" + TOTAL_LENGTH);
            LogUtils.i(TAG + "-------------buffer长度------>" + buffer_length);
            //发送命令的长度
            buffer[0] = (byte) 0xEE;
            buffer[1] = (byte) 0x00;
            buffer[2] = (byte) (buffer_length - 4);
            //产品编码
            byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            buffer[3] = chanpingcodebyte[0];
            buffer[4] = chanpingcodebyte[1];
            buffer[5] = chanpingcodebyte[2];
            buffer[6] = chanpingcodebyte[3];
            //1字节命令码
            buffer[7] = 28;
            for (int i = 0; i < list.size(); i++) {
                List<LEDChannelValues> chanelList = list.get(i).getList();
                for (int j = 0; j < chanelList.size(); j++) {
                    int mProgressValue = chanelList.get(j).getSeekBerProgress();

                    if (BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) == 1021501) {
                        if (j == chanelList.size() - 1) {
                            if (Float.parseFloat(lightltarget.getSoftwareVersions()) <= 2.5) {
                                float mProgressNum = (float) (chanelList.get(j).getSeekBerProgress() * 0.6);
                                // Slot i starts at 8 + i * SEEKBAR_PROGRESS. With 4 channels, the
                                // last channel of slot 2 sits at 8 + 3 + 8 = 19.
                                buffer[8 + j + (i) * SEEKBAR_PROGRESS] = BCDDecode.Hex2BCD((byte) Math.floor(mProgressNum));
                            } else {
                                if (mProgressValue == 100) {
                                    buffer[8 + j + (i) * SEEKBAR_PROGRESS] = -86;
                                } else {
                                    buffer[8 + j + (i) * SEEKBAR_PROGRESS] = BCDDecode.Hex2BCD((byte) mProgressValue);
                                }
                            }
                        } else {
                            if (mProgressValue == 100) {
                                buffer[8 + j + (i) * SEEKBAR_PROGRESS] = -86;
                            } else {
                                buffer[8 + j + (i) * SEEKBAR_PROGRESS] = BCDDecode.Hex2BCD((byte) mProgressValue);
                            }
                        }
                    } else {
                        if (mProgressValue == 100) {
                            buffer[8 + j + (i) * SEEKBAR_PROGRESS] = -86;
                        } else {
                            buffer[8 + j + (i) * SEEKBAR_PROGRESS] = BCDDecode.Hex2BCD((byte) mProgressValue);
                        }
                    }
                }
            }
            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            // The checksum slot is length - 2, which is 8 + TIME_SLOT * SEEKBAR_PROGRESS, the
            // first index after the payload.
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;

            //----------------------将命令加入适配器中------------------------------------
            Log.e(TAG, "发送保存五个时间段亮度命令28");
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));

            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(buffer, ipAddress, -1);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG + "---------异常-------------->" + e.getMessage());
        }
    }

    /**
     * 6、LED发送发送关闭指令
     */
    public static void sendOff(String ipAddress, int jiqi) {
        // Builds the ten-byte off frame, command 31, with the jiqi code rule: 0 uses
        // LEDAPPOINTTYPE, 5 uses getAPPCode(), and anything else gives zero. There is no sync-mode
        // redirect, so ipAddress is used as passed.
        LogUtils.i(TAG + "准备发送命令时所用的IP" + ipAddress);
        try {
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 6);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            buffer[2] = (byte) 0x06;
            //产品编码
            if (jiqi == 0) {
                byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            } else if (jiqi == 5) {
                buffer[3] = ToolUtli.getAPPCode()[0];
                buffer[4] = ToolUtli.getAPPCode()[1];
                buffer[5] = ToolUtli.getAPPCode()[2];
                buffer[6] = ToolUtli.getAPPCode()[3];
            }
            //1字节命令码
            buffer[7] = 31;
            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            // Checksum over indices 1..7 of the ten-byte frame.
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;

            //----------------------将命令加入适配器中------------------------------------
            Log.e(TAG, "发送OFF命令31");
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));

            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(buffer, ipAddress, -1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 7、LED发送发送闪电命令
     */
    public static void sendlightning(Boolean onoff, int onTime, int offTime, String ipAddress, int jiqi) {
        // Builds a 13-byte lightning frame, command 22: an on/off flag at 8, onTime at 9 and
        // offTime at 10 through Hex2BCD, the checksum at 11 and the end byte at 12. It is queued
        // with 20 as the last argument, the same value sendcloud uses.
        LogUtils.i(TAG + "准备发送命令时所用的IP" + ipAddress);
        try {
            // A count of 9 covers the code, the command, three payload bytes and the checksum,
            // giving a 13-byte array.
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 9);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            buffer[2] = (byte) 0x09;
            if (jiqi == 0) {
                if (MyApplication.isSyncTag()) {
                    if (!ipAddress.contains("Bluetooth")) {
                        ipAddress = "255.255.255.255";
                    }
                }
                //产品编码
                byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            } else if (jiqi == 5) {
                //产品编码
                buffer[3] = ToolUtli.getAPPCode()[0];
                buffer[4] = ToolUtli.getAPPCode()[1];
                buffer[5] = ToolUtli.getAPPCode()[2];
                buffer[6] = ToolUtli.getAPPCode()[3];
            }
            //1字节命令码
            buffer[7] = 22;
            // onoff is a Boolean object, so a null argument throws NullPointerException on
            // unboxing here, and the catch drops the frame.
            if (onoff) {
                buffer[8] = 1;
            } else {
                buffer[8] = 0;
            }
            // onTime and offTime are cast to byte before Hex2BCD, so only their low eight bits are
            // converted; 30, for example, is passed as (byte) 30.
            buffer[9] = BCDDecode.Hex2BCD((byte) onTime);
            buffer[10] = BCDDecode.Hex2BCD((byte) offTime);


            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            // Checksum over indices 1..10, covering the flag and both times.
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;


            //----------------------将命令加入适配器中------------------------------------
            Log.e(TAG, "发送闪电命令22");
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(buffer, ipAddress, 20);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 8、LED发送发送云彩命令
     */
    public static void sendcloud(Boolean onoff, int onTime, int offTime, String ipAddress, int jiqi) {
        // Same layout, code rule, sync redirect and queue argument as sendlightning; only the
        // command byte differs, 23 instead of 22. The flag and the two times follow the same
        // rules, including the null Boolean case.
        LogUtils.i(TAG + "准备发送命令时所用的IP" + ipAddress);
        try {
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 9);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            buffer[2] = (byte) 0x09;
            if (jiqi == 0) {
                if (MyApplication.isSyncTag()) {
                    if (!ipAddress.contains("Bluetooth")) {
                        ipAddress = "255.255.255.255";
                    }
                }
                //产品编码
                byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            } else if (jiqi == 5) {
                //产品编码
                buffer[3] = ToolUtli.getAPPCode()[0];
                buffer[4] = ToolUtli.getAPPCode()[1];
                buffer[5] = ToolUtli.getAPPCode()[2];
                buffer[6] = ToolUtli.getAPPCode()[3];
            }
            //1字节命令码
            buffer[7] = 23;
            if (onoff) {
                buffer[8] = 1;
            } else {
                buffer[8] = 0;
            }
            buffer[9] = BCDDecode.Hex2BCD((byte) onTime);
            buffer[10] = BCDDecode.Hex2BCD((byte) offTime);


            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;


            //----------------------将命令加入适配器中------------------------------------
            Log.e(TAG, "发送云彩命令23");
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));
            sendTimerUtils.setPeriod(100);
            // Queued with 20, matching sendlightning.
            sendTimerUtils.sendMessageQueue(buffer, ipAddress, 20);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 10、LED发送重置命令
     */
    public static void sendResetCmd(String ipAddress, int jiqi) {
        // Builds the ten-byte reset frame, command 15, and queues it with 5 as the last argument.
        // The code table matches sendCurrentTimeAndDateCmd, except that jiqi 1 decodes
        // LEDAPPOINTTYPE instead of using ZLBCodeByte. Only jiqi 0 applies the sync-mode broadcast
        // redirect.
        LogUtils.i(TAG + "准备发送命令时所用的IP" + ipAddress);
        try {
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 6);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            buffer[2] = (byte) 0x06;
            //产品编码
            if (jiqi == 0) {
                // The redirect applies only to jiqi 0. jiqi 1 uses the same code source but always
                // goes to the address as passed.
                if (MyApplication.isSyncTag()) {
                    if (!ipAddress.contains("Bluetooth")) {
                        ipAddress = "255.255.255.255";
                    }
                }
                byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            } else if (jiqi == 1) {
                byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            } else if (jiqi == 2) {
                buffer[3] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[0];
                buffer[4] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[1];
                buffer[5] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[2];
                buffer[6] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[3];
            } else if (jiqi == 3) {
                buffer[3] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[0];
                buffer[4] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[1];
                buffer[5] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[2];
                buffer[6] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[3];
            } else if (jiqi == 4) {
                buffer[3] = BaseUntil.AQCodeByte[0];
                buffer[4] = BaseUntil.AQCodeByte[1];
                buffer[5] = BaseUntil.AQCodeByte[2];
                buffer[6] = BaseUntil.AQCodeByte[3];
            } else if (jiqi == 5) {
                buffer[3] = ToolUtli.getAPPCode()[0];
                buffer[4] = ToolUtli.getAPPCode()[1];
                buffer[5] = ToolUtli.getAPPCode()[2];
                buffer[6] = ToolUtli.getAPPCode()[3];
            } else if (jiqi == 6) {
                buffer[3] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[0];
                buffer[4] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[1];
                buffer[5] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[2];
                buffer[6] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[3];
            } else if (jiqi == 7) {
                buffer[3] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[0];
                buffer[4] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[1];
                buffer[5] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[2];
                buffer[6] = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE)[3];
            }
            //1字节命令码
            buffer[7] = (byte) 15;
            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            // Checksum over indices 1..7 of the ten-byte frame.
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;

            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));
            Log.e(TAG, "发送复位命令" + 15);
            sendTimerUtils.setPeriod(100);
            // The last argument 5 is also used by sendSyncData.
            sendTimerUtils.sendMessageQueue(buffer, ipAddress, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 11、发送列出周围路由列表
     */
    public static void sendListRouterCmd(String ipAddres, int jiqi) {
        // Builds the ten-byte router-list frame, command 5, and queues it with 10 as the last
        // argument. jiqi 0 and 1 decode LEDAPPOINTTYPE; 3 and 7 decode BaseUntil.APPOINTTYPE; 4
        // uses AQCodeByte; 2, 5 and 6 use getAPPCode(). Any other value leaves the code zero.
        try {
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 6);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            buffer[2] = (byte) 0x06;
            //产品编码
            if (jiqi == 0) {
                byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            } else if (jiqi == 1) {
                LogUtils.i("----------------sendListRouterCmd------------------------>产品编码：" + LEDMainActivity.LEDAPPOINTTYPE);
                byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            } else if (jiqi == 2) {
                buffer[3] = ToolUtli.getAPPCode()[0];
                buffer[4] = ToolUtli.getAPPCode()[1];
                buffer[5] = ToolUtli.getAPPCode()[2];
                buffer[6] = ToolUtli.getAPPCode()[3];
            } else if (jiqi == 3) {
                byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE);
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            } else if (jiqi == 4) {
                buffer[3] = BaseUntil.AQCodeByte[0];
                buffer[4] = BaseUntil.AQCodeByte[1];
                buffer[5] = BaseUntil.AQCodeByte[2];
                buffer[6] = BaseUntil.AQCodeByte[3];
            } else if (jiqi == 5) {
                buffer[3] = ToolUtli.getAPPCode()[0];
                buffer[4] = ToolUtli.getAPPCode()[1];
                buffer[5] = ToolUtli.getAPPCode()[2];
                buffer[6] = ToolUtli.getAPPCode()[3];
            } else if (jiqi == 6) {
                buffer[3] = ToolUtli.getAPPCode()[0];
                buffer[4] = ToolUtli.getAPPCode()[1];
                buffer[5] = ToolUtli.getAPPCode()[2];
                buffer[6] = ToolUtli.getAPPCode()[3];
            } else if (jiqi == 7) {
                byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(BaseUntil.APPOINTTYPE);
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            }
            //1字节命令码
            buffer[7] = (byte) 5;
            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            // Checksum over indices 1..7, computed after the jiqi branch so it matches the chosen
            // code.
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;
            //----------------------将命令加入适配器中------------------------------------
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));
            Log.e(TAG, "发送列出周围路由列表命令" + 5);
            LogUtils.i(TAG + "json发送列出周围路由列表命令码：" + StringUtil.byte2String(buffer));
            sendTimerUtils.sendMessageQueue(buffer, ipAddres, 10);
            sendTimerUtils.setPeriod(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 14、发送加入Wifi命令
     */
    public static void sendWifiCmd(String uName, String uNamepw, String ipAdd, int jiqi) {
        // Builds a variable-length join-network frame, command 0x06. Its payload is the UTF-8
        // bytes of uName followed directly by uNamepw, with no separator or length field between
        // them. The frame is queued with 5 as the last argument, or 0 when jiqi is 7.
        LogUtils.i(TAG + "准备发送命令时所用的IP" + ipAdd);
        try {
            // len counts the text bytes plus 6 for the code, command and checksum, and the cast
            // keeps only its low eight bits. Non-ASCII characters take two to four bytes each, so
            // the count is in bytes, not characters. For example, an 8-byte name and a 10-byte
            // password give 24, so the array is 28 bytes with the text at 8..25, the checksum at
            // 26 and the end byte at 27.
            byte len = (byte) ((uName + uNamepw).getBytes("UTF8").length + 6);
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, len);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            //5、加入路由器
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            buffer[2] = len;
            // Holds the last argument for sendMessageQueue; only the jiqi 7 branch changes it.
            int sendParamPacketType = 5;
            //产品编码
            if (jiqi == 0) {
                byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            } else if (jiqi == 1) {
                byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            } else if (jiqi == 2) {
                // jiqi 2, 3 and 5 to 7 all use getAPPCode(), jiqi 0 and 1 decode LEDAPPOINTTYPE,
                // and jiqi 4 uses AQCodeByte. Any other value leaves the code zero.
                buffer[3] = ToolUtli.getAPPCode()[0];
                buffer[4] = ToolUtli.getAPPCode()[1];
                buffer[5] = ToolUtli.getAPPCode()[2];
                buffer[6] = ToolUtli.getAPPCode()[3];
            } else if (jiqi == 3) {
                buffer[3] = ToolUtli.getAPPCode()[0];
                buffer[4] = ToolUtli.getAPPCode()[1];
                buffer[5] = ToolUtli.getAPPCode()[2];
                buffer[6] = ToolUtli.getAPPCode()[3];
            } else if (jiqi == 4) {
                buffer[3] = BaseUntil.AQCodeByte[0];
                buffer[4] = BaseUntil.AQCodeByte[1];
                buffer[5] = BaseUntil.AQCodeByte[2];
                buffer[6] = BaseUntil.AQCodeByte[3];
            } else if (jiqi == 5) {
                buffer[3] = ToolUtli.getAPPCode()[0];
                buffer[4] = ToolUtli.getAPPCode()[1];
                buffer[5] = ToolUtli.getAPPCode()[2];
                buffer[6] = ToolUtli.getAPPCode()[3];
            } else if (jiqi == 6) {
                buffer[3] = ToolUtli.getAPPCode()[0];
                buffer[4] = ToolUtli.getAPPCode()[1];
                buffer[5] = ToolUtli.getAPPCode()[2];
                buffer[6] = ToolUtli.getAPPCode()[3];
            } else if (jiqi == 6) {
                buffer[3] = ToolUtli.getAPPCode()[0];
                buffer[4] = ToolUtli.getAPPCode()[1];
                buffer[5] = ToolUtli.getAPPCode()[2];
                buffer[6] = ToolUtli.getAPPCode()[3];
            } else if (jiqi == 7) {
                buffer[3] = ToolUtli.getAPPCode()[0];
                buffer[4] = ToolUtli.getAPPCode()[1];
                buffer[5] = ToolUtli.getAPPCode()[2];
                buffer[6] = ToolUtli.getAPPCode()[3];
                // Setting 0 here is the only difference in queueing between jiqi 7 and the other
                // selectors.
                sendParamPacketType = 0;
            }
            //1字节命令码
            buffer[7] = (byte) 0x06;
            //路由器名称和密码
            byte[] txtByte = (uName + uNamepw).getBytes("UTF8");
            // The strings are encoded a second time. Both encodings see the same strings, so the
            // copy exactly fills indices 8 through length - 3.
            System.arraycopy(txtByte, 0, buffer, 8, txtByte.length);
            byte[] mXOR = new byte[buffer.length - 3];
            // The checksum span, 1..length-3, takes in every text byte, so it changes with the
            // network name and password.
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            //异或校验值
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;

            //----------------------将命令加入适配器中------------------------------------
            LogUtils.i(TAG + "---sendWifiCmd------发送的命令---加入路由器----------->" + buffer.length);
            Log.e(TAG, "发送加入Wifi命令" + 6);
            sendTimerUtils.setPeriod(100);
            // sendParamPacketType is 5 unless jiqi was 7.
            sendTimerUtils.sendMessageQueue(buffer, ipAdd, sendParamPacketType);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //16、LED选项开关命令
    public static void sendOptionCmd(int isPower, int mGuide, int isLight, String ipAddres, int jiqi) {
        // Builds a 13-byte options frame, command 0x14, with isPower, mGuide and isLight as raw
        // bytes at 8..10. Neither the 100 sentinel nor Hex2BCD is applied; each int is simply
        // truncated to its low eight bits.
        try {
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 9);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            buffer[2] = (byte) 0x09;
            if (jiqi == 0) {
                //产品编码
                if (MyApplication.isSyncTag()) {
                    // The redirect sits inside the jiqi 0 branch, so jiqi 5 sends always go to the
                    // address given.
                    if (!ipAddres.contains("Bluetooth")) {
                        ipAddres = "255.255.255.255";
                    }
                }
                byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            } else if (jiqi == 5) {
                //产品编码
                buffer[3] = ToolUtli.getAPPCode()[0];
                buffer[4] = ToolUtli.getAPPCode()[1];
                buffer[5] = ToolUtli.getAPPCode()[2];
                buffer[6] = ToolUtli.getAPPCode()[3];
            }
            //1字节命令码
            buffer[7] = (byte) 0x14;
            // A value such as 256 would be written as 0, because the cast keeps only the low eight
            // bits.
            buffer[8] = (byte) isPower;
            buffer[9] = (byte) mGuide;
            buffer[10] = (byte) isLight;
            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            // Checksum over indices 1..10, covering the three option bytes.
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;
            //----------------------将命令加入适配器中------------------------------------
            LogUtils.i(TAG + "准备发送命令时所用的IP" + ipAddres);
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));
            Log.e(TAG, "发送选项开关命令" + 20);
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(buffer, ipAddres, -1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //17、LED月光开关命令
    public static void sendMoonLightCmd(int isOn, String ipAddres, int jiqi) {
        // Builds an 11-byte moonlight frame, command 0x19, with isOn as a single raw byte at 8,
        // the checksum at 9 and the end byte at 10. The code and the sync redirect follow the same
        // jiqi 0 or 5 rule as sendOptionCmd.
        LogUtils.i(TAG + "准备发送命令时所用的IP" + ipAddres);
        try {
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 7);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            buffer[2] = (byte) 0x07;
            //产品编码
            if (jiqi == 0) {
                if (MyApplication.isSyncTag()) {
                    if (!ipAddres.contains("Bluetooth")) {
                        ipAddres = "255.255.255.255";
                    }
                }
                byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            } else if (jiqi == 5) {
                buffer[3] = ToolUtli.getAPPCode()[0];
                buffer[4] = ToolUtli.getAPPCode()[1];
                buffer[5] = ToolUtli.getAPPCode()[2];
                buffer[6] = ToolUtli.getAPPCode()[3];
            }
            //1字节命令码
            buffer[7] = (byte) 0x19;
            // isOn is cast without checking, so any int is reduced to its low eight bits.
            buffer[8] = (byte) isOn;
            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            // Checksum over indices 1..8 of the 11-byte frame.
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;
            //----------------------将命令加入适配器中------------------------------------
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));
            Log.e(TAG, "发送月光开关命令" + 25);
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(buffer, ipAddres, -1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //18、LED配对命令
    public static void sendpairing(boolean status, int count, String setIP) {
        // Builds a 12-byte pairing frame, command 0x18, with a start or stop flag at 8 and count
        // through Hex2BCD at 9. The code always comes from LEDAPPOINTTYPE, left-padded when short.
        // The stop frame is queued with 10 as the last argument; the start frame uses -1.
        LogUtils.i(TAG + "准备发送对码命令时所用的  IP=" + setIP);
        LogUtils.i(TAG + "准备发送对码命令时所用的  status=" + status);
        try {

            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 8);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            buffer[2] = (byte) 0x08;
            //产品编码
            String cpCode;
            // A code of seven or fewer characters gets one leading zero, so "1234567" becomes the
            // eight characters "01234567". A string of six characters or fewer is still shorter
            // than eight after one zero. A null LEDAPPOINTTYPE throws here, and the catch drops
            // the frame.
            if (LEDMainActivity.LEDAPPOINTTYPE.length() <= 7) {
                cpCode = "0" + LEDMainActivity.LEDAPPOINTTYPE;
            } else {
                cpCode = LEDMainActivity.LEDAPPOINTTYPE;
            }
            LogUtils.i("---------sendpairing发送的产品编码----------------->" + cpCode);
            // cpCode is decoded four times, once for each code byte.
            buffer[3] = BCDDecode.HexString2Bytes(cpCode)[0];
            buffer[4] = BCDDecode.HexString2Bytes(cpCode)[1];
            buffer[5] = BCDDecode.HexString2Bytes(cpCode)[2];
            buffer[6] = BCDDecode.HexString2Bytes(cpCode)[3];
            //1字节命令码
            buffer[7] = (byte) 0x18;
            //开始对码
            if (status) {
                buffer[8] = 1;
            } else {
                //关闭对码
                buffer[8] = 0;
                LogUtils.i(TAG + "准备发送命令时所用的关闭对码");
            }
            // count is cast to byte before Hex2BCD; 30, for example, is passed as (byte) 30.
            buffer[9] = BCDDecode.Hex2BCD((byte) count);
            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            // Checksum over indices 1..9, covering the flag and the count.
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;
            //----------------------将命令加入适配器中------------------------------------
            LogUtils.i(TAG + "准备发送对码命令时所用的" + StringUtil.byte2String(buffer));
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));
            // The flag also chooses the queue argument: -1 when pairing starts and 10 when it
            // stops.
            if (status) {
                sendTimerUtils.setPeriod(100);
                sendTimerUtils.sendMessageQueue(buffer, setIP, -1);
            } else {
                sendTimerUtils.setPeriod(100);
                sendTimerUtils.sendMessageQueue(buffer, setIP, 10);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //20、LED时间段命令
    public static void sendtimerange(int timeRange, int[] array, String ipAddress, int jiqi) {
        // Builds a 30-byte time-range frame, command 17. timeRange is a start time in minutes,
        // split by /60 and %60, and array holds durations in minutes. The method walks forward
        // through the durations, writing the start and each following boundary as an hour byte and
        // a minute byte through Hex2BCD.
        LogUtils.i(TAG + "准备发送命令时所用的IP" + ipAddress);
        try {
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 26);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            //发送命令的长度
            buffer[0] = (byte) 0xEE;
            buffer[1] = (byte) 0x00;
            buffer[2] = (byte) 26;
            //产品编码
            if (jiqi == 0) {
                byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            } else if (jiqi == 5) {
                buffer[3] = ToolUtli.getAPPCode()[0];
                buffer[4] = ToolUtli.getAPPCode()[1];
                buffer[5] = ToolUtli.getAPPCode()[2];
                buffer[6] = ToolUtli.getAPPCode()[3];
            }
            //1字节命令码
            buffer[7] = 17;
            // Example: timeRange 1380 gives hour 23 and minute 0, written at indices 8 and 9.
            int mHour = timeRange / 60;
            int mMinute = timeRange % 60;
            buffer[8] = BCDDecode.Hex2BCD((byte) mHour);
            buffer[9] = BCDDecode.Hex2BCD((byte) mMinute);
            LogUtils.i("--------------reflashTimeRange-------------->" + timeRange);
            // This log line reads array[0] to array[5], so array needs at least six elements even
            // though only the first five feed the frame. A shorter array throws here, and no frame
            // is sent.
            LogUtils.i("--------------reflashTimeRange-------------->" + Integer.parseInt("" + array[0]) + "->" + array[1] + "->" + array[2] + "->" + array[3] + "->" + array[4] + "->" + array[5] + "->");

            int mTimeRangeCount = timeRange;

            // Each step adds one duration to the running total and subtracts one day if the total
            // reached 1440. For example, 1380 + 120 = 1500, which becomes 60 and is written as
            // hour 1, minute 0. Only one day is subtracted per step, so a total of 2880 or more
            // stays above a day.
            mTimeRangeCount += array[0];
            if (mTimeRangeCount >= (24 * 60)) {
                mTimeRangeCount -= (24 * 60);
            }
            LogUtils.i("------reflashTimeRange---------->" + mTimeRangeCount);
            buffer[10] = BCDDecode.Hex2BCD((byte) (mTimeRangeCount / 60));//小时
            buffer[11] = BCDDecode.Hex2BCD((byte) (mTimeRangeCount % 60));//分钟
            // The same boundary value is written to two consecutive hour and minute pairs, here
            // 10..11 and 12..13. The boundaries after array[1], array[2] and array[3] follow the
            // same pattern.
            buffer[12] = BCDDecode.Hex2BCD((byte) (mTimeRangeCount / 60));//小时
            buffer[13] = BCDDecode.Hex2BCD((byte) (mTimeRangeCount % 60));//分钟

            mTimeRangeCount += array[1];
            if (mTimeRangeCount >= (24 * 60)) {
                mTimeRangeCount -= (24 * 60);
            }
            LogUtils.i("------reflashTimeRange---------->" + mTimeRangeCount);
            buffer[14] = BCDDecode.Hex2BCD((byte) (mTimeRangeCount / 60));//小时
            buffer[15] = BCDDecode.Hex2BCD((byte) (mTimeRangeCount % 60));//分钟
            buffer[16] = BCDDecode.Hex2BCD((byte) (mTimeRangeCount / 60));//小时
            buffer[17] = BCDDecode.Hex2BCD((byte) (mTimeRangeCount % 60));//分钟

            mTimeRangeCount += array[2];
            if (mTimeRangeCount >= (24 * 60)) {
                mTimeRangeCount -= (24 * 60);
            }
            LogUtils.i("------reflashTimeRange---------->" + mTimeRangeCount);
            buffer[18] = BCDDecode.Hex2BCD((byte) (mTimeRangeCount / 60));//小时
            buffer[19] = BCDDecode.Hex2BCD((byte) (mTimeRangeCount % 60));//分钟
            buffer[20] = BCDDecode.Hex2BCD((byte) (mTimeRangeCount / 60));//小时
            buffer[21] = BCDDecode.Hex2BCD((byte) (mTimeRangeCount % 60));//分钟

            mTimeRangeCount += array[3];
            if (mTimeRangeCount >= (24 * 60)) {
                mTimeRangeCount -= (24 * 60);
            }
            LogUtils.i("------reflashTimeRange---------->" + mTimeRangeCount);
            buffer[22] = BCDDecode.Hex2BCD((byte) (mTimeRangeCount / 60));//小时
            buffer[23] = BCDDecode.Hex2BCD((byte) (mTimeRangeCount % 60));//分钟
            buffer[24] = BCDDecode.Hex2BCD((byte) (mTimeRangeCount / 60));//小时
            buffer[25] = BCDDecode.Hex2BCD((byte) (mTimeRangeCount % 60));//分钟

            // The final boundary, after array[4], is written only once, at 26..27, filling the
            // last payload slots before the checksum at 28.
            mTimeRangeCount += array[4];
            if (mTimeRangeCount >= (24 * 60)) {
                mTimeRangeCount -= (24 * 60);
            }
            LogUtils.i("------reflashTimeRange---------->" + mTimeRangeCount);
            buffer[26] = BCDDecode.Hex2BCD((byte) (mTimeRangeCount / 60));//小时
            buffer[27] = BCDDecode.Hex2BCD((byte) (mTimeRangeCount % 60));//分钟

            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            // Checksum over indices 1..27, covering every written boundary.
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;
            //----------------------将命令加入到适配器中------------------------------------
            LogUtils.i(TAG + "reflashTimeRange---------发送的命令-------------->" + StringUtil.byte2String(buffer));
            Log.e(TAG, "发送设置时间段命令" + 17);
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(buffer, ipAddress, -1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //21、LED同步扫描后的二维码数据命令
    public static void sendSyncDataH(byte[] cmdbyteData, String ipAddress, int jiqi, LEDTarget lightltarget) {
        // Builds a command-0x1a frame from a scanned data block and queues it, then stores a
        // BMLEDDevice record through MyOperation.UpdateBMLEDDevice. The payload is cmdbyteData
        // from index 20 onward. For devices whose code gives 1021501 through mJZZH and whose
        // software version is 2.5 or less, the value at each of five fixed positions (indices 3,
        // 7, 11, 15 and 19 of the progress block) is rescaled by 0.6. The original, sent and
        // computed values are recorded in deviceBean. For all other devices the payload is copied
        // unchanged, and the stored bean gets no progress values from this method.
        BMLEDDeviceBean deviceBean = new BMLEDDeviceBean();
        try {
            if (MyApplication.isSyncTag()) {
                if (!ipAddress.contains("Bluetooth")) {
                    ipAddress = "255.255.255.255";
                }
            }
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 50);
            // Size = 50 + 4, plus 4 extra bytes per slot beyond five, plus the channel bytes
            // beyond twenty. Example: 5 slots of 4 gives 54, the same as sendSyncData; 6 slots of
            // 4 gives 54 + 4 + 4 = 62, with length byte 58.
            int buffer_length = TOTAL_LENGTH + 4 + ((BaseUntil.TIME_SLOT - 5) * 4 + BaseUntil.TIME_SLOT * BaseUntil.SEEKBAR_PROGRESS - 20);//buff的长度
            byte[] buffer = new byte[buffer_length];
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            // Length byte = array size - 4, so it follows the BaseUntil counts; the cast keeps the
            // low eight bits.
            buffer[2] = (byte) (buffer_length - 4);
            //产品编码
            byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            buffer[3] = chanpingcodebyte[0];
            buffer[4] = chanpingcodebyte[1];
            buffer[5] = chanpingcodebyte[2];
            buffer[6] = chanpingcodebyte[3];
            //1字节命令码
            buffer[7] = (byte) 0x1a;

            if (BCDDecode.mJZZH(lightltarget.getChanpingCode()) == 1021501) {
                if (Float.parseFloat(lightltarget.getSoftwareVersions()) <= 2.5) {
                    int channelLength = BaseUntil.TIME_SLOT * 4;
                    byte[] channelbyte = new byte[channelLength];
                    // The first TIME_SLOT * 4 bytes after index 20 are copied unchanged into
                    // buffer from index 8. channelbyte only holds them in between.
                    System.arraycopy(cmdbyteData, 20, channelbyte, 0, channelLength);
                    System.arraycopy(channelbyte, 0, buffer, 8, channelLength);
                    int mProgressLength = BaseUntil.TIME_SLOT * BaseUntil.SEEKBAR_PROGRESS;
                    byte[] b = new byte[mProgressLength];//发送前
                    byte[] aa = new byte[BaseUntil.TIME_SLOT * BaseUntil.SEEKBAR_PROGRESS];//发送后
                    // The next TIME_SLOT * SEEKBAR_PROGRESS bytes are read into b and rebuilt one
                    // by one into aa, which then replaces them in the frame.
                    System.arraycopy(cmdbyteData, 20 + channelLength, b, 0, mProgressLength);
                    //每个时间段第4个通道按0.6比例换算
                    for (int i = 0; i < b.length; i++) {
                        byte[] mProgress = new byte[1];//发送前
                        System.arraycopy(b, i, mProgress, 0, 1);
                        int mProgressValue;
                        // A byte of 170 (0xAA, the -86 sentinel) is read back as 100. Any other
                        // byte is turned into text by Bytes2HexString and parsed as a decimal int.
                        // A byte whose text is not decimal digits makes parseInt throw, and the
                        // whole frame is dropped.
                        if ((mProgress[0] & 0xFF) == 170) {
                            mProgressValue = 100;
                        } else {
                            mProgressValue = Integer.parseInt(BCDDecode.Bytes2HexString(mProgress));
                        }
                        // The scaled value is computed for every byte but used only at the five
                        // fixed positions 3, 7, 11, 15 and 19. Example: 50 gives 30.0, so
                        // Hex2BCD((byte) 30) is sent, and that slot records "50", "30.0" and
                        // "30.0".
                        float mProgressNum = Float.parseFloat(String.valueOf(mProgressValue * 0.6));
                        if (i == 3 || i == 7 || i == 11 || i == 15 || i == 19) {
                            // A value of 100 scales to 60, keeps the -86 sentinel and records
                            // "100", "60" and "60" for its slot.
                            if (mProgressNum >= 60) {
                                aa[i] = -86;
                                if (i == 3) {
                                    deviceBean = setBMLEDDate(deviceBean, 1, "100", "60", "60");
                                } else if (i == 7) {
                                    deviceBean = setBMLEDDate(deviceBean, 2, "100", "60", "60");
                                } else if (i == 11) {
                                    deviceBean = setBMLEDDate(deviceBean, 3, "100", "60", "60");
                                } else if (i == 15) {
                                    deviceBean = setBMLEDDate(deviceBean, 4, "100", "60", "60");
                                } else if (i == 19) {
                                    deviceBean = setBMLEDDate(deviceBean, 5, "100", "60", "60");
                                }
                            } else {
                                // Math.floor returns a double, so the recorded command value is
                                // text such as "30.0" rather than "30".
                                aa[i] = BCDDecode.Hex2BCD((byte) Math.floor(mProgressNum));
                                if (i == 3) {
                                    deviceBean = setBMLEDDate(deviceBean, 1, "" + mProgressValue, "" + Math.floor(mProgressNum), "" + mProgressNum);
                                } else if (i == 7) {
                                    deviceBean = setBMLEDDate(deviceBean, 2, "" + mProgressValue, "" + Math.floor(mProgressNum), "" + mProgressNum);
                                } else if (i == 11) {
                                    deviceBean = setBMLEDDate(deviceBean, 3, "" + mProgressValue, "" + Math.floor(mProgressNum), "" + mProgressNum);
                                } else if (i == 15) {
                                    deviceBean = setBMLEDDate(deviceBean, 4, "" + mProgressValue, "" + Math.floor(mProgressNum), "" + mProgressNum);
                                } else if (i == 19) {
                                    deviceBean = setBMLEDDate(deviceBean, 5, "" + mProgressValue, "" + Math.floor(mProgressNum), "" + mProgressNum);
                                }
                            }
                        } else {
                            // Positions other than the five fixed ones are re-encoded from the
                            // parsed value with Hex2BCD after a byte cast.
                            aa[i] = BCDDecode.Hex2BCD((byte) mProgressValue);
                        }
                    }
                    LogUtils.i(TAG + "---------发送的命令-------------->A=" + StringUtil.byte2String(aa));
                    System.arraycopy(aa, 0, buffer, 8 + channelLength, mProgressLength);
                    LogUtils.i(TAG + "---------发送的命令-------------->B=" + StringUtil.byte2String(buffer));

                    //结束码之前
                    System.arraycopy(cmdbyteData, 20 + channelLength + mProgressLength, buffer, 8 + channelLength + mProgressLength, cmdbyteData.length - 20 - channelLength - mProgressLength);
                } else {
                    // Without rescaling, the whole block from index 20 is copied in one piece, so
                    // cmdbyteData.length - 20 must fit in the payload, which is buffer_length - 10
                    // bytes. With 5 slots of 4 that is 44 bytes, so cmdbyteData may be at most 64
                    // bytes long; a shorter block leaves trailing zeros.
                    System.arraycopy(cmdbyteData, 20, buffer, 8, cmdbyteData.length - 20);
                }
            } else {
                System.arraycopy(cmdbyteData, 20, buffer, 8, cmdbyteData.length - 20);
            }

            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            // The checksum is computed over the rebuilt payload, so it reflects the rescaled
            // bytes, not the ones in cmdbyteData.
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;
            //----------------------将命令加入适配器中------------------------------------
            sendTimerUtils.setPeriod(100);
            // The frame is queued before the database update, so a failure in UpdateBMLEDDevice
            // still leaves the command sent, while an exception during building stops both.
            sendTimerUtils.sendMessageQueue(buffer, ipAddress, -1);
            //----------------------更新设备表中该扫描设备的记录
            MyApplication.getOperation();
            // The record is keyed by getStringTOSub of the facility name with 1, together with the
            // product code. deviceBean is passed whether or not the rescaling path filled it.
            MyOperation.UpdateBMLEDDevice(ToolUtli.getStringTOSub(lightltarget.getFacilityName(), 1), lightltarget.getChanpingCode(), deviceBean);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG + "发送同步扫描后的二维码数据命令出现异常" + e.getMessage());
        }
    }

    //21、LED同步扫描后的二维码数据命令
    public static void sendSyncDataH(byte[] cmdbyteData, String ipAddress, int jiqi, int RCTIME_SLOT, int RCSEEKBAR_PROGRESS, LEDTarget lightltarget) {
        // Same as the overload above, except that the slot and channel counts come from
        // RCTIME_SLOT and RCSEEKBAR_PROGRESS, and aa is sized from mProgressLength. The rescaled
        // positions are still the fixed indices 3, 7, 11, 15 and 19, whatever RCSEEKBAR_PROGRESS
        // is.
        BMLEDDeviceBean deviceBean = new BMLEDDeviceBean();
        try {
            if (MyApplication.isSyncTag()) {
                if (!ipAddress.contains("Bluetooth")) {
                    ipAddress = "255.255.255.255";
                }
            }
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 50);
            // Example with RCTIME_SLOT 5 and RCSEEKBAR_PROGRESS 5: 54 + 0 + 25 - 20 = 59 bytes,
            // with length byte 55, the payload at 8..56 and the checksum at 57.
            int buffer_length = TOTAL_LENGTH + 4 + (RCTIME_SLOT - 5) * 4 + RCTIME_SLOT * RCSEEKBAR_PROGRESS - 20;//buff的长度
            byte[] buffer = new byte[buffer_length];
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            // Derived from the array size, so the length byte follows the passed counts; the cast
            // keeps the low eight bits.
            buffer[2] = (byte) (buffer_length - 4);
            //产品编码
            byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            buffer[3] = chanpingcodebyte[0];
            buffer[4] = chanpingcodebyte[1];
            buffer[5] = chanpingcodebyte[2];
            buffer[6] = chanpingcodebyte[3];
            //1字节命令码
            buffer[7] = (byte) 0x1a;

            if (BCDDecode.mJZZH(lightltarget.getChanpingCode()) == 1021501) {
                if (Float.parseFloat(lightltarget.getSoftwareVersions()) <= 2.5) {
                    int channelLength = RCTIME_SLOT * 4;
                    byte[] channelbyte = new byte[channelLength];
                    System.arraycopy(cmdbyteData, 20, channelbyte, 0, channelLength);
                    System.arraycopy(channelbyte, 0, buffer, 8, channelLength);
                    int mProgressLength = RCTIME_SLOT * RCSEEKBAR_PROGRESS;
                    byte[] b = new byte[mProgressLength];//发送前
                    byte[] aa = new byte[mProgressLength];//发送后
                    // The progress block starts right after the RCTIME_SLOT * 4 bytes that were
                    // already copied, so it is read from 20 + channelLength in cmdbyteData.
                    System.arraycopy(cmdbyteData, 20 + channelLength, b, 0, mProgressLength);
                    //每个时间段第4个通道按0.6比例换算
                    for (int i = 0; i < b.length; i++) {
                        byte[] mProgress = new byte[1];//发送前
                        System.arraycopy(b, i, mProgress, 0, 1);
                        int mProgressValue;
                        if ((mProgress[0] & 0xFF) == 170) {
                            mProgressValue = 100;
                        } else {
                            mProgressValue = Integer.parseInt(BCDDecode.Bytes2HexString(mProgress));
                        }
                        // The double is narrowed to float through its text form. For example, 75 *
                        // 0.6 prints as 45.0 and parses to 45.0f.
                        float mProgressNum = Float.parseFloat(String.valueOf(mProgressValue * 0.6));
                        LogUtils.i(TAG + "---------发送的命令sendSyncDataH-------------->mProgress=" + mProgressValue);
                        LogUtils.i(TAG + "---------发送的命令sendSyncDataH-------------->mProgressNum=" + mProgressNum);
                        LogUtils.i(TAG + "---------发送的命令sendSyncDataH-------------->Math.floor(mProgressNum)=" + Math.floor(mProgressNum));
                        if (i == 3 || i == 7 || i == 11 || i == 15 || i == 19) {
                            if (mProgressNum >= 60) {
                                aa[i] = -86;
                                if (i == 3) {
                                    deviceBean = setBMLEDDate(deviceBean, 1, "100", "60", "60");
                                } else if (i == 7) {
                                    deviceBean = setBMLEDDate(deviceBean, 2, "100", "60", "60");
                                } else if (i == 11) {
                                    deviceBean = setBMLEDDate(deviceBean, 3, "100", "60", "60");
                                } else if (i == 15) {
                                    deviceBean = setBMLEDDate(deviceBean, 4, "100", "60", "60");
                                } else if (i == 19) {
                                    deviceBean = setBMLEDDate(deviceBean, 5, "100", "60", "60");
                                }
                            } else {
                                aa[i] = BCDDecode.Hex2BCD((byte) Math.floor(mProgressNum));
                                if (i == 3) {
                                    deviceBean = setBMLEDDate(deviceBean, 1, "" + mProgressValue, "" + Math.floor(mProgressNum), "" + mProgressNum);
                                } else if (i == 7) {
                                    deviceBean = setBMLEDDate(deviceBean, 2, "" + mProgressValue, "" + Math.floor(mProgressNum), "" + mProgressNum);
                                } else if (i == 11) {
                                    deviceBean = setBMLEDDate(deviceBean, 3, "" + mProgressValue, "" + Math.floor(mProgressNum), "" + mProgressNum);
                                } else if (i == 15) {
                                    deviceBean = setBMLEDDate(deviceBean, 4, "" + mProgressValue, "" + Math.floor(mProgressNum), "" + mProgressNum);
                                } else if (i == 19) {
                                    deviceBean = setBMLEDDate(deviceBean, 5, "" + mProgressValue, "" + Math.floor(mProgressNum), "" + mProgressNum);
                                }
                            }
                        } else {
                            aa[i] = BCDDecode.Hex2BCD((byte) mProgressValue);
                        }
                    }
                    LogUtils.i(TAG + "---------发送的命令-------------->A=" + StringUtil.byte2String(aa));
                    // aa lands right after the copied block, at 8 + RCTIME_SLOT * 4, and any
                    // remaining bytes of cmdbyteData follow it.
                    System.arraycopy(aa, 0, buffer, 8 + channelLength, mProgressLength);
                    LogUtils.i(TAG + "---------发送的命令-------------->B=" + StringUtil.byte2String(buffer));

                    //结束码之前
                    System.arraycopy(cmdbyteData, 20 + channelLength + mProgressLength, buffer, 8 + channelLength + mProgressLength, cmdbyteData.length - 20 - channelLength - mProgressLength);
                } else {
                    System.arraycopy(cmdbyteData, 20, buffer, 8, cmdbyteData.length - 20);
                }
            } else {
                // For other product codes the block is copied as is, with the same size limit of
                // buffer_length - 10 bytes.
                System.arraycopy(cmdbyteData, 20, buffer, 8, cmdbyteData.length - 20);
            }

            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            // Checksum over indices 1..length-3, taken after the rebuilt progress bytes are in
            // place.
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;
            //----------------------将命令加入适配器中------------------------------------
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));
            Log.e(TAG, "发送同步扫描后的二维码数据命令" + 26);
            LogUtils.i(TAG + "发送同步扫描后的二维码数据命令" + StringUtil.byte2String(buffer));
            LogUtils.i(TAG + "发送同步扫描后的二维码数据命令" + ipAddress);
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(buffer, ipAddress, -1);
            //----------------------更新设备表中该扫描设备的记录
            MyApplication.getOperation();
            // Runs only after queueing succeeded, with the same key as the other overload.
            MyOperation.UpdateBMLEDDevice(ToolUtli.getStringTOSub(lightltarget.getFacilityName(), 1), lightltarget.getChanpingCode(), deviceBean);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG + "发送同步扫描后的二维码数据命令出现异常" + e.getMessage());
        }
    }

    //记录指定时间段的进度值
    private static BMLEDDeviceBean setBMLEDDate(BMLEDDeviceBean deviceBean, int mOneOrTwo, String viewProgress, String cProgress, String jProgress) {
        // Stores the three progress strings into the numbered slot fields of deviceBean: the view
        // value, the sent command value and the computed value. Slots 1 to 5 are handled, and any
        // other number leaves the bean unchanged.
        switch (mOneOrTwo) {
            case 1:
                deviceBean.setBmled_record_send_view_progress1(viewProgress);//界面显示值
                deviceBean.setBmled_record_send_cmd_progress1(cProgress);//发送的命令值
                deviceBean.setBmled_record_calculation_progress1(jProgress);//计算后的值
                break;
            case 2:
                deviceBean.setBmled_record_send_view_progress2(viewProgress);
                deviceBean.setBmled_record_send_cmd_progress2(cProgress);
                deviceBean.setBmled_record_calculation_progress2(jProgress);
                break;
            case 3:
                deviceBean.setBmled_record_send_view_progress3(viewProgress);
                deviceBean.setBmled_record_send_cmd_progress3(cProgress);
                deviceBean.setBmled_record_calculation_progress3(jProgress);
                break;
            case 4:
                deviceBean.setBmled_record_send_view_progress4(viewProgress);
                deviceBean.setBmled_record_send_cmd_progress4(cProgress);
                deviceBean.setBmled_record_calculation_progress4(jProgress);
                break;
            case 5:
                deviceBean.setBmled_record_send_view_progress5(viewProgress);
                deviceBean.setBmled_record_send_cmd_progress5(cProgress);
                deviceBean.setBmled_record_calculation_progress5(jProgress);
                break;
        }
        // The same object that was passed in is returned after being changed in place.
        return deviceBean;
    }

    //22、LED同步扫描后的二维码数据命令
    public static void sendSyncData(byte[] cmdbyteData, String ipAddress, int jiqi) {
        // Builds a fixed 54-byte command-0x1a frame by copying 44 bytes, cmdbyteData[20..63], into
        // indices 8..51, with the checksum at 52 and the end byte at 53. cmdbyteData needs at
        // least 64 bytes, or the copy throws and nothing is sent. The frame is queued with 5 as
        // the last argument. Unlike sendSyncDataH, this method does no rescaling, no sync-mode
        // redirect and no database update.
        LogUtils.i(TAG + "准备发送命令时所用的IP" + ipAddress);
        try {
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 50);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            buffer[2] = (byte) 50;
            //产品编码
            if (jiqi == 0) {
                byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            } else if (jiqi == 5) {
                buffer[3] = ToolUtli.getAPPCode()[0];
                buffer[4] = ToolUtli.getAPPCode()[1];
                buffer[5] = ToolUtli.getAPPCode()[2];
                buffer[6] = ToolUtli.getAPPCode()[3];
            }
            //1字节命令码
            buffer[7] = (byte) 0x1a;
            // The 44-byte count fills the whole payload of the 54-byte frame, so no slot is left
            // zero.
            System.arraycopy(cmdbyteData, 20, buffer, 8, 44);

            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            // Checksum over indices 1..51.
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;

            //----------------------将命令加入适配器中------------------------------------
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));
            Log.e(TAG, "发送同步扫描后的二维码数据命令" + 26);
            LogUtils.i(TAG + "发送同步扫描后的二维码数据命令" + StringUtil.byte2String(buffer));
            sendTimerUtils.setPeriod(100);
            // Queued with 5, the same value sendResetCmd uses.
            sendTimerUtils.sendMessageQueue(buffer, ipAddress, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //23、LED设置睡眠时间命令()
    public static void sendDormancyData(int mStartTime, int mEndTime, boolean isLight, String ipAddress, int jiqi) {
        // Builds a 14-byte sleep-time frame, command 0x1b, with start and end times in minutes
        // split into hour and minute bytes at 8..11. Example: start 1350 and end 420 give 22:30
        // and 7:00. When isLight is false, all four bytes are 0xff instead of times.
        LogUtils.i(TAG + "准备发送命令时所用的IP" + ipAddress);
        try {
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 10);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            // A count of 10 gives four payload bytes at 8..11, the checksum at 12 and the end byte
            // at 13.
            buffer[2] = (byte) 10;
            //产品编码
            if (jiqi == 0) {
                byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
                buffer[3] = chanpingcodebyte[0];
                buffer[4] = chanpingcodebyte[1];
                buffer[5] = chanpingcodebyte[2];
                buffer[6] = chanpingcodebyte[3];
            } else if (jiqi == 5) {
                buffer[3] = ToolUtli.getAPPCode()[0];
                buffer[4] = ToolUtli.getAPPCode()[1];
                buffer[5] = ToolUtli.getAPPCode()[2];
                buffer[6] = ToolUtli.getAPPCode()[3];
            }
            //1字节命令码
            buffer[7] = 0x1b;
            if (isLight) {
                // The times are not wrapped at 1440, so a value of a day or more produces an hour
                // of 24 or above before the byte cast.
                buffer[8] = BCDDecode.Hex2BCD((byte) (mStartTime / 60));
                buffer[9] = BCDDecode.Hex2BCD((byte) (mStartTime % 60));
                buffer[10] = BCDDecode.Hex2BCD((byte) (mEndTime / 60));
                buffer[11] = BCDDecode.Hex2BCD((byte) (mEndTime % 60));
            } else {
                // These four 0xff bytes replace both times, and the checksum is computed over them
                // just the same.
                buffer[8] = (byte) 0xff;
                buffer[9] = (byte) 0xff;
                buffer[10] = (byte) 0xff;
                buffer[11] = (byte) 0xff;
            }


            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            // Checksum over indices 1..11 of the 14-byte frame.
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;
            //----------------------将命令加入适配器中------------------------------------
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));
            Log.e(TAG, "发送设置睡眠时间命令" + 27);
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(buffer, ipAddress, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //24、修改运行时间
    public static void sendClearRunTime(String ipAddress, long runTime) {
        // Builds a 14-byte frame, command 0x0e, that carries runTime as four bytes taken in order
        // from an eight-digit hex string at indices 8..11. The code always comes from
        // LEDAPPOINTTYPE.
        try {
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 10);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            buffer[2] = (byte) 10;
            // No jiqi selector here, so a null or short LEDAPPOINTTYPE always ends in the catch.
            byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            buffer[3] = chanpingcodebyte[0];
            buffer[4] = chanpingcodebyte[1];
            buffer[5] = chanpingcodebyte[2];
            buffer[6] = chanpingcodebyte[3];

            //1字节命令码
            buffer[7] = 0x0e;

            LogUtils.i(TAG + "---------sendReadDeviceLighting 发送的命令-------------->" + StringUtil.byte2String(buffer));
            // The long is cast to int first, so only its low 32 bits are sent. toHexString prints
            // them unsigned without leading zeros: 1000 becomes "3e8" and -1 becomes "ffffffff".
            String jinzhi = Integer.toHexString((int) runTime);
            // Pads to eight digits: each pass whose index has reached the current length adds one
            // zero. Tracing "3e8": passes 0 to 2 add nothing and passes 3 to 7 add five zeros,
            // giving "000003e8". A string that is already eight characters long is left unchanged.
            for (int i = 0; i < 8; i++) {
                if (i >= jinzhi.length()) {
                    jinzhi = "0" + jinzhi;
                }
            }
            LogUtils.i(TAG + "---------sendReadDeviceLighting 发送的命令-------------->A:" + jinzhi);
            // hexString2Bytes is called once per byte on the padded string, so indices 8..11 get
            // its first four decoded bytes.
            buffer[8] = BCDDecode.hexString2Bytes(jinzhi)[0];
            buffer[9] = BCDDecode.hexString2Bytes(jinzhi)[1];
            buffer[10] = BCDDecode.hexString2Bytes(jinzhi)[2];
            buffer[11] = BCDDecode.hexString2Bytes(jinzhi)[3];

            LogUtils.i(TAG + "---------sendReadDeviceLighting 发送的命令-------------->" + StringUtil.byte2String(buffer));


            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            // Checksum over indices 1..11, which covers the four run-time bytes.
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;
            //----------------------将命令加入适配器中------------------------------------
            sendTimerUtils.setPeriod(100);
            LogUtils.i(TAG + "---------sendReadDeviceLighting 发送的命令-------------->" + StringUtil.byte2String(buffer));
            sendTimerUtils.sendMessageQueue(buffer, ipAddress, -1);
        } catch (Exception e) {
            // On failure only the message is logged; no stack trace is printed here.
            LogUtils.i(TAG + "---------sendReadDeviceLighting 发送的命令-------------->" + e.getMessage());
        }
    }

    //25、修改名称（重启）
    public static void sendManufactorNameCmd(String name, String chanpingcode, String ipAddress) {
        // Builds an 11-byte frame, command 0x07, for the product code given as a hex string. Its
        // single parameter byte at index 8 is the first decoded byte of name; the rest of name
        // does not reach the frame.
        try {
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 7);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;
            //发送命令的长度
            buffer[1] = (byte) 0x00;
            buffer[2] = (byte) 0x07;
            //产品编码
            byte[] chanpingcodebyte = BCDDecode.HexString2Bytes(chanpingcode);
            buffer[3] = chanpingcodebyte[0];
            buffer[4] = chanpingcodebyte[1];
            buffer[5] = chanpingcodebyte[2];
            buffer[6] = chanpingcodebyte[3];
            //1字节命令码
            buffer[7] = 0x07;
            //1字节参数
            buffer[8] = BCDDecode.HexString2Bytes(name)[0];

            //异或校验值
            byte[] mXOR = new byte[buffer.length - 3];
            System.arraycopy(buffer, 1, mXOR, 0, mXOR.length);
            // Checksum over indices 1..8 of the 11-byte frame, stored at 9.
            buffer[buffer.length - 2] = VerXOR(mXOR);
            //结束码
            buffer[buffer.length - 1] = -52;
            //----------------------将命令加入适配器中------------------------------------
            LogUtils.i(TAG + "---------sendManufactorNameCmd 发送的命令-------------->" + StringUtil.byte2String(buffer));
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(buffer, ipAddress, -1);
        } catch (Exception e) {
            LogUtils.i(TAG + "发送 命令时，出现异常" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns the XOR of all bytes in mByte, or 0 for an empty array; a null array throws. The
     * first byte enters sign-extended and the rest are masked to 0..255, but the final byte cast
     * drops the upper bits, so the result equals the plain byte-wise XOR. Example: 0x00, 0x06 and
     * 0x0C give 0x0A. Each builder passes indices 1 to length-3 of its frame.
     */
    public static byte VerXOR(byte[] mByte) {
        if (mByte.length > 0) {
            int mBB = mByte[0];
            for (int i = 1; i < mByte.length; i++) {
                mBB ^= mByte[i] & 0xFF;
            }
            return (byte) mBB;
        }
        // An empty input gives 0.
        return 0;
    }
}
