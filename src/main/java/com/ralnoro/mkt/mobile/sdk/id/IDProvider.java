/*
 * A single-method factory, so the ID scheme can change without changing its callers.
 */
package com.ralnoro.mkt.mobile.sdk.id;

/**
 * Makes device IDs. An ID must begin and end with two hex digits, from which the SDK derives the
 * device seed.
 */
public interface IDProvider {
    String generateID();
}
