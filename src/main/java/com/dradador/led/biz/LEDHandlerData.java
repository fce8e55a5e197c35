/*
 * Routes each received device packet to the screen named in BaseUntil.CURRENT_ACTIVITY.
 * handlerData switches on the command byte, for some commands filtering by screen or doing extra
 * work first, such as storing search results or recording a wave pump's address. It then hands the
 * packet to sendMessage, either directly or through CheckMessage, which only adds exception
 * catching. sendMessage wraps the raw buffer, command and sender IP in an Android Message and
 * posts it to the static Handler of the matching screen. Commands with no case, and screens with
 * no branch in sendMessage, are dropped without notice.
 */
package com.dradador.led.biz;

import android.os.Bundle;
import android.os.Message;

import com.dradador.SearchActivity;
import com.dradador.WifiActivity;
import com.dradador.ZetlightMainActivity;
import com.dradador.home.Zetlight_Setting_Activity;
import com.dradador.led.LEDCF800Activity;
import com.dradador.led.LEDDetailSettingActivity;
import com.dradador.led.LEDListActivity;
import com.dradador.led.LEDMainActivity;
import com.dradador.led.LEDMainNewDesignActivity;
import com.dradador.led.LEDMainTestActivity;
import com.dradador.led.LEDOptionActivity;
import com.dradador.led.LEDQRCode.SyncActivity;
import com.dradador.led.ValidateLightingActivity;
import com.dradador.led.view.Pupop.Demo_Popup;
import com.dradador.led.view.Pupop.Matching_piar_Popup;
import com.dradador.otherfunction.FeederActivity;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;
import com.dradador.wave.WAveListActivity;
import com.dradador.wave.WaveMainActivity;

public class LEDHandlerData {
    private static String TAG = "LEDHandlerData";



