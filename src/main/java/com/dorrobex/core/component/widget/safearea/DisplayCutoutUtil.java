/*
 * Returns the top safe inset of an Activity window's display cutout, or 0.
 */
package com.dorrobex.core.component.widget.safearea;

import android.app.Activity;
import android.content.Context;
import android.view.DisplayCutout;
import android.view.WindowInsets;

public class DisplayCutoutUtil {

    public static int getSafeInsetTop(Context context) {
        if (context instanceof Activity) {
            // Root insets are null until the decor view is attached, and then 0 is returned.
            WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets != null ? insets.getDisplayCutout() : null;
            if (cutout != null) {
                return cutout.getSafeInsetTop();
            }
        }
        return 0;
    }
}
