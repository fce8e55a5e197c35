package com.dradador.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.launch.UserDriver;
import com.dradador.login.LoginMainActivity;
import com.dradador.utlis.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.CloudSeed;

/** The side menu of a signed-in user: new avatar from the gallery, its pages, log out; and deleting the account. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuRightFragmentTest {

    @After
    public void leaveHome() {
        HomeRun.leave();
    }

    @Test
    public void avatarPagesAndLogOut() throws Exception {
        CloudSeed cloud = HomeRun.standIns();
        UserDriver user = HomeRun.signedIn(cloud, "coral@b.example", "secret12");
        user.tap("leftfragment");
        assertEquals("coral@b.example", ((TextView) user.current().findViewById(R.id.UserName)).getText().toString());

        user.tap("CircleImagelogo");
        // Picks a drawable from the sources as the gallery image, then confirms it.
        user.tap("pick:src/main/res/drawable/homeshow1.png");
        user.tap("btn_pick_photo");
        // Waits for the toast that says the avatar was set.
        HomeRun.until(() -> user.current().getString(R.string.LeftList_IconSetOK).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "narrow_coral.jpeg").exists());
        // the user's row gets the avatar's address, and no copy of the password
        HomeRun.until(() -> cloud.rows("_User").contains("topImageUrl"));
        assertTrue(!cloud.rows("_User").contains("userPassWord"));

        // Opening support, going back and opening it again must end on the web page that loaded
        // manual.html.
        user.tap("support");
        user.tap("back");
        user.tap("support");
        assertTrue(user.current() instanceof WebViewActivity);
        assertTrue(shadowOf(((android.webkit.WebView) user.current().findViewById(R.id.webview))).getLastLoadedUrl()
                .endsWith("/manual.html"));
        user.tap("back");
        user.tap("versionlayout");
        assertEquals(user.current().getString(R.string.version) + ":1.0", ((TextView) user.current().findViewById(R.id.version)).getText().toString());
        user.tap("back");
        user.current().findViewById(R.id.problem).performClick();
        // The problem entry starts a chooser; its wrapped intent mails the service address.
        Intent mail = shadowOf(user.current()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:service@vendor.example", mail.getData().toString());

        user.tap("CircleImagelogo");
        // The first tap logs out: "firstpws" becomes false and the name shows as not logged in.
        // The second tap of the same button then opens LoginMainActivity.
        user.tap("btn_pick_login");
        SharedPreferences login = user.current().getSharedPreferences("login", 0);
        assertTrue(!login.getBoolean("firstpws", true));
        assertEquals(user.current().getString(R.string.LeftList_NotLoggeDin), ((TextView) user.current().findViewById(R.id.UserName)).getText().toString());
        user.tap("CircleImagelogo");
        user.tap("btn_pick_login");
        assertTrue(user.current() instanceof LoginMainActivity);
    }

    @Test
    public void deletedAccountIsGoneFromTheCloudAndThePhone() throws Exception {
        CloudSeed cloud = HomeRun.standIns();
        UserDriver user = HomeRun.signedIn(cloud, "reef@b.example", "secret12");
        user.tap("leftfragment");
        user.tap("CircleImagelogo");
        user.tap("cancel_account");
        user.tap("sure");
        // The default "?" keeps a missing key from passing; the wait ends only when the stored
        // user is empty.
        HomeRun.until(() -> "".equals(user.current().getSharedPreferences("login", 0).getString("user", "?")));
        // No "_User" row is left in the cloud.
        assertTrue(cloud.absent("_User"));
        assertEquals(user.current().getString(R.string.LeftList_NotLoggeDin), ((TextView) user.current().findViewById(R.id.UserName)).getText().toString());
    }
}
