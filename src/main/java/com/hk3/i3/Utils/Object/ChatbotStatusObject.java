/*
 * Pairs a result code with data holding one primitive status flag, which is false unless set.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;

public class ChatbotStatusObject implements Serializable {
    public RcObject rc;
    public DATA data;

    public static class DATA implements Serializable {
        public boolean status;
    }
}
