package com.dradador.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dradador.DeviceListFromHome;
import com.dradador.R;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.wheelpicker.WheelPicker;
import com.dradador.wave.modle.WaveModle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.DeviceStandIn;

/** The wave pump screen, opened as the pump list opens it, against the wave pump of the device stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaveMainActivityTest {
    private ActivityController<WaveMainActivity> controller;
    private WaveMainActivity screen;
    /**
     * Count of DeviceStandIn frames already looked at; sent searches from here and moves it to the
     * end after each find.
     */
    private int mark;
    /**
     * The whole text of the last frame found, so an equal frame is skipped as a resend until
     * answered() clears it.
     */
    private String last;

    @Before
    public void openPump() throws Exception {
        DeviceStandIn.start();
        // DeviceStandIn's addresses reach the app through a system property that is set before the
        // activity is built.
        System.setProperty("device.address", DeviceStandIn.addresses());
        WaveModle item = new WaveModle();
        item.setIpAddress("127.0.0.3");
        item.setChanPinCode("01010101");
        item.setDeviceName("Wave Pump_WAV001");
        item.setVersionnum("1.2");
        item.setIsUpdate(true);
        controller = Robolectric.buildActivity(WaveMainActivity.class, new Intent()
                .putExtra(BaseUntil.HomeToActivity, 1).putExtra("Itme", item)).setup();
        screen = controller.get();
        // pay is the title menu button, and nothing is tapped until it is enabled.
        DeviceListFromHome.until(() -> screen.findViewById(R.id.pay).isEnabled());
        mark = DeviceStandIn.received().size();
    }

    @After
    public void leave() {
        controller.pause().stop().destroy();
    }


    /** The first frame with this command the pump got since the screen was read, as hex after the command byte. */
    private String sent(String cmd) throws InterruptedException {
        // found[0] holds the payload and found[1] the whole frame. An array is used because the
        // lambda can change an array's contents but cannot assign to a captured local.
        String[] found = new String[2];
        String before = last;
        DeviceListFromHome.until(() -> {
            List<String> all = DeviceStandIn.received();
            for (String f : all.subList(mark, all.size())) {
                // a resend of the frame found before (its answer not yet handled) is no new command
                if (f.startsWith("WAV001 EE") && f.substring(21, 23).equals(cmd) && !f.equals(before)) {
                    // The payload starts after the command and drops the last four characters, the
                    // frame's final two bytes.
                    found[0] = f.substring(23, f.length() - 4);
                    found[1] = f;
                    return true;
                }
            }
            return false;
        });
        // The mark moves to the end of the list, so any frame that came in alongside the found one
        // is not searched again.
        mark = DeviceStandIn.received().size();
        last = found[1];
        return found[0];
    }

    /**
     * Lets the pump answer every command the screen has sent (the app's send queue is empty, and a late answer to a
     * resend has come in) before the next step, as a user's next touch comes; an equal frame is then a new command.
     */
    private void answered() throws InterruptedException {
        // MessageList is read by reflection, and an empty list means no queued frame is still
        // waiting for its answer.
        DeviceListFromHome.until(() -> ReflectionHelpers.<List<?>>getStaticField(sendTimerUtils.class, "MessageList").isEmpty());
        // Four rounds of 50 ms real sleep and 50 ms of looper time leave room for a late answer to
        // a resend to be handled.
        for (int i = 0; i < 4; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Clearing last lets the next command equal the previous one and still be found.
        last = null;
    }

    private void tap(int id) {
        screen.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void readShowsClockVersionAndCurrentSlot() throws Exception {
        assertEquals(" V 1.2", text(R.id.wave_version));
        assertTrue(text(R.id.date).matches("20\\d\\d/\\d\\d/\\d\\d"));
        assertTrue(text(R.id.timebt).matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d"));
        assertFalse(text(R.id.showchoosemode).isEmpty());
    }

    @Test
    public void unlockChangeModeAndPowerThenLock() throws Exception {
        tap(R.id.mode2);
        // the pump's clock is put at slot 2's start, so that the screen shows slot 2 again once the pump runs
        String start = text(R.id.timebt).substring(0, 5);
        tap(R.id.time);
        Dialog clock = ShadowDialog.getLatestDialog();
        ((WheelPicker) clock.findViewById(R.id.picker_hour)).setSelectedItemPosition(Integer.parseInt(start.substring(0, 2)));
        ((WheelPicker) clock.findViewById(R.id.picker_minute)).setSelectedItemPosition(Integer.parseInt(start.substring(3)));
        clock.findViewById(R.id.led_ok).performClick();
        // The clock frame's payload is not checked here; clockIsSetOnThePump covers it.
        sent("03");
        DeviceListFromHome.until(() -> (text(R.id.hour) + ":" + text(R.id.minute)).equals(start));
        answered();
        tap(R.id.lock);
        assertTrue(sent("21").startsWith("0101")); // slot 2, mode wave
        DeviceListFromHome.until(() -> WaveMainActivity.lock);
        answered();
        tap(R.id.choosemode);
        // In flow mode, the next 0x21 frame keeps the same first four characters and adds 00 after
        // them.
        View flow = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.flowbt);
        flow.performClick();
        assertTrue(sent("21").startsWith("010100"));
        answered();
        SeekBar a = screen.findViewById(R.id.seeka);
        a.setProgress(35);
        // onStopTrackingTouch is called by hand, as a lifting finger would call it, and the frame
        // that follows must carry 35.
        shadowOf(a).getOnSeekBarChangeListener().onStopTrackingTouch(a);
        assertTrue(sent("21").startsWith("01010035"));
        answered();
        tap(R.id.save);
        // With offset 34, startsWith compares from the 35th character, 17 bytes into the payload.
        assertTrue(sent("26").startsWith("0035607080", 34)); // slot 2: flow, A 35%
        DeviceListFromHome.until(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        tap(R.id.lock);
        // The second lock tap sends 0x2E, and the screen unlocks with the mode label showing Flow.
        sent("2E");
        DeviceListFromHome.until(() -> !WaveMainActivity.lock);
        assertEquals("Flow", text(R.id.showchoosemode));
    }

    @Test
    public void aValuePickedOnTheWheelIsSentWhileAdjusting() throws Exception {
        tap(R.id.lock);
        sent("21");
        DeviceListFromHome.until(() -> WaveMainActivity.lock);
        answered();
        tap(R.id.texta);
        WheelPicker wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.Tooltip_wheelPicker);
        // The wheel's change listener is fetched by reflection and called with 63, as if the wheel
        // had stopped there.
        ReflectionHelpers.<WheelPicker.OnWheelChangeListener>getField(wheel, "mWheelChangeListener").onWheelSelected(63);
        // Characters 6 to 7, the payload's fourth byte, carry the picked value.
        assertEquals("63", sent("21").substring(6, 8)); // channel A
    }

    @Test
    public void timeSlotIsSetOnThePump() throws Exception {
        // Only slot 1's end hour is moved, to 11; the screen then shows 08:00-11:00.
        tap(R.id.mode1);
        tap(R.id.timebt);
        Dialog popup = ShadowDialog.getLatestDialog();
        ((WheelPicker) popup.findViewById(R.id.LED_picker_endHour)).setSelectedItemPosition(11);
        popup.findViewById(R.id.LEDset_ok).performClick();
        assertTrue(sent("27").startsWith("08001100110"));
        DeviceListFromHome.until(() -> text(R.id.timebt).equals("08:00-11:00"));
    }

    @Test
    public void clockIsSetOnThePump() throws Exception {
        tap(R.id.time);
        Dialog popup = ShadowDialog.getLatestDialog();
        ((WheelPicker) popup.findViewById(R.id.picker_hour)).setSelectedItemPosition(9);
        ((WheelPicker) popup.findViewById(R.id.picker_minute)).setSelectedItemPosition(30);
        popup.findViewById(R.id.led_ok).performClick();
        // substring(6) skips the payload's first three bytes, and 09 and 30 must follow.
        assertTrue(sent("03").substring(6).startsWith("0930"));
        DeviceListFromHome.until(() -> text(R.id.hour).equals("09") && text(R.id.minute).equals("30"));
    }

    @Test
    public void closeAndStartThePump() throws Exception {
        // close sends 0x2F and turns the button text white, 0xFFFFFFFF. While the pump is off, a
        // lock tap only shows a toast and leaves lock false. A second close sends 0x2E, and the
        // colour returns to 0xFFE8A94F.
        tap(R.id.close);
        sent("2F");
        DeviceListFromHome.until(() -> ((TextView) screen.findViewById(R.id.close)).getCurrentTextColor() == 0xFFFFFFFF);
        tap(R.id.lock);
        assertEquals("Wave mode is off", ShadowToast.getTextOfLatestToast());
        assertFalse(WaveMainActivity.lock);
        tap(R.id.close);
        sent("2E");
        DeviceListFromHome.until(() -> ((TextView) screen.findViewById(R.id.close)).getCurrentTextColor() == 0xFFE8A94F);
    }

    @Test
    public void swingIsRecordedAndSaved() throws Exception {
        SensorManager sensors = (SensorManager) screen.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added to the shadow sensor manager so that getDefaultSensor below
        // finds one.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        tap(R.id.mode5);
        tap(R.id.lock);
        DeviceListFromHome.until(() -> WaveMainActivity.lock);
        tap(R.id.go1);
        sent("25");
        tap(R.id.btstart);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Twenty swings, each a y reading of 9 and then 1, 30 ms apart in real time: 40 events
        // over about 1.2 s.
        for (int swing = 0; swing < 20; swing++) {
            for (float y : new float[]{9f, 1f}) {
                Thread.sleep(30);
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(accelerometer).setValues(new float[]{0f, y, 0f}).build());
            }
        }
        // After the swings, the 0x24 frame ends in 0104 and the finish layout is visible.
        assertTrue(sent("24").endsWith("0104"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.waverockfinishlayout).getVisibility());
        // Allows one second of real sleep and one second of looper time before save is tapped.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        tap(R.id.savebt);
        // Save sends 0x24 again, this time ending in 0004, and the smart layout returns.
        assertTrue(sent("24").endsWith("0004"));
        DeviceListFromHome.until(() -> screen.findViewById(R.id.wavesmartlayout).getVisibility() == View.VISIBLE);
        assertNotEquals("Not saved", text(R.id.rb1));
    }

    @Test
    public void settingsAreSentFromTheTitleMenu() throws Exception {
        WaveSettingActivity settings = openSettings();
        settings.findViewById(R.id.rb1).performClick();
        settings.findViewById(R.id.ok).performClick();
        assertEquals("010101010000", sent("22")); // channels A-D on, separate, no ramp
        DeviceListFromHome.until(settings::isFinishing);

        // the ramp switched on with the bar at 20 min: 2 tens of minutes
        settings = openSettings();
        ((SeekBar) settings.findViewById(R.id.seekbar)).setProgress(10);
        settings.findViewById(R.id.switch1).performClick();
        settings.findViewById(R.id.ok).performClick();
        assertTrue(sent("22").endsWith("02"));

        // linked (which switches the ramp on), then the ramp switched off: linked, 0
        settings = openSettings();
        settings.findViewById(R.id.rb2).performClick();
        settings.findViewById(R.id.switch1).performClick();
        settings.findViewById(R.id.ok).performClick();
        assertTrue(sent("22").endsWith("0100"));

        // the ramp set to 20 min and switched off, then separate and linked again (which switches it back on): 20 min
        settings = openSettings();
        settings.findViewById(R.id.switch1).performClick();
        SeekBar ramp = settings.findViewById(R.id.seekbar);
        ramp.setProgress(10);
        // This case calls the bar's stop-tracking callback, which the second case does not.
        shadowOf(ramp).getOnSeekBarChangeListener().onStopTrackingTouch(ramp);
        settings.findViewById(R.id.switch1).performClick();
        settings.findViewById(R.id.rb1).performClick();
        settings.findViewById(R.id.rb2).performClick();
        settings.findViewById(R.id.ok).performClick();
        assertTrue(sent("22").endsWith("0102"));
    }

    /** The title menu's Settings row, the screen it starts. */
    private WaveSettingActivity openSettings() {
        tap(R.id.pay);
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 1, 1);
        // The started intent is built into a WaveSettingActivity by the test itself, since nothing
        // launches it.
        return Robolectric.buildActivity(WaveSettingActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    @Test
    public void pairingFromTheTitleMenu() throws Exception {
        tap(R.id.pay);
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Row 0 of the title menu opens pairing. OK sends 0x18 starting with 01, and Exit sends
        // 0x18 starting with 00 and closes the dialog.
        menu.performItemClick(null, 0, 0);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.led_matching_ok).performClick();
        assertTrue(sent("18").startsWith("01"));
        popup.findViewById(R.id.led_Exit_ok).performClick();
        assertTrue(sent("18").startsWith("00"));
        DeviceListFromHome.until(() -> !popup.isShowing());
    }
}
