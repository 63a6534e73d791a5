/*
 * Holds a result code and two primitive flags, isRoaming and hasBroughtUserToRoamingPage, both
 * false by default.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;

public class RoamingStateObject {
    public RcObject rc;
    public Data data;

    public static class Data implements Serializable {
        public boolean isRoaming;
        public boolean hasBroughtUserToRoamingPage;
    }
}
