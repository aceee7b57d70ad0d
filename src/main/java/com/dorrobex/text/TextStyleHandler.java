/*
 * Maps CSS-like style keys in a JsonParams object onto a TextView. set() walks every key and hands
 * each one to a per-property apply method chosen by applyProperty's switch. get() reads back a
 * small set of keys and passes any other key to the base component. Some state lives in view tags:
 * the raw text, the markupEnabled flag and the raw lineHeight string. This lets a later fontSize
 * change recompute a relative line height and lets a markup toggle re-render the stored text.
 */
package com.dorrobex.text;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.BaseComponent;
import com.dorrobex.referer.task.ScreenUtils;
import com.dorrobex.css.parser.ColorParser;
import com.dorrobex.style.CssParseException;
import com.dorrobex.style.CssParser;
import com.dorrobex.style.CssValue;
import com.dorrobex.style.TextStyler;
import com.dorrobex.util.DefaultDrawable;
import com.dorrobex.util.StringUtils;
import com.dorrobex.dialogBox.R;

public class TextStyleHandler<T extends TextView>  extends BaseComponent  {

	public TextStyleHandler(RefererContract c) {
		super(c);
	}
	
	private Object getText(T widget) {
		return TextStyler.getTextOrTag(widget);
	}
	
	private Object getTextColor(T component) {
		return component.getCurrentTextColor();
	}
	
	/**
	 * The raw string is kept in a view tag before it is rendered, as HTML or plain text depending
	 * on the widget's markup flag. A null text leaves the widget untouched.
	 */
	public static void setTextValue(TextView widget,String text){
		if (text == null){
			return;
		}
		//save original text
		widget.setTag(R.anim.dialog_box_enter_anim, text);
		//here we support html text
		TextStyler.setHtmlText(widget, text, TextStyler.isMarkupEnabled(widget), false);
	}
	
	/**
	 * A bare number is a multiple of the current text size, so "1.5" at 20 px text gives 30 px.
	 * Otherwise the value is parsed as CSS: type 1 is converted from dp to px, and type 3 is
	 * scaled by the text size. Any other type leaves -1, and nothing is applied.
	 */
	private void setLineHeight(T widget,String lineHeightValue) {
		int lineHeight = -1;
		if (StringUtils.isNumeric(lineHeightValue)) {
  			lineHeight = (int)(Float.parseFloat(lineHeightValue) * widget.getTextSize());
		} else {
			CssValue cssValue = CssParser.parseSingleValue(lineHeightValue);
			if (cssValue.getType() == 1) {
				lineHeight = ScreenUtils.dpToPx(cssValue.floatValue());
			} else if (cssValue.getType() == 3) {
				lineHeight = (int)(cssValue.floatValue() * widget.getTextSize());
			}
		}
		// The raw string is stored only when it was applied, so applyFontSize can recompute it
		// later.
		if (lineHeight >= 0) {
			TextStyler.setLineHeight(widget, lineHeight);
			widget.setTag(R.id.apicloud_text_lineHeight,lineHeightValue);
		}
	}
	
