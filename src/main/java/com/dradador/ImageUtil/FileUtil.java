package com.dradador.ImageUtil;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;

/**
 * File names of picked content.
 */
public class FileUtil {

    /** Display name of the content at uri, else the last segment of its path. */
    public static String getFileName(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index >= 0 && cursor.getString(index) != null) {
                        return cursor.getString(index);
                    }
                }
            }
        }
        return uri.getLastPathSegment();
    }

    /** {name, extension with its dot} ("a.b.jpg" -> {"a.b", ".jpg"}; no dot -> {name, ""}). */
    public static String[] splitFileName(String fileName) {
        int dot = fileName.lastIndexOf(".");
        if (dot < 0) {
            return new String[]{fileName, ""};
        }
        return new String[]{fileName.substring(0, dot), fileName.substring(dot)};
    }

    /** Renames file to newName in the same folder; returns the renamed file, or file if that failed. */
    public static File renameFile(File file, String newName) {
        File newFile = new File(file.getParent(), newName);
        if (!newFile.equals(file)) {
            if (newFile.exists()) {
                newFile.delete();
            }
            if (file.renameTo(newFile)) {
                return newFile;
            }
        }
        return file;
    }
}
