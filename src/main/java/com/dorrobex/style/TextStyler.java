/*
 * Applies CSS-like text properties to Android TextViews: size, colors, typeface, weight, style,
 * family, indent and line height. Indent and line height live in a SpanTag that is stored as a
 * view tag and spanned over the whole text. Changing them therefore means updating that tag and
 * setting the text again. Fallback sizes are 16 dip, except resetSmallText's 13.333 dip.
 */
package com.dorrobex.style;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.widget.TextView;

import com.dorrobex.a.html.SpanTag;
import com.dorrobex.a.html.StrikeUnderlineTagHandler;
import com.dorrobex.core.style.font.Font;
import com.dorrobex.util.StringUtils;
import com.dorrobex.dialogBox.R;

import java.util.ArrayList;
import java.util.List;

public class TextStyler {
	/**
	 * Generic family names that getFontFamily accepts; any other name falls back to sans-serif.
	 */
	static final List<String> fontFamilies;
	
	static {
		fontFamilies = new ArrayList<>();
		fontFamilies.add("casual");
		fontFamilies.add("cursive");
		fontFamilies.add("serif");
		fontFamilies.add("monospace");
		fontFamilies.add("sans");
		fontFamilies.add("sans-serif");
		fontFamilies.add("sans-serif-condensed");
		fontFamilies.add("sans-serif-smallcaps");
		fontFamilies.add("sans-serif-monospace");
		fontFamilies.add("serif-monospace");
	}
	
	/**
	 * Maps the font's bold and italic flags onto Typeface style bits; both together give
	 * BOLD_ITALIC.
	 */
	private static int getStyleFlags(Font font) {
		int flags = Typeface.NORMAL;
		if (font.isBold()) {
			flags |= Typeface.BOLD;
		}
		if (font.isItalic()) {
			flags |= Typeface.ITALIC;
		}
		return flags;
	}
	
	/**
	 * Returns the first token of value that appears in fontFamilies, or sans-serif if none does;
	 * for example, tokens Roboto and serif give serif.
	 */
	private static String getFontFamily(String value) {
		String name = "sans-serif";
		String[] names = CssParser.splitCssValues(value);
		if (names != null) {
			for (String n : names) {
				if (fontFamilies.contains(n)) {
					name = n;
					break;
				}
			}
		}
		return name;
	}
	
	public static void resetTextAppearance(TextView t) {
		t.setTextColor(Font.DEFAULT_COLOR);
		t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	}
	
	/**
	 * Without a SpanTag, the current text is wrapped in a new span. With one, only the indent
	 * changes, and the text is set again so the view lays out anew.
	 */
	public static void setTextIndent(TextView t, int indent) {
		SpanTag tag = (SpanTag) t.getTag(2130968583);
		if (tag == null) {
			setSpannedText(t, t.getText(), indent, -1);
		} else {
			tag.setIndent(indent, 0);
			t.setText(t.getText());
		}
	}
	
	/**
	 * The disabled state is listed first because a ColorStateList uses the first spec that
	 * matches, and the empty spec matches every state. Both branches build the same list.
	 */
	public static void setTextColors(TextView t, int normalColor, int disableColor) {
		ColorStateList csl = t.getTextColors();
		ColorStateList newList;
		if (csl != null) {
			int[] state = new int[]{-android.R.attr.state_enabled};
			int currentDisableColor = csl.getColorForState(state, csl.getDefaultColor());
			if (currentDisableColor == disableColor) {
				disableColor = currentDisableColor;
			}
			newList = new ColorStateList(new int[][]{
				state,
				new int[0]
			}, new int[]{
				disableColor,
				normalColor
			});
		} else {
			int[] state = new int[]{-android.R.attr.state_enabled};
			newList = new ColorStateList(new int[][]{
				state,
				new int[0]
			}, new int[]{
				disableColor,
				normalColor
			});
		}
		t.setTextColor(newList);
	}
	
