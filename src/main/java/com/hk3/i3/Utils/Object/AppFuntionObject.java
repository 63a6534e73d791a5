/*
 * Pairs a result code with data carrying a single device ID string.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;

public class AppFuntionObject {
    public RcObject rc;
    public DATA data;
    public static class DATA implements Serializable {
        public String deviceID;
    }
}
