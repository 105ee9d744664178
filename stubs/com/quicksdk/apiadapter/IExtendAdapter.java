/*
 * Stand-in for the aggregation framework's API (the framework is the host program, not part of this project).
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.BaseCallBack;

public interface IExtendAdapter {
	String callFunction(Activity context, int funcType);

	void callFunctionWithParams(Activity context, int funcType, Object... args);

	boolean isFunctionSupported(int funcType);

	void callFunctionWithParamsCallBack(Activity context, int funcType, BaseCallBack callBack, Object... args);
}
