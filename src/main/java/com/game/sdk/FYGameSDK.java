package com.game.sdk;

import android.app.Activity;

import com.game.sdk.domain.AuthInfo;
import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.floater.PluginFloater;

/**
 * SDK入口
 */
public class FYGameSDK {

    private static FYGameSDK instance;

    private AuthInfo authInfo;

    public static synchronized FYGameSDK defaultSDK() {
        if (instance == null) {
            instance = new FYGameSDK();
        }
        return instance;
    }

    /** 实名认证成功后保存认证信息 */
    public void setAuthInfo(AuthInfo authInfo) {
        this.authInfo = authInfo;
        // 当前用户已实名认证
        if (GoagalInfo.userInfo != null) {
            GoagalInfo.userInfo.realAuthStatus = 1;
        }
    }

    Activity activity;          //当前游戏Activity，初始化和生命周期时设置，悬浮窗显示在它上面

    Runnable onLogout;          //登出回调，初始化时注册

    /** 切换账号：清空登录，移除悬浮窗，通知登出 */
    public void switchUser() {
        GoagalInfo.userInfo = null;
        GoagalInfo.isLogin = false;
        authInfo = null;
        removeFloatButton();
        if (onLogout != null) {
            onLogout.run();
        }
    }

    /** 在当前游戏Activity上显示悬浮窗 */
    public void createFloatButton() {
        if (activity != null) {
            PluginFloater.newInstance(activity).show(activity);
        }
    }

    /** 隐藏悬浮窗 */
    public void removeFloatButton() {
        if (activity != null) {
            PluginFloater.newInstance(activity).hide();
        }
    }
}
