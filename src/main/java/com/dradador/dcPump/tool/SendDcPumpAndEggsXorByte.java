/*
 * Builds binary command frames for a pump device and hands each one to sendTimerUtils for delivery
 * to a target address. Every sender method follows the same layout: head byte 0xee, a two-byte
 * length, four code bytes, a command byte, command data, an XOR checksum and tail byte 0xcc. The
 * frame length is the length field plus four, and the checksum is computed by VerXOR over the
 * length, code, command and data bytes. The code bytes come either from a parsed product-code
 * string or from ToolUtli.getAPPCode(). Before queueing, each sender calls setPeriod(100), except
 * sendDayOrNightCmd, which calls it after setSendTimer. Exceptions inside the try blocks are
 * caught and printed, so no method throws to its caller.
 */
package com.dradador.dcPump.tool;

import android.util.Log;

import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.sendTimerUtils;

/**
 * 直流泵命令发送（帧格式：0xee 长度 产品编码 命令 数据 异或校验 0xcc）
 */
public class SendDcPumpAndEggsXorByte {
    private static final String TAG = "SendDcPumpAndEggsXorByte";

    /**
     * 发送读取上水泵的命令
     *
     * @param targetIP    目标地址
     * @param chanpinCode 产品编码
     * @param WhichDevice 设备类型
     */
    public static void sendReadUPWaterPumpCmd(String targetIP, String chanpinCode, int WhichDevice) {
        try {
            // The two bytes passed to byteToInt must match the literal length written at indexes 1
            // and 2. If they give 6, the array is 10 bytes: head at 0, length at 1-2, code at 3-6,
            // command at 7, checksum at 8 and tail at 9.
            int transmitLength = BCDDecode
                    .byteToInt((byte) 0x00, (byte) 0x06);
            byte[] sendSetData = new byte[transmitLength + 4];
            sendSetData[0] = (byte) 0xee;
            sendSetData[1] = 0x00;
            sendSetData[2] = 0x06;
            // The parsed product code must yield at least four bytes. A shorter array throws when
            // indexed, the catch below absorbs it, and nothing is sent.
            byte[] code = BCDDecode.HexString2Bytes(chanpinCode);
            // Only WhichDevice 3 or 2 fills the code bytes. Any other value leaves indexes 3-6 at
            // zero from array initialisation, and the frame is still built and queued.
            if (WhichDevice == 3) {
                sendSetData[3] = code[0];
                sendSetData[4] = code[1];
                sendSetData[5] = code[2];
                sendSetData[6] = code[3];
            } else if (WhichDevice == 2) {
                sendSetData[3] = code[0];
                sendSetData[4] = code[1];
                sendSetData[5] = code[2];
                sendSetData[6] = code[3];
            }
            sendSetData[7] = 0x10;
            // The checksum covers length+1 bytes starting at index 1, which is everything between
            // the head byte and the checksum slot. With length 6 that is indexes 1 through 7.
            byte[] tempData = new byte[transmitLength + 1];
            System.arraycopy(sendSetData, 1, tempData, 0, tempData.length);
            sendSetData[transmitLength + 2] = VerXOR(tempData);
            sendSetData[transmitLength + 3] = (byte) 0xcc;
            LogUtils.i(TAG + "发送命令读取上水泵的命令" + StringUtil.byte2String(sendSetData));
            LogUtils.i(TAG + "发送命令读取上水泵的命令" + targetIP);
            // The third argument to sendMessageQueue is -1 here. Other senders pass 0, 1 or 5.
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(sendSetData, targetIP, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送设置白天时间段的命令。
     */
    public static void sendSetTimeDuanCmd(byte startHOUR, byte startMINUTE, byte endHOUR, byte endMINUTE,
                                          String targetIP,int WhichDevice) {
        try {
            // With length 10 the frame is 14 bytes. Indexes 8-11 carry start hour, start minute,
            // end hour and end minute, the checksum goes at 12 and the tail at 13.
            int transmitLength = BCDDecode.byteToInt((byte) 0x00, (byte) 0x0a);
            byte[] sendSetData = new byte[transmitLength + 4];
            sendSetData[0] = (byte) 0xee;
            sendSetData[1] = 0x00;
            sendSetData[2] = 0x0a;
            // The code bytes here come from getAPPCode, which is called once per byte, not from a
            // parameter. They stay zero unless WhichDevice is 2 or 3.
            if (WhichDevice == 3) {
                sendSetData[3] = ToolUtli.getAPPCode()[0];
                sendSetData[4] = ToolUtli.getAPPCode()[1];
                sendSetData[5] = ToolUtli.getAPPCode()[2];
                sendSetData[6] = ToolUtli.getAPPCode()[3];
            }else if (WhichDevice == 2) {
                sendSetData[3] = ToolUtli.getAPPCode()[0];
                sendSetData[4] = ToolUtli.getAPPCode()[1];
                sendSetData[5] = ToolUtli.getAPPCode()[2];
                sendSetData[6] = ToolUtli.getAPPCode()[3];
            }
            sendSetData[7] = 0x11;
            // Each time value goes through Hex2BCD before it is placed, so the caller passes plain
            // numbers.
            sendSetData[8] = BCDDecode.Hex2BCD(startHOUR);
            sendSetData[9] = BCDDecode.Hex2BCD(startMINUTE);
            sendSetData[10] = BCDDecode.Hex2BCD(endHOUR);
            sendSetData[11] = BCDDecode.Hex2BCD(endMINUTE);

            // tempData spans indexes 1-11, so the four time bytes are part of the checksum.
            byte[] tempData = new byte[transmitLength + 1];
            System.arraycopy(sendSetData, 1, tempData, 0, tempData.length);
            sendSetData[transmitLength + 2] = VerXOR(tempData);
            sendSetData[transmitLength + 3] = (byte) 0xcc;
            LogUtils.e(TAG + "发送设置上水泵白天时间段命令" + 0x11);
            LogUtils.i("--------------PumpMainActivity------------->" + StringUtil.byte2String(sendSetData));
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(sendSetData, targetIP, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送设置当前时间的命令
     */
    public static void sendCurrentTimeAndDateCmd(byte shiji, byte yue, byte ri, byte shi,
                                                 byte feng, byte miao, String targetIP, int WhichDevice) {
        try {
            // With length 12 the frame is 16 bytes. The six data bytes at 8-13 follow the
            // parameter order shiji, yue, ri, shi, feng, miao, with the checksum at 14 and the
            // tail at 15.
            int transmitLength = BCDDecode.byteToInt((byte) 0x00, (byte) 0x0c);
            byte[] sendSetData = new byte[transmitLength + 4];
            sendSetData[0] = (byte) 0xee;
            sendSetData[1] = 0x00;
            sendSetData[2] = 0x0c;
            if (WhichDevice == 3) {
                sendSetData[3] = ToolUtli.getAPPCode()[0];
                sendSetData[4] = ToolUtli.getAPPCode()[1];
                sendSetData[5] = ToolUtli.getAPPCode()[2];
                sendSetData[6] = ToolUtli.getAPPCode()[3];
            }else if (WhichDevice == 2) {
                sendSetData[3] = ToolUtli.getAPPCode()[0];
                sendSetData[4] = ToolUtli.getAPPCode()[1];
                sendSetData[5] = ToolUtli.getAPPCode()[2];
                sendSetData[6] = ToolUtli.getAPPCode()[3];
            }
            sendSetData[7] = 0x03;
            sendSetData[8] = BCDDecode.Hex2BCD(shiji);
            sendSetData[9] = BCDDecode.Hex2BCD(yue);
            sendSetData[10] = BCDDecode.Hex2BCD(ri);
            sendSetData[11] = BCDDecode.Hex2BCD(shi);
            sendSetData[12] = BCDDecode.Hex2BCD(feng);
            sendSetData[13] = BCDDecode.Hex2BCD(miao);

            byte[] tempData = new byte[transmitLength + 1];
            System.arraycopy(sendSetData, 1, tempData, 0, tempData.length);
            sendSetData[transmitLength + 2] = VerXOR(tempData);
            sendSetData[transmitLength + 3] = (byte) 0xcc;
            LogUtils.e(TAG + "发送设定当前时间命令" + 0x03);
            LogUtils.i("PumpMainActivity:发送设定当前时间命令=" + StringUtil.byte2String(sendSetData));
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(sendSetData, targetIP, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送开关机命令 约定0x1f为开机，0x1e为关机
     *
     * @param KaiOrGuan 0为开机，1为关机
     */
    public static void sendONorOFFCmd(int KaiOrGuan, String targerIp, int WhichDevice) {
        try {
            int transmitLength = BCDDecode
                    .byteToInt((byte) 0x00, (byte) 0x06);
            byte[] sendSetData = new byte[transmitLength + 4];
            // HEX stays 0 when KaiOrGuan is neither 0 nor 1, so such a call sends command byte 0.
            int HEX = 0;
            if (KaiOrGuan == 0) {
                HEX = 0x1f;
            } else if (KaiOrGuan == 1) {
                HEX = 0x1e;
            }
            sendSetData[0] = (byte) 0xee;
            sendSetData[1] = 0x00;
            sendSetData[2] = 0x06;
            if (WhichDevice == 3) {
                sendSetData[3] = ToolUtli.getAPPCode()[0];
                sendSetData[4] = ToolUtli.getAPPCode()[1];
                sendSetData[5] = ToolUtli.getAPPCode()[2];
                sendSetData[6] = ToolUtli.getAPPCode()[3];
            } else if (WhichDevice == 2) {
                sendSetData[3] = ToolUtli.getAPPCode()[0];
                sendSetData[4] = ToolUtli.getAPPCode()[1];
                sendSetData[5] = ToolUtli.getAPPCode()[2];
                sendSetData[6] = ToolUtli.getAPPCode()[3];
            }
            sendSetData[7] = (byte) HEX;

            byte[] tempData = new byte[transmitLength + 1];
            System.arraycopy(sendSetData, 1, tempData, 0, tempData.length);
            sendSetData[transmitLength + 2] = VerXOR(tempData);
            sendSetData[transmitLength + 3] = (byte) 0xcc;
            Log.e(TAG, "发送开机或关机命令" + (HEX & 0xff));
            LogUtils.i(TAG + "----------发送开机或关机命令-------------------->" + StringUtil.byte2String(sendSetData));
            LogUtils.i(TAG + "----------发送开机或关机命令-------------------->" + targerIp);
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(sendSetData, targerIp, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送开启强清模式
     *
     * @param targetIp 目标地址
     */
    public static void sendSetAndIntoClean(String targetIp, String zhuambi, String qiangqingGonglv) {
        try {
            LogUtils.i("发送力度值命令");
            // With length 8 the frame is 12 bytes: two data bytes at 8 and 9, checksum at 10, tail
            // at 11. The code always comes from getAPPCode because there is no WhichDevice check.
            int transmitLength = BCDDecode.byteToInt((byte) 0x00, (byte) 0x08);
            byte[] sendSetData = new byte[transmitLength + 4];
            sendSetData[0] = (byte) 0xee;
            sendSetData[1] = 0x00;
            sendSetData[2] = 0x08;
            sendSetData[3] = ToolUtli.getAPPCode()[0];
            sendSetData[4] = ToolUtli.getAPPCode()[1];
            sendSetData[5] = ToolUtli.getAPPCode()[2];
            sendSetData[6] = ToolUtli.getAPPCode()[3];
            sendSetData[7] = 0x15;
            // Any value of 100 or more sends the marker 0xaa; for example "150" becomes 0xaa.
            // Below 100 the string is parsed with Byte.parseByte and then goes through Hex2BCD. A
            // non-numeric string throws NumberFormatException. So does a zhuambi value outside the
            // byte range, such as "200". Either exception is caught below and nothing is sent.
            if (Integer.valueOf(qiangqingGonglv) >= 100) {
                sendSetData[8] = (byte) 0xaa;
            } else {
                sendSetData[8] = BCDDecode.Hex2BCD(Byte.parseByte(qiangqingGonglv));
            }
            sendSetData[9] = BCDDecode.Hex2BCD(Byte.parseByte(zhuambi));

            byte[] tempData = new byte[transmitLength + 1];
            System.arraycopy(sendSetData, 1, tempData, 0, tempData.length);
            sendSetData[transmitLength + 2] = VerXOR(tempData);
            sendSetData[transmitLength + 3] = (byte) 0xcc;

            LogUtils.i(TAG + "---发送力度值命令------》" + StringUtil.byte2String(sendSetData));
            sendTimerUtils.setPeriod(100);
            // This sender queues with third argument 1.
            sendTimerUtils.sendMessageQueue(sendSetData, targetIp, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送喂食命令
     */
    public static void sendFeederCmd(byte minute, String targetIP,int WhichDevice) {
        // These logs run before the try, so they appear even when building the frame fails.
        LogUtils.i("PumpMainActivityY:时间：" + String.valueOf(minute));
        LogUtils.i("PumpMainActivityY:地址：" + targetIP);
        try {
            // With length 14 the frame is 18 bytes. Data fills 8-15: minute at 8, two
            // Hex2BCD-encoded zero fields at 9 and 10, and five zero bytes at 11-15, then the
            // checksum at 16 and the tail at 17.
            int transmitLength = BCDDecode.byteToInt((byte) 0x00, (byte) 0x0e);
            byte[] sendSetData = new byte[transmitLength + 4];
            sendSetData[0] = (byte) 0xee;
            sendSetData[1] = 0x00;
            sendSetData[2] = 0x0e;
            sendSetData[3] = ToolUtli.getAPPCode()[0];
            sendSetData[4] = ToolUtli.getAPPCode()[1];
            sendSetData[5] = ToolUtli.getAPPCode()[2];
            sendSetData[6] = ToolUtli.getAPPCode()[3];

            sendSetData[7] = 0x08; //喂食命令
            sendSetData[8] = BCDDecode.Hex2BCD(minute);
            // Both fields always parse "0", so the bytes at indexes 9 and 10 do not vary between
            // calls.
            Byte hourByte = Byte.parseByte("0");
            sendSetData[9] = BCDDecode.Hex2BCD(hourByte);
            Byte secondByte = Byte.parseByte("0");
            sendSetData[10] = BCDDecode.Hex2BCD(secondByte);
            sendSetData[11] = (byte) 0x00;
            sendSetData[12] = (byte) 0x00;
            sendSetData[13] = (byte) 0x00;
            sendSetData[14] = (byte) 0x00;
            sendSetData[15] = (byte) 0x00;

            byte[] tempData = new byte[transmitLength + 1];
            System.arraycopy(sendSetData, 1, tempData, 0, tempData.length);
            sendSetData[transmitLength + 2] = VerXOR(tempData);
            sendSetData[transmitLength + 3] = (byte) 0xcc;

            sendTimerUtils.setPeriod(100);
            // This sender queues with third argument 0, and logs the frame only after it is
            // queued.
            sendTimerUtils.sendMessageQueue(sendSetData,targetIP,0);
            LogUtils.i("PumpMainActivityY当前所提交的命令" + 8);
            LogUtils.i("PumpMainActivityY当前所提交的" + StringUtil.byte2String(sendSetData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送设置白天或晚上工作力度命令
     *
     * @param whichWorkTime 0为白天，1为晚上
     * @param workedLiDu    工作力度值
     * @param targerIP      目标地址
     */
    public static void sendDayOrNightCmd(int whichWorkTime, byte workedLiDu, String targerIP, int WhichDevice) {
        try {
            int transmitLength = BCDDecode
                    .byteToInt((byte) 0x00, (byte) 0x07);
            byte[] sendSetData = new byte[transmitLength + 4];
            int workTimeHEX = 0;
            // whichWorkTime 0 selects command 0x12 and 1 selects 0x13. Any other value leaves the
            // command byte 0.
            if (whichWorkTime == 0) {
                workTimeHEX = 0x12; //0x12为设置白天
            } else if (whichWorkTime == 1) {
                workTimeHEX = 0x13; //0x13为设置晚上
            }
            sendSetData[0] = (byte) 0xee;
            sendSetData[1] = 0x00;
            sendSetData[2] = 0x07;
            if (WhichDevice == 3) {
                sendSetData[3] = ToolUtli.getAPPCode()[0];
                sendSetData[4] = ToolUtli.getAPPCode()[1];
                sendSetData[5] = ToolUtli.getAPPCode()[2];
                sendSetData[6] = ToolUtli.getAPPCode()[3];
            } else if (WhichDevice == 2) {
                sendSetData[3] = ToolUtli.getAPPCode()[0];
                sendSetData[4] = ToolUtli.getAPPCode()[1];
                sendSetData[5] = ToolUtli.getAPPCode()[2];
                sendSetData[6] = ToolUtli.getAPPCode()[3];
            }
            sendSetData[7] = (byte) workTimeHEX;

            // Only exactly 100 (0x64) becomes 0xaa. For example, 99 and 120 both go through
            // Hex2BCD, unlike the rule in sendSetAndIntoClean, which maps every value of 100 or
            // more to 0xaa.
            if (workedLiDu == (byte) 0x64) {
                sendSetData[8] = (byte) 0xaa; //传送AA，表示的值为100
            } else {
                sendSetData[8] = BCDDecode.Hex2BCD(workedLiDu);
            }
            // With length 7 the frame is 11 bytes: the strength byte at 8, checksum at 9, tail at
            // 10.
            byte[] tempData = new byte[transmitLength + 1];
            System.arraycopy(sendSetData, 1, tempData, 0, tempData.length);
            sendSetData[transmitLength + 2] = VerXOR(tempData);
            sendSetData[transmitLength + 3] = (byte) 0xcc;
            LogUtils.e(TAG + "发送设置白天或晚上工作力度命令" + workTimeHEX);
            // This method hands the frame to setSendTimer instead of sendMessageQueue, and sets
            // the period after that call rather than before.
            sendTimerUtils.setSendTimer(sendSetData, targerIP, -1);
            sendTimerUtils.setPeriod(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送开启或关闭造浪命令
     *
     * @param kai0Guan1 开启或关闭
     * @param targetIP  目标地址
     */
    public static void sendZaoLangCmd(int kai0Guan1, String targetIP, int WhichDevice) {
        try {
            // With length 11 the frame is 15 bytes: data at 8-12, checksum at 13, tail at 14.
            int transmitLength = BCDDecode.byteToInt((byte) 0x00, (byte) 0x0b);
            byte[] sendSetData = new byte[transmitLength + 4];
            sendSetData[0] = (byte) 0xee;
            sendSetData[1] = 0x00;
            sendSetData[2] = 0x0b;
            if (WhichDevice == 3) {
                sendSetData[3] = ToolUtli.getAPPCode()[0];
                sendSetData[4] = ToolUtli.getAPPCode()[1];
                sendSetData[5] = ToolUtli.getAPPCode()[2];
                sendSetData[6] = ToolUtli.getAPPCode()[3];
            }else if (WhichDevice == 2) {
                sendSetData[3] = ToolUtli.getAPPCode()[0];
                sendSetData[4] = ToolUtli.getAPPCode()[1];
                sendSetData[5] = ToolUtli.getAPPCode()[2];
                sendSetData[6] = ToolUtli.getAPPCode()[3];
            }
            sendSetData[7] = 0x14;
            // kai0Guan1 is cast directly without BCD encoding, so only its low eight bits are
            // kept; 256 would send 0. Indexes 9-12 are zero padding that still counts toward the
            // checksum.
            sendSetData[8] = (byte) kai0Guan1;
            sendSetData[9] = (byte) 0x00;
            sendSetData[10] = (byte) 0x00;
            sendSetData[11] = (byte) 0x00;
            sendSetData[12] = (byte) 0x00;

            byte[] tempData = new byte[transmitLength + 1];
            System.arraycopy(sendSetData, 1, tempData, 0, tempData.length);
            sendSetData[transmitLength + 2] = VerXOR(tempData);
            sendSetData[transmitLength + 3] = (byte) 0xcc;
            LogUtils.e(TAG + "发送进入或退出造浪模式命令" + 0x14);
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(sendSetData, targetIP, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //直流泵复位命令为0x0f
    public static void sendResetCmd(final String ipAddress, String chanpinCode, final int WhichDevice) {
        LogUtils.i(TAG + "发送复位命令ip：:" + ipAddress);
        LogUtils.i(TAG + "发送复位命令chanpinCode:" + chanpinCode);
        LogUtils.i(TAG + "发送复位命令WhichDevice:" + WhichDevice);
        try {
            // Length 6 gives the same 10-byte layout as the read command, with command byte 0x0f.
            int transmitLength = BCDDecode
                    .byteToInt((byte) 0x00, (byte) 0x06); // 6
            byte[] sendSetData = new byte[transmitLength + 4]; //10
            byte hexAddress = (byte) 0x0f;
            sendSetData[0] = (byte) 0xee;
            sendSetData[1] = 0x00;
            sendSetData[2] = 0x06;
            byte[] code = BCDDecode.HexString2Bytes(chanpinCode);

            // Every branch copies the same four code bytes, including the final else. Unlike
            // sendReadUPWaterPumpCmd, the code is filled for any WhichDevice value.
            if (WhichDevice == 3) {
                sendSetData[3] = code[0];
                sendSetData[4] = code[1];
                sendSetData[5] = code[2];
                sendSetData[6] = code[3];
            } else if (WhichDevice == 2) {
                sendSetData[3] = code[0];
                sendSetData[4] = code[1];
                sendSetData[5] = code[2];
                sendSetData[6] = code[3];
            } else if (WhichDevice == 6) {
                sendSetData[3] = code[0];
                sendSetData[4] = code[1];
                sendSetData[5] = code[2];
                sendSetData[6] = code[3];
            } else {
                sendSetData[3] = code[0];
                sendSetData[4] = code[1];
                sendSetData[5] = code[2];
                sendSetData[6] = code[3];
            }
            sendSetData[7] = hexAddress;

            byte[] tempData = new byte[transmitLength + 1];
            System.arraycopy(sendSetData, 1, tempData, 0, tempData.length);
            sendSetData[transmitLength + 2] = VerXOR(tempData);// 校验值
            sendSetData[transmitLength + 3] = (byte) 0xcc;
            LogUtils.e(TAG + "发送复位命令" + hexAddress);
            LogUtils.i(TAG + "发送复位命令:" + StringUtil.byte2String(sendSetData));
            sendTimerUtils.setPeriod(100);
            // This sender queues with third argument 5.
            sendTimerUtils.sendMessageQueue(sendSetData, ipAddress, 5);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the exception message is also written through LogUtils after the stack
            // trace.
            LogUtils.i(TAG + "发送复位命令失败" + e.getMessage());
        }
    }

    /**
     * Returns the XOR of every byte in the array, starting from the first byte, or 0 for an empty
     * array. The compound ^= narrows the int operand back to a byte, so only the low eight bits
     * remain. Example: {0x00, 0x06, 0x01, 0x02, 0x03, 0x04, 0x10} goes 0x00, 0x06, 0x07, 0x05,
     * 0x06, 0x02, then 0x12. A receiver must XOR the same span, from the length bytes through the
     * last data byte, to match.
     */
    public static byte VerXOR(byte[] SampleData) {
        byte verXOR = 0;
        if (SampleData.length > 0) {
            verXOR = SampleData[0];
            for (int i = 1; i < SampleData.length; i++) {
                int hexInt1 = SampleData[i] & 0xff;
                verXOR ^= hexInt1;
            }
        }
        return verXOR;
    }
}
