/*
 * Builds a Font from a CSS font value by reading its whitespace-separated tokens; tokens that are
 * not bold, italic or a size, such as family names, are ignored.
 */
package com.dorrobex.core.style.font;

import android.graphics.Color;

import com.dorrobex.style.CssParser;

public class Font {

    public static final int DEFAULT_COLOR = Color.BLACK;

    private Float size;
    private boolean bold;
    private boolean italic;

    // A CSS font value ("16px", 16, "italic bold 16px"): only size, bold and italic are kept.
    public static Font create(Object value) {
        // A null value gives null; otherwise size stays null when no size token appears.
        if (value == null) {
            return null;
        }
        Font font = new Font();
        for (String token : value.toString().trim().split("\\s+")) {
            if ("bold".equals(token)) {
                font.bold = true;
            } else if ("italic".equals(token)) {
                font.italic = true;
            } else if (!token.isEmpty() && (Character.isDigit(token.charAt(0)) || token.charAt(0) == '.')) {
                font.size = CssParser.parseSingleValue(token).floatValue();
            }
        }
        return font;
    }

    public Float getSize() {
        return size;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }
}
