/*
 * Wraps android.util.Log so that each level writes only when Environment.isDebug is true and does
 * nothing otherwise. Callers still build their message strings even when nothing is logged.
 */
package com.hk3.i3.Utils;

import android.util.Log;

public class LogUtils {

    public static void v(String tag, String message)
    {
        if (Environment.isDebug) {
            Log.v(tag, message);
        }
    }
    public static void d(String tag, String message)
    {
        if (Environment.isDebug) {
            Log.d(tag, message);
        }
    }
    public static void i(String tag, String message)
    {
        if (Environment.isDebug) {
            Log.i(tag, message);
        }
    }
    public static void w(String tag, String message)
    {
        if (Environment.isDebug) {
            Log.w(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (Environment.isDebug) {
            Log.e(tag, message);
        }
    }

    /**
     * Also logs the stack trace of tr.
     */
    public static void e(String tag, String message, Throwable tr) {
        if (Environment.isDebug) {
            Log.e(tag, message, tr);
        }
    }


}
