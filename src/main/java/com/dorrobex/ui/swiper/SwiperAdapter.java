/*
 * Supplies pages to the swiper's pager from a list of data items. Each data change rebuilds the
 * whole Page list from the container's placeholder template, one page per item. refresh then
 * notifies the pager, widens the offscreen limit so every page stays loaded, and restores the
 * remembered index. instantiateItem binds the item at a position into its page view and wires a
 * click handler that reports the view's position. A page-change listener registered in the
 * constructor turns page switches into "change" events but skips selections the code made itself.
 */
package com.dorrobex.ui.swiper;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.core.RefererContract;
import com.dorrobex.event.EventDetail;
import com.dorrobex.a.h.a.grid.ItemClickListener;
import com.dorrobex.a.component.ComponentUtils;
import com.dorrobex.core.component.ui.swiper.pager.BasePagerAdapter;

import java.util.ArrayList;
import java.util.List;

class SwiperAdapter extends BasePagerAdapter {

    /**
     * Data list adopted by reference from setItems or the first addItems; later inserts and
     * removals change the caller's list too.
     */
    private List items;
    private final RefererContract scope;
    private final SwiperContainer container;
    private ItemClickListener clickListener;
    /**
     * Replaced wholesale by buildPages, so pages added through addPage are dropped when the items
     * change.
     */
    private List<Page> pageViews = new ArrayList<>();
    /**
     * Index the swiper is meant to show; refresh restores it, and the page listener compares
     * against it to skip programmatic moves.
     */
    private int currentIndex;
    private final PageSelectListener pageChangeListener = new PageSelectListener();

    public SwiperAdapter(RefererContract scope, SwiperContainer container) {
        this.scope = scope;
        this.container = container;
        this.container.addPageChangeListener(pageChangeListener);
    }

    private Page createPage(int index, View view) {
        Page page;
        // Without a template view a blank SwiperItem is used, so every position still has a page.
        if (view != null) {
            view.setFocusable(false);
            view.setLayoutParams(new ViewPager.LayoutParams());
            page = new Page(index, view);
        } else {
            page = new Page(index, new SwiperItem(scope));
        }
        return page;
    }

    private void bindItem(final SwiperItem pagerItem, final int position) {
        // Views are bound only when data items exist; pages added with addPage keep their own
        // content.
        if (items != null && !items.isEmpty()) {
            pagerItem.applyProperty(position, items.get(position));
            // The listener is attached only to a view that has none, so rebinding a reused view
            // does not stack handlers.
            if (!pagerItem.hasOnClickListeners()) {
                pagerItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemClick(v, null, ComponentUtils.getPosition(v));
                        }
                    }
                });
            }
        }
    }


    private void buildPages(int itemCount) {
        List<Page> pages = new ArrayList<>();
        Page page;
        for (int i = 0; i < itemCount; i++) {
            page = createPageAt(i);
            pages.add(page);
        }
        pageViews = pages;
    }

    private Page getPage(int position) {
        return getPages().get(position);
    }


    private void refresh() {
        notifyDataSetChanged();
        int offscreenLimit = computeLimit();
        // With every page inside the limit, the pager keeps all of them attached.
        container.setOffscreenPageLimit(offscreenLimit);
        // The remembered index is reapplied without animation, and only if it still exists after
        // the change.
        if (currentIndex < getPageCount()) {
            container.setCurrentIndex(currentIndex, false);
        }
    }

    /**
     * Largest distance from the current page to either end. Example: 5 pages with current 1 give
     * max(1, 5 - 1 - 1) = 3, covering pages 0 through 4.
     */
    private int computeLimit() {
        int currentIndex = container.getCurrentIndex();
        int lastIndex = getPageCount() - currentIndex - 1;
        return Math.max(currentIndex, lastIndex);
    }

    private Page createPageAt(int index) {
        return createPage(index, (SwiperItem) container.getPlaceholderView());
    }

    @Override
    public int getPageCount() {
        return getPages().size();
    }

    @Override
    public View instantiateItem(ViewGroup container, View reuse, int position) {
        View v;
        if (reuse == null) {
            v = getPage(position).getView();
        } else {
            v = reuse;
        }
        bindItem((SwiperItem) v, position);
        return v;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * With a positive amount, removes items from fromIndex up to fromIndex + amount, capped at
     * getCount(); otherwise removes only the item at fromIndex. Example: fromIndex 2, amount 5 and
     * a count of 4 remove items 2 and 3.
     */
    public void removeItems(int fromIndex, int amount) {
        if (fromIndex >= getCount()) {
            return;
        }
        if (amount > 0) {
            List removedItems = new ArrayList();
            int currentIndex = fromIndex;
            int endIndex = currentIndex + amount;
            if (endIndex >= getCount()) {
                endIndex = getCount();
            }
            while (currentIndex < endIndex) {
                removedItems.add(items.get(currentIndex));
                currentIndex++;
            }
            items.subList(fromIndex, endIndex).clear();
        } else {
            items.remove(fromIndex);
        }
        buildPages(items.size());
        refresh();
    }


    public void addItems(int fromIndex, List addItems) {
        // Null or empty input changes nothing. On the first add, fromIndex is ignored and the
        // given list itself is adopted.
        if (addItems == null || addItems.size() == 0) {
            return;
        } else {
            if (items == null) {
                this.items = addItems;
            } else {
                items.addAll(fromIndex, addItems);
            }
            buildPages(items.size());
            refresh();
        }
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void addPage(SwiperItem pagerItem) {
        // The new page takes the next index, matching its place in the list.
        Page page = createPage(pageViews.size(), pagerItem);
        pageViews.add(page);
        refresh();
    }


    public void setItems(List items) {
        if (items != null) {
            this.items = items;
            buildPages(this.items.size());
            refresh();
        }
    }

    public List<Page> getPages() {
        return pageViews;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
        // re-instantiates them all.
        return PagerAdapter.POSITION_NONE;
    }

    class PageSelectListener extends ViewPager.SimpleOnPageChangeListener {

        private int lastPosition;

        @Override
        public void onPageSelected(int position) {
            int index = getPage(position).getIndex();
            // A change event is sent only when the page differs from both the last selection and
            // currentIndex. SwiperView.setCurrentPage stores currentIndex before moving, so
            // programmatic moves stay silent.
            if (index != lastPosition) {
                if (index != currentIndex) {
                    EventDetail detail = new EventDetail();
                    detail.putDetail("current", Integer.valueOf(index));
                    SwiperAdapter.this.scope.getTypeRegistry().getHandlerByObject(container).call("change", detail);
                }
            }
            // Both fields are updated even when nothing was sent, so the next comparison starts
            // from this page.
            lastPosition = index;
            currentIndex = index;
        }
    }


}
