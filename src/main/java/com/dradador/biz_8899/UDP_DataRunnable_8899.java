/*
 * Checks that one received datagram is a correctly framed packet and routes it by product code to
 * a device handler. A frame starts with 0xDD and holds a length in bytes 1 and 2, a 4-byte product
 * code in bytes 3 to 6 and a type byte at 7. It has a check byte at length + 2 and ends with 0xCC
 * at length + 3. run() checks these fields in turn and drops the packet at the first mismatch.
 * handleReceiveMessage reads the product code as a decimal number, picks a handler by numeric
 * range and passes it the frame, the type byte and the sender's address text.
 */
package com.dradador.biz_8899;

import android.util.Log;

import com.dradador.aquarium.biz.AquariumHandlerData;
import com.dradador.dcPump.biz.DcPumpHandlerData;
import com.dradador.dcPump.eggs.tool.EggsHandlerData;
import com.dradador.led.algae.tool.AlgaeHandlerData;
import com.dradador.led.biz.LEDHandlerData;
import com.dradador.otherfunction.biz.OtherFunctionHandlerData;
import com.dradador.smartLink.biz.SmartLinkHandlerData;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;

import java.net.InetAddress;

public class UDP_DataRunnable_8899 implements Runnable {
    /**
     * data holds the datagram as received; dataByte holds the frame cut from it, TOTAL_LENGTH + 4
     * bytes long.
     */
    private byte[] data, dataByte;
    private String TAG="UDP_DataRunnable_8899",inetAddress;
    //根据包类型进行处理

    public UDP_DataRunnable_8899(byte[] data, InetAddress inetAddress) {
        this.data = data;
        // The address text has the form host/address; removing the first character leaves only the
        // address when the host part is empty.
        this.inetAddress=String.valueOf(inetAddress).substring(1, String.valueOf(inetAddress).length());//获取ip地址；
    }

