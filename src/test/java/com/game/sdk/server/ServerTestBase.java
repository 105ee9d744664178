package com.game.sdk.server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bramelio.plugin.view.template.model.PayMethodItem;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Starts the SDK server stand-in before each test and points the SDK at it (fysdk.server).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
	protected SdkServer server;
	protected Context context;

	@Before
	public void startServer() throws Exception {
		// A fresh server per test, so users, gifts and hit counts never carry over.
		server = SdkServer.start();
		System.setProperty("fysdk.server", server.baseUrl());
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		// Cleared before stopping, so a test that repointed the property leaves nothing behind.
		System.clearProperty("fysdk.server");
		server.stop();
	}

	/** Runs the main looper until done holds, for up to 20 s: the answers come on other threads. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20_000;
		// Idles once first so work already posted runs even when done holds from the start.
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// After 20 s the final check fails the test instead of returning quietly.
		assertTrue(done.getAsBoolean());
	}

	/** The first pay method row under v (each row carries its PayMethodItem as tag). */
	public static View findPayMethod(View v) {
		if (v.getTag() instanceof PayMethodItem) return v;
		// Depth first; the ViewGroup check is made on every pass, so a plain view ends the loop at
		// once.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = findPayMethod(((ViewGroup) v).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}
}
