/*
 * Holds a result code and a plan status shaped like PlanActiveObject's Status, except that
 * planList here is a single PlanList object with rank, dates, status and roaming fields.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;

public class PlanStatusObject implements Serializable {
    public RcObject rc;
    public Status data;

    public static class Status implements Serializable {
        public String total;
        public String statusmessage;
        public String availableFlag;
        public PlanList planList;
    }

    public static class PlanList implements Serializable {
        public String rank;
        public String startDate;
        public String endDate;
        public String status;
        public String roamingCode;
        public String roamingPlan;
    }
}
