/*
 * Receives a login outcome: the user on success, a LoginErrorMsg on failure.
 */
package com.game.sdk.domain;

/**
 * 登录结果，FYGameSDK.login 在主线程回调
 */
public interface OnLoginListener {

    void loginSuccess(LogincallBack callBack);

    void loginError(LoginErrorMsg errorMsg);
}
