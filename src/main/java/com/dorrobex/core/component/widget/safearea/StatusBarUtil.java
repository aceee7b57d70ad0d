/*
 * Finds the status bar height in pixels and keeps it in a static field for later calls. On Android
 * P and newer it first asks DisplayCutoutUtil for the top safe inset. If that gives 0, or on older
 * versions, it reads the system "status_bar_height" dimension.
 */
package com.dorrobex.core.component.widget.safearea;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;

import java.lang.reflect.Field;

public class StatusBarUtil {
    static int statusBarHeight = 0;
    static Rect cachedRect = null;

    public static int getStatusBarHeight(Context context) {
        // Only a positive stored value counts as cached. A result of 0 is stored but recomputed on
        // the next call.
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            result = DisplayCutoutUtil.getSafeInsetTop(context);
        }
        if (result == 0) {
            result = getStatusBarHeightFromResources(context);
        }

        statusBarHeight = result;

        return result;
    }

    /**
     * Returns 0 if any step throws, because the catch block leaves result untouched.
     */
    public static int getStatusBarHeightFromResources(Context context) {
        int result = 0;
        int resourceId = 0;

        try {
            resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the resource name is not found, which triggers the
            // reflective lookup below.
            if (resourceId <= 0) {
                // 如果上面用IdentifierID的方式得到的是0，就用反射的方式得到resourceId
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                // The static field's value is turned into the resource id through toString and
                // parseInt.
                resourceId = Integer.parseInt(field.get(obj).toString());
            }
            // 根据resourceId获取值
            result = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
        }
        return result;
    }

}
