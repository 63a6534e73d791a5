/*
 * Returns whatever MidtierServices.get() gives, so tasks need not reach it directly.
 */
package com.ralnoro.mkt.mobile.sdk.server;

/**
 * Hands the tasks the client for the tag server.
 */
public class MidtierServicesFactory {
    public static MidtierServices newMidtierServices() {
        return MidtierServices.get();
    }
}
