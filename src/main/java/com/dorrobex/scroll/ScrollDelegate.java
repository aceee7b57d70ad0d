/*
 * Operations that ScrollView2 needs from its inner scrolling view, whether vertical or horizontal.
 * Implementations must also be Views, since ScrollView2 casts them to View to add and remove them
 * as children.
 */
package com.dorrobex.scroll;

interface ScrollDelegate {
    void setScrollWithAnimation(boolean flag);

    /**
     * ScrollView2 treats a false result for delta 1 as having reached the end of the content.
     */
    boolean canScrollBy(int delta);

    void scrollTo(int x, int y);

    int getScrollPosition();

    void setOverScrollMode(int mode);

    void setSmoothScrollingEnabled(boolean flag);

    void scrollToEdge(int edge);

    void animateScrollTo(int x, int y);

    void setScrollListener(ScrollEventHandler result);

    void setScrollEnabled(boolean flag);

    void setContentView(ScrollContentView result);

    boolean isScrollEnabled();

    int getContentEnd();

    void setScrollBarEnabled(boolean enabled);
}
