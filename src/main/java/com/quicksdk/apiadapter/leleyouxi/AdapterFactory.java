/*
 * Gives the framework this channel's adapters. Each method returns the shared singleton of its
 * class, so repeated calls always hand back the same objects.
 */
package com.quicksdk.apiadapter.leleyouxi;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.apiadapter.IExtendAdapter;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.apiadapter.IUserAdapter;

public class AdapterFactory implements IAdapterFactory {

	@Override
	public IActivityAdapter adtActivity() {
		return ActivityAdapter.getInstance();
	}

	@Override
	public ISdkAdapter adtSdk() {
		return SdkAdapter.getInstance();
	}

	@Override
	public IUserAdapter adtUser() {
		return UserAdapter.getInstance();
	}

	@Override
	public IPayAdapter adtPay() {
		return PayAdapter.getInstance();
	}

	@Override
	public IExtendAdapter adtExtend() {
		return ExtendAdapter.getInstance();
	}

}
