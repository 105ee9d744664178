/*
 * Drives FYGameSDK.pay from a bare host activity through to the PayActivity it starts, and checks
 * what the OnPaymentListener reports. pay() starts a payment and checks that the started intent
 * resolves to PayActivity. It then builds that activity from the intent and walks its view tree
 * into texts and rows. Each test then clicks the header's back view or a method row and reads
 * results. PayPlugin.setPaid and GoagalInfo.userInfo are static, so unpaid() resets both after
 * each test; otherwise a paid flag or a user would carry into the next test.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bramelio.plugin.pay.PayPlugin;
import com.bramelio.plugin.view.template.model.PayMethodItem;
import com.bramelio.plugin.view.util.ViewIds;
import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentCancelMsg;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.UserInfo;
import com.game.sdk.server.SdkServer;
import com.game.sdk.server.ServerTestBase;
import com.game.sdk.ui.PayActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@Config(qualifiers = "w360dp-h640dp")
public class PayTest extends ServerTestBase {
	/**
	 * One entry per listener callback, in call order: "success", "cancel", or an error's code and
	 * message joined by a space.
	 */
	private final List<String> results = new ArrayList<>();
	/**
	 * Text of every TextView in the pay window, in depth-first order; tests check it with
	 * containsAll, so order and extra labels do not matter.
	 */
	private final List<String> texts = new ArrayList<>();
	/**
	 * Views whose tag is a PayMethodItem, which are the method rows; tap() finds them by their
	 * item's code.
	 */
	private final List<View> rows = new ArrayList<>();
	private Activity pay;

	@After
	public void unpaid() {
		PayPlugin.setPaid(false);
		GoagalInfo.userInfo = null;
	}

	private void pay() {
		// Registers a package with this name and version in the shadow package manager before the
		// pay screen is built, so the screen sees it as installed.
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.versionName = "8.0.49";
		shadowOf(context.getPackageManager()).installPackage(wechat);
		// The host activity passed to pay(); its shadow records the intent the SDK starts from it.
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		FYGameSDK.defaultSDK().pay(game, "r1", "6.0", "s1", "60 Gems", "gems", "NO1", new OnPaymentListener() {
			public void paymentSuccess(PaymentCallbackInfo info) {
				results.add("success");
			}

			public void paymentError(PaymentErrorMsg error) {
				results.add(error.code + " " + error.msg);
			}

			public void paymentCancel(PaymentCancelMsg cancel) {
				results.add("cancel");
			}
		});
		// Robolectric records the start but does not launch the activity, so the test builds
		// PayActivity from this intent itself below.
		Intent started = shadowOf(game).getNextStartedActivity();
		// the pay activity, as the manifest declares it
		assertEquals(PayActivity.class.getName(), context.getPackageManager().resolveActivity(started, 0).activityInfo.name);
		pay = Robolectric.buildActivity(PayActivity.class, started).setup().get();
		// Runs work posted during setup so the view tree is complete before it is walked.
		shadowOf(Looper.getMainLooper()).idle();
		walk(pay.getWindow().getDecorView());
	}

	private void walk(View view) {
		// The checks are independent: a row is recorded and still descended into, so its labels
		// also land in texts.
		if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
		if (view.getTag() instanceof PayMethodItem) rows.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) walk(((ViewGroup) view).getChildAt(i));
		}
	}

	private void tap(String code) {
		// Clicks every row with a matching code; a code not present clicks nothing and leaves
		// results empty.
		for (View row : rows) if (((PayMethodItem) row.getTag()).getCode().equals(code)) row.performClick();
	}

	@Test
	public void showsTheOrderAndTheSdksMethodsAndBackCancels() {
		pay();
		// texts.toString() is the failure message, so a miss prints everything that was on screen.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("FY Game", "NO1", "60 Gems", "6.0", "支付宝", "微信支付")));
		assertEquals(2, rows.size());

		((ViewGroup) ((ViewGroup) pay.findViewById(ViewIds.header_title_id)).getChildAt(0)).getChildAt(0).performClick();
		// The view two levels under the first child of header_title_id is the back control;
		// clicking it must give exactly one cancel callback and finish the activity.
		assertEquals(Arrays.asList("cancel"), results);
		assertTrue(pay.isFinishing());
	}

	@Test
	public void paidIsASuccessAndReportsThePayAction() throws Exception {
		// The action report comes in on the server's thread, so the handler feeds a queue and the
		// test polls it with a 20 s timeout.
		LinkedBlockingQueue<String> actions = new LinkedBlockingQueue<>();
		server.on("/msg/action", p -> {
			actions.add(p.get("user_id") + " " + p.get("act"));
			return SdkServer.ok("获取成功", new JSONObject());
		});
		// The report carries this user id, which is the id the server made for the added user.
		GoagalInfo.userInfo = new UserInfo();
		GoagalInfo.userInfo.userId = server.addUser("player", "secret").id;
		// With the paid flag set, tapping a method must end in a single success callback.
		PayPlugin.setPaid(true);
		pay();
		tap("wechat_wap");
		assertEquals(Arrays.asList("success"), results);
		assertEquals(GoagalInfo.userInfo.userId + " pay", actions.poll(20, TimeUnit.SECONDS));
	}
}
