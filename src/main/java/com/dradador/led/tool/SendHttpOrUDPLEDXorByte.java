/*
 * Builds the byte frames of a command set for LED devices and hands each one to sendTimerUtils for
 * queued UDP/HTTP delivery; it also keeps a static cache of LED device records read from the local
 * database. Most frames share one layout: 0xEE, 0x00, a length byte, four address bytes decoded
 * from the hex string in LEDMainActivity.LEDAPPOINTTYPE, a command byte, the payload, an XOR
 * checksum from VerXOR, and a 0xCC tail. The two sendSyncTime overloads instead assemble a hex
 * string and convert it with BaseMethods.senddatacode. LEDAPPOINTTYPE is read at call time, so it
 * must hold usable hex before any sender that reads it runs. When MyApplication.isSyncTag() is
 * true, most senders replace a target that lacks "Bluetooth" with the broadcast address
 * 255.255.255.255. Exceptions raised while a frame is built or queued are caught and logged inside
 * each sender, so a caller gets no sign of failure; the two sendSyncDataH overloads also write
 * converted brightness values back through UpdateBMLEDDevice.
 */
package com.dradador.led.tool;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradador.SqlListHelper.CursorToJSONUtils;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.entiny.AllDeviceBean;
import com.dradador.entiny.BMLEDDeviceBean;
import com.dradador.http.bean.ALiYunKeyData;
import com.dradador.led.LEDMainActivity;
import com.dradador.led.entiny.LEDChannelValues;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.entiny.LEDTimeChannelValues;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.sendTimerUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Has only static members, so the device cache below and the TAG string are shared by every caller
 * in the process.
 */
public class SendHttpOrUDPLEDXorByte {
    public static String TAG = "SendHttpOrUDPLEDXorByte";
    /**
     * Cache of parsed LED devices, filled by initData and read through getSQLLEDListData. That
     * method returns this list object itself, so a later initData call clears and refills a list a
     * caller already holds.
     */
    private static List<LEDTarget> mLEDTargetList = new ArrayList<LEDTarget>();

    /**
     * 从数据库读取LED设备数据到缓存列表
     */
    public static void initData() {
        try {
            // Clearing comes before the query, so if the query throws, the outer catch only logs
            // and the cache is left empty rather than holding its previous contents.
            mLEDTargetList.clear();
            List<AllDeviceBean> deviceList = CursorToJSONUtils.getAllDeviceList(MyApplication.getOperation().selectTypeToData("LED"));
            Gson gson = new Gson();
            // One Gson instance and one Type for LEDTarget are built before the loop and reused
            // for every row.
            Type type = new TypeToken<LEDTarget>() {
            }.getType();
            LogUtils.i("--readLocalData--->deviceList=" + deviceList.size());
            for (int i = 0; i < deviceList.size(); i++) {//把从数据库查询到的数据逐个添加进列表中，供程序使用
                // Each row has its own try, so one row that fails to parse, or whose result throws
                // when getmData is called, is logged and skipped while the remaining rows still
                // load. Only devices whose getmData() is non-null are cached.
                try {
                    LEDTarget mLEDTarget = gson.fromJson(deviceList.get(i).getDevice_list_String(), type);
                    if (mLEDTarget.getmData() != null) {
                        mLEDTargetList.add(mLEDTarget);
                    }
                } catch (Exception e) {
                    LogUtils.i("--initData------>崩溃：" + e.getMessage());
                }
            }
        } catch (Exception e) {
            LogUtils.i("--initData---->崩溃：" + e.getMessage());
        }
    }

    /**
     * Loads lazily: the database is read only while the cache is empty. When no row yields a
     * usable device, every call queries again. Once the cache is filled it is returned without
     * re-reading, so new rows appear only after an explicit initData call.
     */
    public static List<LEDTarget> getSQLLEDListData() {
        if (mLEDTargetList.size() == 0) {
            initData();
        }
        return mLEDTargetList;
    }


