/*
 * Kept at runtime and allowed only on types, so code can read contentType through reflection when
 * choosing the media type for a class.
 */
package com.ralnoro.mkt.mobile.sdk.domain;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a domain class that the tag server sends or takes in a versioned media type instead of
 * plain JSON.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface VersionedAPIData {
    String contentType();
}
