/*
 * Wraps just an RcObject, with no data field alongside it.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;

public class RC_Object implements Serializable {
    public RcObject rc;
}
