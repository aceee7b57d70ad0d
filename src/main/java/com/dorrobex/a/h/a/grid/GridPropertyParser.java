/*
 * Applies grid-specific properties from JsonParams to a GridView, converting dp values to pixels
 * before they reach the view. Every unrecognised name is passed on to ListViewAttributes. Column
 * count, column width, spacings, inset, stretch mode and aspect ratio each go to one GridView
 * setter. Only column-count can be read back, and it reports the layout manager's live span count
 * rather than the requested value.
 */
package com.dorrobex.a.h.a.grid;

import android.graphics.RectF;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.style.CssParser;
import com.dorrobex.referer.task.ScreenUtils;

public class GridPropertyParser extends ListViewAttributes {

    public GridPropertyParser(RefererContract context) {
        super(context);
    }

    @Override
    protected void setProperty(String name, JsonParams params, ListView view) {
        GridView gv = (GridView) view;
        switch (name) {
            case Contants.COLUMN_COUNT:
                parseColumnCount(gv, params);
                return;
            case Contants.COLUMN_WIDTH:
                parseColumnWidth(gv, params);
                return;
            case Contants.VERTICAL_SPACING:
                parseVerticalSpacing(gv, params);
                return;
            case Contants.HORIZONTAL_SPACING:
                parseHorizontalSpacing(gv, params);
                return;
            case Contants.INSET:
                parseInset(gv, params);
                return;
            case Contants.STRETCH_MODE:
                parseStretchMode(gv, params);
                return;
            case Contants.ASPECT_RATIO:
                parseAspectRatio(gv, params);
                return;
        }
        // Names not handled above fall through to the list-level properties.
        super.setProperty(name, params, gv);
    }

    @Override
    public Object getProperty(ListView view, String name) {
        switch (name) {
            case Contants.COLUMN_COUNT:
                // Reads the layout manager's span count, which column-width fitting may have
                // chosen.
                return getColumnCount(view);
        }
        return super.getProperty(view, name);
    }

    private Object getColumnCount(ListView view) {
        GridView gridView = (GridView) view;
        return gridView.getSpanCount();
    }

    private void parseColumnCount(GridView view, JsonParams params) {
        Integer count = params.getInteger(Contants.COLUMN_COUNT);
        // A null or non-positive count is ignored, leaving the current span count.
        if (count != null && count > 0) {
            view.setColumnCount(count);
        }
    }

    private void parseColumnWidth(GridView view, JsonParams params) {
        Float width = params.getFloat(Contants.COLUMN_WIDTH);
        if (width != null) {
            // Values are in dp. GridView applies a width only when no column count was ever set.
            view.setColumnWidth(ScreenUtils.dpToPx(width));
        }
    }

    private void parseVerticalSpacing(GridView view, JsonParams params) {
        Float spacing = params.getFloat(Contants.VERTICAL_SPACING);
        if (spacing != null) {
            int px = ScreenUtils.dpToPx(spacing);
            view.setVerticalSpacing(px);
        }
    }

    private void parseHorizontalSpacing(GridView view, JsonParams params) {
        Float spacing = params.getFloat(Contants.HORIZONTAL_SPACING);
        if (spacing != null) {
            int px = ScreenUtils.dpToPx(spacing);
            view.setHorizontalSpacing(px);
        }
    }

    private void parseStretchMode(GridView view, JsonParams params) {
        // Applied unconditionally, so an absent key still replaces the stored mode with whatever
        // parseMode returns for it.
        String mode = params.optString(Contants.STRETCH_MODE);
        ItemLayoutMode layoutMode = ItemLayoutMode.parseMode(mode);
        view.setStretchMode(layoutMode);
    }

    private void parseAspectRatio(GridView view, JsonParams params) {
        Float aspectRatio = params.getFloat(Contants.ASPECT_RATIO);
        if (aspectRatio != null) {
            view.setAspectRatio(aspectRatio);
        }
    }

    private void parseInset(GridView view, JsonParams params) {
        String value = params.optString(Contants.INSET);
        // Follows CSS shorthand order. Four values are top, right, bottom, left; two are vertical
        // then horizontal, so "8 16" sets top and bottom from 8 and left and right from 16. One
        // value sets all four sides.
        String[] values = CssParser.splitCssValues(value);
        if (values != null) {
            RectF inset = new RectF();
            if (4 == values.length) {
                inset.top = resolveValue(values[0]);
                inset.right = resolveValue(values[1]);
                inset.bottom = resolveValue(values[2]);
                inset.left = resolveValue(values[3]);
            } else if (2 == values.length) {
                inset.top = inset.bottom = resolveValue(values[0]);
                inset.left = inset.right = resolveValue(values[1]);
            } else if (1 == values.length) {
                int result = resolveValue(values[0]);
                inset.set(result, result, result, result);
            } else {
                // Any other count is read as the three-value form: top, horizontal, bottom.
                inset.top = resolveValue(values[0]);
                inset.left = inset.right = resolveValue(values[1]);
                inset.bottom = resolveValue(values[2]);
            }
            // The inset replaces any earlier one and feeds both item offsets and column fitting.
            view.setInset(inset);
        }
    }

    /**
     * Property names as they appear in the incoming params.
     */
    private interface Contants {

        String COLUMN_COUNT = "column-count";

        String COLUMN_WIDTH = "column-width";

        String VERTICAL_SPACING = "vertical-spacing";

        String HORIZONTAL_SPACING = "horizontal-spacing";

        String STRETCH_MODE = "stretch-mode";

        String ASPECT_RATIO = "aspect-ratio";

        String INSET = "inset";

    }
}
