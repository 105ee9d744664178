/*
 * Stand-in for the aggregation framework's API (the framework is the host program, not part of this project).
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public interface IPayAdapter {
	void pay(Activity context, String orderID, String channelOrderID, OrderInfo orderInfo, GameRoleInfo gameRoleInfo);

	void charge(Activity context, OrderInfo orderInfo, GameRoleInfo gameRoleInfo);

	String getPayParams();
}
