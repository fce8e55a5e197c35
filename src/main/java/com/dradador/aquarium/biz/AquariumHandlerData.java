/*
 * Parses each reply packet from a device and forwards it to whichever screen is current, as named
 * in BaseUntil.CURRENT_ACTIVITY. handlerData picks a path from the masked command value: some
 * commands go straight to sendMessage, and most aquarium commands first pass through CheckMessage,
 * which forwards only replies whose six-byte name matches the selected aquarium. The device-info
 * reply is decoded into fields and handed to Aquarium_processingData before it is forwarded.
 * sendMessage wraps the bytes in an Android Message and posts it to the current screen's static
 * Handler; for several SmartLink screens, isTongGuo must first match the packet's serial and name.
 * The static clearCorrecting counter persists between calls and shapes how correcting replies are
 * handled.
 */
package com.dradador.aquarium.biz;

import android.os.Message;
import android.util.Log;

import com.dradador.SearchActivity;
import com.dradador.WifiActivity;
import com.dradador.ZetlightMainActivity;
import com.dradador.aquarium.ColorWheelActivity;
import com.dradador.aquarium.LxAQMainActivity;
import com.dradador.aquarium.LxAqAutoModeEditActivity;
import com.dradador.aquarium.LxAqCalendarActivity;
import com.dradador.aquarium.LxAqCorrectingActivity;
import com.dradador.aquarium.LxAquariumListActivity;
import com.dradador.aquarium.tool.SendAquariumXorByte;
import com.dradador.biz.BaseBluetoothBLEClient;
import com.dradador.home.Zetlight_Setting_Activity;
import com.dradador.otherfunction.FeederActivity;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.SmartLinkCorrectingActivity;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.SmartLinkDDBActivity;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.SmartLinkDDBDeviceAddActivity;
import com.dradador.smartLink.OtherDevice_AI.LED_AI.SmartLinkLEDActivity;
import com.dradador.smartLink.OtherDevice_AI.TimeSwitch_AI.SmartLinkSwitchActivity;
import com.dradador.smartLink.OtherDevice_AI.UpdateDevice_AI.DeviceUpdateActivity;
import com.dradador.smartLink.OtherDevice_AI.WSJ_AI.SmartLinkFeederActivity;
import com.dradador.smartLink.SmartLinkListActivity;
import com.dradador.smartLink.SmartLinkListMainActivity;
import com.dradador.smartLink.SmartLinkSearchActivity;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.sendTimerUtils;

import java.io.UnsupportedEncodingException;

/*
    這是數據接收页面的解析部分，就是有所接收的打印都是再這個页面處理的
    先解析數據，把數據封裝並打包————然後再把打包好的數據分發到對應的接收窗口
 */

public class AquariumHandlerData {
    private static String TAG = "AquariumHandlerData";

