/*
 * Dispatches each lamp reply by its command byte and forwards it to the handler of whichever
 * screen BaseUntil.CURRENT_ACTIVITY names, as an Android Message carrying the raw bytes. Some
 * commands are forwarded unconditionally, some only on certain screens. Most pass through
 * CheckMessage, which forwards a reply only when the shared AlgaeTarget is in update mode and its
 * name matches the name bytes in the reply. The read-data reply is parsed here: its product code
 * is range-checked and stored in BaseUntil, and the lamp is added to the list unless one with the
 * same composed name is already there.
 */
package com.dradador.led.algae.tool;

import android.os.Message;
import android.util.Log;

import com.dradador.SearchActivity;
import com.dradador.WifiActivity;
import com.dradador.ZetlightMainActivity;
import com.dradador.home.Zetlight_Setting_Activity;
import com.dradador.led.algae.AlgaeListActivity;
import com.dradador.led.algae.AlgaeMainActivity;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToolUtli;

public class AlgaeHandlerData {
    private static String TAG = "AlgaeHandlerData";

    /**
     * Only the low byte of command selects a case, so 0x0110 is handled as 0x10, while the full
     * value still goes out as Message.what; a low byte with no case, such as 0x04, is only logged.
     */
    public static void handlerData(byte[] result, int command, String sourceAddress) {
        LogUtils.i(TAG + "--澡缸灯------------------>数据" + StringUtil.byte2String(result));
        switch (command & 0x00ff) {
            case 0x01://心跳回复 查找当前设备
                LogUtils.i(TAG + "--澡缸灯------------------>心跳" + BaseUntil.CURRENT_ACTIVITY);
                // On the list screen, heartbeat replies from any lamp are forwarded; on other
                // screens, only those that pass CheckMessage are.
                if (BaseUntil.CURRENT_ACTIVITY.equals("AlgaeListActivity")) {
                    sendMessage(result, command);//发送消息更新服务器返回的数据
                } else {
                    CheckMessage(result, command);//检查信息
                }
                break;
            case 0x02://回复闪电框架的当前控制设备
                LogUtils.i(TAG + "--澡缸灯------------------>搜索设备命令" + BaseUntil.CURRENT_ACTIVITY);
                // The search screen records the lamp only when LEDDATATYPE is not 1, and the main
                // and list screens record it through BaseMethods. In every case the reply is then
                // forwarded, and sendMessage drops it if the current screen has no handler there.
                if (BaseUntil.CURRENT_ACTIVITY.equals("SearchActivity")) {//搜索页面才进行回复
                    if (BaseUntil.LEDDATATYPE != 1) {//不用于只能版本的搜索
                        Algae_ProcessingData.AddSearchDate(result, sourceAddress);// 第一个版本的处理
                    }
                } else if (BaseUntil.CURRENT_ACTIVITY.equals("ZetlightMainActivity")) {
                    BaseMethods.add_Search_Device(result, sourceAddress);
                } else if (BaseUntil.CURRENT_ACTIVITY.equals("AlgaeListActivity")) {
                    BaseMethods.add_Search_Device(result, sourceAddress);
                }
                sendMessage(result, command);//发送消息更新服务器返回的数据
                break;
            case 0x03://设置当前设备的时间
                LogUtils.i(TAG + "--澡缸灯------------------>设置当前时间");
                // Time-set replies go straight to the quick settings screen; on other screens they
                // are forwarded only for the controlled lamp.
                if (BaseUntil.CURRENT_ACTIVITY.equals("Zetlight_Setting_Activity")) {//快速设置页面才进行回复
                    sendMessage(result, command);//发送消息更新服务器返回的数据
                } else {
                    CheckMessage(result, command);//检查信息
                }
                break;
            case 0x05://搜索附近所有的wifi命令
                LogUtils.i(TAG + "--澡缸灯------------------>搜索附近wifi命令");
                sendMessage(result, command);//发送消息更新服务器返回的数据
                break;
            case 0x06://加入wifi命令
                LogUtils.i(TAG + "--澡缸灯------------------>加入wifi命令");
                sendMessage(result, command);//发送消息更新服务器返回的数据
                break;
            // 0x0b is neither logged nor name-checked and goes to whatever screen is current.
            case 0x0b:
                sendMessage(result, command);//发送消息更新服务器返回的数据
                break;
            case 0x0f://复位消息
                LogUtils.i(TAG + "--澡缸灯------------------>复位消息");
                // The lamp screen's reset closes on its reply too; on any other page it is dropped.
                if (BaseUntil.CURRENT_ACTIVITY.equals("Zetlight_Setting_Activity") || BaseUntil.CURRENT_ACTIVITY.equals("AlgaeMainActivity")) {//快速设置页面才进行回复
                    sendMessage(result, command);//发送消息更新服务器返回的数据
                }
                break;
            case 0x10://读取数据
                LogUtils.i(TAG + "--澡缸灯------------------>读取数据");
                try {
                    // Bytes 3 to 6 hold the product code. Parsing its text as a decimal long drops
                    // a leading zero: text "01040123" becomes 1040123, which falls inside
                    // 1040100..1040199 and is stored again with "0" prepended. Text containing
                    // anything but decimal digits makes parseLong throw, the catch below swallows
                    // it, and nothing is added or forwarded.
                    byte[] cachecode = new byte[4];
                    System.arraycopy(result, 3, cachecode, 0, 4);
                    String code = BCDDecode.Bytes2HexString(cachecode);
                    long idcode = Long.parseLong(code);
                    LogUtils.i(TAG + "--澡缸灯------------------>0" + idcode);
                    if (idcode >= 1040100 && idcode <= 1040199) {
                        Log.i(TAG, "接收到澡缸灯读取参数的产品编码是：0" + idcode);
                        BaseUntil.AlgaeProductCode = "0" + idcode;
                        BaseUntil.AlgaeCodeByte = BCDDecode.HexString2Bytes("0" + idcode);
                    } else {
                        Log.i(TAG, "接收到澡缸灯读取参数的产品编码不一样=0" + idcode);
                        // A code outside the range ends handling here; the lamp is not added and
                        // the reply is not forwarded.
                        return;
                    }
                    // Bytes 1 and 2 give a length. The name list below takes fourlength - 73 bytes
                    // from index 75, so a value under 73 or too short an array throws, and the
                    // catch ends processing.
                    int fourlength = BCDDecode.byteToInt(result[1], result[2]);
                    byte cn[] = new byte[6];
                    System.arraycopy(result, 7 + 1, cn, 0, 6);
                    String broadcastname = new String(cn, "UTF-8");//设备的广播名称
                    byte softtime[] = new byte[3];
                    System.arraycopy(result, 13 + 1, softtime, 0, 3);
                    byte lasttime[] = new byte[3];
                    System.arraycopy(result, 16 + 1, lasttime, 0, 3);
                    byte lightcolor[] = new byte[4];//澡缸四路灯的颜色
                    System.arraycopy(result, 66 + 1, lightcolor, 0, 4);
                    byte ledname[] = new byte[fourlength - 73];
                    System.arraycopy(result, 74 + 1, ledname, 0, fourlength - 73);//设备的品牌名称的型号
                    String alllivename = new String(ledname, "UTF-8");
                    // The text is split on commas; only the first field feeds the duplicate check,
                    // and the whole array goes to AddListData.
                    String ledArray[] = alllivename.split(",");
                    if (!BaseUntil.LEDCompareList.isEmpty()) {
                        boolean isAdd = true;
                        for (int i = 0; i < BaseUntil.LEDCompareList.size(); i++) {
                            String sss = BaseUntil.LEDCompareList.get(i).getFacilityName();
                            // The first field loses its first and last characters, so field "[AB]"
                            // with broadcast name "ABCDEF" gives "AB_ABCDEF"; a first field
                            // shorter than two characters makes substring throw, and the catch
                            // stops processing.
                            String cc = ledArray[0].substring(1, ledArray[0].length() - 1) + "_" + broadcastname;
                            if (sss.equals(cc)) {
                                isAdd = false;
                            }
                        }
                        // A lamp whose composed name is already in LEDCompareList is not added
                        // again, but its reply is still forwarded below; with an empty list it is
                        // always added.
                        if (isAdd) {
                            // 添加设备信息 第一个版本的进行处理
                            Algae_ProcessingData.AddListData(result, broadcastname, softtime, lasttime, lightcolor, ledArray, sourceAddress);
                        }
                    } else {
                        // 添加设备信息 第一个版本的进行处理
                        Algae_ProcessingData.AddListData(result, broadcastname, softtime, lasttime, lightcolor, ledArray, sourceAddress);
                    }
                    sendMessage(result, command);//发送消息更新服务器返回的数据
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 0x11://设置时间段的命令
                LogUtils.i(TAG + "--澡缸灯------------------>设置时间段");
                CheckMessage(result, command);//检查信息
                break;
            case 0x12://保存某一段时间段亮度命令
                LogUtils.i(TAG + "--澡缸灯------------------>保存某一段时间段亮度");
                CheckMessage(result, command);//检查信息
                break;
            case 0x13://调整某一个工作时间亮度命令
                LogUtils.i(TAG + "--澡缸灯------------------>调整某一个工作时间亮度命令");
                CheckMessage(result, command);//检查信息
                break;
            case 0x14://选项开关命令
                LogUtils.i(TAG + "--澡缸灯------------------>选项开关命令");
                CheckMessage(result, command);//检查信息
                break;
            case 0x18://对码命令
                LogUtils.i(TAG + "--澡缸灯------------------>对码命令");
                sendMessage(result, command);//发送消息更新服务器返回的数据
                break;
            case 0x16://闪电命令
                LogUtils.i(TAG + "--澡缸灯------------------>闪电命令");
                CheckMessage(result, command);//检查信息
                break;
            case 0x17://云彩命令
                LogUtils.i(TAG + "--澡缸灯------------------>云彩命令");
                CheckMessage(result, command);//检查信息
                break;
            case 0x19://月光命令
                LogUtils.i(TAG + "--澡缸灯------------------>月光命令");
                CheckMessage(result, command);//检查信息
                break;
            case 0x1e://START启动命令
                LogUtils.i(TAG + "--澡缸灯------------------>START启动命令");
                sendMessage(result, command);//发送消息更新服务器返回的数据
                break;
            case 0x1a://二维码数据同步命令
                LogUtils.i(TAG + "--澡缸灯------------------>二维码数据同步命令");
                CheckMessage(result, command);//检查信息
                break;
            case 0x1b://休眠命令
                LogUtils.i(TAG + "--澡缸灯------------------>睡眠命令");
                CheckMessage(result, command);//检查信息
                break;
            case 0x1c://保存五个时间段亮度命令
                LogUtils.i(TAG + "--澡缸灯------------------>保存五个时间段亮度命令");
                CheckMessage(result, command);//检查信息
                break;
            case 0x1f://关机命令
                LogUtils.i(TAG + "--澡缸灯------------------>关机命令");
                CheckMessage(result, command);//检查信息
                break;
        }
    }

    /*************************
     * 检查接收到的澡缸灯消息是否是当前的控制的设备
     *************************/
    private static void CheckMessage(byte[] result, int command) {
        // The name bytes are read before the update-mode check, so a reply shorter than 14 bytes
        // throws here and is swallowed even when no lamp is being controlled.
        try {
            LogUtils.i(TAG + " 检查接收到的澡缸灯消息是否是当前的控制的设备");
            byte cn[] = new byte[6];
            System.arraycopy(result, 7 + 1, cn, 0, 6);
            String broadcastname = new String(cn, "UTF-8");//设备的广播名称
            if (!BaseUntil.AlgaeTarget.isIsUpdate()) return;//如果是当前灯光不在更新页面则退出
            // The stored name goes through getStringTOSub with argument 1 and is compared with the
            // six decoded bytes exactly; any difference, including trailing bytes, drops the
            // reply.
            String chochag = ToolUtli.getStringTOSub(BaseUntil.AlgaeTarget.getFacilityName(), 1);//获取当前的设备名称
            if (chochag.equals(broadcastname)) {//判断当前的设备是否正确
                LogUtils.i(TAG + " 发送消息到主页面处理");
                sendMessage(result, command);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***********************
     * 发送消息
     *************************/
    public static void sendMessage(byte[] result, int command) {
        // Each call builds a new Message whose obj is the reply array itself, not a copy, and
        // whose what is the full command rather than the low byte used for dispatch.
        Message message = new Message();
        message.obj = result;
        message.what = command;
        LogUtils.i(TAG + "设备回复消息的页面=========" + BaseUntil.CURRENT_ACTIVITY + "---->code=" + command);
        // One of six screen handlers is picked by the current screen name; for any other name the
        // message is built and then dropped.
        if (BaseUntil.CURRENT_ACTIVITY.equals("ZetlightMainActivity")) {
            ZetlightMainActivity.MAINACTIVITY_HANDLER.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("AlgaeMainActivity")) {
            AlgaeMainActivity.ledMainHandler.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("WifiActivity")) {
            WifiActivity.LEDWifiHandler.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("Zetlight_Setting_Activity")) {
            Zetlight_Setting_Activity.FASTSETTINGHANDLER.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("AlgaeListActivity")) {
            AlgaeListActivity.LEDListHandler.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("SearchActivity")) {
            SearchActivity.SearchHandler.sendMessage(message);
        }
    }
}
