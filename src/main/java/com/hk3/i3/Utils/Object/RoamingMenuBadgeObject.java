/*
 * Pairs a result code with two badge strings: badge and my3MenuBadge.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;

public class RoamingMenuBadgeObject implements Serializable {
    public RcObject rc;
    public DATA data;

    public static class DATA implements Serializable {
        public String badge;
        public String my3MenuBadge;
    }
}
