/*
 * Gates media events to a script handler: each send method forwards only when its flag is on and a
 * listener exists, and every flag starts false. Events that carry data share a single EventDetail
 * and fill in their keys before each call.
 */
package com.dorrobex.a.h.a.video;

import com.dorrobex.referer.script.JsObjectProxy;
import com.dorrobex.event.EventDetail;

class VideoEvents {

    /**
     * One instance is reused for progress, timeupdate and loadedmetadata, so the object passed to
     * a listener is the same one that the next event refills.
     */
    private final EventDetail eventData = new EventDetail();
    /**
     * If this is null, every send method does nothing.
     */
    private JsObjectProxy listener;
    private boolean canPlay;
    private boolean canPause;
    private boolean canEnd;
    private boolean canUpdateTime;
    private boolean canWait;
    private boolean canError;
    private boolean canProgress;
    private boolean canMetadata;

    public VideoEvents(JsObjectProxy listener) {
        this.listener = listener;
    }

    /**
     * play and pause are dispatched through fire with no data; the other events use call.
     */
    public void sendPlay() {
        if (canPlay && listener != null) {
            listener.fire("play", null);
        }
    }

    public void sendProgress(int bufPercent) {
        if (canProgress && listener != null) {
            eventData.putDetail("buffered", bufPercent);
            listener.call("progress", eventData);
        }
    }

    public void sendTimeUpdate(int currentTime, int duration) {
        if (canUpdateTime && listener != null) {
            eventData.putDetail("currentTime", currentTime);
            eventData.putDetail("duration", duration);
            listener.call("timeupdate", eventData);
        }
    }

    /**
     * loadedmetadata carries width, height and duration together in the one detail object.
     */
    public void sendMetadata(int width, int height, int duration) {
        if (canMetadata && listener != null) {
            eventData.putDetail("width", width);
            eventData.putDetail("height", height);
            eventData.putDetail("duration", duration);
            listener.call("loadedmetadata", eventData);
        }
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public void sendPause() {
        if (canPause && listener != null) {
            listener.fire("pause", null);
        }
    }

    public void setCanPause(boolean canPause) {
        this.canPause = canPause;
    }

    public void sendEnded() {
        if (canEnd && listener != null) {
            listener.call("ended", null);
        }
    }

    public void setCanEnd(boolean canEnd) {
        this.canEnd = canEnd;
    }

    public void sendWaiting() {
        if (canWait && listener != null) {
            listener.call("waiting", null);
        }
    }

    public void setCanUpdateTime(boolean canUpdateTime) {
        this.canUpdateTime = canUpdateTime;
    }

    public void sendError() {
        if (canError && listener != null) {
            listener.call("error", null);
        }
    }

    public void setCanWait(boolean canWait) {
        this.canWait = canWait;
    }

    public void setCanError(boolean canError) {
        this.canError = canError;
    }

    public void setCanProgress(boolean canProgress) {
        this.canProgress = canProgress;
    }

    public void setCanMetadata(boolean canMetadata) {
        this.canMetadata = canMetadata;
    }

}