    /**
     * 选择日期
     */
    public static void sendSelectDateHTTPCmd(List<ALiYunKeyData> deviceList) {
        // Queues command 0x02 for every device in deviceList at once, addressed to the broadcast
        // target. Where the others put LEDAPPOINTTYPE, it puts four bytes decoded from the fixed
        // string "00000000", and it never applies the sync-tag redirect.
        try {
            //数据长度
            int totalLength = BCDDecode.byteToInt((byte) 0x00, (byte) 0x06);
            // The frame is totalLength + 4 bytes: indexes 0..2 hold head and length, 3..6 the
            // address, 7 the command, then comes the payload, with the checksum at totalLength + 2
            // and the tail at totalLength + 3. If totalLength is 6, as the length byte says, the
            // buffer is 10 bytes and command 0x02 sits directly before the checksum at index 8,
            // with no payload.
            byte[] buffer = new byte[totalLength + 4];
            buffer[0] = (byte) 0xEE;//头1
            buffer[1] = (byte) 0x00;//头2
            buffer[2] = (byte) 0x06;//长度
            byte[] mDate = BCDDecode.HexString2Bytes("00000000");
            buffer[3] = mDate[0];
            buffer[4] = mDate[1];
            buffer[5] = mDate[2];
            buffer[6] = mDate[3];
            buffer[7] = (byte) 0x02;//命令
            //计算校验位
            byte[] verxor = new byte[totalLength + 1];
            // The XOR runs over totalLength + 1 bytes starting at index 1, from the second head
            // byte through the byte before the checksum; the 0xEE head and the 0xCC tail are
            // outside it. With totalLength 6 that is indexes 1..7.
            System.arraycopy(buffer, 1, verxor, 0, totalLength + 1);
            buffer[totalLength + 2] = VerXOR(verxor);
            buffer[totalLength + 3] = (byte) 0xCC;//尾1

            LogUtils.i(TAG + "---------sendReadDeviceLighting 发送的命令-------------->" + StringUtil.byte2String(buffer));
            // Every sender in this class sets the period to 100 right before queueing, so none of
            // them relies on a value left by another.
            sendTimerUtils.setPeriod(100);
            // This overload takes the whole device list, while the other senders pass a single
            // ALiYunKeyData.
            sendTimerUtils.sendMessageUDPAndHTTPQueue(buffer, deviceList, "255.255.255.255", -1);
        } catch (Exception e) {
            LogUtils.i(TAG + "发送 命令时，出现异常" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 查找设备
     */
    public static void sendFindDataHTTPCmd(ALiYunKeyData mData, String mDate, String DevicesToAll) {
        // Queues command 0x0A with no payload; the four address bytes come from the caller's mDate
        // hex string rather than from LEDAPPOINTTYPE.
        try {
            if (MyApplication.isSyncTag()) {
                if (!DevicesToAll.contains("Bluetooth")) {
                    DevicesToAll = "255.255.255.255";
                }
            }
            //数据长度
            int totalLength = BCDDecode.byteToInt((byte) 0x00, (byte) 0x06);
            byte[] buffer = new byte[totalLength + 4];
            buffer[0] = (byte) 0xEE;//头1
            buffer[1] = (byte) 0x00;//头2
            buffer[2] = (byte) 0x06;//长度
            // mDate must decode to at least four bytes; a shorter result makes the index reads
            // throw, and the catch below logs it and queues nothing.
            byte[] bytesDate = BCDDecode.HexString2Bytes(mDate);
            buffer[3] = bytesDate[0];
            buffer[4] = bytesDate[1];
            buffer[5] = bytesDate[2];
            buffer[6] = bytesDate[3];
            buffer[7] = (byte) 0x0A;//命令
            //计算校验位
            byte[] verxor = new byte[totalLength + 1];
            System.arraycopy(buffer, 1, verxor, 0, totalLength + 1);
            buffer[totalLength + 2] = VerXOR(verxor);
            buffer[totalLength + 3] = (byte) 0xCC;//尾1
            sendTimerUtils.setPeriod(100);
            LogUtils.i(TAG + "---------sendReadLEDDataCmd发送的命令-------------->" + StringUtil.byte2String(buffer));
            // This is the only sender that queues through sendNoClearMessageUDPAndHTTPQueue; the
            // rest use sendMessageUDPAndHTTPQueue.
            sendTimerUtils.sendNoClearMessageUDPAndHTTPQueue(buffer, mData, DevicesToAll, -1);
        } catch (Exception e) {
            LogUtils.i(TAG + "发送 命令时，出现异常" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 发送读取LED数据命令
     */
    public static void sendReadLEDDataCmd(ALiYunKeyData mData, String IP) {
        // Queues read command 0x10 with no payload. It skips the sync-tag redirect, so the target
        // is used exactly as passed.
        LogUtils.i(TAG + " sendReadLEDDataCmd准备发送命令时所用的IP " + IP + "    " + LEDMainActivity.LEDAPPOINTTYPE);
        try {
            //数据长度
            int totalLength = BCDDecode.byteToInt((byte) 0x00, (byte) 0x06);
            byte[] buffer = new byte[totalLength + 4];
            buffer[0] = (byte) 0xEE;//头1
            buffer[1] = (byte) 0x00;//头2
            buffer[2] = (byte) 0x06;//长度
            // LEDAPPOINTTYPE is a static field read here at call time. It must already hold a hex
            // string that decodes to at least four bytes, or the catch swallows the failure and
            // nothing is queued.
            byte[] bytesDate = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            buffer[3] = bytesDate[0];
            buffer[4] = bytesDate[1];
            buffer[5] = bytesDate[2];
            buffer[6] = bytesDate[3];
            buffer[7] = (byte) 0x10;//命令
            //计算校验位
            byte[] verxor = new byte[totalLength + 1];
            System.arraycopy(buffer, 1, verxor, 0, totalLength + 1);
            buffer[totalLength + 2] = VerXOR(verxor);
            buffer[totalLength + 3] = (byte) 0xCC;//尾1
            sendTimerUtils.setPeriod(100);
            LogUtils.i(TAG + "---------sendReadLEDDataCmd发送的命令-------------->" + StringUtil.byte2String(buffer));
            sendTimerUtils.sendMessageUDPAndHTTPQueue(buffer, mData, IP, -1);
        } catch (Exception e) {
            LogUtils.i(TAG + "发送 命令时，出现异常" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 设置设备闪电
     */
    public static void sendlightning(ALiYunKeyData mData, Boolean aBoolean, int number, int number1, String IP) {
        // Queues command 0x16 with a three-byte payload: an on/off flag and two values sent
        // through Hex2BCD. With the declared length 9, the buffer is 13 bytes, with the payload at
        // 8..10, the checksum at 11 and the tail at 12.
        LogUtils.i(TAG + "准备发送命令时所用的IP" + IP);
        try {
            int totalLength = BCDDecode.byteToInt((byte) 0x00, (byte) 0x09);
            byte[] buffer = new byte[totalLength + 4];
            buffer[0] = (byte) 0xEE;
            buffer[1] = (byte) 0x00;
            buffer[2] = (byte) 0x09;
            // The redirect runs after the head bytes are written. The order does not matter
            // because the target string never enters the buffer.
            if (MyApplication.isSyncTag()) {
                if (!IP.contains("Bluetooth")) {
                    IP = "255.255.255.255";
                }
            }
            byte[] bb = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            buffer[3] = bb[0];
            buffer[4] = bb[1];
            buffer[5] = bb[2];
            buffer[6] = bb[3];
            buffer[7] = (byte) 0x16;//命令 闪电
            // aBoolean is a boxed Boolean, and comparing it with true unboxes it, so a null
            // argument throws here and the catch drops the whole command.
            if (aBoolean == true) {
                buffer[8] = (byte) 0x01;
            } else {
                buffer[8] = (byte) 0x00;
            }
            // Both numbers are cast to byte before conversion, so only their low eight bits reach
            // Hex2BCD.
            buffer[9] = BCDDecode.Hex2BCD((byte) number);
            buffer[10] = BCDDecode.Hex2BCD((byte) number1);
            //计算校验位
            byte[] verxor = new byte[totalLength + 1];
            System.arraycopy(buffer, 1, verxor, 0, totalLength + 1);
            buffer[totalLength + 2] = VerXOR(verxor);
            buffer[totalLength + 3] = (byte) 0xCC;//尾1

            Log.e(TAG, "发送闪电命令22");
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));


            sendTimerUtils.setPeriod(100);
            // Passes 20 as the last queue argument where most senders pass -1. sendcloud also
            // passes 20, and sendResetCmd passes 5.
            sendTimerUtils.sendMessageUDPAndHTTPQueue(buffer, mData, IP, 20);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送复位命令
     */
    public static void sendResetCmd(ALiYunKeyData mData, String IP) {
        // Queues reset command 0x0F with no payload; the log line below prints the command byte as
        // the int 15.
        LogUtils.i(TAG + "准备发送命令时所用的IP" + IP);
        try {
            int totalLength = BCDDecode.byteToInt((byte) 0x00, (byte) 0x06);
            byte[] buffer = new byte[totalLength + 4];
            buffer[0] = (byte) 0xEE;//头1
            buffer[1] = (byte) 0x00;//头2
            buffer[2] = (byte) 0x06;//长度
            if (MyApplication.isSyncTag()) {
                if (!IP.contains("Bluetooth")) {
                    IP = "255.255.255.255";
                }
            }
            byte[] bb = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            buffer[3] = bb[0];
            buffer[4] = bb[1];
            buffer[5] = bb[2];
            buffer[6] = bb[3];
            buffer[7] = (byte) 0x0F;//命令
            //计算校验位
            byte[] verxor = new byte[totalLength + 1];
            System.arraycopy(buffer, 1, verxor, 0, totalLength + 1);
            buffer[totalLength + 2] = VerXOR(verxor);
            buffer[totalLength + 3] = (byte) 0xCC;//尾1
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));

            Log.e(TAG, "发送复位命令" + (int) buffer[7]);


            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageUDPAndHTTPQueue(buffer, mData, IP, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置云彩
     */
    public static void sendcloud(ALiYunKeyData mData, Boolean aBoolean, int number, int number1, String IP) {
        // Same payload layout, checks and queue argument as sendlightning, with command 0x17 in
        // place of 0x16.
        LogUtils.i(TAG + "准备发送命令时所用的IP" + IP);
        try {
            int totalLength = BCDDecode.byteToInt((byte) 0x00, (byte) 0x09);
            byte[] buffer = new byte[totalLength + 4];
            buffer[0] = (byte) 0xEE;
            buffer[1] = (byte) 0x00;
            buffer[2] = (byte) 0x09;
            if (MyApplication.isSyncTag()) {
                if (!IP.contains("Bluetooth")) {
                    IP = "255.255.255.255";
                }
            }
            byte[] bb = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            buffer[3] = bb[0];
            buffer[4] = bb[1];
            buffer[5] = bb[2];
            buffer[6] = bb[3];
            buffer[7] = (byte) 0x17;//命令 云彩
            if (aBoolean == true) {
                buffer[8] = (byte) 0x01;
            } else {
                buffer[8] = (byte) 0x00;
            }
            buffer[9] = BCDDecode.Hex2BCD((byte) number);
            buffer[10] = BCDDecode.Hex2BCD((byte) number1);
            //计算校验位
            byte[] verxor = new byte[totalLength + 1];
            System.arraycopy(buffer, 1, verxor, 0, totalLength + 1);
            buffer[totalLength + 2] = VerXOR(verxor);
            buffer[totalLength + 3] = (byte) 0xCC;//尾1
            Log.e(TAG, "发送云彩命令23");
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageUDPAndHTTPQueue(buffer, mData, IP, 20);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发送LED当前保存上五个时间段的亮度命令
     */
    public static void sendSaveFivelightLED(int TIME_SLOT, List<LEDTimeChannelValues> data, String IP, int TIME_SLOT_Number, int leds, LEDTarget mLEDTarget) {
        // Queues command 0x1C carrying brightness for several time slots. The payload is leds *
        // TIME_SLOT_Number bytes, and the declared length 0x1A already covers 20 of them, hence
        // the "- 20" in every size and index below.
        LogUtils.i(TAG + "准备发送命令时所用的IP" + IP);
        try {
            if (MyApplication.isSyncTag()) {
                if (!IP.contains("Bluetooth")) {
                    IP = "255.255.255.255";
                }
            }
            //数据长度
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) (0x1A));
            // Example: leds 6 and TIME_SLOT_Number 5 give 30 payload bytes. With TOTAL_LENGTH 26,
            // the buffer is 26 + 4 + 10 = 40 bytes, with the payload at 8..37, the checksum at 38
            // and the tail at 39. A product below 20 makes the frame smaller than its declared
            // base size.
            byte[] buffer = new byte[TOTAL_LENGTH + 4 + (leds * TIME_SLOT_Number - 20)];
            LogUtils.i(TAG + "-------------TOTAL_LENGTH长度------>" + TOTAL_LENGTH);
            LogUtils.i(TAG + "-------------buffer长度------>" + buffer.length);
            buffer[0] = (byte) 0xEE;//头1
            buffer[1] = (byte) 0x00;//头2
            // The length byte is taken from the real buffer size, 40 - 4 = 36 in the example,
            // rather than from the fixed 0x1A. The byte cast keeps only the low eight bits, so
            // buffers of 260 bytes or more wrap.
            buffer[2] = (byte) (buffer.length - 4);
            byte[] aa = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            buffer[3] = aa[0];
            buffer[4] = aa[1];
            buffer[5] = aa[2];
            buffer[6] = aa[3];
            buffer[7] = (byte) 0x1C;//命令保存亮度调试（5个时间段）
            // data is walked slot by slot, and each slot's channels go to 8 + j + i * leds. leds
            // is therefore the stride between slots and must not be smaller than a slot's channel
            // count, or slots overwrite each other. Positions never written stay 0.
            for (int i = 0; i < data.size(); i++) {
                List<LEDChannelValues> mLEDChannelValues = data.get(i).getList();
                for (int j = 0; j < mLEDChannelValues.size(); j++) {
                    int tempProgress = mLEDChannelValues.get(j).getSeekBerProgress();
                    // The && chain tests the last-channel rule only when mJZZH of LEDAPPOINTTYPE
                    // equals 1021501L; only then does it check the index and parse
                    // getSoftwareVersions(), so a non-numeric version throws only in that case.
                    // When all three hold, the value is scaled by 0.6 and floored: 50 becomes 30,
                    // and 100 becomes 60, so this path never sends the 0xAA marker.
                    if (BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) == 1021501L && j == mLEDChannelValues.size() - 1 && Float.parseFloat(mLEDTarget.getSoftwareVersions()) <= 2.5) {
                        float BrightnessPlus = (float) (mLEDChannelValues.get(j).getSeekBerProgress() * 0.6);
                        buffer[8 + j + i * leds] = BCDDecode.Hex2BCD((byte) Math.floor(BrightnessPlus));
                    } else {//不符合条件
                        // On every other channel, 100 goes out as the single byte 0xAA and other
                        // values go through Hex2BCD.
                        if (tempProgress == 100) {
                            buffer[8 + j + i * leds] = (byte) 0xAA;
                        } else {
                            buffer[8 + j + i * leds] = BCDDecode.Hex2BCD((byte) tempProgress);
                        }
                    }
                }
            }
            //计算校验位
            byte[] verxor = new byte[TOTAL_LENGTH + 1 + (leds * TIME_SLOT_Number - 20)];
            // The checksum again spans index 1 through the last payload byte: in the example
            // above, 37 bytes, indexes 1..37.
            System.arraycopy(buffer, 1, verxor, 0, TOTAL_LENGTH + 1 + (leds * TIME_SLOT_Number - 20));
            buffer[TOTAL_LENGTH + 2 + (leds * TIME_SLOT_Number - 20)] = VerXOR(verxor);
            buffer[TOTAL_LENGTH + 3 + (leds * TIME_SLOT_Number - 20)] = (byte) 0xCC;//尾1
            Log.e(TAG, "发送保存五个时间段亮度命令28");
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));
            sendTimerUtils.setPeriod(100);
            // The device data for the queue comes from mLEDTarget rather than a separate argument,
            // so a null mLEDTarget throws here and the catch drops the frame.
            sendTimerUtils.sendMessageUDPAndHTTPQueue(buffer, mLEDTarget.getmData(), IP, -1);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG + "---------异常-------------->" + e.getMessage());
        }
    }

    /**
     * 关机
     */
    public static void sendOff(ALiYunKeyData mData, String IP) {
        // Queues command 0x1F with no payload, using the shared 10-byte layout and the sync-tag
        // redirect.
        LogUtils.i(TAG + "准备发送命令时所用的IP" + IP);
        try {
            if (MyApplication.isSyncTag()) {
                if (!IP.contains("Bluetooth")) {
                    IP = "255.255.255.255";
                }
            }
            //数据长度
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 0x06);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;//头1
            buffer[1] = (byte) 0x00;//头2
            buffer[2] = (byte) 0x06;//长度
            byte[] aa = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            buffer[3] = aa[0];
            buffer[4] = aa[1];
            buffer[5] = aa[2];
            buffer[6] = aa[3];
            buffer[7] = (byte) 0x1F;//命令
            //计算校验位
            byte[] verxor = new byte[TOTAL_LENGTH + 1];
            System.arraycopy(buffer, 1, verxor, 0, TOTAL_LENGTH + 1);
            buffer[TOTAL_LENGTH + 2] = VerXOR(verxor);
            buffer[TOTAL_LENGTH + 3] = (byte) 0xCC;//尾1
            Log.e(TAG, "发送OFF命令31");
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageUDPAndHTTPQueue(buffer, mData, IP, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步扫描的二维码
     */
    public static void sendSyncDataH(byte[] DeviceName, String DevicesToAll, int number, int TIME_SLOT, int TIME_SLOT_Number, LEDTarget mLEDTarget) {
        // Queues command 0x1A built from DeviceName, whose bytes from offset 20 onward fill this
        // frame from offset 8. In the special branch that content is read as TIME_SLOT * 4 module
        // bytes, then TIME_SLOT * TIME_SLOT_Number brightness bytes, then the rest. The brightness
        // block is re-encoded there, and the values at five fixed positions are recorded in a
        // BMLEDDeviceBean that is stored after queueing.
        BMLEDDeviceBean mBMLEDDeviceBean = new BMLEDDeviceBean();
        try {
            if (MyApplication.isSyncTag()) {
                if (!DevicesToAll.contains("Bluetooth")) {
                    DevicesToAll = "255.255.255.255";
                }
            }
            //数据长度
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) (0x32));
            // The frame size depends on the arguments, not on DeviceName.length. With TIME_SLOT 5
            // and TIME_SLOT_Number 4 the extra term is 0, so with TOTAL_LENGTH 50 the buffer is 54
            // bytes: payload 8..51, checksum 52, tail 53. Each further slot adds TIME_SLOT_Number
            // brightness bytes plus 4 module bytes.
            byte[] buffer = new byte[TOTAL_LENGTH + 4 + (TIME_SLOT * TIME_SLOT_Number - 20 + (TIME_SLOT - 5) * 4)];
            buffer[0] = (byte) 0xEE;//头1
            buffer[1] = (byte) 0x00;//头2
            // The length byte is the real size minus 4, 50 in the example, cast to byte as in
            // sendSaveFivelightLED.
            buffer[2] = (byte) (buffer.length - 4);
            byte[] aaB = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            buffer[3] = aaB[0];
            buffer[4] = aaB[1];
            buffer[5] = aaB[2];
            buffer[6] = aaB[3];
            buffer[7] = (byte) 0x1A;//命令
            // Here the code checked with mJZZH comes from mLEDTarget.getChanpingCode(), not from
            // LEDAPPOINTTYPE. The version is parsed only after the code matches, and a non-numeric
            // version then throws, so the catch skips both the send and the database update.
            if (BCDDecode.mJZZH(mLEDTarget.getChanpingCode()) == 1021501L && Float.parseFloat(mLEDTarget.getSoftwareVersions()) <= 2.5) {
                // Module bytes are copied unchanged, TIME_SLOT * 4 of them, from DeviceName[20] to
                // buffer[8] through the NewModules scratch array.
                byte[] NewModules = new byte[TIME_SLOT * 4];
                System.arraycopy(DeviceName, 20, NewModules, 0, TIME_SLOT * 4);
                System.arraycopy(NewModules, 0, buffer, 8, TIME_SLOT * 4);
                byte[] NewSeekbars = new byte[TIME_SLOT * TIME_SLOT_Number];
                byte[] BrightnessSeekbars2 = new byte[TIME_SLOT * TIME_SLOT_Number];
                // The brightness block follows the module block in both arrays. It is read from
                // DeviceName[20 + TIME_SLOT * 4], and its re-encoded copy later goes to buffer[8 +
                // TIME_SLOT * 4].
                System.arraycopy(DeviceName, 20 + TIME_SLOT * 4, NewSeekbars, 0, TIME_SLOT * TIME_SLOT_Number);

                for (int j = 0; j < TIME_SLOT * TIME_SLOT_Number; j++) {
                    byte[] tempSeekbar = new byte[1];
                    System.arraycopy(NewSeekbars, j, tempSeekbar, 0, 1);
                    int BrightnessP = 0;
                    // The byte 0xAA stands for 100. Any other byte goes through Bytes2HexString
                    // and Integer.parseInt, so text that is not a decimal number throws
                    // NumberFormatException, which aborts both the send and the database update.
                    if ((tempSeekbar[0] & 0xFF) == 0xAA) {
                        BrightnessP = 100;
                    } else {
                        BrightnessP = Integer.parseInt(BCDDecode.Bytes2HexString(tempSeekbar));
                    }
                    // The product passes through String.valueOf and Float.parseFloat, giving the
                    // float nearest the double result: the 100 from 0xAA gives 60.0, and 50 gives
                    // 30.0.
                    float BrightnessPlus = Float.parseFloat(String.valueOf(BrightnessP * 0.6));
                    LogUtils.i(TAG + "---------发送的命令sendSyncDataH-------------->mProgress=" + BrightnessP);
                    LogUtils.i(TAG + "---------发送的命令sendSyncDataH-------------->mProgressNum=" + BrightnessPlus);
                    LogUtils.i(TAG + "---------发送的命令sendSyncDataH-------------->Math.floor(mProgressNum)=" + Math.floor(BrightnessPlus));
                    // Only indexes 3, 7, 11, 15 and 19 are scaled, the fourth byte of each group
                    // of four within the first 20. They map to record slots 1 to 5 and stay fixed
                    // whatever TIME_SLOT and TIME_SLOT_Number are.
                    if (j == 3 || j == 7 || j == 11 || j == 15 || j == 19) {
                        // Decimal inputs up to 99 scale to at most 59.4, so only the 100 from 0xAA
                        // reaches this threshold. That case is sent as 0xAA again and recorded as
                        // "100", "60", "60".
                        if (BrightnessPlus >= 60.0) {
                            BrightnessSeekbars2[j] = (byte) 0xAA;
                            //改写数据库缓存数据
                            if (j == 3) {
                                mBMLEDDeviceBean  = setBMLEDDate(mBMLEDDeviceBean, 1, "100", "60", "60");
                            } else if (j == 7) {
                                mBMLEDDeviceBean  = setBMLEDDate(mBMLEDDeviceBean, 2, "100", "60", "60");
                            } else if (j == 11) {
                                mBMLEDDeviceBean  = setBMLEDDate(mBMLEDDeviceBean, 3, "100", "60", "60");
                            } else if (j == 15) {
                                mBMLEDDeviceBean  = setBMLEDDate(mBMLEDDeviceBean, 4, "100", "60", "60");
                            } else if (j == 19) {
                                mBMLEDDeviceBean  = setBMLEDDate(mBMLEDDeviceBean, 5, "100", "60", "60");
                            }
                        } else {
                            // Below the threshold the floored value is sent through Hex2BCD. The
                            // record keeps the decoded input, the floored value and the unfloored
                            // product as text, so an input of 50 is stored as "50", "30.0" and
                            // "30.0".
                            BrightnessSeekbars2[j] = BCDDecode.Hex2BCD((byte) Math.floor(BrightnessPlus));

                            //改写数据库缓存数据
                            if (j == 3) {
                                mBMLEDDeviceBean  = setBMLEDDate(mBMLEDDeviceBean, 1, BrightnessP + "", Math.floor(BrightnessPlus) + "", BrightnessPlus + "");
                            } else if (j == 7) {
                                mBMLEDDeviceBean  = setBMLEDDate(mBMLEDDeviceBean, 2, BrightnessP + "", Math.floor(BrightnessPlus) + "", BrightnessPlus + "");
                            } else if (j == 11) {
                                mBMLEDDeviceBean  = setBMLEDDate(mBMLEDDeviceBean, 3, BrightnessP + "", Math.floor(BrightnessPlus) + "", BrightnessPlus + "");
                            } else if (j == 15) {
                                mBMLEDDeviceBean  = setBMLEDDate(mBMLEDDeviceBean, 4, BrightnessP + "", Math.floor(BrightnessPlus) + "", BrightnessPlus + "");
                            } else if (j == 19) {
                                mBMLEDDeviceBean  = setBMLEDDate(mBMLEDDeviceBean, 5, BrightnessP + "", Math.floor(BrightnessPlus) + "", BrightnessPlus + "");
                            }
                        }
                    } else {
                        // All other channels are re-encoded with their value unchanged, 100 as its
                        // 0xAA marker.
                        BrightnessSeekbars2[j] = BrightnessP == 100 ? (byte) 0xAA : BCDDecode.Hex2BCD((byte) BrightnessP);
                    }
                }
                LogUtils.i(TAG + "---------发送的命令-------------->A=" + StringUtil.byte2String(BrightnessSeekbars2));
                // The re-encoded block replaces the brightness bytes, then the rest of DeviceName
                // is copied unchanged after it. The rest's length is DeviceName.length minus
                // everything before it. If the source is longer than the frame allows, arraycopy
                // throws and nothing is sent, and bytes copied onto the checksum or tail slots are
                // overwritten afterwards.
                System.arraycopy(BrightnessSeekbars2, 0, buffer, 8 + TIME_SLOT * 4, TIME_SLOT * TIME_SLOT_Number);
                LogUtils.i(TAG + "---------发送的命令-------------->B=" + StringUtil.byte2String(buffer));
                //剩余数据直接从原数据复制
                System.arraycopy(DeviceName, 20 + TIME_SLOT * 4 + TIME_SLOT * TIME_SLOT_Number, buffer, 8 + TIME_SLOT * 4 + TIME_SLOT * TIME_SLOT_Number, DeviceName.length - 20 - TIME_SLOT * 4 - TIME_SLOT * TIME_SLOT_Number);
            } else {//不符合条件
                // Other devices get all of DeviceName from offset 20 copied unchanged, with no
                // brightness re-encoding and no record fields set.
                System.arraycopy(DeviceName, 20, buffer, 8, DeviceName.length - 20);
            }
            //计算校验位
            byte[] verxor = new byte[TOTAL_LENGTH + 1 + (TIME_SLOT * TIME_SLOT_Number - 20 + (TIME_SLOT - 5) * 4)];
            // The checksum spans index 1 through the byte before the checksum slot: in the 54-byte
            // example, 51 bytes, indexes 1..51.
            System.arraycopy(buffer, 1, verxor, 0, TOTAL_LENGTH + 1 + (TIME_SLOT * TIME_SLOT_Number - 20 + (TIME_SLOT - 5) * 4));
            buffer[TOTAL_LENGTH + 2 + (TIME_SLOT * TIME_SLOT_Number - 20 + (TIME_SLOT - 5) * 4)] = VerXOR(verxor);
            buffer[TOTAL_LENGTH + 3 + (TIME_SLOT * TIME_SLOT_Number - 20 + (TIME_SLOT - 5) * 4)] = (byte) 0xCC;//尾1
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));
            Log.e(TAG, "发送同步扫描后的二维码数据命令26");
            LogUtils.i(TAG + "发送同步扫描后的二维码数据命令" + StringUtil.byte2String(buffer));
            LogUtils.i(TAG + "发送同步扫描后的二维码数据命令" + DevicesToAll);
            sendTimerUtils.setPeriod(100);
            // The frame is queued before the database write that follows. That write is keyed by
            // getStringTOSub of the facility name and getChanpingCode(). When the special branch
            // did not run, the bean it stores is a new BMLEDDeviceBean with none of its progress
            // fields set.
            sendTimerUtils.sendMessageUDPAndHTTPQueue(buffer, mLEDTarget.getmData(), DevicesToAll, -1);
            //改写数据库缓存数据
            MyApplication.getOperation().UpdateBMLEDDevice(ToolUtli.getStringTOSub(mLEDTarget.getFacilityName(), 1), mLEDTarget.getChanpingCode(), mBMLEDDeviceBean);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG + "发送同步扫描后的二维码数据命令出现异常" + e.getMessage());
        }
    }

    /**
     * 同步扫描的二维码
     */
    public static void sendSyncDataH(byte[] DeviceName, String DevicesToAll, LEDTarget mLEDTarget) {
        // Same frame, conversion and record keeping as the six-argument overload, with
        // BaseUntil.TIME_SLOT and BaseUntil.SEEKBAR_PROGRESS taking the place of the TIME_SLOT and
        // TIME_SLOT_Number arguments. This overload also logs the resolved target.
        BMLEDDeviceBean mBMLEDDeviceBean = new BMLEDDeviceBean();
        try {
            if (MyApplication.isSyncTag()) {
                if (!DevicesToAll.contains("Bluetooth")) {
                    DevicesToAll = "255.255.255.255";
                }
            }
            LogUtils.i(TAG + "---------发送的命令sendSyncDataH-------------->IP:" + DevicesToAll);
            //数据长度
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) (0x32));
            // Sized from the BaseUntil constants, so DeviceName has to match the layout those
            // constants imply, in the way described for the other overload.
            byte[] buffer = new byte[TOTAL_LENGTH + 4 + (BaseUntil.TIME_SLOT * BaseUntil.SEEKBAR_PROGRESS - 20 + (BaseUntil.TIME_SLOT - 5) * 4)];
            buffer[0] = (byte) 0xEE;//头1
            buffer[1] = (byte) 0x00;//头2
            buffer[2] = (byte) (buffer.length - 4);
            byte[] aaB = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            buffer[3] = aaB[0];
            buffer[4] = aaB[1];
            buffer[5] = aaB[2];
            buffer[6] = aaB[3];
            buffer[7] = (byte) 0x1A;//命令

            // As in the other overload, the code comes from mLEDTarget.getChanpingCode(), and the
            // version string is parsed only when that code matches.
            if (BCDDecode.mJZZH(mLEDTarget.getChanpingCode()) == 1021501L && Float.parseFloat(mLEDTarget.getSoftwareVersions()) <= 2.5) {
                byte[] NewModules = new byte[BaseUntil.TIME_SLOT * 4];
                System.arraycopy(DeviceName, 20, NewModules, 0, BaseUntil.TIME_SLOT * 4);
                System.arraycopy(NewModules, 0, buffer, 8, BaseUntil.TIME_SLOT * 4);

                byte[] NewSeekbars = new byte[BaseUntil.TIME_SLOT * BaseUntil.SEEKBAR_PROGRESS];
                byte[] BrightnessSeekbars2 = new byte[BaseUntil.TIME_SLOT * BaseUntil.SEEKBAR_PROGRESS];
                System.arraycopy(DeviceName, 20 + BaseUntil.TIME_SLOT * 4, NewSeekbars, 0, BaseUntil.TIME_SLOT * BaseUntil.SEEKBAR_PROGRESS);
                for (int j = 0; j < BaseUntil.TIME_SLOT * BaseUntil.SEEKBAR_PROGRESS; j++) {
                    byte[] tempSeekbar = new byte[1];
                    System.arraycopy(NewSeekbars, j, tempSeekbar, 0, 1);
                    int BrightnessP = 0;
                    if ((tempSeekbar[0] & 0xFF) == 0xAA) {
                        BrightnessP = 100;
                    } else {
                        BrightnessP = Integer.parseInt(BCDDecode.Bytes2HexString(tempSeekbar));
                    }
                    float BrightnessPlus = Float.parseFloat(String.valueOf(BrightnessP * 0.6));
                    // Same fixed positions 3, 7, 11, 15 and 19 and the same 60.0 threshold as the
                    // other overload, recorded into slots 1 to 5.
                    if (j == 3 || j == 7 || j == 11 || j == 15 || j == 19) {
                        if (BrightnessPlus >= 60.0) {
                            BrightnessSeekbars2[j] = (byte) 0xAA;
                            //改写数据库缓存数据
                            if (j == 3) {
                                mBMLEDDeviceBean  = setBMLEDDate(mBMLEDDeviceBean, 1, "100", "60", "60");
                            } else if (j == 7) {
                                mBMLEDDeviceBean  = setBMLEDDate(mBMLEDDeviceBean, 2, "100", "60", "60");
                            } else if (j == 11) {
                                mBMLEDDeviceBean  = setBMLEDDate(mBMLEDDeviceBean, 3, "100", "60", "60");
                            } else if (j == 15) {
                                mBMLEDDeviceBean  = setBMLEDDate(mBMLEDDeviceBean, 4, "100", "60", "60");
                            } else if (j == 19) {
                                mBMLEDDeviceBean  = setBMLEDDate(mBMLEDDeviceBean, 5, "100", "60", "60");
                            }
                        } else {
                            BrightnessSeekbars2[j] = BCDDecode.Hex2BCD((byte) Math.floor(BrightnessPlus));
                            //改写数据库缓存数据
                            if (j == 3) {
                                mBMLEDDeviceBean  = setBMLEDDate(mBMLEDDeviceBean, 1, BrightnessP + "", Math.floor(BrightnessPlus) + "", BrightnessPlus + "");
                            } else if (j == 7) {
                                mBMLEDDeviceBean  = setBMLEDDate(mBMLEDDeviceBean, 2, BrightnessP + "", Math.floor(BrightnessPlus) + "", BrightnessPlus + "");
                            } else if (j == 11) {
                                mBMLEDDeviceBean  = setBMLEDDate(mBMLEDDeviceBean, 3, BrightnessP + "", Math.floor(BrightnessPlus) + "", BrightnessPlus + "");
                            } else if (j == 15) {
                                mBMLEDDeviceBean  = setBMLEDDate(mBMLEDDeviceBean, 4, BrightnessP + "", Math.floor(BrightnessPlus) + "", BrightnessPlus + "");
                            } else if (j == 19) {
                                mBMLEDDeviceBean  = setBMLEDDate(mBMLEDDeviceBean, 5, BrightnessP + "", Math.floor(BrightnessPlus) + "", BrightnessPlus + "");
                            }
                        }
                    } else {
                        BrightnessSeekbars2[j] = BrightnessP == 100 ? (byte) 0xAA : BCDDecode.Hex2BCD((byte) BrightnessP);
                    }
                }
                LogUtils.i(TAG + "---------发送的命令-------------->A=" + StringUtil.byte2String(BrightnessSeekbars2));
                // The remaining bytes of DeviceName are then copied unchanged; a source too long
                // for the frame throws and aborts both the send and the database update.
                System.arraycopy(BrightnessSeekbars2, 0, buffer, 8 + BaseUntil.TIME_SLOT * 4, BaseUntil.TIME_SLOT * BaseUntil.SEEKBAR_PROGRESS);
                LogUtils.i(TAG + "---------发送的命令-------------->B=" + StringUtil.byte2String(buffer));
                //剩余数据直接从原数据复制
                System.arraycopy(DeviceName, 20 + BaseUntil.TIME_SLOT * 4 + BaseUntil.TIME_SLOT * BaseUntil.SEEKBAR_PROGRESS, buffer, 8 + BaseUntil.TIME_SLOT * 4 + BaseUntil.TIME_SLOT * BaseUntil.SEEKBAR_PROGRESS, DeviceName.length - 20 - BaseUntil.TIME_SLOT * 4 - BaseUntil.TIME_SLOT * BaseUntil.SEEKBAR_PROGRESS);
            } else {//不符合条件
                System.arraycopy(DeviceName, 20, buffer, 8, DeviceName.length - 20);
            }
            //计算校验位
            byte[] verxor = new byte[TOTAL_LENGTH + 1 + (BaseUntil.TIME_SLOT * BaseUntil.SEEKBAR_PROGRESS - 20 + (BaseUntil.TIME_SLOT - 5) * 4)];
            System.arraycopy(buffer, 1, verxor, 0, TOTAL_LENGTH + 1 + (BaseUntil.TIME_SLOT * BaseUntil.SEEKBAR_PROGRESS - 20 + (BaseUntil.TIME_SLOT - 5) * 4));
            buffer[TOTAL_LENGTH + 2 + (BaseUntil.TIME_SLOT * BaseUntil.SEEKBAR_PROGRESS - 20 + (BaseUntil.TIME_SLOT - 5) * 4)] = VerXOR(verxor);
            buffer[TOTAL_LENGTH + 3 + (BaseUntil.TIME_SLOT * BaseUntil.SEEKBAR_PROGRESS - 20 + (BaseUntil.TIME_SLOT - 5) * 4)] = (byte) 0xCC;//尾1
            sendTimerUtils.setPeriod(100);
            // The database write follows the queueing, with an empty bean when the special branch
            // was skipped.
            sendTimerUtils.sendMessageUDPAndHTTPQueue(buffer, mLEDTarget.getmData(), DevicesToAll, -1);
            //改写数据库缓存数据
            MyApplication.getOperation().UpdateBMLEDDevice(ToolUtli.getStringTOSub(mLEDTarget.getFacilityName(), 1), mLEDTarget.getChanpingCode(), mBMLEDDeviceBean);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG + "发送同步扫描后的二维码数据命令出现异常" + e.getMessage());
        }
    }

