package com.dradador.http.aliyun;

import android.content.Context;
import android.os.Bundle;

import com.dradador.http.bean.ALiYunKeyData;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.ToolUtli;

import java.nio.charset.StandardCharsets;

/**
 * Cloud-relay keys per profile. None are built in: a profile exists only when the system
 * properties relay.PROFILE.productKey and relay.PROFILE.deviceName are set (plus accessKey,
 * accessKeySecret, deviceSecret); otherwise getALiYunKeyData returns null and frames go by LAN only.
 */
public class Config {

    /** Lamps (the codes LEDHandlerData takes) are the products reached through the relay. */
    public static boolean isCodeCondition(String deviceType) {
        try {
            long code = BCDDecode.mJZZH(deviceType);
            return code >= 1010101 && code <= 1030199;
        } catch (Exception e) {
            return false;
        }
    }

    public static ALiYunKeyData getALiYunKeyData(String profile, String deviceCode) {
        String prefix = "relay." + profile + ".";
        String productKey = System.getProperty(prefix + "productKey");
        String deviceName = System.getProperty(prefix + "deviceName");
        if (productKey == null || deviceName == null) {
            return null;
        }
        ALiYunKeyData data = new ALiYunKeyData();
        data.setProductKey(productKey);
        data.setDeviceName(deviceName);
        data.setAccessKey(System.getProperty(prefix + "accessKey"));
        data.setAccessKeySecret(System.getProperty(prefix + "accessKeySecret"));
        data.setDeviceSecret(System.getProperty(prefix + "deviceSecret"));
        data.setDeviceNameID(deviceCode);
        return data;
    }

    /**
     * {device id from frame bytes 8..13, "UDP" for a LAN reply, "HTTP" for a relay reply, else " "};
     * the sender is the bundle's "ip".
     */
    public static String[] getDeviceNameIDAndIsHttp(Context context, byte[] frame, Bundle bundle) {
        String id = new String(frame, 8, 6, StandardCharsets.UTF_8);
        String sender = bundle.getString("ip", "");
        String kind = " ";
        if (ToolUtli.isCorrectIp(sender)) {
            kind = "UDP";
        } else if (!ToolUtli.getUDPAndHTTP(sender)[0].equals("HTTPFail")) {
            kind = "HTTP";
        }
        return new String[]{id, kind};
    }
}
