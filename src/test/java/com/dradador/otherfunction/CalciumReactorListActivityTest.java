package com.dradador.otherfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dradador.R;
import com.dradador.SearchActivity;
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

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.CloudSeed;
import standin.CloudStandIn;
import standin.DeviceStandIn;

/** Home tile 6: add the stand-in's reactor through the search; it is saved and shows online once found again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalciumReactorListActivityTest {

    @Test
    public void addsTheFoundReactorAndShowsItOnline() throws Exception {
        DeviceStandIn.start();
        CloudStandIn.start(8787);
        System.setProperty("device.address", DeviceStandIn.addresses());
        new CloudSeed("http://127.0.0.1:8787").homeRows();
        UserDriver user = new UserDriver();
        Activity home = user.open(new Intent(), ZetlightMainActivity.class);
        // as on a phone, the screen that starts another is paused first
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        user.tap("item:6");
        Activity list = user.current();
        assertTrue(list instanceof CalciumReactorListActivity);

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        user.tap("Image");
        SearchActivity search = (SearchActivity) user.current();
        ListView found = search.findViewById(R.id.LEDSearchlistView);
        await(() -> found.getChildCount() > 0);
        user.tap("item:0");
        assertTrue(search.isFinishing());
        shadowOf(list).receiveResult(new Intent(list, SearchActivity.class), shadowOf(search).getResultCode(),
                shadowOf(search).getResultIntent());
        assertEquals(1, CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("GF")).size());

        RecyclerView rows = list.findViewById(R.id.hoemListView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rows.getChildAt(0).performClick();
        assertEquals(list.getString(R.string.No_access_to_data), ShadowToast.getTextOfLatestToast());

        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        await(() -> BaseUntil.CalciumReactorHoemList.get(0).isIsUpdate());
        assertEquals("Calcium Reactor_GFR001",
                ((TextView) rows.getChildAt(0).findViewById(R.id.LEDNameText)).getText().toString());
    }

    private static void await(BooleanSupplier done) throws Exception {
        for (int wait = 0; wait < 60 && !done.getAsBoolean(); wait++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
