/*
 * Exercises the AdapterFactory adapters as a host game calls them, against the test server: init,
 * login through the SDK dialog, extension function 105, role info, pay, logout, exit and the
 * activity lifecycle. host() builds a bare game activity and runs onApplicationInit. It then
 * registers a proxy from record() for each of the five notifier kinds, and each proxy writes its
 * callbacks into told as text. Tests therefore assert on the order and content of what the host is
 * told. gameEnds() runs onDestroy and clears the static login state. login() fills the SDK dialog
 * and waits until told grows by one.
 */
package com.quicksdk.apiadapter.leleyouxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.floater.FloaterView;
import com.game.sdk.server.SdkServer;
import com.game.sdk.server.ServerTestBase;
import com.game.sdk.ui.PayActivity;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Each job as the host runs it: through AdapterFactory's adapters, answers at the notifiers. */
public class AdapterFactoryTest extends ServerTestBase {
	/**
	 * Notifier calls as text, in arrival order; a test that initializes first has init's answer at
	 * index 0.
	 */
	private final List<String> told = new ArrayList<>();
	private final AdapterFactory factory = new AdapterFactory();
	/**
	 * The role passed to pay and setGameRoleInfo; the server is expected to store its name and
	 * level.
	 */
	private final GameRoleInfo role = new GameRoleInfo();
	private Activity game;

	@Before
	public void host() {
		game = Robolectric.buildActivity(Activity.class).setup().get();
		factory.adtActivity().onApplicationInit(context);
		QuickSDK.getInstance().setInitNotifier(record(InitNotifier.class)).setLoginNotifier(record(LoginNotifier.class))
				.setLogoutNotifier(record(LogoutNotifier.class)).setPayNotifier(record(PayNotifier.class))
				.setExitNotifier(record(ExitNotifier.class));
		role.setGameRoleID("r1");
		role.setGameRoleName("剑客");
		role.setGameRoleLevel("10");
	}

	@After
	public void gameEnds() {
		factory.adtActivity().onDestroy(game);
		GoagalInfo.userInfo = null;
		GoagalInfo.isLogin = false;
	}

