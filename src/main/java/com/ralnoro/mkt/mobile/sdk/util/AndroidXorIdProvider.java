/*
 * Builds a hex load ID from three parts: the current milliseconds shifted up 16 bits, a 16-bit
 * call counter in the low bits, and the session's device ID seed mixed in by XOR.
 */
package com.ralnoro.mkt.mobile.sdk.util;

import com.ralnoro.mkt.mobile.sdk.InternalSingleton;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes load (page view) IDs: the time in milliseconds and a counter, so that IDs made in the same
 * millisecond differ, XOR-ed with the device seed, so that devices loading at the same time differ.
 */
public class AndroidXorIdProvider {
    private final AtomicInteger counter = new AtomicInteger();

    public String generateLoadId() {
        // The mask keeps the counter in 0..65535 even after it wraps negative; for example, a
        // count of 65537 contributes 1.
        long time = (System.currentTimeMillis() << 16) | (counter.getAndIncrement() & 0xffff);
        // Long.toHexString prints the bits as unsigned, so a negative result has no minus sign.
        return Long.toHexString(time ^ InternalSingleton.get().getSessionData().getDeviceIdSeed());
    }
}
