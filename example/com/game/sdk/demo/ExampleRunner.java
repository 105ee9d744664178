/*
 * Plays the demo game from start to finish the way a player would. It starts an SdkServer and
 * points the fysdk.server system property at it, then builds GameActivity under Robolectric. It
 * presses the game's buttons in a fixed order, fills in the SDK login dialog and picks a pay
 * method on PayActivity. tap finds a button by its label, and click can wait until a callback
 * changes the status text. The finally block clears the property and stops the server even when a
 * step throws.
 */
package com.game.sdk.demo;

import static com.game.sdk.server.ServerTestBase.await;
import static com.game.sdk.server.ServerTestBase.findPayMethod;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.sdk.server.SdkServer;
import com.game.sdk.ui.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 启动示例：SDK服务器的替身 + Robolectric 里的示例游戏，像玩家一样按按钮、在SDK的界面里输入和点选。
 * mvn -B test -Dtest=ExampleRunner
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {
	/**
	 * Set once in run before any tap or click; both helpers read its status view.
	 */
	private GameActivity game;

	@Test
	public void run() throws Exception {
		SdkServer server = SdkServer.start();
		// Set before the activity is built; GameActivity.checkUpdate reads it to build the
		// download address.
		System.setProperty("fysdk.server", server.baseUrl());
		try {
			game = Robolectric.buildActivity(GameActivity.class).setup().get();
			// Init reports back through a notifier, so this waits for the status to change; login
			// only opens a dialog, so it does not wait.
			tap("初始化", true);
			tap("登录", false);
			// The login call has just shown its dialog, so the most recent dialog is that login
			// box.
			Dialog login = ShadowDialog.getLatestDialog();
			System.out.println("[玩家] 在登录框输入 player / secret");
			// Each pair is a view id name and the text to type; a null text means click, and
			// clicking the login button waits for the login callback.
			for (String[] field : new String[][]{{"login_user_et", "player"}, {"password_et", "secret"}, {"btn_login", null}}) {
				// The id is looked up by name in the game's resources at run time.
				View v = login.findViewById(game.getResources().getIdentifier(field[0], "id", game.getPackageName()));
				if (field[1] != null) ((TextView) v).setText(field[1]); else click(v, true);
			}
			tap("上报角色", false);
			// Takes whichever user the server's users map yields first.
			SdkServer.User user = server.users.values().iterator().next();
			// The role report changes no status text, so this waits on the server's record
			// instead.
			await(() -> user.roleName != null);
			System.out.println("[服务器] 记下的角色: " + user.roleName + " " + user.roleLevel + "级");
			tap("支付", false);
			// Consumes the intent that pay started and builds PayActivity from it, as the system
			// would.
			PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
			System.out.println("[玩家] 在支付页点第一种支付方式");
			click(findPayMethod(pay.getWindow().getDecorView()), true);
			tap("实名信息", true);
			tap("检查更新", false);
			// The update handler starts the install intent asynchronously, so this waits until one
			// is queued before taking it.
			await(() -> shadowOf(game).peekNextStartedActivity() != null);
			Intent install = shadowOf(game).getNextStartedActivity();
			System.out.println("[系统] 安装 " + install.getData() + " (" + install.getType() + ")");
			tap("注销", true);
			tap("退出", false);
			System.out.println("[玩家] 确认退出");
			// Exit shows a confirm dialog; pressing its positive button runs the exit callback,
			// which changes the status.
			click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE), true);
		} finally {
			System.clearProperty("fysdk.server");
			server.stop();
		}
	}

	/** 按下游戏的按钮 */
	private void tap(String text, boolean told) throws InterruptedException {
		// The buttons are siblings of status in the same layout; every child except status whose
		// text equals the label is clicked.
		for (int i = 0; i < ((ViewGroup) game.status.getParent()).getChildCount(); i++) {
			View v = ((ViewGroup) game.status.getParent()).getChildAt(i);
			if (v != game.status && text.equals(((TextView) v).getText().toString())) click(v, told);
		}
	}

	/** 按下视图；told 为 true 时等回调给出新的结果 */
	private void click(View v, boolean told) throws InterruptedException {
		// Reads the status first so the wait can notice a change; when told is false, await's
		// condition is already true.
		String before = game.status.getText().toString();
		v.performClick();
		await(() -> !told || !before.equals(game.status.getText().toString()));
	}
}
