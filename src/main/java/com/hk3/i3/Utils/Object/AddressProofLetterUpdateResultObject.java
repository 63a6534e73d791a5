package com.hk3.i3.Utils.Object;

import java.io.Serializable;

/**
 * Result of a letter update. The block below shows the expected JSON shape.
 */
public class AddressProofLetterUpdateResultObject implements Serializable {
	/*
	 {
		"rc":0,
		"data":{
			"result":"success",
			"title":"Result Title",
			"message":"Result Message"
		}
	}
	*/

    public Data data;
    public RcObject rc;

    public static class Data implements Serializable {
        public String title;
        public String message;
        /**
         * Compare against the literal strings "success" or "failure".
         */
        public String result; // success, failure
	}
}
