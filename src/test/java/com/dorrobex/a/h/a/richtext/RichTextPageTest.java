/*
 * Loads the rich-text page and taps (60,10) and then (5,40). It checks three things: the text in
 * the dump, the link and image handler lines written to the Robolectric log, and the spans in the
 * RichTextView found under the resumed activity's content view.
 */
package com.dorrobex.a.h.a.richtext;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.ViewGroup;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.dorrobex.start.Start;
import com.dorrobex.text.span.ListLinkSpan;
import com.dorrobex.text.span.TextLinkSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RichTextPageTest {

    // The nodes become text with a link span and an image span per image (a missing one stays empty); taps reach the link handler.
    @Test
    public void nodesBecomeSpansAndLinksTakeTaps() {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Copies every log line into the buffer during the page run. The finally block resets the
        // stream so later code does not keep writing into it.
        ShadowLog.stream = new PrintStream(log, true);
        String out;
        try {
            out = String.join("\n", Start.page("src/test/resources/pages/media/richtext.js", "tap", "60,10", "tap", "5,40"));
        } finally {
            ShadowLog.stream = null;
        }
        assertTrue(out, out.matches("(?s).*com\\.dorrobex\\.a\\.h\\.a\\.richtext\\.RichTextView \\[0,0]\\[300,\\d+] \"Read more here\n\n\uFFFC\uFFFC\" visible.*"));
        assertTrue(log.toString(), log.toString().contains("D/acw: onLinkClick, url: https://example.com/more"));
        assertTrue(log.toString(), log.toString().contains("D/acw: onImageClick, position: 0, url: dot.png"));

        Activity activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
        // The page is the first child of the activity's content view. The RichTextView sits two
        // levels further down, each time as the first child.
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Spanned text = (Spanned) ((RichTextView) ((ViewGroup) ((ViewGroup) page.getChildAt(0)).getChildAt(0)).getChildAt(0)).getText();
        TextLinkSpan link = text.getSpans(0, text.length(), TextLinkSpan.class)[0];
        assertEquals("more", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        // The text holds two ListLinkSpans in addition to the TextLinkSpan on "more".
        assertEquals(2, text.getSpans(0, text.length(), ListLinkSpan.class).length);
        // Both images are checked in span order inside one string, so a failure shows both sizes.
        // The loaded dot.png is 40x20 and missing.png stays 0x0.
        assertEquals("dot.png 40x20, missing.png 0x0", images[0].getSource() + " " + images[0].getDrawable().getBounds().width() + "x"
                + images[0].getDrawable().getBounds().height() + ", " + images[1].getSource() + " " + images[1].getDrawable().getBounds().width()
                + "x" + images[1].getDrawable().getBounds().height());
    }
}
