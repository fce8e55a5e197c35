package com.dradador.aquarium;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.ZetlightMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.CloudSeed;
import standin.CloudStandIn;
import standin.DeviceStandIn;

/**
 * The dosing jobs' common steps: stand-ins up, home grid, the dosing tile, screens started and finished as the
 * app starts and finishes them (results handed back, the screen below resumed), waiting on the devices.
 */
final class Dosing {
    static final String CLOUD = "http://127.0.0.1:8787";
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final Deque<Integer> requests = new ArrayDeque<>();

    /** Starts the stand-ins, opens the home grid and taps the dosing tile (4): the list screen. */
    static Dosing list() throws Exception {
        DeviceStandIn.start();
        CloudStandIn.start(8787);
        System.setProperty("device.address", DeviceStandIn.addresses());
        new CloudSeed(CLOUD).homeRows();
        Dosing app = new Dosing();
        app.screens.push(Robolectric.buildActivity(ZetlightMainActivity.class, new Intent()).setup());
        app.requests.push(-1);
        app.idle(2000);
        AdapterView<?> grid = app.top().findViewById(R.id.Product);
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        app.follow();
        return app;
    }

    Activity top() {
        return screens.peek().get();
    }

    /** Opens the screen the top one started, pausing the top one. */
    @SuppressWarnings("unchecked")
    Activity follow() throws Exception {
        ShadowActivity shadow = shadowOf(top());
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        Intent next = forResult != null ? forResult.intent : shadow.getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(top().getClass().getSimpleName() + " started no screen");
        }
        screens.peek().pause().stop();
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        screens.push(Robolectric.buildActivity(cls, next).setup());
        requests.push(forResult != null ? forResult.requestCode : -1);
        idle(300);
        return top();
    }

    /** Closes the top screen once it has finished (or presses back), hands its result down and resumes the one below. */
    Activity back() throws Exception {
        if (!top().isFinishing()) {
            top().onBackPressed();
        }
        ActivityController<? extends Activity> closed = screens.pop();
        int request = requests.pop();
        Activity done = closed.get();
        closed.pause().stop().destroy();
        if (request >= 0) {
            shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        }
        screens.peek().restart().resume();
        idle(300);
        return top();
    }

    /** Lets real time pass (the devices answer on their own threads) while the main looper runs. */
    void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            idle(100);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out on " + top().getClass().getSimpleName() + ": " + text(top().getWindow().getDecorView()));
        }
    }

    /** Taps "+" on the list, waits for the search to find the device with this id, picks it and returns to the list. */
    void add(String id) throws Exception {
        top().findViewById(R.id.Image).performClick();
        follow();
        pick(id);
        back();
    }

    /** On the search screen: searches again (the first search looks for the last device's code only), waits for the device with this id and taps its row. */
    void pick(String id) throws Exception {
        top().findViewById(R.id.LEDSearchBT).performClick();
        AdapterView<?> found = top().findViewById(R.id.LEDSearchlistView);
        waitUntil(() -> row(found, id) >= 0);
        int row = row(found, id);
        found.performItemClick(found.getChildAt(row), row, row);
    }

    private static int row(AdapterView<?> v, String id) {
        for (int i = 0; i < v.getAdapter().getCount(); i++) {
            if (String.valueOf(((com.dradador.entiny.Search_Device_Modle) v.getAdapter().getItem(i)).getDevice_name()).endsWith(id)) {
                return i;
            }
        }
        return -1;
    }

    /** The list row showing this id, or null. */
    View listRow(String id) {
        RecyclerView rows = top().findViewById(R.id.hoemListView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i)).contains(id)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Every text shown in a view and its children, '|' after each. */
    static String text(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                sb.append(text(g.getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The frames the app sent to this device since the given count of DeviceStandIn.received(), as hex. */
    static List<String> sent(String id, int from) {
        List<String> all = new ArrayList<>();
        List<String> received = DeviceStandIn.received();
        for (String line : received.subList(from, received.size())) {
            if (line.startsWith(id + " ")) {
                all.add(line.substring(id.length() + 1));
            }
        }
        return all;
    }
}
