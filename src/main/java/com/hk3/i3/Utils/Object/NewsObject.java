/*
 * Holds a result code and a list of news entries, each with id, type, title, target, content,
 * action, date window and ordering.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsObject implements Serializable {
    public RcObject rc;
    public DATA data;

    public static class DATA implements Serializable {
        public ArrayList<NewsList> newsList;
    }

    public static class NewsList implements Serializable {
        public String id;
        public String newsType;
        public String title;
        public String targetType;
        public String targetId;
        public String content;
        public String actionType; // 1=Account, 2=Plan, 3=Roaming, 4=Store/Shop, 5=Event/News, 6=Configuration, 7=InternetSlider
        public String actionValue;
        public String startDate;
        public String endDate;
        /**
         * sequence is a String, so it orders as text unless it is parsed.
         */
        public String sequence;
    }
}
