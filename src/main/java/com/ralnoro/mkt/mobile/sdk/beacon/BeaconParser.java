package com.ralnoro.mkt.mobile.sdk.beacon;

import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Parses the manufacturer data of a BLE advertisement into a Beacon, or returns null when the data
 * is too short, has another indicator or has a length other than 23 bytes.
 */
public class BeaconParser {
    private final String TAG = BeaconParser.class.getSimpleName();

    public static final short BEACON_INDICATOR = 0x0215;
    public static final short COMPANY_ID_APPLE = 0x004c;

    public Beacon parse(byte[] manufacturerSpecificData) {
        Beacon ret = null;
        if (manufacturerSpecificData != null && manufacturerSpecificData.length >= 2)
        {
            // Look at BTLE data to determine what type of data this advertisement contains.
            ByteBuffer wrapped = ByteBuffer.wrap(manufacturerSpecificData);
            // ByteBuffer reads big-endian by default, so bytes 0x02 0x15 compare equal to
            // BEACON_INDICATOR.
            short indicator = wrapped.getShort(0); // First 2 bytes distinguish beacon data.

            if (BEACON_INDICATOR == indicator)
            {
                // Almost certainly indicates beacon data. Verify formatting.
                if (manufacturerSpecificData.length == 23)
                {
                    long mostSigBits = wrapped.getLong(2);
                    long leastSigBits = wrapped.getLong(10);
                    UUID uuid = new UUID(mostSigBits, leastSigBits);

                    short major = wrapped.getShort(18);
                    short minor = wrapped.getShort(20);
                    // Signed byte, so a value such as 0xC5 becomes -59 in the float.
                    byte range = wrapped.get(22);

                    // Upper-casing keeps the UUID in the same form as the upper-cased listenFor
                    // set in BeaconScan.
                    ret = new Beacon(uuid.toString().toUpperCase(), major, minor, (float)range);
                }
                else
                {
                    SLog.d(TAG, "Unexpected beacon data length: " + manufacturerSpecificData.length);
                }
            }
            else
            {
                // manufacturer identifies that this data was from Apple, but the data may have
                // some other purpose and not be beacon data.
                SLog.w(TAG, "BTLE data is non-beacon");
            }
        }
        return ret;
    }

}
