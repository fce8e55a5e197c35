/*
 * Builds binary command frames for a device named by a hex id string and hands each one to
 * sendTimerUtils_8899.SpecifySendMessage with the given ip. Every frame has the same layout: 0xEE,
 * two length bytes, four id bytes, a command byte (0xA0, 0xA2, 0xA3 or 0xA4), a payload, an XOR
 * checksum from VerXOR and 0xCC. In each send method, an exception at any step is caught and only
 * logged.
 */
package com.dradador.smartLink.tool;

import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.sendTimerUtils_8899;

public class SendIAPUpDeviceXorByte {
    private static final String TAG = "SendIAPUpDeviceXorByte";
    
    /**
     * 发送boot升级代码
     */
    public static void sendIAPUpdateDate (String deviceId,String ip) {
        // Any exception here, such as a bad id, is logged, and nothing is sent.
        try {
            byte[] bytes = null;
            String data = "BOOT";
            // A length value L fixes the frame at L+4 bytes: start at 0, length at 1-2, id at 3-6,
            // command at 7, payload from 8, checksum at L+2 and end marker at L+3. For "BOOT" the
            // low length byte is 4+6 = 10. With L = 10 the frame is 14 bytes, BOOT fills 8-11, the
            // checksum sits at 12 and 0xCC at 13.
            int length=BCDDecode.byteToInt((byte) 0x00, (byte)(data.length() + 6));
            byte[] type_mun = new byte[length+4];
            type_mun[0] = (byte) 0xEE;
            int zhen_magnitude = (byte) 10;
            type_mun[1] = (byte) 0x00;
            type_mun[2] = (byte) zhen_magnitude;
            // A 7-digit id gets a leading zero so it decodes to four bytes. Ids of other lengths
            // are used unchanged, and one that decodes to fewer than four bytes throws here and is
            // logged.
            if (deviceId.length () == 7) {
                deviceId = "0" + deviceId;
            }
            type_mun[3] = BCDDecode.HexString2Bytes (deviceId)[0];
            type_mun[4] = BCDDecode.HexString2Bytes (deviceId)[1];
            type_mun[5] = BCDDecode.HexString2Bytes (deviceId)[2];
            type_mun[6] = BCDDecode.HexString2Bytes (deviceId)[3];
            //协议类型
            type_mun[7] = (byte) 0xA0;

            bytes = data.getBytes ("UTF8");
            System.arraycopy(bytes, 0, type_mun, 8, bytes.length);
            byte[] xor = new byte[length+1];
            // The checksum covers bytes 1 through L+1, that is length, id, command and payload;
            // the start byte and the two trailing bytes are left out.
            System.arraycopy (type_mun, 1, xor, 0, length + 1);
            //异或校验
            type_mun[length+2] = SendIAPUpDeviceXorByte.VerXOR (xor);
            type_mun[length+3] = (byte) 0xCC;
            LogUtils.i ("sendIAPUpdateDate--------------------->" + StringUtil.byte2String (type_mun));
            LogUtils.i ("sendIAPUpdateDate--------------------->" + ip);
            sendTimerUtils_8899.SpecifySendMessage (type_mun, ip,-1);
        }  catch (Exception e) {
            LogUtils.i ("sendIAPUpdateDate--------------------->异常：" + e.getMessage ());
        
        }
    }
    
    
    
