/*
 * Starts the DeviceStandIn devices, broadcasts the search frame through the static
 * BaseUntil.baseSocket, and polls BaseUntil.SEARCH_DEVICES_LIST. Polling stops once as many
 * distinct answers as DeviceStandIn.devices() have arrived, or after about 30 s. Each entry is
 * reduced to the part of its name after the last underscore plus its IP, and a TreeSet sorts these
 * so the result compares as one fixed string.
 */
package com.dradador.biz;

import static org.junit.Assert.assertEquals;

import com.dradador.entiny.Search_Device_Modle;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseUntil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Set;
import java.util.TreeSet;

import standin.DeviceStandIn;

/** A search broadcast from the app's socket is answered by every device stand-in and lands in the device list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseSocketSearchTest {

    @Test
    public void searchIsAnsweredByEveryKind() throws Exception {
        DeviceStandIn.start();
        System.setProperty("device.address", DeviceStandIn.addresses());
        // These statics put the app in its home-screen state, with an empty list, before any reply
        // arrives.
        BaseUntil.CURRENT_ACTIVITY = "ZetlightMainActivity";
        BaseUntil.SEARCHACTIVITY = -1;
        BaseUntil.SEARCH_DEVICES_LIST.clear();
        // The socket is static, so one left by an earlier test in the same JVM is reused rather
        // than a second being started on its own thread.
        if (BaseUntil.baseSocket == null) {
            BaseUntil.baseSocket = new BaseSocket();
            new Thread(BaseUntil.baseSocket).start();
        }
        BaseUntil.baseSocket.sendData(BCDDecode.HexString2Bytes("EE00060000000002" + "04" + "CC"), "255.255.255.255");

        Set<String> ids = new TreeSet<>();
        for (int wait = 1; wait < 600 && ids.size() < DeviceStandIn.devices().size(); wait++) {
            Thread.sleep(50);
            if (wait % 40 == 0) { // as the home screen does, the search goes out again every 2 s (UDP may drop one)
                BaseUntil.baseSocket.sendData(BCDDecode.HexString2Bytes("EE00060000000002" + "04" + "CC"), "255.255.255.255");
            }
            ids.clear();
            // The loop walks a toArray snapshot, since the socket thread may add entries while it
            // reads.
            for (Search_Device_Modle d : BaseUntil.SEARCH_DEVICES_LIST.toArray(new Search_Device_Modle[0])) {
                ids.add(d.getDevice_name().substring(d.getDevice_name().lastIndexOf('_') + 1) + "@" + d.getDevice_IP());
            }
        }
        assertEquals("[ALG001@127.0.0.8, DCP001@127.0.0.5, DDB001@127.0.0.6, DDB003@127.0.0.11, DDB004@127.0.0.7, "
                + "EGG001@127.0.0.4, EGG002@127.0.0.12, GFR001@127.0.0.9, LED001@127.0.0.2, LED002@127.0.0.13, LED003@127.0.0.14, LED004@127.0.0.15, SML001@127.0.0.10, WAV001@127.0.0.3]", ids.toString());
    }
}
