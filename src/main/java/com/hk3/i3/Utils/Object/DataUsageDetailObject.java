/*
 * Holds a result code and one usage record for a billing cycle: bill and cutoff dates, data,
 * voice, message and SMS usage, two plan flags and an auto-refill marker. Nearly every field is
 * preformatted text rather than a number.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;

public class DataUsageDetailObject implements Serializable {
	/*
	{
		"rc":0,
		"data":{
			"billDate":"March 2019",
			"cycleStartDate":"16/02/2019",
			"callCutoffDate":"15/03/2019",
			"dataCutoffDate":"15/03/2019",
			"localWirelessData":"34.01MB (884.05MB)",
			"voiceTotalCallTime":"8.14mins (211.64mins)",
			"basicVoiceCallTime":"5.35mins (139.10mins)",
		 	"multimediaContent":"6(156)",
		 	"textContent":"8(208)",
		 	"smsIntraOperator":"0min0sec(0min0sec)",
		 	"smsInterOperator":"0min0sec(0min0sec)",
		 	"smsInternational":"0min0sec(0min0sec)",
		 	"heartToHeartCallTime":"0.00mins (0.00mins)",
		 	"isFUPDP":false,
		 	"isSDP":false,
		 	"hasAutoRefill":"1"
		}
	}	
	*/
	
	public RcObject rc;
	public DataUsageDetail data;
	
	public static class DataUsageDetail implements Serializable {
		public String billDate;
		public String cycleStartDate;
		public String callCutoffDate;
		public String dataCutoffDate;
		/**
		 * As in the sample, a value such as "34.01MB (884.05MB)" holds two figures in one string,
		 * so numeric use must parse them out.
		 */
		public String localWirelessData;
		public String voiceTotalCallTime;
		public String basicVoiceCallTime;
		public String multimediaContent;
		public String textContent;
		public String smsIntraOperator;
		public String smsInterOperator;
		public String smsInternational;
		public String heartToHeartCallTime;
		/**
		 * These are boxed Booleans, so they may be null, and unboxing a null throws a
		 * NullPointerException.
		 */
		public Boolean isFUPDP;
		public Boolean isSDP;
		/**
		 * This is a string such as "1" in the sample, not a boolean.
		 */
		public String hasAutoRefill;
	}
	
}
