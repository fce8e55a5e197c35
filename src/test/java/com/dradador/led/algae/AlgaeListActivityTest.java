package com.dradador.led.algae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dradador.R;
import com.dradador.SearchActivity;
import com.dradador.ZetlightMainActivity;
import com.dradador.launch.UserDriver;
import com.dradador.utlis.BaseUntil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.CloudSeed;
import standin.CloudStandIn;
import standin.DeviceStandIn;

/** Home tile 5: the saved algae lamps with their online state, adding the stand-in's lamp through the search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlgaeListActivityTest {

    @Test
    public void addsTheFoundLampAndShowsItOnline() throws Exception {
        DeviceStandIn.start();
        CloudStandIn.start(8787);
        System.setProperty("device.address", DeviceStandIn.addresses());
        new CloudSeed("http://127.0.0.1:8787").homeRows();
        UserDriver user = new UserDriver();
        Activity home = user.open(new Intent(), ZetlightMainActivity.class);
        // as on a phone, the screen that starts another is paused first
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        user.tap("item:5");
        Activity list = user.current();
        assertTrue(list instanceof AlgaeListActivity);

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        user.tap("Image");
        SearchActivity search = (SearchActivity) user.current();
        ListView found = search.findViewById(R.id.LEDSearchlistView);
        for (int wait = 0; wait < 50 && found.getChildCount() == 0; wait++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        user.tap("item:0");
        assertTrue(search.isFinishing());
        shadowOf(list).receiveResult(new Intent(list, SearchActivity.class), shadowOf(search).getResultCode(),
                shadowOf(search).getResultIntent());
        // back on the list, its search (every 2 s) finds the lamp again
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        for (int wait = 0; wait < 50 && !BaseUntil.AlgaeHoemList.get(0).isIsUpdate(); wait++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }

        RecyclerView rows = list.findViewById(R.id.hoemListView);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertEquals("Algae Lamp_ALG001", ((TextView) row.findViewById(R.id.LEDNameText)).getText().toString());
        assertTrue(BaseUntil.AlgaeHoemList.get(0).isIsUpdate());
    }
}
