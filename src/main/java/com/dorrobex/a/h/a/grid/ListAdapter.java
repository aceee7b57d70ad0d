/*
 * Feeds a RecyclerView with one run of positions: header views first, then the data items, then
 * footer views, so a data index is always its position minus the header count. Headers and footers
 * are single fixed views, each serving as its own holder's view. Data items get views from the
 * list view, typed by the value under the list view's identifier key. Clicks and long clicks on
 * data views go to the one item listener, with the data index.
 */
package com.dorrobex.a.h.a.grid;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.a.h.a.view2.ViewContainer;
import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

public class ListAdapter extends RecyclerView.Adapter<GridItemHolder> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Type for items without a cell type; typeOf keeps item types non-negative, because
     * onCreateViewHolder reads a negative type as a fixed view.
     */
    static final int DEFAULT_TYPE = 0;

    private final ListView listView;
    // headers and footers in the order they came; a view's index here is its view type, sign bit flipped
    private final List<View> fixedViews = new ArrayList<>();
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();
    private ItemClickListener itemListener;

    public ListAdapter(RefererContract context, ListView listView) {
        this.listView = listView;
    }

    /**
     * Example: a cell type whose hashCode is -5 gives 2147483643 once the sign bit is cleared;
     * null gives 0.
     */
    static int typeOf(String cellType) {
        return null == cellType ? DEFAULT_TYPE : cellType.hashCode() & Integer.MAX_VALUE;
    }

    /**
     * Rebinds every view, since onBindViewHolder sets the click handlers only while a listener is
     * present.
     */
    public void addItemListener(ItemClickListener listener) {
        itemListener = listener;
        notifyDataSetChanged();
    }

    public void addHeader(ListHeaderView header) {
        fixedViews.add(header);
        headers.add(header);
        // The new header goes right after the earlier headers, at position headers.size() - 1.
        notifyItemInserted(headers.size() - 1);
    }

    public void addFooter(ListFooterView footer) {
        fixedViews.add(footer);
        footers.add(footer);
        notifyItemInserted(getItemCount() - 1);
    }

    public void loadItems(List<?> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * An index outside 0..size appends: with 5 items, -1 inserts at 5.
     */
    public void insertItems(int index, List<?> data) {
        if (index < 0 || index > items.size()) {
            index = items.size();
        }
        items.addAll(index, data);
        notifyItemRangeInserted(headers.size() + index, data.size());
    }

    /**
     * Removes from the highest index down, so a removal never shifts an index still to come: [1,
     * 3] on a,b,c,d removes d, then b. Duplicates collapse in the set, and out-of-range indexes
     * are skipped.
     */
    public void deleteItems(List<?> indexes) {
        TreeSet<Integer> sorted = new TreeSet<>(Collections.<Integer>reverseOrder());
        for (Object index : indexes) {
            sorted.add(((Number) index).intValue());
        }
        for (int index : sorted) {
            if (index >= 0 && index < items.size()) {
                items.remove(index);
                notifyItemRemoved(headers.size() + index);
            }
        }
    }

    /**
     * The count is clipped to the end of the data: index 3, count 5 over 5 items removes 3 and 4.
     * A negative index, or nothing left to remove, does nothing.
     */
    public void deleteRange(int index, int count) {
        int end = Math.min(items.size(), index + count);
        if (index >= 0 && index < end) {
            items.subList(index, end).clear();
            notifyItemRangeRemoved(headers.size() + index, end - index);
        }
    }

    public void updateItem(int index, Object item) {
        items.set(index, item);
        notifyItemChanged(headers.size() + index);
    }

    /**
     * Only rebinds count items from index; the list itself is not touched here.
     */
    public void updateRange(int index, int count) {
        notifyItemRangeChanged(headers.size() + index, count);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getDataCount() {
        return items.size();
    }

    /**
     * Returns null for data positions. With 2 headers and 3 items, position 5 gives index 0, the
     * first footer.
     */
    private View getFixedView(int position) {
        if (position < headers.size()) {
            return headers.get(position);
        }
        int index = position - headers.size() - items.size();
        return index >= 0 ? footers.get(index) : null;
    }

    @Override
    public int getItemCount() {
        return headers.size() + items.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        View fixed = getFixedView(position);
        if (null != fixed) {
            return SignBitUtils.flipSignBit(fixedViews.indexOf(fixed));
        }
        // The header count is subtracted to turn the position into a data index.
        Object item = items.get(position - headers.size());
        String key = listView.getIdentifier();
        if (null != key && item instanceof JsonParams) {
            return typeOf(((JsonParams) item).optString(key));
        }
        return DEFAULT_TYPE;
    }

    @Override
    public GridItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A negative type is a fixed view, which is handed out itself, not created anew.
        View view = SignBitUtils.isNegative(viewType)
                ? fixedViews.get(SignBitUtils.unflipSignBit(viewType))
                : listView.createItemView(viewType);
        // A view without layout params gets the item size along the scroll axis and fills the
        // other axis; the layout manager then turns these into its own params.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (null == lp) {
            int size = listView.getItemSize();
            lp = listView.isHorizontal()
                    ? new ViewGroup.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT)
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
        }
        view.setLayoutParams(listView.getLayoutManager().generateLayoutParams(lp));
        return new GridItemHolder(view);
    }

    @Override
    public void onBindViewHolder(GridItemHolder holder, int position) {
        // Only data positions are bound; headers and footers carry no data and get no click
        // handlers.
        int index = position - headers.size();
        if (index >= 0 && index < items.size()) {
            ((ViewContainer) holder.itemView).applyProperty(index, items.get(index));
            if (null != itemListener) {
                holder.itemView.setOnClickListener(this);
                holder.itemView.setOnLongClickListener(this);
            }
        }
        if (listView.supportsFullSpan() && holder.isFullSpan()) {
            holder.applyFullSpan();
        }
    }

    private int dataIndexOf(View view) {
        return listView.getRecyclerView().getChildAdapterPosition(view) - headers.size();
    }

    @Override
    public void onClick(View view) {
        if (null != itemListener) {
            itemListener.onItemClick(listView, view, dataIndexOf(view));
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (null != itemListener) {
            itemListener.onItemLongClick(view, dataIndexOf(view));
        }
        // The long click counts as consumed only when a listener exists.
        return null != itemListener;
    }
}