    /**
     * Stores one record slot: number 1 to 5 selects which trio of view, command and calculation
     * fields receives the three strings, and any other number changes nothing. The bean is changed
     * in place and the same object is returned, so callers' reassignment only keeps the reference.
     */
    private static BMLEDDeviceBean setBMLEDDate(BMLEDDeviceBean mBMLEDDeviceBean,int number, String progressNumberString, String progressString, String progressPlusString) {
        if(number == 1){
            mBMLEDDeviceBean.setBmled_record_send_view_progress1(progressNumberString);
            mBMLEDDeviceBean.setBmled_record_send_cmd_progress1(progressString);
            mBMLEDDeviceBean.setBmled_record_calculation_progress1(progressPlusString);
        }else if(number == 2){
            mBMLEDDeviceBean.setBmled_record_send_view_progress2(progressNumberString);
            mBMLEDDeviceBean.setBmled_record_send_cmd_progress2(progressString);
            mBMLEDDeviceBean.setBmled_record_calculation_progress2(progressPlusString);
        }else if(number == 3){
            mBMLEDDeviceBean.setBmled_record_send_view_progress3(progressNumberString);
            mBMLEDDeviceBean.setBmled_record_send_cmd_progress3(progressString);
            mBMLEDDeviceBean.setBmled_record_calculation_progress3(progressPlusString);
        }else if(number == 4){
            mBMLEDDeviceBean.setBmled_record_send_view_progress4(progressNumberString);
            mBMLEDDeviceBean.setBmled_record_send_cmd_progress4(progressString);
            mBMLEDDeviceBean.setBmled_record_calculation_progress4(progressPlusString);
        }else if(number == 5){
            mBMLEDDeviceBean.setBmled_record_send_view_progress5(progressNumberString);
            mBMLEDDeviceBean.setBmled_record_send_cmd_progress5(progressString);
            mBMLEDDeviceBean.setBmled_record_calculation_progress5(progressPlusString);
        }
        return mBMLEDDeviceBean;
    }

