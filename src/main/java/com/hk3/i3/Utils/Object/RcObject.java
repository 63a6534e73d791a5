/*
 * Carries an integer result code with sysMessage and message strings.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;

public class RcObject implements Serializable {
    public int rc;
    public String sysMessage;
    public String message;
}
