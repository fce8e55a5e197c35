package com.dradador.launch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * One run of the app as a user would go through it (not named *Test, so surefire leaves it alone; AppLauncher runs it).
 * app.activity: the screen to open (default the launcher); app.taps: comma list of taps, each an id name
 * ("experience"), "text:Label" (the view showing that text) or "item:N" (row N of the screen's list or grid).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppSession {

    @Test
    public void run() throws Exception {
        String name = System.getProperty("app.activity", "com.dradador.home.WelcomZetlightMainActivity");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        UserDriver user = new UserDriver();
        user.open(new Intent().setClassName("com.dradador", name), cls);
        String taps = System.getProperty("app.taps", "");
        for (String tap : taps.split(",")) {
            if (!tap.trim().isEmpty()) {
                user.tap(tap.trim());
            }
        }
        Activity activity = user.current();
        View decor = activity.getWindow().getDecorView();
        UserDriver.dump(decor, 0);
        File png = UserDriver.screenshot(decor, "launch-" + activity.getClass().getSimpleName());
        System.out.println("resumed " + activity.getClass().getName() + "; screenshot " + png.getAbsolutePath());
    }
}
