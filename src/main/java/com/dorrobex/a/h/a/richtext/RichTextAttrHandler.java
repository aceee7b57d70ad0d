/*
 * Applies JSON attributes to a RichTextView. set casts the view and passes the params to
 * applyAttributes. applyAttributes scans the keys and, on a "nodes" key, hands that string to the
 * view as rich text. Other keys are ignored.
 */
package com.dorrobex.a.h.a.richtext;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.BaseComponent;
import com.dorrobex.util.StringUtils;

public class RichTextAttrHandler extends BaseComponent {

    static final String[] imageTags = new String[]{"img", "image", "input"};

    public RichTextAttrHandler(RefererContract scope) {
        super(scope);
    }

    /**
     * A missing or empty "nodes" value leaves the view's current text as it is.
     */
    private void applyNodes(RichTextView rich, JsonParams val) {
        String rt = val.optString("nodes");
        if (!StringUtils.isEmpty(rt)) {
            rich.setRichText(rt);
        }
    }

    public void applyAttributes(RichTextView rich, JsonParams val) {
        for(String key : val.keys()) {
            switch (key) {
                case "nodes":
                    applyNodes(rich, val);
                    // Only the first "nodes" entry is applied.
                    return;
            }
        }
    }


    @Override
    public void set(View view, JsonParams val) {
        RichTextView rich = (RichTextView) view;
        applyAttributes(rich, val);
    }
}