	/**
	 * With a font, the family is always sans-serif from getFontName, and the size changes only if
	 * the font has one. Without a font, the typeface and size return to their defaults.
	 */
	public static void applyFontStyle(TextView t, Font font) {
		if (font == null) {
			t.setTypeface(Typeface.DEFAULT);
			t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		} else {
			int flags = getStyleFlags(font);
			String fontName = getFontName(font);
			t.setTypeface(Typeface.create(fontName, flags));
			if (font.getSize() != null) {
				t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, font.getSize());
			}
		}
	}
	
	public static void setTextSizeValue(TextView t, CssValue fontSize) {
		if (fontSize == null) {
			t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		} else {
			t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize.floatValue());
		}
	}
	
	/**
	 * Keeps the indent and line height of an existing SpanTag; otherwise it passes indent 0 and
	 * line height -1.
	 */
	public static void setStyledText(TextView t, CharSequence value) {
		SpanTag tag = (SpanTag) t.getTag(2130968583);
		if (tag == null) {
			setSpannedText(t, value, 0, -1);
		} else {
			setSpannedText(t, value, tag.getIndent(), tag.getLineHeight());
		}
	}
	
	/**
	 * Creates and stores the SpanTag on first use, sets the indent, and turns off font padding
	 * only when the line height changes. SPAN_INCLUSIVE_INCLUSIVE makes the span grow over text
	 * inserted at either end.
	 */
	public static void setSpannedText(TextView t, CharSequence value, int indent, int textLineHeight) {
		SpannableString ss = new SpannableString(value);
		SpanTag tag = (SpanTag) t.getTag(2130968583);
		if (tag == null) {
			tag = new SpanTag();
			t.setTag(2130968583, tag);
		}
		tag.setIndent(indent, 0);
		if (textLineHeight != tag.getLineHeight()) {
			tag.setLineHeight(textLineHeight);
			t.setIncludeFontPadding(false);
		}
		ss.setSpan(tag, 0, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		t.setText(ss);
	}
	
	/**
	 * Link clicks are enabled only for HTML text. The tag handler is given the tags that
	 * Html.fromHtml does not handle itself.
	 */
	public static void setHtmlText(TextView t, CharSequence html, boolean htmlEnable, boolean enableLink) {
		if (htmlEnable) {
			if (enableLink) {
				enableLinkMovement(t);
			}
			html = Html.fromHtml(html.toString(), null, new StrikeUnderlineTagHandler());
		}
		setStyledText(t, html);
	}
	
	/**
	 * A numeric weight such as "600" is applied only on API 28 and later, keeping the current
	 * typeface's family and italic state; earlier versions ignore it. Any non-numeric value other
	 * than "bold" resets to the default typeface, which drops italic and family.
	 */
	public static void setFontWeight(TextView t, String fontWeight) {
		if (StringUtils.isNumeric(fontWeight)){
			// numeric font weights need API 28
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
				Typeface oldTypeface = t.getTypeface();
				int oldTypefaceStyle = Typeface.NORMAL;
				if (oldTypeface != null) {
					oldTypefaceStyle = oldTypeface.getStyle();
				}
				boolean italic = oldTypefaceStyle == Typeface.ITALIC || oldTypefaceStyle == Typeface.BOLD_ITALIC;
				t.setTypeface(Typeface.create(oldTypeface, Integer.parseInt(fontWeight), italic));
			}
		} else {
			if ("bold".equals(fontWeight)) {
				t.setTypeface(null, Typeface.BOLD);
			} else {
				t.setTypeface(Typeface.DEFAULT);
			}
		}
	}

	private static String getFontName(Font font) {
		return "sans-serif";
	}

	public static void resetSmallText(TextView tv) {
		tv.setTextColor(Font.DEFAULT_COLOR);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.333f);
	}

	public static void setLineHeight(TextView t, int lineHeight) {
		SpanTag tag = (SpanTag) t.getTag(2130968583);
		if (tag == null) {
			setSpannedText(t, t.getText(), 0, lineHeight);
		} else {
			if (tag.getLineHeight() != lineHeight) {
				tag.setLineHeight(lineHeight);
				t.setIncludeFontPadding(false);
				t.setText(t.getText());
			}
		}
	}

	/**
	 * Any value other than "italic" resets to the default typeface, which also drops bold.
	 */
	public static void setFontStyle(TextView t, String fontStyle) {
		if ("italic".equals(fontStyle)) {
			t.setTypeface(null, Typeface.ITALIC);
		} else {
			t.setTypeface(Typeface.DEFAULT);
		}
	}

	/**
	 * When markup is enabled, returns the object stored under a tag key instead of the displayed
	 * text. Otherwise it returns the text as a String, or an empty string for null.
	 */
	public static <T extends TextView> Object getTextOrTag(T v) {
		CharSequence text = v.getText();
		if (isMarkupEnabled(v)) {
			return v.getTag(R.anim.dialog_box_enter_anim);
		} else {
			return text != null ? text.toString() : "";
		}
	}

	/**
	 * Registered fonts are applied by FontRegistry. Otherwise a generic family is created, and
	 * passing the old style to setTypeface reapplies its bold and italic.
	 */
	public static void setFontFamily(TextView t, String fontFamily) {
		if (FontRegistry.contains(fontFamily)) {
			FontRegistry.apply(t, fontFamily);
		} else {
			int oldTypefaceStyle = Typeface.NORMAL;
			if (t.getTypeface() != null) {
				oldTypefaceStyle = t.getTypeface().getStyle();
			}
			t.setTypeface(Typeface.create(getFontFamily(fontFamily), Typeface.NORMAL), oldTypefaceStyle);
		}
	}

	public static <T extends TextView> boolean isMarkupEnabled(T v) {
		Boolean flag = (Boolean) v.getTag(R.anim.dialog_box_exit_anim);
		return flag != null ? flag : false;
	}
	
	private static void enableLinkMovement(TextView tv) {
		if (tv.getMovementMethod() == null) {
			tv.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}
	
}
