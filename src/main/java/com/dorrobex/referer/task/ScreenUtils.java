/*
 * Converts between dp and px and exposes screen sizes from the system display metrics; the
 * constants are fixed when the class loads.
 */
package com.dorrobex.referer.task;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtils {
  public static final DisplayMetrics METRICS = Resources.getSystem().getDisplayMetrics();
  public static final float DENSITY = ScreenUtils.METRICS.density;
  // Scale relative to a 750px wide design.
  public static final float SCALE = ScreenUtils.METRICS.widthPixels / 750.0F;
  public static final int screenWidth = ScreenUtils.METRICS.widthPixels;
  public static final int SCREEN_HEIGHT = ScreenUtils.METRICS.heightPixels;
  public static int defaultDividerPx = (int) (ScreenUtils.DENSITY * 1.5F);

  public static float pxToDp(float px) {
    return px / METRICS.density;
  }

  public static int getScreenHeight() {
    return METRICS.heightPixels;
  }

  public static int pxToDpRounded(int px) {
    // Adding 0.49 rounds any fraction up but keeps a whole value: 3.2 dp gives 4, 3.0 gives 3.
    return Math.round(px / METRICS.density + 0.49F);
  }

  public static int dpToPx(float dp) {
    // Truncates: 3 dp at density 2.75 is 8.25, giving 8.
    return (int) (METRICS.density * dp);
  }

  public static int dpToPxRounded(int dp) {
    return Math.round(METRICS.density * dp);
  }
}
