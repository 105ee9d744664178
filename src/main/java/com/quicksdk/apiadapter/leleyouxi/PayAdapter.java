/*
 * Starts a channel payment for a game order and turns the SDK's success, error and cancel
 * callbacks into calls on the framework's pay notifier. pay stores orderID and orderInfo on the
 * singleton, and the notify helpers read them back. The callbacks therefore report whichever order
 * the last pay call stored. charge and getPayParams do nothing.
 */
package com.quicksdk.apiadapter.leleyouxi;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.game.sdk.FYGameSDK;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentCancelMsg;
import com.game.sdk.domain.PaymentErrorMsg;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

public class PayAdapter implements IPayAdapter {
	private String tag;
	/**
	 * Framework order ID from the last pay call. getOrderId falls back to the game's own order ID
	 * when this is empty.
	 */
	private String orderID;
	private OrderInfo orderInfo;

	public PayAdapter() {
		tag = ActivityAdapter.tag;
	}

	@Override
	public void pay(Activity context, String orderID, String channelOrderID, OrderInfo orderInfo,
			GameRoleInfo gameRoleInfo) {
		Log.d(tag, "pay");
		// A null order fails at once, before the fields are set. That is why this path uses the
		// String overload, which tolerates a null orderInfo.
		if (null == orderInfo) {
			Log.e(tag, "pay orderInfo is null error, return");
			payFailed("没有订单信息");
			return;
		}

		// Must be set before the SDK call, because the listener methods read these fields rather
		// than the arguments.
		this.orderID = orderID;
		this.orderInfo = orderInfo;

		try {
			// 检查角色信息
			CheckGameRoleInfo.check(gameRoleInfo);

			// 公式:参数要做下转换
			String roleId = gameRoleInfo.getGameRoleID(); // 角色ID
			// The amount is sent as String.valueOf of a double, so 6 becomes "6.0".
			double amount = orderInfo.getAmount(); // 价格，浮点转字符串
			String serverId = gameRoleInfo.getServerID(); // 服务器ID
			String orderName = orderInfo.getGoodsName(); // 商品名称
			String orderDesc = orderInfo.getGoodsDesc(); // 商品描述信息

			// 支付方法
			FYGameSDK.defaultSDK().pay(context, roleId, String.valueOf(amount), serverId, orderName,
					orderDesc, orderID, new OnPaymentListener() {

						// 成功回调
						@Override
						public void paymentSuccess(PaymentCallbackInfo callbackInfo) {
							paySuccessed();
						}

						// 错误回调
						@Override
						public void paymentError(PaymentErrorMsg errorMsg) {
							payFailed("code:" + errorMsg.code + " msg:" + errorMsg.msg);
						}

						// 支付取消回调
						@Override
						public void paymentCancel(PaymentCancelMsg cancelMsg) {
							payCanceled();
						}
					});
		} catch (Exception e) {
			// Any exception in this block is reported to the collector and then to the game as a
			// failed payment. This includes exceptions from the role check and from a null
			// gameRoleInfo.
			ExCollector.reportError(e, ExNode.PAY);
			payFailed(e);
		}
	}

	@Override
	public void charge(Activity context, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
	}

	// ///////////////////////////////////////////////////////////
	// 一些公用方法
	// ///////////////////////////////////////////////////////////

	public String getGoodsDes() {
		// A count of 1 gives just the goods name. A count of 3 with the name "Gem" gives "3Gem".
		String des = orderInfo.getCount() == 1 ? "" : (orderInfo.getCount() + "");
		des += orderInfo.getGoodsName();
		return des;
	}

	public String getOrderId() {
		// Uses the game's order ID when orderID is null or empty.
		return TextUtils.isEmpty(orderID) ? orderInfo.getCpOrderID() : orderID;
	}

	@Override
	public String getPayParams() {
		return null;
	}

	public String getCallbackURL() {
		// Builds the callback address from the channel type and the product code as trailing path
		// segments.
		return "http://callback.sdk.quicksdk.net/callback/" + AppConfig.getInstance().getChannelType() + "/"
				+ AppConfig.getInstance().getProductCode();
	}

	public void paySuccessed() {
		Log.d(tag, "pay success");
		if (null != QuickSDK.getInstance().getPayNotifier()) {
			QuickSDK.getInstance().getPayNotifier().onSuccess(orderID, orderInfo.getCpOrderID(),
					orderInfo.getExtrasParams());
		}
	}

	/**
	 * Reads orderInfo without a null check. It is only reached from pay's catch block, after
	 * orderInfo has been set.
	 */
	public void payFailed(Throwable e) {
		Log.e(tag, "pay failed");
		SdkAdapter.printThrowableInfo(e);
		if (null != QuickSDK.getInstance().getPayNotifier()) {
			QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), e.getMessage(), "");
		}
	}

	public void payFailed(String msg) {
		Log.e(tag, "pay failed: " + msg);
		if (null != QuickSDK.getInstance().getPayNotifier()) {
			// Sends an empty game order ID when no order was stored, and replaces a null message
			// with an empty one.
			String cpOrderID = orderInfo != null ? orderInfo.getCpOrderID() : "";
			QuickSDK.getInstance().getPayNotifier().onFailed(cpOrderID, msg != null ? msg : "", "");
		}
	}

	public void payCanceled() {
		Log.d(tag, "pay canceled");
		if (null != QuickSDK.getInstance().getPayNotifier()) {
			QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
		}
	}

	private static class AdapterHolder {
		private static PayAdapter adapter = new PayAdapter();
	}

	public static PayAdapter getInstance() {
		return AdapterHolder.adapter;
	}
}
