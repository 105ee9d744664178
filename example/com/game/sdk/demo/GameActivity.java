/*
 * Plays the host's part for a channel adapter in the demo. On create it hands the application
 * context to the adapter factory and registers a QuickSDK notifier for each outcome. It then
 * builds a vertical layout with a status line and one labelled button per adapter call. Every
 * notifier result goes through show, which writes the status text and prints it; ExampleRunner
 * watches that text to know a callback arrived. Each Activity lifecycle callback is forwarded to
 * the factory's activity adapter.
 */
package com.game.sdk.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.apiadapter.leleyouxi.AdapterFactory;
import com.quicksdk.download.UpdateHandler;
import com.quicksdk.download.UpdateManager;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;

/**
 * 示例游戏：做宿主（聚合框架）的那一份——登记回调、转发生命周期，按钮调用渠道适配器，回调结果显示在 status 并打印。
 */
public class GameActivity extends Activity {
	/**
	 * One factory instance serves every button and every lifecycle forward in this activity.
	 */
	private final IAdapterFactory factory = new AdapterFactory();
	/**
	 * Package-private so ExampleRunner can read it; its parent layout also holds all the buttons.
	 */
	TextView status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the notifiers are registered and before any adapter call a button can make.
		factory.adtActivity().onApplicationInit(getApplicationContext());
		registerNotifiers();
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		status = new TextView(this);
		layout.addView(status);
		// Final so the button lambdas can capture them; the same role is reported and passed to
		// pay.
		final GameRoleInfo role = new GameRoleInfo();
		role.setGameRoleID("r1");
		role.setGameRoleName("剑客");
		role.setGameRoleLevel("10");
		role.setServerID("s1");
		role.setServerName("一区");
		final OrderInfo order = new OrderInfo();
		order.setCpOrderID("CP1001");
		order.setGoodsName("60钻石");
		order.setAmount(6);
		order.setCount(60);
		// Buttons are added after status in this order; their labels are exactly what
		// ExampleRunner.tap matches.
		button(layout, "初始化", () -> factory.adtSdk().init(this));
		button(layout, "登录", () -> factory.adtUser().login(this));
		button(layout, "上报角色", () -> factory.adtUser().setGameRoleInfo(this, role, true));
		button(layout, "支付", () -> factory.adtPay().pay(this, "QK1001", "", order, role));
		// The result arrives as an argument array, and only its first element is shown.
		button(layout, "实名信息", () -> factory.adtExtend().callFunctionWithParamsCallBack(this, 105,
				args -> show("实名信息 " + args[0])));
		button(layout, "检查更新", this::checkUpdate);
		button(layout, "注销", () -> factory.adtUser().logout(this));
		button(layout, "退出", () -> factory.adtSdk().exit(this));
		setContentView(layout);
		// Forwarded after setContentView, so the adapter sees the activity with its layout in
		// place.
		factory.adtActivity().onCreate(this);
	}

	private void button(LinearLayout layout, String text, Runnable action) {
		Button button = new Button(this);
		button.setText(text);
		// The action runs on the click thread, so every adapter call starts on the main thread.
		button.setOnClickListener(v -> action.run());
		layout.addView(button);
	}

	/**
	 * Called from the notifiers and the extend callback; ExampleRunner detects a result when this
	 * text changes.
	 */
	void show(String result) {
		status.setText(result);
		System.out.println("[回调] " + result);
	}

	/** 框架查到新版本时做的：把版本信息发给 UpdateManager（更新包在 fysdk.server 指的服务器上） */
	private void checkUpdate() {
		// Does what a host does when it learns of a new version: it packs the version fields as
		// strings and sends them to the manager's handler.
		UpdateManager manager = new UpdateManager(this);
		Bundle data = new Bundle();
		data.putString("versionCode", "2");
		data.putString("versionUrl", System.getProperty("fysdk.server") + "/download/game.apk");
		data.putString("isMust", "0");
		data.putString("updateTime", "2026-12-01");
		data.putString("versionName", "2.0");
		// The message's what code tells the handler this is version info; the fields travel in its
		// data bundle.
		Message msg = manager.getHandler().obtainMessage(UpdateHandler.msgVersionInfo);
		msg.setData(data);
		manager.getHandler().sendMessage(msg);
	}

	/**
	 * Each setter returns the QuickSDK instance, so one chain registers all five notifiers.
	 */
	private void registerNotifiers() {
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			public void onSuccess() {
				show("初始化成功");
			}

			public void onFailed(String message, String trace) {
				show("初始化失败 " + message);
			}
		}).setLoginNotifier(new LoginNotifier() {
			public void onSuccess(UserInfo user) {
				show("登录成功 uid=" + user.getUID() + " 用户名=" + user.getUserName() + " token=" + user.getToken());
			}

			public void onCancel() {
				show("登录取消");
			}

			public void onFailed(String message, String trace) {
				show("登录失败 " + message);
			}
		}).setLogoutNotifier(new LogoutNotifier() {
			public void onSuccess() {
				show("注销成功");
			}

			public void onFailed(String message, String trace) {
				show("注销失败 " + message);
			}
		}).setPayNotifier(new PayNotifier() {
			public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
				show("支付成功 " + cpOrderID);
			}

			public void onCancel(String cpOrderID) {
				show("支付取消 " + cpOrderID);
			}

			public void onFailed(String cpOrderID, String message, String trace) {
				show("支付失败 " + cpOrderID + " " + message);
			}
		}).setExitNotifier(new ExitNotifier() {
			public void onSuccess() {
				show("退出成功");
				// A successful exit also closes the game activity.
				finish();
			}

			public void onFailed(String message, String trace) {
				show("退出失败 " + message);
			}
		});
	}

	// 生命周期转发给渠道（宿主的事）

	@Override
	protected void onStart() {
		super.onStart();
		factory.adtActivity().onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		factory.adtActivity().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		factory.adtActivity().onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		factory.adtActivity().onStop(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		factory.adtActivity().onRestart(this);
	}

	@Override
	protected void onDestroy() {
		// Forwarded before super.onDestroy, unlike the other callbacks, so the adapter still sees
		// a live activity.
		factory.adtActivity().onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		factory.adtActivity().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		factory.adtActivity().onActivityResult(this, requestCode, resultCode, data);
	}
}
