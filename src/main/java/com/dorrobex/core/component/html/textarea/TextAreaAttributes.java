/*
 * Applies textarea attributes on top of the common sized-input handling: horizontal text alignment
 * through gravity, and an optional auto height. After the parent has applied the shared
 * attributes, the key scan looks only for either spelling of auto height. When auto height is on,
 * the view's layout and flex heights switch to wrap content.
 */
package com.dorrobex.core.component.html.textarea;

import android.view.Gravity;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.flex.FlexContainer.FlexLayoutParams;
import com.dorrobex.core.component.base.input.SizedAttributes;

public class TextAreaAttributes<T> extends SizedAttributes<TextAreaView> {
    public TextAreaAttributes(RefererContract scope) {
        super(scope);
    }

    @Override
    public void applyAttributes(TextAreaView view, JsonParams params) {
        super.applyAttributes(view, params);
        // The labeled break ends the scan at the first auto-height key, so a config holding both
        // spellings applies auto height only once.
        keys:
        for (String key : params.keys()) {
            switch (key) {
                case "autoHeight":
                case "auto-height":
                    applyAutoHeight(view, params);
                    break keys;

            }
        }
    }

    @Override
    protected void applyTextAlign(TextAreaView view, JsonParams options) {
        // Each recognised value replaces the whole gravity with a single horizontal flag,
        // overriding the gravity set when the view was initialised; any other value leaves the
        // gravity as it was.
        String textAlign = options.optString("textAlign");
        switch (textAlign) {
            case "left": {
                view.setGravity(Gravity.LEFT);
                break;
            }
            case "center": {
                view.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            }
            case "right": {
                view.setGravity(Gravity.RIGHT);
                break;
            }
        }
    }

    /**
     * The hyphenated key wins when both spellings are present. A null or false value changes
     * nothing.
     */
    protected void applyAutoHeight(TextAreaView view, JsonParams params) {
        Boolean autoHeight;
        if (params.has("auto-height")) {
            autoHeight = params.getBoolean("auto-height");
        } else {
            autoHeight = params.getBoolean("autoHeight");
        }
        if (autoHeight != null && autoHeight) {
            // The view must sit in a flex container; any other layout params make this cast throw.
            FlexLayoutParams lps = (FlexLayoutParams) view.getLayoutParams();
            lps.height = FlexLayoutParams.WRAP_CONTENT;
            // The layout params, the flex node height and the view flag are all updated, so the
            // layout params and the flex node both report a content-sized height.
            castToFlexNode(view).setHeightValue("auto");
            view.setAutoHeight(true);
        }
    }
}
