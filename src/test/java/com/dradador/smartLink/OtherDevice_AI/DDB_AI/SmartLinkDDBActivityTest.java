package com.dradador.smartLink.OtherDevice_AI.DDB_AI;

import static com.dradador.smartLink.HubScreens.idle;
import static com.dradador.smartLink.HubScreens.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.smartLink.HubScreens;
import com.dradador.smartLink.SmartLinkListMainActivity;
import com.dradador.utlis.BaseUntil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.DeviceStandIn;

/** Job 4: the hub's dosing port opens its page, which reads the port (0x12) and doses a volume now (0x20 action 01). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartLinkDDBActivityTest {

    @Test
    public void dosingPortIsReadAndDosesNow() throws Exception {
        ActivityController<SmartLinkListMainActivity> hub = Robolectric.buildActivity(SmartLinkListMainActivity.class, HubScreens.hubScreen()).setup();
        HubScreens.rows(hub.get()).getChildAt(0).performClick();
        Intent toPort = shadowOf(hub.get()).getNextStartedActivity();
        hub.pause().stop();

        int mark = DeviceStandIn.received().size();
        SmartLinkDDBActivity page = Robolectric.buildActivity(SmartLinkDDBActivity.class, toPort).setup().get();
        assertEquals("Doser", ((TextView) page.findViewById(R.id.deviceName)).getText().toString());
        assertTrue(sent(mark, 0x12).startsWith("EE0007010501011200"));
        for (int i = 0; i < 30 && !"0".equals(BaseUntil.xldProtDDBClass.getPort()); i++) {
            Thread.sleep(100);
            idle(1);
        }
        assertEquals("Not calibrated yet", ((TextView) page.findViewById(R.id.last_calibrate_time)).getText().toString());

        page.findViewById(R.id.addNow).performClick();
        Dialog dose = ShadowDialog.getLatestDialog();
        ((EditText) dose.findViewById(R.id.feeder_edit_time)).setText("5");
        dose.findViewById(R.id.feeder_dialog_ok).performClick();
        assertEquals("Add now: 5 ml", ((TextView) page.findViewById(R.id.addNowButtonText)).getText().toString());
        assertTrue(sent(mark, 0x20).startsWith("EE000B01050101200001010005"));
    }
}
