/*
 * Carries the logged-in user for OnLoginListener.loginSuccess, with the server's sign token and
 * real-name state.
 */
package com.game.sdk.domain;

/**
 * 登录成功的用户
 */
public class LogincallBack {

    public String userId;

    public String username;

    public String sign;                 //服务器给的登录令牌

    public boolean isAuthenticated;     //已实名认证

    public String birthday;             //实名认证的生日 yyyyMMdd，未认证时为空
}
