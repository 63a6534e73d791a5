/*
 * Pairs a result code with data holding a single boxed isActive flag, which may be null.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;

public class ActiveObject implements Serializable {
    public DATA data;
    public RcObject rc;

    public static class DATA implements Serializable {
        public Boolean isActive;
    }
}
