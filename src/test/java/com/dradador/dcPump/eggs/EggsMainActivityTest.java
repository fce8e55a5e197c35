/*
 * Drives EggsMainActivity in Robolectric against the skimmers DeviceStandIn runs. It checks the
 * frames each step sends and the views updated from the replies. Each test starts the devices
 * itself, sets the network listener in BaseUntil and opens the screen with an Eggs item marked
 * online. sent() reads the frames logged for the device in id from mark on, one match per call, in
 * the order they were sent. The first test uses EGG001 at version 0.3. The second uses EGG002 at
 * version 0.1, whose off and on go through the intensity.
 */
package com.dradador.dcPump.eggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dradador.DeviceListFromHome;
import com.dradador.R;
import com.dradador.dcPump.eggs.entiny.Eggs;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.view.wheelpicker.WheelPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.DeviceStandIn;

/** The skimmer screen, opened as the skimmer list opens it, against the skimmer of the device stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EggsMainActivityTest {
    private EggsMainActivity screen;
    private int mark;
    /**
     * Read by sent(); the second test switches it to EGG002 before any frame is looked for.
     */
    private String id = "EGG001";


    /**
     * The same scan as in the pump test: command at chars 21 and 22, payload from 23 to four chars
     * before the end. These offsets hold for six-character ids.
     */
    private String sent(String cmd) throws InterruptedException {
        String[] found = new String[1];
        int from = mark;
        DeviceListFromHome.until(() -> {
            List<String> all = DeviceStandIn.received();
            for (int i = from; i < all.size(); i++) {
                String f = all.get(i);
                if (f.startsWith(id + " EE") && f.substring(21, 23).equals(cmd)) {
                    found[0] = f.substring(23, f.length() - 4);
                    mark = i + 1; // a frame the app sent right after this one is still to be found
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void readSetIntensityPowerClockAndCleaning() throws Exception {
        DeviceStandIn.start();
        System.setProperty("device.address", DeviceStandIn.addresses());
        // the home screen's network listener, which every device screen reports to
        BaseUntil.reciver = new NetworkToolsBroadCastReciver(RuntimeEnvironment.getApplication());
        // Frames logged before the screen opens are never matched.
        mark = DeviceStandIn.received().size();
        Eggs item = new Eggs("01030401", "0.3", "Skimmer_EGG001", "127.0.0.4");
        item.setIsUpdate(true);
        screen = Robolectric.buildActivity(EggsMainActivity.class, new Intent()
                .putExtra(BaseUntil.HomeToActivity, 2).putExtra("Itme", item)).setup().get();
        // The read frame the screen sends on opening.
        sent("10");
        DeviceListFromHome.until(() -> text(R.id.eggs_version).contains("0.3"));

        View arc = screen.findViewById(R.id.ShaderSeekArc);
        long t = SystemClock.uptimeMillis();
        // Down and up near the right edge at half height set the strength from the touch angle.
        // The value shown then goes out in a "12" frame.
        arc.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, arc.getWidth() - 2, arc.getHeight() / 2f, 0));
        arc.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, arc.getWidth() - 2, arc.getHeight() / 2f, 0));
        assertEquals(text(R.id.positionText), sent("12"));

        // Switching off sends "1F", and switching on again sends "1E".
        screen.findViewById(R.id.switchBT).performClick();
        sent("1F");
        DeviceListFromHome.until(() -> !arc.isEnabled()); // the off reply handled
        screen.findViewById(R.id.switchBT).performClick();
        sent("1E");

        screen.findViewById(R.id.DayCurrentTimeLayout).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((WheelPicker) popup.findViewById(R.id.picker_hour)).setSelectedItemPosition(6);
        ((WheelPicker) popup.findViewById(R.id.picker_minute)).setSelectedItemPosition(45);
        popup.findViewById(R.id.led_ok).performClick();
        // Chars 6 to 9 of the "03" payload are the picked time, 06 and 45.
        assertTrue(sent("03").startsWith("0645", 6));
        DeviceListFromHome.until(() -> text(R.id.DayCurrentHour).equals("06") && text(R.id.DayCurrentMinute).equals("45"));

        screen.findViewById(R.id.pumpBt).performClick();
        popup = ShadowDialog.getLatestDialog();
        // The cleaning button asks first; OK sends the "15" frame.
        popup.findViewById(R.id.egg_main_dialog_ok).performClick();
        sent("15");
        // the skimmer's answer marks the cleaning as running; the next tap then stops it
        DeviceListFromHome.until(() -> org.robolectric.util.ReflectionHelpers.<Boolean>getField(screen, "shutdown"));
        screen.findViewById(R.id.pumpBt).performClick();
        // With cleaning running, the tap sends a "15" frame with payload "0001".
        assertEquals("0001", sent("15"));
    }

    /**
     * Opens the screen with the item marked online, as the list opens it for an answering device.
     */
    private EggsMainActivity open(Eggs item) {
        item.setIsUpdate(true);
        return Robolectric.buildActivity(EggsMainActivity.class, new Intent()
                .putExtra(BaseUntil.HomeToActivity, 2).putExtra("Itme", item)).setup().get();
    }

    @Test
    public void firmware01SwitchesOffByIntensityZeroAndBackOnWithTheSavedIntensity() throws Exception {
        DeviceStandIn.start();
        System.setProperty("device.address", DeviceStandIn.addresses());
        BaseUntil.reciver = new NetworkToolsBroadCastReciver(RuntimeEnvironment.getApplication());
        id = "EGG002";
        // The address DeviceStandIn gives EGG002, so the screen talks to that skimmer.
        String address = DeviceStandIn.devices().stream().filter(d -> d.id.equals(id)).findFirst().get()
                .address.getAddress().getHostAddress();
        mark = DeviceStandIn.received().size();
        screen = open(new Eggs("01030401", "0.1", "Skimmer_EGG002", address));
        sent("10");
        String intensity = "60"; // the stand-in skimmer's
        DeviceListFromHome.until(() -> text(R.id.positionText).equals(intensity));
        screen.findViewById(R.id.switchBT).performClick();
        // With this firmware, switching off sends intensity "00" in a "12" frame. It then sends an
        // "08" frame whose payload starts with the intensity the skimmer had.
        assertEquals("00", sent("12"));
        assertTrue(sent("08").startsWith(intensity));

        // opened again, the skimmer reads as off (intensity 0, the feed time kept); on restores the intensity
        screen.finish();
        screen = open(new Eggs("01030401", "0.1", "Skimmer_EGG002", address));
        sent("10");
        // Reopened, the screen shows intensity 60 but with the arc disabled, the off state.
        DeviceListFromHome.until(() -> text(R.id.positionText).equals(intensity) && !screen.findViewById(R.id.ShaderSeekArc).isEnabled());
        screen.findViewById(R.id.switchBT).performClick();
        sent("1E");
        // Switching on sends "1E", then the saved intensity in a "12" frame.
        assertEquals(intensity, sent("12"));
        DeviceListFromHome.until(() -> screen.findViewById(R.id.ShaderSeekArc).isEnabled());
    }
}
