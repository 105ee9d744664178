/*
 * Engine results: onSuccess gets the parsed ResultInfo, onFailure gets the raw Response.
 */
package com.game.sdk.net.listeners;

import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.entry.Response;

/**
 * 引擎把解析好的结果交给调用者；在联网线程上回调
 */
public interface Callback<T> {

    void onSuccess(ResultInfo<T> result);

    void onFailure(Response response);
}
