/*
 * PayActivity calls paymentSuccess or paymentError after a pay attempt, and paymentCancel only
 * when the user backs out.
 */
package com.game.sdk.domain;

/**
 * 支付结果回调：每单只回调其中一个
 */
public interface OnPaymentListener {

    void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo);

    void paymentError(PaymentErrorMsg paymentErrorMsg);

    void paymentCancel(PaymentCancelMsg paymentCancelMsg);
}
