/*
 * Stand-in for the aggregation framework's API (the framework is the host program, not part of this project).
 */
package com.quicksdk.notifier;

public interface InitNotifier {
	void onSuccess();

	void onFailed(String message, String trace);
}
