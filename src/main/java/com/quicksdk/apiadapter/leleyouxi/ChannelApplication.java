/*
 * Application class that only defers to the channel SDK's own application setup.
 */
package com.quicksdk.apiadapter.leleyouxi;

import com.game.sdk.FYGameApplication;

public class ChannelApplication extends FYGameApplication {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
