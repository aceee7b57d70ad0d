/*
 * Applies slider attributes from a JSON parameter set: each key present is dispatched to a
 * matching setter on the Slider, and unknown keys are ignored. Block size and block color accept
 * both hyphenated and camel-case names; when both are present, the hyphenated key is read. Colors
 * go through ColorParser with the slider's initial color as the fallback argument.
 */
package com.dorrobex.ui.slider;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.BaseComponent;
import com.dorrobex.css.parser.ColorParser;
import com.dorrobex.style.CssParser;

public class SliderAttrs extends BaseComponent {

    public SliderAttrs(RefererContract scope) {
        super(scope);
    }

    private static int parseColor(String colorStr, int defaultColor) {
        return ColorParser.parseColor(colorStr, defaultColor);
    }

    /**
     * min becomes the slider's offset. setOffset reshifts any progress and max already stored, so
     * min need not be applied before max and value.
     */
    private void applyMin(Slider slider, JsonParams params) {
        Integer min = params.getInteger("min");
        if (min != null) {
            slider.setOffset(min.intValue());
        }
    }

    private void applyMax(Slider slider, JsonParams params) {
        Integer max = params.getInteger("max");
        if (max != null) {
            slider.setMax(max);
        }
    }

    private void applyValue(Slider slider, JsonParams params) {
        Integer value = params.getInteger("value");
        if (value != null) {
            slider.setProgress(value.intValue());
        }
    }

    /**
     * Step sets only the keyboard increment of the SeekBar; dragging is not snapped to it.
     */
    private void applyStep(Slider slider, JsonParams params) {
        Integer step = params.getInteger("step");
        if (step != null) {
            slider.setKeyProgressIncrement(step);
        }
    }

    private void applyBlockSize(Slider slider, JsonParams params) {
        // When both spellings are present this runs once per spelling and reads the hyphenated key
        // both times. Zero or negative sizes are ignored.
        int size = getDimension(params, params.has("block-size") ? "block-size" : "blockSize");
        if (size > 0) {
            slider.setBlockSize(size);
        }
    }

    private void applyBlockColor(Slider slider, JsonParams params) {
        // When CssParser.isEmpty reports the string empty, the thumb color is left unchanged.
        String blockColor = params.optString(params.has("block-color") ? "block-color" : "blockColor");
        if (!CssParser.isEmpty(blockColor)) {
            slider.setBlockColor(parseColor(blockColor, 0xffffffff));
        }
    }

    private void applyBackgroundColor(Slider slider, JsonParams params) {
        String bgColor = params.optString("backgroundColor");
        if (!CssParser.isEmpty(bgColor)) {
            slider.setTrackColor(parseColor(bgColor, 0xffebebeb));
        }
    }

    private void applyActiveColor(Slider slider, JsonParams params) {
        String color = params.optString("activeColor");
        if (!CssParser.isEmpty(color)) {
            slider.setProgressColor(parseColor(color, 0xff006bff));
        }
    }

    /**
     * Keys are applied in the order params.keys() yields them.
     */
    public void applyAll(Slider slider, JsonParams params) {
        for (String name : params.keys()) {
            applyAttribute(name, params, slider);
        }
    }

    /**
     * SliderComponent also calls this directly to apply backgroundColor on its own.
     */
    protected void applyAttribute(String name, JsonParams params, Slider slider) {
        switch (name) {
            case "blockSize":
            case "block-size":
                applyBlockSize(slider, params);
                break;
            case "blockColor":
            case "block-color":
                applyBlockColor(slider, params);
                break;
            case "backgroundColor":
                applyBackgroundColor(slider, params);
                break;
            case "activeColor":
                applyActiveColor(slider, params);
                break;
            case "min":
                applyMin(slider, params);
                break;
            case "max":
                applyMax(slider, params);
                break;
            case "value":
                applyValue(slider, params);
                break;
            case "step":
                applyStep(slider, params);
                break;
            default:
                break;
        }
    }

    @Override
    public void set(View view, JsonParams params) {
        // The view must be a Slider; any other view fails the cast.
        applyAll((Slider) view, params);
    }
}
