/*
 * Builds fixed-layout command frames for an XOR-checked byte protocol and hands each one to
 * sendTimerUtils. Every send method allocates len + 4 bytes and writes 0xEE, a zero high length
 * byte, the one-byte length, four address bytes, the command byte and its payload. It then stores
 * the XOR of bytes 1 through len + 1 at len + 2 and 0xCC at len + 3, and sets a period of 100
 * before queuing the frame. Most methods read the shared static BaseUntil.AQCodeByte for the
 * address, and many read BaseUntil.mMotorState to pick a command variant, so both must be set
 * before calling. getAmountByte turns decimal strings into three encoded bytes for several
 * payloads, and VerXOR computes the check. Each send method catches any exception and prints it,
 * so an error before the hand-off sends nothing and reaches no caller.
 */
package com.dradador.aquarium.tool;

import android.util.Log;

import com.dradador.aquarium.entiny.AqariumClass;
import com.dradador.aquarium.entiny.AqariumManualClass;
import com.dradador.aquarium.entiny.Item;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.sendTimerUtils;

import java.util.ArrayList;

/**
 * 发送命令通过异或校验的命令码
 */
public class SendAquariumXorByte {
    /**
     * Tag passed to android.util.Log and prefixed to several LogUtils messages; it differs from
     * the class name, so log filters must search for this string.
     */
    private static String TAG = "IPSendXorByte";

