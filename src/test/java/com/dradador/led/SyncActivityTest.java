package com.dradador.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.dradador.R;
import com.dradador.launch.LegacyMediaStore;
import com.dradador.launch.UserDriver;
import com.dradador.led.LEDQRCode.LEDQrcodeScanActivity;
import com.dradador.led.LEDQRCode.MyQRCodeActivity;
import com.dradador.led.LEDQRCode.SyncActivity;
import com.dradador.led.tool.QrDataUlits;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.DeviceStandIn;

/** A recommended program synced to the lamp (0x1A, the reply's id checked), then shown as my lamp's QR code from the scan screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SyncActivityTest {

    @After
    public void plugWavePump() {
        DeviceStandIn.plug("WAV001", true);
    }

    @Test
    public void syncedProgramReachesTheLampAndShowsAsMyQrCode() throws Exception {
        LEDMainTestActivityTest.saveLamp();
        UserDriver user = new UserDriver();
        LEDListActivityTest.openList(user);
        user.tap("wait:2");
        user.tap("item:0");
        user.tap("wait:2");
        user.tap("LEDmenuImage");
        user.tap("item:4"); // Recommended Settings
        user.tap("item:1"); // Fish only
        assertTrue(user.current() instanceof SyncActivity);
        String raw = user.current().getIntent().getStringExtra("rawResult");
        // The parsed form of the raw QR string is the reference that both the sync frame and the
        // re-scanned code are checked against.
        String qr = QrDataUlits.parseQrData(raw);
        user.tap("wait:2");
        // the preview gives the lamp the page on screen (page 0) as slot 0
        assertEquals("00" + QrDataUlits.getSeekBarData(raw, 5, 4).substring(0, 8), LEDMainTestActivityTest.lastFrame(0x13).substring(16, 26));
        user.tap("SyncBt");
        user.tap("wait:2");
        // Hex 40 to 128 of the parsed code (88 hex digits, 44 bytes) must equal the sync frame's
        // payload from index 16, the first byte after the command.
        assertEquals(qr.substring(40, 128), LEDMainTestActivityTest.lastFrame(0x1A).substring(16, 104));
        assertTrue(user.current() instanceof LEDMainTestActivity);
        assertEquals(user.current().getString(R.string.Synchronized_success), ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        user.tap("LED_QR_CodeImage");
        assertTrue(user.current() instanceof LEDQrcodeScanActivity);
        user.tap("MyQr");
        assertTrue(user.current() instanceof MyQRCodeActivity);
        user.tap("wait:2"); // the code is drawn off the main thread
        assertTrue(((ImageView) user.find("iv_2_code")).getDrawable() != null);

        // saved, then picked from the gallery on the scan screen: it opens the sync screen with that code
        user.tap("save");
        assertTrue(user.current() instanceof LEDQrcodeScanActivity);
        // Takes the most recently modified file under SDPATH, which is the one the save tap just
        // wrote.
        java.io.File saved = java.util.Arrays.stream(new java.io.File(MyQRCodeActivity.SDPATH).listFiles())
                .max(java.util.Comparator.comparingLong(java.io.File::lastModified)).get();
        // The pick is named before the gallery tap, so that tap's pick yields the saved code.
        user.tap("pick:" + saved);
        user.tap("qrcode_g_gallery");
        user.tap("wait:2");
        assertTrue(user.current() instanceof SyncActivity);
        // Only hex 40 to 120 (40 bytes) is compared here, a narrower span than the sync check
        // above.
        assertEquals(qr.substring(40, 120), QrDataUlits.parseQrData(user.current().getIntent().getStringExtra("rawResult")).substring(40, 120)); // the synced times and levels
    }

    @Test
    public void myQrCodeIsSharedAsAMediaStoreImage() throws Exception {
        LegacyMediaStore.install();
        UserDriver user = LEDMainTestActivityTest.openLamp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        user.tap("LED_QR_CodeImage");
        user.tap("MyQr");
        user.tap("wait:2");
        Activity qr = user.current();
        user.find("share").performClick();

        // The started intent carries the send intent in its EXTRA_INTENT extra, which is where the
        // action and stream are read from.
        Intent send = shadowOf(qr).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The DATA column gives the file path behind the shared Uri, and the try block closes the
        // cursor.
        try (Cursor row = qr.getContentResolver().query(image, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            assertTrue(row.moveToFirst());
            // The shared image must be one of the files under MyQRCodeActivity.SDPATH, the same
            // folder the save tap writes to.
            assertTrue(row.getString(0).startsWith(MyQRCodeActivity.SDPATH));
        }
        // the app that takes the share reads the watermarked code through that Uri
        assertTrue(BitmapFactory.decodeStream(qr.getContentResolver().openInputStream(image)) != null);
    }
}
