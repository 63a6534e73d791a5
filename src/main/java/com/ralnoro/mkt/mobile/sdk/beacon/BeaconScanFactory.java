/*
 * Builds a BeaconScan for one geofence's registered beacons, with the listener it reports to. The
 * factory only forwards its arguments to the constructor.
 */
package com.ralnoro.mkt.mobile.sdk.beacon;

import com.ralnoro.mkt.mobile.sdk.domain.SimpleBeacon;

import java.util.List;

/**
 * Makes the scan task for the beacons of one geofence.
 */
public class BeaconScanFactory {
    public static BeaconScan newBeaconScan(List<SimpleBeacon> beacons, String geofenceId, BeaconScanListener listener) {
        return new BeaconScan(beacons, geofenceId, listener);
    }
}
