package com.dradador.led.algae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.SqlListHelper.CursorToJSONUtils;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.ZetlightMainActivity;
import com.dradador.launch.UserDriver;
import com.dradador.utlis.BaseUntil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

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
        user.open(new Intent(), ZetlightMainActivity.class);
        user.tap("item:5");
        Activity list = user.current();
        assertTrue(list instanceof AlgaeListActivity);

        user.tap("Image");
        ListView found = user.current().findViewById(R.id.LEDSearchlistView);
        await(() -> found.getChildCount() > 0);
        user.tap("item:0");
        assertTrue(user.current() == list);
        assertEquals(1, CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("ZGD")).size());
        // back on the list, its search (every 2 s) finds the lamp again
        await(() -> BaseUntil.AlgaeHoemList.get(0).isIsUpdate());
        RecyclerView rows = list.findViewById(R.id.hoemListView);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Algae Lamp_ALG001", ((TextView) rows.getChildAt(0).findViewById(R.id.LEDNameText)).getText().toString());

        // the same lamp a second time is refused
        user.tap("Image");
        ListView again = user.current().findViewById(R.id.LEDSearchlistView);
        await(() -> again.getChildCount() > 0);
        user.tap("item:0");
        assertEquals(list.getString(R.string.Already_added), ShadowToast.getTextOfLatestToast());
    }

    private static void await(BooleanSupplier done) throws Exception {
        for (int wait = 0; wait < 60 && !done.getAsBoolean(); wait++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
