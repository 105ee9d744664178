/*
 * Stand-in for the billing behind the pay plugins (not rebuilt here): every order is answered
 * unpaid, CODE_UNPAID with a message; only a test's own setPaid(true) makes it answer paid.
 * MessageCache counts a plugin as installed when its class (e.g. AlipayPlugin) loads.
 */
package com.bramelio.plugin.pay;

import com.bramelio.plugin.conf.code.TRANS_TYPE;

public abstract class PayPlugin {

    public static final int CODE_PAID = 0;
    public static final int CODE_UNPAID = 1;

    /** The billing's answer to one order. */
    public interface Callback {
        void onResult(int code, String msg);
    }

    private static volatile boolean paid;

    /** For tests only: true makes every following order answer paid. */
    public static void setPaid(boolean paid) {
        PayPlugin.paid = paid;
    }

    /** The plugin for a TRANS_TYPE code; null when none here pays that way. */
    public static PayPlugin forCode(String code) {
        if (TRANS_TYPE.ALIPAY.getCode().equals(code)) {
            return new AlipayPlugin();
        }
        if (TRANS_TYPE.WECHAT_WAP_PAY.getCode().equals(code)) {
            return new WechatWapPlugin();
        }
        return null;
    }

    protected abstract String name();

    public void pay(String orderNo, String amount, Callback callback) {
        if (paid) {
            callback.onResult(CODE_PAID, name() + "已支付 " + amount + "（订单 " + orderNo + "）");
        } else {
            callback.onResult(CODE_UNPAID, name() + "未支付（订单 " + orderNo + "）");
        }
    }
}
