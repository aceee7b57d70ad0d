/*
 * Connects script-side video elements to native views: it creates a VideoContainer for each
 * element, forwards named commands and event subscriptions to it, and tears it down again. Each
 * container is registered as a lifecycle listener of the scope on creation and unregistered before
 * release on destroy. Property reads and writes for every container go through one
 * VideoPropertyModule built from the same scope. The untyped overrides at the end cast the
 * incoming Object or View to VideoContainer and forward to the typed methods above them.
 */
package com.dorrobex.a.h.a.video;

import android.content.pm.ActivityInfo;
import android.support.annotation.CallSuper;
import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.ComponentUtils;
import com.dorrobex.a.component.ViewComponent;
import com.dorrobex.operator.PropertyHandler;
import com.dorrobex.referer.script.FunctionRef;

/**
 * 视频播放控件
 */
public class VideoComponent extends ViewComponent {
    
    /**
     * One instance serves every container this component creates, so it must keep no per-view
     * state; getPropertyHandler returns it whatever view is passed.
     */
    private final VideoPropertyModule propertyHandler;
    
    /**
     * Names exposed to script through getBridgeObject; each one has a matching case in
     * invokeMethod.
     */
    private static String[] COMMANDS = {
            "play", "pause", "stop", "seek", "requestFullScreen", "exitFullScreen"
    };
    
    public VideoComponent(RefererContract scope) {
        super(scope);
        propertyHandler = new VideoPropertyModule(scope);
    }
    
    /**
     * Maps a script angle to an ActivityInfo constant: 0 gives portrait, 90 landscape and -90
     * reverse landscape, while a missing value or any other angle such as 45 falls back to
     * VideoView2.FULLSCREEN_ORIENTATION.
     */
    private int parseDirection(JsonParams al) {
        // 0    portrait
        // 90   landscape
        // -90  reverse landscape
        Integer direction = al.getInteger("direction");
        if (direction == null) {
            direction = VideoView2.FULLSCREEN_ORIENTATION;
        } else if (direction == 0) {
            direction = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (90 == direction) {
            direction = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (-90 == direction) {
            direction = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else {
            direction = VideoView2.FULLSCREEN_ORIENTATION;
        }
        return direction;
    }

    public PropertyHandler<VideoContainer> getPropertyHandler(VideoContainer view) {
        return propertyHandler;
    }
    
    /**
     * The arguments are ignored here; properties arrive later through the property handler.
     * Registering the container as a lifecycle listener lets it follow scope lifecycle callbacks
     * until destroyVideoElement unregisters it.
     */
    public VideoContainer createVideoElement(JsonParams al) {
        VideoContainer video = new VideoContainer(getScope());
        getScope().addLifecycleListener(video);
        return video;
    }
    
    /**
     * Always returns null, and an unknown method name does nothing. "seek" takes seconds and
     * passes milliseconds, so position 12 seeks to 12000. "stop" maps to reset rather than a stop
     * call.
     */
    public Object invokeMethod(VideoContainer container, String method, JsonParams al, FunctionRef callback) {
        switch (method) {
            case "seek":
                container.seekTo(al.getInteger("position").intValue() * 1000);
                break;
            case "play":
                container.play();
                break;
            case "pause":
                container.pause();
                break;
            case "stop":
                container.reset();
                break;
            case "requestFullScreen":
                container.showFullscreen(parseDirection(al));
                break;
            case "exitFullScreen":
                container.hideFullscreen();
                break;
        }
        return null;
    }
    
    /**
     * Each known event name switches one notification flag on the container; any other name is
     * passed on to the base listen.
     */
    @CallSuper
    public void listenEvent(String id, VideoContainer container, String event, boolean enable) {
        switch (event) {
            case "progress":
                container.setCanProgress(enable);
                break;
            case "loadedmetadata":
                container.setCanMetadata(enable);
                break;
            case "play":
                container.setCanPlay(enable);
                break;
            case "ended":
                container.setCanEnd(enable);
                break;
            case "error":
                container.setCanError(enable);
                break;
            case "pause":
                container.setCanPause(enable);
                break;
            case "waiting":
                container.setCanWait(enable);
                break;
            case "timeupdate":
                container.setCanUpdateTime(enable);
                break;
            default:
                super.listen(id, container, event, enable);
                break;
        }
    }
    
    /**
     * Unregisters the lifecycle listener before releasing, so the scope stops calling into the
     * container before its player is released; the base destroy runs last.
     */
    public void destroyVideoElement(VideoContainer container) {
        getScope().removeLifecycleListener(container);
        container.release();
        super.destroy(container);
    }
    
    /**
     * This cast, like those in the other overrides below, throws ClassCastException if handed
     * anything other than a VideoContainer.
     */
    @Override
    public Object call(Object o, String method, JsonParams args, FunctionRef callback) {
        return invokeMethod((VideoContainer) o, method, args, callback);
    }
    
    @Override
    public View createView(JsonParams args) {
        return createVideoElement(args);
    }
    
    @Override
    public void destroy(View view) {
        destroyVideoElement((VideoContainer) view);
    }
    
    @Override
    public Object getBridgeObject() {
        return ComponentUtils.toJsFunctionObject(COMMANDS);
    }
    
    @Override
    public PropertyHandler getProHandler(Object o) {
        return getPropertyHandler((VideoContainer) o);
    }
    
    @Override
    public String getType() {
        // Type key under which this component is registered for script elements.
        return "video";
    }
    
    @Override
    public void listen(String id, Object o, String event, boolean enable) {
        listenEvent(id, (VideoContainer) o, event, enable);
    }
}
