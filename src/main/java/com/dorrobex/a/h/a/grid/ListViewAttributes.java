/*
 * Reads and writes list-view attributes by name. get and set cast the view to ListView and
 * dispatch each key to a helper, and unknown keys are ignored. setProperties calls setProperty
 * once per key, and each helper reads its own value back from the same params. Lengths arrive in
 * dp and reach the view as pixels; values read back are turned into dp. Several keys have a dashed
 * and a camel-case spelling, and when the dashed one is present it wins.
 */
package com.dorrobex.a.h.a.grid;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.BaseComponent;
import com.dorrobex.css.parser.ColorParser;
import com.dorrobex.referer.task.ScreenUtils;
import com.dorrobex.util.StringUtils;

import java.util.Arrays;

public class ListViewAttributes extends BaseComponent {

    public ListViewAttributes(RefererContract context) {
        super(context);
    }

    /**
     * offsetY is the container's own scrollY converted to dp. Names not handled here go to the
     * base component.
     */
    public Object getProperty(ListView target, String name) {
        switch (name) {
            case "firstVisibleIndex":
                return firstVisibleIndexes(target);
            case "lastVisibleIndex":
                return lastVisibleIndexes(target);
            case "offsetY":
                return ScreenUtils.pxToDpRounded(target.getScrollY());
        }
        return super.get(target, name);
    }

    private Object lastVisibleIndexes(ListView target) {
        return Arrays.asList(target.getLastVisibleIndexes());
    }

    private Object firstVisibleIndexes(ListView target) {
        return Arrays.asList(target.getFirstVisibleIndexes());
    }

    /**
     * Keys are applied one by one in the iteration order of params.keys(). scroll-top, scroll-left
     * and scroll-into-view read isScrollWithAnimation, so whether a scroll-with-animation in the
     * same params affects them depends on that order.
     */
    public void setProperties(ListView target, JsonParams params) {
        for (String key : params.keys()) {
            setProperty(key, params, target);
        }
    }

    /**
     * Both spellings of a key route to one helper, which checks again which spelling is present.
     */
    protected void setProperty(String key, JsonParams params, ListView target) {
        switch (key) {
            case "scroll-x":
            case "scrollX":
                setScrollX(target, params);
                return;
            case "scroll-y":
            case "scrollY":
                setScrollY(target, params);
                return;
            case "show-scrollbar":
                setShowScrollbar(target, params);
                return;
            case "bounces":
                setBounces(target, params);
                return;
            case "scroll-top":
                setScrollTop(target, params);
                return;
            case "scroll-left":
                setScrollLeft(target, params);
                return;
            case "scroll-into-view":
                scrollIntoView(target, params);
                return;
            case "scroll-with-animation":
                setScrollWithAnimation(target, params);
                return;
            case "scroll-enabled":
            case "scrollEnabled":
                setScrollEnabled(target, params);
                return;
            case "scrollToTop":
            case "enable-back-to-top":
                setEnableBackToTop(target, params);
                return;
            case "refresher-enabled":
                setRefresherEnabled(target, params);
                return;
            case "refresher-threshold":
                setRefresherThreshold(target, params);
                return;
            case "refresher-background":
                setRefresherBackground(target, params);
                return;
            case "refresher-triggered":
                setRefresherTriggered(target, params);
                return;
            case "upper-threshold":
            case "upperThreshold":
                setUpperThreshold(target, params);
                return;
            case "lower-threshold":
            case "lowerThreshold":
                setLowerThreshold(target, params);
                return;
            case "cell-type-key":
            case "cellTypeKey":
                setCellTypeKey(target, params);
                return;
        }
    }

    /**
     * Only a true value changes orientation; false or missing leaves it unchanged. If both
     * scroll-x and scroll-y are true, whichever key is applied later wins.
     */
    private void setScrollX(ListView target, JsonParams params) {
        Boolean scrollX = params.has("scroll-x") ? params.getBoolean("scroll-x") : params.getBoolean("scrollX");
        if (scrollX != null && scrollX) {
            target.setOrientation(0);
        }
    }

    private void setScrollY(ListView target, JsonParams params) {
        Boolean scrollY = params.has("scroll-y") ? params.getBoolean("scroll-y") : params.getBoolean("scrollY");
        if (scrollY != null && scrollY) {
            target.setOrientation(2);
        }
    }

    private void setShowScrollbar(ListView target, JsonParams params) {
        Boolean showScrollbar = params.getBoolean("show-scrollbar");
        if (showScrollbar == null) {
            return;
        }
        target.setShowScrollbar(showScrollbar.booleanValue());
    }

    private void setBounces(ListView target, JsonParams params) {
        Boolean bounces = params.getBoolean("bounces");
        if (bounces == null) {
            return;
        }
        target.setBounces(bounces.booleanValue());
    }

