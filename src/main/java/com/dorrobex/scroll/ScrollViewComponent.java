/*
 * Script component for "scroll-view". It builds ScrollView2 containers and runs the scrollTo,
 * scrollToX and scrollToY methods on them. Event subscriptions become flags on a
 * ScrollEventHandler or RefresherHelper, created on first use and kept on the container. One
 * ScrollViewManager per component is handed to every container it builds and also serves as their
 * property handler. Script coordinates are in dp and are converted to pixels before scrolling.
 */
package com.dorrobex.scroll;

import android.support.annotation.CallSuper;
import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.util.StringUtils;
import com.dorrobex.a.component.ComponentUtils;
import com.dorrobex.a.component.ViewComponent;
import com.dorrobex.operator.PropertyHandler;
import com.dorrobex.referer.script.FunctionRef;
import com.dorrobex.referer.task.ScreenUtils;

public class ScrollViewComponent extends ViewComponent {
    final private ScrollViewManager scrollHandler;


    public ScrollViewComponent(RefererContract context) {
        super(context);
        scrollHandler = new ScrollViewManager(context);
    }


    private int parsePosition(String scrollTo) {
        // Any value other than "upper" yields FOCUS_DOWN, the same as "lower".
        int align = View.FOCUS_DOWN;
        switch (scrollTo) {
            case "lower":
                align = View.FOCUS_DOWN;
                break;
            case "upper":
                align = View.FOCUS_UP;
                break;
        }
        return align;
    }


    /**
     * Options are tried in order: "position" for an edge, then "view" for a target view id, then x
     * and y coordinates. "animated" defaults to true and sets the container's smooth-scrolling
     * flag before the scroll.
     */
    private void scrollToOptions(ScrollView2 scrollContainer, JsonParams options) {
        final boolean animate = options.getBoolean("animated", true);
        scrollContainer.setSmoothScrollingEnabled(animate);
        String scrollTo = options.optString("position");
        if (!StringUtils.isEmpty(scrollTo)) {
            int align = parsePosition(scrollTo);
            if (animate) {
                ScrollViewManager.postFullScroll(scrollContainer, align);
            } else {
                scrollContainer.fullScroll(align);
            }
        } else {
            String idStr = options.optString("view");
            if (!StringUtils.isEmpty(idStr)) {
                scrollHandler.scrollToView(scrollContainer, idStr, animate);
            } else {
                // Missing coordinates default to 0, so {y: 50} scrolls to 50 dp vertically and
                // back to 0 horizontally.
                int x = ScreenUtils.dpToPx(options.getFloat("x", 0f));
                int y = ScreenUtils.dpToPx(options.getFloat("y", 0f));
                if (animate) {
                    ScrollViewManager.postScrollTo(scrollContainer, x, y);
                } else {
                    scrollContainer.scrollContentTo(x, y);
                }
            }
        }
    }


    private void setScrollListening(ScrollView2 container, boolean enable) {
        ScrollEventHandler handler = getOrCreateScrollHandler(container);
        handler.setScrollEventsEnabled(enable);
    }


    private void scrollHorizontally(ScrollView2 view, JsonParams options) {
        // Only x is read; the y position is passed as 0.
        int x = ScreenUtils.dpToPx(options.getFloat("x"));
        view.setSmoothScrollingEnabled(options.getBoolean("animated", true));
        view.scrollContentTo(x, 0);
    }


    private void setScrollToLowerListening(ScrollView2 container, boolean enable) {
        ScrollEventHandler handler = getOrCreateScrollHandler(container);
        handler.setLowerEnabled(enable);
    }


    private void scrollVertically(ScrollView2 view, JsonParams options) {
        // Only y is read; the x position is passed as 0.
        int y = ScreenUtils.dpToPx(options.getFloat("y"));
        view.setSmoothScrollingEnabled(options.getBoolean("animated", true));
        view.scrollContentTo(0, y);
    }


    private void setScrollToUpperListening(ScrollView2 container, boolean enable) {
        ScrollEventHandler handler = getOrCreateScrollHandler(container);
        handler.setUpperEnabled(enable);
    }


