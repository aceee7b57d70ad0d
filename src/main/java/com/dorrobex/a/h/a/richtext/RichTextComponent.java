/*
 * Registers the "rich-text" view type. createView builds a RichTextView bound to the component's
 * scope, and getProHandler returns the one RichTextAttrHandler made in the constructor, which then
 * applies attributes to that view.
 */
package com.dorrobex.a.h.a.richtext;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.ViewComponent;
import com.dorrobex.operator.PropertyHandler;

public class RichTextComponent extends ViewComponent {

    /**
     * Shared by every view this component creates, since getNodeHandler ignores its argument.
     */
    private final RichTextAttrHandler nodeHandler;

    public RichTextComponent(RefererContract scope) {
        super(scope);
        nodeHandler = new RichTextAttrHandler(scope);
    }

    public PropertyHandler<RichTextView> getNodeHandler(RichTextView richTextView) {
        return nodeHandler;
    }

    public RichTextView createRichText(JsonParams params) {
        return new RichTextView(getScope());
    }

    @Override
    public View createView(JsonParams p) {
        return createRichText(p);
    }

    @Override
    public PropertyHandler getProHandler(Object createdObject) {
        // The created object must be a RichTextView, as createView makes, or the cast fails.
        return getNodeHandler((RichTextView) createdObject);
    }

    @Override
    public String getType() {
        return "rich-text";
    }
}