    /**
     * The dp value is converted to pixels first; scrollDp holds pixels. With animation on, the
     * value is posted as a point to scrollItemDeferred, which scrolls to the row found under that
     * point. Without animation the container itself is moved with scrollTo.
     */
    private void setScrollTop(ListView target, JsonParams params) {
        Integer scrollTop = params.getInteger("scroll-top");
        if (scrollTop != null) {
            int scrollDp = ScreenUtils.dpToPxRounded(scrollTop.intValue());
            if (target.isScrollWithAnimation()) {
                ListViewModule.scrollItemDeferred(target, 0, scrollDp);
            } else {
                target.scrollTo(0, scrollDp);
            }
        }
    }

    private void setScrollLeft(ListView target, JsonParams params) {
        Integer scrollLeft = params.getInteger("scroll-left");
        if (scrollLeft != null) {
            int scrollDp = ScreenUtils.dpToPxRounded(scrollLeft.intValue());
            if (target.isScrollWithAnimation()) {
                ListViewModule.scrollItemDeferred(target, scrollDp, 0);
            } else {
                target.scrollTo(scrollDp, 0);
            }
        }
    }

    /**
     * The value is a view id. The row containing that view is found and scrolled to, using the
     * current animation setting. Nothing happens if the id is empty or unknown, or if the view is
     * not inside a row.
     */
    private void scrollIntoView(ListView target, JsonParams params) {
        String info = params.optString("scroll-into-view");
        if (!StringUtils.isEmpty(info)) {
            View view = queryViewById(info);
            View item = null != view ? target.getRecyclerView().findContainingItemView(view) : null;
            if (null != item) {
                target.scrollToItem(target.getLayoutManager().getPosition(item), target.isScrollWithAnimation());
            }
        }
    }

    private void setScrollWithAnimation(ListView target, JsonParams params) {
        Boolean animated = params.getBoolean("scroll-with-animation");
        if (animated != null) {
            target.setScrollWithAnimation(animated);
        }
    }

    private void setScrollEnabled(ListView target, JsonParams params) {
        Boolean scrollEnabled = params.has("scroll-enabled") ? params.getBoolean("scroll-enabled") : params.getBoolean("scrollEnabled");
        if (scrollEnabled == null) {
            return;
        }
        target.setScrollEnabled(scrollEnabled);
    }

    private void setEnableBackToTop(ListView target, JsonParams params) {
        params.getBoolean("enable-back-to-top");
    }

    private void setRefresherEnabled(ListView target, JsonParams params) {
        Boolean refresherEnabled = params.getBoolean("refresher-enabled");
        if (refresherEnabled == null) {
            return;
        }
        target.setRefresherEnabled(refresherEnabled);
    }

    /**
     * The threshold is given in dp and reaches the header offset as pixels.
     */
    private void setRefresherThreshold(ListView target, JsonParams params) {
        Integer threshold = params.getInteger("refresher-threshold");
        if (threshold != null) {
            target.setRefresherThreshold(ScreenUtils.dpToPxRounded(threshold.intValue()));
        }
    }

    /**
     * A null string leaves the background unchanged; otherwise the parsed color is passed on, with
     * DEFAULT_COLOR given to the parser as its second argument.
     */
    private void setRefresherBackground(ListView target, JsonParams params) {
        String refresherBackground = params.optString("refresher-background");
        if (refresherBackground == null) {
            return;
        }
        target.setRefresherBackground(ColorParser.parseColor(refresherBackground, ColorParser.DEFAULT_COLOR));
    }

    private void setRefresherTriggered(ListView target, JsonParams params) {
        Boolean triggered = params.getBoolean("refresher-triggered");
        if (triggered != null) {
            target.setRefresherTriggered(triggered);
        }
    }

    private void setUpperThreshold(ListView target, JsonParams params) {
        // When the dashed key is present its value is used even if it reads as null, and the
        // camel-case key is consulted only otherwise.
        Integer upperThreshold = params.has("upper-threshold") ? params.getInteger("upper-threshold") : params.getInteger("upperThreshold");
        if (upperThreshold != null) {
            target.setUpperThreshold(upperThreshold);
        }
    }

    private void setLowerThreshold(ListView target, JsonParams params) {
        Integer lowerThreshold = params.has("lower-threshold") ? params.getInteger("lower-threshold") : params.getInteger("lowerThreshold");
        if (lowerThreshold != null) {
            target.setLowerThreshold(lowerThreshold);
        }
    }

    /**
     * A null value leaves the previous identifier in place.
     */
    private void setCellTypeKey(ListView target, JsonParams params) {
        String cellTypeKey = params.has("cell-type-key") ? params.optString("cell-type-key") : params.optString("cellTypeKey");
        if (cellTypeKey == null) {
            return;
        }
        target.setIdentifier(cellTypeKey);
    }

    /**
     * The cast throws ClassCastException for any view that is not a ListView.
     */
    @Override
    public Object get(View view, String name) {
        return getProperty((ListView) view, name);
    }

    @Override
    public void set(View view, JsonParams params) {
        setProperties((ListView) view, params);
    }
}
