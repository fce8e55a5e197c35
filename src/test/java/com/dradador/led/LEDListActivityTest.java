/*
 * Covers the lamp list screen through UserDriver taps against DeviceStandIn and CloudStandIn:
 * adding a lamp from search and refusing it twice, reordering by drag, and the row menu's
 * identify, clock, sync, delete and Wi-Fi actions. It also covers a signed-in account whose lamp
 * is restored from the cloud's led_data. openList and waitFor are shared entry points other lamp
 * tests call. openList restarts the device server with the wave pump and three lamps unplugged, so
 * callers plug back what they need. Assertions read the static BaseUntil.LEDHoemList and the LED
 * table through MyOperation, and plugLamps restores every device after each test.
 */
package com.dradador.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.SearchActivity;
import com.dradador.WifiActivity;
import com.dradador.SqlListHelper.CursorToJSONUtils;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.ZetlightMainActivity;
import com.dradador.home.HomeRun;
import com.dradador.launch.UserDriver;
import com.dradador.utlis.BaseUntil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.CloudSeed;
import standin.CloudStandIn;
import standin.DeviceStandIn;

/** The lamp list: add the stand-in's lamp through the search screen, see it saved and online; adding it twice is refused. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LEDListActivityTest {

    /** Home grid -> lamp list (its first-run tips closed), with the device and cloud stand-ins up and the wave pump and the other lamps unplugged. */
    static Activity openList(UserDriver user) throws Exception {
        DeviceStandIn.stop();
        DeviceStandIn.start();
        // Of the devices named here and in plugLamps, only LED001 stays plugged, which is why
        // searches in these tests show LED Lamp_LED001.
        DeviceStandIn.plug("WAV001", false);
        DeviceStandIn.plug("LED002", false);
        DeviceStandIn.plug("LED003", false);
        DeviceStandIn.plug("LED004", false);
        // The home list is static and outlives activities, so it is emptied before the list screen
        // fills it again.
        BaseUntil.LEDHoemList.clear();
        System.setProperty("device.address", DeviceStandIn.addresses());
        CloudStandIn.start(8787);
        new CloudSeed("http://127.0.0.1:8787").homeRows();
        user.open(new Intent(), ZetlightMainActivity.class);
        user.tap("item:0");
        user.tap("sure");
        assertTrue(user.current() instanceof LEDListActivity);
        return user.current();
    }

    /** Lets app and real time pass, a second at a time (at most 15), until the condition holds. */
    static void waitFor(UserDriver user, BooleanSupplier ready) throws Exception {
        // The condition is checked before each wait, so one already true costs no time; after 15
        // waits it returns without failing, leaving the caller's next assertion to report it.
        for (int i = 0; i < 15 && !ready.getAsBoolean(); i++) {
            user.tap("wait:1");
        }
    }

    static boolean online() {
        // Online means a first row exists and its getCount is above zero; an empty list counts as
        // offline.
        return !BaseUntil.LEDHoemList.isEmpty() && BaseUntil.LEDHoemList.get(0).getCount() > 0;
    }

    @After
    public void plugWavePump() {
        plugLamps();
    }

    /** After a lamp test: home left as a new process finds it, the wave pump and every lamp answering again. */
    static void plugLamps() {
        HomeRun.leave();
        DeviceStandIn.plug("WAV001", true);
        DeviceStandIn.plug("LED002", true);
        DeviceStandIn.plug("LED003", true);
        DeviceStandIn.plug("LED004", true);
        // LED001 is included because the cloud test unplugs it to make the lamp go silent.
        DeviceStandIn.plug("LED001", true);
    }

    @Test
    public void signedInUsersLampsLiveInTheCloudAndASilentLampAgesOut() throws Exception {
        BaseUntil.LEDHoemList.clear();
        // HomeRun.standIns supplies the seeded cloud that signedIn uses for the account.
        CloudSeed cloud = HomeRun.standIns();
        DeviceStandIn.plug("WAV001", false);
        DeviceStandIn.plug("LED002", false);
        DeviceStandIn.plug("LED003", false);
        DeviceStandIn.plug("LED004", false);
        UserDriver user = HomeRun.signedIn(cloud, "reef@example.com", "reefpass1");
        user.tap("item:0");
        user.tap("sure");
        user.tap("Image");
        user.tap("sure");
        waitFor(user, () -> ((ListView) user.current().findViewById(R.id.LEDSearchlistView)).getCount() > 0);
        user.tap("item:0");
        user.tap("led_kzb");
        waitFor(user, LEDListActivityTest::online);
        String account;
        // Reads the _User class straight from the cloud server, bypassing the app, to see what the
        // account row holds.
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:8787/1.1/classes/_User").openStream()) {
            account = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        assertTrue(account, account.contains("LED Lamp_LED001")); // led_data

        // the same account on a phone without the row: the list takes it from led_data
        user.tap("Hoem");
        // Deleting the local row and clearing the list leaves the account's led_data as the only
        // source for the reopened list.
        MyOperation.delete("LED", "LED001");
        BaseUntil.LEDHoemList.clear();
        user.tap("item:0");
        waitFor(user, LEDListActivityTest::online);
        assertEquals("LED Lamp_LED001", ((TextView) user.find("LEDNameText@0")).getText().toString());
        // The restored lamp is written back to the LED table, giving exactly one row.
        assertEquals(1, CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("LED")).size());

        DeviceStandIn.plug("LED001", false);
        // Two waits allow up to 30 seconds for the lamp to stop counting as online before
        // isIsUpdate must read false.
        waitFor(user, () -> !online());
        waitFor(user, () -> !online());
        assertTrue(!BaseUntil.LEDHoemList.get(0).isIsUpdate());
    }

    @Test
    public void draggedRowKeepsItsNewPlace() throws Exception {
        LEDMainTestActivityTest.saveLamp();
        LEDMainTestActivityTest.saveLamp("A200 Lamp_LED002", "01010101", "127.0.0.13");
        UserDriver user = new UserDriver();
        openList(user);
        // the list opened a second time drags as on the first
        user.tap("back");
        user.tap("item:0");
        // Two rows must be loaded before the drag, one per saved lamp.
        waitFor(user, () -> BaseUntil.LEDHoemList.size() == 2);

        // Drags row 0 onto row 1; the new order must reach the in-memory list, the shown first row
        // and the first row of the LED table.
        user.tap("drag:item:0>1");
        waitFor(user, () -> BaseUntil.LEDHoemList.get(0).getFacilityName().endsWith("LED002"));
        assertEquals("A200 Lamp_LED002", ((TextView) user.find("LEDNameText@0")).getText().toString());
        assertEquals("LED002", CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("LED")).get(0).getDevice_name_id());
    }

    @Test
    public void addedLampIsSavedAndShownOnline() throws Exception {
        UserDriver user = new UserDriver();
        Activity list = openList(user);
        user.tap("Image");
        assertTrue(user.current() instanceof SearchActivity);
        user.tap("sure");
        waitFor(user, () -> ((ListView) user.current().findViewById(R.id.LEDSearchlistView)).getCount() > 0);
        user.tap("item:0");
        user.tap("led_kzb"); // fresh water
        waitFor(user, LEDListActivityTest::online);

        // The add flow must return to the same list activity instance, not a new one.
        assertTrue(user.current() == list);
        assertEquals(1, CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("LED")).size());
        assertTrue(BaseUntil.LEDHoemList.get(0).isIsUpdate());
        // False here matches the fresh-water choice made with led_kzb.
        assertEquals(false, BaseUntil.LEDHoemList.get(0).isLightAndSea());
        assertEquals("LED Lamp_LED001", ((TextView) user.find("LEDNameText@0")).getText().toString());

        // the same lamp again: refused
        user.tap("Image");
        waitFor(user, () -> ((ListView) user.current().findViewById(R.id.LEDSearchlistView)).getCount() > 0);
        user.tap("item:0");
        // A second add is refused with the Already_added toast and the table still holds one row.
        assertEquals(list.getString(R.string.Already_added), ShadowToast.getTextOfLatestToast());
        assertEquals(1, CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("LED")).size());
    }

    @Test
    public void rowMenuIdentifiesSetsTheClockAndDeletesTheLamp() throws Exception {
        LEDMainTestActivityTest.saveLamp();
        UserDriver user = new UserDriver();
        Activity list = openList(user);
        waitFor(user, LEDListActivityTest::online);

        user.tap("LEDSetBt@0");
        user.tap("led_findBt");
        user.tap("wait:2"); // the search still at the head of the app's send queue is answered first
        // Any 0x0A frame passes; its content is not checked.
        assertTrue(LEDMainTestActivityTest.lastFrame(0x0A) != null);

        user.tap("LEDSetBt@0");
        user.tap("led_timeBt");
        user.tap("seek:picker_hour=9");
        user.tap("seek:picker_minute=30");
        user.tap("led_ok");
        user.tap("wait:1");
        // With the hour picker at 9 and the minute picker at 30, characters 22 to 25 of the last
        // 0x03 frame read 0930.
        assertEquals("0930", LEDMainTestActivityTest.lastFrame(0x03).substring(22, 26)); // after the 0x0B reply: yy MM dd hh mm ss
        assertEquals(list.getString(R.string.seting_success), ShadowToast.getTextOfLatestToast());

        user.tap("sync_iv");
        user.tap("sure");
        // The sync toggle is stored as LEDsync in the name preferences.
        assertTrue(list.getSharedPreferences("name", 0).getBoolean("LEDsync", false));

        user.tap("LEDSetBt@0");
        user.tap("led_deleteBt");
        // Delete needs no confirmation tap; both the list and the table are empty at once.
        assertEquals(0, BaseUntil.LEDHoemList.size());
        assertEquals(0, CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("LED")).size());
    }

    @Test
    public void wifiSetUpFromTheRowMenuJoinsTheRouter() throws Exception {
        LEDMainTestActivityTest.saveLamp();
        UserDriver user = new UserDriver();
        openList(user);
        waitFor(user, LEDListActivityTest::online);

        user.tap("LEDSetBt@0");
        user.tap("led_wifiBt");
        assertTrue(user.current() instanceof WifiActivity);
        // More than one row is needed because item 1 is tapped next.
        waitFor(user, () -> ((ListView) user.current().findViewById(R.id.pumpWifiListView)).getCount() > 1);
        user.tap("item:1");
        user.tap("type:led_WifiEd_input=reefpass1");
        user.tap("led_WifiBtn_Compelete");
        // Waits until the device holds a value under key 0x06, which must be the chosen network
        // name and typed password, each quoted and joined by a comma.
        waitFor(user, () -> DeviceStandIn.devices().get(0).state.get(0x06) != null);
        assertEquals("\"Reef Room 5G\",\"reefpass1\"",
                new String(DeviceStandIn.devices().get(0).state.get(0x06), java.nio.charset.StandardCharsets.UTF_8));
    }
}
