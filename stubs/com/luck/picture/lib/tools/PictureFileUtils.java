/* Stand-in for PictureSelector's PictureFileUtils (com.github.LuckSiege.PictureSelector, not served in a fitting
   version): the picture library's disk cache, the app's external Pictures folder (or files/Pictures when
   there is no external storage). */
package com.luck.picture.lib.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    public static String getDiskCacheDir(Context context) {
        return cacheDir(context).getAbsolutePath();
    }

    /**
     * Deletes the files and folders inside the disk cache folder; the folder itself stays.
     */
    public static void deleteAllCacheDirFile(Context context) {
        File[] children = cacheDir(context).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteRecursively(child);
        }
    }

    private static File cacheDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
