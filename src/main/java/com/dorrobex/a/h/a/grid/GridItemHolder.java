/*
 * ViewHolder for grid items. An item counts as full-span when its view is a FullSpanView, and
 * applyFullSpan marks its layout params so the item spans every column.
 */
package com.dorrobex.a.h.a.grid;

import android.view.View;
import android.view.ViewGroup;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class GridItemHolder extends RecyclerView.ViewHolder {

    public GridItemHolder(View itemView) {
        super(itemView);
    }

    public boolean isFullSpan() {
        return itemView != null && itemView instanceof FullSpanView;
    }

    /**
     * Does nothing unless the params are StaggeredGridLayoutManager.LayoutParams. GridLayoutHelper
     * gives full-span items zero offsets.
     */
    public void applyFullSpan() {
        final ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

}
