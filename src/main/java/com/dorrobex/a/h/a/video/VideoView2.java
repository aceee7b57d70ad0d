/*
 * Builds a video view out of a poster image, a VideoView player created only on the first play,
 * and an optional MediaController bar. Settings such as loop, mute, start time, rate, controls and
 * source are kept in fields so they can be set before the player exists. createPlayer copies them
 * onto the new player, and afterwards each setter also pushes its value straight to the player.
 * Player callbacks for metadata, buffering, state and time are turned into VideoEvents calls with
 * milliseconds converted to seconds, while controller callbacks go to eventListener or fall back
 * to play. destroyPlayer drops the player and clears playerCreated, so the next play builds a
 * fresh one from the stored settings.
 */
package com.dorrobex.a.h.a.video;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView.ScaleType;

import com.dorrobex.core.RefererContract;
import com.dorrobex.flex.FlexContainer.FlexLayoutParams;
import com.dorrobex.image2.ImageWidget;
import com.dorrobex.a.h.a.layout.ContainerLayout;
import com.dorrobex.ui.mediacontrol.ControllerListener;
import com.dorrobex.ui.mediacontrol.MediaController;
import com.dorrobex.image.ImageLoader.DrawableListener;
import com.dorrobex.image.ImageLoader;
import com.dorrobex.referer.task.ScreenUtils;

class VideoView2 extends ContainerLayout implements ControllerListener, VideoView.MetadataListener, VideoView.BufferListener, VideoView.StateListener, VideoView.TimeListener {
    
