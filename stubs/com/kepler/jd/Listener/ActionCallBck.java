// Stand-in for the JD Kepler SDK (a sign-in and commerce service, not rebuilt): there is never a signed-in account.
package com.kepler.jd.Listener;

public interface ActionCallBck {
    boolean onDateCall(int code, String msg);

    boolean onErrCall(int code, String msg);
}
