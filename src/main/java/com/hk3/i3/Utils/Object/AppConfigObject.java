/*
 * Holds a result code and a list of configuration entries, each made of type, value, description
 * and category strings.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;
import java.util.ArrayList;

public class AppConfigObject implements Serializable {
    public RcObject rc;
    public ArrayList<Data> data;

    public static class Data implements Serializable {
        public String type;
        public String value;
        public String description;
        public String category;
    }
}
