// Stand-in for the APICloud host (not rebuilt): extra settings of a page load.
package com.uzmap.pkg.base.log;

public class LoadParams {
}
