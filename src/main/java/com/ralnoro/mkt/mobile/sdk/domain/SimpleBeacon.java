/*
 * Read-only holder for a registered beacon's UUID string; it has no setter.
 */
package com.ralnoro.mkt.mobile.sdk.domain;

/**
 * A beacon registered in a geofence, named by its UUID.
 */
public class SimpleBeacon {
    private String beaconUUID;

    public String getBeaconUUID() {
        return beaconUUID;
    }
}
