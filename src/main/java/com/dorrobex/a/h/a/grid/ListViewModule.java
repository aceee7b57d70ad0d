/*
 * Registers the list-view component. It creates ListView instances, gives attribute access to one
 * shared ListViewAttributes, and dispatches script method calls and event subscriptions by name.
 * Data calls (load, insert, delete, update) go to the view's ListAdapter, and scroll calls go to
 * the view. Event subscriptions create the ScrollEventListener or RefresherHelper on first use and
 * then flip flags on it; item clicks attach an ItemEventListener.
 */
package com.dorrobex.a.h.a.grid;

import android.view.Gravity;
import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.ComponentUtils;
import com.dorrobex.a.component.ViewComponent;
import com.dorrobex.scroll.RefresherHelper;
import com.dorrobex.operator.PropertyHandler;
import com.dorrobex.referer.script.FunctionRef;
import com.dorrobex.referer.task.ScreenUtils;
import com.dorrobex.util.StringUtils;

import java.util.List;

public class ListViewModule extends ViewComponent {

    private final ListViewAttributes attributes;
    /**
     * These names are exposed to scripts through getBridgeObject, and each has a case in call.
     */
    private static String[] methodNames = {"load", "insert", "delete", "reveal", "update", "scrollTo"};

    public ListViewModule(RefererContract context) {
        super(context);
        attributes = new ListViewAttributes(context);
    }

    /**
     * Null, "default" and unknown strings all give 0, which scrollToIndex treats as a plain
     * animated scroll with no offset.
     */
    private int parseGravity(String behavior) {
        if (behavior != null) {
            switch (behavior) {
                case "top":
                    return Gravity.TOP;
                case "bottom":
                    return Gravity.BOTTOM;
                case "center":
                    return Gravity.CENTER;
                case "default":
                    return 0;

            }
        }
        return 0;
    }

    private void loadData(ListAdapter adapter, JsonParams params) {
        List<?> data = params.getValue("data");
        if (null != data) {
            adapter.loadItems(data);
        }
    }


    private void insertData(ListAdapter adapter, JsonParams params) {
        // A missing index reaches insertItems as Integer.MIN_VALUE. Nothing is inserted when data
        // is absent.
        Integer index = params.getInteger("index", Integer.MIN_VALUE);
        List<?> data = params.getValue("data");
        if (null != data) {
            adapter.insertItems(index.intValue(), data);
        }
    }

    /**
     * A list under "indexs" takes precedence. Otherwise index and count delete a range, with count
     * defaulting to 1; for example, index 3 and count 2 call deleteRange(3, 2). With neither key,
     * nothing happens.
     */
    private void deleteData(ListAdapter adapter, JsonParams params) {
        List<?> indexes = params.getValue("indexs");
        if (null != indexes) {
            adapter.deleteItems(indexes);
        } else {
            Integer index = params.getInteger("index");
            Integer count = params.getInteger("count", 1);
            if (null != index) {
                adapter.deleteRange(index.intValue(), count.intValue());
            }
        }
    }

    /**
     * With both index and item, one item is replaced. With only index, updateRange covers count
     * items starting there, count defaulting to 1. Without index, nothing changes.
     */
    private void updateData(ListAdapter adapter, JsonParams params) {
        Integer index = params.getInteger("index");
        Object item = params.getValue("item");
        if (null != index && null != item) {
            adapter.updateItem(index, item);
        } else {
            int count = params.getInteger("count", 1);
            if (null != index) {
                adapter.updateRange(index, count);
            }
        }
    }

    /**
     * The order of precedence is index with an optional behavior, then position, then an x/y point
     * in dp. animated defaults to true and is not used on the index path, where only behavior 0
     * animates. Example: position "lower" smooth-scrolls to the last item.
     */
    private void scrollToIndexOrOffset(ListView view, JsonParams params) {
        Integer index = params.getInteger("index");
        if (null != index) {
            String behavior = params.optString("behavior");
            view.scrollToIndex(index, parseGravity(behavior));
        } else {
            final String identifier = params.optString("position");

            final boolean animated = params.getBoolean("animated", true);
            if (!StringUtils.isEmpty(identifier)) {
                // Position values other than upper and lower do nothing.
                switch (identifier) {
                    case "upper":
                        view.scrollToFirstItem(animated);
                        break;
                    case "lower":
                        view.scrollToLastItem(animated);
                        break;
                }
            } else {
                final int x = ScreenUtils.dpToPx(params.getFloat("x", 0F));
                final int y = ScreenUtils.dpToPx(params.getFloat("y", 0F));
                // Animated point scrolls are posted to the view's message queue and run later;
                // unanimated ones run at once.
                if (animated) {
                    scrollToPointDeferred(view, x, y, animated);
                } else {
                    view.scrollToPoint(x, y, animated);
                }
            }
        }
    }

