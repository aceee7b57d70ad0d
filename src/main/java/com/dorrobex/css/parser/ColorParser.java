/*
 * Converts CSS color text into packed ARGB ints, with alpha in the top byte, and builds Gradient
 * objects from gradient arguments. parse is the hub: it rejects null or empty input, lowercases
 * the joined text and, by its first characters, dispatches to parseHex, parseRgb or NamedColors.
 * parseColor, isColor and parseGradient all go through parse and differ only in how they report
 * failure.
 */
package com.dorrobex.css.parser;

import com.dorrobex.style.CssParseException;
import com.dorrobex.style.CssParser;
import com.dorrobex.css.style.NamedColors;

import java.util.Locale;

public class ColorParser {
    /**
     * Opaque black in this ARGB layout; DEFAULT_BACKGROUND below is fully transparent.
     */
    public static final int DEFAULT_COLOR = 0xFF000000;
    public static final int DEFAULT_BACKGROUND = 0;

    public static int parseColor(String colorString, int defaultColor) {
        try {
            return parse(colorString);
        } catch (CssParseException e) {
            return defaultColor;
        }
    }

    public static boolean isColor(String colorString) {
        try {
            parse(colorString);
            // A string that parses but that NamedColors flags as a keyword still yields false.
            return !NamedColors.isKeyword(colorString);
        } catch (CssParseException e) {
            return false;
        }
    }

    public static int parseKeyword(String name) {
        try {
            return NamedColors.parse(name);
        } catch (CssParseException e) {
            return -1;
        }
    }

    public static int parse(String colorString) throws CssParseException {
        if (colorString == null) {
            throw new CssParseException("empty color string for parse");
        }
        // Locale.ROOT keeps lowercasing the same whatever the device language.
        String cs = CssParser.joinTokens(colorString).toLowerCase(Locale.ROOT);
        if (cs.length() == 0) {
            throw new CssParseException("empty color string for parse");
        }
        char ch = cs.charAt(0);
        try {
            return '#' == ch ? parseHex(cs) : cs.startsWith("rgb") ? parseRgb(cs) : NamedColors.parse(cs);
        } catch (RuntimeException e) {
            throw new CssParseException("unknown color string " + colorString);
        }
    }

    public static int parseHex(String colorString) throws CssParseException {
        int len = colorString.length();
        if (len != 0) {
            // Lengths include the #: 7 and 9 are #rrggbb and #rrggbbaa, while 4 and 5 are the
            // short #rgb and #rgba.
            if (7 != len && 9 != len) {
                long argb;
                if (4 != len && 5 != len) {
                    throw new CssParseException("unknown color string " + colorString);
                }
                int color = 0;
                // each short digit d becomes the byte dd; for #rgba the alpha digit's shift of -8 wraps to the top byte
                for (int i = 0; i < len - 1; i++) {
                    int ch = colorString.charAt(i + 1);
                    if (ch >= 'a' && ch <= 'f') {
                        ch -= 'a';
                        ch += 10;
                    } else if (ch >= 'A' && ch <= 'F') {
                        ch -= 'A';
                        ch += 10;
                    } else {
                        if (ch < '0' || ch > '9') {
                            throw new CssParseException("unknown color string " + colorString);
                        }
                        ch -= '0';
                    }
                    // For #f80, f gives 0xFF << 16, 8 gives 0x88 << 8 and 0 gives 0, so the result
                    // is 0xFF8800 before alpha is added.
                    color |= (ch + ch * 16) << (3 - i - 1) * 8;
                }
                argb = color;
                if (len == 4) {
                    argb |= 0xFF000000;
                }
                return (int) argb;
            }
            long hexValue = Long.parseLong(colorString.substring(1), 16);
            if (7 == len) {
                return (int) (hexValue |= 0xFF000000);
            }
            if (9 == len) {
                // Moves the trailing alpha byte to the top: #11223344 gives 0x44 << 24 | 0x112233
                // = 0x44112233 once cast to int.
                return (int) ((hexValue << 24) | (hexValue >>> 8));
            }
            throw new CssParseException("unknown color string " + colorString);
        } else {
            throw new CssParseException("empty color string for parse");
        }
    }

    public static int parseRgb(String colorString) {
        // The arguments come from the text after the first "(", with spaces and the closing
        // bracket dropped, so rgba(255, 0, 0, 0.5) gives four strings.
        String[] params = CssSplitter.splitArguments(colorString);
        int r = Integer.parseInt(params[0]);
        int g = Integer.parseInt(params[1]);
        int b = Integer.parseInt(params[2]);
        int a = 0xFF;
        if (4 == params.length) {
            float fa = Float.parseFloat(params[3]);
            // An alpha up to 1 is a fraction of 255 and is truncated, so 0.5 gives 127; a larger
            // value is used as the byte itself.
            if (fa <= 1) {
                a = (int) (a * fa);
            } else {
                a = (int) fa;
            }
        }
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    public static Gradient parseGradient(String value) throws CssParseException {
        int i = 0;
        String[] colors = CssSplitter.splitArguments(value);
        if (colors.length < 2) {
            throw new CssParseException("unknown color string " + value);
        }
        Gradient result = new Gradient();
        String maybeSide = colors[0];
        int count = colors.length;
        // Arguments arrive without spaces, so "to right" becomes "toright", the key Gradient
        // expects: linear-gradient(to right, #000, #fff) gives LEFT_RIGHT and two stops. Any stop
        // that fails parse aborts the whole gradient.
        if (maybeSide.startsWith("to") && !isColor(maybeSide)) {
            i = 1;
            result.setOrientation(maybeSide);
        }
        int[] stops = new int[count - i];
        for (int j = i; j < count; j++) {
            String colorString = colors[j];
            stops[j - i] = parse(colorString);
        }
        result.setColors(stops);
        return result;
    }
}
