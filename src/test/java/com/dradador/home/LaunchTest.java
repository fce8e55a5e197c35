package com.dradador.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.dradador.R;
import com.dradador.ZetlightMainActivity;
import com.dradador.home.login.ZetlightLoginActivity;
import com.dradador.launch.UserDriver;
import com.dradador.login.LoginMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.CloudSeed;
import standin.CloudStandIn;

/** A new user's first start: splash, first-run intro, login screen, then "use without an account" opens the home grid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @After
    public void leaveHome() {
        HomeRun.leave();
    }

    @Test
    public void firstRunReachesTheHomeGridWithoutAnAccount() throws Exception {
        CloudStandIn.start(8787);
        new CloudSeed("http://127.0.0.1:8787").homeRows();
        UserDriver user = new UserDriver();
        user.open(new Intent(), WelcomZetlightMainActivity.class);
        // The launcher lands on ZetlightLoginActivity first, and "turn" moves on to
        // LoginMainActivity.
        assertTrue(user.current() instanceof ZetlightLoginActivity);
        user.tap("turn");
        assertTrue(user.current() instanceof LoginMainActivity);
        user.tap("experience");
        assertTrue(user.current() instanceof ZetlightMainActivity);
        // Using the app without an account sets "trial" in the "login" preferences.
        assertTrue(user.current().getSharedPreferences("login", 0).getBoolean("trial", false));
        GridView grid = user.current().findViewById(R.id.Product);
        // The home grid holds 12 items.
        assertEquals(12, grid.getAdapter().getCount());
    }
}
