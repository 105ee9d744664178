/*
 * Stand-in for the aggregation framework's API (the framework is the host program, not part of this project).
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

/** Plugins are the host's: this stand-in only logs what a plugin is handed. */
public class Extend {
	private static final Extend instance = new Extend();

	public static Extend getInstance() {
		return instance;
	}

	public void callPlugin(Activity activity, int pluginId, Object... args) {
		Log.d("quicksdk", "callPlugin " + pluginId + " " + java.util.Arrays.toString(args));
	}
}
