package com.dorrobex.image2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.dorrobex.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// image and img from pages/basic/image.js: a local 40x20 png (four stripes red, green, blue, white over black),
// its modes, and the load and error events.
@RunWith(RobolectricTestRunner.class)
public class ImageTest {

    // the colour of the image's pixel (x, y), as drawn on the page
    private static int pixel(ViewGroup images, int index, int x, int y) {
        View image = images.getChildAt(index);
        // The bitmap is the view's own size, so x and y are relative to the image view. Nothing is
        // drawn under it, so uncovered pixels stay 0, fully transparent.
        Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void imageModesPlaceTheFileAndLoadAndErrorAreReported() {
        // The tree's image lines start at index 3. Child index i of the images group is out.get(i
        // + 3).
        List<String> out = Start.page("src/test/resources/pages/basic/image.js");
        assertEquals("      com.dorrobex.image2.ImageWidget [0,0][40,20] visible", out.get(3));
        assertEquals("      com.dorrobex.image2.ImageWidget [40,0][120,20] visible", out.get(4));
        assertEquals("      com.dorrobex.image2.ImageWidget [120,0][180,60] visible", out.get(5));
        // widthFix: the height follows the width
        assertEquals("      com.dorrobex.image2.ImageWidget [180,0][280,50] visible", out.get(6));
        assertEquals("      com.dorrobex.image2.ImageWidget [160,60][190,90] visible", out.get(11));
        // crop modes read as aspectFill; an unknown mode leaves the mode as it was
        assertTrue(out.get(12), out.get(12).startsWith("console I: jsConsole: modes scaleToFill aspectFit aspectFill scaleToFill img/stripes.png "));
        assertTrue(out.get(13), out.get(13).startsWith("console I: jsConsole: mode none "));
        String all = String.join("\n", out);
        // Every image except "missing" reports the file's natural 40x20 in its load event,
        // whatever its mode or box.
        for (String id : new String[]{"natural", "fill", "fit", "wide", "left", "right", "top", "center"}) {
            assertTrue(all, all.contains("console I: jsConsole: " + id + " load {\"detail\":{\"width\":40,\"height\":20},\"dataset\":{}}"));
        }
        // A failed load still reports a size, as 0x0.
        assertTrue(all, all.contains("console I: jsConsole: missing error {\"detail\":{\"width\":0,\"height\":0},\"dataset\":{}}"));

        // The activity Start.page left resumed; the page's views are read from it after the run.
        Activity activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
        // content, then page, then two more levels down to the group holding the images. A change
        // in nesting breaks these casts.
        ViewGroup images = (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(0);
        // scaleToFill stretches the stripes over 80px; aspectFit centres the image in its square
        assertEquals(Color.RED, pixel(images, 1, 5, 2));
        // Image 1 is 80x20, so each of the four stripes is 20px wide: x 5 is red, x 75 is white.
        assertEquals(Color.WHITE, pixel(images, 1, 75, 2));
        // Image 2 is 60x60. Scaled by 60/40 = 1.5 the image is 60x30, centred at y 15..45, so
        // (30,5) is uncovered. Its 15px stripes put x 25 in green.
        assertEquals(0, pixel(images, 2, 30, 5));
        assertEquals(Color.GREEN, pixel(images, 2, 25, 20));
        // a 20px square of the 40x20 image: left shows the left half, right the right half
        assertEquals(Color.RED, pixel(images, 4, 5, 2));
        assertEquals(Color.GREEN, pixel(images, 4, 15, 2));
        // right shows image columns 20..40, the blue and white stripes.
        assertEquals(Color.BLUE, pixel(images, 5, 5, 2));
        assertEquals(Color.WHITE, pixel(images, 5, 15, 2));
        // 80x20 shows half of the image's height at twice its size: top the stripes, center the middle
        assertEquals(Color.RED, pixel(images, 6, 10, 15));
        // Scale 2 makes the image 80x40. center shows image rows 5..15: view y 15 is row 12.5
        // (black), y 5 is row 7.5 (red).
        assertEquals(Color.BLACK, pixel(images, 7, 10, 15));
        assertEquals(Color.RED, pixel(images, 7, 10, 5));
    }
}
