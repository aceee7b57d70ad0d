// Stand-in for the APICloud host (not rebuilt): the host's URL helpers.
package com.uzmap.pkg.uzcore;

import android.net.Uri;

public class UrlHelper {

    public static String normalize(String url) {
        return Uri.parse(url).normalizeScheme().toString();
    }
}
