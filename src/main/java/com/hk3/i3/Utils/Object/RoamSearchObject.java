/*
 * Holds a result code and a list of plans kept directly as data, each with name, image, code,
 * roaming code and sequence strings.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;
import java.util.ArrayList;

public class RoamSearchObject implements Serializable {
    public RcObject rc;
    public ArrayList<Plan> data;

    public static class Plan implements Serializable {
        public String name;
        public String image;
        public String code;
        public String roamingCode;
        public String sequence;
    }
}