	private Object getTextAlign(T widget) {
		int gravity = widget.getGravity();
		// With Android's Gravity constants, the CENTER_HORIZONTAL bit is contained in both LEFT
		// and RIGHT, so the center test must come last. A gravity with no horizontal part reads as
		// "left".
		return (gravity & Gravity.LEFT) == Gravity.LEFT ? "left" :
			(gravity & Gravity.RIGHT) == Gravity.RIGHT ? "right" :
				(gravity & Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL ? "center" :
					"left";
	}
	
	@TargetApi(17)
	private void applyDirection(T widget,JsonParams data) {
		// Only the three listed values change the direction; any other value is ignored.
		switch(data.optString("direction")) {
		case "ltr":
			widget.setTextDirection(View.TEXT_DIRECTION_LTR);
			break;
		case "rtl":
			widget.setTextDirection(View.TEXT_DIRECTION_RTL);
			break;
		case "inherit":
			widget.setTextDirection(View.TEXT_DIRECTION_INHERIT);
			break;
		}
	}
	
	private Object getLineHeight(T component) {
		// Returns the current line height in pixels as a float, not the string that was set.
		return (float) component.getLineHeight();
	}
	
	private void applyFontFamily(T widget,JsonParams data){
		TextStyler.setFontFamily(widget,CssParser.parseFontFamily(data.optString("fontFamily")));
	}
	
	@TargetApi(21)
	private void applyFontVariant(T widget,JsonParams data) {
		String fontVariant = data.optString("fontVariant");
		// Only "normal" and "small-caps" are handled, and only on API 21 and above.
		switch(fontVariant) {
		case "normal":
			if (Build.VERSION.SDK_INT >= 21) {
				widget.setFontFeatureSettings("normal");
			}
			break;
		case "small-caps":
			if (Build.VERSION.SDK_INT >= 21) {
				widget.setFontFeatureSettings("smcp");
			}
			break;
		}
	}
	
	@TargetApi(21)
	private void applyLetterSpacing(T widget,JsonParams data) {
		if (Build.VERSION.SDK_INT >= 21) {
			// setLetterSpacing takes ems, so the dimension is divided by the text size: a
			// dimension of 4 with 20 px text gives 0.2.
			widget.setLetterSpacing(getDimension(data, "letterSpacing") / widget.getTextSize());
		}
	}
	
	private void applyTextIndent(T widget,JsonParams data) {
		CssValue v = CssParser.parseSingleValue(data.optString("textIndent"));
		// A zero indent returns early and leaves any earlier indent in place.
		if (v.floatValue() == 0) {
			return;
		}
		int indent = 0;
		if (v.getType() == 1) {
			indent = ScreenUtils.dpToPx(v.floatValue());
		} else if (v.getType() == 3) {
			// Type 3 is scaled by the view's current width, which is 0 before the first layout.
			indent = ScreenUtils.dpToPx(widget.getWidth() * v.floatValue());
		}
		TextStyler.setTextIndent(widget, indent);
	}
	private void applyLineHeight(T widget,JsonParams data) {
		setLineHeight(widget,data.optString("lineHeight"));
	}
	
	private void applyTextOverflow(T widget,JsonParams data) {
		// Only "ellipsis" changes the widget; "clip" and "string" leave it as it is.
		switch(data.optString("textOverflow")) {
		case "clip":

			break;
		case "ellipsis":
			widget.setEllipsize(TextUtils.TruncateAt.END);
			break;
		case "string":
			
			break;
		}
	}
	
	private void applyUnicodeBidi(T widget,JsonParams data) {
		
	}
	
	/**
	 * "break-all" maps to the high-quality break strategy and "keep-all" to the balanced one, only
	 * on API 23 and above. "normal" leaves the strategy unchanged.
	 */
	private void applyWordBreak(T widget,JsonParams data) {
		String wordBreak = data.optString("wordBreak");
			switch (wordBreak) {
			case "normal":
				if (Build.VERSION.SDK_INT >= 23) {
					
				}
				break;
			case "break-all":
				if (Build.VERSION.SDK_INT >= 23) {
					widget.setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY);
				}
				break;
			case "keep-all":
				if (Build.VERSION.SDK_INT >=23) {
					widget.setBreakStrategy(Layout.BREAK_STRATEGY_BALANCED);
				}
				break;
			}
	}
	
	/**
	 * CSS: white-space
	 */
	private void applyWhiteSpace(T widget,JsonParams data) {
		String whiteSpace = data.optString("whiteSpace");
		// Any value containing "nowrap", such as "nowrap" itself, makes the view single-line. For
		// an AutoLinesTextView, setting false also triggers line fitting.
		if (whiteSpace != null) {
			if (whiteSpace.contains("nowrap")) {
				widget.setSingleLine(true);
			} else {
				widget.setSingleLine(false);
			}
		}
	}
	
	private void applyPlaceholder(T widget,JsonParams data) {
		widget.setHint(data.optString("placeholder"));
	}
	
	private void applyPlaceholderColor(T widget,JsonParams data) {
		String colorStr = data.optString("placeholder-color");
		// If parsing fails, the error is printed and the hint color stays as it was.
		try {
			widget.setHintTextColor(ColorParser.parse(colorStr));
		} catch (CssParseException e) {
			e.printStackTrace();
		}
	}
	private void applyFontWeight(T widget,JsonParams data) {
		TextStyler.setFontWeight(widget, data.optString("fontWeight"));
	}
	
	private void applyFontStyle(T widget,JsonParams data) {
		TextStyler.setFontStyle(widget, data.optString("fontStyle"));	
	}
	
