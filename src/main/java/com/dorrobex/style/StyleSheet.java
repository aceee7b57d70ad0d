/*
 * Loads, caches and resolves styles. Static methods parse style text, either JSON or CSS rules,
 * into JsonParams. They cache the results in two LRU caches keyed by String.hashCode: a 15-entry
 * cache for styles looked up by path or name, and a 300-entry cache for inline declaration
 * strings. Each instance holds StyleEntry objects, either named by component type or unnamed.
 * findStyle turns a matching entry into a LayoutInfo.
 */
package com.dorrobex.style;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.ComponentUtils;
import com.dorrobex.css.parser.RuleList;
import com.dorrobex.css.parser.CssStyleCodec;
import com.dorrobex.css.parser.CssTokenizer;
import android.util.LruCache;
import com.dorrobex.core.json.model.ParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StyleSheet {
	private static LruCache<Integer, JsonParams> smallCache = new LruCache<>(15);
	private static LruCache<Integer, JsonParams> largeCache = new LruCache<>(300);
	private Hashtable<String, StyleEntry> namedStyles = new Hashtable<>();
	private List<StyleEntry> unnamedStyles = new ArrayList<>();

	public static JsonParams getCachedById(int id) {
		return smallCache.get(id);
	}

	/**
	 * Splits grouped keys such as "a, b" into separate trimmed keys that share the same value,
	 * changing styleObj in place and returning it. Removals and insertions wait until the loop
	 * over keys ends. Grouped values are put last, so they replace any existing key of the same
	 * name.
	 */
	public static JsonParams expandGroupedKeys(JsonParams styleObj) {
		Set<String> keys = styleObj.keys();
		List<String> removeKeys = new ArrayList<>();
		HashMap<String, Object> putMap = new HashMap<>();
		for(String key : keys) {
			String[] groupKeys = key.split(",");
			if (groupKeys.length > 1) {
				removeKeys.add(key);
				Object value = styleObj.opt(key);
				for(String groupKey : groupKeys) {
					groupKey = groupKey.trim();
					putMap.put(groupKey, value);
				}
			}
		}
		if (removeKeys.size() > 0) {
			for(String removeKey : removeKeys) {
				styleObj.remove(removeKey);
			}
		}
		if (putMap.size() > 0) {
			for(Map.Entry<String, Object> entry : putMap.entrySet()) {
				styleObj.put(entry.getKey(), entry.getValue());
			}
			return styleObj;
		} else {
			return styleObj;
		}
	}

	/**
	 * Debug mode skips the cache read but still stores the fresh result. A non-empty path +
	 * ".json" file wins; otherwise the file at path itself is parsed as CSS. Only non-null results
	 * are expanded and cached under path.
	 */
	public static JsonParams loadStyle(RefererContract referer, String path) {
		JsonParams style;
		if (referer.isDebug()) {
			style = null;
		} else {
			style = getCachedByName(path);
		}
		if (style == null) {
			String json = referer.getImageLoader().loadCode(path + ".json");
			if (!CssParser.isEmpty(json)) {
				style = parseJsonStyle(json);
			} else {
				String css = referer.getImageLoader().loadCode(path);
				style = parseCssStyle(css);
			}
			if (style != null) {
				expandGroupedKeys(style);
				putCache(path, style);
			}
		}
		return style;
	}

	/**
	 * The argument is parsed as CSS text and also serves as the cache key; unlike loadStyle, this
	 * method does not expand grouped keys.
	 */
	public static JsonParams loadStyleByName(String path) {
		JsonParams style = getCachedByName(path);
		if (style == null) {
			style = parseCssStyle(path);
			if (style != null) {
				putCache(path, style);
			}
		}
		return style;
	}

	/**
	 * Only the 15-entry cache is cleared; inline styles cached by parseStyle stay cached.
	 */
	public static void clearCache() {
		smallCache.evictAll();
	}

	private static void putLargeCached(int key, JsonParams style) {
		largeCache.put(key, style);
	}

	public static void putCache(String key, JsonParams style) {
		smallCache.put(key.hashCode(), style);
	}

	private static JsonParams getLargeCached(int key) {
		return largeCache.get(key);
	}

	/**
	 * Parses inline declarations such as "color: red; background: url(a;b)". The regex splits only
	 * on semicolons that are not inside parentheses, and splitting on the first colon keeps any
	 * later colons in the value. Property names lose vendor prefixes and become camel case. Text
	 * with no valid declaration returns null and is not cached, so it is parsed again on each
	 * call.
	 */
	public static JsonParams parseStyle(String value) {
		JsonParams style;
		if (value == null)
			style = null;
		else {
			int code = value.hashCode();
			style = getLargeCached(code);
			if (style == null) {
				style = new JsonParams();
				String[] kvs = value.split(";(?![^(]*\\))");
				for (int i = 0; i < kvs.length; i++) {
					if (kvs[i].contains(":")) {
						String[] kvArray = kvs[i].split(":", 2);
						if (kvArray.length == 2) {
							String property = kvArray[0].trim();
							String propertyValue = kvArray[1].trim();
							String keyCamel = CssStyleCodec.toCamelCase(CssStyleCodec.removeVendorPrefixes(property));
							style.put(keyCamel, CssStyleCodec.removeVendorPrefixes(propertyValue));
						}
					}
				}
				if (style.isEmpty()) {
					style = null;
				}
				if (style != null) {
					putLargeCached(code, style);
				}
			}
		}
		return style;
	}

	public static JsonParams getCachedByName(String name) {
		int code = name.hashCode();
		return getCachedById(code);
	}

	private static JsonParams parseJsonStyle(String json) {
		JsonParams style = null;
		if (!CssParser.isEmpty(json)) {
			try {
				style = JsonParams.parse(json);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return style;
	}

	private static JsonParams parseCssStyle(String css) {
		JsonParams style = null;
		if (!CssParser.isEmpty(css)) {
			RuleList<?> node = new CssTokenizer(css).parse();
			if (node != null) {
				style = JsonParams.fromMap(node.toMap());
			}
		}
		return style;
	}

	public final LayoutInfo getViewStyle(View v) {
		String tagName = (String) v.getTag(2130968596);
		String type = ComponentUtils.getType(v);
		return findStyle(type, tagName);
	}

	public final LayoutInfo getClassStyle(String type, String styleClass) {
		return findStyle(type, "." + styleClass);
	}

	/**
	 * A single class returns its style directly. Several classes are merged in array order into a
	 * new LayoutInfo, which also collects each bind reference. Null or empty input gives null.
	 */
	public final LayoutInfo getClassStyles(String type, String[] classes) {
		LayoutInfo style;
		if (CssParser.isEmptyArray(classes)) {
			style = null;
		} else if (1 == classes.length) {
			style = getClassStyle(type, classes[0]);
		} else {
			style = new LayoutInfo();
			for (String cls : classes) {
				LayoutInfo s = getClassStyle(type, cls);
				if (s != null) {
					style.merge(s);
					String bindRef = s.getBindRef();
					if (bindRef != null) {
						style.addBindRef(bindRef);
					}
				}
			}
		}
		return style;
	}

	/**
	 * A null or empty tag appends to the unnamed list; a named tag replaces any earlier entry with
	 * that name.
	 */
	public final void addStyle(String styleTag, StyleEntry style) {
		if (CssParser.isEmpty(styleTag)) {
			unnamedStyles.add(style);
		} else {
			namedStyles.put(styleTag, style);
		}
	}

	public final LayoutInfo getIdStyle(String key, String id) {
		return findStyle(key, "#" + id);
	}

	public final LayoutInfo getDirectStyle(String type, String tagStr) {
		 return findStyle(type, tagStr);
	}

	/**
	 * With no type, unnamed entries are scanned in insertion order: the first whose rules contain
	 * tagStr and give a non-empty style wins, and otherwise the result is null. With a type, only
	 * the entry named by that type is used, and the selector is qualified, so ".title" with type
	 * "text" becomes ".title[text]".
	 */
	public final LayoutInfo findStyle(String type, String tagStr) {
		LayoutInfo style;
		if (type == null) {
			for (StyleEntry e : unnamedStyles) {
				if (e.getRules().has(tagStr)) {
					style = LayoutInfo.of(tagStr, e);
					if (style.isEmpty())
						continue;
					else
						return style;
				}
			}
			return null;
		} else {
			StyleEntry entry = namedStyles.get(type);
			if (entry == null) {
				style = null;
			} else {
				style = LayoutInfo.of(tagStr + "[" + type + "]", entry);
			}
		}
		return style;
	}
}
