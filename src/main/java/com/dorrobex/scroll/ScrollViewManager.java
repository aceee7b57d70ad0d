/*
 * Applies attribute documents to ScrollView2 and answers property reads. applyAttributes walks
 * every key and dispatches it through applyAttribute. Several attributes accept both a hyphenated
 * and a camelCase key, and the hyphenated value wins when both are present. Values in dp are
 * converted to pixels before reaching the view. Scroll-top, scroll-left and scroll-into-view act
 * at once when the view is attached, and are otherwise stored in its ScrollState for replay. The
 * static helpers scroll either directly or, when scroll-with-animation is on, as a posted smooth
 * scroll.
 */
package com.dorrobex.scroll;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.BaseComponent;
import com.dorrobex.referer.task.ScreenUtils;
import com.dorrobex.css.parser.ColorParser;
import com.dorrobex.util.StringUtils;

public class ScrollViewManager extends BaseComponent {

    public ScrollViewManager(RefererContract r) {
        super(r);
    }

    @Override
    public Object get(View instance, String name) {
        return getScrollProperty((ScrollView2) instance, name);
    }

    @Override
    public void set(View instance, JsonParams doc) {
        applyAttributes((ScrollView2) instance, doc);
    }

    /**
     * Read by ScrollView2 each time it attaches a new delegate.
     */
    int getOverScrollMode() {
        return getScope().getOverScrollMode();
    }

    /**
     * Unknown keys are ignored. If a document has both "scroll-x" and "scrollX", this runs twice,
     * and both times it reads the "scroll-x" value.
     */
    protected void applyAttribute(String key, JsonParams doc, ScrollView2 scroller) {
        switch (key) {
            case "scroll-x":
            case "scrollX":
                applyScrollX(scroller, doc);
                break;
            case "scroll-y":
            case "scrollY":
                applyScrollY(scroller, doc);
                break;
            case "scrollXBar":
                applyScrollXBar(scroller, doc);
                break;
            case "scrollYBar":
                applyScrollYBar(scroller, doc);
                break;
            case "show-scrollbar":
                applyShowScrollbar(scroller, doc);
                break;
            case "bounces":
                applyBounces(scroller, doc);
                break;
            case "scroll-top":
                applyScrollTop(scroller, doc);
                break;
            case "scroll-left":
                applyScrollLeft(scroller, doc);
                break;
            case "scroll-into-view":
                applyScrollIntoView(scroller, doc);
                break;
            case "scroll-with-animation":
                applyScrollWithAnimation(scroller, doc);
                break;
            case "scroll-enabled":
            case "scrollEnabled":
                applyScrollEnabled(scroller, doc);
                break;
            case "enable-back-to-top":
            case "scrollToTop":
                applyBackToTop(scroller, doc);
                break;
            case "refresher-enabled":
                applyRefresherEnabled(scroller, doc);
                break;
            case "refresher-threshold":
                applyRefresherThreshold(scroller, doc);
                break;
            case "refresher-background":
                applyRefresherBackground(scroller, doc);
                break;
            case "refresher-triggered":
                applyRefresherTriggered(scroller, doc);
                break;
            case "upper-threshold":
            case "upperThreshold":
                applyUpperThreshold(scroller, doc);
                break;
            case "lower-threshold":
            case "lowerThreshold":
                applyLowerThreshold(scroller, doc);
                break;
            default:
                break;
        }
    }

    /**
     * Only true switches orientation, to 0; false or a missing value leaves the current
     * orientation alone.
     */
    private void applyScrollX(ScrollView2 scroller, JsonParams doc) {
        Boolean val;
        if (doc.has("scroll-x")) {
            val = doc.getBoolean("scroll-x");
        } else {
            val = doc.getBoolean("scrollX");
        }
        if (val != null && val) {
            // 水平滚动？
            scroller.setOrientation(0);
        }
    }

    private void applyScrollY(ScrollView2 scroller, JsonParams doc) {
        Boolean val;
        if (doc.has("scroll-y")) {
            val = doc.getBoolean("scroll-y");
        } else {
            val = doc.getBoolean("scrollY");
        }
        if (val != null && val) {
            // True sets orientation 2; as with scroll-x, false changes nothing.
            scroller.setOrientation(2);
        }
    }

