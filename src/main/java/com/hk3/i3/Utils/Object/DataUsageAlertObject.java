package com.hk3.i3.Utils.Object;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Data usage alert settings. The block below shows the expected shape of the list.
 */
public class DataUsageAlertObject implements Serializable {
	/*
	{
		"rc":0,
		"data":{
			"alertList":
			[
				{"type":"1","value":"100MB","description":"Data balance alert"},
				{"type":"2","value":"$200","description":"Account balance alert"},
				{"type":"3","value":"7","description":"My best alert date in every month"}
			]
		}
	}
	*/
	
	public RcObject rc;
	public DataUsageAlert data;
	
	public static class DataUsageAlert implements Serializable {
		public ArrayList<Alert> alertList;
	}
	
	public static class Alert implements Serializable {
		/**
		 * type is a string code ("1", "2" or "3" in the sample), and value is display text such as
		 * "100MB" or "$200".
		 */
		public String type;
		public String value;
		public String description;
	}
}
