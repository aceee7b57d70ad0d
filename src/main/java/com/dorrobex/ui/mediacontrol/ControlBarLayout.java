/*
 * Builds the horizontal control strip that MediaController hosts: a play/pause button on the left,
 * a time bar filling the middle, and a fullscreen button on the right. The time bar is its own
 * row: a current-time label, a Slider, and a total-time label. All children are created once in
 * the constructor. The getters hand out those same views so the controller can attach listeners
 * and push text and progress into them.
 */
package com.dorrobex.ui.mediacontrol;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrobex.ui.slider.Slider;
import com.dorrobex.referer.task.ScreenUtils;

class ControlBarLayout extends LinearLayout {

    private StateImageButton playButton;
    private StateImageButton fullscreenButton;
    private TimeBar timeBar;

    public ControlBarLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);

        // Child order in a horizontal LinearLayout is the on-screen order, so adding the play
        // button first puts it at the left edge. Its margins are the rounded results of
        // dpToPxRounded(8) and dpToPxRounded(5).
        playButton = new PlayPauseButton(context);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = ScreenUtils.dpToPxRounded(8);
        layoutParams.rightMargin = ScreenUtils.dpToPxRounded(5);
        playButton.setLayoutParams(layoutParams);
        addView(playButton);

        timeBar = new TimeBar(context);
        // A zero width with weight 1 gives the time bar all the width left over once the two
        // wrap_content buttons are measured.
        LayoutParams mLayoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        mLayoutParams.weight = 1;
        timeBar.setLayoutParams(mLayoutParams);
        addView(timeBar);

        fullscreenButton = new FullscreenButton(context);
        LayoutParams nLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Unlike the play button, the fullscreen button gets no margins, so it sits flush against
        // the right edge.
        fullscreenButton.setLayoutParams(nLayoutParams);
        addView(fullscreenButton);
    }

    public StateImageButton getPlayButton() {
        return playButton;
    }

    public StateImageButton getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * The Slider is returned as a plain ProgressBar. MediaController checks on its own whether it
     * is also a SeekBar before attaching a seek listener.
     */
    public ProgressBar getProgressBar() {
        return timeBar.seekBar;
    }

    public TextView getCurrentTimeView() {
        return timeBar.currentTimeView;
    }

    public TextView getTotalTimeView() {
        return timeBar.totalTimeView;
    }

    /**
     * This is a non-static inner class, so it can only be built from a ControlBarLayout. The outer
     * getters read its package-visible fields directly.
     */
    private class TimeBar extends LinearLayout {
        TextView currentTimeView;
        Slider seekBar;
        TextView totalTimeView;

        public TimeBar(Context context) {
            super(context);

            setOrientation(HORIZONTAL);

            // One padding value is shared by both time labels, so they get the same box around the
            // slider.
            final int TAG_PADDING = ScreenUtils.dpToPxRounded(4);

            currentTimeView = new TextView(context);
            currentTimeView.setGravity(Gravity.CENTER);
            currentTimeView.setPadding(TAG_PADDING, TAG_PADDING, TAG_PADDING, TAG_PADDING);
            currentTimeView.setTextColor(Color.WHITE);
            currentTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            currentTimeView.setLayoutParams(layoutParams);
            addView(currentTimeView);


            seekBar = new Slider(context);
            // The thumb size is passed through dpToPxRounded. All three colours have full alpha
            // (0xff), so none of them is see-through.
            seekBar.setBlockSize(ScreenUtils.dpToPxRounded(12));
            seekBar.setBlockColor(0xffadaead);
            seekBar.setTrackColor(0xffe2e4e4);
            seekBar.setSecondaryColor(0xff999999);
            // This uses the same zero-width, weight 1 pattern as the outer bar, so the slider
            // stretches between the two wrap_content labels.
            LayoutParams mLayoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            mLayoutParams.weight = 1;
            mLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            seekBar.setLayoutParams(mLayoutParams);
            addView(seekBar);

            totalTimeView = new TextView(context);
            totalTimeView.setGravity(Gravity.CENTER);
            totalTimeView.setPadding(TAG_PADDING, TAG_PADDING, TAG_PADDING, TAG_PADDING);
            totalTimeView.setTextColor(Color.WHITE);
            totalTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            LayoutParams nLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            nLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            totalTimeView.setLayoutParams(nLayoutParams);
            addView(totalTimeView);

        }


    }
}
