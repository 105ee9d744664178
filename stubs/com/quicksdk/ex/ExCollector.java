/*
 * Stand-in for the aggregation framework's API (the framework is the host program, not part of this project).
 */
package com.quicksdk.ex;

import android.util.Log;

/** The framework reports errors to its server; this stand-in logs them. */
public class ExCollector {
	public static void reportError(Throwable throwable, ExNode node) {
		Log.e("quicksdk", "error at " + node, throwable);
	}
}
