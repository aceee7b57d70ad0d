package com.dorrobex.frame;

import com.dorrobex.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FramePageTest {

    // The host's frame builds its page box (hidden while its progress shows); the host's frame group takes the frames
    // and tells the page the index and the name of the frame setIndex selects.
    @Test
    public void framesReachTheHostsFrameObjects() {
        // Index 1 selects an existing frame; index 5 selects past the frames.
        String out = String.join("\n", Start.page("src/test/resources/pages/media/frames.js",
                "eval", "__avmBridge.call('g', 'setIndex', {index: 1, scroll: true})",
                "eval", "__avmBridge.call('g', 'setIndex', {index: 5})"));
        // Only the frame's page box is invisible, because its progress is showing; the web view
        // inside it stays visible.
        assertTrue(out, out.contains("      com.uzmap.pkg.frame.FrameView [0,0][320,100] visible\n"
                + "        com.uzmap.pkg.uzcore.container.PageLayout [0,0][320,100] invisible\n"
                + "          com.uzmap.pkg.uzcore.PageWebView [0,0][320,100] visible\n"
                + "      com.uzmap.pkg.frame.FrameGroupView [0,100][320,300] visible\n"));
        assertTrue(out, out.contains("console I: jsConsole: g change {\"detail\":{\"name\":\"second\",\"index\":1}}"));
        // An index with no frame is still reported, with a null name.
        assertTrue(out, out.contains("console I: jsConsole: g change {\"detail\":{\"name\":null,\"index\":5}}"));
    }
}
