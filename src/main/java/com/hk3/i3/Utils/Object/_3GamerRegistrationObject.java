/*
 * Holds an rc value and a data part with one member-type string.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;

public class _3GamerRegistrationObject implements Serializable {
    public static class DATA implements Serializable {
        public String memberType;
    }

    public RcObject rc;
    public DATA data;
}
