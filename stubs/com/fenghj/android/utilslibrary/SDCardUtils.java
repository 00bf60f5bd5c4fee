// Stands in for the utils library's SDCardUtils: the app's cache folders, on external storage when it is mounted, else internal.
package com.fenghj.android.utilslibrary;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SDCardUtils {
    /** type "" gives the cache folder, otherwise the files folder of that type (e.g. Environment.DIRECTORY_PICTURES). */
    public static File getCacheDirectory(String type) {
        Context context = UtilsInit.getContext();
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = type.isEmpty() ? context.getExternalCacheDir() : context.getExternalFilesDir(type);
        }
        if (dir == null) {
            dir = type.isEmpty() ? context.getCacheDir() : new File(context.getFilesDir(), type);
        }
        dir.mkdirs();
        return dir;
    }

    /** The folder's path with a trailing separator. */
    public static String getCachePath(String type) {
        return getCacheDirectory(type).getPath() + File.separator;
    }
}
