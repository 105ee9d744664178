/*
 * Calls the network engine classes directly against the test server and checks what they return:
 * reports, the user-info lookup, profile updates and replies that fail or are not JSON.
 * Synchronous engines are called through run() or a getter and give back the parsed result; the
 * last test shows UpdTimeEngin giving null when the request fails. Callback engines pass their
 * result to a Box, and the test waits on its latch. setUp adds one server user, and tearDown
 * clears the static GoagalInfo.userInfo that the update engine reads.
 */
package com.game.sdk.engin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.MyMessageList;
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
		// The log report reaches the server with the order number as order_sn.
		assertEquals("SN1", server.logs.get(0).get("order_sn"));
		assertEquals(1, new UpdTimeEngin(context, user.id).run().code);
	}

	@Test
	public void userInfoOfAnUnknownUserIsFalseAndLeavesNoUserInfo() {
		// An id the server does not know gives false and leaves GoagalInfo.userInfo unset.
		assertFalse(new UserInfoEngin(context, "nobody").getUserInfo());
		assertNull(GoagalInfo.userInfo);
	}

	@Test
	public void updateUserInfoSendsOnlyFieldsWithAValue() {
		user.nickName = "old";
		user.email = "a@b.c";
		GoagalInfo.userInfo = new UserInfo();
		GoagalInfo.userInfo.userId = user.id;
		UserInfo change = new UserInfo();
		change.face = "http://img/face.png";
		// An empty nickName counts as no value and is not sent, so the server keeps "old", and
		// email is untouched too; only face and sex go out, hence 2 changed fields.
		change.nickName = "";
		change.sex = 2;
		UpdateInfoResult result = new UpdateUserInfoEngin(context, change).updateUserInfo();
		assertTrue(result.result);
		assertEquals("修改了2项资料", result.pointMessage);
		assertEquals("old", user.nickName);
		assertEquals("a@b.c", user.email);
		assertEquals("http://img/face.png", user.face);
		assertEquals(2, user.sex);

		// With an unknown user id, the engine passes the server's error message back.
		GoagalInfo.userInfo.userId = "nobody";
		assertEquals("用户不存在", new UpdateUserInfoEngin(context, change).updateUserInfo().message);
		// Points the SDK at a path with no handler, so requests fail: the update engine gives its
		// fixed message and UpdTimeEngin gives null; stopServer clears the property afterwards.
		System.setProperty("fysdk.server", server.baseUrl() + "/gone");
		assertEquals("用户信息修改失败", new UpdateUserInfoEngin(context, change).updateUserInfo().message);
		assertNull(new UpdTimeEngin(context, user.id).run());
	}

	@Test
	public void bodyThatIsNotJsonReachesOnFailureWithTheFixedMessage() throws Exception {
		// Both engines must give the same fixed message as the failure body instead of the raw
		// HTML.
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
		/**
		 * A single count, so either callback ends the wait.
		 */
		final CountDownLatch done = new CountDownLatch(1);
		/**
		 * Written on the HTTP thread and read by the test thread after await.
		 */
		volatile Response failure;

		/**
		 * Success keeps nothing, since only failures are inspected here.
		 */
		public void onSuccess(ResultInfo<T> result) {
			done.countDown();
		}

		public void onFailure(Response response) {
			failure = response;
			done.countDown();
		}

		Box<T> await() throws InterruptedException {
			// Fails the test if no callback arrives within 10 s, instead of hanging.
			assertTrue(done.await(10, TimeUnit.SECONDS));
			return this;
		}
	}
}
