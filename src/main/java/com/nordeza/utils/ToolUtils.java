/*
 * Static image helpers that open the camera, shrink a bitmap by JPEG quality and by subsampling,
 * stamp a translucent watermark in the lower-left corner, run a GPUImage filter, and write a
 * bitmap to disk as JPEG. Each method works only on its arguments, so they can be called in any
 * order. The save method recycles the bitmap it is given, so it must come after any other use of
 * that bitmap.
 */
package com.nordeza.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Camera;
import android.util.Log;

import com.nordeza.filter.base.gpuimage.GPUImageFilter;
import com.dradador.R;
import com.dradador.utlis.LogUtils;

import gpuimage.GPUImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ToolUtils {

    public static final boolean imageTextState = true;

    public static int mRotateValues ;//图片旋转的角度

    public static int width; //记录当前图片的长宽

    public static int height;

    /**
     * 打开相机的方法
     */
    public static Camera getCameraInstance() {
        Camera c = null;
        try {
            c = Camera.open(); // 试图获取一个相机实例
        } catch (Exception e) {
            // 相机不可用 （正在使用或不存在）
            LogUtils.i("ImageShowActivity------>打开Camera失败失败");
        }
        return c; // 如果不可用则返回null
    }


    /**
     * 按质量进行压缩
     */
    public static Bitmap compressImage(Bitmap bmp) {
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);

        int content_length = baos.toByteArray().length / 1024;
        // Sizes are in whole kilobytes from integer division, so the loop runs only above 3072 KB.
        // For example, 3,146,752 bytes gives 3073 and triggers another pass. Each pass lowers
        // quality by 10.
        while (content_length> 1024*3) {
            baos.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
            content_length = baos.toByteArray().length / 1024;
        }

        Bitmap newBitmap = null;
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // Decoding the compressed bytes yields a new bitmap that carries the JPEG loss and no
        // alpha channel.
        newBitmap = BitmapFactory.decodeStream(isBm, null, null);

        return newBitmap;
    }

    /**
     * 先按质量压缩，再按比例缩放
     */
    public static Bitmap compressScale(Bitmap bmp){
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);

        int content_length = baos.toByteArray().length / 1024;
        // Same loop as compressImage, but with a 1024 KB limit.
        while (content_length> 1024) {
            baos.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
            content_length = baos.toByteArray().length / 1024;
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options options = new BitmapFactory.Options();
        //设置为true，则只读取宽高，返回的图片为空；若设置为false，则会获取完整图片
        options.inJustDecodeBounds = true;
        // The bounds-only decode reads the stream to its end, which is why a fresh stream is built
        // before the real decode.
        BitmapFactory.decodeStream(isBm,null,options);
        options.inJustDecodeBounds = false;
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        Log.i("ToolUtils",imageWidth + "---------------" + imageHeight);
        int inSampleSize = 1;
        // Truncated ratio, e.g. 1800x1000 gives 1800/600 = 3. Square or small images keep their
        // size.
        if (imageWidth > imageHeight && imageWidth > 600f) {
            float widthScale = imageWidth / 600f;
            inSampleSize = (int) widthScale;
        } else if (imageWidth < imageHeight && imageHeight > 800f) {
            float heightScale = imageHeight / 800f;
            inSampleSize = (int) heightScale;
        }

        // Keeps the sample size at least 1 before it reaches the decoder.
        if(inSampleSize <= 0){
            inSampleSize = 1;
        }

        // The decoder treats this as a power of two, rounded down, so a value of 3 decodes at half
        // width and half height.
        options.inSampleSize = inSampleSize;//表示读取原图大小的 几分之一
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bmp = BitmapFactory.decodeStream(isBm, null, options);
        return bmp;
    }


    /**
     * 设置水印，并返回一个 bitmap 格式的图片
     */
    public static Bitmap Watermark(Bitmap currentBitmap, int currentAlpha, Context context) {
        if(currentBitmap == null){
            return null;
        }
        // The raw resource stream is closed in the finally block even if decoding throws.
        InputStream watermarkStream = context.getResources().openRawResource(R.drawable.watermark_image);
        Bitmap watermarkBitmap;
        try {
            watermarkBitmap = BitmapFactory.decodeStream(watermarkStream);
        } finally {
            try {
                watermarkStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Bitmap bmp = currentBitmap;
        int w = bmp.getWidth();
        int h = bmp.getHeight();

        Paint alphaPaint = new Paint();
        alphaPaint.setAlpha(currentAlpha);
        alphaPaint.setAntiAlias(true);

        // The watermark becomes a square with sides of one eighth of the image width, whatever its
        // own shape; a 1600-pixel-wide image gives 200x200. An image narrower than 8 pixels gives
        // size 0, which makes createScaledBitmap throw.
        watermarkBitmap = Bitmap.createScaledBitmap(watermarkBitmap,w/8,w/8, true);
        int warkenWidth = watermarkBitmap.getWidth();
        int warkenHeight = watermarkBitmap.getHeight();
        // Drawing onto a new ARGB_8888 bitmap leaves the caller's bitmap unchanged.
        Bitmap empty = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(empty);

        canvas.drawBitmap(bmp,0,0, null);
        // 在原图的左下角画入水印
        canvas.drawBitmap(watermarkBitmap, warkenWidth / 4, h - warkenHeight, alphaPaint);

        canvas.save();
        canvas.restore();

        return empty;
    }

    /**
     * 设置滤镜
     */
    public static Bitmap getBitmapFilter(Bitmap currentBitmap, GPUImage mGPUImage, GPUImageFilter mFilter){
        Bitmap bitmap = null;
        // The passed GPUImage keeps this image and filter after the call returns.
        mGPUImage.setImage(currentBitmap);
        mGPUImage.setFilter(mFilter);
        bitmap = mGPUImage.getBitmapWithFilterApplied();
        return bitmap;
    }


    /**
     * The two strings are joined directly, so currentPath needs a trailing separator, as in
     * "/sdcard/pics/" plus "a.jpg".
     */
    public static boolean saveBitmapImage(Bitmap bitmap, String currentPath, String currentFilePath){
        File path = new File(currentPath);
        File filePath = new File(currentPath + currentFilePath);
        if(!path.exists()){
            path.mkdirs();
        }
        // Any existing file is deleted first, so the new JPEG replaces it rather than adding to
        // it.
        if(filePath.exists()){
            Log.i("Constants","------------------->判断目录不存在，可执行" + currentPath);
            filePath.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
            fos.flush();
            fos.close();
            // The caller's bitmap is recycled only on success. After a failure it is still usable.
            bitmap.recycle();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogUtils.i("-------------Exception------------->" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.i("-------------Exception------------->" + e.getMessage());
        } finally {
            // Also runs after success, when the stream is already closed. Any exception caught
            // above ends in a false return.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

}
