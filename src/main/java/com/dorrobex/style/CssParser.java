/*
 * Turns CSS value text into CssValue objects. CssSplitter first splits the text into tokens. Each
 * token is then classified by its first and last characters, and the matching parser builds a
 * CssValue tagged with a kind code: 1 number, 2 color, 3 percentage, 4 number with unit. Several
 * tokens become a CssValueList holding one CssValue per token. Token-level failures print a stack
 * trace and yield CssValue(0, 0) instead of being thrown.
 */
package com.dorrobex.style;

import com.dorrobex.css.parser.CssSplitter;
import com.dorrobex.css.parser.ColorParser;

public final class CssParser {

	/**
	 * A single token is parsed directly; any other count goes through parseValues and comes back
	 * as a list.
	 */
	public static CssValue parseValue(String value) {
		String[] values = splitCssValues(value);
		if (values != null && 1 == values.length) {
			return parseSingleValue(values[0]);
		} else {
			return parseValues(values);
		}
	}

	public static CssValue parseValues(String[] values) {
		CssValue cssValue;
		try {
			cssValue = parseValueArray(values);
		} catch(CssParseException e) {
			e.printStackTrace();
			cssValue = new CssValue(0, 0);
		}
		return cssValue;
	}
	
	private static boolean isDigit(char ch) {
		return ch >= '0' && ch <= '9';
	}

	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	public static boolean isEmptyArray(Object[] values) {
		return values == null || values.length == 0;
	}

	public static CssValue parseValueString(String value) {
		return parseValues(splitCssList(value));
	}

	private static boolean isAlpha(char ch) {
		return ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z';
	}

	private static CssValue parseValueArray(String[] values) throws CssParseException {
		int count = values.length;
		CssValueList list = new CssValueList(count);
		for (int i = 0; i < count; i++) {
			list.add(parseSingleValue(values[i]));
		}
		return list;
	}

	/**
	 * Any exception ends as CssValue(0, 0) of kind 0. This includes the
	 * StringIndexOutOfBoundsException that an empty string causes in classifyValue, and the -1
	 * kind that falls through the switch.
	 */
	public static CssValue parseSingleValue(String value) {
		try {
			switch (classifyValue(value)) {
			case 1:
				return parseNumberValue(value);
			case 2:
				return parseColor(value);
			case 3:
				return parsePercent(value);
			case 4:
				return parseUnitValue(value);
			}
			throw new CssParseException("not a css value: " + value);
		} catch(Exception e) {
			e.printStackTrace();
			return new CssValue(0, 0);
		}
	}
	
	/**
	 * Examples: "50%" gives 3; "#fff" and "red" give 2; "12", "12." and "-3" give 1; "12px",
	 * ".5em" and "-2px" give 4. A lone "-" throws NumberFormatException, as does a negative token
	 * ending in neither a digit, a dot nor a letter. Other unmatched shapes return -1.
	 */
	public static int classifyValue(String value) {
		int kind = -1;
		int length = value.length();
		char last = value.charAt(length - 1);
		if ('%' == last) {
			kind = 3;
		} else {
			boolean positive = true;
			char first = value.charAt(0);
			if (first == '-') {
				if (length == 1)
					throw new NumberFormatException(value);
				positive = false;
			}
			if (positive) {
				if ('#' == first) {
					kind = 2;
				} else if ('.' == first) {
					if (isAlpha(last))
						kind = 4;
					else
						kind = 1;
				} else if (isDigit(last) || '.' == last) {
					kind = 1;
				} else if (isDigit(first) && isAlpha(last)) {
					kind = 4;
				} else if (isAlpha(first) && isAlpha(last)) {
					kind = 2;
				}
			} else if (isDigit(last) || '.' == last) {
				kind = 1;
			} else if (isAlpha(last)) {
				kind = 4;
			} else
				throw new NumberFormatException(value);
		}
		return kind;
	}
	
	public static String[] splitCssValues(String value) {
		return splitCssTokens(value);
	}
	
	public static String[] splitCssTokens(String cssValueStr) {
		return CssSplitter.tokenize(cssValueStr);
	}

	public static String[] splitCssList(String value) {
		return CssSplitter.splitCommas(value);
	}
	
	public static String joinTokens(String value) {
		return CssSplitter.removeSpaces(value);
	}

	// the first family of a font-family list, unquoted
	public static String parseFontFamily(String value) {
		return unquote(value.split(",")[0].trim());
	}

	/**
	 * Strips one pair of matching single or double quotes and trims inside them, so "'Open Sans '"
	 * becomes "Open Sans". An empty string throws StringIndexOutOfBoundsException.
	 */
	public static String unquote(String stringValue) {
		char quote = stringValue.charAt(0);
		if (quote == stringValue.charAt(stringValue.length() - 1) && (quote == '\'' || quote == '"')) {
			return stringValue.substring(1, stringValue.length() - 1).trim();
		}
		return stringValue;
	}
	
	/**
	 * Walks back from the end collecting letters and stops before index 0, so "12px" splits into
	 * the number "12" and the unit "px". An unknown unit name is not an error: it is stored as
	 * CssUnit.UNKNOWN.
	 */
	private static CssValue parseUnitValue(String value) throws CssParseException {
		int i = value.length() - 1;
		StringBuilder sb = new StringBuilder(5);
		for (; i > 0; i--) {
			char ch = value.charAt(i);
			if (isAlpha(ch)) {
				sb.append(ch);
			} else
				break;
		}
		String numValue = value.substring(0, i + 1);
		String unitName = sb.reverse().toString();
		try {
			CssValue cssValue = parseNumberValue(numValue);
			int unit = CssUnit.getUnitCode(unitName);
			cssValue.setUnit(unit);
			return cssValue;
		} catch(Exception e) {
			throw new CssParseException("Not a css unit value: " + value);
		}
	}

	/**
	 * The numeric part is divided by 100, so "50%" becomes 0.5 with kind 3 and unit PERCENTAGE.
	 */
	private static CssValue parsePercent(String value) throws CssParseException {
		try {
			String numstr = value.substring(0, value.length() - 1);
			CssValue cssValue = new CssValue(parseFloatValue(numstr) / 100f, 3);
			cssValue.setUnit(CssUnit.PERCENTAGE);
			return cssValue;
		} catch (Exception e) {
			throw new CssParseException("Invalid percentage value: " + value);
		}
	}

	private static CssValue parseNumberValue(String value) throws CssParseException {
		return new CssValue(parseFloatValue(value), 1);
	}
	
	private static CssValue parseColor(String value) throws CssParseException {
		return new CssValue(ColorParser.parse(value), 2);
	}

	private static float parseFloatValue(String value) throws CssParseException {
		try {
			return Float.parseFloat(value);
		} catch(Exception e) {
			throw new CssParseException("Invalid number: " + value);
		}
	}
}
