/*
 * A screen built in code: a preview surface, a centred message and a bottom bar with back and take
 * buttons. The camera is taken in onResume and released in onPause. The preview starts once both a
 * camera and a valid surface exist, from whichever of onResume and surfaceCreated sees that first.
 * A shot is decoded, turned by the camera's orientation and passed through ToolUtils.Watermark. It
 * is then saved as a timestamped .jpg name in the app's pictures folder, and a toast reports
 * whether saving worked.
 */
package com.nordeza;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToastUtils;
import com.nordeza.utils.ToolUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Tank camera (home tile, lamp "camera filter"): back-camera preview, a shot is turned upright,
 * watermarked and saved as JPEG under the app's Pictures folder. Without a camera it says so.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {
    private static final int WATERMARK_ALPHA = 180;
    private Camera camera;
    private SurfaceHolder holder;
    private TextView message;
    private Button takeButton;
    /**
     * Orientation of camera index 0 in degrees, used both for the preview display and to turn the
     * saved picture.
     */
    private int rotation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        SurfaceView preview = new SurfaceView(this);
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        message = new TextView(this);
        message.setTextColor(Color.WHITE);
        message.setGravity(Gravity.CENTER);
        // Fills the screen above the preview; it holds the no-camera text and is emptied when a
        // camera is found.
        root.addView(message, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER);
        Button back = new Button(this);
        back.setText(R.string.back);
        back.setOnClickListener(v -> finish());
        takeButton = new Button(this);
        takeButton.setText(R.string.camera_take_picture);
        takeButton.setOnClickListener(v -> takePicture());
        bar.addView(back);
        bar.addView(takeButton);
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        holder = preview.getHolder();
        // Lets surfaceCreated start the preview when the surface appears after onResume.
        holder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null result is treated as no camera: the message is shown and taking pictures is
        // disabled.
        camera = ToolUtils.getCameraInstance();
        if (camera == null) {
            message.setText(R.string.camera_false);
            takeButton.setEnabled(false);
            return;
        }
        message.setText("");
        takeButton.setEnabled(true);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        // With an orientation of 90, for example, both the preview and the saved shot are turned
        // 90 degrees.
        rotation = info.orientation;
        camera.setDisplayOrientation(rotation);
        // On a resume after a pause the surface may still exist and surfaceCreated will not fire
        // again, so the preview is started here.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Null makes takePicture ignore taps, and keeps the picture callback from restarting a
            // released camera.
            camera = null;
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            // A failed preview is only logged; the screen stays black while the take button
            // remains enabled.
            LogUtils.e("CameraActivity preview: " + e.getMessage());
        }
    }

    private void takePicture() {
        if (camera == null) {
            return;
        }
        // Disabled until the callback runs, so a second capture cannot start while one is in
        // progress.
        takeButton.setEnabled(false);
        camera.takePicture(null, null, (data, cam) -> {
            savePicture(data);
            takeButton.setEnabled(true);
            if (camera != null) {
                // The Camera API stops the preview after a capture, so it is restarted here unless
                // onPause released the camera in the meantime.
                camera.startPreview();
            }
        });
    }

    private void savePicture(byte[] data) {
        // Null or undecodable data gives a null picture, which skips rotation and leads to a
        // failure toast.
        Bitmap picture = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (picture != null && rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // The matrix swaps sides for quarter turns: a 4000×3000 shot turned 90 degrees becomes
            // 3000×4000.
            picture = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
        }
        Bitmap marked = ToolUtils.Watermark(picture, WATERMARK_ALPHA, this);
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // getExternalFilesDir returns null when shared storage is unavailable; internal
            // storage is used instead.
            dir = getFilesDir();
        }
        // Names have one-second resolution, so two shots within the same second get the same name.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        boolean saved = marked != null && ToolUtils.saveBitmapImage(marked, dir.getPath() + File.separator, name);
        ToastUtils.showToastShort(this, getString(saved ? R.string.Save_success : R.string.Save_failure));
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Without a camera from onResume there is nothing to show, so the preview is skipped.
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }
}
