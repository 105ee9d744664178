/*
 * Opens sub-pages of MainActivity, the user centre, and checks them against the test server's
 * state: gift codes, messages, the red-packet record, password change, phone binding and two
 * static pages. Before each test, logIn creates a server user and puts its id into the static
 * GoagalInfo.userInfo. Each test opens a tab with UserCentreTest.openTab and drives views by
 * resource-id name. click idles the main looper after every click, so page switches are applied
 * before the next lookup. Server replies come on other threads, so tests wait for them with await.
 */
package com.game.sdk;

import static com.game.sdk.UserCentreTest.openTab;
import static com.game.sdk.UserCentreTest.row;
import static com.game.sdk.UserCentreTest.text;
import static com.game.sdk.UserCentreTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.UserInfo;
import com.game.sdk.server.SdkServer;
import com.game.sdk.server.ServerTestBase;
import com.game.sdk.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

public class UserCentrePagesTest extends ServerTestBase {
	/**
	 * The server's record of the logged-in user; tests set fields on it before a page loads and
	 * read back what the server stored.
	 */
	private SdkServer.User user;
	private MainActivity centre;

	@Before
	public void logIn() {
		user = server.addUser("player", "secret");
		GoagalInfo.userInfo = new UserInfo();
		GoagalInfo.userInfo.userId = user.id;
	}

	@After
	public void tearDown() {
		// userInfo is static and would otherwise leak into the next test.
		GoagalInfo.userInfo = null;
	}

	@Test
	public void receivedGiftShowsItsCodeWhichIsCopied() throws Exception {
		SdkServer.Gift gift = server.addGift("新手礼包", 10);
		gift.content = "金币x100";
		gift.useDate = "2026-12-31";
		centre = openTab("ll_main_gift");
		ListView list = (ListView) view(centre, "game_package_list");
		// The list fills from a server reply on another thread, so its count is polled instead of
		// asserted at once.
		await(() -> list.getAdapter().getCount() == 1);
		assertEquals("新手礼包", row(list, 0, "game_package_detail_tv"));
		// getView builds a fresh row bound to position 0, so the click reaches that row's button
		// even though the row is not attached to the ListView.
		list.getAdapter().getView(0, null, list).findViewById(id("detail_get_btn")).performClick();
		await(() -> view(centre, "tv_gp_code") != null);
		// The server keeps each code it hands out in gift.given, keyed by user id; the screen must
		// show that same code after its prefix.
		String code = gift.given.get(user.id);
		assertEquals("兑换码：" + code, text(centre, "tv_gp_code"));
		assertEquals("金币x100", text(centre, "tv_gp_content"));
		assertEquals("2026-12-31", text(centre, "tv_gp_use_date"));
		click("layout_code_copy");
		// Copying puts the bare code on the clipboard, without the prefix shown on screen.
		assertEquals(code, clip());
		click("back_iv");
		// Back returns to the gift list with its tab title.
		assertEquals("礼包", text(centre, "tv_main_title"));
		assertTrue(view(centre, "game_package_list").isShown());
	}

	@Test
	public void messageOpensFromTheListAndIsRead() throws Exception {
		SdkServer.Message message = server.addMessage(user, "欢迎", "<p>hi</p>");
		centre = openTab("ll_main_red_packet");
		click("message_title_logo");
		ListView list = (ListView) view(centre, "my_message_list");
		await(() -> list.getAdapter().getCount() == 1);
		assertEquals("欢迎", row(list, 0, "tv_message_title"));
		// A null view is enough here: performItemClick only fires the list's item-click listener
		// for position 0.
		list.performItemClick(null, 0, 0);
		idle();
		// The detail WebView is loaded with the message body as data, which the shadow keeps as
		// the last load.
		assertEquals("<p>hi</p>", shadowOf((WebView) view(centre, "message_detail")).getLastLoadData().data);
		// The server marks the message read from another thread after it is opened.
		await(() -> message.read == 1);
		click("back_iv");
		assertTrue(view(centre, "my_message_list").isShown());
		// Two back presses: the first goes from the detail to the list, the second from the list
		// to the tab.
		click("back_iv");
		assertEquals("红包", text(centre, "tv_main_title"));
	}

