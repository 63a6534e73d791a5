/*
 * Holds one filter entry as NAME and KEY strings and a nullable Boolean STATUS.
 */
package com.hk3.i3.Utils.Object;

public class StoreFilterObject {
    public String NAME;
    public String KEY;
    public Boolean STATUS;
}
