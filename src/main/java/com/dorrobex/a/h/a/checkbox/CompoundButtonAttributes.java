/*
 * Applies and reads the properties of compound buttons from JsonParams: applyProperty dispatches
 * each known name to a private handler and passes unknown names to ButtonAttributes. The icon and
 * color handlers work on the view's background, which they expect to be a StateSelectorDrawable
 * holding one drawable per checked state. Icons arrive asynchronously through the scope's
 * ImageLoader. The checked flag and the value string are also kept in view tags so they can be
 * read back later.
 */
package com.dorrobex.a.h.a.checkbox;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.core.component.ui.drawable.CheckableColorDrawable;
import com.dorrobex.ui.drawable.StateSelectorDrawable;
import com.dorrobex.view.button.ButtonAttributes;
import com.dorrobex.a.h.a.view2.FormField;
import com.dorrobex.image.ImageLoader.DrawableListener;
import com.dorrobex.image.ImageLoader;
import com.dorrobex.css.parser.ColorParser;
import com.dorrobex.style.CssParseException;
import com.dorrobex.util.BooleanConverter;
import com.dorrobex.util.StringUtils;

public class CompoundButtonAttributes<T extends CompoundButton> extends ButtonAttributes<T> {

    public CompoundButtonAttributes(RefererContract scope) {
        super(scope);
    }

    private StateSelectorDrawable getStateBackground(View view) {
        return (StateSelectorDrawable) view.getBackground();
    }

    /**
     * Replaces the background with the drawable that withStateDrawable returns; a view with no
     * background is left unchanged.
     */
    private void setStateDrawable(T view, final int state, Drawable drawable) {
        StateSelectorDrawable clickable = getStateBackground(view);
        if (clickable != null) {
            view.setBackground(clickable.withStateDrawable(state, drawable));
        }
    }

    /**
     * Both dimensions are set to WRAP_CONTENT rather than a fixed size, and the drawable is
     * installed only when the listener fires, so the icon may appear after this method returns.
     */
    private void loadIconDrawable(final T view, final int state, final String path) {
        final ImageLoader.ImageOptions options = ImageLoader.request(path);
        options.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        options.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        getScope().getImageLoader().loadImage(options, new DrawableListener() {
            @Override
            public void onDrawable(Drawable drawable) {
                setStateDrawable(view, state, drawable);
            }
        });
    }

    /**
     * Skips setChecked when the tag already holds the very same Boolean object, then records the
     * new value, so reapplying an unchanged value does nothing.
     */
    private void applyChecked(T view, JsonParams params) {
        Boolean checked = BooleanConverter.toBoolean(params.getValue("checked"));
        Object tag = view.getTag(2130968582);
        if (tag == checked) {
            return;
        }

        view.setChecked(checked);
        view.setTag(2130968582, checked);
    }

    /**
     * A color string that ColorParser rejects is logged and ignored. The color only takes effect
     * when the background's checked-state drawable is a CheckableColorDrawable.
     */
    private void applyColor(T view, JsonParams params) {
        String string = params.optString("color");
        int value;
        try {
            value = ColorParser.parse(string);
        } catch (CssParseException e) {
            e.printStackTrace();
            return;
        }
        boolean isCheckBox = false;
        StateSelectorDrawable normalStateDrawable = getStateBackground(view);
        if (normalStateDrawable != null) {
            Drawable stateDrawable = normalStateDrawable.getStateDrawable(android.R.attr.state_checked);
            if (stateDrawable != null && stateDrawable instanceof CheckableColorDrawable) {
                // Only a FormField whose getFieldType returns 1 sets the checked color; any other
                // view, including one that is not a FormField, sets the unchecked color.
                if (view instanceof FormField) {
                    int checkedState = ((FormField) view).getFieldType();
                    isCheckBox = 1 == checkedState;
                }
                if (isCheckBox) {
                    ((CheckableColorDrawable) stateDrawable).setCheckedColor(value);
                } else {
                    ((CheckableColorDrawable) stateDrawable).setUncheckedColor(value);
                }
            }
        }
    }

    private void applyIcon(T view, JsonParams params) {
        String icon = params.optString("icon");
        if (icon != null) {
            // By Android state-list convention, a negated state attribute matches when that state
            // is absent, so this icon shows while unchecked.
            int state = -android.R.attr.state_checked;
            loadIconDrawable(view, state, icon);
        }
    }

    private void applySelectedIcon(T view, JsonParams params) {
        String selectedIcon = params.optString("selectedIcon");
        if (selectedIcon != null) {
            int state = android.R.attr.state_checked;
            loadIconDrawable(view, state, selectedIcon);
        }
    }

    /**
     * Stores the value under its own tag key; values that StringUtils.isEmpty accepts are stored
     * as "".
     */
    private void applyValue(T view, JsonParams params) {
        String value = params.optString("value");
        if (StringUtils.isEmpty(value)) {
            value = "";
        }
        view.setTag(2130968581, value);
    }

    @Override
    public Object getProperty(TextView textView, String property) {
        T view = (T) textView;
        if ("checked".equals(property)) {
            return view.isChecked();
        }
        return super.getProperty(view, property);
    }

    /**
     * Applies every key of params, in the order params.keys() yields them, through applyProperty,
     * so one call sets several properties.
     */
    public void applyText(T view, JsonParams params) {
        for (String name : params.keys()) {
            applyProperty(name, params, view);
        }
    }

    @Override
    public void applyProperty(String property, JsonParams params, TextView textView) {
        T view = (T) textView;
        switch (property) {
            case "selectedIcon":
                applySelectedIcon(view, params);
                break;
            case "icon":
                applyIcon(view, params);
                break;
            case "color":
                applyColor(view, params);
                break;
            case "value":
                applyValue(view, params);
                break;
            case "checked":
                applyChecked(view, params);
                break;
            default:
                super.applyProperty(property, params, view);
                break;
        }
    }
}
