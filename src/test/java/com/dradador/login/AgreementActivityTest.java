/*
 * Reaches the terms-of-service screen by two paths, first from the login screen's login_weixin
 * control and then from the register screen's service link. Both times the same check is applied
 * to the title and the loaded asset page. HomeRun.leave runs after the test.
 */
package com.dradador.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dradador.R;
import com.dradador.home.HomeRun;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.launch.UserDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The terms of service from the app's assets, reached from the login screen and the register screen (the side menu's link: ChineseLocaleTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AgreementActivityTest {

    @After
    public void leaveHome() {
        HomeRun.leave();
    }

    @Test
    public void termsOpenFromLoginAndRegister() throws Exception {
        HomeRun.standIns();
        UserDriver user = new UserDriver();
        user.open(new Intent(), WelcomZetlightMainActivity.class);
        // 'turn' moves from the welcome screen to the login screen.
        user.tap("turn");
        user.tap("login_weixin");
        assertTerms(user);
        user.tap("back");
        user.tap("back");
        user.tap("register");
        user.tap("register_serice");
        assertTerms(user);
    }

    /**
     * Shared check for both paths: the current screen is AgreementActivity, its title reads
     * service_policy1, and its web view last loaded the English terms asset. This test runs in the
     * default locale, while ChineseLocaleTest expects the file name without the _English suffix.
     */
    private static void assertTerms(UserDriver user) {
        assertEquals(AgreementActivity.class, user.current().getClass());
        assertEquals(user.current().getString(R.string.service_policy1), ((android.widget.TextView) user.current().findViewById(R.id.TitleText)).getText().toString());
        assertEquals("file:///android_asset/TermsOfService_English.html",
                shadowOf((WebView) user.current().findViewById(R.id.webSerice)).getLastLoadedUrl());
    }
}
