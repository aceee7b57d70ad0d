/*
 * A ViewContainer grid cell that can test whether its "type" attribute maps to a given view type,
 * and can derive its height from its measured width.
 */
package com.dorrobex.a.h.a.grid;

import com.dorrobex.a.component.ComponentUtils;
import com.dorrobex.a.h.a.view2.ViewContainer;
import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;

public class ChildView extends ViewContainer {

    private float aspectRatio;

    public ChildView(RefererContract scope) {
        super(scope);
    }

    /**
     * True only when attributes exist and ListAdapter.typeOf of their "type" string equals
     * viewType; missing attributes give false.
     */
    public boolean matchesPosition(int viewType) {
        JsonParams attributes = ComponentUtils.getAttributes(getAttributes());
        return null != attributes && ListAdapter.typeOf(attributes.optString("type")) == viewType;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio of zero or less keeps the parent's height spec; otherwise height = width /
        // ratio, e.g. width 300 and ratio 1.5 force an exact height of 200.
        if (aspectRatio > 0) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / aspectRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
