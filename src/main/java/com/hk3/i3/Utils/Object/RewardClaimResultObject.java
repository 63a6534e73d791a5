/*
 * Holds a reward claim outcome: a result code and data with result and message strings.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;

public class RewardClaimResultObject implements Serializable {
	/*
	{
		"rc":0,
		"data":{
			"result":"success",
			"message":"Message"
		}
	}	
	*/
	
	public RcObject rc;
	public Data data;
	
	public static class Data implements Serializable {
		public String result; // success, failure
		public String message;
	}
}
