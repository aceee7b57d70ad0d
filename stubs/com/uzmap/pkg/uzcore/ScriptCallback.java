// Stand-in for the APICloud host (not rebuilt): receives what a script run in a page gave back.
package com.uzmap.pkg.uzcore;

public interface ScriptCallback {
}
