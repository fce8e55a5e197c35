package com.dradador.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.launch.UserDriver;
import com.dradador.utlis.BaseUntil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.DeviceStandIn;

/** The new-design lamp screen (a debug build's menu turns it on): it reads the lamp, and its settings split the on-time (0x11) and show a section. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LEDMainNewDesignActivityTest {

    @After
    public void plugLamps() {
        LEDListActivityTest.plugLamps();
    }

    @Test
    public void newScreenFromTheMenuReadsTheLampAndItsSettingsSplitTheOnTime() throws Exception {
        UserDriver user = LEDMainTestActivityTest.openNewDesignLamp();
        user.tap("LEDmenuImage");
        user.tap("text:" + user.current().getString(R.string.led_ui_switch_title_old_to_new));
        user.tap("checkBox");
        user.tap("confirm");

        // from now on the list opens the lamp in the new screen
        user.tap("home");
        LEDListActivityTest.waitFor(user, () -> BaseUntil.LEDHoemList.get(0).isIsUpdate());
        user.tap("item:0");
        user.tap("led_kzb");
        assertTrue(user.current() instanceof LEDMainNewDesignActivity);
        TextView version = user.current().findViewById(R.id.versionCode);
        LEDListActivityTest.waitFor(user, () -> version.length() > 0);
        assertTrue(version.getText().toString().startsWith("V2.3"));

        user.tap("settings");
        user.tap("seek:startTime_picker_hour=7");
        user.tap("title2Card"); // the Light tab's first entry shows section 1 and its levels
        assertEquals("07:00-09:00", ((TextView) user.find("sectionTime")).getText().toString());
        assertEquals("20%", ((TextView) user.find("slider1_text")).getText().toString());
        user.tap("title1Card");
        user.tap("led_open_hour_10"); // 07:00 still on, five sections of 2 h
        assertTrue(DeviceStandIn.received().stream().anyMatch(f -> f.startsWith("LED003 EE")
                && f.substring(21).startsWith("110700090009001100110013001300150015001700")));
        user.tap("title2Card");
        View timeLine = user.find("timeLine");
        long now = SystemClock.uptimeMillis();
        timeLine.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, timeLine.getWidth() / 2f, 10, 0));
        assertEquals("11:00-13:00", ((TextView) user.find("sectionTime")).getText().toString());
        assertEquals("100%", ((TextView) user.find("slider1_text")).getText().toString());
    }
}
