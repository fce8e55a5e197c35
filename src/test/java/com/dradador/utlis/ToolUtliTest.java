/*
 * Checks ToolUtli helpers that work with BaseUntil's static state. They split device names at the
 * last underscore, turn LEDHoemList into the JSON the list screens read, gate product codes, tell
 * a LAN address from a relay sender and build the app code from APPOINTTYPE. The list and the code
 * are static and shared with later tests, so clear() empties LEDHoemList and resets APPOINTTYPE
 * after each test.
 */
package com.dradador.utlis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.dradador.led.entiny.LEDINTData;
import com.dradador.led.entiny.LEDTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Device-name keys, the cloud list copy, the region gate and the relay sender rules. */
@RunWith(RobolectricTestRunner.class)
public class ToolUtliTest {

    @After
    public void clear() {
        BaseUntil.LEDHoemList.clear();
        BaseUntil.APPOINTTYPE = "00000000";
    }

    @Test
    public void nameSplitsAtLastUnderscore() {
        assertEquals("LED", ToolUtli.getStringTOSub("LED_ABC123", 0));
        assertEquals("ABC123", ToolUtli.getStringTOSub("LED_ABC123", 1));
        // Only the last underscore splits, so a name with underscores of its own keeps them:
        // "My_Lamp_ABC123" gives "My_Lamp" and "ABC123".
        assertEquals("My_Lamp", ToolUtli.getStringTOSub("My_Lamp_ABC123", 0));
        assertEquals("ABC123", ToolUtli.getStringTOSub("My_Lamp_ABC123", 1));
        // Without an underscore, index 1 returns the whole text, and null gives an empty string
        // instead of failing.
        assertEquals("plain", ToolUtli.getStringTOSub("plain", 1));
        assertEquals("", ToolUtli.getStringTOSub(null, 1));
    }

    /** The list screens parse the JSON back as List<LEDINTData> and Color.parseColor the colour. */
    @Test
    public void listCopyReadsBackLikeTheListScreens() {
        LEDTarget lamp = new LEDTarget();
        lamp.setFacilityName("Lamp_ABC123");
        // lamp has a changed name and a colour stored as the decimal string of a colour int; plain
        // has neither.
        lamp.setChangeName("Reef_ABC123");
        lamp.setChanpingCode("01020402");
        lamp.setColor("" + Color.parseColor("#FF0000"));
        LEDTarget plain = new LEDTarget();
        plain.setFacilityName("Lamp_DEF456");
        plain.setChanpingCode("01021501");
        plain.setColor("0");
        BaseUntil.LEDHoemList.add(lamp);
        BaseUntil.LEDHoemList.add(plain);

        // The TypeToken gives Gson the generic list type, which a plain class literal would lose
        // to erasure.
        List<LEDINTData> back = new Gson().fromJson(ToolUtli.getListToString(0), new TypeToken<List<LEDINTData>>() {
        }.getType());

        assertEquals(2, back.size());
        assertEquals("Reef_ABC123", back.get(0).getYBProductName_SaveKey());
        assertEquals("ABC123", ToolUtli.getStringTOSub(back.get(0).getYBProductName_SaveKey(), 1));
        assertEquals("01020402", back.get(0).getYBProducrType_SaveKey());
        // The stored int, -65536 for #FF0000, comes back as #RRGGBB text, and parsing that text
        // again gives the same int.
        assertEquals("#FF0000", back.get(0).getYBControlColor_SaveKey());
        assertEquals(lamp.getColor(), "" + Color.parseColor(back.get(0).getYBControlColor_SaveKey()));
        assertEquals("Lamp_DEF456", back.get(1).getYBProductName_SaveKey());
        // A colour of "0" passes through as "0" rather than being turned into hex.
        assertEquals("0", back.get(1).getYBControlColor_SaveKey());
        assertNull(back.get(1).getmALiYunKeyData());
    }

    @Test
    public void regionGateOpensOnlyThisAppsProductLines() {
        // Three codes pass. The failing ones have a different first byte, differ from a passing
        // code only in later digits, have seven digits, contain a letter, or are null.
        assertTrue(ToolUtli.isAbroad("01020402"));
        assertTrue(ToolUtli.isAbroad("01030201"));
        assertTrue(ToolUtli.isAbroad("01050100"));
        assertFalse(ToolUtli.isAbroad("02020402"));
        assertFalse(ToolUtli.isAbroad("01030599"));
        assertFalse(ToolUtli.isAbroad("0102040"));
        assertFalse(ToolUtli.isAbroad("0102A402"));
        assertFalse(ToolUtli.isAbroad(null));
    }

    @Test
    public void relaySenderIsToldApartFromLanSender() {
        // A dotted address counts as LAN and a "Bluetooth:" name does not. getUDPAndHTTP strips
        // "HTTP:" and puts the rest at index 1, and for a plain address it puts "HTTPFail" at
        // index 0.
        assertTrue(ToolUtli.isCorrectIp("192.168.1.20"));
        assertFalse(ToolUtli.isCorrectIp("Bluetooth:Lamp_ABC123"));
        assertEquals("pk&dn", ToolUtli.getUDPAndHTTP("HTTP:pk&dn")[1]);
        assertEquals("HTTPFail", ToolUtli.getUDPAndHTTP("192.168.1.20")[0]);
    }

    @Test
    public void appCodeIsTheAppointedProductCode() {
        BaseUntil.APPOINTTYPE = "01040150";
        // The bytes from getAPPCode are read back through hex text and mJZZH, so "01040150" must
        // come back as 1040150.
        assertEquals(1040150L, BCDDecode.mJZZH(BCDDecode.Bytes2HexString(ToolUtli.getAPPCode())));
    }
}
