/*
 * Grid variant of ListView built on GridLayoutManager plus a GridLayoutHelper decoration. Spacing,
 * inset and orientation are forwarded to the helper. Span changes go through applyColumnCount so
 * that the helper and the manager stay equal. Columns come either from an explicit count or from a
 * column width divided into the available width; an explicit count takes precedence and stops
 * width fitting.
 */
package com.dorrobex.a.h.a.grid;

import android.graphics.RectF;

import com.dorrobex.core.RefererContract;
import com.dorrobex.referer.task.ScreenUtils;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class GridView extends ListView {

    private StaggeredGridLayoutManager gridLayoutManager;
    private GridLayoutHelper helper;

    /**
     * Integer.MIN_VALUE marks these as not set.
     */
    private int columnWidth = Integer.MIN_VALUE;
    private int columnCount = Integer.MIN_VALUE;

    private float aspectRatio = -2.1474836E9F;

    ItemLayoutMode stretchMode = ItemLayoutMode.NONE;


    public GridView(RefererContract context) {
        super(context);
    }

    @Override
    protected void initialize(RefererContract context) {
        super.initialize(context);
        gridLayoutManager = new GridLayoutManager();
        setLayoutManager(gridLayoutManager);
        helper = new GridLayoutHelper();
        getRecyclerView().addItemDecoration(helper);
        // Default 10dp spacing on both axes until properties override it.
        int space = ScreenUtils.dpToPxRounded(10);
        setVerticalSpacing(space);
        setHorizontalSpacing(space);

        applyOrientation(StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (columnWidth != Integer.MIN_VALUE) {
            // Fitting is deferred with post rather than run inside the attach callback.
            post(new Runnable() {
                @Override
                public void run() {
                    fitColumnsToWidth();
                }
            });
        }
    }

    private void fitColumnsToWidth() {
        int width = helper.computeTotalSize();
        // Available width minus insets and gaps, divided by the column width, e.g. (1080-52)/300 =
        // 3. A result of 0 or less, such as before the view has a width, leaves the span count
        // alone.
        int count = (getWidth() - width) / columnWidth;
        if (count > 0) applyColumnCount(count);
    }

    private int getLayoutSpanCount() {
        return gridLayoutManager.getSpanCount();
    }

    @Override
    public float getItemAspectRatio() {
        return aspectRatio;
    }


    private void applyColumnCount(int count) {
        // Skips no-op changes. Otherwise it updates the helper first, so the requested layout is
        // decorated with the new span count.
        if (count != gridLayoutManager.getSpanCount()) {
            helper.setSpanCount(count);
            gridLayoutManager.setSpanCount(count);
            getRecyclerView().requestLayout();
        }
    }

    public void setStretchMode(ItemLayoutMode mode) {
        stretchMode = mode;
    }

    @Override
    protected void scrollToItemWithOffset(int index, int y) {
        gridLayoutManager.scrollToPositionWithOffset(index, y);
    }

    @Override
    public void onModeChanged(int orientation) {
        // 0 selects horizontal scrolling; every other value selects vertical.
        applyOrientation(orientation == 0 ? StaggeredGridLayoutManager.HORIZONTAL : StaggeredGridLayoutManager.VERTICAL);
    }

    private void applyOrientation(int orientation) {
        helper.setOrientation(orientation);
        gridLayoutManager.setOrientation(orientation);
    }

    public final void setColumnCount(int count) {
        // Recorded even when it equals the current span count, so later column widths are ignored.
        columnCount = count;
        applyColumnCount(count);
    }

    public final void setColumnWidth(int width) {
        if (columnCount == Integer.MIN_VALUE) {
            // A width of 0 or less, or the same width again, changes nothing.
            if (columnWidth != width && width > 0) {
                columnWidth = width;
                fitColumnsToWidth();
            }
        }
    }

    public void setVerticalSpacing(int verticalSpacing) {
        helper.setVerticalSpacing(verticalSpacing);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        helper.setHorizontalSpacing(horizontalSpacing);
    }

    @Override
    protected boolean supportsFullSpan() {
        return true;
    }

    public void setInset(RectF inset) {
        helper.setInset(inset);
    }

    /**
     * 垂直滑动时水平 span count
     * 水平滑动时垂直 span count
     */
    @Override
    protected final int getSpanCount() {
        return getLayoutSpanCount();
    }

    @Override
    protected final int[] computeFirstVisible() {
        int oc = getLayoutSpanCount();
        // At least one slot. The manager fills one entry per span with that span's first visible
        // position.
        int span = oc <= 0 ? 1 : oc;
        int[] firstVisible = new int[span];
        gridLayoutManager.findFirstVisibleItemPositions(firstVisible);
        return firstVisible;
    }

    @Override
    protected final int[] computeLastVisible() {
        int oc = getLayoutSpanCount();
        int span = oc <= 0 ? 1 : oc;
        int[] lastVisible = new int[span];
        gridLayoutManager.findLastVisibleItemPositions(lastVisible);
        return lastVisible;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
}
