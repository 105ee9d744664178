/*
 * Handles extension call 105, which reports the current user's real-name status and age. Both
 * values are pushed in from outside through the setters and held on the singleton. getVerifiedInfo
 * packs them with the logged-in user's UID into JSON and gives that to an optional callback. It
 * then writes them onto the user info and passes that user info to plugin call 10086. Only code
 * 105 is supported; every other code does nothing.
 */
package com.quicksdk.apiadapter.leleyouxi;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.apiadapter.IExtendAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendAdapter implements IExtendAdapter {

	private String tag;

	/**
	 * Stays 0 until setAgeChannel is called.
	 */
	private int ageChannel;
	/**
	 * Stays false until setAgeChannel's sibling setAdultChannel is called.
	 */
	private boolean adultChannel;

	public ExtendAdapter() {
		tag = ActivityAdapter.tag;
	}

	/**
	 * 设置当前用户是否已实名认证
	 */
	public void setAdultChannel(boolean verified) {
		adultChannel = verified;
		Log.d(tag, "adultChannel=======" + adultChannel);
	}

	/**
	 * 根据渠道特色进行用户信息的填写
	 */
	public void setAgeChannel(int age) {
		ageChannel = age;
		Log.d(tag, "ageChannel=======" + ageChannel);
	}

	// 105：获取实名认证信息
	@Override
	public String callFunction(Activity context, int funcType) {
		switch (funcType) {
		case 105:
			getVerifiedInfo(context, null);
			break;
		default:
			break;
		}
		// Always returns an empty string. For 105 the data reaches the caller only through the
		// user info and the plugin call, because no callback is passed.
		return "";
	}

	@Override
	public void callFunctionWithParams(Activity context, int funcType, Object... args) {
	}

	@Override
	public boolean isFunctionSupported(int funcType) {
		// 根据功能类型判断当前渠道sdk是否实现
		switch (funcType) {
		case 105: {
			return true;
		}
		default:
			break;
		}
		return false;
	}

	@Override
	public void callFunctionWithParamsCallBack(Activity context, int funcType, BaseCallBack callBack,
			Object... args) {
		switch (funcType) {
		case 105: // 获得国内渠道用户的相关信息

			getVerifiedInfo(context, callBack);
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the current field values at call time, so setters called later do not affect a result
	 * that has already been sent.
	 */
	private void getVerifiedInfo(Activity context, BaseCallBack callBack) {
		JSONObject out = new JSONObject();
		boolean resumeGame = true; // 游戏恢复后是否继续游戏
		boolean realName = adultChannel; // 当前用户是否需要实名认证
		int age = ageChannel; // 当前用户的真实年龄

		try {
			out.put("uid", UserAdapter.getInstance().getUserInfo(context).getUID()); // 渠道SDK登录时，返回的用户id
			out.put("age", age); // 玩家的年龄
			out.put("realName", realName); // 是否实名认证
			out.put("resumeGame", resumeGame); // 游戏恢复后是否继续游戏(true：直接恢复游戏，false：由SDK提供其他处理方式)
			out.put("other", ""); // 可扩展的字段
		} catch (JSONException e) {
		}
		Log.d(tag, out.toString());
		if (callBack != null) {
			callBack.onSuccess(out);
		}
		// The boolean is stored as the string "1" or "0".
		UserAdapter.getInstance().getUserInfo(context).setRealName(realName ? "1" : "0");
		// Age collapses to two values: 25 becomes "18" and 17 becomes "0".
		UserAdapter.getInstance().getUserInfo(context).setAge(age >= 18 ? "18" : "0");
		Extend.getInstance().callPlugin(context, 10086, UserAdapter.getInstance().getUserInfo(context));
	}

	private static class AdapterHolder {
		private static ExtendAdapter adapter = new ExtendAdapter();
	}

	public static ExtendAdapter getInstance() {
		return AdapterHolder.adapter;
	}

}
