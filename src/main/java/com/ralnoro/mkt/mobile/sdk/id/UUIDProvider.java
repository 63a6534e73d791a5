/*
 * Random UUIDs in 8-4-4-4-12 hex form, which begin and end with hex digits as IDProvider requires.
 */
package com.ralnoro.mkt.mobile.sdk.id;

import java.util.UUID;

/**
 * Device IDs that are random UUIDs.
 */
public class UUIDProvider implements IDProvider {
    @Override
    public String generateID() {
        return UUID.randomUUID().toString();
    }
}