    private void applyScrollXBar(ScrollView2 scroller, JsonParams doc) {
        Boolean val = doc.getBoolean("scrollXBar");
        if (val != null) {
            // This flag is set on the outer ScrollView2 itself, whereas show-scrollbar goes to the
            // inner delegate.
            scroller.setHorizontalScrollBarEnabled(val);
        }
    }

    private void applyScrollYBar(ScrollView2 scroller, JsonParams doc) {
        Boolean val = doc.getBoolean("scrollYBar");
        if (val != null) {
            scroller.setVerticalScrollBarEnabled(val);
        }
    }

    private void applyShowScrollbar(ScrollView2 scroller, JsonParams doc) {
        Boolean val = doc.getBoolean("show-scrollbar");
        if (val != null) {
            scroller.setShowScrollbar(val);
        }
    }

    private void applyBounces(ScrollView2 scroller, JsonParams doc) {
        // Passes true as the fallback to getBoolean.
        Boolean val = doc.getBoolean("bounces", true);
        if (val != null) {
            scroller.setBounceEnabled(val);
        }
    }

    private void applyScrollTop(ScrollView2 scroller, JsonParams doc) {
        Integer val = doc.getInteger("scroll-top");
        if (val != null) {
            int top = ScreenUtils.dpToPxRounded(val);
            // Stored when not attached, then replayed by scheduleScrollRestore. When attached, it
            // scrolls at once, using the animation flag as it stands now.
            if (!scroller.isAttachedToWindow()) {
                scroller.setScrollTop(top);
            } else {
                scrollToTop(scroller, top);
            }
        }
    }

    private void applyScrollLeft(ScrollView2 scroller, JsonParams doc) {
        Integer val = doc.getInteger("scroll-left");
        if (val != null) {
            int left = ScreenUtils.dpToPxRounded(val);
            // Same split as scroll-top, on the horizontal axis.
            if (!scroller.isAttachedToWindow()) {
                scroller.setScrollLeft(left);
            } else {
                scrollToLeft(scroller, left);
            }
        }
    }

    private void applyScrollIntoView(ScrollView2 scroller, JsonParams doc) {
        String val = doc.optString("scroll-into-view");
        // An empty id is ignored. When attached, the scroll uses the animation flag as of this
        // key's turn in the iteration.
        if (!StringUtils.isEmpty(val)) {
            if (!scroller.isAttachedToWindow()) {
                scroller.setScrollIntoView(val);
            } else {
                // 立即自动滚动到指定view位置
                scrollToView(scroller, val, scroller.isScrollWithAnimation());
            }
        }
    }

    private void applyScrollWithAnimation(ScrollView2 scroller, JsonParams doc) {
        // Affects only scroll requests handled after this key in doc.keys() order, or replayed
        // later.
        Boolean val = doc.getBoolean("scroll-with-animation");
        if (val != null) {
            scroller.setScrollWithAnimation(val);
        }
    }

    private void applyScrollEnabled(ScrollView2 scroller, JsonParams doc) {
        Boolean val;
        // The hyphenated key takes precedence over "scrollEnabled".
        if (doc.has("scroll-enabled")) {
            val = doc.getBoolean("scroll-enabled");
        } else {
            val = doc.getBoolean("scrollEnabled");
        }
        if (val != null) {
            if (val != null) {
                scroller.setScrollEnabled(val);
            }
        }
    }

    private void applyBackToTop(ScrollView2 scroller, JsonParams doc) {
        doc.getBoolean("enable-back-to-top");
    }

    private void applyRefresherEnabled(ScrollView2 scroller, JsonParams doc) {
        Boolean val = doc.getBoolean("refresher-enabled");
        if (val != null) {
            scroller.setRefresherEnabled(val);
        }
    }

