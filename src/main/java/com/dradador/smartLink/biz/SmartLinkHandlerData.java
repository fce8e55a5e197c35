/*
 * Routes frames received from devices to the Handler of whichever screen
 * BaseUntil.CURRENT_ACTIVITY names. handlerData reduces mType to its low byte and uses that as the
 * command code. Listed codes are forwarded through sendMessage, and any other code is dropped
 * after being logged. For code 0x02, the search reply is first recorded into a search list when
 * the current screen is the main, list or search screen. sendMessage wraps the bytes in a Message
 * and posts it to that screen's static handler. The chain is checked in order, the first matching
 * name wins, and an unmatched name means nothing is posted.
 */
package com.dradador.smartLink.biz;

import android.os.Message;

import com.dradador.SearchActivity;
import com.dradador.WifiActivity;
import com.dradador.ZetlightMainActivity;
import com.dradador.aquarium.ColorWheelActivity;
import com.dradador.aquarium.biz.AquariumHandlerData;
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
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;

public class SmartLinkHandlerData {

    private static String TAG = "SmartLinkHandlerData";

    /**
     * searchInfo is used only by the 0x02 branch, where it is passed along with the frame to the
     * recording call.
     */
    public static void handlerData(byte[] mCommand, int mType, String searchInfo) {

        // The whole frame is logged before dispatch, including frames whose code is later dropped.
        LogUtils.i(TAG+"----------返回的数据-------------->" + StringUtil.byte2String(mCommand));

        // Only the switch uses the masked value. For example, mType 0x1A2 selects case 0xA2, but
        // the posted Message still carries what = 0x1A2.
        final int result = mType & 0xFF;
        switch (result) {
            case 0x01:
                sendMessage(mCommand, mType);
                break;
            //设备搜索命令
            case 0x02:
                //搜索返回
                LogUtils.i(TAG + "命令编码：" + StringUtil.byte2String(mCommand));
                // The main and list screens record the reply with BaseMethods.add_Search_Device,
                // and SearchActivity records it with SmartLink_ProcessingData.AddSearchData. Other
                // screens only receive the forwarded message. Recording happens before the message
                // is posted.
                if (BaseUntil.CURRENT_ACTIVITY.equals("ZetlightMainActivity")) {
                    BaseMethods.add_Search_Device(mCommand, searchInfo);
                } else if (BaseUntil.CURRENT_ACTIVITY.equals("SmartLinkListActivity")) {
                    BaseMethods.add_Search_Device(mCommand, searchInfo);
                } else if (BaseUntil.CURRENT_ACTIVITY.equals("SearchActivity")) {
                    LogUtils.i("-----add_Search_Device---------->SearchActivity搜索设备命令");
                    SmartLink_ProcessingData.AddSearchData(mCommand, searchInfo);
                }
                sendMessage(mCommand, mType);
                break;
            case 0x03:
                sendMessage(mCommand, mType);
                break;
            case 0x04:
                sendMessage(mCommand, mType);
                break;
            case 0x05:
                sendMessage(mCommand, mType);
                break;
            case 0x20:
                sendMessage(mCommand, mType);
                break;
            case 0xA0:
                sendMessage(mCommand, mType);
                break;
            case 0x10:
                // Only this code wraps delivery in a try. Anything thrown while routing a 0x10
                // frame is discarded and handlerData returns normally.
                try {
                    sendMessage(mCommand, mType);
                } catch (Exception e) {
                }
                break;
            case 0x11:
                sendMessage(mCommand, mType);
                // falls through: 0x11 is delivered a second time
            case 0x14:
                sendMessage(mCommand, mType);
                break;
            case 0x12:
            // 0x12 and 0x16 share one path that logs the current destination before forwarding.
            case 0x16:
                LogUtils.i("-----------0x12-------------------->发送目的地：" + BaseUntil.CURRENT_ACTIVITY);
                sendMessage(mCommand, mType);
                break;
            case 0x13:
                sendMessage(mCommand, mType);
                break;
            case 0x15:
                sendMessage(mCommand, mType);
                break;
            case 0xA2:
                sendMessage(mCommand, mType);
                break;
            case 0xA3:
                sendMessage(mCommand, mType);
                break;
            case 0xA4:
                sendMessage(mCommand, mType);
                break;
            // Unlisted codes are neither forwarded nor recorded.
            default:

                break;
        }
    }

    //把数据封装到更新智联
    public static void sendMessage(byte[] obj, int what) {
        // what carries the unmasked mType, and obj is the caller's own array assigned directly.
        // Receivers and the caller therefore share the same byte array.
        Message msg = new Message();
        msg.obj = obj;
        msg.what = what;
        LogUtils.i("-----------ABCD12345-------------------->发送目的地："+BaseUntil.CURRENT_ACTIVITY+"--->" + StringUtil.byte2String(obj));
        // Names are compared as exact strings against CURRENT_ACTIVITY, so the value a screen
        // stores there must match one of these literals for it to receive frames.
        if (BaseUntil.CURRENT_ACTIVITY.equals("ZetlightMainActivity")) {
            ZetlightMainActivity.MAINACTIVITY_HANDLER.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("SearchActivity")) {
            SearchActivity.SearchHandler.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("WifiActivity")) {
            WifiActivity.LEDWifiHandler.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("SmartLinkListActivity")) {
            SmartLinkListActivity.SmartLinkListHandler.sendMessage(msg);
            // Logs the size of BaseUntil.SEARCH_DEVICES_LIST after the message has been posted to
            // the list screen.
            LogUtils.i("-----------ABCD12345-------------------->发送目的地："+BaseUntil.SEARCH_DEVICES_LIST.size());
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("SmartLinkListMainActivity")) {
            SmartLinkListMainActivity.SKLHandle.sendMessage(msg);

        } else if (BaseUntil.CURRENT_ACTIVITY.equals("SmartLinkSearchActivity")) {
            SmartLinkSearchActivity.SKLSHandle.sendMessage(msg);


        } else if (BaseUntil.CURRENT_ACTIVITY.equals("SmartLinkDDBActivity")) {
            // as for a doser's frames: only the selected device's reach its port page
            if (!AquariumHandlerData.isTongGuo(obj)) return;
            SmartLinkDDBActivity.SLKDDBHandle.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("SmartLinkDDBDeviceAddActivity")) {
            SmartLinkDDBDeviceAddActivity.DdbAddHandler.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("SmartLinkCorrectingActivity")) {
            SmartLinkCorrectingActivity.LxAqCorrectingHandler.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("ColorWheelActivity")) {
            ColorWheelActivity.colorWheelHandler.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("SmartLinkFeederActivity")) {
            SmartLinkFeederActivity.SLKFreederHandle.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("SmartLinkLEDActivity")) {
            SmartLinkLEDActivity.SLKLEDHandle.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("SmartLinkSwitchActivity")) {
            SmartLinkSwitchActivity.SLKSwitchHandle.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("DeviceUpdateActivity")) {
            DeviceUpdateActivity.DeviceUpdateHandle.sendMessage(msg);
        }

    }

}
