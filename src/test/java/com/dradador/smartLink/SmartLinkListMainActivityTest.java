/*
 * Drives the hub activity under Robolectric, starting it with the intent from
 * HubScreens.hubScreen, and checks both the list rows and the frames that DeviceStandIn records.
 * Before each click that should send, the test takes a mark from the size of
 * DeviceStandIn.received() and passes it, with the command byte, to HubScreens.sent. After a click
 * it idles the main looper so the list can redraw. The steps depend on one another in order: the
 * rename works on row 2, the delete then works on row 3 of the renamed list, and the final save
 * runs on the three rows left.
 */
package com.dradador.smartLink;

import static com.dradador.smartLink.HubScreens.hubScreen;
import static com.dradador.smartLink.HubScreens.idle;
import static com.dradador.smartLink.HubScreens.names;
import static com.dradador.smartLink.HubScreens.rows;
import static com.dradador.smartLink.HubScreens.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.DeviceStandIn;

/** The hub screen lists the ports and clock from 0x10; a port is switched off, renamed and deleted, and the order saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartLinkListMainActivityTest {

    @Test
    public void portsAreReadSwitchedRenamedDeletedAndSaved() throws Exception {
        // setup() takes the activity through to resumed, so the rows and the clock text are
        // already filled when they are checked below.
        SmartLinkListMainActivity hub = Robolectric.buildActivity(SmartLinkListMainActivity.class, hubScreen()).setup().get();
        RecyclerView rows = rows(hub);
        int mark;
        // Later steps pick rows by index, so this order fixes which port each click reaches: 1 is
        // Light, 2 is Heater and 3 is Feeder.
        assertEquals("[Doser, Light, Heater, Feeder]", names(rows).toString());
        assertTrue(((TextView) hub.findViewById(R.id.smartlin_list_main_YMD)).getText().toString().startsWith("20"));

        mark = DeviceStandIn.received().size();
        // Clicks the switch on row 1, Light; the prefix check pins the 0x11 frame that the click
        // sends.
        rows.getChildAt(1).findViewById(R.id.aq_list_switch).performClick();
        assertTrue(sent(mark, 0x11).startsWith("EE001C010501011101" + "05" + "00"));
        idle(1);

        // The long click on row 2 comes before the plain click, and rows is looked up again rather
        // than reusing the reference from before the long click.
        rows(hub).getChildAt(2).performLongClick();
        rows = rows(hub);
        rows.getChildAt(2).performClick();
        idle(1);
        hub.findViewById(R.id.smart_edit).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.feeder_edit_time)).setText("Heater 2");
        mark = DeviceStandIn.received().size();
        rename.findViewById(R.id.feeder_dialog_ok).performClick();
        // The 0x11 result is not checked here; the call stands between the OK click and the
        // polling loop.
        sent(mark, 0x11);
        // Polls at most 20 times, 100 ms apart, about two seconds in all, because the new name
        // does not show at once after OK.
        for (int i = 0; i < 20 && !names(rows(hub)).contains("Heater 2"); i++) {
            Thread.sleep(100);
            idle(1);
        }
        assertEquals("[Doser, Light, Heater 2, Feeder]", names(rows(hub)).toString());

        // Row 3 is Feeder, the last of the four rows.
        rows(hub).getChildAt(3).performLongClick();
        rows(hub).getChildAt(3).performClick();
        idle(1);
        mark = DeviceStandIn.received().size();
        hub.findViewById(R.id.smart_delete).performClick();
        assertTrue(sent(mark, 0x14).startsWith("EE000C0105010114" + "000000010000"));
        // Waits while four rows remain, again for at most 20 rounds of 100 ms.
        for (int i = 0; i < 20 && names(rows(hub)).size() == 4; i++) {
            Thread.sleep(100);
            idle(1);
        }
        assertEquals("[Doser, Light, Heater 2]", names(rows(hub)).toString());

        // A long click on row 0 followed by smart_ok sends the saved order as command 0x15.
        rows(hub).getChildAt(0).performLongClick();
        mark = DeviceStandIn.received().size();
        hub.findViewById(R.id.smart_ok).performClick();
        assertTrue(sent(mark, 0x15).startsWith("EE007E0105010115" + "000101"));
    }
}
