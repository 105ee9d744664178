/*
 * Forwards each lifecycle event of the game's activity to the channel SDK singleton and logs it
 * under a tag built from the configured channel name. The application context is kept in a static
 * field so that getResId can look up resources by name. onApplicationInit and onCreate set that
 * context, and onDestroy clears it. The float button is created on each resume and removed on each
 * stop. One shared instance is reached through getInstance.
 */
package com.quicksdk.apiadapter.leleyouxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.game.sdk.FYGameSDK;
import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;

public class ActivityAdapter implements IActivityAdapter {
	/**
	 * Keeps its initial value until onApplicationInit runs. The other adapters copy it when they
	 * are built, so they keep whatever value it had at that moment.
	 */
	public static String tag = "";// log print tag
	private static Context mContext;

	// ////////////////////////////////////////////////////////
	// below are lifecycle methods
	// ////////////////////////////////////////////////////////

	@Override
	public void onApplicationInit(Context applicationContext) {
		mContext = applicationContext;
		// A channel name of "abc" gives the tag "channel.abc".
		tag = "channel." + AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
		Log.i(tag, "onApplicationInit");
	}

	@Override
	public void onCreate(Activity gameActivity) {
		Log.i(tag, "onCreate");
		// A game activity created again in the same process gets no second onApplicationInit, so
		// the context that onDestroy dropped is taken back here.
		mContext = gameActivity.getApplicationContext();
		FYGameSDK.defaultSDK().onCreate();
	}

	@Override
	public void onStart(Activity gameActivity) {
		Log.i(tag, "onStart");
		FYGameSDK.defaultSDK().onStart(gameActivity);
	}

	@Override
	public void onResume(Activity gameActivity) {
		Log.i(tag, "onResume");
		FYGameSDK.defaultSDK().onResume(gameActivity);
		// Runs after the SDK has resumed, and pairs with the removal in onStop. The button
		// therefore appears only while the activity is visible.
		FYGameSDK.defaultSDK().createFloatButton();
	}

	@Override
	public void onPause(Activity gameActivity) {
		Log.i(tag, "onPause");
		FYGameSDK.defaultSDK().onPause(gameActivity);
	}

	@Override
	public void onStop(Activity gameActivity) {
		Log.i(tag, "onStop");
		FYGameSDK.defaultSDK().onStop(gameActivity);
		FYGameSDK.defaultSDK().removeFloatButton();
	}

	@Override
	public void onRestart(Activity gameActivity) {
		Log.i(tag, "onRestart");
		FYGameSDK.defaultSDK().onRestart();
	}

	@Override
	public void onDestroy(Activity gameActivity) {
		Log.i(tag, "onDestroy");
		// After this line getResId throws a NullPointerException until the next onCreate or
		// onApplicationInit.
		mContext = null;
		FYGameSDK.defaultSDK().onDestroy(gameActivity);
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.i(tag, "onNewIntent");
		// Only the intent is passed on; the second argument is always null.
		FYGameSDK.defaultSDK().onNewIntent(intent, null);
	}

	@Override
	public void onActivityResult(Activity gameActivity, int requestCode, int resultCode, Intent data) {
		Log.i(tag, "onActivityResult");
		FYGameSDK.defaultSDK().onActivityResult(gameActivity, requestCode, resultCode, data);
	}

	/**
	 * The JVM builds the nested holder class, and with it the instance, on the first getInstance
	 * call. This gives one lazily created adapter without explicit locking.
	 */
	private static class AdapterHolder {
		private static ActivityAdapter adapter = new ActivityAdapter();
	}

	public static ActivityAdapter getInstance() {
		return AdapterHolder.adapter;
	}

	/**
	 * Looks up a resource ID by name and type inside the app's own package, and returns 0 if no
	 * such resource exists. It needs mContext to have been set.
	 */
	public static int getResId(String name, String defType) {
		return mContext.getResources().getIdentifier(name, defType, mContext.getPackageName());
	}
}