	/** A notifier that writes each call as e.g. "Pay.onFailed[CP1, msg, ]". */
	private <T> T record(Class<T> type) {
		// args is null for methods with no parameters, so no brackets are added; the handler
		// returns List.add's boolean, which the proxy discards for void notifier methods.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
				told.add(type.getSimpleName().replace("Notifier", ".") + method.getName() + (args == null ? "" : Arrays.toString(args)))));
	}

	@Test
	public void initAsksTheServerAndAFailureIsTold() throws Exception {
		factory.adtSdk().init(game);
		// Init answers from another thread, so the test waits for one notifier call.
		await(() -> told.size() == 1);
		assertEquals("Init.onSuccess", told.get(0));
		// Init stored the server's vertical flag in GoagalInfo.inItInfo.
		assertEquals(1, GoagalInfo.inItInfo.vertical);

		// Replaces the init route with a refusal; the notifier gets the SDK's fixed failure text
		// and an empty second argument, not the server's message.
		server.on("/Index2/init", p -> SdkServer.refuse("停服维护"));
		factory.adtSdk().init(game);
		await(() -> told.size() == 2);
		assertEquals("Init.onFailed[初始化失败！, ]", told.get(1));
	}

	@Test
	public void loginTypedIntoTheDialogMakesTheAccountAndReportsWhileLoggedIn() throws Exception {
		// Copy-on-write because the handler adds from the server thread while await reads on the
		// test thread.
		List<String> actions = new CopyOnWriteArrayList<>();
		server.on("/msg/action", p -> {
			actions.add(p.get("act"));
			return SdkServer.ok("获取成功", null);
		});
		factory.adtSdk().init(game);
		await(() -> told.size() == 1);
		factory.adtUser().login(game);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With an empty account, a local check shows a toast and keeps the dialog open.
		field(dialog, "btn_login").performClick();
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		login("player", "secret");
		assertTrue(told.get(1), told.get(1).startsWith("Login.onSuccess"));
		// Logging in with a new name created the account, and it is the only user on the server.
		SdkServer.User user = server.users.values().iterator().next();
		assertEquals("player", user.name);
		assertEquals(user.id, factory.adtUser().getUserInfo(game).getUID());
		assertFalse(factory.adtUser().getUserInfo(game).getToken().isEmpty());
		await(() -> actions.contains("login"));
		// Each virtual minute on the main looper must raise the server's online count by one, to 1
		// and then 2; expected is copied because the lambda needs an effectively final value.
		for (int minute = 1; minute <= 2; minute++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
			int expected = minute;
			await(() -> user.onlineMinutes == expected);
		}

		// A wrong password fails, and the notifier gets the message with an empty second argument.
		login("player", "wrong");
		assertEquals("Login.onFailed[密码错误, ]", told.get(2));
	}

	@Test
	public void extend105TellsTheAgeFromTheLoginsRealNameBirthday() throws Exception {
		SdkServer.User user = server.addUser("player", "secret");
		user.realAuthStatus = 1;
		// The birthday inside the ID card sets the age: exactly 18 years ago gives 18, and one day
		// later still gives 17.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		Calendar day = Calendar.getInstance();
		day.add(Calendar.YEAR, -18);
		assertEquals(18, verifiedInfo(user, format.format(day.getTime())).getInt("age"));
		day.add(Calendar.DAY_OF_YEAR, 1);
		JSONObject info = verifiedInfo(user, format.format(day.getTime()));
		assertEquals(17, info.getInt("age"));
		assertTrue(info.getBoolean("realName"));
		assertEquals(user.id, info.getString("uid"));
		// An unparsable date gives age -1 and realName false, although the user is marked
		// authenticated.
		info = verifiedInfo(user, "bad-date");
		assertEquals(-1, info.getInt("age"));
		assertFalse(info.getBoolean("realName"));
	}

	private JSONObject verifiedInfo(SdkServer.User user, String birthday) throws Exception {
		// 6 + 8 + 4 characters, so the birthday takes characters 6 to 13 of an 18-character card
		// number.
		user.card = "110105" + birthday + "123X";
		login("player", "secret");
		JSONObject[] info = {null};
		// The result is read right after the call without waiting, so the callback must run before
		// the call returns.
		factory.adtExtend().callFunctionWithParamsCallBack(game, 105, args -> info[0] = (JSONObject) args[0]);
		return info[0];
	}

	@Test
	public void roleIsRecordedByTheServer() throws Exception {
		login("player", "secret");
		// The server stores the role from another thread, so the name is awaited; level "10" is
		// stored as the number 10.
		factory.adtUser().setGameRoleInfo(game, role, true);
		SdkServer.User user = server.users.values().iterator().next();
		await(() -> "剑客".equals(user.roleName));
		assertEquals(10, user.roleLevel);
	}

	@Test
	public void payIsToldUnpaidAndAPayWithNoOrderFails() throws Exception {
		// With a null order, failure is told at once with an empty cp order id, and no activity is
		// started.
		factory.adtPay().pay(game, "QK1", "", null, role);
		assertEquals(Arrays.asList("Pay.onFailed[, 没有订单信息, ]"), told);
		assertNull(shadowOf(game).getNextStartedActivity());

		OrderInfo order = new OrderInfo();
		order.setCpOrderID("CP1");
		order.setGoodsName("60钻石");
		order.setAmount(6);
		factory.adtPay().pay(game, "QK1", "", order, role);
		// The pay started from game is built as PayActivity; clicking the first method row with
		// nothing paid fails, and the message carries the order id QK1.
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		findPayMethod(pay.getWindow().getDecorView()).performClick();
		assertEquals("Pay.onFailed[CP1, code:1 msg:支付宝未支付（订单 QK1）, ]", told.get(1));
	}

	@Test
	public void logoutClearsTheUser() throws Exception {
		factory.adtSdk().init(game);
		await(() -> told.size() == 1);
		login("player", "secret");
		factory.adtUser().logout(game);
		// Index 2: init at 0, login at 1, then logout, told synchronously.
		assertEquals("Logout.onSuccess", told.get(2));
		// Logout clears the adapter's user as well as the static login state.
		assertNull(factory.adtUser().getUserInfo(game));
		assertNull(GoagalInfo.userInfo);
		assertFalse(GoagalInfo.isLogin);
	}

	@Test
	public void exitAsksFirst() throws Exception {
		factory.adtSdk().init(game);
		await(() -> told.size() == 1);
		factory.adtSdk().exit(game);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// Nothing is told until the confirm dialog's positive button is pressed; exit succeeds
		// once the looper runs.
		assertEquals(1, told.size());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Exit.onSuccess", told.get(1));
	}

	@Test
	public void lifecycleShowsTheFloatButtonAndListensOnlyWhileResumed() {
		SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		IActivityAdapter lifecycle = factory.adtActivity();
		// onResume shows the float button and registers a sensor listener; onPause removes the
		// listener, and onStop removes the button once the looper runs.
		lifecycle.onResume(game);
		assertNotNull(floater());
		assertFalse(shadowOf(sensors).getListeners().isEmpty());
		lifecycle.onPause(game);
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		lifecycle.onStop(game);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(floater());
		lifecycle.onResume(game);
		// onDestroy right after a resume still removes both the button and the listener.
		lifecycle.onDestroy(game);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(floater());
		assertTrue(shadowOf(sensors).getListeners().isEmpty());

		// After onCreate with a new activity, ActivityAdapter.getResId must resolve the login
		// field's id to a non-zero value.
		lifecycle.onCreate(Robolectric.buildActivity(Activity.class).setup().get());
		assertNotEquals(0, ActivityAdapter.getResId("login_user_et", "id"));
	}

	/** Logs in through the SDK's dialog and waits for the login notifier. */
	private void login(String name, String password) throws Exception {
		// Counting from the current size lets a test log in more than once.
		int before = told.size();
		factory.adtUser().login(game);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) field(dialog, "login_user_et")).setText(name);
		((TextView) field(dialog, "password_et")).setText(password);
		field(dialog, "btn_login").performClick();
		await(() -> told.size() > before);
		// The dialog closes on both success and failure.
		assertFalse(dialog.isShowing());
	}

	private static View field(Dialog dialog, String id) {
		// Resolves the id by name in the package of the dialog's context.
		return dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", dialog.getContext().getPackageName()));
	}

	private static View floater() {
		for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
			if (v instanceof FloaterView) return v;
		}
		return null;
	}
}
