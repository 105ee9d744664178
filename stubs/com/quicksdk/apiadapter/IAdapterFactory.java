/*
 * Stand-in for the aggregation framework's API (the framework is the host program, not part of this project).
 */
package com.quicksdk.apiadapter;

public interface IAdapterFactory {
	IActivityAdapter adtActivity();

	ISdkAdapter adtSdk();

	IUserAdapter adtUser();

	IPayAdapter adtPay();

	IExtendAdapter adtExtend();
}
