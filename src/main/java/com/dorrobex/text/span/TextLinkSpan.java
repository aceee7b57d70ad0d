/*
 * Clickable span holding a string that it passes, with the context, to
 * LinkClickListener.onLinkClick on click. Without a listener a click does nothing. It keeps
 * ClickableSpan's default link styling, unlike ListLinkSpan.
 */
package com.dorrobex.text.span;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dorrobex.a.h.a.richtext.span.LinkClickListener;

public class TextLinkSpan extends ClickableSpan {

    private Context context;
    private LinkClickListener listener;
    private String text;

    public TextLinkSpan(Context context, String text) {
        super();
        this.context = context;
        this.text = text;
    }

    public void setListener(LinkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onLinkClick(context, text);
        }
    }

}
