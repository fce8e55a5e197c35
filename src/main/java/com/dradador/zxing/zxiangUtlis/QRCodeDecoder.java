/*
 * Decodes a picture file into the text of the code it holds, in three steps. It reads the image
 * size, decodes the image downsampled by a power of two, then runs ZXing with a hybrid binarizer
 * and, if that fails, with a global-histogram one. Any exception, including a failed second try,
 * ends in null.
 */
package com.dradador.zxing.zxiangUtlis;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a QR code or barcode from a picture file. Slow: call it off the main thread.
 */
public class QRCodeDecoder {

    /** The text of the code in the picture, or null when there is none or the file can't be read. */
    public static String syncDecodeQRCode(String picturePath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size. That stream is then used up, so a second one is
            // opened for the pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = new FileInputStream(picturePath)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= 1000) sample *= 2;
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = new FileInputStream(picturePath)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            // Null when the file is not a decodable image.
            if (bitmap == null) return null;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            MultiFormatReader reader = new MultiFormatReader();
            try {
                return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
            } catch (Exception e) {
                // If this second try also fails, its exception reaches the outer catch and the
                // method returns null.
                return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints).getText();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
