/*
 * Pulls the colour, image, repeat mode and position out of a background shorthand split into
 * units; each extractor scans every unit and keeps the first match, or null when none matches.
 */
package com.dorrobex.core.style.parser;

import com.dorrobex.css.parser.ColorParser;
import com.dorrobex.css.parser.CssSplitter;
import com.dorrobex.style.CssParser;
import com.dorrobex.style.CssValue;

import java.util.ArrayList;
import java.util.List;

// the parts of a background shorthand: "url(a.png) no-repeat 10px 20px #fff"
public class BackgroundParser {

	public static boolean isGradient(String value) {
		return value.startsWith("linear-gradient(");
	}

	public static String extractColor(String[] units) {
		for (String unit : units) {
			if (ColorParser.isColor(unit)) {
				return unit;
			}
		}
		return null;
	}

	public static String extractImage(String[] units) {
		for (String unit : units) {
			if (unit.startsWith("url(")) {
				// The whole url(...) unit is handed to CssSplitter.extractParenthesized.
				return CssSplitter.extractParenthesized(unit);
			}
		}
		return null;
	}

	public static String extractRepeat(String[] units) {
		for (String unit : units) {
			if (unit.equals("repeat") || unit.equals("repeat-x") || unit.equals("repeat-y") || unit.equals("no-repeat")) {
				return unit;
			}
		}
		return null;
	}

	// lengths and percents, x then y (y is null when only x is given)
	public static CssValue[] extractPosition(String[] units) {
		List<CssValue> position = new ArrayList<>(2);
		for (String unit : units) {
			char first = unit.charAt(0);
			// Only units starting with a digit, dot or minus count, and only the first two, e.g.
			// "10px -5px 30px" gives 10px and -5px; keywords such as center are not taken as
			// positions.
			if (position.size() < 2 && (Character.isDigit(first) || first == '.' || first == '-')) {
				position.add(CssParser.parseSingleValue(unit));
			}
		}
		if (position.isEmpty()) {
			return null;
		}
		return new CssValue[]{position.get(0), position.size() > 1 ? position.get(1) : null};
	}
}
