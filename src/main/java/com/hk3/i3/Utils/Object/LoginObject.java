package com.hk3.i3.Utils.Object;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Login result. The outer class is not Serializable, though DATA is.
 */
public class LoginObject {
    public RcObject rc;
    public DATA data;

    public static class DATA implements Serializable {
        /**
         * The child lines on the account. The list may be null if the response has none.
         */
        public ArrayList<Childen> children;

        public AddressProof addressProof;
        public String deviceID;
        public String msisdn;
        public String expiryDt;
        public String customerClass;
        public String familyPlan;
        public String custId;
        public String whiteLabel;
        /**
         * Session token and the tokens 1 and 2 are kept here as plain strings.
         */
        public String sessionToken;
        public String token1;
        public String token2;
        public Boolean isCorporateCustomer;
        public String networkType;
        /**
         * A Boolean rather than a boolean, so it is null when absent.
         */
        public Boolean isPrepaid;
    }

    /**
     * Entry for one child line. using is not part of the response.
     */
    public static class Childen implements Serializable {
        public String msisdn; // MSISDN
        public String customerClass;
        public String custId;
        public String whiteLabel;
		public String token1;
		public String token2;
		public String networkType;

		/**
		 * Starts false and marks the line currently in use.
		 */
		public boolean using = false;
    }

    /**
     * Address proof state returned with the login. Every message comes in two forms, with and
     * without the En suffix.
     */
    public static class AddressProof implements Serializable {
    	public boolean needProof; // to control if show some prompt when login
    	// state message: for MyThreeScreen received login immediately after scan lifestyle state
    	public String stateMsg;
		public String stateMsgEn;
		public String deadlineMsg;
		public String deadlineMsgEn;
		public String warningMsg;
		public String warningMsgEn;
		public boolean suspended;
		/**
		 * Only the listed codes from -2 to 5 have a meaning. Anything else is unmapped.
		 */
		public int letterState; // -2=suspended lockup, -1=completed registration, 0=no address, 1=no pending, 2=pending applicant address, 3=pending alternative address, 4=pending dispatch alternative address, 5=pending dispatch corr address
		/**
		 * Defaults to 0 when absent.
		 */
		public int lockupDuration;
	}
}
