/*
 * Holds an rc value and one record: an HTML body plus a button's title and action URL, all plain
 * strings.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;

public class VASRecordObject implements Serializable {

    public static class VASRecord implements Serializable {
        public String htmlRecord;
        public String buttonTitle;
        public String buttonActionUrl;
    }

    public RcObject rc;
    public VASRecord data;
}
