/*
 * String adapter for SelectView's spinner. It uses the platform spinner layouts and can override
 * text color and font.
 */
package com.dorrobex.a.h.a.selection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorrobex.style.TextStyler;
import com.dorrobex.core.style.font.Font;

public class SelectAdapter extends ArrayAdapter<String> {

    private Font fontSize;
    private Integer textColor;

    public SelectAdapter(Context context) {
        this(context, android.R.layout.simple_spinner_item);
    }

    public SelectAdapter(Context context, int resource) {
        super(context, resource);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    public void setFontSize(Font size) {
        fontSize = size;
        // notifyDataSetChanged makes the spinner rebind its views, so the new style shows at once.
        notifyDataSetChanged();
    }

    public void setTextColor(Integer color) {
        textColor = color;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on the layout's root being a TextView. Only the collapsed item is styled
        // here; drop-down rows come from ArrayAdapter's getDropDownView.
        TextView view = (TextView) super.getView(position, convertView, parent);
        if (view != null) {
            if (textColor != null) {
                int color = textColor;
                // The same color is passed for both arguments.
                TextStyler.setTextColors(view, color, color);
            }
            if (fontSize != null) {
                TextStyler.applyFontStyle(view, fontSize);
            }
        }
        return view;
    }

}
