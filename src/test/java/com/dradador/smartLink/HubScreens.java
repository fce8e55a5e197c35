package com.dradador.smartLink;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.ZetlightMainActivity;
import com.dradador.smartLink.entiny.SmartLinkClass;
import com.dradador.utlis.BaseUntil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.CloudSeed;
import standin.CloudStandIn;
import standin.DeviceStandIn;

/** The way to the hub screens that the hub tests share: the home tile, the hub as the list hands it on, its port rows, the frames it sends. */
public final class HubScreens {

    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Starts both stand-ins, opens the home grid and taps the hub tile (7); returns the screen it starts (the hub list). */
    public static Intent tapHubTile() throws Exception {
        CloudStandIn.start(8787);
        new CloudSeed("http://127.0.0.1:8787").homeRows();
        DeviceStandIn.start();
        System.setProperty("device.address", DeviceStandIn.addresses());
        ActivityController<ZetlightMainActivity> homeController = Robolectric.buildActivity(ZetlightMainActivity.class).setup();
        GridView grid = homeController.get().findViewById(R.id.Product);
        Intent list = null;
        // The tile opens the list once the home screen's search has seen a hub (its answer takes real time).
        for (int i = 0; i < 20 && list == null; i++) {
            Thread.sleep(500);
            idle(1);
            grid.performItemClick(grid.getChildAt(7), 7, 7);
            idle(1);
            for (ShadowActivity.IntentForResult started; (started = shadowOf(homeController.get()).getNextStartedActivityForResult()) != null; ) {
                shadowOf(homeController.get()).getNextStartedActivity();
                list = started.intent.getComponent() != null ? started.intent : list;
            }
        }
        homeController.pause().stop();
        return list;
    }

    /** After the home tile: the hub as the list hands it on once the search saw it. */
    public static Intent hubScreen() throws Exception {
        tapHubTile();
        SmartLinkClass hub = new SmartLinkClass("01050101", "1.7", "SmartLink_SML001", "127.0.0.10", 6);
        hub.setCount(40);
        hub.setUpdate(true);
        return new Intent().putExtra(BaseUntil.HomeToActivity, 7).putExtra("Itme", hub);
    }

    /** The hub screen's port rows once the 0x10 answer is in, laid out. */
    public static RecyclerView rows(SmartLinkListMainActivity hub) throws Exception {
        for (int i = 0; i < 30 && BaseUntil.smartLinkClass.getList().isEmpty(); i++) {
            Thread.sleep(100);
            idle(1);
        }
        RecyclerView rows = hub.findViewById(R.id.lxaquarium_list8);
        rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 320, 2000);
        return rows;
    }

    public static List<String> names(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.mName)).getText().toString());
        }
        return names;
    }

    /** Waits until the hub stand-in has received a frame with this command after the first `from` frames, and returns it. */
    public static String sent(int from, int cmd) throws Exception {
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
}
