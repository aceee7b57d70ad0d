/*
 * Drives the page pages/media/video.js under Robolectric and checks that its video element, the
 * media controls and the page script stay in step. Start.page runs the page with a list of
 * commands (taps at x,y, script evals, app pause and resume) and returns the view tree and console
 * lines as text, which most tests search with contains. The media test instead reaches into the
 * resumed activity and calls the player callbacks by hand through the Robolectric VideoView and
 * MediaPlayer shadows. The helpers page and find locate views in the live tree after a run.
 */
package com.dorrobex.a.h.a.video;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.dorrobex.start.Start;
import com.dorrobex.ui.mediacontrol.MediaController;
import com.uzmap.pkg.frame.ScriptPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPageTest {
    /**
     * Every test in this class runs this page.
     */
    private static final String PAGE = "src/test/resources/pages/media/video.js";

    // The play button of the controls: the first tap opens the player, the next ones pause and play it; so do the app's pause and resume.
    @Test
    public void controlsPlayAndPauseTheVideo() {
        // Point 20,158 lies in the controls' bar, which spans y 136 to 180 at the bottom of the
        // 320x180 video, near its left end, so each tap there hits the same button; the two
        // state() evals print the player before and after the seek and the rate change.
        String out = String.join("\n", Start.page(PAGE,
                "tap", "20,158", "eval", "console.log(state())", "tap", "20,158", "tap", "20,158", "pause", "resume",
                "eval", "__avmBridge.call('v', 'seek', {position: 3}); __avmBridge.set('v', {playbackRate: 1.5}); console.log(state())"));
        // The container and its VideoView2 child fill the video box; the search covers all output,
        // not one tree dump.
        assertTrue(out, out.contains("      com.dorrobex.a.h.a.video.VideoContainer [0,0][320,180] visible\n"
                + "        com.dorrobex.a.h.a.video.VideoView2 [0,0][320,180] visible\n"));
        assertTrue(out, out.contains("com.dorrobex.ui.mediacontrol.MediaController [0,136][320,180] visible"));
        // The only evals run after the first tap, so this empty-state line comes from the page
        // itself, before any player opens.
        assertTrue("playbackRate 'fast' is no number", out.contains("jsConsole: state=empty speed=1 duration=0 currentTime=0 "));
        assertTrue(out, out.contains("jsConsole: state=open speed=1 "));
        assertTrue(out, out.contains("jsConsole: v pause {} state=pause "));
        assertTrue(out, out.contains("jsConsole: v play {} state=play "));
        // Anchoring on the command echo shows that the app's own pause and resume fire pause and
        // play, and not only the earlier taps.
        assertTrue(out, out.contains("> pause \nconsole I: jsConsole: v pause {} state=pause "));
        assertTrue(out, out.contains("> resume \nconsole I: jsConsole: v play {} state=play "));
        // Duration stays 0 here, unlike the media test, where the shadow is given 5000 ms.
        assertTrue(out, out.contains("jsConsole: state=play speed=1.5 duration=0 currentTime=3 "));
        assertTrue(out, out.contains("com.dorrobex.a.h.a.video.VideoView [0,0][320,180] visible"));
    }

    // What the media player reports reaches the page as the video's state and events.
    @Test
    public void mediaPlayerStatesBecomeEvents() throws Exception {
        // Only the tap that opens the player is scripted; everything after it is driven by hand.
        Start.page(PAGE, "tap", "20,158");
        // Takes the first resumed activity, as page() does.
        Activity activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
        ScriptPage page = (ScriptPage) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        VideoView player = find(page);
        ShadowVideoView video = shadowOf(player);
        // Registers media info for the video's data source, so the shadow MediaPlayer accepts it
        // as a source and can prepare it; 5000 ms shows as duration 5 in loadedmetadata and as
        // duration=5000 in state().
        video.setDuration(5000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getVideoURIString()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // The test calls the listeners that the VideoView registered, so it passes this player of
        // its own to each one.
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(video.getVideoURIString());
        mp.prepare();

        // The callbacks come in the order of a real playback: prepared, seek and play from the
        // page, start, first frame, buffering, completion, error; each maps to one asserted event
        // and state.
        video.getOnPreparedListener().onPrepared(mp);
        page.evaluateScript("__avmBridge.call('v', 'seek', {position: 2}); __avmBridge.call('v', 'play', {})");
        mp.start();
        player.onInfo(mp, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        // Advancing the main looper by 500 ms runs work posted with a delay; the timeupdate
        // asserted below reports currentTime 2, the seek position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        player.onInfo(mp, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        video.getOnCompletionListener().onCompletion(mp);
        video.getOnErrorListener().onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // Runs what the completion and error handlers posted before the logs are read.
        shadowOf(Looper.getMainLooper()).idle();

        StringBuilder console = new StringBuilder();
        // Console output is read straight from the log under tag app3c, because this test has no
        // Start.page output to search.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("app3c")) {
            console.append(item.msg).append('\n');
        }
        String out = console.toString();
        assertTrue(out, out.contains("jsConsole: v loadedmetadata {\"detail\":{\"duration\":5,\"width\":0,\"height\":0}} state=open "));
        assertTrue(out, out.contains("jsConsole: v timeupdate {\"detail\":{\"duration\":5,\"currentTime\":2,"));
        assertTrue(out, out.contains("jsConsole: v play {} state=play speed=1 duration=5000 currentTime=2 "));
        assertTrue(out, out.contains("jsConsole: v waiting {} state=stale "));
        assertTrue(out, out.contains("jsConsole: v ended {} state=finish "));
        assertTrue(out, out.contains("jsConsole: v error {} state=fail "));
    }

    // After the player is released, a new source and play open a new player.
    @Test
    public void releasedPlayerOpensTheNextSource() {
        Start.page(PAGE, "tap", "20,158");
        ScriptPage page = page();
        ((VideoContainer) find(page, VideoContainer.class)).release();
        page.evaluateScript("__avmBridge.set('v', {src: 'next.mp4'}); __avmBridge.call('v', 'play', {}); console.log('next', state())");
        shadowOf(Looper.getMainLooper()).idle();
        // The VideoView is looked up again after the calls, so the check covers whichever
        // VideoView the tree holds then.
        assertTrue(shadowOf(find(page)).getVideoURIString(), shadowOf(find(page)).getVideoURIString().endsWith("next.mp4"));
        List<ShadowLog.LogItem> console = ShadowLog.getLogsForTag("app3c");
        // The last log line must be the eval's own, so nothing is logged after it.
        String last = console.get(console.size() - 1).msg;
        assertTrue(last, last.contains("jsConsole: next state=open "));
    }

    // The media play key on the controls before the video has a player does nothing.
    @Test
    public void playKeyBeforeThePlayerIsIgnored() {
        Start.page(PAGE);
        MediaController controls = (MediaController) find(page(), MediaController.class);
        // The controls consume the key (true), yet no VideoView appears, so the key neither
        // creates nor opens a player.
        assertTrue(controls.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY)));
        assertTrue(find(page()) == null);
    }

    // The fullscreen toggle at the end of the controls shows, and turns its corners in once the video is fullscreen.
    @Test
    public void fullscreenToggleShowsItsState() {
        Start.page(PAGE);
        // The controller's first child is the bar of buttons, and the toggle is its last child.
        ViewGroup bar = (ViewGroup) ((ViewGroup) find(page(), MediaController.class)).getChildAt(0);
        View toggle = bar.getChildAt(bar.getChildCount() - 1);
        Bitmap normal = draw(toggle);
        toggle.performClick();
        // Runs the work the click posted on the main looper before the toggle is drawn again.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap fullscreen = draw(toggle);
        // An ARGB_8888 bitmap fresh from createBitmap is fully transparent, so a match would mean
        // the toggle drew nothing.
        assertFalse("the toggle draws nothing", normal.sameAs(Bitmap.createBitmap(normal.getWidth(), normal.getHeight(), Bitmap.Config.ARGB_8888)));
        assertFalse(normal.sameAs(fullscreen));
    }

    /**
     * Renders the view into a bitmap of its laid-out size; createBitmap throws on a zero width or
     * height, so the view must already be laid out.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The ScriptPage is the first child of the content view of the first resumed activity;
     * iterator().next() throws when no activity is resumed.
     */
    private static ScriptPage page() {
        Activity activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
        return (ScriptPage) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Gives the first VideoView found, or null when there is none.
     */
    private static VideoView find(View view) {
        return (VideoView) find(view, VideoView.class);
    }

    /**
     * Searches depth-first, a parent before its children and children in order, and returns the
     * first view of the type, the root included, or null; the loop condition also ends at once for
     * a view that is not a group.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
