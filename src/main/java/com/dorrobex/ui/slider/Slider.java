/*
 * Provides a form slider built on SeekBar whose reported value is the raw progress plus a stored
 * offset, so a minimum other than zero is kept by shifting progress and max down by that offset.
 * Construction sets a round GradientDrawable thumb and a blue-on-grey track. Up to LOLLIPOP_MR1 it
 * uses a custom progress drawable; on later platforms it tints the existing layers and sets their
 * heights. On the older platforms onMeasure, given an exact height, writes ProgressBar's private
 * height fields by reflection and insets each layer so the track stays trackHeight tall and
 * vertically centred.
 */
package com.dorrobex.ui.slider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.dorrobex.a.component.ComponentUtils;
import com.dorrobex.event.KeyValue;
import com.dorrobex.a.h.progress.ProgressDrawables;
import com.dorrobex.a.h.a.view2.FormField;
import com.dorrobex.referer.task.ScreenUtils;

import java.lang.reflect.Field;

public class Slider extends SeekBar implements FormField {


    /**
     * Reflected ProgressBar height fields, looked up lazily on first use and shared by all
     * sliders; a field stays null if its lookup fails.
     */
    static Field maxHeightField;
    static Field minHeightField;

    /**
     * Track thickness in pixels, used both for the layer heights on newer platforms and for the
     * centring insets on older ones.
     */
    final static int trackHeight = ScreenUtils.dpToPx(3.5f);
    private OnSeekBarChangeListener changeListener;
    /**
     * Amount that getValue adds to the raw progress; setMax and setProgress subtract it before
     * storing.
     */
    private int offset;
    private GradientDrawable thumbDrawable;

    public Slider(Context context) {
        super(context, null, android.R.attr.seekBarStyle);
        init(context);
    }

    /**
     * Returns the declared ProgressBar field made accessible, or null after printing the stack
     * trace when the lookup fails.
     */
    private static Field getProgressBarField(String name) {
        Field field;
        try {
            field = ProgressBar.class.getDeclaredField(name);
            field.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
            field = null;
        }
        return field;
    }

    private void init(Context context) {
        setMax(100);
        setPadding(0, 0, 0, 0);
        setBackground(null);
        // setSplitTrack exists only from LOLLIPOP on; turning it off keeps the track from being
        // cut open around the thumb.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSplitTrack(false);
        }
        int blockSize = ScreenUtils.dpToPxRounded(28);
        thumbDrawable = new GradientDrawable();
        thumbDrawable.setSize(blockSize, blockSize);
        // A corner radius equal to the full size rounds the square drawable into a circle.
        thumbDrawable.setCornerRadius(blockSize);
        setThumb(thumbDrawable);
        setThumbOffset(0);
        // Up to LOLLIPOP_MR1 a track drawable is built with the colors baked in; later platforms
        // keep the theme drawable and tint its layers instead.
        if (isLegacyPlatform()) {
            setProgressDrawable(ProgressDrawables.createTrackDrawable(0xffebebeb, 0xff006bff, 0));
        } else {
            setProgressColor(0xff006bff);
            setTrackColor(0xffebebeb);
        }
        setBlockColor(Color.WHITE);

