/*
 * Keeps an @keyframes block as raw text, split into a name and an unparsed body.
 */
package com.dorrobex.css.parser;

public class KeyframesRule extends CssStyleCodec {

	private static final long serialVersionUID = 1L;
	private String body;
	private String name;

	public KeyframesRule(String css) {
		css = removeVendorPrefixes(css);
		// lastIndexOf keeps nested frame blocks inside the body. After stripping,
		// @-webkit-keyframes spin yields the untrimmed name "spin ".
		this.body = css.substring(css.indexOf("{") + 1, css.lastIndexOf("}"));
		this.name = css.substring(0, css.indexOf("{"));
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	void parseDeclarations() {

	}

	@Override
	public boolean equals(Object o) {
		return false;
	}

	@Override
	public String toString() {
		return "@keyframes " + this.name + "{" + this.body + "}";
	}
}
