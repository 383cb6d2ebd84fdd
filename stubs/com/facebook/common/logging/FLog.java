// Stand-in for Fresco's FLog: logging through android.util.Log.
package com.facebook.common.logging;

import android.util.Log;

public class FLog {
    private static int sMinimumLevel = Log.WARN;

    public static void setMinimumLoggingLevel(int level) {
        sMinimumLevel = level;
    }

    public static void v(String tag, String msg) {
        if (sMinimumLevel <= Log.VERBOSE) Log.v(tag, msg);
    }

    public static void d(String tag, String msg, Object... args) {
        if (sMinimumLevel <= Log.DEBUG) Log.d(tag, String.format(msg, args));
    }

    /**
     * Unlike Fresco's FLog, this logs even when the minimum level is set above ERROR.
     */
    public static void e(Class<?> cls, Throwable tr, String msg, Object... args) {
        Log.e(cls.getSimpleName(), String.format(msg, args), tr);
    }
}
