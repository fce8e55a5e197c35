/*
 * Runs the login and home flow under the zh-rCN qualifier, after seeding a YBAnZuoClass record
 * whose YBTag is YES. The consent dialog is first refused, which finishes login. Login is then
 * opened again, the terms link inside the dialog is followed, and the dialog is accepted, which
 * stores the consent flag. The guest path then shows the pay icon, and the side menu opens the
 * quick-setup guide and the terms.
 */
package com.dradador.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.home.HomeRun;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.launch.UserDriver;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.WebViewActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** In a Chinese locale: the privacy consent on the login screen, the store icon the cloud switches on, the quick-setup guide, the menu's terms link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN")
public class ChineseLocaleTest {

    @After
    public void leaveHome() {
        HomeRun.leave();
    }

    @Test
    public void consentThenStoreAndQuickSetupGuide() throws Exception {
        JsonObject store = new JsonObject();
        store.addProperty("YBTag", "YES");
        // The record is put before the welcome screen opens, so it is already there when home
        // reads it.
        HomeRun.standIns().put("YBAnZuoClass", "5822d5a76f354f006649b468", store);
        UserDriver user = new UserDriver();
        user.open(new Intent(), WelcomZetlightMainActivity.class);
        user.tap("turn");
        LoginMainActivity login = (LoginMainActivity) user.current();
        Dialog consent = ShadowDialog.getLatestDialog();
        // Refusing consent must finish the login screen.
        user.tap("cancel");
        assertTrue(login.isFinishing());

        login = (LoginMainActivity) user.open(new Intent(), LoginMainActivity.class);
        // A freshly opened login shows its own consent dialog, which is now the latest one.
        consent = ShadowDialog.getLatestDialog();
        TextView text = consent.findViewById(R.id.message);
        Spanned spanned = (Spanned) text.getText();
        // The terms link is a span inside the message text rather than a view, so its first
        // ClickableSpan is invoked directly on the TextView.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
        user.settle();
        assertEquals(AgreementActivity.class, user.current().getClass());
        // Under zh-rCN the terms page is the asset without the _English suffix.
        assertEquals("file:///android_asset/TermsOfService.html", shadowOf((WebView) user.current().findViewById(R.id.webSerice)).getLastLoadedUrl());
        user.tap("back");
        user.tap("back");
        // 'sure' accepts consent, and acceptance is kept as ISYSZC true in the 'login'
        // preferences.
        user.tap("sure");
        assertTrue(login.getSharedPreferences("login", 0).getBoolean("ISYSZC", false));

        user.tap("experience");
        // 'experience' enters home without an account, and the pay icon must become visible there.
        HomeRun.until(() -> user.current().findViewById(R.id.pay).getVisibility() == View.VISIBLE);
        user.tap("pay");
        // The store opens in a web view whose last loaded URL is BaseUntil.WEBSTOREURL.
        assertEquals(BaseUntil.WEBSTOREURL, shadowOf((WebView) user.current().findViewById(R.id.webview)).getLastLoadedUrl());
        user.tap("back");
        user.tap("leftfragment");
        user.tap("fast_setting");
        assertTrue(user.current() instanceof WebViewActivity);
        // The guide address is compared exactly.
        assertEquals("https://guide.example/album/quick-setup", shadowOf((WebView) user.current().findViewById(R.id.webview)).getLastLoadedUrl());
        user.tap("back");
        // right_menu_ysxy in the side menu is a third way to the terms screen.
        user.tap("right_menu_ysxy");
        assertEquals(AgreementActivity.class, user.current().getClass());
    }
}
