/*
 * Static helpers that write messages to Android's Log under one fixed tag, plus writeToFile, which
 * also appends timestamped lines to an info.log file under the external storage path while
 * IN_DEBUG is on. setDebug switches that flag for all later writeToFile calls. logTimeCamp keeps
 * one shared timestamp, so each call reports the whole seconds since the previous call from
 * anywhere in the process.
 */
package com.dorrobex.dynamicshortcuts.Utils;

import android.util.Log;

import com.uzmap.pkg.uzkit.UZUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtil {
    private static final String TAG = "uz_3DTouch";

    /**
     * Used only to stamp lines written by writeToFile; the time part uses hyphens instead of
     * colons, giving hours-minutes-seconds.
     */
    private static DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss",
            Locale.getDefault());
    private static boolean IN_DEBUG = true;
    private static final boolean DEBUG = true;

    public static void log(String TAG, String message) {
        // Concatenating with "" turns a null message into the text "null" rather than passing null
        // on to Log.
        Log.i(TAG, ""+message);
    }

    public static void logi(String message) {
        Log.i(TAG, ""+message);
    }

    public static void logd(String message) {
        Log.d(TAG, ""+message);
    }

    public static void logw(String message) {
        Log.w(TAG, ""+message);
    }

    public static void loge(String message) {
        Log.e(TAG, ""+message);
    }

    public static void logv(String message) {
        Log.v(TAG, ""+message);
    }

    /**
     * Shared reference point for logTimeCamp, set when the class loads and moved forward by each
     * call.
     */
    static long sLastTimeCamp = System.currentTimeMillis();

    public static void logTimeCamp(final String message) {
        long now = System.currentTimeMillis();
        // Integer division truncates: a 2500 ms gap reports "2s", and any gap under 1000 ms
        // reports "0s".
        int step = (int) ((now - sLastTimeCamp) / 1000);
        sLastTimeCamp = now;
        Log.v(TAG, step + "s, " + message);
    }

    private static String nowTimeFormatStr() {
        return formatter.format(new Date());
    }


    /**
     * Affects only writeToFile; the log methods above write to Log regardless.
     */
    public static void setDebug(boolean in) {
        IN_DEBUG = in;
    }

    /**
     * print msg to log files.
     */
    public static final void writeToFile(final String strLog) {
        if (IN_DEBUG) {
            logv(strLog);
            try {
                // ".timer" is appended directly to the path UZUtility returns, so the file is that
                // path followed by ".timer/info.log".
                String strPath = UZUtility.getExternaStoragePath() + ".timer" + "/";
                File infoFile = new File(strPath, "info.log");
                // create output dir if necessary
                File dir = infoFile.getParentFile();
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Opened in append mode, so each call adds one "timestamp:message" line;
                // try-with-resources closes the stream even if the write throws.
                try (FileOutputStream fos = new FileOutputStream(infoFile, true)) {
                    fos.write((nowTimeFormatStr() + ":" + strLog + "\n").getBytes());
                    fos.flush();
                }
            } catch (Exception e) {
                // Any failure, such as missing storage or a refused directory, is printed and
                // swallowed, so writeToFile never throws to its caller.
                e.printStackTrace();
            }
        }
    }
}
