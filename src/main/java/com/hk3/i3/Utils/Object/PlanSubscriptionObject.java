/*
 * Pairs a result code with a subscription outcome held as result and code strings.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;

public class PlanSubscriptionObject implements Serializable {
    public RcObject rc;
    public Data data;

    public static class Data implements Serializable {
        public String result;
        public String code;
    }
}
