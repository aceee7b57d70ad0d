// Stand-in for the APICloud host (not rebuilt): places a frame's view in its window (here: where its parent puts it).
package com.uzmap.pkg.base.layout;

import android.graphics.Rect;
import android.view.View;

public class LayoutHelper {

    public static void applyRect(View view, Rect rect) {
    }
}