    /**
     * Called once per received packet with its buffer, command byte and sender address; effects
     * are only list updates and posted messages, nothing is returned.
     */
    public static void handlerData(byte[] buffcec, int handlercammamd, String inetAddress) {


        LogUtils.i("---------BaseUntil.WAVE_READLED--发送目标--------------->" + BaseUntil.CURRENT_ACTIVITY);
        LogUtils.i("---------BaseUntil.WAVE_READLED--发送目标--------------->" + StringUtil.byte2String(buffcec));
        LogUtils.i("---------inetAddress----->" + StringUtil.byte2String(buffcec));
        LogUtils.i("---------inetAddress----->" + inetAddress);


        /*
        按命令字分发到当前界面处理
         */
        switch (handlercammamd & 0xFF) {
            case 2: /*搜索设备命令*/
                LogUtils.i("----搜索设备命令SEARCH_DEVICES----SEARCH_DEVICES--------------->" + BaseUntil.CURRENT_ACTIVITY);
                // On these screens the reply is also stored as a search result; LEDA200Activity
                // uses the LED parser instead, and as sendMessage has no branch for that screen
                // the post below reaches nothing there.
                if (BaseUntil.CURRENT_ACTIVITY.equals("ZetlightMainActivity")) {
                    BaseMethods.add_Search_Device(buffcec, inetAddress);
                }else if (BaseUntil.CURRENT_ACTIVITY.equals("SearchActivity")) {
                    BaseMethods.add_Search_Device(buffcec, inetAddress);
                } else if (BaseUntil.CURRENT_ACTIVITY.equals("LEDA200Activity")) {
                    Led_ProcessingData.AddSearchDate(buffcec, inetAddress);
                } else if (BaseUntil.CURRENT_ACTIVITY.equals("LEDListActivity")) {
                    BaseMethods.add_Search_Device(buffcec, inetAddress);
                }else if (BaseUntil.CURRENT_ACTIVITY.equals("WAveListActivity")) {
                    BaseMethods.add_Search_Device(buffcec, inetAddress);
                }
                // Posted on every screen, whether or not it was stored above.
                sendMessage(buffcec, handlercammamd, inetAddress);
                break;
            case 3: /*设置时间命令的回复*/



                LogUtils.i(TAG + "-----收到设置时间命令的回复--------------------->");

                // Time-set replies go straight to the wave and quick-setting screens; on any other
                // screen the post is wrapped so that a failure is only logged.
                if (BaseUntil.CURRENT_ACTIVITY.equals("WaveMainActivity")) {
                    sendMessage(buffcec, handlercammamd, inetAddress);
                } else if (BaseUntil.CURRENT_ACTIVITY.equals("Zetlight_Setting_Activity")) {
                    sendMessage(buffcec, handlercammamd, inetAddress);
                } else {
                    CheckMessage(buffcec, handlercammamd, inetAddress);
                }


                break;

            case 1:
                // Command 1 follows the same split, with the two LED main screens posting
                // directly.
                if (BaseUntil.CURRENT_ACTIVITY.equals("WaveMainActivity")) {
                    sendMessage(buffcec, handlercammamd, inetAddress);
                } else if (BaseUntil.CURRENT_ACTIVITY.equals("LEDMainTestActivity")) {
                    sendMessage(buffcec, handlercammamd, inetAddress);
                } else if (BaseUntil.CURRENT_ACTIVITY.equals("LEDMainNewDesignActivity")) {
                    sendMessage(buffcec, handlercammamd, inetAddress);
                } else {
                    CheckMessage(buffcec, handlercammamd, inetAddress);
                }


                break;

            // Commands 5–7 and 10–14 are posted whatever the screen; sendMessage still drops them
            // when no handler matches.
            case 5:

                sendMessage(buffcec, handlercammamd, inetAddress);
                break;

            case 6:

                sendMessage(buffcec, handlercammamd, inetAddress);
                break;

            case 7:

                sendMessage(buffcec, handlercammamd, inetAddress);
                break;

            case 10:
                sendMessage(buffcec, handlercammamd, inetAddress);

                break;

            case 11:
                sendMessage(buffcec, handlercammamd, inetAddress);

                break;

            case 12:
                sendMessage(buffcec, handlercammamd, inetAddress);

                break;


            case 13:
                sendMessage(buffcec, handlercammamd, inetAddress);

                break;

            case 14:
                sendMessage(buffcec, handlercammamd, inetAddress);
                break;

            case 15:
                // Command 15 is delivered only on the quick-setting screen and discarded
                // elsewhere.
                if (BaseUntil.CURRENT_ACTIVITY.equals("Zetlight_Setting_Activity")) {
                    sendMessage(buffcec, handlercammamd, inetAddress);
                }
                break;

            case 16: /*获取数据指令 0x10*/
                // The try block gives the same protection as CheckMessage.
                try {
                    LogUtils.i(TAG + "-----已经收到 获取数据指令 0x10--------------------->");
                    sendMessage(buffcec, handlercammamd, inetAddress);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.i("----------发送消息到主页面处理--------------->" + e.getMessage());
                }
                break;

            case 17:
                // The break inside the if keeps the packet from also passing through CheckMessage,
                // which would post it a second time.
                if (BaseUntil.CURRENT_ACTIVITY.equals("WaveMainActivity")) {
                    sendMessage(buffcec, handlercammamd, inetAddress);
                    break;
                }
                CheckMessage(buffcec, handlercammamd, inetAddress);
                break;

            case 18:
                // Commands 18–20, 22, 23, 25–28 and 31 go through CheckMessage on every screen, so
                // an exception while posting is logged, not thrown.
                CheckMessage(buffcec, handlercammamd, inetAddress);

                break;

            case 19: /*调整某一时间段亮度的回复*/
                LogUtils.i("-发送的命令byte--------------------接收到调整某一时间段亮度的回复");

                CheckMessage(buffcec, handlercammamd, inetAddress);

                break;

            case 20:
                CheckMessage(buffcec, handlercammamd, inetAddress);

                break;

            case 22:
                CheckMessage(buffcec, handlercammamd, inetAddress);

                break;

            case 23:
                CheckMessage(buffcec, handlercammamd, inetAddress);

                break;




            case 24:

                // Commands 24 and 30 are posted directly, like the other plain commands.
                sendMessage(buffcec, handlercammamd, inetAddress);
                break;

            case 25:
                CheckMessage(buffcec, handlercammamd, inetAddress);


                break;

            case 26: /*二维码同步数据*/
                LogUtils.i("-------LED_QRCODE---同步数据过来---------->");

                CheckMessage(buffcec, handlercammamd, inetAddress);
                break;

            case 27:
                CheckMessage(buffcec, handlercammamd, inetAddress);
                break;

            case 28:
                CheckMessage(buffcec, handlercammamd, inetAddress);
                break;

            case 30:
                sendMessage(buffcec, handlercammamd, inetAddress);
                break;

            case 31:
                CheckMessage(buffcec, handlercammamd, inetAddress);
                break;

            case 32: /*造浪泵数据*/
                LogUtils.i("-----------BaseUntil.WAVE_READ------------>有数据到造浪泵");
                // On the wave screen the sender address is stored on the shared wavemole object
                // before the data is posted.
                if (BaseUntil.CURRENT_ACTIVITY.equals("WaveMainActivity")) {
                    BaseUntil.wavemole.setIpAddress(inetAddress);
                }
                sendMessage(buffcec, handlercammamd, inetAddress);
                break;

            case 33:
                // Commands 33–39, 46, 47 and 254 are forwarded directly on every screen.
                sendMessage(buffcec, handlercammamd, inetAddress);
                break;

            case 34:
                sendMessage(buffcec, handlercammamd, inetAddress);
                break;

            case 35:
                sendMessage(buffcec, handlercammamd, inetAddress);
                break;

            case 36:
                sendMessage(buffcec, handlercammamd, inetAddress);
                break;

            case 37:
                sendMessage(buffcec, handlercammamd, inetAddress);
                break;

            case 38:

                sendMessage(buffcec, handlercammamd, inetAddress);
                break;

            case 39:
                sendMessage(buffcec, handlercammamd, inetAddress);
                break;

            case 46:

                sendMessage(buffcec, handlercammamd, inetAddress);
                break;

            case 47:

                sendMessage(buffcec, handlercammamd, inetAddress);
                break;


            case 254:
                sendMessage(buffcec, handlercammamd, inetAddress);
                break;

            // Any other command value, e.g. 4, 8, 9, 21 or 29, is ignored.
            default:


                break;

        }


    }

