package com.dradador.smartLink.OtherDevice_AI.DDB_AI;

import static com.dradador.smartLink.HubScreens.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dradador.R;
import com.dradador.launch.UserDriver;
import com.dradador.smartLink.HubScreens;
import com.dradador.smartLink.SmartLinkListMainActivity;
import com.dradador.smartLink.tool.SendSmartLinkXorByte;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.DeviceStandIn;

/** The doser's pump is filled (0x20 06), run (02), given the measured 4.5 ml (03), run for a precise 10 ml and confirmed; the page shows today as its last calibration. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartLinkCorrectingActivityTest {

    @Test
    public void pumpIsCalibratedThenPreciselyCalibrated() throws Exception {
        UserDriver user = new UserDriver();
        user.open(HubScreens.hubScreen(), SmartLinkListMainActivity.class);
        user.tap("wait:2");
        user.tap("item:0");
        user.tap("wait:2");
        // The mark is taken just before the action under test, so sent finds that action's frame
        // rather than an earlier 0x20 frame.
        int mark = DeviceStandIn.received().size();
        user.tap("calibrate");
        user.tap("long:fillButton");
        assertTrue(sent(mark, 0x20).startsWith("EE00090105010120000106"));
        mark = DeviceStandIn.received().size();
        user.tap("forward");
        user.tap("forward");
        assertTrue(sent(mark, 0x20).startsWith("EE000A010501012000010204"));
        user.tap("wait:5");
        mark = DeviceStandIn.received().size();
        for (String step : "type:adjustInput=4.5,confirm,confirm,type:precisionAdjustInput=10.5,precisionCalibrateBtn".split(",")) {
            user.tap(step);
        }
        // a precise run takes whole millilitres only
        assertEquals(user.current().getString(R.string.Input_format_error), ShadowToast.getTextOfLatestToast());
        for (String step : "type:precisionAdjustInput=10,precisionCalibrateBtn".split(",")) {
            user.tap(step);
        }
        assertTrue(sent(mark, 0x20).startsWith("EE00120105010120000103000405"));
        // Searching from mark + 1 skips the frame at index mark, so this returns a later 0x20
        // frame, the precise run's 02 frame.
        String precise = sent(mark + 1, 0x20);
        assertTrue(precise, precise.startsWith("EE000A010501012000010209"));
        user.tap("wait:5");
        user.tap("type:adjustInput=10.2");
        user.tap("confirm");
        user.tap("wait:2");
        // Confirming the last measurement leaves the calibration page and returns to the doser
        // page.
        assertTrue(user.current() instanceof SmartLinkDDBActivity);
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()),
                ((TextView) user.current().findViewById(R.id.last_calibrate_time)).getText().toString());
    }

    /** The measured volume goes out as a 2-byte whole part and a fraction byte: 300.5 ml is 01 2C 05. */
    @Test
    public void measuredVolumeKeepsBothBytesOfItsWholePart() throws Exception {
        DeviceStandIn.start();
        System.setProperty("device.address", DeviceStandIn.addresses());
        int mark = DeviceStandIn.received().size();
        SendSmartLinkXorByte.sendStartXLDPortEdit("127.0.0.10", "01050101", "0", "1", "300.5", -1);
        // 300 is 0x012C, so the whole part must keep its high byte 01 as well as 2C. The 0.5
        // fraction follows as 05.
        assertTrue(sent(mark, 0x20).startsWith("EE00120105010120000103012C05"));
    }
}
