/*
 * Drives the A200 lamp flow through UserDriver taps. A saved lamp is opened from the list once it
 * is online, and the cloud gets a LedColor row whose A200_url.xml is the bundled LEDColor.plist
 * with one profile renamed. The update button must then list that renamed profile as the third
 * row. Picking a profile stores it in the chooseledtype preferences, after which syncing a
 * recommended program must put an EE frame carrying 1A in DeviceStandIn's received list. The
 * menu's reset must then send one carrying 0F and land on the lamp list.
 */
package com.dradador.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.dradador.R;
import com.dradador.launch.UserDriver;
import com.dradador.led.LEDQRCode.SyncActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.CloudSeed;
import standin.DeviceStandIn;

/** The A200 lamp's colour profiles from the main lamp menu, updated from the cloud file, on to a recommended program synced to the lamp, and its reset from the menu's seventh row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LEDA200ActivityTest {

    /**
     * Runs even after a failed assertion, so both devices are plugged back and the window-size
     * property set before the reset step cannot leak into later tests.
     */
    @After
    public void plugDevices() {
        DeviceStandIn.plug("WAV001", true);
        DeviceStandIn.plug("LED002", true);
        System.clearProperty("robolectric.windowManager.useRequestedSize");
    }

    @Test
    public void cloudProfilesListAndAPickedProgramIsSynced() throws Exception {
        LEDMainTestActivityTest.saveLamp("A200 Lamp_LED002", "01010101", "127.0.0.13");
        UserDriver user = new UserDriver();
        LEDListActivityTest.openList(user);
        // openList unplugs LED002, so it is plugged back here before the list is polled until its
        // first row counts as online.
        DeviceStandIn.plug("LED002", true);
        LEDListActivityTest.waitFor(user, LEDListActivityTest::online);
        CloudSeed cloud = new CloudSeed("http://127.0.0.1:8787");
        // Only the first match is renamed, which makes the cloud copy distinguishable from the
        // bundled file: the wait below passes only once the third row shows the cloud name.
        String xml = new String(Files.readAllBytes(Paths.get("src/main/assets/LEDColor.plist")), StandardCharsets.UTF_8)
                .replaceFirst("A200 Type C", "A200 Reef Blue");
        JsonObject row = new JsonObject();
        row.addProperty("china_data", cloud.file("A200_url.xml", xml.getBytes(StandardCharsets.UTF_8)));
        cloud.put("LedColor", "5a531f02d82ed600644f26af", row);

        user.tap("item:0");
        // The menu is opened only after the lamp screen's softwareVersions text is non-empty.
        LEDListActivityTest.waitFor(user, () -> user.current().findViewById(R.id.softwareVersions) != null
                && ((android.widget.TextView) user.current().findViewById(R.id.softwareVersions)).length() > 0);
        user.tap("LEDmenuImage");
        user.tap("item:5"); // Lamp Options
        assertTrue(user.current() instanceof LEDA200Activity);
        user.tap("activity_led_update");
        ListView profiles = user.current().findViewById(R.id.a200_list);
        LEDListActivityTest.waitFor(user, () -> profiles.getCount() == 3 && profiles.getAdapter().getItem(2).toString().contains("Reef Blue"));
        assertTrue(profiles.getAdapter().getItem(2).toString(), profiles.getAdapter().getItem(2).toString().contains("A200 Reef Blue"));

        user.tap("item:1"); // A200 Type B
        // The choice is keyed by LEDA200_ plus the device id, LED002 here, so the check reads the
        // entry for this lamp only.
        assertTrue(user.current().getSharedPreferences("chooseledtype", 0).getString("LEDA200_LED002", "").contains("A200 Type B"));
        assertTrue(user.current() instanceof LEDA200RecommendActivity);
        user.tap("item:0");
        assertTrue(user.current() instanceof SyncActivity);
        user.tap("wait:2");
        user.tap("SyncBt");
        user.tap("wait:2");
        // Frames are strings that start with the device id; any EE frame to LED002 whose
        // characters from offset 21 begin with 1A passes.
        assertTrue(DeviceStandIn.received().stream().anyMatch(f -> f.startsWith("LED002 EE") && f.substring(21).startsWith("1A")));
        assertTrue(user.current() instanceof LEDMainTestActivity);

        System.setProperty("robolectric.windowManager.useRequestedSize", "true"); // the menu below its button, as on a phone
        user.tap("LEDmenuImage");
        user.tap("item:6"); // Default Settings, the seventh row
        user.tap("reset_ok");
        assertTrue(DeviceStandIn.received().stream().anyMatch(f -> f.startsWith("LED002 EE") && f.substring(21).startsWith("0F")));
        assertTrue(user.current() instanceof LEDListActivity);
    }
}
