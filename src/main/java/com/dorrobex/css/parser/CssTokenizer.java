/*
 * Splits a stylesheet into StyleRule objects by counting braces after comments are removed.
 */
package com.dorrobex.css.parser;

public class CssTokenizer {
	private final String css;

	public CssTokenizer(String css) {
		this.css = css;
	}

	/**
	 * cut the sheet into "selector{...}" rules; duplicate selectors are merged,
	 * nested blocks (@media, @keyframes) are skipped
	 */
	public RuleList<StyleRule> parse() {
		RuleList<StyleRule> rules = new RuleList<>();
		// (?s) lets a comment span lines, and the lazy .*? ends it at the first closing marker.
		String text = css.replaceAll("(?s)/\\*.*?\\*/", "");
		int depth = 0;
		int start = 0;
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (ch == '{') {
				depth++;
			} else if (ch == '}' && --depth == 0) {
				String block = text.substring(start, i + 1);
				start = i + 1;
				// A single '{' means a flat rule; more than one means a nested block.
				if (block.indexOf('{') == block.lastIndexOf('{')) {
					StyleRule rule = new StyleRule(block);
					int index = rules.indexOfSelector(rule.getName());
					if (index >= 0) {
						rules.get(index).merge(rule);
					} else {
						rules.add(rule);
					}
				}
			}
		}
		return rules;
	}
}
