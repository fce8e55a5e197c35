package com.dradador.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.dradador.R;
import com.dradador.WifiActivity;
import com.dradador.ZetlightMainActivity;
import com.dradador.launch.UserDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import standin.DeviceStandIn;

/** Quick settings from the side menu: a device's Wi-Fi button lists the routers it sees and joins the one picked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Zetlight_Setting_ActivityTest {

    @After
    public void leaveHome() {
        HomeRun.leave();
    }

    @Test
    public void deviceJoinsTheRouterPickedWithItsPassword() throws Exception {
        HomeRun.standIns();
        UserDriver user = HomeRun.homeWithoutAccount();
        user.tap("leftfragment");
        user.tap("fast_setting");
        assertTrue(user.current() instanceof Zetlight_Setting_Activity);
        ListView rows = user.current().findViewById(R.id.deviceslist);
        assertEquals(DeviceStandIn.devices().size(), rows.getCount());
        // "wifi@LED001" is the view with id wifi in the first row whose text shows LED001.
        user.tap("wifi@LED001");
        assertTrue(user.current() instanceof WifiActivity);

        ListView routers = user.current().findViewById(R.id.pumpWifiListView);
        // The router list fills later, so the test waits for all three entries before reading
        // entry 1.
        HomeRun.until(() -> routers.getCount() == 3);
        assertEquals("Reef Room 5G", routers.getAdapter().getItem(1));
        user.tap("item:1");
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.led_WifiEd_input)).setText("short");
        // A five-character password leaves the complete button disabled.
        assertTrue(!popup.findViewById(R.id.led_WifiBtn_Compelete).isEnabled());
        ((EditText) popup.findViewById(R.id.led_WifiEd_input)).setText("reefpass1");
        popup.findViewById(R.id.led_WifiBtn_Compelete).performClick();
        // The join ends by starting the next screen, and settle follows it to the home screen.
        HomeRun.until(() -> shadowOf(user.current()).peekNextStartedActivity() != null);
        user.settle();
        assertTrue(user.current() instanceof ZetlightMainActivity);
        // Key 0x06 of the first device holds the quoted router name and password, comma-joined, as
        // UTF-8 bytes.
        assertEquals("\"Reef Room 5G\",\"reefpass1\"",
                new String(DeviceStandIn.devices().get(0).state.get(0x06), StandardCharsets.UTF_8));
    }

    @Test
    public void wavePumpPairsAtTheChosenFrequencyUntilStopped() throws Exception {
        HomeRun.standIns();
        UserDriver user = HomeRun.homeWithoutAccount();
        user.tap("leftfragment");
        user.tap("fast_setting");
        user.tap("code@WAV001");
        user.tap("led_matching_ok");
        DeviceStandIn.Device wave = DeviceStandIn.devices().get(1);
        HomeRun.until(() -> wave.state.get(0x18) != null);
        // Pairing writes two bytes under key 0x18, the first of them 1.
        assertEquals("[1, 16]", java.util.Arrays.toString(wave.state.get(0x18)));
        user.tap("wait:2"); // the pump's answer reaches the popup while its dots blink
        user.tap("led_Exit_ok");
        // Stopping sets the first byte back to 0.
        HomeRun.until(() -> wave.state.get(0x18)[0] == 0);
        user.tap("wait:12");
        // Only the screen's own window is left, so no popup stays open.
        assertEquals(1, user.windows().size());
    }
}
