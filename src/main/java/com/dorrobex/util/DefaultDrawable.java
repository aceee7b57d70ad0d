/*
 * Helpers for looking up drawables and theme resources by name or attribute, choosing the drawable
 * API by platform level, and parsing CSS colour strings. getPullDownArrow chains them: it resolves
 * a drawable id by name, screens it with isValidColor, and loads it only when that check passes.
 */
package com.dorrobex.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import com.dorrobex.css.parser.ColorParser;
import com.dorrobex.style.CssParseException;

public class DefaultDrawable {
    public static boolean isValidColor(int color) {
        // False for -1 and for any value whose top byte or bits 16-23 are zero; e.g. 0x7f080012
        // passes, while 0, the not-found result of getIdentifier, fails.
        return (color == -1 || (0xff000000 & color) == 0 || (0xff0000 & color) == 0) ? false : true;
    }

    public static int getThemeAttrResId(Context context, int resAttr, int defDrawableId) {
        // Reads attribute defDrawableId from the style that resAttr resolves to; getResourceId
        // gives 0 when it is unset.
        TypedArray typedArray = context.obtainStyledAttributes(resolveThemeAttribute(context, resAttr), new int[]{defDrawableId});
        int id = typedArray.getResourceId(0, 0);
        // The TypedArray goes back to its pool here, after the id has been copied out.
        typedArray.recycle();
        return id;
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static Drawable getDrawable(Context context, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getDrawable(id);
        }
        return context.getResources().getDrawable(id);
    }

    public static int resolveThemeAttribute(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    public static Integer parseColor(String str) {
        try {
            return ColorParser.parse(str);
        } catch (CssParseException e) {
            return null;
        }
    }

    public static int getPullDownArrowId(Context context) {
        return getDrawableId(context, "uz_pull_down_refresh_arrow");
    }

    public static Drawable getPullDownArrow(Context context) {
        int id = getPullDownArrowId(context);
        if (isValidColor(id)) {
            return getDrawable(context, id);
        }
        return null;
    }
}
