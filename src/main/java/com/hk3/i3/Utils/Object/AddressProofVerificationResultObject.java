package com.hk3.i3.Utils.Object;

import java.io.Serializable;

/**
 * Result of an address proof verification. Here rc may arrive as a quoted string.
 */
public class AddressProofVerificationResultObject implements Serializable {
	/*
	{
		"rc":"0",
		"data":{
			"result":"success",
			"message":"Result message",
			"title":"Result title",
			"lockupDuration":5
		}
	}	
	*/
	
	public RcObject rc;
    public Data data;

    public static class Data implements Serializable {
        public String title;
        public String message;
        public String result; // success, failure
        /**
         * Defaults to 0 when it is absent from the response.
         */
        public int lockupDuration;
    }

}
