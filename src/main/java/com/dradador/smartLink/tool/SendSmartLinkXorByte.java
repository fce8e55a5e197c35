/*
 * Builds binary command frames for networked devices and hands each one to sendTimerUtils, after
 * setting its period to 100. Each sender fills the same layout: a 0xEE start byte, two length
 * bytes, four address bytes from a hex address string, a command byte and a command-specific
 * payload. Next comes an XOR checksum from VerXOR, taken over everything from the length bytes
 * through the payload, and finally a closing 0xCC. The payload builders read string getters of the
 * entity objects, parse them as decimal numbers and write them at fixed offsets, either as raw
 * bytes, as hex-converted bytes or through Hex2BCD. No state is shared between calls, and each
 * sender catches its own exceptions, so an exception during building stops that method before its
 * frame is queued.
 */
package com.dradador.smartLink.tool;

import com.dradador.aquarium.entiny.AqariumManualClass;
import com.dradador.smartLink.OtherDevice_AI.LED_AI.entiny.SmartLinkLEDDataClass;
import com.dradador.smartLink.OtherDevice_AI.LED_AI.entiny.SmartLinkLEDDataTimeClass;
import com.dradador.smartLink.OtherDevice_AI.TimeSwitch_AI.entiny.SmartLinkSwitchClass;
import com.dradador.smartLink.OtherDevice_AI.TimeSwitch_AI.entiny.SwitchTimeClass;
import com.dradador.smartLink.entiny.SmartLinkFeederClass;
import com.dradador.smartLink.entiny.SmartLinkXLDPortClass;
import com.dradador.smartLink.entiny.XKDProtYMDClass;
import com.dradador.smartLink.entiny.XLDProtDDBClass;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.sendTimerUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Each sender allocates tempLength + 4 bytes. The length field therefore counts the address,
 * command, payload and checksum bytes, but not the 0xEE, the two length bytes or the 0xCC. For a
 * length of 6 the frame is 10 bytes: index 0 start, 1-2 length, 3-6 address, 7 command, 8
 * checksum, 9 end.
 */
public class SendSmartLinkXorByte {
    private static final String TAG = "SendSmartLinkXorByte";

