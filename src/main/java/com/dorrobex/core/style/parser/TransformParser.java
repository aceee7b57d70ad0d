/*
 * Folds a CSS transform list into one Transform, reading each function's name and arguments and
 * setting its translation, scale or rotation.
 */
package com.dorrobex.core.style.parser;

import com.dorrobex.css.parser.CssSplitter;
import com.dorrobex.style.CssParser;
import com.dorrobex.style.Transform;

public class TransformParser {

	// "translate(10px, 20px) rotate(45deg) scale(2)": lengths in css px, angles in degrees
	public static Transform parseTransform(String value) {
		Transform transform = new Transform();
		for (String function : CssSplitter.tokenize(value)) {
			String[] args = CssSplitter.splitArguments(function);
			int open = function.indexOf('(');
			if (open < 0 || args.length == 0) {
				continue;
			}
			float first = CssParser.parseSingleValue(args[0]).floatValue();
			// Unknown names are skipped, and each function overwrites rather than composes, e.g.
			// "translate(10px, 20px) translateX(5px)" ends at (5, 20).
			switch (function.substring(0, open).trim()) {
			case "translate":
				transform.setTranslation(first, args.length > 1 ? CssParser.parseSingleValue(args[1]).floatValue() : 0);
				break;
			case "translateX":
				transform.setTranslation(first, transform.translationY);
				break;
			case "translateY":
				transform.setTranslation(transform.translationX, first);
				break;
			case "scale":
				// One argument scales both axes, so scale(2) gives 2 and 2, while a one-argument
				// translate leaves y at 0.
				transform.setScale(first, args.length > 1 ? CssParser.parseSingleValue(args[1]).floatValue() : first);
				break;
			case "scaleX":
				transform.setScale(first, transform.scaleY);
				break;
			case "scaleY":
				transform.setScale(transform.scaleX, first);
				break;
			case "rotate":
				transform.setRotation(first);
				break;
			}
		}
		return transform;
	}
}