        // Has no effect on the legacy path, where the height is handled in onMeasure instead.
        setLayerHeights(this, trackHeight);
    }


    /**
     * Sets every layer of the progress drawable to the given height; legacy platforms are skipped
     * because LayerDrawable.setLayerHeight needs API 23.
     */
    private static void setLayerHeights(SeekBar seekBar, int layerHeight) {
        if (!isLegacyPlatform()) {
            Drawable seekBarDrawable = seekBar.getProgressDrawable();
            if (seekBarDrawable instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) seekBarDrawable;
                for (int i = 0, len = layerDrawable.getNumberOfLayers(); i < len; i++) {
                    layerDrawable.setLayerHeight(i, layerHeight);
                }
            }
        }
    }

    // Older platforms take the track height from ProgressBar's private height fields.
    private static void setBarHeight(SeekBar seekBar, Integer barHeight) {
        try {
            if (maxHeightField == null) {
                maxHeightField = getProgressBarField("mMaxHeight");
            }
            if (minHeightField == null) {
                minHeightField = getProgressBarField("mMinHeight");
            }
            // The fields are written only when the stored height differs, so repeated measures at
            // the same height change nothing. If a field lookup failed, the null field throws
            // here, and the exception is caught and printed.
            int currentHeight = maxHeightField.getInt(seekBar);
            if (barHeight.intValue() != currentHeight) {
                maxHeightField.set(seekBar, barHeight);
                minHeightField.set(seekBar, barHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setLayerInsets(SeekBar seekBar, int barHeight) {
        setBarHeight(seekBar, Integer.valueOf(barHeight));
        Drawable seekBarDrawable = seekBar.getProgressDrawable();
        if (seekBarDrawable instanceof LayerDrawable) {
            // Example: a 40 px bar with a 10 px track gives insets of 15 px at top and bottom;
            // integer division drops an odd leftover pixel.
            int insetsHeight = (barHeight - trackHeight) / 2;
            LayerDrawable layerDrawable = (LayerDrawable) seekBarDrawable;
            for (int i = 0, len = layerDrawable.getNumberOfLayers(); i < len; i++) {
                layerDrawable.setLayerInset(i, 0, insetsHeight, 0, insetsHeight);
            }
        }
    }

    private static boolean isLegacyPlatform() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    @Override
    public KeyValue getFormValue() {
        // Without a JS id the slider contributes no form entry, so null is returned.
        String id = ComponentUtils.getJsId(this);
        KeyValue keyValue;
        if (id == null) {
            keyValue = null;
        } else {
            keyValue = new KeyValue(id, Integer.valueOf(getValue()));
        }
        return keyValue;
    }

    /**
     * Re-runs the overridden setters so the raw progress and max are shifted by the new offset.
     * Example: from offset 0 with raw progress 50 and max 100, setOffset(10) stores 40 and 90, so
     * getValue still gives 50 and the top value stays 100.
     */
    public void setOffset(int offset) {
        this.offset = offset;
        // update progress
        setProgress(getProgress());
        // update max
        setMax(getMax());
    }

    @Override
    public void resetValue() {
        // setProgress subtracts the offset, so with offset 10 the raw value -10 is clamped to 0 by
        // ProgressBar and getValue reports 10, the minimum.
        setProgress(0);
    }

    public void setProgressColor(int progressColor) {
        ProgressDrawables.setLayerTint(this, progressColor, android.R.id.progress);
    }

    @Override
    public int getFieldType() {
        return 7;
    }

    public void setSecondaryColor(int secondaryColor) {
        ProgressDrawables.setLayerTint(this, secondaryColor, android.R.id.secondaryProgress);
    }

    /**
     * Casts the listener stored by setOnSeekBarChangeListener. Any listener other than a
     * SliderListener makes the cast throw, and null is returned when no listener was set.
     */
    public SliderListener getChangeListener() {
        return (SliderListener) changeListener;
    }

    public void setTrackColor(int trackColor) {
        ProgressDrawables.setLayerTint(this, trackColor, android.R.id.background);
    }

    /**
     * Value in the caller's range; form values and SliderListener events both read it.
     */
    public final int getValue() {
        return getProgress() + offset;
    }

    public void setBlockColor(int blockColor) {
        thumbDrawable.setColor(blockColor);
    }


    public void setBlockSize(int blockSize) {
        thumbDrawable.setSize(blockSize, blockSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an exact height is used, since the insets need a known bar height.
        if (isLegacyPlatform() && View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            int barHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            setLayerInsets(this, barHeight);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setMax(int max) {
        // Takes a value in the public range and stores max minus the offset.
        super.setMax(max - offset);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        super.setOnSeekBarChangeListener(l);
        // Kept so getChangeListener can hand the listener back.
        this.changeListener = l;
    }

    @Override
    public void setProgress(int progress) {
        // Takes a value in the public range and stores it minus the offset.
        super.setProgress(progress - offset);
    }

    @Override
    public String toString() {
        return "[slider]";
    }
}
