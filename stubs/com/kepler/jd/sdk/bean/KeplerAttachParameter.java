// Stand-in for the JD Kepler SDK (a sign-in and commerce service, not rebuilt): there is never a signed-in account.
package com.kepler.jd.sdk.bean;

import com.kepler.jd.sdk.exception.KeplerBufferOverflowException;

public class KeplerAttachParameter {
    private int positionId;
    private String customerInfo;

    public void setPositionId(int positionId) throws KeplerBufferOverflowException {
        this.positionId = positionId;
    }

    public void setCustomerInfo(String customerInfo) throws KeplerBufferOverflowException {
        this.customerInfo = customerInfo;
    }

    @Override
    public String toString() {
        return "position=" + positionId + " customerInfo=" + customerInfo;
    }
}
