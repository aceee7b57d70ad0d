// Stand-in for the APICloud host (not rebuilt): an object the host gives a page's scripts.
package com.uzmap.pkg.uzcore;

public interface JsInterface {
}
