/*
 * Tests the user centre's main tabs and the float button, and holds the static view helpers that
 * UserCentrePagesTest imports. logIn builds both a server user and the static GoagalInfo state
 * that a login leaves behind. tearDown clears that state, plus the activity and onLogout hook of
 * the FYGameSDK singleton, so nothing carries into the next test. The helpers find views by
 * resource name through MResource.getIdByName, and row builds one list row through the adapter to
 * read a single field. Server replies come on other threads, so tests poll with await before
 * asserting.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.UserInfo;
import com.game.sdk.floater.FloaterView;
import com.game.sdk.server.SdkServer;
import com.game.sdk.server.ServerTestBase;
import com.game.sdk.ui.MainActivity;
import com.game.sdk.utils.MResource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

public class UserCentreTest extends ServerTestBase {
	private SdkServer.User user;

	@Before
	public void logIn() {
		user = server.addUser("player", "secret");
		// mobile and redMoney are shown back on the mine tab; 12.5 appears as "12.5元".
		user.mobile = "13800000000";
		user.redMoney = 12.5;
		// 登录之后的状态，和登录写进去的一样
		GoagalInfo.userInfo = new UserInfo();
		GoagalInfo.userInfo.userId = user.id;
		GoagalInfo.userInfo.username = user.name;
		GoagalInfo.isLogin = true;
	}

	@After
	public void tearDown() {
		GoagalInfo.userInfo = null;
		GoagalInfo.isLogin = false;
		// The SDK is a singleton, so without this reset its activity and logout hook would outlive
		// the test.
		FYGameSDK.defaultSDK().activity = null;
		FYGameSDK.defaultSDK().onLogout = null;
	}

	@Test
	public void mineTabShowsTheUserAndRealNameAuthVerifiesIt() throws Exception {
		MainActivity centre = openTab("ll_main_mine");
		// The user field only fills once the server answers.
		await(() -> "player".equals(text(centre, "tv_mine_user_id")));
		assertEquals("我的", text(centre, "tv_main_title"));
		assertEquals("13800000000", text(centre, "tv_mine_bind_phone"));
		assertEquals("12.5元", text(centre, "tv_red_money"));
		assertEquals("未认证", text(centre, "tv_real_name_state"));

		view(centre, "rl_real_name_layout").performClick();
		Dialog auth = ShadowDialog.getLatestDialog();
		field(auth, "user_name_et").setText("张三");
		// Submitting with only a name stops at the local ID-number check, so the server counts no
		// /user/auth hit.
		field(auth, "submit_auth_btn").performClick();
		assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.hits("/user/auth"));

		field(auth, "sfz_et").setText("11010519900307123X");
		field(auth, "user_phone_et").setText("13900000000");
		field(auth, "submit_auth_btn").performClick();
		// After the server accepts, the state text changes, the user is marked authenticated with
		// exactly one auth request, and the dialog closes.
		await(() -> "已实名认证".equals(text(centre, "tv_real_name_state")));
		assertEquals(1, user.realAuthStatus);
		assertEquals(1, server.hits("/user/auth"));
		assertFalse(auth.isShowing());
	}

	@Test
	public void changeAccountLogsOutAndClosesTheCentre() throws Exception {
		// A one-element array so the lambda can increment it.
		int[] logouts = {0};
		FYGameSDK.defaultSDK().onLogout = () -> logouts[0]++;
		MainActivity centre = openTab("ll_main_mine");
		await(() -> "player".equals(text(centre, "tv_mine_user_id")));
		view(centre, "tv_change_account").performClick();
		// Checked right after the click without waiting, so the logout hook runs synchronously
		// inside it.
		assertEquals(1, logouts[0]);
		assertFalse(GoagalInfo.isLogin);
		assertNull(GoagalInfo.userInfo);
		assertTrue(centre.isFinishing());
	}

	@Test
	public void redPacketTabListsLevelPacketsThenRechargePackets() throws Exception {
		user.roleName = "剑客";
		user.roleLevel = 30;
		MainActivity centre = openTab("ll_main_red_packet");
		ListView list = (ListView) view(centre, "red_packet_listview");
		await(() -> list.getAdapter().getCount() == 4);     //3 个红包加底部
		// The role header combines the server's level and role name.
		assertEquals("30级 剑客", text(centre, "tv_role_level"));
		// For a level-30 role, row 1 is the 30-level packet, already claimed; row 2 is still
		// unclaimed.
		assertEquals("角色等级达到30级", row(list, 1, "tv_red_packet_desc"));
		assertEquals("5.0元", row(list, 1, "tv_red_packet_money"));
		assertEquals("已领取", row(list, 1, "tv_red_packet_state"));
		assertEquals("未领取", row(list, 2, "tv_red_packet_state"));

		// Switching to recharge swaps the rows in the same list without waiting, so row 0 is then
		// the first recharge packet.
		view(centre, "ll_recharge_container").performClick();
		assertEquals("累计充值6元", row(list, 0, "tv_red_packet_desc"));
		assertEquals("未领取", row(list, 0, "tv_red_packet_state"));
	}

	@Test
	public void aTabWithoutPacketsKeepsNoneOfTheOtherTabsRows() throws Exception {
		// Drops the server's type-2 packets, which leaves the recharge side with none.
		server.redPackets.removeIf(r -> r.type == 2);
		MainActivity centre = openTab("ll_main_red_packet");
		ListView list = (ListView) view(centre, "red_packet_listview");
		await(() -> list.getAdapter().getCount() == 4);

		view(centre, "ll_recharge_container").performClick();
		// Only the footer is left; no level rows survive the switch.
		assertEquals(1, list.getAdapter().getCount());     //只剩底部
	}

	@Test
	public void floatButtonOpensTheCentreWhenLoggedInAndAFlipTogglesIt() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
		// Registers an accelerometer so the float button's sensor listener can receive the flips
		// below.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		FYGameSDK sdk = FYGameSDK.defaultSDK();
		sdk.activity = game;
		sdk.createFloatButton();

		// The same tap is ignored while logged out and starts MainActivity while logged in, so the
		// login flag is read at tap time.
		GoagalInfo.isLogin = false;
		tap(floater());
		assertNull(shadowOf(game).getNextStartedActivity());
		GoagalInfo.isLogin = true;
		tap(floater());
		assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

		// The first flip hides the button and the second shows it again.
		flip(sensors, accelerometer);
		assertNull(floater());
		flip(sensors, accelerometer);
		assertNotNull(floater());
		// switchUser removes the button once the looper runs.
		sdk.switchUser();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(floater());
	}

	/**
	 * Builds a fresh MainActivity and clicks one tab, then idles so the tab's page is set up;
	 * server data may still be in flight, so callers await what they read.
	 */
	static MainActivity openTab(String tab) {
		MainActivity centre = Robolectric.buildActivity(MainActivity.class).setup().get();
		view(centre, tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return centre;
	}

	static View view(Activity activity, String id) {
		// Returns null when the id is not in the activity's current view tree.
		return activity.findViewById(MResource.getIdByName(activity, "id", id));
	}

	static String text(Activity activity, String id) {
		return ((TextView) view(activity, id)).getText().toString();
	}

	private static TextView field(Dialog dialog, String id) {
		return (TextView) dialog.findViewById(MResource.getIdByName(dialog.getContext(), "id", id));
	}

	static String row(ListView list, int position, String id) {
		// With no convertView, the adapter builds a new row from its current data for that
		// position, whatever the ListView has laid out.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(MResource.getIdByName(list.getContext(), "id", id))).getText().toString();
	}

	private static View floater() {
		// The window views include everything added through the WindowManager, so the floating
		// button is found although it sits in no activity layout.
		for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
			if (v instanceof FloaterView) {
				return v;
			}
		}
		return null;
	}

	/** Face down, then face up again. */
	private static void flip(SensorManager sensors, Sensor accelerometer) {
		// Sends z = -12 then z = 12 as two events, the down-then-up pair, then idles so work the
		// listener posted runs.
		for (float z : new float[]{-12, 12}) {
			shadowOf(sensors).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{0, 0, z}).build());
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tap(View v) {
		// A down and then an up 50 ms later at the same point, so the view sees a short tap with
		// no movement.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}
}
