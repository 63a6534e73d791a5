/*
 * Carries the server's geofence list and its bounding region. Only regions has a setter, so code
 * can replace the list while boundingRegion keeps the value the object was built with.
 */
package com.ralnoro.mkt.mobile.sdk.domain;

/**
 * The geofences the tag server returns around a location, and the region that bounds them; leaving
 * that region means the geofences are to be loaded again.
 */
public class GeofenceContainer {
    private SimpleGeofence[] regions;
    private SimpleGeofence boundingRegion;

    public SimpleGeofence[] getRegions() {
        return regions;
    }

    public void setRegions(SimpleGeofence[] regions) {
        this.regions = regions;
    }

    public SimpleGeofence getBoundingRegion() {
        return boundingRegion;
    }
}
