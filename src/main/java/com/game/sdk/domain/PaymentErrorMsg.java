/*
 * PayActivity copies the pay plugin's result code and text into these fields.
 */
package com.game.sdk.domain;

/**
 * 支付失败的回调信息：计费返回的错误码和说明
 */
public class PaymentErrorMsg {

    public int code;

    public String msg;
}
