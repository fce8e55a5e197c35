package com.dradador.smartLink;

import static com.dradador.smartLink.SmartLinkListActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.smartLink.entiny.SmartLinkClass;
import com.dradador.utlis.BaseUntil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.DeviceStandIn;

/** Job 2: the hub screen lists the ports and clock from 0x10; a port is switched off, renamed and deleted, and the order saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartLinkListMainActivityTest {

    /** The hub as the list hands it on after the search saw it. */
    static Intent hubIntent() {
        SmartLinkClass hub = new SmartLinkClass("01050101", "1.7", "SmartLink_SML001", "127.0.0.10", 6);
        hub.setCount(40);
        hub.setUpdate(true);
        return new Intent().putExtra(BaseUntil.HomeToActivity, 7).putExtra("Itme", hub);
    }

    static RecyclerView rows(SmartLinkListMainActivity hub) throws Exception {
        for (int i = 0; i < 30 && BaseUntil.smartLinkClass.getList().isEmpty(); i++) {
            Thread.sleep(100);
            idle(1);
        }
        RecyclerView rows = hub.findViewById(R.id.lxaquarium_list8);
        rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 320, 2000);
        return rows;
    }

    static List<String> names(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.mName)).getText().toString());
        }
        return names;
    }

    /** Waits until the stand-in has received a frame with this command from the app after the first `from` frames, and returns it. */
    static String sent(int from, int cmd) throws Exception {
        String head = String.format("%02X", cmd);
        for (int i = 0; i < 50; i++) {
            List<String> got = DeviceStandIn.received();
            for (int j = from; j < got.size(); j++) {
                String f = got.get(j);
                if (f.startsWith("SML001 EE") && f.substring(21, 23).equals(head)) {
                    return f.substring(7);
                }
            }
            Thread.sleep(100);
            idle(1);
        }
        throw new AssertionError("no frame " + head);
    }

    @Test
    public void portsAreReadSwitchedRenamedDeletedAndSaved() throws Exception {
        SmartLinkListActivityTest.tapHubTile();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        SmartLinkListMainActivity hub = Robolectric.buildActivity(SmartLinkListMainActivity.class, hubIntent()).setup().get();
        RecyclerView rows = rows(hub);
        int mark;
        assertEquals("[Doser, Light, Heater, Feeder]", names(rows).toString());
        assertTrue(((TextView) hub.findViewById(R.id.smartlin_list_main_YMD)).getText().toString().startsWith("20"));

        mark = DeviceStandIn.received().size();
        rows.getChildAt(1).findViewById(R.id.aq_list_switch).performClick();
        assertTrue(sent(mark, 0x11).startsWith("EE001C010501011101" + "05" + "00"));
        idle(1);

        rows(hub).getChildAt(2).performLongClick();
        rows = rows(hub);
        rows.getChildAt(2).performClick();
        idle(1);
        hub.findViewById(R.id.smart_edit).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.feeder_edit_time)).setText("Heater 2");
        mark = DeviceStandIn.received().size();
        rename.findViewById(R.id.feeder_dialog_ok).performClick();
        sent(mark, 0x11);
        for (int i = 0; i < 20 && !names(rows(hub)).contains("Heater 2"); i++) {
            Thread.sleep(100);
            idle(1);
        }
        assertEquals("[Doser, Light, Heater 2, Feeder]", names(rows(hub)).toString());

        rows(hub).getChildAt(3).performLongClick();
        rows(hub).getChildAt(3).performClick();
        idle(1);
        mark = DeviceStandIn.received().size();
        hub.findViewById(R.id.smart_delete).performClick();
        assertTrue(sent(mark, 0x14).startsWith("EE000C0105010114" + "000000010000"));
        for (int i = 0; i < 20 && names(rows(hub)).size() == 4; i++) {
            Thread.sleep(100);
            idle(1);
        }
        assertEquals("[Doser, Light, Heater 2]", names(rows(hub)).toString());

        rows(hub).getChildAt(0).performLongClick();
        mark = DeviceStandIn.received().size();
        hub.findViewById(R.id.smart_ok).performClick();
        assertTrue(sent(mark, 0x15).startsWith("EE007E0105010115" + "000101"));
    }
}
