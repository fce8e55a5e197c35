package com.dradador.aquarium;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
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
        new CloudSeed(CLOUD).dosingRows();
        Dosing app = new Dosing();
        app.screens.push(Robolectric.buildActivity(ZetlightMainActivity.class, new Intent()).setup());
        app.requests.push(-1);
        app.idle(2000);
        AdapterView<?> grid = app.top().findViewById(R.id.Product);
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        app.follow();
        return app;
    }

    /** The list with this doser added and live, then its row tapped: the doser's main screen. */
    static Dosing main(String id) throws Exception {
        Dosing app = list();
        if (app.listRow(id) == null) {
            app.add(id);
        }
        app.waitUntil(() -> app.listRow(id) != null && ((LxAquariumListActivity) app.top()) != null
                && app.live(id));
        app.listRow(id).performClick();
        app.follow();
        return app;
    }

    /** True when the list's row for this id has had a search answer lately. */
    boolean live(String id) {
        for (com.dradador.aquarium.entiny.AqariumClass a : com.dradador.utlis.BaseUntil.AQHoemList) {
            if (a.getFacilityName().endsWith(id) && a.isIsUpdate()) {
                return true;
            }
        }
        return false;
    }

    Activity top() {
        return screens.peek().get();
    }

    /** Opens the screen the top one started (skipping system requests such as permissions), pausing the top one. */
    @SuppressWarnings("unchecked")
    Activity follow() throws Exception {
        ShadowActivity shadow = shadowOf(top());
        Intent next = shadow.getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadow.getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError(top().getClass().getSimpleName() + " started no screen");
        }
        // started for a result: the same intent heads the for-result queue
        ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
        while (forResult != null && forResult.intent.getComponent() == null) {
            shadow.getNextStartedActivityForResult();
            forResult = shadow.peekNextStartedActivityForResult();
        }
        int request = -1;
        if (forResult != null && forResult.intent.filterEquals(next)) {
            request = shadow.getNextStartedActivityForResult().requestCode;
        }
        next = parcelled(next);
        screens.peek().pause().stop();
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        screens.push(Robolectric.buildActivity(cls, next).setup());
        requests.push(request);
        idle(300);
        return top();
    }

    /** Waits until the top screen starts one of the app's screens (for a device reply, say), then opens it. */
    Activity followWhenStarted() throws Exception {
        ShadowActivity shadow = shadowOf(top());
        waitUntil(() -> {
            Intent next = shadow.peekNextStartedActivity();
            while (next != null && next.getComponent() == null) {
                shadow.getNextStartedActivity();
                next = shadow.peekNextStartedActivity();
            }
            return next != null;
        });
        return follow();
    }

    /** Closes the top screen once it has finished (or presses back), hands its result down and resumes the one below. */
    Activity back() throws Exception {
        if (!top().isFinishing()) {
            top().onBackPressed();
        }
        ActivityController<? extends Activity> closed = screens.pop();
        int request = requests.pop();
        Activity done = closed.get();
        Intent result = shadowOf(done).getResultIntent() == null ? null : parcelled(shadowOf(done).getResultIntent());
        closed.pause().stop().destroy();
        if (request >= 0) {
            shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), result);
        }
        screens.peek().restart().resume();
        idle(300);
        return top();
    }

    /** The showing dialog holding a view with this id, or null. */
    static android.app.Dialog dialogWith(int id) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /** A copy of the intent as the system hands it between screens (its extras written out and read back). */
    static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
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
