// Stand-in for the JD Kepler SDK (a sign-in and commerce service, not rebuilt): there is never a signed-in account.
package com.kepler.jd.sdk.exception;

public class KeplerBufferOverflowException extends Exception {
}
