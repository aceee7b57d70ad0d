// Stand-in for the APICloud host (not rebuilt): its file helpers.
package com.uzmap.pkg.uzkit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

public class UZUtility {

    public static Bitmap getLocalImage(String path) {
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path.startsWith("file://") ? path.substring(7) : path);
    }

    public static String getExternaStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }
}
