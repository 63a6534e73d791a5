/*
 * id is the only field with a setter, so the centre, radius and beacon list keep the values the
 * object was built with. getBeacons returns the stored list itself, which stays null if none was
 * set.
 */
package com.ralnoro.mkt.mobile.sdk.domain;

import java.util.List;

/**
 * A circular region (centre in degrees, radius in metres) and the beacons registered in it.
 */
public class SimpleGeofence {
    private String id;
    private double latitude;
    private double longitude;
    private float radius;
    private List<SimpleBeacon> beacons;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public List<SimpleBeacon> getBeacons() {
        return beacons;
    }
}
