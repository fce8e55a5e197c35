/*
 * Decodes each camera frame for a QRCodeView scanner with one shared MultiFormatReader. setFormats
 * installs the hints: QR only at construction, and QR plus common 1D formats after
 * changeToScanBarcodeStyle. processData rotates portrait frames, decodes them and returns the text
 * or null. Both methods are synchronized on the view, so the hints are never swapped in the middle
 * of a decode.
 */
package com.dradador.zxing.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dradador.zxing.zxiangUtlis.QRCodeView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * The camera scanner decoding with ZXing: QR codes, and after changeToScanBarcodeStyle also
 * product barcodes.
 */
public class ZXingView extends QRCodeView {

    private final MultiFormatReader reader = new MultiFormatReader();

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFormats(false);
    }

    public void changeToScanBarcodeStyle() {
        mScanBoxView.setBarcodeStyle(true);
        setFormats(true);
    }

    private synchronized void setFormats(boolean barcodes) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.POSSIBLE_FORMATS, barcodes
                ? Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A,
                BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                BarcodeFormat.CODABAR, BarcodeFormat.ITF)
                : Arrays.asList(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
    }

    @Override
    protected synchronized String processData(byte[] data, int width, int height, boolean portrait) {
        byte[] luminance = data;
        if (portrait) {
            // the sensor frame is landscape: turn its luminance plane a quarter clockwise
            luminance = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixel (x, y) moves to row x, column height - 1 - y. With width 4 and height
                    // 2, (0, 0) lands at index 1 and (3, 1) at index 6.
                    luminance[x * height + height - y - 1] = data[x + y * width];
                }
            }
            int swap = width;
            width = height;
            height = swap;
        }
        try {
            // Only the first width × height bytes, the luminance plane, are read.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (Exception e) {
            // When no code is found, or on any other decode error, the result is null.
            return null;
        } finally {
            // Resets the reader after every frame, found or not. decodeWithState reuses the hints
            // set by setFormats.
            reader.reset();
        }
    }
}
