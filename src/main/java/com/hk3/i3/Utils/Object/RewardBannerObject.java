package com.hk3.i3.Utils.Object;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reward groups, each holding its banners.
 */
public class RewardBannerObject implements Serializable {
	
	public RcObject rc;
	public Data data;
	
	public static class Data implements Serializable {
		public ArrayList<RewardGroup> groups;
	}
	
	public static class RewardGroup implements Serializable {
		public String ID;
		public String name;
		/**
		 * Show this text when banners is empty.
		 */
		public String noBannersDesc; // A developer hint that no banners description should be populated to UI/UX if banners array is empty, e.g. not available to some postpaid plans
		public ArrayList<RewardBanner> banners;
	}
	
	public static class RewardBanner implements Serializable {
		public String ID;
		public String name;
		public String imageURL;
		/**
		 * Both flags are primitives and default to false when absent.
		 */
		public boolean unlimited;
		public boolean claimed;
		
		/**
		 * "0" means the action fields are not used. Any other value expects actionValue to be set.
		 */
		public String actionType; // reserved value as 0, for i3ReloadedApp not managing yet
		public String actionValue; // should have content if actionType is not 0
	}
}