    /**
     * Uses behavior 0, an animated scroll. A missing index throws NullPointerException when it is
     * unboxed.
     */
    private void revealItem(ListView view, JsonParams params) {
        view.scrollToIndex(params.getInteger("index"), 0);
    }

    private void scrollToPointDeferred(final ListView view, final int x, final int y, final boolean animated) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.scrollToPoint(x, y, animated);
            }
        });
    }

    /**
     * Package-private so ListViewAttributes can call it. It always animates and treats x and y as
     * a point to find a row under, not as a scroll offset.
     */
    static void scrollItemDeferred(final ListView view, final int x, final int y) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.scrollToPoint(x, y, true);
            }
        });
    }

    public ListView createListView(JsonParams data) {
        return new ListView(getScope());
    }

    @Override
    public View createView(JsonParams data) {
        return createListView(data);
    }

    public PropertyHandler<ListView> getPropertyHandler(ListView view) {
        return attributes;
    }

    @Override
    public PropertyHandler getProHandler(Object target) {
        return getPropertyHandler((ListView) target);
    }

    /**
     * Unknown method names are ignored, and every call returns null.
     */
    public Object call(ListView target, String method, JsonParams params, FunctionRef callId) {
        switch (method) {
            case "insert":
                insertData(target.getListAdapter(), params);
                break;
            case "delete":
                deleteData(target.getListAdapter(), params);
                break;
            case "update":
                updateData(target.getListAdapter(), params);
                break;
            case "scrollTo":
                scrollToIndexOrOffset(target, params);
                break;
            case "reveal":
                revealItem(target, params);
                break;
            case "load":
                loadData(target.getListAdapter(), params);
                break;
        }
        return null;
    }

    @Override
    public Object call(Object target, String method, JsonParams params, FunctionRef callId) {
        return call((ListView) target, method, params, callId);
    }

    /**
     * Each subscribe creates a new ItemEventListener; unsubscribe passes null to addItemListener.
     */
    private void setItemClickListener(ListView view, boolean addOrRemove) {
        if (addOrRemove) {
            view.addItemListener(new ItemEventListener(getScope(), view));
        } else {
            view.addItemListener(null);
        }
    }

    private void setScrollEventEnabled(final ListView view, boolean addOrRemove) {
        getOrCreateScrollListener(view).setScrollEventEnabled(addOrRemove);
    }

    /**
     * The listener is created on first use and registered with the view, so the scroll,
     * scrolltolower and scrolltoupper subscriptions each set one flag on the same instance.
     */
    private ScrollEventListener getOrCreateScrollListener(ListView view) {
        ScrollEventListener listener = view.getScrollListener();
        if (null == listener) {
            listener = new ScrollEventListener(getScope(), view);
            view.setScrollListener(listener);
        }
        return listener;
    }

    /**
     * Created on first use and stored on the view, so refresherrefresh and refresherrestore share
     * one helper, which ListView then drives from its refresh callbacks.
     */
    private RefresherHelper getOrCreateRefresher(ListView view) {
        RefresherHelper refresher = view.getRefresher();
        if (null == refresher) {
            refresher = new RefresherHelper(getScope(), view);
            view.setRefresher(refresher);
        }
        return refresher;
    }

    private void setScrollLowerEnabled(ListView view, boolean addOrRemove) {
        getOrCreateScrollListener(view).setLowerEnabled(addOrRemove);

    }

    private void setScrollUpperEnabled(ListView view, boolean addOrRemove) {
        getOrCreateScrollListener(view).setUpperEnabled(addOrRemove);
    }

    private void setRefresherEnabled(final ListView view, boolean addOrRemove) {
        getOrCreateRefresher(view).setTriggered(addOrRemove);
    }

    private void setRefresherRestore(final ListView view, boolean addOrRemove) {
        getOrCreateRefresher(view).setRestorable(addOrRemove);
    }

    /**
     * Event names without a case here fall through to the base component's listen.
     */
    public void listen(String eventId, ListView target, String name, boolean addOrRemove) {
        switch (name) {
            case "scroll":
                setScrollEventEnabled(target, addOrRemove);
                return;
            case "scrolltolower":
                setScrollLowerEnabled(target, addOrRemove);
                return;
            case "scrolltoupper":
                setScrollUpperEnabled(target, addOrRemove);
                return;
            case "itemclick":
                setItemClickListener(target, addOrRemove);
                return;
            case "refresherrefresh":
                setRefresherEnabled(target, addOrRemove);
                return;
            case "refresherrestore":
                setRefresherRestore(target, addOrRemove);
                return;
        }
        super.listen(eventId, target, name, addOrRemove);
    }

    @Override
    public void listen(String eventId, Object target, String name, boolean addOrRemove) {
        listen(eventId, (ListView) target, name, addOrRemove);
    }

    @Override
    public String getType() {
        return "list-view";
    }

    @Override
    public Object getBridgeObject() {
        return ComponentUtils.toJsFunctionObject(methodNames);
    }
}
