/*
 * Parses an @font-face block into a map of raw declarations keyed by property name, and exposes
 * its font-family value as the rule's name, which equals compares.
 */
package com.dorrobex.css.parser;

import java.util.HashMap;
import java.util.Objects;

public class FontFaceRule extends CssStyleCodec {

	private static final long serialVersionUID = 1L;
	private String body;
	private HashMap<String, String> declarations;
	private String fontFamily;

	FontFaceRule(String css) {
		this.declarations = new HashMap<>();
		// The body runs from the first "{" to the first "}"; the map must exist and the body must
		// be set before parseDeclarations runs.
		this.body = css.substring(css.indexOf("{") + 1, css.indexOf("}"));
		parseDeclarations();
		this.fontFamily = this.declarations.get("font-family");
	}

	@Override
	public String getName() {
		this.fontFamily = this.declarations.get("font-family");
		return this.fontFamily;
	}

	@Override
	void parseDeclarations() {
		String[] declares = body.split(";");
		for (int i = 0; i < declares.length; i++) {
			if (!declares[i].contains(":"))
				continue;
			// Splitting at the first colon only keeps colons inside values such as url(...)
			// sources; unlike in StyleRule, keys keep their dashes.
			String[] pr = declares[i].split(":", 2);
			if (pr.length == 2) {
				String key = pr[0].trim();
				String value = pr[1].trim();
				this.declarations.put(key, value);
			}
		}
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof FontFaceRule && Objects.equals(((FontFaceRule) o).getName(), this.fontFamily);
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public String toString() {
		String result = "";
		// HashMap iteration has no fixed order, so the output order can differ from the source.
		for (String name : declarations.keySet()) {
			String value = declarations.get(name);
			String line = name + ":" + value + ";" + LINE_SEPARATOR;
			result += "\t" + line;
		}
		return "@font-face {" + LINE_SEPARATOR + result + "}";
	}

}
