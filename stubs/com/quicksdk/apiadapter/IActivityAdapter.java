/*
 * Stand-in for the aggregation framework's API (the framework is the host program, not part of this project).
 */
package com.quicksdk.apiadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface IActivityAdapter {
	void onApplicationInit(Context applicationContext);

	void onCreate(Activity gameActivity);

	void onStart(Activity gameActivity);

	void onResume(Activity gameActivity);

	void onPause(Activity gameActivity);

	void onStop(Activity gameActivity);

	void onRestart(Activity gameActivity);

	void onDestroy(Activity gameActivity);

	void onNewIntent(Intent intent);

	void onActivityResult(Activity gameActivity, int requestCode, int resultCode, Intent data);
}
