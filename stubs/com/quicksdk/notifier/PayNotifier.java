/*
 * Stand-in for the aggregation framework's API (the framework is the host program, not part of this project).
 */
package com.quicksdk.notifier;

public interface PayNotifier {
	void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

	void onCancel(String cpOrderID);

	void onFailed(String cpOrderID, String message, String trace);
}
