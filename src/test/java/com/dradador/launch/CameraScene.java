package com.dradador.launch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Robolectric's camera, handing a shot over as a real JPEG (its own hands over no bytes): of the file the last
 * pick: step named, else of a picture from the app's drawables.
 */
@Implements(Camera.class)
public class CameraScene extends ShadowCamera {
    static File next;

    @RealObject
    private Camera real;

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        Bitmap frame = BitmapFactory.decodeFile(next != null ? next.getPath() : "src/main/res/drawable/homeshow1.png");
        next = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        jpeg.onPictureTaken(out.toByteArray(), real);
    }
}
