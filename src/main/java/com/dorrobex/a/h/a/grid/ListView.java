/*
 * A pull-to-refresh container that wraps a RecyclerView, a LinearLayoutManager and a ListAdapter,
 * all created in initialize. Views added to it are routed by type: ChildView templates are kept
 * for building rows, header and footer views go to the adapter, and refresh views become the pull
 * header or footer. Scroll requests become RecyclerView or LinearLayoutManager calls, and pull
 * offsets are fed to the ScrollEventListener. Pull-refresh lifecycle callbacks are relayed to an
 * optional RefresherHelper. Subclasses may override the span, visibility and offset-scroll hooks,
 * which here assume a LinearLayoutManager.
 */
package com.dorrobex.a.h.a.grid;

import android.view.Gravity;
import android.view.View;

import com.dorrobex.core.RefererContract;
import com.dorrobex.ui.refresh.GravityLayout;
import com.dorrobex.ui.refresh.PullRefreshLayout;
import com.dorrobex.ui.refresh.RefreshComponent;
import com.dorrobex.ui.refresh.RefreshView2;
import com.dorrobex.scroll.RefresherHelper;
import com.dorrobex.referer.task.ScreenUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ListView extends PullRefreshLayout {

    /**
     * Five dp in pixels, computed once when the class loads; used as the margin from the edges
     * when scrolling to an index.
     */
    static final int edgeSpacing = ScreenUtils.dpToPxRounded(5);

    private ScrollEventListener scrollListener;
    private List<ChildView> childViews = new ArrayList<>();

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RefresherHelper refresher;
    private String identifier;
    private boolean scrollWithAnimation = false;

    public ListView(RefererContract context) {
        super(context);
        initialize(context);
    }

    /**
     * Falls back to the view's own height when the RecyclerView reports no range, for example
     * before layout or with no rows.
     */
    private final int getVerticalScrollRange() {
        int range = recyclerView.computeVerticalScrollRange();
        return range <= 0 ? getHeight() : range;
    }

    private final int getHorizontalScrollRange() {
        int range = recyclerView.computeHorizontalScrollRange();
        return range <= 0 ? getWidth() : range;
    }

    public void setRefresherThreshold(int offset) {
        setHeaderOffset(offset);
    }

    /**
     * A behavior of 0 does a plain animated scroll. Otherwise a Gravity value picks an offset from
     * the top and the scroll is not animated. Example: CENTER on a list 1000 px tall gives an
     * offset of 500.
     */
    public final void scrollToIndex(int index, int behavior) {
        if (0 == behavior) {
            scrollToItem(index, true);
        } else {
            final int distance;
            switch (behavior) {
                case Gravity.TOP:
                    distance = edgeSpacing;
                    break;
                case Gravity.BOTTOM:
                    View child = layoutManager.findViewByPosition(index);
                    // If the target row is not laid out, its height is taken as eight edge
                    // spacings (40 dp), so bottom alignment still has a size to subtract.
                    int height = null != child ? child.getHeight() : 8 * edgeSpacing;
                    distance = getHeight() - height - edgeSpacing;
                    break;
                case Gravity.CENTER:
                    distance = getHeight() / 2;
                    break;
                default:
                    distance = 0;
                    break;
            }
            // A distance of zero or less, from the default case or a BOTTOM row taller than the
            // view, is passed as Integer.MIN_VALUE, which LinearLayoutManager uses as its
            // no-offset value.
            scrollToItemWithOffset(index, 0 >= distance ? Integer.MIN_VALUE : distance);
        }
    }

    /**
     * The point is in this view's pixel coordinates. Nothing scrolls if no child lies under it or
     * if that child has no adapter position.
     */
    public void scrollToPoint(int x, int y, boolean animated) {
        View child = recyclerView.findChildViewUnder(x, y);
        if (null != child) {
            int index = layoutManager.getPosition(child);
            if (-1 != index) {
                scrollToItem(index, animated);
            }
        }
    }

    public void scrollToItem(int index, boolean animated) {
        // smooth scrolling refuses position -1 (the last item of an empty list)
        if (animated && index >= 0) {
            recyclerView.smoothScrollToPosition(index);
        } else {
            recyclerView.scrollToPosition(index);
        }
    }

    /**
     * The RecyclerView is created first because every later call here dereferences it. addView
     * passes it to super.addView, since a RecyclerView matches none of the routed types.
     */
    protected void initialize(RefererContract context) {
        setEnabled(false);
        recyclerView = new RecyclerView(getContext());
        recyclerView.setHasFixedSize(true);
        setRecyclerOverScrollMode(getAppContext().getOverScrollMode());
        GravityLayout.LayoutParams params = new GravityLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT
        );
        recyclerView.setLayoutParams(params);
        this.addView(recyclerView);
        // A zero add duration makes inserted rows appear at once instead of animating in.
        recyclerView.getItemAnimator().setAddDuration(0L);
        setLayoutManager(new LinearLayoutManager(getContext()));
        setAdapter(new ListAdapter(context, this));
    }

    public final void setAdapter(ListAdapter adapter) {
        getRecyclerView().setAdapter(adapter);
    }

    /**
     * The previous listener is detached before the new one is stored, so at most one
     * ScrollEventListener gets the RecyclerView's callbacks; passing null only detaches.
     */
    public void setScrollListener(ScrollEventListener listener) {
        if (null != scrollListener) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        this.scrollListener = listener;
        if (null != scrollListener) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    public ScrollEventListener getScrollListener() {
        return scrollListener;
    }

    /**
     * This goes through getListAdapter, which returns null when the adapter is not a ListAdapter;
     * this call then throws NullPointerException.
     */
    public void addItemListener(ItemClickListener listener) {
        getListAdapter().addItemListener(listener);
    }

    public RefresherHelper getRefresher() {
        return refresher;
    }

    public void setRefresher(RefresherHelper refresher) {
        this.refresher = refresher;
    }

    /**
     * This replaces any recycler listener set earlier rather than adding another.
     */
    public void addRecyclerListener(RecyclerView.RecyclerListener listener) {
        recyclerView.setRecyclerListener(listener);
    }

    public int getItemCount() {
        return recyclerView.getAdapter().getItemCount();
    }

    /**
     * Throws instead of returning null; initialize sets the manager during construction.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        if (null == layoutManager) {
            throw new IllegalArgumentException("mLayoutManager");
        }
        return layoutManager;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        this.layoutManager = manager;
        recyclerView.setLayoutManager(manager);
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setScrollWithAnimation(boolean value) {
        this.scrollWithAnimation = value;
    }

    public boolean isScrollWithAnimation() {
        return this.scrollWithAnimation;
    }

    /**
     * addView(View) also reaches this overload through ViewGroup. Each recognised type is kept out
     * of the view hierarchy and handed to its own store; any other view is added normally.
     */
    @Override
    public void addView(View child, int index) {
        if (child instanceof ChildView) {
            addChildView((ChildView) child);
        } else if (child instanceof ListFooterView) {
            addFooter((ListFooterView) child);
        } else if (child instanceof ListHeaderView) {
            addHeader((ListHeaderView) child);
        } else if (child instanceof RefreshView2) {
            addLayoutChild((RefreshView2) child);
        } else {
            super.addView(child, index);
        }
    }

    /**
     * Kept as row templates for findCell rather than attached as children.
     */
    private void addChildView(ChildView view) {
        childViews.add(view);
    }

    private void addHeader(ListHeaderView header) {
        getListAdapter().addHeader(header);
    }

    private void addFooter(ListFooterView footer) {
        getListAdapter().addFooter(footer);
    }

    /**
     * Any refresh view turns bounce handling on before it is placed.
     */
    private void addLayoutChild(RefreshView2 view) {
        setBounces(true);
        // type 0 is placed as header, any other type as footer
        if(view.getType() == 0){
            setHeader((RefreshComponent) view);
        }else {
            setFooter(view);
        }
    }

    /**
     * Returns a fixed constant that createItemView applies to each row; subclasses can override
     * it.
     */
    public float getItemAspectRatio() {
        return -2.1474836E09F;
    }

    public int getItemSize() {
        return LayoutParams.WRAP_CONTENT;
    }

    /**
     * Pull-down is allowed only once the list can no longer scroll toward its start; direction -1
     * checks upward.
     */
    @Override
    protected boolean canPullDown() {
        return !recyclerView.canScrollVertically(-1);
    }

    @Override
    protected boolean canPullUp() {
        return !recyclerView.canScrollVertically(1);
    }

    public void setUpperThreshold(int threshold) {
    };

    public void setRefresherBackground(int color) {
        setHeaderValue(color);
    }

    public void setLowerThreshold(int threshold) {
    }

    /**
     * Pull offsets are reported along the current axis, so the listener's running totals include
     * movement from pulling as well as from scrolling.
     */
    @Override
    protected void onScrollUp(int offset, int delta) {
        if (null != scrollListener) {
            if (isHorizontal()) {
                scrollListener.accumulateScroll(delta, 0);
            } else {
                scrollListener.accumulateScroll(0, delta);
            }
        }
    }

    /**
     * This mirrors onScrollUp; the sign of delta carries the direction.
     */
    @Override
    protected void onScrollDown(int offset, int delta) {
        if (null != scrollListener) {
            if (isHorizontal()) {
                scrollListener.accumulateScroll(delta, 0);
            } else {
                scrollListener.accumulateScroll(0, delta);
            }
        }
    }

    /**
     * Mode 0 gives horizontal and any other mode vertical. The cast requires the layout manager to
     * be a LinearLayoutManager.
     */
    @Override
    public void onModeChanged(int mode) {
        ((LinearLayoutManager) layoutManager).setOrientation(mode == 0 ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL);
    }

    protected boolean supportsFullSpan() {
        return false;
    }

    /**
     * Each of the four refresh callbacks is relayed only if ListViewModule has created a
     * RefresherHelper; without one, refreshing sends nothing.
     */
    @Override
    protected void onHeaderShown() {
        if (null != refresher) {
            refresher.sendRefresh();
        }
    }

    @Override
    protected void onFooterShown() {
        if (null != refresher) {
            refresher.onAttach();
        }
    }

    @Override
    protected void onHeaderRefreshDone() {
        if (null != refresher) {
            refresher.sendRestore();
        }
    }

    @Override
    protected void onFooterRefreshDone() {
        if (null != refresher) {
            refresher.onDetach();
        }
    }

    protected int getSpanCount() {
        return 1;
    }

    /**
     * Only the vertical scrollbar is toggled, whatever the orientation.
     */
    public void setShowScrollbar(boolean value) {
        recyclerView.setVerticalScrollBarEnabled(value);
    }

    public void setBounces(boolean value) {
        setCustomTouchHandling(value);
    }

    public void setRecyclerOverScrollMode(int value) {
        recyclerView.setOverScrollMode(value);
    }

    public void setScrollEnabled(boolean value) {
    }

    public void setRefresherEnabled(boolean value) {
        enableDefaultHeader(value);
    }

    public void setRefresherTriggered(boolean value) {
        setHeaderRefreshing(value);
    }

    /**
     * Returns null when there is no adapter or the adapter is of another type, so callers that
     * dereference the result need a ListAdapter in place.
     */
    public final ListAdapter getListAdapter() {
        final RecyclerView.Adapter adapter = getRecyclerView().getAdapter();
        if (adapter instanceof ListAdapter) {
            return (ListAdapter) adapter;
        }
        return null;
    }

    /**
     * An array, so that multi-span subclasses can return one index per span; this class returns a
     * single element.
     */
    public final int[] getFirstVisibleIndexes() {
        return computeFirstVisible();
    }

    public final int[] getLastVisibleIndexes() {
        return computeLastVisible();
    }

    /**
     * In horizontal mode the height is the view's own height; otherwise it is the RecyclerView's
     * scroll range. Both are in pixels.
     */
    public int getScrollHeight() {
        return isHorizontal() ? getHeight() : getVerticalScrollRange();
    }

    public int getScrollWidth() {
        return isHorizontal() ? getHorizontalScrollRange() : getWidth();
    }

    /**
     * Returns the first template whose matchesPosition accepts viewType. With the default type or
     * only one template, the first template is used directly, and it is also the fallback when
     * none match. Returns null only when no template was added.
     */
    private ChildView findCell(int viewType) {
        if (childViews.isEmpty()) {
            return null;
        }
        if (ListAdapter.DEFAULT_TYPE != viewType && 1 != childViews.size()) {
            for (ChildView item : childViews) {
                if (item.matchesPosition(viewType)) {
                    return item;
                }
            }
        }
        return childViews.get(0);
    }

    protected ChildView createItemView(int viewType) {
        ChildView item = findCell(viewType);
        // buildView may return null, which falls through to an empty row; the cast assumes a
        // non-null result is a ChildView.
        ChildView stub = null != item ? (ChildView) item.buildView() : null;
        if (null == stub) {
            // no cell to build from: an empty row
            stub = new ChildView(getAppContext());
        }
        stub.setAspectRatio(getItemAspectRatio());
        return stub;
    }

    public void scrollToFirstItem(boolean animated) {
        scrollToItem(0, animated);
    }

    /**
     * On an empty list this passes -1, which scrollToItem sends down the non-smooth path.
     */
    public void scrollToLastItem(boolean animated) {
        scrollToItem(getItemCount() - 1, animated);
    }

    public RecyclerView getRecyclerView() {
        if (null == recyclerView) {
            throw new IllegalArgumentException("mRecyclerView");
        }
        return recyclerView;
    }

    /**
     * Both compute methods cast the layout manager, so any manager set through setLayoutManager
     * must also be a LinearLayoutManager.
     */
    protected int[] computeFirstVisible() {
        return new int[]{((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition()};
    }

    protected int[] computeLastVisible() {
        return new int[]{((LinearLayoutManager) layoutManager).findLastVisibleItemPosition()};
    }

    /**
     * A caller passes Integer.MIN_VALUE as offset when it wants no offset.
     */
    protected void scrollToItemWithOffset(int index, int offset) {
        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(index, offset);
    }

    @Override
    public String toString() {
        return "[list-view]";
    }
}
