/*
 * Edits a time-switch port's plan on the hub screen and checks each 0x13 save that follows. It
 * opens the switch row, sets a date, adds an on time and an off time, moves the off time and
 * deletes the on time. Each frame check uses HubScreens.sent after a fresh mark. The list of times
 * the page shows at the end is compared with the last save.
 */
package com.dradador.smartLink.OtherDevice_AI.TimeSwitch_AI;

import static com.dradador.smartLink.HubScreens.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.launch.UserDriver;
import com.dradador.smartLink.HubScreens;
import com.dradador.smartLink.SmartLinkListMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.DeviceStandIn;

/** The switch port reads its plan (0x12), saves a date, an on time at 09:00 and an off time moved to 22:00 (0x13), then deletes the on time. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartLinkSwitchActivityTest {

    @Test
    public void switchTimesAreAddedEditedAndDeleted() throws Exception {
        UserDriver user = new UserDriver();
        user.open(HubScreens.hubScreen(), SmartLinkListMainActivity.class);
        user.tap("wait:2");
        int mark = DeviceStandIn.received().size();
        user.tap("item:2");
        assertTrue(user.current() instanceof SmartLinkSwitchActivity);
        // Opening the row asks the hub for this port's plan.
        assertTrue(sent(mark, 0x12).startsWith("EE0007010501011202"));
        user.tap("wait:2");
        mark = DeviceStandIn.received().size();
        // These steps open date editing, go to the next step, pick the sixth entry of the date
        // list and confirm with OK.
        for (String step : "smart_feeder_bianji,smartlink_feeder_next,item:recycle_view:5,text:OK".split(",")) {
            user.tap(step);
        }
        // The date save goes out before any time has been added; its leading hex ends in 270101.
        assertTrue(sent(mark, 0x13).startsWith("EE00F50105010113" + "0206" + "270101"));
        // Two times are added, switch_time01 at 09:00 and switch_time02 at 21:00, with a
        // two-second wait after each save.
        for (String step : ("wait:2,smart_link_feeder_add,switch_time01,seek:addTime_picker_hour=9,seek:addTime_picker_minute=0,addTime_led_ok,wait:2,"
                + "smart_link_feeder_add,switch_time02,seek:addTime_picker_hour=21,seek:addTime_picker_minute=0,addTime_led_ok,wait:2").split(",")) {
            user.tap(step);
        }
        mark = DeviceStandIn.received().size();
        // Tapping the second row opens the picker for that time; only its hour is changed, to 22.
        user.tap("item:feeder_recyview:1");
        user.tap("seek:addTime_picker_hour=22");
        user.tap("addTime_led_ok");
        String saved = sent(mark, 0x13);
        // After 270101 and 90 zero bytes, both entries appear in time order: 09:00 and then 22:00,
        // which replaced 21:00. The two entries differ in their last byte, 01 and 00.
        assertTrue(saved, saved.contains("270101" + "00".repeat(90) + "090000010101" + "220000010100"));
        user.tap("wait:2");
        mark = DeviceStandIn.received().size();
        // A long press puts the list into selection; tapping row 0 then selects the 09:00 time for
        // deletion.
        for (String step : "long:item:feeder_recyview:0,item:feeder_recyview:0,smart_delete".split(",")) {
            user.tap(step);
        }
        // Only the 22:00 entry follows the zero bytes now.
        assertTrue(sent(mark, 0x13).contains("270101" + "00".repeat(90) + "220000010100"));
        user.tap("wait:2");
        RecyclerView times = user.current().findViewById(R.id.feeder_recyview);
        // The page shows a single row, and its label reads Off.
        assertEquals(1, times.getChildCount());
        assertEquals("22:00", ((TextView) times.getChildAt(0).findViewById(R.id.smart_switch_time)).getText().toString());
        assertEquals("Off", ((TextView) times.getChildAt(0).findViewById(R.id.smart_switch)).getText().toString());
    }
}