    private void setRefreshListening(ScrollView2 container, boolean enable) {
        // Refresh and restore subscriptions share one RefresherHelper per container, created on
        // first use.
        RefresherHelper manager = getOrCreateRefresher(container);
        manager.setTriggered(enable);
    }


    private void setRestoreListening(ScrollView2 container, boolean enable) {
        RefresherHelper manager = getOrCreateRefresher(container);
        manager.setRestorable(enable);
    }


    /**
     * The handler is stored on the container, so subscribing to "scroll" and then "scrolltolower"
     * sets two flags on one handler instead of creating two.
     */
    private ScrollEventHandler getOrCreateScrollHandler(ScrollView2 scrollContainer) {
        ScrollEventHandler handler = scrollContainer.getScrollCallback();
        if (handler == null) {
            handler = new ScrollEventHandler(getScope(), scrollContainer);
            scrollContainer.setScrollCallback(handler);
        }
        return handler;
    }


    private RefresherHelper getOrCreateRefresher(ScrollView2 scrollContainer) {
        RefresherHelper manager = scrollContainer.getRefresherHelper();
        if (manager == null) {
            manager = new RefresherHelper(getScope(), scrollContainer);
            scrollContainer.setRefresherHelper(manager);
        }
        return manager;
    }


    /**
     * Names exposed to scripts by getBridgeObject; each must match a case in dispatchCall, or
     * calls to it do nothing.
     */
    private static String[] methodNames = new String[] {
            "scrollTo",
            "scrollToX",
            "scrollToY"
    };


    /**
     * The container argument is not used; all containers share the component's manager.
     */
    public PropertyHandler<ScrollView2> getHandler(ScrollView2 container) {
        return scrollHandler;
    }


    public ScrollView2 newScrollContainer(JsonParams jsonParams) {
        ScrollView2 scrollContainer = new ScrollView2(scrollHandler);
        // The boxed value is null when "scroll-x" is absent; only an explicit true switches the
        // container to orientation 0.
        Boolean isHorizontal = jsonParams.getBoolean("scroll-x");
        if (isHorizontal != null && isHorizontal) {
            scrollContainer.setOrientation(0);
        }
        return scrollContainer;
    }


    public Object dispatchCall(ScrollView2 scrollContainer, final String name, JsonParams params, FunctionRef callback) {
        // Unknown method names are ignored, and the result is always null.
        switch (name) {
            case "scrollTo":
                scrollToOptions(scrollContainer, params);
                break;
            case "scrollToX":
                scrollHorizontally(scrollContainer, params);
                break;
            case "scrollToY":
                scrollVertically(scrollContainer, params);
                break;
        }
        return null;
    }


    @CallSuper
    public void dispatchListen(String id, ScrollView2 scrollContainer, final String event, boolean enable) {
        // Each handled event returns here, and any other event goes to the base class.
        switch (event) {
            case "scroll":
                setScrollListening(scrollContainer, enable);
                return;
            case "refresherrefresh":
                setRefreshListening(scrollContainer, enable);
                return;
            case "refresherrestore":
                setRestoreListening(scrollContainer, enable);
                return;
            case "scrolltolower":
                setScrollToLowerListening(scrollContainer, enable);
                return;
            case "scrolltoupper":
                setScrollToUpperListening(scrollContainer, enable);
                return;
        }
        // super is required here, because listen in this class calls back into dispatchListen and
        // an unqualified call would recurse forever.
        super.listen(id, scrollContainer, event, enable);
    }


    @Override
    public Object call(Object component, String method, JsonParams jsonParams, FunctionRef callback) {
        // The component must be a ScrollView2, otherwise the cast throws ClassCastException.
        return dispatchCall((ScrollView2) component, method, jsonParams, callback);
    }


    @Override
    public View createView(JsonParams jsonParams) {
        return newScrollContainer(jsonParams);
    }


    @Override
    public Object getBridgeObject() {
        return ComponentUtils.toJsFunctionObject(methodNames);
    }


    @Override
    public PropertyHandler getProHandler(Object component) {
        return getHandler((ScrollView2) component);
    }


    @Override
    public String getType() {
        return "scroll-view";
    }


    @Override
    public void listen(String id, Object component, String event, boolean enable) {
        dispatchListen(id, (ScrollView2) component, event, enable);
    }

}
