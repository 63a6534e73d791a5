package com.hk3.i3.Utils;

/**
 * An interface for communicating between different components.
 */

public interface OnStatusChangedListener {

    /**
     * Invoke this when operation successfully finished.
     *
     * @param payload any payload object associated with this call.
     */
    void OnSuccess(Object payload);

}
