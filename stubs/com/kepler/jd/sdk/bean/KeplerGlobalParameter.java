// Stand-in for the JD Kepler SDK (a sign-in and commerce service, not rebuilt): there is never a signed-in account.
package com.kepler.jd.sdk.bean;

public class KeplerGlobalParameter {
    private static final KeplerGlobalParameter SINGLETON = new KeplerGlobalParameter();

    private String backTagID, actId, ext, virtualAppkey;

    public static KeplerGlobalParameter getSingleton() {
        return SINGLETON;
    }

    public void setJDappBackTagID(String backTagID) {
        this.backTagID = backTagID;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setVirtualAppkey(String virtualAppkey) {
        this.virtualAppkey = virtualAppkey;
    }

    @Override
    public String toString() {
        return "backTagID=" + backTagID + " actId=" + actId + " ext=" + ext + " virtualAppkey=" + virtualAppkey;
    }
}
