/*
 * Runs one timed Bluetooth LE scan for beacon advertisements and reports watched beacons to a
 * listener. Each run() starts a scan filtered on the Apple company id and the beacon indicator
 * bytes, sleeps for the configured scan time, stops the scan, then drops watched beacons not seen
 * within the timeout. Scan callbacks feed processScanResult, which parses the manufacturer data
 * with BeaconParser. It notifies the listener the first time a watched UUID's beacon appears, and
 * otherwise refreshes that beacon's last-seen time. beaconMap lives on across runs, so reusing one
 * instance is what keeps an in-range beacon from being reported again.
 */
package com.ralnoro.mkt.mobile.sdk.beacon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.SystemClock;

import com.ralnoro.mkt.mobile.sdk.InternalSingleton;
import com.ralnoro.mkt.mobile.sdk.domain.SimpleBeacon;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class BeaconScan implements Runnable {
    private final String TAG = BeaconScan.class.getSimpleName();
    protected String fenceId;
    private ScanSettings scanSettings;
    private List<ScanFilter> filters;
    private BeaconScanListener listener;
    /**
     * Holds upper-cased UUID strings, matching the upper-cased UUID that BeaconParser produces, so
     * the membership test in processScanResult compares like with like.
     */
    private Set<String> listenFor; //uuids
    private BeaconParser beaconParser;
    private BluetoothLeScanner bluetoothLeScanner;
    private final int SCAN_TIME_MS = InternalSingleton.get().getIntegerConfigurationOption("beacon.scan.time.ms", 10 * 1000);
    /**
     * Read once at construction and converted from minutes to milliseconds; the default 2 gives 2
     * * 60 * 1000L = 120000 ms.
     */
    private final long BEACON_TIMEOUT = InternalSingleton.get().getIntegerConfigurationOption("beacon.timeout.minutes", 2) * 60 * 1000L;
    /**
     * Maps each watched beacon to its last-seen time in wall-clock milliseconds; an entry's
     * presence means the listener has already been notified for that beacon.
     */
    private Map<Beacon, AtomicLong> beaconMap;

    /**
     * Collects every parsed beacon, watched or not; the timeout pass in run() does not prune this
     * set.
     */
    protected Set<Beacon> beacons;

    private ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            try {
                // Exceptions are logged rather than thrown back into the scanner callback.
                processScanResult(result);
            } catch (Exception e) {
                SLog.e(TAG, "Error processing scan result: " + e.getMessage());
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            try {
                // The try wraps the whole loop, so an exception on one result skips the remaining
                // results in that batch.
                for (ScanResult result : results) {
                    processScanResult(result);
                }

            } catch (Exception e) {
                SLog.e(TAG, "Error processing scan result: " + e.getMessage());
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            SLog.e(TAG, "BTLE Scan failed: " + errorCode);
        }
    };

    /**
     * beaconsToListenFor must be non-null, since its size is read for logging before anything
     * else.
     */
    public BeaconScan(List<SimpleBeacon> beaconsToListenFor, String fenceId, BeaconScanListener listener) {
        SLog.d(TAG, "BeaconScan created for " + beaconsToListenFor.size() + " beacons.");
        this.fenceId = fenceId;
        this.listener = listener;
        listenFor = new HashSet<String>();

        for (SimpleBeacon beacon: beaconsToListenFor) {
            listenFor.add(beacon.getBeaconUUID().toUpperCase());
        }

        // Scan filter for beacon device advertisement data. See @link{BeaconParser.BEACON_INDICATOR}
        ByteBuffer manufacturerData = ByteBuffer.allocate(23);
        // Writes the indicator big-endian into bytes 0 and 1; the other 21 bytes stay zero.
        manufacturerData.putShort(BeaconParser.BEACON_INDICATOR);
        ByteBuffer manufacturerDataMask = ByteBuffer.allocate(23);
        // Only the first two mask bytes are non-zero, so the filter ignores the remaining 21 data
        // bytes.
        for (int i = 0; i < 2; ++i) {
            manufacturerDataMask.put(i, (byte) 0x01);
        }

        filters = new ArrayList<ScanFilter>();
        ScanFilter filter = new ScanFilter.Builder()
                .setManufacturerData(BeaconParser.COMPANY_ID_APPLE, manufacturerData.array(), manufacturerDataMask.array())
                .build();
        filters.add(filter);

        scanSettings = new ScanSettings.Builder().build();

        beaconParser = new BeaconParser();
        beaconMap = new HashMap<Beacon, AtomicLong>();
        beacons = new HashSet<Beacon>();
    }

    @Override
    public void run() {
        try {
            // 1. Start a BTLE scan
            if (startScan()) {
                SLog.d(TAG, "Scanning for LE bluetooth devices...");
            } else {
                SLog.e(TAG, "Failed to start LE scan.");
            }

            // 2. Wait a little bit.
            SystemClock.sleep(SCAN_TIME_MS);

            // 3. Stop the BTLE scan
            stopScan();

            // 4. Look through beacon list, and timeout devices that haven't been seen in awhile
            long now = System.currentTimeMillis();
            // An explicit iterator is used so that expired entries can be removed during the loop
            // without a ConcurrentModificationException.
            for (Iterator<Map.Entry<Beacon, AtomicLong>> it = beaconMap.entrySet().iterator(); it.hasNext();) {
                Map.Entry<Beacon, AtomicLong> entry = it.next();
                // With the default timeout of 120000 ms, a beacon last seen at 1000 is removed at
                // now = 122000, because 121000 > 120000. Its next sighting then notifies the
                // listener again.
                if (now - entry.getValue().get() > BEACON_TIMEOUT) {
                    SLog.d(TAG, "Timing out beacon " + entry.getKey());
                    it.remove();
                }
            }
        } catch (Exception e) {
            SLog.e(e, TAG, "Unexpected error is BTLE scan: " + e.getMessage());
        }
    }

    /**
     * Always returns true. If getScanner yields null, the call throws, and run() catches it, which
     * skips the sleep, the stop and the timeout pass.
     */
    protected boolean startScan() {
        BluetoothLeScanner scanner = getScanner();
        scanner.startScan(filters, scanSettings, callback);
        return true;
    }

    protected boolean stopScan() {
        BluetoothLeScanner scanner = getScanner();
        scanner.stopScan(callback);
        return true;
    }

    /**
     * Caches the scanner lazily. A null result is not cached, so a later call tries again, for
     * example once Bluetooth is available.
     */
    private BluetoothLeScanner getScanner() {
        if (bluetoothLeScanner == null) {
            BluetoothManager bluetoothManager = (BluetoothManager) InternalSingleton.get().getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager != null) {
                BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
                if (bluetoothAdapter != null) {
                    bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
                }
            }
        }

        return bluetoothLeScanner;
    }

    private void processScanResult(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        if (record != null) {
            SLog.d(TAG, "Detected " + record.getDeviceName() + " " + record.getAdvertiseFlags());
            // Returns only the payload registered under the Apple company id. That payload is what
            // BeaconParser expects, starting with the two indicator bytes.
            byte[] manufacturerData = record.getManufacturerSpecificData(BeaconParser.COMPANY_ID_APPLE);
            if (manufacturerData != null) {
                Beacon beacon = beaconParser.parse(manufacturerData);
                if (beacon != null) {
                    SLog.d(TAG, "Found beacon: " + beacon.getUUID() + " " + beacon.getMajor() + " " + beacon.getMinor() + " " + beacon.getRange());
                    long now = System.currentTimeMillis();

                    // Non-watched beacons skip notification and timeout tracking, but they still
                    // reach the beacons set below.
                    if (listenFor.contains(beacon.getUUID())) {
                        AtomicLong lastSeen = beaconMap.get(beacon);
                        if (lastSeen == null) {
                            SLog.d(TAG, "Notifying new beacon in range.");
                            beaconMap.put(beacon, new AtomicLong(now));

                            // 5. Notify the listener only the first time a beacon comes into range
                            listener.newBeaconInRange(fenceId, beacon);
                        } else {
                            SLog.d(TAG, "Disregarding beacon already in range.");
                            // 6. Beacon is already in range. Refresh its last-seen time so it does not time out.
                            lastSeen.set(now);
                        }
                    }

                    beacons.add(beacon);
                }
            }
        }
    }
}
