package com.game.sdk.domain;

/**
 * 支付取消的回调信息
 */
public class PaymentCancelMsg {
}
