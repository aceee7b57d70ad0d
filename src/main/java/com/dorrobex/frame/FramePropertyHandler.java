/*
 * Translates script-supplied frame properties into FrameAttributes setter calls. set walks every
 * key, and applyProperty picks the helper for that key. Each helper re-reads its own value from
 * the full arguments object and mostly calls the setter only when a value is present, so absent
 * entries leave the view's current setting alone. Keys with no case in applyProperty are ignored.
 * name and url are always forwarded without a presence check, and url is resolved against the
 * scope config first.
 */
package com.dorrobex.frame;

import android.net.Uri;
import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.BaseComponent;
import com.dorrobex.util.StringUtils;

public class FramePropertyHandler<T extends View> extends BaseComponent<T> {
    public FramePropertyHandler(RefererContract referer) {
        super(referer);
    }

    /**
     * Only relative references, meaning those without a scheme, are resolved through the scope
     * config. For example, pages/home.html is resolved, while an absolute http URL is returned
     * unchanged.
     */
    private String resolveUrl(String url) {
        if (Uri.parse(url).isRelative()) {
            return getScope().getConfig().resolve(url);
        }
        return url;
    }

    private void applyName(FrameAttributes view, JsonParams arguments) {
        // Forwarded without any check, so a missing name reaches setName as whatever optString
        // returns.
        String name = arguments.optString("name");
        view.setName(name);
    }

    private void applyUrl(FrameAttributes view, JsonParams arguments) {
        String url = arguments.optString("url");
        // Stays null for a missing or empty url, so setUrl(null) is called and the view has to
        // handle it.
        String resolvedUrl = null;
        if (url != null && !url.equals("")) {
            resolvedUrl = resolveUrl(url);
        }
        // Exceptions from the view's setUrl are printed and swallowed, so a failing load does not
        // stop set from applying the remaining keys.
        try {
            view.setUrl(resolvedUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyData(FrameAttributes view, JsonParams arguments) {
        String data = arguments.optString("data");
        // Values that StringUtils reports as empty are skipped, so setting data to an empty value
        // does not reach the view.
        if (!StringUtils.isEmpty(data)) {
            view.setData(data);
        }
    }

    private void applyHeaders(FrameAttributes view, JsonParams arguments) {
        JsonParams headers = arguments.getObject("headers");
        // Headers need a non-empty object, so an empty object is skipped just like a missing one.
        // pageParam follows the same rule.
        if (headers != null && !headers.isEmpty()) {
            view.setHeaders(headers);
        }
    }

    private void applyAvm(FrameAttributes view, JsonParams arguments) {
        // Boolean flags use the boxed getter, so a missing key yields null and is skipped instead
        // of defaulting to false.
        Boolean value = arguments.getBoolean("avm");
        if (value != null) {
            view.setAvm(value);
        }
    }

    private void applyPageParam(FrameAttributes view, JsonParams arguments) {
        JsonParams pageParam = arguments.getObject("pageParam");
        if (pageParam != null && !pageParam.isEmpty()) {
            view.setPageParam(pageParam);
        }
    }

    private void applyHistoryGestureEnabled(FrameAttributes view, JsonParams arguments) {
        Boolean value = arguments.getBoolean("historyGestureEnabled");
        if (value != null) {
            view.setHistoryGestureEnabled(value);
        }
    }

    private void applyBounces(FrameAttributes view, JsonParams arguments) {
        Boolean value = arguments.getBoolean("bounces");
        if (value != null) {
            view.setBounces(value);
        }
    }

    private void applyVScrollBarEnabled(FrameAttributes view, JsonParams arguments) {
        Boolean value = arguments.getBoolean("vScrollBarEnabled");
        if (value != null) {
            view.setVScrollBarEnabled(value);
        }
    }

    private void applyHScrollBarEnabled(FrameAttributes view, JsonParams arguments) {
        Boolean value = arguments.getBoolean("hScrollBarEnabled");
        if (value != null) {
            view.setHScrollBarEnabled(value);
        }
    }

    private void applyScaleEnabled(FrameAttributes view, JsonParams arguments) {
        Boolean value = arguments.getBoolean("scaleEnabled");
        if (value != null) {
            view.setScaleEnabled(value);
        }
    }

    private void applyProgress(FrameAttributes view, JsonParams arguments) {
        JsonParams progress = arguments.getObject("progress");

        // Unlike headers and pageParam, an empty progress object is still forwarded. Only a
        // missing one is skipped.
        if (progress != null) {
            view.setProgress(progress);
        }
    }

    private void applyReload(FrameAttributes view, JsonParams arguments) {
        Boolean value = arguments.getBoolean("reload");
        if (value != null) {
            view.setReload(value);
        }
    }

    private void applyAllowEdit(FrameAttributes view, JsonParams arguments) {
        Boolean value = arguments.getBoolean("allowEdit");
        if (value != null) {
            view.setAllowEdit(value);
        }
    }

    private void applyOverScrollMode(FrameAttributes view, JsonParams arguments) {
        String mode = arguments.optString("overScrollMode");
        // The mode string is passed through unvalidated, and interpreting it is left to the view.
        if (!StringUtils.isEmpty(mode)) {
            view.setOverScrollMode(mode);
        }
    }

    private void applyCustomRefreshHeader(FrameAttributes view, JsonParams arguments) {
        String url = arguments.optString("customRefreshHeader");
        if (!StringUtils.isEmpty(url)) {
            view.setCustomRefreshHeader(url);
        }
    }

    /**
     * Dispatches one key, and a key with no case here is ignored.
     */
    protected void applyProperty(String key, JsonParams arguments, FrameAttributes view) {
        switch (key) {
            case "name":
                applyName(view, arguments);
                break;
            case "url":
                applyUrl(view, arguments);
                break;
            case "data":
                applyData(view, arguments);
                break;
            case "headers":
                applyHeaders(view, arguments);
                break;
            case "avm":
                applyAvm(view, arguments);
                break;
            case "pageParam":
                applyPageParam(view, arguments);
                break;
            case "historyGestureEnabled":
                applyHistoryGestureEnabled(view, arguments);
                break;
            case "bounces":
                applyBounces(view, arguments);
                break;
            case "vScrollBarEnabled":
                applyVScrollBarEnabled(view, arguments);
                break;
            case "hScrollBarEnabled":
                applyHScrollBarEnabled(view, arguments);
                break;
            case "scaleEnabled":
                applyScaleEnabled(view, arguments);
                break;
            case "progress":
                applyProgress(view, arguments);
                break;
            case "reload":
                applyReload(view, arguments);
                break;
            case "allowEdit":
                applyAllowEdit(view, arguments);
                break;
            case "overScrollMode":
                applyOverScrollMode(view, arguments);
                break;
            case "customRefreshHeader":
                applyCustomRefreshHeader(view, arguments);
        }
    }

    @Override
    public Object get(T view, String key) {
        switch (key) {

        }
        return super.get(view, key);
    }

    @Override
    public void set(T view, JsonParams arguments) {
        // Keys are applied in the order arguments.keys() yields them, and the view must implement
        // FrameAttributes or the cast fails.
        for (String key : arguments.keys()) {
            applyProperty(key, arguments, (FrameAttributes) view);
        }
    }
}
