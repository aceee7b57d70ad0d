/*
 * Copies an app asset or a file to a target path, replacing an existing file. Either copy prints
 * an IOException's stack trace and returns normally, so callers cannot tell whether it succeeded.
 */
package com.dorrobex.referer.style;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class FileUtils {

  public static void copyAsset(Context context, String src, String target) {
    try (InputStream in = context.getAssets().open(src)) {
      Files.copy(in, Paths.get(target), StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public static void copyFile(String src, String target) {
    try {
      Files.copy(Paths.get(src), Paths.get(target), StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
