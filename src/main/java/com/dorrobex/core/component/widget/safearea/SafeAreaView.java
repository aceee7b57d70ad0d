/*
 * Pushes its content below the status bar when it sits at the top of the window. After each
 * layout, until the inset has been applied once, it reads its own window position. If its top is
 * within 5 px of the window top, it posts a runnable. That runnable reads the status bar height
 * and either turns the view into a spacer of that height (no children) or adds that much top
 * padding (with children), then requests layout.
 */
package com.dorrobex.core.component.widget.safearea;

import com.dorrobex.core.RefererContract;
import com.dorrobex.a.h.a.layout.ContainerLayout;
import com.dorrobex.layout.flex.FlexUtils;
import com.dorrobex.layout.flex.FlexNode;

public class SafeAreaView extends ContainerLayout {

    /**
     * Set on the first run of applyStatusBarInset and never cleared. Several posts may queue
     * before it runs, but only the first does any work.
     */
    private boolean positioned;
    /**
     * Reused buffer for getLocationInWindow: x goes in [0], y in [1].
     */
    private int[] location = new int[2];

    public SafeAreaView(RefererContract scope) {
        super(scope);
    }

    private boolean hasChildren() {
        return getChildCount() > 0;
    }

    private void applyStatusBarInset() {
        if (!positioned) {
            positioned = true;

            int contentTop = StatusBarUtil.getStatusBarHeight(getContext());
            FlexNode node = FlexUtils.getFlexNode(this);
            // A flex shrink of 0 keeps the parent's flex layout from shrinking this view below the
            // inset.
            node.setFlexShrink(0.0F);
            // An empty view gets its height set on both the flex node and its Android layout
            // params. A view with children keeps its height and shifts them down with padding.
            if (!hasChildren()) {
                node.setHeight((float) contentTop);
                getLayoutParams().height = contentTop;
            } else {
                node.setPaddingTop(contentTop);
            }
            requestLayout();
        }
    }

    @Override
    public String toString() {
        return "[safe-area]";
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (!positioned) {
            getLocationInWindow(location);
            // A top of 0 to 5 px counts as touching the window top; for example, y = 0 posts and y
            // = 40 does not. Posting moves the size change and requestLayout out of the running
            // layout pass.
            if (location[1] <= 5) {
                // 延迟到下一个消息队列执行
                post(applyTopInset);
            }
        }
    }

    Runnable applyTopInset = new Runnable() {
        @Override
        public void run() {
            applyStatusBarInset();
        }
    };

}
