/*
 * Parses one CSS rule into a trimmed selector and an ordered map of declarations whose keys are
 * stripped of vendor prefixes and camel-cased. Rules can be merged and compared by content.
 * toString writes a rule back out with vendor-prefixed copies of the properties listed in
 * VendorProperties.PREFIXABLE.
 */
package com.dorrobex.css.parser;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class StyleRule extends CssStyleCodec {
	private static final long serialVersionUID = 1L;
	public String selector;
	private String body;
	private LinkedHashMap<String, String> declarations;
	private String source;

	public StyleRule(String css) {
		this.declarations = new LinkedHashMap<>();
		this.source = css;
		this.selector = css.substring(0, css.indexOf('{')).trim();
		// The body ends at the first "}", so any text after it is ignored.
		this.body = css.substring(css.indexOf('{') + 1, css.indexOf('}'));
		parseDeclarations();
	}

	static public void addVendorPrefixes(LinkedHashMap<String, String> decls) {
		Iterator<String> iterator = decls.keySet().iterator();
		LinkedHashMap<String, String> add = new LinkedHashMap<String, String>();
		while (iterator.hasNext()) {
			String key = iterator.next();
			// Copies go into a separate map and are added after the loop, because putting into
			// decls while iterating its keys would throw ConcurrentModificationException; they
			// land at the end of the order.
			if (VendorProperties.PREFIXABLE.contains(key)) {
				for (String prop : VendorProperties.PREFIXABLE) {
					if (prop.equals(key)) {
						String value = decls.get(key);
						add.put("-webkit-" + key, value);
						add.put("-moz-" + key, value);
						add.put("-o-" + key, value);
						add.put("-ms-" + key, value);
					}
				}
			}
		}
		for(String key : add.keySet()){
			decls.put(key, add.get(key));
		}
	}

	@Override
	public String getName() {
		return selector;
	}

	/**
	 * priority equals other, if exists key in this rule will be replace
	 */
	public void merge(StyleRule other) {
		LinkedHashMap<String, String> otherDeclarations = other.getDeclarations();
		for (String key : otherDeclarations.keySet()) {
			String value = otherDeclarations.get(key);
			// Existing keys keep their position and take the new value; new keys are appended.
			this.declarations.put(key, value);
		}
	}

	@Override
	void parseDeclarations() {
		// The lookahead skips any semicolon followed by a ")" with no "(" before it, that is, one
		// inside parentheses, so url(data:...;base64,...) stays a single declaration.
		String[] declares = body.split(";(?![^(]*\\))");
		for (int i = 0; i < declares.length; i++) {
			if (!declares[i].contains(":"))
				continue;
			String[] pr = declares[i].split(":", 2);
			if (pr.length == 2) {
				String key = pr[0].trim();
				String value = pr[1].trim();
				// -webkit-border-radius becomes border-radius, then borderRadius; a later
				// duplicate key overwrites the earlier value.
				key = toCamelCase(removeVendorPrefixes(key));
				value = removeVendorPrefixes(value);
				this.declarations.put(key, value);
			}
		}
	}

	/**
	 * Returns the live map, so changes made by callers alter this rule.
	 */
	public LinkedHashMap<String, String> getDeclarations() {
		return declarations;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof StyleRule))
			return false;
		StyleRule sr = (StyleRule) o;
		if (!this.selector.equals(sr.getName()))
			return false;
		if (this.declarations.size() != sr.declarations.size())
			return false;
		LinkedHashMap<String, String> decls = sr.getDeclarations();
		Iterator<String> dIterator = decls.keySet().iterator();
		while (dIterator.hasNext()) {
			String key = dIterator.next();
			if (!this.declarations.containsKey(key))
				return false;
			if (!decls.get(key).equals(this.declarations.get(key)))
				return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public String toString() {
		String result = "";
		// Prefixes are added to a copy, so the stored declarations stay unprefixed.
		LinkedHashMap<String, String> decls = new LinkedHashMap<>(declarations);
		addVendorPrefixes(decls);
		for (String name : decls.keySet()) {
			String value = decls.get(name);
			String line = name + ":" + value + ";";
			result += "\t" + line + LINE_SEPARATOR;
		}
		return selector + "{" + LINE_SEPARATOR + result + "}";
	}

}
