/*
 * Holds a result code and an inbox page: string counts plus a list of messages, each with ids,
 * sender, type, subject, content, description, post date and read state.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;
import java.util.ArrayList;

public class InboxObject implements Serializable {
    public RcObject rc;
    public Item data;

    public static class Item implements Serializable {
        /**
         * Both counts are strings, so they must be parsed before any arithmetic.
         */
        public String unreadCount;
        public String total;
        public ArrayList<InboxItem> inboxList;
    }

    public static class InboxItem implements Serializable {
        public String id;
        public String inboxMessageId;
        public String appUserId;
        public String fromAppUserId;
        public String inboxMessageType;
        public String subject;
        /**
         * This is a boxed Boolean, so it may be null besides true or false.
         */
        public Boolean isRead;
        public String content;
        public String desc;
        public String postDate;
    }
}
