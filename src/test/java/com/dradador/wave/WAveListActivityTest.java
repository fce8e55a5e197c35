package com.dradador.wave;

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
import com.dradador.utlis.BaseUntil;
import com.dradador.wave.modle.WaveModle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** From the home tile: the wave pump list, adding the stand-in's pump through the search, and opening it once it is online. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WAveListActivityTest {

    @Test
    public void addedPumpComesOnlineAndOpens() throws Exception {
        DeviceListFromHome<WAveListActivity> home = new DeviceListFromHome<>(1, WAveListActivity.class);
        home.add("WAV001");
        assertEquals(1, CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("ZLB")).size());
        RecyclerView rows = home.rows();
        DeviceListFromHome.until(() -> rows.getChildCount() == 1 && BaseUntil.A200HomeList.get(0).isIsUpdate());
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.NameText)).getText().toString().startsWith("Wave Pump"));
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(home.list).getNextStartedActivity();
        assertEquals(WaveMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("127.0.0.3", ((WaveModle) open.getSerializableExtra("Itme")).getIpAddress());
    }
}
