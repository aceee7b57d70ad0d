// Stand-in for the JD Kepler SDK (a sign-in and commerce service, not rebuilt): there is never a signed-in account.
package com.kepler.jd.Listener;

public interface LoginListener {
    void authSuccess();

    void authFailed(int errorCode);
}
