/*
 * Initializes and shuts down the channel SDK, and relays the outcomes to the framework's init and
 * exit notifiers. init registers four handlers: init success, init failure, a logout runnable
 * routed to UserAdapter, and an exit runnable. Exceptions thrown while registering become an init
 * failure. exit only asks the SDK to exit. Exit success is reported only through the runnable
 * registered in init, while exceptions thrown by the exit call itself are reported as exit
 * failures.
 */
package com.quicksdk.apiadapter.leleyouxi;

import android.app.Activity;
import android.util.Log;

import com.game.sdk.FYGameSDK;
import com.game.sdk.OnSDKInitListener;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {
	/**
	 * Copied once, when this class is first loaded. Later changes to ActivityAdapter.tag are not
	 * seen here.
	 */
	private static String tag = ActivityAdapter.tag;

	/**
	 * true tells the framework that the channel SDK shows its own exit dialog, so the game should
	 * not show one.
	 */
	private boolean channelHasExitDialog = true;// 表示渠道是否提供退出框，true-提供。

	@Override
	public void init(final Activity activity) {
		Log.d(tag, "init");

		try {
			// 初始化回调、注销回调、退出回调
			FYGameSDK.defaultSDK().initSDK(activity, new OnSDKInitListener() {
				@Override
				public void initSuccess() {
					initSuccessed();
				}

				@Override
				public void initFailure() {
					initFailed("初始化失败！");
				}
			}, new Runnable() {

				@Override
				public void run() {
					UserAdapter.getInstance().logoutSuccessed();
				}
			}, new Runnable() {

				@Override
				public void run() {
					// The only place where exit success is reported.
					exitSuccessed();
				}
			});
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.INIT);
			initFailed(e);
		}
	}

	@Override
	public void exit(final Activity activity) {
		Log.d(tag, "exit");
		try {
			// 退出代码
			FYGameSDK.defaultSDK().exitSDK();
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.EXIT);
			exitFailed(e);
		}
	}

	@Override
	public void checkUpdate(Activity activity) {

	}

	@Override
	public boolean isShowExitDialog() {
		// 此处表示渠道是否提供退出框，如果true表示渠道SDK提供退出框，如果为false表示渠道SDK没提供退出框，需要cp方自己写处理逻辑
		return channelHasExitDialog;
	}

	/**
	 * 获取渠道SDK版本号
	 */
	@Override
	public String getChannelSdkVersion() {
		// Fixed value, not read from the SDK.
		return "1.0";
	}

	/**
	 * 获取SDK泛化版本号
	 */
	@Override
	public String getSdkSubVersion() {
		return "1";
	}

	public void initSuccessed() {
		Log.d(tag, "init successed");
		if (null != QuickSDK.getInstance().getInitNotifier()) {
			QuickSDK.getInstance().getInitNotifier().onSuccess();
		}

	}

	/**
	 * Logs the full stack trace and passes getMessage unchanged. That message may be null, whereas
	 * the String overload replaces null with an empty string.
	 */
	public void initFailed(Throwable e) {
		Log.e(tag, "init failed");
		printThrowableInfo(e);
		if (null != QuickSDK.getInstance().getInitNotifier()) {
			QuickSDK.getInstance().getInitNotifier().onFailed(e.getMessage(), "");
		}
	}

	public void initFailed(String msg) {
		Log.e(tag, "init failed:" + msg);
		if (null != QuickSDK.getInstance().getInitNotifier()) {
			QuickSDK.getInstance().getInitNotifier().onFailed(msg != null ? msg : "", "");
		}
	}

	public void exitSuccessed() {
		Log.d(tag, "exit successed");
		if (null != QuickSDK.getInstance().getExitNotifier()) {
			QuickSDK.getInstance().getExitNotifier().onSuccess();
		}
	}

	/**
	 * Same pattern as initFailed(Throwable), sent to the exit notifier instead.
	 */
	public void exitFailed(Throwable e) {
		Log.e(tag, "exit failed");
		printThrowableInfo(e);
		if (null != QuickSDK.getInstance().getExitNotifier()) {
			QuickSDK.getInstance().getExitNotifier().onFailed(e.getMessage(), "");
		}
	}

	public void exitFailed(String msg) {
		Log.e(tag, "exit failed :" + msg);
		if (null != QuickSDK.getInstance().getExitNotifier()) {
			QuickSDK.getInstance().getExitNotifier().onFailed(msg != null ? msg : "", "");
		}
	}

	// ////////////////////////////////////////////////////////////////
	// 工具方法
	// ////////////////////////////////////////////////////////////////

	public static void printThrowableInfo(Throwable e) {
		Log.e(tag, "====printThrowableInfo begin====");
		// Prints the stack trace into a StringWriter so that the whole trace is logged as one
		// entry between the begin and end markers.
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		Log.e(tag, sw.toString());
		Log.e(tag, "====printThrowableInfo end====");
	}

	/**
	 * Lazy singleton holder; the instance is created on the first getInstance call.
	 */
	private static class AdapterHolder {
		private static SdkAdapter adapter = new SdkAdapter();
	}

	public static SdkAdapter getInstance() {
		return AdapterHolder.adapter;
	}
}
