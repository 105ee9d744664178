/*
 * Stand-in for the aggregation framework's API (the framework is the host program, not part of this project).
 */
package com.quicksdk.net;

import android.app.Activity;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

/** The framework checks a channel login with its own server; this stand-in hands the user on. */
public class Connect {
	private static final Connect instance = new Connect();

	public static Connect getInstance() {
		return instance;
	}

	public void login(Activity activity, UserInfo userInfo, LoginNotifier notifier) {
		if (notifier != null) {
			notifier.onSuccess(userInfo);
		}
	}
}
