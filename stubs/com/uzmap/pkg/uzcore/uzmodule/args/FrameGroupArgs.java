// Stand-in for the APICloud host (not rebuilt): the arguments of a frame group (openFrameGroup), read from their JSON.
package com.uzmap.pkg.uzcore.uzmodule.args;

import org.json.JSONArray;
import org.json.JSONObject;

public class FrameGroupArgs extends FrameArgs {
    public boolean scrollEnabled;
    public JSONArray frames;

    public FrameGroupArgs(JSONObject json) {
        super(json);
        scrollEnabled = json.optBoolean("scrollEnabled", true);
        frames = json.optJSONArray("frames");
    }
}
