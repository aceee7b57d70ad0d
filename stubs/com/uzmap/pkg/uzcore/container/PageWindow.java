// Stand-in for the APICloud host (not rebuilt): a window of the app, which holds its pages, frames and frame groups.
package com.uzmap.pkg.uzcore.container;

import com.uzmap.pkg.uzcore.FrameGroupLayout;
import com.uzmap.pkg.uzcore.config.AppConfig;

public class PageWindow {
    private final AppConfig config;
    private final String baseUrl;

    public PageWindow(AppConfig config, String baseUrl) {
        this.config = config;
        this.baseUrl = baseUrl;
    }

    public AppConfig getConfig() {
        return config;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void addFrame(String name, PageLayout frame) {
    }

    public void addFrameGroup(String name, FrameGroupLayout group) {
    }
}
