// Stand-in for the APICloud host (not rebuilt): the pager of a frame group.
package com.uzmap.pkg.base.widget;

public class PagerView {

    public interface OnPageSelectedListener {
        void onPageSelected(int index);
    }
}
