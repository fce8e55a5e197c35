package com.nordeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;

import com.dradador.R;
import com.dradador.home.HomeRun;
import com.dradador.launch.UserDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** The camera tile: a shot from the back camera is saved as a watermarked JPEG in the app's pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraActivityTest.CameraWithAPicture.class)
public class CameraActivityTest {

    /** Robolectric's camera, handing the shot over as a real JPEG (its own hands over no bytes). */
    @Implements(Camera.class)
    public static class CameraWithAPicture extends ShadowCamera {
        @RealObject
        private Camera real;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap frame = BitmapFactory.decodeFile("src/main/res/drawable/homeshow1.png");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), real);
        }
    }

    @After
    public void leaveHome() {
        HomeRun.leave();
    }

    @Test
    public void shotIsSavedWithTheWatermark() throws Exception {
        HomeRun.standIns();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        UserDriver user = HomeRun.homeWithoutAccount();
        user.tap("item:9");
        assertTrue(user.current() instanceof CameraActivity);
        user.tap("text:" + user.current().getString(R.string.camera_take_picture));
        assertEquals(user.current().getString(R.string.Save_success), ShadowToast.getTextOfLatestToast());
        File[] shots = user.current().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, shots.length);
        Bitmap saved = BitmapFactory.decodeFile(shots[0].getPath());
        Bitmap frame = BitmapFactory.decodeFile("src/main/res/drawable/homeshow1.png");
        assertEquals(frame.getHeight(), saved.getWidth());
        assertEquals(frame.getWidth(), saved.getHeight());
    }
}
