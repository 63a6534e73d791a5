/*
 * Write-only request body: every field has a setter and none has a getter, so only code that reads
 * fields directly, such as a serializer, can read them. variables carries the device information
 * as string pairs. Any field left unset stays null.
 */
package com.ralnoro.mkt.mobile.sdk.domain;

import java.util.Map;

/**
 * The body of an identity post: who the device's user is, with the device information.
 */
public class IdentityData {
    private String type;
    private String value;
    private String appId;
    private String loadId;
    private Map<String, String> variables;

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }

    public void setVariables(Map<String, String> variables) {
        this.variables = variables;
    }
}