    /**
     * 以太网跟新数据
     */
    public static void sendIpWriteDate (String deviceId,byte[] data,int wreiNmu,String ip ) {
        try {
            LogUtils.i ("sendIpWriteDate--------------------->开始进入写入发送");
            LogUtils.i ("sendIpWriteDate--------------------->第" + wreiNmu + "次写入" );
            // The length is fixed at 527-7 = 520, whatever data holds. Its hex text is split into
            // a high and a low byte; a hex text of at most two digits means a zero high byte.
            String datahex = BCDDecode.algorismToHEXString (527-7);
            byte hight;
            byte low;
            if (datahex.length () <= 2) {
                hight = 0;
                low =(byte) (527-7);
            } else {
                hight = BCDDecode.HexString2Bytes (datahex)[0];
                low = BCDDecode.HexString2Bytes (datahex)[1];
            }
            LogUtils.i ("------------------sendIpWriteDate------------------------->" + StringUtil.byte2String (data));
            int length=BCDDecode.byteToInt(hight, low);
            // A frame of L+4 bytes leaves indices 10 to L+1, that is L-8 bytes, for data. Longer
            // data makes System.arraycopy throw before anything is sent. Shorter data leaves
            // trailing zero bytes that are still checksummed and sent.
            byte[] type_mun = new byte[length + 4];
            type_mun[0] = (byte) 0xEE;
            type_mun[1] = hight;
            type_mun[2] = low;
            if (deviceId.length () == 7) {
                deviceId = "0" + deviceId;
            }
            type_mun[3] = BCDDecode.HexString2Bytes (deviceId)[0];
            type_mun[4] = BCDDecode.HexString2Bytes (deviceId)[1];
            type_mun[5] = BCDDecode.HexString2Bytes (deviceId)[2];
            type_mun[6] = BCDDecode.HexString2Bytes (deviceId)[3];
            //协议类型
            type_mun[7] = (byte) 0xA2;
            // The block number goes into bytes 8 and 9, high byte first, split the same way as the
            // length. A number with a short hex text, such as 5, becomes 0 and 5.
            String wreiNmu_Hex = BCDDecode.algorismToHEXString (wreiNmu);
            byte high;
            byte low2;
            if (wreiNmu_Hex.length () <= 2) {
                high = 0;
                low2 = (byte) wreiNmu;
            } else {
                high = BCDDecode.HexString2Bytes (wreiNmu_Hex)[0];
                low2= BCDDecode.HexString2Bytes (wreiNmu_Hex)[1];
            }
            type_mun[8] = high;
            type_mun[9] = low2;
            System.arraycopy(data, 0, type_mun, 10, data.length);
            byte[] xor = new byte[length+1];
            System.arraycopy (type_mun, 1, xor, 0, length + 1);
            //异或校验
            type_mun[length+2] = SendIAPUpDeviceXorByte.VerXOR (xor);
            type_mun[length+3] = (byte) 0xCC;
            LogUtils.i ("sendIpWriteDate--------------------->写入长度：" + data.length);
            LogUtils.i ("sendIpWriteDate--------------------->字节长度：" + type_mun.length);
            LogUtils.i ("sendIpWriteDate--------------------->" + StringUtil.byte2String (type_mun));
            sendTimerUtils_8899.SpecifySendMessage (type_mun, ip,-1);
        }catch (Exception e){
            LogUtils.i ("sendIpWriteDate--------------------->异常：" + e.getMessage ());
        }
    }
    
    
    /**
     * 以太网读取指令
     */
    public static void sendIPAReadDate (String deviceId,int wreiNmu,String ip) {
        try {
            // With length 8 the frame is 12 bytes: the block number at 8-9 is the whole payload,
            // the checksum sits at 10 and 0xCC at 11.
            int length=BCDDecode.byteToInt((byte) 0x00, (byte) (8));
            byte[] type_mun = new byte[length + 4];
            type_mun[0] = (byte) 0xEE;
            int zhen_magnitude = (byte) 8;
            type_mun[1] = (byte) 0x00;
            type_mun[2] = (byte) zhen_magnitude;
            if (deviceId.length () == 7) {
                deviceId = "0" + deviceId;
            }
            type_mun[3] = BCDDecode.HexString2Bytes (deviceId)[0];
            type_mun[4] = BCDDecode.HexString2Bytes (deviceId)[1];
            type_mun[5] = BCDDecode.HexString2Bytes (deviceId)[2];
            type_mun[6] = BCDDecode.HexString2Bytes (deviceId)[3];
            //协议类型
            type_mun[7] = (byte) 0xA3;
            String wreiNmu_Hex = BCDDecode.algorismToHEXString (wreiNmu);
            byte high;
            byte low2;
            if (wreiNmu_Hex.length () <= 2) {
                high = 0;
                low2 =(byte) wreiNmu;
            } else {
                high = BCDDecode.HexString2Bytes (wreiNmu_Hex)[0];
                low2 = BCDDecode.HexString2Bytes (wreiNmu_Hex)[1];
            }
            type_mun[8] = high;
            type_mun[9] = low2;
            byte[] xor = new byte[length+1];
            System.arraycopy (type_mun, 1, xor, 0, length + 1);
            type_mun[length+2] = SendIAPUpDeviceXorByte.VerXOR (xor);
            type_mun[length+3] = (byte) 0xCC;
            LogUtils.i ("sendIPAReadDate--------------------->" + type_mun.length);
            LogUtils.i ("sendIPAReadDate--------------------->" + StringUtil.byte2String (type_mun));
            sendTimerUtils_8899.SpecifySendMessage (type_mun, ip,-1);
        }catch (Exception e){
            LogUtils.i ("sendIPAReadDate--------------------->异常：" + e.getMessage ());
        }
    }
    
