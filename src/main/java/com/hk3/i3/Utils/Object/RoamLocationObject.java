package com.hk3.i3.Utils.Object;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Roaming locations: a hot list plus alphabetical groups holding countries.
 */
public class RoamLocationObject implements Serializable {
	/*
	// iOS API Result Simulation Data
	{
		"rc":0,
		"sysMessage":"Success",
		"data":{
			"hotList":[
				{
				"sequence":"0",
				"type":"1",
				"id":"CN",
				"value":"\u4e2d\u570b",
				"hot":true
				},
			],
			"locationList":
			[
				{
					"type":"1","id":"A",
		 			"value":"中文(A-E) Alphabetical (A-E)",
					 "countryList":
					 [
						{
						"sequence":"0","type":"1","id":"AU","value":"澳洲Australia"
						},
						{
						"sequence":"0","type":"1","id":"BE","value":"比利时Belgium"
						},
					]
				}
			],
			"roamingMenuBadge":"NEW"
		}
	}
	*/	
	
	public RcObject rc;
	public DATA data;
	
	public static class DATA implements Serializable {
		public ArrayList<Location> hotList;
		public ArrayList<Location> locationList;
	}
	
	/**
	 * A single type serves both groups and countries. A group holds its countries in countryList.
	 */
	public static class Location implements Serializable {
		public String sequence; // 0
		public String type; // 1
		public String id;
		public String value;
		
		// Additional Parameters
		public Boolean hot; // For Hot List, "true"
		/**
		 * When this is null, the countries have to be fetched on the next screen.
		 */
		public ArrayList<Location> countryList; // For Alphabetical, If countryList == null then call API in next screen
		
		/**
		 * An int, so it is 0 when absent, although the sample sends it as a string.
		 */
		public int searchSequence; // 1
		public String detailPageColorCode;
		public String locationIcon;
	    /*
	      "detailPageColorCode": "#ff7373",
	      "locationIcon": "images/CN_Icon.png",
	      "searchSequence": "1"
	    */
	}
	
}
