package com.dradador.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dradador.R;
import com.dradador.launch.UserDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.DeviceStandIn;

/** Channel calibration (debug builds): the lamp page's clock icon opens it; it reads the levels (0x0C) and writes the calculated ones (0x0D). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ValidateLightingActivityTest {

    @After
    public void plugLamps() {
        LEDListActivityTest.plugLamps();
    }

    @Test
    public void clockIconOfADebugBuildCalibratesTheChannels() throws Exception {
        UserDriver user = LEDMainTestActivityTest.openNewDesignLamp();
        user.tap("clockImage");
        assertTrue(user.current() instanceof ValidateLightingActivity);
        TextView high = user.current().findViewById(R.id.redLabelInput);
        LEDListActivityTest.waitFor(user, () -> high.length() > 0);
        assertEquals("250", high.getText().toString()); // as the lamp left the factory

        for (String typed : new String[]{"mEditB_B=100", "mEditC_B=100", "mEditD_B=100", "mEditB_T=90", "mEditC_T=95", "mEditD_T=100"}) {
            user.tap("type:" + typed);
        }
        user.tap("mSettingPower");
        LEDListActivityTest.waitFor(user, () -> high.getText().toString().equals("238"));
        assertEquals("238", high.getText().toString()); // read back after the write
        assertTrue(DeviceStandIn.received().stream().anyMatch(f -> f.startsWith("LED003 EE") && f.substring(21).startsWith("0D0000000000FAEEE3")));
    }
}
