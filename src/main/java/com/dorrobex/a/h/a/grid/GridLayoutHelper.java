/*
 * Item decoration that turns the grid's spacing, inset, span count and orientation into per-item
 * offsets for a StaggeredGridLayoutManager. GridView owns one instance and keeps its span count
 * and orientation in step with the layout manager. GridView also feeds it pixel spacings and the
 * inset, and reads computeTotalSize to fit columns to a width. Offsets depend on the adapter's
 * header and data counts, so the RecyclerView's adapter must be a ListAdapter.
 */
package com.dorrobex.a.h.a.grid;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

class GridLayoutHelper extends RecyclerView.ItemDecoration {

    /**
     * Read as floats and truncated to int in getItemOffsets. GridView.initialize overwrites both
     * spacings right after construction.
     */
    private float verticalSpacing = -2.1474836E9F;
    private float horizontalSpacing = -2.1474836E9F;
    private int spanCount = 1;
    private RectF inset;
    private int orientation;

    GridLayoutHelper() {
        spanCount = 1;
    }

    private boolean isInFirstRow(int position, int headerCount, int spanCount) {
        return position - headerCount < spanCount;
    }

    private boolean isVertical() {
        return orientation == StaggeredGridLayoutManager.VERTICAL;
    }

    private boolean isInLastRow(int position, int spanCount, int adapterItemCount) {
        // Vertical: the row start plus one full row reaches past the data. For example, position 7
        // with 3 spans and 8 items gives 6+3=9 >= 8. Horizontal: the last slot of each span group.
        return isVertical() ? position - position % spanCount + spanCount >= adapterItemCount : (position + 1) % spanCount == 0;
    }

    private float getInsetSum() {
        // Only the cross-axis edges count: left and right when vertical, top and bottom when
        // horizontal.
        return inset == null ? 0 : isVertical() ? inset.left + inset.right : inset.top + inset.bottom;
    }

    private static int roundToPixels(float f) {
        return Math.round(f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int adapterPosition = lp.getViewAdapterPosition();
        int headerCount = ((ListAdapter) parent.getAdapter()).getHeaderCount();
        int dataCount = ((ListAdapter) parent.getAdapter()).getDataCount();
        int insetBottom = (int) (inset != null ? inset.bottom : 0);
        if (lp.isFullSpan()) {
            // Full-span items get neither spacing nor inset.
            outRect.setEmpty();
        } else {
            int spanIndex = lp.getSpanIndex();
            int insetLeft = (int) (inset != null ? inset.left : 0);
            int insetRight = (int) (inset != null ? inset.right : 0);
            int insetTop = (int) (inset != null ? inset.top : 0);
            int realSpanCount = spanCount;
            int horizontalSpace = (int) horizontalSpacing;
            int verticalSpace = (int) verticalSpacing;

            // With a side inset, the outer edges get the full spacing. With spacing 30 and 3
            // spans, left/right are 30/10, 20/20 and 10/30; without an inset they are 0/20, 10/10
            // and 20/0. Either way, adjacent columns sum to 30.
            if (insetLeft > 0 || insetRight > 0) {
                outRect.left = horizontalSpace - (spanIndex * horizontalSpace) / realSpanCount;
                outRect.right = ((spanIndex + 1) * horizontalSpace) / realSpanCount;
            } else {
                outRect.left = (spanIndex * horizontalSpace) / realSpanCount;
                outRect.right = horizontalSpace - ((spanIndex + 1) * horizontalSpace) / realSpanCount;
            }
            // 头部处理
            if (isInFirstRow(adapterPosition, headerCount, realSpanCount)) {
                // Negative insets clamp to 0. Rows after the first keep the zeroed top that
                // RecyclerView passes in.
                outRect.top = roundToPixels(insetTop > 0 ? insetTop : 0);
            }
            //水平竖向间距
            outRect.bottom = roundToPixels(verticalSpace);
            // 底部处理
            if (isInLastRow(adapterPosition - headerCount, realSpanCount, dataCount)) {
                // The position is made relative to the data, so headers don't shift the last-row
                // test. In the last row, the bottom inset replaces the vertical spacing.
                outRect.bottom = roundToPixels(insetBottom > 0 ? insetBottom : 0);
            }
        }
    }


    int computeTotalSize() {
        // For example, an inset of 16+16, spacing 10 and 3 spans give 32+20=52 px of space that is
        // not column width.
        return roundToPixels(getInsetSum() + (spanCount - 1) * horizontalSpacing);
    }

    void setVerticalSpacing(float verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    void setInset(RectF inset) {
        this.inset = inset;
    }

    void setHorizontalSpacing(float horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
