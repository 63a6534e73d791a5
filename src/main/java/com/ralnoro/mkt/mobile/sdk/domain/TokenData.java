/*
 * Write-only body: the device ID, push token and app ID have setters but no getters, and unset
 * fields stay null.
 */
package com.ralnoro.mkt.mobile.sdk.domain;

/**
 * The body of a push token registration.
 */
public class TokenData {
    private String deviceId;
    private String token;
    private String appId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