	@Test
	public void redPacketRecordListsTheUsersPackets() throws Exception {
		user.roleLevel = 30;
		centre = openTab("ll_main_mine");
		click("tv_red_packet_detail");
		ListView list = (ListView) view(centre, "listView_packet_detail");
		await(() -> list.getAdapter().getCount() == 2);
		// Row 1 is the second of the two records returned for this user.
		assertEquals("5.0元", row(list, 1, "tv_red_packet_money"));
		click("back_iv");
		assertTrue(view(centre, "tv_red_packet_detail").isShown());
	}

	@Test
	public void redPacketAnswerAfterLeavingTheTabIsDropped() throws Exception {
		// With zero permits, the /red/index handler blocks on the server thread until release, so
		// the answer only comes after the tab has been left.
		Semaphore answer = new Semaphore(0);
		server.on("/red/index", p -> {
			answer.acquireUninterruptibly();
			return SdkServer.ok("获取成功", Map.of("red_level_list", List.of(), "red_pay_list", List.of()));
		});
		centre = openTab("ll_main_red_packet");
		click("ll_main_mine");
		answer.release();
		// Waits up to 1000 × 20 ms = 20 s for the late reply to post work to the main looper,
		// which ends its idle state, then runs that work; the mine tab must still be showing
		// afterwards.
		for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(20);
		}
		idle();
		assertTrue(view(centre, "tv_modify_pwd").isShown());
	}

	@Test
	public void passwordIsCheckedLocallyThenChangedOnTheServer() throws Exception {
		centre = openTab("ll_main_mine");
		click("tv_modify_pwd");
		// Submitting with every field empty is rejected by a local check that shows a toast.
		click("submit_btn");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type("password_et", "secret");
		type("new_ps_et", "abc");
		type("confirm_ps_et", "abd");
		click("submit_btn");
		assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
		// No request was sent: both failures were caught before any call to the server.
		assertEquals(0, server.hits("/user/upd_pwd"));

		type("confirm_ps_et", "abc");
		click("submit_btn");
		// On success the page returns to the mine tab, where tv_modify_pwd is in the view tree
		// again.
		await(() -> view(centre, "tv_modify_pwd") != null);
		assertEquals("abc", user.password);
		assertEquals(1, server.hits("/user/upd_pwd"));
	}

	@Test
	public void boundPhoneShowsOnTheMineTab() throws Exception {
		centre = openTab("ll_main_mine");
		click("tv_mine_bind_phone");
		type("phone_number_et", "13912345678");
		click("get_validate_btn");
		// The server keeps the code it made for each phone number in codes, so the test reads it
		// from there.
		await(() -> server.codes.containsKey("13912345678"));
		type("validate_code_et", server.codes.get("13912345678"));
		click("submit_btn");
		// The mine tab shows the bound number in the phone row once the server's reply is applied.
		await(() -> view(centre, "tv_mine_bind_phone") != null && "13912345678".equals(text(centre, "tv_mine_bind_phone")));
		assertEquals("13912345678", user.mobile);
	}

	@Test
	public void officialAccountAndActivityRuleOpenFromTheirClicks() {
		centre = openTab("ll_main_mine");
		click("rl_bind_wx_official");
		click("copy_weixin_btn");
		// The copy button puts the displayed account text on the clipboard.
		assertEquals(text(centre, "weixin_number_tv"), clip());
		click("back_iv");
		click("ll_main_red_packet");
		click("tv_activity_rule");
		assertTrue(text(centre, "activity_rule_detail").contains("等级红包"));
		click("back_iv");
		assertTrue(view(centre, "tv_activity_rule").isShown());
	}

	private int id(String name) {
		// Resolves an id name in the activity's own package; 0 means no such id.
		return centre.getResources().getIdentifier(name, "id", centre.getPackageName());
	}

	private String clip() {
		ClipboardManager cm = (ClipboardManager) centre.getSystemService(Context.CLIPBOARD_SERVICE);
		return cm.getPrimaryClip().getItemAt(0).getText().toString();
	}

	private void click(String id) {
		view(centre, id).performClick();
		// Idles so the click's page change and posted work finish before the next lookup.
		idle();
	}

	/**
	 * Sets the text directly without key events, so only text-change listeners see it.
	 */
	private void type(String id, String text) {
		((TextView) view(centre, id)).setText(text);
	}

	/**
	 * Runs the main looper's work that is due now, without moving the clock forward.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
