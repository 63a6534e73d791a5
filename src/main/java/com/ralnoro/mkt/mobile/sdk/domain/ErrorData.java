/*
 * Mutable holder filled through setters by whoever handles a failed tag server call. An unset code
 * reads 0, not -1, and unset messages read null.
 */
package com.ralnoro.mkt.mobile.sdk.domain;

/**
 * What went wrong in a call to the tag server: the HTTP status (or -1) and its messages.
 */
public class ErrorData {
    private int code;
    private String message;
    private String detailedMessage;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDetailedMessage() {
        return detailedMessage;
    }

    public void setDetailedMessage(String detailedMessage) {
        this.detailedMessage = detailedMessage;
    }
}
