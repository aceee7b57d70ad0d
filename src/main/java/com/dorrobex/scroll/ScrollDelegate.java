package com.dorrobex.scroll;

interface ScrollDelegate {
    void setSmoothScrollingFlag(boolean flag);

    boolean canScrollBy(int delta);

    void scrollTo(int x, int y);

    int getScrollRange();

    void setOverScrollMode(int mode);

    void setSmoothScrollingEnabled(boolean flag);

    void setOverScrollStart(int v);

    void setScrollRange(int v, int state);

    void setScrollListener(ScrollEventHandler result);

    void setScrollEnabled(boolean flag);

    void setContentView(ScrollContentView result);

    boolean isScrollEnabled();

    int getScrollOffset();

    void setBounceEnabled(boolean bounceEnabled);
}
