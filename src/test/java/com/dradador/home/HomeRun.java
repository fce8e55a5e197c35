package com.dradador.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dradador.ZetlightMainActivity;
import com.dradador.launch.UserDriver;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.sendTimerUtils;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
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
        // a new process starts with no device found; the tests of one class share the app's statics
        BaseUntil.SEARCH_DEVICES_LIST.clear();
        DeviceStandIn.start();
        System.setProperty("device.address", DeviceStandIn.addresses());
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

    /** A user registered and verified (through the mailed link) in the cloud, signed in through the login screen. */
    public static UserDriver signedIn(CloudSeed cloud, String email, String password) throws Exception {
        JsonObject account = new JsonObject();
        account.addProperty("username", email);
        account.addProperty("email", email);
        account.addProperty("password", password);
        cloud.put("_User", null, account);
        List<String> mails = CloudStandIn.mails();
        try (InputStream page = new URL(mails.get(mails.size() - 1).replaceAll(".*: ", "")).openStream()) {
            page.readAllBytes();
        }
        UserDriver user = new UserDriver();
        user.open(new Intent(), WelcomZetlightMainActivity.class);
        user.tap("turn");
        user.tap("type:user=" + email);
        user.tap("type:pw=" + password);
        Activity login = user.current();
        user.tap("login_to");
        until(login::isFinishing);
        user.settle();
        return user;
    }

    /**
     * Pauses the home screen a test left in front (its 2 s timer would keep claiming the device replies in later
     * tests of this JVM) empties the resend queue and the devices found and forgets the login and the language seen (as after a new install); each test class calls it after each test.
     */
    public static void leave() {
        Activity home = ZetlightMainActivity.getZetlightMainActivity;
        if (home != null && ((LifecycleOwner) home).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        }
        sendTimerUtils.stopSend();
        BaseUntil.SEARCH_DEVICES_LIST.clear();
        ReflectionHelpers.setStaticField(LanguageUtil.class, "sLocale", null);
        for (String prefs : new String[]{"login", "checkupdataapp"}) {
            RuntimeEnvironment.getApplication().getSharedPreferences(prefs, 0).edit().clear().commit();
        }
    }

    /** Idles the main looper while real time passes (socket and cloud replies) until the condition holds, at most 30 s. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("not reached in 30 s");
        }
    }
}
