/*
 * Drives PumpMainActivity in Robolectric against the DCP001 pump that DeviceStandIn runs. It
 * checks the frames the screen sends and the views it updates from the replies. standIn() starts
 * the devices, sets the network listener in BaseUntil and reports Wi-Fi before any test calls
 * open(). sent() scans the frames DeviceStandIn received, starting at mark, so each frame is
 * matched once and in the order the app sent it. settle() and DeviceListFromHome.until give
 * replies from other threads time to reach the screen. leave() plugs the pump back in and tears
 * the screen down.
 */
package com.dradador.dcPump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradador.DeviceListFromHome;
import com.dradador.R;
import com.dradador.dcPump.entiny.UpWaterBen;
import com.dradador.launch.UserDriver;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.view.wheelpicker.WheelPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.DeviceStandIn;

/** The DC pump screen, opened as the pump list opens it, against the DC pump of the device stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PumpMainActivityTest {
    /**
     * Kept so leave() can drive the screen through pause, stop and destroy after each test.
     */
    private ActivityController<PumpMainActivity> controller;
    private PumpMainActivity screen;
    /**
     * Index into DeviceStandIn.received() where the next search of sent() begins. It is set past
     * the frames logged during setup and moved just past each frame found.
     */
    private int mark;

    /**
     * The receiver must be registered before the connectivity broadcast goes out, and the looper
     * idled so the receiver handles it, all before a screen opens.
     */
    @Before
    public void standIn() throws Exception {
        DeviceStandIn.start();
        System.setProperty("device.address", DeviceStandIn.addresses());
        // the home screen's network listener, which every device screen reports to, and the phone on Wi-Fi
        Application app = RuntimeEnvironment.getApplication();
        BaseUntil.reciver = new NetworkToolsBroadCastReciver(app);
        app.registerReceiver(BaseUntil.reciver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The shadow ConnectivityManager reports a connected Wi-Fi network, so the broadcast that
        // follows finds the phone online.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        UserDriver.rawSounds(app); // the wave mode's sound
        mark = DeviceStandIn.received().size();
    }

    private void open() throws Exception {
        // The list item the screen gets as its "Itme" extra; its address is the one the screen
        // talks to.
        UpWaterBen item = new UpWaterBen("01030301", "1.0", "DC Pump_DCP001", "127.0.0.5");
        item.setIsUpdate(true);
        controller = Robolectric.buildActivity(PumpMainActivity.class, new Intent()
                .putExtra(BaseUntil.HomeToActivity, 3).putExtra("Itme", item)).setup();
        screen = controller.get();
    }

    @After
    public void leave() {
        // Undoes the unplugging in screenClosesWhenThePumpNeverAnswers, so the pump answers in
        // later tests.
        DeviceStandIn.plug("DCP001", true);
        // A screen that finished by itself may already be destroyed, and is then not driven
        // through the lifecycle again.
        if (controller != null && !screen.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }


    /** Lets the pump's answer reach the screen. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of 25 ms real sleep and 50 ms of looper time. That gives about half a
        // second for socket replies and one second of delayed main-thread work.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The payload of the first frame with this command that the pump got since the last look. */
    private String sent(String id, String cmd) throws InterruptedException {
        String[] found = new String[1];
        // Copied so every poll of the lambda starts from the same index, even though a match moves
        // mark.
        int from = mark;
        DeviceListFromHome.until(() -> {
            List<String> all = DeviceStandIn.received();
            for (int i = from; i < all.size(); i++) {
                String f = all.get(i);
                // With a six-character id, chars 21 and 22 hold the command, and the payload runs
                // from 23 to four chars before the end. For "EGG001 EE0006010304010A0BCC" (27
                // chars) that gives command "0A", an empty payload and "0BCC" left off.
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

    private void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void readThenUnlockAndSetStrengthPeriodAndClock() throws Exception {
        open();
        // The read frame the screen sends on opening; finding it moves mark past it.
        sent("DCP001", "10");
        DeviceListFromHome.until(() -> text(R.id.pump_version).contains("1.0"));
        String day = text(R.id.positionText);
        String date = text(R.id.DateText);
        // Unlocking sends the shown strength in a "12" frame, so its payload equals the text read
        // before.
        screen.findViewById(R.id.LockBt).performClick();
        assertEquals(day, sent("DCP001", "12"));
        View arc = screen.findViewById(R.id.ShaderSeekArc);
        // Near the right edge at half height. The arc sets its strength from the touch angle, and
        // the new value goes out in another "12" frame.
        touch(arc, arc.getWidth() - 2, arc.getHeight() / 2f);
        String strength = text(R.id.positionText);
        assertEquals(strength, sent("DCP001", "12"));

        screen.findViewById(R.id.WorkTimeLayout).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((WheelPicker) popup.findViewById(R.id.EndHour_wheelview)).setSelectedItemPosition(19);
        popup.findViewById(R.id.ok).performClick();
        // The payload is the start and the end as hour and minute: 08:00 and 19:00.
        assertEquals("08001900", sent("DCP001", "11"));
        DeviceListFromHome.until(() -> text(R.id.EndHour).equals("-19"));
        // the night page's period (19:00 to 08:00) confirmed as it is leaves the day period as it was
        screen.viewPager.setCurrentItem(1);
        ((ViewGroup) screen.viewPager.getChildAt(1)).findViewById(R.id.WorkTimeLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals("08001900", sent("DCP001", "11"));
        settle();
        // The date shown must be unchanged after both period frames.
        assertEquals(date, text(R.id.DateText));

        screen.findViewById(R.id.CurrentTimeLayout).performClick();
        popup = ShadowDialog.getLatestDialog();
        ((WheelPicker) popup.findViewById(R.id.picker_hour)).setSelectedItemPosition(7);
        ((WheelPicker) popup.findViewById(R.id.picker_minute)).setSelectedItemPosition(15);
        popup.findViewById(R.id.led_ok).performClick();
        // Chars 6 to 9 of the "03" payload are the picked hour and minute, 07 and 15.
        assertTrue(sent("DCP001", "03").startsWith("0715", 6));
        settle();
        DeviceListFromHome.until(() -> text(R.id.CurrentHour).equals("07") && text(R.id.CurrentMinute).equals("15"));
    }

    @Test
    public void powerOffOnAndWaveMode() throws Exception {
        open();
        DeviceListFromHome.until(() -> text(R.id.pump_version).contains("1.0"));
        screen.findViewById(R.id.switchBT).performClick();
        sent("DCP001", "1F");
        settle();
        // While switched off, unlocking sends nothing and only shows a toast.
        screen.findViewById(R.id.LockBt).performClick();
        assertEquals("The device has been switched off", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.switchBT).performClick();
        sent("DCP001", "1E");
        settle();
        // The wave button toggles. The first tap sends a "14" payload starting "01"; after the
        // reply, the second tap sends one starting "00".
        screen.findViewById(R.id.pumpBt).performClick();
        assertTrue(sent("DCP001", "14").startsWith("01"));
        settle();
        screen.findViewById(R.id.pumpBt).performClick();
        assertTrue(sent("DCP001", "14").startsWith("00"));
    }

    @Test
    public void screenClosesWhenThePumpNeverAnswers() throws Exception {
        // Unplugged before opening, the pump never answers the read, and the test waits for the
        // screen to finish itself.
        DeviceStandIn.plug("DCP001", false);
        open();
        DeviceListFromHome.until(screen::isFinishing);
    }
}
