/*
 * Applies a set of element attributes to an Android View and passes what remains to a fixed chain
 * of style handlers. process sends each key through applyAttribute. Structural keys such as
 * parent, enabled, hidden, name and the data- and scope prefixes are acted on directly. For class,
 * style, id and tagName, a nested style set is looked up or parsed and fed back into process
 * recursively. The collected result then goes through the flex, layout, position, background, box,
 * transition and opacity handlers in turn, each getting the previous one's output; a parent key
 * bypasses all of this and only reparents the view.
 */
package com.dorrobex.style.handler;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.style.CssParser;
import com.dorrobex.style.LayoutInfo;
import com.dorrobex.style.StyleSheet;
import com.dorrobex.a.component.ComponentUtils;
import com.dorrobex.a.component.ViewState;
import com.dorrobex.a.h.a.view2.AttributeReceiver;
import com.dorrobex.a.h.a.view2.ViewMarker;
import com.dorrobex.util.ViewVisitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class AttributeApplier extends StyleHandler {
    /**
     * Taken from the host in the constructor and queried for class, id and tag styles.
     */
    private StyleSheet styleManager;
    /**
     * Run by process in list order, so the order decides which handler sees a key first.
     */
    private List<StyleHandler> handlers;

    public AttributeApplier(RefererContract context) {
        super(context);
        styleManager = context.getStyleSheet();
        // Runs after super(context), so host is already set when each handler is built with it.
        initHandlers();
    }

    /**
     * Splits the class value with CssParser.splitCssValues and looks up the class styles by view
     * type. For a ViewMarker view, the marker attributes are processed first and then the base
     * attributes. When both give a result, the base one is merged into the marker one. An empty
     * value or no matching styles gives null.
     */
    private Object resolveClassStyle(View view, String value) {
        JsonParams classAttributes = null;
        JsonParams attributes = null;

        if (!TextUtils.isEmpty(value)) {
            String[] classes = CssParser.splitCssValues(value);
            String type = ComponentUtils.getType(view);
            LayoutInfo info = styleManager.getClassStyles(type, classes);

            if (view instanceof ViewMarker) {
                classAttributes = (info != null) ? info.getMarkerAttributes() : null;
                if (classAttributes != null) {
                    classAttributes = this.process(view, classAttributes);
                }
            }

            attributes = (info != null) ? info.getBaseAttributes() : null;
            if (attributes != null) {
                attributes = this.process(view, attributes);

                if (classAttributes != null && attributes != null) {
                    classAttributes.merge(attributes);
                } else {
                    classAttributes = attributes;
                }
            }
        }

        return classAttributes;
    }

    /**
     * The return value is what process adds to its result: null for keys applied here, a
     * JsonParams for nested styles, or the raw value of an unrecognised key. For example, key
     * "width" with "10px" returns "10px", which later reaches the handler chain.
     */
    private Object applyAttribute(View view, String name, JsonParams attrs) {
        Object value = attrs;

        switch (name) {
            case "class":
                return resolveClassStyle(view, attrs.optString("class"));
            case "style":
                return this.applyStyle(view, attrs);

            case "enabled":
                this.applyEnabled(view, attrs);
                return null;

            case "disabled":
                this.applyDisabled(view, attrs);
                return null;

            case "id":
                return this.applyId(view, attrs);

            case "name":
                return this.applyName(view, attrs);

            case "tagName":
                return this.applyTagName(view, attrs);

            case "hidden":
                this.applyHidden(view, attrs);
                return null;

            case "parent":
                this.applyParent(view, attrs);
                return null;

            case "tapmode":
                this.applyTapmode(view, attrs);
                return null;
        }

        // Example: "data-user" stores the value on the view under "user"; for any key starting
        // with "scope", the key name itself becomes the view type.
        if (name.startsWith("data-")) {
            this.applyDataAttr(view, name, attrs);
            return null;
        } else if (name.startsWith("scope")) {
            this.applyScope(view, name, attrs);
            return null;
        }

        Object object = attrs.getValue(name);
        if (object instanceof JsonParams) {
            // 对象类型的值: text 替换为 "[object]", 其余返回整个属性集
            if ("text".equals(name)) {
                value = "[object]";
            }
        } else {
            // 普通属性
            value = object;
        }

        return value;
    }

    /**
     * A parent that is not a ViewGroup, or no parent at all, leaves the view where it is.
     */
    private void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            group.removeView(view);
        }

    }

    /**
     * An unknown parentId throws. An index of 0 or more inserts at that position, and the -1
     * default passed from applyParent appends at the end.
     */
    private void attachToParent(View view, String parentId, int index) {
        ViewGroup parent = host.getTypeRegistry().getObject(parentId, ViewGroup.class);
        if (parent == null) {
            throw new RuntimeException("Can not find view parent with id " + parentId + " for view " + view);
        }

        if (index >= 0) {
            parent.addView(view, index);
        } else {
            parent.addView(view);
        }
    }

    /**
     * Walks from view with a View-typed visitor via ViewVisitor.visitTree, so each visited view
     * gets the same flag.
     */
    private void setEnabledState(View view, final boolean enabled) {
        ViewVisitor.TypedViewVisitor<View> action = new ViewVisitor.TypedViewVisitor<View>(View.class) {
            @Override
            public void visit(View visitedView) {
                visitedView.setEnabled(enabled);
            }
        };
        ViewVisitor.visitTree(view, action);
    }

    private void applyParent(View view, JsonParams attrs) {
        // ViewGroup.addView throws if the child already has a parent, so the view is detached
        // first; with no parent id it simply stays detached.
        this.detach(view);

        String parentId = attrs.optString("parent");
        if (parentId != null) {
            int index = attrs.getInteger("index", -1);
            attachToParent(view, parentId, index);

            // elements is merged into the view's stored attributes and also handed to
            // AttributeReceiver views.
            JsonParams elements = attrs.getObject("elements");
            ComponentUtils.mergeViewAttributes(view, elements);
            if (view instanceof AttributeReceiver) {
                AttributeReceiver receiver = (AttributeReceiver) view;
                receiver.setAttributes(elements);
            }
        }
    }

    private void applyDataAttr(View view, String name, JsonParams attrs) {
        String key = name.substring("data-".length());
        ComponentUtils.putViewData(view, key, attrs.getValue(name));
    }

    /**
     * style may be a JsonParams or a CSS string parsed by StyleSheet.parseStyle; null or any other
     * type gives null.
     */
    private Object applyStyle(View view, JsonParams attrs) {
        Object value = attrs.getValue("style");
        if (value == null) {
            return null;
        }

        JsonParams styleAttrs = null;
        if (value instanceof JsonParams) {
            styleAttrs = (JsonParams) value;
        } else if (value instanceof String) {
            styleAttrs = StyleSheet.parseStyle(value.toString());
        }

        if (styleAttrs != null) {
            // BackgroundStyle resolves relative image URLs against this source through getSource.
            styleAttrs.setSource(this.getOwnerId());
            return this.process(view, styleAttrs);
        } else {
            return null;
        }
    }

    private void applyScope(View view, String name, JsonParams attrs) {
        ComponentUtils.setViewType(view, name);
    }

    /**
     * Stores the id in the view state first, then looks up the id style using the type held in
     * that state.
     */
    private Object applyId(View view, JsonParams attrs) {
        String id = attrs.optString("id");
        ViewState state = ComponentUtils.getState(view);
        state.setId(id);

        String type = state.getType();
        LayoutInfo info = styleManager.getIdStyle(type, id);
        JsonParams attributes = (info != null) ? info.getBaseAttributes() : null;

        return (attributes != null) ? this.process(view, attributes) : null;
    }

    /**
     * The name is returned, so process puts it back under "name"; a null name changes nothing.
     */
    private Object applyName(View view, JsonParams attrs) {
        String value = attrs.optString("name");
        if (value != null) {
            ComponentUtils.setViewJsId(view, value);
        }
        return value;
    }

    private Object applyTagName(View view, JsonParams attrs) {
        String tagName = attrs.optString("tagName");
        String type = ComponentUtils.getType(view);
        LayoutInfo info = styleManager.getDirectStyle(type, tagName);
        JsonParams attributes = (info != null) ? info.getBaseAttributes() : null;

        return (attributes != null) ? this.process(view, attributes) : null;
    }

    private void applyEnabled(View view, JsonParams attrs) {
        Boolean enabled = attrs.getBoolean("enabled");
        if (enabled != null) {
            this.setEnabledState(view, enabled);
        }
    }

    /**
     * The inverse of enabled: disabled=true disables the view and the views the visitor reaches.
     */
    private void applyDisabled(View view, JsonParams attrs) {
        Boolean disabled = attrs.getBoolean("disabled");
        if (disabled != null) {
            this.setEnabledState(view, !disabled);
        }
    }

    private void applyHidden(View view, JsonParams attrs) {
        Boolean hidden = attrs.getBoolean("hidden");
        if (hidden != null) {
            if (hidden) {
                // INVISIBLE keeps the view's layout space; a missing value leaves visibility
                // unchanged.
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    private void applyTapmode(View view, JsonParams attrs) {
    }

    private void initHandlers() {
        handlers = new ArrayList<>();
        handlers.add(new FlexStyleHandler(host));
        handlers.add(new LayoutStyleApplier(host));
        handlers.add(new PositionStyleApplier(host));
        handlers.add(new BackgroundStyle(host));
        handlers.add(new BoxStyleHandler(host));
        handlers.add(new TransitionStyle(host));
        handlers.add(new OpacityStyle(host));
    }

    @Override
    public final JsonParams process(View view, JsonParams attrs) {
        // An empty set gives null, the same "nothing left" signal the handler loop checks for.
        if (attrs.isEmpty()) {
            return null;
        }

        JsonParams unProcessed;

        Set<String> keys = attrs.keys();
        // When a parent key is present, only reparenting runs, the other keys are skipped, and
        // null is returned.
        if (!keys.contains("parent")) {
            // Results are written to a copy so that attrs, whose keys are being iterated, stays
            // unchanged during the loop.
            unProcessed = attrs.copy();
            for (String key : keys) {
                Object result = this.applyAttribute(view, key, attrs);
                if (result != null) {
                    if (result instanceof JsonParams) {
                        unProcessed.merge((JsonParams) result);
                    } else {
                        unProcessed.put(key, result);
                    }
                }
            }
            if (unProcessed.isEmpty()) {
                return null;
            }
            // 如果属性未处理完，继续交给处理器处理
            for (StyleHandler handler : handlers) {
                // Each handler receives the previous handler's output, and the method returns null
                // as soon as one leaves an empty set.
                if (unProcessed != null && !unProcessed.isEmpty()) {
                    unProcessed = handler.process(view, unProcessed);
                }
                if (unProcessed != null && unProcessed.isEmpty()) {
                    return null;
                }
            }
        } else {
            this.applyAttribute(view, "parent", attrs);
            unProcessed = null;
        }

        return unProcessed;
    }

}
