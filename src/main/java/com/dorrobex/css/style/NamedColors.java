/*
 * Resolves a name to an int, first from the keyword table and otherwise through Color.parseColor,
 * turning its IllegalArgumentException into a CssParseException.
 */
package com.dorrobex.css.style;

import android.graphics.Color;

import com.dorrobex.style.CssParseException;

import java.util.HashMap;

public class NamedColors {
    // keywords that other code reads as ints (display, visibility, flex)
    private static final HashMap<String, Integer> keywords = new HashMap<>();
    static {
        keywords.put("none", -12);
        keywords.put("flex", -13);
        keywords.put("auto", -11);
        keywords.put("visible", 0);
        keywords.put("hidden", 4);
        // 0 is the fully transparent colour int, the same value visible gets.
        keywords.put("transparent", 0);
    }

    // none, flex, auto, visible, hidden: keywords, not colours
    public static boolean isKeyword(String name) {
        return keywords.containsKey(name) && !"transparent".equals(name);
    }

    public static int parse(String name) throws CssParseException {
        Integer keyword = keywords.get(name);
        // Keywords win, so "none" gives -12, the code BorderTokens also uses for no border.
        if (keyword != null) {
            return keyword;
        }
        try {
            return Color.parseColor(name);
        } catch (IllegalArgumentException e) {
            throw new CssParseException("unknown color string " + name);
        }
    }
}
