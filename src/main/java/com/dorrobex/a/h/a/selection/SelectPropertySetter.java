/*
 * Applies select properties from JsonParams to a SelectView, dispatching on each key in the order
 * params.keys() yields them. Item lists replace the contents of the view's SelectAdapter and are
 * followed by a posted layout request. Color and font size are stored on that same adapter. A
 * selectionIndex selection is made with the listener detached, so it raises no change event.
 */
package com.dorrobex.a.h.a.selection;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.BaseComponent;
import com.dorrobex.util.DefaultDrawable;
import com.dorrobex.core.style.font.Font;

import java.util.List;

public class SelectPropertySetter extends BaseComponent {

    public SelectPropertySetter(RefererContract context) {
        super(context);
    }

    private void clearAdapter(ArrayAdapter<String> adapter) {
        // The count is taken once because each remove shrinks the adapter. Always removing index 0
        // empties it front to back.
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            adapter.remove(adapter.getItem(0));
        }
    }

    private void requestLayoutLater(final SelectView view) {
        // Posted through the scope, so the request runs after setItems returns.
        getScope().post(new Runnable() {
            @Override
            public void run() {
                view.requestLayout();
            }
        });
    }

    private void applySelection(SelectView view, int position) {
        // Negative positions fall back to the first item, e.g. -1 selects 0. The selection never
        // animates.
        if (position < 0) {
            view.setSelection(0, false);
        } else {
            view.setSelection(position, false);
        }
    }

    private void applyMode(SelectView view, JsonParams params) {
    }

    private void applyRange(SelectView view, JsonParams params) {

    }

    private void applyRangeKey(SelectView view, JsonParams params) {

    }

    private void applyItems(SelectView view, JsonParams params) {
        List<String> items = params.getList("items", String.class);
        if (items != null) {
            setItems(view, items);
        }
    }

    private void applySelectionIndex(SelectView view, JsonParams params) {
        // A null result leaves the selection as it is.
        Integer feature = params.getInteger("selectionIndex");
        if (feature != null) {
            AdapterView.OnItemSelectedListener listener = view.getOnItemSelectedListener();
            // With the listener detached, neither Spinner nor NotifyingSpinner's repeat
            // notification can reach it, so this selection sends no change event.
            view.setOnItemSelectedListener((AdapterView.OnItemSelectedListener) null);
            applySelection(view, feature);
            view.setOnItemSelectedListener(listener);
            // with items, the first selection was made here, unheard: the listener has no first callback left to skip
            if (view.getAdapter().getCount() > 0) ((SelectItemListener) listener).skipNextSelection = false;
        }
    }

    private void applyColor(SelectView view, JsonParams params) {
        // A null color leaves the adapter's color unchanged.
        Integer color = DefaultDrawable.parseColor(params.optString("color"));
        if (color != null) {
            // Assumes the SelectAdapter installed by SelectComponent.
            SelectAdapter adapter = (SelectAdapter) view.getAdapter();
            adapter.setTextColor(color);
        }
    }

    private void applyFontSize(SelectView view, JsonParams params) {
        // A null font leaves the adapter's font unchanged.
        Font font = params.getFont("fontSize");
        if (font != null) {
            SelectAdapter adapter = (SelectAdapter) view.getAdapter();
            adapter.setFontSize(font);
        }
    }

    private void applyBorderColor(SelectView view, JsonParams params) {
        DefaultDrawable.parseColor(params.optString("borderColor"));
    }

    @Override
    public void set(View view, JsonParams params) {
        applyProperties((SelectView) view, params);
    }

    public void applyProperties(SelectView view, JsonParams params) {
        // Keys not listed below are ignored.
        for (String key : params.keys()) {
            switch (key) {
                case "mode":
                    applyMode(view, params);
                    break;
                case "range":
                    applyRange(view, params);
                    break;
                case "range-key":
                    applyRangeKey(view, params);
                    break;
                case "items":
                    applyItems(view, params);
                    break;
                case "selectionIndex":
                    applySelectionIndex(view, params);
                    break;
                case "color":
                    applyColor(view, params);
                    break;
                case "fontSize":
                    applyFontSize(view, params);
                    break;
                case "borderColor":
                    applyBorderColor(view, params);
                    break;
            }
        }
    }

    public void setItems(SelectView view, List<String> items) {
        // Null leaves the items as they are; an empty list clears them.
        if (items != null) {
            SelectAdapter adapter = (SelectAdapter) view.getAdapter();
            clearAdapter(adapter);
            for (int i = 0; i < items.size(); i++) {
                adapter.add(items.get(i));
            }
            requestLayoutLater(view);
        }
    }
}
