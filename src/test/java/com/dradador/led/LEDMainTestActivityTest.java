package com.dradador.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.entiny.AllDeviceBean;
import com.dradador.launch.UserDriver;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.utlis.BaseUntil;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import standin.DeviceStandIn;

/** The main lamp screen, opened from the lamp list: it reads the lamp (0x10) and shows it; an edited channel goes live (0x13) and is saved (0x1C). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LEDMainTestActivityTest {

    /** The stand-in's lamp as the list saves it after an add (sea water). */
    static void saveLamp() {
        saveLamp("LED Lamp_LED001", "01020402", "127.0.0.2");
    }

    /** A stand-in's lamp saved as the list saves it after an add (sea water). */
    static void saveLamp(String name, String code, String address) {
        new MyOperation(RuntimeEnvironment.getApplication());
        LEDTarget lamp = new LEDTarget();
        lamp.setFacilityName(name);
        lamp.setChanpingCode(code);
        lamp.setAddress(address);
        lamp.setSoftwareVersions("2.3");
        lamp.setLed_device_time(5);
        lamp.setLed_device_passageway(4);
        lamp.setLightAndSea(true);
        lamp.setIsCloudDataSave(1);
        lamp.setCount(-1);
        lamp.setIsUpdate(false);
        AllDeviceBean row = new AllDeviceBean();
        row.setDevice_name_id(name.substring(name.indexOf('_') + 1));
        row.setDevice_list_type("LED");
        row.setDevice_list_String(new Gson().toJson(lamp));
        MyOperation.add(new Gson().toJson(row));
    }

    /** The last frame (hex) the stand-in's lamp got with that command, waiting up to 3 s for one (the app sends from its timer). */
    static String lastFrame(int cmd) throws InterruptedException {
        return lastFrame(cmd, "");
    }

    /** The same, for a frame whose bytes from 8 on start with that hex. */
    static String lastFrame(int cmd, String payload) throws InterruptedException {
        String head = String.format("%02X", cmd) + payload;
        for (int wait = 0; wait < 30; wait++) {
            List<String> got = DeviceStandIn.received();
            for (int i = got.size() - 1; i >= 0; i--) {
                if (got.get(i).startsWith("LED001 ") && got.get(i).substring(21).startsWith(head)) {
                    return got.get(i).substring(7);
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static long liveFrames() {
        return DeviceStandIn.received().stream().filter(f -> f.startsWith("LED001 ") && f.substring(21).startsWith("13")).count();
    }

    /** The saved lamp opened from the list as a user does, once its page has shown the lamp's read. */
    static UserDriver openLamp() throws Exception {
        saveLamp();
        UserDriver user = new UserDriver();
        LEDListActivityTest.openList(user);
        LEDListActivityTest.waitFor(user, LEDListActivityTest::online);
        user.tap("item:0");
        waitFor(user);
        return user;
    }

    /** Another stand-in lamp saved under its name, code and address, plugged in and opened the same way. */
    static UserDriver openLamp(String name, String code, String address) throws Exception {
        saveLamp(name, code, address);
        UserDriver user = new UserDriver();
        LEDListActivityTest.openList(user);
        DeviceStandIn.plug(name.substring(name.indexOf('_') + 1), true);
        LEDListActivityTest.waitFor(user, LEDListActivityTest::online);
        user.tap("item:0");
        waitFor(user);
        return user;
    }

    /** The new-design lamp LED003 opened the same way in a debug build ("Enter Settings" at the list's choice). */
    static UserDriver openNewDesignLamp() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE; // a debug build
        saveLamp("New Design Lamp_LED003", "01021204", "127.0.0.14");
        UserDriver user = new UserDriver();
        LEDListActivityTest.openList(user);
        DeviceStandIn.plug("LED003", true);
        LEDListActivityTest.waitFor(user, () -> BaseUntil.LEDHoemList.get(0).isIsUpdate());
        user.tap("item:0");
        user.tap("led_kzb"); // the list's choice for this lamp: its own settings
        waitFor(user);
        return user;
    }

    /** A lamp whose code offers the camera filter (LED004, 01021101): its locked page's save button opens the camera. */
    @Test
    public void lockedCameraLampOpensTheCameraFilter() throws Exception {
        UserDriver user = openLamp("Camera Lamp_LED004", "01021101", "127.0.0.15");
        user.tap("SaveBtLayout");
        assertTrue(user.current() instanceof com.nordeza.CameraActivity);
    }

    /** Until the page has shown the lamp's read (0x10). */
    static void waitFor(UserDriver user) throws Exception {
        LEDListActivityTest.waitFor(user, () -> ((TextView) user.current().findViewById(R.id.softwareVersions)).length() > 0);
    }

    @After
    public void plugWavePump() {
        DeviceStandIn.plug("WAV001", true);
        DeviceStandIn.plug("LED002", true);
        DeviceStandIn.plug("LED003", true);
        DeviceStandIn.plug("LED004", true);
    }

    @Test
    public void openedLampShowsItsReadAndSavesAnEditedChannel() throws Exception {
        UserDriver user = openLamp();
        assertTrue(user.current() instanceof LEDMainTestActivity);

        assertEquals("LED Lamp_LED001", ((TextView) user.find("LEDTitleText")).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), ((TextView) user.find("frg_DateText")).getText().toString());
        assertTrue(((TextView) user.find("softwareVersions")).getText().toString().contains("V 2.3"));

        user.tap("Ledlock");
        user.tap("seek:SeekBarchannelText@0=55");
        assertEquals("55%", ((TextView) user.find("SeekBarText@0")).getText().toString());
        String live = lastFrame(0x13); // page, channels, status
        live = lastFrame(0x13, live.substring(16, 18) + "55"); // that page, channel A at 55
        assertTrue(live != null);
        user.tap("SaveBtLayout");
        user.tap("wait:1");
        String saved = lastFrame(0x1C);
        int page = Integer.parseInt(live.substring(16, 18));
        assertEquals("55", saved.substring(16 + 8 * page, 18 + 8 * page)); // slot-major, 4 channels
        assertEquals(user.current().getString(R.string.Save), ((TextView) user.find("SaveText")).getText().toString());
    }

    @Test
    public void powerOffAndOnAndCloudReachTheLamp() throws Exception {
        UserDriver user = openLamp();

        user.tap("SwitchBtLayout");
        user.tap("wait:4"); // the lamp's next heartbeat reports "off"
        assertTrue(lastFrame(0x1F) != null);
        assertEquals(user.current().getString(R.string.ON), ((TextView) user.find("SwitchText")).getText().toString());
        user.tap("SwitchBtLayout");
        user.tap("wait:4");
        assertTrue(lastFrame(0x1E) != null);
        assertEquals(user.current().getString(R.string.OFF), ((TextView) user.find("SwitchText")).getText().toString());

        user.tap("CloudBtLayout");
        user.tap("type:duration_edit=30");
        user.tap("type:frequency_edit=12");
        user.tap("led_flashAndCloud_ok");
        assertEquals("01301238", lastFrame(0x17).substring(16, 24)); // on, duration and frequency (BCD), XOR
        assertEquals(0xFFE8A94F, ((TextView) user.find("CloudText")).getCurrentTextColor());
    }

    @Test
    public void titleMenuSetsTheSleepTimeOpensOptionsAndResetsTheLamp() throws Exception {
        UserDriver user = openLamp();

        user.tap("LEDmenuImage");
        user.tap("item:1"); // Sleep time
        user.tap("setSeleep_SwitchView");
        user.tap("seek:LED_picker_endHour_setSeleep=2");
        user.tap("LEDset_ok_setSeleep");
        String sleep = lastFrame(0x1B);
        assertTrue(!sleep.substring(16, 24).contains("FF")); // a window, not "off"

        user.tap("LEDmenuImage");
        user.tap("item:3"); // Options
        assertTrue(user.current() instanceof LEDOptionActivity);
        user.tap("wait:2"); // its read (0x20) answered
        user.tap("back");
        assertTrue(user.current() instanceof LEDMainTestActivity);

        user.tap("LEDmenuImage");
        user.tap("item:5"); // Default settings
        user.tap("reset_ok");
        assertTrue(lastFrame(0x0F) != null);
        assertTrue(user.current() instanceof LEDListActivity);
    }

    @Test
    public void demoReplaysTheDayOnTheLampUntilExited() throws Exception {
        UserDriver user = openLamp();

        long before = liveFrames();
        user.tap("LEDmenuImage");
        user.tap("item:0"); // Demo
        user.tap("wait:2");
        String shown = ((TextView) user.find("demo_TimesText")).getText().toString();
        assertTrue(shown, shown.matches("\\d\\d:\\d\\d")); // the day replayed, ten minutes a second
        assertTrue(liveFrames() > before); // each replayed time's levels go live (0x13)
        user.tap("led_demo_Exit");
        user.tap("wait:1");
        assertTrue(lastFrame(0x1E) != null); // the lamp runs its program again
    }

    @Test
    public void pairingOnTheA200LampStartsStopsAndHandsTheRepliesBackToThePage() throws Exception {
        UserDriver user = openLamp("A200 Lamp_LED002", "01010101", "127.0.0.13");

        user.tap("LEDmenuImage");
        user.tap("item:0"); // Pairing
        user.tap("led_matching_ok");
        assertTrue(DeviceStandIn.received().stream().anyMatch(f -> f.startsWith("LED002 EE") && f.substring(21).startsWith("1801")));
        user.tap("led_Exit_ok");
        LEDListActivityTest.waitFor(user, () -> DeviceStandIn.received().stream().anyMatch(f -> f.startsWith("LED002 EE") && f.substring(21).startsWith("1800")));
        user.tap("wait:1"); // the stop's acknowledgement closes the popup
        assertEquals("LEDMainTestActivity", com.dradador.utlis.BaseUntil.CURRENT_ACTIVITY);

        user.tap("SwitchBtLayout");
        user.tap("wait:2");
        assertEquals(user.current().getString(R.string.ON), ((TextView) user.find("SwitchText")).getText().toString());
    }
}
