// Stand-in for the APICloud host (not rebuilt): the host's text helpers.
package com.uzmap.pkg.base.log;

public class TextUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
