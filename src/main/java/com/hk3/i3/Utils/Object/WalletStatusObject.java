/*
 * Holds an rc value and a data part with a single integer count.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;

public class WalletStatusObject implements Serializable {

    public static class DATA implements Serializable {
        public int count;
    }

    public RcObject rc;
    public DATA data;
}
