/*
 * Writes debug-level messages to logcat under the fixed tag fysdk.
 */
package com.game.sdk.utils;

import android.util.Log;

/**
 * SDK日志
 */
public class Logger {

    private static final String TAG = "fysdk";

    public static void msg(String msg) {
        Log.d(TAG, msg);
    }
}
