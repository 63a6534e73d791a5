/*
 * geofenceId tells the listener which geofence's scan saw the beacon.
 */
package com.ralnoro.mkt.mobile.sdk.beacon;

/**
 * Told of each beacon that comes into range during a scan of a geofence's beacons.
 */
public interface BeaconScanListener {
    void newBeaconInRange(String geofenceId, Beacon beacon);
}
