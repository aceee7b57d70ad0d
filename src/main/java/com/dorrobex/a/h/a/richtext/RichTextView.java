/*
 * A TextView that shows rendered HTML: setRichText passes the string to its RichTextRenderer and
 * renders into itself. Links are tappable through LinkMovementMethod. Every layout request and
 * text change is reported to the parent ContainerLayout before the normal layout pass.
 */
package com.dorrobex.a.h.a.richtext;

import android.content.Context;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.dorrobex.core.RefererContract;
import com.dorrobex.a.h.a.layout.ContainerLayout;
import com.dorrobex.style.TextStyler;

public class RichTextView extends TextView {
    /**
     * Created only by the RefererContract constructor; views built from a bare Context have none,
     * so setRichText needs the scope constructor.
     */
    private RichTextRenderer presenter;


    public RichTextView(Context context) {
        super(context);
        TextStyler.resetTextAppearance(this);
        enableNestedScrolling(true);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public RichTextView(RefererContract scope) {
        this(scope.getContext());
        this.presenter = new RichTextRenderer(scope);
    }

    private final void enableNestedScrolling(boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Nested scrolling exists only from Lollipop on, so older versions skip this call.
            super.setNestedScrollingEnabled(true);
        }
    }

    public void setRichText(String text) {
        presenter.setHtml(text);
        presenter.bind(this);
    }

    @Override
    public void requestLayout() {
        // When present, the parent must be a ContainerLayout; with no parent only the normal
        // request runs.
        if (getParent() != null) {
            ((ContainerLayout) getParent()).onChildRequestLayout(this);
        }
        super.requestLayout();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (getParent() != null) {
            ((ContainerLayout) getParent()).onChildRequestLayout(this);
        }
        // Calls the base requestLayout directly, so the parent is not notified a second time
        // through the override.
        super.requestLayout();
    }

    @Override
    public String toString() {
        return "[rich-text]";
    }
}
