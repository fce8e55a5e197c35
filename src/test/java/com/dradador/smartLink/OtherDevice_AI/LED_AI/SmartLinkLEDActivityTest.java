package com.dradador.smartLink.OtherDevice_AI.LED_AI;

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

/** The light port's page reads its curve (0x12) and a point added at 07:00, 60 % is saved (0x13). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartLinkLEDActivityTest {

    @Test
    public void lightPortReadsItsCurveAndSavesAnAddedPoint() throws Exception {
        UserDriver user = new UserDriver();
        user.open(HubScreens.hubScreen(), SmartLinkListMainActivity.class);
        user.tap("wait:2");
        // The mark is taken before the row is opened, so the read request sent on opening is
        // found.
        int mark = DeviceStandIn.received().size();
        user.tap("item:1");
        assertTrue(user.current() instanceof SmartLinkLEDActivity);
        assertTrue(sent(mark, 0x12).startsWith("EE0007010501011201"));
        user.tap("wait:2");

        mark = DeviceStandIn.received().size();
        user.tap("smart_link_led_add");
        user.tap("seek:addTime_picker_hour=7");
        user.tap("seek:addTime_picker_minute=0");
        user.tap("seek:addTime_picker_propress=60");
        // Confirming the picker sends the whole curve at once, and sent waits for that 0x13 frame.
        user.tap("addTime_led_ok");
        String saved = sent(mark, 0x13);
        // The leading hex includes the new point's 07 00 followed by 3C, which is 60 in hex.
        assertTrue(saved, saved.startsWith("EE009801050101130105" + "000000000000" + "07000" + "03C0000"));
        user.tap("wait:2");
        RecyclerView points = user.current().findViewById(R.id.led_recyview);
        // The new point is the second child of the list, and it shows the hour and minute and the
        // percentage picked.
        assertEquals("07:00", ((TextView) points.getChildAt(1).findViewById(R.id.smart_link_ddb_TimeText)).getText().toString());
        assertEquals("60%", ((TextView) points.getChildAt(1).findViewById(R.id.smart_link_ddb_Text)).getText().toString());

        // read back from the hub (0x12) when the port is opened again
        for (String step : "back,wait:3,item:1,wait:3".split(",")) {
            user.tap(step);
        }
        points = user.current().findViewById(R.id.led_recyview);
        assertEquals("60%", ((TextView) points.getChildAt(1).findViewById(R.id.smart_link_ddb_Text)).getText().toString());
    }
}
