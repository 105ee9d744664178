/*
 * Click factory for PayMethodUI: it inherits the header listener method and adds one that produces
 * the listener for payment-method rows.
 */
package com.bramelio.plugin.view.template.layout;

/**
 * 支付方式条目点击监听器工厂
 */
public abstract class  PayMethodItemHandler extends HeaderListenerFactory
{
   final PayMethodUI payMethodUI;
   
    public PayMethodItemHandler(final PayMethodUI payMethodUI) {
        super(payMethodUI);
        this.payMethodUI = payMethodUI;
    }

    public abstract ItemClickListener createItemClickListener();
}
