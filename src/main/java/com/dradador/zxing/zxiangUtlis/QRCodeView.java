/*
 * Shows a full-size camera preview with a scan-frame overlay stacked on top, and turns preview
 * frames into a decoded string for a Delegate. The preview starts only when both the camera is
 * open and the surface exists, so startCamera and surfaceCreated each try, and whichever comes
 * last starts it. Frames are requested one at a time, each decoded by the subclass's processData
 * on a new thread. The result comes back to the main thread, where a non-empty result ends
 * spotting and anything else requests the next frame. The flags surfaceReady, previewing, spotting
 * and decoding hold this shared state.
 */
package com.dradador.zxing.zxiangUtlis;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A camera preview with a scan frame over it. startSpot opens the back camera if needed and
 * decodes preview frames (through processData) until one holds a code, which goes to the
 * Delegate once; call startSpot again to scan again. Where no camera can be opened the Delegate
 * hears onScanQRCodeOpenCameraError.
 */
public abstract class QRCodeView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Added after the surface view, so it draws above the preview; it starts GONE until
     * showScanRect makes it visible.
     */
    protected final ScanBoxView mScanBoxView;
    private final SurfaceView surfaceView;
    /**
     * The decode thread posts its result here, so the flags and the Delegate are touched on the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Camera mCamera;
    private Delegate mDelegate;
    /**
     * True between surfaceCreated and surfaceDestroyed; startPreview refuses to run without it.
     */
    private boolean surfaceReady;
    /**
     * True only between a successful startPreview and stopCamera or surfaceDestroyed; it keeps
     * startPreview from running twice.
     */
    private boolean previewing;
    private boolean spotting;
    /**
     * Set before a decode thread starts and cleared when its result is posted back, so at most one
     * frame is decoded at a time.
     */
    private volatile boolean decoding;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanBoxView = new ScanBoxView(context);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.mDelegate = delegate;
    }

    public void startCamera() {
        // Already open: nothing to do, which lets startSpot call this on every scan.
        if (mCamera != null) return;
        try {
            int count = Camera.getNumberOfCameras();
            if (count == 0) throw new IllegalStateException("no camera");
            // Stays 0 when no camera reports facing back, so a device whose only camera is a front
            // one at index 0 opens that one.
            int index = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    index = i;
                    break;
                }
            }
            mCamera = Camera.open(index);
            // Only the display is turned; frames still arrive in sensor orientation, which is why
            // the portrait flag is handed to processData.
            if (isPortrait()) mCamera.setDisplayOrientation(90);
            // Does nothing yet if the surface has not been created; surfaceCreated starts the
            // preview later.
            startPreview();
        } catch (Exception e) {
            // Any failure, including the zero-camera case thrown above, leaves no camera held and
            // tells the Delegate.
            mCamera = null;
            if (mDelegate != null) mDelegate.onScanQRCodeOpenCameraError();
        }
    }

    public void stopCamera() {
        // Clears the pending one-shot callback before the camera is released.
        stopSpot();
        if (mCamera == null) return;
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        // Reset so that reopening the camera lets startPreview run again.
        previewing = false;
    }

    public void startSpot() {
        startCamera();
        // The camera could not be opened: spotting stays false and the error has already gone to
        // the Delegate.
        if (mCamera == null) return;
        spotting = true;
        // Redrawing with spotting now true starts the overlay's scan-line animation.
        mScanBoxView.invalidate();
        requestFrame();
    }

    public void stopSpot() {
        spotting = false;
        // A decode already running still finishes, but its result is dropped because spotting is
        // false when it is posted back.
        if (mCamera != null) mCamera.setOneShotPreviewCallback(null);
    }

    public void showScanRect() {
        mScanBoxView.setVisibility(View.VISIBLE);
    }

    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    public void onDestroy() {
        stopCamera();
        // Cleared after stopping, so a decode finishing later finds spotting false and reaches no
        // Delegate.
        mDelegate = null;
    }

    /** Decodes one preview frame (NV21, landscape as the sensor gives it); null when it holds no code. */
    protected abstract String processData(byte[] data, int width, int height, boolean portrait);

    /**
     * Applies the mode only with an open camera that lists it among its supported flash modes;
     * otherwise, or if the camera throws, nothing changes.
     */
    private void setFlashMode(String mode) {
        if (mCamera == null) return;
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                mCamera.setParameters(parameters);
            }
        } catch (Exception e) {
            // the light is optional
        }
    }

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private void startPreview() {
        if (mCamera == null || !surfaceReady || previewing) return;
        try {
            mCamera.setPreviewDisplay(surfaceView.getHolder());
            mCamera.startPreview();
            previewing = true;
            // Covers startSpot having run before the preview existed, when its own requestFrame
            // could not register.
            requestFrame();
        } catch (Exception e) {
            if (mDelegate != null) mDelegate.onScanQRCodeOpenCameraError();
        }
    }

    private void requestFrame() {
        // A one-shot callback delivers a single frame and then unregisters, so every frame must be
        // asked for again, and never while a decode is running.
        if (mCamera != null && previewing && spotting && !decoding) mCamera.setOneShotPreviewCallback(this);
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Drops frames that arrive after stopSpot, while a decode runs, or without data.
        if (!spotting || decoding || data == null) return;
        final Camera.Size size = camera.getParameters().getPreviewSize();
        final boolean portrait = isPortrait();
        // Set before the thread starts, so a frame arriving meanwhile is dropped at the check
        // above.
        decoding = true;
        new Thread(() -> {
            final String result = processData(data, size.width, size.height, portrait);
            mainHandler.post(() -> {
                // Cleared first, so the requestFrame below is allowed to register again.
                decoding = false;
                // stopSpot or onDestroy ran during the decode: the result is discarded.
                if (!spotting) return;
                // An empty string counts as no code. Setting spotting false means the Delegate
                // hears once per startSpot, and the overlay line stops at its next draw.
                if (result != null && !result.isEmpty()) {
                    spotting = false;
                    if (mDelegate != null) mDelegate.onScanQRCodeSuccess(result);
                } else {
                    // No code in this frame: ask for the next one, looping until a code is found
                    // or spotting stops.
                    requestFrame();
                }
            });
        }).start();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // The camera stays open, so the next surfaceCreated restarts the preview through
        // startPreview.
        if (mCamera != null) mCamera.stopPreview();
        previewing = false;
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    /** The scan frame: dims the preview outside it and runs a line across it while scanning. */
    protected class ScanBoxView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF frame = new RectF();
        /**
         * Barcode style draws a wider, half-height frame instead of a square.
         */
        private boolean barcodeStyle;
        /**
         * Position of the scan line as a fraction of the frame height, kept in [0, 1).
         */
        private float lineFraction;

        ScanBoxView(Context context) {
            super(context);
            setVisibility(View.GONE);
        }

        public void setBarcodeStyle(boolean barcodeStyle) {
            this.barcodeStyle = barcodeStyle;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            // For a 1000×1600 view the square frame is 650 wide and 650 tall at (175, 475, 825,
            // 1125). Barcode style gives 850×425 at (75, 587.5, 925, 1012.5).
            float frameWidth = w * (barcodeStyle ? 0.85f : 0.65f);
            float frameHeight = barcodeStyle ? frameWidth / 2 : frameWidth;
            frame.set((w - frameWidth) / 2, (h - frameHeight) / 2, (w + frameWidth) / 2, (h + frameHeight) / 2);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x88000000);
            // Four dim bands surround the frame: the top and bottom bands span the full width, and
            // the side bands span only the frame's height, so they never overlap.
            canvas.drawRect(0, 0, w, frame.top, paint);
            canvas.drawRect(0, frame.bottom, w, h, paint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
            canvas.drawRect(frame.right, frame.top, w, frame.bottom, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.WHITE);
            canvas.drawRect(frame, paint);
            // Reads the outer view's spotting flag; while it is true, each draw schedules the next
            // one 30 ms later.
            if (spotting) {
                paint.setColor(Color.GREEN);
                float y = frame.top + frame.height() * lineFraction;
                canvas.drawLine(frame.left, y, frame.right, y, paint);
                // Moves 2% per draw and wraps to the top, so one sweep takes about 50 draws,
                // nominally 1.5 s.
                lineFraction = (lineFraction + 0.02f) % 1f;
                postInvalidateDelayed(30);
            }
        }
    }
}
