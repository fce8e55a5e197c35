package com.dradador.dcPump.eggs;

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
import com.dradador.dcPump.eggs.entiny.Eggs;
import com.dradador.utlis.BaseUntil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** From the home tile: the skimmer list, adding the stand-in's skimmer through the search, and opening it once it is online. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EggsListActivityTest {

    @Test
    public void addedSkimmerComesOnlineAndOpens() throws Exception {
        DeviceListFromHome<EggsListActivity> home = new DeviceListFromHome<>(2, EggsListActivity.class);
        home.add("EGG001");
        assertEquals(1, CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("DF")).size());
        RecyclerView rows = home.rows();
        DeviceListFromHome.until(() -> rows.getChildCount() == 1 && BaseUntil.EggsHoemList.get(0).isIsUpdate());
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.LEDNameText)).getText().toString().startsWith("Skimmer"));
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(home.list).getNextStartedActivity();
        assertEquals(EggsMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("127.0.0.4", ((Eggs) open.getSerializableExtra("Itme")).getAddress());
        home.close();
    }
}
