package com.dradador.dcPump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.DeviceListFromHome;
import com.dradador.R;
import com.dradador.SqlListHelper.CursorToJSONUtils;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.dcPump.entiny.UpWaterBen;
import com.dradador.utlis.BaseUntil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** From the home tile: the DC pump list, adding the stand-in's pump through the search, and opening it once it is online. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PumpListActivityTest {

    @Test
    public void addedPumpComesOnlineAndOpens() throws Exception {
        DeviceListFromHome<PumpListActivity> home = new DeviceListFromHome<>(3, PumpListActivity.class);
        home.add("DCP001");
        assertEquals(1, CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("SSB")).size());
        RecyclerView rows = home.rows();
        DeviceListFromHome.until(() -> rows.getChildCount() == 1 && BaseUntil.DcPumpHoemList.get(0).isIsUpdate());
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.NameText)).getText().toString().startsWith("DC Pump"));
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(home.list).getNextStartedActivity();
        assertEquals(PumpMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("127.0.0.5", ((UpWaterBen) open.getSerializableExtra("Itme")).getAddress());
        home.close();
    }
}
