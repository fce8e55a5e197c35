/*
 * Round-trips text through the QR encoder and decoder by way of real PNG files, because the
 * decoder takes a file path and not a bitmap. A code that carries a logo must decode to the exact
 * input text. A picture with no code must give null, and so must a path to no file.
 */
package com.dradador.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dradador.zxing.zxiangUtlis.QRCodeDecoder;
import com.dradador.zxing.zxiangUtlis.QRCodeEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** A lamp's settings code drawn with the logo reads back from the saved picture; a blank picture reads as nothing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeRoundTripTest {

    /**
     * Writes a lossless PNG (the quality of 100 does not matter for PNG) to a new temp file and
     * returns its absolute path, ready for syncDecodeQRCode.
     */
    private static String savePng(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void encodedCodeWithLogoDecodesToSameText() throws Exception {
        String text = "4C454430303031300102030405060708090A0B0C0D0E0F101112131415161718191A1B1C1D1E1F2021";
        // A plain red 40x40 square is passed to the encoder as its logo, so the test checks that
        // the code still reads with the logo drawn in.
        Bitmap logo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        Bitmap code = QRCodeEncoder.syncEncodeQRCode(text, 400, Color.BLACK, Color.WHITE, logo);
        // The 400-pixel code sits 40 pixels in from each edge of a white 480x480 canvas (40 + 400
        // + 40 = 480), which gives it a white margin on every side before it is saved.
        Bitmap framed = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        framed.eraseColor(Color.WHITE);
        new android.graphics.Canvas(framed).drawBitmap(code, 40, 40, null);
        assertEquals(text, QRCodeDecoder.syncDecodeQRCode(savePng(framed)));
    }

    @Test
    public void pictureWithoutCodeOrMissingFileGivesNull() throws Exception {
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertNull(QRCodeDecoder.syncDecodeQRCode(savePng(blank)));
        assertNull(QRCodeDecoder.syncDecodeQRCode("/no/such/picture.png"));
    }
}
