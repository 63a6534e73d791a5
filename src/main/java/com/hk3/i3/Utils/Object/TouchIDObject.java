/*
 * Holds an rc value plus a data part with a device ID and token.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;

public class TouchIDObject {
    public RcObject rc;
    public DATA data;

    public static class DATA implements Serializable {
        public String deviceId, touchIdToken;
    }
}
