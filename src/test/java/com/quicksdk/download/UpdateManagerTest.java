/*
 * Tests the update flow under Robolectric against a local JDK HttpServer that serves a fixed byte
 * pattern at /game.apk and answers 500 at /broken.apk. setUp builds the server and a fresh
 * UpdateManager for each test. postVersion queues a version-info message on the manager's handler,
 * and idleUntil drains the main looper, with pauses, until a condition holds. The tests then check
 * the install intent, the saved bytes, the request count, or the toast and the absence of a file.
 */
package com.quicksdk.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
	/**
	 * The array holds 3 * 1024 * 1024 + 17 = 3145745 bytes. setUp fills byte i with i cast to
	 * byte, which wraps every 256 values, so a truncated or misordered copy fails the byte
	 * comparison.
	 */
	private final byte[] apk = new byte[3 * 1024 * 1024 + 17];
	/**
	 * Counts requests that reach /game.apk. It is atomic because the server's handler runs on an
	 * HttpServer thread, not the test thread.
	 */
	private final AtomicInteger downloads = new AtomicInteger();
	private HttpServer server;
	private Activity activity;
	private UpdateManager manager;

	@Before
	public void setUp() throws Exception {
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) i;
		}
		// Port 0 lets the OS choose a free port, which url() reads back through getAddress().
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", exchange -> {
			downloads.incrementAndGet();
			// The length is declared up front, so the client receives a fixed Content-Length of
			// apk.length.
			exchange.sendResponseHeaders(200, apk.length);
			exchange.getResponseBody().write(apk);
			exchange.close();
		});
		server.createContext("/broken.apk", exchange -> {
			// A length of -1 sends the 500 with no body.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		server.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		manager = new UpdateManager(activity);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private void postVersion(int versionCode, String path) {
		Bundle data = new Bundle();
		data.putString("versionCode", String.valueOf(versionCode));
		data.putString("versionUrl", url(path));
		data.putString("isMust", "1");
		data.putString("updateTime", "2026-12-01");
		data.putString("versionName", "2.0");
		// sendMessage only queues the message, so the manager does nothing until the main looper
		// is idled.
		Message msg = manager.getHandler().obtainMessage(UpdateHandler.msgVersionInfo);
		msg.setData(data);
		manager.getHandler().sendMessage(msg);
	}

	/**
	 * The loop idles the looper, then sleeps 20 ms so other threads can progress, until done is
	 * true or millis have passed. A timeout does not fail here; the assertions that follow catch
	 * it.
	 */
	private void idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		} while (!done.getAsBoolean() && System.currentTimeMillis() < end);
		// A final idle handles messages posted during the last sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		// In these tests, versionCode 2 leads to a download and 1 (sameVersionDownloadsNothing)
		// does not.
		postVersion(2, "/game.apk");
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000);

		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File saved = new File(install.getData().getPath());
		// The new ApkDownloader is used only to compute the save directory, which must be the
		// downloaded file's parent.
		assertEquals(new ApkDownloader(activity, manager.getHandler()).prepareSavePath(), saved.getParent());
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void aSecondStartWhileDownloadingIsIgnored() throws Exception {
		ApkDownloader downloader = new ApkDownloader(activity, new Handler(Looper.getMainLooper()));
		downloader.startDownload(url("/game.apk"), "game.apk");
		// The second call comes before the first download has finished, so exactly one request may
		// reach the server.
		downloader.startDownload(url("/game.apk"), "game.apk");
		File saved = new File(downloader.prepareSavePath(), "game.apk");
		idleUntil(saved::exists, 10000);

		assertEquals(1, downloads.get());
	}

	@Test
	public void sameVersionDownloadsNothing() throws Exception {
		postVersion(1, "/game.apk");
		// A single idle suffices here, because no download or dialog should follow.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void serverErrorIsToldAndNothingInstalled() throws Exception {
		// The save path is computed before the post, so the test can check afterwards that no file
		// was left there.
		String savePath = new ApkDownloader(activity, manager.getHandler()).prepareSavePath();
		postVersion(2, "/broken.apk");
		idleUntil(() -> ShadowToast.getLatestToast() != null, 10000);

		assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(new File(savePath, "10000001_2.apk").exists());
		// The failed download must leave no file, but the directory itself still exists.
		assertTrue(new File(savePath).isDirectory());
	}
}