    /**
     * USER_LANDSCAPE exists only from API 18 (JELLY_BEAN_MR2), so older devices use sensor
     * landscape instead.
     */
    public static final int FULLSCREEN_ORIENTATION = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) ?
            ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    
    /**
     * 视频播放控件
     */
    private VideoView player;
    
    /**
     * 预览图片
     */
    private ImageWidget poster;
    
    /**
     * 视频地址
     */
    private Uri videoUri;
    
    /**
     * Set by createPlayer and cleared only by destroyPlayer; play and setSource test this flag
     * rather than checking player for null.
     */
    private boolean playerCreated;
    
    /**
     * Receives the translated player events; while it is null those events are dropped.
     */
    private VideoEvents progressListener;
    
    /**
     * Receives controller callbacks. When it is null, onPlayerMissing starts playback itself.
     */
    private ControllerListener eventListener;
    
    /**
     * When true, every new source and every setPlayWhenReady(true) call starts playback.
     */
    private boolean playWhenReady = false;
    /**
     * Start offset in milliseconds, given to the player at creation and on later setInitialTime
     * calls.
     */
    private int startTime;
    private int seekPosition;
    private boolean looping = false;
    private boolean muted = false;
    private boolean controlsVisible = true;
    /**
     * Starts at 1, so setPlaybackRate(1) before anything else is skipped as unchanged.
     */
    private float playbackRate = 1;
    
    /**
     * Created on the first updateController call and reused afterwards, even while hidden.
     */
    private MediaController controller;
    
    
    public VideoView2(RefererContract context) {
        super(context);
        initViews();
    }
    
    /**
     * Makes sure a player exists before starting it; createPlayer has its own guard, so calling it
     * twice would be harmless.
     */
    public final void play() {
        if (playerCreated) {
            startPlayer();
        } else {
            createPlayer();
            startPlayer();
        }
    }
    
    
    /**
     * A null URI is ignored, so whatever poster is already shown stays.
     */
    public final void setPoster(Uri sourceUrl) {
        if (sourceUrl != null) {
            loadPoster(sourceUrl.toString());
        }
    }
    
    /**
     * The poster becomes visible only once the drawable arrives; onStateChanged hides it again
     * when playback reaches PLAY.
     */
    private void loadPoster(String media) {
        ImageLoader.ImageOptions options = ImageLoader.request(media);
        options.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        options.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getScope().getImageLoader().loadImage(options, new DrawableListener() {
            @Override
            public void onDrawable(Drawable drawable) {
                poster.showDrawable(drawable);
                poster.setVisibility(View.VISIBLE);
            }
        });
    }
    
    public final void setControlsVisible(boolean show) {
        controlsVisible = show;
        updateController(controlsVisible);
    }
    
    /**
     * The bar is built once, stretched to full width and 44dp high, and pinned with bottom and
     * left offsets of 0. Hiding removes it from the view and from the player but keeps the
     * instance. Showing adds it only when it has no parent, because adding a view that already has
     * a parent throws. createPlayer calls this again so that a player created later picks up the
     * bar.
     */
    private void updateController(boolean show) {
        if (controller == null) {
            controller = new MediaController(getContext());
            FlexLayoutParams params = new FlexLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.setWidthValue("100%");
            params.setHeight((float) ScreenUtils.dpToPxRounded(44));
            params.setPositionType(2);
            params.setPositionBottom(0.0F);
            params.setPositionLeft(0.0F);
            controller.setLayoutParams(params);
        }
        if (!show) {
            removeView(controller);
            if (player != null) {
                player.setController(null);
            }
            return;
        }
        if (controller.getParent() == null) {
            addView(controller);
            controller.setControllerListener(this);
        }
        if (player != null) {
            player.setController(controller);
        }
    }
    
    /**
     * Time is in milliseconds; before the player exists it is only stored for createPlayer.
     */
    public final void setInitialTime(int time) {
        startTime = time;
        if (player != null) {
            player.setStartPosition(startTime);
        }
    }
    
    /**
     * 循环播放
     */
    public final void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }
    
    /**
     * 禁音
     */
    public final void setMuted(boolean muted) {
        this.muted = muted;
        if (player != null) {
            player.setMuted(this.muted);
        }
    }
    
    /**
     * Only positive positions are sent to the player, so seekTo(0) records 0 but does not rewind;
     * with no player nothing is sent.
     */
    public final void seekTo(int position) {
        this.seekPosition = position;
        if (this.seekPosition > 0) {
            if (player != null) {
                seekPlayer(position);
            }
        }
    }
    
    /**
     * Unchanged rates are skipped. A rate set before the player exists is applied in createPlayer.
     */
    public final void setPlaybackRate(float playbackRate) {
        if (this.playbackRate != playbackRate) {
            this.playbackRate = playbackRate;
            if (player != null) {
                player.setPlaybackRate(this.playbackRate);
            }
        }
    }
    
    public final void seekPlayer(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }
    
    public final boolean isPlaying() {
        return player != null && player.isPlaying();
    }
    
    public final void pause() {
        if (player != null) {
            player.pause();
        }
    }
    
    /**
     * Does not release or remove the player: it calls pauseTemporarily, and resume later calls
     * resumeIfPaused.
     */
    public final void stop() {
        if (player != null) {
            player.pauseTemporarily();
        }
    }
    
    public final void resume() {
        if (player != null) {
            player.resumeIfPaused();
        }
    }
    
    /**
     * The stored rate is reported only when a player exists. After setPlaybackRate(2) and before
     * the first play this still returns 1.
     */
    public final float getPlaybackRate() {
        if (player != null) {
            return playbackRate;
        }
        return 1;
    }
    
    /**
     * Reports EMPTY until the first play creates a player.
     */
    public final VideoView.PlayState getPlayerState() {
        if (player != null) {
            return player.getState();
        }
        return VideoView.PlayState.EMPTY;
    }
    
    public final void setEventListener(ControllerListener listener) {
        eventListener = listener;
    }
    
    /**
     * Without an eventListener, the controller's missing-player signal simply triggers play, which
     * creates the player.
     */
    @Override
    public void onPlayerMissing() {
        if (eventListener != null) {
            eventListener.onPlayerMissing();
        } else {
            play();
        }
    }
    
    /**
     * Returns -1 without a player, while getDuration returns 0 in the same case.
     */
    public final int getCurrentTime() {
        return player != null ? player.getCurrentPosition() : -1;
    }
    
    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        if (eventListener != null) {
            eventListener.onFullscreenChanged(fullscreen);
        }
    }
    
    public final int getDuration() {
        return player != null ? player.getDuration() : 0;
    }
    
    /**
     * Duration goes out in seconds: 125400 ms becomes 125, with the remainder dropped.
     */
    @Override
    public void onMetadata(int width, int height, int duration) {
        if (progressListener != null) {
            int videoDuration = duration / 1000;
            progressListener.sendMetadata(width, height, videoDuration);
        }
    }
    
    @Override
    public void onBufferPercent(int percent) {
        if (progressListener != null) {
            progressListener.sendProgress(percent);
        }
    }
    
    @Override
    public void onBuffer(int bufferTime) {
    }
    
    /**
     * isShown also checks that the parents are visible, so a poster inside a hidden parent stays
     * as it is. States without a case send no event.
     */
    @Override
    public void onStateChanged(VideoView.PlayState state) {
        // handle poster visible
        if (state == VideoView.PlayState.PLAY && poster.isShown()) {
            poster.setVisibility(View.GONE);
        }
        if (progressListener != null) {
            switch (state) {
                case STALE:
                    progressListener.sendWaiting();
                    break;
                case PLAY:
                    progressListener.sendPlay();
                    break;
                case PAUSE:
                    progressListener.sendPause();
                    break;
                case FAIL:
                    progressListener.sendError();
                    break;
                case FINISH:
                    progressListener.sendEnded();
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * Both values are truncated to whole seconds, and bufferTime is not forwarded.
     */
    @Override
    public void onTime(int currentTime, int duration, int bufferTime) {
        if (progressListener != null) {
            int videoDuration = duration / 1000;
            int currentPosition = currentTime / 1000;
            progressListener.sendTimeUpdate(currentPosition, videoDuration);
        }
    }
    
    /**
     * The poster is added before any player and stays hidden until an image loads. The player is
     * inserted at index 0 later, so it sits first in child order, below the poster.
     */
    private void initViews() {
        poster = new ImageWidget(getScope());
        poster.setScaleType(ScaleType.FIT_CENTER);
        FlexLayoutParams params = new FlexLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.setPositionType(2);
        params.setWidthValue("100%");
        params.setHeightValue("100%");
        poster.setLayoutParams(params);
        poster.setVisibility(View.GONE);
        addView(poster);
    }
    
    /**
     * Stored settings are copied before the listeners are attached, and the source is set last.
     * addView at index 0 keeps the player behind the poster and the controller bar.
     */
    private void createPlayer() {
        if (playerCreated) {
            return;
        }
        playerCreated = true;
        player = new VideoView(getContext());
        player.setLooping(looping);
        player.setMuted(muted);
        player.setStartPosition(startTime);
        player.setPlaybackRate(playbackRate);
        player.addMetadataListener(this);
        player.addStateListener(this);
        player.addTimeListener(this);
        player.addBufferListener(this);
        FlexLayoutParams lp = new FlexLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setWidthValue("auto");
        lp.setHeightValue("100%");
        lp.setAlignSelf(2);
        player.setLayoutParams(lp);
        addView(player, 0);
        updateController(controlsVisible);
        if (videoUri != null) {
            player.setSource(videoUri);
        }
    }
    
    public void startPlayer() {
        if (player != null) {
            player.start();
        }
    }
    
    /**
     * Works only through the controller's fullscreen button, so it does nothing while no
     * controller has been built.
     */
    public final void toggleFullscreen() {
        if (controller != null) {
            controller.clickFullscreen();
        }
    }
    
    /**
     * Clears playerCreated so the next play builds a new player; the stored settings and source
     * survive for that rebuild.
     */
    public final void destroyPlayer() {
        if (player != null) {
            player.stop();
            removeView(player);
            player = null;
            playerCreated = false;
        }
    }
    
    /**
     * Unlike destroyPlayer, this stops the player but keeps it attached and leaves playerCreated
     * set.
     */
    public final void releasePlayer() {
        if (player != null) {
            player.stop();
        }
    }
    
    public final void setProgressListener(VideoEvents progressListener) {
        this.progressListener = progressListener;
    }
    
    /**
     * A null URI or the URI already set is ignored, so repeating the same source neither reloads
     * nor restarts it. Without a player the URI is only stored for createPlayer.
     */
    public final void setSource(Uri uri) {
        if (uri != null && !uri.equals(this.videoUri)) {
            videoUri = uri;
            if (playerCreated) {
                player.setSource(uri);
            }
            if (playWhenReady) {
                play();
            }
        }
    }
    
    /**
     * Passing true plays at once, which creates the player even when no source has been set yet.
     */
    public final void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (this.playWhenReady) {
            play();
        }
    }
}
