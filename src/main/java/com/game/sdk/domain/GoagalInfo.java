/*
 * Keeps SDK-wide state in static fields; UserInfoEngin replaces userInfo after a successful fetch,
 * and PayActivity reads it after a payment.
 */
package com.game.sdk.domain;

/**
 * SDK的全局信息
 */
public class GoagalInfo {

    public static InitInfo inItInfo;        //初始化信息

    public static String noticeMsg;         //公告

    public static String gameid;            //游戏id

    public static UserInfo userInfo;        //当前用户

    public static boolean isLogin;

    public static int loginType;            //2: 切换账号后回到登录

    public static int bindMobileFrom;       //绑定手机从哪里进入，0为我的页面
}
