/*
 * Builds frames with searchReply, runs each through UDP_DataRunnable synchronously on the test
 * thread, and reads the outcome from the static BaseUntil.SEARCH_DEVICES_LIST. The @Before method
 * resets those statics so each test starts on the home screen with an empty list. An accepted
 * frame adds one entry named 'name_id' with the sender's address. Each damaged frame must leave
 * the list untouched.
 */
package com.dradador.biz;

import static org.junit.Assert.assertEquals;

import com.dradador.entiny.Search_Device_Modle;
import com.dradador.utlis.BaseUntil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A device frame is checked (head, length, XOR, tail) and handed to its kind's handler by product code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UDP_DataRunnableTest {

    @Before
    public void onHomeScreen() {
        BaseUntil.CURRENT_ACTIVITY = "ZetlightMainActivity";
        BaseUntil.SEARCHACTIVITY = -1;
        BaseUntil.SEARCH_DEVICES_LIST.clear();
    }

    /** A search answer: DD, length, code, 02, id, refresh, version, flags, groups, status, '"', name, '"', XOR, CC. */
    static byte[] searchReply(int[] code, String id, String name) {
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        // For name 'Kind0', L = 19 + 5 = 24: the closing quote goes at index 25, the XOR at 26 and
        // the tail at 27, in a 28-byte array.
        int l = 19 + text.length;
        byte[] f = new byte[l + 4];
        f[0] = (byte) 0xDD;
        f[1] = (byte) (l >> 8);
        f[2] = (byte) l;
        for (int i = 0; i < 4; i++) {
            f[3 + i] = (byte) code[i];
        }
        f[7] = 0x02;
        System.arraycopy(id.getBytes(StandardCharsets.US_ASCII), 0, f, 8, 6);
        f[14] = 0x05;
        f[15] = 0x23;
        f[16] = 0x11;
        f[17] = 0x04;
        f[19] = '"';
        System.arraycopy(text, 0, f, 20, text.length);
        f[l + 1] = '"';
        // The XOR covers bytes 1 to L+1, from the length bytes through the closing quote; f[L+2]
        // starts at 0, so it ends up holding that XOR.
        for (int i = 1; i <= l + 1; i++) {
            f[l + 2] ^= f[i];
        }
        f[l + 3] = (byte) 0xCC;
        return f;
    }

    private static List<String> seen() {
        List<String> names = new ArrayList<>();
        for (Search_Device_Modle d : BaseUntil.SEARCH_DEVICES_LIST) {
            names.add(d.getDevice_name());
        }
        return names;
    }

    @Test
    public void eachKindsSearchAnswerReachesItsHandlerAndTheDeviceList() {
        // Seven product codes, each expected to reach a handler; the code {1, 6, 1, 1} below must
        // not add an entry.
        int[][] codes = {{1, 2, 4, 2}, {1, 3, 2, 1}, {1, 3, 3, 1}, {1, 3, 4, 1}, {1, 4, 1, 1}, {1, 3, 5, 1}, {1, 5, 1, 1}};
        for (int i = 0; i < codes.length; i++) {
            new UDP_DataRunnable(searchReply(codes[i], "DEV00" + i, "Kind" + i), "127.0.0.2").run();
        }
        new UDP_DataRunnable(searchReply(new int[]{1, 6, 1, 1}, "OTHER1", "Unknown"), "127.0.0.2").run();
        assertEquals("[Kind0_DEV000, Kind1_DEV001, Kind2_DEV002, Kind3_DEV003, Kind4_DEV004, Kind5_DEV005, Kind6_DEV006]",
                seen().toString());
        // The version byte 0x23 written by searchReply is expected back as '2.3'.
        assertEquals("2.3", BaseUntil.SEARCH_DEVICES_LIST.get(0).getDevice_version());
        assertEquals("127.0.0.2", BaseUntil.SEARCH_DEVICES_LIST.get(0).getDevice_IP());
    }

    @Test
    public void damagedFramesAreDropped() {
        byte[] badXor = searchReply(new int[]{1, 2, 4, 2}, "BADXOR", "Lamp");
        badXor[badXor.length - 2] ^= 0x01;
        byte[] badTail = searchReply(new int[]{1, 2, 4, 2}, "BADTAI", "Lamp");
        badTail[badTail.length - 1] = 0x00;
        byte[] ownEcho = searchReply(new int[]{1, 2, 4, 2}, "OWNEEE", "Lamp");
        ownEcho[0] = (byte) 0xEE;
        byte[] good = searchReply(new int[]{1, 2, 4, 2}, "SHORT1", "Lamp");
        // Dropping the last three bytes removes the closing quote, the XOR and the tail.
        byte[] cut = new byte[good.length - 3];
        System.arraycopy(good, 0, cut, 0, cut.length);
        // The last frame is only a head and a length of 6, with no body.
        for (byte[] f : new byte[][]{badXor, badTail, ownEcho, cut, {(byte) 0xDD, 0, 6}}) {
            new UDP_DataRunnable(f, "127.0.0.2").run();
        }
        assertEquals("[]", seen().toString());
    }

    @Test
    public void checkByteBBPassesOnlyWhenTheXorIsBBOr0D() {
        byte[] f = searchReply(new int[]{1, 2, 4, 2}, "BBXX01", "Lamp");
        int check = f.length - 2;
        // make the XOR of bytes 1..L+1 come out as 0x0D, then mark the frame with 0xBB
        f[19] ^= (byte) (f[check] ^ 0x0D);
        f[check] = (byte) 0xBB;
        new UDP_DataRunnable(f, "127.0.0.2").run();
        byte[] g = searchReply(new int[]{1, 2, 4, 2}, "BBXX02", "Lamp");
        // g keeps its real XOR under a 0xBB mark, so it should be dropped and only BBXX01 should
        // reach the list.
        g[g.length - 2] = (byte) 0xBB;
        new UDP_DataRunnable(g, "127.0.0.2").run();
        assertEquals(1, BaseUntil.SEARCH_DEVICES_LIST.size());
        assertEquals("BBXX01", BaseUntil.SEARCH_DEVICES_LIST.get(0).getDevice_name().substring(BaseUntil.SEARCH_DEVICES_LIST.get(0).getDevice_name().length() - 6));
    }
}