	@TargetApi(16)
	private void applyTextShadow(T widget,JsonParams data) {
		String shadowValue = data.optString("textShadow");
		String[] values = CssParser.splitCssValues(shadowValue);
		// With fewer than two values nothing is applied. Two values give x and y with radius 1 and
		// the default color. With three values, the third is the color if ColorParser accepts it,
		// and the blur radius otherwise. With four or more, the order is x, y, radius, color, and
		// any extra values are ignored.
		if (values.length >= 2) {
			int color = ColorParser.DEFAULT_COLOR;
    		int x = 0,y = 0, radius = 1;
    		if (values.length > 3) {
    			x = resolveValue(values[0]);
    			y = resolveValue(values[1]);
    			radius = resolveValue(values[2]);
    			color = ColorParser.parseColor(values[3], color);
    		} else if (values.length > 2) {
    			x = resolveValue(values[0]);
    			y = resolveValue(values[1]);
    			String blurOrColor = values[2];
    			if (ColorParser.isColor(blurOrColor)) {
    				color = ColorParser.parseColor(values[2], color);
    			} else {
    				radius = resolveValue(blurOrColor);
    			}
    		} else {
    			x = resolveValue(values[0]);
    			y = resolveValue(values[1]);
    		}
    		widget.setShadowLayer(radius, x, y, color);
		}
	}
	
	private void applyFontSize(T widget,JsonParams data) {
		TextStyler.setTextSizeValue(widget, CssParser.parseSingleValue(data.optString("fontSize")));
		// A stored line height is applied again because relative values depend on the text size:
		// "1.5" is 30 px at 20 px text and becomes 45 px after the font size changes to 30 px.
		String textLineHeight = (String)widget.getTag(R.id.apicloud_text_lineHeight);
		if(textLineHeight != null){
			setLineHeight(widget, textLineHeight);
		}
	}
	
	private void applyColor(T widget,JsonParams data) {
		String colorStr = data.optString("color");
		try {
			int color = ColorParser.parse(colorStr);
			TextStyler.setTextColors(widget, color, color);
		} catch (CssParseException e) {
			//try use default color
			e.printStackTrace();
			// If the color cannot be parsed, the color list from the theme's textAppearance
			// textColor is used.
			int colorId = DefaultDrawable.getThemeAttrResId(
  					getContext(), 
  					android.R.attr.textAppearance, 
  					android.R.attr.textColor);
  			ColorStateList list = getContext().getResources().getColorStateList(colorId);
  			widget.setTextColor(list);
		}
	}
	
	private void applyContent(T widget,JsonParams data) {
		// The unquoted content is put in front of the current text, so content "» " with text "a"
		// gives "» a". Each call prepends it again.
		String content = data.optString("content");
		content = CssParser.unquote(content);
		setTextValue(widget, content + TextStyler.getTextOrTag(widget));
	}
	
	/**
	 * Stores the flag in a view tag. Existing non-empty text is re-rendered as HTML only when
	 * markup is on; turning markup off does not re-render here.
	 */
	private void applyMarkupEnabled(T widget,JsonParams data) {
		//save
		widget.setTag(R.anim.dialog_box_exit_anim, data.getBoolean("markupEnabled"));
		//here we support html text
		String text = (String)TextStyler.getTextOrTag(widget);
		if (TextStyler.isMarkupEnabled(widget) && text != null && text.length() > 0) {
			TextStyler.setHtmlText(widget, text, true, false);
		}
	}
	
	private void applyMaxLines(T widget,JsonParams data) {
		// If the key is present with a null value, the line limit and ellipsis are cleared. If the
		// key is absent, nothing changes.
		if (data.has("maxLines")) {
			Integer maxLines = data.getInteger("maxLines");
			if (maxLines != null) {
			  widget.setMaxLines(maxLines);
			  widget.setEllipsize(TextUtils.TruncateAt.END);
			} else {
			  widget.setMaxLines(Integer.MAX_VALUE);
			  widget.setEllipsize(null);
			}
		}
	}
	
	private Object getMaxLines(T component) {
		int lines = component.getMaxLines();
		// Integer.MAX_VALUE is read back as null (no limit), matching how applyMaxLines clears the
		// limit.
		return lines != Integer.MAX_VALUE ? lines : null;
	}
	
	private Object getPlaceholder(T component) {
	    CharSequence cs = component.getHint();
	    return cs != null ? cs.toString() : null;
	}
	
