package com.game.sdk;

import android.app.Activity;
import android.content.Intent;

import com.game.sdk.domain.AuthInfo;
import com.game.sdk.domain.OnPaymentListener;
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
    }
}
