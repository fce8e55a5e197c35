/*
 * Checks the preset-spectrum screen of a fresh-water lamp added through the search screen. Moving
 * to the third page must send a 0x13 frame built from part of the decoded DS_GFDT2 preset, back
 * must send 0x1E, and OK must send a 0x1A frame with the preset's program bytes. It must also show
 * the led_drcg toast and return to the main lamp screen. Expected frames are derived with
 * QrDataUlits.parseQrData, so they follow the preset table.
 */
package com.dradador.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.dradador.launch.UserDriver;
import com.dradador.led.tool.QrDataUlits;
import com.dradador.led.utils.LEDCFUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.DeviceStandIn;

/** Preset spectra from the main lamp screen's menu (a fresh-water lamp): a page previews (0x13), back restarts (0x1E), OK writes the program (0x1A). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LEDCF800ActivityTest {

    @After
    public void plugWavePump() {
        DeviceStandIn.plug("WAV001", true);
    }

    @Test
    public void presetPagePreviewsAndOkWritesTheProgram() throws Exception {
        UserDriver user = new UserDriver();
        LEDListActivityTest.openList(user);
        user.tap("Image");
        user.tap("sure");
        user.tap("wait:2");
        user.tap("item:0");
        user.tap("led_kzb"); // fresh water
        user.tap("wait:2");
        user.tap("item:0");
        user.tap("led_kzb"); // Enter Settings
        user.tap("wait:2");
        user.tap("LEDmenuImage");
        user.tap("item:4"); // Recommended Settings
        assertTrue(user.current() instanceof LEDCF800Activity);

        ((ViewPager) user.find("viewPager")).setCurrentItem(2); // a swipe to the third preset
        user.tap("wait:1");
        String preset = QrDataUlits.parseQrData(LEDCFUtils.DS_GFDT2);
        // Characters 16 to 27 of the last 0x13 frame must read 00, then preset characters 96 to
        // 103, then 01.
        assertEquals("00" + preset.substring(96, 104) + "01", LEDMainTestActivityTest.lastFrame(0x13).substring(16, 28));
        user.tap("back");
        user.tap("wait:1");
        assertTrue(LEDMainTestActivityTest.lastFrame(0x1E) != null);

        user.tap("led_ok");
        user.tap("wait:2");
        // The written program is preset characters 40 to 127, found from character 16 of the last
        // 0x1A frame.
        assertEquals(preset.substring(40, 128), LEDMainTestActivityTest.lastFrame(0x1A).substring(16, 104));
        assertEquals(user.current().getString(com.dradador.R.string.led_drcg), ShadowToast.getTextOfLatestToast());
        assertTrue(user.current() instanceof LEDMainTestActivity);
    }
}
