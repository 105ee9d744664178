/*
 * Stand-in for the aggregation framework's API (the framework is the host program, not part of this project).
 */
package com.quicksdk;

public interface BaseCallBack {
	void onSuccess(Object... args);
}
