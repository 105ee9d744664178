/*
 * Stand-in for the aggregation framework's API (the framework is the host program, not part of this project).
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {
	void init(Activity activity);

	void exit(Activity activity);

	void checkUpdate(Activity activity);

	boolean isShowExitDialog();

	String getChannelSdkVersion();

	String getSdkSubVersion();
}
