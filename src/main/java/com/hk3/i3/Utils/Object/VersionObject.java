/*
 * Holds an rc value and a list of items, each with category, description, value and type strings.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;
import java.util.List;

public class VersionObject implements Serializable {

    public static class Item implements Serializable {
        public String category;
        public String description;
        public String value;
        public String type;
    }

    public RcObject rc;
    public List<Item> data;
}
