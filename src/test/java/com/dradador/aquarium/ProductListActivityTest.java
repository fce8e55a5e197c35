/*
 * Drives the app for device DDB001 from its home screen through the product catalogue to the
 * auto-dosing editor. The Dosing helper tracks the topmost activity and waits on conditions. The
 * catalogue must list its makers before the barcode is scanned. The barcode reaches the scan
 * screen as a gallery pick result rather than a camera frame: the gallery button, the ACTION_PICK
 * request and the returned file Uri form that path, and barcode() writes the PNG the Uri points
 * to.
 */
package com.dradador.aquarium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.dradador.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The potion catalogue from the cloud, and a barcode picture from the gallery picking the potion for auto dosing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductListActivityTest {

    @Test
    public void catalogueListsTheMakersAndAScannedPictureOpensAutoDosing() throws Exception {
        Dosing app = Dosing.main("DDB001");
        // Waiting for the version label to fill keeps the taps that follow from landing before the
        // home screen has finished loading.
        app.waitUntil(() -> ((TextView) app.top().findViewById(R.id.lx_aq_version)).getText().length() > 0);
        // Camera permission is granted up front so that tapping the scan button raises no
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        app.top().findViewById(R.id.AutoScanningBt).performClick();
        app.follow();
        assertTrue(app.top() instanceof ProductListActivity);
        app.waitUntil(() -> Dosing.text(app.top().findViewById(R.id.expanablelistview)).contains("Ocean Care"));
        assertTrue(Dosing.text(app.top().findViewById(R.id.expanablelistview)).contains("Reef Lab"));

        // scan a picture of the KH Buffer's barcode from the gallery
        app.top().findViewById(R.id.Image).performClick();
        Activity scan = app.follow();
        scan.findViewById(R.id.qrcode_g_gallery).performClick();
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(barcode("6901234567908"))));
        // Waiting for the scan screen to finish makes sure the picked picture has been read before
        // the back stack is unwound.
        app.waitUntil(scan::isFinishing);
        app.back();
        app.back();
        app.followWhenStarted();
        assertTrue(app.top() instanceof LxAqAutoModeEditActivity);
        assertEquals("6901234567908", app.top().getIntent().getStringExtra("bar_code"));
        app.waitUntil(() -> ((TextView) app.top().findViewById(R.id.MedicineNameText)).getText().toString().endsWith("KH Buffer"));
    }

    /** A PNG of an EAN-13 barcode, as a phone's gallery would hold a photo of the bottle's label. */
    private static File barcode(String code) throws Exception {
        // The writer is asked for 380 x 160 pixels, but the loops below read the matrix's own
        // width and height rather than assuming those numbers.
        BitMatrix bars = new EAN13Writer().encode(code, BarcodeFormat.EAN_13, 380, 160);
        Bitmap picture = Bitmap.createBitmap(bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < bars.getWidth(); x++) {
            for (int y = 0; y < bars.getHeight(); y++) {
                picture.setPixel(x, y, bars.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "label.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and the bars reach the
            // decoder unchanged.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
