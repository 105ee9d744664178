/*
 * Stand-in for the Alipay pay plugin: the billing stand-in (PayPlugin) under Alipay's name.
 */
package com.bramelio.plugin.pay;

public class AlipayPlugin extends PayPlugin {

    @Override
    protected String name() {
        return "支付宝";
    }
}
