/*
 * Lets Html.fromHtml render del as strikethrough and ins as underline. It places a zero-width
 * marker span when a tag opens and stretches it to the current end when the tag closes.
 */
package com.dorrobex.a.html;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;

import org.xml.sax.XMLReader;

public class StrikeUnderlineTagHandler implements Html.TagHandler {
	private static Object findLastSpan(Spanned text, Class kind) {
		final Object[] objs = text.getSpans(0, text.length(), kind);
		if (objs.length > 0) {
			return objs[objs.length - 1];
		} else {
			return null;
		}
	}

	/**
	 * Swaps the last marker of the same class for the real span, running from the marker's start
	 * to the end. For "a<del>bc</del>" it covers 1 to 3, and an empty element gets no span.
	 */
	private static void replaceSpan(Editable out, Object span) {
		Object last = findLastSpan(out, span.getClass());
		int where = out.getSpanStart(last);
		out.removeSpan(last);
		int len = out.length();
		if (where != len) {
			out.setSpan(span, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	private static void appendSpan(Editable out, Object span) {
		int len = out.length();
		out.setSpan(span, len, len, Spannable.SPAN_MARK_MARK);
	}

	private void applyTag(String targetTag, String tag, boolean opening,
			Editable output, Object span) {
		if (tag.equalsIgnoreCase(targetTag)) {
			if (opening) {
				appendSpan(output, span);
			} else {
				replaceSpan(output, span);
			}
		}
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output,
			XMLReader xmlReader) {
		applyTag("del", tag, opening, output, new StrikethroughSpan());
		applyTag("ins", tag, opening, output, new UnderlineSpan());
	}
}