    public static void sendSelectDateCmd() {
        try {
            // Length 6 covers four address bytes, the command byte and the checksum. That gives a
            // 10-byte frame with the checksum at index 8 and 0xCC at index 9.
            int tempLength = BCDDecode.byteToInt((byte) 0x00, (byte) 0x06);
            byte[] bytes = new byte[tempLength + 4];
            bytes[0] = (byte) 0xEE;
            bytes[1] = (byte) 0x00;
            bytes[2] = (byte) 0x06;
            // The four parsed bytes become the device address at indexes 3 to 6. The other senders
            // build the same four bytes from the caller's mdd string instead.
            byte[] byteOneAddress = BCDDecode.HexString2Bytes("01050100");
            bytes[3] = byteOneAddress[0];
            bytes[4] = byteOneAddress[1];
            bytes[5] = byteOneAddress[2];
            bytes[6] = byteOneAddress[3];
            bytes[7] = (byte) 0x02;
            // The checksum input is the tempLength + 1 bytes starting at index 1: the length
            // bytes, the address and the command, which is indexes 1 to 7 here. The 0xEE start
            // byte and the checksum slot itself are left out.
            byte[] xor = new byte[tempLength + 1];
            System.arraycopy(bytes, 1, xor, 0, tempLength + 1);
            bytes[tempLength + 2] = VerXOR(xor);
            // 0xCC closes every frame at index tempLength + 3, the last slot of the array.
            bytes[tempLength + 3] = (byte) 0xCC;
            // Every sender sets the period to 100 right before queueing. The last argument of
            // sendMessageQueue is -1 here and in most senders; five of the command 0x20 senders
            // pass a caller-supplied value instead.
            sendTimerUtils.setPeriod(100);
            LogUtils.i("SendSmartLinkXorByte---------BaseUntil.WAVE_READLED 发送的命令-------------->" + StringUtil.byte2String(bytes));
            sendTimerUtils.sendMessageQueue(bytes, "255.255.255.255", -1);
        } catch (Exception e) {
            // The exception is logged with its message and stack trace, and no broadcast takes
            // place.
            LogUtils.i("SendSmartLinkXorByte发送 命令时，出现异常" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Sends command 0x10 with no payload to one device at mIP. The frame matches sendSelectDateCmd
     * except for the address and the command byte.
     */
    public static void sendReadSmartLinkReactorCmd(String mIP, String mdd) {
        try {
            int tempLength = BCDDecode.byteToInt((byte) 0x00, (byte) 0x06);
            byte[] bytes = new byte[tempLength + 4];
            bytes[0] = (byte) 0xEE;
            bytes[1] = (byte) 0x00;
            bytes[2] = (byte) 0x06;
            byte[] byteOneAddress;
            // mdd must be hex text for four bytes. A 7-character value gets a leading "0", so
            // "1050100" becomes "01050100"; any other length is used as is. Text that yields fewer
            // than four bytes throws on the index reads below, and the empty catch then drops the
            // frame silently.
            if (mdd.length() == 7) {
                byteOneAddress = BCDDecode.HexString2Bytes("0" + mdd);
            } else {
                byteOneAddress = BCDDecode.HexString2Bytes(mdd);
            }
            bytes[3] = byteOneAddress[0];
            bytes[4] = byteOneAddress[1];
            bytes[5] = byteOneAddress[2];
            bytes[6] = byteOneAddress[3];
            bytes[7] = (byte) 0x10;
            byte[] xor = new byte[tempLength + 1];
            System.arraycopy(bytes, 1, xor, 0, tempLength + 1);
            bytes[tempLength + 2] = VerXOR(xor);

            bytes[tempLength + 3] = (byte) 0xCC;
            LogUtils.i("SendSmartLinkXorByte发送命令读取的命令16");
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(bytes, mIP, -1);
        } catch (Exception e) {

        }
    }

    /**
     * Sends command 0x11 to write one port record: port, device type and working type as single
     * bytes at 8 to 10, followed by the trimmed device name in UTF-8 from index 11.
     */
    public static void sendReadSmartLinkPutPortCmd(String mIP, String mdd, SmartLinkXLDPortClass smartLinkXLD) {
        try {
            // Length 0x1C (28) gives a 32-byte frame with the checksum at 30, so the name area
            // runs from 11 to 29 (19 bytes). A shorter name leaves the remaining bytes at zero
            // from array allocation.
            int tempLength = BCDDecode.byteToInt((byte) 0x00, (byte) 0x1C);
            byte[] bytes = new byte[tempLength + 4];
            bytes[0] = (byte) 0xEE;
            bytes[1] = (byte) 0x00;
            bytes[2] = (byte) 0x1C;
            byte[] byteOneAddress;
            if (mdd.length() == 7) {
                byteOneAddress = BCDDecode.HexString2Bytes("0" + mdd);
            } else {
                byteOneAddress = BCDDecode.HexString2Bytes(mdd);
            }
            bytes[3] = byteOneAddress[0];
            bytes[4] = byteOneAddress[1];
            bytes[5] = byteOneAddress[2];
            bytes[6] = byteOneAddress[3];
            bytes[7] = (byte) 0x11;
            // Each of the three codes goes into its byte as is, without the Hex2BCD conversion
            // that sendSaveSmartLinkPutDragCmd applies to the same fields.
            bytes[8] =Byte.valueOf(smartLinkXLD.getXLDPort());
            bytes[9] =Byte.valueOf(smartLinkXLD.getXLDDeviceType());
            bytes[10] = Byte.valueOf(smartLinkXLD.getXLDWorkingType());
            // The byte count, not the character count, limits the name. Each CJK character takes
            // three UTF-8 bytes, so six of them fill 18 of the 19 available bytes.
            byte[] deviceName = smartLinkXLD.getXLDDeviceName().toString().trim().getBytes("UTF8");
            System.arraycopy(deviceName, 0, bytes, 11, deviceName.length);
            byte[] xor = new byte[tempLength + 1];
            System.arraycopy(bytes, 1, xor, 0, tempLength + 1);
            bytes[tempLength + 2] = VerXOR(xor);

            bytes[tempLength + 3] = (byte) 0xCC;
            LogUtils.i("------------发送修改设备名称和密码命令------------->" + StringUtil.byte2String(bytes));

            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(bytes, mIP, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends command 0x14 with one flag byte per list entry, in list order from index 8: 0x00 where
     * the entry is 0 and 0x01 for any other value.
     */
    public static void sendDeleteSmartLinkPutPortCmd(String mIP, String mdd, List<Integer> mDeleteDeviceNameList) {
        try {
            // The length is 5 (address and command) plus one byte per entry plus 1 for the
            // checksum, carried in the low length byte only. Four entries give 10: a 14-byte frame
            // with flags at 8 to 11 and the checksum at 12.
            byte datasize = (byte) ((5) + mDeleteDeviceNameList.size() + 1);

            int tempLength = BCDDecode.byteToInt((byte) 0x00, datasize);
            byte[] bytes = new byte[tempLength + 4];
            bytes[0] = (byte) 0xEE;
            bytes[1] = (byte) 0x00;
            bytes[2] = datasize;
            byte[] byteOneAddress;
            if (mdd.length() == 7) {
                byteOneAddress = BCDDecode.HexString2Bytes("0" + mdd);
            } else {
                byteOneAddress = BCDDecode.HexString2Bytes(mdd);
            }
            bytes[3] = byteOneAddress[0];
            bytes[4] = byteOneAddress[1];
            bytes[5] = byteOneAddress[2];
            bytes[6] = byteOneAddress[3];
            bytes[7] = (byte) 0x14;
            for (int i = 0; i < mDeleteDeviceNameList.size(); i++) {
                // get(i) returns an Integer, and comparing it with the int literal unboxes it. A
                // null entry therefore throws NullPointerException, which the catch prints, and no
                // frame is sent.
                if (mDeleteDeviceNameList.get(i) == 0) {
                    bytes[8 + i] = Byte.valueOf("00");
                } else {
                    bytes[8 + i] = Byte.valueOf("01");
                }
            }

            byte[] xor = new byte[tempLength + 1];
            System.arraycopy(bytes, 1, xor, 0, tempLength + 1);
            bytes[tempLength + 2] = VerXOR(xor);

            bytes[tempLength + 3] = (byte) 0xCC;
            LogUtils.i("------------发送修改设备名称和密码命令------------->" + StringUtil.byte2String(bytes));
            LogUtils.i("------------发送修改设备名称和密码命令------------->" + bytes.length);
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(bytes, mIP, -1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends command 0x15 carrying listSize fixed 20-byte slots. Entries present in
     * mSmartLinkSaveList fill the first slots, and slots beyond the list are written as empty
     * records, so the frame always has exactly listSize slots.
     */
    public static void sendSaveSmartLinkPutDragCmd(String mIP, String mdd, int listSize, List<SmartLinkXLDPortClass> mSmartLinkSaveList) {
        try {
            // The length is 5 + 20 * listSize + 1, cast into the single low length byte. With
            // listSize 4 this gives 86: a 90-byte frame whose slots start at 8, 28, 48 and 68,
            // with the checksum at 88.
            int dataSize = listSize * 20;
            byte datasize = (byte) ((5) + dataSize + 1);
            int tempLength = BCDDecode.byteToInt((byte) 0x00, datasize);
            LogUtils.i("---------sendSaveSmartLinkPutDragCmd---------------->" + tempLength);
            byte[] bytes = new byte[tempLength + 4];
            bytes[0] = (byte) 0xEE;
            bytes[1] = (byte) 0x00;
            bytes[2] = datasize;
            byte[] byteOneAddress;
            if (mdd.length() == 7) {
                byteOneAddress = BCDDecode.HexString2Bytes("0" + mdd);
            } else {
                byteOneAddress = BCDDecode.HexString2Bytes(mdd);
            }

            bytes[3] = byteOneAddress[0];
            bytes[4] = byteOneAddress[1];
            bytes[5] = byteOneAddress[2];
            bytes[6] = byteOneAddress[3];
            bytes[7] = (byte) 0x15;
            // sss is the offset of the first slot, right after the command byte; slot i starts at
            // sss + i * 20.
            int sss = 8;
            for (int i = 0; i < listSize; i++) {
                // Slot layout: port, device type and working type, each through Hex2BCD, at +0 to
                // +2. The trimmed UTF-8 name follows at +3, with 17 bytes of room before the next
                // slot.
                if (i <= mSmartLinkSaveList.size() - 1) {
                    bytes[sss + i * 20] = BCDDecode.Hex2BCD(Byte.valueOf(mSmartLinkSaveList.get(i).getXLDPort()));
                    bytes[sss + i * 20 + 1] = BCDDecode.Hex2BCD(Byte.valueOf(mSmartLinkSaveList.get(i).getXLDDeviceType()));
                    bytes[sss + i * 20 + 2] = BCDDecode.Hex2BCD(Byte.valueOf(mSmartLinkSaveList.get(i).getXLDWorkingType()));
                    byte[] deviceName = mSmartLinkSaveList.get(i).getXLDDeviceName().toString().trim().getBytes("UTF8");
                    System.arraycopy(deviceName, 0, bytes, sss + i * 20 + 3, deviceName.length);
                } else {
                    bytes[sss + i * 20] = BCDDecode.Hex2BCD(Byte.valueOf("00"));
                    bytes[sss + i * 20 + 1] = BCDDecode.Hex2BCD(Byte.valueOf("00"));
                    bytes[sss + i * 20 + 2] = BCDDecode.Hex2BCD(Byte.valueOf("00"));
                    byte[] deviceName = "".getBytes("UTF8");
                    System.arraycopy(deviceName, 0, bytes, sss + i * 20 + 3, deviceName.length);
                }

            }
            byte[] xor = new byte[tempLength + 1];
            System.arraycopy(bytes, 1, xor, 0, tempLength + 1);
            bytes[tempLength + 2] = VerXOR(xor);
            bytes[tempLength + 3] = (byte) 0xCC;
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(bytes, mIP, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends command 0x12 to read the record of one port. Length 7 adds a single port byte at index
     * 8, which puts the checksum at 9 and 0xCC at 10. The int port is narrowed to a byte, so only
     * its low 8 bits are sent; for example, 257 becomes 1.
     */
    public static void sendReadXLDProtDDBCmd(String mIP, String mdd, int mSmartLinkXLDPort) {
        try {
            int tempLength = BCDDecode.byteToInt((byte) 0x00, (byte) 0x07);
            byte[] bytes = new byte[tempLength + 4];
            bytes[0] = (byte) 0xEE;
            bytes[1] = (byte) 0x00;
            bytes[2] = (byte) 0x07;
            byte[] byteOneAddress;
            if (mdd.length() == 7) {
                byteOneAddress = BCDDecode.HexString2Bytes("0" + mdd);
            } else {
                byteOneAddress = BCDDecode.HexString2Bytes(mdd);
            }
            bytes[3] = byteOneAddress[0];
            bytes[4] = byteOneAddress[1];
            bytes[5] = byteOneAddress[2];
            bytes[6] = byteOneAddress[3];
            bytes[7] = (byte) 0x12;
            bytes[8] = (byte) mSmartLinkXLDPort;

            byte[] xor = new byte[tempLength + 1];
            System.arraycopy(bytes, 1, xor, 0, tempLength + 1);
            bytes[tempLength + 2] = VerXOR(xor);

            bytes[tempLength + 3] = (byte) 0xCC;

            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令" + StringUtil.byte2String(bytes));
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(bytes, mIP, -1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends command 0x16 with the port at 8 and the device type at 9. Length 8 puts the checksum
     * at 10 and 0xCC at 11, and both ints are narrowed to their low 8 bits.
     */
    public static void sendReadXLDProtUniversalOptionsCmd(String mIP, String mdd, int mSmartLinkXLDPort, int deviceType) {
        try {
            int tempLength = BCDDecode.byteToInt((byte) 0x00, (byte) 0x08);
            byte[] bytes = new byte[tempLength + 4];
            bytes[0] = (byte) 0xEE;
            bytes[1] = (byte) 0x00;
            bytes[2] = (byte) 0x08;
            byte[] byteOneAddress;
            if (mdd.length() == 7) {
                byteOneAddress = BCDDecode.HexString2Bytes("0" + mdd);
            } else {
                byteOneAddress = BCDDecode.HexString2Bytes(mdd);
            }
            bytes[3] = byteOneAddress[0];
            bytes[4] = byteOneAddress[1];
            bytes[5] = byteOneAddress[2];
            bytes[6] = byteOneAddress[3];
            bytes[7] = (byte) 0x16;
            bytes[8] = (byte) mSmartLinkXLDPort;
            bytes[9] = (byte) deviceType;

            byte[] xor = new byte[tempLength + 1];
            System.arraycopy(bytes, 1, xor, 0, tempLength + 1);
            bytes[tempLength + 2] = VerXOR(xor);

            bytes[tempLength + 3] = (byte) 0xCC;

            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令" + StringUtil.byte2String(bytes));
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(bytes, mIP, -1);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends command 0x13 with the full working record of a port. The payload holds port and port
     * type, a 17-byte barcode, four 2-byte quantities, 31 date triplets, an entry area of 6-byte
     * timed entries and an add-mode value at 272. With Isclear set, every date byte becomes 50
     * instead of the list contents; everything else is still written from mXLDProtDDB.
     */
    public static void sendSaveXLDProtWorkingData(String mIP, String mdd, XLDProtDDBClass mXLDProtDDB, boolean Isclear) {
        try {
            byte lengthHEX;
            byte lengthLow;

            // 271 is above 255, so its hex form has more than two digits. The else branch
            // therefore takes the high length byte from element 0 and the low byte from element 1
            // of the converted hex text. The resulting frame is 275 bytes, with the checksum at
            // 273 and 0xCC at 274.
            String length = BCDDecode.algorismToHEXString(271);
            LogUtils.i("------------------sendSaveXLDProtWorkingData------------------------->" + length);
            if (length.length() <= 2) {
                lengthHEX = 0x00;
                lengthLow = (byte) 271;
            } else {

                LogUtils.i("------------------sendSaveXLDProtWorkingData------------------------->" + length.substring(0, 2));
                LogUtils.i("------------------sendSaveXLDProtWorkingData------------------------->" + length.substring(2, length.length()));

                lengthHEX = BCDDecode.HexString2Bytes(length)[0];
                lengthLow = BCDDecode.HexString2Bytes(length)[1];
            }

            int tempLength = BCDDecode.byteToInt(lengthHEX, lengthLow);
            LogUtils.i("-----------------sendSaveXLDProtWorkingData------------------------>" + tempLength);
            byte[] bytes = new byte[tempLength + 4];
            bytes[0] = (byte) 0xEE;
            bytes[1] = lengthHEX;
            bytes[2] = lengthLow;
            byte[] byteOneAddress;
            if (mdd.length() == 7) {
                byteOneAddress = BCDDecode.HexString2Bytes("0" + mdd);
            } else {
                byteOneAddress = BCDDecode.HexString2Bytes(mdd);
            }
            bytes[3] = byteOneAddress[0];
            bytes[4] = byteOneAddress[1];
            bytes[5] = byteOneAddress[2];
            bytes[6] = byteOneAddress[3];
            bytes[7] = (byte) 0x13;
            bytes[8] = (byte) Byte.valueOf(mXLDProtDDB.getPort());
            bytes[9] = (byte) Byte.valueOf(mXLDProtDDB.getDevicePortType());
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令001:" + StringUtil.byte2String(bytes));
            // The barcode area spans indexes 10 to 26 (17 bytes). An empty or "0" barcode leaves
            // it all zero; otherwise its UTF-8 bytes are copied from index 10 and the unused tail
            // stays zero.
            String deviceKNameid = mXLDProtDDB.getDDBbarcode().toString().trim();
            // The same empty-or-"0" test appears again in the time-entry loop, where it decides
            // whether each entry's loss byte is written.
            if (deviceKNameid.equals("") || deviceKNameid.equals("0")) {
                for (int i = 0; i < 17; i++) {
                    bytes[10 + i] = (byte) 0x00;
                }
            } else {
                byte[] deviceName = deviceKNameid.getBytes("UTF8");
                System.arraycopy(deviceName, 0, bytes, 10, deviceName.length);
                LogUtils.i("-------sendSaveXLDProtWorkingData--------------------->" + deviceKNameid);
            }

            // Each quantity goes through algorismToHEXString and HexString2Bytes into a 2-byte
            // slot. A two-digit hex result is prefixed with "00", so a volume of 200 (hex C8) is
            // sent as 0x00 at 27 and 0xC8 at 28 rather than landing at 27 alone.
            String ygrj = BCDDecode.algorismToHEXString(Integer.valueOf(mXLDProtDDB.getVolume()));

            LogUtils.i("SendSmartLinkXorByte-------SendSmartLinkXorByte--------------->ygrj.length:" + ygrj.length());
            if (ygrj.length() == 2) {
                ygrj = "00" + ygrj;
            }

            byte[] byte_ygrj = BCDDecode.HexString2Bytes(ygrj);
            // The volume occupies 27 and 28, directly after the barcode area.
            System.arraycopy(byte_ygrj, 0, bytes, 27, byte_ygrj.length);

            // The real value goes to 29-30, the expected value to 31-32 and the daily wastage to
            // 33-34. All three use the same "00" padding for one-byte values.
            String real = BCDDecode.algorismToHEXString(Integer.valueOf(mXLDProtDDB.getRealPotionvalue()));
            if (real.length() == 2) {
                real = "00" + real;
            }
            byte[] byte_real = BCDDecode.HexString2Bytes(real);
            System.arraycopy(byte_real, 0, bytes, 29, byte_real.length);

            String yc = BCDDecode.algorismToHEXString(Integer.valueOf(mXLDProtDDB.getExpectPotionvalue()));
            if (yc.length() == 2) {
                yc = "00" + yc;
            }
            byte[] byte_yc = BCDDecode.HexString2Bytes(yc);
            System.arraycopy(byte_yc, 0, bytes, 31, byte_yc.length);

            String mrzhl = BCDDecode.algorismToHEXString(Integer.valueOf(mXLDProtDDB.getDailyWastage()));
            if (mrzhl.length() == 2) {
                mrzhl = "00" + mrzhl;
            } else if (mrzhl.length() == 0) {
                mrzhl = "0000";
            }
            byte[] byte_mrzhl = BCDDecode.HexString2Bytes(mrzhl);
            System.arraycopy(byte_mrzhl, 0, bytes, 33, byte_mrzhl.length);
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令006:" + StringUtil.byte2String(bytes));
            // The 31 date triplets fill indexes 35 to 127 (35 + 31 * 3 = 128). Without Isclear,
            // only the first getYMDList().size() triplets are written, later ones stay zero, and a
            // list longer than 31 is cut off. A year such as "2024" gives "24" via substring(2,
            // 4); each part is then parsed as a decimal byte and passed through Hex2BCD.
            for (int i = 0; i < 31; i++) {
                if (Isclear) {
                    bytes[35 + i * 3 + 0] = 50;
                    bytes[35 + i * 3 + 1] = 50;
                    bytes[35 + i * 3 + 2] = 50;
                } else {
                    if (i < mXLDProtDDB.getYMDList().size()) {
                        bytes[35 + i * 3 + 0] = BCDDecode.Hex2BCD(Byte.parseByte(mXLDProtDDB.getYMDList().get(i).getYear().substring(2, 4)));
                        bytes[35 + i * 3 + 1] = BCDDecode.Hex2BCD(Byte.parseByte(mXLDProtDDB.getYMDList().get(i).getMonth()));
                        bytes[35 + i * 3 + 2] = BCDDecode.Hex2BCD(Byte.parseByte(mXLDProtDDB.getYMDList().get(i).getDay()));
                    }
                }
            }
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令007:" + StringUtil.byte2String(bytes));
            // Time entries start at 128, six bytes each. They hold hour and minute through
            // Hex2BCD, a zero byte, the amount as two bytes at +3 and +4 with the same "00"
            // padding, and the loss byte at +5, so entry 2 occupies 140 to 145. The area ends
            // before 272, which holds the add-mode byte, giving room for 24 entries.
            for (int i = 0; i < mXLDProtDDB.getTimeList().size(); i++) {

                LogUtils.i("SendSmartLinkXorByte-------SendSmartLinkXorByte-------------------->" + mXLDProtDDB.getTimeList().get(i).toString());

                // Hour and minute must parse as decimal bytes; text such as "08" parses to 8
                // before Hex2BCD is applied.
                bytes[128 + i * 6 + 0] = BCDDecode.Hex2BCD(Byte.parseByte(mXLDProtDDB.getTimeList().get(i).getManualHour()));
                bytes[128 + i * 6 + 1] = BCDDecode.Hex2BCD(Byte.parseByte(mXLDProtDDB.getTimeList().get(i).getManualMinute()));
                bytes[128 + i * 6 + 2] = 0x00;
                String jl = BCDDecode.algorismToHEXString(Integer.valueOf(mXLDProtDDB.getTimeList().get(i).getManualAddAmount()));
                if (jl.length() == 2) {
                    jl = "00" + jl;
                }
                byte[] byte_jl = BCDDecode.HexString2Bytes(jl);
                System.arraycopy(byte_jl, 0, bytes, 128 + i * 6 + 3, byte_jl.length);

                LogUtils.i("SendSmartLinkXorByte-------SendSmartLinkXorByte------------->" + deviceKNameid);


                // The loss byte is written only when a barcode is set; otherwise +5 keeps its zero
                // from allocation. An empty or "0" loss is converted directly from the text "0",
                // and any other value goes through algorismToHEXString.
                if (deviceKNameid.equals("") || deviceKNameid.equals("0")) {
                } else {
                    if (mXLDProtDDB.getTimeList().get(i).getManualLoss().equals("")
                            || mXLDProtDDB.getTimeList().get(i).getManualLoss().equals("0")) {
                        String manualloss = "0";
                        byte[] byte_yl = BCDDecode.HexString2Bytes(manualloss);
                        System.arraycopy(byte_yl, 0, bytes, 128 + i * 6 + 5, byte_yl.length);
                    } else {
                        String manualloss = BCDDecode.algorismToHEXString(Integer.valueOf(mXLDProtDDB.getTimeList().get(i).getManualLoss()));
                        byte[] byte_yl = BCDDecode.HexString2Bytes(manualloss);
                        System.arraycopy(byte_yl, 0, bytes, 128 + i * 6 + 5, byte_yl.length);
                    }
                }


            }

            // The add-mode text is parsed as hex by HexString2Bytes, unlike the decimal quantities
            // above. It is placed at 272, the last payload byte before the checksum at 273.
            byte[] byte_mode = BCDDecode.HexString2Bytes(mXLDProtDDB.getWork_add_mode());

            LogUtils.i("-SendSmartLinkXorByte--添加方式-------------------" + Arrays.toString(byte_mode));
            System.arraycopy(byte_mode, 0, bytes, 272, byte_mode.length);
            LogUtils.i("-SendSmartLinkXorByte--发送命令读取小联动的命-------------------" + tempLength);

            byte[] xor = new byte[tempLength + 1];
            System.arraycopy(bytes, 1, xor, 0, tempLength + 1);
            bytes[tempLength + 2] = VerXOR(xor);

            bytes[tempLength + 3] = (byte) 0xCC;
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令008:" + StringUtil.byte2String(bytes));
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(bytes, mIP, -1);
        } catch (Exception e) {
            // A parse or index failure is only logged with its message, and no frame is sent.
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令失败:" + e.getMessage());
        }
    }

    /**
     * Feeder variant of command 0x13: port and port type at 8 and 9, 31 date triplets from index
     * 10, and time entries from 103 whose loss byte is always built from "0". This frame has no
     * barcode, quantity or add-mode section.
     */
    public static void sendSaveXLDProtWorkingFeederData(String mIP, String mdd, SmartLinkFeederClass mFeeder, boolean Isclear) {
        try {
            byte lengthHEX;
            byte lengthLow;
            // 245 fits in one byte. When its hex text has at most two digits, the high byte is 0
            // and the low byte is the cast 245, whose bit pattern is 0xF5. The frame is 249 bytes
            // with the checksum at 247 and 0xCC at 248, so entries 0 to 23 fit in 103 to 246.
            int len = 245;
            String length = BCDDecode.algorismToHEXString(len);
            LogUtils.i("------------------sendSaveXLDProtWorkingData------------------------->" + length);
            LogUtils.i("------------------sendSaveXLDProtWorkingData------------------------->" + mFeeder.toString());
            if (length.length() <= 2) {
                lengthHEX = 0x00;
                lengthLow = (byte) len;
            } else {

                LogUtils.i("------------------sendSaveXLDProtWorkingData------------------------->" + length.substring(0, 2));
                LogUtils.i("------------------sendSaveXLDProtWorkingData------------------------->" + length.substring(2, length.length()));

                lengthHEX = BCDDecode.HexString2Bytes(length)[0];
                lengthLow = BCDDecode.HexString2Bytes(length)[1];
            }

            int tempLength = BCDDecode.byteToInt(lengthHEX, lengthLow);
            LogUtils.i("-----------------sendSaveXLDProtWorkingData------------------------>" + tempLength);
            byte[] bytes = new byte[tempLength + 4];
            bytes[0] = (byte) 0xEE;
            bytes[1] = lengthHEX;
            bytes[2] = lengthLow;
            byte[] byteOneAddress;
            if (mdd.length() == 7) {
                byteOneAddress = BCDDecode.HexString2Bytes("0" + mdd);
            } else {
                byteOneAddress = BCDDecode.HexString2Bytes(mdd);
            }
            bytes[3] = byteOneAddress[0];
            bytes[4] = byteOneAddress[1];
            bytes[5] = byteOneAddress[2];
            bytes[6] = byteOneAddress[3];
            bytes[7] = (byte) 0x13;
            bytes[8] = (byte) Byte.valueOf(mFeeder.getmProt());
            bytes[9] = (byte) Byte.valueOf(mFeeder.getmProtType());
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令001:" + StringUtil.byte2String(bytes));
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令001:" + mFeeder.getYMDList().size());
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令001:" + mFeeder.getYMDList().toString());

            // Dates occupy 10 to 102 (31 triplets). Isclear writes 50 into all 93 bytes; otherwise
            // list entries are encoded as in sendSaveXLDProtWorkingData, and unused triplets stay
            // zero.
            for (int i = 0; i < 31; i++) {
                if (Isclear) {
                    bytes[10 + i * 3 + 0] = 50;
                    bytes[10 + i * 3 + 1] = 50;
                    bytes[10 + i * 3 + 2] = 50;
                } else {
                    if (i < mFeeder.getYMDList().size()) {
                        bytes[10 + i * 3 + 0] = BCDDecode.Hex2BCD(Byte.parseByte(mFeeder.getYMDList().get(i).getYear().substring(2, 4)));
                        bytes[10 + i * 3 + 1] = BCDDecode.Hex2BCD(Byte.parseByte(mFeeder.getYMDList().get(i).getMonth()));
                        bytes[10 + i * 3 + 2] = BCDDecode.Hex2BCD(Byte.parseByte(mFeeder.getYMDList().get(i).getDay()));
                    }
                }
            }
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令007:" + StringUtil.byte2String(bytes));
            // Entry i starts at 103 + i * 6, so entry 1 begins at 109. It holds hour, minute, a
            // zero byte, two amount bytes and then the loss byte converted from "0".
            for (int i = 0; i < mFeeder.getTimeList().size(); i++) {

                LogUtils.i("SendSmartLinkXorByte------------------------------------------------>" + mFeeder.getTimeList().get(i).toString());
                bytes[103 + i * 6 + 0] = BCDDecode.Hex2BCD(Byte.parseByte(mFeeder.getTimeList().get(i).getManualHour()));
                bytes[103 + i * 6 + 1] = BCDDecode.Hex2BCD(Byte.parseByte(mFeeder.getTimeList().get(i).getManualMinute()));
                bytes[103 + i * 6 + 2] = 0x00;
                String jl = BCDDecode.algorismToHEXString(Integer.valueOf(mFeeder.getTimeList().get(i).getManualAddAmount()));
                if (jl.length() == 2) {
                    jl = "00" + jl;
                }
                byte[] byte_jl = BCDDecode.HexString2Bytes(jl);
                System.arraycopy(byte_jl, 0, bytes, 103 + i * 6 + 3, byte_jl.length);

                String manualloss = "0";
                byte[] byte_yl = BCDDecode.HexString2Bytes(manualloss);
                System.arraycopy(byte_yl, 0, bytes, 103 + i * 6 + 5, byte_yl.length);

            }

            LogUtils.i("-发送命令读取小联动的命-------------------" + tempLength);
            byte[] xor = new byte[tempLength + 1];
            System.arraycopy(bytes, 1, xor, 0, tempLength + 1);
            bytes[tempLength + 2] = VerXOR(xor);

            bytes[tempLength + 3] = (byte) 0xCC;
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令008:" + StringUtil.byte2String(bytes));
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令008:" + bytes.length);

            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(bytes, mIP, -1);
        } catch (Exception e) {
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令失败:" + e.getMessage());
        }
    }

    /**
     * LED variant of command 0x13, without a date section or an Isclear flag. Six-byte entries
     * start right after the port type at index 10, each holding hour, minute, a zero byte, the
     * progress value and two zero bytes.
     */
    public static void sendSaveXLDProtWorkingLEDData(String mIP, String mdd, SmartLinkLEDDataClass mLED) {
        try {
            byte lengthHEX;
            byte lengthLow;
            // Length 152 (76 * 2) gives a 156-byte frame with the checksum at 154 and 0xCC at 155,
            // which leaves 10 to 153, room for 24 entries.
            int lens = 76 * 2;
            String length = BCDDecode.algorismToHEXString(lens);
            if (length.length() <= 2) {
                lengthHEX = 0x00;
                lengthLow = (byte) lens;
            } else {

                lengthHEX = BCDDecode.HexString2Bytes(length)[0];
                lengthLow = BCDDecode.HexString2Bytes(length)[1];
            }

            int tempLength = BCDDecode.byteToInt(lengthHEX, lengthLow);
            byte[] bytes = new byte[tempLength + 4];
            bytes[0] = (byte) 0xEE;
            bytes[1] = lengthHEX;
            bytes[2] = lengthLow;
            byte[] byteOneAddress;
            if (mdd.length() == 7) {
                byteOneAddress = BCDDecode.HexString2Bytes("0" + mdd);
            } else {
                byteOneAddress = BCDDecode.HexString2Bytes(mdd);
            }
            bytes[3] = byteOneAddress[0];
            bytes[4] = byteOneAddress[1];
            bytes[5] = byteOneAddress[2];
            bytes[6] = byteOneAddress[3];
            bytes[7] = (byte) 0x13;
            bytes[8] = (byte) Byte.valueOf(mLED.getmProt());
            bytes[9] = (byte) Byte.valueOf(mLED.getmProtType());
            for (int i = 0; i < mLED.getHMSList().size(); i++) {

                // Hour and minute are parsed as decimal and passed through Hex2BCD, the same
                // encoding the feeder and switch entries use.
                bytes[10 + i * 6 + 0] = BCDDecode.Hex2BCD(Byte.parseByte(mLED.getHMSList().get(i).getmLEDHour()));
                bytes[10 + i * 6 + 1] = BCDDecode.Hex2BCD(Byte.parseByte(mLED.getHMSList().get(i).getmLEDMin()));
                bytes[10 + i * 6 + 2] = 0x00;
                // Progress is parsed as a decimal int and narrowed to a byte. Values 0 to 255 keep
                // their bit pattern (255 becomes 0xFF), while larger values keep only their low 8
                // bits, so 300 becomes 44.
                int md = Integer.valueOf(mLED.getHMSList().get(i).getmLEDProgress());
                bytes[10 + i * 6 + 3] = (byte) md;
                LogUtils.i("-发送命令读取小联动的命-------------------" + md);
                bytes[10 + i * 6 + 4] = (byte) 0x00;

                bytes[10 + i * 6 + 5] = (byte) 0x00;


            }

            LogUtils.i("-发送命令读取小联动的命-------------------" + tempLength);
            byte[] xor = new byte[tempLength + 1];
            System.arraycopy(bytes, 1, xor, 0, tempLength + 1);
            bytes[tempLength + 2] = VerXOR(xor);

            bytes[tempLength + 3] = (byte) 0xCC;
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令008:" + StringUtil.byte2String(bytes));
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令008:" + bytes.length);

            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(bytes, mIP, -1);
        } catch (Exception e) {
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令失败:" + e.getMessage());
        }
    }

    /**
     * Switch variant of command 0x13, with the same 249-byte layout, length handling and date
     * handling as the feeder frame. The last three bytes of each entry are flags instead of an
     * amount and a loss value.
     */
    public static void sendSaveXLDProtWorkingSwitchData(String mIP, String mdd, SmartLinkSwitchClass mSwitch, boolean Isclear) {
        try {
            byte lengthHEX;
            byte lengthLow;
            int lens = 245;
            String length = BCDDecode.algorismToHEXString(lens);
            LogUtils.i("------------------sendSaveXLDProtWorkingData------------------------->" + length);
            LogUtils.i("------------------sendSaveXLDProtWorkingData------------------------->" + mSwitch.toString());
            if (length.length() <= 2) {
                lengthHEX = 0x00;
                lengthLow = (byte) lens;
            } else {

                LogUtils.i("------------------sendSaveXLDProtWorkingData------------------------->" + length.substring(0, 2));
                LogUtils.i("------------------sendSaveXLDProtWorkingData------------------------->" + length.substring(2, length.length()));

                lengthHEX = BCDDecode.HexString2Bytes(length)[0];
                lengthLow = BCDDecode.HexString2Bytes(length)[1];
            }

            int tempLength = BCDDecode.byteToInt(lengthHEX, lengthLow);
            LogUtils.i("-----------------sendSaveXLDProtWorkingData------------------------>" + tempLength);
            byte[] bytes = new byte[tempLength + 4];
            bytes[0] = (byte) 0xEE;
            bytes[1] = lengthHEX;
            bytes[2] = lengthLow;
            byte[] byteOneAddress;
            if (mdd.length() == 7) {
                byteOneAddress = BCDDecode.HexString2Bytes("0" + mdd);
            } else {
                byteOneAddress = BCDDecode.HexString2Bytes(mdd);
            }
            bytes[3] = byteOneAddress[0];
            bytes[4] = byteOneAddress[1];
            bytes[5] = byteOneAddress[2];
            bytes[6] = byteOneAddress[3];
            bytes[7] = (byte) 0x13;
            bytes[8] = (byte) Byte.valueOf(mSwitch.getmProt());
            bytes[9] = (byte) Byte.valueOf(mSwitch.getmProtType());
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令001:" + StringUtil.byte2String(bytes));
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令001:" + mSwitch.getYMDList().size());
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令001:" + mSwitch.getYMDList().toString());

            for (int i = 0; i < 31; i++) {
                if (Isclear) {
                    bytes[10 + i * 3 + 0] = 50;
                    bytes[10 + i * 3 + 1] = 50;
                    bytes[10 + i * 3 + 2] = 50;
                } else {
                    if (i < mSwitch.getYMDList().size()) {
                        bytes[10 + i * 3 + 0] = BCDDecode.Hex2BCD(Byte.parseByte(mSwitch.getYMDList().get(i).getYear().substring(2, 4)));
                        bytes[10 + i * 3 + 1] = BCDDecode.Hex2BCD(Byte.parseByte(mSwitch.getYMDList().get(i).getMonth()));
                        bytes[10 + i * 3 + 2] = BCDDecode.Hex2BCD(Byte.parseByte(mSwitch.getYMDList().get(i).getDay()));
                    }
                }
            }
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令007:" + StringUtil.byte2String(bytes));
            // Entry i spans 103 + i * 6 to 108 + i * 6: hour and minute via Hex2BCD, a zero byte,
            // then 0x01 or 0x00 for isThereTime, isDeviceOpen and isTimeSwitch, in that order.
            for (int i = 0; i < mSwitch.getTimeList().size(); i++) {

                LogUtils.i("SendSmartLinkXorByte------------------------------------------------>" + mSwitch.getTimeList().get(i).toString());
                bytes[103 + i * 6 + 0] = BCDDecode.Hex2BCD(Byte.parseByte(mSwitch.getTimeList().get(i).getSwitchHour()));
                bytes[103 + i * 6 + 1] = BCDDecode.Hex2BCD(Byte.parseByte(mSwitch.getTimeList().get(i).getSwitchMinute()));
                bytes[103 + i * 6 + 2] = 0x00;
                if (mSwitch.getTimeList().get(i).isThereTime()) {
                    bytes[103 + i * 6 + 3] = 0x01;
                } else {
                    bytes[103 + i * 6 + 3] = 0x00;
                }

                if (mSwitch.getTimeList().get(i).isDeviceOpen()) {
                    bytes[103 + i * 6 + 4] = 0x01;
                } else {
                    bytes[103 + i * 6 + 4] = 0x00;
                }
                if (mSwitch.getTimeList().get(i).isTimeSwitch()) {
                    bytes[103 + i * 6 + 5] = 0x01;
                } else {
                    bytes[103 + i * 6 + 5] = 0x00;
                }


            }

            LogUtils.i("-发送命令读取小联动的命-------------------" + tempLength);
            byte[] xor = new byte[tempLength + 1];
            System.arraycopy(bytes, 1, xor, 0, tempLength + 1);
            bytes[tempLength + 2] = VerXOR(xor);

            bytes[tempLength + 3] = (byte) 0xCC;
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令008:" + StringUtil.byte2String(bytes));
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令008:" + bytes.length);

            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(bytes, mIP, -1);
        } catch (Exception e) {
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令失败:" + e.getMessage());
        }
    }



    /**
     * Sends command 0x13 for the given port and port type with an all-zero body, one byte shorter
     * than the sendSaveXLDProtWorkingData frame. Length 270 gives 274 bytes: payload 10 to 271,
     * checksum at 272 and 0xCC at 273. Failures are swallowed without a log.
     */
    public static void sendResetXLDProtWorkingData(String mIP, String mdd, XLDProtDDBClass mXLDProtDDB) {
        try {
            //发送二进制的命令

            byte lengthHEX;
            byte lengthLow;

            String length = BCDDecode.algorismToHEXString(270);
            if (length.length() <= 2) {
                lengthHEX = 0x00;
                lengthLow = (byte) 270;
            } else {

                lengthHEX = BCDDecode.HexString2Bytes(length)[0];
                lengthLow = BCDDecode.HexString2Bytes(length)[1];
            }


            int tempLength = BCDDecode.byteToInt(lengthHEX, lengthLow);
            byte[] bytes = new byte[tempLength + 4];
            bytes[0] = (byte) 0xEE;
            bytes[1] = lengthHEX;
            bytes[2] = lengthLow;
            byte[] byteOneAddress;
            if (mdd.length() == 7) {
                byteOneAddress = BCDDecode.HexString2Bytes("0" + mdd);
            } else {
                byteOneAddress = BCDDecode.HexString2Bytes(mdd);
            }
            bytes[3] = byteOneAddress[0];
            bytes[4] = byteOneAddress[1];
            bytes[5] = byteOneAddress[2];
            bytes[6] = byteOneAddress[3];
            bytes[7] = (byte) 0x13;
            bytes[8] = (byte) Byte.valueOf(mXLDProtDDB.getPort());
            // The port type text is trimmed before parsing here, so surrounding spaces, which
            // Byte.valueOf would reject, are accepted in this method.
            bytes[9] = (byte) Byte.valueOf(mXLDProtDDB.getDevicePortType().toString().trim());


            // The loop writes zero into each of the 262 bytes from 10 to 271, the same value the
            // new array already holds. Only the header, address, command, port and type bytes
            // therefore affect the checksum.
            for (int i = 0; i < 262; i++) {
                byte[] by = new byte[]{0x00};
                System.arraycopy(by, 0, bytes, 10 + i, by.length);
            }


            byte[] xor = new byte[tempLength + 1];
            System.arraycopy(bytes, 1, xor, 0, tempLength + 1);
            bytes[tempLength + 2] = VerXOR(xor);

            bytes[tempLength + 3] = (byte) 0xCC;
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令008:" + StringUtil.byte2String(bytes));
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令008:" + bytes.length);
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(bytes, mIP, -1);
        } catch (Exception e) {
        }
    }


    /**
     * @param mIP        IP address
     * @param mdd        device address
     * @param mXldPort
     * @param mXldTpye
     * @param WorkAmout  按量添加的时候设置的量
     */
    public static void sendStartWorkXLDPort(String mIP, String mdd, String mXldPort, String mXldTpye, String WorkAmout, int size) {
        // Sends command 0x20 with sub-command 0x01 and a 2-byte amount. Length 0x0B gives a
        // 15-byte frame: port at 8, type at 9, sub-command at 10, amount at 11 and 12, checksum at
        // 13. size is passed straight to sendMessageQueue in place of the -1 most senders use.
        try {
            //发送二进制的命令


            int tempLength = BCDDecode.byteToInt((byte) 0x00, (byte) 0x0B);
            byte[] bytes = new byte[tempLength + 4];
            bytes[0] = (byte) 0xEE;
            bytes[1] = (byte) 0x00;
            bytes[2] = (byte) 0x0B;
            byte[] byteOneAddress;
            if (mdd.length() == 7) {
                byteOneAddress = BCDDecode.HexString2Bytes("0" + mdd);
            } else {
                byteOneAddress = BCDDecode.HexString2Bytes(mdd);
            }
            bytes[3] = byteOneAddress[0];
            bytes[4] = byteOneAddress[1];
            bytes[5] = byteOneAddress[2];
            bytes[6] = byteOneAddress[3];
            bytes[7] = (byte) 0x20;
            // mXldPort and mXldTpye are decimal text parsed by Byte.valueOf. Values outside
            // -128..127 or non-numeric text throw, and the catch only logs a failure line.
            bytes[8] = Byte.valueOf(mXldPort);
            bytes[9] = Byte.valueOf(mXldTpye);
            //0x01:立即工作，把给定的药水进行添加；
            //0X02校验，把给定的药水进行添加，并更新校验日期数据；
            //0X03校验滴注，进行校验滴注，并更新校验日期数据；
            //0X06开始填充管线；
            String WorkAmoutHEXString = BCDDecode.algorismToHEXString(Integer.valueOf(WorkAmout));
            // A two-digit hex amount is padded to four digits so that it fills both bytes. For
            // 100, hex 64 becomes "0064", which lands as 0x00 at 11 and 0x64 at 12.
            if (WorkAmoutHEXString.length() == 2) {
                WorkAmoutHEXString = "00" + WorkAmoutHEXString;
            }
            bytes[10] = (byte) 0x01;
            byte[] bytes1Amout = BCDDecode.HexString2Bytes(WorkAmoutHEXString);
            System.arraycopy(bytes1Amout, 0, bytes, 11, bytes1Amout.length);

            LogUtils.i("-----------发送命令读取小联动的命令---------------------->" + "立即工作");
            byte[] xor = new byte[tempLength + 1];
            System.arraycopy(bytes, 1, xor, 0, tempLength + 1);
            bytes[tempLength + 2] = VerXOR(xor);

            bytes[tempLength + 3] = (byte) 0xCC;
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令008:" + StringUtil.byte2String(bytes));
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令008:" + bytes.length);


            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(bytes, mIP, size);
        } catch (Exception e) {
            LogUtils.i("-----------发送命令读取小联动的命令---------------------->" + "发送失败");
        }
    }

    /**
     * Sends command 0x20 with sub-command 0x06 and no value. Length 9 gives a 13-byte frame with
     * the checksum directly after the sub-command, at 11.
     */
    public static void sendStartFillingXLDPort(String mIP, String mdd, String mXldPort, String mXldTpye, int size) {
        try {
            //发送二进制的命令


            int tempLength = BCDDecode.byteToInt((byte) 0x00, (byte) 0x09);
            byte[] bytes = new byte[tempLength + 4];
            bytes[0] = (byte) 0xEE;
            bytes[1] = (byte) 0x00;
            bytes[2] = (byte) 0x09;
            byte[] byteOneAddress;
            if (mdd.length() == 7) {
                byteOneAddress = BCDDecode.HexString2Bytes("0" + mdd);
            } else {
                byteOneAddress = BCDDecode.HexString2Bytes(mdd);
            }
            bytes[3] = byteOneAddress[0];
            bytes[4] = byteOneAddress[1];
            bytes[5] = byteOneAddress[2];
            bytes[6] = byteOneAddress[3];
            bytes[7] = (byte) 0x20;
            bytes[8] = Byte.valueOf(mXldPort);
            bytes[9] = Byte.valueOf(mXldTpye);
            //0x01:立即工作，把给定的药水进行添加；
            //0X02校验，把给定的药水进行添加，并更新校验日期数据；
            //0X03校验滴注，进行校验滴注，并更新校验日期数据；
            //0X06开始填充管线；
            bytes[10] = (byte) 0x06;

            LogUtils.i("-----------发送命令读取小联动的命令---------------------->" + "开始填充");
            byte[] xor = new byte[tempLength + 1];
            System.arraycopy(bytes, 1, xor, 0, tempLength + 1);
            bytes[tempLength + 2] = VerXOR(xor);

            bytes[tempLength + 3] = (byte) 0xCC;
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令008:" + StringUtil.byte2String(bytes));
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令008:" + bytes.length);

            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(bytes, mIP, size);
        } catch (Exception e) {
            LogUtils.i("-----------发送命令读取小联动的命令---------------------->" + "发送失败");
        }
    }

    /**
     * Sends command 0x20 with sub-command 0x02 and the converted mcalibrationnu copied from index
     * 11. Length 0x0A gives a 14-byte frame with the checksum at 12, leaving index 11 as the only
     * value byte. Unlike the other amounts, this value gets no "00" padding.
     */
    public static void sendStartCorrectingXLDPort(String mIP, String mdd, String mXldPort, String mXldTpye, String mcalibrationnu, int size) {
        try {
            //发送二进制的命令


            int tempLength = BCDDecode.byteToInt((byte) 0x00, (byte) 0x0A);
            byte[] bytes = new byte[tempLength + 4];
            bytes[0] = (byte) 0xEE;
            bytes[1] = (byte) 0x00;
            bytes[2] = (byte) 0x0A;
            byte[] byteOneAddress;
            if (mdd.length() == 7) {
                byteOneAddress = BCDDecode.HexString2Bytes("0" + mdd);
            } else {
                byteOneAddress = BCDDecode.HexString2Bytes(mdd);
            }
            bytes[3] = byteOneAddress[0];
            bytes[4] = byteOneAddress[1];
            bytes[5] = byteOneAddress[2];
            bytes[6] = byteOneAddress[3];
            bytes[7] = (byte) 0x20;
            bytes[8] = Byte.valueOf(mXldPort);
            bytes[9] = Byte.valueOf(mXldTpye);
            //0x01:立即工作，把给定的药水进行添加；
            //0X02校验，把给定的药水进行添加，并更新校验日期数据；
            //0X03校验滴注，进行校验滴注，并更新校验日期数据；
            //0X06开始填充管线；
            String WorkAmoutHEXString = BCDDecode.algorismToHEXString(Integer.valueOf(mcalibrationnu));
            bytes[10] = (byte) 0x02;
            byte[] bytes1Amout = BCDDecode.HexString2Bytes(WorkAmoutHEXString);
            System.arraycopy(bytes1Amout, 0, bytes, 11, bytes1Amout.length);

            LogUtils.i("-----------发送命令读取小联动的命令---------------------->" + "开始校验");
            byte[] xor = new byte[tempLength + 1];
            System.arraycopy(bytes, 1, xor, 0, tempLength + 1);
            bytes[tempLength + 2] = VerXOR(xor);

            bytes[tempLength + 3] = (byte) 0xCC;
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令008:" + StringUtil.byte2String(bytes));
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令008:" + bytes.length);

            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(bytes, mIP, size);

        } catch (Exception e) {
            LogUtils.i("-----------发送命令读取小联动的命令---------------------->" + "发送失败");
        }
    }

    /**
     * Sends command 0x20 with sub-command 0x03, a product value split into integer and fractional
     * parts, and the current local date and time. Length 0x12 gives a 22-byte frame: value at 11
     * to 13, timestamp at 14 to 19, checksum at 20 and 0xCC at 21.
     */
    public static void sendStartXLDPortEdit(String mIP, String mdd, String mXldPort, String mXldTpye, String product, int size) {
        try {
            //发送二进制的命令


            int tempLength = BCDDecode.byteToInt((byte) 0x00, (byte) 0x12);
            byte[] bytes = new byte[tempLength + 4];
            bytes[0] = (byte) 0xEE;
            bytes[1] = (byte) 0x00;
            bytes[2] = (byte) 0x12;
            byte[] byteOneAddress;
            if (mdd.length() == 7) {
                byteOneAddress = BCDDecode.HexString2Bytes("0" + mdd);
            } else {
                byteOneAddress = BCDDecode.HexString2Bytes(mdd);
            }
            bytes[3] = byteOneAddress[0];
            bytes[4] = byteOneAddress[1];
            bytes[5] = byteOneAddress[2];
            bytes[6] = byteOneAddress[3];
            bytes[7] = (byte) 0x20;
            bytes[8] = Byte.valueOf(mXldPort);
            bytes[9] = Byte.valueOf(mXldTpye);
            //0x01:立即工作，把给定的药水进行添加；
            //0X02校验，把给定的药水进行添加，并更新校验日期数据；
            //0X03校验滴注，进行校验滴注，并更新校验日期数据；
            //0X06开始填充管线；
            bytes[10] = (byte) 0x03;
            LogUtils.i("SendSmartLinkXorByte-----------ABCDEFG-------------------->" + product);
            // Without a dot, the whole text is the integer part. A one-byte result goes to 12 and
            // a two-byte result to 11-12, so a value such as 5 ends up as 00 05 at 11-12, and the
            // fraction byte at 13 stays zero.
            int index = product.indexOf(".");
            if (index < 0) {
                String productHEXString = BCDDecode.algorismToHEXString(Integer.valueOf(product));
                LogUtils.i("SendSmartLinkXorByte-----------ABCDEFG-------------------->ml:" + productHEXString);
                byte[] byteOne = BCDDecode.HexString2Bytes(productHEXString);
                LogUtils.i("SendSmartLinkXorByte-----------ABCDEFG-------------------->zzdByte=" + byteOne.length);
                if (byteOne.length == 1) {
                    System.arraycopy(byteOne, 0, bytes, 12, byteOne.length);
                } else if (byteOne.length == 2) {
                    System.arraycopy(byteOne, 0, bytes, 11, byteOne.length);
                }

                LogUtils.i("SendSmartLinkXorByte-----------ABCDEFG-------------------->" + StringUtil.byte2String(bytes));

            } else if (index > 0) {
                LogUtils.i("SendSmartLinkXorByte-----------ABCDEFG-------------------->" + product.substring(0, index) + "--->" + product.substring(index, product.length()));
                String productHEXString = BCDDecode.algorismToHEXString(Integer.valueOf(product.substring(0, index)));
                String productD = BCDDecode.algorismToHEXString(Integer.valueOf(product.substring(index + 1, product.length())));
                byte[] byteOne = BCDDecode.HexString2Bytes(productHEXString);
                if (byteOne.length <= 2) {
                    // The integer part ends at index 12, so index 13 stays free for the fractional
                    // part below.
                    System.arraycopy(byteOne, 0, bytes, 13 - byteOne.length, byteOne.length);
                } else if (byteOne.length > 2 && byteOne.length <= 4) {
                    System.arraycopy(byteOne, 0, bytes, 11, byteOne.length);
                }

                LogUtils.i("SendSmartLinkXorByte-----------ABCDEFG-------------------->" + StringUtil.byte2String(bytes));


                byte[] byteTWO = BCDDecode.HexString2Bytes(productD);
                System.arraycopy(byteTWO, 0, bytes, 13, byteTWO.length);
                LogUtils.i("SendSmartLinkXorByte-----------ABCDEFG-------------------->" + StringUtil.byte2String(bytes));


            }

            // Nowbytes holds the two-digit year, month, day, hour, minute and second, each parsed
            // as a decimal byte and passed through Hex2BCD.
            byte[] Nowbytes = new byte[6];

// 获取当前日期和时间
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            String str = "" + year;
            // substring(2) keeps the last two digits of a four-digit year, so 2024 gives "24".
            String str1 = str.substring(2);
            // Calendar.MONTH counts from 0, so 1 is added to send January as 1.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            Nowbytes[0] = BCDDecode.Hex2BCD(Byte.parseByte(str1));
            Nowbytes[1] = BCDDecode.Hex2BCD(Byte.parseByte(month + ""));
            Nowbytes[2] = BCDDecode.Hex2BCD(Byte.parseByte(day + ""));
            Nowbytes[3] = BCDDecode.Hex2BCD(Byte.parseByte(hour + ""));
            Nowbytes[4] = BCDDecode.Hex2BCD(Byte.parseByte(minute + ""));
            Nowbytes[5] = BCDDecode.Hex2BCD(Byte.parseByte(second + ""));
            LogUtils.i("Calendar获取当前日期" + year + "年" + month + "月" + day + "日" + hour + ":" + minute + ":" + second);

            // The timestamp is copied to 14 to 19, right after the fraction byte, which leaves 20
            // for the checksum.
            System.arraycopy(Nowbytes, 0, bytes, 14, Nowbytes.length);

            byte[] xor = new byte[tempLength + 1];
            System.arraycopy(bytes, 1, xor, 0, tempLength + 1);
            bytes[tempLength + 2] = VerXOR(xor);

            bytes[tempLength + 3] = (byte) 0xCC;
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令008:" + StringUtil.byte2String(bytes));
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令008:" + bytes.length);

            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(bytes, mIP, size);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("-----------发送命令读取小联动的命令---------------------->" + "发送失败");
        }
    }

    /**
     * Sends command 0x20 with sub-command 0x04 and no value, the same 13-byte shape as
     * sendStartFillingXLDPort, and forwards s to sendMessageQueue. Failures are swallowed without
     * any log.
     */
    public static void sendStartXLDPortStop(String mIP, String mdd, String mXldPort, String mXldTpye, int s) {
        try {
            //发送二进制的命令


            int tempLength = BCDDecode.byteToInt((byte) 0x00, (byte) 0x09);
            byte[] bytes = new byte[tempLength + 4];
            bytes[0] = (byte) 0xEE;
            bytes[1] = (byte) 0x00;
            bytes[2] = (byte) 0x09;
            byte[] byteOneAddress;
            if (mdd.length() == 7) {
                byteOneAddress = BCDDecode.HexString2Bytes("0" + mdd);
            } else {
                byteOneAddress = BCDDecode.HexString2Bytes(mdd);
            }
            bytes[3] = byteOneAddress[0];
            bytes[4] = byteOneAddress[1];
            bytes[5] = byteOneAddress[2];
            bytes[6] = byteOneAddress[3];
            bytes[7] = (byte) 0x20;
            bytes[8] = Byte.valueOf(mXldPort);
            bytes[9] = Byte.valueOf(mXldTpye);
            //0x01:立即工作，把给定的药水进行添加；
            //0X02校验，把给定的药水进行添加，并更新校验日期数据；
            //0X03校验滴注，进行校验滴注，并更新校验日期数据；
            //0X06开始填充管线；

            bytes[10] = (byte) 0x04;


            byte[] xor = new byte[tempLength + 1];
            System.arraycopy(bytes, 1, xor, 0, tempLength + 1);
            bytes[tempLength + 2] = VerXOR(xor);

            bytes[tempLength + 3] = (byte) 0xCC;
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令:" + StringUtil.byte2String(bytes));
            LogUtils.i("SendSmartLinkXorByte发送命令读取小联动的命令:" + bytes.length);

            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(bytes, mIP, s);
        } catch (Exception e) {
        }
    }


    //发送设置药水总量命令
    public static void sendStartXLDPortSetLiquidVolume(String mIP, String mdd, String mXldPort, String mXldTpye, String volue1, String volue2) {
        // Sub-command 0x05 carries two 2-byte values: volue1 at 11-12 and volue2 at 13-14. Each is
        // right-aligned when it converts to one byte, so 50 fills only 12 or 14. Length 0x0D gives
        // a 17-byte frame with the checksum at 15 and 0xCC at 16. A conversion longer than two
        // bytes matches neither branch and leaves its slot zero.
        try {
            //发送二进制的命令


            int tempLength = BCDDecode.byteToInt((byte) 0x00, (byte) 0xD);
            byte[] bytes = new byte[tempLength + 4];
            bytes[0] = (byte) 0xEE;
            bytes[1] = (byte) 0x00;
            bytes[2] = (byte) 0x0D;
            byte[] byteOneAddress;
            if (mdd.length() == 7) {
                byteOneAddress = BCDDecode.HexString2Bytes("0" + mdd);
            } else {
                byteOneAddress = BCDDecode.HexString2Bytes(mdd);
            }
            bytes[3] = byteOneAddress[0];
            bytes[4] = byteOneAddress[1];
            bytes[5] = byteOneAddress[2];
            bytes[6] = byteOneAddress[3];
            bytes[7] = (byte) 0x20;
            bytes[8] = Byte.valueOf(mXldPort);
            bytes[9] = Byte.valueOf(mXldTpye);
            //0x01:立即工作，把给定的药水进行添加；
            //0X02校验，把给定的药水进行添加，并更新校验日期数据；
            //0X03校验滴注，进行校验滴注，并更新校验日期数据；
            //0X06开始填充管线；

            bytes[10] = (byte) 0x05;

            LogUtils.i("SendSmartLinkXorByte-----------发送设置药水总量命令-------------------->" + volue1);
            String productHEXString = BCDDecode.algorismToHEXString(Integer.valueOf(volue1));
            LogUtils.i("SendSmartLinkXorByte-----------发送设置药水总量命令-------------------->ml:" + productHEXString);
            byte[] byteOne = BCDDecode.HexString2Bytes(productHEXString);
            LogUtils.i("SendSmartLinkXorByte-----------发送设置药水总量命令-------------------->volume=" + byteOne.length);
            if (byteOne.length == 1) {
                System.arraycopy(byteOne, 0, bytes, 12, byteOne.length);
            } else if (byteOne.length == 2) {
                System.arraycopy(byteOne, 0, bytes, 11, byteOne.length);
            }

            LogUtils.i("SendSmartLinkXorByte-----------发送设置药水总量命令-------------------->" + volue2);
            // volue2 goes through Integer.parseInt and volue1 through Integer.valueOf. Both expect
            // decimal text and throw NumberFormatException otherwise, which the catch logs with a
            // stack trace.
            String productHEXString1 = BCDDecode.algorismToHEXString(Integer.parseInt(volue2));
            LogUtils.i("SendSmartLinkXorByte-----------发送设置药水总量命令-------------------->ml:" + productHEXString1);
            byte[] byteOne1 = BCDDecode.HexString2Bytes(productHEXString1);
            LogUtils.i("SendSmartLinkXorByte-----------发送设置药水总量命令-------------------->volume=" + byteOne1.length);
            if (byteOne1.length == 1) {
                System.arraycopy(byteOne1, 0, bytes, 14, byteOne1.length);
            } else if (byteOne1.length == 2) {
                System.arraycopy(byteOne1, 0, bytes, 13, byteOne1.length);
            }


            LogUtils.i("SendSmartLinkXorByte-----------发送设置药水总量命令-------------------->" + StringUtil.byte2String(bytes));


            byte[] xor = new byte[tempLength + 1];
            System.arraycopy(bytes, 1, xor, 0, tempLength + 1);
            bytes[tempLength + 2] = VerXOR(xor);

            bytes[tempLength + 3] = (byte) 0xCC;
            LogUtils.i("SendSmartLinkXorByte发送设置药水总量命令:" + StringUtil.byte2String(bytes));
            LogUtils.i("SendSmartLinkXorByte发送设置药水总量命令:" + bytes.length);

            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageQueue(bytes, mIP, -1);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("-----------发送设置药水总量命令---------------------->" + "发送失败");
        }
    }


    /**
     * Returns the XOR of all bytes of arr, used as the frame checksum; an empty array gives 0. The
     * first byte enters sign-extended and the rest are masked with 255, but the cast back to byte
     * keeps only the low 8 bits. The result therefore equals the plain bytewise XOR: {0x00, 0x06,
     * 0x01} gives 0x07.
     */
    public static byte VerXOR(byte[] arr) {
        if (arr.length > 0) {
            int xor = arr[0];

            for (int i = 1; i < arr.length; ++i) {
                xor ^= arr[i] & 255;
            }

            return (byte) xor;
        } else {
            return 0;
        }
    }
}
