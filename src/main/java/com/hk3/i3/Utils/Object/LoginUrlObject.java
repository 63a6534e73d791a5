/*
 * Pairs a result code with data holding one login URL string.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;

public class LoginUrlObject {
    public RcObject rc;
    public DATA data;

    public static class DATA implements Serializable {
        public String loginURL;
    }
}
