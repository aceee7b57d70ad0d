/*
 * Hosts a VideoView2 that fills the container, and forwards the playback calls to it so that
 * script code sees a single "[video]" element. Children added or removed through the overridden
 * add and remove methods go into the inner view rather than beside it. Event reporting is set up
 * lazily: the first setCan call creates a VideoEvents bound to this container's script handler and
 * installs it as the inner view's progress listener. Later setCan calls only flip its flags.
 * Fullscreen moves the whole container into a FullscreenDialog and back, pausing playback around
 * each move and resuming it afterwards.
 */
package com.dorrobex.a.h.a.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorrobex.core.RefererContract;
import com.dorrobex.flex.FlexContainer.FlexLayoutParams;
import com.dorrobex.image.LifecycleListener;
import com.dorrobex.a.h.a.layout.ContainerLayout;
import com.dorrobex.ui.mediacontrol.ControllerListener;
import com.dorrobex.ui.mediacontrol.FullscreenDialog;

public class VideoContainer extends ContainerLayout implements LifecycleListener, ControllerListener {

    private RefererContract context;
    private VideoView2 videoView;
    private VideoEvents eventDispatcher;
    private FullscreenDialog fullscreenDialog;

    public VideoContainer(RefererContract context) {
        super(context);
        this.context = context;
        videoView = new VideoView2(context);
        // The inner view is this container's own child at full size; later children added through
        // addView(View, int) are redirected into it.
        super.addView(videoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ((FlexLayoutParams) videoView.getLayoutParams()).setHeightValue("100%");
        videoView.setEventListener(this);
    }

    /**
     * Must run before any access to eventDispatcher. It creates the dispatcher once, and the null
     * check keeps later calls from replacing it and losing flags already set.
     */
    private void ensureEvents() {
        if (eventDispatcher == null) {
            eventDispatcher = new VideoEvents(context.getTypeRegistry().getHandlerByObject(this));
            attachEvents(eventDispatcher);
        }
    }

    private final void attachEvents(VideoEvents eventDispatcher) {
        videoView.setProgressListener(eventDispatcher);
    }

    public final void setInitialTime(int time) {
        videoView.setInitialTime(time);
    }

    /**
     * Request code 1 resumes the inner view and code 2 stops it; every other code is ignored.
     */
    @Override
    public void onLifecycleEvent(int requestCode, Intent data) {
        switch (requestCode) {
            case 1:
                videoView.resume();
                break;
            case 2:
                videoView.stop();
                break;
        }
    }

    public final void setSource(Uri uri) {
        videoView.setSource(uri);
    }

    public final void setAutoplay(boolean autoplay) {
        videoView.setPlayWhenReady(autoplay);
    }

    @Override
    public void addView(View child, int index) {
        videoView.addView(child, index);
    }

    public final void play() {
        videoView.play();
    }

    public final void seekTo(int time) {
        videoView.seekTo(time);
    }

    public final void setPoster(Uri source) {
        videoView.setPoster(source);
    }

    public final void setControls(boolean visible) {
        videoView.setControlsVisible(visible);
    }

    public final void setPlaybackRate(float rate) {
        videoView.setPlaybackRate(rate);
    }

    public final void setLoop(boolean loop) {
        videoView.setLooping(loop);
    }

    public final boolean isPlaying() {
        return videoView.isPlaying();
    }

    public final void pause() {
        videoView.pause();
    }

    public final void setScaleMode(int scaleMode) {
        videoView.seekPlayer(scaleMode);
    }

    public final void setMuted(boolean muted) {
        videoView.setMuted(muted);
    }

    public final float getPlaybackRate() {
        return videoView.getPlaybackRate();
    }

    /**
     * Playback is paused before the container is moved. If it was playing, a posted task restarts
     * it, so the restart runs after the current message rather than in the middle of the move. The
     * dialog is built once and reused, and getContext() must be an Activity or the cast throws.
     */
    public final void showFullscreen(int orientation) {
        boolean wasPlaying = isPlaying();
        if (wasPlaying) {
            pause();
        }
        if (fullscreenDialog == null) {
            fullscreenDialog = new FullscreenDialog((Activity) getContext());
            // Back presses in the dialog are routed to the inner view's toggleFullscreen.
            fullscreenDialog.setListener(new FullscreenDialog.BackListener() {
                @Override
                public void onBack() {
                    if (videoView != null) {
                        videoView.toggleFullscreen();
                    }
                }
            });
        }
        fullscreenDialog.attachView(this, orientation);
        fullscreenDialog.show();
        if (wasPlaying) {
            post(new Runnable() {
                @Override
                public void run() {
                    resumePlayback();
                }
            });
        }
    }

    /**
     * Like every setCan method, this creates the dispatcher on first use and then sets one flag.
     * Flags default to off, so an event is sent only after its flag is enabled.
     */
    public final void setCanPlay(boolean canPlay) {
        ensureEvents();
        eventDispatcher.setCanPlay(canPlay);
    }

    public final VideoView.PlayState getPlayState() {
        return videoView.getPlayerState();
    }

    public final void setCanPause(boolean canPause) {
        ensureEvents();
        eventDispatcher.setCanPause(canPause);
    }

    public final int getCurrentPosition() {
        return videoView.getCurrentTime();
    }

    public void setCanEnd(boolean canEnd) {
        ensureEvents();
        eventDispatcher.setCanEnd(canEnd);
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public void setCanUpdateTime(boolean canUpdateTime) {
        ensureEvents();
        eventDispatcher.setCanUpdateTime(canUpdateTime);
    }

    /**
     * Called from the posted tasks in showFullscreen and hideFullscreen to restart playback they
     * paused.
     */
    public void resumePlayback() {
        videoView.startPlayer();
    }

    public final void setCanWait(boolean canWait) {
        ensureEvents();
        eventDispatcher.setCanWait(canWait);
    }

    public final void release() {
        videoView.destroyPlayer();
    }

    public final void setCanError(boolean canError) {
        ensureEvents();
        eventDispatcher.setCanError(canError);
    }

    public final void reset() {
        videoView.releasePlayer();
    }

    public final void setCanProgress(boolean canProgress) {
        ensureEvents();
        eventDispatcher.setCanProgress(canProgress);
    }

    @Override
    public void onPlayerMissing() {
        play();
    }

    public final void setCanMetadata(boolean canMetadata) {
        ensureEvents();
        eventDispatcher.setCanMetadata(canMetadata);
    }

    /**
     * Does nothing if fullscreen was never shown. Otherwise it pauses if playing, puts the
     * container back with restoreView, dismisses the dialog, and posts a resume as showFullscreen
     * does. The dialog is kept for the next showFullscreen.
     */
    public final void hideFullscreen() {
        if (fullscreenDialog != null) {
            boolean wasPlaying = isPlaying();
            if (wasPlaying) {
                pause();
            }
            fullscreenDialog.restoreView();
            fullscreenDialog.dismiss();
            if (wasPlaying) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        resumePlayback();
                    }
                });
            }
        }
    }

    /**
     * true enters fullscreen with the inner view's FULLSCREEN_ORIENTATION; false leaves it.
     */
    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        if (fullscreen) {
            showFullscreen(VideoView2.FULLSCREEN_ORIENTATION);
        } else {
            hideFullscreen();
        }
    }

    @Override
    public void removeView(View child) {
        videoView.removeView(child);
    }

    @Override
    public void removeViewAt(int index) {
        videoView.removeViewAt(index);
    }

    @Override
    public String toString() {
        return "[video]";
    }

}
