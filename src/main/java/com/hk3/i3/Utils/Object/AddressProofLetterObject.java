/*
 * Pairs a result code with a data block holding one address string.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;

public class AddressProofLetterObject implements Serializable {

    public Data data;
    public RcObject rc;

    public static class Data implements Serializable {
        public String address;
	}
}
