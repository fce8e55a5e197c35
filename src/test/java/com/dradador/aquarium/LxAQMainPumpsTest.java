/*
 * On the three-pump doser DDB003, tapping the second pump's button must send a read frame, and a
 * long press opens its rename dialog. Saving "Mg Mix" with a 500 total must relabel the button and
 * send the exact total frame. One snapshot of received frames, taken before the tap, serves both
 * waits.
 */
package com.dradador.aquarium;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

import com.dradador.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.DeviceStandIn;

/** The doser main screen on a 3-pump doser: pump 2 is read, then renamed with its reservoir total set. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LxAQMainPumpsTest {

    @Test
    public void readPumpTwoRenameItAndSetItsTotal() throws Exception {
        Dosing app = Dosing.main("DDB003");
        Button pump2 = app.top().findViewById(R.id.mada2);
        assertEquals("Pump B", pump2.getText().toString());
        int from = DeviceStandIn.received().size();
        pump2.performClick();
        // The frame must equal this string exactly, not merely start with it.
        app.waitUntil(() -> Dosing.sent("DDB003", from).contains("EE0006010302032025CC"));

        pump2.performLongClick();
        Dialog rename = Dosing.dialogWith(R.id.laxq_NameEditText);
        ((EditText) rename.findViewById(R.id.laxq_NameEditText)).setText("Mg Mix");
        ((EditText) rename.findViewById(R.id.laxq_total_water_txt)).setText("500");
        rename.findViewById(R.id.lxaq_sure).performClick();
        // contentEquals compares the CharSequence from getText without turning it into a String
        // first.
        app.waitUntil(() -> "Mg Mix".contentEquals(pump2.getText()));
        assertEquals(true, Dosing.sent("DDB003", from).contains("EE00080103020328050026CC"));
    }
}
