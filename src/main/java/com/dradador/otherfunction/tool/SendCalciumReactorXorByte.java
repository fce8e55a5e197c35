/*
 * Builds fixed-layout command frames for a device and hands them to sendTimerUtils or, in one
 * case, straight to BaseUntil.baseSocket, addressed by a device name string. Most methods fill a
 * byte array in the same order: 0xEE, a zero byte, the length byte, four bytes from
 * ToolUtli.getAPPCode(), a command byte, any payload, then an XOR checksum from VerXOR and a
 * closing 0xCC. The checksum covers the bytes from the zero after 0xEE through the last payload
 * byte, so it can only be computed once the payload is written. The two wave methods instead wrap
 * a padded number in a fixed hex head and tail and convert it through BaseMethods.senddatacode,
 * with no VerXOR step.
 */
package com.dradador.otherfunction.tool;

import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.sendTimerUtils;

/**
 * Holds only static frame builders; the one field is the log tag, so calls share no state here.
 */
public class SendCalciumReactorXorByte {

   private static final String TAG = "SendCalciumReactorXorByte";

    //发送读取当前钙反的参数
    public static void sendReadCalciumReactorCmd(String devName) {
        try {
            int iData = 0;
            byte messageLength = 6;
            iData = BCDDecode.byteToInt((byte) iData, messageLength);
            // The array holds iData + 4 bytes, so when iData equals the length byte 6 it fits
            // 0xEE, 0x00, 0x06, four APP code bytes, the command, the checksum and 0xCC, ten bytes
            // in all.
            byte[] data = new byte[iData + 4];
            int index = 0;
            data[index++] = (byte) 0xee;
            data[index++] = (byte) 0;
            data[index++] = messageLength;
            data[index++] = ToolUtli.getAPPCode()[0];
            data[index++] = ToolUtli.getAPPCode()[1];
            data[index++] = ToolUtli.getAPPCode()[2];
            data[index++] = ToolUtli.getAPPCode()[3];

            data[index++] = (byte) 0x10;

            // With iData of 6 this copies seven bytes from index 1, the zero byte through command
            // 0x10, so 0xEE stays out of the checksum; the copy happens before the checksum slot
            // is filled, so that slot is left out too.
            byte[] middleData = new byte[iData + 1];
            System.arraycopy(data, 1, middleData, 0, middleData.length);

            data[index++] = VerXOR(middleData);//校验和

            data[index++] = (byte) 0xcc;
            LogUtils.i(TAG+"发送命令读取上水泵的命令16");
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(data, devName, -1);
        } catch (Exception e) {

        }
    }

