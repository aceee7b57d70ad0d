/*
 * Maps a layout-mode string to one of three modes, each carrying an integer code; any unrecognised
 * string falls back to NONE.
 */
package com.dorrobex.a.h.a.grid;

public enum ItemLayoutMode {

    NONE(0),
    COLUMN_WIDTH(1),
    SPACING_WIDTH(2);

    private final int code;

    ItemLayoutMode(int code) {
        this.code = code;
    }

    /**
     * A null str throws NullPointerException, because a switch on a String dereferences it.
     */
    public static ItemLayoutMode parseMode(String str) {
        switch (str) {
            case "columnWidth":
                return COLUMN_WIDTH;
            case "spacingWidth":
                return SPACING_WIDTH;
            case "none":
                return NONE;
            default:
                return NONE;
        }
    }
}
