/*
 * Stand-in for the aggregation framework's exception utility.
 */
package com.quicksdk.ex;

import android.util.Log;

public class ExUtils {
	public static void printThrowableInfo(Throwable throwable) {
		Log.e("quicksdk", "exception", throwable);
	}
}
