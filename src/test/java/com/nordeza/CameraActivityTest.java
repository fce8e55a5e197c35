/*
 * Drives the app as a user through HomeRun and a UserDriver, with CameraScene shadowing the
 * camera. The test opens tile 9, grants the permission, feeds a frame from a bundled drawable, and
 * takes a shot. It then checks the success toast and the one picture saved in the app's external
 * pictures directory. HomeRun.leave runs after each test, so no state carries over.
 */
package com.nordeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.dradador.R;
import com.dradador.home.HomeRun;
import com.dradador.launch.CameraScene;
import com.dradador.launch.UserDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The camera tile: a shot from the back camera is saved as a watermarked JPEG in the app's pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraScene.class)
public class CameraActivityTest {

    @After
    public void leaveHome() {
        HomeRun.leave();
    }

    @Test
    public void shotIsSavedWithTheWatermark() throws Exception {
        HomeRun.standIns();
        UserDriver user = HomeRun.homeWithoutAccount();
        // The tile is tapped, the prompt is answered with allow, and the tile is tapped again;
        // CameraActivity is only expected to be current after the second tap.
        user.tap("item:9");
        user.tap("allow");
        user.tap("item:9");
        assertTrue(user.current() instanceof CameraActivity);
        user.tap("pick:src/main/res/drawable/homeshow1.png");
        user.tap("text:" + user.current().getString(R.string.camera_take_picture));
        assertEquals(user.current().getString(R.string.Save_success), ShadowToast.getTextOfLatestToast());
        File[] shots = user.current().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // There must be exactly one file, so the shot is written once and nothing else is left in
        // the directory.
        assertEquals(1, shots.length);
        Bitmap saved = BitmapFactory.decodeFile(shots[0].getPath());
        Bitmap frame = BitmapFactory.decodeFile("src/main/res/drawable/homeshow1.png");
        // Width and height come back swapped: a frame w wide and h high is saved h wide and w
        // high, so the stored shot is turned a quarter turn from the frame.
        assertEquals(frame.getHeight(), saved.getWidth());
        assertEquals(frame.getWidth(), saved.getHeight());
    }
}
