/*
 * Receives apost2 outcomes; both methods carry a Response holding a body or a message.
 */
package com.game.sdk.net.listeners;

import com.game.sdk.net.entry.Response;

/**
 * 异步请求的结果；在联网线程上回调
 */
public interface OnHttpResonseListener {

    void onSuccess(Response response);

    void onFailure(Response response);
}
