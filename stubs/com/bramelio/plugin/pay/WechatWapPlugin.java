/*
 * Stand-in for the WeChat (wap) pay plugin: the billing stand-in (PayPlugin) under WeChat's name.
 */
package com.bramelio.plugin.pay;

public class WechatWapPlugin extends PayPlugin {

    @Override
    protected String name() {
        return "微信支付";
    }
}