    /**
     * Entry point for one received packet: bytes is the payload, state the command value, mac the
     * sender's address. The packet is either forwarded, filtered, decoded or acted on, depending
     * on the command and on the current screen. Commands not listed in the switch reach no handler
     * and are dropped without any log beyond the lines above.
     */
    public static void handlerData(byte[] bytes, int state, String mac) {
        // Refreshed on every incoming packet, before any dispatch, so it is current whichever
        // branch runs.
        BaseUntil.READDATA = ToolUtli.StateToCmd();
        LogUtils.e(TAG + "设备回复消息的页面=========" + BaseUntil.CURRENT_ACTIVITY);
        LogUtils.e(TAG + "设备回复消息的页面=========" + state);
        LogUtils.i("------------------------>有用数据:" + StringUtil.byte2String(bytes));
        // Masking maps a sign-extended byte back to 0..255, so the high cases still match; for
        // example (byte)0x83, which is -125, becomes 0x83. sendMessage still receives the unmasked
        // state.
        int state_data = state & 0xFF;
        switch (state_data) {
            case 0x02:
                LogUtils.i("-----add_Search_Device---------->搜索设备命令");
                LogUtils.i("-----add_Search_Device---------->搜索设备命令" + StringUtil.byte2String(bytes).substring(6, 14));
                // The three screens call the same add_Search_Device; from any other screen the
                // reply is forwarded without being added.
                if (BaseUntil.CURRENT_ACTIVITY.equals("ZetlightMainActivity")) {
                    BaseMethods.add_Search_Device(bytes, mac);
                } else if (BaseUntil.CURRENT_ACTIVITY.equals("LxAquariumListActivity")) {
                    BaseMethods.add_Search_Device(bytes, mac);
                } else if (BaseUntil.CURRENT_ACTIVITY.equals("SearchActivity")) {
                    LogUtils.i("-----add_Search_Device---------->SearchActivity搜索设备命令");
                    BaseMethods.add_Search_Device(bytes, mac);
                }
                // Forwarded on every screen, including screens that skipped add_Search_Device
                // above.
                sendMessage(bytes, state);
                break;
            case 0x04:
                sendMessage(bytes, state);
                break;
            case 0x05:
                sendMessage(bytes, state);
                break;
            case 0x06:
                sendMessage(bytes, state);
                break;
            case 0x0f:
                sendMessage(bytes, state);
                break;
            // The grouped commands share a low nibble and differ only in the high nibble (1, 2, 4
            // or 8), so each group takes one path.
            case 0x18:
            case 0x28:
            case 0x48:
            case 0x88:
                sendMessage(bytes, state);
                break;
            case 0x19:
            case 0x29:
            case 0x49:
            case 0x89:
                sendMessage(bytes, state);
                break;
            case 0x13:
            case 0x23:
            case 0x43:
            case 0x83:
                // On screens other than SmartLink ones, replies must match the selected aquarium's
                // name (CheckMessage). SmartLink screens get every reply and filter it themselves
                // in sendMessage.
                if (!isSmartLinkActivity()) {
                    CheckMessage(bytes, state);
                } else {
                    sendMessage(bytes, state);
                }
                break;
            case 0x03:
                // The settings screen receives this reply without the name filter, before the
                // SmartLink test is made.
                if (BaseUntil.CURRENT_ACTIVITY.equals("Zetlight_Setting_Activity")) {
                    sendMessage(bytes, state);
                } else {
                    if (!isSmartLinkActivity()) {
                        CheckMessage(bytes, state);
                    } else {
                        sendMessage(bytes, state);
                    }
                }
                break;
            case 0x16:
            case 0x26:
            case 0x46:
            case 0x86:
                LogUtils.i("------------SendAquariumXorByte---------->接收的数：" + StringUtil.byte2String(bytes));
                if (!isSmartLinkActivity()) {
                    // On the correcting screen the counter is reset, so the alternation below
                    // always restarts from its first step after the screen has been visited.
                    if (BaseUntil.CURRENT_ACTIVITY.equals("LxAqCorrectingActivity")) {
                        clearCorrecting = 0;
                        CheckMessage(bytes, state);
                    } else {
                        // Outside the correcting screen, successive replies alternate. The first
                        // (counter 0) sets the counter to 1 and sends a correcting command back to
                        // mac; the next resets it to 0 and calls sendTimerUtils.receiveMessage.
                        // The counter is static, so replies from any device share one alternation.
                        if (clearCorrecting == 0) {
                            clearCorrecting += 1;
                            byte[] dataBs = new byte[4];
                            // Bytes 3..6 are the same four bytes that isTongGuo and the
                            // device-info parser read as the serial number.
                            System.arraycopy(bytes, 3, dataBs, 0, 4);
                            SendAquariumXorByte.sendCorrectingCmd(state, dataBs, (byte) 0x0a, mac, "00", 0, -1);
                        } else {
                            clearCorrecting = 0;
                            sendTimerUtils.receiveMessage(state);
                        }
                    }
                } else {
                    sendMessage(bytes, state);
                }
                break;
            case 0x15:
            case 0x25:
            case 0x45:
            case 0x85:
                LogUtils.i("----AQUARIUM_MANUAL_WORK--------->收到 手动工作");
                if (!isSmartLinkActivity()) {
                    CheckMessage(bytes, state);
                } else {
                    sendMessage(bytes, state);
                }
                break;
            case 0x12:
            case 0x22:
            case 0x42:
            case 0x82:
                if (!isSmartLinkActivity()) {
                    CheckMessage(bytes, state);
                } else {
                    sendMessage(bytes, state);
                }
                break;
            case 0x14:
            case 0x24:
            case 0x44:
            case 0x84:
                if (!isSmartLinkActivity()) {
                    CheckMessage(bytes, state);
                } else {
                    sendMessage(bytes, state);
                }
                break;
            case 0x11:
            case 0x21:
            case 0x41:
            case 0x81:
                LogUtils.i("--------AQUARIUM_MONTHLY_WORKING_DATE--------------->读取每月工作日期参数命令 ");
                if (!isSmartLinkActivity()) {
                    CheckMessage(bytes, state);
                } else {
                    sendMessage(bytes, state);
                }
                break;
            case 0x17:
            case 0x27:
            case 0x47:
            case 0x87:
                if (!isSmartLinkActivity()) {
                    CheckMessage(bytes, state);
                } else {
                    sendMessage(bytes, state);
                }
                break;
            case 0x10:
            case 0x20:
            case 0x40:
            case 0x80:
                // SmartLink screens get the raw info packet; only other screens decode it here.
                if (isSmartLinkActivity()) {
                    sendMessage(bytes, state);
                } else {
                    //第一次 解析设备数据
                    try {
                        LogUtils.i("------------------------>有用数据的总长度:" + StringUtil.byte2String(bytes));
                        LogUtils.i("-----命令返回的参数------------------------->" + StringUtil.byte2String(bytes));
                        LogUtils.i("16命令返回的参数:" + StringUtil.byte2String(bytes));
                        LogUtils.i("16命令返回的参数:" + StringUtil.byte2String(bytes).length());

                        // Offset shift for this layout: 30 extra bytes when BaseUntil.DDB_DEVICE
                        // is set. It widens the calibration block, and every field read after that
                        // block moves by the same amount.
                        int progress = 0;
                        if (BaseUntil.DDB_DEVICE) {
                            progress = 30;
                        } else {
                            progress = 0;
                        }
                        // A packet whose recorded length does not fit is forwarded undecoded. The
                        // break leaves the switch early, so the sendMessage after the try does not
                        // send it a second time.
                        if (!hasDeviceInfoLength(bytes, progress)) {
                            sendMessage(bytes, state);
                            break;
                        }

                        //总数据長度
                        LogUtils.i("命令返回的参数:" + bytes[2]);
                        LogUtils.i("命令返回的参数:" + Integer.valueOf(bytes[2]));
                        // Total recorded length from bytes 1 and 2. The length check above keeps
                        // it between the name start and bytes.length.
                        int file_number_leng = BCDDecode.byteToInt(bytes[1], bytes[2]);
                        //名称 截取 6
                        byte[] file_name_byte = new byte[6];
                        // Bytes 8..13 hold the six-byte short name; CheckMessage and isTongGuo
                        // read the same slice.
                        System.arraycopy(bytes, 8, file_name_byte, 0, 6);
                        String aquarium_name_us = new String(file_name_byte, "UTF-8");

                        //設備的序列碼
                        byte[] serial_number = new byte[4];
                        System.arraycopy(bytes, 3, serial_number, 0, 4);
                        //累積工作時間
                        byte[] mTimer_byte = new byte[3];
                        byte[] mTimerover_byte = new byte[3];
                        System.arraycopy(bytes, 14, mTimer_byte, 0, 3);
                        System.arraycopy(bytes, 17, mTimerover_byte, 0, 3);
                        //條形碼長度
                        int barcode_length = bytes[21] & 0xff;
                        byte[] barcode_byte = new byte[barcode_length];
                        System.arraycopy(bytes, 22, barcode_byte, 0, barcode_length);
                        // BCD-decoded version byte. For example, 23 becomes "2.3" below and 7
                        // becomes "0.7"; only values of 0..99 give one digit on each side of the
                        // dot.
                        int version_log = Integer.valueOf(BCDDecode.BCD2Hex(bytes[barcode_length + 66 + progress]));
                        LogUtils.i(TAG + "条形码的长度：" + barcode_length + "---滴定泵获取版本号---->" + version_log);
                        LogUtils.i(TAG + "条形码的长度：" + barcode_length + "---滴定泵获取版本号---->" + Integer.valueOf(BCDDecode.BCD2Hex(bytes[progress + 64])));
                        LogUtils.i(TAG + "条形码的长度：" + barcode_length + "---滴定泵获取版本号---->" + Integer.valueOf(BCDDecode.BCD2Hex(bytes[progress + 65])));
                        LogUtils.i(TAG + "条形码的长度：" + barcode_length + "---滴定泵获取版本号---->" + Integer.valueOf(BCDDecode.BCD2Hex(bytes[progress + 66])));
                        String version = "";
                        if (version_log >= 10) {
                            version = (version_log / 10) + "." + (version_log % 10);
                            LogUtils.i(TAG + "---滴定泵获取版本号---->" + version);
                        } else {
                            version = "0." + version_log;
                            LogUtils.i(TAG + "---滴定泵获取版本号---->" + version);
                        }
                        byte barcode_dataBytes = 0;
                        boolean visit = false;
                        // Finds whether any barcode byte is nonzero. An all-zero barcode stays ""
                        // rather than becoming a string of NUL characters.
                        for (int i = 0; i < barcode_length; i++) {
                            barcode_dataBytes = barcode_byte[i];
                            int data = (int) barcode_dataBytes & 0xff;
                            if (data != 0) {
                                visit = true;
                                break;
                            } else {
                                visit = false;
                            }
                        }
                        String barcode_data = "";
                        if (visit) {
                            barcode_data = new String(barcode_byte, "UTF-8");
                        }
                        Log.e(TAG, "接收到的条形码的数据=" + barcode_data);
                        //累積自動校正劑量
                        int temp_day = BCDDecode.BCD2Hex(bytes[barcode_length + 25]);
                        String temp_day_str = temp_day + "";
                        int correcting_hour = BCDDecode.BCD2Hex(bytes[barcode_length + 26]);

                        // The hour is padded to two digits so that it keeps its place after the
                        // day digits; the minute is not padded.
                        String correcting_hour_str = format2LenStr(correcting_hour);

                        int correcting_miniute = BCDDecode.BCD2Hex(bytes[barcode_length + 27]);
                        String correcting_miniute_str = correcting_miniute + "";
                        //累積校正劑量
                        String correcting = temp_day_str + "" + correcting_hour_str + "." + correcting_miniute_str;
                        float correcting_all = Float.parseFloat(correcting);
                        //手动累積劑量
                        int settings_day = BCDDecode.BCD2Hex(bytes[barcode_length + 28]);
                        String settings_day_str = settings_day + "";
                        int settings_hour = BCDDecode.BCD2Hex(bytes[barcode_length + 29]);
                        String settings_hour_str = format2LenStr(settings_hour);

                        int settings_miniute = BCDDecode.BCD2Hex(bytes[barcode_length + 30]);
                        String settings_miniute_str = settings_miniute + "";
                        String settings = settings_day_str + "" + settings_hour_str + "." + settings_miniute_str;
                        // Same three-byte layout and float build as correcting_all, read from the
                        // next three bytes.
                        float settings_all = Float.parseFloat(settings);
                        //校准
                        byte[] calibration_byte = new byte[30 + progress];
                        // The calibration block is 30 bytes, or 60 in the DDB layout, starting at
                        // barcode_length + 33 and ending before the version byte at barcode_length
                        // + 66 + progress.
                        System.arraycopy(bytes, barcode_length + 33, calibration_byte, 0, 30 + progress);

                        // The name list starts right after the version byte. With barcode_length
                        // 10 and progress 0, start_size is 77; a recorded length of 90 then gives
                        // a 13-byte name slice covering 77..89.
                        int start_size = barcode_length + 67 + progress;
                        //滴定泵的名称
                        int file_name_length = file_number_leng - start_size;
                        byte[] file_name_byte_name = new byte[file_name_length];
                        System.arraycopy(bytes, start_size, file_name_byte_name, 0, file_name_length);
                        String aquarium_name = new String(file_name_byte_name, "UTF-8");
                        String[] array_aquarium_name = aquarium_name.split(",");
                        LogUtils.i("------滴定泵名称----------------->" + file_number_leng + "-(" + start_size + ")=" + file_name_length);
                        LogUtils.i("------滴定泵名称----------------->" + file_name_length);
                        LogUtils.i("------滴定泵名称----------------->" + aquarium_name);

                        // Devices already in AQCompareList are not added again. The key is the
                        // first comma-separated name with its first and last characters removed,
                        // joined by "_" to the six-byte short name.
                        if (!BaseUntil.AQCompareList.isEmpty()) {
                            boolean whether = true;
                            for (int j = 0; j < BaseUntil.AQCompareList.size(); j++) {
                                String facility = BaseUntil.AQCompareList.get(j).getFacilityName();
                                String makeName = array_aquarium_name[0].substring(1, array_aquarium_name[0].length() - 1) + "_" + aquarium_name_us;
                                if (facility.equals(makeName)) {
                                    whether = false;
                                }
                            }
                            // Added only when no existing facility name equals the key. When the
                            // list is empty the device is always added (else branch).
                            if (whether) {
                                Aquarium_processingData.AddCompareData(bytes, aquarium_name_us, mTimer_byte, mTimerover_byte,
                                        serial_number, barcode_data, correcting_all, settings_all, calibration_byte,
                                        array_aquarium_name, file_number_leng, barcode_length, mac, version);
                            }
                        } else {
                            Aquarium_processingData.AddCompareData(bytes, aquarium_name_us, mTimer_byte, mTimerover_byte,
                                    serial_number, barcode_data, correcting_all, settings_all, calibration_byte,
                                    array_aquarium_name, file_number_leng, barcode_length, mac, version);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Reached after decoding, and also when an UnsupportedEncodingException was
                    // caught, so the screen still gets the raw packet.
                    sendMessage(bytes, state);
                }
                break;
            case 0x01://心跳包
                LogUtils.i("---0x01--------BaseUntil.xintiao--->心跳");
                if (!isSmartLinkActivity()) {
                    CheckMessage(bytes, state);
                } else {
                    sendMessage(bytes, state);
                }
                break;
            // These commands skip both the name filter and the SmartLink test here. The SmartLink
            // checks in sendMessage still apply to them.
            case 0xa0:
                //SmartLink 页面

                sendMessage(bytes, state);
                break;
            case 0xa2:

                sendMessage(bytes, state);


                break;
            case 0xa3:

                sendMessage(bytes, state);

                break;
            case 0xa4:

                //完成数据解析，并将数据回传
                sendMessage(bytes, state);

                break;
        }
    }

    /**
     * Alternation state for correcting replies in handlerData. 0 means the next reply sends a
     * command, 1 means it notifies sendTimerUtils. It is shared by every caller and only reset by
     * the correcting screen or by the second step.
     */
    private static int clearCorrecting = 0;

    /**
     * Forwards a packet only if BaseUntil.aqariumClass is in update mode and its facility name,
     * passed through getStringTOSub(..., 1), equals the packet's six-byte name at bytes 8..13.
     * Otherwise nothing is sent.
     */
    private static void CheckMessage(byte[] bytes, int state) {
        try {
            byte[] file_name_byte = new byte[6];
            System.arraycopy(bytes, 8, file_name_byte, 0, 6);
            String aquarium_name_us = new String(file_name_byte, "UTF-8");
            LogUtils.i("---------当前数据是否更新--CheckMessage--->" + BaseUntil.aqariumClass.isIsUpdate());
            // When update mode is off, every reply is dropped, whatever its name.
            if (BaseUntil.aqariumClass.isIsUpdate()) {
                String nameN = ToolUtli.getStringTOSub(BaseUntil.aqariumClass.getFacilityName(), 1);
                LogUtils.i("---------CheckMessage---名称--->" + nameN);
                LogUtils.i("---------CheckMessage---名称--->" + aquarium_name_us);
                if (nameN.equals(aquarium_name_us)) {
                    sendMessage(bytes, state);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * @param bytes 传回Activity的byte[]
     * @param state 命令类型
     */
    private static void sendMessage(byte[] bytes, int state) {
        LogUtils.e(TAG + "设备回复消息的页面=========" + BaseUntil.CURRENT_ACTIVITY);
        LogUtils.e(TAG + "设备回复消息的页面=========" + BaseBluetoothBLEClient.byteArrayToHexStr(bytes));
        LogUtils.e(TAG + "设备回复消息的页面=========" + state);
        // A new Message is built for each call, so one packet is queued at most once per call.
        Message msg = new Message();
        msg.obj = bytes;
        // what holds the state as passed in, not the masked value, so receivers compare against
        // the caller's value.
        msg.what = state;
        // SmartLinkListMainActivity, the SmartLink DDB, device-add, correcting, feeder, LED and
        // switch screens return early unless isTongGuo accepts the packet. SmartLinkListActivity,
        // SmartLinkSearchActivity and DeviceUpdateActivity get every packet.
        if (BaseUntil.CURRENT_ACTIVITY.equals("SearchActivity")) {
            SearchActivity.SearchHandler.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("LxAquariumListActivity")) {
            LxAquariumListActivity.LxAQListHandler.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("LxAqCorrectingActivity")) {
            LxAqCorrectingActivity.LxAqCorrectingHandler.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("WifiActivity")) {
            WifiActivity.LEDWifiHandler.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("LxAQMainActivity")) {
            LxAQMainActivity.LxAQMainHandelr.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("LxAqCalendarActivity")) {
            LxAqCalendarActivity.CalendarHandler.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("LxAqAutoModeEditActivity")) {
            LxAqAutoModeEditActivity.AutoModeHandler.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("ZetlightMainActivity")) {
            ZetlightMainActivity.MAINACTIVITY_HANDLER.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("Zetlight_Setting_Activity")) {
            Zetlight_Setting_Activity.FASTSETTINGHANDLER.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("LxAquariumListActivity")) {
            LxAquariumListActivity.LxAQListHandler.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("FeederActivity")) {
            FeederActivity.FdHanlder.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("ColorWheelActivity")) {
            ColorWheelActivity.colorWheelHandler.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("SmartLinkListActivity")) {
            SmartLinkListActivity.SmartLinkListHandler.sendMessage(msg);
            LogUtils.i("-----------ABCD12345-------------------->发送目的地：" + BaseUntil.SEARCH_DEVICES_LIST.size());
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("SmartLinkListMainActivity")) {
            //判断是 生产编号是否 回复一致才进入发送页面
            if (!isTongGuo(bytes)) return;
            // Logged only after isTongGuo passed, so smartLinkClass is known to be non-null here.
            LogUtils.i("---------isTongGuo---------->通过数据：" + BCDDecode.mJZZH(BaseUntil.smartLinkClass.getChanpingCode()));
            SmartLinkListMainActivity.SKLHandle.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("SmartLinkSearchActivity")) {
            SmartLinkSearchActivity.SKLSHandle.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("SmartLinkDDBActivity")) {
            if (!isTongGuo(bytes)) return;
            SmartLinkDDBActivity.SLKDDBHandle.sendMessage(msg);
        } else if(BaseUntil.CURRENT_ACTIVITY.equals ("SmartLinkDDBDeviceAddActivity")){
              if (!isTongGuo(bytes)) return;
            SmartLinkDDBDeviceAddActivity.DdbAddHandler.sendMessage(msg);
        } else if(BaseUntil.CURRENT_ACTIVITY.equals ("SmartLinkCorrectingActivity")){
              if (!isTongGuo(bytes)) return;
            SmartLinkCorrectingActivity.LxAqCorrectingHandler.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("ColorWheelActivity")) {
            ColorWheelActivity.colorWheelHandler.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("SmartLinkFeederActivity")) {
            if (!isTongGuo(bytes)) return;
            SmartLinkFeederActivity.SLKFreederHandle.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("SmartLinkLEDActivity")) {
            if (!isTongGuo(bytes)) return;
            SmartLinkLEDActivity.SLKLEDHandle.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("SmartLinkSwitchActivity")) {
            if (!isTongGuo(bytes)) return;
            SmartLinkSwitchActivity.SLKSwitchHandle.sendMessage(msg);
        } else if(BaseUntil.CURRENT_ACTIVITY.equals("DeviceUpdateActivity")){
            // Update screen: no serial or name check before posting.
            DeviceUpdateActivity.DeviceUpdateHandle.sendMessage(msg);
        }
    }

    //SmartLink 頁面
    private static boolean isSmartLinkActivity() {
        // These screens take the SmartLink path in handlerData, getting replies without
        // CheckMessage; the list includes ColorWheelActivity and DeviceUpdateActivity. Any other
        // name, including an aquarium screen, returns false.
        if (BaseUntil.CURRENT_ACTIVITY.equals("SmartLinkListActivity")) {
            return true;
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("SmartLinkListMainActivity")) {
            return true;
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("SmartLinkSearchActivity")) {
            return true;
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("SmartLinkDDBActivity")) {
            return true;
        } else if(BaseUntil.CURRENT_ACTIVITY.equals("SmartLinkDDBDeviceAddActivity")){
            return true;
        }else if(BaseUntil.CURRENT_ACTIVITY.equals("SmartLinkCorrectingActivity")){
            return true;
        }else if (BaseUntil.CURRENT_ACTIVITY.equals("ColorWheelActivity")) {
            return true;
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("SmartLinkFeederActivity")) {
            return true;
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("SmartLinkLEDActivity")) {
            return true;
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("SmartLinkSwitchActivity")) {
            return true;
        } else if(BaseUntil.CURRENT_ACTIVITY.equals("DeviceUpdateActivity")){
            return true;
        }
        return false;
    }

    //設備信息包的長度與其中記錄的長度是否相符
    private static boolean hasDeviceInfoLength(byte[] bytes, int progress) {
        // At least 22 bytes are needed so that byte 21, the barcode length, can be read; a null or
        // shorter array counts as invalid.
        if (bytes == null || bytes.length < 22) {
            return false;
        }
        int fileNumberLength = BCDDecode.byteToInt(bytes[1], bytes[2]);
        // Where the name list begins: barcode length + 67 + progress. With barcode length 10 and
        // progress 30, this is 107, so the recorded length must be at least 107.
        int startSize = (bytes[21] & 0xff) + 67 + progress;
        // The recorded length must reach the name start and must not exceed the bytes actually
        // received. Both bounds are needed for the name copy in handlerData to stay in range.
        return fileNumberLength >= startSize && fileNumberLength <= bytes.length;
    }

    //不足兩位則補零
    public static String format2LenStr(int num) {
        // Pads single digits with a leading zero: 5 gives "05", while 12 stays "12".
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    //智聯產品 檢驗生產編號
    public static boolean isTongGuo(byte[] bytes) {
        // Accepts a packet only when smartLinkClass is non-null and in update mode, and both its
        // product code (via mJZZH) and its trimmed facility name match the packet's serial (bytes
        // 3..6) and six-byte name (bytes 8..13). Every other case, including any exception,
        // returns false.
        try {
            //設備序列號
            byte[] serial_number = new byte[4];
            System.arraycopy(bytes, 3, serial_number, 0, 4);
            // The serial is turned into a hex string and then run through mJZZH. The stored
            // product code goes through the same mJZZH call, so the two are compared as equal
            // longs.
            String name = BCDDecode.Bytes2HexString(serial_number);
            long serial_number_data = BCDDecode.mJZZH(name);
            //名稱 截取 6
            byte[] file_name_byte = new byte[6];
            System.arraycopy(bytes, 8, file_name_byte, 0, 6);
            String aquarium_name_us = new String(file_name_byte, "UTF-8");
            // The serial and name are extracted first, so a packet too short for them throws and
            // ends in the catch with false, even when smartLinkClass is null.
            if (BaseUntil.smartLinkClass == null) {
                return false;
            }
            if (BaseUntil.smartLinkClass.isUpdate()) {
                String nameN = ToolUtli.getStringTOSub(BaseUntil.smartLinkClass.getFacilityName(), 1);
                if (BCDDecode.mJZZH(BaseUntil.smartLinkClass.getChanpingCode()) == serial_number_data && nameN.equals(aquarium_name_us)) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }
}
