package org.garmeza.threeds.core;

import android.util.Log;

/**
 * Holds the details of an error reported by the ThreeDS process.
 */
public final class ErrorMessage {
    private static final String TAG = ErrorMessage.class.getSimpleName();
    /**
     * The error code assigned to this error message.
     */
    private String errorCode;
    /**
     * The component code assigned to this error message.
     */
    private String errorComponent;
    /**
     * A description of the error message returned.
     */
    private String errorDescription;
    /**
     * Additional data depending on the error returned.
     */
    private String errorDetail;
    /**
     * The source message type for the error message.
     */
    private String errorMessageType;
    /**
     * The version number of the error details provided.
     */
    private String messageVersionNumber;
    /**
     * The transaction ID of the failing transaction.
     */
    private String transactionID;

    /**
     * Creates an error message that carries a transaction ID but no component, message type
     * or version number.
     */
    public ErrorMessage(String transactionID, String errorCode, String
            errorDescription, String errorDetail) {
        // This constructor leaves errorComponent, errorMessageType and messageVersionNumber null,
        // so their getters return null for such objects.
        this.transactionID = transactionID;
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
        this.errorDetail = errorDetail;
    }

    /**
     * Creates an error message with component, message type and version number but no
     * transaction ID.
     */
    public ErrorMessage(String errorCode, String errorComponent, String
            errorDescription, String errorDetail, String errorMessageType,
                        String messageVersionNumber) {
        // This constructor leaves transactionID null; getTransactionID then returns null without
        // warning whenever messageVersionNumber is non-null.
        this.errorCode = errorCode;
        this.errorComponent = errorComponent;
        this.errorDescription = errorDescription;
        this.errorDetail = errorDetail;
        this.errorMessageType = errorMessageType;
        this.messageVersionNumber = messageVersionNumber;
    }

    /**
     * Returns the Error code contained in this object.
     *
     * @return - The Error code
     */
    public String getErrorCode() {
        return this.errorCode;
    }

    /**
     * Returns the Error component contained in this object.
     *
     * @return - The Error Component
     */
    public String getErrorComponent() {
        return this.errorComponent;
    }

    /**
     * Returns the Error description contained in this object.
     *
     * @return - The Error description
     */
    public String getErrorDescription() {
        return this.errorDescription;
    }

    /**
     * Returns the Error detail contained in this object.
     *
     * @return - The Error detail
     */
    public String getErrorDetails() {
        return this.errorDetail;
    }

    /**
     * Returns the Error message type contained in this object.
     */
    public String getErrorMessageType() {
        return this.errorMessageType;
    }

    /**
     * Returns the message version number contained in this object.
     */
    public String getMessageVersionNumber() {
        return this.messageVersionNumber;
    }

    /**
     * Returns the transaction ID of the failing transaction; logs a warning when no
     * message version number is set.
     */
    public String getTransactionID() {
        // The warning keys off messageVersionNumber only: the four-argument constructor never sets
        // it, so every object built that way warns here, while objects from the six-argument
        // constructor never warn but always return a null transaction ID.
        if (messageVersionNumber == null) {
            Log.w(TAG, "This method is supported for version 2.1.0 only");
        }
        return this.transactionID;
    }
}
