/*
 * Writes a byte array to an app-private file and reports the outcome through onDownloadLister.
 * isPrivateFiel checks whether the named file already exists, and witreFile deletes it if so
 * before writing the data. witreFile then calls onSuccess with the same bytes, or onFail on any
 * exception.
 */
package com.dradador.baikebook;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

public class Download {
    public onDownloadLister lister;
    public String FileName;

    /**
     * 构造器
     * @param fileName 文件名
     */
    public Download(String fileName) {
        this.FileName = fileName;
    }

    /**
     * Resolves the name under the app's private files directory via getFileStreamPath, so param
     * must be a bare file name.
     */
    public static boolean isPrivateFiel(Context context, String param) {
        File file = context.getFileStreamPath(param);
        if (file != null && file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 把数据写入本地私有文件，已存在的文件先删除
     * @param param 数据文件名字
     * @param data 数据
     * @return 成功返回true，失败返回false
     */
    public boolean witreFile(Context context,String param, byte[] data) {
        try {
            // Deleting first makes the following MODE_APPEND open create a fresh file, so the
            // result holds only this call's data.
            if (isPrivateFiel(context, param)) {
                File file = context.getFileStreamPath(param);
                file.delete();
            }
            FileOutputStream fileOutputStream = context.openFileOutput(param, Context.MODE_APPEND);
            try {
                fileOutputStream.write(data);
            } finally {
                fileOutputStream.close();
            }
            // The listener is called on both paths, so setonDownloadLister must run before
            // witreFile.
            lister.onSuccess(data);
            return true;
        } catch (Exception e) {
            System.err.println("Error writing to file!");
            lister.onFail();
            return false;
        }
    }

    public void setonDownloadLister(onDownloadLister httpDownloadLister) {
        this.lister = httpDownloadLister;
    }

    /**
     * 成功，失败接口回调
     */
    public interface onDownloadLister {
        void onSuccess(byte[] fileData);

        void onFail();
    }
}
