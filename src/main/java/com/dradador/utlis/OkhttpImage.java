/*
 * getPic fetches url with a new OkHttpClient, reads the whole body into memory, and writes it
 * under name in the picture folder. It returns true only once the write has finished. An HTTP
 * error, a missing body or any exception gives false.
 */
package com.dradador.utlis;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an image into the picture folder (MyApplication.getSDFISHLOGOPATH()). Blocking: call
 * it off the main thread.
 */
public class OkhttpImage {

    public static boolean getPic(String url, String name, Context context) {
        File file = new File(MyApplication.getSDFISHLOGOPATH(), name);
        boolean writing = false;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                LogUtils.e("OkhttpImage: " + url + " -> " + response.code());
                return false;
            }
            byte[] data = response.body().bytes();
            // Set just before the file is opened. A failed write then deletes the partial file,
            // while a failed download leaves an older file with that name untouched.
            writing = true;
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            return true;
        } catch (Exception e) {
            LogUtils.e("OkhttpImage: " + url + " -> " + e);
            if (writing) {
                file.delete();
            }
            return false;
        }
    }
}
