/*
 * Holds a result code and one bill: PDF and history links, issue and due dates, balance, account
 * and description text.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;

public class BillObject implements Serializable {
    public RcObject rc;
    public Bill data;

    public static class Bill implements Serializable {
        public String pdfUrl;
        public String issueDate;
        public String dueDate;
        public String currentBalance;
        public String account;
        public String description_text;
        /**
         * This rc is a plain String inside the bill, separate from the outer RcObject rc.
         */
        public String rc;
        public String historyUrl;
    }
}
