/*
 * Registers the same email twice through the register screen opened from login. The first time,
 * the done dialog shows CZ_ResgisHUD_5, sure finishes the screen, and the first cloud mail is the
 * verification mail. The second time, the screen stays open and shows user_already_existed in
 * phone_state. The register helper fills the form and returns on either outcome.
 */
package com.dradador.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.home.HomeRun;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.launch.UserDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;

import standin.CloudStandIn;

/** Register from the login screen: the sign-up reaches the cloud (which mails the link); the same address again is refused. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterActivityTest {

    @After
    public void leaveHome() {
        HomeRun.leave();
    }

    @Test
    public void registersAnEmailOnceThenSaysItIsTaken() throws Exception {
        HomeRun.standIns();
        UserDriver user = new UserDriver();
        user.open(new Intent(), WelcomZetlightMainActivity.class);
        user.tap("turn");
        LoginMainActivity login = (LoginMainActivity) user.current();
        user.tap("register");
        RegisterActivity register = (RegisterActivity) user.current();
        register(user, "reef@b.example");
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(register.getString(R.string.CZ_ResgisHUD_5), ((TextView) done.findViewById(R.id.message)).getText().toString());
        done.findViewById(R.id.sure).performClick();
        assertTrue(register.isFinishing());
        // get(0) is the first mail of the run, and it must be the verification mail carrying a
        // link.
        assertTrue(CloudStandIn.mails().get(0).startsWith("verification mail to reef@b.example: http://"));

        // The login screen kept behind the finished register screen opens a second register screen
        // through its own button.
        login.findViewById(R.id.register).performClick();
        user.settle();
        RegisterActivity again = (RegisterActivity) user.current();
        register(user, "reef@b.example");
        assertEquals(again.getString(R.string.user_already_existed), ((TextView) again.findViewById(R.id.phone_state)).getText().toString());
        assertTrue(!again.isFinishing());
    }

    /** Types the address (which the screen looks up as it is typed) and a password, then taps Register. */
    private static void register(UserDriver user, String email) throws Exception {
        ((EditText) user.current().findViewById(R.id.user)).setText(email);
        // The 1.5 s pause gives the lookup that typing starts time to run, and settle runs what it
        // posted before the password is set.
        Thread.sleep(1500);
        user.settle();
        ((EditText) user.current().findViewById(R.id.pw)).setText("secret12");
        user.tap("register");
        // The wait ends on either outcome. A showing dialog with a sure button means success; a
        // visible phone_state message means the address is taken. && binds before ||, so the three
        // dialog checks form one branch.
        HomeRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.sure) != null
                || user.current().findViewById(R.id.phone_state).isShown());
    }
}
