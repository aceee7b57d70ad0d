/*
 * Registers the "slider" view type. It builds Slider views with a SliderListener already attached
 * and hands attribute work to one shared SliderAttrs. When script code subscribes or unsubscribes,
 * it toggles the listener's change and changing flags. backgroundColor is pulled out before the
 * generic ViewComponent handling runs, so it tints the track instead of reaching the base class.
 */
package com.dorrobex.ui.slider;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.ViewComponent;
import com.dorrobex.operator.PropertyHandler;

public class SliderComponent extends ViewComponent {


    private final SliderAttrs handler;

    public SliderComponent(RefererContract scope) {
        super(scope);
        handler = new SliderAttrs(scope);
    }

    public Slider createSlider(JsonParams params) {
        Slider slider = new Slider(getContext());
        // Attached at creation so applyListener always finds a SliderListener; both of its events
        // start disabled.
        slider.setOnSeekBarChangeListener(new SliderListener(getScope()));
        return slider;
    }


    /**
     * Ignores the slider argument; every slider shares the one handler.
     */
    public SliderAttrs getSliderHandler(Slider slider) {
        return handler;
    }

    public void applyProperties(Slider slider, JsonParams params) {
        if (params.has("backgroundColor")) {
            getSliderHandler(slider).applyAttribute("backgroundColor", params, slider);
            // Removing the key mutates the caller's params, so super.set never sees
            // backgroundColor.
            params.remove("backgroundColor");
        }
        super.set(slider, params);
    }

    /**
     * Events other than change and changing are ignored.
     */
    protected void applyListener(Slider slider, String event, boolean enabled) {
        SliderListener sliderListener = slider.getChangeListener();
        switch (event) {
            case "change":
                sliderListener.setChangeEnabled(enabled);
                break;
            case "changing":
                sliderListener.setChangingEnabled(enabled);
                break;
            default:
                break;
        }
    }

    public void dispatchListener(String id, Slider slider, String event, boolean enabled) {
        applyListener(slider, event, enabled);
    }

    @Override
    public View createView(JsonParams params) {
        return createSlider(params);
    }

    @Override
    public JsonParams getDefault() {
        JsonParams params = new JsonParams();
        params.putValue("height", Integer.valueOf(31));
        params.putValue("width", Integer.valueOf(160));
        return params;
    }

    @Override
    public PropertyHandler getProHandler(Object view) {
        return getSliderHandler((Slider) view);
    }

    @Override
    public String getType() {
        return "slider";
    }

    @Override
    public void listen(String id, Object view, String event, boolean enabled) {
        dispatchListener(id, (Slider) view, event, enabled);
    }

    @Override
    public void set(View view, JsonParams params) {
        applyProperties((Slider) view, params);
    }
}
