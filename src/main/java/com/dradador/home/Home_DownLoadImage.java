/*
 * Shows an image in an ImageView through the Universal Image Loader singleton, using one drawable
 * resource id as the placeholder for the loading, empty and failure states. An empty location
 * loads that same resource as the image. Any other location is resolved as a file name in the
 * app's private files directory and loaded by file URI.
 */
package com.dradador.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dradador.utlis.LogUtils;

import java.io.File;

public class Home_DownLoadImage {

    public static void ShowImageToSdcard(Context context,
                                         String location,
                                         int nologo_picid,//默认图片文件
                                         ImageView imageViewPhoto) {
        ImageLoader imageLoader = ImageLoader.getInstance();

        ImageLoaderConfiguration configuration = ImageLoaderConfiguration
                .createDefault(context);
        imageLoader.init(configuration);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(nologo_picid)
                .showImageForEmptyUri(nologo_picid)
                .showImageOnFail(nologo_picid)
                .cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        if (location.equals("")) {
            LogUtils.i("--viewlist--->使用本地图片" + nologo_picid);
            imageLoader.displayImage("drawable://" + nologo_picid, imageViewPhoto, options);
        } else {
            // getFileStreamPath treats location as a bare file name under the app's private files
            // directory, not as a full path.
            File file = context.getFileStreamPath(location);
            Uri uri = Uri.fromFile(file);
            LogUtils.i("--viewlist--->使用本地图片--私有路径图片-"+file.getAbsolutePath());
            imageLoader.displayImage("file://"+uri.getPath(),imageViewPhoto,options);
        }

    }

}
