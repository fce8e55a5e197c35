package com.dradador.launch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One run of the app as a user would go through it (not named *Test, so surefire leaves it alone; AppLauncher runs it).
 * app.activity: the screen to open (default the launcher); app.taps: comma list of steps (see UserDriver.tap);
 * app.qualifiers: Robolectric qualifiers for the run (e.g. zh-rCN); app.debuggable=true: a debug build (FLAG_DEBUGGABLE).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraScene.class)
public class AppSession {

    @Test
    public void run() throws Exception {
        String qualifiers = System.getProperty("app.qualifiers", "");
        if (!qualifiers.isEmpty()) {
            RuntimeEnvironment.setQualifiers(qualifiers);
            Locale.setDefault(RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0));
        }
        if (Boolean.getBoolean("app.debuggable")) {
            RuntimeEnvironment.getApplication().getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        }
        LegacyMediaStore.install(); // the media store an app of target 28 has
        String name = System.getProperty("app.activity", "com.dradador.home.WelcomZetlightMainActivity");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // the phone is on Wi-Fi: the system keeps that as a sticky broadcast for receivers that register
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        UserDriver user = new UserDriver();
        user.open(new Intent().setClassName("com.dradador", name), cls);
        List<String> steps = new ArrayList<>();
        for (String part : System.getProperty("app.taps", "").split(",")) {
            String last = steps.isEmpty() ? "" : steps.get(steps.size() - 1);
            if (last.startsWith("sensor:") && last.split(",").length < 3) {
                steps.set(steps.size() - 1, last + "," + part.trim());
            } else if (!part.trim().isEmpty()) {
                steps.add(part.trim());
            }
        }
        for (String step : steps) {
            user.tap(step);
        }
        Activity activity = user.current();
        List<View> windows = user.windows();
        for (View w : windows) {
            UserDriver.dump(w, 0);
        }
        File png = UserDriver.screenshot(windows, "launch-" + activity.getClass().getSimpleName());
        System.out.println("resumed " + activity.getClass().getName() + "; screenshot " + png.getAbsolutePath());
    }
}
