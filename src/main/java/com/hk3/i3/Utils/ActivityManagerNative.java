package com.hk3.i3.Utils;

/**
 * Stub standing in for the hidden ActivityManagerNative class; always returns null.
 */
public abstract class ActivityManagerNative
{
    /**
     * Always null, so any caller of getDefault() must handle a null IActivityManager.
     */
    public static IActivityManager getDefault() { return null; }
}
