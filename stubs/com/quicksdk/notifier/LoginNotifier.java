/*
 * Stand-in for the aggregation framework's API (the framework is the host program, not part of this project).
 */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
	void onSuccess(UserInfo userInfo);

	void onCancel();

	void onFailed(String message, String trace);
}
