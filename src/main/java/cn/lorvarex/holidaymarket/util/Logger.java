/*
 * Every method checks AppConfig.DEBUG at call time, so a change to the flag takes effect on the
 * next call. log and logWithTag write at verbose level, and the others write at debug, info and
 * error under the fixed tag.
 */
package cn.lorvarex.holidaymarket.util;

import android.util.Log;

import cn.lorvarex.holidaymarket.AppConfig;

/**
 * Writes the app's log lines to android.util.Log under one tag; nothing is written unless
 * AppConfig.DEBUG is set.
 */
public class Logger {

    private static final String TAG = "HolidayMarket";

    public static void log(String msg) {
        logWithTag(TAG, msg);
    }

    public static void debug(String msg) {
        if (AppConfig.DEBUG) {
            // String.valueOf turns a null message into the text "null" instead of passing null to
            // Log.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        if (AppConfig.DEBUG) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        if (AppConfig.DEBUG) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void logWithTag(String tag, String msg) {
        if (AppConfig.DEBUG) {
            Log.v(tag, String.valueOf(msg));
        }
    }
}
