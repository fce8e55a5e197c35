/*
 * Shrinks images in memory and writes them out. getSmallBitmap reads only a file's dimensions,
 * asks calculateInSampleSize for a subsampling factor against 480x800, then decodes at that scale.
 * compressImage re-encodes a bitmap as JPEG at falling quality until it fits 35 KB and decodes the
 * result back into a bitmap. saveImage encodes a bitmap as PNG and hands the bytes to
 * ToolUtli.witreFile.
 */
package com.dradador.utlis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class UserImageBitmap {

    public static int  calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Images already within both bounds keep a factor of 1. Otherwise the smaller rounded
        // ratio wins: 1200x1600 against 480x800 gives widthRatio 3 (2.5 rounded) and heightRatio
        // 2, so inSampleSize is 2.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
    public static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode only fills outWidth and outHeight and
        // allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        return bitmap;
    }

    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Quality falls from 100 by 10 per pass, so there are at most ten re-encodes. The loop
        // stops at quality 0 even if the data is still above 35 KB.
        while ( (baos.toByteArray().length / 1024) > 35 && options > 0) {    //循环判断如果压缩后图片是否大于35kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }
    public static boolean saveImage(Context context, Bitmap bitmap, String FileName) {
        boolean istureSave = false;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG,100,baos);
        byte[] data = baos.toByteArray();
        // Returns true only when the file write reports success, otherwise false.
        if (ToolUtli.witreFile(context,FileName,data))
            return true;
        return istureSave;
    }
}
