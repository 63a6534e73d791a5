/*
 * Holds the SDK version string that device info reports.
 */
package com.ralnoro.mkt.mobile.sdk;

public class BuildInfo {
    public static final String VERSION = "1.75.0";
}
