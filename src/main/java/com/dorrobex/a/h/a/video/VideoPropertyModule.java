/*
 * Reads and writes the script-visible properties of a VideoContainer. Writes enter through set,
 * which walks every key of the parameter object and dispatches it by name to an apply method that
 * reads its own value back from the same parameters; unknown keys are ignored. Reads map four keys
 * to container getters and hand every other key to BaseComponent. Time values cross the boundary
 * in seconds, multiplied by 1000 on write and divided by 1000 when currentTime is read. Source and
 * poster strings without a scheme are resolved through the scope configuration before being
 * parsed.
 */
package com.dorrobex.a.h.a.video;

import android.net.Uri;
import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.BaseComponent;
import com.dorrobex.a.component.ComponentUtils;
import com.dorrobex.util.StringUtils;

public class VideoPropertyModule extends BaseComponent {
    
    public VideoPropertyModule(RefererContract context) {
        super(context);
    }
    
    /**
     * A string that already has a scheme is parsed and returned unchanged. A relative path has no
     * scheme, so it is first turned into a full address by the scope config's resolve and then
     * parsed again.
     */
    private Uri resolveUri(String media) {
        Uri uri = Uri.parse(media);
        if (uri.isRelative()) {
            uri = Uri.parse(getScope().getConfig().resolve(media));
        }
        return uri;
    }
    
    /**
     * 播放器状态
     */
    private Object getState(VideoContainer container) {
        // Returns the lower-cased name of the state constant, so a constant named PAUSE reads as
        // "pause".
        return container.getPlayState().name().toLowerCase();
    }
    
    private Object getSpeed(VideoContainer container) {
        return container.getPlaybackRate();
    }
    
    /**
     * 获取视频总时长
     */
    private Object getDuration(VideoContainer container) {
        return container.getDuration();
    }
    
    /**
     * Converts the position to seconds to match the ×1000 applied on writes. With integer
     * arithmetic 12999 becomes 12, so fractions of a second are dropped.
     */
    private Object getCurrentTimeValue(VideoContainer container) {
        return container.getCurrentPosition() / 1000;
    }
    
    /**
     * Only speed, state, duration and currentTime are answered here; any other key is looked up by
     * BaseComponent.
     */
    public Object get(VideoContainer container, String key) {
        switch (key) {
            case "speed":
                return getSpeed(container);
            case "state":
                return getState(container);
            case "duration":
                return getDuration(container);
            case "currentTime":
                return getCurrentTimeValue(container);
            default:
                return super.get(container, key);
        }
    }
    
    /**
     * Only a present "src" key changes the source. An empty string or a bind key is passed on as
     * null instead of being parsed as an address.
     */
    private void applySrc(VideoContainer container, JsonParams al) {
        if (al.has("src")) {
            String source = al.optString("src");
            Uri src = (StringUtils.isEmpty(source) || ComponentUtils.isBindKey(source)) ?
                    null : resolveUri(source);
            container.setSource(src);
        }
    }
    
    /**
     * Same rules as the source: an absent key leaves the poster alone, and an empty or bind-key
     * value sends null.
     */
    private void applyPoster(VideoContainer container, JsonParams al) {
        if (al.has("poster")) {
            String source = al.optString("poster");
            Uri loading = (StringUtils.isEmpty(source) || ComponentUtils.isBindKey(source)) ?
                    null : resolveUri(source);
            container.setPoster(loading);
        }
    }
    
    /**
     * When getBoolean yields null the container is left unchanged. The loop, muted and autoplay
     * handlers below follow the same rule.
     */
    private void applyControls(VideoContainer container, JsonParams params) {
        Boolean controls = params.getBoolean("controls");
        if (controls != null) {
            container.setControls(controls);
        }
    }

    private void applyLoop(VideoContainer container, JsonParams params) {
        Boolean loop = params.getBoolean("loop");
        if (loop != null) {
            container.setLoop(loop);
        }
    }
    
    private void applyMuted(VideoContainer container, JsonParams params) {
        Boolean muted = params.getBoolean("muted");
        if (muted != null) {
            container.setMuted(muted);
        }
    }
    
    private void applyAutoplay(VideoContainer container, JsonParams params) {
        Boolean autoplay = params.getBoolean("autoplay");
        if (autoplay != null) {
            container.setAutoplay(autoplay);
        }
    }
    
    /**
     * Seconds become milliseconds before seeking, so a currentTime of 5 seeks to 5000.
     */
    private void applyCurrentTime(VideoContainer container, JsonParams params) {
        Integer currentTime = params.getInteger("currentTime");
        if (currentTime != null) {
            container.seekTo(currentTime * 1000);
        }
    }
    
    /**
     * The key is hyphenated, unlike the camel-cased keys. A value of 3 sets a start offset of 3000
     * ms.
     */
    private void applyInitialTime(VideoContainer container, JsonParams params) {
        Integer initialTime = params.getInteger("initial-time");
        if (initialTime != null) {
            container.setInitialTime(initialTime * 1000);
        }
    }
    
    /**
     * Read as a float, so fractional rates such as 1.5 are kept.
     */
    private void applyPlaybackRate(VideoContainer container, JsonParams params) {
        Float playbackRate = params.getFloat("playbackRate");
        if (playbackRate != null) {
            container.setPlaybackRate(playbackRate);
        }
    }
    
    /**
     * The name only picks the handler, since each handler reads its value from args under its own
     * key. Names without a case, such as unknown attributes, are dropped silently.
     */
    protected void applyProperty(String name, JsonParams args, VideoContainer view) {
        switch (name) {
            case "src":
                applySrc(view, args);
                break;
            case "poster":
                applyPoster(view, args);
                break;
            case "controls":
                applyControls(view, args);
                break;
            case "loop":
                applyLoop(view, args);
                break;
            case "muted":
                applyMuted(view, args);
                break;
            case "autoplay":
                applyAutoplay(view, args);
                break;
            case "currentTime":
                applyCurrentTime(view, args);
                break;
            case "initial-time":
                applyInitialTime(view, args);
                break;
            case "playbackRate":
                applyPlaybackRate(view, args);
                break;
        }
    }
    
    /**
     * Properties are applied in whatever order keys() returns them. For example, a src and a
     * currentTime in the same update may reach the container in either order.
     */
    public void setProperties(VideoContainer container, JsonParams params) {
        for (String key : params.keys()) {
            applyProperty(key, params, container);
        }
    }
    
    /**
     * Both View overrides cast to VideoContainer and delegate to the typed methods.
     */
    @Override
    public Object get(View view, String key) {
        return get((VideoContainer) view, key);
    }
    
    @Override
    public void set(View view, JsonParams props) {
        setProperties((VideoContainer) view, props);
    }
}