    /**
     * 清理设备运行时间
     */
    public static void sendClearRunTime(ALiYunKeyData mData, String IP, long mTime) {
        // Queues command 0x0E, whose four payload bytes come from the eight-digit hex form of
        // mTime. This sender does not apply the sync-tag redirect, and its catch only logs.
        try {
            //数据长度
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 0x0A);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;//头1
            buffer[1] = (byte) 0x00;//头2
            buffer[2] = (byte) 0x0A;//长度
            byte[] aa = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            buffer[3] = aa[0];
            buffer[4] = aa[1];
            buffer[5] = aa[2];
            buffer[6] = aa[3];
            buffer[7] = (byte) 0x0E;//命令
            LogUtils.i(TAG + "---------sendReadDeviceLighting 发送的命令-------------->" + StringUtil.byte2String(buffer));
            //十进制转换成十六进制
            String mTimeHex = Integer.toHexString((int) mTime);
            // mTime is cast to int first, so only its low 32 bits are sent. Integer.toHexString
            // gives lowercase hex without leading zeros, and a negative int already yields eight
            // digits.
            int length = mTimeHex.length();
            //前面补0到8位
            for (int i = 0; i < 8; i++) {
                // Adds one "0" for each index from the current length up to 7, that is 8 - length
                // zeros, so 3600, which is "e10", becomes "00000e10".
                if (i >= length) {
                    mTimeHex = "0" + mTimeHex;
                }
            }
            LogUtils.i(TAG + "---------sendReadDeviceLighting 发送的命令-------------->A:" + mTimeHex);
            // Each of these lines re-decodes the whole padded string and takes one of its first
            // four bytes, filling indexes 8..11.
            buffer[8] = BCDDecode.hexString2Bytes(mTimeHex)[0];
            buffer[9] = BCDDecode.hexString2Bytes(mTimeHex)[1];
            buffer[10] = BCDDecode.hexString2Bytes(mTimeHex)[2];
            buffer[11] = BCDDecode.hexString2Bytes(mTimeHex)[3];
            LogUtils.i(TAG + "---------sendReadDeviceLighting 发送的命令-------------->" + StringUtil.byte2String(buffer));
            //计算校验位
            byte[] verxor = new byte[TOTAL_LENGTH + 1];
            System.arraycopy(buffer, 1, verxor, 0, TOTAL_LENGTH + 1);
            buffer[TOTAL_LENGTH + 2] = VerXOR(verxor);
            buffer[TOTAL_LENGTH + 3] = (byte) 0xCC;//尾1
            sendTimerUtils.setPeriod(100);
            LogUtils.i(TAG + "---------sendReadDeviceLighting 发送的命令-------------->" + StringUtil.byte2String(buffer));
            sendTimerUtils.sendMessageUDPAndHTTPQueue(buffer, mData, IP, -1);
        } catch (Exception e) {
            LogUtils.i(TAG + "---------sendReadDeviceLighting 发送的命令-------------->" + e.getMessage());
        }
    }

    /**
     * 发送休眠开始 休眠结束数据
     */
    public static void sendDormancyData(ALiYunKeyData mData, int STARTTIME, int END, boolean tag, String IP) {
        // Queues command 0x1B with a start and an end time given as minutes since midnight. When
        // tag is false it sends four 0xFF bytes instead, whatever STARTTIME and END hold.
        LogUtils.i(TAG + "准备发送命令时所用的IP" + IP);
        try {
            if (MyApplication.isSyncTag()) {
                if (!IP.contains("Bluetooth")) {
                    IP = "255.255.255.255";
                }
            }
            //数据长度
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 0x0A);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;//头1
            buffer[1] = (byte) 0x00;//头2
            buffer[2] = (byte) 0x0A;//长度
            byte[] aa = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            buffer[3] = aa[0];
            buffer[4] = aa[1];
            buffer[5] = aa[2];
            buffer[6] = aa[3];
            buffer[7] = (byte) 0x1B;//命令 休眠时间
            if (tag) {
                // Minutes are split into hour and minute, each sent through Hex2BCD: 1350 gives 22
                // and 30, and 390 gives 6 and 30.
                int shour = STARTTIME / 60;//休眠hour
                int smin = STARTTIME % 60;//休眠min
                int ehour = END / 60;//休眠hour
                int emin = END % 60;//休眠min

                buffer[8] = BCDDecode.Hex2BCD((byte) shour);
                buffer[9] = BCDDecode.Hex2BCD((byte) smin);
                buffer[10] = BCDDecode.Hex2BCD((byte) ehour);
                buffer[11] = BCDDecode.Hex2BCD((byte) emin);
            } else {
                buffer[8] = (byte) 0xFF;
                buffer[9] = (byte) 0xFF;
                buffer[10] = (byte) 0xFF;
                buffer[11] = (byte) 0xFF;
            }
            //计算校验位
            byte[] verxor = new byte[TOTAL_LENGTH + 1];
            System.arraycopy(buffer, 1, verxor, 0, TOTAL_LENGTH + 1);
            buffer[TOTAL_LENGTH + 2] = VerXOR(verxor);
            buffer[TOTAL_LENGTH + 3] = (byte) 0xCC;//尾1
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));
            Log.e(TAG, "发送设置睡眠时间命令27");
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageUDPAndHTTPQueue(buffer, mData, IP, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置LED当前时间
     */
    public static void sendCurrentTimeAndDateCmd(ALiYunKeyData mData, byte YEAR, byte month, byte day, byte hour, byte min, byte second, String IP) {
        // Queues command 0x03 with six time fields. The declared length 12 gives a 16-byte frame,
        // with the fields at 8..13, the checksum at 14 and the tail at 15.
        if (MyApplication.isSyncTag()) {
            if (!IP.contains("Bluetooth")) {
                IP = "255.255.255.255";
            }
        }
        LogUtils.i(TAG + "准备发送命令时所用的IP" + IP);
        LogUtils.i(TAG + "准备发送命令时所用的IP" + YEAR);
        LogUtils.i(TAG + "准备发送命令时所用的IP" + month);
        LogUtils.i(TAG + "准备发送命令时所用的IP" + day);
        LogUtils.i(TAG + "准备发送命令时所用的IP" + hour);
        LogUtils.i(TAG + "准备发送命令时所用的IP" + second);
        try {
            //数据长度
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 0x0C);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;//头1
            buffer[1] = (byte) 0x00;//头2
            buffer[2] = (byte) 0x0C;//长度
            byte[] aa = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            buffer[3] = aa[0];
            buffer[4] = aa[1];
            buffer[5] = aa[2];
            buffer[6] = aa[3];
            buffer[7] = (byte) 0x03;//命令
            //设置年月日时分秒
            buffer[8] = BCDDecode.Hex2BCD(YEAR);          //年
            // Each argument is a plain binary number, such as 23 for the hour, converted through
            // Hex2BCD on the way in.
            buffer[9] = BCDDecode.Hex2BCD(month);         //月
            buffer[10] = BCDDecode.Hex2BCD(day);          //日
            buffer[11] = BCDDecode.Hex2BCD(hour);    //时
            buffer[12] = BCDDecode.Hex2BCD(min);    //分
            buffer[13] = BCDDecode.Hex2BCD(second);    //秒
            //计算校验位
            byte[] verxor = new byte[TOTAL_LENGTH + 1];
            System.arraycopy(buffer, 1, verxor, 0, TOTAL_LENGTH + 1);
            buffer[TOTAL_LENGTH + 2] = VerXOR(verxor);
            buffer[TOTAL_LENGTH + 3] = (byte) 0xCC;//尾1

            Log.e(TAG, "发送设定LED当前时间命令3");
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageUDPAndHTTPQueue(buffer, mData, IP, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发送同步时间指令
     *
     * @param mBoolean 是否同步时区时间
     */
    public static void sendSyncTime(ALiYunKeyData mData, String IP, boolean mBoolean) {
        // Sends command 0x0B with the current local time from Calendar and the time-zone offset.
        // The frame is written as a hex string ending in "0000CC" and converted by
        // BaseMethods.senddatacode; VerXOR is not called here.
        try {
            if (MyApplication.isSyncTag()) {
                if (!IP.contains("Bluetooth")) {
                    IP = "255.255.255.255";
                }
            }
            byte[] mDeviceName = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            LogUtils.i("----sendSyncTime---->获取时区:" + ToolUtli.getTimeZone());
            String timezone = ToolUtli.getTimeZone();
            LogUtils.i("----sendSyncTime---->获取时区:" + timezone);
            // The offset is cut from ToolUtli.getTimeZone() around its first ":", taking two
            // characters before it as hours and two after it as minutes, so text like "GMT+05:30"
            // gives "05" and "30". Without a ":" the substring call throws, and nothing is sent.
            String mTimeZoneHours = timezone.substring(timezone.indexOf(":") - 2, timezone.indexOf(":"));
            String mTimeZoneMinute = timezone.substring(timezone.indexOf(":") + 1, timezone.indexOf(":") + 3);
            LogUtils.i("----sendSyncTime---->获取时区:" + mTimeZoneHours);
            LogUtils.i("----sendSyncTime---->获取时区:" + mTimeZoneMinute);

            StringBuilder mStringBuilder = new StringBuilder();
            // After the address come the command 0B and a flag byte: 01 when mBoolean asks for
            // time-zone syncing, 00 otherwise.
            if (mBoolean) {//同步时区时间
                mStringBuilder.append("EE0012" + LEDMainActivity.LEDAPPOINTTYPE + "0B01");
            } else {//不同步
                mStringBuilder.append("EE0012" + LEDMainActivity.LEDAPPOINTTYPE + "0B00");
            }
            //判断时区增减
            if (timezone.indexOf("+") != -1) {
                mStringBuilder.append("00");//特殊处理 0为+，1为-
            } else {//-
                // Reached for any text without "+", including an offset written with neither sign.
                mStringBuilder.append("01");//特殊处理 0为+，1为-
            }
            // Locale.US keeps the digits ASCII. Dropping the first two characters removes the
            // century and leaves twelve digits in yyMMddHHmmss order.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            Calendar calendar = Calendar.getInstance();
            String mValue = formatter.format(calendar.getTime());
            // Appends hours, minutes, the twelve time digits and "0000CC"; the six substring calls
            // together amount to mValue.substring(2, 14).
            mStringBuilder.append(mTimeZoneHours + mTimeZoneMinute + mValue.substring(2, 4) + mValue.substring(4, 6) + mValue.substring(6, 8) + mValue.substring(8, 10) + mValue.substring(10, 12) + mValue.substring(12, 14) + "0000CC");
            sendTimerUtils.setPeriod(100);
            // The bytes queued are whatever BaseMethods.senddatacode returns for the assembled
            // string.
            byte[] mSend$Data = BaseMethods.senddatacode(mStringBuilder.toString());
            LogUtils.i("----sendSyncTime----->获取年月日:" + mValue);
            LogUtils.i("------------------------------>发送指令:" + StringUtil.byte2String(mDeviceName));
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageUDPAndHTTPQueue(mSend$Data, mData, IP, -1);
        } catch (Exception e) {
            LogUtils.i("----------sendSyncTime-------------------->发送失败：" + e.getMessage());
        }
    }

    /**
     * 发送同步时间指令
     *
     * @param mBoolean 是否同步时区时间
     */
    public static void sendSyncTime(ALiYunKeyData mData, String IP, boolean mBoolean, byte YEAR, byte month, byte day, byte hour,
                                    byte min, byte second) {
        // Same frame as the three-argument sendSyncTime, except that the six time fields come from
        // the caller. Each field is sent through Hex2BCD and then written back as hex text with
        // StringUtil.byte2String before being appended.
        try {
            if (MyApplication.isSyncTag()) {
                if (!IP.contains("Bluetooth")) {
                    IP = "255.255.255.255";
                }
            }
            byte[] mDeviceName = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            LogUtils.i("----sendSyncTime---->获取时区:" + ToolUtli.getTimeZone());
            String timezone = ToolUtli.getTimeZone();
            LogUtils.i("----sendSyncTime---->获取时区:" + timezone);
            String mTimeZoneHours = timezone.substring(timezone.indexOf(":") - 2, timezone.indexOf(":"));
            String mTimeZoneMinute = timezone.substring(timezone.indexOf(":") + 1, timezone.indexOf(":") + 3);
            LogUtils.i("----sendSyncTime---->获取时区:" + mTimeZoneHours);
            LogUtils.i("----sendSyncTime---->获取时区:" + mTimeZoneMinute);

            StringBuilder mStringBuilder = new StringBuilder();
            if (mBoolean) {//同步时区时间
                mStringBuilder.append("EE0012" + LEDMainActivity.LEDAPPOINTTYPE + "0B01");
            } else {//不同步
                mStringBuilder.append("EE0012" + LEDMainActivity.LEDAPPOINTTYPE + "0B00");
            }
            //判断时区增减
            if (timezone.indexOf("+") != -1) {
                mStringBuilder.append("00");//特殊处理 0为+，1为-
            } else {//-
                mStringBuilder.append("01");//特殊处理 0为+，1为-
            }

            // Order is year, month, day, hour, minute, second, matching the yyMMddHHmmss digits of
            // the other overload.
            byte[] NewTimerDate = new byte[]{BCDDecode.Hex2BCD(YEAR), BCDDecode.Hex2BCD(month), BCDDecode.Hex2BCD(day), BCDDecode.Hex2BCD(hour), BCDDecode.Hex2BCD(min), BCDDecode.Hex2BCD(second)};

            mStringBuilder.append(mTimeZoneHours + mTimeZoneMinute + StringUtil.byte2String(NewTimerDate) + "0000CC");

            sendTimerUtils.setPeriod(100);
            byte[] mSend$Data = BaseMethods.senddatacode(mStringBuilder.toString());

            LogUtils.i("------------------------------>发送指令:" + StringUtil.byte2String(mDeviceName));
            LogUtils.i("------------------------------>发送指令:" + StringUtil.byte2String(mSend$Data));
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageUDPAndHTTPQueue(mSend$Data, mData, IP, -1);
        } catch (Exception e) {
            LogUtils.i("----------sendSyncTime-------------------->发送失败：" + e.getMessage());
        }
    }

    /**
     * 发送START命令
     */
    public static void sendStart(ALiYunKeyData mData, String IP) {
        // Queues command 0x1E with no payload; sendStartOne builds the identical frame.
        LogUtils.i(TAG + "准备发送命令时所用的IP" + IP);
        try {
            //数据长度
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 0x06);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;//头1
            buffer[1] = (byte) 0x00;//头2
            buffer[2] = (byte) 0x06;//长度
            if (MyApplication.isSyncTag()) {
                if (!IP.contains("Bluetooth")) {
                    IP = "255.255.255.255";
                }
            }
            LogUtils.i(TAG + "发送LED亮度：发送START命令:" + "   IP" + IP);
            LogUtils.i(TAG + "发送LED亮度：发送START命令:" + "   " + LEDMainActivity.LEDAPPOINTTYPE);
            byte[] aa = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            buffer[3] = aa[0];
            buffer[4] = aa[1];
            buffer[5] = aa[2];
            buffer[6] = aa[3];
            buffer[7] = (byte) 0x1E;//命令 START
            //计算校验位
            byte[] verxor = new byte[TOTAL_LENGTH + 1];
            System.arraycopy(buffer, 1, verxor, 0, TOTAL_LENGTH + 1);
            buffer[TOTAL_LENGTH + 2] = VerXOR(verxor);
            buffer[TOTAL_LENGTH + 3] = (byte) 0xCC;//尾1

            Log.e(TAG, "发送START命令30");
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageUDPAndHTTPQueue(buffer, mData, IP, -1);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置LED亮度调节
     */
    public static void sendlightH(ALiYunKeyData mData, int type, List<LEDChannelValues> arrayList,
                                  int status, String IP, String version) {
        // Queues command 0x13: a type byte, one brightness byte per channel, then a status byte.
        // An empty list returns here before anything is built or queued, and the version argument
        // is parsed only in the special last-channel case.
        if (arrayList.size() == 0) {
            return;
        }
        try {
            LogUtils.i(TAG + "准备发送命令前所用的IP " + IP);
            if (MyApplication.isSyncTag()) {
                if (!IP.contains("Bluetooth")) {
                    IP = "255.255.255.255";
                }
            }
            LogUtils.i(TAG + "准备发送命令时所用的IP " + IP);
            //数据长度
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 0x0C);
            LogUtils.i(TAG + "buffer的长度" + TOTAL_LENGTH);
            // The buffer is TOTAL_LENGTH + n bytes for n channels. With TOTAL_LENGTH 12 and four
            // channels it is 16 bytes: type at 8, channels at 9..12, status at 13, checksum at 14
            // and tail at 15.
            byte[] buffer = new byte[TOTAL_LENGTH + arrayList.size()];
            buffer[0] = (byte) 0xEE;//头1
            buffer[1] = (byte) 0x00;//头2
            // The length byte is n + TOTAL_LENGTH - 4, which is 12 in the four-channel example:
            // buffer length minus 4, as in the other variable-length frames.
            buffer[2] = (byte) (arrayList.size() + TOTAL_LENGTH - 4);
            LogUtils.i(TAG + "发送LED亮度：亮度调整，未保存" + LEDMainActivity.LEDAPPOINTTYPE);
            LogUtils.i(TAG + "TOTAL_LENGTH的长度" + TOTAL_LENGTH);
            LogUtils.i(TAG + "buffer的长度" + buffer.length);
            byte[] aa = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            buffer[3] = aa[0];
            buffer[4] = aa[1];
            buffer[5] = aa[2];
            buffer[6] = aa[3];
            buffer[7] = (byte) 0x13;//命令
            buffer[8] = (byte) type;//类型
            // i starts at 1, so list entry i - 1 lands at buffer[i + 8].
            for (int i = 1; i <= arrayList.size(); i++) {
                LogUtils.i(TAG + "发送LED亮度------->通道：" + arrayList.get(i - 1).getChannel() + "----->" + arrayList.get(i - 1).getSeekBerProgress());
                // 100 is checked first and always becomes 0xAA, even on the last channel; in
                // sendSaveFivelightLED, by contrast, the scaled path turns 100 into 60.
                if (arrayList.get(i - 1).getSeekBerProgress() == 100) {
                    buffer[i + 8] = (byte) 0xAA;
                } else {
                    LogUtils.i(TAG + "新灯解析------->通道：" + i);
                    if (i == arrayList.size()) {
                        // Last channel only: when mJZZH of LEDAPPOINTTYPE is 1021501L and the
                        // version is 2.5 or lower, the value is scaled by 0.6 and floored, so 50
                        // becomes 30. Float.parseFloat(version) runs only after the code matches.
                        if (BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) == 1021501L && Float.parseFloat(version) <= 2.5) {
                            float tempx = (float) (arrayList.get(i - 1).getSeekBerProgress() * 0.6);
                            LogUtils.i("------------新灯解析---------发送------------->显示进度条值：" + arrayList.get(i - 1).getSeekBerProgress());
                            LogUtils.i("------------新灯解析---------发送------------->显示进度条值：" + tempx);
                            LogUtils.i("------------新灯解析---------发送------------->发送进度条值：" + Math.floor(tempx));

                            buffer[i + 8] = BCDDecode.Hex2BCD((byte) Math.floor(tempx));
                        } else {//不符合条件
                            LogUtils.i("------------新灯解析---------发送------------->显示进度条值(不满足条件)：" + arrayList.get(i - 1).getSeekBerProgress());
                            buffer[i + 8] = BCDDecode.Hex2BCD((byte) arrayList.get(i - 1).getSeekBerProgress());
                        }
                    } else {//不符合条件
                        LogUtils.i("------------新灯解析---------发送------------->显示进度条值(不满足条件)：" + arrayList.get(i - 1).getSeekBerProgress());
                        buffer[i + 8] = BCDDecode.Hex2BCD((byte) arrayList.get(i - 1).getSeekBerProgress());
                    }
                }
            }
            // The status byte goes right after the last channel, at n + 9, directly before the
            // checksum.
            buffer[(arrayList.size() + 9)] = (byte) status;
            //计算校验位
            byte[] verxor = new byte[TOTAL_LENGTH + 1 + (arrayList.size() - 4)];
            // XOR over indexes 1 through n + 9, the status byte included.
            System.arraycopy(buffer, 1, verxor, 0, TOTAL_LENGTH + 1 + (arrayList.size() - 4));
            buffer[TOTAL_LENGTH + 2 + (arrayList.size() - 4)] = VerXOR(verxor);
            buffer[TOTAL_LENGTH + 3 + (arrayList.size() - 4)] = (byte) 0xCC;//尾1
            LogUtils.i(TAG + "---------发送的命令byte-------------->" + StringUtil.byte2String(buffer));
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageUDPAndHTTPQueue(buffer, mData, IP, -1);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG + "发送消息异常------>" + e.getMessage());
        }
    }


    /**
     * 发送设置时间段命令
     */
    public static void sendtimerange(ALiYunKeyData mData, int StartTime, int[] mLedTimeRange, String IP) {
        // Queues command 0x11 with a start time and five cumulative boundaries, all in minutes
        // since midnight. Each is written as an hour byte and a minute byte through Hex2BCD, with
        // the start at 8..9.
        LogUtils.i(TAG + "准备发送命令时所用的IP" + IP);

        try {
            if (MyApplication.isSyncTag()) {
                if (!IP.contains("Bluetooth")) {
                    IP = "255.255.255.255";
                }
            }
            //数据长度
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) (0x1A));
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;//头1
            buffer[1] = (byte) 0x00;//头2
            buffer[2] = (byte) 0x1A;//长度
            byte[] aa = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            buffer[3] = aa[0];
            buffer[4] = aa[1];
            buffer[5] = aa[2];
            buffer[6] = aa[3];
            buffer[7] = (byte) 0x11;//命令

            //开始时间
            buffer[8] = BCDDecode.Hex2BCD((byte) (StartTime / 60));
            buffer[9] = BCDDecode.Hex2BCD((byte) (StartTime % 60));
            LogUtils.i("--------------reflashTimeRange-------------->" + StartTime);
            // The log line reads five entries, or six when present, so mLedTimeRange needs at
            // least five; a shorter array throws here, and the catch queues nothing.
            if (mLedTimeRange.length > 5) {
                LogUtils.i("--------------reflashTimeRange-------------->" + Integer.parseInt("" + mLedTimeRange[0]) + "->" + mLedTimeRange[1] + "->" + mLedTimeRange[2] + "->" + mLedTimeRange[3] + "->" + mLedTimeRange[4] + "->" + mLedTimeRange[5] + "->");
            } else {
                LogUtils.i("--------------reflashTimeRange-------------->" + Integer.parseInt("" + mLedTimeRange[0]) + "->" + mLedTimeRange[1] + "->" + mLedTimeRange[2] + "->" + mLedTimeRange[3] + "->" + mLedTimeRange[4] + "->");
            }
            //时间段T1
            StartTime = StartTime + mLedTimeRange[0];
            // Each boundary is the previous one plus the segment length, wrapped past midnight by
            // a single subtraction of 1440, so a start of 1320 plus 180 gives 1500, which is
            // stored as 60, i.e. 01:00. A sum of 2880 or more stays at 1440 or above after the one
            // subtraction.
            if (StartTime >= 1440) {
                StartTime = StartTime - 1440;
            }
            LogUtils.i("------reflashTimeRange---------->" + StartTime);
            buffer[10] = BCDDecode.Hex2BCD((byte) (StartTime / 60));
            buffer[11] = BCDDecode.Hex2BCD((byte) (StartTime % 60));
            // T1 to T4 are each written twice in a row, as the end of one segment and the start of
            // the next, so bytes 10..25 hold four pairs of equal times.
            buffer[12] = BCDDecode.Hex2BCD((byte) (StartTime / 60));
            buffer[13] = BCDDecode.Hex2BCD((byte) (StartTime % 60));

            //时间段T2
            StartTime = StartTime + mLedTimeRange[1];
            if (StartTime >= 1440) {
                StartTime = StartTime - 1440;
            }
            LogUtils.i("------reflashTimeRange---------->" + StartTime);
            buffer[14] = BCDDecode.Hex2BCD((byte) (StartTime / 60));
            buffer[15] = BCDDecode.Hex2BCD((byte) (StartTime % 60));
            buffer[16] = BCDDecode.Hex2BCD((byte) (StartTime / 60));
            buffer[17] = BCDDecode.Hex2BCD((byte) (StartTime % 60));

            //时间段T3
            StartTime = StartTime + mLedTimeRange[2];
            if (StartTime >= 1440) {
                StartTime = StartTime - 1440;
            }
            LogUtils.i("------reflashTimeRange---------->" + StartTime);
            buffer[18] = BCDDecode.Hex2BCD((byte) (StartTime / 60));
            buffer[19] = BCDDecode.Hex2BCD((byte) (StartTime % 60));
            buffer[20] = BCDDecode.Hex2BCD((byte) (StartTime / 60));
            buffer[21] = BCDDecode.Hex2BCD((byte) (StartTime % 60));


            //时间段T4
            StartTime = StartTime + mLedTimeRange[3];
            if (StartTime >= 1440) {
                StartTime = StartTime - 1440;
            }
            LogUtils.i("------reflashTimeRange---------->" + StartTime);
            buffer[22] = BCDDecode.Hex2BCD((byte) (StartTime / 60));
            buffer[23] = BCDDecode.Hex2BCD((byte) (StartTime % 60));
            buffer[24] = BCDDecode.Hex2BCD((byte) (StartTime / 60));
            buffer[25] = BCDDecode.Hex2BCD((byte) (StartTime % 60));

            //时间段T5
            StartTime = StartTime + mLedTimeRange[4];
            if (StartTime >= 1440) {
                StartTime = StartTime - 1440;
            }
            LogUtils.i("------reflashTimeRange---------->" + StartTime);
            // T5 is written once, closing the last segment at 26..27. With TOTAL_LENGTH 26, the
            // checksum then lands at 28 and the tail at 29.
            buffer[26] = BCDDecode.Hex2BCD((byte) (StartTime / 60));
            buffer[27] = BCDDecode.Hex2BCD((byte) (StartTime % 60));

            //计算校验位
            byte[] verxor = new byte[TOTAL_LENGTH + 1];
            System.arraycopy(buffer, 1, verxor, 0, TOTAL_LENGTH + 1);
            buffer[TOTAL_LENGTH + 2] = VerXOR(verxor);
            buffer[TOTAL_LENGTH + 3] = (byte) 0xCC;//尾1

            LogUtils.i(TAG + "reflashTimeRange---------发送的命令-------------->" + StringUtil.byte2String(buffer));
            Log.e(TAG, "发送设置时间段命令17");
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageUDPAndHTTPQueue(buffer, mData, IP, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送START命令
     */
    public static void sendStartOne(ALiYunKeyData mData, String IP) {
        // Builds the same 0x1E frame as sendStart. Here the sync-tag redirect runs before the
        // frame is built, which changes nothing in the bytes.
        LogUtils.i(TAG + "准备发送命令时所用的IP" + IP);
        LogUtils.e(TAG + "发送START命令     " + IP);
        try {
            if (MyApplication.isSyncTag()) {
                if (!IP.contains("Bluetooth")) {
                    IP = "255.255.255.255";
                }
            }
            //数据长度
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 0x06);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;//头1
            buffer[1] = (byte) 0x00;//头2
            buffer[2] = (byte) 0x06;//长度
            LogUtils.i(TAG + "发送LED亮度：发送START命令:" + LEDMainActivity.LEDAPPOINTTYPE);
            byte[] aa = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            buffer[3] = aa[0];
            buffer[4] = aa[1];
            buffer[5] = aa[2];
            buffer[6] = aa[3];
            buffer[7] = (byte) 0x1E;//命令 START
            //计算校验位
            byte[] verxor = new byte[TOTAL_LENGTH + 1];
            System.arraycopy(buffer, 1, verxor, 0, TOTAL_LENGTH + 1);
            buffer[TOTAL_LENGTH + 2] = VerXOR(verxor);
            buffer[TOTAL_LENGTH + 3] = (byte) 0xCC;//尾1

            Log.e(TAG, "发送START命令30");
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));

            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageUDPAndHTTPQueue(buffer, mData, IP, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送月光命令
     */
    public static void sendMoonLightCmd(ALiYunKeyData mData, int moonOpen, String IP) {
        // Queues command 0x19, whose single payload byte is moonOpen as given, without BCD
        // conversion. Length 7 gives an 11-byte frame with the checksum at 9 and the tail at 10.
        LogUtils.i(TAG + "准备发送命令时所用的IP" + IP);
        try {
            //数据长度
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 0x07);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;//头1
            buffer[1] = (byte) 0x00;//头2
            buffer[2] = (byte) 0x07;//长度
            if (MyApplication.isSyncTag()) {
                if (!IP.contains("Bluetooth")) {
                    IP = "255.255.255.255";
                }
            }
            byte[] aa = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            buffer[3] = aa[0];
            buffer[4] = aa[1];
            buffer[5] = aa[2];
            buffer[6] = aa[3];
            buffer[7] = (byte) 0x19;//命令
            buffer[8] = (byte) moonOpen;//月光开关

            //计算校验位
            byte[] verxor = new byte[TOTAL_LENGTH + 1];
            System.arraycopy(buffer, 1, verxor, 0, TOTAL_LENGTH + 1);
            buffer[TOTAL_LENGTH + 2] = VerXOR(verxor);
            buffer[TOTAL_LENGTH + 3] = (byte) 0xCC;//尾1
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));

            Log.e(TAG, "发送月光开关命令25");


            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageUDPAndHTTPQueue(buffer, mData, IP, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送选项开关命令
     */
    public static void sendOptionCmd(ALiYunKeyData mData, int aBoolean, int number, int number1, String IP) {
        // Queues command 0x14 with three raw payload bytes. Unlike in sendlightning and sendcloud,
        // number and number1 do not pass through Hex2BCD, so 25 is sent as 0x19.
        try {
            //数据长度
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 0x09);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;//头1
            buffer[1] = (byte) 0x00;//头2
            buffer[2] = (byte) 0x09;//长度
            if (MyApplication.isSyncTag()) {
                if (!IP.contains("Bluetooth")) {
                    IP = "255.255.255.255";
                }
            }
            byte[] aa = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            buffer[3] = aa[0];
            buffer[4] = aa[1];
            buffer[5] = aa[2];
            buffer[6] = aa[3];
            buffer[7] = (byte) 0x14;//命令
            buffer[8] = (byte) aBoolean;
            buffer[9] = (byte) number;
            buffer[10] = (byte) number1;

            //计算校验位
            byte[] verxor = new byte[TOTAL_LENGTH + 1];
            System.arraycopy(buffer, 1, verxor, 0, TOTAL_LENGTH + 1);
            buffer[TOTAL_LENGTH + 2] = VerXOR(verxor);
            buffer[TOTAL_LENGTH + 3] = (byte) 0xCC;//尾1
            LogUtils.i(TAG + "准备发送命令时所用的IP" + IP);
            LogUtils.i(TAG + "---------发送的命令-------------->" + StringUtil.byte2String(buffer));

            Log.e(TAG, "发送选项开关命令20");
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageUDPAndHTTPQueue(buffer, mData, IP, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取渐变休眠开始数据
     */
    public static void sendGetDormancyStartData(ALiYunKeyData mALiYunKeyData, String IP) {
        // Queues query command 0x20 with no payload, using the shared 10-byte layout.
        try {
            //数据长度
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 0x06);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;//头1
            buffer[1] = (byte) 0x00;//头2
            buffer[2] = (byte) 0x06;//长度
            if (MyApplication.isSyncTag()) {
                if (!IP.contains("Bluetooth")) {
                    IP = "255.255.255.255";
                }
            }
            byte[] aa = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            buffer[3] = aa[0];
            buffer[4] = aa[1];
            buffer[5] = aa[2];
            buffer[6] = aa[3];
            buffer[7] = (byte) 0x20;//命令
            //计算校验位
            byte[] verxor = new byte[TOTAL_LENGTH + 1];
            System.arraycopy(buffer, 1, verxor, 0, TOTAL_LENGTH + 1);
            buffer[TOTAL_LENGTH + 2] = VerXOR(verxor);
            buffer[TOTAL_LENGTH + 3] = (byte) 0xCC;//尾1
            LogUtils.i(TAG + "---------sendReadDeviceLighting 发送的命令-------------->" + StringUtil.byte2String(buffer));
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageUDPAndHTTPQueue(buffer, mALiYunKeyData, IP, -1);
        } catch (Exception e) {
            LogUtils.i(TAG + "发送 命令时，出现异常" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 设置渐变休眠开始数据
     */
    public static void sendSetDormancyStartData(ALiYunKeyData mALiYunKeyData, boolean mEnabled, List<String> listIndex, int buttonNumber, String IP) {
        // Queues command 0x21: an enable flag at 8, then one byte per listIndex entry from 9. The
        // length byte is buttonNumber + 7, so with buttonNumber 4 the frame is 15 bytes, with
        // values at 9..12, the checksum at 13 and the tail at 14. Entries beyond buttonNumber land
        // on the checksum and tail slots, which are written later, or past the buffer, which
        // throws.
        byte len = (byte) (buttonNumber + 7);
        try {
            //数据长度
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, len);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;//头1
            buffer[1] = (byte) 0x00;//头2
            buffer[2] = len;//长度
            if (MyApplication.isSyncTag()) {
                if (!IP.contains("Bluetooth")) {
                    IP = "255.255.255.255";
                }
            }
            byte[] aa = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            buffer[3] = aa[0];
            buffer[4] = aa[1];
            buffer[5] = aa[2];
            buffer[6] = aa[3];
            buffer[7] = (byte) 0x21;//命令
            buffer[8] = (byte) (mEnabled ? 1 : 0);
            for (int i = 0; i < listIndex.size(); i++) {
                // When enabled, each entry is parsed as an integer and sent as 0xAA for 100 or
                // through Hex2BCD otherwise, and a non-numeric entry throws so nothing is queued.
                // When disabled the values are zeros, and positions without an entry stay zero
                // either way.
                if (mEnabled) {
                    int progress = Integer.valueOf(listIndex.get(i));
                    if (progress == 100) {
                        buffer[9 + i] = (byte) 0xAA;
                    } else {
                        buffer[9 + i] = BCDDecode.Hex2BCD((byte) progress);
                    }
                } else {
                    buffer[9 + i] = 0;
                }
            }
            //计算校验位
            byte[] verxor = new byte[TOTAL_LENGTH + 1];
            System.arraycopy(buffer, 1, verxor, 0, TOTAL_LENGTH + 1);
            buffer[TOTAL_LENGTH + 2] = VerXOR(verxor);
            buffer[TOTAL_LENGTH + 3] = (byte) 0xCC;//尾1
            LogUtils.i(TAG + "---------sendReadDeviceLighting 发送的命令-------------->" + StringUtil.byte2String(buffer));
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageUDPAndHTTPQueue(buffer, mALiYunKeyData, IP, -1);
        } catch (Exception e) {
            LogUtils.i(TAG + "发送 命令时，出现异常" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 设置渐变休眠时间
     */
    public static void sendGradientTimeData(ALiYunKeyData mALiYunKeyData, boolean mEnabled, long b, String IP) {
        // Queues command 0x22 with an enable flag at 8 and a one-byte time value at 9, in a
        // 12-byte frame.
        try {
            //数据长度
            int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0x00, (byte) 0x08);
            byte[] buffer = new byte[TOTAL_LENGTH + 4];
            buffer[0] = (byte) 0xEE;//头1
            buffer[1] = (byte) 0x00;//头2
            buffer[2] = (byte) 0x08;//长度
            if (MyApplication.isSyncTag()) {
                if (!IP.contains("Bluetooth")) {
                    IP = "255.255.255.255";
                }
            }
            byte[] aa = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
            buffer[3] = aa[0];
            buffer[4] = aa[1];
            buffer[5] = aa[2];
            buffer[6] = aa[3];
            buffer[7] = (byte) 0x22;//命令
            buffer[8] = (byte) (mEnabled ? 1 : 0);
            // The long is cast to byte with no BCD step, so only its low eight bits go out: 300 is
            // sent as 0x2C.
            buffer[9] = (byte) b;

            //计算校验位
            byte[] verxor = new byte[TOTAL_LENGTH + 1];
            System.arraycopy(buffer, 1, verxor, 0, TOTAL_LENGTH + 1);
            buffer[TOTAL_LENGTH + 2] = VerXOR(verxor);
            buffer[TOTAL_LENGTH + 3] = (byte) 0xCC;//尾1
            LogUtils.i(TAG + "---------sendReadDeviceLighting 发送的命令-------------->" + StringUtil.byte2String(buffer));
            sendTimerUtils.setPeriod(100);
            sendTimerUtils.sendMessageUDPAndHTTPQueue(buffer, mALiYunKeyData, IP, -1);
        } catch (Exception e) {
            LogUtils.i(TAG + "发送 命令时，出现异常" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * 计算异或校验位
     */
    public static byte VerXOR(byte[] buffer) {
        // XORs the bytes of buffer in order and returns the result. The senders here pass a copy
        // of the frame from index 1 up to just before the checksum slot. For example, 00 06 01
        // gives 0x07.
        byte result = 0;
        // An empty array returns 0, and a single byte is returned unchanged.
        if (buffer.length > 0) {
            result = buffer[0];
            for (int i = 1; i < buffer.length; i++) {
                // The & 0xFF mask removes sign extension before the XOR; the byte cast then keeps
                // the low eight bits, so the result equals a plain bytewise XOR.
                result = (byte) (result ^ (buffer[i] & 0xFF));
            }
        }
        return result;
    }
}
