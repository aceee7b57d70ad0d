/*
 * A VideoView that serves as a MediaController's player and toggles the controller on touch. The
 * size and buffering setters only store their listeners; the wrapper built in
 * setOnPreparedListener attaches them when the player is prepared, so they must be set before
 * that, and setOnPreparedListener must have been called for them to take effect.
 */
package com.dorrobex.core.ui.widget.video.mediacontrol;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.VideoView;

import com.dorrobex.ui.mediacontrol.MediaController;

public class MediaPlayerBase extends VideoView implements MediaController.PlayerControl {

    private MediaController controller;
    private MediaPlayer.OnVideoSizeChangedListener sizeListener;
    private MediaPlayer.OnBufferingUpdateListener bufferingListener;
    /**
     * Last percentage reported by the player, 0 until the first update.
     */
    private int bufferPercent;

    public MediaPlayerBase(Context context) {
        super(context);
    }

    // android.widget.VideoView has no setters for these two: they reach the MediaPlayer once it is prepared.
    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener l) {
        sizeListener = l;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        bufferingListener = l;
    }

    @Override
    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener l) {
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnVideoSizeChangedListener(sizeListener);
                // This wrapper records the percentage before forwarding and reads
                // bufferingListener on each update, so changing that listener later still takes
                // effect.
                mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        bufferPercent = percent;
                        if (bufferingListener != null) {
                            bufferingListener.onBufferingUpdate(mp, percent);
                        }
                    }
                });
                if (l != null) {
                    l.onPrepared(mp);
                }
            }
        });
    }

    // The MediaPlayer's own buffering listener is replaced above, so the percentage is kept here.
    @Override
    public int getBufferPercentage() {
        return bufferPercent;
    }

    public void loadSource(Uri uri) {
        setVideoURI(uri);
    }

    public void releasePlayer() {
        stopPlayback();
    }

    /**
     * Passing null detaches, after which touches no longer toggle a controller.
     */
    public void attachController(MediaController c) {
        controller = c;
        if (c != null) {
            c.setPlayer(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN toggles, and the event still goes on to VideoView.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && controller != null) {
            if (controller.isShowing()) {
                controller.hide();
            } else {
                controller.showDefault();
            }
        }
        return super.onTouchEvent(ev);
    }
}
