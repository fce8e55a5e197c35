package com.dradador.home;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.dradador.R;
import com.dradador.ZetlightMainActivity;
import com.dradador.launch.UserDriver;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The splash's routes: a signed-in user goes straight home; the expiry flag stops the app at its notice. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WelcomZetlightMainActivityTest {

    @After
    public void leaveHome() {
        HomeRun.leave();
    }

    @Test
    public void signedInUserGoesHome() throws Exception {
        JsonObject account = new JsonObject();
        account.addProperty("username", "coral@b.example");
        account.addProperty("password", "secret12");
        HomeRun.standIns().put("_User", null, account);
        // The preferences use commit, so they are written before open runs the splash.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putBoolean("firstlogin", false).putBoolean("firstpws", true).putString("user", "coral@b.example").commit();
        UserDriver user = new UserDriver();
        // open returns only after settling, so current() is already the screen the splash moved
        // to.
        user.open(new Intent(), WelcomZetlightMainActivity.class);
        assertTrue(user.current() instanceof ZetlightMainActivity);
    }

    @Test
    public void expiryFlagShowsOnlyItsNotice() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("checkupdataapp", 0).edit().putBoolean("updata", true).commit();
        UserDriver user = new UserDriver();
        WelcomZetlightMainActivity splash = (WelcomZetlightMainActivity) user.open(new Intent(), WelcomZetlightMainActivity.class);
        // The notice is the latest dialog shown during open.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // Null here means the splash started no screen while its notice shows.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        notice.findViewById(R.id.sure).performClick();
        // The sure button ends the splash instead of leading on.
        assertTrue(splash.isFinishing());
    }
}
