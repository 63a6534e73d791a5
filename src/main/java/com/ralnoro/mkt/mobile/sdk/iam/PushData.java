/*
 * Holds one message payload. MobileMessageHelper serializes it to JSON for fragment arguments, and
 * the notification path rewrites content.graphic in place. A new instance has an empty action
 * array and empty content, so reads of these two fields need no null check.
 */
package com.ralnoro.mkt.mobile.sdk.iam;

public class PushData {

    public String creativeId;
    public String taskId;
    public String template;
    public String eventId;
    public String dismissEvent;
    public String placement;
    public Action[] actions = new Action[0];    // Default to empty array.
    public Content content = new Content();     // Default to empty Content
    public boolean constrainWidths = false;

    public static class Content {
        public String title;
        public String body;
        /**
         * Holds the remote graphic location first; handlePushNotification replaces it with the
         * downloaded local file path.
         */
        public String graphic;

        public MsgFont titleFont;
        public MsgFont bodyFont;

        public MsgColor background;
        public MsgColor graphicBorder;
    }

    public static class Action {
        public String event;
        public String link;
        public String label;
        public MsgFont font;
        public MsgColor background;
        /**
         * Starts at 0 when the payload gives no radius.
         */
        public int cornerRadius = 0;
    }

    public static class MsgFont {
        public String color;
        public int size;
        public String style;
    }

    public static class MsgColor {
        public String color;
        public boolean border;
        public String borderColor;
    }

}
