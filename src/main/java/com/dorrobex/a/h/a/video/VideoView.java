/*
 * A MediaPlayerBase video surface that handles every MediaPlayer callback itself. It turns them
 * into a PlayState and four listener lists: state, buffer, time and metadata. The player captured
 * in onPrepared gates the ticker, muting and time updates, and a null source clears it. While
 * playing, a posted ticker notifies time listeners about once per whole second. Start, pause,
 * completion, error and buffering info all go through setState, which notifies only on a real
 * change.
 */
package com.dorrobex.a.h.a.video;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.dorrobex.a.h.a.layout.ContainerLayout;
import com.dorrobex.ui.mediacontrol.MediaController;
import com.dorrobex.core.ui.widget.video.mediacontrol.MediaPlayerBase;

import java.util.ArrayList;
import java.util.List;

class VideoView extends MediaPlayerBase
        implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Set by pauseTemporarily and read by resumeIfPaused, so the pair restarts playback only if it
     * was running when paused.
     */
    boolean wasPlaying;
    private boolean autoPlay = false;
    private boolean looping = false;
    private boolean muted = false;
    /**
     * Holds the last value given to notifyBuffered; callers in this class pass only 0 or 1.
     */
    private float bufferedPosition;
    private MediaPlayer mediaPlayer;
    private int bufferPercent;
    private float playbackRate;
    private PlayState state;
    private int startPosition;
    /**
     * Reschedules itself to land on the next whole second: at a position of 2350 ms the delay is
     * 1000 - 350 = 650 ms, so the next tick reads about 3000. It stops rescheduling once
     * isPlaying() is false and must be restarted through startTicker.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            int pos = updateTime();
            if (isPlaying()) {
                postDelayed(ticker, 1000 - pos % 1000);
            }
        }
    };
    private final List<StateListener> stateListeners = new ArrayList<>();
    private final List<BufferListener> bufferListeners = new ArrayList<>();
    private final List<TimeListener> timeListeners = new ArrayList<>();
    private final List<MetadataListener> metadataListeners = new ArrayList<>();

    public VideoView(Context context) {
        super(context);
        setOnInfoListener(this);
        setOnPreparedListener(this);
        setOnErrorListener(this);
        setOnCompletionListener(this);
        setOnVideoSizeChangedListener(this);
        setOnBufferingUpdateListener(this);
        state = PlayState.EMPTY;
    }

    /**
     * Same-state calls return early, so listeners hear each transition once, in the order they
     * were added.
     */
    private void setState(PlayState state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        for (int i = 0; i < stateListeners.size(); i++) {
            StateListener listener = stateListeners.get(i);
            listener.onStateChanged(this.state);
        }
    }

    private void notifyTime(int currentTime, int duration, int ratio) {
        for (int i = 0; i < timeListeners.size(); i++) {
            TimeListener listener = timeListeners.get(i);
            listener.onTime(currentTime, duration, ratio);
        }
    }

    private void notifyMetadata(int width, int height, int duration) {
        for (int i = 0; i < metadataListeners.size(); i++) {
            MetadataListener listener = metadataListeners.get(i);
            listener.onMetadata(width, height, duration);
        }
    }

    private void notifyBuffered(int percent) {
        bufferedPosition = percent;
        for (int i = 0; i < bufferListeners.size(); i++) {
            BufferListener listener = bufferListeners.get(i);
            listener.onBuffer(percent);
        }
    }

    /**
     * Removing any pending tick first keeps at most one ticker chain running when start is called
     * repeatedly.
     */
    private void startTicker() {
        removeCallbacks(ticker);
        post(ticker);
    }

    /**
     * The ratio is in thousandths of the duration: 30000 ms of 120000 gives 250. The long casts
     * avoid int overflow, since 1000 × currentTime passes Integer.MAX_VALUE beyond 2147483 ms.
     * Without a positive duration no listener is told, but the position is still returned for the
     * ticker; without a player the result is 0.
     */
    private int updateTime() {
        int result = 0;
        if (mediaPlayer != null) {
            int currentTime = getCurrentPosition();
            int duration = getDuration();
            if (duration > 0) {
                int ratio = (int)(1000 * (long)currentTime / (long)duration);
                notifyTime(currentTime, duration, ratio);
            }
            result = currentTime;
        }
        return result;
    }

    private void notifyBufferPercent() {
        for (int i = 0; i < timeListeners.size(); i++) {
            TimeListener listener = timeListeners.get(i);
            listener.onBufferPercent(bufferPercent);
        }
    }

    /**
     * PAUSE moves to PLAY and FINISH back to OPEN before the base start; other states are left
     * unchanged here. The ticker starts only once a player has been prepared.
     */
    @Override
    public void start() {
        notifyBuffered(1);
        if (state == PlayState.PAUSE) {
            setState(PlayState.PLAY);
        } else if (state == PlayState.FINISH) {
            setState(PlayState.OPEN);
        }
        super.start();
        if (mediaPlayer != null) {
            startTicker();
        }
    }

    public void setPlaybackRate(float rate) {
        if (playbackRate != rate) {
            playbackRate = rate;
        }
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
        if (this.startPosition > 0) {
            seekTo(startPosition);
        }
    }

    /**
     * A null source drops the player reference and moves to EMPTY. Otherwise the state goes to
     * OPEN before loadSource is called, so listeners see OPEN ahead of the READY set in
     * onPrepared.
     */
    public void setSource(Uri source) {
        if (source == null) {
            mediaPlayer = null;
            setState(PlayState.EMPTY);
        } else {
            setState(PlayState.OPEN);
            loadSource(source);
        }
    }

    public void setController(MediaController controller) {
        if (controller != null) {
            attachController(controller);
        } else {
            attachController(null);
        }
    }

    public void addMetadataListener(MetadataListener listener) {
        metadataListeners.add(listener);
    }

    public void addBufferListener(BufferListener listener) {
        bufferListeners.add(listener);
    }

    public void addStateListener(StateListener listener) {
        stateListeners.add(listener);
    }

    public void addTimeListener(TimeListener listener) {
        timeListeners.add(listener);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * The state becomes PAUSE before the base pause runs, so a later onInfo keeps PAUSE instead of
     * promoting it to PLAY.
     */
    @Override
    public void pause() {
        setState(PlayState.PAUSE);
        notifyBuffered(0);
        super.pause();
    }

    /**
     * Takes effect at once when a player exists, and is applied again in onPrepared for the next
     * player.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
        if (mediaPlayer != null) {
            if (this.muted) {
                mediaPlayer.setVolume(0, 0);
            } else {
                mediaPlayer.setVolume(1, 1);
            }
        }
    }

    /**
     * Pending ticks are cancelled before releasePlayer, so no tick fires after the release.
     */
    public void stop() {
        removeCallbacks(ticker);
        releasePlayer();
    }

    public void pauseTemporarily() {
        wasPlaying = isPlaying();
        if (wasPlaying) {
            pause();
        }
    }

    public void resumeIfPaused() {
        if (wasPlaying) {
            start();
        }
    }

    public float getBufferedPosition() {
        return bufferedPosition;
    }

    public PlayState getState() {
        return state;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (bufferPercent != percent) {
            bufferPercent = percent;
            notifyBufferPercent();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setState(PlayState.FINISH);
        notifyBuffered(0);
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not follow it with
     * onCompletion and the state stays FAIL.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        setState(PlayState.FAIL);
        notifyBuffered(0);
        return true;
    }

    /**
     * Rendering start also clears the background to transparent. Buffering start marks STALE.
     * Rendering start or buffering end resolves to PAUSE if the player is not playing, or to PLAY
     * unless an explicit pause already set PAUSE. Every info code is reported as handled.
     */
    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            setBackgroundColor(Color.TRANSPARENT);
        }
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                setState(PlayState.STALE);
                notifyBuffered(0);
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (!mediaPlayer.isPlaying()) {
                    setState(PlayState.PAUSE);
                    notifyBuffered(0);
                } else if (PlayState.PAUSE != state) {
                    setState(PlayState.PLAY);
                    notifyBuffered(1);
                }
                break;
        }
        return true;
    }

    /**
     * The identity check makes a repeat callback for the same player a no-op. For a new player the
     * order is looping, metadata, READY, optional autostart, then volume.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (this.mediaPlayer != mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
            mediaPlayer.setLooping(looping);
            notifyMetadata(
                    mediaPlayer.getVideoWidth(),
                    mediaPlayer.getVideoHeight(),
                    mediaPlayer.getDuration()
            );
            setState(PlayState.READY);
            if (autoPlay) {
                start();
            }
            if (muted) {
                this.mediaPlayer.setVolume(0, 0);
            } else {
                this.mediaPlayer.setVolume(1, 1);
            }
        }
    }

    /**
     * Asks the parent to re-lay out for the new video size; the cast requires the parent to be a
     * ContainerLayout.
     */
    @Override
    public void onVideoSizeChanged(final MediaPlayer mp, int width, int height) {
        ((ContainerLayout) getParent()).onChildRequestLayout(this);
    }

    /**
     * Above API 28 every change reaches the base class; on API 28 and below only VISIBLE does, so
     * becoming hidden is not passed on there.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P/* 28 Android-9.0  P*/ || visibility == View.VISIBLE) {
            super.onWindowVisibilityChanged(visibility);
        }
    }

    public enum PlayState {
        /**
         * No file opened.
         */
        EMPTY,
        /**
         * A source has been opened
         */
        OPEN,
        /**
         * Loaded sufficient data to start playing
         */
        READY,
        /**
         * Media stalled because of insufficient buffering
         */
        STALE,
        /**
         * Media is being played
         */
        PLAY,
        /**
         * Media paused due to starvation or explicitly paused
         */
        PAUSE,
        /**
         * Error occurred during playback
         */
        FAIL,
        /**
         * Reach the end of stream
         */
        FINISH,
    }

    public interface MetadataListener {
        void onMetadata(int videoWidth, int videoHeight, int duration);
    }

    public interface BufferListener {
        void onBuffer(int percent);
    }

    public interface StateListener {
        void onStateChanged(VideoView.PlayState mode);
    }

    public interface TimeListener {
        void onTime(int currentTime, int duration, int ratio);
        void onBufferPercent(int percent);
    }

}
