package com.dorrobex.referer.task;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DisplayUtil {
  public static final DisplayMetrics METRICS = Resources.getSystem().getDisplayMetrics();
  public static final float DENSITY = DisplayUtil.METRICS.density;
  // Scale relative to a 750px wide design.
  public static final float SCALE = DisplayUtil.METRICS.widthPixels / 750.0F;
  public static final int SCREEN_WIDTH = DisplayUtil.METRICS.widthPixels;
  public static final int SCREEN_HEIGHT = DisplayUtil.METRICS.heightPixels;
  public static int strokeWidth = (int) (DisplayUtil.DENSITY * 1.5F);

  public static float px2dp(float px) {
    return px / METRICS.density;
  }

  public static int getScreenHeight() {
    return METRICS.heightPixels;
  }

  public static int px2dp(int px) {
    return Math.round(px / METRICS.density + 0.49F);
  }

  public static int dp2px(float dp) {
    return (int) (METRICS.density * dp);
  }

  public static int dp2px(int dp) {
    return Math.round(METRICS.density * dp);
  }
}
