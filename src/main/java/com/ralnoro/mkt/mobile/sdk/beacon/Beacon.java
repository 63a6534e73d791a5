/*
 * Value type for a beacon sighting that keeps the beacon's identity (uuid, major, minor) apart
 * from the measured range. Because equals and hashCode ignore range, sets and map keys of Beacon
 * collapse repeated sightings of one beacon into one entry.
 */
package com.ralnoro.mkt.mobile.sdk.beacon;

/**
 * A beacon seen in a scan: its UUID, major and minor number, which together say which beacon it
 * is, and the signal strength it sent.
 */
public class Beacon {
    private final String uuid;
    private final short major;
    private final short minor;
    private final float range;

    public Beacon(String uuid, short major, short minor, float range) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.range = range;
    }

    public String getUUID() {
        return uuid;
    }

    /**
     * The short is autoboxed into a Short. Compare results with equals, not ==, because boxed
     * values outside the small-value cache are distinct objects.
     */
    public Short getMajor() {
        return major;
    }

    public Short getMinor() {
        return minor;
    }

    public float getRange() {
        return range;
    }

    /**
     * Two sightings of one beacon are equal whatever their range.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Beacon)) {
            return false;
        }
        Beacon beacon = (Beacon) other;
        // Assumes uuid is non-null. major and minor are primitives, so == compares their values.
        return uuid.equals(beacon.uuid) && major == beacon.major && minor == beacon.minor;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal beacons hash alike. major and minor widen
        // from short to int before they are added.
        return (uuid.hashCode() * 31 + major) * 31 + minor;
    }

    @Override
    public String toString() {
        return uuid + " " + major + " " + minor;
    }
}
