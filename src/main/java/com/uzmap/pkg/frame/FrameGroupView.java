/*
 * Hosts a pager of frames embedded in a page, configured through the FrameGroupAttributes setters.
 * Setters cache their values in a ParamBundle. On the first attach to a window, initGroup turns
 * that bundle into FrameGroupArgs, applies the name, scrolling, rect and other params, registers
 * the group with the PageWindow and starts it. loadFrames stores the frame list in the same bundle
 * and opens the frames, reporting page changes to an optional PageListener.
 */
package com.uzmap.pkg.frame;

import android.content.Context;
import android.text.TextUtils;

import com.dorrobex.deepengine.apiadapt.APIParams;
import com.dorrobex.frame.FrameGroupAttributes;
import com.dorrobex.deepengine.apiadapt.PageListener;
import com.uzmap.pkg.base.layout.LayoutHelper;
import com.uzmap.pkg.base.widget.PagerView;
import com.uzmap.pkg.uzcore.FrameGroupLayout;
import com.uzmap.pkg.uzcore.config.AppConfig;
import com.uzmap.pkg.uzcore.container.PageWindow;
import com.uzmap.pkg.uzcore.external.ParamBundle;
import com.uzmap.pkg.uzcore.uzmodule.args.FrameGroupArgs;

import java.util.List;

import org.json.JSONArray;

public class FrameGroupView extends FrameGroupLayout implements FrameGroupAttributes {
    private final PageWindow pageConfig;
    private ParamBundle params;

    public FrameGroupView(Context context, PageWindow pageConfig) {
        super(context, pageConfig);
        this.pageConfig = pageConfig;
        this.params = new ParamBundle();

        // Seeds preload as 0 so the bundle carries a value even if the caller never sets one; a
        // later setPreload overwrites it.
        setPreload(0);
    }

    /**
     * Guards initGroup so that detaching and reattaching the view does not register or start the
     * group a second time.
     */
    private boolean loaded = false;

    private void initGroup() {
        if (loaded) {
            return;
        }
        loaded = true;

        AppConfig config = pageConfig.getConfig();
        // The local FrameGroupArgs shadows the field; this.params is still the ParamBundle holding
        // everything the setters cached before attach.
        FrameGroupArgs params = new FrameGroupArgs(this.params.toJson());

        if (TextUtils.isEmpty(params.name)) {
            // Unnamed groups get a generated name from the static counter, which all instances
            // share and which is post-incremented: the first unnamed group gets frameGroup_0 and
            // the next gets frameGroup_1.
            params.name = "frameGroup_" + (groupCounter++);
        }

        params.setBaseUrl(pageConfig.getBaseUrl());
        params.setMetrics(
                config.scale,
                config.getWidth(),
                config.getHeight()
        );
        setName(params.name);
        setScrollEnabled(params.scrollEnabled);

        if (params.hasRect()) {
            LayoutHelper.applyRect(this, params.getRect(config));
        }

        // apply params
        applyParams(params);

        // Registration and start come last, after the name, rect and params have been applied.
        pageConfig.addFrameGroup(params.name, this);
        start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initGroup();
    }

    @Override
    protected boolean isEmbedded() {
        return true;
    }

    static int groupCounter = 0;

    private PageListener pageListener;

    @Override
    public PageListener getPageListener() {
        return pageListener;
    }

    @Override
    public void loadFrames(List<APIParams> frames) {
        // Null or empty lists leave both the bundle and the pager unchanged.
        if (frames == null || frames.size() == 0) {
            return;
        }

        // apply frames
        JSONArray framesArr = new JSONArray();
        for (APIParams frame : frames) {
            framesArr.put(frame.asJSONObject());
        }
        // cache
        params.put("frames", framesArr);

        // collect config
        AppConfig config = pageConfig.getConfig();
        FrameGroupArgs params = new FrameGroupArgs(this.params.toJson());
        params.setBaseUrl(pageConfig.getBaseUrl());
        params.setMetrics(
                config.scale,
                config.getWidth(),
                config.getHeight()
        );

        // The listener is replaced on every loadFrames call. It reads pageListener at selection
        // time, so a listener set afterwards still receives events, with the frame name looked up
        // by index.
        setOnPageSelectedListener(new PagerView.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int index) {
                if (pageListener != null) {
                    String frameName = getFrameArgs(index).name;
                    pageListener.onPageSelected(index, frameName);
                }
            }
        });

        openFrames(params);
    }

    @Override
    public void setDefaultIndex(int defaultIndex) {
        params.put("index", defaultIndex);
    }

    @Override
    public void setGroupName(String groupName) {
        params.put("name", groupName);
    }

    @Override
    public void setIndex(int index, boolean scroll, boolean reload) {
        setCurrentIndex(index, scroll, reload);
    }

    @Override
    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void setPreload(int preload) {
        params.put("preload", preload);
    }

    @Override
    public void setScrollEnabled(boolean enabled) {
        // Applies to the pager immediately and also caches the value, so args rebuilt from the
        // bundle keep it.
        super.setScrollEnabled(enabled);
        params.put("scrollEnabled", enabled);
    }
}