    /**
     * Posts exactly as sendMessage does, but catches any exception and logs its message so the
     * caller's switch still completes.
     */
    private static void CheckMessage(byte[] buffcec, int handlercammamd, String inetAddress) {
        try {
            sendMessage(buffcec, handlercammamd, inetAddress);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG + "-----收到设置时间命令的回复--------------------->" + e.getMessage());
        }

    }


    //发送消息到各个ui界面处理
    public static void sendMessage(byte[] buffcec, int handlercammamd, String inetAddress) {
        // The Message carries the buffer array itself as obj, the command as what, and the sender
        // IP under the key "ip" for the receiving screen to read.
        Message message = new Message();
        message.obj = buffcec;
        message.what = handlercammamd;
        Bundle mbundle = new Bundle();
        mbundle.putString("ip", inetAddress);
        message.setData(mbundle);
        // The target Handler is chosen from the screen name at posting time; if no branch matches,
        // the message is built but never sent.
        if (BaseUntil.CURRENT_ACTIVITY.equals("ZetlightMainActivity")) {
            ZetlightMainActivity.MAINACTIVITY_HANDLER.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("LEDListActivity")) {
            LEDListActivity.LEDListHandler.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("LEDMainTestActivity")) {
            LEDMainTestActivity.mLEDMainHandler.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("LEDMainNewDesignActivity")) {
            LEDMainNewDesignActivity.mLEDMainHandler.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("LEDDetailSettingActivity")) {   //灯详细设置
            LEDDetailSettingActivity.LEDDetailHandler.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("SearchActivity")) {
            SearchActivity.SearchHandler.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("LEDMainActivity")) {
            LEDMainActivity.ledMainHandler.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("Matching_piar_Popup")) {
            Matching_piar_Popup.ledMatchingHandler.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("Demo_Popup")) { //预览界面灯的处理命令
            Demo_Popup.DemoHandler.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("LEDOptionActivity")) {
            LEDOptionActivity.OptionHandler.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("Zetlight_Setting_Activity")) {
            Zetlight_Setting_Activity.FASTSETTINGHANDLER.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("WifiActivity")) {
            WifiActivity.LEDWifiHandler.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("SyncActivity")) {
            SyncActivity.SyncHandler.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("WaveMainActivity")) {
            WaveMainActivity.WAVEMAINACTIVITY_HANDLER.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("Zetlight_Setting_Activity")) {
            Zetlight_Setting_Activity.FASTSETTINGHANDLER.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("FeederActivity")) {
            FeederActivity.FdHanlder.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("WAveListActivity")) {
            WAveListActivity.WaveListHandler.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("LEDCF800Activity")) {
            LogUtils.i("------------------------>控制版界面消息返回");
            LEDCF800Activity.LEDCF800Handler.sendMessage(message);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("ValidateLightingActivity")) {
            ValidateLightingActivity.mValidateHandler.sendMessage(message);
        }
    }

}
