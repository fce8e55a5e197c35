/*
 * Seeds one account and opens the forgot-password screen from login, then submits two addresses.
 * An unregistered address gets the email_resgis_no toast. The registered one opens a dialog with
 * the sent message and adds a reset mail to the cloud's mail log. Tapping sure in that dialog
 * finishes the screen.
 */
package com.dradador.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.home.HomeRun;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.launch.UserDriver;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.CloudStandIn;

/** Forgot password: an unknown address is refused; a registered one gets the reset mail and the screen says so. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasswordActivityTest {

    @After
    public void leaveHome() {
        HomeRun.leave();
    }

    @Test
    public void resetMailGoesToARegisteredAddressOnly() throws Exception {
        JsonObject account = new JsonObject();
        account.addProperty("username", "coral@b.example");
        account.addProperty("email", "coral@b.example");
        account.addProperty("password", "secret12");
        // The account must exist before the screen looks the address up.
        HomeRun.standIns().put("_User", null, account);
        UserDriver user = new UserDriver();
        user.open(new Intent(), WelcomZetlightMainActivity.class);
        user.tap("turn");
        user.tap("retrieve_the_password");
        PasswordActivity screen = (PasswordActivity) user.current();

        // The only sign of the refusal is the toast.
        user.tap("type:psw_user=nobody@b.example");
        user.tap("psw_register");
        HomeRun.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.email_resgis_no), ShadowToast.getTextOfLatestToast());

        user.tap("type:psw_user=coral@b.example");
        user.tap("psw_register");
        // Both conditions are needed: a dialog without a message view does not end the wait.
        HomeRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        Dialog sent = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.WJMM_ForgetNuberHUD_3), ((TextView) sent.findViewById(R.id.message)).getText().toString());
        List<String> mails = CloudStandIn.mails();
        // Only the newest mail is compared, so mails from other steps do not matter.
        assertEquals("password reset mail to coral@b.example", mails.get(mails.size() - 1));
        sent.findViewById(R.id.sure).performClick();
        // The screen is finishing right after the click, with no further wait.
        assertTrue(screen.isFinishing());
    }
}
