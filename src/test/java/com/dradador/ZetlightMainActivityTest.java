package com.dradador;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.dradador.calculator.CalculatorMainActivity;
import com.dradador.home.HomeRun;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.launch.UserDriver;
import com.dradador.led.LEDListActivity;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.ToolUtli;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.CloudSeed;
import standin.DeviceStandIn;

/** The home screen: tiles lit by the kinds that answer, the cloud's banner and update notice, the exit question, the single-login check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZetlightMainActivityTest {

    @After
    public void leaveHome() {
        HomeRun.leave();
    }

    @Test
    public void tilesOfAnsweringKindsOpenTheirLists() throws Exception {
        HomeRun.standIns();
        // Unplugged in a try with a finally block, so the device is plugged back in even if an
        // assertion fails.
        DeviceStandIn.plug("GFR001", false);
        try {
            UserDriver user = HomeRun.homeWithoutAccount(DeviceStandIn.devices().size() - 1);
            GridView grid = user.current().findViewById(R.id.Product);
            // Tile 0 turns yellow once the lamps have answered; tile 6 stays grey with GFR001
            // unplugged.
            HomeRun.until(() -> (int) grid.getAdapter().getItem(0) == R.drawable.homeyellow1);
            assertEquals(R.drawable.homegray9, (int) grid.getAdapter().getItem(6));

            grid.performItemClick(null, 0, 0);
            Intent lamps = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(LEDListActivity.class.getName(), lamps.getComponent().getClassName());
            assertEquals(0, lamps.getIntExtra(BaseUntil.HomeToActivity, -1));
            grid.performItemClick(null, 6, 6);
            // A grey tile starts no screen.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // Tile 10 opens the calculator, independent of which devices answered.
            grid.performItemClick(null, 10, 10);
            assertEquals(CalculatorMainActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            DeviceStandIn.plug("GFR001", true);
        }
    }

    @Test
    public void bannerImagesAndUpdateNoticeComeFromTheCloud() throws Exception {
        CloudSeed cloud = HomeRun.standIns();
        JsonObject version = new JsonObject();
        version.addProperty("UpdateVersionCode", "7");
        version.addProperty("UpdateVersion", "2.0");
        version.addProperty("UpdateExplain_US", "[\"Faster search\",\"Dosing calendar\"]");
        // Version code 7 with version "2.0"; the explanation is a JSON array held in a string.
        cloud.put("HorizonVersion", "5ed5ea1fa3d1280008c9a225", version);
        UserDriver user = HomeRun.homeWithoutAccount();
        Context app = RuntimeEnvironment.getApplication();
        // Waits until the banner image exists in the files folder, then compares it byte for byte
        // with the bundled drawable.
        HomeRun.until(() -> new File(app.getFilesDir(), "YBImage2.png").exists());
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/res/drawable/homeshow3.png")),
                Files.readAllBytes(new File(app.getFilesDir(), "YBImage2.png").toPath()));

        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) notice.findViewById(R.id.tips)).getText().toString().endsWith("2.0"));
        ((CheckBox) notice.findViewById(R.id.update_checkBox)).setChecked(true);
        notice.findViewById(R.id.Talk_later_bt).performClick();
        SharedPreferences prefs = app.getSharedPreferences("checkupdataapp", 0);
        assertTrue(prefs.getBoolean("update_explain", false));
        assertEquals(ToolUtli.StringData(), prefs.getString("update_time", ""));
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        HomeRun.standIns();
        UserDriver user = HomeRun.homeWithoutAccount();
        user.current().onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancel keeps home open; a second back followed by sure finishes it.
        ask.findViewById(R.id.cancel).performClick();
        assertTrue(!user.current().isFinishing());
        user.current().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertTrue(user.current().isFinishing());
    }

    @Test
    public void colourTableIsFetchedAndAnAccountInUseElsewhereIsSignedOut() throws Exception {
        CloudSeed cloud = HomeRun.standIns();
        JsonObject elsewhere = new JsonObject();
        elsewhere.addProperty("userName", "coral@b.example");
        elsewhere.addProperty("deviceIdentity", "other-phone");
        // A login record for the same user name but a different deviceIdentity.
        cloud.put("UserLoginDevice", null, elsewhere);
        // Marks a signed-in user in the login preferences, so home runs the single-login check.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putBoolean("firstlogin", false).putBoolean("firstpws", true).putString("user", "coral@b.example").commit();
        UserDriver user = new UserDriver();
        user.open(new Intent(), WelcomZetlightMainActivity.class);
        // A dialog must appear before the colour file is checked.
        HomeRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        File colours = new File(RuntimeEnvironment.getApplication().getFilesDir(), "LEDChanpingCodeColor.xml");
        HomeRun.until(colours::exists);
        // The fetched colour table, saved as .xml, must equal the bundled .plist asset byte for
        // byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/LEDChanpingCodeColor.plist")), Files.readAllBytes(colours.toPath()));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(user.current().getString(R.string.HomeHUD2), ((TextView) notice.findViewById(R.id.message)).getText().toString());
        notice.findViewById(R.id.sure).performClick();
        // Confirming clears firstpws and opens the login screen.
        assertTrue(!RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).getBoolean("firstpws", true));
        assertEquals(com.dradador.login.LoginMainActivity.class.getName(),
                shadowOf(user.current()).getNextStartedActivity().getComponent().getClassName());
    }
}
