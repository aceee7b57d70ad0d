/*
 * Applies script attributes to a RefreshView2. For each key among "type", "threshold" and "state",
 * it reads and converts that one value; other keys are ignored.
 */
package com.dorrobex.ui.refresh;

import android.view.View;

import com.dorrobex.a.component.BaseComponent;
import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.referer.task.ScreenUtils;

public class RefreshViewParser extends BaseComponent {
    public RefreshViewParser(RefererContract base) {
        super(base);
    }
    private void parseType(RefreshView2 view, JsonParams params)
    {
        // A string other than "header" or "footer" leaves the type unchanged.
        String type = params.optString("type");
        if (type != null) {
            switch (type) {
                case "header": {
                    view.setType(0);
                    break;
                }
                case "footer": {
                    view.setType(1);
                    break;
                }
            }
        }
    }

    private void parseThreshold(RefreshView2 view, JsonParams params)
    {
        Integer threshold = params.getInteger("threshold");
        if (threshold != null) {
            // The threshold arrives in dp and is stored in pixels, which the pull layout reads as
            // the trigger height.
            int pixes = ScreenUtils.dpToPxRounded(threshold);
            view.setThreshold(pixes);
        }
    }

    private void parseState(RefreshView2 view, JsonParams params)
    {
        // "refreshing" and "normal" make an attached pull layout start or finish a refresh through
        // its state listener.
        String state = params.optString("state");
        if (state != null) {
            switch (state) {
                case "normal": {
                    view.setState(0);
                    break;
                }
                case "dragging": {
                    view.setState(1);
                    break;
                }
                case "refreshing": {
                    view.setState(2);
                    break;
                }
            }
        }
    }

    public void parseAttributes(RefreshView2 view,JsonParams params)
    {
        // Keys are applied in the order params.keys() returns them.
        for (String key : params.keys()) {
            switch (key) {
                case "type":
                    this.parseType(view, params);
                    break;
                case "threshold":
                    this.parseThreshold(view, params);
                    break;
                case "state":
                    this.parseState(view, params);
                    break;
            }
        }
    }

    @Override
    public void set(View view,JsonParams params)
    {
        this.parseAttributes((RefreshView2) view, params);
    }
}
