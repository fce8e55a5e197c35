/*
 * Seeds a cloud account and then logs in by email three times through the login form. The first
 * try comes before the address is verified and gets the verification toast. After the mailed link
 * is opened, a wrong password is refused. The right password then finishes login and opens
 * ZetlightMainActivity, and the saved 'login' preferences are checked last.
 */
package com.dradador.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.dradador.R;
import com.dradador.ZetlightMainActivity;
import com.dradador.home.HomeRun;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.launch.UserDriver;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import standin.CloudSeed;
import standin.CloudStandIn;

/** Email login of a registered user: asked to verify first, a wrong password refused, then home with the login kept. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginMainActivityTest {

    @After
    public void leaveHome() {
        HomeRun.leave();
    }

    @Test
    public void verifiedUserReachesHomeAndIsRemembered() throws Exception {
        CloudSeed cloud = HomeRun.standIns();
        JsonObject account = new JsonObject();
        account.addProperty("username", "coral@b.example");
        account.addProperty("email", "coral@b.example");
        account.addProperty("password", "secret12");
        // The account is in _User before any screen opens.
        cloud.put("_User", null, account);
        UserDriver user = new UserDriver();
        user.open(new Intent(), WelcomZetlightMainActivity.class);
        user.tap("turn");
        LoginMainActivity login = (LoginMainActivity) user.current();

        logIn(user, "secret12");
        // The right password is still refused until the address is verified.
        assertEquals(login.getString(R.string.into_email_verification), ShadowToast.getTextOfLatestToast());
        List<String> mails = CloudStandIn.mails();
        // The link is what follows the last ': ' in the newest mail; the greedy .* removes
        // everything up to it, so an earlier colon in the text cannot cut the link short.
        String link = mails.get(mails.size() - 1).replaceAll(".*: ", "");
        // Opening the link verifies the address; the page body is read and dropped.
        try (InputStream page = new URL(link).openStream()) {
            page.readAllBytes();
        }

        logIn(user, "wrong-one");
        assertEquals(login.getString(R.string.user_psw_network_or_reinput), ShadowToast.getTextOfLatestToast());
        // Same credentials as the first try, now accepted because the address has been verified.
        logIn(user, "secret12");
        HomeRun.until(() -> login.isFinishing());
        user.settle();
        assertTrue(user.current() instanceof ZetlightMainActivity);
        SharedPreferences prefs = login.getSharedPreferences("login", 0);
        assertEquals("coral@b.example", prefs.getString("user", ""));
        // firstpws is stored as true after a successful login.
        assertTrue(prefs.getBoolean("firstpws", false));
        assertEquals("", prefs.getString("pws", "")); // the password is not kept on the phone
    }

    /**
     * Toasts are reset first so the wait sees only this attempt. The wait ends on a toast (a
     * refusal) or on the screen finishing (success), so one helper serves all three tries.
     */
    private static void logIn(UserDriver user, String password) throws Exception {
        ShadowToast.reset();
        ((EditText) user.current().findViewById(R.id.user)).setText("coral@b.example");
        ((EditText) user.current().findViewById(R.id.pw)).setText(password);
        user.tap("login_to");
        HomeRun.until(() -> ShadowToast.getLatestToast() != null || user.current().isFinishing());
    }
}
