package com.game.sdk.domain;

/**
 * 支付成功的回调信息
 */
public class PaymentCallbackInfo {
}
