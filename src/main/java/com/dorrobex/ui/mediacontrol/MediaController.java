/*
 * Overlay that drives a PlayerControl through a ControlBarLayout. Button taps, seek drags and
 * hardware keys become start, pause and seekTo calls, and a Handler loop keeps the times and
 * progress bar current. show(timeout) makes the overlay visible, refreshes it and schedules an
 * auto-hide. hide() fades it out and stops the refresh loop. Progress uses a 0 to 1000 scale,
 * mapped through the player's duration. Fullscreen is only a flag here: toggling it just informs
 * the ControllerListener.
 */
package com.dorrobex.ui.mediacontrol;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Formatter;
import java.util.Locale;

public class MediaController extends FrameLayout {

    private PlayerControl player;
    /**
     * Gates the refresh loop. Message 2 reschedules itself only while this is true.
     */
    private boolean showing;
    /**
     * True while the user holds the seek thumb. updateProgress skips the player during a drag, so
     * the thumb is not pulled back to the playing position.
     */
    private boolean dragging;

    private StateImageButton playButton;
    private StateImageButton fullscreenButton;

    private TextView totalTimeView;
    private TextView currentTimeView;

    private AlphaAnimation fadeIn;
    private AlphaAnimation fadeOut;

    private boolean fullscreen;
    private StringBuilder formatBuilder;
    private Formatter formatter;
    private ControllerListener controllerListener;
    private ProgressBar progressBar;
    // message 1 hides the controls, message 2 refreshes the progress
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    hide();
                    break;
                case 2:
                    int pos = updateProgress();
                    if (!dragging && showing && isPlaying()) {
                        Message msg1 = obtainMessage(2);
                        // The delay lines the next tick up with the next whole second of playback.
                        // At position 12 350 ms the delay is 1000 - 350 = 650 ms, so the next tick
                        // falls at 13 000 ms.
                        sendMessageDelayed(msg1, 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    };

    View.OnTouchListener touchListener = new OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (showing) {
                    hide();
                }
            }
            // Returning false leaves the touch unconsumed, so other handlers still receive it
            // after the hide.
            return false;
        }
    };
    private View rootView;
    private View.OnClickListener playClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            togglePlayback();
            show(3000);
        }
    };

    private View.OnClickListener fullscreenClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            toggleFullscreen();
            // The fullscreen toggle works without a player, but the overlay is only re-shown when
            // one is set.
            if (player != null) {
                show(3000);
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {


        // 提前更新进度
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {

            // setProgress calls from updateProgress arrive with fromuser false, so they never
            // trigger a seek.
            if (!fromuser || player == null) {
                return;
            }

            long duration = player.getDuration();
            // Maps per-mille progress to milliseconds. For example, progress 250 of a 90 000 ms
            // duration gives 22 500 ms. The long multiplication keeps durations of several hours
            // from overflowing an int.
            long newposition = (duration * progress) / 1000L;
            player.seekTo((int) newposition);
            if (currentTimeView != null) {
                currentTimeView.setText(formatTime((int) newposition));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // A one-hour timeout keeps the controls up during the drag. Removing message 2 stops
            // the refresh from fighting the thumb.
            show(3600000);// one hour
            dragging = true;
            handler.removeMessages(2);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // dragging must be cleared before updateProgress, or that call would skip the player
            // and return 0.
            dragging = false;
            if (player == null) {
                return;
            } else {
                updateProgress();
            }
            updatePlayButton();
            show(3000);
            // Restarts the refresh loop that onStartTrackingTouch stopped.
            handler.sendEmptyMessage(2);
        }
    };

    public MediaController(Context context) {
        super(context);
        setBackgroundColor(0x66323232);
        initViews();// 初始化subView 如播放按钮
        // rootView is assigned only after initViews, which never reads it. show and hide toggle
        // its visibility.
        rootView = this;
    }

    /**
     * attach control view
     *
     * @param controller view
     */
    private void bindControls(ControlBarLayout controller) {
        playButton = controller.getPlayButton();
        if (playButton != null) {
            playButton.setOnClickListener(playClickListener);
        }
        fullscreenButton = controller.getFullscreenButton();
        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(fullscreenClickListener);
        }
        progressBar = controller.getProgressBar();
        if (progressBar != null) {
            if (progressBar instanceof SeekBar) {
                SeekBar seeker = (SeekBar) progressBar;
                seeker.setOnSeekBarChangeListener(seekListener);
            }
            // A max of 1000 makes progress per-mille of the duration. The buffer percentage is
            // multiplied by 10 to fit the same scale.
            progressBar.setMax(1000);
        }
        totalTimeView = controller.getTotalTimeView();
        currentTimeView = controller.getCurrentTimeView();
        // The builder and formatter must exist before the formatTime calls just below. Both labels
        // start at 00:00.
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        totalTimeView.setText(formatTime(0));
        currentTimeView.setText(formatTime(0));
    }

    private void notifyFullscreenChanged(boolean fullscreen) {
        if (controllerListener != null) {
            controllerListener.onFullscreenChanged(fullscreen);
        }
    }

    /**
     * Splits milliseconds into h:mm:ss, or mm:ss when under an hour. For example, 3 725 000 ms
     * gives 1:02:05 and 125 000 ms gives 02:05. Because formatter appends to formatBuilder, the
     * builder is cleared first.
     */
    private String formatTime(int timeMs) {

        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        return hours > 0 ?
                formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() :
                formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Only ever disables the play button, when the player cannot pause; nothing here re-enables
     * it. An IncompatibleClassChangeError from the player is ignored, and the button is left as it
     * was.
     */
    private void updateEnabledState() {

        try {
            if (playButton != null && player != null) {
                if (!player.canPause()) {
                    playButton.setEnabled(false);
                }
            }
        } catch (IncompatibleClassChangeError ex) {

        }
    }

    /**
     * update progress state
     *
     * @return current position
     */
    private int updateProgress() {
        // Returns 0 without touching the views when there is no player or while the user is
        // dragging.
        int position = 0;

        if (player != null && !dragging) {
            position = player.getCurrentPosition();
            int duration = player.getDuration();
            if (progressBar != null) {
                // A zero or negative duration leaves the primary progress as it was, which also
                // avoids dividing by zero. The labels are still updated.
                if (duration > 0) {
                    // use long to avoid overflow
                    long pos = 1000L * position / duration;
                    // For example, position 45 000 ms of 180 000 ms gives 1000 × 45 000 / 180 000
                    // = 250.
                    progressBar.setProgress((int) pos);
                }
                int percent = player.getBufferPercentage();
                // For example, a buffer of 37 percent becomes secondary progress 370.
                progressBar.setSecondaryProgress(percent * 10);
            }

            if (totalTimeView != null) {
                totalTimeView.setText(formatTime(duration));
            }

            if (currentTimeView != null) {
                currentTimeView.setText(formatTime(position));
            }
        }
        return position;
    }

    private void updatePlayButton() {
        if (player == null || playButton == null) {
            return;
        }

        if (isPlaying()) {
            playButton.setToggled(true);
        } else {
            playButton.setToggled(false);
        }
    }

    private void updateFullscreenButton() {

        if (fullscreenButton == null) {
            return;
        }

        if (fullscreen) {
            fullscreenButton.setToggled(true);
        } else {
            fullscreenButton.setToggled(false);
        }
    }

    private void togglePlayback() {
        if (player == null) {
            notifyNoPlayer();
            return;
        }

        if (isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        updatePlayButton();
    }

    private void toggleFullscreen() {

        // Both branches flip the flag and notify the listener with the new value. The button is
        // updated afterwards.
        if (fullscreen) {// full -> normal
            fullscreen = false;
            notifyFullscreenChanged(fullscreen);

        } else { // normal -> full
            fullscreen = true;
            notifyFullscreenChanged(fullscreen);
        }
        updateFullscreenButton();
    }

    private void notifyNoPlayer() {
        if (controllerListener != null) {
            controllerListener.onPlayerMissing();
        }
    }

    private boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * add controller to main view
     */
    private void initViews() {
        ControlBarLayout mcontroller =
                new ControlBarLayout(getContext());

        // The bar is added before bindControls, which only reads child views the bar already
        // created.
        addView(mcontroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        bindControls(mcontroller);

        initAnimations();
    }

    private void initAnimations() {
        LinearInterpolator interpolator = new LinearInterpolator();

        fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(200);
        fadeIn.setInterpolator(interpolator);

        fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(200);
        fadeOut.setInterpolator(interpolator);

    }

    public void clickFullscreen() {
        // Goes through the button's click listener, so it follows the same path as a tap: toggle,
        // notify, then show if a player is set.
        fullscreenButton.performClick();
    }

    /**
     * A timeout of 0 schedules no hide and leaves any pending hide in place. A non-zero timeout
     * replaces the pending hide. Every call also posts message 2 for an immediate refresh.
     */
    public void show(int timeout) {
        if (!showing) {
            updateProgress();
            updateEnabledState();

            // The fade-in runs only when the view is not already VISIBLE, so repeated calls do not
            // restart it.
            if (this.rootView.getVisibility() != VISIBLE) {
                this.rootView.setVisibility(VISIBLE);
                this.rootView.startAnimation(fadeIn);
            }

            showing = true;
        }
        updatePlayButton();
        handler.sendEmptyMessage(2);

        Message msg = handler.obtainMessage(1);
        if (timeout != 0) {
            handler.removeMessages(1);
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    public void setControllerListener(ControllerListener controllerListener) {
        this.controllerListener = controllerListener;
    }

    public void setPlayer(PlayerControl player) {
        this.player = player;
        updatePlayButton();
    }

    public void showDefault() {
        show(3000);
    }

    public boolean isShowing() {
        return showing;
    }

    public void hide() {
        if (showing) {
            try {
                // Stops the refresh loop. A pending message 1 may still arrive later, but hide
                // does nothing when showing is false.
                handler.removeMessages(2);
                if (View.INVISIBLE != rootView.getVisibility()) {
                    rootView.setVisibility(INVISIBLE);
                    rootView.startAnimation(fadeOut);
                }

            } catch (IllegalArgumentException ex) {
                Log.w("MediaController", "already removed");
            }

            // showing is cleared even when the catch branch ran.
            showing = false;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();


        // Only the first down event of a press acts. Repeats and up events of the handled keys are
        // consumed without doing anything.
        boolean uniqueDown = event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN;

        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                togglePlayback();
                show(3000);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (uniqueDown && player != null && !isPlaying()) {
                player.start();
                updatePlayButton();
                show(3000);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown && isPlaying()) {
                player.pause();
                updatePlayButton();
                show(3000);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||
                keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE ||
                keyCode == KeyEvent.KEYCODE_CAMERA) {
            // Volume and camera keys pass through without showing the controls.
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK ||
                keyCode == KeyEvent.KEYCODE_MENU) {
            // consumed here, only hides the controls
            if (uniqueDown) {
                hide();
            }
            return true;
        } else {
            // Any other key shows the controls and is then passed on.
            show(3000);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(3000);
        // Returning false leaves the trackball event unconsumed.
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (playButton != null) {
            playButton.setEnabled(enabled);
        }
        if (fullscreenButton != null) {
            fullscreenButton.setEnabled(enabled);
        }
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }
        // This runs after the buttons are enabled, so it can disable the play button again when
        // the player cannot pause.
        updateEnabledState();
        super.setEnabled(enabled);
    }

    /**
     * Positions and durations are in milliseconds, matching formatTime. getBufferPercentage is
     * multiplied by 10 to fit the 0 to 1000 progress scale.
     */
    public interface PlayerControl {
        void start();

        void pause();

        void seekTo(int position);

        int getDuration();

        int getCurrentPosition();

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();
    }
}
