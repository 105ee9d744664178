package com.game.sdk;

import android.app.Activity;
import android.content.Intent;

import com.game.sdk.domain.AuthInfo;
import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.floater.PluginFloater;
import com.game.sdk.ui.PayActivity;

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

    private OnPaymentListener paymentListener;

    /** 支付：打开SDK的支付页，listener 留到支付页给出结果 */
    public void pay(Activity context, String roleId, String amount, String serverId, String orderName,
                    String orderDesc, String orderID, OnPaymentListener listener) {
        paymentListener = listener;
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(PayActivity.ORDER_ID, orderID);
        intent.putExtra(PayActivity.ORDER_NAME, orderName);
        intent.putExtra(PayActivity.AMOUNT, amount);
        context.startActivity(intent);
    }

    /** 支付页给出结果时取走 listener：每单只回调一次 */
    public OnPaymentListener takePaymentListener() {
        OnPaymentListener listener = paymentListener;
        paymentListener = null;
        return listener;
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
