/*
 * Taps two sliders and a submit point on the slider page, then checks the layout, the form's
 * submitted values and the change events, and finally draws the progress bar into a bitmap and
 * reads the second slider's thumb. Views are reached from the resumed activity's content view by
 * child index, so these checks depend on the page's view order.
 */
package com.dorrobex.ui.slider;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.dorrobex.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// slider and progress on pages/forms/slider.js, run from the start: min/max/value as the form and the events see them,
// the progress bar filled to its percent.
@RunWith(RobolectricTestRunner.class)
public class SliderPageTest {

    @Test
    public void slidersKeepTheirRangeAndProgressFillsItsPercent() {
        // Submit is tapped at 30,90 before the changes, after them and again after the step is
        // set, so the same form reports three times.
        String out = String.join("\n", Start.page("src/test/resources/pages/forms/slider.js",
                "tap", "30,90", "tap", "110,25", "tap", "169,50", "tap", "30,90",
                "eval", "b.set('s', {step: 10})", "tap", "30,90"));
        assertTrue(out, out.contains("      com.dorrobex.ui.slider.Slider [10,10][210,41] visible\n"
                + "      com.dorrobex.ui.slider.Slider [10,41][170,72] visible\n"
                + "      com.dorrobex.a.h.progress.StyledProgressBar [10,72][170,78] visible"));
        assertTrue(out, out.contains("> tap 30,90\nconsole I: jsConsole: f submit {\"detail\":{\"value\":{\"level\":4,\"speed\":50}}}"));
        assertTrue(out, out.contains("> tap 110,25\nconsole I: jsConsole: s changing {\"detail\":{\"value\":70}}"));
        assertTrue(out, out.contains("console I: jsConsole: s change {\"detail\":{\"value\":70}}"));
        // The tap at 169,50 falls at the right end of the second slider, whose bounds run from
        // x=10 to x=170, and that slider then reports 10.
        assertTrue(out, out.contains("> tap 169,50\nconsole I: jsConsole: t change {\"detail\":{\"value\":10}}"));
        assertTrue(out, out.contains("> tap 30,90\nconsole I: jsConsole: f submit {\"detail\":{\"value\":{\"level\":10,\"speed\":70}}}"));
        // a new step leaves the value where it is
        assertTrue(out, out.contains("> eval b.set('s', {step: 10})\n> tap 30,90\nconsole I: jsConsole: f submit {\"detail\":{\"value\":{\"level\":10,\"speed\":70}}}"));

        Activity activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View bar = ((ViewGroup) ((ViewGroup) page.getChildAt(0)).getChildAt(0)).getChildAt(2);
        // The bitmap is sized to the bar's own bounds, which are 160 by 6, so pixel coordinates
        // are relative to the bar.
        Bitmap bitmap = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        // Red at x=40 and the grey track at x=60 put the end of the fill between them.
        assertEquals(0xffff0000, bitmap.getPixel(40, 3));
        assertEquals(0xffebebeb, bitmap.getPixel(60, 3));
        // the second slider's block, sized and coloured under the camel-case names
        GradientDrawable block = (GradientDrawable) ((Slider) ((ViewGroup) ((ViewGroup) page.getChildAt(0)).getChildAt(0)).getChildAt(1)).getThumb();
        assertEquals(20, block.getIntrinsicWidth());
        assertEquals(0xff0000ff, block.getColor().getDefaultColor());
    }
}
