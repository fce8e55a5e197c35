package com.dradador.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.SearchActivity;
import com.dradador.SqlListHelper.CursorToJSONUtils;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.launch.UserDriver;
import com.dradador.utlis.BaseUntil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import standin.CloudSeed;
import standin.CloudStandIn;
import standin.DeviceStandIn;

/** From the home tile: the wave pump list, adding the stand-in's pump through the search, and opening it once it is online. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WAveListActivityTest {

    @Test
    public void addedPumpComesOnlineAndOpens() throws Exception {
        DeviceStandIn.start();
        CloudStandIn.start(8787);
        System.setProperty("device.address", DeviceStandIn.addresses());
        new CloudSeed("http://127.0.0.1:8787").homeRows();
        UserDriver user = new UserDriver();
        user.open(new Intent(), WelcomZetlightMainActivity.class);
        user.tap("turn");
        user.tap("experience");
        Activity home = user.current();
        GridView tiles = home.findViewById(R.id.Product);
        tiles.performItemClick(tiles.getChildAt(1), 1, 1);
        Intent toList = shadowOf(home).getNextStartedActivity();
        assertEquals(1, toList.getIntExtra(BaseUntil.HomeToActivity, 0));
        ActivityController<WAveListActivity> controller = Robolectric.buildActivity(WAveListActivity.class, toList).setup();
        WAveListActivity list = controller.get();

        list.findViewById(R.id.Image).performClick();
        Intent search = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(1, search.getIntExtra(BaseUntil.HomeToActivity, 0));
        SearchActivity searchScreen = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        ListView found = searchScreen.findViewById(R.id.LEDSearchlistView);
        WaveMainActivityTest.until(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        int wave = 0;
        while (!BaseUntil.SEARCH_DEVICES_LIST.get(wave).getDevice_name().endsWith("_WAV001")) {
            wave++;
        }
        found.performItemClick(null, wave, wave);
        assertTrue(searchScreen.isFinishing());
        controller.pause();
        shadowOf(list).receiveResult(search, shadowOf(searchScreen).getResultCode(), shadowOf(searchScreen).getResultIntent());
        controller.resume();
        assertEquals(1, CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("ZLB")).size());

        RecyclerView rows = list.findViewById(R.id.hoemListView);
        WaveMainActivityTest.until(() -> rows.getChildCount() == 1 && BaseUntil.A200HomeList.get(0).isIsUpdate());
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.NameText)).getText().toString().startsWith("Wave Pump"));
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(WaveMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("127.0.0.3", ((com.dradador.wave.modle.WaveModle) open.getSerializableExtra("Itme")).getIpAddress());
    }
}
