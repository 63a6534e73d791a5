/*
 * Read-only holder for the spot's content url; this class has no setter for it.
 */
package com.ralnoro.mkt.mobile.sdk.domain;

/**
 * The tag server's answer to a spot request: where the spot's content is to be loaded from.
 */
public class AdRequestRedirect {
    private String url;

    public String getUrl() {
        return url;
    }
}
