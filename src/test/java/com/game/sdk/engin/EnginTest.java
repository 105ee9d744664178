package com.game.sdk.engin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.game.sdk.domain.AuthInfo;
import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.MyMessageList;
import com.game.sdk.domain.ReceiveGamePackageInfo;
import com.game.sdk.domain.RedPacketInfoWrapper;
import com.game.sdk.domain.RedPacketMainInfo;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.domain.UpdateInfoResult;
import com.game.sdk.domain.UserInfo;
import com.game.sdk.net.entry.Response;
import com.game.sdk.net.listeners.Callback;
import com.game.sdk.server.SdkServer;
import com.game.sdk.server.ServerTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class EnginTest extends ServerTestBase {
	private SdkServer.User user;

	@Before
	public void setUp() {
		user = server.addUser("player", "secret");
	}

	@After
	public void tearDown() {
		GoagalInfo.userInfo = null;
	}

	@Test
	public void reportsAreAnswered() {
		assertEquals(1, new InitPostReportEngin(context, user.id, "1").run().data.isPostToToutiaoSdk);
		assertEquals("42", new UploadInitBackEngin(context, 42).run().data);
		assertEquals(1, new UploadLogInfoEngin(context, user.id, "pay", "SN1").run().code);
		assertEquals("SN1", server.logs.get(0).get("order_sn"));
		assertEquals(1, new UpdTimeEngin(context, user.id).run().code);
	}

	@Test
	public void unreadCountAndReadingAMessage() {
		SdkServer.Message first = server.addMessage(user, "欢迎", "<p>hi</p>");
		server.addMessage(user, "活动", "<p>new</p>");
		assertEquals(2, new SendActionEngin(context, user.id, "login").run().data.noReadNum);
		assertEquals(1, new ReadMessageEngin(context, first.id).run().code);
	}

	@Test
	public void userInfoAndRealNameAuth() {
		assertFalse(new UserInfoEngin(context, "nobody").getUserInfo());
		assertNull(GoagalInfo.userInfo);
		ResultInfo<AuthInfo> refused = new UserAuthEngin(context, user.id, "张三", "12345", "13800000000").run();
		assertEquals(0, refused.code);
		assertEquals("身份证号码格式错误", refused.message);
		assertEquals(1, new UserAuthEngin(context, user.id, "张三", "11010519900307123X", "13800000000").run().code);
		assertTrue(new UserInfoEngin(context, user.id).getUserInfo());
		assertEquals("player", GoagalInfo.userInfo.username);
		assertEquals(1, GoagalInfo.userInfo.realAuthStatus);
	}

	@Test
	public void updateUserInfoSendsOnlyFieldsWithAValue() {
		user.nickName = "old";
		user.email = "a@b.c";
		GoagalInfo.userInfo = new UserInfo();
		GoagalInfo.userInfo.userId = user.id;
		UserInfo change = new UserInfo();
		change.face = "http://img/face.png";
		change.nickName = "";
		change.sex = 2;
		UpdateInfoResult result = new UpdateUserInfoEngin(context, change).updateUserInfo();
		assertTrue(result.result);
		assertEquals("修改了2项资料", result.pointMessage);
		assertEquals("old", user.nickName);
		assertEquals("a@b.c", user.email);
		assertEquals("http://img/face.png", user.face);
		assertEquals(2, user.sex);

		GoagalInfo.userInfo.userId = "nobody";
		assertEquals("用户不存在", new UpdateUserInfoEngin(context, change).updateUserInfo().message);
		System.setProperty("fysdk.server", server.baseUrl() + "/gone");
		assertEquals("用户信息修改失败", new UpdateUserInfoEngin(context, change).updateUserInfo().message);
		assertNull(new UpdTimeEngin(context, user.id).run());
	}

	@Test
	public void messagesAndGiftsArriveThroughTheCallback() throws Exception {
		server.addMessage(user, "欢迎", "<p>hi</p>");
		Box<MyMessageList> list = new Box<>();
		MyMessageEngin.getImpl(context).getMessageList(user.id, 1, "1", list);
		assertEquals(1, list.await().result.code);
		assertNotNull(list.result.data);
		Box<MyMessageList> refused = new Box<>();
		MyMessageEngin.getImpl(context).getMessageList("nobody", 1, "1", refused);
		assertEquals("用户不存在", refused.await().result.message);

		SdkServer.Gift gift = server.addGift("新手礼包", 1);
		Box<ReceiveGamePackageInfo> got = new Box<>();
		ReceiveGamePackageEngin.getImpl(context).receiveGamePk(gift.id, user.id, got);
		String code = got.await().result.data.code;
		assertEquals(gift.given.get(user.id), code);
	}

	@Test
	public void redPacketsArriveThroughTheCallback() throws Exception {
		user.roleName = "剑客";
		user.roleLevel = 30;
		Box<RedPacketMainInfo> main = new Box<>();
		new RedPacketListEngine(context).getPacketDetailList(user.id, "1", main);
		RedPacketMainInfo info = main.await().result.data;
		assertEquals("30", info.role_level);
		assertEquals(1, info.red_level_list.get(1).state);
		Box<RedPacketInfoWrapper> record = new Box<>();
		new RedPacketDetailListEngine(context).getPacketDetailList(user.id, record);
		assertEquals(5.0, record.await().result.data.list.get(1).money, 0);
	}

	@Test
	public void bodyThatIsNotJsonReachesOnFailureWithTheFixedMessage() throws Exception {
		server.on("/red/index", p -> "<html>busy</html>");
		server.on("/msg/index", p -> "<html>busy</html>");
		Box<RedPacketMainInfo> main = new Box<>();
		new RedPacketListEngine(context).getPacketDetailList(user.id, "1", main);
		assertEquals("服务器错误，请联系客服", main.await().failure.body);
		Box<MyMessageList> list = new Box<>();
		MyMessageEngin.getImpl(context).getMessageList(user.id, 1, "1", list);
		assertEquals("服务器错误，请联系客服", list.await().failure.body);
	}

	/** Keeps what an engine hands its caller; the engines call back on OkHttp's thread. */
	static class Box<T> implements Callback<T> {
		final CountDownLatch done = new CountDownLatch(1);
		volatile ResultInfo<T> result;
		volatile Response failure;

		public void onSuccess(ResultInfo<T> result) {
			this.result = result;
			done.countDown();
		}

		public void onFailure(Response response) {
			failure = response;
			done.countDown();
		}

		Box<T> await() throws InterruptedException {
			assertTrue(done.await(10, TimeUnit.SECONDS));
			return this;
		}
	}
}
