package com.dradador.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.dradador.launch.UserDriver;
import com.dradador.led.LEDQRCode.SyncActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import standin.DeviceStandIn;

/** Recommended light values from the main lamp screen's menu (a sea-water lamp): only the lamp's code, and a pick goes on to the sync screen with its QR string. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommendListActivityTest {

    @After
    public void plugWavePump() {
        DeviceStandIn.plug("WAV001", true);
    }

    /** The saved lamp's page opened from the list, then Recommended Settings from its menu. */
    private static UserDriver openRecommended() throws Exception {
        LEDMainTestActivityTest.saveLamp();
        UserDriver user = new UserDriver();
        LEDListActivityTest.openList(user);
        user.tap("wait:2");
        user.tap("item:0");
        user.tap("wait:2");
        user.tap("LEDmenuImage");
        user.tap("item:4"); // Recommended Settings
        assertTrue(user.current() instanceof RecommendListActivity);
        return user;
    }

    @Test
    public void listShowsTheLampsValuesAndAPickOpensTheSync() throws Exception {
        UserDriver user = openRecommended();
        assertEquals(3, ((ListView) user.find("ListView_KN")).getAdapter().getCount()); // the A200 rows left out

        user.tap("item:1"); // Fish only
        assertTrue(user.current() instanceof SyncActivity);
        assertTrue(user.current().getIntent().getStringExtra("rawResult").startsWith("EBEDENEFEMEBENFAABACAEAC"));
        assertTrue(user.current().getIntent().getStringExtra("rawResult").contains("BABABABAEAEAEACAIAGAGAEADADADAB"));
    }

    /** A saved copy that is no plist (a broken download) leaves the screen open with no rows. */
    @Test
    public void brokenSavedCopyShowsNoRows() throws Exception {
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "recommend_url.xml").toPath(), "<html>".getBytes());
        UserDriver user = openRecommended();
        assertNull(((ListView) user.find("ListView_KN")).getAdapter());
    }
}
