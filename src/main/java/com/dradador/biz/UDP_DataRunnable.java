/*
 * Validates one received UDP frame and routes it to a device handler by product code. run() checks
 * the frame in steps: 0xDD head, declared length, 0xCC tail and an XOR checksum. It returns
 * quietly on the first failure. A frame that passes is cut to its declared length and passed, with
 * its command byte and the sender's address, to handleReceiveMessage. handleReceiveMessage reads
 * bytes 3 to 6 as the product code, turns them into a number through StringUtil and BCDDecode, and
 * picks the handler class whose numeric range holds it.
 */
package com.dradador.biz;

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

public class UDP_DataRunnable implements Runnable {
    private byte[] data;
    private String TAG = "UDP_DataRunnable";
    private String inetAddress;
    private String blueToothInfo;

    public UDP_DataRunnable(byte[] data, String ip) {
        this.data = data;
        inetAddress = ip;
    }

    public UDP_DataRunnable(byte[] data, InetAddress ip) {
        this.data = data;
        // String.valueOf of an InetAddress is host name, slash, literal address; with no host name
        // set, the text starts with the slash, and substring(1) removes it, leaving only the
        // literal address.
        inetAddress = String.valueOf(ip).substring(1, String.valueOf(ip).length()); //去掉/
    }

    @Override
    public void run() {
        try {
            LogUtils.i(TAG + "----------->接收任何数据");
            // Frames shorter than 5 bytes are dropped before the length field is read.
            if (data.length <= 0) {
                LogUtils.e(TAG + "包长度不对");
                return;
            }
            if (data.length < 5) {
                LogUtils.i(TAG + "包长度错");
                return;
            }
            LogUtils.i(TAG + "-----初次接收字节数据-->" + BCDDecode.Bytes2HexString(data));
            if ((data[0] & 0xff) != 0xDD) {
                LogUtils.e(TAG + "接受了自己数据包或者错误的包,首字节没有0xDD开头");
                return;
            }
            // Layout as read here: byte 0 is the 0xDD head, bytes 1-2 a length field, bytes 3-6
            // the product code and byte 7 the command; the whole frame is that length plus 4,
            // covering head, the two length bytes and the tail.
            int len = BCDDecode.byteToInt(data[1], data[2]);
            int commond = data[7] & 0xff;
            byte mBuf[] = new byte[len + 4];//获取编码之后的总数据
            System.arraycopy(data, 0, mBuf, 0, mBuf.length);

            byte QR_codeByte[] = new byte[4];
            System.arraycopy(data, 3, QR_codeByte, 0, 4);
            String QR_code = BCDDecode.Bytes2HexString(QR_codeByte);
            LogUtils.e(TAG + "接收到的产品编码=" + QR_code);
            if (commond == 1) {
                LogUtils.e(TAG + "接收到的是心跳数据：" + BCDDecode.Bytes2HexString(mBuf));
            } else {
                LogUtils.e(TAG + "接收到的是 " + Integer.toHexString(commond) + " 命令数据：" + BCDDecode.Bytes2HexString(mBuf));
            }
            LogUtils.e(TAG + "接收到数据IP：" + inetAddress);
            if ((data[0] & 0xff) != 0xDD) {
                LogUtils.e(TAG + "------" + "检查包头失败" + "------------->>>");
                return;
            }
            //-------------解析---------------------
            LogUtils.i(TAG + "----------" + "检查包头" + "-------------->");
            // Example: a length field of 6 gives dataLength 10, so byte 9 must be 0xCC, byte 8 is
            // the checksum and bytes 1 to 7 are XORed.
            int dataLength = BCDDecode.byteToInt(data[1], data[2]);//获取要截取的数据长度
            dataLength = dataLength + 4;
            byte[] rechardpackage = new byte[dataLength];//存放接受的数据
            System.arraycopy(data, 0, rechardpackage, 0, dataLength);
            if (dataLength > data.length) {
                LogUtils.e(TAG + "普通包命令中的长度和实际接收长度无法匹配！");
                return;
            }
            LogUtils.e(TAG + "---------- " + "检查长度" + "-------------->" + (dataLength - 4));
            // The tail is the last byte of the declared frame, not of the datagram, so extra
            // trailing bytes in the datagram are ignored.
            if ((data[dataLength - 1] & 0xff) != 0xcc) {
                LogUtils.e(TAG + "普通包尾错误，是：" + BCDDecode.Bytes2HexString(data[dataLength - 1]));
                return;
            }
            LogUtils.i(TAG + "---------- " + "检查包尾" + "-------------->");
            int commondLen = dataLength - 2;
            // The XOR starts from byte 1 and folds in bytes 2 up to dataLength-3, covering length,
            // product code, command and payload but not head, checksum or tail.
            byte xorbyte = rechardpackage[1];
            // A mismatch is tolerated only when the checksum byte is 0xBB; in the else branch the
            // XOR must equal the checksum byte exactly, with both compared as signed bytes.
            if ((rechardpackage[commondLen] & 0xff) == 0xbb) {
                LogUtils.e(TAG + "-------" + "遍历数组的字节" + "-----1------>");
                for (int i = 2; i < dataLength - 2; i++) {
                    xorbyte ^= rechardpackage[i] & 0xff;
                }
                //校验位为0xbb时，异或结果为0xbb或0x0d即通过
                int xor = xorbyte & 0xff;
                if (xor != 0xbb && xor != 0x0D) {
                    String test = BCDDecode.Bytes2HexString(xorbyte);
                    LogUtils.e(TAG + "校验结果为1：" + test);
                    LogUtils.e(TAG + "普通包校验失败");
                    return;
                }
            } else {
                for (int i = 2; i < dataLength - 2; i++) {
                    xorbyte ^= rechardpackage[i] & 0xff;//校验和
                }
                if (xorbyte != rechardpackage[commondLen]) {
                    BCDDecode.Bytes2HexString(xorbyte);
                    if (xorbyte != rechardpackage[commondLen]) {
                        return;
                    }
                }
                LogUtils.e(TAG + "校验结果为2：" + BCDDecode.Bytes2HexString(xorbyte) + "----------->" + BCDDecode.Bytes2HexString(rechardpackage[commondLen]));
            }
            // The command is passed as a signed byte, so values of 0x80 or above reach the
            // handlers as negative ints, unlike the masked commond above.
            handleReceiveMessage(rechardpackage, rechardpackage[7]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //按产品编码分发数据
    private void handleReceiveMessage(byte[] data, int commond) {
        byte d[] = new byte[4];
        System.arraycopy(data, 3, d, 0, 4);

        LogUtils.i("发送目标--------->" + BaseUntil.CURRENT_ACTIVITY + "数据：" + StringUtil.byte2String(data));
        LogUtils.i("----------handleReceiveMessage---------->收到心跳：" + BCDDecode.Bytes2HexString(this.data));
        String Product_Code = StringUtil.byte2String(d);
        LogUtils.i("-----------获取数据-------------->" + Product_Code);

        // Ranges are tested in order and the first match wins; codes from 1010101 up to, but not
        // including, 1030200 all reach LEDHandlerData through this test or the next, so the split
        // between them only changes the log line.
        if (((BCDDecode.mJZZH(Product_Code) >= 1010101l) && (BCDDecode.mJZZH(Product_Code) < 1020101l))
                || ((BCDDecode.mJZZH(Product_Code) >= 1030101l) && (BCDDecode.mJZZH(Product_Code) < 1030200l))) {
            LogUtils.i("-----------获取造浪泵数据-------------->" + StringUtil.byte2String(data));
            LEDHandlerData.handlerData(data, commond, inetAddress);
        } else if ((BCDDecode.mJZZH(Product_Code) >= 1010101l) && (BCDDecode.mJZZH(Product_Code) < 1030101l)) {
            LogUtils.i("LED和造浪泵的消息应答：" + StringUtil.byte2String(data));
            LEDHandlerData.handlerData(data, commond, inetAddress);
        } else if ((BCDDecode.mJZZH(Product_Code) >= 1030200l) && (BCDDecode.mJZZH(Product_Code) < 1030300l)) {
            LogUtils.i("16命令滴定泵返回的参数:" + BCDDecode.mJZZH(Product_Code));
            AquariumHandlerData.handlerData(data, commond, inetAddress);
        } else if ((BCDDecode.mJZZH(Product_Code) >= 1030300l) && (BCDDecode.mJZZH(Product_Code) < 1030400l)) {
            LogUtils.i("------handleReceiveMessage--------->收到上水泵的消息");
            DcPumpHandlerData.HandlerData(data, commond, inetAddress);
        } else if ((BCDDecode.mJZZH(Product_Code) >= 1030400l) && (BCDDecode.mJZZH(Product_Code) < 1030500l)) {
            LogUtils.i("------handleReceiveMessage--------->收到蛋分机的消息");
            EggsHandlerData.HandlerData(data, commond, inetAddress);
        } else if ((BCDDecode.mJZZH(Product_Code) >= 1040100l) && (BCDDecode.mJZZH(Product_Code) <= 1040199l)) {
            LogUtils.i("------handleReceiveMessage--------->收到藻缸灯的消息");
            // The last three ranges are closed at both ends, so a code of exactly 1040199 still
            // reaches AlgaeHandlerData.
            AlgaeHandlerData.handlerData(data, commond, inetAddress);
        } else if ((BCDDecode.mJZZH(Product_Code) >= 1030500l) && (BCDDecode.mJZZH(Product_Code) <= 1030599l)) {
            LogUtils.i("------handleReceiveMessage--------->收到钙反的消息");
            OtherFunctionHandlerData.handlerData(data, commond, inetAddress);
        } else if ((BCDDecode.mJZZH(Product_Code) >= 1050100l) && (BCDDecode.mJZZH(Product_Code) <= 1050199l)) {
            LogUtils.i("------handleReceiveMessage--------->收到小联动的消息");
            SmartLinkHandlerData.handlerData(data, commond, inetAddress);
        } else {
            // Codes outside every range, for example 1030600 or anything below 1010101, are only
            // logged and then dropped.
            Log.i(TAG, "接收到的产品编码不一样");
        }
    }


}
