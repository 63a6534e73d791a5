/*
 * Carries a failed tag-server call as one exception whose ErrorData is never null. The ErrorData
 * constructor keeps the caller's object and derives the message from it. The Throwable constructor
 * builds a fresh ErrorData with code -1 from the cause. The URL stays null until setUrl is called
 * after construction.
 */
package com.ralnoro.mkt.mobile.sdk.server;

import com.ralnoro.mkt.mobile.sdk.domain.ErrorData;

/**
 * A failed call to the tag server. It always carries an ErrorData, whose code is the HTTP status
 * when the server answered and -1 otherwise, and the URL called when known.
 */
public class MidtierServicesException extends Exception {
    private final ErrorData errorData;
    private String url;

    public MidtierServicesException(ErrorData errorData) {
        // The message falls back in order: message, then detailed message, then the code. For
        // example, code 503 with both texts null gives "HTTP status 503".
        super(errorData.getMessage() != null ? errorData.getMessage()
                : errorData.getDetailedMessage() != null ? errorData.getDetailedMessage()
                : "HTTP status " + errorData.getCode());
        this.errorData = errorData;
    }

    public MidtierServicesException(Throwable cause) {
        super(cause);
        // The cause must be non-null, because its getMessage and toString are read below;
        // getMessage itself may return null.
        errorData = new ErrorData();
        errorData.setCode(-1);
        errorData.setMessage(cause.getMessage());
        errorData.setDetailedMessage(cause.toString());
    }

    public ErrorData getErrorData() {
        return errorData;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
