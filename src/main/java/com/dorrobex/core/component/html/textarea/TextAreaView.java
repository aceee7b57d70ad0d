/*
 * A multi-line editable text view for textareas. Initialisation turns off single-line mode,
 * anchors text to the top-left, passes 0 as the line limit, enables multi-line text input and
 * turns off horizontal scrolling. Layout requests are reported to the parent container before the
 * normal request runs.
 */
package com.dorrobex.core.component.html.textarea;

import android.text.InputType;
import android.view.Gravity;

import com.dorrobex.core.RefererContract;
import com.dorrobex.core.component.base.input.SizedView;
import com.dorrobex.a.h.a.layout.ContainerLayout;

public class TextAreaView extends SizedView {
    /**
     * Set by the textarea attributes when auto height is applied; only onMeasure reads it.
     */
    private boolean autoHeight;

    public TextAreaView(RefererContract node) {
        super(node);
    }

    @Override
    protected void initView(RefererContract scope) {
        // The parent setup runs first, so the multi-line settings below override whatever it
        // configured.
        super.initView(scope);
        setSingleLine(false);
        setGravity(Gravity.LEFT | Gravity.TOP);
        setLineLimit(0);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        setHorizontallyScrolling(false);
    }

    public void setAutoHeight(boolean autoHeight) {
        this.autoHeight = autoHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!this.autoHeight) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void requestLayout() {
        // The parent must be a ContainerLayout, or the cast throws. It is told about this child
        // before the view's own layout request; a view with no parent skips the notice.
        if (getParent() != null) {
            ((ContainerLayout) getParent()).onChildRequestLayout(this);
        }
        super.requestLayout();
    }

}
