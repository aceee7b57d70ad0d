/*
 * Span giving a text's first line and its other lines separate leading margins, and forcing a line
 * height by scaling each line's font metrics.
 */
package com.dorrobex.a.html;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;
import android.text.style.LineHeightSpan;

// the span TextStyler keeps on a text view: first-line indent and line height in px (-1: unset)
public class SpanTag implements LeadingMarginSpan, LineHeightSpan {
	private int first;
	private int rest;
	private int lineHeight = -1;

	public void setIndent(int first, int rest) {
		this.first = first;
		this.rest = rest;
	}

	public int getIndent() {
		return first;
	}

	public int getLineHeight() {
		return lineHeight;
	}

	public void setLineHeight(int lineHeight) {
		this.lineHeight = lineHeight;
	}

	@Override
	public int getLeadingMargin(boolean first) {
		return first ? this.first : rest;
	}

	/**
	 * Draws nothing: the margin is empty space only.
	 */
	@Override
	public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
								  CharSequence text, int start, int end, boolean first, Layout layout) {
	}

	/**
	 * Descent keeps its share of the line; ascent takes the rest. Example: ascent -30, descent 10,
	 * line height 60 give descent 15, ascent -45. A negative line height or empty metrics leave
	 * the line as it is.
	 */
	@Override
	public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
		int height = fm.descent - fm.ascent;
		if (this.lineHeight < 0 || height <= 0) {
			return;
		}
		fm.descent = Math.round(fm.descent * (float) this.lineHeight / height);
		fm.ascent = fm.descent - this.lineHeight;
	}
}
