/*
 * Holds whether the customer already exists and the customer id, each read and written through a
 * plain getter and setter pair.
 */
package com.hk3.i3.Utils.Networking.Object.ResponseRequest;

public class ExistingCustDippingResponse {
    boolean existingCust;
    String custId;

    /**
     * The accessor names use IsExistingCust while the field itself is existingCust.
     */
    public boolean getIsExistingCust() {
        return existingCust;
    }

    public void setIsExistingCust(boolean _existingCust) {
        existingCust = _existingCust;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String _custId) {
        custId = _custId;
    }
}
