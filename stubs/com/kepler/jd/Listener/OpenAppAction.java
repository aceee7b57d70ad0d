// Stand-in for the JD Kepler SDK (a sign-in and commerce service, not rebuilt): there is never a signed-in account.
package com.kepler.jd.Listener;

public interface OpenAppAction {
    int OpenAppAction_start = 1;
    int OpenAppAction_result_NoJDAPP = 3;

    void onStatus(int status, String url);
}
