/*
 * Wraps Android logging with a global verbosity level and printf-style formatting, and prefixes
 * each tag with a common base (fullException excepted). Each level method writes only when the
 * current level is at or above its threshold, so the default of ERROR shows errors alone. api and
 * dapi build a format string with one placeholder per argument and log under the API tag.
 */
package com.ralnoro.mkt.mobile.sdk.util;

import android.util.Log;

public class SLog {
  private static final String BASETAG = "SASCollector::";

  /**
   * The thresholds are ordered: setting level n enables every method whose constant is n or lower,
   * and NONE silences everything, because even errors need level 1.
   */
  public static final int NONE = 0;
  public static final int ERROR = 1;
  public static final int WARN = 2;
  public static final int INFO = 3;
  public static final int DEBUG = 4;
  public static final int VERBOSE = 5;
  public static final int ALL = 6;
  
  private static int level = ERROR;
  
  public static final String TAG_API = "SASCOLLECTOR_API";
  
  public static void setLevel( int level ) {
    SLog.level = level;
  }
  
  public static int getLevel( ) {
    return SLog.level;
  }
  
  
  /**
   * With operation "track" and args ("a", "b"), the format becomes "(DEPRECATED) %s %s %s" with
   * values [track, a, b]; it is logged as a warning, so it needs level WARN.
   */
  public static void dapi( String operation, Object... args ) {
    // Deprecated API
    if (args.length > 0) {
      StringBuffer str = new StringBuffer("(DEPRECATED) %s");
      for (Object o : args) {
        str.append(" %s");
      }
      // Operation name followed by each argument, one per placeholder
      Object[] all = new Object[args.length + 1];
      all[0] = operation;
      System.arraycopy(args, 0, all, 1, args.length);
      w(TAG_API, str.toString(), all);
    } else {
      w(TAG_API, "(DEPRECATED) %s", operation);
    }
  }
  
  /**
   * Output an info message to the SAS API tag, when the log level is
   * INFO or higher.
   * 
   * @param operation - the operation name (method name)
   * @param args - the properties invoked (parameter names)
   */
  public static void api( String operation, Object... args ) {
    if( SLog.level >= SLog.INFO )
    {
      if (args.length > 0) {
        StringBuffer str = new StringBuffer();
        for (Object o : args) {
          str.append(" %s");
        }
        // For operation "track" with args ("a", "b") this logs "track: [ a b]", and the leading
        // space comes from the built format.
        i(TAG_API, "%s: [%s]", operation, format(str.toString(), args));
      } else {
        i(TAG_API, "%s", operation);
      }
    }
  }
  
  /**
   * Output debug message to logcat.
   */
  public static void d(String tag, CharSequence msg, Object... args) {
    if( SLog.level >= SLog.DEBUG )
      Log.d(BASETAG+tag, format(msg, args));
  }

  public static void fullException(String tag, String msg, Throwable tr) {
    // Unlike the other methods, the tag is used as given, without the base prefix, and the stack
    // trace is logged only at DEBUG or above.
    if( SLog.level >= SLog.DEBUG )
      Log.e(tag, msg, tr);    
  }
  
  
  public static void v(String tag, CharSequence msg, Object... args) {
    if( SLog.level >= SLog.VERBOSE )
      Log.v(BASETAG+tag, format(msg, args));
  }

  public static void i(String tag, CharSequence msg, Object... args) {
    if( SLog.level >= SLog.INFO )
      Log.i(BASETAG+tag, format(msg, args));
  }

  public static void w(String tag, CharSequence msg, Object... args) {
    if( SLog.level >= SLog.WARN )
      Log.w(BASETAG+tag, format(msg, args));
  }

  public static void e(String tag, CharSequence msg, Object... args) {
    if( SLog.level >= SLog.ERROR )
      Log.e(BASETAG+tag, format(msg, args));
  }

  public static void e(Throwable tr, String tag, CharSequence msg, Object... args) {
    if( SLog.level >= SLog.ERROR )
      Log.e(BASETAG+tag, format(msg, args), tr);
  }

  private static String format(CharSequence msg, Object... args) {
    if( args != null && args.length > 0 )
      try {
        // A format that does not match its arguments logs a fallback line instead of throwing;
        // messages without args are never formatted, so a literal % in them prints as written.
        return String.format(msg.toString(), args);
      } catch( Exception e ) {
        return "(format error) " + msg + " args.length=" + ((args == null)? "null" : args.length);
      }
    else
      return msg.toString();
  }
}
