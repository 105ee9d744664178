/*
 * Carries the failure text given to OnLoginListener.loginError.
 */
package com.game.sdk.domain;

/**
 * 登录失败的原因
 */
public class LoginErrorMsg {

    public String msg;
}