    /**
     * 功能函数
     */
    public static void sendFunctionDate (String deviceId,String ip, String data) {
        try {
            byte[] bytes = null;
            // Length 12 gives a 16-byte frame with six payload bytes at indices 8-13. Longer UTF-8
            // data throws in System.arraycopy and is only logged. Shorter data leaves zero bytes
            // that are still checksummed and sent.
            int length=BCDDecode.byteToInt((byte) 0x00, (byte) 12);
            byte[] type_mun = new byte[length+4];
            type_mun[0] = (byte) 0xEE;
            int zhen_magnitude = (byte) 12;
            type_mun[1] = (byte) 0x00;
            type_mun[2] = (byte) zhen_magnitude;
            if (deviceId.length () == 7) {
                deviceId = "0" + deviceId;
            }
            type_mun[3] = BCDDecode.HexString2Bytes (deviceId)[0];
            type_mun[4] = BCDDecode.HexString2Bytes (deviceId)[1];
            type_mun[5] = BCDDecode.HexString2Bytes (deviceId)[2];
            type_mun[6] = BCDDecode.HexString2Bytes (deviceId)[3];
            
            type_mun[7] = (byte) 0xA4;
            bytes = data.getBytes ("UTF8");
            System.arraycopy(bytes, 0, type_mun, 8, bytes.length);

           
            byte[] xor = new byte[length+1];
            System.arraycopy (type_mun, 1, xor, 0, length + 1);
            type_mun[length+2] =SendIAPUpDeviceXorByte.VerXOR (xor);
            type_mun[length+3] = (byte) 0xCC;
            LogUtils.i ("sendIPAReadDate------------>" + type_mun.length);
            LogUtils.i ("sendIPAReadDate------------>"+StringUtil.byte2String (type_mun));
            sendTimerUtils_8899.SpecifySendMessage(type_mun,ip,-1);
    
        }catch (Exception e){
            LogUtils.i ("sendIPAReadDate--------------------->异常：" + e.getMessage ());
        }
    }
    
    /**
     * XORs all bytes together starting from the first, so their order does not matter. An empty
     * array gives 0, and a single byte comes back unchanged. Example: {0x01, 0x02, 0x04} gives
     * 0x07, and {0x0F, 0x0F} gives 0.
     */
    public static byte VerXOR (byte[] by){
        int nResuult=0;
        if (by.length>0) {
            byte bTemp = by[0];
            for (int i = 1; i < by.length; i++) {
                //按位异或
                bTemp ^= by[i] & 0xFF;
            }
            nResuult=bTemp;
            return (byte) nResuult;
        }else
            return 0;
    }
}