    //发送是否开机或者关机
    public static void sendONorOFFCmd(int runTag, String devName) {
        try {
            int iData = 0;
            byte messageLength = 6;
            iData = BCDDecode.byteToInt((byte) iData, messageLength);//头尾数据

            int start;
            // runTag 0 sends command 0x1F, runTag 1 sends 0x1E, and any other value sends 0x00.
            if(runTag==0){
                start=31;//0x1f
            }else if(runTag==1){
                start=30;//0x1e
            }
            else{
                start=0x00;
            }

            byte[] data = new byte[iData + 4];
            int index = 0;
            data[index++] = (byte) 0xee;
            data[index++] = (byte) 0;
            data[index++] = messageLength;
            data[index++] = ToolUtli.getAPPCode()[0];
            data[index++] = ToolUtli.getAPPCode()[1];
            data[index++] = ToolUtli.getAPPCode()[2];
            data[index++] = ToolUtli.getAPPCode()[3];

            data[index++] = (byte)start;


            byte[] middleData = new byte[iData + 1];
            System.arraycopy(data, 1, middleData, 0, middleData.length);

            data[index++] = VerXOR(middleData);//校验和

            data[index++] = (byte) 0xcc;
            LogUtils.i("-----------------发送开机或关机命令----------------->"+StringUtil.byte2String(data));
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(data, devName, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //发送时间命令
    public static void sendDayOrNightCmd(byte hour, String devName) {
        try {
            int iData = 0;
            byte messageLength = 7;
            iData = BCDDecode.byteToInt((byte) iData, messageLength);//头尾数据
            // Length byte 7 leaves room for one payload byte after command 0x12, giving an 11-byte
            // frame whose checksum covers indices 1 to 8.
            byte[] data = new byte[iData + 4];
            int index = 0;
            data[index++] = (byte) 0xee;
            data[index++] = (byte) 0;
            data[index++] = messageLength;
            data[index++] = ToolUtli.getAPPCode()[0];
            data[index++] = ToolUtli.getAPPCode()[1];
            data[index++] = ToolUtli.getAPPCode()[2];
            data[index++] = ToolUtli.getAPPCode()[3];

            data[index++] = (byte) 0x12;

            if (hour == 100) {
                data[index++] = (byte) 0xaa; //100 为特殊值，发送 0xaa
            } else {
                data[index++] = BCDDecode.Hex2BCD(hour);//发送设定时间命令
            }

            byte[] middleData = new byte[iData + 1];
            System.arraycopy(data, 1, middleData, 0, middleData.length);

            data[index++] = VerXOR(middleData);//校验和

            data[index++] = (byte) 0xcc;
            LogUtils.i(TAG+"发送钙反的工作力度命令" + 0x12);
            // Unlike the other frame builders, this frame goes to setSendTimer instead of
            // sendMessageQueue, and setPeriod is called after it rather than before.
            sendTimerUtils.setSendTimer(data, devName, -1);
            sendTimerUtils.setPeriod(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送这次的时间
     *
     * @param year
     * @param month
     * @param day
     * @param hour
     * @param minute
     * @param second
     * @param devName
     */
    public static void sendCurrentTimeAndDateCmd(byte year, byte month, byte day, byte hour, byte minute, byte second, String devName, int deviceType) {
        try {
            int iData = 0;
            byte messageLength = 12;
            iData = BCDDecode.byteToInt((byte) iData, messageLength);//头尾数据
            // Length 12 fits six date and time bytes after command 0x03, giving a 16-byte frame
            // whose checksum covers indices 1 to 13.
            byte[] data = new byte[iData + 4];
            int index = 0;
            data[index++] = (byte) 0xee;
            data[index++] = (byte) 0;
            data[index++] = messageLength;
            data[index++] = ToolUtli.getAPPCode()[0];
            data[index++] = ToolUtli.getAPPCode()[1];
            data[index++] = ToolUtli.getAPPCode()[2];
            data[index++] = ToolUtli.getAPPCode()[3];

            data[index++] = (byte) 0x03;

            data[index++] = BCDDecode.Hex2BCD(year);
            data[index++] = BCDDecode.Hex2BCD(month);
            data[index++] = BCDDecode.Hex2BCD(day);

            data[index++] = BCDDecode.Hex2BCD(hour);
            data[index++] = BCDDecode.Hex2BCD(minute);
            data[index++] = BCDDecode.Hex2BCD(second);

            byte[] middleData = new byte[iData + 1];
            System.arraycopy(data, 1, middleData, 0, middleData.length);

            data[index++] = VerXOR(middleData);//校验和

            data[index++] = (byte) 0xcc;
            LogUtils.i(TAG+"发送设定当前时间命令" + 0x03);
            LogUtils.i("PumpMainActivity:发送设定当前时间命令="+StringUtil.byte2String(data));
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(data, devName, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same frame as the two-argument sendONorOFFCmd, but start stays 0 for any runTag
     * other than 0 or 1, and the APP code is written only for some types.
     */
    public static void sendONorOFFCmd(int runTag, String devName, int type) {
        try {
            int iData = 0;
            byte messageLength = 6;
            iData = BCDDecode.byteToInt((byte) iData, messageLength);//头尾数据
            int start = 0;
            if (runTag == 0)
                start = 31;//0x1f
            else if (runTag == 1)
                start = 30;//0x1e
            byte[] data = new byte[iData + 4];
            int index = 0;
            data[index++] = (byte) 0xee;
            data[index++] = (byte) 0;
            data[index++] = messageLength;
            // Types 2 and 3 write identical bytes; any other type skips four slots, which stay
            // zero because a new Java array is zero-filled, and those zeros still enter the
            // checksum.
            if (type == 3) {
                data[index++] = ToolUtli.getAPPCode()[0];
                data[index++] = ToolUtli.getAPPCode()[1];
                data[index++] = ToolUtli.getAPPCode()[2];
                data[index++] = ToolUtli.getAPPCode()[3];
            } else if (type == 2) {
                data[index++] = ToolUtli.getAPPCode()[0];
                data[index++] = ToolUtli.getAPPCode()[1];
                data[index++] = ToolUtli.getAPPCode()[2];
                data[index++] = ToolUtli.getAPPCode()[3];
            } else {
                //其他类型：APP 码位置保留为 0
                index += 4;
            }

            data[index++] = (byte) start;


            byte[] middleData = new byte[iData + 1];
            System.arraycopy(data, 1, middleData, 0, middleData.length);

            data[index++] = VerXOR(middleData);//校验和

            data[index++] = (byte) 0xcc;
            // Masking with 0xff logs the command as an unsigned number, for example 31 for runTag
            // 0.
            LogUtils.i(TAG+"发送开机或关机命令" + (start & 0xff));
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(data, devName, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void sendStartWave(boolean isLoop, String str, String NUM) {
        String str_input = "EE0006", str_input1 = "2ECC", str_send;
        // Zeros are prepended up to eight characters, so "1234567" becomes "01234567". A null NUM
        // throws here, because nothing in this method catches it.
        while (NUM.length() < 8)
            NUM = "0" + NUM;
        // With NUM "1A" the padded value is "0000001A" and the string becomes
        // "EE00060000001A2ECC"; a NUM longer than eight characters is kept whole, not cut.
        str_send = str_input + NUM + str_input1;
        byte[] senddata = BaseMethods.senddatacode(str_send);
        sendTimerUtils.setPeriod(100);
        // isLoop true hands the bytes to sendTimerUtils.sendMessageQueue, while false sends them
        // once through BaseUntil.baseSocket; setPeriod(100) is applied in both cases.
        if (isLoop)
            sendTimerUtils.sendMessageQueue(senddata, str, -1);
        else
            BaseUntil.baseSocket.sendData(senddata, str);
    }

    /**
     * Builds the same string as sendStartWave with tail 2FCC instead of 2ECC, and always passes
     * the bytes to setSendTimer.
     */
    public static void sendCloseWave(String str, String NUM) {
        String str_input = "EE0006", str_input1 = "2FCC", str_send;
        while (NUM.length() < 8)
            NUM = "0" + NUM;
        str_send = str_input + NUM + str_input1;
        byte[] senddata = BaseMethods.senddatacode(str_send);
        sendTimerUtils.setPeriod(100);
        sendTimerUtils.setSendTimer(senddata, str, -1);
    }
    /**
     * 数据异或验证
     *
     * @param bs 待校验的数据
     * @return 异或结果，空数组返回 0
     */
    public static byte VerXOR(byte[] bs) {
        // A null array throws NullPointerException at this length check, and an empty one returns
        // 0.
        if (bs.length > 0) {
            // bs[0] is not masked, so a negative first byte sign-extends in the int, but the cast
            // back to byte keeps only the low eight bits, which equal the plain XOR of every byte;
            // for {0x00, 0x06, 0x10} the result is 0x16.
            int sum = bs[0];
            for (int i = 1; i < bs.length; i++) {
                sum ^= (0xff) & bs[i];
            }
            return (byte) sum;
        } else {
            return 0;
        }
    }
}
