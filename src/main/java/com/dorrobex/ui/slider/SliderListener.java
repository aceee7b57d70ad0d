/*
 * Turns SeekBar callbacks into script events for a Slider. "changing" is sent for every
 * user-driven progress change and "change" when a touch gesture ends, each carrying the slider's
 * offset-adjusted value. Both events stay off until SliderComponent enables them through the
 * setters.
 */
package com.dorrobex.ui.slider;

import android.widget.SeekBar;

import com.dorrobex.core.RefererContract;
import com.dorrobex.event.EventDetail;

public class SliderListener implements SeekBar.OnSeekBarChangeListener {

    private RefererContract scope;
    private boolean changeEnabled;
    private boolean changingEnabled;

    public SliderListener(RefererContract scope) {
        this.scope = scope;
    }

    public void setChangeEnabled(boolean changeEnabled) {
        this.changeEnabled = changeEnabled;
    }

    public void setChangingEnabled(boolean changingEnabled) {
        this.changingEnabled = changingEnabled;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls arrive with fromUser false and are not reported.
        if (changingEnabled && fromUser) {
            EventDetail detail = new EventDetail();
            detail.putDetail("value", Integer.valueOf(((Slider) seekBar).getValue()));
            scope.getTypeRegistry().getHandlerByObject(seekBar).call("changing", detail);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sent once per touch release, carrying the final value.
        if (changeEnabled) {
            EventDetail detail = new EventDetail();
            detail.putDetail("value", Integer.valueOf(((Slider) seekBar).getValue()));
            scope.getTypeRegistry().getHandlerByObject(seekBar).call("change", detail);
        }
    }
}
