/*
 * Flex container view that draws its children by their flex zIndex instead of by insertion order.
 * addView gives each child an id, passes down a disabled state, flags whether z-ordering is needed
 * and may switch to a software layer. onMeasure then rebuilds the sorted child list that
 * getChildDrawingOrder reads while drawing. Child clipping is turned off, so children may draw
 * outside their bounds.
 */
package com.dorrobex.a.h.a.layout;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.core.RefererContract;
import com.dorrobex.flex.FlexContainer;
import com.dorrobex.layout.flex.FlexNode;
import com.dorrobex.layout.flex.FlexUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContainerLayout extends FlexContainer {

    public ContainerLayout(Context context) {
        super(context);
        initContainer();
    }

    private RefererContract scope;

    public ContainerLayout(RefererContract scope) {
        super(scope.getContext());
        this.scope = scope;
        initContainer();
    }

    public RefererContract getScope() {
        return scope;
    }

    // A child's content changed and may need another size: its node is measured again on the next layout.
    public void onChildRequestLayout(View child) {
        requestLayout();
    }

    private void initContainer() {
        setClipChildren(false);
        setFocusableInTouchMode(false);
        setChildrenDrawingOrderEnabled(true);
    }

    private boolean layerTypeSet;
    /**
     * Runs its check only once per instance: the flag is set before the version test, so from
     * Android O on, or when the layer is already software, nothing changes and later calls return
     * at once.
     */
    private void ensureSoftwareLayer() {
        if (layerTypeSet) {
            return;
        }
        layerTypeSet = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return;
        }
        int layerType = getLayerType();
        int target = LAYER_TYPE_SOFTWARE;
        if (target == layerType) {
            return;
        }
        setLayerType(target, null);
    }


    private List<View> sortedChildren;

    private boolean hasZOrder;

    /**
     * Records each child's index in its FlexLayoutParams, then sorts by zIndex; Collections.sort
     * is stable, so children with equal zIndex keep insertion order. Example: A(z=2), B(z=0),
     * C(z=1) at indices 0, 1, 2 sort to B, C, A.
     */
    private void sortChildrenByZOrder() {
        if (!hasZOrder) {
            return;
        }

        if (sortedChildren == null) {
            sortedChildren = new ArrayList<>();
        } else {
            sortedChildren.clear();
        }

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            ((FlexLayoutParams)child.getLayoutParams()).zOrder = i;
            sortedChildren.add(child);
        }
        Collections.sort(sortedChildren, zOrderComparator);

    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        int id = child.getId();
        if (id == View.NO_ID) {
            child.setId(View.generateViewId());
        }
        super.addView(child, index, params);
        // A disabled child stays disabled; an enabled child takes the container's enabled state.
        if (child.isEnabled()) {
            child.setEnabled(isEnabled());
        }
        FlexNode style = FlexUtils.getFlexNode(child);
        int zIndex = style.zIndex();
        // hasZOrder is never reset, so once a child with a nonzero zIndex is added, sorting runs
        // on every measure.
        if (zIndex != 0) {
            hasZOrder = true;
        }

        if (style.needsLayer()) {
            ensureSoftwareLayer();
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Maps draw slot i to a child index using the list built in onMeasure; for the example
        // above, slots 0, 1, 2 return 1, 2, 0.
        if (!hasZOrder) {
            return i;
        }

        FlexLayoutParams layout = (FlexLayoutParams) sortedChildren.get(i).getLayoutParams();
        return layout.zOrder;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        sortChildrenByZOrder();
    }

    @Override
    public String toString() {
        return "[container]";
    }


    private static final ZOrderComparator zOrderComparator = new ZOrderComparator();

    static class ZOrderComparator implements Comparator {

        public int compareZOrder(View view1, View view2) {
            FlexNode style1 = FlexUtils.getFlexNode(view1);
            FlexNode style2 = FlexUtils.getFlexNode(view2);
            // Subtraction orders lower zIndex first, so those children are drawn earlier and sit
            // beneath the others.
            int offset = style1.zIndex() - style2.zIndex();
            return offset;
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareZOrder((View) o1, (View) o2);
        }
    }

}