    @Override
    public void run() {
        try {
            LogUtils.i(TAG+"----------->接收任何数据");
            if (data.length <= 0) {
                LogUtils.e(TAG+"包长度不对");
                return;
            }
            // A packet of 5 to 7 bytes passes this check but throws when byte 7 is read below. The
            // outer catch then only prints the stack trace, and nothing is dispatched.
            if (data.length < 5) {
                LogUtils.i(TAG+"包长度错");
                return;
            }
            LogUtils.i(TAG+"-----初次接收字节数据-->" + BCDDecode.Bytes2HexString(data));
            if ((data[0] & 0xff) != 0xDD) {
                LogUtils.e(TAG+"接受了自己数据包或者错误的包,首字节没有0xDD开头");
                return;
            }else {
                //得到数据长度
                int TOTAL_LENGTH = BCDDecode.byteToInt(data[1], data[2]);
                //检查长度
                if (TOTAL_LENGTH < 0 || TOTAL_LENGTH + 4 > data.length) {
                    LogUtils.e(TAG+"普通包命令中的长度和实际接收长度无法匹配！");
                    return;
                }
                // At this point the frame fits in the datagram. For example, a length of 10 needs
                // at least 14 bytes: the frame is bytes 0 to 13, the check byte is byte 12 and the
                // tail is byte 13. Any bytes after the frame are ignored. The type byte chooses
                // only the log message here.
                int dataType=data[7]&0xff;
                //再次将正确的包字节数组取出来，
                dataByte = new byte[TOTAL_LENGTH + 4];
                System.arraycopy(data, 0, dataByte, 0, dataByte.length);
                //得到产品编码
                byte[] code = new byte[4];
                System.arraycopy(data, 3, code, 0, 4);
                String codeString=BCDDecode.Bytes2HexString(code);
                LogUtils.e(TAG+"接收到的产品编码="+codeString);
                if(dataType==0x01){
                    LogUtils.e(TAG+"接收到的是心跳数据："+ BCDDecode.Bytes2HexString(dataByte));
                }else {
                    LogUtils.e(TAG+"接收到的是普通数据："+ BCDDecode.Bytes2HexString(dataByte));
                }


                //检查包头
                if ((data[0] & 0xff) == 0xDD) {
                    LogUtils.e(TAG+"----------检查包头-------------->");
                    //再次将正确的包字节数组取出来，
                    dataByte = new byte[TOTAL_LENGTH + 4];
                    System.arraycopy(data, 0, dataByte, 0, dataByte.length);
                    //检查长度
                    if (dataByte.length > data.length) {
                        LogUtils.e(TAG+"普通包命令中的长度和实际接收长度无法匹配！");
                        return;
                    }
                    //检查包尾
                    LogUtils.e(TAG+"---------- 检查长度-------------->");
                    // The byte after the check byte must be 0xCC; with a length of 10 this is byte
                    // 13.
                    if ((data[TOTAL_LENGTH + 3] & 0xff) != 0xCC) {
                        LogUtils.e(TAG+"普通包包尾错误，是："+BCDDecode.Bytes2HexString(data[TOTAL_LENGTH + 3]));
                        return;
                    }

                    //检查，做异或运算，相同位的代表相同,不同为代表不同，长度除去第一第二个字节异或长度减二
                    int cmd = dataByte[7];
                    LogUtils.e(TAG+"---------- 检查包尾-------------->");
                    // Both branches XOR bytes 1 through length + 1, which are all the bytes
                    // between the head and the check byte. When the check byte is 0xBB, the result
                    // must be 0xBB or 0x0D; otherwise the result must equal the check byte. For
                    // example, bytes 0x00, 0x05 and 0x0A give 0x0F.
                    if ((dataByte[TOTAL_LENGTH+2] & 0xff) ==0xBB) {
                        LogUtils.e(TAG+"-------遍历数组的字节-----1------>");
                        int xorData = dataByte[1];
                        for (int i = 2; i < dataByte.length - 2; i++) {
                            xorData = xorData ^ (dataByte[i] & 0xff);
                        }
                        String xorString=BCDDecode.Bytes2HexString((byte) xorData);
                        // Byte 1 starts the XOR as a signed value, so a byte of 0x80 or above
                        // carries high bits through the loop; the mask keeps the result between 0
                        // and 255.
                        xorData = xorData & 0xff;
                        if (xorData == 0xBB || xorData == 0x0D) {
                            LogUtils.e(TAG+"------1--------->cmd=="+cmd);
                            handleReceiveMessage(dataByte, cmd);
                        } else {
                            LogUtils.e(TAG+"校验结果为1："+xorString);
                            LogUtils.e(TAG+"校验结果为1："+xorString);
                            LogUtils.e(TAG+"普通包校验失败");
                        }
                    } else if ((dataByte[TOTAL_LENGTH+2] & 0xff) !=0xBB) {
                        LogUtils.e(TAG+"-------遍历数组的字节-------2---->");
                        int xorData = dataByte[1];
                        LogUtils.e(TAG+"-------数组中从第一个字节异或到倒数第二个字节---->"+BCDDecode.Bytes2HexString((byte) xorData));
                        LogUtils.e(TAG+"-------数组中从第一个字节异或到倒数第二个字节---->"+" dataByte.length="+dataByte.length);
                        for (int i = 2; i < dataByte.length - 2; i++) {
                            xorData = xorData ^ (dataByte[i] & 0xff);
                        }
                        LogUtils.e(TAG+"-------数组中从第一个字节异或到倒数第二个字节---->"+BCDDecode.Bytes2HexString((byte) (xorData ^ (dataByte[dataByte.length - 2] & 0xff))));
                        LogUtils.e(TAG+"-------数组中从第一个字节异或到倒数第二个字节---->"+"xorData="+BCDDecode.Bytes2HexString((byte) xorData));
                        LogUtils.e(TAG+"-------数组中从第一个字节异或到倒数第二个字节---->"+"TOTAL_LENGTH="+TOTAL_LENGTH);
                        LogUtils.e(TAG+"-------数组中从第一个字节异或到倒数第二个字节---->"+"dataByte[TOTAL_LENGTH + 2])="+BCDDecode.Bytes2HexString(dataByte[TOTAL_LENGTH + 2]));
                        // Only the low 8 bits are compared, for the same sign-extension reason.
                        if ((xorData & 0xff) == (dataByte[TOTAL_LENGTH + 2] & 0xff)) {
                            handleReceiveMessage(dataByte, cmd);
                        } else {
                            LogUtils.e(TAG+"普通包校验失败");
                        }
                    }
                } else {
                    LogUtils.e(TAG+"------检查包头失败------------->>>");
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param byteData 接收到需要进行分发的数据
     */
    private void handleReceiveMessage(byte[] byteData, int cmd) {
        byte[] typeFlag = new byte[4];
        System.arraycopy(byteData, 3, typeFlag, 0, 4);
        LogUtils.i("发送目标--------->"+BaseUntil.CURRENT_ACTIVITY + "数据：" + StringUtil.byte2String(byteData));
        // Bytes 3 to 6 become a digit string that is parsed as a decimal number. Text that is not
        // a valid long throws NumberFormatException, which the catch in run() absorbs.
        long codeNum=Long.parseLong(BCDDecode.BytetoString(typeFlag));
        StringUtil.byte2String(typeFlag);
        // The ranges are tested in order, and the first match wins. Codes 1010101 to 1020100 and
        // 1030101 to 1030199 go to the LED handler, and the next branch sends 1020101 to 1030100
        // to the same handler. For example, 1030250 skips both and reaches the aquarium branch.
        if (codeNum >= 1010101 && codeNum < 1020101||codeNum >= 1030101 && codeNum < 1030200) {
            //灯和造浪的
            LogUtils.i("-----------获取造浪泵数据-------------->"
                    + StringUtil.byte2String(byteData));
            LEDHandlerData.handlerData(byteData, cmd, inetAddress);
        } else if (Long.parseLong(BCDDecode.BytetoString(typeFlag)) >= 1010101 && Long.parseLong(BCDDecode.BytetoString(typeFlag)) < 1030101) {
            //LED和造浪泵
            LogUtils.i("LED和造浪泵的消息应答：" + StringUtil.byte2String(byteData));
            LEDHandlerData.handlerData(byteData, cmd, inetAddress);
        } else if (codeNum >= 1030200 && codeNum < 1030300) {
            //水族箱的消息应答
            LogUtils.i("16命令滴定泵返回的参数:" + codeNum);
            AquariumHandlerData.handlerData(byteData, cmd, inetAddress);
        } else if (codeNum >= 1030300 && codeNum < 1030400) {
            //上水泵的消息收到
            LogUtils.i("------handleReceiveMessage--------->收到上水泵的消息");
            DcPumpHandlerData.HandlerData(byteData,cmd, inetAddress);
        } else if (codeNum >= 1030400 && codeNum < 1030500) {
            //蛋白机的消息收到
            LogUtils.i("------handleReceiveMessage--------->收到蛋白机的消息");
            EggsHandlerData.HandlerData(byteData, cmd, inetAddress);
        } else if (codeNum >= 1040100 && codeNum <= 1040199) {
            //藻缸灯的消息收到
            LogUtils.i("------handleReceiveMessage--------->收到藻缸灯的消息");
            // This branch and the two after it use inclusive upper bounds ending in 99, so each
            // covers 100 codes.
            AlgaeHandlerData.handlerData(byteData, cmd, inetAddress);
        } else if (codeNum >= 1030500 && codeNum <= 1030599) {
            //钙反
            LogUtils.i("------handleReceiveMessage--------->收到钙反的消息");
            OtherFunctionHandlerData.handlerData(byteData, cmd, inetAddress);
        }else if (codeNum >= 1050100 && codeNum<= 1050199){
            //小联动
            LogUtils.i("------ABCD12345--------->UDP_DataRunnable_8899--->接收小联动消息");
            SmartLinkHandlerData.handlerData(byteData, cmd, inetAddress);
        } else {
            // Codes outside every range are logged and dropped, for example 1030600 or 1060100.
            Log.i(TAG, "接收到的产品编码不一样");
            return;
        }
    }

}
