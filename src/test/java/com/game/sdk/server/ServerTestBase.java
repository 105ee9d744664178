package com.game.sdk.server;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the SDK server stand-in before each test and points the SDK at it (fysdk.server).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
	protected SdkServer server;
	protected Context context;

	@Before
	public void startServer() throws Exception {
		server = SdkServer.start();
		System.setProperty("fysdk.server", server.baseUrl());
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		System.clearProperty("fysdk.server");
		server.stop();
	}
}