    /**
     * 读取滴定泵参数的命令
     */
    public static void sendReadUPWaterPumpCmd(String address) {
        byte[] b = null;
        // Default command code, kept when mMotorState is not 2, 3 or 4.
        byte cmd = 0x10;
        try {
            // Each bit-pattern string keeps the default's low four bits (0000 for 0x10) and moves
            // its single high bit from bit 4 to bit 5, 6 or 7 for states 2, 3 and 4. The string
            // goes through ToolUtli.BToH and is parsed as hex, and a parse failure ends in the
            // catch with nothing sent.
            if (BaseUntil.mMotorState == 2) {
                String ss = ToolUtli.BToH("00100000");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            } else if (BaseUntil.mMotorState == 3) {
                String ss = ToolUtli.BToH("01000000");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            } else if (BaseUntil.mMotorState == 4) {
                String ss = ToolUtli.BToH("10000000");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            }
            // Masking with 0xFF logs the command as 0 to 255 rather than as a negative signed byte
            // when the top bit is set.
            LogUtils.i("-----------sendReadUPWaterPumpCmd-------->" + (cmd & 0xFF));
            // With no payload, the length counts only the four address bytes, the command and the
            // check: 4 + 1 + 1 = 6.
            byte lenLow = 0x06;
            int len = BCDDecode.byteToInt((byte) 0x00, lenLow);
            // Taking len as 6, the frame is 10 bytes: 0xEE at 0, length at 1 and 2, address at 3
            // to 6, command at 7, check at 8 and 0xCC at 9.
            b = new byte[len + 4];
            b[0] = (byte) 0xEE;
            b[1] = 0x00;
            b[2] = lenLow;

            // The address comes from shared static state and must be loaded before any command is
            // built; an array shorter than four throws, and the catch logs it.
            b[3] = BaseUntil.AQCodeByte[0];
            b[4] = BaseUntil.AQCodeByte[1];
            b[5] = BaseUntil.AQCodeByte[2];
            b[6] = BaseUntil.AQCodeByte[3];

            int start = 7;
            b[start] = cmd;
            // The checked span is len + 1 bytes from index 1: the length bytes, address, command
            // and payload, without the 0xEE header, the check itself or the 0xCC trailer. With len
            // 6 that is b[1] through b[7].
            byte[] cc = new byte[len + 1];
            System.arraycopy(b, 1, cc, 0, cc.length);
            byte check = VerXOR(cc);
            b[len + 2] = check;
            b[len + 3] = (byte) 0xCC;
            Log.e(TAG, "发送读取滴定泵参数的命令码" + (cmd & 0xFF));
            LogUtils.i(TAG + "-------发送读取滴定泵参数的命令码---------->" + StringUtil.byte2String(b));
            LogUtils.i(TAG + "-------发送读取滴定泵参数的命令码 地址---------->" + address);
            LogUtils.i("------ManualAdapter发送数据IP------>" + address);
            sendTimerUtils.setPeriod(100);
            // The third argument of sendMessageQueue differs per command; this read passes -1.
            sendTimerUtils.sendMessageQueue(b, address, -1);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG + "----------------->" + e.getMessage());
        }

    }

    /**
     * 设定滴定泵药水总量的命令
     */
    public static void sendAddTotalPotionCmd(String address, String total, int receiver) {
        byte[] b = null;
        byte cmd = 0x18;
        try {
            LogUtils.i("ColorWheelActivity----->设定添加药水总量命令");
            if (BaseUntil.mMotorState == 2) {
                String ss = ToolUtli.BToH("00101000");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            } else if (BaseUntil.mMotorState == 3) {
                String ss = ToolUtli.BToH("01001000");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            } else if (BaseUntil.mMotorState == 4) {
                String ss = ToolUtli.BToH("10001000");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            }
            // Length 8 = 4 address bytes + command + two total bytes + check, so the total sits at
            // indices 8 and 9, the check at 10 and 0xCC at 11.
            byte lenLow = 0x08;
            int len = BCDDecode.byteToInt((byte) 0x00, lenLow);
            b = new byte[len + 4];
            b[0] = (byte) 0xEE;
            b[1] = 0x00;
            b[2] = lenLow;

            b[3] = BaseUntil.AQCodeByte[0];
            b[4] = BaseUntil.AQCodeByte[1];
            b[5] = BaseUntil.AQCodeByte[2];
            b[6] = BaseUntil.AQCodeByte[3];

            int start = 7;
            b[start] = cmd;
            // The total is a decimal string split into a high and a low group, each parsed as a
            // decimal byte and passed through BCDDecode.Hex2BCD: "1250" gives groups 12 and 50,
            // and "125" gives 1 and 25.
            if (total.length() == 4) {
                b[++start] = BCDDecode.Hex2BCD(Byte.parseByte(total.substring(0, 2)));
                b[++start] = BCDDecode.Hex2BCD(Byte.parseByte(total.substring(2, 4)));
            } else if (total.length() == 3) {
                b[++start] = BCDDecode.Hex2BCD(Byte.parseByte(total.substring(0, 1)));
                b[++start] = BCDDecode.Hex2BCD(Byte.parseByte(total.substring(1, 3)));
            } else {
                // A one- or two-digit total puts 0x00 in the high byte. A longer string or a value
                // above 127 makes Byte.parseByte throw, and the catch below logs it and sends
                // nothing.
                b[++start] = 0x00;
                b[++start] = BCDDecode.Hex2BCD(Byte.parseByte(total));
            }

            byte[] cc = new byte[len + 1];
            System.arraycopy(b, 1, cc, 0, cc.length);
            byte check = VerXOR(cc);
            b[len + 2] = check;
            b[len + 3] = (byte) 0xCC;
            LogUtils.e(TAG + "发送设置滴定泵药水总量的命令码" + (cmd & 0xFF));
            LogUtils.e(TAG + "发送设置滴定泵药水总量的命令码" + StringUtil.byte2String(b));
            sendTimerUtils.setPeriod(100);
            // receiver is passed to the queue unchanged from the caller.
            sendTimerUtils.sendMessageQueue(b, address, receiver);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG + "----------------->" + e.getMessage());
        }
    }

    /**
     * 手动发送复位命令
     */
    public static void sendResetCmd(String address) {
        byte[] b = null;
        byte cmd = 0x0f;//恢复出厂设置command
        try {
            // No mMotorState variant is applied here, so the command byte is 0x0f in every state
            // and the frame has the same six-byte length as the read commands.
            byte lenLow = 0x06;
            int len = BCDDecode.byteToInt((byte) 0x00, lenLow);
            b = new byte[len + 4];
            b[0] = (byte) 0xEE;
            b[1] = 0x00;
            b[2] = lenLow;

            b[3] = BaseUntil.AQCodeByte[0];
            b[4] = BaseUntil.AQCodeByte[1];
            b[5] = BaseUntil.AQCodeByte[2];
            b[6] = BaseUntil.AQCodeByte[3];

            int start = 7;
            b[start] = cmd;
            byte[] cc = new byte[len + 1];
            System.arraycopy(b, 1, cc, 0, cc.length);
            byte check = VerXOR(cc);
            b[len + 2] = check;
            b[len + 3] = (byte) 0xCC;
            Log.e(TAG, "发送复位的命令码" + cmd);
            LogUtils.i("------发送复位的命令---------->" + StringUtil.byte2String(b));
            sendTimerUtils.setPeriod(100);
            // This frame is queued with 5 as the third argument, unlike the -1 used by the read
            // commands.
            sendTimerUtils.sendMessageQueue(b, address, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设定当前的日期和时间
     */
    public static void sendCurrentTimeAndDateCmd(int year, int month, int day, int hour, int minute, int second, String address) {
        byte[] b = null;
        byte cmd = 0x03;
        try {
            // Length 12 = 4 address bytes + command + six date and time bytes + check.
            byte lenLow = 0x0c;
            int len = BCDDecode.byteToInt((byte) 0x00, lenLow);
            b = new byte[len + 4];
            b[0] = (byte) 0xEE;
            b[1] = 0x00;
            b[2] = lenLow;


            b[3] = BaseUntil.AQCodeByte[0];
            b[4] = BaseUntil.AQCodeByte[1];
            b[5] = BaseUntil.AQCodeByte[2];
            b[6] = BaseUntil.AQCodeByte[3];

            int start = 7;
            b[start] = cmd;
            // Each value is cast to byte before Hex2BCD, so it is expected in 0 to 99. The cast
            // keeps only the low eight bits, so a four-digit year does not survive it.
            b[++start] = BCDDecode.Hex2BCD((byte) year);
            b[++start] = BCDDecode.Hex2BCD((byte) month);
            b[++start] = BCDDecode.Hex2BCD((byte) day);
            b[++start] = BCDDecode.Hex2BCD((byte) hour);
            b[++start] = BCDDecode.Hex2BCD((byte) minute);
            // Order on the wire is year, month, day, hour, minute, second at indices 8 to 13, and
            // the check follows at 14.
            b[++start] = BCDDecode.Hex2BCD((byte) second);
            byte[] cc = new byte[len + 1];
            System.arraycopy(b, 1, cc, 0, cc.length);
            byte check = VerXOR(cc);
            b[len + 2] = check;
            b[len + 3] = (byte) 0xCC;
            Log.e(TAG, "发送设置当前时间的命令码" + cmd);
            Log.e(TAG, "发送设置当前时间的命令码" + StringUtil.byte2String(b));
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(b, address, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取每月工作日期的命令
     */
    public static void sendReadMonthlyWorkingDays(String address) {
        byte[] b = null;
        // Default 0x11 with low bits 0001; states 2, 3 and 4 move the high bit as in the other
        // commands.
        byte cmd = 0x11;
        try {
            if (BaseUntil.mMotorState == 2) {
                String ss = ToolUtli.BToH("00100001");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            } else if (BaseUntil.mMotorState == 3) {
                String ss = ToolUtli.BToH("01000001");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            } else if (BaseUntil.mMotorState == 4) {
                String ss = ToolUtli.BToH("10000001");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            }
            // No payload follows the command, so this is the same ten-byte frame shape as the
            // other read requests.
            byte lenLow = 0x06;
            int len = BCDDecode.byteToInt((byte) 0x00, lenLow);
            b = new byte[len + 4];
            b[0] = (byte) 0xEE;
            b[1] = 0x00;
            b[2] = lenLow;

            b[3] = BaseUntil.AQCodeByte[0];
            b[4] = BaseUntil.AQCodeByte[1];
            b[5] = BaseUntil.AQCodeByte[2];
            b[6] = BaseUntil.AQCodeByte[3];

            int start = 7;
            b[start] = cmd;
            byte[] cc = new byte[len + 1];
            System.arraycopy(b, 1, cc, 0, cc.length);
            byte check = VerXOR(cc);
            b[len + 2] = check;
            b[len + 3] = (byte) 0XCC;
            Log.e(TAG, "发送读取每月工作日期的命令码" + (cmd & 0xFF));

            LogUtils.i("-----AQUARIUM_MONTHLY_WORKING_DATE------发送读取每月工作日期的命令码------------->" + StringUtil.byte2String(b));
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(b, address, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设定每月工作日期
     */
    public static void sendSetMonthlyWorkOrder(String address, ArrayList<Item> itemList) {
        byte[] b = null;
        byte cmd = 0x12;
        try {
            if (BaseUntil.mMotorState == 2) {
                String ss = ToolUtli.BToH("00100010");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            } else if (BaseUntil.mMotorState == 3) {
                String ss = ToolUtli.BToH("01000010");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            } else if (BaseUntil.mMotorState == 4) {
                String ss = ToolUtli.BToH("10000010");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            }
            // Length 0x25 (37) = 4 address bytes + command + 31 day flags + check, so the flags
            // occupy indices 8 to 38 and the check sits at 39.
            byte lenLow = 0x25;
            int len = BCDDecode.byteToInt((byte) 0x00, lenLow);
            b = new byte[len + 4];
            b[0] = (byte) 0xEE;
            b[1] = (byte) 0x00;
            b[2] = lenLow;

            b[3] = BaseUntil.AQCodeByte[0];
            b[4] = BaseUntil.AQCodeByte[1];
            b[5] = BaseUntil.AQCodeByte[2];
            b[6] = BaseUntil.AQCodeByte[3];

            int start = 7;
            b[start] = cmd;
            // Writes one flag per list item, 0x01 if selected and 0x00 otherwise, and stops early
            // when the list has fewer than 31 items. Unwritten days stay 0 from allocation, so an
            // empty list sends 31 zero flags.
            for (int i = 0; i < 31; i++) {
                if (i == itemList.size()) {
                    break;
                } else {
                    if (itemList.get(i).isSelect()) {
                        b[start + i + 1] = 0x01;
                    } else {
                        b[start + i + 1] = 0x00;
                    }
                }
            }
            // b[len + 1] is index 38, the same slot as day 31 from the loop. With exactly 31 items
            // it rewrites the same value. With more than 31 it takes the flag of the list's last
            // item instead of item 30, and with fewer it writes the 0 the slot already held.
            if (itemList.size() >= 31) {
                if (itemList.get(itemList.size() - 1).isSelect()) {
                    b[len + 1] = 0x01;
                } else {
                    b[len + 1] = 0x00;
                }
            } else {
                b[len + 1] = 0x00;
            }
            byte[] cc = new byte[len + 1];
            System.arraycopy(b, 1, cc, 0, cc.length);
            byte check = VerXOR(cc);
            b[len + 2] = check;
            b[len + 3] = (byte) 0xCC;
            Log.e(TAG, "发送设置每月工作日期的命令码" + (cmd & 0xFF));

            sendTimerUtils.setPeriod(100);
            // Queued with 2 as the third argument.
            sendTimerUtils.sendMessageQueue(b, address, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设定每日工作参数的命令
     */
    public static void sendWorkingParametersCmd(String ip, ArrayList<AqariumManualClass> mh_working_param) {
        byte[] b = null;
        byte cmd = 0x14;
        try {
            LogUtils.i("---------sendWorkingParametersCmd---------------->" + mh_working_param.size());
            LogUtils.i("---------sendWorkingParametersCmd---------------->" + mh_working_param.size());
            if (BaseUntil.mMotorState == 2) {
                String ss = ToolUtli.BToH("00100100");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            } else if (BaseUntil.mMotorState == 3) {
                String ss = ToolUtli.BToH("01000100");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            } else if (BaseUntil.mMotorState == 4) {
                String ss = ToolUtli.BToH("10000100");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            }

            // Each schedule entry takes five bytes after the command. 0x24 (36) leaves 36 - 6 = 30
            // bytes, room for six entries. 0x42 (66), used when BaseUntil.DDB_DEVICE is set,
            // leaves 60 bytes, room for twelve.
            byte lenLow = 0x24;
            if (BaseUntil.DDB_DEVICE) {
                lenLow = 0x42;
            }
            int len = BCDDecode.byteToInt((byte) 0x00, lenLow);
            b = new byte[len + 4];
            b[0] = (byte) 0xEE;
            b[1] = (byte) 0x00;
            b[2] = lenLow;

            b[3] = BaseUntil.AQCodeByte[0];
            b[4] = BaseUntil.AQCodeByte[1];
            b[5] = BaseUntil.AQCodeByte[2];
            b[6] = BaseUntil.AQCodeByte[3];

            int start = 7;
            b[start] = cmd;
            AqariumManualClass aqariumManualClass;
            // Entry i occupies indices 8 + 5i to 12 + 5i: on/off, hour, minute and two amount
            // bytes. Unused slots stay 0. An extra entry runs past the array; the seventh entry in
            // the six-entry frame reaches index 40 of a 40-byte array, and the exception is caught
            // with nothing sent.
            for (int i = 0; i < mh_working_param.size(); i++) {
                aqariumManualClass = mh_working_param.get(i);
                // on/off is cast to byte before Hex2BCD. Hour and minute are decimal strings read
                // with Byte.parseByte, so text or values over 127 throw and abort the whole frame.
                b[start + i * 5 + 1] = BCDDecode.Hex2BCD((byte) aqariumManualClass.getOn_off());
                b[start + i * 5 + 2] = BCDDecode.Hex2BCD(Byte.parseByte(aqariumManualClass.getManualHour()));
                b[start + i * 5 + 3] = BCDDecode.Hex2BCD(Byte.parseByte(aqariumManualClass.getManualMinute()));
                String time;
                time = aqariumManualClass.getManualAddAmount();
                // Only on/off values 0 and 1 carry an amount; any other value sends two zero
                // amount bytes whatever getManualAddAmount returns. The split matches the totals:
                // "1250" gives 12 and 50, "125" gives 1 and 25, and shorter strings give 0 and the
                // whole value.
                if (aqariumManualClass.getOn_off() == 0 || aqariumManualClass.getOn_off() == 1) {
                    if (time.length() == 4) {
                        b[start + i * 5 + 4] = BCDDecode.Hex2BCD(Byte.parseByte(time.substring(0, 2)));
                        b[start + i * 5 + 5] = BCDDecode.Hex2BCD(Byte.parseByte(time.substring(2, time.length())));
                    } else if (time.length() == 3) {
                        b[start + i * 5 + 4] = BCDDecode.Hex2BCD(Byte.parseByte(time.substring(0, 1)));
                        b[start + i * 5 + 5] = BCDDecode.Hex2BCD(Byte.parseByte(time.substring(1, time.length())));
                    } else {
                        b[start + i * 5 + 4] = BCDDecode.Hex2BCD(Byte.parseByte("00"));
                        b[start + i * 5 + 5] = BCDDecode.Hex2BCD(Byte.parseByte(time));
                    }
                } else {
                    b[start + i * 5 + 4] = BCDDecode.Hex2BCD(Byte.parseByte("00"));
                    b[start + i * 5 + 5] = BCDDecode.Hex2BCD(Byte.parseByte("00"));
                }
            }

            byte[] cc = new byte[len + 1];
            System.arraycopy(b, 1, cc, 0, cc.length);
            byte check = VerXOR(cc);
            b[len + 2] = check;
            b[len + 3] = (byte) 0xCC;
            Log.e(TAG, "发送设定每天工作参数的命令" + (cmd & 0xFF));
            LogUtils.i("--------------sendSetMonthlyWorkOrder---------------------->" + StringUtil.byte2String(b));
            sendTimerUtils.setPeriod(100);
            // Sent to ip with -1 as the third argument.
            sendTimerUtils.sendMessageQueue(b, ip, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设定自动添加参数
     */
    public static void sendAutoAddParameterCmd(AqariumClass mh4input_param, String address) {
        byte[] b = null;
        byte cmd = 0x13;
        try {
            if (BaseUntil.mMotorState == 2) {
                String ss = ToolUtli.BToH("00100011");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            } else if (BaseUntil.mMotorState == 3) {
                String ss = ToolUtli.BToH("01000011");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            } else if (BaseUntil.mMotorState == 4) {
                String ss = ToolUtli.BToH("10000011");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            }
            // The barcode is encoded as UTF-8 ("UTF8" is an accepted charset alias), so a
            // non-ASCII character takes several bytes and lengthens the frame.
            byte[] barcodeB = mh4input_param.getBarCode().getBytes("UTF8");
            // The fixed part is 20: address 4, command 1, hour, minute and percentage 3, two
            // three-byte amounts 6, five reserved bytes 5 and check 1. Because lenLow is one byte,
            // the count only fits while 20 plus the barcode bytes stays below 256; a 10-byte
            // barcode gives 30.
            byte lenLow = (byte) (20 + barcodeB.length);
            int len = BCDDecode.byteToInt((byte) 0x00, lenLow);
            b = new byte[len + 4];
            b[0] = (byte) 0xEE;
            b[1] = 0x00;
            b[2] = lenLow;

            b[3] = BaseUntil.AQCodeByte[0];
            b[4] = BaseUntil.AQCodeByte[1];
            b[5] = BaseUntil.AQCodeByte[2];
            b[6] = BaseUntil.AQCodeByte[3];

            int start = 7;
            b[start] = cmd;
            b[++start] = BCDDecode.Hex2BCD(Byte.parseByte(mh4input_param.getAoutAddHour()));
            b[++start] = BCDDecode.Hex2BCD(Byte.parseByte(mh4input_param.getAoutAddMinute()));
            int color_aoutAddMaxAddedPercentage = mh4input_param.getAoutAddPercentage();
            // 100 is sent as the fixed byte 0xAA instead of going through Hex2BCD; 0 to 99 take
            // the Hex2BCD path.
            if (color_aoutAddMaxAddedPercentage == 100) {
                b[++start] = (byte) 0xAA;
            } else {
                b[++start] = BCDDecode.Hex2BCD((byte) color_aoutAddMaxAddedPercentage);
            }
            // The getter's value becomes a string through + "" and is split by getAmountByte into
            // indices 11 to 13; the tank capacity follows at 14 to 16.
            byte[] eachAddedAmountB = getAmountByte(mh4input_param.getAutoEachAddedAmount() + "");
            b[++start] = eachAddedAmountB[0];
            b[++start] = eachAddedAmountB[1];
            b[++start] = eachAddedAmountB[2];
            byte[] fishfankCapacityB = getAmountByte(mh4input_param.getFishTankCapacity() + "");
            b[++start] = fishfankCapacityB[0];
            b[++start] = fishfankCapacityB[1];
            b[++start] = fishfankCapacityB[2];
            // Barcode bytes start at index 17. The five zero bytes after them put the last
            // reserved byte at len + 1, just before the check.
            for (int k = 0; k < barcodeB.length; k++) {
                b[++start] = barcodeB[k];
            }
            b[++start] = 0x00;
            b[++start] = 0x00;
            b[++start] = 0x00;
            b[++start] = 0x00;
            b[++start] = 0x00;//保留字节

            byte[] cc = new byte[len + 1];
            System.arraycopy(b, 1, cc, 0, cc.length);
            byte check = VerXOR(cc);
            b[len + 2] = check;
            b[len + 3] = (byte) 0xCC;

            Log.e(TAG, "发送设定自动添加参数的命令" + (cmd & 0xFF));
            LogUtils.i("sendAutoAddParameterCmd-----发送设定自动添加参数的命令:" + StringUtil.byte2String(b));
            LogUtils.i("sendAutoAddParameterCmd-----发送设定自动添加参数的命令:" + address);
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(b, address, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把字符串的数量转换为字节数组
     */
    public static byte[] getAmountByte(String s) {
        // The result is three encoded bytes: the digits above the last two integer digits, the
        // last two integer digits, and the digits after the dot. A string that matches no branch,
        // such as five or more digits with no dot or a leading dot at index 0, returns all zeros.
        // Parse errors are not caught here and reach the caller's catch.
        int index = s.indexOf(".");
        byte[] b = new byte[3];
        if (index < 0) {
            // With no dot, "1234" gives groups 12, 34, 0; "123" gives 1, 23, 0; and "45" gives 0,
            // 45, 0. An empty string reaches Byte.parseByte("") and throws NumberFormatException.
            if (s.length() == 4) {
                b[0] = BCDDecode.Hex2BCD(Byte.parseByte(s.substring(0, 2)));
                b[1] = BCDDecode.Hex2BCD(Byte.parseByte(s.substring(2, 4)));
                b[2] = BCDDecode.Hex2BCD(Byte.parseByte("00"));
            } else if (s.length() == 3) {
                b[0] = BCDDecode.Hex2BCD(Byte.parseByte(s.substring(0, 1)));
                b[1] = BCDDecode.Hex2BCD(Byte.parseByte(s.substring(1, 3)));
                b[2] = BCDDecode.Hex2BCD(Byte.parseByte("00"));
            } else if (s.length() <= 2) {
                b[0] = BCDDecode.Hex2BCD(Byte.parseByte("00"));
                b[1] = BCDDecode.Hex2BCD(Byte.parseByte(s));
                b[2] = BCDDecode.Hex2BCD(Byte.parseByte("00"));
            }
        } else if (index > 0) {
            // Six characters: "123.45" splits into 1, 23, 45 and "1234.5" into 12, 34, 5. A dot at
            // index 2, as in "12.345", makes substring(0, 0) empty, and parseByte throws.
            if (s.length() == 6) {
                b[0] = BCDDecode.Hex2BCD(Byte.parseByte(s.substring(0, index - 2)));
                b[1] = BCDDecode.Hex2BCD(Byte.parseByte(s.substring(index - 2, index)));

                b[2] = BCDDecode.Hex2BCD(Byte.parseByte(s.substring(s.indexOf(".") + 1, 6)));
            } else if (s.length() == 5) {
                s.substring(0, 1);
                // Five characters: "123.4" gives 1, 23, 4, while "12.34" puts 0 in the high byte
                // and gives 12, 34. Math.max holds the start at 0 when the dot is at index 1, as
                // in "1.234", whose fraction 234 is over the byte range and throws.
                b[0] = index > 2 ? BCDDecode.Hex2BCD(Byte.parseByte(s.substring(0, index - 2))) : 0x00;
                b[1] = BCDDecode.Hex2BCD(Byte.parseByte(s.substring(Math.max(0, index - 2), index)));
                b[2] = BCDDecode.Hex2BCD(Byte.parseByte(s.substring(s.indexOf(".") + 1, 5)));
            } else if (s.length() == 4) {
                // Four characters: "12.5" gives 0, 12, 5 and "1.25" gives 0, 1, 25. The fraction
                // is taken as written, so "1.5" and "1.50" yield fraction groups 5 and 50.
                b[0] = BCDDecode.Hex2BCD(Byte.parseByte("00"));
                b[1] = BCDDecode.Hex2BCD(Byte.parseByte(s.substring(0, s.indexOf("."))));
                b[2] = BCDDecode.Hex2BCD(Byte.parseByte(s.substring(s.indexOf(".") + 1, 4)));
            } else if (s.length() <= 3) {
                // Three or fewer: "1.5" gives 0, 1, 5. "12." leaves an empty fraction and
                // parseByte throws, and in "1." the string ends before index 3, so substring
                // throws StringIndexOutOfBoundsException.
                b[0] = BCDDecode.Hex2BCD(Byte.parseByte("00"));
                b[1] = BCDDecode.Hex2BCD(Byte.parseByte(s.substring(0, s.indexOf("."))));
                b[2] = BCDDecode.Hex2BCD(Byte.parseByte(s.substring(s.indexOf(".") + 1, 3)));
            }
        }
        return b;
    }

    /**
     * 发送手动工作命令
     */
    public static void sendManualWorkCmd(String ip, String amount, boolean isStart, int receiver) {
        byte[] b = null;
        byte cmd = 0x15;

        try {
            if (BaseUntil.mMotorState == 2) {
                String ss = ToolUtli.BToH("00100101");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            } else if (BaseUntil.mMotorState == 3) {
                String ss = ToolUtli.BToH("01000101");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            } else if (BaseUntil.mMotorState == 4) {
                String ss = ToolUtli.BToH("10000101");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            }

            // Length 9 = 4 address bytes + command + start flag + two amount bytes + check.
            byte lenLow = 0x09;
            int len = BCDDecode.byteToInt((byte) 0x00, lenLow);
            b = new byte[len + 4];
            b[0] = (byte) 0xEE;
            b[1] = 0x00;
            b[2] = lenLow;

            b[3] = BaseUntil.AQCodeByte[0];
            b[4] = BaseUntil.AQCodeByte[1];
            b[5] = BaseUntil.AQCodeByte[2];
            b[6] = BaseUntil.AQCodeByte[3];

            int start = 7;
            b[start] = cmd;
            // Index 8 carries 0x01 to start and 0x00 to stop.
            if (isStart) {
                b[++start] = 0x01;
            } else {
                b[++start] = 0x00;
            }
            // The amount is split as for totals: "1250" gives 12 and 50, "125" gives 1 and 25.
            if (amount.length() == 4) {
                b[++start] = BCDDecode.Hex2BCD(Byte.parseByte(amount.substring(0, 2)));
                b[++start] = BCDDecode.Hex2BCD(Byte.parseByte(amount.substring(2, 4)));
                LogUtils.i("===4  数据比对：" + amount.substring(0, 2) + "--->" + amount.substring(2, 4));
            } else if (amount.length() == 3) {
                b[++start] = BCDDecode.Hex2BCD(Byte.parseByte(amount.substring(0, 1)));
                b[++start] = BCDDecode.Hex2BCD(Byte.parseByte(amount.substring(1, 3)));
                LogUtils.i("===3 数据比对：" + amount.substring(0, 1) + "--->" + amount.substring(1, 3));
            } else {
                // The literal "0xFFFF" has six characters, so it reaches this branch and is sent
                // as raw 0x00 0xFF without Hex2BCD. Other strings here go through parseByte, so
                // anything longer than two digits throws.
                if (amount.equals("0xFFFF")) {
                    b[++start] = 0x00;
                    b[++start] = (byte) 0xFF;
                } else {
                    b[++start] = 0x00;
                    b[++start] = BCDDecode.Hex2BCD(Byte.parseByte(amount));
                }
            }
            byte[] cc = new byte[len + 1];
            System.arraycopy(b, 1, cc, 0, cc.length);
            byte check = VerXOR(cc);
            b[len + 2] = check;
            b[len + 3] = (byte) 0xCC;
            LogUtils.i("------------sendManualWorkCmd---------------->" + StringUtil.byte2String(b));
            Log.e(TAG, "发送手动工作命令" + (cmd & 0xFF));
            sendTimerUtils.setPeriod(100);
            // receiver is passed to the queue unchanged from the caller.
            sendTimerUtils.sendMessageQueue(b, ip, receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 发送强制停止工作命令
     */
    public static void sendForcedStopWorkCmd(String address) {
        byte[] b = null;
        // Default 0x17; states 2, 3 and 4 keep the low bits 0111 and move the high bit.
        byte cmd = 0x17;
        try {
            if (BaseUntil.mMotorState == 2) {
                String ss = ToolUtli.BToH("00100111");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            } else if (BaseUntil.mMotorState == 3) {
                String ss = ToolUtli.BToH("01000111");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            } else if (BaseUntil.mMotorState == 4) {
                String ss = ToolUtli.BToH("10000111");
               int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            }
            // No payload, so the frame matches the read commands: length 6, command at 7, check at
            // 8.
            byte lenLow = 0x06;
            int len = BCDDecode.byteToInt((byte) 0x00, lenLow);
            b = new byte[len + 4];
            b[0] = (byte) 0xEE;
            b[1] = 0x00;
            b[2] = lenLow;

            b[3] = BaseUntil.AQCodeByte[0];
            b[4] = BaseUntil.AQCodeByte[1];
            b[5] = BaseUntil.AQCodeByte[2];
            b[6] = BaseUntil.AQCodeByte[3];
            int start = 7;
            b[start] = cmd;

            byte[] cc = new byte[len + 1];
            System.arraycopy(b, 1, cc, 0, cc.length);
            byte check = VerXOR(cc);
            b[len + 2] = check;
            b[len + 3] = (byte) 0xCC;
            Log.e(TAG, "发送强制停止工作命令" + (cmd & 0xFF));
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(b, address, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送校正命令
     */
    public static void sendCorrectingCmd(byte mh_channel_int, String ip, String amount, int correctingAction, int receiver){
        byte[] b = null;
        byte cmd = 0x16;
        try {
            if (BaseUntil.mMotorState == 2) {
                String ss = ToolUtli.BToH("00100110");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            } else if (BaseUntil.mMotorState == 3) {
                String ss = ToolUtli.BToH("01000110");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            } else if (BaseUntil.mMotorState == 4) {
                String ss = ToolUtli.BToH("10000110");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            }
            // Length 0x0b (11) = 4 address bytes + command + action + channel + three amount bytes
            // + check.
            byte lenLow = 0x0b;
            int len = BCDDecode.byteToInt((byte) 0x00, lenLow);
            b = new byte[len + 4];
            b[0] = (byte) 0xEE;
            b[1] = (byte) 0x00;
            b[2] = lenLow;

            b[3] = BaseUntil.AQCodeByte[0];
            b[4] = BaseUntil.AQCodeByte[1];
            b[5] = BaseUntil.AQCodeByte[2];
            b[6] = BaseUntil.AQCodeByte[3];

            int start = 7;
            b[start] = cmd;
            // The action is truncated to a byte and sent raw, while the channel goes through
            // Hex2BCD.
            b[++start] = (byte) correctingAction;
            b[++start] = BCDDecode.Hex2BCD(mh_channel_int);
            // The amount goes through getAmountByte, so "12.5" becomes groups 0, 12, 5 at indices
            // 10 to 12. An unparsable amount throws inside getAmountByte and is caught below, and
            // nothing is sent.
            byte[] eachAddedAmountB = getAmountByte(amount);
            b[++start] = eachAddedAmountB[0];
            b[++start] = eachAddedAmountB[1]; //amount
            b[++start] = eachAddedAmountB[2];

            byte[] cc = new byte[len + 1];
            System.arraycopy(b, 1, cc, 0, cc.length);
            byte check = VerXOR(cc);
            b[len + 2] = check;
            b[len + 3] = (byte) 0xCC;
            Log.e(TAG, "发送校正命令" + (cmd & 0xFF));
            LogUtils.i("SendAquariumXorByte BaseUntil.AQUARIUM_CORRECTING2   发送校正命令：" + StringUtil.byte2String(b));
            LogUtils.i("SendAquariumXorByte BaseUntil.AQUARIUM_CORRECTING2   发送校正命令：" + ip);

            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(b, ip, receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same frame as the other sendCorrectingCmd, but cmdCode is used as the command
     * byte without any motor variant, and the address comes from AQCode rather than BaseUntil.
     * AQCode needs at least four bytes, or the copy throws and is caught.
     */
    public static void sendCorrectingCmd(int cmdCode, byte[] AQCode, byte mh_channel_int, String ip, String amount, int correctingAction, int receiver){
        byte[] b = null;
        // The cast keeps only the low eight bits of cmdCode, so 0x126 is sent as 0x26.
        byte cmd = (byte) cmdCode;
        try {
            byte lenLow = 0x0b;
            int len = BCDDecode.byteToInt((byte) 0x00, lenLow);
            b = new byte[len + 4];
            b[0] = (byte) 0xEE;
            b[1] = (byte) 0x00;
            b[2] = lenLow;

            b[3] = AQCode[0];
            b[4] = AQCode[1];
            b[5] = AQCode[2];
            b[6] = AQCode[3];

            int start = 7;
            b[start] = cmd;
            b[++start] = (byte) correctingAction;
            b[++start] = BCDDecode.Hex2BCD(mh_channel_int);
            byte[] eachAddedAmountB = getAmountByte(amount);
            b[++start] = eachAddedAmountB[0];
            b[++start] = eachAddedAmountB[1]; //amount
            b[++start] = eachAddedAmountB[2];

            byte[] cc = new byte[len + 1];
            System.arraycopy(b, 1, cc, 0, cc.length);
            byte check = VerXOR(cc);
            b[len + 2] = check;
            b[len + 3] = (byte) 0xCC;
            Log.e(TAG, "发送校正命令" + (cmd & 0xFF));
            LogUtils.i("SendAquariumXorByte BaseUntil.AQUARIUM_CORRECTING2   发送校正命令：" + StringUtil.byte2String(b));
            LogUtils.i("SendAquariumXorByte BaseUntil.AQUARIUM_CORRECTING2   发送校正命令：" + ip);

            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(b, ip, receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送修改设备名称和密码命令码
     */
    public static void sendModifyName(byte[] barcodeB, String ip, int motorTyte){
        byte[] b = null;
        byte cmd = 0x19;
        try {
            // The variant comes from motorTyte rather than BaseUntil.mMotorState. The same bit
            // patterns apply to the default 0x19, whose low bits are 1001.
            if (motorTyte == 2) {
                String ss = ToolUtli.BToH("00101001");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            } else if (motorTyte == 3) {
                String ss = ToolUtli.BToH("01001001");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            } else if (motorTyte == 4) {
                String ss = ToolUtli.BToH("10001001");
                int i = Integer.valueOf(ss, 16);
                cmd = (byte) i;
            }
            // Length is 6 for address, command and check plus one per payload byte, so a six-byte
            // barcodeB gives 12.
            byte lenLow = (byte) (6 + barcodeB.length);
            int len = BCDDecode.byteToInt((byte) 0x00, lenLow);
            b = new byte[len + 4];
            b[0] = (byte) 0xEE;
            b[1] = 0x00;
            b[2] = lenLow;

            b[3] = BaseUntil.AQCodeByte[0];
            b[4] = BaseUntil.AQCodeByte[1];
            b[5] = BaseUntil.AQCodeByte[2];
            b[6] = BaseUntil.AQCodeByte[3];

            int start = 7;
            b[start] = cmd;
            // barcodeB is copied unchanged right after the command and fills indices 8 through len
            // + 1.
            System.arraycopy(barcodeB, 0, b, start + 1, barcodeB.length);

            byte[] cc = new byte[len + 1];
            System.arraycopy(b, 1, cc, 0, cc.length);
            byte check = VerXOR(cc);
            b[len + 2] = check;
            b[len + 3] = (byte) 0xCC;
            Log.e(TAG, "发送修改设备名称和密码命令" + (cmd & 0xFF));
            sendTimerUtils.setPeriod(100);
            // Queued with 5 as the third argument.
            sendTimerUtils.sendMessageQueue(b, ip, 5);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 发送修改设备名称和密码命令码
     */
    public static void sendModifyNameAndPassword(byte[] barcodeB, String AQCode, String ip ){
        byte[] b = null;
        // Fixed command 0x04 with no motor variant; the address comes from the AQCode string, not
        // BaseUntil.
        byte cmd = 0x04;
        try {
            byte lenLow = (byte) (6 + barcodeB.length);
            int len = BCDDecode.byteToInt((byte) 0x00, lenLow);
            b = new byte[len + 4];
            b[0] = (byte) 0xEE;
            b[1] = 0x00;
            b[2] = lenLow;

            int start = 3;
            // A seven-character code is left-padded with "0" to eight characters before
            // conversion. The four bytes read next must exist in the HexString2Bytes result, or
            // the access throws and the catch logs the failure.
            if (AQCode.length() == 7) {
                AQCode = "0" + AQCode;
            }
            byte[] barcode = BCDDecode.HexString2Bytes(AQCode);
            b[start] = barcode[0];
            b[++start] = barcode[1];
            b[++start] = barcode[2];
            b[++start] = barcode[3];

            // start is reset to 7 because the address writes above only advanced it to 6.
            start = 7;
            b[start] = cmd;
            System.arraycopy(barcodeB, 0, b, start + 1, barcodeB.length);

            byte[] cc = new byte[len + 1];
            System.arraycopy(b, 1, cc, 0, cc.length);
            byte check = VerXOR(cc);
            b[len + 2] = check;
            b[len + 3] = (byte) 0xCC;
            Log.e(TAG, "发送修改设备名称和密码命令" + cmd);
            LogUtils.i("------------发送修改设备名称和密码命令------------->" + StringUtil.byte2String(b));
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(b, ip, 5);
        }catch (Exception e){
            LogUtils.i("------------发送修改设备名称和密码命令------------->失败");
            e.printStackTrace();
        }
    }

    /**
     * 获取异或校验
     */
    public static byte VerXOR(byte[] buffer) {
        // An empty buffer returns 0; otherwise the result is the XOR of every byte. The 0xFF mask
        // does not change it, because the cast back to byte keeps the same low eight bits.
        // Example: 00 06 01 02 03 04 10 folds through 06, 07, 05, 06, 02 and 12, giving 0x12.
        byte ver = 0;
        if (buffer.length > 0) {
            ver = buffer[0];
            for (int i = 1; i < buffer.length; i++) {
                ver = (byte) ((ver ^ (buffer[i] & 0xFF)));
            }
        }
        return ver;
    }
}
