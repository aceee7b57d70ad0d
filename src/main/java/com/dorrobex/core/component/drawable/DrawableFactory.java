/*
 * Builds state drawables. One is a checked/unchecked pair for check boxes and radios; the other is
 * a pressed overlay set as a view's foreground.
 */
package com.dorrobex.core.component.drawable;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.dorrobex.core.component.ui.drawable.CheckableColorDrawable;
import com.dorrobex.referer.task.ScreenUtils;
import com.dorrobex.ui.drawable.StateSelectorDrawable;

public class DrawableFactory {

    // kind is the view's checked-state code: 1 check box (square), 5 radio (circle)
    public static StateSelectorDrawable create(int kind) {
        boolean round = kind == 5;
        GradientDrawable frame = new GradientDrawable();
        frame.setShape(round ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        // The unchecked frame is a 1dp outline, oval for a radio and square otherwise.
        frame.setStroke(ScreenUtils.dpToPxRounded(1), 0xFFD1D1D1);
        StateSelectorDrawable selector = new StateSelectorDrawable();
        selector.addState(new int[]{android.R.attr.state_checked}, new CheckableColorDrawable(round));
        // A negative attribute matches when the view is not checked.
        selector.addState(new int[]{-android.R.attr.state_checked}, frame);
        return selector;
    }

    // darkens the view while it is pressed, whatever background the styles gave it
    public static void applyTo(View view) {
        StateSelectorDrawable pressed = new StateSelectorDrawable();
        // An alpha of 0x1A is about 10% black over the content.
        pressed.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0x1A000000));
        // View.setForeground is available from API level 23 and replaces any foreground already
        // set.
        view.setForeground(pressed);
    }
}
