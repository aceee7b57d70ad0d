// Stand-in for the APICloud host (not rebuilt): the arguments of a frame (openFrame), read from their JSON.
package com.uzmap.pkg.uzcore.uzmodule.args;

import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import com.uzmap.pkg.base.log.LoadParams;
import com.uzmap.pkg.uzcore.config.AppConfig;

import org.json.JSONObject;

import java.net.URI;
import java.util.Arrays;

public class FrameArgs {
    public String name;
    public String url;
    public String data;
    public String refreshHeader;
    public boolean allowEdit;
    public boolean bounces;
    public boolean scaleEnabled;
    public int overScrollMode;
    public JSONObject headers;
    public JSONObject progress;
    public LoadParams loadParams;
    private final JSONObject json;
    private float scale;

    public FrameArgs(JSONObject json) {
        this.json = json;
        name = json.optString("name", null);
        url = json.optString("url", null);
        data = json.optString("data", null);
        refreshHeader = json.optString("customRefreshHeader", null);
        allowEdit = json.optBoolean("allowEdit");
        bounces = json.optBoolean("bounces");
        scaleEnabled = json.optBoolean("scaleEnabled");
        int mode = Arrays.asList("always", "ifContentScrolls", "never").indexOf(json.optString("overScrollMode"));
        overScrollMode = mode < 0 ? View.OVER_SCROLL_IF_CONTENT_SCROLLS : mode;
        headers = json.optJSONObject("headers");
        progress = json.optJSONObject("progress");
    }

    // a relative url is read against the window's page
    public void setBaseUrl(String baseUrl) {
        if (url != null && baseUrl != null && Uri.parse(url).isRelative()) {
            url = URI.create(baseUrl).resolve(url).toString();
        }
    }

    public void setMetrics(float scale, int width, int height) {
        this.scale = scale;
    }

    public boolean isAvm(boolean fallback) {
        return json.optBoolean("avm", fallback);
    }

    public boolean isHScrollBarEnabled(boolean fallback) {
        return json.optBoolean("hScrollBarEnabled", fallback);
    }

    public boolean isVScrollBarEnabled(boolean fallback) {
        return json.optBoolean("vScrollBarEnabled", fallback);
    }

    public String getBackground(String fallback) {
        return json.optString("background", fallback);
    }

    public boolean isNull(String key) {
        return json.isNull(key);
    }

    public boolean isShowProgress() {
        return json.optBoolean("showProgress");
    }

    public boolean hasRect() {
        return json.has("rect");
    }

    // rect {x, y, w, h} in dp; w and h default to the rest of the screen
    public Rect getRect(AppConfig config) {
        JSONObject rect = json.optJSONObject("rect");
        int x = rect.optInt("x"), y = rect.optInt("y");
        int w = rect.optInt("w", config.getWidth() - x), h = rect.optInt("h", config.getHeight() - y);
        return new Rect((int) (x * scale), (int) (y * scale), (int) ((x + w) * scale), (int) ((y + h) * scale));
    }
}
