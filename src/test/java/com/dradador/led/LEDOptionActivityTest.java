package com.dradador.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.dradador.launch.UserDriver;
import com.dradador.utlis.DialogUtils;
import com.dradador.view.SwitchView.SwitchView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.DeviceStandIn;

/** Lamp options from the main lamp screen's menu: switches reach the lamp (0x14, 0x21, 0x22) and are read back (0x20). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LEDOptionActivityTest {

    @After
    public void plugDevices() {
        // Re-plugs LED001 even when an assertion fails between the unplug and plug taps below, so
        // later tests find it online.
        DeviceStandIn.plug("WAV001", true);
        DeviceStandIn.plug("LED001", true);
    }

    static void openOptions(UserDriver user) throws Exception {
        user.tap("LEDmenuImage");
        user.tap("item:3"); // Options
        assertTrue(user.current() instanceof LEDOptionActivity);
        // Gives the page's read time to be answered before any switch is touched.
        user.tap("wait:2");
    }

    @Test
    public void optionsReachTheLampAndAreReadBackAndTheWaitEndsWithoutAReply() throws Exception {
        LEDMainTestActivityTest.saveLamp();
        UserDriver user = new UserDriver();
        LEDListActivityTest.openList(user);
        user.tap("wait:2");
        user.tap("item:0");
        user.tap("wait:2");
        openOptions(user);

        user.tap("autoCloudySwitchView");
        user.tap("wait:1");
        // lastFrame returns the received line from index 7, where the command byte sits at hex
        // index 14, so 16 to 22 is the first three payload bytes after the command.
        assertEquals("010000", LEDMainTestActivityTest.lastFrame(0x14).substring(16, 22));
        user.tap("feedingModeSwitchView"); // feeding turns auto cloud off
        user.tap("wait:1");
        assertEquals("000001", LEDMainTestActivityTest.lastFrame(0x14).substring(16, 22));
        assertTrue(!((SwitchView) user.find("autoCloudySwitchView")).isOpened());
        user.tap("sexLigh_SwitchView");
        user.tap("wait:1");
        user.tap("radio03");
        user.tap("wait:1");
        assertEquals("0110101010", LEDMainTestActivityTest.lastFrame(0x21).substring(16, 26));
        user.tap("GradientTimeSwitchView");
        user.tap("wait:1");
        user.tap("GradientRadio02");
        user.tap("wait:1");
        assertEquals("0103", LEDMainTestActivityTest.lastFrame(0x22).substring(16, 20));
        assertTrue(DialogUtils.progress == null || !DialogUtils.progress.isShowing());

        user.tap("unplug:LED001");
        user.tap("GradientRadio03");
        // With the lamp unplugged, the wait dialog stays up after the tap instead of being closed
        // by a reply.
        assertTrue(DialogUtils.progress.isShowing());
        user.tap("wait:7"); // no reply: the timeout closes the wait
        assertTrue(DialogUtils.progress == null || !DialogUtils.progress.isShowing());
        user.tap("plug:LED001");

        user.tap("back");
        assertTrue(user.current() instanceof LEDMainTestActivity);
        user.tap("wait:1");
        openOptions(user);
        // These values are read from the lamp after the page is reopened, so they prove the
        // earlier frames were kept and not just shown.
        assertTrue(((SwitchView) user.find("feedingModeSwitchView")).isOpened());
        assertTrue(((RadioButton) user.find("radio03")).isChecked());
    }
}
