/*
 * Holds a result code and one usage summary whose total, usage, name, description and cutoff date
 * are all strings.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;

public class DataUsageObject implements Serializable {
    public RcObject rc;
    public DataUsage data;

    public static class DataUsage implements Serializable {
        public String total;
        public String usage;
        public String name;
        public String description_text;
        public String cutoffDate;
    }
}