	/**
	 * The keys "text" and "value" both return the text.
	 */
	public Object getProperty(T widget, String key) {
		switch(key) {
		case "text":
			return getText(widget);
		case "color":
			return getTextColor(widget);
		case "textAlign":
			return getTextAlign(widget);
		case "lineHeight":
			return getLineHeight(widget);
		case "value":
			return getText(widget);
		case "maxLines":
			return getMaxLines(widget);
		case "placeholder":
			return getPlaceholder(widget);
		}
		return super.get(widget, key);
	}
	
	protected void applyText(T widget,JsonParams data) {
		setTextValue(widget, data.optString("text"));
	}
	
	private void applySelectable(T widget,JsonParams data) {
		Boolean selectable = data.getBoolean("selectable");
		// A missing or null flag makes the text not selectable.
		widget.setTextIsSelectable(selectable != null ? selectable : false);
	}
	
	/**
	 * Keys not listed here, including "overline" decorations, are silently ignored.
	 */
	public void applyProperty(String key,JsonParams data,T widget) {
		switch(key) {
		case "text":
			applyText(widget, data);
			break;
		case "fontWeight":
			applyFontWeight(widget, data);
			break;
		case "fontFamily":
			applyFontFamily(widget, data);
			break;
		case "placeholder":
			applyPlaceholder(widget, data);
			break;
		case "placeholder-color":
			applyPlaceholderColor(widget, data);
			break;
		case "textAlign":
			applyTextAlign(widget, data);
			break;
		case "color":
			applyColor(widget, data);
			break;
		case "fontStyle":
			applyFontStyle(widget, data);
			break;
		case "direction":
			applyDirection(widget, data);
			break;
		case "unicodeBidi":
			applyUnicodeBidi(widget, data);
			break;
		case "textShadow":
			applyTextShadow(widget, data);
			break;
		case "lineHeight":
			applyLineHeight(widget, data);
			break;
		case "fontSize":
			applyFontSize(widget, data);
			break;
		case "maxLines":
			applyMaxLines(widget, data);
			break;
		case "whiteSpace":
			applyWhiteSpace(widget, data);
			break;
		case "letterSpacing":
			applyLetterSpacing(widget, data);
			break;
		case "fontVariant":
			applyFontVariant(widget, data);
			break;
		case "wordBreak":
			applyWordBreak(widget, data);
			break;
		case "textDecoration":
			applyTextDecoration(widget, data);
			break;
		case "textIndent":
			applyTextIndent(widget, data);
			break;
		case "content":
			applyContent(widget, data);
			break;
		case "textOverflow":
			applyTextOverflow(widget, data);
			break;
		case "markupEnabled":
			applyMarkupEnabled(widget, data);
			break;
		case "selectable":
			applySelectable(widget, data);
			break;
		}
	}
	
	private void applyTextDecoration(T component,JsonParams data) {
		String textDecoration = data.optString("textDecoration");
		switch(textDecoration) {
		case "line-through":
			// setFlags replaces the paint's whole flag set, which is why anti-aliasing is set
			// again right after. For the same reason line-through and underline cannot be
			// combined.
			component.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			component.getPaint().setAntiAlias(true);//去除文本锯齿
			break;
		case "underline":
			component.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			component.getPaint().setAntiAlias(true);//去除文本锯齿
			break;
		case "overline":
			break;
		}
	}
	
	public void applyProperties(T widget,JsonParams data) {
		// Keys are applied in the order data.keys() returns them. lineHeight and fontSize give the
		// same result in either order, because setLineHeight and applyFontSize both use the text
		// size in force at the time.
		for (String key : data.keys()) {
			applyProperty(key,data,widget);
		}
	}
	
	protected void applyTextAlign(T widget,JsonParams data) {
		switch(data.optString("textAlign")) {
		case "center":
			// setGravity replaces the whole gravity value, including the TOP | LEFT set by
			// AutoLinesTextView's constructor.
			widget.setGravity(Gravity.CENTER_HORIZONTAL);
			break;
		case "left":
			widget.setGravity(Gravity.LEFT);
			break;
		case "right":
			widget.setGravity(Gravity.RIGHT);
			break;
		}
	}
	
	@Override
	public Object get(View view, String key) {
		// The unchecked cast assumes the caller passes a view of type T.
		return getProperty((T)view, key);
	}

	@Override
	public void set(View view, JsonParams properties) {
		applyProperties((T)view, properties);
	}
}
