/*
 * Embeds a single web page inside a parent page, configured through the FrameAttributes setters.
 * Setters store their values in a ParamBundle. On the first attach, buildPage turns the bundle
 * into FrameArgs, resolving each option against the AppConfig defaults. It then creates a
 * PageWebView wrapped in a PageLayout, registers the layout with the PageWindow by name and loads
 * the url or the inline data. Before the build, setters only cache; afterwards, allowEdit,
 * scaleEnabled, data, url and reload also act on the live web view, while the other options are
 * read only during the build.
 */
package com.uzmap.pkg.frame;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.dorrobex.deepengine.apiadapt.APIParams;
import com.dorrobex.frame.FrameAttributes;
import com.uzmap.pkg.base.layout.LayoutHelper;
import com.uzmap.pkg.uzcore.PageFactory;
import com.uzmap.pkg.uzcore.PageWebView;
import com.uzmap.pkg.uzcore.config.AppConfig;
import com.uzmap.pkg.uzcore.container.PageLayout;
import com.uzmap.pkg.uzcore.container.PageWindow;
import com.uzmap.pkg.uzcore.external.ParamBundle;
import com.uzmap.pkg.uzcore.uzmodule.args.FrameArgs;

public class FrameView extends FrameLayout implements FrameAttributes {
    private final PageWindow pageConfig;
    /**
     * Ensures buildPage runs once even if the view is attached several times.
     */
    private boolean built = false;

    private ParamBundle params;
    /**
     * Null until buildPage finishes, which is how the setters tell a built page from a pending
     * one.
     */
    private PageWebView webView;

    public FrameView(Context context, PageWindow pageConfig) {
        super(context);
        this.pageConfig = pageConfig;
        params = new ParamBundle();
    }

    private void buildPage() {
        if (built) {
            return;
        }
        built = true;

        AppConfig config = pageConfig.getConfig();
        FrameArgs params = new FrameArgs(this.params.toJson());
        params.setBaseUrl(pageConfig.getBaseUrl());
        params.setMetrics(
                config.scale,
                config.getWidth(),
                config.getHeight()
        );
        // Starts from the app-wide default, then lets the frame's own avm value override it.
        boolean avm = config.avm;
        if (params != null) {
            avm = params.isAvm(config.avm);
        }

        final PageWebView web = PageFactory.createWebView(
                getContext(),
                pageConfig,
                2,
                params.name,
                avm
        );
        web.setAllowEdit(params.allowEdit);
        web.setHorizontalScrollBarEnabled(params.isHScrollBarEnabled(config.hScrollBarEnabled));
        web.setVerticalScrollBarEnabled(params.isVScrollBarEnabled(config.vScrollBarEnabled));
        web.setOverScrollMode(params.overScrollMode);
        web.setHeaders(params.headers);

        final String background = params.getBackground(config.background);
        PageLayout layout = PageFactory.createLayout(getContext(), web, background);
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        layout.setRefreshHeader(params.refreshHeader);

        boolean bounces = config.bounces;
        // The frame's bounces overrides the app default only when the key was set, so an explicit
        // false still wins over a true default.
        if (!params.isNull("bounces")) {
            bounces = params.bounces;
        }
        layout.setBounces(bounces);

        // While a progress indicator is configured, the layout is added invisible.
        if (params.isShowProgress()) {
            layout.setProgress(params.progress);
            layout.setVisibility(View.INVISIBLE);
        }
        // Without a rect of its own, the frame takes the app's default rect from the config.
        if (params.hasRect()) {
            LayoutHelper.applyRect(layout, params.getRect(config));
        } else {
            LayoutHelper.applyRect(
                    layout,
                    config.getRect()
            );
        }
        // The layout is attached before settings are applied and before loading starts; webView is
        // assigned only at the very end.
        addView(layout);
        web.applySettings();
        web.setScaleEnabled(params.scaleEnabled);
        pageConfig.addFrame(
                params.name,
                layout
            );
        String url = params.url;
        String data = params.data;
        // An empty data string loads the url with the cached load params; otherwise the data is
        // loaded with the url passed alongside it.
        if (TextUtils.isEmpty(data)) {
            web.loadUrl(url, params.loadParams);
        } else {
            web.loadData(url, data);
        }

        this.webView = web;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        buildPage();
    }

    @Override
    public void setAllowEdit(boolean allowEdit) {
        // Cached for the build and, once built, also applied to the live view; setScaleEnabled
        // works the same way.
        params.put("allowEdit", allowEdit);
        if (webView != null) {
            webView.setAllowEdit(allowEdit);
        }
    }

    @Override
    public void setAvm(boolean avm) {
        params.put("avm", avm);
    }

    @Override
    public void setBounces(boolean bounces) {
        params.put("bounces", bounces);
    }

    @Override
    public void setCustomRefreshHeader(String customRefreshHeader) {
        params.put("customRefreshHeader", customRefreshHeader);
    }

    @Override
    public void setData(String data) {
        // Empty data is ignored rather than cleared; on a built page the new data loads with a
        // null url.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        params.put("data", data);
        if (webView != null) {
            webView.loadData(null, data);
        }
    }

    @Override
    public void setHScrollBarEnabled(boolean hScrollBarEnabled) {
        // Like the other cache-only setters, this value is read only by buildPage, so it takes
        // effect only when set before the first attach.
        params.put("hScrollBarEnabled", hScrollBarEnabled);
    }

    @Override
    public void setHeaders(APIParams headers) {
        // headers must be non-null, since it is converted to JSON before being stored.
        params.put("headers", headers.asJSONObject());
    }

    @Override
    public void setHistoryGestureEnabled(boolean historyGestureEnabled) {
        // unused
    }

    @Override
    public void setName(String name) {
        params.put("name", name);
    }

    @Override
    public void setOverScrollMode(String overScrollMode) {
        params.put("overScrollMode", overScrollMode);
    }

    @Override
    public void setPageParam(APIParams pageParam) {
        params.put("pageParam", pageParam.stringify());
    }

    @Override
    public void setProgress(APIParams progress) {
        // Setting progress also switches showProgress on, which makes buildPage start the layout
        // hidden.
        params.put("showProgress", true);
        params.put("progress", progress.asJSONObject());
    }

    @Override
    public void setReload(boolean reload) {
        params.put("reload", reload);
        // A false value is only cached; true reloads a built page at once.
        if (webView != null && reload) {
            webView.reload();
        }
    }

    @Override
    public void setScaleEnabled(boolean scaleEnabled) {
        params.put("scaleEnabled", scaleEnabled);
        if (webView != null) {
            webView.setScaleEnabled(scaleEnabled);
        }
    }

    @Override
    public void setUrl(String url) {
        // Empty urls are ignored; on a built page the new url loads with no load params.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        params.put("url", url);
        if (webView != null) {
            webView.loadUrl(url, null);
        }
    }

    @Override
    public void setVScrollBarEnabled(boolean vScrollBarEnabled) {
        params.put("vScrollBarEnabled", vScrollBarEnabled);
    }
}
