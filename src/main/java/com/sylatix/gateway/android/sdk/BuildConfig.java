package com.sylatix.gateway.android.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.sylatix.gateway.android.sdk";
  public static final String BUILD_TYPE = "release";

  public static final String USER_AGENT = "Gateway-Android-SDK/2.0.10";

  public static final String ROOT_CA_FINGERPRINT = "sha256/du6FkDdMcVQ3u8prumAo6t3i3G27uMP2EOhR8R0at/U=";
  public static final String ROOT_BACKUP_CA_FINGERPRINT = "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=";
  public static final String CERTIFICATE_HOSTNAME = "*.gateway.sylatix.com";
}
