/*
 * Leading-margin span that reserves room for a numbered label such as "3. " and draws it at the
 * start of the span. The label and its width are computed once in the constructor from the given
 * paint, so drawing with a different paint can make the label wider or narrower than the margin.
 */
package com.dorrobex.text.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;

public class NumberedListSpan implements LeadingMarginSpan {

    private final String label;
    private final int labelWidth;

    public NumberedListSpan(TextPaint paint, int number) {
        label = Integer.toString(number).concat(". ");
        labelWidth = (int) paint.measureText(label);
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return labelWidth;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir,
                                  int top, int baseline, int bottom,
                                  CharSequence text, int start, int end,
                                  boolean first, Layout layout) {
        // Draws only on the line where the span starts; later wrapped lines get the indent but no
        // label.
        if (text instanceof Spanned && ((Spanned) text).getSpanStart(this) == start) {
            c.drawText(label, x, baseline, p);
        }
    }
}
