/*
 * Lays out and prunes stored script patches under the app's files directory. Folders are arranged
 * first by app version code, then by a hash of the bundle name. listPatches reads the folder for
 * the current version and bundle. cleanOldVersions removes every version folder except the current
 * one.
 */
package com.dorrobex.referer.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dorrobex.referer.script.ScriptBundle;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PatchStore {
  private final Context context;
  private final File patchDir;

  public PatchStore(Context context, File patchDir) {
    this.context = context;
    this.patchDir = patchDir;
  }

  public static File getPatchDir(Context context) {
    return new File(context.getFilesDir(), ".fusion/app-patch");
  }

  static String getVersionCode(Context context) {
    try {
      // The checked NameNotFoundException is rethrown as an unchecked exception.
      return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
    } catch (PackageManager.NameNotFoundException e) {
      throw new RuntimeException(e);
    }
  }

  static String hashOf(ScriptBundle info) {
    // A name whose hashCode is 255 maps to "ff", and a negative hash such as -1 maps to
    // "ffffffff". Names with equal hashes share a folder.
    return Integer.toHexString(info.getName().hashCode());
  }

  // Patches of the current app version, newest name first.
  public List<Uri> listPatches(ScriptBundle info) {
    List<Uri> patches = new ArrayList<>();
    Uri uri = Uri.fromFile(patchDir).buildUpon().appendPath(getVersionCode(context)).appendPath(hashOf(info)).build();
    File dir = new File(URI.create(uri.toString()));
    if (dir.exists()) {
      String[] names = dir.list();
      // The sort is by string, so "10" sorts before "9". After the reverse below, the last sorted
      // name comes first.
      Arrays.sort(names);
      for (String name : names) {
        patches.add(uri.buildUpon().appendPath(name).build());
      }
    }
    Collections.reverse(patches);
    return patches;
  }

  // Deletes patch folders left from other app versions.
  public void cleanOldVersions() {
    // listFiles gives null when patchDir is missing or not a folder, and then nothing is deleted.
    File[] files = patchDir.listFiles();
    if (files != null) {
      String version = getVersionCode(context);
      for (File file : files) {
        if (!file.getName().equals(version)) {
          delete(file);
        }
      }
      return;
    }
  }

  // A folder goes with all it holds.
  private static void delete(File file) {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        delete(child);
      }
    }
    // Children go first because File.delete fails on a non-empty folder. Its boolean result is
    // ignored.
    file.delete();
  }
}
