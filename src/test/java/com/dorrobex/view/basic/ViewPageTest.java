package com.dorrobex.view.basic;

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

// body, view and div from pages/basic/layout.js: flex layout, and the generic attributes every view takes.
@RunWith(RobolectricTestRunner.class)
public class ViewPageTest {

    @Test
    public void viewsNestAndLayOutAndTakeGenericAttributes() {
        List<String> out = Start.page("src/test/resources/pages/basic/layout.js", "tap", "200,95", "tap", "160,40", "tap", "30,30",
                "eval", "__avmBridge.set('c', {hidden: false}); __avmBridge.set('b', {disabled: false})", "tap", "160,40");
        // a row: space-between, centred boxes of three heights; the hidden one keeps its place
        assertEquals("      com.dorrobex.view.basic.ViewElement [10,10][310,70] visible", out.get(3));
        // Space-between with three 50-wide boxes in 300 leaves gaps of 75: 10–60, 135–185,
        // 260–310. Centred in the 60-high row, heights 20, 30 and 40 start at 30, 25 and 20.
        assertEquals("        com.dorrobex.view.basic.ViewElement [10,30][60,50] visible", out.get(4));
        assertEquals("        com.dorrobex.view.basic.ViewElement [135,25][185,55] visible", out.get(5));
        assertEquals("        com.dorrobex.view.basic.ViewElement [260,20][310,60] invisible", out.get(6));
        // margins and a div that grows
        assertEquals("        com.dorrobex.view.basic.ViewElement [15,85][95,115] visible", out.get(8));
        assertEquals("        com.dorrobex.view.basic.ViewElement [105,85][305,115] visible", out.get(9));
        // a centred column with a view put in first by index, and an absolute one
        assertEquals("        com.dorrobex.view.basic.ViewElement [130,165][190,175] visible", out.get(11));
        // Both column children centre on x 160: 60 wide at 130–190, 40 wide at 140–180.
        assertEquals("        com.dorrobex.view.basic.ViewElement [140,175][180,195] visible", out.get(12));
        assertEquals("        com.dorrobex.view.basic.ViewElement [15,137][45,167] visible", out.get(13));
        String all = String.join("\n", out);
        // data-* comes with the click; the disabled view is not clicked until enabled
        assertTrue(all, all.contains("> tap 200,95\nconsole I: jsConsole: grow click {\"detail\":{},\"dataset\":{\"name\":\"grower\",\"count\":2}}"));
        // Nothing is logged between the two taps, so the disabled b took no click. The touch at
        // 30,30 on a, at [10,30], is reported as 20,0.
        assertTrue(all, all.contains("> tap 160,40\n> tap 30,30\nconsole I: jsConsole: a touchstart {\"detail\":{\"x\":20,\"y\":0}}"));
        assertTrue(all, all.contains("> tap 160,40\nconsole I: jsConsole: b click {\"detail\":{},\"dataset\":{}}"));
        // This is c's line in the last tree, counted from the end of out; after hidden: false it
        // shows visible.
        assertEquals("        com.dorrobex.view.basic.ViewElement [260,20][310,60] visible", out.get(out.size() - 8));
        // the bad colour left the growing div blue
        Activity activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
        View page = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));
        // (200,100) is inside the growing div [105,85][305,115]; (30,40) is inside a,
        // [10,30][60,50].
        assertEquals(Color.BLUE, bitmap.getPixel(200, 100));
        assertEquals(Color.RED, bitmap.getPixel(30, 40));
    }
}