    private void applyRefresherThreshold(ScrollView2 scroller, JsonParams doc) {
        Integer val = doc.getInteger("refresher-threshold");
        if (val != null) {
            // The threshold is converted from dp to pixels before it becomes the header offset.
            scroller.setRefresherThreshold(ScreenUtils.dpToPxRounded(val));
        }
    }

    private void applyRefresherBackground(ScrollView2 scroller, JsonParams doc) {
        String val = doc.optString("refresher-background");
        if (val != null) {
            // ColorParser.DEFAULT_COLOR is passed as the fallback color.
            scroller.setRefresherBackground(ColorParser.parseColor(val, ColorParser.DEFAULT_COLOR));
        }
    }

    private void applyRefresherTriggered(ScrollView2 scroller, JsonParams doc) {
        Boolean val = doc.getBoolean("refresher-triggered");
        if (val != null) {
            scroller.setRefresherTriggered(val);
        }
    }

    private void applyUpperThreshold(ScrollView2 scroller, JsonParams doc) {
        // If both keys are present, "upper-threshold" is used.
        Integer val = doc.has("upper-threshold") ? doc.getInteger("upper-threshold") : doc.getInteger("upperThreshold");
        if (val != null) {
            scroller.setUpperThreshold(ScreenUtils.dpToPxRounded(val));
        }
    }

    private void applyLowerThreshold(ScrollView2 scroller, JsonParams doc) {
        // If both keys are present, "lower-threshold" is used.
        Integer val = doc.has("lower-threshold") ? doc.getInteger("lower-threshold") : doc.getInteger("lowerThreshold");
        if (val != null) {
            scroller.setLowerThreshold(ScreenUtils.dpToPxRounded(val));
        }
    }

    /**
     * Keys are applied in doc.keys() order, and some handlers read state set by others, such as
     * the animation flag.
     */
    public void applyAttributes(ScrollView2 scroller, JsonParams doc) {
        for (String key : doc.keys()) {
            applyAttribute(key, doc, scroller);
        }
    }

    public Object getScrollProperty(ScrollView2 view, String name) {
        if (name.equals("offsetY")) {
            // "offsetY" is the ScrollView2's own getScrollY converted to dp; any other name goes
            // to the base component.
            return ScreenUtils.pxToDpRounded(view.getScrollY());
        }
        // 其他属性
        return super.get(view, name);
    }

    /**
     * Looks the id up with queryViewById and does nothing if no view is found. Only the active
     * axis gets an offset, taken from the child's left or top. For example, a vertical scroller
     * with a child at top 480 scrolls to (0, 480).
     */
    void scrollToView(ScrollView2 scrollView, String id, boolean animated) {
        View childView = queryViewById(id);
        if (childView != null) {
            int offsetX = 0;
            int offsetY = 0;
            if (scrollView.isHorizontal()) {
                offsetX = childView.getLeft();
            } else {
                offsetY = childView.getTop();
            }

            if (animated) {
                postScrollTo(scrollView, offsetX, offsetY);
            } else {
                scrollView.scrollContentTo(offsetX, offsetY);
            }
        }
    }

    /**
     * Also sets x to 0. For example, a top of 200 scrolls to (0, 200), either at once or through a
     * posted smooth scroll.
     */
    static void scrollToTop(ScrollView2 view, int top) {
        if (view.isScrollWithAnimation()) {
            postScrollTo(view, 0, top);
        } else {
            view.scrollContentTo(0, top);
        }
    }

    /**
     * Also sets y to 0, mirroring scrollToTop.
     */
    static void scrollToLeft(ScrollView2 view, int left) {
        if (view.isScrollWithAnimation()) {
            postScrollTo(view, left, 0);
        } else {
            view.scrollContentTo(left, 0);
        }
    }

    /**
     * The smooth scroll runs from the view's message queue, after the current work finishes.
     */
    static void postScrollTo(ScrollView2 view, int x, int y) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.smoothScrollTo(x, y);
            }
        });
    }

    /**
     * Posts scrollToEdge on the delegate with the given edge value.
     */
    static void postFullScroll(ScrollView2 view, int edge) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.fullScroll(edge);
            }
        });
    }


}
