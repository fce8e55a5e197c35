package com.dradador.utlis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Labels a QR-code image for sharing. Unlike com.nordeza.utils.ToolUtils.Watermark it draws
 * nothing over the picture (a mark over a corner would hide a finder pattern of the code).
 */
public class BitmapUtlis {

    /** The bitmap on white with two centred lines below it: name and time. */
    public static Bitmap Watermark(Bitmap bitmap, String name, String time, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        float line = paint.getFontSpacing();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h + (int) (line * 2.5f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawText(name, w / 2f, h + line, paint);
        canvas.drawText(time, w / 2f, h + line * 2, paint);
        return result;
    }
}
