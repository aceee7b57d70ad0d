/*
 * Picks the style, colour and width out of a border shorthand already split into tokens; each
 * extractor scans the tokens in order and returns the first match, or null when none matches.
 * Style keywords map to their position in STYLES, and colour extraction skips them before asking
 * ColorParser.
 */
package com.dorrobex.core.style.border;

import com.dorrobex.css.parser.ColorParser;

import java.util.Arrays;
import java.util.List;

// the parts of a border shorthand ("1px solid red"): -12 is the style code read as "no border"
public class BorderTokens {
	private static final List<String> STYLES = Arrays.asList("solid", "dashed", "dotted", "double", "groove", "ridge", "inset", "outset");

	public static boolean isBorderProperty(String name) {
		return name.startsWith("border");
	}

	/**
	 * Gives the keyword's index in STYLES, e.g. "dashed" → 1 and "outset" → 7, the shared code for
	 * none and hidden, or null for any other token.
	 */
	public static Integer parseStyleKeyword(String value) {
		if ("none".equals(value) || "hidden".equals(value)) {
			return -12;
		}
		int style = STYLES.indexOf(value);
		return style < 0 ? null : style;
	}

	public static boolean isNoneKeyword(String value) {
		return Integer.valueOf(-12).equals(parseStyleKeyword(value.trim()));
	}

	public static Integer extractStyleToken(String[] parts) {
		for (String part : parts) {
			Integer style = parseStyleKeyword(part);
			if (style != null) {
				return style;
			}
		}
		return null;
	}

	public static String extractColorToken(String[] parts) {
		for (String part : parts) {
			if (parseStyleKeyword(part) == null && ColorParser.isColor(part)) {
				return part;
			}
		}
		return null;
	}

	public static String extractWidthToken(String[] parts) {
		for (String part : parts) {
			if (isWidth(part)) {
				return part;
			}
		}
		return null;
	}

	private static boolean isWidth(String part) {
		char first = part.charAt(0);
		return Character.isDigit(first) || first == '.';
	}
}
