// Stand-in for the APICloud host (not rebuilt): a frame group, a pager of frames; here it keeps the frames'
// arguments and the current index and tells the listener when the index changes.
package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.widget.FrameLayout;

import com.uzmap.pkg.base.widget.PagerView;
import com.uzmap.pkg.uzcore.container.PageWindow;
import com.uzmap.pkg.uzcore.uzmodule.args.FrameArgs;
import com.uzmap.pkg.uzcore.uzmodule.args.FrameGroupArgs;

import org.json.JSONObject;

public class FrameGroupLayout extends FrameLayout {
    private FrameGroupArgs args;
    private PagerView.OnPageSelectedListener listener;

    public FrameGroupLayout(Context context, PageWindow window) {
        super(context);
    }

    public void setName(String name) {
    }

    public void setScrollEnabled(boolean enabled) {
    }

    public void applyParams(FrameGroupArgs args) {
        this.args = args;
    }

    public void start() {
    }

    protected boolean isEmbedded() {
        return false;
    }

    public void setOnPageSelectedListener(PagerView.OnPageSelectedListener listener) {
        this.listener = listener;
    }

    public FrameArgs getFrameArgs(int index) {
        JSONObject frame = args.frames.optJSONObject(index);
        return new FrameArgs(frame == null ? new JSONObject() : frame);
    }

    public void openFrames(FrameGroupArgs args) {
        this.args = args;
    }

    public void setCurrentIndex(int index, boolean scroll, boolean reload) {
        if (listener != null) {
            listener.onPageSelected(index);
        }
    }
}
