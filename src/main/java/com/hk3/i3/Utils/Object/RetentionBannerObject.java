/*
 * Pairs a result code with data holding an HTML string and a URL string.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;

public class RetentionBannerObject implements Serializable {
    public RcObject rc;
    public Data data;

    public static class Data implements Serializable {
        public String html;
        public String url;
    }
}
