/*
 * Routes incoming pump frames, keyed by command ID, to whichever screen is current as named by
 * BaseUntil.CURRENT_ACTIVITY. Some commands are forwarded unconditionally. Others go through
 * CheckMessage, which forwards only when the frame's facility id matches the selected
 * BaseUntil.upWaterBen. Search replies and read-data replies are also parsed into the shared
 * search and compare lists. sendMessage wraps the raw frame in a Message and posts it to the
 * static Handler of the named activity.
 */
package com.dradador.dcPump.biz;

import android.os.Message;

import com.dradador.SearchActivity;
import com.dradador.WifiActivity;
import com.dradador.ZetlightMainActivity;
import com.dradador.dcPump.PumpListActivity;
import com.dradador.dcPump.PumpMainActivity;
import com.dradador.home.Zetlight_Setting_Activity;
import com.dradador.otherfunction.FeederActivity;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToolUtli;

import java.io.UnsupportedEncodingException;

public class DcPumpHandlerData {
    private static  String TAG="DcPumpHandlerData";
    public static void HandlerData( byte[] data,int ID,String hostAddress){
        // Only the low byte of ID selects the case, but the full ID is what gets forwarded as
        // Message.what.
        int readid= ID & 0x0ff;
        /*data[1]-[2] 长度
          data[3]-[6] 设备地址
          data[8]-[13] 设备mac 地址 */
        switch (readid) {
            case 0x01:/*心跳*/
                LogUtils.i("------handleReceiveMessage--------->收到上水泵心跳命令");
                // Heartbeats, like 0x1F, 0x11 and 0x12–0x14, reach a screen only when they come
                // from the selected device.
                CheckMessage(data, ID);
                break;

            case 0x02: /*搜索设备*/
                LogUtils.i("------handleReceiveMessage--------->收到上水泵搜索设备命令");
                // Search replies are recorded according to the current screen. SearchActivity adds
                // them only when LEDDATATYPE is not 1; other screens record nothing. The frame is
                // forwarded in every case.
                if (BaseUntil.CURRENT_ACTIVITY.equals("ZetlightMainActivity")) {
                    BaseMethods.add_Search_Device(data, hostAddress);
                } else if (BaseUntil.CURRENT_ACTIVITY.equals("SearchActivity")) {
                    if (BaseUntil.LEDDATATYPE != 1) {
                        Dcpump_processingData.AddSearchData(data, hostAddress);
                    }
                } else if (BaseUntil.CURRENT_ACTIVITY.equals("PumpListActivity")) {
                    BaseMethods.add_Search_Device(data, hostAddress);
                }
                sendMessage(data, ID);
                break;
            case 0x1F:
                CheckMessage(data, ID);
                break;

            case 0x11:// 设置时间段命令
                LogUtils.i("------handleReceiveMessage--------->收到上水泵 //设置时间段命令");
                CheckMessage(data, ID);
                break;
            case 0x10://读取设备数据
                try {
                    LogUtils.i("------handleReceiveMessage--------->收到上水泵读取数据");
                    // The payload length is the two length bytes combined by BCDDecode.byteToInt,
                    // minus 32. For example, a value of 40 gives an 8-byte payload at offset 34,
                    // so the frame needs at least 42 bytes.
                    int strLength = BCDDecode.byteToInt(data[1], data[2]) - 32;
                    // This break leaves the whole switch, so a short or negative-length frame is
                    // dropped without being forwarded.
                    if (strLength < 0 || data.length < 34 + strLength) {
                        break;
                    }
                    byte[] facilitymidBytes =new  byte[6];
                    // The facility id is the six bytes at offsets 8–13, read as UTF-8. The device
                    // address is the four bytes at 3–6, rendered as hex.
                    System.arraycopy(data,8,facilitymidBytes,0,6);
                    String  facilityMid=new String(facilitymidBytes,"UTF-8");

                    byte[] byteDeviceaddreess=new byte[4];
                    System.arraycopy(data,3,byteDeviceaddreess,0,4);
                    String DeviceAddress=BCDDecode.Bytes2HexString(byteDeviceaddreess);
                    LogUtils.i("-------------------PumpMainActivity------------0x10---->设置设备当前时间的回复");
                    byte[] DateBytes=new byte[3];
                    byte[] TimeBytes=new byte[3];
                    byte[] LeftTimeBytes=new byte[4];
                    // Date at 14–16, time at 17–19 and remaining time at 22–25, all passed on for
                    // BCD decoding.
                    System.arraycopy(data,14,DateBytes,0,3);
                    System.arraycopy(data,17,TimeBytes,0,3);
                    System.arraycopy(data,22,LeftTimeBytes,0,4);
                    byte[] bytes = new byte[strLength];

                    System.arraycopy(data, 34, bytes, 0, strLength);
                    String string = new String(bytes, "UTF-8");
                    // The payload is comma-separated. The first field, minus its first and last
                    // characters, joined with "_" and the facility id, forms the name used to
                    // detect duplicates.
                    String[] DCpumpWaterBen = string.split(",");
                    boolean is_new=true;//设备名不存在新建
                    if (!BaseUntil.DcPumpCompareList.isEmpty()){
                     for (int i=0;i<BaseUntil.DcPumpCompareList.size();i++)
                                {
                                    if(BaseUntil.DcPumpCompareList.get(i).getFacilityName().equals(DCpumpWaterBen[0].substring(1, DCpumpWaterBen[0].length()-1)+"_"+facilityMid)) {
                                        is_new = false;
                                    }
                                }
                                if (is_new) {/*如果是新设备*/
                                    // A device already in DcPumpCompareList under the same name is
                                    // not added again.
                                    Dcpump_processingData.AddCompareData(data,facilityMid,DateBytes,TimeBytes, LeftTimeBytes,DCpumpWaterBen,hostAddress,DeviceAddress);
                                }

                    }else {
                        Dcpump_processingData.AddCompareData(data,facilityMid,DateBytes,TimeBytes, LeftTimeBytes,DCpumpWaterBen,hostAddress,DeviceAddress);
                    }


                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Forwarded even after an encoding exception; only the length guard above skips
                // this.
                sendMessage(data,ID);

                break;
            
             case 0x05:
                sendMessage(data, ID);
                break;

            case 0x03:
                // On the settings screen 0x03 is forwarded as is; elsewhere it must match the
                // selected device.
                if(BaseUntil.CURRENT_ACTIVITY.equals("Zetlight_Setting_Activity") ){
                    sendMessage(data, ID);
                }
                else {
                    CheckMessage(data, ID);
                }
                break;

            case 0x1E:
            case 0x06:
                sendMessage(data, ID);
                break;
            case 0x14:
            case 0x13:
            case 0x12:
                CheckMessage(data, ID);
                break;

            case 0x0F:
                // 0x0F is forwarded only on the settings screen and dropped everywhere else; IDs
                // with no case are ignored.
                if(BaseUntil.CURRENT_ACTIVITY.equals("Zetlight_Setting_Activity")) {
                    sendMessage(data,ID);
                }
                break;

        }
    }
    /**
     * Forwards a frame only when the selected upWaterBen has data (isUpdate) and its facility
     * name, reduced by getStringTOSub(…, 1), equals the UTF-8 id at bytes 8–13. Any exception,
     * such as from a short frame, is printed and the frame is dropped.
     */
    private static void CheckMessage(byte[] obj, int ID) {
        // 只有此设备为待操作的设备，才去回调页面
        try {
            byte[] mac = new byte[6];
            System.arraycopy(obj, 8, mac, 0, mac.length);
            String mac_facilityid = new String(mac, "UTF-8");
            if(BaseUntil.upWaterBen.isIsUpdate()) {
                if (ToolUtli.getStringTOSub(BaseUntil.upWaterBen.getFacilityName(), 1).equals(mac_facilityid)) {
                    sendMessage(obj, ID);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * A new Message carries the unmasked ID and the raw frame. If CURRENT_ACTIVITY names none of
     * these screens, nothing is posted, but the log line below still runs.
     */
    public static void sendMessage(byte[] obj, int ID) {
        Message msg = new Message();
        msg.what = ID;
        msg.obj = obj;
        if (BaseUntil.CURRENT_ACTIVITY.equals("ZetlightMainActivity")) {
            ZetlightMainActivity.MAINACTIVITY_HANDLER.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("PumpMainActivity")) {
            PumpMainActivity.PumpHandle.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("PumpListActivity")){
            PumpListActivity.PumpListHandler.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("SearchActivity")) {
            SearchActivity.SearchHandler.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("WifiActivity")) {
            WifiActivity.LEDWifiHandler.sendMessage(msg);
        } else if (BaseUntil.CURRENT_ACTIVITY.equals("Zetlight_Setting_Activity")) {
            Zetlight_Setting_Activity.FASTSETTINGHANDLER.sendMessage(msg);
        }
        else if (BaseUntil.CURRENT_ACTIVITY.equals("FeederActivity")) {
            FeederActivity.FdHanlder.sendMessage(msg);
        }
        LogUtils.e(TAG + "设备回复消息的页面=========" + BaseUntil.CURRENT_ACTIVITY);
    }


}
