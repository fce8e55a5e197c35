package com.dradador.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dradador.launch.UserDriver;
import com.dradador.utlis.BaseUntil;

import java.util.function.BooleanSupplier;

import standin.CloudSeed;
import standin.CloudStandIn;
import standin.DeviceStandIn;

/** A core test's run: both stand-ins up with the home rows, the launcher opened, and waits in real time for replies. */
public final class HomeRun {
    private HomeRun() {
    }

    /** Starts the stand-ins (the cloud empty but for the home rows) and points the app at them. */
    public static CloudSeed standIns() throws Exception {
        DeviceStandIn.start();
        System.setProperty("device.address", DeviceStandIn.addresses());
        System.setProperty("iplocation.url", "http://127.0.0.1:8787/iplocation");
        System.setProperty("ping.host", "127.0.0.1");
        CloudStandIn.start(8787);
        CloudSeed seed = new CloudSeed("http://127.0.0.1:8787");
        seed.homeRows();
        return seed;
    }

    /** A first run up to home through "use without an account", once every device kind has answered the search. */
    public static UserDriver homeWithoutAccount() throws Exception {
        return homeWithoutAccount(DeviceStandIn.devices().size());
    }

    /** The same, once that many devices have answered. */
    public static UserDriver homeWithoutAccount(int answering) throws Exception {
        UserDriver user = new UserDriver();
        user.open(new Intent(), WelcomZetlightMainActivity.class);
        user.tap("turn");
        user.tap("experience");
        until(() -> BaseUntil.SEARCH_DEVICES_LIST.size() >= answering);
        return user;
    }

    /** Pauses a screen that the next one covers, as the phone does (the driver leaves it resumed). */
    public static void covered(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
    }

    /** Idles the main looper while real time passes (socket and cloud replies) until the condition holds, at most 10 s. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("not reached in 10 s");
        }
    }
}
