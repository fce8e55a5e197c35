package com.dradador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.launch.UserDriver;
import com.dradador.utlis.BaseUntil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.CloudSeed;
import standin.CloudStandIn;
import standin.DeviceStandIn;

/** A device kind's list screen as the user reaches it: home tile, then a device of the stand-in added through the search. */
public final class DeviceListFromHome<T extends Activity> {
    public final ActivityController<T> controller;
    public final T list;

    public DeviceListFromHome(int tile, Class<T> listClass) throws Exception {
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
        tiles.performItemClick(tiles.getChildAt(tile), tile, tile);
        Intent toList = shadowOf(home).getNextStartedActivity();
        assertEquals(tile, toList.getIntExtra(BaseUntil.HomeToActivity, -1));
        Instrumentation phone = new Instrumentation(); // the list covers home, as on a phone
        phone.callActivityOnPause(home);
        phone.callActivityOnStop(home);
        controller = Robolectric.buildActivity(listClass, toList).setup();
        list = controller.get();
    }

    /** Taps add, picks the stand-in's device with this id in the search screen and comes back with it. */
    public void add(String id) throws Exception {
        list.findViewById(R.id.Image).performClick();
        Intent search = shadowOf(list).getNextStartedActivityForResult().intent;
        SearchActivity searchScreen = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        ListView found = searchScreen.findViewById(R.id.LEDSearchlistView);
        until(() -> {
            for (int i = 0; i < found.getCount(); i++) {
                if (((TextView) found.getAdapter().getView(i, null, found)).getText().toString().endsWith("_" + id)) {
                    found.performItemClick(null, i, i);
                    return true;
                }
            }
            return false;
        });
        assertTrue(searchScreen.isFinishing());
        controller.pause();
        shadowOf(list).receiveResult(search, shadowOf(searchScreen).getResultCode(), shadowOf(searchScreen).getResultIntent());
        controller.resume();
    }

    /** Leaves the list (its search and countdown timers stop). */
    public void close() {
        controller.pause().stop().destroy();
    }

    public RecyclerView rows() {
        return list.findViewById(R.id.hoemListView);
    }

    /** Lets app time (twice as fast) and real time pass until the condition holds, at most 30 s of real time. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
