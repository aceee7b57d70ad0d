/*
 * Clickable span that, on click, passes its context, string list and index to
 * LinkClickListener.onImageClick. Without a listener a click does nothing. It is drawn in the
 * paint's link color with no underline.
 */
package com.dorrobex.text.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dorrobex.a.h.a.richtext.span.LinkClickListener;

import java.util.List;

public class ListLinkSpan extends ClickableSpan {

    private Context context;
    private LinkClickListener listener;
    private List<String> items;
    /**
     * Passed back to the listener as is; it is not checked against the size of items.
     */
    private int index;

    public ListLinkSpan(Context context, List<String> items, int index) {
        super();
        this.context = context;
        this.items = items;
        this.index = index;
    }

    public void setListener(LinkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onImageClick(context, items, index);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Uses the paint's own linkColor, so the color comes from the TextView rather than from
        // this span.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }

}
