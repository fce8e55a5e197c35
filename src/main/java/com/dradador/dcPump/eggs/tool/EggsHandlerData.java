/*
 * Routes each packet received from a device to the handler of the screen named in
 * BaseUntil.CURRENT_ACTIVITY, choosing the path by the low byte of pm. Some commands go straight
 * to sendMessage. Others go through CheckMessage, which forwards only when the update flag of
 * BaseUntil.eggs is set and the packet's six-byte field at offset 8 matches that device. Command
 * 16 is parsed into fields that add or refresh an entry in BaseUntil.EggsCompareList through
 * Eggs_processingData before it is forwarded. sendMessage wraps the bytes in an Android Message
 * and posts it to the static handler of the named activity, and only logs it when no branch
 * matches.
 */
package com.dradador.dcPump.eggs.tool;

import android.os.Message;

import com.dradador.SearchActivity;
import com.dradador.WifiActivity;
import com.dradador.ZetlightMainActivity;
import com.dradador.dcPump.eggs.EggsListActivity;
import com.dradador.dcPump.eggs.EggsMainActivity;
import com.dradador.home.Zetlight_Setting_Activity;
import com.dradador.otherfunction.FeederActivity;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToolUtli;

import java.io.UnsupportedEncodingException;

public class EggsHandlerData {
    /**
     * Used only as the prefix of the log line at the end of sendMessage.
     */
    private static String TAG="DcPumpHandlerData";
    /*处理设备发来的数据的方法
   *
   * */
    public static void HandlerData(byte[] byteData, int pm, String ip) {
        // For example, pm 0x110 (272) gives command 16.
        int command = pm & 255;
        LogUtils.i("命令是：" + command + "----->" + BaseUntil.CURRENT_ACTIVITY + "：" + StringUtil.byte2String(byteData));
        switch (command) {

            case 1:
                CheckMessage(byteData, pm);
                break;
            case 2:
                LogUtils.i("------handleReceiveMessage--------->"+"收到蛋分机的消息   搜索设备命令");
                // For command 2 the search entry is stored in a way that depends on the current
                // screen, but the packet is forwarded on every screen.
                if (BaseUntil.CURRENT_ACTIVITY.equals("ZetlightMainActivity")) {
                    BaseMethods.add_Search_Device(byteData, ip);
                } else if(BaseUntil.CURRENT_ACTIVITY.equals("SearchActivity")){
                    // On the search screen the packet is added to EggsSearchLists only while
                    // LEDDATATYPE is not 1.
                    if (BaseUntil.LEDDATATYPE!=1){
                        Eggs_processingData.AddSearchData(byteData,ip);
                    }
                }else if (BaseUntil.CURRENT_ACTIVITY.equals("EggsListActivity")){
                    BaseMethods.add_Search_Device(byteData, ip);
                }
                sendMessage(byteData, pm);

                break;
            case 3:
                // On the settings screen command 3 is forwarded unchecked; on any other screen it
                // must pass the device check.
                if (BaseUntil.CURRENT_ACTIVITY.equals("Zetlight_Setting_Activity")) {
                    sendMessage(byteData, pm);
                } else {
                    CheckMessage(byteData, pm);
                }
                break;
            case 5:
                sendMessage(byteData, pm);
                break;
            case 6:
                sendMessage(byteData, pm);
                break;
            case 8:
                sendMessage(byteData, pm);
                break;
            case 15:
                // Command 15 reaches only the settings screen and is dropped everywhere else.
                if (BaseUntil.CURRENT_ACTIVITY.equals("Zetlight_Setting_Activity")) {
                    sendMessage(byteData, pm);
                }
                break;
            case 16: {
                LogUtils.i("------handleReceiveMessage--------->"+"收到蛋分机的消息   读取数据");
                // The fixed fields run up to index 33, so shorter packets are dropped before any
                // index is read.
                if (byteData == null || byteData.length < 34) {
                    break;
                }
                int packetLength = BCDDecode.byteToInt(byteData[1], byteData[2]);
                // Bytes 1 and 2 give the packet length, and packetLength - 32 bytes of text follow
                // offset 34. This check keeps the copy into infoByte inside the array. For
                // example, a 40-byte packet with packetLength 38 gives 6 text bytes (34 + 6 = 40)
                // and is accepted, while packetLength 39 is rejected.
                if (packetLength < 32 || packetLength - 32 > byteData.length - 34) {
                    break;
                }
                // The decoded byte 33 is split into a tens digit and a units digit, so 3 becomes
                // "0.3" and 12 becomes "1.2".
                int versionValue = Integer.valueOf(BCDDecode.BCD2Hex(byteData[33]));
                String eggstemperatures = versionValue / 10 + "." + versionValue % 10;
                String cleaningTime = "";
                String feedAmount = "";
                // cleaning time and feed amount are only read from 0.3 on
                if (Float.valueOf(eggstemperatures) >= 0.3) {
                    cleaningTime = "" + (int) BCDDecode.BCD2Hex(byteData[32]);
                    // 0xAA stands for 100
                    feedAmount = (byteData[31] & 0xff) == 170 ? "100" : "" + (int) BCDDecode.BCD2Hex(byteData[31]);
                }
                // Bytes 3 to 6 become recordTime as a hex string.
                byte[] recordTimeByte = new byte[4];
                System.arraycopy(byteData, 3, recordTimeByte, 0, recordTimeByte.length);
                String recordTime = BCDDecode.Bytes2HexString(recordTimeByte);
                LogUtils.i("-------------------PumpMainActivity------------0x10---->"+"设置设备当前时间的回复");
                int infoLength = packetLength - 32;
                // Bytes 8–13 hold the device id string, 14–16 the date, 17–19 the time and 22–25
                // the four period bytes. Bytes 20, 21 and 26–29 are read directly in
                // Eggs_processingData.
                byte[] macByte = new byte[6];
                System.arraycopy(byteData, 8, macByte, 0, macByte.length);
                byte[] ymd = new byte[3];
                byte[] timeData = new byte[3];
                System.arraycopy(byteData, 14, ymd, 0, ymd.length);
                System.arraycopy(byteData, 17, timeData, 0, timeData.length);
                byte[] likePumpPeriodTime = new byte[4];
                System.arraycopy(byteData, 22, likePumpPeriodTime, 0, likePumpPeriodTime.length);
                byte[] infoByte = new byte[infoLength];
                System.arraycopy(byteData, 34, infoByte, 0, infoLength);
                String infoStr = null;
                String tempstrmac = null;
                // UTF-8 is a charset every Java platform must support, so the catch is not
                // expected to run. If it did, infoStr would stay null and the packet would be
                // dropped.
                try {
                    tempstrmac = new String(macByte, "UTF-8");
                    infoStr = new String(infoByte, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (infoStr == null) {
                    break;
                }
                // The text is comma-separated. The first field loses one character on each side,
                // so "[ab],5" gives the name "ab". The length checks keep infos[1] and
                // substring(1, length - 1) valid.
                String[] infos = infoStr.split(",");
                if (infos.length < 2 || infos[0].length() < 2) {
                    break;
                }
                // The key is the stripped name plus "_" plus the id string. The first entry with a
                // matching key is updated in place; with no match a new entry is appended, so
                // repeated readings from one device refresh its entry instead of adding another.
                if (!BaseUntil.EggsCompareList.isEmpty() && BaseUntil.EggsCompareList.size() != 0) {
                    boolean shouldAdd = true;
                    for (int index = 0; index < BaseUntil.EggsCompareList.size(); index++) {
                        if (BaseUntil.EggsCompareList.get(index).getFacilityName()
                                .equals(infos[0].substring(1, infos[0].length() - 1) + "_" + tempstrmac)) {
                            LogUtils.i("读取数据添加到临时集合  UpdateCompareData   cleaningTime=" + cleaningTime);
                            Eggs_processingData.UpdateCompareData(index, byteData, tempstrmac, ymd, timeData,
                                    likePumpPeriodTime, infos, ip, cleaningTime, feedAmount, eggstemperatures, recordTime);
                            shouldAdd = false;
                            break;
                        }
                    }
                    if (shouldAdd) {
                        LogUtils.i("读取数据添加到临时集合   AddCompareData 11   cleaningTime=" + cleaningTime);
                        Eggs_processingData.AddCompareData(byteData, tempstrmac, ymd, timeData, likePumpPeriodTime,
                                infos, ip, cleaningTime, feedAmount, eggstemperatures, recordTime);
                    }
                } else {
                    LogUtils.i("读取数据添加到临时集合  AddCompareData   cleaningTime=" + cleaningTime);
                    Eggs_processingData.AddCompareData(byteData, tempstrmac, ymd, timeData, likePumpPeriodTime,
                            infos, ip, cleaningTime, feedAmount, eggstemperatures, recordTime);
                }
                // The message is posted after the list has changed, so the screen handler sees the
                // new entry.
                sendMessage(byteData, pm);
                break;
            }
            case 17:
                LogUtils.i("------handleReceiveMessage--------->"+"收到蛋分机的消息   设置时间段命令");
                CheckMessage(byteData, pm);
                break;
            case 18:
                CheckMessage(byteData, pm);
                break;
            case 19:
                CheckMessage(byteData, pm);
                break;
            case 20:
                CheckMessage(byteData, pm);
                break;
            case 21:
                // Command 21 reaches only EggsMainActivity.
                if (BaseUntil.CURRENT_ACTIVITY.equals("EggsMainActivity")) {
                    sendMessage(byteData, pm);
                }
                break;
            case 30:
                sendMessage(byteData, pm);
                break;
            case 31:
                CheckMessage(byteData, pm);
                break;
        }
    }

    /**
     * Any exception, such as a packet shorter than 14 bytes or a null BaseUntil.eggs, is printed
     * and the packet is dropped. The id string is compared with
     * ToolUtli.getStringTOSub(facilityName, 1).
     */
    private static void CheckMessage(byte[] byteData, int pm) {
        try {
            byte[] macByte = new byte[6];
            System.arraycopy(byteData, 8, macByte, 0, macByte.length);
            String tempstrmac = new String(macByte, "UTF-8");
            if (!BaseUntil.eggs.isIsUpdate()){
                return;
            }
            String tempstr= ToolUtli.getStringTOSub(BaseUntil.eggs.getFacilityName(),1);
            if (tempstr.equals(tempstrmac)) {
                sendMessage(byteData, pm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendMessage(byte[] byteData, int pm) {
        // A new Message is built on each call because an Android Message can be queued only once.
        Message message = new Message();
        message.what = pm;
        message.obj = byteData;
        LogUtils.i(BaseUntil.CURRENT_ACTIVITY+"---------------->sendMessage:message.what=" + pm);
        // The name is matched against fixed activity names; when none matches, the message is not
        // sent and only the log line runs.
        if (BaseUntil.CURRENT_ACTIVITY.equals("ZetlightMainActivity")) {
            ZetlightMainActivity.MAINACTIVITY_HANDLER.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("EggsMainActivity")) {
            EggsMainActivity.PumpHandle.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("WifiActivity")) {
            WifiActivity.LEDWifiHandler.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("Zetlight_Setting_Activity")) {
            Zetlight_Setting_Activity.FASTSETTINGHANDLER.sendMessage(message);
         }
         else if (BaseUntil.CURRENT_ACTIVITY.equals("EggsListActivity")){
          EggsListActivity.eggsListHandler.sendMessage(message);
        }else if (BaseUntil.CURRENT_ACTIVITY.equals("SearchActivity")){
            SearchActivity.SearchHandler.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("FeederActivity")) {
            FeederActivity.FdHanlder.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("FeederActivity")) {
            FeederActivity.FdHanlder.sendMessage(message);
        }
        LogUtils.e(TAG+"设备回复消息的页面========="+BaseUntil.CURRENT_ACTIVITY);
    }
}
