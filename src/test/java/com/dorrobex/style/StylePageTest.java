/*
 * Runs style pages under Robolectric and checks the results two ways: the bounds and visibility
 * lines of the printed view tree, and pixels of the resumed activity's views drawn into a bitmap.
 * The page is reached as the first child of the activity's content view, and draw renders it over
 * white. A colour read at a point is therefore what the styles put there, or white where nothing
 * is drawn.
 */
package com.dorrobex.style;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.dorrobex.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// Style sheets, shorthands and the style handlers on the views of pages under pages/style, run from the start.
@RunWith(RobolectricTestRunner.class)
public class StylePageTest {
    /**
     * Style page scripts, given relative to the directory the tests run from.
     */
    private static final String PAGES = "src/test/resources/pages/style/";

    @Test
    public void sheetRulesApplyBySelector() {
        List<String> out = Start.page(PAGES + "sheet.js");
        assertEquals("    com.dorrobex.view.basic.ViewElement [0,0][320,140] visible", out.get(2));
        assertEquals("      com.dorrobex.view.basic.ViewElement [30,15][130,75] visible", out.get(3));
        assertEquals("      com.dorrobex.view.basic.ViewElement [30,85][130,125] visible", out.get(4));
        assertEquals("      com.dorrobex.view.basic.ViewElement [10,130][310,130] visible", out.get(5));
        // The sheet's font face leaves the family Brand registered in FontRegistry.
        assertTrue(FontRegistry.contains("Brand"));
    }

    @Test
    public void shorthandsAndPositionLayOut() {
        List<String> out = Start.page(PAGES + "box.js");
        assertEquals("    com.dorrobex.view.basic.ViewElement [0,0][320,100] visible", out.get(2));
        assertEquals("      com.dorrobex.view.basic.ViewElement [35,15][161,95] visible", out.get(3));
        assertEquals("      com.dorrobex.view.basic.ViewElement [191,25][241,115] visible", out.get(4));
        assertEquals("      com.dorrobex.view.basic.ViewElement [35,45][55,65] visible", out.get(5));
        // The gone box collapses to [0,0][0,0], while the invisible one keeps its bounds.
        assertEquals("      com.dorrobex.view.basic.ViewElement [0,0][0,0] gone", out.get(6));
        assertEquals("      com.dorrobex.view.basic.ViewElement [231,5][261,95] invisible", out.get(7));
        assertEquals("      com.dorrobex.view.basic.ViewElement [263,6][303,92] visible", out.get(8));
        // no bar covers the page: the row's red border shows at the window's top left
        View window = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next().getWindow().getDecorView();
        // The decor view spans the whole window, so pixel (2, 2) is its top left corner.
        assertEquals(Color.RED, draw(window).getPixel(2, 2));
    }

    @Test
    public void handlersDrawColoursBordersShadowsTurnsOpacityAndText() {
        Start.page(PAGES + "look.js");
        // The page is the first child of the content view; the look page is drawn without any
        // script steps.
        View page = ((ViewGroup) ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next()
                .findViewById(android.R.id.content)).getChildAt(0);
        Bitmap bitmap = draw(page);
        // boxes of 40x20 at x 10, one every 30px from y 10
        assertEquals(Color.RED, bitmap.getPixel(30, 20));
        assertEquals(Color.BLUE, bitmap.getPixel(30, 50));
        // The fourth box's colour runs from red at x 12 to blue at x 48; channels are compared
        // with margins because a blend gives no exact colour.
        assertTrue(Color.red(bitmap.getPixel(12, 80)) > 200 && Color.blue(bitmap.getPixel(12, 80)) < 50);
        assertTrue(Color.blue(bitmap.getPixel(48, 80)) > 200 && Color.red(bitmap.getPixel(48, 80)) < 50);
        assertEquals(Color.GREEN, bitmap.getPixel(12, 110));
        assertEquals(Color.WHITE, bitmap.getPixel(30, 110));
        // (10, 130) is read as white, outside what the box draws there.
        assertEquals(Color.WHITE, bitmap.getPixel(10, 130));
        assertEquals(Color.RED, bitmap.getPixel(30, 140));
        assertEquals(Color.WHITE, bitmap.getPixel(30, 170));
        assertEquals(Color.BLUE, bitmap.getPixel(53, 175));
        assertEquals(Color.BLUE, bitmap.getPixel(18, 183));
        assertEquals(Color.BLACK, bitmap.getPixel(30, 215));
        assertEquals(Color.WHITE, bitmap.getPixel(12, 200));
        // A grey between 120 and 136 with red equal to blue, about what half opacity over the
        // white background gives (255 / 2 is about 128).
        int half = bitmap.getPixel(30, 230);
        assertTrue(Integer.toHexString(half), Color.red(half) > 120 && Color.red(half) < 136 && Color.red(half) == Color.blue(half));
        assertEquals(Color.WHITE, bitmap.getPixel(15, 260));
        // The label is the tenth child of the box two levels below the page.
        TextView label = (TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup) page).getChildAt(0)).getChildAt(0)).getChildAt(9);
        // 0x7fff0000 is full red at alpha 0x7f, about half opacity.
        assertEquals(0x7fff0000, label.getCurrentTextColor());
        // getTextSize is in pixels.
        assertEquals(20f, label.getTextSize(), 0f);
        assertTrue(label.getTypeface().isBold());
    }

    @Test
    public void backgroundsFollowStylesChangedAfterLayout() {
        // The 16ms wait lets the page lay out first, so border, radius and size are changed
        // through the bridge afterwards.
        Start.page(PAGES + "look.js", "wait", "16", "eval", "b.set('unborder', {style: 'border: 0'}); b.set('unround', {style: 'border-radius: 0'});"
                + " b.set('grow', {style: 'width: 60px; height: 40px'})");
        // The page is drawn again after the changes, so the pixels show the backgrounds that
        // followed them.
        Bitmap bitmap = draw(((ViewGroup) ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next()
                .findViewById(android.R.id.content)).getChildAt(0));
        // below the label, boxes at x 10 from y 308: the border taken off, the radius taken off, a 50% radius grown with its box
        assertEquals(Color.RED, bitmap.getPixel(11, 309));
        // With its radius removed, the box fills its corner pixel (10, 338).
        assertEquals(Color.RED, bitmap.getPixel(10, 338));
        assertEquals(Color.WHITE, bitmap.getPixel(14, 372));
        assertEquals(Color.RED, bitmap.getPixel(40, 388));
        // top and bottom borders only, with round corners: the top border spans the box
        assertEquals(Color.RED, bitmap.getPixel(30, 421));
    }

    // the page drawn over white
    private static Bitmap draw(View page) {
        // The bitmap takes the page's size, so the page must already be laid out; a zero width or
        // height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling white first makes transparent parts read as white instead of 0.
        canvas.drawColor(Color.WHITE);
        page.draw(canvas);
        return bitmap;
    }
}
